/*
 * Shows the pictures picked for wallpaper rotation in a gallery, and saves or clears that
 * rotation. onCreate decodes the picked list from myrotation4.bin: a two-byte little-endian count,
 * then entries that are either a four-byte skin index or a length-prefixed file path. It also
 * reads the interval and appearance bytes from other files in the app's files directory, then
 * calls ShowImageThumbtail to build the screen. ImageAdapter, SetImage and SetPosImage render
 * thumbnails on demand into one cached, black-letterboxed bitmap per entry in mArrBitmap, and the
 * selection listener frees bitmaps more than three places from the current item. The buttons call
 * ProcessRotation, which writes wallrotationlist.bin (interval at offsets 7–8, entries from offset
 * 9) or zeroes a list's count; DrawNum and DrawKeyboard paint a scaled numeric-keyboard preview in
 * the colour scheme from profile.bin.
 */
package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import com.garronor.jsinputmethod.GalleryActivity.Mythread;

public class GalleryActivity5 extends Activity implements
		OnItemClickListener, OnSeekBarChangeListener {
	
	int mNeedFreshID=0;
	int mNeedFreshGridView=0;
	
	Mythread myThread=null;
	
	int mAppType=0;
	

	public enum APNType {CMWAP, CMNET, Unknow}; 
	Context mContext=null;
	
	
	/**
	 * mTransparentRate2 comes from profile.bin offset 333 and mTransparentRate from offset 361.
	 * onCreate clamps both to 20–99 and replaces a stored 0 with 60 and 30 respectively.
	 */
	int mTransparentRate2=50;
	int mTransparentRate=50;
	int mContrastRate=50;
	/**
	 * Recycled in onDestroy if set.
	 */
	Bitmap mBitmapKeyboard=null;
	/**
	 * Holds the screen width in pixels; DrawNum divides each key's x and width by it to map the
	 * full-width layout into the preview width.
	 */
	int mKeyboardWidth=0;
	/**
	 * Starts as the keyboard layout's height, but onCreate and every thumbnail renderer reset it
	 * to two thirds of the screen height. Each preview is then 480*mKeyboardHeight/800 wide and
	 * mKeyboardHeight tall; a 1200 px screen gives 800 by 480.
	 */
	int mKeyboardHeight=0;
	/**
	 * Colour scheme 0–3 from profile.bin offset 342, where a stored 0 becomes 2. It picks
	 * drawables and colours in DrawNum and DrawKeyboard; 2 and 3 share colours but use different
	 * key drawables.
	 */
	int mColorPosition=0;
	Bitmap mBackBitmap=null;
	/**
	 * Backing bitmap of mGrayDraw, scaled once in onCreate to the thumbnail size and recycled in
	 * onDestroy.
	 */
	Bitmap mGrayBitmap=null;
	
	
	/**
	 * Table of 40 skin entries built by ReadGifList. A type-0 rotation entry's iSkinID indexes it,
	 * and the entry's first frame ID names the asset file to load.
	 */
	GIF_STRUCT[] mGifList=null;
	//远离当前位置的缩略图所用的占位图
	BitmapDrawable mGrayDraw=null;
	

	int mCurrentMenuID=0;
	/**
	 * Allocated in onCreate with one null slot per rotation entry; any bitmaps already held are
	 * recycled first.
	 */
	Bitmap[] mRotationBitmap=null;
	/**
	 * Decoded rotation entries. Its length fixes the sizes of mArrBitmap, mArrRefresh, mImageList
	 * and mImageGrayList and the adapter's item count.
	 */
	ROTATION_STRUCT[] mRotationList=null;
	/**
	 * Screen height in pixels, the base for mKeyboardHeight.
	 */
	int mTotalHeight=0;
	/**
	 * Rotation interval in minutes, 30 by default. It is replaced by the value in the rotation
	 * files, changed by the interval dialog and written to offsets 7–8 by ProcessRotation(1).
	 */
	int mRotationTime=30;
	/**
	 * Thumbnail strip created in ShowImageThumbtail; SetImage and ShowImageDetail read its
	 * selection.
	 */
	Gallery gallery=null;
	
    /**
     * Fills mGifList with 40 entries. Each entry's nIDList and nDelayList are sized from its
     * nFrameNum, so both always have exactly nFrameNum elements. Indices 0–2 get three frames with
     * IDs 1–3, 4–6 and 7–9, each with delay 50. Indices 5 and 9 get one frame (IDs 11 and 15,
     * delay 100), and 26–39 get one frame whose ID is the index plus 1975, so 30 gives 2005. The
     * other indices from 3 to 25 get no frames.
     */
    void ReadGifList(){
    	mGifList=new GIF_STRUCT[40];
    	for( int i=0; i<40; i++ ){
    		mGifList[i]=new GIF_STRUCT();
        
    		// The order of tests matters: 5 and 9 are checked before the 3–25 range, so they get
    		// one frame while their neighbours get none.
    		if( i==0 )     mGifList[i].nFrameNum=3;
    		else if( i==1 )     mGifList[i].nFrameNum=3;
    		else if( i==2 )     mGifList[i].nFrameNum=3;
    		else if( i==5 )     mGifList[i].nFrameNum=1;
    		else if( i==9 )     mGifList[i].nFrameNum=1;
    		else if( i>=3 && i<=25 )   mGifList[i].nFrameNum=0;
    		else if( i>=26 )    mGifList[i].nFrameNum=1;
    		
    		// Allocated from nFrameNum before filling, so an index with zero frames gets empty
    		// arrays. Callers that read nIDList[0] therefore need an index that has at least one
    		// frame.
    		mGifList[i].nIDList=new int[mGifList[i].nFrameNum];
			mGifList[i].nDelayList=new int[mGifList[i].nFrameNum];
			
    		if( i==0 ){
    			mGifList[i].nIDList[0]=1;
    			mGifList[i].nIDList[1]=2;
    			mGifList[i].nIDList[2]=3;
    			mGifList[i].nDelayList[0]=50;
    			mGifList[i].nDelayList[1]=50;
    			mGifList[i].nDelayList[2]=50;
    		}
    		else if( i==1 ){
    			mGifList[i].nIDList[0]=4;
    			mGifList[i].nIDList[1]=5;
    			mGifList[i].nIDList[2]=6;
    			mGifList[i].nDelayList[0]=50;
    			mGifList[i].nDelayList[1]=50;
    			mGifList[i].nDelayList[2]=50;
    		}
    		else if( i==2 ){
    			mGifList[i].nIDList[0]=7;
    			mGifList[i].nIDList[1]=8;
    			mGifList[i].nIDList[2]=9;
    			mGifList[i].nDelayList[0]=50;
    			mGifList[i].nDelayList[1]=50;
    			mGifList[i].nDelayList[2]=50;
    		}   		
    		else if( i==5 ){
    			mGifList[i].nIDList[0]=11;
    			mGifList[i].nDelayList[0]=100;
    		}
    		else if( i==9 ){
    			mGifList[i].nIDList[0]=15;
    			mGifList[i].nDelayList[0]=100;
    		} 
    		else if( i>=3 && i<=25 ){
    			mGifList[i].nFrameNum=0;
    		}  
    		else if( i>=26 ){
    			mGifList[i].nIDList[0]=i+1975;
    			mGifList[i].nDelayList[0]=100;
    		}
    	}
	}


	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		// Order matters in this method. The window feature and full-screen flags are set before
		// any content view, which ShowImageThumbtail sets at the end. The picked list is read
		// before the per-entry arrays are sized from its length.
		super.onCreate(savedInstanceState);
		mContext=this.getApplicationContext();
	    
	    //读取键盘高度
    	LatinKeyboard mAbcKeyboard=new LatinKeyboard(GalleryActivity5.this,R.xml.shuzi_sm);  
    	mKeyboardHeight=mAbcKeyboard.getHeight();	//键盘高
        
        // Screen size in pixels: the width becomes mKeyboardWidth and the height becomes
        // mTotalHeight.
        DisplayMetrics dm = new DisplayMetrics();
        dm = this.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        mKeyboardWidth=screenWidth;
        mTotalHeight=screenHeight;
     	
        // Android requires requestWindowFeature to be called before setContentView, which happens
        // later in ShowImageThumbtail.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // mkdir creates one level only, so the parent directory is made before newimage inside it.
        File dir=new File("/sdcard/garronor");
        boolean test=dir.exists();
        if( !test ){
        	dir.mkdir();
        }
        
        
    	File dir2=new File("/sdcard/garronor/newimage");
        if( !dir2.exists() ){
            dir2.mkdir();
        }
		ReadGifList();    
		

		RandomAccessFile fp=null;  	
  
        byte[] readbuf=null;
        int iFileSize=0;
        int lp;
        //读入轮显信息表
        try {
        	// In myrotation4.bin, bytes 0–1 hold the entry count, low byte first, and each entry
        	// then starts with a type byte. Type 0 is followed by a four-byte little-endian value;
        	// types 1 and 2 by a one-byte length and that many bytes of path text. Opening in rw
        	// mode creates the file when absent, giving length 0.
        	fp = new RandomAccessFile(getFilesDir()+"/myrotation4.bin","rw");	   
    		iFileSize=(int)fp.length();		
    		readbuf=new byte[iFileSize];	
			fp.seek(0);
			fp.read(readbuf,0,iFileSize);
    		fp.close();		
    		
    		// Java bytes are signed, so a byte above 127 reads as negative and 256 is added back.
    		// For example, bytes 0x03 and 0x01 give 3 + 256*1 = 259 entries.
    		int timebit0=readbuf[0];
    		int timebit1=readbuf[1];
    		if( timebit0<0 )  timebit0+=256;
    		if( timebit1<0 )  timebit1+=256;
    		int nNumber=timebit0+256*timebit1;
    		
    		// A list of zero or one picture is refused with a toast, and onCreate returns at once
    		// without setting any content view.
    		if( nNumber<=1 ){
    			Toast toast = Toast.makeText(getApplicationContext(), 
            			"轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", Toast.LENGTH_SHORT);
            		toast.setGravity(Gravity.CENTER, 0, 0);
            		toast.show();
            		return;
    		}
    		
    		mRotationList=new ROTATION_STRUCT[nNumber];	
    		// Entries start right after the two count bytes.
    		int iRealPos=2;
    		for( lp=0; lp<nNumber; lp++ ){    			
    			mRotationList[lp]=new ROTATION_STRUCT();
    			// The type byte is read signed. Only types 0, 1 and 2 have a body, so any other
    			// value consumes just that one byte.
    			mRotationList[lp].iType=readbuf[iRealPos]; iRealPos++;
    			if( mRotationList[lp].iType==0 ){
    				int b0=readbuf[iRealPos+0];
        			int b1=readbuf[iRealPos+1];
        			int b2=readbuf[iRealPos+2];
        			int b3=readbuf[iRealPos+3];
        			if( b0<0 )  b0+=256;
        			if( b1<0 )  b1+=256;
        			if( b2<0 )  b2+=256;
        			if( b3<0 )  b3+=256;
        			// Little-endian reassembly: bytes 05 00 00 00 give 5, so iSkinID becomes 6.
        			// The stored value 255 stands for -1 and yields iSkinID 0. ProcessRotation(1)
        			// writes iSkinID-1 back, so 0 round-trips as FF 00 00 00 and every other ID as
        			// its value minus one.
        			int iTmp=b0+256*b1+256*256*b2+256*256*256*b3;
        			if( iTmp==255 ){
        				iTmp=-1;
        			}
        			mRotationList[lp].iSkinID=iTmp+1;
    				iRealPos+=4;
    			}
    			else if( mRotationList[lp].iType==1 || mRotationList[lp].iType==2 ){
    				// The length is masked to 0–255, so stored paths can be up to 255 bytes. The
    				// text is decoded with the platform default charset, matching getBytes in
    				// ProcessRotation.
    				int iLength=readbuf[iRealPos]&0xFF;
    				byte[] strbuf=new byte[iLength];
    				for( int j=0; j<iLength; j++ ){
    					strbuf[j]=readbuf[iRealPos+1+j];
    				}
    				iRealPos+=(1+iLength);
    				mRotationList[lp].sSkinPath=new String(strbuf);
    			}
    		}    		
    			
    		byte[] buf=new byte[8];
    		//读取轮显时间间隔
    		fp = new RandomAccessFile(getFilesDir()+"/rotationlist.bin","rw");		   
    		if( fp.length()>=8 ){
    			fp.seek(7);
    			fp.read(buf,0,2);            			
    			int bit0=buf[0];
    			int bit1=buf[1];
    			if( bit0<0 )   bit0=256+bit0;
    			if( bit1<0 )   bit1=256+bit1;
    			// For example, bytes 0x2C and 0x01 give 44 + 256 = 300 minutes; a stored 0 falls
    			// back to 30.
    			mRotationTime=bit0+bit1*256;
    			if( mRotationTime<=0 ) mRotationTime=30;
    		}				
    		fp.close();		
    		
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Recycles any bitmaps left from an earlier list before the array is replaced.
		if( mRotationBitmap!=null ){
			for( lp=0; lp<mRotationBitmap.length; lp++ ){
				if( mRotationBitmap[lp]!=null ){
					mRotationBitmap[lp].recycle();
					mRotationBitmap[lp]=null;
				}
			}					
		}	
		    		
		mRotationBitmap=new Bitmap[mRotationList.length];
		for( lp=0; lp<mRotationBitmap.length; lp++ ){
			mRotationBitmap[lp]=null;
		}		    		
    		
		// All per-entry arrays share mRotationList's index. mArrBitmap holds one rendered
		// thumbnail per entry, mArrRefresh a flag that forces a re-render, mImageList the view
		// last made by the adapter, and mImageGrayList is 1 while that view shows the placeholder.
		mArrBitmap=new Bitmap[mRotationList.length][];
		mArrRefresh=new int[mRotationList.length][];
		mImageList=new ImageView[mRotationList.length];
		mImageGrayList=new int[mRotationList.length];
		// From here on every preview is two thirds of the screen height tall and 480/800 of that
		// wide; a 1280 px screen gives 853 by 511.
		mKeyboardHeight=mTotalHeight*2/3;
		BitmapDrawable back=(BitmapDrawable) getResources().getDrawable(R.drawable.key_0);	
		// Placeholder for thumbnails far from the selection, scaled once to the same frame as the
		// real thumbnails.
		mGrayBitmap=Bitmap.createScaledBitmap(back.getBitmap(), 480*mKeyboardHeight/800, mKeyboardHeight, false);
		
		mGrayDraw=new BitmapDrawable(mGrayBitmap);
		
		for( lp=0; lp<mRotationList.length; lp++ ){			
			mArrBitmap[lp]=new Bitmap[1];
			mArrRefresh[lp]=new int[1];			
			mArrRefresh[lp][0]=0;
		}
		// The gallery opens on the first entry.
		mImagePosition=0;
		
		try {
			byte[] buf=new byte[8];
			//读取桌面轮显时间间隔
			fp = new RandomAccessFile(getFilesDir()+"/wallrotationlist.bin","rw");		   
			if( fp.length()>=8 ){
				fp.seek(7);
				fp.read(buf,0,2);			
				int bit0=buf[0];
				int bit1=buf[1];
				if( bit0<0 )   bit0=256+bit0;
				if( bit1<0 )   bit1=256+bit1;
				mRotationTime=bit0+bit1*256;
				if( mRotationTime<=0 ) mRotationTime=30;
			}	
			fp.close();		
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		try {
			byte[] readbuf2=null;
			//读入透明键盘背景与键位透明度等
			fp = new RandomAccessFile(getFilesDir()+"/profile.bin","rw");	
    		fp.seek(361);  			
			readbuf2=new byte[8];
			fp.read(readbuf2,0,2);
			mTransparentRate=readbuf2[0];	
			if( mTransparentRate==0 )
				mTransparentRate=30;
			if( mTransparentRate>99 )
				mTransparentRate=99;
			if( mTransparentRate<20 )
				mTransparentRate=20;
    		fp.close();    			
			
    		fp = new RandomAccessFile(getFilesDir()+"/profile.bin","rw");	
			// Offset 333 is clamped the same way, but a stored 0 becomes 60.
			fp.seek(333);  	
			fp.read(readbuf2,0,1);
			mTransparentRate2=readbuf2[0];	
			if( mTransparentRate2==0 )
				mTransparentRate2=60;
			if( mTransparentRate2>99 )
				mTransparentRate2=99;
			if( mTransparentRate2<20 )
				mTransparentRate2=20;				
			
			// Offset 342 selects the colour scheme: 0 means unset and maps to scheme 2, and other
			// byte values are taken as they are.
			fp.seek(342);  			
			fp.read(readbuf2,0,1);
			if( readbuf2[0]==0 ){
				mColorPosition=2;
			}
			else{
				mColorPosition=readbuf2[0];
			}
    		fp.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}	
		   	
		// Reached only when the list has at least two entries; builds the thumbnail screen.
		ShowImageThumbtail();
		

		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in the full-size view returns to the thumbnails; otherwise it closes the activity.
		// Back is always consumed, and other keys go to the default handling.
		if( keyCode==KeyEvent.KEYCODE_BACK ){
			if( mInFull==1 )
				ShowImageThumbtail();	
			else
				finish();
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
		return true;	    
	}
	

	/**
	 * Empty; gallery selection is handled by the listener set in ShowImageThumbtail.
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	}
	
	
	
	@Override
	public void onDestroy(){
		// Recycles each bitmap the activity holds, including every cached thumbnail, and nulls
		// each reference after recycling it.
		if( mBitmapKeyboard!=null ){
			mBitmapKeyboard.recycle();
			mBitmapKeyboard=null;
		}
		if( mPreShowBitmap!=null ){
			mPreShowBitmap.recycle();
			mPreShowBitmap=null;
		}
		if( mGrayBitmap!=null ){
			mGrayBitmap.recycle();
			mGrayBitmap=null;
		}				
	
		if( mArrBitmap!=null ){
			for( int i=0; i<mArrBitmap.length; i++ ){
				if( mArrBitmap[i]!=null ){
					for( int j=0; j<mArrBitmap[i].length; j++ ){
						if( mArrBitmap[i][j]!=null ){
							mArrBitmap[i][j].recycle();
							mArrBitmap[i][j]=null;
						}
					}
				}
			}					
		}		
		super.onDestroy();
	}
	
	

	/**
	 * iType picks the action. 0 clears the picked list by writing a zero count to myrotation4.bin,
	 * 2 cancels the active rotation by writing a zero count to wallrotationlist.bin, and 1 saves
	 * mRotationList with the current interval to wallrotationlist.bin. MODE_PRIVATE output
	 * replaces the whole file, so after a clear only the two count bytes remain. Other values do
	 * nothing.
	 */
	void ProcessRotation(int iType){
		int lp;
        if( iType==0 ){
			try {			
				byte[] writebuf=null;
				OutputStream outsteam=mContext.openFileOutput("myrotation4.bin", Context.MODE_PRIVATE);

				writebuf=new byte[2];
				writebuf[0]=0;
				writebuf[1]=0;		   	
				outsteam.write(writebuf);			
				outsteam.close();
	        
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        else if( iType==2 )		{
			try {			
				byte[] writebuf=null;
				OutputStream outsteam=mContext.openFileOutput("wallrotationlist.bin", Context.MODE_PRIVATE);

				writebuf=new byte[2];
				writebuf[0]=0;
				writebuf[1]=0;		   	
				outsteam.write(writebuf);			
				outsteam.close();
	        
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}        		    	
        }
        else if( iType==1 ){
    		byte[] writebuf=null;
    		int iTotalLength=0;

    	// The size pass must match the write pass exactly. It counts 2 count bytes and 7 header
    	// bytes (five zeros plus two interval bytes), then per entry a type byte and either 4 ID
    	// bytes or a length byte plus the path bytes. One skin entry and one 10-byte path give 9 +
    	// 5 + 12 = 26 bytes.
    	iTotalLength+=2;
    	iTotalLength+=1+4+2;
    	for( lp=0; lp<mRotationList.length; lp++ ){
    		iTotalLength++;
    		if( mRotationList[lp].iType==0 ){
    			iTotalLength+=4;
    		}
    		else if( mRotationList[lp].iType==1 || mRotationList[lp].iType==2 ){
    			iTotalLength+=1;
    			iTotalLength+=mRotationList[lp].sSkinPath.getBytes().length;
    		}
    	}
    		           
    		writebuf=new byte[iTotalLength];
    		
    		// Count is written low byte first, matching the reader in onCreate; 259 entries write
    		// 3, then 1.
    		writebuf[0]=(byte) (mRotationList.length%256);
    		writebuf[1]=(byte) (mRotationList.length/256);    		

    		// Offsets 2 to 6 are always written as zero.
    		int iFutureTime=0;
    		writebuf[2]=(byte) (0%256);
    		iFutureTime/=256;
    		writebuf[3]=(byte) (0%256);
    		iFutureTime/=256;
    		writebuf[4]=(byte) (0%256);
    		iFutureTime/=256;
    		writebuf[5]=(byte) (0%256);
    		iFutureTime/=256;
    		writebuf[6]=(byte) (0%256);		    

			// Interval at offsets 7–8, low byte first, where onCreate reads it back.
			writebuf[7]=(byte) (mRotationTime%256);
    		writebuf[8]=(byte) (mRotationTime/256);	

    		// Entries begin at offset 9 in this file, whereas they begin at offset 2 in
    		// myrotation4.bin.
    		int iRealPos=9;
	    	for( lp=0; lp<mRotationList.length; lp++ ){
	    		writebuf[iRealPos]=(byte) mRotationList[lp].iType; iRealPos++;
	    		if( mRotationList[lp].iType==0 ){
	    			// Stores iSkinID minus one as four little-endian bytes. iSkinID 0 becomes -1,
	    			// which % and / turn into 0xFF followed by three zeros, the value onCreate
	    			// maps back to 0.
	    			int iID=mRotationList[lp].iSkinID-1;
	    			writebuf[iRealPos+0]=(byte) (iID%256);    			
	    			iID/=256;
	    			writebuf[iRealPos+1]=(byte) (iID%256);    				    			
	    			iID/=256;
	    			writebuf[iRealPos+2]=(byte) (iID%256);    			
	    			iID/=256;
	    			writebuf[iRealPos+3]=(byte) (iID%256);    			
	    			iID/=256;
	    			iRealPos+=4;
	    		}
	    		else if( mRotationList[lp].iType==1 || mRotationList[lp].iType==2 ){

					// Uses the same default-charset bytes that the size pass counted.
					byte[] strbuf=mRotationList[lp].sSkinPath.getBytes();
	    			// The length is cast to one byte; the reader's 0xFF mask recovers it for paths
	    			// of up to 255 bytes.
	    			writebuf[iRealPos]=(byte) strbuf.length;
		    		for( int j=0; j<strbuf.length; j++ ){
		    			writebuf[iRealPos+1+j]=strbuf[j];
		    		}
		    		iRealPos+=(1+strbuf.length);
	    		}
	    	}
	    	try {				
	    		// Written only after the whole buffer is built, replacing the previous file.
	    		OutputStream outsteam=mContext.openFileOutput("wallrotationlist.bin", Context.MODE_PRIVATE);
	    		
	    		outsteam.write(writebuf);
	    		
	    		outsteam.close();
	        		        		
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}		
		}
	}
	
	
	/**
	 * Rebuilds the thumbnail screen from scratch each time, including on return from the full
	 * view. It sets the layout, labels and wires the five buttons, then attaches a new
	 * ImageAdapter at mImagePosition. The adapter records the new views into mImageList as it
	 * creates them.
	 */
	void ShowImageThumbtail(){		
		mInFull=0;
		
		setContentView(R.layout.skinchange14);
    
		mButton1 = (Button)findViewById(R.id.button1);
		// mRotationTime is in minutes. Under 60 the label shows minutes, above 10080 the
		// shake-only text, and otherwise whole hours by integer division, so 90 shows 1 hour and
		// 240 shows 4.
		String sTimeStr;
		if( mRotationTime<60 )
			sTimeStr="设置轮显时间("+mRotationTime+"分)";
		else if( mRotationTime>10080 )
			sTimeStr="仅摇一摇更换图片";
		else
			sTimeStr="设置轮显时间("+mRotationTime/60+"小时)";
		mButton1.setText(sTimeStr);
		Button mButton2 = (Button)findViewById(R.id.button2);
		mButton2.setText("确定轮显");
		// The interval dialog only changes mRotationTime and this label; nothing is saved until
		// the confirm button is pressed.
		mButton1.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				ShowDialog(1);
			}
		});
		// Confirm saves the list with the interval, requests the home-screen shortcut, then sets
		// byte 390 of profile.bin to 1 and starts JSService. The list file is therefore written
		// before the service starts. finish only schedules the close, so the rest of this handler
		// still runs.
		mButton2.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				ProcessRotation(1);
				SetShortcut(0);
				finish();
			   
				try {			
					RandomAccessFile fp = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin","rw");	
					fp.seek(390);		   				
					byte[] buf=new byte[8];
					buf[0]=1;
					fp.write(buf,0,1);             			
					fp.close();

					Intent i=new Intent(mContext, JSService.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startService(i);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
			}
		});
    	
		Button mButton3 = (Button)findViewById(R.id.button3);
		mButton3.setText("取消轮显");
		// Cancel writes a zero count to wallrotationlist.bin and stays on this screen.
		mButton3.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				ProcessRotation(2);
				Toast toast = Toast.makeText(getApplicationContext(), 
				"设置成功", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
    	
		Button mButton4 = (Button)findViewById(R.id.button5);
		mButton4.setText("返回");
		// Closes this screen and opens GalleryActivity2 with extra type=wallpaper. setClass makes
		// the intent explicit, so the action string does not choose the target. NEW_TASK is
		// required because the start goes through the application context. GalleryActivity2 is
		// instantiated only to obtain its class.
		mButton4.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				finish();
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
				GalleryActivity2 mActivity3=new GalleryActivity2();
				callIntent.putExtra("type", "wallpaper");
				callIntent.setClass(mContext, mActivity3.getClass());
				mContext.startActivity(callIntent); 
			}
		});
    	
		Button mButton5 = (Button)findViewById(R.id.button6);
		mButton5.setText("清空重选");
		mButton5.setOnClickListener(new OnClickListener(){
			// Zeroes the picked list in myrotation4.bin and closes; the saved wallpaper rotation
			// file is left as it is.
			public void onClick(View v){	
				ProcessRotation(0);

				finish();
			}
		});
    	
    	gallery = (Gallery) findViewById(R.id.gallery);
    	mAdapter1=null;
        mAdapter1 = new ImageAdapter(this);
        // Adapter type 1 makes getCount return the number of rotation entries.
        mAdapter1.mAdapterType=1;
        gallery.setAdapter(mAdapter1);
        gallery.setAnimation(null);
        gallery.setSelection(mImagePosition);
        gallery.setOnItemSelectedListener(new OnItemSelectedListener(){
        	// Keeps only the selected item and three on each side rendered. Items 0 to position-4
        	// and from position+4 onward get the gray placeholder once, guarded by mImageGrayList,
        	// and their cached bitmap is recycled and nulled so it will be rendered again when
        	// needed. At position 10, items 7 to 13 keep their bitmaps. The placeholder is set
        	// before recycling, so the view has already stopped drawing that bitmap.
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
   
        		mImagePosition=position;
        		for( int i=0; i<position-3; i++ ){
        			if( mImageList[i]!=null ){
        				if( mImageGrayList[i]==0 ){
        					mImageList[i].setImageDrawable(mGrayDraw);
        					mImageGrayList[i]=1;
        				}
        			}
        			for( int j=0; j<mArrBitmap[i].length; j++ ){
        				if( mArrBitmap[i][j]!=null ){
        					mArrBitmap[i][j].recycle();
        					mArrBitmap[i][j]=null;
        				}
        			}
        		}
        		for( int i=position+4; i<mImageList.length; i++ ){
        			if( mImageList[i]!=null ){
        				if( mImageGrayList[i]==0 ){
        					mImageList[i].setImageDrawable(mGrayDraw);
        					mImageGrayList[i]=1;
        				}
        			}
        			for( int j=0; j<mArrBitmap[i].length; j++ ){
        				if( mArrBitmap[i][j]!=null ){
        					mArrBitmap[i][j].recycle();
        					mArrBitmap[i][j]=null;
        				}
        			}
        		}
        		// Renders or reattaches the bitmap for the newly selected item.
        		SetImage();
        	}
        	public void onNothingSelected(AdapterView<?> parent){
        				
        	}
        });
	}
	
	/**
	 * Builds a titled dialog without showing it.
	 */
	public AlertDialog dialogCreate6(){ 
		AlertDialog alert = new AlertDialog.Builder(this)
		.setTitle("正在设置壁纸").create();
		return alert; 
	} 
	
	Button mButton1 = null;
	
	/**
	 * Full-size view created by ShowImageDetail; SetImage draws into it while mInFull is 1.
	 */
	ImageView mFullView=null;
	ImageAdapter mAdapter1=null;
	/**
	 * Selected gallery index, kept across rebuilds of the thumbnail screen.
	 */
	int mImagePosition=0;
	/**
	 * 1 while the full-size view is shown and 0 on the thumbnail screen; onKeyDown and SetImage
	 * branch on it.
	 */
	int mInFull=0;
	
	/**
	 * Switches to a full-screen ImageView that shows the selected thumbnail's drawable, sharing
	 * its bitmap instead of decoding again. Tapping the view rebuilds the thumbnail screen.
	 * Nothing happens if there is no selected view or it has no drawable.
	 */
	void ShowImageDetail(){
		ImageView tmpView=(ImageView) gallery.getSelectedView();
		if( tmpView!=null ){
			BitmapDrawable tmpDraw=(BitmapDrawable)tmpView.getDrawable();
			if( tmpDraw!=null ){
				mInFull=1;
				mImagePosition=gallery.getSelectedItemPosition();//获取当前GALLERY的位置
				
				mFullView=new ImageView(GalleryActivity5.this);
				mFullView.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						ShowImageThumbtail();
					}
					
				});
				setContentView(mFullView);
			
				mFullView.setImageDrawable(tmpDraw);

			}	
		}
	}
	
	/**
	 * Paints a numeric keyboard preview into mCanvas: a background fill, a left column of five
	 * punctuation cells, a 3x3 block of letter keys and nine function keys. Key geometry comes
	 * from the shuzi_lm layout, rescaled in place. The keyboard object is created fresh on each
	 * call, so its keys are scaled exactly once.
	 */
	public void DrawNum(Canvas mCanvas){
		// The area is half the preview height tall and 480/800 of the preview height wide;
		// mKeyboardHeight 800 gives 400 by 480.
		int iLocalKeyboardHeight=mKeyboardHeight/2;
		int iLocalKeyboardWidth=480*mKeyboardHeight/800;
		
		int drawcolor=0;
		// These defaults are replaced by the scheme chosen from mColorPosition. Only candcolor and
		// bluecolor are read below.
		int candcolor=Color.rgb(100,100,100);
		int bluecolor=Color.rgb(240,230,204);
        
		int key_frame_color=Color.rgb(100,100,100);// 线条颜色
		int key_background_color=Color.rgb(100,100,100);// 背景颜色
		int key_text_color=Color.rgb(100,100,100);// 字体颜色

		int pressed_key_background_color=Color.rgb(100,100,100);// 键盘背景
		int pressed_key_text_color=Color.rgb(255,255,255);// 按键按下文字颜色
		int pressed_key_shadow_color=Color.rgb(100,100,100);// 按键阴影

		int pinyin_text_color=Color.rgb(240,230,204);// 拼音字母
		int selected_word_text_color=Color.rgb(203,174,88);// 已选中词语
		
		int selected_pinyin_text_color=Color.rgb(217,130,0); 	// 已选中拼音
              
		int preview_text_color=Color.rgb(202,202,202);// 预览栏文字
		int dictionary_show_text_color=Color.rgb(187,187,0);// 词库显示
        if( mColorPosition==0 ){			
			drawcolor=Color.rgb(100,100,100);
			candcolor=Color.rgb(100,100,100);
			bluecolor=Color.rgb(240,230,204);        
	        key_frame_color=Color.rgb(100,100,100);		// 线条颜色
	        key_background_color=Color.rgb(100,100,100);	// 背景颜色
	        key_text_color=Color.rgb(100,100,100);			// 字体颜色

	        pressed_key_background_color=Color.rgb(100,100,100);	// 键盘背景
	        pressed_key_text_color=Color.rgb(255,255,255);				// 按键按下文字颜色
	        pressed_key_shadow_color=Color.rgb(100,100,100);		// 按键阴影

	        pinyin_text_color=Color.rgb(240,230,204);	// 拼音字母
	        selected_word_text_color=Color.rgb(203,174,88);	// 已选中词语
			
			selected_pinyin_text_color=Color.rgb(217,130,0);	// 已选中拼音
	              
			preview_text_color=Color.rgb(202,202,202);			// 预览栏文字
			dictionary_show_text_color=Color.rgb(187,187,0);// 词库显示
        }
        else if( mColorPosition==1 ){
			drawcolor=Color.rgb(100,100,100);
			candcolor=Color.rgb(255,255,255);
			bluecolor=Color.rgb(119,177,215);        
	        key_frame_color=Color.rgb(255,255,255);		// 线条颜色
	        key_background_color=Color.rgb(0,0,0);		// 背景颜色
	        key_text_color=Color.rgb(68,68,68);			// 字体颜色

	        pressed_key_background_color=Color.rgb(23,122,189); // 键盘背景
	        pressed_key_text_color=Color.rgb(23,122,189);		// 按键按下文字颜色
	        pressed_key_shadow_color=Color.rgb(255,255,255);	// 按键阴影

	        pinyin_text_color=Color.rgb(255,255,255);	// 拼音字母
	        selected_word_text_color=Color.rgb(23,122,189);	// 已选中词语
			
			selected_pinyin_text_color=Color.rgb(23,122,189);	// 已选中拼音
	              
			preview_text_color=Color.rgb(23,122,189);			// 预览栏文字
			dictionary_show_text_color=Color.rgb(255,255,255);// 词库显示
        }
        else if( mColorPosition==2 || mColorPosition==3 ){
			drawcolor=Color.rgb(100,100,100);
			candcolor=Color.rgb(40,40,40);
			bluecolor=Color.rgb(251,251,251);        
			key_frame_color=Color.rgb(57,57,57);	// 线条颜色
			key_background_color=Color.rgb(255,255,255);// 背景颜色
			key_text_color=Color.rgb(235,235,235);		// 字体颜色

			pressed_key_background_color=Color.rgb(196,206,171);// 键盘背景
			pressed_key_text_color=Color.rgb(196,206,171);// 按键按下文字颜色
			pressed_key_shadow_color=Color.rgb(235,235,235);// 按键阴影

			pinyin_text_color=Color.rgb(196,206,171);	// 拼音字母
			selected_word_text_color=Color.rgb(196,206,171);// 已选中词语
			
			selected_pinyin_text_color=Color.rgb(196,206,171);	// 已选中拼音
	              
			preview_text_color=Color.rgb(196,206,171);			// 预览栏文字
			dictionary_show_text_color=Color.rgb(235,235,235);// 词库显示
        }    		        
		Paint mPaint=new Paint();
        mPaint.setAntiAlias(true);
        LatinKeyboard mAbcKeyboard=new LatinKeyboard(GalleryActivity5.this,R.xml.shuzi_lm);  
        for( int rot=0; rot<1; rot++ ){
        	int iKeyboardHeight;
    		LatinKeyboard tmpKeyboard=mAbcKeyboard;
        	{
        	List<Keyboard.Key> mKeys = tmpKeyboard.getKeys();
        	
        	// Layout height is the bottom of the last key including its gap. Each value is
        	// multiplied before it is divided, to keep integer precision. y and height scale by
        	// iLocalKeyboardHeight/iKeyboardHeight, and x and width by
        	// iLocalKeyboardWidth/mKeyboardWidth; with a 480 px area on a 1080 px screen, x 540
        	// becomes 240.
        	iKeyboardHeight=mKeys.get(mKeys.size()-1).y+mKeys.get(mKeys.size()-1).height+mKeys.get(mKeys.size()-1).gap;
        	for( int i=0; i<mKeys.size(); i++ ){ 
        		Keyboard.Key key=mKeys.get(i);
        		key.y*=iLocalKeyboardHeight;
        		key.y/=iKeyboardHeight;
        		key.height*=iLocalKeyboardHeight;
        		key.height/=iKeyboardHeight;
        		key.x*=iLocalKeyboardWidth;
        		key.x/=mKeyboardWidth;
        		key.width*=iLocalKeyboardWidth;
        		key.width/=mKeyboardWidth;
        	}
        	}
        }
	   	List<Keyboard.Key> mKeys = mAbcKeyboard.getKeys();
	   	for( int i=0; i<mKeys.size(); i++ ){
	   		Keyboard.Key key=mKeys.get(i);
	   		// Keys that spill past the right edge are clamped to end one pixel inside it, and keys
	   		// 4, 9, 14 and 21 are stretched to that edge.
	   		if( key.x+key.width>iLocalKeyboardWidth ){
	   			key.width=iLocalKeyboardWidth-key.x-1;
	   		}
	   		if( i==4 || i==9 || i==14 || i==21 ){
	   			key.width=iLocalKeyboardWidth-key.x-1;
	   		}
	   		// The loop runs in ascending order, so keys 11–14 are final before 16–21 copy from
	   		// them. Keys 17 and 16 end at key 11's right edge, 18 takes key 12's column, and 20
	   		// and 19 end at key 13's right edge. Key 21 takes key 14's column, overriding the
	   		// stretch applied just above.
	   		if( i==17 ){
	   			Keyboard.Key a11=mKeys.get(11);
	   			key.width=a11.x+a11.width-key.x;
	   			Keyboard.Key a16=mKeys.get(16);
	   			a16.width=key.width;
	   		}
	   		else if( i==18 ){
	   			Keyboard.Key a12=mKeys.get(12);
	   			key.x=a12.x;
	   			key.width=a12.width;
	   		}
	   		else if( i==20 ){
	   			Keyboard.Key a13=mKeys.get(13);
	   			key.width=a13.x+a13.width-key.x;
	   			Keyboard.Key a19=mKeys.get(19);
	   			a19.width=key.width;
	   		}

	   		else if( i==21 ){
	   			Keyboard.Key a14=mKeys.get(14);
	   			key.x=a14.x;
	   			key.width=a14.width;
	   		}
	   	}
	   	LatinKeyboard tmpKeyboard=mAbcKeyboard;
	   	{
    	mKeys = tmpKeyboard.getKeys();
    	Keyboard.Key firstKey=mKeys.get(0);
    	// The punctuation column runs from the first key's top (y plus gap) to the bottom of the
    	// area, in five rows. It is 16.5% of the area wide, 79 px for 480.
    	int iYMix=firstKey.y+firstKey.gap;    	
    	int height=iLocalKeyboardHeight-iYMix;    	
    	int width=iLocalKeyboardWidth;    	
    	int subHeight=height/5;
    	int subWidth=(int) (width*0.165);
    	
    	Bitmap mFuhaoBitmap1=null;
    	//最左边那一个个
    	if( mColorPosition==0 ){
    		BitmapDrawable back=(BitmapDrawable) getResources().getDrawable(R.drawable.key_0);
    		mFuhaoBitmap1=Bitmap.createScaledBitmap(back.getBitmap(), subWidth, subHeight, false);			
    	}
    	else if( mColorPosition==1 ){
    		BitmapDrawable back=(BitmapDrawable) getResources().getDrawable(R.drawable.white_key_0);
    		mFuhaoBitmap1=Bitmap.createScaledBitmap(back.getBitmap(), subWidth, subHeight, false);			
    	}
    	else if( mColorPosition==2 ){
    		BitmapDrawable back=(BitmapDrawable) getResources().getDrawable(R.drawable.black_key_0);
    		mFuhaoBitmap1=Bitmap.createScaledBitmap(back.getBitmap(), subWidth, subHeight, false);			
    	}
    	else if( mColorPosition==3 ){
    		BitmapDrawable back=(BitmapDrawable) getResources().getDrawable(R.drawable.gray_key_0);
    		mFuhaoBitmap1=Bitmap.createScaledBitmap(back.getBitmap(), subWidth, subHeight, false);			
    	}
    	
    	Rect mRect=new Rect(0, 0, subWidth, iLocalKeyboardHeight);
    	int top=mKeys.get(0).y;
    	Rect mClientRect=new Rect(0, 0, iLocalKeyboardWidth, iLocalKeyboardHeight);
    	// Fills the whole preview area with the scheme's candcolor, then leaves the paint in
    	// STROKE style.
    	mPaint.setColor(candcolor);
    	mPaint.setStyle(Paint.Style.FILL);
    	mCanvas.drawRect(mClientRect, mPaint);	      
    	mPaint.setStyle(Paint.Style.STROKE);
    	
    	for( int j=0; j<5; j++ ){
    		// Cell j sits j*subHeight below iYMix, inset by one pixel on each side.
    		Rect GridRect=new Rect(1, iYMix + j*subHeight, subWidth-1, iYMix + j*subHeight+ subHeight);

            mPaint.setStyle(Paint.Style.FILL);  
        	mPaint.setColor(bluecolor);
        	mCanvas.drawBitmap(mFuhaoBitmap1, GridRect.left, GridRect.top, mPaint);
        	mPaint.setStyle(Paint.Style.STROKE);
 
        	
			StringBuffer fuhao=new StringBuffer();
			if( j==0 )      fuhao.append('，');
			else if( j==1 ) fuhao.append('。');
			else if( j==2 ) fuhao.append('？');
			else if( j==3 ) fuhao.append('！');
			else if( j==4 ) fuhao.append('…');
			
			// Font size is a third of the cell height, and the text is centred horizontally. The
			// baseline sits (subHeight-2-iFontHeight)/2 above the cell bottom; subHeight 60 gives
			// size 20 and a baseline 19 px up.
			int iFontHeight=subHeight/3;
	        mPaint.setTextSize(iFontHeight);
	        int iFontWidth=(int)mPaint.measureText(fuhao.toString());
	        mCanvas.drawText(fuhao.toString(),GridRect.left+(subWidth-iFontWidth)/2,
	        		iYMix + j*subHeight+ subHeight-(subHeight-2-iFontHeight)/2,mPaint);
    	}
    	
	   	int pinyingrid2_height=height*60/220;
		int pinyingrid2_width=(int)(width*0.835);
		int myLeft=(int) (width*0.22)+1;
		 

		int pinyingrid2_posy=0;

		
		// Letter keys are layout indices 1–3, 6–8 and 11–13, a 3x3 block. j picks both the key and
		// the matching abc icon.
		for( int j=0; j<9; j++ ){
			int styy=0;
			if( j==0 ) styy=1;
			else if( j==1 ) styy=2;
			else if( j==2 ) styy=3;
			else if( j==3 ) styy=6;
			else if( j==4 ) styy=7;
			else if( j==5 ) styy=8;
			else if( j==6 ) styy=11;
			else if( j==7 ) styy=12;
			else if( j==8 ) styy=13;

			Keyboard.Key a1=mKeys.get(styy);
			int _left=a1.x+0;
			int _top=pinyingrid2_posy + a1.y+a1.gap;
			{
				BitmapDrawable back=null;
				Bitmap mAbcBack=null;
	            // The grid background is scaled to the key size and drawn before any colour filter
	            // is set, so only the icon is tinted.
	            if( mColorPosition==0 ){
	    			back = (BitmapDrawable) getResources().getDrawable(R.drawable.grid_0);
	    			mAbcBack = back.getBitmap();                    
	              	mAbcBack=Bitmap.createScaledBitmap(mAbcBack, a1.width, a1.height, false);
	            }
	            else if( mColorPosition==1 ){
	    			back = (BitmapDrawable) getResources().getDrawable(R.drawable.white_grid_0);
	    			mAbcBack = back.getBitmap();                    
	              	mAbcBack=Bitmap.createScaledBitmap(mAbcBack, a1.width, a1.height, false);
	            }
	            else if( mColorPosition==2 ){
	    			back = (BitmapDrawable) getResources().getDrawable(R.drawable.black_grid_0);
	    			mAbcBack = back.getBitmap();                    
	              	mAbcBack=Bitmap.createScaledBitmap(mAbcBack, a1.width, a1.height, false);
	            }
	            else if( mColorPosition==3 ){
	    			back = (BitmapDrawable) getResources().getDrawable(R.drawable.gray_grid_0);
	    			mAbcBack = back.getBitmap();                    
	              	mAbcBack=Bitmap.createScaledBitmap(mAbcBack, a1.width, a1.height, false);
	            }	            				
				mCanvas.drawBitmap(mAbcBack, _left+(a1.width-mAbcBack.getWidth())/2, _top+(a1.height-mAbcBack.getHeight())/2, mPaint);
			}
		 	// Scheme 1 rotates hue 90 degrees around the green axis. Schemes 2 and 3 add 400 to
		 	// each colour channel, which saturates at 255 and turns the icon white while keeping
		 	// alpha. The filter is cleared after each icon.
		 	if( mColorPosition==1 ){
				ColorMatrix cm1 = new ColorMatrix();
				cm1.setRotate(1, 90);           
				mPaint.setColorFilter(new ColorMatrixColorFilter(cm1));
		    }
			else if( mColorPosition==2 || mColorPosition==3 ){
				ColorMatrix ma=new ColorMatrix();
				ColorMatrix cMatrix=new ColorMatrix();
				int brightness=400;
				cMatrix.set(new float[]{ 1, 0, 0, 0, brightness,        
										0, 1, 0, 0, brightness,        
										0, 0, 1, 0, brightness,        
										0, 0, 0, 1, 0});
				
				mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
			}
			
			BitmapDrawable back=null;
			Bitmap tmpBit=null;
				
			if( j==0 ){
				back=(BitmapDrawable) getResources().getDrawable(R.drawable.abc1);
				tmpBit=back.getBitmap();
			}
			else if( j==1 ){
				back=(BitmapDrawable) getResources().getDrawable(R.drawable.abc2);
				tmpBit=back.getBitmap();
			}
			else if( j==2 ){
				back=(BitmapDrawable) getResources().getDrawable(R.drawable.abc3);
				tmpBit=back.getBitmap();
			}
			else if( j==3 ){
				back=(BitmapDrawable) getResources().getDrawable(R.drawable.abc4);
				tmpBit=back.getBitmap();
			}
			else if( j==4 ){
				back=(BitmapDrawable) getResources().getDrawable(R.drawable.abc5);
				tmpBit=back.getBitmap();
			}
			else if( j==5 ){
				back=(BitmapDrawable) getResources().getDrawable(R.drawable.abc6);
				tmpBit=back.getBitmap();
			}
			else if( j==6 ){
				back=(BitmapDrawable) getResources().getDrawable(R.drawable.abc7);
				tmpBit=back.getBitmap();
			}
			else if( j==7 ){
				back=(BitmapDrawable) getResources().getDrawable(R.drawable.abc8);
				tmpBit=back.getBitmap();
			}
			else if( j==8 ){
				back=(BitmapDrawable) getResources().getDrawable(R.drawable.abc9);
				tmpBit=back.getBitmap();
			}
			mCanvas.drawBitmap(tmpBit, _left+(a1.width-tmpBit.getWidth())/2, _top+(a1.height-tmpBit.getHeight())/2, mPaint);

			mPaint.setColorFilter(null);
						
		}
        	

	   	// Function keys, in drawing order, are layout indices 4, 9, 14, 21, 19, 18, 17, 16 and 20.
	   	// Each gets a background scaled to its size and a centred icon. Scheme 1 has its own icon
	   	// set for every key except the last.
	   	for( int k=0; k<9; k++ ){
	   		int keyPos=0;
	   		if( k==0 )   keyPos=4;
	   		else if( k==1 )   keyPos=9;
	   		else if( k==2 )   keyPos=14;
	   		else if( k==3 )   keyPos=21;
	   		else if( k==4 )   keyPos=19;
	   		else if( k==5 )   keyPos=18;
	   		else if( k==6 )   keyPos=17;
	   		else if( k==7 )   keyPos=16;
	   		else if( k==8 )   keyPos=20;
			Keyboard.Key a1=mKeys.get(keyPos);
			// The key rectangle starts below the key's gap, the same way the letter keys are
			// placed.
			Rect mRect2=new Rect(a1.x, a1.y+a1.gap, a1.x+a1.width, a1.y+a1.gap+a1.height);

	        mPaint.setStyle(Paint.Style.FILL);  
	        {     	
				BitmapDrawable back=null;
				Bitmap bitBack=null;
	            if( mColorPosition==0 ){
	    			back = (BitmapDrawable) getResources().getDrawable(R.drawable.key_0);
	    			bitBack = back.getBitmap();                    
	    			bitBack=Bitmap.createScaledBitmap(bitBack, a1.width, a1.height, false);
	            }
	            else if( mColorPosition==1 ){
	    			back = (BitmapDrawable) getResources().getDrawable(R.drawable.white_key_0);
	    			bitBack = back.getBitmap();                    
	    			bitBack=Bitmap.createScaledBitmap(bitBack, a1.width, a1.height, false);
	            }
	            else if( mColorPosition==2 ){
	    			back = (BitmapDrawable) getResources().getDrawable(R.drawable.black_key_0);
	    			bitBack = back.getBitmap();                    
	    			bitBack=Bitmap.createScaledBitmap(bitBack, a1.width, a1.height, false);
	            }
	            else if( mColorPosition==3 ){
	    			back = (BitmapDrawable) getResources().getDrawable(R.drawable.gray_key_0);
	    			bitBack = back.getBitmap();                    
	    			bitBack=Bitmap.createScaledBitmap(bitBack, a1.width, a1.height, false);
	            }			
	            mCanvas.drawBitmap(bitBack, mRect2.left+(mRect2.right-mRect2.left-bitBack.getWidth())/2, 
	    				mRect2.top+(mRect2.bottom-mRect2.top-bitBack.getHeight())/2, mPaint);
	        }
            if( k==0 ){
				Bitmap tmpBit=null;
				BitmapDrawable back=null;
				if( mColorPosition==1 ){
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.white_shanchuas);
					tmpBit=back.getBitmap();
				}
				else{
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.shanchuas);
					tmpBit=back.getBitmap();
				}
				// Icons keep their own size and are centred at (key size minus icon size)/2; a 100
				// px wide key with a 60 px icon draws it 20 px in.
				int iDrawX=(mRect2.right-mRect2.left-tmpBit.getWidth())/2;
				int iDrawY=(mRect2.bottom-mRect2.top-tmpBit.getHeight())/2;
				mCanvas.drawBitmap(tmpBit, mRect2.left+iDrawX, mRect2.top+iDrawY, mPaint);
            }
            else if( k==1 ){
				Bitmap tmpBit=null;
				BitmapDrawable back=null;
				if( mColorPosition==1 ){
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.arc_num_pull_confirm);
					tmpBit=back.getBitmap();
				}
				else{
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.newconfirm);
					tmpBit=back.getBitmap();
				}						
				int iDrawX=(mRect2.right-mRect2.left-tmpBit.getWidth())/2;
				int iDrawY=(mRect2.bottom-mRect2.top-tmpBit.getHeight())/2;
				mCanvas.drawBitmap(tmpBit, mRect2.left+iDrawX, mRect2.top+iDrawY, mPaint);
            }
            else if( k==2 ){
				Bitmap tmpBit=null;
				BitmapDrawable back=null;
				if( mColorPosition==1 ){
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.white_huicheas);
					tmpBit=back.getBitmap();
				}
				else{
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.huicheas);
					tmpBit=back.getBitmap();
				}						
				int iDrawX=(mRect2.right-mRect2.left-tmpBit.getWidth())/2;
				int iDrawY=(mRect2.bottom-mRect2.top-tmpBit.getHeight())/2;
				mCanvas.drawBitmap(tmpBit, mRect2.left+iDrawX, mRect2.top+iDrawY, mPaint);
            }
            else if( k==3 ){
				Bitmap tmpBit=null;
				BitmapDrawable back=null;
				if( mColorPosition==1 ){
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.white_searchicon);
					tmpBit=back.getBitmap();
				}
				else{
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.searchicon);
					tmpBit=back.getBitmap();
				}						
				int iDrawX=(mRect2.right-mRect2.left-tmpBit.getWidth())/2;
				int iDrawY=(mRect2.bottom-mRect2.top-tmpBit.getHeight())/2;
				mCanvas.drawBitmap(tmpBit, mRect2.left+iDrawX, mRect2.top+iDrawY, mPaint);
            }
            else if( k==4 ){
				Bitmap tmpBit=null;
				BitmapDrawable back=null;
				if( mColorPosition==1 ){
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.white_zhongas);
					tmpBit=back.getBitmap();
				}
				else{
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.zhongas);
					tmpBit=back.getBitmap();
				}						
				int iDrawX=(mRect2.right-mRect2.left-tmpBit.getWidth())/2;
				int iDrawY=(mRect2.bottom-mRect2.top-tmpBit.getHeight())/2;
				mCanvas.drawBitmap(tmpBit, mRect2.left+iDrawX, mRect2.top+iDrawY, mPaint);
            }
            else if( k==5 ){
				Bitmap tmpBit=null;
				BitmapDrawable back=null;
				if( mColorPosition==1 ){
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.white_konggeas);
					tmpBit=back.getBitmap();
				}
				else{
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.konggeas);
					tmpBit=back.getBitmap();
				}						
				int iDrawX=(mRect2.right-mRect2.left-tmpBit.getWidth())/2;
				int iDrawY=(mRect2.bottom-mRect2.top-tmpBit.getHeight())/2;
				mCanvas.drawBitmap(tmpBit, mRect2.left+iDrawX, mRect2.top+iDrawY, mPaint);
            } 
            else if( k==6 ){
				Bitmap tmpBit=null;
				BitmapDrawable back=null;
				if( mColorPosition==1 ){
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.white_s_bianjias);
					tmpBit=back.getBitmap();
				}
				else{
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.s_bianjias);
					tmpBit=back.getBitmap();
				}						
				int iDrawX=(mRect2.right-mRect2.left-tmpBit.getWidth())/2;
				int iDrawY=(mRect2.bottom-mRect2.top-tmpBit.getHeight())/2;
				mCanvas.drawBitmap(tmpBit, mRect2.left+iDrawX, mRect2.top+iDrawY, mPaint);
            }    
            else if( k==7 ){
				Bitmap tmpBit=null;
				BitmapDrawable back=null;
				if( mColorPosition==1 ){
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.white_gongneng);
					tmpBit=back.getBitmap();
				}
				else{
					back=(BitmapDrawable) getResources().getDrawable(R.drawable.gongneng);
					tmpBit=back.getBitmap();
				}							
				int iDrawX=(mRect2.right-mRect2.left-tmpBit.getWidth())/2;
				int iDrawY=(mRect2.bottom-mRect2.top-tmpBit.getHeight())/2;
				mCanvas.drawBitmap(tmpBit, mRect2.left+iDrawX, mRect2.top+iDrawY, mPaint);
            }    
            else if( k==8 ){
				Bitmap tmpBit=null;
				BitmapDrawable back=null;
				back=(BitmapDrawable) getResources().getDrawable(R.drawable.s123as);
				tmpBit=back.getBitmap();
										
				int iDrawX=(mRect2.right-mRect2.left-tmpBit.getWidth())/2;
				int iDrawY=(mRect2.bottom-mRect2.top-tmpBit.getHeight())/2;
				mCanvas.drawBitmap(tmpBit, mRect2.left+iDrawX, mRect2.top+iDrawY, mPaint);
            }    

			mPaint.setColorFilter(null);
			
	   	}
	   	}
	}
	/**
	 * Draws the numeric preview through DrawNum, then a strip across its top in the scheme's
	 * key_frame_color. A close icon goes at the right and a logo at the left, both scaled to the
	 * strip height. mKeyboardType is fixed at 2, so the strip height stays at 18% of the
	 * half-height area.
	 */
	void DrawKeyboard(Canvas canvas){
		int iLocalKeyboardHeight=mKeyboardHeight/2;
		int iLocalKeyboardWidth=480*mKeyboardHeight/800;		
		Paint mPaint=new Paint();
		
		int mKeyboardType=2;
		DrawNum(canvas);
		
		int drawcolor=0;
		int candcolor=0;
		int bluecolor=0;
        
		int key_frame_color=Color.rgb(100,100,100);// 线条颜色
		int key_background_color=Color.rgb(100,100,100);// 背景颜色
		int key_text_color=Color.rgb(100,100,100);// 字体颜色

		int pressed_key_background_color=Color.rgb(100,100,100);// 键盘背景
		int pressed_key_text_color=Color.rgb(255,255,255);// 按键按下文字颜色
		int pressed_key_shadow_color=Color.rgb(100,100,100);// 按键阴影

		int pinyin_text_color=Color.rgb(240,230,204);// 拼音字母
		int selected_word_text_color=Color.rgb(203,174,88);// 已选中词语
		
		int selected_pinyin_text_color=Color.rgb(217,130,0); 	// 已选中拼音
              
		int preview_text_color=Color.rgb(202,202,202);// 预览栏文字
		int dictionary_show_text_color=Color.rgb(187,187,0);// 词库显示
        if( mColorPosition==0 ){			
			drawcolor=Color.rgb(100,100,100);
			candcolor=Color.rgb(100,100,100);
			bluecolor=Color.rgb(240,230,204);        
	        key_frame_color=Color.rgb(100,100,100);		// 线条颜色
	        key_background_color=Color.rgb(100,100,100);	// 背景颜色
	        key_text_color=Color.rgb(100,100,100);			// 字体颜色

	        pressed_key_background_color=Color.rgb(100,100,100);	// 键盘背景
	        pressed_key_text_color=Color.rgb(255,255,255);				// 按键按下文字颜色
	        pressed_key_shadow_color=Color.rgb(100,100,100);		// 按键阴影

	        pinyin_text_color=Color.rgb(240,230,204);	// 拼音字母
	        selected_word_text_color=Color.rgb(203,174,88);	// 已选中词语
			
			selected_pinyin_text_color=Color.rgb(217,130,0);	// 已选中拼音
	              
			preview_text_color=Color.rgb(202,202,202);			// 预览栏文字
			dictionary_show_text_color=Color.rgb(187,187,0);// 词库显示
        }
        else if( mColorPosition==1 ){
			drawcolor=Color.rgb(100,100,100);
			candcolor=Color.rgb(255,255,255);
			bluecolor=Color.rgb(119,177,215);        
	        key_frame_color=Color.rgb(255,255,255);		// 线条颜色
	        key_background_color=Color.rgb(0,0,0);		// 背景颜色
	        key_text_color=Color.rgb(68,68,68);			// 字体颜色

	        pressed_key_background_color=Color.rgb(23,122,189); // 键盘背景
	        pressed_key_text_color=Color.rgb(23,122,189);		// 按键按下文字颜色
	        pressed_key_shadow_color=Color.rgb(255,255,255);	// 按键阴影

	        pinyin_text_color=Color.rgb(255,255,255);	// 拼音字母
	        selected_word_text_color=Color.rgb(23,122,189);	// 已选中词语
			
			selected_pinyin_text_color=Color.rgb(23,122,189);	// 已选中拼音
	              
			preview_text_color=Color.rgb(23,122,189);			// 预览栏文字
			dictionary_show_text_color=Color.rgb(255,255,255);// 词库显示
        }
        else if( mColorPosition==2 || mColorPosition==3 ){
			drawcolor=Color.rgb(100,100,100);
			candcolor=Color.rgb(40,40,40);
			bluecolor=Color.rgb(251,251,251);        
			key_frame_color=Color.rgb(57,57,57);	// 线条颜色
			key_background_color=Color.rgb(255,255,255);// 背景颜色
			key_text_color=Color.rgb(235,235,235);		// 字体颜色

			pressed_key_background_color=Color.rgb(196,206,171);// 键盘背景
			pressed_key_text_color=Color.rgb(196,206,171);// 按键按下文字颜色
			pressed_key_shadow_color=Color.rgb(235,235,235);// 按键阴影

			pinyin_text_color=Color.rgb(196,206,171);	// 拼音字母
			selected_word_text_color=Color.rgb(196,206,171);// 已选中词语
			
			selected_pinyin_text_color=Color.rgb(196,206,171);	// 已选中拼音
	              
			preview_text_color=Color.rgb(196,206,171);			// 预览栏文字
			dictionary_show_text_color=Color.rgb(235,235,235);// 词库显示
        }
        mPaint.setStyle(Paint.Style.FILL);
    	mPaint.setColor(key_frame_color);
	    // An area 400 px tall gives a 72 px strip.
	    int height=(int)(iLocalKeyboardHeight*0.18);
	 	if( mKeyboardType==3 ){
    	 	LatinKeyboard mAbcKeyboard=new LatinKeyboard(GalleryActivity5.this,R.xml.shuzi_lm);  
	        int iKeyboardHeight;
		  	for( int rot=0; rot<1; rot++ ){
		  		LatinKeyboard tmpKeyboard=mAbcKeyboard;
	        	{
	        	List<Keyboard.Key> mKeys = tmpKeyboard.getKeys();

	        	iKeyboardHeight=mKeys.get(mKeys.size()-1).y+mKeys.get(mKeys.size()-1).height+mKeys.get(mKeys.size()-1).gap;
	        	for( int i=0; i<mKeys.size(); i++ ){ 
	        		Keyboard.Key key=mKeys.get(i);
	        		key.y*=iLocalKeyboardHeight;
	        		key.y/=iKeyboardHeight;
	        		key.height*=iLocalKeyboardHeight;
	        		key.height/=iKeyboardHeight;	        		
	        	}
	        	}
	        }
	    	
		  	List<Keyboard.Key> mKeys = mAbcKeyboard.getKeys();
	   		height=mKeys.get(0).y-1;
	 	}
	    Rect mRect=new Rect( 0, 0, iLocalKeyboardWidth, height); 
	    canvas.drawRect(mRect, mPaint);  
	    mPaint.setStyle(Paint.Style.STROKE);


		BitmapDrawable back=null;
		Bitmap icon=null;
		if( mKeyboardType!=1 ){
			back=(BitmapDrawable) getResources().getDrawable(R.drawable.default_close);
			icon=back.getBitmap();
			int iWidth=icon.getWidth();
			int iHeight=icon.getHeight();
			// Keeps the icon's aspect ratio at the strip height: a 48x24 icon on a 72 px strip
			// becomes 144x72, drawn flush right.
			iWidth=iWidth*height/iHeight;

			icon=Bitmap.createScaledBitmap(icon, iWidth, height, false);
		}
    	canvas.drawBitmap(icon, iLocalKeyboardWidth-icon.getWidth(), 
    				0,mPaint);			    	
		    	

		back=null;
		Bitmap icon2=null;
		if( mKeyboardType!=1 ){
			back=(BitmapDrawable) getResources().getDrawable(R.drawable.switch_logo);
    		icon2=back.getBitmap();
        	// Scales uniformly by strip height over icon height with filtering, so the logo is as
        	// tall as the strip; it is drawn at the top-left corner.
        	Matrix matrix=new Matrix();
        	float tmpWidth2=height;
        	float tmpHeight2=icon2.getHeight();		        		
        	float rate=((float)tmpWidth2)/((float)tmpHeight2);		        	
        	matrix.postScale(rate, rate);
            Bitmap bitmap = Bitmap.createBitmap(icon2, 0,
                            0, icon2.getWidth(), icon2.getHeight(), matrix, true);
    			
            icon2=bitmap;
		}
    	canvas.drawBitmap(icon2, 
    				0, 0, mPaint);
	
	
		mPaint.setFakeBoldText(false);
	}
	   
    /**
     * Shows the bitmap for the gallery's selected index, in the selected thumbnail or, while
     * mInFull is 1, in mFullView. A cached bitmap is reused unless mArrRefresh flags it. Otherwise
     * the picture is decoded, letterboxed into a new preview bitmap and cached in mArrBitmap. The
     * gray flag is cleared so the selection listener can swap the placeholder back in later.
     */
    void SetImage(){
    	ImageView i=null;
		if( mInFull==0 )
			i=(ImageView) gallery.getSelectedView();
		else
			i=mFullView;
		if( i!=null ){
			int position=gallery.getSelectedItemPosition();
			{
  	        	
				Bitmap anime=null;
				Bitmap recycleBit=null;
				// A bitmap flagged for refresh is detached here and recycled only after the view
				// has been given its new drawable.
				if( mArrRefresh[position][0]==1 ){
					mArrRefresh[position][0]=0;
					recycleBit=mArrBitmap[position][0];
					mArrBitmap[position][0]=null;
				}
				if( mArrBitmap[position][0]!=null ){	
		    		BitmapDrawable tmpBit=new BitmapDrawable(getResources(), mArrBitmap[position][0]);  		
					i.setImageDrawable(tmpBit);
	    			mImageGrayList[position]=0;
	    			i.invalidate();
					if( recycleBit!=null )
						recycleBit.recycle();
				}
				else{	
		            try {
		            	// Type 0 loads the asset named from the first frame ID of
		            	// mGifList[iSkinID]; other types decode the stored file path. The buffer
		            	// is sized from available() and filled by a single read.
		            	if( mRotationList[position].iType==0 ){
	    					InputStream is=getAssets().open("fullskin_"+mGifList[mRotationList[position].iSkinID].nIDList[0]+".jpg");
	    		            int size=is.available();
	    		            byte[] readbuf=new byte[size];
	    		            is.read(readbuf);
	    					is.close();
	    					anime = BitmapFactory.decodeByteArray(readbuf, 0, size);	
		            	}
		            	else{
		            		anime = BitmapFactory.decodeFile(mRotationList[position].sSkinPath, null);
		            	}		            	
		            } catch (IOException e) {
		                e.printStackTrace();
		            }
		            // If decoding fails, anime stays null and the result is a plain black frame of
		            // the preview size.
		            mKeyboardHeight=mTotalHeight*2/3;
		    		Bitmap tmpBitmap=Bitmap.createBitmap(480*mKeyboardHeight/800, mKeyboardHeight, Config.ARGB_8888);
		    		Canvas mCanvas=new Canvas(tmpBitmap);
		    		Paint mPaint=new Paint();
		    		mPaint.setColor(Color.BLACK);
		    		mPaint.setStyle(Paint.Style.FILL);
		    		mCanvas.drawRect(new Rect(0, 0, 480*mKeyboardHeight/800, mKeyboardHeight), mPaint);
		    		mPaint.setStyle(Paint.Style.STROKE);
					if( anime!=null ){
						int bitWidth=anime.getWidth();
						int bitHeight=anime.getHeight();
						Bitmap mTmpBoard=null;
						// Integer division: width/height is at least 1 for landscape or square
						// pictures, which are fitted to the frame width; portrait pictures give 0
						// and are fitted to the frame height. On a 480x800 frame, 1000x500 becomes
						// 480x240 drawn at (0,280), and 600x1200 becomes 400x800 drawn at (40,0).
						if( bitWidth/bitHeight>0 ){
							bitWidth=480*mKeyboardHeight/800;
							bitHeight=bitWidth*anime.getHeight()/anime.getWidth();
		    	    		mTmpBoard=Bitmap.createScaledBitmap(anime, bitWidth, bitHeight, false);
						}
						else{
							bitHeight=mKeyboardHeight;
							bitWidth=bitHeight*anime.getWidth()/anime.getHeight();
		    	    		mTmpBoard=Bitmap.createScaledBitmap(anime, bitWidth, bitHeight, false);
						}
		    			
		        		mCanvas.drawBitmap(mTmpBoard, (480*mKeyboardHeight/800-bitWidth)/2, (mKeyboardHeight-bitHeight)/2, mPaint);
		        		// The scaled copy and the decoded source are freed once drawn; only
		        		// tmpBitmap is kept.
		        		mTmpBoard.recycle();
		        		anime.recycle();
					}
			    	mArrBitmap[position][0]=tmpBitmap;
		    		BitmapDrawable tmpBit=new BitmapDrawable(getResources(), mArrBitmap[position][0]);  		
					i.setImageDrawable(tmpBit);
	    			mImageGrayList[position]=0;
	    			i.invalidate();
					if( recycleBit!=null )
						recycleBit.recycle();	  					
				}					
				
			}					
		}
	}
	

	
	/**
	 * Asks the launcher for a home-screen shortcut to GalleryActivity2 on the first call only.
	 * Byte 410 of profile.bin is 0 until then and is set to 1 here; iForce 1 sends the request
	 * regardless. The duplicate extra set to false asks the launcher not to add a second copy.
	 */
	public void SetShortcut(int iForce){
		RandomAccessFile fp;  	
        int nFlag=0;
        try {
    		fp = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin","rw");		   
    		fp.seek(410);		   				
			byte[] buf=new byte[8];
			fp.read(buf,0,1);
            if( buf[0]==0 ){
    			buf[0]=1;
    			fp.seek(410);		   	
    			fp.write(buf,0,1);           		                			
                nFlag=1;
            }
            fp.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        if( iForce==1 )
        	nFlag=1;
		if( nFlag==1 ){
			Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcutintent.putExtra("duplicate", false); 
            shortcutintent.putExtra("android.intent.extra.shortcut.NAME", "劲手壁纸");
            Parcelable icon = Intent.ShortcutIconResource.fromContext(mContext, R.drawable.skinicon);
            shortcutintent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", icon); 
            shortcutintent.putExtra("android.intent.extra.shortcut.INTENT",new Intent(mContext, GalleryActivity2.class));
            sendBroadcast(shortcutintent);
		}
	}
	
	/**
	 * Same render-or-reuse steps as SetImage, but for the view the adapter stored at iPos rather
	 * than the selected one; does nothing if that view was never created.
	 */
	void SetPosImage(int iPos){
		ImageView i=mImageList[iPos];
		if( i!=null ){
			int position=iPos;
			{
				Bitmap anime=null;
				Bitmap recycleBit=null;
				if( mArrRefresh[position][0]==1 ){
					mArrRefresh[position][0]=0;
					recycleBit=mArrBitmap[position][0];
					mArrBitmap[position][0]=null;
				}
				if( mArrBitmap[position][0]!=null ){	
		    		BitmapDrawable tmpBit=new BitmapDrawable(getResources(), mArrBitmap[position][0]);  		
					i.setImageDrawable(tmpBit);
	    			mImageGrayList[position]=0;
	    			i.invalidate();
					if( recycleBit!=null )
						recycleBit.recycle();
				}
				else{	
		            try {
		            	if( mRotationList[position].iType==0 ){
	    					InputStream is=getAssets().open("fullskin_"+mGifList[mRotationList[position].iSkinID].nIDList[0]+".jpg");
	    		            int size=is.available();
	    		            byte[] readbuf=new byte[size];
	    		            is.read(readbuf);
	    					is.close();
	    					anime = BitmapFactory.decodeByteArray(readbuf, 0, size);	
		            	}
		            	else{
		            		anime = BitmapFactory.decodeFile(mRotationList[position].sSkinPath, null);
		            	}		            	
		            } catch (IOException e) {
		                e.printStackTrace();
		            }
		            mKeyboardHeight=mTotalHeight*2/3;
		    		Bitmap tmpBitmap=Bitmap.createBitmap(480*mKeyboardHeight/800, mKeyboardHeight, Config.ARGB_8888);
		    		Canvas mCanvas=new Canvas(tmpBitmap);
		    		Paint mPaint=new Paint();
		    		mPaint.setColor(Color.BLACK);
		    		mPaint.setStyle(Paint.Style.FILL);
		    		mCanvas.drawRect(new Rect(0, 0, 480*mKeyboardHeight/800, mKeyboardHeight), mPaint);
		    		mPaint.setStyle(Paint.Style.STROKE);
					if( anime!=null ){
						int bitWidth=anime.getWidth();
						int bitHeight=anime.getHeight();
						Bitmap mTmpBoard=null;
						if( bitWidth/bitHeight>0 ){
							bitWidth=480*mKeyboardHeight/800;
							bitHeight=bitWidth*anime.getHeight()/anime.getWidth();
		    	    		mTmpBoard=Bitmap.createScaledBitmap(anime, bitWidth, bitHeight, false);
						}
						else{
							bitHeight=mKeyboardHeight;
							bitWidth=bitHeight*anime.getWidth()/anime.getHeight();
		    	    		mTmpBoard=Bitmap.createScaledBitmap(anime, bitWidth, bitHeight, false);
						}
		    			
		        		mCanvas.drawBitmap(mTmpBoard, (480*mKeyboardHeight/800-bitWidth)/2, (mKeyboardHeight-bitHeight)/2, mPaint);
		        		mTmpBoard.recycle();
		        		anime.recycle();
					}
			    	mArrBitmap[position][0]=tmpBitmap;
		    		BitmapDrawable tmpBit=new BitmapDrawable(getResources(), mArrBitmap[position][0]);  		
					i.setImageDrawable(tmpBit);
	    			mImageGrayList[position]=0;
	    			i.invalidate();
					if( recycleBit!=null )
						recycleBit.recycle();	  					
				}					
			}
		}
	}
	
	Bitmap mPreShowBitmap=null;
	int mPicPosition=0;
	Vector<Integer> mArrPic1=null;
	int[] mArrID=null;
	int[] mArrType=null;
	String[][] sTitleList=null;
	String[][] sInfoList=null;
	int[][] mArrIDList=null;
	int[][] mArrTypeList=null;
	
	/**
	 * Supplies one item per rotation entry (3 when mAdapterType is 2), using the position as both
	 * item and id. Each view holds the cached or freshly rendered bitmap for its entry.
	 */
	public class ImageAdapter extends BaseAdapter {
		int mAdapterType=0;
		
        /**
         * Assigns the adapter's own private mContext, which shadows the activity field of the same
         * name; the activity's application context is untouched.
         */
        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
        	if( mAdapterType==2 )
        		return 3;
        	else
        		return mRotationList.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * convertView is not reused: every call makes a new ImageView and stores it in mImageList,
         * where the selection listener and SetPosImage can reach it. Rendering follows the same
         * letterbox rules as SetImage. Entry types other than 0, 1 and 2 give a black frame.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView i = new ImageView(mContext);

			if( mArrBitmap[position][0]!=null ){	
	    		BitmapDrawable tmpBit=new BitmapDrawable(getResources(), mArrBitmap[position][0]);
				i.setImageDrawable(tmpBit);
    			mImageGrayList[position]=0;
			}
			else{
	        	Bitmap anime=null;
	    		try {
	            	if( mRotationList[position].iType==0 ){
    					InputStream is=getAssets().open("fullskin_"+mGifList[mRotationList[position].iSkinID].nIDList[0]+".jpg");
    		            int size=is.available();
    		            byte[] readbuf=new byte[size];
    		            is.read(readbuf);
    					is.close();
    					anime = BitmapFactory.decodeByteArray(readbuf, 0, size);	
	            	}
	            	else if( mRotationList[position].iType==1 || mRotationList[position].iType==2 ){
	            		anime = BitmapFactory.decodeFile(mRotationList[position].sSkinPath, null);
	            	}		            	
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        	
	        	mKeyboardHeight=mTotalHeight*2/3;
	    		Bitmap tmpBitmap=Bitmap.createBitmap(480*mKeyboardHeight/800, mKeyboardHeight, Config.ARGB_8888);
	    		Canvas mCanvas=new Canvas(tmpBitmap);
	    		Paint mPaint=new Paint();
	    		mPaint.setColor(Color.BLACK);
	    		mPaint.setStyle(Paint.Style.FILL);
	    		mCanvas.drawRect(new Rect(0, 0, 480*mKeyboardHeight/800, mKeyboardHeight), mPaint);
	    		mPaint.setStyle(Paint.Style.STROKE);
    	        if( anime!=null ){
    				int bitWidth=anime.getWidth();
    				int bitHeight=anime.getHeight();
    				Bitmap mTmpBoard=null;
    				if( bitWidth/bitHeight>0 ){
						bitWidth=480*mKeyboardHeight/800;
						bitHeight=bitWidth*anime.getHeight()/anime.getWidth();
    	    			mTmpBoard=Bitmap.createScaledBitmap(anime, bitWidth, bitHeight, false);
    				}
    				else{
						bitHeight=mKeyboardHeight;
						bitWidth=bitHeight*anime.getWidth()/anime.getHeight();
    	    			mTmpBoard=Bitmap.createScaledBitmap(anime, bitWidth, bitHeight, false);
    				}	    			
        			mCanvas.drawBitmap(mTmpBoard, (480*mKeyboardHeight/800-bitWidth)/2, (mKeyboardHeight-bitHeight)/2, mPaint);
        			mTmpBoard.recycle();
        			anime.recycle();
    	        }
	        	
	        	mArrBitmap[position][0]=tmpBitmap;

	    		BitmapDrawable tmpBit=new BitmapDrawable(getResources(), mArrBitmap[position][0]);
				i.setImageDrawable(tmpBit);
    			mImageGrayList[position]=0;
			}  		
			i.setAdjustViewBounds(true);
			// Wrap-content params with adjustViewBounds size each cell from the bitmap's aspect
			// ratio, with the grid drawable behind it.
			i.setLayoutParams(new Gallery.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			i.setBackgroundResource(R.drawable.grid);
			mImageList[position]=i;
            return i;
        }

        
        private Context mContext;

    }	    
	

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

    /**
     * Reads the stream line by line and appends a newline after every line, including the last
     * even if the source had none. The stream is closed in every case, and on an I/O error the
     * text read so far is returned.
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
	 * Builds a contrast matrix around mid-gray: each channel becomes scale*c + translate, with
	 * scale = contrast + 1 and translate = 255*(0.5 - 0.5*scale), so 127.5 stays fixed. Contrast 1
	 * gives scale 2 and translate -127.5, mapping 200 to 272.5 (clamped to 255) and 50 to -27.5
	 * (clamped to 0). Contrast 0 is the identity.
	 */
	public void setContrast(ColorMatrix cm, float contrast) {
		float scale = contrast + 1.0F;
		float translate = 255.0F * (-0.5F * scale + 0.5F);
		cm.set(new float[] { scale, 0.0F, 0.0F, 0.0F, translate, 0.0F, scale, 0.0F, 0.0F,
				translate, 0.0F, 0.0F, scale, 0.0F, translate, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F });
	}
    
	int mSkinDownloadMode=0;
	AlertDialog mAlerdialog2=null;
 	
	ImageView mImageList[]=null;
	int mImageGrayList[]=null;
	Bitmap mArrBitmap[][]=null;
	/**
	 * A 1 in an entry's slot makes the next SetImage or SetPosImage discard and re-render that
	 * entry's cached bitmap.
	 */
	int mArrRefresh[][]=null;
	Bitmap mKeyboardBitmap=null;
	
	int mPicWareID=0;
	

	String mPreUrl=null;
	
	/**
	 * iType 1 lists seven intervals; a choice sets mRotationTime to 5, 10, 30, 60, 240, 720 or
	 * 1440 minutes, relabels the button and closes the dialog. iType 3 shows a prompt whose
	 * positive button finishes the activity and whose negative button just closes it. Other values
	 * do nothing.
	 */
	public void ShowDialog(int iType) {
		if( iType==1 ){
			ListView mListView=new ListView(this);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1 = new HashMap<String, Object>();
			map1.put("title", "5分钟"); 	
			list.add(map1);  
		              
			map1 = new HashMap<String, Object>();
			map1.put("title", "10分钟"); 	
			list.add(map1);  
		              
			map1 = new HashMap<String, Object>();
			map1.put("title", "30分钟"); 	
			list.add(map1);  

			map1 = new HashMap<String, Object>();
			map1.put("title", "1个小时"); 	
			list.add(map1);  
			map1 = new HashMap<String, Object>();
			map1.put("title", "4个小时"); 	
			list.add(map1);  
			map1 = new HashMap<String, Object>();
			map1.put("title", "12个小时"); 	
			list.add(map1);  
			map1 = new HashMap<String, Object>();
			map1.put("title", "24个小时"); 	
			list.add(map1);  
			SimpleAdapter adapter = new SimpleAdapter(this, list,  
					 R.layout.popup_example,
					  new String[] { "title", "info"},  
					   new int[] {R.id.title , R.id.info});  		        		
						              
			mListView.setAdapter(adapter);        		        		        		        		
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择皮肤自动切换时间");
			builder.setView(mListView);        				
			// mDialog is assigned before the click listener is attached, because the handler
			// dismisses the dialog through that field.
			mDialog=builder.create();
			mListView.setOnItemClickListener(new OnItemClickListener(){
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					if( position==0 ){
						mRotationTime=5;
					}
					else if( position==1 ){
						mRotationTime=10;
					}
					else if( position==2 ){
						mRotationTime=30;
					}
					else if( position==3 ){
						mRotationTime=60;
					}
					else if( position==4 ){
						mRotationTime=240;
					}
					else if( position==5 ){
						mRotationTime=720;
					}
					else if( position==6 ){
						mRotationTime=1440;
					}     		        				
        		
					String sTimeStr;
					if( mRotationTime<60 )
						sTimeStr="设置轮显时间("+mRotationTime+"分)";
					else if( mRotationTime>10080 )
						sTimeStr="仅摇一摇更换图片";
					else
						sTimeStr="设置轮显时间("+mRotationTime/60+"小时)";
					mButton1.setText(sTimeStr);
					mDialog.dismiss();
				}
			});
			mDialog.show();
		       
        }
		else if( iType==3 ){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("轮显皮肤");
			builder.setPositiveButton("选够了，直接进入轮显界面设置", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			});
			builder.setNegativeButton("继续选更多的图", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});
			mDialog = builder.create();
			mDialog.show();
		       

        }
        
    }
	
	/**
	 * Dialog most recently created by ShowDialog.
	 */
	AlertDialog mDialog=null;
	
	
}
