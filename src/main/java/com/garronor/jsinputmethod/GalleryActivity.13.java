package com.garronor.jsinputmethod;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Builds preview bitmaps that combine a background with the drawn keyboard. Saves blurred
 * backgrounds as skin images and records the choice in profile.bin and imagepath.bin.
 */
public class GalleryActivity extends Activity implements
		AdapterView.OnItemClickListener,SeekBar.OnSeekBarChangeListener,AdapterView.OnItemSelectedListener{
	
	Context mContext = null;
	
	/**
	 * Percentages 0..100, scaled to 0..255 paint alpha where used.
	 */
	int mTransparentRate = 50;
	int mTransparentRate2 = 50;
	
	int mVague = 0;
	Bitmap mBitmapKeyboard = null;
	int mKeyboardWidth = 0;
	int mKeyboardHeight = 0;

	int mColorPosition = 0;

	Bitmap mBackBitmap = null;
	int mTotalHeight = 0;
	
	ImageView mSwitcher = null;

	
	/**
	 * Bitmap currently shown in mSwitcher; recycled when replaced.
	 */
	Bitmap mPreShowBitmap = null;
	
	void ProcessVague2(int iType) // iType 0:预览磨砂背景加键盘 1:预览原背景加键盘
	{
		if (iType == 0)
		{
			// The keyboard image is built once and cached. ProcessVague3 is the only method that
			// always rebuilds it.
			if (mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap(
						mKeyboardWidth,
						mKeyboardHeight,
						Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}

			int iWidth = mBackBitmap.getWidth();
			int iHeight = mBackBitmap.getHeight();
			int[] srcPixel = new int[mBackBitmap.getWidth()*mBackBitmap.getHeight()];
			// Pixels are packed with row stride iWidth, so both arrays hold width*height ARGB
			// ints.
			mBackBitmap.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);			
			
			int[] dstPixel = new int[mBackBitmap.getWidth()*mBackBitmap.getHeight()];
			
			jniVagueBitmap(srcPixel,iWidth,iHeight,dstPixel);
			
			srcPixel = null;
			
			Bitmap dstBitmap = Bitmap.createBitmap(mBackBitmap.getWidth(),
					mBackBitmap.getHeight(), Config.ARGB_8888);
			
			dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			
			dstPixel = null;
			
			Canvas canvas = new Canvas(dstBitmap);
			Paint mPaint = new Paint();
			
			// Alpha 0x44 is 68/255, about 27% white laid over the blurred image.
			mPaint.setColor(0x44ffffff);
			mPaint.setStyle(Style.FILL);
			canvas.drawRect(0, 0, iWidth, iHeight, mPaint);
			
			Button mButton7 = (Button)findViewById(R.id.button7);
			mButton7.setText("取消磨砂滤镜");

			// Marks the frosted state and switches the button to offer cancelling the filter.
			mVague = 1;
			
			Bitmap vagueBit = dstBitmap;
			
			Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth,
					mKeyboardHeight, Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint1 = new Paint();

			Bitmap mTmpBoard = Bitmap.createScaledBitmap(vagueBit, mKeyboardWidth,
					mKeyboardHeight, false);
			
			vagueBit.recycle();
			
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint1);
			
			// Percentage to alpha: 50 gives 50*256/100 = 128.
			mPaint1.setAlpha(mTransparentRate * 256 / 100);
			
			mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint1);
			
			BitmapDrawable tmpBit = new BitmapDrawable(this.getResources(),tmpBitmap);
			BitmapDrawable drawable = (BitmapDrawable)mSwitcher.getDrawable();
			mSwitcher.setImageDrawable(tmpBit);
			
			// The old preview is recycled only after mSwitcher has been given the new drawable, so
			// the bitmap being freed is no longer on screen. mPreShowBitmap owns whatever is
			// currently shown.
			if (mPreShowBitmap != null)
			{
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			
			mPreShowBitmap = tmpBitmap;
			
		}else if (iType == 1)
		{
			if (mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap(
						mKeyboardWidth,
						mKeyboardHeight,
						Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}

			Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth,
					mKeyboardHeight, Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint = new Paint();

			Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, mKeyboardWidth,
					mKeyboardHeight, false);
			// Type 1 recycles and clears mBackBitmap, so it must be reloaded before any later call
			// that reads it (type 0, ProcessVague3, SetVagueSkin, SetVagueSkin2).
			mBackBitmap.recycle();
			mBackBitmap = null;

			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);

			mPaint.setAlpha(mTransparentRate * 256 / 100);
			
			mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);
		

			BitmapDrawable tmpBit = new BitmapDrawable(this.getResources(),tmpBitmap);
			
			mSwitcher.setImageDrawable(tmpBit);

			
			
			if (mPreShowBitmap != null)
			{
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;
		}
	}
	
	void ProcessVague3()
	{
		// The keyboard image is always rebuilt here, so a changed mKeyboardWidth or
		// mKeyboardHeight takes effect.
		if (mBitmapKeyboard != null)
		{
			mBitmapKeyboard.recycle();
		}
		mBitmapKeyboard = null;
		if (mBitmapKeyboard == null)
		{
			mBitmapKeyboard = Bitmap.createBitmap(
					mKeyboardWidth,
					mKeyboardHeight,
					Config.ARGB_8888);
			Canvas mCanvas = new Canvas(mBitmapKeyboard);
			DrawKeyboard(mCanvas);
		}
		// Worked example: mTotalHeight 1800 gives a preview 1000 high and 1000*480/800 = 600 wide.
		// Rows 0..500 are drawn at mTransparentRate alpha, rows 500..1000 are opaque, and the
		// keyboard is scaled to 600x500 and drawn at y=500.
		int iKeyboardHeight = mTotalHeight*5/9;
		Bitmap back = null;
		try{
			InputStream is = this.getAssets().open("fs_preview.jpg");
	        int size = is.available();
	        byte[] readbuf = new byte[size];
	        is.read(readbuf);
	        is.close();
	        back = BitmapFactory.decodeByteArray(readbuf,0,size);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		Bitmap tmpBitmap = Bitmap.createBitmap(iKeyboardHeight*480/800,
				iKeyboardHeight, Config.ARGB_8888);
		Canvas mCanvas = new Canvas(tmpBitmap);
		Paint mPaint = new Paint();

		Bitmap mTmpBoard = Bitmap.createScaledBitmap(back, iKeyboardHeight*480/800,
				iKeyboardHeight, false);

		mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
		
		mTmpBoard.recycle();
		back.recycle();

		{
			int iWidth = mBackBitmap.getWidth();
			int iHeight = mBackBitmap.getHeight();
			int[] srcPixel = new int[mBackBitmap.getWidth()*mBackBitmap.getHeight()];
			mBackBitmap.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);			
			
			int[] dstPixel = new int[mBackBitmap.getWidth()*mBackBitmap.getHeight()];
			jniVagueBitmap(srcPixel,iWidth,iHeight,dstPixel);
			
			srcPixel = null;
			
			Bitmap dstBitmap = Bitmap.createBitmap(mBackBitmap.getWidth(),
					mBackBitmap.getHeight(), Config.ARGB_8888);
			
			dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			
			dstPixel = null;
			
			Canvas canvas = new Canvas(dstBitmap);
			
			mPaint.setColor(0x44ffffff);
			mPaint.setStyle(Style.FILL);
			canvas.drawRect(0, 0, iWidth, iHeight, mPaint);
			
			Button mButton7 = (Button)findViewById(R.id.button7);
			mButton7.setText("取消磨砂滤镜");

			mVague = 1;
			
			Bitmap vagueBit = dstBitmap;
			
			mTmpBoard = Bitmap.createScaledBitmap(vagueBit, iKeyboardHeight*480/800,
					iKeyboardHeight, false);
			
			vagueBit.recycle();
			
			// 上半部分按透明度绘制，下半部分不透明
			mPaint.setAlpha(mTransparentRate * 255 / 100);
			mCanvas.drawBitmap(mTmpBoard, new Rect(0,0,iKeyboardHeight*480/800,iKeyboardHeight/2), new Rect(0,0,iKeyboardHeight*480/800,iKeyboardHeight/2), mPaint);
			
			mPaint.setAlpha(255);
			mCanvas.drawBitmap(mTmpBoard, new Rect(0,iKeyboardHeight/2,iKeyboardHeight*480/800,iKeyboardHeight), new Rect(0,iKeyboardHeight/2,iKeyboardHeight*480/800,iKeyboardHeight),mPaint);
			
			mTmpBoard.recycle();
			
			mPaint.setAlpha(mTransparentRate2 * 255 / 100);
			Bitmap tmpKeyboard = Bitmap.createScaledBitmap(mBitmapKeyboard, iKeyboardHeight*480/800,
					iKeyboardHeight/2, false);
			mCanvas.drawBitmap(tmpKeyboard, 0, iKeyboardHeight/2, mPaint);
			tmpKeyboard.recycle();
			
		}
		
		
		BitmapDrawable tmpBit = new BitmapDrawable(this.getResources(),tmpBitmap);
		
		mSwitcher.setImageDrawable(tmpBit);

		if (mPreShowBitmap != null)
		{
			mPreShowBitmap.recycle();
			mPreShowBitmap = null;
		}
		
		mPreShowBitmap = tmpBitmap;
	}
	
	void SetVagueSkin()
	{
		try{
			Bitmap wallBit = mBackBitmap;
			int iWidth = wallBit.getWidth();
			int iHeight = wallBit.getHeight();
			Bitmap dstBitmap = Bitmap.createBitmap(wallBit.getWidth(),
					wallBit.getHeight(), Config.ARGB_8888);
			int[] srcPixel = new int[wallBit.getWidth()*wallBit.getHeight()];
			wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);			
			
			int[] dstPixel = new int[wallBit.getWidth()*wallBit.getHeight()];
			jniVagueBitmap(srcPixel,iWidth,iHeight,dstPixel);
			
			srcPixel = null;
			
			dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			
			dstPixel = null;
			
			Canvas canvas = new Canvas(dstBitmap);
			Paint mPaint = new Paint();
			
			mPaint.setColor(0x44ffffff);
			mPaint.setStyle(Style.FILL);
			canvas.drawRect(0, 0, iWidth, iHeight, mPaint);
			
			Button mButton7 = (Button)findViewById(R.id.button7);
			mButton7.setText("取消磨砂滤镜");

			mVague = 1;
			
			Bitmap tmpBit2 = dstBitmap;
			
			// The blurred image goes through a private temp JPEG at quality 80. It is then copied
			// to a timestamped skin file and the temp file is deleted, so every save gets a
			// distinct name.
			OutputStream os = mContext.openFileOutput("temppic.jpg",0);
			tmpBit2.compress(Bitmap.CompressFormat.JPEG, 80, os);
			os.close();
			tmpBit2.recycle();

			long time = System.currentTimeMillis();
			RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/skin/detail/vague"+time+".jpg","rw");
			InputStream is2 = mContext.openFileInput("temppic.jpg");
			byte[] filebuffer = new byte[is2.available()];
			is2.read(filebuffer);
			is2.close();
			
			file.write(filebuffer);
			file.close();
			
			mContext.deleteFile("temppic.jpg");
			
			
			// This must be built from the same time value as the file opened above. Both here and
			// in imagepath.bin it names that file.
			String sPath = getFilesDir()+"/skin/detail/vague"+time+".jpg";

			// 在 profile.bin 中写入皮肤设置
			RandomAccessFile file1 = new RandomAccessFile(getFilesDir()+"/profile.bin","rw");
			file1.seek(332);
			byte[] buf = new byte[12];
			file1.read(buf, 0, 12);
			// The old mode byte is read before the 12-byte block is overwritten, because it
			// decides below whether byte 360 is cleared. Reading it after the write would always
			// see 2.
			int iTmpMode = buf[0];
			file1.seek(332);
			buf[0] = 2;
			// The percentage 0..100 fits in one byte.
			buf[1] = (byte)mTransparentRate;
			buf[2] = (byte)0;
			buf[3] = (byte)0;
			buf[4] = (byte)0;
			buf[5] = (byte)0;
			buf[6] = 0;
			buf[7] = 0;
			buf[8] = 0;
			buf[9] = 0;
			buf[10] = (byte)mColorPosition;
			buf[11] = 0x01;

			file1.write(buf,0,12);
			// Only when the previous mode was 5 or 6 is byte 360 reset to 0.
			if (iTmpMode == 5 || iTmpMode == 6)
			{
				buf[0] = 0;
				file1.seek(360);
				file1.write(buf,0,1);	
			}
			// Byte 398 is set to 1 by both save paths.
			buf[0] = 1;
			file1.seek(398);
			file1.write(buf,0,1);
			file1.close();

			RandomAccessFile file2 = new RandomAccessFile(sPath,"rw");
			int iFileSize = (int)file2.length();
			byte[] data = new byte[iFileSize];
			file2.seek(0);
			file2.read(data,0,iFileSize);
			file2.close();
			
			// backpic.jpg receives a byte-for-byte copy of the saved skin image.
			os = mContext.openFileOutput("backpic.jpg", 0);
			os.write(data);
			os.close();

			// 写入带长度前缀的图片路径
			RandomAccessFile file3 = new RandomAccessFile(mContext.getFilesDir()+"/imagepath.bin","rw");
			byte[] pathbuf = sPath.getBytes();
			byte[] writebuf = new byte[pathbuf.length+1];
			// The length prefix is a single byte, so only the low 8 bits of the byte count are
			// stored. Readers must take the next that-many bytes as the path.
			writebuf[0] = (byte) pathbuf.length;
			for (int i=0;i<pathbuf.length;i++)
			{
				writebuf[i+1] = pathbuf[i];
			}
			file3.seek(0);
			file3.write(writebuf,0,pathbuf.length+1);
			file3.close();	
			
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}
	
	void SetVagueSkin2()
	{
		try{
			Bitmap wallBit = mBackBitmap;
			int iWidth = wallBit.getWidth();
			int iHeight = wallBit.getHeight();
			Bitmap dstBitmap = Bitmap.createBitmap(wallBit.getWidth(),
					wallBit.getHeight(), Config.ARGB_8888);
			int[] srcPixel = new int[wallBit.getWidth()*wallBit.getHeight()];
			wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);			
			
			int[] dstPixel = new int[wallBit.getWidth()*wallBit.getHeight()];
			jniVagueBitmap(srcPixel,iWidth,iHeight,dstPixel);
			
			srcPixel = null;
			
			dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			
			dstPixel = null;
			
			Canvas canvas = new Canvas(dstBitmap);
			Paint mPaint = new Paint();
			
			mPaint.setColor(0x44ffffff);
			mPaint.setStyle(Style.FILL);

			canvas.drawRect(0, 0, iWidth, iHeight, mPaint);

			
			mVague = 1;
			
			Bitmap tmpBit2 = dstBitmap;
			
			OutputStream os = mContext.openFileOutput("temppic.jpg",0);
			tmpBit2.compress(Bitmap.CompressFormat.JPEG, 80, os);
			os.close();
			tmpBit2.recycle();

			long time = System.currentTimeMillis();
			RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/skin/full/vague"+time+".jpg","rw");
			InputStream is2 = mContext.openFileInput("temppic.jpg");
			byte[] filebuffer = new byte[is2.available()];
			is2.read(filebuffer);
			is2.close();
			
			file.write(filebuffer);
			file.close();
			
			mContext.deleteFile("temppic.jpg");

			String sPath = getFilesDir()+"/skin/full/vague"+time+".jpg";

			// 在 profile.bin 中写入皮肤设置
			RandomAccessFile file1 = new RandomAccessFile(getFilesDir()+"/profile.bin","rw");
			// Bytes 360..361 become 0 and mTransparentRate. The main 12-byte block at 332 then
			// records mode 5 with mTransparentRate2.
			file1.seek(360);
			byte[] buf = new byte[8];
			buf[0] = 0;
			buf[1] = (byte)mTransparentRate;
			file1.write(buf,0,2);

			file1.seek(332);
			buf = new byte[12];
			
			buf[0] = 5;
			buf[1] = (byte)mTransparentRate2;
			buf[2] = (byte)0;
			buf[3] = (byte)0;
			buf[4] = (byte)0;
			buf[5] = (byte)0;
			buf[6] = 0;
			buf[7] = 0;
			buf[8] = 0;
			buf[9] = 0;
			buf[10] = (byte)mColorPosition;
			buf[11] = 0x01;

			file1.write(buf,0,12);

			buf[0] = 1;
			file1.seek(398);
			file1.write(buf,0,1);
			file1.close();

			RandomAccessFile file2 = new RandomAccessFile(sPath,"rw");
			int iFileSize = (int)file2.length();
			byte[] data = new byte[iFileSize];
			file2.seek(0);
			file2.read(data,0,iFileSize);
			file2.close();
			
			os = mContext.openFileOutput("backpic.jpg", 0);
			os.write(data);
			os.close();

			// 写入带长度前缀的图片路径
			RandomAccessFile file3 = new RandomAccessFile(mContext.getFilesDir()+"/imagepath.bin","rw");
			byte[] pathbuf = sPath.getBytes();
			byte[] writebuf = new byte[pathbuf.length+1];
			writebuf[0] = (byte) pathbuf.length;
			for (int i=0;i<pathbuf.length;i++)
			{
				writebuf[i+1] = pathbuf[i];
			}
			file3.seek(0);
			file3.write(writebuf,0,pathbuf.length+1);
			file3.close();	
			
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}
	

	
}
