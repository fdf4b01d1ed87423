package com.talrevan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 拼车列表点击监听器
 */
class PincheSearchItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Keeps the search activity that holds the list data.
     */
    PincheSearchItemClickListener(PincheSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent intent = new Intent(activity, PincheDetailActivity.class);
        // pincheMap is filled in getView and keyed by adapter position, which is the list
        // position less the pull-to-refresh header.
        intent.putExtra("pinche", activity.pincheMap.get(Integer.valueOf(position - activity.listView.getHeaderViewsCount())));
        activity.startActivity(intent);
    }

    final PincheSearchActivity activity;
}
