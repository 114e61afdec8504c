package com.br.torvelix.jeff.the.killer.wallpapers;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean(null);
}
