/*
 * Opens MyDataBase.db at schema version 1 and creates the table on first open; APP has no key or
 * unique rule, so the same package can be stored twice.
 */
package unknown.EpicTaskKiller.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The Unkillable List: one row per package name (APP) that the main screen lists unticked.
public class MyDataBase extends SQLiteOpenHelper {
	public MyDataBase(Context context) {
		super(context, "MyDataBase.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE EpicTaskKiller (APP TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
