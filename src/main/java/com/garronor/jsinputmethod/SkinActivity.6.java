package com.garronor.jsinputmethod;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SkinActivity extends TabActivity implements AdapterView.OnItemSelectedListener,
	ViewSwitcher.ViewFactory,SeekBar.OnSeekBarChangeListener,TabHost.TabContentFactory, SurfaceHolder.Callback {
	private Integer[] mThumbIds;
	private Gallery gallery;
	Context mContext;
	Vector<String>	mDownloadPaths;
	int	mKeyboardWidth = 0;
	int mKeyboardHeight = 0;
	int	mImagePosition;
	AlertDialog	mAlerdialog2;
	int		mTransparentRate;
	int		mColorPosition;
	File tempFile;
	int		mVague;
	
	//轮播
	ROTATION_STRUCT	mRotationList[];
	int		mRotationTime;

	//轮播菜单
	AlertDialog	mDialog;

	final Handler mHandler;
	
	/**
	 * Type 0 reads, type 1 writes; other values do nothing.
	 */
	void ProcessRotation(int iType){
		if(iType == 0){//读取
			try {
				InputStream is1=mContext.openFileInput("myrotation2.bin");
				int size=is1.available();
				byte[] r=new byte[size];
				is1.read(r);
				is1.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else if(iType == 1){//写入
			// Writes the rotation record: 2-byte count, 1 type byte (always 0 here), 4-byte due
			// time, 2-byte interval, then one entry per skin.
			int i;
			int iTotalLength = 0;
			iTotalLength += 2;//前两字节为触发个数
			iTotalLength += 1;//具体结构使用类型
			iTotalLength += 4;//后四字节为时间
			iTotalLength += 2;//两字节为间隔
			for(i = 0; i < mRotationList.length; i++){
				iTotalLength += 1;					//类型
				if(mRotationList[i].iType == 0)
					iTotalLength += 4;				//一般结构4字节标识符。
				else if(mRotationList[i].iType == 1 || mRotationList[i].iType == 2){
					iTotalLength += 1;				//皮肤路径的长度。
					iTotalLength += mRotationList[i].sSkinPath.length();//数据
				}
			}
			byte[] writebuf = new byte[iTotalLength];
			// Counts are little-endian, low byte first; 300 entries give 44 then 1.
			writebuf[0] = (byte) (mRotationList.length % 256);
			writebuf[1] = (byte) (mRotationList.length / 256);
			writebuf[2] = 0;
			// Due time is whole minutes since the epoch plus the interval, stored little-endian in
			// bytes 3 to 6; with an interval of 30 the entry comes due 30 minutes from now.
			int iFutureTime = (int) (System.currentTimeMillis() / 1000 / 60 + mRotationTime);
			writebuf[3] = (byte) (iFutureTime % 256);
			iFutureTime = iFutureTime / 256;
			writebuf[4] = (byte) (iFutureTime % 256);
			iFutureTime = iFutureTime / 256;
			writebuf[5] = (byte) (iFutureTime % 256);
			iFutureTime = iFutureTime / 256;
			writebuf[6] = (byte) (iFutureTime % 256);
			writebuf[7] = (byte) (mRotationTime % 256);
			writebuf[8] = (byte) (mRotationTime / 256);

			int iRealPos = 9;
			for(i = 0; i < mRotationList.length; i++){
				writebuf[iRealPos] = (byte) mRotationList[i].iType;
				iRealPos++;
				if(mRotationList[i].iType == 0){
					// The stored ID is one less than iSkinID, so skin 1 is written as 0.
					int iNumber2 = mRotationList[i].iSkinID - 1;
					writebuf[iRealPos + 0] = (byte) (iNumber2 % 256);
					iNumber2 = iNumber2 / 256;
					writebuf[iRealPos + 1] = (byte) (iNumber2 % 256);
					iNumber2 = iNumber2 / 256;
					writebuf[iRealPos + 2] = (byte) (iNumber2 % 256);
					iNumber2 = iNumber2 / 256;
					writebuf[iRealPos + 3] = (byte) (iNumber2 % 256);
					iNumber2 = iNumber2 / 256;
					iRealPos += 4;
				}
				else if(mRotationList[i].iType == 1 || mRotationList[i].iType == 2){
					// A single byte holds the path length, so each path must stay under 256
					// characters to read back correctly.
					writebuf[iRealPos] = (byte) (mRotationList[i].sSkinPath.length());
					byte[] strbuf = mRotationList[i].sSkinPath.getBytes();
					for( int j = 0; j < mRotationList[i].sSkinPath.length(); j++){
						writebuf[iRealPos + 1 + j] = strbuf[j];
					}
					iRealPos += 1 + mRotationList[i].sSkinPath.length();
				}
			}
			try {
				OutputStream os = mContext.openFileOutput("rotationlist.bin", Context.MODE_PRIVATE);
				os.write(writebuf);
				os.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds a progress-title dialog without showing it; the caller decides when to show it.
	 */
	public AlertDialog dialogCreate3()
	{
		final AlertDialog mAlerdialog2 = new AlertDialog.Builder(this)
		.setTitle("\u6b63\u5728\u751f\u6210\u76ae\u80a4\u6570\u636e")
		.create();
		return mAlerdialog2;
	}
	public AlertDialog dialogCreate6()
	{
		final AlertDialog mAlerdialog2 = new AlertDialog.Builder(this)
		.setTitle("正在设置壁纸")
		.create();
		return mAlerdialog2;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is RESULT_OK and request 1 is the crop picker from menu item 3; the 100 ms delay lets
		// the progress dialog appear before message 17 is handled.
		if (resultCode == -1 && requestCode == 1) {
			mAlerdialog2 = new AlertDialog.Builder(this)
				.setTitle("\u6b63\u5728\u751f\u6210\u76ae\u80a4")
				.create();
			mAlerdialog2.show();
			mHandler.sendMessageDelayed( mHandler.obtainMessage(17), 100);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Only type 0 builds a menu; click handling depends on the fixed order of its five items.
	 */
	void ShowListDialog(int iType){
		if(iType == 0){
			ListView mListView = new ListView(this);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", "加入轮显");
			list.add(map);
			Map<String, Object> map1 = new HashMap<String, Object>();
			try {
				RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
				// Byte 392 of profile.bin holds the shake setting: 2 means on, any other value
				// off.
				file.seek(392);
				byte[] buf = new byte[8];
				file.read(buf, 0, 1);			
				file.close();
				if(buf[0] == 2)
					map1.put("title", "摇一摇:开");
				else
					map1.put("title", "摇一摇:关");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			list.add(map1);
			map1 = new HashMap<String, Object>();
			if(mVague == 0)
				map1.put("title", "磨砂滤镜");
			else
				map1.put("title", "取消磨砂滤镜");
			list.add(map1);
			Map<String, Object> map2= new HashMap<String, Object>();
			map2.put("title", "自定义皮肤");
			list.add(map2);
			Map<String, Object> map3 = new HashMap<String, Object>();
			map3.put("title", "取消透明");
			list.add(map3);
			SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.popup_example,
				new String[] { "title", "info"}, new int[] { R.id.title, R.id.info });		
			mListView.setAdapter(adapter);
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setView(mListView);			
			mDialog = builder.create();
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if(position == 0){
					ROTATION_STRUCT ro = new ROTATION_STRUCT();
					// Gallery positions list downloaded skins first, then built-in ones, so
					// built-in indexes are offset by the download count.
					if (mImagePosition < mDownloadPaths.size()) {
						ro.iType = 2;
						ro.sSkinPath = mDownloadPaths.get(mImagePosition);
					}
					else{
						ro.iType = 0;
						ro.iSkinID = mThumbIds[mImagePosition - mDownloadPaths.size()];
					}
					AddRotation(ro);
					
	       			try {
						RandomAccessFile file1 = new RandomAccessFile(getFilesDir() +"/myrotation2.bin", "rw");
						int	iFileSize = (int) file1.length();
						byte[] readbuf = new byte[iFileSize];
						file1.seek(0);
						file1.read(readbuf, 0, iFileSize);
						file1.close();
						// Java bytes are signed, so adding 256 restores the unsigned value; bytes
						// -1 and 0 give a count of 255.
						int r1 = readbuf[0];
						int r2 = readbuf[1];
						if(r1 < 0)
							r1 += 256;
						if(r2 < 0)
							r2 += 256;
						int nNumber = r1 + r2 * 256;
						// Rotation needs at least two entries, so the menu stays open and only a
						// hint is shown.
						if(nNumber <= 1){
							Toast toast=Toast.makeText(getApplicationContext(),
								"轮显需要两张及以上图片。请再选择最少一张，然后进行设置。",
								Toast.LENGTH_SHORT);										
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
						}
						else{
							mDialog.dismiss();
							ShowDialog(3);
							// Returns early because the dialog was already dismissed; the shared
							// dismiss below must not run twice.
							return;
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else if(position == 1){
					try {
						RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
						file.seek(392);
						byte[] buf = new byte[8];
						file.read(buf, 0, 1);			
						String str = null;
						// Toggles between 2 and 0; the explanation is shown only when switching
						// on.
						if(buf[0] == 2){
							buf[0] = 0;
						}
						else{
							buf[0] = 2;
							str = "在打字时，摇一摇手机可快速更换皮肤。";
						}
						file.seek(392);
						file.write(buf, 0, 1);
						file.close();
						
			 			if(str != null){
			 				AlertDialog.Builder pp = new AlertDialog.Builder(SkinActivity.this)
							.setTitle("摇一摇更换皮肤")
							.setMessage(str)
							.setPositiveButton("确定", null);

			 				pp.create().show();
			 			}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else if(position == 2){
					if(mVague == 0){
						mAlerdialog2 = new AlertDialog.Builder(SkinActivity.this)
							.setTitle("正在将图片进行磨砂处理")
							.create();
						mAlerdialog2.show();
						// Message 15 is posted after 100 ms so the progress dialog is visible
						// first.
						mHandler.sendMessageDelayed( mHandler.obtainMessage(15), 100);
					}
					else{
						Button mButton7 = (Button) findViewById(R.id.button7);
						mButton7.setText("磨砂滤镜");
						mVague = 0;
						ProcessVague(1);
					}
				}
				else if(position == 3){
					tempFile = new File("/sdcard/garronor/tempskin.jpg");
					int iTmpHeight = mKeyboardHeight;
					int iTmpWidth = mKeyboardWidth;
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					intent.putExtra("crop","true");
					// The crop ratio follows the keyboard size so the chosen picture fills the
					// keyboard.
					intent.putExtra("aspectX", iTmpWidth);
					intent.putExtra("aspectY", iTmpHeight);
					intent.putExtra("output", Uri.fromFile(tempFile));
					intent.putExtra("outputFormat", "JPEG"); 
					intent.putExtra("noFaceDetection", true);
					startActivityForResult(intent,1);
				}
				else if(position == 4){
					try {
						RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
						file.seek(332);
						byte[] buf = new byte[12];
						file.read(buf, 0, 12);
						// Modes 1, 2 and 4 count as transparent; only then is the 12-byte record
						// cleared to mode 0 and byte 398 set to 1.
						if (buf[0] == 1 || buf[0] == 2 || buf[0] == 4) {
							buf[0] = 0;
							file.seek(332);
							file.write(buf, 0, 12);
							
							buf[0] = 1;
							file.seek(398);
							file.write(buf, 0, 1);
							
							Toast toast=Toast.makeText(getApplicationContext(), 
									"您已关闭键盘透明，按开启重新打开",
									Toast.LENGTH_SHORT);										
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						file.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				mDialog.dismiss();
			}
			});
			mDialog.show();
		}
	}
	/**
	 * Blurs the selected gallery skin, saves it, and points the profile, backpic.jpg and
	 * imagepath.bin at the result.
	 */
	void SetVagueSkin(){
		try {
			int position = gallery.getSelectedItemPosition();
			String sPath = null;
			Bitmap tmpBit2 = null;
			if (position < mDownloadPaths.size())
				tmpBit2 = BitmapFactory.decodeFile(mDownloadPaths.elementAt(position));
			else{
				String idUrl;
				// Asset names are padded to four digits: ID 7 gives "0007" and ID 12 gives "0012".
				if(mThumbIds[position - mDownloadPaths.size()] < 10)
				idUrl = "000" + mThumbIds[position - mDownloadPaths.size()];
				else
				idUrl = "00" + mThumbIds[position - mDownloadPaths.size()];
				try {
			  		InputStream is = getAssets().open("tran_" + idUrl + ".jpg");
					int size=is.available();
					byte[] readbuf=new byte[size];
					is.read(readbuf);
					is.close();
					tmpBit2 = BitmapFactory.decodeByteArray (readbuf, 0, size);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			
			if(tmpBit2 != null){
				Bitmap wallBit = tmpBit2;
				int	iWidth = wallBit.getWidth();
				int iHeight = wallBit.getHeight();
				Bitmap dstBitmap = Bitmap.createBitmap(wallBit.getWidth(), wallBit.getHeight(), Bitmap.Config.ARGB_8888);
				int[] srcPixel=new int[wallBit.getWidth() * wallBit.getHeight()];	
				wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);
				int[] dstPixel=new int[wallBit.getWidth() * wallBit.getHeight()];
				jniVagueBitmap(srcPixel, iWidth, iHeight, dstPixel);
				srcPixel = null;
				dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
				dstPixel = null;
				Canvas canvas = new Canvas(dstBitmap);
				Paint mPaint = new Paint();
				// Alpha 0x44 is 68 of 255, a light white wash over the blurred image.
				mPaint.setColor(0x44FFFFFF);
				mPaint.setStyle(Paint.Style.FILL);	
				canvas.drawRect(0, 0, iWidth, iHeight, mPaint);
				Button mButton7 = (Button) findViewById(R.id.button7);
				mButton7.setText("取消磨砂滤镜");
				mVague = 1;
				// The source is recycled only after its pixels have been copied out.
				wallBit.recycle();
				wallBit = null;
				wallBit = dstBitmap;
				
				// The JPEG goes through a temporary file and is then stored under a timestamped
				// name, so each blurred skin gets its own file.
				OutputStream os=mContext.openFileOutput ("temppic.jpg", 0);
				wallBit.compress (Bitmap.CompressFormat.JPEG, 80, os);
				os.close ();
				wallBit.recycle();
				wallBit = null;
				long   time   =   System.currentTimeMillis();

    			RandomAccessFile file = new RandomAccessFile(getFilesDir() +"/skin/detail/vague" + time + ".jpg", "rw");
        		InputStream tempIn=mContext.openFileInput("temppic.jpg");
	        	byte[] filebuffer=new byte[tempIn.available()];
	        	tempIn.read(filebuffer);
	        	tempIn.close();
	        	file.write(filebuffer);
	        	file.close();
	        	mContext.deleteFile("temppic.jpg");
				sPath = getFilesDir() + "/skin/detail/vague" + time + ".jpg";
			}
				
			// The record is read first so the old mode can be checked before being overwritten
			// with mode 2.
			RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
			file.seek(332);
			byte[] buf = new byte[12];
			file.read(buf, 0, 12);
			int iTmpMode = buf[0]; 
			file.seek(332);
			buf[0] = 2;
			// Byte 1 is the transparency rate, bytes 2 to 5 a zero little-endian int, byte 10 the
			// colour position, byte 11 set to 1.
			buf[1] = (byte) mTransparentRate;
			int iNumber = 0;
			buf[2] = (byte) (iNumber % 256);
			iNumber = iNumber / 256;
			buf[3] = (byte) (iNumber % 256);
			iNumber = iNumber / 256;
			buf[4] = (byte) (iNumber % 256);
			iNumber = iNumber / 256;
			buf[5] = (byte) (iNumber % 256);
			buf[6] = (byte) 0;
			buf[7] = (byte) 0;
			buf[8] = (byte) 0;
			buf[9] = (byte) 0;
			buf[10] = (byte) mColorPosition;
			buf[11] = (byte) 0x01;
			file.write(buf,0,12);
			// Leaving modes 5 or 6 also clears byte 360.
			if (iTmpMode == 5 || iTmpMode == 6) {
				buf[0] = 0;
				file.seek(360);
				file.write(buf, 0, 1);
			}
			buf[0] = 1;
			file.seek(398);
			file.write(buf, 0, 1);
			file.close();
			
			RandomAccessFile file1 = new RandomAccessFile(sPath, "rw");
			int	iFileSize = (int) file1.length();
			byte[] data = new byte[iFileSize];
			file1.seek(0);
			file1.read(data, 0, iFileSize);
			file1.close();
			// The new skin is also copied to backpic.jpg.
			OutputStream os = mContext.openFileOutput ("backpic.jpg", 0);
			os.write(data);
			os.close ();
			
			RandomAccessFile file2 = new RandomAccessFile(mContext.getFilesDir() +"/imagepath.bin", "rw");
			// imagepath.bin holds one length byte followed by the path bytes.
			byte[] writebuf = new byte[sPath.getBytes().length + 1];
			byte[] pathbuf = sPath.getBytes();
			writebuf[0] = (byte) pathbuf.length;
			for( int i1 = 0; i1 < pathbuf.length; i1++){
				writebuf[i1 + 1] = pathbuf[i1];
			}	
			file2.seek(0);
			file2.write(writebuf,0,pathbuf.length + 1);
			file2.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
