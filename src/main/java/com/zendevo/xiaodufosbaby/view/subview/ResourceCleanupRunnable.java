/*
 * Calls CloudApi.fetchDownloadCount on whatever thread runs it; it does not touch the activity and
 * posts no result.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.baidu.CloudApi;

class ResourceCleanupRunnable implements Runnable {
    final MyCameraDetailFragmentActivity activity;

    ResourceCleanupRunnable(MyCameraDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CloudApi.fetchDownloadCount();
    }
}
