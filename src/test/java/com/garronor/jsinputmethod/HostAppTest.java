package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.inputmethod.EditorInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The features tied to the app being typed into and to the sentence being written, with the
 * service bound to an editor of that app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class HostAppTest {

	@Test
	public void qqSendKeyCommitsAndPerformsTheEditorAction() {
		ImeHarness h = new ImeHarness("com.tencent.mobileqq");
		h.mEditorInfo.imeOptions = EditorInfo.IME_ACTION_SEND;
		int[] action = { -1 };
		h.mEdit.setOnEditorActionListener((v, id, e) -> {
			action[0] = id;
			return true;
		});
		JSInputMethodTest.type(h, "94664");
		h.draw();
		h.tapCode(-4);
		assertEquals("中", h.text());
		assertEquals(EditorInfo.IME_ACTION_SEND, action[0]);
		assertEquals(0, h.mMethod.mGetWord.m_iPinyinPhase);
	}

	// weibo's send key: over 140 characters it cuts to 140, else it sends through the editor's
	// action, also from a multi-line editor (the harness's)
	@Test
	public void longWeiboTextShowsThe140HintWhichCutsIt() {
		ImeHarness h = new ImeHarness("com.sina.weibo");
		int[] action = { -1 };
		h.mEdit.setOnEditorActionListener((v, id, e) -> {
			action[0] = id;
			return true;
		});
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 150; i++)
			s.append('好');
		h.mEdit.setText(s);
		h.mEdit.setSelection(150);
		h.mMethod.onUpdateSelection(0, 0, 150, 150, -1, -1);
		assertEquals(1, h.mMethod.mShowShan140);
		h.tapCode(-4);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ImeHarness.idle();
		assertEquals(140, h.text().length());
		assertEquals(0, h.mMethod.mShowShan140);
		h.tapCode(-4);
		assertEquals(140, h.text().length());
		assertEquals(h.mEditorInfo.imeOptions & EditorInfo.IME_MASK_ACTION, action[0]);
	}

	@Test
	public void confusableCharacterIsFlaggedAndCorrected() {
		ImeHarness h = new ImeHarness();
		JSInputMethodTest.type(h, "82636");
		assertEquals("他们", h.mMethod.list.get(0));
		assertEquals(1, h.mMethod.mCheckSentense);
		// the enter key shows the pair
		h.tapCode(10);
		assertEquals("她们", h.mMethod.list.get(0));
		assertEquals(1, h.mMethod.mCheckSentense);
		h.tapCode(32);
		assertEquals("她们", h.text());
	}

	// 重 picked for chong, then 来: the full keyboard's 。 ends the sentence, which is learned
	// under the reading typed
	@Test
	public void sentenceEndLearnsItsWordsAsTyped() {
		ImeHarness h = JSInputMethodTest.full();
		JSInputMethodTest.type(h, "chong");
		h.draw();
		Rect r = h.mMethod.mCandidateView.mRectList[h.mMethod.list.indexOf("重")];
		h.tap(r.centerX(), r.centerY());
		JSInputMethodTest.type(h, "lai ");
		h.tapCode('.');
		assertEquals("重来。", h.text());
		GetWord g = h.mMethod.mGetWord;
		String s = "";
		for (ZI_STRUCT w : g.mUserList)
			s += g.GetText(w.iIndexList, w.iLen) + g.mPinyinTable[g.m_pwPin[w.iIndexList[0]]];
		assertEquals("重来chong", s);
	}

	@Test
	public void ratingPromptOpensMyActivity8AndRecordsItsDay() throws Exception {
		ImeHarness h = new ImeHarness();
		assertEquals(1, h.mMethod.mForcePingjia);
		h.draw();
		h.tap(h.mView.getWidth() - h.mMethod.mCandidateView.mBitmapClose.getWidth() - 15, 5);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MyActivity8.class.getName(), intent.getComponent().getClassName());
		assertEquals("pingjia", intent.getStringExtra("type"));
		RandomAccessFile f = new RandomAccessFile(new File(h.mMethod.getFilesDir(), "profile.bin"), "r");
		f.seek(402);
		int day = f.read() + f.read() * 256;
		f.close();
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), day);
		h.mMethod.onStartInputView(h.mEditorInfo, false);
		assertEquals(0, h.mMethod.mForcePingjia);
	}
}
