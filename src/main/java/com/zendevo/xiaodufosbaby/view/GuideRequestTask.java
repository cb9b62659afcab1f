/*
 * Asks BaiduApi for a token refresh in the background and reports the outcome to
 * GuideActivity.handler as a message code. A body containing the text "error_code" is parsed as
 * JSON and its numeric code is mapped to 10002, 10003 or 10001. Any other body counts as success
 * and sends 10000. A null response or entity, an unlisted error code, or a JSON or I/O failure
 * sends no message at all, so the guide gets no feedback in those cases.
 */
package com.zendevo.xiaodufosbaby.view;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

class GuideRequestTask
    implements Runnable
{
    final GuideActivity guideActivity;

    GuideRequestTask(GuideActivity activity)
    {
        super();
        guideActivity = activity;
    }

    public void run()
    {
        HttpResponse response = BaiduApi.refreshToken();
        if (response != null)
        {
            HttpEntity entity = response.getEntity();
            try
            {
                if (entity != null)
                {
                    byte[] bytes = EntityUtils.toByteArray(entity);
                    if (bytes != null)
                    {
                        // The bytes are decoded with the platform default charset; only a
                        // substring check follows, with no JSON validation of success bodies.
                        String body = new String(bytes);
                        if (body.contains("error_code"))
                        {
                            try
                            {
                                // 31023 maps to 10002, 31021 to 10003, and 31346 or 31415 to
                                // 10001; GuideHandler shows these as the parameter-error,
                                // network-error and refresh-failure toasts.
                                switch (new JSONObject(body).getInt("error_code"))
                                {
                                case 31023:
                                    guideActivity.handler.sendEmptyMessage(10002);
                                    break;
                                case 31021:
                                    guideActivity.handler.sendEmptyMessage(10003);
                                    break;
                                case 31346:
                                case 31415:
                                    guideActivity.handler.sendEmptyMessage(10001);
                                    break;
                                default:
                                    break;
                                }
                            }
                            catch (JSONException jsonException)
                            {
                                FosLog.error("GuidActivity", "JSONException:" + jsonException.getMessage());
                            }
                        }
                        else
                        {
                            guideActivity.handler.sendEmptyMessage(10000);
                        }
                    }
                }
            }
            catch (IOException ioException)
            {
                FosLog.error("GuidActivity", "IOException：" + ioException.getMessage());
            }
        }
    }
}
