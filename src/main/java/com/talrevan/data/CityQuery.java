package com.talrevan.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talrevan.model.SpinnerItem;
import com.talrevan.net.OrderXmlParser;
import com.talrevan.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Region tables (province, city, district) in region.db, filled from assets/region.sql on first
 * use. Each row becomes a SpinnerItem with code = name (shown) and label = code (parent key).
 */
public class CityQuery {
	/**
	 * Runs the SQL with its parameters; an empty list on failure.
	 */
	public List query(String sql, Context context, String... args) {
		List list = new ArrayList();
		SQLiteDatabase db = context.openOrCreateDatabase("region.db", Context.MODE_PRIVATE, null);
		try {
			// Version 0 means the script has not run. load sets 1 inside the same transaction, so
			// a failed load leaves 0 and is retried next call.
			if (db.getVersion() == 0)
				load(db, context);
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				SpinnerItem item = new SpinnerItem();
				item.setCode(cursor.getString(cursor.getColumnIndex("name")));
				item.setLabel(cursor.getString(cursor.getColumnIndex("code")));
				list.add(item);
			}
			cursor.close();
		} catch (Exception e) {
			Logger.logError("CityQuery", e.toString());
		}
		// Closed on every call, including after a caught failure.
		db.close();
		return list;
	}

	private void load(SQLiteDatabase db, Context context) throws Exception {
		String script = new String(OrderXmlParser.readStreamBytes(context.getAssets().open("region.sql")), "UTF-8");
		db.beginTransaction();
		try {
			// Split on every ";", so the script must not contain ";" inside string literals.
			for (String statement : script.split(";")) {
				if (statement.trim().length() > 0)
					db.execSQL(statement);
			}
			db.setVersion(1);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
