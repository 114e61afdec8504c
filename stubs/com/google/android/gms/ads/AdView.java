// Stand-in for the ad service's banner, which cannot be had here: an empty view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Extends View, whereas the real banner is a ViewGroup that holds the ad.
 */
public class AdView extends View {

	public AdView(final Context context) {
		super(context);
	}

	public void setAdUnitId(final String adUnitId) {
	}

	public void setAdSize(final AdSize adSize) {
	}

	/**
	 * Does nothing, while the real loadAd fetches an ad and shows it in the view.
	 */
	public void loadAd(final AdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
