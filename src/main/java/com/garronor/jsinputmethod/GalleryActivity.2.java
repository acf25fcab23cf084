package com.garronor.jsinputmethod;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.widget.AdapterView;
import android.widget.SeekBar;
import java.util.List;

/**
 * Activity that paints a preview of the numeric keyboard in one of four colour themes; the
 * listener interfaces it implements are declared here.
 */
public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener, 
													SeekBar.OnSeekBarChangeListener,
													AdapterView.OnItemSelectedListener
{	
	/**
	 * Target preview size in pixels. Both must be positive before DrawNum runs: at zero every key
	 * scales to height 0, and Bitmap.createScaledBitmap throws IllegalArgumentException for a zero
	 * width or height.
	 */
	int					mKeyboardWidth = 0;
	int					mKeyboardHeight = 0;
			
    /**
     * Theme index, 0 to 3. Themes 2 and 3 share one text palette but use different key bitmaps.
     * Any other value leaves the key bitmaps null.
     */
    int					mColorPosition = 0;
    
    /**
     * Paints the whole numeric keyboard into canvas: the background, a column of five symbol keys,
     * the 3x3 digit grid and nine function keys. Key geometry comes from R.xml.shuzi_lm and is
     * rescaled to mKeyboardWidth x mKeyboardHeight.
     */
    public void DrawNum(Canvas canvas ){
		Color.rgb(100, 100, 100);
		int mKeyboardColor = Color.rgb(100, 100, 100);
		int mPinyinColor = Color.rgb(240, 230, 204);
		int mPinyinWordColor = Color.rgb(100, 100, 100);
		
		int mPreWordBackColor = Color.rgb(255, 255, 255);
		int mPreWordColor = Color.rgb(240, 230, 204);
		int mPreWordFixColor = Color.rgb(203, 174, 88);
		
		int mCodeNumColor = Color.rgb(217, 130, 0);		
		int mPreBackColor = Color.rgb(202, 202, 202); 
		
		if( mColorPosition == 0 ){
			Color.rgb(100, 100, 100);
			mKeyboardColor = Color.rgb(100, 100, 100);
			mPinyinColor = Color.rgb(240, 230, 204);			
			mPinyinWordColor = Color.rgb(100, 100, 100);
			
			mPreWordBackColor = Color.rgb(255, 255, 255);
			mPreWordColor = Color.rgb(240, 230, 204);
			mPreWordFixColor = Color.rgb(203, 174, 88);
			
			mCodeNumColor = Color.rgb(217, 130, 0);
			mPreBackColor = Color.rgb(202, 202, 202);			
			Color.rgb(187, 187, 0);
		}else if( mColorPosition == 1 ) {
				Color.rgb(100, 100, 100);
				mKeyboardColor = Color.rgb(255, 255, 255);
				mPinyinColor = Color.rgb(119, 177, 215);				
				mPinyinWordColor = Color.rgb(255, 255, 255);
				
				mPreWordBackColor = Color.rgb(0, 0, 0);
				mPreWordColor = Color.rgb(68, 68, 68);
				mPreWordFixColor = Color.rgb(23, 122, 189);
				
				mCodeNumColor = Color.rgb(23, 122, 189);
				mPreBackColor = Color.rgb(255, 255, 255);				
		}else if( mColorPosition == 2 || mColorPosition == 3 ){
			Color.rgb(100, 100, 100);
			mKeyboardColor = Color.rgb(40, 40, 40);
			mPinyinColor = Color.rgb(251, 251, 251); //逗号
			mPinyinWordColor = Color.rgb(57, 57, 57);
			
			mPreWordBackColor = Color.rgb(255, 255, 255);
			mPreWordColor = Color.rgb(235, 235, 235);
			mPreWordFixColor = Color.rgb(196, 206, 171);
			
			mCodeNumColor = Color.rgb(196, 206, 171);
			mPreBackColor = Color.rgb(235, 235, 235);			
		}
		
		Paint mPaint = new Paint();
		mPaint.setAntiAlias( true );
		
		LatinKeyboard mAbcKeyboard;
		// A fresh keyboard is built on every call, so the in-place resizing below never compounds
		// across repeated calls.
		mAbcKeyboard =(LatinKeyboard) new LatinKeyboard(this, R.xml.shuzi_lm);		

		/*按键盘高度缩放按键*/
		for( int i = 0; i < 1; i++ ){
			LatinKeyboard tmpKeyboard = mAbcKeyboard;
			List<Keyboard.Key> tmkeys = tmpKeyboard.getKeys();
			// The layout height is taken as the bottom of the last key (y + height + gap), so the
			// last key in the XML must be on the bottom row. An empty key list throws here.
			int iKeyboardHeight = tmkeys.get( tmkeys.size()-1 ).y + tmkeys.get( tmkeys.size()-1 ).height + tmkeys.get( tmkeys.size()-1 ).gap;
			for( int j = 0; j < tmkeys.size(); j++ ){
				Keyboard.Key key = tmkeys.get( j );
				// Multiply before dividing to keep integer precision. For example, y 120 in a 600
				// px layout with a 400 px target gives 120*400/600 = 80; dividing first would give
				// 0.
				key.y = key.y * mKeyboardHeight / iKeyboardHeight; 
				key.height = key.height * mKeyboardHeight / iKeyboardHeight;
			}
		}		
		
		List<Keyboard.Key> tmkeys = mAbcKeyboard.getKeys();
		for( int j = 0; j < tmkeys.size(); j++ ){
			Keyboard.Key key = tmkeys.get( j );
			// Keys overhanging the right edge are clipped to end 1 px inside it.
			if( key.x + key.width > mKeyboardWidth )
				key.width = mKeyboardWidth - key.x - 1;
			// Keys 4, 9, 14 and 21 form the right-hand column and are stretched to the edge, less
			// 1 px.
			if( j == 4 ||
				j == 9 ||
				j == 14 ||
				j == 21
			){
				key.width = mKeyboardWidth - key.x - 1;
			}
			// Order matters. Key 16 was already visited, so its width is overwritten here to match
			// key 17. Key 17 then spans from its own x to the right end of key 11.
			if( j == 17 ){
				Keyboard.Key refKey = tmkeys.get( 11 );
				key.width = refKey.x + refKey.width - key.x; 
				refKey = tmkeys.get( 16 );
				refKey.width = key.width;				
			}else if( j == 18 ){
				Keyboard.Key refKey = tmkeys.get( 12 );
				key.x = refKey.x; 
				key.width = refKey.width; 
			}else if( j == 20 ){
				Keyboard.Key refKey = tmkeys.get( 13 );
				key.width = refKey.x + refKey.width - key.x; 
				refKey = tmkeys.get( 19 );
				refKey.width = key.width;	
			}else if( j == 21 ){
				Keyboard.Key refKey = tmkeys.get( 14 );
				key.x = refKey.x; 
				key.width = refKey.width; 				
			}
		}
		
		Keyboard tmpBoard;
		tmpBoard = (Keyboard) mAbcKeyboard;
		List<Keyboard.Key> tklists = tmpBoard.getKeys();
		
		Keyboard.Key key = tklists.get(0);
		// Drawing starts below the first key's top and gap. Everything beneath that point is the
		// usable height.
		int iYMix = key.y + key.gap;
		int height = mKeyboardHeight - iYMix;
		int width = mKeyboardWidth;
		
		/*绘制数字选择区背景*/
		int subHeight = 0;
		int subWidth = 0;
		
		Bitmap srcBit;
		Bitmap mFuhaoBitmap1 = null;
		// Five symbol rows share the height equally, in a column 16.5% of the width. For example,
		// a 1000 px width gives a 165 px column.
		subHeight = height / 5;
		subWidth = (int) (width * 0.165);
		// One pre-scaled bitmap is reused for all five symbol rows.
		if( mColorPosition == 0 ){
			srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.key_0 )).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap( srcBit, subWidth, subHeight, false);  
		}else if( mColorPosition == 1 ){
			srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_key_0 )).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap( srcBit, subWidth, subHeight, false);  
		}else if( mColorPosition == 2 ){
			srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.black_key_0 )).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap( srcBit, subWidth, subHeight, false);  
		}else if( mColorPosition == 3 ){
			srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.gray_key_0 )).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap( srcBit, subWidth, subHeight, false);  
		}
		
		Rect srcSubNumScaleRect = new Rect( 0, 
				0,
				subWidth,
				mKeyboardHeight );
		int firstKeyTop = tmpBoard.getKeys().get(0).y;
				
		/*绘制键盘背景*/
		Rect tmprect = new Rect( 0, 0, mKeyboardWidth, mKeyboardHeight );
		mPaint.setColor( mKeyboardColor );
		mPaint.setStyle( Paint.Style.FILL );		
		// The full background is filled first so every later bitmap lands on top of it.
		canvas.drawRect( tmprect, mPaint );	
		
		mPaint.setStyle( Paint.Style.STROKE );

		//绘制符号区
		for( int i = 0 ; i < 5; i++ ){
			// Each symbol cell is inset 1 px on the left and right.
			Rect tmpFuHaoRect = new Rect( 1, 
				+ i * subHeight + iYMix,									
				subWidth-1,
				i * subHeight + subHeight + iYMix );
			mPaint.setStyle( Paint.Style.FILL );
			mPaint.setColor( mPinyinColor );					
			// The bitmap is already scaled to subWidth x subHeight, so it is drawn at the cell's
			// top-left corner without a destination rect.
			canvas.drawBitmap( mFuhaoBitmap1, tmpFuHaoRect.left, tmpFuHaoRect.top, mPaint );	
			mPaint.setStyle( Paint.Style.STROKE );
			StringBuffer fuhaobuff = new StringBuffer();
			// Each of the five rows gets one fixed symbol, chosen by row index.
			if( i == 0 )
				fuhaobuff.append( (char)0xFF0C );
			else if( i == 1 )
				fuhaobuff.append( (char)0x3002 );
			else if( i == 2 )
				fuhaobuff.append( (char)0xFF1F );
			else if( i == 3 )
				fuhaobuff.append( (char)0xFF01 );
			else if( i == 4 )
				fuhaobuff.append( (char)0x2026 );
			
			// The font size is one third of the row height, and the text is centred horizontally
			// on its measured width.
			int iFontHeight = subHeight / 3;
			mPaint.setTextSize( iFontHeight );			
			int iFontWidth = (int) mPaint.measureText( fuhaobuff.toString() );                                      
			// Baseline example: with subHeight 60 the font is 20, and the baseline is i*60 + 60 -
			// (60-2-20)/2 = i*60 + 41, plus iYMix.
			canvas.drawText( fuhaobuff.toString()
					, tmpFuHaoRect.left + (subWidth-iFontWidth)/2
					, i * subHeight + subHeight - (subHeight - 2 - iFontHeight) / 2 + iYMix
					, mPaint );
		}
		
		//绘制数字键盘
		int cellWidth = 0;
		int cellHeight = 0;
		int cellPinyinWidth = 0;
		int cellFanxuanWidth = 0;
		cellHeight = height * 60 / 220;
		cellWidth = (int) (0.835 * width);
		cellPinyinWidth = (int) (0.22 * width)+1;
		cellFanxuanWidth = (int) (0.835 * width);
		for( int i = 0; i < 9; i++){
			//绘制数字键背景
			int nIndex = 0;
			// Digits 1 to 9 map onto key indices 1-3, 6-8 and 11-13. The XML layout must keep
			// those positions.
			if( i == 0 )
				nIndex = 1;			
			else if( i == 1 )
				nIndex = 2;			
			else if( i == 2 )
				nIndex = 3;			
			else if( i == 3 )
				nIndex = 6;			
			else if( i == 4 )
				nIndex = 7;			
			else if( i == 5 )
				nIndex = 8;			
			else if( i == 6 )
				nIndex = 11;			
			else if( i == 7 )
				nIndex = 12;	
			else if( i == 8 )
				nIndex = 13;			
			Keyboard.Key tmpK = tmkeys.get(nIndex);
			int iDrawX = 0;
			int iDrawY = 0;
			
			Bitmap mAbcBack = null; 
			if( mColorPosition == 0 ){
				srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.grid_0 )).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap( srcBit, tmpK.width, tmpK.height, false);  
			}else if( mColorPosition == 1 ){
				srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_grid_0 )).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap( srcBit, tmpK.width, tmpK.height, false);  
			}else if( mColorPosition == 2 ){
				srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.black_grid_0 )).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap( srcBit, tmpK.width, tmpK.height, false); 
			}else if( mColorPosition == 3 ){
				srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.gray_grid_0 )).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap( srcBit, tmpK.width, tmpK.height, false); 
			}
			
					
			// The background is scaled to the key's own size, so these offsets come out as 0. The
			// centring only matters for the glyph drawn below.
			iDrawX = (tmpK.width - mAbcBack.getWidth())/2;
			iDrawY = (tmpK.height - mAbcBack.getHeight())/2;			
			canvas.drawBitmap( mAbcBack, tmpK.x + iDrawX, tmpK.y + tmpK.gap + iDrawY, mPaint );
					
			/*绘制数字键数字提示*/			
			if( mColorPosition == 1 ){
				// A filter is applied to the digit glyph only, never to the background drawn
				// before it. Theme 1 rotates hue about the green axis by 90 degrees.
				ColorMatrix cm1 = new ColorMatrix();
				cm1.setRotate(1, 90f);
				mPaint.setColorFilter(new ColorMatrixColorFilter(cm1));
			}else if( mColorPosition == 2 || mColorPosition == 3 ){
				
				ColorMatrix cm1 = new ColorMatrix();
				ColorMatrix cMatrix = new ColorMatrix();
				// Adding 400 to R, G and B clamps every channel to 255, turning the glyph white
				// while its alpha is kept.
				cMatrix.set(new float[] { 1, 0, 0, 0, 400,  
                    0, 1, 0, 0, 400,  
                    0, 0, 1, 0, 400,  
                    0, 0, 0, 1, 0 });
				mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
			}
			Bitmap tmpBit = null;
			if( i == 0 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc1 )).getBitmap();
			else if( i == 1 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc2 )).getBitmap();
			else if( i == 2 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc3 )).getBitmap();
			else if( i == 3 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc4 )).getBitmap();
			else if( i == 4 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc5 )).getBitmap();
			else if( i == 5 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc6 )).getBitmap();
			else if( i == 6 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc7 )).getBitmap();
			else if( i == 7 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc8 )).getBitmap();
			else if( i == 8 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc9 )).getBitmap();
			
			iDrawX = (tmpK.width - tmpBit.getWidth())/2;
			iDrawY = (tmpK.height - tmpBit.getHeight())/2;	
			canvas.drawBitmap( tmpBit, tmpK.x + iDrawX, tmpK.y + tmpK.gap + iDrawY, mPaint );
			
			// Clearing here is required. The next iteration draws its background with the same
			// Paint and would otherwise be tinted.
			mPaint.setColorFilter( null );
		}
		
		//绘制下面按键
		for( int i = 0; i < 9; i++){
			// Function keys in drawing order map to indices 4, 9, 14, 21, 19, 18, 17, 16 and 20.
			// These are the same keys resized above.
			int nIndex = 0;
			if( i == 0 )
				nIndex = 4;			
			else if( i == 1 )
				nIndex = 9;			
			else if( i == 2 )
				nIndex = 14;			
			else if( i == 3 )
				nIndex = 21;			
			else if( i == 4 )
				nIndex = 19;			
			else if( i == 5 )
				nIndex = 18;			
			else if( i == 6 )
				nIndex = 17;			
			else if( i == 7 )
				nIndex = 16;	
			else if( i == 8 )
				nIndex = 20;			
			Keyboard.Key tmpK = tmkeys.get(nIndex);
			
			Rect tmpShuziRect = new Rect( tmpK.x, 
								tmpK.y + tmpK.gap,
								tmpK.x + tmpK.width, 
								tmpK.y + tmpK.gap + tmpK.height); 		
			
			mPaint.setStyle( Paint.Style.FILL );
			
			Bitmap bitBack = null; 
			Bitmap tmpBit;
			if( mColorPosition == 0 ){
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.key_0 )).getBitmap();
				bitBack = Bitmap.createScaledBitmap( tmpBit, tmpK.width, tmpK.height, false);  
			}else if( mColorPosition == 1 ){
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_key_0 )).getBitmap();
				bitBack = Bitmap.createScaledBitmap( tmpBit, tmpK.width, tmpK.height, false);  
			}else if( mColorPosition == 2 ){
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.black_key_0 )).getBitmap();
				bitBack = Bitmap.createScaledBitmap( tmpBit, tmpK.width, tmpK.height, false);  
			}else if( mColorPosition == 3 ){
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.gray_key_0 )).getBitmap();
				bitBack = Bitmap.createScaledBitmap( tmpBit, tmpK.width, tmpK.height, false);  
			}
					
			// The key bitmap matches the key size, so the centring offset is 0.
			canvas.drawBitmap( bitBack
				, tmpShuziRect.left + (tmpShuziRect.right - tmpShuziRect.left - bitBack.getWidth())/2
				, tmpShuziRect.top + (tmpShuziRect.bottom - tmpShuziRect.top - bitBack.getHeight())/2
				, mPaint );
			
			// Each function key gets its own icon, centred in the key. Theme 1 uses the white_
			// variants; themes 0, 2 and 3 share one icon.
			if( i == 0 ){
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_shanchuas )).getBitmap();
				}else if( mColorPosition == 2 || mColorPosition == 3 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.shanchuas )).getBitmap();
				}else{
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.shanchuas )).getBitmap();
				}	
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );		
			}else
			if( i == 1 ){
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.arc_num_pull_confirm )).getBitmap();
				}else
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.newconfirm )).getBitmap();
				
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );		
				
			}else
			if( i == 2 ){
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_huicheas )).getBitmap();
				}else if( mColorPosition == 2 || mColorPosition == 3 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.huicheas )).getBitmap();
				}else{
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.huicheas )).getBitmap();
				}	
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );				
			}else
			if( i == 3 ){
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_searchicon )).getBitmap();
				}else if( mColorPosition == 2 || mColorPosition == 3 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.searchicon )).getBitmap();
				}else{
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.searchicon )).getBitmap();
				}	
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );				
			}else
			if( i == 4 ){
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_zhongas )).getBitmap();
				}else if( mColorPosition == 2  || mColorPosition == 3 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.zhongas )).getBitmap();
				}else{
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.zhongas )).getBitmap();
				}	
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );		
			}else
				if( i == 5 ){
					Bitmap tmpBackSpace;
					if( mColorPosition == 1 ){
						tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_konggeas )).getBitmap();
					}else if( mColorPosition == 2  || mColorPosition == 3 ){
						tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.konggeas )).getBitmap();
					}else{
						tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.konggeas )).getBitmap();
					}	
					int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
					int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
					canvas.drawBitmap( tmpBackSpace,
							tmpShuziRect.left + iDrawX,
							tmpShuziRect.top + iDrawY,
							mPaint );	
				}else
			if( i == 6 ){
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_s_bianjias )).getBitmap();
				}else if( mColorPosition == 2  || mColorPosition == 3 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.s_bianjias )).getBitmap();
				}else{
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.s_bianjias )).getBitmap();
				}	
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );		
			} else if( i == 7 ) {
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_gongneng )).getBitmap();
				}else if( mColorPosition == 2  || mColorPosition == 3 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.gongneng )).getBitmap();
				}else{
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.gongneng )).getBitmap();
				}	
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );
			}
			else if( i == 8 ){
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					// All three branches load the same icon, so the key looks the same in every
					// theme.
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.s123as )).getBitmap();
				}else if( mColorPosition == 2  || mColorPosition == 3 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.s123as )).getBitmap();
				}else{
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.s123as )).getBitmap();
				}	
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );				
			}		
			mPaint.setColorFilter( null );
		}
    }    
}
