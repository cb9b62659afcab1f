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
        if ((AppFlags.refreshOnNextScroll) && (scrollPosition > 0))
        {
            adapter.refreshVisibleRange(adapter.firstVisible,
                    adapter.visibleCount);
            AppFlags.refreshOnNextScroll = false;
        }

    }

    ScrollUpdateTask(MessageWarningAdapter mwga, int i)
    {
        adapter = mwga;
        scrollPosition = i;
    }

    /**
     * Holds the visible item count passed in by onScroll; a value of 0 skips the refresh.
     */
    private final int scrollPosition;
    final MessageWarningAdapter adapter;
}
