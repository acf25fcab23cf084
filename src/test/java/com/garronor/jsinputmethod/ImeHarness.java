package com.garronor.jsinputmethod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;

/**
 * Test helper: binds JSInputMethod to an EditText as Android does (create, startInput with the
 * editor's InputConnection and EditorInfo, onCreateInputView, onStartInputView), puts the keyboard
 * view under the editor in an activity so that it is laid out, and touches it at a key's centre.
 */
class ImeHarness {
	Activity mActivity;
	EditText mEdit;
	JSInputMethod mMethod;
	LatinKeyboardView mView;
	EditorInfo mEditorInfo;

	ImeHarness() {
		this("com.example.notes");
	}

	// packageName stands for the app the editor belongs to
	ImeHarness(String packageName) {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		mEdit = new EditText(mActivity);
		layout.addView(mEdit);
		mActivity.setContentView(layout);
		mEdit.requestFocus();

		mMethod = Robolectric.buildService(JSInputMethod.class).create().get();
		mEditorInfo = new EditorInfo();
		InputConnection ic = mEdit.onCreateInputConnection(mEditorInfo);
		mEditorInfo.packageName = packageName;
		mMethod.onCreateInputMethodInterface().startInput(ic, mEditorInfo);
		mView = (LatinKeyboardView) mMethod.onCreateInputView();
		layout.addView(mView);
		idle();
		mMethod.onStartInputView(mEditorInfo, false);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text() {
		return mEdit.getText().toString();
	}

	Keyboard.Key key(int index) {
		return mView.getKeyboard().getKeys().get(index);
	}

	// index of the first key sending code
	int keyOf(int code) {
		for (int i = 0; i < mView.getKeyboard().getKeys().size(); i++)
			if (key(i).codes[0] == code)
				return i;
		throw new IllegalArgumentException("no key " + code);
	}

	void tapKey(int index) {
		Keyboard.Key k = key(index);
		tap(k.x + k.width / 2, k.y + k.height / 2);
	}

	void tapCode(int code) {
		tapKey(keyOf(code));
	}

	void tap(int x, int y) {
		tap(mView, x, y);
	}

	// a down and an up at (x, y) on v
	static void tap(View v, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		v.onTouchEvent(down);
		MotionEvent up = MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0);
		v.onTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	// a whole draw (everything marked dirty first, as after a change), which also lays out the
	// candidate line the touches are tested against; twice, as a pass after new bitmaps asks for
	// another
	Bitmap draw() {
		Bitmap b = null;
		for (int i = 0; i < 2; i++) {
			mMethod.SetAllDirty();
			b = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
			mView.draw(new Canvas(b));
		}
		return b;
	}
}
