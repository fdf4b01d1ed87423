/*
 * Feeds hand-built JSON strings to the static JsonOperateUtil parsers and checks the models and
 * maps they return. It also pins down how each parser handles null, a missing result and missing
 * fields: some return null or 0, others throw RuntimeException.
 */
package com.talrevan.net;

import static com.talrevan.net.JsonOperateUtil.*;
import static org.junit.Assert.*;

import com.talrevan.model.Member;
import com.talrevan.model.UserPhoto;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonOperateUtilTest {
	/**
	 * Member fields with the object left open, so each case appends its own extra fields and
	 * closing brace.
	 */
	static final String M = "{\"uid\":2,\"nickname\":\"李四\",\"gender\":1,\"face\":\"f.jpg\",";

	@Test
	public void memberLists() {
		List<Member> users = parseUserList("{\"result\":{\"users\":[" + M + "\"signature\":\"hi\"}]}}");
		Member u = users.get(0);
		assertEquals(1, users.size());
		assertEquals("2 李四 1 f.jpg hi", u.getUid() + " " + u.getNickname() + " " + u.getGender() + " " + u.getFace() + " " + u.getSignature());
		assertNull(parseUserList(null));
		// A result without a users array gives null, just as null input does.
		assertNull(parseUserList("{\"result\":{}}"));
		// parseMessages puts each message's content into the member's signature.
		Member m = (Member) parseMessages("{\"result\":[" + M + "\"content\":\"你好\"}]}").get(0);
		assertEquals("李四 你好", m.getNickname() + " " + m.getSignature());
		assertThrows(RuntimeException.class, () -> parseMessages("{\"result\":[" + M + "}]}"));
		String at = "\"latitude\":22.5,\"longitude\":113.9,\"distance\":5,\"logintime\":\"t\"";
		List<Member> near = parseNearbyUsers("{\"result\":[" + M + at + "}," + M + at + ",\"content\":\"在\"}]}");
		// A nearby user without content gets the default text; the second user keeps its own.
		assertEquals("这位拼友暂未发过言！ 在", near.get(0).getContent() + " " + near.get(1).getContent());
	}

	@Test
	public void topicsAndLocationSettings() {
		Map t = parseTopics("{\"result\":{\"topics\":[{\"addtime\":5,\"content\":\"a\"},{\"addtime\":5,\"content\":\"b\"},{\"addtime\":7,\"content\":\"c\"}]}}");
		// Topics are keyed by addtime, so the later entry at 5 replaces "a" with "b"; the TreeMap
		// only fixes the order for comparison.
		assertEquals("{5=b, 7=c}", new java.util.TreeMap(t).toString());
		assertNull(parseTopics("{}"));
		Map s = parseLocationSettings("{\"result\":{\"allow_show_location\":1,\"allow_show_phone\":0,\"allow_show_broadcast\":1}}");
		assertEquals("{allow_show_broadcast=1, allow_show_location=1, allow_show_phone=0}", new java.util.TreeMap(s).toString());
		assertNull(parseLocationSettings(null));
		// All three allow_show flags are needed; if any one is missing, the result is null.
		assertNull(parseLocationSettings("{\"result\":{\"allow_show_location\":1}}"));
	}

	@Test
	public void resultValues() {
		assertEquals(7, parseIntResult("{\"result\":7}"));
		assertEquals(0, parseIntResult(null));
		assertEquals(0, parseIntResult("{\"result\":\"x\"}"));
		assertEquals("ok", parseResultString("{\"result\":\"ok\"}"));
		assertNull(parseResultString(null));
		// A missing result key throws, whereas null input gives null.
		assertThrows(RuntimeException.class, () -> parseResultString("{}"));
	}

	@Test
	public void photo() {
		UserPhoto p = parsePhoto("{\"result\":{\"id\":3,\"path\":\"p/3.jpg\"}}");
		assertEquals("3 p/3.jpg", p.getId() + " " + p.getPath());
		assertNull(parsePhoto(null));
		assertNull(parsePhoto(""));
		// null or empty input gives null, but a photo without a path throws.
		assertThrows(RuntimeException.class, () -> parsePhoto("{\"result\":{\"id\":3}}"));
	}
}
