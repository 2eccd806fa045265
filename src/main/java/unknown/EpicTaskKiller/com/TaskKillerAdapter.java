/*
 * Binds the main screen's rows from three lists indexed alike: AppInfo gives the icon and label,
 * PackageName gives the activity's CPU and memory text, and the static EpicTaskKiller.isChecked
 * gives the tick. The adapter keeps the caller's lists rather than its own, so the caller edits
 * them and then calls notifyDataSetChanged to show the change. The context must be an
 * EpicTaskKiller, since getView casts it.
 */
package unknown.EpicTaskKiller.com;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TaskKillerAdapter extends BaseAdapter {
	private Context context;
	private PackageManager pm;
	private List<ApplicationInfo> AppInfo;
	private List<String> PackageName;
	private int TextSize;
	// Rows shown: taken from the adapter's own list only in notifyDataSetChanged, so the ListView
	// never sees the count change unannounced.
	private int count = 0;

	public TaskKillerAdapter(Context context, List<ApplicationInfo> AppInfo,
			List<String> PackageName, DisplayMetrics dm) {
		this.context = context;
		this.pm = context.getPackageManager();
		this.AppInfo = AppInfo;
		this.PackageName = PackageName;
		// Base size 16 is scaled for a half-width column; the memory line uses 4 less.
		TextSize = MyFunctions.SetTextSize(dm, 16, 2);
	}

	@Override
	public void notifyDataSetChanged() {
		count = AppInfo.size();
		super.notifyDataSetChanged();
	}

	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return AppInfo.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows are rebound in full below, since any field may still show another app.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.task_killer_row, parent, false);

		ImageView icon = (ImageView) convertView.findViewById(R.id.taskkiller_row_icon);
		icon.setImageDrawable(AppInfo.get(position).loadIcon(pm));
		TextView name = (TextView) convertView.findViewById(R.id.taskkiller_row_name);
		name.setText(AppInfo.get(position).loadLabel(pm));
		name.setTextSize(TextSize);
		TextView mem = (TextView) convertView.findViewById(R.id.taskkiller_row_mem);
		mem.setText(((EpicTaskKiller) context).getMemInfoByName(PackageName.get(position)));
		mem.setTextSize(TextSize - 4);

		CheckBox check = (CheckBox) convertView.findViewById(R.id.taskkiller_row_check);
		// A recycled check box still carries the listener of its old position; without clearing
		// it, setChecked would write this row's state into the old row's slot.
		check.setOnCheckedChangeListener(null);
		check.setChecked(EpicTaskKiller.isChecked.get(position).equals("true"));
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				EpicTaskKiller.isChecked.set(position, String.valueOf(checked));
			}
		});
		return convertView;
	}
}
