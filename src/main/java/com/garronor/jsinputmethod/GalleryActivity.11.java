package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Toast;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener{
	private GridView mGrid;
    Mythread myThread=null;
    Context mContext = null;
    Bitmap mBitmapKeyboard = null;
    Bitmap mBackBitmap = null;
	int mAppType = 0;
	int mTotalHeight = 0;
	Bitmap mPreShowBitmap = null;
	int mPicPosition = 0;
	Vector< Integer > mArrPic1 = null;
	long mSearchFileTime = 0;
	int mVague = 0;
	Rect mSearchSrcRect = null;
	Rect mSearchDstRect = null;
	final Handler mHandler = new LongPressHandler();;
	int mSearchMode = 0;
	String mPreUrl = null;
	int mMenuDownloaded = 0;
	Bitmap[] mImagePathBitmap = null;
	
	/**
	 * Sets the system wallpaper from a saved search picture (mSearchMode 1) or a cached or
	 * downloaded picture. It falls back to mBackBitmap when the sdcard folders cannot be created
	 * or decoding fails.
	 */
	void ProcessWallpaper(){
		Bitmap wallBit=null;
		boolean test;
		File downfile=null;
		
		File dir = new File("/sdcard/garronor");
		int iDownAble = 1;
		test = dir.exists();
		if( test==false ){
			test = dir.mkdir();
		}
		// Any folder that cannot be created turns off caching and downloading.
		if( test == false )
			iDownAble = 0;
		dir = new File("/sdcard/garronor/wall");
		test = dir.exists();
		if( test==false ){
			test = dir.mkdir();
		}
		if( test == false )
			iDownAble = 0;
		if( iDownAble == 0 ){
			wallBit = mBackBitmap;
		}
		else{
			if( mSearchMode == 1 ){
				wallBit = BitmapFactory.decodeFile("/sdcard/smartjinshouskin/wall/line" + mSearchFileTime+".jpg");
				if( wallBit==null )
					wallBit = mBackBitmap;
			}
			else{
				downfile = new File("/sdcard/garronor/wall/"+mPicPosition+".jpg");
				if(downfile.exists()){
					wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+mPicPosition+".jpg");
				}
				else
				{
					String url = "http://files.example/download/skin/wallpaper/"+mPicPosition+".jpg";
					try {
						URL Url = new URL(url);
						URLConnection conn = Url.openConnection();
						conn.connect();
						InputStream is = conn.getInputStream();
						conn.getContentLength(); //根据响应获取文件大小
						byte[] buf = new byte[1024];
						mContext.deleteFile("tempdownloadpic.jpg");
						// Mode 0 is private to the app. The download lands here first and is then
						// copied to the sdcard wall folder, so later calls find it cached.
						OutputStream os = mContext.openFileOutput("tempdownloadpic.jpg",0);
						int numread;
						while (true) {
							numread = is.read(buf);
							if (numread == -1) {
								break;
							}
							os.write(buf, 0, numread);
						}
						os.close();
						is.close();
						is = mContext.openFileInput("tempdownloadpic.jpg");
						byte[] filebuffer = new byte[is.available()];
						is.read(filebuffer);
						is.close();
						RandomAccessFile file = new RandomAccessFile("/sdcard/garronor/wall/"+mPicPosition+".jpg", "rw");
						file.write(filebuffer);
						file.close();
						wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+mPicPosition+".jpg");
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if( wallBit == null )
					wallBit = mBackBitmap;
			}
		}
		
		if( mVague == 1 && wallBit !=null ){
			int iWidth = wallBit.getWidth(), iHeight = wallBit.getHeight();
			int[] srcPixel = new int[wallBit.getWidth()*wallBit.getHeight()];
			wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			// Recycled as soon as its pixels are copied, to lower peak memory during the blur.
			wallBit.recycle();
			
			int[] dstPixel = new int[iWidth*iHeight];
			jniVagueBitmap(srcPixel, iWidth, iHeight, dstPixel);
			srcPixel = null;
			
			Bitmap dstBitmap=null;
			dstBitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
			dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			dstPixel = null;
			
			Canvas canvas = new Canvas(dstBitmap);
			Paint mPaint = new Paint();
			// White at alpha 0x44 (68 of 255, about 27%) lightens the blurred image.
			mPaint.setColor(0x44ffffff);
			mPaint.setStyle(Paint.Style.FILL);//填充
			canvas.drawRect(0.0f, 0.0f, iWidth, iHeight, mPaint);
			
			wallBit = dstBitmap;
		}
		if( wallBit !=null && mSearchMode == 1 && mSearchSrcRect!=null && mSearchDstRect!=null ){
			// mSearchDstRect is in mSearchSrcRect's coordinate space, and each edge is scaled to
			// bitmap pixels, multiplying before dividing to keep integer precision. With a
			// 480-wide source rect and a 960-wide bitmap, left 100 becomes 200.
			Bitmap tmpBit=Bitmap.createBitmap(wallBit,mSearchDstRect.left*wallBit.getWidth()/mSearchSrcRect.width(),mSearchDstRect.top*wallBit.getHeight()/mSearchSrcRect.height(),mSearchDstRect.width()*wallBit.getWidth()/mSearchSrcRect.width(),mSearchDstRect.height()*wallBit.getHeight()/mSearchSrcRect.height());
			wallBit.recycle();
			wallBit = tmpBit;
		}
		try{
			if( wallBit != null ){
				Matrix matrix = new Matrix();
				
				// Both axes use the height ratio, so the result is mTotalHeight tall and keeps its
				// aspect. A 1080x1200 picture with mTotalHeight 800 scales by 0.667 to 720x800.
				float fScaleY = (float)mTotalHeight / (float)wallBit.getHeight();
				float fScaleX = fScaleY;
				matrix.postScale(fScaleX, fScaleY);
				
				
				Bitmap bitmap = Bitmap.createBitmap(wallBit, 0, 0, wallBit.getWidth(), wallBit.getHeight(), matrix, true);
				
				WallpaperManager.getInstance(mContext).setBitmap(bitmap);
				bitmap.recycle();
				
				
				Toast toast = Toast.makeText(getApplicationContext(), "设置完成，也可开启壁纸摇一摇，便捷更改壁纸", Toast.LENGTH_LONG);		
				toast.setGravity(Gravity.CENTER, 0, 0); 
				toast.show();
				
				byte[] writebuf=new byte[2];
				OutputStream os = mContext.openFileOutput("wallrotationlist.bin", 0);
				// Writes a count of zero in the same two-byte little-endian form as the rotation
				// file.
				writebuf[0] = 0 % 256;
				writebuf[1] = 0 / 256;
				os.write(writebuf);
				os.close();
			}
			else{
				Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);		
				toast.setGravity(Gravity.CENTER, 0, 0); 
				toast.show();
			}
			
		}catch(IOException e){
			e.printStackTrace();
			Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);		
			toast.setGravity(Gravity.CENTER, 0, 0); 
			toast.show();
		}
	}
	
	/**
	 * Adds the chosen picture to the rotation list as a type 2 path entry, then shows dialog 4
	 * only if the list holds two or more entries.
	 */
	void ProcessWallpaper2(){
		Bitmap wallBit=null;
		boolean test;
		File downfile=null;
		String wallPath=null;
		File dir = new File("/sdcard/garronor");
		int iDownAble = 1;
		test = dir.exists();
		if( test==false ){
			test = dir.mkdir();
		}
		if( test == false )
			iDownAble = 0;
		dir = new File("/sdcard/garronor/wall");
		test = dir.exists();
		if( test==false ){
			test = dir.mkdir();
		}
		if( test == false )
			iDownAble = 0;
		if( iDownAble == 0 ){
			wallBit = mBackBitmap;
			// The fallback path points at the copy under the app's tmpfull skin folder, not the
			// sdcard wall folder.
			wallPath = mContext.getFilesDir()+"/skin/"+"tmpfull"+"/"+mPicPosition+".jpg";
		}
		else{
			if( mSearchMode == 1 ){
				wallBit = BitmapFactory.decodeFile("/sdcard/smartjinshouskin/wall/line" + mSearchFileTime+".jpg");
				wallPath = "/sdcard/smartjinshouskin/wall/line" + mSearchFileTime+".jpg";
				if( wallBit==null ){
					wallBit = mBackBitmap;
					wallPath = mContext.getFilesDir()+"/skin/"+"tmpfull"+"/"+"line"+mSearchFileTime+".jpg";
				}
			}
			else{
				downfile = new File("/sdcard/garronor/wall/"+mPicPosition+".jpg");
				if(downfile.exists()){
					wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+mPicPosition+".jpg");
					wallPath = "/sdcard/garronor/wall/"+mPicPosition+".jpg";
				}
				else
				{
					String url = "http://files.example/download/skin/wallpaper/"+mPicPosition+".jpg";
					try {
						URL Url = new URL(url);
						URLConnection conn = Url.openConnection();
						conn.connect();
						InputStream is = conn.getInputStream();
						conn.getContentLength(); //根据响应获取文件大小
						byte[] buf = new byte[1024];
						mContext.deleteFile("tempdownloadpic.jpg");
						OutputStream os = mContext.openFileOutput("tempdownloadpic.jpg",0);
						int numread;
						while (true) {
							numread = is.read(buf);
							if (numread == -1) {
								break;
							}
							os.write(buf, 0, numread);
						}
						os.close();
						is.close();
						is = mContext.openFileInput("tempdownloadpic.jpg");
						byte[] filebuffer = new byte[is.available()];
						is.read(filebuffer);
						is.close();
						RandomAccessFile file = new RandomAccessFile("/sdcard/garronor/wall/"+mPicPosition+".jpg", "rw");
						file.write(filebuffer);
						file.close();
						wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+mPicPosition+".jpg");
						wallPath = "/sdcard/garronor/wall/"+mPicPosition+".jpg";
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if( wallBit == null ){
					wallBit = mBackBitmap;
					wallPath = mContext.getFilesDir()+"/skin/"+"tmpfull"+"/"+mPicPosition+".jpg";
				}
			}
		}
		try{
			if( wallBit != null ){
				ROTATION_STRUCT ro = new ROTATION_STRUCT();
				ro.iType = 2;
				ro.sSkinPath = wallPath;
				AddWallRotation(ro);
				
				RandomAccessFile file=null;
				// Re-read after adding, so the count includes the new entry; a duplicate leaves it
				// unchanged.
				file = new RandomAccessFile(this.getFilesDir()+"/myrotation4.bin", "rw");
				int iFileSize = (int)file.length();
				byte[] buf = new byte [iFileSize];
				file.seek(0);
				file.read(buf, 0, iFileSize);
				file.close();
				
				int r1,r2;
				r1 = buf[0];
				r2 = buf[1];
				if (r1 < 0){
					r1 += 256;
				}
				if (r2 < 0){
					r2 += 256;
				}
				int nNumber = r1 + r2 *256;	
				if( nNumber <= 1 ){
					Toast toast = Toast.makeText(getApplicationContext(), "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", Toast.LENGTH_SHORT);		
					toast.setGravity(Gravity.CENTER, 0, 0); 
					toast.show();
				}
				else{
					this.ShowDialog(4);
				}
			}
			else{
				Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);		
				toast.setGravity(Gravity.CENTER, 0, 0); 
				toast.show();
			}
			
		}catch(IOException e){
			e.printStackTrace();
			Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);		
			toast.setGravity(Gravity.CENTER, 0, 0); 
			toast.show();
		}
	}
	
	// 文件格式：前两字节为条目数；每条为类型(1字节)，类型0后跟4字节ID，类型1/2后跟长度(1字节)和路径
	void AddWallRotation(ROTATION_STRUCT ro){
		// Appends ro to myrotation4.bin unless an entry with the same skin ID (type 0) or the same
		// path bytes (types 1 and 2) is already there.
		try {
			RandomAccessFile file=null;
			file = new RandomAccessFile(this.getFilesDir()+"/myrotation4.bin", "rw");
			int iFileSize = (int)file.length();
			byte[] buf = new byte [iFileSize];
			file.seek(0);
			file.read(buf, 0, iFileSize);
			
			int r1,r2,r3,r4;
			r1 = buf[0];
			r2 = buf[1];
			if (r1 < 0){
				r1 += 256;
			}
			if (r2 < 0){
				r2 += 256;
			}
			// The count is little-endian; bytes 44 and 1 give 44 + 1*256 = 300. The sign fixes
			// above turn a stored 0xFF, read as -1, back into 255.
			int nNumber = r1 + r2 *256;		
			int iRealPos = 2;
			int i,j;
			int iSame = 0;
			// Walking every entry leaves iRealPos at the end of the data, which is where a new
			// entry is appended. A match breaks out early and returns before any write.
			for(i = 0; i< nNumber; i++){
				int iType = buf[iRealPos];
				iRealPos++;
				if( iType == 0 ){
					
					if( ro.iType == 0 ){
						r1 = buf[iRealPos + 0];
						r2 = buf[iRealPos + 1];
						r3 = buf[iRealPos + 2];
						r4 = buf[iRealPos + 3];
						if (r1 < 0){
							r1 += 256;
						}
						if (r2 < 0){
							r2 += 256;
						}
						if (r3 < 0){
							r3 += 256;
						}
						if (r4 < 0){
							r4 += 256;
						}
						// Little-endian; bytes 0x6F,0x11,0x01,0x00 give 111 + 17*256 + 1*65536 =
						// 69999.
						int iID = r1 + r2 * 256 + r3 * 256 * 256 + r4 * 256 * 256 * 256;
						
						// Type 0 entries hold the skin ID minus one, so one is added back before
						// comparing.
						if( ro.iSkinID == iID + 1){
							iSame = 1;
							break;
						}
					}
					iRealPos += 4;
				}
				else if( iType == 1 || iType == 2 ){
					
					int iLength = buf[iRealPos];
					if( ro.iType == 1 || ro.iType == 2 ){
						int iDiff = 0;
						// Paths are compared byte for byte in the platform default encoding, the
						// same encoding used when writing them below.
						byte[] strbuf = ro.sSkinPath.getBytes();
						if( iLength == strbuf.length ){
							for(j=0; j<iLength;j++){
								if( buf[iRealPos + 1 + j] != strbuf[j] ){
									iDiff = 1;
									break;
								}
							}
							if( iDiff == 0 ){
								iSame = 1;
								break;
							}
						}
							
					}
					// Skips the length byte and the path bytes.
					iRealPos = iRealPos + 1 + iLength;
				}
			}
			
			if( iSame == 1 ){
				Toast toast = Toast.makeText(getApplicationContext(), "请勿重复添加同一图片", Toast.LENGTH_SHORT);		
				toast.setGravity(Gravity.CENTER, 0, 0); 
				toast.show();
				return;
			}
			
			int iWriteLen = 1;
			if( ro.iType == 0){
				iWriteLen = iWriteLen + 4;
			}
			else if( ro.iType == 1 || ro.iType == 2 ){
				byte[] strbuf = ro.sSkinPath.getBytes();
				// One type byte, one length byte, then the path bytes; the length has to fit in
				// that single byte.
				iWriteLen = iWriteLen + strbuf.length + 1;
			}
			byte[] writebuf=new byte[iWriteLen];
			
			writebuf[0] = (byte) ro.iType;
			if( ro.iType == 0 ){
				// Stored as ID minus one, low byte first; skin ID 70000 is written as
				// 0x6F,0x11,0x01,0x00.
				int iID = ro.iSkinID - 1;
				writebuf[1] = (byte) (iID % 256);
				iID /= 256;
				writebuf[2] = (byte) (iID % 256);
				iID /= 256;
				writebuf[3] = (byte) (iID % 256);
				iID /= 256;
				writebuf[4] = (byte) (iID % 256);
				iID /= 256;
			}
			else if( ro.iType == 1 || ro.iType == 2 ){
				byte[] strbuf = ro.sSkinPath.getBytes();
				writebuf[1] = (byte) (strbuf.length);
				for(j=0; j<strbuf.length;j++){
					writebuf[j+2] = strbuf[j];
				}
				
			}
			
			// The entry is written before the count, so if this write fails the old count still
			// bounds what readers walk.
			file.seek(iRealPos);
			file.write(writebuf, 0, iWriteLen);
			
			nNumber++;
			writebuf[0] = (byte) (nNumber % 256);
			writebuf[1] = (byte) (nNumber / 256);
			
			file.seek(0);
			file.write(writebuf, 0, 2);
			file.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	 
	void DownloadThumbtail(int iID){
		
	}
	
	/*
	 * 请求内容：
       GAMEDATA
       TYPE=gallery
       VER=647
       ID=iID
       
       回复：
       gallery_reply=前缀;图片ID;图片ID;...
	 */
	void ProcessPicWare(int iID){
		HttpURLConnection httpurlconnection = null;
		String sReturnStr = null;
		try{
			URL url=new URL("http://report.example/cgi-bin/input_new.cgi");
			httpurlconnection = (HttpURLConnection)url.openConnection();
			
			httpurlconnection.setDoOutput(true);
			httpurlconnection.setRequestMethod("POST");
			// Form-encoded body: %0D%0A is a line break and %3D is '=', giving the lines listed
			// above.
			String username = "+=GAMEDATA%0D%0ATYPE%3Dgallery%0D%0AVER%3D647%0D%0AID%3D"+iID+"%0D%0A";
			httpurlconnection.getOutputStream().write(username.getBytes());
			
			httpurlconnection.getOutputStream().flush();
			httpurlconnection.getOutputStream().close();
			httpurlconnection.getResponseCode();
			
			InputStream is = httpurlconnection.getInputStream(); 
			sReturnStr = convertStreamToString(is);
		}
		catch (Exception e){
			e.printStackTrace();
		}
		finally {
			if (httpurlconnection != null) {

				httpurlconnection.disconnect();

			}
		}
		if( sReturnStr != null ){
			String sTmp,sPreUrl;
			String sTmp2;
			int nPos, nPos1;
			int iPicID = 0;
			nPos = sReturnStr.indexOf("gallery_reply=");
			if( nPos >= 0 ){
				nPos1 = sReturnStr.indexOf(";");
				// "gallery_reply=" is 14 characters, so the prefix runs from just after it to the
				// first ';'.
				sTmp = sReturnStr.substring(nPos+14, nPos1);
				
				sPreUrl = sTmp;
				mPreUrl = sPreUrl;
				mArrPic1 = new Vector< Integer >();
				nPos1++;
				// Digits build up an ID until a ';' ends it; ";12;7;" yields 12 and 7, and digits
				// after the last ';' are dropped.
				for(int i= nPos1; i< sReturnStr.length(); i++){
					if( sReturnStr.charAt(i) == ';' ){
						sTmp2 = mContext.getFilesDir()+"/skin";
						String sThumbFile = sTmp2 +"/thumbtail";
						File dir = new File(sTmp2);
						if(!dir.exists())
							dir.mkdir();
						dir = new File(sThumbFile);
						if(!dir.exists())
							dir.mkdir();
						mArrPic1.add(iPicID);
						iPicID = 0;
					}
					else{
						iPicID = iPicID * 10 + (sReturnStr.charAt(i) - '0');
					}
				}
				// mMenuDownloaded stays 1 only if every listed picture already exists in the
				// folder for mAppType.
				if( mArrPic1.size() > 0 ){
					mMenuDownloaded = 1;
					for(int i = 0; i < mArrPic1.size(); i++){
						File downfile=null;
						if(mAppType == 2 ){
							downfile = new File("/sdcard/garronor/wall/"+String.valueOf(mArrPic1.get(i))+".jpg");
						}
						else if(mAppType == 1 ){
							downfile = new File(mContext.getFilesDir()+"/skin/"+"tmpfull"+"/"+String.valueOf(mArrPic1.get(i))+".jpg");
						}
						else{
							downfile = new File(mContext.getFilesDir()+"/skin/"+"detail"+"/"+String.valueOf(mArrPic1.get(i))+".jpg");
						}
						if(!downfile.exists()){
							mMenuDownloaded = 0;
							break;
						}
					}

					if( mImagePathBitmap != null ){
						for(int i=0;i<mImagePathBitmap.length;i++){
							if( mImagePathBitmap[i] != null ){
								mImagePathBitmap[i].recycle();
								mImagePathBitmap[i] = null;
							}
						}
					}
					// One slot more than the number of IDs; the old bitmaps were recycled above
					// before this array replaces them.
					mImagePathBitmap=new Bitmap[mArrPic1.size()+1];
					setContentView(R.layout.gridpage);
					mGrid = (GridView) findViewById(R.id.grid);
					mGrid.setAdapter(new AppsAdapter());
			        mGrid.setOnItemClickListener(this);
			        
			        // Message 4 is posted after 100 ms. onDestroy removes it and sets mStop to ask
			        // the thread to stop.
			        mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 100);
			        myThread=new Mythread();
					myThread.mStop = 0;
					myThread.mParent = this;
					myThread.start();
				}
			}
		}
	}
    
	@Override
	public void onDestroy(){
		// Drops the pending message first so it cannot run against the bitmaps recycled below.
		mHandler.removeMessages(4);
		if( mImagePathBitmap != null ){
			for(int i=0;i<mImagePathBitmap.length;i++){
				if( mImagePathBitmap[i] != null ){
					mImagePathBitmap[i].recycle();
					mImagePathBitmap[i] = null;
				}
			}
		}
		
		if( mPreShowBitmap !=null ){
			mPreShowBitmap.recycle();
			mPreShowBitmap = null;
		}
		
		if( mBitmapKeyboard !=null ){
			mBitmapKeyboard.recycle();
			mBitmapKeyboard = null;
		}
		if( mBackBitmap !=null ){
			mBackBitmap.recycle();
			mBackBitmap = null;
		}
		if( myThread!= null ){
			// This only flags the thread and does not join it, so the thread may still be running
			// when onDestroy returns.
			myThread.mStop = 1;
	    }
		
		System.gc();
		super.onDestroy();
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
}
