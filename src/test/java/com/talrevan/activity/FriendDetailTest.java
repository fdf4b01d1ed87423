/*
 * Checks the member detail screen against the local servers. The screen loads a member by the id
 * in its Intent, fills in the name, company, signature, region, gender and head image, and links
 * on to the chat and to a full-size head screen. open waits until the name view has text because
 * loading is asynchronous. head clicks the head image and builds MemberHeadActivity from the
 * Intent that click started.
 */
package com.talrevan.activity;

import static com.talrevan.activity.SquareTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.talrevan.R;
import com.talrevan.util.HttpUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FriendDetailTest {
	@Before
	public void setUp() {
		TestSupport.startServers();
	}

	static FriendDetailActivity open(int id) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class).putExtra("id", id);
		FriendDetailActivity d = Robolectric.buildActivity(FriendDetailActivity.class, i).setup().get();
		TestSupport.waitFor(() -> text(d.getWindow().getDecorView(), R.id.tv_detail_name).length() > 0);
		return d;
	}

	static MemberHeadActivity head(FriendDetailActivity d) {
		d.findViewById(R.id.iv_detail_head).performClick();
		return Robolectric.buildActivity(MemberHeadActivity.class, next(d, MemberHeadActivity.class)).setup().get();
	}

	@Test
	public void detailShowsMemberOpensChatAndHead() {
		FriendDetailActivity d = open(2);
		View v = d.getWindow().getDecorView();
		// An unfilled company and signature show fixed placeholder texts, and the region joins
		// province and city with a space.
		assertEquals("李四 暂未填写所在公司 暂无个人签名 广东省 深圳市", text(v, R.id.tv_detail_name) + " " + text(v, R.id.tv_detail_company)
				+ " " + text(v, R.id.tv_detail_signature) + " " + text(v, R.id.tv_detail_region));
		assertEquals(R.drawable.girl, image(v, R.id.iv_detail_gender));
		assertNotEquals(R.drawable.nohead, image(v, R.id.iv_detail_head));

		d.findViewById(R.id.btn_detail_letter).performClick();
		Intent chat = next(d, DialogActivity.class);
		assertEquals("2 李四 face/2.jpg", chat.getIntExtra("chatFriendId", 0) + " " + chat.getStringExtra("chatName") + " " + chat.getStringExtra("chatFace"));

		MemberHeadActivity h = head(d);
		// The head screen receives both the bare file name and the full URL of the face.
		assertEquals("2.jpg", h.getIntent().getStringExtra("memberHead"));
		assertEquals("http://carpool.example/face/2.jpg", h.getIntent().getStringExtra("friendFace"));
		assertNotNull(((BitmapDrawable) ((ImageView) h.findViewById(R.id.iv_member_head)).getDrawable()).getBitmap());
		// Any touch, even with a null event, closes the head screen.
		h.onTouchEvent(null);
		assertTrue(h.isFinishing());
		d.findViewById(R.id.btn_detail_return).performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	public void memberWithNoHeadShowsNohead() {
		// Registering a fourth member with face set to the string null gives id 4 a member without
		// a head. Its head screen then gets no memberHead extra and shows the nohead background.
		HttpUtil.postJson("{\"action\":\"register\",\"username\":\"zhaoliu\",\"password\":\"123456\",\"nickname\":\"赵六\",\"face\":\"null\"}");
		MemberHeadActivity h = head(open(4));
		assertNull(h.getIntent().getStringExtra("memberHead"));
		assertEquals(R.drawable.nohead, shadowOf(h.findViewById(R.id.iv_member_head).getBackground()).getCreatedFromResId());
	}
}
