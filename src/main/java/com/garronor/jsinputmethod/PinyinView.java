/*
 * Draws a panel for the input method held in mMethod and handles taps on it. The field mDrawFunc
 * picks what the panel shows. Mode 1 draws a toolbar row whose x positions scale with screen
 * density. Modes 2 to 7 draw a 5×4 grid of icon cells with captions, one settings page per mode.
 * Any other value draws the pinyin being composed, with a cursor. onTouchEvent turns a finger lift
 * back into the same grid cell or toolbar slot, then updates mMethod or single bytes of
 * profile.bin, and either redraws or moves to another page by changing mDrawFunc; the grid pages
 * read those bytes back while drawing, so a switch icon follows what its tap wrote.
 */
package com.garronor.jsinputmethod;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Every method reads and writes fields of mMethod and of its mGetWord, mCandidateView and
 * mInputView, so mMethod must be set before the view is measured, drawn or touched; no method here
 * checks it for null.
 */
class PinyinView extends View {

	/**
	 * Owning input method; this view reaches the word engine (mGetWord), the candidate view, the
	 * keyboard view and all shared settings through it.
	 */
	JSInputMethod mMethod = null;
	/**
	 * One Paint shared by all drawing; each branch sets color, style and text size before use, so
	 * a branch that skips a setter inherits whatever the previous draw left in it.
	 */
	Paint mPaint = new Paint();
	/**
	 * Size set from outside this class; onMeasure reports it and the pinyin strip clips to it,
	 * while the grid pages use getWidth() and getHeight() instead.
	 */
	int mWidth;
	int mHeight;

	public PinyinView(Context context) {
		super(context);
		setVisibility(VISIBLE);
		this.setHorizontalFadingEdgeEnabled(true);
		// Needed so onDraw runs at all for a plain View that has no background drawable.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}
	
	
	/**
	 * Draws drawable iID scaled to fit inside rect while keeping its aspect ratio, centered on
	 * both axes. The cross-multiplied test compares width/height ratios without division: a 100×50
	 * bitmap in a 60×60 rect gives 100*60=6000 > 60*50=3000, so it is relatively wider, is scaled
	 * by width to 0.6 and drawn as 60×30 with 15 pixels free above and below.
	 */
	void DrawRectBitmap(Canvas canvas,int iID,Rect rect)
	{
		// The resource is looked up and a new scaled Bitmap is created on every call; nothing is
		// cached between draws.
		BitmapDrawable back = (BitmapDrawable) getResources().getDrawable(iID);
		Bitmap tmpBit=back.getBitmap();
		int iUp=0;
		// iUp 1 means width limits the scale; 0 means height limits it, and an exact ratio tie
		// also lands on the height branch, which then fills the rect exactly.
		if(tmpBit.getWidth()*rect.height()>rect.width()*tmpBit.getHeight()){
			iUp=1;
		}
		
		if(iUp==0){
			Matrix matrix=new Matrix();     
			// Height-bound scale: a 40×80 bitmap in a 60×60 rect gives 60/80=0.75 and is drawn
			// 30×60 with 15 pixel margins left and right.
			float scale=(float) rect.height()/tmpBit.getHeight();
			matrix.postScale(scale, scale);     
			
			Bitmap bitmap=Bitmap.createBitmap(tmpBit, 0, 0, tmpBit.getWidth(), tmpBit.getHeight(),matrix, true);     
			
			// Center of the rect minus half the scaled size centers it; the integer halves can
			// shift it by one pixel.
			canvas.drawBitmap(bitmap,(rect.left+rect.right)/2-bitmap.getWidth()/2,(rect.top+rect.bottom)/2-bitmap.getHeight()/2, mPaint);
			
		}else{
			Matrix matrix=new Matrix();     
			float scale=(float) rect.width()/tmpBit.getWidth();
			matrix.postScale(scale, scale);     
			
			Bitmap bitmap=Bitmap.createBitmap(tmpBit, 0, 0, tmpBit.getWidth(), tmpBit.getHeight(),matrix, true);     
			
			canvas.drawBitmap(bitmap,(rect.left+rect.right)/2-bitmap.getWidth()/2,(rect.top+rect.bottom)/2-bitmap.getHeight()/2, mPaint);
		
		}
	}
	
	
	/**
	 * Draws the settings page chosen by mMethod.mDrawFunc (2 to 7). Every branch repeats the same
	 * frame: a transparent clear, switch_back stretched over the view, then a loop over 20 cells,
	 * 5 across and 4 down, drawing an icon and an optional caption per cell. Cells a branch does
	 * not handle stay empty, and onTouchEvent uses the same cell numbers, so moving an icon here
	 * means moving its action there too.
	 */
	void DrawFunc_switch(Canvas canvas)
	{
		if(mMethod.mDrawFunc==2){
			mMethod.MyLog("drawfunc_switch");
			
			int iWidth=getWidth();
			int iHeight=getHeight();
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Style.FILL);
			Rect rect = new Rect(0, 0, iWidth, iHeight);
			// Fully transparent fill, so this rect leaves the canvas as it was; the visible
			// background comes from switch_back below.
			mPaint.setColor(0x00000000);
			canvas.drawRect(rect, mPaint);
			mPaint.setColor(0xFF000000);
			mPaint.setStyle(Style.STROKE);
			
			Bitmap bitmap= ((BitmapDrawable) getResources().getDrawable(R.drawable.switch_back)).getBitmap();
			// Stretched to exactly the view size without keeping aspect ratio, and rebuilt on
			// every draw.
			Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight() ,false);
			canvas.drawBitmap(bitmap2, 0, 0, mPaint);
			
			// Cell i sits at column i%5 and row i/5, so cells 0–4 are the top row and 15–19 the
			// bottom row.
			for(int i=0;i<20;i++){
				int iX=i%5;
				int iY=i/5;
				// Layout uses a 470×401 reference space scaled to the real view: cells are 60×60
				// units on a 90-unit column pitch and 95-unit row pitch, starting at (33,35). For
				// a 470×401 pixel view cell 6 (column 1, row 1) spans left 33+90=123, top
				// 35+95=130, right 183, bottom 190.
				Rect rect1=new Rect((iWidth*33/470+iX*90*iWidth/470),(iHeight*35/401+iY*95*iHeight/401),(iWidth*33/470+iWidth*60/470+iX*90*iWidth/470),(iHeight*35/401+iHeight*60/401+iY*95*iHeight/401));
				String sWord="";
				if(i==0){
					DrawRectBitmap(canvas,R.drawable.switch_setting,rect1);
					sWord="进入设置";
				}else if(i==1){
					// The icon and caption name the keyboard a tap will switch to: a full keyboard
					// (qwerty or either abc) shows the 九宫格 option and any other keyboard shows
					// 全键盘; cell 1 in onTouchEvent makes the matching ChangeKeyboard call.
					if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard||mMethod.mCurKeyboard==mMethod.mAbcSKeyboard||mMethod.mCurKeyboard==mMethod.mAbcBKeyboard){
						DrawRectBitmap(canvas,R.drawable.switch_num,rect1);
						sWord="九宫格";
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_en,rect1);
						sWord="全键盘";
					}
				}else if(i==2){
					DrawRectBitmap(canvas,R.drawable.switch_height,rect1);
					sWord="高度设置";
				}else if(i==3){
					DrawRectBitmap(canvas,R.drawable.switch_fsskin,rect1);
					sWord="全屏皮肤";
				}else if(i==4){
					DrawRectBitmap(canvas,R.drawable.switch_kbskin,rect1);
					sWord="键盘皮肤";
				}else if(i==5){
					DrawRectBitmap(canvas,R.drawable.switch_close,rect1);
				}else if(i==6){
					// Icons of these cells are shrunk to the top two thirds of the cell so they
					// leave room above the caption; a 60 pixel cell becomes 40 pixels high.
					rect1.bottom=rect1.top+(rect1.bottom-rect1.top)*2/3;
					DrawRectBitmap(canvas,R.drawable.switch_light,rect1);
					sWord="键盘亮度";
				}else if(i==7){
					rect1.bottom=rect1.top+(rect1.bottom-rect1.top)*2/3;
					// The sound icon follows mPlaySound, which cell 17 of the sound page (mode 6)
					// toggles.
					if(mMethod.mPlaySound==0){
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);	
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}
					sWord="按键声";
				}else if(i==8){
					rect1.bottom=rect1.top+(rect1.bottom-rect1.top)*2/3;
					int iSkin=0;
					try {
						// Opened in "rw" mode, so a missing profile.bin is created rather than
						// failing; on a file too short to reach the offset, read returns -1 and
						// buf stays zero, which selects the off icon.
						RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
						byte []buf=new byte[4];
						// Offset 343 is byte 11 of the 12-byte block at 332 that cell 8 of the
						// touch handler flips, so this icon tracks that flag.
						randomFile.seek(343);
						randomFile.read(buf, 0, 1);
						iSkin=buf[0];
						randomFile.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Only the value 1 shows the on icon; the caption is the same in both states.
					if(iSkin==1){
						DrawRectBitmap(canvas,R.drawable.switch_transskinon,rect1);
						sWord="透明开关";
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_transskinoff,rect1);
						sWord="透明开关";
					}
				}else if(i==9){
					// Cells 9 to 19 of the main page are text editing actions, which the touch
					// handler runs without closing the panel.
					DrawRectBitmap(canvas,R.drawable.switch_del,rect1);
					sWord="删除";					
				}else if(i==10){
					DrawRectBitmap(canvas,R.drawable.switch_choose,rect1);
					sWord="选择";										
				}else if(i==11){
					DrawRectBitmap(canvas,R.drawable.switch_selectall,rect1);
					sWord="全选";
				}else if(i==12){
					DrawRectBitmap(canvas,R.drawable.switch_copy,rect1);
					sWord="复制";
				}else if(i==13){
					DrawRectBitmap(canvas,R.drawable.switch_cut,rect1);	
					sWord="剪切";		
				}else if(i==14){
					DrawRectBitmap(canvas,R.drawable.switch_paste,rect1);	
					sWord="粘贴";										
				}else if(i==15){
					rect1.bottom=rect1.top+(rect1.bottom-rect1.top)*2/3;
					DrawRectBitmap(canvas,R.drawable.switch_more,rect1);	
					sWord="更多";					
				}else if(i==16){
					// Cells 16 to 19 are arrow icons with no caption.
					DrawRectBitmap(canvas,R.drawable.switch_left,rect1);	
				}else if(i==17){
					DrawRectBitmap(canvas,R.drawable.switch_right,rect1);	
				}else if(i==18){
					DrawRectBitmap(canvas,R.drawable.switch_up,rect1);	
				}else if(i==19){
					DrawRectBitmap(canvas,R.drawable.switch_down,rect1);	
				}
				// Captions are centered under the cell; cells that set no sWord, such as close,
				// return and the arrows, get none.
				if(sWord.length()>0){
					mPaint.setColor(0xff000000);
					// Caption size follows the keyboard's standard height rather than this view:
					// with mKeyboardStandardHeight 500, iTmpHeight is 300, the text size
					// 300*20/299=20 and the baseline 300*25/299=25 pixels below the cell's bottom.
					int iTmpHeight=mMethod.mKeyboardStandardHeight*6/10;
					mPaint.setTextSize(iTmpHeight*20/299);
					int iWordWidth=(int)mPaint.measureText(sWord);
					canvas.drawText(sWord, (rect1.left+rect1.right)/2-iWordWidth/2,rect1.bottom+iTmpHeight*25/299, mPaint);								
				}
			}			
		}else if(mMethod.mDrawFunc==3){
			mMethod.MyLog("drawfunc_switch");
			
			int iWidth=getWidth();
			int iHeight=getHeight();
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Style.FILL);
			Rect rect = new Rect(0, 0, iWidth, iHeight);
			mPaint.setColor(0x00000000);
			canvas.drawRect(rect, mPaint);
			mPaint.setColor(0xFF000000);
			mPaint.setStyle(Style.STROKE);
			
			Bitmap bitmap= ((BitmapDrawable) getResources().getDrawable(R.drawable.switch_back)).getBitmap();
			Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight() ,false);
			canvas.drawBitmap(bitmap2, 0, 0, mPaint);
			
			for(int i=0;i<20;i++){
				int iX=i%5;
				int iY=i/5;
				Rect rect1=new Rect((iWidth*33/470+iX*90*iWidth/470),(iHeight*35/401+iY*95*iHeight/401),(iWidth*33/470+iWidth*60/470+iX*90*iWidth/470),(iHeight*35/401+iHeight*60/401+iY*95*iHeight/401));
				String sWord="";
				if(i==0){
					DrawRectBitmap(canvas,R.drawable.switch_height,rect1);
					sWord="高度设置";
				}else if(i==1){
					// Label for the narrow-keyboard toggle, which the touch handler allows only on
					// the nine-key keyboard.
					DrawRectBitmap(canvas,R.drawable.switch_width,rect1);
					sWord="窄键盘开关";					
				}else if(i==2){
					int iNight=0;
					try {
						RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
						byte []buf=new byte[4];
						// Offset 325 is the byte cell 2 of the mode 3 touch handler flips; a
						// stored 1 shows the day icon because night mode is already on.
						randomFile.seek(325);
						randomFile.read(buf, 0, 1);
						if(buf[0]==1){
							iNight= 1;
						}
						randomFile.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if(iNight==0){
						DrawRectBitmap(canvas,R.drawable.switch_night,rect1);
						sWord="夜间模式";
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_day,rect1);
						sWord="日间模式";
					}
				}else if(i==3){
					DrawRectBitmap(canvas,R.drawable.switch_return,rect1);	
				}
				if(sWord.length()>0){
					mPaint.setColor(0xff000000);
					int iTmpHeight=mMethod.mKeyboardStandardHeight*6/10;
					mPaint.setTextSize(iTmpHeight*20/299);
					int iWordWidth=(int)mPaint.measureText(sWord);
					canvas.drawText(sWord, (rect1.left+rect1.right)/2-iWordWidth/2,rect1.bottom+iTmpHeight*25/299, mPaint);								
				}
			}			
		}else if(mMethod.mDrawFunc==4){
			mMethod.MyLog("drawfunc_switch");
			
			int iWidth=getWidth();
			int iHeight=getHeight();
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Style.FILL);
			Rect rect = new Rect(0, 0, iWidth, iHeight);
			mPaint.setColor(0x00000000);
			canvas.drawRect(rect, mPaint);
			mPaint.setColor(0xFF000000);
			mPaint.setStyle(Style.STROKE);
			
			Bitmap bitmap= ((BitmapDrawable) getResources().getDrawable(R.drawable.switch_back)).getBitmap();
			Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight() ,false);
			canvas.drawBitmap(bitmap2, 0, 0, mPaint);
			
			// Cells 0–9 fill the top two rows; cells 10–19 stay empty.
			for(int i=0;i<20;i++){
				int iX=i%5;
				int iY=i/5;
				Rect rect1=new Rect((iWidth*33/470+iX*90*iWidth/470),(iHeight*35/401+iY*95*iHeight/401),(iWidth*33/470+iWidth*60/470+iX*90*iWidth/470),(iHeight*35/401+iHeight*60/401+iY*95*iHeight/401));
				String sWord="";
				if(i==0){
					DrawRectBitmap(canvas,R.drawable.switch_fsskin,rect1);	
					sWord="全屏皮肤";					
				}else if(i==1){
					DrawRectBitmap(canvas,R.drawable.switch_kbskin,rect1);
					sWord="键盘皮肤";											
				}else if(i==2){
					rect1.bottom=rect1.top+(rect1.bottom-rect1.top)*2/3;
					DrawRectBitmap(canvas,R.drawable.switch_light,rect1);
					sWord="键盘亮度";										
				}else if(i==3){
					rect1.bottom=rect1.top+(rect1.bottom-rect1.top)*2/3;
					DrawRectBitmap(canvas,R.drawable.switch_softlight,rect1);
					sWord="软件亮度";										
				}else if(i==4){
					rect1.bottom=rect1.top+(rect1.bottom-rect1.top)*2/3;
					int iSkin=0;
					try {
						RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
						byte []buf=new byte[4];
						randomFile.seek(343);
						randomFile.read(buf, 0, 1);
						iSkin=buf[0];
						randomFile.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if(iSkin==1){
						DrawRectBitmap(canvas,R.drawable.switch_transskinon,rect1);
						sWord="透明开关";
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_transskinoff,rect1);
						sWord="透明开关";
					}
				}else if(i==5){
					DrawRectBitmap(canvas,R.drawable.switch_shake,rect1);
					sWord="更换皮肤";
				}else if(i==6){
					DrawRectBitmap(canvas,R.drawable.skinicon,rect1);
					sWord="劲手壁纸";
				}else if(i==7){
					rect1.bottom=rect1.top+(rect1.bottom-rect1.top)*2/3;
					if(mMethod.mPlaySound==0){
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);	
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}
					sWord="按键声";					
				}else if(i==8){
					DrawRectBitmap(canvas,R.drawable.switch_virate_off,rect1);
					sWord="振动反馈";					
				}				
				else if(i==9){
					DrawRectBitmap(canvas,R.drawable.switch_return,rect1);	
				}

				if(sWord.length()>0){
					mPaint.setColor(0xff000000);
					int iTmpHeight=mMethod.mKeyboardStandardHeight*6/10;
					mPaint.setTextSize(iTmpHeight*20/299);
					int iWordWidth=(int)mPaint.measureText(sWord);
					canvas.drawText(sWord, (rect1.left+rect1.right)/2-iWordWidth/2,rect1.bottom+iTmpHeight*25/299, mPaint);								
				}
			}			
		}else if(mMethod.mDrawFunc==5){
			mMethod.MyLog("drawfunc_switch");
			
			int iWidth=getWidth();
			int iHeight=getHeight();
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Style.FILL);
			Rect rect = new Rect(0, 0, iWidth, iHeight);
			mPaint.setColor(0x00000000);
			canvas.drawRect(rect, mPaint);
			mPaint.setColor(0xFF000000);
			mPaint.setStyle(Style.STROKE);
			
			Bitmap bitmap= ((BitmapDrawable) getResources().getDrawable(R.drawable.switch_back)).getBitmap();
			Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight() ,false);
			canvas.drawBitmap(bitmap2, 0, 0, mPaint);
			
			// Only the top row of cells is drawn; the help text uses the space from the third row
			// down.
			for(int i=0;i<20;i++){
				int iX=i%5;
				int iY=i/5;
				Rect rect1=new Rect((iWidth*33/470+iX*90*iWidth/470),(iHeight*35/401+iY*95*iHeight/401),(iWidth*33/470+iWidth*60/470+iX*90*iWidth/470),(iHeight*35/401+iHeight*60/401+iY*95*iHeight/401));
				String sWord="";
				if(i==0){
					try {
						RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
						// Byte 390 counts as on for any non-zero value, while bytes 391 and 392
						// below count as on only when equal to 2, matching the values the mode 5
						// touch handler writes.
						randomFile.seek(390);
						byte []buf=new byte[8];
						randomFile.read(buf, 0, 1);
						if(buf[0]==0)
						{
							DrawRectBitmap(canvas,R.drawable.switch_off,rect1);							
						}else
						{
							DrawRectBitmap(canvas,R.drawable.switch_on,rect1);
						}
						randomFile.close();						
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					sWord="壁纸换肤";
				}else if(i==1){
					{
						DrawRectBitmap(canvas,R.drawable.switch_kbskin,rect1);
					}
					sWord="增加壁纸";															
				}else if(i==2){
					{
						try {
							RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
							randomFile.seek(391);
							byte []buf=new byte[8];
							randomFile.read(buf, 0, 1);
							if(buf[0]==2){
								DrawRectBitmap(canvas,R.drawable.switch_on,rect1);
							}else{
								DrawRectBitmap(canvas,R.drawable.switch_off,rect1);
							}
							randomFile.close();						
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}										
					}
					sWord="全屏换肤";										
				}else if(i==3){
					{
						try {
							RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
							randomFile.seek(392);
							byte []buf=new byte[8];
							randomFile.read(buf, 0, 1);
							if(buf[0]==2){
								DrawRectBitmap(canvas,R.drawable.switch_on,rect1);
							}else{
								DrawRectBitmap(canvas,R.drawable.switch_off,rect1);
							}
							randomFile.close();						
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}										
					}					
					sWord="键盘换肤";					
				}else if(i==4){
					DrawRectBitmap(canvas,R.drawable.switch_return,rect1);
				}

				if(sWord.length()>0){
					mPaint.setColor(0xff000000);
					int iTmpHeight=mMethod.mKeyboardStandardHeight*6/10;
					mPaint.setTextSize(iTmpHeight*20/299);
					int iWordWidth=(int)mPaint.measureText(sWord);
					canvas.drawText(sWord, (rect1.left+rect1.right)/2-iWordWidth/2,rect1.bottom+iTmpHeight*25/299, mPaint);																	
				}
			}			
			// The help text is drawn one character at a time so it can wrap after any character,
			// which suits text without spaces.
			mPaint.setColor(0xff000000);
			String content="摇一摇更换皮肤功能让您很方便的换壁纸和皮肤，您只需要打开对应开关，然后在主屏或者输入法界面摇动手机即可快速换肤";
			
			
	        // nRight is the pen x, starting 30 pixels from the left; nTop is the line number,
	        // starting at 1 so the first line sits one line height below the text origin.
	        int nRight = 30;  
	        int nTop = 1;  
	        // Line height is 26/401 of the view height, 26 pixels for a 401 pixel view.
	        int strHeight = getHeight()*26/400;  		
			for (int i = 0; i < content.length(); i++) {  
	            char c = content.charAt(i);  
	            StringBuffer newStr = new StringBuffer();  
	            newStr.append(c);  
	            int iTmpWidth=(int)mPaint.measureText(newStr.toString());  
	            // A newline character moves to the next line without drawing anything.
	            if(c == (char)0x0A){
	            	nRight = 30;  
	            	nTop++;
	            }else if(iTmpWidth+nRight < getWidth()-30){  
	                // Baseline is 35+190=225 reference units down, the top of the third grid row,
	                // plus nTop line heights.
	                canvas.drawText(newStr.toString(), nRight, iHeight*35/401+iHeight*190/401+nTop*strHeight, mPaint);  
	                nRight+=iTmpWidth;  
	            }  
	            else {  
	            	if(nTop>=9){
	            		break;
	            	}
	            	nRight = 30;  
	                nTop++;  
	                canvas.drawText(newStr.toString(), nRight, iHeight*35/401+iHeight*190/401+nTop*strHeight, mPaint);  
	                nRight+=iTmpWidth;  
	            }  
	        }  		
		}else if(mMethod.mDrawFunc==6){
			mMethod.MyLog("drawfunc_switch");
			
			int iWidth=getWidth();
			int iHeight=getHeight();
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Style.FILL);
			Rect rect = new Rect(0, 0, iWidth, iHeight);
			mPaint.setColor(0x00000000);
			canvas.drawRect(rect, mPaint);
			mPaint.setColor(0xFF000000);
			mPaint.setStyle(Style.STROKE);
			
			Bitmap bitmap= ((BitmapDrawable) getResources().getDrawable(R.drawable.switch_back)).getBitmap();
			Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight() ,false);
			canvas.drawBitmap(bitmap2, 0, 0, mPaint);
			
			// Cells 0–18 are used; cell 19 stays empty.
			for(int i=0;i<20;i++){
				int iX=i%5;
				int iY=i/5;
				Rect rect1=new Rect((iWidth*33/470+iX*90*iWidth/470),(iHeight*35/401+iY*95*iHeight/401),(iWidth*33/470+iWidth*60/470+iX*90*iWidth/470),(iHeight*35/401+iHeight*60/401+iY*95*iHeight/401));
				String sWord="";
				// Cell 0 is type 15 and cell 1 type 0; cells 2–6 are types 1–5 and cells 7–14
				// types 7–14, so no cell selects type 6. The touch handler writes the same pairs.
				if(i==0){
					// Shrunk to four fifths, 60 pixels to 48, to leave room for the caption.
					rect1.bottom=rect1.top+(rect1.bottom-rect1.top)*4/5;
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==15){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="九键音效";
				}else if(i==1){
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==0){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="默认音效";
				}else if(i==2){
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==1){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="音效1";
				}else if(i==3){
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==2){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="音效2";
				}else if(i==4){
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==3){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="音效3";
				}else if(i==5){
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==4){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="音效4";
				}else if(i==6){
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==5){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="音效5";
				}else if(i==7){
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==7){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="音效6";
				}else if(i==8){
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==8){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="音效7";					
				}else if(i==9){
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==9){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="音效8";					
				}else if(i==10){
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==10){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="音效9";										
				}else if(i==11){
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==11){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="音效10";					
				}else if(i==12){
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==12){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="音效11";					
				}else if(i==13){
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==13){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="音效12";										
				}else if(i==14){
					if(mMethod.mPlaySound==1&&mMethod.mPlaySoundType==14){
						DrawRectBitmap(canvas,R.drawable.switch_sound_on,rect1);
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_sound_off,rect1);
					}
					sWord="音效13";																
				}else if(i==15){
					// The volume and on/off icons are shrunk the same way as cell 0.
					rect1.bottom=rect1.top+(rect1.bottom-rect1.top)*4/5;
					DrawRectBitmap(canvas,R.drawable.switch_sound_down,rect1);	
					sWord="缩小音量";					
				}else if(i==16){
					rect1.bottom=rect1.top+(rect1.bottom-rect1.top)*4/5;
					DrawRectBitmap(canvas,R.drawable.switch_sound_up,rect1);	
					sWord="放大音量";										
				}else if(i==17){
					rect1.bottom=rect1.top+(rect1.bottom-rect1.top)*4/5;
					// Icon and caption show the action a tap will take: sound_on with 开启音效 while
					// sound is off, sound_off with 关闭音效 while it is on.
					if(mMethod.mPlaySound==0){
						DrawRectBitmap(canvas,R.drawable.sound_on,rect1);	
						sWord="开启音效";					
					}else{
						DrawRectBitmap(canvas,R.drawable.sound_off,rect1);
						sWord="关闭音效";										
					}
				}else if(i==18){
					DrawRectBitmap(canvas,R.drawable.switch_return,rect1);	
				}
				if(sWord.length()>0){
					mPaint.setColor(0xff000000);
					int iTmpHeight=mMethod.mKeyboardStandardHeight*6/10;
					mPaint.setTextSize(iTmpHeight*20/299);
					int iWordWidth=(int)mPaint.measureText(sWord);
					canvas.drawText(sWord, (rect1.left+rect1.right)/2-iWordWidth/2,rect1.bottom+iTmpHeight*25/299, mPaint);								
				}
			}			
		}else if(mMethod.mDrawFunc==7){
			mMethod.MyLog("drawfunc_switch");
			
			int iWidth=getWidth();
			int iHeight=getHeight();
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Style.FILL);
			Rect rect = new Rect(0, 0, iWidth, iHeight);
			mPaint.setColor(0x00000000);
			canvas.drawRect(rect, mPaint);
			mPaint.setColor(0xFF000000);
			mPaint.setStyle(Style.STROKE);
			
			Bitmap bitmap= ((BitmapDrawable) getResources().getDrawable(R.drawable.switch_back)).getBitmap();
			Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight() ,false);
			canvas.drawBitmap(bitmap2, 0, 0, mPaint);
			
			for(int i=0;i<20;i++){
				int iX=i%5;
				int iY=i/5;
				Rect rect1=new Rect((iWidth*33/470+iX*90*iWidth/470),(iHeight*35/401+iY*95*iHeight/401),(iWidth*33/470+iWidth*60/470+iX*90*iWidth/470),(iHeight*35/401+iHeight*60/401+iY*95*iHeight/401));
				String sWord="";
				if(i==0){
					// mVibrate 0 gives the 振动：关 caption; any other value gives 振动：开.
					if(mMethod.mVibrate==0){
						DrawRectBitmap(canvas,R.drawable.switch_vibrate_off,rect1);							
						sWord="振动：关";
					}else{
						DrawRectBitmap(canvas,R.drawable.switch_virate_off,rect1);
						sWord="振动：开";
					}
				}else if(i==1){
					rect1.bottom=rect1.top+(rect1.bottom-rect1.top)*4/5;
					DrawRectBitmap(canvas,R.drawable.switch_sound_down,rect1);	
					sWord="减弱振动";					
				}else if(i==2){
					rect1.bottom=rect1.top+(rect1.bottom-rect1.top)*4/5;
					DrawRectBitmap(canvas,R.drawable.switch_sound_up,rect1);	
					sWord="加强振动";										
				}else if(i==3){
					DrawRectBitmap(canvas,R.drawable.switch_return,rect1);	
				}
				if(sWord.length()>0){
					mPaint.setColor(0xff000000);
					int iTmpHeight=mMethod.mKeyboardStandardHeight*6/10;
					mPaint.setTextSize(iTmpHeight*20/299);
					int iWordWidth=(int)mPaint.measureText(sWord);
					canvas.drawText(sWord, (rect1.left+rect1.right)/2-iWordWidth/2,rect1.bottom+iTmpHeight*25/299, mPaint);								
				}
			}			
		}			
	}
	
	/**
	 * Picks the layout from mMethod.mDrawFunc: 1 draws the toolbar for the pinyin in progress, 2–7
	 * hand over to DrawFunc_switch, and any other value draws the composing pinyin strip with a
	 * cursor and logs how long the drawing took.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas == null) {
			return;
		}
		// The toolbar is drawn only while m_iPinyinPhase is 1; in other phases this branch draws
		// nothing.
		if (mMethod.mDrawFunc == 1) {
			if(mMethod.mGetWord.m_iPinyinPhase!=1){
				return;
			}
			
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Style.FILL);
			Rect rect = new Rect(0, 0, mWidth , mHeight);
			mPaint.setColor(0xAA000000);
			canvas.drawRect(rect, mPaint);
			mPaint.setColor(0xFF000000);
	        // The new DisplayMetrics is replaced at once by the application's metrics. Positions
	        // below multiply densityDpi by units over 160, so one unit is one density-independent
	        // pixel: at 320 dpi the slot at 65 units lands at x=130.
	        DisplayMetrics dm = new DisplayMetrics();
	        dm = mMethod.getApplicationContext().getResources().getDisplayMetrics();	

	        // Icons sit on a 60 dp pitch at x = 5, 65, 125, 185, 245, 305 and 365 dp; onTouchEvent
	        // splits taps at 50, 110, 170, 230, 290 and 350 dp to hit the same slots.
	        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.hdquanshan)).getBitmap(), dm.densityDpi*5/160, 0, mPaint);        
	        // The second slot shows the hdqq icon when mAppType is 1 and hdshezhi otherwise; the
	        // tap on that slot sends only for certain app types and flags.
	        if(mMethod.mAppType==1){
	        	canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.hdqq)).getBitmap(), dm.densityDpi*65/160, 0, mPaint);        	
	        }else{
	        	canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.hdshezhi)).getBitmap(), dm.densityDpi*65/160, 0, mPaint);        	
	        }
	        
			StringBuffer newStr=new StringBuffer();
	        // For mCheckSentense 1 to 8 the third slot shows a character pair as white text
	        // instead of an icon; 0 or below, or above 8, shows the hdjiaozheng icon.
	        if(mMethod.mCheckSentense>0){	        	
		        if(mMethod.mCheckSentense==1){
		        	newStr.append("他/她");
		        }
		        else if(mMethod.mCheckSentense==2){
		        	newStr.append("买/卖");
		        }
		        else if(mMethod.mCheckSentense==3){
		        	newStr.append("那/哪");
		        }
		        else if(mMethod.mCheckSentense==4){
		        	newStr.append("有/又");
		        }
		        else if(mMethod.mCheckSentense==5){
		        	newStr.append("想/像");
		        }
		        else if(mMethod.mCheckSentense==6){
		        	newStr.append("在/再");
		        }
		        else if(mMethod.mCheckSentense==7){
		        	newStr.append("是/时");
		        }
		        else if(mMethod.mCheckSentense==8){
		        	newStr.append("和/个");
		        }else {
			        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.hdjiaozheng)).getBitmap(), dm.densityDpi*125/160, 0, mPaint);        		        	
		        }
	        	

	        	if(mMethod.mCheckSentense<=8){
					mPaint.setColor(0xFFFFFFFF);
			        int iFontHeight=mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height)*1/2;
					mPaint.setTextSize(iFontHeight);
					int iFontWidth=(int) mPaint.measureText(newStr.toString());
					// Text is centered in the 60 dp slot starting at 115 dp, with the baseline at
					// half of 40 dp plus the font height.
					canvas.drawText(newStr.toString(), dm.densityDpi*115/160+(dm.densityDpi*60/160-iFontWidth)/2 , (dm.densityDpi*40/160+iFontHeight)/2, mPaint);	
	        	}
	        }else{
		        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.hdjiaozheng)).getBitmap(), dm.densityDpi*125/160, 0, mPaint);        		        	
	        }

	        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.hdbianji)).getBitmap(), dm.densityDpi*185/160, 0, mPaint);        
	        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.hdsplit)).getBitmap(), dm.densityDpi*245/160, 0, mPaint);        
	        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.hddanzi)).getBitmap(), dm.densityDpi*305/160, 0, mPaint);        
	        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.hdshouzi)).getBitmap(), dm.densityDpi*365/160, 0, mPaint);        
		}else if(mMethod.mDrawFunc==2||mMethod.mDrawFunc==3||mMethod.mDrawFunc==4||mMethod.mDrawFunc==5||mMethod.mDrawFunc==6||mMethod.mDrawFunc==7){
			DrawFunc_switch(canvas);
			
		}else{
			// Start time as the millisecond field of the current second, paired with mMini3 for
			// the log line.
			int mMini1;
			int mMini3;					
			mMini1=java.util.Calendar.getInstance().get(java.util.Calendar.MILLISECOND);
		
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Style.FILL);

			mPaint.setColor(0xFF000000);
				
			StringBuffer sPin=new StringBuffer();
			// Phase 4 shows the raw input, one entry per input position: letters from m_cPinyin26
			// on a qwerty keyboard, or the key codes in iInput on the nine-key pad.
			if(mMethod.mGetWord.m_iPinyinPhase==4){		
				if(mMethod.mGetWord.m_iIsQwerty==1){
					for(int i = 0;i<mMethod.mGetWord.inputList.iInputList[0].iLen;i++){
						sPin.append(mMethod.mGetWord.m_cPinyin26[i]);
					}
				}else{
					for(int i = 0; i <mMethod.mGetWord.inputList.iInputList[0].iLen;i++){
						sPin.append(mMethod.mGetWord.inputList.iInputList[0].iInput[i]);									}
				}
			}
			else{
				// Other phases on qwerty take the letters from m_cPinyin26_temp; an apostrophe is
				// appended when mSplitPos equals the input length, which the split tap in
				// onTouchEvent sets.
				if(mMethod.mGetWord.m_iIsQwerty==1){
					int nInputLen =mMethod.mGetWord.inputList.iInputList[0].iLen;
					int m_iCalPos=mMethod.mGetWord.m_iCalPos;
					
					for(int i=0;i<nInputLen;i++){
						sPin.append(mMethod.mGetWord.m_cPinyin26_temp[i]);
					}
					for(int i=nInputLen;i<mMethod.mGetWord.inputList.iInputList[0].iLen;i++){
						sPin.append(mMethod.mGetWord.m_cPinyin26[i]);
					}

					if(mMethod.mSplitPos==mMethod.mGetWord.inputList.iInputList[0].iLen){
						sPin.append('\'');
					}
				}else{					
					// A copy of the candidate list is taken for this draw; when there is no list
					// the method returns before drawing anything, so the strip keeps its old
					// pixels.
					ArrayList<String> mSuggestions = null;
					if(mMethod.mCandidateView.mSuggestions!=null){
						mSuggestions = new ArrayList<String>(mMethod.mCandidateView.mSuggestions);  					
					}
					if(mSuggestions==null){
						return;
					}
					int nSuggestionCount=mSuggestions.size();
					boolean bSuggestionShown = false;
					if (nSuggestionCount> 0) {
						String suggestion=mSuggestions.get(0);
						if(suggestion!=null&&suggestion.length()>0){						
							char c1=suggestion.charAt(0);
							// When the first candidate starts with an ASCII letter or digit it is
							// taken as the spelling to show; otherwise the letters are rebuilt
							// from the input.
							if((c1>='a'&&c1<='z')||(c1>='A'&&c1<='Z')||(c1>='0'&&c1<='9')){
								sPin.append(suggestion);
								bSuggestionShown = true;
							}
						}
					}
					if(bSuggestionShown==false) {
						int nInputLen=mMethod.mGetWord.inputList.iInputList[0].iLen;
						int m_iCalPos=mMethod.mGetWord.m_iCalPos;						
						for(int i=0;i<nInputLen;i++){
							sPin.append(mMethod.mGetWord.m_cPinyin26_temp[i]);
						}
						for(int i=nInputLen;i<mMethod.mGetWord.inputList.iInputList[0].iLen;i++){
							// Key codes 2 to 9 become the first letter printed on that phone key
							// (2→a, 3→d, … 9→w); other codes add nothing.
							if (mMethod.mGetWord.inputList.iInputList[0].iInput[i] == 2) {
								sPin.append('a');
							} else if (mMethod.mGetWord.inputList.iInputList[0].iInput[i] == 3) {
								sPin.append('d');
							} else if (mMethod.mGetWord.inputList.iInputList[0].iInput[i] == 4) {
								sPin.append('g');
							} else if (mMethod.mGetWord.inputList.iInputList[0].iInput[i] == 5) {
								sPin.append('j');
							} else if (mMethod.mGetWord.inputList.iInputList[0].iInput[i] == 6) {
								sPin.append('m');
							} else if (mMethod.mGetWord.inputList.iInputList[0].iInput[i] == 7) {
								sPin.append('p');
							} else if (mMethod.mGetWord.inputList.iInputList[0].iInput[i] == 8) {
								sPin.append('t');
							} else if (mMethod.mGetWord.inputList.iInputList[0].iInput[i] == 9) {
								sPin.append('w');
							}
						}
					}
				}
			}
			// Pinyin text is two thirds of the candidate font height.
			mPaint.setTextSize(mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height)*2/3);
			int tmpWidth = (int)mPaint.measureText(sPin.toString());
			int iBeginPos=0;
			StringBuffer sPin1;
			
			// Phase 4 has no cursor, so only the first iLen characters are kept and no scrolling
			// is done; tmpWidth stays the width of the whole of sPin.
			if(mMethod.mGetWord.m_iPinyinPhase==4){
				sPin1=new StringBuffer();
				for(int iTmp=0;iTmp<mMethod.mGetWord.inputList.iInputList[0].iLen;iTmp++){
					if(iTmp<sPin.length()){
						sPin1.append(sPin.charAt(iTmp));
					}
				}
			}else{			
				// sPin1 holds the text before the cursor m_iPinyinPos and sPin2 the text after it;
				// their widths decide where the visible window starts.
				sPin1=new StringBuffer();
				StringBuffer sPin2=new StringBuffer();
				for(int iTmp=0;iTmp<mMethod.mGetWord.m_iPinyinPos;iTmp++){
					if(iTmp < sPin.length()){
						sPin1.append(sPin.charAt(iTmp));
					}
				}					
				for(int iTmp=mMethod.mGetWord.m_iPinyinPos;iTmp<mMethod.mGetWord.inputList.iInputList[0].iLen;iTmp++){
					sPin2.append(sPin.charAt(iTmp));
				}
				
				int nTmp1=(int)mPaint.measureText(sPin1.toString());
				int nTmp2=(int)mPaint.measureText(sPin2.toString());
				
				// Scrolling starts only when the text before the cursor is wider than half the
				// view; otherwise the window starts at index 0.
				if(nTmp1>mWidth/2){
					// If the tail fits in half the view, characters before the cursor are added to
					// it from right to left until the total exceeds mWidth, and the window starts
					// just after the one that overflowed. With m_iPinyinPos 10 and overflow at
					// iTmp 6, characters 9 down to 3 were tried, 3 overflowed and the window
					// starts at 4; with no overflow it starts at 0.
					if(nTmp2<=mWidth/2){
						int iTmp=0;
						for(iTmp=0;iTmp<mMethod.mGetWord.m_iPinyinPos;iTmp++){
							sPin2.append(sPin.charAt(mMethod.mGetWord.m_iPinyinPos-1-iTmp));
							int nTmp3=(int)mPaint.measureText(sPin2.toString());
							if(nTmp3>mWidth){
								break;
							}
						}
						iBeginPos=mMethod.mGetWord.m_iPinyinPos-1-iTmp+1;
					}else{
						// Otherwise characters are dropped from the front of the text before the
						// cursor until it is narrower than half the view; iBeginPos is the loop
						// index at that moment, one less than the count dropped, so after dropping
						// 3 characters the window starts at index 2.
						int iTmp;
						for(iTmp=0;iTmp<mMethod.mGetWord.m_iPinyinPos;iTmp++){
							sPin1.deleteCharAt(0);
							int nTmp3=(int)mPaint.measureText(sPin1.toString());
							if(nTmp3<mWidth/2){
								break;
							}
						}
						iBeginPos=iTmp;
					}
				}else{
					iBeginPos=0;
				}

				// The visible text is rebuilt from iBeginPos and cut before the first character
				// that would pass mWidth; tmpWidth ends as its width and sizes the background bar.
				sPin1=new StringBuffer();
				for(int iTmp=iBeginPos;iTmp<sPin.length();iTmp++){
					sPin1.append(sPin.charAt(iTmp));
					tmpWidth = (int)mPaint.measureText(sPin1.toString());
					if(tmpWidth>mWidth){
						sPin1.deleteCharAt(sPin1.length()-1);
						tmpWidth = (int)mPaint.measureText(sPin1.toString());
						break;
					}
				}
			}
			
			Rect rect = new Rect(0, 0, mWidth, mHeight);
			
			// This color has zero alpha, so the full-size rect leaves the canvas as it was; the
			// bar below supplies the visible background.
			mPaint.setColor(0xFFFFFF);
			canvas.drawRect(rect, mPaint);
			
			// Bar color: translucent black normally; when alerts are on and the phase is 1, error
			// type 1 gives translucent red and type 2 translucent orange.
			if(mMethod.mShowAlert==0){
				mPaint.setColor(0x99000000);
			}
			else if(mMethod.mErrorType==1&&mMethod.mGetWord.m_iPinyinPhase==1){
				mPaint.setColor(0x99FF0000);
			}
			else if(mMethod.mErrorType==2&&mMethod.mGetWord.m_iPinyinPhase==1){
				mPaint.setColor(0x99FF9122);
			}
			else{
				mPaint.setColor(0x99000000);
			}

			// The bar covers only the width of the visible text, starting at the left edge.
			rect.right = tmpWidth;
			canvas.drawRect(rect, mPaint);
			
			mPaint.setStyle(Style.STROKE);
			mPaint.setColor(0xFFFFFFFF);
			// Baseline sits 4 pixels above the bottom of the view.
			canvas.drawText(sPin1.toString(), 0,mHeight - 4, mPaint);
			// Resets mHintType once the pinyin reaches 5 characters.
			if(sPin.length()>=5){
				mMethod.mHintType=0;
			}

			// In phase 1 the cursor x is the width of m_cPinyin26_temp from the window start to
			// m_iPinyinPos, so it lines up with the scrolled text.
			if(mMethod.mGetWord.m_iPinyinPhase==1){
				sPin=new StringBuffer();
				for(int i=iBeginPos;i<mMethod.mGetWord.m_iPinyinPos;i++){
					sPin.append(mMethod.mGetWord.m_cPinyin26_temp[i]);
				}
				tmpWidth = (int)mPaint.measureText(sPin.toString());
				
				// With an error the cursor is a two-pixel black line; otherwise a one-pixel red
				// line.
				if(mMethod.mErrorType>0){
					mPaint.setColor(0xFF000000);
					canvas.drawLine(tmpWidth, 0, tmpWidth, mHeight, mPaint);
					canvas.drawLine(tmpWidth-1, 0, tmpWidth-1, mHeight, mPaint);					
				}else{
					mPaint.setColor(0xFFFF0000);
					canvas.drawLine(tmpWidth, 0, tmpWidth, mHeight, mPaint);
				}
			}
			// Adds 1000 when the millisecond field wrapped into the next second, so the logged
			// time is right for draws shorter than one second.
			mMini3=java.util.Calendar.getInstance().get(java.util.Calendar.MILLISECOND);
			if(mMini3<mMini1){
				mMini3+=1000;
			}

			mMethod.MyLog("pinyinviewdraw:"+(mMini3-mMini1));
		}
	}
	
	/**
	 * Reports mWidth × mHeight while pinyin is being composed (phase 1 or 4) or a settings page
	 * (mode 2–7) is shown, and 0 × 0 otherwise so the view takes no space; a new size only applies
	 * after a layout pass measures the view again.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		resolveSize(50, widthMeasureSpec);
		Rect padding = new Rect();

	    if (mMethod.mGetWord.m_iPinyinPhase == 1||mMethod.mGetWord.m_iPinyinPhase==4) {
	    	if(mMethod.mGetWord.m_iIsQwerty==1 &&mMethod.mKeyboardOut==1){
		        setMeasuredDimension(mWidth, mHeight);
	    	
	    	}else{
		        setMeasuredDimension(mWidth, mHeight);
	    	}
	    } else {
			if(mMethod.mDrawFunc==2||mMethod.mDrawFunc==3||mMethod.mDrawFunc==4||mMethod.mDrawFunc==5||mMethod.mDrawFunc==6||mMethod.mDrawFunc==7){	
			    setMeasuredDimension(mWidth, mHeight);	
			}else{
		        setMeasuredDimension(0, 0);
			}
	    }
	}

    /**
     * Acts only on ACTION_UP. For pages 2 to 7 it rebuilds the same 20-cell grid as
     * DrawFunc_switch, finds the cell under the finger and runs that cell's action; in mode 1 it
     * maps x to a toolbar slot; otherwise it may pass the lift on to the keyboard view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        int iX = (int) me.getX();
        int iY = (int) me.getY();
        int action = me.getAction();

        // Vibration page.
        if(mMethod.mDrawFunc==7){
            if (action == me.ACTION_UP) {  
            	int iWidth=getWidth();
            	int iHeight=getHeight();
 			
				for(int i=0;i<20;i++){
					int ix=i%5;
					int iy=i/5;
					// Hit rects start at a top margin of 25 units rather than the 35 used for
					// drawing and then reach down to the next row's top, so a tap on the caption
					// below an icon still counts. For a 470×401 view row 0 spans y 25 to 120 and
					// row 1 y 120 to 215; the 30 pixel gaps between columns hit nothing.
					Rect rect=new Rect((iWidth*33/470+ix*90*iWidth/470),(iHeight*25/401+iy*95*iHeight/401),(iWidth*33/470+iWidth*60/470+ix*90*iWidth/470),(iHeight*25/401+iHeight*60/401+iy*95*iHeight/401));
					rect.bottom=iHeight*25/401+(iy+1)*95*iHeight/401;
					if(rect.contains(iX, iY)){
						if(i==0){
							//振动
							byte[]buf=new byte[4];
							// Byte 101 holds the vibration switch: any non-zero value becomes 0
							// and 0 becomes 1, mirrored into mVibrate, which picks the icon and
							// caption on redraw.
							try {
									RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
									randomFile.seek(101);
									randomFile.read(buf,0,1);
									if(buf[0]==0){
										buf[0]=1;
										randomFile.seek(101);
										randomFile.write(buf, 0, 1);
										mMethod.mVibrate=1;
									}else{
										buf[0]=0;
										randomFile.seek(101);
										randomFile.write(buf, 0, 1);
										mMethod.mVibrate=0;
									}
									randomFile.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							// Redraw so the switch caption changes.
							invalidate();
							break;
						}else if(i==1){
							byte[]buf=new byte[4];
							try {
								// Weakens by 5 with a floor of 5: 12 becomes 7, while 10 becomes 5
								// because 10-5 is not above 5. The value is stored as one byte at
								// offset 462 and vibrate() gives a sample at the new strength; no
								// redraw is needed because the page does not show strength.
								if((mMethod.mVibrateStrength-5>5)){
									mMethod.mVibrateStrength=mMethod.mVibrateStrength-5;
								}else{
									mMethod.mVibrateStrength=5;
								}										
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								randomFile.seek(462);
								buf[0]=(byte)(mMethod.mVibrateStrength);
								randomFile.write(buf, 0, 1);
								randomFile.close();								
							} catch (IOException e) {
								e.printStackTrace();
							}
							mMethod.vibrate();
							break;
						}else if(i==2){
							byte[]buf=new byte[4];
							try {
								// Strengthens by 5 with a cap of 100: 94 becomes 99 and 97 becomes
								// 100, which still fits in a signed byte.
								if((mMethod.mVibrateStrength+5<100)){
									mMethod.mVibrateStrength=mMethod.mVibrateStrength+5;
								}else{
									mMethod.mVibrateStrength=100;
								}											
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								randomFile.seek(462);
								buf[0]=(byte)(mMethod.mVibrateStrength);
								randomFile.write(buf, 0, 1);
								randomFile.close();								
							} catch (IOException e) {
								e.printStackTrace();
							}
							mMethod.vibrate();
							break;
						}else if(i==3){
							// Return goes to the main page (mode 2).
							mMethod.mDrawFunc=2;
							invalidate();
							break;
						}						
					}
				}   	
            }			
        }else if(mMethod.mDrawFunc==6){
            // Sound page.
            if (action == me.ACTION_UP) {  
            	int iWidth=getWidth();
            	int iHeight=getHeight();
 			
				for(int i=0;i<20;i++){
					int ix=i%5;
					int iy=i/5;
					Rect rect=new Rect((iWidth*33/470+ix*90*iWidth/470),(iHeight*25/401+iy*95*iHeight/401),(iWidth*33/470+iWidth*60/470+ix*90*iWidth/470),(iHeight*25/401+iHeight*60/401+iy*95*iHeight/401));
					rect.bottom=iHeight*25/401+(iy+1)*95*iHeight/401;
					if(rect.contains(iX, iY)){
						if(i==0){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								// Each sound choice writes 1 to byte 102 (sound on) and its type
								// to byte 396, sets the same two fields in mMethod, plays a sample
								// and redraws so the highlight moves to the chosen cell.
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=15;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=15;
								mMethod.playSounds();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}							
							invalidate();
							break;
						}else if(i==1){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=0;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=0;
								// The default type is previewed with playKeyDown rather than
								// playSounds.
								mMethod.mSoundManager.playKeyDown();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							invalidate();
							break;							
						}else if(i==2){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=1;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=1;
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							invalidate();
							break;
						}else if(i==3){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=2;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=2;
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}							
							invalidate();
							break;
						}else if(i==4){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=3;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=3;
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}							
							invalidate();
							break;
						}else if(i==5){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=4;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=4;
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}							
							invalidate();
							break;
						}else if(i==6){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=5;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=5;
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}							
							invalidate();
							break;
						}else if(i==7){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=7;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=7;
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}							
							invalidate();
							break;
						}else if(i==8){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=8;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=8;
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}							
							invalidate();
							break;
						}else if(i==9){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=9;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=9;
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}							
							invalidate();
							break;
						}else if(i==10){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=10;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=10;
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}							
							invalidate();
							break;
						}else if(i==11){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=11;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=11;
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}							
							invalidate();
							break;
						}else if(i==12){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=12;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=12;
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}							
							invalidate();
							break;
						}else if(i==13){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=13;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=13;
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}							
							invalidate();
							break;
						}else if(i==14){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								buf[0]=1;
								randomFile.write(buf, 0, 1);			
								buf[0]=14;
								randomFile.seek(396);
								randomFile.write(buf, 0, 1);								
								randomFile.close();
								mMethod.mPlaySound=1;
								mMethod.mPlaySoundType=14;
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}							
							invalidate();
							break;							
						}else if(i==15){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(397);
								// Volume steps down by 10 above 10 and by 2 from 10 to 3: 14
								// becomes 4, 10 becomes 8 and 3 becomes 1; at 2 or below nothing
								// changes or is written. Byte 397 stores the new value.
								if(mMethod.mPlaySoundVolume>10){
									mMethod.mPlaySoundVolume=mMethod.mPlaySoundVolume-10;
									buf[0]=(byte)(mMethod.mPlaySoundVolume);
									randomFile.write(buf, 0, 1);
								}else if(mMethod.mPlaySoundVolume>2){
									mMethod.mPlaySoundVolume=mMethod.mPlaySoundVolume-2;
									buf[0]=(byte)(mMethod.mPlaySoundVolume);
									randomFile.write(buf, 0, 1);
								}
								randomFile.close();
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							invalidate();
							break;
						}else if(i==16){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(397);
								// Volume steps up by 2 up to 8 and by 10 from 9 to 90: 8 becomes
								// 10 and 90 becomes 100, while above 90 nothing changes, so the
								// value does not pass 100.
								if(mMethod.mPlaySoundVolume<=8){
									mMethod.mPlaySoundVolume=mMethod.mPlaySoundVolume+2;
									buf[0]=(byte)(mMethod.mPlaySoundVolume);
									randomFile.write(buf, 0, 1);
								}else if(mMethod.mPlaySoundVolume<=90){
									mMethod.mPlaySoundVolume=mMethod.mPlaySoundVolume+10;
									buf[0]=(byte)(mMethod.mPlaySoundVolume);
									randomFile.write(buf, 0, 1);
								}
								randomFile.close();
								mMethod.playSounds();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							invalidate();
							break;
						}else if(i==17){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(102);
								// Toggles sound on or off; the chosen type in byte 396 and
								// mPlaySoundType are left as they are, so turning sound back on
								// keeps the last choice.
								if(mMethod.mPlaySound==1){
									buf[0]=0;
									mMethod.mPlaySound=0;
								}else{
									buf[0]=1;
									mMethod.mPlaySound=1;
								}
								randomFile.write(buf, 0, 1);								
								randomFile.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}		
							invalidate();												
							break;
						}else if(i==18){
							// Return goes to the main page.
							mMethod.mDrawFunc=2;
							invalidate();
							break;
						}
					}
				}   	
            }		
            
        }else if(mMethod.mDrawFunc==5){
            // Shake-to-change page.
            if (action == me.ACTION_UP) {  
            	int iWidth=getWidth();
            	int iHeight=getHeight();
 			
				for(int i=0;i<20;i++){
					int ix=i%5;
					int iy=i/5;
					Rect rect=new Rect((iWidth*33/470+ix*90*iWidth/470),(iHeight*25/401+iy*95*iHeight/401),(iWidth*33/470+iWidth*60/470+ix*90*iWidth/470),(iHeight*25/401+iHeight*60/401+iy*95*iHeight/401));
					rect.bottom=iHeight*25/401+(iy+1)*95*iHeight/401;
					if(rect.contains(iX, iY)){
						if(i==0){
							// The 壁纸换肤 switch (390, 1 on) needs the skin app: without it
							// ShowSkinAd offers it and the panel closes. Turning it on starts
							// JSService, which changes the wallpaper on a shake.
							if(mMethod.ShowSkinAd()==0){
								mMethod.Stop();
								break;
							}
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(390);
								randomFile.read(buf, 0, 1);
								// Any non-zero byte becomes 0 and 0 becomes 1.
								buf[0]=(byte)(buf[0]==0?1:0);
								randomFile.seek(390);
								randomFile.write(buf, 0, 1);
								randomFile.close();
								if(buf[0]==1){
									mMethod.mGetWord.mContext.startService(new Intent(mMethod.mGetWord.mContext, JSService.class));
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
							invalidate();
							break;
						}else if(i==1){
							mMethod.Stop();
							// Closes the panel first, then opens dialog 21.
							mMethod.ShowDialog(21);
							break;
						}else if(i==2){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(391);
								randomFile.read(buf, 0, 1);
								// Toggles between 2 and 0; any value other than 2 becomes 2, which
								// DrawFunc_switch shows as on.
								if(buf[0]==2){
									buf[0]=0;
								}else{
									buf[0]=2;
								}
								randomFile.seek(391);
								randomFile.write(buf, 0, 1);							
								randomFile.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							invalidate();
							break;
						}else if(i==3){
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[8];
								randomFile.seek(392);
								randomFile.read(buf, 0, 1);
								if(buf[0]==2){
									buf[0]=0;
								}else{
									buf[0]=2;
								}
								randomFile.seek(392);
								randomFile.write(buf, 0, 1);							
								randomFile.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							invalidate();							
							break;
						}else if(i==4){
							// Return goes to the skin page (mode 4), not the main page.
							mMethod.mDrawFunc=4;
							invalidate();
							break;
						}						
					}
				}   	
            }			
        }else if(mMethod.mDrawFunc==4){
            // Skin page.
            if (action == me.ACTION_UP) {  
            	int iWidth=getWidth();
            	int iHeight=getHeight();
 			
				for(int i=0;i<20;i++){
					int ix=i%5;
					int iy=i/5;
					Rect rect=new Rect((iWidth*33/470+ix*90*iWidth/470),(iHeight*25/401+iy*95*iHeight/401),(iWidth*33/470+iWidth*60/470+ix*90*iWidth/470),(iHeight*25/401+iHeight*60/401+iy*95*iHeight/401));
					rect.bottom=iHeight*25/401+(iy+1)*95*iHeight/401;
					if(rect.contains(iX, iY)){
						if(i==0){
							// In landscape a hint is shown and the panel stays open.
							if(mMethod.mLandscape==1){
								mMethod.PopHint("本功能仅限于竖屏使用");
								break;
							}
							mMethod.Stop();
							// The activity is started from the input method's context, which needs
							// FLAG_ACTIVITY_NEW_TASK; the target class is taken from a throwaway
							// instance.
							Intent mIntent = new Intent("android.intent.action.CALL");    
							mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mIntent.putExtra("type", "whole");
							
							GalleryActivity3 mActivity=new GalleryActivity3();
							mIntent.setClass(mMethod.mGetWord.mContext, mActivity.getClass());
							mMethod.mGetWord.mContext.startActivity(mIntent);
							break;
						}else if(i==1){
							if(mMethod.mLandscape==1){
								mMethod.PopHint("本功能仅限于竖屏使用");
								break;
							}
							Intent mIntent = new Intent("android.intent.action.CALL");    
							mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							SkinActivity tmpAc= new SkinActivity();	
							// The skin editor gets the keyboard view height and a keyboard kind: 1
							// for mArcKeyboard, 2 for any full keyboard, 3 otherwise. Unlike cell
							// 0 the panel is not stopped first.
							mIntent.putExtra("height", mMethod.mInputView.getHeight());	
							if(mMethod.mCurKeyboard==mMethod.mArcKeyboard){
								mIntent.putExtra("keyboard", 1);
							}else if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard||mMethod.mCurKeyboard==mMethod.mAbcSKeyboard||mMethod.mCurKeyboard==mMethod.mAbcBKeyboard){
								mIntent.putExtra("keyboard", 2);							
							}else{
								mIntent.putExtra("keyboard", 3);
							}

							mIntent.setClass(mMethod.mGetWord.mContext, tmpAc.getClass());
							mMethod.mGetWord.mContext.startActivity(mIntent);
							break;
						}else if(i==2){
							mMethod.Stop();
							// Opens the popup with m_iShowFunc 120 at the bottom left of the
							// keyboard view, offset up by its height; cell 3 uses 121 and an
							// offset of 0.
							mMethod.m_iShowFunc=120;
							mMethod.mRoomView.mPageIndex=0;
							mMethod.mEditPin=0;
							mMethod.popupWindow.showAtLocation(mMethod.mInputView,Gravity.BOTTOM|Gravity.LEFT, 0, mMethod.mInputView.getHeight());
							mMethod.mRoomView.onDraw(null);
							mMethod.mRoomView.invalidate();
							mMethod.mRoomView.requestLayout();
							mMethod.mInvalidID=0;
							break;
						}else if(i==3){
							mMethod.Stop();
							mMethod.m_iShowFunc=121;
							mMethod.mRoomView.mPageIndex=0;
							mMethod.mEditPin=0;
							mMethod.popupWindow.showAtLocation(mMethod.mInputView,Gravity.BOTTOM|Gravity.LEFT, 0, 0);
							mMethod.mRoomView.onDraw(null);
							mMethod.mRoomView.invalidate();
							mMethod.mRoomView.requestLayout();
							mMethod.mInvalidID=0;
							break;
						}else if(i==4){
							// Transparency toggle, the same sequence as cell 8 of the main page
							// plus a check of the full-screen GIF skin.
							mMethod.Stop();
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[12];
								byte []buf2=new byte[3];
								// buf is the 12-byte skin block at 332, whose byte 11 at offset
								// 343 is the on flag DrawFunc_switch draws; buf2 is the 3-byte
								// full-screen skin block at 360.
								randomFile.seek(332);
								randomFile.read(buf, 0, 12);		
								randomFile.seek(360);
								randomFile.read(buf2,0,3);
								if(buf[11]==0){
									// With the flag off and neither a skin type nor a full-screen
									// skin stored, there is nothing to turn on, so the skin editor
									// opens instead; this break leaves the cell loop and skips the
									// keyboard refresh after the try.
									if(buf[0]==0&&buf2[0]==0){
										randomFile.close();
										Intent mIntent = new Intent("android.intent.action.CALL");    
										mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										SkinActivity tmpAc= new SkinActivity();	
										mIntent.putExtra("height", mMethod.mInputView.getHeight());	
										if(mMethod.mCurKeyboard==mMethod.mArcKeyboard){
											mIntent.putExtra("keyboard", 1);
										}else if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard||mMethod.mCurKeyboard==mMethod.mAbcSKeyboard||mMethod.mCurKeyboard==mMethod.mAbcBKeyboard){
											mIntent.putExtra("keyboard", 2);							
										}else{
											mIntent.putExtra("keyboard", 3);
										}
										mIntent.setClass(mMethod.mGetWord.mContext, tmpAc.getClass());
										mMethod.mGetWord.mContext.startActivity(mIntent);
										break;
									}
									buf[11]=1;
									// Stored type 6 becomes type 5 with rotation; types 1, 2, 4
									// and 5 pass through and any other value becomes 0.
									if(buf[0]==1){
										mMethod.mPersonalSkin=1;
									}else if(buf[0]==2){
										mMethod.mPersonalSkin=2;
									}else if(buf[0]==4){
										mMethod.mPersonalSkin=4;
									}else if(buf[0]==5){
										mMethod.mPersonalSkin=5;
									}else if(buf[0]==6){
										mMethod.mPersonalSkin=5;
										mMethod.mFsRotation=1;
									}else{
										mMethod.mPersonalSkin=0;
									}
									mMethod.mPersonalSkinRate=buf[1];
									// The skin ID is four bytes, low byte first; each signed Java
									// byte is lifted to 0–255 before combining, so bytes 0x2D,
									// 0x01, 0, 0 give 45+1*256=301.
									int t1=buf[2];
									int t2=buf[3];
									int t3=buf[4];
									int t4=buf[5];
									if(t1<0){
										t1=t1+256;
									}
									if(t2<0){
										t2=t2+256;
									}
									if(t3<0){
										t3=t3+256;
									}
									if(t4<0){
										t4=t4+256;
									}
									mMethod.mPersonalSkinID=t1+t2*256+t3*256*256+t4*256*256*256;
									if(mMethod.mPersonalSkin==2){
										// For type 2 an ID in the upper range is shifted so its
										// lowest value becomes 1 (2130838190 becomes 2); IDs
										// already in 1–41 stay and any other value becomes 0. Only
										// the in-memory field changes, not the stored bytes.
										if(mMethod.mPersonalSkinID>=2130838189&&mMethod.mPersonalSkinID<=2130838229){
											mMethod.mPersonalSkinID=mMethod.mPersonalSkinID-2130838189+1;
										}else if(mMethod.mPersonalSkinID>=1&&mMethod.mPersonalSkinID<=41){
											mMethod.mPersonalSkinID=mMethod.mPersonalSkinID;
										}else{
											mMethod.mPersonalSkinID=0;
										}
									}
									mMethod.mPersonalSkinColor=buf[10];
									// Color index is kept in 0–3; other values fall back to 0.
									if(mMethod.mPersonalSkinColor>3||mMethod.mPersonalSkinColor<0){
										mMethod.mPersonalSkinColor=0;
									}
									randomFile.seek(332);
									// Writes the block back with the on flag set.
									randomFile.write(buf, 0, 12);																												
									mMethod.mSkinView=null;
									mMethod.mFsSkin=buf2[0];
									mMethod.mFsTransparentRate=buf2[1];
									// Stored contrast is an offset from 50: a stored 10 gives 60.
									mMethod.mFsContrastRate=buf2[2]+50;
									mMethod.mFsCircleIndex=0;
									int iResetFsSkin=0;
									// For type 5, a full-screen skin index that has no GIF entry,
									// or whose entry has no frames, is cleared by zeroing the type
									// byte at 332 and the skin byte at 360 in the file; the
									// in-memory fields set above are not changed here.
									if(mMethod.mPersonalSkin==5){
										if(mMethod.mFsSkin>0){
											if(mMethod.mFsSkin<=mMethod.mGetWord.mGifList3.length){
												if(mMethod.mGetWord.mGifList3[mMethod.mFsSkin-1].nFrameNum<=0){
													iResetFsSkin=1;
												}
											}else{
												iResetFsSkin=1;
											}
										}
										if(iResetFsSkin==1){
											byte []b=new byte[12];
											b[0]=0;
											randomFile.seek(332);
											randomFile.write(b, 0, 1);
											
											randomFile.seek(360);
											randomFile.write(b, 0, 1);
										}
									}
									
									// Drops the cached full-screen bitmaps: each is recycled to
									// free its pixels, then the array is set to null.
									LatinKeyboardView tmpView=(LatinKeyboardView) mMethod.mInputView;
									if(tmpView.mBitmapFsSkinList!=null){
										for(int j=0;j<tmpView.mBitmapFsSkinList.length;j++){
											if(tmpView.mBitmapFsSkinList[j]!=null){
												tmpView.mBitmapFsSkinList[j].recycle();
												tmpView.mBitmapFsSkinList[j]=null;
											}
										}
									}
									tmpView.mBitmapFsSkinList=null;
									mMethod.ShowSkinView();
								}else {
									// Flag already on: turns it off, clears the personal and
									// full-screen skin in memory and hides the skin view; the
									// other stored skin bytes are kept for the next time it is
									// turned on.
									buf[11]=0;
									randomFile.seek(332);
									randomFile.write(buf, 0, 12);		
									mMethod.mPersonalSkin=0;
									mMethod.mFsSkin=0;
									mMethod.HideSkinView();
								}
								randomFile.close();							
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							// Runs after either branch, and after an I/O failure: rebuilds the
							// keyboard bitmaps and background, then sets mKeyboardCand,
							// mKeyboardSig and every slot of mKeyboardNum and mKeyboardNum2 to 1
							// before invalidating.
							LatinKeyboardView tmpView=(LatinKeyboardView) mMethod.mInputView;
							tmpView.CleanBitmap();
							tmpView.UpdateBackground();
			            	mMethod.mKeyboardCand=1; 
			            	mMethod.mKeyboardSig=1;
			            	for(int ii=0;ii<22;ii++){
			            		mMethod.mKeyboardNum[ii]=1;                	
			            	}
			            	for(int ii=0;ii<37;ii++){
			            		mMethod.mKeyboardNum2[ii]=1;                	
			            	}
						    mMethod.mInputView.invalidate();        		                    			                    				            		
							break;
						}else if(i==5){
							// Shake-to-change page; cells 7 and 8 below lead to the sound and
							// vibration pages.
							mMethod.mDrawFunc=5;
							invalidate();
							break;
						}else if(i==6){
							// Unlike most cells, this one does not call Stop() first.
							// With the skin app installed the cell opens it.
							if(mMethod.ShowSkinAd()==1){
								Intent it=mMethod.getPackageManager().getLaunchIntentForPackage("com.smartjinshouskin.skin");
								if(it!=null)
									mMethod.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
							}
							break;
						}else if(i==7){
							mMethod.mDrawFunc=6;
							invalidate();							
							break;
						}else if(i==8){
							mMethod.mDrawFunc=7;
							invalidate();							
							break;
						}else if(i==9){
							// Close the panel with no other change.
							mMethod.Stop();
							break;
						}
					}    					
				}   	
            }			
        }else if(mMethod.mDrawFunc==3){
            // Height and mode page.
            if (action == me.ACTION_UP) {  
            	int iWidth=getWidth();
            	int iHeight=getHeight();
 			
				for(int i=0;i<20;i++){
					int ix=i%5;
					int iy=i/5;
					Rect rect=new Rect((iWidth*33/470+ix*90*iWidth/470),(iHeight*25/401+iy*95*iHeight/401),(iWidth*33/470+iWidth*60/470+ix*90*iWidth/470),(iHeight*25/401+iHeight*60/401+iy*95*iHeight/401));
					rect.bottom=iHeight*25/401+(iy+1)*95*iHeight/401;
					if(rect.contains(iX, iY)){
						if(i==0){
							mMethod.Stop();
							LatinKeyboardView tmpView=(LatinKeyboardView) mMethod.mInputView;
							// mPullAbled of the keyboard view decides the direction: 0 turns
							// forced pull on with a drag hint, any other value turns it off.
							// Either way every keyboard redraw flag is set before invalidate.
							int iTmpAble=tmpView.mPullAbled;
							if(iTmpAble==0){
								mMethod.mObligedPull=1;	    				           					    					
								mMethod.mObligedNum=0;	    				            				
								mMethod.mPullAllowed=1;
								mMethod.mKeyboardCand=1;
								mMethod.mKeyboardSig=1;
								for(int ii=0;ii<22;ii++){
									mMethod.mKeyboardNum[ii]=1;                	
								}
								for(int ii=0;ii<37;ii++){
									mMethod.mKeyboardNum2[ii]=1;                	
								}
								mMethod.mInputView.invalidate();        		            			
								mMethod.PopHint("拖动可以调整键盘高度");
								break;
							}else{
								mMethod.mObligedPull=0;	    				           					    					
								mMethod.mObligedNum=0;	    				            				
								mMethod.mPullAllowed=0;
								mMethod.mKeyboardCand=1;
								mMethod.mKeyboardSig=1;
								for(int ii=0;ii<22;ii++){
									mMethod.mKeyboardNum[ii]=1;                	
								}
								for(int ii=0;ii<37;ii++){
									mMethod.mKeyboardNum2[ii]=1;                	
								}
								mMethod.mInputView.invalidate();
								break;
							}
						}else if(i==1){
							// Only for keyboards other than the full ones; on a full keyboard a
							// hint is shown and the panel stays open. Turning the mode on sets the
							// left percentage to 85, turning it off sets 0, then UpdateKeyboard is
							// called.
							if(mMethod.mCurKeyboard!=mMethod.mQwertyKeyboard&&mMethod.mCurKeyboard!=mMethod.mAbcSKeyboard&&mMethod.mCurKeyboard!=mMethod.mAbcBKeyboard){
								mMethod.Stop();
								if(mMethod.mKeyboardLeftMode==0){
									mMethod.mKeyboardLeftMode=1;
									mMethod.mKeyboardLeftPercent=85;
									LatinKeyboardView tmpView=(LatinKeyboardView) mMethod.mInputView;
									tmpView.UpdateKeyboard();
								}else{
									mMethod.mKeyboardLeftMode=0;
									mMethod.mKeyboardLeftPercent=0;
									LatinKeyboardView tmpView=(LatinKeyboardView) mMethod.mInputView;
									tmpView.UpdateKeyboard();									
								}
								break;
							}else{
								mMethod.PopHint("本功能为九宫格键盘专用");
							}
							break;
						}else if(i==2){
							mMethod.Stop();
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[4];
								// Night mode switch. When byte 325 is 1 it is cleared and the skin
								// type is restored from byte 220 (1–3 kept, others 0). When it is
								// 0 it is set only if byte 324 is 1, which selects skin type 4.
								randomFile.seek(325);
								randomFile.read(buf, 0, 1);
								if(buf[0]==1){
									buf[0]=0;
									randomFile.seek(325);
									randomFile.write(buf, 0, 1);		
									
									randomFile.seek(220);
									randomFile.read(buf, 0, 1);
									if(buf[0]==1){
										mMethod.mSkinType=1;
									}else if(buf[0]==2){
										mMethod.mSkinType=2;										
									}else if(buf[0]==3){
										mMethod.mSkinType=3;
									}else{
										mMethod.mSkinType=0;										
									}									
									randomFile.close();								
									mMethod.ReloadSkin();
			            	        break;       
								}else{
									randomFile.seek(324);
									randomFile.read(buf, 0, 1);
									if(buf[0]==1){
										buf[0]=1;
										randomFile.seek(325);
										randomFile.write(buf, 0, 1);		
										mMethod.mSkinType=4;	
										
										randomFile.close();								
										mMethod.ReloadSkin();
				            	        break;
									}
								}
								randomFile.close();								
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								// A failed open or read ends the tap here without opening the
								// download page.
								break;
							} catch (IOException e) {
								e.printStackTrace();
								break;
							}
							// Reached only when night mode was off and byte 324 was not 1: opens
							// MyActivity with type skindownload.
							Intent mIntent = new Intent("android.intent.action.CALL");    
							mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mIntent.putExtra("type", "skindownload");
							
							MyActivity mActivity=new MyActivity();
							mIntent.setClass(mMethod.mGetWord.mContext,mActivity.getClass());
							mMethod.mGetWord.mContext.startActivity(mIntent);
							// After starting the activity a -3 key is sent through onKey, as the
							// settings cell of the main page also does.
							mMethod.onKey(-3, null);
							
							break;
						}else if(i==3){
							// Return to the main page.
							mMethod.mDrawFunc=2;
							invalidate();
							break;
						}
					}
				}   	
            }
		}else if(mMethod.mDrawFunc==2){
            // Main page.
            if (action == me.ACTION_UP) {  
            	int iWidth=getWidth();
            	int iHeight=getHeight();
 			
				for(int i=0;i<20;i++){
					int ix=i%5;
					int iy=i/5;
					Rect rect=new Rect((iWidth*33/470+ix*90*iWidth/470),(iHeight*25/401+iy*95*iHeight/401),(iWidth*33/470+iWidth*60/470+ix*90*iWidth/470),(iHeight*25/401+iHeight*60/401+iy*95*iHeight/401));
					rect.bottom=iHeight*25/401+(iy+1)*95*iHeight/401;
					if(rect.contains(iX, iY)){
						if(i==0){
							mMethod.Stop();
							Intent mIntent = new Intent("android.intent.action.CALL");    
							mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// The settings activity instance is kept in mMethod.mActivity4; only
							// its class is used to build the intent.
							mMethod.mActivity4=new MyActivity4();
							mIntent.setClass(mMethod.mGetWord.mContext, mMethod.mActivity4.getClass());
							mMethod.mGetWord.mContext.startActivity(mIntent);
							mMethod.onKey(-3, null);
							break;
						}else if(i==1){
							mMethod.Stop();
							mMethod.mKeyboardCand=1; 
			            	mMethod.mKeyboardSig=1;
			            	for(int ii=0;ii<22;ii++){
			            		mMethod.mKeyboardNum[ii]=1;                	
			            	}
			            	for(int ii=0;ii<37;ii++){
			            		mMethod.mKeyboardNum2[ii]=1;                	
			            	}
							// Full keyboards switch with ChangeKeyboard(2) and the others with
							// ChangeKeyboard(1), matching the icon drawn for this cell; redraw
							// flags are set first.
							if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard||mMethod.mCurKeyboard==mMethod.mAbcSKeyboard||mMethod.mCurKeyboard==mMethod.mAbcBKeyboard){
								mMethod.ChangeKeyboard(2);
								break;
							}else{
								mMethod.ChangeKeyboard(1);
								break;
							}
						}else if(i==2){
							mMethod.Stop();
							LatinKeyboardView tmpView=(LatinKeyboardView) mMethod.mInputView;
							int iTmpAble=tmpView.mPullAbled;
							if(iTmpAble==0){
								mMethod.mObligedPull=1;	    				           					    					
								mMethod.mObligedNum=0;	    				            				
								mMethod.mPullAllowed=1;
								mMethod.mKeyboardCand=1;
								mMethod.mKeyboardSig=1;
								for(int ii=0;ii<22;ii++){
									mMethod.mKeyboardNum[ii]=1;                	
								}
								for(int ii=0;ii<37;ii++){
									mMethod.mKeyboardNum2[ii]=1;                	
								}
								mMethod.mInputView.invalidate();        		            			
								mMethod.PopHint("拖动可以调整键盘高度");
								break;
							}else{
								mMethod.mObligedPull=0;	    				           					    					
								mMethod.mObligedNum=0;	    				            				
								mMethod.mPullAllowed=0;
								mMethod.mKeyboardCand=1;
								mMethod.mKeyboardSig=1;
								for(int ii=0;ii<22;ii++){
									mMethod.mKeyboardNum[ii]=1;                	
								}
								for(int ii=0;ii<37;ii++){
									mMethod.mKeyboardNum2[ii]=1;                	
								}
								mMethod.mInputView.invalidate();
								break;
							}
						}else if(i==3){
							if(mMethod.mLandscape==1){
								mMethod.PopHint("本功能仅限于竖屏使用");
								break;
							}
							mMethod.Stop();
							Intent mIntent = new Intent("android.intent.action.CALL");    
							mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mIntent.putExtra("type", "whole");
							
							GalleryActivity3 mActivity=new GalleryActivity3();
							mIntent.setClass(mMethod.mGetWord.mContext, mActivity.getClass());
							mMethod.mGetWord.mContext.startActivity(mIntent);
							break;
						}else if(i==4){
							if(mMethod.mLandscape==1){
								mMethod.PopHint("本功能仅限于竖屏使用");
								break;
							}
							Intent mIntent = new Intent("android.intent.action.CALL");    
							mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							SkinActivity tmpAc= new SkinActivity();	
							mIntent.putExtra("height", mMethod.mInputView.getHeight());							
							if(mMethod.mCurKeyboard==mMethod.mArcKeyboard){
								mIntent.putExtra("keyboard", 1);
							}else if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard||mMethod.mCurKeyboard==mMethod.mAbcSKeyboard||mMethod.mCurKeyboard==mMethod.mAbcBKeyboard){
								mIntent.putExtra("keyboard", 2);							
							}else{
								mIntent.putExtra("keyboard", 3);
							}

							mIntent.setClass(mMethod.mGetWord.mContext, tmpAc.getClass());
							mMethod.mGetWord.mContext.startActivity(mIntent);
							break;
						}else if(i==5){
							// Close the panel.
							mMethod.Stop();
							break;
						}else if(i==6){
							mMethod.Stop();
							// Same brightness popup as cell 2 of the skin page.
							mMethod.m_iShowFunc=120;
							mMethod.mRoomView.mPageIndex=0;
							mMethod.mEditPin=0;
							mMethod.popupWindow.showAtLocation(mMethod.mInputView,Gravity.BOTTOM|Gravity.LEFT, 0, mMethod.mInputView.getHeight());
							mMethod.mRoomView.onDraw(null);
							mMethod.mRoomView.invalidate();
							mMethod.mRoomView.requestLayout();
							mMethod.mInvalidID=0;
							break;
						}else if(i==7){
							// Sound page; the panel stays open and redraws.
							mMethod.mDrawFunc=6;
							invalidate();							
							break;
						}else if(i==8){
							mMethod.Stop();
							try {
								RandomAccessFile randomFile = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin", "rw");
								byte []buf=new byte[12];
								byte []buf2=new byte[3];
								randomFile.seek(332);
								randomFile.read(buf, 0, 12);		
								randomFile.seek(360);
								randomFile.read(buf2,0,3);
								if(buf[11]==0){
									if(buf[0]==0&&buf2[0]==0){
										randomFile.close();
										Intent mIntent = new Intent("android.intent.action.CALL");    
										mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										SkinActivity tmpAc= new SkinActivity();	
										mIntent.putExtra("height", mMethod.mInputView.getHeight());							
										if(mMethod.mCurKeyboard==mMethod.mArcKeyboard){
											mIntent.putExtra("keyboard", 1);
										}else if(mMethod.mCurKeyboard==mMethod.mQwertyKeyboard||mMethod.mCurKeyboard==mMethod.mAbcSKeyboard||mMethod.mCurKeyboard==mMethod.mAbcBKeyboard){
											mIntent.putExtra("keyboard", 2);							
										}else{
											mIntent.putExtra("keyboard", 3);
										}
										mIntent.setClass(mMethod.mGetWord.mContext, tmpAc.getClass());
										mMethod.mGetWord.mContext.startActivity(mIntent);
										break;
									}
									// Same as cell 4 of the skin page, except that mFsRotation is
									// cleared first and the full-screen GIF list is not checked.
									buf[11]=1;
									mMethod.mFsRotation=0;
									if(buf[0]==1){
										mMethod.mPersonalSkin=1;
									}else if(buf[0]==2){
										mMethod.mPersonalSkin=2;
									}else if(buf[0]==4){
										mMethod.mPersonalSkin=4;
									}else if(buf[0]==5){
										mMethod.mPersonalSkin=5;
									}else if(buf[0]==6){
										mMethod.mPersonalSkin=5;
										mMethod.mFsRotation=1;
									}else{
										mMethod.mPersonalSkin=0;
									}
									mMethod.mPersonalSkinRate=buf[1];
									int t1=buf[2];
									int t2=buf[3];
									int t3=buf[4];
									int t4=buf[5];
									if(t1<0){
										t1=t1+256;
									}
									if(t2<0){
										t2=t2+256;
									}
									if(t3<0){
										t3=t3+256;
									}
									if(t4<0){
										t4=t4+256;
									}
									mMethod.mPersonalSkinID=t1+t2*256+t3*256*256+t4*256*256*256;
									if(mMethod.mPersonalSkin==2){
										if(mMethod.mPersonalSkinID>=2130838189&&mMethod.mPersonalSkinID<=2130838229){
											mMethod.mPersonalSkinID=mMethod.mPersonalSkinID-2130838189+1;
										}else if(mMethod.mPersonalSkinID>=1&&mMethod.mPersonalSkinID<=41){
											mMethod.mPersonalSkinID=mMethod.mPersonalSkinID;
										}else{
											mMethod.mPersonalSkinID=0;
										}
									}
									mMethod.mPersonalSkinColor=buf[10];
									if(mMethod.mPersonalSkinColor>3||mMethod.mPersonalSkinColor<0){
										mMethod.mPersonalSkinColor=0;
									}
									randomFile.seek(332);
									randomFile.write(buf, 0, 12);																												
									mMethod.mSkinView=null;
									mMethod.mFsSkin=buf2[0];
									mMethod.mFsTransparentRate=buf2[1];
									mMethod.mFsContrastRate=buf2[2]+50;
									mMethod.mFsCircleIndex=0;
									
									LatinKeyboardView tmpView=(LatinKeyboardView) mMethod.mInputView;
									if(tmpView.mBitmapFsSkinList!=null){
										for(int j=0;j<tmpView.mBitmapFsSkinList.length;j++){
											if(tmpView.mBitmapFsSkinList[j]!=null){
												tmpView.mBitmapFsSkinList[j].recycle();
												tmpView.mBitmapFsSkinList[j]=null;
											}
										}
									}
									tmpView.mBitmapFsSkinList=null;
									
									mMethod.ShowSkinView();
								}else {
									buf[11]=0;
									randomFile.seek(332);
									randomFile.write(buf, 0, 12);		
									mMethod.mPersonalSkin=0;
									mMethod.mFsSkin=0;	
									mMethod.HideSkinView();
								}
								randomFile.close();							
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							LatinKeyboardView tmpView=(LatinKeyboardView) mMethod.mInputView;
							tmpView.CleanBitmap();
							tmpView.UpdateBackground();
			            	mMethod.mKeyboardCand=1; 
			            	mMethod.mKeyboardSig=1;
			            	for(int ii=0;ii<22;ii++){
			            		mMethod.mKeyboardNum[ii]=1;                	
			            	}
			            	for(int ii=0;ii<37;ii++){
			            		mMethod.mKeyboardNum2[ii]=1;                	
			            	}
						    mMethod.mInputView.invalidate();        		                    			                    				            		
							break;
						}else if(i==9){
							// Cells 9 to 19 other than 15 act on the text without closing the
							// panel: 9 calls handleBackspace and the others pass a fixed code to
							// ProcessEdit, 57, 53, -111, 55 and 51 for cells 10–14 and 52, 54, 50
							// and 56 for the arrow cells 16–19.
							mMethod.handleBackspace();
							break;
						}else if(i==10){
							mMethod.ProcessEdit(57);
							break;
						}else if(i==11){
							mMethod.ProcessEdit(53);
							break;
						}else if(i==12){
							mMethod.ProcessEdit(-111);
							break;
						}else if(i==13){
							mMethod.ProcessEdit(55);
							break;
						}else if(i==14){
							mMethod.ProcessEdit(51);
							break;
						}else if(i==15){
							// More settings page (mode 3).
							mMethod.mDrawFunc=3;
							invalidate();						
							break;							
						}else if(i==16){
							mMethod.ProcessEdit(52);
							break;
						}else if(i==17){
							mMethod.ProcessEdit(54);
							break;
						}else if(i==18){
							mMethod.ProcessEdit(50);
							break;
						}else if(i==19){
							mMethod.ProcessEdit(56);
							break;
						}
					}
				}
			}
                            
        }else if (mMethod.mDrawFunc == 1) {
			// Toolbar taps are matched on x only, in 60 dp slots split at 50, 110, 170, 230, 290
			// and 350 dp using the density from the application's metrics; y is ignored.
			DisplayMetrics dm = new DisplayMetrics();
			dm = mMethod.getApplicationContext().getResources()
					.getDisplayMetrics();
			if (action == me.ACTION_UP) {
				if (iX <= dm.densityDpi * 50 / 160) {
					mMethod.Stop();
				} else if (iX <= dm.densityDpi * 110 / 160) {
					// Sends only when the app type and its flag agree: type 1 with mIsQQSend, or
					// types 3, 6, 9, 10 or 11 with mIsQQSend2. The candidate view is redrawn in
					// any case.
					if((mMethod.mAppType==1&&mMethod.mIsQQSend==1)||((mMethod.mAppType==3||mMethod.mAppType==6||mMethod.mAppType==9||mMethod.mAppType==10||mMethod.mAppType==11)&&mMethod.mIsQQSend2==1)){
						mMethod.MySendQQ(0);
					}
					mMethod.mCandidateView.invalidate();
				} else if (iX <= dm.densityDpi * 170 / 160) {
					mMethod.ChangeSentense();
					mMethod.mCandidateView.invalidate();
				} else if (iX <= dm.densityDpi * 230 / 160) {	
					// Toggles pinyin edit mode. Entering it moves the cursor m_iPinyinPos to the
					// index found below, or to the input length when no such letter exists;
					// leaving it puts the cursor back at the end.
					if (mMethod.mEditPin != 1) {
							int iTmp;
							// stop at the first upper-case letter after the start
							for (iTmp = 1; iTmp < mMethod.mGetWord.inputList.iInputList[0].iLen; iTmp++) {
								if ((mMethod.mGetWord.m_cPinyin26_temp[iTmp] >= 'A') && (mMethod.mGetWord.m_cPinyin26_temp[iTmp] <= 'Z')) {
										break;
								}
							}
							mMethod.mEditPin = 1;					
							mMethod.mGetWord.m_iPinyinPos = iTmp;
							mMethod.mCandidateView.invalidate();
							return true;
						} else {
							mMethod.mEditPin = 0;
							mMethod.mGetWord.m_iPinyinPos = mMethod.mGetWord.inputList.iInputList[0].iLen;
							mMethod.mCandidateView.invalidate();
							return true;
						}
					}
				
				else if (iX <= dm.densityDpi * 290 / 160) {
					// Marks a split at the cursor; mid-input it calls MakeKey(0), and at the end
					// it records mSplitPos so onDraw appends an apostrophe.
					mMethod.jnisetMark(1, mMethod.mGetWord.m_iPinyinPos);
					if (mMethod.mGetWord.m_iPinyinPos < mMethod.mGetWord.inputList.iInputList[0].iLen) {
						mMethod.MakeKey(0);
					} else {
						mMethod.mSplitPos = mMethod.mGetWord.inputList.iInputList[0].iLen;
					}
					mMethod.mCandidateView.invalidate();
				} else if (iX <= dm.densityDpi * 350 / 160) {
					// Refreshes the word list with -1, resets the candidate selection to the first
					// line and item, clears mMethod.list and rebuilds the candidates.
					mMethod.mGetWord.GetWordlist(-1);
					
				    	 if (mMethod.mCandidateView != null) {
							mMethod.mCandidateView.mLineIndex = 0;
							mMethod.mCandidateView.m_iCurXIndex = 0;
							mMethod.mCandidateView.m_iCurYIndex = 0;
						}
						mMethod.list.clear();
						mMethod.updateCandidates();
						mMethod.mCandidateView.invalidate();

				} else {
					// Last slot: resets the candidate selection, sets mark 6 and sends key 97.
					mMethod.mCandidateView.mLineIndex = 0;
					mMethod.mCandidateView.m_iCurXIndex = 0;
					mMethod.mCandidateView.m_iCurYIndex = 0;
					mMethod.jnisetMark(6, 0);
					mMethod.MakeKey(97);
					mMethod.mCandidateView.invalidate();
				}
			}
		} else {
			// Outside the toolbar and the pages, a finger lift in phase 1 with mKeyboardOut 0 is
			// passed to the keyboard view's onTouchEvent; down and move events are not passed on.
			if (action == me.ACTION_UP) {
				if (mMethod.mGetWord.m_iPinyinPhase == 1&&mMethod.mKeyboardOut==0) {
			    	LatinKeyboardView tmpView=(LatinKeyboardView) mMethod.mInputView;
			    	tmpView.onTouchEvent(me);
			    }
			}
		}
		// Returning true claims every event, including down and move, so the rest of a gesture
		// keeps coming here even when no action matched.
		return true;
	}

}
