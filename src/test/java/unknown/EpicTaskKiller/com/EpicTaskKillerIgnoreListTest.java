/*
 * Follows a tick from the ignore list through MyDataBase to the main screen and back. click and
 * each check build a fresh activity, so onCreate reads what the earlier click stored. Rows are
 * found by label, which for these apps is the package name that addApp sets.
 */
package unknown.EpicTaskKiller.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpicTaskKillerIgnoreListTest {
	private static int position(EpicTaskKillerIgnoreList list, String label) {
		for (int i = 0; i < list.getListAdapter().getCount(); i++) {
			if (list.getListAdapter().getItem(i).toString().equals(label))
				return i;
		}
		throw new AssertionError(label + " is not listed");
	}

	private static void click(String label) {
		EpicTaskKillerIgnoreList list = Robolectric.setupActivity(EpicTaskKillerIgnoreList.class);
		// One click ticks the row, and onListItemClick stores it at once.
		shadowOf(list.getListView()).performItemClick(position(list, label));
	}

	@Test
	public void tickedAppIsStoredAndSparedByTheNextScanUntilUnticked() throws Exception {
		Device.addApp("com.example.mail", 10050, 400, true);
		Device.addApp("com.example.maps", 10051, 400, true);
		click("com.example.maps");

		EpicTaskKillerIgnoreList list = Robolectric.setupActivity(EpicTaskKillerIgnoreList.class);
		assertTrue(list.getListView().isItemChecked(position(list, "com.example.maps")));
		assertFalse(list.getListView().isItemChecked(position(list, "com.example.mail")));
		EpicTaskKiller activity = Device.start(2);
		assertEquals(Arrays.asList("com.example.mail", "com.example.maps"), activity.AppPackageName);
		// Mail starts ticked for killing; maps, being stored, starts unticked.
		assertEquals(Arrays.asList("true", "false"), EpicTaskKiller.isChecked);
		activity.BKill.performClick();
		// Kill removes only the ticked mail row.
		assertEquals(Arrays.asList("com.example.maps"), activity.AppPackageName);

		// A second click unticks maps and deletes its stored row.
		click("com.example.maps");
		list = Robolectric.setupActivity(EpicTaskKillerIgnoreList.class);
		assertFalse(list.getListView().isItemChecked(position(list, "com.example.maps")));
	}
}
