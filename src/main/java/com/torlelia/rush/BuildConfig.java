package com.torlelia.rush;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
