/*
 * Shows the public shared cameras in a pull-to-refresh list, with a reload button in its place
 * when nothing is loaded. startLoad shows a loading dialog and starts a worker thread;
 * loadShareList signs and sends the list request, fills sharedDevices and ends by posting exactly
 * one code to the handler. dismissLoading clears loadThread, and startLoad can begin a new load
 * only after that, whether the load came from onCreate, the reload button or a pull.
 */
package com.zendevo.xiaodufosbaby.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util2.HttpClientHolder;
import com.zendevo.xiaodufosbaby.util2.SignUtil;
import com.zendevo.xiaodufosbaby.util2.StringUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Public demo cameras as a screen of its own, the activity twin of LiveDemoListFragment: the same
 * PCS listshare request and the same handler codes.
 */
public class ExperienceActivity
  extends Activity
  implements View.OnClickListener
{
  private final String tag = "ExperienceActivity";
  /**
   * Sized from the reply's count and filled in device_list order by loadShareList.
   */
  CameraInfo[] sharedDevices = null;
  PullToRefreshListView listView = null;
  boolean isListShown = false;
  private Button reloadButton = null;
  private RotatingProgressDialog loadingDialog = null;
  /**
   * Null means no guarded load is running; dismissLoading clears it.
   */
  private Thread loadThread = null;
  /**
   * Messages from the worker thread arrive here on the UI thread.
   */
  Handler handler = new ExperienceHandler(this);
  
  private void startLoad()
  {
    // A load is still running: a second click or pull adds no second request or thread.
    if (this.loadThread != null) {
      return;
    }
    // The dialog is built once and shown again on every later load.
    if (this.loadingDialog == null) {
      this.loadingDialog = new RotatingProgressDialog(this, false);
    }
    this.loadingDialog.setNote(getString(R.string.data_loading));
    this.loadingDialog.show();
    this.loadThread = new Thread(new ExperienceInitTask(this));
    this.loadThread.start();
  }
  
  /**
   * Runs off the UI thread. Ends in one handler message: 10000 with sharedDevices filled, 10002,
   * 10003, 10005 or 10006 for a known error_code, 99999 for another one, 10001 otherwise.
   */
  final void loadShareList()
  {
    // The same millisecond value goes into the signed text and into the expire parameter.
    long expiry = System.currentTimeMillis();
    // The sign parameter is app id, key and the 32-digit MD5 of app id, expiry, key and secret,
    // joined by hyphens.
    String signature = "YOUR_APP_ID" + "-" + "YOUR_API_KEY" + "-" + SignUtil.sign("YOUR_APP_ID" + expiry + "YOUR_API_KEY" + "YOUR_SECRET_KEY");
    String httpUrl = "https://pcs.baidu.com/rest/2.0/pcs/device?method=listshare&sign=" + signature + "&expire=" + expiry + "&start=0&num=100";
    try
    {
      HttpResponse response = HttpClientHolder.getClient().execute(new HttpGet(httpUrl));
      HttpEntity entity = response.getEntity();
      if (entity != null)
      {
        // The body is parsed before the status is checked, so a body that is not JSON goes to the
        // catch and ends in 10001.
        JSONObject jsonObject = new JSONObject(new String(EntityUtils.toByteArray(entity)));
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
        {
          // A 200 reply that lacks count or device_list falls through to 10001.
          if ((!jsonObject.isNull("count")) && (!jsonObject.isNull("device_list")))
          {
            this.sharedDevices = new CameraInfo[jsonObject.getInt("count")];
            JSONArray list = new JSONArray(jsonObject.getString("device_list"));
            int i = 0;
            while (i < list.length())
            {
              JSONObject obj = list.getJSONObject(i);
              this.sharedDevices[i] = new CameraInfo();
              // A missing or null field leaves that CameraInfo property unset.
              if (!obj.isNull("shareid")) {
                this.sharedDevices[i].setShareId(obj.getString("shareid"));
              }
              if (!obj.isNull("description")) {
                // Descriptions are URL-decoded; one that does not decode is kept as sent.
                this.sharedDevices[i].setName(StringUtils.decode(obj.getString("description")));
              }
              if (!obj.isNull("uk")) {
                this.sharedDevices[i].setUk(obj.getString("uk"));
              }
              if (!obj.isNull("deviceid")) {
                this.sharedDevices[i].setId(obj.getString("deviceid"));
              }
              if (!obj.isNull("status")) {
                this.sharedDevices[i].setStatus(obj.getString("status"));
              }
              if (!obj.isNull("thumbnail")) {
                this.sharedDevices[i].setThumbnailUrl(obj.getString("thumbnail"));
              }
              if (!obj.isNull("request_id")) {
                this.sharedDevices[i].setRequestId(obj.getString("request_id"));
              }
              i++;
            }
            // The return keeps the closing 10001 from being sent after a success.
            this.handler.sendEmptyMessage(10000);
            return;
          }
        }
        else if (!jsonObject.isNull("error_code"))
        {
          // Each listed error_code has its own message; any other code gives 99999.
          switch (jsonObject.getInt("error_code"))
          {
          case 31023: 
            this.handler.sendEmptyMessage(10002);
            return;
          case 31021: 
            this.handler.sendEmptyMessage(10003);
            return;
          case 31354: 
            this.handler.sendEmptyMessage(10005);
            return;
          case 31361: 
            this.handler.sendEmptyMessage(10006);
            return;
          default: 
            this.handler.sendEmptyMessage(99999);
            return;
          }
        }
      }
    }
    catch (Exception exception)
    {
      // Network, parse and array errors are logged and end in 10001 below.
      FosLog.error(this.tag, "Exception:" + exception.getMessage());
    }
    // Reached when there is no entity, a 200 lacks either key, a non-200 reply has no error_code,
    // or an exception was thrown.
    this.handler.sendEmptyMessage(10001);
  }
  
  /**
   * Without a loaded list the reload button takes the list's place.
   */
  final void updateListVisibility()
  {
    if (!this.isListShown)
    {
      this.reloadButton.setVisibility(View.VISIBLE);
      this.listView.setVisibility(View.GONE);
      return;
    }
    this.reloadButton.setVisibility(View.GONE);
    this.listView.setVisibility(View.VISIBLE);
  }
  
  /**
   * Clearing loadThread is what lets the next startLoad run.
   */
  final void dismissLoading()
  {
    this.loadThread = null;
    if (this.loadingDialog != null) {
      this.loadingDialog.dismiss();
    }
  }
  
  public void onClick(View view)
  {
    switch (view.getId())
    {
    // Goes through startLoad, so a click during a running load does nothing.
    case R.id.btn_reloaddata: 
      startLoad();
      return;
    default: 
      return;
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.livedemo);
    // The views are looked up before startLoad, since the load's results are shown in them.
    this.listView = ((PullToRefreshListView)findViewById(R.id.lv_livedemos));
    this.listView.setOnRefreshListener(new ExperienceRefreshListener(this));
    this.reloadButton = ((Button)findViewById(R.id.btn_reloaddata));
    this.reloadButton.setOnClickListener(this);
    startLoad();
  }
  
  protected void onDestroy()
  {
    // Dismisses the dialog so it does not outlive the activity's window.
    dismissLoading();
    super.onDestroy();
  }
}
