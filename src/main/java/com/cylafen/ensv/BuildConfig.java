package com.cylafen.ensv;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
