/*
 * Fetches the recording list for one camera and time range and reports the outcome to a Handler.
 * run makes a blocking HTTP call through BaiduApi, so it belongs on a worker thread, and results
 * arrive on the Handler's own thread. On success the handler gets what 100301 with an ArrayList of
 * DeviceInfo in reverse server order, plus the requested range in arg1 and arg2. Server error
 * codes 110 and 111 map to 100320, other server errors to 100300 with the code and message, and
 * every other failure to an empty 100300.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.Message;

import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util2.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求录像列表，并把结果发给Handler
 */
public class VideoListRunnable implements Runnable {
    private Handler handler = null;
    
    private String cameraId = "";
    
    private int startTime = 0;
    
    private int endTime = 0;
    
    public VideoListRunnable(String strCameraId, int nStartTime,int nEndTime,Handler h){
        cameraId=strCameraId;
        startTime = nStartTime;
        endTime = nEndTime;
        handler=h;
    }
    
    private void requestVideoList()
    {
        HttpResponse mHttpResponse = BaiduApi.getPlayList(cameraId, startTime,endTime);
        JSONObject mJsonObject = null;
        HttpEntity entity = mHttpResponse.getEntity();
        if (entity != null) {
            byte[] jsonByte = null;
            String jsonStr = "";

            try {
                jsonByte = EntityUtils.toByteArray(entity);

                if (jsonByte != null) {
                    jsonStr = new String(jsonByte);

                    // JSON解析
                    mJsonObject = new JSONObject(jsonStr);

                    // 检查Http返回码
                    StatusLine sl=  mHttpResponse.getStatusLine();                        
                    int statusCode = sl.getStatusCode();//200表示正常
                    // The body is parsed as JSON before the status is read, so an error response
                    // must still be JSON, or the catch below reports 100300.
                    if(statusCode == HttpStatus.SC_OK){
                        if(!mJsonObject.isNull("results")){                                            
                            JSONArray results = mJsonObject.getJSONArray("results");
                            ArrayList videoList=new ArrayList();
                            // Each element of "results" is an array [start, end, type]; for
                            // example [[100,160,1],[200,260,1]] gives two records.
                            for (int i = 0; i < results.length(); i++)
                            {
                                JSONArray results_inner=results.getJSONArray(i);
                                DeviceInfo temp_info=new DeviceInfo();
                                temp_info.startTime=results_inner.getInt(0);
                                temp_info.endTime=results_inner.getInt(1); 
                                temp_info.type=results_inner.getInt(2); 
                                // Multiplying by 1000L uses long arithmetic, so a time such as
                                // 1400000000 becomes 1400000000000 without the int overflow that
                                // multiplying by 1000 would cause.
                                temp_info.startTimeText=TimeUtil.formatTimestamp(temp_info.startTime*1000L);
                                temp_info.endTimeText=TimeUtil.formatTimestamp(temp_info.endTime*1000L);
                                videoList.add(temp_info);
                            }  
                            
                            //对list进行反转
                            if(videoList!=null && videoList.size()>1){
                                // Reversal puts the last server entry first: the example above
                                // yields the record starting at 200, then the one at 100.
                                Collections.reverse(videoList);
                            }
                            
                            //获取列表成功
                            Message msg=new Message();
                            msg.obj=videoList;
                            msg.arg1=startTime;
                            msg.arg2=endTime;
                            msg.what=100301;
                            sendResult(msg);
                        }
                        else {
                            FosLog.error("VideoCloudRunnable","JSON结果中不包含 'result' 的内容");
                            sendResultCode(100300);
                        }
                    }
                    else {
                        //服务器返回错误码
                        int errorCode=0;
                        String errorMsg="";
                        // A missing error_code leaves 0, which falls through to the default
                        // branch.
                        if(!mJsonObject.isNull("error_code")){
                            errorCode=mJsonObject.getInt("error_code");
                        }
                        if(!mJsonObject.isNull("error_msg")){
                            errorMsg=mJsonObject.getString("error_msg");
                            FosLog.error("VideoCloudRunnable",errorMsg);
                        }
                        switch(errorCode){
                            case 110:
                            case 111:
                                sendResultCode(100320);
                                break;
                            default:
                                Message msg=new Message();
                                msg.what=100300;
                                msg.arg1=errorCode;
                                msg.obj=errorMsg;
                                sendResult(msg);
                                break;
                        }
                    }
                } else {
                    FosLog.error("VideoCloudRunnable","EntityUtils.toByteArray is null");
                    sendResultCode(100300);
                }
            } catch (Exception e) {
                FosLog.error("VideoCloudRunnable","Exception:"+e.getMessage());
                // Any parse failure, such as a missing field in one result entry, discards the
                // whole list and sends 100300.
                sendResultCode(100300);
            }
        } else {
            FosLog.error("VideoCloudRunnable","HttpEntity is null.");
            sendResultCode(100300);
        }
    }
    
    private void sendResultCode(int resultCode)
    {
        // With a null handler the result is dropped without notice.
        if(handler!=null)
         handler.sendEmptyMessage(resultCode);
    }
    
    private void sendResult(Message msg){
     if(handler!=null && msg!=null)
         handler.sendMessage(msg);
    }
    @Override
    public void run() {
        requestVideoList();
    }
}
