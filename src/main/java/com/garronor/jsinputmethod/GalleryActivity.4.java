package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener,SeekBar.OnSeekBarChangeListener,AdapterView.OnItemSelectedListener
{
	private GridView mGrid;
	Mythread myThread = null;
	Context mContext = null;
	int mTransparentRate = 50;
	Bitmap mBitmapKeyboard = null;
	int mKeyboardWidth = 0;
	int mKeyboardHeight = 0;
	int mColorPosition = 0;
	Bitmap mBackBitmap = null;
	ListView mListView = null;
	int mAppType = 0;    // 0: photo board    1:photo thumbtail
	int mScreenWidth = 0;
	EditText mEdit = null;
	String mSearchWord = null;
	int mTotalHeight = 0;
	AlertDialog mAlerdialog2 = null;
	ImageView mSwitcher = null;
	private Gallery gallery = null;
	Bitmap mPreShowBitmap = null;             // 主要 是用于预览时 变色，
	int mPicPosition = 0;
	int mPreList[] = new int[10];	
	int mPreLen = 0;
	long mSearchFileTime = 0;
	int mTransparentRate2 = 50;  // 透明度
	int mVague = 0;
	Rect mSearchSrcRect = null;
	Rect mSearchDstRect = null;
	final Handler mHandler = new LongPressHandler();
	Vector<IMAGE_STRUCT> mImageList = null;
	int mSearchHD = 0;
	int mSearchBeginIndex = 0;
	int mSearchMode = 0;
	String mPreUrl = null;
	Bitmap mImagePathBitmap[] = null;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bReturn;
		
		
		bReturn = true;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// mPreList is a back stack of earlier screens and mPreLen is its depth. -1 means the
			// picture grid; a value of 0 or more is a menu index passed to GetMenu. With an empty
			// stack, Back leaves the activity.
			if(mPreLen > 0)
			{
				if(mPreList[mPreLen-1] == -1)
				{
					mVague = 0;
					setContentView(R.layout.gridpage);
					mGrid =(GridView) findViewById(R.id.grid);
					mGrid.setAdapter(new AppsAdapter());
					mGrid.setOnItemClickListener(this);	
					if(mSearchMode == 1)
					{
						// Resume the search after the last loaded picture: the index of the first
						// null slot, or the array length if every slot is filled. Example: [b, b,
						// null, …] gives 2.
						mSearchBeginIndex = mImagePathBitmap.length;
						for(int i=0;i<mImagePathBitmap.length;i++)
						{
							if(mImagePathBitmap[i] == null)
							{
								mSearchBeginIndex = i;
								break;
							}
						}	
					}
					// The grid views were just rebuilt, so the refresh message and a fresh worker
					// thread are started again with mStop cleared.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 100);	
					myThread = new Mythread();
					myThread.mStop = 0;
					myThread.mParent = this;
					myThread.start();	
				}	
				else if(mPreList[mPreLen-1] >= 0)
				{
					// Back on a menu, search mode is cleared so SetImage and ProcessGrid take
					// their non-search paths.
					mSearchMode = 0;
					mSearchHD = 0;
					LinearLayout layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.VERTICAL);	
					setContentView(layout);	
					mListView = new ListView(this);
					GetMenu(mPreList[mPreLen-1]);
					mListView.setOnItemClickListener(this);
					LinearLayout layout2 = new LinearLayout(this);
					layout2.setOrientation(LinearLayout.HORIZONTAL);			
					mEdit = new EditText(this);
					// The edit box takes 280/480 of the screen width; a 720-pixel screen gives
					// 420.
					mEdit.setWidth(mScreenWidth*280/480);
					layout2.addView(mEdit,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					Button btn = new Button(this);
					btn.setText("亿条搜索");
					layout2.addView(btn,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					btn.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								String sText = mEdit.getText().toString();
								// Empty input does nothing; no dialog and no message 217.
								if(sText != null && sText.length()>0)
								{
									mSearchWord = sText;
									InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
									im.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);  
									mAlerdialog2 = new  AlertDialog.Builder(GalleryActivity.this).setMessage("正在搜索，图片来源于各大搜索，本软件不承担版权及风险问题。").create();
									mAlerdialog2.show();										
									mHandler.sendMessageDelayed(mHandler.obtainMessage(217), 100);
								}
							}
						});
					layout.addView(layout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					layout.addView(mListView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					// Leaving the grid: flag the worker thread to stop and drop any pending
					// message 4.
					if(myThread != null)
					{
						myThread.mStop = 1;
					}
					mHandler.removeMessages(4);
				}	
				// Pop one level only after the previous screen is rebuilt.
				mPreLen--;
			}
			else
			{	
				// Types 1 and 2 just finish. Every other type reopens SkinActivity first.
				if(mAppType != 1 && mAppType != 2)
				{
					Intent callIntent = new Intent("android.intent.action.CALL");
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					SkinActivity mActivity = new SkinActivity();
					callIntent.setClass(mContext, mActivity.getClass());
					mContext.startActivity(callIntent);			
				}
				GalleryActivity.this.finish();
			}
		}
		else
		{
    		bReturn = super.onKeyDown(keyCode, event);
		}
			
		return bReturn;
	}
	
	// Builds the preview: background picture with the keyboard drawn over its lower half
	void SetImage()
	{
		if(mBitmapKeyboard != null)
		{
			mBitmapKeyboard.recycle();
		}
		mBitmapKeyboard = null;
		// Always true after the line above, so the keyboard bitmap is redrawn on every call.
		if(mBitmapKeyboard == null)
		{
			mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(mBitmapKeyboard);
			DrawKeyboard(mCanvas);
		}
		// The preview height is 5/9 of mTotalHeight; 900 gives 500.
		int iKeyboardHeight = mTotalHeight*5/9;
		Bitmap back = null;
		try
		{
			// The whole asset is read in one call sized by available(). Everything below needs
			// back to be non-null.
			InputStream is = getAssets().open("fs_preview.jpg");
			int size = is.available();
			byte readbuf[] = new byte[size];
			is.read(readbuf);
			is.close();
			back = BitmapFactory.decodeByteArray(readbuf, 0, size);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		if(mSearchMode == 1)
		{
			int bitWidth = mBackBitmap.getWidth();
			int bitHeight = mBackBitmap.getHeight();
			// fit the searched picture into the keyboard area, keeping its aspect ratio
			if((double)bitWidth/bitHeight > (double)mKeyboardWidth/iKeyboardHeight)
			{
				int iWidth = mKeyboardWidth;
				int iHeight = iWidth*bitHeight/bitWidth;
				bitWidth = iWidth;
				bitHeight = iHeight;
			}
			else
			{
				int iHeight = iKeyboardHeight;
				int iWidth = iHeight*bitWidth/bitHeight;
				bitWidth = iWidth;
				bitHeight = iHeight;
			}
			int backHeight;
			int backWidth;
			// The frame image is then fitted inside the scaled picture and centred on it.
			if((double)bitWidth/bitHeight > (double)back.getWidth()/back.getHeight())
			{
				backHeight = bitHeight;
				backWidth = back.getWidth()*backHeight/back.getHeight();
			}
			else
			{
				backWidth = bitWidth;
				backHeight = back.getHeight()*backWidth/back.getWidth();
			}
			Bitmap tmpBitmap = Bitmap.createBitmap(bitWidth, bitHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint = new Paint();
			Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, bitWidth, bitHeight, false);
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			mTmpBoard.recycle();
			mTmpBoard = Bitmap.createScaledBitmap(back, backWidth, backHeight, false);
			mCanvas.drawBitmap(mTmpBoard, (bitWidth-backWidth)/2, (bitHeight-backHeight)/2, mPaint);
			mTmpBoard.recycle();
			back.recycle();
			mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, bitWidth, bitHeight, false);
			// Percent to alpha: 50 gives 127. The top half of the frame shows the picture at this
			// alpha, and the bottom half shows it fully opaque.
			mPaint.setAlpha(mTransparentRate*255/100);
			mCanvas.drawBitmap(mTmpBoard,
					new Rect((bitWidth-backWidth)/2, (bitHeight-backHeight)/2, (bitWidth-backWidth)/2+backWidth, (bitHeight-backHeight)/2+backHeight/2),
					new Rect((bitWidth-backWidth)/2, (bitHeight-backHeight)/2, (bitWidth-backWidth)/2+backWidth, (bitHeight-backHeight)/2+backHeight/2), mPaint);
			mPaint.setAlpha(255);
			mCanvas.drawBitmap(mTmpBoard,
					new Rect((bitWidth-backWidth)/2, (bitHeight-backHeight)/2+backHeight/2, (bitWidth-backWidth)/2+backWidth, (bitHeight-backHeight)/2+backHeight),
					new Rect((bitWidth-backWidth)/2, (bitHeight-backHeight)/2+backHeight/2, (bitWidth-backWidth)/2+backWidth, (bitHeight-backHeight)/2+backHeight), mPaint);
			mTmpBoard.recycle();
			// The keyboard covers the bottom half of the frame at its own rate, mTransparentRate2.
			mPaint.setAlpha(mTransparentRate2*255/100);
			Bitmap tmpKeyboard = Bitmap.createScaledBitmap(mBitmapKeyboard, backWidth, backHeight/2, false);
			mCanvas.drawBitmap(tmpKeyboard, (bitWidth-backWidth)/2, (bitHeight-backHeight)/2+backHeight/2, mPaint);
			tmpKeyboard.recycle();
			// green frame around the preview area
			Rect rect = new Rect((bitWidth-backWidth)/2, (bitHeight-backHeight)/2, (bitWidth+backWidth)/2, (bitHeight+backHeight)/2);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(0xFF00FF00);
			mCanvas.drawRect(rect, mPaint);
			for(int i=0;i<2;i++)
			{
				rect.left++;
				rect.right--;
				rect.top++;
				rect.bottom--;
				mCanvas.drawRect(rect, mPaint);
			}
			mSearchSrcRect = new Rect(0, 0, bitWidth, bitHeight);
			// Same rectangle as the frame before the insets: the picture area the keyboard was
			// laid over.
			mSearchDstRect = new Rect((bitWidth-backWidth)/2, (bitHeight-backHeight)/2, (bitWidth+backWidth)/2, (bitHeight+backHeight)/2);
			BitmapDrawable tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
			mSwitcher.setImageDrawable(tmpBit);
			// mPreShowBitmap owns the shown bitmap. The old one is recycled only after the new
			// drawable is set.
			if(mPreShowBitmap != null)
			{
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;
			return;
		}
		// Without search, the preview keeps a 480:800 shape; height 500 gives width 300.
		Bitmap tmpBitmap = Bitmap.createBitmap(iKeyboardHeight*480/800, iKeyboardHeight, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(tmpBitmap);
		Paint mPaint = new Paint();
		Bitmap mTmpBoard = Bitmap.createScaledBitmap(back, iKeyboardHeight*480/800, iKeyboardHeight, false);
		mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
		mTmpBoard.recycle();
		back.recycle();
		mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, iKeyboardHeight*480/800, iKeyboardHeight, false);
		mPaint.setAlpha(mTransparentRate*255/100);
		mCanvas.drawBitmap(mTmpBoard, new Rect(0, 0, iKeyboardHeight*480/800, iKeyboardHeight/2),
				new Rect(0, 0, iKeyboardHeight*480/800, iKeyboardHeight/2), mPaint);
		mPaint.setAlpha(255);
		mCanvas.drawBitmap(mTmpBoard, new Rect(0, iKeyboardHeight/2, iKeyboardHeight*480/800, iKeyboardHeight),
				new Rect(0, iKeyboardHeight/2, iKeyboardHeight*480/800, iKeyboardHeight), mPaint);
		mTmpBoard.recycle();
		mPaint.setAlpha(mTransparentRate2*255/100);
		Bitmap tmpKeyboard = Bitmap.createScaledBitmap(mBitmapKeyboard, iKeyboardHeight*480/800, iKeyboardHeight/2, false);
		mCanvas.drawBitmap(tmpKeyboard, 0, iKeyboardHeight/2, mPaint);
		tmpKeyboard.recycle();
		BitmapDrawable tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
		mSwitcher.setImageDrawable(tmpBit);
		if(mPreShowBitmap != null)
		{
			mPreShowBitmap.recycle();
			mPreShowBitmap = null;
		}
		mPreShowBitmap = tmpBitmap;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		if(parent == gallery)
		{
			// For type 1, the gallery position is shifted by one, so position 0 selects colour 1.
			if(mAppType == 1)
			{
				mColorPosition = (int)position+1;
			}
			else
			{
				mColorPosition = (int)position;
			}
			if(mAppType == 1)
			{
				SetImage();
			}
			else
			{
				if(mBitmapKeyboard!= null)
				{
					mBitmapKeyboard.recycle();
				}	
				mBitmapKeyboard = null;	
				DrawImage();	
			}			
		}		
	}

	void ReadList()
	{
	}
	
	 void ProcessGrid()
	 {
		 // mkdir creates one level only, so skin must exist before its subfolder.
		 String path1 = mContext.getFilesDir()+"/skin";
		 String path2;
		 
		 if(mAppType == 1 || mAppType == 2)
		 {
			 path2 = path1+"/tmpfull";		 
		 }
		 else
		 {
			 path2 = path1+"/detail";		 			 
		 }
		 File f = new File(path1);
		 boolean test= f.exists();	
		 if(!test)
		 {
			 f.mkdir();
		 }		
		 f = new File(path2);
		 test= f.exists();	
		 if(!test)
		 {
			 f.mkdir();
		 }
		 boolean bDown = false;
		 if(mSearchMode == 1)
		 {
			 try 
			 {
				 // Each search download is saved as line<millis>.jpg, so every pick gets a new
				 // file.
				 long currenttime = System.currentTimeMillis();
				 mSearchFileTime = currenttime;
				 String referer = mImageList.get(mPicPosition).sImageUrl;
				 URL Url = new URL(referer);   
				 URLConnection conn=Url.openConnection();   
				 conn.connect();
				 InputStream is = conn.getInputStream();
				 int filesize=conn.getContentLength();//根据响应获取文件大小
				 byte buf[]=new byte[1024]; 		
				 // The download goes to a temporary file first. The target file is written only
				 // after the whole stream was read without an exception.
				 mContext.deleteFile("tempdownloadpic.jpg");
				 OutputStream os = mContext.openFileOutput("tempdownloadpic.jpg",Context.MODE_PRIVATE);
				 int numread;
				 while(true) 
				 {
					numread=is.read(buf); //读取就数据到缓冲区
					if(numread==-1)
					break;
					os.write(buf,0,numread);
				 }
				 os.close();
				 is.close();	
				 
				 is = mContext.openFileInput("tempdownloadpic.jpg");
				 // available() serves as the file size for this local file.
				 byte filebuffer[] = new byte[is.available()];
				 is.read(filebuffer);
				 is.close();
				 RandomAccessFile raf = new RandomAccessFile(path2+"/line"+mSearchFileTime+".jpg","rw");
				 raf.write(filebuffer);
				 raf.close();
				 bDown = true;
			 }
			 catch (MalformedURLException e)
			 {
				e.printStackTrace();
			 }
			 catch (IOException e) 
			 {
				e.printStackTrace();
			 }
		 }
		 else
		 {
			 try 
			 {
				 // Opening with "rw" creates an empty file if none exists. A length above zero is
				 // treated as already downloaded and skips the network.
				 RandomAccessFile raf = new RandomAccessFile(path2+"/"+mPicPosition+".jpg","rw");
				 int iFileSize = (int)raf.length();
				 raf.close();
				 if(iFileSize <= 0)
				 {
					 String referer;
					 // The server folder depends on the type: fullscreen for 1, fullscreen1 for 2,
					 // detail otherwise.
					 if(mAppType == 1)
					 {		 		
						 referer=mPreUrl+"fullscreen/"+mPicPosition+".jpg";  	
					 }
					 else if(mAppType == 2)
						 {		 		
							 referer=mPreUrl+"fullscreen1/"+mPicPosition+".jpg";  	
					 }
					 else
					 {		 		
						 referer=mPreUrl+"detail/"+mPicPosition+".jpg";  	
					 }
					 URL Url = new URL(referer);   
					 URLConnection conn=Url.openConnection();   
					 conn.connect();
					 InputStream is = conn.getInputStream();
					 int filesize=conn.getContentLength();//根据响应获取文件大小
					 byte buf[]=new byte[1024]; 		
					 mContext.deleteFile("tempdownloadpic.jpg");
					 OutputStream os = mContext.openFileOutput("tempdownloadpic.jpg",Context.MODE_PRIVATE);
					 int numread;
					 while(true) 
					 {
						numread=is.read(buf); //读取就数据到缓冲区
						if(numread==-1)
						break;
						os.write(buf,0,numread);
					 }
					 os.close();
					 is.close();	
					 
					 is = mContext.openFileInput("tempdownloadpic.jpg");
					 byte filebuffer[] = new byte[is.available()];
					 is.read(filebuffer);
					 is.close();
					 raf = new RandomAccessFile(path2+"/"+mPicPosition+".jpg","rw");
					 raf.write(filebuffer);
					 raf.close();				 
				}
				 // Set only when no exception was thrown, including the cached case.
				 bDown = true;					 
			 }
			 catch (MalformedURLException e)
			 {
				e.printStackTrace();
			 }
			 catch (IOException e) 
			 {
				e.printStackTrace();
			 }	
		 }
		 
		 if(bDown == true)
		 {
			 if(mAppType == 1)
			 {
				 ShowImageThumbtail();
			 }
			 else if(mAppType == 2)
			 {
				 ShowWallpaper();
			 }
			 else
			 {
				 ShowImagePreview();		
			 }
		 }
		 else
		 {
 			Toast toast = Toast.makeText(getApplicationContext(), "网络环境不好，请稍候重试", Toast.LENGTH_SHORT);
 			toast.setGravity(Gravity.CENTER, 0, 0);    			
 			toast.show();	
 			// Removes the local copy for this position after a failed attempt.
 			f = new File(path2+"/"+mPicPosition+".jpg");
 			f.delete();
		 }
	 }
}
