package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

public class GalleryActivity3
	extends Activity
	implements
		AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener
{
	Context mContext = null;
	
	//透明度
	int mTransparentRate2 = 50;
	int mTransparentRate = 50;
	int mContrastRate = 50;
	Bitmap mBitmapKeyboard = null;
	int mColorPosition = 0;
	BitmapDrawable mGrayDraw = null;
	
    Vector<String> mDownloadPaths = null;
    Gallery gallery = null;
    Gallery gallery2 = null;
    SeekBar mSeekBar = null;
    SeekBar mSeekBar2 = null;
    
    //图片列表
    ImageView[] mImageList = null;
    int[] mImageGrayList = null;
    
    Button mButton1 = null;
    
    //动图列表
    GIF_STRUCT[] mGifList = null;
    int[] mOrderList = null;
    
    ImageView mFullView = null;
    //磨砂
    int mVague = 0;
    ImageView mVagueView = null;
    int mVaguePosition = 0;
    
    File tempFile = null;								//裁剪输出的临时文件
    ImageAdapter mAdapter1 = null;
    int mImagePosition = 0;
    int mInFull = 0;
    int mSkinDownloadMode = 0;
    AlertDialog mAlerdialog2 = null;
    int mCircleIndex = 0;
    Bitmap[][] mArrBitmap = null;
    int[][] mArrRefresh = null;
    int mPicWareID = 0;
	 
    final Handler mHandler = new LongPressHandler();

    /**
     * Rebuilds the whole thumbnail screen and rewires every listener on each call. It also
     * restores the gallery to mImagePosition.
     */
    void ShowImageThumbtail()
    {
    	mInFull = 0;
    	setContentView(R.layout.skinchange8);
    	mButton1 = (Button)findViewById(R.id.button1);
    	Button mButton2 = (Button)findViewById(R.id.button2);
    	mButton1.setText("\u5f00\u542f");
    	mButton2.setText("\u8fd4\u56de");
    	mButton1.setOnClickListener(new View.OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			// With frosting active, the work runs as message 19 after 100 ms, after the dialog
    			// has been shown.
    			if (mVague == 0)
    			{
    				try
    				{
    					mImagePosition = gallery.getSelectedItemPosition();
    					//下载图片
    					if (mImagePosition < mDownloadPaths.size())
    					{
    						try
    						{
    							// Only 2 bytes are written at 360 for a downloaded image, so the
    							// contrast byte at 362 keeps whatever was there before.
    							RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
    							file.seek(360L);
    							byte[] buf = new byte[8];
    							buf[0] = 0;
    							buf[1] = (byte)mTransparentRate;
    							file.write(buf, 0, 2);
    							file.seek(332L);
    							buf = new byte[12];
    							// The 12-byte record at 332 is type 5, then the second
    							// transparency, the ID, four zero bytes, the colour index and a
    							// trailing 1.
    							buf[0] = 5;
    							buf[1] = (byte)mTransparentRate2;
    							int iID = 0;
    							buf[2] = (byte)0;
    							iID /= 256;
    							buf[3] = (byte)0;
    							iID /= 256;
    							buf[4] = (byte)0;
    							int i = iID / 256;
    							buf[5] = (byte)0;
    							buf[6] = 0;
    							buf[7] = 0;
    							buf[8] = 0;
    							buf[9] = 0;
    							buf[10] = (byte)mColorPosition;
    							buf[11] = 1;
    							file.write(buf, 0, 12);
    							// buf is reused here. Only its first byte, 1, goes to offset 398,
    							// and it is written after the record at 332.
    							buf[0] = 1;
    							file.seek(398L);
    							file.write(buf, 0, 1);
    							file.close();
    							
    							//复制图片为背景图
    							RandomAccessFile file1 = new RandomAccessFile(mDownloadPaths.get(mImagePosition), "rw");
    							int iFileSize = (int)file1.length();
    							byte[] data = new byte[iFileSize];
    							file1.seek(0L);
    							file1.read(data, 0, iFileSize);
    							file1.close();
    							// Mode 0 is MODE_PRIVATE, which replaces any existing file.
    							OutputStream os = mContext.openFileOutput("backpic.jpg", 0);
    							os.write(data);
    							os.close();
    							
    							//保存图片路径:长度字节+路径
    							RandomAccessFile file2 = new RandomAccessFile(mContext.getFilesDir() + "/imagepath.bin", "rw");
    							String sPath = mDownloadPaths.get(mImagePosition);
    							byte[] pathbuf = sPath.getBytes();
    							byte[] writebuf = new byte[pathbuf.length + 1];
    							writebuf[0] = (byte)pathbuf.length;
    							for (int n = 0; n < pathbuf.length; n++)
    							{
    								writebuf[n + 1] = pathbuf[n];
    							}
    							file2.seek(0L);
    							file2.write(writebuf, 0, pathbuf.length + 1);
    							file2.close();
    						}
    						catch (IOException e)
    						{
    							e.printStackTrace();
    						}
    					}
    					//默认图片
    					else
    					{
    						RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
    						file.seek(360L);
    						byte[] buf = new byte[8];
    						// Positions past the downloaded files index mOrderList. With 3
    						// downloads, position 5 reads mOrderList[2]. The value is stored plus
    						// one because 0 at offset 360 marks a downloaded image.
    						buf[0] = (byte)(mOrderList[mImagePosition - mDownloadPaths.size()] + 1);
    						buf[1] = (byte)mTransparentRate;
    						// Contrast is stored as an offset from 50, so 70 is written as 20.
    						buf[2] = (byte)(mContrastRate - 50);
    						file.write(buf, 0, 3);
    						file.seek(332L);
    						buf = new byte[12];
    						buf[0] = 5;
    						buf[1] = (byte)mTransparentRate2;
    						// Built-in skins store their ID as 4 little-endian bytes at 2..5. For
    						// example, ID 300 gives 44, 1, 0, 0.
    						int iID = mOrderList[mImagePosition - mDownloadPaths.size()] + 1;
    						buf[2] = (byte)(iID % 256);
    						iID /= 256;
    						buf[3] = (byte)(iID % 256);
    						iID /= 256;
    						buf[4] = (byte)(iID % 256);
    						buf[5] = (byte)(iID / 256 % 256);
    						buf[6] = 0;
    						buf[7] = 0;
    						buf[8] = 0;
    						buf[9] = 0;
    						buf[10] = (byte)mColorPosition;
    						buf[11] = 1;
    						file.write(buf, 0, 12);
    						buf[0] = 1;
    						file.seek(398L);
    						file.write(buf, 0, 1);
    						file.close();
    					}
    				}
    				catch (IOException e)
    				{
    					e.printStackTrace();
    				}
    				mPicWareID = 0;
    				// The activity closes only when CheckSkinAd returns 1.
    				if (CheckSkinAd() == 1)
    				{
    					finish();
    				}
    			}
    			else
    			{
    				mAlerdialog2 = new AlertDialog.Builder(GalleryActivity3.this)
    					.setTitle("\u6b63\u5728\u751f\u6210\u76ae\u80a4").create();
    				mAlerdialog2.show();
    				mHandler.sendMessageDelayed(mHandler.obtainMessage(19), 100L);
    			}
    		}
    	});
    	mButton2.setOnClickListener(new View.OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			finish();
    		}
    	});
    	Button mButton4 = (Button)findViewById(R.id.button4);
    	mButton4.setText("\u4ebf\u6761\u76ae\u80a4");
    	mButton4.setOnClickListener(new View.OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			finish();
    			Intent callIntent = new Intent("android.intent.action.CALL");
    			// 268435456 is FLAG_ACTIVITY_NEW_TASK.
    			callIntent.setFlags(268435456);
    			GalleryActivity mActivity3 = new GalleryActivity();
    			callIntent.putExtra("type", "fullscreen");
    			callIntent.setClass(mContext, mActivity3.getClass());
    			mContext.startActivity(callIntent);
    		}
    	});
    	Button mButton5 = (Button)findViewById(R.id.button5);
    	mButton5.setText("\u6447\u4e00\u6447\u8f6e\u663e");
    	mButton5.setOnClickListener(new View.OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			ShowListDialog(0);
    		}
    	});
    	Button mButton6 = (Button)findViewById(R.id.button6);
    	mButton6.setText("\u8bbe\u4e3a\u58c1\u7eb8");
    	mButton6.setOnClickListener(new View.OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			// Setting the wallpaper goes ahead only when ShowSkinAd returns 1.
    			int iRes = ShowSkinAd();
    			if (iRes == 1)
    			{
    				mImagePosition = gallery.getSelectedItemPosition();
    				//多帧动图不能设为壁纸
    				int iPop = 0;
    				// The first two conditions keep the mOrderList and mGifList lookups in range.
    				// Only multi-frame GIFs are refused.
    				if (mImagePosition >= mDownloadPaths.size()
    					&& mImagePosition < mDownloadPaths.size() + mOrderList.length
    					&& mGifList[mOrderList[mImagePosition - mDownloadPaths.size()]].nFrameNum > 1)
    				{
    					iPop = 1;
    				}
    				if (iPop == 1)
    				{
    					Toast toast = Toast.makeText(getApplicationContext(),
    						"\u6682\u4e0d\u652f\u6301\u5c06gif\u56fe\u8bbe\u4e3a\u58c1\u7eb8", 0);
    					// 17 is Gravity.CENTER, and duration 0 is LENGTH_SHORT.
    					toast.setGravity(17, 0, 0);
    					toast.show();
    				}
    				else
    				{
    					mSkinDownloadMode = 1;
    					mAlerdialog2 = dialogCreate6();
    					mAlerdialog2.show();
    					// Message 12 runs with mSkinDownloadMode set to 1, after the dialog is
    					// shown.
    					mHandler.sendMessageDelayed(mHandler.obtainMessage(12), 100L);
    				}
    			}
    		}
    	});
    	Button mButton7 = (Button)findViewById(R.id.button7);
    	mButton7.setText("\u78e8\u7802\u6ee4\u955c");
    	mButton7.setOnClickListener(new View.OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			if (mVague == 0)
    			{
    				mAlerdialog2 = new AlertDialog.Builder(GalleryActivity3.this)
    					.setTitle("\u6b63\u5728\u5c06\u56fe\u7247\u8fdb\u884c\u78e8\u7802\u5904\u7406").create();
    				mAlerdialog2.show();
    				mHandler.sendMessageDelayed(mHandler.obtainMessage(15), 100L);
    			}
    			else
    			{
    				//取消磨砂
    				((Button)findViewById(R.id.button7)).setText("\u78e8\u7802\u6ee4\u955c");
    				mVague = 0;
    				// The frosted view is taken from the current selection, and it replaces the
    				// tracked view at mVaguePosition before that entry is reset.
    				mVagueView = (ImageView)gallery.getSelectedView();
    				mImageList[mVaguePosition] = mVagueView;
    				mVagueView.setImageDrawable(mGrayDraw);
    				mImageGrayList[mVaguePosition] = 1;
    				mArrBitmap[mVaguePosition][0].recycle();
    				mArrBitmap[mVaguePosition][0] = null;
    				SetPosImage(mVaguePosition);
    			}
    		}
    	});
    	Button mButton8 = (Button)findViewById(R.id.button8);
    	mButton8.setText("\u81ea\u5b9a\u4e49");
    	mButton8.setOnClickListener(new View.OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			tempFile = new File("/sdcard/garronor/tempskin.jpg");
    			new DisplayMetrics();
    			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
    			int screenWidth = dm.widthPixels;
    			int screenHeight = dm.heightPixels;
    			int iTmpHeight = screenHeight;
    			int iTmpWidth = screenWidth;
    			//按屏幕比例选取并裁剪图片
    			Intent intent = new Intent("android.intent.action.GET_CONTENT");
    			intent.setType("image/*");
    			intent.putExtra("crop", "true");
    			intent.putExtra("aspectX", iTmpWidth);
    			intent.putExtra("aspectY", iTmpHeight);
    			intent.putExtra("output", Uri.fromFile(tempFile));
    			intent.putExtra("outputFormat", "JPEG");
    			intent.putExtra("noFaceDetection", true);
    			startActivityForResult(intent, 1);
    		}
    	});
    	Button mButton9 = (Button)findViewById(R.id.button9);
    	mButton9.setText("\u53d6\u6d88\u900f\u660e");
    	mButton9.setOnClickListener(new View.OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			try
    			{
    				RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
    				file.seek(332L);
    				byte[] buf = new byte[12];
    				file.read(buf, 0, 12);
    				// Transparency is turned off only for record types 5 and 6. Only byte 0 is
    				// cleared, and the other 11 bytes are written back unchanged.
    				if (buf[0] == 5 || buf[0] == 6)
    				{
    					buf[0] = 0;
    					file.seek(332L);
    					file.write(buf, 0, 12);
    					buf[0] = 1;
    					file.seek(398L);
    					file.write(buf, 0, 1);
    					Toast toast = Toast.makeText(getApplicationContext(),
    						"\u60a8\u5df2\u5173\u95ed\u5168\u5c4f\u900f\u660e\uff0c\u6309\u5f00\u542f\u91cd\u65b0\u6253\u5f00",
    						0);
    					toast.setGravity(17, 0, 0);
    					toast.show();
    				}
    				file.close();
    			}
    			catch (IOException e)
    			{
    				e.printStackTrace();
    			}
    		}
    	});
    	gallery = (Gallery)findViewById(R.id.gallery);
    	mAdapter1 = null;
    	mAdapter1 = new ImageAdapter(this);
    	mAdapter1.mAdapterType = 1;
    	gallery.setAdapter(mAdapter1);
    	gallery.setAnimation(null);
    	gallery.setSelection(mImagePosition);
    	mSeekBar = (SeekBar)findViewById(R.id.seek);
    	mSeekBar.setOnSeekBarChangeListener(this);
    	// The seek bars show the inverse of the stored rate, so a rate of 30 appears as progress
    	// 70.
    	mSeekBar.setProgress(100 - mTransparentRate);
    	mSeekBar2 = (SeekBar)findViewById(R.id.seek2);
    	mSeekBar2.setOnSeekBarChangeListener(this);
    	mSeekBar2.setProgress(100 - mTransparentRate2);
    	mCircleIndex = 0;
    	gallery2 = (Gallery)findViewById(R.id.gallery2);
    	ImageAdapter mAdapter2 = new ImageAdapter(this);
    	mAdapter2.mAdapterType = 2;
    	gallery2.setAdapter(mAdapter2);
    	gallery2.setAnimation(null);
    	gallery2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	{
    		@Override
    		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    		{
    			//设置颜色,标记已有图片需要刷新
    			mColorPosition = position + 1;
    			if (mBitmapKeyboard != null)
    			{
    				mBitmapKeyboard.recycle();
    			}
    			mBitmapKeyboard = null;
    			mImagePosition = gallery.getSelectedItemPosition();
    			// A colour change marks every loaded bitmap for refresh, while unloaded slots stay
    			// null.
    			for (int i = 0; i < mArrBitmap.length; i++)
    			{
    				for (int j = 0; j < mArrBitmap[i].length; j++)
    				{
    					if (mArrBitmap[i][j] != null)
    					{
    						mArrRefresh[i][j] = 1;
    					}
    				}
    			}
    		}

    		@Override
    		public void onNothingSelected(AdapterView<?> parent) {}
    	});
    	gallery2.setSelection(mColorPosition - 1);
    	gallery.setOnTouchListener(new View.OnTouchListener()
    	{
    		@Override
    		public boolean onTouch(View v, MotionEvent event)
    		{
    			// Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. Each touch restarts the one-second
    			// timer for message 10. Returning false lets the gallery still scroll.
    			if (event.getAction() == 0 || event.getAction() == 2)
    			{
    				// Removing first keeps at most one message 10 pending.
    				mHandler.removeMessages(10);
    				mHandler.sendMessageDelayed(mHandler.obtainMessage(10), 1000L);
    			}
    			return false;
    		}
    	});
    	gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	{
    		@Override
    		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    		{
    			mImagePosition = position;
    			// Moving away from a frosted image restores the gray placeholder, recycles the
    			// frosted bitmap and reloads the normal one. While mVague is 1,
    			// mArrBitmap[mVaguePosition][0] must be non-null.
    			if (mVague == 1)
    			{
    				mVague = 0;
    				((Button)findViewById(R.id.button7)).setText("\u78e8\u7802\u6ee4\u955c");
    				mVagueView.setImageDrawable(mGrayDraw);
    				mImageGrayList[mVaguePosition] = 1;
    				mArrBitmap[mVaguePosition][0].recycle();
    				mArrBitmap[mVaguePosition][0] = null;
    				SetPosImage(mVaguePosition);
    			}
    			mHandler.removeMessages(10);
    			mHandler.sendMessageDelayed(mHandler.obtainMessage(10), 1000L);
    			//远离当前位置的图片设为灰色并释放位图
    			int i;
    			// Only thumbnails within 3 of the selection keep their bitmaps. At position 10,
    			// items 7..13 stay loaded. The others get the gray placeholder and their bitmaps
    			// are recycled and nulled.
    			for (i = 0; i < position - 3; i++)
    			{
    				if (mImageList[i] != null && mImageGrayList[i] == 0)
    				{
    					mImageList[i].setImageDrawable(mGrayDraw);
    					mImageGrayList[i] = 1;
    				}
    				for (int j = 0; j < mArrBitmap[i].length; j++)
    				{
    					if (mArrBitmap[i][j] != null)
    					{
    						mArrBitmap[i][j].recycle();
    						mArrBitmap[i][j] = null;
    					}
    				}
    			}
    			// mArrBitmap is indexed with mImageList's bounds, so both arrays must have the
    			// same length.
    			for (i = position + 4; i < mImageList.length; i++)
    			{
    				if (mImageList[i] != null && mImageGrayList[i] == 0)
    				{
    					mImageList[i].setImageDrawable(mGrayDraw);
    					mImageGrayList[i] = 1;
    				}
    				for (int j = 0; j < mArrBitmap[i].length; j++)
    				{
    					if (mArrBitmap[i][j] != null)
    					{
    						mArrBitmap[i][j].recycle();
    						mArrBitmap[i][j] = null;
    					}
    				}
    			}
    		}

    		@Override
    		public void onNothingSelected(AdapterView<?> parent)
    		{
    			mHandler.removeMessages(10);
    			mHandler.sendMessageDelayed(mHandler.obtainMessage(10), 1000L);
    		}
    	});
    	// Downloaded images wait 1000 ms. Built-in GIFs wait their current frame delay times 10,
    	// since GIF delays are in hundredths of a second, so 8 becomes 80 ms.
    	if (mImagePosition < mDownloadPaths.size())
    	{
    		mHandler.removeMessages(10);
    		mHandler.sendMessageDelayed(mHandler.obtainMessage(10), 1000L);
    	}
    	else
    	{
    		mHandler.removeMessages(10);
    		mHandler.sendMessageDelayed(mHandler.obtainMessage(10),
    			mGifList[mOrderList[mImagePosition - mDownloadPaths.size()]].nDelayList[mCircleIndex] * 10);
    	}
    }

    public AlertDialog dialogCreate6()
    {
    	return new AlertDialog.Builder(this).setTitle("\u6b63\u5728\u8bbe\u7f6e\u58c1\u7eb8").create();
    }

    void ShowImageDetail()
    {
    	// Nothing happens unless the selected view has a drawable.
    	ImageView tmpView = (ImageView)gallery.getSelectedView();
    	if (tmpView != null)
    	{
    		BitmapDrawable tmpDraw = (BitmapDrawable)tmpView.getDrawable();
    		if (tmpDraw != null)
    		{
    			//全屏显示,点击返回缩略图
    			mInFull = 1;
    			mImagePosition = gallery.getSelectedItemPosition();
    			mFullView = new ImageView(this);
    			mFullView.setOnClickListener(new View.OnClickListener()
    			{
    				@Override
    				public void onClick(View v)
    				{
    					ShowImageThumbtail();
    				}
    			});
    			setContentView(mFullView);
    			mFullView.setImageDrawable(tmpDraw);
    		}
    	}
    }
}
