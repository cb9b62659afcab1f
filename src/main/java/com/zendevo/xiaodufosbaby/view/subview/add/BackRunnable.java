/*
 * Posted by ProgressHandler after a successful add; when run, it calls doBack on that handler's
 * IPCAdd_Progress.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

class BackRunnable implements Runnable {

    final ProgressHandler handler;

    BackRunnable(ProgressHandler progresshandler) {
        handler = progresshandler;
    }

    public void run() {
        handler.progress.doBack();
    }
}
