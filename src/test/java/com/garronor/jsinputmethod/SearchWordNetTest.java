package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The service's search word: the text before the cursor goes to the stand-in server's report CGI
 * (stubs/StandInServer.java), which answers with the word of its picture store found in it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchWordNetTest {

	@Test
	public void searchWordComesFromTheTextTyped() throws Exception {
		JSInputMethod ime = Robolectric.buildService(JSInputMethod.class).create().get();
		EditText edit = new EditText(ime);
		edit.setText("今天去海边看风景");
		edit.setSelection(edit.length());
		ime.mIC = edit.onCreateInputConnection(new EditorInfo());

		ime.mGetSearchResult = 1;
		MyGetSearchResult search = new MyGetSearchResult();
		search.mMethod = ime;
		search.mContext = ime;
		search.start();
		search.join(20000);

		assertEquals("风景", ime.mSearchWord.toString());
		assertEquals(0, ime.mGetSearchResult);
	}
}
