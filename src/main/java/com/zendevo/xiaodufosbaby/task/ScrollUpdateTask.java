package com.zendevo.xiaodufosbaby.task;

import com.zendevo.xiaodufosbaby.AppFlags;

/**
 * Refreshes once after an expand or collapse and then clears AppFlags.refreshOnNextScroll, so later scroll
 * callbacks do nothing until the flag is set again.
 */
class ScrollUpdateTask implements Runnable
{
    @Override
    public void run()
    {
        if ((AppFlags.refreshOnNextScroll) && (visibleItemCount > 0))
        {
            adapter.refreshVisibleRange(adapter.firstVisible,
                    adapter.visibleCount);
            AppFlags.refreshOnNextScroll = false;
        }

    }

    ScrollUpdateTask(MessageWarningAdapter mwga, int visibleItemCount)
    {
        adapter = mwga;
        this.visibleItemCount = visibleItemCount;
    }

    /**
     * Holds the visible item count passed in by onScroll; a value of 0 skips the refresh.
     */
    private final int visibleItemCount;
    final MessageWarningAdapter adapter;
}
