package com.jalnero.atrance;

/**
 * 
 * Stores build variables at compile time. Currently
 * only the "DEBUG" flag is stored telling if the current is debug or not
 * 
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
