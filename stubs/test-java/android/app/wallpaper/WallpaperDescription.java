package android.app.wallpaper;

/**
 * STAND-IN on the test classpath only, not app code: an API 36 class that Robolectric 4.18's ShadowWallpaperManager names in
 * a method signature. The android-all 15 jar lacks it, so loading WallpaperManager under SDK 35
 * fails with NoClassDefFoundError without this empty class.
 */
public final class WallpaperDescription {
}
