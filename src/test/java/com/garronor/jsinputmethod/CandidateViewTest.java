package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The candidate view's own line: a tap on a candidate commits that candidate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CandidateViewTest {

	@Test
	public void tapOnSecondCandidateCommitsIt() {
		ImeHarness h = new ImeHarness();
		for (char c : "94664".toCharArray())
			h.tapCode(c);
		CandidateView cv = h.mMethod.mCandidateView;
		String second = cv.mSuggestions.get(1);
		assertEquals(second, h.mMethod.list.get(1));

		// Just inside the right end of candidate 1, past its text and within its gap.
		int x = cv.mWordX[1] + cv.mWordWidth[1] - 2;
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, 10, 0);
		cv.onTouchEvent(down);
		cv.onTouchEvent(up);
		down.recycle();
		up.recycle();

		assertEquals(second, h.text());
	}
}
