/*
 * Opens the local database at schema version 1 and creates the search_key_word table on first
 * creation.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchDbHelper extends SQLiteOpenHelper {

	public SearchDbHelper(Context context) {
		super(context, "jalvilio.db", null, 1);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE search_key_word(_id integer PRIMARY key  autoincrement,key_word varchar(200),  createTime varchar(20),searchType varchar(20),reserve1 varchar(20),reserve2 varchar(20))");
	}

	/**
	 * Does nothing on a version change, so raising the version keeps the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
