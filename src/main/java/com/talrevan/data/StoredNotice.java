package com.talrevan.data;

import android.database.Cursor;

import com.talrevan.model.Notice;

/**
 * A notice read back from the store, with its row id.
 */
class StoredNotice extends Notice {
	StoredNotice(Cursor c) {
		// Column positions follow queryMessages' select list: id first, then kind through count.
		super(c.getInt(1), c.getString(2), c.getInt(3), c.getString(4), c.getString(5), c.getInt(6) != 0, c.getInt(7));
		id = c.getLong(0);
	}
}
