package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

public class GalleryActivity3 extends Activity implements AdapterView.OnItemClickListener,
	SeekBar.OnSeekBarChangeListener {
	Context mContext = null;
	int mTransparentRate2 = 50;
	int mTransparentRate = 50;
	Bitmap mBitmapKeyboard = null;
	int mKeyboardHeight = 0;
	Vector<String> mDownloadPaths = null;
	int mTotalHeight = 0;
	Gallery gallery = null;
	ImageView[] mImageList = null;
	int[] mImageGrayList = null;
	GIF_STRUCT[] mGifList = null;
	int[] mOrderList = null;
	AlertDialog mAlerdialog2 = null;
	int mCircleIndex = 0;
	Bitmap[][] mArrBitmap = null;
	final Handler mHandler = new LongPressHandler();

	class LongPressHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// animation tick for the selected gallery item
			case 10: {
				// Positions below mDownloadPaths.size() are downloaded skins and the next
				// mOrderList.length positions are built-in skins. The tick re-posts itself in
				// every branch, so the loop keeps running until the messages are removed.
				int position = gallery.getSelectedItemPosition();
				if (position < mDownloadPaths.size()) {
					SetImage();
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(10),
							1000);
				} else if (position >= 0 + mDownloadPaths.size()
						&& position < mOrderList.length + mDownloadPaths.size()) {
					// The frame index wraps modulo nFrameNum before it is used to look up the next
					// delay, so it stays within nDelayList.
					mCircleIndex = (mCircleIndex + 1)
							% mGifList[mOrderList[position
									- mDownloadPaths.size()]].nFrameNum;
					SetImage();
					// The stored delay is multiplied by 10 to get milliseconds: a delay of 8
					// re-posts after 80 ms.
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(10),
							mGifList[mOrderList[position - mDownloadPaths.size()]].nDelayList[mCircleIndex] * 10);
				} else {
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(10),
							1000);
				}
				break;
			}
			case 19: {
				SetVagueSkin();
				mAlerdialog2.dismiss();
				finish();
				break;
			}
			case 15: {
				ProcessVague();
				mAlerdialog2.dismiss();
				break;
			}
			case 12: {
				ProcessWallpaper();
				mAlerdialog2.dismiss();
				break;
			}
			case 13: {
				ProcessWallpaper2();
				mAlerdialog2.dismiss();
				break;
			}
			case 17: {
				SetCustomWallpaper();
				mAlerdialog2.dismiss();
				finish();
				// This instance is used only for its class, so the restart launches this same
				// activity again.
				GalleryActivity3 mActivity3 = new GalleryActivity3();
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(mContext, mActivity3.getClass());
				startActivity(intent);
				break;
			}
			}
		}
	}

	public class ImageAdapter extends BaseAdapter {
		private Context mContext;
		int mAdapterType = 0;

		public ImageAdapter(Context context) {
			mContext = context;
		}

		public int getCount() {
			// Type 2 always shows the three fixed grid swatches. Otherwise the count matches the
			// position ranges used by the handler.
			return mAdapterType == 2 ? 3 : (mOrderList.length + mDownloadPaths
					.size());

		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			if (mAdapterType == 2) {
				ImageView imageView = new ImageView(mContext);
				BitmapDrawable tmpDraw = null;
				if (0 == position) {
					tmpDraw = (BitmapDrawable) getResources().getDrawable(
							R.drawable.white_grid_0);
				} else if (1 == position) {
					tmpDraw = (BitmapDrawable) getResources().getDrawable(
							R.drawable.black_grid_0);
				} else if (2 == position) {
					tmpDraw = (BitmapDrawable) getResources().getDrawable(
							R.drawable.gray_grid_0);
				}
				imageView.setImageDrawable(tmpDraw);
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView.setBackgroundResource(R.drawable.grid);
				return imageView;
			} else {
				ImageView imageView = new ImageView(mContext);
				// mArrBitmap caches each composed preview, so the files are read and composed only
				// on the first request for a position.
				if (null != mArrBitmap[position][0]) {
					BitmapDrawable tmpBit = new BitmapDrawable(getResources(),
							mArrBitmap[position][0]);
					imageView.setImageDrawable(tmpBit);
					mImageGrayList[position] = 0;
				} else {
					Bitmap anime = null, back = null;
					if (position < mDownloadPaths.size()) {
						try {
							RandomAccessFile file = new RandomAccessFile(
									mDownloadPaths.get(position), "rw");
							int iFileSize = (int) file.length();
							byte[] readbuf = new byte[iFileSize];
							file.seek(0);
							file.read(readbuf, 0, iFileSize);
							anime = BitmapFactory.decodeByteArray(readbuf, 0,
									iFileSize);
							file.close();
							InputStream is = getAssets().open(
									"fs_preview.jpg");
							int size = is.available();
							readbuf = new byte[size];
							is.read(readbuf);
							is.close();
							back = BitmapFactory.decodeByteArray(readbuf, 0,
									size);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else if (position < mOrderList.length
							+ mDownloadPaths.size()
							&& position >= mDownloadPaths.size()) {
						try {
							// The built-in preview asset is named after the first frame's ID.
							InputStream is = getAssets().open(
									"fullskin_"
											+ mGifList[mOrderList[position
													- mDownloadPaths.size()]].nIDList[0]
											+ ".jpg");
							int size = is.available();
							byte[] readbuf = new byte[size];
							is.read(readbuf);
							is.close();
							anime = BitmapFactory.decodeByteArray(readbuf, 0,
									size);
							is = getAssets().open("fs_preview.jpg");
							size = is.available();
							readbuf = new byte[size];
							is.read(readbuf);
							is.close();
							back = BitmapFactory.decodeByteArray(readbuf, 0,
									size);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// preview is drawn at a 480:800 aspect ratio
					mKeyboardHeight = mTotalHeight * 2 / 3;
					Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight
							* 480 / 800,
							mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(tmpBitmap);
					Paint mPaint = new Paint();
					Bitmap mTmpBoard = Bitmap.createScaledBitmap(back,
							mKeyboardHeight * 480
									/ 800, mKeyboardHeight,
							false);
					mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
					mTmpBoard.recycle();
					// The background is only needed until its scaled copy has been drawn.
					back.recycle();
					mTmpBoard = Bitmap.createScaledBitmap(anime,
							mKeyboardHeight * 480
									/ 800, mKeyboardHeight,
							false);
					// The skin's top half is drawn at mTransparentRate percent (50 gives alpha
					// 127). The bottom half is drawn opaque and then covered by the keyboard.
					mPaint.setAlpha(mTransparentRate * 255 / 100);
					mCanvas.drawBitmap(
							mTmpBoard,
							new Rect(0, 0, mKeyboardHeight * 480
									/ 800, mKeyboardHeight / 2),
							new Rect(0, 0, mKeyboardHeight * 480
									/ 800, mKeyboardHeight / 2), mPaint);
					mPaint.setAlpha(255);
					mCanvas.drawBitmap(
							mTmpBoard,
							new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480
									/ 800, mKeyboardHeight),
							new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480
									/ 800, mKeyboardHeight),
							mPaint);
					mTmpBoard.recycle();
					anime.recycle();

					// The keyboard bitmap is drawn once and shared by all positions. Its size is
					// fixed by the mKeyboardHeight in effect on the first call.
					if (null == mBitmapKeyboard) {
						mBitmapKeyboard = Bitmap.createBitmap(mKeyboardHeight
								* 480 / 800,
								mKeyboardHeight / 2, Bitmap.Config.ARGB_8888);
						Canvas mTmpCanvas = new Canvas(
								mBitmapKeyboard);
						DrawKeyboard(mTmpCanvas);
					}

					mPaint.setAlpha(mTransparentRate2 * 255 / 100);
					mCanvas.drawBitmap(mBitmapKeyboard, 0, mKeyboardHeight / 2,
							mPaint);
					// mark animated skins with a movie icon
					if (position >= mDownloadPaths.size()
							&& mGifList[mOrderList[position
									- mDownloadPaths.size()]].nFrameNum > 1) {
						mPaint.setAlpha(255);
						// The icon is a square 50/800 of the height wide, placed at x = 430/800 of
						// the height. With a width of 480/800 of the height, its right edge meets
						// the preview's right edge.
						Bitmap waterprint = Bitmap
								.createScaledBitmap(
										((BitmapDrawable) getResources()
												.getDrawable(R.drawable.gifmovie))
												.getBitmap(),
										mKeyboardHeight * 50 / 800, mKeyboardHeight * 50 / 800,
										false);
						mCanvas
								.drawBitmap(waterprint, mKeyboardHeight * 430
										/ 800, 0, mPaint);
						waterprint.recycle();
					}
					mArrBitmap[position][0] = tmpBitmap;
					BitmapDrawable tmpBit = new BitmapDrawable(getResources(),
							mArrBitmap[position][0]);
					imageView.setImageDrawable(tmpBit);
					mImageGrayList[position] = 0;
				}
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView.setBackgroundResource(R.drawable.grid);
				// The view is kept by position so other code can reach the view currently shown.
				mImageList[position] = imageView;
				return imageView;
			}
		}
	}
}
