package com.example.photoproject;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
