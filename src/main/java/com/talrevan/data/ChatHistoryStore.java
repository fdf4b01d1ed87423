package com.talrevan.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.talrevan.model.Notice;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat messages in chat.db, table notice: kind = own uid, state = peer uid, extra = peer
 * nickname, name = text, title = time, enabled = read, count = 1 sent by me / 0 received.
 */
public class ChatHistoryStore {
	/**
	 * One static connection, shared by every store and by DialogDao.
	 */
	private static SQLiteDatabase chatDb;
	private final SQLiteDatabase db;
	private final int uid;

	public ChatHistoryStore(Context context) {
		db = open(context);
		// Read once at construction; 0 when no uid is stored.
		uid = PreferenceManager.getDefaultSharedPreferences(context).getInt("uid", 0);
	}

	/**
	 * One connection to chat.db (tables notice and dialog) for all threads.
	 */
	static synchronized SQLiteDatabase open(Context context) {
		String path = context.getDatabasePath("chat.db").getPath();
		// Reopens when the connection was closed or the database path differs.
		if (chatDb == null || !chatDb.isOpen() || !chatDb.getPath().equals(path)) {
			chatDb = context.openOrCreateDatabase("chat.db", Context.MODE_PRIVATE, null);
			// IF NOT EXISTS makes the schema setup repeatable on every reopen.
			chatDb.execSQL("CREATE TABLE IF NOT EXISTS notice (id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, extra TEXT, state INTEGER, name TEXT, title TEXT, enabled INTEGER, count INTEGER)");
			chatDb.execSQL("CREATE TABLE IF NOT EXISTS dialog (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, title TEXT, extra TEXT, note TEXT, enabled INTEGER, kind INTEGER, state INTEGER)");
		}
		return chatDb;
	}

	public void addNotice(Notice notice) {
		ContentValues values = new ContentValues();
		values.put("kind", notice.getKind());
		values.put("extra", notice.getExtra());
		values.put("state", notice.getState());
		values.put("name", notice.getName());
		values.put("title", notice.getTitle());
		// The boolean is stored as 1 or 0, which is what queryMessages' read filter compares
		// against.
		values.put("enabled", notice.isEnabled());
		values.put("count", notice.getCount());
		db.insert("notice", null, values);
	}

	/**
	 * The signed-in member's (uid preference) messages with the other of the two users (given in
	 * either order) whose read flag equals read: the newest limit after skipping offset, oldest first.
	 */
	public List queryMessages(int user1, int user2, boolean read, int offset, int limit) {
		List list = new ArrayList();
		// Whichever id is not uid is the peer. With uid 7, both (7, 9) and (9, 7) give 9.
		int peer = user1 == uid ? user2 : user1;
		// The inner query takes the newest rows by id, the outer puts them back oldest first. With
		// ids 1 to 10, limit 3 and offset 2: inner 8, 7, 6, returned 6, 7, 8.
		Cursor cursor = db.rawQuery("SELECT * FROM (SELECT id, kind, extra, state, name, title, enabled, count FROM notice"
				+ " WHERE kind = ? AND state = ? AND enabled = ? ORDER BY id DESC LIMIT ? OFFSET ?) ORDER BY id",
				new String[] { "" + uid, "" + peer, read ? "1" : "0", "" + limit, "" + offset });
		while (cursor.moveToNext()) {
			list.add(new StoredNotice(cursor));
		}
		cursor.close();
		return list;
	}

	public void markAsRead(long id) {
		ContentValues values = new ContentValues();
		values.put("enabled", true);
		db.update("notice", values, "id = ?", new String[] { "" + id });
	}
}
