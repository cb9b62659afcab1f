package com.zendevo.xiaodufosbaby.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.AppInfo;
import com.zendevo.xiaodufosbaby.util.ExitDialog;

import java.util.ArrayList;

/**
 * Intro pages shown before sign-in and after a new version. The last page leads on: a saved
 * refresh token is checked with GuideRequestTask, otherwise LoginActivity opens.
 */
public class GuideActivity
  extends Activity
  implements View.OnClickListener
{
  /**
   * GuideRequestTask reports here; GuideHandler saves the session and opens MainActivity.
   */
  Handler handler = new GuideHandler(this);
  ExitDialog exitDialog;
  /**
   * The page views handed to GuidePagerAdapter, in page order.
   */
  ArrayList pageViews = new ArrayList();
  
  /**
   * Three intro pages; only the last one holds the start button.
   */
  private void initPages()
  {
    LayoutInflater inflater = getLayoutInflater();
    this.pageViews.add(inflater.inflate(R.layout.guide_page1, null));
    this.pageViews.add(inflater.inflate(R.layout.guide_page2, null));
    this.pageViews.add(inflater.inflate(R.layout.guide_page3, null));
    ((View)this.pageViews.get(2)).findViewById(R.id.btn_guide_start).setOnClickListener(this);
    ((ViewPager)findViewById(R.id.vp_guide)).setAdapter(new GuidePagerAdapter(this));
  }
  
  /**
   * Built once; OK closes the app, cancel only closes the dialog.
   */
  private void showExitDialog()
  {
    if (this.exitDialog == null)
    {
      this.exitDialog = new ExitDialog(this, getResources().getString(R.string.title_dialog), getResources().getString(R.string.exit_dialog), true, true);
      this.exitDialog.setOkListener(new GuideExitListener(this));
      this.exitDialog.setCancelListener(new GuideNextListener(this));
    }
    this.exitDialog.show();
  }
  
  /**
   * The guide counts as seen for this version once the user goes on, so MainActivity does not send
   * the user back here.
   */
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_guide_start: 
      getSharedPreferences("zendevo_fosbaby", Context.MODE_PRIVATE).edit().putInt("lastversion", AppInfo.getVersionCode(this)).commit();
      if (!TextUtils.isEmpty(AppSession.refreshToken))
      {
        new Thread(new GuideRequestTask(this)).start();
        return;
      }
      startActivity(new Intent(this, LoginActivity.class));
      finish();
      return;
    default: 
      return;
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.guideactivity);
    initPages();
  }
  
  protected void onDestroy()
  {
    if (this.exitDialog != null) {
      this.exitDialog.dismiss();
    }
    super.onDestroy();
  }
  
  /**
   * Back asks for exit confirmation instead of closing the guide.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      showExitDialog();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
