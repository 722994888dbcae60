/*
 * Stores search keywords in search_key_word through SearchDbHelper. Each method opens the
 * database, runs its SQL and closes it again, so calls share no open handle. addKeyword skips
 * keywords already stored, getHistory lists newest first, and clearHistory deletes every row.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHistoryDao {

	private SearchDbHelper dbHelper;

	public SearchHistoryDao(Context context) {

		dbHelper = new SearchDbHelper(context);

	}

	/**
	 * Counts rows whose key_word equals the keyword, which is bound as a parameter; it returns 0
	 * when the cursor has no row.
	 */
	private int countKeyword(String keyword) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db
				.rawQuery(
						"select count(*) as count from search_key_word where key_word = ?",
						new String[] { keyword });

		if (c.moveToFirst()) {
			int count = c.getInt(c.getColumnIndex("count"));
			c.close();
			db.close();
			return count;
		} else {
			c.close();
			db.close();
			return 0;
		}
	}

	public List getHistory() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.rawQuery("select * from search_key_word order by _id desc", null);

		List history = new ArrayList();
		while (c.moveToNext()) {
			Map item = new HashMap();
			item.put("id", c.getInt(c.getColumnIndex("_id")));
			item.put("keyword", c.getString(c.getColumnIndex("key_word")));
			item.put("searchType", c.getString(c.getColumnIndex("searchType")));
			history.add(item);
		}

		// Only a non-empty history gets a trailing entry with id 0, an empty searchType and a
		// fixed label as keyword, so callers must tell it apart from stored rows.
		if (history.size() > 0) {
			Map item = new HashMap();
			item.put("id", 0);
			item.put("keyword", "清空历史");
			item.put("searchType", "");
			history.add(item);
		}

		c.close();
		db.close();

		return history;

	}

	public void addKeyword(String keyword, String searchType) {

		if (countKeyword(keyword) > 0) {
			// 存在了
			return;
		}

		// createTime and the reserve columns are left null by this insert.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"insert into search_key_word(key_word,searchType) values(?,?)",
				new String[] { keyword, searchType });
		db.close();
	
		
		
	}
	
	public void clearHistory(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE from search_key_word");
		db.close();
	}
}
