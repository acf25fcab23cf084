package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.Gallery;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Colour skins of SkinActivity's "普通皮肤" tab, downloaded from /androidskin/ of the stand-in
 * server (stubs/StandInServer.java) and unpacked where the keyboard view reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinDownloadNetTest {

	// the PNG names the keyboard view loads (stubs/data/skin-names.txt has one line each)
	static final int SKIN_PNGS = 201;

	// one tap on the tab's button, then the download's steps
	static void confirm(SkinActivity a) {
		shadowOf(Looper.getMainLooper()).idle();
		a.mButton31.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	static int profile(SkinActivity a, int offset) throws Exception {
		RandomAccessFile file = new RandomAccessFile(new File(a.getFilesDir(), "profile.bin"), "r");
		file.seek(offset);
		int b = file.read();
		file.close();
		return b;
	}

	// the panel's 夜间模式 (更多 page, cell 2) opens the skin screen while the black skin is missing
	@Test
	public void nightModeDownloadsTheBlackSkinInStepsWithOneTap() throws Exception {
		ImeHarness h = new ImeHarness();
		PinyinView v = PanelsTest.openPanel(h);
		PanelsTest.tapCell(v, 15);
		PanelsTest.tapCell(v, 2);
		Intent i = shadowOf(h.mActivity.getApplication()).getNextStartedActivity();
		SkinActivity a = Robolectric.buildActivity(MyActivity.class, i).setup().get();
		confirm(a);
		assertEquals(SKIN_PNGS, new File(a.getFilesDir(), "black/drawable").list().length);
		assertEquals(SKIN_PNGS, new File(a.getFilesDir(), "black/drawableh").list().length);
		// a1 is 36x50 in the bundled drawables and 1.5 times that in drawableh
		assertEquals(54, BitmapFactory.decodeFile(a.getFilesDir() + "/black/drawableh/a1.png").getWidth());
		assertEquals(1, profile(a, 324));
		assertEquals(1, profile(a, 325));
	}

	@Test
	public void blueSkinComesInTwentyParts() throws Exception {
		SkinActivity a = Robolectric.buildActivity(SkinActivity.class).setup().get();
		a.getTabHost().setCurrentTab(3);
		((Gallery) a.findViewById(R.id.gallery5)).setSelection(1);
		confirm(a);
		assertEquals(20, a.mProgress);
		assertEquals(SKIN_PNGS, new File(a.getFilesDir(), "blue/drawable").list().length);
		assertEquals(SKIN_PNGS, new File(a.getFilesDir(), "blue/drawableh").list().length);
		assertEquals(1, profile(a, 221));
		assertEquals(1, profile(a, 220));
	}
}
