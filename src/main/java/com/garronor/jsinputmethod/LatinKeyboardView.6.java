package com.garronor.jsinputmethod;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * Keyboard view that paints its whole look into one background bitmap: key art, key labels, the
 * side panel, the punctuation column and the candidate strip. Key art without labels is cached in
 * mKeyboardBack, so later calls only repaint labels over it.
 */
public class LatinKeyboardView extends KeyboardView {
	/**
	 * Owning input method service. It supplies the keyboards, skin settings, sizes and the
	 * candidate view; DrawBackground reads it throughout.
	 */
	JSInputMethod mMethod;
	int mPageIndex = 0;
	Bitmap mBitmapBackground = null;
	/**
	 * Rebuilt only on a full redraw. It is the background image (mPicBack) blended with the
	 * label-free key art, or that art alone when there is no image.
	 */
	Bitmap mTransBack = null;
	Bitmap mPicBack = null;// for backpic
	/**
	 * Non-null means the key art is already cached. DrawBackground then skips every
	 * mNeedDrawBack==1 step and only lays new labels over this bitmap.
	 */
	Bitmap mKeyboardBack = null;// for keyboard
	/**
	 * Allocated to the frame count of the current full skin the first time it is needed. Each
	 * frame is loaded the first time its index comes up and then kept.
	 */
	Bitmap[] mBitmapPersonalSkinList = null;//for fullskin list paint

	/**
	 * Values 0-3 pick the plain, white_, black_ and gray_ personal-skin art. Any other value
	 * leaves the BitmapDrawable lookups below null. Value 1 also switches many icons to their
	 * white_ variants.
	 */
	int mPersonalSkinColor = 0;
	/**
	 * Nonzero stops the flat mKeyboardColor fills used for personal skins, and also the
	 * personal-skin close and switch icons, so the regular skin bitmaps are drawn instead.
	 */
	int mIsQwerty = 0;
	/**
	 * 1 draws searchicon on the enter key instead of the return icon.
	 */
	int mActionLabel = 0;

	/**
	 * Rebuilds mBitmapBackground and installs it as the view background. When mKeyboardBack is
	 * null it also rebuilds the cached key art (mKeyboardBack) and the translucent layer
	 * (mTransBack). Steps run in painting order, so later layers cover earlier ones.
	 */
	void DrawBackground()
	{
		// Uses the service's keyboard height rather than getHeight(), so the bitmaps match the
		// layout height even before this view is measured.
		int height = mMethod.mKeyboardHeight;
		mBitmapBackground = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
    	Bitmap tmpKeyboard = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
    	Bitmap tmpBackground = null;
    	
    	// Three targets while drawing. canvas/tmpKeyboard gets art plus labels.
    	// drawBackCanvas/tmpKeyboardBack gets art only and becomes mKeyboardBack.
    	// backCanvas/tmpBackground gets art plus the side-panel tiles and feeds mTransBack. The
    	// last two exist only on a full redraw and stay null otherwise.
    	int  mNeedDrawBack = 0;
    	Canvas drawBackCanvas = null;
    	Bitmap tmpKeyboardBack = null;
    	Canvas backCanvas = null;
    	if(mKeyboardBack==null)
    	{
    		mNeedDrawBack = 1;
    		tmpKeyboardBack = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
    		drawBackCanvas = new Canvas(tmpKeyboardBack);
    		tmpBackground = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
    		backCanvas = new Canvas(tmpBackground);
    	}
    	Canvas canvas = new Canvas(tmpKeyboard);
    	
    	// Personal skins (1-5) take bundled resources directly, so they need no skin folder. For
    	// mSkinType 0 the name also stays null.
    	String sSkinName=null;
    	if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5)
    	{
    		sSkinName = null;
    	}
    	else if (mMethod.mSkinType==1)//With skin
    	{
    		sSkinName="/blue";	
    	}else if(mMethod.mSkinType==2)
    	{
    		sSkinName="/green";	
    	}
    	else if(mMethod.mSkinType==3)
    	{
    		sSkinName="/pink";	
    	}
    	else if(mMethod.mSkinType==4)
    	{
    		sSkinName="/black";	
    	}
    	//Keyboard background color
		if(mNeedDrawBack==0)
		{
			Paint mPaint = new Paint();
			Rect rect3 = null;
			mPaint.setStyle(Paint.Style.FILL);
			rect3 =  new Rect(0, 0, getWidth(), height);
			mPaint.setColor(0xFFFFFF);
			canvas.drawRect(rect3, mPaint);
		}
		// Full redraw: every layer starts from the same solid mKeyboardColor.
		if(mNeedDrawBack==1)
		{
			Paint mPaint = new Paint();
			Rect rect3 = null;
			
			mPaint.setStyle(Paint.Style.FILL);
			rect3 =  new Rect(0, 0, getWidth(), height);
			mPaint.setColor(mMethod.mKeyboardColor);
			canvas.drawRect(rect3, mPaint);
			backCanvas.drawRect(rect3, mPaint);
			drawBackCanvas.drawRect(rect3, mPaint);
		}
		
		//Draw left button
		if(mNeedDrawBack==1 && 
			(mMethod.mCurKeyboard == mMethod.mAbcKeyboard || 
				mMethod.mCurKeyboard == mMethod.mAbc2Keyboard || 
				mMethod.mCurKeyboard == mMethod.mNumKeyboard))
		{
			Paint mPaint = new Paint();
			Bitmap mGrid;
			// mKeyboardLeftMode: 0 is full width, 1 puts the panel on the left of the keys, and 2
			// puts it on the right. mKeyboardLeftPercent is the key area's share of the width.
			if(mMethod.mKeyboardLeftMode>0)
			{
				if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5)
				{
					if(mPersonalSkinColor==1)//white skin
					{
						mGrid = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left)).getBitmap();   
					}
					else
					{
						mGrid = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left)).getBitmap();   
					}					
				}else
				{
					mGrid = GetBitmap(R.drawable.left, "left", sSkinName);
				}				
				
				// Panel width is the rest of the width. Example: width 480 and percent 80 give
				// 480*20/100 = 96 px at full height.
				mGrid=Bitmap.createScaledBitmap(mGrid, getWidth()*(100-mMethod.mKeyboardLeftPercent)/100, height, false);
				if(mMethod.mKeyboardLeftMode==1)
				{
					// Personal skins on the nine-key layout get a flat color panel instead of the
					// panel bitmap. The style goes back to STROKE afterwards because mPaint is
					// reused for bitmap draws below.
					if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) && mIsQwerty==0)
					{
						mPaint.setColor(mMethod.mKeyboardColor);
						mPaint.setStyle(Paint.Style.FILL);
						canvas.drawRect(new Rect(0, 0, mGrid.getWidth(), mGrid.getHeight()), mPaint);
						drawBackCanvas.drawRect(new Rect(0, 0, mGrid.getWidth(), mGrid.getHeight()), mPaint);
						mPaint.setStyle(Paint.Style.STROKE);
					}else
					{
						canvas.drawBitmap(mGrid, 0, 0, mPaint);
						drawBackCanvas.drawBitmap(mGrid, 0, 0, mPaint);						
					}
					
					// Pull strip art: the _w variant in landscape, the arrow variant otherwise.
					Bitmap pull;
					if(mMethod.mLandscape==1)
					{
						if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
						{
							if(mPersonalSkinColor==1)
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left_w)).getBitmap();
							}else
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left_w)).getBitmap();
							}							
						}else
						{
							pull = GetBitmap(R.drawable.left_w, "left_w", sSkinName);
						}	
						
					}else
					{
						if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
						{
							if(mPersonalSkinColor==1)
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left_arrow)).getBitmap();
							}else
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left_arrow)).getBitmap();
							}	
						}else
						{
							pull = GetBitmap(R.drawable.left_arrow, "left_arrow", sSkinName);
						}	
					}
					// The pull strip is always 1/20 of the width, e.g. 24 px at width 480.
					Bitmap mPull=Bitmap.createScaledBitmap(pull, getWidth()/20, height, false);
					
					// Right-aligned inside the left panel, touching the keys: 96 - 24 = 72 in the
					// 480/80 example.
					canvas.drawBitmap(mPull, getWidth()*(100-mMethod.mKeyboardLeftPercent)/100-mPull.getWidth(), 0, mPaint);
					drawBackCanvas.drawBitmap(mPull, getWidth()*(100-mMethod.mKeyboardLeftPercent)/100-mPull.getWidth(), 0, mPaint);					
					// Above 85 percent the panel is too narrow for the button column, so only the
					// pull strip is drawn.
					if(mMethod.mKeyboardLeftPercent<=85)
					{
						Bitmap mGrid2;
						if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
						{
							if(mPersonalSkinColor==1)
							{
								mGrid2 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left_grid)).getBitmap();
							}else
							{
								mGrid2 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left_grid)).getBitmap();
							}	
						}else
						{
							mGrid2 = GetBitmap(R.drawable.left_grid, "left_grid", sSkinName);
						}	
						
						// The column is 1/5 of the width. From 75 percent on it shrinks to
						// (95-percent)% of the width, which is the panel minus the pull strip.
						// Example: 480 at 80 percent gives 72 = 96 - 24, so the column never
						// covers the strip.
						int iWidth=getWidth()/5;
						if(mMethod.mKeyboardLeftPercent>=75)
							iWidth=getWidth()*(95-mMethod.mKeyboardLeftPercent)/100;
						
						// Four equal rows. Any remainder of height/4 is left at the bottom.
						int iHeight=height/4;
						
						float iScaleX = ((float)iWidth) / mGrid2.getWidth();
						float iScaleY = ((float)iHeight) / mGrid2.getHeight();
						Matrix matrix = new Matrix();
						matrix.postScale(iScaleX, iScaleY);
						// Scales one grid cell to iWidth x iHeight with filtering. The same cell
						// is then drawn in all four rows.
						Bitmap bitmap = Bitmap.createBitmap(mGrid2, 0, 0, mGrid2.getWidth(), mGrid2.getHeight(),
						        matrix, true);
						
						// Row order is fixed: change, hand, small, close. Touch handling elsewhere
						// has to use the same rows.
						for(int i=0;i<4;i++)
						{
							canvas.drawBitmap(bitmap, 0, iHeight*i, mPaint);
							drawBackCanvas.drawBitmap(bitmap, 0, iHeight*i, mPaint);
							// Icon bounds equal the grid cell, so DrawRectBitmap places each icon
							// within its row.
							Rect rect = new Rect(0,iHeight*i,bitmap.getWidth(),(i+1)*iHeight);
							if(i==0)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_change, "white_left_change", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_change, "white_left_change", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_change, "left_change", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_change, "left_change", null, rect, mPaint);
									}
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_change, "left_change", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_change, "left_change", sSkinName, rect, mPaint);
								}							
							}else if(i==1)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_hand, "white_left_hand", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_hand, "white_left_hand", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_hand, "left_hand", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_hand, "left_hand", null, rect, mPaint);
									}								
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_hand, "left_hand", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_hand, "left_hand", sSkinName, rect, mPaint);
								}	
							}else if(i==2)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_small, "white_left_small", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_small, "white_left_small", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_small, "left_small", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_small, "left_small", null, rect, mPaint);
									}	
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_small, "left_small", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_small, "left_small", sSkinName, rect, mPaint);
								}
							}else if(i==3)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_close, "white_left_close", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_close, "white_left_close", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_close, "left_close", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_close, "left_close", null, rect, mPaint);
									}									
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_close, "left_close", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_close, "left_close", sSkinName, rect, mPaint);
								}								
							}
						}
						bitmap.recycle();
					}
					mPull.recycle();
					
				}else if(mMethod.mKeyboardLeftMode==2)
				{
					// Mode 2 mirrors mode 1: the panel starts where the key area ends, at
					// percent*width/100.
					if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) && mIsQwerty==0)
					{
						mPaint.setColor(mMethod.mKeyboardColor);
						mPaint.setStyle(Paint.Style.FILL);
						canvas.drawRect(new Rect(mMethod.mKeyboardLeftPercent*getWidth()/100, 0, mGrid.getWidth(), mGrid.getHeight()), mPaint);
						drawBackCanvas.drawRect(new Rect(mMethod.mKeyboardLeftPercent*getWidth()/100, 0, mGrid.getWidth(), mGrid.getHeight()), mPaint);
						mPaint.setStyle(Paint.Style.STROKE);
					}else
					{
						// The panel bitmap is width*(100-percent)/100 wide, so drawn here it
						// reaches the right edge.
						canvas.drawBitmap(mGrid, mMethod.mKeyboardLeftPercent*getWidth()/100, 0, mPaint);
						drawBackCanvas.drawBitmap(mGrid, mMethod.mKeyboardLeftPercent*getWidth()/100, 0, mPaint);		
					}
					Bitmap pull;
					if(mMethod.mLandscape==1)
					{
						if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
						{
							if(mPersonalSkinColor==1)
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left_w)).getBitmap();
							}else
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left_w)).getBitmap();
							}							
						}else
						{
							pull = GetBitmap(R.drawable.left_w, "left_w", sSkinName);
						}	
						
					}else
					{
						if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
						{
							if(mPersonalSkinColor==1)
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left_arrow)).getBitmap();
							}else
							{
								pull = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left_arrow)).getBitmap();
							}	
						}else
						{
							pull = GetBitmap(R.drawable.left_arrow, "left_arrow", sSkinName);
						}	
					}
					Bitmap mPull=Bitmap.createScaledBitmap(pull, getWidth()/20, height, false);
					
					// In mode 2 the pull strip sits at the left edge of the panel, next to the
					// keys.
					canvas.drawBitmap(mPull, mMethod.mKeyboardLeftPercent*getWidth()/100, 0, mPaint);
					drawBackCanvas.drawBitmap(mPull, mMethod.mKeyboardLeftPercent*getWidth()/100, 0, mPaint);	
					if(mMethod.mKeyboardLeftPercent<=85)
					{
						Bitmap mGrid2=null;
						if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5))
						{
							if(mPersonalSkinColor==1)
							{
								mGrid2 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_left_grid)).getBitmap();
							}else
							{
								mGrid2 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.left_grid)).getBitmap();
							}	
						}else
						{
							mGrid2 = GetBitmap(R.drawable.left_grid, "left_grid", sSkinName);
						}	
						
					    int iWidth=getWidth()/5;
					    if(mMethod.mKeyboardLeftPercent>=75)
						{
							iWidth=getWidth()*(95-mMethod.mKeyboardLeftPercent)/100;
						}
					    int iHeight=height/4;
					    
					    float iScaleX = ((float)iWidth) / mGrid2.getWidth();
				        float iScaleY = ((float)iHeight) / mGrid2.getHeight();
					    Matrix matrix = new Matrix();
						matrix.postScale(iScaleX, iScaleY);
						Bitmap bitmap = Bitmap.createBitmap(mGrid2, 0, 0, mGrid2.getWidth(), mGrid2.getHeight(),
						        matrix, true);
						for(int i=0;i<4;i++)
						{
							// Right-aligned at the far edge of the view. The pull strip is on the
							// opposite side of the panel.
							canvas.drawBitmap(bitmap, getWidth()-iWidth, iHeight*i, mPaint);
							drawBackCanvas.drawBitmap(bitmap, getWidth()-iWidth, iHeight*i, mPaint);
							Rect rect = new Rect(getWidth()-iWidth,iHeight*i,getWidth(),(i+1)*iHeight);
							if(i==0)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_change, "white_left_change", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_change, "white_left_change", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_change, "left_change", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_change, "left_change", null, rect, mPaint);
									}									
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_change, "left_change", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_change, "left_change", sSkinName, rect, mPaint);
								}	
							}else if(i==1)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_hand, "white_left_hand", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_hand, "white_left_hand", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_hand, "left_hand", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_hand, "left_hand", null, rect, mPaint);
									}
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_hand, "left_hand", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_hand, "left_hand", sSkinName, rect, mPaint);
								}	
							}else if(i==2)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_small, "white_left_small", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_small, "white_left_small", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_small, "left_small", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_small, "left_small", null, rect, mPaint);
									}	
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_small, "left_small", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_small, "left_small", sSkinName, rect, mPaint);
								}				
							}else if(i==3)
							{
								if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) )
								{
									if(mPersonalSkinColor==1)
									{
										DrawRectBitmap(canvas, R.drawable.white_left_close, "white_left_close", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.white_left_close, "white_left_close", null, rect, mPaint);
									}else
									{
										DrawRectBitmap(canvas, R.drawable.left_close, "left_close", null, rect, mPaint);
										DrawRectBitmap(drawBackCanvas, R.drawable.left_close, "left_close", null, rect, mPaint);
									}									
								}else
								{
									DrawRectBitmap(canvas, R.drawable.left_close, "left_close", sSkinName, rect, mPaint);
									DrawRectBitmap(drawBackCanvas, R.drawable.left_close, "left_close", sSkinName, rect, mPaint);
								}							
							}
						}
						bitmap.recycle();
					}
					mPull.recycle();
				}
				// Recycled only after both modes have finished drawing from it.
				mGrid.recycle();
			}
		}
		
		//Draw left button background
		if(mNeedDrawBack==1 && 
				(mMethod.mCurKeyboard == mMethod.mAbcKeyboard || 
						mMethod.mCurKeyboard == mMethod.mAbc2Keyboard || 
						mMethod.mCurKeyboard == mMethod.mNumKeyboard))
		{
			// Tiles only where the gap between the keyboard width and 19/20 of the view is
			// positive. createScaledBitmap needs a width above zero.
			if((mMethod.mKeyboardLeftMode==1 || mMethod.mKeyboardLeftMode==2) && 
					getWidth()*19/20 - mMethod.mKeyboardWidth > 0)
			{
				Paint mPaint = new Paint();
				Bitmap mGrid;
				int iLeftPos=0;
				if(mMethod.mKeyboardLeftMode==2)
				{
					// Mode 2 tiles begin past the key area and the 1/20 pull strip.
					iLeftPos = mMethod.mKeyboardWidth+getWidth()/20;
				}
				
				// Six tiles of height/6, drawn only into backCanvas. They show up in mTransBack
				// and not in the cached key art.
				Bitmap grid = GetBitmap(R.drawable.left_word_back, "left_word_back", sSkinName);				
				
				mGrid = Bitmap.createScaledBitmap(grid, getWidth()*19/20 - mMethod.mKeyboardWidth, height/6, false);
					
				for(int i=0;i<6;i++)
				{
					backCanvas.drawBitmap(mGrid, iLeftPos, i*height/6, mPaint);
				}
				mGrid.recycle();

			}								
		}	

		//Draw the punctuation column on the left
    	Rect rect = null;
    	// Left column of five punctuation keys on the nine-key keyboards.
    	if (mMethod.mCurKeyboard == mMethod.mAbc2Keyboard || mMethod.mCurKeyboard == mMethod.mAbcKeyboard || 
    			mMethod.mCurKeyboard == mMethod.mNumKeyboard)
    	{
    		// Key 0 sets the top of the key area. Its y is also the height of the candidate strip
    		// above it.
    		List<Keyboard.Key> tmpKeys = getKeyboard().getKeys();
        	Keyboard.Key tmpKey1 = tmpKeys.get(0);        	
        	int iYMix = tmpKey1.y + tmpKey1.gap;
        	int cheight = height - iYMix;
        	int cwidth = getWidth();
        	int theight = cheight/5;
        	// 16.5 percent of the width: 480 px gives 79. In a narrowed mode it is scaled again by
        	// the percent, so 80 percent gives 63.
        	int twidth = (int)(cwidth  * 0.165);
        	
        	//Narrowed keyboard mode
        	if(mMethod.mKeyboardLeftMode == 1 || mMethod.mKeyboardLeftMode == 2)
        	{
        		twidth = mMethod.mKeyboardLeftPercent * twidth / 100;
        	}
        	
        	Bitmap mFuhaoBitmap1;
        	
        	Paint mPaint = new Paint();
    		mPaint.setAntiAlias(true);

    		if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) 
    		{
    			mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
    					.getDrawable(R.drawable.arc_fuhao_0as)).getBitmap(), twidth, theight, false);
    		}
    		else if (mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 
    				|| mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5) 
    		{
    			BitmapDrawable back = null;
    			// mPersonalSkinColor must be 0-3 here. back has no other assignment before
    			// getBitmap().
    			if(mPersonalSkinColor==0)
    			{
    				back = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_0));
    			}else if(mPersonalSkinColor==1)
    			{
    				back = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_key_0));
    			}else if(mPersonalSkinColor==2)
    			{
    				back = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.black_key_0));
    			}else if(mPersonalSkinColor==3)
    			{
    				back = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gray_key_0));
    			}
    			mFuhaoBitmap1 = Bitmap.createScaledBitmap(back.getBitmap(), twidth, theight, false);
    		} 
    		else
			{
    			if(mMethod.mSkinType > 0)
        		{
        			// Density 1 reads the drawableh folder of the downloaded skin, other values
        			// read drawable.
        			if(mMethod.mDensity == 1)
        			{
        				mFuhaoBitmap1 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawableh/fuhao_0as.png");
        			}else
        			{
        				mFuhaoBitmap1 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawable/fuhao_0as.png");
        			}        			
        			// A skin folder without this file falls back to the bundled resource.
        			if(mFuhaoBitmap1 == null)
        			{
        				mFuhaoBitmap1 = ((BitmapDrawable) mMethod.mResource
        						.getDrawable(R.drawable.fuhao_0as)).getBitmap();
        			}
        			mFuhaoBitmap1 = Bitmap.createScaledBitmap(mFuhaoBitmap1, twidth, theight, false);        			
        		}
        		else
        		{
        			mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
        					.getDrawable(R.drawable.fuhao_0as)).getBitmap(), twidth, theight, false);     			
        		}
    		}
    		// Five rows of cheight/5. Any remainder is left at the bottom.
    		for(int i = 0; i < 5; ++i)
        	{
    			// Inset 1 px on each side so adjacent columns do not touch.
    			rect = new Rect(1, i*theight+iYMix, twidth-1, i*theight + theight+iYMix);

    			if(mMethod.mKeyboardLeftMode == 1)
    			{
    				// Mode 1 shifts the column right by the panel width. Mode 2 needs no shift
    				// because its panel is on the right.
    				rect.left = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100 + 1;
    				rect.right = twidth-1  + (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100 ;
    			}

    			mPaint.setStyle(Paint.Style.FILL);
    			mPaint.setColor(mMethod.mPinyinColor);
    			
    			// Key art goes to all three layers only on a full redraw. The text labels below go
    			// only to canvas, so the cache never holds labels.
    			if(mNeedDrawBack==1)
    			{
    				canvas.drawBitmap(mFuhaoBitmap1, rect.left, rect.top, mPaint); 
    				backCanvas.drawBitmap(mFuhaoBitmap1, rect.left, rect.top, mPaint);
    				drawBackCanvas.drawBitmap(mFuhaoBitmap1, rect.left, rect.top, mPaint);
    			}
    			mPaint.setStyle(Paint.Style.STROKE);
    			StringBuffer label = new StringBuffer();

    			// Reset on every row, so this column always starts at page 0 after a redraw.
    			mPageIndex = 0;
    			
    			// mAbcKeyboard shows full-width punctuation, mAbc2Keyboard ASCII punctuation, and
    			// the number keyboard its own symbols. Row i gives the character.
    			if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) 
    			{
    				if(mMethod.mCurKeyboard == mMethod.mAbcKeyboard)
    				{
    					if (i == 0)
                    		label.append('，');
                    	else if (i == 1)
                    		label.append('。');
                    	else if (i == 2)
                    		label.append('？');
                    	else if (i == 3)
                    		label.append('！');
                    	else if (i == 4)
                    		label.append('…');
    				}
    				else
    				{
    					if (i == 0)
                    		label.append(',');
                    	else if (i == 1)
                    		label.append('.');
                    	else if (i == 2)
                    		label.append('?');
                    	else if (i == 3)
                    		label.append('@');
                    	else if (i == 4)
                    		label.append("┗┛");
    				}
    					
    			}
    			else
    			{
                	if (i == 0)
                		label.append('@');
                	else if (i == 1)
                		label.append('.');
                	else if (i == 2)
                		label.append('?');
                	else if (i == 3)
                		label.append('!');
                	else if (i == 4)
                		label.append('%');
    			}

    			// Text is one third of the row height. Example: theight 60 gives 20 px text.
    			int iFontHeight = theight/3;
    			mPaint.setTextSize(iFontHeight);
    			int iFontWidth = (int)mPaint.measureText(label.toString());	
    			
    			// Centers the text. With theight 60 and text 20 the baseline is at row top + 60 -
    			// (60-2-20)/2 = row top + 41.
    			canvas.drawText(label.toString(), rect.left + (twidth  - iFontWidth)/2, i * theight + theight - (theight - 2 - iFontHeight) / 2+ iYMix, mPaint);
        	}

        	// Already drawn into every layer that needs it. Nothing keeps a reference past this
        	// call.
        	mFuhaoBitmap1.recycle();
    	}    	
    	
		//Draw candidate bar
    	if(mNeedDrawBack==1)
    	{
    		int iLogoScale=(int)(height*0.18);
        	int iLogoHeight;
        	List<Keyboard.Key> tmpKeys = getKeyboard().getKeys();
        	// Strip height defaults to the top of the first key row.
        	iLogoHeight = tmpKeys.get(0).y;
        	
        	// A keyboard taller than the standard height uses the fixed candidate line height
        	// instead, so the icons do not grow with it.
        	if(height>mMethod.mKeyboardStandardHeight)
        	{
        		iLogoHeight=mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_line_height);
        	}
        	
        	// Narrowed modes use mKeyboardWidth. Only full-width mode spans the whole view.
        	int width=mMethod.mKeyboardWidth;
        	if(mMethod.mKeyboardLeftMode==0)
        		width=getWidth();
        	int iLeftWidth=0;
        	// Only mode 1 shifts the strip, because only there does the key area start after a
        	// panel.
        	if(mMethod.mKeyboardLeftMode==1)
        	{
        		iLeftWidth = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
        	}  	
        			
    		// Tells the candidate view that one suggestion line is in use.
    		mMethod.mCandidateView.mSuggestLine = 1;
    		
    		Paint mPaint1 = new Paint();
       	 	mPaint1.setAntiAlias(true);
       	 	// The strip background and icons are painted only when m_iPinyinPhase is 0.
       	 	if(mMethod.mGetWord.m_iPinyinPhase == 0)
       	 	{
       	 		mPaint1.setStyle(Paint.Style.FILL);
       	 		mPaint1.setColor(mMethod.mCandBack);
           	 	// The strip covers x = 0..width and y = 0..first key y, before any narrowed-mode
           	 	// adjustment.
           	 	rect = new Rect(0, 0, width, tmpKeys.get(0).y);
           	 	if(mMethod.mKeyboardLeftMode==1)
           	 	{
           	 		rect.left = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
           	 		rect.right = getWidth();
           	 	}else if(mMethod.mKeyboardLeftMode==2)
           	 	{
           	 		rect.left = 0;
           	 		rect.right = mMethod.mKeyboardLeftPercent * getWidth() / 100;
           	 	}
           	 	canvas.drawRect(rect, mPaint1);
           	 	backCanvas.drawRect(rect, mPaint1);
           	 	drawBackCanvas.drawRect(rect, mPaint1);
           	 	mPaint1.setStyle(Paint.Style.STROKE);
           	 	
           	 	// Built once and kept on mCandidateView. Later calls reuse it even if iLogoHeight
           	 	// or the skin changed, until the field is set back to null.
           	 	if(mMethod.mCandidateView.mBitmapClose == null)
           	 	{
           	 		if(mMethod.mCurKeyboard == mMethod.mArcKeyboard)
           	 		{
           	 			if(mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
           	 			{
           	 				Bitmap cBitClose = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc2_default_close)).getBitmap();
           	 				// Keeps the aspect ratio at strip height. Example: a 60x40 source with
           	 				// iLogoHeight 50 gives 60*50/40 = 75 x 50.
           	 				int iScale=cBitClose.getWidth()*iLogoHeight / cBitClose.getHeight(); 	
           	 				mMethod.mCandidateView.mBitmapClose=Bitmap.createScaledBitmap(cBitClose,iScale,iLogoHeight, false);
           	 			}
           	 			else
           	 			{
           	 				Bitmap cBitClose = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc_default_close2)).getBitmap();
           	 				int iScale=cBitClose.getWidth()*iLogoHeight / cBitClose.getHeight(); 	
           	 				mMethod.mCandidateView.mBitmapClose=Bitmap.createScaledBitmap(cBitClose,iScale,iLogoHeight, false);
           	 			}
           	 		}
           	 		else if (mMethod.mPersonalSkin > 0 && mIsQwerty==0) 
           	 		{
           	 			if(mPersonalSkinColor==1)//white skin
           	 			{
           	 				Bitmap cBitClose = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_default_close)).getBitmap();
           	 				
           	 				int iScale=cBitClose.getWidth()*iLogoHeight / cBitClose.getHeight(); 	
           	 				mMethod.mCandidateView.mBitmapClose=Bitmap.createScaledBitmap(cBitClose,iScale,iLogoHeight, false);    					    					
           	 			}else
           	 			{
           	 				Bitmap cBitClose = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.default_close)).getBitmap();
           	 				
           	 				int iScale=cBitClose.getWidth()*iLogoHeight / cBitClose.getHeight(); 	
           	 				mMethod.mCandidateView.mBitmapClose=Bitmap.createScaledBitmap(cBitClose,iScale,iLogoHeight, false);    					    					
           	 			}	         			
           	 		}                
           	 		else
           	 		{
           	 			Bitmap cBitClose = GetBitmap(R.drawable.default_close, "default_close", sSkinName);        		
           	 			int iScale=cBitClose.getWidth()*iLogoHeight / cBitClose.getHeight(); 	
           	 			mMethod.mCandidateView.mBitmapClose=Bitmap.createScaledBitmap(cBitClose,iScale,iLogoHeight, false);            		
           	 		}
           	 		
           	 	}
           	 	if(mMethod.mCandidateView.mBitmapSwitch == null)
           	 	{
           	 		if(mMethod.mCurKeyboard == mMethod.mArcKeyboard)
           	 		{
           	 			if(mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
           	 			{
           	 				Bitmap cSwitch = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc2_default_switch)).getBitmap();
           	 				Matrix matrix = new Matrix();
           	 				// Uniform scale so the height matches iLogoHeight and the width
           	 				// follows the source ratio.
           	 				float scale=(float)iLogoHeight/(float)cSwitch.getHeight();
           	 				matrix.postScale(scale, scale);
           	 				mMethod.mCandidateView.mBitmapSwitch = Bitmap.createBitmap(cSwitch, 0, 0, cSwitch.getWidth(), cSwitch.getHeight(),
           	 						matrix, true);    					
           	 			}
           	 			else
           	 			{
           	 				Bitmap cSwitch = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc_default_switch2)).getBitmap();
           	 				Matrix matrix = new Matrix();
           	 				float scale=(float)iLogoHeight/(float)cSwitch.getHeight();
           	 				matrix.postScale(scale, scale);
           	 				mMethod.mCandidateView.mBitmapSwitch = Bitmap.createBitmap(cSwitch, 0, 0, cSwitch.getWidth(), cSwitch.getHeight(),
           	 						matrix, true);
           	 			}
           	 		}
           	 		else if (mMethod.mPersonalSkin > 0 && mIsQwerty==0) 
           	 		{
           	 			if(mPersonalSkinColor==1)//white skin
           	 			{
           	 				Bitmap cBitClose = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_switch_logo)).getBitmap();
           	 				
           	 				int iScale=cBitClose.getWidth()*iLogoHeight / cBitClose.getHeight(); 	
           	 				mMethod.mCandidateView.mBitmapSwitch=Bitmap.createScaledBitmap(cBitClose,iScale,iLogoHeight, false);  
           	 			}else
           	 			{
           	 				Bitmap cBitClose = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.switch_logo)).getBitmap();
           	 				
           	 				int iScale=cBitClose.getWidth()*iLogoHeight / cBitClose.getHeight(); 	
           	 				mMethod.mCandidateView.mBitmapSwitch=Bitmap.createScaledBitmap(cBitClose,iScale,iLogoHeight, false);  
           	 			}
           	 		}                
           	 		else
           	 		{
           	 			Bitmap cBitClose = GetBitmap(R.drawable.switch_logo, "switch_logo", sSkinName);						
           	 			Matrix matrix = new Matrix();
           	 			float scale=(float)iLogoHeight/cBitClose.getHeight();
           	 			matrix.postScale(scale, scale);
           	 			mMethod.mCandidateView.mBitmapSwitch = Bitmap.createBitmap(cBitClose, 0, 0, cBitClose.getWidth(), cBitClose.getHeight(),
           	 					matrix, true);                        		
           	 		}
           	 	}
           	 	int iCheckX=0;
           	 	if(mMethod.mKeyboardLeftMode==2)
           	 		iCheckX=(100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
           	 	// Close icon is right-aligned at the end of the key area: iLeftWidth + width -
           	 	// icon width.
           	 	canvas.drawBitmap(mMethod.mCandidateView.mBitmapClose, iLeftWidth+width-mMethod.mCandidateView.mBitmapClose.getWidth(),
           	 			0, mPaint1);
           	 	drawBackCanvas.drawBitmap(mMethod.mCandidateView.mBitmapClose, iLeftWidth+width-mMethod.mCandidateView.mBitmapClose.getWidth(),
           	 			0, mPaint1);
           	 	
           	 	int iDrawX=0;
           	 	// Switch icon is left-aligned at the start of the key area. It is shifted by the
           	 	// panel only in mode 1.
           	 	if(mMethod.mKeyboardLeftMode==1)
           	 		iDrawX=(100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
           	 	
           	 	canvas.drawBitmap(mMethod.mCandidateView.mBitmapSwitch, iDrawX, 0, mPaint1);
           	 	drawBackCanvas.drawBitmap(mMethod.mCandidateView.mBitmapSwitch, iDrawX, 0, mPaint1);
       	 	}

    	}
    	
    	//Draw the keys
    	if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard || 
    			mMethod.mCurKeyboard == mMethod.mNumKeyboard)
    	{
    		// One paint is reused for every key. Its color filter is cleared after each key so
    		// tints do not carry over.
    		Paint mPaint = new Paint();
    		mPaint.setAntiAlias(true);
    		
    		// The indices used below go up to 21, so the keyboard must have at least 22 keys in
    		// this order.
    		List<Keyboard.Key> tmpKeys = getKeyboard().getKeys();
        	Keyboard.Key tmpKey1 = tmpKeys.get(0);        	
        	int iYMix = tmpKey1.y + tmpKey1.gap;
        	int cheight = height - iYMix;
        	int cwidth = getWidth();
        	int theight = cheight/5;
        	int twidth = (int)(cwidth  * 0.165);
        	// Narrowed keyboard mode
        	if(mMethod.mKeyboardLeftMode == 1 || mMethod.mKeyboardLeftMode == 2)
        	{
        		twidth = mMethod.mKeyboardLeftPercent * twidth / 100;
        	}
        	
        	Rect rect1 = new Rect(0, 0, twidth, height);
        	

        	if(mMethod.mKeyboardLeftMode == 1)
        	{
        		rect1.left = ((100 - mMethod.mKeyboardLeftPercent) * mMethod.mKeyboardWidth / 100) ;
        	}

			int iSpaceHeight=cheight*60/220;
			Bitmap mAbcBack = null;
			if(mNeedDrawBack==1)
			{
				// All nine letter keys use art sized from key 1, which assumes they share key 1's
				// size.
				Keyboard.Key tmpKey = tmpKeys.get(1);
				//Back for the letter keys
				if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5)
				{
					if(mPersonalSkinColor == 0)
					{
						mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
					}else if(mPersonalSkinColor == 1)
					{
						mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.white_grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
					}else if(mPersonalSkinColor == 2)
					{
						mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.black_grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
					}else if(mPersonalSkinColor == 3)
					{
						mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.gray_grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
					}
					
				}else
				{
					// Downloaded skin first, bundled grid_0 when the file is missing.
					if(mMethod.mSkinType > 0)
	        		{
	        			if(mMethod.mDensity == 1)
	        			{
	        				mAbcBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawableh/grid_0.png");
	        			}else
	        			{
	        				mAbcBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawable/grid_0.png");
	        			}	        			
	        			if(mAbcBack == null)
	        			{
	        				mAbcBack = ((BitmapDrawable) mMethod.mResource
	        						.getDrawable(R.drawable.grid_0)).getBitmap();
	        			}
	        			mAbcBack = Bitmap.createScaledBitmap(mAbcBack, tmpKey.width, tmpKey.height, false);	        			
	        		}
	        		else
	        		{
	        			mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);  			
	        		}
				}
			}	
			// i maps to keys 1-3, 6-8 and 11-13, the middle three keys of the first three five-key
			// rows. i is also the label index (abc1..abc9, num1..num9).
			for(int i = 0; i < 9; i++)
        	{
				int nIndex=0;
				if(i==0)
					nIndex=1;
				else if(i==1)
					nIndex=2;
				else if(i==2)
					nIndex=3;
				else if(i==3)
					nIndex=6;
				else if(i==4)
					nIndex=7;
				else if(i==5)
					nIndex=8;
				else if(i==6)
					nIndex=11;
				else if(i==7)
					nIndex=12;
				else if(i==8)
					nIndex=13;
				
				Keyboard.Key tmpK = tmpKeys.get(nIndex);
				if(mNeedDrawBack==1)
				{
					// Centers the art on the key. The gap is added to y so art lines up with where
					// the key is hit.
					canvas.drawBitmap(mAbcBack, tmpK.x+(tmpK.width-mAbcBack.getWidth())/2, 
							tmpK.y+tmpK.gap+(tmpK.height-mAbcBack.getHeight())/2, mPaint);
					backCanvas.drawBitmap(mAbcBack, tmpK.x+(tmpK.width-mAbcBack.getWidth())/2, 
							tmpK.y+tmpK.gap+(tmpK.height-mAbcBack.getHeight())/2, mPaint);
					drawBackCanvas.drawBitmap(mAbcBack, tmpK.x+(tmpK.width-mAbcBack.getWidth())/2, 
							tmpK.y+tmpK.gap+(tmpK.height-mAbcBack.getHeight())/2, mPaint);
				}
				
				// Tints are set only for personal skins. The key art above has already been drawn,
				// so only the label gets the filter.
				if((mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5))
				{
					if(mPersonalSkinColor==1)//white skin
	        		{
	        			// use setRotate to tint the icons for the white skin
	        			android.graphics.ColorMatrix cm = new android.graphics.ColorMatrix();
	          			// Rotates hue by 90 degrees about the green axis, which recolors the
	          			// labels for the white skin.
	          			cm.setRotate(1, 90);
	          			mPaint.setColorFilter(new ColorMatrixColorFilter(cm));	
	        		}else if(mPersonalSkinColor==2 || mPersonalSkinColor==3)
	        		{
	        			// brighten the icons for the dark skins
	          			android.graphics.ColorMatrix cm = new android.graphics.ColorMatrix(); 
	          			ColorMatrix cMatrix = new ColorMatrix();
	          			// The offset column is in 0-255 units, so +400 saturates R, G and B to
	          			// 255. Labels come out white on the dark skins while alpha is kept.
	          			int iBrightness=400;
	          			float data[] = new float[] {
	          					1, 0, 0, 0, iBrightness,
	          					0, 1, 0, 0, iBrightness,
	          					0, 0, 1, 0, iBrightness,
	          					0, 0, 0, 1, 0 
	          					};
	          			cMatrix.set(data); 
	          			mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
	        		}
				}

				//Draw abc/num key labels
				if(mMethod.mCurKeyboard == mMethod.mAbcKeyboard)
				{
					Bitmap tmpBit = null;
					if (i == 0)
						tmpBit = GetBitmap(R.drawable.abc1, "abc1", sSkinName);	
					else if (i == 1)
						tmpBit = GetBitmap(R.drawable.abc2, "abc2", sSkinName);	
					else if (i == 2)
						tmpBit = GetBitmap(R.drawable.abc3, "abc3", sSkinName);	
					else if (i == 3)
						tmpBit = GetBitmap(R.drawable.abc4, "abc4", sSkinName);	
					else if (i == 4)
						tmpBit = GetBitmap(R.drawable.abc5, "abc5", sSkinName);	
					else if (i == 5)
						tmpBit = GetBitmap(R.drawable.abc6, "abc6", sSkinName);	
					else if (i == 6)
						tmpBit = GetBitmap(R.drawable.abc7, "abc7", sSkinName);	
					else if (i == 7)
						tmpBit = GetBitmap(R.drawable.abc8, "abc8", sSkinName);	
					else if (i == 8)
						tmpBit = GetBitmap(R.drawable.abc9, "abc9", sSkinName);
					canvas.drawBitmap(tmpBit, tmpK.x+(tmpK.width-tmpBit.getWidth())/2, 
							tmpK.y+tmpK.gap+(tmpK.height-tmpBit.getHeight())/2, mPaint);
				}
				//123
				else if(mMethod.mCurKeyboard == mMethod.mNumKeyboard)
				{
					Bitmap tmpBit = null;
					if (i == 0)
						tmpBit = GetBitmap(R.drawable.num1, "num1", sSkinName);	
					else if (i == 1)
						tmpBit = GetBitmap(R.drawable.num2, "num2", sSkinName);	
					else if (i == 2)
						tmpBit = GetBitmap(R.drawable.num3, "num3", sSkinName);	
					else if (i == 3)
						tmpBit = GetBitmap(R.drawable.num4, "num4", sSkinName);	
					else if (i == 4)
						tmpBit = GetBitmap(R.drawable.num5, "num5", sSkinName);	
					else if (i == 5)
						tmpBit = GetBitmap(R.drawable.num6, "num6", sSkinName);	
					else if (i == 6)
						tmpBit = GetBitmap(R.drawable.num7, "num7", sSkinName);	
					else if (i == 7)
						tmpBit = GetBitmap(R.drawable.num8, "num8", sSkinName);	
					else if (i == 8)
						tmpBit = GetBitmap(R.drawable.num9, "num9", sSkinName);
					canvas.drawBitmap(tmpBit, tmpK.x+(tmpK.width-tmpBit.getWidth())/2, 
							tmpK.y+tmpK.gap+(tmpK.height-tmpBit.getHeight())/2, mPaint);
				}
				//ABC
				else if(mMethod.mCurKeyboard == mMethod.mAbc2Keyboard)
				{
					// On mAbc2Keyboard only the first key shows the digit-1 art. The other eight
					// keep the letter art.
					if(nIndex==1)
					{
						Bitmap tmpBit = GetBitmap(R.drawable.num1, "num1", sSkinName);	
						canvas.drawBitmap(tmpBit, tmpK.x+(tmpK.width-tmpBit.getWidth())/2, 
								tmpK.y+tmpK.gap+(tmpK.height-tmpBit.getHeight())/2, mPaint);
					}else
					{
						Bitmap tmpBit = null;
						if (i == 0)
							tmpBit = GetBitmap(R.drawable.abc1, "abc1", sSkinName);	
						else if (i == 1)
							tmpBit = GetBitmap(R.drawable.abc2, "abc2", sSkinName);	
						else if (i == 2)
							tmpBit = GetBitmap(R.drawable.abc3, "abc3", sSkinName);	
						else if (i == 3)
							tmpBit = GetBitmap(R.drawable.abc4, "abc4", sSkinName);	
						else if (i == 4)
							tmpBit = GetBitmap(R.drawable.abc5, "abc5", sSkinName);	
						else if (i == 5)
							tmpBit = GetBitmap(R.drawable.abc6, "abc6", sSkinName);	
						else if (i == 6)
							tmpBit = GetBitmap(R.drawable.abc7, "abc7", sSkinName);	
						else if (i == 7)
							tmpBit = GetBitmap(R.drawable.abc8, "abc8", sSkinName);	
						else if (i == 8)
							tmpBit = GetBitmap(R.drawable.abc9, "abc9", sSkinName);
						canvas.drawBitmap(tmpBit, tmpK.x+(tmpK.width-tmpBit.getWidth())/2, 
								tmpK.y+tmpK.gap+(tmpK.height-tmpBit.getHeight())/2, mPaint);
					}
				}
				
				// Cleared after the label. Otherwise the next key's art, drawn with the same
				// paint, would be tinted.
				mPaint.setColorFilter(null);
        	}
			// The letter key art is not needed after the loop.
			if(mAbcBack!=null)
				mAbcBack.recycle();
			
			// Art for the right-hand column keys 4, 9 and 14, sized from key 4.
			Bitmap mKeyBitmap1 = null;
			if(mNeedDrawBack==1)
			{
				Keyboard.Key tmpKey = tmpKeys.get(4);
				if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5)
				{
					BitmapDrawable back = null;
					if(mPersonalSkinColor == 0)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.key_0));
					}else if(mPersonalSkinColor == 1)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.white_key_0));
					}else if(mPersonalSkinColor == 2)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.black_key_0));
					}else if(mPersonalSkinColor == 3)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.gray_key_0));
					}
					mKeyBitmap1 = Bitmap.createScaledBitmap(back.getBitmap(), tmpKey.width, tmpKey.height, false);
											
				}else 
				{
					if(mMethod.mSkinType > 0)
	        		{
	        			if(mMethod.mDensity == 1)
	        			{
	        				mKeyBitmap1 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawableh/key_0.png");
	        			}else
	        			{
	        				mKeyBitmap1 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawable/key_0.png");
	        			}	        			
	        			if(mKeyBitmap1 == null)
	        			{
	        				mKeyBitmap1 = ((BitmapDrawable) mMethod.mResource
	        						.getDrawable(R.drawable.key_0)).getBitmap();
	        			}
	        			mKeyBitmap1 = Bitmap.createScaledBitmap(mKeyBitmap1, tmpKey.width, tmpKey.height, false);        			
	        		}
	        		else
	        		{
	        			mKeyBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
	        					.getDrawable(R.drawable.key_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
	        		}
				}									
			}

			Bitmap mKeyBitmap3 = null;
			if(mNeedDrawBack==1)
			{
				// Art for key 21 only.
				Keyboard.Key tmpKey = tmpKeys.get(21);				
				if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5)
				{
					BitmapDrawable back = null;
					if(mPersonalSkinColor == 0)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.key_0));
					}else if(mPersonalSkinColor == 1)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.white_key_0));
					}else if(mPersonalSkinColor == 2)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.black_key_0));
					}else if(mPersonalSkinColor == 3)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.gray_key_0));
					}
					mKeyBitmap3 = Bitmap.createScaledBitmap(back.getBitmap(), tmpKey.width, tmpKey.height, false);
				}else
				{
					if(mMethod.mSkinType > 0)
	        		{
	        			if(mMethod.mDensity == 1)
	        			{
	        				mKeyBitmap3 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawableh/key_2.png");
	        			}else
	        			{
	        				mKeyBitmap3 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawable/key_2.png");
	        			}       			
	        			if(mKeyBitmap3 == null)
	        			{
	        				mKeyBitmap3 = ((BitmapDrawable) mMethod.mResource
	        						.getDrawable(R.drawable.key_2)).getBitmap();
	        			}
	        			mKeyBitmap3 = Bitmap.createScaledBitmap(mKeyBitmap3, tmpKey.width, tmpKey.height, false);        			
	        		}
	        		else
	        		{
	        			mKeyBitmap3 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
	        					.getDrawable(R.drawable.key_2)).getBitmap(), tmpKey.width, tmpKey.height, false);     			
	        		}
				}			
			}

			Bitmap mKeyBitmap5 = null;
			if(mNeedDrawBack==1)
			{
				// Art for key 18. Personal skins use the grid art here, while other skins use
				// key_4.
				Keyboard.Key tmpKey = tmpKeys.get(18);				
				if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5)
				{
					BitmapDrawable back = null;
					if(mPersonalSkinColor == 0)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.grid_0));
					}else if(mPersonalSkinColor == 1)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.white_grid_0));
					}else if(mPersonalSkinColor == 2)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.black_grid_0));
					}else if(mPersonalSkinColor == 3)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.gray_grid_0));
					}
					mKeyBitmap5 = Bitmap.createScaledBitmap(back.getBitmap(), tmpKey.width, tmpKey.height, false);
					
					
				}else
				{
					if(mMethod.mSkinType > 0)
	        		{
	        			if(mMethod.mDensity == 1)
	        			{
	        				mKeyBitmap5 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawableh/key_4.png");
	        			}else
	        			{
	        				mKeyBitmap5 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawable/key_4.png");
	        			}         			
	        			if(mKeyBitmap5 == null)
	        			{
	        				mKeyBitmap5 = ((BitmapDrawable) mMethod.mResource
	        						.getDrawable(R.drawable.key_4)).getBitmap();
	        			}
	        			mKeyBitmap5 = Bitmap.createScaledBitmap(mKeyBitmap5, tmpKey.width, tmpKey.height, false);        			
	        		}
	        		else
	        		{
	        			mKeyBitmap5 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
	        					.getDrawable(R.drawable.key_4)).getBitmap(), tmpKey.width, tmpKey.height, false);	        			
	        		}
				}				
			}

			Bitmap mKeyBitmap7 = null;
			if(mNeedDrawBack==1)
			{
				// Art for the remaining bottom keys (16, 17, 19, 20), sized from key 16.
				Keyboard.Key tmpKey = tmpKeys.get(16);			
				if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==3 || mMethod.mPersonalSkin==4 || mMethod.mPersonalSkin==5)
				{
					BitmapDrawable back = null;
					if(mPersonalSkinColor == 0)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.key_0));
					}else if(mPersonalSkinColor == 1)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.white_key_0));
					}else if(mPersonalSkinColor == 2)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.black_key_0));
					}else if(mPersonalSkinColor == 3)
					{
						back = ((BitmapDrawable) mMethod.mResource
								.getDrawable(R.drawable.gray_key_0));
					}
					mKeyBitmap7 = Bitmap.createScaledBitmap(back.getBitmap(), tmpKey.width, tmpKey.height, false);
				}else
				{
					if(mMethod.mSkinType > 0)
	        		{
	        			if(mMethod.mDensity == 1)
	        			{
	        				mKeyBitmap7 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawableh/key_6.png");
	        			}else
	        			{
	        				mKeyBitmap7 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + sSkinName + "/drawable/key_6.png");
	        			}        			
	        			if(mKeyBitmap7 == null)
	        			{
	        				mKeyBitmap7 = ((BitmapDrawable) mMethod.mResource
	        						.getDrawable(R.drawable.key_6)).getBitmap();
	        			}
	        			mKeyBitmap7 = Bitmap.createScaledBitmap(mKeyBitmap7, tmpKey.width, tmpKey.height, false);        			
	        		}
	        		else
	        		{
	        			mKeyBitmap7 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource
	        					.getDrawable(R.drawable.key_6)).getBitmap(), tmpKey.width, tmpKey.height, false);
	        		}
				}
								
			}
			//Draw function keys
			if(mMethod.mCurKeyboard == mMethod.mAbc2Keyboard)
			{
				// Function keys in draw order: 4, 9, 14 on the right column, then 21, 19, 18, 17,
				// 16, 20 on the bottom.
				for(int i = 0; i < 9; i++)
	        	{
					int nIndex=0;
					if(i==0)
						nIndex=4;
					else if(i==1)
						nIndex=9;
					else if(i==2)
						nIndex=14;
					else if(i==3)
						nIndex=21;
					else if(i==4)
						nIndex=19;
					else if(i==5)
						nIndex=18;
					else if(i==6)
						nIndex=17;
					else if(i==7)
						nIndex=16;
					else if(i==8)
						nIndex=20;
					
					Keyboard.Key tmpK = tmpKeys.get(nIndex);
					
					rect = new Rect(tmpK.x, tmpK.y+ tmpK.gap, tmpK.x+tmpK.width , tmpK.y+ tmpK.gap+tmpK.height);

					mPaint.setStyle(Paint.Style.FILL);
					if(mNeedDrawBack==1)
					{
						// i 0-2 use mKeyBitmap1, i 3 uses mKeyBitmap3, i 5 uses mKeyBitmap5, and
						// every other key uses mKeyBitmap7.
						if(i<3)
						{
							canvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
							backCanvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
							drawBackCanvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
						}else if(i==3)
						{
							canvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
							backCanvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
							drawBackCanvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
						}else if(i==5)
						{
							canvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
							backCanvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
							drawBackCanvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
						}else
						{
							canvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
							backCanvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
							drawBackCanvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
									+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
						}
						
					}
					

					if(i==0)
					{
						Bitmap tmpBit;
						// White skin first, then any other personal skin with the plain bundled
						// icon, then the downloaded skin.
						if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
		   				{
							tmpBit = ((BitmapDrawable) mMethod.mResource
									.getDrawable(R.drawable.white_shanchuas)).getBitmap();
						}
		   				else if (mMethod.mPersonalSkin>0)
		   				{
							tmpBit = ((BitmapDrawable) mMethod.mResource
									.getDrawable(R.drawable.shanchuas)).getBitmap();
						}
		                else
		                {
		                	tmpBit = GetBitmap(R.drawable.shanchuas, "shanchuas", sSkinName);                	   
		               	}
						int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
						int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
						canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
					}						
					else if(i==1)
					{
						// This pairing of mAppType with mIsQQSend or mIsQQSend2 decides the icon
						// on the second right-column key. The same test is repeated on
						// mAbcKeyboard.
						if(((mMethod.mAppType==1 && mMethod.mIsQQSend==1) || ((mMethod.mAppType==3 || mMethod.mAppType==6 || mMethod.mAppType==9 || mMethod.mAppType==10 || mMethod.mAppType==11) && mMethod.mIsQQSend2==1)))
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_fuhao123as)).getBitmap();	
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.fuhao123as, "fuhao123as", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}else
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.fuhao123as)).getBitmap();	
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.fuhao123as, "fuhao123as", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}
					}						
					else if(i==2)
					{
						if(mActionLabel==1)
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.searchicon)).getBitmap();	
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.searchicon, "searchicon", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}else
						{
							//Enter key
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_huicheas)).getBitmap();	
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.huicheas, "huicheas", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
						}										
					}						
					else if(i==3)
					{
						//Edit box
						Bitmap tmpBit;						
						if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
		   				{
							tmpBit = ((BitmapDrawable) mMethod.mResource
									.getDrawable(R.drawable.white_s_bianjias)).getBitmap();	
						}
		                else
		                {
		                	tmpBit = GetBitmap(R.drawable.eng_bianji, "eng_bianji", sSkinName);                	   
		               	}
						int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
						int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
						canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);								
					}						
					else if(i==4)
					{
						//重
						Bitmap tmpBit = GetBitmap(R.drawable.zhong2, "zhong2", sSkinName);								
						int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
						int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
						canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
					}						
					else if(i==5)
					{
						//0
						Bitmap tmpBit;						
						if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
		   				{
							tmpBit = ((BitmapDrawable) mMethod.mResource
									.getDrawable(R.drawable.white_num0)).getBitmap();	
						}
		                else
		                {
		                	tmpBit = GetBitmap(R.drawable.num0, "num0", sSkinName);                	   
		               	}
						int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
						int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
						canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
					}						
					else if(i==6)
					{
						// mT9 0 and nonzero show different layout-toggle art.
						if(mMethod.mT9==0)
						{
							Bitmap tmpBit = GetBitmap(R.drawable.eng1_1as, "eng1_1as", sSkinName);								
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}else
						{
							Bitmap tmpBit = GetBitmap(R.drawable.eng1_2as, "eng1_2as", sSkinName);								
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}
					}						
					else if(i==7)
					{
						// ABC abc Abc						
						if(mMethod.mCase==0)
						{
							// mCase 0, 1 and 2 each have their own art. Any other value leaves
							// this key without a label.
							Bitmap tmpBit = GetBitmap(R.drawable.eng1_3, "eng1_3", sSkinName);							
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}else if(mMethod.mCase==1)
						{
							Bitmap tmpBit = GetBitmap(R.drawable.eng1_4, "eng1_4", sSkinName);							
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}else if(mMethod.mCase==2)
						{
							Bitmap tmpBit = GetBitmap(R.drawable.eng1_5, "eng1_5", sSkinName);							
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}
					}						
					else if(i==8)
					{
						//Symbol						
						Bitmap tmpBit;						
						if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
		   				{
							tmpBit = ((BitmapDrawable) mMethod.mResource
									.getDrawable(R.drawable.white_s123as)).getBitmap();	
						}
		                else
		                {
		                	tmpBit = GetBitmap(R.drawable.s123as, "s123as", sSkinName);                	   
		               	}
						int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
						int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
						canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);		
					}
					mPaint.setColorFilter(null);  
	        	}												
			}else
			{
				// Same key indices and art choice as the mAbc2Keyboard loop. Labels differ per
				// keyboard.
				for(int i = 0; i < 9; i++)
	        	{
					int nIndex=0;
					if(i==0)
						nIndex=4;
					else if(i==1)
						nIndex=9;
					else if(i==2)
						nIndex=14;
					else if(i==3)
						nIndex=21;
					else if(i==4)
						nIndex=19;
					else if(i==5)
						nIndex=18;
					else if(i==6)
						nIndex=17;
					else if(i==7)
						nIndex=16;
					else if(i==8)
						nIndex=20;
					
					Keyboard.Key tmpK = tmpKeys.get(nIndex);
					
					rect = new Rect(tmpK.x, tmpK.y+ tmpK.gap, tmpK.x+tmpK.width , tmpK.y+ tmpK.gap+tmpK.height);
					if(mMethod.mCurKeyboard == mMethod.mAbcKeyboard)
					{
						mPaint.setStyle(Paint.Style.FILL);
						if(mNeedDrawBack==1)
						{
							if(i<3)
							{
								canvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
							}else if(i==3)
							{
								canvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
							}else if(i==5)
							{
								canvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
							}else
							{
								canvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
							}
							
						}
						

						if(i==0)
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_shanchuas)).getBitmap();
							}
			   				else if (mMethod.mPersonalSkin>0)
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.shanchuas)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.shanchuas, "shanchuas", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}						
						else if(i==1)
						{
							// Only the first matching branch applies. Later app-type branches are
							// reached only when the earlier conditions fail.
							if((mMethod.mAppType==1 && mMethod.mIsQQSend==1) || ((mMethod.mAppType==3 || mMethod.mAppType==6 || mMethod.mAppType==9 || mMethod.mAppType==10 || mMethod.mAppType==11) && mMethod.mIsQQSend2==1))
							{
								Bitmap tmpBit;
								if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
				   				{
									tmpBit = ((BitmapDrawable) mMethod.mResource
											.getDrawable(R.drawable.white_newsend)).getBitmap();
								}
				   				else if (mMethod.mPersonalSkin>0)
				   				{
									tmpBit = ((BitmapDrawable) mMethod.mResource
											.getDrawable(R.drawable.newsend)).getBitmap();
								}
				                else
				                {
				                	tmpBit = GetBitmap(R.drawable.newsend, "newsend", sSkinName);                	   
				               	}
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
							}
							else if(mMethod.mGetWord.m_iPinyinPhase == 0 && ((mMethod.mAppType == 4) || 
									(mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 4) || mMethod.mAppType == 7) && 
									mMethod.mWeiboSwitch == 0)
							{
								// mShowShan140 nonzero replaces the send art with del_140.
								if(mMethod.mShowShan140 == 0)
								{
									if(mMethod.mAppSubType==3)
									{
										Bitmap tmpBit = GetBitmap(R.drawable.newconfirm, "newconfirm", sSkinName);										
										canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
			    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
				        						- tmpBit.getHeight() / 2, mPaint);
									}else
									{
										Bitmap tmpBit = GetBitmap(R.drawable.newweibo, "newweibo", sSkinName);										
										canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
			    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
				        						- tmpBit.getHeight() / 2, mPaint);
									}	        								
								}
								else
								{
									Bitmap tmpBit = GetBitmap(R.drawable.del_140, "del_140", sSkinName);										
									canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
		    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
			        						- tmpBit.getHeight() / 2, mPaint);
								}	        							
								
							}
							else if(mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 5 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 5)) && mMethod.mWeiboSwitch == 0)
							{	        								
								Bitmap tmpBit = GetBitmap(R.drawable.kongjiansend, "kongjiansend", sSkinName);								
								canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
	    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
		        						- tmpBit.getHeight() / 2, mPaint);
								
							}
							else if(mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 8 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 8)) && mMethod.mWeiboSwitch == 0)
							{
								Bitmap tmpBit = GetBitmap(R.drawable.renrensend, "renrensend", sSkinName);								
								canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
	    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
		        						- tmpBit.getHeight() / 2, mPaint);
								
							}
							else if(mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 15 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 15)) && mMethod.mWeiboSwitch == 0)
							{
								Bitmap tmpBit = GetBitmap(R.drawable.sendtieba, "sendtieba", sSkinName);								
								canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
	    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
		        						- tmpBit.getHeight() / 2, mPaint);
								
							}
							else if(mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 7 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 7)) && mMethod.mWeiboSwitch == 0)
							{
								Bitmap tmpBit = GetBitmap(R.drawable.newweibo, "newweibo", sSkinName);								
								canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
	    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
		        						- tmpBit.getHeight() / 2, mPaint);
								
							}
							else
							{										
								Bitmap tmpBit;
								if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
				   				{
									tmpBit = ((BitmapDrawable) mMethod.mResource
											.getDrawable(R.drawable.arc_num_pull_confirm)).getBitmap();
								}
				                else
				                {
				                	tmpBit = GetBitmap(R.drawable.newconfirm, "newconfirm", sSkinName);                	   
				               	}
								canvas.drawBitmap(tmpBit, ((rect.left + rect.right)/2)
	    	        					- tmpBit.getWidth() / 2, ((rect.top + rect.bottom)/2)
		        						- tmpBit.getHeight() / 2, mPaint);
							}		        							        						
						}						
						else if(i==2)
						{
							if(mActionLabel==1)
							{
								Bitmap tmpBit;
								if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
				   				{
									tmpBit = ((BitmapDrawable) mMethod.mResource
											.getDrawable(R.drawable.searchicon)).getBitmap();	
								}
				                else
				                {
				                	tmpBit = GetBitmap(R.drawable.searchicon, "searchicon", sSkinName);                	   
				               	}
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
							}else
							{
								//Enter key
								Bitmap tmpBit;
								if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
				   				{
									tmpBit = ((BitmapDrawable) mMethod.mResource
											.getDrawable(R.drawable.white_huicheas)).getBitmap();	
								}
				                else
				                {
				                	tmpBit = GetBitmap(R.drawable.huicheas, "huicheas", sSkinName);                	   
				               	}
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
							}										
						}						
						else if(i==3)
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.arc_num_pull_quanshan2)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.quanshanas, "quanshanas", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);								
						}						
						else if(i==4)
						{
							// mWordState 0, 1 and 2 choose the art. Other values draw no label.
							if(mMethod.mWordState==0)
							{
								Bitmap tmpBit;
								if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
				   				{
									tmpBit = ((BitmapDrawable) mMethod.mResource
											.getDrawable(R.drawable.white_zhongas)).getBitmap();
								}
				                else
				                {
				                	tmpBit = GetBitmap(R.drawable.zhongas, "zhongas", sSkinName);                	   
				               	}
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
							}else if(mMethod.mWordState==1)
							{										
								Bitmap tmpBit = GetBitmap(R.drawable.mas2, "mas2", sSkinName);								
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
							}else if(mMethod.mWordState==2)
							{										
								Bitmap tmpBit = GetBitmap(R.drawable.tran2, "tran2", sSkinName);								
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
							}								
						}						
						else if(i==5)
						{
							//空格
							if(mMethod.mGetWord.m_iPinyinPhase == 1)
							{
								// m_iPinyinPhase 1 uses the alternate space art.
								Bitmap tmpBit = GetBitmap(R.drawable.konggeas1, "konggeas1", sSkinName);
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
							}
							else
							{
								Bitmap tmpBit;
								if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
				   				{
									tmpBit = ((BitmapDrawable) mMethod.mResource
											.getDrawable(R.drawable.white_konggeas)).getBitmap();
								}
				                else
				                {
				                	tmpBit = GetBitmap(R.drawable.konggeas, "konggeas", sSkinName);                	   
				               	}
								int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
								int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);
							}
								
						}						
						else if(i==6)
						{
							//Edit box
							ExtractedTextRequest request = new ExtractedTextRequest();
							ExtractedText text = null;								
							int iLenOri = 0; 
							if(mMethod.mIC != null)
							{
								text = mMethod.mIC.getExtractedText(request, 0);
								if(text != null && text.text != null)
									iLenOri = text.text.length();
							}
							Bitmap tmpBit; 
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_s_bianjias)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.s_bianjias, "s_bianjias", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							if(mMethod.mWeiboState == 1)
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);									
							else
								canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);									
						}						
						else if(i==7)
						{
							Bitmap tmpBit;	
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_gongneng)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.gongneng, "gongneng", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);		
						}						
						else if(i==8)
						{
							//Symbol
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_s123as)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.s123as, "s123as", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);							
						}
					}					
					else if(mMethod.mCurKeyboard == mMethod.mNumKeyboard)
					{
						mPaint.setStyle(Paint.Style.FILL);
						if(mNeedDrawBack==1)
						{
							if(i<3)
							{
								canvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap1, rect.left+(rect.right-rect.left - mKeyBitmap1.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap1.getHeight()) / 2+rect.top, mPaint);
							}else if(i==3)
							{
								canvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap3, rect.left+(rect.right-rect.left - mKeyBitmap3.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap3.getHeight()) / 2+rect.top, mPaint);
							}else if(i==5)
							{
								canvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap5, rect.left+(rect.right-rect.left - mKeyBitmap5.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap5.getHeight()) / 2+rect.top, mPaint);
							}else
							{
								canvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
								backCanvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
								drawBackCanvas.drawBitmap(mKeyBitmap7, rect.left+(rect.right-rect.left - mKeyBitmap7.getWidth()) / 2, 
										+(rect.bottom-rect.top - mKeyBitmap7.getHeight()) / 2+rect.top, mPaint);
							}
							
						}
						

						if(i==0)
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_shanchuas)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.shanchuas, "shanchuas", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}						
						else if(i==1)
						{
							//Symbol											
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_fuhao123as)).getBitmap();	
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.fuhao123as, "fuhao123as", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);						
						}						
						else if(i==2)
						{
							//Return
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.fanhui123as)).getBitmap();	
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.fanhui123as, "fanhui123as", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);								
						}						
						else if(i==3)
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.arc_num_pull_quanshan2)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.quanshanas, "quanshanas", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);								
						}						
						else if(i==4)
						{
							//Space
							Bitmap tmpBit;										
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.kongge1as)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.kongge1as, "kongge1as", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);						
						}						
						else if(i==5)
						{
							//0
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_num0)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.num0, "num0", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);									
						}						
						else if(i==6)
						{
							//Edit box
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_s_bianjias)).getBitmap();	
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.s_bianjias, "s_bianjias", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);																		
						}						
						else if(i==7)
						{
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_gongneng)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.gongneng, "gongneng", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);	
						}						
						else if(i==8)
						{
							//Enter key
							Bitmap tmpBit;
							if(mMethod.mPersonalSkin > 0 && mPersonalSkinColor==1)//white skin
			   				{
								tmpBit = ((BitmapDrawable) mMethod.mResource
										.getDrawable(R.drawable.white_huicheas)).getBitmap();
							}
			                else
			                {
			                	tmpBit = GetBitmap(R.drawable.huicheas, "huicheas", sSkinName);                	   
			               	}
							int iDrawX=(rect.right-rect.left-tmpBit.getWidth())/2;
							int iDrawY=(rect.bottom-rect.top-tmpBit.getHeight())/2;
							canvas.drawBitmap(tmpBit, rect.left + iDrawX, rect.top+iDrawY, mPaint);									
						}
						mPaint.setColorFilter(null);		
					}
				}								
			}
			// Each of these is null when the cached path skipped building it.
			if(mKeyBitmap1!=null)
				mKeyBitmap1.recycle();
			if(mKeyBitmap3!=null)
				mKeyBitmap3.recycle();
			if(mKeyBitmap5!=null)
				mKeyBitmap5.recycle();
			if(mKeyBitmap7!=null)
				mKeyBitmap7.recycle();
    	}
    	
    	//Qwerty-style keyboards are drawn separately
    	if(mMethod.mCurKeyboard == mMethod.mAbcSKeyboard ||
    			mMethod.mCurKeyboard == mMethod.mAbcBKeyboard ||
    			mMethod.mCurKeyboard == mMethod.mQwertyKeyboard)
    	{
    		// On the cached path backCanvas and drawBackCanvas are null and mNeedDrawBack is 0.
    		// The qwerty drawer must not draw into them then.
    		DrawBackground_qwerty(canvas, backCanvas, drawBackCanvas, mNeedDrawBack, sSkinName);
    	}
    	
    	//Compose the background
    	if (mNeedDrawBack==0)
		{
			// Cached path: the stored key art first, then this call's labels over it.
			Canvas tmpCanvas = new Canvas(mBitmapBackground);
		    Paint mPaint = new Paint();
		    
			// Skin 3 is left out, matching the full redraw, which draws skin 3 without blending.
			if(mMethod.mPersonalSkin==1 || mMethod.mPersonalSkin==2 || mMethod.mPersonalSkin==4 ||mMethod.mPersonalSkin==5)//With white skin or use wallpaper
			{
				tmpCanvas.drawBitmap(mKeyboardBack, 0, 0, mPaint);	
				// Labels are faded by the same rate as the art. Example: rate 50 gives 50*256/100
				// = 128.
				mPaint.setAlpha(mMethod.mPersonalSkinRate*256/100);
																	
				android.graphics.ColorMatrix cMatrix = new android.graphics.ColorMatrix(); 							
				// Maps a 0-100 rate to -1..1 around 50. Example: 75 gives 0.5 and 50 gives 0.
				double lt=(double)(mMethod.mPersonalContrastRate-50)/50;                                                            
				setContrast(cMatrix,(float)lt);

				mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
				
				tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint);	
			}
			else
			{			
				//With skin
				tmpCanvas.drawBitmap(mKeyboardBack, 0, 0, mPaint);				
				tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint);	
			}
		}else
		{
			Canvas tmpCanvas = new Canvas(mBitmapBackground);	
			// Full redraw: a new cache is allocated here. The next call sees it non-null and takes
			// the cached path.
			mKeyboardBack = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
			Canvas tmpBackCanvas = new Canvas(mKeyboardBack);
			Paint mPaint1 = new Paint();
			mPaint1.setStyle(Paint.Style.FILL);
			// Opaque white base under both results, so transparent art and images never show what
			// was behind the view.
			mPaint1.setColor(0xFFFFFFFF);
			tmpCanvas.drawRect(0, 0, getWidth(), height, mPaint1);
			tmpBackCanvas.drawRect(0, 0, getWidth(), height, mPaint1);
			
			if (mMethod.mPersonalSkin==1)
			{
				// Skin 1 is a user picture in the files directory, stretched to fill. If it is
				// missing, the art is still blended over plain white.
				Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + "/backpic.jpg");
				if(mBitmapBack!=null)
				{
					Bitmap mBitmapPersonalSkin=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false);
					mBitmapBack.recycle();
					tmpCanvas.drawBitmap(mBitmapPersonalSkin, 0, 0, mPaint1);
					tmpBackCanvas.drawBitmap(mBitmapPersonalSkin, 0, 0, mPaint1);
					mBitmapPersonalSkin.recycle();
				}

				mPaint1.setAlpha(mMethod.mPersonalSkinRate*255/100);
												
				android.graphics.ColorMatrix cMatrix = new android.graphics.ColorMatrix(); 							
				double lt=(double)(mMethod.mPersonalContrastRate-50)/50;                                                            
				setContrast(cMatrix,(float)lt);
												
				mPaint1.setColorFilter(new ColorMatrixColorFilter(cMatrix));
														
				tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);
				// The cache gets the label-free layer with the same alpha and contrast as the
				// displayed result.
				tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);							
			}
			else if (mMethod.mPersonalSkin==2)
			{			
				Bitmap mBitmapPersonalSkin = null;
    			if(mMethod.mPersonalSkinID!=0)
    			{
    				String idUrl2;
                	// Pads the id for the asset name: 7 gives "0007" and 12 gives "0012". Ids from
                	// 100 up get five digits, e.g. "00123".
                	if(mMethod.mPersonalSkinID<10)
                	{
                		idUrl2="000"+mMethod.mPersonalSkinID;
                	}else
                	{
                		idUrl2="00"+mMethod.mPersonalSkinID;
                	}
                	Bitmap wallBit = null;
                	try {
    					InputStream is = mMethod.mGetWord.mAssets.open("tran_"+ idUrl2 +".jpg");
    					
    					// The whole asset is taken as available() bytes and decoded from exactly
    					// that many.
    					int size = is.available();
    					byte[] readbuf = new byte[size];
    					is.read(readbuf);
    					is.close();
    					wallBit=BitmapFactory.decodeByteArray(readbuf,0,size);
    					if(wallBit!=null)
                    	{
    						mBitmapPersonalSkin=Bitmap.createScaledBitmap(wallBit, getWidth(), height, false);
                    	}   					
    				} catch (IOException e1) {
    					e1.printStackTrace();
    				}
                	
                	// The asset did not decode. The personal skin is switched off and the user
                	// gets a hint.
                	if(wallBit==null)
                	{
                		mMethod.mPersonalSkin=0;
                		byte[] buf = new byte[8];
                		try {
							// Clears one byte at offset 0x14C of profile.bin so the setting also
							// reads as off after a restart.
							RandomAccessFile file = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
                			buf[0] = 0x00;
							file.seek(0x14C);
							file.write(buf, 0, 1);
							file.close();
                		} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
                		
                		CleanBitmap();
                		mMethod.mKeyboardCand=1;
            			mMethod.mKeyboardSig=1;
            			// Sets all 22 mKeyboardNum and 37 mKeyboardNum2 flags to 1 before the
            			// redraw.
            			for(int ii=0;ii<22;ii++)
            			{
            				mMethod.mKeyboardNum[ii]=1;
            			}
            			for(int ii=0;ii<37;ii++)
            			{
            				mMethod.mKeyboardNum2[ii]=1;
            			}
                		invalidate();
                		mMethod.PopHint("部分默认皮肤移至万套精品图目录，请下载使用");
                		// Returns before setBackgroundDrawable. invalidate() above asks for a
                		// repaint with the reset skin.
                		return;
                	}
                	wallBit.recycle();
    			}else
    			{
    				Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + "/backpic.jpg");
    				if(mBitmapBack!=null)
    				{
    					mBitmapPersonalSkin=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false); 
    					mBitmapBack.recycle();  					
    				
    				}
    			}
	        	
				
				// With no image, neither the image nor the key layer is drawn, and the cache stays
				// plain white.
				if(mBitmapPersonalSkin!=null)
				{
					tmpCanvas.drawBitmap(mBitmapPersonalSkin, 0, 0, mPaint1);
					tmpBackCanvas.drawBitmap(mBitmapPersonalSkin, 0, 0, mPaint1);
					mBitmapPersonalSkin.recycle();
					
					mPaint1.setAlpha(mMethod.mPersonalSkinRate*256/100);
					
					android.graphics.ColorMatrix cMatrix = new android.graphics.ColorMatrix(); 							
					double lt=(double)(mMethod.mPersonalContrastRate-50)/50;                                                            
					setContrast(cMatrix,(float)lt);
						
					mPaint1.setColorFilter(new ColorMatrixColorFilter(cMatrix));
					tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);	
					tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);	
				}
			}
			else if (mMethod.mPersonalSkin==3)
			{			
				// Skin 3: art straight over white, with no image, alpha or contrast.
				tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);
				tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);
			}
			else if(mMethod.mPersonalSkin==4)
			{
				// An index past the rotation list draws nothing over the white base.
				if(mMethod.mPersonalSkinRotationIndex < mMethod.mGetWord.mRotationList.length)
				{
					Bitmap mBitmapPersonalSkin = null;
					// iType 0 is a numbered asset, 1 an asset path and 2 a file path. Other types
					// load no image, which leads to the null case below.
					if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iType == 0)
					{
						String idUrl2;
	                	if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iSkinID<10)
	                	{
	                		idUrl2="000"+mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iSkinID;
	                	}else
	                	{
	                		idUrl2="00"+mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iSkinID;
	                	}
	                	Bitmap wallBit;
	                	try {
	    					InputStream is = mMethod.mGetWord.mAssets.open("tran_"+ idUrl2 +".jpg");
	    					
	    					int size = is.available();
	    					byte[] readbuf = new byte[size];
	    					is.read(readbuf);
	    					is.close();
	    					wallBit=BitmapFactory.decodeByteArray(readbuf,0,size);
	    					if(wallBit!=null)
	                    	{
	    						mBitmapPersonalSkin=Bitmap.createScaledBitmap(wallBit, getWidth(), height, false);
	    						wallBit.recycle();
	                    	}   					
	    				} catch (IOException e1) {
	    					e1.printStackTrace();
	    				}	        	
					}else if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iType == 1)
					{
						try {
	    					InputStream is = mMethod.mGetWord.mAssets.open(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].sSkinPath);
	    					
	    					int size = is.available();
	    					byte[] readbuf = new byte[size];
	    					is.read(readbuf);
	    					is.close();
	    					Bitmap mBitmapBack=BitmapFactory.decodeByteArray(readbuf,0,size);
	    					if(mBitmapBack!=null)
	    					{
	    						mBitmapPersonalSkin=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false); 
	    						mBitmapBack.recycle();
	    					}	    					    					 					
	    				} catch (IOException e1) {
	    					e1.printStackTrace();
	    				}	        	
					}else if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iType == 2)
					{
						Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].sSkinPath);
	    				if(mBitmapBack!=null)
	    				{
	    					mBitmapPersonalSkin=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false); 
	    					mBitmapBack.recycle();  					
	    				
	    				}
					}
					
					
					if(mBitmapPersonalSkin!=null)
					{
						tmpCanvas.drawBitmap(mBitmapPersonalSkin, 0, 0, mPaint1);
						tmpBackCanvas.drawBitmap(mBitmapPersonalSkin, 0, 0, mPaint1);
						mBitmapPersonalSkin.recycle();
						
						mPaint1.setAlpha(mMethod.mPersonalSkinRate*256/100);
						
						android.graphics.ColorMatrix cMatrix = new android.graphics.ColorMatrix(); 							
						double lt=(double)(mMethod.mPersonalContrastRate-50)/50;                                                            
						setContrast(cMatrix,(float)lt);
							
						mPaint1.setColorFilter(new ColorMatrixColorFilter(cMatrix));
						tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);	
						tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);	
					}
				} 	
			}
			else if (mMethod.mPersonalSkin==5)
			{				
				// mFsSkin is 1-based, so it is used as mGifList3[mFsSkin-1]. Zero or values past
				// the list fall back to backpic.jpg.
				if(mMethod.mFsSkin > 0 && mMethod.mFsSkin <= mMethod.mGetWord.mGifList3.length)
				{
					if(mBitmapPersonalSkinList == null)
	    			{
	    				// The frame cursor starts at 0 whenever the frame array is first created.
	    				mMethod.mFsCircleIndex = 0;
	    				mBitmapPersonalSkinList = new Bitmap[mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum];
	    			}
	    			// Wraps the cursor so it always indexes a valid frame.
	    			if(mMethod.mFsCircleIndex >= mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum)
	    				mMethod.mFsCircleIndex = 0;
	    			
	    			if(mMethod.mFsCircleIndex < mBitmapPersonalSkinList.length && 
	    					mBitmapPersonalSkinList[mMethod.mFsCircleIndex] == null)
	    			{
	    				try {
    						InputStream is = mMethod.mGetWord.mAssets.open("fullskin_"+mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nIDList[mMethod.mFsCircleIndex]+".jpg");

    						int size = is.available();
    						byte[] readbuf = new byte[size];
    						is.read(readbuf);
    						is.close();
    						Bitmap mBitmapBack=BitmapFactory.decodeByteArray(readbuf,0,size);
	    					if(mBitmapBack!=null)
	    					{
	    						// Keeps the bottom slice of a full-screen image that matches the
	    						// keyboard's share of the screen. Example: a 1920 px image, screen
	    						// 1920 and keyboard 600 keep rows 1320..1919, which are then
	    						// stretched to the view.
	    						Bitmap tmpBitBack = Bitmap.createBitmap(mBitmapBack, 0, 
	    								mBitmapBack.getHeight()-mBitmapBack.getHeight()*height/mMethod.mScreenHeight,
	    								mBitmapBack.getWidth(), 
	    								mBitmapBack.getHeight()*height/mMethod.mScreenHeight);
	    				        mBitmapPersonalSkinList[mMethod.mFsCircleIndex]=Bitmap.createScaledBitmap(tmpBitBack, getWidth(), height, false); 
	    						mBitmapBack.recycle();
	    						tmpBitBack.recycle();
	    					}				
    					} catch (IOException e1) {
    						e1.printStackTrace();
    					}	    				
	    			}
	    			
	    			// A single frame is baked into the cache with the usual alpha and contrast.
	    			if(mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum == 1)
	    			{
	    				tmpCanvas.drawBitmap(mBitmapPersonalSkinList[0], 0, 0, mPaint1);
						tmpBackCanvas.drawBitmap(mBitmapPersonalSkinList[0], 0, 0, mPaint1);
						
						mPaint1.setAlpha(mMethod.mPersonalSkinRate*256/100);
						android.graphics.ColorMatrix cMatrix = new android.graphics.ColorMatrix(); 							
						double lt=(double)(mMethod.mPersonalContrastRate-50)/50;                                                            
						setContrast(cMatrix,(float)lt);
						mPaint1.setColorFilter(new ColorMatrixColorFilter(cMatrix));
						tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);	
						tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);
	    			}else if(mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum > 1)
	    			{
	    				// With several frames none is baked in. Only the key layer is drawn, at
	    				// full alpha, and only once the current frame has loaded.
	    				if(mMethod.mFsCircleIndex < mBitmapPersonalSkinList.length && 
		    					mBitmapPersonalSkinList[mMethod.mFsCircleIndex] != null)
		    			{
		    				tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);	
		    				tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);
		    			}	    				
	    			}
				}else
				{
    				// Same bottom-slice crop as the frames, taken from the user picture.
    				Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + "/backpic.jpg");
    				if(mBitmapBack!=null)
    				{
    					Bitmap tmpBitBack = Bitmap.createBitmap(mBitmapBack, 0, 
	    						mBitmapBack.getHeight()-mBitmapBack.getHeight()*height/mMethod.mScreenHeight,
	    						mBitmapBack.getWidth(), 
	    						mBitmapBack.getHeight()*height/mMethod.mScreenHeight);
	    				
    					Bitmap tmpBack = Bitmap.createScaledBitmap(tmpBitBack, getWidth(), height, false);
						tmpCanvas.drawBitmap(tmpBack, 0, 0, mPaint1);
						tmpBackCanvas.drawBitmap(tmpBack, 0, 0, mPaint1);
						tmpBack.recycle();
						mBitmapBack.recycle();
						tmpBitBack.recycle();	
						
						mPaint1.setAlpha(mMethod.mPersonalSkinRate*256/100);
						android.graphics.ColorMatrix cMatrix = new android.graphics.ColorMatrix(); 							
						double lt=(double)(mMethod.mPersonalContrastRate-50)/50;                                                            
						setContrast(cMatrix,(float)lt);
						mPaint1.setColorFilter(new ColorMatrixColorFilter(cMatrix));
						tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);	
						tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);
    				}

				}
				
			}else
			{			
				// No personal skin: the key art fully replaces the white base.
				tmpCanvas.drawBitmap(tmpKeyboard, 0, 0, mPaint1);
				tmpBackCanvas.drawBitmap(tmpKeyboardBack, 0, 0, mPaint1);
			}
			
		}
		
		// Temporaries are recycled only after every layer has been composed from them.
		if(tmpKeyboard!=null)
			tmpKeyboard.recycle();
		if(tmpKeyboardBack!=null)
			tmpKeyboardBack.recycle();

		// Takes effect immediately. A new bitmap is installed on every call.
		BitmapDrawable tmpDrawable = new BitmapDrawable(mBitmapBackground);
		setBackgroundDrawable(tmpDrawable);

		//Build the translucent background
		if(mNeedDrawBack == 1)
		{
			// mPicBack is rebuilt from scratch on each full redraw. The old one is freed first.
			if(mPicBack != null)
			{
				mPicBack.recycle();
				mPicBack=null;
			}         	
        	Paint mPaint = new Paint();
        	// Each branch loads the same image source as the matching composition branch above,
        	// without alpha, for the translucent layer.
        	if ((mMethod.mPersonalSkin == 1))
        	{						
				Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + "/backpic.jpg");
				if(mBitmapBack!=null)
				{
					mPicBack=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false); 
					mBitmapBack.recycle();
				}
			}
			else if ((mMethod.mPersonalSkin == 2))
			{
				if(mMethod.mPersonalSkinID!=0)
				{
					String idUrl2;
	            	if(mMethod.mPersonalSkinID<10)
	            	{
	            		idUrl2="000"+mMethod.mPersonalSkinID;
	            	}else
	            	{
	            		idUrl2="00"+mMethod.mPersonalSkinID;
	            	}
	            	Bitmap wallBit = null;
					try {
						InputStream is = mMethod.mGetWord.mAssets.open("tran_"+ idUrl2 +".jpg");
						
						int size = is.available();
						byte[] readbuf = new byte[size];
						is.read(readbuf);
						is.close();
						wallBit=BitmapFactory.decodeByteArray(readbuf,0,size);
						if(wallBit!=null)
						{
							mPicBack=Bitmap.createScaledBitmap(wallBit, getWidth(), height, false); 
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					if(wallBit!=null)
						wallBit.recycle();
				}else
				{
					Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + "/backpic.jpg");
					if(mBitmapBack!=null)
					{
						mPicBack=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false); 
						mBitmapBack.recycle();
					}
				}
			}
			else if ((mMethod.mPersonalSkin == 3))
			{			
				// Skin 3 has no picture, so mTransBack is just the art.
				mPicBack = null;												
			}
			else if(mMethod.mPersonalSkin==4)
			{
				if(mMethod.mPersonalSkinRotationIndex < mMethod.mGetWord.mRotationList.length)
				{
					if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iType == 0)
					{
						String idUrl2;
		            	if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iSkinID<10)
		            	{
		            		idUrl2="000"+mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iSkinID;
		            	}else
		            	{
		            		idUrl2="00"+mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iSkinID;
		            	}
		            	Bitmap wallBit;
		            	try {
	    					InputStream is = mMethod.mGetWord.mAssets.open("tran_"+ idUrl2 +".jpg");
	    					
	    					int size = is.available();
	    					byte[] readbuf = new byte[size];
	    					is.read(readbuf);
	    					is.close();
	    					wallBit=BitmapFactory.decodeByteArray(readbuf,0,size);
	    					if(wallBit!=null)
	                    	{
	    						mPicBack=Bitmap.createScaledBitmap(wallBit, getWidth(), height, false); 
	    						wallBit.recycle();
	                    	}   					
	    				} catch (IOException e1) {
	    					e1.printStackTrace();
	    				}
					}else if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iType == 1)
					{
						try {
	    					InputStream is = mMethod.mGetWord.mAssets.open(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].sSkinPath);
	    					
	    					int size = is.available();
	    					byte[] readbuf = new byte[size];
	    					is.read(readbuf);
	    					is.close();
	    					Bitmap mBitmapBack=BitmapFactory.decodeByteArray(readbuf,0,size);
	    					if(mBitmapBack!=null)
	    					{
	    						mPicBack=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false); 
	    						mBitmapBack.recycle(); 					
	    					}	    					    					 					
	    				} catch (IOException e1) {
	    					e1.printStackTrace();
	    				}	 
					}else if(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].iType == 2)
					{
						Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mRotationList[mMethod.mPersonalSkinRotationIndex].sSkinPath);
	    				if(mBitmapBack!=null)
	    				{
	    					mPicBack=Bitmap.createScaledBitmap(mBitmapBack, getWidth(), height, false); 
	    					mBitmapBack.recycle();  					
	    				
	    				}
					}
				}
				
			}
			else if(mMethod.mPersonalSkin==5)
			{
				if(mMethod.mFsSkin > 0 && mMethod.mFsSkin <= mMethod.mGetWord.mGifList3.length)
				{
					if(mBitmapPersonalSkinList == null)
	    			{
	    				mMethod.mFsCircleIndex = 0;
	    				mBitmapPersonalSkinList = new Bitmap[mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum];
	    			}
	    			if(mMethod.mFsCircleIndex >= mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum)
	    				mMethod.mFsCircleIndex = 0;
	    			
	    			if(mMethod.mFsCircleIndex < mBitmapPersonalSkinList.length && 
	    					mBitmapPersonalSkinList[mMethod.mFsCircleIndex] == null)
	    			{
	    				try {
    						InputStream is = mMethod.mGetWord.mAssets.open("fullskin_"+mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nIDList[mMethod.mFsCircleIndex]+".jpg");

    						int size = is.available();
    						byte[] readbuf = new byte[size];
    						is.read(readbuf);
    						is.close();
    						Bitmap mBitmapBack=BitmapFactory.decodeByteArray(readbuf,0,size);
	    					if(mBitmapBack!=null)
	    					{
	    						Bitmap tmpBitBack = Bitmap.createBitmap(mBitmapBack, 0, 
	    								mBitmapBack.getHeight()-mBitmapBack.getHeight()*height/mMethod.mScreenHeight,
	    								mBitmapBack.getWidth(), 
	    								mBitmapBack.getHeight()*height/mMethod.mScreenHeight);
	    				        mBitmapPersonalSkinList[mMethod.mFsCircleIndex]=Bitmap.createScaledBitmap(tmpBitBack, getWidth(), height, false); 
	    						mBitmapBack.recycle();
	    						tmpBitBack.recycle();
	    					}
    					} catch (IOException e1) {
    						e1.printStackTrace();
    					}
	    				
	    			}
	    			
	    			if(mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum == 1)
	    			{
	    				// A single-frame full skin takes its picture from frame 0, loaded just
	    				// above.
	    				mPicBack = Bitmap.createBitmap(mBitmapPersonalSkinList[0]);
	    			}else if(mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum > 1)
	    			{
	    				// Animated full skins leave mTransBack without a picture.
	    				mPicBack = null;											
	    			}
				}else
				{
					Bitmap mBitmapBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + "/backpic.jpg");
					if(mBitmapBack!=null)
					{
						Bitmap tmpBack = Bitmap.createBitmap(mBitmapBack, 0, 
	    						mBitmapBack.getHeight()-mBitmapBack.getHeight()*height/mMethod.mScreenHeight,
	    						mBitmapBack.getWidth(), 
	    						mBitmapBack.getHeight()*height/mMethod.mScreenHeight);
						mPicBack=Bitmap.createScaledBitmap(tmpBack, getWidth(), height, false);  
						mBitmapBack.recycle();
						tmpBack.recycle();
					}
				}
				
			}
			else 
			{			
				mPicBack = null;											
			}
			// Image below, then the label-free art with the same alpha and contrast as the main
			// background.
			if(mPicBack != null)
			{
				if(mTransBack != null)
				{
					mTransBack.recycle();
					mTransBack=null;
				}
				mTransBack=Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
	        	Paint tmpPaint = new Paint();
	        	Canvas tmpCanvas = new Canvas(mTransBack);
				tmpCanvas.drawBitmap(mPicBack, 0, 0, tmpPaint);
				tmpPaint.setAlpha(mMethod.mPersonalSkinRate*256/100);
				
				android.graphics.ColorMatrix cMatrix = new android.graphics.ColorMatrix(); 							
				double lt=(double)(mMethod.mPersonalContrastRate-50)/50;                                                            
				setContrast(cMatrix,(float)lt);
				tmpPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
				
				// tmpBackground also holds the side-panel tiles that the cached art leaves out.
				tmpCanvas.drawBitmap(tmpBackground, 0, 0, tmpPaint);
			}
			else
			{
				if(mTransBack != null)
				{
					mTransBack.recycle();
					mTransBack=null;
				}
				// Without a picture the translucent layer is the label-free art as drawn.
				mTransBack=Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
	        	Paint tmpPaint = new Paint();
	        	Canvas tmpCanvas = new Canvas(mTransBack);
	        	tmpCanvas.drawBitmap(tmpBackground, 0, 0, tmpPaint);
			}
		}
		// Only exists on a full redraw. Everything built from it is finished by now.
		if(tmpBackground!=null)
			tmpBackground.recycle();
	}
}
