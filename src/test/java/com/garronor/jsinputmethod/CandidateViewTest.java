package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;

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
		JSInputMethodTest.type(h, "94664");
		CandidateView cv = h.mMethod.mCandidateView;
		String second = cv.mSuggestions.get(1);
		assertEquals(second, h.mMethod.list.get(1));

		// Just inside the right end of candidate 1, past its text and within its gap.
		ImeHarness.tap(cv, cv.mWordX[1] + cv.mWordWidth[1] - 2, 10);

		assertEquals(second, h.text());
	}
}
