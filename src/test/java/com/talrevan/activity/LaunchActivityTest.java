package com.talrevan.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.talrevan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
	@Before
	public void setUp() {
		TestSupport.startServers();
	}

	@Test
	public void firstStartShowsTheGuide() {
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		TestSupport.waitFor(() -> activity.findViewById(R.id.tv_guide) != null);
		ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
	}
}
