/*
 * Waits until it can acquire each of the five read semaphores in a fixed order, then posts 1000 so
 * the handler releases them all and clears the loading state. An interrupt stops it without
 * posting.
 */
package com.zendevo.xiaodufosbaby.view.subview;

class SemaphoreAcquirer implements Runnable {
    final MyCameraDetailFragmentActivity activity;

    SemaphoreAcquirer(MyCameraDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.productInfoSemaphore.acquire();
            activity.audioVolumeSemaphore.acquire();
            activity.ledSemaphore.acquire();
            activity.pushConfigSemaphore.acquire();
            activity.wifiConfigSemaphore.acquire();
            if (activity.detailMessageHandler != null) {
                activity.detailMessageHandler.sendEmptyMessage(1000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
