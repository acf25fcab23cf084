package com.garronor.jsinputmethod;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
