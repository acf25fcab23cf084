package com.garronor.jsinputmethod;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import static android.graphics.Paint.Style.FILL;
import static android.graphics.Paint.Style.STROKE;

// 输入法的键盘显示界面
//自己写的键盘的类;
// 键盘设置
/**
 * Keyboard view that, when the input method's zoom flag is 1, paints an enlarged candidate panel
 * over the keys. The panel has a pinyin column on the left, four candidate rows, a function row
 * below them and a function column on the right.
 *
 * Arc keyboard view. The first DrawArc call builds a cached bitmap of coloured arcs and thirty
 * region outlines. Every call then paints that bitmap, the pressed region, and each region's icon
 * or pinyin text.
 *
 * Keyboard view that draws skinned keys. Every bitmap field starts null, and CleanBitmap recycles
 * each one and sets it back to null.
 *
 * Keyboard view that paints its whole look into one background bitmap: key art, key labels, the
 * side panel, the punctuation column and the candidate strip. Key art without labels is cached in
 * mKeyboardBack, so later calls only repaint labels over it.
 *
 * Keyboard view that mirrors skin and keyboard state from the owning JSInputMethod and rebuilds
 * its background bitmap when that state changes.
 *
 * Keyboard view that paints over the keypad: a five-row left column of punctuation, letters or
 * pinyin, nine letter/digit keys, and nine function keys. What is shown is driven by state on
 * mMethod. Each part redraws only when its repaint flag is set.
 *
 * Keyboard view that paints the qwerty keys itself from cached, color-filled backgrounds and
 * per-state icons taken from mMethod.
 *
 * Keyboard view of the input method. onTouchEvent decides key presses, swipes, candidate taps and
 * narrow-keyboard controls itself. Redraws are requested by setting mKeyboardNum/mKeyboardNum2
 * entries to 1 before invalidate().
 */
public class LatinKeyboardView extends KeyboardView {
	static final int KEYCODE_OPTIONS = -100;

	/**
	 * CleanBitmap recycles and nulls each entry but keeps the array, so its length survives a
	 * clean.
	 */
	/**
	 * Allocated to the frame count of the current full skin the first time it is needed. Each
	 * frame is loaded the first time its index comes up and then kept.
	 */
	Bitmap[] mBitmapPersonalSkinList = null;//for fullskin list paint
	/**
	 * Unlike the personal list, CleanBitmap drops this array itself after recycling its entries.
	 */
	Bitmap[] mBitmapFsSkinList = null;

	Bitmap mBitmapBackground = null;
	

	Bitmap mBitmapBack1 = null;


	int mUsefulTouch;       //判断当前的触摸是否有用;
	/**
	 * Action code left by ACTION_DOWN for ACTION_UP: 1 picked a word, 2 stop, 3 send or force
	 * pick, 4 back, 7 edit pinyin. ACTION_UP resets it to 0.
	 */
	int mUpdate;         //判断是否要更新屏幕;
	int mUpdateWord;     //判断是否要更新屏幕词库;

	int mPageDirect = 0;
	/**
	 * Page of the pinyin list shown in regions 11, 16 and 23, three entries per page. Page 2 shows
	 * entries 6, 7 and 8.
	 */
	/**
	 * Shared page number. Page length is 3 on the arc keyboard, 5 for the left-column swipe and 4
	 * for left-column taps.
	 */
	int mPageIndex = 0;

	// 当前触摸坐标
	/**
	 * Last touch point in view coordinates, tested against each key rectangle. The starting 0,0
	 * matches no key whose left and top are at least 0.
	 */
	//记录触摸点的X位置;
	int mTouchX = 0;// 候选行触摸点的x坐标
	//记录触摸点的Y位置;
	int mTouchY = 0;// 候选行触摸点的y坐标
	// 当前按下坐标
	int mDownX = 0;
	int mDownY = 0;
	/**
	 * Hit code from ACTION_DOWN: a positive value is a candidate index plus one, 0 means no hit,
	 * -1 to -5 is the right-hand column and -6 or below is the bottom row.
	 */
	int mTouchIndex = 0;	    //保存最后抬起触摸点对应的按键值;
	/**
	 * One-based number of the pressed region. Value n highlights mArrArcPoint[n-1], and that
	 * region must have at least one point. A value of 0 matches no region.
	 */
	int mArcTouchIndex = 0;

	float mDensity;

	/**
	 * Arc key 11, 16 or 23 held since down, otherwise 0.
	 */
	int mPrePinyinIndex = 0;
	int mPrePinyinRect = 0;
	Point mPrePinyinPoint = new Point();

	/**
	 * 1 once a swipe sent a letter in this gesture.
	 */
	int mPressed = 0;

	int mPullAbled = 0;// 箭头是否存在
	int mPullLeft = 0;
	int mPullRight = 0;
	int mProcess01 = 0;
    
	/**
	 * The pressed-state bitmaps for the function keys are cached across draws. Each is built on
	 * first use and stays as built until set back to null.
	 */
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

	/**
	 * Points of the current stroke, restarted at each down. Writes go into existing elements up to
	 * index 999, so 1000 PSTRUCT objects must exist before the first touch.
	 */
	PSTRUCT[] mPointList = null;
	int mPointSize = 0;

	/**
	 * Same cap as mPointList. Restarted only at a down with nothing composed.
	 */
	PSTRUCT[] mPointList1 = null;
	int mPointSize1 = 0;

	int mSearchWordHeight = 0;
	
	int[] mTouchedPoint = new int[10];

	int mTouchedPointSize = 0;
	int mX4 = 0;
	int mY4 = 0;
    /**
     * -1 between gestures.
     */
    int mLastKey = -1;
	
	int mState = 0;
	int mLargeGap = 0;
	
	long mLastTime = 0;
	int mRepeat = 0;

	int mInitKey = 0;
	int mKeyboardHeight = -1;
	
	int mSkinType = -1;

	/**
	 * Non-zero when a key was already sent at down. It blocks the swipe logic and a second send on
	 * release.
	 */
	int mProcess = 0;
	int mProcessKey = 0;

	int mPressedKey = 0;

	Bitmap mBitmapSkinView = null;
	/**
	 * This is the cache. Null makes the next DrawArc rebuild both the bitmap and every region
	 * outline; otherwise it is reused as is. Skin type, the shift bytes and handedness reach the
	 * arcs only after it is cleared.
	 */
	Bitmap mBitmapArc = null; //用来存储生成好的弧
	
	/**
	 * Holds thirty region outlines, rebuilt together with mBitmapArc. Only regions 0 to 23 get
	 * points, and 24 to 29 keep empty lists. Points are view coordinates, already mirrored in
	 * left-hand mode.
	 */
	/**
	 * All 30 outlines are read on each arc touch, so every slot needs a Vertex.
	 */
	Vertex mArrArcPoint[]  = new Vertex[30];  //存储弧的点的信息
	
	/**
	 * DrawArc reads this for skin, arc mode, pinyin state, resources and the files directory, so
	 * it must be set before the first draw.
	 */
	/**
	 * Used without a null check in GetQwertyNum, so it must be set before that is called.
	 * CleanBitmap checks it for null.
	 */
	/**
	 * Owning input method service. It supplies the keyboards, skin settings, sizes and the
	 * candidate view; DrawBackground reads it throughout.
	 */
	/**
	 * Set from the shared input method object; every branch below reads or changes its state, so
	 * it must be non-null before any touch arrives.
	 */
	JSInputMethod mMethod;  //执行代码所属的输入法的类;
	
	/**
	 * The corners are the ends of arcs 0 and 1 in the order top 0, top 1, bottom 1, bottom 0,
	 * which traces the band between the two arcs.
	 */
	/**
	 * Read on every arc down, so it must be set before the arc keyboard is touched.
	 */
	Vertex mArcPinRect = null; //存储拼音摇杆区域所在的矩形的点的坐标

	/**
	 * Four candidate rows plus the function row below them, so the panel height is divided by
	 * mLineNum + 1.
	 */
	//触摸板的参数;
	int mLineNum = 4;
	/**
	 * Candidate columns per row: 3 in nine-key mode and 4 in qwerty mode, set on each zoomed draw.
	 */
	int mRowNum = 4;

	int mCandidateUpdate = 0;

	LatinKeyboard mCurKeyboard = null; //当前键盘
	
	/**
	 * One entry per key index 0 to 36, set to 1 when DrawQwerty draws that key highlighted.
	 */
	/**
	 * On release, each entry at 1 is cleared and its key redrawn. This needs at least 37 keys.
	 */
	int[] mColorNum2 = new int[37];
	
	/**
	 * Row ends are rewritten on every zoomed draw that has suggestions; rows after row 0 begin at
	 * the previous row's end.
	 */
	/**
	 * Each entry is the end index (exclusive) of the candidates on that line; the next line starts
	 * where the previous one ends.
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

    Bitmap mBitmapZoom = null;
	Bitmap mPicBack = null;// for backpic
	int mRightEdge;
	
	/**
	 * Personal-skin color 0, 1, 2 or 3 selects the plain, white, black or gray key and grid
	 * images.
	 */
	/**
	 * Values 0-3 pick the plain, white_, black_ and gray_ personal-skin art. Any other value
	 * leaves the BitmapDrawable lookups below null. Value 1 also switches many icons to their
	 * white_ variants.
	 */
	/**
	 * 0 to 3 select the default, white, black or gray artwork for personal skins. Colour 1 also
	 * switches icons to their white_ variants.
	 */
	int mPersonalSkinColor = 0;
    Bitmap mBackgroundBitmap = null;
    
    /**
     * Starts at 0. CleanBitmap sets it to 1.
     */
    int mMakeGround = 0;
    
    /**
     * This flag only steers which skin images are chosen. The candidate layout follows
     * mMethod.mGetWord.m_iIsQwerty instead.
     */
    /**
     * Nonzero stops the flat mKeyboardColor fills used for personal skins, and also the
     * personal-skin close and switch icons, so the regular skin bitmaps are drawn instead.
     */
    int mIsQwerty = 0;
    
    /**
     * Rebuilt only on a full redraw. It is the background image (mPicBack) blended with the
     * label-free key art, or that art alone when there is no image.
     */
    /**
     * This bitmap is drawn with identical source and destination rectangles to restore areas under
     * repainted keys. It must therefore cover the view's full area in the view's own coordinates.
     */
    Bitmap mTransBack = null;
    /**
     * Non-null means the key art is already cached. DrawBackground then skips every
     * mNeedDrawBack==1 step and only lays new labels over this bitmap.
     */
    Bitmap mKeyboardBack = null;// for keyboard
    
    Bitmap mFanhui = null;
    /**
     * Stays -1 until one of the update methods copies mAppType from the input method.
     */
    int mAppType = -1;
    /**
     * 1 draws searchicon on the enter key instead of the return icon.
     */
    /**
     * 1 shows the search icon on the enter key. Any other value shows the enter icon.
     */
    int mActionLabel = 0;
    
    /**
     * Cached key backgrounds, each null until the first call with mNeedDrawBack equal to 1. Each
     * is built once at the size of the key it was measured from and is then reused as is.
     */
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
    /**
     * 1 when the down landed on the candidate line with nothing composed.
     */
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
				
				// This image is scaled anew on every draw and is not kept; the bundled art itself stays.
				if (mFuhaoBitmap1.isMutable())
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
					// It is scaled on each draw and released right after, unless it is the bundled art.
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
					if (mPull.isMutable())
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
									// Six slots are read from mHelpIndex onward, only those below
									// mHelpLength, so a last page past 34 stays inside the
									// 40-entry array.
									if (mMethod.mGetWord.mHelpIndex + i < mMethod.mGetWord.mHelpLength
											&& mMethod.mGetWord.mHelpRealList[mMethod.mGetWord.mHelpIndex + i] >= 0)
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
	//满屏弧的绘制程序
	public void DrawArc(Canvas canvas)
	{
		// Builds the cache only while mBitmapArc is null. The view must already be laid out,
		// because Bitmap.createBitmap throws on a zero width or height. The keyboard must have at
		// least one key, because the first key sets the top of the arc area.
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		
		/*判断是否左右手*/
		int iLeftHand = 0;
		// Byte 306 of profile5.bin selects left-hand mode when it is 1; any other value means
		// right-hand. Opening with "rw" creates the file if it is absent, and reading past its end
		// leaves buf zero, which also means right-hand. The flag is read on every call because the
		// icon choice below depends on it. The geometry uses it only when the cache is rebuilt.
		try {
			byte[] buf = new byte[8];
			RandomAccessFile file = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile5.bin","rw");
					
			file.seek(306);
			file.read(buf, 0, 1);
			if (buf[0] == 1) iLeftHand = 1;
			else  iLeftHand = 0;	
			
			file.close();	
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//如果图像存储不存在，那么需要绘制精灵贴图弧
		if (mBitmapArc == null)
		{		
			//释放候选栏气泡
			if (mMethod.mCandidateView != null) {
				// Clears the candidate view's three bitmaps before a full-view ARGB_8888 bitmap is
				// allocated. That bitmap takes 4 bytes per pixel, so 480 × 400 needs 768,000
				// bytes.
				mMethod.mCandidateView.mBitmapClose = null;
				mMethod.mCandidateView.mBitmapSwitch = null;
				mMethod.mCandidateView.mBitmapPull = null;
			}
			
			//创建目标图像
			 mBitmapArc = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			 Canvas mCanvasArc = new Canvas(mBitmapArc);
			 Rect rect = new Rect(0, 0, getWidth(), getHeight());
			 mPaint.setStyle(Paint.Style.FILL);
			 mPaint.setStyle(Paint.Style.STROKE);
			//完成创建
			 
			//使用画布来绘制满屏弧
			int iRadius = (int) (getHeight()*0.18);
			List<Keyboard.Key> tmpKeys = getKeyboard().getKeys();
			// The arc area starts at the first key's top. All y values are offset by this amount,
			// and iHeight excludes the strip above it.
			int iSubHeight = tmpKeys.get(0).y;
			int iHeight = getHeight() - iSubHeight;//键盘区域的宽高
			int iWidth = getWidth();
			//画大圆
			mPaint.setStyle(Paint.Style.FILL);
			
			DisplayMetrics dm = new DisplayMetrics();  
	        ((WindowManager) mMethod.getSystemService("window")).getDefaultDisplay().getMetrics(dm);  
	        int widthPixels = dm.widthPixels; //获取屏幕像素
	        int heightPixels = dm.heightPixels;
	        // This radius is shared by all twelve circles and scales with the display diagonal
	        // against 800 × 480. The reference screen gives 1000, halved to 500. A 1280 × 720
	        // screen gives 1000 × 1468.6 / 933.0 ≈ 1574, halved to 787. The radius follows the
	        // display size, while the anchor points below follow the view size.
	        int iRadius2 = (int) (1000*Math.sqrt(widthPixels*widthPixels + heightPixels*heightPixels)/Math.sqrt(800*800+480*480) );
	        iRadius2 = iRadius2/2;
	        
			//皮肤的切换
	    	if (mMethod.mArcSkinType == 1)
	    	{
				mPaint.setColor(Color.rgb(78, 168, 222));
				mCanvasArc.drawRect(rect, mPaint);
	    	}
	    	else if (mMethod.mArcSkinType == 2)
	    	{
				mPaint.setColor(Color.rgb(140, 206, 206));
				mCanvasArc.drawRect(rect, mPaint);
	    	}
	    	else if (mMethod.mArcSkinType == 3)
	    	{
				mPaint.setColor(Color.rgb(35, 35, 35));
				mCanvasArc.drawRect(rect, mPaint);
	    	}
	    	else//默认橙色皮肤
	    	{
	    		mPaint.setStyle(Paint.Style.FILL);
				// The gradient is centred at (0.7·R, iSubHeight + 0.7·R). With null positions the
				// four colours sit at 0, 1/3, 2/3 and 1 of the radius, so the first two thirds are
				// flat and only the last third darkens. MIRROR reflects that ramp beyond the
				// radius.
				RadialGradient lg = new RadialGradient((int) (0 + iRadius2*0.7),
													(int) (iSubHeight + iRadius2*0.7),
													iRadius2, 
													new int[]{Color.rgb(206, 134, 117), Color.rgb(206, 134, 117), Color.rgb(206, 134, 117), Color.rgb(175, 57, 30)},
													null,
													Shader.TileMode.MIRROR);
				mPaint.setShader(lg);
				mCanvasArc.drawCircle((int) (0 + iRadius2*0.7), (int) (iSubHeight + iRadius2*0.7), iRadius2, mPaint);
				// The shader must be removed, or it would keep overriding the flat colours set on
				// mPaint later.
				mPaint.setShader(null);
	    	}
			
			//画两条弧
			//画大圆的中心与中间的签子的中心的连线的中间的最接近的顶点。
			int iCircleX[] = new int[6], iCircleY[] = new int[6];
			int iCircleTopX[] = new int[6], iCircleTopY[] = new int[6];
			int iCircleBottomX[] = new int[6], iCircleBottomY[] = new int[6];
			
			int iLeftDiff = 0;
			byte[] buf = new byte[2];  //读取调整参数
			try {
				RandomAccessFile file = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() +  "/profile5.bin","rw"); 
				
				file.seek(302);
				file.read(buf, 0, 2);
				// Signed horizontal shift from bytes 302 and 303. buf[0] holds the amount (a
				// signed byte, −128 to 127), and buf[1] == 0 makes it negative. Bytes 12,1 give
				// +12 and bytes 12,0 give −12. The shift is added to all twelve centres before the
				// left-hand mirror, so a positive value moves the arcs right for the right hand
				// and left for the left hand.
				iLeftDiff = buf[0];
				if (buf[1] == 0) iLeftDiff = 0 - iLeftDiff;
								
				file.close();
			
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			mPaint.setColor(Color.rgb(217, 144, 56));	//设置颜色
				
				// Anchor points are fractions of a 480 × 355 grid, scaled with integer maths, so
				// 720 * 101 / 480 gives 151. Every y is offset by iSubHeight so the points fall
				// inside the key area.
				int iX1 = iWidth*101/480, iY1 = iHeight*0/355+iSubHeight, 
					iX2 = iWidth*0/480, iY2 = iHeight*155/355+iSubHeight;	
				// tmpRadius is the distance from the midpoint of P1P2 to the centre of a
				// radius-iRadius2 circle through both points, that is sqrt(R² − d²/4). The centre
				// lies that far along the chord's perpendicular, and the + sign puts it below the
				// chord. The two points must differ in x and be at most 2·iRadius2 apart, or the
				// centre is not finite.
				double tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
				 // Example for a 480 × 355 view with iSubHeight 0 and R 500. P1 is (101, 0) and P2
				 // is (0, 155). Then d²/4 = 8556 and tmpRadius ≈ 491.4. The integer midpoint (50,
				 // 77) plus the offset gives a centre of about (461, 345), roughly 499 from each
				 // point.
				 int iY = (int) ((iY2 + iY1)/2 + tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
				 int iX = (int) ((iX1 + iX2)/2 + (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
			iCircleX[0] = iX;
			iCircleY[0] = iY;
			
			mPaint.setColor(Color.rgb(221, 231, 74));		
			iX1 = iWidth*205/480; iY1 = iHeight*0/355+iSubHeight;
			iX2 = iWidth*33/480; iY2 = iHeight*355/355+iSubHeight;
			tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
			iY = (int) ((iY2 + iY1)/2 + tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
	    	iX = (int) ((iX1 + iX2)/2 + (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
			iCircleX[1] = iX;
			iCircleY[1] = iY;
			
			mPaint.setColor(Color.rgb(82, 200, 72));		
			iX1 = iWidth*361/480; iY1 = iHeight*0/355+iSubHeight;
			iX2 = iWidth*130/480; iY2 = iHeight*355/355+iSubHeight;
			tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
			iY = (int) ((iY2 + iY1)/2 + tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
	    	iX = (int) ((iX1 + iX2)/2 + (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
			iCircleX[2] = iX;
			iCircleY[2] = iY;
			
			mPaint.setColor(Color.rgb(255, 153, 0));		
			iX1 = iWidth*480/480; iY1 = iHeight*17/355+iSubHeight;
			iX2 = iWidth*227/480; iY2 = iHeight*355/355+iSubHeight;
			tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
			iY = (int) ((iY2 + iY1)/2 + tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
	    	iX = (int) ((iX1 + iX2)/2 + (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
			iCircleX[3] = iX;
			iCircleY[3] = iY;

			mPaint.setColor(Color.rgb(80, 170, 234));		
			iX1 = iWidth*480/480; iY1 = iHeight*104/355+iSubHeight;
			iX2 = iWidth*317/480; iY2 = iHeight*355/355+iSubHeight;
			tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
			iY = (int) ((iY2 + iY1)/2 + tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
	    	iX = (int) ((iX1 + iX2)/2 + (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
			iCircleX[4] = iX;
			iCircleY[4] = iY;

			mPaint.setColor(Color.rgb(124, 191, 239));		
			iX1 = iWidth*480/480; iY1 = iHeight*227/355+iSubHeight;
			iX2 = iWidth*406/480; iY2 = iHeight*355/355+iSubHeight;
			tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
			iY = (int) ((iY2 + iY1)/2 + tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
	    	iX = (int) ((iX1 + iX2)/2 + (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
			iCircleX[5] = iX;
			iCircleY[5] = iY;
			
			//算出弧与画布的上下交点
			for (int i = 0; i < 6; i++) {
				int iTmpX,iTmpY;
				//算出与底的交点坐标
				iX = iCircleX[i];
				iY = iCircleY[i];
				// A centre more than R from the left edge cannot reach it, so the bottom edge is
				// used directly.
				if (iX > iRadius2)
				{
					// iHeight + iSubHeight equals getHeight(), the view's bottom row.
					iCircleBottomY[i] = iHeight+iSubHeight;
					iCircleBottomX[i] = (int) (iX - Math.sqrt(iRadius2*iRadius2-(iY-iCircleBottomY[i])*(iY-iCircleBottomY[i])));
				}
				else {
					iTmpY = iHeight + iSubHeight;
					iTmpX = (int) (iX - Math.sqrt(iRadius2*iRadius2-(iY-iTmpY)*(iY-iTmpY)));
					if (iTmpX < 0 || iTmpX > iWidth)
					{
						iTmpX = 0;
						iTmpY = (int) (iY - Math.sqrt(iRadius2*iRadius2-iX*iX));
						iCircleBottomX[i] = iTmpX;
						iCircleBottomY[i] = iTmpY;
					}
					else
					{
						iCircleBottomX[i] = iTmpX;
						iCircleBottomY[i] = iTmpY;
					}
				}
				
				//算出与右的交点坐标
				if (iY > iRadius2+iSubHeight)
				{
					iCircleTopX[i] = iWidth;
					iCircleTopY[i] = (int) (iY - Math.sqrt(iRadius2*iRadius2-(iX-iWidth)*(iX-iWidth)));
				}
				else {
					iTmpX = iWidth;
					iTmpY = (int) (iY - Math.sqrt(iRadius2*iRadius2-(iX-iTmpX)*(iX-iTmpX)));
					if (iTmpY < iSubHeight || iTmpY > iSubHeight + iHeight)
					{
						iTmpY = iSubHeight;
						iTmpX = (int) (iX - Math.sqrt(iRadius2*iRadius2-(iY-iTmpY)*(iY-iTmpY)));
						iCircleTopX[i] = iTmpX;
						iCircleTopY[i] = iTmpY;
					}
					else {
						iCircleTopX[i] = iTmpX;
						iCircleTopY[i] = iTmpY;
					}
				}
			}
			
			//将弧的坐标反转。
			for (int i = 0; i < 6; i++) {
				if (iLeftHand == 1) {
					iCircleTopX[i] = getWidth() - iCircleTopX[i];
					iCircleBottomX[i] = getWidth() - iCircleBottomX[i];
					iCircleX[i] = getWidth() - iCircleX[i];
				}
			}
			
			// Circles 0 to 5 overlap and are painted in that order, so each later circle covers
			// part of the one before. The bands left visible depend on this order. Skins 1 to 3
			// use one flat colour per circle. The default skin uses a radial gradient whose eight
			// evenly spaced colours sit at k/7 of the radius, so it stays flat up to 6/7 and
			// darkens only over the last seventh.
			for (int i = 0; i < 6; i++) {
				//皮肤的切换
		    	if (i == 0)
		    	{
		    		if (mMethod.mArcSkinType == 1)
		    		{
						mPaint.setColor(Color.rgb(20, 116, 171));		
		    		}
		    		else if (mMethod.mArcSkinType == 2) {
						mPaint.setColor(Color.rgb(72, 185, 183));		
					}
		    		else if (mMethod.mArcSkinType == 3)
		    		{
		    			mPaint.setColor(Color.rgb(78, 78, 78));
		    		}
		    		else
		    		{
		    			mPaint.setStyle(Paint.Style.FILL);
					 	RadialGradient lg = new RadialGradient(iCircleX[i], 
					 											iCircleY[i], 
					 											iRadius2,new int[]{Color.rgb(229, 180, 121), 
					 															   Color.rgb(229, 180, 121), 
					 															   Color.rgb(229, 180, 121), 
					 															   Color.rgb(229, 180, 121),
					 															   Color.rgb(229, 180, 121),  
					 															   Color.rgb(229, 180, 121), 
					 															   Color.rgb(229, 180, 121),
					 															   Color.rgb(217, 144, 56)},
					 											null,
					 											Shader.TileMode.MIRROR);
					 	mPaint.setShader(lg);	
		    		}
				}
				else if (i == 1) {
					if (mMethod.mArcSkinType == 1)
		    		{
						mPaint.setColor(Color.rgb(44, 122, 166));	
		    		}
					else if (mMethod.mArcSkinType == 2) {
						mPaint.setColor(Color.rgb(43, 165, 166));	
					}
					else if (mMethod.mArcSkinType == 3)
		    		{
						mPaint.setColor(Color.rgb(48, 48, 48));	
		    		}
					else 
					{
						mPaint.setStyle(Paint.Style.FILL);
					 	RadialGradient lg = new RadialGradient(iCircleX[i], 
					 											iCircleY[i], 
					 											iRadius2,new int[]{Color.rgb(255, 255, 133), 
					 															   Color.rgb(255, 255, 133), 
					 															   Color.rgb(255, 255, 133),
					 															   Color.rgb(255, 255, 133), 
					 															   Color.rgb(255, 255, 133), 
					 															   Color.rgb(255, 255, 133), 
					 															   Color.rgb(255, 255, 133), 
					 															   Color.rgb(225, 208, 95)},
					 											null,
					 											Shader.TileMode.MIRROR);
					 	mPaint.setShader(lg);	
					}
				}
				else if (i == 2) {
					if (mMethod.mArcSkinType == 1)
		    		{
						mPaint.setColor(Color.rgb(54, 114, 156));	
		    		}
					else if (mMethod.mArcSkinType == 2) {
						mPaint.setColor(Color.rgb(26, 146, 147));
					}
					else if (mMethod.mArcSkinType == 3)
		    		{
		    			mPaint.setColor(Color.rgb(78, 78, 78));
		    		}
					else
					{
						mPaint.setStyle(Paint.Style.FILL);
					 	RadialGradient lg = new RadialGradient(iCircleX[i], 
					 											iCircleY[i], 
					 											iRadius2,new int[]{Color.rgb(188, 234, 122), 
					 															   Color.rgb(188, 234, 122), 
					 															   Color.rgb(188, 234, 122),
					 															   Color.rgb(188, 234, 122),  
					 															   Color.rgb(188, 234, 122), 
					 															   Color.rgb(188, 234, 122), 
					 															   Color.rgb(188, 234, 122), 
					 															   Color.rgb(82, 200, 72)},
					 											null,
					 											Shader.TileMode.MIRROR);
					 	mPaint.setShader(lg);	
					}
				}
				else if (i == 3) {
					if (mMethod.mArcSkinType == 1)
		    		{
						mPaint.setColor(Color.rgb(52, 99, 133));	
		    		}
					else if (mMethod.mArcSkinType == 2) {
						mPaint.setColor(Color.rgb(17, 124, 118));
					}
					else if (mMethod.mArcSkinType == 3)
		    		{
						mPaint.setColor(Color.rgb(48, 48, 48));
		    		}
					else 
					{
						mPaint.setStyle(Paint.Style.FILL);
					 	RadialGradient lg = new RadialGradient(iCircleX[i], 
					 											iCircleY[i], 
					 											iRadius2,new int[]{Color.rgb(155, 223, 173), 
					 															   Color.rgb(155, 223, 173), 
					 															   Color.rgb(155, 223, 173),
					 															   Color.rgb(155, 223, 173),  
					 															   Color.rgb(155, 223, 173), 
					 															   Color.rgb(155, 223, 173), 
					 															   Color.rgb(155, 223, 173), 
					 															   Color.rgb(102, 204, 255)},
					 											null,
					 											Shader.TileMode.MIRROR);
					 	mPaint.setShader(lg);	
					}
				}
				else if (i == 4) {
					if (mMethod.mArcSkinType == 1)
		    		{
						mPaint.setColor(Color.rgb(28, 69, 98));		
		    		}
					else if (mMethod.mArcSkinType == 2) {
						mPaint.setColor(Color.rgb(32, 115, 110));
					}
					else if (mMethod.mArcSkinType == 3)
		    		{
						mPaint.setColor(Color.rgb(78, 78, 78));
		    		}
					else {
						mPaint.setStyle(Paint.Style.FILL);
					 	RadialGradient lg = new RadialGradient(iCircleX[i], 
					 											iCircleY[i], 
					 											iRadius2,new int[]{Color.rgb(80, 164, 213), 
					 															   Color.rgb(80, 164, 213), 
					 															   Color.rgb(80, 164, 213), 
					 															   Color.rgb(80, 164, 213), 
					 															   Color.rgb(80, 164, 213), 
					 															   Color.rgb(80, 164, 213),
					 															   Color.rgb(80, 164, 213),
					 															   Color.rgb(0, 102, 255)},
					 											null,
					 											Shader.TileMode.MIRROR);
					 	mPaint.setShader(lg);	
					}
				}
				else if (i == 5) {
					if (mMethod.mArcSkinType == 1)
		    		{
						mPaint.setColor(Color.rgb(39, 69, 92));	
		    		}
					else if (mMethod.mArcSkinType == 2) {
						mPaint.setColor(Color.rgb(37, 107, 113));
					}
					else if (mMethod.mArcSkinType == 3)
		    		{
						mPaint.setColor(Color.rgb(48, 48, 48));
		    		}
					else {
						mPaint.setStyle(Paint.Style.FILL);
					 	RadialGradient lg = new RadialGradient(iCircleX[i], 
					 											iCircleY[i], 
					 											iRadius2,new int[]{Color.rgb(0, 0, 255), 
					 															   Color.rgb(0, 0, 255), 
					 															   Color.rgb(0, 0, 255), 
					 															   Color.rgb(0, 0, 255), 
					 															   Color.rgb(0, 0, 255),  
					 															   Color.rgb(0, 0, 255), 
					 															   Color.rgb(0, 0, 255),
					 															   Color.rgb(0, 0, 160)},
					 											null,
					 											Shader.TileMode.MIRROR);
					 	mPaint.setShader(lg);	
					}
				}
				
                mCanvasArc.drawCircle(iCircleX[i], iCircleY[i], iRadius2, mPaint);
                // Clearing the shader here stops one circle's gradient from carrying over to the
                // next circle or to the later bitmap, highlight and icon draws.
                mPaint.setShader(null);
			}
			
			//画 音标 弧
				int iLCircleX[] = new int[6], iLCircleY[] = new int[6];
				int iLCircleTopX[] = new int[6], iLCircleTopY[] = new int[6];
				int iLCircleBottomX[] = new int[6], iLCircleBottomY[] = new int[6];
				
				mPaint.setStyle(Paint.Style.FILL);	
				
				mPaint.setColor(Color.WHITE);	//设置颜色
				
				iX1 = iWidth*0/480; iY1 = iHeight*146/355+iSubHeight;
				iX2 = iWidth*137/480; iY2 = iHeight*355/355+iSubHeight;
				tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
				// This uses the same construction as the first set, but the − sign puts each
				// centre above its chord. These circles therefore bend the other way and cross the
				// first set, and the crossings become the region corners.
				iY = (int) ((iY2 + iY1)/2 - tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
		    	iX = (int) ((iX1 + iX2)/2 - (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
		    	iLCircleX[0] = iX;
		    	iLCircleY[0] = iY;
		    	
		    	iX1 = iWidth*45/480; iY1 = iHeight*0/355+iSubHeight;
				iX2 = iWidth*243/480; iY2 = iHeight*355/355+iSubHeight;
				tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
				iY = (int) ((iY2 + iY1)/2 - tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
		    	iX = (int) ((iX1 + iX2)/2 - (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
		    	iLCircleX[1] = iX;
		    	iLCircleY[1] = iY;
		    	
		    	iX1 = iWidth*116/480; iY1 = iHeight*0/355+iSubHeight;
				iX2 = iWidth*344/480; iY2 = iHeight*355/355+iSubHeight;
				tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
				iY = (int) ((iY2 + iY1)/2 - tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
		    	iX = (int) ((iX1 + iX2)/2 - (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
		    	iLCircleX[2] = iX;
		    	iLCircleY[2] = iY;
		    	
		    	iX1 = iWidth*195/480; iY1 = iHeight*0/355+iSubHeight;
				iX2 = iWidth*476/480; iY2 = iHeight*355/355+iSubHeight;
				tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
				iY = (int) ((iY2 + iY1)/2 - tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
		    	iX = (int) ((iX1 + iX2)/2 - (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
		    	iLCircleX[3] = iX;
		    	iLCircleY[3] = iY;
		    	
		    	iX1 = iWidth*272/480; iY1 = iHeight*0/355+iSubHeight;
				iX2 = iWidth*480/480; iY2 = iHeight*272/355+iSubHeight;
				tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
				iY = (int) ((iY2 + iY1)/2 - tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
		    	iX = (int) ((iX1 + iX2)/2 - (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
		    	iLCircleX[4] = iX;
		    	iLCircleY[4] = iY;
		    	
		    	iX1 = iWidth*360/480; iY1 = iHeight*0/355+iSubHeight;
				iX2 = iWidth*480/480; iY2 = iHeight*151/355+iSubHeight;
				tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
				iY = (int) ((iY2 + iY1)/2 - tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
		    	iX = (int) ((iX1 + iX2)/2 - (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
		    	iLCircleX[5] = iX;
		    	iLCircleY[5] = iY;
		    	
				//拼音弹起区域的坐标记录
		    	mArcPinRect = new Vertex();
		    	mArcPinRect.pointList = new Vector<Point>();
		    	Point tmpp = new Point();
		    	tmpp.x = iCircleTopX[0]; tmpp.y = iCircleTopY[0];
		    	mArcPinRect.pointList.add(tmpp);
		    	tmpp = new Point();
		    	tmpp.x = iCircleTopX[1]; tmpp.y = iCircleTopY[1];
		    	mArcPinRect.pointList.add(tmpp);
		    	tmpp = new Point();
		    	tmpp.x = iCircleBottomX[1]; tmpp.y = iCircleBottomY[1];
		    	mArcPinRect.pointList.add(tmpp);
		    	tmpp = new Point();
		    	tmpp.x = iCircleBottomX[0]; tmpp.y = iCircleBottomY[0];
		    	mArcPinRect.pointList.add(tmpp);
				
				//算出弧与画布的上下交点
				for (int i = 0; i < 6; i++) {
					int iTmpX,iTmpY;
					//算出与底的交点坐标
					iX = iLCircleX[i];
					iY = iLCircleY[i];
					if (iX > iRadius2)
					{
						iLCircleTopY[i] = iSubHeight;
						iLCircleTopX[i] = (int) (iX - Math.sqrt(iRadius2*iRadius2-(iY-iLCircleTopY[i])*(iY-iLCircleTopY[i])));
					}
					else {
						iTmpY = iSubHeight;
						iTmpX = (int) (iX - Math.sqrt(iRadius2*iRadius2-(iY-iTmpY)*(iY-iTmpY)));
						if (iTmpX < 0 || iTmpX > iWidth)
						{
							iTmpX = 0;
							iTmpY = (int) (iY + Math.sqrt(iRadius2*iRadius2-(iX+iTmpX)*(iX+iTmpX)));
							iLCircleTopX[i] = iTmpX;
							iLCircleTopY[i] = iTmpY;
						}
						else
						{
							iLCircleTopX[i] = iTmpX;
							iLCircleTopY[i] = iTmpY;
						}
					}
					
					//算出与右的交点坐标
					if (iY + iRadius2 < iSubHeight+iHeight)
					{
						iLCircleBottomX[i] = iWidth;
						iLCircleBottomY[i] = (int) (iY + Math.sqrt(iRadius2*iRadius2-(iX-iWidth)*(iX-iWidth)));
					}
					else {
						iTmpX = iWidth;
						iTmpY = (int) (iY + Math.sqrt(iRadius2*iRadius2-(iX-iTmpX)*(iX-iTmpX)));
						if (iTmpY < iSubHeight || iTmpY > iSubHeight + iHeight)
						{
							iTmpY = iSubHeight+iHeight;
							iTmpX = (int) (iX - Math.sqrt(iRadius2*iRadius2-(iY-iTmpY)*(iY-iTmpY)));
							iLCircleBottomX[i] = iTmpX;
							iLCircleBottomY[i] = iTmpY;
						}
						else {
							iLCircleBottomX[i] = iTmpX;
							iLCircleBottomY[i] = iTmpY;
						}
					}
				}
				
				//将弧的坐标反转。
				for (int i = 0; i < 6; i++) {
					if (iLeftHand == 1) {
						iLCircleTopX[i] = getWidth() - iLCircleTopX[i];
						iLCircleBottomX[i] = getWidth() - iLCircleBottomX[i];
						iLCircleX[i] = getWidth() - iLCircleX[i];
					}
				}
				
				for (int i = 0; i < 6; i++) {
                    // Goes from transparent white at the centre to alpha 0x44 at 2·R. The circle
                    // is only R wide, so its rim reaches about half of that, alpha 0x22. A faint
                    // grey outline is drawn next, then colour and style go back to white FILL,
                    // which the next circle's fill relies on.
                    RadialGradient lg = new RadialGradient(iLCircleX[i], iLCircleY[i], iRadius2*2,
                            0x00ffffff, 0x44ffffff,
                            Shader.TileMode.MIRROR);
                    mPaint.setShader(lg);
                    mCanvasArc.drawCircle(iLCircleX[i], iLCircleY[i], iRadius2, mPaint);
                    mPaint.setShader(null);
					
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(0x30999999);
                    mCanvasArc.drawCircle(iLCircleX[i], iLCircleY[i], iRadius2, mPaint);
                    mPaint.setColor(0xffffffff);
                    mPaint.setStyle(Paint.Style.FILL);
				}
			
			//将弧的坐标反转。
			for (int i = 0; i < 6; i++) {
				if (iLeftHand == 1) {
					iLCircleTopX[i] = getWidth() - iLCircleTopX[i];
					iLCircleBottomX[i] = getWidth() - iLCircleBottomX[i];
					iLCircleX[i] = getWidth() - iLCircleX[i];
					
				}
			}
			
			for (int i = 0; i < 6; i++) {
				if (iLeftHand == 1) {
					iCircleTopX[i] = getWidth() - iCircleTopX[i];
					iCircleBottomX[i] = getWidth() - iCircleBottomX[i];
					iCircleX[i] = getWidth() - iCircleX[i];
				}
			}
			
				//为了取得弧上的点，将弧根据不同的区域，分别记录每个区域上的点
						for (int i = 0; i < 30; i++) {
							mArrArcPoint[i] = new Vertex();
							mArrArcPoint[i].pointList = new Vector<Point>();
							int iCenter1X = 0, iCenter1Y = 0, iCenter2X = 0, iCenter2Y = 0;
							if (i >= 0 && i <= 11) {
								for (int j = 0; j < 4; j++) {
									//每个区域有两段弧，渐进线为两个圆心的连线，首先找到圆心坐标
									if (i == 0) {
										if (j == 0) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[0]; iCenter2Y = iLCircleY[0];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[0]; iCenter2Y = iLCircleY[0];
										}
									}
									else if (i == 1) {
										if (j == 0) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
									}
									else if (i == 2) {
										if (j == 0) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}	
									}
									else if (i == 3) {
										if (j == 0) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}		
									}
									if (i == 4) {
										if (j == 0) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
									}
									if (i == 5) {
										if (j == 0) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
									}
									if (i == 6) {
										if (j == 0) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}		
									}
									if (i == 7) {
										if (j == 0) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}	
									}
									if (i == 8) {
										if (j == 0) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
									}
									if (i == 9) {
										if (j == 0) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
									}
									if (i == 10) {
										if (j == 0) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
											iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
									}
									if (i == 11) {
										if (j == 0) {
											iCenter1X = iCircleX[0]; iCenter1Y = iCircleY[0];
											iCenter2X = iLCircleX[0]; iCenter2Y = iLCircleY[0];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[0]; iCenter1Y = iCircleY[0];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[0]; iCenter2Y = iLCircleY[0];
										}
									}
									//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
									double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
									Point tmpPoint = new Point();
									tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
									tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
									mArrArcPoint[i].pointList.add(tmpPoint);
								}
							}
							else if (i == 12) {
								Point tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[0];
								tmpPoint.y = iCircleTopY[0];
								mArrArcPoint[i].pointList.add(tmpPoint);
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[0];
								tmpPoint.y = iCircleBottomY[0];
								mArrArcPoint[i].pointList.add(tmpPoint);
								tmpPoint = new Point();
								tmpPoint.x = 0;
								tmpPoint.y = iSubHeight;
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 13) {
								Point tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[5];
								tmpPoint.y = iCircleTopY[5];
								mArrArcPoint[i].pointList.add(tmpPoint);
								tmpPoint = new Point();
								tmpPoint.x = getWidth();
								tmpPoint.y = getHeight();
								mArrArcPoint[i].pointList.add(tmpPoint);
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[5];
								tmpPoint.y = iCircleBottomY[5];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 14) {
								iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
								iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
								iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[4];
								tmpPoint.y = iCircleTopY[4];
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[3];
								tmpPoint.y = iCircleTopY[3];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 15) {
								iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
								iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[3];
								tmpPoint.y = iCircleBottomY[3];
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[4];
								tmpPoint.y = iCircleBottomY[4];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 16) {
								iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
								iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[0]; iCenter1Y = iCircleY[0];
								iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[0];
								tmpPoint.y = iCircleTopY[0];
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iLCircleTopX[2];
								tmpPoint.y = iLCircleTopY[2];
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
								iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
							}
							else if (i == 17) {
								iCenter1X = iCircleX[5]; iCenter1Y = iCircleY[5];
								iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
								iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[4];
								tmpPoint.y = iCircleBottomY[4];
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[5];
								tmpPoint.y = iCircleBottomY[5];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 18) {
								iCenter1X = iCircleX[5]; iCenter1Y = iCircleY[5];
								iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
								iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
								iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[5]; iCenter1Y = iCircleY[5];
								iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 19) {
								iCenter1X = iCircleX[5]; iCenter1Y = iCircleY[5];
								iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
								iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
								iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[5]; iCenter1Y = iCircleY[5];
								iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								// If the crossing of the two arcs numbered 5 lies right of the
								// view, the cell is closed by those arcs' two edge ends instead.
								// This keeps the outline inside the view.
								if (tmpPoint.x <= iWidth) {
									mArrArcPoint[i].pointList.add(tmpPoint);
								}
								else {
									tmpPoint = new Point();
									tmpPoint.x = iLCircleBottomX[5];
									tmpPoint.y = iLCircleBottomY[5];
									mArrArcPoint[i].pointList.add(tmpPoint);
									tmpPoint = new Point();
									tmpPoint.x = iCircleTopX[5];
									tmpPoint.y = iCircleTopY[5];
									mArrArcPoint[i].pointList.add(tmpPoint);
								}
							}
							else if (i == 20) {
								iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
								iCenter2X = iLCircleX[0]; iCenter2Y = iLCircleY[0];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[1];
								tmpPoint.y = iCircleBottomY[1];
								mArrArcPoint[i].pointList.add(tmpPoint);
								// A bottom end at x = 0 means arc 1 meets the left edge. The
								// bottom-left corner is added so the outline follows the edges.
								if (tmpPoint.x == 0) {
									tmpPoint = new Point();
									tmpPoint.x = 0;
									tmpPoint.y = iSubHeight + iHeight;
									mArrArcPoint[i].pointList.add(tmpPoint);
								}
								
								tmpPoint = new Point();
								tmpPoint.x = iLCircleBottomX[0];
								tmpPoint.y = iLCircleBottomY[0];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 21) {
								iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
								iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[2];
								tmpPoint.y = iCircleTopY[2];
								mArrArcPoint[i].pointList.add(tmpPoint);
								// Ends that both lie on the top edge share y = iSubHeight.
								// Different values mean one end is on the right edge, so the
								// top-right corner goes between them.
								if (iCircleTopY[2] != iCircleTopY[3]) {
									tmpPoint = new Point();
									tmpPoint.x = iWidth;
									tmpPoint.y = iSubHeight;
									mArrArcPoint[i].pointList.add(tmpPoint);
								}
								tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[3];
								tmpPoint.y = iCircleTopY[3];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 22) {
								iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
								iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[2];
								tmpPoint.y = iCircleBottomY[2];
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iLCircleBottomX[1];
								tmpPoint.y = iLCircleBottomY[1];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 23) {
								iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
								iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[1];
								tmpPoint.y = iCircleTopY[1];
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[0];
								tmpPoint.y = iCircleTopY[0];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
						}
						

			//左手模式时将所有区域点的横坐标反转
			for (int i = 0; i < 30; i++) {
				for (int j = 0; j < mArrArcPoint[i].pointList.size(); j++) {
					if (iLeftHand == 1) {
						mArrArcPoint[i].pointList.get(j).x = getWidth() - mArrArcPoint[i].pointList.get(j).x;
					}
				}
			}
			
		}
		
		//重要代码，将mBitmapArc绘制到mCanvas上
		canvas.drawBitmap(mBitmapArc, 0, 0, mPaint);
		
		//传入触动点的index，标示对应区域变色
		for (int i = 0; i < 30; i++) {
			
			//当触点落下，对应区域亮起
			if (mArcTouchIndex == (i+1)) {
				// The pressed region's points are joined into a closed polygon and filled with
				// half-transparent grey over the cached bitmap.
				Path path=new Path();
				path.moveTo(mArrArcPoint[i].pointList.get(0).x, mArrArcPoint[i].pointList.get(0).y);
				for (int j = 1; j < mArrArcPoint[i].pointList.size(); j++) {
					path.lineTo(mArrArcPoint[i].pointList.get(j).x, mArrArcPoint[i].pointList.get(j).y);
				}
		        path.close();
		        mPaint.setColor(0x88888888);	
		        mPaint.setStyle(Paint.Style.FILL);	
		        canvas.drawPath(path, mPaint);		
		        
		        mPaint.setColor(0xff000000);	
			}
			
			//绘制对应区域位置的图标
			if (mArrArcPoint[i].pointList.size() > 0) {
				// Reaching here needs a non-empty list, which keeps the division below from being
				// by zero; regions 24 to 29 draw nothing. The icon goes at the integer average of
				// the corners, so x values 100, 200, 150 and 160 give 152.
				int iCenterX = 0, iCenterY = 0;
				for (int j = 0; j < mArrArcPoint[i].pointList.size(); j++) {
					iCenterX += mArrArcPoint[i].pointList.get(j).x;
					iCenterY += mArrArcPoint[i].pointList.get(j).y;
				}
				iCenterX = iCenterX / mArrArcPoint[i].pointList.size();
				iCenterY = iCenterY / mArrArcPoint[i].pointList.size();
				Bitmap tmpBit = null;
				// Skins 1 to 3 take the arc2_ drawables and every other value takes arc_. In
				// left-hand mode region i and region i+4 (i from 0 to 3) swap icons to match the
				// mirrored cells.
				if (i == 0) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num9)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num9)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc8)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc8)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num4)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num4)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc7)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc7)).getBitmap();
						}
					}
				}
				else if (i == 1) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num8)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num8)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc9)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc9)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num3)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num3)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc4)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc4)).getBitmap();
						}
					}	
				}
				else if (i == 2) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num7)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num7)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc6)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc6)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num2)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num2)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc5)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc5)).getBitmap();
						}
					}
				}
				else if (i == 3) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num6)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num6)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc3)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc3)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num1)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num1)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc2)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc2)).getBitmap();
						}
					}
				}
				else if (i == 4) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num4)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num4)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc7)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc7)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num9)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num9)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc8)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc8)).getBitmap();
						}
					}
				}
				else if (i == 5) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num3)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num3)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc4)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc4)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num8)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num8)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc9)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc9)).getBitmap();
						}
					}
				}
				else if (i == 6) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num2)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num2)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc5)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc5)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num7)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num7)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc6)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc6)).getBitmap();
						}
					}
				}	
				else if (i == 7) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num1)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num1)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc2)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc2)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num6)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num6)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc3)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc3)).getBitmap();
						}
					}
				}
				else if (i == 8) {
					if (mMethod.mGetWord.m_iPinyinPhase == 4) { //选择阶段应该显示 选择数字
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
						tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_choosenum)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_choosenum)).getBitmap();
					}					
					else if (mMethod.mGetWord.m_iPinyinPhase == 1) { //拼音阶段应该显示 “退格”
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
						tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_s_editpin)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_s_editpin)).getBitmap();
					}
					else {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_huiche)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_huiche3)).getBitmap();
					}

				}
				else if (i == 9) {
					if (mMethod.mGetWord.m_iPinyinPhase == 1 || mMethod.mGetWord.m_iPinyinPhase == 4) {//如果是选择阶段或者拼音阶段
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
						tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_newconfirm)).getBitmap();  //那么“空格”应该显示“首选”
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_newconfirm)).getBitmap();  //那么“空格”应该显示“首选”

					}
					
					else {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_kongge1)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_kongge13)).getBitmap();
					}
				}
				else if (i == 10) {
					if (mMethod.mArcType == 0) {
						if (mMethod.mGetWord.m_iPinyinPhase == 1 || mMethod.mGetWord.m_iPinyinPhase == 4) {
							// In mArcType 0 during phases 1 and 4, the icon shows only when
							// mAppType is 1 with mIsQQSend 1, or mAppType is 3, 6, 9, 10 or 11
							// with mIsQQSend2 1. Otherwise the region stays blank.
							if ((mMethod.mAppType == 1 && (mMethod.mIsQQSend == 1)) || ((mMethod.mAppType == 3 || mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10 || mMethod.mAppType == 11) && (mMethod.mIsQQSend2 == 1)))
							{
								if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
									tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_s_qqsendas)).getBitmap();
									else
										tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_s_qqsendas)).getBitmap();
							}																
						}
						
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_d)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_d)).getBitmap();
						}
					}
					
					else if (mMethod.mArcType == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_dot)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_dot)).getBitmap();
					}
					
					else if (mMethod.mArcType == 2) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_dot)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_dot)).getBitmap();
					}
				}
				else if (i == 11) {
					if (mMethod.mArcType == 1) {
						// mCase values 0, 1 and 2 pick eng1_3, eng1_4 and eng1_5. Any other value
						// leaves the region without an icon.
						if (mMethod.mCase == 0) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_eng1_3)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_eng1_3)).getBitmap();
						}
						else if (mMethod.mCase == 1) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_eng1_4)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_eng1_4)).getBitmap();
						}
						else if (mMethod.mCase == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_eng1_5)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_eng1_5)).getBitmap();
						}
					}
					else if (mMethod.mArcType == 0) {
						if (mMethod.mGetWord.m_iPinyinPhase == 1) {
							// Drawn only when the page holds an entry in slot 0; regions 16 and 23
							// use slots 1 and 2 the same way. The text is centred horizontally on
							// the cell, with the baseline half a font height below the centre.
							if ( mPageIndex * 3 + 0 < mMethod.mGetWord.m_iTotalPinyinNum) {
								mPaint.setStyle(Paint.Style.STROKE);
								StringBuffer s1 = new StringBuffer();
								int j;
								for (j = 0; j < mMethod.mGetWord.m_pinyinList[mPageIndex * 3 + 0].icLen; j++) {
									s1.append(mMethod.mGetWord.m_pinyinList[mPageIndex * 3 + 0].szPinyin[j]);
								}
								int iWordWidth = (int)mPaint.measureText(s1.toString()); //获取此字符的宽度
								int iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height)/2;
								mPaint.setTextSize(iFontHeight);
								canvas.drawText(s1.toString(), iCenterX - iWordWidth / 2, iCenterY + iFontHeight / 2, mPaint);//通过canvas绘制
							}
						}
					}
				}
				else if (i == 12) {
					
				}
				else if (i == 13) {
					if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
						tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_s)).getBitmap();
					else
						tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_s)).getBitmap();
				}
				else if (i == 14) {
					if (mMethod.mArcType == 0) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_shanchuas)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_shanchuas3)).getBitmap();
					}
					else if (mMethod.mArcType == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_shanchuas)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_shanchuas3)).getBitmap();
					}
					else if (mMethod.mArcType == 2) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_shanchuas)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_shanchuas3)).getBitmap();
					}

				}
				else if (i == 15) {
					// Regions 15 and 17 swap their left and right edit icons in left-hand mode.
					if (iLeftHand == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_edit_right)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_edit_right2)).getBitmap();
					}
					else {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_edit_left)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_edit_left2)).getBitmap();
					}
				}
				else if (i == 16) {
					if (mMethod.mGetWord.m_iPinyinPhase == 1) { //拼音阶段                      
						if ( mPageIndex * 3 + 1 < mMethod.mGetWord.m_iTotalPinyinNum) {
							mPaint.setStyle(Paint.Style.STROKE);
							StringBuffer s1 = new StringBuffer();
							int j;
							for (j = 0; j < mMethod.mGetWord.m_pinyinList[mPageIndex * 3 + 1].icLen; j++) {
								s1.append(mMethod.mGetWord.m_pinyinList[mPageIndex * 3 + 1].szPinyin[j]);
							}
							int iWordWidth = (int)mPaint.measureText(s1.toString()); //获取此字符的宽度
							int iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height)/2;
							mPaint.setTextSize(iFontHeight);
							canvas.drawText(s1.toString(), iCenterX - iWordWidth / 2, iCenterY + iFontHeight / 2, mPaint);//通过canvas绘制
						}
					}

					else {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_fuhao123as)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_fuhao123as)).getBitmap();
					}
				}
				
				else if (i == 17) {
					if (iLeftHand == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_edit_left)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_edit_left2)).getBitmap();
					}
					else {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_edit_right)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_edit_right2)).getBitmap();
					}
				}
				else if (i == 18)
				{
					if (mMethod.mArcType == 0 || mMethod.mArcType == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_s123)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_s123)).getBitmap();
					}
					else if (mMethod.mArcType == 2) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_zhongas)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_zhongas)).getBitmap();
					}
				}
				else if (i == 19)
				{
					if (mMethod.mArcType == 0 || mMethod.mArcType == 2) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_zhong3as)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_zhong3as)).getBitmap();
					}
					else if (mMethod.mArcType == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_zhongas)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_zhongas)).getBitmap();
					}
				}
				else if (i == 20) {
					if (mMethod.mArcType == 0) {
						if (mMethod.mGetWord.m_iPinyinPhase == 1 || mMethod.mGetWord.m_iPinyinPhase == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num_pull_quanshan)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_quanshan)).getBitmap();
						}
						else if (mMethod.mGetWord.m_iPinyinPhase == 4) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num1)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num1)).getBitmap();
						}

						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_w)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_w)).getBitmap();
						}
						
						
					}
					
					else if (mMethod.mArcType == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num1)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num1)).getBitmap();
					}
					
					else if (mMethod.mArcType == 2) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num5)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num5)).getBitmap();
					}
				}
				else if (i == 21) {
					if (mMethod.mArcType == 0) {
						// Blank in phases 1 and 4.
						if (mMethod.mGetWord.m_iPinyinPhase == 4 || mMethod.mGetWord.m_iPinyinPhase == 1) {
							
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_j)).getBitmap();
								else
									tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_j)).getBitmap();
						}
						
					}
					else if (mMethod.mArcType == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_at)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_at)).getBitmap();
					}
					else if (mMethod.mArcType == 2) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_percent)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_percent)).getBitmap();
					}
				}
				else if (i == 22) {
					if (mMethod.mArcType == 0) {
						// In mArcType 0 only phase 4 shows num0, and other phases leave the region
						// blank.
						if (mMethod.mGetWord.m_iPinyinPhase == 4) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num0)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num0)).getBitmap();
						}
						
					}
					else if (mMethod.mArcType == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num0)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num0)).getBitmap();
					}
					else if (mMethod.mArcType == 2) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num0)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num0)).getBitmap();
					}
				}
				else if (i == 23) {
					// The phase test comes first, so in phase 1 the pinyin text is drawn even when
					// mArcType is 1, and the English icons are skipped.
					if (mMethod.mGetWord.m_iPinyinPhase == 1) { //拼音阶段应该显示拼音
						if ( mPageIndex * 3 + 2 < mMethod.mGetWord.m_iTotalPinyinNum) {
							mPaint.setStyle(Paint.Style.STROKE);
							StringBuffer s1 = new StringBuffer();
							int j;
							for (j = 0; j < mMethod.mGetWord.m_pinyinList[mPageIndex * 3 + 2].icLen; j++) {
								s1.append(mMethod.mGetWord.m_pinyinList[mPageIndex * 3 + 2].szPinyin[j]);
							}
							int iWordWidth = (int)mPaint.measureText(s1.toString()); //获取此字符的宽度
							int iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height)/2;
							mPaint.setTextSize(iFontHeight);
							canvas.drawText(s1.toString(), iCenterX - iWordWidth / 2, iCenterY + iFontHeight / 2, mPaint);//通过canvas绘制
						}
						
					}
					else if (mMethod.mArcType == 1) {
						if (mMethod.mT9 == 0) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_eng1_1as)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_eng1_1as)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_eng1_2as)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_eng1_2as)).getBitmap();
						}
					}
				}
				
				// Regions that end with no bitmap draw no icon; region 12 is always one of them.
				// An icon is centred on the region's average point.
				if (tmpBit != null) {
					mPaint.setStyle(Paint.Style.STROKE);
					canvas.drawBitmap(tmpBit, iCenterX - tmpBit.getWidth() / 2, iCenterY - tmpBit.getHeight() / 2, mPaint);
				}
			}
		}
	}

    /**
     * Returns the letter bitmap for key index i in the current keyboard. Indexes follow keyboard
     * rows: 0-9 are q to p, 10-18 are a to l, and 20-26 are z to m. 19 is skipped. Index 19, any
     * index outside 0-26, or any other current keyboard gives null, so callers must handle null.
     */
    Bitmap GetQwertyNum(int i, String skinPathPrefix) {
        Bitmap tmpBit = null;

        // Keyboards are matched by reference, not by equality.
        if (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard) {
            // Keyed on the same bitmaps as the mAbcBKeyboard branch. Only mAbcSKeyboard uses the
            // "2" set.
            if (i == 0)
                tmpBit = GetBitmap(R.drawable.q1, "q1", skinPathPrefix);
            else if (i == 1)
                tmpBit = GetBitmap(R.drawable.w1, "w1", skinPathPrefix);
            else if (i == 2)
                tmpBit = GetBitmap(R.drawable.e1, "e1", skinPathPrefix);
            else if (i == 3)
                tmpBit = GetBitmap(R.drawable.r1, "r1", skinPathPrefix);
            else if (i == 4)
                tmpBit = GetBitmap(R.drawable.t1, "t1", skinPathPrefix);
            else if (i == 5)
                tmpBit = GetBitmap(R.drawable.y1, "y1", skinPathPrefix);
            else if (i == 6)
                tmpBit = GetBitmap(R.drawable.u1, "u1", skinPathPrefix);
            else if (i == 7)
                tmpBit = GetBitmap(R.drawable.i1, "i1", skinPathPrefix);
            else if (i == 8)
                tmpBit = GetBitmap(R.drawable.o1, "o1", skinPathPrefix);
            else if (i == 9)
                tmpBit = GetBitmap(R.drawable.p1, "p1", skinPathPrefix);
            else if (i == 10)
                tmpBit = GetBitmap(R.drawable.a1, "a1", skinPathPrefix);
            else if (i == 11)
                tmpBit = GetBitmap(R.drawable.s1, "s1", skinPathPrefix);
            else if (i == 12)
                tmpBit = GetBitmap(R.drawable.d1, "d1", skinPathPrefix);
            else if (i == 13)
                tmpBit = GetBitmap(R.drawable.f1, "f1", skinPathPrefix);
            else if (i == 14)
                tmpBit = GetBitmap(R.drawable.g1, "g1", skinPathPrefix);
            else if (i == 15)
                tmpBit = GetBitmap(R.drawable.h1, "h1", skinPathPrefix);
            else if (i == 16)
                tmpBit = GetBitmap(R.drawable.j1, "j1", skinPathPrefix);
            else if (i == 17)
                tmpBit = GetBitmap(R.drawable.k1, "k1", skinPathPrefix);
            else if (i == 18)
                tmpBit = GetBitmap(R.drawable.l1, "l1", skinPathPrefix);
            else if (i == 20)
                tmpBit = GetBitmap(R.drawable.z1, "z1", skinPathPrefix);
            else if (i == 21)
                tmpBit = GetBitmap(R.drawable.x1, "x1", skinPathPrefix);
            else if (i == 22)
                tmpBit = GetBitmap(R.drawable.c1, "c1", skinPathPrefix);
            else if (i == 23)
                tmpBit = GetBitmap(R.drawable.v1, "v1", skinPathPrefix);
            else if (i == 24)
                tmpBit = GetBitmap(R.drawable.b1, "b1", skinPathPrefix);
            else if (i == 25)
                tmpBit = GetBitmap(R.drawable.n1, "n1", skinPathPrefix);
            else if (i == 26)
                tmpBit = GetBitmap(R.drawable.m1, "m1", skinPathPrefix);
        } else if (mMethod.mCurKeyboard == mMethod.mAbcSKeyboard) {
            // Same index layout as above, using the "2" bitmaps.
            if (i == 0)
                tmpBit = GetBitmap(R.drawable.q2, "q2", skinPathPrefix);
            else if (i == 1)
                tmpBit = GetBitmap(R.drawable.w2, "w2", skinPathPrefix);
            else if (i == 2)
                tmpBit = GetBitmap(R.drawable.e2, "e2", skinPathPrefix);
            else if (i == 3)
                tmpBit = GetBitmap(R.drawable.r2, "r2", skinPathPrefix);
            else if (i == 4)
                tmpBit = GetBitmap(R.drawable.t2, "t2", skinPathPrefix);
            else if (i == 5)
                tmpBit = GetBitmap(R.drawable.y2, "y2", skinPathPrefix);
            else if (i == 6)
                tmpBit = GetBitmap(R.drawable.u2, "u2", skinPathPrefix);
            else if (i == 7)
                tmpBit = GetBitmap(R.drawable.i2, "i2", skinPathPrefix);
            else if (i == 8)
                tmpBit = GetBitmap(R.drawable.o2, "o2", skinPathPrefix);
            else if (i == 9)
                tmpBit = GetBitmap(R.drawable.p2, "p2", skinPathPrefix);
            else if (i == 10)
                tmpBit = GetBitmap(R.drawable.a2, "a2", skinPathPrefix);
            else if (i == 11)
                tmpBit = GetBitmap(R.drawable.s2, "s2", skinPathPrefix);
            else if (i == 12)
                tmpBit = GetBitmap(R.drawable.d2, "d2", skinPathPrefix);
            else if (i == 13)
                tmpBit = GetBitmap(R.drawable.f2, "f2", skinPathPrefix);
            else if (i == 14)
                tmpBit = GetBitmap(R.drawable.g2, "g2", skinPathPrefix);
            else if (i == 15)
                tmpBit = GetBitmap(R.drawable.h2, "h2", skinPathPrefix);
            else if (i == 16)
                tmpBit = GetBitmap(R.drawable.j2, "j2", skinPathPrefix);
            else if (i == 17)
                tmpBit = GetBitmap(R.drawable.k2, "k2", skinPathPrefix);
            else if (i == 18)
                tmpBit = GetBitmap(R.drawable.l2, "l2", skinPathPrefix);
            else if (i == 20)
                tmpBit = GetBitmap(R.drawable.z2, "z2", skinPathPrefix);
            else if (i == 21)
                tmpBit = GetBitmap(R.drawable.x2, "x2", skinPathPrefix);
            else if (i == 22)
                tmpBit = GetBitmap(R.drawable.c2, "c2", skinPathPrefix);
            else if (i == 23)
                tmpBit = GetBitmap(R.drawable.v2, "v2", skinPathPrefix);
            else if (i == 24)
                tmpBit = GetBitmap(R.drawable.b2, "b2", skinPathPrefix);
            else if (i == 25)
                tmpBit = GetBitmap(R.drawable.n2, "n2", skinPathPrefix);
            else if (i == 26)
                tmpBit = GetBitmap(R.drawable.m2, "m2", skinPathPrefix);
        } else if (mMethod.mCurKeyboard == mMethod.mAbcBKeyboard) {
            // Same bitmaps as the mQwertyKeyboard branch.
            if (i == 0)
                tmpBit = GetBitmap(R.drawable.q1, "q1", skinPathPrefix);
            else if (i == 1)
                tmpBit = GetBitmap(R.drawable.w1, "w1", skinPathPrefix);
            else if (i == 2)
                tmpBit = GetBitmap(R.drawable.e1, "e1", skinPathPrefix);
            else if (i == 3)
                tmpBit = GetBitmap(R.drawable.r1, "r1", skinPathPrefix);
            else if (i == 4)
                tmpBit = GetBitmap(R.drawable.t1, "t1", skinPathPrefix);
            else if (i == 5)
                tmpBit = GetBitmap(R.drawable.y1, "y1", skinPathPrefix);
            else if (i == 6)
                tmpBit = GetBitmap(R.drawable.u1, "u1", skinPathPrefix);
            else if (i == 7)
                tmpBit = GetBitmap(R.drawable.i1, "i1", skinPathPrefix);
            else if (i == 8)
                tmpBit = GetBitmap(R.drawable.o1, "o1", skinPathPrefix);
            else if (i == 9)
                tmpBit = GetBitmap(R.drawable.p1, "p1", skinPathPrefix);
            else if (i == 10)
                tmpBit = GetBitmap(R.drawable.a1, "a1", skinPathPrefix);
            else if (i == 11)
                tmpBit = GetBitmap(R.drawable.s1, "s1", skinPathPrefix);
            else if (i == 12)
                tmpBit = GetBitmap(R.drawable.d1, "d1", skinPathPrefix);
            else if (i == 13)
                tmpBit = GetBitmap(R.drawable.f1, "f1", skinPathPrefix);
            else if (i == 14)
                tmpBit = GetBitmap(R.drawable.g1, "g1", skinPathPrefix);
            else if (i == 15)
                tmpBit = GetBitmap(R.drawable.h1, "h1", skinPathPrefix);
            else if (i == 16)
                tmpBit = GetBitmap(R.drawable.j1, "j1", skinPathPrefix);
            else if (i == 17)
                tmpBit = GetBitmap(R.drawable.k1, "k1", skinPathPrefix);
            else if (i == 18)
                tmpBit = GetBitmap(R.drawable.l1, "l1", skinPathPrefix);
            else if (i == 20)
                tmpBit = GetBitmap(R.drawable.z1, "z1", skinPathPrefix);
            else if (i == 21)
                tmpBit = GetBitmap(R.drawable.x1, "x1", skinPathPrefix);
            else if (i == 22)
                tmpBit = GetBitmap(R.drawable.c1, "c1", skinPathPrefix);
            else if (i == 23)
                tmpBit = GetBitmap(R.drawable.v1, "v1", skinPathPrefix);
            else if (i == 24)
                tmpBit = GetBitmap(R.drawable.b1, "b1", skinPathPrefix);
            else if (i == 25)
                tmpBit = GetBitmap(R.drawable.n1, "n1", skinPathPrefix);
            else if (i == 26)
                tmpBit = GetBitmap(R.drawable.m1, "m1", skinPathPrefix);
        }
        // Still null when no branch matched.
        return tmpBit;
    }

    /**
     * Draws the bitmap scaled to fit inside rect with its aspect ratio kept, centred in rect.
     * GetBitmap must return non-null here, or getWidth throws.
     */
    void DrawRectBitmap(Canvas canvas, int iID, String sID, String sPath, Rect rect, Paint mPaint) {
        Bitmap tmpBit = GetBitmap(iID, sID, sPath);
        // Compares aspect ratios by cross-multiplying, which avoids integer division. True when
        // the bitmap is relatively wider than rect. Example: a 100x50 bitmap in a 60x60 rect gives
        // 6000 > 3000, so it is true and width decides the scale.
        boolean iUp = (tmpBit.getWidth() * rect.height()) > (rect.width() * tmpBit.getHeight()) ? true
                : false;
        if (iUp == false) {// 高度变长，应该让输入的图的高度成为目标图的高度，按比例求出宽度
            Matrix matrix = new Matrix();
            // Cast before dividing, or the integer division would truncate to 0 whenever the
            // bitmap is taller than rect. Example: a 50x100 bitmap in a 60x60 rect gives 0.6, so
            // it is drawn at 30x60.
            float multy = (float) (rect.height()) / tmpBit.getHeight();
            matrix.postScale(multy, multy);
            Bitmap bitmap1 = Bitmap.createBitmap(tmpBit, 0, 0, tmpBit.getWidth(),
                    tmpBit.getHeight(), matrix, true);
            // Integer centring. With a 30-wide copy in a rect from 0 to 60, left is 30 - 15 = 15.
            canvas.drawBitmap(bitmap1, (rect.left + rect.right) / 2 - bitmap1.getWidth() / 2,
                    (rect.top + rect.bottom) / 2 - bitmap1.getHeight() / 2, mPaint);
            // The scaled copy exists only for this draw. It is recycled at once, while tmpBit is
            // left alone.
            bitmap1.recycle();
        } else {
            Matrix matrix = new Matrix();
            // Example: a 100x50 bitmap in a 60x60 rect gives 0.6, so it is drawn at 60x30, centred
            // vertically with top 15.
            float multx = (float) (rect.width()) / tmpBit.getWidth();
            matrix.postScale(multx, multx);
            Bitmap bitmap1 = Bitmap.createBitmap(tmpBit, 0, 0, tmpBit.getWidth(),
                    tmpBit.getHeight(), matrix, true);
            canvas.drawBitmap(bitmap1, (rect.left + rect.right) / 2 - bitmap1.getWidth() / 2,
                    (rect.top + rect.bottom) / 2 - bitmap1.getHeight() / 2, mPaint);
            // Same as the height-scaled branch: only the temporary copy is released.
            bitmap1.recycle();
        }
    }

    /**
     * Releases every cached bitmap, including two held by the candidate view. Each field is
     * null-checked before recycle and nulled after, so calling this twice is harmless and later
     * null checks see the bitmap as gone.
     */
    public void CleanBitmap() {
        // Set before any release, so it ends up 1 even when every bitmap is already null.
        mMakeGround = 1;
        // 弧形键盘的图按当前皮肤重画
        mBitmapArc = null;
        if (mBitmapZoom != null) {
            mBitmapZoom.recycle();
            mBitmapZoom = null;

        }
        if (mFanhui != null) {
            if (mFanhui.isMutable()) // not the bundled art itself (a scale of 1 returns it)
                mFanhui.recycle();
            mFanhui = null;
        }
        if (mBitmapSkinView != null) {
            mBitmapSkinView.recycle();
            mBitmapSkinView = null;
        }
        // Entries are cleared one by one because the array is kept for reuse.
        if (mBitmapPersonalSkinList != null) {
            for (int i = 0; i < mBitmapPersonalSkinList.length; i++) {
                if (mBitmapPersonalSkinList[i] != null) {
                    mBitmapPersonalSkinList[i].recycle();

                    mBitmapPersonalSkinList[i] = null;
                }
            }
        }
        if (mBitmapFsSkinList != null) {
            for (int i = 0; i < mBitmapFsSkinList.length; i++) {
                if (mBitmapFsSkinList[i] != null) {
                    mBitmapFsSkinList[i].recycle();
                    mBitmapFsSkinList[i] = null;
                }
            }
        }
        // Set to null outside the check, so it is null after this call in every case.
        mBitmapFsSkinList = null;
        // DrawZoom caches these straight from the bundled drawables or scaled from them, and a
        // scale of 1 returns the bundled bitmap itself: only the view's own copies are recycled.
        if (mShangBitmap != null) {
            if (mShangBitmap.isMutable())
                mShangBitmap.recycle();
            mShangBitmap = null;
        }
        if (mWordpullEdit != null) {
            if (mWordpullEdit.isMutable())
                mWordpullEdit.recycle();
            mWordpullEdit = null;
        }
        if (mWordpullSpace != null) {
            if (mWordpullSpace.isMutable())
                mWordpullSpace.recycle();
            mWordpullSpace = null;
        }
        if (mCizuBitmap != null) {
            if (mCizuBitmap.isMutable())
                mCizuBitmap.recycle();
            mCizuBitmap = null;
        }
        if (mLajitongBitmap != null) {
            if (mLajitongBitmap.isMutable())
                mLajitongBitmap.recycle();
            mLajitongBitmap = null;
        }
        if (mWordpullSen != null) {
            if (mWordpullSen.isMutable())
                mWordpullSen.recycle();
            mWordpullSen = null;
        }
        if (mWordpullBack1 != null) {
            if (mWordpullBack1.isMutable())
                mWordpullBack1.recycle();
            mWordpullBack1 = null;
        }
        if (mFanhuiBitmap != null) {
            if (mFanhuiBitmap.isMutable())
                mFanhuiBitmap.recycle();
            mFanhuiBitmap = null;
        }
        if (mWordpullBack3 != null) {
            if (mWordpullBack3.isMutable())
                mWordpullBack3.recycle();
            mWordpullBack3 = null;
        }
        if (mWordpullBack2 != null) {
            if (mWordpullBack2.isMutable())
                mWordpullBack2.recycle();
            mWordpullBack2 = null;
        }
        if (mWordpullSend2 != null) {
            if (mWordpullSend2.isMutable())
                mWordpullSend2.recycle();
            mWordpullSend2 = null;
        }
        if (mWordpullSend != null) {
            if (mWordpullSend.isMutable())
                mWordpullSend.recycle();
            mWordpullSend = null;
        }
        if (mDanziBitmap != null) {
            if (mDanziBitmap.isMutable())
                mDanziBitmap.recycle();
            mDanziBitmap = null;
        }
        if (mXiaBitmap != null) {
            if (mXiaBitmap.isMutable())
                mXiaBitmap.recycle();
            mXiaBitmap = null;
        }
        if (mWordpullShouzi != null) {
            if (mWordpullShouzi.isMutable())
                mWordpullShouzi.recycle();
            mWordpullShouzi = null;
        }
        if (mGridBitmap != null) {
            if (mGridBitmap.isMutable())
                mGridBitmap.recycle();
            mGridBitmap = null;
        }
        if (mGrid3Bitmap != null) {
            if (mGrid3Bitmap.isMutable())
                mGrid3Bitmap.recycle();
            mGrid3Bitmap = null;
        }
        if (mGrid5Bitmap != null) {
            if (mGrid5Bitmap.isMutable())
                mGrid5Bitmap.recycle();
            mGrid5Bitmap = null;
        }
        if (mGrid6Bitmap != null) {
            if (mGrid6Bitmap.isMutable())
                mGrid6Bitmap.recycle();
            mGrid6Bitmap = null;
        }
        if (mKeyBitmap2 != null) {
            if (mKeyBitmap2.isMutable()) // not the bundled art itself (see DrawBackground)
                mKeyBitmap2.recycle();
            mKeyBitmap2 = null;
        }
        if (mKeyBitmap4 != null) {
            if (mKeyBitmap4.isMutable()) // not the bundled art itself (see DrawBackground)
                mKeyBitmap4.recycle();
            mKeyBitmap4 = null;
        }
        if (mKeyBitmap6 != null) {
            if (mKeyBitmap6.isMutable()) // not the bundled art itself (see DrawBackground)
                mKeyBitmap6.recycle();
            mKeyBitmap6 = null;
        }
        if (mKeyBitmap8 != null) {
            if (mKeyBitmap8.isMutable()) // not the bundled art itself (see DrawBackground)
                mKeyBitmap8.recycle();
            mKeyBitmap8 = null;
        }
        if (mKeyQwertyGrid0 != null) {
            mKeyQwertyGrid0.recycle();
            mKeyQwertyGrid0 = null;
        }
        if (mKeyQwertyGrid1 != null) {
            mKeyQwertyGrid1.recycle();
            mKeyQwertyGrid1 = null;
        }
        if (mKeyQwertyBack1 != null) {
            mKeyQwertyBack1.recycle();
            mKeyQwertyBack1 = null;
        }
        if (mKeyQwertyBack2 != null) {
            mKeyQwertyBack2.recycle();
            mKeyQwertyBack2 = null;
        }
        if (mKeyQwertyBack3 != null) {
            mKeyQwertyBack3.recycle();
            mKeyQwertyBack3 = null;
        }
        if (mKeyQwertyBack4 != null) {
            mKeyQwertyBack4.recycle();
            mKeyQwertyBack4 = null;
        }
        if (mKeyQwertyBack5 != null) {
            mKeyQwertyBack5.recycle();
            mKeyQwertyBack5 = null;
        }
        if (mKeyQwertyBack6 != null) {
            mKeyQwertyBack6.recycle();
            mKeyQwertyBack6 = null;
        }
        if (mKeyQwertyBack7 != null) {
            mKeyQwertyBack7.recycle();
            mKeyQwertyBack7 = null;
        }
        if (mKeyQwertyBack8 != null) {
            mKeyQwertyBack8.recycle();
            mKeyQwertyBack8 = null;
        }
        // mMethod may be null here, unlike in GetQwertyNum. These bitmaps belong to the candidate
        // view, and nulling them there keeps it from drawing a recycled bitmap.
        if (mMethod != null && mMethod.mCandidateView != null) {
            if (mMethod.mCandidateView.mBitmapClose != null) {
                if (mMethod.mCandidateView.mBitmapClose.isMutable()) // not the bundled art itself
                    mMethod.mCandidateView.mBitmapClose.recycle();
                mMethod.mCandidateView.mBitmapClose = null;
            }
            if (mMethod.mCandidateView.mBitmapSwitch != null) {
                if (mMethod.mCandidateView.mBitmapSwitch.isMutable()) // not the bundled art itself
                    mMethod.mCandidateView.mBitmapSwitch.recycle();
                mMethod.mCandidateView.mBitmapSwitch = null;
            }

        }
    }

	/**
	 * Draws the 37 cells of the current qwerty-style keyboard. Only canvas receives both
	 * backgrounds and icons; backCanvas and drawBackCanvas receive only the backgrounds. With
	 * mNeedDrawBack other than 1, no background is filled and the cached bitmaps are neither built
	 * nor read, so icons land on whatever canvas already holds. skinPathPrefix is appended
	 * directly to the files directory string, which has no trailing separator, so it must begin
	 * with one.
	 */
	void DrawBackground_qwerty(Canvas canvas,Canvas backCanvas,Canvas drawBackCanvas,int mNeedDrawBack,String skinPathPrefix)
	{
        int mKeyboardHeight = mMethod.mKeyboardHeight;
        Paint mPaint=new Paint();
        Keyboard tmpBoard = getKeyboard();
        List<Keyboard.Key> tmpKeys = tmpBoard.getKeys();
        // Fails with IndexOutOfBoundsException if the keyboard has fewer than 36 keys; the loop
        // below needs 37.
        Key keyAt35 = tmpKeys.get(35);
        if(mKeyQwertyGrid0==null&&mNeedDrawBack==1)
        {
            Key tmpKey1 = tmpKeys.get(1);
        	// Sized from key 1. Every letter and number cell is assumed to have the same width and
        	// height, since the grid is drawn unscaled at each key's origin.
        	Bitmap tmpBit = GetBitmap(R.drawable.background2,"background2",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	// The result is composed on a fresh bitmap. It is filled with mKeyboardColor first,
        	// then the skin image is drawn over it, so transparent parts of the skin show the
        	// keyboard color.
        	mKeyQwertyGrid0 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyGrid0);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	// The paint's style does not matter for drawBitmap, but the alpha of mKeyboardColor
        	// does apply to the skin image drawn here.
        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	// Only the composed copy is kept; the scaled source is released at once.
        	tmpBit.recycle();
        }
        if(mKeyQwertyGrid1==null&&mNeedDrawBack==1)
        {
        	Key tmpKey1 = tmpKeys.get(1);
        	Bitmap tmpBit = GetBitmap(R.drawable.background22,"background22",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyGrid1 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyGrid1);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        // Sized from key 19. It is used below for every cell of the shared tail except 27, 32 and
        // 36, so those other cells must match key 19's size.
        if(mKeyQwertyBack1==null&&mNeedDrawBack==1)
        {
        	Key tmpKey1 = tmpKeys.get(19);
        	Bitmap tmpBit = GetBitmap(R.drawable.background1,"background1",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack1 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack1);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        if(mKeyQwertyBack2==null&&mNeedDrawBack==1)
        {
        	Key tmpKey1 = tmpKeys.get(19);
        	Bitmap tmpBit = GetBitmap(R.drawable.background21,"background21",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack2 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack2);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        Key keyAt19 = tmpKeys.get(19);
        if(mKeyQwertyBack3==null&&mNeedDrawBack==1)
        {
        	// Sized from key 32, the cell that uses mKeyQwertyBack3 below.
        	Key tmpKey1 = tmpKeys.get(32);
        	Bitmap tmpBit = GetBitmap(R.drawable.background2,"background2",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack3 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack3);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        if(mKeyQwertyBack4==null&&mNeedDrawBack==1)
        {
        	Key tmpKey1 = tmpKeys.get(32);
        	Bitmap tmpBit = GetBitmap(R.drawable.background22,"background22",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack4 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack4);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        Key keyAt31 = tmpKeys.get(31);
        if(mKeyQwertyBack5==null&&mNeedDrawBack==1)
        {
        	// Sized from key 27, the cell that uses mKeyQwertyBack5 below.
        	Key tmpKey1 = tmpKeys.get(27);
        	Bitmap tmpBit = GetBitmap(R.drawable.background2,"background2",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack5 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack5);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        if(mKeyQwertyBack6==null&&mNeedDrawBack==1)
        {
        	Key tmpKey1 = tmpKeys.get(27);
        	Bitmap tmpBit = GetBitmap(R.drawable.background22,"background22",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack6 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack6);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        Key keyAt27 = tmpKeys.get(27);
        if(mKeyQwertyBack7==null&&mNeedDrawBack==1)
        {
        	// Sized from key 36, the delete cell that uses mKeyQwertyBack7 below.
        	Key tmpKey1 = tmpKeys.get(36);
        	Bitmap tmpBit = GetBitmap(R.drawable.background2,"background2",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack7 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack7);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        if(mKeyQwertyBack8==null&&mNeedDrawBack==1)
        {
        	Key tmpKey1 = tmpKeys.get(36);
        	Bitmap tmpBit = GetBitmap(R.drawable.background22,"background22",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack8 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack8);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }

        // Fixed index layout. Cells 0 to 18 and 20 to 26 are drawn fully inside the last branch
        // and skip the shared tail. Cells 19 and 27 to 36 pick an icon here and are drawn by the
        // shared tail after the branch.
        for (int i=0; i<37;i++){
        	Bitmap tmpBit = null;
        	Key cellKey = null;
        	// Key 19's icon depends on which of the three keyboards is current. If none matches,
        	// tmpBit stays null.
        	if(i==19){
        		if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard){
        			if(mMethod.mSkinType>0){
        				// Skin lookup used throughout. Density 1 reads from drawableh and any
        				// other density from drawable. decodeFile returns null when the file is
        				// missing or cannot be decoded, and the packaged resource is used instead.
        				if(mMethod.mDensity==1){
	    				    tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/shezhi.png");
	    			    }else{
	    				    tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/shezhi.png");
	    			    }
	    			    
	    			    if(tmpBit==null){
	    				    BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.shezhi);
	    			        tmpBit = back.getBitmap();
	    			    }
	    			    if(mMethod.mDensity==2)
	    			    {
	    				    // Density 2 scales by dpi/160, multiplying before dividing so the
	    				    // integer result keeps precision. For example, a 48x48 image at 240
	    				    // dpi becomes 48*240/160 = 72, so 72x72.
	    				    tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	    			    }
        			}else{
    			        BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.shezhi);
    			        tmpBit = tmpDraw.getBitmap();
        			}
        		}else if(mMethod.mCurKeyboard==mMethod.mAbcSKeyboard){
        			// Only mCase 0, 1 and 2 set an icon here: 0 uses daxie_1, 1 uses daxie_3 and 2
        			// uses daxie_2. Any other value leaves tmpBit null.
        			if(mMethod.mCase==0){
		        		if(mMethod.mSkinType>0){
		        			if(mMethod.mDensity==1){
		        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_1.png");
		        			}else{
		        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_1.png");
		        			}
		        			
		        			if(tmpBit==null){
		        				BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_1);
		        				tmpBit = back.getBitmap();
		        			}
		        			if(mMethod.mDensity==2)
		        			{
		        				tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		        			}
		        		}else{
		        			BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_1);
		        			tmpBit = tmpDraw.getBitmap();
		        		}
	        		}else if(mMethod.mCase==1){
	        			if(mMethod.mSkinType>0){
	        				if(mMethod.mDensity==1){
	        					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_3.png");
	        				}else{
	        					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_3.png");
	        				}
	        				
	        				if(tmpBit==null){
	        					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_3);
	        					tmpBit = back.getBitmap();
	        				}
	        				if(mMethod.mDensity==2)
	        				{
	        					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	        				}
	        			}else{
	        				BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_3);
	        				tmpBit = tmpDraw.getBitmap();
	        			}
	        		}else if(mMethod.mCase==2){
	        			if(mMethod.mSkinType>0){
	        				if(mMethod.mDensity==1){
	        					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_2.png");
	        				}else{
	        					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_2.png");
	        				}
	        				
	        				if(tmpBit==null){
	        					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2);
	        					tmpBit = back.getBitmap();
	        				}
	        				if(mMethod.mDensity==2)
	        				{
	        					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	        				}
	        			}else{
	        				BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2);
	        				tmpBit = tmpDraw.getBitmap();
	        			}
	        		}
        		}else if(mMethod.mCurKeyboard==mMethod.mAbcBKeyboard){
	        		// The big-letter keyboard always shows daxie_2, the same icon as mCase 2 on
	        		// the small-letter keyboard.
	        		if(mMethod.mSkinType>0){
	        			if(mMethod.mDensity==1){
	        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_2.png");
	        			}else{
	        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_2.png");
	        			}
	        			
	        			if(tmpBit==null){
	        				BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2);
	        				tmpBit = back.getBitmap();
	        			}
	        			if(mMethod.mDensity==2)
	        			{
	        				tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	        			}
	        		}else{
	        			BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2);
	        			tmpBit = tmpDraw.getBitmap();
	        		}
        		}
        	}else if(i==27){
        		if(mMethod.mSkinType>0){
        			if(mMethod.mDensity==1){
        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/fuhao.png");
        			}else{
        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/fuhao.png");
        			}
        			
        			if(tmpBit==null){
        				BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.fuhao);
        				tmpBit = back.getBitmap();
        			}
        			if(mMethod.mDensity==2)
        			{
        				tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
        			}
        		}else{
        			BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.fuhao);
        			tmpBit = tmpDraw.getBitmap();
        		}
        	}else if(i==28){
        		if(mMethod.mSkinType>0){
        			if(mMethod.mDensity==1){
        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/s123.png");
        			}else{
        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/s123.png");
        			}
        			
        			if(tmpBit==null){
        				BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.s123);
        				tmpBit = back.getBitmap();
        			}
        			if(mMethod.mDensity==2)
        			{
        				tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
        			}
        		}else{
        			BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.s123);
        			tmpBit = tmpDraw.getBitmap();
        		}
	    	}else if(i==29){
	    		
	    		// On the qwerty keyboard, key 29 follows mWordState 0, 1 or 2. Other states leave
	    		// tmpBit null.
	    		if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard){
		    		if(mMethod.mWordState==0){
			    		if(mMethod.mSkinType>0){
			    			if(mMethod.mDensity==1){
			    				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/zhong.png");
			    			}else{
			    				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/zhong.png");
			    			}
			    			
			    			if(tmpBit==null){
			    				BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong);
			    				tmpBit = back.getBitmap();
			    			}
			    			if(mMethod.mDensity==2)
			    			{
			    				tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
			    			}
			    		}else{
			    			BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong);
			    			tmpBit = tmpDraw.getBitmap();
			    		}
		    		}else if(mMethod.mWordState==1){
		    			if(mMethod.mSkinType>0){
		    				if(mMethod.mDensity==1){
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/q_mas2.png");
		    				}else{
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/q_mas2.png");
		    				}
		    				
		    				if(tmpBit==null){
		    					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_mas2);
		    					tmpBit = back.getBitmap();
		    				}
		    				if(mMethod.mDensity==2)
		    				{
		    					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    				}
		    			}else{
		    				BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_mas2);
		    				tmpBit = tmpDraw.getBitmap();
		    			}
		    		}else if(mMethod.mWordState==2){
		    			if(mMethod.mSkinType>0){
		    				if(mMethod.mDensity==1){
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/q_tran2.png");
		    				}else{
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/q_tran2.png");
		    				}
		    				
		    				if(tmpBit==null){
		    					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_tran2);
		    					tmpBit = back.getBitmap();
		    				}
		    				if(mMethod.mDensity==2)
		    				{
		    					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    				}
		    			}else{
		    				BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_tran2);
		    				tmpBit = tmpDraw.getBitmap();
		    			}
		    		}
	    		}else{
		    		// The two checks are independent ifs, not else-if; a keyboard that is neither
		    		// one leaves tmpBit null.
		    		if(mMethod.mCurKeyboard==mMethod.mAbcSKeyboard){
		    			if(mMethod.mSkinType>0){
		    				if(mMethod.mDensity==1){
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/zhong3.png");
		    				}else{
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/zhong3.png");
		    				}
		    				
		    				if(tmpBit==null){
		    					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong3);
		    					tmpBit = back.getBitmap();
		    				}
		    				if(mMethod.mDensity==2)
		    				{
		    					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    				}
		    			}else{
		    				BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong3);
		    				tmpBit = tmpDraw.getBitmap();
		    			}
		    		}
		    		if(mMethod.mCurKeyboard==mMethod.mAbcBKeyboard){
		    			if(mMethod.mSkinType>0){
		    				if(mMethod.mDensity==1){
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/zhong2.png");
		    				}else{
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/zhong2.png");
		    				}
		    				
		    				if(tmpBit==null){
		    					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong2);
		    					tmpBit = back.getBitmap();
		    				}
		    				if(mMethod.mDensity==2)
		    				{
		    					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    				}
		    			}else{
		    				BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong2);
		    				tmpBit = tmpDraw.getBitmap();
		    			}
		    		}
	    		}
	    	}else if(i==30){
	    		// On the two letter keyboards the icon shows mT9: black when it is 1, gray
	    		// otherwise.
	    		if(mMethod.mCurKeyboard==mMethod.mAbcBKeyboard||mMethod.mCurKeyboard==mMethod.mAbcSKeyboard){
	    			if(mMethod.mT9==1){
	    				tmpBit = GetBitmap(R.drawable.qwertyabcblack,"qwertyabcblack",skinPathPrefix);
	    			}else{
	    				tmpBit = GetBitmap(R.drawable.qwertyabcgray,"qwertyabcgray",skinPathPrefix);
	    			}
	    		}else{
		    		// Any other qwerty state shows bianji; the extracted-text request does not
		    		// change which icon is chosen.
		    		if(mMethod.mAppType==1&&mMethod.mIsQQSend==1){
		    			tmpBit = GetBitmap(R.drawable.q_qqsend,"q_qqsend",skinPathPrefix);
		    		}else{
		    			ExtractedTextRequest extractRequest = new ExtractedTextRequest();

		    			long ccc = 0;
		    			if(mMethod.mIC!=null){
		    				ExtractedText text = mMethod.mIC.getExtractedText(extractRequest, 0);
					    	
					    	if(text!=null&&text.text!=null)
					    		ccc = text.text.length();
		    			}
		    			
		    			tmpBit = GetBitmap(R.drawable.bianji,"bianji",skinPathPrefix);
		    		}
	    		}
	    	}else if(i==31){
	    		if(mMethod.mSkinType>0){
	    			if(mMethod.mDensity==1){
    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/douhao.png");
    				}else{
    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/douhao.png");
    				}
    				
    				if(tmpBit==null){
    					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.douhao);
    					tmpBit = back.getBitmap();
    				}
    				if(mMethod.mDensity==2)
    				{
    					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
    				}
	    		}else{
	    			BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.douhao);
	    			tmpBit = tmpDraw.getBitmap();
	    		}
	    	}else if(i==32){
	    	    if(mMethod.mSkinType>0){
	    	    	 if(mMethod.mDensity==1){
	     					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/sym_keyboard_space.png");
	     				}else{
	     					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/sym_keyboard_space.png");
	     				}
	    	    	 
	    	    	 if(tmpBit==null){
	    	    		 BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_space);
				         tmpBit = back.getBitmap();
	    	    	 }
				     if(mMethod.mDensity==2)
	    			 {
	    				 tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	    			 }
	    	    }else{
				     BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_space);
		             tmpBit = tmpDraw.getBitmap();
	    	    }
			}else if(i==33){
	    		if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard){
		    		if(mMethod.mSkinType>0){
		    			if(mMethod.mDensity==1){
	    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/juhao.png");
	    				}else{
	    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/juhao.png");
	    				}
	    				
	    				if(tmpBit==null){
	    					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.juhao);
	    					tmpBit = back.getBitmap();
	    				}
	    				if(mMethod.mDensity==2)
	    				{
	    					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	    				}
		    		}else{
			    		BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.juhao);
			    		tmpBit = tmpDraw.getBitmap();
		    		}
	    		}else{
	    			if(mMethod.mSkinType>0){
	    				if(mMethod.mDensity==1){
	    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/dot.png");
	    				}else{
	    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/dot.png");
	    				}
	    				
	    				if(tmpBit==null){
	    					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.dot);
	    					tmpBit = back.getBitmap();
	    				}
	    				if(mMethod.mDensity==2)
	    				{
	    					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	    				}
	    			}else{
	    				BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.dot);
	    				tmpBit = tmpDraw.getBitmap();
	    			}
	    		}
	    	}else if(i==34){
        		// The return icon is the default. It is replaced by a send icon only under the
        		// condition below.
        		tmpBit = GetBitmap(R.drawable.sym_keyboard_return,"sym_keyboard_return",skinPathPrefix);
        		// Requires m_iPinyinPhase 0 and mWeiboSwitch 0, plus a matching app type. When
        		// mEnlarge is 1, mPreAppType2 is checked in place of mAppType.
        		if(
					mMethod.mGetWord.m_iPinyinPhase == 0&&(((mMethod.mAppType==4||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==4))
        			||(mMethod.mAppType==5||mMethod.mAppType==7||mMethod.mAppType==8)||mMethod.mAppType==15
        			||(mMethod.mEnlarge==1&&(mMethod.mPreAppType2==5||mMethod.mPreAppType2==7||mMethod.mPreAppType2==8))
        			||mMethod.mPreAppType2==15)&&mMethod.mWeiboSwitch==0)){
        			// App types 5 and 8 both use q_qzonesend.
        			if(mMethod.mAppType==5||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==5)){
                    	tmpBit = GetBitmap(R.drawable.q_qzonesend,"q_qzonesend",skinPathPrefix);
                    }else if(mMethod.mAppType==8||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==8)){
                    	tmpBit = GetBitmap(R.drawable.q_qzonesend,"q_qzonesend",skinPathPrefix);
                    }else if(mMethod.mAppType==15||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==15)){
                    	tmpBit = GetBitmap(R.drawable.q_baidusend,"q_baidusend",skinPathPrefix);
                    }else if (mMethod.mAppType==4&&mMethod.mAppSubType==3){
                    	tmpBit = GetBitmap(R.drawable.sym_keyboard_return,"sym_keyboard_return",skinPathPrefix);
                    }else{
                     	tmpBit = GetBitmap(R.drawable.qwert_weibosend_low,"qwert_weibosend_low",skinPathPrefix);
                    }
        		}
	    	}else if(i==35){
	    		// Key 35 always shows the gray search icon, whatever the state.
	    		tmpBit = GetBitmap(R.drawable.qwerty_search_gray,"qwerty_search_gray",skinPathPrefix);
	    	}else{
	    		// letter and number keys are drawn here completely; only the delete key (36) falls through
	    		if(i!=36){
	        		if(mMethod.mSkinType>0){
	        			Key skinKey = tmpKeys.get(i);
	        			// Key 10 takes the top, gap and height of key 11. These writes change the
	        			// Key objects owned by the keyboard, so the change lasts after this call
	        			// and affects every later draw.
	        			if(i==10){
	        				skinKey.y = tmpKeys.get(11).y;
	        				skinKey.gap = tmpKeys.get(11).gap;
	        				skinKey.height = tmpKeys.get(11).height;
	        			}
		    			// The skin icon for a letter or number cell is chosen by its index alone.
		    			tmpBit = GetQwertyNum(i,skinPathPrefix);
		    			Rect dst = new Rect();
		    			dst.left = skinKey.x;
		    			dst.top = skinKey.y + skinKey.gap;
		    			dst.right = skinKey.x + skinKey.width;
		    			dst.bottom = skinKey.y + skinKey.gap + skinKey.height;
		    			mPaint.setStyle(Paint.Style.FILL);
		    			// setColor also sets the paint's alpha. A translucent mKeyboardColor
		    			// therefore also fades every bitmap drawn afterwards with mPaint.
		    			mPaint.setColor(mMethod.mKeyboardColor);
		    			// The background goes to all three canvases, but the icon at the next line
		    			// goes only to canvas.
		    			if(mNeedDrawBack==1){
			    			canvas.drawRect(dst, mPaint);
			    			backCanvas.drawRect(dst, mPaint);
			    			drawBackCanvas.drawRect(dst, mPaint);
		    				mPaint.setStyle(Paint.Style.STROKE);
			        		canvas.drawBitmap(mKeyQwertyGrid0, skinKey.x, skinKey.y+ skinKey.gap, mPaint);
			        		backCanvas.drawBitmap(mKeyQwertyGrid0, skinKey.x, skinKey.y+ skinKey.gap, mPaint);
			        		drawBackCanvas.drawBitmap(mKeyQwertyGrid0, skinKey.x, skinKey.y+ skinKey.gap, mPaint);
		    			}
		        		// The icon is centered in the cell with integer division. For example, a
		        		// cell 100 wide with a 60 wide icon gives an offset of (100-60)/2 = 20. An
		        		// icon larger than the cell gets a negative offset and spills over its
		        		// edges.
		        		canvas.drawBitmap(tmpBit, skinKey.x +(skinKey.width-tmpBit.getWidth())/2, skinKey.y+ skinKey.gap+ (skinKey.height-tmpBit.getHeight())/2, mPaint);
		        		// Skips the shared tail, which would draw this cell a second time with a
		        		// different background.
		        		continue;
		    		}else{
		    			cellKey = tmpKeys.get(i);
		    			if(i==10){
		    				cellKey.y = tmpKeys.get(11).y;
		    				cellKey.gap = tmpKeys.get(11).gap;
		    				cellKey.height = tmpKeys.get(11).height;
		    			}
						// With mCase other than 0, the small-letter keyboard borrows icons from
						// the big-letter keyboard at the same index. Both keyboards must therefore
						// list their keys in the same order, and every icon must be a
						// BitmapDrawable or the cast throws.
						if(mMethod.mCurKeyboard==mMethod.mAbcSKeyboard){
			    			if(mMethod.mCase==0){
				    			BitmapDrawable tmpDraw = (BitmapDrawable)cellKey.icon;
				    			tmpBit = tmpDraw.getBitmap();
			    			}else{
			    				Key tmpKey = mMethod.mAbcBKeyboard.getKeys().get(i);
			    				BitmapDrawable tmpDraw = (BitmapDrawable)tmpKey.icon;
				    			tmpBit = tmpDraw.getBitmap();
			    			}
			    		}else{
			    			BitmapDrawable tmpDraw = (BitmapDrawable)cellKey.icon;
			    			tmpBit = tmpDraw.getBitmap();
			    		}
				    	Rect dst = new Rect();
		    			dst.left = cellKey.x;
		    			dst.top = cellKey.y + cellKey.gap;
		    			dst.right = cellKey.x + cellKey.width;
		    			dst.bottom = cellKey.y + cellKey.gap + cellKey.height;
		    			mPaint.setStyle(Paint.Style.FILL);
		    			mPaint.setColor(mMethod.mKeyboardColor);
		    			if(mNeedDrawBack==1){
		    			    canvas.drawRect(dst, mPaint);
		    			    backCanvas.drawRect(dst, mPaint);
		    			    drawBackCanvas.drawRect(dst, mPaint);
		    				mPaint.setStyle(Paint.Style.STROKE);
	                        canvas.drawBitmap(mKeyQwertyGrid0, cellKey.x, cellKey.y + cellKey.gap, mPaint);
		                    backCanvas.drawBitmap(mKeyQwertyGrid0, cellKey.x, cellKey.y + cellKey.gap, mPaint);
		                    drawBackCanvas.drawBitmap(mKeyQwertyGrid0, cellKey.x, cellKey.y + cellKey.gap, mPaint);
		    			}
		                canvas.drawBitmap(tmpBit, cellKey.x + (cellKey.width-tmpBit.getWidth())/2, cellKey.y+ cellKey.gap+  (cellKey.height-tmpBit.getHeight())/2, mPaint);
		                continue;
		    		}
	    		}
	    		// Only the delete key, 36, reaches this point.
	    		if(mMethod.mSkinType>0){
	    			if(mMethod.mDensity==1){
	    				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/sym_keyboard_delete.png");
	    			}else{
	    				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/sym_keyboard_delete.png");
	    			}
	    			
	    			if(tmpBit==null){
	    				BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_delete);
	    				tmpBit = back.getBitmap();
	    			}
	    			if(mMethod.mDensity==2)
	    			{
	    				tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	    			}
	    		}else{
	    			BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_delete);
	    			tmpBit = tmpDraw.getBitmap();
	    		}
	    	}
        	// Shared tail for cells 19 and 27 to 36. tmpBit must be non-null by now, because its
        	// size is read below.
        	cellKey = tmpKeys.get(i);

			Rect dst = new Rect();
			dst.left = cellKey.x;
			dst.top = cellKey.y + cellKey.gap ;
			dst.right = cellKey.x + cellKey.width;
			dst.bottom = cellKey.y + cellKey.gap + cellKey.height ;
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mMethod.mKeyboardColor);
			if(mNeedDrawBack==1){
           		canvas.drawRect(dst, mPaint);
           		backCanvas.drawRect(dst, mPaint);
           		drawBackCanvas.drawRect(dst, mPaint);
				mPaint.setStyle(Paint.Style.STROKE);
				
				// Background choice: 32 uses Back3, 27 uses Back5, 36 uses Back7, and every other
				// tail cell uses Back1. Each is drawn unscaled, so it fits only a cell the size of
				// its source key.
				if(i==32){
					canvas.drawBitmap(mKeyQwertyBack3, cellKey.x, cellKey.y+ cellKey.gap, mPaint);
					backCanvas.drawBitmap(mKeyQwertyBack3, cellKey.x, cellKey.y+ cellKey.gap, mPaint);
					drawBackCanvas.drawBitmap(mKeyQwertyBack3, cellKey.x, cellKey.y+ cellKey.gap  , mPaint);
				}else if(i==27){
					canvas.drawBitmap(mKeyQwertyBack5, cellKey.x, cellKey.y+ cellKey.gap , mPaint);
					backCanvas.drawBitmap(mKeyQwertyBack5, cellKey.x, cellKey.y+ cellKey.gap , mPaint);
					drawBackCanvas.drawBitmap(mKeyQwertyBack5, cellKey.x, cellKey.y+ cellKey.gap , mPaint);
				}else if(i==36){
					canvas.drawBitmap(mKeyQwertyBack7, cellKey.x, cellKey.y + cellKey.gap, mPaint);
					backCanvas.drawBitmap(mKeyQwertyBack7, cellKey.x, cellKey.y + cellKey.gap, mPaint);
					drawBackCanvas.drawBitmap(mKeyQwertyBack7, cellKey.x, cellKey.y + cellKey.gap, mPaint);
				}else{
					canvas.drawBitmap(mKeyQwertyBack1, cellKey.x, cellKey.y+ cellKey.gap , mPaint);
					backCanvas.drawBitmap(mKeyQwertyBack1, cellKey.x, cellKey.y+ cellKey.gap , mPaint);
					drawBackCanvas.drawBitmap(mKeyQwertyBack1, cellKey.x, cellKey.y+ cellKey.gap , mPaint);
				}
           	}

			int dstX = cellKey.x + (cellKey.width-tmpBit.getWidth())/2;
			int dstY = cellKey.y + (cellKey.height-tmpBit.getHeight())/2;
			// The icon is centered the same way as the letter cells and is drawn only to canvas.
			canvas.drawBitmap(tmpBit, cellKey.x + (cellKey.width-tmpBit.getWidth())/2, cellKey.y+ cellKey.gap+  (cellKey.height-tmpBit.getHeight())/2 , mPaint);
        }
	}

	/**
	 * Rebuilds mBitmapBackground and installs it as the view background. When mKeyboardBack is
	 * null it also rebuilds the cached key art (mKeyboardBack) and the translucent layer
	 * (mTransBack). Steps run in painting order, so later layers cover earlier ones.
	 */
	void DrawBackground()
	{
		// Uses the service's keyboard height rather than getHeight(), so the bitmaps match the
		// layout height even before this view is measured.
		int height = mMethod.mKeyboardHeight;
		mBitmapBackground = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
    	Bitmap tmpKeyboard = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
    	Bitmap tmpBackground = null;
    	
    	// Three targets while drawing. canvas/tmpKeyboard gets art plus labels.
    	// drawBackCanvas/tmpKeyboardBack gets art only and becomes mKeyboardBack.
    	// backCanvas/tmpBackground gets art plus the side-panel tiles and feeds mTransBack. The
    	// last two exist only on a full redraw and stay null otherwise.
    	int  mNeedDrawBack = 0;
    	Canvas drawBackCanvas = null;
    	Bitmap tmpKeyboardBack = null;
    	Canvas backCanvas = null;
    	if(mKeyboardBack==null)
    	{
    		mNeedDrawBack = 1;
    		tmpKeyboardBack = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
    		drawBackCanvas = new Canvas(tmpKeyboardBack);
    		tmpBackground = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
    		backCanvas = new Canvas(tmpBackground);
    	}
    	Canvas canvas = new Canvas(tmpKeyboard);
    	
    	// Personal skins (1-5) take bundled resources directly, so they need no skin folder. For
    	// mSkinType 0 the name also stays null.
    	String sSkinName=null;
    	if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5)
    	{
    		sSkinName = null;
    	}
    	else if (mMethod.mSkinType==1)//With skin
    	{
    		sSkinName="/blue";	
    	}else if(mMethod.mSkinType==2)
    	{
    		sSkinName="/green";	
    	}
    	else if(mMethod.mSkinType==3)
    	{
    		sSkinName="/pink";	
    	}
    	else if(mMethod.mSkinType==4)
    	{
    		sSkinName="/black";	
    	}
    	//Keyboard background color
		if(mNeedDrawBack==0)
		{
			Paint mPaint = new Paint();
			Rect rect3 = null;
			mPaint.setStyle(Paint.Style.FILL);
			rect3 =  new Rect(0, 0, getWidth(), height);
			mPaint.setColor(0xFFFFFF);
			canvas.drawRect(rect3, mPaint);
		}
		// Full redraw: every layer starts from the same solid mKeyboardColor.
		if(mNeedDrawBack==1)
		{
			Paint mPaint = new Paint();
			Rect rect3 = null;
			
			mPaint.setStyle(Paint.Style.FILL);
			rect3 =  new Rect(0, 0, getWidth(), height);
			mPaint.setColor(mMethod.mKeyboardColor);
			canvas.drawRect(rect3, mPaint);
			backCanvas.drawRect(rect3, mPaint);
			drawBackCanvas.drawRect(rect3, mPaint);
		}
		
		//Draw left button
		if(mNeedDrawBack==1 && 
			(mMethod.mCurKeyboard == mMethod.mAbcKeyboard || 
				mMethod.mCurKeyboard == mMethod.mAbc2Keyboard || 
				mMethod.mCurKeyboard == mMethod.mNumKeyboard))
		{
			Paint mPaint = new Paint();
			Bitmap mGrid;
			// mKeyboardLeftMode: 0 is full width, 1 puts the panel on the left of the keys, and 2
			// puts it on the right. mKeyboardLeftPercent is the key area's share of the width.
			if(mMethod.mKeyboardLeftMode>0)
			{
				if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5)
				{
					if(mPersonalSkinColor==1)//white skin
					{
						mGrid = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left)).getBitmap();   
					}
					else
					{
						mGrid = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left)).getBitmap();   
					}					
				}else
				{
					mGrid = GetBitmap(R.drawable.left, "left", sSkinName);
				}				
				
				// Panel width is the rest of the width. Example: width 480 and percent 80 give
				// 480*20/100 = 96 px at full height.
				mGrid=Bitmap.createScaledBitmap(mGrid, getWidth()*(100-mMethod.mKeyboardLeftPercent)/100, height, false);
				if(mMethod.mKeyboardLeftMode==1)
				{
					// Personal skins on the nine-key layout get a flat color panel instead of the
					// panel bitmap. The style goes back to STROKE afterwards because mPaint is
					// reused for bitmap draws below.
					if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) && mIsQwerty==0)
					{
						mPaint.setColor(mMethod.mKeyboardColor);
						mPaint.setStyle(Paint.Style.FILL);
						canvas.drawRect(new Rect(0, 0, mGrid.getWidth(), mGrid.getHeight()), mPaint);
						drawBackCanvas.drawRect(new Rect(0, 0, mGrid.getWidth(), mGrid.getHeight()), mPaint);
						mPaint.setStyle(Paint.Style.STROKE);
					}else
					{
						canvas.drawBitmap(mGrid, 0, 0, mPaint);
						drawBackCanvas.drawBitmap(mGrid, 0, 0, mPaint);						
					}
					
					// Pull strip art: the _w variant in landscape, the arrow variant otherwise.
					Bitmap pull;
					if(mMethod.mLandscape==1)
					{
						if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
						{
							if(mPersonalSkinColor==1)
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left_w)).getBitmap();
							}else
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left_w)).getBitmap();
							}							
						}else
						{
							pull = GetBitmap(R.drawable.left_w, "left_w", sSkinName);
						}	
						
					}else
					{
						if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
						{
							if(mPersonalSkinColor==1)
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left_arrow)).getBitmap();
							}else
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left_arrow)).getBitmap();
							}	
						}else
						{
							pull = GetBitmap(R.drawable.left_arrow, "left_arrow", sSkinName);
						}	
					}
					// The pull strip is always 1/20 of the width, e.g. 24 px at width 480.
					Bitmap mPull=Bitmap.createScaledBitmap(pull, getWidth()/20, height, false);
					
					// Right-aligned inside the left panel, touching the keys: 96 - 24 = 72 in the
					// 480/80 example.
					canvas.drawBitmap(mPull, getWidth()*(100-mMethod.mKeyboardLeftPercent)/100-mPull.getWidth(), 0, mPaint);
					drawBackCanvas.drawBitmap(mPull, getWidth()*(100-mMethod.mKeyboardLeftPercent)/100-mPull.getWidth(), 0, mPaint);					
					// Above 85 percent the panel is too narrow for the button column, so only the
					// pull strip is drawn.
					if(mMethod.mKeyboardLeftPercent<=85)
					{
						Bitmap mGrid2;
						if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
						{
							if(mPersonalSkinColor==1)
							{
								mGrid2 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left_grid)).getBitmap();
							}else
							{
								mGrid2 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left_grid)).getBitmap();
							}	
						}else
						{
							mGrid2 = GetBitmap(R.drawable.left_grid, "left_grid", sSkinName);
						}	
						
						// The column is 1/5 of the width. From 75 percent on it shrinks to
						// (95-percent)% of the width, which is the panel minus the pull strip.
						// Example: 480 at 80 percent gives 72 = 96 - 24, so the column never
						// covers the strip.
						int iWidth=getWidth()/5;
						if(mMethod.mKeyboardLeftPercent>=75)
							iWidth=getWidth()*(95-mMethod.mKeyboardLeftPercent)/100;
						
						// Four equal rows. Any remainder of height/4 is left at the bottom.
						int iHeight=height/4;
						
						float iScaleX = ((float)iWidth) / mGrid2.getWidth();
						float iScaleY = ((float)iHeight) / mGrid2.getHeight();
						Matrix matrix = new Matrix();
						matrix.postScale(iScaleX, iScaleY);
						// Scales one grid cell to iWidth x iHeight with filtering. The same cell
						// is then drawn in all four rows.
						Bitmap bitmap = Bitmap.createBitmap(mGrid2, 0, 0, mGrid2.getWidth(), mGrid2.getHeight(),
						        matrix, true);
						
						// Row order is fixed: change, hand, small, close. Touch handling elsewhere
						// has to use the same rows.
						for(int i=0;i<4;i++)
						{
							canvas.drawBitmap(bitmap, 0, iHeight*i, mPaint);
							drawBackCanvas.drawBitmap(bitmap, 0, iHeight*i, mPaint);
							// Icon bounds equal the grid cell, so DrawRectBitmap places each icon
							// within its row.
							Rect rect = new Rect(0,iHeight*i,bitmap.getWidth(),(i+1)*iHeight);
							if(i==0)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_change, "white_left_change", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_change, "white_left_change", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_change, "left_change", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_change, "left_change", null, rect, mPaint);
									}
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_change, "left_change", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_change, "left_change", sSkinName, rect, mPaint);
								}							
							}else if(i==1)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_hand, "white_left_hand", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_hand, "white_left_hand", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_hand, "left_hand", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_hand, "left_hand", null, rect, mPaint);
									}								
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_hand, "left_hand", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_hand, "left_hand", sSkinName, rect, mPaint);
								}	
							}else if(i==2)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_small, "white_left_small", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_small, "white_left_small", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_small, "left_small", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_small, "left_small", null, rect, mPaint);
									}	
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_small, "left_small", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_small, "left_small", sSkinName, rect, mPaint);
								}
							}else if(i==3)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_close, "white_left_close", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_close, "white_left_close", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_close, "left_close", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_close, "left_close", null, rect, mPaint);
									}									
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_close, "left_close", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_close, "left_close", sSkinName, rect, mPaint);
								}								
							}
						}
						bitmap.recycle();
					}
					mPull.recycle();
					
				}else if(mMethod.mKeyboardLeftMode==2)
				{
					// Mode 2 mirrors mode 1: the panel starts where the key area ends, at
					// percent*width/100.
					if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) && mIsQwerty==0)
					{
						mPaint.setColor(mMethod.mKeyboardColor);
						mPaint.setStyle(Paint.Style.FILL);
						canvas.drawRect(new Rect(mMethod.mKeyboardLeftPercent*getWidth()/100, 0, mGrid.getWidth(), mGrid.getHeight()), mPaint);
						drawBackCanvas.drawRect(new Rect(mMethod.mKeyboardLeftPercent*getWidth()/100, 0, mGrid.getWidth(), mGrid.getHeight()), mPaint);
						mPaint.setStyle(Paint.Style.STROKE);
					}else
					{
						// The panel bitmap is width*(100-percent)/100 wide, so drawn here it
						// reaches the right edge.
						canvas.drawBitmap(mGrid, mMethod.mKeyboardLeftPercent*getWidth()/100, 0, mPaint);
						drawBackCanvas.drawBitmap(mGrid, mMethod.mKeyboardLeftPercent*getWidth()/100, 0, mPaint);		
					}
					Bitmap pull;
					if(mMethod.mLandscape==1)
					{
						if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
						{
							if(mPersonalSkinColor==1)
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left_w)).getBitmap();
							}else
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left_w)).getBitmap();
							}							
						}else
						{
							pull = GetBitmap(R.drawable.left_w, "left_w", sSkinName);
						}	
						
					}else
					{
						if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
						{
							if(mPersonalSkinColor==1)
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left_arrow)).getBitmap();
							}else
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left_arrow)).getBitmap();
							}	
						}else
						{
							pull = GetBitmap(R.drawable.left_arrow, "left_arrow", sSkinName);
						}	
					}
					Bitmap mPull=Bitmap.createScaledBitmap(pull, getWidth()/20, height, false);
					
					// In mode 2 the pull strip sits at the left edge of the panel, next to the
					// keys.
					canvas.drawBitmap(mPull, mMethod.mKeyboardLeftPercent*getWidth()/100, 0, mPaint);
					drawBackCanvas.drawBitmap(mPull, mMethod.mKeyboardLeftPercent*getWidth()/100, 0, mPaint);	
					if(mMethod.mKeyboardLeftPercent<=85)
					{
						Bitmap mGrid2=null;
						if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5))
						{
							if(mPersonalSkinColor==1)
							{
								mGrid2 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left_grid)).getBitmap();
							}else
							{
								mGrid2 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left_grid)).getBitmap();
							}	
						}else
						{
							mGrid2 = GetBitmap(R.drawable.left_grid, "left_grid", sSkinName);
						}	
						
					    int iWidth=getWidth()/5;
					    if(mMethod.mKeyboardLeftPercent>=75)
						{
							iWidth=getWidth()*(95-mMethod.mKeyboardLeftPercent)/100;
						}
					    int iHeight=height/4;
					    
					    float iScaleX = ((float)iWidth) / mGrid2.getWidth();
				        float iScaleY = ((float)iHeight) / mGrid2.getHeight();
					    Matrix matrix = new Matrix();
						matrix.postScale(iScaleX, iScaleY);
						Bitmap bitmap = Bitmap.createBitmap(mGrid2, 0, 0, mGrid2.getWidth(), mGrid2.getHeight(),
						        matrix, true);
						for(int i=0;i<4;i++)
						{
							// Right-aligned at the far edge of the view. The pull strip is on the
							// opposite side of the panel.
							canvas.drawBitmap(bitmap, getWidth()-iWidth, iHeight*i, mPaint);
							drawBackCanvas.drawBitmap(bitmap, getWidth()-iWidth, iHeight*i, mPaint);
							Rect rect = new Rect(getWidth()-iWidth,iHeight*i,getWidth(),(i+1)*iHeight);
							if(i==0)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_change, "white_left_change", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_change, "white_left_change", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_change, "left_change", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_change, "left_change", null, rect, mPaint);
									}									
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_change, "left_change", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_change, "left_change", sSkinName, rect, mPaint);
								}	
							}else if(i==1)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_hand, "white_left_hand", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_hand, "white_left_hand", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_hand, "left_hand", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_hand, "left_hand", null, rect, mPaint);
									}
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_hand, "left_hand", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_hand, "left_hand", sSkinName, rect, mPaint);
								}	
							}else if(i==2)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_small, "white_left_small", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_small, "white_left_small", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_small, "left_small", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_small, "left_small", null, rect, mPaint);
									}	
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_small, "left_small", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_small, "left_small", sSkinName, rect, mPaint);
								}				
							}else if(i==3)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_close, "white_left_close", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_close, "white_left_close", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_close, "left_close", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_close, "left_close", null, rect, mPaint);
									}									
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_close, "left_close", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_close, "left_close", sSkinName, rect, mPaint);
								}							
							}
						}
						bitmap.recycle();
					}
					mPull.recycle();
				}
				// Recycled only after both modes have finished drawing from it.
				mGrid.recycle();
			}
		}
		
		//Draw left button background
		if(mNeedDrawBack==1 && 
				(mMethod.mCurKeyboard == mMethod.mAbcKeyboard || 
						mMethod.mCurKeyboard == mMethod.mAbc2Keyboard || 
						mMethod.mCurKeyboard == mMethod.mNumKeyboard))
		{
			// Tiles only where the gap between the keyboard width and 19/20 of the view is
			// positive. createScaledBitmap needs a width above zero.
			if((mMethod.mKeyboardLeftMode==1 || mMethod.mKeyboardLeftMode==2) && 
					getWidth()*19/20 - mMethod.mKeyboardWidth > 0)
			{
				Paint mPaint = new Paint();
				Bitmap mGrid;
				int iLeftPos=0;
				if(mMethod.mKeyboardLeftMode==2)
				{
					// Mode 2 tiles begin past the key area and the 1/20 pull strip.
					iLeftPos = mMethod.mKeyboardWidth+getWidth()/20;
				}
				
				// Six tiles of height/6, drawn only into backCanvas. They show up in mTransBack
				// and not in the cached key art.
				Bitmap grid = GetBitmap(R.drawable.left_word_back, "left_word_back", sSkinName);				
				
				mGrid = Bitmap.createScaledBitmap(grid, getWidth()*19/20 - mMethod.mKeyboardWidth, height/6, false);
					
				for(int i=0;i<6;i++)
				{
					backCanvas.drawBitmap(mGrid, iLeftPos, i*height/6, mPaint);
				}
				mGrid.recycle();

			}								
		}	

		//Draw the punctuation column on the left
    	Rect rect = null;
    	// Left column of five punctuation keys on the nine-key keyboards.
    	if (mMethod.mCurKeyboard == mMethod.mAbc2Keyboard || mMethod.mCurKeyboard == mMethod.mAbcKeyboard || 
    			mMethod.mCurKeyboard == mMethod.mNumKeyboard)
    	{
    		// Key 0 sets the top of the key area. Its y is also the height of the candidate strip
    		// above it.
    		List<Keyboard.Key> tmpKeys = getKeyboard().getKeys();
        	Keyboard.Key tmpKey1 = tmpKeys.get(0);        	
        	int iYMix = tmpKey1.y + tmpKey1.gap;
        	int cheight = height - iYMix;
        	int cwidth = getWidth();
        	int theight = cheight/5;
        	// 16.5 percent of the width: 480 px gives 79. In a narrowed mode it is scaled again by
        	// the percent, so 80 percent gives 63.
        	int twidth = (int)(cwidth  * 0.165);
        	
        	//Narrowed keyboard mode
        	if(mMethod.mKeyboardLeftMode == 1 || mMethod.mKeyboardLeftMode == 2)
        	{
        		twidth = mMethod.mKeyboardLeftPercent * twidth / 100;
        	}
        	
        	Bitmap mFuhaoBitmap1;
        	
        	Paint mPaint = new Paint();
    		mPaint.setAntiAlias(true);

    		if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) 
    		{
    			mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
    					.getDrawable(R.drawable.arc_fuhao_0as)).getBitmap(), twidth, theight, false);
    		}
    		else if (mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 
    				|| mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) 
    		{
    			BitmapDrawable back = null;
    			// mPersonalSkinColor must be 0-3 here. back has no other assignment before
    			// getBitmap().
    			if(mPersonalSkinColor==0)
    			{
    				back = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_0));
    			}else if(mPersonalSkinColor==1)
    			{
    				back = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_key_0));
    			}else if(mPersonalSkinColor==2)
    			{
    				back = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.black_key_0));
    			}else if(mPersonalSkinColor==3)
    			{
    				back = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gray_key_0));
    			}
    			mFuhaoBitmap1 = Bitmap.createScaledBitmap(back.getBitmap(), twidth, theight, false);
    		} 
    		else
			{
    			if(mMethod.mSkinType > 0)
        		{
        			// Density 1 reads the drawableh folder of the downloaded skin, other values
        			// read drawable.
        			if(mMethod.mDensity == 1)
        			{
        				mFuhaoBitmap1 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawableh/fuhao_0as.png");
        			}else
        			{
        				mFuhaoBitmap1 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawable/fuhao_0as.png");
        			}        			
        			// A skin folder without this file falls back to the bundled resource.
        			if(mFuhaoBitmap1 == null)
        			{
        				mFuhaoBitmap1 = ((BitmapDrawable) mMethod.mResource
        						.getDrawable(R.drawable.fuhao_0as)).getBitmap();
        			}
        			mFuhaoBitmap1 = Bitmap.createScaledBitmap(mFuhaoBitmap1, twidth, theight, false);        			
        		}
        		else
        		{
        			mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
        					.getDrawable(R.drawable.fuhao_0as)).getBitmap(), twidth, theight, false);     			
        		}
    		}
    		// Five rows of cheight/5. Any remainder is left at the bottom.
    		for(int i = 0; i < 5; ++i)
        	{
    			// Inset 1 px on each side so adjacent columns do not touch.
    			rect = new Rect(1, i*theight+iYMix, twidth-1, i*theight + theight+iYMix);

    			if(mMethod.mKeyboardLeftMode == 1)
    			{
    				// Mode 1 shifts the column right by the panel width. Mode 2 needs no shift
    				// because its panel is on the right.
    				rect.left = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100 + 1;
    				rect.right = twidth-1  + (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100 ;
    			}

    			mPaint.setStyle(Paint.Style.FILL);
    			mPaint.setColor(mMethod.mPinyinColor);
    			
    			// Key art goes to all three layers only on a full redraw. The text labels below go
    			// only to canvas, so the cache never holds labels.
    			if(mNeedDrawBack==1)
    			{
    				canvas.drawBitmap(mFuhaoBitmap1, rect.left, rect.top, mPaint); 
    				backCanvas.drawBitmap(mFuhaoBitmap1, rect.left, rect.top, mPaint);
    				drawBackCanvas.drawBitmap(mFuhaoBitmap1, rect.left, rect.top, mPaint);
    			}
    			mPaint.setStyle(Paint.Style.STROKE);
    			StringBuffer label = new StringBuffer();

    			// Reset on every row, so this column always starts at page 0 after a redraw.
    			mPageIndex = 0;
    			
    			// mAbcKeyboard shows full-width punctuation, mAbc2Keyboard ASCII punctuation, and
    			// the number keyboard its own symbols. Row i gives the character.
    			if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) 
    			{
    				if(mMethod.mCurKeyboard == mMethod.mAbcKeyboard)
    				{
    					if (i == 0)
                    		label.append('，');
                    	else if (i == 1)
                    		label.append('。');
                    	else if (i == 2)
                    		label.append('？');
                    	else if (i == 3)
                    		label.append('！');
                    	else if (i == 4)
                    		label.append('…');
    				}
    				else
    				{
    					if (i == 0)
                    		label.append(',');
                    	else if (i == 1)
                    		label.append('.');
                    	else if (i == 2)
                    		label.append('?');
                    	else if (i == 3)
                    		label.append('@');
                    	else if (i == 4)
                    		label.append("┗┛");
    				}
    					
    			}
    			else
    			{
                	if (i == 0)
                		label.append('@');
                	else if (i == 1)
                		label.append('.');
                	else if (i == 2)
                		label.append('?');
                	else if (i == 3)
                		label.append('!');
                	else if (i == 4)
                		label.append('%');
    			}

    			// Text is one third of the row height. Example: theight 60 gives 20 px text.
    			int iFontHeight = theight/3;
    			mPaint.setTextSize(iFontHeight);
    			int iFontWidth = (int)mPaint.measureText(label.toString());	
    			
    			// Centers the text. With theight 60 and text 20 the baseline is at row top + 60 -
    			// (60-2-20)/2 = row top + 41.
    			canvas.drawText(label.toString(), rect.left + (twidth  - iFontWidth)/2, i * theight + theight - (theight - 2 - iFontHeight) / 2+ iYMix, mPaint);
        	}

        	// Already drawn into every layer that needs it. Nothing keeps a reference past this
        	// call.
        	if(mFuhaoBitmap1.isMutable())
        		mFuhaoBitmap1.recycle();
    	}    	
    	
		//Draw candidate bar
    	if(mNeedDrawBack==1)
    	{
    		int iLogoScale=(int)(height*0.18);
        	int iLogoHeight;
        	List<Keyboard.Key> tmpKeys = getKeyboard().getKeys();
        	// Strip height defaults to the top of the first key row.
        	iLogoHeight = tmpKeys.get(0).y;
        	
        	// A keyboard taller than the standard height uses the fixed candidate line height
        	// instead, so the icons do not grow with it.
        	if(height>mMethod.mKeyboardStandardHeight)
        	{
        		iLogoHeight=mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_line_height);
        	}
        	
        	// Narrowed modes use mKeyboardWidth. Only full-width mode spans the whole view.
        	int width=mMethod.mKeyboardWidth;
        	if(mMethod.mKeyboardLeftMode==0)
        		width=getWidth();
        	int iLeftWidth=0;
        	// Only mode 1 shifts the strip, because only there does the key area start after a
        	// panel.
        	if(mMethod.mKeyboardLeftMode==1)
        	{
        		iLeftWidth = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
        	}  	
        			
    		// Tells the candidate view that one suggestion line is in use.
    		mMethod.mCandidateView.mSuggestLine = 1;
    		
    		Paint mPaint1 = new Paint();
       	 	mPaint1.setAntiAlias(true);
       	 	// The strip background and icons are painted only when m_iPinyinPhase is 0.
       	 	if(mMethod.mGetWord.m_iPinyinPhase == 0)
       	 	{
       	 		mPaint1.setStyle(Paint.Style.FILL);
       	 		mPaint1.setColor(mMethod.mCandBack);
           	 	// The strip covers x = 0..width and y = 0..first key y, before any narrowed-mode
           	 	// adjustment.
           	 	rect = new Rect(0, 0, width, tmpKeys.get(0).y);
           	 	if(mMethod.mKeyboardLeftMode==1)
           	 	{
           	 		rect.left = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
           	 		rect.right = getWidth();
           	 	}else if(mMethod.mKeyboardLeftMode==2)
           	 	{
           	 		rect.left = 0;
           	 		rect.right = mMethod.mKeyboardLeftPercent * getWidth() / 100;
           	 	}
           	 	canvas.drawRect(rect, mPaint1);
           	 	backCanvas.drawRect(rect, mPaint1);
           	 	drawBackCanvas.drawRect(rect, mPaint1);
           	 	mPaint1.setStyle(Paint.Style.STROKE);
           	 	
           	 	// Built once and kept on mCandidateView. Later calls reuse it even if iLogoHeight
           	 	// or the skin changed, until the field is set back to null.
           	 	if(mMethod.mCandidateView.mBitmapClose == null)
           	 	{
           	 		if(mMethod.mCurKeyboard == mMethod.mArcKeyboard)
           	 		{
           	 			if(mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
           	 			{
           	 				Bitmap cBitClose = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc2_default_close)).getBitmap();
           	 				// Keeps the aspect ratio at strip height. Example: a 60x40 source with
           	 				// iLogoHeight 50 gives 60*50/40 = 75 x 50.
           	 				int iScale=cBitClose.getWidth()*iLogoHeight / cBitClose.getHeight(); 	
           	 				mMethod.mCandidateView.mBitmapClose=Bitmap.createScaledBitmap(cBitClose,iScale,iLogoHeight, false);
           	 			}
           	 			else
           	 			{
           	 				Bitmap cBitClose = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc_default_close2)).getBitmap();
           	 				int iScale=cBitClose.getWidth()*iLogoHeight / cBitClose.getHeight(); 	
           	 				mMethod.mCandidateView.mBitmapClose=Bitmap.createScaledBitmap(cBitClose,iScale,iLogoHeight, false);
           	 			}
           	 		}
           	 		else if (mMethod.mPersonalSkin > 0 && mIsQwerty==0) 
           	 		{
           	 			if(mPersonalSkinColor==1)//white skin
           	 			{
           	 				Bitmap cBitClose = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_default_close)).getBitmap();
           	 				
           	 				int iScale=cBitClose.getWidth()*iLogoHeight / cBitClose.getHeight(); 	
           	 				mMethod.mCandidateView.mBitmapClose=Bitmap.createScaledBitmap(cBitClose,iScale,iLogoHeight, false);    					    					
           	 			}else
           	 			{
           	 				Bitmap cBitClose = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.default_close)).getBitmap();
           	 				
           	 				int iScale=cBitClose.getWidth()*iLogoHeight / cBitClose.getHeight(); 	
           	 				mMethod.mCandidateView.mBitmapClose=Bitmap.createScaledBitmap(cBitClose,iScale,iLogoHeight, false);    					    					
           	 			}	         			
           	 		}                
           	 		else
           	 		{
           	 			Bitmap cBitClose = GetBitmap(R.drawable.default_close, "default_close", sSkinName);        		
           	 			int iScale=cBitClose.getWidth()*iLogoHeight / cBitClose.getHeight(); 	
           	 			mMethod.mCandidateView.mBitmapClose=Bitmap.createScaledBitmap(cBitClose,iScale,iLogoHeight, false);            		
           	 		}
           	 		
           	 	}
           	 	if(mMethod.mCandidateView.mBitmapSwitch == null)
           	 	{
           	 		if(mMethod.mCurKeyboard == mMethod.mArcKeyboard)
           	 		{
           	 			if(mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
           	 			{
           	 				Bitmap cSwitch = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc2_default_switch)).getBitmap();
           	 				Matrix matrix = new Matrix();
           	 				// Uniform scale so the height matches iLogoHeight and the width
           	 				// follows the source ratio.
           	 				float scale=(float)iLogoHeight/(float)cSwitch.getHeight();
           	 				matrix.postScale(scale, scale);
           	 				mMethod.mCandidateView.mBitmapSwitch = Bitmap.createBitmap(cSwitch, 0, 0, cSwitch.getWidth(), cSwitch.getHeight(),
           	 						matrix, true);    					
           	 			}
           	 			else
           	 			{
           	 				Bitmap cSwitch = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc_default_switch2)).getBitmap();
           	 				Matrix matrix = new Matrix();
           	 				float scale=(float)iLogoHeight/(float)cSwitch.getHeight();
           	 				matrix.postScale(scale, scale);
           	 				mMethod.mCandidateView.mBitmapSwitch = Bitmap.createBitmap(cSwitch, 0, 0, cSwitch.getWidth(), cSwitch.getHeight(),
           	 						matrix, true);
           	 			}
           	 		}
           	 		else if (mMethod.mPersonalSkin > 0 && mIsQwerty==0) 
           	 		{
           	 			if(mPersonalSkinColor==1)//white skin
           	 			{
           	 				Bitmap cBitClose = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_switch_logo)).getBitmap();
           	 				
           	 				int iScale=cBitClose.getWidth()*iLogoHeight / cBitClose.getHeight(); 	
           	 				mMethod.mCandidateView.mBitmapSwitch=Bitmap.createScaledBitmap(cBitClose,iScale,iLogoHeight, false);  
           	 			}else
           	 			{
           	 				Bitmap cBitClose = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.switch_logo)).getBitmap();
           	 				
           	 				int iScale=cBitClose.getWidth()*iLogoHeight / cBitClose.getHeight(); 	
           	 				mMethod.mCandidateView.mBitmapSwitch=Bitmap.createScaledBitmap(cBitClose,iScale,iLogoHeight, false);  
           	 			}
           	 		}                
           	 		else
           	 		{
           	 			Bitmap cBitClose = GetBitmap(R.drawable.switch_logo, "switch_logo", sSkinName);						
           	 			Matrix matrix = new Matrix();
           	 			float scale=(float)iLogoHeight/cBitClose.getHeight();
           	 			matrix.postScale(scale, scale);
           	 			mMethod.mCandidateView.mBitmapSwitch = Bitmap.createBitmap(cBitClose, 0, 0, cBitClose.getWidth(), cBitClose.getHeight(),
           	 					matrix, true);                        		
           	 		}
           	 	}
           	 	int iCheckX=0;
           	 	if(mMethod.mKeyboardLeftMode==2)
           	 		iCheckX=(100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
           	 	// Close icon is right-aligned at the end of the key area: iLeftWidth + width -
           	 	// icon width.
           	 	canvas.drawBitmap(mMethod.mCandidateView.mBitmapClose, iLeftWidth+width-mMethod.mCandidateView.mBitmapClose.getWidth(),
           	 			0, mPaint1);
           	 	drawBackCanvas.drawBitmap(mMethod.mCandidateView.mBitmapClose, iLeftWidth+width-mMethod.mCandidateView.mBitmapClose.getWidth(),
           	 			0, mPaint1);
           	 	
           	 	int iDrawX=0;
           	 	// Switch icon is left-aligned at the start of the key area. It is shifted by the
           	 	// panel only in mode 1.
           	 	if(mMethod.mKeyboardLeftMode==1)
           	 		iDrawX=(100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
           	 	
           	 	canvas.drawBitmap(mMethod.mCandidateView.mBitmapSwitch, iDrawX, 0, mPaint1);
           	 	drawBackCanvas.drawBitmap(mMethod.mCandidateView.mBitmapSwitch, iDrawX, 0, mPaint1);
       	 	}

    	}
    	
    	//Draw the keys
    	if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard || 
    			mMethod.mCurKeyboard == mMethod.mNumKeyboard)
    	{
    		// One paint is reused for every key. Its color filter is cleared after each key so
    		// tints do not carry over.
    		Paint mPaint = new Paint();
    		mPaint.setAntiAlias(true);
    		
    		// The indices used below go up to 21, so the keyboard must have at least 22 keys in
    		// this order.
    		List<Keyboard.Key> tmpKeys = getKeyboard().getKeys();
        	Keyboard.Key tmpKey1 = tmpKeys.get(0);        	
        	int iYMix = tmpKey1.y + tmpKey1.gap;
        	int cheight = height - iYMix;
        	int cwidth = getWidth();
        	int theight = cheight/5;
        	int twidth = (int)(cwidth  * 0.165);
        	// Narrowed keyboard mode
        	if(mMethod.mKeyboardLeftMode == 1 || mMethod.mKeyboardLeftMode == 2)
        	{
        		twidth = mMethod.mKeyboardLeftPercent * twidth / 100;
        	}
        	
        	Rect rect1 = new Rect(0, 0, twidth, height);
        	

        	if(mMethod.mKeyboardLeftMode == 1)
        	{
        		rect1.left = ((100 - mMethod.mKeyboardLeftPercent) * mMethod.mKeyboardWidth / 100) ;
        	}

			int iSpaceHeight=cheight*60/220;
			Bitmap mAbcBack = null;
			if(mNeedDrawBack==1)
			{
				// All nine letter keys use art sized from key 1, which assumes they share key 1's
				// size.
				Keyboard.Key tmpKey = tmpKeys.get(1);
				//Back for the letter keys
				if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5)
				{
					if(mPersonalSkinColor == 0)
					{
						mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
					}else if(mPersonalSkinColor == 1)
					{
						mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.white_grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
					}else if(mPersonalSkinColor == 2)
					{
						mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.black_grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
					}else if(mPersonalSkinColor == 3)
					{
						mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.gray_grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
					}
					
				}else
				{
					// Downloaded skin first, bundled grid_0 when the file is missing.
					if(mMethod.mSkinType > 0)
	        		{
	        			if(mMethod.mDensity == 1)
	        			{
	        				mAbcBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawableh/grid_0.png");
	        			}else
	        			{
	        				mAbcBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawable/grid_0.png");
	        			}	        			
	        			if(mAbcBack == null)
	        			{
	        				mAbcBack = ((BitmapDrawable) mMethod.mResource
	        						.getDrawable(R.drawable.grid_0)).getBitmap();
	        			}
	        			mAbcBack = Bitmap.createScaledBitmap(mAbcBack, tmpKey.width, tmpKey.height, false);	        			
	        		}
	        		else
	        		{
	        			mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);  			
	        		}
				}
			}	
			// i maps to keys 1-3, 6-8 and 11-13, the middle three keys of the first three five-key
			// rows. i is also the label index (abc1..abc9, num1..num9).
			for(int i = 0; i < 9; i++)
        	{
				int nIndex=0;
				if(i==0)
					nIndex=1;
				else if(i==1)
					nIndex=2;
				else if(i==2)
					nIndex=3;
				else if(i==3)
					nIndex=6;
				else if(i==4)
					nIndex=7;
				else if(i==5)
					nIndex=8;
				else if(i==6)
					nIndex=11;
				else if(i==7)
					nIndex=12;
				else if(i==8)
					nIndex=13;
				
				Keyboard.Key tmpK = tmpKeys.get(nIndex);
				if(mNeedDrawBack==1)
				{
					// Centers the art on the key. The gap is added to y so art lines up with where
					// the key is hit.
					canvas.drawBitmap(mAbcBack, tmpK.x+(tmpK.width-mAbcBack.getWidth())/2, 
							tmpK.y+tmpK.gap+(tmpK.height-mAbcBack.getHeight())/2, mPaint);
					backCanvas.drawBitmap(mAbcBack, tmpK.x+(tmpK.width-mAbcBack.getWidth())/2, 
							tmpK.y+tmpK.gap+(tmpK.height-mAbcBack.getHeight())/2, mPaint);
					drawBackCanvas.drawBitmap(mAbcBack, tmpK.x+(tmpK.width-mAbcBack.getWidth())/2, 
							tmpK.y+tmpK.gap+(tmpK.height-mAbcBack.getHeight())/2, mPaint);
				}
				
				// Tints are set only for personal skins. The key art above has already been drawn,
				// so only the label gets the filter.
				if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5))
				{
					if(mPersonalSkinColor==1)//white skin
	        		{
	        			// use setRotate to tint the icons for the white skin
	        			android.graphics.ColorMatrix cm = new android.graphics.ColorMatrix();
	          			// Rotates hue by 90 degrees about the green axis, which recolors the
	          			// labels for the white skin.
	          			cm.setRotate(1, 90);
	          			mPaint.setColorFilter(new ColorMatrixColorFilter(cm));	
	        		}else if(mPersonalSkinColor==2 || mPersonalSkinColor==3)
	        		{
	        			// brighten the icons for the dark skins
	          			android.graphics.ColorMatrix cm = new android.graphics.ColorMatrix(); 
	          			ColorMatrix cMatrix = new ColorMatrix();
	          			// The offset column is in 0-255 units, so +400 saturates R, G and B to
	          			// 255. Labels come out white on the dark skins while alpha is kept.
	          			int iBrightness=400;
	          			float data[] = new float[] {
	          					1, 0, 0, 0, iBrightness,
	          					0, 1, 0, 0, iBrightness,
	          					0, 0, 1, 0, iBrightness,
	          					0, 0, 0, 1, 0 
	          					};
	          			cMatrix.set(data); 
	          			mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
	        		}
				}

				//Draw abc/num key labels
				if(mMethod.mCurKeyboard == mMethod.mAbcKeyboard)
				{
					Bitmap tmpBit = null;
					if (i == 0)
						tmpBit = GetBitmap(R.drawable.abc1, "abc1", sSkinName);	
					else if (i == 1)
						tmpBit = GetBitmap(R.drawable.abc2, "abc2", sSkinName);	
					else if (i == 2)
						tmpBit = GetBitmap(R.drawable.abc3, "abc3", sSkinName);	
					else if (i == 3)
						tmpBit = GetBitmap(R.drawable.abc4, "abc4", sSkinName);	
					else if (i == 4)
						tmpBit = GetBitmap(R.drawable.abc5, "abc5", sSkinName);	
					else if (i == 5)
						tmpBit = GetBitmap(R.drawable.abc6, "abc6", sSkinName);	
					else if (i == 6)
						tmpBit = GetBitmap(R.drawable.abc7, "abc7", sSkinName);	
					else if (i == 7)
						tmpBit = GetBitmap(R.drawable.abc8, "abc8", sSkinName);	
					else if (i == 8)
						tmpBit = GetBitmap(R.drawable.abc9, "abc9", sSkinName);
					canvas.drawBitmap(tmpBit, tmpK.x+(tmpK.width-tmpBit.getWidth())/2, 
							tmpK.y+tmpK.gap+(tmpK.height-tmpBit.getHeight())/2, mPaint);
				}
				//123
				else if(mMethod.mCurKeyboard == mMethod.mNumKeyboard)
				{
					Bitmap tmpBit = null;
					if (i == 0)
						tmpBit = GetBitmap(R.drawable.num1, "num1", sSkinName);	
					else if (i == 1)
						tmpBit = GetBitmap(R.drawable.num2, "num2", sSkinName);	
					else if (i == 2)
						tmpBit = GetBitmap(R.drawable.num3, "num3", sSkinName);	
					else if (i == 3)
						tmpBit = GetBitmap(R.drawable.num4, "num4", sSkinName);	
					else if (i == 4)
						tmpBit = GetBitmap(R.drawable.num5, "num5", sSkinName);	
					else if (i == 5)
						tmpBit = GetBitmap(R.drawable.num6, "num6", sSkinName);	
					else if (i == 6)
						tmpBit = GetBitmap(R.drawable.num7, "num7", sSkinName);	
					else if (i == 7)
						tmpBit = GetBitmap(R.drawable.num8, "num8", sSkinName);	
					else if (i == 8)
						tmpBit = GetBitmap(R.drawable.num9, "num9", sSkinName);
					canvas.drawBitmap(tmpBit, tmpK.x+(tmpK.width-tmpBit.getWidth())/2, 
							tmpK.y+tmpK.gap+(tmpK.height-tmpBit.getHeight())/2, mPaint);
				}
				//ABC
				else if(mMethod.mCurKeyboard == mMethod.mAbc2Keyboard)
				{
					// On mAbc2Keyboard only the first key shows the digit-1 art. The other eight
					// keep the letter art.
					if(nIndex==1)
					{
						Bitmap tmpBit = GetBitmap(R.drawable.num1, "num1", sSkinName);	
						canvas.drawBitmap(tmpBit, tmpK.x+(tmpK.width-tmpBit.getWidth())/2, 
								tmpK.y+tmpK.gap+(tmpK.height-tmpBit.getHeight())/2, mPaint);
					}else
					{
						Bitmap tmpBit = null;
						if (i == 0)
							tmpBit = GetBitmap(R.drawable.abc1, "abc1", sSkinName);	
						else if (i == 1)
							tmpBit = GetBitmap(R.drawable.abc2, "abc2", sSkinName);	
						else if (i == 2)
							tmpBit = GetBitmap(R.drawable.abc3, "abc3", sSkinName);	
						else if (i == 3)
							tmpBit = GetBitmap(R.drawable.abc4, "abc4", sSkinName);	
						else if (i == 4)
							tmpBit = GetBitmap(R.drawable.abc5, "abc5", sSkinName);	
						else if (i == 5)
							tmpBit = GetBitmap(R.drawable.abc6, "abc6", sSkinName);	
						else if (i == 6)
							tmpBit = GetBitmap(R.drawable.abc7, "abc7", sSkinName);	
						else if (i == 7)
							tmpBit = GetBitmap(R.drawable.abc8, "abc8", sSkinName);	
						else if (i == 8)
							tmpBit = GetBitmap(R.drawable.abc9, "abc9", sSkinName);
						canvas.drawBitmap(tmpBit, tmpK.x+(tmpK.width-tmpBit.getWidth())/2, 
								tmpK.y+tmpK.gap+(tmpK.height-tmpBit.getHeight())/2, mPaint);
					}
				}
				
				// Cleared after the label. Otherwise the next key's art, drawn with the same
				// paint, would be tinted.
				mPaint.setColorFilter(null);
        	}
			// The letter key art is not needed after the loop.
			if(mAbcBack!=null && mAbcBack.isMutable())
				mAbcBack.recycle();
			
			// Art for the right-hand column keys 4, 9 and 14, sized from key 4.
			Bitmap mKeyBitmap1 = null;
			if(mNeedDrawBack==1)
			{
				Keyboard.Key tmpKey = tmpKeys.get(4);
				if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5)
				{
					BitmapDrawable back = null;
					if(mPersonalSkinColor == 0)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.key_0));
					}else if(mPersonalSkinColor == 1)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.white_key_0));
					}else if(mPersonalSkinColor == 2)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.black_key_0));
					}else if(mPersonalSkinColor == 3)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.gray_key_0));
					}
					mKeyBitmap1 = Bitmap.createScaledBitmap(back.getBitmap(), tmpKey.width, tmpKey.height, false);
											
				}else 
				{
					if(mMethod.mSkinType > 0)
	        		{
	        			if(mMethod.mDensity == 1)
	        			{
	        				mKeyBitmap1 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawableh/key_0.png");
	        			}else
	        			{
	        				mKeyBitmap1 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawable/key_0.png");
	        			}	        			
	        			if(mKeyBitmap1 == null)
	        			{
	        				mKeyBitmap1 = ((BitmapDrawable) mMethod.mResource
	        						.getDrawable(R.drawable.key_0)).getBitmap();
	        			}
	        			mKeyBitmap1 = Bitmap.createScaledBitmap(mKeyBitmap1, tmpKey.width, tmpKey.height, false);        			
	        		}
	        		else
	        		{
	        			mKeyBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
	        					.getDrawable(R.drawable.key_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
	        		}
				}									
			}

			Bitmap mKeyBitmap3 = null;
			if(mNeedDrawBack==1)
			{
				// Art for key 21 only.
				Keyboard.Key tmpKey = tmpKeys.get(21);				
				if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5)
				{
					BitmapDrawable back = null;
					if(mPersonalSkinColor == 0)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.key_0));
					}else if(mPersonalSkinColor == 1)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.white_key_0));
					}else if(mPersonalSkinColor == 2)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.black_key_0));
					}else if(mPersonalSkinColor == 3)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.gray_key_0));
					}
					mKeyBitmap3 = Bitmap.createScaledBitmap(back.getBitmap(), tmpKey.width, tmpKey.height, false);
				}else
				{
					if(mMethod.mSkinType > 0)
	        		{
	        			if(mMethod.mDensity == 1)
	        			{
	        				mKeyBitmap3 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawableh/key_2.png");
	        			}else
	        			{
	        				mKeyBitmap3 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawable/key_2.png");
	        			}       			
	        			if(mKeyBitmap3 == null)
	        			{
	        				mKeyBitmap3 = ((BitmapDrawable) mMethod.mResource
	        						.getDrawable(R.drawable.key_2)).getBitmap();
	        			}
	        			mKeyBitmap3 = Bitmap.createScaledBitmap(mKeyBitmap3, tmpKey.width, tmpKey.height, false);        			
	        		}
	        		else
	        		{
	        			mKeyBitmap3 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
	        					.getDrawable(R.drawable.key_2)).getBitmap(), tmpKey.width, tmpKey.height, false);     			
	        		}
				}			
			}

			Bitmap mKeyBitmap5 = null;
			if(mNeedDrawBack==1)
			{
				// Art for key 18. Personal skins use the grid art here, while other skins use
				// key_4.
				Keyboard.Key tmpKey = tmpKeys.get(18);				
				if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5)
				{
					BitmapDrawable back = null;
					if(mPersonalSkinColor == 0)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.grid_0));
					}else if(mPersonalSkinColor == 1)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.white_grid_0));
					}else if(mPersonalSkinColor == 2)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.black_grid_0));
					}else if(mPersonalSkinColor == 3)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.gray_grid_0));
					}
					mKeyBitmap5 = Bitmap.createScaledBitmap(back.getBitmap(), tmpKey.width, tmpKey.height, false);
					
					
				}else
				{
					if(mMethod.mSkinType > 0)
	        		{
	        			if(mMethod.mDensity == 1)
	        			{
	        				mKeyBitmap5 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawableh/key_4.png");
	        			}else
	        			{
	        				mKeyBitmap5 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawable/key_4.png");
	        			}         			
	        			if(mKeyBitmap5 == null)
	        			{
	        				mKeyBitmap5 = ((BitmapDrawable) mMethod.mResource
	        						.getDrawable(R.drawable.key_4)).getBitmap();
	        			}
	        			mKeyBitmap5 = Bitmap.createScaledBitmap(mKeyBitmap5, tmpKey.width, tmpKey.height, false);        			
	        		}
	        		else
	        		{
	        			mKeyBitmap5 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
	        					.getDrawable(R.drawable.key_4)).getBitmap(), tmpKey.width, tmpKey.height, false);	        			
	        		}
				}				
			}

			Bitmap mKeyBitmap7 = null;
			if(mNeedDrawBack==1)
			{
				// Art for the remaining bottom keys (16, 17, 19, 20), sized from key 16.
				Keyboard.Key tmpKey = tmpKeys.get(16);			
				if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5)
				{
					BitmapDrawable back = null;
					if(mPersonalSkinColor == 0)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.key_0));
					}else if(mPersonalSkinColor == 1)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.white_key_0));
					}else if(mPersonalSkinColor == 2)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.black_key_0));
					}else if(mPersonalSkinColor == 3)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.gray_key_0));
					}
					mKeyBitmap7 = Bitmap.createScaledBitmap(back.getBitmap(), tmpKey.width, tmpKey.height, false);
				}else
				{
					if(mMethod.mSkinType > 0)
	        		{
	        			if(mMethod.mDensity == 1)
	        			{
	        				mKeyBitmap7 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawableh/key_6.png");
	        			}else
	        			{
	        				mKeyBitmap7 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawable/key_6.png");
	        			}        			
	        			if(mKeyBitmap7 == null)
	        			{
	        				mKeyBitmap7 = ((BitmapDrawable) mMethod.mResource
	        						.getDrawable(R.drawable.key_6)).getBitmap();
	        			}
	        			mKeyBitmap7 = Bitmap.createScaledBitmap(mKeyBitmap7, tmpKey.width, tmpKey.height, false);        			
	        		}
	        		else
	        		{
	        			mKeyBitmap7 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
	        					.getDrawable(R.drawable.key_6)).getBitmap(), tmpKey.width, tmpKey.height, false);
	        		}
				}
								
			}
			//Draw function keys
			if(mMethod.mCurKeyboard == mMethod.mAbc2Keyboard)
			{
				// Function keys in draw order: 4, 9, 14 on the right column, then 21, 19, 18, 17,
				// 16, 20 on the bottom.
				for(int i = 0; i < 9; i++)
	        	{
					int nIndex=0;
					if(i==0)
						nIndex=4;
					else if(i==1)
						nIndex=9;
					else if(i==2)
						nIndex=14;
					else if(i==3)
						nIndex=21;
					else if(i==4)
						nIndex=19;
					else if(i==5)
						nIndex=18;
					else if(i==6)
						nIndex=17;
					else if(i==7)
						nIndex=16;
					else if(i==8)
						nIndex=20;
					
					Keyboard.Key tmpK = tmpKeys.get(nIndex);
					
					rect = new Rect(tmpK.x, tmpK.y+ tmpK.gap, tmpK.x+tmpK.width , tmpK.y+ tmpK.gap+tmpK.height);

					mPaint.setStyle(Paint.Style.FILL);
					if(mNeedDrawBack==1)
					{
						// i 0-2 use mKeyBitmap1, i 3 uses mKeyBitmap3, i 5 uses mKeyBitmap5, and
						// every other key uses mKeyBitmap7.
						if(i<3)
						{
							canvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
							backCanvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
							drawBackCanvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
						}else if(i==3)
						{
							canvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
							backCanvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
							drawBackCanvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
						}else if(i==5)
						{
							canvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
							backCanvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
							drawBackCanvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
						}else
						{
							canvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
							backCanvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
							drawBackCanvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
						}
						
					}
					

					if(i==0)
					{
						Bitmap tmpBit;
						// White skin first, then any other personal skin with the plain bundled
						// icon, then the downloaded skin.
						if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
		   				{
							tmpBit = ((BitmapDrawable) mMethod.mResource
									.getDrawable(R.drawable.white_shanchuas)).getBitmap();
						}
		   				else if (mMethod.mPersonalSkin>0)
		   				{
							tmpBit = ((BitmapDrawable) mMethod.mResource
									.getDrawable(R.drawable.shanchuas)).getBitmap();
						}
		                else
		                {
		                	tmpBit = GetBitmap(R.drawable.shanchuas, "shanchuas", sSkinName);                	   
		               	}
						int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
						int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
						canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
					}						
					else if(i==1)
					{
						// This pairing of mAppType with mIsQQSend or mIsQQSend2 decides the icon
						// on the second right-column key. The same test is repeated on
						// mAbcKeyboard.
						if(((mMethod.mAppType==1 && mMethod.mIsQQSend==1) || ((mMethod.mAppType==3 || mMethod.mAppType==6 || mMethod.mAppType==9 || mMethod.mAppType==10 || mMethod.mAppType==11) && mMethod.mIsQQSend2==1)))
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_fuhao123as)).getBitmap();	
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.fuhao123as, "fuhao123as", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}else
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.fuhao123as)).getBitmap();	
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.fuhao123as, "fuhao123as", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}
					}						
					else if(i==2)
					{
						if(mActionLabel==1)
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.searchicon)).getBitmap();	
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.searchicon, "searchicon", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}else
						{
							//Enter key
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_huicheas)).getBitmap();	
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.huicheas, "huicheas", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
						}										
					}						
					else if(i==3)
					{
						//Edit box
						Bitmap tmpBit;						
						if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
		   				{
							tmpBit = ((BitmapDrawable) mMethod.mResource
									.getDrawable(R.drawable.white_s_bianjias)).getBitmap();	
						}
		                else
		                {
		                	tmpBit = GetBitmap(R.drawable.eng_bianji, "eng_bianji", sSkinName);                	   
		               	}
						int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
						int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
						canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);								
					}						
					else if(i==4)
					{
						//重
						Bitmap tmpBit = GetBitmap(R.drawable.zhong2, "zhong2", sSkinName);								
						int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
						int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
						canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
					}						
					else if(i==5)
					{
						//0
						Bitmap tmpBit;						
						if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
		   				{
							tmpBit = ((BitmapDrawable) mMethod.mResource
									.getDrawable(R.drawable.white_num0)).getBitmap();	
						}
		                else
		                {
		                	tmpBit = GetBitmap(R.drawable.num0, "num0", sSkinName);                	   
		               	}
						int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
						int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
						canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
					}						
					else if(i==6)
					{
						// mT9 0 and nonzero show different layout-toggle art.
						if(mMethod.mT9==0)
						{
							Bitmap tmpBit = GetBitmap(R.drawable.eng1_1as, "eng1_1as", sSkinName);								
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}else
						{
							Bitmap tmpBit = GetBitmap(R.drawable.eng1_2as, "eng1_2as", sSkinName);								
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}
					}						
					else if(i==7)
					{
						// ABC abc Abc						
						if(mMethod.mCase==0)
						{
							// mCase 0, 1 and 2 each have their own art. Any other value leaves
							// this key without a label.
							Bitmap tmpBit = GetBitmap(R.drawable.eng1_3, "eng1_3", sSkinName);							
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}else if(mMethod.mCase==1)
						{
							Bitmap tmpBit = GetBitmap(R.drawable.eng1_4, "eng1_4", sSkinName);							
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}else if(mMethod.mCase==2)
						{
							Bitmap tmpBit = GetBitmap(R.drawable.eng1_5, "eng1_5", sSkinName);							
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}
					}						
					else if(i==8)
					{
						//Symbol						
						Bitmap tmpBit;						
						if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
		   				{
							tmpBit = ((BitmapDrawable) mMethod.mResource
									.getDrawable(R.drawable.white_s123as)).getBitmap();	
						}
		                else
		                {
		                	tmpBit = GetBitmap(R.drawable.s123as, "s123as", sSkinName);                	   
		               	}
						int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
						int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
						canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);		
					}
					mPaint.setColorFilter(null);  
	        	}												
			}else
			{
				// Same key indices and art choice as the mAbc2Keyboard loop. Labels differ per
				// keyboard.
				for(int i = 0; i < 9; i++)
	        	{
					int nIndex=0;
					if(i==0)
						nIndex=4;
					else if(i==1)
						nIndex=9;
					else if(i==2)
						nIndex=14;
					else if(i==3)
						nIndex=21;
					else if(i==4)
						nIndex=19;
					else if(i==5)
						nIndex=18;
					else if(i==6)
						nIndex=17;
					else if(i==7)
						nIndex=16;
					else if(i==8)
						nIndex=20;
					
					Keyboard.Key tmpK = tmpKeys.get(nIndex);
					
					rect = new Rect(tmpK.x, tmpK.y+ tmpK.gap, tmpK.x+tmpK.width , tmpK.y+ tmpK.gap+tmpK.height);
					if(mMethod.mCurKeyboard == mMethod.mAbcKeyboard)
					{
						mPaint.setStyle(Paint.Style.FILL);
						if(mNeedDrawBack==1)
						{
							if(i<3)
							{
								canvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
							}else if(i==3)
							{
								canvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
							}else if(i==5)
							{
								canvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
							}else
							{
								canvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
							}
							
						}
						

						if(i==0)
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_shanchuas)).getBitmap();
							}
			   				else if (mMethod.mPersonalSkin>0)
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.shanchuas)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.shanchuas, "shanchuas", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}						
						else if(i==1)
						{
							// Only the first matching branch applies. Later app-type branches are
							// reached only when the earlier conditions fail.
							if((mMethod.mAppType==1 && mMethod.mIsQQSend==1) || ((mMethod.mAppType==3 || mMethod.mAppType==6 || mMethod.mAppType==9 || mMethod.mAppType==10 || mMethod.mAppType==11) && mMethod.mIsQQSend2==1))
							{
								Bitmap tmpBit;
								if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
				   				{
									tmpBit = ((BitmapDrawable) mMethod.mResource
											.getDrawable(R.drawable.white_newsend)).getBitmap();
								}
				   				else if (mMethod.mPersonalSkin>0)
				   				{
									tmpBit = ((BitmapDrawable) mMethod.mResource
											.getDrawable(R.drawable.newsend)).getBitmap();
								}
				                else
				                {
				                	tmpBit = GetBitmap(R.drawable.newsend, "newsend", sSkinName);                	   
				               	}
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
							}
							else if(mMethod.mGetWord.m_iPinyinPhase == 0 && ((mMethod.mAppType == 4) || 
									(mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 4) || mMethod.mAppType == 7) && 
									mMethod.mWeiboSwitch == 0)
							{
								// mShowShan140 nonzero replaces the send art with del_140.
								if(mMethod.mShowShan140 == 0)
								{
									if(mMethod.mAppSubType==3)
									{
										Bitmap tmpBit = GetBitmap(R.drawable.newconfirm, "newconfirm", sSkinName);										
										canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
			    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
				        						- tmpBit.getHeight() / 2, mPaint);
									}else
									{
										Bitmap tmpBit = GetBitmap(R.drawable.newweibo, "newweibo", sSkinName);										
										canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
			    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
				        						- tmpBit.getHeight() / 2, mPaint);
									}	        								
								}
								else
								{
									Bitmap tmpBit = GetBitmap(R.drawable.del_140, "del_140", sSkinName);										
									canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
		    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
			        						- tmpBit.getHeight() / 2, mPaint);
								}	        							
								
							}
							else if(mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 5 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 5)) && mMethod.mWeiboSwitch == 0)
							{	        								
								Bitmap tmpBit = GetBitmap(R.drawable.kongjiansend, "kongjiansend", sSkinName);								
								canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
	    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
		        						- tmpBit.getHeight() / 2, mPaint);
								
							}
							else if(mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 8 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 8)) && mMethod.mWeiboSwitch == 0)
							{
								Bitmap tmpBit = GetBitmap(R.drawable.renrensend, "renrensend", sSkinName);								
								canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
	    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
		        						- tmpBit.getHeight() / 2, mPaint);
								
							}
							else if(mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 15 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 15)) && mMethod.mWeiboSwitch == 0)
							{
								Bitmap tmpBit = GetBitmap(R.drawable.sendtieba, "sendtieba", sSkinName);								
								canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
	    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
		        						- tmpBit.getHeight() / 2, mPaint);
								
							}
							else if(mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 7 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 7)) && mMethod.mWeiboSwitch == 0)
							{
								Bitmap tmpBit = GetBitmap(R.drawable.newweibo, "newweibo", sSkinName);								
								canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
	    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
		        						- tmpBit.getHeight() / 2, mPaint);
								
							}
							else
							{										
								Bitmap tmpBit;
								if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
				   				{
									tmpBit = ((BitmapDrawable) mMethod.mResource
											.getDrawable(R.drawable.arc_num_pull_confirm)).getBitmap();
								}
				                else
				                {
				                	tmpBit = GetBitmap(R.drawable.newconfirm, "newconfirm", sSkinName);                	   
				               	}
								canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
	    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
		        						- tmpBit.getHeight() / 2, mPaint);
							}		        							        						
						}						
						else if(i==2)
						{
							if(mActionLabel==1)
							{
								Bitmap tmpBit;
								if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
				   				{
									tmpBit = ((BitmapDrawable) mMethod.mResource
											.getDrawable(R.drawable.searchicon)).getBitmap();	
								}
				                else
				                {
				                	tmpBit = GetBitmap(R.drawable.searchicon, "searchicon", sSkinName);                	   
				               	}
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
							}else
							{
								//Enter key
								Bitmap tmpBit;
								if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
				   				{
									tmpBit = ((BitmapDrawable) mMethod.mResource
											.getDrawable(R.drawable.white_huicheas)).getBitmap();	
								}
				                else
				                {
				                	tmpBit = GetBitmap(R.drawable.huicheas, "huicheas", sSkinName);                	   
				               	}
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
							}										
						}						
						else if(i==3)
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.arc_num_pull_quanshan2)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.quanshanas, "quanshanas", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);								
						}						
						else if(i==4)
						{
							// mWordState 0, 1 and 2 choose the art. Other values draw no label.
							if(mMethod.mWordState==0)
							{
								Bitmap tmpBit;
								if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
				   				{
									tmpBit = ((BitmapDrawable) mMethod.mResource
											.getDrawable(R.drawable.white_zhongas)).getBitmap();
								}
				                else
				                {
				                	tmpBit = GetBitmap(R.drawable.zhongas, "zhongas", sSkinName);                	   
				               	}
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
							}else if(mMethod.mWordState==1)
							{										
								Bitmap tmpBit = GetBitmap(R.drawable.mas2, "mas2", sSkinName);								
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
							}else if(mMethod.mWordState==2)
							{										
								Bitmap tmpBit = GetBitmap(R.drawable.tran2, "tran2", sSkinName);								
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
							}								
						}						
						else if(i==5)
						{
							//空格
							if(mMethod.mGetWord.m_iPinyinPhase == 1)
							{
								// m_iPinyinPhase 1 uses the alternate space art.
								Bitmap tmpBit = GetBitmap(R.drawable.konggeas1, "konggeas1", sSkinName);
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
							}
							else
							{
								Bitmap tmpBit;
								if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
				   				{
									tmpBit = ((BitmapDrawable) mMethod.mResource
											.getDrawable(R.drawable.white_konggeas)).getBitmap();
								}
				                else
				                {
				                	tmpBit = GetBitmap(R.drawable.konggeas, "konggeas", sSkinName);                	   
				               	}
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
							}
								
						}						
						else if(i==6)
						{
							//Edit box
							ExtractedTextRequest request = new ExtractedTextRequest();
							ExtractedText text = null;								
							int iLenOri = 0; 
							if(mMethod.mIC != null)
							{
								text = mMethod.mIC.getExtractedText(request, 0);
								if(text != null && text.text != null)
									iLenOri = text.text.length();
							}
							Bitmap tmpBit; 
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_s_bianjias)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.s_bianjias, "s_bianjias", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							if(mMethod.mWeiboState == 1)
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);									
							else
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);									
						}						
						else if(i==7)
						{
							Bitmap tmpBit;	
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_gongneng)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.gongneng, "gongneng", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);		
						}						
						else if(i==8)
						{
							//Symbol
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_s123as)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.s123as, "s123as", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);							
						}
					}					
					else if(mMethod.mCurKeyboard == mMethod.mNumKeyboard)
					{
						mPaint.setStyle(Paint.Style.FILL);
						if(mNeedDrawBack==1)
						{
							if(i<3)
							{
								canvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
							}else if(i==3)
							{
								canvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
							}else if(i==5)
							{
								canvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
							}else
							{
								canvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
							}
							
						}
						

						if(i==0)
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_shanchuas)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.shanchuas, "shanchuas", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}						
						else if(i==1)
						{
							//Symbol											
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_fuhao123as)).getBitmap();	
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.fuhao123as, "fuhao123as", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);						
						}						
						else if(i==2)
						{
							//Return
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.fanhui123as)).getBitmap();	
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.fanhui123as, "fanhui123as", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);								
						}						
						else if(i==3)
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.arc_num_pull_quanshan2)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.quanshanas, "quanshanas", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);								
						}						
						else if(i==4)
						{
							//Space
							Bitmap tmpBit;										
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.kongge1as)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.kongge1as, "kongge1as", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);						
						}						
						else if(i==5)
						{
							//0
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_num0)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.num0, "num0", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);									
						}						
						else if(i==6)
						{
							//Edit box
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_s_bianjias)).getBitmap();	
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.s_bianjias, "s_bianjias", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);																		
						}						
						else if(i==7)
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_gongneng)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.gongneng, "gongneng", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}						
						else if(i==8)
						{
							//Enter key
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_huicheas)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.huicheas, "huicheas", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);									
						}
						mPaint.setColorFilter(null);		
					}
				}								
			}
			// Each of these is null when the cached path skipped building it. Where a key already
			// has the art's size, createScaledBitmap hands back the (immutable) source itself, the
			// bundled drawable's bitmap among them; only the scaled (mutable) copies are recycled.
			if(mKeyBitmap1!=null && mKeyBitmap1.isMutable())
				mKeyBitmap1.recycle();
			if(mKeyBitmap3!=null && mKeyBitmap3.isMutable())
				mKeyBitmap3.recycle();
			if(mKeyBitmap5!=null && mKeyBitmap5.isMutable())
				mKeyBitmap5.recycle();
			if(mKeyBitmap7!=null && mKeyBitmap7.isMutable())
				mKeyBitmap7.recycle();
    	}
    	
    	//Qwerty-style keyboards are drawn separately
    	if(mMethod.mCurKeyboard == mMethod.mAbcSKeyboard ||
    			mMethod.mCurKeyboard == mMethod.mAbcBKeyboard ||
    			mMethod.mCurKeyboard == mMethod.mQwertyKeyboard)
    	{
    		// On the cached path backCanvas and drawBackCanvas are null and mNeedDrawBack is 0.
    		// The qwerty drawer must not draw into them then.
    		DrawBackground_qwerty(canvas, backCanvas, drawBackCanvas, mNeedDrawBack, sSkinName);
    	}
    	
    	//Compose the background
    	if (mNeedDrawBack==0)
		{
			// Cached path: the stored key art first, then this call's labels over it.
			Canvas tmpCanvas = new Canvas(mBitmapBackground);
		    Paint mPaint = new Paint();
		    
			// Skin 3 is left out, matching the full redraw, which draws skin 3 without blending.
			if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==4 ||mMethod.mPersonalSkin==5)//With white skin or use wallpaper
			{
				tmpCanvas.drawBitmap(mKeyboardBack, 0, 0, mPaint);	
				// Labels are faded by the same rate as the art. Example: rate 50 gives 50*255/100
				// = 127.
				mPaint.setAlpha(mMethod.mPersonalSkinRate*255/100);
																	
				android.graphics.ColorMatrix cMatrix = new android.graphics.ColorMatrix(); 							
				// Maps a 0-100 rate to -1..1 around 50. Example: 75 gives 0.5 and 50 gives 0.
				double lt=(double)(mMethod.mPersonalContrastRate-50)/50;                                                            
				setContrast(cMatrix,(float)lt);

				mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
				
				tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint);	
			}
			else
			{			
				//With skin
				tmpCanvas.drawBitmap(mKeyboardBack, 0, 0, mPaint);				
				tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint);	
			}
		}else
		{
			Canvas tmpCanvas = new Canvas(mBitmapBackground);	
			// Full redraw: a new cache is allocated here. The next call sees it non-null and takes
			// the cached path.
			mKeyboardBack = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
			Canvas tmpBackCanvas = new Canvas(mKeyboardBack);
			Paint mPaint1 = new Paint();
			mPaint1.setStyle(Paint.Style.FILL);
			// Opaque white base under both results, so transparent art and images never show what
			// was behind the view.
			mPaint1.setColor(0xFFFFFFFF);
			tmpCanvas.drawRect(0, 0, getWidth(), height, mPaint1);
			tmpBackCanvas.drawRect(0, 0, getWidth(), height, mPaint1);
			
			if (mMethod.mPersonalSkin==1)
			{
				// Skin 1 is a user picture in the files directory, stretched to fill. If it is
				// missing, the art is still blended over plain white.
				Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + "/backpic.jpg");
				if(mBitmapBack!=null)
				{
					Bitmap mBitmapPersonalSkin=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false);
					mBitmapBack.recycle();
					tmpCanvas.drawBitmap(mBitmapPersonalSkin, 0, 0, mPaint1);
					tmpBackCanvas.drawBitmap(mBitmapPersonalSkin, 0, 0, mPaint1);
					mBitmapPersonalSkin.recycle();
				}

				mPaint1.setAlpha(mMethod.mPersonalSkinRate*255/100);
												
				android.graphics.ColorMatrix cMatrix = new android.graphics.ColorMatrix(); 							
				double lt=(double)(mMethod.mPersonalContrastRate-50)/50;                                                            
				setContrast(cMatrix,(float)lt);
												
				mPaint1.setColorFilter(new ColorMatrixColorFilter(cMatrix));
														
				tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);
				// The cache gets the label-free layer with the same alpha and contrast as the
				// displayed result.
				tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);							
			}
			else if (mMethod.mPersonalSkin==2)
			{			
				Bitmap mBitmapPersonalSkin = null;
    			if(mMethod.mPersonalSkinID!=0)
    			{
    				String idUrl2;
                	// Pads the id for the asset name: 7 gives "0007" and 12 gives "0012". Ids from
                	// 100 up get five digits, e.g. "00123".
                	if(mMethod.mPersonalSkinID<10)
                	{
                		idUrl2="000"+mMethod.mPersonalSkinID;
                	}else
                	{
                		idUrl2="00"+mMethod.mPersonalSkinID;
                	}
                	Bitmap wallBit = null;
                	try {
    					InputStream is = mMethod.mGetWord.mAssets.open("tran_"+ idUrl2 +".jpg");
    					
    					// The whole asset is taken as available() bytes and decoded from exactly
    					// that many.
    					int size = is.available();
    					byte[] readbuf = new byte[size];
    					is.read(readbuf);
    					is.close();
    					wallBit=BitmapFactory.decodeByteArray(readbuf,0,size);
    					if(wallBit!=null)
                    	{
    						mBitmapPersonalSkin=Bitmap.createScaledBitmap(wallBit, getWidth(), height, false);
                    	}   					
    				} catch (IOException e1) {
    					e1.printStackTrace();
    				}
                	
                	// The asset did not decode. The personal skin is switched off and the user
                	// gets a hint.
                	if(wallBit==null)
                	{
                		mMethod.mPersonalSkin=0;
                		byte[] buf = new byte[8];
                		try {
							// Clears one byte at offset 0x14C of profile.bin so the setting also
							// reads as off after a restart.
							RandomAccessFile file = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
                			buf[0] = 0x00;
							file.seek(0x14C);
							file.write(buf, 0, 1);
							file.close();
                		} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
                		
                		CleanBitmap();
                		mMethod.mKeyboardCand=1;
            			mMethod.mKeyboardSig=1;
            			// Sets all 22 mKeyboardNum and 37 mKeyboardNum2 flags to 1 before the
            			// redraw.
            			for(int ii=0;ii<22;ii++)
            			{
            				mMethod.mKeyboardNum[ii]=1;
            			}
            			for(int ii=0;ii<37;ii++)
            			{
            				mMethod.mKeyboardNum2[ii]=1;
            			}
                		invalidate();
                		mMethod.PopHint("部分默认皮肤移至万套精品图目录，请下载使用");
                		// Returns before setBackgroundDrawable. invalidate() above asks for a
                		// repaint with the reset skin.
                		return;
                	}
                	wallBit.recycle();
    			}else
    			{
    				Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + "/backpic.jpg");
    				if(mBitmapBack!=null)
    				{
    					mBitmapPersonalSkin=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false); 
    					mBitmapBack.recycle();  					
    				
    				}
    			}
	        	
				
				// With no image, neither the image nor the key layer is drawn, and the cache stays
				// plain white.
				if(mBitmapPersonalSkin!=null)
				{
					tmpCanvas.drawBitmap(mBitmapPersonalSkin, 0, 0, mPaint1);
					tmpBackCanvas.drawBitmap(mBitmapPersonalSkin, 0, 0, mPaint1);
					mBitmapPersonalSkin.recycle();
					
					mPaint1.setAlpha(mMethod.mPersonalSkinRate*255/100);
					
					android.graphics.ColorMatrix cMatrix = new android.graphics.ColorMatrix(); 							
					double lt=(double)(mMethod.mPersonalContrastRate-50)/50;                                                            
					setContrast(cMatrix,(float)lt);
						
					mPaint1.setColorFilter(new ColorMatrixColorFilter(cMatrix));
					tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);	
					tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);	
				}
			}
			else if (mMethod.mPersonalSkin==3)
			{			
				// Skin 3: art straight over white, with no image, alpha or contrast.
				tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);
				tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);
			}
			else if(mMethod.mPersonalSkin==4)
			{
				// An index past the rotation list draws nothing over the white base.
				if(mMethod.mPersonalSkinRotationIndex < mMethod.mGetWord.mRotationList.length)
				{
					Bitmap mBitmapPersonalSkin = null;
					// iType 0 is a numbered asset, 1 an asset path and 2 a file path. Other types
					// load no image, which leads to the null case below.
					if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iType == 0)
					{
						String idUrl2;
	                	if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iSkinID<10)
	                	{
	                		idUrl2="000"+mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iSkinID;
	                	}else
	                	{
	                		idUrl2="00"+mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iSkinID;
	                	}
	                	Bitmap wallBit;
	                	try {
	    					InputStream is = mMethod.mGetWord.mAssets.open("tran_"+ idUrl2 +".jpg");
	    					
	    					int size = is.available();
	    					byte[] readbuf = new byte[size];
	    					is.read(readbuf);
	    					is.close();
	    					wallBit=BitmapFactory.decodeByteArray(readbuf,0,size);
	    					if(wallBit!=null)
	                    	{
	    						mBitmapPersonalSkin=Bitmap.createScaledBitmap(wallBit, getWidth(), height, false);
	    						wallBit.recycle();
	                    	}   					
	    				} catch (IOException e1) {
	    					e1.printStackTrace();
	    				}	        	
					}else if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iType == 1)
					{
						try {
	    					InputStream is = mMethod.mGetWord.mAssets.open(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].sSkinPath);
	    					
	    					int size = is.available();
	    					byte[] readbuf = new byte[size];
	    					is.read(readbuf);
	    					is.close();
	    					Bitmap mBitmapBack=BitmapFactory.decodeByteArray(readbuf,0,size);
	    					if(mBitmapBack!=null)
	    					{
	    						mBitmapPersonalSkin=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false); 
	    						mBitmapBack.recycle();
	    					}	    					    					 					
	    				} catch (IOException e1) {
	    					e1.printStackTrace();
	    				}	        	
					}else if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iType == 2)
					{
						Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].sSkinPath);
	    				if(mBitmapBack!=null)
	    				{
	    					mBitmapPersonalSkin=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false); 
	    					mBitmapBack.recycle();  					
	    				
	    				}
					}
					
					
					if(mBitmapPersonalSkin!=null)
					{
						tmpCanvas.drawBitmap(mBitmapPersonalSkin, 0, 0, mPaint1);
						tmpBackCanvas.drawBitmap(mBitmapPersonalSkin, 0, 0, mPaint1);
						mBitmapPersonalSkin.recycle();
						
						mPaint1.setAlpha(mMethod.mPersonalSkinRate*255/100);
						
						android.graphics.ColorMatrix cMatrix = new android.graphics.ColorMatrix(); 							
						double lt=(double)(mMethod.mPersonalContrastRate-50)/50;                                                            
						setContrast(cMatrix,(float)lt);
							
						mPaint1.setColorFilter(new ColorMatrixColorFilter(cMatrix));
						tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);	
						tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);	
					}
				} 	
			}
			else if (mMethod.mPersonalSkin==5)
			{				
				// mFsSkin is 1-based, so it is used as mGifList3[mFsSkin-1]. Zero or values past
				// the list fall back to backpic.jpg.
				if(mMethod.mFsSkin > 0 && mMethod.mFsSkin <= mMethod.mGetWord.mGifList3.length)
				{
					if(mBitmapPersonalSkinList == null)
	    			{
	    				// The frame cursor starts at 0 whenever the frame array is first created.
	    				mMethod.mFsCircleIndex = 0;
	    				mBitmapPersonalSkinList = new Bitmap[mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum];
	    			}
	    			// Wraps the cursor so it always indexes a valid frame.
	    			if(mMethod.mFsCircleIndex >= mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum)
	    				mMethod.mFsCircleIndex = 0;
	    			
	    			if(mMethod.mFsCircleIndex < mBitmapPersonalSkinList.length && 
	    					mBitmapPersonalSkinList[mMethod.mFsCircleIndex] == null)
	    			{
	    				try {
    						InputStream is = mMethod.mGetWord.mAssets.open("fullskin_"+mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nIDList[mMethod.mFsCircleIndex]+".jpg");

    						int size = is.available();
    						byte[] readbuf = new byte[size];
    						is.read(readbuf);
    						is.close();
    						Bitmap mBitmapBack=BitmapFactory.decodeByteArray(readbuf,0,size);
	    					if(mBitmapBack!=null)
	    					{
	    						// Keeps the bottom slice of a full-screen image that matches the
	    						// keyboard's share of the screen. Example: a 1920 px image, screen
	    						// 1920 and keyboard 600 keep rows 1320..1919, which are then
	    						// stretched to the view.
	    						Bitmap tmpBitBack = Bitmap.createBitmap(mBitmapBack, 0, 
	    								mBitmapBack.getHeight()-mBitmapBack.getHeight()*height/mMethod.mScreenHeight,
	    								mBitmapBack.getWidth(), 
	    								mBitmapBack.getHeight()*height/mMethod.mScreenHeight);
	    				        mBitmapPersonalSkinList[mMethod.mFsCircleIndex]=Bitmap.createScaledBitmap(tmpBitBack, getWidth(), height, false); 
	    						mBitmapBack.recycle();
	    						tmpBitBack.recycle();
	    					}				
    					} catch (IOException e1) {
    						e1.printStackTrace();
    					}	    				
	    			}
	    			
	    			// A single frame is baked into the cache with the usual alpha and contrast.
	    			if(mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum == 1)
	    			{
	    				tmpCanvas.drawBitmap(mBitmapPersonalSkinList[0], 0, 0, mPaint1);
						tmpBackCanvas.drawBitmap(mBitmapPersonalSkinList[0], 0, 0, mPaint1);
						
						mPaint1.setAlpha(mMethod.mPersonalSkinRate*255/100);
						android.graphics.ColorMatrix cMatrix = new android.graphics.ColorMatrix(); 							
						double lt=(double)(mMethod.mPersonalContrastRate-50)/50;                                                            
						setContrast(cMatrix,(float)lt);
						mPaint1.setColorFilter(new ColorMatrixColorFilter(cMatrix));
						tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);	
						tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);
	    			}else if(mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum > 1)
	    			{
	    				// With several frames none is baked in. Only the key layer is drawn, at
	    				// full alpha, and only once the current frame has loaded.
	    				if(mMethod.mFsCircleIndex < mBitmapPersonalSkinList.length && 
		    					mBitmapPersonalSkinList[mMethod.mFsCircleIndex] != null)
		    			{
		    				tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);	
		    				tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);
		    			}	    				
	    			}
				}else
				{
    				// Same bottom-slice crop as the frames, taken from the user picture.
    				Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + "/backpic.jpg");
    				if(mBitmapBack!=null)
    				{
    					Bitmap tmpBitBack = Bitmap.createBitmap(mBitmapBack, 0, 
	    						mBitmapBack.getHeight()-mBitmapBack.getHeight()*height/mMethod.mScreenHeight,
	    						mBitmapBack.getWidth(), 
	    						mBitmapBack.getHeight()*height/mMethod.mScreenHeight);
	    				
    					Bitmap tmpBack = Bitmap.createScaledBitmap(tmpBitBack, getWidth(), height, false);
						tmpCanvas.drawBitmap(tmpBack, 0, 0, mPaint1);
						tmpBackCanvas.drawBitmap(tmpBack, 0, 0, mPaint1);
						tmpBack.recycle();
						mBitmapBack.recycle();
						tmpBitBack.recycle();	
						
						mPaint1.setAlpha(mMethod.mPersonalSkinRate*255/100);
						android.graphics.ColorMatrix cMatrix = new android.graphics.ColorMatrix(); 							
						double lt=(double)(mMethod.mPersonalContrastRate-50)/50;                                                            
						setContrast(cMatrix,(float)lt);
						mPaint1.setColorFilter(new ColorMatrixColorFilter(cMatrix));
						tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);	
						tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);
    				}

				}
				
			}else
			{			
				// No personal skin: the key art fully replaces the white base.
				tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);
				tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);
			}
			
		}
		
		// Temporaries are recycled only after every layer has been composed from them.
		if(tmpKeyboard!=null)
			tmpKeyboard.recycle();
		if(tmpKeyboardBack!=null)
			tmpKeyboardBack.recycle();

		// Takes effect immediately. A new bitmap is installed on every call.
		BitmapDrawable tmpDrawable = new BitmapDrawable(mBitmapBackground);
		setBackgroundDrawable(tmpDrawable);

		//Build the translucent background
		if(mNeedDrawBack == 1)
		{
			// mPicBack is rebuilt from scratch on each full redraw. The old one is freed first.
			if(mPicBack != null)
			{
				mPicBack.recycle();
				mPicBack=null;
			}         	
        	Paint mPaint = new Paint();
        	// Each branch loads the same image source as the matching composition branch above,
        	// without alpha, for the translucent layer.
        	if ((mMethod.mPersonalSkin == 1))
        	{						
				Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + "/backpic.jpg");
				if(mBitmapBack!=null)
				{
					mPicBack=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false); 
					mBitmapBack.recycle();
				}
			}
			else if ((mMethod.mPersonalSkin == 2))
			{
				if(mMethod.mPersonalSkinID!=0)
				{
					String idUrl2;
	            	if(mMethod.mPersonalSkinID<10)
	            	{
	            		idUrl2="000"+mMethod.mPersonalSkinID;
	            	}else
	            	{
	            		idUrl2="00"+mMethod.mPersonalSkinID;
	            	}
	            	Bitmap wallBit = null;
					try {
						InputStream is = mMethod.mGetWord.mAssets.open("tran_"+ idUrl2 +".jpg");
						
						int size = is.available();
						byte[] readbuf = new byte[size];
						is.read(readbuf);
						is.close();
						wallBit=BitmapFactory.decodeByteArray(readbuf,0,size);
						if(wallBit!=null)
						{
							mPicBack=Bitmap.createScaledBitmap(wallBit, getWidth(), height, false); 
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					if(wallBit!=null)
						wallBit.recycle();
				}else
				{
					Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + "/backpic.jpg");
					if(mBitmapBack!=null)
					{
						mPicBack=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false); 
						mBitmapBack.recycle();
					}
				}
			}
			else if ((mMethod.mPersonalSkin == 3))
			{			
				// Skin 3 has no picture, so mTransBack is just the art.
				mPicBack = null;												
			}
			else if(mMethod.mPersonalSkin==4)
			{
				if(mMethod.mPersonalSkinRotationIndex < mMethod.mGetWord.mRotationList.length)
				{
					if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iType == 0)
					{
						String idUrl2;
		            	if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iSkinID<10)
		            	{
		            		idUrl2="000"+mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iSkinID;
		            	}else
		            	{
		            		idUrl2="00"+mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iSkinID;
		            	}
		            	Bitmap wallBit;
		            	try {
	    					InputStream is = mMethod.mGetWord.mAssets.open("tran_"+ idUrl2 +".jpg");
	    					
	    					int size = is.available();
	    					byte[] readbuf = new byte[size];
	    					is.read(readbuf);
	    					is.close();
	    					wallBit=BitmapFactory.decodeByteArray(readbuf,0,size);
	    					if(wallBit!=null)
	                    	{
	    						mPicBack=Bitmap.createScaledBitmap(wallBit, getWidth(), height, false); 
	    						wallBit.recycle();
	                    	}   					
	    				} catch (IOException e1) {
	    					e1.printStackTrace();
	    				}
					}else if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iType == 1)
					{
						try {
	    					InputStream is = mMethod.mGetWord.mAssets.open(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].sSkinPath);
	    					
	    					int size = is.available();
	    					byte[] readbuf = new byte[size];
	    					is.read(readbuf);
	    					is.close();
	    					Bitmap mBitmapBack=BitmapFactory.decodeByteArray(readbuf,0,size);
	    					if(mBitmapBack!=null)
	    					{
	    						mPicBack=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false); 
	    						mBitmapBack.recycle(); 					
	    					}	    					    					 					
	    				} catch (IOException e1) {
	    					e1.printStackTrace();
	    				}	 
					}else if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iType == 2)
					{
						Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].sSkinPath);
	    				if(mBitmapBack!=null)
	    				{
	    					mPicBack=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false); 
	    					mBitmapBack.recycle();  					
	    				
	    				}
					}
				}
				
			}
			else if(mMethod.mPersonalSkin==5)
			{
				if(mMethod.mFsSkin > 0 && mMethod.mFsSkin <= mMethod.mGetWord.mGifList3.length)
				{
					if(mBitmapPersonalSkinList == null)
	    			{
	    				mMethod.mFsCircleIndex = 0;
	    				mBitmapPersonalSkinList = new Bitmap[mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum];
	    			}
	    			if(mMethod.mFsCircleIndex >= mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum)
	    				mMethod.mFsCircleIndex = 0;
	    			
	    			if(mMethod.mFsCircleIndex < mBitmapPersonalSkinList.length && 
	    					mBitmapPersonalSkinList[mMethod.mFsCircleIndex] == null)
	    			{
	    				try {
    						InputStream is = mMethod.mGetWord.mAssets.open("fullskin_"+mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nIDList[mMethod.mFsCircleIndex]+".jpg");

    						int size = is.available();
    						byte[] readbuf = new byte[size];
    						is.read(readbuf);
    						is.close();
    						Bitmap mBitmapBack=BitmapFactory.decodeByteArray(readbuf,0,size);
	    					if(mBitmapBack!=null)
	    					{
	    						Bitmap tmpBitBack = Bitmap.createBitmap(mBitmapBack, 0, 
	    								mBitmapBack.getHeight()-mBitmapBack.getHeight()*height/mMethod.mScreenHeight,
	    								mBitmapBack.getWidth(), 
	    								mBitmapBack.getHeight()*height/mMethod.mScreenHeight);
	    				        mBitmapPersonalSkinList[mMethod.mFsCircleIndex]=Bitmap.createScaledBitmap(tmpBitBack, getWidth(), height, false); 
	    						mBitmapBack.recycle();
	    						tmpBitBack.recycle();
	    					}
    					} catch (IOException e1) {
    						e1.printStackTrace();
    					}
	    				
	    			}
	    			
	    			if(mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum == 1)
	    			{
	    				// A single-frame full skin takes its picture from frame 0, loaded just
	    				// above.
	    				mPicBack = Bitmap.createBitmap(mBitmapPersonalSkinList[0]);
	    			}else if(mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum > 1)
	    			{
	    				// Animated full skins leave mTransBack without a picture.
	    				mPicBack = null;											
	    			}
				}else
				{
					Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + "/backpic.jpg");
					if(mBitmapBack!=null)
					{
						Bitmap tmpBack = Bitmap.createBitmap(mBitmapBack, 0, 
	    						mBitmapBack.getHeight()-mBitmapBack.getHeight()*height/mMethod.mScreenHeight,
	    						mBitmapBack.getWidth(), 
	    						mBitmapBack.getHeight()*height/mMethod.mScreenHeight);
						mPicBack=Bitmap.createScaledBitmap(tmpBack, getWidth(), height, false);  
						mBitmapBack.recycle();
						tmpBack.recycle();
					}
				}
				
			}
			else 
			{			
				mPicBack = null;											
			}
			// Image below, then the label-free art with the same alpha and contrast as the main
			// background.
			if(mPicBack != null)
			{
				if(mTransBack != null)
				{
					mTransBack.recycle();
					mTransBack=null;
				}
				mTransBack=Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
	        	Paint tmpPaint = new Paint();
	        	Canvas tmpCanvas = new Canvas(mTransBack);
				tmpCanvas.drawBitmap(mPicBack, 0, 0, tmpPaint);
				tmpPaint.setAlpha(mMethod.mPersonalSkinRate*255/100);
				
				android.graphics.ColorMatrix cMatrix = new android.graphics.ColorMatrix(); 							
				double lt=(double)(mMethod.mPersonalContrastRate-50)/50;                                                            
				setContrast(cMatrix,(float)lt);
				tmpPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
				
				// tmpBackground also holds the side-panel tiles that the cached art leaves out.
				tmpCanvas.drawBitmap(tmpBackground, 0, 0, tmpPaint);
			}
			else
			{
				if(mTransBack != null)
				{
					mTransBack.recycle();
					mTransBack=null;
				}
				// Without a picture the translucent layer is the label-free art as drawn.
				mTransBack=Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
	        	Paint tmpPaint = new Paint();
	        	Canvas tmpCanvas = new Canvas(mTransBack);
	        	tmpCanvas.drawBitmap(tmpBackground, 0, 0, tmpPaint);
			}
		}
		// Only exists on a full redraw. Everything built from it is finished by now.
		if(tmpBackground!=null)
			tmpBackground.recycle();
	}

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

	// 键盘亮度 (亮度面板 120): 画完后按亮度盖一层黑色, 没设过时不盖
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (mMethod.mRoomView.mLight[0] > 0)
			canvas.drawColor((255 - mMethod.mRoomView.mLight[0] * 255 / 100) << 24);
	}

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
				// 弧形键盘的图画满整个视图, 先画它, 候选行画在它上面
				if (mMethod.mCurKeyboard == mMethod.mArcKeyboard)
					DrawArc(canvas);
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
										if (mMethod.mAddSearchType!=0 && strSearch.indexOf(12288)>=0)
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

    /**
     * 绘制数字键盘按钮
     * Drawing numeric keypad
     * @param canvas
     */
    void DrawNum(Canvas canvas) {
        // The prefix names a skin folder under the app's files directory. It is only used to build
        // file paths when a skin type 1 to 4 is active.
        String skinPathPrefix = null;
        // Personal skins 1 to 5 take precedence over mSkinType. They leave skinPathPrefix null,
        // and the null is passed on to GetBitmap.
        if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
            // 个性皮肤不使用皮肤目录
        } else if (mMethod.mSkinType == 1) {
            skinPathPrefix = "/blue";
        } else if (mMethod.mSkinType == 2) {
            skinPathPrefix = "/green";
        } else if (mMethod.mSkinType == 3) {
            skinPathPrefix = "/pink";
        } else if (mMethod.mSkinType == 4) {
            skinPathPrefix = "/black";
        }

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);

        Keyboard tmpBoard = getKeyboard();
        List<Keyboard.Key> tmpKeys = tmpBoard.getKeys();

        // The key list must be non-empty. The first key's y plus gap is the top of the key area,
        // and everything below is laid out from there.
        Keyboard.Key firstKey = tmpKeys.get(0);
        int iYMix = firstKey.y + firstKey.gap;
        // Only the height below the first key row is split into the five left-column rows.
        int height = getHeight() - iYMix;
        int width = getWidth();
        // Five left-column rows share the height; for example, 500 px gives 100 px per row.
        int subHeight = height / 5;
        // The left column is 16.5% of the view width; for example, 720 px gives 118 px. In left
        // modes 1 and 2 it is scaled by mKeyboardLeftPercent, so 80% gives 118 * 80 / 100 = 94 px.
        int subWidth = (int) (width * 0.165);
        if (mMethod.mKeyboardLeftMode == 1 || mMethod.mKeyboardLeftMode == 2)
            subWidth = subWidth * mMethod.mKeyboardLeftPercent / 100;

        Bitmap fuhaoBitmap;
        if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
            BitmapDrawable backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc_fuhao_0as));
            fuhaoBitmap = Bitmap.createScaledBitmap(backDrawable.getBitmap(), subWidth, subHeight, false);
        } else if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
            BitmapDrawable backDrawable = null;
            if (mPersonalSkinColor == 0) {
                backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.key_0)));
            } else if (mPersonalSkinColor == 1) {
                backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_key_0)));
            } else if (mPersonalSkinColor == 2) {
                backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.black_key_0)));
            } else if (mPersonalSkinColor == 3) {
                backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.gray_key_0)));
            }
            fuhaoBitmap = Bitmap.createScaledBitmap(backDrawable.getBitmap(), subWidth, subHeight, false);
        } else if (mMethod.mSkinType > 0) {
            // Skin files are looked up by density first, with the built-in resource as the
            // fallback.
            if (mMethod.mDensity == 1) {
                // mDensity 1 reads from the "drawableh" folder, other densities from "drawable".
                // If the file is missing or cannot be decoded, decodeFile returns null and the
                // built-in resource is used.
                fuhaoBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/fuhao_0as.png");
            } else {
                fuhaoBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/fuhao_0as.png");
            }
            if (fuhaoBitmap == null)
                fuhaoBitmap = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.fuhao_0as)).getBitmap();
            fuhaoBitmap = Bitmap.createScaledBitmap(fuhaoBitmap, subWidth, subHeight, false);
        } else {
            fuhaoBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.fuhao_0as)).getBitmap(), subWidth, subHeight, false);
        }
        // The rectangle spans the full view height.
        Rect subRect = new Rect(0, 0, subWidth, getHeight());
        if (mMethod.mKeyboardLeftMode == 1)
            subRect.left = (100 - mMethod.mKeyboardLeftPercent) * mMethod.mKeyboardWidth / 100;

        // mKeyboardSig is a one-shot request to repaint the left column. It is cleared before
        // drawing, so the column is redrawn once per request, not on every onDraw.
        if (mMethod.mKeyboardSig == 1) {
            //画左侧一列的背景与文字
            mMethod.mKeyboardSig = 0;
            int iHeight = getKeyboard().getKeys().get(0).y;
            // The cleared strip is 17% of the width, slightly wider than the 16.5% column; for
            // example, 720 px gives 122 px. It starts at the top of the first key.
            Rect bgRect = new Rect(0, iHeight, (int) (getWidth() * 0.17), getHeight());
            if (mMethod.mKeyboardLeftMode == 1) {
                // In left mode 1 the strip is shifted by (100 - percent)% of the view width. Its
                // width is 17% of mKeyboardWidth. With percent 80, width 720 and mKeyboardWidth
                // 576, it spans x 144 to 241.
                bgRect.left = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
                bgRect.right = (int) (mMethod.mKeyboardWidth * 0.17) + (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
            } else if (mMethod.mKeyboardLeftMode == 2) {
                // In left mode 2 the strip keeps x 0 and takes 17% of mKeyboardWidth.
                bgRect.right = (int) (mMethod.mKeyboardWidth * 0.17);
            }
            mPaint.setColor(mMethod.mKeyboardColor);
            mPaint.setStyle(Paint.Style.FILL);
            // Using the same rectangle as source and destination copies that region of mTransBack
            // onto the canvas at the same position. This wipes the old column before new labels
            // are drawn, so mTransBack must cover the whole view and be non-null here.
            canvas.drawBitmap(mTransBack, bgRect, bgRect, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);

            // The column has five cells, each subHeight tall.
            for (int i = 0; i < 5; i++) {
                //画左侧第一列的输入方框
                Rect cellRect = new Rect(1, i * subHeight + iYMix, subWidth - 1, i * subHeight + subHeight + iYMix);
                // Left mode 1 shifts the cell right by (100 - percent)% of the view width. With
                // percent 80 and width 720, the shift is 144 px.
                if (mMethod.mKeyboardLeftMode == 1) {
                    cellRect.left = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100 + 1;
                    cellRect.right = subWidth - 1 + (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
                }
                // Only the last style set here takes effect. Labels are drawn in mPinyinColor with
                // the STROKE style.
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mMethod.mPinyinColor);
                mPaint.setStyle(Paint.Style.STROKE);

                StringBuffer label = new StringBuffer();
                // Phases 0 and 2 show punctuation and reset mPageIndex. The pinyin page therefore
                // starts from the first entry when phase 1 comes back.
                if (mMethod.mGetWord.m_iPinyinPhase == 0 || mMethod.mGetWord.m_iPinyinPhase == 2) {
                    // Cleared here so the next pinyin phase starts on its first page.
                    mPageIndex = 0;
                    // The keyboards other than abc and abc2 get ASCII punctuation and '%'. abc
                    // gets full-width punctuation and '…'. abc2 gets ASCII punctuation, '@' and
                    // "┗┛".
                    if (!(mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard)) {
                        if (i == 0) {
                            label.append(',');
                        } else if (i == 1) {
                            label.append('.');
                        } else if (i == 2) {
                            label.append('?');
                        } else if (i == 3) {
                            label.append('!');
                        } else if (i == 4) {
                            label.append('%');
                        }
                    } else if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                        if (i == 0) {
                            label.append('，');
                        } else if (i == 1) {
                            label.append('。');
                        } else if (i == 2) {
                            label.append('？');
                        } else if (i == 3) {
                            label.append('！');
                        } else if (i == 4) {
                            label.append('…');
                        }
                    } else {
                        if (i == 0) {
                            label.append(',');
                        } else if (i == 1) {
                            label.append('.');
                        } else if (i == 2) {
                            label.append('?');
                        } else if (i == 3) {
                            label.append('@');
                        } else if (i == 4) {
                            label.append("┗┛");
                        }
                    }
                } else if (mMethod.mGetWord.m_iPinyinPhase == 4) {
                    // Phase 4 labels come from the letters of the first entered digit. With no
                    // entered input (iLen 0) all five cells stay empty. Digits 7 and 9 fill all
                    // five rows (four letters plus the digit). Digits 2 to 6 and 8 fill four, 0
                    // fills two, and 1 fills one.
                    if (mMethod.mGetWord.inputList.iInputList[0].iLen > 0) {
                        if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 0) {
                            if (i == 0) {
                                label.append('0');
                            } else if (i == 1) {
                                label.append("┗┛");
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 1) {
                            if (i == 0) {
                                label.append('1');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 2) {
                            if (i == 0) {
                                label.append('a');
                            } else if (i == 1) {
                                label.append('b');
                            } else if (i == 2) {
                                label.append('c');
                            } else if (i == 3) {
                                label.append('2');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 3) {
                            if (i == 0) {
                                label.append('d');
                            } else if (i == 1) {
                                label.append('e');
                            } else if (i == 2) {
                                label.append('f');
                            } else if (i == 3) {
                                label.append('3');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 4) {
                            if (i == 0) {
                                label.append('g');
                            } else if (i == 1) {
                                label.append('h');
                            } else if (i == 2) {
                                label.append('i');
                            } else if (i == 3) {
                                label.append('4');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 5) {
                            if (i == 0) {
                                label.append('j');
                            } else if (i == 1) {
                                label.append('k');
                            } else if (i == 2) {
                                label.append('l');
                            } else if (i == 3) {
                                label.append('5');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 6) {
                            if (i == 0) {
                                label.append('m');
                            } else if (i == 1) {
                                label.append('n');
                            } else if (i == 2) {
                                label.append('o');
                            } else if (i == 3) {
                                label.append('6');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 7) {
                            if (i == 0) {
                                label.append('p');
                            } else if (i == 1) {
                                label.append('q');
                            } else if (i == 2) {
                                label.append('r');
                            } else if (i == 3) {
                                label.append('s');
                            } else if (i == 4) {
                                label.append('7');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 8) {
                            if (i == 0) {
                                label.append('t');
                            } else if (i == 1) {
                                label.append('u');
                            } else if (i == 2) {
                                label.append('v');
                            } else if (i == 3) {
                                label.append('8');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 9) {
                            if (i == 0) {
                                label.append('w');
                            } else if (i == 1) {
                                label.append('x');
                            } else if (i == 2) {
                                label.append('y');
                            } else if (i == 3) {
                                label.append('z');
                            } else if (i == 4) {
                                label.append('9');
                            }
                        }
                        // Only a lower-case first character is shifted to upper case when mCase is
                        // non-zero; for example, 'b' becomes 'B'. Digits and symbols pass through
                        // unchanged.
                        if (label.length() > 0 && mMethod.mCase != 0) {
                            char ch = label.charAt(0);
                            if (ch >= 'a' && ch <= 'z') {
                                ch = (char) (ch - 'a' + 'A');
                                label.setCharAt(0, ch);
                            }
                        }
                    }
                } else {
                    // This branch covers phases other than 0, 2 and 4. mEditPin 1 gives the five
                    // cursor-edit labels. Otherwise the column pages through pinyin choices.
                    if (mMethod.mEditPin == 1) {
                        if (i == 0) {
                            label.append("left");
                        } else if (i == 1) {
                            label.append("right");
                        } else if (i == 2) {
                            label.append("del");
                        } else if (i == 3) {
                            label.append("tobegin");
                        } else if (i == 4) {
                            label.append("toend");
                        }
                    } else {
                        // Row 4 is always "down". Rows 0 to 3 show pinyin entries mPageIndex * 4 +
                        // i; for example, page 1, row 2 shows entry 6. Rows past m_iTotalPinyinNum
                        // get four spaces so the cell is still drawn. mPageIndex returns to 0 only
                        // when the phase is 0 or 2.
                        if (i == 4) {
                            label.append("down");
                        } else if ((mPageIndex) * 4 + i < mMethod.mGetWord.m_iTotalPinyinNum) {
                            // Exactly icLen characters of szPinyin are copied, so the array need
                            // not be terminated.
                            for (int j = 0; j < mMethod.mGetWord.m_pinyinList[mPageIndex * 4 + i].icLen; j++) {
                                label.append(mMethod.mGetWord.m_pinyinList[mPageIndex * 4 + i].szPinyin[j]);
                            }
                        } else {
                            label.append("    ");
                        }
                    }
                }
                //排列左侧显示的文字
                int iFontHeight = subHeight / 3;
                mPaint.setTextSize(iFontHeight);
                int iFontWidth = (int) mPaint.measureText(label.toString());
                // In phase 1 with mEditPin 1 the text labels are replaced by icons. Rows 0 to 4
                // show left, right, begin, end and delete icons. tmpBit is always set because i
                // only runs from 0 to 4.
                if (mMethod.mEditPin == 1 && mMethod.mGetWord.m_iPinyinPhase == 1) {
                    Bitmap tmpBit = null;
                    if (i == 0) {
                        tmpBit = GetBitmap(R.drawable.s_pinleft, "s_pinleft", skinPathPrefix);
                    } else if (i == 1) {
                        tmpBit = GetBitmap(R.drawable.s_pinright, "s_pinright", skinPathPrefix);
                    } else if (i == 2) {
                        tmpBit = GetBitmap(R.drawable.s_pinbegin, "s_pinbegin", skinPathPrefix);
                    } else if (i == 3) {
                        tmpBit = GetBitmap(R.drawable.s_pinend, "s_pinend", skinPathPrefix);
                    } else if (i == 4) {
                        tmpBit = GetBitmap(R.drawable.s_pindel, "s_pindel", skinPathPrefix);
                    }
                    // The icon is centred in the cell. With a 116 px wide cell and a 60 px icon,
                    // it starts 28 px from the cell's left edge.
                    canvas.drawBitmap(tmpBit, cellRect.left + (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2, mPaint);
                } else if (mMethod.mGetWord.m_iPinyinPhase == 1 && i == 4) {
                    Bitmap tmpBit = GetBitmap(R.drawable.s_pindown, "s_pindown", skinPathPrefix);
                    canvas.drawBitmap(tmpBit, cellRect.left + (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2, mPaint);
                } else {
                    // The text is centred across subWidth. Its baseline sits (subHeight - 2 -
                    // font) / 2 above the row's bottom edge. A 100 px row with a 33 px font puts
                    // it 32 px above that edge, 68 px into the cell.
                    canvas.drawText(label.toString(), cellRect.left + (subWidth - iFontWidth) / 2, i * subHeight + subHeight - (subHeight - 2 - iFontHeight) / 2 + iYMix, mPaint);
                }
            }
        }
        // The fuhao bitmap is recycled whether or not the column was drawn, unless it is the bundled
        // art itself, so it must not be kept past this point.
        if (fuhaoBitmap.isMutable())
            fuhaoBitmap.recycle();

        int iRowHeight = (height) * 60 / 220;
        int iRightEdge = (int) (width * 0.835);
        int iLeftEdge = (int) (width * 0.22) + 1;

        // This block runs on a non-zoomed keyboard, or when mKeyboardShuzi requests it once. That
        // flag is cleared on entry, so a zoomed keyboard repaints these keys only once per
        // request.
        if (mMethod.m_iIsZoom != 1 || mMethod.mKeyboardShuzi == 1)//宽的键盘才能画下列的按键
        {
            mMethod.mKeyboardShuzi = 0;
            int iRightEdgeCopy = (int) (width * 0.835);
            Bitmap abcBack = null;
            // Key 1 is used only for its size. The grid background is scaled to it and then
            // centred on each of the nine keys, so they must share key 1's dimensions.
            Keyboard.Key sizeKey = tmpKeys.get(1);//随便选一个大小与这些按钮的大小一致的按钮
            if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
                if (mPersonalSkinColor == 0) {
                    abcBack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.grid_1))).getBitmap();
                    abcBack = Bitmap.createScaledBitmap(abcBack, sizeKey.width, sizeKey.height, false);
                } else if (mPersonalSkinColor == 1) {
                    abcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_grid_1)).getBitmap(), sizeKey.width, sizeKey.height, false);
                } else if (mPersonalSkinColor == 2) {
                    abcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.black_grid_1)).getBitmap(), sizeKey.width, sizeKey.height, false);
                } else if (mPersonalSkinColor == 3) {
                    abcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gray_grid_1)).getBitmap(), sizeKey.width, sizeKey.height, false);
                }
            } else if (mMethod.mSkinType > 0) {
                if (mMethod.mDensity == 1) {
                    // A missing skin file falls back to the built-in grid_1 before scaling, so
                    // abcBack is non-null for skin types above 0.
                    abcBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/grid_1.png");
                } else {
                    abcBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/grid_1.png");
                }
                if (abcBack == null)
                    abcBack = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.grid_1)).getBitmap();
                abcBack = Bitmap.createScaledBitmap(abcBack, sizeKey.width, sizeKey.height, false);
            } else {
                abcBack = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.grid_1)).getBitmap();
                abcBack = Bitmap.createScaledBitmap(abcBack, sizeKey.width, sizeKey.height, false);
            }
            // These nine keys are list indices 1, 2, 3, 6, 7, 8, 11, 12, 13: three runs of three,
            // each run five apart. The order of i also picks the matching abc1..abc9 or num1..num9
            // bitmap. The layout's key order must keep those indices on the same keys.
            for (int i = 0; i < 9; i++) {
                //画每一个按钮的实际坐标位置
                int nIndex = 0;
                if (i == 0) {
                    nIndex = 1;
                } else if (i == 1) {
                    nIndex = 2;
                } else if (i == 2) {
                    nIndex = 3;
                } else if (i == 3) {
                    nIndex = 6;
                } else if (i == 4) {
                    nIndex = 7;
                } else if (i == 5) {
                    nIndex = 8;
                } else if (i == 6) {
                    nIndex = 11;
                } else if (i == 7) {
                    nIndex = 12;
                } else if (i == 8) {
                    nIndex = 13;
                }
                // mKeyboardNum works as a per-key repaint flag indexed by key position. It is
                // cleared before drawing, so each request repaints a key once. A key whose flag is
                // 0 is left as the base KeyboardView drew it.
                if (mMethod.mKeyboardNum[nIndex] == 1) {
                    mMethod.mKeyboardNum[nIndex] = 0;
                    Keyboard.Key tmpK = tmpKeys.get(nIndex);
                    // Only pressed keys get the grid background and letter overlay. An unpressed
                    // key with its flag set just has the flag cleared and nothing drawn in this
                    // loop.
                    if (tmpK.pressed) {
                        //画抠图背景
                        canvas.drawBitmap(abcBack, tmpK.x + (tmpK.width - abcBack.getWidth()) / 2, tmpK.y + tmpK.gap + (tmpK.height - abcBack.getHeight()) / 2, mPaint);
                        // For personal skins the icon is tinted through a colour filter on mPaint.
                        // For colour 1, setRotate(1, 90) rotates hue 90 degrees about the green
                        // axis. For colours 2 and 3, the matrix adds 400 to R, G and B and leaves
                        // alpha. Channels are clamped at 255, so any pixel becomes 255 (for
                        // example 10 + 400 → 255). The icon then draws as a white shape with its
                        // original transparency. Colour 0 gets no filter.
                        if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
                            if (mPersonalSkinColor == 1) {
                                ColorMatrix cm1 = new ColorMatrix();
                                cm1.setRotate(1, 90.f);
                                mPaint.setColorFilter(new ColorMatrixColorFilter(cm1));
                            } else if (mPersonalSkinColor == 2 || mPersonalSkinColor == 3) {
                                ColorMatrix cMatrix = new ColorMatrix();
                                int brightness = 400; // 图片的高亮度
                                cMatrix.set(new float[]{1, 0, 0, 0, brightness,
                                        0, 1, 0, 0, brightness,
                                        0, 0, 1, 0, brightness,
                                        0, 0, 0, 1, 0});
                                mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
                            }
                        }
                        // abc2 shows num1 on key 1 and the abc letter bitmaps on the other eight
                        // keys. abc shows letters on all nine, and the number keyboard shows
                        // digits.
                        if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                            Bitmap tmpBit = null;
                            if (i == 0) {
                                tmpBit = GetBitmap(R.drawable.abc1, "abc1", skinPathPrefix);
                            } else if (i == 1) {
                                tmpBit = GetBitmap(R.drawable.abc2, "abc2", skinPathPrefix);
                            } else if (i == 2) {
                                tmpBit = GetBitmap(R.drawable.abc3, "abc3", skinPathPrefix);
                            } else if (i == 3) {
                                tmpBit = GetBitmap(R.drawable.abc4, "abc4", skinPathPrefix);
                            } else if (i == 4) {
                                tmpBit = GetBitmap(R.drawable.abc5, "abc5", skinPathPrefix);
                            } else if (i == 5) {
                                tmpBit = GetBitmap(R.drawable.abc6, "abc6", skinPathPrefix);
                            } else if (i == 6) {
                                tmpBit = GetBitmap(R.drawable.abc7, "abc7", skinPathPrefix);
                            } else if (i == 7) {
                                tmpBit = GetBitmap(R.drawable.abc8, "abc8", skinPathPrefix);
                            } else if (i == 8) {
                                tmpBit = GetBitmap(R.drawable.abc9, "abc9", skinPathPrefix);
                            }
                            canvas.drawBitmap(tmpBit, tmpK.x + (tmpK.width - tmpBit.getWidth()) / 2, tmpK.y + tmpK.gap + (tmpK.height - tmpBit.getHeight()) / 2, mPaint);
                        } else if (mMethod.mCurKeyboard == mMethod.mNumKeyboard) {
                            Bitmap tmpBit = null;
                            if (i == 0) {
                                tmpBit = GetBitmap(R.drawable.num1, "num1", skinPathPrefix);
                            } else if (i == 1) {
                                tmpBit = GetBitmap(R.drawable.num2, "num2", skinPathPrefix);
                            } else if (i == 2) {
                                tmpBit = GetBitmap(R.drawable.num3, "num3", skinPathPrefix);
                            } else if (i == 3) {
                                tmpBit = GetBitmap(R.drawable.num4, "num4", skinPathPrefix);
                            } else if (i == 4) {
                                tmpBit = GetBitmap(R.drawable.num5, "num5", skinPathPrefix);
                            } else if (i == 5) {
                                tmpBit = GetBitmap(R.drawable.num6, "num6", skinPathPrefix);
                            } else if (i == 6) {
                                tmpBit = GetBitmap(R.drawable.num7, "num7", skinPathPrefix);
                            } else if (i == 7) {
                                tmpBit = GetBitmap(R.drawable.num8, "num8", skinPathPrefix);
                            } else if (i == 8) {
                                tmpBit = GetBitmap(R.drawable.num9, "num9", skinPathPrefix);
                            }
                            canvas.drawBitmap(tmpBit, tmpK.x + (tmpK.width - tmpBit.getWidth()) / 2, tmpK.y + tmpK.gap + (tmpK.height - tmpBit.getHeight()) / 2, mPaint);
                        } else if (mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
                            if (nIndex == 1) {
                                Bitmap tmpBit = GetBitmap(R.drawable.num1, "num1", skinPathPrefix);
                                canvas.drawBitmap(tmpBit, tmpK.x + (tmpK.width - tmpBit.getWidth()) / 2, tmpK.y + tmpK.gap + (tmpK.height - tmpBit.getHeight()) / 2, mPaint);
                            } else {
                                Bitmap tmpBit = null;
                                if (i == 0) {
                                    tmpBit = GetBitmap(R.drawable.abc1, "abc1", skinPathPrefix);
                                } else if (i == 1) {
                                    tmpBit = GetBitmap(R.drawable.abc2, "abc2", skinPathPrefix);
                                } else if (i == 2) {
                                    tmpBit = GetBitmap(R.drawable.abc3, "abc3", skinPathPrefix);
                                } else if (i == 3) {
                                    tmpBit = GetBitmap(R.drawable.abc4, "abc4", skinPathPrefix);
                                } else if (i == 4) {
                                    tmpBit = GetBitmap(R.drawable.abc5, "abc5", skinPathPrefix);
                                } else if (i == 5) {
                                    tmpBit = GetBitmap(R.drawable.abc6, "abc6", skinPathPrefix);
                                } else if (i == 6) {
                                    tmpBit = GetBitmap(R.drawable.abc7, "abc7", skinPathPrefix);
                                } else if (i == 7) {
                                    tmpBit = GetBitmap(R.drawable.abc8, "abc8", skinPathPrefix);
                                } else if (i == 8) {
                                    tmpBit = GetBitmap(R.drawable.abc9, "abc9", skinPathPrefix);
                                }
                                canvas.drawBitmap(tmpBit, tmpK.x + (tmpK.width - tmpBit.getWidth()) / 2, tmpK.y + tmpK.gap + (tmpK.height - tmpBit.getHeight()) / 2, mPaint);
                            }
                        }
                        // The filter set above stays on mPaint until cleared. Resetting it here
                        // keeps the tint from reaching the next key's background, which is drawn
                        // with the same paint.
                        mPaint.setColorFilter(null);
                    }
                }

            }
            // abcBack is recycled once all nine keys are drawn, unless it is the bundled art itself.
            // It is rebuilt on the next call.
            if (abcBack.isMutable())
                abcBack.recycle();

            //画第二、四、六、八个按钮
            //第二个按钮
            if (mKeyBitmap2 == null) {
                Keyboard.Key tmpKey = tmpKeys.get(4);
                if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
                    BitmapDrawable backDrawable = null;
                    if (mPersonalSkinColor == 0) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.key_1)));
                    } else if (mPersonalSkinColor == 1) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_key_1)));
                    } else if (mPersonalSkinColor == 2) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.black_key_1)));
                    } else if (mPersonalSkinColor == 3) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.gray_key_1)));
                    }
                    // The scaled size comes from key 4. The same bitmap is also drawn on keys 9
                    // and 14, so those keys are expected to match key 4 in size.
                    mKeyBitmap2 = Bitmap.createScaledBitmap(backDrawable.getBitmap(), tmpKey.width, tmpKey.height, false);
                } else if (mMethod.mSkinType > 0) {
                    if (mMethod.mDensity == 1) {
                        mKeyBitmap2 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/key_1.png");
                    } else {
                        mKeyBitmap2 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/key_1.png");
                    }
                    if (mKeyBitmap2 == null)
                        mKeyBitmap2 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_1)).getBitmap();
                    mKeyBitmap2 = Bitmap.createScaledBitmap(mKeyBitmap2, tmpKey.width, tmpKey.height, false);
                } else {
                    mKeyBitmap2 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_1)).getBitmap(), tmpKey.width, tmpKey.height, false);
                }
            }
            //第四个按钮
            if (mKeyBitmap4 == null) {
                // mKeyBitmap4 takes its size from key 21. In personal skins it uses the key_1
                // family. With a downloaded or default skin it uses key_3.
                Keyboard.Key tmpKey = tmpKeys.get(21);
                if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
                    BitmapDrawable backDrawable = null;
                    if (mPersonalSkinColor == 0) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.key_1)));
                    } else if (mPersonalSkinColor == 1) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_key_1)));
                    } else if (mPersonalSkinColor == 2) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.black_key_1)));
                    } else if (mPersonalSkinColor == 3) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.gray_key_1)));
                    }
                    mKeyBitmap4 = Bitmap.createScaledBitmap(backDrawable.getBitmap(), tmpKey.width, tmpKey.height, false);
                } else if (mMethod.mSkinType > 0) {
                    if (mMethod.mDensity == 1) {
                        mKeyBitmap4 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/key_3.png");
                    } else {
                        mKeyBitmap4 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/key_3.png");
                    }
                    if (mKeyBitmap4 == null)
                        mKeyBitmap4 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_3)).getBitmap();
                    mKeyBitmap4 = Bitmap.createScaledBitmap(mKeyBitmap4, tmpKey.width, tmpKey.height, false);
                } else {
                    mKeyBitmap4 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_3)).getBitmap(), tmpKey.width, tmpKey.height, false);
                }
            }

            //第六个按钮
            if (mKeyBitmap6 == null) {
                // mKeyBitmap6 takes its size from key 18. In personal skins it uses the grid_1
                // family. Otherwise it uses key_5.
                Keyboard.Key tmpKey = tmpKeys.get(18);
                if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
                    BitmapDrawable backDrawable = null;
                    if (mPersonalSkinColor == 0) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.grid_1)));
                    } else if (mPersonalSkinColor == 1) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_grid_1)));
                    } else if (mPersonalSkinColor == 2) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.black_grid_1)));
                    } else if (mPersonalSkinColor == 3) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.gray_grid_1)));
                    }
                    mKeyBitmap6 = Bitmap.createScaledBitmap(backDrawable.getBitmap(), tmpKey.width, tmpKey.height, false);
                } else if (mMethod.mSkinType > 0) {
                    if (mMethod.mDensity == 1) {
                        mKeyBitmap6 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/key_5.png");
                    } else {
                        mKeyBitmap6 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/key_5.png");
                    }
                    if (mKeyBitmap6 == null)
                        mKeyBitmap6 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_5)).getBitmap();
                    mKeyBitmap6 = Bitmap.createScaledBitmap(mKeyBitmap6, tmpKey.width, tmpKey.height, false);
                } else {
                    mKeyBitmap6 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_5)).getBitmap(), tmpKey.width, tmpKey.height, false);
                }
            }

            //第八个按钮
            if (mKeyBitmap8 == null) {
                // mKeyBitmap8 takes its size from key 16. It is drawn on keys 19, 17, 16 and 20,
                // which should all share key 16's size.
                Keyboard.Key tmpKey = tmpKeys.get(16);
                if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
                    BitmapDrawable backDrawable = null;
                    if (mPersonalSkinColor == 0) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.key_1)));
                    } else if (mPersonalSkinColor == 1) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_key_1)));
                    } else if (mPersonalSkinColor == 2) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.black_key_1)));
                    } else if (mPersonalSkinColor == 3) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.gray_key_1)));
                    }
                    mKeyBitmap8 = Bitmap.createScaledBitmap(backDrawable.getBitmap(), tmpKey.width, tmpKey.height, false);
                } else if (mMethod.mSkinType > 0) {
                    if (mMethod.mDensity == 1) {
                        mKeyBitmap8 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/key_7.png");
                    } else {
                        mKeyBitmap8 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/key_7.png");
                    }
                    if (mKeyBitmap8 == null)
                        mKeyBitmap8 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_7)).getBitmap();
                    mKeyBitmap8 = Bitmap.createScaledBitmap(mKeyBitmap8, tmpKey.width, tmpKey.height, false);
                } else {
                    mKeyBitmap8 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_7)).getBitmap(), tmpKey.width, tmpKey.height, false);
                }
            }

            // The abc2 keyboard draws its nine function keys with their own icon set and then
            // leaves the method.
            if (mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
                for (int i = 0; i < 9; i++) {
                    // The function keys map from i to key indices 4, 9, 14, 21, 19, 18, 17, 16,
                    // 20. Which pressed bitmap is used follows i, not the key index. i 0 to 2 use
                    // mKeyBitmap2, i 3 uses mKeyBitmap4, i 5 uses mKeyBitmap6. i 4, 6, 7 and 8
                    // (keys 19, 17, 16, 20) all use mKeyBitmap8.
                    int iRealValue = 0;
                    if (i == 0) {
                        iRealValue = 4;
                    } else if (i == 1) {
                        iRealValue = 9;
                    } else if (i == 2) {
                        iRealValue = 14;
                    } else if (i == 3) {
                        iRealValue = 21;
                    } else if (i == 4) {
                        iRealValue = 19;
                    } else if (i == 5) {
                        iRealValue = 18;
                    } else if (i == 6) {
                        iRealValue = 17;
                    } else if (i == 7) {
                        iRealValue = 16;
                    } else if (i == 8) {
                        iRealValue = 20;
                    }
                    if (mMethod.mKeyboardNum[iRealValue] == 1) {
                        mMethod.mKeyboardNum[iRealValue] = 0;
                        Keyboard.Key tmpK = tmpKeys.get(iRealValue);
                        // The key rectangle includes the gap offset, matching where the base view
                        // paints the key.
                        Rect cellRect = new Rect(tmpK.x, tmpK.y + tmpK.gap, tmpK.x + tmpK.width, tmpK.y + tmpK.gap + tmpK.height);
                        mPaint.setStyle(Paint.Style.FILL);
                        if (tmpK.pressed) {
                            if (i < 3) {
                                canvas.drawBitmap(mKeyBitmap2, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap2.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap2.getHeight()) / 2, mPaint);
                            } else if (i == 3) {
                                canvas.drawBitmap(mKeyBitmap4, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap4.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap4.getHeight()) / 2, mPaint);
                            } else if (i == 5) {
                                canvas.drawBitmap(mKeyBitmap6, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap6.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap6.getHeight()) / 2, mPaint);
                            } else {
                                canvas.drawBitmap(mKeyBitmap8, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap8.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap8.getHeight()) / 2, mPaint);
                            }
                        } else {
                            // An unpressed key is restored from the same region of mTransBack,
                            // erasing any pressed-state background left there.
                            canvas.drawBitmap(mTransBack, cellRect, cellRect, mPaint);
                        }

                        //画按键上面手机键盘的功能按钮
                        Bitmap tmpBit = null;

                        if (i == 0)//删除按钮
                        {
                            // The white_ icon variants are picked for any mPersonalSkin above 0
                            // with colour 1. The background choice above only checks skins 1 to 5.
                            if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_shanchuas))).getBitmap();
                            } else if (mMethod.mPersonalSkin > 0) {
                                tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.shanchuas))).getBitmap();
                            } else {
                                tmpBit = GetBitmap(R.drawable.shanchuas, "shanchuas", skinPathPrefix);
                            }
                            int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                            int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                        } else if (i == 1) {
                            // The send layout applies when mAppType 1 has mIsQQSend set, or when
                            // mAppType 3, 6, 9, 10 or 11 has mIsQQSend2 set. Other apps fall
                            // through to the confirm/symbol icons.
                            if ((mMethod.mAppType == 1 && mMethod.mIsQQSend == 1) || ((mMethod.mAppType == 3 || mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10 || mMethod.mAppType == 11) && mMethod.mIsQQSend2 == 1)) {
                                //画全角符号与发送的按钮
                                if (mMethod.mGetWord.m_iPinyinPhase == 1 || mMethod.mGetWord.m_iPinyinPhase == 4) {
                                    // While mSendAble is 0 in phase 1 on a non-qwerty layout, the
                                    // symbol icon takes the send key's place.
                                    if (mMethod.mSendAble == 0 && mMethod.mGetWord.m_iPinyinPhase == 1 && mMethod.mGetWord.m_iIsQwerty == 0) {
                                        if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                            tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_fuhao123as))).getBitmap();
                                        } else {
                                            tmpBit = GetBitmap(R.drawable.fuhao123as, "fuhao123as", skinPathPrefix);
                                        }
                                        int iDrawX;
                                        int iDrawY;
                                        if (mMethod.mAppType == 3) {
                                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                        } else if (mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10 || mMethod.mAppType == 11) {
                                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                        } else {
                                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                        }
                                    } else if (mMethod.mAppType == 3) {
                                        tmpBit = GetBitmap(R.drawable.weixinsendblack, "weixinsendblack", skinPathPrefix);
                                        int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                        int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                        canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                    } else if (mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10 || mMethod.mAppType == 11) {
                                        // This else-if is entered only for mAppType 6, 9, 10 or
                                        // 11, so one of the four assignments below always runs
                                        // before the bitmap is used.
                                        Bitmap mBitmapFetionSendBlack = null;
                                        if (mMethod.mAppType == 6) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.fetionsendblack))).getBitmap();
                                        } else if (mMethod.mAppType == 9) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.liaosendblack))).getBitmap();
                                        } else if (mMethod.mAppType == 10) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.talksendblack))).getBitmap();
                                        } else if (mMethod.mAppType == 11) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.wangsendblack))).getBitmap();
                                        }
                                        int iDrawX = (cellRect.right - cellRect.left - mBitmapFetionSendBlack.getWidth()) / 2;
                                        int iDrawY = (cellRect.bottom - cellRect.top - mBitmapFetionSendBlack.getHeight()) / 2;
                                        canvas.drawBitmap(mBitmapFetionSendBlack, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.qqsendblack, "qqsendblack", skinPathPrefix);
                                        int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                        int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                        canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                    }
                                } else {
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_fuhao123as))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.fuhao123as, "fuhao123as", skinPathPrefix);
                                    }

                                    int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                }
                            } else {
                                if (mMethod.mGetWord.m_iPinyinPhase == 4) {
                                    //新确认
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.newconfirm))).getBitmap();
                                    } else if (mMethod.mPersonalSkin > 0) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.newconfirm))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.newconfirm, "newconfirm", skinPathPrefix);
                                    }

                                    int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                } else {
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.fuhao123as))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.fuhao123as, "fuhao123as", skinPathPrefix);
                                    }

                                    int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                }
                            }
                        } else if (i == 2)//回车按钮
                        {
                            if (mMethod.mGetWord.m_iPinyinPhase == 4) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_choosenum))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.choosenum, "choosenum", skinPathPrefix);
                                }
                                // choosenum is centred from the cell's midpoint rather than from
                                // the left edge.
                                canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                            } else if (mActionLabel == 1) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.searchicon))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.searchicon, "searchicon", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_huicheas))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.huicheas, "huicheas", skinPathPrefix);
                                }

                                int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }
                        } else if (i == 3) {
                            if (mMethod.mGetWord.m_iPinyinPhase == 0) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_s_bianjias))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.eng_bianji, "eng_bianji", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.arc_num_pull_quanshan2))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.quanshanas, "quanshanas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }
                        } else if (i == 4) {
                            int iDrawX;
                            int iDrawY;
                            tmpBit = GetBitmap(R.drawable.zhong2, "zhong2", skinPathPrefix);

                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                        } else if (i == 5) {
                            if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_konggeas))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.konggeas, "konggeas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else {
                                if (mMethod.mGetWord.m_iPinyinPhase == 4) {
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_konggeas))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.konggeas, "konggeas", skinPathPrefix);
                                    }
                                } else {
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_num0))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.num0, "num0", skinPathPrefix);
                                    }
                                }

                                int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }

                        } else if (i == 6)//切换
                        {
                            if (mMethod.mT9 == 0) {
                                {
                                    int iDrawX;
                                    int iDrawY;
                                    tmpBit = GetBitmap(R.drawable.eng1_1as, "eng1_1as", skinPathPrefix);

                                    iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                }
                            } else {
                                {
                                    int iDrawX;
                                    int iDrawY;
                                    tmpBit = GetBitmap(R.drawable.eng1_2as, "eng1_2as", skinPathPrefix);

                                    iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                }
                            }

                        } else if (i == 7) {
                            if (mMethod.mCase == 0) {
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.eng1_3, "eng1_3", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (mMethod.mCase == 1) {
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.eng1_4, "eng1_4", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (mMethod.mCase == 2) {
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.eng1_5, "eng1_5", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }
                        } else if (i == 8) {
                            int iDrawX;
                            int iDrawY;
                            if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_s123as))).getBitmap();
                            } else {
                                tmpBit = GetBitmap(R.drawable.s123as, "s123as", skinPathPrefix);
                            }

                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                        }
                        // The tint is cleared before the next abc2 function key.
                        mPaint.setColorFilter(null);
                    }

                }

                // The abc2 keyboard is fully handled by the loop above. Returning here keeps the
                // second loop, which is written for the abc and number keyboards, from drawing
                // over the same keys.
                return;
            }

            for (int i = 0; i < 9; i++) {
                //画每一个按钮的实际坐标位置
                int iRealValue = 0;
                if (i == 0) {
                    iRealValue = 4;
                } else if (i == 1) {
                    iRealValue = 9;
                } else if (i == 2) {
                    iRealValue = 14;
                } else if (i == 3) {
                    iRealValue = 21;
                } else if (i == 4) {
                    iRealValue = 19;
                } else if (i == 5) {
                    iRealValue = 18;
                } else if (i == 6) {
                    iRealValue = 17;
                } else if (i == 7) {
                    iRealValue = 16;
                } else if (i == 8) {
                    iRealValue = 20;
                }
                if (mMethod.mKeyboardNum[iRealValue] == 1) {
                    mMethod.mKeyboardNum[iRealValue] = 0;
                    Keyboard.Key tmpK = tmpKeys.get(iRealValue);
                    Rect cellRect = new Rect(tmpK.x, tmpK.y + tmpK.gap, tmpK.x + tmpK.width, tmpK.y + tmpK.gap + tmpK.height);
                    // The abc keyboard's pressed bitmaps are centred in the key. The number
                    // keyboard branch below draws them at the key's top-left.
                    if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                        mPaint.setStyle(Paint.Style.FILL);
                        if (tmpK.pressed) {
                            if (i < 3) {
                                canvas.drawBitmap(mKeyBitmap2, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap2.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap2.getHeight()) / 2, mPaint);
                            } else if (i == 3) {
                                canvas.drawBitmap(mKeyBitmap4, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap4.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap4.getHeight()) / 2, mPaint);
                            } else if (i == 5) {
                                canvas.drawBitmap(mKeyBitmap6, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap6.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap6.getHeight()) / 2, mPaint);
                            } else {
                                canvas.drawBitmap(mKeyBitmap8, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap8.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap8.getHeight()) / 2, mPaint);
                            }
                        } else {
                            canvas.drawBitmap(mTransBack, cellRect, cellRect, mPaint);
                        }

                        //画按键上面手机键盘的功能按钮
                        Bitmap tmpBit = null;

                        if (i == 0)//删除按钮
                        {
                            if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_shanchuas))).getBitmap();
                            } else if (mMethod.mPersonalSkin > 0) {
                                tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.shanchuas))).getBitmap();
                            } else {
                                tmpBit = GetBitmap(R.drawable.shanchuas, "shanchuas", skinPathPrefix);
                            }

                            int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                            int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                        } else if (i == 1) {
                            if ((mMethod.mAppType == 1 && mMethod.mIsQQSend == 1) || ((mMethod.mAppType == 3 || mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10 || mMethod.mAppType == 11) && mMethod.mIsQQSend2 == 1)) {
                                //画全角符号与发送的按钮
                                if (mMethod.mGetWord.m_iPinyinPhase == 1 || mMethod.mGetWord.m_iPinyinPhase == 4) {
                                    // Under the send condition, phase 1 on a non-qwerty layout
                                    // with mSendAble 0 shows the confirm icon, not a send icon.
                                    if (mMethod.mSendAble == 0 && mMethod.mGetWord.m_iPinyinPhase == 1 && mMethod.mGetWord.m_iIsQwerty == 0) {
                                        if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                            tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.arc_num_pull_confirm))).getBitmap();
                                        } else {
                                            tmpBit = GetBitmap(R.drawable.newconfirm, "newconfirm", skinPathPrefix);
                                        }
                                        int iDrawX;
                                        int iDrawY;
                                        if (mMethod.mAppType == 3) {
                                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                        } else if (mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10 || mMethod.mAppType == 11) {
                                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                        } else {
                                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                        }
                                    } else if (mMethod.mAppType == 3) {
                                        tmpBit = GetBitmap(R.drawable.pull_weixinsendblack, "pull_weixinsendblack", skinPathPrefix);
                                        canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                    } else if (mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10 || mMethod.mAppType == 11) {
                                        Bitmap mBitmapFetionSendBlack = null;
                                        if (mMethod.mAppType == 6) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.fetionsendblack))).getBitmap();
                                        } else if (mMethod.mAppType == 9) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.liaosendblack))).getBitmap();
                                        } else if (mMethod.mAppType == 10) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.talksendblack))).getBitmap();
                                        } else if (mMethod.mAppType == 11) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.wangsendblack))).getBitmap();
                                        }
                                        // The bitmap is drawn only when one of the four app types
                                        // matched.
                                        if (mBitmapFetionSendBlack != null)
                                            canvas.drawBitmap(mBitmapFetionSendBlack, (cellRect.left + cellRect.right) / 2 - mBitmapFetionSendBlack.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - mBitmapFetionSendBlack.getHeight() / 2, mPaint);
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.qqsendblack, "qqsendblack", skinPathPrefix);
                                        canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                    }
                                } else {
                                    // Outside phases 1 and 4 the send layout shows newsend. A
                                    // personal skin without colour 1 uses the built-in newsend,
                                    // not a skin file.
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_newsend))).getBitmap();
                                    } else if (mMethod.mPersonalSkin > 0) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.newsend))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.newsend, "newsend", skinPathPrefix);
                                    }
                                    int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                }
                            } else {
                                // mAppType 7 is already caught here under the same phase and
                                // mWeiboSwitch conditions. The later mAppType 7 branch is reached
                                // only through mEnlarge == 1 with mPreAppType2 == 7. While
                                // mShowShan140 is non-zero, del_140 replaces the send icon.
                                // mAppSubType 3 shows the confirm icon instead of newweibo.
                                if (mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 4 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 4) || mMethod.mAppType == 7) && mMethod.mWeiboSwitch == 0) {
                                    if (mMethod.mShowShan140 == 0) {
                                        if (mMethod.mAppSubType == 3) {
                                            tmpBit = GetBitmap(R.drawable.newconfirm, "newconfirm", skinPathPrefix);
                                            canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                        } else {
                                            tmpBit = GetBitmap(R.drawable.newweibo, "newweibo", skinPathPrefix);
                                            canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                        }
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.del_140, "del_140", skinPathPrefix);
                                        canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                    }
                                } else if (mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 5 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 5)) && mMethod.mWeiboSwitch == 0) {
                                    tmpBit = GetBitmap(R.drawable.kongjiansend, "kongjiansend", skinPathPrefix);
                                    canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                } else if (mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 8 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 8)) && mMethod.mWeiboSwitch == 0) {
                                    tmpBit = GetBitmap(R.drawable.renrensend, "renrensend", skinPathPrefix);
                                    canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                } else if (mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 15 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 15)) && mMethod.mWeiboSwitch == 0) {
                                    tmpBit = GetBitmap(R.drawable.sendtieba, "sendtieba", skinPathPrefix);
                                    canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                } else if (mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 7 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 7)) && mMethod.mWeiboSwitch == 0) {
                                    tmpBit = GetBitmap(R.drawable.newweibo, "newweibo", skinPathPrefix);
                                    canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                } else {
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.arc_num_pull_confirm))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.newconfirm, "newconfirm", skinPathPrefix);
                                    }
                                    canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                }
                            }
                        } else if (i == 2)//回车按钮
                        {
                            // In phase 1 the enter key becomes the sentence key. The icon offsets
                            // are computed first because the branches below may draw either the
                            // icon or text in its place.
                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.arc_num_pull_sen))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.s_senas, "s_senas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                // This size is overwritten at the text-drawing step for values 1
                                // to 11. It only affects text drawn later with this paint.
                                mPaint.setTextSize((cellRect.bottom - cellRect.top) / 3);
                                StringBuffer newStr = new StringBuffer();
                                // Only mCheckSentense 1 to 11 shows a two-character choice as
                                // text. 0 and values above 11 fall to the else branch and draw the
                                // s_senas icon. Negative values draw the icon via the outer else.
                                if (mMethod.mCheckSentense >= 0) {
                                    mPaint.setAntiAlias(true);
                                    mPaint.setStyle(Paint.Style.FILL);
                                    if (mMethod.mCheckSentense == 1) {
                                        newStr.append("他/她");
                                    } else if (mMethod.mCheckSentense == 2) {
                                        newStr.append("买/卖");
                                    } else if (mMethod.mCheckSentense == 3) {
                                        newStr.append("那/哪");
                                    } else if (mMethod.mCheckSentense == 4) {
                                        newStr.append("有/又");
                                    } else if (mMethod.mCheckSentense == 5) {
                                        newStr.append("想/像");
                                    } else if (mMethod.mCheckSentense == 6) {
                                        newStr.append("在/再");
                                    } else if (mMethod.mCheckSentense == 7) {
                                        newStr.append("是/时");
                                    } else if (mMethod.mCheckSentense == 8) {
                                        newStr.append("和/个");
                                    } else if (mMethod.mCheckSentense == 9) {
                                        newStr.append("这/着");
                                    } else if (mMethod.mCheckSentense == 10) {
                                        newStr.append("会/回");
                                    } else if (mMethod.mCheckSentense == 11) {
                                        newStr.append("的/得");
                                    } else {
                                        // Sentence value 0 or above 11 draws the plain sentence
                                        // icon.
                                        canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                    }
                                    // The colour set here stays on mPaint for the keys drawn after
                                    // this one in the loop, because it is not restored. The same
                                    // goes for text size and FILL style.
                                    if (mMethod.mCheckSentense <= 11 && mMethod.mCheckSentense > 0) {
                                        mPaint.setColor(mMethod.mPinyinColor);
                                        int iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height);
                                        // The text is two thirds of the candidate font height; for
                                        // example, 36 px gives 24 px. The baseline sits at top +
                                        // (cellHeight + font) / 2. An 80 px cell with a 24 px font
                                        // puts it 52 px below the top, which centres the glyph
                                        // body.
                                        iFontHeight = iFontHeight * 2 / 3;
                                        mPaint.setTextSize(iFontHeight);
                                        int iFontWidth = (int) mPaint.measureText(newStr.toString());
                                        canvas.drawText(newStr.toString(), cellRect.left + (cellRect.right - cellRect.left - iFontWidth) / 2, cellRect.top + (cellRect.bottom - cellRect.top + iFontHeight) / 2, mPaint);
                                    }
                                } else {
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                }
                            } else if (mMethod.mGetWord.m_iPinyinPhase == 4) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_choosenum))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.choosenum, "choosenum", skinPathPrefix);
                                }
                                canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                            } else if (mMethod.mShowZhuanfa == 1) {
                                //画转发按钮
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.zhuanfa, "zhuanfa", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (mMethod.mShowZhuanfa == 2) {
                                //画转发按钮
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.zhuanfa, "zhuanfa", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (mMethod.mWeiboAd == 1) {
                                //显示广告域
                                mPaint.setColor(Color.rgb(247, 147, 30));
                                int iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height);
                                iFontHeight /= 2;
                                mPaint.setTextSize(iFontHeight);
                                String str1 = "发图给";
                                String str2;
                                // Ad text longer than three characters is cut to its first two
                                // plus an ellipsis; for example, "ABCDE" becomes "AB…". Text of
                                // exactly three characters or fewer is shown whole, so the label
                                // never exceeds three visible characters.
                                if (mMethod.mWeiboAdStr.length() > 3) {
                                    str2 = mMethod.mWeiboAdStr.toString().substring(0, 2) + '…';
                                } else {
                                    str2 = mMethod.mWeiboAdStr.toString();
                                }
                                int iFontWidth = (int) mPaint.measureText(str1);
                                canvas.drawText(str1, (cellRect.right + cellRect.left) / 2 - iFontWidth / 2, (cellRect.top + cellRect.bottom) / 2 - 1, mPaint);
                                iFontWidth = (int) mPaint.measureText(str2);
                                canvas.drawText(str2, (cellRect.right + cellRect.left) / 2 - iFontWidth / 2, (cellRect.top + cellRect.bottom) / 2 + iFontHeight + 1, mPaint);
                                mPaint.setTextSize(iFontHeight);
                            } else if (mActionLabel == 1) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.searchicon))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.searchicon, "searchicon", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_huicheas))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.huicheas, "huicheas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }

                        } else if (i == 3) {
                            // The full-delete icon is shown on this key in every phase.
                            if (mMethod.mGetWord.m_iPinyinPhase > 0) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.arc_num_pull_quanshan2))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.quanshanas, "quanshanas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.arc_num_pull_quanshan2))).getBitmap();

                                } else {
                                    tmpBit = GetBitmap(R.drawable.quanshanas, "quanshanas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }
                        } else if (i == 4) {
                            // Only mWordState 0, 1 and 2 have an icon. Any other value leaves this
                            // key with just its background.
                            if (mMethod.mWordState == 0) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_zhongas))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.zhongas, "zhongas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (mMethod.mWordState == 1) {
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.mas2, "mas2", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (mMethod.mWordState == 2) {
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.tran2, "tran2", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }
                        } else if (i == 5) {
                            // On the abc keyboard, phase 1 uses konggeas1 for the space key. Other
                            // phases use konggeas, or the white variant for colour 1.
                            if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                                if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                    int iDrawX;
                                    int iDrawY;
                                    tmpBit = GetBitmap(R.drawable.konggeas1, "konggeas1", skinPathPrefix);

                                    iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                } else {
                                    int iDrawX;
                                    int iDrawY;
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_konggeas))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.konggeas, "konggeas", skinPathPrefix);
                                    }

                                    iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                }
                            } else {
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.num0, "num0", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }

                        } else if (i == 6)//切换
                        {
                            // Phase 1 shows the pinyin-edit icon. Other phases show the edit icon.
                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_s_editpinas))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.s_editpinas, "s_editpinas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);

                            } else {
                                // Text is fetched from the input connection only when one is
                                // attached.
                                ExtractedTextRequest req = new ExtractedTextRequest();
                                int len = 0;
                                ExtractedText sText = null;
                                if (mMethod.mIC != null) {
                                    sText = mMethod.mIC.getExtractedText(req, 0);
                                    if (sText != null && sText.text != null)
                                        len = sText.text.length();
                                }
                                {
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_s_bianjias))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.s_bianjias, "s_bianjias", skinPathPrefix);
                                    }

                                    int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    if (mMethod.mWeiboState == 1) {
                                        canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                    } else {
                                        canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                    }
                                }
                            }

                        } else if (i == 7) {
                            int iDrawX;
                            int iDrawY;
                            // Phase 1 shows the single-character function icon. Other phases show
                            // the general function icon.
                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_danzi_func))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.danzi_func, "danzi_func", skinPathPrefix);
                                }

                            } else {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_gongneng))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.gongneng, "gongneng", skinPathPrefix);
                                }
                            }
                            // Midpoint centering and offset centering can differ by one pixel
                            // through integer division. For example, a cell from 0 to 100 with a
                            // 51 px icon gives 50 - 25 = 25 with the midpoint form, but (100 - 51)
                            // / 2 = 24 with the offset form.
                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                            } else {
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }
                        } else if (i == 8) {
                            int iDrawX;
                            int iDrawY;
                            if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_s123as))).getBitmap();
                            } else {
                                tmpBit = GetBitmap(R.drawable.s123as, "s123as", skinPathPrefix);
                            }

                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                        }
                        // The tint is cleared before the next abc function key.
                        mPaint.setColorFilter(null);
                    } else if (mMethod.mCurKeyboard == mMethod.mNumKeyboard) {
                        mPaint.setStyle(Paint.Style.FILL);
                        if (tmpK.pressed) {
                            if (i < 3) {
                                // In the number keyboard the pressed bitmap is drawn at the key's
                                // top-left without centering. It lines up only because the cached
                                // bitmap was scaled to the key size.
                                canvas.drawBitmap(mKeyBitmap2, cellRect.left, cellRect.top, mPaint);
                            } else if (i == 3) {
                                canvas.drawBitmap(mKeyBitmap4, cellRect.left, cellRect.top, mPaint);
                            } else if (i == 5) {
                                canvas.drawBitmap(mKeyBitmap6, cellRect.left, cellRect.top, mPaint);
                            } else {
                                canvas.drawBitmap(mKeyBitmap8, cellRect.left, cellRect.top, mPaint);
                            }
                        } else {
                            // An unpressed number key is restored from mTransBack.
                            canvas.drawBitmap(mTransBack, cellRect, cellRect, mPaint);
                        }

                        //画数字键盘上的功能按钮
                        Bitmap tmpBit = null;

                        // Number keyboard keys: delete, symbols, return, full delete, space, 0,
                        // edit, functions and enter, in order of i.
                        if (i == 0)//删除按钮
                        {
                            if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_shanchuas))).getBitmap();
                            } else {
                                tmpBit = GetBitmap(R.drawable.shanchuas, "shanchuas", skinPathPrefix);
                            }
                            int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                            int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                        } else {
                            int iDrawX;
                            int iDrawY;
                            if (i == 1) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_fuhao123as))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.fuhao123as, "fuhao123as", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (i == 2) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.fanhui123as))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.fanhui123as, "fanhui123as", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (i == 3) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.arc_num_pull_quanshan2))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.quanshanas, "quanshanas", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (i == 4) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.kongge1as))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.kongge1as, "kongge1as", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (i == 5) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_num0))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.num0, "num0", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (i == 6) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_s_bianjias))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.s_bianjias, "s_bianjias", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (i == 7) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_gongneng))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.gongneng, "gongneng", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (i == 8) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_huicheas))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.huicheas, "huicheas", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }
                        }
                        // The tint is cleared before the next number key.
                        mPaint.setColorFilter(null);
                    }
                }

            }
        }
    }
    
	void DrawAll(android.graphics.Canvas canvas)
	{
 		
	}
	
	// Redraws the qwerty keys flagged in mMethod.mKeyboardNum2; skin images are loaded from the
	// files directory when a skin is set, otherwise the bundled resources are used.
    public void DrawQwerty(android.graphics.Canvas canvas)
    {
    	// Only skin types 1 to 4 get a folder prefix under the files directory; the branches load
    	// skin files only when mSkinType is above 0.
    	String skinPathPrefix=null;
    	if(mMethod.mSkinType==1)
    		skinPathPrefix="/blue";
    	else if(mMethod.mSkinType==2)
    		skinPathPrefix="/green";
    	else if(mMethod.mSkinType==3)
    		skinPathPrefix="/pink";
    	else if(mMethod.mSkinType==4)
    		skinPathPrefix="/black";
    	
	    Paint mPaint=new Paint();
		// Keys are read by index up to 36, so this keyboard must have at least 37 keys.
		Keyboard tmpBoard = getKeyboard();
	 	List<Key> tmpKeys = tmpBoard.getKeys();
    	
	 	// Key background bitmaps are built once, scaled to the key size and filled with the keyboard color
	 	if(mKeyQwertyGrid0==null)
	 	{
	 		// The backgrounds in these fields are built only while the field is null, using the
	 		// key size and mKeyboardColor of that first call; a later color or layout change shows
	 		// only once a field is set back to null. Grid0 and Grid1 are sized to key 1, and Grid1
	 		// is drawn behind a touched character key.
	 		Key tmpKey = tmpKeys.get(1);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background2, "background2", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpKey.width, tmpKey.height, false);
		 	mKeyQwertyGrid0=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyGrid0);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	// Filling with the keyboard color first lets transparent pixels of the skin image show
		 	// that color. drawBitmap ignores the paint style, so switching to STROKE does not
		 	// change how the image is drawn.
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	// After compositing, the scaled image is no longer needed and its pixels are released.
		 	tmpBit.recycle();
	 	}
	 	
	 	if(mKeyQwertyGrid1==null)
	 	{
	 		Key tmpKey = tmpKeys.get(1);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background22, "background22", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpKey.width, tmpKey.height, false);
		 	mKeyQwertyGrid1=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyGrid1);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}
	 	
	 	// Built in pairs: Back1/Back2 sized to key 19, Back3/Back4 to key 32, Back5/Back6 to key
	 	// 27, Back7/Back8 to key 36. The second of each pair uses background21 or background22,
	 	// and that second bitmap is the one drawn behind a touched key.
	 	if(mKeyQwertyBack1==null)
	 	{
	 		Key tmpKey = tmpKeys.get(19);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background1, "background1", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpKey.width, tmpKey.height, false);
		 	mKeyQwertyBack1=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack1);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}
	 	if(mKeyQwertyBack2==null)
	 	{
	 		Key tmpKey = tmpKeys.get(19);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background21, "background21", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpKey.width, tmpKey.height, false);
		 	mKeyQwertyBack2=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack2);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}
	 	
	 	Key key;
	 	Key key1;
	 	Key key2;
	 	Key key3;
	 	
	 	key=tmpKeys.get(19);
	 	if(mKeyQwertyBack3==null)
	 	{
	 		key3=tmpKeys.get(32);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background2, "background2", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, key3.width, key3.height, false);
		 	mKeyQwertyBack3=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack3);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}
	 	
	 	if(mKeyQwertyBack4==null)
	 	{
	 		key3=tmpKeys.get(32);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background22, "background22", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, key3.width, key3.height, false);
		 	mKeyQwertyBack4=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack4);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}

	 	key1=tmpKeys.get(31);
	 	if(mKeyQwertyBack5==null)
	 	{
	 		key3=tmpKeys.get(27);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background2, "background2", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, key3.width, key3.height, false);
		 	mKeyQwertyBack5=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack5);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}
	 	if(mKeyQwertyBack6==null)
	 	{
	 		key3=tmpKeys.get(27);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background22, "background22", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, key3.width, key3.height, false);
		 	mKeyQwertyBack6=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack6);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}

	 	key2=tmpKeys.get(27);
	 	if(mKeyQwertyBack7==null)
	 	{
	 		key3=tmpKeys.get(36);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background2, "background2", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, key3.width, key3.height, false);
		 	mKeyQwertyBack7=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack7);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}
	 	if(mKeyQwertyBack8==null)
	 	{
	 		key3=tmpKeys.get(36);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background22, "background22", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, key3.width, key3.height, false);
		 	mKeyQwertyBack8=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack8);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}
	 	
	 	key3=tmpKeys.get(35);
	 	
    	for(int i=0;i<37;i++)
    	{
    		// A set flag is cleared before its key is drawn, so flagging a key requests exactly
    		// one redraw. mKeyboardNum2 must hold at least 37 entries.
    		if(mMethod.mKeyboardNum2[i]==1)
    		{
    			mMethod.mKeyboardNum2[i]=0;
    			
		 		Bitmap tmpBit=null;
    			
    			Key tmpKey;
    			
    			Rect dst;
		 		
    			// Key 19 on the qwerty keyboard follows the pinyin phase: phase 1 shows
    			// pinyinchange when mPinyinSwitch exceeds 1 and q_sen otherwise, and other phases
    			// show shezhi. On the letter keyboards it shows the case state.
    			if(i==19)
    			{
    				if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard)
    				{
    					if(mMethod.mGetWord.m_iPinyinPhase==1)
    					{
    						if(mMethod.mPinyinSwitch>1)
    							tmpBit=GetBitmap(R.drawable.pinyinchange, "pinyinchange", skinPathPrefix);
    						else if(mMethod.mSkinType>0)
    						{
    				    		// mDensity 1 reads the drawableh folder and every other value
    				    		// reads drawable. decodeFile gives null for a missing or
    				    		// undecodable file, and the bundled resource is used instead; the
    				    		// same pattern repeats for each skinned icon below.
    				    		if(mMethod.mDensity==1)
    				    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/q_sen.png");
    				    		else
    				    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/q_sen.png");
    			    		 	if(tmpBit==null)
    			    		 		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_sen)).getBitmap();
    			    		 	
    				    		// Only a mDensity 2 device rescales here, by mDensityDpi/160 in
    				    		// integer math with the multiply first. A 48x48 image at 240 dpi
    				    		// becomes 72x72, and at 213 dpi 48*213/160 gives 63. The bundled
    				    		// fallback is rescaled too when the skin file was missing.
    				    		if(mMethod.mDensity==2)
    				    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
    						}
    						else
     				    		tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_sen)).getBitmap();
    					}
    					else
    					{
    						if(mMethod.mSkinType>0)
							{
    				    		if(mMethod.mDensity==1)
    				    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/shezhi.png");
    				    		else
    				    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/shezhi.png");
    			    		 	if(tmpBit==null)
    			    		 		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.shezhi)).getBitmap();
    			    		 	
    			    		 	if(mMethod.mDensity==2)
    				    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
    			    		 	
							}
    						else
     				    		tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.shezhi)).getBitmap();
    					}
    				}
    				else
		    		 	if(mMethod.mCurKeyboard==mMethod.mAbcSKeyboard)
		    		 	{
		    		 		// mCase 0, 1 and 2 map to daxie_1, daxie_3 and daxie_2.
		    		 		if(mMethod.mCase==0)
		    		 		{
		    		 			if(mMethod.mSkinType>0)
		    		 			{
			    		    		if(mMethod.mDensity==1)
			    		    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_1.png");
			    		    		else
			    		    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_1.png");
			    	    			 	if(tmpBit==null)
			    	    			 		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_1)).getBitmap();
			    	    			 	
			    		    		if(mMethod.mDensity==2)
			    		    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    		 			}
		    	    			else
		    	    				tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_1)).getBitmap();
		    		 		}
		    		 		else if(mMethod.mCase==1)
		    		 		{
		    		 			if(mMethod.mSkinType>0)
		    		 			{
			    		    		if(mMethod.mDensity==1)
			    		    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_3.png");
			    		    		else
			    		    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_3.png");
			    	    			 	if(tmpBit==null)
			    	    			 		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_3)).getBitmap();
			    	    			 	
			    		    		if(mMethod.mDensity==2)
			    		    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    		 			}
		    	    			else
		    	    				tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_3)).getBitmap();
		    		 		}
		    		 		else if(mMethod.mCase==2)
		    		 		{
		    		 			if(mMethod.mSkinType>0)
		    		 			{
			    		    		if(mMethod.mDensity==1)
			    		    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_2.png");
			    		    		else
			    		    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_2.png");
			    	    			 	if(tmpBit==null)
			    	    			 		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2)).getBitmap();
			    	    			 	
			    		    		if(mMethod.mDensity==2)
			    		    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    		 			}
		    	    			else
		    	    				tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2)).getBitmap();
		    		 		}
		    		 	}
				 		else
		    		 	if(mMethod.mCurKeyboard==mMethod.mAbcBKeyboard)
		    		 	{
		    		 		// mAbcBKeyboard always shows daxie_2, the same image as mCase 2 on
		    		 		// mAbcSKeyboard.
		    		 		if(mMethod.mSkinType>0)
		    		 		{
		    	    			if(mMethod.mDensity==1)
		    	    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_2.png");
		    	    			else
		    	    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_2.png");
		    		    		if(tmpBit==null)
		    		    			tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2)).getBitmap();
		    		    		
		    	    			if(mMethod.mDensity==2)
		    	    				tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    		 		}
		    	    		else
		    	    		{
		    	    			tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2)).getBitmap();
		    	    		}
		    			}
    			}
    			else if(i==27)
    			{
    				// Key 27 shows split in phase 1 and fuhao otherwise.
    				if(mMethod.mGetWord.m_iPinyinPhase==1)
    				{
    					if(mMethod.mSkinType>0)
    					{
    				    	if(mMethod.mDensity==1)
    				    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/split.png");
    				    	else
    				    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/split.png");
        		    		 	if(tmpBit==null)
        		    		 		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.split)).getBitmap();
        		    		 		
        				    	if(mMethod.mDensity==2)
        				    		tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
    					}
    					else
    		    			tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.split)).getBitmap();
    				}
    				else
    				{
    					if(mMethod.mSkinType>0)
						{
	    			    	if(mMethod.mDensity==1)
	    			    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/fuhao.png");
	    			    	else
	    			    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/fuhao.png");
    		    		 	if(tmpBit==null)
    		    		 		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.fuhao)).getBitmap();
    		    		 		
    				    	if(mMethod.mDensity==2)
    				    		tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
						}
    					else
    						tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.fuhao)).getBitmap();
    				}
    			}
    			else if(i==28)
    			{
	    			// Key 28 shows quanshan in phases 1 and 4 and s123 in all others.
	    			if(mMethod.mGetWord.m_iPinyinPhase==1||mMethod.mGetWord.m_iPinyinPhase==4)
	    			{
						if(mMethod.mSkinType>0)
						{
			    			if(mMethod.mDensity==1)
			    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/quanshan.png");
			    			else
			    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/quanshan.png");
		    				if(tmpBit==null)
		    					tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.quanshan)).getBitmap();
			    			
			    			if(mMethod.mDensity==2)
			    				tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
						}
						else
			    			tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.quanshan)).getBitmap();
					}
					else
					{
						if(mMethod.mSkinType>0)
						{
			    			if(mMethod.mDensity==1)
			    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/s123.png");
			    			else
			    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/s123.png");
		    				if(tmpBit==null)
		    					tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.s123)).getBitmap();
			    			
			    			if(mMethod.mDensity==2)
			    				tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
						}
						else
				    		tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.s123)).getBitmap();
					}
    			}
    			else if(i==29)
    			{
    				// Key 29 in phase 1 shows zuo1 or restore_q by mEditPin. Otherwise qwerty
    				// picks by mWordState, and the two letter keyboards use zhong3 or zhong2.
    				if(mMethod.mGetWord.m_iPinyinPhase==1)
    				{
    					if(mMethod.mEditPin==1)
    					{
    						if(mMethod.mSkinType>0)
							{
	    			    		if(mMethod.mDensity==1)
	    			    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/zuo1.png");
	    			    		else
	    			    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/zuo1.png");
	    				    	if(tmpBit==null)
	    				    		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zuo1)).getBitmap();
	    		    			
	    		    			if(mMethod.mDensity==2)
	    		    				tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
							}
      						else
    	  		    			tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zuo1)).getBitmap();
    					}
    					else
    					{
    						if(mMethod.mSkinType>0)
							{
	    			    		if(mMethod.mDensity==1)
	    			    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/restore_q.png");
	    			    		else
	    			    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/restore_q.png");
    	    					if(tmpBit==null)
    	    						tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.restore_q)).getBitmap();
    	    						
    	    					if(mMethod.mDensity==2)
    	    						tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
							}
  							else
			    				tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.restore_q)).getBitmap();
    					}
    				}
    				else
    				if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard)
    				{
    					if(mMethod.mWordState==0)
    					{
							if(mMethod.mSkinType>0)
							{
					    		if(mMethod.mDensity==1)
					    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/zhong.png");
					    		else
					    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/zhong.png");
	
				    			if(tmpBit==null)
				    				tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong)).getBitmap();
					    		
				    			if(mMethod.mDensity==2)
				    				tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
    					    }
  							else
  								tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong)).getBitmap();
     					}
    					else if(mMethod.mWordState==1)
    					{
    						if(mMethod.mSkinType>0)
							{
	    						if(mMethod.mDensity==1)
	    							tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/q_mas2.png");
	    						else
	    							tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/q_mas2.png");
				    			if(tmpBit==null)
				    				tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_mas2)).getBitmap();
					    		
				    			if(mMethod.mDensity==2)
				    				tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
      						}
    						else
    				    		tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_mas2)).getBitmap();
    					}
    					else if(mMethod.mWordState==2)
    					{
    						if(mMethod.mSkinType>0)
							{
	    						if(mMethod.mDensity==1)
	    							tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/q_tran2.png");
	    						else
	    							tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/q_tran2.png");
	
				    			if(tmpBit==null)
				    				tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_tran2)).getBitmap();
					    		
				    			if(mMethod.mDensity==2)
				    				tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
      						}
    						else
    				    		tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_tran2)).getBitmap();
    					}
    				}
    				else
    				{
	    				if(mMethod.mCurKeyboard==mMethod.mAbcSKeyboard)
	    				{
	    					if(mMethod.mSkinType>0)
							{
		    					if(mMethod.mDensity==1)
		    						tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/zhong3.png");
		    					else
		    						tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/zhong3.png");
			    				if(tmpBit==null)
			    					tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong3)).getBitmap();
				    				
			    				if(mMethod.mDensity==2)
			    					tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	      					}
							else
								tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong3)).getBitmap();
	    				}
	    				
	    				if(mMethod.mCurKeyboard==mMethod.mAbcBKeyboard)
	    				{
	    					if(mMethod.mSkinType>0)
							{
		    					if(mMethod.mDensity==1)
		    						tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/zhong2.png");
		    					else
		    						tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/zhong2.png");
			    				if(tmpBit==null)
			    					tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong2)).getBitmap();
				    				
			    				if(mMethod.mDensity==2)
			    					tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	      					}
							else
								tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong2)).getBitmap();
	    				}
    				}
    				
    			}
    			else if(i==30)
    			{
    				{
        				// Key 30 in phase 1 or 4 shows a send icon for the current mAppType when
        				// its switch is 1. mAppType 1 is checked against mIsQQSend, and types 3,
        				// 6, 9, 10 and 11 against mIsQQSend2.
        				if((mMethod.mGetWord.m_iPinyinPhase==1||mMethod.mGetWord.m_iPinyinPhase==4)&&mMethod.mAppType==1&&mMethod.mIsQQSend==1)
        					tmpBit=GetBitmap(R.drawable.q_qqsend, "q_qqsend", skinPathPrefix);
        				else if((mMethod.mGetWord.m_iPinyinPhase==1||mMethod.mGetWord.m_iPinyinPhase==4)&&
        						(mMethod.mAppType==3||mMethod.mAppType==6||mMethod.mAppType==9||mMethod.mAppType==10||mMethod.mAppType==11)&&mMethod.mIsQQSend2==1)
        				{
        					if(mMethod.mAppType==3)
        					tmpBit=GetBitmap(R.drawable.q_wxsend, "q_wxsend", skinPathPrefix);
        					else
            				if(mMethod.mAppType==6)
            					tmpBit=GetBitmap(R.drawable.q_fxsend, "q_fxsend", skinPathPrefix);
            				else
            				if(mMethod.mAppType==9)
            					tmpBit=GetBitmap(R.drawable.q_mlsend, "q_mlsend", skinPathPrefix);
            				else
            				if(mMethod.mAppType==10)
            					tmpBit=GetBitmap(R.drawable.q_tksend, "q_tksend", skinPathPrefix);
            				else
            				if(mMethod.mAppType==11)
            					tmpBit=GetBitmap(R.drawable.q_wwsend, "q_wwsend", skinPathPrefix);
        					
        				}
        				else
        				{
        					// Otherwise the letter keyboards show black or gray by mT9, and
        					// mAppType 1 with mIsQQSend 1 still gets q_qqsend in any phase.
        					if(mMethod.mCurKeyboard==mMethod.mAbcBKeyboard||mMethod.mCurKeyboard==mMethod.mAbcSKeyboard)
        					{
        						if(mMethod.mT9==1)
        							tmpBit=GetBitmap(R.drawable.qwertyabcblack, "qwertyabcblack", skinPathPrefix);
        						else
        							tmpBit=GetBitmap(R.drawable.qwertyabcgray, "qwertyabcgray", skinPathPrefix);
        					}
        					else
        					if(mMethod.mAppType==1&&mMethod.mIsQQSend==1)
        						tmpBit=GetBitmap(R.drawable.q_qqsend, "q_qqsend", skinPathPrefix);
        					else
        					{
         						ExtractedTextRequest extractRequest = new ExtractedTextRequest();
        						int iLen=-1;
        						if(null!=mMethod.mIC)
        						{
        							ExtractedText text=mMethod.mIC.getExtractedText(extractRequest, 0);
        							if(text!=null)
        								if(text.text!=null)
        									iLen=text.text.length();
        						}
        							tmpBit=GetBitmap(R.drawable.bianji, "bianji", skinPathPrefix);
        					}
        				}
    				}
     			}
    			else if(i==31)
    			{
					if(mMethod.mSkinType>0)
					{
		    			if(mMethod.mDensity==1)
		    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/douhao.png");
		    			else
		    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/douhao.png");
			    		if(tmpBit==null)
			    			tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.douhao)).getBitmap();
				    		
			    		if(mMethod.mDensity==2)
			    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
					}
					else
						tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.douhao)).getBitmap();
    			}

    			else if(i==32)
    			{
					if(mMethod.mSkinType>0)
					{
		    			if(mMethod.mDensity==1)
		    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/sym_keyboard_space.png");
		    			else
		    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/sym_keyboard_space.png");
			    		if(tmpBit==null)
			    			tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_space)).getBitmap();
				    		
			    		if(mMethod.mDensity==2)
			    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
					}
					else
						tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_space)).getBitmap();
    			}
    			else if(i==33)
    			{
    				// Key 33 shows danzi1 in phase 1, and otherwise juhao on qwerty and dot
    				// elsewhere.
    				if(mMethod.mGetWord.m_iPinyinPhase==1)
    					tmpBit = GetBitmap(R.drawable.danzi1, "danzi1", skinPathPrefix);
    				else
    				if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard)
    				{
    					{
		    				if(mMethod.mSkinType>0)
		    				{
		    			    	if(mMethod.mDensity==1)
		    			    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/juhao.png");
		    			    	else
		    			    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/juhao.png");
			    		    	if(tmpBit==null)
			    		    		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.juhao)).getBitmap();
			    		    		
			    				if(mMethod.mDensity==2)
			    					tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
     		    			}
		    	    		else
				    			tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.juhao)).getBitmap();
     					}
    				}
    				else
    				{
    					if(mMethod.mSkinType>0)
						{
	    			    	if(mMethod.mDensity==1)
	    			    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/dot.png");
	    			    	else
	    			    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/dot.png");
		    		    	if(tmpBit==null)
		    		    		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.dot)).getBitmap();
		    		    		
		    				if(mMethod.mDensity==2)
		    					tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
						}
						else
				    		tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.dot)).getBitmap();
    				}

    			}
    			else if(i==34)
    			{
	    			// Key 34 shows you1 only in phase 1 with mEditPin 1; otherwise it shows the
	    			// return icon, which the block below may replace.
	    			if(mMethod.mGetWord.m_iPinyinPhase==1&&mMethod.mEditPin==1)
	    			{
		    			if(mMethod.mSkinType>0)
		    			{
		    				if(mMethod.mDensity==1)
		    					tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/you1.png");
		    				else
		    					tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/you1.png");
		    				if(tmpBit==null)
		    					tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.you1)).getBitmap();
		    		    	
		    		    	if(mMethod.mDensity==2)
		    		    		tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    			}
	    				else
	    	    			tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.you1)).getBitmap();
	    			}
	    			else
	    			{
	    				if(mMethod.mDensity==1)
	    				tmpBit=GetBitmap(R.drawable.sym_keyboard_return, "sym_keyboard_return", skinPathPrefix);
	    				else
	    					tmpBit=GetBitmap(R.drawable.sym_keyboard_return, "sym_keyboard_return", skinPathPrefix);
	    			// In phase 0 with mWeiboSwitch 0, the listed app types, directly or through
	    			// mPreAppType2, swap in a send icon. Types 5 and 8 share q_qzonesend, 15 uses
	    			// q_baidusend, and type 4 with sub type 3 keeps the return icon.
	    			if(mMethod.mGetWord.m_iPinyinPhase==0&&
    					(mMethod.mAppType==4||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==4)||
    					mMethod.mAppType==5||mMethod.mAppType==7||mMethod.mAppType==8||mMethod.mAppType==15||
    					(mMethod.mEnlarge==1&&mMethod.mPreAppType2==5)||
    					(mMethod.mEnlarge==1&&mMethod.mPreAppType2==7)||
    					(mMethod.mEnlarge==1&&mMethod.mPreAppType2==8)||
    					mMethod.mPreAppType2==15
    					)&&mMethod.mWeiboSwitch==0)
							{
								if(mMethod.mAppType==5||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==5))
								{
									tmpBit=GetBitmap(R.drawable.q_qzonesend, "q_qzonesend", skinPathPrefix);
								}
								else if(mMethod.mAppType==8||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==8))
								{
									tmpBit=GetBitmap(R.drawable.q_qzonesend, "q_qzonesend", skinPathPrefix);
								}
								else if(mMethod.mAppType==15||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==15))
								{
									tmpBit=GetBitmap(R.drawable.q_baidusend, "q_baidusend", skinPathPrefix);
								}
								else
								{
									if(mMethod.mAppType==4&&mMethod.mAppSubType==3)
										tmpBit=GetBitmap(R.drawable.sym_keyboard_return, "sym_keyboard_return", skinPathPrefix);
									else									
										tmpBit=GetBitmap(R.drawable.qwert_weibosend_low, "qwert_weibosend_low", skinPathPrefix);
								}
							}
	    			}
    			}
    			else if(i==35)
    			{
					// Key 35 shows q_editpin in phase 1 and the gray search icon otherwise.
					if(mMethod.mGetWord.m_iPinyinPhase==1)
						tmpBit=GetBitmap(R.drawable.q_editpin, "q_editpin", skinPathPrefix);
					else
					 	tmpBit=GetBitmap(R.drawable.qwerty_search_gray, "qwerty_search_gray", skinPathPrefix);
    			}
    			else if(i==36)
    			{
					if(mMethod.mSkinType>0)
					{
						if(mMethod.mDensity==1)
							tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/sym_keyboard_delete.png");
						else
							tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/sym_keyboard_delete.png");
			    		if(tmpBit==null)
			    			tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_delete)).getBitmap();
			    			
			    		if(mMethod.mDensity==2)
			    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
					}
					else
						tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_delete)).getBitmap();
    			}
    			else
    			{
    				// Character keys are drawn here directly; key 10 takes the vertical geometry of key 11
    				if(mMethod.mSkinType>0)
    		    	{
    			    	key=tmpKeys.get(i);
    			    	if(i==10)
    			    	{
    			    		// Key 10 takes key 11's y, gap and height. This writes into the
    			    		// Keyboard's own Key object, so the change stays after drawing and
    			    		// also moves where the KeyboardView places and hit-tests that key.
    			    		key.y=tmpKeys.get(11).y;
    			    		key.gap=tmpKeys.get(11).gap;
    			    		key.height=tmpKeys.get(11).height;
    			    	}
    			    	tmpBit = GetQwertyNum(i, skinPathPrefix);
    			    	dst=new Rect();
    			    	dst.left=key.x;
    			    	dst.top=key.y+key.gap;
    			    	dst.right=key.x+key.width;
    			    	dst.bottom=key.y+key.gap+key.height;
    			    	
    			    	mPaint.setStyle(FILL);
    					mPaint.setColor(mMethod.mKeyboardColor);
    					canvas.drawRect(dst, mPaint);
    					mPaint.setStyle(STROKE);
    					
    					// Strict comparisons mean a touch exactly on a key edge is not
    					// highlighted. Otherwise mTransBack is copied with equal source and
    					// destination rects, so it must be non-null and cover the key's area in
    					// view coordinates.
    					if(mTouchX>dst.left&&mTouchX<dst.right&&mTouchY<dst.bottom&&mTouchY>dst.top)
    					{
    						// Records that this key was drawn highlighted; nothing in this method
    						// resets the entry to 0.
    						mColorNum2[i]=1;
    						canvas.drawBitmap(mKeyQwertyGrid1,key.x,key.y+key.gap, mPaint);
    					}
    					else
    						canvas.drawBitmap(mTransBack, dst, dst, mPaint);
    					
    					// Centers the icon: a 100-wide key with a 60-wide icon draws at x+20. An
    					// icon wider than its key gets a negative offset and extends past both
    					// edges.
    					canvas.drawBitmap(tmpBit,key.x+(key.width-tmpBit.getWidth())/2,key.y+key.gap+ (key.height-tmpBit.getHeight())/2,mPaint);
			    	}
    				else
    				{
		    			key=tmpKeys.get(i);
		    			
				    	if(i==10)
				    	{
				    		// Same as the skinned path: key 10 permanently takes key 11's y, gap
				    		// and height in the shared Key object.
				    		key.y=tmpKeys.get(11).y;
				    		key.gap=tmpKeys.get(11).gap;
				    		key.height=tmpKeys.get(11).height;
				    	}
		    			    
		    		 	if(mMethod.mCurKeyboard==mMethod.mAbcSKeyboard)
		    		 	{
		    		 		if(mMethod.mCase==0)
		    		 		{
		    		 			tmpBit=((BitmapDrawable)key.icon).getBitmap();
		    		 		}
		    		 		else
		    		 		{
		    		 			// For mAbcSKeyboard in any case other than 0, the icon comes from
		    		 			// mAbcBKeyboard at the same index, so both keyboards must list
		    		 			// their keys in the same order. Key icons must be BitmapDrawables
		    		 			// for these casts.
		    		 			tmpBit=((BitmapDrawable)mMethod.mAbcBKeyboard.getKeys().get(i).icon).getBitmap();
		    		 		}
		    		 	}
		    			else
		    			{
		    				tmpBit=((BitmapDrawable)key.icon).getBitmap();
		    			}
		    	    	dst=new Rect();
		    	    	dst.left=key.x;
		    	    	dst.top=key.y+key.gap;
		    	    	dst.right=key.x+key.width;
		    	    	dst.bottom=key.y+key.gap+key.height;
		    	    	
		    	    	mPaint.setStyle(FILL);
		    			mPaint.setColor(mMethod.mKeyboardColor);
		    			canvas.drawRect(dst, mPaint);
		    			mPaint.setStyle(STROKE);
		    			
		    			if(mTouchX>dst.left&&mTouchX<dst.right&&mTouchY<dst.bottom&&mTouchY>dst.top)
		    			{
		    				mColorNum2[i]=1;
		    				canvas.drawBitmap(mKeyQwertyGrid1,key.x,key.y+key.gap, mPaint);
		    			}
		    			else
		    				canvas.drawBitmap(mTransBack, dst, dst, mPaint);
		    			
    					canvas.drawBitmap(tmpBit,key.x+(key.width-tmpBit.getWidth())/2,key.y+key.gap+ (key.height-tmpBit.getHeight())/2,mPaint);
    				}
    				// Character keys are fully drawn above, so the shared drawing below is skipped
    				// for them.
    				continue;
    			}
    			// Only indices 19 and 27 to 36 reach this point, and every branch above must have
    			// set tmpBit or the width read below throws NullPointerException. That holds only
    			// while mCurKeyboard is one of the three keyboards tested, mCase is 0, 1 or 2 on
    			// mAbcSKeyboard, and mWordState is 0, 1 or 2 on the qwerty keyboard.
    			tmpKey=tmpKeys.get(i);
    			
    			dst=new Rect();
    	    	dst.left=tmpKey.x;
    	    	dst.top=tmpKey.y+tmpKey.gap;
    	    	dst.right=tmpKey.x+tmpKey.width;
    	    	dst.bottom=tmpKey.y+tmpKey.gap+tmpKey.height;
    	    	
    			// mPaint is shared across keys, and the key-19 text path changes its color and
    			// style, so fill style and keyboard color are set again before every drawRect.
    			mPaint.setStyle(FILL);
    			mPaint.setColor(mMethod.mKeyboardColor);
    			canvas.drawRect(dst, mPaint);
    			mPaint.setStyle(STROKE);
    			
    			if(mTouchX>dst.left&&mTouchX<dst.right&&mTouchY<dst.bottom&&mTouchY>dst.top)
    			{
    				mColorNum2[i]=1;
        			// Touched keys get the pressed background sized for them: key 32, 27 and 36
        			// have their own, and every other key in this path uses the key-19 size.
        			if(i==32)
            			canvas.drawBitmap(mKeyQwertyBack4,tmpKey.x,tmpKey.y+tmpKey.gap, mPaint);
        			else if(i==27)
        				canvas.drawBitmap(mKeyQwertyBack6,tmpKey.x,tmpKey.y+tmpKey.gap, mPaint);
        			else if(i==36)
        				canvas.drawBitmap(mKeyQwertyBack8,tmpKey.x,tmpKey.y+tmpKey.gap, mPaint);
        			else
        				canvas.drawBitmap(mKeyQwertyBack2,tmpKey.x,tmpKey.y+tmpKey.gap, mPaint);
    	    	}
    			else
    				canvas.drawBitmap(mTransBack, dst, dst, mPaint);
    			
    			// tx and ty center without adding gap and are used only on the key-19 icon path
    			// below. The general draw at the end adds gap.
    			int tx=tmpKey.x+(tmpKey.width-tmpBit.getWidth())/2;
				int ty=tmpKey.y+(tmpKey.height-tmpBit.getHeight())/2;
    			
    			// While entering pinyin, key 19 shows the pair of easily confused characters being checked
    			if(i==19&&mMethod.mGetWord.m_iPinyinPhase==1&&mMethod.mCheckSentense>=0)
    			{
    				StringBuffer newStr=new StringBuffer();
    		    	// Anti-aliasing and FILL remain set on mPaint for the keys drawn after this
    		    	// one.
    		    	mPaint.setAntiAlias(true);
    				mPaint.setStyle(Paint.Style.FILL);
    		    	if(mMethod.mCheckSentense==1)
    		    	{
    		    		newStr.append("他/她");
    		    	}
    		    	else if(mMethod.mCheckSentense==2)
    		    		newStr.append("买/卖");
    		    	else if(mMethod.mCheckSentense==3)
    		    		newStr.append("那/哪");
    		    	else if(mMethod.mCheckSentense==4)
    		    		newStr.append("有/又");
    		    	else if(mMethod.mCheckSentense==5)
    		    		newStr.append("想/像");
    		    	else if(mMethod.mCheckSentense==6)
    		    		newStr.append("在/再");
    		    	else if(mMethod.mCheckSentense==7)
    		    		newStr.append("是/时");
    		    	else if(mMethod.mCheckSentense==8)
    		    		newStr.append("这/着");
    		    	else if(mMethod.mCheckSentense==9)
    		    		newStr.append("会/回");
    		    	else if(mMethod.mCheckSentense==10)
    		    		newStr.append("的/得");
    		    	else
    		    		canvas.drawBitmap(tmpBit,tx,ty, mPaint);
    		    	// Text replaces the icon only for mCheckSentense 1 to 10. Zero or values above
    		    	// 10 draw the icon at tx,ty, and negative values take the normal draw below.
    		    	if(newStr.length()>0)
    		    	{
    		    		mPaint.setColor(mMethod.mPinyinColor);
    		    		// The text size is half the candidate font height.
    		    		int iFontHeight=mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height)/2;
						mPaint.setTextSize(iFontHeight);
						int iFontWidth=(int)mPaint.measureText(newStr.toString());
						
						// The baseline at y+(height+size)/2 centers the text vertically without
						// gap; a key 80 high with size 30 puts the baseline 55 below the key top.
						canvas.drawText(newStr.toString(), tmpKey.x+(tmpKey.width-iFontWidth)/2, tmpKey.y+(tmpKey.height+iFontHeight)/2, mPaint);
    		    	}
    			}
    			else
				canvas.drawBitmap(tmpBit,tmpKey.x+(tmpKey.width-tmpBit.getWidth())/2,tmpKey.y+tmpKey.gap + (tmpKey.height-tmpBit.getHeight())/2,mPaint);
    		}
    	}
    }
	
    @Override
    protected boolean onLongPress(Key key) {
        // A long press on the cancel key sends code -100 to the listener and returns true, so the
        // superclass long-press handling does not run.
        if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(-100, null);
            return true;
        } else {
            return super.onLongPress(key);
        }
    }
	
	//功能:根据触摸屏幕的消息调整坐标值,传递对应的键值;
	
	void TouchZoom(MotionEvent me) {
		// Zoom mode runs in two steps: ACTION_DOWN hit-tests the candidate grid and does the
		// immediate work, and ACTION_UP finishes what mUpdate recorded and redraws.
		int action = me.getAction();
		int x = (int) me.getX();//触摸点的X坐标;
		int y = (int) me.getY();//触摸点的Y坐标;
		
		mTouchX = x;
		mTouchY = y;
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mTouchIndex = 0;
			mUsefulTouch = 1;
			if (mMethod.m_iIsZoom == 1) {
				Rect rect;
				
				if ( mMethod.mGetWord.m_iIsQwerty == 0 )
				  mTouchX = (int)(mTouchX - 0.17*mMethod.mKeyboardWidth);
				
				int iLeftWidth = 0;
				
				//修正触摸点判断时的坐标位置;
				if( mMethod.mKeyboardLeftMode == 1 ){
					// Left mode leaves the left part empty. For example, at 80 percent and a width
					// of 1000 the grid starts at 200.
					iLeftWidth = ( 100 - mMethod.mKeyboardLeftPercent )*this.getWidth()/100;
				}
				
				int kbh = this.getHeight();
				int kbw = (int) (0.83 * mMethod.mKeyboardWidth);
				if (mMethod.mGetWord.m_iIsQwerty == 1)
					kbw = mMethod.mKeyboardWidth;
				int blHeight = kbh / mLineNum;
				// Only phase 4 uses the mLineNum split, reduced to 6/7. For example, kbh 500 gives
				// 125*6/7 = 107, while other phases use 500/5 = 100.
				if ( mMethod.mGetWord.m_iPinyinPhase == 4 )
				  blHeight = blHeight*6/7;
				else
				  blHeight = kbh / 5;

				// The width is split into 14 units: a cell is 3 units and the right column starts
				// at unit mRowNum*3. For example, kbw 700 gives units of 50 and cells of 150.
				int kbnum = mRowNum * 3 + 2;
				int blWidth = kbw / kbnum;
				
				//首个候选词过长时占两格;
				int lastFlag = 0;
			
				if (mMethod.mCandidateView.mSuggestions.size() > 0) {
					if (mMethod.mGetWord.m_iIsQwerty == 0 
							&& (mMethod.mGetWord.m_iPinyinPhase == 1 || mMethod.mGetWord.m_iPinyinPhase == 2)) {
						if (mMethod.mKeyboardLeftMode == 0) {
							if (mMethod.mCandidateView.mSuggestions.get(0).length() > 8) {
								lastFlag = 1;
							}
						} else {
							if (mMethod.mCandidateView.mSuggestions.get(0).length() > 4) {
								lastFlag = 1;
							}
						}
					}

				}
				
				if ( mMethod.mGetWord.m_iIsQwerty == 0 ){
					for (int Line = 0; Line < 4; Line++) {
						int x0 = 0;
						if ( Line == 0 ){
							if( mMethod.mRoomView.mPageIndex > 0 )
							  x0 = mFirstPageNum + (mMethod.mRoomView.mPageIndex-1)*12;
						}else{
							x0 = mArrLine[Line-1];							
						}
						int x1 = mArrLine[Line];
						for (int index = x0; index < x1; index++) {
							// Cell width depends on how many candidates share the line: one spans
							// 9 units, two take 4.5 units each, and more take 3 units each.
							if ( x1 - x0 == 1 ){
								rect = new Rect( 3+iLeftWidth, Line * blHeight + 1,
									blWidth * 3 * 3 - 3 + iLeftWidth, Line * blHeight + blHeight - 1);
							}else if ( x1 - x0 == 2 ){
								rect = new Rect((int)((index-x0) * blWidth * 4.5 + 1.0 + iLeftWidth), Line * blHeight + 1,
									(int)((index-x0) * blWidth * 4.5 + blWidth * 4.5 - 1.0 + iLeftWidth), Line * blHeight + blHeight - 1);
							}else{									
								rect = new Rect((index-x0) * blWidth * 3 +1 + iLeftWidth,Line
										* blHeight + 1,(index-x0) * blWidth * 3 + blWidth * 3 - 1 + iLeftWidth, Line * blHeight + blHeight - 1);
							}
							
							// Slots beyond the list are skipped. The strict comparisons together
							// with the 1-pixel inset mean a touch on a border hits no cell.
							if (index < mMethod.mCandidateView.mSuggestions.size()) {
								if (rect.left < mTouchX && mTouchX < rect.right
										&& rect.bottom > mTouchY && mTouchY > rect.top) {
									mTouchIndex = index + 1;
								}
							}
						}
					}
				
				} else {
					//全键盘布局时的对应处理;
					for (int Line = 0; Line < 4; Line++) {
						int x0 = 0;
						if ( Line == 0 ){
							if( mMethod.mRoomView.mPageIndex > 0 )
							  x0 = mFirstPageNum + (mMethod.mRoomView.mPageIndex-1)*16;
						}else{
							x0 = mArrLine[Line-1];
						}
						int x1 = mArrLine[Line];
						for (int index = x0; index < x1; index++) {
							// For a full keyboard, two items take 6 units each; with three, the
							// first takes 6 units and the other two take 3 units starting at unit
							// 6.
							if ( x1 - x0 == 2 ){
								rect = new Rect((index-x0) * blWidth * 6 + 2 + iLeftWidth, Line * blHeight + 1,
										(index-x0) * blWidth * 6 + blWidth * 6 - 2 + iLeftWidth, Line * blHeight + blHeight - 1);
							}else if( x1 - x0 == 3 ){
								if ( index == x0 ){
									rect = new Rect((index-x0) * blWidth * 6 + 2 + iLeftWidth, Line * blHeight + 1,
											(index-x0) * blWidth * 6 + blWidth * 6 - 2 + iLeftWidth, Line * blHeight + blHeight - 1);
								}else{
									rect = new Rect((index-x0+1) * blWidth * 3 + 1 + iLeftWidth, Line * blHeight + 1,
											(index-x0+1) * blWidth * 3 + blWidth * 3 - 1 + iLeftWidth, Line * blHeight + blHeight - 1);
								}
							}else{									
								rect = new Rect((index-x0) * blWidth * 3 +1 + iLeftWidth,Line
									* blHeight + 1,(index-x0) * blWidth * 3 + blWidth * 3 - 1 + iLeftWidth, Line * blHeight + blHeight - 1);
							}
							if (index < mMethod.mCandidateView.mSuggestions.size()) {
								if (rect.left < mTouchX && mTouchX < rect.right
									&& rect.bottom > mTouchY && mTouchY > rect.top) {
									mTouchIndex = index+1;
								}
							}
						}
					}
				}
				
				//判断右侧一列;
				for (int i=0;i<this.mLineNum + 1;i++ ){
					if ( i == this.mLineNum && mMethod.mGetWord.m_iPinyinPhase == 4)
						continue;
				  rect = new Rect(this.mRowNum*blWidth * 3 + 1+iLeftWidth, i * blHeight + 1,
						this.mRowNum*blWidth * 3 + blWidth * 3 - 1 + iLeftWidth, i * blHeight + blHeight - 1);
				  if (rect.left < mTouchX && mTouchX < rect.right
						&& rect.bottom > mTouchY && mTouchY > rect.top) {
				      mTouchIndex = 0-i-1;
				  }	
				}
				
				//判断最后一行;
				if ( mMethod.mGetWord.m_iPinyinPhase != 4 )
				   for (int i=0;i<this.mRowNum;i++ ){
				     rect = new Rect(i*blWidth * 3 + 1+iLeftWidth, this.mLineNum * blHeight + 1,
						i* blWidth*3 + blWidth * 3 - 1 + iLeftWidth, this.mLineNum * blHeight + blHeight - 1);
				     if (rect.left < mTouchX && mTouchX < rect.right
							&& rect.bottom > mTouchY && mTouchY > rect.top) {
				         // The full keyboard gives -6 to -9 and the 9-key layout gives -7 to -10.
				         // Only the full keyboard can therefore produce -6.
				         mTouchIndex = -6-i;
				         if ( mMethod.mGetWord.m_iIsQwerty == 0)
				        	mTouchIndex = mTouchIndex - 1;
				     }	
				   }
				
				if ( mTouchIndex == -6 && mMethod.mGetWord.m_iPinyinPhase == 1 && mMethod.mGetWord.m_iIsQwerty == 1){
					mMethod.mCandidateView.mLineIndex = 0;
					mMethod.mCandidateView.m_iCurXIndex = 0;
					mMethod.mCandidateView.m_iCurYIndex = 0;
					mMethod.mRoomView.mPageIndex = 0;
					mMethod.jnisetMark(6,0);
					mMethod.MakeKey(97);
				}else if( mTouchIndex == -7  && mMethod.mGetWord.m_iPinyinPhase != 4 ){
					if( mMethod.mRoomView.mPageIndex > 0 )
				       mMethod.mRoomView.mPageIndex--;
					else{
						if ( mMethod.mGetWord.m_iPinyinPhase == 1)
							mUpdate = 7;
					}
				}else if( mTouchIndex == -8 && mMethod.mGetWord.m_iPinyinPhase != 4 ){
                    if ( mMethod.mGetWord.m_iPinyinPhase == 1){
                	 // Picks the first candidate of the current page. For example, page 2 with 4x4
                	 // cells gives index 32.
                	 mMethod.pickSuggestionManually(mMethod.mRoomView.mPageIndex*mRowNum*mLineNum+1-1);
                	 mUpdate = 1;
                 }
				}else if( mTouchIndex == -9 && mMethod.mGetWord.m_iPinyinPhase != 4 ){
					int mFlag1 = 0;
					if ( mMethod.mGetWord.ziListEx[0].ziList[0].nPinyinNum == -11 )
						mFlag1 = 1;
					
					// The next page opens only if its first index, plus one when that marker is
					// set, is still below iLen. For example, on page 0 with iLen 20: 16 < 20, so
					// it advances.
					if ( mMethod.mRoomView.mPageIndex*mRowNum*mLineNum+mRowNum*mLineNum+mFlag1 < mMethod.mGetWord.ziListEx[0].iLen )
				 		mMethod.mRoomView.mPageIndex++;
				    
				}else if (mTouchIndex == -2) {
					mUpdate = 4;
					// This break leaves the switch, so mUsefulTouch stays 1 for this touch.
					break;
				} else if (mTouchIndex == -3) {
					mUpdate = 3;
				} else if (mTouchIndex == -1) {
					if ( mMethod.mGetWord.m_iPinyinPhase == 4 ){
						if( mMethod.mRoomView.mPageIndex > 0 )
							mMethod.mRoomView.mPageIndex--;
			    		mMethod.mKeyboardSig = 1;
			    		invalidate();
			    				
			    	} else if ( mMethod.mGetWord.m_iPinyinPhase == 1) {
						if ( mMethod.mGetWord.m_iIsQwerty == 1) {
							if ( mMethod.mPinyinSwitch > 1) {
								mMethod.ChangePinyin();
							}
						} else {   //如果当前为9键;
							
							if( mMethod.mInPinyin == 0 ){
								mMethod.mGetWord.GetWordlist(-1);
								mMethod.mRoomView.mPageIndex = 0;
								if (mMethod.mCandidateView != null) {
									mMethod.mCandidateView.mLineIndex = 0;
									mMethod.mCandidateView.m_iCurXIndex = 0;
									mMethod.mCandidateView.m_iCurYIndex = 0;
								}
								mMethod.list.clear();
								mMethod.updateCandidates();
							
								if ( mMethod.mDanziCizu == 0)
				        	 	 mMethod.mDanziCizu = 1;
					    		else
					    		 mMethod.mDanziCizu = 0;
							}else{
								mMethod.jnisetMark(4, 1);
				        	 	if ( mMethod.mDanziCizu == 0)
				        	 	 mMethod.mDanziCizu = 1;
					    		else
					    		 mMethod.mDanziCizu = 0;
			        		   mMethod.mGetWord.GetWordlist2(mMethod.mPinyinIndex);
			        		   mMethod.mRoomView.mPageIndex = 0;
			        		   if (mMethod.mCandidateView != null) {
			        			  mMethod.mCandidateView.mLineIndex = 0;
			        			  mMethod.mCandidateView.m_iCurXIndex = 0;
			        			  mMethod.mCandidateView.m_iCurYIndex = 0;
			        		  }
			        		  mMethod.list.clear();
			        		  mMethod.updateCandidates();
							}
			       	  }
				   
				}
				} else if (mTouchIndex == -4) {
					if ( mMethod.mGetWord.m_iPinyinPhase == 4 ){
						if ( mMethod.mRoomView.mPageIndex*mRowNum*mLineNum+mRowNum*mLineNum < mMethod.mGetWord.ziListEx[0].iLen )
					       mMethod.mRoomView.mPageIndex++;
					    
						invalidate();
					}else if ( mMethod.mGetWord.m_iPinyinPhase == 1 ) 
					mMethod.ChangeSentense(); 
				}else if (mTouchIndex == -5) {
					mUpdate = 2;
					mMethod.StopSearch();
				}  else  if ((mTouchIndex > 0 )|| 
						((mMethod.mRoomView.mPageIndex > 0) && (mTouchIndex == 0) && (lastFlag == 1))) {
					
					//记录选词前后的毫秒值;
				    Calendar c1 = Calendar.getInstance();
				    int mMini1 = c1.get(Calendar.MILLISECOND);
					
					mUpdate = 1;
					mMethod.pickSuggestionManually(mTouchIndex - 1);
					
					Calendar c3 = Calendar.getInstance();
	    		 
			    	int mMini3 = c3.get(Calendar.MILLISECOND);
			    	
			    	// MILLISECOND is only the 0-999 field, so one second rollover is corrected.
			    	// For example, 950 then 30 gives 1030, which is 80 ms.
			    	if ( mMini3 < mMini1)
			    		mMini3 += 1000;
				}
				mUsefulTouch = 0;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Any move cancels the hit found on ACTION_DOWN.
			mTouchIndex = 0;
			break;
			
		case MotionEvent.ACTION_UP:
			if ( this.mUpdate == 1 ){
				this.mUpdate = 0;
				mTouchX = 0;
				mTouchY = 0;
				mUpdateWord = 1;
				// Leaves before the shared redraw at the end of this case.
				break;
			}else if ( this.mUpdate == 2 ){
				this.mUpdate = 0;
				mMethod.Stop();
				// The full redraw is skipped only for a full keyboard while mKeyboardOut is 1.
				if (mMethod.mKeyboardOut != 1 || mMethod.mGetWord.m_iIsQwerty != 1) {
					mMethod.mKeyboardCand = 1;
					mMethod.mKeyboardSig = 1;
					for (int c = 0; c < 22; c++)
						mMethod.mKeyboardNum[c] = 1;
					for (int c = 0; c < 37; c++)
						mMethod.mKeyboardNum2[c] = 1;
					mMethod.mInputView.invalidate();
				}
				
			}else if ( this.mUpdate == 3 ){
                       this.mUpdate = 0;
                       if ( (mMethod.mGetWord.m_iPinyinPhase == 1) 
							        && ((mMethod.mAppType == 1 && mMethod.mIsQQSend == 1 )  
									 ||( (mMethod.mAppType == 3||mMethod.mAppType==6||mMethod.mAppType==9||
										  mMethod.mAppType == 10||mMethod.mAppType == 11) && mMethod.mIsQQSend2 == 1)))
								     {
								       // Sends the first candidate of the page straight to the
								       // listed app types, but only when their send flag is set.
								       mMethod.MySendQQ(mMethod.mRoomView.mPageIndex*mRowNum*mLineNum+1-1);
								       mTouchX = 0;
								       mTouchY = 0;
								     }else if (   mMethod.mGetWord.m_iPinyinPhase==1  || mMethod.mGetWord.m_iPinyinPhase==2){
								       mMethod.mForcePick = 1;
									     mMethod.pickSuggestionManually(mMethod.mRoomView.mPageIndex*mRowNum*mLineNum+1-1);
								          mMethod.pickSuggest();
								          mMethod.mForcePick = 0;
								          mUpdate = 0;	
								          mTouchX = 0;
								          mTouchY = 0;
										  mUpdateWord = 1;
								          if(mMethod.m_iIsZoom != 1){
								        	mMethod.mKeyboardCand = 1;
								    		mMethod.mKeyboardSig = 1;
								    		for (int c = 0; c < 22; c++)
								    			mMethod.mKeyboardNum[c] = 1;
								    		for (int c = 0; c < 37; c++)
								    			mMethod.mKeyboardNum2[c] = 1; 
								          }else{
								        	mMethod.mKeyboardSig = 1;
									    	mMethod.mKeyboardRefresh = 1;
								          }
								          invalidate();
								           		          
								     }else if ( mMethod.mGetWord.m_iPinyinPhase==4 ){

								    	    mMethod.Stop();
								    		mMethod.mKeyboardCand = 1;
								    		mMethod.mKeyboardSig = 1;
								    		for (int c = 0; c < 22; c++)
								    			mMethod.mKeyboardNum[c] = 1;
								    		for (int c = 0; c < 37; c++)
								    			mMethod.mKeyboardNum2[c] = 1;	
								    		mMethod.mInputView.invalidate();			
						
								     }	
								     
			}else if ( this.mUpdate == 4 ){	      
				       // An empty back list ends zoom mode instead of restoring input.
				       if ( mMethod.mBackListSize > 0 ){
				    	   this.mUpdate = 0;
				    	   
				    	   mMethod.mTmpAdListLen = 0;
				    	   mMethod.mGetWord.m_iIsStartCus = 0;
				    	   // Entry 0 is restored first and then the list moves up one entry, so
				    	   // the order of these two steps matters.
				    	   mMethod.BackText(mMethod.mBackLen[0]);
				    	   mMethod.mGetWord.inputList.iInputList[0].iLen = mMethod.mBackInputList.iInputList[0].iLen;
				    	   for (int  ik=0;ik<80; ik++)
				    	   {
				    		   mMethod.mGetWord.inputList.iInputList[0].iInput[ik] = mMethod.mBackInputList.iInputList[0].iInput[ik];
				    		   mMethod.mGetWord.m_cPinyin26[ik] = mMethod.mBackPinyin[ik];
				    		   // Each back entry takes 160 chars in mBackPinyin: 80 for
				    		   // m_cPinyin26 followed by 80 for m_cPinyin26_temp.
				    		   mMethod.mGetWord.m_cPinyin26_temp[ik] =  mMethod.mBackPinyin[ik+80];	    		   
				    	   }
	
				    	   //回退列表整体前移一项;
				    	   for (int ii=0;ii<mMethod.mBackListSize-1;ii++){
				    		   mMethod.mBackLen[ii] = mMethod.mBackLen[ii+1];
				    		   mMethod.mBackInputList.iInputList[ii].iLen  = mMethod.mBackInputList.iInputList[ii+1].iLen;
				    		   for (int jj=0;jj<80;jj++){
				    			   mMethod.mBackInputList.iInputList[ii].iInput[jj] = mMethod.mBackInputList.iInputList[ii+1].iInput[jj];
				    			   // Entry ii begins at ii*160. The temp half is at offset 80
				    			   // within the entry.
				    			   mMethod.mBackPinyin[ii*80*2+jj] = mMethod.mBackPinyin[(ii+1)*80*2+jj];
				    			   mMethod.mBackPinyin[ii*80*2+80+jj] = mMethod.mBackPinyin[(ii+1)*80*2+80+jj];
				    		   }
				    	   
				    	   }
	
				    	   mMethod.mBackListSize--;
	
				    	   mMethod.mGetWord.m_iPinyinPos = mMethod.mGetWord.inputList.iInputList[0].iLen;
                           mMethod.OutputPinyinState();
	
				    	   if (mMethod.mCandidateView != null) {
				    		  mMethod.mCandidateView.mLineIndex = 0;
				    		  mMethod.mCandidateView.m_iCurXIndex = 0;
				    		  mMethod.mCandidateView.m_iCurYIndex = 0;
				    	   }
	
				    	   mMethod.OutputPinyinState();
	
				    	   if (mMethod.mGetWord.m_iIsQwerty == 0) {
				    		   mMethod.mGetWord.ProcessKey(50); 
				    	   } else {
				    		   mMethod.mGetWord.ProcessKey(97); 
	                       }
	
				    	   mMethod.updateCandidates();
				    	   if (mMethod.mKeyboardOut == 1) {
				    		   mMethod.mCandidateView.invalidate();
				    		   if (mMethod.mGetWord.inputList.iInputList[0].iLen > 1)
				    			   mMethod.mCandidateView.DrawFunc();
				    	   } else {
				    		   mMethod.mKeyboardCand = 1;
				    		   mMethod.mKeyboardSig = 1;
				    		   for (int c = 0; c < 22; c++)
				    			   mMethod.mKeyboardNum[c] = 1;
				    		   for (int c = 0; c < 37; c++)
				    			   mMethod.mKeyboardNum2[c] = 1;
				    	   
				    		   // Redraws only the top 18% of the input view, where the pinyin row
				    		   // is shown.
				    		   int kbh = (int) (0.18 * mMethod.mInputView.getHeight());
				    		   int kbw = mMethod.mInputView.getWidth();
				    		   mMethod.mInputView.invalidate(0, 0, kbw, kbh);
				    		   mMethod.mCandidateView.ShowPinyin();
				        	
				    	   }
				   } else {
					   mMethod.BackFirst();
					   this.mUpdate = 0;
					   
					   // A zero-size popup is shown and then dismissed straight away.
					   mMethod.popupWindow.setWidth(0);
					   mMethod.popupWindow.setHeight(0);
					   int gravity = Gravity.BOTTOM|Gravity.LEFT;
					   mMethod.popupWindow.showAtLocation(mMethod.mInputView,
							   gravity, 100,
							   100);
					// 这可以释放掉窗口;
					   mMethod.popupWindow.dismiss();
					   // 亮度面板还用这个窗口: 放掉后恢复它的大小
					   mMethod.popupWindow.setWidth(mMethod.mKeyboardWidth);
					   mMethod.popupWindow.setHeight(mMethod.mKeyboardHeight);
					   mMethod.m_iIsZoom = 0;
					   mMethod.mInvalidID = 0;
					   if (mMethod.mKeyboardOut != 1 || mMethod.mGetWord.m_iIsQwerty != 1) {
						   mMethod.mKeyboardCand = 1;
						   mMethod.mKeyboardSig = 1;
						   // Index 0 is cleared and the loops start at 2, so index 1 of both
						   // arrays is left unchanged.
						   mMethod.mKeyboardNum[0] = 0;
						   mMethod.mKeyboardDraw = 1;
						   for (int c = 2; c < 22; c++)
						      mMethod.mKeyboardNum[c] = 1;
						   for (int c = 2; c < 37; c++)
						      mMethod.mKeyboardNum2[c] = 1;
							mMethod.mInputView.invalidate();
					   }
	               }			
			}else if ( this.mUpdate == 7 ){
				
				this.mUpdate = 0;
				mMethod.m_iIsZoom = 0;
				mMethod.mEditPin = 1;
				//找到第一个大写字母的位置;
				int temp = 1;
				// Searches from position 1 for the first capital letter. If there is none, the
				// position ends at iLen, or at 1 when iLen is 1 or less.
				while (temp < mMethod.mGetWord.inputList.iInputList[0].iLen
						&& (mMethod.mGetWord.m_cPinyin26_temp[temp] < 'A' || mMethod.mGetWord.m_cPinyin26_temp[temp] > 'Z')) {
					temp++;
				}
				mMethod.mGetWord.m_iPinyinPos = temp;
				
				mMethod.mInvalidID = 0;
				if (mMethod.mKeyboardOut == 1)
					mMethod.mCandidateView.invalidate();
				else {
					mMethod.mKeyboardCand = 1;
					mMethod.mKeyboardSig = 1;
					mMethod.mKeyboardDraw = 1;
					for (int c = 2; c < 22; c++)
						mMethod.mKeyboardNum[c] = 1;
					for (int c = 0; c < 37; c++)
						mMethod.mKeyboardNum2[c] = 1;
					mMethod.mInputView.invalidate();
				
					mMethod.mCandidateView.ShowPinyin();
							
				}        
				
			}else if ( this.mMethod.mGetWord.m_iPinyinPhase == 4 ){
				int key_mWidth = mMethod.mKeyboardWidth;
				int left = 0;
				if ( mMethod.mKeyboardLeftMode  == 1 ){
						left = ( 100 - mMethod.mKeyboardLeftPercent )*this.getWidth()/100;	
				}
				
				int mKeyboardHeight = this.getHeight();
				int keyWidth1 = (int)(key_mWidth * 0.19);
				int keyHeight = (int)(mKeyboardHeight * 0.20);
				int mGapnum = (int)(mKeyboardHeight * 0.02);
				int mGapnum2 = (int)(key_mWidth * 0.01);
				Rect rect1 = new Rect(0, 0, 0, 0);
				int finger = 0;
				
				int pos = (keyWidth1+mGapnum)*4+mGapnum;
				int sml_w=(int)(key_mWidth*0.14);
				int sml_w2=(int)(key_mWidth*0.16);
				int sml_h=(int)(mKeyboardHeight*0.13);
				int mKey_top = (int)(mKeyboardHeight * 0.85);
				int mGapnum1 = (int)(key_mWidth * 0.005);	
				
				//底部一排按键;
				for ( int i = 0; i < 6;i++ ){	
					// Six keys, each 16% of the width with 0.5% gaps, along the bottom 15% of the
					// height.
					rect1 = new Rect((sml_w2+mGapnum1)*i+mGapnum1+left, mKey_top + mGapnum2,
							(sml_w2+mGapnum1)*i+mGapnum1+sml_w2+left, mKeyboardHeight-mGapnum2);
				            	
					if ((rect1.left < mTouchX) && (mTouchX < rect1.right)
							&& (rect1.bottom > mTouchY) && (mTouchY > rect1.top)) {
						finger = i+22;
						break;

					}
				
				}
			
				// Only keys 1 to 4 count, setting m_iEngType from 0 to 3. Keys 0 and 5 fall
				// through to the shared redraw.
				if ( finger > 22 && finger < 27 ){
					mMethod.m_iEngType = finger-23;     	
					mMethod.mRoomView.mPageIndex = 0;    	
					mMethod.mGetWord.ProcessEngKey(0);   	
					mMethod.updateCandidates();
					
					mMethod.mKeyboardCand = 1;
					mMethod.mKeyboardSig = 1;
					for (int c = 0; c < 22; c++)
						mMethod.mKeyboardNum[c] = 1;
					for (int c = 0; c < 37; c++)
						mMethod.mKeyboardNum2[c] = 1;
					invalidate();
					// Leaves before the shared reset, since the redraw above has already been
					// requested.
					break;
				}
										
			}	

			mTouchX = 0;
			mTouchY = 0;
			mMethod.mKeyboardCand = 1;
			mMethod.mKeyboardSig = 1;
			for (int c = 0; c < 22; c++)
				mMethod.mKeyboardNum[c] = 1;
			for (int c = 0; c < 36; c++)
				mMethod.mKeyboardNum2[c] = 1;
			invalidate();		
			requestLayout();
			break;
		default:
			break;
		}
	}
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

    // Handles touches on the keyboard: dragging the keyboard height or the narrow keyboard edge,
    // the narrow keyboard's side buttons, the candidate line, the arc keyboard and key presses.
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // The listener must be a JSInputMethod, otherwise this cast throws.
        mMethod = (JSInputMethod) getOnKeyboardActionListener();

        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            mLastTouchTime = System.currentTimeMillis();
            mDownDefaultLine = 0;
            mUpdate = 0;
            mPreTouchZoom = 0;
            if (mMethod.m_iIsZoom == 1) {
                mPreTouchZoom = 1;
            }
        }

        // If zoom was switched off during the gesture, its release is swallowed.
        if (me.getAction() == MotionEvent.ACTION_UP) {
            if (mPreTouchZoom == 1 && mMethod.m_iIsZoom == 0) {
                mPreTouchZoom = 0;
                return true;
            }
        } else if (me.getAction() == MotionEvent.ACTION_UP) {
            System.currentTimeMillis();
        }

        // Blank strip left of a mode-1 keyboard: (100 - percent)% of the width. Example: 1080 at
        // 80 gives 216 px. Touches inside it are consumed below.
        int iLeftWidth = 0;
        if (mMethod.mKeyboardLeftMode == 1) {
            iLeftWidth = 100 - mMethod.mKeyboardLeftPercent;
            iLeftWidth = getWidth() * iLeftWidth / 100;
        }

        int action = me.getAction();
        int x = (int) me.getX();
        int y = (int) me.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            mFirstDownX = x;
            mFirstDownY = y;
            mStartDragTopAble = 0;

            if (mMethod.mGetWord.m_iPinyinPhase == 0) {
                mStartDragTopAble = 1;
            }

            mFirstDownY2 = getHeight() - mFirstDownY;
        }

        // Free-strip candidates: a column of six is used when the strip (95% of the width minus
        // the keyboard) is wider than one "我" at two thirds of the candidate font. Example: font
        // 36 gives a text size of 24.
        if (mMethod.mGetWord.m_iPinyinPhase == 1) {
            if (mMethod.mKeyboardLeftMode == 1 || mMethod.mKeyboardLeftMode == 2) {
                int nWidthAble = 0;
                int iFontSize2 = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height);
                iFontSize2 = 2 * iFontSize2 / 3;
                int iWidth = 19 * getWidth() / 20;
                iWidth -= mMethod.mKeyboardWidth;

                Paint mPaint = new Paint();
                mPaint.setTextSize(iFontSize2);
                int iWidth1 = (int) mPaint.measureText("我");
                int iWidth2 = (int) mPaint.measureText("我我");

                if (iWidth > iWidth1 + 1 && iWidth <= iWidth2 + 1) {
                    nWidthAble = 1;
                } else if (iWidth > iWidth2 + 1) {
                    nWidthAble = 2;
                }
                if (nWidthAble > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        int nTouched = -1;
                        if (mMethod.mKeyboardLeftMode == 1) {
                            iLeftWidth = 100 - mMethod.mKeyboardLeftPercent;
                            iLeftWidth = getWidth() * iLeftWidth / 100;
                            if (x < iLeftWidth) {
                                iLeftWidth = 100 - mMethod.mKeyboardLeftPercent;
                                iLeftWidth = getWidth() * iLeftWidth / 100;
                                if (mFirstDownX < iLeftWidth) {
                                    // A vertical swipe of more than 60 px that starts and ends in
                                    // the strip pages by 6: forward only while another page
                                    // exists, and back clamped at 0. It is always consumed.
                                    if (y < mFirstDownY && mFirstDownY - y > 60) {
                                        if (mMethod.mGetWord.mHelpIndex + 6 < mMethod.mGetWord.mHelpLength) {
                                            mMethod.mGetWord.mHelpIndex += 6;
                                            mMethod.mKeyboardCand = 1;
                                            invalidate();
                                        }
                                        return true;
                                    } else if (y > mFirstDownY && y - mFirstDownY > 60) {
                                        if (mMethod.mGetWord.mHelpIndex >= 6) {
                                            mMethod.mGetWord.mHelpIndex -= 6;
                                            mMethod.mKeyboardCand = 1;
                                            invalidate();
                                        } else {
                                            mMethod.mGetWord.mHelpIndex = 0;
                                            mMethod.mKeyboardCand = 1;
                                            invalidate();
                                        }
                                        return true;
                                    }
                                }

                                // Six equal bands. A y exactly on a boundary leaves nTouched at
                                // -1.
                                for (int i = 0; i < 6; i++) {
                                    if (y > (i * getHeight() / 6) && y < ((i + 1) * getHeight() / 6)) {
                                        nTouched = i;
                                        break;
                                    }
                                }
                            }
                        } else if (mMethod.mKeyboardLeftMode == 2) {
                            if (x > mMethod.mKeyboardWidth && x < getWidth()) {
                                if (mFirstDownX > mMethod.mKeyboardWidth && mFirstDownX < getWidth()) {
                                    if (y < mFirstDownY && mFirstDownY - y > 60) {
                                        if (mMethod.mGetWord.mHelpIndex + 6 < mMethod.mGetWord.mHelpLength) {
                                            mMethod.mGetWord.mHelpIndex += 6;
                                            mMethod.mKeyboardCand = 1;
                                            invalidate();
                                        }
                                        return true;
                                    } else if (y > mFirstDownY && y - mFirstDownY > 60) {
                                        if (mMethod.mGetWord.mHelpIndex >= 6) {
                                            mMethod.mGetWord.mHelpIndex -= 6;
                                            mMethod.mKeyboardCand = 1;
                                            invalidate();
                                        } else {
                                            mMethod.mGetWord.mHelpIndex = 0;
                                            mMethod.mKeyboardCand = 1;
                                            invalidate();
                                        }
                                        return true;
                                    }
                                }

                                for (int i = 0; i < 6; i++) {
                                    if (y > (i * getHeight() / 6) && y < ((i + 1) * getHeight() / 6)) {
                                        nTouched = i;
                                        break;
                                    }
                                }
                            }
                        }
                        // Entries below 0 or at or beyond the suggestion count are ignored.
                        // mForcePick is set only for the pick.
                        if (nTouched >= 0 && mMethod.mGetWord.mHelpRealList[mMethod.mGetWord.mHelpIndex + nTouched] >= 0 && mMethod.mGetWord.mHelpRealList[mMethod.mGetWord.mHelpIndex + nTouched] < mMethod.mCandidateView.mSuggestions.size()) {
                            mMethod.mForcePick = 1;
                            mMethod.pickSuggestionManually(mMethod.mGetWord.mHelpRealList[mMethod.mGetWord.mHelpIndex + nTouched]);
                            mMethod.pickSuggest();
                            mMethod.mForcePick = 0;
                            mUpdate = 0;
                            mTouchX = 0;
                            mTouchY = 0;
                            invalidate();
                            return true;
                        }
                    }
                }
            }
        }

        if (mMethod.mGetWord.m_iPinyinPhase == 0 && mUpdate == 0) {
            if (action == MotionEvent.ACTION_DOWN) {
                if (mPullAbled == 1) {
                    if (mFirstDownX > mPullLeft && mFirstDownX < mPullRight) {
                        if (mStartDragTopAble == 1 && (mFirstDownY < 0.18 * getHeight())) {
                            mMethod.PopHint("拖动可以调整键盘高度");
                        }
                    }
                }
            }

            // A top-edge drag ends: the view's new height becomes the keyboard height. A keyboard
            // outside the seven listed stays 0 and is not re-selected.
            if (action == MotionEvent.ACTION_UP) {
                if (mStartDragTop == 1) {
                    mStartDragTop = 0;
                    mMethod.mKeyboardHeight = getHeight();

                    // Remember the current keyboard, since updating the height rebuilds the keyboards.
                    int iKeyboardType = 0;
                    if (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard) {
                        iKeyboardType = 1;
                    } else if (mMethod.mCurKeyboard == mMethod.mAbcSKeyboard) {
                        iKeyboardType = 2;
                    } else if (mMethod.mCurKeyboard == mMethod.mAbcBKeyboard) {
                        iKeyboardType = 3;
                    } else if (mMethod.mCurKeyboard == mMethod.mNumKeyboard) {
                        iKeyboardType = 4;
                    } else if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                        iKeyboardType = 5;
                    } else if (mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
                        iKeyboardType = 6;
                    } else if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
                        iKeyboardType = 7;
                    }

                    mMethod.UpdateKeyboardHeight();
                    if (iKeyboardType == 1) {
                        mMethod.mCurKeyboard = mMethod.mQwertyKeyboard;
                    } else if (iKeyboardType == 2) {
                        mMethod.mCurKeyboard = mMethod.mAbcSKeyboard;
                    } else if (iKeyboardType == 3) {
                        mMethod.mCurKeyboard = mMethod.mAbcBKeyboard;
                    } else if (iKeyboardType == 4) {
                        mMethod.mCurKeyboard = mMethod.mNumKeyboard;
                    } else if (iKeyboardType == 5) {
                        mMethod.mCurKeyboard = mMethod.mAbcKeyboard;
                    } else if (iKeyboardType == 6) {
                        mMethod.mCurKeyboard = mMethod.mAbc2Keyboard;
                    } else if (iKeyboardType == 7) {
                        mMethod.mCurKeyboard = mMethod.mArcKeyboard;
                    }

                    // Mark the candidate bar and all 22 and 37 key entries for redraw. The loops
                    // assume arrays at least that long. Same pattern below.
                    mMethod.mKeyboardCand = 1;
                    mMethod.mKeyboardSig = 1;
                    for (int ii = 0; ii < 22; ii++) {
                        mMethod.mKeyboardNum[ii] = 1;
                    }
                    for (int ii = 0; ii < 37; ii++) {
                        mMethod.mKeyboardNum2[ii] = 1;
                    }
                    mMethod.mInputView.setKeyboard(mMethod.mCurKeyboard);
                    CleanBitmap();
                    UpdateBackground();
                    mMethod.HideSkinView();
                    mMethod.ShowSkinView();
                    return true;
                }

                // The edge drag ends with a new percent, clamped so the strip stays at least 1/20
                // of the width. Mode 1 uses the share right of the finger, mode 2 the share left
                // of it. Example: width 1000, release at 300 in mode 1 gives 70. The limit is 95.
                if (mMethod.mKeyboardLeftMode == 1 || mMethod.mKeyboardLeftMode == 2) {
                    if (mStartDragLeft == 1) {
                        mStartDragLeft = 0;
                        int iX = x;
                        if (mMethod.mKeyboardLeftMode == 1) {
                            if (iX < getWidth() / 20) {
                                iX = getWidth() / 20;
                            }
                            mMethod.mKeyboardLeftPercent = (getWidth() - iX) * 100 / getWidth();
                            UpdateKeyboard();
                            return true;
                        } else if (mMethod.mKeyboardLeftMode == 2) {
                            if (iX > (19 * getWidth() / 20)) {
                                iX = 19 * getWidth() / 20;
                            }
                            mMethod.mKeyboardLeftPercent = (iX * 100) / getWidth();
                            UpdateKeyboard();
                            return true;
                        }
                    }

                    if (mMethod.mKeyboardLeftMode == 1) {
                        // Above 85%, a tap fully inside the blank strip (down and up, 2 px short
                        // of the keyboard) shrinks the keyboard to 85%. Mode 2 below accepts
                        // either the down or the up in the strip.
                        if (mMethod.mKeyboardLeftPercent > 85) {
                            if (((x > 0 && x < getWidth() * (100 - mMethod.mKeyboardLeftPercent) / 100 - 2) && (mFirstDownX > 0 && mFirstDownX < getWidth() * (100 - mMethod.mKeyboardLeftPercent) / 100 - 2))) {
                                mMethod.mKeyboardLeftPercent = 85;
                                UpdateKeyboard();
                                return true;
                            }
                        } else {
                            // Button column: one fifth of the width, shrinking to (95 - percent)%
                            // above 75 so it fits the strip. Example: 80 gives 15% and 85 gives
                            // 10%.
                            int iButtonWidth = getWidth() / 5;
                            if (mMethod.mKeyboardLeftPercent > 75) {
                                iButtonWidth = (95 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
                            }

                            // Four stacked buttons, one per quarter of the height. The first tap
                            // stores the button's id in mDoubleLeftId, posts message 102 for 2000
                            // ms later, and shows the hint. A second tap while the id is still
                            // held performs the action and clears it. Touches exactly on a quarter
                            // line hit no button.
                            if (x > 0 && x < iButtonWidth) {
                                if (y > 0 && y < getHeight() / 4) {
                                    // In mode 1 the top button uses id 4. In mode 2 the top button
                                    // switches to the full keyboard on a single tap.
                                    if (mMethod.mDoubleLeftId == 4) {
                                        mMethod.mDoubleLeftId = 0;
                                        mMethod.ChangeKeyboard(1);

                                    } else {
                                        mMethod.mDoubleLeftId = 4;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(102), 2000);
                                        mMethod.PopHint("双击切换全键盘");
                                    }
                                    return true;
                                } else if (y > getHeight() / 4 && y < getHeight() * 2 / 4) {
                                    if (mMethod.mDoubleLeftId == 1) {
                                        mMethod.mDoubleLeftId = 0;
                                        mMethod.mKeyboardLeftMode = 2;
                                        UpdateKeyboard();
                                    } else {
                                        mMethod.mDoubleLeftId = 1;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(102), 2000);
                                        mMethod.PopHint("双击切换左右手");
                                    }
                                    return true;
                                } else if (y > getHeight() * 2 / 4 && y < getHeight() * 3 / 4) {
                                    if (mMethod.mDoubleLeftId == 2) {
                                        mMethod.mDoubleLeftId = 0;
                                        mMethod.mKeyboardLeftPercent = 95;
                                        UpdateKeyboard();
                                    } else {
                                        mMethod.mDoubleLeftId = 2;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(102), 2000);
                                        mMethod.PopHint("双击缩小至初始状态");
                                    }

                                    return true;
                                } else if (y > getHeight() * 3 / 4 && y < getHeight()) {
                                    if (mMethod.mDoubleLeftId == 3) {
                                        mMethod.mDoubleLeftId = 0;
                                        mMethod.mKeyboardLeftPercent = 0;
                                        mMethod.mKeyboardLeftMode = 0;

                                        UpdateKeyboard();
                                    } else {
                                        mMethod.mDoubleLeftId = 3;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(102), 2000);
                                        mMethod.PopHint("双击关闭窄键盘");
                                    }

                                    return true;
                                }
                            }
                        }
                    } else if (mMethod.mKeyboardLeftMode == 2) {
                        if (mMethod.mKeyboardLeftPercent > 85) {
                            if ((x < getWidth() && x > getWidth() * mMethod.mKeyboardLeftPercent / 100 + 2) || (mFirstDownX < getWidth() && mFirstDownX > getWidth() * mMethod.mKeyboardLeftPercent / 100 + 2)) {
                                mMethod.mKeyboardLeftPercent = 85;
                                UpdateKeyboard();
                                return true;
                            }
                        } else {
                            int iButtonWidth = getWidth() / 5;
                            if (mMethod.mKeyboardLeftPercent > 75) {
                                iButtonWidth = (95 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
                            }

                            iButtonWidth = getWidth() - iButtonWidth;
                            if (x > iButtonWidth && x < getWidth()) {
                                if (y > getHeight() * 0 / 4 && y < getHeight() * 1 / 4) {
                                    mMethod.ChangeKeyboard(1);
                                    return true;
                                } else if (y > getHeight() * 1 / 4 && y < getHeight() * 2 / 4) {
                                    if (mMethod.mDoubleLeftId == 1) {
                                        mMethod.mDoubleLeftId = 0;
                                        mMethod.mKeyboardLeftMode = 1;
                                        UpdateKeyboard();
                                    } else {
                                        mMethod.mDoubleLeftId = 1;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(102), 2000);
                                        mMethod.PopHint("双击切换左右手");
                                    }
                                    return true;
                                } else if (y > getHeight() * 2 / 4 && y < getHeight() * 3 / 4) {
                                    if (mMethod.mDoubleLeftId == 2) {
                                        mMethod.mDoubleLeftId = 0;
                                        mMethod.mKeyboardLeftPercent = 95;
                                        UpdateKeyboard();
                                    } else {
                                        mMethod.mDoubleLeftId = 2;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(102), 2000);
                                        mMethod.PopHint("双击缩小至初始状态");
                                    }

                                    return true;
                                } else if (y > getHeight() * 3 / 4 && y < getHeight() * 4 / 4) {
                                    if (mMethod.mDoubleLeftId == 3) {
                                        mMethod.mDoubleLeftId = 0;
                                        mMethod.mKeyboardLeftPercent = 0;

                                        mMethod.mKeyboardLeftMode = 0;

                                        UpdateKeyboard();
                                    } else {
                                        mMethod.mDoubleLeftId = 3;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(102), 2000);
                                        mMethod.PopHint("双击关闭窄键盘");
                                    }

                                    return true;
                                }
                            }
                        }
                    }
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                // A top-edge drag starts after 4 px of vertical movement. The down must be in the
                // top 18% between mPullLeft and mPullRight, with nothing composed at the time.
                // mDragY is the signed offset, and requestLayout asks for a new measure.
                if (mFirstDownY < 0.18 * getHeight()) {
                    if ((y - mFirstDownY >= 4 || mFirstDownY - y >= 4) && mPullAbled == 1) {
                        if (mFirstDownX > mPullLeft && mFirstDownX < mPullRight) {
                            if (mStartDragTopAble == 1 && mStartDragTop == 0)
                                mStartDragTop = 1;
                        }
                    }
                    if (mStartDragTop == 1) {
                        mDragY = y - mFirstDownY;
                        requestLayout();
                        invalidate();
                        return true;
                    }
                }

                // The handle is a band 5% of the width wide, just outside the keyboard's inner
                // edge. The drag starts after 3 px; until then, moves starting in the band are
                // consumed anyway. Example: width 1000 at 70% gives a band of 250..300 in mode 1.
                if (mMethod.mKeyboardLeftMode == 1) {
                    if (mFirstDownX > (getWidth() * ((100 - mMethod.mKeyboardLeftPercent - 5)) / 100) && mFirstDownX < (getWidth() * ((100 - mMethod.mKeyboardLeftPercent)) / 100)) {
                        if ((x - mFirstDownX >= 3 || mFirstDownX - x >= 3) && mStartDragLeft == 0) {
                            mDragX = 0;
                            mStartDragLeft = 1;
                        }

                        if (mStartDragLeft == 1) {
                            int mPreDrawX = mDragX;
                            int iX = x;
                            if (x < getWidth() / 20) {
                                iX = getWidth() / 20;
                            }

                            if (iX != mPreDrawX) {
                                mDragX = iX;
                                invalidate();
                            }
                        }
                        return true;
                    }
                } else if (mMethod.mKeyboardLeftMode == 2) {
                    if (mFirstDownX > (getWidth() * mMethod.mKeyboardLeftPercent / 100) && mFirstDownX < (getWidth() * ((mMethod.mKeyboardLeftPercent + 5)) / 100)) {
                        if ((x - mFirstDownX >= 3 || mFirstDownX - x >= 3) && mStartDragLeft == 0) {
                            mDragX = 0;
                            mStartDragLeft = 1;
                        }

                        if (mStartDragLeft == 1) {
                            int mPreDrawX = mDragX;
                            int iX = x;

                            if (x > 19 * getWidth() / 20) {
                                iX = 19 * getWidth() / 20;
                            }

                            if (iX != mPreDrawX) {
                                mDragX = iX;
                                invalidate();
                            }
                        }
                        return true;
                    }
                }
            }
        }

        boolean z = true;
        // Zoom touches go to TouchZoom, except in the left 17% column of a nine-key keyboard.
        if (me.getX() < iLeftWidth) {
            z = true;
        } else if (mMethod.m_iIsZoom == 1 && (me.getX() >= iLeftWidth + 0.17 * mMethod.mKeyboardWidth || mMethod.mGetWord.m_iIsQwerty == 1)) {
            TouchZoom(me);
            z = true;
        } else {
            // Candidate-line height is 18% of the view, or the top of the first key on the arc
            // keyboard.
            int iSubHeight = (int) (0.18 * getHeight());
            if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
                Keyboard tmpBoard = getKeyboard();
                List<Keyboard.Key> tmpKeys = tmpBoard.getKeys();
                iSubHeight = tmpKeys.get(0).y;
            }

            // Touches on the candidate line.
            if (!(mMethod.mGetWord.m_iPinyinPhase == 1 && mMethod.m_iIsZoom == 1) && (y < iSubHeight || (mMethod.mCandidateView.mUseFul == 1 && action == MotionEvent.ACTION_UP))) {
                // A release whose down began on the keys is not a candidate-line tap.
                if (!(action == MotionEvent.ACTION_UP && (mDownY > 0.18 * getHeight()))) {
                    if (mMethod.mGetWord.m_iPinyinPhase == 0 && mMethod.mCandidateView.mUseFul != 1) {
                        // Buttons act on release, and only after a down on this line.
                        if (action == MotionEvent.ACTION_UP && mDownDefaultLine == 1) {
                            if (mTransButtonShow == 1 && mTransButtonRect != null) {
                                if (mMethod.mNumMode == 0) {
                                    if (mTransButtonRect.contains((int) me.getX(), (int) me.getY())) {
                                        mMethod.ShowTransparent();
                                        return true;
                                    }
                                }
                            }

                            // Every candidate-line button below needs mBitmapClose, including the
                            // take-back button. Without it these releases do nothing.
                            if (mMethod.mCandidateView.mBitmapClose != null) {
                                // The prompt's hit area is the width of this text measured at
                                // mSearchWordHeight. It ends 10 px left of the close bitmap and is
                                // shifted left by the blank strip in mode 2. The strings and the
                                // text size must match what is drawn. Example: width 1080, close
                                // bitmap 90, text 300 gives x from 680 to 980.
                                if ((mMethod.mForcePingjia == 1 || mMethod.mForcePingjia == 2) && mMethod.mCurKeyboard != mMethod.mEditKeyboard && (mMethod.mNumMode != 1 || (mMethod.mCurKeyboard != mMethod.mQwertyKeyboard && mMethod.mCurKeyboard != mMethod.mAbcBKeyboard && mMethod.mCurKeyboard != mMethod.mAbcSKeyboard))) {
                                    Paint mPaint = new Paint();
                                    mPaint.setTextSize(mSearchWordHeight);
                                    String strSearch = "喜欢我就给我好评";
                                    if (mMethod.mForcePingjia == 2)
                                        strSearch = "享受星键亿条高清壁纸";
                                    int iWordWidth = (int) mPaint.measureText(strSearch);
                                    int iX = (getWidth() - mMethod.mCandidateView.mBitmapClose.getWidth()) - iWordWidth - 10;

                                    int iRightWidth = 0;
                                    if (mMethod.mKeyboardLeftMode == 2) {
                                        iRightWidth = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
                                    }

                                    if ((iX - iRightWidth) < me.getX() && (getWidth() - iRightWidth - mMethod.mCandidateView.mBitmapClose.getWidth() - 10) > me.getX()) {
                                        if (mMethod.mForcePingjia == 2) {
                                            mMethod.mForcePingjia = 0;
                                            invalidate();
                                            mMethod.ShowSkinAd();

                                            return true;

                                        } else {
                                            // The prompt is removed at once. Its day of year is
                                            // then written as two bytes, low byte first, at offset
                                            // 402 of profile.bin. Example: day 300 is stored as
                                            // 44, 1.
                                            mMethod.mForcePingjia = 0;

                                            invalidate();

                                            // If opening or writing the file throws, the activity
                                            // is not started. The tap is still consumed, and the
                                            // prompt stays cleared.
                                            try {
                                                Calendar c = Calendar.getInstance();
                                                int iCurDay = c.get(Calendar.DAY_OF_YEAR);

                                                String s = mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin";
                                                RandomAccessFile file = new RandomAccessFile(s, "rw");

                                                // Store the day of the rating prompt in the profile.
                                                byte[] buf = new byte[8];
                                                buf[0] = (byte) (iCurDay % 256);
                                                buf[1] = (byte) (iCurDay / 256);
                                                file.seek(402);
                                                file.write(buf, 0, 2);
                                                file.close();

                                                mMethod.CalcPreSentense(0);
                                                mMethod.AddAllWords();

                                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                                // Starting an activity from a context that is not an
                                                // activity requires FLAG_ACTIVITY_NEW_TASK. setClass
                                                // makes the intent target MyActivity8 directly.
                                                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                MyActivity8 mActivity = new MyActivity8();
                                                callIntent.putExtra("type", "pingjia");

                                                callIntent.setClass(mMethod.mGetWord.mContext, mActivity.getClass());
                                                mMethod.mGetWord.mContext.startActivity(callIntent);

                                            } catch (FileNotFoundException e) {
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }

                                            return true;
                                        }

                                    }

                                }

                                if (mMethod.mSearchSwitch == 0) {
                                    if (mMethod.mNumMode == 0 && mMethod.mSearchWord != null && mMethod.mCurKeyboard != mMethod.mEditKeyboard && (mMethod.mNumMode != 1 || (mMethod.mCurKeyboard != mMethod.mQwertyKeyboard && mMethod.mCurKeyboard != mMethod.mAbcBKeyboard && mMethod.mCurKeyboard != mMethod.mAbcSKeyboard)) && mMethod.mSearchWord.length() > 1) {
                                        Paint mPaint = new Paint();
                                        mPaint.setTextSize(mSearchWordHeight);
                                        String strSearch;

                                        // Words longer than 9 chars are measured as their first 7
                                        // chars plus "…". Example: a 12-char word becomes 7 chars
                                        // and the ellipsis. Words of one char or less are never
                                        // handled here.
                                        if (mMethod.mSearchWord.length() > 9) {
                                            strSearch = String.valueOf(mMethod.mSearchWord.toString().substring(0, 7));
                                            strSearch += "…";
                                        } else {
                                            strSearch = mMethod.mSearchWord.toString();
                                        }

                                        int iWordWidth = (int) mPaint.measureText(strSearch);
                                        int iX = (getWidth() - mMethod.mCandidateView.mBitmapClose.getWidth()) - iWordWidth - 10;

                                        int iRightWidth = 0;
                                        if (mMethod.mKeyboardLeftMode == 2) {
                                            iRightWidth = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
                                        }

                                        if ((iX - iRightWidth) < me.getX() && (getWidth() - iRightWidth - mMethod.mCandidateView.mBitmapClose.getWidth() - 10) > me.getX()) {
                                            // A full-width space splits the search word into two parts.
                                            int nFlag = 0;
                                            for (int i = 0; i < mMethod.mSearchWord.length(); i++) {
                                                char c = mMethod.mSearchWord.charAt(i);
                                                if (c == '\u3000') {
                                                    nFlag = i;
                                                    break;
                                                }
                                            }
                                            // The word is split only when the full-width space is
                                            // neither its first nor its last char. A tap on the
                                            // gap between the two parts opens nothing but is still
                                            // consumed.
                                            if (nFlag > 0 && nFlag < mMethod.mSearchWord.length() - 1) {
                                                String str1 = mMethod.mSearchWord.toString().substring(0, nFlag);
                                                String str2 = mMethod.mSearchWord.toString().substring(nFlag + 1);
                                                int iWordWidth1 = (int) mPaint.measureText(str1);
                                                int iBlankWidth = (int) mPaint.measureText("\u3000");
                                                if (me.getX() >= (iX - iRightWidth) && me.getX() <= (iX - iRightWidth + iWordWidth1))
                                                    mMethod.OpenSearchWord(str1, 0);
                                                else if (me.getX() >= (iX - iRightWidth + iWordWidth1 + iBlankWidth))
                                                    mMethod.OpenSearchWord(str2, 0);
                                            } else
                                                mMethod.OpenSearchWord(mMethod.mSearchWord.toString(), 0);
                                            return true;
                                        }
                                    }
                                }

                                // Takes back the last committed input and restores its pinyin.
                                if ((mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mQwertyKeyboard) && me.getX() > mMethod.mCandidateView.mBitmapClose.getWidth() + iLeftWidth && me.getX() < mMethod.mCandidateView.mBitmapClose.getWidth() * 2 + iLeftWidth && mMethod.mBackListSize > 0) {
                                    mMethod.mTmpAdListLen = 0;
                                    mMethod.mGetWord.m_iIsStartCus = 0;
                                    mMethod.BackText(mMethod.mBackLen[0]);
                                    mMethod.mGetWord.inputList.iInputList[0].iLen = mMethod.mBackInputList.iInputList[0].iLen;
                                    for (int i = 0; i < 80; i++) {
                                        mMethod.mGetWord.inputList.iInputList[0].iInput[i] = mMethod.mBackInputList.iInputList[0].iInput[i];
                                        mMethod.mGetWord.m_cPinyin26[i] = mMethod.mBackPinyin[i];
                                        mMethod.mGetWord.m_cPinyin26_temp[i] = mMethod.mBackPinyin[i + 80];
                                    }

                                    // Shift every remaining slot down by one, so slot i takes slot
                                    // i+1, then shrink the list. mBackPinyin uses 160 chars per
                                    // slot: the first 80 belong to m_cPinyin26 and the next 80 to
                                    // m_cPinyin26_temp. Example: slot 2 occupies 320..479. All
                                    // back arrays must hold at least mBackListSize slots.
                                    for (int i = 0; i < mMethod.mBackListSize - 1; i++) {
                                        mMethod.mBackLen[i] = mMethod.mBackLen[i + 1];
                                        mMethod.mBackInputList.iInputList[i].iLen = mMethod.mBackInputList.iInputList[i + 1].iLen;
                                        for (int j = 0; j < 80; j++) {
                                            mMethod.mBackInputList.iInputList[i].iInput[j] = mMethod.mBackInputList.iInputList[i + 1].iInput[j];
                                            mMethod.mBackPinyin[i * 160 + j] = mMethod.mBackPinyin[(i + 1) * 160 + j];
                                            mMethod.mBackPinyin[i * 160 + 80 + j] = mMethod.mBackPinyin[(i + 1) * 160 + 80 + j];
                                        }
                                    }
                                    mMethod.mBackListSize--;
                                    mMethod.mGetWord.m_iPinyinPos = mMethod.mGetWord.inputList.iInputList[0].iLen;
                                    mMethod.OutputPinyinState();
                                    if (mMethod.mCandidateView != null) {
                                        mMethod.mCandidateView.mLineIndex = 0;
                                        mMethod.mCandidateView.m_iCurXIndex = 0;
                                        mMethod.mCandidateView.m_iCurYIndex = 0;
                                    }

                                    // The restored input becomes composing pinyin, with the cursor
                                    // at its end (set above). Then the engine is fed one key: code
                                    // 50 when m_iIsQwerty is 0, 'a' otherwise.
                                    mMethod.mGetWord.m_iPinyinPhase = 1;
                                    mMethod.OutputPinyinState();

                                    mMethod.OutputPinyinState();
                                    if (mMethod.mGetWord.m_iIsQwerty == 0) mMethod.mGetWord.ProcessKey(50);
                                    else mMethod.mGetWord.ProcessKey('a');
                                    mMethod.updateCandidates();
                                    mMethod.mPinyinShow = 0;
                                    mMethod.mCandidateView.ShowPinyin();

                                    mMethod.mCandidateView.BeginZoom();

                                    return true;
                                }

                                int iRightWidth = 0;
                                if (mMethod.mKeyboardLeftMode == 2) {
                                    iRightWidth = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
                                }

                                // Close slot at the right edge: in the matching landscape app
                                // state it sends IME_ACTION_DONE and hides the window, otherwise
                                // onKey sends Keyboard.KEYCODE_CANCEL. Same on the branches below.
                                if (mMethod.mCurKeyboard == mMethod.mEditKeyboard) {
                                    if (me.getX() > getWidth() - mMethod.mCandidateView.mBitmapClose.getWidth()) {
                                        if (mMethod.mIC != null && mMethod.mAppType == 16 && mMethod.mAppSubType == 1 && mMethod.mLandscape == 1) {
                                            mMethod.mIC.performEditorAction(6);
                                            mMethod.hideWindow();
                                        } else {
                                            mMethod.onKey(-3, null);
                                        }
                                    } else {
                                        // The only hit span runs from one third to one third plus
                                        // two ninths of the width left of the close bitmap.
                                        // Example: width 1080 and close 90 give 330..550. With
                                        // mPreAppType2 4, field text over 140 chars opens dialog
                                        // 0.
                                        int iX = (getWidth() - mMethod.mCandidateView.mBitmapClose.getWidth()) / 3;
                                        int iX2 = 2 * iX / 3;
                                        for (int i = 0; i < 1; i++) {
                                            if (me.getX() > iX + iX2 * i && me.getX() < iX + ((i + 1) * iX2)) {
                                                if (i == 0) {
                                                    if (mMethod.mPreAppType2 == 4) {
                                                        ExtractedTextRequest request = new ExtractedTextRequest();
                                                        ExtractedText text = null;
                                                        int iPhone = 0;
                                                        if (mMethod.mIC != null) {
                                                            text = mMethod.mIC.getExtractedText(request, 0);
                                                            if ((text != null) && (text.text != null))
                                                                iPhone = text.text.length();
                                                        }

                                                        if (iPhone > 140) {
                                                            mMethod.ShowDialog(0);
                                                            return true;
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                } else if (mMethod.mNumMode == 1 && (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard || mMethod.mCurKeyboard == mMethod.mAbcBKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard)) {
                                    if (me.getX() > getWidth() - iRightWidth - mMethod.mCandidateView.mBitmapClose.getWidth()) {
                                        if (mMethod.mIC != null && mMethod.mAppType == 16 && mMethod.mAppSubType == 1 && mMethod.mLandscape == 1) {
                                            mMethod.mIC.performEditorAction(6);
                                            mMethod.hideWindow();
                                        } else {
                                            mMethod.onKey(-3, null);
                                        }
                                    } else {
                                        // Eleven equal cells: cells 0..9 output their digit and
                                        // cell 10 outputs ".". Example: width 1100 and close 100
                                        // give 90 px cells.
                                        int iX = (getWidth() - mMethod.mCandidateView.mBitmapClose.getWidth()) / 11;
                                        for (int i = 0; i < 11; i++) {
                                            if (me.getX() > iX * i && me.getX() < iX * (i + 1)) {
                                                if (i == 10)
                                                    mMethod.output(".", 1);
                                                else
                                                    mMethod.output("" + i, 1);
                                                break;
                                            }

                                        }
                                    }
                                } else {

                                    // The slot just left of the close bitmap runs the same
                                    // 140-char check. The close bitmap sits at the keyboard's
                                    // right edge, and the switch bitmap at its left edge.
                                    if (me.getX() > (getWidth() - iRightWidth - mMethod.mCandidateView.mBitmapClose.getWidth() * 2 - 5) && me.getX() < (getWidth() - iRightWidth - mMethod.mCandidateView.mBitmapClose.getWidth() - 5)) {
                                        if (mMethod.mPreAppType2 == 4) {
                                            ExtractedTextRequest request = new ExtractedTextRequest();
                                            ExtractedText text = null;
                                            int iPhone = 0;
                                            if (mMethod.mIC != null) {
                                                text = mMethod.mIC.getExtractedText(request, 0);
                                                if ((text != null) && (text.text != null))
                                                    iPhone = text.text.length();
                                            }
                                            if (iPhone > 140) {
                                                mMethod.ShowDialog(0);
                                            }
                                        }
                                    } else if (me.getX() > (mMethod.mKeyboardWidth + iLeftWidth) - mMethod.mCandidateView.mBitmapClose.getWidth() && me.getX() < (mMethod.mKeyboardWidth + iLeftWidth)) {
                                        if (mMethod.mIC != null && mMethod.mAppType == 16 && mMethod.mAppSubType == 1 && mMethod.mLandscape == 1) {
                                            mMethod.mIC.performEditorAction(6);
                                            mMethod.hideWindow();
                                        } else {
                                            mMethod.onKey(-3, null);
                                        }
                                    } else if (me.getX() > iLeftWidth && me.getX() < mMethod.mCandidateView.mBitmapSwitch.getWidth() + iLeftWidth) {
                                        if (mMethod.mDrawFunc == 2) {
                                            mMethod.Stop();
                                        } else {
                                            mMethod.ShowSwitch();
                                        }
                                    } else if (mMethod.mHintType == 9) {
                                        mMethod.ShowFunc();
                                    } else if (mMethod.mHintType == 10) {
                                        mMethod.DrawMyState(0);
                                    }

                                }
                            }
                        } else if (action == MotionEvent.ACTION_DOWN) {
                            // Records the down on the line. Every event on the line is consumed
                            // while nothing is composed.
                            mDownX = x;
                            mDownY = y;
                            mDownDefaultLine = 1;
                        }
                        return true;
                    }

                    mTouchX = x;
                    mTouchY = y;
                    if (mMethod.m_iIsZoom == 0) {
                        switch (action) {
                            case MotionEvent.ACTION_DOWN: {
                                Calendar c = Calendar.getInstance();
                                int mMini1 = c.get(Calendar.MILLISECOND) + c.get(Calendar.SECOND) * 1000;
                                mDownX = x;
                                mDownY = y;
                                mMethod.m_iSwiped = 0;
                                mMethod.mCandidateView.mIsRoom = 0;
                                mMethod.mCandidateView.mIsTouching = 0;
                                for (int i = 0; i < mMethod.mGetWord.ziListEx[0].iLen; i++) {
                                    if (mTouchX < mMethod.mCandidateView.mRectList[i].right
                                            && mTouchX > mMethod.mCandidateView.mRectList[i].left
                                            && mTouchY > mMethod.mCandidateView.mRectList[i].bottom
                                            && mTouchY < mMethod.mCandidateView.mRectList[i].top) {
                                        mMethod.mCandidateView.mSelectedIndex = i;
                                        break;
                                    }
                                }
                                // The right-edge zone is 40 dp wide, or halfway between 40 dp and
                                // mRightEdge when mRightEdge is wider. Example: density 2 and
                                // mRightEdge 120 give 100 px. A down there sets index -4, which
                                // picks nothing.
                                int nTmp = (int) (40.0f * mDensity);
                                if (mRightEdge > 40.0f * mDensity) {
                                    nTmp = (mRightEdge + nTmp) / 2;
                                }
                                int iRightWidth = 0;
                                if (mMethod.mKeyboardLeftMode == 2) {
                                    iRightWidth = getWidth() - mMethod.mKeyboardWidth;
                                }
                                if (me.getX() > getWidth() - iRightWidth - nTmp
                                        && me.getX() < getWidth() - iRightWidth) {
                                    mMethod.mCandidateView.mSelectedIndex = -4;
                                }
                                Calendar c1 = Calendar.getInstance();
                                int mMini2 = c1.get(Calendar.MILLISECOND) + c1.get(Calendar.SECOND) * 1000;
                                mMethod.MyLog("ontouchevent_downtime:" + (mMini2 - mMini1));
                                if (!mMethod.mCandidateView.mScrolled) {
                                    // Index >= 0 picks a candidate and sets mUseFul, so that its
                                    // release is routed here and finishes with pickSuggest.
                                    // Indexes below -4 pick a pinyin.
                                    if (mMethod.mCandidateView.mSelectedIndex >= 0) {
                                        mMethod.pickSuggestionManually(mMethod.mCandidateView.mSelectedIndex);
                                        mMethod.mCandidateView.mUseFul = 1;
                                        mCandidateUpdate = 1;
                                    } else if (mMethod.mCandidateView.mSelectedIndex != -4
                                            && mMethod.mCandidateView.mSelectedIndex < -4) {
                                        mMethod.pickPinyinmanually(mMethod.mCandidateView.mSelectedIndex);
                                    }
                                }
                                mMethod.mCandidateView.mSelectedIndex = -1;
                                Calendar c2 = Calendar.getInstance();
                                int mMini3 = c2.get(Calendar.MILLISECOND) + c2.get(Calendar.SECOND) * 1000;
                                mMethod.MyLog("ontouchevent_downtime:" + (mMini3 - mMini2));
                                break;
                            }
                            case MotionEvent.ACTION_UP: {
                                Calendar c = Calendar.getInstance();
                                int mMini1 = c.get(Calendar.MILLISECOND) + c.get(Calendar.SECOND) * 1000;
                                int nTmp = (int) (40.0f * mDensity);
                                if (mRightEdge > 40.0f * mDensity) {
                                    nTmp = (mRightEdge + nTmp) / 2;
                                }
                                int iRightWidth = 0;
                                if (mMethod.mKeyboardLeftMode == 2) {
                                    iRightWidth = getWidth() - mMethod.mKeyboardWidth;
                                }
                                if (me.getX() > getWidth() - iRightWidth - nTmp
                                        && me.getX() < getWidth() - iRightWidth) {
                                    // The 8 mark is on only for the duration of MakeKey(1).
                                    if (mMethod.mGetWord.m_iIsQwerty == 0 && mMethod.mGetWord.m_iPinyinPhase == 1) {
                                        mMethod.jnisetMark(8, 1);
                                        mMethod.MakeKey(1);
                                        mMethod.jnisetMark(8, 0);
                                    }
                                    mMethod.ChangeFirst();
                                    mMethod.CheckSentense();
                                    mMethod.mCandidateView.BeginZoom();
                                    if (mMethod.mGetWord.m_iPinyinPhase != 4) {
                                        getHeight();
                                        int iZoomWidth = (int) (getWidth() * 0.165);
                                        mMethod.mKeyboardCand = 1;
                                        mMethod.mKeyboardSig = 1;
                                        for (int ii = 0; ii < 22; ii++) {
                                            mMethod.mKeyboardNum[ii] = 1;
                                        }
                                        for (int ii = 0; ii < 37; ii++) {
                                            mMethod.mKeyboardNum2[ii] = 1;
                                        }
                                        invalidate();
                                    }
                                }
                                mTouchX = 0;
                                mTouchY = 0;
                                if (mMethod.mCandidateView.mUseFul == 1) {
                                    mMethod.mCandidateView.mUseFul = 0;
                                    mMethod.pickSuggest();
                                }
                                break;
                            }
                            // A move that began below the candidate line cancels message 1 (except
                            // on Qwerty), and the event is moved back to the down point.
                            case MotionEvent.ACTION_MOVE:
                                if (mDownY > 0.18 * getHeight()) {
                                    if (mMethod.mCurKeyboard != mMethod.mQwertyKeyboard) {
                                        mMethod.MyLog("longpress1");
                                        mMethod.mHandler.removeMessages(1);
                                    }
                                    me.offsetLocation(mDownX - x, mDownY - y);
                                    break;
                                }
                                mTouchX = 0;
                                mTouchY = 0;
                                break;
                            default:
                                break;
                        }
                    }
                    // Every event reaching the composing candidate line is consumed.
                    return true;
                }
                // Reached on a release over the candidate line whose down began on the keys. Long
                // press is cancelled, and the event is moved back to the down point. Later
                // me.getX()/getY() calls read that point, while x and y stay unchanged.
                mMethod.MyLog("longpress2");
                mMethod.mHandler.removeMessages(1);
                me.offsetLocation(mDownX - x, mDownY - y);
            }

            if (mMethod.mCurKeyboard == mMethod.mArcKeyboard && mMethod.m_iIsZoom == 0) {
                {
                    boolean iRes;
                    if (action == MotionEvent.ACTION_UP) {
                        mArcTouchIndex = 0;
                        mMethod.mHandler.removeMessages(1);
                        mMethod.mHandler.removeMessages(8);
                        for (int i = 0; i < 30; i++) {
                            PointF[] vec_point = new PointF[mArrArcPoint[i].pointList.size()];

                            for (int j = 0; j < mArrArcPoint[i].pointList.size(); j++) {
                                vec_point[j] = new PointF();
                                vec_point[j].x = mArrArcPoint[i].pointList.get(j).x;
                                vec_point[j].y = mArrArcPoint[i].pointList.get(j).y;
                            }
                            PointF tempPoint = new PointF();
                            tempPoint.x = me.getX();
                            tempPoint.y = me.getY();
                            iRes = isPolygonContainPoint(tempPoint, vec_point);

                            if (iRes) {
                                // A held key among 11, 16 and 23 is processed only when the
                                // release lands in the same key. A release elsewhere drops it.
                                // Clearing mPrePinyinRect stops that release from also paging the
                                // pinyin area.
                                if (mPrePinyinIndex == 11) {
                                    if (i == 11) {
                                        mMethod.ProcessArcKey(11);
                                        mPrePinyinRect = 0;
                                    }
                                } else if (mPrePinyinIndex == 16) {
                                    if (i == 16) {
                                        mMethod.ProcessArcKey(16);
                                        mPrePinyinRect = 0;
                                    }
                                } else if (mPrePinyinIndex == 23) {
                                    if (i == 23) {
                                        mMethod.ProcessArcKey(23);
                                        mPrePinyinRect = 0;
                                    }
                                }

                                break;
                            }
                        }

                        // A swipe inside the pinyin area pages through the pinyin list.
                        if (mPrePinyinRect == 1) {
                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                int NowInPIn = 0;
                                PointF[] vec_point = new PointF[mArcPinRect.pointList.size()];
                                for (int j = 0; j < mArcPinRect.pointList.size(); j++) {
                                    vec_point[j] = new PointF();
                                    vec_point[j].x = mArcPinRect.pointList.get(j).x;
                                    vec_point[j].y = mArcPinRect.pointList.get(j).y;
                                }
                                PointF tempPoint = new PointF();
                                tempPoint.x = me.getX();
                                tempPoint.y = me.getY();
                                iRes = isPolygonContainPoint(tempPoint, vec_point);

                                if (iRes) {
                                    NowInPIn = 1;
                                }


                                if (NowInPIn == 1) {
                                    int iDistance = (int) Math.sqrt((me.getX() - mPrePinyinPoint.x) * (me.getX() - mPrePinyinPoint.x) + (me.getY() - mPrePinyinPoint.y) * (me.getY() - mPrePinyinPoint.y));
                                    if (iDistance > getWidth() * 40 / 480) {
                                        if (me.getY() > mPrePinyinPoint.y) {
                                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                                if (mPageDirect == 0) mPageDirect = 1;
                                                if (mPageDirect == 1) {
                                                    // Paging forward past the last page wraps to 0.
                                                    // Paging back from 0 wraps to the last page,
                                                    // (total-1)/3. Example: 7 pinyin give pages 0..2.
                                                    // With no pinyin, -1/3 truncates to 0 and the clamp
                                                    // keeps it there.
                                                    if (mPageIndex * 3 + 3 < mMethod.mGetWord.m_iTotalPinyinNum)
                                                        mPageIndex++;
                                                    else
                                                        mPageIndex = 0;
                                                } else {
                                                    if (mPageIndex > 0)
                                                        mPageIndex--;
                                                    else {
                                                        mPageIndex = (mMethod.mGetWord.m_iTotalPinyinNum - 1) / 3;
                                                        if (mPageIndex < 0) mPageIndex = 0;
                                                    }
                                                }
                                            }
                                        } else {
                                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                                if (mPageDirect == 0) mPageDirect = 2;
                                                if (mPageDirect == 2) {
                                                    if (mPageIndex * 3 + 3 < mMethod.mGetWord.m_iTotalPinyinNum)
                                                        mPageIndex++;
                                                    else
                                                        mPageIndex = 0;
                                                } else {
                                                    if (mPageIndex > 0)
                                                        mPageIndex--;
                                                    else {
                                                        mPageIndex = (mMethod.mGetWord.m_iTotalPinyinNum - 1) / 3;
                                                        if (mPageIndex < 0) mPageIndex = 0;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        mMethod.mKeyboardCand = 1;
                        mMethod.mKeyboardSig = 1;
                        for (int ii = 0; ii < 22; ii++) {
                            mMethod.mKeyboardNum[ii] = 1;
                        }
                        for (int ii = 0; ii < 37; ii++) {
                            mMethod.mKeyboardNum2[ii] = 1;
                        }
                        invalidate();
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        mArcTouchIndex = 0;
                        mPrePinyinIndex = 0;
                        mPrePinyinRect = 0;

                        PointF[] vec_point = new PointF[mArcPinRect.pointList.size()];

                        for (int j = 0; j < mArcPinRect.pointList.size(); j++) {
                            vec_point[j] = new PointF();
                            vec_point[j].x = mArcPinRect.pointList.get(j).x;
                            vec_point[j].y = mArcPinRect.pointList.get(j).y;
                        }

                        PointF tempPoint = new PointF();
                        tempPoint.x = me.getX();
                        tempPoint.y = me.getY();
                        iRes = isPolygonContainPoint(tempPoint, vec_point);

                        if (iRes) {
                            mPrePinyinRect = 1;
                            mPrePinyinPoint.x = (int) me.getX();
                            mPrePinyinPoint.y = (int) me.getY();
                        }

                        for (int i = 0; i < 30; i++) {
                            PointF[] vec_point1 = new PointF[mArrArcPoint[i].pointList.size()];

                            for (int j = 0; j < mArrArcPoint[i].pointList.size(); j++) {
                                vec_point1[j] = new PointF();
                                vec_point1[j].x = mArrArcPoint[i].pointList.get(j).x;
                                vec_point1[j].y = mArrArcPoint[i].pointList.get(j).y;
                            }
                            PointF tempPoint1 = new PointF();
                            tempPoint1.x = me.getX();
                            tempPoint1.y = me.getY();
                            iRes = isPolygonContainPoint(tempPoint1, vec_point1);

                            if (iRes) {
                                // Stored as index plus one, so 0 still means that no arc key is
                                // under the finger.
                                mArcTouchIndex = i + 1;
                                // Keys 11, 16 and 23 are only processed on release.
                                if (i == 16 || i == 11 || i == 23) {
                                    mPrePinyinIndex = i;
                                } else {
                                    mMethod.ProcessArcKey(i);
                                }

                                // Key 14 repeats on long press.
                                if (i == 14) {
                                    mMethod.mArcLongKey = 14;
                                    mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(8), 500);
                                }

                                break;
                            }
                        }

                        mMethod.mKeyboardCand = 1;
                        mMethod.mKeyboardSig = 1;
                        for (int ii = 0; ii < 22; ii++) {
                            mMethod.mKeyboardNum[ii] = 1;
                        }
                        for (int ii = 0; ii < 37; ii++) {
                            mMethod.mKeyboardNum2[ii] = 1;
                        }
                        invalidate();

                    }
                }

                // m_iIsZoom was 0 when this block was entered, so every arc-keyboard event ends
                // here unless one of the calls above has switched zoom on.
                boolean z1 = false;
                if (mMethod.m_iIsZoom == 1) {
                    z1 = true;
                }
                if (!z1)
                    return true;
            }
            if (mMethod.m_iIsZoom == 0 && ((mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mNumKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard))) {
                boolean z1 = false;
                if (action == MotionEvent.ACTION_UP) {
                    mMethod.mHandler.removeMessages(8);
                    mMethod.mHandler.removeMessages(1);

                    List<Keyboard.Key> tmpKeys = getKeyboard().getKeys();
                    mPressedKey = 0;

                    int iProcessed = 0;
                    // A -111 or 32 pressed on the Abc keyboard with nothing composed was held back
                    // at down. It is sent here on release, as -111 or 32.
                    if (mProcess01 == 1 || mProcess01 == 2) {
                        if (mProcess01 == 1)
                            mMethod.onKey(-111, null);
                        else
                            mMethod.onKey(32, null);
                    }
                    mProcess01 = 0;

                    // With mNumPress 0, the number keyboard sends its key on release; down only
                    // marks it pressed and plays the feedback. In every other case keys were sent
                    // on down, and release only clears the pressed keys. The release is consumed
                    // when any key was pressed, and falls through otherwise.
                    if (mMethod.mCurKeyboard == mMethod.mNumKeyboard && mMethod.mNumPress == 0) {
                        mInitKey = -1;

                        for (int i = 0; i < tmpKeys.size(); i++) {
                            Keyboard.Key tmpK = tmpKeys.get(i);
                            if (((tmpK.x <= x && (tmpK.x + tmpK.width >= x)) && (tmpK.y + tmpK.gap <= y && (tmpK.y + tmpK.gap + tmpK.height >= y)))) {
                                // Keys 0, 5, 10 and 15 form the left column. Breaking out with z1
                                // set hands them to the left-column code below. The next three
                                // zones are a key's left quarter (key 9), left fifth (key 14) and
                                // top tenth (keys 16..20). There, while composing, only
                                // AlertType(2) runs and no key is sent. Example: on a key 100 px
                                // wide, key 9's zone is 25 px.
                                if (i == 0 || i == 5 || i == 10 || i == 15) {
                                    z1 = true;
                                    break;
                                } else if (i == 9 && x - tmpK.x < tmpK.width * 1 / 4) {
                                    if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                        mMethod.AlertType(2);
                                    }
                                    break;
                                } else if (i == 14 && (x - tmpK.x) < (tmpK.width * 1 / 5)) {
                                    if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                        mMethod.AlertType(2);
                                    }
                                    break;
                                } else if (i >= 16 && i <= 20 && y - tmpK.y - tmpK.gap < (tmpK.height * 1 / 10)) {
                                    if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                        mMethod.AlertType(2);
                                    }
                                    break;
                                }

                                // Digit map for the key under the finger: keys 1..3 give 1..3,
                                // 6..8 give 4..6, 11..13 give 7..9, key 18 gives 0, and any other
                                // key gives -1.
                                if (mMethod.mGetWord.m_iPinyinPhase == 0) {
                                    mInitKey = i;
                                    if (mInitKey >= 1 && mInitKey <= 3)
                                        mInitKey = mInitKey;
                                    else if (mInitKey >= 6 && mInitKey <= 8)
                                        mInitKey = mInitKey - 2;
                                    else if (mInitKey >= 11 && mInitKey <= 13)
                                        mInitKey = mInitKey - 4;
                                    else if (mInitKey == 18)
                                        mInitKey = 0;
                                    else
                                        mInitKey = -1;
                                }

                                mMethod.mKeyboardNum[i] = 1;
                                mProcessKey = tmpK.codes[0];
                                mPressedKey = i;
                                mMethod.onKey(mProcessKey, null);
                            }

                            Keyboard.Key key = tmpKeys.get(i);
                            if (key.pressed) {
                                key.pressed = false;
                                mMethod.mKeyboardNum[i] = 1;
                                invalidateKey(i);
                            }
                        }
                    } else {
                        mMethod.mNumPress = 0;
                        for (int i = 0; i < tmpKeys.size(); i++) {
                            Keyboard.Key key = tmpKeys.get(i);
                            if (key.pressed) {
                                key.pressed = false;
                                mMethod.mKeyboardNum[i] = 1;
                                invalidateKey(i);
                                iProcessed = 1;
                            }
                        }
                        if (iProcessed == 1) {
                            return true;
                        }
                        z1 = true;
                    }

                } else if (action == MotionEvent.ACTION_DOWN) {
                    mTouchX = (int) me.getX();
                    mTouchY = (int) me.getY();
                    mDownX = mTouchX;
                    mDownY = mTouchY;

                    mMethod.m_iSwiped = 0;
                    List<Keyboard.Key> tmpKeys = getKeyboard().getKeys();
                    mInitKey = -1;

                    for (int i = 0; i < tmpKeys.size(); i++) {
                        Keyboard.Key tmpK = tmpKeys.get(i);
                        if (((tmpK.x <= x && (tmpK.x + tmpK.width >= x)) && (tmpK.y + tmpK.gap <= y && (tmpK.y + tmpK.gap + tmpK.height >= y)))) {
                            if (i == 0 || i == 5 || i == 10 || i == 15) {
                                z1 = true;
                                break;
                            } else if (i == 9 && x - tmpK.x < tmpK.width * 1 / 4) {
                                if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                    mMethod.AlertType(2);
                                }
                                break;
                            } else if (i == 14 && (x - tmpK.x) < (tmpK.width * 1 / 5)) {
                                if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                    mMethod.AlertType(2);
                                }
                                break;
                            } else if (i >= 16 && i <= 20 && y - tmpK.y - tmpK.gap < (tmpK.height * 1 / 10)) {
                                if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                    mMethod.AlertType(2);
                                }
                                break;
                            }

                            if (mMethod.mGetWord.m_iPinyinPhase == 0) {
                                mInitKey = i;
                                if (mInitKey >= 1 && mInitKey <= 3)
                                    mInitKey = mInitKey;
                                else if (mInitKey >= 6 && mInitKey <= 8)
                                    mInitKey = mInitKey - 2;
                                else if (mInitKey >= 11 && mInitKey <= 13)
                                    mInitKey = mInitKey - 4;
                                else if (mInitKey == 18)
                                    mInitKey = 0;
                                else
                                    mInitKey = -1;
                            }
                            tmpK.pressed = true;
                            mMethod.mKeyboardNum[i] = 1;

                            mProcessKey = tmpK.codes[0];
                            mPressedKey = i;

                            if (mMethod.mCurKeyboard == mMethod.mNumKeyboard) {

                                if (mMethod.mPlaySound == 1) {
                                    if (mMethod.mPlaySoundType == 0)
                                        mMethod.mSoundManager.playKeyDown();
                                    else if (mMethod.mPlaySoundType == 15) {
                                        if (mProcessKey >= '1' && mProcessKey <= '9') {
                                            if (mProcessKey == '1')
                                                mMethod.mPlaySoundType = 4;
                                            else
                                                mMethod.mPlaySoundType = mProcessKey - '0' + 5;
                                            mMethod.playSounds();
                                            mMethod.mPlaySoundType = 15;
                                        } else
                                            mMethod.playSounds();
                                    } else
                                        mMethod.playSounds();

                                }

                                if (mMethod.mVibrate == 1) {
                                    mMethod.vibrate();
                                }
                            } else if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                                // Keys '2'..'9' start the engine directly. In phase 4, 32 and -111
                                // start it too, rewritten to 48 and 49. With nothing composed,
                                // -111 and 32 wait 800 ms for message 1, with mLongKey set to 49
                                // or 48, and are sent on release instead.
                                if ((mProcessKey >= '2' && mProcessKey <= '9') || (mMethod.mGetWord.m_iPinyinPhase == 4 && (mProcessKey == -111 || mProcessKey == 32))) {
                                    mProcess = 0;
                                    if (mProcessKey == 32)
                                        mProcessKey = 48;
                                    if (mProcessKey == -111)
                                        mProcessKey = 49;
                                    mMethod.StartEngine(mProcessKey);
                                } else if ((mProcessKey == -111 || mProcessKey == 32) && mMethod.mGetWord.m_iPinyinPhase == 0) {
                                    int iProcessKey;
                                    if (mProcessKey == -111) {
                                        iProcessKey = 49;
                                        mProcess01 = 1;
                                    } else {
                                        iProcessKey = 48;
                                        mProcess01 = 2;
                                    }
                                    mMethod.mHandler.removeMessages(1);
                                    mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(1), 800);
                                    mMethod.mLongKey = iProcessKey;
                                } else
                                    mMethod.onKey(mProcessKey, null);
                                if (mMethod.mPlaySound == 1) {
                                    if (mMethod.mPlaySoundType == 0)
                                        mMethod.mSoundManager.playKeyDown();
                                    else if (mMethod.mPlaySoundType == 15) {
                                        // Sound type 15 plays a per-key sound: type 4 for -111,
                                        // and key digit + 5 for '2'..'9' (so '2' plays 7 and '9'
                                        // plays 14). The type is then restored to 15. In phase 4,
                                        // mProcessKey was already rewritten to 48 or 49 above, so
                                        // those keys play the default sound.
                                        if ((mProcessKey >= '2' && mProcessKey <= '9') || mProcessKey == -111) {
                                            if (mProcessKey == -111)
                                                mMethod.mPlaySoundType = 4;
                                            else
                                                mMethod.mPlaySoundType = mProcessKey - '0' + 5;
                                            mMethod.playSounds();
                                            mMethod.mPlaySoundType = 15;
                                        } else
                                            mMethod.playSounds();
                                    } else
                                        mMethod.playSounds();

                                }
                                if (mMethod.mVibrate == 1) {
                                    mMethod.vibrate();
                                }
                            } else if (mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
                                if ((mProcessKey >= '0' && mProcessKey <= '9') || (mProcessKey == -111) || (mProcessKey == '0')) {
                                    mProcess = 0;
                                    // With mT9 0 the key goes through onPress. Otherwise pinyin
                                    // phase 4 is forced before the engine starts.
                                    if (mMethod.mT9 == 0)
                                        mMethod.onPress(mProcessKey);
                                    else {
                                        mMethod.mGetWord.m_iPinyinPhase = 4;
                                        mMethod.StartEngine(mProcessKey);
                                    }
                                } else
                                    mMethod.onKey(mProcessKey, null);
                                if (mMethod.mPlaySound == 1) {
                                    if (mMethod.mPlaySoundType == 0)
                                        mMethod.mSoundManager.playKeyDown();
                                    else if (mMethod.mPlaySoundType == 15) {
                                        if ((mProcessKey >= '2' && mProcessKey <= '9') || mProcessKey == -111) {
                                            if (mProcessKey == -111)
                                                mMethod.mPlaySoundType = 4;
                                            else
                                                mMethod.mPlaySoundType = mProcessKey - '0' + 5;
                                            mMethod.playSounds();
                                            mMethod.mPlaySoundType = 15;
                                        } else
                                            mMethod.playSounds();
                                    } else
                                        mMethod.playSounds();

                                }
                                if (mMethod.mVibrate == 1) {
                                    mMethod.vibrate();
                                }
                            }

                            invalidate(tmpK.x, tmpK.y + tmpK.gap, tmpK.x + tmpK.width, tmpK.y + tmpK.gap + tmpK.height);
                            // Repeatable keys post message 8 after 500 ms. The release clears
                            // messages 8 and 1.
                            if (tmpK.repeatable) {
                                mMethod.mLongpressKey = tmpK;
                                mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(8), 500);
                            }
                        }
                    }
                }
                // Only the left column, a release with no pressed key, or zoom continues to the
                // shared handling below. Everything else on these keyboards stops here.
                if (mMethod.m_iIsZoom == 1) {
                    z1 = true;
                }
                if (!z1)
                    return true;
            }

            if (action == MotionEvent.ACTION_DOWN) {
                mPointSize = 0;
            }
            // mPointList1 is kept across strokes while pinyin is composed. It restarts only at a
            // down with nothing composed.
            if (action == MotionEvent.ACTION_DOWN && mMethod.mGetWord.m_iPinyinPhase == 0) {
                mPointSize1 = 0;
            }
            mX1 = x;
            mY1 = y;
            mState = 1;
            if (action == MotionEvent.ACTION_DOWN) {
                mPressed = 0;
            }
            List<Keyboard.Key> tmpKeys;
            // Swipe input on the full keyboard: the points of the stroke are recorded and the keys
            // under the stroke are sent.
            if (mMethod.mCurKeyboard == mMethod.mQwertycKeyboard || mMethod.mCurKeyboard == mMethod.mQwertyKeyboard) {
                if (me.getAction() == MotionEvent.ACTION_DOWN) {
                    mProcess = 0;
                    for (int i = 0; i < 37; i++) {
                        mColorNum2[i] = 0;
                    }
                }

                if (mProcess == 0) {
                    // Historical samples are stored with action -1. The current sample is appended
                    // in the switch below, after this block has run. Past 1000 stored points,
                    // further points are dropped and never cause an out-of-range write.
                    int iLen = me.getHistorySize();
                    int i = 0;
                    for (i = 0; i < iLen; i++) {
                        if (mPointSize < 1000) {
                            mPointList[mPointSize].iX = (int) me.getHistoricalX(i);
                            mPointList[mPointSize].iY = (int) me.getHistoricalY(i);
                            mPointList[mPointSize].action = -1;
                            mPointSize++;
                        }
                    }

                    int nFlag = 0;
                    int iMaxGap = 0;
                    int iMaxIndex = -1;
                    if (mPointSize > 0) {
                        // On release, walk back from the newest point to the one recorded at the
                        // stroke's down, keeping the largest squared distance from the release
                        // point. Above 900, which is 30 px, the gesture counts as a swipe (nFlag
                        // 1). Example: dx 20 and dy 25 give 1025, which is a swipe. A shorter
                        // gesture sends nothing here and is handled as a tap by the release code
                        // further down.
                        if (action == MotionEvent.ACTION_UP) {
                            for (i = mPointSize - 1; i >= 0; i--) {
                                int xgap = Math.abs(x - mPointList[i].iX);
                                int ygap = Math.abs(y - mPointList[i].iY);
                                if (xgap * xgap + ygap * ygap > iMaxGap) iMaxGap = xgap * xgap + ygap * ygap;
                                if (mPointList[i].action == MotionEvent.ACTION_DOWN) break;
                            }
                            if (iMaxGap > 900) nFlag = 1;
                            int maxDis = 0;
                            int dis;
                            // The first pass looks for the point farthest from the line from the
                            // first point to the release point, as measured by calPos. If that
                            // measure stays under 15, the stroke is treated as straight and
                            // iMaxIndex stays -1. Otherwise calDis picks the corner point that is
                            // used as an extra key position.
                            for (i = 0; i < mPointSize; i++) {
                                dis = calPos(mPointList[0].iX, mPointList[0].iY, x, y, mPointList[i].iX, mPointList[i].iY);
                                if (dis > maxDis) {
                                    iMaxIndex = i;
                                    maxDis = dis;
                                }
                            }
                            if (maxDis < 15) iMaxIndex = -1;
                            else {
                                maxDis = 0;
                                for (i = 0; i < mPointSize; i++) {
                                    dis = calDis(mPointList[0].iX, mPointList[0].iY, x, y, mPointList[i].iX, mPointList[i].iY);
                                    if (dis > maxDis) {
                                        iMaxIndex = i;
                                        maxDis = dis;
                                    }
                                }
                            }
                        }
                    }


                    // On down, the touch point is looked up. On a swipe release, either the
                    // release point alone is looked up, or the corner point and then the release
                    // point. A bent stroke can therefore send two letters at release, the corner
                    // letter first. Move events send nothing in this block.
                    if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_UP && nFlag == 1)) {
                        int[] iXList = new int[3];
                        int[] iYList = new int[3];
                        int iXYLen = 0;
                        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_UP && iMaxIndex < 0)) {
                            iXList[0] = x;
                            iYList[0] = y;
                            iXYLen = 1;
                        } else {
                            iXList[0] = mPointList[iMaxIndex].iX;
                            iYList[0] = mPointList[iMaxIndex].iY;
                            iXList[1] = x;
                            iYList[1] = y;
                            iXYLen = 2;
                        }

                        getHeight();
                        int width = getWidth();

                        Keyboard subBoard = getKeyboard();
                        tmpKeys = subBoard.getKeys();
                        iLen = tmpKeys.size();
                        for (int t = 0; t < iXYLen; t++) {
                            // Hit boxes are enlarged: 1 px further left and 12 px lower. The
                            // bottom row (20..26) gets another 13 px while pinyin is being
                            // composed. Key 10 is stretched to the left edge, and it gets 10 px
                            // more height when the point is within the left tenth of the width.
                            // Key 18 is stretched to the right edge. The first key that matches
                            // wins, and i == iLen means no key was hit.
                            for (i = 0; i < iLen; i++) {
                                Keyboard.Key key = tmpKeys.get(i);
                                int ax = key.x - 1;
                                int ay = key.y;
                                int awidth = key.width + 1;
                                int aheight = key.height + 12;
                                if ((i >= 20 && i <= 26) && (mMethod.mGetWord.m_iPinyinPhase == 1))
                                    aheight = aheight + 13;

                                if (i == 10) {
                                    awidth = awidth + ax;
                                    ax = 0;
                                    if ((iXList[t] >= ax) && (iXList[t] <= 0.1 * width)
                                            && (iYList[t] >= ay) && (iYList[t] <= ay + aheight + 10))
                                        aheight = aheight + 10;
                                }
                                if (i == 18) {
                                    awidth = width - ax;
                                }

                                if ((iXList[t] >= ax) && (iXList[t] <= ax + awidth)
                                        && (iYList[t] >= ay) && (iYList[t] <= ay + aheight))
                                    break;
                            }
                            if (i != iLen) {
                                int tmpKey = i;
                                // Keys next to the last sent key are skipped.
                                int nnFlag = 0;
                                if (mLastKey == tmpKey) nnFlag = 1;


                                if (tmpKey < 10) {
                                    if (tmpKey > 0) {
                                        if (mLastKey == tmpKey - 1) nnFlag = 1;
                                        if (mLastKey == tmpKey + 9) nnFlag = 1;
                                    }
                                    if (tmpKey < 9) {
                                        if (mLastKey == tmpKey + 1) nnFlag = 1;
                                        if (mLastKey == tmpKey + 10) nnFlag = 1;
                                    }
                                } else if (tmpKey < 19) {
                                    if (mLastKey == tmpKey - 9) nnFlag = 1;
                                    if (mLastKey == tmpKey - 10) nnFlag = 1;
                                    if (tmpKey > 10) {
                                        if (mLastKey == tmpKey - 1) nnFlag = 1;
                                        if (mLastKey == tmpKey + 9) nnFlag = 1;
                                    }
                                    if (tmpKey < 18) {
                                        if (mLastKey == tmpKey + 1) nnFlag = 1;
                                        if (mLastKey == tmpKey + 10) nnFlag = 1;
                                    }
                                } else {
                                    if (mLastKey == tmpKey - 9) nnFlag = 1;
                                    if (mLastKey == tmpKey - 10) nnFlag = 1;
                                    if (tmpKey > 20)
                                        if (mLastKey == tmpKey - 1) nnFlag = 1;
                                    if (tmpKey < 26)
                                        if (mLastKey == tmpKey + 1) nnFlag = 1;
                                }
                                if (nnFlag == 0) {
                                    // The shared MotionEvent is rewritten in place. Any later
                                    // reader of me sees ACTION_DOWN, while the local action keeps
                                    // the real value.
                                    if (action != MotionEvent.ACTION_UP)
                                        me.setAction(MotionEvent.ACTION_DOWN);

                                    {
                                        mLastKey = tmpKey;
                                        int code = 0;
                                        if (mLastKey == 0) code = 'q';
                                        else if (mLastKey == 1) code = 'w';
                                        else if (mLastKey == 2) code = 'e';
                                        else if (mLastKey == 3) code = 'r';
                                        else if (mLastKey == 4) code = 't';
                                        else if (mLastKey == 5) code = 'y';
                                        else if (mLastKey == 6) code = 'u';
                                        else if (mLastKey == 7) code = 'i';
                                        else if (mLastKey == 8) code = 'o';
                                        else if (mLastKey == 9) code = 'p';
                                        else if (mLastKey == 10) code = 'a';
                                        else if (mLastKey == 11) code = 's';
                                        else if (mLastKey == 12) code = 'd';
                                        else if (mLastKey == 13) code = 'f';
                                        else if (mLastKey == 14) code = 'g';
                                        else if (mLastKey == 15) code = 'h';
                                        else if (mLastKey == 16) code = 'j';
                                        else if (mLastKey == 17) code = 'k';
                                        else if (mLastKey == 18) code = 'l';
                                        else if (mLastKey == 20) code = 'z';
                                        else if (mLastKey == 21) code = 'x';
                                        else if (mLastKey == 22) code = 'c';
                                        else if (mLastKey == 23) code = 'v';
                                        else if (mLastKey == 24) code = 'b';
                                        else if (mLastKey == 25) code = 'n';
                                        else if (mLastKey == 26) code = 'm';
                                        // code stays 0 for index 19 and any index past 26, so
                                        // nothing is sent for them. A first point that resolves to
                                        // the letter sent last (mPreKey) is not sent twice. Only
                                        // the last point of the list updates mPreKey. Sending sets
                                        // mPressed, which stops the release from also sending a
                                        // tap.
                                        if (code == 0 || (t == 0 && mPreKey == code)) {
                                        } else {
                                            if (t == iXYLen - 1) mPreKey = code;
                                            mMethod.mKeyboardNum2[mLastKey] = 1;
                                            mMethod.OnPressC(code);
                                            mPressed = 1;
                                        }
                                    }
                                }
                            }
                        }

                    }

                    mX4 = x;
                    mY4 = y;
                }
            }

            tmpKeys = getKeyboard().getKeys();
            int iYMix = tmpKeys.get(0).y;
            int height = getHeight() - iYMix;
            mLastTime = me.getEventTime();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mMethod.m_iSwiped = 0;
                    mInitKey = -1;

                    if (mMethod.mGetWord.m_iPinyinPhase == 0) {
                        int iKeySize = tmpKeys.size();
                        for (int i = 0; i < iKeySize; i++) {
                            Keyboard.Key tmpKey = tmpKeys.get(i);
                            if (tmpKey.isInside(x, y)) {
                                mInitKey = i;
                                break;
                            }
                        }
                        if (mInitKey >= 1 && mInitKey <= 3)
                            mInitKey = mInitKey;
                        else if (mInitKey >= 6 && mInitKey <= 8)
                            mInitKey = mInitKey - 2;
                        else if (mInitKey >= 11 && mInitKey <= 13)
                            mInitKey = mInitKey - 4;
                        else if (mInitKey == 18)
                            mInitKey = 0;
                        else
                            mInitKey = -1;
                    }

                    if (mPointSize < 1000) {
                        mPointList[mPointSize].iX = x;
                        mPointList[mPointSize].iY = y;
                        mPointList[mPointSize].action = MotionEvent.ACTION_DOWN;
                        mPointSize++;
                    }

                    if (mPointSize1 < 1000) {
                        mPointList1[mPointSize1].iX = x;
                        mPointList1[mPointSize1].iY = y;
                        mPointList1[mPointSize1].action = MotionEvent.ACTION_DOWN;
                        mPointSize1++;
                    }
                    mTouchX = x;
                    mTouchY = y;
                    mDownX = x;
                    mDownY = y;

                    // A down in the left 17% column of the nine-key keyboards is consumed. It acts
                    // on release.
                    if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mNumKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
                        if (mTouchX < getWidth() * 0.17) {
                            return true;
                        } else if (mMethod.mGetWord.m_iPinyinPhase == 1 && mTouchX > 0.83 * getWidth() && mTouchX < 0.96 * getWidth() && mTouchY < 0.82 * height + iYMix) {
                        }
                    }

                    if (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard || mMethod.mCurKeyboard == mMethod.mAbcBKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard) {
                        mProcess = 0;

                        for (int i = 0; i < tmpKeys.size(); i++) {
                            Keyboard.Key tmpK = tmpKeys.get(i);
                            if (((tmpK.x <= x && (tmpK.x + tmpK.width >= x)) && (tmpK.y + tmpK.gap <= y && (tmpK.y + tmpK.gap + tmpK.height >= y)))) {
                                mMethod.mKeyboardNum2[i] = 1;
                                mMethod.mKeyboardCand = 1;
                                invalidateKey(i);
                                if (mPressed == 0 && (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard || mMethod.mCurKeyboard == mMethod.mAbcBKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard)) {
                                    // The delete key acts on press and repeats on long press.
                                    if (tmpK.codes[0] == -5) {
                                        mProcess = tmpK.codes[0];
                                        mMethod.onKey(tmpK.codes[0], null);
                                        mMethod.mLongpressKey = tmpK;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(8), 500);
                                    }
                                }
                            }
                        }
                    }
                    break;

                // Moving onto any key other than delete cancels message 8, so repeating lasts only
                // while the finger stays on delete.
                case MotionEvent.ACTION_MOVE:
                    if (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard || mMethod.mCurKeyboard == mMethod.mAbcBKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard) {
                        for (int i = 0; i < tmpKeys.size(); i++) {
                            Keyboard.Key tmpK = tmpKeys.get(i);
                            if (((tmpK.x <= x && (tmpK.x + tmpK.width >= x)) && (tmpK.y + tmpK.gap <= y && (tmpK.y + tmpK.gap + tmpK.height >= y)))) {
                                if ((mMethod.mCurKeyboard == mMethod.mQwertyKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard || mMethod.mCurKeyboard == mMethod.mAbcBKeyboard)) {
                                    if (tmpK.codes[0] != -5) {
                                        mMethod.mHandler.removeMessages(8);
                                    }
                                }
                            }
                        }
                    }

                    {
                        int iKeySize = tmpKeys.size();
                        int s = -1;
                        for (int i = 0; i < iKeySize; i++) {
                            Keyboard.Key tmpKey = tmpKeys.get(i);
                            if (tmpKey.isInside(x, y)) {
                                s = i;
                                break;
                            }
                        }
                        if (s >= 1 && s <= 3)
                            s = s;
                        else if (s >= 6 && s <= 8)
                            s = s - 2;
                        else if (s >= 11 && s <= 13)
                            s = s - 4;
                        else if (s == 17)
                            s = 0;
                        else
                            s = -1;

                        // Leaving the key that was under the down cancels message 1, except on the
                        // Qwerty keyboard.
                        if (mInitKey != s) {
                            mMethod.MyLog("longpress4");
                            if (mMethod.mCurKeyboard != mMethod.mQwertyKeyboard)
                                mMethod.mHandler.removeMessages(1);
                        }
                        // From here on, me reports the down position, while x and y keep the real
                        // one.
                        me.offsetLocation(mDownX - x, mDownY - y);
                    }


                    int iLen = me.getHistorySize();
                    for (int i = 0; i < iLen; i++) {
                        if (mPointSize1 < 1000) {
                            mPointList1[mPointSize1].iX = (int) me.getHistoricalX(i);
                            mPointList1[mPointSize1].iY = (int) me.getHistoricalY(i);
                            mPointList1[mPointSize1].action = -1;
                            mPointSize1++;
                        }
                    }

                    if (mPointSize1 < 1000) {
                        mPointList1[mPointSize1].iX = x;
                        mPointList1[mPointSize1].iY = y;
                        mPointList1[mPointSize1].action = MotionEvent.ACTION_MOVE;
                        mPointSize1++;
                    }

                    if (mPointSize < 1000) {
                        mPointList[mPointSize].iX = x;
                        mPointList[mPointSize].iY = y;
                        mPointList[mPointSize].action = MotionEvent.ACTION_MOVE;
                        mPointSize++;
                    }

                    mTouchX = x;
                    mTouchY = y;
                    if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mNumKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
                        if (mTouchX < getWidth() * 0.17) {
                            return true;
                        } else if (mMethod.mGetWord.m_iPinyinPhase == 1 && mTouchX > 0.83 * getWidth() && mTouchX < 0.96 * getWidth() && mTouchY < 0.82 * height + iYMix) {
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    mPreKey = 0;
                    mPreMaxIndex = -1;
                    me.offsetLocation(mDownX - x, mDownY - y);
                    mLastKey = -1;
                    mX4 = 0;
                    mY4 = 0;
                    if (mPointSize1 < 1000) {
                        mPointList1[mPointSize1].iX = x;
                        mPointList1[mPointSize1].iY = y;
                        mPointList1[mPointSize1].action = MotionEvent.ACTION_UP;
                        mPointSize1++;
                    }

                    if (mPointSize < 1000) {
                        mPointList[mPointSize].iX = x;
                        mPointList[mPointSize].iY = y;
                        mPointList[mPointSize].action = MotionEvent.ACTION_UP;
                        mPointSize++;
                    }

                    if (mState == 1) {
                        mState = 0;
                        mX1 = 0;
                        mX2 = 0;
                        mY1 = 0;
                        mY2 = 0;
                        mX3 = 0;
                        mY3 = 0;
                    }

                    int i;
                    if (mDownX < 0.17 * getWidth() && x < 0.17 * getWidth() && (mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard)) {
                        // A vertical swipe on the left column pages through the pinyin list.
                        if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                // A vertical swipe of more than 60 px in the left column pages by
                                // 5 and wraps at both ends. Example: 12 pinyin give pages 0..2.
                                // With none, -1/5 truncates to 0.
                                if (y - mDownY > 60) {
                                    if (mMethod.mGetWord.m_iTotalPinyinNum > mPageIndex * 5 + 5) {
                                        mPageIndex++;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        return true;
                                    } else {
                                        mPageIndex = 0;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        return true;
                                    }
                                } else if (mDownY - y > 60) {
                                    if (mPageIndex > 0) {
                                        mPageIndex--;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        return true;
                                    } else {
                                        mPageIndex = (mMethod.mGetWord.m_iTotalPinyinNum - 1) / 5;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        return true;
                                    }
                                }
                            }
                        }
                    } else if (mPressed == 0 && (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard || mMethod.mCurKeyboard == mMethod.mAbcBKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard)) {
                        if (action == MotionEvent.ACTION_UP) {
                            mMethod.mHandler.removeMessages(8);

                            for (i = 0; i < 37; i++) {
                                if (mColorNum2[i] == 1) {
                                    mColorNum2[i] = 0;
                                    mMethod.mKeyboardNum2[i] = 1;
                                    mMethod.mKeyboardCand = 1;
                                    int x1 = tmpKeys.get(i).x;
                                    int top = tmpKeys.get(i).y + tmpKeys.get(i).gap;
                                    int right = tmpKeys.get(i).x + tmpKeys.get(i).width;
                                    int keyTop = tmpKeys.get(i).y + tmpKeys.get(i).gap;
                                    int bottom = keyTop + tmpKeys.get(i).height;
                                    invalidate(new Rect(x1, top, right, bottom));
                                }
                            }

                            for (i = 0; i < tmpKeys.size(); i++) {
                                Keyboard.Key tmpK = tmpKeys.get(i);
                                if (((tmpK.x <= x && (tmpK.x + tmpK.width >= x)) && (tmpK.y + tmpK.gap <= y && (tmpK.y + tmpK.gap + tmpK.height >= y)))) {
                                    long when = System.currentTimeMillis();
                                    if ((tmpK.codes[0] >= 97 && tmpK.codes[0] <= 122)) {
                                        if ((mMethod.mCurKeyboard == mMethod.mAbcBKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard) && mProcess == 0) {
                                            mMethod.onPress(tmpK.codes[0]);
                                        }

                                        mTouchX = 0;
                                        mTouchY = 0;
                                        invalidateKey(i);
                                        mMethod.onRelease(tmpK.codes[0]);
                                        return true;
                                    } else {
                                        if (mProcess == 0)
                                            mMethod.onKey(tmpK.codes[0], null);
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        invalidateKey(i);
                                        mMethod.onRelease(tmpK.codes[0]);
                                        return true;
                                    }
                                }
                            }
                        }
                    } else if ((mMethod.mCurKeyboard == mMethod.mQwertyKeyboard || mMethod.mCurKeyboard == mMethod.mAbcBKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard)) {
                        long when = System.currentTimeMillis();
                        mMethod.mHandler.removeMessages(8);

                        for (i = 0; i < 37; i++) {
                            if (mColorNum2[i] == 1) {
                                mColorNum2[i] = 0;
                                mMethod.mKeyboardNum2[i] = 1;
                                mMethod.mKeyboardCand = 1;
                                int x1 = tmpKeys.get(i).x;
                                int top = tmpKeys.get(i).y + tmpKeys.get(i).gap;
                                int right = tmpKeys.get(i).x + tmpKeys.get(i).width;
                                int keyTop = tmpKeys.get(i).y + tmpKeys.get(i).gap;
                                int bottom = keyTop + tmpKeys.get(i).height;
                                invalidate(new Rect(x1, top, right, bottom));
                            }
                        }

                        for (i = 0; i < tmpKeys.size(); i++) {
                            Keyboard.Key tmpK = tmpKeys.get(i);
                            if (((tmpK.x <= x && (tmpK.x + tmpK.width >= x)) && (tmpK.y + tmpK.gap <= y && (tmpK.y + tmpK.gap + tmpK.height >= y)))) {
                                mTouchX = 0;
                                mTouchY = 0;
                                invalidateKey(i);
                                mMethod.onRelease(tmpK.codes[0]);
                                return true;
                            }
                        }
                    }

                    if (((mDownX - x) > -40) && ((mDownX - x) < 40) && ((mDownY - y) > 30 || (y - mDownY > 30)) && (mInitKey >= 0)) {
                    }
                    // Left-column row index: i ends as the first row whose top lies below the
                    // touch, so i is the 1-based row. Normally there are 5 rows of height/5
                    // starting at iYMix. While composing in zoom there are 6 rows over the full
                    // height. Example: iYMix 100, height 500, y 250 gives i = 2. A touch above the
                    // rows gives i = 0 and is consumed doing nothing.
                    if ((mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mNumKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard || (mMethod.mCurKeyboard == mMethod.mArcKeyboard && mMethod.m_iIsZoom == 1))) {
                        if (mMethod.mGetWord.m_iPinyinPhase == 1 && mTouchX > 0.83 * getWidth() && mTouchX < 0.96 * getWidth() && mTouchY < 0.82 * height + iYMix) {

                        }
                        // The left column of the keyboard.
                        if ((mTouchX < iLeftWidth + mMethod.mKeyboardWidth * 0.17 && mTouchX > iLeftWidth + 0)) {
                            int subHeight = height / 5;
                            if (mMethod.mGetWord.m_iPinyinPhase == 1 && mMethod.m_iIsZoom == 1) {
                                subHeight = getHeight() / 6;
                                for (i = 0; i < 6; i++) {
                                    if (i * subHeight > mTouchY)
                                        break;
                                }
                            } else {
                                for (i = 0; i < 5; i++) {
                                    if (i * subHeight + iYMix > mTouchY)
                                        break;
                                }
                            }
                            if (i <= 0)
                                return true;

                            // The punctuation depends on the keyboard. Abc outputs full-width
                            // ，。？！… and resets the sentence hint first. Abc2 outputs , . ? @ and a
                            // space. The number keyboard and the zoomed arc keyboard output @ . ?
                            // ! %.
                            if (mMethod.mGetWord.m_iPinyinPhase == 0 || mMethod.mGetWord.m_iPinyinPhase == 2) {
                                mMethod.mGetWord.AutoRecordEng();
                                if (mMethod.mCurKeyboard != mMethod.mAbcKeyboard && mMethod.mCurKeyboard != mMethod.mAbc2Keyboard) {

                                    if (i == 1) {
                                        mMethod.output("@", 1);
                                    } else if (i == 2)
                                        mMethod.output(".", 1);
                                    else if (i == 3)
                                        mMethod.output("?", 1);
                                    else if (i == 4)
                                        mMethod.output("!", 1);
                                    else if (i == 5)
                                        mMethod.output("%", 1);
                                } else {
                                    if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                                        if (i == 1) {
                                            mMethod.mGetWord.m_iIsStartCus = 0;
                                            mMethod.MakeSenHint();
                                            mMethod.mGetWord.m_iHintSenLen = 0;
                                            mMethod.mGetWord.m_iHintSMark = 0;

                                            mMethod.output("，", 1);
                                        } else if (i == 2) {
                                            mMethod.mGetWord.m_iIsStartCus = 0;
                                            mMethod.MakeSenHint();
                                            mMethod.mGetWord.m_iHintSenLen = 0;
                                            mMethod.mGetWord.m_iHintSMark = 0;

                                            mMethod.output("。", 1);
                                        } else if (i == 3) {
                                            mMethod.mGetWord.m_iIsStartCus = 0;
                                            mMethod.MakeSenHint();
                                            mMethod.mGetWord.m_iHintSenLen = 0;
                                            mMethod.mGetWord.m_iHintSMark = 0;

                                            mMethod.output("？", 1);
                                        } else if (i == 4) {
                                            mMethod.mGetWord.m_iIsStartCus = 0;
                                            mMethod.MakeSenHint();
                                            mMethod.mGetWord.m_iHintSenLen = 0;
                                            mMethod.mGetWord.m_iHintSMark = 0;

                                            mMethod.output("！", 1);
                                        } else if (i == 5) {
                                            mMethod.mGetWord.m_iIsStartCus = 0;
                                            mMethod.MakeSenHint();
                                            mMethod.mGetWord.m_iHintSenLen = 0;
                                            mMethod.mGetWord.m_iHintSMark = 0;

                                            mMethod.output("…", 1);
                                        }
                                    } else {
                                        if (i == 1) {
                                            mMethod.output(",", 1);
                                        } else if (i == 2)
                                            mMethod.output(".", 1);
                                        else if (i == 3)
                                            mMethod.output("?", 1);
                                        else if (i == 4)
                                            mMethod.output("@", 1);
                                        else if (i == 5)
                                            mMethod.output(" ", 1);
                                    }
                                }

                                if (mMethod.mGetWord.m_iPinyinPhase == 2) {
                                    mMethod.Stop();
                                }

                                mMethod.CalcPreSentense(0);

                                mMethod.AddAllWords();

                                if (i == 1 && mMethod.mAppType == 12) {

                                    mMethod.ShowSearchCand();
                                    invalidate();
                                }
                                // Punctuation empties the take-back list, so the take-back button
                                // on the candidate line has nothing to restore afterwards.
                                mMethod.mBackListSize = 0;

                                mMethod.mKeyboardCand = 1;
                                mMethod.mKeyboardSig = 1;
                                for (int ii = 0; ii < 22; ii++) {
                                    mMethod.mKeyboardNum[ii] = 1;
                                }
                                for (int ii = 0; ii < 37; ii++) {
                                    mMethod.mKeyboardNum2[ii] = 1;
                                }
                                invalidate();
                            } else if (mMethod.mGetWord.m_iPinyinPhase == 4) {
                                // Picks a single letter or digit of the pressed key.
                                if (mMethod.mGetWord.inputList.iInputList[0].iLen > 0) {
                                    // Row becomes 0-based. The first input code selects the key,
                                    // and the row selects its letter, with the digit in the row
                                    // after the letters. Codes 7 and 9 have four letters, 0 gives
                                    // '0' or a space, and 1 gives only '1'. Example: code 7 and
                                    // the fourth row give 's'. A row past the digit leaves s
                                    // empty, and nothing is picked.
                                    i--;
                                    StringBuffer s = new StringBuffer();

                                    if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 0) {
                                        if (i == 0) {
                                            s.append('0');
                                        } else if (i == 1) {
                                            s.append(' ');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 1) {
                                        if (i == 0) {
                                            s.append('1');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 2) {
                                        if (i == 0) {
                                            s.append('a');
                                        } else if (i == 1) {
                                            s.append('b');
                                        } else if (i == 2) {
                                            s.append('c');
                                        } else if (i == 3) {
                                            s.append('2');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 3) {
                                        if (i == 0) {
                                            s.append('d');
                                        } else if (i == 1) {
                                            s.append('e');
                                        } else if (i == 2) {
                                            s.append('f');
                                        } else if (i == 3) {
                                            s.append('3');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 4) {
                                        if (i == 0) {
                                            s.append('g');
                                        } else if (i == 1) {
                                            s.append('h');
                                        } else if (i == 2) {
                                            s.append('i');
                                        } else if (i == 3) {
                                            s.append('4');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 5) {
                                        if (i == 0) {
                                            s.append('j');
                                        } else if (i == 1) {
                                            s.append('k');
                                        } else if (i == 2) {
                                            s.append('l');
                                        } else if (i == 3) {
                                            s.append('5');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 6) {
                                        if (i == 0) {
                                            s.append('m');
                                        } else if (i == 1) {
                                            s.append('n');
                                        } else if (i == 2) {
                                            s.append('o');
                                        } else if (i == 3) {
                                            s.append('6');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 7) {
                                        if (i == 0) {
                                            s.append('p');
                                        } else if (i == 1) {
                                            s.append('q');
                                        } else if (i == 2) {
                                            s.append('r');
                                        } else if (i == 3) {
                                            s.append('s');
                                        } else if (i == 4) {
                                            s.append('7');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 8) {
                                        if (i == 0) {
                                            s.append('t');
                                        } else if (i == 1) {
                                            s.append('u');
                                        } else if (i == 2) {
                                            s.append('v');
                                        } else if (i == 3) {
                                            s.append('8');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 9) {
                                        if (i == 0) {
                                            s.append('w');
                                        } else if (i == 1) {
                                            s.append('x');
                                        } else if (i == 2) {
                                            s.append('y');
                                        } else if (i == 3) {
                                            s.append('z');
                                        } else if (i == 4) {
                                            s.append('9');
                                        }
                                    }

                                    if (s.length() > 0) {
                                        // Any non-zero mCase upper-cases a letter. mCase 1 applies
                                        // only once and is cleared after the pick.
                                        if (mMethod.mCase != 0) {
                                            char c = s.charAt(0);
                                            if (c >= 'a' && c <= 'z') {
                                                c = (char) (c - 'a' + 'A');
                                                s.setCharAt(0, c);
                                            }
                                        }
                                        // Candidate 0 is overwritten with the chosen char in both
                                        // lists, marked iFrom 21, and force-picked.
                                        mMethod.mCandidateView.mSuggestions.set(0, s.toString());
                                        mMethod.mGetWord.ziListEx[0].ziList[0].iFrom = 21;
                                        mMethod.list.set(0, s.toString());

                                        mMethod.mForcePick = 1;
                                        mMethod.pickSuggestionManually(0);
                                        mMethod.pickSuggest();
                                        mMethod.mForcePick = 0;

                                        if (mMethod.mCase == 1) {
                                            mMethod.mCase = 0;
                                        }
                                    }
                                }
                            } else if (mMethod.mEditPin == 1) {
                                // Moves the edit position in the pinyin or deletes at it.
                                if (i == 1) {
                                    // Row 1 moves the cursor left and wraps to the end. Row 2
                                    // below moves it right and wraps to 0.
                                    if (mMethod.mGetWord.m_iPinyinPos > 0) {
                                        mMethod.mGetWord.m_iPinyinPos--;
                                        mMethod.updateCandidates();
                                        mMethod.mInvalidID = -1;

                                        mMethod.mKeyboardCand = 1;
                                        mMethod.mKeyboardSig = 1;
                                        for (int ii = 2; ii < 22; ii++) {
                                            mMethod.mKeyboardNum[ii] = 1;
                                        }
                                        for (int ii = 0; ii < 37; ii++) {
                                            mMethod.mKeyboardNum2[ii] = 1;
                                        }
                                        mMethod.mInputView.invalidate();
                                        mMethod.mCandidateView.ShowPinyin();
                                    } else {
                                        mMethod.mGetWord.m_iPinyinPos = mMethod.mGetWord.inputList.iInputList[0].iLen;
                                        mMethod.updateCandidates();
                                        mMethod.mInvalidID = -1;

                                        mMethod.mKeyboardCand = 1;
                                        mMethod.mKeyboardSig = 1;
                                        for (int ii = 2; ii < 22; ii++) {
                                            mMethod.mKeyboardNum[ii] = 1;
                                        }
                                        for (int ii = 0; ii < 37; ii++) {
                                            mMethod.mKeyboardNum2[ii] = 1;
                                        }
                                        mMethod.mInputView.invalidate();
                                        mMethod.mCandidateView.ShowPinyin();
                                    }
                                } else if (i == 2) {
                                    if (mMethod.mGetWord.m_iPinyinPos < mMethod.mGetWord.inputList.iInputList[0].iLen) {
                                        mMethod.mGetWord.m_iPinyinPos++;
                                        mMethod.updateCandidates();
                                        mMethod.mInvalidID = -1;

                                        mMethod.mKeyboardCand = 1;
                                        mMethod.mKeyboardSig = 1;
                                        for (int ii = 2; ii < 22; ii++) {
                                            mMethod.mKeyboardNum[ii] = 1;
                                        }
                                        for (int ii = 2; ii < 37; ii++) {
                                            mMethod.mKeyboardNum2[ii] = 1;
                                        }
                                        mMethod.mInputView.invalidate();
                                        mMethod.mCandidateView.ShowPinyin();
                                    } else {
                                        mMethod.mGetWord.m_iPinyinPos = 0;
                                        mMethod.updateCandidates();
                                        mMethod.mInvalidID = -1;

                                        mMethod.mKeyboardCand = 1;
                                        mMethod.mKeyboardSig = 1;
                                        for (int ii = 2; ii < 22; ii++) {
                                            mMethod.mKeyboardNum[ii] = 1;
                                        }
                                        for (int ii = 0; ii < 37; ii++) {
                                            mMethod.mKeyboardNum2[ii] = 1;
                                        }
                                        mMethod.mInputView.invalidate();
                                        mMethod.mCandidateView.ShowPinyin();
                                    }
                                } else if (i == 3) {
                                    // Moves back to the nearest earlier position holding an
                                    // upper-case letter in m_cPinyin26_temp. If there is none, or
                                    // it sits right before the cursor, the cursor moves back two
                                    // instead, but not below 0. Example: cursor 5 with a capital
                                    // at 4 gives 3.
                                    int iSpecPos = -1;
                                    for (int j = mMethod.mGetWord.m_iPinyinPos - 1; j >= 0; j--) {
                                        if (mMethod.mGetWord.m_cPinyin26_temp[j] >= 'A' && mMethod.mGetWord.m_cPinyin26_temp[j] <= 'Z') {
                                            iSpecPos = j;
                                            break;
                                        }
                                    }

                                    if (iSpecPos == -1 || iSpecPos == mMethod.mGetWord.m_iPinyinPos - 1) {
                                        iSpecPos = mMethod.mGetWord.m_iPinyinPos - 2;
                                        if (iSpecPos < 0)
                                            iSpecPos = 0;
                                    }

                                    mMethod.mGetWord.m_iPinyinPos = iSpecPos;
                                    mMethod.updateCandidates();
                                    mMethod.mInvalidID = -1;

                                    mMethod.mKeyboardCand = 1;
                                    mMethod.mKeyboardSig = 1;
                                    for (int ii = 2; ii < 22; ii++) {
                                        mMethod.mKeyboardNum[ii] = 1;
                                    }
                                    for (int ii = 2; ii < 37; ii++) {
                                        mMethod.mKeyboardNum2[ii] = 1;
                                    }
                                    mMethod.mInputView.invalidate();
                                    mMethod.mCandidateView.ShowPinyin();
                                } else if (i == 4) {
                                    // The forward counterpart: the nearest later capital. If there
                                    // is none, or it is right after the cursor, the cursor moves
                                    // forward two, capped at the input length.
                                    int iSpecPos = -1;
                                    for (int j = mMethod.mGetWord.m_iPinyinPos + 1; j < mMethod.mGetWord.inputList.iInputList[0].iLen; j++) {
                                        if (mMethod.mGetWord.m_cPinyin26_temp[j] >= 'A' && mMethod.mGetWord.m_cPinyin26_temp[j] <= 'Z') {
                                            iSpecPos = j;
                                            break;
                                        }
                                    }
                                    if (iSpecPos == -1 || iSpecPos == mMethod.mGetWord.m_iPinyinPos + 1) {
                                        iSpecPos = mMethod.mGetWord.m_iPinyinPos + 2;
                                        if (iSpecPos > mMethod.mGetWord.inputList.iInputList[0].iLen)
                                            iSpecPos = mMethod.mGetWord.inputList.iInputList[0].iLen;
                                    }

                                    mMethod.mGetWord.m_iPinyinPos = iSpecPos;
                                    mMethod.updateCandidates();
                                    mMethod.mInvalidID = -1;

                                    mMethod.mKeyboardCand = 1;
                                    mMethod.mKeyboardSig = 1;
                                    for (int ii = 2; ii < 22; ii++) {
                                        mMethod.mKeyboardNum[ii] = 1;
                                    }
                                    for (int ii = 2; ii < 37; ii++) {
                                        mMethod.mKeyboardNum2[ii] = 1;
                                    }
                                    mMethod.mInputView.invalidate();
                                    mMethod.mCandidateView.ShowPinyin();
                                } else if (i == 5) {
                                    // Only when the cursor is not at the end: it steps past the
                                    // next char and then calls handleBackspace.
                                    if (mMethod.mGetWord.m_iPinyinPos < mMethod.mGetWord.inputList.iInputList[0].iLen) {
                                        mMethod.mGetWord.m_iPinyinPos++;
                                        mMethod.handleBackspace();
                                    }
                                }
                            } else if (mMethod.m_iIsZoom == 0) {
                                // Without zoom, rows 1..4 show pinyin and row 5 pages by 4,
                                // wrapping to 0. Example: page 2, row 3 picks pinyin 10.
                                if (i == 5) {
                                    if (mMethod.mGetWord.m_iTotalPinyinNum > mPageIndex * 4 + 4) {
                                        mPageIndex++;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                    } else {
                                        mPageIndex = 0;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                    }
                                    mMethod.mCandidateView.BeginZoom();
                                } else if ((i - 1 + mPageIndex * 4) < mMethod.mGetWord.m_iTotalPinyinNum) {
                                    mMethod.mInPinyin = 1;
                                    mMethod.mPinyinIndex = i - 1 + mPageIndex * 4;

                                    // The 4 mark is switched off and then on again before the word
                                    // list is rebuilt.
                                    if (mMethod.mDanziCizu == 1) {
                                        mMethod.jnisetMark(4, 0);
                                        mMethod.jnisetMark(4, 1);
                                    }
                                    mMethod.mGetWord.GetWordlist2(i - 1 + mPageIndex * 4);

                                    if (mMethod.mCandidateView != null) {
                                        mMethod.mCandidateView.mLineIndex = 0;
                                        mMethod.mCandidateView.m_iCurXIndex = 0;
                                        mMethod.mCandidateView.m_iCurYIndex = 0;
                                    }

                                    mMethod.list.clear();
                                    mMethod.mRoomView.mPageIndex = 0;
                                    mMethod.updateCandidates();

                                    if (mMethod.m_iIsZoom == 1) {
                                        mMethod.mKeyboardSig = 1;
                                        invalidate();
                                    } else if (mMethod.mCandidateView != null)
                                        mMethod.mCandidateView.BeginZoom();
                                }
                            } else {
                                // In zoom there are 6 rows: row 1 pages back (wrapping to the last
                                // page, (total-1)/4), row 6 pages forward, and rows 2..5 pick
                                // pinyin i-2+page*4. Only the left column, 16.5% of the keyboard
                                // width, is redrawn. Example: width 1080 with no narrow mode gives
                                // 0..178.
                                if (i == 1) {
                                    if (mPageIndex > 0) {
                                        mPageIndex--;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        mMethod.mKeyboardSig = 1;
                                        if (mMethod.mKeyboardLeftMode == 1)
                                            invalidate(((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100), 0, ((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100) + (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else if (mMethod.mKeyboardLeftMode == 2)
                                            invalidate(0, 0, (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else
                                            invalidate(0, 0, (int) (getWidth() * 0.165), getHeight());
                                    } else {
                                        mPageIndex = (mMethod.mGetWord.m_iTotalPinyinNum - 1) / 4;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        mMethod.mKeyboardSig = 1;
                                        if (mMethod.mKeyboardLeftMode == 1)
                                            invalidate(((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100), 0, ((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100) + (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else if (mMethod.mKeyboardLeftMode == 2)
                                            invalidate(0, 0, (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else
                                            invalidate(0, 0, (int) (getWidth() * 0.165), getHeight());
                                    }
                                } else if (i == 6) {
                                    if (mMethod.mGetWord.m_iTotalPinyinNum > mPageIndex * 4 + 4) {
                                        mPageIndex++;

                                        mTouchX = 0;
                                        mTouchY = 0;
                                        mMethod.mKeyboardSig = 1;
                                        if (mMethod.mKeyboardLeftMode == 1)
                                            invalidate(((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100), 0, ((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100) + (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else if (mMethod.mKeyboardLeftMode == 2)
                                            invalidate(0, 0, (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else
                                            invalidate(0, 0, (int) (getWidth() * 0.165), getHeight());
                                    } else {
                                        mPageIndex = 0;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        mMethod.mKeyboardSig = 1;
                                        if (mMethod.mKeyboardLeftMode == 1)
                                            invalidate(((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100), 0, ((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100) + (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else if (mMethod.mKeyboardLeftMode == 2)
                                            invalidate(0, 0, (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else
                                            invalidate(0, 0, (int) (getWidth() * 0.165), getHeight());
                                    }
                                } else if (((i) - 1 - 1 + mPageIndex * 4) < mMethod.mGetWord.m_iTotalPinyinNum) {
                                    mMethod.mInPinyin = 1;
                                    mMethod.mPinyinIndex = i - 1 + mPageIndex * 4 - 1;

                                    if (mMethod.mDanziCizu == 1) {
                                        mMethod.jnisetMark(4, 0);
                                        mMethod.jnisetMark(4, 1);
                                    }
                                    mMethod.mGetWord.GetWordlist2(i - 1 + mPageIndex * 4 - 1);
                                    if (mMethod.mCandidateView != null) {
                                        mMethod.mCandidateView.mLineIndex = 0;
                                        mMethod.mCandidateView.m_iCurXIndex = 0;
                                        mMethod.mCandidateView.m_iCurYIndex = 0;
                                    }

                                    mMethod.list.clear();
                                    mMethod.mRoomView.mPageIndex = 0;
                                    mMethod.updateCandidates();

                                    if (mMethod.m_iIsZoom == 1) {
                                        mMethod.mKeyboardSig = 1;
                                        invalidate();
                                    } else if (mMethod.mCandidateView != null)
                                        mMethod.mCandidateView.BeginZoom();
                                }
                            }
                            mTouchX = 0;
                            mTouchY = 0;
                            return true;
                        }
                    }

                    mTouchX = 0;
                    mTouchY = 0;
                    break;
                default:
                    break;
            }
            // Only the edit keyboard reaches KeyboardView's own handling. All other events are
            // reported as handled.
            if (mMethod.mCurKeyboard == mMethod.mEditKeyboard) {
                z = super.onTouchEvent(me);
            } else {
                z = true;
            }
        }
        return z;
    }

    public void setContrast(ColorMatrix cm, float contrastValue) {
        // translate keeps mid grey at 127.5: out = scale*in + (1-scale)*127.5. Example: 0.5 gives
        // scale 1.5 and translate -63.75, so 200 becomes 236.25. 0 leaves colours as they are.
        // Alpha is never changed.
        float scale = contrastValue + 1.f;
        float translate = (-.5f * scale + .5f) * 255.f;
        cm.set(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0});
    }

    // Ray casting: the point is inside when a ray from it crosses the polygon's edges an odd number of times.
    private boolean isPolygonContainPoint(PointF pointF, PointF[] vertexPointFs) {
        int nCross = 0;

        for (int i = 0; i < vertexPointFs.length; i++) {
            PointF p1 = vertexPointFs[i];
            PointF p2 = vertexPointFs[(i + 1) % vertexPointFs.length];
            if (p1.y == p2.y)
                continue;
            // The y range is half-open, below the upper end only. A vertex lying exactly on the
            // ray is therefore counted for one of its two edges, not both. The last vertex joins
            // back to the first. An empty array gives 0 crossings, which means outside. Example:
            // for the square (0,0) (10,0) (10,10) (0,10) and the point (5,5), only the edge at
            // x=10 counts, and 1 is odd, so the point is inside.
            if (pointF.y < Math.min(p1.y, p2.y))
                continue;
            if (pointF.y >= Math.max(p1.y, p2.y))
                continue;
            // x is where the edge meets the horizontal line through the point. Only crossings
            // strictly to the right of the point are counted. Horizontal edges are skipped before
            // this division, so p2.y - p1.y is never 0.
            double x = (double) (pointF.y - p1.y) * (double) (p2.x - p1.x) / (double) (p2.y - p1.y) + p1.x;
            if (x > pointF.x) {
                nCross++;
            }
        }

        return (nCross % 2 == 1);
    }
}
