package com.garronor.jsinputmethod;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class LatinKeyboardView extends KeyboardView {
	static final int KEYCODE_OPTIONS = -100;

	Bitmap[] mBitmapPersonalSkinList = null;
	Bitmap[] mBitmapFsSkinList = null;

	Bitmap mBitmapBackground = null;
	

	Bitmap mBitmapBack1 = null;


	int mUsefulTouch;
	int mUpdate;
	int mUpdateWord;

	int mPageDirect = 0;
	int mPageIndex = 0;

	// 当前触摸坐标
	int mTouchX = 0;
	int mTouchY = 0;
	// 当前按下坐标
	int mDownX = 0;
	int mDownY = 0;
	int mTouchIndex = 0;
	int mArcTouchIndex = 0;

	float mDensity;

	int mPrePinyinIndex = 0;
	int mPrePinyinRect = 0;
	Point mPrePinyinPoint = new Point();

	int mPressed = 0;

	int mPullAbled = 0;
	int mPullLeft = 0;
	int mPullRight = 0;
	int mProcess01 = 0;
    
	Bitmap mKeyBitmap2 = null;
	Bitmap mKeyBitmap4 = null;
	Bitmap mKeyBitmap6 = null;
	Bitmap mKeyBitmap8 = null;
	
	int mBackCircleIndex = 0;
	int mBackCircleSize = 9;

	int mX1 = 0;
	int mX2 = 0;
	int mX3 = 0;
	int mY1 = 0;
	int mY2 = 0;
	int mY3 = 0;

	PSTRUCT[] mPointList = null;
	int mPointSize = 0;

	PSTRUCT[] mPointList1 = null;
	int mPointSize1 = 0;

	int mSearchWordHeight = 0;
	
	int[] mTouchedPoint = new int[10];

	int mTouchedPointSize = 0;
	int mX4 = 0;
	int mY4 = 0;
    int mLastKey = -1;
	
	int mState = 0;
	int mLargeGap = 0;
	
	long mLastTime = 0;
	int mRepeat = 0;

	int mInitKey = 0;
	int mKeyboardHeight = -1;
	
	int mSkinType = -1;

	int mProcess = 0;
	int mProcessKey = 0;

	int mPressedKey = 0;

	Bitmap mBitmapSkinView = null;
	Bitmap mBitmapArc = null;
	
	Vertex[] mArrArcPoint = new Vertex[30];
	
	JSInputMethod mMethod;
	
	Vertex mArcPinRect = null;

	int mLineNum = 4;
	int mRowNum = 4;

	int mCandidateUpdate = 0;

	LatinKeyboard mCurKeyboard = null;
	
	int[] mColorNum2 = new int[37];
	
	int[] mArrLine = new int[4];

	int mFirstPageNum = 0;
	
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
	Bitmap mGridBitmap = null;
	
	Bitmap mGrid3Bitmap = null;
    Bitmap mGrid5Bitmap = null;
    Bitmap mGrid6Bitmap = null;

    Bitmap mBitmapZoom = null;
	Bitmap mPicBack = null;
	int mRightEdge;
	
	int mPersonalSkinColor = 0;
    Bitmap mBackgroundBitmap = null;
    
    int mMakeGround = 0;
    
    int mIsQwerty = 0;
    
    Bitmap mTransBack = null;
    Bitmap mKeyboardBack = null;
    
    Bitmap mFanhui = null;
    int mAppType = -1;
    int mActionLabel = 0;
    
    Bitmap mKeyQwertyGrid0 = null;
    Bitmap mKeyQwertyGrid1 = null;
    
    Bitmap mKeyQwertyBack1 = null;
    Bitmap mKeyQwertyBack2 = null;
    Bitmap mKeyQwertyBack3 = null;
    Bitmap mKeyQwertyBack4 = null;
    Bitmap mKeyQwertyBack5 = null;
    Bitmap mKeyQwertyBack6 = null;
    Bitmap mKeyQwertyBack7 = null;
    Bitmap mKeyQwertyBack8 = null;
    
    int mPreTouchZoom = 0;

    int mFirstDownX = 0;
    int mFirstDownY = 0;
    int mFirstDownY2 = 0;

    int mStartDragLeft = 0;
    int mDragX = 0;
    int mDragY = 0;
    int mStartDragTop = 0;
    int mStartDragTopAble = 0;
    long mLastTouchTime = 0;
    int mPreMaxIndex = -1;
    int mPreKey = 0;
    int mDownDefaultLine = 0;
    int mTransButtonShow = 0;
    Rect mTransButtonRect = null;

	public LatinKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The alpha byte is 0, so the background is fully transparent, not white.
		setBackgroundColor(0xFFFFFF);
		
        // Both point lists are filled with 1000 objects up front, so indices 0 to 999 never hold
        // null. The three-argument constructor repeats this setup, so any change must be made in
        // both.
        mPointList = new PSTRUCT[1000];
		
		for (int i = 0; i < 1000; i++) {
			mPointList[i] = new PSTRUCT();
		}
		
        mPointList1 = new PSTRUCT[1000];
		
		for (int i = 0; i < 1000; i++) {
			mPointList1[i] = new PSTRUCT();
		}
	}

	public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(0xFFFFFF);
		
        mPointList = new PSTRUCT[1000];
		
		for (int i = 0; i < 1000; i++) {
			mPointList[i] = new PSTRUCT();
		}
		
        mPointList1 = new PSTRUCT[1000];
		
		for (int i = 0; i < 1000; i++) {
			mPointList1[i] = new PSTRUCT();
		}
	}

	// 点到两点所在直线 (Ax + By + 1 = 0) 的距离
	int calPos(int sx, int sy, int ex, int ey, int px, int py) {
		float B, A, c;

		// The line is written as Ax + By + 1 = 0, so it must not pass through the origin: this
		// denominator is zero then. Example: (1,0) and (0,1) give A = B = -1.
		B = (float) (ex - sx) / (sx * ey - ex * sy);
		A = (float) (sy - ey) / (sx * ey - ex * sy);

		c = Math.abs(px * A + py * B + 1);

		float clong = (float) Math.sqrt(A * A + B * B);

		// Truncates toward zero. Example: for the line through (1,0) and (0,1), point (2,2) gives
		// |-2-2+1| / sqrt(2) = 2.12, returned as 2.
		return (int) (c / clong);
	}

	// 点到两个端点距离平方和的平方根
	int calDis(int sx, int sy, int ex, int ey, int px, int py) {

		int t1 = (px - sx) * (px - sx) + (py - sy) * (py - sy);

		int t2 = (px - ex) * (px - ex) + (py - ey) * (py - ey);

		// This is not the sum of the two distances. Example: ends (0,0) and (3,4) with point (3,0)
		// give t1 = 9, t2 = 16, result 5.
		float fT = (float) Math.sqrt(t1 + t2);

		return (int) fT;
	}

}
