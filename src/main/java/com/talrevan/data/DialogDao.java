package com.talrevan.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talrevan.model.Group;
import com.talrevan.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversations in chat.db, table dialog, one row per (kind = own uid, state = peer uid):
 * name = last message, title = its time, extra = peer nickname, note = peer avatar,
 * enabled = read.
 */
public class DialogDao {
	private final SQLiteDatabase db;

	public DialogDao(Context context) {
		// Uses ChatHistoryStore's shared connection to chat.db.
		db = ChatHistoryStore.open(context);
	}

	/**
	 * The conversation's id, 0 when there is none.
	 */
	public int findDialogId(int friendId, int userId) {
		// Mind the order: friendId matches state and userId matches kind.
		Cursor cursor = db.rawQuery("SELECT id FROM dialog WHERE state = ? AND kind = ?", new String[] { "" + friendId, "" + userId });
		int id = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return id;
	}

	/**
	 * The user's conversations, newest first.
	 */
	public List findDialogs(int userId) {
		List list = new ArrayList();
		// updateDialog writes titles from DateUtil as yyyy-MM-dd HH:mm:ss, which sort as text in
		// time order. id breaks ties.
		Cursor c = db.rawQuery("SELECT name, title, extra, note, enabled, kind, state FROM dialog WHERE kind = ? ORDER BY title DESC, id DESC", new String[] { "" + userId });
		while (c.moveToNext()) {
			list.add(new Group(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4) != 0, c.getInt(5), c.getInt(6)));
		}
		c.close();
		return list;
	}

	public void updateDialog(long id, String lastMessage, boolean read) {
		ContentValues values = new ContentValues();
		values.put("name", lastMessage);
		values.put("title", DateUtil.getCurrentTime());
		// Stored as 1 or 0, which findDialogs reads back as getInt != 0.
		values.put("enabled", read);
		db.update("dialog", values, "id = ?", new String[] { "" + id });
	}

	/**
	 * Same as updateDialog.
	 */
	public void updateSession(long id, String lastMessage, boolean read) {
		updateDialog(id, lastMessage, read);
	}

	/**
	 * Stores the conversation; an existing one for the same pair is overwritten and keeps its id.
	 */
	public int insertDialog(Group group) {
		ContentValues values = new ContentValues();
		values.put("name", group.getName());
		values.put("title", group.getTitle());
		values.put("extra", group.getExtra());
		values.put("note", group.getNote());
		values.put("enabled", group.isEnabled());
		values.put("kind", group.getKind());
		values.put("state", group.getState());
		// Looking up by (state, kind) keeps one row per user pair.
		int id = findDialogId(group.getState(), group.getKind());
		if (id == 0)
			return (int) db.insert("dialog", null, values);
		db.update("dialog", values, "id = ?", new String[] { "" + id });
		return id;
	}

	/**
	 * Same as insertDialog, widened to long.
	 */
	public long addSession(Group group) {
		return insertDialog(group);
	}
}
