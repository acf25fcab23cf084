package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.TabHost;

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
	static final int SKIN_PNGS = 161;

	static SkinActivity pick(int position) {
		SkinActivity a = Robolectric.buildActivity(SkinActivity.class).setup().get();
		TabHost tabs = a.getTabHost();
		tabs.setCurrentTab(3);
		((Gallery) a.findViewById(R.id.gallery5)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		a.mButton31.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		return a;
	}

	static int profile(SkinActivity a, int offset) throws Exception {
		RandomAccessFile file = new RandomAccessFile(new File(a.getFilesDir(), "profile.bin"), "r");
		file.seek(offset);
		int b = file.read();
		file.close();
		return b;
	}

	@Test
	public void greenSkinIsDownloadedInStepsAndUnpacked() throws Exception {
		SkinActivity a = pick(2);
		assertEquals(SKIN_PNGS, new File(a.getFilesDir(), "green/drawable").list().length);
		assertEquals(SKIN_PNGS, new File(a.getFilesDir(), "green/drawableh").list().length);
		Bitmap key = BitmapFactory.decodeFile(a.getFilesDir() + "/green/drawableh/a1.png");
		// a1 is 36x50 in the bundled drawables and 1.5 times that in drawableh
		assertEquals(54, key.getWidth());
		assertEquals(1, profile(a, 310));
		assertEquals(2, profile(a, 220));
	}

	@Test
	public void blueSkinComesInTwentyParts() throws Exception {
		SkinActivity a = pick(1);
		assertEquals(20, a.mProgress);
		assertEquals(SKIN_PNGS, new File(a.getFilesDir(), "blue/drawable").list().length);
		assertEquals(SKIN_PNGS, new File(a.getFilesDir(), "blue/drawableh").list().length);
		assertEquals(1, profile(a, 221));
		assertEquals(1, profile(a, 220));
	}
}
