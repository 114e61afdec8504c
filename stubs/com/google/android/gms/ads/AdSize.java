// Stand-in for the ad service's banner sizes, which cannot be had here.
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * The real BANNER is 320 by 50 dp; this one has no size.
	 */
	public static final AdSize BANNER = new AdSize();
}
