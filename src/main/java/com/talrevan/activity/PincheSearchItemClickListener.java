package com.talrevan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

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
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        Intent intent = new Intent(activity, com.talrevan.activity.PincheDetailActivity.class);
        // filterParams is filled in getView, so only rows that have been shown have an entry;
        // other positions give null.
        intent.putExtra("pinche", (Serializable)activity.filterParams.get(Integer.valueOf(position)));
        activity.startActivity(intent);
    }

    final PincheSearchActivity activity;
}
