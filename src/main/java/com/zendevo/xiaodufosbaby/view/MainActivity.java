/*
 * Main tabbed screen after sign-in, switching between the camera list, live demo list and about
 * fragments in one container while the device list loads in the background. onCreate first checks
 * AppSession.loggedIn and compares the installed version code with the stored lastversion. If
 * either check fails, it stops push, clears the login state and goes to GuideActivity before any
 * layout is set. Otherwise it starts PushStartTask, builds the views, selects the camera tab and
 * starts GetDeviceListRunnable, which is handed the same MainMessageHandler. The package-private
 * helpers work on AppSession.cameraList and on three SQLite tables of device ids: pending push
 * unregistrations, failed tag deletions and device names.
 */
package com.zendevo.xiaodufosbaby.view;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.alertconfig.PushAction;
import com.zendevo.xiaodufosbaby.base.BaseActivity2;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.task.GetDeviceListRunnable;
import com.zendevo.xiaodufosbaby.task.RegisterPushRunnable;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.util.AppInfo;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;
import com.zendevo.xiaodufosbaby.view.subview.About;
import com.zendevo.xiaodufosbaby.view.subview.LiveDemoListFragment;
import com.zendevo.xiaodufosbaby.view.subview.MyCameraFragment;
import com.zendevo.xiaodufosbaby.view.subview.add.IPCAdd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity
  extends BaseActivity2
  implements View.OnClickListener
{
  private About aboutFragment;
  private TextView aboutTab;
  /**
   * Package-private; created lazily by showExitDialog and dismissed in onDestroy.
   */
  ExitDialog exitDialog;
  /**
   * Created in the constructor, so it is bound to the Looper of the thread that constructs the
   * activity; GetDeviceListRunnable and each RegisterPushRunnable receive this same instance.
   */
  private Handler handler;
  /**
   * Each fragment field stays null until its tab is first shown; after that the fragment is kept
   * and only hidden or shown.
   */
  private LiveDemoListFragment liveDemoFragment;
  private TextView liveDemoTab;
  private RotatingProgressDialog loadingDialog;
  MyCameraFragment myCameraFragment;
  private TextView myCameraTab = null;
  private final String tag = "MainActivity";
  
  public MainActivity()
  {
    this.liveDemoTab = null;
    this.aboutTab = null;
    this.myCameraFragment = null;
    this.liveDemoFragment = null;
    this.aboutFragment = null;
    this.handler = new MainMessageHandler(this);
  }
  
  /**
   * Any id other than the three tab ids falls back to the camera tab. Colors are reset first
   * because each show method only sets its own tab's selected look, so one tab ends up
   * highlighted.
   */
  private void selectTab(int viewId)
  {
    switch (viewId)
    {
    case R.id.tv_mycamera: 
      resetTabColors();
      showMyCamera();
      return;
    case R.id.tv_livedemo: 
      resetTabColors();
      showLiveDemo();
      return;
    case R.id.tv_about: 
      resetTabColors();
      showAbout();
      return;
    default: 
      resetTabColors();
      showMyCamera();
      return;
    }
  }
  
  /**
   * The dialog is built once and reused, so later loads only change its note instead of stacking
   * new dialogs.
   */
  private void showLoadingDialog(String note)
  {
    if (this.loadingDialog == null) {
      this.loadingDialog = new RotatingProgressDialog(this, false);
    }
    this.loadingDialog.setNote(note);
    this.loadingDialog.show();
  }
  
  /**
   * Queues one RegisterPushRunnable with PushAction.UNREGISTER for every device id in
   * tab_unregister_pushmsg, on a pool of five threads. The rows are not deleted here. shutdown in
   * finally lets queued tasks finish but accepts no new ones, so the pool's threads end once the
   * queue drains.
   */
  final void unregisterPendingPush()
  {
    SQLiteDatabase database = null;
    Cursor cursor = null;
    ExecutorService executor = null;
    try
    {
      database = new DatabaseHelper(this, "CREATE TABLE IF NOT EXISTS tab_unregister_pushmsg(seqno INTEGER PRIMARY KEY AUTOINCREMENT,deviceid TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))").getWritableDb();
      cursor = database.rawQuery("select deviceid  from tab_unregister_pushmsg", null);
      executor = Executors.newFixedThreadPool(5);
      if (cursor.moveToFirst()) {
        do
        {
          // Column 0 is deviceid, the only selected column; every runnable shares this.handler.
          executor.execute(new RegisterPushRunnable(cursor.getString(0), PushAction.UNREGISTER, this.handler, true));
        } while (cursor.moveToNext());
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    finally
    {
      // Each resource is checked for null because an earlier step may have thrown before it was
      // assigned.
      if (executor != null) {
        executor.shutdown();
      }
      if (cursor != null) {
        cursor.close();
      }
      if (database != null) {
        database.close();
      }
    }
  }
  
  /**
   * Collects every device id from tab_delete_tag_fail and passes the whole list to
   * PushManager.delTags in one call. Any exception is only printed.
   */
  final void deleteFailedTags()
  {
    SQLiteDatabase database = null;
    Cursor cursor = null;
    try
    {
      ArrayList tags = new ArrayList();
      database = new DatabaseHelper(this, "CREATE TABLE IF NOT EXISTS tab_delete_tag_fail(seqno INTEGER PRIMARY KEY AUTOINCREMENT,deviceid TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))").getWritableDb();
      cursor = database.rawQuery("select deviceid  from tab_delete_tag_fail", null);
      if (cursor.moveToFirst()) {
        // Loops getCount times after moveToFirst and advances once per row: three rows give three
        // ids, and the last moveToNext just moves past the end.
        for (int i = 0; i < cursor.getCount(); i++)
        {
          tags.add(cursor.getString(0));
          cursor.moveToNext();
        }
      }
      // With no rows, PushManager is not called and AppState.stopPushAfterDelTags keeps its value.
      if (!tags.isEmpty())
      {
        AppState.stopPushAfterDelTags = false;
        PushManager.delTags(getApplicationContext(), tags);
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
      if (database != null) {
        database.close();
      }
    }
  }
  
  /**
   * Empties tab_uid_device_name. Any exception is only printed, so callers see no failure.
   */
  final void clearUidDeviceNames()
  {
    try
    {
      new DatabaseHelper(this, "CREATE TABLE IF NOT EXISTS tab_uid_device_name(seqno INTEGER PRIMARY KEY AUTOINCREMENT,deviceid TEXT,camdesc TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))").executeSql("delete from tab_uid_device_name");
      return;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  private void initViews()
  {
    // The left navigation button is hidden on this screen;
    // the right one opens the add-camera screen.
    findViewById(R.id.navigate_left).setVisibility(View.GONE);
    ((ImageView)findViewById(R.id.imgv_navigate_right)).setImageResource(R.drawable.sel_bg_add_btn);
    // The activity handles clicks for the add button, the three tabs and the no-network banner in
    // onClick.
    findViewById(R.id.navigate_right).setOnClickListener(this);
    this.myCameraTab = ((TextView)findViewById(R.id.tv_mycamera));
    this.liveDemoTab = ((TextView)findViewById(R.id.tv_livedemo));
    this.aboutTab = ((TextView)findViewById(R.id.tv_about));
    this.myCameraTab.setOnClickListener(this);
    this.liveDemoTab.setOnClickListener(this);
    this.aboutTab.setOnClickListener(this);
    findViewById(R.id.tv_no_network).setOnClickListener(this);
  }
  
  /**
   * Puts all three tabs back to their unselected icon and common text color; the show methods then
   * highlight one of them.
   */
  private void resetTabColors()
  {
    this.myCameraTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mycamera_unselected, 0, 0);
    this.myCameraTab.setTextColor(getResources().getColor(R.color.fs_common_text));
    this.liveDemoTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.livedemo_unselected, 0, 0);
    this.liveDemoTab.setTextColor(getResources().getColor(R.color.fs_common_text));
    this.aboutTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.about_unselected, 0, 0);
    this.aboutTab.setTextColor(getResources().getColor(R.color.fs_common_text));
  }
  
  /**
   * One transaction adds the camera fragment on first use, shows it and hides any other fragment
   * that exists. Fragments are hidden rather than removed, so their state survives tab switches.
   */
  private void showMyCamera()
  {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (this.myCameraTab != null)
    {
      this.myCameraTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mycamera_selected, 0, 0);
      this.myCameraTab.setTextColor(getResources().getColor(R.color.fs_theme));
    }
    if (this.myCameraFragment == null)
    {
      this.myCameraFragment = new MyCameraFragment();
      transaction.add(R.id.fl_container, this.myCameraFragment);
    }
    transaction.show(this.myCameraFragment);
    if (this.aboutFragment != null) {
      transaction.hide(this.aboutFragment);
    }
    if (this.liveDemoFragment != null) {
      transaction.hide(this.liveDemoFragment);
    }
    // Only the camera tab shows the add-camera button; the other two tabs hide it.
    findViewById(R.id.navigate_right).setVisibility(View.VISIBLE);
    ((TextView)findViewById(R.id.navigate_title)).setText(R.string.title_mycamera);
    transaction.commit();
  }
  
  /**
   * Same steps as showMyCamera for the live demo fragment, except that the add button is hidden.
   */
  private void showLiveDemo()
  {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (this.liveDemoTab != null)
    {
      this.liveDemoTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.livedemo_selected, 0, 0);
      this.liveDemoTab.setTextColor(getResources().getColor(R.color.fs_theme));
    }
    if (this.liveDemoFragment == null)
    {
      this.liveDemoFragment = new LiveDemoListFragment();
      transaction.add(R.id.fl_container, this.liveDemoFragment);
    }
    transaction.show(this.liveDemoFragment);
    if (this.aboutFragment != null) {
      transaction.hide(this.aboutFragment);
    }
    if (this.myCameraFragment != null) {
      transaction.hide(this.myCameraFragment);
    }
    findViewById(R.id.navigate_right).setVisibility(View.GONE);
    ((TextView)findViewById(R.id.navigate_title)).setText(R.string.title_livedemo);
    transaction.commit();
  }
  
  /**
   * Same steps as showMyCamera for the about fragment, with the add button hidden.
   */
  private void showAbout()
  {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (this.aboutTab != null)
    {
      this.aboutTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.about_selected, 0, 0);
      this.aboutTab.setTextColor(getResources().getColor(R.color.fs_theme));
    }
    if (this.aboutFragment == null)
    {
      this.aboutFragment = new About();
      transaction.add(R.id.fl_container, this.aboutFragment);
    }
    transaction.show(this.aboutFragment);
    if (this.liveDemoFragment != null) {
      transaction.hide(this.liveDemoFragment);
    }
    if (this.myCameraFragment != null) {
      transaction.hide(this.myCameraFragment);
    }
    findViewById(R.id.navigate_right).setVisibility(View.GONE);
    ((TextView)findViewById(R.id.navigate_title)).setText(R.string.title_about);
    transaction.commit();
  }
  
  /**
   * Shows the loading dialog before starting the device-list thread; dismissLoadingDialog closes
   * it again.
   */
  private void fetchData()
  {
    showLoadingDialog(getString(R.string.data_loading));
    new Thread(new GetDeviceListRunnable(this.handler)).start();
  }
  
  final void dismissLoadingDialog()
  {
    if (this.loadingDialog != null) {
      this.loadingDialog.dismiss();
    }
  }
  
  /**
   * Uses each camera's uuid in AppSession.cameraList as a push tag. An empty camera list makes no
   * PushManager call.
   */
  final void setPushTags()
  {
    ArrayList tags = new ArrayList();
    Iterator iterator = AppSession.cameraList.iterator();
    while (iterator.hasNext()) {
      tags.add(((CameraInfo2)iterator.next()).getUuid());
    }
    if (!tags.isEmpty()) {
      PushManager.setTags(getApplicationContext(), tags);
    }
  }
  
  /**
   * Inserts one row per camera into tab_uid_device_name with its uuid and description, building a
   * new DatabaseHelper for every camera. Old rows are not removed here; clearUidDeviceNames
   * empties the table. An exception stops the loop at that camera, keeps the rows already
   * inserted, and is only logged.
   */
  final void saveDeviceDescriptions()
  {
    int i = 0;
    try
    {
      while (i < AppSession.cameraList.size())
      {
        String createSql = "CREATE TABLE IF NOT EXISTS tab_uid_device_name(seqno INTEGER PRIMARY KEY AUTOINCREMENT,deviceid TEXT,camdesc TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))";
        DatabaseHelper databaseHelper = new DatabaseHelper(this, createSql);
        ContentValues values = new ContentValues();
        values.put("deviceid", ((CameraInfo2)AppSession.cameraList.get(i)).getUuid());
        values.put("camdesc", ((CameraInfo2)AppSession.cameraList.get(i)).getDescription());
        databaseHelper.insertRow("tab_uid_device_name", values);
        i += 1;
      }
      return;
    }
    catch (Exception exception)
    {
      FosLog.error("MainActivity", "insertDescTableException:" + exception.getMessage());
    }
  }
  
  /**
   * Returns true as soon as any network reports CONNECTED. The flag only becomes false on the last
   * entry: states DISCONNECTED, CONNECTED return true on the second pass, and two DISCONNECTED
   * entries set false at i == 1. With an empty array the loop never runs and the result is true.
   */
  private boolean isNetworkConnected()
  {
    boolean connected = true;
    NetworkInfo[] networkInfos = ((ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
    int i = 0;
    while (i < networkInfos.length)
    {
      if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
        return connected;
      }
      if (i == networkInfos.length - 1) {
        connected = false;
      }
      i += 1;
    }
    return connected;
  }
  
  /**
   * The dialog is created once, but both listeners are set again on every call: confirming goes to
   * LogoutClickListener and cancelling to MainViewClickListener, each holding this activity.
   */
  public void showExitDialog()
  {
    if (this.exitDialog == null) {
      this.exitDialog = new ExitDialog(this, getResources().getString(R.string.title_dialog), getResources().getString(R.string.exit_dialog), true, true);
    }
    this.exitDialog.setOkListener(new LogoutClickListener(this));
    this.exitDialog.setCancelListener(new MainViewClickListener(this));
    this.exitDialog.show();
  }
  
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.tv_no_network: 
      // The no-network banner opens the system wireless settings.
      startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
      return;
    case R.id.tv_mycamera: 
    case R.id.tv_livedemo: 
    case R.id.tv_about: 
      selectTab(view.getId());
      return;
    case R.id.navigate_right: 
      SystemUtil.startActivity(this, IPCAdd.class, false);
      return;
    default: 
      return;
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The screen size is stored in AppState before any redirect, so it is set even if this
    // activity finishes at once.
    int[] size = AppInfo.getScreenSize(this);
    AppState.screenWidth = size[0];
    AppState.screenHeight = size[1];
    // Returning before setContentView means no views are built and no push or data threads start
    // for a user who is not signed in.
    if (!AppSession.loggedIn)
    {
      PushManager.stopWork(getApplicationContext());
      AppSession.clearLoginState(getApplicationContext());
      startActivity(new Intent(this, GuideActivity.class));
      finish();
      return;
    }
    int lastVersion = getSharedPreferences("zendevo_fosbaby", Context.MODE_PRIVATE).getInt("lastversion", 0);
    // The comparison is strictly greater: installed 5 with stored 4 redirects, while 5 with 5
    // continues. An unset lastversion reads as 0, so any version code above 0 redirects.
    if (AppInfo.getVersionCode(this) > lastVersion)
    {
      PushManager.stopWork(getApplicationContext());
      AppSession.clearLoginState(getApplicationContext());
      startActivity(new Intent(this, GuideActivity.class));
      finish();
      return;
    }
    // PushStartTask runs on its own thread, in parallel with the view setup below.
    new Thread(new PushStartTask(this)).start();
    setContentView(R.layout.mainactivity);
    initViews();
    // Must follow initViews, because resetTabColors uses the tab views assigned there.
    selectTab(R.id.tv_mycamera);
    fetchData();
  }
  
  protected void onDestroy()
  {
    // Both dialogs are dismissed before the activity goes away, so neither stays attached to a
    // destroyed window.
    dismissLoadingDialog();
    if (this.exitDialog != null) {
      this.exitDialog.dismiss();
    }
    super.onDestroy();
  }
  
  /**
   * Back is consumed and asks for exit confirmation instead of closing
   * the screen.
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
  
  protected void onResume()
  {
    super.onResume();
    // Checked on every resume, so the banner reflects network changes made while the user was
    // away, for example in the settings opened from it.
    if (isNetworkConnected()) {
      findViewById(R.id.tv_no_network).setVisibility(View.GONE);
    } else {
      findViewById(R.id.tv_no_network).setVisibility(View.VISIBLE);
    }
    // Push work is started whenever the push manager reports it disabled.
    if (!PushManager.isPushEnabled(getApplicationContext())) {
      PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
    }
    // While AppSession.pushMessageEnabled is false, every resume starts push work again, queues
    // the pending unregistrations, runs RefreshTask on a new thread and empties the device-name
    // table.
    if (!AppSession.pushMessageEnabled)
    {
      PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
      unregisterPendingPush();
      new Thread(new RefreshTask(this)).start();
      clearUidDeviceNames();
    }
  }
  
  protected void onSaveInstanceState(Bundle outState) {}
}
