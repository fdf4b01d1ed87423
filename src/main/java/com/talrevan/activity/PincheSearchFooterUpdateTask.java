package com.talrevan.activity;

import com.talrevan.R;

/**
 * @describe 加载更多后刷新列表底部
 */
class PincheSearchFooterUpdateTask implements Runnable
{

    /**
     * Keeps the search activity whose list footer this task updates.
     */
    PincheSearchFooterUpdateTask(PincheSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        int len = activity.moreList == null ? 0 : activity.moreList.size();
        if(len > 0)
            activity.resultList.addAll(activity.moreList);
        int first = activity.listView.getFirstVisiblePosition();
        // A full page of 20 suggests more rows exist; the footer is removed and added again so it
        // is never there twice.
        if(activity.moreList != null && len > 0 && len % 20 == 0)
        {
            activity.listView.removeFooterView(activity.showMoreLayout);
            activity.listView.addFooterView(activity.showMoreLayout);
        } else
        {
            activity.listView.removeFooterView(activity.showMoreLayout);
        }
        // A new adapter also resets itemViews and pincheMap, so every row is built again; it
        // replaces the old one at the same scroll position.
        activity.adapter = new PincheSearchAdapter(activity);
        activity.listView.setAdapter(activity.adapter);
        activity.listView.setSelection(first);
        activity.adapter.notifyDataSetChanged();
        activity.showMoreText.setText(R.string.str_showmore);
    }

    final PincheSearchActivity activity;
}
