/*
 * Measures this app's network throughput. start looks up the app's uid, records its received and
 * sent byte counters as a baseline, sets running and submits a TrafficSampler to the shared
 * executor. The sampler updates speedKb and messages the handler each round until stop clears
 * running. getSpeedKb returns the latest value.
 */
package com.zendevo.xiaodufosbaby.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Handler;

import com.zendevo.xiaodufosbaby.AppState;

/**
 * 流量监测
 */
public class TrafficMonitor {
	private Context context;
	boolean running = true;
	long speedKb = 0;
	long lastRxBytes = 0;
	long lastTxBytes = 0;
	int uid = -1;
	Handler handler;

	public TrafficMonitor(Context appContext, Handler handler){
		this.context = appContext;
		this.handler = handler;
	}

	private int findUid() {
        PackageManager pm = context.getPackageManager();
        int uid = -1;
        try {
            // If the package is not found, uid stays -1 and the counters are read for that value.
            ApplicationInfo ainfo = pm.getApplicationInfo("com.zendevo.xiaodufosbaby", PackageManager.GET_META_DATA);
            uid = ainfo.uid;
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return uid;
    }
	
	public void start(){
		this.uid = findUid();
		this.lastRxBytes = TrafficStats.getUidRxBytes(this.uid);
		this.lastTxBytes = TrafficStats.getUidTxBytes(this.uid);
		
		this.running = true;
		AppState.executorService.submit(new TrafficSampler(this));
	}
	
	public void stop(){
		this.running = false;
	}
	
	public long getSpeedKb(){
		return this.speedKb;
	}
}
