package com.garronor.jsinputmethod;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.widget.AdapterView;
import android.widget.ImageSwitcher;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.ViewSwitcher;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Vector;

/**
 * Settings screen that also promotes the skin/wallpaper app. Its ad dialogs read an encoded list
 * of store package names from profile6.bin to choose which store app to open.
 */
public class SkinActivity extends TabActivity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory, 
	 SeekBar.OnSeekBarChangeListener, TabHost.TabContentFactory, SurfaceHolder.Callback {
	Context mContext=null;
	String mSoft=null;
	String mSoft2=null;
	String mInfo=null;
	AlertDialog mDialog=null;
	public enum APNType{CMWAP,CMNET,Unknow}
	public native void jniVagueBitmap(int[] pix,int w,int h,int[] pix2);
	public class DrawView extends ImageSwitcher
	{
		Integer iBackID=0;
		SkinActivity mParent=null;
				
		public DrawView(Context context){
			super(context);
		}		

		/**
		 * Paints the whole view white, then the resource bitmap at the top-left corner. mParent
		 * must be set before iBackID is made positive.
		 */
		public void draw(Canvas canvas)
		{
			if(canvas!=null)
			{
				Paint mPaint=new Paint();
				int iWidth=this.getWidth();
				int iHeight=this.getHeight();
				mPaint.setStyle(Paint.Style.FILL);			
				mPaint.setColor(Color.WHITE);
				canvas.drawRect(new Rect(0,0,iWidth,iHeight),mPaint);
				mPaint.setStyle(Paint.Style.STROKE);
				
				if(iBackID>0)
				{
					BitmapDrawable tmpBit=(BitmapDrawable)mParent.getResources().getDrawable(iBackID);
					canvas.drawBitmap(tmpBit.getBitmap(),0,0,mPaint);
				}	
			}
		}
	}
	
	/**
	 * Returns 1 without showing anything when a package whose name contains the skin package name
	 * is installed. Otherwise it shows the dialog and returns 0.
	 */
	int ShowSkinAd()
	{
		int result=0;
		{
			PackageManager pManager = getPackageManager();
	        List<PackageInfo> packageInfos = pManager.getInstalledPackages(0); 
	        for(int i = 0; i < packageInfos.size(); i++)
	        {  
	        	PackageInfo pInfo = packageInfos.get(i); 
	            if(pInfo.packageName.contains("com.smartjinshouskin.skin"))
	            return 1;
	        }	
		}

		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("劲手快拼");
		builder.setMessage("下载劲手壁纸，除了可以把该张设成壁纸外，更可以获得上亿条高清壁纸，另外，借助搜索找到任何一张您喜欢的美图。");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface arg0, int arg1) {
		    	String sMarketEncode=null;
				try {
					// Layout: a 2-byte little-endian length at offset 998, then that many bytes
					// from offset 1000. For example, bytes 0x2C,0x01 give 44+1*256 = 300. The
					// length can be at most 65535.
					RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile6.bin", "rw"); 
				    byte[] sbuf;
				    byte[] buf=new byte[4];
				    file.seek(998);
				    file.read(buf, 0, 2);
				    int a=((int)buf[0]);
				    int b=((int)buf[1]);
				    // Java bytes are signed, so adding 256 maps -128..-1 back to 128..255.
				    if(a<0)a+=256;
				    if(b<0)b+=256;
				    int iBufLen=a+b*256;
				    sbuf=new byte[iBufLen];
				    file.seek(1000);
				    file.read(sbuf, 0, iBufLen);	
					sMarketEncode=new String(sbuf);
					file.close();
				} catch (FileNotFoundException e2) {
					e2.printStackTrace();
				} catch (IOException e2) {
					e2.printStackTrace();
				}	
				
				{	
					// Each pair of lowercase letters encodes one character (base 26)
					StringBuffer mMarketInfo=new StringBuffer();
				    // If the file is missing or unreadable, sMarketEncode stays null and the list
				    // is empty, so the web download page is opened.
				    if(sMarketEncode!=null&&sMarketEncode.length()>0)
				    {
				    	int iLen=sMarketEncode.length()/2;
				    	for(int i=0;i<iLen;i++)
				    	{
				    		// For example, "cz" gives (2*26+25) = 77, which is 'M'. An odd
				    		// trailing letter is ignored.
				    		char c=(char)((sMarketEncode.charAt(2*i)-97)*26+(sMarketEncode.charAt(2*i+1)-97));
				    		mMarketInfo.append(c);
				    	}
				    }
				    
				    int iMarket=0;
				    // A decoded list mentioning "google" switches to the Play Store choice instead
				    // of the list search.
				    if(mMarketInfo.toString().contains("google"))
					{
						PopSkinChoose();
					}
					else
					{		    	   
						if(mMarketInfo.length()>0)
					    {
					    	Vector<String> sList=new Vector<String>();
					    	{
					    		StringBuffer sTmpBuffer=new StringBuffer();
						    	// Only segments ended by ';' become entries. Text after the last
						    	// ';' is not used.
						    	for(int i=0;i<mMarketInfo.length();i++)
						    	{
						    		char c=mMarketInfo.charAt(i);
						    		if(c==';')
						    		{
						    			sList.add(sTmpBuffer.toString());
						    			sTmpBuffer=new StringBuffer();
						    		}
						    		else
						    			sTmpBuffer.append(c);
						    	}	
					    	}
					    	final Intent intent=new Intent(Intent.ACTION_VIEW);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse("market://details?id="+"com.smartjinshouskin.skin"));
							PackageManager pm=mContext.getPackageManager();  
					        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
					        if(activities!=null)
					        for(int j=0;j<sList.size();j++){
					        	for (int i = 0; i < activities.size(); i++) {
					                ResolveInfo info = activities.get(i);
					                // Matching is by substring. An empty segment (";;") matches
					                // every store app, because contains("") is true.
					                if(info.activityInfo.packageName.contains(sList.get(j)))
					                {
						                intent.setData(Uri.parse("market://details?id="+"com.smartjinshouskin.skin"));
						                intent.setClassName(info.activityInfo.packageName,info.activityInfo.name);
						                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						                mContext.startActivity(intent);
						                iMarket=1;
						                break;
					                }
					            }
					        	if(iMarket==1)
					        		break;
					        }
					    }
						
						// Fallback when no store app matched or the list was empty.
						if(iMarket==0)
					    {
							Uri uri=Uri.parse("http://www.skin-download.example/download/wordtowall.php");
							Intent intent=new Intent(Intent.ACTION_VIEW,uri);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
					    }
					}
				}
			}
		});
		builder.setNegativeButton("取消", null);

		mDialog = builder.create();

		mDialog.show();

		return result;
	}
	
	/**
	 * Returns 1 without a dialog when the skin app is installed or this is not a trigger count.
	 * Returns 0 when the dialog is shown.
	 */
	int CheckSkinAd()
	{
		int result=1;
		{
			PackageManager pManager = getPackageManager();
	        List<PackageInfo> packageInfos = pManager.getInstalledPackages(0); 
	        for(int i = 0; i < packageInfos.size(); i++)
	        {  
	        	PackageInfo pInfo = packageInfos.get(i); 
	            if(pInfo.packageName.contains("com.smartjinshouskin.skin"))
	            return result;
	        }	
	        	        
	        // Usage counter at offset 451; the dialog is only shown on the 5th, 10th and 15th time
	        try {
				RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/profile.bin", "rw"); 
				file.seek(451);
				byte[] buf0=new byte[1];
				file.read(buf0, 0, 1);
				// Read as unsigned. A new or short file reads back as 0, so the first call stores
				// 1.
				int iTimes=(int)buf0[0];
				if(iTimes<0)iTimes+=256;
				// The counter stops at 30. Once it passes 15, the dialog never shows again.
				if(iTimes<30)iTimes++;
				buf0[0]=(byte)iTimes;
				file.seek(451);
				file.write(buf0);
				
				file.close();
				// An IOException skips this check and falls through to show the dialog.
				if(iTimes==5||iTimes==10||iTimes==15)
				{			
				}
				else
					return result;
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			}	
		}

		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("劲手快拼");
		builder.setMessage("设置已完成，另外建议您下载劲手壁纸，就可以把刚才那张设成壁纸了！更可以获得上亿条高清壁纸，另外，借助搜索找到任何一张您喜欢的美图。");
		builder.setPositiveButton("点击下载", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface arg0, int arg1) {
		    	String sMarketEncode=null;
				try {
					RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile6.bin", "rw"); 
				    byte[] sbuf;
				    byte[] buf=new byte[4];
				    file.seek(998);
				    file.read(buf, 0, 2);
				    int a=((int)buf[0]);
				    int b=((int)buf[1]);
				    if(a<0)a+=256;
				    if(b<0)b+=256;
				    int iBufLen=a+b*256;
				    sbuf=new byte[iBufLen];
				    file.seek(1000);
				    file.read(sbuf, 0, iBufLen);	
					sMarketEncode=new String(sbuf);
					file.close();
				} catch (FileNotFoundException e2) {
					e2.printStackTrace();
				} catch (IOException e2) {
					e2.printStackTrace();
				}	
				
				{	
					// Each pair of lowercase letters encodes one character (base 26)
					StringBuffer mMarketInfo=new StringBuffer();
				    if(sMarketEncode!=null&&sMarketEncode.length()>0)
				    {
				    	int iLen=sMarketEncode.length()/2;
				    	for(int i=0;i<iLen;i++)
				    	{
				    		char c=(char)((sMarketEncode.charAt(2*i)-97)*26+(sMarketEncode.charAt(2*i+1)-97));
				    		mMarketInfo.append(c);
				    	}
				    }
				    
				    int iMarket=0;
				    if(mMarketInfo.toString().contains("google"))
					{
						PopSkinChoose();
					}
					else
					{		    	   
						// Closes this screen before handing off to a store or browser. finish()
						// only schedules the close, so the launches below still run.
						finish();
						if(mMarketInfo.length()>0)
					    {
					    	Vector<String> sList=new Vector<String>();
					    	{
					    		StringBuffer sTmpBuffer=new StringBuffer();
						    	for(int i=0;i<mMarketInfo.length();i++)
						    	{
						    		char c=mMarketInfo.charAt(i);
						    		if(c==';')
						    		{
						    			sList.add(sTmpBuffer.toString());
						    			sTmpBuffer=new StringBuffer();
						    		}
						    		else
						    			sTmpBuffer.append(c);
						    	}	
					    	}
					    	final Intent intent=new Intent(Intent.ACTION_VIEW);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse("market://details?id="+"com.smartjinshouskin.skin"));
							PackageManager pm=mContext.getPackageManager();  
					        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
					        if(activities!=null)
					        for(int j=0;j<sList.size();j++){
					        	for (int i = 0; i < activities.size(); i++) {
					                ResolveInfo info = activities.get(i);
					                if(info.activityInfo.packageName.contains(sList.get(j)))
					                {
						                intent.setData(Uri.parse("market://details?id="+"com.smartjinshouskin.skin"));
						                intent.setClassName(info.activityInfo.packageName,info.activityInfo.name);
						                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						                mContext.startActivity(intent);
						                iMarket=1;
						                break;
					                }
					            }
					        	if(iMarket==1)
					        		break;
					        }
					    }
						
						if(iMarket==0)
					    {
							Uri uri=Uri.parse("http://www.skin-download.example/download/wordtowall.php");
							Intent intent=new Intent(Intent.ACTION_VIEW,uri);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
					    }
					}
				}
			}
		});

		// Declining also closes the screen, as the accept path does.
		builder.setNegativeButton("取消",  new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
			}				
		});

		mDialog = builder.create();

		mDialog.show();

		return 0;
	}
	
	/**
	 * The two-button choice appears only when the Play Store app (com.android.vending) can open
	 * the web link. Otherwise it goes straight to OpenSkinUrl.
	 */
	void PopSkinChoose()
	{	   			
		Uri uri=Uri.parse("https://play.google.com/store/apps/details?id="+"com.smartjinshouskin.skin");
		Intent intent=new Intent(Intent.ACTION_VIEW,uri);
		List<ResolveInfo> activities=getPackageManager().queryIntentActivities(intent, 0);
		int nFlag=0;
		if(activities!=null)
		for(int j=0;j<activities.size();j++)
		{
			ResolveInfo info=activities.get(j);
			if(info.activityInfo.packageName.equalsIgnoreCase("com.android.vending"))
			{
				// Kept in fields because the button listener below runs after this method has
				// returned.
				mSoft=info.activityInfo.packageName;
				mSoft2=info.activityInfo.name;
				mInfo="https://play.google.com/store/apps/details?id="+"com.smartjinshouskin.skin";
				nFlag=1;
				break;
			}
		}
		if(nFlag==1)
		{
			AlertDialog.Builder builder2=new AlertDialog.Builder(this);
			{			
				{
					builder2.setPositiveButton("官方下载", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface arg0, int arg1) {
							OpenSkinUrl();	
						}						
					});
				}
				{
					// Opens the Play link in the exact store activity found above.
					builder2.setNegativeButton("Google Play下载--限于登陆过的用户使用", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface arg0, int arg1) {							
							Uri uri=Uri.parse(mInfo);
						    Intent soft=new Intent(Intent.ACTION_VIEW,uri);
						    soft.setClassName(mSoft,mSoft2);
						    soft.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    startActivity(soft);
						}						
					});					
				}
			}
			builder2.create().show();		
		}
		else
		{
			OpenSkinUrl();			
		}
	}
	
	/**
	 * Same profile6.bin lookup as the dialogs, but without the "google" check. It always tries the
	 * decoded store list first and then falls back to the web page. mContext must be non-null.
	 */
	void OpenSkinUrl()
	{
		String sMarketEncode=null;
		try {
			RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile6.bin", "rw"); 
		    byte[] sbuf;
		    byte[] buf=new byte[4];
		    file.seek(998);
		    file.read(buf, 0, 2);
		    int a=((int)buf[0]);
		    int b=((int)buf[1]);
		    if(a<0)a+=256;
		    if(b<0)b+=256;
		    int iBufLen=a+b*256;
		    sbuf=new byte[iBufLen];
		    file.seek(1000);
		    file.read(sbuf, 0, iBufLen);	
			sMarketEncode=new String(sbuf);
			file.close();
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}	
		
		// Each pair of lowercase letters encodes one character (base 26)
		StringBuffer mMarketInfo=new StringBuffer();
	    if(sMarketEncode!=null&&sMarketEncode.length()>0)
	    {
	    	int iLen=sMarketEncode.length()/2;
	    	for(int i=0;i<iLen;i++)
	    	{
	    		char c=(char)((sMarketEncode.charAt(2*i)-97)*26+(sMarketEncode.charAt(2*i+1)-97));
	    		mMarketInfo.append(c);
	    	}
	    }
		
	    int iMarket=0;
		if(mMarketInfo.length()>0)
	    {
	    	Vector<String> sList=new Vector<String>();
	    	{
	    		StringBuffer sTmpBuffer=new StringBuffer();
		    	for(int i=0;i<mMarketInfo.length();i++)
		    	{
		    		char c=mMarketInfo.charAt(i);
		    		if(c==';')
		    		{
		    			sList.add(sTmpBuffer.toString());
		    			sTmpBuffer=new StringBuffer();
		    		}
		    		else
		    			sTmpBuffer.append(c);
		    	}	
	    	}
	    	final Intent intent=new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id="+"com.smartjinshouskin.skin"));
			PackageManager pm=mContext.getPackageManager();  
	        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
	        if(activities!=null)
	        for(int j=0;j<sList.size();j++){
	        	for (int i = 0; i < activities.size(); i++) {
	                ResolveInfo info = activities.get(i);
	                if(info.activityInfo.packageName.contains(sList.get(j)))
	                {
		                intent.setData(Uri.parse("market://details?id="+"com.smartjinshouskin.skin"));
		                intent.setClassName(info.activityInfo.packageName,info.activityInfo.name);
		                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                mContext.startActivity(intent);
		                iMarket=1;
		                break;
	                }
	            }
	        	if(iMarket==1)
	        		break;
	        }
	    }
		
		if(iMarket==0)
	    {
			Uri uri=Uri.parse("http://www.skin-download.example/download/wordtowall.php");
			Intent intent=new Intent(Intent.ACTION_VIEW,uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
	    }
	}
}
