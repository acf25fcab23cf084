package com.garronor.jsinputmethod;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.ViewSwitcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SkinActivity extends TabActivity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory, SeekBar.OnSeekBarChangeListener, TabHost.TabContentFactory, SurfaceHolder.Callback
{
	
	Context mContext;
	int mKeyboardType = 0;
    int mKeyboardHeight = 0;
    int mKeyboardWidth = 0;
	
	AlertDialog mAlerdialog;
	int mProgress;
	int mRealProgress;
	final Handler mHandler;
	int iKeyboardHeight;
	
	int mColorPosition;
	OutputStream mDownOutput;
	InputStream mDownInput;
	int mDownSize;
	int mDownFileSize;
	int mSkinID;
	int mArcSkinType;
	
	void DrawKeyboard(Canvas canvas)
	{
		Paint mPaint;
   		mPaint = new Paint();
   		
   		
   		int mTxtColor;
    	int mBackgroundColor;
    	int mKeyColor;
	    int mFrame;
	    
	    int mBigTxtPressColor;
	    int mSmallTxtPressColor;
	    int mCandBackgroundPressColor;
	    
	    int mK2Color;
	    int mArrowColor;
	    int mCandOutColor;
	
		//draw the keyboard
		Rect rect;
		if(mKeyboardType == 1)
	        DrawArc(canvas);
		else if(mKeyboardType == 2)
			DrawQwerty(canvas);
		else if(mKeyboardType == 3)
			DrawNum(canvas);
		
   		mBackgroundColor = Color.rgb(100,100,100);
   		mTxtColor = Color.rgb(100,100,100);
   		mFrame = Color.rgb(240,230,204);
   		
   		mCandOutColor = Color.rgb(100,100,100);
   		mKeyColor = Color.rgb(255,255,255);
   		mSmallTxtPressColor = Color.rgb(240,230,204);
   		
   		mBigTxtPressColor = Color.rgb(203,174,88);
   		mCandBackgroundPressColor = Color.rgb(217,130,0);
   		
   		mK2Color = Color.rgb(202,202,202);
   		mArrowColor = Color.rgb(187,187,0);
   		
   		
		if(mKeyboardType == 1){
			
	   	mBackgroundColor = Color.rgb(100,100,100);
   		mTxtColor = Color.rgb(255,255,255);
   		mFrame = Color.rgb(119,177,215);
   		
   		mCandOutColor = Color.rgb(121,195,249);
   		mKeyColor = Color.rgb(0,0,0);
   		mSmallTxtPressColor = Color.rgb(68,68,68);
   		
   		mBigTxtPressColor = Color.rgb(23,122,189);
   		mCandBackgroundPressColor = Color.rgb(23,122,189);
   		
   		mK2Color = Color.rgb(255,255,255);
   		mArrowColor = Color.rgb(23,122,189);
		}
		
		else if(mKeyboardType == 3)
		{
			if(mColorPosition == 0)
			{
	   		mBackgroundColor = Color.rgb(100,100,100);
	   		mTxtColor = Color.rgb(100,100,100);
	   		mFrame = Color.rgb(240,230,204);
	   		
	   		mCandOutColor = Color.rgb(100,100,100);
	   		mKeyColor = Color.rgb(255,255,255);
	   		mSmallTxtPressColor = Color.rgb(240,230,204);
	   		
	   		mBigTxtPressColor = Color.rgb(203,174,88);
	   		mCandBackgroundPressColor = Color.rgb(217,130,0);
	   		
	   		mK2Color = Color.rgb(202,202,202);
	   		mArrowColor = Color.rgb(187,187,0);
			}
			else if(mColorPosition == 1)
			{
		   	mBackgroundColor = Color.rgb(100,100,100);
	   		mTxtColor = Color.rgb(255,255,255);
	   		mFrame = Color.rgb(119,177,215);
	   		
	   		mCandOutColor = Color.rgb(255,255,255);
	   		mKeyColor = Color.rgb(0,0,0);
	   		mSmallTxtPressColor = Color.rgb(68,68,68);
	   		
	   		mBigTxtPressColor = Color.rgb(23,122,189);
	   		mCandBackgroundPressColor = Color.rgb(23,122,189);
	   		
	   		mK2Color = Color.rgb(255,255,255);
	   		mArrowColor = Color.rgb(23,122,189);
			}
			else if(mColorPosition == 2 || mColorPosition == 3)
			{
		   		mBackgroundColor = Color.rgb(100,100,100);
		   		mTxtColor = Color.rgb(40,40,40);
		   		mFrame = Color.rgb(251,251,251);
		   		
		   		mCandOutColor = Color.rgb(57,57,57);
		   		mKeyColor = Color.rgb(255,255,255);
		   		mSmallTxtPressColor = Color.rgb(235,235,235);
		   		
		   		mBigTxtPressColor = Color.rgb(196,206,171);
		   		mCandBackgroundPressColor = Color.rgb(196,206,171);
		   		
		   		mK2Color = Color.rgb(235,235,235);
		   		mArrowColor = Color.rgb(196,206,171);
			}
		}
		
	    mPaint.setStyle(Paint.Style.FILL);
	    mPaint.setColor(mCandOutColor);
	    
	    int iTmpHeight = (int)(mKeyboardHeight * 0.18);
	    if(mKeyboardType == 3){
	    	// 修改缺省按键高度
	    	LatinKeyboard mAbcKeyboard;
	    	// 修改按键具体高度
	    	mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_lm);
	    	for (int i = 0; i < 1; i++)//遍历所有需要修改高度的键盘
	    	{//对该键盘实施按键高度修改与y坐标修改
	    		List<Keyboard.Key> tmpKeys = mAbcKeyboard.getKeys();
	    		int iKeyboardHeight = tmpKeys.get(tmpKeys.size() - 1).y
	    			+ tmpKeys.get(tmpKeys.size() - 1).height
	    			+ tmpKeys.get(tmpKeys.size() - 1).gap;
	    		for (int j = 0; j < tmpKeys.size(); j++) 
	    		{
	    			Keyboard.Key key = tmpKeys.get(j);
	    				key.y = key.y * mKeyboardHeight / iKeyboardHeight;
	    				key.height = key.height * mKeyboardHeight / iKeyboardHeight;
	    			
	    		}
	    	}
			List<Keyboard.Key> tmpKeys = mAbcKeyboard.getKeys();
	    	iTmpHeight = tmpKeys.get(0).y - 1;
	    	}
	    
	    rect = new Rect(0, 0, mKeyboardWidth, iTmpHeight);
	    canvas.drawRect(rect, mPaint);
		
	    mPaint.setStyle(Paint.Style.STROKE);
	    Bitmap bitClose;
	    Bitmap bitSwitch;
	    if(mKeyboardType == 1)
	    {
	    	if (mArcSkinType == 1 || mArcSkinType == 2 || mArcSkinType == 3)
	    	{
	    		Bitmap tmpBit5 = ((BitmapDrawable)getResources().getDrawable(R.drawable.arc2_default_close)).getBitmap();
	    		int iTmpWidth = iTmpHeight * tmpBit5.getWidth()/tmpBit5.getHeight();
	            bitClose = Bitmap.createScaledBitmap(tmpBit5,iTmpWidth , iTmpHeight, false);
	    	}
	    	else
	    	{
	    	Bitmap tmpBit5 = ((BitmapDrawable)getResources().getDrawable(R.drawable.arc_default_close2)).getBitmap();
    		int iTmpWidth = iTmpHeight * tmpBit5.getWidth()/tmpBit5.getHeight();
            bitClose = Bitmap.createScaledBitmap(tmpBit5,iTmpWidth , iTmpHeight, false);
	    	}
	    }
	    else
	    {
	    	Bitmap tmpBit5 = ((BitmapDrawable)getResources().getDrawable(R.drawable.default_close)).getBitmap();
    		int iTmpWidth = iTmpHeight * tmpBit5.getWidth()/tmpBit5.getHeight();
            bitClose = Bitmap.createScaledBitmap(tmpBit5,iTmpWidth , iTmpHeight, false);
	    }
	    
        canvas.drawBitmap(bitClose, mKeyboardWidth - bitClose.getWidth(), 0, mPaint);  
	    
	    if(mKeyboardType == 1)
	    {
	    	if (mArcSkinType == 1 || mArcSkinType == 2 || mArcSkinType == 3 )
	    	{
	            Bitmap tmpBit6 = ((BitmapDrawable)getResources().getDrawable(R.drawable.arc2_default_switch)).getBitmap();
	            Matrix mMatrix = new Matrix();
	            float mScaleH = (float)(iTmpHeight)/tmpBit6.getHeight();
	            mMatrix.postScale(mScaleH, mScaleH);
	            bitSwitch = Bitmap.createBitmap(tmpBit6, 0, 0, tmpBit6.getWidth(), tmpBit6.getHeight(), mMatrix, true);
	    	}
	    	else{
		    Bitmap tmpBit6= ((BitmapDrawable)getResources().getDrawable(R.drawable.arc_default_switch2)).getBitmap();
	        Matrix mMatrix = new Matrix();
	        float mScaleH = (float)(iTmpHeight)/tmpBit6.getHeight();
	        mMatrix.postScale(mScaleH, mScaleH);
	        bitSwitch = Bitmap.createBitmap(tmpBit6, 0, 0, tmpBit6.getWidth(), tmpBit6.getHeight(), mMatrix, true);
	    	}
	    	
	        
	        
	    }
	    else
	    {
            Bitmap tmpBit6 = ((BitmapDrawable)getResources().getDrawable(R.drawable.switch_logo)).getBitmap();
            Matrix mMatrix = new Matrix();
            float mScaleH = (float)(iTmpHeight)/tmpBit6.getHeight();
            mMatrix.postScale(mScaleH, mScaleH);
            bitSwitch = Bitmap.createBitmap(tmpBit6, 0, 0, tmpBit6.getWidth(), tmpBit6.getHeight(), mMatrix, true);
	    }

        canvas.drawBitmap(bitSwitch, 0, 0, mPaint);  
        
        mPaint.setFakeBoldText(false);
	}


	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	
	public void DownloadFile(String sUrl,int iType)
	{
		HttpGet httpRequest=new  HttpGet(sUrl);
        HttpClient httpClient=new DefaultHttpClient();
        try {
            HttpResponse httpResponse= httpClient.execute(httpRequest);
            String strResult= EntityUtils.toString(httpResponse.getEntity());
            OutputStream os = mContext.openFileOutput("blue.zip", 0);
            byte tmpBuf[] = new byte[1024];
            int j,iTimes = strResult.length()/1024;
            for(int i =0; i <strResult.length()/1024;i++){
            	for(j=0;j<1024;j++)
            		tmpBuf[j] = (byte)strResult.charAt(1024*i +j);
            	os.write(tmpBuf);
            }
            if((strResult.length() - iTimes*1024) > 0){
            	for(j=0;j<(strResult.length() - iTimes*1024);j++)
            		tmpBuf[j] = (byte)strResult.charAt(1024*iTimes +j);
            	os.write(tmpBuf, 0, strResult.length() - iTimes*1024);
            }
            os.close();
            if(iType == 1)
            {
            	upZipFile(new File(mContext.getFilesDir() + "/blue.zip"), mContext.getFilesDir().toString() + "/blue/drawable");
            }
            else 
            {
            	upZipFile(new File(mContext.getFilesDir() + "/blue.zip"), mContext.getFilesDir().toString() + "/blue/drawableh");
            }
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
       }
       catch (ClientProtocolException e){
             e.printStackTrace();
       }
       catch (IOException e){
             e.printStackTrace();
      }
	}
	
	public static void upZipFile(File zipFile, String folderPath)
	        throws ZipException, IOException {
	    OutputStream out = null;
	    InputStream in = null;
	    File desFile;
	    int realLength;
	    File desDir = new File(folderPath);
	    if (!desDir.exists()) {
	        desDir.mkdirs();
	    }
	    ZipFile zf = new ZipFile(zipFile);
	    for (@SuppressWarnings("rawtypes")
		Enumeration entries = zf.entries(); entries.hasMoreElements();) {
	        ZipEntry entry = ((ZipEntry) entries.nextElement());
	        in = zf.getInputStream(entry);        
	        String entryPath = folderPath + File.separator + entry.getName();
	        String decodedPath;
	        decodedPath = new String(entryPath.getBytes("8859_1"), "GB2312");
	        desFile = new File(decodedPath);
	        // 跳过会解压到目标目录之外的条目
	        if (!desFile.getCanonicalPath().startsWith(desDir.getCanonicalPath() + File.separator)) {
	            in.close();
	            continue;
	        }
	        if (!desFile.exists()) {
	            File fileParentDir = desFile.getParentFile();
	            if (!fileParentDir.exists()) {
	                fileParentDir.mkdirs();
	            }
	            desFile.createNewFile();
	        }
	        out = new FileOutputStream(desFile);
	    byte buffer[] = new byte[1024];
	    while ((realLength = in.read(buffer)) > 0) {
            out.write(buffer, 0, realLength);
        }
	    in.close();
	    out.close();
	    }
	}
	
	public AlertDialog dialogCreate4(int iProgress)
    {   
                 int progress = iProgress * 5;
                 AlertDialog alerdialog =  new AlertDialog.Builder(SkinActivity.this).setTitle("正在下载皮肤，"
                         + "已完成" + progress +"%，下载完成后请等待安装。").create();
                  return alerdialog;
    } 

	
	
	public void DownSkinFile()
	{
		int iSuccess = 0;
		mAlerdialog.dismiss();
		int iStepNum = mDownFileSize/10;
		byte[] buf = new byte[1024]; 
		try {
			while (true) 
			{ // 循环读取远程文件
		        int numread = mDownInput.read(buf);
				if(numread == -1)
				{
					iSuccess = 1;
					break;
				}
					
		        mDownSize= mDownSize + numread;
	            mDownOutput.write(buf, 0, numread); // 向本地文件写
		        if((mRealProgress+1)*iStepNum <= mDownSize && (mRealProgress+1)*iStepNum > mDownSize - numread)
		        {
		        	mProgress++;
		        	mRealProgress++;
		        	
		        	break;
		        }
	        }
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(iSuccess == 1)
		{
			StopDownSkinFile(mSkinID);
			return;
		}
		mAlerdialog = dialogCreate4(mProgress);
	    mAlerdialog.show();
	    mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 100);
	}
	
	public void StopDownSkinFile(int iSkinID){
		try {
			mDownOutput.close();
			mDownInput.close();
			mAlerdialog.dismiss();
			if(mProgress < 15)
			{
				StartDownSkinFile(iSkinID);
			return;
			}
			else{
				if(iSkinID == 2)
				{
					upZipFile(new File(mContext.getFilesDir() + "/green.zip"), mContext.getFilesDir().toString() + "/green/drawable");
					File dir = new File(mContext.getFilesDir() + "/green.zip");
					if (dir.exists()) { 
						dir.delete();
					}
					
				upZipFile(new File(mContext.getFilesDir() + "/greenh.zip"), mContext.getFilesDir().toString() 
						+ "/green/drawableh");
				File dir1 = new File(mContext.getFilesDir() + "/greenh.zip");
				if (dir1.exists()) { 
					dir1.delete();
				}
				}
				else if(iSkinID == 3)
				{
					upZipFile(new File(mContext.getFilesDir() + "/pink.zip"), mContext.getFilesDir().toString() + "/pink/drawable");
					File dir = new File(mContext.getFilesDir() + "/pink.zip");
					if (dir.exists()) { 
						dir.delete();
					}
					upZipFile(new File(mContext.getFilesDir() + "/pinkh.zip"), mContext.getFilesDir().toString() + "/pink/drawableh");
					File dir1 = new File(mContext.getFilesDir() + "/pinkh.zip");
					if (dir1.exists()) { 
						dir1.delete();
					}
				}
				else if(iSkinID == 4)
				{
					upZipFile(new File(mContext.getFilesDir() + "/black.zip"), mContext.getFilesDir().toString() + "/black/drawable");
					File dir = new File(mContext.getFilesDir() + "/black.zip");
					if (dir.exists()) { 
						dir.delete();
					}
					upZipFile(new File(mContext.getFilesDir() + "/blackh.zip"), mContext.getFilesDir().toString() + "/black/drawableh");
					File dir1 = new File(mContext.getFilesDir() + "/blackh.zip");
					if (dir1.exists()) { 
						dir1.delete();
					}
				}	
				byte r[] = new byte[6];
				RandomAccessFile file;
				try {
					file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
					if(iSkinID == 2)
					{
						file.seek(310); 
						r[0] = 1;
						file.write(r, 0, 1);
						
						r[0] = 2;
						file.seek(220);
						file.write(r, 0, 1);
						
						
						r[0] = 0;
						file.seek(325);
						file.write(r, 0, 1);
					}
					else if(iSkinID == 3)
					{
						file.seek(311); 
						r[0] = 1;
						file.write(r, 0, 1);
						
						r[0] = 3;
						file.seek(220);
						file.write(r, 0, 1);
						
						
						r[0] = 0;
						file.seek(325);
						file.write(r, 0, 1);
					}
					else if(iSkinID == 4)
					{
						file.seek(324); 
						r[0] = 1;
						file.write(r, 0, 1);
						
						r[0] = 1;
						file.seek(325);
						file.write(r, 0, 1);
					}
						
						
					r[0] = 1;
					file.seek(398);
					file.write(r, 0, 1);
					file.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				catch (IOException e) {
						e.printStackTrace();
				}
				AlertDialog alerdialog1 =  dialogCreate5();
				alerdialog1.show();
			
			}
		} catch (IOException e) {
		
			e.printStackTrace();
		}
	}
	
	public void StartDownSkinFile(int iSkinID)
	{
		String path = null;
		if(iSkinID ==2)
		{
			if(mProgress == 0)
				path = "http://skins.example/androidskin/green/greenskin.zip";
			else
				path = "http://skins.example/androidskin/green/greenskinh.zip";
		}
		else if(iSkinID ==3)
		{
			if(mProgress == 0)
				path = "http://skins.example/androidskin/pink/pinkskin.zip";
			else
				path = "http://skins.example/androidskin/pink/pinkskinh.zip";
		}
		else if(iSkinID ==4)
		{
			if(mProgress == 0)
				path = "http://skins.example/androidskin/black/blackskin.zip";
			else
				path = "http://skins.example/androidskin/black/blackskinh.zip";
		}
        try 
        { 
				if(iSkinID ==2)
				{
		            if(mProgress == 0){
		            	mDownOutput = mContext.openFileOutput("green.zip", 0);
		            	
		           	 }
		           	 else{
		           		mDownOutput = mContext.openFileOutput("greenh.zip", 0);
		           	 }
				}
				else if(iSkinID ==3)
				{
		            if(mProgress == 0){
		            	mDownOutput = mContext.openFileOutput("pink.zip", 0);
		            	
		           	 }
		           	 else{
		           		mDownOutput = mContext.openFileOutput("pinkh.zip", 0);
		           	 }
				}
				else if(iSkinID ==4)
				{
		            if(mProgress == 0){
		            	mDownOutput = mContext.openFileOutput("black.zip", 0);
		            	
		           	 }
		           	 else{
		           		mDownOutput = mContext.openFileOutput("blackh.zip", 0);
		           	 }
				}
       		
          URL url = new URL(path.toString());
          URLConnection conn = url.openConnection();
          conn.connect();
          
          mDownInput = conn.getInputStream();
          int fileSize = conn.getContentLength();
          mDownFileSize = fileSize;
      	  mRealProgress = 0;
      	  mDownSize = 0;
          mAlerdialog = dialogCreate4(mProgress);
          mAlerdialog.show();
          mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 100);       
          
    } catch (FileNotFoundException e) {
          e.printStackTrace();      
    } catch (IOException e) {
       e.printStackTrace();        
    }
	}
	
	public AlertDialog dialogCreate5()
	{   
	          AlertDialog alerdialog =  new AlertDialog.Builder(SkinActivity.this).setTitle("皮肤下载完成")
	          .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	        	  public void onClick(DialogInterface dialog, int whichButton) {
	        		  try {
	        			   RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
						   file.seek(332); 
						   byte r[] = new byte[12];
						   r[0] = 0;
						   file.seek(343);
						   file.write(r, 0, 1);
						   
						   r[0] = 1;
						   file.seek(398);
						   file.write(r, 0, 1);
						   file.close();
	        		  } catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
	            	       
	            	finish();
	             }
	         }).create();
	         return alerdialog;
	} 

	
};
