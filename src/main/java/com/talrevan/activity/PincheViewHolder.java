/*
 * Holds the six views of one list row so PincheAdapter can reach them through the row's tag; the
 * stored adapter reference is not read here.
 */
package com.talrevan.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存数据
 */
final class PincheViewHolder {
    public TextView nameView;
    public ImageView headView;
    public TextView destView;
    public TextView startView;
    public TextView timeView;
    public ImageView typeView;
    final PincheAdapter adapter;
    
    PincheViewHolder(PincheAdapter adapter){
    	this.adapter = adapter;
    }

}
