package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {
	
	private GridView mGrid;
	Mythread myThread = null;
	Context mContext = null;
	Bitmap mBackBitmap = null;

	int mTotalHeight = 0;
	//提示对话框
	AlertDialog mAlerdialog2 = null;
	//大图预览,切换控件
	ImageView mSwitcher = null;
	//预览图片
	Bitmap mPreShowBitmap = null;
	//壁纸选择，图片位置
	int mPicPosition = 0;
	
	//壁纸是否模糊
	int mVague = 0;
	
	//线程控制句柄
	final Handler mHandler = new LongPressHandler();
	//网络搜索，图片链接链表
	Vector<IMAGE_STRUCT> mImageList = null;
	//是否搜索高清壁纸
	int mSearchHD = 0;
	String mSearchNextUrl = null;
	int mSearchBeginIndex = 0;
	int mSearchMode = 0;
	//预览大图
	Bitmap[] mImagePathBitmap = null;
	
	class IMAGE_STRUCT
	{
		String sImageUrl = null;
		String sPreviewUrl = null;
	}
	
	void ProcessHighSearch(String sWord)
	{
		//delete the cached search result files
		File[] files = new File(getFilesDir().toString()).listFiles();
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				File f = files[i];
				if (f.canRead() && f.isFile() && f.getName().contains("line"))
				{
					f.delete();
				}
			}
		}
		String searchname = null;
		try {
			searchname = URLEncoder.encode(sWord, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		WallpaperManager temp = WallpaperManager.getInstance(mContext);
		int iTmpHeight = temp.getDesiredMinimumHeight();
		int iTmpWidth = temp.getDesiredMinimumWidth();
		if (iTmpHeight <= 0 || iTmpWidth <= 0)
		{
			new DisplayMetrics();
			DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
			iTmpWidth = dm.widthPixels;
			iTmpHeight = dm.heightPixels;
		}
		String sUrl = new StringBuilder("http://wap.baidu.com/ssid=0/from=0/bd_page_type=1/uid=frontui_1281682744_4918/pu=sz%40224_220/img?word=")
				.append(searchname)
				.append("&tn_3=bdwis&tn_9=bdwiw&dw=w240&bs=176_208&pos=0&pinf=0_6_0_%40bdindex_%40_%40176_208_%40w240&st_3=103341&st_9=1033B4&vit_3=tj1&vit_9=tj2&fr_wz=1&sp=&mid=w240&ct_9=%E6%90%9C%E5%A3%81%E7%BA%B8")
				.toString();
		mImageList = new Vector<>();
		int iSearchNum = 0;
		int iSearchTimes = 0;
		mSearchNextUrl = null;
		//fetch result pages until enough large images are found
		while (true)
		{
			iSearchTimes++;
			try {
				HttpGet httpRequest = new HttpGet(sUrl);
				HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				StringBuffer strNext = new StringBuffer();
				strNext.append('\u00cf');
				strNext.append('\u00c2');
				strNext.append('\u00d2');
				strNext.append('\u00bb');
				strNext.append('\u00d2');
				strNext.append('\u00b3');
				//link of the next result page
				int nPos = strResult.indexOf("\u4e0b\u4e00\u9875");
				int nPos1 = strResult.lastIndexOf("href=\"", nPos);
				if (nPos1 >= 0)
				{
					int nPos2 = strResult.indexOf("\"", nPos1 + 10);
					if (nPos2 >= 0)
					{
						String sTmpUrl = strResult.substring(nPos1 + 6, nPos2);
						sTmpUrl = sTmpUrl.replace("./", "http://wap.baidu.com/");
						mSearchNextUrl = sTmpUrl.replace("amp;", "");
					}
				}
				String str1 = "./img?tn=bdwwd";
				String str2 = "http://imgt4.baidu.com";
				nPos = 0;
				while (true)
				{
					nPos1 = strResult.indexOf(str1, nPos);
					int nPos2 = strResult.indexOf(str2, nPos);
					if (nPos1 < 0 || nPos2 < 0)
					{
						break;
					}
					if (nPos < nPos1)
					{
						nPos = nPos1 + 10;
					}
					if (nPos < nPos2)
					{
						nPos = nPos2 + 10;
					}
					int nLargeFlag = 0;
					//image size is given as "WIDTHxHEIGHT" inside the next <span>
					int nPos3 = strResult.indexOf("<span", nPos);
					if (nPos3 >= 0)
					{
						nPos3 = strResult.indexOf(">", nPos3);
						int iStep = 0;
						int iWidth = 0;
						int iHeight = 0;
						if (nPos3 >= 0)
						{
							for (int i = nPos3 + 1; i < strResult.length(); i++)
							{
								char c = strResult.charAt(i);
								if (iStep == 0)
								{
									if (c >= '0' && c <= '9')
									{
										iWidth = iWidth * 10 + c - 48;
									}
									else
									{
										if (c != 'x')
										{
											break;
										}
										iStep = 1;
									}
								}
								else if (iStep == 1)
								{
									if (c < '0' || c > '9')
									{
										break;
									}
									iHeight = iHeight * 10 + c - 48;
								}
							}
						}
						if (iWidth > 0 && iHeight > 0 && iHeight > 600)
						{
							nLargeFlag = 1;
						}
					}
					if (nLargeFlag == 1)
					{
						nPos3 = strResult.indexOf("\"", nPos1);
						String sUrl1 = strResult.substring(nPos1, nPos3);
						nPos3 = strResult.indexOf("\"", nPos2);
						String sUrl2 = strResult.substring(nPos2, nPos3);
						IMAGE_STRUCT image = new IMAGE_STRUCT();
						image.sPreviewUrl = sUrl2.replace("amp;", "");
						String sImageUrl = sUrl1.replace("amp;", "");
						nPos1 = sImageUrl.indexOf("src=");
						nPos2 = sImageUrl.indexOf(".jpg", nPos1);
						if (nPos1 >= 0 && nPos2 >= 0)
						{
							image.sImageUrl = sImageUrl.substring(nPos1 + 4, nPos2 + 4);
							mImageList.add(image);
							iSearchNum++;
						}
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (iSearchNum >= 6 || iSearchTimes >= 3 || mSearchNextUrl == null)
			{
				break;
			}
			sUrl = mSearchNextUrl;
			mSearchNextUrl = null;
		}
		if (mImageList.size() <= 0)
		{
			Toast toast = Toast.makeText(getApplicationContext(),
					"\u62b1\u6b49\uff0c\u6ca1\u6709\u641c\u5230\u7ed3\u679c", Toast.LENGTH_SHORT);
			toast.setGravity(17, 0, 0);
			toast.show();
		}
		else
		{
			mSearchMode = 1;
			if (mImagePathBitmap != null)
			{
				for (int i = 0; i < mImagePathBitmap.length; i++)
				{
					if (mImagePathBitmap[i] != null)
					{
						mImagePathBitmap[i].recycle();
						mImagePathBitmap[i] = null;
					}
				}
			}
			mImagePathBitmap = new Bitmap[mImageList.size() + 1];
			setContentView(R.layout.gridpage);
			mGrid = (GridView) findViewById(R.id.grid);
			mGrid.setAdapter(new AppsAdapter());
			mGrid.setOnItemClickListener(this);
			mSearchBeginIndex = 0;
			mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 100L);
			myThread = new Mythread();
			myThread.mStop = 0;
			myThread.mParent = this;
			myThread.start();
		}
	}
	
	void ProcessSearch(String sWord)
	{
		if (mSearchHD == 1)
		{
			ProcessHighSearch(sWord);
		}
		else
		{
			mSearchNextUrl = null;
			//delete the cached search result files
			File[] files = new File(getFilesDir().toString()).listFiles();
			if (files != null)
			{
				for (int i = 0; i < files.length; i++)
				{
					File f = files[i];
					if (f.canRead() && f.isFile() && f.getName().contains("line"))
					{
						f.delete();
					}
				}
			}
			String searchname = null;
			try {
				searchname = URLEncoder.encode(sWord, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			WallpaperManager temp = WallpaperManager.getInstance(mContext);
			int iTmpHeight = temp.getDesiredMinimumHeight();
			int iTmpWidth = temp.getDesiredMinimumWidth();
			if (iTmpHeight <= 0 || iTmpWidth <= 0)
			{
				new DisplayMetrics();
				DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
				iTmpWidth = dm.widthPixels;
				iTmpHeight = dm.heightPixels;
			}
			String sUrl = new StringBuilder("http://wap.baidu.com/ssid=0/from=0/bd_page_type=1/uid=frontui_1281682744_4918/pu=sz%40224_220/img?word=")
					.append(searchname)
					.append("&tn_3=bdwis&tn_9=bdwiw&dw=w240&bs=176_208&pos=0&pinf=0_6_0_%40bdindex_%40_%40176_208_%40w240&st_3=103341&st_9=1033B4&vit_3=tj1&vit_9=tj2&fr_wz=1&sp=&mid=w240&ct_9=%E6%90%9C%E5%A3%81%E7%BA%B8")
					.toString();
			mImageList = new Vector<>();
			try {
				HttpGet httpRequest = new HttpGet(sUrl);
				HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				StringBuffer strNext = new StringBuffer();
				strNext.append('\u00cf');
				strNext.append('\u00c2');
				strNext.append('\u00d2');
				strNext.append('\u00bb');
				strNext.append('\u00d2');
				strNext.append('\u00b3');
				//link of the next result page
				int nPos = strResult.indexOf("\u4e0b\u4e00\u9875");
				int nPos1 = strResult.lastIndexOf("href=\"", nPos);
				if (nPos1 >= 0)
				{
					int nPos2 = strResult.indexOf("\"", nPos1 + 10);
					if (nPos2 >= 0)
					{
						String sTmpUrl = strResult.substring(nPos1 + 6, nPos2);
						sTmpUrl = sTmpUrl.replace("./", "http://wap.baidu.com/");
						mSearchNextUrl = sTmpUrl.replace("amp;", "");
					}
				}
				String str1 = "./img?tn=bdwwd";
				String str2 = "http://imgt4.baidu.com";
				nPos = 0;
				while (true)
				{
					nPos1 = strResult.indexOf(str1, nPos);
					int nPos2 = strResult.indexOf(str2, nPos);
					if (nPos1 < 0 || nPos2 < 0)
					{
						break;
					}
					if (nPos < nPos1)
					{
						nPos = nPos1 + 10;
					}
					if (nPos < nPos2)
					{
						nPos = nPos2 + 10;
					}
					int nLargeFlag = 0;
					//image size is given as "WIDTHxHEIGHT" inside the next <span>
					int nPos3 = strResult.indexOf("<span", nPos);
					if (nPos3 >= 0)
					{
						nPos3 = strResult.indexOf(">", nPos3);
						int iStep = 0;
						int iWidth = 0;
						int iHeight = 0;
						if (nPos3 >= 0)
						{
							for (int i = nPos3 + 1; i < strResult.length(); i++)
							{
								char c = strResult.charAt(i);
								if (iStep == 0)
								{
									if (c >= '0' && c <= '9')
									{
										iWidth = iWidth * 10 + c - 48;
									}
									else
									{
										if (c != 'x')
										{
											break;
										}
										iStep = 1;
									}
								}
								else if (iStep == 1)
								{
									if (c < '0' || c > '9')
									{
										break;
									}
									iHeight = iHeight * 10 + c - 48;
								}
							}
						}
						if (iWidth > 0 && iHeight > 0 && iHeight * iWidth > 1920000)
						{
							nLargeFlag = 1;
						}
					}
					//skip images that are too large
					if (nLargeFlag != 1)
					{
						nPos3 = strResult.indexOf("\"", nPos1);
						String sUrl1 = strResult.substring(nPos1, nPos3);
						nPos3 = strResult.indexOf("\"", nPos2);
						String sUrl2 = strResult.substring(nPos2, nPos3);
						IMAGE_STRUCT image = new IMAGE_STRUCT();
						image.sPreviewUrl = sUrl2.replace("amp;", "");
						String sImageUrl = sUrl1.replace("amp;", "");
						nPos1 = sImageUrl.indexOf("src=");
						nPos2 = sImageUrl.indexOf(".jpg", nPos1);
						if (nPos1 >= 0 && nPos2 >= 0)
						{
							image.sImageUrl = sImageUrl.substring(nPos1 + 4, nPos2 + 4);
							mImageList.add(image);
						}
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (mImageList.size() <= 0)
			{
				Toast toast = Toast.makeText(getApplicationContext(),
						"\u62b1\u6b49\uff0c\u6ca1\u6709\u641c\u5230\u7ed3\u679c", Toast.LENGTH_SHORT);
				toast.setGravity(17, 0, 0);
				toast.show();
			}
			else
			{
				mSearchMode = 1;
				if (mImagePathBitmap != null)
				{
					for (int i = 0; i < mImagePathBitmap.length; i++)
					{
						if (mImagePathBitmap[i] != null)
						{
							mImagePathBitmap[i].recycle();
							mImagePathBitmap[i] = null;
						}
					}
				}
				mImagePathBitmap = new Bitmap[mImageList.size() + 1];
				setContentView(R.layout.gridpage);
				mGrid = (GridView) findViewById(R.id.grid);
				mGrid.setAdapter(new AppsAdapter());
				mGrid.setOnItemClickListener(this);
				mSearchBeginIndex = 0;
				mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 100L);
				myThread = new Mythread();
				myThread.mStop = 0;
				myThread.mParent = this;
				myThread.start();
			}
		}
	}
	
	void ProcessWallpaper3()
	{
		Bitmap wallBit = null;
		String wallPath = null;
		File dir = new File("/sdcard/garronor");
		int iDownAble = 1;
		boolean test = dir.exists();
		if (!test)
		{
			test = dir.mkdir();
		}
		if (!test)
		{
			iDownAble = 0;
		}
		File dir1 = new File("/sdcard/garronor/wall");
		test = dir1.exists();
		if (!test)
		{
			test = dir1.mkdir();
		}
		if (!test)
		{
			iDownAble = 0;
		}
		if (iDownAble == 0)
		{
			//sdcard not usable, take the local full-size picture
			wallBit = mBackBitmap;
			wallPath = mContext.getFilesDir() + "/skin/tmpfull/" + mPicPosition + ".jpg";
		}
		else
		{
			if (new File("/sdcard/garronor/wall/" + mPicPosition + ".jpg").exists())
			{
				wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/" + mPicPosition + ".jpg");
				wallPath = "/sdcard/garronor/wall/" + mPicPosition + ".jpg";
			}
			else
			{
				String url = "http://www.skin-download.example/download/skin/wallpaper/" + mPicPosition + ".jpg";
				try {
					URLConnection conn = new URL(url).openConnection();
					conn.connect();
					InputStream is = conn.getInputStream();
					conn.getContentLength();
					byte[] buf = new byte[1024];
					mContext.deleteFile("tempdownloadpic.jpg");
					OutputStream os = mContext.openFileOutput("tempdownloadpic.jpg", 0);
					while (true)
					{
						int numread = is.read(buf);
						if (numread == -1)
						{
							//download finished, copy it to the sdcard
							os.close();
							is.close();
							is = mContext.openFileInput("tempdownloadpic.jpg");
							byte[] filebuffer = new byte[is.available()];
							is.read(filebuffer);
							is.close();
							RandomAccessFile file = new RandomAccessFile("/sdcard/garronor/wall/" + mPicPosition + ".jpg",
									"rw");
							file.write(filebuffer);
							file.close();
							wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/" + mPicPosition + ".jpg");
							wallPath = "/sdcard/garronor/wall/" + mPicPosition + ".jpg";
							break;
						}
						os.write(buf, 0, numread);
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (wallBit == null)
			{
				wallBit = mBackBitmap;
				wallPath = mContext.getFilesDir() + "/skin/tmpfull/" + mPicPosition + ".jpg";
			}
		}
		mAlerdialog2.dismiss();
		if (wallBit != null)
		{
			WallpaperManager temp = WallpaperManager.getInstance(mContext);
			int iTmpHeight = temp.getDesiredMinimumHeight();
			int iTmpWidth = temp.getDesiredMinimumWidth();
			if (iTmpHeight <= 0 || iTmpWidth <= 0)
			{
				new DisplayMetrics();
				DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
				iTmpWidth = dm.widthPixels;
				iTmpHeight = dm.heightPixels;
			}
			wallBit.recycle();
			File file = new File(wallPath);
			//open the crop screen with the wallpaper aspect ratio
			CropImage mActivity3 = new CropImage();
			Intent intent = new Intent("android.intent.action.CALL");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(mContext, mActivity3.getClass());
			Bundle extras = new Bundle();
			extras.putString("circleCrop", "true");
			extras.putInt("aspectX", iTmpWidth);
			extras.putInt("aspectY", iTmpHeight);
			intent.setDataAndType(Uri.fromFile(file), "image/jpeg");
			intent.putExtras(extras);
			mContext.startActivity(intent);
		}
		else
		{
			Toast toast = Toast.makeText(getApplicationContext(), "\u8bbe\u7f6e\u672a\u6210\u529f", Toast.LENGTH_SHORT);
			toast.setGravity(17, 0, 0);
			toast.show();
		}
	}
	
	void ProcessVague()
	{
		int iKeyboardHeight = mTotalHeight * 5 / 9;
		Bitmap wallBit = Bitmap.createBitmap(iKeyboardHeight * 480 / 800, iKeyboardHeight, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(wallBit);
		Paint mPaint = new Paint();
		Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, iKeyboardHeight * 480 / 800, iKeyboardHeight, false);
		mCanvas.drawBitmap(mTmpBoard, 0.0F, 0.0F, mPaint);
		mTmpBoard.recycle();
		
		int iWidth = wallBit.getWidth();
		int iHeight = wallBit.getHeight();
		Bitmap dstBitmap = Bitmap.createBitmap(wallBit.getWidth(), wallBit.getHeight(), Bitmap.Config.ARGB_8888);
		int[] srcPixel = new int[wallBit.getWidth() * wallBit.getHeight()];
		wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);
		int[] dstPixel = new int[wallBit.getWidth() * wallBit.getHeight()];
		jniVagueBitmap(srcPixel, iWidth, iHeight, dstPixel);
		srcPixel = null;
		int[] srcPixelCopy = srcPixel;
		
		dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
		dstPixel = null;
		int[] dstPixelCopy = dstPixel;
		
		//translucent white layer over the blurred picture
		Canvas canvas = new Canvas(dstBitmap);
		mPaint.setColor(0x44FFFFFF);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0.0F, 0.0F, iWidth, iHeight, mPaint);
		
		Button mButton7 = (Button) findViewById(R.id.button7);
		mButton7.setText("\u53d6\u6d88\u78e8\u7802\u6ee4\u955c");
		mVague = 1;
		BitmapDrawable tmpBit = new BitmapDrawable(getResources(), dstBitmap);
		mSwitcher.setImageDrawable(tmpBit);
		if (mPreShowBitmap != null)
		{
			mPreShowBitmap.recycle();
			mPreShowBitmap = null;
		}
		mPreShowBitmap = dstBitmap;
		wallBit.recycle();
	}
}
