/*
 * Shows the shared demo cameras in a pull-to-refresh list. loadDeviceList runs on a worker thread:
 * it sends one signed HTTPS GET, parses the JSON into devices, and posts a message code to
 * handler, which DeviceListHandler applies to the views. loadThread stays non-null from the moment
 * onActivityCreated or the reload button starts a load until dismissLoadingDialog runs, so those
 * two paths never overlap.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo;
import com.zendevo.xiaodufosbaby.base.SlideFragment;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util2.HttpClientHolder;
import com.zendevo.xiaodufosbaby.util2.SignUtil;
import com.zendevo.xiaodufosbaby.util2.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述: 体验用摄像机列表<br>
 * 功能: 显示摄像机列表<br>
 * 用法: 无<br>
 * 
 */
public class LiveDemoListFragment extends SlideFragment implements View.OnClickListener
{
	private final String	TAG					= "BaseFragment";
	/**
	 * These are error_code values read from a non-200 reply. loadDeviceList turns them into
	 * handler codes 10002, 10003, 10006 and 10005 in declaration order, and any other value into
	 * 99999.
	 */
	private final int		paramErrCode		= 31023;
	private final int		networkErrCode		= 31021;
	private final int		signatureErrCode	= 31361;
	private final int		permissionErrCode	= 31354;
	
	private RotatingProgressDialog	loadingDialog	= null;
	
	/**
	 * Written by the worker thread in loadDeviceList and read by DeviceListHandler after the 10000
	 * message; its size comes from the reply's count field.
	 */
	CameraInfo[]					devices			= null;
	private Button					reloadButton	= null;
	PullToRefreshListView			deviceListView	= null;
	/**
	 * Starts false and is set true only by DeviceListHandler on success; updateListVisibility uses
	 * it to choose between the list and the reload button.
	 */
	boolean							hasDevices		= false;
	
	private Thread					loadThread		= null;
	private Runnable				loadTask		= new DeviceListLoadTask(this);														;
	
	/**
	 * Built with the no-argument Handler constructor while the fragment is constructed, so its
	 * messages are handled on that thread's looper.
	 */
	Handler							handler			= new DeviceListHandler(this);
	
	/**
	 * 加载数据中对话框
	 */
	private void showLoadingDialog(String tipText)
	{
		if (null == loadingDialog)
		{
			loadingDialog = new RotatingProgressDialog(getActivity(), false);// 加载中对话框
		}
		
		loadingDialog.setNote(tipText);
		loadingDialog.show();
	}
	
	/**
	 * 初始化界面控件
	 */
	private void initViews()
	{
		// Views are looked up through the activity, so the livedemo layout must already be
		// attached, as it is by the time onActivityCreated runs.
		getActivity().findViewById(R.id.navigate_right).setVisibility(View.GONE);
		deviceListView = (PullToRefreshListView) getActivity().findViewById(R.id.lv_livedemos);
		deviceListView.setOnRefreshListener(new DeviceListRefreshListener(this));
		
		reloadButton = (Button) getActivity().findViewById(R.id.btn_reloaddata);
		reloadButton.setOnClickListener(this);
	}
	
	/**
	 * 加载设备数据
	 */
	final void loadDeviceList()
	{
		boolean requestResult = true;
		String body = null;
		// The same millisecond timestamp feeds both the signed string and the expire parameter.
		// The sign value is the app id, the API key and the SignUtil digest, joined with hyphens.
		long expiry = System.currentTimeMillis();
		String signature = SignUtil.sign("YOUR_APP_ID" + expiry
				+ "YOUR_API_KEY" + "YOUR_SECRET_KEY");
		signature = "YOUR_APP_ID" + "-" + "YOUR_API_KEY" + "-" + signature;
		String httpUrl = "https://";
		httpUrl += "pcs.baidu.com/rest/2.0/pcs/device?method=listshare&sign=" + signature;
		httpUrl += "&expire=" + expiry + "&start=0&num=100";
		
		try
		{
			HttpGet httpGet = new HttpGet(httpUrl);
			HttpResponse httpResp = HttpClientHolder.getClient().execute(httpGet);
			HttpEntity httpEntity = httpResp.getEntity();
			// requestResult stays true only on paths that have already posted a message. Every
			// path that sets it false ends in a single 10001 after the try.
			if (null != httpEntity)
			{
				byte[] dataResult = EntityUtils.toByteArray(httpEntity);
				if (null != dataResult)
				{
					body = new String(dataResult);
					
					if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
					{
						try
						{
							JSONObject jsonObject = new JSONObject(body);
							if (jsonObject.isNull("count") != true)
							{
								int count = jsonObject.getInt("count");
								// The array is sized from count rather than from device_list, so
								// slots past the listed entries stay null. For example, count 3
								// with two entries leaves devices[2] null.
								devices = new CameraInfo[count];
								
								if (jsonObject.isNull("device_list") != true)
								{
									// 每个摄像机
									JSONArray jsonArr = new JSONArray(jsonObject.getString("device_list"));
									// Each entry is read as a whole JSON object from the array.
									int i = 0;
									while (i < jsonArr.length())
									{
										JSONObject obj = jsonArr.getJSONObject(i);
										devices[i] = new CameraInfo();
										
										// Each field is copied only when its key is present and
										// non-null, so a missing key leaves that setter uncalled.
										// The description is passed through StringUtils.decode.
										if (obj.isNull("shareid") != true)
											devices[i].setShareId(obj.getString("shareid"));
										if (obj.isNull("description") != true)
											devices[i].setName(StringUtils.decode(obj
													.getString("description")));
										if (obj.isNull("uk") != true)
											devices[i].setUk(obj.getString("uk"));
										if (obj.isNull("deviceid") != true)
											devices[i].setId(obj.getString("deviceid"));
										if (obj.isNull("status") != true)
											devices[i].setStatus(obj.getString("status"));
										if (obj.isNull("thumbnail") != true)
											devices[i].setThumbnailUrl(obj.getString("thumbnail"));
										if (obj.isNull("request_id") != true)
											devices[i].setRequestId(obj.getString("request_id"));
										
										i++;
									} // end while(i < jsonArr.length())
								}
								else
								{// 没有摄像机数据，跳
									// A count with no device_list counts as failure and posts
									// 10001, although devices has already been replaced by the new
									// array.
									requestResult = false;
								}
							}
							else
							{// 没有摄像机数量，跳
								requestResult = false;
							}
							
							if (requestResult && null != handler)
							{
								handler.sendEmptyMessage(10000);
							}
						}
						catch (JSONException e)
						{
							FosLog.error(TAG, "JSONException:" + e.getMessage());
							requestResult = false;
						}
					} // end if(httpResp.getStatusLine().getStatusCode() ==
						// HttpStatus.SC_OK)
					else// status != 200
					{
						try
						{
							JSONObject jsonObject = new JSONObject(body);
							if (jsonObject.isNull("error_code") != true)
							{
								// A non-200 body with an error_code posts one specific code here
								// and leaves requestResult true, so no 10001 follows. For example,
								// 31021 posts 10003.
								int errCode = jsonObject.getInt("error_code");
								// 错误消息
								switch (errCode)
								{
									case paramErrCode: // 参数错误
										if (null != handler)
										{
											handler.sendEmptyMessage(10002);
										}
										break;
									case networkErrCode: // 网络错误
										if (null != handler)
										{
											handler.sendEmptyMessage(10003);
										}
										break;
									case permissionErrCode: // 无权限
										if (null != handler)
										{
											handler.sendEmptyMessage(10005);
										}
										break;
									case signatureErrCode: // 签名错误
										if (null != handler)
										{
											handler.sendEmptyMessage(10006);
										}
										break;
									default:
										if (null != handler)
										{
											handler.sendEmptyMessage(99999);
										}
										break;
								} // end switch
								
							} // end if(jsonObject.isNull("error_code") != true)
							else
							{// 没有错误码，跳
								requestResult = false;
							}
						}
						catch (JSONException e)
						{
							FosLog.error(TAG, "JSONException:" + e.getMessage());
							requestResult = false;
						}
					}
				} // end if (null != dataResult)
				else
				{// 字节数据为空
					requestResult = false;
				}
			} // end if (null != httpEntity)
			else// HttpEntity为空
			{
				requestResult = false;
			}
		}
		catch (IOException e)
		{
			FosLog.error(TAG, "IOException:" + e.getMessage());
			requestResult = false;
		}
		
		if (null != handler)
		{
			if (!requestResult)
			{
				// Covers each failure that posted nothing else: a missing entity or bytes, an I/O
				// error, a JSON error, or a reply that lacks count, device_list or error_code.
				handler.sendEmptyMessage(10001);
			}
		}
	}
	
	/**
	 * 更新是否显示重新加载按钮和ListView
	 */
	final void updateListVisibility()
	{
		if (!hasDevices) // 没有摄像机数据
		{
			reloadButton.setVisibility(View.VISIBLE);
			deviceListView.setVisibility(View.GONE);
		}
		else
		{
			reloadButton.setVisibility(View.GONE);
			deviceListView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 取消加载数据中对话框
	 */
	final void dismissLoadingDialog()
	{
		// Clearing loadThread here is what lets the reload button start another load;
		// DeviceListHandler calls this method for every handled result.
		loadThread = null;
		if (null != loadingDialog)
		{
			loadingDialog.dismiss();
		}
	}
	
	// ================================================================================================//
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.livedemo, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// initViews runs before the load starts because the results of the load use deviceListView
		// and reloadButton.
		initViews();
		
		if (null == loadThread)
		{
			showLoadingDialog(getString(R.string.data_loading));
			loadThread = new Thread(loadTask);
			loadThread.start();
		}
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_reloaddata: // 重新加载
				if (null == loadThread)
				{
					showLoadingDialog(getString(R.string.data_loading));
					loadThread = new Thread(loadTask);
					loadThread.start();
				}
				break;
			default:
				break;
		}
	}
	
}// end class LiveDemoListFragment
