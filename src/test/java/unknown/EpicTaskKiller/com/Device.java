/*
 * Robolectric helpers that stage the shadowed package and activity managers, then drive the main
 * screen. addApp adds to one shared process list, so apps accumulate across calls within a test.
 * start fixes free memory before building the activity, whose scan reads it, and awaitRows then
 * waits for that scan's rows.
 */
package unknown.EpicTaskKiller.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Adapter;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The host's part for tests and the launch example: installed apps and their running processes. */
class Device {
	static ActivityManager activityManager() {
		return (ActivityManager)
				RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
	}

	/** Installs pkg, with a launcher activity if asked, and runs it under uid at importance. */
	static void addApp(String pkg, int uid, int importance, boolean launcher) {
		ShadowPackageManager packageManager =
				shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.uid = uid;
		info.applicationInfo.nonLocalizedLabel = pkg;
		packageManager.installPackage(info);
		if (launcher) {
			ComponentName main = new ComponentName(pkg, pkg + ".Main");
			// A MAIN and LAUNCHER filter makes the app match the launcher query the screens make;
			// without it the app only runs as a process.
			packageManager.addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			packageManager.addIntentFilterForActivity(main, filter);
		}
		// Copied into an ArrayList so that entries can be removed and added.
		List<ActivityManager.RunningAppProcessInfo> processes =
				new ArrayList<>(activityManager().getRunningAppProcesses());
		// Drops the test app's own process so only the apps added here are listed.
		processes.removeIf(p -> p.processName.equals(RuntimeEnvironment.getApplication().getPackageName()));
		// Pids count up from 2000: the first app added gets 2000, the second 2001.
		ActivityManager.RunningAppProcessInfo process =
				new ActivityManager.RunningAppProcessInfo(pkg, 2000 + processes.size(), new String[] {pkg});
		process.uid = uid;
		process.importance = importance;
		processes.add(process);
		shadowOf(activityManager()).setProcesses(processes);
	}

	/** Sets 256 M free, starts the main screen and lets its scan list the given number of rows. */
	static EpicTaskKiller start(int rows) throws InterruptedException {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 256 << 20 is 268435456 bytes, shown as 256 M in the title.
		memory.availMem = 256L << 20;
		shadowOf(activityManager()).setMemoryInfo(memory);
		EpicTaskKiller activity = Robolectric.setupActivity(EpicTaskKiller.class);
		awaitRows(activity, rows);
		return activity;
	}

	/** Idles the main looper, in a bounded loop, until the scan has listed the given rows and ended. */
	static void awaitRows(EpicTaskKiller activity, int rows) throws InterruptedException {
		Adapter adapter = activity.AppListView.getAdapter();
		// At most 300 rounds of 10 ms, about 3 s; a short list is left for the test's assertions
		// to catch.
		for (int i = 0; i < 300 && adapter.getCount() < rows; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more pause and idle lets the scan's last posted work land after the count is
		// reached.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
