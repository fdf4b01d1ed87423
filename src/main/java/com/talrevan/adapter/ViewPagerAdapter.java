/*
 * Serves a fixed list of page views to a ViewPager. Each page object is the View itself, added to
 * the pager when instantiated and removed when destroyed, so isViewFromObject is a plain identity
 * check. A null list counts as zero pages.
 */
package com.talrevan.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List pages;

	public ViewPagerAdapter(final List list) {
		super();
		pages = list;
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public void destroyItem(final View container, final int position, final Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(final View container, final int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public void startUpdate(final View container) {

	}

	@Override
	public void finishUpdate(final View container) {

	}

	@Override
	public Parcelable saveState() {

		// Returning null saves no adapter state, and restoreState ignores whatever it receives.
		return null;
	}

	@Override
	public void restoreState(final Parcelable state, final ClassLoader loader) {

	}
}
