/*
 * Holds the six child views of one ride row, so getView looks them up once and keeps them with the
 * row as its tag.
 */
package com.talrevan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class PincheListViewHolder
{

	PincheListViewHolder(PincheSearchAdapter adapter)
    {
        this.adapter = adapter;
    }

    final PincheSearchAdapter adapter;
    public TextView memberName;
    public ImageView headImage;
    public TextView startPointView;
    public TextView destinationView;
    public TextView timeView;
    public ImageView typeIcon;
}
