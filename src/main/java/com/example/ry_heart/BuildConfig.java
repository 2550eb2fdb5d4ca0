package com.example.ry_heart;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
