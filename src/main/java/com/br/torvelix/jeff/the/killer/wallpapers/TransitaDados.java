/*
 * Holds the app's shared static data: a list of artist page URLs, whose order and size set how
 * many wallpapers there are, and a wallpaper map that is only stored and returned.
 */
package com.br.torvelix.jeff.the.killer.wallpapers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransitaDados {

	private static Map<Integer, List<Integer>> wallpapers;

	private static List<String> artistas = new ArrayList<String>();

	public static void montarDados() {
		// The list is filled only while the map is null, and cleared first, so repeated calls from
		// onCreate add no duplicates.
		if (wallpapers == null) {
			artistas.clear();

			artistas.add("http://artist-one.example/");
			artistas.add("http://artist-two.example/");
			artistas.add("http://artist-three.example/");
			artistas.add("http://artist-four.example/");
			artistas.add("http://artist-five.example/");
		}
	}

	public static Map<Integer, List<Integer>> getWallpapers() {
		return wallpapers;
	}

	public static void setWallpapers(final Map<Integer, List<Integer>> wallpapers) {
		TransitaDados.wallpapers = wallpapers;
	}

	public static List<String> getArtistas() {
		return artistas;
	}

	public static void setArtistas(final List<String> artistas) {
		TransitaDados.artistas = artistas;
	}

}
