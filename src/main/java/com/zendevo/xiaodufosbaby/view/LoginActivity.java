package com.zendevo.xiaodufosbaby.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.HttpClientHolder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * OAuth sign-in. The account name goes to the authorize endpoint for a code, LoginHandler has the
 * code exchanged for tokens, and those become the saved session before MainActivity opens.
 */
public class LoginActivity
  extends Activity
  implements View.OnClickListener, Runnable
{
  /**
   * The code from the authorize step. It is null until one arrives, and again after a failed
   * exchange, so run() knows which step is due.
   */
  String authCode = null;
  Handler handler = new LoginHandler(this);
  private EditText usernameEdit;
  private String username = "";
  
  /**
   * Shows the sign-in form again, empty, for a new attempt.
   */
  final void resetLoginForm()
  {
    this.authCode = null;
    this.usernameEdit.setText("");
    this.usernameEdit.requestFocus();
  }
  
  final void exchangeAuthCode()
  {
    new Thread(this).start();
  }
  
  /**
   * Runs on a worker thread. Without a code it asks for one and always posts 100, which tells a
   * received code from a missing one. With a code it asks for the tokens: success saves the
   * session with the keys GlobalApplication reads and posts 101; failure drops the code and posts
   * 103.
   */
  public void run()
  {
    if (this.authCode == null)
    {
      JSONObject reply = request("https://openapi.baidu.com/oauth/2.0/authorize?response_type=code&client_id=YOUR_API_KEY&username=" + Uri.encode(this.username));
      if ((reply != null) && (!reply.isNull("code"))) {
        this.authCode = reply.optString("code");
      }
      this.handler.sendEmptyMessage(100);
      return;
    }
    JSONObject token = request("https://openapi.baidu.com/oauth/2.0/token?grant_type=authorization_code&code=" + Uri.encode(this.authCode));
    if ((token == null) || (token.isNull("access_token")))
    {
      this.authCode = null;
      this.handler.sendEmptyMessage(103);
      return;
    }
    AppSession.username = token.optString("username");
    AppSession.accessToken = token.optString("access_token");
    AppSession.refreshToken = token.optString("refresh_token");
    AppSession.tokenExpires = token.optString("expires_in");
    AppSession.loggedIn = true;
    SharedPreferences.Editor editor = getSharedPreferences("zendevo_fosbaby", Context.MODE_PRIVATE).edit();
    editor.putString("username", AppSession.username);
    editor.putString("accesstoken", AppSession.accessToken);
    editor.putString("refreshtoken", AppSession.refreshToken);
    editor.putString("tokenexpires", AppSession.tokenExpires);
    editor.putBoolean("islogin", AppSession.loggedIn);
    editor.commit();
    this.handler.sendEmptyMessage(101);
  }
  
  /**
   * GET through the shared client. Returns the JSON body of a 200 reply, otherwise null; errors
   * are only logged.
   */
  private JSONObject request(String url)
  {
    try
    {
      HttpResponse response = HttpClientHolder.getHttpClient().execute(new HttpGet(url));
      // The body is read in every case, so the connection goes back to the pool.
      String body = EntityUtils.toString(response.getEntity());
      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        return new JSONObject(body);
      }
    }
    catch (Exception exception)
    {
      FosLog.error("LoginActivity", "Exception:" + exception.getMessage());
    }
    return null;
  }
  
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_login: 
      this.username = this.usernameEdit.getText().toString().trim();
      if (this.username.equals(""))
      {
        Toaster.showLongToast(this, R.string.username_is_null);
        return;
      }
      new Thread(this).start();
      return;
    case R.id.btn_experience: 
      startActivity(new Intent(this, ExperienceActivity.class));
      return;
    default: 
      return;
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.loginactivity);
    findViewById(R.id.navigate_left).setVisibility(View.GONE);
    ((TextView)findViewById(R.id.navigate_title)).setText(R.string.app_name);
    this.usernameEdit = ((EditText)findViewById(R.id.et_login_username));
    findViewById(R.id.btn_login).setOnClickListener(this);
    findViewById(R.id.btn_experience).setOnClickListener(this);
  }
}
