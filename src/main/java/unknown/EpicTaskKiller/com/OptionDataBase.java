/*
 * Opens OptionDataBase.db at schema version 1 and creates the options table on first open; nothing
 * keeps TYPE unique, so one type can hold several rows.
 */
package unknown.EpicTaskKiller.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The auto killer's options: one row per TYPE (FREQUENCY, SECURITY) with its VALUE.
public class OptionDataBase extends SQLiteOpenHelper {
	public OptionDataBase(Context context) {
		super(context, "OptionDataBase.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE AutoTaskKillerOptions (TYPE TEXT, VALUE TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
