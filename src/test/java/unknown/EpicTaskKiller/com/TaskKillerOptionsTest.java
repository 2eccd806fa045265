/*
 * Checks the options screen. The defaults written when the main screen starts are shown first, and
 * a pick is stored at once and shown again by a new instance. Pausing restarts a running high
 * service at its level before the screen finishes.
 */
package unknown.EpicTaskKiller.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TaskKillerOptionsTest {
	@Test
	public void choicesAreShownStoredAndShownAgain() throws Exception {
		// Starting the main screen writes the default option rows the options screen reads.
		Device.start(0);
		TaskKillerOptions options = Robolectric.setupActivity(TaskKillerOptions.class);
		// Defaults are frequency item 3, Real Time, and security item 0, High.
		assertEquals(3, options.FSpinner.getSelectedItemPosition());
		assertEquals("   Kill apps in real time. (suggested)", options.TfrequencyHint.getText().toString());
		assertEquals(0, options.SSpinner.getSelectedItemPosition());
		assertEquals("   Kill background and idle apps.", options.TsecurityHint.getText().toString());

		// Calls the listeners as a pick of item 1 would; the hints change at once.
		options.FSpinner.getOnItemSelectedListener().onItemSelected(options.FSpinner, null, 1, 1);
		options.SSpinner.getOnItemSelectedListener().onItemSelected(options.SSpinner, null, 1, 1);
		assertEquals("   Kill apps every 5mins.", options.TfrequencyHint.getText().toString());
		assertEquals("   Kill idle apps only.", options.TsecurityHint.getText().toString());

		// A new instance reads the stored picks back.
		options = Robolectric.setupActivity(TaskKillerOptions.class);
		assertEquals(1, options.FSpinner.getSelectedItemPosition());
		assertEquals("   Kill apps every 5mins.", options.TfrequencyHint.getText().toString());
		assertEquals(1, options.SSpinner.getSelectedItemPosition());
		assertEquals("   Kill idle apps only.", options.TsecurityHint.getText().toString());
	}

	@Test
	public void leavingRestartsTheRunningHighServiceAtItsLevel() throws Exception {
		ActivityManager.RunningServiceInfo high = new ActivityManager.RunningServiceInfo();
		high.service = new ComponentName("unknown.EpicTaskKiller.com", TaskKillerHighService.class.getName());
		// Because it is seen as running, the high service is the one that leaving must restart.
		shadowOf(Device.activityManager()).setServices(List.of(high));
		Device.start(0);

		ActivityController<TaskKillerOptions> controller = Robolectric.buildActivity(TaskKillerOptions.class).setup();
		// Pausing alone stops the high service, starts it again with LEVEL HIGH and finishes the
		// screen.
		controller.pause();
		ShadowActivity shadow = shadowOf(controller.get());
		assertEquals(TaskKillerHighService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
		Intent restart = shadow.getNextStartedService();
		assertEquals(TaskKillerHighService.class.getName(), restart.getComponent().getClassName());
		assertEquals("HIGH", restart.getStringExtra("LEVEL"));
		assertTrue(controller.get().isFinishing());
	}
}
