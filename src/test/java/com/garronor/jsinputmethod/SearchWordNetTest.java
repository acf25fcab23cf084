package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The search word: in a search editor the comma ending a sentence sends the text before the
 * cursor to the stand-in server (stubs/StandInServer.java), which answers with a picture word in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class SearchWordNetTest {

	static void await(ImeHarness h) throws Exception {
		for (int i = 0; i < 200 && h.mMethod.mGetSearchResult != 0; i++)
			Thread.sleep(100);
	}

	@Test
	public void searchWordComesFromTheTextTyped() throws Exception {
		ImeHarness h = new ImeHarness();
		h.mEditorInfo.imeOptions = EditorInfo.IME_ACTION_SEARCH;
		h.mMethod.onStartInputView(h.mEditorInfo, false);
		JSInputMethodTest.type(h, "24364744");
		h.tapCode(32);
		h.tapKey(0);
		await(h);
		assertEquals("城市", h.mMethod.mSearchWord.toString());
		// the full keyboard's comma too
		PanelsTest.tapCell(PanelsTest.openPanel(h), 1);
		JSInputMethodTest.type(h, "fengjing,");
		await(h);
		assertEquals("风景", h.mMethod.mSearchWord.toString());
		// a sentence with no word found shows none
		for (int i = 0; i < 6; i++)
			h.tapCode(-5);
		JSInputMethodTest.type(h, "mingtian,");
		await(h);
		assertEquals("明天，", h.text());
		assertNull(h.mMethod.mSearchWord);
	}
}
