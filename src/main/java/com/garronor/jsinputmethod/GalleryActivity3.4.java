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
 * Gallery screen: sets up the gif list and paints the number and symbol keyboard,
 * scaled to the current size and tinted by the selected colour scheme.
 */
public class GalleryActivity3 extends Activity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

	int mKeyboardWidth = 0, mKeyboardHeight = 0;
	
	int mColorPosition = 0;
	
	GIF_STRUCT[] mGifList = null;
	
	int[] mOrderList = null;
	
	/**
	 * Builds 40 gif entries. Entries 5, 9 and 26 to 39 have one frame with a 100 ms delay, and the
	 * others have none. Frame arrays are sized by nFrameNum, so frameless entries get empty arrays
	 * rather than null.
	 */
	void ReadGifList(){
		mGifList = new GIF_STRUCT[40];
		for(int ii = 0; ii < 40; ii++){
			mGifList[ii] = new GIF_STRUCT();
			if(ii == 0){
				mGifList[ii].nFrameNum = 0;
			}
			else if(ii == 1){
				mGifList[ii].nFrameNum = 0;
			}
			else if(ii == 2){
				mGifList[ii].nFrameNum = 0;
			}
			else if(ii == 5){
				mGifList[ii].nFrameNum = 1;
			}
			else if(ii == 9){
				mGifList[ii].nFrameNum = 1;
			}
			else{
				if(ii >= 3 && ii <= 25){
					mGifList[ii].nFrameNum = 0;
				}
				else if(ii >= 26){
					mGifList[ii].nFrameNum = 1;
				}
			}
			mGifList[ii].nIDList = new int[mGifList[ii].nFrameNum];
			mGifList[ii].nDelayList = new int[mGifList[ii].nFrameNum];
			if(ii == 0){
			}
			else if(ii == 1){
			}
			else if(ii == 2){
			}
			else if(ii == 5){
				mGifList[ii].nIDList[0] = 11;
				mGifList[ii].nDelayList[0] = 100;
			}
			else if(ii == 9){
				mGifList[ii].nIDList[0] = 15;
				mGifList[ii].nDelayList[0] = 100;
			}
			else{
				if(ii >= 3 && ii <= 25){
					mGifList[ii].nFrameNum = 0;
				}
				else if(ii >= 26){
					// For example, entry 26 gets id 2001 and entry 39 gets 2014.
					mGifList[ii].nIDList[0] = ii + 1975;
					mGifList[ii].nDelayList[0] = 100;
				}
			}
		}
		// Display order. It lists each of the 16 one-frame entries exactly once and no frameless
		// entry, so any index taken from it has nIDList[0].
		mOrderList = new int[]{26, 27, 28, 29, 38,  30, 31, 9, 32, 
				33, 34, 35, 36, 37, 39, 5};
	}
	/**
	 * Draws the keyboard as a preview on the canvas: the background, a five-row symbol column, a
	 * 3x3 letter grid and the function keys. mColorPosition must be 0 to 3 for the bitmaps below
	 * to be chosen.
	 */
	public void DrawNum(Canvas canvas){
		int iLocalKeyboardHeight = mKeyboardHeight / 2;
		// Width is derived from the height, not from mKeyboardWidth. A height of 800 gives an area
		// 400 tall and 480 wide.
		int iLocalKeyboardWidth = mKeyboardHeight * 480 / 800;
		int mPinyinColor = Color.rgb(100, 100, 100);
		int mKeyboardColor = Color.rgb(100, 100, 100);
		int mFontColor = Color.rgb(240, 230, 204);
		
		int mAbcColor = Color.rgb(100, 100, 100);
		int mNumColor  = Color.rgb(255, 255, 255);
		int mHanziColor = Color.rgb(240, 230, 204);
		int mTishiColor = Color.rgb(203, 174, 88);
		int mTishiBackColor = Color.rgb(217, 130, 0);
		int mCandsColor = Color.rgb(202, 202, 202);
		int mCandsBackColor = Color.rgb(187, 187, 0);
		// Positions 2 and 3 share these colours and differ only in the bitmaps picked further
		// down. The defaults above equal scheme 0.
		if(mColorPosition == 0){
			mPinyinColor = Color.rgb(100, 100, 100);
			mKeyboardColor = Color.rgb(100, 100, 100);
			mFontColor = Color.rgb(240, 230, 204);
			mAbcColor = Color.rgb(100, 100, 100);
			mNumColor  = Color.rgb(255, 255, 255);
			mHanziColor = Color.rgb(240, 230, 204);
			mTishiColor = Color.rgb(203, 174, 88);
			mTishiBackColor = Color.rgb(217, 130, 0);
			mCandsColor = Color.rgb(202, 202, 202);
			mCandsBackColor = Color.rgb(187, 187, 0);
		}
		else if(mColorPosition == 1){
			mPinyinColor = Color.rgb(100, 100, 100);
			mKeyboardColor = Color.rgb(255, 255, 255);
			mFontColor = Color.rgb(119, 177, 215);
			mAbcColor = Color.rgb(255, 255, 255);
			mNumColor  = Color.rgb(0, 0, 0);
			mHanziColor = Color.rgb(68, 68, 68);
			mTishiColor = Color.rgb(23, 122, 189);
			mTishiBackColor = Color.rgb(23, 122, 189);
			mCandsColor = Color.rgb(255, 255, 255);
			mCandsBackColor = Color.rgb(23, 122, 189);
		}
		else if(mColorPosition == 2 || mColorPosition == 3){
			mPinyinColor = Color.rgb(100, 100, 100);
			mKeyboardColor = Color.rgb(40, 40, 40);
			mFontColor = Color.rgb(251, 251, 251);
			mAbcColor = Color.rgb(57, 57, 57);
			mNumColor  = Color.rgb(255, 255, 255);
			mHanziColor = Color.rgb(235, 235, 235);
			mTishiColor = Color.rgb(196, 206, 171);
			mTishiBackColor = Color.rgb(196, 206, 171);
			mCandsColor = Color.rgb(235, 235, 235);
			mCandsBackColor = Color.rgb(196, 206, 171);
		}
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		LatinKeyboard mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_lm); 
		  
		List<Keyboard.Key> tmpKeys = null;
		int iKeyboardHeight = 0;
		for(int ii = 0; ii < 1; ii++){
			tmpKeys = mAbcKeyboard.getKeys();
			// The last key is taken as the lowest one. Its bottom plus gap gives the layout height
			// that every y is scaled against. Both this value and mKeyboardWidth are divisors, so
			// neither may be zero.
			iKeyboardHeight = tmpKeys.get(tmpKeys.size()-1).y + tmpKeys.get(tmpKeys.size()-1).height 
					+ tmpKeys.get(tmpKeys.size()-1).gap;
			for(int jj = 0; jj < tmpKeys.size(); jj++){
				Keyboard.Key key = tmpKeys.get(jj);
				// Integer scaling. For example, y 100 in a layout 300 tall, with 400 local, gives
				// 133. Rounding down can leave a small gap under the last row.
				key.y = key.y * iLocalKeyboardHeight / iKeyboardHeight;
				key.height = key.height * iLocalKeyboardHeight / iKeyboardHeight;
				// Layout x values are treated as spanning mKeyboardWidth and are scaled down to
				// the local width.
				key.x = key.x * iLocalKeyboardWidth / mKeyboardWidth;
				key.width = key.width * iLocalKeyboardWidth / mKeyboardWidth;
			}
		}
		tmpKeys = mAbcKeyboard.getKeys();
		for(int jj = 0; jj < tmpKeys.size(); jj++){
			Keyboard.Key key = tmpKeys.get(jj);
			if(key.x + key.width > iLocalKeyboardWidth){
				// Clamps every key to end 1 px inside the scaled width. For key 21 the column copy
				// further down replaces the stretch just applied.
				key.width = iLocalKeyboardWidth - key.x - 1;
			}
			if(jj == 4 || jj == 9 || jj == 14 || jj == 21){
				key.width = iLocalKeyboardWidth - key.x - 1;
			}
			// Keys 11 to 14 and 16 come earlier in this same pass, so their final sizes are set
			// before keys 17 to 21 copy from them or write back into them.
			if(jj == 17){
				Keyboard.Key tmpK = tmpKeys.get(11);
				// Key 17 reaches to the right edge of key 11, and key 16 gets the same width.
				key.width = tmpK.x + tmpK.width - key.x;
				tmpK = tmpKeys.get(16);
				tmpK.width = key.width;
			}
			else if(jj == 18){
				Keyboard.Key tmpK = tmpKeys.get(12);
				// Keys 18 and 21 take the column of keys 12 and 14.
				key.x = tmpK.x;
				key.width = tmpK.width;
			}
			else if(jj == 20){
				Keyboard.Key tmpK = tmpKeys.get(13);
				// Key 20 reaches to the right edge of key 13, and key 19 gets the same width.
				key.width = tmpK.x + tmpK.width - key.x;
				tmpK = tmpKeys.get(19);
				tmpK.width = key.width;
			}
			else if(jj == 21){
				Keyboard.Key tmpK = tmpKeys.get(14);
				key.x = tmpK.x;
				key.width = tmpK.width;
			}
		}
		
		//画符号
		tmpKeys = mAbcKeyboard.getKeys();
		Keyboard.Key tmpK = tmpKeys.get(0);
		// The symbol column starts at the top face of the first key. It splits the remaining
		// height into five equal rows.
		int mValueRectTop = tmpK.y + tmpK.gap;
		int mAbcWidth = iLocalKeyboardWidth;
		int mAbcHeight = iLocalKeyboardHeight - mValueRectTop;
	
		// For example, a width of 480 gives 79 px for the column.
		int mFuhaoWidth = (int) (mAbcWidth * 0.165);
		int mFuhaoHeight = mAbcHeight / 5;
		Bitmap mFuhaoBitmap1 = null;

		if(mColorPosition == 0){
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.key_0)).getBitmap(), mFuhaoWidth, mFuhaoHeight, false);
		}
		else if(mColorPosition == 1){
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.white_key_0)).getBitmap(), mFuhaoWidth, mFuhaoHeight, false);
		}
		else if(mColorPosition == 2){
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.black_key_0)).getBitmap(), mFuhaoWidth, mFuhaoHeight, false);
		}
		else if(mColorPosition == 3){
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.gray_key_0)).getBitmap(), mFuhaoWidth, mFuhaoHeight, false);
		}
		Rect mFuhaoBack = new Rect(0, 0, mFuhaoWidth, iLocalKeyboardHeight);
		tmpK = tmpKeys.get(0);
		int mFuhaoHeight1 = tmpK.y;
		mFuhaoBack = new Rect(0, 0, iLocalKeyboardWidth, iLocalKeyboardHeight);
		mPaint.setColor(mKeyboardColor);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(mFuhaoBack, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);

		for (int ii = 0; ii < 5; ii++) {
			
			Rect tmpTextRect = new Rect(1,	mValueRectTop + ii * mFuhaoHeight,
					mFuhaoWidth - 1, mValueRectTop + ii * mFuhaoHeight + mFuhaoHeight);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mFontColor);
			
			canvas.drawBitmap(mFuhaoBitmap1, tmpTextRect.left, tmpTextRect.top, mPaint);
			mPaint.setStyle(Paint.Style.STROKE);
			StringBuffer mText = new StringBuffer();
			if (ii == 0) {
				// Each row shows one character, given here as a UTF-16 code unit.
				char[] fuhao = {65292};
				mText.append(fuhao[0]);
			} else if (ii == 1) {
				char[] fuhao = {12290};
				mText.append(fuhao[0]);
			} else if (ii == 2) {
				char[] fuhao = {65311};
				mText.append(fuhao[0]);
			} else if (ii == 3) {
				char[] fuhao = {65281};
				mText.append(fuhao[0]);
			} else if (ii == 4) {
				char[] fuhao1 = {8230};
				mText.append(fuhao1[0]);
			}
			int iFontHeight = mFuhaoHeight / 3;
			mPaint.setTextSize(iFontHeight);
			int iFontWidth = (int) mPaint.measureText(mText.toString());
			// Centres the text horizontally. The baseline sits (rowHeight - 2 - fontHeight) / 2
			// above the row bottom: a 60 px row with 20 px text puts it 41 px below the row top.
			canvas.drawText(mText.toString(),
					tmpTextRect.left + (mFuhaoWidth - iFontWidth) / 2, mValueRectTop + ii * mFuhaoHeight + mFuhaoHeight - (mFuhaoHeight - 2 - iFontHeight) / 2, mPaint);
		}
		int mGridTop = (int) (mAbcHeight * 60 / 220);
		int mGridRight = (int) (0.835 * mAbcWidth);
		int mGridLeft = (int) (mAbcWidth * 0.22) + 1;
		int mGridBottom = (int) (0.835 * mAbcWidth);
		//画abc
		for(int ii = 0; ii < 9; ii++){
			int nIndex = 0;
			if(ii == 0){
				nIndex = 1;
			}
			else if(ii == 1){
				nIndex = 2;
			}
			else if(ii == 2){
				nIndex = 3;
			}
			else if(ii == 3){
				nIndex = 6;
			}
			else if(ii == 4){
				nIndex = 7;
			}
			else if(ii == 5){
				nIndex = 8;
			}
			else if(ii == 6){
				nIndex = 11;
			}
			else if(ii == 7){
				nIndex = 12;
			}
			else if(ii == 8){
				nIndex = 13;
			}
			// The nine grid keys are indices 1 to 3, 6 to 8 and 11 to 13, three per row. abc1 to
			// abc9 follow the same order.
			Keyboard.Key tmpKey = tmpKeys.get(nIndex);
			Bitmap mAbcBack = null;
			if(mColorPosition == 0){
				mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
			}
			else if(mColorPosition == 1){
				mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.white_grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
			}
			else if(mColorPosition == 2){
				mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.black_grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
			}
			else if(mColorPosition == 3){
				mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.gray_grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
			}
			canvas.drawBitmap(mAbcBack, tmpKey.x + (tmpKey.width - mAbcBack.getWidth()) / 2, 
					tmpKey.y + tmpKey.gap + (tmpKey.height - mAbcBack.getHeight())/2, mPaint);
			if(mColorPosition == 1){
				ColorMatrix cm1 = new ColorMatrix();    
				int iAngle = 1;  
				// Passes 1 as the ColorMatrix axis (green) and rotates hue by 90 degrees. The name
				// iAngle does not match how the value is used.
				cm1.setRotate(iAngle, 90);  
				ColorMatrixColorFilter ccf = new ColorMatrixColorFilter(cm1);    
				mPaint.setColorFilter(ccf);    
			}
			else if(mColorPosition == 2 || mColorPosition == 3){
				//定义矩阵对象    
				ColorMatrix cMatrix = new ColorMatrix();    
				// 提高亮度
				cMatrix.set(new float[] { 1, 0, 0, 0, 400, 0, 1, 0, 0, 400, 0, 0, 1, 0, 400, 0, 0, 0, 1, 0 }); 
				//渲染类    
				ColorMatrixColorFilter cmcFilter = new ColorMatrixColorFilter(cMatrix);    
				//设置渲染方式    
				mPaint.setColorFilter(cmcFilter);    
				
			}
			Bitmap tmpBit = null;
			if(ii == 0){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc1)).getBitmap();
			}
			else if(ii == 1){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc2)).getBitmap();
			}
			else if(ii == 2){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc3)).getBitmap();
			}
			else if(ii == 3){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc4)).getBitmap();
			}
			else if(ii == 4){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc5)).getBitmap();
			}
			else if(ii == 5){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc6)).getBitmap();
			}
			else if(ii == 6){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc7)).getBitmap();
			}
			else if(ii == 7){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc8)).getBitmap();
			}
			else if(ii == 8){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc9)).getBitmap();
			}
			canvas.drawBitmap(tmpBit, 
					tmpKey.x +(tmpKey.width - tmpBit.getWidth() ) / 2, 
					tmpKey.y + tmpKey.gap + (tmpKey.height - tmpBit.getHeight()) /2, 
					mPaint);
			// Clears the filter so the next key's background bitmap is not drawn through it.
			mPaint.setColorFilter(null);  
		}
		//画功能区
		for(int ii = 0; ii < 9; ii++){
			int nIndex = 0;
			if(ii == 0){
				nIndex = 4;
			}
			else if(ii == 1){
				nIndex = 9;
			}
			else if(ii == 2){
				nIndex = 14;
			}
			else if(ii == 3){
				nIndex = 21;
			}
			else if(ii == 4){
				nIndex = 19;
			}
			else if(ii == 5){
				nIndex = 18;
			}
			else if(ii == 6){
				nIndex = 17;
			}
			else if(ii == 7){
				nIndex = 16;
			}
			else if(ii == 8){
				nIndex = 20;
			}
			// The function keys are 4, 9, 14, 21, 19, 18, 17, 16 and 20. The branches below pick
			// one icon for each.
			Keyboard.Key key = tmpKeys.get(nIndex);
			Rect tmpRect = new Rect(key.x, key.y + key.gap, key.x + key.width, key.y + key.gap + key.height);
			mPaint.setStyle(Paint.Style.FILL);
			Bitmap bitBack = null;
			if(mColorPosition == 0){
				bitBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.key_0)).getBitmap(), key.width, key.height, false);
			}
			else if(mColorPosition == 1){
				bitBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.white_key_0)).getBitmap(), key.width, key.height, false);
			}
			else if(mColorPosition == 2){
				bitBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.black_key_0)).getBitmap(), key.width, key.height, false);
			}
			else if(mColorPosition == 3){
				bitBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.gray_key_0)).getBitmap(), key.width, key.height, false);
			}
			canvas.drawBitmap(bitBack, tmpRect.left + (tmpRect.right - tmpRect.left - bitBack.getWidth()) / 2
					, tmpRect.top + (tmpRect.bottom - tmpRect.top - bitBack.getHeight()) / 2, mPaint);
			if(ii == 0){
				//画删除
				Bitmap tmpBit = null;
				// Scheme 1 uses the white_ icon variants and every other scheme shares the plain
				// ones.
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_shanchuas)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.shanchuas)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 1){
				//画确认
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.arc_num_pull_confirm)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.newconfirm)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 2){
				//画回车
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_huicheas)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.huicheas)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 3){
				//画搜索
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_searchicon)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.searchicon)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 4){
				//画中英
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_zhongas)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.zhongas)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 5){
				//画空格
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_konggeas)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.konggeas)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 6){
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_s_bianjias)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.s_bianjias)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 7){
				//画功能
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_gongneng)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.gongneng)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 8){
				//画123
				Bitmap tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.s123as)).getBitmap();
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			// No filter is set in this loop. This reset only guarantees that none is left on the
			// paint afterwards.
			mPaint.setColorFilter(null);
		}
	}

}
