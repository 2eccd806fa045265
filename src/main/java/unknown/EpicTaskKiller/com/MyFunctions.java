/*
 * Scales text sizes to the screen width.
 */
package unknown.EpicTaskKiller.com;

import android.util.DisplayMetrics;

public class MyFunctions {
	/**
	 * Text size for a control that takes 1/columns of the screen's width, equal to size on a
	 * 320 dp wide screen.
	 */
	public static int SetTextSize(DisplayMetrics dm, int size, int columns) {
		// With 720 px, density 2, two columns and size 16: 16*360/320 gives 18.
		return (int) (size * (dm.widthPixels / columns) / (DisplayMetrics.DENSITY_DEFAULT * dm.density));
	}
}
