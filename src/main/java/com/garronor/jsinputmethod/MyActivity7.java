/*
 * Shows a prompt asking whether to change the wallpaper, and closes itself after 20 seconds unless
 * one of the prompt's buttons cancels that timeout first. Choosing yes builds a fixed asset table
 * (ReadGifList), writes a flag byte to profile.bin, shows a progress dialog and posts message 1 to
 * the handler. The handler then runs ProcessWallpaper, which first tries a user rotation list from
 * wallrotationlist.bin (CheckRotation). Failing that, it picks randomly among bundled assets and
 * .jpg files in a folder on external storage, scales the image to screen height and sets it as
 * wallpaper. Show1 parses mSoftInfo to find an installed app able to open a URI, and either offers
 * two upgrade buttons or opens a download page at once.
 */
package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Vector;

public class MyActivity7 extends Activity {  
	
	public enum APNType {
        CMWAP, CMNET, Unknow;
    }
    private final static String tag = null;  
	
	private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	private EditText edit;
	private TextView tv;

	public int mInstall = 0;   
	Context mContext;
	public JSInputMethod mMethod;
	public int mType;
	
	StringBuffer mOnlineStr;
	StringBuffer mStateStr;  
    
    private final int WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;   
    
    private final int FILL_PARENT = LinearLayout.LayoutParams.FILL_PARENT;   
    
	StringBuffer mSoftInfo = null; 
	/**
	 * When 1, Show1 builds the download URL from mDownUrl plus an imei query; any other value uses
	 * the fixed page with the device model and device ID.
	 */
	int mAppType = 0;
	String mDownUrl = null, mImageUrl = null;
	/**
	 * mSoft, mSoft2 and mInfo are set together by Show1 on a match (package name, activity class
	 * name, URI) and are all used by the second upgrade button.
	 */
	String mSoft = null;
	String mSoft2 = null;
	String mInfo = null;
	String mShow = null;

	// message 1: set a wallpaper, message 2: close without changing
	final Handler mHandler = new LongPressHandler();
	
	/**
	 * Created and shown by the yes button before message 1 is posted; ProcessWallpaper dismisses
	 * it on both of its exits, so it must exist by the time message 1 is handled.
	 */
	AlertDialog mAlerdialog2 = null; 
	
	/**
	 * Both stay null until ReadGifList runs; mOrderList holds seven indices into mGifList whose
	 * first frame ID names a bundled asset, and ProcessWallpaper reads both arrays.
	 */
	GIF_STRUCT[] mGifList = null;
	int[] mOrderList = null;
	
    /**
     * Only finishes the activity; Show1 calls it after opening the download page.
     */
    public void stopad() {
    	finish();
    }

    /** Called when the activity is first created. */    
    public void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState); 
           
        mContext = this.getApplicationContext();
        
        // Builds the prompt before the timeout is posted; each prompt button removes message 2
        // before acting, so the 20000 ms timeout closes the activity only if the user does
        // nothing.
        Show2();
        mHandler.sendMessageDelayed(mHandler.obtainMessage(2), 1000 * 20);
	}
    
	void Show1(String sShow) {    
		mShow = sShow;
		int iStep = 0;
		StringBuffer sSoft = new StringBuffer();
		StringBuffer sInfo = new StringBuffer();
		// mSoftInfo holds "package;uri;" pairs
		if (mSoftInfo != null) {
			for(int i=0;i<mSoftInfo.length();i++) {
				char c = mSoftInfo.charAt(i);
				if (c != ';') {
					if (iStep == 0) {
						sSoft.append(c);
					} else if (iStep == 1) {
						sInfo.append(c);
					}
				} else {
					if (iStep == 0) {
						iStep++;
					} else {
				    	Log.i("jinshoupinyin", "sSoft:"+sSoft+" sInfo:"+sInfo);
				    			
						Uri uri = Uri.parse(sInfo.toString()); 
						Intent it = new Intent(Intent.ACTION_VIEW, uri);  
						PackageManager pm = getPackageManager();
						// Asks which installed activities can view the URI, then keeps the first
						// one whose package name equals the listed package, ignoring case.
						List<ResolveInfo> activities = pm.queryIntentActivities(it, 0);
						if (activities != null) {
							for (int j = 0, count = activities.size(); j < count; j++) {
								ResolveInfo info = activities.get(j);
								if (info.activityInfo.packageName.equalsIgnoreCase(sSoft.toString())) {
									mSoft = info.activityInfo.packageName;
									mSoft2 = info.activityInfo.name;
									mInfo = sInfo.toString();
									break;
								}
							}
						}
						// This break leaves the character loop once a match is stored; otherwise
						// the buffers are reset so the next pair starts clean.
						if (mSoft != null) break;
						sSoft = new StringBuffer();
						sInfo = new StringBuffer();
						iStep = 0;
					}
				}
			}
		}
		// A match gives a two-button screen; without one, the same download steps as the first
		// button run immediately.
		if (mSoft != null) {
			final LinearLayout linearLayout = new LinearLayout(this); 
			linearLayout.setOrientation(LinearLayout.VERTICAL);   
       
			setContentView(linearLayout);   
			Button button1 = new Button(this); 
			button1.setText("官方升级");
			Button button2 = new Button(this); 
			button2.setText("Google Play升级--限于登陆过的用户使用");
		
			button1.setOnClickListener(new View.OnClickListener() {   
				public void onClick(View v) {       
					try {  
						// Reads 4 bytes at offset 80 of profile2.bin, zeroes only the first and
						// writes all 4 back. Mode "rw" creates the file if it is missing; past end
						// of file the read leaves zeros in ret, and the write extends the file.
						RandomAccessFile randomFile = new RandomAccessFile(mContext.getFilesDir()+"/profile2.bin", "rw");
						byte[] ret = new byte[4];
						randomFile.seek(80);
						randomFile.read(ret, 0, 4);
						ret[0] = (byte)0;
						randomFile.seek(80);
						randomFile.write(ret, 0, 4);
						randomFile.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}          
		  
					StringBuffer str = new StringBuffer();  
		  
			        // String concatenation turns a null device ID into the text "null" in the URL.
			        if (mAppType == 1) { 
				        TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);    
				        String imei = tm.getDeviceId(); 
				        
				        str.append(mDownUrl+"?imei="+imei);
			        } else {
						  str.append("http://downloads.example/download_page.php?phone=");  
						  str.append(android.os.Build.MODEL);  
						  str.append("&imei="); 

	        		TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);    
	        		String imei = tm.getDeviceId(); 

	        		str.append(imei);
			        }  
	        		Uri uri = Uri.parse(str.toString()); 
	        		Intent it = new Intent(Intent.ACTION_VIEW, uri); 
	        		// The page opens in whatever app handles ACTION_VIEW for the URL, and this
	        		// activity closes right after.
	        		startActivity(it);  
	  	      	stopad(); 
		  		}   
       
		  	});  
		  	button2.setOnClickListener(new View.OnClickListener() {   
		  		public void onClick(View v) {       
			  		// Targets the exact activity found in the matching loop rather than letting
			  		// the system choose a handler.
			  		Uri uri = Uri.parse(mInfo); 
			  		Intent it = new Intent(Intent.ACTION_VIEW, uri);  
			  		it.setClassName(mSoft, mSoft2);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);				
			  		startActivity(it);   
         			finish();      
		  		}   
			});  

			linearLayout.addView(button1, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
			linearLayout.addView(button2, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
		} else {
			// Same profile2.bin update and download URL as the first button, run without showing
			// any buttons.
			try {  
				RandomAccessFile randomFile = new RandomAccessFile(mContext.getFilesDir()+"/profile2.bin", "rw");
				byte[] ret = new byte[4];
				randomFile.seek(80);
				randomFile.read(ret, 0, 4);
				ret[0] = (byte)0;
				randomFile.seek(80);
				randomFile.write(ret, 0, 4);
				randomFile.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}     

		  		      
			StringBuffer str = new StringBuffer();  
			 
	        if (mAppType == 1) { 
		        TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);    
		        String imei = tm.getDeviceId(); 
		        
		        str.append(mDownUrl+"?imei="+imei);
	        } else {
				  str.append("http://downloads.example/download_page.php?phone=");  
				  str.append(android.os.Build.MODEL);  
				  str.append("&imei="); 
			
				TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);    
				String imei = tm.getDeviceId();
	
				str.append(imei);
	        }
		 
			Uri uri = Uri.parse(str.toString()); 
			Intent it = new Intent(Intent.ACTION_VIEW, uri); 
			startActivity(it);  
				
			stopad();  
		}
	}    	
    
	void ProcessWallpaper() {
        // CheckRotation returns 1 only when it has already set a wallpaper from the rotation list,
        // so nothing else is tried then.
        int nRes = CheckRotation();
        if (nRes == 1) {
            mAlerdialog2.dismiss();
            finish();
            return;
        }

        Vector<String> mDownloadPaths = new Vector<String>();
		// listFiles gives null when the folder is missing or unreadable, leaving the list empty. A
		// name matches if it contains ".jpg" anywhere, so "a.jpg.bak" is included too.
		File[] files = new File("/sdcard/garronor/wall").listFiles();
		if(files!=null) {
			for (int i = 0; i<files.length; i++){
				File f = files[i];
				if (f.canRead() && f.isFile() && (f.getName().contains(".jpg"))) {
					mDownloadPaths.add(f.getAbsolutePath());
				}
			}
		}
       
        // pick randomly among built-in skins, bundled wallpapers and downloaded ones
        int[] mThumbIds = {39, 38, 37, 27, 19, 6, 11};
        // One random index covers three ranges. With 7 order entries, 7 thumb IDs and 3 downloads,
        // nNumber is 17: 0–6 choose a fullskin asset, 7–13 a tran asset, 14–16 a downloaded file.
        // Math.random is below 1, so the index stays below nNumber.
        int nNumber = mOrderList.length + mThumbIds.length + mDownloadPaths.size();
        int nIndex = (int)(nNumber * Math.random());
        Bitmap wallBit = null;
        if (nIndex < mOrderList.length) {  
            try {
                // Index 0 gives mOrderList[0] = 5 and mGifList[5].nIDList[0] = 11, so
                // "fullskin_11.jpg". Every mOrderList entry points to a one-frame entry, so
                // nIDList[0] exists.
                InputStream inStream = this.getAssets().open("fullskin_"+mGifList[mOrderList[nIndex]].nIDList[0]+".jpg");
                // available() is taken as the whole asset size, and a single read fills the
                // buffer.
                int size = inStream.available();
                byte[] readbuf = new byte[size];
                inStream.read(readbuf);
                inStream.close();
                wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (nIndex < mOrderList.length+mThumbIds.length) { 
            try {
                String idUrl;
                // Zero-pads the ID to four digits: 6 gives "0006" and 39 gives "0039", so the
                // asset is tran_0006.jpg or tran_0039.jpg.
                if (mThumbIds[nIndex-mOrderList.length] < 10) {
                    idUrl = "000";
                } else {
                    idUrl = "00";
                }
	        	idUrl += mThumbIds[nIndex-mOrderList.length];
	            InputStream inStream = this.getAssets().open("tran_"+idUrl+".jpg");
	            int size = inStream.available();
	            byte[] readbuf = new byte[size];
	            inStream.read(readbuf);
	            inStream.close();
	            wallBit = BitmapFactory.decodeByteArray(readbuf, 0, readbuf.length);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
        } else {
            wallBit = BitmapFactory.decodeFile(mDownloadPaths.elementAt(nIndex-mOrderList.length-mThumbIds.length));
        }
        // A null bitmap (failed read or decode) skips setting the wallpaper but still closes the
        // dialog and the activity.
        if (wallBit != null) {
            DisplayMetrics dm = new DisplayMetrics();
            dm =mContext.getResources().getDisplayMetrics();
            final int screenWidth  = dm.widthPixels;
            final int screenHeight = dm.heightPixels;
        
            Matrix matrix = new Matrix(); 
            // Scales both axes by screen height over bitmap height, which keeps the aspect ratio;
            // an 800-pixel-high image on a 1280-pixel-high screen gets a factor of 1.6.
            float height = (float)screenHeight / (float)wallBit.getHeight();
            matrix.postScale(height, height); 
        
            Bitmap bitmap = Bitmap.createBitmap(wallBit, 0, 0, wallBit.getWidth(), 
                    wallBit.getHeight(), matrix, true); 
 
            WallpaperManager mWallManager;
            try {
                mWallManager = WallpaperManager.getInstance(mContext);
                mWallManager.setBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not setBitmap succeeded, since its IOException is caught above.
        mAlerdialog2.dismiss();
        finish();
	}
	
	/**
	 * The dialog has only a title and no buttons; ProcessWallpaper is what dismisses it.
	 */
	public AlertDialog dialogCreate6() {
		AlertDialog a = new AlertDialog.Builder(MyActivity7.this).setTitle("正在设置壁纸").create();
		return a;
	}	
   	
	/**
	 * Builds the prompt text, then two horizontal rows: yes and no in the first row, disable-shake
	 * and by-category in the second.
	 */
	void Show2() {
	   	tv = new TextView(this);
       
   		StringBuffer str = new StringBuffer();  
   		str.append("您是否允许摇一摇更换壁纸？选择是后，为了方便您流畅使用，一段时间内该提示不再出现，您可以继续便捷的选择更多壁纸；选择否后，本次不更换壁纸。");
   		tv.setText(str.toString());
   		final LinearLayout linearLayout = new LinearLayout(this); 
   		linearLayout.setOrientation(LinearLayout.VERTICAL);   
       
   		setContentView(linearLayout);   
   			   
   		Button button1 = new Button(this); 
   		button1.setText("是的，我想换壁纸");
   		Button button2 = new Button(this); 
   		button2.setText("否，暂时不换");
   		Button button3 = new Button(this); 
   		button3.setText("关闭摇一摇防止误换");

   		mContext = this.getApplicationContext();
		Button button4 = new Button(this); 
		button4.setText("分类摇一摇");
	
		// Opens GalleryActivity with extra type=wallpaper. The explicit class decides the target
		// regardless of the action, and the instance exists only to supply its class. NEW_TASK is
		// set because the start goes through the application context.
		button4.setOnClickListener(new View.OnClickListener() {   
			public void onClick(View v) {       
		  		mHandler.removeMessages(2);
            	Intent intent = new Intent(Intent.ACTION_CALL);  
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            	GalleryActivity mActivity3 = new GalleryActivity();
            	intent.putExtra("type", "wallpaper");   
            	intent.setClass(mContext, mActivity3.getClass()); 
            	mContext.startActivity(intent);  
            	finish();
			}   
   		});  
       
   		button1.setOnClickListener(new View.OnClickListener() {   
   			public void onClick(View v) {   
   				mHandler.removeMessages(2); 

   				// Must run before message 1 is handled, since ProcessWallpaper indexes mGifList
   				// and mOrderList.
   				ReadGifList();

   		        try {  
   		            // Writes a single byte 1 at offset 395 of profile.bin; only that byte of ret
   		            // is written.
   		            RandomAccessFile randomFile = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin", "rw");
   		        	byte[] ret = new byte[4];
   		        	randomFile.seek(395); 
   		        	ret[0] = (byte)1;
   		        	randomFile.write(ret, 0, 1);
   		        	randomFile.close();
   		        } catch (FileNotFoundException e) {
   		            e.printStackTrace();
                } catch (IOException e) {
   		            e.printStackTrace();
                }     
   		            
   		        mAlerdialog2 = dialogCreate6();
   		        mAlerdialog2.show(); 
       
   		        // Posting the work, not calling it directly, lets the dialog's show be processed
   		        // first; the decoding then runs on the same main thread.
   		        mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 100);
   			}   
   		});  
       
   		button2.setOnClickListener(new View.OnClickListener() {   
   			public void onClick(View v) {  
   				mHandler.removeMessages(2); 
   				finish();      
   			}   
   		});  
       
   		button3.setOnClickListener(new View.OnClickListener() {   
   			public void onClick(View v) {  
   				mHandler.removeMessages(2); 

	            try {  
	                RandomAccessFile randomFile = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin", "rw");
	            	byte[] ret = new byte[4];
	            	// Writes a single byte 0 at offset 390 of profile.bin; the toast then tells
	            	// the user shake-to-change is off and can be re-enabled in settings.
	            	randomFile.seek(390); 
	            	ret[0] = (byte)0;
	            	randomFile.write(ret, 0, 1);
	            	randomFile.close();
		        } catch (FileNotFoundException e) {
		            e.printStackTrace();
                } catch (IOException e) {
		            e.printStackTrace();
                }     

   				Toast toast = Toast.makeText(getApplicationContext(),     
          		"您已经关闭了摇一摇换壁纸，请在设置中进行开启", Toast.LENGTH_LONG);    
   				toast.setGravity(Gravity.CENTER, 0, 0);
   				toast.show();
  
	            finish();
   			}   
   		});  
       
   		linearLayout.addView(tv, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
   		LinearLayout linearLayout1 = new LinearLayout(this); 
   		linearLayout1.setOrientation(LinearLayout.HORIZONTAL); 
   		linearLayout1.addView(button1, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
   		linearLayout1.addView(button2, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

   		linearLayout.addView(linearLayout1, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
   		LinearLayout linearLayout2 = new LinearLayout(this); 
   		linearLayout2.setOrientation(LinearLayout.HORIZONTAL); 
   		linearLayout2.addView(button3, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
   		linearLayout2.addView(button4, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
   		linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
	}	
	
	/**
	 * Returns 1 only after setting a wallpaper from the rotation list. It returns 0 for a missing
	 * or too-short file, a zero count, a chosen entry with no path or a missing file, a failed
	 * decode, or an IO error.
	 */
	int CheckRotation() { 
		File rFile = new File(mContext.getFilesDir()+"/wallrotationlist.bin");
		if (rFile.exists() == false) return 0;
			    
	    int	b1, b2, b3, b4, nNumber, iOffset, iExtra, strlen, iTmp;
	    ROTATION_STRUCT[] mRotationList = null;
        int mPersonalSkinRotationIndex = 0;  	
        
        try {
            InputStream is1 = mContext.openFileInput("wallrotationlist.bin");
            // available() is used as the file size, and the whole file is read into memory in one
            // call.
            int size1 = is1.available();
            byte[] rawBytes1 = new byte[size1];
            is1.read(rawBytes1);
            is1.close();

            if (size1 < 2) {
                return 0;              
            }
            pos:
            {
            	// header: 2-byte entry count, 1 byte, 4-byte value, 2-byte value (little endian)
	    	    b1 = rawBytes1[0];
	    	    b2  = rawBytes1[1];
	    	    if (b1 < 0) b1 += 256;
	    	    if (b2 < 0) b2 += 256;
	    	    nNumber = b1 + b2 * 256;
	    	    if (nNumber <= 0) { 
	    		    return 0; 
	    	    }
                
                // Entries begin at byte 9, after the count (0–1), one byte (2), a four-byte value
                // (3–6) and a two-byte value (7–8), all decoded below.
                int iRealPos = 9;
                mRotationList = new ROTATION_STRUCT[nNumber];
           
                byte bHeader = rawBytes1[2];
            
                b1 = rawBytes1[3];
                b2 = rawBytes1[4];
                b3 = rawBytes1[5];
                b4 = rawBytes1[6];
                if (b1 < 0) b1 += 256;
                if (b2 < 0) b2 += 256;
                if (b3 < 0) b3 += 256;
                if (b4 < 0) b4 += 256;
                iOffset = b1 + b2 * 256 + b3 * 256 * 256 + b4 * 256 * 256 * 256;
                b1 = rawBytes1[7];
                b2 = rawBytes1[8];
                if (b1 < 0) b1 += 256;
                if (b2 < 0) b2 += 256;
                iExtra = b1 + b2 * 256;
            
                // entries: type byte, then a 4-byte skin id (type 0) or a length-prefixed path (type 1, 2)
                int i, j;
                for (i=0; i<mRotationList.length; i++) {
                	mRotationList[i] = new ROTATION_STRUCT();
	          	    mRotationList[i].iType = rawBytes1[iRealPos];
	          	    iRealPos++;
	          	    // Type 0 stores a four-byte little-endian ID plus 1, with 255 first mapped to
	          	    // -1 so it becomes 0; for example, 4 becomes 5. Such entries leave sSkinPath
	          	    // null, so picking one yields return 0.
	          	    if (mRotationList[i].iType == 0) {
	              	    b1 = rawBytes1[iRealPos];
	              	    b2 = rawBytes1[iRealPos+1];
	              	    b3 = rawBytes1[iRealPos+2];
	              	    b4 = rawBytes1[iRealPos+3];
	              	    if (b1 < 0) b1 += 256;
	              	    if (b2 < 0) b2 += 256;
	              	    if (b3 < 0) b3 += 256;
	              	    if (b4 < 0) b4 += 256;
	              	    iTmp = b1 + b2 * 256 + b3 * 256 * 256 + b4 * 256 * 256 * 256;
	              	    if (iTmp == 255) iTmp = -1;
	              	    mRotationList[i].iSkinID = iTmp+1;
	              	    iRealPos += 4;
	          	    } else if ((mRotationList[i].iType == 1) || (mRotationList[i].iType == 2)){
	              	    // The length byte is masked to 0–255. The path bytes are decoded with the
	              	    // platform default charset, and the position moves past the length byte
	              	    // and the string. Entries of any other type consume only their type byte.
	              	    strlen = rawBytes1[iRealPos] & 0xFF;
	          			byte[] buffer = new byte[strlen];
	              	    
	          			for (j=0; j<strlen; j++) {       
	              		    buffer[j] = rawBytes1[iRealPos+1+j];
	                	}    

		              	iRealPos += 1;
		              	iRealPos += strlen; 

		              	mRotationList[i].sSkinPath = new String(buffer);
	          	    }   
       		    }  
            }
            if (mRotationList == null) { 
               	return 0;
            }
            if (mRotationList.length <= 0) { 
               	return 0;
            }
            // Each entry has the same chance of being chosen, whatever its type.
            mPersonalSkinRotationIndex = (int)(mRotationList.length * Math.random());
        
            Bitmap wallBit = null;
            String sSkinPath = mRotationList[mPersonalSkinRotationIndex].sSkinPath;
            // Only path entries whose file currently exists are decoded.
            if (sSkinPath != null && new File(sSkinPath).exists() == true) {
                wallBit = BitmapFactory.decodeFile(sSkinPath);
            }
            if (wallBit != null) {
                DisplayMetrics dm = new DisplayMetrics();
                dm =mContext.getResources().getDisplayMetrics();
                final int screenWidth  = dm.widthPixels;
                final int screenHeight = dm.heightPixels;
            
                Matrix matrix = new Matrix(); 
                float height = (float)screenHeight / (float)wallBit.getHeight();
                matrix.postScale(height, height); 
            
                Bitmap bitmap = Bitmap.createBitmap(wallBit, 0, 0, wallBit.getWidth(), 
                        wallBit.getHeight(), matrix, true); 
                WallpaperManager mWallManager;
                mWallManager = WallpaperManager.getInstance(mContext);
                mWallManager.setBitmap(bitmap);
                // Both bitmaps are released after setBitmap. If setBitmap throws, control goes to
                // the catch and 0 is returned, so ProcessWallpaper falls back to the random
                // choice.
                bitmap.recycle();
                wallBit.recycle();
                return 1; 
            } 
        } catch (FileNotFoundException e) {
            e.printStackTrace();
		} catch (IOException e) {
		    e.printStackTrace();
		}     
        return 0; 
   }  
   
	/**
	 * Fills 40 entries. Entries 0–2 have three frames with IDs 1–9 and delay 50; entries 5 and 9
	 * have one frame (11, 15) with delay 100; other entries from 3 to 25 get empty arrays; entries
	 * 26–39 have one frame with ID 1975+i and delay 100.
	 */
	void ReadGifList() {
        mGifList = new GIF_STRUCT[40];
	    for (int i=0; i<40; i++) {
	    	mGifList[i] = new GIF_STRUCT();
	    	if (i == 0) {
	    		mGifList[i].nFrameNum = 3;
	    	} else if (i == 1) {
	    		mGifList[i].nFrameNum = 3;
	    	} else if (i == 2) {
	    		mGifList[i].nFrameNum = 3;
	    	} else if (i == 5) {
	    		mGifList[i].nFrameNum = 1;
	    	} else if (i == 9) {
	    		mGifList[i].nFrameNum = 1;
	    	} else if ((i >= 3) && (i <= 25)) {
	    		mGifList[i].nFrameNum = 0;
	    	} else if (i >= 26) {
	    		mGifList[i].nFrameNum = 1;
	    	}
	    	mGifList[i].nIDList = new int[mGifList[i].nFrameNum];
	    	mGifList[i].nDelayList = new int[mGifList[i].nFrameNum];
	    	if (i == 0) {
	    		mGifList[i].nIDList[0] = 1;
	    		mGifList[i].nIDList[1] = 2;
	    		mGifList[i].nIDList[2] = 3;
	    		mGifList[i].nDelayList[0] = 50;
	    		mGifList[i].nDelayList[1] = 50;
	    		mGifList[i].nDelayList[2] = 50;
	    	} else if (i == 1) {
	    		mGifList[i].nIDList[0] = 4;
	    		mGifList[i].nIDList[1] = 5;
	    		mGifList[i].nIDList[2] = 6;
	    		mGifList[i].nDelayList[0] = 50;
	    		mGifList[i].nDelayList[1] = 50;
	    		mGifList[i].nDelayList[2] = 50;
	    	} else if (i == 2) {
	    		mGifList[i].nIDList[0] = 7;
	    		mGifList[i].nIDList[1] = 8;
	    		mGifList[i].nIDList[2] = 9;
	    		mGifList[i].nDelayList[0] = 50;
	    		mGifList[i].nDelayList[1] = 50;
	    		mGifList[i].nDelayList[2] = 50;
	    	} else if (i == 5) {
	    		mGifList[i].nIDList[0] = 11;
	    		mGifList[i].nDelayList[0] = 100;
	    	} else if (i == 9) {
	    		mGifList[i].nIDList[0] = 15;
	    		mGifList[i].nDelayList[0] = 100;
	    	} else if ((i >= 3) && (i <= 25)) {
	    		mGifList[i].nFrameNum = 0;
	    	} else if (i >= 26) {
	    		mGifList[i].nIDList[0] = 1975+i;
	    		mGifList[i].nDelayList[0] = 100;
	    	}
	    } 
	    
	    // All seven indices point to one-frame entries (5 and 26–39), which ProcessWallpaper
	    // relies on when it reads nIDList[0].
	    mOrderList = new int[7];
	    mOrderList[0] = 5;
	    mOrderList[1] = 26;
	    mOrderList[2] = 31;
	    mOrderList[3] = 34;
	    mOrderList[4] = 36;
	    mOrderList[5] = 38;
	    mOrderList[6] = 39;
	}	
   
	/**
	 * Created as a field, so it is bound to the main thread's looper. Message 1 runs
	 * ProcessWallpaper, message 2 closes the activity, and other codes are ignored.
	 */
	class LongPressHandler extends Handler{
		public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
			    ProcessWallpaper();
                break;
            case 2:
            	finish();
            	break;
            }
       }
   }
}
