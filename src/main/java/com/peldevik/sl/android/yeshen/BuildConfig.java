package com.peldevik.sl.android.yeshen;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
