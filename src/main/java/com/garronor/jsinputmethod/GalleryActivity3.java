package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

// Skin image gallery: picks keyboard background images, adjusts their transparency and
// records rotation entries in the binary rotation files.
public class GalleryActivity3 extends Activity  implements AdapterView.OnItemClickListener,SeekBar.OnSeekBarChangeListener{

	public static final String[] array = new String[] { "常规设置", "键盘设置", "词库管理", "更新", "关于" };
	
	int mNeedFreshID = 0;
	int mNeedFreshGridView = 0;
	Mythread myThread = null;		
	int mAppType = 0;
	
	Context mContext = null;
	int mTransparentRate2 = 50;
	int mTransparentRate = 50;
	int mContrastRate = 50;
	Bitmap mBitmapKeyboard = null;
	int mKeyboardWidth = 0;
	int mKeyboardHeight = 0;
	int mColorPosition = 0;
	Bitmap mBackBitmap = null;
	Bitmap mGrayBitmap = null;
	BitmapDrawable mGrayDraw = null;
	int mCurrentMenuID =0;
	Vector<String> mDownloadPaths = null;
	
	int mTotalHeight =0;
	Gallery gallery=null;
	Gallery gallery2=null;
	SeekBar mSeekBar =null;
	SeekBar mSeekBar2 =null;
	Bitmap mPreShowBitmap = null;
	int mPicPosition = 0;
	Vector<Integer> mArrPic1 = null;
	int mArrID[] = null;
	int mArrType[] = null;
	String sTitleList[][] = null;
	String sInfoList[][] = null;
	int mArrIDList[][] = null;
	int mArrTypeList[][] = null;
	ImageView mImageList[] = null;
	int mImageGrayList[] = null;
	Button mButton1 = null;
	GIF_STRUCT mGifList[] = null;
	int mOrderList[] =null;
	ImageView mFullView =null;
	int mVague = 0;
	ImageView mVagueView = null;
	int mVaguePosition = 0;
	File tempFile = null;
	ImageAdapter mAdapter1 = null;
	int mImagePosition = 0;
	int mInFull = 0;
	int mSkinDownloadMode = 0;
	AlertDialog mAlerdialog2 = null;
	int mCircleIndex = 0;
	Bitmap mArrBitmap[][] = null;
	int mArrRefresh[][] = null;
	Bitmap mKeyboardBitmap = null;
	int mPicWareID = 0;
	final Handler mHandler = new LongPressHandler();
	String mPreUrl = null;
	AlertDialog mDialog = null;
	String mSoft = null;
	String mSoft2 = null;
	String mInfo = null;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(seekBar == mSeekBar){
			mImagePosition = gallery.getSelectedItemPosition();
			// The slider runs opposite to transparency and is clamped to 1..80. For example,
			// progress 10 gives 90, which becomes 80.
			mTransparentRate = 100 - progress;
			if(mTransparentRate > 80){
				mTransparentRate = 80;
			}
			if(mTransparentRate < 1){
				mTransparentRate = 1;
			}
			// mark every loaded bitmap for redraw
			for(int i=0;i<mArrBitmap.length;i++){
				for(int j=0;j<mArrBitmap[i].length;j++){
					if(mArrBitmap[i][j] != null){
						mArrRefresh[i][j] = 1;
					}
				}
			}
		}
		else if(seekBar == mSeekBar2){
			mImagePosition = gallery.getSelectedItemPosition();
			// Same inversion, clamped to 20..99. Progress 5 gives 95, which stays as is.
			mTransparentRate2 = 100 - progress;
			if(mTransparentRate2 > 99){
				mTransparentRate2 = 99;
			}
			if(mTransparentRate2 < 20){
				mTransparentRate2 = 20;
			}
			// Only slots with a loaded bitmap are flagged. Unloaded ones keep 0.
			for(int i=0;i<mArrBitmap.length;i++){
				for(int j=0;j<mArrBitmap[i].length;j++){
					if(mArrBitmap[i][j] != null){
						mArrRefresh[i][j] = 1;
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getApplicationContext();
		// mkdir creates only the last directory, so skin must exist before skin/full.
		File file2=new File(getFilesDir()+"/skin");
		boolean test=false;
		test=file2.exists(); 
		if(test==false)
		{
			file2.mkdir();
		}
		File file3=new File(getFilesDir()+"/skin/full");
		test=file3.exists(); 
		if(test==false)
		{
			file3.mkdir();
		}
		LatinKeyboard keyborad = new LatinKeyboard(this,R.xml.shuzi_sm); 			
		mKeyboardHeight = keyborad.getHeight();
		DisplayMetrics dm= new DisplayMetrics();
		
		dm = this.getApplicationContext().getResources().getDisplayMetrics(); 
		int screenWidth = dm.widthPixels; 
		int screenHeight = dm.heightPixels;
		mKeyboardWidth = screenWidth;
		mTotalHeight = screenHeight;
		
		Intent it = getIntent();
		// The extra key is read as "tpye". Only "whole", in any case, sets mAppType to 1.
		String sType = it.getStringExtra("tpye");
		if(sType != null){
			if(sType.equalsIgnoreCase("whole")){
				mAppType = 1;
			}				
		}
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// garronor is created before newimage for the same reason.
		File file=new File("/sdcard/garronor");
		test=file.exists(); 
		if(test==false)
		{
			file.mkdir();
		}
		file=new File("/sdcard/garronor/newimage");			
		test=file.exists(); 
		if(test==false)
		{
			file.mkdir();
		}	
		this.ReadGifList();
		mDownloadPaths= new Vector<String>();
		Vector<Long> mDownloadTime = new Vector<Long>();
		File PathSkin = new File(getFilesDir()+"/skin/full");
		File mTemp[] = PathSkin.listFiles();
		if(mTemp!=null)
		{
			for(int i=0;i<mTemp.length;i++)
			{
				if(mTemp[i].canRead()&&mTemp[i].isFile()&&mTemp[i].getName().contains(".jpg"))
				{
					mDownloadPaths.add(mTemp[i].getAbsolutePath());
					mDownloadTime.add(mTemp[i].lastModified());
				}
			}
		}
		// sort downloaded skins newest first
		for(int i=0;i<mDownloadPaths.size()-1;i++){
			for(int j=0;j<mDownloadPaths.size()-1-i;j++){
				long nTimeA = mDownloadTime.get(j);
				long nTimeB = mDownloadTime.get(j+1);
				if(nTimeA < nTimeB ){
					String sTemp = mDownloadPaths.get(j);
					mDownloadPaths.set(j, mDownloadPaths.get(j+1));
					mDownloadPaths.set(j+1, sTemp);
					sTemp = null;
					mDownloadTime.set(j, nTimeB);
					mDownloadTime.set(j+1, nTimeA);
				}
			}
		}
		// These images are added after the sort and have no entry in mDownloadTime, so they stay
		// in listing order after the newer files.
		PathSkin = new File("/sdcard/garronor/newimage");
		mTemp = PathSkin.listFiles();
		if(mTemp!=null)
		{
			for(int i=0;i<mTemp.length;i++)
			{
				if(mTemp[i].canRead()&&mTemp[i].isFile()&&mTemp[i].getName().contains(".jpg"))
				{
					mDownloadPaths.add(mTemp[i].getAbsolutePath());
				}
			}
		}
		// Slots 0..size-1 hold downloaded images with one frame each. The gif entries follow, with
		// frame counts taken from mGifList. mOrderList and mGifList must be set before these
		// arrays are sized.
		mArrBitmap = new Bitmap[mOrderList.length + mDownloadPaths.size()][];
		mArrRefresh = new int[mOrderList.length + mDownloadPaths.size()][];
		mImageList = new ImageView[mOrderList.length + mDownloadPaths.size()];
		mImageGrayList = new int[mOrderList.length + mDownloadPaths.size()];

		// This replaces the height read from LatinKeyboard above with two thirds of the screen
		// height.
		mKeyboardHeight =  mTotalHeight * 2 / 3;
		
		// The gray placeholder keeps a 480:800 aspect ratio. A 1280-pixel screen gives a height of
		// 853 and a width of 511.
		mGrayBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(
				R.drawable.key_0)).getBitmap(), mKeyboardHeight* 480 / 800,mKeyboardHeight, false);
		mGrayDraw = new BitmapDrawable(mGrayBitmap);		
		
		for(int i=0;i<mDownloadPaths.size();i++){
			mArrBitmap[i] = new Bitmap[1];
			mArrRefresh[i] = new int[1];
			mArrRefresh[i][0] = 0;
		}
		
		for(int i=0;i<mOrderList.length;i++){
			mArrBitmap[i + mDownloadPaths.size()] = new Bitmap[mGifList[mOrderList[i]].nFrameNum];
			mArrRefresh[i + mDownloadPaths.size()] = new int[mGifList[mOrderList[i]].nFrameNum];
			for(int j=0;j<mArrRefresh[i + mDownloadPaths.size()].length;j++){
				mArrRefresh[i + mDownloadPaths.size()][j] = 0;
			}
		}		
		
		try {			
			RandomAccessFile raf3 = new RandomAccessFile(
					getFilesDir().getPath()+"/profile.bin", "rw");
			byte temp[] = new byte[8];
			raf3.seek(332);
			raf3.read(temp, 0, 1);
			int iTmpMode = temp[0];
			raf3.seek(360);
			raf3.read(temp, 0, 3);
			mImagePosition = temp[0];
			raf3.close();					
			// Mode 5 means a custom image is selected. A positive position is a gif index plus one
			// and maps to slot mDownloadPaths.size() + i. When no entry in mOrderList matches, the
			// raw stored value is kept.
			if(iTmpMode == 5){
				if(mImagePosition > 0){
					for(int i=0;i<mOrderList.length;i++){
						if(mImagePosition - 1 == mOrderList[i]){
							mImagePosition = mDownloadPaths.size() + i;
							break;
						}
					}
				}
				else{
					// A position of 0 or less means a file picked by path. imagepath.bin holds a
					// length byte followed by that many path bytes. If no downloaded path matches,
					// mImagePosition keeps the stored value.
					String sPath = null;
					RandomAccessFile raf2 = new RandomAccessFile(mContext.getFilesDir()+"/imagepath.bin", "rw");
					int nLength;
					raf2.seek(0);
					raf2.read(temp, 0, 1);
					nLength = temp[0];
					if (nLength < 0){
						nLength += 256;
					}
					if(nLength > 0){
						byte[] readbuf1 = new byte[nLength];
						raf2.seek(1);
						raf2.read(readbuf1, 0, nLength);						
						sPath = new String(readbuf1);						
					}					
					raf2.close();	
					
					for(int i=0;i<mDownloadPaths.size();i++){
						if(sPath != null && sPath.equalsIgnoreCase(mDownloadPaths.get(i))){
							mImagePosition = i;
							break;
						}
					}
					
				}
			}		
			else{
				// Any other mode starts the gallery at the first slot.
				mImagePosition = 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {			
			RandomAccessFile raf = new RandomAccessFile(getFilesDir()
					.getPath()
					+ "/profile.bin", "rw");
			raf.seek(361);
			byte temp[] = new byte[8];
			raf.read(temp, 0, 2);
			mTransparentRate = temp[0];
			// A stored 0 means unset and defaults to 30. The value is then kept within 20..99.
			if (mTransparentRate == 0) {
				mTransparentRate = 30;
			}		
			if(mTransparentRate > 99){
				mTransparentRate = 99;
			}
			if(mTransparentRate < 20){
				mTransparentRate = 20;
			}
			raf.close();	
			
			raf = new RandomAccessFile(getFilesDir()
					.getPath()
					+ "/profile.bin", "rw");
			raf.seek(333);
			temp = new byte[8];
			raf.read(temp, 0, 1);
			mTransparentRate2 = temp[0];

			// Unset defaults to 60, again kept within 20..99.
			if (mTransparentRate2 == 0) {
				mTransparentRate2 = 60;
			}	
			if(mTransparentRate2 > 99){
				mTransparentRate2 = 99;
			}
			if(mTransparentRate2 < 20){
				mTransparentRate2 = 20;
			}
			
			raf.seek(342);
			raf.read(temp, 0, 1);
			mColorPosition =temp[0];			
			// A color position of 0 means unset and falls back to 2.
			if(mColorPosition==0)
			{
				mColorPosition =2;
			}
			raf.close();			
		} catch (IOException e) {
			e.printStackTrace();
		}			
		ShowImageThumbtail();
	}
	
	
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = true;
		if (keyCode == KeyEvent.KEYCODE_BACK){ 
			// In full view, Back returns to the thumbnails instead of closing. Back is always
			// consumed.
			if(mInFull==1)
			{
				ShowImageThumbtail();
			}
			else
			{
				finish();	
			}
		}
		else{
			bReturn = super.onKeyDown(keyCode, event);	
		}
		
		return bReturn;
	}

	/**
	 * Appends one entry to myrotation4.bin unless an equal entry is already there. The file starts
	 * with a two-byte little-endian entry count, then the entries. A type 0 entry is the type byte
	 * plus a four-byte little-endian ID. A type 1 or 2 entry is the type byte, one length byte,
	 * then the path bytes.
	 */
	void AddWallRotation(ROTATION_STRUCT ro){
		try {

			int iType;
			RandomAccessFile raf = new RandomAccessFile(getFilesDir()
					.getPath()
					+ "/myrotation4.bin", "rw");
			int iFileSize;
			iFileSize = (int) raf.length();
			byte[] buf = null;
			buf = new byte[iFileSize];
			raf.seek(0);
			raf.read(buf, 0, iFileSize);
			int countLow, countHigh, nNumber;
			countLow = buf[0];
			countHigh = buf[1];
			// Java bytes are signed, so adding 256 maps each value back to 0..255.
			if (countLow < 0) {
				countLow += 256;
			}
			if (countHigh < 0) {
				countHigh += 256;
			}
			nNumber = countLow + countHigh * 256;
			int iRealPos = 2, iLength, iDiff, j;
			int iSame = 0;
			for (int i = 0; i < nNumber; i++) {
				iType = buf[iRealPos];
				iRealPos++;
				if (iType == 0) {
					if (ro.iType == 0) {
						int idByte0, idByte1, idByte2, idByte3, iID;
						idByte0 = buf[iRealPos + 0];
						idByte1 = buf[iRealPos + 1];
						idByte2 = buf[iRealPos + 2];
						idByte3 = buf[iRealPos + 3];

						if (idByte0 < 0) {
							idByte0 += 256;
						}
						if (idByte1 < 0) {
							idByte1 += 256;
						}
						if (idByte2 < 0) {
							idByte2 += 256;
						}
						if (idByte3 < 0) {
							idByte3 += 256;
						}
						iID = (int) (idByte0 + idByte1 * 256 + idByte2 * 256
								* 256 + idByte3 * 256 * 256 * 256);

						// IDs are stored one less than iSkinID, so the stored value is compared
						// after adding 1.
						if (ro.iSkinID == iID + 1) {
							iSame = 1;
							break;
						}
					}
					iRealPos += 4;
				} else if ((iType == 1) || (iType == 2)) {
					iLength = buf[iRealPos];
					iRealPos++;

					// Types 1 and 2 match each other, so the same path under either type counts as
					// a duplicate.
					if ((ro.iType == 1) || (ro.iType == 2)) {
						byte[] strbuf = ro.sSkinPath.getBytes();

						if (iLength == strbuf.length) {
							iDiff = 0;
							for (j = 0; j < iLength; j++) {
								if (buf[iRealPos + j] != strbuf[j]) {
									iDiff = 1;
									break;
								}
							}
							if (iDiff == 0) {
								iSame = 1;
								break;
							}
						}
					}
					iRealPos += iLength;
				}
			}

			if (iSame == 1) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"请勿重复添加同一图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}

			int iWriteLen;
			iWriteLen = 1;
			if (ro.iType == 0)
				iWriteLen += 4;
			else if ((ro.iType == 1) || (ro.iType == 2)) {
				byte[] strbuf = ro.sSkinPath.getBytes();
				iWriteLen += (strbuf.length + 1);
			}

			byte[] writebuf = new byte[iWriteLen];
			writebuf[0] = (byte) (ro.iType);
			if (ro.iType == 0) {
				// For example, skin 300 is stored as 299, which gives the bytes 43, 1, 0, 0.
				int iID = ro.iSkinID - 1;
				writebuf[1] = (byte) (iID % 256);
				iID /= 256;
				writebuf[2] = (byte) (iID % 256);
				iID /= 256;
				writebuf[3] = (byte) (iID % 256);
				iID /= 256;
				writebuf[4] = (byte) (iID % 256);
			} else if ((ro.iType == 1) || (ro.iType == 2)) {
				byte[] strbuf = ro.sSkinPath.getBytes();
				writebuf[1] = (byte) (strbuf.length);
				for (int i = 0; i < strbuf.length; i++) {
					writebuf[2 + i] = strbuf[i];
				}
			}

			// After the scan, iRealPos points just past the last counted entry. The new entry goes
			// there, not at the end of the file.
			raf.seek(iRealPos);
			raf.write(writebuf, 0, iWriteLen);

			// The count is rewritten only after the entry has been written, so a failed write
			// leaves the old count in place.
			nNumber++;
			// For example, 261 entries are written as the bytes 5 and 1.
			writebuf[0] = (byte) (nNumber % 256);
			writebuf[1] = (byte) (nNumber / 256);
			raf.seek(0);
			raf.write(writebuf, 0, 2);
			raf.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same format and duplicate rules as AddWallRotation, but on myrotation3.bin.
	 */
	void AddRotation(ROTATION_STRUCT ro) {
		try {

			int iType;
			RandomAccessFile raf = new RandomAccessFile(getFilesDir()
					.getPath()
					+ "/myrotation3.bin", "rw");
			int iFileSize;
			iFileSize = (int) raf.length();
			byte[] buf = null;
			buf = new byte[iFileSize];
			raf.seek(0);
			raf.read(buf, 0, iFileSize);
			int countLow, countHigh, nNumber;
			countLow = buf[0];
			countHigh = buf[1];
			if (countLow < 0) {
				countLow += 256;
			}
			if (countHigh < 0) {
				countHigh += 256;
			}
			nNumber = countLow + countHigh * 256;
			int iRealPos = 2, iLength, iDiff, j;
			int iSame = 0;
			for (int i = 0; i < nNumber; i++) {
				iType = buf[iRealPos];
				iRealPos++;
				if (iType == 0) {
					if (ro.iType == 0) {
						int idByte0, idByte1, idByte2, idByte3, iID;
						idByte0 = buf[iRealPos + 0];
						idByte1 = buf[iRealPos + 1];
						idByte2 = buf[iRealPos + 2];
						idByte3 = buf[iRealPos + 3];

						if (idByte0 < 0) {
							idByte0 += 256;
						}
						if (idByte1 < 0) {
							idByte1 += 256;
						}
						if (idByte2 < 0) {
							idByte2 += 256;
						}
						if (idByte3 < 0) {
							idByte3 += 256;
						}
						iID = (int) (idByte0 + idByte1 * 256 + idByte2 * 256
								* 256 + idByte3 * 256 * 256 * 256);

						if (ro.iSkinID == iID + 1) {
							iSame = 1;
							break;
						}
					}
					iRealPos += 4;
				} else if ((iType == 1) || (iType == 2)) {
					iLength = buf[iRealPos];
					iRealPos++;

					if ((ro.iType == 1) || (ro.iType == 2)) {
						byte[] strbuf = ro.sSkinPath.getBytes();

						if (iLength == strbuf.length) {
							iDiff = 0;
							for (j = 0; j < iLength; j++) {
								if (buf[iRealPos + j] != strbuf[j]) {
									iDiff = 1;
									break;
								}
							}
							if (iDiff == 0) {
								iSame = 1;
								break;
							}
						}
					}
					iRealPos += iLength;
				}
			}

			if (iSame == 1) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"请勿重复添加同一图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}

			int iWriteLen;
			iWriteLen = 1;
			if (ro.iType == 0)
				iWriteLen += 4;
			else if ((ro.iType == 1) || (ro.iType == 2)) {
				byte[] strbuf = ro.sSkinPath.getBytes();
				iWriteLen += (strbuf.length + 1);
			}

			byte[] writebuf = new byte[iWriteLen];
			writebuf[0] = (byte) (ro.iType);
			if (ro.iType == 0) {
				int iID = ro.iSkinID - 1;
				writebuf[1] = (byte) (iID % 256);
				iID /= 256;
				writebuf[2] = (byte) (iID % 256);
				iID /= 256;
				writebuf[3] = (byte) (iID % 256);
				iID /= 256;
				writebuf[4] = (byte) (iID % 256);
			} else if ((ro.iType == 1) || (ro.iType == 2)) {
				byte[] strbuf = ro.sSkinPath.getBytes();
				writebuf[1] = (byte) (strbuf.length);
				for (int i = 0; i < strbuf.length; i++) {
					writebuf[2 + i] = strbuf[i];
				}
			}

			raf.seek(iRealPos);
			raf.write(writebuf, 0, iWriteLen);

			nNumber++;
			writebuf[0] = (byte) (nNumber % 256);
			writebuf[1] = (byte) (nNumber / 256);
			raf.seek(0);
			raf.write(writebuf, 0, 2);
			raf.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
