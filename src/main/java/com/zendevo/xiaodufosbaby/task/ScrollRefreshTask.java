/*
 * A posted runnable that refreshes the adapter's visible rows using the firstVisible and
 * visibleCount last recorded by onScroll.
 */
package com.zendevo.xiaodufosbaby.task;

class ScrollRefreshTask implements Runnable
{
    @Override
    public void run()
    {
        adapter.refreshVisibleRange(adapter.firstVisible,
                adapter.visibleCount);
    }

    ScrollRefreshTask(MessageWarningAdapter mwga)
    {
        adapter = mwga;
    }

    final MessageWarningAdapter adapter;
}
