package com.garronor.jsinputmethod;

import android.app.TabActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.view.SurfaceHolder;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.ViewSwitcher;
import java.util.List;

/**
 * Settings screen for the skins. DrawNum paints a preview of the numeric keyboard in the skin
 * chosen by mColorPosition, sized to mKeyboardWidth by mKeyboardHeight.
 */
public class SkinActivity extends TabActivity implements AdapterView.OnItemSelectedListener,
ViewSwitcher.ViewFactory, SeekBar.OnSeekBarChangeListener, TabHost.TabContentFactory,
SurfaceHolder.Callback{
	/**
	 * DrawNum scales every key by this. Both sizes must be set to the preview size first: at 0,
	 * the key heights and subWidth become 0, and Bitmap.createScaledBitmap throws for a zero width
	 * or height.
	 */
	int mKeyboardHeight = 0;
	int mKeyboardWidth = 0;
	/**
	 * DrawNum declares a local with the same name, so it neither reads nor writes this field.
	 */
	int iKeyboardHeight;
	/**
	 * Skin index, 0 to 3. Skins 2 and 3 share one palette and differ only in their key bitmaps.
	 * Other values keep the skin 0 colors, and no key background bitmap is loaded for them.
	 */
	int mColorPosition;
	@SuppressWarnings("deprecation")
	public void DrawNum(Canvas canvas)
	{
		// The defaults equal the skin 0 palette.
		int mKeyboardColor = Color.rgb(100, 100, 100);
		int mPinyinColor = Color.rgb(240, 230, 204);
		int mAlphabetColor = Color.rgb(100, 100, 100);
		int mWordColor = Color.rgb(255, 255, 255);
		int mSoftColors = Color.rgb(240, 230, 204);
		int mSearchColors = Color.rgb(203, 174, 88);
		int mBestColor = Color.rgb(217, 130, 0);
		int mSoftColorUn = Color.rgb(202, 202, 202);
		int mSearchCancelColor = Color.rgb(187, 187, 0);
		if (mColorPosition == 0)
		{
			mKeyboardColor = Color.rgb(100, 100, 100);
			mPinyinColor = Color.rgb(240, 230, 204);
			mAlphabetColor = Color.rgb(100, 100, 100);
			mWordColor = Color.rgb(255, 255, 255);
			mSoftColors = Color.rgb(240, 230, 204);
			mSearchColors = Color.rgb(203, 174, 88);
			mBestColor = Color.rgb(217, 130, 0);
			mSoftColorUn = Color.rgb(202, 202, 202);
			mSearchCancelColor = Color.rgb(187, 187, 0);
		}
		else if (mColorPosition == 1)
		{
			mKeyboardColor = Color.rgb(255, 255, 255);
			mPinyinColor = Color.rgb(119, 177, 215);
			mAlphabetColor = Color.rgb(255, 255, 255);
			mWordColor = Color.rgb(0, 0, 0);
			mSoftColors = Color.rgb(68, 68, 68);
			mSearchColors = Color.rgb(23, 122, 189);
			mBestColor = Color.rgb(23, 122, 189);
			mSoftColorUn = Color.rgb(255, 255, 255);
			mSearchCancelColor = Color.rgb(23, 122, 189);
		}
		else if (mColorPosition == 2)
		{
			mKeyboardColor = Color.rgb(40, 40, 40);
			mPinyinColor = Color.rgb(251, 251, 251);
			mAlphabetColor = Color.rgb(57, 57, 57);
			mWordColor = Color.rgb(255, 255, 255);
			mSoftColors = Color.rgb(235, 235, 235);
			mSearchColors = Color.rgb(196, 206, 171);
			mBestColor = Color.rgb(196, 206, 171);
			mSoftColorUn = Color.rgb(235, 235, 235);
			mSearchCancelColor = Color.rgb(196, 206, 171);
		}
		else if(mColorPosition == 3)
		{
			mKeyboardColor = Color.rgb(40, 40, 40);
			mPinyinColor = Color.rgb(251, 251, 251);
			mAlphabetColor = Color.rgb(57, 57, 57);
			mWordColor = Color.rgb(255, 255, 255);
			mSoftColors = Color.rgb(235, 235, 235);
			mSearchColors = Color.rgb(196, 206, 171);
			mBestColor = Color.rgb(196, 206, 171);
			mSoftColorUn = Color.rgb(235, 235, 235);
			mSearchCancelColor = Color.rgb(196, 206, 171);
		}
		
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);		
		LatinKeyboard mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_lm);
		// Scale the key rows to the preview keyboard height
		for (int i = 0; i < 1; i++)
		{
			LatinKeyboard tmpKeyboard;
			tmpKeyboard = mAbcKeyboard;
			List<Keyboard.Key> tmpKeys = tmpKeyboard.getKeys();
			// For example, a last key with y 300, height 60 and gap 0 gives 360.
			int iKeyboardHeight = tmpKeys.get(tmpKeys.size() - 1).y + tmpKeys.get(tmpKeys.size() - 1).height + tmpKeys.get(tmpKeys.size() - 1).gap;
			for (int j = 0; j < tmpKeys.size(); j++)
			{
				Keyboard.Key a = tmpKeys.get(j);
				// Multiply before dividing to keep integer precision. With 360 scaled to 240, a
				// key at y 120 and height 60 becomes y 80 and height 40.
				a.y = a.y * mKeyboardHeight / iKeyboardHeight;
				a.height = a.height * mKeyboardHeight / iKeyboardHeight;
			}
		}

		// Fit keys to the width and line up the bottom-row keys with the grid above
		List<Keyboard.Key> tmpKeys = mAbcKeyboard.getKeys();
		for (int j = 0; j < tmpKeys.size(); j++)
		{
			Keyboard.Key a = tmpKeys.get(j);
			// Keep every key one pixel inside the right edge.
			if (a.x + a.width > mKeyboardWidth)
			{
				a.width = mKeyboardWidth - a.x - 1;
			}
			// Keys 4, 9, 14 and 21 form the right column and are stretched to the edge. For key
			// 21, the branch below overrides this width.
			if (j == 4 || j == 9 || j == 14 || j == 21)
			{
				a.width = mKeyboardWidth - a.x - 1;
			}
				
			// These branches depend on ascending j. Keys 11 to 14 are final before keys 17 to 21
			// copy from them, and keys 16 and 19 are only resized after their own pass.
			if (j == 17)
			{
				// Key 17 ends where key 11 ends, and key 16 is given the same width.
				Keyboard.Key b = tmpKeys.get(11);
				a.width = b.x + b.width - a.x;
				Keyboard.Key b1 = tmpKeys.get(16);
				b1.width = a.width;
			}
			else if (j == 18)
			{
				Keyboard.Key b = tmpKeys.get(12);
				a.x = b.x;
				a.width = b.width;
			}
			else if (j == 20)
			{
				Keyboard.Key b = tmpKeys.get(13);
				a.width = b.x + b.width - a.x;
				Keyboard.Key b1 = tmpKeys.get(19);
				b1.width = a.width;
			}
			else if (j == 21)
			{
				// Key 21 takes key 14's column, including the width key 14 got from the right-edge
				// stretch above.
				Keyboard.Key b = tmpKeys.get(14);
				a.x = b.x;
				a.width = b.width;
			}
		}
		
		Keyboard tmpKeyboard = mAbcKeyboard;

		tmpKeys = tmpKeyboard.getKeys();
		Keyboard.Key a = tmpKeys.get(0);
		// Top of the first row. The five left-column cells share the height below it.
		int iYMix = a.y + a.gap;
		int height = mKeyboardHeight - iYMix;
		int width = mKeyboardWidth;
		int subHeight = height / 5;
		// The left column is 16.5% wide. For example, 720 px gives 118.
		int subWidth = (int)(width * 0.165);
		Bitmap mFuhaoBitmap1 = null;
		if (mColorPosition == 0)
		{
			mFuhaoBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.key_0)).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(mFuhaoBitmap1, subWidth, subHeight, false);
		}
		else if (mColorPosition == 1)
		{
			mFuhaoBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_key_0)).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(mFuhaoBitmap1, subWidth, subHeight, false);
		}	
		else if (mColorPosition == 2)
		{
			mFuhaoBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.black_key_0)).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(mFuhaoBitmap1, subWidth, subHeight, false);
		}
		else if (mColorPosition == 3)
		{
			mFuhaoBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.gray_key_0)).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(mFuhaoBitmap1, subWidth, subHeight, false);
		}
		Rect rTmp = new Rect(0, 0, subWidth, mKeyboardHeight);
		int iTmpY = tmpKeyboard.getKeys().get(0).y;
		
		Rect rect = new Rect(0, 0, mKeyboardWidth, mKeyboardHeight);
		mPaint.setColor(mKeyboardColor);
		mPaint.setStyle(Paint.Style.FILL);
		// Paint the whole background first, then switch the shared paint back to STROKE for what
		// follows.
		canvas.drawRect(rect, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		
		// Left column of punctuation keys
		for (int i = 0; i < 5; i++)
		{
			// Cells are inset by one pixel left and right.
			Rect rect1 = new Rect(1, i * subHeight + iYMix,
					subWidth - 1 , i * subHeight+ subHeight + iYMix);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mPinyinColor);
			canvas.drawBitmap(mFuhaoBitmap1, rect1.left, rect1.top , mPaint);
			// The labels are drawn in STROKE style, so the glyphs come out as outlines in
			// mPinyinColor.
			mPaint.setStyle(Paint.Style.STROKE);
			StringBuffer s1 = new StringBuffer();
			if (i == 0)
			{
				s1.append('，');
			}
			else if (i == 1)
			{
				s1.append('。');
			}
			else if (i == 2)
			{
				s1.append('？');
			}
			else if (i == 3)
			{
				s1.append('！');
			}
			else if (i == 4)
			{
				s1.append('…');
			}
			// Font size is a third of the cell height. For example, a 60 px cell gives 20.
			final int iFontHeight = subHeight / 3;
			mPaint.setTextSize(iFontHeight);
			final int iFontWidth = (int)mPaint.measureText(s1.toString());
			// The text is centred horizontally. The baseline sits (subHeight - 2 - iFontHeight) /
			// 2 above the cell bottom: with 60 and 20, that is 41 px below the cell top.
			canvas.drawText(s1.toString(), rect1.left + (subWidth - iFontWidth) / 2, i * subHeight + subHeight - (subHeight - 2 - iFontHeight) / 2 + iYMix, mPaint);
		}
		
		int i1 = height * 60 / 220;
		int i2 = (int)(0.835 * width);
		int i3 = (int)(0.22 * width) + 1;
		int i4 = (int)(0.835 * width);
		Bitmap tmpBit = null;
		Keyboard.Key tmpK;
		// The nine digit keys of the grid
		for (int i = 0; i < 9; i++)
		{
			// Maps digits 1 to 9 onto the 3x3 grid. Indices 1 to 3, 6 to 8 and 11 to 13 skip the
			// left key (0, 5, 10) and the right column (4, 9, 14) of each row.
			int nIndex = 0;
			if (i == 0)
			{
				nIndex = 1;
			}
			else if (i == 1)
			{
				nIndex = 2;
			}
			else if (i == 2)
			{
				nIndex = 3;
			}
			else if (i == 3)
			{
				nIndex = 6;
			}
			else if (i == 4)
			{
				nIndex = 7;
			}
			else if (i == 5)
			{
				nIndex = 8;
			}
			else if (i == 6)
			{
				nIndex = 11;
			}
			else if (i == 7)
			{
				nIndex = 12;
			}
			else if (i == 8)
			{
				nIndex = 13;
			}
			tmpK = tmpKeys.get(nIndex);
			Bitmap mAbcBack = null;
			if (mColorPosition == 0)
			{
				mAbcBack = ((BitmapDrawable) getResources().getDrawable(R.drawable.grid_0)).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap(mAbcBack, tmpK.width, tmpK.height, false);	
			}
			else if (mColorPosition == 1)
			{
				mAbcBack = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_grid_0)).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap(mAbcBack, tmpK.width, tmpK.height, false);	
			}
			else if (mColorPosition == 2)
			{
				mAbcBack = ((BitmapDrawable) getResources().getDrawable(R.drawable.black_grid_0)).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap(mAbcBack, tmpK.width, tmpK.height, false);	
			}
			else if (mColorPosition == 3)
			{
				mAbcBack = ((BitmapDrawable) getResources().getDrawable(R.drawable.gray_grid_0)).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap(mAbcBack, tmpK.width, tmpK.height, false);	
			}
			tmpK = tmpKeys.get(nIndex);
			// The background is drawn before any filter is set, so only the digit label gets
			// tinted.
			canvas.drawBitmap(mAbcBack, tmpK.x + (tmpK.width - mAbcBack.getWidth()) / 2, tmpK.y + tmpK.gap + (tmpK.height - mAbcBack.getHeight()) / 2, mPaint);
			if (mColorPosition == 1)
			{
				ColorMatrix cm1 = new ColorMatrix();
				// Rotates hue 90 degrees about the green axis to recolour the labels for the white
				// skin.
				cm1.setRotate(1, 90);
				mPaint.setColorFilter(new ColorMatrixColorFilter(cm1));
			}
			else if (mColorPosition == 2 || mColorPosition == 3)
			{
				ColorMatrix cm = new ColorMatrix();
				ColorMatrix cMatrix = new ColorMatrix();
				// Brighten the key labels for the dark skins
				int brightness = 400;
				// Adds 400 to R, G and B. Results clamp at 255, so every label pixel turns white
				// while alpha is kept.
				cMatrix.set(new float[] {1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness,0,0,0,1,0});
				mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
			}
			tmpBit = null;
			if (i == 0)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc1)).getBitmap();
			}
			else if (i == 1)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc2)).getBitmap();
			}
			else if (i == 2)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc3)).getBitmap();
			}
			else if (i == 3)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc4)).getBitmap();
			}
			else if (i == 4)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc5)).getBitmap();
			}
			else if (i == 5)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc6)).getBitmap();
			}
			else if (i == 6)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc7)).getBitmap();
			}
			else if (i == 7)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc8)).getBitmap();
			}
			else if (i == 8)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc9)).getBitmap();
			}
			canvas.drawBitmap(tmpBit, tmpK.x + (tmpK.width - tmpBit.getWidth()) / 2, tmpK.y + tmpK.gap + (tmpK.height - tmpBit.getHeight()) / 2, mPaint);

			// Clear the filter so the next key's background is drawn untinted.
			mPaint.setColorFilter(null);
		}
		
		// Function keys on the right column and the bottom row
		for (int i = 0; i < 9; i++)
		{
			// Key indices of the function keys: the right column 4, 9, 14 and 21, then bottom-row
			// keys 19, 18, 17, 16 and 20.
			int keyIndex = 0;
			if (i == 0)
			{
				keyIndex = 4;
			}
			else if (i == 1)
			{
				keyIndex = 9;
			}
			else if (i == 2)
			{
				keyIndex = 14;
			}
			else if (i == 3)
			{
				keyIndex = 21;
			}
			else if (i == 4)
			{
				keyIndex = 19;
			}
			else if (i == 5)
			{
				keyIndex = 18;
			}
			else if (i == 6)
			{
				keyIndex = 17;
			}
			else if (i == 7)
			{
				keyIndex = 16;
			}
			else if (i == 8)
			{
				keyIndex = 20;
			}
			Keyboard.Key a1 = tmpKeys.get(keyIndex);
			Rect rect1 = new Rect(a1.x, a1.y + a1.gap, a1.x + a1.width, a1.y + a1.gap + a1.height);
			mPaint.setStyle(Paint.Style.FILL);
			Bitmap bitBack = null;
			if (mColorPosition == 0)
			{
				bitBack =  ((BitmapDrawable) getResources().getDrawable(R.drawable.key_0)).getBitmap();
				bitBack = Bitmap.createScaledBitmap(bitBack, a1.width, a1.height, false);
			}
			else if (mColorPosition == 1)
			{
				bitBack =  ((BitmapDrawable) getResources().getDrawable(R.drawable.white_key_0)).getBitmap();
				bitBack = Bitmap.createScaledBitmap(bitBack, a1.width, a1.height, false);
			}	
			else if (mColorPosition == 2)
			{
				bitBack =  ((BitmapDrawable) getResources().getDrawable(R.drawable.black_key_0)).getBitmap();
				bitBack = Bitmap.createScaledBitmap(bitBack, a1.width, a1.height, false);
			}
			else if (mColorPosition == 3)
			{
				bitBack =  ((BitmapDrawable) getResources().getDrawable(R.drawable.gray_key_0)).getBitmap();
				bitBack = Bitmap.createScaledBitmap(bitBack, a1.width, a1.height, false);
			}
			// The background is scaled to the key size, so this centring offset is 0.
			canvas.drawBitmap(bitBack, rect1.left + (rect1.right - rect1.left - bitBack.getWidth())/2, rect1.top + (rect1.bottom - rect1.top - bitBack.getHeight())/2, mPaint);
			int iDrawX;
			int iDrawY;
			if (i == 0)
			{
				// Only the white skin has its own icon set. Skins 0, 2 and 3 share the default
				// icons.
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_shanchuas)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.shanchuas)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else if (i == 1)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.arc_num_pull_confirm)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.newconfirm)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else  if (i == 2)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_huicheas)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.huicheas)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else if (i == 3)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_searchicon)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.searchicon)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else if (i == 4)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_zhongas)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.zhongas)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else if (i == 5)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_konggeas)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.konggeas)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else if (i == 6)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_s_bianjias)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.s_bianjias)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else if (i == 7)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_gongneng)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.gongneng)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else if (i == 8)
			{
				// One icon for every skin.
				tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.s123as)).getBitmap();
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			mPaint.setColorFilter(null);
		}
		
	}
}
