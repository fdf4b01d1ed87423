/*
 * Supplies a Gallery with one full-size image view per entry of the photo list. Each entry is a
 * key into ShowPhotoFlipperActivity.imageCache, and a shared placeholder bitmap is shown when the
 * cache has nothing for that key.
 */
package com.talrevan.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.talrevan.activity.ShowPhotoFlipperActivity;
import com.talrevan.R;

import java.util.List;

public class PhotoGalleryAdapter extends BaseAdapter {
    public static final BaseAdapter emptyAdapter = null;
    private Context context;
    private List photos;

    public PhotoGalleryAdapter(List photos, Context context) {
        this.photos = photos;
        this.context = context;
        TypedArray attributes = context.obtainStyledAttributes(R.styleable.Gallery1);
        attributes.recycle();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids only stay stable while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call, and convertView is not used.
        ImageView view = new ImageView(context);
        Bitmap photo = (Bitmap) ShowPhotoFlipperActivity.imageCache.get(photos.get(position));
        // A cache miss falls back to the bitmap cached under "background_non_load". If that is
        // missing too, the view gets a null bitmap and shows nothing.
        view.setImageBitmap(photo == null ? (Bitmap) ShowPhotoFlipperActivity.imageCache.get("background_non_load") : photo);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        return view;
    }
}
