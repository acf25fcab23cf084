package com.garronor.jsinputmethod;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Skin chooser activity with four tabs. It also loads the saved skin settings and lists downloaded
 * and local images.
 */
public class SkinActivity extends TabActivity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory,
										SeekBar.OnSeekBarChangeListener, TabHost.TabContentFactory, SurfaceHolder.Callback
{
	Context		mContext;
	int			mKeyboardType = 0;
	int			mKeyboardHeight = 0;
	int			mKeyboardWidth = 0;
	int			mTotalHeight = 0;
	GIF_STRUCT []	mGifList = null;
	
	private Integer[] mThumbIds;
	Bitmap []	mThumbBitmap;
	Vector<String>	mDownloadPaths;
	
	private Integer[] mOrdSkinId;
	Bitmap []	mOrdSkinBitmap;
	Bitmap []   mMovieSkinBitmap;
	Bitmap []   mRotationBitmap;
	Bitmap		mPreShowBitmap;
	int 		mRotationIndex;
	Vector<String>	mImagePaths;
	Vector<Bitmap>	mImagePathBitmap;
	
	int			mTransparentRate;
	int			mTabIndex;
	private Gallery gallery;
	private Gallery gallery3;
	private Gallery gallery8;
	final Handler mHandler;
	ImageView   mSwitcher;
	SeekBar		mSeekBar;
	int			mSkinImageID;
	int			mPersonalSkinMode;
	int         mDirectToMyRotation;
	ROTATION_STRUCT	[]mRotationList;
	int                	mRotationTime;
    ImageAdapter        mAdapter8;
    Button              mButton1;
    View 				tabView1;
    int					mVague;
    int                 mImagePosition;
    int					mColorPosition;
    Bitmap				mBitmapKeyboard;

	/**
	 * Rebuilds the keyboard preview over the image selected in the first gallery. Type 0 adds the
	 * blur and white overlay, type 1 uses the image as is, and any other value does nothing.
	 */
	void ProcessVague(int iType)
	{
		if(iType == 0)
		{
			mHandler.removeMessages(10);
			
			// The space left below the other controls can only lower mKeyboardHeight, never raise
			// it. mButton1's height is subtracted twice.
			int	iTmpHeight = tabView1.getHeight() - gallery.getHeight() - gallery3.getHeight() - mButton1.getHeight() - mButton1.getHeight() - mSeekBar.getHeight();
			if(iTmpHeight < mKeyboardHeight)
				mKeyboardHeight = iTmpHeight;
			
			mTabIndex = 1;
			Bitmap    tmpBit2, wallBit;
            tmpBit2 = null;
            
            int position = gallery.getSelectedItemPosition();
            // Positions below the download count address downloaded files. Later positions index
            // mThumbIds, offset by that count.
            if(position < mDownloadPaths.size())
            {
            	tmpBit2 = BitmapFactory.decodeFile(mDownloadPaths.elementAt(position));
            }
            else
            {
    	        String idUrl;
    	        // The id is padded to four digits, for example 6 becomes "0006" and 41 becomes
    	        // "0041".
    	        if(mThumbIds[position - mDownloadPaths.size()] < 10)
    	        	idUrl = "000" + mThumbIds[position - mDownloadPaths.size()];
    	        else
    	        	idUrl = "00" + mThumbIds[position - mDownloadPaths.size()];
    	        try
    	        {
    	        	InputStream is = getAssets().open("tran_" + idUrl + ".jpg");
    	        	int size = is.available();
                    byte[] readbuf = new byte[size];
                    is.read(readbuf);
                    is.close();
                    tmpBit2 = BitmapFactory.decodeByteArray(readbuf, 0, size);
    	        }
    	        catch(IOException e)
    	        {
    	        	e.printStackTrace();
    	        }
            }
	        if(tmpBit2 != null)
	        {
			wallBit = tmpBit2;
			int iWidth = wallBit.getWidth();
			int iHeight = wallBit.getHeight();
			int [] srcPixel = new int[wallBit.getWidth() * wallBit.getHeight()];
			wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			// The source bitmap can be recycled here because its pixels were already copied into
			// srcPixel.
			wallBit.recycle();
	
			int []	dstPixel = new int[iWidth * iHeight];
			jniVagueBitmap(srcPixel, iWidth, iHeight, dstPixel);
			srcPixel = null;
			
			Bitmap dstBitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
			dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			dstPixel = null;
			
			Canvas canvas = new Canvas(dstBitmap);
			
			// translucent white overlay on the blurred image
			Paint mPaint = new Paint();
			mPaint.setColor(0x44FFFFFF);
			mPaint.setStyle(Paint.Style.FILL);
			canvas.drawRect(0, 0, iWidth, iHeight, mPaint);	        	
			
			Button mButton7 = (Button)findViewById(R.id.button7);
	        mButton7.setText("取消磨砂滤镜");
	        
	        // mVague is set only when an image was decoded and processed.
	        mVague = 1;
	        tmpBit2 = dstBitmap;
	        }
            mImagePosition = position;
			
        	// The keyboard layer is drawn once and then reused for every later preview.
        	if(mBitmapKeyboard == null)
        	{
        		mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
    			Canvas mCanvas = new Canvas(mBitmapKeyboard);
    			DrawKeyboard(mCanvas);
        	}

			Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);

			Paint mPaint = new Paint();
			if(tmpBit2 != null)
			{
				Bitmap    mTmpBoard = Bitmap.createScaledBitmap(tmpBit2, mKeyboardWidth, mKeyboardHeight, false);
				mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
				// Only the scaled copy is drawn, so the decoded image can be recycled.
				tmpBit2.recycle();
			}
			// The rate is kept within 20..99 when loaded, so the alpha stays at most 255. For
			// example, 60 gives 60*256/100 = 153, and 99 gives 253.
			mPaint.setAlpha(mTransparentRate * 256 / 100);	
			mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);
			
			BitmapDrawable 		tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
	        mSwitcher.setImageDrawable(tmpBit);
			
			// The previous preview is recycled only after the new drawable is set, so the switcher
			// never holds a recycled bitmap.
			if(mPreShowBitmap != null)
			{
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;
		}
		else if(iType == 1)
		{
			mHandler.removeMessages(10);
			
			int	iTmpHeight = tabView1.getHeight() - gallery.getHeight() - gallery3.getHeight() - mButton1.getHeight() - mButton1.getHeight() - mSeekBar.getHeight();
			if(iTmpHeight < mKeyboardHeight)
				mKeyboardHeight = iTmpHeight;
			
			mTabIndex = 1;
			Bitmap    tmpBit2;
            tmpBit2 = null;
            
            int position = gallery.getSelectedItemPosition();
            if(position < mDownloadPaths.size())
            {
            	tmpBit2 = BitmapFactory.decodeFile(mDownloadPaths.elementAt(position));
            }
            else
            {
    	        String idUrl;
    	        if(mThumbIds[position - mDownloadPaths.size()] < 10)
    	        	idUrl = "000" + mThumbIds[position - mDownloadPaths.size()];
    	        else
    	        	idUrl = "00" + mThumbIds[position - mDownloadPaths.size()];
    	        try
    	        {
    	        	InputStream is = getAssets().open("tran_" + idUrl + ".jpg");
    	        	int size = is.available();
                    byte[] readbuf = new byte[size];
                    is.read(readbuf);
                    is.close();
                    tmpBit2 = BitmapFactory.decodeByteArray(readbuf, 0, size);
    	        }
    	        catch(IOException e)
    	        {
    	        	e.printStackTrace();
    	        }
            }
            
            mImagePosition = position;
			
        	if(mBitmapKeyboard == null)
        	{
        		mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
    			Canvas mCanvas = new Canvas(mBitmapKeyboard);
    			DrawKeyboard(mCanvas);
        	}

			Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);

			Paint mPaint = new Paint();
			if(tmpBit2 != null)
			{
				Bitmap    mTmpBoard = Bitmap.createScaledBitmap(tmpBit2, mKeyboardWidth, mKeyboardHeight, false);
				mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
				tmpBit2.recycle();
			}
			mPaint.setAlpha(mTransparentRate * 256 / 100);	
			mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);
			
			BitmapDrawable 		tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
	        mSwitcher.setImageDrawable(tmpBit);
			
			if(mPreShowBitmap != null)
			{
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mOrdSkinId = new Integer[5];
		mOrdSkinBitmap = new Bitmap[5];
		for(int i = 0; i < 5; i++)
		{
			// consecutive drawable resource ids
			mOrdSkinId[i] = new Integer(2130837962 + i);
			mOrdSkinBitmap[i] = null;
		}
		
		mThumbIds = new Integer[]
				{
			6, 11, 12, 13, 18, 19, 20,
			22, 23, 27, 37, 38, 39, 40,
			41
				};
		
      	boolean test;
      	File   dir, dir1, dir2, dir3, dir4, dir5;
      	dir = new File("/sdcard/garronor");
      	test = dir.exists();
      	if(test == false)
      		dir.mkdir();
      	dir1 = new File("/sdcard/garronor/image");
      	if(dir1.exists() == false)
      		dir1.mkdir();
      
      	dir2 = new File(getFilesDir() + "/skin");
      	if(dir2.exists() == false)
      		dir2.mkdir();
      	dir3 = new File(getFilesDir() + "/skin/detail");
      	if(dir3.exists() == false)
      		dir3.mkdir();
      	dir4 = new File(getFilesDir() + "/skin/detail");
      	mDownloadPaths = new Vector<String>();
      	Vector<Long>   mDownloadTime = new Vector<Long>();
      	
      	File   currentFile;
      	File [] files = dir4.listFiles();
      	if(files != null)
      	{
	      	for(int i = 0; i < files.length ; i++)
	      	{
	      		currentFile = files[i];
	      		if(currentFile.canRead() && currentFile.isFile())
	      		{
	      			// The match is on ".jpg" anywhere in the name, not only at the end.
	      			if(currentFile.getName().contains(".jpg"))
	      			{
	      				mDownloadPaths.add(currentFile.getAbsolutePath());
	      				mDownloadTime.add(currentFile.lastModified());
	      			}
	      		}
	      	}
      	}
      	
      	// This bubble sort puts the newest file first. Paths and times are swapped together so
      	// that index j still pairs a path with its own time.
      	for(int i = 0; i < mDownloadPaths.size() - 1; i++)
      	{
      		for(int j = 0; j < mDownloadPaths.size() - 1 - i; j++)
      		{
      			long item1 = mDownloadTime.get(j).longValue();
      			long item2 = mDownloadTime.get(j + 1).longValue();
      			if(item1 < item2)
      			{
      				String s1 = mDownloadPaths.get(j);
      				String s2 = mDownloadPaths.get(j + 1);
      				mDownloadPaths.set(j, s2);
      				mDownloadPaths.set(j + 1, s1);
      				
      				mDownloadTime.set(j, item2);
      				mDownloadTime.set(j + 1, item1);
      			}
      		}
      	}
      	
		// The 15 extra slots match the length of mThumbIds. Gallery positions list the downloads
		// first and then the built-in thumbnails.
		mThumbBitmap = new Bitmap[mDownloadPaths.size() + 15];
		for(int i = 0; i < mDownloadPaths.size() + 15; i++)
			mThumbBitmap[i] = null;
		
		ReadGifList();
		mMovieSkinBitmap = new Bitmap[mGifList.length];
		for(int i = 0; i < mGifList.length; i++)
			mMovieSkinBitmap[i] = null;
		
    	mImagePaths = new Vector<String>();
    	mImagePathBitmap = new Vector<Bitmap>();
		dir5 = new File("/sdcard/garronor/image");
      	files = dir5.listFiles();
      	if(files != null)
      	{
	      	for(int i = 0; i < files.length; i++)
	      	{
	      		currentFile = files[i];
	      		if(currentFile.canRead() && currentFile.isFile())
	      		{
	      			if(currentFile.getName().contains(".jpg"))
	      			{
	      				mImagePaths.add(currentFile.getAbsolutePath());
	      				// A null placeholder keeps mImagePathBitmap index-aligned with
	      				// mImagePaths.
	      				mImagePathBitmap.add(null);
	      			}
	      		}
	      	}
      	}
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent1 = getIntent();
		mContext = getApplicationContext();
		mKeyboardType = intent1.getIntExtra("keyboard", 3);
		mKeyboardHeight = intent1.getIntExtra("height", 200);
		mKeyboardHeight = new LatinKeyboard(SkinActivity.this, R.xml.shuzi_sm).getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		dm = getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels; //获取屏幕分辨率宽度
		int screenHeight =dm.heightPixels;
		mKeyboardWidth = screenWidth;
		mTotalHeight = screenHeight;
		
		try
		{
			// Mode "rw" creates an empty profile if none exists. The read then fills nothing, so
			// buf stays all zero and this yields mode 0 and rate 60.
			RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
			file.seek(332);
			byte [] buf = new byte[12];
			
			file.read(buf, 0, 12);
			mPersonalSkinMode = buf[0];
			mTransparentRate = buf[1];
			// A stored 0 means unset and falls back to 60. Any other value is clamped to 20..99,
			// so a byte above 127, read as negative, becomes 20.
			if(mTransparentRate == 0)
				mTransparentRate = 60;
			if(mTransparentRate > 99)
				mTransparentRate = 99;
			if(mTransparentRate < 20)
				mTransparentRate = 20;
			
			int r1, r2, r3, r4;
			r1 = buf[2];
			r2 = buf[3];
			r3 = buf[4];
			r4 = buf[5];
			if(r1 < 0)
				r1 += 256;
			if(r2 < 0)
				r2 += 256;
			if(r3 < 0)
				r3 += 256;
			if(r4 < 0)
				r4 += 256;
			// Bytes 2..5 form a little-endian unsigned 32-bit id, with each signed byte first
			// lifted into 0..255. For example, bytes 0x10, 0x01, 0, 0 give 16 + 256 = 272.
			mSkinImageID = r1 + r2 * 256 + r3 * 256 * 256 + r4 * 256 * 256 * 256;
			
			mColorPosition = buf[10];
			// A zero flag in byte 11 forces mode 0, whatever byte 0 holds.
			if(buf[11] == 0)
				mPersonalSkinMode = 0;
			
			/*Read rotation time*/
			file.close();
			file = new RandomAccessFile(getFilesDir() + "/rotationlist.bin", "rw");
			// The rotation time is a little-endian 16-bit value at offset 7. If the file is
			// shorter, mRotationTime keeps its previous value, and a stored 0 becomes 30.
			if(file.length() >= 8)
			{
				file.seek(7);
				file.read(buf, 0, 2);
				r1 = buf[0];
				r2 = buf[1];
				if(r1 < 0)
					r1 += 256;
				if(r2 < 0)
					r2 += 256;
				mRotationTime = r1 + r2 * 256;
				if(mRotationTime <= 0)
					mRotationTime = 30;
			}
			file.close();
		} catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}
		
		TabHost tabHost = getTabHost();
	    tabHost.addTab(tabHost.newTabSpec("Tab1")
		.setIndicator("透明皮肤")
		.setContent(this));
	    
	    tabHost.addTab(tabHost.newTabSpec("Tab2")
		.setIndicator("拍照皮肤")
		.setContent(this));
	    
	    tabHost.addTab(tabHost.newTabSpec("Tab5")
		.setIndicator("轮显皮肤")
		.setContent(this));
	    
	    tabHost.addTab(tabHost.newTabSpec("Tab3")
		.setIndicator("普通皮肤")
		.setContent(this));
	    
	    // Mode 1 opens the "Tab5" tab at index 2 and mode 3 opens index 1. Mode 0 leaves the
	    // default tab, and any other mode opens index 0.
	    if(mPersonalSkinMode == 1)
	    	tabHost.setCurrentTab(2);
	    else if(mPersonalSkinMode == 0)	//none
	    	;
	    else if(mPersonalSkinMode == 3)	//camera
	    	tabHost.setCurrentTab(1);
	    else
	    	tabHost.setCurrentTab(0);
	    
	    tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
	    {
			@Override
			public void onTabChanged(String tabId)
			{
				/*Rotation*/
				if(tabId.contains("Tab5"))
				{
					mDirectToMyRotation = 0;
					
		    		try
					{
						RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/myrotation2.bin", "rw");
						int iFileSize = (int) file.length();
						byte []readbuf = new byte[iFileSize];
						file.seek(0);
						file.read(readbuf, 0, iFileSize);
						file.close();
						
						int r1, r2;
						r1 = readbuf[0];
						r2 = readbuf[1];
						if(r1 < 0)
							r1 += 256;
						if(r2 < 0)
							r2 += 256;
						// The first two bytes hold the entry count, little-endian. With fewer than
						// two entries the toast is shown and the handler returns before the
						// rotation list and bitmaps are rebuilt.
						int nNumber = r1 + r2 * 256;
						if(nNumber <= 1)
						{
							Toast toast = Toast.makeText(getApplicationContext(), "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", 0);
							toast.setGravity(17, 0, 0);
							toast.show();
							return;
						}
						
						mRotationList = new ROTATION_STRUCT[nNumber];
						int iRealPos = 2;
						for(int i = 0; i < nNumber; i++)
						{
							mRotationList[i] = new ROTATION_STRUCT();
							// Each record starts with a type byte. Type 0 is followed by a 4-byte
							// little-endian id, which is stored plus one. Types 1 and 2 are
							// followed by a length byte and then that many path bytes. Any other
							// type consumes only its type byte.
							mRotationList[i].iType = readbuf[iRealPos++];
							if(mRotationList[i].iType == 0)
							{
								int r11, r21, r3, r4;
								r11 = readbuf[iRealPos + 0];
								r21 = readbuf[iRealPos + 1];
								r3 = readbuf[iRealPos + 2];
								r4 = readbuf[iRealPos + 3];
								if(r11 < 0)
									r11 += 256;
								if(r21 < 0)
									r21 += 256;
								if(r3 < 0)
									r3 += 256;
								if(r4 < 0)
									r4 += 256;
								
								mRotationList[i].iSkinID = r11 + r21 * 256 + r3 * 256 * 256 + r4 * 256 * 256 * 256 + 1;
								iRealPos += 4;
							}
							else if(mRotationList[i].iType == 1 || mRotationList[i].iType == 2)
							{
								int iLength = readbuf[iRealPos];
								byte [] strbuf = new byte[iLength];
								for(int j = 0; j < iLength; j++)
									strbuf[j] = readbuf[iRealPos + 1 + j];
								iRealPos += 1 + iLength;
								mRotationList[i].sSkinPath = new String(strbuf);
							}
						}
					} catch (FileNotFoundException e)
					{
						e.printStackTrace();
					} catch (IOException e)
					{
						e.printStackTrace();
					}

		    		mRotationIndex = 5;
					// Old rotation bitmaps are recycled before the array is replaced, so their
					// memory is released rather than left to the old array.
					if(mRotationBitmap != null)
					{
						for(int i = 0; i < mRotationBitmap.length; i++)
						{
							if(mRotationBitmap[i] != null)
							{
								mRotationBitmap[i].recycle();
								mRotationBitmap[i] = null;
							}
						}
					}
					mRotationBitmap = new Bitmap[mRotationList.length];
					for(int i = 0; i < mRotationBitmap.length; i++)
					{
						mRotationBitmap[i] = null;
					}

					mAdapter8 = new ImageAdapter(SkinActivity.this);
			    	mAdapter8.mAdapterType = 8;
			    	gallery8.setAdapter(mAdapter8);
				}
				
			}
	    });
	}

}
