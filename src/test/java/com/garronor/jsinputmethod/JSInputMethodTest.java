package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Rect;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The service bound to an editor, typed through touches on the keyboard view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class JSInputMethodTest {

	static byte profileAt(int offset) throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		RandomAccessFile f = new RandomAccessFile(new File(c.getFilesDir(), "profile.bin"), "r");
		f.seek(offset);
		byte b = f.readByte();
		f.close();
		return b;
	}

	// through the function panel's switch (cell 1)
	static ImeHarness full() {
		ImeHarness h = new ImeHarness();
		PanelsTest.tapCell(PanelsTest.openPanel(h), 1);
		return h;
	}

	static void type(ImeHarness h, String keys) {
		for (char c : keys.toCharArray())
			h.tapCode(c);
	}

	@Test
	public void nineKeyPinyinCommitsFirstCandidate() {
		ImeHarness h = new ImeHarness();
		assertSame(h.mMethod.mAbcKeyboard, h.mView.getKeyboard());
		type(h, "94664");
		assertEquals(1, h.mMethod.mGetWord.m_iPinyinPhase);
		assertEquals("中", h.mMethod.list.get(0));
		assertEquals("", h.text());
		// the draw lays out the candidate line; its rects keep the smaller y in bottom
		h.draw();
		Rect first = h.mMethod.mCandidateView.mRectList[0];
		h.tap(first.centerX(), first.centerY());
		assertEquals("中", h.text());
		h.tapCode(-206);
		assertEquals(2, h.mMethod.mDrawFunc);
	}

	// the 1 key splits the pinyin at the end of the input
	@Test
	public void splitKeyEndsTheSyllable() {
		ImeHarness h = new ImeHarness();
		type(h, "94");
		h.tapCode(-111);
		type(h, "26");
		assertEquals("西安", h.mMethod.list.get(0));
	}

	// ，ends the sentence: the candidate line's take-back button is gone, a tap there restores nothing;
	// then key 29 composing: restore takes back this input's commit; editing the pinyin: cursor left/right;
	// after a commit (association) key 19, drawn as 设置, opens the panel
	@Test
	public void fullKeyboardPinyinCommitsFirstCandidate() throws Exception {
		ImeHarness h = full();
		type(h, "haibian ,");
		assertEquals("海边，", h.text());
		h.draw();
		h.tap(h.mMethod.mCandidateView.mBitmapClose.getWidth() * 3 / 2, 5);
		assertEquals("海边，", h.text());
		assertEquals(0, h.mMethod.mGetWord.m_iPinyinPhase);
		type(h, "mama ");
		assertEquals(2, h.mMethod.mGetWord.m_iPinyinPhase);
		assertNotEquals(2, h.mMethod.mDrawFunc);
		h.tapCode(-1);
		assertEquals(2, h.mMethod.mDrawFunc);
		type(h, "nihaoshijie ");
		assertEquals("海边，妈妈你好", h.text());
		h.tapCode(-2);
		assertEquals("海边，妈妈", h.text());
		assertEquals(11, h.mMethod.mGetWord.inputList.iInputList[0].iLen);
		h.tapCode(-211);
		h.tapCode(-2);
		h.tapCode(-2);
		h.tapCode(10);
		assertEquals(10, h.mMethod.mGetWord.m_iPinyinPos);
	}

	@Test
	public void englishMultiTapAndLetterCase() {
		ImeHarness h = new ImeHarness();
		h.tapCode(-2);
		// English pad: symbols (-4) opens the number pad
		h.tapCode(-4);
		h.tapCode(10);
		h.tapCode(-206);
		type(h, "4433");
		PanelsTest.tapCell(PanelsTest.openPanel(h), 1);
		assertSame(h.mMethod.mAbcSKeyboard, h.mView.getKeyboard());
		h.tapCode(-1);
		type(h, "lo");
		assertEquals("HeLo", h.text());
	}

	// symbols (39) opens the number pad: 1, 0, space, enter, punctuation column, symbols (open), back
	@Test
	public void numberPadKeys() {
		ImeHarness h = full();
		h.tapCode(39);
		h.tapCode('2');
		h.tapCode(-111);
		h.tapCode(32);
		h.tapCode(-2);
		h.tapCode(-208);
		h.tapKey(5);
		h.tapCode(-4);
		assertEquals("210 \n.", h.text());
		h.tapCode(10);
		assertSame(h.mMethod.mQwertyKeyboard, h.mView.getKeyboard());
	}

	@Test
	public void deleteRemovesPinyinKeyThenText() {
		ImeHarness h = new ImeHarness();
		h.tapKey(0);
		type(h, "94");
		h.tapCode(-5);
		assertEquals(1, h.mMethod.mGetWord.inputList.iInputList[0].iLen);
		assertEquals("，", h.text());
		h.tapCode(-5);
		assertEquals(0, h.mMethod.mGetWord.m_iPinyinPhase);
		h.tapCode(-5);
		assertEquals("", h.text());
	}

	@Test
	public void switchesNineKeyAndFullKeyboard() throws Exception {
		ImeHarness h = full();
		assertSame(h.mMethod.mQwertyKeyboard, h.mView.getKeyboard());
		assertEquals(1, profileAt(211));
		h.tapCode(-2);
		assertSame(h.mMethod.mAbcSKeyboard, h.mView.getKeyboard());
		h.tapCode(-2);
		PanelsTest.tapCell(PanelsTest.openPanel(h), 1);
		assertSame(h.mMethod.mAbcKeyboard, h.mView.getKeyboard());
		assertEquals(0, profileAt(211));
	}

	@Test
	public void editKeyboardSelectsAllAndCuts() {
		ImeHarness h = new ImeHarness();
		h.tapKey(0);
		h.tapKey(5);
		h.tapCode(-207);
		assertSame(h.mMethod.mEditKeyboard, h.mView.getKeyboard());
		h.tapCode(53);
		assertEquals(0, h.mEdit.getSelectionStart());
		assertEquals(2, h.mEdit.getSelectionEnd());
		h.tapCode(55);
		assertEquals("", h.text());
	}

	@Test
	public void takeBackRestoresComposition() {
		ImeHarness h = new ImeHarness();
		type(h, "94664");
		h.tapCode(32);
		assertEquals("中", h.text());
		// 上屏后是联想, 删除键先关闭联想, 候选行才出现回退键
		assertEquals(2, h.mMethod.mGetWord.m_iPinyinPhase);
		h.tapCode(-5);
		assertEquals("中", h.text());
		h.draw();
		int w = h.mMethod.mCandidateView.mBitmapClose.getWidth();
		h.tap(w * 3 / 2, 5);
		assertEquals("", h.text());
		assertEquals(1, h.mMethod.mGetWord.m_iPinyinPhase);
		assertEquals(5, h.mMethod.mGetWord.inputList.iInputList[0].iLen);
		assertEquals("中", h.mMethod.list.get(0));
	}
}
