package com.garronor.jsinputmethod;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.io.IOException;
import java.io.InputStream;

public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener,AdapterView.OnItemSelectedListener {

	int mTransparentRate = 50;
	Bitmap mBitmapKeyboard = null;
	int mKeyboardWidth = 0;
	int mKeyboardHeight = 0;
	Bitmap mBackBitmap = null;
	int mAppType = 0;
	int mScreenWidth = 0;
	int mWallWidth = 0;
	int mWallHeight = 0;
	int mTotalHeight = 0;
	ImageView mSwitcher = null;
	Bitmap mPreShowBitmap = null;
	int mInFull = 0;
	int mTransparentRate2 = 50;
	Rect mSearchSrcRect = null;
	Rect mSearchDstRect = null;
	ImageView mFullView = null;
	int mSearchMode = 0;
	
    void SetImage(int x, int y) {
    	if(mAppType == 2) {
			int iKeyboardHeight = mTotalHeight * 5 / 9;
			// The preview has a 480:800 (0.6) aspect ratio. For example, mTotalHeight 1800 gives
			// iKeyboardHeight 1000 and a 600x1000 bitmap.
			Bitmap tmpBitmap = Bitmap.createBitmap(iKeyboardHeight * 480 / 800, iKeyboardHeight, Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint = new Paint();
			mPaint.setColor(Color.BLACK);
			mPaint.setStyle(Style.FILL);
			mCanvas.drawRect(new Rect(0, 0, mKeyboardHeight * 480 / 800, mKeyboardHeight), mPaint);
			mPaint.setStyle(Style.STROKE);

			if(mBackBitmap != null) {
				int bitWidth = mBackBitmap.getWidth(), iWidth;
				int bitHeight = mBackBitmap.getHeight(), iHeight;
				// 0.6 is the preview's own aspect ratio. Wider images are fitted to the width and
				// narrower ones to the height; for example, a 1200x1000 image becomes 600x500.
				if((double) bitWidth / bitHeight > 0.6) {
					iWidth = iKeyboardHeight * 480 / 800;
					iHeight = iWidth * bitHeight / bitWidth;
					bitWidth = iWidth; bitHeight = iHeight;
				}
				else {
					iHeight = iKeyboardHeight;
					iWidth = iHeight * bitWidth / bitHeight;
					bitWidth = iWidth; bitHeight = iHeight;
				}
				Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, bitWidth,
						bitHeight, false);
				// The scaled image is centred in the preview; the same offsets recur in every rect
				// below.
				mCanvas.drawBitmap(mTmpBoard, (iKeyboardHeight * 480 / 800 - bitWidth) / 2,
						(iKeyboardHeight - bitHeight) / 2 , mPaint);
				mTmpBoard.recycle();
				if(mSearchMode == 1) {
					Rect rect;
					int y1, y2, x1, x2;

					// This compares aspect ratios by cross-multiplying. When the wall area is
					// wider than the scaled image, the frame spans the full image width and slides
					// vertically; otherwise it spans the full height and slides horizontally.
					if((mWallWidth * bitHeight) > (mWallHeight * bitWidth)) {
						y1 = (bitHeight - mWallHeight * bitWidth / mWallWidth) / 2;
						y2 = (mWallHeight * bitWidth / mWallWidth + bitHeight) / 2;
						// This converts the touch y into image-local coordinates by removing the
						// vertical centring offset.
						int i = y - (iKeyboardHeight - bitHeight) / 2;
						// The frame's centre is clamped so the frame stays inside the image. Frame
						// height is mWallHeight * bitWidth / mWallWidth; for a 1080x1920 wall over
						// a 600x500 image it is 1066, and that branch only runs when it is shorter
						// than the image.
						if(i >= mWallHeight * bitWidth / mWallWidth / 2
								&& i <= bitHeight - mWallHeight * bitWidth / mWallWidth / 2) {
							y1 = i - mWallHeight * bitWidth / mWallWidth / 2
									+ (iKeyboardHeight - bitHeight) / 2;
							y2 = mWallHeight * bitWidth / mWallWidth / 2 + i
									+ (iKeyboardHeight - bitHeight) / 2;
						}
						else if(i < mWallHeight * bitWidth / mWallWidth / 2) {
							y1 = (iKeyboardHeight - bitHeight) / 2 + 0;
							y2 = mWallHeight * bitWidth / mWallWidth
								+ (iKeyboardHeight - bitHeight) / 2;
						}
						else if(i > bitHeight - mWallHeight * bitWidth / mWallWidth / 2) {
							y1 = (iKeyboardHeight - bitHeight) / 2 + bitHeight
									- mWallHeight * bitWidth / mWallWidth;
							y2 = bitHeight + (iKeyboardHeight - bitHeight) / 2;
						}
						rect = new Rect((iKeyboardHeight * 480 / 800 - bitWidth) / 2 + 0, y1,
							(iKeyboardHeight * 480 / 800 - bitWidth) / 2 + bitWidth, y2);
						mPaint.setStyle(Style.STROKE);
						mPaint.setColor(Color.GREEN);
						mCanvas.drawRect(rect, mPaint);

						// thicken the selection frame by drawing it inset twice more
						for(int i1 = 0; i1 < 2; i1++) {
							rect.left += 1;
							rect.right -= 1;
							rect.top += 1;
							rect.bottom -= 1;
							mCanvas.drawRect(rect, mPaint);
						}
						
						mSearchSrcRect = new Rect(0, 0, bitWidth, bitHeight);
						// The destination rect is stored relative to the scaled image, without the
						// centring offset, while src covers the whole scaled image.
						mSearchDstRect = new Rect(0, y1
								- (iKeyboardHeight - bitHeight) / 2, bitWidth, y2
								- (iKeyboardHeight - bitHeight) / 2);
					}
					else {
						x1 = (bitWidth - mWallWidth * bitHeight / mWallHeight) / 2;
						x2 = (mWallWidth * bitHeight / mWallHeight + bitWidth) / 2;
						int i = x - (mScreenWidth - bitWidth) / 2;
						if(i - mWallWidth * bitHeight / mWallHeight / 2 >= 0
								&& mWallWidth * bitHeight / mWallHeight / 2 + i <= bitWidth) {
							x1 = i - mWallWidth * bitHeight / mWallHeight / 2
									+ (iKeyboardHeight * 480 / 800 - bitWidth) / 2;
							x2 = mWallWidth * bitHeight / mWallHeight / 2 + i
									+ (iKeyboardHeight * 480 / 800 - bitWidth) / 2;
						}
						else if(i - mWallWidth * bitHeight / mWallHeight / 2 < 0) {
							x1 = (iKeyboardHeight * 480 / 800 - bitWidth) / 2 + 0;
							x2 = mWallWidth * bitHeight / mWallHeight
								+ (iKeyboardHeight * 480 / 800 - bitWidth) / 2;
						}
						else if(mWallWidth * bitHeight / mWallHeight / 2 + i > bitWidth) {
							x1 = (iKeyboardHeight * 480 / 800 - bitWidth) / 2 + bitWidth
									- mWallWidth * bitHeight / mWallHeight;
							x2 = bitWidth + (iKeyboardHeight * 480 / 800 - bitWidth) / 2;
						}
						rect = new Rect(x1, (iKeyboardHeight - bitHeight) / 2 + 0,
							x2, (iKeyboardHeight - bitHeight) / 2 + bitHeight);

						mPaint.setStyle(Style.STROKE);
						mPaint.setColor(Color.GREEN);
						mCanvas.drawRect(rect, mPaint);

						for(int i1 = 0; i1 < 2; i1++) {
							rect.left += 1;
							rect.right -= 1;
							rect.top += 1;
							rect.bottom -= 1;
							mCanvas.drawRect(rect, mPaint);
						}
						
						mSearchSrcRect = new Rect(0, 0, bitWidth, bitHeight);
						mSearchDstRect = new Rect(x1 - (iKeyboardHeight * 480 / 800 - bitWidth) / 2, 0,
								x2 - (iKeyboardHeight * 480 / 800 - bitWidth) / 2, bitHeight);
					}
				}
			}
						
			BitmapDrawable tmpBit = new BitmapDrawable( getResources(), tmpBitmap);
			mSwitcher.setImageDrawable(tmpBit);
			// The old preview is recycled only after the new drawable is installed, so the
			// ImageView never holds a recycled bitmap.
			if(mPreShowBitmap != null) {
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;	
		}
		else if(mAppType == 0) {
			int iWidth, iHeight;
			// The keyboard rendering is drawn once and reused by later calls for types 0 and 1.
			if(mBitmapKeyboard == null) {
				mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth,
						mKeyboardHeight, Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}
			// Types 0 and 1 require mBackBitmap to be set; unlike type 2, there is no null check
			// here.
			int bitWidth = mBackBitmap.getWidth();
			int bitHeight = mBackBitmap.getHeight();
			if((double) bitWidth / bitHeight > (double) mKeyboardWidth
					/ mKeyboardHeight) {
				iWidth = mKeyboardWidth;
				iHeight = iWidth * bitHeight / bitWidth;
				bitWidth = iWidth; bitHeight = iHeight;
			}
			else {
				iHeight = mKeyboardHeight;
				iWidth = iHeight * bitWidth / bitHeight;
				bitWidth = iWidth; bitHeight = iHeight;
			}

			int backWidth, backHeight;
			// This computes the largest keyboard-shaped rect inside the scaled image. For example,
			// with a 480x300 keyboard and a 1000x500 image, the fit gives 480x240 and the frame is
			// 384x240.
			if((double) bitWidth / bitHeight > (double) mKeyboardWidth
					/ mKeyboardHeight) {
				backHeight = bitHeight;
				backWidth = mKeyboardWidth * backHeight / mKeyboardHeight;
			}
			else {
				backWidth = bitWidth;
				backHeight = mKeyboardHeight * backWidth / mKeyboardWidth;
			}
			Bitmap tmpBitmap = Bitmap.createBitmap(bitWidth, bitHeight,
					Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint = new Paint();

			Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap,
					bitWidth, bitHeight, false);
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			mTmpBoard.recycle();
			mPaint.setAlpha(mTransparentRate * 256 / 100);
			mTmpBoard = Bitmap.createScaledBitmap(mBitmapKeyboard, backWidth,
					backHeight, false);
			int x1, y1;
			if((double) bitWidth / bitHeight > (double) mKeyboardWidth
					/ mKeyboardHeight) {
				int i = x - (mKeyboardWidth - bitWidth) / 2;
				if(i - backWidth / 2 >= 0 && backWidth / 2 + i <= bitWidth)
					x1 = i - backWidth / 2 + (mKeyboardWidth - bitWidth) / 2;
				else if(i - backWidth / 2 < 0)
					x1 = (mKeyboardWidth - bitWidth) / 2;
				else
					x1 = bitWidth - backWidth + (mKeyboardWidth - bitWidth)
							/ 2;
				y1 = 0;
				mCanvas.drawBitmap(mTmpBoard, x1, y1, mPaint);

				mPaint.setStyle(Style.STROKE);
				mPaint.setColor(Color.GREEN);
				Rect rect = new Rect(x1, y1, x1 + backWidth, y1 + backHeight);
				mCanvas.drawRect(rect, mPaint);

				for(int i1 = 0; i1 < 2; i1++) {
					rect.left += 1;
					rect.right -= 1;
					rect.top += 1;
					rect.bottom -= 1;
					mCanvas.drawRect(rect, mPaint);
				}

				mSearchSrcRect = new Rect(0, 0, bitWidth, bitHeight);
				mSearchDstRect = new Rect(x1, 0, x1 + backWidth, backHeight);
			}
			else {
				// When the frame spans the full width, it slides only vertically. The image is
				// drawn at the origin, so y needs no offset.
				x1 = 0;
				if(y >= backHeight / 2 && backHeight / 2 + y <= bitHeight)
					y1 = y - backHeight / 2;
				else if(y < backHeight / 2)
					y1 = 0;
				else
					y1 = bitHeight - backHeight;
				mCanvas.drawBitmap(mTmpBoard, x1, y1, mPaint);
				
				mPaint.setStyle(Style.STROKE);
				mPaint.setColor(Color.GREEN);
				Rect rect = new Rect(x1, y1, x1 + backWidth, y1 + backHeight);
				mCanvas.drawRect(rect, mPaint);

				for(int i = 0; i < 2; i++) {
					rect.left += 1;
					rect.right -= 1;
					rect.top += 1;
					rect.bottom -= 1;
					mCanvas.drawRect(rect, mPaint);
				}

				mSearchSrcRect = new Rect(0, 0, bitWidth, bitHeight);
				mSearchDstRect = new Rect(0, y1, backWidth, y1 + backHeight);
			}
			mTmpBoard.recycle();

			BitmapDrawable tmpBit = new BitmapDrawable( getResources(), tmpBitmap);
			mSwitcher.setImageDrawable(tmpBit);
			if(mPreShowBitmap != null) {
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;	
		}
		else if(mAppType == 1) {
			int iWidth, iHeight;
			if(mBitmapKeyboard == null) {
				mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth,
						mKeyboardHeight, Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}
			int iKeyboardHeight = mTotalHeight * 5 / 9;
			Bitmap back = null;
			try {
				// If the asset cannot be opened, back stays null and the getWidth calls below
				// throw.
				InputStream is = getAssets().open("fs_preview.jpg");
				int size = is.available();
				byte[] readbuf = new byte[size];
				is.read(readbuf);
				is.close();
				back = BitmapFactory.decodeByteArray(readbuf, 0, size);
			}
			catch(IOException e) {
				e.printStackTrace();
			}
			int bitWidth = mBackBitmap.getWidth();
			int bitHeight = mBackBitmap.getHeight();
			if((double) bitWidth / bitHeight > (double) mKeyboardWidth
					/ iKeyboardHeight) {
				iWidth = mKeyboardWidth;
				iHeight = iWidth * bitHeight / bitWidth;
				bitWidth = iWidth; bitHeight = iHeight;
			}
			else {
				iHeight = iKeyboardHeight;
				iWidth = iHeight * bitWidth / bitHeight;
				bitWidth = iWidth; bitHeight = iHeight;
			}

			int backWidth, backHeight;
			// In this mode the frame takes the aspect ratio of the preview asset, not of the
			// keyboard.
			if((double) bitWidth / bitHeight > (double) back
					.getWidth() / back.getHeight()) {
				backHeight = bitHeight;
				backWidth = back.getWidth() * backHeight / back.getHeight();
			}
			else {
				backWidth = bitWidth;
				backHeight = back.getHeight() * backWidth / back.getWidth();
			}
			Bitmap tmpBitmap = Bitmap.createBitmap(bitWidth, bitHeight,
					Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint = new Paint();

			Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap,
					bitWidth, bitHeight, false);
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			mTmpBoard.recycle();
			int x1, y1;
			if((double) bitWidth / bitHeight > (double) back.getWidth()
					/ back.getHeight()) {
				int i = x - (mKeyboardWidth - bitWidth) / 2;
				if(i - backWidth / 2 >= 0 && backWidth / 2 + i <= bitWidth)
					x1 = i - backWidth / 2;
				else if(i - backWidth / 2 < 0)
					x1 = 0;
				else
					x1 = bitWidth - backWidth;
				y1 = 0;
				mTmpBoard = Bitmap.createScaledBitmap(back, backWidth,
						backHeight, false);
				mCanvas.drawBitmap(mTmpBoard, x1, y1, mPaint);
				mTmpBoard.recycle();
				back.recycle();
				
				// upper half: background blended over the preview; lower half: background opaque
				mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap,
						bitWidth, bitHeight, false);
				// Converts a percentage to alpha; for example, 50 gives 127.
				mPaint.setAlpha(255 * mTransparentRate / 100);
				mCanvas.drawBitmap(mTmpBoard, new Rect(x1, y1, x1 + backWidth,
						y1 + backHeight / 2), new Rect(x1, y1, x1 + backWidth,
						y1 + backHeight / 2), mPaint);
				
				mPaint.setAlpha(255);
				// The same source rect is used as the destination, so this region is copied 1:1 at
				// full opacity over the preview asset.
				mCanvas.drawBitmap(mTmpBoard, new Rect(x1, y1 + backHeight / 2, x1 + backWidth,
						y1 + backHeight), new Rect(x1, y1 + backHeight / 2, x1 + backWidth,
						y1 + backHeight), mPaint);
				mTmpBoard.recycle();
				
				// The keyboard fills only the lower half of the frame and uses its own
				// transparency rate.
				mPaint.setAlpha(255 * mTransparentRate2 / 100);
				Bitmap tmpKeyboard = Bitmap.createScaledBitmap(mBitmapKeyboard,
						backWidth, backHeight / 2, false);
				mCanvas.drawBitmap(tmpKeyboard, x1, y1 + backHeight / 2, mPaint);
				tmpKeyboard.recycle();

				Rect rect = new Rect(x1, y1, x1 + backWidth, y1 + backHeight);
				mPaint.setStyle(Style.STROKE);
				mPaint.setColor(Color.GREEN);
				mCanvas.drawRect(rect, mPaint);

				for(int i1 = 0; i1 < 2; i1++) {
					rect.left += 1;
					rect.right -= 1;
					rect.top += 1;
					rect.bottom -= 1;
					mCanvas.drawRect(rect, mPaint);
				}

				mSearchSrcRect = new Rect(0, 0, bitWidth, bitHeight);
				mSearchDstRect = new Rect(x1, y1, x1 + backWidth, y1 + backHeight);
			}
			else {
				backWidth = bitWidth;
				backHeight = back.getHeight() * backWidth / back.getWidth();
			}
						
			BitmapDrawable tmpBit = new BitmapDrawable( getResources(), tmpBitmap);
			mSwitcher.setImageDrawable(tmpBit);
			if(mPreShowBitmap != null) {
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;	
    	}
    }

    /**
     * Replaces the whole content view with a full-screen view of the current preview; a tap
     * returns through ShowImageThumbtail.
     */
    void ShowImageDetail() {
    	mInFull = 1;
    	mFullView = new ImageView(this);
    	mFullView.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			GalleryActivity.this.ShowImageThumbtail();
    		}
    	});
    	setContentView(mFullView);
    	// The cast holds because SetImage always installs a BitmapDrawable. Both views share that
    	// drawable, so the bitmap is recycled on the next SetImage call.
    	BitmapDrawable tmpBit = (BitmapDrawable) mSwitcher.getDrawable();
    	mFullView.setImageDrawable(tmpBit);
    }

}
