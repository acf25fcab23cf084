package com.garronor.jsinputmethod;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.Toast;
import android.widget.ViewSwitcher;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinActivity extends TabActivity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory, SeekBar.OnSeekBarChangeListener, TabHost.TabContentFactory, SurfaceHolder.Callback {

    /**
     * Builds and shows one of five dialogs, chosen by iType 0–4. Any other value shows nothing.
     * mDialog always holds the last dialog created.
     */
    public void ShowDialog(int iType)
	{
		if(iType==0)
		{
	    	new EditText(this);
	    	ListView mListView = new ListView(this); 

	    	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	    	Map<String, Object> map = new HashMap<String, Object>();
	    	String sTitle="简约方案", sInfo="汇集小清新的图片，自动轮换";
	    	map.put("title", sTitle);
	    	map.put("info", sInfo);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "至酷方案"; sInfo = "无自由不算酷，自动轮换。";
	    	map.put("title", sTitle);
	    	map.put("info", sInfo);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "浪漫爱情"; sInfo = "随时感受爱的氛围，自动轮换。";
	    	map.put("title", sTitle);
	    	map.put("info", sInfo);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "线条方案"; sInfo = "至简的线条，自动轮换。";
	    	map.put("title", sTitle);
	    	map.put("info", sInfo);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "蓝色方案"; sInfo = "带着蓝色梦想来打字，自动轮换。";
	    	map.put("title", sTitle);
	    	map.put("info", sInfo);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "自定义方案"; sInfo = "使用自己挑选的图片，自动轮换";
	    	map.put("title", sTitle);
	    	map.put("info", sInfo);
	    	list.add(map);

	    	SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.popup_example, new String[]{"title", "info"}, new int[]{R.id.title, R.id.info});
	    	mListView.setAdapter(adapter); 
	        
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);     
	        builder.setTitle("请选择轮显方案");         
	        builder.setView(mListView);
	        mDialog = builder.create();   
	    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    		@Override
	    		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
	    			int mRowNum;
	    			// Positions 0–4 are the preset schemes. Each one fills exactly five hard-coded
	    			// skin ids of type 0.
	    			if(position>=0 && position<=4){
	    				mRotationIndex = position;
	    				mRowNum = 5;
	    				if(position==3)mRowNum+=0;
	    				mRotationList = new ROTATION_STRUCT[mRowNum];
	    				for(int i=0;i<mRowNum;i++)
	    				{
	    					mRotationList[i] = new ROTATION_STRUCT();
	    					mRotationList[i].iType = 0;
		    				if(position==0){
		    					if(i==0)mRotationList[i].iSkinID = 27;
		    					else if(i==1)mRotationList[i].iSkinID = 40;
		    					else if(i==2)mRotationList[i].iSkinID = 26;
		    					else if(i==3)mRotationList[i].iSkinID = 37;
		    					else if(i==4)mRotationList[i].iSkinID = 23;
		    				} else if(position==1) {
		    					if(i==0)mRotationList[i].iSkinID = 22;
		    					else if(i==1)mRotationList[i].iSkinID = 9;
		    					else if(i==2)mRotationList[i].iSkinID = 16;
		    					else if(i==3)mRotationList[i].iSkinID = 37;
		    					else if(i==4)mRotationList[i].iSkinID = 38;
		    				} else if(position==2) {
		    					if(i==0)mRotationList[i].iSkinID = 3;
		    					else if(i==1)mRotationList[i].iSkinID = 19;
		    					else if(i==2)mRotationList[i].iSkinID = 11;
		    					else if(i==3)mRotationList[i].iSkinID = 21;
		    					else if(i==4)mRotationList[i].iSkinID = 34;
		    				} else if(position==3) {
		    					if(i==0)mRotationList[i].iSkinID = 3;
		    					else if(i==1)mRotationList[i].iSkinID = 12;
		    					else if(i==2)mRotationList[i].iSkinID = 28;
		    					else if(i==3)mRotationList[i].iSkinID = 39;
		    					else if(i==4)mRotationList[i].iSkinID = 40;
		    				} else if(position==4) {
		    					if(i==0)mRotationList[i].iSkinID = 5;
		    					else if(i==1)mRotationList[i].iSkinID = 29;
		    					else if(i==2)mRotationList[i].iSkinID = 30;
		    					else if(i==3)mRotationList[i].iSkinID = 33;
		    					else if(i==4)mRotationList[i].iSkinID = 35;
		    				}
	    				}
	    			}
	    			else
	    			{
	    				// Any position past the five presets selects the custom scheme, which is
	    				// loaded from myrotation2.bin.
	    				mRotationIndex = 5;
	    				try {
	                        // Opening with "rw" creates the file if it does not exist. The whole
	                        // file is then read into memory.
	                        RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation2.bin", "rw");
	                        int iFileSize = (int) file.length();
	                        byte[] buf = new byte[iFileSize];
	                        file.seek(0);
	                        file.read(buf, 0, iFileSize);
	                        file.close();
	                        // first two bytes: entry count, little endian
	                        int r0 = buf[0], r1 = buf[1];
	                        // Java bytes are signed, so adding 256 maps them to 0–255. For
	                        // example, -1 becomes 255.
	                        if(r0<0)r0+=256;
	                        if(r1<0)r1+=256;
	                        // Two bytes, low byte first. For example, 3, 0 gives 3 entries.
	                        int nNumber = r0 + r1*256;
	                        // Fewer than two entries shows a toast and returns before the bitmaps
	                        // are reset. mRotationIndex is already 5, but mRotationList keeps its
	                        // earlier contents.
	                        if(nNumber <= 1)
	                        {
		    			        Toast toast = Toast.makeText(getApplicationContext(), "轮显需要两张及以上图片。请选择至少两张，然后进行设置。", Toast.LENGTH_SHORT);
		    			        toast.setGravity(Gravity.CENTER, 0, 0);
		    			        toast.show();
	                        	return;
	                        }
	                        mRotationList = new ROTATION_STRUCT[nNumber];
							int iRealPos=2,i,iType;
							for(i=0;i<nNumber;i++)
							{
								mRotationList[i] = new ROTATION_STRUCT();
								mRotationList[i].iType = buf[iRealPos];
								iRealPos+=1;
								if(mRotationList[i].iType == 0)
								{
									r0 = buf[iRealPos + 0]; r1 = buf[iRealPos + 1];
						        	int r2 = buf[iRealPos + 2], r3 = buf[iRealPos + 3];
						        	if(r0<0)r0+=256;
						        	if(r1<0)r1+=256;
						        	if(r2<0)r2+=256;
						        	if(r3<0)r3+=256;
						        	// Ids are stored one lower than iSkinID, so the +1 undoes the
						        	// -1 written in AddRotation. For example, stored bytes 26, 0,
						        	// 0, 0 give iSkinID 27.
						        	mRotationList[i].iSkinID  = r0+r1*256+r2*256*256+r3*256*256*256+1;
						        	iRealPos+=4;
								} else if((mRotationList[i].iType == 1)||(mRotationList[i].iType == 2)) {
									int iLength = buf[iRealPos];
									byte[] strbuf = new byte[iLength];
			    			        for(iType=0;iType<iLength;iType++)strbuf[iType] = buf[iRealPos+1+iType];
				    	        	iRealPos+=1+iLength;
				    	        	mRotationList[i].sSkinPath = new String(strbuf);
								}
							}
						} catch (FileNotFoundException e) {
							// A missing or unreadable file only prints a stack trace. The code
							// then goes on to rebuild the bitmaps with whatever mRotationList
							// already holds.
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
	    			}

	    			// The old bitmaps are recycled before the array is replaced. The new array is
	    			// sized to mRotationList so their indices line up.
	    			if(mRotationBitmap!=null)
	    			{
		                for(int i=0;i<mRotationBitmap.length;i++)
		                {
		                	if(mRotationBitmap[i] != null){
		                	mRotationBitmap[i].recycle();mRotationBitmap[i]=null;}
		                }
	    			}
	                mRotationBitmap = new Bitmap[mRotationList.length];
	                for(int i=0;i<mRotationBitmap.length;i++)mRotationBitmap[i]=null;
	    			// Message 11 is posted 100 ms later, after the list and bitmap array are in
	    			// place.
	    			mHandler.sendMessageDelayed(mHandler.obtainMessage(11), 100);
    		    	mAdapter8 = new ImageAdapter(SkinActivity.this);
    		    	mAdapter8.mAdapterType = 8;
    		        gallery8.setAdapter(mAdapter8);
	    	    }
	    	});

	    	mDialog.show();
	    }
		else if(iType==1)
		{
	    	ListView mListView = new ListView(this); 

	    	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	    	Map<String, Object> map = new HashMap<String, Object>();
	    	String sTitle="5分钟";
	    	map.put("title", sTitle);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "10分钟";
	    	map.put("title", sTitle);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "30分钟";
	    	map.put("title", sTitle);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "1个小时";
	    	map.put("title", sTitle);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "4个小时";
	    	map.put("title", sTitle);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "12个小时";
	    	map.put("title", sTitle);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "24个小时";
	    	map.put("title", sTitle);
	    	list.add(map);

	    	SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.popup_example, new String[]{"title", "info"}, new int[]{R.id.title, R.id.info});
	    	mListView.setAdapter(adapter); 
	        
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);     
	        builder.setTitle("请选择皮肤自动切换时间");         
	        builder.setView(mListView);
	        mDialog = builder.create();   
	    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    		@Override
	    		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
	    			// mRotationTime is in minutes: 240*3 is 720 (12 hours) and 240*6 is 1440 (24
	    			// hours).
	    			if(position==0)mRotationTime = 5;
	    			else if(position==1)mRotationTime = 10;
	    			else if(position==2)mRotationTime = 30;
	    			else if(position==3)mRotationTime = 60;
	    			else if(position==4)mRotationTime = 240;
	    			else if(position==5)mRotationTime = 240*3;
	    			else if(position==6)mRotationTime = 240*6;
	    			
	    			String sTimeStr;
	    	    	// Hours are shown with integer division, e.g. 720/60 gives 12. None of the
	    	    	// choices here exceed 10080, so the shake-only text appears only for values
	    	    	// set elsewhere.
	    	    	if(mRotationTime<60)sTimeStr = "设置轮显时间("+mRotationTime+"分)";
	    	    	else if(mRotationTime>10080)sTimeStr = "仅摇一摇更换图片";
	    	    	else sTimeStr = "设置轮显时间("+(mRotationTime/60)+"小时)";
	    	    	mButton51.setText(sTimeStr);
	    	    	mDialog.dismiss();
	    	    }
	    	});

	    	mDialog.show();
	    }
		else if(iType==2)
		{
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);     
	        builder.setTitle("自定义皮肤");
	        String TS = "将jpg的图片放入/sdcard/garronor/image文件夹中，即可在透明皮肤的拍照标签中找到。请保证图片尺寸不要太小，以免影响观赏效果。";
	        builder.setMessage(TS);
	        builder.setPositiveButton("确定", null);
			mDialog = builder.create();
	    	mDialog.show();
	    }
		else if(iType==3)
		{
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);     
	        builder.setTitle("轮显皮肤");
	        String TS1 = "选够了，直接进入轮显界面设置";
	        String TS2 = "继续选更多的图";
	        builder.setPositiveButton(TS1, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
            		// The flag and the custom-scheme index are set before the tab switch.
            		mDirectToMyRotation = 1;
            		mRotationIndex = 5;
					getTabHost().setCurrentTab(3);
	            }
	        });
	        builder.setNegativeButton(TS2, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	
	            }
	        });
			mDialog = builder.create();
	    	mDialog.show();
	    }
		else if(iType==4)
		{
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);     
	        builder.setTitle("轮显皮肤");
	        String TS1 = "选够了，直接进入轮显界面设置";
	        String TS2 = "继续选更多的图";
	        builder.setPositiveButton(TS1, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	SkinActivity.this.finish();
					Intent callIntent = new Intent(Intent.ACTION_CALL) ;
					// FLAG_ACTIVITY_NEW_TASK is required when the context used to start the
					// activity is not an Activity.
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The instance is created only to obtain its class for setClass.
					GalleryActivity5 mActivity3 = new GalleryActivity5();
					callIntent.setClass(mContext, mActivity3.getClass());
					mContext.startActivity(callIntent);
	            }
	        });
	        builder.setNegativeButton(TS2, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	
	            }
	        });
			mDialog = builder.create();
	    	mDialog.show();
	    }
	}
	
	/**
	 * Appends one entry to myrotation2.bin unless an entry of the same kind with the same id or
	 * path bytes already exists. In that case the file is left unchanged and a toast is shown.
	 */
	void AddRotation(ROTATION_STRUCT ro){
		try {
	        RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation2.bin", "rw");
	        int iFileSize = (int) file.length();
	        byte[] buf = new byte[iFileSize];
	        file.seek(0);
	        file.read(buf, 0, iFileSize);
	        
	        int r0 = buf[0], r1 = buf[1];
	        if(r0<0)r0+=256;
	        if(r1<0)r1+=256;
	        int nNumber = r0 + r1*256;
			int iRealPos=2,i,iType,iSame=0;
			for(i=0;i<nNumber;i++)
			{
				iType = buf[iRealPos];
				iRealPos+=1;
				if(iType == 0)
				{
					if(ro.iType == iType)
					{
						r0 = buf[iRealPos + 0]; r1 = buf[iRealPos + 1];
			        	int r2 = buf[iRealPos + 2], r3 = buf[iRealPos + 3];
			        	if(r0<0)r0+=256;
			        	if(r1<0)r1+=256;
			        	if(r2<0)r2+=256;
			        	if(r3<0)r3+=256;
			        	// iType is reused here to hold the decoded stored id. The +1 on the next
			        	// line matches the offset applied when writing.
			        	iType  = r0+r1*256+r2*256*256+r3*256*256*256;
			        	if((ro.iSkinID == iType+1))
			        	{
			        		iSame = 1;
			        		break;
			        	}
					}
		        	// The 4-byte id is skipped whether or not the types matched, so iRealPos stays
		        	// aligned with the next entry.
		        	iRealPos+=4;
				} else if((iType == 1)||(iType == 2)) {
					int iLength = buf[iRealPos];
					if((ro.iType == 1 || ro.iType == 2))
					{
				        // Paths are compared as raw getBytes() output. The same conversion is used
				        // on write and new String(...) on read, so equal strings produce equal
				        // bytes.
				        byte[] strbuf = ro.sSkinPath.getBytes();
				        if(iLength==strbuf.length)
				        {
				        	boolean iDiff = false;
							for(int j=0;j<iLength;j++)
							{
								if(buf[iRealPos+1+j] != strbuf[j])
				        		{
					        		iDiff = true;
					        		break;
				        		}
							}
							if(iDiff == false)
							{
						        iSame = 1;
						        break;
							}
				        }
					}
		        	// A path entry takes one length byte plus the path bytes.
		        	iRealPos+=1+iLength;
				}
			}
			if(iSame==1)
			{
		        Toast toast = Toast.makeText(getApplicationContext(), "请勿重复添加同一图片", Toast.LENGTH_SHORT);
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
			}
			else
			{
				// one type byte, then a 4-byte id or a length-prefixed path
				int iWriteLen = 1;
				if(ro.iType == 0)iWriteLen+=4;
				else if((ro.iType == 1 || ro.iType == 2))
				{
					byte[] strbuf = ro.sSkinPath.getBytes();
					iWriteLen+=strbuf.length+1;
				}
				byte[] writebuf = new byte[iWriteLen];
				writebuf[0] = (byte) ro.iType;
				if(ro.iType == 0)
				{
					int rt = ro.iSkinID-1;
					// Little-endian with a -1 offset, mirroring the reader. For example, iSkinID
					// 300 gives rt 299, which is written as 43, 1, 0, 0 (299 = 1*256 + 43).
					writebuf[1] = (byte) (rt%256);rt = rt/256;
					writebuf[2] = (byte) (rt%256);rt = rt/256;
					writebuf[3] = (byte) (rt%256);rt = rt/256;
					writebuf[4] = (byte) (rt%256);rt = rt/256;
				} else if((ro.iType == 1 || ro.iType == 2)) {
					byte[] strbuf = ro.sSkinPath.getBytes();
					// The path length is stored in a single byte, matching the one-byte length
					// read back when loading and comparing.
					writebuf[1] = (byte)strbuf.length;
					for(i=0;i<strbuf.length;i++)
						writebuf[2+i] = strbuf[i];
				}
				// The loop only breaks on a match, so here it ran over every entry and iRealPos
				// points just past the last one. The new entry is appended there.
				file.seek(iRealPos);
				file.write(writebuf, 0, iWriteLen);
				nNumber+=1;
				writebuf[0] = (byte) (nNumber%256);
				writebuf[1] = (byte) (nNumber/256);
				// The count is rewritten only after the entry bytes, so the header never counts an
				// entry that was not written. writebuf is at least two bytes long for both entry
				// kinds, so it can hold the count.
				file.seek(0);
				file.write(writebuf, 0, 2);
	    		
			}
	        file.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

  	AlertDialog mDialog;
	Context mContext;
	int mDirectToMyRotation, mRotationTime, mRotationIndex;
    ROTATION_STRUCT[] mRotationList;
    Bitmap[] mRotationBitmap;
    private Gallery gallery8;
    final Handler mHandler;
    ImageAdapter mAdapter8;
    Button mButton51;
}
