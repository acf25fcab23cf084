package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * The wallpaper crop screen that GalleryActivity and GalleryActivity2 start ("壁纸裁剪"): the
 * picture given as data (a file, or a bundled one as file:///android_asset/<name>), a frame of
 * the aspectX:aspectY ratio that follows the finger, and "设为壁纸", which sets the framed part as
 * the wallpaper. circleCrop is ignored: a wallpaper is rectangular.
 */
public class CropImage extends Activity {
	Bitmap mBitmap = null;
	int mAspectX = 1, mAspectY = 1;
	// the frame, in the picture's pixels
	Rect mCropRect = null;
	CropView mCropView = null;
	Button mButton1 = null, mButton2 = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		mAspectX = intent.getIntExtra("aspectX", 1);
		mAspectY = intent.getIntExtra("aspectY", 1);
		Uri uri = intent.getData();
		// file:///android_asset/<name> is a bundled picture
		if (uri != null && uri.getPath().startsWith("/android_asset/")) {
			try {
				InputStream is = getAssets().open(uri.getPath().substring("/android_asset/".length()));
				mBitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (uri != null)
			mBitmap = BitmapFactory.decodeFile(uri.getPath());
		if (mBitmap == null) {
			Toast toast = Toast.makeText(getApplicationContext(), "图片无法打开", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			finish();
			return;
		}
		// the largest frame of the ratio, in the middle
		int bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
		int cw, ch;
		if ((long) bw * mAspectY >= (long) bh * mAspectX) {
			ch = bh;
			cw = (int) ((long) bh * mAspectX / mAspectY);
		} else {
			cw = bw;
			ch = (int) ((long) bw * mAspectY / mAspectX);
		}
		mCropRect = new Rect((bw - cw) / 2, (bh - ch) / 2, (bw - cw) / 2 + cw, (bh - ch) / 2 + ch);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mCropView = new CropView(this);
		layout.addView(mCropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout buttons = new LinearLayout(this);
		mButton1 = new Button(this);
		mButton1.setText("设为壁纸");
		mButton2 = new Button(this);
		mButton2.setText("取消");
		buttons.addView(mButton1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(mButton2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);

		mButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetWallpaper();
			}
		});
		mButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	void SetWallpaper() {
		Bitmap cropBit = Bitmap.createBitmap(mBitmap, mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height());
		String str;
		try {
			WallpaperManager.getInstance(getApplicationContext()).setBitmap(cropBit);
			str = "设置成功";
		} catch (IOException e) {
			e.printStackTrace();
			str = "设置未成功";
		}
		Toast toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		finish();
	}

	/** Moves the frame's centre to the picture point x,y (view pixels), kept inside the picture. */
	void MoveCrop(float x, float y) {
		float scale = mCropView.GetScale();
		int bx = (int) ((x - mCropView.mLeft) / scale);
		int by = (int) ((y - mCropView.mTop) / scale);
		int cw = mCropRect.width(), ch = mCropRect.height();
		int left = Math.max(0, Math.min(mBitmap.getWidth() - cw, bx - cw / 2));
		int top = Math.max(0, Math.min(mBitmap.getHeight() - ch, by - ch / 2));
		mCropRect.offsetTo(left, top);
		mCropView.invalidate();
	}

	/** The picture fitted into the view, the part outside the frame dimmed, the frame in green. */
	class CropView extends View {
		int mLeft = 0, mTop = 0;
		Paint mPaint = new Paint();

		CropView(Context context) {
			super(context);
		}

		float GetScale() {
			if (getWidth() <= 0 || getHeight() <= 0)
				return 1;
			return Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
		}

		protected void onDraw(Canvas canvas) {
			float scale = GetScale();
			int w = (int) (mBitmap.getWidth() * scale), h = (int) (mBitmap.getHeight() * scale);
			mLeft = (getWidth() - w) / 2;
			mTop = (getHeight() - h) / 2;
			canvas.drawBitmap(mBitmap, null, new Rect(mLeft, mTop, mLeft + w, mTop + h), null);
			Rect frame = new Rect(mLeft + (int) (mCropRect.left * scale), mTop + (int) (mCropRect.top * scale),
					mLeft + (int) (mCropRect.right * scale), mTop + (int) (mCropRect.bottom * scale));
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(0x88000000);
			canvas.drawRect(mLeft, mTop, mLeft + w, frame.top, mPaint);
			canvas.drawRect(mLeft, frame.bottom, mLeft + w, mTop + h, mPaint);
			canvas.drawRect(mLeft, frame.top, frame.left, frame.bottom, mPaint);
			canvas.drawRect(frame.right, frame.top, mLeft + w, frame.bottom, mPaint);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(3);
			mPaint.setColor(Color.GREEN);
			canvas.drawRect(frame, mPaint);
		}

		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				MoveCrop(event.getX(), event.getY());
			}
			return true;
		}
	}
}
