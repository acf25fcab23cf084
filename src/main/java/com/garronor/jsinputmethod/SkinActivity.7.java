package com.garronor.jsinputmethod;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * This is a five-tab skin picker, and each tab's view is built in createTabContent. Choices are
 * saved into profile.bin at fixed byte offsets and into imagepath.bin, which other code reads.
 */
public class SkinActivity extends TabActivity implements
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory,SeekBar.OnSeekBarChangeListener,
		TabHost.TabContentFactory, SurfaceHolder.Callback {
	Context mContext;
	int mKeyboardHeight = 0;
	int mKeyboardWidth = 0;
	GIF_STRUCT[] mGifList = null;
	private Integer[] mThumbIds;
	Vector<String> mDownloadPaths;
	Bitmap[] mRotationBitmap;
	Bitmap mPreShowBitmap4;
	int mRotationIndex;
	Vector<String> mImagePaths; // 提供预览的图片路径
	Vector<Bitmap> mImagePathBitmap; // 提供给预览的图片内容
	/**
	 * The transparency is stored as a single byte in the profile record.
	 */
	int mTransparentRate; // 透明度值
	/**
	 * This holds the last tab built by createTabContent, not necessarily the one on screen.
	 */
	int mTabIndex;
	private Gallery gallery;
	private Gallery gallery2;
	private Gallery gallery3;
	private Gallery gallery4;
	private Gallery gallery5;
	private Gallery gallery6;
	private Gallery gallery7;
	private Gallery gallery8;
	private Gallery gallery9;
	AlertDialog mAlerdialog;
	AlertDialog mAlerdialog2;
	int mProgress;
	final Handler mHandler;
	ImageView mSwitcher;
	ImageView mSwitcher2;
	ImageView mSwitcher3;
	ImageView mSwitcher4;
	ImageView mSwitcher5;
	SurfaceView mSurface;
	SeekBar mSeekBar;
	SeekBar mSeekBar2;
	SeekBar mSeekBar3;
	SeekBar mSeekBar5;
	int mSkinImageID;
	int mPersonalSkinMode;
	AlertDialog mDialog;
	ROTATION_STRUCT[] mRotationList;
	int mRotationTime;
	ImageAdapter mAdapter1;
	ImageAdapter mAdapter2;
	ImageAdapter mAdapter3;
	ImageAdapter mAdapter4;
	ImageAdapter mAdapter5;
	ImageAdapter mAdapter6;
	ImageAdapter mAdapter7;
	ImageAdapter mAdapter8;
	ImageAdapter mAdapter9;
	int mSkinDownloadMode;
	Button mButton1;
	Button mButton2;
	Button mButton21;
	Button mButton22;
	Button mButton23;
	Button mButton51;
	Button mButton52;
	View tabView1;
	View tabView2;
	View tabView3;
	View tabView4;
	View tabView5;
	int mVague;
	File tempFile;
	private SurfaceHolder mSurfaceHolder;
	private Camera mCamera;
	Button mButton31;
	Button mButton32;
	Button mButton41;
	/**
	 * The meaning of this index depends on the gallery that last set it; see the tab-2 reset.
	 */
	int mImagePosition;
	int mColorPosition;
	int mSkinID;
	int mArcSkinType;
	boolean mBPreview;
	
	@Override
	public View createTabContent(String tag) {
		// The last character of the tag picks the tab, from 1 to 5. A non-digit throws
		// NumberFormatException, and any other digit falls back to the plain TextView below.
		int tabPage = Integer.parseInt(tag.subSequence(tag.length() - 1, tag
				.length()).toString());
		TextView t = new TextView(this);
		t.setText("This is " + tag);
		View mView = t;
		switch (tabPage) {
		case 1: {
			// 皮肤更换
			mTabIndex = 1;
			LayoutInflater inflater = LayoutInflater.from(this);

			tabView1 = inflater.inflate(R.layout.skinchange, null);

			mSwitcher = (ImageView) tabView1.findViewById(R.id.switcher);

			// /按钮初始化

			mButton1 = (Button) tabView1.findViewById(R.id.button1);
			mButton2 = (Button) tabView1.findViewById(R.id.button2);
			mButton1.setText("开启");
			mButton2.setText("返回");
			Button tmpButton3 = (Button) tabView1.findViewById(R.id.button3);
			tmpButton3.setText("亿条皮肤");
			Button tmpButton5 = (Button) tabView1.findViewById(R.id.button5);
			tmpButton5.setText("设为壁纸");
			tmpButton5.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The wallpaper flow starts only when ShowSkinAd returns 1. mSkinDownloadMode
					// tells message 12 which tab's image to use.
					int iRes = ShowSkinAd();
					if (iRes == 1) {
						mSkinDownloadMode = 1;
						// 进度提示框
						mAlerdialog2 = dialogCreate6();
						mAlerdialog2.show();
						mHandler.sendMessageDelayed(mHandler.obtainMessage(12), 100);
					}
				}
			});
			Button tmpButton8 = (Button) tabView1.findViewById(R.id.button8);
			tmpButton8.setText("自定义");
			tmpButton8.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					tempFile = new File("/sdcard/garronor/tempskin.jpg");	
					int iTmpHeight = mKeyboardHeight;
					int iTmpWidth = mKeyboardWidth;					
					Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
					imageIntent.setType("image/*");
					imageIntent.putExtra("crop", "true");
					// The crop aspect ratio is the keyboard's width to height. The result goes to
					// tempskin.jpg and comes back under request code 1.
					imageIntent.putExtra("aspectX", iTmpWidth);
					imageIntent.putExtra("aspectY", iTmpHeight);
					imageIntent.putExtra("output", Uri.fromFile(tempFile));
					imageIntent.putExtra("outputFormat", "JPEG");
					imageIntent.putExtra("noFaceDetection", true); // no face detection
					startActivityForResult(imageIntent, 1);
				}
			});
			
			Button tmpButton9 = (Button) tabView1.findViewById(R.id.button9);
			tmpButton9.setText("取消透明");
			tmpButton9.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						RandomAccessFile randomfile = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
						randomfile.seek(332);
						byte buffer[] = new byte[12];
						randomfile.read(buffer, 0, 12);
						// Only modes 1, 2 and 4 are switched to 0. The rest of the record is
						// written back unchanged, so pressing 开启 can restore it.
						if( (buffer[0] == 1) || (buffer[0] == 2) || (buffer[0] == 4)) {
							buffer[0] = 0;
							randomfile.seek(332);
							randomfile.write(buffer, 0, 12);
							
							buffer[0] = 1;
							randomfile.seek(398);
							randomfile.write(buffer, 0, 1);
	
							Toast toast = Toast.makeText(getApplicationContext(), "您已关闭键盘透明，按开启重新打开", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						randomfile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}				
			});

			mButton1.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						if(mVague == 0) { //清晰版
							RandomAccessFile randomfile = new RandomAccessFile(
									getFilesDir() + "/profile.bin", "rw");
							// profile.bin keeps a 12-byte skin record at offset 332. Byte 0 is the
							// mode, byte 1 the transparency, bytes 2 to 5 the ID, bytes 6 to 9
							// zero, byte 10 the color position and byte 11 is set to 1. The record
							// is read first so that iTmpMode keeps the previous mode.
							randomfile.seek(332);
							byte buffer[] = new byte[12];
							randomfile.read(buffer, 0, 12);
							int iTmpMode = (int) buffer[0];
							randomfile.seek(332);
							buffer[0] = 2; // 使用预存资源
							buffer[1] = (byte) mTransparentRate; // 透明度
							int iID = 0;
							// Gallery positions below mDownloadPaths.size() are downloaded images;
							// the positions after them index mThumbIds. A download leaves the
							// stored ID at 0 and is identified by the path written to
							// imagepath.bin further down.
							if (mImagePosition < mDownloadPaths.size()) {
							} else { //内部资源
								iID = mThumbIds[mImagePosition - mDownloadPaths.size()];
							}
							// The ID is stored little-endian in bytes 2 to 5, low byte first. For
							// example, 70000 gives 112, 17, 1, 0, because 70000 = 112 + 17·256 +
							// 1·65536.
							buffer[2] = (byte) (iID % 256);
							iID /= 256;
							buffer[3] = (byte) (iID % 256);
							iID /= 256;
							buffer[4] = (byte) (iID % 256);
							iID /= 256;
							buffer[5] = (byte) (iID % 256);
							buffer[6] = (byte) 0;
							buffer[7] = (byte) 0;
							buffer[8] = (byte) 0;
							buffer[9] = (byte) 0;
							buffer[10] = (byte) mColorPosition; // 颜色
							buffer[11] = 1;
							randomfile.write(buffer, 0, 12);
							// When switching away from mode 5 or 6, the byte at offset 360 is
							// cleared as well.
							if ((iTmpMode == 5) || (iTmpMode == 6)) {
								buffer[0] = 0;
								randomfile.seek(360);
								randomfile.write(buffer, 0, 1);
							}
							// Every path that changes the skin record ends by writing 1 at offset
							// 398.
							buffer[0] = 1;
							randomfile.seek(398);
							randomfile.write(buffer, 0, 1);
							randomfile.close();
							
							// 若为下载图片，保存路径在文件头
							if (mImagePosition < mDownloadPaths.size()) {
								RandomAccessFile file = new RandomAccessFile(
										mDownloadPaths.elementAt(mImagePosition),
										"rw");
								int iFileSize = (int) file.length();
								byte data[] = new byte[iFileSize];
								file.seek(0);
								file.read(data, 0, iFileSize);
								file.close();
								OutputStream output = mContext.openFileOutput(
										"backpic.jpg", 0);
								output.write(data);
								output.close();
								
								RandomAccessFile file2 = new RandomAccessFile(
										mContext.getFilesDir() + "/imagepath.bin", "rw");
								byte data2[] = mDownloadPaths.elementAt(mImagePosition)
										.getBytes();
								// imagepath.bin holds one length byte followed by the path bytes.
								// The readers treat the length as unsigned, so it ranges from 0 to
								// 255.
								byte data3[] = new byte[data2.length + 1];
								data3[0] = (byte) data2.length;
								for (int i = 0; i < data2.length; i++) {
									data3[i + 1] = data2[i];
								}
								file2.seek(0);
								file2.write(data3, 0, data2.length + 1);
								file2.close();
							}
						}
						else { //模糊版
								//进度提示框
								mAlerdialog2 = new AlertDialog.Builder(SkinActivity.this)
										.setTitle("正在生成皮肤").create();
								mAlerdialog2.show();
								mHandler.sendMessageDelayed(mHandler.obtainMessage(19), 100);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The activity only closes here when CheckSkinAd returns 1.
					if(CheckSkinAd() == 1) {
						finish();
						return;
					}
				}
			});

			mButton2.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			tmpButton3.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intentCall = new Intent(Intent.ACTION_CALL);
					intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					GalleryActivity mActivit3 = new GalleryActivity();
					// setClass makes the intent explicit, so GalleryActivity opens regardless of
					// the action. This screen then closes.
					intentCall.setClass(mContext, mActivit3.getClass());
					mContext.startActivity(intentCall);
					finish();
				}
			});

			Button tmpButton6 = (Button) tabView1.findViewById(R.id.button6);
			tmpButton6.setText("轮显摇一摇");
			tmpButton6.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ShowListDialog(0);
				}
			});
			Button tmpButton7 = (Button) tabView1.findViewById(R.id.button7);
			tmpButton7.setText("磨砂滤镜");
			tmpButton7.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// This toggles between two paths. Unblurred images are frosted through message
					// 15, and blurred ones are reverted with ProcessVague(1).
					if (mVague == 0) {
						mAlerdialog2 = new AlertDialog.Builder(SkinActivity.this)
								.setTitle("正在将图片进行磨砂处理").create();
						mAlerdialog2.show();
						mHandler.sendMessageDelayed(mHandler.obtainMessage(15), 100);
					} else {
						((Button) findViewById(R.id.button7)).setText("磨砂滤镜");
						mVague = 0;
						ProcessVague(1);
					}
				}
			});

			mSeekBar = (SeekBar) tabView1.findViewById(R.id.seek);
			mSeekBar.setOnSeekBarChangeListener(this);
			// The slider shows the opposite of the stored transparency. For example, a rate of 30
			// puts the slider at 70.
			mSeekBar.setProgress(100 - mTransparentRate);

			gallery = (Gallery) tabView1.findViewById(R.id.gallery);
			mAdapter1 = new ImageAdapter(SkinActivity.this);
			mAdapter1.mAdapterType = 1;
			gallery.setAdapter(mAdapter1);
			gallery.setOnItemSelectedListener(this);
			// 如果不是内部资源，则进行查找
			if (mPersonalSkinMode == 2) {
				boolean bFind = false;
				// Only the first 15 entries of mThumbIds are searched. A match sits after the
				// downloads in the gallery, hence the mDownloadPaths.size() offset.
				for (int i = 0; i < 15; i++) { // 查找内容
					if (mSkinImageID == mThumbIds[i]) {
						gallery.setSelection(mDownloadPaths.size() + i);
						bFind = true;
						break;
					}
				}
				if (bFind == false) {
					int nLength = 0;
					String myString = null;
					try {
						RandomAccessFile randomfile;
						randomfile = new RandomAccessFile(mContext.getFilesDir()
								+ "/imagepath.bin", "rw");
						byte buffer[] = new byte[8];
						randomfile.seek(0);
						randomfile.read(buffer, 0, 1);
						// The length byte is signed in Java, so adding 256 restores values above
						// 127. For example, a stored 0xC8 reads as -56 and becomes 200.
						nLength = buffer[0];
						if (nLength < 0) {
							nLength += 256;
						}
						if (nLength > 0) {
							byte buffer2[] = new byte[nLength];
							randomfile.seek(1);
							randomfile.read(buffer2, 0, nLength);
							myString = new String(buffer2);
						}
						randomfile.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (myString != null) {
						// There is no break here, so if several downloads match, the last one
						// stays selected.
						for (int i = 0; i < mDownloadPaths.size(); i++) { // 查找内容
							if (myString.equalsIgnoreCase(mDownloadPaths.get(i))) {
								gallery.setSelection(i);
								bFind = true;
							}
						}
					}
				}
				// When neither a built-in ID nor a stored path matches, the first gallery item is
				// selected.
				if (bFind == false) { // 背景资源未找到
					gallery.setSelection(0);
				}
			}

			gallery3 = (Gallery) tabView1.findViewById(R.id.gallery3);
			mAdapter3 = new ImageAdapter(SkinActivity.this);
			mAdapter3.mAdapterType = 3;
			gallery3.setAdapter(mAdapter3);
			gallery3.setOnItemSelectedListener(this);
			// Only color positions 0 to 3 are restored, and any other value leaves the gallery at
			// its default.
			if ((mColorPosition >= 0) && (mColorPosition <= 3)) {
				gallery3.setSelection(mColorPosition);
			}

			mView = tabView1;
		}
			break;

		case 2: {
			// 个性化背景
			mTabIndex = 2;
			LayoutInflater inflater = LayoutInflater.from(this);
			tabView2 = inflater.inflate(R.layout.skinchange2, null);

			// //////按钮初始化
			mImagePosition = 0;
			mSwitcher2 = (ImageView) tabView2.findViewById(R.id.switcher2);
			mButton21 = (Button) tabView2.findViewById(R.id.button21);
			mButton22 = (Button) tabView2.findViewById(R.id.button22);

			// 更多资源
			Button tmpButton3 = (Button) tabView2.findViewById(R.id.button23);
			tmpButton3.setText("更多皮肤");
			tmpButton3.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intentCall = new Intent(Intent.ACTION_CALL);
					intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					GalleryActivity mActivit3 = new GalleryActivity();
					intentCall.setClass(mContext, mActivit3.getClass());
					mContext.startActivity(intentCall);
					finish();
				}
			});
			Button tmpButton5 = (Button) tabView2.findViewById(R.id.button5);
			tmpButton5.setText("设为壁纸");
			tmpButton5.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int iRes = ShowSkinAd();
					if (iRes == 1) {
						// Position 0 of gallery2 is the live camera preview, and album images
						// start at position 1. This is why mImagePaths is indexed with
						// mImagePosition - 1.
						if(mImagePosition > 0) {
							mSkinDownloadMode = 2;
							// 进度提示框
							mAlerdialog2 = dialogCreate6();
							mAlerdialog2.show();
							mHandler.sendMessageDelayed(mHandler.obtainMessage(12), 100);
						}
					}
				}
			});
			Button tmpButton6 = (Button) tabView2.findViewById(R.id.button6);
			tmpButton6.setText("加入轮显");
			tmpButton6.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(mImagePosition > 0) {
						ROTATION_STRUCT ro = new ROTATION_STRUCT();
						ro.iType = 2;
						ro.sSkinPath = mImagePaths.elementAt(mImagePosition - 1);
						AddRotation(ro);	
						try {
							RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/myrotation2.bin", "rw");
							int iFileSize = (int) file.length();
							byte data[] = new byte[iFileSize];
							file.seek(0);
							file.read(data, 0, iFileSize);
							file.close();
							// The first two bytes of myrotation2.bin are the entry count, low byte
							// first. For example, bytes 3 and 1 mean 3 + 256 = 259 entries.
							int nNumber = data[0];
							if(nNumber < 0) nNumber += 256;
							int nTmp2 = data[1];
							if(nTmp2 < 0) nTmp2 += 256;
							nNumber += nTmp2 * 256;
							// The count is checked after AddRotation, so a single entry is
							// rejected and at least two are needed to reach ShowDialog(3).
							if(nNumber <= 1)
							{
								Toast toast = Toast.makeText(getApplicationContext(), "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
							else {
								ShowDialog(3);
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			});			
			
			Button tmpButton7 = (Button) tabView2.findViewById(R.id.button7);
			try {
				RandomAccessFile randomfile = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
				randomfile.seek(392);
				byte buffer[] = new byte[8];
				randomfile.read(buffer, 0, 1);
				randomfile.close();
				// Byte 392 equal to 2 means shake-to-change is on, and any other value is shown as
				// off.
				if( buffer[0] == 2) {
					tmpButton7.setText("摇一摇:开");
				}
				else {
					tmpButton7.setText("摇一摇:关");
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			tmpButton7.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						Button tmpButton = (Button)arg0;
						RandomAccessFile randomfile = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
						randomfile.seek(392);
						byte buffer[] = new byte[8];
						String sTmp = null;
						randomfile.read(buffer, 0, 1);
						// Turning it off writes 0. Turning it on writes 2 and explains the feature
						// in a dialog.
						if( buffer[0] == 2) {
							buffer[0] = 0;
							tmpButton.setText("摇一摇:关");
						}
						else {
							buffer[0] = 2;
							tmpButton.setText("摇一摇:开");
							sTmp = ("在打字时，摇一摇手机可快速更换皮肤。");
						}
						randomfile.seek(392);
						randomfile.write(buffer, 0, 1);
						randomfile.close();
						if(sTmp != null) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									SkinActivity.this);
							builder.setTitle("摇一摇更换皮肤");
							builder.setMessage(sTmp);
							builder.setPositiveButton("确定", null);
							mDialog = builder.create();
							mDialog.show();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			
			mButton23 = (Button) tabView2.findViewById(R.id.button4);

			mButton21.setText("开启");
			mButton22.setText("返回");
			mButton23.setText("拍照");
			mButton21.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (mImagePosition > 0) {
						try {
							RandomAccessFile randomfile = new RandomAccessFile(
									getFilesDir() + "/profile.bin", "rw");
							randomfile.seek(332);
							byte buffer[] = new byte[12];
							randomfile.read(buffer, 0, 12);
							int iTmpMode = (int) buffer[0];
							buffer[0] = 1; // 使用相册资源
							buffer[1] = (byte) mTransparentRate; // 透明度
							buffer[6] = (byte) 0;
							buffer[7] = (byte) 0;
							buffer[8] = (byte) 0;
							buffer[9] = (byte) 0;
							buffer[10] = (byte) mColorPosition; // 颜色
							buffer[11] = 1;
							randomfile.seek(332);
							randomfile.write(buffer, 0, 12);
							if ((iTmpMode == 5) || (iTmpMode == 6)) {
								buffer[0] = 0;
								randomfile.seek(360);
								randomfile.write(buffer, 0, 1);
							}
							buffer[0] = 1;
							randomfile.seek(398);
							randomfile.write(buffer, 0, 1);
							randomfile.close();

							RandomAccessFile file = new RandomAccessFile(
									mImagePaths.elementAt(mImagePosition - 1),
									"rw");
							int iFileSize = (int) file.length();
							byte data[] = new byte[iFileSize];
							file.seek(0);
							file.read(data, 0, iFileSize);
							file.close();
							OutputStream output = mContext.openFileOutput(
									"backpic.jpg", 0);
							output.write(data);
							output.close();
							
							RandomAccessFile file2 = new RandomAccessFile(
									mContext.getFilesDir() + "/imagepath.bin", "rw");
							byte data2[] = mImagePaths.elementAt(mImagePosition - 1).getBytes();
							byte data3[] = new byte[data2.length + 1];
							data3[0] = (byte)data2.length;
							for(int i=0;i<data2.length;i++){
								data3[i+1] = data2[i];
							}
							file2.seek(0);
							file2.write(data3, 0, data2.length + 1);
							file2.close();
							
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						if(CheckSkinAd() == 1) {
							finish();
							return;
						}
					}
				}
			});
			mButton22.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			mButton23.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// At position 0 this button takes a photo. At any other position it acts as
					// the cancel-transparency button.
					if (mImagePosition == 0) {
						// 进度提示框
						mAlerdialog2 = dialogCreate3();
						mAlerdialog2.show();
						mCamera.takePicture(null, null, null,
								new Camera.PictureCallback() {
									@Override
									public void onPictureTaken(byte[] data,
											Camera camera) {
										// The camera stops its preview after takePicture, so the
										// flag is cleared here.
										mBPreview = false;
										// 首先查看目录是否存在
										File pathfile = new File(
						"/sdcard/garronor");
										boolean bExist = pathfile.exists();
										if (!bExist) {
											bExist = pathfile
													.mkdir();
										}
										if (!bExist) {
											// 未找到SD卡，不保存
											Toast toast = Toast
													.makeText(
															getApplicationContext(),
															"未找到SD卡，图片未保存",
															Toast.LENGTH_SHORT);
											toast.setGravity(
													Gravity.CENTER, 0, 0);
											toast.show();
											mAlerdialog2.dismiss();
											return;
										}
										// 查看是否存在背景文件夹，如果不存在，不保存
										File bkpathfile = new File(
						"/sdcard/garronor/image");
										bExist = bkpathfile.exists();
										if (!bExist) {
											bExist = bkpathfile
													.mkdir();
										}
										if (!bExist) {
											// 未找到SD卡，不保存
											Toast toast = Toast
													.makeText(
															getApplicationContext(),
															"未找到SD卡，图片未保存",
															Toast.LENGTH_SHORT);
											toast.setGravity(
													Gravity.CENTER, 0, 0);
											toast.show();
											mAlerdialog2.dismiss();
											return;
										}
										// The surface height is the full preview height used to
										// scale the crop below.
										int iTotalHeight = mSurface
												.getHeight();
										try {
											Bitmap mBitmapBack = BitmapFactory
													.decodeByteArray(data, 0,
															data.length);
											//以下处理图片大小
											if(mBitmapBack.getWidth() > mBitmapBack.getHeight()){
												//转为竖屏
												Matrix m = new Matrix();
												m.setRotate(90);														
												Bitmap mStep1 = Bitmap.createBitmap(mBitmapBack,
														0, 0, mBitmapBack.getWidth(),
														mBitmapBack.getHeight(),  m, true);
												mBitmapBack.recycle();
												//切取
												Bitmap mStep2 = Bitmap.createBitmap(mStep1,
														0,0,
														mStep1.getWidth(), mKeyboardHeight * mStep1.getHeight() / iTotalHeight);
												mStep1.recycle();
												try {
													OutputStream output = mContext
															.openFileOutput(
																	"temppic.jpg",
																	0);
													mStep2.compress(
															Bitmap.CompressFormat.JPEG,
															80, output);
													output.close();
													long lTime = System
															.currentTimeMillis();
													RandomAccessFile file = new RandomAccessFile(
															"/sdcard/garronor/image/" + lTime
																	+ ".jpg",
															"rw");
													// The JPEG is first written to private storage as
													// temppic.jpg, then copied to the SD card under a
													// millisecond timestamp name, and the private copy
													// is deleted.
													InputStream nis = mContext
															.openFileInput("temppic.jpg");
													byte buffer[] = new byte[nis
															.available()];
													nis.read(buffer);
													nis.close();
													file.write(buffer);
													file.close();
													mContext.deleteFile("temppic.jpg");
													mImagePaths
															.add("/sdcard/garronor/image/" + lTime + ".jpg");
													// A null is added alongside the path so that
													// mImagePathBitmap stays index-aligned with
													// mImagePaths.
													mImagePathBitmap.add(null);
													mAdapter2 = new ImageAdapter(
															SkinActivity.this);
													mAdapter2.mAdapterType = 2;
													gallery2.setAdapter(mAdapter2);
													// The new photo is last in mImagePaths, and the
													// gallery is offset by the camera slot. Selecting
													// size() therefore selects the photo just taken.
													gallery2.setSelection(mImagePaths
															.size());
												} catch (FileNotFoundException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												}
												mStep2.recycle();
											} else {
												Bitmap mStep2 = Bitmap.createBitmap(mBitmapBack,
														0,0,
														mBitmapBack.getWidth(), mKeyboardHeight * mBitmapBack.getHeight() / iTotalHeight);
												mBitmapBack.recycle();
												try {
													OutputStream output = mContext
															.openFileOutput(
																	"temppic.jpg",
																	0);
													mStep2.compress(
															Bitmap.CompressFormat.JPEG,
															80, output);
													output.close();
													long lTime = System
															.currentTimeMillis();
													RandomAccessFile file = new RandomAccessFile(
															"/sdcard/garronor/image/" + lTime
																	+ ".jpg",
															"rw");
													InputStream nis = mContext
															.openFileInput("temppic.jpg");
													byte buffer[] = new byte[nis
															.available()];
													nis.read(buffer);
													nis.close();
													file.write(buffer);
													file.close();
													mContext.deleteFile("temppic.jpg");
													mImagePaths
															.add("/sdcard/garronor/image/" + lTime + ".jpg");
													mImagePathBitmap.add(null);
													mAdapter2 = new ImageAdapter(
															SkinActivity.this);
													mAdapter2.mAdapterType = 2;
													gallery2.setAdapter(mAdapter2);
													gallery2.setSelection(mImagePaths
															.size());
												} catch (FileNotFoundException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												}
												mStep2.recycle();
											}												
										} catch (Exception e) {
										}
										mAlerdialog2.dismiss();
									}
								});
					}
					else {
						try {
							RandomAccessFile randomfile = new RandomAccessFile(
									getFilesDir() + "/profile.bin", "rw");
							randomfile.seek(332);
							byte buffer[] = new byte[12];
							randomfile.read(buffer, 0, 12);
							if( (buffer[0] == 1) || (buffer[0] == 2) || (buffer[0] == 4)) {
								buffer[0] = 0;
								randomfile.seek(332);
								randomfile.write(buffer, 0, 12);
								
								buffer[0] = 1;
								randomfile.seek(398);
								randomfile.write(buffer, 0, 1);
		
								Toast toast = Toast.makeText(getApplicationContext(), "您已关闭键盘透明，按开启重新打开", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
							randomfile.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			});

			mSeekBar2 = (SeekBar) tabView2.findViewById(R.id.seek2);
			mSeekBar2.setOnSeekBarChangeListener(this);
			mSeekBar2.setProgress(100 - mTransparentRate);

			// 个性化背景切换

			mSwitcher2.setBackgroundColor(0x00FFFFFF); // 预览框背景

			gallery2 = (Gallery) tabView2.findViewById(R.id.gallery2);
			mAdapter2 = new ImageAdapter(SkinActivity.this);
			mAdapter2.mAdapterType = 2;
			gallery2.setAdapter(mAdapter2);
			gallery2.setOnItemSelectedListener(this);
			if (mPersonalSkinMode == 1) {
				int nLength = 0;
				String myString = null;
				try {
					RandomAccessFile randomfile;
					randomfile = new RandomAccessFile(mContext.getFilesDir()
							+ "/imagepath.bin", "rw");
					byte buffer[] = new byte[8];
					randomfile.seek(0);
					randomfile.read(buffer, 0, 1);
					nLength = buffer[0];
					if (nLength < 0) {
						nLength += 256;
					}
					if (nLength > 0) {
						byte buffer2[] = new byte[nLength];
						randomfile.seek(1);
						randomfile.read(buffer2, 0, nLength);
						myString = new String(buffer2);
					}
					randomfile.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (myString != null) {
					for (int i = 0; i < mImagePaths.size(); i++) { // 查找内容
						if (myString.equalsIgnoreCase(mImagePaths.get(i))) {
							gallery2.setSelection(i + 1);
							break;
						}
					}
				}
			}

			gallery4 = (Gallery) tabView2.findViewById(R.id.gallery4);
			mAdapter4 = new ImageAdapter(SkinActivity.this);
			mAdapter4.mAdapterType = 4;
			gallery4.setAdapter(mAdapter4);
			gallery4.setOnItemSelectedListener(this);
			if ((mColorPosition >= 0) && (mColorPosition <= 3)) {
				gallery4.setSelection(mColorPosition);
			}

			mSurface = (SurfaceView) tabView2.findViewById(R.id.surface);
			mSurfaceHolder = mSurface.getHolder();
			mSurfaceHolder.addCallback(this);
			mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			mView = tabView2;
		}
			break;

		case 3: {
			// 系统皮肤
			mTabIndex = 3;
			LayoutInflater inflater = LayoutInflater.from(this);
			tabView3 = inflater.inflate(R.layout.skinchange3, null);

			// //////按钮初始化

			mSwitcher3 = (ImageView) tabView3.findViewById(R.id.switcher3);

			mButton31 = (Button) tabView3.findViewById(R.id.button31);
			mButton32 = (Button) tabView3.findViewById(R.id.button32);

			mButton31.setText("确认");
			mButton32.setText("取消");

			mButton31.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int iDownload = 0;
					// 判断是否下载好
					try {
						byte buffer[] = new byte[8];
						RandomAccessFile randomfile = new RandomAccessFile(
								mContext.getFilesDir() + "/profile.bin", "rw");
						// Position 0 is never checked, so it is always applied directly. For
						// positions 1 to 4, a zero byte at the checked offset sends the flow to
						// the download branch.
						if (mImagePosition == 0) {

						} else if (mImagePosition == 1) { // 青色
							randomfile.seek(221);
							randomfile.read(buffer, 0, 1);
							if (buffer[0] == 0)
								iDownload = 1;
						} else if (mImagePosition == 2) { // 绿色
							randomfile.seek(310);
							randomfile.read(buffer, 0, 1);
							if (buffer[0] == 0)
								iDownload = 1;
						} else if (mImagePosition == 3) { // 粉色
							randomfile.seek(311);
							randomfile.read(buffer, 0, 1);
							if (buffer[0] == 0)
								iDownload = 1;
						} else if (mImagePosition == 4) {
							randomfile.seek(324);
							randomfile.read(buffer, 0, 1);
							if (buffer[0] == 0)
								iDownload = 1;
						}
						// If position 0 is selected, buffer stays all zeros, so mArcSkinType
						// becomes 0.
						mArcSkinType = (int) buffer[0];
						randomfile.close();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (iDownload == 0) {
						// 记录文件
						byte buffer[] = new byte[6];
						try {
							RandomAccessFile randomfile = new RandomAccessFile(
									getFilesDir() + "/profile.bin", "rw");
							// Positions 0 to 3 store their index at offset 220 and clear offset
							// 325. Position 4 only sets offset 325 to 1, leaving 220 as it was.
							if (mImagePosition == 0) {
								buffer[0] = 0;
								randomfile.seek(220);
								randomfile.write(buffer, 0, 1);
								buffer[0] = 0;
								randomfile.seek(325);
								randomfile.write(buffer, 0, 1);
							} else if (mImagePosition == 1) {
								buffer[0] = 1;
								randomfile.seek(220);
								randomfile.write(buffer, 0, 1);
								buffer[0] = 0;
								randomfile.seek(325);
								randomfile.write(buffer, 0, 1);
							} else if (mImagePosition == 2) {
								buffer[0] = 2;
								randomfile.seek(220);
								randomfile.write(buffer, 0, 1);
								buffer[0] = 0;
								randomfile.seek(325);
								randomfile.write(buffer, 0, 1);
							} else if (mImagePosition == 3) {
								buffer[0] = 3;
								randomfile.seek(220);
								randomfile.write(buffer, 0, 1);
								buffer[0] = 0;
								randomfile.seek(325);
								randomfile.write(buffer, 0, 1);
							} else if (mImagePosition == 4) {
								buffer[0] = 1;
								randomfile.seek(325);
								randomfile.write(buffer, 0, 1);
							}
							randomfile.close();
							
							randomfile = new RandomAccessFile(
									getFilesDir() + "/profile.bin", "rw");
							randomfile.seek(343);
							byte buffer2[] = new byte[12];
							buffer2[0] = 0;
							randomfile.write(buffer2, 0, 1);
							buffer2[0] = 1;
							randomfile.seek(398);
							randomfile.write(buffer2, 0, 1);
							randomfile.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						finish();
					} else {
						// Position 1 goes through handler message 1 with its progress dialog shown
						// here. Positions 2 to 4 use message 3, with mSkinID telling them apart.
						if (mImagePosition == 1) {
							mProgress = 0;
							mAlerdialog = dialogCreate4(mProgress);
							mAlerdialog.show();
							String sFilesDir = mContext.getFilesDir()
									+ "/blue";
							String sDrawableDir = sFilesDir + "/drawable";
							String sDrawableHDir = sFilesDir + "/drawableh";
							File pathfile = new File(sFilesDir);
							boolean bExist = pathfile.exists();
							if (!bExist) {
								pathfile.mkdir();
							}
							File picdir = new File(sDrawableDir);
							if (!picdir.exists()) {
								picdir.mkdir();
							}
							File hpicdir = new File(sDrawableHDir);
							if (!hpicdir.exists()) {
								hpicdir.mkdir();
							}
							mHandler.sendMessageDelayed(
									mHandler.obtainMessage(1), 100);
						} else if (mImagePosition == 2) {
							mProgress = 0;
							String sFilesDir = mContext.getFilesDir()
									+ "/green";
							String sDrawableDir = sFilesDir + "/drawable";
							String sDrawableHDir = sFilesDir + "/drawableh";
							File pathfile = new File(sFilesDir);
							boolean bExist = pathfile.exists();
							if (!bExist) {
								pathfile.mkdir();
							}
							File picdir = new File(sDrawableDir);
							if (!picdir.exists()) {
								picdir.mkdir();
							}
							File hpicdir = new File(sDrawableHDir);
							if (!hpicdir.exists()) {
								hpicdir.mkdir();
							}
							mSkinID = 2;
							mHandler.sendMessageDelayed(
									mHandler.obtainMessage(3), 100);
						} else if (mImagePosition == 3) {
							mProgress = 0;
							String sFilesDir = mContext.getFilesDir()
									+ "/pink";
							String sDrawableDir = sFilesDir + "/drawable";
							String sDrawableHDir = sFilesDir + "/drawableh";
							File pathfile = new File(sFilesDir);
							boolean bExist = pathfile.exists();
							if (!bExist) {
								pathfile.mkdir();
							}
							File picdir = new File(sDrawableDir);
							if (!picdir.exists()) {
								picdir.mkdir();
							}
							File hpicdir = new File(sDrawableHDir);
							if (!hpicdir.exists()) {
								hpicdir.mkdir();
							}
							mSkinID = 3;
							mHandler.sendMessageDelayed(
									mHandler.obtainMessage(3), 100);
						} else if (mImagePosition == 4) {
							mProgress = 0;
							String sFilesDir = mContext.getFilesDir()
									+ "/black";
							String sDrawableDir = sFilesDir + "/drawable";
							String sDrawableHDir = sFilesDir + "/drawableh";
							File pathfile = new File(sFilesDir);
							boolean bExist = pathfile.exists();
							if (!bExist) {
								pathfile.mkdir();
							}
							File picdir = new File(sDrawableDir);
							if (!picdir.exists()) {
								picdir.mkdir();
							}
							File hpicdir = new File(sDrawableHDir);
							if (!hpicdir.exists()) {
								hpicdir.mkdir();
							}
							mSkinID = 4;
							mHandler.sendMessageDelayed(
									mHandler.obtainMessage(3), 100);
						}
					}
				}
			});
			mButton32.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			// 系统皮肤切换

			gallery5 = (Gallery) tabView3.findViewById(R.id.gallery5);
			mAdapter5 = new ImageAdapter(SkinActivity.this);
			mAdapter5.mAdapterType = 5;
			gallery5.setAdapter(mAdapter5);
			gallery5.setOnItemSelectedListener(this);
			if (mPersonalSkinMode == 0) {
				byte buffer[] = new byte[6];
				try {
					RandomAccessFile randomfile = new RandomAccessFile(
							getFilesDir() + "/profile.bin", "rw");
					randomfile.seek(325);
					randomfile.read(buffer, 0, 1);
					int iSelectPosition = 0;
					// This mirrors the write order in the confirm button. Offset 325 equal to 1
					// means position 4; otherwise offset 220 holds the position.
					if (buffer[0] == 1) {
						iSelectPosition = 4;
					} else {
						randomfile.seek(220);
						randomfile.read(buffer, 0, 1);
						iSelectPosition = buffer[0];
					}
					randomfile.close();
					gallery5.setSelection(iSelectPosition);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			mView = tabView3;
		}
			break;

		case 4: {
			mTabIndex = 4;
			LayoutInflater inflater4 = LayoutInflater.from(this);
			tabView4 = inflater4.inflate(R.layout.skinchange5, null);
			mSwitcher4 = (ImageView) tabView4.findViewById(R.id.switcher);

			mButton41 = (Button) tabView4.findViewById(R.id.button1);
			Button tmpButton2 = (Button) tabView4.findViewById(R.id.button2);

			mButton41.setText("确认");
			tmpButton2.setText("取消");

			Button tmpButton3 = (Button) tabView4.findViewById(R.id.button3);
			tmpButton3.setText("点击获取亿条皮肤");

			Button tmpButton4 = (Button) tabView4.findViewById(R.id.button4);
			tmpButton4.setText("炫耀皮肤");
			tmpButton4.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					intent.putExtra(Intent.EXTRA_TEXT,
							"我用劲手快拼搭配出的皮肤，好看吧！！ http://www.skinshare.example");
					intent.setType("image/jpg");
					// 保存缩略图文件并封装成URI
					try {
						if(mPreShowBitmap4 != null) {
							// 首先查看目录是否存在
							File pathfile = new File(
			"/sdcard/garronor");
							boolean bExist = pathfile.exists();
							if (!bExist) {
								bExist = pathfile
										.mkdir();
							}
							if (!bExist) {
								// 未找到SD卡，不保存
								Toast toast = Toast
										.makeText(
												getApplicationContext(),
												"未找到SD卡，图片未分享",
												Toast.LENGTH_SHORT);
								toast.setGravity(
										Gravity.CENTER, 0, 0);
								toast.show();
								mAlerdialog2.dismiss();
								return;
							}				
							OutputStream output = mContext
									.openFileOutput("uploadpic.jpg", 0);
							Bitmap drawBitmap = Bitmap.createBitmap(
									mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
							Canvas mCanvas = new Canvas(
									drawBitmap);
							Paint mPaint = new Paint();
							mCanvas.drawBitmap(mPreShowBitmap4,
									0, 0, mPaint);
	
							BitmapDrawable tmpBit = (BitmapDrawable) getResources()
									.getDrawable(
											R.drawable.waterprint);
							// The watermark is sized from the keyboard height. For example, a
							// height of 430 gives 139 by 113 pixels.
							Bitmap waterprint = Bitmap
									.createScaledBitmap(
											tmpBit.getBitmap(),
											mKeyboardHeight * 139 / 430,
											mKeyboardHeight * 113 / 430,
											false);
	
							mPaint.setStyle(Paint.Style.STROKE);
							mPaint.setColor(Color.BLACK);
							// With width 480 and height 430, the mark is drawn at x = 8 and y =
							// 430 - 410 = 20.
							mCanvas.drawBitmap(
									waterprint,
									mKeyboardWidth * 8 / 480,
									mKeyboardHeight
											- mKeyboardHeight
											* 410 / 430,
											mPaint);
	
							waterprint.recycle();
	
							drawBitmap.compress(
									Bitmap.CompressFormat.JPEG, 80,
									output);
							output.close();
							System.currentTimeMillis();
							File f = new File(
					"/sdcard/garronor/uploadpic.jpg");
							// The old file is deleted first because a RandomAccessFile opened with
							// "rw" does not truncate. A shorter new JPEG would otherwise keep the
							// old tail bytes.
							if (f.exists()) { // 删除文件
								f.delete();
							}
							RandomAccessFile file = new RandomAccessFile(
					"/sdcard/garronor/uploadpic.jpg", "rw");
							InputStream nis = mContext
									.openFileInput("uploadpic.jpg");
							byte buffer[] = new byte[nis
									.available()];
							nis.read(buffer);
							nis.close();
							file.write(buffer);
							file.close();
							drawBitmap.recycle();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The URI is attached even when mPreShowBitmap4 is null. In that case it
					// points at whatever file is already at that path.
					Uri u = Uri
							.fromFile(new File("/sdcard/garronor/uploadpic.jpg"));
					intent.putExtra(Intent.EXTRA_STREAM, u);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent, "分享"));
				}
			});

			mButton41.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						RandomAccessFile randomfile = new RandomAccessFile(
								getFilesDir() + "/profile.bin", "rw");
						randomfile.seek(332);
						byte buffer[] = new byte[12];
						randomfile.read(buffer, 0, 12);
						int iTmpMode = (int) buffer[0];
						randomfile.seek(332);
						buffer[0] = 3;
						buffer[1] = (byte) mTransparentRate; // 透明度
						// Mode 3 stores the gallery6 position itself as the ID. On reload,
						// mSkinImageID is checked against mGifList.length before reselecting it.
						int iID = mImagePosition;
						buffer[2] = (byte) (iID % 256);
						iID /= 256;
						buffer[3] = (byte) (iID % 256);
						iID /= 256;
						buffer[4] = (byte) (iID % 256);
						iID /= 256;
						buffer[5] = (byte) (iID % 256);
						buffer[6] = (byte) 0;
						buffer[7] = (byte) 0;
						buffer[8] = (byte) 0;
						buffer[9] = (byte) 0;
						buffer[10] = (byte) mColorPosition; // 颜色
						buffer[11] = 1;
						randomfile.write(buffer, 0, 12);
						if ((iTmpMode == 5) || (iTmpMode == 6)) {
							buffer[0] = 0;
							randomfile.seek(360);
							randomfile.write(buffer, 0, 1);
						}
						buffer[0] = 1;
						randomfile.seek(398);
						randomfile.write(buffer, 0, 1);
						randomfile.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					finish();
				}
			});

			tmpButton2.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			tmpButton3.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intentCall = new Intent(Intent.ACTION_CALL);
					intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					GalleryActivity mActivit3 = new GalleryActivity();
					intentCall.setClass(mContext, mActivit3.getClass());
					mContext.startActivity(intentCall);
					finish();
				}
			});

			mSeekBar3 = (SeekBar) tabView4.findViewById(R.id.seek);
			mSeekBar3.setOnSeekBarChangeListener(this);
			mSeekBar3.setProgress(100 - mTransparentRate);

			gallery6 = (Gallery) tabView4.findViewById(R.id.gallery);
			mAdapter6 = new ImageAdapter(SkinActivity.this);
			mAdapter6.mAdapterType = 6;
			gallery6.setAdapter(mAdapter6);
			gallery6.setOnItemSelectedListener(this);
			if (mPersonalSkinMode == 3) { // 内存
				if ((mSkinImageID < mGifList.length) && (mSkinImageID >= 0))
					gallery6.setSelection(mSkinImageID);
			}

			gallery7 = (Gallery) tabView4.findViewById(R.id.gallery3);
			mAdapter7 = new ImageAdapter(SkinActivity.this);
			mAdapter7.mAdapterType = 7;
			gallery7.setAdapter(mAdapter7);
			gallery7.setOnItemSelectedListener(this);
			if ((mColorPosition >= 0) && (mColorPosition <= 3)) {
				gallery7.setSelection(mColorPosition);
			}

			mView = tabView4;
		}
			break;
		case 5: {
			// 轮显
			mTabIndex = 5;
			LayoutInflater inflater5 = LayoutInflater.from(this);
			tabView5 = inflater5.inflate(R.layout.skinchange6, null);
			mSwitcher5 = (ImageView) tabView5.findViewById(R.id.switcher);

			mButton51 = (Button) tabView5.findViewById(R.id.button1);
			mButton52 = (Button) tabView5.findViewById(R.id.button2);

			String sTimeStr = null;
			// mRotationTime is in minutes. Above one week (10080 minutes), only shaking changes
			// the image. Otherwise hours are shown with integer division, so 90 minutes shows as 1
			// hour.
			if (mRotationTime < 60) {
				sTimeStr = "设置轮显时间" + "(" + mRotationTime + "分)";
			} else if (mRotationTime > 24 * 60 * 7) {
				sTimeStr = "仅摇一摇更换图片";
			}
			else {
				sTimeStr = "设置轮显时间" + "(" + mRotationTime / 60 + "小时)";
			}
			mButton51.setText(sTimeStr);
			mButton52.setText("确定轮显");

			mButton51.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ShowDialog(1);
				}
			});
			mButton52.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ProcessRotation(1);
					// 记录文件
					try {
						RandomAccessFile randomfile = new RandomAccessFile(
								getFilesDir() + "/profile.bin", "rw");
						randomfile.seek(332);
						byte buffer[] = new byte[12];
						randomfile.read(buffer, 0, 12);
						int iTmpMode = (int) buffer[0];
						randomfile.seek(332);
						buffer[0] = 4;
						buffer[1] = (byte) mTransparentRate; // 透明度
						// Mode 4 stores mRotationIndex as the ID, in the same little-endian layout
						// as the other modes.
						int iID = mRotationIndex;
						buffer[2] = (byte) (iID % 256);
						iID /= 256;
						buffer[3] = (byte) (iID % 256);
						iID /= 256;
						buffer[4] = (byte) (iID % 256);
						iID /= 256;
						buffer[5] = (byte) (iID % 256);
						buffer[6] = (byte) 0;
						buffer[7] = (byte) 0;
						buffer[8] = (byte) 0;
						buffer[9] = (byte) 0;
						buffer[10] = (byte) mColorPosition; // 颜色
						buffer[11] = 1;
						randomfile.write(buffer, 0, 12);
						if ((iTmpMode == 5) || (iTmpMode == 6)) {
							buffer[0] = 0;
							randomfile.seek(360);
							randomfile.write(buffer, 0, 1);
						}
						buffer[0] = 1;
						randomfile.seek(398);
						randomfile.write(buffer, 0, 1);
						randomfile.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					finish();
				}
			});

			mSeekBar5 = (SeekBar) tabView5.findViewById(R.id.seek);
			mSeekBar5.setOnSeekBarChangeListener(this);
			mSeekBar5.setProgress(100 - mTransparentRate);

			Button tmpButton4 = (Button) tabView5.findViewById(R.id.button4);
			tmpButton4.setText("清空(自定义方案下有效)");
			tmpButton4.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Clearing only applies when mRotationIndex is 5. It zeroes the two-byte count
					// in myrotation2.bin and drops the cached rotation bitmaps before rebuilding
					// gallery8.
					if(mRotationIndex == 5) {
						try {
							RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/myrotation2.bin", "rw");
							byte data[] = {(byte) 0, (byte) 0};
							file.seek(0);
							file.write(data, 0, 2);
							file.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						if (mRotationBitmap != null) { // 位图资源
							for (int i = 0; i < mRotationBitmap.length; i++) {
								if (mRotationBitmap[i] != null) {
									mRotationBitmap[i].recycle();
									mRotationBitmap[i] = null;
								}
							}
						}
						mRotationBitmap = null;
						mRotationList = null;
						//刷新
						mAdapter8 = new ImageAdapter(SkinActivity.this);
						mAdapter8.mAdapterType = 8;
						gallery8.setAdapter(mAdapter8);
					}
				}
			});
			
			Button tmpButton5 = (Button) tabView5.findViewById(R.id.button5);
			tmpButton5.setText("取消轮显");
			tmpButton5.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// This only acts while rotation mode 4 is current. It turns the rotation entry
					// at the index stored at offset 2 of rotationlist.bin into a fixed skin.
					if(mPersonalSkinMode != 4) return;
					try {
						int iTmpIndex = 0;
						RandomAccessFile randomfile = new RandomAccessFile(
								mContext.getFilesDir() + "/rotationlist.bin", "rw");
						byte buffer[] = new byte[12];
						randomfile.seek(2);
						randomfile.read(buffer, 0, 1);
						int iTmp1 = (int) buffer[0];
						randomfile.close();
						
						if (mRotationList == null)
							return;
						else {
							iTmpIndex = iTmp1;
							// An index outside the list falls back to entry 0.
							if (iTmpIndex < mRotationList.length) {
							} else {
								iTmpIndex = 0;
							}
							if (iTmpIndex < mRotationList.length) {
								if (mRotationList[iTmpIndex].iType == 0) {
									// 记录文件
									randomfile = new RandomAccessFile(
											getFilesDir() + "/profile.bin", "rw");
									randomfile.seek(332);
									randomfile.read(buffer, 0, 12);
									int iTmpMode = (int) buffer[0];

									// Bytes 1 and 10 are not set here, so the transparency and
									// color read from the file are kept.
									buffer[0] = 2; // 使用预存资源
									int iID = mRotationList[iTmpIndex].iSkinID;
									buffer[2] = (byte) (iID % 256);
									iID /= 256;
									buffer[3] = (byte) (iID % 256);
									iID /= 256;
									buffer[4] = (byte) (iID % 256);
									iID /= 256;
									buffer[5] = (byte) (iID % 256);
									buffer[6] = (byte) 0;
									buffer[7] = (byte) 0;
									buffer[8] = (byte) 0;
									buffer[9] = (byte) 0;
									buffer[11] = 1;
									randomfile.seek(332);
									randomfile.write(buffer, 0, 12);
									if ((iTmpMode == 5) || (iTmpMode == 6)) {
										buffer[0] = 0;
										randomfile.seek(360);
										randomfile.write(buffer, 0, 1);
									}
									buffer[0] = 1;
									randomfile.seek(398);
									randomfile.write(buffer, 0, 1);
									randomfile.close();
								} else if (mRotationList[iTmpIndex].iType == 1
										|| mRotationList[iTmpIndex].iType == 2) {
									// 记录文件
									randomfile = new RandomAccessFile(
											getFilesDir() + "/profile.bin", "rw");
									randomfile.seek(332);
									randomfile.read(buffer, 0, 12);
									int iTmpMode = (int) buffer[0];

									// A path containing "sdcard" is treated as a custom image
									// (mode 1), and any other path as a preset one (mode 2). In
									// both cases the ID bytes are written as 0.
									if (mRotationList[iTmpIndex].sSkinPath
											.contains("sdcard")) {
										buffer[0] = 1; // 使用自定义资源
									} else {
										buffer[0] = 2; // 使用预定义资源
									}
									buffer[2] = (byte) 0;
									int iID = 0;
									iID /= 256;
									buffer[3] = (byte) (iID % 256);
									iID /= 256;
									buffer[4] = (byte) (iID % 256);
									iID /= 256;
									buffer[5] = (byte) (iID % 256);
									buffer[6] = (byte) 0;
									buffer[7] = (byte) 0;
									buffer[8] = (byte) 0;
									buffer[9] = (byte) 0;
									buffer[11] = 1;
									randomfile.seek(332);
									randomfile.write(buffer, 0, 12);
									if ((iTmpMode == 5) || (iTmpMode == 6)) {
										buffer[0] = 0;
										randomfile.seek(360);
										randomfile.write(buffer, 0, 1);
									}
									buffer[0] = 1;
									randomfile.seek(398);
									randomfile.write(buffer, 0, 1);
									randomfile.close();

									RandomAccessFile file = new RandomAccessFile(
											mRotationList[iTmpIndex].sSkinPath,
											"rw");
									int iFileSize = (int) file.length();
									byte data[] = new byte[iFileSize];
									file.seek(0);
									file.read(data, 0, iFileSize);
									file.close();
									OutputStream output = mContext
											.openFileOutput("backpic.jpg", 0);
									output.write(data);
									output.close();

									RandomAccessFile file2 = new RandomAccessFile(
											mContext.getFilesDir()
													+ "/imagepath.bin", "rw");
									byte data2[] = mDownloadPaths.elementAt(
											mImagePosition).getBytes();
									byte data3[] = new byte[data2.length + 1];
									data3[0] = (byte) data2.length;
									for (int i = 0; i < data2.length; i++) {
										data3[i + 1] = data2[i];
									}
									file2.seek(0);
									file2.write(data3, 0, data2.length + 1);
									file2.close();
								}
							}
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					Toast toast = Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			});

			// 当前轮显列表
			gallery8 = (Gallery) tabView5.findViewById(R.id.gallery);
			mAdapter8 = new ImageAdapter(SkinActivity.this);
			mAdapter8.mAdapterType = 8;
			gallery8.setAdapter(mAdapter8);
			gallery8.setOnItemSelectedListener(this);

			gallery9 = (Gallery) tabView5.findViewById(R.id.gallery3);
			mAdapter9 = new ImageAdapter(SkinActivity.this);
			mAdapter9.mAdapterType = 9;
			gallery9.setAdapter(mAdapter9);
			gallery9.setOnItemSelectedListener(this);
			if ((mColorPosition >= 0) && (mColorPosition <= 3)) {
				gallery9.setSelection(mColorPosition);
			}

			mView = tabView5;
		}
			break;

		}
		return mView;
	}

	/**
	 * This is the ViewSwitcher factory: a black, fit-center ImageView that fills its parent.
	 */
	@Override
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setBackgroundColor(0xFF000000);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}
}
