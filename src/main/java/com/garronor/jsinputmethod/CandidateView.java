package com.garronor.jsinputmethod;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the candidate list and the candidate-line state. While the keyboard is shown
 * (mKeyboardOut 0) the keyboard view draws the candidate line itself and uses this view only for
 * its fields and bitmaps. While the keyboard is out (mKeyboardOut 1) this view draws mSuggestions
 * in one scrolling line and a tap picks a candidate. It also owns the floating PinyinView (the
 * pinyin strip, its toolbar and the function grid). mMethod must be set with setService before
 * the view is drawn or touched.
 */
class CandidateView extends View {

	static final int OUT_OF_BOUNDS = -1;
	/**
	 * Size of the per-candidate arrays. The keyboard view clears the first 200 rects on every draw.
	 */
	static final int MAX_SUGGESTIONS = 200;
	static final int SCROLL_PIXELS = 20;
	static final int X_GAP = 10;
	static final List<String> EMPTY_LIST = new ArrayList<String>();

	JSInputMethod mMethod = null;
	Resources r;

	/**
	 * A copy of the service's list; index i describes mGetWord.ziListEx[0].ziList[i].
	 */
	List<String> mSuggestions = EMPTY_LIST;
	/**
	 * At or above 0 the candidate under the finger; -4 the right-edge arrow zone; below -4 a
	 * pinyin; -1 none.
	 */
	int mSelectedIndex = -1;
	int mTouchX = OUT_OF_BOUNDS;
	Rect mBgPadding;
	int[] mWordWidth = new int[MAX_SUGGESTIONS];
	int[] mWordX = new int[MAX_SUGGESTIONS];
	/**
	 * Hit rects of the candidates the keyboard view draws. There bottom holds the smaller y and top
	 * the larger one.
	 */
	Rect[] mRectList = new Rect[MAX_SUGGESTIONS];
	/** Number of candidates on each line, filled by the keyboard view. */
	int[] mSuggestLineList = new int[MAX_SUGGESTIONS];
	int mTotalLine = 0;
	int mSuggestLine = 1;
	int mStartLine = 0;
	int mLineIndex = 0;
	/** The highlighted candidate within the line, and the line offset. */
	int m_iCurXIndex = 0;
	int m_iCurYIndex = 0;
	/** 1 when a candidate was picked on a down, so that the next up finishes it with pickSuggest. */
	int mUseFul = 0;
	int mIsRoom = 0;
	int mIsTouching = 0;
	/** Style of the zoom function row: 0 icons, otherwise text labels. */
	int mMode = 0;
	int mColorNormal = 0xFF000000;
	int mColorRecommended = 0xFFE35900;
	int mColorOther = 0xFF808080;
	Paint mPaint;
	boolean mScrolled;
	int mTargetScrollX;
	int mTotalWidth;
	GestureDetector mGestureDetector;

	Bitmap mBitmapClose = null;
	Bitmap mBitmapSwitch = null;
	Bitmap mBitmapPull = null;

	/** Created by the first ShowPinyin. */
	PinyinView mPinyinView = null;
	PopupWindow mPinyinWindow = null;

	public CandidateView(Context context) {
		super(context);
		r = context.getResources();
		for (int i = 0; i < MAX_SUGGESTIONS; i++)
			mRectList[i] = new Rect(0, 0, 0, 0);
		setBackgroundColor(0xBBFFFFFF);
		mPaint = new Paint();
		mPaint.setColor(mColorNormal);
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(r.getDimensionPixelSize(R.dimen.candidate_font_height));
		mPaint.setStrokeWidth(0);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				mScrolled = true;
				int sx = getScrollX();
				sx += distanceX;
				if (sx < 0) {
					sx = 0;
				}
				if (sx + getWidth() > mTotalWidth) {
					sx -= distanceX;
				}
				mTargetScrollX = sx;
				scrollTo(sx, getScrollY());
				invalidate();
				return true;
			}
		});
		setHorizontalFadingEdgeEnabled(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	public void setService(JSInputMethod listener) {
		mMethod = listener;
	}

	@Override
	public int computeHorizontalScrollRange() {
		return mTotalWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = resolveSize(50, widthMeasureSpec);
		int desiredHeight = r.getDimensionPixelSize(R.dimen.candidate_line_height);
		setMeasuredDimension(measuredWidth, resolveSize(desiredHeight, heightMeasureSpec));
	}

	/**
	 * Lays the candidates out in one line from x 0, each X_GAP wider on both sides than its text.
	 * With a null canvas only mWordX, mWordWidth and mTotalWidth are computed.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas != null) {
			super.onDraw(canvas);
		}
		mTotalWidth = 0;
		if (mSuggestions == null) {
			return;
		}
		if (mBgPadding == null) {
			mBgPadding = new Rect(0, 0, 0, 0);
			if (getBackground() != null) {
				getBackground().getPadding(mBgPadding);
			}
		}
		int x = 0;
		final int count = mSuggestions.size();
		final int height = getHeight();
		final Rect bgPadding = mBgPadding;
		final Paint paint = mPaint;
		final int touchX = mTouchX;
		final int scrollX = getScrollX();
		final boolean scrolled = mScrolled;
		final int y = (int) (((height - paint.getTextSize()) / 2) - paint.ascent());

		for (int i = 0; i < count && i < MAX_SUGGESTIONS; i++) {
			String suggestion = mSuggestions.get(i);
			float textWidth = paint.measureText(suggestion);
			final int wordWidth = (int) textWidth + X_GAP * 2;

			mWordX[i] = x;
			mWordWidth[i] = wordWidth;
			if (canvas != null) {
				// The word under the finger gets a shaded box, unless the line is being dragged.
				if (touchX + scrollX >= x && touchX + scrollX < x + wordWidth && !scrolled) {
					paint.setColor(0x33000000);
					canvas.drawRect(x, bgPadding.top, x + wordWidth, height, paint);
				}
				paint.setColor(mColorNormal);
				if (i == m_iCurXIndex) {
					paint.setFakeBoldText(true);
					paint.setColor(mColorRecommended);
				}
				canvas.drawText(suggestion, x + X_GAP, y, paint);
				paint.setColor(mColorOther);
				canvas.drawLine(x + wordWidth + 0.5f, bgPadding.top, x + wordWidth + 0.5f, height + 1, paint);
				paint.setFakeBoldText(false);
			}
			x += wordWidth;
		}
		mTotalWidth = x;
		if (mTargetScrollX != getScrollX()) {
			scrollToTarget();
		}
	}

	/**
	 * Moves SCROLL_PIXELS toward mTargetScrollX and stops on it.
	 */
	void scrollToTarget() {
		int sx = getScrollX();
		if (mTargetScrollX > sx) {
			sx += SCROLL_PIXELS;
			if (sx >= mTargetScrollX) {
				sx = mTargetScrollX;
				requestLayout();
			}
		} else {
			sx -= SCROLL_PIXELS;
			if (sx <= mTargetScrollX) {
				sx = mTargetScrollX;
				requestLayout();
			}
		}
		scrollTo(sx, getScrollY());
		invalidate();
	}

	/**
	 * Keeps a copy of the list and scrolls back to its start. The two flags are kept from the
	 * sample's signature; the highlighted candidate is m_iCurXIndex.
	 */
	public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {
		clear();
		if (suggestions != null) {
			mSuggestions = new ArrayList<String>(suggestions);
		}
		scrollTo(0, 0);
		mTargetScrollX = 0;
		onDraw(null);
		invalidate();
		requestLayout();
	}

	public void clear() {
		mSuggestions = EMPTY_LIST;
		mTouchX = OUT_OF_BOUNDS;
		mSelectedIndex = -1;
		invalidate();
	}

	/**
	 * Returns the index of the candidate at view x (before scrolling is added), or -1.
	 */
	int getIndexAt(int x) {
		int sx = x + getScrollX();
		for (int i = 0; i < mSuggestions.size() && i < MAX_SUGGESTIONS; i++) {
			if (sx >= mWordX[i] && sx < mWordX[i] + mWordWidth[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A tap that did not drag the line picks the candidate under the release point.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		if (mGestureDetector.onTouchEvent(me)) {
			return true;
		}
		int action = me.getAction();
		int x = (int) me.getX();
		mTouchX = x;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mScrolled = false;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (!mScrolled) {
				mSelectedIndex = getIndexAt(x);
				if (mSelectedIndex >= 0) {
					mMethod.pickSuggestionManually(mSelectedIndex);
					mMethod.pickSuggest();
				}
			}
			mSelectedIndex = -1;
			mTouchX = OUT_OF_BOUNDS;
			invalidate();
			requestLayout();
			break;
		}
		return true;
	}

	/**
	 * Also redraws the pinyin view, which shows the pinyin behind these candidates.
	 */
	@Override
	public void invalidate() {
		super.invalidate();
		if (mPinyinView != null) {
			mPinyinView.invalidate();
		}
	}

	/**
	 * Shows, resizes or hides the pinyin view. With mMethod.mDrawFunc 2 to 7 it covers the
	 * keyboard as the function grid. Otherwise, in phases 1 and 4, it sits just above the keyboard
	 * as the pinyin strip, or as the 40 dp toolbar when mDrawFunc is 1. In any other state it is
	 * hidden. It is placed on the keyboard view, or on this view while the keyboard is out.
	 */
	void ShowPinyin() {
		View anchor = mMethod.mInputView;
		if (mMethod.mKeyboardOut == 1) {
			anchor = this;
		}
		if (mPinyinView == null) {
			mPinyinView = new PinyinView(getContext());
			mPinyinView.mMethod = mMethod;
			mPinyinWindow = new PopupWindow(mPinyinView);
			// The strip lies above the input method's own window.
			mPinyinWindow.setClippingEnabled(false);
		}
		int[] loc = new int[2];
		anchor.getLocationInWindow(loc);
		int y;
		if (mMethod.mDrawFunc >= 2 && mMethod.mDrawFunc <= 7) {
			mPinyinView.mWidth = anchor.getWidth();
			mPinyinView.mHeight = anchor.getHeight();
			y = loc[1];
		} else if (mMethod.mGetWord.m_iPinyinPhase == 1 || mMethod.mGetWord.m_iPinyinPhase == 4) {
			mPinyinView.mWidth = anchor.getWidth();
			if (mMethod.mDrawFunc == 1) {
				mPinyinView.mHeight = r.getDisplayMetrics().densityDpi * 40 / 160;
			} else {
				// The strip text is two thirds of candidate_font_height, with its baseline 4 px
				// above the bottom.
				mPinyinView.mHeight = r.getDimensionPixelSize(R.dimen.candidate_font_height) * 2 / 3 + 8;
			}
			y = loc[1] - mPinyinView.mHeight;
		} else {
			mPinyinWindow.dismiss();
			return;
		}
		if (mPinyinWindow.isShowing()) {
			mPinyinWindow.update(loc[0], y, mPinyinView.mWidth, mPinyinView.mHeight);
		} else {
			mPinyinWindow.setWidth(mPinyinView.mWidth);
			mPinyinWindow.setHeight(mPinyinView.mHeight);
			mPinyinWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, loc[0], y);
		}
		mPinyinView.requestLayout();
		mPinyinView.invalidate();
	}

	/**
	 * Shows the pinyin toolbar.
	 */
	void DrawFunc() {
		mMethod.mDrawFunc = 1;
		ShowPinyin();
	}

	/**
	 * Opens the zoom candidate grid at its first page. The keyboard view then draws the grid and
	 * routes touches to it, so everything is marked for redrawing.
	 */
	void BeginZoom() {
		mMethod.m_iIsZoom = 1;
		mMethod.mRoomView.mPageIndex = 0;
		mMethod.mInvalidID = 0;
		mMethod.mKeyboardCand = 1;
		mMethod.mKeyboardSig = 1;
		for (int c = 0; c < 22; c++)
			mMethod.mKeyboardNum[c] = 1;
		for (int c = 0; c < 37; c++)
			mMethod.mKeyboardNum2[c] = 1;
		mMethod.mInputView.invalidate();
	}
}
