package com.garronor.jsinputmethod;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.DisplayMetrics;
import java.util.ArrayList;
import java.util.List;

/**
 * Keyboard view that, when the input method's zoom flag is 1, paints an enlarged candidate panel
 * over the keys. The panel has a pinyin column on the left, four candidate rows, a function row
 * below them and a function column on the right.
 */
public class LatinKeyboardView extends KeyboardView {
	int mPageIndex = 0;
	int mTouchX = 0;
	int mTouchY = 0;
	int mTouchIndex = 0;

	/**
	 * Four candidate rows plus the function row below them, so the panel height is divided by
	 * mLineNum + 1.
	 */
	int mLineNum = 4;
	/**
	 * Candidate columns per row: 3 in nine-key mode and 4 in qwerty mode, set on each zoomed draw.
	 */
	int mRowNum = 4;

	/**
	 * Row ends are rewritten on every zoomed draw that has suggestions; rows after row 0 begin at
	 * the previous row's end.
	 */
	int[] mArrLine = new int[4];
	/**
	 * Number of candidates on page 0; later pages count from here. It is only set while page 0 is
	 * drawn, so later pages rely on page 0 having been drawn from the same list.
	 */
	int mFirstPageNum = 0;

	/**
	 * Each of these icons is built on the first zoomed draw while null and then reused. It keeps
	 * the skin, keyboard type and cell size of that moment until something sets it back to null.
	 */
	Bitmap mShangBitmap = null;
	Bitmap mWordpullEdit = null;
	Bitmap mWordpullSpace = null;
	Bitmap mCizuBitmap = null;
	Bitmap mLajitongBitmap = null;
	Bitmap mWordpullSen = null;
	Bitmap mWordpullBack1 = null;
	Bitmap mFanhuiBitmap = null;
	Bitmap mWordpullBack3 = null;
	Bitmap mWordpullBack2 = null;
	Bitmap mWordpullSend2 = null;
	Bitmap mWordpullSend = null;
	Bitmap mDanziBitmap = null;
	Bitmap mXiaBitmap = null;
	Bitmap mWordpullShouzi = null;

	/**
	 * Grid backgrounds sized from the view at build time: mGridBitmap is one 3-unit cell,
	 * mGrid3Bitmap half a nine-key row, mGrid5Bitmap a whole nine-key row, and mGrid6Bitmap half a
	 * qwerty row.
	 */
	Bitmap mGridBitmap = null;
	Bitmap mGrid3Bitmap = null;
	Bitmap mGrid5Bitmap = null;
	Bitmap mGrid6Bitmap = null;

	JSInputMethod mMethod;

	/**
	 * Personal-skin color 0, 1, 2 or 3 selects the plain, white, black or gray key and grid
	 * images.
	 */
	int mPersonalSkinColor = 0;
	/**
	 * This flag only steers which skin images are chosen. The candidate layout follows
	 * mMethod.mGetWord.m_iIsQwerty instead.
	 */
	int mIsQwerty = 0;

	/**
	 * Draws the zoomed panel and does nothing unless m_iIsZoom is 1. It needs mMethod set and a
	 * keyboard with at least one key.
	 */
	public void DrawZoom(Canvas canvas){
		String skinPathPrefix = null;
		// && binds tighter than ||, so this reads: not a personal skin 1–5, or a qwerty view. Only
		// then is a skin folder chosen. Otherwise skinPathPrefix stays null, as it also does for a
		// skin type outside 1–4, and GetBitmap uses bundled resources.
		if (mMethod.mPersonalSkin != 1 && mMethod.mPersonalSkin != 2
				&& mMethod.mPersonalSkin != 3 && mMethod.mPersonalSkin != 4
				&& mMethod.mPersonalSkin != 5 || mIsQwerty != 0) {
			if (mMethod.mSkinType == 1) {
				skinPathPrefix = "/blue";
			} else if (mMethod.mSkinType == 2) {
				skinPathPrefix = "/green";
			} else if (mMethod.mSkinType == 3) {
				skinPathPrefix = "/pink";
			} else if (mMethod.mSkinType == 4) {
				skinPathPrefix = "/black";
			}
		}
		if (mMethod.m_iIsZoom == 1) {
				Paint mPaint = new Paint();
				mPaint.setAntiAlias(true);
				Keyboard tmpBoard = getKeyboard();
				List<Keyboard.Key> tmpKeys =  tmpBoard.getKeys();
				
				Keyboard.Key firstKey = tmpKeys.get(0);
				
				// The pinyin key image is sized from the area below the first key row, split into
				// five. The slots it is drawn into are getHeight()/6 tall, so the image is
				// centered rather than stretched.
				int iYMix = firstKey.y + firstKey.gap;
				int height = getHeight() - iYMix;
				int width = getWidth();
				// Example: a 1080-pixel view gives pinyin keys 178 pixels wide inside a 183-pixel
				// (17%) column.
				int subWidth=(int) (width*0.165);
				int subHeight = height/5;

				if (mMethod.mKeyboardLeftMode == 1 || mMethod.mKeyboardLeftMode == 2)
				{
					// With a shifted keyboard the key width shrinks by the same percent; 80
					// percent turns 178 into 142.
					subWidth = (mMethod.mKeyboardLeftPercent * subWidth) / 100;
				}

				Bitmap mFuhaoBitmap1;
				if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
					BitmapDrawable back1 = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc_fuhao_0as);
					mFuhaoBitmap1 = Bitmap.createScaledBitmap(back1.getBitmap(), subWidth, subHeight, false);
				} else if (mMethod.mPersonalSkin == 1 
						|| mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4
						|| mMethod.mPersonalSkin == 5) {
					BitmapDrawable back1 = null;
					if (mPersonalSkinColor == 0) {
						back1 = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_0);
					} else if (mPersonalSkinColor == 1) {
						back1 = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_key_0);
					} else if (mPersonalSkinColor == 2) {
						back1 = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.black_key_0);
					} else if (mPersonalSkinColor == 3) {
						back1 = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gray_key_0);
					}
					mFuhaoBitmap1 = Bitmap.createScaledBitmap(back1.getBitmap(), subWidth, subHeight, false);
				} else {
					if (mMethod.mSkinType > 0) {
						if (mMethod.mDensity == 1) {
							// A skin file that is missing or fails to decode yields null and falls
							// back to the bundled image below.
							mFuhaoBitmap1 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/fuhao_0as.png");
						} else {
							mFuhaoBitmap1 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/fuhao_0as.png");
						}
						
						if (mFuhaoBitmap1 == null) {
							BitmapDrawable back1 = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.fuhao_0as);
							mFuhaoBitmap1 = back1.getBitmap();
						}
						
						mFuhaoBitmap1 = Bitmap.createScaledBitmap(mFuhaoBitmap1, subWidth, subHeight, false);
					} else {
						BitmapDrawable back1 = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.fuhao_0as);
						mFuhaoBitmap1 = Bitmap.createScaledBitmap(back1.getBitmap(), subWidth, subHeight, false);
					}
				}
				// From here on, subHeight is one of the six slot heights in the pinyin column.
				subHeight = getHeight()/6;
				
				Rect rect = new Rect(0, 0, (int) (getWidth() * 0.17), getHeight());

				if (mMethod.mKeyboardLeftMode == 1)
				{
					// Mode 1 keeps the keyboard against the right edge, so its left edge is at
					// (100 - percent)% of the view. A 1000-pixel view at 80 percent gives 200.
					rect.left = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
					rect.right = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100 + (int) (mMethod.mKeyboardWidth * 0.17);
				}
				else if (mMethod.mKeyboardLeftMode == 2)
				{
					// Mode 2 keeps the keyboard against the left edge, ending at percent% of the
					// view width.
					rect.left = 0;
					rect.right = (int) (mMethod.mKeyboardWidth * 0.17);
				}
				mPaint.setColor(mMethod.mKeyboardColor);
				mPaint.setStyle(Style.FILL);
				canvas.drawRect(rect, mPaint);

				mPaint.setStyle(Style.STROKE);
				
				// left column: pinyin page up, four pinyin choices, pinyin page down
				for(int i=0;i<6;++i){
					// Slots 1–4 show pinyin entries (i - 1) + mPageIndex * 4; on page 2, slot 3
					// shows entry 10.
					Rect rect2 = new Rect(0,i*subHeight ,subWidth, i*subHeight + subHeight);
					
					if (mMethod.mKeyboardLeftMode == 1)
					{
						rect2.left = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
						rect2.right = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100 + subWidth;
					}
					
					mPaint.setStyle(Style.FILL);
					canvas.drawBitmap(mFuhaoBitmap1, rect2.left+(rect2.right-rect2.left-mFuhaoBitmap1.getWidth())/2, 
							rect2.top + (rect2.bottom-rect2.top-mFuhaoBitmap1.getHeight())/2, mPaint);
					mPaint.setStyle(Style.STROKE);
					
					mPaint.setColor(mMethod.mPinyinColor);
					StringBuffer s1 = new StringBuffer();
					if (i == 0) {
						Bitmap tmpBit = GetBitmap(R.drawable.s_pinup, "s_pinup", skinPathPrefix);
						canvas.drawBitmap(tmpBit, rect2.left+(rect2.right-rect2.left-tmpBit.getWidth())/2, 
								rect2.top + (rect2.bottom-rect2.top-tmpBit.getHeight())/2, mPaint);
					} else if (i == 5) {
						Bitmap tmpBit = GetBitmap(R.drawable.s_pindown, "s_pindown", skinPathPrefix);
						canvas.drawBitmap(tmpBit, rect2.left+(rect2.right-rect2.left-tmpBit.getWidth())/2, 
								rect2.top + (rect2.bottom-rect2.top-tmpBit.getHeight())/2, mPaint);
					} else if ((i - 1) + mPageIndex * 4 < mMethod.mGetWord.m_iTotalPinyinNum) {
						for (int j = 0; j < mMethod.mGetWord.m_pinyinList[(i - 1) + mPageIndex * 4].icLen; ++j) {
							s1.append(mMethod.mGetWord.m_pinyinList[(i - 1) + mPageIndex * 4].szPinyin[j]);
						}
					} else {
						// Slots past the last pinyin get blank text, so the measuring below still
						// has a string.
						s1.append("    ");
					}
					// Text is a third of the slot height. The baseline sits half a text size below
					// the slot center.
					int iFontHeight = subHeight / 3;
					mPaint.setTextSize(iFontHeight);
					int iFontWidth = (int) mPaint.measureText(s1.toString());

					canvas.drawText(s1.toString(), (rect2.left + rect2.right) / 2 - iFontWidth / 2, (rect2.top + rect2.bottom) / 2 + iFontHeight / 2, mPaint);
				}
				
				// This image is scaled anew on every draw and is not kept.
				mFuhaoBitmap1.recycle();
				
				if(mMethod.mKeyboardLeftMode == 1 || mMethod.mKeyboardLeftMode == 2)
				{
					Bitmap pull = null;
					if (mMethod.mLandscape == 1)
					{
						if (mMethod.mPersonalSkin == 1 
								|| mMethod.mPersonalSkin == 2 
								|| mMethod.mPersonalSkin == 3
								|| mMethod.mPersonalSkin == 4 
								|| mMethod.mPersonalSkin == 5) {
							if (mPersonalSkinColor == 1) {
								BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left_w);
								pull = grid.getBitmap();
							} else {
								BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left_w);
								pull = grid.getBitmap();
							}
						} else {
							pull = GetBitmap(R.drawable.left_w, "left_w", skinPathPrefix);
						}
					} else {
						if (mMethod.mPersonalSkin == 1 
								|| mMethod.mPersonalSkin == 2 
								|| mMethod.mPersonalSkin == 3
								|| mMethod.mPersonalSkin == 4 
								|| mMethod.mPersonalSkin == 5) {
							if (mPersonalSkinColor == 1) {
								BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left_arrow);
								pull = grid.getBitmap();
							} else {
								BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left_arrow);
								pull = grid.getBitmap();
							}
						} else {
							pull = GetBitmap(R.drawable.left_arrow, "left_arrow", skinPathPrefix);
						}
					}
					
					// The pull handle is a twentieth of the view width and the full view height.
					// It is scaled on each draw and released right after.
					Bitmap mPull =  Bitmap.createScaledBitmap(pull, getWidth()/20, getHeight(), false);

					if (mMethod.mKeyboardLeftMode == 1)
					{
						// Mode 1 puts the handle just left of the keyboard; mode 2 puts it just
						// right of it.
						canvas.drawBitmap(mPull, (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100 - mPull.getWidth(), 0, mPaint);
					}
					else
					{
						canvas.drawBitmap(mPull, mMethod.mKeyboardLeftPercent * getWidth() / 100, 0, mPaint);
					}
					mPull.recycle();
				}

				mLineNum = 4;
				
				height = getHeight();
					
				// Nine-key candidates use 83% of the keyboard width and start after the 17% pinyin
				// column (nLeftDiff). Qwerty mode drops the column and uses the full view width
				// from x = 0.
				width = (int) (mMethod.mKeyboardWidth * 0.83);
				int nLeftDiff = (int) (getWidth() * 0.17);
				
				if (mMethod.mKeyboardLeftMode == 1) 
				{
					nLeftDiff = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100 + (int) (mMethod.mKeyboardWidth * 0.17);
				}
				else if (mMethod.mKeyboardLeftMode == 2)
				{
					nLeftDiff = (int) (mMethod.mKeyboardWidth * 0.17);
				}
				
				if (mMethod.mGetWord.m_iIsQwerty == 0)
					mRowNum = 3;
				else
				{
					mRowNum = 4;
					width = getWidth();
					nLeftDiff = 0;
				}

				// Example: a 500-pixel-high view gives five 100-pixel rows.
				subHeight = height/(mLineNum + 1);
				// The width splits into mRowNum * 3 + 2 units: each candidate column takes three,
				// and the right function column gets the rest. Nine-key example: width 830 gives
				// subWidth 75 (830 / 11), cells of 225, and a right column of 830 - (675 + 2) =
				// 153.
				subWidth=width/(mRowNum*3+2);
				
				// Each grid size subtracts about 2 pixels per 3-unit cell it spans (3 units - 2,
				// 4.5 - 3, 9 - 6, 6 - 4). This lets the bitmap sit inside cell rectangles that are
				// inset by one or two pixels on each side.
				if(mGridBitmap == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc_gridas);
						mGridBitmap = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*3 - 2, subHeight - 2, false);
					} else if (mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2 
							|| mMethod.mPersonalSkin == 3 
							|| mMethod.mPersonalSkin == 4 
							|| mMethod.mPersonalSkin == 5) {
						if (mIsQwerty == 0) {
							BitmapDrawable grid = null;
							if (mPersonalSkinColor == 0) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.grid_0);
							} else if (mPersonalSkinColor == 1) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_grid_0);
							} else if (mPersonalSkinColor == 2) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.black_grid_0);
							} else if (mPersonalSkinColor == 3) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gray_grid_0);
							}
							mGridBitmap = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*3 - 2, subHeight - 2, false);
						} else {
							if (mMethod.mSkinType > 0) {
								if (mMethod.mDensity == 1) {
									mGridBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "gridas.png");
								} else {
									mGridBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "gridas.png");
								}
								
								if (mGridBitmap == null) {
									BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
									mGridBitmap = grid.getBitmap();
								}
								
								mGridBitmap = Bitmap.createScaledBitmap(mGridBitmap, (int) (subWidth*3) - 2, subHeight - 2, false);
							} else {
								BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
								mGridBitmap = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*3 - 2, subHeight - 2, false);
							}
						}
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mGridBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "gridas.png");
							} else {
								mGridBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "gridas.png");
							}
							
							if (mGridBitmap == null) {
								BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
								mGridBitmap = grid.getBitmap();
							}
							
							mGridBitmap = Bitmap.createScaledBitmap(mGridBitmap, (int) (subWidth*3) - 2, subHeight - 2, false);
						} else {
							BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
							mGridBitmap = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*3 - 2, subHeight - 2, false);
						}
					}
				}
				
				if(mGrid3Bitmap == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc_gridas);
						mGrid3Bitmap = Bitmap.createScaledBitmap(grid.getBitmap(), (int) (subWidth*4.5  - 3), subHeight - 2, false);
					} else if (mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2 
							|| mMethod.mPersonalSkin == 3 
							|| mMethod.mPersonalSkin == 4 
							|| mMethod.mPersonalSkin == 5) {
						if (mIsQwerty == 0) {
							BitmapDrawable grid = null;
							if (mPersonalSkinColor == 0) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.grid_0);
							} else if (mPersonalSkinColor == 1) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_grid_0);
							} else if (mPersonalSkinColor == 2) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.black_grid_0);
							} else if (mPersonalSkinColor == 3) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gray_grid_0);
							}
							mGrid3Bitmap = Bitmap.createScaledBitmap(grid.getBitmap(), (int) (subWidth*4.5  - 3), subHeight - 2, false);
						} else {
							if (mMethod.mSkinType > 0) {
								if (mMethod.mDensity == 1) {
									mGrid3Bitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "gridas.png");
								} else {
									mGrid3Bitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "gridas.png");
								}
								
								if (mGrid3Bitmap == null) {
									BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
									mGrid3Bitmap = grid.getBitmap();
								}
								
								mGrid3Bitmap = Bitmap.createScaledBitmap(mGrid3Bitmap, (int) (subWidth*4.5  - 3), subHeight - 2, false);
							} else {
								BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
								mGrid3Bitmap = Bitmap.createScaledBitmap(grid.getBitmap(), (int) (subWidth*4.5  - 3), subHeight - 2, false);
							}
						}
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mGrid3Bitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "gridas.png");
							} else {
								mGrid3Bitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "gridas.png");
							}
							
							if (mGrid3Bitmap == null) {
								BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
								mGrid3Bitmap = grid.getBitmap();
							}
							
							mGrid3Bitmap = Bitmap.createScaledBitmap(mGrid3Bitmap, (int) (subWidth*4.5  - 3), subHeight - 2, false);
						} else {
							BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
							mGrid3Bitmap = Bitmap.createScaledBitmap(grid.getBitmap(), (int) (subWidth*4.5  - 3), subHeight - 2, false);
						}
					}
				}
				
				if(mGrid5Bitmap == null)					
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc_gridas);
						mGrid5Bitmap = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*9 - 6, subHeight - 2, false);
					} else if (mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2 
							|| mMethod.mPersonalSkin == 3 
							|| mMethod.mPersonalSkin == 4 
							|| mMethod.mPersonalSkin == 5) {
						if (mIsQwerty == 0) {
							BitmapDrawable grid = null;
							if (mPersonalSkinColor == 0) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.grid_0);
							} else if (mPersonalSkinColor == 1) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_grid_0);
							} else if (mPersonalSkinColor == 2) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.black_grid_0);
							} else if (mPersonalSkinColor == 3) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gray_grid_0);
							}
							mGrid5Bitmap = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*9 - 6, subHeight - 2, false);
						} else {
							if (mMethod.mSkinType > 0) {
								if (mMethod.mDensity == 1) {
									mGrid5Bitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "gridas.png");
								} else {
									mGrid5Bitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "gridas.png");
								}
								
								if (mGrid5Bitmap == null) {
									BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
									mGrid5Bitmap = grid.getBitmap();
								}
								
								mGrid5Bitmap = Bitmap.createScaledBitmap(mGrid5Bitmap, subWidth*9 - 6, subHeight - 2, false);
							} else {
								BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
								mGrid5Bitmap = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*9 - 6, subHeight - 2, false);
							}
						}
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mGrid5Bitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "gridas.png");
							} else {
								mGrid5Bitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "gridas.png");
							}
							
							if (mGrid5Bitmap == null) {
								BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
								mGrid5Bitmap = grid.getBitmap();
							}
							
							mGrid5Bitmap = Bitmap.createScaledBitmap(mGrid5Bitmap, subWidth*9 - 6, subHeight - 2, false);
						} else {
							BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
							mGrid5Bitmap = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*9 - 6, subHeight - 2, false);
						}
					}
				}
				
				if(mGrid6Bitmap == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc_gridas);
						mGrid6Bitmap = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*6 - 4, subHeight - 2, false);
					} else if (mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2 
							|| mMethod.mPersonalSkin == 3 
							|| mMethod.mPersonalSkin == 4 
							|| mMethod.mPersonalSkin == 5) {
						if (mIsQwerty == 0) {
							BitmapDrawable grid = null;
							if (mPersonalSkinColor == 0) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.grid_0);
							} else if (mPersonalSkinColor == 1) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_grid_0);
							} else if (mPersonalSkinColor == 2) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.black_grid_0);
							} else if (mPersonalSkinColor == 3) {
								grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gray_grid_0);
							}
							mGrid6Bitmap = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*6 - 4, subHeight - 2, false);
						} else {
							if (mMethod.mSkinType > 0) {
								if (mMethod.mDensity == 1) {
									mGrid6Bitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "gridas.png");
								} else {
									mGrid6Bitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "gridas.png");
								}
								
								if (mGrid6Bitmap == null) {
									BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
									mGrid6Bitmap = grid.getBitmap();
								}
								
								mGrid6Bitmap = Bitmap.createScaledBitmap(mGrid6Bitmap, subWidth*6 - 4, subHeight - 2, false);
							} else {
								BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
								mGrid6Bitmap = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*6 - 4, subHeight - 2, false);
							}
						}
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mGrid6Bitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "gridas.png");
							} else {
								mGrid6Bitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "gridas.png");
							}
							
							if (mGrid6Bitmap == null) {
								BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
								mGrid6Bitmap = grid.getBitmap();
							}
							
							mGrid6Bitmap = Bitmap.createScaledBitmap(mGrid6Bitmap, subWidth*6 - 4, subHeight - 2, false);
						} else {
							BitmapDrawable grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gridas);
							mGrid6Bitmap = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*6 - 4, subHeight - 2, false);
						}
					}
				}
				
				if (mShangBitmap == null) {
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						mShangBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_up)).getBitmap();
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2 
							|| mMethod.mPersonalSkin == 3 
							|| mMethod.mPersonalSkin == 4 
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0
							&& (mPersonalSkinColor == 1)) {
						mShangBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_up)).getBitmap();
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mShangBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "num_pull_up.png");
							} else {
								mShangBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "num_pull_up.png");
							}
							
							if (mShangBitmap == null) {
								mShangBitmap = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.num_pull_up)).getBitmap();
							}
						} else {
							mShangBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.num_pull_up)).getBitmap();
						}
					}
				}
				if (mXiaBitmap == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						mXiaBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_down)).getBitmap();
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2 
							|| mMethod.mPersonalSkin == 3 
							|| mMethod.mPersonalSkin == 4 
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0
							&& (mPersonalSkinColor == 1)) {
						mXiaBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_down)).getBitmap();
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mXiaBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "num_pull_down.png");
							} else {
								mXiaBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "num_pull_down.png");
							}
							
							if (mXiaBitmap == null) {
								mXiaBitmap = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.num_pull_down)).getBitmap();
							}
						} else {
							mXiaBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.num_pull_down)).getBitmap();
						}
					}
				}
				
				if (mFanhuiBitmap == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						mFanhuiBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_fanhui)).getBitmap();
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2 
							|| mMethod.mPersonalSkin == 3 
							|| mMethod.mPersonalSkin == 4 
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0
							&& (mPersonalSkinColor == 1)) {
						mFanhuiBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_fanhui)).getBitmap();
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mFanhuiBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "num_pull_fanhui.png");
							} else {
								mFanhuiBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "num_pull_fanhui.png");
							}
							
							if (mFanhuiBitmap == null) {
								mFanhuiBitmap = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.num_pull_fanhui)).getBitmap();
							}
						} else {
							mFanhuiBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.num_pull_fanhui)).getBitmap();
						}
					}
				}
				
				if (mLajitongBitmap == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						BitmapDrawable grid = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_quanshan2);
						mLajitongBitmap =  Bitmap.createScaledBitmap(grid.getBitmap(), grid.getBitmap().getWidth(), grid.getBitmap().getHeight(), false);
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2 
							|| mMethod.mPersonalSkin == 3
							|| mMethod.mPersonalSkin == 4 
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0 && (mPersonalSkinColor == 1)) {
						BitmapDrawable grid = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_quanshan2);
						mLajitongBitmap =  Bitmap.createScaledBitmap(grid.getBitmap(), grid.getBitmap().getWidth(), grid.getBitmap().getHeight(), false);
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mLajitongBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "num_pull_quanshan.png");
							} else {
								mLajitongBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "num_pull_quanshan.png");
							}
							
							if (mLajitongBitmap == null) {
								mLajitongBitmap = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.num_pull_quanshan)).getBitmap();
							}
						} else {
							BitmapDrawable grid = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.num_pull_quanshan);
							mLajitongBitmap =  Bitmap.createScaledBitmap(grid.getBitmap(), grid.getBitmap().getWidth(), grid.getBitmap().getHeight(), false);
						}
					}
				}
				
				mMethod.MyLog("lajingtongsize:" + (width - (subWidth*3 * mRowNum + 2)) + " " + (subHeight - 2));
				
				int PullSizeWidth;
				
				if (mWordpullBack2 == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						mWordpullBack2 = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_key_0)).getBitmap();
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2 
							|| mMethod.mPersonalSkin == 3 
							|| mMethod.mPersonalSkin == 4 
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0 && (mPersonalSkinColor == 1)) {
						mWordpullBack2 = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_key_0)).getBitmap();
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mWordpullBack2 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "key_0.png");
							} else {
								mWordpullBack2 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "key_0.png");
							}
							
							if (mWordpullBack2 == null) {
								mWordpullBack2 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_0)).getBitmap();
							}
						} else {
							PullSizeWidth = width - (subWidth*3 * mRowNum + 2);
							BitmapDrawable grid = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.key_0);
							mWordpullBack2 =  Bitmap.createScaledBitmap(grid.getBitmap(), PullSizeWidth, subHeight - 2, false);
						}
					}
				}
				
				if(mDanziBitmap == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						mDanziBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_danzi)).getBitmap();
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2 
							|| mMethod.mPersonalSkin == 3 
							|| mMethod.mPersonalSkin == 4 
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0 && (mPersonalSkinColor == 1)) {
						mDanziBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_danzi)).getBitmap();
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mDanziBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "num_pull_danzi.png");
							} else {
								mDanziBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "num_pull_danzi.png");
							}
							
							if (mDanziBitmap == null) {
								mDanziBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.num_pull_danzi)).getBitmap();
							}
						} else {
							mDanziBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.num_pull_danzi)).getBitmap();
						}
					}
				}
				
				if (mCizuBitmap == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						mCizuBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_cizu)).getBitmap();
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2 
							|| mMethod.mPersonalSkin == 3 
							|| mMethod.mPersonalSkin == 4 
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0 && (mPersonalSkinColor == 1)) {
						mCizuBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_cizu)).getBitmap();
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mCizuBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "num_pull_cizu.png");
							} else {
								mCizuBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "num_pull_cizu.png");
							}
							
							if (mCizuBitmap == null) {
								mCizuBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.num_pull_cizu)).getBitmap();
							}
						} else {
							mCizuBitmap = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.num_pull_cizu)).getBitmap();
						}
					}
				}

				if(mWordpullShouzi == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						mWordpullShouzi = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_wordpull_shouzi)).getBitmap();
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2 
							|| mMethod.mPersonalSkin == 3
							|| mMethod.mPersonalSkin == 4 
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0 && (mPersonalSkinColor == 1)) {
						mWordpullShouzi = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_wordpull_shouzi)).getBitmap();
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mWordpullShouzi = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "wordpull_shouzi.png");
							} else {
								mWordpullShouzi = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "wordpull_shouzi.png");
							}
							
							if (mWordpullShouzi == null) {
								mWordpullShouzi = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.wordpull_shouzi)).getBitmap();
							}
						} else {
							mWordpullShouzi = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.wordpull_shouzi)).getBitmap();
						}
					}
				}
				
				if(mWordpullSen == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						mWordpullSen = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_wordpull_sen)).getBitmap();
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2 
							|| mMethod.mPersonalSkin == 3 
							|| mMethod.mPersonalSkin == 4 
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0 && (mPersonalSkinColor == 1)) {
						mWordpullSen = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_wordpull_sen)).getBitmap();
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mWordpullSen = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "wordpull_sen.png");
							} else {
								mWordpullSen = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "wordpull_sen.png");
							}
							
							if (mWordpullSen == null) {
								mWordpullSen = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.wordpull_sen)).getBitmap();
							}
						} else {
							mWordpullSen = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.wordpull_sen)).getBitmap();
						}
					}
				}

				if(mWordpullBack1 == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						BitmapDrawable grid = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_key_0));
						// The right function column is everything past the candidate cells: width
						// - (3 * subWidth * mRowNum + 2).
						mWordpullBack1 = Bitmap.createScaledBitmap(grid.getBitmap(), width - (subWidth*3 * mRowNum + 2), subHeight - 2, false);
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2
							|| mMethod.mPersonalSkin == 3 
							|| mMethod.mPersonalSkin == 4
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0) {
						BitmapDrawable grid = null;
						if (mPersonalSkinColor == 0) {
							grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_0);
						} else if (mPersonalSkinColor == 1) {
							grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_key_0);
						} else if (mPersonalSkinColor == 2) {
							grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.black_key_0);
						} else if (mPersonalSkinColor == 3) {
							grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gray_key_0);
						}
						mWordpullBack1 = Bitmap.createScaledBitmap(grid.getBitmap(), width - (subWidth*3 * mRowNum + 2), subHeight - 2, false);
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mWordpullBack1 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "key_0.png");
							} else {
								mWordpullBack1 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "key_0.png");
							}
							
							if (mWordpullBack1 == null) {
								mWordpullBack1 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_0)).getBitmap();
							}
							
							mWordpullBack1 = Bitmap.createScaledBitmap(mWordpullBack1, width - (subWidth*3 * mRowNum + 2), subHeight - 2, false);
						} else {
							BitmapDrawable grid = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.key_0));
							mWordpullBack1 = Bitmap.createScaledBitmap(grid.getBitmap(), width - (subWidth*3 * mRowNum + 2), subHeight - 2, false);
						}
					}
				}
				
				if (mWordpullSend == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						mWordpullSend = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_wordpull_send)).getBitmap();
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2
							|| mMethod.mPersonalSkin == 3
							|| mMethod.mPersonalSkin == 4
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0 && (mPersonalSkinColor == 1)) {
						mWordpullSend = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_wordpull_send)).getBitmap();
					} else {
						if (mMethod.mAppType == 3)		// weixin
							mWordpullSend = GetBitmap(R.drawable.pull_weixinsendblack, "pull_weixinsendblack", skinPathPrefix);	
						else if (mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10
								 || mMethod.mAppType == 11)
							mWordpullSend = GetBitmap(R.drawable.pull_fetionsendblack, "pull_fetionsendblack", skinPathPrefix);	
						else
							mWordpullSend = GetBitmap(R.drawable.wordpull_send, "wordpull_send", skinPathPrefix);
					}
				}
				
				if (mWordpullSend2 == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						mWordpullSend2 = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_confirm)).getBitmap();
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2
							|| mMethod.mPersonalSkin == 3
							|| mMethod.mPersonalSkin == 4
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0 && (mPersonalSkinColor == 1)) {
						mWordpullSend2 = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_confirm)).getBitmap();
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mWordpullSend2 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "num_pull_confirm.png");
							} else {
								mWordpullSend2 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "num_pull_confirm.png");
							}
							
							if (mWordpullSend2 == null) {
								mWordpullSend2 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.num_pull_confirm)).getBitmap();
							}
						} else {
							mWordpullSend2 = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.num_pull_confirm)).getBitmap();
						}
					}
				}
				
				if (mWordpullSpace == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						mWordpullSpace = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_kongge1)).getBitmap();
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2
							|| mMethod.mPersonalSkin == 3
							|| mMethod.mPersonalSkin == 4
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0 && (mPersonalSkinColor == 1)) {
						mWordpullSpace = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_kongge1)).getBitmap();
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mWordpullSpace = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "num_pull_kongge1.png");
							} else {
								mWordpullSpace = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "num_pull_kongge1.png");
							}
							
							if (mWordpullSpace == null) {
								mWordpullSpace = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.num_pull_kongge1)).getBitmap();
							}
						} else {
							mWordpullSpace = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.num_pull_kongge1)).getBitmap();
						}
					}
				}
				
				if(mWordpullBack3 == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						BitmapDrawable grid = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_key_0));
						mWordpullBack3 = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*3 - 2, subHeight - 2, false);
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2
							|| mMethod.mPersonalSkin == 3
							|| mMethod.mPersonalSkin == 4
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0) {
						BitmapDrawable grid = null;
						if (mPersonalSkinColor == 0) {
							grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_0);
						} else if (mPersonalSkinColor == 1) {
							grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_key_0);
						} else if (mPersonalSkinColor == 2) {
							grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.black_key_0);
						} else if (mPersonalSkinColor == 3) {
							grid = (BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gray_key_0);
						}
						mWordpullBack3 = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*3 - 2, subHeight - 2, false);
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mWordpullBack3 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "key_0.png");
							} else {
								mWordpullBack3 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "key_0.png");
							}
							
							if (mWordpullBack3 == null) {
								mWordpullBack3 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_0)).getBitmap();
							}
							
							mWordpullBack3 = Bitmap.createScaledBitmap(mWordpullBack3, subWidth*3 - 2, subHeight - 2, false);
						} else {
							BitmapDrawable grid = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.key_0));
							mWordpullBack3 = Bitmap.createScaledBitmap(grid.getBitmap(), subWidth*3 - 2, subHeight - 2, false);
						}
					}
				}
				
				if(mWordpullEdit == null)
				{
					if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
						mWordpullEdit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_s_pulleditpin)).getBitmap();
					} else if ((mMethod.mPersonalSkin == 1 
							|| mMethod.mPersonalSkin == 2
							|| mMethod.mPersonalSkin == 3
							|| mMethod.mPersonalSkin == 4
							|| mMethod.mPersonalSkin == 5)
							&& mIsQwerty == 0 && (mPersonalSkinColor == 1)) {
						mWordpullEdit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_s_pulleditpin)).getBitmap();
					} else {
						if (mMethod.mSkinType > 0) {
							if (mMethod.mDensity == 1) {
								mWordpullEdit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + "s_pulleditpin.png");
							} else {
								mWordpullEdit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + "s_pulleditpin.png");
							}
							
							if (mWordpullEdit == null) {
								mWordpullEdit = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.s_pulleditpin)).getBitmap();
							}
						} else {
							mWordpullEdit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.s_pulleditpin)).getBitmap();
						}
					}
				}
				
				// Drawing works on a copy, so the size checks and get() calls below see one list
				// even if the candidate view's list changes meanwhile.
				List<String> mSuggestions = null;
				if (mMethod.mCandidateView.mSuggestions != null) {
					mSuggestions = new ArrayList<String>(mMethod.mCandidateView.mSuggestions);
				}

				mPaint.setStyle(Style.FILL);
				
				if (mSuggestions == null) {
					mPaint.setColor(0xffffff);
				} else {
					mPaint.setColor(mMethod.mKeyboardColor);
				}
				
				// Candidate-area background. In mode 2 it stops at the keyboard's right edge; in
				// mode 1 it runs to the view edge.
				Rect rect1 = new Rect((int) (getWidth() * 0.17), 0, getWidth(), getHeight());
			
				if (mMethod.mKeyboardLeftMode == 1)
				{
					rect1.left = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100 + (int) (mMethod.mKeyboardWidth * 0.17);
					rect1.right = getWidth();
				}
				else if (mMethod.mKeyboardLeftMode == 2)
				{
					rect1.left = (int) (mMethod.mKeyboardWidth * 0.17);
					rect1.right = mMethod.mKeyboardLeftPercent * getWidth() / 100;
				}

				canvas.drawRect(rect1, mPaint);
				
				mPaint.setStyle(Style.STROKE);
				if (mSuggestions == null) {
					// With no suggestion list, only the backgrounds are drawn; there is no grid,
					// function row or right column.
					return;
				}
				
				// With any suggestion list, even an empty one, ziListEx[0].ziList must have an
				// entry 0.
				short nPinyinNum = mMethod.mGetWord.ziListEx[0].ziList[0].nPinyinNum;
				
				int iWordWidth;
				int iFontHeight;
				int i = 0;
				
				if (mMethod.mGetWord.m_iIsQwerty == 0)
				{
					iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height);
					int iFontSize1 = iFontHeight;
					int iFontSize2 = iFontHeight;
					
					// iMaxWidth comes from the cached grid bitmap, so text sizes follow the cell
					// size from when that bitmap was built. iFontSize1 shrinks so two characters
					// fit in a cell. Example: font 60, iMaxWidth 100 and two characters measuring
					// 120 give 60 * 100 / 120 = 50.
					int iMaxWidth = mGridBitmap.getWidth() - 2;

					String testStr = "\u6211\u6211";
					mPaint.setTextSize(iFontHeight);
					iWordWidth = (int) mPaint.measureText(testStr);
					
					if (iWordWidth > iMaxWidth)
					{
						iFontSize1 = iFontHeight * iMaxWidth / iWordWidth;
					}
					
					testStr = "\u6211\u6211\u6211";
					// iFontSize2 starts at two thirds of the full font and shrinks so three
					// characters fit in the same cell width.
					iFontSize2 = iFontHeight * 2 / 3;
					mPaint.setTextSize(iFontHeight * 2 / 3);
					iWordWidth = (int) mPaint.measureText(testStr);
					
					if (iWordWidth > iMaxWidth)
					{
						iFontSize2 = iFontSize2 * iMaxWidth / iWordWidth;
					}
					
					// Length classes: up to iFontThre1 characters are drawn at iFontSize1 on one
					// line. Up to iFontThre2 characters are drawn at iFontSize2 on one line.
					// iFontThre2 drops from 4 to 3 when four characters at that size overflow a
					// cell. Anything longer wraps onto two lines.
					int iFontThre1 = 2;
					int iFontThre2 = 4;
					
					testStr = "\u6211\u6211\u6211\u6211";
					mPaint.setTextSize(iFontSize2);
					iWordWidth = (int) mPaint.measureText(testStr);
					
					if (iWordWidth > iMaxWidth)
					{
						iFontThre2 = 3;
					}
					
					// iFontThre3 is the most a single cell holds on two lines. iFontThre4 is twice
					// the number of characters that fit on one line of a half-row cell, so it is
					// the most a half row holds on two lines. It stays 12 when all twenty test
					// characters fit.
					int iFontThre3 = iFontThre2 * 2;
					int iFontThre4 = 6 * 2;
					StringBuffer sWord = new StringBuffer();
					int iSubMaxWidth = mGrid3Bitmap.getWidth() - 2;
					mPaint.setTextSize(iFontSize2);
					for (i = 0; i < 20 ; i++)
					{
						sWord.append("\u6211");
						iWordWidth = (int) mPaint.measureText(sWord.toString());
						if (iWordWidth > iSubMaxWidth)
						{
							// When i + 1 characters overflow, i characters still fit. With 5
							// fitting, iFontThre4 becomes 10.
							iFontThre4 = i * 2;
							break;
						}
					}
					
					int iOtherIndex;
					
					// mArrLine holds the end index (exclusive) of the candidates in each of the four rows
					if (mMethod.mRoomView.mPageIndex == 0)
					{
						// Page 0 packs candidates by weight. Each row holds 6 units: a candidate
						// longer than iFontThre4 weighs 6, one longer than iFontThre3 weighs 4,
						// and any other weighs 2. A row closes once its total reaches 6, so it
						// holds one, two or three candidates. The page closes after four rows.
						mArrLine[0] = 0; mArrLine[1] = 0; mArrLine[2] = 0; mArrLine[3] = 0;		// init
						
						int iLineIndex = 0;			
						int iLineTest = 0;

						for (i = 0; i < mSuggestions.size(); ++i)
						{
							String suggestion = mSuggestions.get(i);
							if (suggestion.length() > iFontThre4)
							{
								iLineTest += 6;
							}
							else if (suggestion.length() > iFontThre3)
							{
								iLineTest += 4;
							}
							else if (suggestion.length() > iFontThre2)
							{
								iLineTest += 2;
							}
							else if (suggestion.length() > iFontThre1)
							{
								iLineTest += 2;
							}
							else
							{
								iLineTest += 2;
							}
							
							// Example with iFontThre3 = 8: lengths 2, 2, 2, 9, 1 close row 0 at
							// index 3 (2+2+2) and row 1 at index 5 (4+2). A weight-4 word after
							// two short ones also closes its row, at a total of 8.
							if (iLineTest >= 6)
							{
								mArrLine[iLineIndex] = i + 1;
								iLineIndex ++;
								iLineTest = 0;
								if (iLineIndex == 4)
								{
									// mFirstPageNum changes only when all four rows close. With
									// fewer candidates it keeps the value from an earlier draw.
									mFirstPageNum = i + 1;
									break;
								}
							}
							else
							{
								// If the list ends inside a part-filled row, that row ends three
								// past the previous row end. It then draws three cells, and the
								// ones past the list stay empty.
								if (i == mSuggestions.size() - 1)
								{
									if (iLineIndex == 0)
									{
										mArrLine[iLineIndex] = 3;
									}
									else
									{
										mArrLine[iLineIndex] = mArrLine[iLineIndex - 1] + 3;
									}
								}
							}
						}
						
						// Rows the list never reached get three cells each. An empty list gives
						// ends 3, 6, 9, 12. One closed row ending at 2 gives 2, 5, 8, 11.
						for (i = 0; i < 4; i ++)
						{
							if (mArrLine[i] == 0)
							{
								if (i == 0)
								{
									mArrLine[i] = 3;
								}
								else
								{
									mArrLine[i] = mArrLine[i - 1] + 3;
								}
							}
						}
					}
					else
					{
						// Later nine-key pages have three candidates per row, twelve per page,
						// counted from the end of page 0. With mFirstPageNum 10, page 2 shows the
						// rows 22–25, 25–28, 28–31 and 31–34.
						mArrLine[0] = mFirstPageNum + (mMethod.mRoomView.mPageIndex - 1) * 12 + 3;
						mArrLine[1] = mFirstPageNum + (mMethod.mRoomView.mPageIndex - 1) * 12 + 6;
						mArrLine[2] = mFirstPageNum + (mMethod.mRoomView.mPageIndex - 1) * 12 + 9;
						mArrLine[3] = mFirstPageNum + (mMethod.mRoomView.mPageIndex - 1) * 12 + 12;
					}
					
					// Text defaults to black. The arc keyboard uses gray, and black or gray
					// personal skins use mMethod.mNormWordColor.
					int iNormWordColor = Color.BLACK;
					if (mMethod.mArcKeyboard == mMethod.mCurKeyboard)		// arc
					{
						iNormWordColor = Color.rgb(0x66, 0x66, 0x66);
					}
					else if (mMethod.mPersonalSkin > 0 && mIsQwerty == 0 && 
							(mPersonalSkinColor == 2 || mPersonalSkinColor == 3 )
							)
					{
						iNormWordColor = mMethod.mNormWordColor;
					}
					
					for (i = 0; i < 4; i ++)
					{
						int iBeginIndex = 0;
						if (i == 0)
						{
							if (mMethod.mRoomView.mPageIndex > 0)
							{
								// Row 0 of a later page starts at the same index used for mArrLine
								// above, so each row's begin and end stay three apart.
								iBeginIndex = mFirstPageNum + (mMethod.mRoomView.mPageIndex - 1) * 12; 
							}
						}
						else
						{
							iBeginIndex = mArrLine[i - 1];
						}
						
						int iEndIndex = mArrLine[i];
						
						for (int j = iBeginIndex; j < iEndIndex; j++)
						{
							Rect rect2;
							// The row's cell count picks the cell shape: one candidate spans the
							// whole 9-unit row, two split it into 4.5-unit halves, and three take
							// 3-unit cells.
							if (iEndIndex - iBeginIndex == 1)
							{
								rect2 = new Rect(nLeftDiff + 3, i * subHeight + 1 , subWidth * 9 - 3  + nLeftDiff, i * subHeight + subHeight - 1);
								mPaint.setStyle(Style.FILL);
								mPaint.setColor(Color.WHITE);
								canvas.drawBitmap(mGrid5Bitmap, rect2.left,rect2.top,  mPaint);
							}
							else if (iEndIndex - iBeginIndex == 2)
							{
								rect2 = new Rect((int) ((j - iBeginIndex) * subWidth * 4.5 + 1.0  + nLeftDiff), i * subHeight + 1 , (int) ((j - iBeginIndex) * subWidth * 4.5 + subWidth * 4.5 - 1.0 + nLeftDiff), i * subHeight + subHeight - 1);
								mPaint.setStyle(Style.FILL);
								mPaint.setColor(Color.WHITE);
								canvas.drawBitmap(mGrid3Bitmap, rect2.left,rect2.top,  mPaint);
							}
							else
							{
								// Example: subWidth 75 and nLeftDiff 183 put the second cell at x
								// = 225 + 1 + 183 = 409.
								rect2 = new Rect((j - iBeginIndex ) * subWidth * 3 + 1  + nLeftDiff, i * subHeight + 1 , (j - iBeginIndex) * subWidth * 3 + subWidth * 3 - 1 + nLeftDiff, i * subHeight + subHeight - 1);
								mPaint.setStyle(Style.FILL);
								mPaint.setColor(Color.WHITE);
								canvas.drawBitmap(mGridBitmap, rect2.left,rect2.top,  mPaint);
							}
							
							// Cells past the end of the list still get their background, so each
							// row looks complete.
							if (j < mSuggestions.size())
							{
								String suggestion = mSuggestions.get(j);
								mPaint.setStyle(Style.STROKE);
								
								mPaint.setColor(iNormWordColor);
								
								// && binds tighter than ||, so iProperty == 1 only narrows source
								// 25; sources 2, 8, 6 and 14 always get mCusWord2Color. Entry j of
								// ziListEx[0].ziList must describe suggestion j.
								if (mMethod.mGetWord.ziListEx[0].ziList[j].iFrom == 2
										|| mMethod.mGetWord.ziListEx[0].ziList[j].iFrom == 8
										|| mMethod.mGetWord.ziListEx[0].ziList[j].iFrom == 6
										|| mMethod.mGetWord.ziListEx[0].ziList[j].iFrom == 14
										|| mMethod.mGetWord.ziListEx[0].ziList[j].iFrom == 25 && mMethod.mGetWord.ziListEx[0].ziList[j].iProperty == 1)
								{
									mPaint.setColor(mMethod.mCusWord2Color);
								}
								
								if (suggestion.length() <= iFontThre1)
								{
									mPaint.setTextSize(iFontSize1);
									int iFontWidth = (int) mPaint.measureText(suggestion);
									canvas.drawText(suggestion, (rect2.left + rect2.right) / 2 - iFontWidth / 2 , (rect2.top + rect2.bottom) / 2 + iFontSize1 / 2, mPaint);	
								}
								else if (suggestion.length() > iFontThre1 && suggestion.length() <= iFontThre2)
								{
									mPaint.setTextSize(iFontSize2);
									int iFontWidth = (int) mPaint.measureText(suggestion);
									canvas.drawText(suggestion, (rect2.left + rect2.right) / 2 - iFontWidth / 2 , (rect2.top + rect2.bottom) / 2 + iFontSize2 / 2, mPaint);	
								}
								else if (suggestion.length() > iFontThre2)
								{
									iFontHeight = iFontHeight * 2 / 3;
									StringBuffer s1 = new StringBuffer();
									StringBuffer s2 = new StringBuffer();
									
									// The first line gets the larger half, and at least four
									// characters when iFontThre2 is 4. Length 7 splits 4 + 3 and
									// length 5 splits 4 + 1. When iFontThre2 is 3, length 4 splits
									// 2 + 2.
									int nStep = (suggestion.length() - 1) / 2 + 1;
									if (iFontThre2 >= 4 && nStep < 4)
										nStep = 4;
									
									for (int k = 0; k < nStep; k++)
									{
										s1.append(suggestion.charAt(k));
									}
									
									for (int k = nStep; k < suggestion.length(); k++)
									{
										s2.append(suggestion.charAt(k));
									}
									
									mPaint.setTextSize(iFontSize2);
									int iFontWidth = (int) mPaint.measureText(s1.toString());
									// The first baseline sits 1 pixel above the cell center. The
									// second sits one text size plus 1 pixel below it, so the two
									// lines straddle the center.
									canvas.drawText(s1.toString(), (rect2.left + rect2.right) / 2 - iFontWidth / 2, (rect2.top + rect2.bottom) / 2 - 1, mPaint);

									iFontWidth = (int) mPaint.measureText(s2.toString());
									canvas.drawText(s2.toString(), (rect2.left + rect2.right) / 2 - iFontWidth / 2, (rect2.top + rect2.bottom) / 2 + 1 + iFontSize2, mPaint);
								}
							}
						}
					}
					
					// side strip beside a shifted keyboard: lists short candidates from mHelpList
					if (mMethod.mKeyboardLeftMode == 1 || mMethod.mKeyboardLeftMode == 2)
					{
						// 0: strip too narrow, 1: room for one character, 2: room for two characters
						int nWidthAble = 0;
						// The strip is the view width minus the keyboard and minus the 1/20 pull
						// handle. It counts as holding one or two characters only with a pixel to
						// spare beyond the measured width.
						int iWidth = getWidth() * 19 / 20 - mMethod.mKeyboardWidth;
						mPaint.setTextSize(iFontSize2);
						int iWidth1 = (int) mPaint.measureText("\u6211");
						int iWidth2 = (int) mPaint.measureText("\u6211\u6211");
						if (iWidth > iWidth1 + 1 && iWidth <= iWidth2 + 1)
						{
							nWidthAble = 1;
						}
						else if (iWidth > iWidth2 + 1)
						{
							nWidthAble = 2;
						}
						
						// The strip appears only in pinyin phase 1 and when at least one character
						// fits.
						if (nWidthAble > 0 && mMethod.mGetWord.m_iPinyinPhase == 1)
						{
							int iLeftPos = 0;
							if (mMethod.mKeyboardLeftMode == 2)
							{
								// Mode 2 puts the strip right of the keyboard and its handle; mode
								// 1 starts it at x = 0.
								iLeftPos = mMethod.mKeyboardWidth + getWidth() / 20;
							}
							
							Bitmap grid = GetBitmap(R.drawable.left_word_back, "left_word_back", skinPathPrefix);
							Bitmap mGrid =  Bitmap.createScaledBitmap(grid, getWidth() * 19 / 20 - mMethod.mKeyboardWidth, getHeight() / 6, false);
							
							for (i = 0; i < 6; i ++)
							{
								canvas.drawBitmap(mGrid, iLeftPos, getHeight() * i / 6, mPaint);
							}
							
							// The filtered list is rebuilt only while mHelpOK is 0, and each
							// rebuild resets mHelpIndex to 0. If mHelpList is null, mHelpOK stays
							// 0 and the rebuild is tried again on every draw.
							if (mMethod.mGetWord.mHelpOK == 0)
							{
								mMethod.mGetWord.mHelpIndex = 0;
								
								if (mMethod.mGetWord.mHelpList != null)
								{
									mMethod.mGetWord.mHelpRealList = new int[40];
									
									for (i = 0; i < 40; i ++)
									{
										mMethod.mGetWord.mHelpRealList[i] = -1;
									}
									
									mMethod.mGetWord.mHelpOK = 1;
									
									// mHelpList[0] holds the count, and the entries follow from
									// index 1. An entry is kept only if all of these hold: it lies
									// past page 0 or is the special page-0 candidate, it is a
									// valid suggestion index, and it is no longer than the strip
									// can show. At most 40 are kept; further matches are dropped.
									for (i = 0; i < mMethod.mGetWord.mHelpList[0]; i++)
									{
										iOtherIndex = -1;
										int j = 0;
										for (j = 0; j < mFirstPageNum && j < mMethod.mGetWord.ziListEx[0].iLen; j++)
										{
											// The special candidate is a single-character page-0
											// entry with nWareNum -10. The search is bounded by
											// both mFirstPageNum and the list length, and
											// iOtherIndex stays -1 when none is found.
											if (mMethod.mGetWord.ziListEx[0].ziList[j].iLen == 1 &&
													mMethod.mGetWord.ziListEx[0].ziList[j].nWareNum == -10)
											{
												iOtherIndex = j;
												break;
											}
										}

										if ((mMethod.mGetWord.mHelpList[i + 1] >= mFirstPageNum || mMethod.mGetWord.mHelpList[i + 1] == iOtherIndex)
												&& mMethod.mGetWord.mHelpList[i + 1] < mSuggestions.size()
												&& mSuggestions.get(mMethod.mGetWord.mHelpList[i + 1]).length() <= nWidthAble)
										{
											for (j = 0; j < 40; j ++)
											{
												if (mMethod.mGetWord.mHelpRealList[j] < 0)
												{
													mMethod.mGetWord.mHelpRealList[j] = mMethod.mGetWord.mHelpList[i + 1];
													break;
												}
											}										
										}
									}							
									
									// mHelpLength counts the filled slots before the first -1, and
									// is 40 when every slot is filled.
									mMethod.mGetWord.mHelpLength = 40;
									
									for (i = 0; i < 40; ++i)
									{
										if (mMethod.mGetWord.mHelpRealList[i] < 0)
										{
											mMethod.mGetWord.mHelpLength = i;
											break;
										}
									}
								}
							}

							if (mMethod.mGetWord.mHelpRealList != null && mMethod.mGetWord.mHelpOK == 1)
							{
								mPaint.setTextSize(iFontSize2);
								
								if (mMethod.mKeyboardLeftMode == 2)
								{
								}
								
								for (i = 0; i < 6; i ++)
								{
									// Six slots are read from mHelpIndex onward, so mHelpIndex
									// must stay at or below 34 to remain inside the 40-entry
									// array.
									if (mMethod.mGetWord.mHelpRealList[mMethod.mGetWord.mHelpIndex + i] >= 0)
									{
										String suggestion = mSuggestions.get(mMethod.mGetWord.mHelpRealList[mMethod.mGetWord.mHelpIndex + i]);
										iWordWidth = (int) mPaint.measureText(suggestion);
										mPaint.setColor(Color.BLACK);
										if (mMethod.mKeyboardLeftMode == 1)
										{
											// Mode 1 right-aligns the text against the keyboard
											// side of the strip. Mode 2 left-aligns it two pixels
											// in.
											canvas.drawText(suggestion, mGrid.getWidth() + iLeftPos - iWordWidth + 2 , getHeight() * i / 6 + mGrid.getHeight() / 2 + iFontSize2 / 2, mPaint);										
										}
										else
										{
											canvas.drawText(suggestion, iLeftPos + 2, getHeight() * i / 6 + mGrid.getHeight() / 2 + iFontSize2 / 2, mPaint);
										}
									}
								}
							}
						}
					}
				}
				else
				{
					// Same font sizing as the nine-key branch, measured against the same cached
					// cell bitmaps.
					iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height);
					int iFontSize1 = iFontHeight;
					int iFontSize2 = iFontHeight * 2 / 3;
					
					int iMaxWidth = mGridBitmap.getWidth() - 2;

					String testStr = "\u6211\u6211";
					mPaint.setTextSize(iFontHeight);
					iWordWidth = (int) mPaint.measureText(testStr);
					
					if (iWordWidth > iMaxWidth)
					{
						iFontSize1 = iFontHeight * iMaxWidth / iWordWidth;
					}
					
					testStr = "\u6211\u6211\u6211";
					mPaint.setTextSize(iFontHeight * 2 / 3);
					iWordWidth = (int) mPaint.measureText(testStr);
					
					if (iWordWidth > iMaxWidth)
					{
						iFontSize2 = iFontHeight * 2 / 3 * iMaxWidth / iWordWidth;
					}
					
					int iFontThre1 = 2;
					int iFontThre2 = 4;
					
					testStr = "\u6211\u6211\u6211\u6211";
					mPaint.setTextSize(iFontSize2);
					iWordWidth = (int) mPaint.measureText(testStr);
					
					if (iWordWidth > iMaxWidth)
					{
						iFontThre2 = 3;
					}
					
					int iFontThre3 = iFontThre2 * 2;
					int iFontThre4 = 6 * 2;
					StringBuffer sWord = new StringBuffer();
					int iSubMaxWidth = mGrid3Bitmap.getWidth() - 2;
					mPaint.setTextSize(iFontSize2);
					for (i = 0; i < 20 ; i++)
					{
						sWord.append("\u6211");
						iWordWidth = (int) mPaint.measureText(sWord.toString());
						if (iWordWidth > iSubMaxWidth)
						{
							iFontThre4 = i * 2;
							break;
						}
					}
					
					if (mMethod.mRoomView.mPageIndex == 0)
					{
						// Qwerty page 0: row 0 starts with four cells and loses one for each of
						// the first two candidates longer than iFontThre3, so it holds four, three
						// or two. The other rows hold four each. Example: one long first candidate
						// gives ends 3, 7, 11, 15 and mFirstPageNum 15.
						mArrLine[0] = 4; mArrLine[1] = 0; mArrLine[2] = 0; mArrLine[3] = 0;
						
						// long words among the first two candidates take more room in the first row
						for (i = 0; i < mSuggestions.size() && i < 2; ++i)
						{
							String suggestion = mSuggestions.get(i);
							if (suggestion.length() > iFontThre4)
							{
								mArrLine[0] --;
							}
							else if (suggestion.length() > iFontThre3)
							{
								mArrLine[0] --;
							}
						}
						
						for (i = 0; i < 4; ++i)
						{
							if (mArrLine[i] == 0)
							{
								if (i == 0)
								{
									mArrLine[i] = 4;
								}
								else
								{
									mArrLine[i] = mArrLine[i - 1] + 4;
								}
							}
						}
						
						// Unlike nine-key mode, page 0 here always sets mFirstPageNum, whatever
						// the list length.
						mFirstPageNum = mArrLine[3];
					}
					else
					{
						// Later qwerty pages hold 16 candidates, four per row, counted from
						// mFirstPageNum. With 15 and page 2, the rows span 31–35, 35–39, 39–43 and
						// 43–47.
						mArrLine[0] = mFirstPageNum + (mMethod.mRoomView.mPageIndex - 1) * 16 + 4;
						mArrLine[1] = mFirstPageNum + (mMethod.mRoomView.mPageIndex - 1) * 16 + 8;
						mArrLine[2] = mFirstPageNum + (mMethod.mRoomView.mPageIndex - 1) * 16 + 12;
						mArrLine[3] = mFirstPageNum + (mMethod.mRoomView.mPageIndex - 1) * 16 + 16;
					}
					
					for (i = 0; i < 4; i ++)
					{
						int iBeginIndex = 0;
						if (i == 0)
						{
							if (mMethod.mRoomView.mPageIndex > 0)
							{
								iBeginIndex = mFirstPageNum + (mMethod.mRoomView.mPageIndex - 1) * 16; 
							}
						}
						else
						{
							iBeginIndex = mArrLine[i - 1];
						}
						
						int iEndIndex = mArrLine[i];
						
						for (int j = iBeginIndex; j < iEndIndex; j++)
						{
							Rect rect2;
							// In a 12-unit qwerty row, two candidates get 6 units each. With
							// three, the first gets a 6-unit cell and the other two take the last
							// two 3-unit cells. The wide cell always goes to the first candidate
							// of the row, whichever of the two was long.
							if (iEndIndex - iBeginIndex == 2)
							{
								rect2 = new Rect((j - iBeginIndex) * subWidth * 6 + 2 + nLeftDiff, i * subHeight + 1 , (j - iBeginIndex) * subWidth * 6 + subWidth * 6 - 2  + nLeftDiff, i * subHeight + subHeight - 1);
								mPaint.setStyle(Style.FILL);
								mPaint.setColor(Color.WHITE);
								canvas.drawBitmap(mGrid6Bitmap, rect2.left,rect2.top,  mPaint);
							}
							else if (iEndIndex - iBeginIndex == 3)
							{
								if (j == iBeginIndex)
								{
									rect2 = new Rect((j - iBeginIndex ) * subWidth * 6 + 2  + nLeftDiff, i * subHeight + 1 , (j - iBeginIndex) * subWidth * 6 + subWidth * 6 - 2 + nLeftDiff, i * subHeight + subHeight - 1);
									mPaint.setStyle(Style.FILL);
									mPaint.setColor(Color.WHITE);
									canvas.drawBitmap(mGrid6Bitmap, rect2.left,rect2.top,  mPaint);
								}
								else
								{
									// The + 1 skips the room taken by the wide first cell: offset
									// 1 starts at unit 6, offset 2 at unit 9.
									rect2 = new Rect((j - iBeginIndex + 1) * subWidth * 3 + 1  + nLeftDiff, i * subHeight + 1 , (j - iBeginIndex + 1) * subWidth * 3 + subWidth * 3 - 1 + nLeftDiff, i * subHeight + subHeight - 1);
									mPaint.setStyle(Style.FILL);
									mPaint.setColor(Color.WHITE);
									canvas.drawBitmap(mGridBitmap, rect2.left,rect2.top,  mPaint);
								}
							}
							else
							{
								rect2 = new Rect((j - iBeginIndex ) * subWidth * 3 + 1  + nLeftDiff, i * subHeight + 1 , (j - iBeginIndex) * subWidth * 3 + subWidth * 3 - 1 + nLeftDiff, i * subHeight + subHeight - 1);
								mPaint.setStyle(Style.FILL);
								mPaint.setColor(Color.WHITE);
								canvas.drawBitmap(mGridBitmap, rect2.left,rect2.top,  mPaint);
							}
							
							if (j < mSuggestions.size())
							{
								String suggestion = mSuggestions.get(j);
								mPaint.setStyle(Style.STROKE);
								
								// Qwerty text is black whatever the skin, apart from the
								// custom-word color below.
								mPaint.setColor(Color.BLACK);
								
								if (mMethod.mGetWord.ziListEx[0].ziList[j].iFrom == 2
										|| mMethod.mGetWord.ziListEx[0].ziList[j].iFrom == 8
										|| mMethod.mGetWord.ziListEx[0].ziList[j].iFrom == 6
										|| mMethod.mGetWord.ziListEx[0].ziList[j].iFrom == 14
										|| mMethod.mGetWord.ziListEx[0].ziList[j].iFrom == 25 && mMethod.mGetWord.ziListEx[0].ziList[j].iProperty == 1)
								{
									mPaint.setColor(mMethod.mCusWord2Color);
								}
								
								if (suggestion.length() <= iFontThre1)
								{
									mPaint.setTextSize(iFontSize1);
									int iFontWidth = (int) mPaint.measureText(suggestion);
									canvas.drawText(suggestion, (rect2.left + rect2.right) / 2 - iFontWidth / 2 , (rect2.top + rect2.bottom) / 2 + iFontSize1 / 2, mPaint);	
								}
								else if (suggestion.length() > iFontThre1 && suggestion.length() <= iFontThre2)
								{
									mPaint.setTextSize(iFontSize2);
									int iFontWidth = (int) mPaint.measureText(suggestion);
									canvas.drawText(suggestion, (rect2.left + rect2.right) / 2 - iFontWidth / 2 , (rect2.top + rect2.bottom) / 2 + iFontSize2 / 2, mPaint);	
								}
								else if (suggestion.length() > iFontThre2)
								{
									iFontHeight = iFontHeight * 2 / 3;
									StringBuffer s1 = new StringBuffer();
									StringBuffer s2 = new StringBuffer();
									
									int nStep = (suggestion.length() - 1) / 2 + 1;
									if (iFontThre2 >= 4 && nStep < 4)
										nStep = 4;
									
									for (int k = 0; k < nStep; k++)
									{
										s1.append(suggestion.charAt(k));
									}
									
									for (int k = nStep; k < suggestion.length(); k++)
									{
										s2.append(suggestion.charAt(k));
									}
									
									mPaint.setTextSize(iFontSize2);
									int iFontWidth = (int) mPaint.measureText(s1.toString());
									canvas.drawText(s1.toString(), (rect2.left + rect2.right) / 2 - iFontWidth / 2, (rect2.top + rect2.bottom) / 2 - 1, mPaint);

									iFontWidth = (int) mPaint.measureText(s2.toString());
									canvas.drawText(s2.toString(), (rect2.left + rect2.right) / 2 - iFontWidth / 2, (rect2.top + rect2.bottom) / 2 + 1 + iFontSize2, mPaint);
								}
							}
						}
					}
				}

				// bottom row of function keys
				for(i=0; i<mRowNum; ++i){
					// The function row sits below the candidates, one 3-unit cell per candidate
					// column.
					Rect rect2 = new Rect(i*subWidth*3 + 1 + nLeftDiff, mLineNum * subHeight + 1 , i*subWidth*3 + subWidth*3 - 1 + nLeftDiff, mLineNum * subHeight + subHeight - 1);
					mPaint.setStyle(Style.FILL);
					mPaint.setColor(Color.WHITE);

					if (rect2.left < mTouchX && mTouchX < rect2.right && rect2.bottom > mTouchY && mTouchY > rect2.top)
					{
						// A touch inside a function cell stores -(i + 1), which keeps function
						// keys negative and apart from candidate indices starting at 0. The zero
						// defaults of mTouchX and mTouchY hit no cell, since every cell is inset
						// by a pixel.
						mTouchIndex = (0-i) - 1;
						mPaint.setColor(Color.GRAY);
					}

					mPaint.setStyle(Style.STROKE);
					mPaint.setColor(Color.BLACK);
					mPaint.setTextSize(mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height));
					
					canvas.drawBitmap(mWordpullBack3, rect2.left, rect2.top, mPaint);
										
					if (mMethod.mCurKeyboard != mMethod.mArcKeyboard && 
							!(mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4))
					{
						
					}
					
					// Nine-key slots: 0 shows mWordpullEdit or a label on page 0 and mShangBitmap
					// on later pages, 1 shows mWordpullSpace, 2 shows mXiaBitmap. Qwerty shifts
					// these right by one and puts a label in slot 0.
					if (mMethod.mGetWord.m_iIsQwerty == 0)
					{
						if(i == 0){
							if (mMethod.mRoomView.mPageIndex == 0)
							{
								if (mMethod.mCandidateView.mMode == 0)
								{
									canvas.drawBitmap(mWordpullEdit, rect2.left+(rect2.right-rect2.left-mWordpullEdit.getWidth())/2, 
											rect2.top + (rect2.bottom-rect2.top-mWordpullEdit.getHeight())/2, mPaint);
								}
								else
								{
									mPaint.setColor(Color.WHITE);
									iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height) * 2 / 3;
									
									// The label is two thirds of the candidate font. It is scaled
									// by keyboard width / view width when the keyboard covers over
									// 70% of the view, and cut to 7/10 otherwise. Font 30 with
									// view 1000 and keyboard 800 gives 20, then 16.
									if (mMethod.mKeyboardWidth * 100 / getWidth() > 70)
									{
										iFontHeight = mMethod.mKeyboardWidth * iFontHeight / getWidth();
									}
									else
									{
										iFontHeight = iFontHeight * 7 / 10;
									}		
									
									String str = "\u7f16\u8f91\u62fc\u97f3";
									mPaint.setTextSize(iFontHeight);
									int iFontWidth = (int) mPaint.measureText(str);									
									canvas.drawText(str, rect2.left + (rect2.right - rect2.left - iFontWidth) / 2, rect2.bottom - (rect2.bottom - rect2.top - iFontHeight) / 2, mPaint);
								}
							}
							else
							{
								canvas.drawBitmap(mShangBitmap, rect2.left+(rect2.right-rect2.left-mShangBitmap.getWidth())/2, 
										rect2.top + (rect2.bottom-rect2.top-mShangBitmap.getHeight())/2, mPaint);
							}
						}
						else if(i == 1){
							canvas.drawBitmap(mWordpullSpace, rect2.left+(rect2.right-rect2.left-mWordpullSpace.getWidth())/2, 
									rect2.top + (rect2.bottom-rect2.top-mWordpullSpace.getHeight())/2, mPaint);
						}
						else if(i== 2){
							canvas.drawBitmap(mXiaBitmap, rect2.left+(rect2.right-rect2.left-mXiaBitmap.getWidth())/2, 
									rect2.top + (rect2.bottom-rect2.top-mXiaBitmap.getHeight())/2, mPaint);
						}
					}
					else
					{
						if(i == 0){
							if (mMethod.mCandidateView.mMode == 0)
							{
								mPaint.setColor(Color.WHITE);
								iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height) * 2 / 3;
								
								iFontHeight = mMethod.mKeyboardWidth * iFontHeight / getWidth();
								
								String str = "\u9996\u5b57\u7b5b\u9009";
								// A label longer than two characters is drawn on two lines: the
								// first two characters above the center, the rest below.
								if (str.length() > 2)
								{
									StringBuffer s1 = new StringBuffer();
									StringBuffer s2 = new StringBuffer();
									
									for (int j = 0; j < 2; j++)
									{
										s1.append(str.charAt(j));
									}
									
									for (int j = 2; j < str.length(); j++)
									{
										s2.append(str.charAt(j));
									}
									
									mPaint.setTextSize(iFontHeight);
									int iFontWidth = (int) mPaint.measureText(s1.toString());
									canvas.drawText(s1.toString(), rect2.left + (rect2.right - rect2.left - iFontWidth) / 2, rect2.top - 2 + (rect2.bottom - rect2.top) / 2  , mPaint);

									iFontWidth = (int) mPaint.measureText(s2.toString());
									canvas.drawText(s2.toString(), rect2.left + (rect2.right - rect2.left - iFontWidth) / 2, rect2.top +  2 + (rect2.bottom - rect2.top) / 2 +iFontHeight, mPaint);
								}
								else
								{
									mPaint.setTextSize(iFontHeight);
									int iFontWidth = (int) mPaint.measureText(str);									
									canvas.drawText(str, rect2.left + (rect2.right - rect2.left - iFontWidth) / 2, rect2.bottom - (rect2.bottom - rect2.top - iFontHeight) / 2, mPaint);
								}
							}
							else
							{
								mPaint.setColor(Color.WHITE);
								iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height) * 2 / 3;
								
								iFontHeight = mMethod.mKeyboardWidth * iFontHeight / getWidth();
								
								String str = "\u9996\u5b57\u7b5b\u9009";
								mPaint.setTextSize(iFontHeight);
								int iFontWidth = (int) mPaint.measureText(str);									
								canvas.drawText(str, rect2.left + (rect2.right - rect2.left - iFontWidth) / 2, rect2.bottom - (rect2.bottom - rect2.top - iFontHeight) / 2, mPaint);
							}
						}
						else if(i == 1){
							if (mMethod.mRoomView.mPageIndex == 0)
							{
								if (mMethod.mCandidateView.mMode == 0)
								{
									mPaint.setColor(Color.WHITE);
									iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height) * 2 / 3;
									
									if (mMethod.mKeyboardWidth * 100 / getWidth() > 70)
									{
										iFontHeight = mMethod.mKeyboardWidth * iFontHeight / getWidth();
									}
									else
									{
										iFontHeight = iFontHeight * 7 / 10;
									}		
									
									String str = "\u7f16\u8f91\u62fc\u97f3";

									if (str.length() > 2)
									{
										StringBuffer s1 = new StringBuffer();
										StringBuffer s2 = new StringBuffer();
										
										for (int j = 0; j < 2; j++)
										{
											s1.append(str.charAt(j));
										}
										
										for (int j = 2; j < str.length(); j++)
										{
											s2.append(str.charAt(j));
										}
										
										mPaint.setTextSize(iFontHeight);
										int iFontWidth = (int) mPaint.measureText(s1.toString());
										canvas.drawText(s1.toString(), rect2.left + (rect2.right - rect2.left - iFontWidth) / 2, rect2.top - 2 + (rect2.bottom - rect2.top) / 2  , mPaint);

										iFontWidth = (int) mPaint.measureText(s2.toString());
										canvas.drawText(s2.toString(), rect2.left + (rect2.right - rect2.left - iFontWidth) / 2, rect2.top +  2 + (rect2.bottom - rect2.top) / 2 +iFontHeight, mPaint);
									}
									else
									{
										mPaint.setTextSize(iFontHeight);
										int iFontWidth = (int) mPaint.measureText(str);									
										canvas.drawText(str, rect2.left + (rect2.right - rect2.left - iFontWidth) / 2, rect2.bottom - (rect2.bottom - rect2.top - iFontHeight) / 2, mPaint);
									}
								}
								else
								{
									mPaint.setColor(Color.WHITE);
									iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height) * 2 / 3;
									
									String str = "\u7f16\u8f91\u62fc\u97f3";
									mPaint.setTextSize(iFontHeight);
									int iFontWidth = (int) mPaint.measureText(str);									
									canvas.drawText(str, rect2.left + (rect2.right - rect2.left - iFontWidth) / 2, rect2.bottom - (rect2.bottom - rect2.top - iFontHeight) / 2, mPaint);
								}

							}
							else
							{
								canvas.drawBitmap(mShangBitmap, rect2.left+(rect2.right-rect2.left-mShangBitmap.getWidth())/2, 
										rect2.top + (rect2.bottom-rect2.top-mShangBitmap.getHeight())/2, mPaint);
							}
						}
						else if(i== 2){
							if (mMethod.mCandidateView.mMode == 0)
							{
								canvas.drawBitmap(mWordpullSpace, rect2.left+(rect2.right-rect2.left-mWordpullSpace.getWidth())/2, 
										rect2.top + (rect2.bottom-rect2.top-mWordpullSpace.getHeight())/2, mPaint);
							}
							else
							{
								mPaint.setColor(Color.WHITE);
								iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height) * 2 / 3;
								
								iFontHeight = mMethod.mKeyboardWidth * iFontHeight / getWidth();
								
								String str = "\u786e\u5b9a";
								mPaint.setTextSize(iFontHeight);
								int iFontWidth = (int) mPaint.measureText(str);	
								canvas.drawText(str, rect2.left + (rect2.right - rect2.left - iFontWidth) / 2, rect2.bottom - (rect2.bottom - rect2.top - iFontHeight) / 2, mPaint);
							}
						}
						else if(i== 3){
							canvas.drawBitmap(mXiaBitmap, rect2.left+(rect2.right-rect2.left-mXiaBitmap.getWidth())/2, 
									rect2.top + (rect2.bottom-rect2.top-mXiaBitmap.getHeight())/2, mPaint);
						}
					}
					
					mPaint.setColorFilter(null);
				}

				// right column of function keys
				for(i=0; i<mLineNum + 1; ++i){
					// The right column has mLineNum + 1 slots, one per row. Slot 0 holds
					// mCizuBitmap, a pinyin correction icon in qwerty mode, or mDanziBitmap. Then
					// come mFanhuiBitmap, a send or confirm icon, a label or mWordpullSen, and
					// mLajitongBitmap.
					Rect rect2 = new Rect(mRowNum*subWidth*3 + 1  + nLeftDiff, i * subHeight + 1 , width - 1  + nLeftDiff, i * subHeight + subHeight - 1);
					mPaint.setStyle(Style.FILL);
					mPaint.setColor(Color.WHITE);
					
					if (rect2.left < mTouchX && mTouchX < rect2.right && rect2.bottom > mTouchY && mTouchY > rect2.top)
					{
						// Same negative encoding as the function row, by slot number.
						mTouchIndex = (0 - i ) -1;
						mPaint.setColor(Color.GRAY);
					}
				
					mPaint.setStyle(Style.STROKE);
					mPaint.setColor(Color.BLACK);
					mPaint.setTextSize(mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height));
					
					canvas.drawBitmap(mWordpullBack1, rect2.left, rect2.top, mPaint);
										
					if (mMethod.mCurKeyboard != mMethod.mArcKeyboard && 
							!(mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4))
					{
						
					}

					if(i == 0){
						// mCizuBitmap shows only in nine-key mode while in pinyin with mDanziCizu
						// 1. Other nine-key cases show mDanziBitmap.
						if (mMethod.mGetWord.m_iIsQwerty == 0 && mMethod.mInPinyin == 1 && mMethod.mDanziCizu == 1)
						{
							canvas.drawBitmap(mCizuBitmap, rect2.left+(rect2.right-rect2.left-mCizuBitmap.getWidth())/2, 
									rect2.top + (rect2.bottom-rect2.top-mCizuBitmap.getHeight())/2, mPaint);
						}
						else if (mMethod.mGetWord.m_iIsQwerty == 1)
						{
								Bitmap tmpBit;
								if (mMethod.mPinyinSwitch > 1)
									tmpBit = GetBitmap(R.drawable.correctpinyin_pullb, "correctpinyin_pullb", skinPathPrefix);
								else
									tmpBit = GetBitmap(R.drawable.correctpinyin_pullg, "correctpinyin_pullg", skinPathPrefix);
								canvas.drawBitmap(tmpBit, rect2.left+(rect2.right-rect2.left-mCizuBitmap.getWidth())/2,
				 						rect2.top + (rect2.bottom-rect2.top-mCizuBitmap.getHeight())/2, mPaint);
						}
						else
						{
							canvas.drawBitmap(mDanziBitmap, rect2.left+(rect2.right-rect2.left-mDanziBitmap.getWidth())/2, 
									rect2.top + (rect2.bottom-rect2.top-mDanziBitmap.getHeight())/2, mPaint);
						}
					}
					else if(i==1){
						canvas.drawBitmap(mFanhuiBitmap, rect2.left+(rect2.right-rect2.left-mFanhuiBitmap.getWidth())/2, 
								rect2.top + (rect2.bottom-rect2.top-mFanhuiBitmap.getHeight())/2, mPaint);
					}
					else if(i == 2){
						// Send icons apply only to app type 1 with mIsQQSend set, or app types 3,
						// 6, 9, 10 and 11 with mIsQQSend2 set. All other cases show
						// mWordpullSend2.
						if((mMethod.mAppType == 1 && mMethod.mIsQQSend == 1) || (( mMethod.mAppType == 3
								|| mMethod.mAppType == 6 
								|| mMethod.mAppType == 9
								|| mMethod.mAppType == 10
								|| mMethod.mAppType == 11) && mMethod.mIsQQSend2 == 1))
						{
							// && binds tighter than ||: the send icon shows when sending is
							// enabled on page 0, or always in qwerty mode. Otherwise
							// mWordpullSend2 fills the slot.
							if (mMethod.mSendAble != 0 && mMethod.mRoomView.mPageIndex <= 0 || mMethod.mGetWord.m_iIsQwerty != 0)
							{
								if (mMethod.mAppType == 3)		// weixin
								{
									if (mMethod.mCurKeyboard == mMethod.mArcKeyboard)
									{
										canvas.drawBitmap(mWordpullSend, rect2.left+(rect2.right-rect2.left-mWordpullSend.getWidth())/2, 
												rect2.top + (rect2.bottom-rect2.top-mWordpullSend.getHeight())/2, mPaint);
									}
									else
									{
										Bitmap tmpBit = GetBitmap(R.drawable.pull_weixinsendblack, "pull_weixinsendblack", skinPathPrefix);
										canvas.drawBitmap(tmpBit, rect2.left+(rect2.right-rect2.left-tmpBit.getWidth())/2, 
												rect2.top + (rect2.bottom-rect2.top-tmpBit.getHeight())/2, mPaint);										
									}
								}
								else if (mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10
										|| mMethod.mAppType == 11)
								{
									Bitmap mBitmapFetionPullSendBlack = null;
									// App types 6, 9, 10 and 11 each use their own bundled icon,
									// taken from resources whatever the skin.
									if (mMethod.mAppType == 6)
										mBitmapFetionPullSendBlack = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.pull_fetionsendblack)).getBitmap();
									else if (mMethod.mAppType == 9)
										mBitmapFetionPullSendBlack = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.pull_liaosendblack)).getBitmap();
									else if (mMethod.mAppType == 10)
										mBitmapFetionPullSendBlack = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.pull_talksendblack)).getBitmap();
									else
										mBitmapFetionPullSendBlack = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.pull_wangsendblack)).getBitmap();
									canvas.drawBitmap(mBitmapFetionPullSendBlack, rect2.left+(rect2.right-rect2.left-mBitmapFetionPullSendBlack.getWidth())/2, 
											rect2.top + (rect2.bottom-rect2.top-mBitmapFetionPullSendBlack.getHeight())/2, mPaint);										
								}
								else
								{
									if (mMethod.mCurKeyboard == mMethod.mArcKeyboard)
									{
										canvas.drawBitmap(mWordpullSend, rect2.left+(rect2.right-rect2.left-mWordpullSend.getWidth())/2, 
												rect2.top + (rect2.bottom-rect2.top-mWordpullSend.getHeight())/2, mPaint);
									}
									else
									{
										Bitmap tmpBit = GetBitmap(R.drawable.pull_qqsendblack, "pull_qqsendblack", skinPathPrefix);
										canvas.drawBitmap(tmpBit, rect2.left+(rect2.right-rect2.left-tmpBit.getWidth())/2, 
												rect2.top + (rect2.bottom-rect2.top-tmpBit.getHeight())/2, mPaint);										
									}
								}
							}
							else
							{			
								if (mMethod.mAppType == 3)		// weixin
				                {
				                 	canvas.drawBitmap(mWordpullSend2, rect2.left+(rect2.right-rect2.left-mWordpullSend2.getWidth())/2, 
											rect2.top + (rect2.bottom-rect2.top-mWordpullSend2.getHeight())/2, mPaint);
				                }
								else if (mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10
				                		|| mMethod.mAppType == 11)
				                {
				             	   canvas.drawBitmap(mWordpullSend2, rect2.left+(rect2.right-rect2.left-mWordpullSend2.getWidth())/2, 
											rect2.top + (rect2.bottom-rect2.top-mWordpullSend2.getHeight())/2, mPaint);
				                }
				                else
				                {
				                	canvas.drawBitmap(mWordpullSend2, rect2.left+(rect2.right-rect2.left-mWordpullSend2.getWidth())/2, 
											rect2.top + (rect2.bottom-rect2.top-mWordpullSend2.getHeight())/2, mPaint);
				                }
							}
						}
						else
						{
							canvas.drawBitmap(mWordpullSend2, rect2.left+(rect2.right-rect2.left-mWordpullSend2.getWidth())/2, 
									rect2.top + (rect2.bottom-rect2.top-mWordpullSend2.getHeight())/2, mPaint);
						}
					}
					else if(i == 3){
						mPaint.setColor(Color.WHITE);
						// In mode 0 the label follows the same width-based scaling as the function
						// row. Other modes use half the candidate font.
						iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height);
						if (mMethod.mCandidateView.mMode == 0)
						{
							iFontHeight = iFontHeight * 2 / 3;
							if (mMethod.mKeyboardWidth * 100 / getWidth() > 70)
							{
								iFontHeight = mMethod.mKeyboardWidth * iFontHeight / getWidth();
							}
							else
							{
								iFontHeight = iFontHeight * 7 / 10;
							}							
						}
						else
						{
							iFontHeight = iFontHeight * 1 / 2;
						}
						StringBuffer newStr = new StringBuffer();
						
						// mCheckSentense selects a two-choice label for this slot. Values outside
						// the table leave it empty, and mWordpullSen is drawn instead.
						if (mMethod.mCheckSentense >= 0)
						{
							if (mMethod.mGetWord.m_iIsQwerty == 0)
							{
								if (mMethod.mCheckSentense == 1)
								{
									newStr.append("\u4ed6/\u5979");
								}
								else if (mMethod.mCheckSentense == 2)
								{
									newStr.append("\u4e70/\u5356");
								}
								else if (mMethod.mCheckSentense == 3)
								{
									newStr.append("\u90a3/\u54ea");
								}
								else if (mMethod.mCheckSentense == 4)
								{
									newStr.append("\u6709/\u53c8");
								}
								else if (mMethod.mCheckSentense == 5)
								{
									newStr.append("\u60f3/\u50cf");
								}
								else if (mMethod.mCheckSentense == 6)
								{
									newStr.append("\u5728/\u518d");
								}
								else if (mMethod.mCheckSentense == 7)
								{
									newStr.append("\u662f/\u65f6");
								}
								else if (mMethod.mCheckSentense == 8)
								{
									newStr.append("\u548c/\u4e2a");
								}
								else if (mMethod.mCheckSentense == 9)
								{
									newStr.append("\u8fd9/\u7740");
								}
								else if (mMethod.mCheckSentense == 10)
								{
									newStr.append("\u4f1a/\u56de");
								}
								else if (mMethod.mCheckSentense == 11)
								{
									newStr.append("\u7684/\u5f97");
								}
							}
							else
							{
								// The qwerty table has no match for nine-key value 8. Its values
								// 8, 9 and 10 give the labels nine-key shows for 9, 10 and 11, and
								// 11 gives none.
								if (mMethod.mCheckSentense == 1)
								{
									newStr.append("\u4ed6/\u5979");
								}
								else if (mMethod.mCheckSentense == 2)
								{
									newStr.append("\u4e70/\u5356");
								}
								else if (mMethod.mCheckSentense == 3)
								{
									newStr.append("\u90a3/\u54ea");
								}
								else if (mMethod.mCheckSentense == 4)
								{
									newStr.append("\u6709/\u53c8");
								}
								else if (mMethod.mCheckSentense == 5)
								{
									newStr.append("\u60f3/\u50cf");
								}
								else if (mMethod.mCheckSentense == 6)
								{
									newStr.append("\u5728/\u518d");
								}
								else if (mMethod.mCheckSentense == 7)
								{
									newStr.append("\u662f/\u65f6");
								}
								else if (mMethod.mCheckSentense == 8)
								{
									newStr.append("\u8fd9/\u7740");
								}
								else if (mMethod.mCheckSentense == 9)
								{
									newStr.append("\u4f1a/\u56de");
								}
								else if (mMethod.mCheckSentense == 10)
								{
									newStr.append("\u7684/\u5f97");
								}	
							}
						}
						
						if (newStr.length() > 0)
						{
							String str = newStr.toString();
							
							// Every label in the tables above is three characters long and fits on
							// one line. The two-line split only applies to longer labels.
							if (str.length() > 3)
							{
								StringBuffer s1 = new StringBuffer();
								StringBuffer s2 = new StringBuffer();
								
								for (int j = 0; j < 2; j++)
								{
									s1.append(str.charAt(j));
								}
								
								for (int j = 2; j < str.length(); j++)
								{
									s2.append(str.charAt(j));
								}
								
								mPaint.setTextSize(iFontHeight);
								int iFontWidth = (int) mPaint.measureText(s1.toString());
								canvas.drawText(s1.toString(), rect2.left + (rect2.right - rect2.left - iFontWidth) / 2, rect2.top - 2 + (rect2.bottom - rect2.top) / 2  , mPaint);

								iFontWidth = (int) mPaint.measureText(s2.toString());
								canvas.drawText(s2.toString(), rect2.left + (rect2.right - rect2.left - iFontWidth) / 2, rect2.top +  2 + (rect2.bottom - rect2.top) / 2 +iFontHeight, mPaint);
							}
							else
							{
								mPaint.setTextSize(iFontHeight);
								int iFontWidth = (int) mPaint.measureText(str);
								canvas.drawText(str, rect2.left + (rect2.right - rect2.left - iFontWidth) / 2, rect2.bottom - (rect2.bottom - rect2.top - iFontHeight) / 2, mPaint);
							}
						}
						else
						{
							canvas.drawBitmap(mWordpullSen, rect2.left+(rect2.right-rect2.left-mWordpullSen.getWidth())/2, 
									rect2.top + (rect2.bottom-rect2.top-mWordpullSen.getHeight())/2, mPaint);
						}
					}
					else if(i == 4){
						canvas.drawBitmap(mLajitongBitmap, rect2.left+(rect2.right-rect2.left-mLajitongBitmap.getWidth())/2, 
								rect2.top + (rect2.bottom-rect2.top-mLajitongBitmap.getHeight())/2, mPaint);
					}
					mPaint.setColorFilter(null);
				}
		}
	}

	public void LoadBitmap2() {
	}

	public void LoadBitmap(int subWidth, int subHeight) {
	}

	// loads a skin bitmap from the app files directory, falling back to the bundled resource
	public Bitmap GetBitmap(int iID, String sName, String skinPathPrefix){
		// Skin files are read from drawableh when mDensity is 1 and from drawable otherwise. A
		// missing or undecodable file yields null, and the bundled image iID is used instead.
		Bitmap tmpBit;

		if (mMethod.mSkinType > 0 && skinPathPrefix != null) {
			if (mMethod.mDensity == 1) {
				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/" + sName + ".png");
			} else {
				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/" + sName + ".png");
			}
			
			if (tmpBit == null) {
				BitmapDrawable back = (BitmapDrawable) mMethod.mResource.getDrawable(iID);
				tmpBit = back.getBitmap();
			}
		
			// Skin files are scaled by dpi / 160 when mDensity is 2, so at 320 dpi a 100-pixel
			// image becomes 200. Bundled resources are not scaled here.
			if (mMethod.mDensity == 2) {
				tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth() * mMethod.mDensityDpi / DisplayMetrics.DENSITY_DEFAULT, 
										tmpBit.getHeight() * mMethod.mDensityDpi / DisplayMetrics.DENSITY_DEFAULT, false);
			}
		} else {
			// The result can be the bitmap held by a resource drawable, so it must not be
			// recycled. Only scaled copies made from it are released.
			BitmapDrawable tmpDraw = (BitmapDrawable) mMethod.mResource.getDrawable(iID);
			tmpBit = tmpDraw.getBitmap();
		}
		
		return tmpBit;
	}	
}
