/*
 * Builds image URLs from a size folder and a one-based, zero-padded image number, picks the size
 * folder for the device screen, and applies a downloaded bitmap as the system wallpaper.
 */
package com.br.torvelix.jeff.the.killer.wallpapers;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

public class WallpaperHelper {

	public static String RES_240_160 = "240_160";
	public static String RES_480_320 = "480_320";
	public static String RES_640_480 = "640_480";
	public static String RES_960_800 = "960_800";
	public static String RES_960_854 = "960_854";

	public static String IMG_TEMPLATE_URL = "http://wallpapers.example/jtkwall/__RESOLUCAO__/__IMAGEM__.png";

	/**
	 * Called from a worker thread, so the result toast is posted to the UI thread; any exception
	 * from setBitmap shows the error message instead of the success one.
	 */
	public static void defineWallpaper(final Activity activityAtual, final Bitmap imageBitmap) {
		String mensagem;
		final WallpaperManager gerenciador = WallpaperManager.getInstance(activityAtual);
		try {
			gerenciador.setBitmap(imageBitmap);
			mensagem = activityAtual.getString(R.string.success_wallpaper_defined);
		} catch (final Exception e) {
			mensagem = activityAtual.getString(R.string.error_wallpaper_defined);
		}

		final String mensagemFinal = mensagem;
		activityAtual.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activityAtual, mensagemFinal, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static String getResolucaoAdequada(final Activity activity) {
		final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		final Display display = windowManager.getDefaultDisplay();

		int larguraAparelho;

		// uses the longer side of the screen
		if (display.getWidth() >= display.getHeight()) {
			larguraAparelho = display.getWidth();
		} else {
			larguraAparelho = display.getHeight();
		}

		String targetResolution;
		if (larguraAparelho <= 480) {
			targetResolution = RES_480_320;
		} else if (larguraAparelho <= 640) {
			targetResolution = RES_640_480;
		} else if (larguraAparelho <= 800) {
			targetResolution = RES_960_800;
		} else {
			targetResolution = RES_960_854;
		}
		return targetResolution;
	}

	public static String getImagemUrl(final String resolucao, final int numeroImagem) {
		// Index 0 becomes 001 and index 11 becomes 012; the result then replaces both placeholders
		// in the template.
		final String imagemString = String.format("%03d", (numeroImagem + 1));

		return IMG_TEMPLATE_URL.replace("__IMAGEM__", imagemString).replace("__RESOLUCAO__",
				resolucao);
	}

}
