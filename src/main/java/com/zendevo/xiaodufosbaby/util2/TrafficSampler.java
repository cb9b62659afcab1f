/*
 * While the monitor is running, wakes every 2 seconds and turns the change in the uid's received
 * plus sent bytes into kilobytes per second.
 */
package com.zendevo.xiaodufosbaby.util2;

import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * 流量采样
 */
class TrafficSampler implements Runnable{
	final TrafficMonitor monitor;

	TrafficSampler(TrafficMonitor monitor){
		this.monitor = monitor;
	}

	public void run(){
		while(this.monitor.running){
			SystemClock.sleep(2000);
			
			long bytes = TrafficStats.getUidRxBytes(this.monitor.uid) - this.monitor.lastRxBytes;
			bytes += TrafficStats.getUidTxBytes(this.monitor.uid) - this.monitor.lastTxBytes;
//			1KB = 1024B
			this.monitor.speedKb = (long)(bytes / 1024.0 / 2);
			this.monitor.handler.sendEmptyMessage(100);
			// New baselines for the next window.
			this.monitor.lastRxBytes = TrafficStats.getUidRxBytes(this.monitor.uid);
			this.monitor.lastTxBytes = TrafficStats.getUidTxBytes(this.monitor.uid);
		}
	}
}
