package com.garronor.jsinputmethod;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.ViewSwitcher;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

public class SkinActivity extends TabActivity implements
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory,
		SeekBar.OnSeekBarChangeListener, TabHost.TabContentFactory,
		SurfaceHolder.Callback {
	Context mContext;
	int mSkinID;
	int mKeyboardType = 0;
	int mKeyboardHeight = 0;
	int mKeyboardWidth = 0;
	GIF_STRUCT mGifList[] = null;
	Bitmap mBitmapKeyboard;
	Vector<String> mDownloadPaths;
	private Integer mThumbIds[];
	Bitmap mThumbBitmap[];

	private Integer mOrdSkinId[];
	Bitmap mOrdSkinBitmap[];
	Bitmap mMovieSkinBitmap[];
	Bitmap mRotationBitmap[];
	ROTATION_STRUCT mRotationList[];

	Vector<String> mImagePaths;
	Vector<Bitmap> mImagePathBitmap;

	int mImagePosition;
	int mTransparentRate;
	ImageView mSwitcher4;
	Bitmap mPreShowBitmap4;
	AlertDialog mDialog;

	AlertDialog mAlerdialog;
	AlertDialog mAlerdialog2;
	int mProgress;
	int mCircleIndex;
	final Handler mHandler;

	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		// 保存用于创建 ImageView 的 Context
		public ImageAdapter(Context c) {
			mContext = c;
		}

		int mAdapterType = 0;

		/**
		 * Item count depends on mAdapterType and must match the cached bitmap arrays: type 5 needs
		 * 5 entries and type 6 needs 16. Types 3, 4, 7 and 9 show four grid styles, or only the
		 * first when mKeyboardType is 2.
		 */
		public int getCount() {
			if (mAdapterType == 2)
				return mImagePaths.size() + 1;
			else if (mAdapterType == 3
					|| mAdapterType == 4
					|| mAdapterType == 7
					|| mAdapterType == 9) {
				if (mKeyboardType == 2) {
					return 1;
				}
				return 4;
			} else if (mAdapterType == 5)
				return 5;
			else if (mAdapterType == 6)
				return 16;
			else if (mAdapterType == 8)
				return mRotationList != null ? mRotationList.length : 0;
			else
				return mThumbIds.length + mDownloadPaths.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		// 按 mAdapterType 创建显示对应缩略图的 ImageView
		public View getView(int position, View convertView, ViewGroup parent) {
			// Type 2 reserves position 0 for a fixed entry, so gallery images are indexed at
			// position - 1.
			if (mAdapterType == 2) {
				if (position == 0) {
					ImageView imageView = new ImageView(mContext);
					imageView.setImageResource(R.drawable.trans_photo);
					imageView.setAdjustViewBounds(true);
					imageView.setLayoutParams(new Gallery.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					imageView
							.setBackgroundResource(R.drawable.grid);
					return imageView;
				} else {
					ImageView imageView = new ImageView(mContext);
					// Decoded at a quarter of the width and height and cached. A failed decode
					// leaves null, so it is tried again on the next call.
					if (mImagePathBitmap.get(position - 1) == null) {
						BitmapFactory.Options opt = new BitmapFactory.Options();
						opt.inSampleSize = 4;
						Bitmap mBitmapBack = BitmapFactory.decodeFile(
								mImagePaths.elementAt(position - 1),
								opt);
						mImagePathBitmap.set(position - 1, mBitmapBack);
					}
					BitmapDrawable tmpDraw = new BitmapDrawable(
							mImagePathBitmap.get(position - 1));
					imageView.setImageDrawable(tmpDraw);
					imageView.setAdjustViewBounds(true);
					imageView.setLayoutParams(new Gallery.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					imageView
							.setBackgroundResource(R.drawable.grid);
					return imageView;
				}
			} else if (mAdapterType == 4
					|| mAdapterType == 7
					|| mAdapterType == 9
					|| mAdapterType == 3) {
				ImageView imageView = new ImageView(mContext);
				if (position == 0) {
					imageView.setImageResource(R.drawable.grid_0);
				} else if (position == 1) {
					imageView.setImageResource(R.drawable.white_grid_0);
				} else if (position == 2) {
					imageView.setImageResource(R.drawable.black_grid_0);
				} else if (position == 3) {
					imageView.setImageResource(R.drawable.gray_grid_0);
				}

				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView
						.setBackgroundResource(R.drawable.grid);
				return imageView;
			} else if (mAdapterType == 8) {
				ImageView imageView = new ImageView(mContext);
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inSampleSize = 1;
				if (mRotationBitmap == null) {
					return imageView;
				}
				if (mRotationBitmap[position] == null) {
	        		String idUrl;
	        		if(mRotationList[position].iType == 0)
	        		{
	        			// Zero-pads the id to four digits for ids below 100: 7 becomes "0007" and
	        			// 23 becomes "0023". An id of 100 or more gets five digits, as in "00123".
	        			if (mRotationList[position].iSkinID < 10)
	        	        {
	        	        	idUrl = "000"+mRotationList[position].iSkinID;
	        	        }
	            		else
	            		{
	            			idUrl = "00"+mRotationList[position].iSkinID;        			
	            		}
	            		try
	            		{
							InputStream is;
							is = getAssets().open("tran_"+idUrl+".jpg");							
	            			// The whole asset is read into a buffer sized by available() and
	            			// decoded from memory. On IOException the slot stays null and the view
	            			// is returned without an image.
	            			int size = is.available();
	                		byte[] readbuf = new byte[size];     
	                		is.read(readbuf);
	                		is.close();
	                		mRotationBitmap[position] = BitmapFactory.decodeByteArray(readbuf, 0, size);
	            		}
	            		catch (IOException e)
	            		{
	            			e.printStackTrace();
	            		}
	        		}
	        		else if(mRotationList[position].iType == 1)
	        		{
	            		try
	            		{
							InputStream is;
							is = getAssets().open("movie_"+mGifList[position].nIDList[0]+".jpg");	      
	            			int size = is.available();
	                		byte[] readbuf = new byte[size];     
	                		is.read(readbuf);
	                		is.close();
	                		Bitmap mBitmapBack = BitmapFactory.decodeByteArray(readbuf, 0, size);
	                		mRotationBitmap[position] = mBitmapBack;
	            		}
	            		catch (IOException e)
	            		{
	            			e.printStackTrace();
	            		}
	        			
	        		}
	        		else if(mRotationList[position].iType == 2)
	        		{
	        			// Path-based rotation skins are decoded at full size, because inSampleSize
	        			// is 1 here. An iType other than 0, 1 or 2 leaves the slot null.
	        			Bitmap bmp = BitmapFactory.decodeFile(
	        					mRotationList[position].sSkinPath, opt);
	        			
	        			mRotationBitmap[position] = bmp;
	        		}
				}

				if (mRotationBitmap[position] != null)
					imageView.setImageBitmap(mRotationBitmap[position]);
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView
						.setBackgroundResource(R.drawable.grid);
				return imageView;

			} else if (mAdapterType == 6) {
				ImageView imageView = new ImageView(mContext);
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inSampleSize = 4;
				opt.inSampleSize = 4;
				// Only the first frame of each movie skin is used as its thumbnail.
				if (mMovieSkinBitmap[position] == null) {
            		try
            		{
						InputStream is;
						is = getAssets().open("movie_"+mGifList[position].nIDList[0]+".jpg");	      
            			int size = is.available();
                		byte[] readbuf = new byte[size];     
                		is.read(readbuf);
                		is.close();
                		Bitmap mBitmapBack = BitmapFactory.decodeByteArray(readbuf, 0, size);
                		mMovieSkinBitmap[position] = mBitmapBack;
            		}
            		catch (IOException e)
            		{
            			e.printStackTrace();
            		}
        			
				}

				if (mMovieSkinBitmap[position] != null)
					imageView.setImageBitmap(mMovieSkinBitmap[position]);
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView
						.setBackgroundResource(R.drawable.grid);
				return imageView;
			} else if (mAdapterType == 5) {
				ImageView imageView = new ImageView(mContext);
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inSampleSize = 4;
				if (mOrdSkinBitmap[position] == null) {
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),
							mOrdSkinId[position].intValue(), opt);
					mOrdSkinBitmap[position] = bmp;
				}

				imageView.setImageBitmap(mOrdSkinBitmap[position]);
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView
						.setBackgroundResource(R.drawable.grid);
				return imageView;
			} else {
				ImageView imageView = new ImageView(mContext);
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inSampleSize = 4;
				if (mThumbBitmap[position] == null) {
					// Positions below mDownloadPaths.size() are files; higher positions map to
					// mThumbIds[position - mDownloadPaths.size()].
					if (position < mDownloadPaths.size()) {
						Bitmap bmp = BitmapFactory.decodeFile(
								mDownloadPaths.get(position), opt);
						mThumbBitmap[position] = bmp;
					} else {
						String idUrl;
						if (mThumbIds[position - mDownloadPaths.size()]
								.intValue() < 10)
							idUrl = "000"
									+ String
											.valueOf(mThumbIds[position
													- mDownloadPaths.size()]);
						else
							idUrl = "00"
									+ String
											.valueOf(mThumbIds[position
													- mDownloadPaths.size()]);
						try {
							InputStream is;
							is = getAssets().open("tran_" + idUrl + ".jpg");
							int size = is.available();
							byte[] readbuf = new byte[size];
							is.read(readbuf);
							is.close();
							Bitmap mBitmapBack = BitmapFactory.decodeByteArray(
									readbuf, 0, size);
							mThumbBitmap[position] = mBitmapBack;
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				}

				imageView.setImageBitmap(mThumbBitmap[position]);
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView
						.setBackgroundResource(R.drawable.grid);
				return imageView;
			}
		}

	}

	class LongPressHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				String path = "http://skins.example/androidskin/blue/blue";
				String sUrl = path + (mProgress + 1) + ".zip";
				if (mProgress < 10) {
					DownloadFile(sUrl, 1);
				} else
					DownloadFile(sUrl, 2);
				mAlerdialog.dismiss();
				mProgress++;
				if (mProgress >= 20) {
					RandomAccessFile file;
					byte data[] = new byte[6];
					try {
						file = new RandomAccessFile(mContext.getFilesDir()
								+ "/profile.bin", "rw");
						// Writes single bytes at fixed offsets in profile.bin. Only data[0] is
						// ever written.
						file.seek(221);
						data[0] = 1;
						file.write(data, 0, 1);

						data[0] = 1;
						file.seek(220);
						file.write(data, 0, 1);

						data[0] = 0;
						file.seek(325);
						file.write(data, 0, 1);

						data[0] = 1;
						file.seek(398);
						file.write(data, 0, 1);

						file.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					AlertDialog alerdialog = dialogCreate5();
					alerdialog.show();
					break;
				}
				mAlerdialog = dialogCreate4(mProgress);
				mAlerdialog.show();
				mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 100);

				break;
			}
			// Progress is reset before starting so the chain numbers its files from 1.
			case 3: {
				mProgress = 0;
				StartDownSkinFile(mSkinID);
				break;
			}
			case 4: {
				DownSkinFile();
				break;
			}
			case 10:
				BitmapDrawable tmpBit2 = null;
				if (mImagePosition < mGifList.length) {
					mCircleIndex = (mCircleIndex + 1)
							% (mGifList[mImagePosition].nFrameNum);
					try {
						InputStream is;
						is = getAssets().open(
								"movie_"
										+ mGifList[mImagePosition].nIDList[mCircleIndex]
										+ ".jpg");
						int size = is.available();
						byte[] readbuf = new byte[size];
						is.read(readbuf);
						is.close();
						Bitmap mBitmapBack = BitmapFactory.decodeByteArray(
								readbuf, 0, size);
						if (mBitmapBack != null)
							tmpBit2 = new BitmapDrawable(mBitmapBack);
					} catch (IOException e) {
						e.printStackTrace();
					}

					// Each delay entry is scaled by 10 to get milliseconds, so an entry of 5 waits
					// 50 ms before the next frame.
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(10),
							mGifList[mImagePosition].nDelayList[mCircleIndex] * 10);
				}

				// The keyboard overlay is drawn once and reused for every frame; it stays cached
				// until mBitmapKeyboard is cleared.
				if (mBitmapKeyboard == null) {
					mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth,
							mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(mBitmapKeyboard);
					DrawKeyboard(mCanvas);
				}
				Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth,
						mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(tmpBitmap);
				Paint mPaint = new Paint();

				if (tmpBit2 != null) {
					Bitmap mTmpBoard = Bitmap
							.createScaledBitmap(tmpBit2.getBitmap(),
									mKeyboardWidth, mKeyboardHeight, false);
					mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
					mTmpBoard.recycle();
				}

				// Maps a 0–100 percentage to an alpha value; for example, 50 gives 128 and 25
				// gives 64.
				mPaint.setAlpha(mTransparentRate * 256 / 100);
				mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);

				BitmapDrawable tmpBit = new BitmapDrawable(getResources(),
						tmpBitmap);

				// The new frame is set on the view before the previous one is recycled, so the
				// view never holds a recycled bitmap.
				mSwitcher4.setImageDrawable(tmpBit);
				if (mPreShowBitmap4 != null) {
					mPreShowBitmap4.recycle();
					mPreShowBitmap4 = null;
				}
				mPreShowBitmap4 = tmpBitmap;

				// The decoded frame is recycled once it has been drawn, since each tick decodes
				// its frame again.
				if (tmpBit2 != null) {
					Bitmap tmpBit1 = tmpBit2.getBitmap();
					if (tmpBit1 != null)
						tmpBit1.recycle();
				}
				break;
			case 11: {
				mDialog.dismiss();
				break;
			}
			case 12:
				ProcessWallpaper();
				mAlerdialog2.dismiss();
				break;
			case 13: {
				ProcessWallpaper2();
				mAlerdialog2.dismiss();
				break;
			}
			case 15: {
				ProcessVague(0);
				mAlerdialog2.dismiss();
				break;
			}
			case 19: {
				SetVagueSkin();
				mAlerdialog2.dismiss();
				finish();
				break;
			}
			case 17: {
				SetCustomWallpaper();
				mAlerdialog2.dismiss();
				finish();
				// This instance only supplies the class for the intent that relaunches this
				// activity in a new task.
				SkinActivity mActivity3 = new SkinActivity();

				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(mContext, mActivity3.getClass());
				startActivity(intent);
				break;
			}
			}
		}
	}
}
