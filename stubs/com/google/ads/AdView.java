// Stand-in for the Google AdMob banner (com.google.ads), an ad service this project does not
// rebuild: an empty view that lets the main screen's code run. loadAd loads nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	/**
	 * Ignores adSize and adUnitId, which the real AdView uses to size and fetch its banner.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
