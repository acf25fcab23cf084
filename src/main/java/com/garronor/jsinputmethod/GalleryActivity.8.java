package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener 
{
	
		private GridView mGrid;
		Context mContext = null;
		int mTransparentRate = 50;
		int mColorPosition = 0;
		Bitmap mBackBitmap = null;
		AlertDialog mAlerdialog2 = null;
		ImageView mSwitcher = null;
		SeekBar mSeekBar = null;
		ImageAdapter2 mAdapter1 = null;
		private Gallery gallery = null;
		int mPicPosition = 0;
		int [] mPreList = new int[10];
		int mPreLen = 0;

		long mSearchFileTime = 0;
		int mVague = 0;
		int mSearchX = 0;
		int mSearchY = 0;
		Rect mSearchSrcRect = null;
		Rect mSearchDstRect = null;
		final Handler mHandler = new LongPressHandler();
		int mSearchMode = 0;
		AlertDialog mDialog = null;

		void ShowImagePreview()
		{
			// Marks this preview page on the mPreList stack; the return button pops it and never
			// takes mPreLen below zero.
			mPreList[mPreLen] = -1;
			mPreLen++;
			setContentView(R.layout.skinchange4);

			// The previous picture is recycled before the next is decoded, so two full bitmaps are
			// never held at once.
			if(mBackBitmap != null)
			{
				mBackBitmap.recycle();
				mBackBitmap = null;
			}
			if(mSearchMode == 1)
			{
				mBackBitmap = BitmapFactory.decodeFile(mContext.getFilesDir()+"/skin/detail/line"+mSearchFileTime+".jpg");
			}
			else
			{
				mBackBitmap = BitmapFactory.decodeFile(mContext.getFilesDir()+"/skin/detail/"+mPicPosition+".jpg");
			}
			
			mSwitcher = (ImageView) findViewById(R.id.switcher);
			Button mButton1 = (Button) findViewById(R.id.button1);
			Button mButton2 = (Button) findViewById(R.id.button2);

			mButton1.setText("确认");
			mButton2.setText("返回");
			
			Button button4 = (Button) findViewById(R.id.button4);
			button4.setText("设为高清壁纸");
			button4.setOnClickListener(new View.OnClickListener() 
	        {
				public void onClick(View v) 
		        {
					if(ShowSkinAd() == 1)
					{
						mAlerdialog2 = dialogCreate6();
        				mAlerdialog2.show();
        				// The 100 ms delay lets the dialog appear before message 12 is handled;
        				// messages 15 and 19 below are posted the same way.
        				mHandler.sendMessageDelayed(mHandler.obtainMessage(12), 100);
					}
				}
			});

			Button button5 = (Button) findViewById(R.id.button5);
			button5.setText("加入轮显");
			button5.setOnClickListener(new View.OnClickListener() 
	        {
				public void onClick(View v) 
		        {

					ROTATION_STRUCT ro = new ROTATION_STRUCT();
					ro.iType = 2;
					if(mSearchMode == 1)
					{
						ro.sSkinPath = mContext.getFilesDir()+"/skin/detail/line" + mSearchFileTime + ".jpg";
					}
					else
					{
						ro.sSkinPath = mContext.getFilesDir()+"/skin/detail/"+mPicPosition+".jpg";
					}
					AddRotation(ro);

					try
					{
						RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/myrotation2.bin" ,"rw");
						int iFileSize = (int)file.length();
						byte [] readbuf = new byte[iFileSize];
						file.seek(0);
						file.read(readbuf, 0, iFileSize);
						file.close();
						// The first two bytes hold the number of rotation images, low byte first
						int r1 = (int)readbuf[0];
						int r2 = (int)readbuf[1];
						// Java bytes are signed, so a stored 0xC8 reads as -56; adding 256 gives
						// 200. With bytes 0x2C, 0x01 the count is 44 + 1*256 = 300.
						if(r1 < 0)
						{
							r1 += 256;
						}
						if(r2 < 0)
						{
							r2 += 256;
						}

						int nNumber = r1 + r2*256;
						// The count is read after AddRotation(ro) has run.
						if(nNumber <= 1)
						{
				    		Toast toast=Toast.makeText(getApplicationContext(),  "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", Toast.LENGTH_SHORT);
				    		toast.setGravity(Gravity.CENTER, 0, 0);
				    		toast.show();
						}
						else
						{
				    		Toast toast=Toast.makeText(getApplicationContext(),  "图片已加入轮显，请在轮显皮肤下查看", Toast.LENGTH_SHORT);
				    		toast.setGravity(Gravity.CENTER, 0, 0);
				    		toast.show();
						}
					} 
					catch (FileNotFoundException e) 
					{
						e.printStackTrace();
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}			
				}
			});

			final Button mButton6 = (Button)findViewById(R.id.button6);
			try
			{
				// Byte 392 of profile.bin holds the shake-to-change-skin setting (2 = on)
				RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin" ,"rw");
				file.seek(392);
				byte [] buf = new byte[8];
				file.read(buf, 0, 1);
				file.close();
				// Any value other than 2 counts as off, including a profile too short to reach
				// byte 392, which leaves buf[0] at 0.
				if(buf[0] == 2)
				{
					mButton6.setText("摇一摇:开");
				}
				else
				{
					mButton6.setText("摇一摇:关");
				}
			}
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}

			mButton6.setOnClickListener(new View.OnClickListener() 
	        {
				public void onClick(View v) 
		        {
					try
					{
						Button tmpButton = (Button)v;
						RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin" ,"rw");
						file.seek(392);
						byte [] buf = new byte[8];
						file.read(buf, 0, 1);
						String str = null;
						if(buf[0] == 2)
						{
							buf[0] = 0;
							tmpButton.setText("摇一摇:关");
						}
						else
						{
							buf[0] = 2;
							str = "在打字时，摇一摇手机可快速更换皮肤。";
							tmpButton.setText("摇一摇:开");
						}
						// The read moved the file pointer past byte 392, so it must seek back
						// before writing the toggled value.
						file.seek(392);
						file.write(buf, 0, 1);
						file.close();

						// str is set only when switching on, so the explanation dialog appears
						// only then.
						if(str != null)
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity.this);
							builder.setTitle("摇一摇更换皮肤");
							builder.setMessage(str);
							builder.setPositiveButton("确定",null);
							mDialog = builder.create();
							mDialog.show();
						}				

					}
					catch(FileNotFoundException e)
					{
						e.printStackTrace();
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
				}
			});

			Button button7 = (Button)findViewById(R.id.button7);
			button7.setText("磨砂滤镜");
			button7.setOnClickListener(new View.OnClickListener() 
	        {
				public void onClick(View v) 
		        {
					if(mVague == 0)
					{
						mAlerdialog2 = new AlertDialog.Builder(GalleryActivity.this).setTitle("正在将图片进行磨砂处理").create();
        				mAlerdialog2.show();
        				mHandler.sendMessageDelayed(mHandler.obtainMessage(15), 100);
					}
					else
					{
						Button mButton7 = (Button)findViewById(R.id.button7);
						mButton7.setText("磨砂滤镜");
						mVague = 0;
						ProcessVague2(1);
					}

				}
			});
			
			mButton1.setOnClickListener(new View.OnClickListener() 
	        {
				public void onClick(View v) 
		        {
					// With the frosted filter active, skin generation goes through message 19
					// instead of the direct writes below.
					if(mVague == 1)
					{
						mAlerdialog2 = new AlertDialog.Builder(GalleryActivity.this).setTitle("正在生成皮肤").create();
        				mAlerdialog2.show();
        				mHandler.sendMessageDelayed(mHandler.obtainMessage(19), 100);
					}
					else
					{
						try
						{
							RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin" ,"rw");
							file.seek(332);
							byte [] buf = new byte[12];
							file.read(buf, 0, 12);
							// The old mode byte is kept before buf[0] is overwritten, because the
							// check below depends on it.
							int iTmpMode = buf[0];
							buf[0] = 2;
							buf[1] = (byte)mTransparentRate;
							buf[2] = 0;
							buf[3] = 0;
							buf[4] = 0;
							buf[5] = 0;
							buf[6] = 0;
							buf[7] = 0;
							buf[8] = 0;
							buf[9] = 0;
							buf[10] = (byte)mColorPosition;
							buf[11] = 1;
							file.seek(332);
							file.write(buf, 0, 12);

							
							// Byte 360 is cleared only when the previous mode byte was 5 or 6.
							if(iTmpMode == 5 || iTmpMode == 6)
							{
								buf[0] = 0;
								file.seek(360);
								file.write(buf, 0, 1);
							}
							buf[0] = 1;
							file.seek(398);
							file.write(buf, 0, 1);
							file.close();
							
							if(mSearchMode == 1)
							{							
								Bitmap tmpBit = BitmapFactory.decodeFile(mContext.getFilesDir()+"/skin/detail/line"+mSearchFileTime+".jpg");
								// Scales the visible rectangle from view coordinates to bitmap
								// pixels. With a source width of 480, a bitmap width of 960 and a
								// left edge of 100, the crop starts at x = 200. mSearchSrcRect and
								// mSearchDstRect must already be set.
								Bitmap resBit = Bitmap.createBitmap(tmpBit,mSearchDstRect.left * tmpBit.getWidth() / mSearchSrcRect.width(),
										                                   mSearchDstRect.top * tmpBit.getHeight() / mSearchSrcRect.height(),
										                                   mSearchDstRect.width() * tmpBit.getWidth() / mSearchSrcRect.width(),
										                                   mSearchDstRect.height() * tmpBit.getHeight() / mSearchSrcRect.height());
								tmpBit.recycle();
								OutputStream os = mContext.openFileOutput("backpic.jpg", Context.MODE_PRIVATE);
								resBit.compress(Bitmap.CompressFormat.JPEG, 80, os);
								os.close();
								resBit.recycle();
								
								// The crop gets a new timestamped name, so it does not overwrite
								// the picture it was cut from.
								long tmpTime = System.currentTimeMillis();
								InputStream is = mContext.openFileInput("backpic.jpg");
								byte [] data = new byte[is.available()];
								is.read(data);
								is.close();
								RandomAccessFile file1 = new RandomAccessFile(mContext.getFilesDir()+"/skin/detail/line" + tmpTime + ".jpg","rw");
								file1.write(data);
								file1.close();
								
								// imagepath.bin: one length byte followed by the image path
								RandomAccessFile file2 = new RandomAccessFile(mContext.getFilesDir()+"/imagepath.bin","rw");
								String sPath =  mContext.getFilesDir() + "/skin/detail/line" + tmpTime + ".jpg";
								byte [] pathbuf = sPath.getBytes();
								byte [] writebuf = new byte[pathbuf.length+1];
								// The length takes one byte, so it is stored modulo 256.
								writebuf[0] = (byte)pathbuf.length;
								for(int i = 0;i < pathbuf.length;i++)
								{
									writebuf[i+1] = pathbuf[i];
								}
								// Writing starts at offset 0 without truncating, so bytes from a
								// longer earlier path can remain after the new one. Only the
								// length byte marks where the path ends.
								file2.seek(0);
								file2.write(writebuf, 0, pathbuf.length+1);
								file2.close();
							}
							else
							{
								// Outside search mode, the picture is copied byte for byte to
								// backpic.jpg without re-encoding.
								RandomAccessFile file1 = new RandomAccessFile(mContext.getFilesDir()+"/skin/detail/"+mPicPosition+".jpg","rw");
								int iFileSize = (int)file1.length();
								byte [] data = new byte[iFileSize];
								file1.seek(0);
								file1.read(data, 0, iFileSize);
								file1.close();
								OutputStream os = mContext.openFileOutput("backpic.jpg", Context.MODE_PRIVATE);
								os.write(data);
								os.close();
								RandomAccessFile file2 = new RandomAccessFile(mContext.getFilesDir()+"/imagepath.bin","rw");
								String sPath =  mContext.getFilesDir() + "/skin/detail/"+mPicPosition+".jpg";
								byte [] pathbuf = sPath.getBytes();
								byte [] writebuf = new byte[pathbuf.length+1];
								writebuf[0] = (byte)pathbuf.length;
								for(int i = 0;i < pathbuf.length;i++)
								{
									writebuf[i+1] = pathbuf[i];
								}
								file2.seek(0);
								file2.write(writebuf, 0, pathbuf.length+1);
								file2.close();
							}
							
						}
						catch(FileNotFoundException e)
						{
							e.printStackTrace();
						}
						catch(IOException e)
						{
							e.printStackTrace();
						}
						// This runs even when the file writes above failed, and the activity
						// closes only when the result is 1.
						int iRes = CheckSkinAd();
						if(iRes == 1)
						{
							finish();
						}
					}
				}
			});

			mButton2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) 
		        {
					setContentView(R.layout.gridpage);
			        mGrid = (GridView) findViewById(R.id.grid);
			        mGrid.setAdapter(new AppsAdapter());
			        mGrid.setOnItemClickListener(GalleryActivity.this);//绑定监听
			        if(mPreLen > 0)
					{
						mPreLen--;
					}
				}
			});
			
			mSeekBar = (SeekBar)findViewById(R.id.seek);
			mSeekBar.setOnSeekBarChangeListener(this);
			// The bar shows opacity, not transparency. A rate of 30 puts it at 70.
			mSeekBar.setProgress(100-mTransparentRate);
			
			gallery = (Gallery) findViewById(R.id.gallery);
	        mAdapter1 = new ImageAdapter2(this);
	        gallery.setAdapter(mAdapter1);
			gallery.setOnItemSelectedListener(this);

			// The gallery is only preselected for colour positions 0 to 3.
			if(mColorPosition >= 0 && mColorPosition <= 3)
			{
				gallery.setSelection(mColorPosition);
			}

			mSwitcher.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event){
					int x,y;
					// Touches are always consumed, but panning only happens in search mode.
					// Returning true on ACTION_DOWN is what makes the later MOVE and UP events
					// arrive.
					if(mSearchMode != 1)
					{
						return true;
					}
					if(event.getAction()==MotionEvent.ACTION_DOWN  || event.getAction()==MotionEvent.ACTION_MOVE){
						x = (int)event.getX();
						y = (int)event.getY();
						SetImage(x,y);
					}else if(event.getAction()==MotionEvent.ACTION_UP){
						// Only the final UP position is kept in mSearchX and mSearchY.
						mSearchX = (int)event.getX();
						mSearchY = (int)event.getY();
						SetImage(mSearchX,mSearchY); 		
					}
					return true;
				}
			});
		}


}
