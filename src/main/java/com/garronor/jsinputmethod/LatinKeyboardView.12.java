package com.garronor.jsinputmethod;
import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

// 键盘设置
public class LatinKeyboardView extends KeyboardView {
	int mDragY = 0;
	int mStartDragTop = 0;
	JSInputMethod mMethod;
	// 计算键盘属性
	public void UpdateKeyboard() {
		int i, j;
		mMethod.mKeyboardCand = 1;
		mMethod.mKeyboardSig = 1;
		// 紧凑型键盘设置
		for (i = 0; i < 22; i++)
			mMethod.mKeyboardNum[i] = 1;
		for (i = 0; i < 37; i++)
			mMethod.mKeyboardNum2[i] = 1;
		LatinKeyboard tmpBoard = new LatinKeyboard(mMethod, R.xml.shuzi_sm);
		int iTmpWdith = getWidth();
		LatinKeyboard tmpKeyboard;
		List<Keyboard.Key> tmpKeys, tmpKeys2;
		// 调整1,2,3键盘键位
		for (i = 0; i < 4; i++) {
			tmpKeyboard = null;
			if (i == 0)
				tmpKeyboard = mMethod.mAbcKeyboard;
			else if (i == 1)
				tmpKeyboard = mMethod.mAbc2Keyboard;
			else if (i == 2)
				tmpKeyboard = mMethod.mNumKeyboard;
			else if (i == 3) {
				tmpBoard = new LatinKeyboard(mMethod, R.xml.edit);
				tmpKeyboard = mMethod.mEditKeyboard;
			}
			tmpKeys2 = tmpBoard.getKeys();
			tmpKeys = tmpKeyboard.getKeys();
			for (j = 0; j < tmpKeys.size(); j++) {
				Keyboard.Key tmpKey = tmpKeys.get(j);
				// The template board must have at least as many keys as the target, with the same
				// order.
				Keyboard.Key tmpKey2 = tmpKeys2.get(j);
				if (mMethod.mKeyboardLeftMode == 1) {
					// Right-aligned mode keeps each key's distance from the right edge, scaled by
					// the percent. With width 1000, x 200 and 80%, x becomes 1000 - 800*80/100 =
					// 360, and width 100 becomes 80.
					int iX = iTmpWdith - (iTmpWdith - tmpKey2.x) * mMethod.mKeyboardLeftPercent / 100;
					tmpKey.x = iX;
					tmpKey.width = tmpKey2.width * mMethod.mKeyboardLeftPercent / 100;
				} else if (mMethod.mKeyboardLeftMode == 2) {
					// Left-aligned mode scales x from the left edge: x 200 at 80% becomes 160.
					int iX = tmpKey2.x * mMethod.mKeyboardLeftPercent / 100;
					tmpKey.x = iX;
					tmpKey.width = tmpKey2.width * mMethod.mKeyboardLeftPercent / 100;
				} else {
					// Geometry is always re-copied from the template board, so repeated calls
					// never compound earlier scaling.
					tmpKey.x = tmpKey2.x;
					tmpKey.width = tmpKey2.width;
				}
			}
		}
		if (mMethod.mKeyboardLeftMode == 1 || mMethod.mKeyboardLeftMode == 2)
			mMethod.mKeyboardWidth = getWidth() * mMethod.mKeyboardLeftPercent / 100;
		else
			mMethod.mKeyboardWidth = getWidth();
		Configuration config = getResources().getConfiguration();
		byte[] buf = new byte[8];
		try {
			RandomAccessFile file = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
			// Portrait and landscape keep separate settings. The mode byte goes to 319 or 308, and
			// the percent byte to 318 or 312.
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
				file.seek(319);
			else
				file.seek(308);
			// write leftmode
			buf[0] = (byte) mMethod.mKeyboardLeftMode;
			file.write(buf, 0, 1);
			// pos
			buf[0] = (byte) mMethod.mKeyboardLeftPercent;
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
				file.seek(318);
			else
				file.seek(312);
			file.write(buf, 0, 1);
			file.close();
			RandomAccessFile profile3File = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile3.bin", "rw");
			buf[0] = 1;
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
				profile3File.seek(42);
			else
				profile3File.seek(41);
			profile3File.write(buf, 0, 1);
			profile3File.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (i = 0; i < 7; i++) {
			tmpKeyboard = null;
			if (i == 0)
				tmpKeyboard = mMethod.mQwertyKeyboard;
			else if (i == 1)
				tmpKeyboard = mMethod.mAbcSKeyboard;
			else if (i == 2)
				tmpKeyboard = mMethod.mAbcBKeyboard;
			else if (i == 3)
				tmpKeyboard = mMethod.mAbcKeyboard;
			else if (i == 4)
				tmpKeyboard = mMethod.mAbc2Keyboard;
			else if (i == 5)
				tmpKeyboard = mMethod.mNumKeyboard;
			else if (i == 6)
				tmpKeyboard = mMethod.mEditKeyboard;
			tmpKeys = tmpKeyboard.getKeys();
			Keyboard.Key key, key2;
			for (j = 0; j < tmpKeys.size(); j++) {
				key = tmpKeys.get(j);
				// Keys are clamped so none runs past the view, leaving one pixel spare.
				if (key.x + key.width > getWidth())
					key.width = getWidth() - key.x - 1;
				if (tmpKeyboard == mMethod.mAbcKeyboard || tmpKeyboard == mMethod.mAbc2Keyboard || tmpKeyboard == mMethod.mNumKeyboard) {
					// Keys 4, 9, 14 and 21 are stretched to the right edge, or to the scaled width
					// in left-aligned mode.
					if (j == 4 || j == 9 || j == 14 || j == 21) {
						key.width = getWidth() - key.x - 1;
						if (mMethod.mKeyboardLeftMode == 2)
							key.width = mMethod.mKeyboardWidth - key.x - 1;
					}
					// Key 17 ends where key 11 ends, and key 16 takes the same width.
					if (j == 17) {
						key2 = tmpKeys.get(11);
						key.width = key2.x + key2.width - key.x;
						key2 = tmpKeys.get(16);
						key2.width = key.width;
					} else if (j == 18) {
						key2 = tmpKeys.get(12);
						key.x = key2.x;
						key.width = key2.width;
					} else if (j == 20) {
						key2 = tmpKeys.get(13);
						key.width = key2.x + key2.width - key.x;
						key2 = tmpKeys.get(19);
						key2.width = key.width;
					} else if (j == 21) {
						key2 = tmpKeys.get(14);
						key.x = key2.x;
						key.width = key2.width;
					}
				}
			}
		}
		// 整理背景
		UpdateBackground();
		// 整理键盘
		invalidate();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// While dragging, the height shrinks by mDragY only once. The reset stops the next measure
		// from shrinking it again.
		if (mStartDragTop == 1) {
			setMeasuredDimension(getWidth(), getHeight() - mDragY);
			mDragY = 0;
		} else {
			// UpdateKeyboard relies on mMethod being set here.
			mMethod = (JSInputMethod) getOnKeyboardActionListener();
			int iWidth = getWidth();
			int iHeight = mMethod.mKeyboardHeight;
			// Before the first layout the width is 0, so the display width is used instead.
			if (iWidth > 0 && iHeight > 0) {
				setMeasuredDimension(getWidth(), mMethod.mKeyboardHeight);
			} else {
				// 得到屏幕宽
				DisplayMetrics dm = new DisplayMetrics();
				((WindowManager) mMethod.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
				int widthPixels = dm.widthPixels;
				setMeasuredDimension(widthPixels, mMethod.mKeyboardHeight);
			}
		}
	}

	public boolean onArcTouchEvent(MotionEvent me) {
		return true;
	}
}
