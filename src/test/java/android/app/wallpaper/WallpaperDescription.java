// Robolectric 4.18.1's wallpaper shadow names this SDK 36 type (its issue 11520), which SDK 35
// lacks: without this empty stand-in on the test class path, WallpaperManager can't load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
