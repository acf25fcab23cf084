package com.garronor.jsinputmethod;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the candidate list and the candidate-line state. The keyboard view draws the candidate
 * line itself and uses this view only for its fields and bitmaps; the view is never shown. It
 * also owns the floating PinyinView (the pinyin strip, its toolbar and the function grid). mMethod
 * must be set with setService before ShowPinyin.
 */
class CandidateView extends View {

	/**
	 * Size of the per-candidate arrays. The keyboard view clears the first 200 rects on every draw.
	 */
	static final int MAX_SUGGESTIONS = 200;
	static final int SCROLL_PIXELS = 20;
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
	int mColorOther = 0xFF808080;
	boolean mScrolled;
	int mTargetScrollX;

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
	}

	public void setService(JSInputMethod listener) {
		mMethod = listener;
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
		invalidate();
		requestLayout();
	}

	public void clear() {
		mSuggestions = EMPTY_LIST;
		mSelectedIndex = -1;
		invalidate();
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
	 * hidden. It is placed on the keyboard view.
	 */
	void ShowPinyin() {
		View anchor = mMethod.mInputView;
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
