package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	Context mContext = RuntimeEnvironment.getApplication();

	@Test
	public void theSkinPreviewsKeepTheirIds() throws Exception {
		Resources r = mContext.getResources();
		// SkinActivity decodes the five colour-skin previews by number
		int[] pinned = { R.drawable.ordskin_default, R.drawable.ordskin_blue, R.drawable.ordskin_green,
				R.drawable.ordskin_pink, R.drawable.ordskin_black };
		for (int i = 0; i < 5; i++) {
			assertEquals(2130837962 + i, pinned[i]);
			assertNotNull(BitmapFactory.decodeResource(r, 2130837962 + i));
		}
	}
}
