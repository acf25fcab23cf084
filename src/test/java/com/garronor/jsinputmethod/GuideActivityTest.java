package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
	GuideActivity mGuide;

	@Before
	public void start() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
		mGuide = Robolectric.buildActivity(GuideActivity.class).setup().get();
	}

	static void texts(View v, List<String> out) {
		if (v instanceof TextView)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	byte at(int offset) throws Exception {
		RandomAccessFile f = new RandomAccessFile(new File(mGuide.getFilesDir(), "profile.bin"), "r");
		f.seek(offset);
		byte b = f.readByte();
		f.close();
		return b;
	}

	@Test
	public void showsTheFiveStepsAndTogglesKeyboardAndNarrowMode() throws Exception {
		List<String> shown = new ArrayList<String>();
		texts(mGuide.getWindow().getDecorView(), shown);
		for (String step : new String[] { "第一步", "第二步", "第三步", "第四步", "第五步" })
			assertTrue(step, shown.stream().anyMatch(s -> s.startsWith(step)));
		assertTrue(shown.contains("打开输入法切换菜单"));

		mGuide.button3.performClick();
		assertEquals(1, at(211));
		assertEquals("全键盘", mGuide.button3.getText().toString());
		mGuide.button3.performClick();
		assertEquals(0, at(211));
		assertEquals("九宫格", mGuide.button3.getText().toString());

		mGuide.button4.performClick();
		assertEquals(1, at(308));
		assertEquals(0x5f, at(312));
		assertEquals("打开", mGuide.button4.getText().toString());
		mGuide.button4.performClick();
		assertEquals(0, at(308));
		assertEquals("关闭", mGuide.button4.getText().toString());
	}
}
