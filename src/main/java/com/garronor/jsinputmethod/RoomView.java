package com.garronor.jsinputmethod;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The content of mMethod.popupWindow. It draws the panel chosen by mMethod.m_iShowFunc: 120 is the
 * keyboard brightness panel and 121 the software brightness panel. mPageIndex is also the page of
 * the zoom candidate grid, which the keyboard view draws itself. mMethod must be assigned before the
 * view is drawn or touched.
 */
class RoomView extends View {

	JSInputMethod mMethod = null;
	int mPageIndex = 0;
	Paint mPaint = new Paint();

	public RoomView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	/**
	 * Callers call onDraw(null) right after showing the popup, so a null canvas draws nothing.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas == null) {
			return;
		}
		String sWord = "";
		if (mMethod.m_iShowFunc == 120) {
			sWord = "键盘亮度";
		} else if (mMethod.m_iShowFunc == 121) {
			sWord = "软件亮度";
		}
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(0xAA000000);
		canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
		mPaint.setColor(0xFFFFFFFF);
		mPaint.setTextSize(getHeight() / 4);
		int iWordWidth = (int) mPaint.measureText(sWord);
		canvas.drawText(sWord, (getWidth() - iWordWidth) / 2, (getHeight() + mPaint.getTextSize()) / 2, mPaint);
	}

	/**
	 * A release anywhere closes the panel.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		if (me.getAction() == MotionEvent.ACTION_UP) {
			mMethod.popupWindow.dismiss();
		}
		return true;
	}
}
