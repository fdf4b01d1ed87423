/*
 * Runs a chat with one friend, identified by "chatFriendId" in the intent extras, for the user
 * stored as "uid" in preferences. onCreate binds the views, builds the adapter, loads history into
 * items, posts pollTask on a main-thread Handler, and looks up the existing dialog id.
 * syncMessages appends new messages, marks each one read, and records the conversation through
 * DialogDao, either updating the dialog or inserting a new Group. The SMS service is told to
 * "stop" in onResume and to "start" in onStop, so it runs only while this chat is not in the
 * foreground.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatActivity;
import com.talrevan.R;
import com.talrevan.adapter.ChatAdapter;
import com.talrevan.data.ChatHistoryStore;
import com.talrevan.data.DialogDao;
import com.talrevan.data.MessageSender;
import com.talrevan.model.ChatMessage;
import com.talrevan.model.Group;
import com.talrevan.model.Notice;
import com.talrevan.service.SMSService;
import com.talrevan.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

// 聊天记录――――每个用户和哪些用户之间聊过天，聊过几次  每次聊了什么
public class DialogActivity extends StatActivity{
	
	private ListView historyListView;
	private Button returnButton;
	BaiduMapApp app;
	EditText editor;
	private Button sendButton;
	private Button memberDetailButton;
	private TextView titleView;
	int friendId;
	private SharedPreferences prefs;
	List items = new ArrayList();
	ChatAdapter chatAdapter;
	Handler handler = null;     //Process  Controller
	/**
	 * A value of 0 means no dialog record is known yet; syncMessages inserts one and stores the
	 * returned id here.
	 */
	int sessionId = 0;
	int userId;
	DialogDao sessionStore;
	ChatHistoryStore historyStore;
	private List messages;

	String chatFace;
	String chatName;
	

	private Bundle extras;
	
	/**
	 * This must run before loadHistory, which calls notifyDataSetChanged on chatAdapter.
	 */
	private void setupAdapter() {
		chatAdapter = new ChatAdapter(this, items);
		historyListView.setAdapter(chatAdapter);
	}

	private void loadHistory() {	
		
		      // The ids are passed friend first, then user, with flag true. syncMessages passes
		      // them in the opposite order with flag false.
		      messages = historyStore.queryMessages(friendId, userId,
				true, 0, 10);
		
		if (messages != null && messages.size() > 0) {
			int size = messages.size();
			for (int i = 0; i < size; i++) {
				Notice notice = (Notice) messages.get(i);

				items.add(new ChatMessage(notice.getTitle(), notice.getCount(), notice
						.getName()));
				// The refresh and the scroll run once per message. Selecting position getCount()
				// scrolls the list to its end.
				chatAdapter.notifyDataSetChanged();
				historyListView.setSelection(chatAdapter.getCount());

			}
		}

	}

	// 同步消息
	final void syncMessages() {

		messages = historyStore.queryMessages(userId, friendId, false, 0,
				50);
		if (messages != null && messages.size() > 0) {
			int size = messages.size();
			for (int i = 0; i < size; i++) {
				Notice notice = (Notice) messages.get(i);
				items.add(new ChatMessage(notice.getTitle(), notice.getCount(), notice
						.getName()));
				chatAdapter.notifyDataSetChanged();
				// 短信标志已读
				historyStore.markAsRead(notice.getId());

				// 最后一条消息且已有对话时更新，否则插入
				if (i == (size - 1) && sessionId != 0) {
					// 更新
					sessionStore.updateDialog(sessionId, notice
							.getName(), true);
				} else {
					//插入分组新对话
					Group group = new Group(notice
							.getName(), notice.getTitle(), notice
							.getExtra(), chatFace, true, notice
							.getKind(), notice.getState());
					sessionId = sessionStore.insertDialog(group);

				}
			}
		}

	}

	/**
	 * pollTask is created once, posted in onCreate, and removed when the back key is pressed.
	 */
	final Runnable pollTask = new RepeatingRefreshTask(this);

	/**
	 * 
	 * 重写返回键
	 * 
	 */

	@Override
	public void onBackPressed() {

		// When the screen was opened with an action ending in "SettingTabActivity",
		// MainTabActivity is opened with that action before finishing. super.onBackPressed still
		// runs afterwards.
		if (getIntent().getAction()!=null && getIntent().getAction().endsWith("SettingTabActivity")) {
			// From System message
			Intent intent = new Intent(DialogActivity.this, MainTabActivity.class);
			intent.setAction("SettingTabActivity");
			startActivity(intent);
			finish();
		}

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppUtils.activities.add(this);
		setContentView(R.layout.chatting);
		// Created on the UI thread, so the posted pollTask runs on the main thread.
		handler = new Handler();
		historyStore = new ChatHistoryStore(this);
		sessionStore = new DialogDao(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		app = (BaiduMapApp) this.getApplicationContext();

		titleView = (TextView) findViewById(R.id.tv_chat_title);

		extras = this.getIntent().getExtras();
		// Without extras, only the title view is bound: no listeners, history or polling are set
		// up.
		if (extras != null) {

			friendId = extras.getInt("chatFriendId");

			// Falls back to 0 when no user id is stored.
			userId = prefs.getInt("uid", 0);

			chatName = extras.getString("chatName");
			chatFace = extras.getString("chatFace");

			titleView.setText(chatName);

			// 消息对话视图
			historyListView = (ListView) findViewById(R.id.chatting_history_lv);
			// 返回按钮
			returnButton = (Button) findViewById(R.id.btn_returnBtn);
			// 成员详细信息
			memberDetailButton = (Button) findViewById(R.id.btn_memberdetail);
			// 发送按钮
			sendButton = (Button) findViewById(R.id.send_button);
			// 编辑器
			editor = (EditText) findViewById(R.id.text_editor);
            
			
			//为三个View组件添加事件监听器
			this.sendButton.setOnClickListener(clickListener);   //发送消息	
			this.returnButton.setOnClickListener(clickListener);    //返回按钮
			this.memberDetailButton.setOnClickListener(clickListener);   //聊天对象信息
						
			
			//为添加列表项目对象构造单独的Adapter适配器
			this.setupAdapter();
			//加载聊天历史记录
			this.loadHistory();
			//启动轮询任务
			handler.post(pollTask);
		    // Even though pollTask was posted first, it runs only after onCreate returns, so
		    // sessionId is already looked up by its first run.
		    sessionId = sessionStore.findDialogId(friendId,
					userId);
		}
	}

	/**
	 * 
	 * 创建控件点击事件监听器
	 * 
	 */

	private View.OnClickListener clickListener = new ChatClickListener(this);
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// Stops polling before the screen is finished.
			handler.removeCallbacks(pollTask);
			// 状态通知
			if (getIntent().getAction()!=null && getIntent().getAction().endsWith(
					"SettingTabActivity")) {
				// From System message
				Intent intent = new Intent(DialogActivity.this, MainTabActivity.class);
				intent.setAction("SettingTabActivity");
				startActivity(intent);
			}

			finish();
			return true;
		}
		// Other keys return false without calling super, which skips the default Activity key
		// handling.
		return false;
	}
	
	private Intent serviceIntent;

	@Override
    public void onResume() {
		serviceIntent = new Intent(this, SMSService.class);
		serviceIntent.putExtra("service", "stop");
		startService(serviceIntent);
		super.onResume();
    }
	@Override
	protected void onStop() {
		// The shared MessageSender flag is cleared each time the chat leaves the foreground.
		MessageSender.dialogSaved = false;
		serviceIntent = new Intent(this, SMSService.class);
		serviceIntent.putExtra("service", "start");
		startService(serviceIntent);
		super.onStop();
	}
	
	
}
