package com.garronor.jsinputmethod;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;

/**
 * Keyboard view that mirrors skin and keyboard state from the owning JSInputMethod and rebuilds
 * its background bitmap when that state changes.
 */
public class LatinKeyboardView extends KeyboardView
{
	JSInputMethod mMethod;
	Bitmap mBitmapBackground = null;
	LatinKeyboard mCurKeyboard = null;
	int mPersonalSkinColor = 0;
	Bitmap mKeyboardBack = null;
	/**
	 * Stays -1 until one of the update methods copies mAppType from the input method.
	 */
	int mAppType = -1;

	/**
	 * Binds mMethod from the action listener, so it must run before UpdateBackground, which uses
	 * mMethod without setting it. A listener that is not a JSInputMethod throws ClassCastException
	 * here.
	 */
	public void UpdateBackground2()
	{
		mMethod = (JSInputMethod)this.getOnKeyboardActionListener();
		mAppType = mMethod.mAppType;

		mCurKeyboard = mMethod.mCurKeyboard;
		// Only the abc, abc2 and number keyboards take the personal skin color. Every other
		// keyboard gets 0.
		if(	mMethod.mCurKeyboard == mMethod.mAbcKeyboard || 
				mMethod.mCurKeyboard == mMethod.mAbc2Keyboard || 	
				mMethod.mCurKeyboard == mMethod.mNumKeyboard)
		{
			mPersonalSkinColor = mMethod.mPersonalSkinColor;
		}else
		{
			mPersonalSkinColor = 0;
		}
		
		// The old background is held back and recycled only after DrawBackground returns, so it is
		// never recycled while the redraw runs. Nulling the field first means DrawBackground finds
		// no cached background.
		Bitmap recycleBit = null;
		if(mBitmapBackground != null)
		{
			recycleBit = mBitmapBackground;
		}
		mBitmapBackground = null;
		DrawBackground();
		if(recycleBit != null)
		{
			recycleBit.recycle();
		}
	}
	
	/**
	 * Same refresh as UpdateBackground2, plus the palette reset. It needs mMethod already bound.
	 */
	public void UpdateBackground()
	{
		mAppType = mMethod.mAppType;

		mCurKeyboard = mMethod.mCurKeyboard;
		if(	mMethod.mCurKeyboard == mMethod.mAbcKeyboard || 
				mMethod.mCurKeyboard == mMethod.mAbc2Keyboard || 	
				mMethod.mCurKeyboard == mMethod.mNumKeyboard)
		{
			mPersonalSkinColor = mMethod.mPersonalSkinColor;
		}else
		{
			mPersonalSkinColor = 0;
		}
		
		Bitmap recycleBit = null;
		if(mBitmapBackground != null)
		{
			recycleBit = mBitmapBackground;
		}
		mBitmapBackground = null;
		
		// Recycled at once and nulled so the field never keeps a recycled bitmap.
		if(mKeyboardBack != null)
		{
			mKeyboardBack.recycle();
			mKeyboardBack = null;
		}
		
		// The arc keyboard ignores mPersonalSkin and mSkinType. It sets a base palette, which
		// mArcSkinType 1 to 3 then overwrite. Any other mArcSkinType keeps the base palette.
		if(mMethod.mCurKeyboard == mMethod.mArcKeyboard)
		{
			mMethod.mPinyinBack = Color.rgb(100, 100, 100);
			mMethod.mKeyboardColor = Color.rgb(255, 255, 255);
			mMethod.mPinyinColor = Color.rgb(119, 177, 215);
			mMethod.mCandBack = Color.rgb(121, 195, 249);
			mMethod.mSelectWordColor = Color.rgb(0, 0, 0);
			mMethod.mNormWordColor = Color.rgb(68, 68, 68);
			mMethod.mCusWordColor = Color.rgb(23, 122, 189);
			mMethod.mCusWord2Color = Color.rgb(23, 122, 189);
			mMethod.mSearchColor = Color.rgb(255, 255, 255);
			mMethod.mSearchColor2 = mMethod.mSearchColor;
			
			if(mMethod.mArcSkinType == 1)
			{
				mMethod.mPinyinBack = Color.rgb(100, 100, 100);
				mMethod.mKeyboardColor = Color.rgb(255, 255, 255);
				mMethod.mPinyinColor = Color.rgb(119, 177, 215);
				mMethod.mCandBack = Color.rgb(255, 255, 255);
				mMethod.mSelectWordColor = Color.rgb(127, 127, 177);
				mMethod.mNormWordColor = Color.rgb(127, 127, 177);
				mMethod.mCusWordColor = Color.rgb(12, 82, 151);
				mMethod.mCusWord2Color = Color.rgb(23, 122, 189);
				mMethod.mSearchColor = Color.rgb(178, 203, 223);	
				mMethod.mSearchColor2 = mMethod.mSearchColor;
			} else
			if(mMethod.mArcSkinType == 2)
			{
				mMethod.mPinyinBack = Color.rgb(100, 100, 100);
				mMethod.mKeyboardColor = Color.rgb(255, 255, 255);
				mMethod.mPinyinColor = Color.rgb(119, 177, 215);
				mMethod.mCandBack = Color.rgb(102, 255, 204);
				mMethod.mSelectWordColor = Color.rgb(29, 178, 222);
				mMethod.mNormWordColor = Color.rgb(29, 178, 222);
				mMethod.mCusWordColor = Color.rgb(102, 153, 255);
				mMethod.mCusWord2Color = Color.rgb(23, 122, 189);
				mMethod.mSearchColor = Color.rgb(29, 178, 222);	
				mMethod.mSearchColor2 = mMethod.mSearchColor;
			} else
			if(mMethod.mArcSkinType == 3)//黑色
			{
				mMethod.mPinyinBack = Color.rgb(100, 100, 100);
				mMethod.mKeyboardColor = Color.rgb(255, 255, 255);
				mMethod.mPinyinColor = Color.rgb(119, 177, 215);
				mMethod.mCandBack = Color.rgb(120, 120, 120);
				mMethod.mSelectWordColor = Color.rgb(204, 204, 204);
				mMethod.mNormWordColor = Color.rgb(204, 204, 204);
				mMethod.mCusWordColor = Color.rgb(255, 255, 255);
				mMethod.mCusWord2Color = Color.rgb(23, 122, 189);
				mMethod.mSearchColor = Color.rgb(204, 204, 204);	
				mMethod.mSearchColor2 = mMethod.mSearchColor;
			}
		} else
		{
			// A personal skin from 1 to 5 applies only when m_iIsQwerty is 0. Otherwise the plain
			// mSkinType branches decide.
			if((mMethod.mPersonalSkin == 1 || 
				mMethod.mPersonalSkin == 2 || 
				mMethod.mPersonalSkin == 3 || 
				mMethod.mPersonalSkin == 4 || 
				mMethod.mPersonalSkin == 5) && mMethod.mGetWord.m_iIsQwerty == 0)
			{
				if(mMethod.mPersonalSkinColor == 1)
				{
					mMethod.mPinyinBack = Color.rgb(100, 100, 100);
					mMethod.mKeyboardColor = Color.rgb(255, 255, 255);
					mMethod.mPinyinColor = Color.rgb(119, 177, 215);
					mMethod.mCandBack = Color.rgb(255, 255, 255);
					mMethod.mSelectWordColor = Color.rgb(0, 0, 0);
					mMethod.mNormWordColor = Color.rgb(68, 68, 68);
					mMethod.mCusWordColor = Color.rgb(23, 122, 189);
					mMethod.mCusWord2Color = Color.rgb(23, 122, 189);
					mMethod.mSearchColor = Color.rgb(255, 255, 255);	
					mMethod.mSearchColor2 = mMethod.mSearchColor;
				}else
				if(mMethod.mPersonalSkinColor == 2 || mMethod.mPersonalSkinColor == 3)
				{
					mMethod.mPinyinBack = Color.rgb(100, 100, 100);
					mMethod.mKeyboardColor = Color.rgb(40, 40, 40);
					mMethod.mPinyinColor = Color.rgb(251, 251, 251);
					mMethod.mCandBack = Color.rgb(57, 57, 57);
					mMethod.mSelectWordColor = Color.rgb(255, 255, 255);
					mMethod.mNormWordColor = Color.rgb(235, 235, 235);
					mMethod.mCusWordColor = Color.rgb(196, 206, 171);
					mMethod.mCusWord2Color = Color.rgb(196, 206, 171);
					mMethod.mSearchColor = Color.rgb(235, 235, 235);	
					mMethod.mSearchColor2 = mMethod.mSearchColor;
				}else
				{
					// Every unmatched personal skin color gets the same palette as the fallback
					// for unmatched mSkinType.
					mMethod.mPinyinBack = Color.rgb(100, 100, 100);
					mMethod.mKeyboardColor = Color.rgb(100, 100, 100);
					mMethod.mPinyinColor = Color.rgb(240, 230, 204);
					mMethod.mCandBack = Color.rgb(100, 100, 100);
					mMethod.mSelectWordColor = Color.rgb(255, 255, 255);
					mMethod.mNormWordColor = Color.rgb(240, 230, 204);
					mMethod.mCusWordColor = Color.rgb(203, 174, 88);
					mMethod.mCusWord2Color = Color.rgb(217, 130, 0);
					mMethod.mSearchColor = Color.rgb(202, 202, 202);	
					mMethod.mSearchColor2 = mMethod.mSearchColor;
				}
			}else
			if(mMethod.mSkinType == 1)
			{
				mMethod.mPinyinBack = Color.rgb(100, 100, 100);
				mMethod.mKeyboardColor = Color.rgb(183, 206, 238);
				mMethod.mPinyinColor = Color.rgb(240, 230, 204);
				mMethod.mCandBack = Color.rgb(183, 206, 238);
				mMethod.mSelectWordColor = Color.rgb(0, 126, 255);
				mMethod.mNormWordColor = Color.rgb(0, 126, 255);
				mMethod.mCusWordColor = Color.rgb(13, 63, 3);
				mMethod.mCusWord2Color = Color.rgb(28, 125, 6);
				mMethod.mSearchColor = Color.rgb(77, 126, 180);
				mMethod.mSearchColor2 = mMethod.mSearchColor;
			} else
			if(mMethod.mSkinType == 2)
			{
				mMethod.mPinyinBack = Color.rgb(100, 100, 100);
				mMethod.mKeyboardColor = Color.rgb(156, 182, 111);
				mMethod.mPinyinColor = Color.rgb(77, 133, 43);
				mMethod.mCandBack = Color.rgb(219, 238, 208);
				mMethod.mSelectWordColor = Color.rgb(1, 174, 50);
				mMethod.mNormWordColor = Color.rgb(134, 171, 55);
				mMethod.mCusWordColor = Color.rgb(13, 63, 3);
				mMethod.mCusWord2Color = Color.rgb(28, 125, 6);
				mMethod.mSearchColor = Color.rgb(81, 131, 71);
				mMethod.mSearchColor2 = mMethod.mSearchColor;
			} else
			if(mMethod.mSkinType == 3)//红色
			{
				mMethod.mPinyinBack = Color.rgb(100, 100, 100);
				mMethod.mKeyboardColor = Color.rgb(250, 221, 223);
				mMethod.mPinyinColor = Color.rgb(196, 88, 114);
				mMethod.mCandBack = Color.rgb(255, 243, 247);
				mMethod.mSelectWordColor = Color.rgb(212, 62, 90);
				mMethod.mNormWordColor = Color.rgb(186, 91, 111);
				mMethod.mCusWordColor = Color.rgb(145, 0, 0);
				mMethod.mCusWord2Color = Color.rgb(196, 88, 114);
				mMethod.mSearchColor = Color.rgb(245, 182, 190);
				mMethod.mSearchColor2 = mMethod.mSearchColor;
			} else
			if(mMethod.mSkinType == 4)//黑色
			{
				mMethod.mPinyinBack = Color.rgb(100, 100, 100);
				mMethod.mKeyboardColor = Color.rgb(40, 40, 40);
				mMethod.mPinyinColor = Color.rgb(251, 251, 251);
				mMethod.mCandBack = Color.rgb(57, 57, 57);
				mMethod.mSelectWordColor = Color.rgb(255, 255, 255);
				mMethod.mNormWordColor = Color.rgb(235, 235, 235);
				mMethod.mCusWordColor = Color.rgb(196, 206, 171);
				mMethod.mCusWord2Color = Color.rgb(196, 206, 171);
				mMethod.mSearchColor = Color.rgb(235, 235, 235);
				mMethod.mSearchColor2 = mMethod.mSearchColor;
			} else
			{
				// Fallback for any mSkinType other than 1 to 4.
				mMethod.mPinyinBack = Color.rgb(100, 100, 100);
				mMethod.mKeyboardColor = Color.rgb(100, 100, 100);
				mMethod.mPinyinColor = Color.rgb(240, 230, 204);
				mMethod.mCandBack = Color.rgb(100, 100, 100);
				mMethod.mSelectWordColor = Color.rgb(255, 255, 255);
				mMethod.mNormWordColor = Color.rgb(240, 230, 204);
				mMethod.mCusWordColor = Color.rgb(203, 174, 88);
				mMethod.mCusWord2Color = Color.rgb(217, 130, 0);
				mMethod.mSearchColor = Color.rgb(202, 202, 202);	
				mMethod.mSearchColor2 = mMethod.mSearchColor;
			}
		}
		// All palette fields are written on mMethod before the redraw starts. In every branch,
		// mPinyinBack is rgb(100, 100, 100) and mSearchColor2 copies mSearchColor.
		DrawBackground();
		if(recycleBit != null)
		{
			recycleBit.recycle();
		}
	}
}
