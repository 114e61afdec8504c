/*
 * Shows one wallpaper at a time as a preview in a WebView, lets the user step through them with
 * buttons or a tap on the preview, and sets the current one as the device wallpaper. The
 * zero-based index picks the preview URL through WallpaperHelper, the artist link from
 * TransitaDados and the page counter. Setting a wallpaper shows a blocking progress dialog,
 * downloads the screen-sized image on a separate thread, then hides the dialog on the UI thread.
 * The ad banner is paused, resumed and destroyed along with the activity.
 */
package com.br.torvelix.jeff.the.killer.wallpapers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainActivity extends Activity {
	/**
	 * Zero-based position in TransitaDados.getArtistas(); it also numbers the image file and is
	 * read by the download thread.
	 */
	public int indiceWallpaperAtual = 0;
	public WebView targetView;
	public ProgressDialog dialog;
	public TextView paginacao;
	private static int CLICK_COUNTER = 0;
	private AdView adView;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);

		ConnectionHelper.checkConnection(this);

		carregaBanner();
		
		// Must run before alteraAlvoTargetView, because the page counter and the wraparound use
		// the size of the artist list.
		TransitaDados.montarDados();

		// Both views must be found before iniciaBotoes attaches a listener to targetView and
		// before the first preview loads.
		this.targetView = findViewById(R.id.wallpaper_exibido);
		paginacao = findViewById(R.id.text_paginacao);

		iniciaBotoes();

		alteraAlvoTargetView();
	}

	private void carregaBanner() {
		adView = new AdView(this);
    	adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    	adView.setAdSize(AdSize.BANNER);
		
		LinearLayout mainLayout = findViewById(R.id.banner_holder);
		mainLayout.addView(adView);
		
    	final AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
	}

	private void iniciaBotoes() {
		Button chooseWall = findViewById(R.id.botao_escolhe_wallpaper);
		chooseWall.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				defineWallpaper();
			}
		});

		final Button artista = findViewById(R.id.botao_artista);
		artista.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				visitaSiteArtista();
			}
		});

		final Button previousWall = findViewById(R.id.botao_anterior_wallpaper);
		previousWall.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				percorreImagem(false);
				alteraAlvoTargetView();
			}
		});
		final Button nextWall = findViewById(R.id.botao_proximo_wallpaper);
		nextWall.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				percorreImagem(true);
				alteraAlvoTargetView();
			}
		});
		this.targetView.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				percorreImagem(true);
				alteraAlvoTargetView();
			}
		});
	}

	public void defineWallpaper() {
		ConnectionHelper.checkConnection(this);
		
		exibeLoading();
		
		final Thread thread = new Thread(new Runnable() {
			public void run() {
				threadRequest();
			}

		});
		thread.start();
	}

	/**
	 * Moves the index one step and wraps it into range; with five entries, forward from 4 reaches
	 * 5 and becomes 0, and back from 0 reaches -1 and becomes 4.
	 */
	private void percorreImagem(final boolean proximo) {
		CLICK_COUNTER++;
		
		ConnectionHelper.checkConnection(this);

		if (proximo) {
			indiceWallpaperAtual++;
		} else {
			indiceWallpaperAtual--;
		}

		// wrap around at both ends of the list
		if (indiceWallpaperAtual == TransitaDados.getArtistas().size()) {
			indiceWallpaperAtual = 0;
		} else if (indiceWallpaperAtual < 0) {
			indiceWallpaperAtual = (TransitaDados.getArtistas().size() - 1);
		}
	}

	private void alteraAlvoTargetView() {
		exibeLoading();
		
		// stretches the image over the whole WebView
		final String htmlCode = "<html><head></head><body><div style='width:100%25;height:100%25;position:fixed;left:0px;top:0px;z-index:-1;right:0px'><img style='width:100%25;height:100%25;' src='__IMAGEURL__' alt=''/></div></body></html>";
		// The preview always uses the 480_320 size, whatever the screen; index 0 fills in image
		// 001.
		final String webviewContent = htmlCode.replace("__IMAGEURL__", WallpaperHelper.getImagemUrl(WallpaperHelper.RES_480_320, this.indiceWallpaperAtual));
		
		// The dialog opened by exibeLoading stays up until the page finishes loading.
		targetView.setWebViewClient(new WebViewClient() {
			   public void onPageFinished(final WebView view, final String url) {
				   escondeLoading();
			   }
		});
		
		targetView.loadData(webviewContent, "text/html", null);
		
		// Integer addition runs before the string joins, so index 0 of five entries shows 1/5.
		paginacao.setText(indiceWallpaperAtual + 1 + "/" + TransitaDados.getArtistas().size());
	}
	
	private void exibeLoading() {	
		// Indeterminate and not cancelable, so only escondeLoading closes it.
		dialog = ProgressDialog.show(MainActivity.this, getText(R.string.wallpaper_loading_title), getText(R.string.wallpaper_loading), true, false);
	}

	/**
	 * Any exception from dismiss is ignored, so this can be called from onDestroy and from both
	 * load paths.
	 */
	private void escondeLoading() {
		try{
			dialog.dismiss();
		}catch(Exception e){

		}
	}

	protected void visitaSiteArtista() {		
		// The artist URL is taken at the same index as the image, so the list order must match the
		// image numbering.
		final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(TransitaDados.getArtistas().get(indiceWallpaperAtual)));
		startActivity(browserIntent);
	}

	/**
	 * Runs on the worker thread: picks the size for this screen, downloads and sets the wallpaper,
	 * which posts its own toast, and only then posts the dialog dismissal to the UI thread.
	 */
	public void threadRequest() {
		final String url = WallpaperHelper.getImagemUrl(WallpaperHelper.getResolucaoAdequada(this), indiceWallpaperAtual);
		final Bitmap wallpaper = getBitmapFromURL(url);
		WallpaperHelper.defineWallpaper(MainActivity.this, wallpaper);
		runOnUiThread(new Runnable() {
			public void run() {
				escondeLoading();
			}
		});
	}

	/**
	 * Blocks on the network; the buffered entity reads the whole response into memory before
	 * decoding. Returns null when the request, the read or the decode fails, and the connection
	 * manager is shut down in every case.
	 */
	public Bitmap getBitmapFromURL(final String url) {
		Bitmap bm = null;
		final HttpClient httpclient = new DefaultHttpClient();

		try {
			final HttpGet httpRequest = new HttpGet(URI.create(url));
			final HttpResponse response = httpclient.execute(httpRequest);

			final HttpEntity entity = response.getEntity();
			final BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
			final InputStream in = bufHttpEntity.getContent();
			bm = BitmapFactory.decodeStream(in);
		} catch (final Exception e) {
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return bm;
	}
	
	@Override
	public void onPause() {
	    adView.pause();
	    super.onPause();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    adView.resume();
	}
	
	@Override
	public void onDestroy() {
		// Closes any open dialog before the window goes away.
		escondeLoading();
		adView.destroy();
	    super.onDestroy();
	}
		
}
