/*
 * Calls BaiduMapApi against the server that Servers.start brings up. A converted point must move,
 * but by less than 0.02 degrees, and carry an address.
 */
package com.talrevan.net;

import static org.junit.Assert.*;

import com.talrevan.server.Servers;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapApiTest {
	@Test
	public void convertCoordinates() {
		Servers.start();
		Map m = BaiduMapApi.convertCoordinates(113.935, 22.543);
		double lon = Double.parseDouble((String) m.get("lon")), lat = Double.parseDouble((String) m.get("lat"));
		assertTrue(lon != 113.935 && Math.abs(lon - 113.935) < 0.02);
		assertTrue(lat != 22.543 && Math.abs(lat - 22.543) < 0.02);
		assertEquals("广东省深圳市南山区科技园", m.get("address"));
		// An out-of-range longitude such as 200 gives an empty map, and latitude 95 gives an empty
		// address rather than null.
		assertTrue(BaiduMapApi.convertCoordinates(200, 22.543).isEmpty());
	}

	@Test
	public void reverseGeocode() {
		Servers.start();
		assertEquals("北京市朝阳区建国路", BaiduMapApi.reverseGeocode("116.45", "39.9"));
		assertEquals("", BaiduMapApi.reverseGeocode("116.45", "95"));
	}
}
