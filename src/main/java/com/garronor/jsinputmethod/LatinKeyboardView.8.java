package com.garronor.jsinputmethod;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.Log;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import java.util.ArrayList;
import java.util.List;

public class LatinKeyboardView extends KeyboardView {
	float mDensity;
	JSInputMethod mMethod;
	int mRightEdge;
	Bitmap mBitmapBackground = null;
	int mTouchX = 0;// 候选行触摸点的x坐标
	int mTouchY = 0;// 候选行触摸点的y坐标
	int mPullAbled = 0;// 箭头是否存在
	int mPullLeft = 0;
	int mPullRight = 0;
	int mSearchWordHeight = 0;
	LatinKeyboard mCurKeyboard = null; //当前键盘
	Bitmap mBitmapZoom = null;
	Bitmap mPicBack = null;
	int mPersonalSkinColor = 0;
	int mMakeGround = 0;
	int mIsQwerty = 0;
	Bitmap mTransBack = null;
	Bitmap mKeyboardBack = null;
	Bitmap mFanhui = null;
	int mAppType = -1;
	int mActionLabel = 0;
	int mStartDragLeft = 0;
	int mDragX = 0;
	int mStartDragTop = 0;
	int mTransButtonShow = 0;
	Rect mTransButtonRect = null;

	@Override
	public void onDraw(Canvas canvas) {
		if (canvas == null)
			return;
		mMethod = (JSInputMethod) this.getOnKeyboardActionListener();
		if(mMethod.mCurKeyboard==mMethod.mEditKeyboard)
		{
			Log.i("kuaixie","editkeyboard");
			super.onDraw(canvas);
		}
		if (mMethod.mCurKeyboard==mMethod.mAbcKeyboard||mMethod.mCurKeyboard==mMethod.mAbc2Keyboard||mMethod.mCurKeyboard==mMethod.mNumKeyboard)
			mPersonalSkinColor = mMethod.mPersonalSkinColor;
		else
			mPersonalSkinColor = 0;
		if (mDensity == 0)
			mDensity = canvas.getDensity() / 160.f;
		if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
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
			if (mMethod.mArcSkinType == 1) {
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
			} else if (mMethod.mArcSkinType == 2) {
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
			} else if (mMethod.mArcSkinType == 3) {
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
		} else {
			if ((mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2
					|| mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) && (mMethod.mCurKeyboard==mMethod.mAbcKeyboard||mMethod.mCurKeyboard==mMethod.mAbc2Keyboard||mMethod.mCurKeyboard==mMethod.mNumKeyboard)) {
				if (mMethod.mPersonalSkinColor == 1) {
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
				} else if (mMethod.mPersonalSkinColor == 2
						|| mMethod.mPersonalSkinColor == 3) {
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
				} else {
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
			} else {
				if (mMethod.mSkinType == 1) {
					mMethod.mPinyinBack = Color.rgb(100, 100, 100);
					mMethod.mKeyboardColor = Color.rgb(183, 206, 238);
					mMethod.mPinyinColor = Color.rgb(240, 230, 204);
					mMethod.mCandBack = Color.rgb(183, 206, 238);
					mMethod.mSelectWordColor= Color.rgb(0, 126, 255);
					mMethod.mNormWordColor= Color.rgb(0, 126, 255);
					mMethod.mCusWordColor = Color.rgb(13, 63, 3);
					mMethod.mCusWord2Color = Color.rgb(28, 125, 6);
					mMethod.mSearchColor = Color.rgb(77, 126, 180);
					mMethod.mSearchColor2 = mMethod.mSearchColor;
				} else if (mMethod.mSkinType == 2) {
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
				} else if (mMethod.mSkinType == 3) {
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
				} else if (mMethod.mSkinType == 4) {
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
				} else {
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
		}
		mMethod.mSendAble = 0;
		if (mMethod.mGetWord.m_iPinyinPhase == 1
				&& mMethod.mGetWord.ziListEx[0].iLen > 0) {
			int iFirstLen = 0;
			if (mMethod.mGetWord.ziListEx[0].ziList[0].iFrom == 21) {
				iFirstLen = mMethod.mGetWord.ziListEx[0].ziList[0].iLen;
			} else {
				for (int i = 0; i < mMethod.mGetWord.ziListEx[0].ziList[0].iLen; i++) {
					if (mMethod.mGetWord.ziListEx[0].ziList[0].iIndexList[i] >= 0
							&& mMethod.mGetWord.ziListEx[0].ziList[0].iIndexList[i] <= 9507)
						iFirstLen += mMethod.mGetWord
								.GetPinLen(mMethod.mGetWord.m_pwPin[mMethod.mGetWord.ziListEx[0].ziList[0].iIndexList[i]]);
				}
			}
			if (iFirstLen >= mMethod.mGetWord.inputList.iInputList[0].iLen)
				mMethod.mSendAble = 1;
		}
		if (mMethod.m_iIsZoom == 1) {
			if (mBitmapZoom == null) {
				mBitmapZoom = Bitmap.createBitmap(getWidth(), getHeight(),
						Bitmap.Config.ARGB_8888);
			}
			Canvas tmpCanvas = new Canvas(mBitmapZoom);
			DrawZoom(tmpCanvas);
			Paint mPaint2 = new Paint();
			if (mPicBack != null) {
				canvas.drawBitmap(mPicBack, 0, 0, mPaint2);
				mPaint2.setAlpha(255 * mMethod.mPersonalSkinRate / 100);
				ColorMatrix cMatrix = new ColorMatrix();
				double lt = (mMethod.mPersonalContrastRate - 50) / (double) 50;
				setContrast(cMatrix, (float) (lt));
				mPaint2.setColorFilter(new ColorMatrixColorFilter(cMatrix));
				canvas.drawBitmap(mBitmapZoom, 0, 0, mPaint2);
			} else {
				canvas.drawBitmap(mBitmapZoom, 0, 0, mPaint2);
			}

		} else {
			if (mBitmapBackground != null && mMakeGround == 1) {
				mMakeGround = 0;
				invalidate();
				if (getHeight() > 0 && mMethod.mSkinView == null) {
					mMethod.ShowSkinView();
				}

			} else {
				if (mAppType != mMethod.mAppType
						|| mCurKeyboard != mMethod.mCurKeyboard
						|| mActionLabel != mMethod.mImeLabel) {
					if (mCurKeyboard == mMethod.mQwertyKeyboard
							|| mCurKeyboard == mMethod.mAbcSKeyboard
							|| mCurKeyboard == mMethod.mAbcBKeyboard) {
						if (!(mMethod.mCurKeyboard == mMethod.mQwertyKeyboard
								|| mMethod.mCurKeyboard == mMethod.mAbcSKeyboard
								|| mMethod.mCurKeyboard == mMethod.mAbcBKeyboard)) {
							if (mKeyboardBack != null) {
								mKeyboardBack.recycle();
								mKeyboardBack = null;
							}
						}
					} else if (mCurKeyboard == mMethod.mAbcKeyboard||mCurKeyboard == mMethod.mAbc2Keyboard||mCurKeyboard == mMethod.mNumKeyboard) {
						if (!(mMethod.mCurKeyboard == mMethod.mAbcKeyboard||mMethod.mCurKeyboard == mMethod.mAbc2Keyboard||mMethod.mCurKeyboard == mMethod.mNumKeyboard)) {
							if (mKeyboardBack != null) {
								mKeyboardBack.recycle();
								mKeyboardBack = null;
							}
						}
					} else if (mCurKeyboard == mMethod.mEditKeyboard) {
						if (!(mMethod.mCurKeyboard == mMethod.mEditKeyboard)) {
							if (mKeyboardBack != null) {
								mKeyboardBack.recycle();
								mKeyboardBack = null;
							}
						}
					}
					mAppType = mMethod.mAppType;
					mCurKeyboard = mMethod.mCurKeyboard;
					mActionLabel = mMethod.mImeLabel;
					Bitmap recycleBit = null;
					if (mBitmapBackground != null)
						recycleBit = mBitmapBackground;
					mBitmapBackground = null;
					mDensity = canvas.getDensity() / 160.f;
					DrawBackground();
					if (recycleBit != null)
						recycleBit.recycle();
				} else {
					if (mBitmapBackground == null) {
						mDensity = canvas.getDensity() / 160.f;
						DrawBackground();
					}
				}
				if (getHeight() > 0 && mMethod.mSkinView == null) {
					mMethod.ShowSkinView();
				}
				String skinPathPrefix = null;
				if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2
						|| mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4
						|| mMethod.mPersonalSkin == 5) {

				} else {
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
				if (mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
					if (mMethod.mKeyboardNum[0] == 1
							&& mMethod.mKeyboardNum[1] == 1)
						mMethod.mKeyboardNum[0] = 0;
					mMethod.mKeyboardNum[16] = 1;
					mMethod.mKeyboardNum[17] = 1;
				}
				if (mMethod.mCurKeyboard == mMethod.mAbcSKeyboard||mMethod.mCurKeyboard == mMethod.mAbcBKeyboard) {
					if (mMethod.mKeyboardNum[0] == 1
							&& mMethod.mKeyboardNum[1] == 1)
						mMethod.mKeyboardNum[0] = 0;
					mMethod.mKeyboardNum2[19] = 1;
					mMethod.mKeyboardNum2[30] = 1;
				}
				if (mMethod.mGetWord.m_iPinyinPhase == 0) {
					Paint mPaint = new Paint();
					int i = (int) (getHeight() * 0.18);
					List<Keyboard.Key> tmpKeys = getKeyboard().getKeys();

					int height = tmpKeys.get(0).y;// 候选行高度

					int iLogoHeight = height;
					if (getHeight() > mMethod.mKeyboardStandardHeight)
						iLogoHeight = mMethod.mCandidateView.r
								.getDimensionPixelSize(R.dimen.candidate_line_height);
					int width = mMethod.mKeyboardWidth;
					if (mMethod.mKeyboardLeftMode == 0)
						width = this.getWidth();
					int iLeftWidth = 0;
					if (mMethod.mKeyboardLeftMode == 1)
						iLeftWidth = this.getWidth()
								* (100 - mMethod.mKeyboardLeftPercent) / 100;

					if (mMethod.mCandidateView.mBitmapClose == null) {
						if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
							if (mMethod.mArcSkinType == 1
									|| mMethod.mArcSkinType == 2
									|| mMethod.mArcSkinType == 3) {
								Bitmap tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.arc2_default_close))
										.getBitmap();
								int iTmpWidth = tmpBit.getWidth() * iLogoHeight
										/ tmpBit.getHeight();
								mMethod.mCandidateView.mBitmapClose = Bitmap
										.createScaledBitmap(tmpBit,
												iTmpWidth, iLogoHeight, false);
							} else {
								Bitmap tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.arc_default_close2))
										.getBitmap();
								int iTmpWidth = tmpBit.getWidth() * iLogoHeight
										/ tmpBit.getHeight();
								mMethod.mCandidateView.mBitmapClose = Bitmap
										.createScaledBitmap(tmpBit,
												iTmpWidth, iLogoHeight, false);
							}
						} else if (mMethod.mPersonalSkin > 0
								&& mIsQwerty == 0) {
							if (mPersonalSkinColor == 1) {
								Bitmap tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_default_close))
										.getBitmap();
								int iTmpWidth = tmpBit.getWidth() * iLogoHeight
										/ tmpBit.getHeight();
								mMethod.mCandidateView.mBitmapClose = Bitmap
										.createScaledBitmap(tmpBit, iTmpWidth,
												iLogoHeight, false);
							} else {
								Bitmap tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.default_close))
										.getBitmap();
								int iTmpWidth = tmpBit.getWidth() * iLogoHeight
										/ tmpBit.getHeight();
								mMethod.mCandidateView.mBitmapClose = Bitmap
										.createScaledBitmap(tmpBit, iTmpWidth,
												iLogoHeight, false);
							}
						} else {
							Bitmap tmpBit = GetBitmap(
									R.drawable.default_close, "default_close",
									skinPathPrefix);
							int iTmpWidth = tmpBit.getWidth() * iLogoHeight
									/ tmpBit.getHeight();
							mMethod.mCandidateView.mBitmapClose = Bitmap
									.createScaledBitmap(tmpBit, iTmpWidth,
											iLogoHeight, false);
						}
					}
					if (mMethod.mCandidateView.mBitmapSwitch == null) {
						if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
							if (mMethod.mArcSkinType == 1
									|| mMethod.mArcSkinType == 2
									|| mMethod.mArcSkinType == 3) {
								Bitmap tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.arc2_default_switch))
										.getBitmap();
								Matrix matrix = new Matrix();
								float scale = ((float) iLogoHeight)
										/ ((float) tmpBit.getHeight());
								matrix.postScale(scale, scale);
								mMethod.mCandidateView.mBitmapSwitch = Bitmap
										.createBitmap(tmpBit, 0, 0, tmpBit
												.getWidth(), tmpBit.getHeight(),
												matrix, true);
							} else {
								Bitmap tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.arc_default_switch2))
										.getBitmap();
								Matrix matrix = new Matrix();
								float scale = ((float) iLogoHeight)
										/ ((float) tmpBit.getHeight());
								matrix.postScale(scale, scale);
								mMethod.mCandidateView.mBitmapSwitch = Bitmap
										.createBitmap(tmpBit, 0, 0, tmpBit
												.getWidth(), tmpBit.getHeight(),
												matrix, true);
							}

						} else if (mMethod.mPersonalSkin > 0
								&& mIsQwerty == 0) {
							if (mPersonalSkinColor == 1) {
								Bitmap tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_switch_logo))
										.getBitmap();
								int iTmpWidth = tmpBit.getWidth() * iLogoHeight
										/ tmpBit.getHeight();
								mMethod.mCandidateView.mBitmapSwitch = Bitmap
										.createScaledBitmap(tmpBit, iTmpWidth,
												iLogoHeight, false);
							} else {
								Bitmap tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.switch_logo))
										.getBitmap();
								int iTmpWidth = tmpBit.getWidth() * iLogoHeight
										/ tmpBit.getHeight();
								mMethod.mCandidateView.mBitmapSwitch = Bitmap
										.createScaledBitmap(tmpBit, iTmpWidth,
												iLogoHeight, false);
							}
						} else {
							Bitmap tmpBit = GetBitmap(R.drawable.switch_logo,
									"switch_logo", skinPathPrefix);
							Matrix matrix = new Matrix();
							float scale = ((float) iLogoHeight)
									/ ((float) tmpBit.getHeight());
							matrix.postScale(scale, scale);
							mMethod.mCandidateView.mBitmapSwitch = Bitmap
									.createBitmap(tmpBit, 0, 0, tmpBit
											.getWidth(), tmpBit.getHeight(),
											matrix, true);
						}
					}
					mPaint.setStyle(Paint.Style.FILL);
					mPaint.setAntiAlias(true);
					mPaint.setColor(mMethod.mCandBack);
					Rect rect2=new Rect(0,0,width,height);
					if (mMethod.mKeyboardLeftMode==1)
					{
						rect2.left=getWidth()*(100-mMethod.mKeyboardLeftPercent)/100;
						rect2.right=getWidth();
					}
					else if (mMethod.mKeyboardLeftMode==2)
					{
						rect2.left=0;
						rect2.right=getWidth()*mMethod.mKeyboardLeftPercent/100;
					}
					mPaint.setStyle(Paint.Style.STROKE);
					if (mFanhui == null) {
						Bitmap fanhui = GetBitmap(R.drawable.restore,
								"restore", skinPathPrefix);
						mFanhui = Bitmap.createScaledBitmap(fanhui,
								fanhui.getWidth() * iLogoHeight
										/ fanhui.getHeight(), iLogoHeight,
								false);
					}
					if (mMethod.mPopPullHint == 1) {
						mMethod.mPopPullHint = 0;
						mMethod.PopHintLong("点击候选行的照相机来更改透明皮肤");
					}
					mPaint
							.setTextSize(mMethod.mCandidateView.r
									.getDimensionPixelSize(R.dimen.candidate_font_height)
									);
					if (mMethod.mCurKeyboard != mMethod.mEditKeyboard) {
						if (mMethod.mKeyboardLeftMode==2) {
							int leftEdge=getWidth()*(100-mMethod.mKeyboardLeftPercent)/100;
						}

						int iSearchLeft = 0;
						if (mMethod.mForcePingjia == 1
								|| mMethod.mForcePingjia == 2) {
							String strShow;
							if (mMethod.mForcePingjia == 1)
								strShow = "喜欢我就给我好评";
							else
								strShow = "享受快写亿条高清壁纸";
							if (mSearchWordHeight == 0) {
								mSearchWordHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height)*2/ 3*4/5;
								mPaint.setTextSize(mSearchWordHeight);
								int iWordWidth = (int) mPaint
										.measureText(strShow.toString());
								int iX = iLeftWidth + width
										- mMethod.mCandidateView.mBitmapClose
												.getWidth() - iWordWidth - 10;
								if (iX <= iLeftWidth
										+ mMethod.mCandidateView.mBitmapSwitch
												.getWidth() - 5) {
									int iRealWordWidth = iWordWidth
											- (iLeftWidth
													+ mMethod.mCandidateView.mBitmapSwitch
															.getWidth() - 5 - iX);
									mSearchWordHeight = mSearchWordHeight
											* iRealWordWidth / iWordWidth;
								}
							}

							mPaint.setTextSize(mSearchWordHeight);
							int mSearchWordHeight0 = mSearchWordHeight;
							String strSearch = strShow.toString();
							int iWordWidth = (int) mPaint
									.measureText(strSearch);
							int iX = iLeftWidth + width
									- mMethod.mCandidateView.mBitmapClose
											.getWidth() - iWordWidth - 10;
							iSearchLeft = iX;
							int iY = mMethod.mCandidateView.mBitmapClose
									.getHeight()
									/ 2
									+ mMethod.mCandidateView.r
											.getDimensionPixelSize(R.dimen.candidate_font_height)
											* 1 / 3;

							mPaint.setColor(mMethod.mSearchColor);
							canvas.drawText(strSearch, iX, iY, mPaint);
							mPaint.setTextSize(mMethod.mCandidateView.r
									.getDimensionPixelSize(R.dimen.candidate_font_height));
							mTransButtonShow = 0;
							mPullAbled = 0;
							if (mMethod.mPullAllowed == 1) {
								int iLeftBeginPos = mMethod.mCandidateView.mBitmapClose
										.getWidth()
										+ iLeftWidth;
								iLeftBeginPos += mFanhui.getWidth();
								Bitmap pullheight = GetBitmap(
										R.drawable.height_pull,
										"height_pull", skinPathPrefix);
								int tmpHeight = mMethod.mCandidateView.r
										.getDimensionPixelSize(R.dimen.candidate_line_height);
								if (getHeight() < mMethod.mKeyboardStandardHeight) {
									tmpHeight = getHeight()
											* tmpHeight
											/ mMethod.mKeyboardStandardHeight;
								}
								pullheight = Bitmap.createScaledBitmap(
										pullheight,
										pullheight.getWidth()
												* tmpHeight
												/ pullheight.getHeight(),
										pullheight.getHeight()
												* tmpHeight
												/ pullheight.getHeight(),
										false);
								if (pullheight.getWidth()
										+ iLeftBeginPos < iX || mMethod.mObligedPull==1) {
									mPullAbled = 1;
									mPullLeft = iLeftBeginPos;
									mPullRight = pullheight.getWidth()
											+ iLeftBeginPos;
									canvas.drawBitmap(pullheight,
											iLeftBeginPos, 0, mPaint);
								}
								pullheight.recycle();
							} else if (mMethod.mBackListSize <= 0
									&& mMethod.mNumMode == 0) {
								int iLeftBeginPos = mMethod.mCandidateView.mBitmapClose
										.getWidth()
										+ iLeftWidth;
								iLeftBeginPos += getWidth()*12/480;
								int tmpHeight = mMethod.mCandidateView.r
										.getDimensionPixelSize(R.dimen.candidate_line_height);
								if (getHeight() < mMethod.mKeyboardStandardHeight) {
									tmpHeight = getHeight()
											* tmpHeight
											/ mMethod.mKeyboardStandardHeight;
								}
								Bitmap trans;
								if (mMethod.mPersonalSkin > 0
										&& mIsQwerty == 0) {
									if (mPersonalSkinColor == 1) {
										trans = ((BitmapDrawable) mMethod.mResource
												.getDrawable(R.drawable.white_default_trans3))
												.getBitmap();
									} else {
										trans = ((BitmapDrawable) mMethod.mResource
												.getDrawable(R.drawable.default_trans3))
												.getBitmap();
									}
								} else {
									trans = GetBitmap(
											R.drawable.default_trans3,
											"default_trans3",
											skinPathPrefix);
								}
								trans = Bitmap.createScaledBitmap(
										trans,
										trans.getWidth() * tmpHeight
												/ trans.getHeight(),
										trans.getHeight()
												* tmpHeight
												/ trans.getHeight(),
										false);
								if (trans.getWidth() + iLeftBeginPos < iX) {
									mTransButtonShow = 1;
									mTransButtonRect = new Rect(
											iLeftBeginPos,
											0,
											iLeftBeginPos
													+ trans.getWidth(),
											0 + trans.getHeight());
									canvas.drawBitmap(trans,
											iLeftBeginPos, 0, mPaint);
									mTransButtonRect.top = 0;
									mTransButtonRect.bottom = tmpHeight;
								}
								trans.recycle();
							}
						} else if (mMethod.mEnlarge == 0) {
							if (mMethod.mSearchSwitch == 0
									&& mMethod.mNumMode == 0
									&& mMethod.mSearchWord != null)
							{
								if (mMethod.mSearchWord.length() > 0) {
									if (mSearchWordHeight == 0) {
										mSearchWordHeight =
												mMethod.mCandidateView.r
														.getDimensionPixelSize(R.dimen.candidate_font_height)
												* 2 / 3 * 4 / 5;
										mPaint
												.setTextSize(mSearchWordHeight);
										int iWordWidth = (int) mPaint
												.measureText(mMethod.mSearchWord
														.toString());
										int iX = iLeftWidth + width
												- mMethod.mCandidateView.mBitmapClose
														.getWidth() - iWordWidth
												- 10;
										if (iX <= iLeftWidth
												+ mMethod.mCandidateView.mBitmapSwitch
														.getWidth() - 5) {
											int iRealWordWidth = iWordWidth
													- (iLeftWidth
															+ mMethod.mCandidateView.mBitmapSwitch
																	.getWidth()
															- 5 - iX);
											mSearchWordHeight = mSearchWordHeight
													* iRealWordWidth
													/ iWordWidth;
										}
									}

									mPaint
											.setTextSize(mSearchWordHeight);
									int mSearchWordHeight0 = mSearchWordHeight;
									String strSearch;
									if (mMethod.mSearchWord.length() > 9) {
										strSearch = mMethod.mSearchWord
												.toString().substring(0, 7)
												+ "…";
									} else
										strSearch = mMethod.mSearchWord
												.toString();
									int iWordWidth = (int) mPaint
											.measureText(strSearch);
									int iX = iLeftWidth + width
											- mMethod.mCandidateView.mBitmapClose
													.getWidth() - iWordWidth
											- 10;
									iSearchLeft = iX;
									int iY = mMethod.mCandidateView.mBitmapClose
											.getHeight()
											/ 2
											+ mMethod.mCandidateView.r
													.getDimensionPixelSize(R.dimen.candidate_font_height)
													* 1 / 3;
									if (mMethod.mSearchWordColor==0)
									{
										mPaint.setColor(mMethod.mSearchColor);
										canvas.drawText(strSearch, iX, iY,
												mPaint);
									}
									else //多颜色
									{
										if (mMethod.mAddSearchType!=0)
										{
											mPaint.setColor(mMethod.mSearchColor2);
											if (mMethod.mAddSearchType==2)
											 mPaint.setColor(mMethod.mSearchColor);
											int nPos=-1;
											for(int mm=0;mm<strSearch.length();mm++)
											{
												if (strSearch.charAt(mm)=='　')
												{
													nPos=mm+1;
													break;
												}
											}
											String sTmp1=strSearch.substring(0,nPos);
											String sTmp2=strSearch.substring(nPos);
											canvas.drawText(sTmp1, iX, iY,
													mPaint);
											int iTmpWidth=(int)mPaint.measureText(sTmp1);
											mPaint.setColor(mMethod.mSearchColor2);
											if (mMethod.mAddSearchType==3)
												mPaint.setColor(mMethod.mSearchColor);
											canvas.drawText(sTmp2, iX+iTmpWidth, iY,
													mPaint);
										}
										else
										{
											 mPaint.setColor(mMethod.mSearchColor2);
												canvas.drawText(strSearch, iX, iY,
														mPaint);
										}
									}
									int nPos=strSearch.indexOf(12288);
									if (nPos>=0)//含有中文全角空格
									{
										String str1=strSearch.substring(0,nPos);//前半部分
										String str2=strSearch.substring(nPos+1);//后半部分
										String str3=strSearch.substring(0,nPos+1);
										if (str1!=null&&strSearch.length()>1)
										{
											int iPartWidth = (int) mPaint
													.measureText(str1);
											if (mMethod.mSearchWordColor==0)
											{
												mPaint.setColor(mMethod.mSearchColor);
											}
											else //多颜色
											{
												if (mMethod.mAddSearchType==0)
													mPaint.setColor(mMethod.mSearchColor2);
												else
												{
													mPaint.setColor(mMethod.mSearchColor2);
													if (mMethod.mAddSearchType==2)
													 mPaint.setColor(mMethod.mSearchColor);
												}
											}
										}
										if (str2!=null&&strSearch.length()>1)
										{
											if (str3!=null) {
												int iPartWidth = (int) mPaint
														.measureText(str3);
											}
											int iPartWidth = (int) mPaint
													.measureText(str2);
											if (mMethod.mSearchWordColor==0)
											{
												mPaint.setColor(mMethod.mSearchColor);
											}
											else //多颜色
											{
												mPaint.setColor(mMethod.mSearchColor2);
												if (mMethod.mAddSearchType==3)
												 mPaint.setColor(mMethod.mSearchColor);
											}
										}
									}
									else
									{
										if (mMethod.mSearchWordColor==0)
										{
											mPaint.setColor(mMethod.mSearchColor);
										}
										else //多颜色
										{
											mPaint.setColor(mMethod.mSearchColor2);
										}
									}
									mPaint.setTextSize(mMethod.mCandidateView.r
											.getDimensionPixelSize(R.dimen.candidate_font_height));
									mTransButtonShow = 0;
									mPullAbled = 0;
									if (mMethod.mPullAllowed == 1) {
										int iLeftBeginPos = mMethod.mCandidateView.mBitmapClose
												.getWidth()
												+ iLeftWidth;
										iLeftBeginPos += mFanhui.getWidth();
										Bitmap pullheight = GetBitmap(
												R.drawable.height_pull,
												"height_pull", skinPathPrefix);
										int tmpHeight = mMethod.mCandidateView.r
												.getDimensionPixelSize(R.dimen.candidate_line_height);
										if (getHeight() < mMethod.mKeyboardStandardHeight) {
											tmpHeight = getHeight()
													* tmpHeight
													/ mMethod.mKeyboardStandardHeight;
										}
										pullheight = Bitmap.createScaledBitmap(
												pullheight,
												pullheight.getWidth()
														* tmpHeight
														/ pullheight
																.getHeight(),
												pullheight.getHeight()
														* tmpHeight
														/ pullheight
																.getHeight(),
												false);

										if (pullheight.getWidth()
												+ iLeftBeginPos < iX || mMethod.mObligedPull==1) {
											mPullAbled = 1;
											mPullLeft = iLeftBeginPos;
											mPullRight = pullheight.getWidth()
													+ iLeftBeginPos;
											canvas.drawBitmap(pullheight,
													iLeftBeginPos, 0, mPaint);
										}
										pullheight.recycle();
									} else if (mMethod.mBackListSize <= 0
											&& mMethod.mNumMode == 0) {
										int iLeftBeginPos = mMethod.mCandidateView.mBitmapClose
												.getWidth()
												+ iLeftWidth;
										iLeftBeginPos += getWidth()*12/480;
										int tmpHeight = mMethod.mCandidateView.r
												.getDimensionPixelSize(R.dimen.candidate_line_height);
										if (getHeight() < mMethod.mKeyboardStandardHeight) {
											tmpHeight = getHeight()
													* tmpHeight
													/ mMethod.mKeyboardStandardHeight;
										}
										Bitmap trans;
										if (mMethod.mPersonalSkin > 0
												&& mIsQwerty == 0) {
											if (mPersonalSkinColor == 1) {
												trans = ((BitmapDrawable) mMethod.mResource
														.getDrawable(R.drawable.white_default_trans3))
														.getBitmap();
											} else {
												trans = ((BitmapDrawable) mMethod.mResource
														.getDrawable(R.drawable.default_trans3))
														.getBitmap();
											}
										} else {
											trans = GetBitmap(
													R.drawable.default_trans3,
													"default_trans3",
													skinPathPrefix);
										}
										trans = Bitmap.createScaledBitmap(
												trans,
												trans.getWidth() * tmpHeight
														/ trans.getHeight(),
												trans.getHeight()
														* tmpHeight
														/ trans.getHeight(),
												false);
										if (trans.getWidth() + iLeftBeginPos < iX) {
											mTransButtonShow = 1;
											mTransButtonRect = new Rect(
													iLeftBeginPos,
													0,
													iLeftBeginPos
															+ trans.getWidth(),
													0 + trans.getHeight());
											canvas.drawBitmap(trans,
													iLeftBeginPos, 0, mPaint);
											mTransButtonRect.top = 0;
											mTransButtonRect.bottom = tmpHeight;
										}
										trans.recycle();
									}
								} else {
									mTransButtonShow = 0;
									mPullAbled = 0;
									if (mMethod.mPullAllowed == 1) {
										int iLeftBeginPos = mMethod.mCandidateView.mBitmapClose
												.getWidth()
												+ iLeftWidth;
										iLeftBeginPos += mFanhui.getWidth();
										Bitmap pullheight = GetBitmap(
												R.drawable.height_pull,
												"height_pull", skinPathPrefix);
										int tmpHeight = mMethod.mCandidateView.r
												.getDimensionPixelSize(R.dimen.candidate_line_height);
										if (getHeight() < mMethod.mKeyboardStandardHeight) {
											tmpHeight = getHeight()
													* tmpHeight
													/ mMethod.mKeyboardStandardHeight;
										}
										pullheight = Bitmap.createScaledBitmap(
												pullheight,
												pullheight.getWidth()
														* tmpHeight
														/ pullheight
																.getHeight(),
												pullheight.getHeight()
														* tmpHeight
														/ pullheight
																.getHeight(),
												false);
										mPullAbled = 1;
										mPullLeft = iLeftBeginPos;
										mPullRight = pullheight.getWidth()
												+ iLeftBeginPos;
										canvas.drawBitmap(pullheight,
												iLeftBeginPos, 0, mPaint);
										pullheight.recycle();
									} else if (mMethod.mBackListSize <= 0
											&& mMethod.mNumMode == 0) {
										int iLeftBeginPos = mMethod.mCandidateView.mBitmapClose
												.getWidth()
												+ iLeftWidth;
										iLeftBeginPos += getWidth()*12/480;
										int tmpHeight = mMethod.mCandidateView.r
												.getDimensionPixelSize(R.dimen.candidate_line_height);
										if (getHeight() < mMethod.mKeyboardStandardHeight) {
											tmpHeight = getHeight()
													* tmpHeight
													/ mMethod.mKeyboardStandardHeight;
										}
										Bitmap trans;
										if (mMethod.mPersonalSkin > 0
												&& mIsQwerty == 0) {
											if (mPersonalSkinColor == 1) {
												trans = ((BitmapDrawable) mMethod.mResource
														.getDrawable(R.drawable.white_default_trans3))
														.getBitmap();
											} else {
												trans = ((BitmapDrawable) mMethod.mResource
														.getDrawable(R.drawable.default_trans3))
														.getBitmap();
											}
										} else {
											trans = GetBitmap(
													R.drawable.default_trans3,
													"default_trans3",
													skinPathPrefix);
										}
										trans = Bitmap.createScaledBitmap(
												trans,
												trans.getWidth() * tmpHeight
														/ trans.getHeight(),
												trans.getHeight()
														* tmpHeight
														/ trans.getHeight(),
												false);
										mTransButtonShow = 1;
										mTransButtonRect = new Rect(
												iLeftBeginPos,
												0,
												iLeftBeginPos
														+ trans.getWidth(),
												0 + trans.getHeight());
										canvas.drawBitmap(trans, iLeftBeginPos,
												0, mPaint);
										mTransButtonRect.top = 0;
										mTransButtonRect.bottom = tmpHeight;
										trans.recycle();
									}
								}
							} else {
								mTransButtonShow = 0;
								mPullAbled = 0;
								if (mMethod.mPullAllowed == 1) {
									int iLeftBeginPos = mMethod.mCandidateView.mBitmapClose
											.getWidth()
											+ iLeftWidth;
									iLeftBeginPos += mFanhui.getWidth();
									Bitmap pullheight = GetBitmap(
											R.drawable.height_pull,
											"height_pull", skinPathPrefix);
									int tmpHeight = mMethod.mCandidateView.r
											.getDimensionPixelSize(R.dimen.candidate_line_height);
									if (getHeight() < mMethod.mKeyboardStandardHeight) {
										tmpHeight = getHeight()
												* tmpHeight
												/ mMethod.mKeyboardStandardHeight;
									}
									pullheight = Bitmap.createScaledBitmap(
											pullheight,
											pullheight.getWidth()
													* tmpHeight
													/ pullheight
															.getHeight(),
											pullheight.getHeight()
													* tmpHeight
													/ pullheight
															.getHeight(),
											false);
									mPullAbled = 1;
									mPullLeft = iLeftBeginPos;
									mPullRight = pullheight.getWidth()
											+ iLeftBeginPos;
									canvas.drawBitmap(pullheight,
											iLeftBeginPos, 0, mPaint);
									pullheight.recycle();
								} else if (mMethod.mBackListSize <= 0
										&& mMethod.mNumMode == 0) {
									int iLeftBeginPos = mMethod.mCandidateView.mBitmapClose
											.getWidth()
											+ iLeftWidth;
									iLeftBeginPos += getWidth()*12/480;
									int tmpHeight = mMethod.mCandidateView.r
											.getDimensionPixelSize(R.dimen.candidate_line_height);
									if (getHeight() < mMethod.mKeyboardStandardHeight) {
										tmpHeight = getHeight()
												* tmpHeight
												/ mMethod.mKeyboardStandardHeight;
									}
									Bitmap trans;
									if (mMethod.mPersonalSkin > 0
											&& mIsQwerty == 0) {
										if (mPersonalSkinColor == 1) {
											trans = ((BitmapDrawable) mMethod.mResource
													.getDrawable(R.drawable.white_default_trans3))
													.getBitmap();
										} else {
											trans = ((BitmapDrawable) mMethod.mResource
													.getDrawable(R.drawable.default_trans3))
													.getBitmap();
										}
									} else {
										trans = GetBitmap(
												R.drawable.default_trans3,
												"default_trans3",
												skinPathPrefix);
									}
									trans = Bitmap.createScaledBitmap(
											trans,
											trans.getWidth() * tmpHeight
													/ trans.getHeight(),
											trans.getHeight()
													* tmpHeight
													/ trans.getHeight(),
											false);
									mTransButtonShow = 1;
									mTransButtonRect = new Rect(
											iLeftBeginPos,
											0,
											iLeftBeginPos
													+ trans.getWidth(),
											0 + trans.getHeight());
									canvas.drawBitmap(trans, iLeftBeginPos,
											0, mPaint);
									mTransButtonRect.top = 0;
									mTransButtonRect.bottom = tmpHeight;
									trans.recycle();
								}
							}
						}
						if ((mMethod.mCurKeyboard == mMethod.mAbcKeyboard ||
								mMethod.mCurKeyboard==mMethod.mQwertyKeyboard)&&mMethod.mBackListSize > 0) {
							int iCanDraw=1;
							if (iSearchLeft>0&&mMethod.mCandidateView.mBitmapClose
									.getWidth()
									+ iLeftWidth + mFanhui.getWidth() / 2 > iSearchLeft)
								{
								iCanDraw=0;
								mMethod.mBackListSize=0;
								}
							if (iCanDraw==1)
								canvas.drawBitmap(mFanhui,
									mMethod.mCandidateView.mBitmapClose.getWidth()
											+ iLeftWidth,
									(mMethod.mCandidateView.mBitmapClose.getHeight() - mFanhui
											.getHeight()) / 2, mPaint);
						}
					}
					if (mMethod.mCurKeyboard == mMethod.mEditKeyboard
							&& mMethod.mLandscape == 1) {
						if (mMethod.mKeyboardLeftMode==2) {
							int leftEdge=getWidth()*(100-mMethod.mKeyboardLeftPercent)/100;
						}
						canvas.drawBitmap(mMethod.mCandidateView.mBitmapClose,
								iLeftWidth + width
										- mMethod.mCandidateView.mBitmapClose
												.getWidth(), 0, mPaint);
						Bitmap mGrid = GetBitmap(R.drawable.left, "left",
								skinPathPrefix);
						mGrid = Bitmap.createScaledBitmap(mGrid, this
								.getWidth()
								* (100 - mMethod.mKeyboardLeftPercent) / 100,
								this.getHeight(), false);
						if (mMethod.mKeyboardLeftMode == 1) {
							if (!((mMethod.mPersonalSkin == 1
									|| mMethod.mPersonalSkin == 2
									|| mMethod.mPersonalSkin == 3
									|| mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) && mIsQwerty == 0))
								canvas.drawBitmap(mGrid, 0, 0, mPaint);
							else {
								mPaint.setColor(mMethod.mKeyboardColor);
								mPaint.setStyle(Paint.Style.FILL);
								canvas.drawRect(new Rect(0, 0, mGrid.getWidth(),
										mGrid.getHeight()), mPaint);
								mPaint.setStyle(Paint.Style.STROKE);
							}
							Bitmap pull;
							if (mMethod.mLandscape == 1) {
								pull = GetBitmap(R.drawable.left_w, "left_w",
										skinPathPrefix);
							} else {
								pull = GetBitmap(R.drawable.left_arrow,
										"left_arrow", skinPathPrefix);
							}
							Bitmap mPull = Bitmap.createScaledBitmap(pull,
									getWidth() / 20, getHeight(), false);
							canvas
									.drawBitmap(
											mPull,
											this.getWidth()
													* (100 - mMethod.mKeyboardLeftPercent)
													/ 100 - mPull.getWidth(),
											0, mPaint);
							mPull.recycle();
						} else if (mMethod.mKeyboardLeftMode == 2) {
							if (!((mMethod.mPersonalSkin == 1
									|| mMethod.mPersonalSkin == 2
									|| mMethod.mPersonalSkin == 3
									|| mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) && mIsQwerty == 0))
								canvas.drawBitmap(mGrid, 0, 0, mPaint);
							else {
								mPaint.setColor(mMethod.mKeyboardColor);
								mPaint.setStyle(Paint.Style.FILL);
								canvas.drawRect(new Rect(0, 0, mGrid.getWidth(),
										mGrid.getHeight()), mPaint);
								mPaint.setStyle(Paint.Style.STROKE);
							}
							Bitmap pull;
							if (mMethod.mLandscape == 1) {
								pull = GetBitmap(R.drawable.left_w, "left_w",
										skinPathPrefix);
							} else {
								pull = GetBitmap(R.drawable.left_arrow,
										"left_arrow", skinPathPrefix);
							}
							Bitmap mPull = Bitmap.createScaledBitmap(pull,
									getWidth() / 20, getHeight(), false);
							canvas.drawBitmap(mPull, 0, 0, mPaint);
							mPull.recycle();
						}
						mGrid.recycle();
					} else if (mMethod.mCurKeyboard == mMethod.mEditKeyboard
							&& mMethod.mEnlarge == 0) {
						if (mMethod.mKeyboardLeftMode==2) {
							int leftEdge=getWidth()*(100-mMethod.mKeyboardLeftPercent)/100;
						}
						canvas.drawBitmap(mMethod.mCandidateView.mBitmapClose,
								iLeftWidth + width
										- mMethod.mCandidateView.mBitmapClose
												.getWidth(), 0, mPaint);
						Bitmap mGrid = GetBitmap(R.drawable.left, "left",
								skinPathPrefix);
						mGrid = Bitmap.createScaledBitmap(mGrid, this
								.getWidth()
								* (100 - mMethod.mKeyboardLeftPercent) / 100,
								this.getHeight(), false);
						if (mMethod.mKeyboardLeftMode == 1) {
							if (!((mMethod.mPersonalSkin == 1
									|| mMethod.mPersonalSkin == 2
									|| mMethod.mPersonalSkin == 3
									|| mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) && mIsQwerty == 0))
								canvas.drawBitmap(mGrid, 0, 0, mPaint);
							else {
								mPaint.setColor(mMethod.mKeyboardColor);
								mPaint.setStyle(Paint.Style.FILL);
								canvas.drawRect(new Rect(0, 0, mGrid.getWidth(),
										mGrid.getHeight()), mPaint);
								mPaint.setStyle(Paint.Style.STROKE);
							}
							Bitmap pull;
							if (mMethod.mLandscape == 1) {
								pull = GetBitmap(R.drawable.left_w, "left_w",
										skinPathPrefix);
							} else {
								pull = GetBitmap(R.drawable.left_arrow,
										"left_arrow", skinPathPrefix);
							}
							Bitmap mPull = Bitmap.createScaledBitmap(pull,
									getWidth() / 20, getHeight(), false);
							canvas
									.drawBitmap(
											mPull,
											this.getWidth()
													* (100 - mMethod.mKeyboardLeftPercent)
													/ 100 - mPull.getWidth(),
											0, mPaint);
							mPull.recycle();
						} else if (mMethod.mKeyboardLeftMode == 2) {
							if (!((mMethod.mPersonalSkin == 1
									|| mMethod.mPersonalSkin == 2
									|| mMethod.mPersonalSkin == 3
									|| mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) && mIsQwerty == 0))
								canvas.drawBitmap(mGrid, 0, 0, mPaint);
							else {
								mPaint.setColor(mMethod.mKeyboardColor);
								mPaint.setStyle(Paint.Style.FILL);
								canvas.drawRect(new Rect(0, 0, mGrid.getWidth(),
										mGrid.getHeight()), mPaint);
								mPaint.setStyle(Paint.Style.STROKE);
							}
							Bitmap pull;
							if (mMethod.mLandscape == 1) {
								pull = GetBitmap(R.drawable.left_w, "left_w",
										skinPathPrefix);
							} else {
								pull = GetBitmap(R.drawable.left_arrow,
										"left_arrow", skinPathPrefix);
							}
							Bitmap mPull = Bitmap.createScaledBitmap(pull,
									getWidth() / 20, getHeight(), false);
							canvas.drawBitmap(mPull, 0, 0, mPaint);
							mPull.recycle();
						}
						mGrid.recycle();
					}
					if ((mMethod.mCurKeyboard != mMethod.mEditKeyboard)
							&& (mMethod.mNumMode != 1
									|| (mMethod.mCurKeyboard != mMethod.mQwertyKeyboard
									&& mMethod.mCurKeyboard != mMethod.mAbcSKeyboard
									&& mMethod.mCurKeyboard != mMethod.mAbcBKeyboard))
							&& (mMethod.mKeyboardLeftMode == 1))
					{
						int leftEdge=getWidth()*(100-mMethod.mKeyboardLeftPercent)/100;
					}
					int iCurrentWordNum = 0;
					if (mMethod.mEnlarge == 1
							&& mMethod.mEditorInfo.packageName
									.contains("com.garronor")) {
						mPaint
								.setTextSize(mMethod.mCandidateView.r
										.getDimensionPixelSize(R.dimen.candidate_font_height)
										* 2/3);
						mPaint.setColor(mMethod.mNormWordColor);
						if (mMethod.mNumMode==0)
						{
							ExtractedTextRequest request = new ExtractedTextRequest();
							ExtractedText text = mMethod.mIC.getExtractedText(request, 0);
							if (text!=null&&text.text!=null)
							{
								int iEnd=text.text.length();
								canvas.drawText( ""+iEnd, mMethod.mCandidateView.mBitmapSwitch.getWidth()*2,
										mMethod.mCandidateView.mBitmapSwitch.getHeight()/2+mMethod.mCandidateView.r
										.getDimensionPixelSize(R.dimen.candidate_font_height)/2, mPaint);
								iCurrentWordNum=iEnd;
							}
						}
						Bitmap tmpButton =(Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.background32))
								.getBitmap(), mMethod.mCandidateView.mBitmapClose.getWidth(),
								mMethod.mCandidateView.mBitmapSwitch
										.getHeight() - 6, false));
						canvas.drawBitmap(tmpButton, iLeftWidth + width
								- mMethod.mCandidateView.mBitmapClose
										.getWidth(), 3, mPaint);
						int iWordWidth=(int)mPaint.measureText("退出");
						int iX = iLeftWidth + width- mMethod.mCandidateView.mBitmapClose.getWidth()/2-iWordWidth/2;
						int iY = mMethod.mCandidateView.mBitmapClose.getHeight()/2-1;
						mPaint.setColor(Color.BLACK);
						canvas.drawText("退出",iX,iY,mPaint);
						iY = mMethod.mCandidateView.mBitmapClose.getHeight()/2+1+mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height) * 2 / 3;

						if (mMethod.mCurKeyboard == mMethod.mEditKeyboard) {
							canvas.drawText("编辑 ",iX,iY,mPaint);
						} else {
							canvas.drawText("大屏 ",iX,iY,mPaint);
							if (mMethod.mPreAppType2 == 4&&iCurrentWordNum>140) {
								canvas.drawBitmap(tmpButton, iLeftWidth + width
										- mMethod.mCandidateView.mBitmapClose
												.getWidth() *2-5, 3, mPaint);
								iX = iLeftWidth + width- mMethod.mCandidateView.mBitmapClose.getWidth()*2-5+mMethod.mCandidateView.mBitmapClose.getWidth()/2-iWordWidth/2;
								iY = mMethod.mCandidateView.mBitmapClose.getHeight()/2-1;
								canvas.drawText("删至",iX,iY,mPaint);
								iY = mMethod.mCandidateView.mBitmapClose.getHeight()/2+1+mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height) * 2/3;
								canvas.drawText("140",iX,iY,mPaint);
							}
							else if (mMethod.mSearchSwitch == 0
									&& mMethod.mNumMode == 0
									&& mMethod.mSearchWord != null
									&& mMethod.mSearchWord.length() > 0) {
								mPaint
										.setTextSize(mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height)
												* 2/3);
								String strSearch;
								if (mMethod.mSearchWord.length() > 9) {
									strSearch = mMethod.mSearchWord
											.toString().substring(0, 7)
											+ "…";
								} else
									strSearch = mMethod.mSearchWord
											.toString();
								iWordWidth = (int) mPaint
										.measureText(strSearch);
								iX = iLeftWidth + width
										- mMethod.mCandidateView.mBitmapClose
												.getWidth() - 10
										- iWordWidth - 10;
								iY = mMethod.mCandidateView.mBitmapClose
										.getHeight()
										/ 2
										+ mMethod.mCandidateView.r
												.getDimensionPixelSize(R.dimen.candidate_font_height)
												* 1 / 3;
								if (mMethod.mSearchWordColor == 0)
									mPaint.setColor(mMethod.mSearchColor);
								else
									mPaint.setColor(mMethod.mSearchColor2);
								canvas.drawText(strSearch, iX, iY, mPaint);
								if (strSearch.length() <= 3)
									canvas.drawLine(iX, iY + 2, iX
											+ iWordWidth, iY + 2, mPaint);
								mPaint
										.setTextSize(mMethod.mCandidateView.r
												.getDimensionPixelSize(R.dimen.candidate_font_height));
							}
						}
					}
					if (mMethod.mNumMode == 1) {
						if (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard||
								mMethod.mCurKeyboard == mMethod.mAbcSKeyboard||mMethod.mCurKeyboard == mMethod.mAbcBKeyboard) {
							Rect nRect = new Rect(0, 0, getWidth(), height);
							if (mMethod.mKeyboardLeftMode == 1) {
								nRect.left = getWidth()
										* (100 - mMethod.mKeyboardLeftPercent)
										/ 100;
								nRect.right = getWidth();
							} else if (mMethod.mKeyboardLeftMode == 2) {
								nRect.left = 0;
								nRect.right = getWidth()
										* mMethod.mKeyboardLeftPercent / 100;
							}
							if (mMethod.mCandidateView.mBitmapClose != null)
								nRect.right -= mMethod.mCandidateView.mBitmapClose
										.getWidth();
							canvas.drawBitmap(mTransBack, nRect, nRect, mPaint);
							mPaint
									.setTextSize(mMethod.mCandidateView.r
											.getDimensionPixelSize(R.dimen.candidate_font_height)
											);
							int iX = (width - mMethod.mCandidateView.mBitmapClose
									.getWidth()) / 11;

							mPaint.setColor(mMethod.mNormWordColor);
							for (int m = 0; m < 11; m++) {
								String strWord;
								if (m == 10)
									strWord = ".";
								else
									strWord = "" + m;
								int wordWidth = (int) mPaint
										.measureText(strWord);
								int x = (int) (iX * (m + 0.5) - wordWidth / 2);
								int y = mMethod.mCandidateView.mBitmapSwitch
										.getHeight()/2+mMethod.mCandidateView.r
										.getDimensionPixelSize(R.dimen.candidate_font_height)/2;
								canvas.drawText(strWord, x, y, mPaint);
							}
						}
					}
					else if (mMethod.mCurKeyboard == mMethod.mEditKeyboard) {
						mPaint
								.setTextSize(mMethod.mCandidateView.r
										.getDimensionPixelSize(R.dimen.candidate_font_height)
										* 2/3);
						Bitmap tmpButton = (Bitmap
								.createScaledBitmap(((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.background32))
										.getBitmap(), mMethod.mCandidateView.mBitmapClose.getWidth(),
										mMethod.mCandidateView.mBitmapSwitch
												.getHeight() - 6, false));

						int iX = (width - mMethod.mCandidateView.mBitmapClose
								.getWidth()) / 3;
						int iX2 = 2 * iX / 3;
						mPaint.setColor(Color.BLACK);
						for (int m = 0; m < 1; m++) {
							if ((iCurrentWordNum > 140&&mMethod.mPreAppType2 == 4)||m!=0) {
								canvas.drawBitmap(tmpButton, iX
										+ (int) (iX2 * (m + 0.5) - tmpButton.getWidth() / 2), 3,mPaint);
								if (m==0)
								{
									int iDrawX=iX + (int) (iX2 * (m + 0.5) - mPaint.measureText("删至") / 2.0F);
									int iDrawY=mMethod.mCandidateView.mBitmapClose
									.getHeight() / 2-1;
									canvas.drawText("删至", iDrawX,iDrawY, mPaint);
									iDrawX=iX + (int) (iX2 * (m + 0.5) - mPaint.measureText("140") / 2.0F);
									iDrawY=mMethod.mCandidateView.mBitmapClose
									.getHeight() / 2+1+mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height) * 2/3;
									canvas.drawText("140", iDrawX,iDrawY, mPaint);
								}
							}
						}

						mPaint
						.setTextSize(mMethod.mCandidateView.r
								.getDimensionPixelSize(R.dimen.candidate_font_height)
								);
					}
					mPaint.setFakeBoldText(false);
				}
				if (mMethod.mShowZhuanfa == 1 || mMethod.mShowZhuanfa == 2)
				{
					mMethod.mKeyboardDraw = 1;
					mMethod.mKeyboardNum[14] = 1;
				}
				if (mMethod.mKeyboardNum[0] == 1 && mMethod.mKeyboardNum[1] == 1
						&& mMethod.mKeyboardDraw == 0) {
					mMethod.mKeyboardCand = 0;
					mMethod.mKeyboardSig = 0;
					for (int ii = 0; ii < 22; ii++)
						mMethod.mKeyboardNum[ii] = 0;
					for (int ii = 0; ii < 37; ii++)
						mMethod.mKeyboardNum2[ii] = 0;
					return;
				}
				mMethod.mKeyboardDraw=0;
				// 绘制拖动时中间的锁屏和拖动条
				if (mStartDragTop == 1) {
					if (mBitmapBackground != null) {
						Paint mPaint2 = new Paint();
						Bitmap mTmpBoard = Bitmap.createScaledBitmap(
								mBitmapBackground, getWidth(), getHeight(),
								false);
						canvas.drawBitmap(mTmpBoard, 0, 0, mPaint2);
						mTmpBoard.recycle();
					}
				} else if (mStartDragLeft == 1) {
					if (mBitmapBackground != null) {
						Paint mPaint2 = new Paint();
						if (mMethod.mKeyboardLeftMode == 1) {
							Bitmap mGrid = GetBitmap(R.drawable.left, "left",
									skinPathPrefix);
							mGrid = Bitmap.createScaledBitmap(mGrid, mDragX,
									getHeight(), false);
							if (!((mMethod.mPersonalSkin == 1
									|| mMethod.mPersonalSkin == 2
									|| mMethod.mPersonalSkin == 3
									|| mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) && mIsQwerty == 0))
								canvas.drawBitmap(mGrid, 0, 0, mPaint2);
							else {
								mPaint2.setColor(mMethod.mKeyboardColor);
								mPaint2.setStyle(Paint.Style.FILL);
								canvas.drawRect(new Rect(0, 0, mGrid.getWidth(),
										mGrid.getHeight()), mPaint2);
								mPaint2.setStyle(Paint.Style.STROKE);
							}
							mGrid.recycle();

							Bitmap mPull;
							Bitmap pull;
							if (mMethod.mGetWord.m_iPinyinPhase == 0) {
								if (mMethod.mLandscape == 1) {
									pull = GetBitmap(R.drawable.left_w,
											"left_w", skinPathPrefix);
								} else {
									pull = GetBitmap(R.drawable.left_arrow,
											"left_arrow", skinPathPrefix);
								}
							} else {
								pull = GetBitmap(R.drawable.left_groove,
										"left_groove", skinPathPrefix);
							}

							mPull = Bitmap.createScaledBitmap(pull,
									getWidth() / 20, getHeight(), false);
							canvas.drawBitmap(mPull, mDragX - mPull.getWidth(),
									0, mPaint2);

							Bitmap mTmpBoard = Bitmap.createBitmap(
									mBitmapBackground, this.getWidth()
											* (100 - mMethod.mKeyboardLeftPercent)
											/ 100, 0,
									this.getWidth()
											* (mMethod.mKeyboardLeftPercent)
											/ 100, this.getHeight());
							Bitmap mTmpBoard2 = Bitmap
									.createScaledBitmap(mTmpBoard, getWidth()
											- mDragX, getHeight(), false);
							canvas.drawBitmap(mTmpBoard2, mDragX, 0, mPaint2);
							mTmpBoard2.recycle();
							mTmpBoard.recycle();

							mPull.recycle();
						} else if (mMethod.mKeyboardLeftMode == 2) {
							Bitmap mGrid = GetBitmap(R.drawable.left, "left",
									skinPathPrefix);
							mGrid = Bitmap.createScaledBitmap(mGrid, getWidth()
									- mDragX, getHeight(), false);
							if (!((mMethod.mPersonalSkin == 1
									|| mMethod.mPersonalSkin == 2
									|| mMethod.mPersonalSkin == 3
									|| mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) && mIsQwerty == 0))
								canvas.drawBitmap(mGrid, mDragX, 0, mPaint2);
							else {
								mPaint2.setColor(mMethod.mKeyboardColor);
								mPaint2.setStyle(Paint.Style.FILL);
								canvas.drawRect(new Rect(mDragX, 0, mDragX
										+ mGrid.getWidth(), mGrid.getHeight()),
										mPaint2);
								mPaint2.setStyle(Paint.Style.STROKE);
							}
							mGrid.recycle();

							Bitmap mPull;
							Bitmap pull;
							if (mMethod.mGetWord.m_iPinyinPhase == 0) {
								if (mMethod.mLandscape == 1) {
									pull = GetBitmap(R.drawable.left_w,
											"left_w", skinPathPrefix);
								} else {
									pull = GetBitmap(R.drawable.left_arrow,
											"left_arrow", skinPathPrefix);
								}
							} else {
								pull = GetBitmap(R.drawable.left_groove,
										"left_groove", skinPathPrefix);
							}
							mPull = Bitmap.createScaledBitmap(pull,
									getWidth() / 20, getHeight(), false);
							canvas.drawBitmap(mPull, mDragX, 0, mPaint2);

							Bitmap mTmpBoard = Bitmap.createBitmap(
									mBitmapBackground, 0, 0, (this.getWidth()
											* mMethod.mKeyboardLeftPercent)
											/ 100, this.getHeight());
							Bitmap mTmpBoard2 = Bitmap.createScaledBitmap(
									mTmpBoard, mDragX, getHeight(), false);
							canvas.drawBitmap(mTmpBoard2, 0, 0, mPaint2);
							mTmpBoard2.recycle();
							mTmpBoard.recycle();

							mPull.recycle();
						}
					}
				} else {
					if ((mMethod.mKeyboardCand == 1
							|| mMethod.mCurKeyboard == mMethod.mEditKeyboard)
							&& (mMethod.mGetWord.m_iPinyinPhase == 1
									|| mMethod.mGetWord.m_iPinyinPhase == 2 || mMethod.mGetWord.m_iPinyinPhase == 4)) {
						mMethod.mKeyboardCand = 0;
						int i = (int) (getHeight() * 0.18);
						List<Keyboard.Key> tmpKeys = getKeyboard().getKeys();
						int height = tmpKeys.get(0).y;// 候选行高度
						int iLogoHeight = height;
						if (getHeight() > mMethod.mKeyboardStandardHeight)
							iLogoHeight = mMethod.mCandidateView.r
									.getDimensionPixelSize(R.dimen.candidate_line_height);
						int width = mMethod.mKeyboardWidth;
						if (mMethod.mKeyboardLeftMode == 0)
							width = this.getWidth();
						int iLeftWidth = 0;
						if (mMethod.mKeyboardLeftMode == 1)
							iLeftWidth = this.getWidth()
									* (100 - mMethod.mKeyboardLeftPercent) / 100;
						mMethod.mCandidateView.mSuggestLine = 1;
						Paint mPaint = new Paint();
						mPaint.setAntiAlias(true);
						int mTotalWidth = 0;
						ArrayList<String> mSuggestions = null;
						if (mMethod.mCandidateView.mSuggestions != null)
							mSuggestions = new ArrayList<String>(
									mMethod.mCandidateView.mSuggestions);
						if (mSuggestions != null && mMethod.m_iIsZoom == 0) {
							if (mMethod.mCandidateView.mBgPadding == null) {
								mMethod.mCandidateView.mBgPadding = new Rect(0, 0, 0, 0);
								if (mMethod.mCandidateView.getBackground() != null) {
									mMethod.mCandidateView.getBackground().getPadding(
											mMethod.mCandidateView.mBgPadding);
								}
							}

							int count = mSuggestions.size();
							Rect bgPadding = mMethod.mCandidateView.mBgPadding;
							int mTouchX = this.mTouchX;
							int mTouchY = this.mTouchY;
							int mScrollX = getScrollX();
							boolean mScrolled = mMethod.mCandidateView.mScrolled;
							mMethod.mCandidateView.mStartLine = mMethod.mCandidateView.mLineIndex;
							float iFontPow = 1;
							mPaint.setStyle(Paint.Style.FILL);

							mPaint.setColor(mMethod.mCandBack);
							Rect rect2=new Rect(0,0,getWidth(),height);
							if (mMethod.mKeyboardLeftMode==1)
							{
								iFontPow = 1.f*mMethod.mKeyboardLeftPercent/100;
								rect2.left=getWidth()*(100-mMethod.mKeyboardLeftPercent)/100;
								rect2.right=getWidth();
							}
							else if (mMethod.mKeyboardLeftMode==2)
							{
								iFontPow = 1.f*mMethod.mKeyboardLeftPercent/100;
								rect2.left=0;
								rect2.right=getWidth()*mMethod.mKeyboardLeftPercent/100;
							}
							if (mMethod.mKeyboardHeight < mMethod.mKeyboardStandardHeight) {
								iFontPow = mMethod.mKeyboardHeight * iFontPow
										/ mMethod.mKeyboardStandardHeight;
							}
							if (iFontPow < 0.8)
								iFontPow = 0.8f;
							canvas.drawBitmap(mTransBack, rect2, rect2, mPaint);
							mPaint.setStyle(Paint.Style.STROKE);
							if (mMethod.mGetWord.m_iPinyinPhase == 1 || mMethod.mGetWord.m_iPinyinPhase == 4 )
								mPaint
										.setTextSize(mMethod.mCandidateView.r
												.getDimensionPixelSize(R.dimen.candidate_font_height)
												);
							if (mMethod.m_iIsZoom == 0) {
								mPaint.setTextSize(mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height) * iFontPow);
								int nLynWidth = (int) mPaint
										.measureText("关");
								int nTmpStep1, nTmpStep2;
								nTmpStep1 = 7;
								nTmpStep2 = 14;
								int iTotalWidth = (int) (mMethod.mKeyboardWidth
										- 32
										- mDensity * 40);
								mPaint.setTextSize(mMethod.mCandidateView.r
										.getDimensionPixelSize(R.dimen.candidate_font_height)
										* 2/ 3);
								StringBuffer testStr = new StringBuffer();
								for (int mm = 0; mm < 7; mm++) {
									testStr.append("我");
									int iFontWidth = (int) mPaint
											.measureText(testStr.toString());
									if (iFontWidth * 2 > iTotalWidth) {
										nTmpStep1 = mm;
										nTmpStep2 = 2 * mm;
										break;
									}
								}
								if (count > 0)
								{
									mMethod.mCandidateView.mTotalLine = 0;

									int lineCount = 0;
									int lineWidth = 0;
									for (int k = 0; k < count; k++) {
										lineCount++;
										if (mSuggestions.get(k) == null)
											continue;
										String sname = new String(mSuggestions.get(k));
										float wordWidth = 0;
										if (mMethod.mGetWord.m_iPinyinPhase == 4)
										{
											mPaint.setTextSize(mMethod.mCandidateView.r
													.getDimensionPixelSize(R.dimen.candidate_font_height)
													* iFontPow);
											wordWidth = mPaint
											.measureText(sname);
										}
										else if (mMethod.mGetWord.m_iIsQwerty == 0) {
											if ((sname.length() <= 4 && mMethod.mKeyboardLeftMode == 0)
													|| (sname.length() <= 3 && mMethod.mKeyboardLeftMode > 0)) {
												mPaint.setTextSize(mMethod.mCandidateView.r
														.getDimensionPixelSize(R.dimen.candidate_font_height)
														* iFontPow);
												wordWidth = mPaint
														.measureText(sname);
											} else if (((sname.length() > 4 && mMethod.mKeyboardLeftMode == 0)
													|| (sname.length() > 3 && mMethod.mKeyboardLeftMode > 0))
													&& sname.length() <= nTmpStep1) {
												mPaint
														.setTextSize(mMethod.mCandidateView.r
																.getDimensionPixelSize(R.dimen.candidate_font_height)
																* 2 / 3);
												wordWidth = mPaint
														.measureText(sname);
											} else if (sname.length() > nTmpStep1
													&& sname.length() <= nTmpStep2) {
												mPaint
														.setTextSize(mMethod.mCandidateView.r
																.getDimensionPixelSize(R.dimen.candidate_font_height)
																* 2 / 3);
												int nTmp1;
												if (sname.length() % 2 == 0)
													nTmp1 = sname
															.length() / 2;
												else
													nTmp1 = sname
															.length() / 2 + 1;
												StringBuffer s1 = new StringBuffer();
												for (int l = 0; l < nTmp1; l++)
													s1.append(sname
															.charAt(l));
												wordWidth = mPaint
														.measureText(s1
																.toString());

											} else if (sname.length() > nTmpStep2) {
												mPaint
														.setTextSize(mMethod.mCandidateView.r
																.getDimensionPixelSize(R.dimen.candidate_font_height)
																* iFontPow
																* 2
																/ 3);
												int nTmp1;
												if (sname.length() % 2 == 0)
													nTmp1 = sname
															.length() / 2;
												else
													nTmp1 = sname
															.length() / 2 + 1;
												StringBuffer s1 = new StringBuffer();
												for (int l = 0; l < nTmp1; l++)
													s1.append(sname
															.charAt(l));
												wordWidth = mPaint
														.measureText(s1
																.toString());

											}
										} else {
											if (sname.length() <= 4) {
												mPaint.setTextSize(mMethod.mCandidateView.r
														.getDimensionPixelSize(R.dimen.candidate_font_height)
														* iFontPow);
												wordWidth = mPaint
														.measureText(sname);
											} else if (sname.length() > 4
													&& sname.length() <= nTmpStep2) {
												mPaint
														.setTextSize(mMethod.mCandidateView.r
																.getDimensionPixelSize(R.dimen.candidate_font_height)
																* iFontPow
																* 4
																/ 5);
												wordWidth = mPaint
														.measureText(sname);
											} else if (sname.length() > nTmpStep2) {
												mPaint
														.setTextSize(mMethod.mCandidateView.r
																.getDimensionPixelSize(R.dimen.candidate_font_height)
																* iFontPow
																* 2
																/ 3);
												int nTmp1;
												if (sname.length() % 2 == 0)
													nTmp1 = sname.length() / 2;
												else
													nTmp1 = sname.length() / 2 + 1;
												StringBuffer s1 = new StringBuffer();
												for (int l = 0; l < nTmp1; l++)
													s1.append(sname
															.charAt(l));
												wordWidth = mPaint
														.measureText(s1
																.toString());
											}
										}
										int intTextWidth = (int) (wordWidth );
										int wordWidth0 = (intTextWidth + 2 * 8);
										lineWidth += wordWidth0;
										// 只排第一行，超出宽度即停止
										if (lineWidth + 40f * mDensity > mMethod.mKeyboardWidth)
										{
											mMethod.mCandidateView.mSuggestLineList[mMethod.mCandidateView.mTotalLine] = lineCount - 1;
											mMethod.mCandidateView.mTotalLine++;
											lineCount = 0;
											lineWidth = 0;
											break;
										}
									}
									if (lineWidth <= mMethod.mKeyboardWidth) {
										mMethod.mCandidateView.mSuggestLineList[mMethod.mCandidateView.mTotalLine] = lineCount;
										mMethod.mCandidateView.mTotalLine++;
									}
								}
								tmpKeys = getKeyboard().getKeys();
								int iLineHeight = tmpKeys.get(0).y;
								int showLines = mMethod.mCandidateView.mStartLine
										+ mMethod.mCandidateView.mSuggestLine;
								if (mMethod.mGetWord.m_iPinyinPhase == 1)
									showLines--;
								if (showLines > mMethod.mCandidateView.mTotalLine)
									showLines = mMethod.mCandidateView.mTotalLine;
								int startIndex = 0;
								for (int n = 0; n < mMethod.mCandidateView.mStartLine; n++)
									startIndex += mMethod.mCandidateView.mSuggestLineList[n];
								for (int n = 0; n < 200; n++) {
									mMethod.mCandidateView.mRectList[n].bottom = 0;
									mMethod.mCandidateView.mRectList[n].top = 0;
									mMethod.mCandidateView.mRectList[n].left = 0;
									mMethod.mCandidateView.mRectList[n].right = 0;
								}
								if (mMethod.mKeyboardLeftMode == 1
										|| mMethod.mKeyboardLeftMode == 2)
								{
									int nWidthAble = 0;
									int iFontSize2 = mMethod.mCandidateView.r
											.getDimensionPixelSize(R.dimen.candidate_font_height)
											* 2 / 3;
									int iWidth = this.getWidth()
											* 19
											/ 20
											- (mMethod.mKeyboardWidth);
									mPaint.setTextSize(iFontSize2);
									int iWidth1 = (int) mPaint.measureText("我");
									int iWidth2 = (int) mPaint
											.measureText("我我");
									if (iWidth > iWidth1 + 1
											&& iWidth <= iWidth2 + 1)
										nWidthAble = 1;
									else if (iWidth > iWidth2 + 1)
										nWidthAble = 2;
									if (nWidthAble > 0 && mMethod.mGetWord.m_iPinyinPhase == 1) {
										int iLeftPos = 0;
										if (mMethod.mKeyboardLeftMode == 2) {
											iLeftPos = mMethod.mKeyboardWidth
													+ this.getWidth() / 20;
										}
										canvas.drawBitmap(
												mTransBack,
												new Rect(
														iLeftPos,
														0,
														this.getWidth()
																* 19
																/ 20
																- (mMethod.mKeyboardWidth)
																+ iLeftPos,
														this.getHeight()),
												new Rect(
														iLeftPos,
														0,
														this.getWidth()
																* 19
																/ 20
																- (mMethod.mKeyboardWidth)
																+ iLeftPos,
														this.getHeight()),
												mPaint);
										if (mMethod.mGetWord.mHelpOK == 0) {
											mMethod.mGetWord.mHelpIndex = 0;
											if (mMethod.mGetWord.mHelpList != null) {
												mMethod.mGetWord.mHelpRealList = new int[40];
												for (int k = 0; k < 40; k++)
													mMethod.mGetWord.mHelpRealList[k] = -1;
												mMethod.mGetWord.mHelpOK = 1;
												for (int m = 0; m < mMethod.mGetWord.mHelpList[0]; m++) {
													int OtherIndex1 = -1;
													for (int k = 0; k < mMethod.mCandidateView.mSuggestLineList[0]
															&& k < mMethod.mGetWord.ziListEx[0].iLen; k++) {
														if (mMethod.mGetWord.ziListEx[0].ziList[k].iLen == 1
																&& mMethod.mGetWord.ziListEx[0].ziList[k].nWareNum == -10) {
															OtherIndex1 = k;
															break;
														}
													}
													if ((mMethod.mGetWord.mHelpList[m + 1] >= mMethod.mCandidateView.mSuggestLineList[0] || mMethod.mGetWord.mHelpList[m + 1] == OtherIndex1)

															&& mMethod.mGetWord.mHelpList[m + 1] < mSuggestions
																	.size()
															&& mSuggestions
																	.get(
																			mMethod.mGetWord.mHelpList[m + 1])
																	.length() <= nWidthAble) {
														for (int k = 0; k < 40; k++)
															if (mMethod.mGetWord.mHelpRealList[k] < 0) {
																mMethod.mGetWord.mHelpRealList[k] = mMethod.mGetWord.mHelpList[m + 1];
																break;
															}
													}
												}
												mMethod.mGetWord.mHelpLength = 40;
												for (int k = 0; k < 40; k++) {
													if (mMethod.mGetWord.mHelpRealList[k] < 0) {
														mMethod.mGetWord.mHelpLength = k;
														break;
													}
												}
											}
										}
										if (mMethod.mGetWord.mHelpRealList != null
												&& mMethod.mGetWord.mHelpOK == 1) {
											iFontSize2 = mMethod.mCandidateView.r
													.getDimensionPixelSize(R.dimen.candidate_font_height)
													* 2 / 3;
											mPaint.setTextSize(iFontSize2);
											if (mMethod.mKeyboardLeftMode == 2) {
											}
											for (int kk = 0; kk < 6; kk++) {
												if (mMethod.mGetWord.mHelpIndex
														+ kk < mMethod.mGetWord.mHelpLength
														&& mMethod.mGetWord.mHelpRealList[mMethod.mGetWord.mHelpIndex
																+ kk] < mSuggestions
																.size()
														&& mMethod.mGetWord.mHelpRealList[mMethod.mGetWord.mHelpIndex
																+ kk] >= 0) {
													String tmpString = mSuggestions
															.get(mMethod.mGetWord.mHelpRealList[mMethod.mGetWord.mHelpIndex
																	+ kk]);
													int iWordWidth = (int) mPaint
															.measureText(tmpString);
													mPaint.setColor(Color.BLACK);
													if (mMethod.mKeyboardLeftMode == 1) {
														canvas
																.drawText(
																		tmpString,
																		this.getWidth()
																				* 19
																				/ 20
																				- (mMethod.mKeyboardWidth)
																				+ iLeftPos
																				- iWordWidth
																				- 2,
																		getHeight()
																				* kk
																				/ 6
																				+ this
																						.getHeight()
																				/ 6
																				/ 2
																				+ iFontSize2
																				/ 2,
																		mPaint);
													} else {
														canvas
																.drawText(
																		tmpString,
																		iLeftPos + 2,
																		getHeight()
																				* kk
																				/ 6
																				+ this
																						.getHeight()
																				/ 6
																				/ 2
																				+ iFontSize2
																				/ 2,
																		mPaint);
													}
												}
											}
										}
									}
								}
								int iShowLines = mMethod.mCandidateView.mSuggestLine;
								for (int j = mMethod.mCandidateView.mStartLine; j < mMethod.mCandidateView.mStartLine
										+ iShowLines; j++)
								{
									int nMix = height * 1 / 5;
									mPaint.setTextSize(mMethod.mCandidateView.r
											.getDimensionPixelSize(R.dimen.candidate_font_height)
											* iFontPow);
									int iFontSize = (int) (mMethod.mCandidateView.r
											.getDimensionPixelSize(R.dimen.candidate_font_height)
											* iFontPow);
									int iLynType = 0;
									{
										if (iLynType >= 0) {
											int lynX = getWidth() - nLynWidth;
											if (canvas != null) {
												if (iLynType == 0)
												{
													int x = (int) (getWidth() - 40f * mDensity);
													if (mMethod.mKeyboardLeftMode == 2)
														x = (int) (mMethod.mKeyboardWidth - 40f * mDensity);
													int x2 = getWidth();
													int y = nMix
															+ (j - mMethod.mCandidateView.mStartLine)
															* iLineHeight;
													int y2 = nMix
															+ (j
																	- mMethod.mCandidateView.mStartLine + 1)
															* iLineHeight;
													if (mMethod.mCandidateView.mBitmapPull == null) {
														if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
															Bitmap tmpBit;
															if (mMethod.mArcSkinType == 1
																	|| mMethod.mArcSkinType == 2
																	|| mMethod.mArcSkinType == 3) {
																tmpBit = ((BitmapDrawable) mMethod.mResource
																		.getDrawable(R.drawable.arc2_jiantou))
																		.getBitmap();
																mMethod.mCandidateView.mBitmapPull = tmpBit;

															} else {
																tmpBit = ((BitmapDrawable) mMethod.mResource
																		.getDrawable(R.drawable.arc_jiantou2))
																		.getBitmap();
																mMethod.mCandidateView.mBitmapPull = tmpBit;
															}

														} else if (mMethod.mPersonalSkin > 0
																&& mIsQwerty == 0) {
															if (mPersonalSkinColor == 1) {
																Bitmap tmpBit = ((BitmapDrawable) mMethod.mResource
																		.getDrawable(R.drawable.white_jiantou))
																		.getBitmap();
																mMethod.mCandidateView.mBitmapPull = tmpBit;
															} else {
																Bitmap tmpBit = ((BitmapDrawable) mMethod.mResource
																		.getDrawable(R.drawable.jiantou))
																		.getBitmap();
																mMethod.mCandidateView.mBitmapPull = tmpBit;
															}
														} else
															mMethod.mCandidateView.mBitmapPull = GetBitmap(
																	R.drawable.jiantou,
																	"jiantou",
																	skinPathPrefix);
													}
													x = (int) (x + (40f * mDensity - mMethod.mCandidateView.mBitmapPull
															.getWidth()) / 2f);
													int y3 = (iLineHeight - mMethod.mCandidateView.mBitmapPull
															.getHeight()) / 2;
													canvas
															.drawBitmap(
																	mMethod.mCandidateView.mBitmapPull,
																	x,
																	y3,
																	mPaint);
												}
												mPaint.setFakeBoldText(false);
											}
										}
									}
									int x = iLeftWidth;
									for (int i1 = startIndex; i1 < mMethod.mCandidateView.mSuggestLineList[j]
											+ startIndex; i1++) {
										if (i1 < mSuggestions.size()) {
											String tmpString = mSuggestions.get(i1);
											float wordWidth = mPaint
													.measureText(tmpString);
											if (mMethod.mGetWord.m_iPinyinPhase != 4)
											{
												if (mMethod.mGetWord.m_iIsQwerty == 0) {
													if ((tmpString.length() <= 4 && mMethod.mKeyboardLeftMode == 0)
															|| (tmpString.length() <= 3 && mMethod.mKeyboardLeftMode > 0)) {
														mPaint
																.setTextSize(mMethod.mCandidateView.r
																		.getDimensionPixelSize(R.dimen.candidate_font_height)
																		* iFontPow);
														wordWidth = mPaint
																.measureText(tmpString);
													} else if (((tmpString.length() > 4 && mMethod.mKeyboardLeftMode == 0)
															|| (tmpString.length() > 3 && mMethod.mKeyboardLeftMode > 0))
															&& tmpString.length() <= nTmpStep1) {
														mPaint
																.setTextSize(mMethod.mCandidateView.r
																		.getDimensionPixelSize(R.dimen.candidate_font_height)
																		* 2
																		/ 3);
														wordWidth = mPaint
																.measureText(tmpString);
													} else if (tmpString.length() > nTmpStep1
															&& tmpString.length() <= nTmpStep2) {
														mPaint
																.setTextSize(mMethod.mCandidateView.r
																		.getDimensionPixelSize(R.dimen.candidate_font_height)
																		* 2
																		/ 3);
														int nTmp1;
														if (tmpString.length() % 2 == 0)
															nTmp1 = tmpString
																	.length() / 2;
														else
															nTmp1 = tmpString
																	.length() / 2 + 1;
														StringBuffer s1 = new StringBuffer();
														for (int l = 0; l < nTmp1; l++)
															s1.append(tmpString
																	.charAt(l));
														wordWidth = mPaint
																.measureText(s1
																		.toString());
													} else if (tmpString.length() > nTmpStep2) {
														mPaint
																.setTextSize(mMethod.mCandidateView.r
																		.getDimensionPixelSize(R.dimen.candidate_font_height)
																		* iFontPow
																		* 2
																		/ 3);
														int nTmp1;
														if (tmpString.length() % 2 == 0)
															nTmp1 = tmpString
																	.length() / 2;
														else
															nTmp1 = tmpString
																	.length() / 2 + 1;
														StringBuffer s1 = new StringBuffer();
														for (int l = 0; l < nTmp1; l++)
															s1.append(tmpString
																	.charAt(l));
														wordWidth = mPaint
																.measureText(s1
																		.toString());
													}
												} else if (tmpString.length() > 4)
												{
													if (tmpString.length() > 4
															&& tmpString.length() <= nTmpStep2) {
														wordWidth = wordWidth * 4 / 5;
													} else if (tmpString.length() > nTmpStep2) {
														int nTmp1;
														if (tmpString.length() % 2 == 0)
															nTmp1 = tmpString
																	.length() / 2;
														else
															nTmp1 = tmpString
																	.length() / 2 + 1;
														StringBuffer s1 = new StringBuffer();
														for (int l = 0; l < nTmp1; l++)
															s1.append(tmpString
																	.charAt(l));
														wordWidth = mPaint
																.measureText(s1
																		.toString());
														wordWidth = wordWidth * 2 / 3;
													}
												}
											}
											int intTextWidth = (int) (wordWidth );
											int wordWidth0 = (intTextWidth + 2 * 8);
											mMethod.mCandidateView.mWordX[i1] = x;
											mMethod.mCandidateView.mWordWidth[i1] = wordWidth0;
											mPaint
													.setColor(mMethod.mNormWordColor);
											// 我是分割线
											if (canvas != null) {
												mPaint
														.setColor(mMethod.mCandidateView.mColorOther);
												canvas.drawLine(x
														+ wordWidth0 + 0.5f,
														iLineHeight / 2
																- iFontSize / 2,
														x + wordWidth0 + 0.5f,
														iLineHeight / 2
																+ iFontSize / 2,
														mPaint);
											}
											if (i1 == mMethod.mCandidateView.mSuggestLineList[j]
													+ startIndex - 1) {
												if (mMethod.mKeyboardLeftMode == 2) {
													mRightEdge = mMethod.mKeyboardWidth
															- (int) (x
																	+ wordWidth0 + 0.5f);
												} else {
													mRightEdge = getWidth()
															- (int) (x
																	+ wordWidth0 + 0.5f);
												}
											}
											mMethod.mCandidateView.mRectList[i1].bottom = (j - mMethod.mCandidateView.mStartLine)
													* iLineHeight - iFontSize
													/ 2;
											mMethod.mCandidateView.mRectList[i1].top = (j
													- mMethod.mCandidateView.mStartLine + 1)
													* iLineHeight + iFontSize
													/ 2;
											mMethod.mCandidateView.mRectList[i1].left = x;
											mMethod.mCandidateView.mRectList[i1].right = (int) (x
													+ wordWidth0 + 0.5f);
											if (mTouchX < mMethod.mCandidateView.mRectList[i1].right && mTouchX > mMethod.mCandidateView.mRectList[i1].left && mTouchY < mMethod.mCandidateView.mRectList[i1].top && mTouchY > mMethod.mCandidateView.mRectList[i1].bottom) {
											}
											if (canvas != null) {
												mPaint
														.setColor(mMethod.mNormWordColor);
												if (mMethod.mCandidateView.m_iCurYIndex == (j - mMethod.mCandidateView.mStartLine)
														&& mMethod.mCandidateView.m_iCurXIndex == (i1 - startIndex)) {
													mPaint
															.setColor(mMethod.mSelectWordColor);
												}
												if (mMethod.mGetWord.ziListEx[0].ziList[i1].iFrom == 2
														|| mMethod.mGetWord.ziListEx[0].ziList[i1].iFrom == 8
														|| mMethod.mGetWord.ziListEx[0].ziList[i1].iFrom == 6
														|| mMethod.mGetWord.ziListEx[0].ziList[i1].iFrom == 14
														|| (mMethod.mGetWord.ziListEx[0].ziList[i1].iFrom == 25 && mMethod.mGetWord.ziListEx[0].ziList[i1].iProperty == 1)) {
													mPaint
															.setColor(mMethod.mCusWordColor);
												}
												if (mMethod.mGetWord.m_iPinyinPhase == 4)
												{
													canvas.drawText(tmpString,
														x + 8, iLineHeight / 2
																+ iFontSize / 2, mPaint);
												}
												else if (mMethod.mGetWord.m_iIsQwerty == 0) {
													if ((tmpString.length() <= 4 && mMethod.mKeyboardLeftMode == 0)
															|| (tmpString.length() <= 3 && mMethod.mKeyboardLeftMode > 0)) {
														canvas
																.drawText(
																		tmpString,
																		x + 8,
																		iLineHeight
																				/ 2
																				+ iFontSize
																				/ 2,
																		mPaint);
													} else if (((tmpString.length() > 4 && mMethod.mKeyboardLeftMode == 0)
															|| (tmpString.length() > 3 && mMethod.mKeyboardLeftMode > 0))
															&& tmpString.length() <= nTmpStep1) {
														mPaint
																.setTextSize(mMethod.mCandidateView.r
																		.getDimensionPixelSize(R.dimen.candidate_font_height)
																		* 2
																		/ 3);
														canvas
																.drawText(
																		tmpString,
																		x + 8,
																		iLineHeight
																				/ 2
																				+ mMethod.mCandidateView.r
																						.getDimensionPixelSize(R.dimen.candidate_font_height)
																						* 1
																				/ 3,
																		mPaint);

														mPaint
														.setTextSize(mMethod.mCandidateView.r
																.getDimensionPixelSize(R.dimen.candidate_font_height)
																* iFontPow);

													} else if (tmpString.length() > nTmpStep1
															&& tmpString.length() <= nTmpStep2) {
														mPaint
																.setTextSize(mMethod.mCandidateView.r
																		.getDimensionPixelSize(R.dimen.candidate_font_height)
																		* 2
																		/ 3);
														int nTmp1;
														if (tmpString.length() % 2 == 0)
															nTmp1 = tmpString
																	.length() / 2;
														else
															nTmp1 = tmpString
																	.length() / 2 + 1;
														StringBuffer s1 = new StringBuffer();
														StringBuffer s2 = new StringBuffer();
														int l;
														for (l = 0; l < nTmp1; l++)
															s1.append(tmpString
																	.charAt(l));
														for (l = nTmp1; l < tmpString.length(); l++)
															s2
																	.append(tmpString
																			.charAt(l));
														String str = s1
																.toString();
														canvas
																.drawText(
																		str,
																		x + 8,
																		iLineHeight
																				/ 2 - 1,
																		mPaint);
														String str2 = s2
																.toString();
														canvas
																.drawText(
																		str2,
																		x + 8,
																		iLineHeight
																				/ 2
																				+ 1
																				+ mMethod.mCandidateView.r
																						.getDimensionPixelSize(R.dimen.candidate_font_height)
																						* 2
																				/ 3,
																		mPaint);

														mPaint
														.setTextSize(mMethod.mCandidateView.r
																.getDimensionPixelSize(R.dimen.candidate_font_height)
																* iFontPow);

													} else if (tmpString.length() > nTmpStep2) {
														mPaint
																.setTextSize(mMethod.mCandidateView.r
																		.getDimensionPixelSize(R.dimen.candidate_font_height)
																		* iFontPow
																		* 2
																		/ 3);
														int nTmp1;
														if (tmpString.length() % 2 == 0)
															nTmp1 = tmpString
																	.length() / 2;
														else
															nTmp1 = tmpString
																	.length() / 2 + 1;
														StringBuffer s1 = new StringBuffer();
														StringBuffer s2 = new StringBuffer();
														int l;
														for (l = 0; l < nTmp1; l++)
															s1.append(tmpString
																	.charAt(l));
														for (l = nTmp1; l < tmpString.length(); l++)
															s2
																	.append(tmpString
																			.charAt(l));
														String str = s1
																.toString();
														canvas
																.drawText(
																		str,
																		x + 8,
																		iLineHeight
																				/ 2 - 1,
																		mPaint);
														String str2 = s2
																.toString();
														canvas
																.drawText(
																		str2,
																		x + 8,
																		iLineHeight
																				/ 2
																				+ 1
																				+ mMethod.mCandidateView.r
																						.getDimensionPixelSize(R.dimen.candidate_font_height)
																						* iFontPow
																						* 2
																				/ 3,
																		mPaint);

														mPaint
														.setTextSize(mMethod.mCandidateView.r
																.getDimensionPixelSize(R.dimen.candidate_font_height)
																* iFontPow);

													}
												} else {
													if (tmpString.length() <= 4) {
														canvas
																.drawText(
																		tmpString,
																		x + 8,
																		iLineHeight
																				/ 2
																				+ iFontSize
																				/ 2,
																		mPaint);
													} else if (tmpString.length() > 4
															&& tmpString.length() <= nTmpStep2) {
														mPaint
																.setTextSize(mMethod.mCandidateView.r
																		.getDimensionPixelSize(R.dimen.candidate_font_height)
																		* iFontPow
																		* 4
																		/ 5);
														canvas
																.drawText(
																		tmpString,
																		x + 8,
																		iLineHeight
																				/ 2
																				+ mMethod.mCandidateView.r
																						.getDimensionPixelSize(R.dimen.candidate_font_height)
																						* iFontPow
																						* 2
																				/ 5,
																		mPaint);
														mPaint
														.setTextSize(mMethod.mCandidateView.r
																.getDimensionPixelSize(R.dimen.candidate_font_height)
																* iFontPow);
													} else if (tmpString.length() > nTmpStep2) {
														mPaint
																.setTextSize(mMethod.mCandidateView.r
																		.getDimensionPixelSize(R.dimen.candidate_font_height)
																		* iFontPow
																		* 2
																		/ 3);
														int nTmp1;
														if (tmpString.length() % 2 == 0)
															nTmp1 = tmpString
																	.length() / 2;
														else
															nTmp1 = tmpString
																	.length() / 2 + 1;
														StringBuffer s1 = new StringBuffer();
														StringBuffer s2 = new StringBuffer();
														int l;
														for (l = 0; l < nTmp1; l++)
															s1.append(tmpString
																	.charAt(l));
														for (l = nTmp1; l < tmpString.length(); l++)
															s2
																	.append(tmpString
																			.charAt(l));
														String str = s1
																.toString();
														canvas
																.drawText(
																		str,
																		x + 8,
																		iLineHeight
																				/ 2 - 1,
																		mPaint);
														String str2 = s2
																.toString();
														canvas
																.drawText(
																		str2,
																		x + 8,
																		iLineHeight
																				/ 2
																				+ 1
																				+ mMethod.mCandidateView.r
																						.getDimensionPixelSize(R.dimen.candidate_font_height)
																						* iFontPow
																						* 2
																				/ 3,
																		mPaint);

														mPaint
														.setTextSize(mMethod.mCandidateView.r
																.getDimensionPixelSize(R.dimen.candidate_font_height)
																* iFontPow);

													}
												}
												mPaint.setFakeBoldText(false);
											}

											x += wordWidth0;
										}
									}
									startIndex += mMethod.mCandidateView.mSuggestLineList[j];
									if (mTotalWidth == 0) {
										mTotalWidth = getWidth();
									}
								}
								if (mMethod.mCandidateView.mTargetScrollX != getScrollX()) {
									mMethod.mCandidateView.scrollToTarget();
								}

							}
						}
					}
					if (mMethod.mCurKeyboard != mMethod.mAbcKeyboard && mMethod.mCurKeyboard != mMethod.mAbc2Keyboard
							&& mMethod.mCurKeyboard != mMethod.mNumKeyboard) {
						if (mMethod.mCurKeyboard != mMethod.mEditKeyboard
								&& (mMethod.mCurKeyboard==mMethod.mQwertyKeyboard||mMethod.mCurKeyboard==mMethod.mAbcSKeyboard||mMethod.mCurKeyboard==mMethod.mAbcBKeyboard))
						{
							DrawQwerty(canvas);
						}
					} else {
						DrawNum(canvas);
					}
				}
			}
		}
	}
}
