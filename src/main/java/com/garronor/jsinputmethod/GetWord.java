package com.garronor.jsinputmethod;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * The pinyin engine. It holds the typed keys (inputList), turns them into pinyin choices
 * (m_pinyinList) and candidates (ziListEx[0]), learns what the user commits, and keeps the skin
 * tables the views draw from (mGifList3, mRotationList).
 *
 * Character index 0..9507 names one hanzi with one reading (m_pwPin holds the pinyin id). The
 * characters, the words with their frequencies and the English words come from the asset
 * gwdict.txt (made by tools/make_dict.py); learned words are kept in gwuser.txt under
 * getFilesDir().
 *
 * Phases: 0 idle, 1 composing pinyin, 2 association after a commit, 4 letter selection on the
 * nine-key pad (English).
 */
public class GetWord
{
	static final int ZI_NUM = 9508;
	static final int MAX_CAND = 200;
	static final int MAX_WORD = 8;
	static final int MAX_PINYIN = 64;
	static final String DICT_FILE = "gwdict.txt";
	static final String USER_FILE = "gwuser.txt";
	// iFrom of the candidates: 0 dictionary, 2 learned word, 20 English or typed text
	static final int FROM_DICT = 0;
	static final int FROM_USER = 2;
	static final int FROM_ENG = 20;
	// letters of keys 0..9 on the nine-key pad
	static final String[] KEY_LETTER = { "", "", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz" };

	Context mContext;
	AssetManager mAssets;

	int m_iPinyinPhase = 0;
	int m_iIsQwerty = 0;
	INPUT_LIST_STRUCT inputList = new INPUT_LIST_STRUCT(1);
	char[] m_cPinyin26 = new char[80];
	char[] m_cPinyin26_temp = new char[80];
	int m_iCalPos = 0;
	int m_iPinyinPos = 0;
	PINYIN_STRUCT[] m_pinyinList = new PINYIN_STRUCT[MAX_PINYIN];
	int m_iTotalPinyinNum = 0;
	ZI_EX_STRUCT[] ziListEx = new ZI_EX_STRUCT[1];
	short[] m_pwPin = new short[ZI_NUM];

	int[] mHelpList = new int[MAX_CAND + 1];
	int[] mHelpRealList = new int[40];
	int mHelpIndex = 0;
	int mHelpLength = 0;
	int mHelpOK = 0;

	int m_iIsStartCus = 0;
	int m_iHintSenLen = 0;
	int m_iHintSMark = 0;

	GIF_STRUCT[] mGifList3;
	ROTATION_STRUCT[] mRotationList;

	// dictionary
	String[] mPinyinTable;			// pinyin id -> letters
	String[] mPinCode9;				// pinyin id -> its nine-key digits
	char[] mZiTable = new char[ZI_NUM];
	short[] mZiPow = new short[ZI_NUM];
	short[][] mPinZi;				// pinyin id -> character indexes, most frequent first
	ArrayList<ZI_STRUCT> mWordList = new ArrayList<ZI_STRUCT>();	// most frequent first, nPow = frequency
	int[][] mPinWord;				// pinyin id of the first character -> indexes into mWordList
	ArrayList<String> mEngList = new ArrayList<String>();
	// learned
	ArrayList<ZI_STRUCT> mUserList = new ArrayList<ZI_STRUCT>();		// iFrom 2, nPow = times committed
	ArrayList<ENG_STRUCT> mEngUserList = new ArrayList<ENG_STRUCT>();	// newest first
	ZI_STRUCT mSentence = new ZI_STRUCT();	// characters committed for the current input so far
	ENG_STRUCT mEngWord = new ENG_STRUCT();	// English text committed since the last word end

	// search state
	boolean mT9 = true;
	char[] mKeys = new char[80];	// the input as digits '0'..'9' (nine-key) or letters
	int mKeyLen = 0;
	boolean[] mSplit = new boolean[81];	// mSplit[p]: a syllable must end before key p
	int mMarkDanzi = 0;
	int mMarkFirst = 0;
	int mMarkAll = 0;
	ArrayList<CAND> mAllCand = new ArrayList<CAND>();
	String[] mCandText = new String[MAX_CAND];
	// best match of MatchWord
	int mBestKeys, mBestAbbr;
	byte[] mPath = new byte[MAX_WORD];
	byte[] mBestPath = new byte[MAX_WORD];

	/** One candidate found by the search, before it goes into ziListEx[0]. */
	private static class CAND
	{
		short[] list;
		int iLen;
		int iFrom;
		int iKeys;		// keys covered
		int iAbbr;		// syllables matched only in part
		int iPow;
		byte[] path;	// keys taken by each syllable
		String sFirst;	// spelling of the first syllable
	}

	public GetWord(Context context)
	{
		mContext = context;
		mAssets = context.getAssets();
		ziListEx[0] = new ZI_EX_STRUCT();
		ziListEx[0].ziList = new ZI_STRUCT[MAX_CAND];
		for (int i = 0; i < MAX_CAND; i++) {
			ziListEx[0].ziList[i] = new ZI_STRUCT();
			ziListEx[0].ziList[i].iIndexList = new short[MAX_WORD];
		}
		for (int i = 0; i < MAX_PINYIN; i++)
			m_pinyinList[i] = new PINYIN_STRUCT();
		for (int i = 0; i < 40; i++)
			mHelpRealList[i] = -1;
		mSentence.iIndexList = new short[80];
		mEngWord.szList = new char[80];
		ReadDict();
		ReadUser();
		ReadGifList();
		ReadRotationList();
	}

	// ------------------------------------------------------------------ data

	void ReadDict()
	{
		HashMap<String, Integer> pinId = new HashMap<String, Integer>();
		HashMap<Character, ArrayList<Short>> readings = new HashMap<Character, ArrayList<Short>>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(mAssets.open(DICT_FILE), "UTF-8"));
			String line;
			char section = 0;
			int pow = 0;
			int zi = 0;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("#")) {
					section = line.charAt(1);
					continue;
				}
				if (line.length() == 0)
					continue;
				if (section == 'P') {
					mPinyinTable = line.split(" ");
					mPinCode9 = new String[mPinyinTable.length];
					for (int i = 0; i < mPinyinTable.length; i++) {
						pinId.put(mPinyinTable[i], i);
						mPinCode9[i] = ToDigits(mPinyinTable[i]);
					}
				} else if (section == 'E') {
					mEngList.add(line);
				} else if (line.charAt(0) >= '0' && line.charAt(0) <= '9') {
					pow = Integer.parseInt(line);
				} else if (section == 'C' && zi < ZI_NUM) {
					mZiTable[zi] = line.charAt(0);
					m_pwPin[zi] = (short)(int)pinId.get(line.substring(1));
					mZiPow[zi] = (short)pow;
					ArrayList<Short> r = readings.get(line.charAt(0));
					if (r == null) {
						r = new ArrayList<Short>();
						readings.put(line.charAt(0), r);
					}
					r.add((short)zi);
					zi++;
				} else if (section == 'W') {
					short[] list = new short[MAX_WORD];
					int n = 0;
					for (int i = 0; i < line.length(); i++) {
						char c = line.charAt(i);
						if (c >= '0' && c <= '9')
							list[n - 1] = readings.get(line.charAt(i - 1)).get(c - '0');
						else
							list[n++] = readings.get(c).get(0);
					}
					ZI_STRUCT w = new ZI_STRUCT();
					w.iLen = (byte)n;
					w.iIndexList = new short[n];
					System.arraycopy(list, 0, w.iIndexList, 0, n);
					w.nPow = pow;
					mWordList.add(w);
				}
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int nPin = mPinyinTable == null ? 0 : mPinyinTable.length;
		int[] count = new int[nPin];
		for (int i = 0; i < ZI_NUM; i++)
			count[m_pwPin[i]]++;
		mPinZi = new short[nPin][];
		for (int p = 0; p < nPin; p++) {
			mPinZi[p] = new short[count[p]];
			count[p] = 0;
		}
		for (int i = 0; i < ZI_NUM; i++)
			mPinZi[m_pwPin[i]][count[m_pwPin[i]]++] = (short)i;
		for (int p = 0; p < nPin; p++)
			count[p] = 0;
		for (ZI_STRUCT w : mWordList)
			count[m_pwPin[w.iIndexList[0]]]++;
		mPinWord = new int[nPin][];
		for (int p = 0; p < nPin; p++) {
			mPinWord[p] = new int[count[p]];
			count[p] = 0;
		}
		for (int i = 0; i < mWordList.size(); i++) {
			int p = m_pwPin[mWordList.get(i).iIndexList[0]];
			mPinWord[p][count[p]++] = i;
		}
	}

	/** Learned words: "Z count index,index,..." and English "E word", newest English first. */
	void ReadUser()
	{
		File f = new File(mContext.getFilesDir(), USER_FILE);
		if (!f.exists())
			return;
		try {
			BufferedReader in = new BufferedReader(new FileReader(f));
			String line;
			while ((line = in.readLine()) != null) {
				String[] part = line.split(" ");
				if (part[0].equals("Z") && part.length == 3) {
					String[] idx = part[2].split(",");
					ZI_STRUCT w = new ZI_STRUCT();
					w.iLen = (byte)idx.length;
					w.iIndexList = new short[idx.length];
					for (int i = 0; i < idx.length; i++)
						w.iIndexList[i] = Short.parseShort(idx[i]);
					w.iFrom = FROM_USER;
					w.nPow = Integer.parseInt(part[1]);
					mUserList.add(w);
				} else if (part[0].equals("E") && part.length == 2) {
					ENG_STRUCT e = new ENG_STRUCT();
					e.szList = part[1].toCharArray();
					e.iLen = e.szList.length;
					mEngUserList.add(e);
				}
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void SaveUser()
	{
		try {
			Writer out = new OutputStreamWriter(new FileOutputStream(new File(mContext.getFilesDir(), USER_FILE)), "UTF-8");
			for (ZI_STRUCT w : mUserList) {
				StringBuilder s = new StringBuilder("Z " + w.nPow + " ");
				for (int i = 0; i < w.iLen; i++)
					s.append(i > 0 ? "," : "").append(w.iIndexList[i]);
				out.write(s.append('\n').toString());
			}
			for (ENG_STRUCT e : mEngUserList)
				out.write("E " + new String(e.szList, 0, e.iLen) + "\n");
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The full-screen skin table: 40 entries, 5 -> id 11, 9 -> id 15, 26..39 -> ids 2001..2014,
	 * one frame of 100 ms each; the others have no frame.
	 */
	void ReadGifList()
	{
		mGifList3 = new GIF_STRUCT[40];
		for (int ii = 0; ii < 40; ii++) {
			mGifList3[ii] = new GIF_STRUCT();
			int id = 0;
			if (ii == 5)
				id = 11;
			else if (ii == 9)
				id = 15;
			else if (ii >= 26)
				id = ii + 1975;
			mGifList3[ii].nFrameNum = id > 0 ? 1 : 0;
			mGifList3[ii].nIDList = new int[mGifList3[ii].nFrameNum];
			mGifList3[ii].nDelayList = new int[mGifList3[ii].nFrameNum];
			if (id > 0) {
				mGifList3[ii].nIDList[0] = id;
				mGifList3[ii].nDelayList[0] = 100;
			}
		}
	}

	/**
	 * The active rotation, rotationlist.bin: a 9-byte header whose first two bytes are the count
	 * (low byte first), then per entry a type byte and either the skin ID - 1 in 4 bytes (255 for
	 * ID 0, type 0) or a length byte and a path (types 1 and 2). No file gives an empty list.
	 */
	void ReadRotationList()
	{
		mRotationList = new ROTATION_STRUCT[0];
		File f = new File(mContext.getFilesDir(), "rotationlist.bin");
		if (!f.exists() || f.length() < 9)
			return;
		try {
			RandomAccessFile file = new RandomAccessFile(f, "r");
			byte[] buf = new byte[(int)file.length()];
			file.readFully(buf);
			file.close();
			int nNumber = (buf[0] & 0xff) + 256 * (buf[1] & 0xff);
			ROTATION_STRUCT[] list = new ROTATION_STRUCT[nNumber];
			int pos = 9;
			for (int i = 0; i < nNumber; i++) {
				list[i] = new ROTATION_STRUCT();
				list[i].iType = buf[pos++];
				if (list[i].iType == 0) {
					int id = (buf[pos] & 0xff) + 256 * (buf[pos + 1] & 0xff) + 65536 * (buf[pos + 2] & 0xff) + 16777216 * (buf[pos + 3] & 0xff);
					if (id == 255)
						id = -1;
					list[i].iSkinID = id + 1;
					pos += 4;
				} else if (list[i].iType == 1 || list[i].iType == 2) {
					int n = buf[pos] & 0xff;
					list[i].sSkinPath = new String(buf, pos + 1, n);
					pos += 1 + n;
				}
			}
			mRotationList = list;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static String ToDigits(String s)
	{
		StringBuilder d = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = Character.toLowerCase(s.charAt(i));
			for (int k = 2; k <= 9; k++)
				if (KEY_LETTER[k].indexOf(c) >= 0)
					d.append((char)('0' + k));
		}
		return d.toString();
	}

	/** Number of letters (keys) of pinyin id pin. */
	public int GetPinLen(int pin)
	{
		return mPinyinTable[pin].length();
	}

	// ------------------------------------------------------------------ input

	/** Ends the input: phase 0, no keys, no candidates, marks cleared. */
	public void Reset()
	{
		inputList.iInputList[0].iLen = 0;
		m_iPinyinPos = 0;
		m_iCalPos = 0;
		m_iPinyinPhase = 0;
		m_iTotalPinyinNum = 0;
		ziListEx[0].iLen = 0;
		mAllCand.clear();
		for (int i = 0; i <= 80; i++)
			mSplit[i] = false;
		mMarkDanzi = 0;
		mMarkFirst = 0;
		mSentence.iLen = 0;
		mHelpList[0] = 0;
		mHelpOK = 0;
	}

	/**
	 * Inserts a key at the cursor m_iPinyinPos and searches again: '0'..'9' on the nine-key pad,
	 * 'a'..'z' on the full keyboard. Phase 4 stays (English); otherwise the phase becomes 1.
	 */
	public void AddKey(int key)
	{
		INPUT_STRUCT in = inputList.iInputList[0];
		if (m_iPinyinPhase == 0 || m_iPinyinPhase == 2) {
			int iPhase = m_iPinyinPhase;
			Reset();
			m_iPinyinPhase = iPhase;
		}
		if (in.iLen >= 80)
			return;
		int pos = Math.min(m_iPinyinPos, in.iLen);
		for (int i = in.iLen; i > pos; i--) {
			in.iInput[i] = in.iInput[i - 1];
			m_cPinyin26[i] = m_cPinyin26[i - 1];
			mSplit[i + 1] = mSplit[i];
		}
		mSplit[pos + 1] = false;
		if (key >= 'a' && key <= 'z') {
			in.iInput[pos] = key;
			m_cPinyin26[pos] = (char)key;
		} else {
			in.iInput[pos] = key - '0';
		}
		in.iLen++;
		m_iPinyinPos = pos + 1;
		if (m_iPinyinPhase != 4)
			m_iPinyinPhase = 1;
		ProcessKey(key);
	}

	/** Deletes the key before the cursor and searches again; an empty input ends (Reset). */
	public void DelKey()
	{
		INPUT_STRUCT in = inputList.iInputList[0];
		int pos = Math.min(m_iPinyinPos, in.iLen);
		if (pos <= 0)
			return;
		for (int i = pos - 1; i < in.iLen - 1; i++) {
			in.iInput[i] = in.iInput[i + 1];
			m_cPinyin26[i] = m_cPinyin26[i + 1];
			mSplit[i + 1] = mSplit[i + 2];
		}
		mSplit[in.iLen] = false;
		in.iLen--;
		m_iPinyinPos = pos - 1;
		if (in.iLen == 0)
			Reset();
		else
			ProcessKey(mT9 ? '2' : 'a');
	}

	/** Takes the first n keys off the input (they were committed). */
	void RemoveKeys(int n)
	{
		INPUT_STRUCT in = inputList.iInputList[0];
		n = Math.min(n, in.iLen);
		for (int i = 0; i + n < in.iLen; i++) {
			in.iInput[i] = in.iInput[i + n];
			m_cPinyin26[i] = m_cPinyin26[i + n];
		}
		for (int i = 0; i <= 80; i++)
			mSplit[i] = i + n <= 80 && mSplit[i + n];
		in.iLen -= n;
		m_iPinyinPos = in.iLen;
	}

	/**
	 * The marks of the service's jnisetMark: 1 a split before key iValue; 4 single characters only
	 * (1 on, 0 off); 6 the next search lists only the single characters of the first syllable;
	 * 8 (1 on, 0 off) nine-key searches list every spelling's candidates, not only the best
	 * pinyin's. They act on the next search.
	 */
	public void SetMark(int iType, int iValue)
	{
		if (iType == 1) {
			if (iValue > 0 && iValue <= inputList.iInputList[0].iLen)
				mSplit[iValue] = true;
		} else if (iType == 4) {
			mMarkDanzi = iValue;
		} else if (iType == 6) {
			mMarkFirst = 1;
		} else if (iType == 8) {
			mMarkAll = iValue;
		}
	}

	/**
	 * Searches again on the current inputList. key '0'..'9': nine-key digits from iInput;
	 * 'a'..'z': letters from m_cPinyin26. In phase 4 it gives the English candidates.
	 */
	public void ProcessKey(int key)
	{
		mT9 = !(key >= 'a' && key <= 'z');
		if (m_iPinyinPhase == 4) {
			ProcessEngKey(0);
			return;
		}
		ReadKeys();
		if (mKeyLen > 0)
			m_iPinyinPhase = 1;
		Search();
		if (mT9 && mMarkAll == 0 && m_iTotalPinyinNum > 0)
			MakeList(0);
		else
			MakeList(-1);
	}

	/** mKeys: the input as digits (mT9) or as letters. */
	void ReadKeys()
	{
		INPUT_STRUCT in = inputList.iInputList[0];
		mKeyLen = in.iLen;
		for (int i = 0; i < mKeyLen; i++)
			mKeys[i] = mT9 ? (char)('0' + in.iInput[i]) : m_cPinyin26[i];
	}

	/** All candidates of the input (n = -1). */
	public void GetWordlist(int n)
	{
		MakeList(-1);
	}

	/** The candidates of pinyin choice k (m_pinyinList[k]). */
	public void GetWordlist2(int k)
	{
		MakeList(k);
	}

	// ------------------------------------------------------------------ search

	boolean KeysAt(String code, int pos, int n)
	{
		for (int i = 0; i < n; i++)
			if (code.charAt(i) != mKeys[pos + i])
				return false;
		return true;
	}

	boolean CrossSplit(int pos, int n)
	{
		for (int i = pos + 1; i < pos + n; i++)
			if (mSplit[i])
				return true;
		return false;
	}

	/** Letters before the vowel: the part of a syllable typed as its abbreviation. */
	static int InitialLen(String s)
	{
		int i = 0;
		while (i < s.length() && "aeiouv".indexOf(s.charAt(i)) < 0)
			i++;
		return i == 0 ? 1 : i;
	}

	/**
	 * Matches syllable s.. of the word list[0..len) from key pos. A syllable takes its whole
	 * code, or only its initial (full keyboard, words of two or more), or, as the last
	 * syllable, the keys that are left. The best match (most keys, then fewest partial
	 * syllables) goes to mBestKeys/mBestAbbr/mBestPath.
	 */
	void MatchWord(short[] list, int len, int s, int pos, int abbr)
	{
		if (s == len) {
			if (pos > mBestKeys || (pos == mBestKeys && abbr < mBestAbbr)) {
				mBestKeys = pos;
				mBestAbbr = abbr;
				System.arraycopy(mPath, 0, mBestPath, 0, len);
			}
			return;
		}
		if (pos == mKeyLen)
			return;
		int pin = m_pwPin[list[s]];
		String code = mT9 ? mPinCode9[pin] : mPinyinTable[pin];
		int n = code.length();
		int rest = mKeyLen - pos;
		if (n <= rest && KeysAt(code, pos, n) && !CrossSplit(pos, n)) {
			mPath[s] = (byte)n;
			MatchWord(list, len, s + 1, pos + n, abbr);
		} else if (s == len - 1 && rest < n && KeysAt(code, pos, rest) && !CrossSplit(pos, rest)) {
			mPath[s] = (byte)rest;
			MatchWord(list, len, s + 1, mKeyLen, abbr + 1);
		}
		if (!mT9 && len > 1) {
			int m = InitialLen(code);
			if (m < n && m <= rest && KeysAt(code, pos, m) && !CrossSplit(pos, m)) {
				mPath[s] = (byte)m;
				MatchWord(list, len, s + 1, pos + m, abbr + 1);
			}
		}
	}

	/** Adds list as a candidate if it matches the input, keeping the better of two same texts. */
	void AddCand(HashMap<String, CAND> found, short[] list, int len, int iFrom, int iPow)
	{
		mBestKeys = 0;
		mBestAbbr = 0;
		MatchWord(list, len, 0, 0, 0);
		if (mBestKeys == 0)
			return;
		CAND c = new CAND();
		c.list = list;
		c.iLen = len;
		c.iFrom = iFrom;
		c.iPow = iPow;
		c.iKeys = mBestKeys;
		c.iAbbr = mBestAbbr;
		c.path = new byte[len];
		System.arraycopy(mBestPath, 0, c.path, 0, len);
		c.sFirst = mPinyinTable[m_pwPin[list[0]]].substring(0, c.path[0]);
		if (!mT9)
			c.sFirst = new String(mKeys, 0, c.path[0]);
		String text = GetText(list, len);
		CAND old = found.get(text);
		if (old == null || Better(c, old))
			found.put(text, c);
	}

	static boolean Better(CAND a, CAND b)
	{
		if (a.iKeys != b.iKeys)
			return a.iKeys > b.iKeys;
		if (a.iAbbr != b.iAbbr)
			return a.iAbbr < b.iAbbr;
		if (a.iFrom != b.iFrom)
			return a.iFrom == FROM_USER;
		return a.iPow > b.iPow;
	}

	String GetText(short[] list, int len)
	{
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < len; i++)
			s.append(mZiTable[list[i]]);
		return s.toString();
	}

	/**
	 * Finds every character and word the keys can spell (mAllCand, best first) and the
	 * spellings of their first syllable (m_pinyinList, in the order of their best candidate).
	 */
	void Search()
	{
		HashMap<String, CAND> found = new HashMap<String, CAND>();
		if (mKeyLen > 0 && mPinyinTable != null) {
			for (ZI_STRUCT w : mUserList)
				AddCand(found, w.iIndexList, w.iLen, FROM_USER, w.nPow);
			for (int p = 0; p < mPinyinTable.length; p++) {
				String code = mT9 ? mPinCode9[p] : mPinyinTable[p];
				if (code.charAt(0) != mKeys[0])
					continue;
				for (int w : mPinWord[p]) {
					ZI_STRUCT word = mWordList.get(w);
					AddCand(found, word.iIndexList, word.iLen, FROM_DICT, word.nPow);
				}
				for (short zi : mPinZi[p])
					AddCand(found, new short[] { zi }, 1, FROM_DICT, mZiPow[zi]);
			}
		}
		mAllCand.clear();
		mAllCand.addAll(found.values());
		Collections.sort(mAllCand, (a, b) -> Better(a, b) ? -1 : (Better(b, a) ? 1 : (a.iLen != b.iLen ? a.iLen - b.iLen : a.list[0] - b.list[0])));
		m_iTotalPinyinNum = 0;
		for (CAND c : mAllCand) {
			if (m_iTotalPinyinNum == MAX_PINYIN)
				break;
			boolean bHave = false;
			for (int k = 0; k < m_iTotalPinyinNum && !bHave; k++)
				bHave = c.sFirst.equals(new String(m_pinyinList[k].szPinyin, 0, m_pinyinList[k].icLen));
			if (bHave)
				continue;
			m_pinyinList[m_iTotalPinyinNum].icLen = c.sFirst.length();
			c.sFirst.getChars(0, c.sFirst.length(), m_pinyinList[m_iTotalPinyinNum].szPinyin, 0);
			m_iTotalPinyinNum++;
		}
		if (!mT9)
			SplitLetters();
	}

	/**
	 * Shows the letters with a capital at each syllable start: whole syllables first, then
	 * beginnings of syllables, then single letters; splits are kept.
	 */
	void SplitLetters()
	{
		int[] cost = new int[mKeyLen + 1];
		int[] next = new int[mKeyLen + 1];
		for (int i = mKeyLen - 1; i >= 0; i--) {
			cost[i] = Integer.MAX_VALUE;
			for (int n = Math.min(6, mKeyLen - i); n >= 1; n--) {
				if (CrossSplit(i, n))
					continue;
				String s = new String(mKeys, i, n);
				int c = n == 1 ? 5 : Integer.MAX_VALUE;
				for (String p : mPinyinTable) {
					if (p.equals(s)) {
						c = 2;
						break;
					}
					if (p.startsWith(s))
						c = 3;
				}
				if (c != Integer.MAX_VALUE && c + cost[i + n] < cost[i]) {
					cost[i] = c + cost[i + n];
					next[i] = i + n;
				}
			}
		}
		for (int i = 0; i < mKeyLen; i = next[i]) {
			m_cPinyin26_temp[i] = Character.toUpperCase(mKeys[i]);
			for (int j = i + 1; j < next[i]; j++)
				m_cPinyin26_temp[j] = mKeys[j];
		}
		m_iCalPos = mKeyLen;
	}

	/**
	 * Puts the candidates into ziListEx[0]: those of pinyin choice k (-1: all), single
	 * characters only under mark 4 or 6.
	 */
	void MakeList(int k)
	{
		String first = null;
		if (k >= 0 && k < m_iTotalPinyinNum)
			first = new String(m_pinyinList[k].szPinyin, 0, m_pinyinList[k].icLen);
		boolean bDanzi = mMarkDanzi == 1 || mMarkFirst == 1;
		mMarkFirst = 0;
		int n = 0;
		CAND top = null;
		for (CAND c : mAllCand) {
			if (n == MAX_CAND)
				break;
			if ((first != null && !first.equals(c.sFirst)) || (bDanzi && c.iLen > 1))
				continue;
			ZI_STRUCT zi = ziListEx[0].ziList[n];
			zi.iLen = (byte)c.iLen;
			System.arraycopy(c.list, 0, zi.iIndexList, 0, c.iLen);
			zi.iFrom = (byte)c.iFrom;
			zi.iProperty = 0;
			zi.nPinyinNum = (short)c.iKeys;
			zi.nPow = c.iPow;
			zi.nWareNum = 0;
			mCandText[n] = null;
			if (top == null)
				top = c;
			n++;
		}
		ziListEx[0].iLen = n;
		MakeHelp();
		if (mT9)
			ShowT9(top);
	}

	/** Nine-key pinyin shown: the spelling of the first candidate, first letters after it. */
	void ShowT9(CAND top)
	{
		for (int i = 0; i < mKeyLen; i++) {
			String l = KEY_LETTER[mKeys[i] - '0'];
			m_cPinyin26_temp[i] = l.length() > 0 ? l.charAt(0) : mKeys[i];
		}
		m_iCalPos = 0;
		if (top == null)
			return;
		for (int s = 0; s < top.iLen; s++) {
			String p = mPinyinTable[m_pwPin[top.list[s]]];
			for (int j = 0; j < top.path[s]; j++)
				m_cPinyin26_temp[m_iCalPos + j] = j == 0 ? Character.toUpperCase(p.charAt(0)) : p.charAt(j);
			m_iCalPos += top.path[s];
		}
	}

	/** mHelpList: count, then the indexes of the candidates of one or two characters. */
	void MakeHelp()
	{
		int n = 0;
		for (int i = 0; i < ziListEx[0].iLen; i++)
			if (ziListEx[0].ziList[i].iLen <= 2)
				mHelpList[++n] = i;
		mHelpList[0] = n;
		mHelpOK = 0;
	}

	// ------------------------------------------------------------------ commit and association

	/**
	 * Candidate index was committed as sText. Phase 1: its keys leave the input; with keys left
	 * the search goes on, else the composed word is learned and phase 2 offers what follows it.
	 * Phase 2: the next association. Phase 4: its keys leave the input; the text is kept for
	 * AutoRecordEng.
	 */
	public void SelectZi(int index, String sText)
	{
		ZI_STRUCT zi = ziListEx[0].ziList[index];
		if (m_iPinyinPhase == 4) {
			RemoveKeys(zi.iFrom == 21 ? zi.iLen : zi.nPinyinNum);
			boolean bWord = sText.length() > 0;
			for (int i = 0; i < sText.length(); i++)
				bWord = bWord && Character.isLetter(sText.charAt(i));
			if (!bWord)
				AutoRecordEng();
			else if (mEngWord.iLen + sText.length() <= 80) {
				sText.getChars(0, sText.length(), mEngWord.szList, mEngWord.iLen);
				mEngWord.iLen += sText.length();
			}
			if (inputList.iInputList[0].iLen > 0)
				ProcessKey(mT9 ? '2' : 'a');
			else
				Reset();
			return;
		}
		mEngWord.iLen = 0;
		if (m_iPinyinPhase == 2) {
			Associate(sText);
			return;
		}
		for (int i = 0; i < zi.iLen && mSentence.iLen < 80; i++)
			mSentence.iIndexList[mSentence.iLen++] = zi.iIndexList[i];
		RemoveKeys(zi.nPinyinNum);
		if (inputList.iInputList[0].iLen > 0) {
			ProcessKey(mT9 ? '2' : 'a');
			return;
		}
		if (mSentence.iLen >= 2 && mSentence.iLen <= MAX_WORD)
			AddUserWord(mSentence);
		Associate(sText);
	}

	/** Counts a committed word, adding it to the learned words the first time, and saves them. */
	void AddUserWord(ZI_STRUCT word)
	{
		ZI_STRUCT w = null;
		for (ZI_STRUCT u : mUserList) {
			boolean bSame = u.iLen == word.iLen;
			for (int i = 0; i < u.iLen && bSame; i++)
				bSame = u.iIndexList[i] == word.iIndexList[i];
			if (bSame)
				w = u;
		}
		if (w == null) {
			w = new ZI_STRUCT();
			w.iLen = word.iLen;
			w.iIndexList = new short[word.iLen];
			System.arraycopy(word.iIndexList, 0, w.iIndexList, 0, word.iLen);
			w.iFrom = FROM_USER;
			mUserList.add(w);
		}
		w.nPow++;
		SaveUser();
	}

	/**
	 * Phase 2: the words that begin with the committed text (or else with its last character),
	 * offering their rest, learned ones first. With none the input ends (phase 0).
	 */
	void Associate(String sText)
	{
		Reset();
		mSentence.iLen = 0;
		int n = 0;
		for (int pass = 0; pass < 2 && n == 0 && sText.length() > 0; pass++) {
			String head = pass == 0 ? sText : sText.substring(sText.length() - 1);
			if (pass == 1 && sText.length() == 1)
				break;
			HashMap<String, Boolean> seen = new HashMap<String, Boolean>();
			ArrayList<ZI_STRUCT> user = new ArrayList<ZI_STRUCT>(mUserList);
			Collections.sort(user, (a, b) -> b.nPow - a.nPow);
			for (int from = 0; from < 2; from++) {
				ArrayList<ZI_STRUCT> list = from == 0 ? user : mWordList;
				for (ZI_STRUCT w : list) {
					if (n == MAX_CAND || w.iLen <= head.length() || w.iLen - head.length() > MAX_WORD)
						continue;
					if (!GetText(w.iIndexList, head.length()).equals(head))
						continue;
					String rest = GetText(w.iIndexList, w.iLen).substring(head.length());
					if (seen.put(rest, true) != null)
						continue;
					ZI_STRUCT zi = ziListEx[0].ziList[n];
					zi.iLen = (byte)(w.iLen - head.length());
					System.arraycopy(w.iIndexList, head.length(), zi.iIndexList, 0, zi.iLen);
					zi.iFrom = (byte)(from == 0 ? FROM_USER : FROM_DICT);
					zi.iProperty = 0;
					zi.nPinyinNum = 0;
					zi.nPow = w.nPow;
					zi.nWareNum = 0;
					mCandText[n] = null;
					n++;
				}
			}
		}
		ziListEx[0].iLen = n;
		MakeHelp();
		if (n > 0)
			m_iPinyinPhase = 2;
	}

	// ------------------------------------------------------------------ English

	/**
	 * English candidates of the input (phase 4): learned words, then the word list, those of
	 * the input's length before longer ones, and last the keys as typed.
	 */
	public void ProcessEngKey(int n)
	{
		ReadKeys();
		String keys = new String(mKeys, 0, mKeyLen);
		ArrayList<String> words = new ArrayList<String>();
		for (ENG_STRUCT e : mEngUserList)
			words.add(new String(e.szList, 0, e.iLen));
		words.addAll(mEngList);
		int iCount = 0;
		HashMap<String, Boolean> seen = new HashMap<String, Boolean>();
		for (int pass = 0; pass < 2 && mKeyLen > 0; pass++) {
			for (String w : words) {
				if (iCount == MAX_CAND - 1)
					break;
				if ((pass == 0) != (w.length() == mKeyLen) || w.length() < mKeyLen)
					continue;
				String code = mT9 ? ToDigits(w) : w.toLowerCase();
				if (!code.startsWith(keys) || seen.put(w.toLowerCase(), true) != null)
					continue;
				SetEng(iCount++, w);
			}
		}
		if (mKeyLen > 0)
			SetEng(iCount++, keys);
		ziListEx[0].iLen = iCount;
		m_iTotalPinyinNum = 0;
		for (int i = 0; i < mKeyLen; i++)
			m_cPinyin26_temp[i] = mKeys[i];
		m_iCalPos = mKeyLen;
		MakeHelp();
	}

	void SetEng(int i, String w)
	{
		ZI_STRUCT zi = ziListEx[0].ziList[i];
		zi.iLen = 1;
		zi.iIndexList[0] = (short)-1;
		zi.iFrom = FROM_ENG;
		zi.iProperty = 0;
		zi.nPinyinNum = (short)mKeyLen;
		zi.nPow = 0;
		zi.nWareNum = 0;
		mCandText[i] = w;
	}

	/** Learns the English word committed since the last word end (two letters or more). */
	public void AutoRecordEng()
	{
		if (mEngWord.iLen >= 2) {
			String w = new String(mEngWord.szList, 0, mEngWord.iLen);
			for (int i = 0; i < mEngUserList.size(); i++)
				if (new String(mEngUserList.get(i).szList, 0, mEngUserList.get(i).iLen).equals(w))
					mEngUserList.remove(i--);
			ENG_STRUCT e = new ENG_STRUCT();
			e.szList = w.toCharArray();
			e.iLen = e.szList.length;
			mEngUserList.add(0, e);
			SaveUser();
		}
		mEngWord.iLen = 0;
	}

	// ------------------------------------------------------------------ strings

	/**
	 * The text of candidate index. iEngType (the service's m_iEngType) sets the case of English
	 * candidates: 0 as in the word list, 1 lower, 2 Capitalised, 3 UPPER.
	 */
	public String GetZi(int index, int iEngType)
	{
		if (mCandText[index] == null)
			return GetText(ziListEx[0].ziList[index].iIndexList, ziListEx[0].ziList[index].iLen);
		String w = mCandText[index];
		if (iEngType == 1)
			return w.toLowerCase();
		if (iEngType == 2)
			return w.substring(0, 1).toUpperCase() + w.substring(1);
		if (iEngType == 3)
			return w.toUpperCase();
		return w;
	}

	/** Clears list and fills it with the candidate texts, in the order of ziListEx[0]. */
	public void GetZiList(List<String> list, int iEngType)
	{
		list.clear();
		for (int i = 0; i < ziListEx[0].iLen; i++)
			list.add(GetZi(i, iEngType));
	}
}
