package com.vallanor.edotmcht;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
