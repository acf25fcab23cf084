package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	Context mContext = RuntimeEnvironment.getApplication();

	// layout, then the ids the activities look up in it with the type they cast each to
	// (activities.md section 4)
	static final Object[][] LAYOUTS = {
		{ R.layout.gridpage, R.id.grid, GridView.class },
		{ R.layout.popup_example, R.id.title, TextView.class, R.id.info, TextView.class },
		{ R.layout.skinchange, R.id.switcher, ImageView.class, R.id.button1, Button.class, R.id.button2, Button.class,
			R.id.button3, Button.class, R.id.button5, Button.class, R.id.button6, Button.class, R.id.button7, Button.class,
			R.id.button8, Button.class, R.id.button9, Button.class, R.id.seek, SeekBar.class,
			R.id.gallery, Gallery.class, R.id.gallery3, Gallery.class },
		{ R.layout.skinchange2, R.id.switcher2, ImageView.class, R.id.button21, Button.class, R.id.button22, Button.class,
			R.id.button23, Button.class, R.id.button4, Button.class, R.id.button5, Button.class, R.id.button6, Button.class,
			R.id.button7, Button.class, R.id.seek2, SeekBar.class, R.id.gallery2, Gallery.class,
			R.id.gallery4, Gallery.class, R.id.surface, SurfaceView.class },
		{ R.layout.skinchange3, R.id.switcher3, ImageView.class, R.id.button31, Button.class, R.id.button32, Button.class,
			R.id.gallery5, Gallery.class },
		{ R.layout.skinchange4, R.id.switcher, ImageView.class, R.id.button1, Button.class, R.id.button2, Button.class,
			R.id.button4, Button.class, R.id.button5, Button.class, R.id.button6, Button.class, R.id.button7, Button.class,
			R.id.seek, SeekBar.class, R.id.gallery, Gallery.class },
		{ R.layout.skinchange5, R.id.switcher, ImageView.class, R.id.button1, Button.class, R.id.button2, Button.class,
			R.id.button3, Button.class, R.id.button4, Button.class, R.id.seek, SeekBar.class,
			R.id.gallery, Gallery.class, R.id.gallery3, Gallery.class },
		{ R.layout.skinchange6, R.id.switcher, ImageView.class, R.id.button1, Button.class, R.id.button2, Button.class,
			R.id.button4, Button.class, R.id.button5, Button.class, R.id.seek, SeekBar.class,
			R.id.gallery, Gallery.class, R.id.gallery3, Gallery.class },
		{ R.layout.skinchange8, R.id.button1, Button.class, R.id.button2, Button.class, R.id.button4, Button.class,
			R.id.button5, Button.class, R.id.button6, Button.class, R.id.button7, Button.class, R.id.button8, Button.class,
			R.id.button9, Button.class, R.id.gallery, Gallery.class, R.id.gallery2, Gallery.class,
			R.id.seek, SeekBar.class, R.id.seek2, SeekBar.class },
		{ R.layout.skinchange9, R.id.switcher, ImageView.class, R.id.button1, Button.class, R.id.button2, Button.class,
			R.id.button3, Button.class, R.id.button5, Button.class, R.id.button6, Button.class, R.id.button7, Button.class,
			R.id.button8, Button.class, R.id.seek, SeekBar.class, R.id.seek2, SeekBar.class, R.id.gallery2, Gallery.class },
		{ R.layout.skinchange10, R.id.button1, Button.class, R.id.button2, Button.class, R.id.button3, Button.class,
			R.id.button5, Button.class, R.id.button6, Button.class, R.id.gallery, Gallery.class,
			R.id.gallery2, Gallery.class, R.id.seek, SeekBar.class, R.id.seek2, SeekBar.class },
		{ R.layout.skinchange12, R.id.button1, Button.class, R.id.button2, Button.class, R.id.button3, Button.class,
			R.id.button5, Button.class, R.id.button6, Button.class, R.id.button7, Button.class, R.id.button8, Button.class,
			R.id.button9, Button.class, R.id.button10, Button.class, R.id.adview, ImageView.class,
			R.id.gallery, Gallery.class },
		{ R.layout.skinchange13, R.id.switcher, ImageView.class, R.id.button1, Button.class, R.id.button2, Button.class,
			R.id.button3, Button.class, R.id.button5, Button.class, R.id.button6, Button.class, R.id.button7, Button.class,
			R.id.button8, Button.class },
		{ R.layout.skinchange14, R.id.button1, Button.class, R.id.button2, Button.class, R.id.button3, Button.class,
			R.id.button5, Button.class, R.id.button6, Button.class, R.id.gallery, Gallery.class },
	};

	@Test
	public void everyLayoutHoldsTheViewsItsActivityCasts() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		for (Object[] row : LAYOUTS) {
			String name = mContext.getResources().getResourceEntryName((Integer) row[0]);
			View root = inflater.inflate((Integer) row[0], null);
			// laid out on a 480 x 800 screen, every view the activity uses must get a size
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			for (int i = 1; i < row.length; i += 2) {
				View v = root.findViewById((Integer) row[i]);
				String id = name + "/" + mContext.getResources().getResourceEntryName((Integer) row[i]);
				assertNotNull(id, v);
				assertTrue(id + " is " + v.getClass().getSimpleName(), ((Class<?>) row[i + 1]).isInstance(v));
				assertTrue(id + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
			}
		}
	}

	@Test
	public void everyDrawableIsABitmapWithASizeAndTheSkinPreviewsKeepTheirIds() throws Exception {
		Resources r = mContext.getResources();
		for (Field f : R.drawable.class.getFields()) {
			Object d = r.getDrawable(f.getInt(null));
			assertTrue(f.getName(), d instanceof BitmapDrawable);
			Bitmap b = ((BitmapDrawable) d).getBitmap();
			assertTrue(f.getName(), b.getWidth() > 0 && b.getHeight() > 0);
		}
		// SkinActivity decodes the five colour-skin previews by number
		int[] pinned = { R.drawable.ordskin_default, R.drawable.ordskin_blue, R.drawable.ordskin_green,
				R.drawable.ordskin_pink, R.drawable.ordskin_black };
		for (int i = 0; i < 5; i++) {
			assertEquals(2130837962 + i, pinned[i]);
			assertNotNull(BitmapFactory.decodeResource(r, 2130837962 + i));
		}
	}

	@Test
	public void keyboardsHaveTheKeysTheViewIndexes() {
		Keyboard nine = new Keyboard(mContext, R.xml.shuzi_sm);
		List<Keyboard.Key> keys = nine.getKeys();
		assertEquals(22, keys.size());
		// the keys start below the candidate row
		assertEquals(mContext.getResources().getDimensionPixelSize(R.dimen.candidate_line_height), keys.get(0).y);
		// digit keys are the size of key 1; 16|17 sit under 11, 18 under 12, 19|20 under 13, 21 under 14
		for (int i : new int[] { 2, 3, 6, 7, 8, 11, 12, 13 })
			assertEquals(keys.get(1).width, keys.get(i).width);
		assertEquals(keys.get(11).x, keys.get(16).x);
		assertEquals(keys.get(11).x + keys.get(11).width, keys.get(17).x + keys.get(17).width);
		assertEquals(keys.get(12).x, keys.get(18).x);
		assertEquals(keys.get(13).x + keys.get(13).width, keys.get(20).x + keys.get(20).width);
		assertEquals(keys.get(14).x, keys.get(21).x);
		assertEquals(22, new Keyboard(mContext, R.xml.shuzi_lm).getKeys().size());

		keys = new Keyboard(mContext, R.xml.qwerty_sm).getKeys();
		assertEquals(37, keys.size());
		String letters = "qwertyuiopasdfghjkl zxcvbnm";
		for (int i = 0; i < 27; i++) {
			if (i == 19)
				continue;
			assertEquals(letters.charAt(i), keys.get(i).codes[0]);
			assertTrue(keys.get(i).icon instanceof BitmapDrawable);
		}
		assertEquals(-5, keys.get(36).codes[0]);

		keys = new Keyboard(mContext, R.xml.edit).getKeys();
		int[] codes = { -111, 50, 51, 52, 53, 54, 55, 56, 57 };
		assertEquals(codes.length, keys.size());
		for (int i = 0; i < codes.length; i++)
			assertEquals(codes[i], keys.get(i).codes[0]);
	}
}
