/*
 * Robolectric tests of WallpaperHelper. A choose click fetches the shown image from a local
 * ImageServer and sets it as the system wallpaper at the screen's resolution. The resolution
 * string follows the longer side of the screen. A refused set ends in the error toast.
 * RefusingWallpaperManager is installed, through @Config, only for that last test.
 */
package com.br.torvelix.jeff.the.killer.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;

import imageserver.ImageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	/** A phone that refuses to set the wallpaper. */
	@Implements(WallpaperManager.class)
	public static class RefusingWallpaperManager extends ShadowWallpaperManager {
		/**
		 * Every set throws SecurityException; the test expects defineWallpaper to turn that
		 * failure into the error toast.
		 */
		@Implementation
		@Override
		protected int setBitmap(final Bitmap bitmap, final Rect crop, final boolean backup, final int which) {
			throw new SecurityException("refused");
		}
	}

	@Test
	public void chooseSetsTheShownWallpaperAtTheScreensResolution() throws Exception {
		WallpaperHelper.IMG_TEMPLATE_URL = WallpaperHelper.IMG_TEMPLATE_URL.replaceFirst("http://[^/]+", ImageServer.start());
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.botao_proximo_wallpaper).performClick();
		activity.findViewById(R.id.botao_escolhe_wallpaper).performClick();

		// The set completes off the main thread, so this polls up to 200 times, 50 ms apart (about
		// 10 s). Each pass idles the main looper so queued UI work, such as closing the dialog and
		// showing the toast, runs; the loop stops once the dialog is gone.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(activity.getString(R.string.success_wallpaper_defined), ShadowToast.getTextOfLatestToast());
		final Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// 480 by 320 matches the 480_320 size the default test screen gets, which ImageServer
		// draws as a PNG of that width and height.
		assertEquals(480, wallpaper.getWidth());
		assertEquals(320, wallpaper.getHeight());
	}

	@Test
	public void resolutionFollowsTheLongerSideOfTheScreen() {
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
		// Pairs are width, height; the longer side chooses the size. 480 gives 480_320, 481 and
		// 640 give 640_480, 641 and 800 give 960_800, and 300 by 801 gives 960_854, showing that
		// height counts when it is longer.
		final int[][] telas = { { 480, 300 }, { 481, 300 }, { 640, 300 }, { 641, 300 }, { 800, 300 }, { 300, 801 } };
		final String[] esperadas = { "480_320", "640_480", "640_480", "960_800", "960_800", "960_854" };
		for (int i = 0; i < telas.length; i++) {
			display.setWidth(telas[i][0]);
			display.setHeight(telas[i][1]);
			assertEquals(esperadas[i], WallpaperHelper.getResolucaoAdequada(activity));
		}
	}

	@Test
	@Config(shadows = RefusingWallpaperManager.class)
	public void aRefusedWallpaperShowsTheErrorToast() {
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The bitmap is null; the refusing shadow throws without looking at it.
		WallpaperHelper.defineWallpaper(activity, null);
		// Runs work queued on the main looper, so the toast exists before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.error_wallpaper_defined), ShadowToast.getTextOfLatestToast());
	}
}
