/*
 * Shows every launcher activity as a tickable row and keeps the EpicTaskKiller table in step with
 * the ticks. onCreate queries the package manager once, builds the rows from the labels and ticks
 * each row whose package already has a stored row. Every tap then inserts or deletes at once, so
 * there is no separate save step. MyDB is set only in onCreate, and onListItemClick relies on
 * that.
 */
package unknown.EpicTaskKiller.com;

import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

// The Unkillable List: the installed apps with a launcher activity, ticked where the package is
// stored in MyDataBase. The main screen lists stored apps unticked, so Kill spares them.
public class EpicTaskKillerIgnoreList extends ListActivity {
	/**
	 * Row positions index this list, so it must not be reordered after the adapter is built.
	 */
	List<ResolveInfo> LauncherApps;
	MyDataBase MyDB;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PackageManager pm = getPackageManager();
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		LauncherApps = pm.queryIntentActivities(resolveIntent, 0);
		List<CharSequence> labels = new ArrayList<CharSequence>();
		for (ResolveInfo app : LauncherApps)
			labels.add(app.loadLabel(pm));
		setListAdapter(new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_list_item_multiple_choice, labels));
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		MyDB = new MyDataBase(this);
		SQLiteDatabase DB = MyDB.getReadableDatabase();
		for (int i = 0; i < LauncherApps.size(); i++) {
			Cursor c = DB.query("EpicTaskKiller", new String[] { "APP" }, "APP=?",
					new String[] { LauncherApps.get(i).activityInfo.packageName }, null, null, null);
			// A package with two launcher activities gets two rows, and both are ticked when it is
			// stored.
			getListView().setItemChecked(i, c.getCount() != 0);
			c.close();
		}
		MyDB.close();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String app = LauncherApps.get(position).activityInfo.packageName;
		SQLiteDatabase DB = MyDB.getWritableDatabase();
		// The ListView has already toggled the row when this runs, so the checked state is the new
		// one. Inserts have no duplicate check, but an untick deletes every row for the package.
		if (l.isItemChecked(position)) {
			ContentValues values = new ContentValues();
			values.put("APP", app);
			DB.insert("EpicTaskKiller", null, values);
		} else
			DB.delete("EpicTaskKiller", "APP=?", new String[] { app });
		MyDB.close();
	}
}
