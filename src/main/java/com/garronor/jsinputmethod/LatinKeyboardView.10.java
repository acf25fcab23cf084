package com.garronor.jsinputmethod;
import static android.graphics.Paint.Style.FILL;
import static android.graphics.Paint.Style.STROKE;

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

/**
 * Keyboard view that paints the qwerty keys itself from cached, color-filled backgrounds and
 * per-state icons taken from mMethod.
 */
public class LatinKeyboardView extends KeyboardView {
    JSInputMethod  mMethod;

    Bitmap mTransBack;
    Bitmap mKeyQwertyGrid0;
    Bitmap mKeyQwertyGrid1;
    
    Bitmap mKeyQwertyBack1;
    Bitmap mKeyQwertyBack2;
    Bitmap mKeyQwertyBack3;
    Bitmap mKeyQwertyBack4;
    Bitmap mKeyQwertyBack5;
    Bitmap mKeyQwertyBack6;
    Bitmap mKeyQwertyBack7;
    Bitmap mKeyQwertyBack8;
    
    /**
     * One entry per key index 0 to 36, set to 1 when DrawQwerty draws that key highlighted.
     */
    int[] mColorNum2=new int[37];

    /**
     * Last touch point in view coordinates, tested against each key rectangle. The starting 0,0
     * matches no key whose left and top are at least 0.
     */
    int mTouchX=0;
    int mTouchY=0;
    
	void DrawAll(android.graphics.Canvas canvas)
	{
 		
	}
	
	// Redraws the qwerty keys flagged in mMethod.mKeyboardNum2; skin images are loaded from the
	// files directory when a skin is set, otherwise the bundled resources are used.
    public void DrawQwerty(android.graphics.Canvas canvas)
    {
    	// Only skin types 1 to 4 get a folder prefix under the files directory; the branches load
    	// skin files only when mSkinType is above 0.
    	String skinPathPrefix=null;
    	if(mMethod.mSkinType==1)
    		skinPathPrefix="/blue";
    	else if(mMethod.mSkinType==2)
    		skinPathPrefix="/green";
    	else if(mMethod.mSkinType==3)
    		skinPathPrefix="/pink";
    	else if(mMethod.mSkinType==4)
    		skinPathPrefix="/black";
    	
	    Paint mPaint=new Paint();
		// Keys are read by index up to 36, so this keyboard must have at least 37 keys.
		Keyboard tmpBoard = getKeyboard();
	 	List<Key> tmpKeys = tmpBoard.getKeys();
    	
	 	// Key background bitmaps are built once, scaled to the key size and filled with the keyboard color
	 	if(mKeyQwertyGrid0==null)
	 	{
	 		// The backgrounds in these fields are built only while the field is null, using the
	 		// key size and mKeyboardColor of that first call; a later color or layout change shows
	 		// only once a field is set back to null. Grid0 and Grid1 are sized to key 1, and Grid1
	 		// is drawn behind a touched character key.
	 		Key tmpKey = tmpKeys.get(1);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background2, "background2", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpKey.width, tmpKey.height, false);
		 	mKeyQwertyGrid0=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyGrid0);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	// Filling with the keyboard color first lets transparent pixels of the skin image show
		 	// that color. drawBitmap ignores the paint style, so switching to STROKE does not
		 	// change how the image is drawn.
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	// After compositing, the scaled image is no longer needed and its pixels are released.
		 	tmpBit.recycle();
	 	}
	 	
	 	if(mKeyQwertyGrid1==null)
	 	{
	 		Key tmpKey = tmpKeys.get(1);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background22, "background22", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpKey.width, tmpKey.height, false);
		 	mKeyQwertyGrid1=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyGrid1);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}
	 	
	 	// Built in pairs: Back1/Back2 sized to key 19, Back3/Back4 to key 32, Back5/Back6 to key
	 	// 27, Back7/Back8 to key 36. The second of each pair uses background21 or background22,
	 	// and that second bitmap is the one drawn behind a touched key.
	 	if(mKeyQwertyBack1==null)
	 	{
	 		Key tmpKey = tmpKeys.get(19);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background1, "background1", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpKey.width, tmpKey.height, false);
		 	mKeyQwertyBack1=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack1);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}
	 	if(mKeyQwertyBack2==null)
	 	{
	 		Key tmpKey = tmpKeys.get(19);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background21, "background21", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpKey.width, tmpKey.height, false);
		 	mKeyQwertyBack2=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack2);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}
	 	
	 	Key key;
	 	Key key1;
	 	Key key2;
	 	Key key3;
	 	
	 	key=tmpKeys.get(19);
	 	if(mKeyQwertyBack3==null)
	 	{
	 		key3=tmpKeys.get(32);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background2, "background2", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, key3.width, key3.height, false);
		 	mKeyQwertyBack3=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack3);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}
	 	
	 	if(mKeyQwertyBack4==null)
	 	{
	 		key3=tmpKeys.get(32);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background22, "background22", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, key3.width, key3.height, false);
		 	mKeyQwertyBack4=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack4);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}

	 	key1=tmpKeys.get(31);
	 	if(mKeyQwertyBack5==null)
	 	{
	 		key3=tmpKeys.get(27);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background2, "background2", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, key3.width, key3.height, false);
		 	mKeyQwertyBack5=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack5);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}
	 	if(mKeyQwertyBack6==null)
	 	{
	 		key3=tmpKeys.get(27);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background22, "background22", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, key3.width, key3.height, false);
		 	mKeyQwertyBack6=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack6);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}

	 	key2=tmpKeys.get(27);
	 	if(mKeyQwertyBack7==null)
	 	{
	 		key3=tmpKeys.get(36);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background2, "background2", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, key3.width, key3.height, false);
		 	mKeyQwertyBack7=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack7);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}
	 	if(mKeyQwertyBack8==null)
	 	{
	 		key3=tmpKeys.get(36);
	 		Bitmap tmpBit=GetBitmap(R.drawable.background22, "background22", skinPathPrefix);
		 	tmpBit=Bitmap.createScaledBitmap(tmpBit, key3.width, key3.height, false);
		 	mKeyQwertyBack8=Bitmap.createBitmap(tmpBit.getWidth(),tmpBit.getHeight(),tmpBit.getConfig()); 
		 	Canvas tmpCanvas=new Canvas(mKeyQwertyBack8);
		 	Paint tmpPaint=new Paint();
		 	tmpPaint.setColor(mMethod.mKeyboardColor);
		 	tmpPaint.setStyle(FILL);
		 	tmpCanvas.drawRect(new Rect(0, 0, tmpBit.getWidth(), tmpBit.getHeight()), tmpPaint);
		 	tmpPaint.setStyle(STROKE);
		 	tmpCanvas.drawBitmap(tmpBit, 0, 0, tmpPaint);
		 	tmpBit.recycle();
	 	}
	 	
	 	key3=tmpKeys.get(35);
	 	
    	for(int i=0;i<37;i++)
    	{
    		// A set flag is cleared before its key is drawn, so flagging a key requests exactly
    		// one redraw. mKeyboardNum2 must hold at least 37 entries.
    		if(mMethod.mKeyboardNum2[i]==1)
    		{
    			mMethod.mKeyboardNum2[i]=0;
    			
		 		Bitmap tmpBit=null;
    			
    			Key tmpKey;
    			
    			Rect dst;
		 		
    			// Key 19 on the qwerty keyboard follows the pinyin phase: phase 1 shows
    			// pinyinchange when mPinyinSwitch exceeds 1 and q_sen otherwise, and other phases
    			// show shezhi. On the letter keyboards it shows the case state.
    			if(i==19)
    			{
    				if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard)
    				{
    					if(mMethod.mGetWord.m_iPinyinPhase==1)
    					{
    						if(mMethod.mPinyinSwitch>1)
    							tmpBit=GetBitmap(R.drawable.pinyinchange, "pinyinchange", skinPathPrefix);
    						else if(mMethod.mSkinType>0)
    						{
    				    		// mDensity 1 reads the drawableh folder and every other value
    				    		// reads drawable. decodeFile gives null for a missing or
    				    		// undecodable file, and the bundled resource is used instead; the
    				    		// same pattern repeats for each skinned icon below.
    				    		if(mMethod.mDensity==1)
    				    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/q_sen.png");
    				    		else
    				    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/q_sen.png");
    			    		 	if(tmpBit==null)
    			    		 		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_sen)).getBitmap();
    			    		 	
    				    		// Only a mDensity 2 device rescales here, by mDensityDpi/160 in
    				    		// integer math with the multiply first. A 48x48 image at 240 dpi
    				    		// becomes 72x72, and at 213 dpi 48*213/160 gives 63. The bundled
    				    		// fallback is rescaled too when the skin file was missing.
    				    		if(mMethod.mDensity==2)
    				    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
    						}
    						else
     				    		tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_sen)).getBitmap();
    					}
    					else
    					{
    						if(mMethod.mSkinType>0)
							{
    				    		if(mMethod.mDensity==1)
    				    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/shezhi.png");
    				    		else
    				    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/shezhi.png");
    			    		 	if(tmpBit==null)
    			    		 		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.shezhi)).getBitmap();
    			    		 	
    			    		 	if(mMethod.mDensity==2)
    				    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
    			    		 	
							}
    						else
     				    		tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.shezhi)).getBitmap();
    					}
    				}
    				else
		    		 	if(mMethod.mCurKeyboard==mMethod.mAbcSKeyboard)
		    		 	{
		    		 		// mCase 0, 1 and 2 map to daxie_1, daxie_3 and daxie_2.
		    		 		if(mMethod.mCase==0)
		    		 		{
		    		 			if(mMethod.mSkinType>0)
		    		 			{
			    		    		if(mMethod.mDensity==1)
			    		    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_1.png");
			    		    		else
			    		    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_1.png");
			    	    			 	if(tmpBit==null)
			    	    			 		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_1)).getBitmap();
			    	    			 	
			    		    		if(mMethod.mDensity==2)
			    		    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    		 			}
		    	    			else
		    	    				tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_1)).getBitmap();
		    		 		}
		    		 		else if(mMethod.mCase==1)
		    		 		{
		    		 			if(mMethod.mSkinType>0)
		    		 			{
			    		    		if(mMethod.mDensity==1)
			    		    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_3.png");
			    		    		else
			    		    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_3.png");
			    	    			 	if(tmpBit==null)
			    	    			 		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_3)).getBitmap();
			    	    			 	
			    		    		if(mMethod.mDensity==2)
			    		    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    		 			}
		    	    			else
		    	    				tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_3)).getBitmap();
		    		 		}
		    		 		else if(mMethod.mCase==2)
		    		 		{
		    		 			if(mMethod.mSkinType>0)
		    		 			{
			    		    		if(mMethod.mDensity==1)
			    		    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_2.png");
			    		    		else
			    		    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_2.png");
			    	    			 	if(tmpBit==null)
			    	    			 		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2)).getBitmap();
			    	    			 	
			    		    		if(mMethod.mDensity==2)
			    		    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    		 			}
		    	    			else
		    	    				tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2)).getBitmap();
		    		 		}
		    		 	}
				 		else
		    		 	if(mMethod.mCurKeyboard==mMethod.mAbcBKeyboard)
		    		 	{
		    		 		// mAbcBKeyboard always shows daxie_2, the same image as mCase 2 on
		    		 		// mAbcSKeyboard.
		    		 		if(mMethod.mSkinType>0)
		    		 		{
		    	    			if(mMethod.mDensity==1)
		    	    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/daxie_2.png");
		    	    			else
		    	    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/daxie_2.png");
		    		    		if(tmpBit==null)
		    		    			tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2)).getBitmap();
		    		    		
		    	    			if(mMethod.mDensity==2)
		    	    				tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    		 		}
		    	    		else
		    	    		{
		    	    			tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.daxie_2)).getBitmap();
		    	    		}
		    			}
    			}
    			else if(i==27)
    			{
    				// Key 27 shows split in phase 1 and fuhao otherwise.
    				if(mMethod.mGetWord.m_iPinyinPhase==1)
    				{
    					if(mMethod.mSkinType>0)
    					{
    				    	if(mMethod.mDensity==1)
    				    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/split.png");
    				    	else
    				    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/split.png");
        		    		 	if(tmpBit==null)
        		    		 		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.split)).getBitmap();
        		    		 		
        				    	if(mMethod.mDensity==2)
        				    		tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
    					}
    					else
    		    			tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.split)).getBitmap();
    				}
    				else
    				{
    					if(mMethod.mSkinType>0)
						{
	    			    	if(mMethod.mDensity==1)
	    			    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/fuhao.png");
	    			    	else
	    			    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/fuhao.png");
    		    		 	if(tmpBit==null)
    		    		 		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.fuhao)).getBitmap();
    		    		 		
    				    	if(mMethod.mDensity==2)
    				    		tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
						}
    					else
    						tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.fuhao)).getBitmap();
    				}
    			}
    			else if(i==28)
    			{
	    			// Key 28 shows quanshan in phases 1 and 4 and s123 in all others.
	    			if(mMethod.mGetWord.m_iPinyinPhase==1||mMethod.mGetWord.m_iPinyinPhase==4)
	    			{
						if(mMethod.mSkinType>0)
						{
			    			if(mMethod.mDensity==1)
			    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/quanshan.png");
			    			else
			    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/quanshan.png");
		    				if(tmpBit==null)
		    					tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.quanshan)).getBitmap();
			    			
			    			if(mMethod.mDensity==2)
			    				tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
						}
						else
			    			tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.quanshan)).getBitmap();
					}
					else
					{
						if(mMethod.mSkinType>0)
						{
			    			if(mMethod.mDensity==1)
			    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/s123.png");
			    			else
			    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/s123.png");
		    				if(tmpBit==null)
		    					tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.s123)).getBitmap();
			    			
			    			if(mMethod.mDensity==2)
			    				tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
						}
						else
				    		tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.s123)).getBitmap();
					}
    			}
    			else if(i==29)
    			{
    				// Key 29 in phase 1 shows zuo1 or restore_q by mEditPin. Otherwise qwerty
    				// picks by mWordState, and the two letter keyboards use zhong3 or zhong2.
    				if(mMethod.mGetWord.m_iPinyinPhase==1)
    				{
    					if(mMethod.mEditPin==1)
    					{
    						if(mMethod.mSkinType>0)
							{
	    			    		if(mMethod.mDensity==1)
	    			    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/zuo1.png");
	    			    		else
	    			    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/zuo1.png");
	    				    	if(tmpBit==null)
	    				    		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zuo1)).getBitmap();
	    		    			
	    		    			if(mMethod.mDensity==2)
	    		    				tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
							}
      						else
    	  		    			tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zuo1)).getBitmap();
    					}
    					else
    					{
    						if(mMethod.mSkinType>0)
							{
	    			    		if(mMethod.mDensity==1)
	    			    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/restore_q.png");
	    			    		else
	    			    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/restore_q.png");
    	    					if(tmpBit==null)
    	    						tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.restore_q)).getBitmap();
    	    						
    	    					if(mMethod.mDensity==2)
    	    						tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
							}
  							else
			    				tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.restore_q)).getBitmap();
    					}
    				}
    				else
    				if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard)
    				{
    					if(mMethod.mWordState==0)
    					{
							if(mMethod.mSkinType>0)
							{
					    		if(mMethod.mDensity==1)
					    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/zhong.png");
					    		else
					    			tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/zhong.png");
	
				    			if(tmpBit==null)
				    				tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong)).getBitmap();
					    		
				    			if(mMethod.mDensity==2)
				    				tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
    					    }
  							else
  								tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong)).getBitmap();
     					}
    					else if(mMethod.mWordState==1)
    					{
    						if(mMethod.mSkinType>0)
							{
	    						if(mMethod.mDensity==1)
	    							tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/q_mas2.png");
	    						else
	    							tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/q_mas2.png");
				    			if(tmpBit==null)
				    				tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_mas2)).getBitmap();
					    		
				    			if(mMethod.mDensity==2)
				    				tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
      						}
    						else
    				    		tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_mas2)).getBitmap();
    					}
    					else if(mMethod.mWordState==2)
    					{
    						if(mMethod.mSkinType>0)
							{
	    						if(mMethod.mDensity==1)
	    							tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/q_tran2.png");
	    						else
	    							tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/q_tran2.png");
	
				    			if(tmpBit==null)
				    				tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_tran2)).getBitmap();
					    		
				    			if(mMethod.mDensity==2)
				    				tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
      						}
    						else
    				    		tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.q_tran2)).getBitmap();
    					}
    				}
    				else
    				{
	    				if(mMethod.mCurKeyboard==mMethod.mAbcSKeyboard)
	    				{
	    					if(mMethod.mSkinType>0)
							{
		    					if(mMethod.mDensity==1)
		    						tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/zhong3.png");
		    					else
		    						tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/zhong3.png");
			    				if(tmpBit==null)
			    					tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong3)).getBitmap();
				    				
			    				if(mMethod.mDensity==2)
			    					tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	      					}
							else
								tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong3)).getBitmap();
	    				}
	    				
	    				if(mMethod.mCurKeyboard==mMethod.mAbcBKeyboard)
	    				{
	    					if(mMethod.mSkinType>0)
							{
		    					if(mMethod.mDensity==1)
		    						tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/zhong2.png");
		    					else
		    						tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/zhong2.png");
			    				if(tmpBit==null)
			    					tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong2)).getBitmap();
				    				
			    				if(mMethod.mDensity==2)
			    					tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
	      					}
							else
								tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.zhong2)).getBitmap();
	    				}
    				}
    				
    			}
    			else if(i==30)
    			{
    				{
        				// Key 30 in phase 1 or 4 shows a send icon for the current mAppType when
        				// its switch is 1. mAppType 1 is checked against mIsQQSend, and types 3,
        				// 6, 9, 10 and 11 against mIsQQSend2.
        				if((mMethod.mGetWord.m_iPinyinPhase==1||mMethod.mGetWord.m_iPinyinPhase==4)&&mMethod.mAppType==1&&mMethod.mIsQQSend==1)
        					tmpBit=GetBitmap(R.drawable.q_qqsend, "q_qqsend", skinPathPrefix);
        				else if((mMethod.mGetWord.m_iPinyinPhase==1||mMethod.mGetWord.m_iPinyinPhase==4)&&
        						(mMethod.mAppType==3||mMethod.mAppType==6||mMethod.mAppType==9||mMethod.mAppType==10||mMethod.mAppType==11)&&mMethod.mIsQQSend2==1)
        				{
        					if(mMethod.mAppType==3)
        					tmpBit=GetBitmap(R.drawable.q_wxsend, "q_wxsend", skinPathPrefix);
        					else
            				if(mMethod.mAppType==6)
            					tmpBit=GetBitmap(R.drawable.q_fxsend, "q_fxsend", skinPathPrefix);
            				else
            				if(mMethod.mAppType==9)
            					tmpBit=GetBitmap(R.drawable.q_mlsend, "q_mlsend", skinPathPrefix);
            				else
            				if(mMethod.mAppType==10)
            					tmpBit=GetBitmap(R.drawable.q_tksend, "q_tksend", skinPathPrefix);
            				else
            				if(mMethod.mAppType==11)
            					tmpBit=GetBitmap(R.drawable.q_wwsend, "q_wwsend", skinPathPrefix);
        					
        				}
        				else
        				{
        					// Otherwise the letter keyboards show black or gray by mT9, and
        					// mAppType 1 with mIsQQSend 1 still gets q_qqsend in any phase.
        					if(mMethod.mCurKeyboard==mMethod.mAbcBKeyboard||mMethod.mCurKeyboard==mMethod.mAbcSKeyboard)
        					{
        						if(mMethod.mT9==1)
        							tmpBit=GetBitmap(R.drawable.qwertyabcblack, "qwertyabcblack", skinPathPrefix);
        						else
        							tmpBit=GetBitmap(R.drawable.qwertyabcgray, "qwertyabcgray", skinPathPrefix);
        					}
        					else
        					if(mMethod.mAppType==1&&mMethod.mIsQQSend==1)
        						tmpBit=GetBitmap(R.drawable.q_qqsend, "q_qqsend", skinPathPrefix);
        					else
        					{
         						ExtractedTextRequest extractRequest = new ExtractedTextRequest();
        						int iLen=-1;
        						if(null!=mMethod.mIC)
        						{
        							ExtractedText text=mMethod.mIC.getExtractedText(extractRequest, 0);
        							if(text!=null)
        								if(text.text!=null)
        									iLen=text.text.length();
        						}
        							tmpBit=GetBitmap(R.drawable.bianji, "bianji", skinPathPrefix);
        					}
        				}
    				}
     			}
    			else if(i==31)
    			{
					if(mMethod.mSkinType>0)
					{
		    			if(mMethod.mDensity==1)
		    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/douhao.png");
		    			else
		    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/douhao.png");
			    		if(tmpBit==null)
			    			tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.douhao)).getBitmap();
				    		
			    		if(mMethod.mDensity==2)
			    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
					}
					else
						tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.douhao)).getBitmap();
    			}

    			else if(i==32)
    			{
					if(mMethod.mSkinType>0)
					{
		    			if(mMethod.mDensity==1)
		    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/sym_keyboard_space.png");
		    			else
		    				tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/sym_keyboard_space.png");
			    		if(tmpBit==null)
			    			tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_space)).getBitmap();
				    		
			    		if(mMethod.mDensity==2)
			    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
					}
					else
						tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_space)).getBitmap();
    			}
    			else if(i==33)
    			{
    				// Key 33 shows danzi1 in phase 1, and otherwise juhao on qwerty and dot
    				// elsewhere.
    				if(mMethod.mGetWord.m_iPinyinPhase==1)
    					tmpBit = GetBitmap(R.drawable.danzi1, "danzi1", skinPathPrefix);
    				else
    				if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard)
    				{
    					{
		    				if(mMethod.mSkinType>0)
		    				{
		    			    	if(mMethod.mDensity==1)
		    			    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/juhao.png");
		    			    	else
		    			    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/juhao.png");
			    		    	if(tmpBit==null)
			    		    		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.juhao)).getBitmap();
			    		    		
			    				if(mMethod.mDensity==2)
			    					tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
     		    			}
		    	    		else
				    			tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.juhao)).getBitmap();
     					}
    				}
    				else
    				{
    					if(mMethod.mSkinType>0)
						{
	    			    	if(mMethod.mDensity==1)
	    			    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/dot.png");
	    			    	else
	    			    		tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/dot.png");
		    		    	if(tmpBit==null)
		    		    		tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.dot)).getBitmap();
		    		    		
		    				if(mMethod.mDensity==2)
		    					tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
						}
						else
				    		tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.dot)).getBitmap();
    				}

    			}
    			else if(i==34)
    			{
	    			// Key 34 shows you1 only in phase 1 with mEditPin 1; otherwise it shows the
	    			// return icon, which the block below may replace.
	    			if(mMethod.mGetWord.m_iPinyinPhase==1&&mMethod.mEditPin==1)
	    			{
		    			if(mMethod.mSkinType>0)
		    			{
		    				if(mMethod.mDensity==1)
		    					tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/you1.png");
		    				else
		    					tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/you1.png");
		    				if(tmpBit==null)
		    					tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.you1)).getBitmap();
		    		    	
		    		    	if(mMethod.mDensity==2)
		    		    		tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
		    			}
	    				else
	    	    			tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.you1)).getBitmap();
	    			}
	    			else
	    			{
	    				if(mMethod.mDensity==1)
	    				tmpBit=GetBitmap(R.drawable.sym_keyboard_return, "sym_keyboard_return", skinPathPrefix);
	    				else
	    					tmpBit=GetBitmap(R.drawable.sym_keyboard_return, "sym_keyboard_return", skinPathPrefix);
	    			// In phase 0 with mWeiboSwitch 0, the listed app types, directly or through
	    			// mPreAppType2, swap in a send icon. Types 5 and 8 share q_qzonesend, 15 uses
	    			// q_baidusend, and type 4 with sub type 3 keeps the return icon.
	    			if(mMethod.mGetWord.m_iPinyinPhase==0&&
    					(mMethod.mAppType==4||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==4)||
    					mMethod.mAppType==5||mMethod.mAppType==7||mMethod.mAppType==8||mMethod.mAppType==15||
    					(mMethod.mEnlarge==1&&mMethod.mPreAppType2==5)||
    					(mMethod.mEnlarge==1&&mMethod.mPreAppType2==7)||
    					(mMethod.mEnlarge==1&&mMethod.mPreAppType2==8)||
    					mMethod.mPreAppType2==15
    					)&&mMethod.mWeiboSwitch==0)
							{
								if(mMethod.mAppType==5||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==5))
								{
									tmpBit=GetBitmap(R.drawable.q_qzonesend, "q_qzonesend", skinPathPrefix);
								}
								else if(mMethod.mAppType==8||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==8))
								{
									tmpBit=GetBitmap(R.drawable.q_qzonesend, "q_qzonesend", skinPathPrefix);
								}
								else if(mMethod.mAppType==15||(mMethod.mEnlarge==1&&mMethod.mPreAppType2==15))
								{
									tmpBit=GetBitmap(R.drawable.q_baidusend, "q_baidusend", skinPathPrefix);
								}
								else
								{
									if(mMethod.mAppType==4&&mMethod.mAppSubType==3)
										tmpBit=GetBitmap(R.drawable.sym_keyboard_return, "sym_keyboard_return", skinPathPrefix);
									else									
										tmpBit=GetBitmap(R.drawable.qwert_weibosend_low, "qwert_weibosend_low", skinPathPrefix);
								}
							}
	    			}
    			}
    			else if(i==35)
    			{
					// Key 35 shows q_editpin in phase 1 and the gray search icon otherwise.
					if(mMethod.mGetWord.m_iPinyinPhase==1)
						tmpBit=GetBitmap(R.drawable.q_editpin, "q_editpin", skinPathPrefix);
					else
					 	tmpBit=GetBitmap(R.drawable.qwerty_search_gray, "qwerty_search_gray", skinPathPrefix);
    			}
    			else if(i==36)
    			{
					if(mMethod.mSkinType>0)
					{
						if(mMethod.mDensity==1)
							tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawableh/sym_keyboard_delete.png");
						else
							tmpBit=BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir()+skinPathPrefix+"/drawable/sym_keyboard_delete.png");
			    		if(tmpBit==null)
			    			tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_delete)).getBitmap();
			    			
			    		if(mMethod.mDensity==2)
			    			tmpBit=Bitmap.createScaledBitmap(tmpBit, tmpBit.getWidth()*mMethod.mDensityDpi/160, tmpBit.getHeight()*mMethod.mDensityDpi/160, false);
					}
					else
						tmpBit=((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.sym_keyboard_delete)).getBitmap();
    			}
    			else
    			{
    				// Character keys are drawn here directly; key 10 takes the vertical geometry of key 11
    				if(mMethod.mSkinType>0)
    		    	{
    			    	key=tmpKeys.get(i);
    			    	if(i==10)
    			    	{
    			    		// Key 10 takes key 11's y, gap and height. This writes into the
    			    		// Keyboard's own Key object, so the change stays after drawing and
    			    		// also moves where the KeyboardView places and hit-tests that key.
    			    		key.y=tmpKeys.get(11).y;
    			    		key.gap=tmpKeys.get(11).gap;
    			    		key.height=tmpKeys.get(11).height;
    			    	}
    			    	tmpBit = GetQwertyNum(i, skinPathPrefix);
    			    	dst=new Rect();
    			    	dst.left=key.x;
    			    	dst.top=key.y+key.gap;
    			    	dst.right=key.x+key.width;
    			    	dst.bottom=key.y+key.gap+key.height;
    			    	
    			    	mPaint.setStyle(FILL);
    					mPaint.setColor(mMethod.mKeyboardColor);
    					canvas.drawRect(dst, mPaint);
    					mPaint.setStyle(STROKE);
    					
    					// Strict comparisons mean a touch exactly on a key edge is not
    					// highlighted. Otherwise mTransBack is copied with equal source and
    					// destination rects, so it must be non-null and cover the key's area in
    					// view coordinates.
    					if(mTouchX>dst.left&&mTouchX<dst.right&&mTouchY<dst.bottom&&mTouchY>dst.top)
    					{
    						// Records that this key was drawn highlighted; nothing in this method
    						// resets the entry to 0.
    						mColorNum2[i]=1;
    						canvas.drawBitmap(mKeyQwertyGrid1,key.x,key.y+key.gap, mPaint);
    					}
    					else
    						canvas.drawBitmap(mTransBack, dst, dst, mPaint);
    					
    					// Centers the icon: a 100-wide key with a 60-wide icon draws at x+20. An
    					// icon wider than its key gets a negative offset and extends past both
    					// edges.
    					canvas.drawBitmap(tmpBit,key.x+(key.width-tmpBit.getWidth())/2,key.y+key.gap+ (key.height-tmpBit.getHeight())/2,mPaint);
			    	}
    				else
    				{
		    			key=tmpKeys.get(i);
		    			
				    	if(i==10)
				    	{
				    		// Same as the skinned path: key 10 permanently takes key 11's y, gap
				    		// and height in the shared Key object.
				    		key.y=tmpKeys.get(11).y;
				    		key.gap=tmpKeys.get(11).gap;
				    		key.height=tmpKeys.get(11).height;
				    	}
		    			    
		    		 	if(mMethod.mCurKeyboard==mMethod.mAbcSKeyboard)
		    		 	{
		    		 		if(mMethod.mCase==0)
		    		 		{
		    		 			tmpBit=((BitmapDrawable)key.icon).getBitmap();
		    		 		}
		    		 		else
		    		 		{
		    		 			// For mAbcSKeyboard in any case other than 0, the icon comes from
		    		 			// mAbcBKeyboard at the same index, so both keyboards must list
		    		 			// their keys in the same order. Key icons must be BitmapDrawables
		    		 			// for these casts.
		    		 			tmpBit=((BitmapDrawable)mMethod.mAbcBKeyboard.getKeys().get(i).icon).getBitmap();
		    		 		}
		    		 	}
		    			else
		    			{
		    				tmpBit=((BitmapDrawable)key.icon).getBitmap();
		    			}
		    	    	dst=new Rect();
		    	    	dst.left=key.x;
		    	    	dst.top=key.y+key.gap;
		    	    	dst.right=key.x+key.width;
		    	    	dst.bottom=key.y+key.gap+key.height;
		    	    	
		    	    	mPaint.setStyle(FILL);
		    			mPaint.setColor(mMethod.mKeyboardColor);
		    			canvas.drawRect(dst, mPaint);
		    			mPaint.setStyle(STROKE);
		    			
		    			if(mTouchX>dst.left&&mTouchX<dst.right&&mTouchY<dst.bottom&&mTouchY>dst.top)
		    			{
		    				mColorNum2[i]=1;
		    				canvas.drawBitmap(mKeyQwertyGrid1,key.x,key.y+key.gap, mPaint);
		    			}
		    			else
		    				canvas.drawBitmap(mTransBack, dst, dst, mPaint);
		    			
    					canvas.drawBitmap(tmpBit,key.x+(key.width-tmpBit.getWidth())/2,key.y+key.gap+ (key.height-tmpBit.getHeight())/2,mPaint);
    				}
    				// Character keys are fully drawn above, so the shared drawing below is skipped
    				// for them.
    				continue;
    			}
    			// Only indices 19 and 27 to 36 reach this point, and every branch above must have
    			// set tmpBit or the width read below throws NullPointerException. That holds only
    			// while mCurKeyboard is one of the three keyboards tested, mCase is 0, 1 or 2 on
    			// mAbcSKeyboard, and mWordState is 0, 1 or 2 on the qwerty keyboard.
    			tmpKey=tmpKeys.get(i);
    			
    			dst=new Rect();
    	    	dst.left=tmpKey.x;
    	    	dst.top=tmpKey.y+tmpKey.gap;
    	    	dst.right=tmpKey.x+tmpKey.width;
    	    	dst.bottom=tmpKey.y+tmpKey.gap+tmpKey.height;
    	    	
    			// mPaint is shared across keys, and the key-19 text path changes its color and
    			// style, so fill style and keyboard color are set again before every drawRect.
    			mPaint.setStyle(FILL);
    			mPaint.setColor(mMethod.mKeyboardColor);
    			canvas.drawRect(dst, mPaint);
    			mPaint.setStyle(STROKE);
    			
    			if(mTouchX>dst.left&&mTouchX<dst.right&&mTouchY<dst.bottom&&mTouchY>dst.top)
    			{
    				mColorNum2[i]=1;
        			// Touched keys get the pressed background sized for them: key 32, 27 and 36
        			// have their own, and every other key in this path uses the key-19 size.
        			if(i==32)
            			canvas.drawBitmap(mKeyQwertyBack4,tmpKey.x,tmpKey.y+tmpKey.gap, mPaint);
        			else if(i==27)
        				canvas.drawBitmap(mKeyQwertyBack6,tmpKey.x,tmpKey.y+tmpKey.gap, mPaint);
        			else if(i==36)
        				canvas.drawBitmap(mKeyQwertyBack8,tmpKey.x,tmpKey.y+tmpKey.gap, mPaint);
        			else
        				canvas.drawBitmap(mKeyQwertyBack2,tmpKey.x,tmpKey.y+tmpKey.gap, mPaint);
    	    	}
    			else
    				canvas.drawBitmap(mTransBack, dst, dst, mPaint);
    			
    			// tx and ty center without adding gap and are used only on the key-19 icon path
    			// below. The general draw at the end adds gap.
    			int tx=tmpKey.x+(tmpKey.width-tmpBit.getWidth())/2;
				int ty=tmpKey.y+(tmpKey.height-tmpBit.getHeight())/2;
    			
    			// While entering pinyin, key 19 shows the pair of easily confused characters being checked
    			if(i==19&&mMethod.mGetWord.m_iPinyinPhase==1&&mMethod.mCheckSentense>=0)
    			{
    				StringBuffer newStr=new StringBuffer();
    		    	// Anti-aliasing and FILL remain set on mPaint for the keys drawn after this
    		    	// one.
    		    	mPaint.setAntiAlias(true);
    				mPaint.setStyle(Paint.Style.FILL);
    		    	if(mMethod.mCheckSentense==1)
    		    	{
    		    		newStr.append("他/她");
    		    	}
    		    	else if(mMethod.mCheckSentense==2)
    		    		newStr.append("买/卖");
    		    	else if(mMethod.mCheckSentense==3)
    		    		newStr.append("那/哪");
    		    	else if(mMethod.mCheckSentense==4)
    		    		newStr.append("有/又");
    		    	else if(mMethod.mCheckSentense==5)
    		    		newStr.append("想/像");
    		    	else if(mMethod.mCheckSentense==6)
    		    		newStr.append("在/再");
    		    	else if(mMethod.mCheckSentense==7)
    		    		newStr.append("是/时");
    		    	else if(mMethod.mCheckSentense==8)
    		    		newStr.append("这/着");
    		    	else if(mMethod.mCheckSentense==9)
    		    		newStr.append("会/回");
    		    	else if(mMethod.mCheckSentense==10)
    		    		newStr.append("的/得");
    		    	else
    		    		canvas.drawBitmap(tmpBit,tx,ty, mPaint);
    		    	// Text replaces the icon only for mCheckSentense 1 to 10. Zero or values above
    		    	// 10 draw the icon at tx,ty, and negative values take the normal draw below.
    		    	if(newStr.length()>0)
    		    	{
    		    		mPaint.setColor(mMethod.mPinyinColor);
    		    		// The text size is half the candidate font height.
    		    		int iFontHeight=mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height)/2;
						mPaint.setTextSize(iFontHeight);
						int iFontWidth=(int)mPaint.measureText(newStr.toString());
						
						// The baseline at y+(height+size)/2 centers the text vertically without
						// gap; a key 80 high with size 30 puts the baseline 55 below the key top.
						canvas.drawText(newStr.toString(), tmpKey.x+(tmpKey.width-iFontWidth)/2, tmpKey.y+(tmpKey.height+iFontHeight)/2, mPaint);
    		    	}
    			}
    			else
				canvas.drawBitmap(tmpBit,tmpKey.x+(tmpKey.width-tmpBit.getWidth())/2,tmpKey.y+tmpKey.gap + (tmpKey.height-tmpBit.getHeight())/2,mPaint);
    		}
    	}
    }
	
    @Override
    protected boolean onLongPress(Key key) {
        // A long press on the cancel key sends code -100 to the listener and returns true, so the
        // superclass long-press handling does not run.
        if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(-100, null);
            return true;
        } else {
            return super.onLongPress(key);
        }
    }

}
