package com.talrevan.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pager adapter over a fixed list of page views; each page view is also its own key object.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List pages;

	public ViewPagerAdapter(final List list) {
		super();
		pages = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public void destroyItem(final View arg0, final int arg1, final Object arg2) {
		((ViewPager) arg0).removeView((View) pages.get(arg1));
	}

	@Override
	public boolean isViewFromObject(final View arg0, final Object arg1) {
		// Identity comparison works because instantiateItem returns the page view itself.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(final View arg0, final int arg1) {
		((ViewPager) arg0).addView((View) pages.get(arg1), 0);
		return pages.get(arg1);
	}

	@Override
	public void startUpdate(final View arg0) {

	}

	@Override
	public void finishUpdate(final View arg0) {

	}

	@Override
	public Parcelable saveState() {

		// Returns no saved state, so nothing is restored after recreation.
		return null;
	}

	@Override
	public void restoreState(final Parcelable arg0, final ClassLoader arg1) {

	}
}
