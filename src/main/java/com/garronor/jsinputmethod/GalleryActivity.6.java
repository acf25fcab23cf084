package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, android.widget.AdapterView.OnItemSelectedListener {
	
	private GridView mGrid;
	Context mContext = null;
	int mKeyboardHeight = 0;
	Bitmap mBackBitmap = null;
	int mWallWidth = 0;
	int mWallHeight = 0;
	int mTotalHeight = 0;
	
	AlertDialog mAlerdialog2 = null;
	ImageView mSwitcher = null;
	Bitmap mPreShowBitmap = null;
	int mPicPosition = 0;
	int mPreList[] = new int[10];
	int mPreLen = 0;
	long mSearchFileTime = 0;
	
	int mInFull = 0;
	int mVague = 0;
	int mSearchX = 0;
	int mSearchY = 0;
	
	final Handler mHandler=new LongPressHandler();
   
	int mSearchMode = 0;
	AlertDialog mDialog = null;
		
    /**
     * Builds the full-size preview page for one wallpaper: pushes a -1 marker on mPreList, loads
     * the picture, wires the buttons and draws the preview into mSwitcher.
     */
    void ShowWallpaper()
    {
    	// mPreList has 10 slots, so each push here needs the pop in the return button before
    	// mPreLen reaches 10.
    	mPreList[mPreLen] = -1;
    	mPreLen++;
    	
    	mInFull = 0;
		setContentView(R.layout.skinchange13); 
		// Search mode 1 reads the picture named by mSearchFileTime; other modes read the one named
		// by mPicPosition.
		if (mSearchMode == 1) {
			mBackBitmap = BitmapFactory.decodeFile(mContext.getFilesDir() + "/skin/tmpfull/line" + mSearchFileTime + ".jpg");
		} else {
			mBackBitmap = BitmapFactory.decodeFile(mContext.getFilesDir() + "/skin/tmpfull/" + mPicPosition + ".jpg");
		}
		
		mSwitcher = (ImageView)findViewById(R.id.switcher);
		
		Button mButton1 = (Button) findViewById(R.id.button1); 
		Button mButton2 = (Button) findViewById(R.id.button2);
		mButton1.setText("加入轮显");
		mButton2.setText("设为壁纸");
		Button mButton3 = (Button) findViewById(R.id.button3);
		mButton3.setText("返回");
		
		mButton1.setOnClickListener(new View.OnClickListener()
		   {
			public void onClick(View v)
			{
				mAlerdialog2 = dialogCreate6(); 
				mAlerdialog2.show( );
				// The dialog is shown first and the work is queued 100 ms later on mHandler, so
				// the dialog is already up while the work runs.
				mHandler.sendMessageDelayed(mHandler.obtainMessage(13), 100);
				
				try {
					RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
					
					// byte 390 of profile.bin holds the shake-to-switch flag
					file.seek(390);
					byte [] buf = new byte[8];
					buf[0] = 1;
					file.write(buf, 0, 1);
					file.close();
					
					Intent i = new Intent(mContext, JSService.class);  
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					mContext.startService(i); 
	    		} catch (FileNotFoundException e) {
	    			e.printStackTrace();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		} 
			}
		});
		
		mButton2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				mAlerdialog2 = dialogCreate6(); 
				mAlerdialog2.show( );
				mHandler.sendMessageDelayed(mHandler.obtainMessage(12), 100);
			}
		});
		
	  	mButton3.setOnClickListener(new View.OnClickListener()
		   {
			public void onClick(View v)
			{
				setContentView(R.layout.gridpage);
				mGrid = (GridView) findViewById(R.id.grid);
		    	mGrid.setAdapter(new AppsAdapter());
		    	mGrid.setOnItemClickListener(GalleryActivity.this);
		    	
		    	// The check keeps mPreLen from going below zero when the page is left with nothing
		    	// pushed.
		    	if (mPreLen > 0) {
		        	mPreLen--;
		        }
			}
		});
	  	
	  	Button mButton5 = (Button) findViewById(R.id.button5);
	  	mButton5.setText("查看轮显");
	  	
		mButton5.setOnClickListener(new View.OnClickListener()
		   {
			public void onClick(View v)
			{
				finish();
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  

				GalleryActivity5 mActivity3 = new GalleryActivity5();
				callIntent.setClass(mContext, mActivity3.getClass());
				
				mContext.startActivity(callIntent); 
			}
		});
		
		Button mButton6 = (Button) findViewById(R.id.button6);
	
		try {
    		RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
    		
    		file.seek(390);
    		byte [] buf = new byte[8];
    		file.read(buf, 0, 1);
    		
    		file.close();
    		
    		// If profile.bin is shorter than 391 bytes, the read returns -1 and buf[0] stays 0, so
    		// the button shows off.
    		if (buf[0] == 1) {
    			mButton6.setText("摇一摇:开");
    		} else {
    			mButton6.setText("摇一摇:关");
    		}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		mButton6.setOnClickListener(new View.OnClickListener()
		   {
			public void onClick(View v)
			{
				try {
					Button tmpButton = (Button) v;
					RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
					
		    		file.seek(390);
		    		byte [] buf = new byte[8];
		    		file.read(buf, 0, 1);
		    		
		    		String str=null;
		    		// The flag toggles. Only switching it on sets str and starts JSService, so the
		    		// help dialog appears only when enabling.
		    		if (buf[0] == 1) {
		    			buf[0] = 0;
		    			tmpButton.setText("摇一摇:关");
		    		} else {
		    			buf[0] = 1;
		    			str = "打开摇一摇开关，在手机主屏摇一摇手机，即可便捷切换皮肤；如果您在wifi环境下，每次摇手机，还会为您自动更新全新壁纸。";
		    			tmpButton.setText("摇一摇:开");
		    			
		    			Intent i = new Intent(mContext, JSService.class);  
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
						mContext.startService(i);	    			
		    		}
		    		// The read moved the file pointer past byte 390, so it must seek back before
		    		// writing.
		    		file.seek(390);
		    		file.write(buf, 0, 1);
					
					file.close();
					
					if (str != null) {
						AlertDialog.Builder builder=new AlertDialog.Builder(GalleryActivity.this);
						builder.setTitle("摇一摇更换壁纸");
						builder.setMessage(str);
						builder.setPositiveButton("确定", null);
						mDialog=builder.create();
						mDialog.show();
					}
	    		} catch (FileNotFoundException e) {
	    			e.printStackTrace();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
			}
		});	
	
		Button mButton7 = (Button) findViewById(R.id.button7);
	  	mButton7.setText("磨砂滤镜");
	  	
		mButton7.setOnClickListener(new View.OnClickListener()
		   {
			public void onClick(View v)
			{
				if (mVague == 0) { 
					mAlerdialog2 = new AlertDialog.Builder(GalleryActivity.this).setTitle("正在将图片进行磨砂处理").create();
					mAlerdialog2.show();
					mHandler.sendMessageDelayed(mHandler.obtainMessage(15), 100);
				} else {
					Button tmpButton = (Button) v;
					tmpButton.setText("磨砂滤镜");
					
					mVague = 0;
					int iKeyboardHeight = mTotalHeight * 5 / 9;
					// Removing the filter stretches the whole wallpaper to the preview size with
					// no aspect fit and no frame.
					Bitmap tmpBitmap=Bitmap.createBitmap(iKeyboardHeight * 480 / 800, iKeyboardHeight, Config.ARGB_8888);
					Canvas mCanvas=new Canvas(tmpBitmap);
					Paint mPaint=new Paint();
					
					Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, iKeyboardHeight * 480 / 800, iKeyboardHeight, false);    				
    				mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
    				mTmpBoard.recycle();
    				
					BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap); 
				 	mSwitcher.setImageDrawable(tmpBit);
				 		
				 	// The old preview is recycled only after mSwitcher holds the new drawable, so
				 	// the view never draws a recycled bitmap.
				 	if (mPreShowBitmap != null) {
				 		mPreShowBitmap.recycle();
				 		mPreShowBitmap = null;
				 	}
				 	mPreShowBitmap = tmpBitmap;
				}
			}
		});	
	  	
	  	Button mButton8 = (Button) findViewById(R.id.button8);
	  	mButton8.setText("壁纸裁剪");
	  	
		mButton8.setOnClickListener(new View.OnClickListener()
		   {
			public void onClick(View v)
			{
				mAlerdialog2 = dialogCreate6(); 
				mAlerdialog2.show( );
				mHandler.sendMessageDelayed(mHandler.obtainMessage(14), 100);
			}
		});
		
	   // The preview is 5/9 of mTotalHeight high and 480:800 wide, e.g. 1800 gives 1000 by 600.
	   int iKeyboardHeight = mTotalHeight * 5 / 9;
		Bitmap tmpBitmap=Bitmap.createBitmap(iKeyboardHeight * 480 / 800, iKeyboardHeight, Config.ARGB_8888);
		Canvas mCanvas=new Canvas(tmpBitmap);
		Paint mPaint=new Paint();
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Style.FILL);
		mCanvas.drawRect(new Rect(0,0,mKeyboardHeight * 480 / 800, mKeyboardHeight), mPaint);
			
		mPaint.setStyle(Style.STROKE);
		
		if (mBackBitmap != null){
			int bitWidth = mBackBitmap.getWidth();
			int bitHeight = mBackBitmap.getHeight();
			int tmpWidth = 0;
			int tmpHeight = 0;
			
			double tmpProprotion = (double)bitWidth / (double)bitHeight;
			// 0.6 is the preview's own 480/800 ratio. Wider pictures fit the width and narrower
			// ones fit the height, e.g. 1000x1000 in 600x1000 becomes 600x600 drawn at y 200.
			if (tmpProprotion > 0.6) {
				tmpWidth = iKeyboardHeight * 480 / 800;
				tmpHeight = tmpWidth * bitHeight / bitWidth;
			} else {
				tmpHeight = iKeyboardHeight;
				tmpWidth = tmpHeight * bitWidth / bitHeight;
			}
			Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, tmpWidth, tmpHeight, false);    				
			// Offsets center the scaled picture, and leftover space keeps the fill color.
			mCanvas.drawBitmap(mTmpBoard, (iKeyboardHeight * 480 / 800 - tmpWidth) / 2, (iKeyboardHeight - tmpHeight) / 2, mPaint);
			mTmpBoard.recycle();
			
			// outline the wallpaper area inside the preview with a green frame
			if (mSearchMode == 1) {
				Rect rect = null;
				// Cross-multiplying compares the wall aspect with the shown picture's aspect
				// without division. A wider wall spans the full width and is centered vertically.
				// Both branches divide by mWallWidth or mWallHeight, so these must be nonzero in
				// mode 1.
				if ((mWallWidth * tmpHeight) > (mWallHeight * tmpWidth)) {
					rect = new Rect( (iKeyboardHeight * 480 / 800 - tmpWidth) / 2 + 0, (iKeyboardHeight - tmpHeight) / 2 + (tmpHeight - mWallHeight * tmpWidth / mWallWidth) / 2, ((iKeyboardHeight * 480 / 800 - tmpWidth) / 2) + tmpWidth, (iKeyboardHeight - tmpHeight) / 2 + (mWallHeight * tmpWidth / mWallWidth + tmpHeight) / 2);
					mPaint.setStyle(Style.STROKE);
					mPaint.setColor(Color.GREEN);
					mCanvas.drawRect(rect, mPaint);
					
					// Two more rectangles, each inset by 1 px, make the frame 3 px thick.
					for (int i = 0; i < 2; i++) {
						rect.left++;
						rect.right--;
						rect.top++;
						rect.bottom--;
						mCanvas.drawRect(rect, mPaint);
					}
				} else {
					rect = new Rect( (iKeyboardHeight * 480 / 800 - tmpWidth) / 2 + (tmpWidth - mWallWidth * tmpHeight / mWallHeight) / 2, (iKeyboardHeight - tmpHeight) / 2 + 0, (iKeyboardHeight * 480 / 800 - tmpWidth) / 2 + (mWallWidth * tmpHeight / mWallHeight + tmpWidth) / 2, (iKeyboardHeight - tmpHeight) / 2 + tmpHeight);
					mPaint.setStyle(Style.STROKE);
					mPaint.setColor(Color.GREEN);
					mCanvas.drawRect(rect, mPaint);
				
					for (int i = 0; i < 2; i++) {
						rect.left++;
						rect.right--;
						rect.top++;
						rect.bottom--;
						mCanvas.drawRect(rect, mPaint);
					}
				}
			}
		}
		
		BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap); 
		mSwitcher.setImageDrawable(tmpBit);
	 		
	 	if (mPreShowBitmap != null) {
	 		mPreShowBitmap.recycle();
	 		mPreShowBitmap = null;
	 	}
	 	mPreShowBitmap = tmpBitmap;
			
		mSwitcher.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				int tmpX = 0;
				int tmpY = 0;

				if (mSearchMode == 1) {
					if (event.getAction() == MotionEvent. ACTION_DOWN || event.getAction() == MotionEvent. ACTION_MOVE) {
						tmpX = (int) event.getX();
						tmpY = (int) event.getY();
						SetImage(tmpX, tmpY);
					} else if (event.getAction() == MotionEvent.ACTION_UP ) {
						mSearchX = (int) event.getX();
						mSearchY = (int) event.getY();
						SetImage(mSearchX, mSearchY);
					}
				}
				// Returning true consumes every event, so MOVE and UP keep arriving after DOWN.
				// Only search mode 1 reacts to them, and UP stores the final point in mSearchX and
				// mSearchY.
				return true;
			}
		});
    }
 }
