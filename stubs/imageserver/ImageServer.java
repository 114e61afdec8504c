// Stand-in for the wallpaper image server, which cannot be had here. It listens on 127.0.0.1 and
// answers /jtkwall/<W>_<H>/<NNN>.png with a W by H PNG of one colour, worked out from NNN; any
// other path gets 404.
package imageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ImageServer {

	private static final Pattern CAMINHO = Pattern.compile("/jtkwall/(\\d{1,4})_(\\d{1,4})/(\\d{3})\\.png");

	/**
	 * Starts a server on a free port and returns its address, e.g. "http://127.0.0.1:40123".
	 */
	public static String start() throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(final HttpExchange troca) throws IOException {
				final Matcher m = CAMINHO.matcher(troca.getRequestURI().getPath());
				if (!m.matches()) {
					troca.sendResponseHeaders(404, -1);
					troca.close();
					return;
				}
				final BufferedImage imagem = new BufferedImage(Integer.parseInt(m.group(1)),
						Integer.parseInt(m.group(2)), BufferedImage.TYPE_INT_RGB);
				final Graphics g = imagem.getGraphics();
				g.setColor(Color.getHSBColor(Integer.parseInt(m.group(3)) * 0.13f, 0.7f, 0.9f));
				g.fillRect(0, 0, imagem.getWidth(), imagem.getHeight());
				final ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(imagem, "png", png);
				troca.getResponseHeaders().set("Content-Type", "image/png");
				troca.sendResponseHeaders(200, png.size());
				troca.getResponseBody().write(png.toByteArray());
				troca.close();
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
