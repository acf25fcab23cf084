package com.garronor.jsinputmethod;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The content of mMethod.popupWindow. It draws the panel chosen by mMethod.m_iShowFunc: 120 is the
 * keyboard brightness panel and 121 the software brightness panel, each a title over a bar that
 * sets the brightness. mPageIndex is also the page of the zoom candidate grid, which the keyboard
 * view draws itself. mMethod must be assigned before the view is drawn or touched.
 */
class RoomView extends View {

	JSInputMethod mMethod = null;
	int mPageIndex = 0;
	Paint mPaint = new Paint();
	/**
	 * 键盘亮度 (键盘视图画完后盖一层黑色) 和软件亮度 (输入法窗口的屏幕亮度), 10..100, 存在
	 * profile.bin[463] 和 [464]; 0 为没设过: 键盘不变暗, 屏幕亮度随系统.
	 */
	byte[] mLight = new byte[2];

	public RoomView(Context context) {
		super(context);
		setWillNotDraw(false);
		JSInputMethod method = (JSInputMethod) context;
		System.arraycopy(method.ReadFile("profile.bin", 465), 463, mLight, 0, 2);
		SetSoftLight(method.getWindow().getWindow());
	}

	void SetSoftLight(Window window) {
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.screenBrightness = mLight[1] > 0 ? mLight[1] / 100f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		window.setAttributes(lp);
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
		int iLight = 0;
		if (mMethod.m_iShowFunc == 120) {
			sWord = "键盘亮度";
			iLight = mLight[0];
		} else if (mMethod.m_iShowFunc == 121) {
			sWord = "软件亮度";
			iLight = mLight[1];
		}
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(0xAA000000);
		canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
		mPaint.setColor(0xFFFFFFFF);
		mPaint.setTextSize(getHeight() / 4);
		int iWordWidth = (int) mPaint.measureText(sWord);
		canvas.drawText(sWord, (getWidth() - iWordWidth) / 2, (getHeight() + mPaint.getTextSize()) / 2, mPaint);
		// 亮度条: 白色的长度是当前亮度, 没设过时是满的
		canvas.drawRect(0, getHeight() * 3 / 4, getWidth() * (iLight > 0 ? iLight : 100) / 100, getHeight() * 5 / 6, mPaint);
	}

	/**
	 * Down and move set the brightness from the finger's x across the panel (x / width, at least
	 * 10); the release keeps it in profile.bin and closes the panel.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		int i = mMethod.m_iShowFunc - 120;
		mLight[i] = (byte) Math.max(10, Math.min(100, (int) me.getX() * 100 / getWidth()));
		if (i == 1) {
			SetSoftLight(mMethod.getWindow().getWindow());
		} else {
			mMethod.Redraw();
		}
		invalidate();
		if (me.getAction() == MotionEvent.ACTION_UP) {
			mMethod.WriteProfile(463 + i, mLight[i]);
			mMethod.popupWindow.dismiss();
		}
		return true;
	}
}
