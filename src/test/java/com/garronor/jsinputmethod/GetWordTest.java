package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetWordTest {
	Context mContext = RuntimeEnvironment.getApplication();

	static GetWord type(GetWord w, String keys) {
		for (char c : keys.toCharArray())
			w.AddKey(c);
		return w;
	}

	static List<String> cands(GetWord w) {
		List<String> list = new ArrayList<String>();
		w.GetZiList(list, 0);
		return list;
	}

	static List<String> pinyins(GetWord w) {
		List<String> list = new ArrayList<String>();
		for (int k = 0; k < w.m_iTotalPinyinNum; k++)
			list.add(new String(w.m_pinyinList[k].szPinyin, 0, w.m_pinyinList[k].icLen));
		return list;
	}

	@Test
	public void chosenPinyinNarrowsTheCandidates() {
		GetWord w = type(new GetWord(mContext), "94664");
		w.GetWordlist2(pinyins(w).indexOf("xiong"));
		List<String> list = cands(w);
		assertTrue(list.contains("兄"));
		assertFalse(list.contains("中"));
		for (int i = 0; i < w.ziListEx[0].iLen; i++)
			assertEquals("xiong", w.mPinyinTable[w.m_pwPin[w.ziListEx[0].ziList[i].iIndexList[0]]]);
	}

	@Test
	public void keysThatSpellNothingGiveNoCandidate() {
		GetWord w = type(new GetWord(mContext), "99");
		assertEquals(0, w.ziListEx[0].iLen);
		assertEquals(0, w.m_iTotalPinyinNum);
	}

	@Test
	public void composedWordIsLearnedAndKeptAfterRestart() {
		GetWord w = type(new GetWord(mContext), "nihao");
		w.SelectZi(cands(w).indexOf("你"), "你");
		assertEquals(3, w.inputList.iInputList[0].iLen);
		w.SelectZi(cands(w).indexOf("号"), "号");
		GetWord w2 = type(new GetWord(mContext), "nihao");
		assertEquals("你号", w2.GetZi(0, 0));
		assertEquals(GetWord.FROM_USER, w2.ziListEx[0].ziList[0].iFrom);
	}

	@Test
	public void nineKeyLettersGiveEnglishAndTheTypedWordIsLearned() {
		GetWord w = new GetWord(mContext);
		w.m_iPinyinPhase = 4;
		type(w, "43556");
		assertTrue(cands(w).contains("hello"));
		w.Reset();
		w.m_iPinyinPhase = 4;
		type(w, "8");
		w.SelectZi(0, "v");
		w.m_iPinyinPhase = 4;
		type(w, "8");
		w.SelectZi(0, "u");
		w.AutoRecordEng();
		w.m_iPinyinPhase = 4;
		type(w, "88");
		assertEquals("vu", w.GetZi(0, 0));
		assertEquals("VU", w.GetZi(0, 3));
	}
}
