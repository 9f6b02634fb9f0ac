/*
 * Holds one flag, and its check returns false on every call.
 */
package com.elnorix.Neon.Wallpaper.HD;

public final class FeatureFlags {
	/** The flag is off, so the wallpaper actions are on. */
	public static boolean isEnabled() {
		return false;
	}
}
