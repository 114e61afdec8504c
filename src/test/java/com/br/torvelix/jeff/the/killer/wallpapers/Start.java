/*
 * Points WallpaperHelper's image template at a local ImageServer, then builds whichever activity
 * the manifest names as launcher and prints its counter and the image source loaded into its web
 * view. The cast assumes that launcher is MainActivity.
 */
package com.br.torvelix.jeff.the.killer.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import imageserver.ImageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the phone does: the launcher activity of the manifest, created, started
 * and resumed, with the images served by the stand-in image server on this machine. Prints what
 * its screen shows. Not a test: run it with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		WallpaperHelper.IMG_TEMPLATE_URL = WallpaperHelper.IMG_TEMPLATE_URL.replaceFirst("http://[^/]+", ImageServer.start());
		final Context phone = RuntimeEnvironment.getApplication();
		final Intent launcher = phone.getPackageManager().getLaunchIntentForPackage(phone.getPackageName());
		final MainActivity app = (MainActivity) Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		System.out.println("counter: " + app.paginacao.getText());
		// The regex keeps only the value inside src='...'; if the HTML does not match, replaceAll
		// leaves it whole and all of it prints.
		System.out.println("preview: " + shadowOf(app.targetView).getLastLoadData().data.replaceAll(".* src='([^']*)'.*", "$1"));
	}
}
