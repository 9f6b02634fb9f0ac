// Test-only: Robolectric 4.18.1's WallpaperManager shadow names this API-36 class, which SDK 35 lacks.
package android.app.wallpaper;

/**
 * Left empty; none of the shown tests refer to it.
 */
public class WallpaperDescription {
}
