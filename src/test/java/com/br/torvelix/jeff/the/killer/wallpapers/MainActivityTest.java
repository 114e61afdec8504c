/*
 * Robolectric tests of MainActivity's screen. The screen starts on wallpaper 1 of 5 with a dialog
 * up and an AdView first in the banner holder. The previous and next buttons, and a tap on the
 * preview, step with wraparound. The artist button opens the shown wallpaper's artist page. The
 * no-connection toast appears only when offline, both at creation and on a step. Each test builds
 * fresh activities. assertShows checks both the counter text and the HTML last loaded into
 * targetView, a web view.
 */
package com.br.torvelix.jeff.the.killer.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * numero is one digit, so the zero-padded name 00N fits only 1 to 9; 480_320 is the size these
	 * tests expect for Robolectric's default screen.
	 */
	private static void assertShows(final MainActivity activity, final int numero) {
		assertEquals(numero + "/5", activity.paginacao.getText().toString());
		assertTrue(shadowOf(activity.targetView).getLastLoadData().data.contains("/480_320/00" + numero + ".png'"));
	}

	@Test
	public void opensOnTheFirstWallpaperWithTheBannerFollowingTheActivity() {
		// setup drives create, start, resume and makes the activity visible, so the dialog and
		// banner are already in place.
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = controller.get();

		assertShows(activity, 1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		final LinearLayout holder = activity.findViewById(R.id.banner_holder);
		assertTrue(holder.getChildAt(0) instanceof AdView);
		// Runs MainActivity's lifecycle callbacks through pause, resume, stop and destroy; the
		// test only requires that none of them throws.
		controller.pause().resume().pause().stop().destroy();
	}

	@Test
	public void browsingStepsBothWaysAndWrapsAtBothEnds() {
		Robolectric.setupActivity(MainActivity.class);
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		// From 1, previous wraps to 5, next from 5 wraps to 1, and a click on the preview steps
		// forward like the next button.
		activity.findViewById(R.id.botao_anterior_wallpaper).performClick();
		assertShows(activity, 5);
		activity.findViewById(R.id.botao_proximo_wallpaper).performClick();
		assertShows(activity, 1);
		activity.targetView.performClick();
		assertShows(activity, 2);
		activity.findViewById(R.id.botao_anterior_wallpaper).performClick();
		assertShows(activity, 1);
	}

	@Test
	public void artistButtonOpensThePageOfTheArtistShown() {
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// One step forward, so the expected page is that of wallpaper 2's artist.
		activity.findViewById(R.id.botao_proximo_wallpaper).performClick();
		activity.findViewById(R.id.botao_artista).performClick();

		// getNextStartedActivity gives the intent the activity passed to startActivity.
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://artist-two.example/", intent.getDataString());
	}

	@Test
	public void warnsOfNoConnectionOnlyWhenOffline() {
		// With the test's default connectivity a network is connected, so neither creation nor a
		// step may toast.
		final MainActivity online = Robolectric.setupActivity(MainActivity.class);
		online.findViewById(R.id.botao_proximo_wallpaper).performClick();
		assertNull(ShadowToast.getLatestToast());

		final Context phone = RuntimeEnvironment.getApplication();
		// A null active network info is the case checkConnection treats as offline; activities
		// built after this see it.
		shadowOf((ConnectivityManager) phone.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		final String aviso = phone.getString(R.string.no_connection);
		final MainActivity offline = Robolectric.setupActivity(MainActivity.class);
		assertEquals(aviso, ShadowToast.getTextOfLatestToast());
		// The creation toast is cleared, so the next check proves that the step itself warned
		// again.
		ShadowToast.reset();
		offline.findViewById(R.id.botao_proximo_wallpaper).performClick();
		assertEquals(aviso, ShadowToast.getTextOfLatestToast());
	}
}
