package com.garronor.jsinputmethod;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import java.util.List;

// 输入法的键盘显示界面
public class LatinKeyboardView extends KeyboardView {
    JSInputMethod mMethod;
    /**
     * Cached key backgrounds, each null until the first call with mNeedDrawBack equal to 1. Each
     * is built once at the size of the key it was measured from and is then reused as is.
     */
    Bitmap mKeyQwertyGrid0 = null;
    Bitmap mKeyQwertyGrid1 = null;
    Bitmap mKeyQwertyBack1 = null;
    Bitmap mKeyQwertyBack2 = null;
    Bitmap mKeyQwertyBack3 = null;
    Bitmap mKeyQwertyBack4 = null;
    Bitmap mKeyQwertyBack5 = null;
    Bitmap mKeyQwertyBack6 = null;
    Bitmap mKeyQwertyBack7 = null;
    Bitmap mKeyQwertyBack8 = null;

	/**
	 * Draws the 37 cells of the current qwerty-style keyboard. Only canvas receives both
	 * backgrounds and icons; backCanvas and drawBackCanvas receive only the backgrounds. With
	 * mNeedDrawBack other than 1, no background is filled and the cached bitmaps are neither built
	 * nor read, so icons land on whatever canvas already holds. skinPathPrefix is appended
	 * directly to the files directory string, which has no trailing separator, so it must begin
	 * with one.
	 */
	void DrawBackground_qwerty(Canvas canvas,Canvas backCanvas,Canvas drawBackCanvas,int mNeedDrawBack,String skinPathPrefix)
	{
        int mKeyboardHeight = mMethod.mKeyboardHeight;
        Paint mPaint=new Paint();
        Keyboard tmpBoard = getKeyboard();
        List<Keyboard.Key> tmpKeys = tmpBoard.getKeys();
        // Fails with IndexOutOfBoundsException if the keyboard has fewer than 36 keys; the loop
        // below needs 37.
        Key keyAt35 = tmpKeys.get(35);
        if(mKeyQwertyGrid0==null&&mNeedDrawBack==1)
        {
            Key tmpKey1 = tmpKeys.get(1);
        	// Sized from key 1. Every letter and number cell is assumed to have the same width and
        	// height, since the grid is drawn unscaled at each key's origin.
        	Bitmap tmpBit = GetBitmap(R.drawable.background2,"background2",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	// The result is composed on a fresh bitmap. It is filled with mKeyboardColor first,
        	// then the skin image is drawn over it, so transparent parts of the skin show the
        	// keyboard color.
        	mKeyQwertyGrid0 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyGrid0);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	// The paint's style does not matter for drawBitmap, but the alpha of mKeyboardColor
        	// does apply to the skin image drawn here.
        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	// Only the composed copy is kept; the scaled source is released at once.
        	tmpBit.recycle();
        }
        if(mKeyQwertyGrid1==null&&mNeedDrawBack==1)
        {
        	Key tmpKey1 = tmpKeys.get(1);
        	Bitmap tmpBit = GetBitmap(R.drawable.background22,"background22",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyGrid1 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyGrid1);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        // Sized from key 19. It is used below for every cell of the shared tail except 27, 32 and
        // 36, so those other cells must match key 19's size.
        if(mKeyQwertyBack1==null&&mNeedDrawBack==1)
        {
        	Key tmpKey1 = tmpKeys.get(19);
        	Bitmap tmpBit = GetBitmap(R.drawable.background1,"background1",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack1 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack1);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        if(mKeyQwertyBack2==null&&mNeedDrawBack==1)
        {
        	Key tmpKey1 = tmpKeys.get(19);
        	Bitmap tmpBit = GetBitmap(R.drawable.background21,"background21",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack2 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack2);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        Key keyAt19 = tmpKeys.get(19);
        if(mKeyQwertyBack3==null&&mNeedDrawBack==1)
        {
        	// Sized from key 32, the cell that uses mKeyQwertyBack3 below.
        	Key tmpKey1 = tmpKeys.get(32);
        	Bitmap tmpBit = GetBitmap(R.drawable.background2,"background2",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack3 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack3);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        if(mKeyQwertyBack4==null&&mNeedDrawBack==1)
        {
        	Key tmpKey1 = tmpKeys.get(32);
        	Bitmap tmpBit = GetBitmap(R.drawable.background22,"background22",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack4 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack4);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        Key keyAt31 = tmpKeys.get(31);
        if(mKeyQwertyBack5==null&&mNeedDrawBack==1)
        {
        	// Sized from key 27, the cell that uses mKeyQwertyBack5 below.
        	Key tmpKey1 = tmpKeys.get(27);
        	Bitmap tmpBit = GetBitmap(R.drawable.background2,"background2",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack5 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack5);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        if(mKeyQwertyBack6==null&&mNeedDrawBack==1)
        {
        	Key tmpKey1 = tmpKeys.get(27);
        	Bitmap tmpBit = GetBitmap(R.drawable.background22,"background22",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack6 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack6);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        Key keyAt27 = tmpKeys.get(27);
        if(mKeyQwertyBack7==null&&mNeedDrawBack==1)
        {
        	// Sized from key 36, the delete cell that uses mKeyQwertyBack7 below.
        	Key tmpKey1 = tmpKeys.get(36);
        	Bitmap tmpBit = GetBitmap(R.drawable.background2,"background2",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack7 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack7);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }
        if(mKeyQwertyBack8==null&&mNeedDrawBack==1)
        {
        	Key tmpKey1 = tmpKeys.get(36);
        	Bitmap tmpBit = GetBitmap(R.drawable.background22,"background22",skinPathPrefix);
        	tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpKey1.width, tmpKey1.height, false);
        	
        	mKeyQwertyBack8 = Bitmap.createBitmap(tmpBit.getWidth(), tmpBit.getHeight(), tmpBit.getConfig());
        	Canvas tmpCanvas = new Canvas(mKeyQwertyBack8);
        	Paint tmpPaint=new Paint();
        	tmpPaint.setColor(mMethod.mKeyboardColor);
        	tmpPaint.setStyle(Paint.Style.FILL);

        	tmpCanvas.drawRect(new Rect(0,0,tmpBit.getWidth(),tmpBit.getHeight()), tmpPaint);

        	tmpPaint.setStyle(Paint.Style.STROKE);

        	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
        	
        	tmpBit.recycle();
        }

        // Fixed index layout. Cells 0 to 18 and 20 to 26 are drawn fully inside the last branch
        // and skip the shared tail. Cells 19 and 27 to 36 pick an icon here and are drawn by the
        // shared tail after the branch.
        for (int i=0; i<37;i++){
        	Bitmap tmpBit = null;
        	Key cellKey = null;
        	// Key 19's icon depends on which of the three keyboards is current. If none matches,
        	// tmpBit stays null.
        	if(i==19){
        		if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard){
        			if(mMethod.mSkinType>0){
        				// Skin lookup used throughout. Density 1 reads from drawableh and any
        				// other density from drawable. decodeFile returns null when the file is
        				// missing or cannot be decoded, and the packaged resource is used instead.
        				if(mMethod.mDensity==1){
	    				    tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/shezhi.png");
	    			    }else{
	    				    tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/shezhi.png");
	    			    }
	    			    
	    			    if(tmpBit==null){
	    				    BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.shezhi);
	    			        tmpBit = back.getBitmap();
	    			    }
	    			    if(mMethod.mDensity==2)
	    			    {
	    				    // Density 2 scales by dpi/160, multiplying before dividing so the
	    				    // integer result keeps precision. For example, a 48x48 image at 240
	    				    // dpi becomes 48*240/160 = 72, so 72x72.
	    				    tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	    			    }
        			}else{
    			        BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.shezhi);
    			        tmpBit = tmpDraw.getBitmap();
        			}
        		}else if(mMethod.mCurKeyboard==mMethod.mAbcSKeyboard){
        			// Only mCase 0, 1 and 2 set an icon here: 0 uses daxie_1, 1 uses daxie_3 and 2
        			// uses daxie_2. Any other value leaves tmpBit null.
        			if(mMethod.mCase==0){
		        		if(mMethod.mSkinType>0){
		        			if(mMethod.mDensity==1){
		        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_1.png");
		        			}else{
		        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_1.png");
		        			}
		        			
		        			if(tmpBit==null){
		        				BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_1);
		        				tmpBit = back.getBitmap();
		        			}
		        			if(mMethod.mDensity==2)
		        			{
		        				tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		        			}
		        		}else{
		        			BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_1);
		        			tmpBit = tmpDraw.getBitmap();
		        		}
	        		}else if(mMethod.mCase==1){
	        			if(mMethod.mSkinType>0){
	        				if(mMethod.mDensity==1){
	        					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_3.png");
	        				}else{
	        					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_3.png");
	        				}
	        				
	        				if(tmpBit==null){
	        					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_3);
	        					tmpBit = back.getBitmap();
	        				}
	        				if(mMethod.mDensity==2)
	        				{
	        					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	        				}
	        			}else{
	        				BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_3);
	        				tmpBit = tmpDraw.getBitmap();
	        			}
	        		}else if(mMethod.mCase==2){
	        			if(mMethod.mSkinType>0){
	        				if(mMethod.mDensity==1){
	        					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_2.png");
	        				}else{
	        					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_2.png");
	        				}
	        				
	        				if(tmpBit==null){
	        					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2);
	        					tmpBit = back.getBitmap();
	        				}
	        				if(mMethod.mDensity==2)
	        				{
	        					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	        				}
	        			}else{
	        				BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2);
	        				tmpBit = tmpDraw.getBitmap();
	        			}
	        		}
        		}else if(mMethod.mCurKeyboard==mMethod.mAbcBKeyboard){
	        		// The big-letter keyboard always shows daxie_2, the same icon as mCase 2 on
	        		// the small-letter keyboard.
	        		if(mMethod.mSkinType>0){
	        			if(mMethod.mDensity==1){
	        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_2.png");
	        			}else{
	        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_2.png");
	        			}
	        			
	        			if(tmpBit==null){
	        				BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2);
	        				tmpBit = back.getBitmap();
	        			}
	        			if(mMethod.mDensity==2)
	        			{
	        				tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	        			}
	        		}else{
	        			BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2);
	        			tmpBit = tmpDraw.getBitmap();
	        		}
        		}
        	}else if(i==27){
        		if(mMethod.mSkinType>0){
        			if(mMethod.mDensity==1){
        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/fuhao.png");
        			}else{
        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/fuhao.png");
        			}
        			
        			if(tmpBit==null){
        				BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.fuhao);
        				tmpBit = back.getBitmap();
        			}
        			if(mMethod.mDensity==2)
        			{
        				tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
        			}
        		}else{
        			BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.fuhao);
        			tmpBit = tmpDraw.getBitmap();
        		}
        	}else if(i==28){
        		if(mMethod.mSkinType>0){
        			if(mMethod.mDensity==1){
        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/s123.png");
        			}else{
        				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/s123.png");
        			}
        			
        			if(tmpBit==null){
        				BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.s123);
        				tmpBit = back.getBitmap();
        			}
        			if(mMethod.mDensity==2)
        			{
        				tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
        			}
        		}else{
        			BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.s123);
        			tmpBit = tmpDraw.getBitmap();
        		}
	    	}else if(i==29){
	    		
	    		// On the qwerty keyboard, key 29 follows mWordState 0, 1 or 2. Other states leave
	    		// tmpBit null.
	    		if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard){
		    		if(mMethod.mWordState==0){
			    		if(mMethod.mSkinType>0){
			    			if(mMethod.mDensity==1){
			    				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/zhong.png");
			    			}else{
			    				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/zhong.png");
			    			}
			    			
			    			if(tmpBit==null){
			    				BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong);
			    				tmpBit = back.getBitmap();
			    			}
			    			if(mMethod.mDensity==2)
			    			{
			    				tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
			    			}
			    		}else{
			    			BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong);
			    			tmpBit = tmpDraw.getBitmap();
			    		}
		    		}else if(mMethod.mWordState==1){
		    			if(mMethod.mSkinType>0){
		    				if(mMethod.mDensity==1){
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/q_mas2.png");
		    				}else{
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/q_mas2.png");
		    				}
		    				
		    				if(tmpBit==null){
		    					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_mas2);
		    					tmpBit = back.getBitmap();
		    				}
		    				if(mMethod.mDensity==2)
		    				{
		    					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    				}
		    			}else{
		    				BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_mas2);
		    				tmpBit = tmpDraw.getBitmap();
		    			}
		    		}else if(mMethod.mWordState==2){
		    			if(mMethod.mSkinType>0){
		    				if(mMethod.mDensity==1){
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/q_tran2.png");
		    				}else{
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/q_tran2.png");
		    				}
		    				
		    				if(tmpBit==null){
		    					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_tran2);
		    					tmpBit = back.getBitmap();
		    				}
		    				if(mMethod.mDensity==2)
		    				{
		    					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    				}
		    			}else{
		    				BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_tran2);
		    				tmpBit = tmpDraw.getBitmap();
		    			}
		    		}
	    		}else{
		    		// The two checks are independent ifs, not else-if; a keyboard that is neither
		    		// one leaves tmpBit null.
		    		if(mMethod.mCurKeyboard==mMethod.mAbcSKeyboard){
		    			if(mMethod.mSkinType>0){
		    				if(mMethod.mDensity==1){
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/zhong3.png");
		    				}else{
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/zhong3.png");
		    				}
		    				
		    				if(tmpBit==null){
		    					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong3);
		    					tmpBit = back.getBitmap();
		    				}
		    				if(mMethod.mDensity==2)
		    				{
		    					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    				}
		    			}else{
		    				BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong3);
		    				tmpBit = tmpDraw.getBitmap();
		    			}
		    		}
		    		if(mMethod.mCurKeyboard==mMethod.mAbcBKeyboard){
		    			if(mMethod.mSkinType>0){
		    				if(mMethod.mDensity==1){
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/zhong2.png");
		    				}else{
		    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/zhong2.png");
		    				}
		    				
		    				if(tmpBit==null){
		    					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong2);
		    					tmpBit = back.getBitmap();
		    				}
		    				if(mMethod.mDensity==2)
		    				{
		    					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    				}
		    			}else{
		    				BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong2);
		    				tmpBit = tmpDraw.getBitmap();
		    			}
		    		}
	    		}
	    	}else if(i==30){
	    		// On the two letter keyboards the icon shows mT9: black when it is 1, gray
	    		// otherwise.
	    		if(mMethod.mCurKeyboard==mMethod.mAbcBKeyboard||mMethod.mCurKeyboard==mMethod.mAbcSKeyboard){
	    			if(mMethod.mT9==1){
	    				tmpBit = GetBitmap(R.drawable.qwertyabcblack,"qwertyabcblack",skinPathPrefix);
	    			}else{
	    				tmpBit = GetBitmap(R.drawable.qwertyabcgray,"qwertyabcgray",skinPathPrefix);
	    			}
	    		}else{
		    		// Any other qwerty state shows bianji; the extracted-text request does not
		    		// change which icon is chosen.
		    		if(mMethod.mAppType==1&&mMethod.mIsQQSend==1){
		    			tmpBit = GetBitmap(R.drawable.q_qqsend,"q_qqsend",skinPathPrefix);
		    		}else{
		    			ExtractedTextRequest extractRequest = new ExtractedTextRequest();

		    			long ccc = 0;
		    			if(mMethod.mIC!=null){
		    				ExtractedText text = mMethod.mIC.getExtractedText(extractRequest, 0);
					    	
					    	if(text!=null&&text.text!=null)
					    		ccc = text.text.length();
		    			}
		    			
		    			tmpBit = GetBitmap(R.drawable.bianji,"bianji",skinPathPrefix);
		    		}
	    		}
	    	}else if(i==31){
	    		if(mMethod.mSkinType>0){
	    			if(mMethod.mDensity==1){
    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/douhao.png");
    				}else{
    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/douhao.png");
    				}
    				
    				if(tmpBit==null){
    					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.douhao);
    					tmpBit = back.getBitmap();
    				}
    				if(mMethod.mDensity==2)
    				{
    					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
    				}
	    		}else{
	    			BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.douhao);
	    			tmpBit = tmpDraw.getBitmap();
	    		}
	    	}else if(i==32){
	    	    if(mMethod.mSkinType>0){
	    	    	 if(mMethod.mDensity==1){
	     					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/sym_keyboard_space.png");
	     				}else{
	     					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/sym_keyboard_space.png");
	     				}
	    	    	 
	    	    	 if(tmpBit==null){
	    	    		 BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_space);
				         tmpBit = back.getBitmap();
	    	    	 }
				     if(mMethod.mDensity==2)
	    			 {
	    				 tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	    			 }
	    	    }else{
				     BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_space);
		             tmpBit = tmpDraw.getBitmap();
	    	    }
			}else if(i==33){
	    		if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard){
		    		if(mMethod.mSkinType>0){
		    			if(mMethod.mDensity==1){
	    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/juhao.png");
	    				}else{
	    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/juhao.png");
	    				}
	    				
	    				if(tmpBit==null){
	    					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.juhao);
	    					tmpBit = back.getBitmap();
	    				}
	    				if(mMethod.mDensity==2)
	    				{
	    					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	    				}
		    		}else{
			    		BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.juhao);
			    		tmpBit = tmpDraw.getBitmap();
		    		}
	    		}else{
	    			if(mMethod.mSkinType>0){
	    				if(mMethod.mDensity==1){
	    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/dot.png");
	    				}else{
	    					tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/dot.png");
	    				}
	    				
	    				if(tmpBit==null){
	    					BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.dot);
	    					tmpBit = back.getBitmap();
	    				}
	    				if(mMethod.mDensity==2)
	    				{
	    					tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	    				}
	    			}else{
	    				BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.dot);
	    				tmpBit = tmpDraw.getBitmap();
	    			}
	    		}
	    	}else if(i==34){
        		// The return icon is the default. It is replaced by a send icon only under the
        		// condition below.
        		tmpBit = GetBitmap(R.drawable.sym_keyboard_return,"sym_keyboard_return",skinPathPrefix);
        		// Requires m_iPinyinPhase 0 and mWeiboSwitch 0, plus a matching app type. When
        		// mEnlarge is 1, mPreAppType2 is checked in place of mAppType.
        		if(
					mMethod.mGetWord.m_iPinyinPhase == 0&&(((mMethod.mAppType==4||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==4))
        			||(mMethod.mAppType==5||mMethod.mAppType==7||mMethod.mAppType==8)||mMethod.mAppType==15
        			||(mMethod.mEnlarge==1&&(mMethod.mPreAppType2==5||mMethod.mPreAppType2==7||mMethod.mPreAppType2==8))
        			||mMethod.mPreAppType2==15)&&mMethod.mWeiboSwitch==0)){
        			// App types 5 and 8 both use q_qzonesend.
        			if(mMethod.mAppType==5||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==5)){
                    	tmpBit = GetBitmap(R.drawable.q_qzonesend,"q_qzonesend",skinPathPrefix);
                    }else if(mMethod.mAppType==8||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==8)){
                    	tmpBit = GetBitmap(R.drawable.q_qzonesend,"q_qzonesend",skinPathPrefix);
                    }else if(mMethod.mAppType==15||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==15)){
                    	tmpBit = GetBitmap(R.drawable.q_baidusend,"q_baidusend",skinPathPrefix);
                    }else if (mMethod.mAppType==4&&mMethod.mAppSubType==3){
                    	tmpBit = GetBitmap(R.drawable.sym_keyboard_return,"sym_keyboard_return",skinPathPrefix);
                    }else{
                     	tmpBit = GetBitmap(R.drawable.qwert_weibosend_low,"qwert_weibosend_low",skinPathPrefix);
                    }
        		}
	    	}else if(i==35){
	    		// Key 35 always shows the gray search icon, whatever the state.
	    		tmpBit = GetBitmap(R.drawable.qwerty_search_gray,"qwerty_search_gray",skinPathPrefix);
	    	}else{
	    		// letter and number keys are drawn here completely; only the delete key (36) falls through
	    		if(i!=36){
	        		if(mMethod.mSkinType>0){
	        			Key skinKey = tmpKeys.get(i);
	        			// Key 10 takes the top, gap and height of key 11. These writes change the
	        			// Key objects owned by the keyboard, so the change lasts after this call
	        			// and affects every later draw.
	        			if(i==10){
	        				skinKey.y = tmpKeys.get(11).y;
	        				skinKey.gap = tmpKeys.get(11).gap;
	        				skinKey.height = tmpKeys.get(11).height;
	        			}
		    			// The skin icon for a letter or number cell is chosen by its index alone.
		    			tmpBit = GetQwertyNum(i,skinPathPrefix);
		    			Rect dst = new Rect();
		    			dst.left = skinKey.x;
		    			dst.top = skinKey.y + skinKey.gap;
		    			dst.right = skinKey.x + skinKey.width;
		    			dst.bottom = skinKey.y + skinKey.gap + skinKey.height;
		    			mPaint.setStyle(Paint.Style.FILL);
		    			// setColor also sets the paint's alpha. A translucent mKeyboardColor
		    			// therefore also fades every bitmap drawn afterwards with mPaint.
		    			mPaint.setColor(mMethod.mKeyboardColor);
		    			// The background goes to all three canvases, but the icon at the next line
		    			// goes only to canvas.
		    			if(mNeedDrawBack==1){
			    			canvas.drawRect(dst, mPaint);
			    			backCanvas.drawRect(dst, mPaint);
			    			drawBackCanvas.drawRect(dst, mPaint);
		    				mPaint.setStyle(Paint.Style.STROKE);
			        		canvas.drawBitmap(mKeyQwertyGrid0, skinKey.x, skinKey.y+ skinKey.gap, mPaint);
			        		backCanvas.drawBitmap(mKeyQwertyGrid0, skinKey.x, skinKey.y+ skinKey.gap, mPaint);
			        		drawBackCanvas.drawBitmap(mKeyQwertyGrid0, skinKey.x, skinKey.y+ skinKey.gap, mPaint);
		    			}
		        		// The icon is centered in the cell with integer division. For example, a
		        		// cell 100 wide with a 60 wide icon gives an offset of (100-60)/2 = 20. An
		        		// icon larger than the cell gets a negative offset and spills over its
		        		// edges.
		        		canvas.drawBitmap(tmpBit, skinKey.x +(skinKey.width-tmpBit.getWidth())/2, skinKey.y+ skinKey.gap+ (skinKey.height-tmpBit.getHeight())/2, mPaint);
		        		// Skips the shared tail, which would draw this cell a second time with a
		        		// different background.
		        		continue;
		    		}else{
		    			cellKey = tmpKeys.get(i);
		    			if(i==10){
		    				cellKey.y = tmpKeys.get(11).y;
		    				cellKey.gap = tmpKeys.get(11).gap;
		    				cellKey.height = tmpKeys.get(11).height;
		    			}
						// With mCase other than 0, the small-letter keyboard borrows icons from
						// the big-letter keyboard at the same index. Both keyboards must therefore
						// list their keys in the same order, and every icon must be a
						// BitmapDrawable or the cast throws.
						if(mMethod.mCurKeyboard==mMethod.mAbcSKeyboard){
			    			if(mMethod.mCase==0){
				    			BitmapDrawable tmpDraw = (BitmapDrawable)cellKey.icon;
				    			tmpBit = tmpDraw.getBitmap();
			    			}else{
			    				Key tmpKey = mMethod.mAbcBKeyboard.getKeys().get(i);
			    				BitmapDrawable tmpDraw = (BitmapDrawable)tmpKey.icon;
				    			tmpBit = tmpDraw.getBitmap();
			    			}
			    		}else{
			    			BitmapDrawable tmpDraw = (BitmapDrawable)cellKey.icon;
			    			tmpBit = tmpDraw.getBitmap();
			    		}
				    	Rect dst = new Rect();
		    			dst.left = cellKey.x;
		    			dst.top = cellKey.y + cellKey.gap;
		    			dst.right = cellKey.x + cellKey.width;
		    			dst.bottom = cellKey.y + cellKey.gap + cellKey.height;
		    			mPaint.setStyle(Paint.Style.FILL);
		    			mPaint.setColor(mMethod.mKeyboardColor);
		    			if(mNeedDrawBack==1){
		    			    canvas.drawRect(dst, mPaint);
		    			    backCanvas.drawRect(dst, mPaint);
		    			    drawBackCanvas.drawRect(dst, mPaint);
		    				mPaint.setStyle(Paint.Style.STROKE);
	                        canvas.drawBitmap(mKeyQwertyGrid0, cellKey.x, cellKey.y + cellKey.gap, mPaint);
		                    backCanvas.drawBitmap(mKeyQwertyGrid0, cellKey.x, cellKey.y + cellKey.gap, mPaint);
		                    drawBackCanvas.drawBitmap(mKeyQwertyGrid0, cellKey.x, cellKey.y + cellKey.gap, mPaint);
		    			}
		                canvas.drawBitmap(tmpBit, cellKey.x + (cellKey.width-tmpBit.getWidth())/2, cellKey.y+ cellKey.gap+  (cellKey.height-tmpBit.getHeight())/2, mPaint);
		                continue;
		    		}
	    		}
	    		// Only the delete key, 36, reaches this point.
	    		if(mMethod.mSkinType>0){
	    			if(mMethod.mDensity==1){
	    				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/sym_keyboard_delete.png");
	    			}else{
	    				tmpBit = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/sym_keyboard_delete.png");
	    			}
	    			
	    			if(tmpBit==null){
	    				BitmapDrawable back = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_delete);
	    				tmpBit = back.getBitmap();
	    			}
	    			if(mMethod.mDensity==2)
	    			{
	    				tmpBit = Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	    			}
	    		}else{
	    			BitmapDrawable tmpDraw = (BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_delete);
	    			tmpBit = tmpDraw.getBitmap();
	    		}
	    	}
        	// Shared tail for cells 19 and 27 to 36. tmpBit must be non-null by now, because its
        	// size is read below.
        	cellKey = tmpKeys.get(i);

			Rect dst = new Rect();
			dst.left = cellKey.x;
			dst.top = cellKey.y + cellKey.gap ;
			dst.right = cellKey.x + cellKey.width;
			dst.bottom = cellKey.y + cellKey.gap + cellKey.height ;
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mMethod.mKeyboardColor);
			if(mNeedDrawBack==1){
           		canvas.drawRect(dst, mPaint);
           		backCanvas.drawRect(dst, mPaint);
           		drawBackCanvas.drawRect(dst, mPaint);
				mPaint.setStyle(Paint.Style.STROKE);
				
				// Background choice: 32 uses Back3, 27 uses Back5, 36 uses Back7, and every other
				// tail cell uses Back1. Each is drawn unscaled, so it fits only a cell the size of
				// its source key.
				if(i==32){
					canvas.drawBitmap(mKeyQwertyBack3, cellKey.x, cellKey.y+ cellKey.gap, mPaint);
					backCanvas.drawBitmap(mKeyQwertyBack3, cellKey.x, cellKey.y+ cellKey.gap, mPaint);
					drawBackCanvas.drawBitmap(mKeyQwertyBack3, cellKey.x, cellKey.y+ cellKey.gap  , mPaint);
				}else if(i==27){
					canvas.drawBitmap(mKeyQwertyBack5, cellKey.x, cellKey.y+ cellKey.gap , mPaint);
					backCanvas.drawBitmap(mKeyQwertyBack5, cellKey.x, cellKey.y+ cellKey.gap , mPaint);
					drawBackCanvas.drawBitmap(mKeyQwertyBack5, cellKey.x, cellKey.y+ cellKey.gap , mPaint);
				}else if(i==36){
					canvas.drawBitmap(mKeyQwertyBack7, cellKey.x, cellKey.y + cellKey.gap, mPaint);
					backCanvas.drawBitmap(mKeyQwertyBack7, cellKey.x, cellKey.y + cellKey.gap, mPaint);
					drawBackCanvas.drawBitmap(mKeyQwertyBack7, cellKey.x, cellKey.y + cellKey.gap, mPaint);
				}else{
					canvas.drawBitmap(mKeyQwertyBack1, cellKey.x, cellKey.y+ cellKey.gap , mPaint);
					backCanvas.drawBitmap(mKeyQwertyBack1, cellKey.x, cellKey.y+ cellKey.gap , mPaint);
					drawBackCanvas.drawBitmap(mKeyQwertyBack1, cellKey.x, cellKey.y+ cellKey.gap , mPaint);
				}
           	}

			int dstX = cellKey.x + (cellKey.width-tmpBit.getWidth())/2;
			int dstY = cellKey.y + (cellKey.height-tmpBit.getHeight())/2;
			// The icon is centered the same way as the letter cells and is drawn only to canvas.
			canvas.drawBitmap(tmpBit, cellKey.x + (cellKey.width-tmpBit.getWidth())/2, cellKey.y+ cellKey.gap+  (cellKey.height-tmpBit.getHeight())/2 , mPaint);
        }
	}

}
