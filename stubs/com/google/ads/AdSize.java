// Stand-in for the Google AdMob ad service (com.google.ads): the banner size constant only.
package com.google.ads;

public class AdSize {
	/**
	 * BANNER carries no size here; the real AdMob BANNER is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
}
