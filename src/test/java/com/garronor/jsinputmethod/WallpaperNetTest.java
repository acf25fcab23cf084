package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.Button;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Wallpaper downloads of GalleryActivity2, GalleryActivity3 and SkinActivity from
 * /download/skin/wallpaper/ of the stand-in server (stubs/StandInServer.java, 960x800 pictures).
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperNetTest {

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// what the activity stored under /sdcard/garronor/wall, as the width of the picture
	static int wallWidth(String name) {
		return BitmapFactory.decodeFile("/sdcard/garronor/wall/" + name + ".jpg").getWidth();
	}

	@Before
	public void sdcard() {
		// the phone's SD card; the activities make garronor/wall under it
		new File("/sdcard/garronor/wall").mkdirs();
		for (String name : new String[] {"fullskin_2001", "fullscreen_2001", "tran_0006"})
			new File("/sdcard/garronor/wall/" + name + ".jpg").delete();
	}

	@Test
	public void gallery2SetsTheFirstPictureAsWallpaper() {
		GalleryActivity2 a = Robolectric.buildActivity(GalleryActivity2.class).setup().get();
		((Button) a.findViewById(R.id.button1)).performClick();
		idle(200);
		assertEquals(960, wallWidth("fullskin_2001"));
		assertEquals("设置完成，也可开启壁纸摇一摇，便捷更改壁纸", ShadowToast.getTextOfLatestToast());
	}

	// the companion wallpaper app, which the "set as wallpaper" buttons ask for first (ShowSkinAd)
	static void installSkinApp(Context c) {
		PackageInfo companion = new PackageInfo();
		companion.packageName = "com.smartjinshouskin.skin";
		shadowOf(c.getPackageManager()).installPackage(companion);
		ComponentName main = new ComponentName(companion.packageName, "Main");
		shadowOf(c.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(c.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	@Test
	public void gallery3SetsTheFullScreenSkinAsWallpaperOnceTheCompanionAppIsThere() {
		GalleryActivity3 a = Robolectric.buildActivity(GalleryActivity3.class).setup().get();
		((Button) a.findViewById(R.id.button6)).performClick();
		idle(200);
		assertFalse(new File("/sdcard/garronor/wall/fullscreen_2001.jpg").exists());
		installSkinApp(a);
		((Button) a.findViewById(R.id.button6)).performClick();
		idle(200);
		assertEquals(960, wallWidth("fullscreen_2001"));
	}

	// "设为壁纸" on SkinActivity's first tab
	@Test
	public void skinActivitySetsTheTransparentSkinAsWallpaper() {
		SkinActivity a = Robolectric.buildActivity(SkinActivity.class).setup().get();
		installSkinApp(a);
		((Button) a.findViewById(R.id.button5)).performClick();
		idle(200);
		assertEquals(960, wallWidth("tran_0006"));
	}
}
