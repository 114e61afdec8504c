/*
 * Shows a long no-connection toast when the system reports no active network, or an active one
 * that is not connected; it returns nothing, so callers go on either way.
 */
package com.br.torvelix.jeff.the.killer.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectionHelper {

	/**
	 * Tells the user when the phone has no network connection.
	 */
	public static void checkConnection(final Activity activity) {
		final ConnectivityManager gerenciador = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo rede = gerenciador.getActiveNetworkInfo();
		// A null network info means no network is active, so it must be tested before isConnected
		// is called.
		if (rede == null || !rede.isConnected()) {
			Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_LONG).show();
		}
	}

}
