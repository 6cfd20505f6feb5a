package android.app.wallpaper;

/**
 * Stand-in for Android 16's WallpaperDescription, absent from the Android 15 classes the tests run on:
 * Robolectric's WallpaperManager shadow names it, and without it droidparts' system-service injection
 * (MyBaseAdapter's LayoutInflater) cannot start.
 */
public final class WallpaperDescription {
}
