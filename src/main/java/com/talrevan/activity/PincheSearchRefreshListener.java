/*
 * Reloads the ride list from the first page when the list is pulled to refresh.
 */
package com.talrevan.activity;

import com.talrevan.customui.RefreshListener;

/**
 * 拼车列表刷新监听器
 */
class PincheSearchRefreshListener
    implements RefreshListener
{

    PincheSearchRefreshListener(PincheSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void refresh()
    {
        // pageIndex is static, so resetting it here also restarts paging for later load more
        // requests.
        PincheSearchActivity.pageIndex = 0;
        (new PincheSearchTask(activity)).execute(new String[0]);
    }

    final PincheSearchActivity activity;
}
