/*
 * Draws a full-screen skin behind the keyboard when the input method's mPersonalSkin setting is 5,
 * reading and writing state on the shared JSInputMethod and its LatinKeyboardView. Each draw first
 * compares the selected skin mFsSkin with the one last drawn, mFsSkinView, and drops the cached
 * bitmaps when they differ. It then builds the frame cache on the keyboard view lazily, decoding a
 * frame from an asset or from backpic.jpg, cropping it to the view's share of screen height and
 * scaling it to the view size. A one-slot cache draws frame 0; a longer one draws frame
 * mFsCircleIndex.
 */
package com.garronor.jsinputmethod;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

class SkinView extends View
{
	public SkinView(Context context)
	{
		super(context);
	}
		
	/**
	 * Must be set before the first draw, because onDraw dereferences it and its mInputView without
	 * a null check.
	 */
	JSInputMethod mMethod = null;
	/**
	 * Size reported by onMeasure; both stay 0 unless assigned.
	 */
	int mWidth = 0, mHeight = 0;
	
	@Override
	protected void onDraw(Canvas canvas)
	{ 
		if(canvas == null)
			return;
		LatinKeyboardView tmpView = (LatinKeyboardView)mMethod.mInputView;
   		// A changed skin selection invalidates both cached lists: each bitmap is recycled and the
   		// arrays are nulled, so the steps below rebuild them for the new skin.
   		if(mMethod.mFsSkinView != mMethod.mFsSkin)
    	{
    		mMethod.mFsSkinView = mMethod.mFsSkin;
    		if(tmpView.mBitmapFsSkinList != null)
    		{
    			for(int i = 0; i < tmpView.mBitmapFsSkinList.length; i ++)
    			{
    				if(tmpView.mBitmapFsSkinList[i] != null)
    				{
    					tmpView.mBitmapFsSkinList[i].recycle();
    					tmpView.mBitmapFsSkinList[i] = null;
    				}
    			}
    		}
    		tmpView.mBitmapFsSkinList = null;
    		
    		if(tmpView.mBitmapPersonalSkinList != null)
    		{
    			for(int i = 0; i < tmpView.mBitmapPersonalSkinList.length; i ++)
    			{
    				if(tmpView.mBitmapPersonalSkinList[i] != null)
    				{
    					tmpView.mBitmapPersonalSkinList[i].recycle();
    					tmpView.mBitmapPersonalSkinList[i] = null;
    				}
    			}
    		}
    		tmpView.mBitmapPersonalSkinList = null;
    	}
		if(mMethod.mPersonalSkin == 5)
		{
			// The cache is allocated lazily and the frame index restarts at 0. An mFsSkinView from
			// 1 to mGifList3.length picks that entry (1-based) and sizes the array to its frame
			// count; any other value gets one slot for the user picture.
			if(tmpView.mBitmapFsSkinList == null)
			{
				mMethod.mFsCircleIndex = 0;
				if(mMethod.mPersonalSkin == 5)
				{
					if(mMethod.mFsSkinView > 0 && mMethod.mFsSkinView <= mMethod.mGetWord.mGifList3.length)
						tmpView.mBitmapFsSkinList = new Bitmap[mMethod.mGetWord.mGifList3[mMethod.mFsSkinView - 1].nFrameNum];
					else
						tmpView.mBitmapFsSkinList = new Bitmap[1];
				}
			}
			Paint mPaint = new Paint();
			
			// A single slot always shows frame 0; more slots show the frame at mFsCircleIndex.
			if(tmpView.mBitmapFsSkinList.length == 1)
			{     			
    			mPaint.setColor(0xff000000);
    			// Alpha scales with mFsTransparentRate: 50 gives 127.
    			mPaint.setAlpha(255*mMethod.mFsTransparentRate/100);
    			ColorMatrix cMatrix = new ColorMatrix();  
    			// Maps the contrast rate onto a factor centred on 50: a rate of 75 gives 0.5, 50
    			// gives 0 and 0 gives -1.
    			double lt = (double)(mMethod.mFsContrastRate - 50) / 50.0;
    			tmpView.setContrast(cMatrix, (float)lt); 
    			mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
    			
    			if(tmpView.mBitmapFsSkinList[0] == null)
    			{
    				if(mMethod.mPersonalSkin == 5)
    				{
    					Bitmap mBitmapBack = null;
    					
    					if(mMethod.mFsSkinView > 0 && mMethod.mFsSkinView <= mMethod.mGetWord.mGifList3.length)
    					{
    						try 
    						{
    							// Reads the whole JPEG asset named after the entry's first frame
    							// ID into memory and decodes it; a null decode leaves the slot
    							// empty.
    							InputStream is = mMethod.mGetWord.mAssets.open("fullskin_" + mMethod.mGetWord.mGifList3[mMethod.mFsSkinView - 1].nIDList[0] + ".jpg");    
    							int size = is.available();  
    							byte[] readbuf = new byte[size];
    							is.read(readbuf);  
    							is.close();  
    							mBitmapBack = BitmapFactory.decodeByteArray(readbuf, 0, size); 
    							if(mBitmapBack != null)
    							{
    								// Keeps the top rows matching the view's share of the screen:
    								// a 1920-row image on a 1920-pixel screen under a 400-pixel
    								// view keeps 400 rows, which are then stretched to the view's
    								// width and height.
    								Bitmap tmpBitBack =  Bitmap.createBitmap(mBitmapBack, 0, 0, mBitmapBack.getWidth(), getHeight()*mBitmapBack.getHeight()/mMethod.mScreenHeight);
    								int newWidth = getWidth();
    								int newHeight = getHeight();
    								tmpView.mBitmapFsSkinList[0] = Bitmap.createScaledBitmap(tmpBitBack, newWidth, newHeight, false);
    								// Only the scaled copy is kept, so the intermediate bitmaps
    								// are freed unless one of them is that copy.
    								if(mBitmapBack != tmpView.mBitmapFsSkinList[0])
    									mBitmapBack.recycle();
    								if(tmpBitBack != tmpView.mBitmapFsSkinList[0])
    									tmpBitBack.recycle();
    							}
 
    						} 
    						catch (IOException e) 
    						{
    							// A failed read only logs; the slot stays null, so nothing is
    							// drawn and the next draw tries again.
    							e.printStackTrace();	
    						}  
    						
    					}
    					else
    					{
    						// With no built-in entry the picture comes from backpic.jpg in the
    						// app's files directory; if it cannot be decoded, nothing is drawn.
    						mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+"/backpic.jpg");
    						if(mBitmapBack != null)
    						{
    							Bitmap tmpBitBack = Bitmap.createBitmap(mBitmapBack, 0, 0, mBitmapBack.getWidth(), getHeight()*mBitmapBack.getHeight()/mMethod.mScreenHeight);
    							tmpView.mBitmapFsSkinList[0] = Bitmap.createScaledBitmap(tmpBitBack, getWidth(), getHeight(), false);	
    							if(mBitmapBack != tmpView.mBitmapFsSkinList[0])
    								mBitmapBack.recycle();
    							if(tmpBitBack != tmpView.mBitmapFsSkinList[0])
    								tmpBitBack.recycle();
    						}
    					}	
    				}
    			}
    			if(tmpView.mBitmapFsSkinList[0] != null)
				{
    				canvas.drawBitmap(tmpView.mBitmapFsSkinList[0], 0, 0, mPaint);
 				}
			}
			else
			{
    			// The first colour has alpha 0; resetting to opaque black afterwards lets setAlpha
    			// alone set the frame's transparency.
    			mPaint.setColor(0x00ffffff);
				canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    			mPaint.setColor(0xff000000);
    			mPaint.setAlpha(255*mMethod.mFsTransparentRate/100);
    			ColorMatrix cMatrix = new ColorMatrix();  
    			double lt = (double)(mMethod.mFsContrastRate - 50) / 50.0;
    			tmpView.setContrast(cMatrix, (float)lt); 
    			mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
				// A frame is decoded only the first time its index is shown; later draws reuse the
				// cached bitmap.
				if(mMethod.mFsCircleIndex < tmpView.mBitmapFsSkinList.length)
				{
					if(tmpView.mBitmapFsSkinList[mMethod.mFsCircleIndex] == null)
					{
						if(mMethod.mPersonalSkin	 == 5)
						{
        					Bitmap mBitmapBack = null;
        					
        					if(mMethod.mFsSkinView > 0 && mMethod.mFsSkinView <= mMethod.mGetWord.mGifList3.length)
        					{
        						try 
        						{
        							// Same load as the single-frame path, but the asset name uses
        							// the frame ID at mFsCircleIndex.
        							InputStream is = mMethod.mGetWord.mAssets.open("fullskin_" + mMethod.mGetWord.mGifList3[mMethod.mFsSkinView - 1].nIDList[mMethod.mFsCircleIndex] + ".jpg");    
        							int size = is.available();  
        							byte[] readbuf = new byte[size];
        							is.read(readbuf);  
        							is.close();  
        							mBitmapBack = BitmapFactory.decodeByteArray(readbuf, 0, size); 
        							if(mBitmapBack != null)
        							{
        								Bitmap tmpBitBack =  Bitmap.createBitmap(mBitmapBack, 0, 0, mBitmapBack.getWidth(), getHeight()*mBitmapBack.getHeight()/mMethod.mScreenHeight);
        								int newWidth = getWidth();
        								int newHeight = getHeight();
        								tmpView.mBitmapFsSkinList[mMethod.mFsCircleIndex] = Bitmap.createScaledBitmap(tmpBitBack, newWidth, newHeight, false);
        								if(mBitmapBack != tmpView.mBitmapFsSkinList[mMethod.mFsCircleIndex])
        									mBitmapBack.recycle();
        								if(tmpBitBack != tmpView.mBitmapFsSkinList[mMethod.mFsCircleIndex])
        									tmpBitBack.recycle();
        							}
     
        						} 
        						catch (IOException e) 
        						{
        							e.printStackTrace();	
        						}  
        						
        					}
        					else
        					{
        						mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+"/backpic.jpg");
        					
        						if(mBitmapBack != null)
        						{
        							Bitmap tmpBitBack = Bitmap.createBitmap(mBitmapBack, 0, 0, mBitmapBack.getWidth(), getHeight()*mBitmapBack.getHeight()/mMethod.mScreenHeight);
        							tmpView.mBitmapFsSkinList[mMethod.mFsCircleIndex] = Bitmap.createScaledBitmap(tmpBitBack, getWidth(), getHeight(), false);	
        							if(mBitmapBack != tmpView.mBitmapFsSkinList[mMethod.mFsCircleIndex])
        								mBitmapBack.recycle();
        							if(tmpBitBack != tmpView.mBitmapFsSkinList[mMethod.mFsCircleIndex])
        								tmpBitBack.recycle();
        						}
        					}
        				}
            		}
				}
				if(tmpView.mBitmapFsSkinList[mMethod.mFsCircleIndex] != null)
				{
					canvas.drawBitmap(tmpView.mBitmapFsSkinList[mMethod.mFsCircleIndex], 0, 0, mPaint);
				}		
			}
		}
	}
	/**
	 * Reports mWidth by mHeight whatever the parent's measure specs are.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int height = 50;
		resolveSize(height, widthMeasureSpec);
		setMeasuredDimension(mWidth, mHeight);
	}
}
