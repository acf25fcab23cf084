/*
 * Shows wallpaper candidates in a Gallery and applies the chosen one as the system wallpaper, adds
 * it to a rotation list, sends it to a crop screen or gives it a frosted preview. onCreate builds
 * mPicItem in a fixed order: cropped files in skin/tmpfull newest first, then fullskin_ assets
 * picked through mOrderList, then files in skin/detail, then fixed tran_ assets. Every
 * per-position array is sized from that list. Button taps show a progress dialog and post a
 * delayed message to mHandler, which calls the matching Process or Set method on the main thread;
 * those methods find the full image in a card cache, by download or at its source. SetImage,
 * SetPosImage and ImageAdapter build letterboxed thumbnails, and onItemSelected releases them once
 * they fall more than three places from the selection, while small flags live at fixed offsets of
 * profile.bin and the rotation list in myrotation4.bin.
 */
package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The listener interfaces are implemented at class level, but the gallery selection that drives
 * loading is handled by the anonymous OnItemSelectedListener set up in ShowImageThumbtail.
 */
public class GalleryActivity2 extends Activity implements OnItemClickListener,OnSeekBarChangeListener {
	/**
	 * One gallery entry. iType 1 means sPath is an asset name opened through getAssets(); iType 2
	 * means sPath is an absolute file path read with BitmapFactory.decodeFile.
	 */
	class ITEM_STRUCT
	{
		int iType;//1代表assets，2代表文件路径
		String sPath;
		/**
		 * Set only for skin/tmpfull files, from File.lastModified, and read only by the sort in
		 * onCreate; other entries keep 0.
		 */
		long iTime;
		ITEM_STRUCT()
		{
			iType = 0;
			sPath = null;
			iTime = 0;
		}
	};
	/**
	 * Gallery order; an item's index here is its adapter position. mArrBitmap, mArrRefresh,
	 * mImageList and mImageGrayList are allocated once from its size in onCreate, so the vector
	 * must not grow or shrink afterwards.
	 */
	Vector<ITEM_STRUCT> mPicItem;
	int mNeedFreshID = 0;
	int mNeedFreshGridView = 0;
	int mAppType=0;
	Context mContext=null;
	int mTransparentRate2 = 50;
	int mTransparentRate = 50;
	int mContrastRate = 50;
	Bitmap mBitmapKeyboard=null;
	int mKeyboardWidth =0;
	int mKeyboardHeight = 0;
	/**
	 * Palette index 0 to 3 used by DrawNum and DrawKeyboard to pick colors and the key_0, white_,
	 * black_ or gray_ drawable sets.
	 */
	int mColorPosition = 0;
	Bitmap mBackBitmap = null;
	/**
	 * Placeholder bitmap scaled to thumbnail size in onCreate; mGrayDraw wraps it and is shown in
	 * place of any thumbnail that has been released.
	 */
	Bitmap mGrayBitmap = null;
	/**
	 * Filled by ReadGifList; this class only reads nIDList[0] of the entries named in mOrderList,
	 * to build fullskin_ asset names.
	 */
	GIF_STRUCT[] mGifList = null;
	BitmapDrawable mGrayDraw = null;
	/**
	 * Indexes into mGifList that decide which fullskin_ assets appear in the gallery and in what
	 * order.
	 */
	int[] mOrderList = null;
	/**
	 * Posting with a 100 ms delay returns control to the main loop first, so the progress dialog
	 * shown just before can draw before the blocking work in the handler runs on the same thread.
	 */
	final Handler mHandler = new LongPressHandler();
	/**
	 * Created in a field initializer during activity construction, so it is bound to the main
	 * thread's looper and every case below runs on the UI thread.
	 */
	class LongPressHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted by onPause with a 600000 ms (10 minute) delay and removed by onResume, so the
			// activity closes itself only when it stays in the background that long.
			case 101:
				finish();
				break;
			case 12://设为壁纸
				ProcessWallpaper();
				// ProcessWallpaper does not dismiss the dialog itself, so it is dismissed here
				// once the wallpaper call returns, whether it succeeded or not.
				mAlerdialog2.dismiss();
				break;
			case 13:
				ProcessWallpaper2();
		        mAlerdialog2.dismiss();
				break;
			case 14://壁纸裁剪
				// No dismiss here, because ProcessWallpaper3 dismisses mAlerdialog2 itself before
				// it finishes the activity and starts the crop screen.
				ProcessWallpaper3();
				break;
			case 15://磨砂处理
				ProcessVague();
		        mAlerdialog2.dismiss();
				break;
			// Message posted from onActivityResult after the picker returns a crop.
			// SetCustomWallpaper saves the crop into skin/tmpfull, and relaunching this activity
			// rebuilds mPicItem so the new file appears first as the newest item.
			case 17:
				SetCustomWallpaper();
				mAlerdialog2.dismiss();
				Toast toast = Toast.makeText(getApplicationContext(), "设置完成，可开启摇一摇后，在手机主屏摇动手机对壁纸快捷切换。", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();
				// The instance is created only to obtain its Class for setClass; the running
				// activity has already been finished on the line above.
				GalleryActivity2 mActivity3 = new GalleryActivity2();
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    intent.setClass(mContext, mActivity3.getClass());
			    startActivity(intent);
				break;			
			default:
				break;
			}
		}
	}
	/**
	 * The view that currently shows the frosted thumbnail; onItemSelected and the button7 handler
	 * use it to put the placeholder back.
	 */
	ImageView mVagueView = null;//当前正在生成模糊的View
	/**
	 * Position of the frosted thumbnail. Only one position can be frosted at a time, because
	 * selecting another item or tapping button7 again undoes it.
	 */
	int mVaguePosition = 0;
	/**
	 * Also read by ProcessWallpaper, which applies the same blur and white wash to the full-size
	 * image when this is 1.
	 */
	int mVague = 0;//0代表非模糊显示，1代表模糊显示
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		
	}
	static { System.loadLibrary("vague"); }
	/**
	 * Native blur. Callers pass w*h ARGB pixels from Bitmap.getPixels and a second int array of
	 * the same length, which receives the output that is then written back with setPixels.
	 */
	public native void jniVagueBitmap(int[]orgbmp, int w,
			int h,int[] handle); 
	/**
	 * Resolves the selected item's full image the same way as ProcessWallpaper, but also keeps its
	 * path. It decodes only to prove the source is readable, then finishes and opens CropImage on
	 * that file, with the wallpaper's desired size passed as the aspect.
	 */
	void ProcessWallpaper3()
	{
		Bitmap wallBit = null;
		String wallPath = null;
		File dir = new File("/sdcard/garronor");
		boolean test = dir.exists();
		if(!test)
			test = dir.mkdir();
		// iDownAble drops to 0 if either /sdcard/garronor or its wall subfolder is missing and
		// cannot be created; then the card cache and download are skipped and the image comes
		// straight from its source.
		int iDownAble = 1;
		if(!test) iDownAble = 0;
		
		dir = new File("/sdcard/garronor/wall");
		test = dir.exists();
		if(!test)
			test = dir.mkdir();
		if(!test) iDownAble = 0;
		if(iDownAble == 0)//不能从内存卡读或写
		{
			ITEM_STRUCT item = mPicItem.get(mImagePosition);
			if(item.sPath.contains("tran_") == true)//一些设定图片
			{
				try {
					InputStream is = getAssets().open(item.sPath);
					int size;
					// The buffer is sized from available() and filled by a single read, then
					// decoded from memory rather than through a stream.
					size = is.available();			
					byte[] readbuf = new byte[size];
					is.read(readbuf);				
					is.close();
					wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
					wallPath = "/android_asset/" + item.sPath;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(item.sPath.contains("fullskin_") == true)//一些设定图片
			{
				try {
					InputStream is = getAssets().open(item.sPath);
					int size;
					size = is.available();			
					byte[] readbuf = new byte[size];
					is.read(readbuf);				
					is.close();
					wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
					wallPath = "/android_asset/" + item.sPath;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else//从tmp或detail目录下读
			{
				// Other entries hold absolute paths from skin/tmpfull or skin/detail. decodeFile
				// returns null for a missing or unreadable file, which ends in the failure toast.
				wallBit = BitmapFactory.decodeFile(item.sPath);
				wallPath =item.sPath;
			}
		}
		else//有内存卡写
		{
			String idUrl = null;
			ITEM_STRUCT item = mPicItem.get(mImagePosition);
			String sPath = item.sPath;
			// Derives the id from the file name without its folder or ".jpg". Example:
			// ".../skin/tmpfull/cut42.jpg" gives "cut42", and "tran_0006.jpg", which has no slash,
			// gives "tran_0006". With no ".jpg" in the path, idUrl stays null and the cache name
			// becomes "null.jpg".
			int nPos = sPath.lastIndexOf(".jpg");
			if(nPos >= 0)
			{
				for(int i = nPos - 1;i >= 0;i --)
				{
					char c= sPath.charAt(i);
					if(c == '/' || c == '\\')
					{
						idUrl = sPath.substring(i + 1, nPos);
						break;
					}
				}
				if(idUrl == null)
					idUrl = sPath.substring(0, nPos);
			}
			// The card copy in /sdcard/garronor/wall is checked first, so each id is downloaded
			// only once; SetCustomWallpaper saves full-quality crops there under the same
			// cut<millis> name, so crops are found here too.
			File downfile = new File("/sdcard/garronor/wall/"+ idUrl+".jpg");
			if(downfile.exists() == true){
				wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+ idUrl+".jpg");
				wallPath ="/sdcard/garronor/wall/"+ idUrl+".jpg";
			}
			else
			{
				// The download is streamed into the private file tempdownloadpic.jpg, read back
				// whole, copied to the card cache path and decoded from there.
				String url = "http://www.wallpaper-host.example/download/skin/wallpaper/"+idUrl+".jpg";
				InputStream is = null;
				OutputStream os = null;
				try {
			        URL Url=new URL(url);
			        URLConnection conn=Url.openConnection();
			        conn.connect(); //建立网络连接
			        is=conn.getInputStream();
			        conn.getContentLength();
			       
			        byte[] buf=new byte[1024];
			        // The old temp file is deleted first, so this run starts from an empty file.
			        mContext.deleteFile("tempdownloadpic.jpg");
			        os=mContext.openFileOutput("tempdownloadpic.jpg", Context.MODE_PRIVATE);
			        // Copies in 1024-byte chunks until read returns -1, then closes both streams
			        // before the temp file is reopened for reading.
			        for(;;)
			        {
			        	int numread=is.read(buf);
				        if(numread==-1) //表明文件传完了
				        {
				        	os.close();
				        	is.close();
				        	break;
				        }
				        os.write(buf,0,numread);
			        }
			        is=mContext.openFileInput("tempdownloadpic.jpg");
			        byte[] filebuffer=new byte[is.available()];
			        is.read(filebuffer);
			        is.close();
			        RandomAccessFile file = new RandomAccessFile("/sdcard/garronor/wall/"+idUrl+".jpg","rw");
			        file.write(filebuffer);
			        file.close();			        
			        wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+ idUrl+".jpg");
			        wallPath ="/sdcard/garronor/wall/"+ idUrl+".jpg";
			    } catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
				} finally {
					closeQuietly(is);
					closeQuietly(os);
				}				
			}
			// Fallback when the cache or download produced no bitmap, for example with no network
			// or an undecodable response; it repeats the lookup used when the card is unavailable.
			if(wallBit == null)
			{
				if(item.sPath.contains("tran_") == true)//一些设定图片
				{
					try {
						InputStream is = getAssets().open(item.sPath);
						int size;
						size = is.available();			
						byte[] readbuf = new byte[size];
						is.read(readbuf);				
						is.close();
						wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
						wallPath = "/android_asset/" + item.sPath;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else if(item.sPath.contains("fullskin_") == true)//一些设定图片
				{
					try {
						InputStream is = getAssets().open(item.sPath);
						int size;
						size = is.available();			
						byte[] readbuf = new byte[size];
						is.read(readbuf);				
						is.close();
						wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
						wallPath = "/android_asset/" + item.sPath;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else//从tmp或detail目录下读
				{
					wallBit = BitmapFactory.decodeFile(item.sPath);
					wallPath =item.sPath;
				}
			}
		}
		// The dialog is dismissed before the branch below, so it closes on both the success and
		// the failure path.
		mAlerdialog2.dismiss();
		if(wallBit != null)
		{
			// The crop aspect comes from WallpaperManager's desired minimum size, or from the
			// screen's pixel size when that size is reported as 0 or less.
			WallpaperManager temp = WallpaperManager.getInstance(mContext);
			int iTmpHeight = temp.getDesiredMinimumHeight();
			int iTmpWidth = temp.getDesiredMinimumWidth();
			if(iTmpHeight <= 0 || iTmpWidth <= 0)
			{
				DisplayMetrics dm;
				dm = new DisplayMetrics();
				dm = getApplicationContext().getResources().getDisplayMetrics();
				iTmpWidth = dm.widthPixels;
				iTmpHeight = dm.heightPixels;
			}			
			// Only the file Uri is handed to CropImage, so the decoded bitmap has done its job as
			// a readability check and is freed before the launch.
			wallBit.recycle();
			File file = new File(wallPath);
			// mContext is the application context, and starting an activity from a non-activity
			// context needs FLAG_ACTIVITY_NEW_TASK, which is set below.
			finish();
			CropImage mActivity3 = new CropImage();
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    intent.setClass(mContext, mActivity3.getClass());
		    Bundle extras = new Bundle();
	        extras.putString("circleCrop", "true");
	        extras.putInt("aspectX", iTmpWidth);
	        extras.putInt("aspectY", iTmpHeight);
		    intent.setDataAndType(Uri.fromFile(file),  
                    "image/jpeg");  
		    
	        intent.putExtras(extras);
		    mContext.startActivity(intent);		
		}
		else
		{
			Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	/**
	 * Frosts the selected thumbnail, not the full image. It blurs the cached mArrBitmap entry for
	 * that position through the native call, lays a translucent white fill over it, swaps it into
	 * the view and cache, and records mVague and mVaguePosition so the effect can be undone or
	 * carried into ProcessWallpaper.
	 */
	void ProcessVague()
	{
		// Returns null when the gallery has no selected view, in which case nothing changes and no
		// flag is set.
		ImageView imageView = (ImageView) gallery.getSelectedView();
		if(imageView != null)
		{
			mVagueView = imageView;
			int position = gallery.getSelectedItemPosition();
			// Re-points the per-position view slot at the view on screen, because the adapter
			// creates a new ImageView on every getView call and an older one may be stored there.
			mImageList[position] = imageView;
			Bitmap wallBit = mArrBitmap[position][0];	
			int iWidth = wallBit.getWidth();
			int iHeight = wallBit.getHeight();				
			// The output bitmap is allocated before the source is recycled, since its size comes
			// from the source.
			Bitmap dstBitmap = Bitmap.createBitmap(wallBit.getWidth(), wallBit.getHeight(), Bitmap.Config.ARGB_8888);	
			int[] srcPixel = new int[wallBit.getWidth() * wallBit.getHeight()];
			wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			int[] dstPixel = new int[wallBit.getWidth() * wallBit.getHeight()];
			jniVagueBitmap(srcPixel, iWidth, iHeight, dstPixel);
			srcPixel = null;
			dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			dstPixel = null;
			Canvas canvas = new Canvas(dstBitmap);
			Paint mPaint = new Paint();
			// 0x44FFFFFF is white at alpha 0x44, which is 68 of 255, about 27 percent, so the
			// blurred image is lightened rather than covered.
			mPaint.setColor(0x44FFFFFF);			
			mPaint.setStyle(Paint.Style.FILL);
			canvas.drawRect(0, 0, iWidth, iHeight, mPaint);						
			Button mButton7 = (Button)findViewById(R.id.button7);
			mButton7.setText("取消磨砂滤镜");
			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),dstBitmap);
			imageView.setImageDrawable(tmpBit);					
			// 0 in mImageGrayList means the view shows a real bitmap, so the release loop in
			// onItemSelected will switch it back to the placeholder later.
			mImageGrayList[position] = 0;
			imageView.invalidate();
			// The frosted bitmap replaces the cached thumbnail, so it is reused by getView and
			// SetImage until the blur is undone, which recycles it and rebuilds the original.
			mArrBitmap[position][0] = dstBitmap;
			mVague = 1;
			mVaguePosition = position;
			// The old thumbnail is recycled only after the view and cache point at the new bitmap,
			// so nothing draws the recycled one.
			wallBit.recycle();
		}
	}
	/**
	 * Sets the selected item as the system wallpaper. The bitmap is found from the card cache, a
	 * download or its source, blurred when frosted mode is on, and scaled to screen height. It
	 * then resets wallrotationlist.bin and may create the home-screen shortcut.
	 */
	void ProcessWallpaper()
	{
		Bitmap wallBit = null;
		File dir = new File("/sdcard/garronor");
		boolean test = dir.exists();
		if(!test)
			test = dir.mkdir();
		int iDownAble = 1;
		if(!test) iDownAble = 0;
		
		dir = new File("/sdcard/garronor/wall");
		test = dir.exists();
		if(!test)
			test = dir.mkdir();
		if(!test) iDownAble = 0;
		// This branch and the fallback at the end of the card branch use the same source lookup;
		// see ProcessWallpaper3 for the id and cache rules, which are identical here.
		if(iDownAble == 0)//不能从内存卡读或写
		{
			ITEM_STRUCT item = mPicItem.get(mImagePosition);
			if(item.sPath.contains("tran_") == true)//一些设定图片
			{
				try {
					InputStream is = getAssets().open(item.sPath);
					int size;
					size = is.available();			
					byte[] readbuf = new byte[size];
					is.read(readbuf);				
					is.close();
					wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(item.sPath.contains("fullskin_") == true)//一些设定图片
			{
				try {
					InputStream is = getAssets().open(item.sPath);
					int size;
					size = is.available();			
					byte[] readbuf = new byte[size];
					is.read(readbuf);				
					is.close();
					wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else//从tmp或detail目录下读
			{
				wallBit = BitmapFactory.decodeFile(item.sPath);
			}
		}
		else//有内存卡写
		{
			String idUrl = null;
			ITEM_STRUCT item = mPicItem.get(mImagePosition);
			String sPath = item.sPath;
			int nPos = sPath.lastIndexOf(".jpg");
			if(nPos >= 0)
			{
				for(int i = nPos - 1;i >= 0;i --)
				{
					char c= sPath.charAt(i);
					if(c == '/' || c == '\\')
					{
						idUrl = sPath.substring(i + 1, nPos);
						break;
					}
				}
				if(idUrl == null)
					idUrl = sPath.substring(0, nPos);
			}
			if(new File("/sdcard/garronor/wall/"+ idUrl+".jpg").exists() == true){
				wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+ idUrl+".jpg");
			}
			else
			{
				String url = "http://www.wallpaper-host.example/download/skin/wallpaper/"+idUrl+".jpg";
				InputStream is = null;
				OutputStream os = null;
				try {
			        URL Url=new URL(url);
			        URLConnection conn=Url.openConnection();
			        conn.connect(); //建立网络连接
			        is=conn.getInputStream();
			        conn.getContentLength();
			        byte[] buf=new byte[1024];
			        mContext.deleteFile("tempdownloadpic.jpg");
			        os=mContext.openFileOutput("tempdownloadpic.jpg", Context.MODE_PRIVATE);
			        for(;;)
			        {
			        	int numread=is.read(buf);
				        if(numread==-1) //表明文件传完了
				        {
				        	os.close();
				        	is.close();
				        	break;
				        }
				        os.write(buf,0,numread);
			        }
			        is=mContext.openFileInput("tempdownloadpic.jpg");
			        byte[] filebuffer=new byte[is.available()];
			        is.read(filebuffer);
			        is.close();
			        RandomAccessFile file = new RandomAccessFile("/sdcard/garronor/wall/"+idUrl+".jpg","rw");
			        file.write(filebuffer);
			        file.close();			        
			        wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+ idUrl+".jpg");
			    } catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
				} finally {
					closeQuietly(is);
					closeQuietly(os);
				}				
			}
			if(wallBit == null)
			{
				if(item.sPath.contains("tran_") == true)//一些设定图片
				{
					try {
						InputStream is = getAssets().open(item.sPath);
						int size;
						size = is.available();			
						byte[] readbuf = new byte[size];
						is.read(readbuf);				
						is.close();
						wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else if(item.sPath.contains("fullskin_") == true)//一些设定图片
				{
					try {
						InputStream is = getAssets().open(item.sPath);
						int size;
						size = is.available();			
						byte[] readbuf = new byte[size];
						is.read(readbuf);				
						is.close();
						wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else//从tmp或detail目录下读
				{
					wallBit = BitmapFactory.decodeFile(item.sPath);
				}
			}						
		}
		// Frosted mode applies the same native blur and 0x44FFFFFF wash as ProcessVague to the
		// full image, so the wallpaper matches the preview the user saw.
		if(mVague == 1 && wallBit != null)
		{
			int iWidth = wallBit.getWidth();
			int iHeight = wallBit.getHeight();			
			int[] srcPixel = new int[wallBit.getWidth() * wallBit.getHeight()];
			wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			// The source is recycled as soon as its pixels are copied, so the full-size original
			// and the blurred result are never held as bitmaps at the same time.
			wallBit.recycle();			
			int[] dstPixel = new int[iWidth * iHeight];
			jniVagueBitmap(srcPixel, iWidth, iHeight, dstPixel);
			srcPixel = null;
			Bitmap dstBitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);	
			dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			dstPixel = null;
			Canvas canvas = new Canvas(dstBitmap);
			Paint mPaint = new Paint();
			mPaint.setColor(0x44FFFFFF);			
			mPaint.setStyle(Paint.Style.FILL);
			canvas.drawRect(0, 0, iWidth, iHeight, mPaint);			
			wallBit = dstBitmap;
		}
		try {
			if(wallBit != null)
			{
				 Matrix matrix = new Matrix();
				 // A single scale factor keeps the aspect ratio while the height becomes the
				 // screen height. Example: mTotalHeight 1280 and a 1920x1080 image give scale
				 // 1280/1080, about 1.185, and a 2275x1280 bitmap.
				 float scale = (float) ((float)mTotalHeight) / wallBit.getHeight();
				 matrix.postScale(scale, scale);
				 Bitmap bitmap = Bitmap.createBitmap(wallBit, 0, 0, wallBit.getWidth(),
						 wallBit.getHeight(), matrix, true);
				 // Any IOException from setBitmap or from the file write below ends in the catch
				 // that shows the failure toast.
				 WallpaperManager.getInstance(mContext).setBitmap(bitmap);
				 bitmap.recycle();
				 Toast toast = Toast.makeText(getApplicationContext(), "设置完成，也可开启壁纸摇一摇，便捷更改壁纸", Toast.LENGTH_LONG);
				 toast.setGravity(Gravity.CENTER, 0, 0);
				 toast.show();
				 // wallrotationlist.bin is overwritten with just two zero bytes each time a single
				 // wallpaper is set.
				 byte[] writebuf = new byte[2];
				 OutputStream os=mContext.openFileOutput("wallrotationlist.bin", Context.MODE_PRIVATE);
				 writebuf[0] = 0;
				 writebuf[1] = 0;
				 os.write(writebuf);
				 os.close();
				 // With argument 0, SetShortcut sends the shortcut broadcast only the first time,
				 // when byte 410 of profile.bin is still 0.
				 SetShortcut(0);
			}
			else
			{
				Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	/**
	 * Adds the selected item to the rotation list. The path is resolved as in ProcessWallpaper3
	 * and stored by AddWallRotation as a type-2 record. The list count is then re-read, and
	 * ShowDialog(4) is offered once two or more entries exist.
	 */
	void ProcessWallpaper2()
	{
		Bitmap wallBit = null;
		String wallPath = null;
		File dir = new File("/sdcard/garronor");
		boolean test = dir.exists();
		if(!test)
			test = dir.mkdir();
		int iDownAble = 1;
		if(!test) iDownAble = 0;
		
		dir = new File("/sdcard/garronor/wall");
		test = dir.exists();
		if(!test)
			test = dir.mkdir();
		if(!test) iDownAble = 0;
		if(iDownAble == 0)//不能从内存卡读或写
		{
			ITEM_STRUCT item = mPicItem.get(mImagePosition);
			if(item.sPath.contains("tran_") == true)//一些设定图片
			{
				try {
					InputStream is = getAssets().open(item.sPath);
					int size;
					size = is.available();			
					byte[] readbuf = new byte[size];
					is.read(readbuf);				
					is.close();
					wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
					// Asset entries are stored here under their bare asset name, unlike
					// ProcessWallpaper3, which adds the /android_asset/ prefix.
					wallPath = item.sPath;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(item.sPath.contains("fullskin_") == true)//一些设定图片
			{
				try {
					InputStream is = getAssets().open(item.sPath);
					int size;
					size = is.available();			
					byte[] readbuf = new byte[size];
					is.read(readbuf);				
					is.close();
					wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
					wallPath = item.sPath;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else//从tmp或detail目录下读
			{
				wallBit = BitmapFactory.decodeFile(item.sPath);
				wallPath =item.sPath;
			}
		}
		else//有内存卡写
		{
			String idUrl = null;
			ITEM_STRUCT item = mPicItem.get(mImagePosition);
			String sPath = item.sPath;
			int nPos = sPath.lastIndexOf(".jpg");
			if(nPos >= 0)
			{
				for(int i = nPos - 1;i >= 0;i --)
				{
					char c= sPath.charAt(i);
					if(c == '/' || c == '\\')
					{
						idUrl = sPath.substring(i + 1, nPos);
						break;
					}
				}
				if(idUrl == null)
					idUrl = sPath.substring(0, nPos);
			}
			File downfile = new File("/sdcard/garronor/wall/"+ idUrl+".jpg");
			if(downfile.exists() == true){
				wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+ idUrl+".jpg");
				wallPath ="/sdcard/garronor/wall/"+ idUrl+".jpg";
			}
			else
			{
				String url = "http://www.wallpaper-host.example/download/skin/wallpaper/"+idUrl+".jpg";
				InputStream is = null;
				OutputStream os = null;
				try {
			        URL Url=new URL(url);
			        URLConnection conn=Url.openConnection();
			        conn.connect(); //建立网络连接
			        is=conn.getInputStream();
			        conn.getContentLength();
			        byte[] buf=new byte[1024];
			        mContext.deleteFile("tempdownloadpic.jpg");
			        os=mContext.openFileOutput("tempdownloadpic.jpg", Context.MODE_PRIVATE);
			        for(;;)
			        {
			        	int numread=is.read(buf);
				        if(numread==-1) //表明文件传完了
				        {
				        	os.close();
				        	is.close();
				        	break;
				        }
				        os.write(buf,0,numread);
			        }
			        is=mContext.openFileInput("tempdownloadpic.jpg");
			        byte[] filebuffer=new byte[is.available()];
			        is.read(filebuffer);
			        is.close();
			        RandomAccessFile file = new RandomAccessFile("/sdcard/garronor/wall/"+idUrl+".jpg","rw");
			        file.write(filebuffer);
			        file.close();			        
			        wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+ idUrl+".jpg");
			        wallPath ="/sdcard/garronor/wall/"+ idUrl+".jpg";
			    } catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
				} finally {
					closeQuietly(is);
					closeQuietly(os);
				}				
			}
			if(wallBit == null)
			{
				if(item.sPath.contains("tran_") == true)//一些设定图片
				{
					try {
						InputStream is = getAssets().open(item.sPath);
						int size;
						size = is.available();			
						byte[] readbuf = new byte[size];
						is.read(readbuf);				
						is.close();
						wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
						wallPath = item.sPath;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else if(item.sPath.contains("fullskin_") == true)//一些设定图片
				{
					try {
						InputStream is = getAssets().open(item.sPath);
						int size;
						size = is.available();			
						byte[] readbuf = new byte[size];
						is.read(readbuf);				
						is.close();
						wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
						wallPath = item.sPath;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else//从tmp或detail目录下读
				{
					wallBit = BitmapFactory.decodeFile(item.sPath);
					wallPath =item.sPath;
				}
			}
		}
		try {
			if(wallBit != null)
			{
				// Records of type 2 carry the path only; AddWallRotation compares and writes
				// sSkinPath for types 1 and 2.
				ROTATION_STRUCT ro = new ROTATION_STRUCT();
				ro.iType = 2;
				ro.sSkinPath = wallPath;
				AddWallRotation(ro);
				// The count is read after the add, so a rejected duplicate leaves it unchanged and
				// the two-image check below still applies.
				RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation4.bin","rw");
		        int iFileSize = (int) file.length();
		        byte[] readbuf = new byte[iFileSize];
		        file.seek(0);
		        file.read(readbuf, 0, iFileSize);
		        file.close();
		        // The count is two bytes, low byte first; Java bytes are signed, so negative
		        // values get 256 added. Example: bytes 0x2C and 0x01 give 44 + 1*256 = 300.
		        int r1 = readbuf[0];
				int r2 = readbuf[1];
				if(r1 < 0)
					r1 += 256;
				if(r2 < 0)
					r2 += 256;
				int nNumber = r1 + r2 * 256;
				// Fewer than two entries keeps the user here with a hint; two or more offers the
				// rotation settings screen through ShowDialog(4).
				if(nNumber <= 1)
				{
					Toast toast = Toast.makeText(getApplicationContext(), "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				else
				{
					ShowDialog(4);
				}
			}
			else
			{
				Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	//轮显列表文件：前两字节为条目数，每条为类型字节，类型0后跟4字节皮肤ID，类型1、2后跟长度字节和路径
	void AddWallRotation(ROTATION_STRUCT ro)
	{
		// Appends one record to myrotation4.bin unless an equal record already exists. It walks
		// every record, checking for a match and advancing iRealPos, so after a full walk iRealPos
		// points just past the last record. The new record is written there, then the count header
		// is rewritten.
		try {
			RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation4.bin","rw");
			int iFileSize = (int) file.length();
			byte[] buf = new byte[iFileSize];
			file.seek(0);
			file.read(buf, 0, iFileSize);
			int r1 = buf[0];
			int r2 = buf[1];
			if(r1 < 0)
				r1 += 256;
			if(r2 < 0)
				r2 += 256;
			// Little-endian count, unsigned after the +256 corrections; example: 5 and 0 give 5
			// records.
			int nNumber = r1 + r2 * 256;
			// Offset 2 skips the count header; after each record, iRealPos sits on the next
			// record's type byte.
			int iRealPos = 2;
			int iSame = 0;
			for(int i = 0;i < nNumber;i ++)
			{
				int iType = buf[iRealPos];
				iRealPos ++;
				// A skin-id record always advances 4 bytes, even when ro is a path record and
				// nothing is compared.
				if(iType == 0)
				{
					if(ro.iType == 0)
					{
						int r11 = buf[iRealPos + 0];
						int r21 = buf[iRealPos + 1];
						int r3 = buf[iRealPos + 2];
						int r4 = buf[iRealPos + 3];
						if(r11 < 0)
							r11 += 256;
						if(r21 < 0)
							r21 += 256;
						if(r3 < 0)
							r3 += 256;
						if(r4 < 0)
							r4 += 256;
						// Rebuilds the 4-byte little-endian id. Example: bytes 5, 1, 0, 0 give 5 +
						// 1*256 = 261.
						int iID = r21 * 256 + r11 + r3 * 256 * 256 + r4 * 256 * 256 * 256;
						// Ids are stored minus one (see the writing code below), so a stored 261
						// matches ro.iSkinID 262.
						if(ro.iSkinID == iID + 1)
						{
							iSame = 1;
							break;
						}
					}
					iRealPos += 4;
				}
				else if(iType == 1 || iType == 2)
				{
					// The length byte is masked to read as 0 to 255 instead of a negative number.
					int iLength = buf[iRealPos] & 0xFF;
					if(ro.iType == 1 || ro.iType == 2)
					{
						// Paths are compared byte by byte through the platform's default encoding;
						// equal lengths are required before the contents are checked.
						byte[] strbuf = ro.sSkinPath.getBytes();
						if(iLength == strbuf.length)
						{
							int iDiff = 0;
							for(int j = 0;j < iLength;j ++)
							{
								if(buf[iRealPos + 1 + j] != strbuf[j])
								{
									iDiff = 1;
									break;
								}
							}
							if(iDiff == 0)
							{
								iSame = 1;
								break;
							}
						}
					}
					// Skips the length byte and the path bytes, whether or not the record was
					// compared.
					iRealPos = iRealPos + 1 + iLength;
				}
			}
			// On a duplicate the file is closed unchanged and the user is told not to add the same
			// picture twice.
			if(iSame == 1)
			{
				file.close();
				Toast toast = Toast.makeText(getApplicationContext(), "请勿重复添加同一图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// Record size: 1 type byte, plus 4 id bytes for type 0, or 1 length byte plus the path
			// bytes for types 1 and 2. Example: a 30-byte path gives 1 + 1 + 30 = 32.
			int iWriteLen = 1;
			if(ro.iType == 0)
				iWriteLen += 4;
			else if(ro.iType == 1 || ro.iType == 2)
			{
				byte[] strbuf = ro.sSkinPath.getBytes();
				iWriteLen = strbuf.length + iWriteLen + 1;
			}
			byte[] writebuf = new byte[iWriteLen];
			writebuf[0] = (byte) ro.iType;
			if(ro.iType == 0)
			{
				// Stores iSkinID minus one as four little-endian bytes by repeated %256 and /256.
				// Example: 262 becomes 261, written as 5, 1, 0, 0.
				int iID = ro.iSkinID - 1;
				writebuf[1] = (byte) (iID % 256);
				iID /= 256;
				writebuf[2] = (byte) (iID % 256);
				iID /= 256;
				writebuf[3] = (byte) (iID % 256);
				iID /= 256;
				writebuf[4] = (byte) (iID % 256);
			}
			else if(ro.iType == 1 || ro.iType == 2)
			{
				byte[] strbuf = ro.sSkinPath.getBytes();
				writebuf[1] = (byte) strbuf.length;
				for(int i = 0;i < strbuf.length;i ++)
					writebuf[i + 2] = strbuf[i];
			}
			// Writes at the end found by the scan, so the record is appended after the existing
			// ones.
			file.seek(iRealPos);
			file.write(writebuf, 0, iWriteLen);
			nNumber ++;
			// writebuf is reused for the new count, low byte then high byte. Example: 300 is
			// written as 44 and 1.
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
	/**
	 * Request code 1 comes from the button9 picker. A RESULT_OK shows a dialog and posts message
	 * 17 after 100 ms so the dialog can appear before SetCustomWallpaper runs; other results are
	 * only passed to super.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
        case 1:
            if (resultCode == RESULT_OK) {
				mAlerdialog2 = new AlertDialog.Builder(this).setTitle("正在设置壁纸").create();
				mAlerdialog2.show();
				mHandler.sendMessageDelayed(mHandler.obtainMessage(17), 100);				
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	/**
	 * Takes the crop written to /sdcard/garronor/tempwall.jpg and saves two copies named
	 * cut<millis>.jpg: full JPEG quality in the card's wall folder, and quality 30 in skin/tmpfull
	 * for the gallery. It then stretches the crop to the wallpaper's desired size and sets it.
	 */
	void SetCustomWallpaper()
	{
		long currenttime;
		currenttime = System.currentTimeMillis();
		String filename;
		// Using the current time in milliseconds makes each saved crop name unique per call, and
		// the same name is used for both copies.
		filename = "cut"+currenttime+".jpg";
		// This local application context hides the field of the same name for the rest of the
		// method.
		Context mContext =  getApplicationContext(); 
		Bitmap mCroppedImage;			
		// decodeFile returns null when the picker wrote nothing there, and then the method does
		// nothing.
		mCroppedImage = BitmapFactory.decodeFile("/sdcard/garronor/tempwall.jpg");
		if(mCroppedImage != null)
		{
			try
			{
				// Each copy is first compressed into the private temppic.jpg, then read back whole
				// and written to its final path, and the temp file is deleted after each copy.
				OutputStream os=mContext.openFileOutput("temppic.jpg", Context.MODE_PRIVATE);
				mCroppedImage.compress(Bitmap.CompressFormat.JPEG, 100, os);
				os.close();	
				File dir = new File("/sdcard/garronor");
				boolean test = dir.exists();
				if(!test)
					test = dir.mkdir();
				
				dir = new File("/sdcard/garronor/wall");
				test = dir.exists();
				if(!test)
					dir.mkdir();
				// The full-quality copy goes where ProcessWallpaper looks for cached ids. The
				// tmpfull copy .../cut<millis>.jpg yields the id cut<millis>, so setting that
				// thumbnail later reuses this file instead of downloading.
				RandomAccessFile file = new RandomAccessFile("/sdcard/garronor/wall/"+filename,"rw");
				InputStream is=mContext.openFileInput("temppic.jpg");
		        byte[] filebuffer=new byte[is.available()];
		        is.read(filebuffer);
		        is.close();
		        file.write(filebuffer);
		        file.close();
		        filebuffer = null;
		        mContext.deleteFile("temppic.jpg");
		        // The second compression at quality 30 makes a smaller file for the gallery list,
		        // which onCreate loads from skin/tmpfull.
		        os=mContext.openFileOutput("temppic.jpg", Context.MODE_PRIVATE);
				mCroppedImage.compress(Bitmap.CompressFormat.JPEG, 30, os);
				os.close();
		        String path1=mContext.getFilesDir()+"/skin";
				String path2=path1+"/tmpfull";
				File dir2 = new File(path1);  			
		        if (!dir2.exists()){   
		            dir2.mkdir();   
		        }  
		        File dir3 = new File(path2);  			
		        if (!dir3.exists()){   
		            dir3.mkdir();   
		        }
				file = new RandomAccessFile(mContext.getFilesDir()+"/skin/tmpfull/"+filename,"rw");
				is=mContext.openFileInput("temppic.jpg");
		        filebuffer=new byte[is.available()];
		        is.read(filebuffer);
		        is.close();
		        file.write(filebuffer);
		        file.close();
		        filebuffer = null;
		        mContext.deleteFile("temppic.jpg");
		        // Target size is the desired wallpaper size, or the screen pixel size when that
		        // size is reported as 0 or less.
		        WallpaperManager temp = WallpaperManager.getInstance(mContext);
				int iTmpHeight = temp.getDesiredMinimumHeight();
				int iTmpWidth = temp.getDesiredMinimumWidth();
				
				if(iTmpHeight <= 0 || iTmpWidth <= 0)
				{
					DisplayMetrics dm;
					dm = new DisplayMetrics();
					dm = mContext.getResources().getDisplayMetrics();
					iTmpWidth = dm.widthPixels;
					iTmpHeight = dm.heightPixels;
				}
				// createScaledBitmap stretches to exactly this size without keeping the aspect
				// ratio; the picker was asked for a crop with this same aspect.
				Bitmap mWallBit = Bitmap.createScaledBitmap(mCroppedImage, iTmpWidth, iTmpHeight, false);
		        WallpaperManager.getInstance(getApplicationContext()).setBitmap(mWallBit);
				mWallBit.recycle();
				SetShortcut(0);
				System.gc();

			} catch (IOException e) {
				e.printStackTrace();
			}
			// Recycled after use, and also when an IOException was caught above.
			mCroppedImage.recycle();
		}
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) 
	{		
			
	}   
	/**
	 * Shared progress dialog. Each button handler replaces it with a new one before posting work,
	 * and the handler or ProcessWallpaper3 dismisses it.
	 */
	AlertDialog mAlerdialog2 = null;
	Button mButton1 = null;
	ImageView mFullView= null;
	ImageAdapter mAdapter1 = null;
	/**
	 * Selected gallery index, updated by onItemSelected and ShowImageDetail, and used by the
	 * Process methods to pick the mPicItem entry.
	 */
	int mImagePosition = 0;
	/**
	 * 1 while ShowImageDetail's full-screen view is shown; back or a tap then returns to the
	 * gallery, and SetImage then draws into mFullView.
	 */
	int mInFull = 0;
	int mSkinDownloadMode = 0;
	Bitmap mPreShowBitmap = null;
	int mPicPosition = 0;
	Vector<Integer> mArrPic1 = null;
	int[] mArrID = null;
	int[] mArrType = null;
	String[][] sTitleList = null;
	String[][] sInfoList = null;
	int[][] mArrIDList = null;
	int[][] mArrTypeList = null;
	/**
	 * Last ImageView created for each position by getView. The release loop and SetPosImage reach
	 * views through it.
	 */
	ImageView[] mImageList = null;
	/**
	 * Per position, 1 when the stored view shows the gray placeholder instead of its thumbnail;
	 * new entries start at 0.
	 */
	int[] mImageGrayList = null;
	Gallery gallery = null;
	/**
	 * Thumbnail cache, one single-element array per position; null means not built yet or
	 * released, and the slot is refilled on demand.
	 */
	Bitmap[][] mArrBitmap = null;
	/**
	 * When a position's entry is 1, SetImage and SetPosImage drop that cached thumbnail and build
	 * a new one, recycling the old one afterwards.
	 */
	int[][] mArrRefresh = null;
	Bitmap mKeyboardBitmap = null;
	int mPicWareID = 0;
	String mPreUrl = null;
	/**
	 * Screen height in pixels taken in onCreate; thumbnails are 2/3 of it and ProcessWallpaper
	 * scales wallpapers to it.
	 */
	int mTotalHeight = 0;
	
	/**
	 * Builds mPicItem, sizes the per-position arrays and the placeholder, then shows the gallery.
	 * ReadGifList must run before the fullskin_ loop, because that loop reads mOrderList and
	 * mGifList.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);            
        mContext = this.getApplicationContext();
        LatinKeyboard mAbcKeyboard=null;
        mAbcKeyboard = new LatinKeyboard(this,R.xml.shuzi_sm);
        mKeyboardHeight = mAbcKeyboard.getHeight();
        int screenWidth;
		int screenHeight;
        DisplayMetrics dm = new DisplayMetrics();
		dm = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Screen width, used by DrawNum as the full keyboard width when scaling keys and for the
		// width of the ad banner.
		mKeyboardWidth = screenWidth;
		mTotalHeight = screenHeight;
        // Both window settings are applied before any setContentView call, which happens later in
        // ShowImageThumbtail.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);       
        File dir = new File("/sdcard/garronor");
		boolean test = dir.exists();
		if(!test)
			dir.mkdir();
		dir = new File("/sdcard/garronor/newimage");
		if(!dir.exists())
			dir.mkdir();
		ReadGifList();
		mPicItem = new Vector<ITEM_STRUCT>();
		String path1=getFilesDir().toString()+"/skin/tmpfull";
				
		// Any readable regular file whose name contains ".jpg" is listed; listFiles returns null
		// when the folder does not exist, which is skipped.
		File[] files=new File (path1).listFiles();
		if (files!=null)
		{
			for (int i=0;i<files.length;i++)
			{
				File f = files[i];
				if(f.canRead() == true && f.isFile() == true && f.getName().contains(".jpg"))
				{
					ITEM_STRUCT item = new ITEM_STRUCT();
					item.iType = 2;
					item.sPath = f.getAbsolutePath();
					item.iTime = f.lastModified();
					mPicItem.add(item);
				}
			}	
		}
		//按修改时间从新到旧排序
		for(int i = 0;i < mPicItem.size() - 1;i ++)
		{
			// Bubble sort on iTime, descending, so the newest crop comes first. Example: times 5,
			// 9, 7 become 9, 7, 5. Equal times are never swapped, so listing order is kept for
			// ties.
			for(int j = 0;j < mPicItem.size() - 1 - i;j ++)
			{
				ITEM_STRUCT item1 = mPicItem.get(j);
				ITEM_STRUCT item2 = mPicItem.get(j + 1);
				if(item1.iTime < item2.iTime)
				{
					mPicItem.set(j, item2);
					mPicItem.set(j + 1, item1);
				}
			}
		}
		// Example: mOrderList[0] is 26, whose nIDList[0] is 1975+26 = 2001, so the entry is the
		// asset "fullskin_2001.jpg".
		for(int i = 0;i < mOrderList.length;i ++)
		{
			ITEM_STRUCT item = new ITEM_STRUCT();
			item.iType= 1;
			String sID;
			sID = "fullskin_"+mGifList[mOrderList[i]].nIDList[0] + ".jpg";
			item.sPath =sID;
			mPicItem.add(item);
		}
		// Detail files carry no iTime and keep the order listFiles returns.
		String path2=getFilesDir().toString()+"/skin/detail";
		files=new File (path2).listFiles();
		if (files!=null)
		{
			for (int i=0;i<files.length;i++)
			{
				File f = files[i];
				if(f.canRead() == true && f.isFile() == true && f.getName().contains(".jpg"))
				{
					ITEM_STRUCT item = new ITEM_STRUCT();
					item.iType = 2;
					item.sPath = f.getAbsolutePath();
					mPicItem.add(item);
				}
			}	
		}
		// Numbers of the built-in tran_ assets, appended last.
		int mThumbIds[] = new int[] {
	        6,11,12,13,
	        18,19,20,
	        22,23,27,
	        37,38,39,40,41
	        };
		for(int i = 0;i < mThumbIds.length;i ++)
		{
			ITEM_STRUCT item = new ITEM_STRUCT();
			String sID;
			// Pads to four digits: 6 gives "tran_0006.jpg" and 11 gives "tran_0011.jpg"; the
			// padding fits only values below 100.
			if(mThumbIds[i] < 10)
				sID = "000"+mThumbIds[i];
			else
				sID = "00"+mThumbIds[i];
			item.iType= 1;
			item.sPath ="tran_"+sID + ".jpg";			
			mPicItem.add(item);	
		}
		// Sized once, after every source has been added; positions map one to one with mPicItem.
		mArrBitmap = new Bitmap[mPicItem.size()][];
		mArrRefresh = new int[mPicItem.size()][];
		mImageList = new ImageView[mPicItem.size()];
		mImageGrayList = new int[mPicItem.size()];
		// Thumbnail height is 2/3 of the screen and width follows a 480:800 ratio. Example:
		// mTotalHeight 1280 gives 853 high and 853*480/800 = 511 wide.
		mKeyboardHeight = mTotalHeight * 2 / 3;
		BitmapDrawable back = (BitmapDrawable)getResources().getDrawable(R.drawable.key_0);
		// The placeholder matches the thumbnail size, so swapping between the two does not change
		// the view's measured size.
		mGrayBitmap = Bitmap.createScaledBitmap(back.getBitmap(),mKeyboardHeight * 480 / 800,mKeyboardHeight, false);
		mGrayDraw= new BitmapDrawable(mGrayBitmap);
		for(int i = 0;i < mPicItem.size();i ++)
		{
			mArrBitmap[i] = new Bitmap[1];
			mArrRefresh[i] = new int[1];
			mArrRefresh[i][0] = 0;
		}
		mImagePosition = 0;	
		ShowImageThumbtail();    
	}
	/**
	 * Set to 1 by buttons that open another screen, so the next onPause does not schedule the
	 * 10-minute self-finish; onPause clears it again.
	 */
	int mNeedPause = 0;
	 /**
	  * Back in full-screen mode rebuilds the gallery instead of closing; any other key goes to the
	  * default handling and returns its result.
	  */
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        {			 
			if(mInFull == 1)
			{
				ShowImageThumbtail();
			}
			else
			{
				finish();
			}
			 break;
        }
        default:
        	isHandled = super.onKeyDown(keyCode, event);
        	break;
        }
        return isHandled;
    }
	 /**
	  * Rebuilds the whole gallery screen: sets the layout, wires every button and the ad banner,
	  * and attaches a new adapter. It runs from onCreate, on back from full view and on a tap in
	  * full view, so listeners are attached again each time.
	  */
	 void ShowImageThumbtail()
	 {
		 mInFull = 0;
		 this.setContentView(R.layout.skinchange12);
		 mButton1 = (Button)findViewById(R.id.button1);
		 mButton1.setText("设为壁纸");
		 mButton1.setOnClickListener(new Button.OnClickListener()
		 {   
			 public void onClick(View v) 
			 {
				 mSkinDownloadMode = 1;
				 mAlerdialog2 = dialogCreate6();
				 mAlerdialog2.show();
				 mHandler.sendMessageDelayed(mHandler.obtainMessage(12),100);
			 }	
		 });
		 Button mButton2 = (Button)findViewById(R.id.button2);
		 mButton2.setText("亿条壁纸");
		 mButton2.setOnClickListener(new Button.OnClickListener()
		 {   
			 public void onClick(View v) 
			 {
				 // Closes this screen and opens GalleryActivity with extra type=wallpaper;
				 // mNeedPause keeps onPause from posting the self-finish message.
				 finish();
				 Intent callIntent = new Intent(Intent.ACTION_CALL);
				 callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 GalleryActivity mActivity3 = new GalleryActivity();
				 callIntent.putExtra("type", "wallpaper");
				 callIntent.setClass(mContext, mActivity3.getClass());
				 mNeedPause = 1;
				 mContext.startActivity(callIntent);
			 }	
		 });
		 Button mButton7 = (Button)findViewById(R.id.button7);
		 mButton7.setText("磨砂滤镜");
		 mButton7.setOnClickListener(new Button.OnClickListener()
		 {   
			 public void onClick(View v) 
			 {
				 // Toggles the frosted preview. When off, it posts message 15 behind a dialog;
				 // when on, it restores the placeholder, recycles the frosted thumbnail and
				 // rebuilds the normal one.
				 if(mVague == 0)
				 {
					 mAlerdialog2 = new AlertDialog.Builder(GalleryActivity2.this).setTitle("正在将图片进行磨砂处理").create();
					 mAlerdialog2.show();				
					 mHandler.sendMessageDelayed(mHandler.obtainMessage(15),100);
				 }
				 else
				 {
					 Button tmpButton = (Button)v;
					 tmpButton.setText("磨砂滤镜");
					 mVague = 0;
					 // The frosted slot's view is re-pointed before the rebuild, because
					 // SetPosImage reaches the view only through mImageList.
					 mVagueView = (ImageView)gallery.getSelectedView();
					 mImageList[mVaguePosition] = mVagueView;
					 mVagueView.setImageDrawable(mGrayDraw);
					 mImageGrayList[mVaguePosition] = 1;
					 // The frosted bitmap is recycled and cleared, so SetPosImage finds an empty
					 // slot and decodes the original image again.
					 mArrBitmap[mVaguePosition][0].recycle();
					 mArrBitmap[mVaguePosition][0] = null;
					 SetPosImage(mVaguePosition);
				 }
			 }	
		 });
		 Button mButton8 = (Button)findViewById(R.id.button8);
		 mButton8.setText("壁纸裁剪");
		 mButton8.setOnClickListener(new Button.OnClickListener()
		 {   
			 public void onClick(View v) 
			 {
				 mSkinDownloadMode = 1;
				 mAlerdialog2 = dialogCreate6();
				 mAlerdialog2.show();
				 mHandler.sendMessageDelayed(mHandler.obtainMessage(14),100);
			 }	
		 });
		 Button mButton9 = (Button)findViewById(R.id.button9);
		 mButton9.setText("自定义");
		 mButton9.setOnClickListener(new Button.OnClickListener()
		 {   
			 public void onClick(View v) 
			 {
				 // Opens an image picker with crop extras and output set to tempFile, the same
				 // /sdcard/garronor/tempwall.jpg that SetCustomWallpaper reads once request 1
				 // returns RESULT_OK.
				 WallpaperManager temp = WallpaperManager.getInstance(mContext);
				 tempFile = new File("/sdcard/garronor/tempwall.jpg");
				 int iTmpHeight = temp.getDesiredMinimumHeight();
				 int iTmpWidth = temp.getDesiredMinimumWidth();
				 
				 if(iTmpHeight <= 0 || iTmpWidth <= 0)
				 {
					 DisplayMetrics dm;
					 dm = new DisplayMetrics();
					 dm = mContext.getResources().getDisplayMetrics();
					 iTmpWidth = dm.widthPixels;
					 iTmpHeight = dm.heightPixels;
				 }
				 Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
			      intent.setType("image/*");
			      intent.putExtra("crop", "true");
			      intent.putExtra("aspectX", iTmpWidth);
			      intent.putExtra("aspectY", iTmpHeight);
			      intent.putExtra("output", Uri.fromFile(tempFile));
			      intent.putExtra("outputFormat", "JPEG");
			      intent.putExtra("noFaceDetection", true);
			      mNeedPause = 1;
			      startActivityForResult(intent, 1); 
			 }	
		 });
		 Button mButton10 = (Button)findViewById(R.id.button10);
		 mButton10.setText("生成桌面图标");
		 mButton10.setOnClickListener(new Button.OnClickListener()
		 {   
			 public void onClick(View v) 
			 {
				 SetShortcut(1);
			 }	
		 });		 
		 Button mButton3 = (Button)findViewById(R.id.button3);
        try {

        	// Byte 390 of profile.bin holds the shake switch, where 1 means on. At end of file
        	// read returns -1 and buf stays zero, so a short or new file shows the switch as off.
        	RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin","rw");
        	file.seek(390);
        	byte[] buf = new byte[8];
	        file.read(buf, 0, 1);     
	        file.close();
	        if(buf[0] == 1)
	        	mButton3.setText("摇一摇:开");
	        else
	        	mButton3.setText("摇一摇:关");
        } catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		 mButton3.setOnClickListener(new Button.OnClickListener()
		 {   
			 public void onClick(View v) 
			 {
				 // Flips byte 390 and writes it back. Turning it on also starts JSService and
				 // shows an explanation dialog; turning it off only updates the byte and the
				 // label.
				 try {
					 Button tmpButton = (Button)v;
					 RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin","rw");
					 file.seek(390);
					 byte[] buf = new byte[8];					        
				     file.read(buf, 0, 1);     
				     String str = null;
				     if(buf[0] == 1)
				     {
				    	 buf[0] = 0; 
				    	 tmpButton.setText("摇一摇:关");
				     }
				     else
				     {
				    	 buf[0] = 1; 
				    	 str = "打开摇一摇开关，在手机主屏摇一摇手机，即可便捷切换皮肤；如果您在wifi环境下，每次摇手机，还会为您自动更新全新壁纸。";
				    	 tmpButton.setText("摇一摇:开");
				    	 {
				    		Intent i = new Intent(mContext,JSService.class);
				    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    		mContext.startService(i);
				    	 }
				     }
				     file.seek(390);		        
				     file.write(buf, 0, 1);		        
				     file.close();
				     if(str != null)
				     {
				    	 AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity2.this);
							builder.setTitle("摇一摇更换壁纸");
							builder.setMessage(str);
							builder.setPositiveButton("确定", null);
							mDialog = builder.create();
							mDialog.show();
				     }
				 } catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			 }	
		 });
		 Button mButton4 = (Button)findViewById(R.id.button5);
		 mButton4.setText("加入轮显");
		 mButton4.setOnClickListener(new Button.OnClickListener()
		 {   
			 public void onClick(View v) 
			 {
				 // Posts message 13 to add the item to the rotation list, then sets the shake byte
				 // to 1 and starts JSService right away, before the posted add has run.
				 mSkinDownloadMode = 1;
				 mAlerdialog2 = dialogCreate6();
				 mAlerdialog2.show();
				 mHandler.sendMessageDelayed(mHandler.obtainMessage(13),100);
				 //当用户选择后，将rotation中的图片加入到rotation列表中
				 try {
					 RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin","rw");
					 file.seek(390);
					 byte[] buf = new byte[8];		
					 buf[0] = 1;
				     file.write(buf, 0, 1);
				     file.close();
					Intent i = new Intent(mContext,JSService.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startService(i);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			 }	
		 });
		 Button mButton6 = (Button)findViewById(R.id.button6);
		 mButton6.setText("查看轮显");
		 mButton6.setOnClickListener(new Button.OnClickListener()
		 {   
			 public void onClick(View v) 
			 {
				 try { 
					 // Reads the rotation count header the same way as ProcessWallpaper2 and opens
					 // GalleryActivity5 only when at least two entries exist.
					 RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation4.bin","rw");
			        int iFileSize = (int) file.length();
			        byte[] readbuf = new byte[iFileSize];
			        file.seek(0);
			        file.read(readbuf, 0, iFileSize);
			        file.close();
			        int r1 = readbuf[0];
					int r2 = readbuf[1];
					if(r1 < 0)
						r1 += 256;
					if(r2 < 0)
						r2 += 256;
					int nNumber = r1 + r2 * 256;
					if(nNumber <= 1)
					{
						Toast toast = Toast.makeText(getApplicationContext(), "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					else
					{
						finish();
				        Intent callIntent = new Intent(Intent.ACTION_CALL);
				        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        GalleryActivity5 mActivity3 = new GalleryActivity5();
						callIntent.setClass(mContext, mActivity3.getClass());
						mContext.startActivity(callIntent);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}				 	
			 }	
		 });
		   
        ImageView adView = (ImageView)findViewById(R.id.adview);
    	Bitmap tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.adview)).getBitmap();
    	// Scales the banner to screen width, keeping its aspect. Example: width 720 and a 480x100
    	// image give 720x150.
    	Bitmap realBit = Bitmap.createScaledBitmap(tmpBit, mKeyboardWidth, mKeyboardWidth * tmpBit.getHeight() / tmpBit.getWidth(), false);
    	adView.setImageBitmap(realBit);
    	adView.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {		
				ProcessPingjia();
			}
		});

		gallery = (Gallery) findViewById(R.id.gallery);
		mAdapter1 = null;
		mAdapter1 = new ImageAdapter(this);
		mAdapter1.mAdapterType = 1;
		gallery.setAdapter(mAdapter1);

       gallery.setAnimation(null);
       // The selection is restored by index after the new adapter is attached, so rebuilding the
       // screen keeps the same item in view.
       gallery.setSelection(mImagePosition);
        
       gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
	    	public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) 
	    	{
	    		// Undoes any frosted preview first, because the blur belongs to one position and
	    		// is dropped as soon as the selection moves.
	    		mImagePosition = position;
	    		if(mVague == 1)
    			{
    				mVague = 0;
    				Button mButton7 = (Button)findViewById(R.id.button7);
    				mButton7.setText("磨砂滤镜");		
    				mVagueView.setImageDrawable(mGrayDraw);
				 	mImageGrayList[mVaguePosition] = 1;
				 	mArrBitmap[mVaguePosition][0].recycle();
				 	mArrBitmap[mVaguePosition][0] = null;
				 	SetPosImage(mVaguePosition);
    			}
	    		//释放离当前位置较远的图片
	    		for(int i = 0;i < position - 3;i ++)
	    		{	    			
	    			// Releases everything below position-3. Example: at position 10, indexes 0 to
	    			// 6 go back to the placeholder and lose their bitmaps.
	    			if(mImageList[i] != null && mImageGrayList[i] == 0)
	    			{
	    				mImageList[i].setImageDrawable(mGrayDraw);
	    				mImageGrayList[i] = 1;
	    			}
	    			for(int j = 0;j < mArrBitmap[i].length;j ++)
	    			{
	    				if(mArrBitmap[i][j] != null)
	    				{
	    					mArrBitmap[i][j].recycle();
	    					mArrBitmap[i][j] = null;
	    				}
	    			}
	    		}
	    		// Releases everything from position+4 upwards. At position 10, that is 14 onwards,
	    		// so indexes 7 to 13 keep their thumbnails.
	    		for(int i = position + 4;i < mImageList.length;i ++)
	    		{
	    			if(mImageList[i] != null && mImageGrayList[i] == 0)
	    			{
	    				mImageList[i].setImageDrawable(mGrayDraw);
	    				mImageGrayList[i] = 1;
	    			}
	    			for(int j = 0;j < mArrBitmap[i].length;j ++)
	    			{
	    				if(mArrBitmap[i][j] != null)
	    				{
	    					mArrBitmap[i][j].recycle();
	    					mArrBitmap[i][j] = null;
	    				}
	    			}
	    		}
	    		// Builds or reuses the selected thumbnail and preloads the next two placeholders.
	    		SetImage();
		    }
		   
		    public void onNothingSelected(AdapterView<?> arg0) { }
       });
	 }
	 /**
	  * Opens a rating page. A market details intent for this package is resolved, its handlers are
	  * matched against a fixed list of store packages, and each match records its index, package
	  * and class. The number of matches then decides between a direct launch, a choice dialog or a
	  * web page.
	  */
	 void ProcessPingjia()
	 {
		String[] sList = new String[]{"com.tencent.android.qqdownloader","com.mappn.gfan","cn.goapk.market","com.yingyonghui.market","com.mumayi.market.ui","com.android.vending","com.hiapk.marketpho"};
		int[] arrList = new int[sList.length];
		String[] arrName = new String[]{"应用宝","机锋","安智","应用汇","木蚂蚁","googleplay市场(仅限于登陆后的用户使用)","安卓市场(仅限于登陆后使用)"};
		String[] arrPackageName = new String[sList.length];
		String[] arrClassName = new String[sList.length];
		int iListLen = 0;
		Intent intent = new Intent(Intent.ACTION_VIEW);//构建intent
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("market://details?id=com.garronor.jsinputmethod"));//跳转到详情界面的url地址
		PackageManager pm = getPackageManager();//获得包管理器
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);//通过intent，通过包管理器，去查询这个intent对应有多少个Activity
		if (activities != null){
			// The outer loop runs over the store list, so matches keep that list's order, and the
			// break counts each store at most once.
			for(int j = 0;j < sList.length;j ++)
			{
				for (int i = 0; i < activities.size(); ++i)
				{
					ResolveInfo info = activities.get(i);
					if(info.activityInfo.packageName.contains(sList[j]) == true)
					{
						// The list index is kept so arrName shows the matching label;
						// arrPackageName and arrClassName share index iListLen.
						arrList[iListLen] = j;
						arrPackageName[iListLen] = new String(info.activityInfo.packageName);
						arrClassName[iListLen] = new String(info.activityInfo.name);
						iListLen ++;
						break;
					}	
				}
			}
		}
		if(iListLen > 0)
		{
			if(iListLen == 1)
			{
				// A single match that is one of the last two list entries, whose labels say
				// sign-in is needed, gets a two-item dialog: that store, or the web comment page.
				if(arrList[0] == 6 || arrList[0] == 5)
				{
					ListView mListView = new ListView(this);  
		    		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();  
		    		Map<String, Object> map = new HashMap<String, Object>();  
		    		map.put("title", arrName[arrList[0]]);  
		    		list.add(map);
		    		map = new HashMap<String, Object>();  
		    		map.put("title", "去网页评论");  
		    		list.add(map);
		    		SimpleAdapter adapter = new SimpleAdapter(this, list,  
				        R.layout.popup_example,   
				               new String[] { "title", "info" }, new int[] { R.id.title, R.id.info });  
		    		mListView.setAdapter(adapter);  
					AlertDialog.Builder builder = new AlertDialog.Builder(this);  
					builder.setTitle("请选择评论方式");  
					builder.setView(mListView);
					mDialog = builder.create();
					mListView.setOnItemClickListener(new OnItemClickListener(){

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long id) {
							if(position == 0)
							{
								Intent intent = new Intent(Intent.ACTION_VIEW);//构建intent
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setData(Uri.parse("market://details?id=com.garronor.jsinputmethod"));//跳转到详情界面的url地址
								// Row 0 is the store item and slot 0 holds the only match, so
								// position indexes the arrays directly here.
								intent.setClassName(arrPackageName[position], arrClassName[position]);								
								startActivity(intent);
							}
							else
							{
								// The web comment page gets the device model and the device ID
								// from TelephonyManager as query parameters.
								StringBuffer str = new StringBuffer();
								str.append("http://wap.wallpaper-host.example/pinglun_page.php?phone=");
								str.append(Build.MODEL);
								str.append("&imei=");
								TelephonyManager telephonyManager =(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
								String imei = telephonyManager.getDeviceId();
								str.append(imei);
				            	Uri uri = Uri.parse(str.toString());
				            	Intent intent =new Intent(Intent.ACTION_VIEW,uri);  
								startActivity(intent);
							}
							mDialog.dismiss();
							Toast toast = Toast.makeText(getApplicationContext(), "为了给您提供更好的服务，请在您常用的市场给予我们好评和最好的评级", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}					
					});
					mDialog.show();
				}
				else
				{
					// With one match outside those two entries, that store opens directly.
					Intent intent3 = new Intent(Intent.ACTION_VIEW);//构建intent
					intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent3.setData(Uri.parse("market://details?id=com.garronor.jsinputmethod"));//跳转到详情界面的url地址
					intent3.setClassName(arrPackageName[0], arrClassName[0]);								
					startActivity(intent3);
					Toast toast = Toast.makeText(getApplicationContext(), "为了给您提供更好的服务，请在您常用的市场给予我们好评和最好的评级", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			else
			{
				// With several matches, the rows are added in match order, so a tapped row's
				// position indexes arrPackageName and arrClassName directly.
				ListView mListView = new ListView(this);  
	    		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();  
	    		for(int i = 0;i < iListLen;i ++)
	    		{
		    		Map<String, Object> map = new HashMap<String, Object>();  
		    		map.put("title", arrName[arrList[i]]);  
		    		list.add(map);  
	    		}
	    		SimpleAdapter adapter = new SimpleAdapter(this, list,  
			        R.layout.popup_example,   
			               new String[] { "title", "info" }, new int[] { R.id.title, R.id.info });  
	    		mListView.setAdapter(adapter);  
				AlertDialog.Builder builder = new AlertDialog.Builder(this);  
				builder.setTitle("请选择评论方式");  
				builder.setView(mListView);
				mDialog = builder.create();
				mListView.setOnItemClickListener(new OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long id) {
		    			Intent intent = new Intent(Intent.ACTION_VIEW);//构建intent
		    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    			intent.setData(Uri.parse("market://details?id=com.garronor.jsinputmethod"));//跳转到详情界面的url地址
		    			intent.setClassName(arrPackageName[position], arrClassName[position]);								
		    			startActivity(intent);
						mDialog.dismiss();
						Toast toast = Toast.makeText(getApplicationContext(), "为了给您提供更好的服务，请在您常用的市场给予我们好评和最好的评级", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}					
				});
				mDialog.show();
			}
		}			
		else
		{
			// With no matching store installed, the same web comment page opens in a browser.
			StringBuffer str = new StringBuffer();
			str.append("http://wap.wallpaper-host.example/pinglun_page.php?phone=");
			str.append(Build.MODEL);
			str.append("&imei=");
			TelephonyManager telephonyManager =(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			str.append(imei);
        	Uri uri = Uri.parse(str.toString());
        	Intent intent3 =new Intent(Intent.ACTION_VIEW,uri);  
			startActivity(intent3);
			Toast toast = Toast.makeText(getApplicationContext(), "为了给您提供更好的服务，请在您常用的市场给予我们好评和最好的评级", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}									
	}
	 /**
	  * Builds the button-less progress dialog shown while a wallpaper action is queued; the caller
	  * shows it and it is later dismissed by the handler or ProcessWallpaper3.
	  */
	 public AlertDialog dialogCreate6() {

	     return new  AlertDialog.Builder(this)
	             .setTitle("正在设置壁纸")
	             .create();
	 }
	 /**
	  * Replaces the gallery with a full-screen ImageView sharing the selected thumbnail's
	  * drawable, and does nothing when there is no selected view or drawable. Setting mInFull
	  * makes back or a tap return through ShowImageThumbtail.
	  */
	 void ShowImageDetail()
	 {
		 ImageView tmpView =(ImageView)gallery.getSelectedView();
		 if(tmpView != null)
		 {
			 BitmapDrawable tmpDraw = (BitmapDrawable)tmpView.getDrawable();
			 if(tmpDraw != null)
			 {
				 mInFull = 1;
				 mImagePosition = gallery.getSelectedItemPosition();
				 mFullView = new ImageView(this);
				 mFullView.setOnClickListener(new OnClickListener()
				 {
					@Override
					public void onClick(View arg0) 
					{
						ShowImageThumbtail();
					}					 
				 });
				 setContentView(mFullView);
				 
				 mFullView.setImageDrawable(tmpDraw);                
			 }
		 }
	 }
	 /**
	  * Draws a miniature nine-key keyboard into canvas. Key positions from the shuzi_lm layout are
	  * scaled to half of mKeyboardHeight and a 480:800 width, and some keys are patched to line
	  * up. It then paints the background, a five-key punctuation column, nine letter keys and nine
	  * function keys in the palette chosen by mColorPosition.
	  */
	 public void DrawNum(Canvas canvas)
	 {
		 // Example: mKeyboardHeight 853 gives a 426-pixel-high and 511-pixel-wide preview.
		 int iLocalKeyboardHeight = mKeyboardHeight / 2;
		 int iLocalKeyboardWidth = mKeyboardHeight * 480 / 800;
		 Color.rgb(100, 100, 100);
		 int mKeyboardColor = Color.rgb(100, 100, 100);
		 int mPinyinColor = Color.rgb(240, 230, 204);
		 Color.rgb(100, 100, 100);
		 Color.rgb(255, 255, 255);
		 Color.rgb(240, 230, 204);
		 Color.rgb(203, 174, 88);
		 Color.rgb(217, 130, 0);
		 Color.rgb(202, 202, 202);
		 Color.rgb(187, 187, 0);
		 // Only mKeyboardColor and mPinyinColor change with the palette; the other Color.rgb
		 // results are not stored.
		 if(mColorPosition == 0)
		 {
			 Color.rgb(100, 100, 100);
			 mKeyboardColor = Color.rgb(100, 100, 100);
			 mPinyinColor = Color.rgb(240, 230, 204);
			 Color.rgb(100, 100, 100);
			 Color.rgb(255, 255, 255);
			 Color.rgb(240, 230, 204);
			 Color.rgb(203, 174, 88);
			 Color.rgb(217, 130, 0);
			 Color.rgb(202, 202, 202);
			 Color.rgb(187, 187, 0);
		 }
		 else if(mColorPosition == 1)
		 {
			 Color.rgb(100, 100, 100);
			 mKeyboardColor = Color.rgb(255, 255, 255);
			 mPinyinColor = Color.rgb(119, 177, 215);
			 Color.rgb(255, 255, 255);
			 Color.rgb(0, 0, 0);
			 Color.rgb(68, 68, 68);
			 Color.rgb(23, 122, 189);
			 Color.rgb(23, 122, 189);
			 Color.rgb(255, 255, 255);
			 Color.rgb(23, 122, 189);
		 }
		 else if(mColorPosition == 2 || mColorPosition == 3)
		 {
			 Color.rgb(100, 100, 100);
			 mKeyboardColor = Color.rgb(40, 40, 40);
			 mPinyinColor = Color.rgb(251, 251, 251);
			 Color.rgb(57, 57, 57);
			 Color.rgb(255, 255, 255);
			 Color.rgb(235, 235, 235);
			 Color.rgb(196, 206, 171);
			 Color.rgb(196, 206, 171);
			 Color.rgb(235, 235, 235);
			 Color.rgb(196, 206, 171);
		 }
		 Paint mPaint = new Paint();
		 mPaint.setAntiAlias(true);
		 LatinKeyboard mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_lm);
		 List<Keyboard.Key> tmpKeys;
		 //按缩略图大小缩放按键
		 for(int i = 0;i < 1;i ++)
		 {
			 LatinKeyboard tmpKeyboard = mAbcKeyboard;
			 tmpKeys = tmpKeyboard.getKeys();
			 // The layout's full height is the bottom edge of its last key, y + height + gap.
			 int iKeyboardHeight = tmpKeys.get(tmpKeys.size() - 1).y + tmpKeys.get(tmpKeys.size() - 1).height
					 + tmpKeys.get(tmpKeys.size() - 1).gap;
			 for(int j = 0;j < tmpKeys.size();j ++)
			 {
				 Keyboard.Key key = tmpKeys.get(j);
				 // Vertical scaling. Example: layout height 700 and local height 426 move a key at
				 // y 300 to 300*426/700 = 182.
				 key.y = key.y * iLocalKeyboardHeight / iKeyboardHeight;
				 key.height = key.height * iLocalKeyboardHeight / iKeyboardHeight;
				 // Horizontal scaling divides by the screen width, since the layout's x and widths
				 // are in full-width pixels.
				 key.x = key.x * iLocalKeyboardWidth / mKeyboardWidth;
				 key.width = key.width * iLocalKeyboardWidth / mKeyboardWidth;
			 }
		 }
		 tmpKeys = mAbcKeyboard.getKeys();
		 for(int j = 0;j < tmpKeys.size();j ++)
		 {
			 Keyboard.Key key = tmpKeys.get(j);
			 // Clamps any key that would pass the right edge, leaving one pixel of margin.
			 if(key.x + key.width > iLocalKeyboardWidth)
				 key.width = iLocalKeyboardWidth - key.x - 1;
			 // Keys 4, 9, 14 and 21 are stretched to end one pixel before the right edge, whatever
			 // their scaled width was.
			 if(j == 4 || j == 9 || j == 14 || j == 21)
				 key.width = iLocalKeyboardWidth - key.x - 1;
			 // Key 17 is widened to end where key 11 ends, and key 16 gets the same width; key 20
			 // does the same against key 13 and key 19 below.
			 if(j == 17)
			 {
				 Keyboard.Key refKey = tmpKeys.get(11);
				 key.width = refKey.x + refKey.width - key.x;
				 Keyboard.Key sideKey = tmpKeys.get(16);
				 sideKey.width = key.width;
			 }
			 else if(j == 18)
			 {
				 // Key 18 takes key 12's x and width, and key 21 below takes key 14's, so these
				 // bottom keys line up with the keys above them.
				 Keyboard.Key refKey = tmpKeys.get(12);
				 key.x = refKey.x;
				 key.width = refKey.width;
			 }
			 else if(j == 20)
			 {
				 Keyboard.Key refKey = tmpKeys.get(13);
				 key.width = refKey.x + refKey.width - key.x;
				 Keyboard.Key sideKey = tmpKeys.get(19);
				 sideKey.width = key.width;
			 }
			 else if(j == 21)
			 {
				 Keyboard.Key refKey = tmpKeys.get(14);
				 key.x = refKey.x;
				 key.width = refKey.width;
			 }
		 }
		 Keyboard tmpBoard = mAbcKeyboard;
		 tmpKeys = tmpBoard.getKeys();
		 Keyboard.Key firstKey = tmpKeys.get(0);
		 // Rows start below the first key's top offset and gap; the punctuation column divides the
		 // remaining height into five.
		 int iYMix = firstKey.y + firstKey.gap;
		 int height = iLocalKeyboardHeight - iYMix;
		 int width = iLocalKeyboardWidth;
		 // Example: height 400 and width 511 give 80-pixel rows and columns (int)(511*0.165) = 84
		 // wide.
		 int subHeight = height / 5;
		 int subWidth = (int) (width * 0.165);
		 Bitmap mFuhaoBitmap1 = null;
		 // Selects the key background for palettes 0 to 3; no bitmap is chosen for other values.
		 if(mColorPosition == 0)
			 mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.key_0)).getBitmap(), subWidth, subHeight, false);
		 else if(mColorPosition == 1)
			 mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.white_key_0)).getBitmap(), subWidth, subHeight, false);
		 else if(mColorPosition == 2)
			 mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.black_key_0)).getBitmap(), subWidth, subHeight, false);
		 else if(mColorPosition == 3)
			 mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.gray_key_0)).getBitmap(), subWidth, subHeight, false);
		 new Rect(0, 0, subWidth, iLocalKeyboardHeight);
		 int y = tmpBoard.getKeys().get(0).y;
		 Rect rect = new Rect(0, 0, iLocalKeyboardWidth, iLocalKeyboardHeight);
		 mPaint.setColor(mKeyboardColor);
		 mPaint.setStyle(Paint.Style.FILL);
		 canvas.drawRect(rect, mPaint);
		 mPaint.setStyle(Paint.Style.STROKE);
		 //左侧符号列
		 for(int i = 0;i < 5;i ++)
		 {
			 // Each punctuation cell is one pixel in from the left and right of the column and one
			 // row high, offset by iYMix.
			 Rect rect1 = new Rect(1, i * subHeight + iYMix, subWidth - 1, i * subHeight + subHeight + iYMix);
			 mPaint.setStyle(Paint.Style.FILL);
			 mPaint.setColor(mPinyinColor);
			 canvas.drawBitmap(mFuhaoBitmap1, rect1.left, rect1.top, mPaint);
			 mPaint.setStyle(Paint.Style.STROKE);
			 StringBuffer s1 = new StringBuffer();
			 if(i == 0)
				 s1.append('，');
			 else if(i == 1)
				 s1.append('。');
			 else if(i == 2)
				 s1.append('？');
			 else if(i == 3)
				 s1.append('！');
			 else if(i == 4)
				 s1.append('…');
			 // Text height is one third of the row. It is centered across the row using
			 // measureText and placed vertically from the row's bottom.
			 int iFontHeight = subHeight / 3;
			 mPaint.setTextSize(iFontHeight);
			 int iFontWidth = (int) mPaint.measureText(s1.toString());
			 canvas.drawText(s1.toString(), rect1.left + (subWidth - iFontWidth) / 2,
					 i * subHeight + subHeight - (subHeight - 2 - iFontHeight) / 2 + iYMix, mPaint);
		 }
		 int i1 = height * 60 / 220;
		 int i2 = (int) (0.835 * width);
		 int i3 = (int) (0.22 * width) + 1;
		 int i4 = (int) (0.835 * width);
		 //中间九宫格按键
		 for(int i = 0;i < 9;i ++)
		 {
			 // Maps the nine letter slots to layout keys 1-3, 6-8 and 11-13, a three-by-three
			 // block.
			 int nIndex = 0;
			 if(i == 0)
				 nIndex = 1;
			 else if(i == 1)
				 nIndex = 2;
			 else if(i == 2)
				 nIndex = 3;
			 else if(i == 3)
				 nIndex = 6;
			 else if(i == 4)
				 nIndex = 7;
			 else if(i == 5)
				 nIndex = 8;
			 else if(i == 6)
				 nIndex = 11;
			 else if(i == 7)
				 nIndex = 12;
			 else if(i == 8)
				 nIndex = 13;
			 Keyboard.Key tmpK = tmpKeys.get(nIndex);
			 Bitmap mAbcBack = null;
			 if(mColorPosition == 0)
				 mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.grid_0)).getBitmap(), tmpK.width, tmpK.height, false);
			 else if(mColorPosition == 1)
				 mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.white_grid_0)).getBitmap(), tmpK.width, tmpK.height, false);
			 else if(mColorPosition == 2)
				 mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.black_grid_0)).getBitmap(), tmpK.width, tmpK.height, false);
			 else if(mColorPosition == 3)
				 mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.gray_grid_0)).getBitmap(), tmpK.width, tmpK.height, false);
			 // The background bitmap is scaled to the key's size, so the centering offsets come
			 // out as zero; the gap is added to y as for the other keys.
			 canvas.drawBitmap(mAbcBack, tmpK.x + (tmpK.width - mAbcBack.getWidth()) / 2,
					 tmpK.y + tmpK.gap + (tmpK.height - mAbcBack.getHeight()) / 2, mPaint);
			 // Palette 1 rotates the glyph colors 90 degrees about the green axis, which mixes red
			 // and blue. Palettes 2 and 3 add 400 to red, green and blue, which clamps every
			 // channel to 255 and draws the glyphs white while keeping their alpha.
			 if(mColorPosition == 1)
			 {
				 ColorMatrix cm1 = new ColorMatrix();
				 cm1.setRotate(1, 90.0F);
				 mPaint.setColorFilter(new ColorMatrixColorFilter(cm1));
			 }
			 else if(mColorPosition == 2 || mColorPosition == 3)
			 {
				 new ColorMatrix();
				 ColorMatrix cMatrix = new ColorMatrix();
				 int brightness = 400;
				 cMatrix.set(new float[] {
						 1, 0, 0, 0, brightness,
						 0, 1, 0, 0, brightness,
						 0, 0, 1, 0, brightness,
						 0, 0, 0, 1, 0});
				 mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
			 }
			 Bitmap tmpBit = null;
			 if(i == 0)
				 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.abc1)).getBitmap();
			 else if(i == 1)
				 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.abc2)).getBitmap();
			 else if(i == 2)
				 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.abc3)).getBitmap();
			 else if(i == 3)
				 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.abc4)).getBitmap();
			 else if(i == 4)
				 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.abc5)).getBitmap();
			 else if(i == 5)
				 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.abc6)).getBitmap();
			 else if(i == 6)
				 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.abc7)).getBitmap();
			 else if(i == 7)
				 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.abc8)).getBitmap();
			 else if(i == 8)
				 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.abc9)).getBitmap();
			 canvas.drawBitmap(tmpBit, tmpK.x + (tmpK.width - tmpBit.getWidth()) / 2,
					 tmpK.y + tmpK.gap + (tmpK.height - tmpBit.getHeight()) / 2, mPaint);
			 // The filter is cleared after each glyph, so the next key's background is drawn
			 // unfiltered.
			 mPaint.setColorFilter(null);
		 }
		 //右侧及底部功能键
		 for(int i = 0;i < 9;i ++)
		 {
			 // Maps the nine function slots to layout keys 4, 9, 14, 21, 19, 18, 17, 16 and 20.
			 int keyIndex = 0;
			 if(i == 0)
				 keyIndex = 4;
			 else if(i == 1)
				 keyIndex = 9;
			 else if(i == 2)
				 keyIndex = 14;
			 else if(i == 3)
				 keyIndex = 21;
			 else if(i == 4)
				 keyIndex = 19;
			 else if(i == 5)
				 keyIndex = 18;
			 else if(i == 6)
				 keyIndex = 17;
			 else if(i == 7)
				 keyIndex = 16;
			 else if(i == 8)
				 keyIndex = 20;
			 Keyboard.Key funcKey = tmpKeys.get(keyIndex);
			 // The rectangle is the key's scaled box shifted down by its gap; the background and
			 // icon are centered inside it.
			 Rect rect1 = new Rect(funcKey.x, funcKey.y + funcKey.gap, funcKey.x + funcKey.width, funcKey.y + funcKey.gap + funcKey.height);
			 mPaint.setStyle(Paint.Style.FILL);
			 Bitmap bitBack = null;
			 if(mColorPosition == 0)
				 bitBack = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.key_0)).getBitmap(), funcKey.width, funcKey.height, false);
			 else if(mColorPosition == 1)
				 bitBack = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.white_key_0)).getBitmap(), funcKey.width, funcKey.height, false);
			 else if(mColorPosition == 2)
				 bitBack = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.black_key_0)).getBitmap(), funcKey.width, funcKey.height, false);
			 else if(mColorPosition == 3)
				 bitBack = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.gray_key_0)).getBitmap(), funcKey.width, funcKey.height, false);
			 canvas.drawBitmap(bitBack, rect1.left + (rect1.right - rect1.left - bitBack.getWidth()) / 2,
					 rect1.top + (rect1.bottom - rect1.top - bitBack.getHeight()) / 2, mPaint);
			 Bitmap tmpBit = null;
			 if(i == 0)
			 {
				 if(mColorPosition == 1)
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_shanchuas)).getBitmap();
				 else
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.shanchuas)).getBitmap();
			 }
			 else if(i == 1)
			 {
				 if(mColorPosition == 1)
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.arc_num_pull_confirm)).getBitmap();
				 else
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.newconfirm)).getBitmap();
			 }
			 else if(i == 2)
			 {
				 if(mColorPosition == 1)
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_huicheas)).getBitmap();
				 else
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.huicheas)).getBitmap();
			 }
			 else if(i == 3)
			 {
				 if(mColorPosition == 1)
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_searchicon)).getBitmap();
				 else
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.searchicon)).getBitmap();
			 }
			 else if(i == 4)
			 {
				 if(mColorPosition == 1)
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_zhongas)).getBitmap();
				 else
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.zhongas)).getBitmap();
			 }
			 else if(i == 5)
			 {
				 if(mColorPosition == 1)
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_konggeas)).getBitmap();
				 else
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.konggeas)).getBitmap();
			 }
			 else if(i == 6)
			 {
				 if(mColorPosition == 1)
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_s_bianjias)).getBitmap();
				 else
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.s_bianjias)).getBitmap();
			 }
			 else if(i == 7)
			 {
				 if(mColorPosition == 1)
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_gongneng)).getBitmap();
				 else
					 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.gongneng)).getBitmap();
			 }
			 else if(i == 8)
			 {
				 tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.s123as)).getBitmap();
			 }
			 // Icons keep their own size and are centered in the key. A larger icon gets a
			 // negative offset and overhangs the key.
			 int iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
			 int iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
			 canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			 mPaint.setColorFilter(null);
		 }
	 }
	 /**
	  * Draws the DrawNum preview, then a top bar in the palette's candidate color with a close
	  * icon at the right and the switch logo at the left, both scaled to the bar height.
	  */
	 void DrawKeyboard(Canvas canvas)
	 {
		 int iLocalKeyboardHeight = mKeyboardHeight / 2;
		 int iLocalKeyboardWidth = mKeyboardHeight * 480 / 800;
		 Paint mPaint = new Paint();
		 int mKeyboardType = 2;
		 DrawNum(canvas);
		 Color.rgb(100, 100, 100);
		 Color.rgb(100, 100, 100);
		 Color.rgb(240, 230, 204);
		 int mCandBack = Color.rgb(100, 100, 100);
		 Color.rgb(255, 255, 255);
		 Color.rgb(240, 230, 204);
		 Color.rgb(203, 174, 88);
		 Color.rgb(217, 130, 0);
		 Color.rgb(202, 202, 202);
		 Color.rgb(187, 187, 0);
		 if(mColorPosition == 0)
		 {
			 Color.rgb(100, 100, 100);
			 Color.rgb(100, 100, 100);
			 Color.rgb(240, 230, 204);
			 mCandBack = Color.rgb(100, 100, 100);
			 Color.rgb(255, 255, 255);
			 Color.rgb(240, 230, 204);
			 Color.rgb(203, 174, 88);
			 Color.rgb(217, 130, 0);
			 Color.rgb(202, 202, 202);
			 Color.rgb(187, 187, 0);
		 }
		 else if(mColorPosition == 1)
		 {
			 Color.rgb(100, 100, 100);
			 Color.rgb(255, 255, 255);
			 Color.rgb(119, 177, 215);
			 mCandBack = Color.rgb(255, 255, 255);
			 Color.rgb(0, 0, 0);
			 Color.rgb(68, 68, 68);
			 Color.rgb(23, 122, 189);
			 Color.rgb(23, 122, 189);
			 Color.rgb(255, 255, 255);
			 Color.rgb(23, 122, 189);
		 }
		 else if(mColorPosition == 2 || mColorPosition == 3)
		 {
			 Color.rgb(100, 100, 100);
			 Color.rgb(40, 40, 40);
			 Color.rgb(251, 251, 251);
			 mCandBack = Color.rgb(57, 57, 57);
			 Color.rgb(255, 255, 255);
			 Color.rgb(235, 235, 235);
			 Color.rgb(196, 206, 171);
			 Color.rgb(196, 206, 171);
			 Color.rgb(235, 235, 235);
			 Color.rgb(196, 206, 171);
		 }
		 mPaint.setStyle(Paint.Style.FILL);
		 mPaint.setColor(mCandBack);
		 // mKeyboardType is 2 here, so the bar is 18 percent of the preview height. Example: 426
		 // gives (int)76.68 = 76.
		 int height = (int) (iLocalKeyboardHeight * 0.18);
		 if(mKeyboardType == 3)
		 {
			 LatinKeyboard mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_lm);
			 for(int i = 0;i < 1;i ++)
			 {
				 LatinKeyboard tmpKeyboard = mAbcKeyboard;
				 List<Keyboard.Key> tmpKeys = tmpKeyboard.getKeys();
				 int iKeyboardHeight = tmpKeys.get(tmpKeys.size() - 1).y + tmpKeys.get(tmpKeys.size() - 1).height
						 + tmpKeys.get(tmpKeys.size() - 1).gap;
				 for(int j = 0;j < tmpKeys.size();j ++)
				 {
					 Keyboard.Key key = tmpKeys.get(j);
					 key.y = key.y * iLocalKeyboardHeight / iKeyboardHeight;
					 key.height = key.height * iLocalKeyboardHeight / iKeyboardHeight;
				 }
			 }
			 List<Keyboard.Key> tmpKeys = mAbcKeyboard.getKeys();
			 height = tmpKeys.get(0).y - 1;
		 }
		 Rect rect = new Rect(0, 0, iLocalKeyboardWidth, height);
		 canvas.drawRect(rect, mPaint);
		 mPaint.setStyle(Paint.Style.STROKE);
		 Bitmap bitClose = null;
		 if(mKeyboardType != 1)
		 {
			 Bitmap tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_close)).getBitmap();
			 // The close icon keeps its aspect while its height becomes the bar height. Example:
			 // 40x50 scaled to 76 high becomes 60 wide.
			 int iTmpWidth = tmpBit.getWidth() * height / tmpBit.getHeight();
			 bitClose = Bitmap.createScaledBitmap(tmpBit, iTmpWidth, height, false);
		 }
		 canvas.drawBitmap(bitClose, iLocalKeyboardWidth - bitClose.getWidth(), 0, mPaint);
		 Bitmap bitSwitch = null;
		 if(mKeyboardType != 1)
		 {
			 Bitmap tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.switch_logo)).getBitmap();
			 Matrix matrix = new Matrix();
			 // The switch logo is scaled by the same height ratio through a Matrix with filtering,
			 // so it also keeps its aspect.
			 float scale = (float) height / tmpBit.getHeight();
			 matrix.postScale(scale, scale);
			 bitSwitch = Bitmap.createBitmap(tmpBit, 0, 0, tmpBit.getWidth(), tmpBit.getHeight(), matrix, true);
		 }
		 canvas.drawBitmap(bitSwitch, 0, 0, mPaint);
		 mPaint.setFakeBoldText(false);
	 }
	 /**
	  * Shows the selected position's thumbnail, built from its source and cached when the slot is
	  * empty, then preloads the next two positions still showing the placeholder. In full-screen
	  * mode the bitmap goes into mFullView instead of the gallery view.
	  */
	 void SetImage()
	 {
		 ImageView imageView;
		 if(mInFull == 0)
			 imageView = (ImageView) gallery.getSelectedView();
		 else
			 imageView = mFullView;
		 if(imageView != null)
		 {
			 int position = gallery.getSelectedItemPosition();
			 Bitmap recycleBit = null;
			 // A pending refresh empties the slot so the thumbnail is rebuilt below; the old
			 // bitmap is recycled only after the new one is on screen.
			 if(mArrRefresh[position][0] == 1)
			 {
				 mArrRefresh[position][0] = 0;
				 recycleBit = mArrBitmap[position][0];
				 mArrBitmap[position][0] = null;
			 }
			 if(mArrBitmap[position][0] != null)
			 {
				 BitmapDrawable tmpBit = new BitmapDrawable(getResources(),mArrBitmap[position][0]);
				 imageView.setImageDrawable(tmpBit);
				 mImageGrayList[position] = 0;
				 imageView.invalidate();
				 if(recycleBit != null)
					 recycleBit.recycle();
			 }
			 else
			 {
				 // Decodes by type: asset bytes for 1 or a file path for 2; a failed read or
				 // decode leaves wallBit null.
				 ITEM_STRUCT item = mPicItem.get(position);
				 Bitmap wallBit = null;
				 try {
					 if(item.iType == 1)
					 {
						 InputStream is = getAssets().open(item.sPath);
						 int size;
						 size = is.available();
						 byte[] readbuf = new byte[size];
						 is.read(readbuf);
						 is.close();
						 wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
					 }
					 else if(item.iType == 2)
					 {
						 wallBit = BitmapFactory.decodeFile(item.sPath, null);
					 }
				 } catch (IOException e) {
					 e.printStackTrace();
				 }
				 // Thumbnail size is recomputed from mTotalHeight on every build, as in onCreate.
				 mKeyboardHeight = mTotalHeight * 2 / 3;
				 Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight * 480 / 800, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				 Canvas mCanvas = new Canvas(tmpBitmap);
				 Paint mPaint = new Paint();
				 mPaint.setColor(Color.BLACK);
				 mPaint.setStyle(Paint.Style.FILL);
				 // The canvas is first filled black, so the letterbox bars are black and a failed
				 // decode gives an all-black thumbnail.
				 mCanvas.drawRect(new Rect(0,0,mKeyboardHeight * 480 / 800,mKeyboardHeight), mPaint);
				 mPaint.setStyle(Paint.Style.STROKE);
				 if(wallBit != null)
				 {
					 int iWidth;
					 int iHeight;
					 int bitWidth = wallBit.getWidth();
					 int bitHeight = wallBit.getHeight();
					 // Integer division is above 0 only when width >= height, so landscape and
					 // square images fit the width and portrait images fit the height. Example at
					 // 511x853: 1920x1080 becomes 511x287, centered 283 pixels down; 1080x1920
					 // becomes 479x853.
					 if(bitWidth / bitHeight > 0)
					 {
						 iWidth = mKeyboardHeight * 480 / 800;
						 iHeight = iWidth * bitHeight / bitWidth;
					 }
					 else
					 {
						 iHeight = mKeyboardHeight;
						 iWidth = iHeight * bitWidth / bitHeight;
					 }
					 // The scaled copy and the decoded original are both recycled once drawn, so
					 // only the letterboxed thumbnail stays in memory.
					 Bitmap mTmpBoard = Bitmap.createScaledBitmap(wallBit, iWidth, iHeight, false);
					 mCanvas.drawBitmap(mTmpBoard, (mKeyboardHeight * 480 / 800 - iWidth) / 2, (mKeyboardHeight - iHeight) / 2, mPaint);
					 mTmpBoard.recycle();
					 wallBit.recycle();
				 }
				 mArrBitmap[position][0] = tmpBitmap;
				 BitmapDrawable tmpBit = new BitmapDrawable(getResources(),mArrBitmap[position][0]);
				 imageView.setImageDrawable(tmpBit);
				 mImageGrayList[position] = 0;
				 imageView.invalidate();
				 if(recycleBit != null)
					 recycleBit.recycle();
			 }
			 //预先加载后面两张
			 for(int j = position + 1;j <= position + 2 && j < mImageList.length;j ++)
			 {
				 // Preloads at most the next two positions and only those marked as placeholders;
				 // entries never released start at 0 in mImageGrayList and are skipped.
				 if(mImageGrayList[j] == 1)
					 SetPosImage(j);
			 }
		 }
	 }
	 /**
	  * Same build-or-reuse as SetImage, but for any position and through the view stored in
	  * mImageList; it does nothing when no view was recorded for that position, and it does not
	  * preload.
	  */
	 void SetPosImage(int iPos)
	 {
		 ImageView imageView = mImageList[iPos];
		 if(imageView != null)
		 {
			 int position = iPos;
			 Bitmap recycleBit = null;
			 if(mArrRefresh[position][0] == 1)
			 {
				 mArrRefresh[position][0] = 0;
				 recycleBit = mArrBitmap[position][0];
				 mArrBitmap[position][0] = null;
			 }
			 if(mArrBitmap[position][0] != null)
			 {
				 BitmapDrawable tmpBit = new BitmapDrawable(getResources(),mArrBitmap[position][0]);
				 imageView.setImageDrawable(tmpBit);
				 mImageGrayList[position] = 0;
				 imageView.invalidate();
				 if(recycleBit != null)
					 recycleBit.recycle();
			 }
			 else
			 {
				 ITEM_STRUCT item = mPicItem.get(position);
				 Bitmap wallBit = null;
				 try {
					 if(item.iType == 1)
					 {
						 InputStream is = getAssets().open(item.sPath);
						 int size;
						 size = is.available();
						 byte[] readbuf = new byte[size];
						 is.read(readbuf);
						 is.close();
						 wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
					 }
					 else if(item.iType == 2)
					 {
						 wallBit = BitmapFactory.decodeFile(item.sPath, null);
					 }
				 } catch (IOException e) {
					 e.printStackTrace();
				 }
				 mKeyboardHeight = mTotalHeight * 2 / 3;
				 Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight * 480 / 800, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				 Canvas mCanvas = new Canvas(tmpBitmap);
				 Paint mPaint = new Paint();
				 mPaint.setColor(Color.BLACK);
				 mPaint.setStyle(Paint.Style.FILL);
				 mCanvas.drawRect(new Rect(0,0,mKeyboardHeight * 480 / 800,mKeyboardHeight), mPaint);
				 mPaint.setStyle(Paint.Style.STROKE);
				 if(wallBit != null)
				 {
					 int iWidth;
					 int iHeight;
					 int bitWidth = wallBit.getWidth();
					 int bitHeight = wallBit.getHeight();
					 if(bitWidth / bitHeight > 0)
					 {
						 iWidth = mKeyboardHeight * 480 / 800;
						 iHeight = iWidth * bitHeight / bitWidth;
					 }
					 else
					 {
						 iHeight = mKeyboardHeight;
						 iWidth = iHeight * bitWidth / bitHeight;
					 }
					 Bitmap mTmpBoard = Bitmap.createScaledBitmap(wallBit, iWidth, iHeight, false);
					 mCanvas.drawBitmap(mTmpBoard, (mKeyboardHeight * 480 / 800 - iWidth) / 2, (mKeyboardHeight - iHeight) / 2, mPaint);
					 mTmpBoard.recycle();
					 wallBit.recycle();
				 }
				 mArrBitmap[position][0] = tmpBitmap;
				 BitmapDrawable tmpBit = new BitmapDrawable(getResources(),mArrBitmap[position][0]);
				 imageView.setImageDrawable(tmpBit);
				 mImageGrayList[position] = 0;
				 imageView.invalidate();
				 if(recycleBit != null)
					 recycleBit.recycle();
			 }
		 }
	 }
	 
	 /**
	  * Gallery adapter backed by mPicItem, with the outer mArrBitmap as its thumbnail cache; each
	  * view it returns is also recorded in mImageList.
	  */
	 public class ImageAdapter extends BaseAdapter 
	 {

		 int mAdapterType = 0;
		 /**
		  * Hides the outer mContext; the views are created with the context passed in, which
		  * ShowImageThumbtail supplies as the activity.
		  */
		 private Context mContext;
	        public ImageAdapter(Context c) 
	        {
	            mContext = c;
	        }
	
	        /**
	         * The item count is read from mPicItem on each call, while the per-position arrays
	         * keep the size set in onCreate.
	         */
	        public int getCount() 
	        {
	        	return mPicItem.size();
	        }
	
	        /**
	         * Positions stand in for items; both getItem and getItemId return the index.
	         */
	        public Object getItem(int position) 
	        {
	            return position;
	        }
	
	        public long getItemId(int position)
	        {
	            return position;
	        }
	        
	        /**
	         * Always creates a new ImageView and never reuses convertView, so mImageList ends up
	         * holding the latest view made for each position.
	         */
	        public View getView(int position, View convertView, ViewGroup parent) 
	        {
	            ImageView imageView;

	            imageView = new ImageView(mContext);
	            // A cached thumbnail, including a frosted one, is reused as is; otherwise it is
	            // built with the same decode and letterbox steps as SetImage.
	            if(mArrBitmap[position][0] != null)
	            {
	            	BitmapDrawable tmpBit = new BitmapDrawable(getResources(),mArrBitmap[position][0]);
            		imageView.setImageDrawable(tmpBit);					    		
    				mImageGrayList[position] = 0;	
	            }
	            else
	            {
		    		ITEM_STRUCT item = mPicItem.get(position);
					Bitmap wallBit = null;
					try {
						if(item.iType == 1)
						{
							InputStream is = getAssets().open(item.sPath);
							int size;
							size = is.available();			
							byte[] readbuf = new byte[size];
							is.read(readbuf);				
							is.close();
							wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
						}
						else if(item.iType == 2)
						{
							wallBit = BitmapFactory.decodeFile(item.sPath, null);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					mKeyboardHeight = mTotalHeight * 2 / 3;
					Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight * 480 / 800, mKeyboardHeight, Bitmap.Config.ARGB_8888);	
					Canvas mCanvas = new Canvas(tmpBitmap);
					Paint mPaint = new Paint();
					mPaint.setColor(Color.BLACK);
			        mPaint.setStyle(Paint.Style.FILL);
			        
			        mCanvas.drawRect(new Rect(0,0,mKeyboardHeight * 480 / 800,mKeyboardHeight), mPaint);
			        mPaint.setStyle(Paint.Style.STROKE);
					
					if(wallBit != null)
					{
						int iWidth;
						int iHeight;
						int bitWidth = wallBit.getWidth();
						int bitHeight = wallBit.getHeight();
						if(bitWidth / bitHeight > 0)
						{
							iWidth = mKeyboardHeight * 480 / 800;
							iHeight = iWidth * bitHeight / bitWidth; 
						}
						else
						{
							iHeight = mKeyboardHeight;
							iWidth = iHeight * bitWidth / bitHeight;
						}		
						Bitmap mTmpBoard = Bitmap.createScaledBitmap(wallBit, iWidth, iHeight, false);
						mCanvas.drawBitmap(mTmpBoard, (mKeyboardHeight * 480 / 800 - iWidth) / 2, (mKeyboardHeight - iHeight) / 2, mPaint);
						mTmpBoard.recycle();
						wallBit.recycle();
					}					
					mArrBitmap[position][0] = tmpBitmap;
					BitmapDrawable tmpBit = new BitmapDrawable(getResources(),mArrBitmap[position][0]);
					imageView.setImageDrawable(tmpBit);	
					mImageGrayList[position] = 0;
				}

			    // Wrap-content sizing with adjusted bounds lets the view take the thumbnail's
			    // fixed size.
			    imageView.setAdjustViewBounds(true);
			    imageView.setLayoutParams(new Gallery.LayoutParams(
			            LayoutParams.WRAP_CONTENT,
			            LayoutParams.WRAP_CONTENT));
		        imageView.setBackgroundResource(R.drawable.grid);
				mImageList[position] = imageView;	
		        return imageView;
	        }			
	 }
	 
	 /**
	  * Crop output target set by the button9 handler; SetCustomWallpaper reads the same path
	  * directly.
	  */
	 File tempFile = null;
	 /**
	  * Frees every bitmap the activity still holds, including all cached thumbnails, before the
	  * default teardown.
	  */
	 @Override
	public void onDestroy() 
	{
		if(mBitmapKeyboard!=null)
		{
			mBitmapKeyboard.recycle();
			mBitmapKeyboard=null;
		}	
		if(mPreShowBitmap!=null)
		{
			mPreShowBitmap.recycle();
			mPreShowBitmap=null;
		}
		if(mGrayBitmap != null)
		{
			mGrayBitmap.recycle();
			mGrayBitmap=null;
		}
		if(mArrBitmap != null)
		{
			for(int i = 0;i < mArrBitmap.length;i ++)
			{
				if(mArrBitmap[i] != null)
				{
					for(int j = 0;j < mArrBitmap[i].length;j ++)
					{
						if(mArrBitmap[i][j] != null)
						{
							mArrBitmap[i][j].recycle();
							mArrBitmap[i][j] = null;
						}
					}
				}
			}
		}
		System.gc();
		super.onDestroy();
	}
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}  
	/**
	 * Reads the stream line by line, adding "\n" after each line, so the result ends with a
	 * newline and any original line endings become "\n". The stream is closed in finally, and
	 * after a read error the text read so far is returned.
	 */
	public String convertStreamToString(InputStream is) { 
		BufferedReader reader = new BufferedReader(new InputStreamReader(is)); 
		StringBuilder sb = new StringBuilder(); 
		String line = null; 
		try { 
		while ((line = reader.readLine()) != null) { 
		sb.append(line + "\n"); 
		} 
		} catch (IOException e) { 
		e.printStackTrace(); 
		} finally { 
		try { 
		is.close(); 
		} catch (IOException e) { 
		e.printStackTrace(); 
		} 
		} 
		return sb.toString(); 
	}
	/**
	 * Closes c if it is not null, printing rather than rethrowing any IOException, so it can sit
	 * in finally blocks next to streams that may already be closed or were never opened.
	 */
	private void closeQuietly(Closeable c)
	{
		if(c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fills cm with a contrast matrix. RGB is scaled by contrast+1 and offset so the midpoint
	 * 127.5 stays fixed, while alpha is unchanged.
	 */
	public void setContrast(ColorMatrix cm, float contrast) {
        float scale  = contrast + 1f;  
        // Example: contrast 0.5 gives scale 1.5 and translate (-0.75+0.5)*255 = -63.75, so 127.5
        // maps to 191.25-63.75 = 127.5 and 200 maps to 236.25.
        float translate = (-.5f * scale + .5f) * 255f;  
        cm.set(new float[] {  
                scale, 0, 0, 0, translate,  
                 0, scale, 0, 0, translate,  
                 0, 0, scale, 0, translate,  
                 0, 0, 0, 1, 0});  
    }  
	/**
	 * Types 0 and 1 show nothing. Type 3's confirm button only finishes the activity, while type
	 * 4's also opens GalleryActivity5. In both, the other button just closes the dialog, which
	 * AlertDialog does on any button tap.
	 */
	public void ShowDialog(int iType)
    {
    	if(iType == 0 || iType == 1)
    	{
    	}
    	else if(iType == 3)
    	{
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("轮显皮肤");
			builder.setPositiveButton("选够了，直接进入轮显界面设置", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {				
					finish();
				}
			});
			builder.setNegativeButton("继续选更多的图", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {					
					
				}
			});
			mDialog = builder.create();
			mDialog.show();
    	}
    	else if(iType == 4)
    	{
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("轮显皮肤");
			builder.setPositiveButton("选够了，直接进入轮显界面设置", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					finish();
			        Intent callIntent = new Intent(Intent.ACTION_CALL);
			        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        GalleryActivity5 mActivity3 = new GalleryActivity5();
					callIntent.setClass(mContext, mActivity3.getClass());
					mContext.startActivity(callIntent);
				}
			});
			builder.setNegativeButton("继续选更多的图", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {					
					
				}
			});
			mDialog = builder.create();
			mDialog.show();
    	}
    }
	AlertDialog mDialog = null;
	int mCurrentMenuID = 0;
	public static enum APNType {
        CMWAP, CMNET, Unknow
    }
	/**
	 * Schedules message 101 to finish the activity after 600000 ms unless a button opening another
	 * screen set mNeedPause; the flag is cleared here, so it covers only one pause.
	 */
	@Override
	protected void onPause() {
		if(mNeedPause == 0)
			mHandler.sendMessageDelayed(mHandler.obtainMessage(101),600000);
		mNeedPause = 0;
		super.onPause();
	}
	/**
	 * Removes any pending self-finish, so returning within ten minutes keeps the activity alive.
	 */
	@Override
	protected void onResume()
	{
		mHandler.removeMessages(101);
		super.onResume();
	}
	/**
	 * Fills 40 entries. Entries 5, 9 and 26 to 39 get one frame, all others none; frame ids are 11
	 * for 5, 15 for 9 and 1975+i from 26 on, each with delay 100. Every index in mOrderList has
	 * one frame, so onCreate can read nIDList[0].
	 */
	void ReadGifList()
	{
		mGifList = new GIF_STRUCT[40];
		for(int i = 0;i < 40;i ++)
		{
			mGifList[i] = new GIF_STRUCT();
			if(i == 0)
				mGifList[i].nFrameNum = 0;
			else if(i == 1)
				mGifList[i].nFrameNum = 0;
			else if(i == 2)
				mGifList[i].nFrameNum = 0;
			else if(i == 5)
				mGifList[i].nFrameNum = 1;
			else if(i == 9)
				mGifList[i].nFrameNum = 1;
			else if(i >= 3 && i <= 25)
				mGifList[i].nFrameNum = 0;
			else if(i >= 26)
				mGifList[i].nFrameNum = 1;
			// Arrays are sized from the frame count, so an entry with 0 frames has empty arrays
			// and no nIDList[0].
			mGifList[i].nIDList = new int[mGifList[i].nFrameNum];
			mGifList[i].nDelayList = new int[mGifList[i].nFrameNum];
			if(i == 0 || i ==1 || i == 2)
			{
				//皮肤0到皮肤2不在这里赋值
			}
			else
			{
				if(i == 5)
				{
					mGifList[i].nIDList[0] = 11;
					mGifList[i].nDelayList[0] = 100;
				}
				else if(i == 9)
				{
					mGifList[i].nIDList[0] = 15;
					mGifList[i].nDelayList[0] = 100;
				}
				else if(i >= 3 && i <= 25)
				{
					mGifList[i].nFrameNum = 0;
				}
				else if(i >= 26)
				{
					// Example: entry 26 gets id 2001 and entry 39 gets 2014.
					mGifList[i].nIDList[0] = 1975+i;
					mGifList[i].nDelayList[0] = 100;
				}
			}
		}
		// Sixteen indexes, in the order the fullskin_ items appear in the gallery.
		mOrderList = new int[]{26,27,28,29,38,30,31,9,32,33,34,35,36,37,39,5};
	}
	/**
	 * Sends the home-screen shortcut broadcast for this activity. iForce 1 always sends it;
	 * otherwise it is sent only while byte 410 of profile.bin is 0, and that byte is set to 1 on
	 * the same call so it happens once.
	 */
	void SetShortcut(int iForce)
	{
		int nFlag = 0;
		
		try {
			RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin","rw");
			file.seek(410);
        	byte[] buf = new byte[8];
	        // At end of file read returns -1 and buf stays zero, so a short profile.bin counts as
	        // first time and the write below extends it to offset 410.
	        file.read(buf, 0, 1);      
	        if(buf[0] == 0)
	        {
	        	buf[0] = 1;
	        	file.seek(410);
		        file.write(buf, 0, 1);
		        nFlag = 1;
	        }
	        file.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(iForce == 1)
			nFlag = 1;
		if(nFlag == 1)
		{
			// The install-shortcut broadcast carries the title, an icon resource and an intent
			// that reopens this activity; the duplicate extra is false.
			Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			// 不允许重复创建
			shortcutintent.putExtra("duplicate", false); 
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,"劲手壁纸");//快捷方式的标题
			Parcelable icon = Intent.ShortcutIconResource.fromContext(mContext,R.drawable.skinicon); //快捷方式的图标
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(mContext, GalleryActivity2.class));
			sendBroadcast(shortcutintent); 	

		}
	}
}
