/*
 * Message tab. Each onResume reloads the conversations of the saved uid from DialogDao and
 * rebuilds the list adapter, so coming back from a chat shows new messages. Clicking a row opens
 * DialogActivity for that partner. dialogs and the adapter rows are built in the same order, so a
 * list position indexes both.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.talrevan.R;
import com.talrevan.data.DialogDao;
import com.talrevan.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息：列出会员的会话（对方昵称、最后一条消息、时间，最新的在前），点击打开与对方的聊天
 */
public class FriendMessageTabActivity extends Activity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private List dialogs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_tab);
		listView = (ListView) findViewById(R.id.lv_messages);
		listView.setOnItemClickListener(this);
		listView.setEmptyView(findViewById(R.id.tv_messages_empty));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// uid 0 is used when nobody has logged in. No sorting happens here, so the rows keep the
		// order findDialogs returns.
		dialogs = new DialogDao(this).findDialogs(PreferenceManager.getDefaultSharedPreferences(this).getInt("uid", 0));
		List rows = new ArrayList();
		for (int i = 0; i < dialogs.size(); i++) {
			Group group = (Group) dialogs.get(i);
			Map row = new HashMap();
			// Group fields are reused for conversation data: extra holds the partner's nickname,
			// name holds the last message and title holds the time.
			row.put("name", group.getExtra());
			row.put("message", group.getName());
			row.put("time", group.getTitle());
			rows.add(row);
		}
		listView.setAdapter(new SimpleAdapter(this, rows, R.layout.message_item, new String[] {"name", "message", "time"},
				new int[] {R.id.tv_message_name, R.id.tv_message_content, R.id.tv_message_time}));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Group group = (Group) dialogs.get(position);
		Intent intent = new Intent(this, DialogActivity.class);
		// state carries the partner's member id and note carries the partner's face, matching the
		// extras FriendDetailActivity sends to the same screen.
		intent.putExtra("chatFriendId", group.getState());
		intent.putExtra("chatName", group.getExtra());
		intent.putExtra("chatFace", group.getNote());
		startActivity(intent);
	}
}
