package com.talrevan.activity;

/**
 * 顺风车列表加载更多线程
 */
class PincheSearchLoadMoreThread extends Thread
{
    /**
     * Keeps the click listener, whose activity holds the query filters and lists.
     */
    PincheSearchLoadMoreThread(PincheSearchLoadMoreClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // The page counter is moved on before the query, so the query asks for the next page.
        PincheSearchActivity.pageIndex++;
        parent.activity.moreList = parent.activity.queryPinche(parent.activity.fromProvince, parent.activity.fromCity, parent.activity.fromArea, parent.activity.toProvince, parent.activity.toCity, parent.activity.toArea, parent.activity.pubType);
        // Rows, footer and adapter are updated on the UI thread through the handler.
        parent.activity.handler.post(parent.activity.footerUpdateTask);
    }

    final PincheSearchLoadMoreClickListener parent;
}
