/*
 * Stages the apps named by the apps property as running launcher apps and prints what the main
 * screen shows after its scan.
 */
package unknown.EpicTaskKiller.com;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user would: a device with a few running launcher apps (-Dapps=a.b,c.d),
 * then the launcher activity EpicTaskKiller. Prints the title, the status label and each listed
 * app with its tick. Run with: mvn -q test -Dtest=EpicTaskKillerLaunch
 */
@RunWith(RobolectricTestRunner.class)
public class EpicTaskKillerLaunch {
	@Test
	public void launch() throws InterruptedException {
		String[] apps =
				System.getProperty("apps", "com.example.mail,com.example.maps,com.example.notes").split(",");
		for (int i = 0; i < apps.length; i++) {
			// Uids count up from 10050, above 10000, at importance 400, the background level.
			Device.addApp(apps[i], 10050 + i, 400, true);
		}
		// Waits for one row per app; after about 3 s it prints whatever was listed.
		EpicTaskKiller activity = Device.start(apps.length);
		System.out.println(activity.getTitle());
		System.out.println("Auto killer: " + activity.tv.getText());
		for (int i = 0; i < activity.AppPackageName.size(); i++) {
			String tick = EpicTaskKiller.isChecked.get(i).equals("true") ? "[x] " : "[ ] ";
			System.out.println(tick + activity.AppPackageName.get(i));
		}
	}
}
