/*
 * Drives the main screen under Robolectric. The tests cover which running apps the scan lists, the
 * title and level shown at start, rescans and Kill, as well as the three level steps, the menu and
 * the parsing of top output into each row's CPU and memory text. Each test stages apps with
 * Device.addApp and waits for the scan with Device.start or awaitRows before asserting. The static
 * isChecked and isServiceStarted fields are read directly, as the screen sets them.
 */
package unknown.EpicTaskKiller.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class EpicTaskKillerTest {
	private static View row(EpicTaskKiller activity, int position) {
		// Builds a fresh view with nothing to recycle, so it shows the adapter's current state;
		// clicking its check box writes that position's slot in isChecked.
		return activity.AppListView.getAdapter().getView(position, null, activity.AppListView);
	}

	@Test
	public void startListsRunningLauncherAppsAboveUid10000AndWritesDefaultOptionsOnce() throws Exception {
		Device.addApp("com.example.mail", 10050, 400, true);
		Device.addApp("com.example.system", 1000, 400, true);
		Device.addApp("com.example.widget", 10051, 400, false);
		Device.addApp("com.example.maps", 10052, 400, true);
		// Of the four apps, the uid 1000 app is dropped as below 10000 and the widget has no
		// launcher activity, leaving mail and maps in that order.
		EpicTaskKiller activity = Device.start(2);

		assertEquals("Avaliable Memory: 256 M", activity.getTitle().toString());
		assertEquals("Auto-Off", activity.tv.getText().toString());
		assertEquals(0, activity.sb.getProgress());
		assertEquals(Arrays.asList("com.example.mail", "com.example.maps"), activity.AppPackageName);
		assertEquals(2, activity.AppListView.getAdapter().getCount());
		View maps = row(activity, 1);
		assertEquals("com.example.maps", ((TextView) maps.findViewById(R.id.taskkiller_row_name)).getText().toString());
		// A newly listed row starts ticked for killing.
		assertTrue(((CheckBox) maps.findViewById(R.id.taskkiller_row_check)).isChecked());

		// A second call after start must not add rows, so the count stays 2.
		activity.OptionDataBaseInit();
		Cursor c = new OptionDataBase(activity).getReadableDatabase().query("AutoTaskKillerOptions",
				new String[] { "TYPE", "VALUE" }, null, null, null, null, "TYPE");
		assertEquals(2, c.getCount());
		// Ordered by TYPE, FREQUENCY comes first with Real Time, then SECURITY with High.
		c.moveToFirst();
		assertEquals("Real Time", c.getString(1));
		c.moveToNext();
		assertEquals("High", c.getString(1));
	}

	@Test
	public void startShowsTheLevelOfTheRunningService() throws Exception {
		ActivityManager.RunningServiceInfo high = new ActivityManager.RunningServiceInfo();
		// A service record with the high service's class name is all the screen needs to report
		// that level as running.
		high.service = new ComponentName("unknown.EpicTaskKiller.com", TaskKillerHighService.class.getName());
		shadowOf(Device.activityManager()).setServices(List.of(high));
		EpicTaskKiller activity = Device.start(0);

		assertEquals("High Level", activity.tv.getText().toString());
		assertEquals(100, activity.sb.getProgress());
		assertTrue(EpicTaskKiller.isServiceStarted);
	}

	@Test
	public void runningAppButtonScansAgain() throws Exception {
		Device.addApp("com.example.mail", 10050, 400, true);
		EpicTaskKiller activity = Device.start(1);
		Device.addApp("com.example.maps", 10051, 400, true);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 128L << 20;
		shadowOf(Device.activityManager()).setMemoryInfo(memory);
		// Clears earlier close-guard reports so the final check counts only what the rescans leave
		// open.
		ShadowCloseGuard.reset();

		// A second press while the first scan still runs: only the last scan's rows are listed.
		activity.BRuningApp.performClick();
		activity.BRuningApp.performClick();
		Device.awaitRows(activity, 2);
		assertEquals(Arrays.asList("com.example.mail", "com.example.maps"), activity.AppPackageName);
		assertEquals(2, activity.AppListView.getAdapter().getCount());
		// Free memory was lowered to 128 M before the rescan, so the title proves it was read
		// again.
		assertEquals("Avaliable Memory: 128 M", activity.getTitle().toString());
		assertEquals(0, ShadowCloseGuard.getErrors().size());
	}

	@Test
	public void killKillsTheTickedAppsOnly() throws Exception {
		Device.addApp("com.example.mail", 10050, 400, true);
		Device.addApp("com.example.maps", 10051, 400, true);
		Device.addApp("com.example.notes", 10052, 400, true);
		EpicTaskKiller activity = Device.start(3);
		for (int i = 0; i < 3; i++) {
			// Rows start ticked, so one click each unticks all three and the following Kill kills
			// nothing.
			row(activity, i).findViewById(R.id.taskkiller_row_check).performClick();
		}
		activity.BKill.performClick();
		assertNull(shadowOf(Device.activityManager()).getBackgroundPackage());
		assertEquals(3, activity.AppListView.getAdapter().getCount());

		// Reticking maps alone makes Kill kill it, drop its row and reread free memory.
		row(activity, 1).findViewById(R.id.taskkiller_row_check).performClick();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 128L << 20;
		shadowOf(Device.activityManager()).setMemoryInfo(memory);
		activity.BKill.performClick();
		assertEquals("com.example.maps", shadowOf(Device.activityManager()).getBackgroundPackage());
		assertEquals(Arrays.asList("com.example.mail", "com.example.notes"), activity.AppPackageName);
		assertEquals(2, activity.AppListView.getAdapter().getCount());
		assertEquals("Avaliable Memory: 128 M", activity.getTitle().toString());
	}

	@Test
	public void seekBarStopsAndStartsTheLevels() throws Exception {
		EpicTaskKiller activity = Device.start(0);
		ShadowActivity shadow = shadowOf(activity);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(activity.sb).getOnSeekBarChangeListener();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each row holds the progress set, where it should snap, the text shown, the LEVEL extra,
		// the service started and the notification text. 60 snaps to 50 for Middle, 90 to 100 for
		// High and 10 to 0 for off.
		String[][] levels = {
			{ "60", "50", "Middle Level", "MIDDLE", TaskKillerMiddleService.class.getName(), "Middle level service is running" },
			{ "90", "100", "High Level", "HIGH", TaskKillerHighService.class.getName(), "High level Service is running" },
			{ "10", "0", "Auto-Off", null, null, "Service Stop" } };
		for (String[] level : levels) {
			activity.sb.setProgress(Integer.parseInt(level[0]));
			listener.onStopTrackingTouch(activity.sb);
			assertEquals(Integer.parseInt(level[1]), activity.sb.getProgress());
			assertEquals(level[2], activity.tv.getText().toString());
			// Both services are stopped, middle first, at every step before any start.
			assertEquals(TaskKillerMiddleService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
			assertEquals(TaskKillerHighService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
			Intent started = shadow.getNextStartedService();
			assertEquals(level[4], started == null ? null : started.getComponent().getClassName());
			assertEquals(level[3], started == null ? null : started.getStringExtra("LEVEL"));
			// The notification uses id 0, so each step replaces the last.
			Notification notification = shadowOf(nm).getNotification(0);
			assertEquals(level[5], notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		}
		// Ending on off leaves OffColor as the text color.
		assertEquals(activity.OffColor, activity.tv.getCurrentTextColor());
	}

	@Test
	public void menuItemsOpenWhatTheyName() throws Exception {
		EpicTaskKiller activity = Device.start(0);
		// The menu is built into a RoboMenu and each item is selected in turn, recording the
		// activity each one starts.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		Intent[] opened = new Intent[4];
		for (int i = 0; i < 4; i++) {
			activity.onOptionsItemSelected(menu.getItem(i));
			opened[i] = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals("How To Use", menu.getItem(0).getTitle());
		assertEquals(EpicTaskKillerReadMe.class.getName(), opened[0].getComponent().getClassName());
		assertEquals("Unkillable List", menu.getItem(1).getTitle());
		assertEquals(EpicTaskKillerIgnoreList.class.getName(), opened[1].getComponent().getClassName());
		assertEquals("Options", menu.getItem(2).getTitle());
		assertEquals(TaskKillerOptions.class.getName(), opened[2].getComponent().getClassName());
		assertEquals("More Apps", menu.getItem(3).getTitle());
		// More Apps opens a web address with ACTION_VIEW rather than an activity of this app.
		assertEquals(Intent.ACTION_VIEW, opened[3].getAction());
		assertEquals("http://developer-apps.example/search/label/My%20Android%20Apps", opened[3].getDataString());

		// Started with the menu's own intent, so its PROGRAM extra must name the MainReadMe
		// string.
		EpicTaskKillerReadMe readMe = Robolectric.buildActivity(EpicTaskKillerReadMe.class, opened[0]).setup().get();
		TextView text = readMe.findViewById(R.id.taskkiller_readme_text);
		assertEquals(readMe.getString(R.string.MainReadMe), text.getText().toString());
		assertTrue(text.getText().toString().contains("Unkillable List"));
	}

	@Test
	public void rowShowsCpuAndMemoryOfItsProcessFromTop() throws Exception {
		Device.addApp("com.example.mail", 10050, 400, true);
		EpicTaskKiller activity = Device.start(1);
		// The method is private, so it is reached by reflection.
		Method parse = EpicTaskKiller.class.getDeclaredMethod("parseProcessRunningInfo", String.class);
		parse.setAccessible(true);
		// Sample top output: lines before the PID header are not process rows, and the root line
		// has no PCY column, so its fields shift.
		String top = "User 5%, System 3%, IOW 0%, IRQ 0%\n"
				+ "  9   9% S    9  9999K   9999K  fg app_9   com.example.maps\n"
				+ "  PID CPU% S  #THR     VSS     RSS PCY UID      Name\n"
				+ "  123   3% S    10 123456K  23456K  fg app_45   com.example.mail\n"
				+ "   45   0% S     1   1234K    456K     root     /system/bin/vold\n";

		// One entry is expected, from the mail line; the maps line above the header and the vold
		// line give empty text below.
		assertEquals(1, parse.invoke(activity, top));
		// CPU comes from the CPU% column, 3%, and memory from RSS, 23456K, not from VSS.
		assertEquals("CPU:3%  Mem:23456K", activity.getMemInfoByName("com.example.mail"));
		assertEquals("", activity.getMemInfoByName("com.example.maps"));
		assertEquals("", activity.getMemInfoByName("/system/bin/vold"));
		TextView mem = row(activity, 0).findViewById(R.id.taskkiller_row_mem);
		assertEquals("CPU:3%  Mem:23456K", mem.getText().toString());
	}
}
