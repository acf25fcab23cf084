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
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class GalleryActivity3 extends Activity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener{

	Context mContext = null;
	int mTransparentRate2 = 50;
	int mTransparentRate = 50;
	Bitmap mBitmapKeyboard = null;
	int mKeyboardHeight = 0;
	BitmapDrawable mGrayDraw = null;
	Vector<String> mDownloadPaths = null;
	int mTotalHeight = 0;
	
	Gallery gallery = null;
	ImageView mImageList[] = null;
	int mImageGrayList[] = null;
	GIF_STRUCT mGifList[] = null;
	int mOrderList[] = null;
	ImageView mFullView = null;
	int mVague = 0;
	ImageView mVagueView = null;
	int mVaguePosition = 0;
	File tempFile = null;
	int mImagePosition = 0;
	int mInFull = 0;
	AlertDialog mAlerdialog2 = null;
	int mCircleIndex = 0;
	Bitmap[][] mArrBitmap = null;
	final Handler mHandler = new LongPressHandler();
	AlertDialog mDialog = null;
	
	void ProcessVague() {
		ImageView mImageView;
		if (mInFull == 0) {
			mImageView = (ImageView) gallery.getSelectedView();
		}
		else {
			mImageView = mFullView;
		}
		if (mImageView != null) {
			int position = gallery.getSelectedItemPosition();
			mImageList[position] = mImageView;
			Bitmap imageBitmap = null;
			Bitmap backImage = null;
			// The previous bitmap is held here and the slot cleared, so it can be recycled only
			// once its replacement is shown.
			Bitmap recycleBit = mArrBitmap[position][0];
			mArrBitmap[position][0] = null;
			try {
				byte[] buf;
				// Positions below the download count are downloaded skins; higher positions map to
				// bundled assets through mOrderList, offset by that count.
				if (position < mDownloadPaths.size()) {
					RandomAccessFile stream = new RandomAccessFile(mDownloadPaths.get(position), "rw");
					int iFileSize = (int)stream.length();
					buf = new byte[iFileSize];
					stream.seek(0);
					stream.read(buf, 0, iFileSize);
					imageBitmap = BitmapFactory.decodeByteArray(buf, 0, iFileSize);
					stream.close();
				}
				else {
					InputStream is = getAssets().open("fullskin_" + mGifList[mOrderList[
							position - mDownloadPaths.size()]].nIDList[mCircleIndex] + ".jpg" );
					int size = is.available();
					buf = new byte[size];
					is.read(buf);
					is.close();
					imageBitmap = BitmapFactory.decodeByteArray(buf, 0, size);
				}
				Bitmap wallBit = imageBitmap;
				// 壁纸长和高
				int iWidth = wallBit.getWidth();
				int iHeight = wallBit.getHeight();
				int[] pixels = new int[wallBit.getWidth() * wallBit.getHeight()];
				wallBit.getPixels(pixels, 0, iWidth, 0, 0, iWidth, iHeight);
				// The source bitmap is released as soon as its pixels are copied, so the decoded
				// image is not held twice during the blur.
				wallBit.recycle();
				int[] imagepixels = pixels;
				pixels = null;
				
				int[] tmpPixels = new int[iWidth * iHeight];
				jniVagueBitmap(imagepixels, iWidth, iHeight, tmpPixels);
				imagepixels = null;
				Bitmap skinBitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
				skinBitmap.setPixels(tmpPixels, 0, iWidth, 0, 0, iWidth, iHeight);
				tmpPixels = null;
				
				Canvas canvas = new Canvas(skinBitmap);
				Paint mPaint = new Paint();
				// A white fill with 0x44 alpha lightens the blurred image evenly.
				mPaint.setColor(0x44FFFFFF);
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawRect(0, 0, iWidth, iHeight, mPaint);
				
				Button mButton7 = (Button)findViewById(R.id.button7);
				mButton7.setText("取消磨砂滤镜");
				mVague = 1;
				mVaguePosition = position;
				mVagueView = mImageView;
				imageBitmap = skinBitmap;

				InputStream is = getAssets().open("fs_preview.jpg");
				int size = is.available();
				buf = new byte[size];
				is.read(buf);
				is.close();
				backImage = BitmapFactory.decodeByteArray(buf, 0, size);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The preview keeps a 480:800 ratio at two thirds of mTotalHeight; for example 1200
			// gives a height of 800, a width of 480 and halves of 400.
			mKeyboardHeight = mTotalHeight * 2 / 3;
			Bitmap tmpCopy = Bitmap.createBitmap(mKeyboardHeight * 480 / 800, mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpCopy);
			Paint mPaint = new Paint();
			Bitmap mTmpBoard = Bitmap.createScaledBitmap(backImage, mKeyboardHeight * 480 / 800, mKeyboardHeight, false);
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			mTmpBoard.recycle();
			backImage.recycle();

			// 透明度
			mTmpBoard = Bitmap.createScaledBitmap(imageBitmap, mKeyboardHeight * 480 / 800, mKeyboardHeight, false);
			// mTransparentRate is a percentage from 0 to 100, scaled here to a 0 to 255 alpha, so
			// 50 becomes 127.
			mPaint.setAlpha(mTransparentRate * 255 / 100);
			// Only the top half of the blurred image is drawn translucently over the preview
			// background; the bottom half is drawn opaque so the keyboard has a solid backdrop.
			mCanvas.drawBitmap(mTmpBoard, new Rect(0, 0, mKeyboardHeight * 480 / 800, mKeyboardHeight / 2), new Rect(0, 0, mKeyboardHeight * 480 / 800, mKeyboardHeight / 2), mPaint);
			mPaint.setAlpha(255);
			mCanvas.drawBitmap(mTmpBoard, new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480 / 800, mKeyboardHeight), new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480 / 800, mKeyboardHeight), mPaint);
			mTmpBoard.recycle();
			imageBitmap.recycle();
			// The keyboard overlay is built once and then reused, so it keeps the size from the
			// first call even if mTotalHeight changes later.
			if (mBitmapKeyboard == null) {
				mBitmapKeyboard = Bitmap.createBitmap(mKeyboardHeight * 480 / 800, mKeyboardHeight / 2, Bitmap.Config.ARGB_8888);
				Canvas mTmpCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mTmpCanvas);
			}
			// The keyboard overlay is drawn over the bottom half with its own percentage,
			// mTransparentRate2.
			mPaint.setAlpha(mTransparentRate2 * 255 / 100);
			mCanvas.drawBitmap(mBitmapKeyboard, 0, mKeyboardHeight / 2, mPaint);

			BitmapDrawable tmpBit = new BitmapDrawable(getResources(), tmpCopy);
			mArrBitmap[position][0] = tmpCopy;
			mImageView.setImageDrawable(tmpBit);
			// Zero marks this slot as holding a rendered image rather than the gray placeholder.
			mImageGrayList[position] = 0;
			mImageView.invalidate();
			// The old bitmap is recycled only after the view holds the new drawable, so the view
			// never draws a recycled bitmap.
			if (recycleBit != null)
				recycleBit.recycle();
		}
	}
	
	void ShowListDialog(int iType) {
		if (iType == 0) {
			ListView mListView = new ListView(this);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", "加入轮显");
			list.add(map);

			map = new HashMap<String, Object>();
			map.put("title", "查看轮显");
			list.add(map);
			
			map = new HashMap<String, Object>();
			try {
				RandomAccessFile stream = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
				// Byte 391 of profile.bin holds the shake-to-change-skin flag; the value 2 means
				// on and anything else means off.
				stream.seek(391);
				byte[] buf = new byte[8];
				stream.read(buf, 0, 1);
				stream.close();
				if (buf[0] == 2)
					map.put("title","摇一摇:开");
				else
					map.put("title","摇一摇:关");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			list.add(map);

			map = new HashMap<String, Object>();
			if (mVague == 0)
				map.put("title", "磨砂滤镜");
			else
				map.put("title", "取消磨砂滤镜");
			list.add(map);
			
			map = new HashMap<String, Object>();
			map.put("title","自定义皮肤");
			list.add(map);
			
			map = new HashMap<String, Object>();
			map.put("title","取消透明");
			list.add(map);

			// The order of entries in list must match the position numbers tested in the click
			// handler.
			SimpleAdapter adapter = new SimpleAdapter(this, list,
					R.layout.popup_example, new String[] { "title", "info" },
					new int[] { R.id.title, R.id.info });

			mListView.setAdapter(adapter);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(mListView);
			mDialog = builder.create();
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					if(position == 0){

						ROTATION_STRUCT ro = new ROTATION_STRUCT();
						if (mImagePosition < mDownloadPaths.size()) {
							ro.iType = 2;
							ro.sSkinPath = mDownloadPaths.get(mImagePosition);
						}
						else {
							ro.iType = 0;
							ro.iSkinID = mOrderList[mImagePosition - mDownloadPaths.size()];
						}
						AddRotation(ro);
						try {
							RandomAccessFile stream = new RandomAccessFile(
									getFilesDir() + "/myrotation3.bin", "rw");
							int iFileSize = (int) stream.length();
							byte[] buf = new byte[iFileSize];
							stream.seek(0);
							stream.read(buf, 0, iFileSize);
							stream.close();
							// count of rotation entries, stored little-endian in the first two bytes
							int low = buf[0];
							int high = buf[1];
							if (low < 0) low += 256;
							if (high < 0) high += 256;
							int nNumber = low + high * 256;
							Toast toast;
							// Rotation needs at least two entries, so with one entry the user is
							// asked to add another instead of opening the settings dialog.
							if (nNumber <= 1) {
								toast = Toast.makeText(
										getApplicationContext(),
										"轮显需要两张及以上图片。请再选择最少一张，然后进行设置。",
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								mDialog.dismiss();
								return;
							} else {
								mDialog.dismiss();
								ShowDialog(3);
								return;
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					else if(position == 1){
						int iNumber = 0;
						try {
							RandomAccessFile stream = new RandomAccessFile(
									mContext.getFilesDir() + "/myrotation3.bin", "rw");
							int iFileSize = (int) stream.length();
							byte[] buf = new byte[iFileSize];
							stream.seek(0);
							stream.read(buf, 0, iFileSize);
							stream.close();
							int low = buf[0];
							int high = buf[1];
							if (low < 0) low += 256;
							if (high < 0) high += 256;
							iNumber = low + high * 256;
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// With fewer than two entries this activity is restarted with a hint;
						// otherwise the rotation list opens.
						if (iNumber < 2) {
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							GalleryActivity3 mActivity = new GalleryActivity3();
							callIntent.setClass(mContext, mActivity.getClass());
							mContext.startActivity(callIntent);
							Toast toast = Toast.makeText(
									getApplicationContext(),
									"轮显需要两张及以上图片。请先选择图片加入轮显，然后进行设置。", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							GalleryActivity4 mActivity = new GalleryActivity4();
							callIntent.setClass(mContext, mActivity.getClass());
							mContext.startActivity(callIntent);
						}
					} else if (position == 2) {
						try {
							RandomAccessFile stream = new RandomAccessFile(
									mContext.getFilesDir() + "/profile.bin", "rw");
							stream.seek(391);
							byte[] buf = new byte[8];
							stream.read(buf, 0, 1);
							String error = null;
							if (buf[0] == 2) {
								buf[0] = 0;
							}
							else {
								buf[0] = 2;
								error = "在打字时，摇一摇手机可快速更换皮肤。";
							}
							// The file pointer moved past the flag on read, so it is set back
							// before writing the toggled byte.
							stream.seek(391);
							stream.write(buf, 0, 1);
							stream.close();

							if (error != null) {
								AlertDialog.Builder b2 = new AlertDialog.Builder(GalleryActivity3.this);
								b2.setTitle("摇一摇更换皮肤");
								b2.setMessage(error);
								b2.setPositiveButton("确定", null);
								b2.create().show();
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
					} else if (position == 3) {
						if (mVague == 0) {
							mAlerdialog2 = new AlertDialog.Builder(GalleryActivity3.this).setTitle("正在将图片进行磨砂处理").create();
							mAlerdialog2.show();
							// The blur runs through message 15 on mHandler 100 ms later, after the
							// progress dialog has been shown.
							mHandler.sendMessageDelayed(mHandler.obtainMessage(15), 100);
						}
						else {
							Button mButton7 = (Button)findViewById(R.id.button7);
							mButton7.setText("磨砂滤镜");
							mVague = 0;
							// Undoing the blur puts back the gray placeholder, frees the blurred
							// bitmap and asks SetPosImage to render the normal image for that
							// slot.
							mVagueView = (ImageView) gallery.getSelectedView();
							mImageList[mVaguePosition] = mVagueView;
							mVagueView.setImageDrawable(mGrayDraw);
							mImageGrayList[mVaguePosition] = 1;
							mArrBitmap[mVaguePosition][0].recycle();
							mArrBitmap[mVaguePosition][0] = null;
							SetPosImage(mVaguePosition);
						}
					} else if (position == 4) {
						tempFile = new File("/sdcard/garronor/tempskin.jpg");
						DisplayMetrics dm = new DisplayMetrics();
						dm = mContext.getResources().getDisplayMetrics();
						/* 屏幕宽度（像素） */
						int screenWidth = dm.widthPixels;
						/* 屏幕高度（像素） */
						int screenHeight = dm.heightPixels;
						
						int iTmpHeight = screenHeight;
						int iTmpWidth = screenWidth;
						Intent intent = new Intent("android.intent.action.GET_CONTENT");
						intent.setType("image/*");
						intent.putExtra("crop", "true");
						// The crop aspect equals the screen size, so the cropped skin fits the
						// full display; the result is written to tempFile and returned with
						// request code 1.
						intent.putExtra("aspectX", iTmpWidth);
						intent.putExtra("aspectY", iTmpHeight);
						intent.putExtra("output", Uri.fromFile(tempFile));
						intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
						intent.putExtra("noFaceDetection", true);
						startActivityForResult(intent, 1);
					} else if (position == 5) {
						try {
							RandomAccessFile stream = new RandomAccessFile(
									getFilesDir() + "/profile.bin", "rw");
							stream.seek(332);
							byte[] buf = new byte[12];
							stream.read(buf, 0, 12);
							// A first byte of 5 or 6 at offset 332 means full-screen transparency
							// is on; only that byte is cleared and the other 11 are written back
							// unchanged.
							if (buf[0] == 5 || buf[0] == 6) {
								buf[0] = 0;
								stream.seek(332);
								stream.write(buf, 0, 12);
								buf[0] = 1;
								// Byte 398 is set to 1 alongside turning transparency off.
								stream.seek(398);
								stream.write(buf, 0, 1);

								Toast toast = Toast.makeText(getApplicationContext(), 
										"您已关闭全屏透明，按开启重新打开",Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
							stream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Option 0 dismisses and returns early; every other option is dismissed here.
					mDialog.dismiss();
				}

			});
			mDialog.show();
		}
	}
}
