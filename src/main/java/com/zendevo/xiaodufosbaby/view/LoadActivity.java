package com.zendevo.xiaodufosbaby.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.zendevo.xiaodufosbaby.R;

/**
 * Launcher splash. It shows the load picture, then LoadRedirectTask opens the main screen, the
 * guide or the sign-in screen and finishes this one.
 */
public class LoadActivity
  extends Activity
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.loadactivity);
    // The splash stays up for 2 seconds before the redirect runs on the main thread.
    new Handler().postDelayed(new LoadRedirectTask(this), 2000L);
  }
}
