/*
 * Runs the level services with their LEVEL extra and moves the main looper's clock forward so
 * sweeps can fire. lastKilled reads the last package the shadowed activity manager was asked to
 * kill, and store writes option rows before a service starts.
 */
package unknown.EpicTaskKiller.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class TaskKillerServiceTest {
	private static ServiceController<? extends Service> start(Class<? extends Service> service, String level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), service).putExtra("LEVEL", level);
		// Created and given one start command with start id 1.
		return Robolectric.buildService(service, intent).create().startCommand(0, 1);
	}

	private static void idleFor(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	private static String lastKilled() {
		return shadowOf(Device.activityManager()).getBackgroundPackage();
	}

	private static void store(String type, String value) {
		ContentValues values = new ContentValues();
		values.put("TYPE", type);
		values.put("VALUE", value);
		new OptionDataBase(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.insert("AutoTaskKillerOptions", null, values);
	}

	@Test
	public void eachLevelKillsAppsAboveUid10000AtOrAboveItsThreshold() {
		// Killed in list order, so the last one killed shows where each sweep stopped.
		Device.addApp("com.example.idle", 10050, 400, false);
		// Importance 400 is background, 300 service, 500 empty and 200 visible; the uid 1000 app
		// is skipped at any level.
		Device.addApp("com.example.service", 10051, 300, false);
		Device.addApp("com.example.system", 1000, 500, false);
		Device.addApp("com.example.visible", 10052, 200, false);
		// Destroyed before its first sweep within 3 s, the service kills nothing.
		start(TaskKillerMiddleService.class, "MIDDLE").destroy();
		idleFor(Duration.ofSeconds(3));
		assertNull(lastKilled());
		ServiceController<? extends Service> middle = start(TaskKillerMiddleService.class, "MIDDLE");
		idleFor(Duration.ofSeconds(3));
		// Middle kills importance 400 and up: idle goes, while service and visible stay.
		assertEquals("com.example.idle", lastKilled());
		middle.destroy();
		start(TaskKillerHighService.class, "HIGH");
		idleFor(Duration.ofSeconds(3));
		// High also kills 300, so service is the last killed; visible still stays.
		assertEquals("com.example.service", lastKilled());
	}

	@Test
	public void lowSecuritySparesAllButIdleApps() {
		store("SECURITY", "Low");
		Device.addApp("com.example.empty", 10050, 500, false);
		Device.addApp("com.example.cached", 10051, 400, false);
		// Under Low, High kills the empty app but spares the cached 400 one; had the cached app
		// been killed, it would be the last.
		start(TaskKillerHighService.class, "HIGH");
		idleFor(Duration.ofSeconds(3));
		assertEquals("com.example.empty", lastKilled());
	}

	@Test
	public void storedFrequencySetsTheTimeBetweenSweeps() {
		store("FREQUENCY", "5 mins");
		start(TaskKillerMiddleService.class, "MIDDLE");
		idleFor(Duration.ofSeconds(3));
		Device.addApp("com.example.idle", 10050, 400, false);
		// No kill by 302 s but one by 304 s puts the second sweep about 300 s after the first.
		idleFor(Duration.ofSeconds(299));
		assertNull(lastKilled());
		idleFor(Duration.ofSeconds(2));
		assertEquals("com.example.idle", lastKilled());
	}
}
