package com.midavel.bafretu.hd.live;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
