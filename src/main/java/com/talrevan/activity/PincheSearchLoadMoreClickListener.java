/*
 * Starts loading the next page of rides: the footer text switches to a loading message and a
 * worker thread runs the query, leaving UI updates to the footer task it posts.
 */
package com.talrevan.activity;

import android.view.View;

import com.talrevan.R;

/**
 * 加载更多顺风车的监听器
 */
final class PincheSearchLoadMoreClickListener
    implements android.view.View.OnClickListener
{

    PincheSearchLoadMoreClickListener(PincheSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showMoreText.setText(R.string.str_tryloading);
        (new PincheSearchLoadMoreThread(this)).start();
    }

    final PincheSearchActivity activity;
}
