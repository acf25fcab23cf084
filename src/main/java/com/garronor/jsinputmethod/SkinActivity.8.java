package com.garronor.jsinputmethod;

import android.app.TabActivity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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

/**
 * This is the skin chooser. Each gallery selection builds a preview at keyboard size, with the
 * chosen background scaled to fill it and the keyboard drawn on top, and stores it in that tab's
 * mPreShowBitmap field.
 */
public class SkinActivity extends TabActivity 
implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory,
SeekBar.OnSeekBarChangeListener, TabHost.TabContentFactory, SurfaceHolder.Callback{
	private Gallery gallery;
	private Gallery gallery2;
	private Gallery gallery3;
	private Gallery gallery4;
	private Gallery gallery5;
	private Gallery gallery6;
	private Gallery gallery7;
	private Gallery gallery8;
	private Gallery gallery9;
	int mCircleIndex;
	int mArcSkinType;
	final Handler mHandler;

	private Integer[] mThumbIds;
	private Integer[] mOrdSkinId;
	
	Context mContext;
	int mKeyboardHeight = 0;
	int mKeyboardWidth = 0;
	Vector<String> mImagePaths;
	Vector<String> mDownloadPaths;
	GIF_STRUCT[] mGifList = null;
	Bitmap[] mRotationBitmap;

	Bitmap mPreShowBitmap;
	Bitmap mPreShowBitmap2;
	Bitmap mPreShowBitmap3;
	Bitmap mPreShowBitmap4;
	Bitmap mPreShowBitmap5;

	ImageView mSwitcher;
	ImageView mSwitcher2;
	ImageView mSwitcher3;
	ImageView mSwitcher4;
	ImageView mSwitcher5;

	Button mButton1;
	Button mButton21;
	Button mButton23;
	Button mButton51;

	SeekBar mSeekBar;
	SeekBar mSeekBar2;
	SeekBar mSeekBar3;
	SeekBar mSeekBar5;

	
	View tabView1;
	View tabView2;
	View tabView3;
	View tabView4;
	View tabView5;

	
	int mTabIndex;
	int mTransparentRate;
	int mColorPosition;
	int mImagePosition;
	/**
	 * The galleries are told apart by identity. gallery, gallery5, gallery6, gallery8 and gallery2
	 * pick the image, and gallery3, gallery4, gallery7 and gallery9 change the colour of the
	 * current image.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent == gallery)
		{
			// Cancel any pending message 10 before rebuilding the preview.
			mHandler.removeMessages(10);
			// Picking a new image resets the frosted filter and restores the button's default
			// label.
			if(mVague == 1)
			{
				mVague = 0;
				Button mButton7 = (Button)findViewById(R.id.button7);
				mButton7.setText("磨砂滤镜");
			}
			// The keyboard height can only shrink, never grow. It is clamped to the space left in
			// the tab after the galleries, two button heights and the seek bar.
			int iTmpHeight = tabView1.getHeight() - gallery.getHeight() - gallery3.getHeight()
					- mButton1.getHeight() - mButton1.getHeight() - mSeekBar.getHeight();
			if(iTmpHeight < mKeyboardHeight)
			{
				mKeyboardHeight = iTmpHeight;
			}				
			mTabIndex = 1;
			
			Bitmap tmpBit2 = null;
			// Positions below mDownloadPaths.size() are downloaded skin files. The rest index
			// mThumbIds shifted by that count, e.g. with 3 downloads, position 5 reads
			// mThumbIds[2].
			if(position < mDownloadPaths.size())
			{
				tmpBit2 = BitmapFactory.decodeFile(mDownloadPaths.elementAt(position));
			}
			else
			{
				// Built-in skin assets are named with a four-digit, zero-padded id
				String idUrl;
				// An id of 7 becomes "0007" and an id of 12 becomes "0012".
				if(mThumbIds[position-mDownloadPaths.size()] < 10)
				{
					idUrl = "000"+mThumbIds[position-mDownloadPaths.size()];		
				}
				else
				{
					idUrl = "00"+mThumbIds[position-mDownloadPaths.size()];
				}
				
				try {
					InputStream is = getAssets().open(
							"tran_"+idUrl + ".jpg");
					// The buffer is sized from available() and filled by a single read, so the
					// whole asset is decoded from that one buffer.
					int size = is.available();
			        byte[] readbuf = new byte[size];
			    	is.read(readbuf);
			    	is.close();
			    	tmpBit2 = BitmapFactory.decodeByteArray(readbuf, 0,
								size);

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			
			mImagePosition = position;
			// The keyboard bitmap is reused across image selections and drawn only when absent.
			// The colour galleries recycle it and rebuild it instead.
			if(mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}
			
   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
   			Canvas mCanvas = new Canvas(tmpBitmap);
   			

    	    Paint mPaint = new Paint();
    
 	   		if(tmpBit2 != null)
 	   		{
				Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2, mKeyboardWidth, mKeyboardHeight, false);
				mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
 	   			tmpBit2.recycle();
 	   		}
 	        // mTransparentRate is a percentage scaled to a paint alpha, e.g. 50 gives 50*256/100 =
 	        // 128. The background is drawn first at full opacity, then the keyboard is blended
 	        // over it with this alpha.
 	        mPaint.setAlpha(mTransparentRate*256/100);
 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);
 	                    
			// The new preview is shown before the old one is recycled, so the ImageView never
			// holds a recycled bitmap.
			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
					
			mSwitcher.setImageDrawable(tmpBit);
			if(mPreShowBitmap != null)
			{
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;

		}
		else if(parent == gallery8)
		{
			mHandler.removeMessages(10);
			int iTmpHeight = tabView5.getHeight() - gallery8.getHeight() - gallery9.getHeight()
					- mButton51.getHeight() - mButton51.getHeight() - mSeekBar5.getHeight();
			if(iTmpHeight < mKeyboardHeight)
			{
				mKeyboardHeight = iTmpHeight;
			}		
			
			mTabIndex = 5;
			mImagePosition = position;
			
			if(mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}
			
   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
   			Canvas mCanvas = new Canvas(tmpBitmap);
   			

    	    Paint mPaint = new Paint();
    
 	   		// mRotationBitmap entries are only read here and are never recycled, because later
 	   		// selections draw from them again.
 	   		if(mRotationBitmap[position] != null)
 	   		{
				Bitmap mTmpBoard = Bitmap.createScaledBitmap(mRotationBitmap[position], mKeyboardWidth, mKeyboardHeight, false);
				mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
 	   		}
 	        mPaint.setAlpha(mTransparentRate*256/100);
 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);
 	                    
			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
					
			mSwitcher5.setImageDrawable(tmpBit);
			if(mPreShowBitmap5 != null)
			{
				mPreShowBitmap5.recycle();
				mPreShowBitmap5 = null;
			}
			mPreShowBitmap5 = tmpBitmap;

		}
		else if(parent == gallery3)
		{
			mHandler.removeMessages(10);
			mColorPosition = position;
			mTabIndex = 1;
			
			Bitmap tmpBit2 = null;
			if(mImagePosition < mDownloadPaths.size())
			{
				tmpBit2 = BitmapFactory.decodeFile(mDownloadPaths.elementAt(mImagePosition));
			}
			else
			{
				String idUrl;
				if(mThumbIds[mImagePosition-mDownloadPaths.size()] < 10)
				{
					idUrl = "000"+mThumbIds[mImagePosition-mDownloadPaths.size()];		
				}
				else
				{
					idUrl = "00"+mThumbIds[mImagePosition-mDownloadPaths.size()];
				}
				
				try {
					InputStream is = getAssets().open(
							"tran_"+idUrl + ".jpg");
					int size = is.available();
			        byte[] readbuf = new byte[size];
			    	is.read(readbuf);
			    	is.close();
			    	tmpBit2 = BitmapFactory.decodeByteArray(readbuf, 0,
								size);

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			
			// A colour change must redraw the keyboard, so the cached bitmap is recycled and
			// recreated rather than reused.
			if(mBitmapKeyboard != null)
			{
				mBitmapKeyboard.recycle();
				mBitmapKeyboard = null;
			}
			
			if(mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);		
				DrawKeyboard(mCanvas);
			}
	
   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
   			Canvas mCanvas = new Canvas(tmpBitmap);
   			
    	    Paint mPaint = new Paint();
    
 	   		if(tmpBit2 != null)
 	   		{
				
				Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2, mKeyboardWidth, mKeyboardHeight, false);
				mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
 	   			tmpBit2.recycle();
 	   			
 	   		}
 	        mPaint.setAlpha(mTransparentRate*256/100);
 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);
			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);	
			mSwitcher.setImageDrawable(tmpBit);
			if(mPreShowBitmap != null)
			{
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			
			mPreShowBitmap = tmpBitmap;

		}
		else if(parent == gallery9)
		{
			mHandler.removeMessages(10);
			mColorPosition = position;
			// Without rotation bitmaps nothing is redrawn, and mTabIndex keeps its previous value.
			if(mRotationBitmap != null)
			{
				mTabIndex = 5;
				if(mBitmapKeyboard != null)
				{
					mBitmapKeyboard.recycle();
					mBitmapKeyboard = null;
				}
				
				if(mBitmapKeyboard == null)
				{
					mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(mBitmapKeyboard);		
					DrawKeyboard(mCanvas);
				}
		
	   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
	   			Canvas mCanvas = new Canvas(tmpBitmap);
	   			
	    	    Paint mPaint = new Paint();
	    
	 	   		// The scaled copy is recycled once drawn. The source entry in mRotationBitmap
	 	   		// stays alive.
	 	   		if(mRotationBitmap[mImagePosition] != null)
	 	   		{
					Bitmap mTmpBoard = Bitmap.createScaledBitmap(mRotationBitmap[mImagePosition], mKeyboardWidth, mKeyboardHeight, false);
					mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
					mTmpBoard.recycle();
	 	   			
	 	   		}
	 	        mPaint.setAlpha(mTransparentRate*256/100);
	 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);
				BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
				mSwitcher5.setImageDrawable(tmpBit);
				mSwitcher5.setImageDrawable(tmpBit);
				if(mPreShowBitmap5 != null)
				{
					mPreShowBitmap5.recycle();
					mPreShowBitmap5 = null;
				}
				
				mPreShowBitmap5 = tmpBitmap;
			}


		}
		else if(parent == gallery4)
		{
			mHandler.removeMessages(10);
			mColorPosition = position;

			mTabIndex = 2;
			// Image position 0 is the camera slot, so there is no background image and only the
			// keyboard is drawn. Other positions map to mImagePaths[position - 1].
			if(mImagePosition == 0)
			{
				if(mBitmapKeyboard != null)
				{
					mBitmapKeyboard.recycle();
					mBitmapKeyboard = null;
				}
				
				if(mBitmapKeyboard == null)
				{
					mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(mBitmapKeyboard);
					DrawKeyboard(mCanvas);
				}
				Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(tmpBitmap);
				Paint mPaint = new Paint();
				mPaint.setAlpha(mTransparentRate*256/100);
				mCanvas.drawBitmap(mBitmapKeyboard, 0, 0,mPaint);
				BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
				mSwitcher2.setImageDrawable(tmpBit);
				if(mPreShowBitmap2  != null)
				{
					mPreShowBitmap2.recycle();
					mPreShowBitmap2 = null;
				}
				
				mPreShowBitmap2 = tmpBitmap;
			}
			else
			{
				Bitmap mBitmapBack = BitmapFactory.decodeFile(mImagePaths.elementAt(mImagePosition-1));
				BitmapDrawable tmpBit2 = null;
				// If the file cannot be decoded, tmpBit2 stays null and the keyboard is drawn
				// without a background.
				if(mBitmapBack == null)
				{
				}
				else
				{
					tmpBit2 = new BitmapDrawable(mBitmapBack);
				}
				if(mBitmapKeyboard != null)
				{
					mBitmapKeyboard.recycle();
					mBitmapKeyboard = null;
				}
				if(mBitmapKeyboard == null)
				{
					mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(mBitmapKeyboard);
					DrawKeyboard(mCanvas);
				}
				
	   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
	   			Canvas mCanvas = new Canvas(tmpBitmap);
	    	    Paint mPaint = new Paint();
	    
	 	   		if(tmpBit2 != null)
	 	   		{
					Bitmap mTmpBoard;
					mTmpBoard = Bitmap.createScaledBitmap(tmpBit2.getBitmap(), mKeyboardWidth, mKeyboardHeight, false);
					
					mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
	 	   		}
	 	        mPaint.setAlpha(mTransparentRate*256/100);
	 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);
	 	                    
				BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
						
				mSwitcher2.setImageDrawable(tmpBit);
				if(mPreShowBitmap2 != null)
				{
					mPreShowBitmap2.recycle();
					mPreShowBitmap2 = null;
				}
				mPreShowBitmap2 = tmpBitmap;
			}
		
		}			
		else if(parent == gallery5)
		{
			mHandler.removeMessages(10);
			int iTmpHeight = tabView3.getHeight() - gallery5.getHeight()
					- mButton31.getHeight() ;
			if(iTmpHeight < mKeyboardHeight)
			{
				mKeyboardHeight = iTmpHeight;
			}
			mImagePosition = position;
			mTabIndex = 3;

			// This cast requires every mOrdSkinId entry to be a bitmap resource. Unlike the other
			// tabs, no keyboard overlay is drawn.
			BitmapDrawable tmpBit2 = (BitmapDrawable) (getResources().getDrawable(mOrdSkinId[mImagePosition]));	
			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
    	    Paint mPaint = new Paint();
    	    Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2.getBitmap(), mKeyboardWidth, mKeyboardHeight, false);
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			
			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);		
			mSwitcher3.setImageDrawable(tmpBit);
			if(mPreShowBitmap3  != null)
			{
				mPreShowBitmap3.recycle();
				mPreShowBitmap3 = null;
			}

			mPreShowBitmap3 = tmpBitmap;
			
			// A zero flag byte in the profile means the skin still has to be downloaded
			int iDownload;
			byte[] buf = new byte[8];
			iDownload = 0;
			try {
				// In "rw" mode a missing file is created. A read past its end leaves buf[0] at 0,
				// which counts as not yet downloaded.
				RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin","rw");
    			switch(position)
    			{
    			case 0:
    				break;
    			case 1:
    				file.seek(221);
                    file.read(buf,0,1);
                    if(buf[0] == 0)
                    {
                    	iDownload = 1;
                    }
    				break;
    			case 2:
    				file.seek(310);
                    file.read(buf,0,1);
                    if(buf[0] == 0)
                    {
                    	iDownload = 1;
                    }
    				break;
    			case 3:
    				file.seek(311);
                    file.read(buf,0,1);
                    if(buf[0] == 0)
                    {
                    	iDownload = 1;
                    }
    				break;
    			case 4:
    				file.seek(324);
                    file.read(buf,0,1);
                    if(buf[0] == 0)
                    {
                    	iDownload = 1;
                    }
    				break;
    			default:
    				break;
    			}	
    			// mArcSkinType takes the flag byte just read, or 0 when no offset applies. If the
    			// file cannot be opened, it keeps its old value.
    			mArcSkinType = buf[0];
				file.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If opening or reading the profile throws, iDownload stays 0 and the button reads
			// "确定".
			if(iDownload == 1)
			{
				mButton31.setText("下载");
			}
			else
			{
				mButton31.setText("确定");
			}

		}
		else if(parent == gallery6)
		{
			int iTmpHeight = tabView4.getHeight() - gallery6.getHeight() - gallery7.getHeight()
					- mButton41.getHeight() - mSeekBar3.getHeight() ;
			if(iTmpHeight < mKeyboardHeight)
			{
				mKeyboardHeight = iTmpHeight;
			}
		
			mTabIndex = 4;
			// Choosing a new movie skin restarts it from frame 0, so the frame and delay read
			// below are the first ones.
			mCircleIndex = 0;
			
			
			
			BitmapDrawable tmpBit2 = null;

			// Positions at or beyond mGifList.length load no frame and schedule no timer.
			if(position < mGifList.length)
			{
				try {
					InputStream is = getAssets().open(
							"movie_"+mGifList[position].nIDList[mCircleIndex] + ".jpg");
					int size = is.available();
			        byte[] readbuf = new byte[size];
			    	is.read(readbuf);
			    	is.close();
			    	Bitmap mBitmapBack = BitmapFactory.decodeByteArray(readbuf,0,size);
					if(mBitmapBack == null)
					{
					}
					else
					{
						tmpBit2 = new BitmapDrawable(mBitmapBack);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Start the animation timer for the selected movie skin
				mHandler.removeMessages(10);
				// The delay is scaled by 10, e.g. a stored delay of 8 waits 80 ms. Any pending
				// message 10 is removed first, so only one timer is queued.
				mHandler.sendMessageDelayed(mHandler.obtainMessage(10), mGifList[position].nDelayList[mCircleIndex]*10);
				
			}
			
			mImagePosition = position;
			if(mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}
			
   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
   			Canvas mCanvas = new Canvas(tmpBitmap);
    	    Paint mPaint = new Paint();

			
 	   		if(tmpBit2 != null)
 	   		{

 	   			Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2.getBitmap(), mKeyboardWidth, mKeyboardHeight, false);
 	   			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
				mTmpBoard.recycle();
 	   		}
 	        mPaint.setAlpha(mTransparentRate*256/100);
 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);
 	                    
			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
					
			mSwitcher4.setImageDrawable(tmpBit);
			if(mPreShowBitmap4 != null)
			{
				mPreShowBitmap4.recycle();
				mPreShowBitmap4 = null;
			}
			mPreShowBitmap4 = tmpBitmap;
			
			// The decoded frame is only needed for this preview and is recycled once its scaled
			// copy has been drawn.
			if(tmpBit2 != null)
			{
				Bitmap mTmpBit = tmpBit2.getBitmap();
				if(mTmpBit != null)
				{
					mTmpBit.recycle();
				}
			}
		}
		else if(parent == gallery7)
		{
			// This branch does not cancel message 10, so a running animation keeps going while the
			// colour changes. mCircleIndex picks the current frame.
			int iTmpHeight = tabView4.getHeight() - gallery6.getHeight() - gallery7.getHeight()
					- mButton41.getHeight() - mSeekBar3.getHeight() ;
			if(iTmpHeight < mKeyboardHeight)
			{
				mKeyboardHeight = iTmpHeight;
			}
		
			mTabIndex = 4;
			
			mColorPosition = position;
			
			BitmapDrawable tmpBit2 = null;
			// mImagePosition comes from the last selection in gallery6. Only entries within
			// mGifList have frames to load.
			if(mImagePosition < mGifList.length)
			{
				try {
					InputStream is = getAssets().open(
							"movie_"+mGifList[mImagePosition].nIDList[mCircleIndex]   + ".jpg");
					int size = is.available();
			        byte[] readbuf = new byte[size];
			    	is.read(readbuf);
			    	is.close();
			    	Bitmap mBitmapBack = BitmapFactory.decodeByteArray(readbuf,0,size);
					if(mBitmapBack == null)
					{
					}
					else
					{
						tmpBit2 = new BitmapDrawable(mBitmapBack);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(mBitmapKeyboard != null)
			{
				mBitmapKeyboard.recycle();
				mBitmapKeyboard = null;
			}
			if(mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}
	
   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
   			Canvas mCanvas = new Canvas(tmpBitmap);
    	    Paint mPaint = new Paint();

 	   		if(tmpBit2 != null)
 	   		{
 	   			Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2.getBitmap(), mKeyboardWidth, mKeyboardHeight, false);
				mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
 	   		}
 	        mPaint.setAlpha(mTransparentRate*256/100);
 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);
 	                    
			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
					
			mSwitcher4.setImageDrawable(tmpBit);
			if(mPreShowBitmap4 != null)
			{
				mPreShowBitmap4.recycle();
				mPreShowBitmap4 = null;
			}
			mPreShowBitmap4 = tmpBitmap;	
		}
		else if(parent == gallery2)
		{
			mHandler.removeMessages(10);
			int iTmpHeight = tabView2.getHeight() - gallery2.getHeight() - gallery4.getHeight()
					- mButton21.getHeight() - mSeekBar2.getHeight();
			if(iTmpHeight < mKeyboardHeight)
			{
				mKeyboardHeight = iTmpHeight;
			}
		
			mTabIndex = 2;
			// Position 0 is the live camera preview; the others are stored images
			if(position == 0)
			{
				if(mBPreview == false)
				{
					mCamera.startPreview();
					mBPreview = true;
				}
				mImagePosition = position;
				if(mBitmapKeyboard == null)
				{
					mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(mBitmapKeyboard);
					DrawKeyboard(mCanvas);
				}
				Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(tmpBitmap);
				Paint mPaint = new Paint();
				mPaint.setAlpha(mTransparentRate*256/100);
				mCanvas.drawBitmap(mBitmapKeyboard, 0, 0,mPaint);
				BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
				mSwitcher2.setImageDrawable(tmpBit);
				if(mPreShowBitmap2  != null)
				{
					mPreShowBitmap2.recycle();
					mPreShowBitmap2 = null;
				}
				
				mPreShowBitmap2 = tmpBitmap;
				
				// The button label reflects the slot kind: "拍照" for the camera and "取消透明" for a
				// stored image.
				mButton23.setText("拍照");
			}
			else
			{
				if(mBPreview == true)
				{
					mCamera.stopPreview();
					mBPreview = false;
				}
				// Stored images are offset by one because position 0 is the camera.
				Bitmap mBitmapBack = BitmapFactory.decodeFile(mImagePaths.elementAt(position-1));
				BitmapDrawable tmpBit2 = null;
				if(mBitmapBack == null)
				{
				}
				else
				{
					tmpBit2 = new BitmapDrawable(mBitmapBack);
				}
				mImagePosition = position;
				if(mBitmapKeyboard == null)
				{
					mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(mBitmapKeyboard);
					DrawKeyboard(mCanvas);
				}
				
	   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
	   			Canvas mCanvas = new Canvas(tmpBitmap);
	    	    Paint mPaint = new Paint();
	    
	 	   		if(tmpBit2 != null)
	 	   		{
					Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2.getBitmap(), mKeyboardWidth, mKeyboardHeight, false);
					mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
	 	   			
	 	   		}
	 	        mPaint.setAlpha(mTransparentRate*256/100);
	 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);
	 	                    
				BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
						
				mSwitcher2.setImageDrawable(tmpBit);
				if(mPreShowBitmap2 != null)
				{
					mPreShowBitmap2.recycle();
					mPreShowBitmap2 = null;
				}
				mPreShowBitmap2 = tmpBitmap;
				mButton23.setText("取消透明");
			}
		}
		
		
	}
	
	/**
	 * A value of 1 means the frosted filter is on.
	 */
	int mVague;
	private Camera mCamera;
	Button mButton31;
	Button mButton41;
	
	Bitmap mBitmapKeyboard;
	/**
	 * True while the camera preview is running.
	 */
	boolean mBPreview;
}
