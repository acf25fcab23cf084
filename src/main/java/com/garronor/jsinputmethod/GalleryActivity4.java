/*
 * Shows the images picked for automatic skin rotation as a gallery of previews and saves the
 * rotation settings. onCreate parses the picked list from myrotation3.bin and stored rates from
 * profile.bin, then ShowImageThumbtail builds the layout, whose adapter, SetImage and SetPosImage
 * compose each preview from a base asset, the skin image and a drawn keyboard overlay. Previews
 * are cached per position in mArrBitmap; the seek bars and the color gallery only flag them stale
 * in mArrRefresh and rebuild the selected one. The buttons write rotationlist.bin and profile.bin,
 * apply the current entry, or clear the list and move on.
 */
package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard.Key;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import com.garronor.jsinputmethod.GalleryActivity.Mythread;

/**
 * Only the seek bar callbacks do work through these interfaces; selection on both galleries goes
 * through OnItemSelectedListener instances set up in ShowImageThumbtail, and onItemClick is empty.
 */
public class GalleryActivity4 extends Activity implements OnItemClickListener, OnSeekBarChangeListener {
    int mNeedFreshID = 0;
	int mNeedFreshGridView = 0;
	Mythread myThread = null;
	int mAppType = 0;
	Context mContext = null;
	/**
	 * Percent opacity of the keyboard overlay drawn over the lower half of each preview; onCreate
	 * loads it from profile.bin offset 333, with a stored 0 meaning 60, and clamps it to 20..99.
	 */
	int mTransparentRate2 = 50;
	/**
	 * Percent opacity of the upper half of the skin image in each preview; loaded from profile.bin
	 * offset 361, where 0 becomes 30 before a 20..99 clamp, while the first seek bar later clamps
	 * it to 1..80.
	 */
	int mTransparentRate = 50;
	int mContrastRate = 50;
	/**
	 * Shared keyboard overlay, preview width by half the preview height. SetImage, SetPosImage and
	 * the adapter build it lazily through DrawKeyboard; the color gallery recycles and nulls it so
	 * the next build uses the new scheme.
	 */
	Bitmap mBitmapKeyboard = null;
	/**
	 * Screen width in pixels; DrawNum divides key x and width values by it to fit the keyboard
	 * layout into the preview width.
	 */
	int mKeyboardWidth = 0;
	/**
	 * First taken from a keyboard layout, then reset to two thirds of the screen height in
	 * onCreate and before every preview build; each preview is this tall and
	 * mKeyboardHeight*480/800 wide.
	 */
	int mKeyboardHeight = 0;
	/**
	 * Color scheme 0..3 that picks palettes and key bitmaps in DrawNum. A stored 0 loads as 2, and
	 * the scheme gallery sets it to its position plus one, so from the UI it is 1..3.
	 */
	int mColorPosition = 0;
	Bitmap mBackBitmap = null;
	Bitmap mGrayBitmap = null;
	/**
	 * Forty entries indexed by skin ID; a type 0 rotation entry uses nIDList[0] of its entry to
	 * name the asset fullskin_<id>.jpg.
	 */
	GIF_STRUCT[] mGifList = null;
	BitmapDrawable mGrayDraw = null;
	int mCurrentMenuID = 0;
	Bitmap[] mRotationBitmap = null;
	/**
	 * Entries parsed from myrotation3.bin: iType 0 carries iSkinID, iType 1 or 2 carries
	 * sSkinPath. Its length sizes every per-position array and the main gallery count.
	 */
	ROTATION_STRUCT[] mRotationList = null;
	int mTotalHeight = 0;
    /**
     * Minutes; ProcessRotation adds it to the current minute count and stores it in bytes 7 and 8
     * of rotationlist.bin, where onCreate reads it back, falling back to 30 when the stored value
     * is not positive.
     */
    int mRotationTime = 30; //轮显间隔时间
	
	Gallery gallery = null;
	Gallery gallery2 = null;
	SeekBar mSeekBar = null;
	SeekBar mSeekBar2 = null;
	Bitmap mPreShowBitmap = null;
	int mPicPosition = 0;
	Vector<Integer> mArrPic1 = null;
	int[] mArrID = null;
	int[] mArrType = null;
	String[][] sTitleList = null;
	String[][] sInfoList = null;
	int[][] mArrIDList = null;
	int[][] mArrTypeList = null;
	/**
	 * Last ImageView the adapter created for each position, so the main gallery listener can swap
	 * distant ones to the gray placeholder and SetPosImage can redraw one.
	 */
	ImageView[] mImageList = null;
	/**
	 * 1 when the view at that position shows mGrayDraw instead of its preview; it stops the
	 * listener from resetting the placeholder on each selection, and is cleared whenever a real
	 * preview is set.
	 */
	int[] mImageGrayList = null;
	Button mButton1 = null;
	ImageView mFullView = null;
	ImageAdapter mAdapter1 = null;
	int mImagePosition = 0;
	/**
	 * 1 while the full-size view from ShowImageDetail is on screen; SetImage then draws into
	 * mFullView and the back key returns to thumbnails instead of finishing.
	 */
	int mInFull = 0;
	int mSkinDownloadMode = 0;
	AlertDialog mAlerdialog2 = null;
	/**
	 * Preview cache with one slot per rotation position; the slot owns its bitmap, which the main
	 * gallery listener and onDestroy recycle.
	 */
	Bitmap[][] mArrBitmap = null;
	/**
	 * Stale flags parallel to mArrBitmap. When 1, the next SetImage, SetPosImage or getView for
	 * that position discards the cached preview and composes a new one with the current rates and
	 * scheme.
	 */
	int[][] mArrRefresh = null;
	Bitmap mKeyboardBitmap = null;
	int mPicWareID = 0;
	String mPreUrl = null;
	AlertDialog mDialog = null;
	
	/**
	 * Fills mGifList with a fixed table. Entries 0, 1 and 2 get three frames with IDs 1-3, 4-6 and
	 * 7-9 and a delay of 50 each; entries 5 and 9 get one frame, IDs 11 and 15, delay 100; the
	 * rest of 3..25 get none; each entry from 26 gets one frame whose ID is i + 1975, so entry 26
	 * maps to 2001 and entry 39 to 2014.
	 */
	void ReadGifList()
	{
		mGifList = new GIF_STRUCT[40];
		
		for (int i = 0; i < 40;i++)
		{
			mGifList[i] = new GIF_STRUCT();
			if (i==0)
			{
				mGifList[i].nFrameNum = 3;
			}
			else if (i==1)
			{
				mGifList[i].nFrameNum = 3;
			}
			else if (i ==2)
			{
				mGifList[i].nFrameNum = 3;
			}
			else if (i==5)
			{
				mGifList[i].nFrameNum = 1;
			}
			else if (i == 9)
			{
				mGifList[i].nFrameNum = 1;
			}
			else if (i >= 3 && i<=25)
			{
				mGifList[i].nFrameNum = 0;
			}
			else if (i>=26)
			{
				mGifList[i].nFrameNum = 1;
			}
			
            // The arrays are sized after the frame count is chosen, so entries with zero frames
            // get empty arrays.
            mGifList[i].nIDList = new int[mGifList[i].nFrameNum];
            mGifList[i].nDelayList = new int[mGifList[i].nFrameNum];
            
            if (i == 0)
            {
            	mGifList[i].nIDList[0] = 1;
            	mGifList[i].nIDList[1] = 2;
            	mGifList[i].nIDList[2] = 3;
            	mGifList[i].nDelayList[0] = 50;
            	mGifList[i].nDelayList[1] = 50;
            	mGifList[i].nDelayList[2] = 50;
            }
            else if (i == 1)
            {
            	mGifList[i].nIDList[0] = 4;
            	mGifList[i].nIDList[1] = 5;
            	mGifList[i].nIDList[2] = 6;
            	mGifList[i].nDelayList[0] = 50;
            	mGifList[i].nDelayList[1] = 50;
            	mGifList[i].nDelayList[2] = 50;
            }
            else if (i==2)
            {
            	mGifList[i].nIDList[0] = 7;
            	mGifList[i].nIDList[1] = 8;
            	mGifList[i].nIDList[2] = 9;
            	mGifList[i].nDelayList[0] = 50;
            	mGifList[i].nDelayList[1] = 50;
            	mGifList[i].nDelayList[2] = 50;
            }
            else if (i==5)
            {
            	mGifList[i].nIDList[0] = 11;
            	mGifList[i].nDelayList[0] = 100;
            }
            else if (i== 9)
            {
            	mGifList[i].nIDList[0] = 15;
            	mGifList[i].nDelayList[0] = 100;
            }
            else if (i >= 3 && i<=25)
            {
            	mGifList[i].nFrameNum = 0;
            }
            else if (i>=26)
            {
            	mGifList[i].nIDList[0] = i + 1975;
            	mGifList[i].nDelayList[0] = 100;
            }
		}
	}
	
	public enum APNType
    {
        CMWAP, CMNET, Unknow
    }
	
	/**
	 * Reads the saved rotation list and display settings, allocates the per-position caches, then
	 * builds the UI. With fewer than two listed images it shows a toast and returns before any
	 * layout is set.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        mContext = getApplicationContext();
        // This layout only supplies an initial height; mKeyboardHeight is overwritten with two
        // thirds of the screen height further down.
        LatinKeyboard mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_sm);
        mKeyboardHeight = mAbcKeyboard.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        dm = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        mKeyboardWidth = screenWidth;
        mTotalHeight = screenHeight;
        
        // Window features must be requested before a content view is set, and ShowImageThumbtail
        // at the end is where setContentView first runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
        // mkdir creates one level only, so the parent directory is made before newimage.
        File dir1 = new File("/sdcard/garronor");
		boolean test = dir1.exists();
		if (test == false)
			dir1.mkdir();
		
		File dir2 = new File("/sdcard/garronor/newimage");
		if (dir2.exists() == false)
			dir2.mkdir();
        
        ReadGifList();
        
        try 
        {
            // myrotation3.bin holds a two-byte little-endian count followed by the entries, each a
            // type byte then either four little-endian bytes for type 0 or a length byte and path
            // bytes for types 1 and 2. The whole file is read into memory at once.
            RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/myrotation3.bin", "rw");
            int iFileSize = (int)file.length();
            byte[] readbuf = new byte[iFileSize];
            file.seek(0);
            file.read(readbuf, 0, iFileSize);

            file.close();
            
            // Java bytes are signed, so negative values are shifted up by 256 to get 0..255; bytes
            // 0x2C and 0x01 give 44 + 1*256 = 300 entries.
            int countLow = readbuf[0];
            int countHigh = readbuf[1];
            if (countLow < 0)
            	countLow += 256;
            if (countHigh  < 0)
            	countHigh += 256;
            int nNumber = countLow + countHigh*256;
            // Rotation needs at least two images; with zero or one the toast asks for more and
            // onCreate stops here.
            if (nNumber <= 1)
            {
                Toast toast = Toast.makeText(getApplicationContext(), "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。",
                                             Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show(); 
                return;
            }
                       
            mRotationList = new ROTATION_STRUCT[nNumber];
            // iRealPos starts past the two count bytes; each entry moves it by 1 for the type plus
            // 4, or plus 1 and the path length.
            int iRealPos = 2;
            for (int i = 0; i < nNumber;i++)
            {
            	mRotationList[i] = new ROTATION_STRUCT();
            	
            	mRotationList[i].iType = readbuf[iRealPos];
            	iRealPos++;
            	if (mRotationList[i].iType == 0)
            	{
            		int lowByte= readbuf[iRealPos + 0];
            		int highByte = readbuf[iRealPos + 1];
            		int thirdByte = readbuf[iRealPos + 2];
            		int fourthByte = readbuf[iRealPos + 3];

            		if (lowByte < 0)
            			lowByte += 256;
            		if (highByte < 0)
            			highByte += 256;
            		if (thirdByte < 0)
            			thirdByte += 256;
            		if (fourthByte < 0)
            			fourthByte += 256;

            		// Little-endian assembly of the four bytes. A stored 255 maps to -1, so
            		// iSkinID is the stored value plus one, with 255 giving 0: stored 4 gives 5.
            		// ProcessRotation writes iSkinID-1, and for iSkinID 0 that -1 goes out as
            		// bytes FF 00 00 00, so both directions agree.
            		int iTmp = highByte * 256  + lowByte + thirdByte * 256 * 256 +
            		fourthByte * 256 * 256 * 256;
            		if (iTmp == 255)
            			iTmp = -1;
            		mRotationList[i].iSkinID = iTmp+1;
            		iRealPos += 4;
            	}
            	else if (mRotationList[i].iType == 1 || mRotationList[i].iType == 2)
            	{
                	// Masking with 0xFF makes the length 0..255, matching the single length byte
                	// ProcessRotation writes.
                	int iLength = readbuf[iRealPos] & 0xFF;
                	byte[] strbuf = new byte[iLength];
                	
                	for (int j= 0; j < iLength;j++)
                	{
                		strbuf[j] = readbuf[iRealPos+1+j];
                	}
                	
                	iRealPos = iRealPos+1+iLength;
                	// Decoded with the platform default charset, the same one String.getBytes uses
                	// when ProcessRotation writes the path back.
                	mRotationList[i].sSkinPath = new String(strbuf);
            	}
            }
            
            byte[] buf = new byte[8];
            // Only the interval is taken from rotationlist.bin, from offsets 7 and 8 where
            // ProcessRotation stores it little-endian; a file shorter than 8 bytes keeps the
            // default of 30.
            RandomAccessFile listFile = new RandomAccessFile(getFilesDir() + "/rotationlist.bin", "rw");
            if (listFile.length() >= 8)
            {
            	listFile.seek(7);
            	listFile.read(buf, 0, 2);
            	
            	countLow = buf[0];
                countHigh = buf[1];
                if (countLow < 0)
                	countLow += 256;
                if (countHigh  < 0)
                	countHigh += 256;
                mRotationTime = countHigh*256+ countLow;
                if (mRotationTime <= 0)
                    mRotationTime = 30;
            }
            listFile.close();
        } 
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e) 
        {
            e.printStackTrace();
        }

        // Any earlier rotation bitmaps are recycled before the array is replaced.
        if (mRotationBitmap != null)
        {
            for (int i = 0; i < mRotationBitmap.length;i++)
            {
                if (mRotationBitmap[i] != null)
                {
                    mRotationBitmap[i].recycle();
                    mRotationBitmap[i] = null;
                }
            }
        }
        
        mRotationBitmap = new Bitmap[mRotationList.length];
        for (int i = 0; i < mRotationBitmap.length;i++)
        {
            mRotationBitmap[i] = null;
        }
        
        // Each per-position array gets one slot per rotation entry; the main gallery adapter
        // reports the same count, so positions index these arrays directly.
        mArrBitmap = new Bitmap[mRotationList.length][];
        mArrRefresh = new int[mRotationList.length][];
        mImageList = new ImageView[mRotationList.length];
        mImageGrayList = new int[mRotationList.length];
        
        // Preview size: two thirds of the screen height tall and 480/800 of that wide. A
        // 1280-pixel-high screen gives 853 tall by 511 wide.
        mKeyboardHeight = mTotalHeight *2/3;
        
        BitmapDrawable back = (BitmapDrawable)getResources().getDrawable(R.drawable.key_0);
        // Gray placeholder at full preview size, shown on gallery items whose cached previews have
        // been freed.
        mGrayBitmap = Bitmap.createScaledBitmap(back.getBitmap(),mKeyboardHeight*480/800,mKeyboardHeight,false);
        mGrayDraw = new BitmapDrawable(mGrayBitmap);
        
        for (int i = 0; i < mRotationList.length; i++)
        {
        	mArrBitmap[i] = new Bitmap[1];
        	mArrRefresh[i] = new int[1];
            mArrRefresh[i][0] = 0;
        }
        mImagePosition = 0;
        
		try 
		{
		    RandomAccessFile rfile2 = null;
            // profile.bin offset 361 holds the skin opacity. A 0 means 30 and values are clamped
            // to 20..99; a byte above 127 reads negative and so becomes 20. The confirm button
            // writes this byte back.
            rfile2 = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
            rfile2.seek(361);
            byte[] buf = new byte[8];
            rfile2.read(buf, 0, 2);
            mTransparentRate  = buf[0];
            if (mTransparentRate == 0)
                mTransparentRate = 30;
            if (mTransparentRate  > 99)
                mTransparentRate = 99;
            if (mTransparentRate < 20)
                mTransparentRate = 20;
            rfile2.close();
		    
		    
		    rfile2 = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
            rfile2.seek(333);
            
            rfile2.read(buf, 0, 1);
            // Offset 333 holds the overlay opacity, with 0 meaning 60, clamped like the other
            // rate; offset 342 holds the color scheme, with 0 meaning 2. The confirm button writes
            // both inside its 12-byte block at offset 332.
            mTransparentRate2  = buf[0];
            if (mTransparentRate2 == 0)
                mTransparentRate2 = 60;
            if (mTransparentRate2  > 99)
                mTransparentRate2 = 99;
            if (mTransparentRate2 < 20)
                mTransparentRate2 = 20;
                    
            rfile2.seek(342);
            rfile2.read(buf, 0, 1);
            if (buf[0]==0)
            	mColorPosition = 2;
            else
            	mColorPosition = buf[0];
            rfile2.close();
        
		}catch (IOException e) {
			e.printStackTrace();
		}
		
        // Builds the layout and galleries; it relies on mRotationList and the caches allocated
        // above.
        ShowImageThumbtail();
    }
	
	/**
	 * Switches to a full-screen view of the selected thumbnail's drawable, reusing the same bitmap
	 * rather than building a larger one. Tapping it or pressing back calls ShowImageThumbtail,
	 * which rebuilds the whole layout and reselects mImagePosition.
	 */
	void ShowImageDetail() //展示皮肤大图
	{
		final ImageView tmpView = (ImageView)gallery.getSelectedView();
		if (tmpView != null)
		{
			BitmapDrawable tmpDraw = (BitmapDrawable)tmpView.getDrawable();
			if (tmpDraw != null)
			{
				mInFull = 1;
				mImagePosition = gallery.getSelectedItemPosition();
				mFullView = new ImageView(this);
				mFullView.setOnClickListener(new View.OnClickListener() 
				{
	                public void onClick(View v) 
	                {
	                	ShowImageThumbtail();//展示缩略图
	                	return;
	                }
	            }); //当图片的大图上单击时执行的事件
				setContentView(mFullView);
				mFullView.setImageDrawable(tmpDraw);
			} //tmpDraw!=null
		}
	}
	
	/**
	 * Back is consumed here: it leaves full view or finishes the activity. Other keys go to the
	 * default handling and return its result.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)  
	{
		boolean bRet = true;
				
		if (keyCode == KeyEvent.KEYCODE_BACK) //返回按钮事件
		{
			if (mInFull == 1) //是否为大图，即浏览模式
				ShowImageThumbtail(); //返回键把缩略图显示到屏幕上
			else
				finish(); //否则退出
		}
		else
			bRet = super.onKeyDown(keyCode, event);
	
		return bRet;
	}

	/**
	 * Draws a numeric keypad mock into the top-left of the canvas, mNumWidth wide and mNumHeight
	 * tall, half the preview height. Keys come from the shuzi_lm layout, are scaled into that box
	 * and adjusted, then a left column of five punctuation keys, nine digit keys and nine function
	 * keys are painted with bitmaps chosen by mColorPosition.
	 */
	public void DrawNum(Canvas canvas)
	{
		int mNumHeight = mKeyboardHeight/2;
		int mNumWidth = mKeyboardHeight*480/800;
		Paint mPaint=new Paint();
		int mKeyboardColor = Color.rgb(100, 100, 100);
		int mPinyinColor = Color.rgb(240, 230, 204);
		int mTipsColor = Color.rgb(100, 100, 100);
		int mCandNumColor = Color.rgb(255, 255, 255);
		int mCandFengeTextColor = Color.rgb(240, 230, 204);
		int mCandFengeBackColor = Color.rgb(203, 174, 88);
		int mNumEngRectColor = Color.rgb(217, 130, 0);
		int mNumFontColor = Color.rgb(202, 202, 202);
		int mPinyinTextColor = Color.rgb(187, 187, 0);

		// Schemes 2 and 3 share one palette; only the key bitmaps chosen below differ between
		// them.
		if (mColorPosition == 0)
		{
			mKeyboardColor = Color.rgb(100, 100, 100);
			mPinyinColor = Color.rgb(240, 230, 204);
			mTipsColor = Color.rgb(100, 100, 100);
			mCandNumColor = Color.rgb(255, 255, 255);
			mCandFengeTextColor = Color.rgb(240, 230, 204);
			mCandFengeBackColor = Color.rgb(203, 174, 88);
			mNumEngRectColor = Color.rgb(217, 130, 0);
			mNumFontColor = Color.rgb(202, 202, 202);
			mPinyinTextColor = Color.rgb(187, 187, 0);
		}
		else if(mColorPosition == 1)
		{
			mKeyboardColor = Color.rgb(255, 255, 255);
			mPinyinColor = Color.rgb(119, 177, 215);
			mTipsColor = Color.rgb(255, 255, 255);
			mCandNumColor = Color.rgb(0, 0, 0);
			mCandFengeTextColor = Color.rgb(68, 68, 68);
			mCandFengeBackColor = Color.rgb(23, 122, 189);
			mNumEngRectColor = Color.rgb(23, 122, 189);
			mNumFontColor = Color.rgb(255, 255, 255);
			mPinyinTextColor = Color.rgb(23, 122, 189);
		}
		else if (mColorPosition == 2 || mColorPosition == 3)
		{
			mKeyboardColor = Color.rgb(40, 40, 40);
			mPinyinColor = Color.rgb(251, 251, 251);
			mTipsColor = Color.rgb(57, 57, 57);
			mCandNumColor = Color.rgb(255, 255, 255);
			mCandFengeTextColor = Color.rgb(235, 235, 235);
			mCandFengeBackColor = Color.rgb(196, 206, 171);
			mNumEngRectColor = Color.rgb(196, 206, 171);
			mNumFontColor = Color.rgb(235, 235, 235);
			mPinyinTextColor = Color.rgb(196, 206, 171);
		}
		
		mPaint.setAntiAlias(true);
		LatinKeyboard tmpKeyboard = null;
		List<Key> tmpKeys = null;
		Key a = null;
		int iKeyboardHeight = 0;
		// A new layout object is built on each call and its keys are edited in place below.
		LatinKeyboard mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_lm);
		for (int i = 0; i < 1;i++)
        {
            tmpKeyboard = mAbcKeyboard;
            tmpKeys = tmpKeyboard.getKeys();
            // Layout height is the bottom of the last key: its y plus height plus gap.
            iKeyboardHeight = tmpKeys.get(tmpKeys.size() - 1).y + tmpKeys.get(tmpKeys.size() - 1).height + tmpKeys.get(tmpKeys.size()-1).gap;
            for (int j = 0; j < tmpKeys.size();j++)
            {
                a = tmpKeys.get(j);
                // Vertical values scale by mNumHeight over the layout height and horizontal values
                // by mNumWidth over the screen width, multiplying before dividing to keep integer
                // precision: a key at x 360 on a 720-wide screen with mNumWidth 511 lands at x
                // 255.
                a.y = a.y * mNumHeight/iKeyboardHeight;
                a.height = a.height * mNumHeight/iKeyboardHeight;
                a.x = a.x * mNumWidth/mKeyboardWidth;
                a.width = a.width * mNumWidth/mKeyboardWidth;
            }
        }
		tmpKeys = mAbcKeyboard.getKeys();
		
		for (int i = 0; i < tmpKeys.size();i++)
        {
            a = tmpKeys.get(i);
            // Clamps any key reaching past the box so its right edge stays at mNumWidth - 1; keys
            // 4, 9, 14 and 21 are stretched to that edge regardless.
            if (a.x + a.width > mNumWidth)
            {
                a.width = mNumWidth - a.x - 1;
            }

            if (i == 4 || i == 9 || i == 14 || i == 21)
            {
                a.width = mNumWidth - a.x - 1;
            }

            // Keys 17 and 20 are widened to end where keys 11 and 13 end, and keys 16 and 19 copy
            // those widths; keys 18 and 21 take the x and width of keys 12 and 14. For key 21 this
            // later assignment replaces the edge stretch above, since both run in the same
            // iteration in this order.
            if (i == 17)
            {
                Key b = tmpKeys.get(11);
                a.width = b.x + b.width - a.x;
                b = tmpKeys.get(16);
                b.width = a.width;
            }
            else if (i == 18)
            {
                Key b = tmpKeys.get(12);
                a.x = b.x;
                a.width = b.width;
            }
            else if (i == 20)
            {
                Key b = tmpKeys.get(13);
                a.width = b.x + b.width - a.x;
                b = tmpKeys.get(19);
                b.width = a.width;
            }
            else if (i == 21)
            {
                Key b = tmpKeys.get(14);
                a.x = b.x;
                a.width = b.width;
            }
        }
		tmpKeyboard = mAbcKeyboard;
		tmpKeys = tmpKeyboard.getKeys();
		a = tmpKeys.get(0);
        // iYMix is where the first key row starts; the five punctuation keys split the remaining
        // height equally and take 16.5% of the width, so 400 pixels of height and a 511-pixel
        // width give 80 by 84 keys.
        int iYMix = a.y + a.gap;
        int height = mNumHeight - iYMix;
        int width = mNumWidth;
        int subHeight = height / 5;
        int subWidth = (int)(width * 0.165);
                
         Bitmap mFuhaoBitmap1 = null;
         if (mColorPosition == 0)
         {
         	BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.key_0);
         	mFuhaoBitmap1 = Bitmap.createScaledBitmap(drawable.getBitmap(),subWidth,subHeight,false);
         }
         else if (mColorPosition==1)
         {
         	BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.white_key_0);
         	mFuhaoBitmap1 = Bitmap.createScaledBitmap(drawable.getBitmap(),subWidth,subHeight,false);
         }
         else if (mColorPosition==2)
         {
         	BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.black_key_0);
         	mFuhaoBitmap1 = Bitmap.createScaledBitmap(drawable.getBitmap(),subWidth,subHeight,false);
         }
         else if (mColorPosition==3)
         {
         	BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.gray_key_0);
         	mFuhaoBitmap1 = Bitmap.createScaledBitmap(drawable.getBitmap(),subWidth,subHeight,false);
         }
        
         Rect rect = new Rect(0, 0, subWidth, mNumHeight);
         int y = tmpKeyboard.getKeys().get(0).y;
		 // The background fill covers the whole numeric box before any key is drawn over it.
		 rect = new Rect(0,0, mNumWidth, mNumHeight);
		 mPaint.setColor(mKeyboardColor);
	     mPaint.setStyle(Paint.Style.FILL);
	     canvas.drawRect(rect, mPaint);
	    
	     // Draw num and words
	     mPaint.setStyle(Paint.Style.STROKE);
	     for (int i = 0; i < 5; i++)
	     {
	           // Row i starts i*subHeight below iYMix, with a one-pixel inset on both sides.
	           Rect rect1 = new Rect(1, i * subHeight + iYMix, subWidth - 1, i * subHeight + subHeight + iYMix);
	           mPaint.setStyle(Paint.Style.FILL);
	           mPaint.setColor(mPinyinColor);
	           canvas.drawBitmap(mFuhaoBitmap1, rect1.left,rect1.top,mPaint);
	          mPaint.setStyle(Paint.Style.STROKE);
	           
	           StringBuffer s1 = new StringBuffer();
	           if (i == 0)
	        	   s1.append('，');
	           else if (i==1)
	        	   s1.append('。');
	           else if (i==2)
	        	   s1.append('？');
	           else if (i==3)
	        	   s1.append('！');
	           else if (i==4)
	        	   s1.append('…');
	 
	          // Text is a third of the key height, centered horizontally from its measured width;
	          // the baseline is placed from the same row height so the glyph sits near the middle
	          // of the row.
	          int iFontHeight = subHeight/3;
	           mPaint.setTextSize(iFontHeight);
	           int iFontWidth = (int)mPaint.measureText(s1.toString());
	           canvas.drawText(s1.toString(), rect1.left+(subWidth-iFontWidth)/2, i * subHeight + subHeight - (subHeight- 2 - iFontHeight) / 2 + iYMix, mPaint);
	      }
	      
	       int iSpacingHeight = height * 60 / 220;
	       int iRightX = (int)(0.835 * width);
	       int iLeftX = (int)(0.22 * width) + 1;
	       int iRightX2 = (int)(0.835 * width);
	       
	        // Digit keys sit at layout indexes 1, 2, 3, 6, 7, 8, 11, 12 and 13; glyph bitmaps abc1
	        // to abc9 are drawn over a scheme-specific grid bitmap scaled to each key, both
	        // centered in the key.
	        for (int i=0; i < 9;i++)
	        {
	        	int nIndex = 0;
	            if (i == 0)
	                nIndex = 1;
	            else if (i == 1)
	                nIndex = 2;
	            else if (i == 2)
	                nIndex = 3;
	            else if (i == 3)
	                nIndex = 6;
	            else if (i == 4)
	                nIndex = 7;
	            else if (i == 5)
	                nIndex = 8;
	            else if (i == 6)
	                nIndex = 11;
	            else if (i == 7)
	                nIndex = 12;
	            else if (i ==8)
	                nIndex = 13;
	            
	            Key tmpK = tmpKeys.get(nIndex);
	            
	            Bitmap mAbcBack = null;
	            if (mColorPosition == 0)
	            {
	            	BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.grid_0);
		            mAbcBack = Bitmap.createScaledBitmap(drawable.getBitmap(),tmpK.width,tmpK.height,false);
	            }
	            else if (mColorPosition==1)
	            {
	            	BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.white_grid_0);
		            mAbcBack = Bitmap.createScaledBitmap(drawable.getBitmap(),tmpK.width,tmpK.height,false);
	            }
	            else if (mColorPosition==2)
	            {
	            	BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.black_grid_0);
		            mAbcBack = Bitmap.createScaledBitmap(drawable.getBitmap(),tmpK.width,tmpK.height,false);
	            }
	            else if (mColorPosition==3)
	            {
	            	BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.gray_grid_0);
		            mAbcBack = Bitmap.createScaledBitmap(drawable.getBitmap(),tmpK.width,tmpK.height,false);
	            }
	            canvas.drawBitmap(mAbcBack,tmpK.x + (tmpK.width - mAbcBack.getWidth()) / 2,tmpK.y + tmpK.gap + (tmpK.height - mAbcBack.getHeight()) / 2, mPaint);
	            
	            // The color filter applies only to the glyph: scheme 1 rotates hues 90 degrees
	            // around the green axis, and schemes 2 and 3 add 400 to red, green and blue, which
	            // saturates each channel to 255. It is cleared after the glyph is drawn so the
	            // next key background is unfiltered.
	            ColorMatrix cMatrix = new ColorMatrix();
	            if (mColorPosition==1)
	            {
		            cMatrix.setRotate(1,90);
		            mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
	            }
	            else if (mColorPosition==2 || mColorPosition==3)
	            {
	            	ColorMatrix colorMatrix = new ColorMatrix();
	            	colorMatrix = new ColorMatrix();
	                int brightness = 400;
	                ColorMatrix cMatrix2 = new ColorMatrix();
	                 cMatrix2.set(new float[] 
	                {
	                    1f, 0f, 0f, 0, brightness, 
	                    0f, 1f, 0f, 0, brightness, 
	                    0f, 0f, 1f, 0, brightness,
	                    0f, 0f, 0f, 1f, 0f 
	                 });
	                 mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix2));
	            }
	            
	            Bitmap tmpBit = null;
	            if (i == 0)
	                tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc1)).getBitmap();
	            else if (i == 1)
	                tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc2)).getBitmap();
	            else if (i == 2)
	                tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc3)).getBitmap();
	            else if (i == 3)
	                tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc4)).getBitmap();
	            else if (i == 4)
	                tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc5)).getBitmap();
	            else if (i == 5)
	                tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc6)).getBitmap();
	            else if (i == 6)
	                tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc7)).getBitmap();
	            else if (i == 7)
	                tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc8)).getBitmap();
	            else if (i == 8)
	                tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc9)).getBitmap();
	            
	            canvas.drawBitmap(tmpBit, tmpK.x + (tmpK.width - tmpBit.getWidth()) / 2,tmpK.y + tmpK.gap + (tmpK.height - tmpBit.getHeight()) / 2,mPaint);
	            
	            mPaint.setColorFilter(null);
	        }

	        // Function keys at layout indexes 4, 9, 14, 21, 19, 18, 17, 16 and 20 each get a
	        // scheme background scaled to the key and an icon centered in it; scheme 1 takes the
	        // white icon variants, and the last key uses one icon for every scheme.
	        for (int i = 0; i < 9; i++)
	        {
	        	int keyIndex = 0;
	            if (i == 0)
	                keyIndex = 4;
	            else if (i == 1)
	                keyIndex = 9;
	            else if (i == 2)
	                keyIndex = 14;
	            else if (i == 3)
	                keyIndex = 21;
	            else if (i == 4)
	                keyIndex = 19;
	            else if (i == 5)
	                keyIndex = 18;
	            else if (i == 6)
	                keyIndex = 17;
	            else if (i == 7)
	                keyIndex = 16;
	            else if (i == 8)
	                keyIndex = 20;

	            Key a1 = tmpKeys.get(keyIndex);
	            Rect rect1 =new Rect(a1.x, a1.y + a1.gap, a1.x + a1.width,a1.y + a1.gap + a1.height);
	            mPaint.setStyle(Paint.Style.FILL);
	            Bitmap bitBack = null;
	            if (mColorPosition==0)
	            {
		            BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.key_0);
		            bitBack = Bitmap.createScaledBitmap(drawable.getBitmap(),a1.width,a1.height,false);
	            }
	            else if (mColorPosition==1)
	            {
		            BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.white_key_0);
		            bitBack = Bitmap.createScaledBitmap(drawable.getBitmap(),a1.width,a1.height,false);
	            }
	            else if (mColorPosition==2)
	            {
		            BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.black_key_0);
		            bitBack = Bitmap.createScaledBitmap(drawable.getBitmap(),a1.width,a1.height,false);
	            }
	            else if (mColorPosition==3)
	            {
		            BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.gray_key_0);
		            bitBack = Bitmap.createScaledBitmap(drawable.getBitmap(),a1.width,a1.height,false);
	            }
		        canvas.drawBitmap(bitBack, rect1.left + (rect1.right - rect1.left - bitBack.getWidth()) / 2, rect1.top + (rect1.bottom - rect1.top - bitBack.getHeight()) / 2, mPaint);
		  
	            if (i == 0)
	            {
	            	Bitmap tmpBit = null;
		            if (mColorPosition==1)
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_shanchuas)).getBitmap();
		            else
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.shanchuas)).getBitmap();
	                int iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
                    int iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
	                canvas.drawBitmap(tmpBit, rect1.left + iDrawX,rect1.top + iDrawY,mPaint);
	            }
	            else if (i == 1)
	            {
                	Bitmap tmpBit = null;
		            if (mColorPosition==1)
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.arc_num_pull_confirm)).getBitmap();
		            else
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.newconfirm)).getBitmap();

	                int iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
                    int iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
                    canvas.drawBitmap(tmpBit, rect1.left + iDrawX,rect1.top + iDrawY,mPaint);
	            }
	            else if (i == 2)
	            {
                	Bitmap tmpBit = null;
		            if (mColorPosition==1)
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_huicheas)).getBitmap();
		            else
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.huicheas)).getBitmap();

	                int iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
                    int iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
                    canvas.drawBitmap(tmpBit, rect1.left + iDrawX,rect1.top + iDrawY,mPaint);
	            }
	            else if (i == 3)
	            {
                	Bitmap tmpBit = null;
		            if (mColorPosition==1)
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_searchicon)).getBitmap();
		            else
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.searchicon)).getBitmap();
	                int iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
                    int iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
                    canvas.drawBitmap(tmpBit, rect1.left + iDrawX,rect1.top + iDrawY,mPaint);
	            }
	            else if (i == 4)
	            {
                	Bitmap tmpBit = null;
		            if (mColorPosition==1)
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_zhongas)).getBitmap();
		            else
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.zhongas)).getBitmap();

	                int iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
                    int iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
                    canvas.drawBitmap(tmpBit, rect1.left + iDrawX,rect1.top + iDrawY,mPaint);
	            }
	            else if (i == 5)
	            {
                	Bitmap tmpBit = null;
		            if (mColorPosition==1)
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_konggeas)).getBitmap();
		            else
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.konggeas)).getBitmap();

	                int iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
                    int iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
                    canvas.drawBitmap(tmpBit, rect1.left + iDrawX,rect1.top + iDrawY,mPaint);
	            }
	            else if (i == 6)
	            {
                	Bitmap tmpBit = null;
		            if (mColorPosition==1)
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_s_bianjias)).getBitmap();
		            else
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.s_bianjias)).getBitmap();

	                int iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
                    int iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
                    canvas.drawBitmap(tmpBit, rect1.left + iDrawX,rect1.top + iDrawY,mPaint);
	            }
	            else if (i == 7)
	            {
	            	Bitmap tmpBit = null;
		            if (mColorPosition==1)
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_gongneng)).getBitmap();
		            else
		            	tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.gongneng)).getBitmap();

	                int iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
                    int iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
	                canvas.drawBitmap(tmpBit,rect1.left + iDrawX,rect1.top + iDrawY,mPaint);
	           }
	            else if (i == 8)
	            {
                	Bitmap tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.s123as)).getBitmap();
	                int iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
                    int iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
	                canvas.drawBitmap(tmpBit,rect1.left + iDrawX,rect1.top + iDrawY,mPaint);
	            }
	            
	            
	            mPaint.setColorFilter(null);
	        }
	}
	
	/**
	 * Draws the keyboard overlay: the numeric keypad from DrawNum, then a candidate bar across the
	 * top with a close icon at the right and a switch icon at the left, both scaled to the bar
	 * height. With mKeyboardType held at 2 the bar is 18% of the board height, so a board 426
	 * pixels tall gives a 76-pixel bar.
	 */
	void DrawKeyboard(Canvas canvas)
	{
		int mBoardHeight = mKeyboardHeight/2;
		int mBoardWidth = mKeyboardHeight*480/800;
		
		Paint mPaint=new Paint();
		
		int mKeyboardType = 2;
		// DrawNum runs first so the bar drawn next paints over the top of the keypad area.
		DrawNum(canvas);
		int mKeyboardColor = Color.rgb(100, 100, 100);
		int mPinyinColor = Color.rgb(100, 100, 100);
		int mCorrectTextColor = Color.rgb(240, 230, 204);
		int mCandBack = Color.rgb(100, 100, 100);
		int mCandEngTextColor = Color.rgb(255, 255, 255);
		int mCandPingTextColor = Color.rgb(240, 230, 204);
		int mCandPingBackColor = Color.rgb(203, 174, 88);
		int mCandNumEngBackColor = Color.rgb(217, 130, 0);
		int mCandPageColor = Color.rgb(202, 202, 202);
		int mSelectedColor = Color.rgb(187, 187, 0);
		
		
		if (mColorPosition == 0)
		{
			mKeyboardColor = Color.rgb(100, 100, 100);
			mPinyinColor = Color.rgb(100, 100, 100);
			mCorrectTextColor = Color.rgb(240, 230, 204);
			mCandBack = Color.rgb(100, 100, 100);
			mCandEngTextColor = Color.rgb(255, 255, 255);
			mCandPingTextColor = Color.rgb(240, 230, 204);
			mCandPingBackColor = Color.rgb(203, 174, 88);
			mCandNumEngBackColor = Color.rgb(217, 130, 0);
			mCandPageColor = Color.rgb(202, 202, 202);
			mSelectedColor = Color.rgb(187, 187, 0);
		}
		else if(mColorPosition == 1)
		{
			mKeyboardColor = Color.rgb(100, 100, 100);
			mPinyinColor = Color.rgb(255, 255, 255);
			mCorrectTextColor = Color.rgb(119, 177, 215);
			mCandBack = Color.rgb(255, 255, 255);
			mCandEngTextColor = Color.rgb(0, 0, 0);
			mCandPingTextColor = Color.rgb(68, 68, 68);
			mCandPingBackColor = Color.rgb(23, 122, 189);
			mCandNumEngBackColor = Color.rgb(23, 122, 189);
			mCandPageColor = Color.rgb(255, 255, 255);
			mSelectedColor = Color.rgb(23, 122, 189);
		}
		else if (mColorPosition == 2 || mColorPosition == 3)
		{
			mKeyboardColor = Color.rgb(100, 100, 100);
			mPinyinColor = Color.rgb(40, 40, 40);
			mCorrectTextColor = Color.rgb(251, 251, 251);
			mCandBack = Color.rgb(57, 57, 57);
			mCandEngTextColor = Color.rgb(255, 255, 255);
			mCandPingTextColor = Color.rgb(235, 235, 235);
			mCandPingBackColor = Color.rgb(196, 206, 171);
			mCandNumEngBackColor = Color.rgb(196, 206, 171);
			mCandPageColor = Color.rgb(235, 235, 235);
			mSelectedColor = Color.rgb(196, 206, 171);
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mCandBack);
		int height = (int)(mBoardHeight*0.18);
		
		if (mKeyboardType == 3)
			{
			LatinKeyboard mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_lm);
			for (int i = 0; i < 1;i++)
	        {
	            LatinKeyboard tmpKeyboard = mAbcKeyboard;
	            List<Key> tmpKeys = tmpKeyboard.getKeys();
	            int iKeyboardHeight = tmpKeys.get(tmpKeys.size() - 1).y + tmpKeys.get(tmpKeys.size() - 1).height + tmpKeys.get(tmpKeys.size()-1).gap;
	            for (int j = 0; j < tmpKeys.size();j++)
	            {
	                Key a = tmpKeys.get(j);
	                a.y = a.y * mBoardHeight/iKeyboardHeight;
	                a.height = a.height * mBoardHeight/iKeyboardHeight;
	            }
	        }
			List<Key> tmpKeys = mAbcKeyboard.getKeys();
			height = tmpKeys.get(0).y - 1;
			}
		
		Rect rect = new Rect(0, 0, mBoardWidth, height);
		canvas.drawRect(rect, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		Bitmap bitClose = null;
		if (mKeyboardType != 1){
		        Bitmap tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.default_close)).getBitmap();
		        // The close icon keeps its aspect ratio, its width scaled by bar height over icon
		        // height: a 60 by 40 icon on a 76-pixel bar becomes 114 by 76, drawn flush with
		        // the right edge.
		        int iTmpWidth = tmpBit.getWidth() * height/tmpBit.getHeight();
		        bitClose = Bitmap.createScaledBitmap(tmpBit, iTmpWidth, height, false);
		       }

		    canvas.drawBitmap(bitClose, mBoardWidth-bitClose.getWidth(), 0,mPaint);
		 
		    Bitmap bitSwitch = null;
		    if (mKeyboardType != 1){
		        Bitmap tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.switch_logo)).getBitmap();
		        Matrix matrix = new Matrix();
		        // The switch icon is scaled uniformly with a matrix and filtering enabled, then
		        // drawn at the top-left corner.
		        float scale = ((float) height)/tmpBit.getHeight();
		        matrix.postScale(scale, scale);
		        bitSwitch = Bitmap.createBitmap(tmpBit, 0, 0, tmpBit.getWidth(), tmpBit.getHeight(),
		                                            matrix, true);
		    }
		    
		    canvas.drawBitmap(bitSwitch, 0, 0,mPaint);
		    mPaint.setFakeBoldText(false);
	}
	
	/**
	 * Refreshes the preview of the selected main-gallery item, or of the full view while mInFull
	 * is 1, from the cache or by composing a new bitmap. Callers mark entries stale in mArrRefresh
	 * first; this method rebuilds just the selected position.
	 */
	void SetImage()
	{
	    ImageView image = null;
		if (mInFull == 0)
			image = (ImageView)gallery.getSelectedView();
		else
			image = mFullView;
		if (image != null)
		{
			// The position comes from the gallery even in full view, since the full view was
			// opened from that selection.
			int position = gallery.getSelectedItemPosition();
			
            Bitmap anime = null;
            Bitmap back = null;

            Bitmap recycleBit = null;
            // A stale bitmap is detached but recycled only after the view has its new drawable, so
            // the view is not left holding a recycled bitmap.
            if (mArrRefresh[position][0] == 1)
            {
                mArrRefresh[position][0] = 0;
                recycleBit = mArrBitmap[position][0];
                mArrBitmap[position][0] = null;
            }
            
            if (mArrBitmap[position][0] != null)
            {
                BitmapDrawable tmpBit = new BitmapDrawable(getResources(),mArrBitmap[position][0]);
                image.setImageDrawable(tmpBit);
                mImageGrayList[position] = 0;
                image.invalidate();
                if (recycleBit != null)
                    recycleBit.recycle();
            }
            else
            {
                try
                {
                    // Type 0 entries load the asset named through mGifList by skin ID, so ID 26
                    // gives fullskin_2001.jpg; other types decode the stored file path. Asset
                    // buffers are sized from available().
                    if (mRotationList[position].iType == 0)
                    {
                        InputStream is = getAssets().open("fullskin_" + mGifList[mRotationList[position].iSkinID].nIDList[0]+ ".jpg");
                        int size = is.available();
                        byte[] readbuf = new byte[size];
                        is.read(readbuf);
                        is.close();
                        anime = BitmapFactory.decodeByteArray(readbuf,0,size);//在内存中建立一个bitmap，图片来自byte数组
                    }
                    else
                    {
                        anime = BitmapFactory.decodeFile(mRotationList[position].sSkinPath,null); //decodeFile是android的文件操作
                    }
                    InputStream is = getAssets().open("fs_preview.jpg");
                    int size = is.available();
                    byte[] readbuf = new byte[size];
                    is.read(readbuf);
                    is.close();
                    back = BitmapFactory.decodeByteArray(readbuf,0,size);
                }
                catch (IOException e) 
        		{
        			e.printStackTrace();
        		}

            	// Composition: the base preview fills the whole bitmap, the skin image goes over
            	// it with its upper half at mTransparentRate percent alpha and its lower half
            	// opaque, then the keyboard overlay covers the lower half at mTransparentRate2
            	// percent. A rate of 50 gives alpha 50*255/100 = 127.
            	mKeyboardHeight = mTotalHeight*2/3;
                // Each composition allocates a new ARGB_8888 bitmap of four bytes per pixel: 511
                // by 853 comes to about 1.7 MB per cached preview.
                Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight*480/800,mKeyboardHeight,Config.ARGB_8888);
                Canvas mCanvas = new Canvas(tmpBitmap);
                Paint mPaint = new Paint();

                Bitmap mTmpBoard = Bitmap.createScaledBitmap(back, mKeyboardHeight*480/800, mKeyboardHeight,false);
                mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);    //mCanvas先画fs_preview，画在bitmap上。
                // Scaled copies and decoded sources are recycled as soon as they have been drawn.
                mTmpBoard.recycle();
                back.recycle();
                    
                if (anime != null)
                {
                    mTmpBoard = Bitmap.createScaledBitmap(anime, mKeyboardHeight*480/800, mKeyboardHeight,false);
                    mPaint.setAlpha(mTransparentRate*255/100);
                    mCanvas.drawBitmap(mTmpBoard, new Rect(0,0,mKeyboardHeight*480/800,mKeyboardHeight/2),new Rect(0,0,mKeyboardHeight*480/800,mKeyboardHeight/2), mPaint);//再画上半部分图片
                    mPaint.setAlpha(255);
                    mCanvas.drawBitmap(mTmpBoard, new Rect(0,mKeyboardHeight/2,mKeyboardHeight*480/800,mKeyboardHeight),new Rect(0,mKeyboardHeight/2,mKeyboardHeight*480/800,mKeyboardHeight), mPaint); //再画剩余的图片
                    mTmpBoard.recycle();
                    anime.recycle();
                }

                // The overlay is drawn once and reused for every preview until a scheme change
                // clears it.
                if (mBitmapKeyboard == null)
                {
                	mBitmapKeyboard = Bitmap.createBitmap(mKeyboardHeight*480/800,mKeyboardHeight/2,Config.ARGB_8888);
                    Canvas mTmpCanvas  = new Canvas(mBitmapKeyboard);
                    DrawKeyboard(mTmpCanvas);
                }
                
                mPaint.setAlpha(mTransparentRate2*255/100);
                mCanvas.drawBitmap(mBitmapKeyboard,0 ,mKeyboardHeight/2, mPaint); //再画keyboard，成为一个最终效果的背景。
                    
			    BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
			    // The cache takes ownership of the new bitmap; the gray flag is cleared because
			    // the view now shows a real preview.
			    mArrBitmap[position][0] = tmpBitmap;
	            image.setImageDrawable(tmpBit);
	            mImageGrayList[position] = 0;
			    image.invalidate();

                if (recycleBit != null)
                    recycleBit.recycle();
            }
		}
	}

	/**
	 * Same cache check and composition as SetImage, but for a given position, drawing into the
	 * view the adapter last registered in mImageList; nothing happens when that position has no
	 * view yet.
	 */
	void SetPosImage(int iPos)
	{
		ImageView image = mImageList[iPos];
		
		if (image != null)
		{
			int position = iPos;
			
            Bitmap anime = null;
            Bitmap back = null;

            Bitmap recycleBit = null;
            if (mArrRefresh[position][0] == 1)
            {
                mArrRefresh[position][0] = 0;
                recycleBit = mArrBitmap[position][0];
                mArrBitmap[position][0] = null;
            }
            
            if (mArrBitmap[position][0] != null)
            {
                BitmapDrawable tmpBit = new BitmapDrawable(getResources(),mArrBitmap[position][0]);
                image.setImageDrawable(tmpBit);
                mImageGrayList[position] = 0;
                image.invalidate();
                if (recycleBit != null)
                    recycleBit.recycle();
            }
            else
            {
                try
                {
                    if (mRotationList[position].iType == 0)
                    {
                        InputStream is = getAssets().open("fullskin_" + mGifList[mRotationList[position].iSkinID].nIDList[0]+ ".jpg");
                        int size = is.available();
                        byte[] readbuf = new byte[size];
                        is.read(readbuf);
                        is.close();
                        anime = BitmapFactory.decodeByteArray(readbuf,0,size);//在内存中建立一个bitmap，图片来自byte数组
                    }
                    else
                    {
                        anime = BitmapFactory.decodeFile(mRotationList[position].sSkinPath,null); //decodeFile是android的文件操作
                    }
                    InputStream is = getAssets().open("fs_preview.jpg");
                    int size = is.available();
                    byte[] readbuf = new byte[size];
                    is.read(readbuf);
                    is.close();
                    back = BitmapFactory.decodeByteArray(readbuf,0,size);
                }
                catch (IOException e) 
        		{
        			e.printStackTrace();
        		}

            	mKeyboardHeight = mTotalHeight*2/3;
                Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight*480/800,mKeyboardHeight,Config.ARGB_8888);
                Canvas mCanvas = new Canvas(tmpBitmap);
                Paint mPaint = new Paint();

                Bitmap mTmpBoard = Bitmap.createScaledBitmap(back, mKeyboardHeight*480/800, mKeyboardHeight,false);
                mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);    //mCanvas先画fs_preview，画在bitmap上。
                mTmpBoard.recycle();
                back.recycle();
                    
                if (anime != null)
                {
                    mTmpBoard = Bitmap.createScaledBitmap(anime, mKeyboardHeight*480/800, mKeyboardHeight,false);
                    mPaint.setAlpha(mTransparentRate*255/100);
                    mCanvas.drawBitmap(mTmpBoard, new Rect(0,0,mKeyboardHeight*480/800,mKeyboardHeight/2),new Rect(0,0,mKeyboardHeight*480/800,mKeyboardHeight/2), mPaint);//再画上半部分图片
                    mPaint.setAlpha(255);
                    mCanvas.drawBitmap(mTmpBoard, new Rect(0,mKeyboardHeight/2,mKeyboardHeight*480/800,mKeyboardHeight),new Rect(0,mKeyboardHeight/2,mKeyboardHeight*480/800,mKeyboardHeight), mPaint); //再画剩余的图片
                    mTmpBoard.recycle();
                    anime.recycle();
                }

                if (mBitmapKeyboard == null)
                {
                	mBitmapKeyboard = Bitmap.createBitmap(mKeyboardHeight*480/800,mKeyboardHeight/2,Config.ARGB_8888);
                    Canvas mTmpCanvas  = new Canvas(mBitmapKeyboard);
                    DrawKeyboard(mTmpCanvas);
                }
                
                mPaint.setAlpha(mTransparentRate2*255/100);
                mCanvas.drawBitmap(mBitmapKeyboard,0 ,mKeyboardHeight/2, mPaint); //再画keyboard，成为一个最终效果的背景。
                    
			    BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
			    mArrBitmap[position][0] = tmpBitmap;
	            image.setImageDrawable(tmpBit);
	            mImageGrayList[position] = 0;
			    image.invalidate();

                if (recycleBit != null)
                    recycleBit.recycle();
            }
		}
	}

	/**
	 * Adapter for both galleries. Type 2 offers three color swatches; any other type shows one
	 * composed preview per rotation entry. getView creates a new ImageView on each call and
	 * ignores convertView.
	 */
	public class ImageAdapter extends BaseAdapter 
	{
		private Context mContext;
		int mAdapterType = 0;
		public ImageAdapter(Context c) 
		{
			mContext = c;
		}

		public int getCount() 
		{
			// Type 2 has exactly three swatches; otherwise the count follows mRotationList, which
			// onCreate must have filled.
			if(mAdapterType == 2)return 3;
			else return mRotationList.length;
		}

		public Object getItem(int position) 
		{
			return position;
		}

		public long getItemId(int position) 
		{
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if (mAdapterType == 2)
			{
				ImageView mPhotoView = new ImageView(mContext);
				BitmapDrawable tmpDraw = null;
	            // Swatches 0, 1 and 2 show the white, black and gray grid bitmaps, which the
	            // scheme listener maps to schemes 1, 2 and 3.
	            if (position == 0)
	            {
	            	tmpDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.white_grid_0);
	            }
	            else if (position==1)
	            {
	            	tmpDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.black_grid_0);
	            }
	            else if (position==2)
	            {
	            	tmpDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.gray_grid_0);
	            }
	            mPhotoView.setImageDrawable(tmpDraw);
	            
	            mPhotoView.setAdjustViewBounds(true);
				mPhotoView.setLayoutParams(new Gallery.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				mPhotoView.setBackgroundResource(R.drawable.grid);
				return mPhotoView;
			}
			else
			{
				ImageView mPhotoView = new ImageView(mContext);
	            // Reuses a cached preview when present and not stale; otherwise builds one with
	            // the same layering as SetImage.
	            if (mArrRefresh[position][0] == 1)
	            {
	                mArrRefresh[position][0] = 0;
	                mArrBitmap[position][0] = null;
	            }
	            if (mArrBitmap[position][0] != null)
	            {
	                BitmapDrawable tmpBit = new BitmapDrawable(getResources(),mArrBitmap[position][0]);
                    mPhotoView.setImageDrawable(tmpBit);
	                mImageGrayList[position] = 0;
	            }
	            else
	            {
	                Bitmap anime = null;
	                Bitmap back = null;
	            	  
	                try
	                {
	                	if (mRotationList[position].iType == 0)
	                    {
	                    	InputStream is = getAssets().open("fullskin_" + mGifList[mRotationList[position].iSkinID].nIDList[0]+ ".jpg");
	        	    		int size = is.available();
	        	    		byte[] readbuf = new byte[size];
	        	    		is.read(readbuf);
	        	    		is.close();
	        	    		anime = BitmapFactory.decodeByteArray(readbuf,0,size);//在内存中建立一个bitmap，图片来自byte数组
	                    }
	                    else
	                    {
	                    	anime = BitmapFactory.decodeFile(mRotationList[position].sSkinPath,null); //decodeFile是android的文件操作
	                    }
	                	
	                	InputStream is = getAssets().open("fs_preview.jpg");
	    	    		int size = is.available();
	    	    		byte[] readbuf = new byte[size];
	    	    		is.read(readbuf);
	    	    		is.close();
	    	    		back = BitmapFactory.decodeByteArray(readbuf,0,size);
	    				
	    			}
	    			catch (IOException e) 
	    			{
	    				e.printStackTrace();
	    			}
	            	
	            	mKeyboardHeight = mTotalHeight*2/3;
	        	    Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight*480/800,mKeyboardHeight,Config.ARGB_8888);
	        	    Canvas mCanvas = new Canvas(tmpBitmap);
	        	    Paint mPaint = new Paint();
	        	    
	        	    Bitmap mTmpBoard = Bitmap.createScaledBitmap(back, mKeyboardHeight*480/800, mKeyboardHeight,false);
	                mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint); 
					mTmpBoard.recycle();
	                back.recycle();
	                if (anime != null)
	                {
	                    mTmpBoard = Bitmap.createScaledBitmap(anime, mKeyboardHeight*480/800, mKeyboardHeight,false);
	                    
	                    mPaint.setAlpha(mTransparentRate*255/100);
	                    mCanvas.drawBitmap(mTmpBoard, new Rect(0,0,mKeyboardHeight*480/800,mKeyboardHeight/2),new Rect(0,0,mKeyboardHeight*480/800,mKeyboardHeight/2), mPaint);
	                    mPaint.setAlpha(255);
	                    mCanvas.drawBitmap(mTmpBoard, new Rect(0,mKeyboardHeight/2,mKeyboardHeight*480/800,mKeyboardHeight),new Rect(0,mKeyboardHeight/2,mKeyboardHeight*480/800,mKeyboardHeight), mPaint);
	                    mTmpBoard.recycle();
	                    anime.recycle();
	                }
	                
	                if (mBitmapKeyboard == null)
	                {
	                	mBitmapKeyboard=Bitmap.createBitmap(mKeyboardHeight*480/800,mKeyboardHeight/2,Config.ARGB_8888);
	                    Canvas mTmpCanvas  = new Canvas(mBitmapKeyboard);
	                    DrawKeyboard(mTmpCanvas);
	                }
	                mPaint.setAlpha(mTransparentRate2*255/100);
	                mCanvas.drawBitmap(mBitmapKeyboard,0 ,mKeyboardHeight/2, mPaint);
	                    
					mArrBitmap[position][0] = tmpBitmap;
					BitmapDrawable tmpBit = new BitmapDrawable(getResources(),mArrBitmap[position][0]);
					mPhotoView.setImageDrawable(tmpBit);
					mImageGrayList[position] = 0;
	            }
	            
	            mPhotoView.setAdjustViewBounds(true);
	            mPhotoView.setLayoutParams(new Gallery.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
	            mPhotoView.setBackgroundResource(R.drawable.grid);
	            // Registering the view lets the main gallery listener gray it out later and
	            // SetPosImage redraw it.
	            mImageList[position] = mPhotoView;
				return mPhotoView;
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
	}
	
	 public void onNothingSelected(AdapterView<?> parent) 
	    {
	        // Do nothing.
	    }
	 
	 /**
	  * Reads the stream line by line into one string, ending each line with a newline, so a\r\nb
	  * becomes a\nb\n, and closes the stream in both outcomes; on a read error it returns what was
	  * read so far.
	  */
	 public String convertStreamToString(InputStream is) 
	 {   
	    	BufferedReader reader = new BufferedReader(new InputStreamReader(is));  
	    	StringBuilder sb = new StringBuilder();  
	    	String line = null;  
	    	try 
	    	{    
	    		while ((line = reader.readLine()) != null) 
	    		{      
	    			sb.append(line + "\n");    
	    		}  
	    	}
	    	catch (IOException e) 
	    	{    
	    		e.printStackTrace();  
	    	}
	    	finally 
	    	{    
	    		try 
	    		{      
	    			is.close();    
	    		} 
	    		catch (IOException e) 
	    		{      
	    			e.printStackTrace();   
	    		}  
	    	}  
	    	return sb.toString();
	  }
	  
	 /**
	  * Fills cm with a contrast matrix that scales each color channel by contrast + 1 and offsets
	  * it so mid-gray stays put: contrast 1 gives scale 2 and offset -127.5, so 127.5 stays 127.5
	  * while 200 becomes 272.5 and clamps to 255.
	  */
	 public void setContrast(ColorMatrix cm,float contrast) 
	 {
	        float scale = contrast + 1.f;   
	        float translate = (-.5f * scale + .5f) * 255.f;   
	        cm.set(new float[] {    
	        		scale, 0, 0, 0, translate,
	        		0, scale, 0, 0, translate,
	        		0, 0, scale, 0, translate,
	        		0, 0, 0, 1, 0 });  
	 }
	 
	/**
	 * Type 1 shows the interval picker; type 3 asks whether to stop choosing, where the positive
	 * button finishes the activity and the negative one only closes the dialog. Type 0 and other
	 * values do nothing.
	 */
	public void ShowDialog(int iType)
	{
    	if(iType == 0)
    	{
    	}
    	else if (iType == 1)
    	{
    		ListView mListView = new ListView(this);
    		
    		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(); 
    		    
     	    Map<String, Object> map = new HashMap<String, Object>(); 
     	    
     	    map.put("title", "5分钟"); 
     	
     		list.add(map); 

     		map = new HashMap<String, Object>(); 
     	    map.put("title", "10分钟");
     	    list.add(map);

     	    map = new HashMap<String, Object>(); 
     	    map.put("title", "30分钟"); 
     	    list.add(map);

     	    map = new HashMap<String, Object>(); 
     	    map.put("title", "1个小时"); 
     	    list.add(map);

     	    map = new HashMap<String, Object>(); 
     	    map.put("title", "4个小时"); 
     	    list.add(map);
     	   
     	    map = new HashMap<String, Object>(); 
     	    map.put("title", "12个小时"); 
     	    list.add(map);

     	    map = new HashMap<String, Object>(); 
     	    map.put("title", "24个小时");
     	    list.add(map);
     		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.popup_example, new String[] {"title", "info"}, new int[] {R.id.title, R.id.info});  
          	
     		mListView.setAdapter(adapter);

     	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
     	    builder.setTitle("请选择皮肤自动切换时间");
     	    builder.setView(mListView);
     	    
     	    
     	    // The dialog is stored before the listener is attached, and the listener reads mDialog
     	    // when clicked, so it dismisses this instance.
     	    mDialog = builder.create();
     	    
    		mListView.setOnItemClickListener(new OnItemClickListener() 
     	    {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// List positions map to minutes 5, 10, 30, 60, 240, 720 and 1440. The button
					// label shows minutes under 60, a shake-only text above one week, and
					// otherwise whole hours by integer division, so 720 shows 12 hours.
					if (arg2 == 0)
						mRotationTime = 5;
					else if (arg2 == 1)
						mRotationTime =10;
					else if (arg2 == 2)
						mRotationTime = 30;
					else if (arg2 == 3)
						mRotationTime = 60;
					else if (arg2 == 4)
						mRotationTime = 60*4;
					else if (arg2 == 5)
						mRotationTime = 60*12;
					else if (arg2 == 6)
						mRotationTime =60*24;	
					
					String sTimeStr = null;
					if (mRotationTime < 60)
	                {
						sTimeStr = "设置轮显时间(" + mRotationTime + "分)"; 
	                }
					else if (mRotationTime > 60*24*7)
	                {
	                    sTimeStr = "仅摇一摇更换图片";
	                }
	                else
	                {
	                	sTimeStr = "设置轮显时间(" + mRotationTime/60 + "小时)";
	                }
					mButton1.setText(sTimeStr);
					mDialog.dismiss();
    	        }
     	       });
    		mDialog.show();
    	} //else if (iType == 1)
    	else if (iType == 3)
    	{
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	builder.setTitle("轮显皮肤");
        	builder.setPositiveButton("选够了，直接进入轮显界面设置", 
        	    new DialogInterface.OnClickListener() {
        	        public void onClick(DialogInterface dialog, int whichButton) {
        	        	finish();
        	        }
        	    }
        	);
        	builder.setNegativeButton("继续选更多的图", 
        	    new DialogInterface.OnClickListener() 
        	    {
        	        public void onClick(DialogInterface dialog, int whichButton) {
        	        }
        	    }
        	);
        	mDialog= builder.create();
        	mDialog.show();
    	}

    } //public void ShowDialog(int iType)
	 
	/**
	 * Sets the gallery layout and wires every control; it runs from onCreate and each time full
	 * view is left, so all views and adapters are rebuilt and the main gallery reselects
	 * mImagePosition.
	 */
	void ShowImageThumbtail() //展示缩略图
	{
		mInFull = 0;
    	
    	setContentView(R.layout.skinchange10);
        
    	mButton1 = (Button)findViewById(R.id.button1);
    	String sTimeStr = null;
    	
    	// Same label rule as the interval dialog, so the button reflects mRotationTime whenever
    	// the layout is rebuilt.
    	if (mRotationTime < 60)
        {
        	sTimeStr = "设置轮显时间(" + mRotationTime + "分)"; 
        }
        else if (mRotationTime > 60*24*7)
        {
            sTimeStr = "仅摇一摇更换图片";
        }
        else
        {
        	sTimeStr = "设置轮显时间(" + mRotationTime/60 + "小时)";
        }
    	
    	mButton1.setText(sTimeStr);
    	Button mButton2 = (Button)findViewById(R.id.button2);
    	mButton2.setText("确定轮显");
    	mButton1.setOnClickListener(new View.OnClickListener() 
    	{
            public void onClick(View v) 
            {
                ShowDialog(1);
                return;
            }
        });
    	mButton2.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// Confirm: writes rotationlist.bin first, then stores the current settings in
            	// profile.bin and finishes, even if the profile write fails.
            	ProcessRotation(1);
            	
            	try 
        		{
                    RandomAccessFile rfile2 = null;
            		rfile2 = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
                    // The 12 bytes at offset 332 are read and then all overwritten: a leading 6,
                    // the overlay rate at 333, a zero ID in 334..337, zeros in 338..341, the color
                    // scheme at 342 and a final 1, matching what onCreate reads back.
                    rfile2.seek(332);
                    byte[] buf = new byte[12];
                    
                    rfile2.read(buf, 0, 12);
                    rfile2.seek(332);
                    
                    buf[0] = 6;
                    buf[1] = (byte)mTransparentRate2;
                    int iID = 0;
                    buf[2] = (byte)(iID%256);iID /= 256;
                    buf[3] = (byte)(iID%256);iID /= 256;
                    buf[4] = (byte)(iID%256);iID /= 256;
                    buf[5] = (byte)(iID%256);
                    buf[6] = 0;
                    buf[7] = 0;
                    buf[8] = 0;
                    buf[9]=0;
                    buf[10] = (byte)mColorPosition;
                    buf[11] = 1;
                    
                    rfile2.write(buf, 0, 12);
                    
                    // Offset 398 is set to 1, then offsets 360 and 361 get 0 and the skin rate
                    // that onCreate reads at 361.
                    buf[0] = 1;
                    rfile2.seek(398);
                    rfile2.write(buf, 0, 1);
                    
                    buf[0] = (byte)0;
                    buf[1] = (byte)mTransparentRate;
                    rfile2.seek(360);
                    rfile2.write(buf, 0, 2); //写壁纸透明度
                    rfile2.close();
                    
        		} 
        		catch (FileNotFoundException e) {
        			e.printStackTrace();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
            	finish();
                return;
            }
        });
    	Button mButton3 = (Button)findViewById(R.id.button3);
    	mButton3.setText("取消轮显");
    	// Cancel: applies the entry at the index stored in byte 2 of rotationlist.bin as a fixed
    	// skin, shows a success toast and stays open. An I/O error returns before the toast.
    	mButton3.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	try {
            		RandomAccessFile file = null;
                    file = new RandomAccessFile(mContext.getFilesDir() + "/rotationlist.bin", "rw");
                    byte[] buf = new byte[12];
                    
                    file.seek(2);
                    file.read(buf, 0, 1);

                    // An index at or past the end of the list falls back to entry 0;
                    // ProcessRotation writes 0 into this byte.
                    int iRotationIndex = buf[0];
                    file.close();
                    
                    if (mRotationList == null)
                        return;
                    if (iRotationIndex >= mRotationList.length)
                        iRotationIndex = 0;
                    if (iRotationIndex < mRotationList.length)
                    {
                        if (mRotationList[iRotationIndex].iType == 0)
                        {    
                            file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
                            file.seek(332);
                            // Unlike the confirm button, bytes 1 and 10 of the block keep what was
                            // read from the file, so the stored overlay rate and scheme survive;
                            // the rest is rewritten with a leading 5 and the skin ID little-endian
                            // in bytes 2..5, and offset 360 later takes iSkinID + 1 as one byte.
                            file.read(buf, 0, 12);
                            int iVersion = buf[0];
                            
                            buf[0] = 5;
                            int iID = (int)mRotationList[iRotationIndex].iSkinID;
                            buf[2] = (byte)(iID%256);iID /= 256;
                            buf[3] = (byte)(iID%256);iID /= 256;
                            buf[4] = (byte)(iID%256);iID /= 256;
                            buf[5] = (byte)(iID%256);
                            buf[6] = 0;
                            buf[7] = 0;
                            buf[8] = 0;
                            buf[9]=0;
                            buf[11] = 1;
                            file.seek(332);
                            file.write(buf, 0, 12);
                            
                            buf[0] = 1;
                            file.seek(398);
                            file.write(buf, 0, 1);
                            
                            buf[0] = (byte)(mRotationList[iRotationIndex].iSkinID+1);
                            file.seek(360);
                            file.write(buf, 0, 1);
                            
                            file.close();
                        }
                        else if (mRotationList[iRotationIndex].iType == 1 || mRotationList[iRotationIndex].iType == 2)
                        {
                            file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
                            file.seek(332);
                            file.read(buf, 0, 12);
                            int iVersion = buf[0];
                            
                            buf[0] = 5;
                            int iID = 0;
                            buf[2] = (byte)(iID%256);iID /= 256;
                            buf[3] = (byte)(iID%256);iID /= 256;
                            buf[4] = (byte)(iID%256);iID /= 256;
                            buf[5] = (byte)(iID%256);
                            buf[6] = 0;
                            buf[7] = 0;
                            buf[8] = 0;
                            buf[9]=0;
                            buf[11] = 1;
                            file.seek(332);
                            file.write(buf, 0, 12);
                            
                            buf[0] = 1;
                            file.seek(398);
                            file.write(buf, 0, 1);
                            
                            buf[0] = 0;
                            file.seek(360);
                            file.write(buf, 0, 1);
                            
                            file.close();
                            
                            // Path entries write a zero ID and 0 at offset 360, copy the image
                            // file into the private backpic.jpg, and record the path in
                            // imagepath.bin as a length byte followed by the path bytes.
                            RandomAccessFile rfile = null;
                            rfile = new RandomAccessFile(mRotationList[iRotationIndex].sSkinPath, "rw");
                            int iFileSize = (int)rfile.length();
                            byte[] data = new byte[iFileSize];
                            rfile.seek(0);
                            rfile.read(data, 0, iFileSize);
                            rfile.close();
                            
                            // openFileOutput in MODE_PRIVATE replaces any earlier backpic.jpg
                            // content.
                            OutputStream os = mContext.openFileOutput("backpic.jpg",Context.MODE_PRIVATE);
                            os.write(data);
                            os.close();
                            
                            file = new RandomAccessFile(mContext.getFilesDir() + "/imagepath.bin", "rw");
                            byte[] pathbuf = mRotationList[iRotationIndex].sSkinPath.getBytes();
                            byte[] writebuf = new byte[pathbuf.length + 1];
                            
                            writebuf[0] = (byte)(pathbuf.length);
                            int k;
                            for (k=0; k<pathbuf.length;k++)
                            {
                                writebuf[k+1] = pathbuf[k];
                            }
                            file.seek(0);
                            file.write(writebuf, 0, pathbuf.length+1);
                            file.close();
                        }
                    }
            	} 
        		catch (FileNotFoundException e) {
        			e.printStackTrace();
        			return;
        		} catch (IOException e) {
        			e.printStackTrace();
        			return;
        		}
        		Toast toast = Toast.makeText(getApplicationContext(), "设置成功",
                        Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show(); 
            }
        });
    	
    	Button mButton4 = (Button)findViewById(R.id.button5);
    	mButton4.setText("返回");
    	mButton4.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	finish();
            }
        });
    	Button mButton5 = (Button)findViewById(R.id.button6);
    	mButton5.setText("清空重选");
    	// Clear: zeroes the count in myrotation3.bin, applies the current rotation entry the same
    	// way the cancel button does, then finishes, frees the rotation bitmaps and starts
    	// GalleryActivity3.
    	mButton5.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	try 
            	{
                    RandomAccessFile file = null;
                
                    // Only the two count bytes are overwritten; the entry bytes after them remain,
                    // but a count of 0 makes onCreate stop before reading them.
                    file = new RandomAccessFile(getFilesDir() + "/myrotation3.bin", "rw");                
                    byte[] buf = {0,0};
                        
                    file.seek(0);
                    file.write(buf, 0, 2);
                    file.close();
        		} 
            	catch (FileNotFoundException e) {
        			e.printStackTrace();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
            	
            	try {
            		RandomAccessFile file = null;
                    file = new RandomAccessFile(mContext.getFilesDir() + "/rotationlist.bin", "rw");
                    byte[] buf = new byte[12];
                    
                    file.seek(2);
                    file.read(buf, 0, 1);

                    int iRotationIndex = buf[0];
                    file.close();
                    
                    if (mRotationList == null)
                        return;
                    if (iRotationIndex >= mRotationList.length)
                        iRotationIndex = 0;
                    if (iRotationIndex < mRotationList.length)
                    {
                        if (mRotationList[iRotationIndex].iType == 0)
                        {    
                            file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
                            file.seek(332);
                            file.read(buf, 0, 12);
                            int iVersion = buf[0];
                            
                            buf[0] = 5;
                            int iID = (int)mRotationList[iRotationIndex].iSkinID;
                            buf[2] = (byte)(iID%256);iID /= 256;
                            buf[3] = (byte)(iID%256);iID /= 256;
                            buf[4] = (byte)(iID%256);iID /= 256;
                            buf[5] = (byte)(iID%256);
                            buf[6] = 0;
                            buf[7] = 0;
                            buf[8] = 0;
                            buf[9]=0;
                            buf[11] = 1;
                            file.seek(332);
                            file.write(buf, 0, 12);
                            
                            buf[0] = 1;
                            file.seek(398);
                            file.write(buf, 0, 1);
                            
                            buf[0] = (byte)(mRotationList[iRotationIndex].iSkinID+1);
                            file.seek(360);
                            file.write(buf, 0, 1);
                            
                            file.close();
                        }
                        else if (mRotationList[iRotationIndex].iType == 1 || mRotationList[iRotationIndex].iType == 2)
                        {
                            file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
                            file.seek(332);
                            file.read(buf, 0, 12);
                            int iVersion = buf[0];
                            
                            buf[0] = 5;
                            int iID = 0;
                            buf[2] = (byte)(iID%256);iID /= 256;
                            buf[3] = (byte)(iID%256);iID /= 256;
                            buf[4] = (byte)(iID%256);iID /= 256;
                            buf[5] = (byte)(iID%256);
                            buf[6] = 0;
                            buf[7] = 0;
                            buf[8] = 0;
                            buf[9]=0;
                            buf[11] = 1;
                            file.seek(332);
                            file.write(buf, 0, 12);
                            
                            buf[0] = 1;
                            file.seek(398);
                            file.write(buf, 0, 1);
                            
                            buf[0] = 0;
                            file.seek(360);
                            file.write(buf, 0, 1);
                            
                            file.close();
                            
                            RandomAccessFile rfile = null;
                            rfile = new RandomAccessFile(mRotationList[iRotationIndex].sSkinPath, "rw");
                            int iFileSize = (int)rfile.length();
                            byte[] data = new byte[iFileSize];
                            rfile.seek(0);
                            rfile.read(data, 0, iFileSize);
                            rfile.close();
                            
                            OutputStream os = mContext.openFileOutput("backpic.jpg",Context.MODE_PRIVATE);
                            os.write(data);
                            os.close();
                            
                            file = new RandomAccessFile(mContext.getFilesDir() + "/imagepath.bin", "rw");
                            byte[] pathbuf = mRotationList[iRotationIndex].sSkinPath.getBytes();
                            byte[] writebuf = new byte[pathbuf.length + 1];
                            
                            writebuf[0] = (byte)(pathbuf.length);
                            int k;
                            for (k=0; k<pathbuf.length;k++)
                            {
                                writebuf[k+1] = pathbuf[k];
                            }
                            file.seek(0);
                            file.write(writebuf, 0, pathbuf.length+1);
                            file.close();
                        }
                    }
            	}
            	catch (FileNotFoundException e) {
        			e.printStackTrace();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
            	// finish only schedules the teardown, so the cleanup and the activity start below
            	// still run.
            	finish();
            	
            	if (mRotationBitmap != null)
                {
                    for (int i = 0; i < mRotationBitmap.length;i++)
                    {
                        if (mRotationBitmap[i] != null)
                        {
                            mRotationBitmap[i].recycle();
                            mRotationBitmap[i] = null;
                        }
                    }
                }
                mRotationBitmap = null;
                mRotationList = null;
            	
            	// mContext is the application context, and starting an activity from outside an
            	// activity needs FLAG_ACTIVITY_NEW_TASK. A GalleryActivity3 instance is created
            	// here only to get its class for the intent.
            	Intent callIntent = new Intent(Intent.ACTION_CALL);
            	callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	GalleryActivity3 mActivity3 = new GalleryActivity3();
                callIntent.setClass(mContext,mActivity3.getClass());
                mContext.startActivity(callIntent);
            }
        });
    	
    	gallery = (Gallery) findViewById(R.id.gallery);
	
		mAdapter1 = null;
		mAdapter1 = new ImageAdapter(this);
		// Type 1 makes this adapter show rotation previews rather than swatches.
		mAdapter1.mAdapterType = 1;
		gallery.setAdapter(mAdapter1);
		gallery.setAnimation(null);
		gallery.setSelection(mImagePosition);
		
		mSeekBar = (SeekBar) findViewById(R.id.seek);
        mSeekBar.setOnSeekBarChangeListener(this);//滑动时调用的事件
        // Progress is 100 minus the rate, so moving a bar to the right lowers the opacity.
        mSeekBar.setProgress(100-mTransparentRate);
        mSeekBar2 = (SeekBar) findViewById(R.id.seek2);
        mSeekBar2.setOnSeekBarChangeListener(this);//滑动时调用的事件
        mSeekBar2.setProgress(100-mTransparentRate2);
        
        gallery2 = (Gallery) findViewById(R.id.gallery2);
        ImageAdapter mAdapter2 = new ImageAdapter(this);
        mAdapter2.mAdapterType=2;
        gallery2.setAdapter(mAdapter2);
        gallery2.setAnimation(null);
        gallery2.setOnItemSelectedListener(new OnItemSelectedListener() 
        {
            public void onItemSelected(AdapterView<?> parent,
                       View v, int position, long id)  
            {
                mColorPosition = position + 1;
                // The overlay depends on the scheme, so it is dropped and every cached preview
                // marked stale. Only the selected one is rebuilt now; the rest rebuild when next
                // drawn through SetImage or the adapter.
                if (mBitmapKeyboard != null)
                {
                    mBitmapKeyboard.recycle();
                }
                mBitmapKeyboard = null;
                mImagePosition = gallery.getSelectedItemPosition();
                
                for (int i = 0; i < mArrBitmap.length;i++)
                {
                    for (int j=0; j < mArrBitmap[i].length; j++)
                    {
                        if (mArrBitmap[i][j] != null)
                            mArrRefresh[i][j] = 1;
                    }
                }
                SetImage();
            }
            public void onNothingSelected(AdapterView<?> parent) {} 
        });
        // Schemes 1..3 map back to swatch positions 0..2.
        gallery2.setSelection(mColorPosition-1);
        	    
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() 
        {
            public void onItemSelected(AdapterView<?> parent,
                       View v, int position, long id)  
            {
                // Keeps previews alive only within three positions of the selection: at position
                // 10, indexes 0..6 and from 14 on are switched to the gray placeholder and their
                // cached bitmaps recycled, leaving 7..13. The drawable is swapped before recycling
                // so no view keeps a recycled bitmap.
                mImagePosition = position;
                    
                int i;

                for (i = 0; i < position - 3;i++)
                {
                    if (mImageList[i] != null)
                    {
                        if (mImageGrayList[i] == 0)
                        {
                            mImageList[i].setImageDrawable(mGrayDraw);
                            mImageGrayList[i] = 1;
                        }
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
                for (i = position+4; i < mImageList.length; i++)
                {
                    if (mImageList[i] != null)
                    {
                        if (mImageGrayList[i] == 0)
                        {
                            mImageList[i].setImageDrawable(mGrayDraw);
                            mImageGrayList[i] = 1;
                        }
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
                // Afterwards the selected preview is taken from the cache or rebuilt.
                SetImage();
            }
            public void onNothingSelected(AdapterView<?> parent) {} 
        });
    	
    }
	
	 /**
	  * Builds a title-only dialog without showing it; the caller decides when to show and dismiss
	  * it.
	  */
	 public AlertDialog dialogCreate6() {
			return new AlertDialog.Builder(this).setTitle("正在设置壁纸").create();
		}
	 
	 /**
	  * With iType 1, writes rotationlist.bin from mRotationList and mRotationTime into the app
	  * files directory, the same place onCreate and the cancel button read it from.
	  */
	 void ProcessRotation(int iType)
	 {
		 if (iType == 0)
	      {
			 try 
		        {
		            InputStream is = mContext.openFileInput("myrotation3.bin");  
		    		int size = is.available();  
		    		byte[] data = new byte[size];  
		    		is.read(data);
		    		is.close();
		        } 
		        catch (FileNotFoundException e1) 
		        {
		            e1.printStackTrace();
		        }  
		        catch (IOException e) 
		    	{
		    		e.printStackTrace();
		    	}
	     }
		 else if (iType == 1)
		 {
			 
			 // The header is 9 bytes: count (2), a zero index byte (1), next switch time (4) and
			 // interval (2). Each entry adds a type byte plus 4 for a skin ID, or a length byte
			 // and the path bytes, so one ID entry and one 13-byte path give 9 + 5 + 15 = 29
			 // bytes.
			 int iTotalLength = 0;
	         
	         iTotalLength += 2; //0,1两个字节表示项目个数
	         iTotalLength += 1; //第2字节，此处写0
	         iTotalLength += 4; //下次开始轮显的时间，x分钟值。
	         iTotalLength += 2; //轮显的时间间隔，x分钟值
	         int i;
	         for (i = 0; i < mRotationList.length;i++)
	         {
	             iTotalLength += 1; //0表示皮肤序列号，1、2表示路径
	             if (mRotationList[i].iType == 0)
	                 iTotalLength += 4;
	             else if (mRotationList[i].iType == 1 || mRotationList[i].iType == 2)
	                 iTotalLength += 1 + mRotationList[i].sSkinPath.getBytes().length; 
	         }
	         
	         byte writebuf[] = new byte[iTotalLength];
	         // Entry count in two little-endian bytes, the same encoding onCreate decodes from
	         // myrotation3.bin.
	         writebuf[0] =(byte)((mRotationList.length)%256);
	         writebuf[1] = (byte)((mRotationList.length)/256);
	         writebuf[2] = 0;
	         
	         // The next switch time is minutes since the epoch plus the interval, stored
	         // little-endian in bytes 3..6.
	         int iFutureTime = (int)((System.currentTimeMillis()/1000)/60 + (long)(mRotationTime));
	         writebuf[3] = (byte)((iFutureTime)%256);iFutureTime /= 256;
	         writebuf[4] = (byte)((iFutureTime)%256);iFutureTime /= 256;
	         writebuf[5] = (byte)((iFutureTime)%256);iFutureTime /= 256;
	         writebuf[6] = (byte)((iFutureTime)%256);iFutureTime /= 256;
	         // Interval in two little-endian bytes: 1440 minutes becomes 160 and 5, since 5*256 +
	         // 160 = 1440; onCreate reassembles it the same way.
	         writebuf[7] = (byte)((mRotationTime)%256);
	         writebuf[8] = (byte)((mRotationTime)/256);
	         int iRealPos=9;
	         for (i = 0 ; i < mRotationList.length; i++)
	         {
	             writebuf[iRealPos] = (byte)(mRotationList[i].iType);
	             iRealPos++;
	             if (mRotationList[i].iType == 0)
	             {
	                 // Stores iSkinID - 1, undoing the plus one applied when onCreate parsed the
	                 // list, so writing and reading give the same ID.
	                 int iID = (int)mRotationList[i].iSkinID-1;
	                 writebuf[iRealPos+0] = (byte)((iID)%256);iID /= 256;
	                 writebuf[iRealPos+1] = (byte)((iID)%256);iID /= 256;
	                 writebuf[iRealPos+2] = (byte)((iID)%256);iID /= 256;
	                 writebuf[iRealPos+3] = (byte)((iID)%256);
	                 iRealPos+=4;
	             }
	             else if (mRotationList[i].iType == 1 || mRotationList[i].iType == 2)
	             {
	                 // The length is one byte and counts bytes of the path string.
	                 byte[] strbuf = mRotationList[i].sSkinPath.getBytes();
	                 writebuf[iRealPos] = (byte)(strbuf.length);
	                 int j;
	                 for (j = 0; j < strbuf.length;j++)
	                 {
	                     writebuf[iRealPos+1+j] = strbuf[j];
	                 }
	                 iRealPos+= 1 + strbuf.length;
	             }
	         }
	         OutputStream os;
	         try
	         {
	             // MODE_PRIVATE replaces the whole file, so no bytes from an earlier, longer list
	             // remain after the new one.
	             os = mContext.openFileOutput("rotationlist.bin",Context.MODE_PRIVATE);
	             os.write(writebuf);
	             os.close();
	         }
	         catch (FileNotFoundException e) 
	         {
	        	 e.printStackTrace();
	         } 
	         catch (IOException e)
	         {
	        	 e.printStackTrace();
	         }
		 }
	 }

	public void onStartTrackingTouch(SeekBar seekBar) 
	{
	}
	
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
	}
	
	/**
	 * The first bar sets the skin opacity, clamped to 1..80; the second sets the overlay opacity,
	 * clamped to 20..99. Progress 10 gives 90, which the first bar caps at 80. Either way every
	 * cached preview is flagged stale and only the selected one is rebuilt now.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean  fromUser) 
	{
		if (seekBar == mSeekBar)
        {
			// The selection is saved so a later rebuild of the layout reselects it.
			mImagePosition = gallery.getSelectedItemPosition();
            
			mTransparentRate = 100-progress;
            if (mTransparentRate  > 80)
                mTransparentRate = 80;
            if (mTransparentRate < 1)
                mTransparentRate  = 1;
            
            for (int i = 0; i < mArrBitmap.length;i++)
            {
                for (int j=0; j < mArrBitmap[i].length; j++)
                {
                    if (mArrBitmap[i][j] != null)
                        mArrRefresh[i][j] = 1;
                }
            }
            SetImage();
        }
        else if (seekBar == mSeekBar2)
        {
        	mImagePosition = gallery.getSelectedItemPosition();
        	mTransparentRate2 = 100-progress;
            if (mTransparentRate2 > 99)
                mTransparentRate2  =99;
            if (mTransparentRate2 < 20)
                mTransparentRate2 = 20;
            
            for (int i = 0; i < mArrBitmap.length;i++)
            {
                for (int j=0; j < mArrBitmap[i].length; j++)
                {
                    if (mArrBitmap[i][j] != null)
                        mArrRefresh[i][j] = 1;
                }
            }
            SetImage();
        }
	}
	/**
	 * Recycles the bitmaps this activity owns, the overlay, the gray placeholder behind mGrayDraw
	 * and every cached preview, before the base class teardown.
	 */
	@Override
	public void onDestroy() 
	{
		 if (mBitmapKeyboard != null)
	        {
			 	mBitmapKeyboard.recycle();
			 	mBitmapKeyboard = null;
	        }
		 if (mPreShowBitmap != null)
	        {
			 	mPreShowBitmap.recycle();
			 	mPreShowBitmap = null;
	        }
		 if (mGrayBitmap != null)
		 {
			 mGrayBitmap.recycle();
			 mGrayBitmap = null;
		 }
		 
		 if (mArrBitmap != null)
		 {
			 for (int i = 0 ; i < mArrBitmap.length;i++)
			 {
				 if (mArrBitmap[i] != null)
				 {
					 for (int j = 0 ; j < mArrBitmap[i].length; j++)
					 {
						 if (mArrBitmap[i][j] != null)
						 {
							 mArrBitmap[i][j].recycle();
							 mArrBitmap[i][j] = null;
						 }
					 }
				 }
			 }
		 }
		 
		super.onDestroy();
	}
}
