package com.garronor.jsinputmethod;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Gallery screen for choosing a full-keyboard skin. Positions below mDownloadPaths.size() are
 * downloaded wallpapers, and the next mOrderList.length positions are built-in skins.
 */
public class GalleryActivity3 extends Activity implements  AdapterView.OnItemClickListener,
															SeekBar.OnSeekBarChangeListener{
	Context mContext = null;
	int mTransparentRate2 = 50;
	int mTransparentRate = 50;
	Bitmap mBitmapKeyboard = null;
	int mKeyboardHeight = 0;
	int mColorPosition = 0;
	Vector<String> mDownloadPaths = null;
	int mTotalHeight = 0;
	Gallery gallery = null;
	ImageView[] mImageList = null;
	int[] mImageGrayList = null;
	GIF_STRUCT[] mGifList = null;
	int[] mOrderList = null;
	
	int mVague = 0;
	Bitmap [][]mArrBitmap = null;
	/**
	 * Per-position preview cache. A 1 in mArrRefresh[i][0] marks mArrBitmap[i][0] as stale, so the
	 * next SetPosImage rebuilds it.
	 */
	int [][]mArrRefresh = null;
	
	// Position Display
	void SetPosImage(int iPos)
	{
		ImageView view = mImageList[iPos];
		if(view != null)
		{
			if(iPos < mDownloadPaths.size())  // Download Wallpapers
			{
				Bitmap recycleBit = null;
				// The stale bitmap is only detached here. It is recycled after the view gets its
				// new drawable, so the view never draws a recycled bitmap.
				if(mArrRefresh[iPos][0] == 1)
				{
					mArrRefresh[iPos][0] = 0;       
					recycleBit = mArrBitmap[iPos][0];
					mArrBitmap[iPos][0] = null;
				}
							
				if(mArrBitmap[iPos][0] != null)
				{
					BitmapDrawable tmpBit = new BitmapDrawable(getResources(), mArrBitmap[iPos][0]);
					view.setImageDrawable(tmpBit);
					
					mImageGrayList[iPos] = 0;
					view.invalidate();
					if(recycleBit != null)
						recycleBit.recycle();
				}
				else
				{
					// Background Image Initialization
			 		RandomAccessFile accessFile;
					Bitmap mTmpBoard = null;
					Bitmap mBitmap = null;
					Bitmap back = null;
			 		try {
						 accessFile = new RandomAccessFile(mDownloadPaths.get(iPos), "rw");
						 int iFileSize = (int)accessFile.length();
						 byte[] readbuf = new byte[iFileSize];
						 accessFile.seek(0);
						 accessFile.read(readbuf, 0, iFileSize);
						 mBitmap = BitmapFactory.decodeByteArray(readbuf, 0, iFileSize);
						 accessFile.close();
						InputStream inStream = getAssets().open("fs_preview.jpg");
						int size = inStream.available();
						byte[] readbuf1 = new byte[size];
						inStream.read(readbuf1);
						inStream.close();
						back = BitmapFactory.decodeByteArray(readbuf1, 0, size);
						
					 }catch (FileNotFoundException e) {
						 e.printStackTrace();
					 } catch (IOException e) {
						 e.printStackTrace();
					 } 
			 		// Preview is two thirds of mTotalHeight at a 480:800 aspect. For example,
			 		// mTotalHeight 1200 gives height 800, width 480 and a split at 400.
			 		// Multiplying before dividing keeps integer precision.
			 		mKeyboardHeight = mTotalHeight*2/3;
					Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight*480/800, 
							mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(tmpBitmap);
					Paint mPaint = new Paint();
					mTmpBoard = Bitmap.createScaledBitmap(back, mKeyboardHeight*480/800, 
							mKeyboardHeight, false);
					// The frame image goes down first. The wallpaper is blended over it, so the
					// frame shows through the translucent upper half.
					mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
					mTmpBoard.recycle();
					back.recycle();
					mTmpBoard = Bitmap.createScaledBitmap(mBitmap, mKeyboardHeight*480/800, 
							mKeyboardHeight, false);
					// Upper half uses the wallpaper transparency, lower half is opaque
					mPaint.setAlpha(mTransparentRate*255/100);
					mCanvas.drawBitmap(mTmpBoard, new Rect(0, 0, 
							mKeyboardHeight*480/800, mKeyboardHeight/2),
							new Rect(0, 0, mKeyboardHeight*480/800, mKeyboardHeight/2), mPaint);
					mPaint.setAlpha(255);
					mCanvas.drawBitmap(mTmpBoard, new Rect(0, mKeyboardHeight/2, 
							mKeyboardHeight*480/800, mKeyboardHeight),
							new Rect(0, mKeyboardHeight/2, mKeyboardHeight*480/800, 
									mKeyboardHeight), mPaint);
					mTmpBoard.recycle();
					mBitmap.recycle();
					// The keyboard overlay is drawn once at the first preview's size and reused by
					// every later preview.
					if(mBitmapKeyboard == null)
					{
						mBitmapKeyboard = Bitmap.createBitmap(mKeyboardHeight*480/800, 
								mKeyboardHeight/2, Bitmap.Config.ARGB_8888);
						Canvas mTmpCanvas = new Canvas(mBitmapKeyboard);
						DrawKeyboard(mTmpCanvas);
					}
					// Keyboard overlay covers the lower half, blended with its own rate
					// mTransparentRate2.
					mPaint.setAlpha(mTransparentRate2*255/100);
					mCanvas.drawBitmap(mBitmapKeyboard, 0, mKeyboardHeight/2, mPaint);
					BitmapDrawable tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
					mArrBitmap[iPos][0] = tmpBitmap;
					view.setImageDrawable(tmpBit);
					mImageGrayList[iPos] = 0;
					view.invalidate();
					if(recycleBit != null)
						recycleBit.recycle();
				}
			}
			else  // Built-in skins
			{
				// Maps the gallery slot to a built-in skin: iPos - mDownloadPaths.size() indexes
				// mOrderList, which indexes mGifList.
				if((iPos < mDownloadPaths.size()+mOrderList.length) && 
					(iPos >= mDownloadPaths.size()))
				{
					
					Bitmap recycleBit = null;
					if(mArrRefresh[iPos][0] == 1)
					{
						mArrRefresh[iPos][0] = 0;       
						recycleBit = mArrBitmap[iPos][0];
						mArrBitmap[iPos][0] = null;
					}
					
					if(mArrBitmap[iPos][0] != null)
					{
						BitmapDrawable tmpBit = new BitmapDrawable(getResources(), mArrBitmap[iPos][0]);
						view.setImageDrawable(tmpBit);
						
						mImageGrayList[iPos] = 0;
						view.invalidate();
						if(recycleBit != null)
							recycleBit.recycle();
					}
					else
					{
					
						Bitmap mBitmap = null;
						Bitmap back = null;
				 		try {
							InputStream inStream = getAssets().open("fullskin_" +
										mGifList[mOrderList[iPos-mDownloadPaths.size()]].nIDList[0] + ".jpg");
							int size = inStream.available();
							byte[] readbuf = new byte[size];
							inStream.read(readbuf);
							inStream.close();
							mBitmap = BitmapFactory.decodeByteArray(readbuf, 0, size);
							inStream = getAssets().open("fs_preview.jpg");
							size = inStream.available();
							byte[] readbuf1 = new byte[size];
							inStream.read(readbuf1);
							inStream.close();
							back = BitmapFactory.decodeByteArray(readbuf1, 0, size);
						} catch (IOException e) {
							e.printStackTrace();
						} 
						mKeyboardHeight = mTotalHeight*2/3;
						Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight*480/800, 
								mKeyboardHeight, Bitmap.Config.ARGB_8888);
						Canvas mCanvas = new Canvas(tmpBitmap);
						Paint mPaint = new Paint();
						Bitmap mTmpBoard = Bitmap.createScaledBitmap(back, mKeyboardHeight*480/800, 
								mKeyboardHeight, false);
						mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
						mTmpBoard.recycle();
						back.recycle();
						mTmpBoard = Bitmap.createScaledBitmap(mBitmap, mKeyboardHeight*480/800, 
								mKeyboardHeight, false);
						// Upper half uses the wallpaper transparency, lower half is opaque
						mPaint.setAlpha(mTransparentRate*255/100);
						mCanvas.drawBitmap(mTmpBoard, new Rect(0, 0, 
								mKeyboardHeight*480/800, mKeyboardHeight/2),
								new Rect(0, 0, mKeyboardHeight*480/800, mKeyboardHeight/2), mPaint);
						mPaint.setAlpha(255);
						mCanvas.drawBitmap(mTmpBoard, new Rect(0, mKeyboardHeight/2, 
								mKeyboardHeight*480/800, mKeyboardHeight),
								new Rect(0, mKeyboardHeight/2, mKeyboardHeight*480/800, 
										mKeyboardHeight), mPaint);
						mTmpBoard.recycle();
						mBitmap.recycle();
						if(mBitmapKeyboard == null)
						{
							mBitmapKeyboard = Bitmap.createBitmap(mKeyboardHeight*480/800, 
									mKeyboardHeight/2, Bitmap.Config.ARGB_8888);
							Canvas mTmpCanvas = new Canvas(mBitmapKeyboard);
							DrawKeyboard(mTmpCanvas);
						}
						mPaint.setAlpha(mTransparentRate2*255/100);
						mCanvas.drawBitmap(mBitmapKeyboard, 0, mKeyboardHeight/2, mPaint);
						// Animated skins get a movie mark in the top right corner
						if(mGifList[mOrderList[iPos-mDownloadPaths.size()]].nFrameNum > 1)
						{
							mPaint.setAlpha(255);
					        Bitmap waterprint = ((BitmapDrawable) 
					        			getResources().getDrawable(R.drawable.gifmovie)).getBitmap();
					        waterprint = Bitmap.createScaledBitmap(waterprint, 
					        		mKeyboardHeight*50/800, mKeyboardHeight*50/800, false);
			                mCanvas.drawBitmap(waterprint, mKeyboardHeight*430/800, 0, mPaint);
			                waterprint.recycle();
						}
						BitmapDrawable tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
						mArrBitmap[iPos][0] = tmpBitmap;
						view.setImageDrawable(tmpBit);
						mImageGrayList[iPos] = 0;
						view.invalidate();
						if(recycleBit != null)
							recycleBit.recycle();
					}
				}
			}
		}
	}
	
	/**
	 * Blurs the selected wallpaper, saves it as a new skin file, and makes it the active skin in
	 * profile.bin, backpic.jpg and imagepath.bin.
	 */
	void SetVagueSkin()
	{
		 String sPath = null;
		 try {
			 Bitmap tmpBit2 = null;
			 int position = gallery.getSelectedItemPosition();
			  if(position < mDownloadPaths.size())  // Download Wallpapers
				{
					tmpBit2 = BitmapFactory.decodeFile(mDownloadPaths.elementAt(position));
				}
				else  // Built-in skins
				{
					InputStream inStream = getAssets().open("fullskin_" +
							mGifList[mOrderList[position-mDownloadPaths.size()]].nIDList[0]  + ".jpg");
					int size = inStream.available();
					byte[] readbuf = new byte[size];
					inStream.read(readbuf);
					inStream.close();
					tmpBit2 = BitmapFactory.decodeByteArray(readbuf, 0, size);
				}
			if(tmpBit2 != null)
			{
				Bitmap wallBit = tmpBit2;
				
				int iWidth = wallBit.getWidth();
				int iHeight = wallBit.getHeight();
				Bitmap dstBitmap = Bitmap.createBitmap(wallBit.getWidth(), wallBit.getHeight(), Bitmap.Config.ARGB_8888);
				int []srcPixel = new int[wallBit.getWidth()*wallBit.getHeight()];
				wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);
				int []dstPixel = new int[wallBit.getWidth()*wallBit.getHeight()];
			 	// The native call fills dstPixel from srcPixel. Both arrays are width*height ARGB
			 	// ints in row order.
			 	jniVagueBitmap(srcPixel, iWidth, iHeight, dstPixel);
			    srcPixel = null;
			    dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			    dstPixel = null;
			    // Light white overlay on the blurred image
				Canvas canvas = new Canvas(dstBitmap);
		        Paint mPaint = new Paint();
		        // Alpha 0x44 is 68/255, about 27% white, to lighten the blurred image.
		        mPaint.setColor(0x44FFFFFF);
        		mPaint.setStyle(Paint.Style.FILL);
        		canvas.drawRect(0,0, iWidth, iHeight,mPaint); 
				mVague = 1;
				wallBit.recycle();
				wallBit = dstBitmap;
				// The JPEG is encoded into a private temp file first and then copied under
				// skin/full. The millisecond timestamp gives each blurred skin a distinct name.
				OutputStream	os = mContext.openFileOutput("temppic.jpg", 0);
				wallBit.compress(Bitmap.CompressFormat.JPEG, 80, os);
				os.close();
				wallBit.recycle();
				long time = System.currentTimeMillis();
				RandomAccessFile accessFileOut = new RandomAccessFile(getFilesDir()+"/"+"skin/full/vague" + time + ".jpg", "rw");
				InputStream tempIn = mContext.openFileInput("temppic.jpg");
				byte[] filebuffer = new byte[tempIn.available()];
				tempIn.read(filebuffer);
				tempIn.close();
				accessFileOut.write(filebuffer);
				accessFileOut.close();
				mContext.deleteFile("temppic.jpg");
				sPath = getFilesDir()+"/"+ "skin/full/vague" + time + ".jpg";
			}
	        RandomAccessFile accessFile = new RandomAccessFile(getFilesDir()+"/" + "profile.bin", "rw");
			// Two bytes at offset 360: a zero, then the wallpaper transparency. Rates 0..100 fit a
			// signed byte unchanged.
			accessFile.seek(360);
			byte []buf = new byte[8];
			buf[0] = 0;
			buf[1] = (byte)mTransparentRate;
			accessFile.write(buf, 0, 2);
			accessFile.seek(332);
			// Twelve bytes at offset 332. Bytes 2..5 are a four-byte value, lowest byte first,
			// written here as zero. Byte 10 is the colour position.
			buf = new byte[12];
       		buf[0] = 0x05;
       		buf[1] = (byte)mTransparentRate2;
       		buf[2] = (byte)(0);
       		buf[3] = (byte)((0/256)%256);
       		buf[4] = (byte)(((0/256)/256)%256);
       		buf[5] = (byte)((((0/256)/256)/256)%256);
       		buf[6] = (byte)0;
       		buf[7] = (byte)0;
       		buf[8] = (byte)0;
    		buf[9] = 0;
       		buf[10] = (byte)mColorPosition;
       		buf[11] = 1;
       		accessFile.write(buf, 0, 12);
       		// The buffer is reused; only its first byte, 0x01, goes to offset 398.
       		buf[0] = 0x01;
       		accessFile.seek(398);
       		accessFile.write(buf, 0, 1);
       		accessFile.close();
	        RandomAccessFile accessFileIn = new RandomAccessFile(sPath, "rw");
	   		int iFileSize = (int)accessFileIn.length();
	   		byte[] data = new byte[iFileSize];
	   		accessFileIn.seek(0);
	   		accessFileIn.read(data, 0, iFileSize);
	   		accessFileIn.close();
	   		// Keeps a private copy of the chosen image as backpic.jpg.
	   		OutputStream os = mContext.openFileOutput("backpic.jpg", 0);
	   		os.write(data);
	   		os.close();
	   		accessFile = new RandomAccessFile(mContext.getFilesDir() + "/imagepath.bin", "rw");
			// imagepath.bin holds one length byte followed by the path bytes in the default
			// charset. The byte cast keeps only the low 8 bits of the length.
			byte[] pathbuf = sPath.getBytes();
			byte[] writebuf = new byte[pathbuf.length+1];
			writebuf[0] = (byte)pathbuf.length;
			for(int i=0;i<pathbuf.length;i++)
				writebuf[i+1] = pathbuf[i];
			accessFile.seek(0);
    		accessFile.write(writebuf, 0, pathbuf.length+1);
    		accessFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Imports the cropped image from /sdcard/garronor/tempskin.jpg as a new skin and activates it
	 * the same way SetVagueSkin does. Nothing happens if that file cannot be decoded.
	 */
	void SetCustomWallpaper()
    {
    	// Cropped Image Initialization
        long currenttime = System.currentTimeMillis();
        String filename = "cut" + currenttime + ".jpg";
        // This local shadows the mContext field within this method.
        Context mContext = getApplicationContext();
        Bitmap mCroppedImage = BitmapFactory.decodeFile("/sdcard/garronor/tempskin.jpg");
        // Save Cropped Image
        if(mCroppedImage != null)
        {
        	try {
                 OutputStream   os = mContext.openFileOutput("temppic.jpg", 0);
       		     mCroppedImage.compress(Bitmap.CompressFormat.JPEG, 100, os);
       		     os.close();
       		     // skin must exist before skin/full, because mkdir creates only one level.
       		     File tmpdir = new File(getFilesDir()+"/" + "skin");
       		     boolean test = tmpdir.exists();
       		     if( !test )
       		    	 tmpdir.mkdir();
       		    File dir = new File(getFilesDir()+"/" + "skin/" + "full");
        		if(!dir.exists())
        			dir.mkdir();
                RandomAccessFile accessFileOut = new RandomAccessFile(getFilesDir()+"/"+"skin/full/" + filename, "rw");
                InputStream tempIn = mContext.openFileInput("temppic.jpg");
                byte[] filebuffer = new byte[tempIn.available()];
                tempIn.read(filebuffer);
        		tempIn.close();
        		accessFileOut.write(filebuffer);
        		accessFileOut.close();
        		filebuffer = null;
        		mContext.deleteFile("temppic.jpg");
        		String sPath = getFilesDir()+"/"+ "skin/full/" + filename;
        		// Requests a collection after dropping the copy buffer, before the next whole-file
        		// read allocates another.
        		System.gc();
        		RandomAccessFile accessFile = new RandomAccessFile(getFilesDir()+"/" + "profile.bin", "rw");
				accessFile.seek(360);
				byte []buf = new byte[8];
				buf[0] = 0;
				buf[1] = (byte)mTransparentRate;
				accessFile.write(buf, 0, 2);
				accessFile.seek(332);
				buf = new byte[12];
        		buf[0] = 0x05;
        		buf[1] = (byte)mTransparentRate2;
        		buf[2] = (byte)(0);
        		buf[3] = (byte)((0/256)%256);
        		buf[4] = (byte)(((0/256)/256)%256);
        		buf[5] = (byte)((((0/256)/256)/256)%256);
        		buf[6] = (byte)0;
        		buf[7] = (byte)0;
        		buf[8] = (byte)0;
	    		buf[9] = 0;
        		buf[10] = (byte)mColorPosition;
        		buf[11] = 1;
        		accessFile.write(buf, 0, 12);
        		buf[0] = 0x01;
        		accessFile.seek(398);
        		accessFile.write(buf, 0, 1);
        		accessFile.close();
				RandomAccessFile accessFileIn = new RandomAccessFile(sPath, "rw");
		   		int iFileSize = (int)accessFileIn.length();
		   		byte[] data = new byte[iFileSize];
		   		accessFileIn.seek(0);
		   		accessFileIn.read(data, 0, iFileSize);
		   		accessFileIn.close();
		   		os = mContext.openFileOutput("backpic.jpg", 0);
		   		os.write(data);
		   		os.close();
		   		accessFile = new RandomAccessFile(mContext.getFilesDir() + "/imagepath.bin", "rw");
				byte[] pathbuf = sPath.getBytes();
				byte[] writebuf = new byte[pathbuf.length+1];
				writebuf[0] = (byte)pathbuf.length;
				for(int i=0;i<pathbuf.length;i++)
					writebuf[i+1] = pathbuf[i];
				accessFile.seek(0);
	    		accessFile.write(writebuf, 0, pathbuf.length+1);
	    		accessFile.close();
	    		
        	  } catch (IOException e) {
      			e.printStackTrace();
      		  }
        		// Recycled outside the try, so it is released even when saving throws.
        		mCroppedImage.recycle();
        }
    }

}
