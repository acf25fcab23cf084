package com.garronor.jsinputmethod;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Vector;

/**
 * Gallery whose items are skin previews. Each preview is built from a skin image, the fs_preview
 * background and a keyboard overlay, then cached per item and frame in mArrBitmap.
 */
public class GalleryActivity3 extends Activity implements AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener
{
	/**
	 * Both rates are percentages from 0 to 100. mTransparentRate applies to the upper half of the
	 * skin, mTransparentRate2 to the keyboard overlay.
	 */
	int mTransparentRate2 = 50;
	int mTransparentRate = 50;
	Bitmap mBitmapKeyboard = null;
	int mKeyboardHeight = 0;
	int mColorPosition = 0;
	Vector<String> mDownloadPaths = null;
	int mTotalHeight = 0;
	Gallery	gallery = null;
	int[] mImageGrayList = null;
	GIF_STRUCT[] mGifList = null;
	int[] mOrderList = null;
	ImageView mFullView = null;
	int mInFull = 0;
	int mCircleIndex = 0;
	Bitmap[][] mArrBitmap	= null;
	/**
	 * A 1 marks the cached bitmap at the same [position][frame] as stale.
	 */
	int[][] mArrRefresh = null;
	
    /**
     * Draws the top bar of the keyboard overlay. The canvas is mKeyboardHeight*480/800 wide and
     * mKeyboardHeight/2 tall, as SetImage creates it.
     */
    void DrawKeyboard(Canvas canvas)
	{
        int iLocalKeyboardHeight = mKeyboardHeight / 2;
		int iLocalKeyboardWidth = mKeyboardHeight * 480 / 800;
		
		
		Paint mPaint = new Paint();
		int mKeyboardType = 2;
		 DrawNum(canvas); 
		 		
		int[] rgb = new int[10];

		rgb[3] = Color.rgb(100, 100, 100);
		rgb[4] = Color.rgb(100, 100, 100);
		rgb[5] = Color.rgb(240, 230, 204);
		rgb[1] = Color.rgb(100, 100, 100);
		rgb[8] = Color.rgb(255, 255, 255);
		rgb[9] = Color.rgb(240, 230, 204);
		rgb[0] = Color.rgb(203, 174, 88);
		rgb[2] = Color.rgb(217, 130, 0);
		rgb[6] = Color.rgb(202, 202, 202);
		rgb[7] = Color.rgb(187, 187, 0);	
	
	
		
		// Position 0 repeats the defaults above, and 2 and 3 share one palette. Any other position
		// keeps the defaults.
		if(mColorPosition == 0)
		{
			rgb[3] = Color.rgb(100, 100, 100);
			rgb[4] = Color.rgb(100, 100, 100);
			rgb[5] = Color.rgb(240, 230, 204);
			rgb[1] = Color.rgb(100, 100, 100);
			rgb[8] = Color.rgb(255, 255, 255);
			rgb[9] = Color.rgb(240, 230, 204);
			rgb[0] = Color.rgb(203, 174, 88);
			rgb[2] = Color.rgb(217, 130, 0);
			rgb[6] = Color.rgb(202, 202, 202);
			rgb[7] = Color.rgb(187, 187, 0);	
		}
		else if(mColorPosition == 1)
		{
			rgb[3] = Color.rgb(100, 100, 100);
			rgb[4] = Color.rgb(255, 255, 255);
			rgb[5] = Color.rgb(119, 177, 215);
			rgb[1] = Color.rgb(255, 255, 255);

			rgb[8] = Color.rgb(0, 0, 0);
			rgb[9] = Color.rgb(68, 68, 68);
			rgb[0] = Color.rgb(23, 122, 189);
			rgb[2] = Color.rgb(23, 122, 189);
			rgb[6] = Color.rgb(255, 255, 255);
			rgb[7] = Color.rgb(23, 122, 189);
		}
		else if(mColorPosition == 2 || mColorPosition == 3)
		{
			rgb[3] = Color.rgb(100, 100, 100);
			rgb[4] = Color.rgb(40, 40, 40);
			rgb[5] = Color.rgb(251, 251, 251);
			rgb[1] = Color.rgb(57, 57, 57);

			rgb[8] = Color.rgb(255, 255, 255);
			rgb[9] = Color.rgb(235, 235, 235);
			rgb[0] = Color.rgb(196, 206, 171);
			rgb[2] = Color.rgb(196, 206, 171);
			rgb[6] = Color.rgb(235, 235, 235);
			rgb[7] = Color.rgb(196, 206, 171);	
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(rgb[1]);
		
		// The top strip is 18% of the half-height canvas; with mKeyboardHeight 600 the canvas is
		// 300 tall and the strip is 54. mKeyboardType is always 2, so the shuzi_lm branch below
		// never runs.
		int height = (int)((float)iLocalKeyboardHeight * 0.18);
		if(mKeyboardType == 3)
		{
			LatinKeyboard mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_lm);
			for(int i=0; i<1; i++)
			{
				LatinKeyboard tmpKeyboard = mAbcKeyboard;
				List<Keyboard.Key> tmpKeys = tmpKeyboard.getKeys();
				int iKeyboardHeight = tmpKeys.get(tmpKeys.size()-1).y + tmpKeys.get(tmpKeys.size()-1).height + tmpKeys.get(tmpKeys.size()-1).gap;
				for(int j=0; j<tmpKeys.size(); j++)
				{
					Keyboard.Key key = tmpKeys.get(j);
					key.y = (key.y*iLocalKeyboardHeight)/iKeyboardHeight;
					key.height = (key.height*iLocalKeyboardHeight)/iKeyboardHeight;
				}
			}
			List<Keyboard.Key> tmpKeys = mAbcKeyboard.getKeys();
			height = tmpKeys.get(0).y - 1;
		}
		Rect rect = new Rect(0, 0, iLocalKeyboardWidth, height);
		canvas.drawRect(rect, mPaint);
		
		mPaint.setStyle(Paint.Style.STROKE);
		
		//画关闭图
		{
			Bitmap tmpBit = null;
			if(mKeyboardType != 1)
			{
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.default_close)).getBitmap();
				// Scales the close icon to the strip height, keeping its aspect ratio, then
				// right-aligns it.
				int iTmpWidth = tmpBit.getWidth()*height/tmpBit.getHeight();
				tmpBit = Bitmap.createScaledBitmap(tmpBit, iTmpWidth, height, false);
			}
			canvas.drawBitmap(tmpBit, iLocalKeyboardWidth-tmpBit.getWidth(), 0, mPaint);

		}
		
		//画切换图		
		{
			Bitmap tmpBit = null;
			if(mKeyboardType != 1)
			{
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.switch_logo)).getBitmap();
				Matrix matrix = new Matrix();
				float scale = (float)height/tmpBit.getHeight();
				matrix.postScale(scale, scale);
				tmpBit = Bitmap.createBitmap(tmpBit, 0, 0, tmpBit.getWidth(), tmpBit.getHeight(), matrix, true);
			}
			canvas.drawBitmap(tmpBit, 0, 0, mPaint);
		}
		mPaint.setFakeBoldText(false);
	}
	
	/**
	 * Builds or reuses the preview for the selected gallery item. It goes into the full-screen
	 * view when mInFull is nonzero.
	 */
	void SetImage()
	{
		ImageView view = null;
		if(mInFull == 0)
			view = (ImageView)gallery.getSelectedView();
		else
			view = mFullView;
		if(view == null)
			return ;
		int position = gallery.getSelectedItemPosition();			
				
		if(position < mDownloadPaths.size())//下载过的皮肤
		{				
			Bitmap recycleBit = null;
			// A refresh flag of 1 drops the cached preview so it is rebuilt. The old bitmap is
			// kept in recycleBit and recycled only after the view holds the new drawable, so the
			// view never draws a recycled bitmap.
			if(mArrRefresh[position][0] == 1)
			{
				mArrRefresh[position][0] = 0;
				recycleBit = mArrBitmap[position][0];
				mArrBitmap[position][0] = null;
			}
			if(mArrBitmap[position][0] != null)
			{
				BitmapDrawable tmpBit = new BitmapDrawable(getResources(), mArrBitmap[position][0]);
				view.setImageDrawable(tmpBit);
				mImageGrayList[position] = 0;
				view.invalidate();
				if(recycleBit != null)
					recycleBit.recycle();
				return;
			}
			Bitmap tmpFull = null;
			Bitmap fProviewBit = null;
			try 
			{
				RandomAccessFile file = new  RandomAccessFile(mDownloadPaths.get(position), "rw");
				int iFileSize = (int)file.length();
				byte[] readbuf = new byte[iFileSize];
				file.seek(0);			
				file.read(readbuf, 0, iFileSize);
				tmpFull = BitmapFactory.decodeByteArray(readbuf, 0, iFileSize);	
				file.close();
				InputStream is = getAssets().open("fs_preview.jpg");
				
				int size = is.available();
		               // Read the entire asset into a local byte buffer.
				readbuf = new byte[size];
		        is.read(readbuf);
		        is.close();
				fProviewBit = BitmapFactory.decodeByteArray(readbuf, 0, size);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Recomputed on each call, so a changed mTotalHeight affects new previews; the preview
			// height is two thirds of it.
			mKeyboardHeight = mTotalHeight * 2 / 3;
			
			// Previews use a 480:800 width-to-height ratio. With mTotalHeight 900, mKeyboardHeight
			// is 600, so the bitmap is 360 x 600 and each half is 300 tall.
			Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight * 480 / 800, 
													mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			
			Paint mPaint = new Paint();
			
			Bitmap mTmpBoard = Bitmap.createScaledBitmap(fProviewBit, mKeyboardHeight * 480 / 800,
													mKeyboardHeight, false);
													
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			mTmpBoard.recycle();
			fProviewBit.recycle();
			
			mTmpBoard = Bitmap.createScaledBitmap(tmpFull, mKeyboardHeight * 480 / 800, 
													mKeyboardHeight, false);
			// The upper half of the skin is blended over the fs_preview background at
			// mTransparentRate percent; 50 gives alpha 127. The lower half is drawn opaque because
			// the keyboard overlay is drawn over it next.
			mPaint.setAlpha(mTransparentRate * 255 / 100);

			mCanvas.drawBitmap(mTmpBoard, 
								new Rect(0, 0, mKeyboardHeight * 480 / 800, mKeyboardHeight / 2), 
								new Rect(0, 0, mKeyboardHeight * 480 / 800, mKeyboardHeight / 2), 
								mPaint);									
			mPaint.setAlpha(255);								
			mCanvas.drawBitmap(mTmpBoard, 
								new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480 / 800, mKeyboardHeight), 
								new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480 / 800, mKeyboardHeight),
								mPaint);	
			mTmpBoard.recycle();
			tmpFull.recycle();
			
			
			// The keyboard overlay is drawn only once and then reused for every skin and frame.
			// Later changes to mTotalHeight or mColorPosition reach it only if mBitmapKeyboard is
			// set back to null first.
			if(mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap(mKeyboardHeight * 480 / 800, mKeyboardHeight / 2, 
											Bitmap.Config.ARGB_8888);
				Canvas mTmpCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mTmpCanvas);
			}
			
			mPaint.setAlpha(mTransparentRate2 * 255 / 100);
			mCanvas.drawBitmap(mBitmapKeyboard, 0, mKeyboardHeight / 2, mPaint);									
			
		
			BitmapDrawable tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
			mArrBitmap[position][0] = tmpBitmap;
			view.setImageDrawable(tmpBit);
			mImageGrayList[position] = 0;
			view.invalidate();
			if(recycleBit != null)
				recycleBit.recycle();
		}
		else if(position < (mOrderList.length + mDownloadPaths.size()) && position >= mDownloadPaths.size())//全键盘皮肤
		{		
		
			// mCircleIndex is shared by all positions, so it is wrapped to 0 whenever it is past
			// the frame count of the selected skin.
			if(mCircleIndex >= mGifList[mOrderList[position-mDownloadPaths.size()]].nFrameNum)
			{
				mCircleIndex = 0;
			}
		
			Bitmap recycleBit = null;
			if(mArrRefresh[position][mCircleIndex] == 1)
			{
				mArrRefresh[position][mCircleIndex] = 0;
				recycleBit = mArrBitmap[position][mCircleIndex];
				mArrBitmap[position][mCircleIndex] = null;
			}
			if(mArrBitmap[position][mCircleIndex] != null)
			{
				BitmapDrawable tmpBit = new BitmapDrawable(getResources(), mArrBitmap[position][mCircleIndex]);
				view.setImageDrawable(tmpBit);
				mImageGrayList[position] = 0;
				view.invalidate();
				if(recycleBit != null)
					recycleBit.recycle();
				return;
			}
			
			Bitmap tmpFull = null;
			Bitmap fProviewBit = null;
			try {
				InputStream imageStream = getAssets().open("fullskin_" + mGifList[mOrderList[position-mDownloadPaths.size()]].nIDList[mCircleIndex] + ".jpg"); 
		               
		               // Get the size of the asset and create a byte array to store the data.
				int size = imageStream.available();
		               // Read the entire asset into a local byte buffer.
				byte[] readbuf = new byte[size];
	            imageStream.read(readbuf);
	            imageStream.close();
				tmpFull = BitmapFactory.decodeByteArray(readbuf, 0, size);
				
				InputStream is = getAssets().open("fs_preview.jpg");
				size = is.available();
		               // Read the entire asset into a local byte buffer.
				readbuf = new byte[size];
		        is.read(readbuf);
		        is.close();
				fProviewBit = BitmapFactory.decodeByteArray(readbuf, 0, size);
			} catch (IOException e) {
				e.printStackTrace();
			}
			mKeyboardHeight = mTotalHeight * 2 / 3;
			
			Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight * 480 / 800, 
        											mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			
			Paint mPaint = new Paint();
			
			Bitmap mTmpBoard = Bitmap.createScaledBitmap(fProviewBit, mKeyboardHeight * 480 / 800,
        											mKeyboardHeight, false);
        											
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			mTmpBoard.recycle();
			fProviewBit.recycle();
			
			mTmpBoard = Bitmap.createScaledBitmap(tmpFull, mKeyboardHeight * 480 / 800, 
												mKeyboardHeight, false);
			mPaint.setAlpha(mTransparentRate * 255 / 100);
			mCanvas.drawBitmap(mTmpBoard, new Rect(0, 0, mKeyboardHeight * 480 / 800, mKeyboardHeight / 2), 
											new Rect(0, 0, mKeyboardHeight * 480 / 800, mKeyboardHeight / 2), 
											mPaint);
			mPaint.setAlpha(255);
			mCanvas.drawBitmap(mTmpBoard, 
								new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480 / 800, mKeyboardHeight),
								new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480 / 800, mKeyboardHeight),
								mPaint);		
        					
			mTmpBoard.recycle();
			tmpFull.recycle();
			
			if(mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap(mKeyboardHeight * 480 / 800, mKeyboardHeight / 2,
											Bitmap.Config.ARGB_8888);
				Canvas mTmpCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mTmpCanvas);
			}
			mPaint.setAlpha(mTransparentRate2 * 255 / 100);
			mCanvas.drawBitmap(mBitmapKeyboard, 0, mKeyboardHeight / 2, mPaint);
			// Animated skins get the gifmovie mark at the top right. It is a square 50/800 of the
			// height, placed at x = 430/800, so it ends at the 480/800 right edge.
			if(mGifList[mOrderList[position-mDownloadPaths.size()]].nFrameNum > 1)
			{
				mPaint.setAlpha(255);
				Bitmap waterprint = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.gifmovie)).getBitmap(), 
				mKeyboardHeight * 50 / 800, mKeyboardHeight * 50 / 800, false);
				mCanvas.drawBitmap(waterprint, mKeyboardHeight * 430 / 800, 0, mPaint);
				waterprint.recycle();
			}
			
		
			BitmapDrawable tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
			mArrBitmap[position][mCircleIndex] = tmpBitmap;
			view.setImageDrawable(tmpBit);
			mImageGrayList[position] = 0;
			view.invalidate();
			if(recycleBit != null)
				recycleBit.recycle();
			
		}			
	}

}
