package com.garronor.jsinputmethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MyActivity8 extends Activity {
	private EditText edit;
	private TextView tv;
	Context mContext;
	public JSInputMethod mMethod;
	public int mType;
	StringBuffer mStateStr;
	StringBuffer mOnlineStr;
	
	public int mInstall = 0;
	
	private static final String tag = null;
	private static Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");
	
	/**
	 * Same values as ViewGroup.LayoutParams.WRAP_CONTENT (-2) and FILL_PARENT/MATCH_PARENT (-1).
	 */
	private final int WRAP_CONTENT = -2;
	private final int FILL_PARENT = -1;
	
	StringBuffer mSoftInfo = null;
	int mAppType = 0;
	String mDownUrl = null;
	String mImageUrl = null;
	/**
	 * mSoft (package), mSoft2 (activity class) and mInfo (URI) are filled from the launch intent's
	 * extras only when the second skin-menu row is tapped.
	 */
	String mSoft=null;
	String mSoft2 = null;
	String mInfo = null;
	
	/**
	 * Closes this activity; it is public so code holding the instance can dismiss it.
	 */
	public  void stopad() {
        this .finish();
}
	
	/**
	 * The "type" extra chooses the flow: "pingjia" in any letter case runs ProcessPingjia, and any
	 * other value runs the skin menu. The extra must be present, because equalsIgnoreCase is
	 * called on it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		
		Intent onintent = getIntent();
		String type = onintent.getStringExtra("type");
		if(type.equalsIgnoreCase("pingjia")){
			ProcessPingjia();
		}else
			ProcessSkinAd();
	}
    
	/**
	 * Builds a two-row list backed by popup_example rows; only the "title" key is supplied. By
	 * position, row 0 tries the stores named in profile6.bin and falls back to the web page, and
	 * row 1 opens the target named by the launch intent's extras.
	 */
	void ProcessSkinAd(){
		ListView mListView = new ListView(this);
			
		
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", "官方下载");
		list.add(map);
		
		map = new HashMap<String, Object>();
		map.put("title", "Google Play下载--限于登陆过的用户使用");
		list.add(map);
		
		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.popup_example, new String[] {"title","info"}, new int[] {R.id.title ,R.id.info});
		mListView.setAdapter(adapter);
		setContentView(mListView); 
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()  
		  
        {  
  
                public void onItemClick(AdapterView<?> arg0, View arg1,int position, long id)  
                {  
                	// finish() only schedules the close, so the rest of this handler still runs;
                	// each launch below sets FLAG_ACTIVITY_NEW_TASK.
                	finish();
                	int iData = 0;
                	if(position == iData)
                	{
                		String sInfo = null;
                		
                		try {   		    
              		      // Mode "rw" creates the file if it is absent. With an empty file the
              		      // reads return -1, the buffers stay zeroed, the length comes out 0 and
              		      // sInfo becomes "", so the web fallback is taken.
              		      RandomAccessFile raf= new RandomAccessFile(mContext.getFilesDir() + "/profile6.bin", "rw");

              		      // little-endian length of the encoded market list at offset 998, data from offset 1000
              		      int iLen = 4;
              		      byte[] buf = new byte[iLen];
              		      raf.seek(998);
              		      // Only two of the four buffer bytes are used: offset 998 is the low byte
              		      // and 999 the high byte of an unsigned 16-bit length.
              		      raf.read(buf, 0, 2);
              		      
              		      int m = buf[0];
              			  int n = buf[1];
              		      
              			  // Java bytes are signed, so negative values get 256 added to read them
              			  // as 0..255. For example, bytes -56 and 1 become 200 and 1, giving a
              			  // length of 200 + 1*256 = 456.
              			  if (m<0) m+=256;
              			  if(n<0) n+=256;
              			  
              		      int iShortLen=m+256*n;
              		      
              	    	  byte[] sbuf = new byte[iShortLen];
              	    	  raf.seek(1000);  
              		      // A single read may return fewer bytes than asked, and the slots it does
              		      // not fill stay zero. new String decodes with the platform default
              		      // charset.
              		      raf.read(sbuf, 0, iShortLen);
              		      String sStr=new String(sbuf);
              		      
              		      sInfo = sStr;
              		      
              		      raf.close();
            		    } catch (FileNotFoundException e) {   
            		      e.printStackTrace();   
            		    } catch (IOException e) {   
            		      e.printStackTrace();   
            		    }  
            		                    		
                		// every two lowercase letters encode one character in base 26
                		StringBuffer mMarketInfo = new StringBuffer();
                		if((sInfo!=null)&&(sInfo.length()>0)){
                			// Integer division halves the length, so an odd trailing letter is
                			// ignored. Example: "cn" gives (2*26)+13 = 65, which is 'A', and the
                			// separator ';' (59) is stored as "ch".
                			for(int i=0;i<sInfo.length()/2;i++){
            					char c;
            					c= (char) ((sInfo.charAt(i*2)-'a')*26 + (sInfo.charAt(i*2+1)-'a'));
            					mMarketInfo.append(c);
            				}
                		}
                		
                		int isucc = 0;
            		     
            			if (mMarketInfo.length() > 0) {
            				// market package names separated by ';'
            				Vector<String> sList = new Vector<String>();
            				StringBuffer sTmpBuffer = new StringBuffer();
            				int i;
    		    
            				// Only text followed by ';' becomes an entry, so a trailing segment
            				// without ';' is dropped. ";;" adds an empty string, and contains("")
            				// matches every package name.
            				for (i = 0; i < mMarketInfo.length(); i++) {
            					char c = mMarketInfo.charAt(i);
            					if (c == ';') {
            						sList.add(sTmpBuffer.toString());
            						sTmpBuffer = new StringBuffer();
            					} else
            						sTmpBuffer.append(c);
            				}

            				Intent intent = new Intent(Intent.ACTION_VIEW);
            				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            				intent.setData(Uri
            						.parse("market://details?id=com.smartjinshouskin.skin"));
            			
            				PackageManager pm = mContext.getPackageManager();
            				List<ResolveInfo> activities = pm.queryIntentActivities(
            						intent, 0);
            				// Entries are tried in stored order, and within each entry resolvers
            				// are tried in package-manager order. The first resolver whose package
            				// name contains the entry is launched, and isucc stops both loops.
            				if (activities != null) {
            					for (int j = 0; j < sList.size(); j++) {
            						for (i = 0; i < activities.size(); i++) {
            							ResolveInfo info = activities.get(i);
            							if (info.activityInfo.packageName
            									.contains(sList.get(j))) {
            								intent.setData(Uri
            										.parse("market://details?id=com.smartjinshouskin.skin"));
            								intent.setClassName(
            										info.activityInfo.packageName,
            										info.activityInfo.name);
            								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            								mContext.startActivity(intent);
            								isucc = 1;
            								break;
            							}
            						}
            						if(isucc == 1)
            							break;
            					}
            				}
            			} 

						// Reached when the file gave no names, no name matched, or the package
						// manager returned nothing; the download URL then opens in whatever
						// handles http.
						if (isucc == 0) {
                    	 Uri uri = Uri.parse("http://www.vendor.example/download/wordtowall.php");  
                         Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         startActivity(intent); 
                    	}
                	}
                	else
                	{
                		// Row 1 takes its whole target from the launch intent: mInfo is the URI,
                		// mSoft the package and mSoft2 the activity class.
                		Intent onintent = getIntent();
                		mInfo = onintent.getStringExtra("mInfo");
                		mSoft2 = onintent.getStringExtra("mSoft2");
                		mSoft = onintent.getStringExtra("mSoft");
                    	Uri uri = Uri.parse(mInfo);  
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        boolean bFound = false;
                        // The explicit class is set only when this exact exported activity is
                        // among the URI's resolvers. Otherwise nothing is launched and the
                        // activity just closes.
                        List<ResolveInfo> targets = mContext.getPackageManager().queryIntentActivities(intent, 0);
                        if (targets != null) {
                        	for (ResolveInfo info : targets) {
                        		if (info.activityInfo != null
                        				&& info.activityInfo.exported
                        				&& info.activityInfo.packageName.equals(mSoft)
                        				&& info.activityInfo.name.equals(mSoft2)) {
                        			bFound = true;
                        			break;
                        		}
                        	}
                        }
                        if (bFound) {
                        	intent.setClassName(mSoft, mSoft2);
                        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        	startActivity(intent); 
                        }
                	}
                 
                	            	
                }  
            });  
	}
	
	

	/**
	 * Fills parallel arrays indexed by match count k: arrList[k] is the sList index of the k-th
	 * store found, and arrPackageName[k] and arrClassName[k] hold its resolver. iListLen then
	 * selects a direct launch, a choice list, or the web fallback.
	 */
	void ProcessPingjia(){
		String[] sList = new String[7];
		sList[0] = "com.tencent.android.qqdownloader";
		sList[1] = "com.mappn.gfan";
		sList[2] = "cn.goapk.market";
		sList[3] = "com.yingyonghui.market";
		sList[4] = "com.mumayi.market.ui";
		sList[5] = "com.android.vending";
		sList[6] = "com.hiapk.marketpho";
		
		int[] arrList = new int[sList.length];
		// Labels line up with sList by index, so arrName[arrList[k]] names the k-th store found.
		String[] arrName = {"应用宝","机锋","安智","应用汇","木蚂蚁","googleplay市场(仅限于登陆后的用户使用)","安卓市场(仅限于登陆后使用)"};
		String[] arrPackageName = new String[sList.length];
		String[] arrClassName = new String[sList.length];
		
		int iListLen = 0;
    	
		int i,j;
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("market://details?id=com.garronor.jsinputmethod"));
	
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
		// Candidates are scanned in sList order, so matches are stored in that order rather than
		// in resolver order. The break counts each candidate at most once, so iListLen never
		// exceeds 7.
		if(activities!=null)
		for(i=0;i<sList.length;i++)
		{
         for(j=0;j<activities.size();j++)
         {
        	 ResolveInfo info = activities.get(j);
        	 if(info.activityInfo.packageName.contains(sList[i]))
        	 {
        		arrList[iListLen] = i;
        		arrPackageName[iListLen] = new String(info
						.activityInfo.packageName);
        		arrClassName[iListLen] = new String(info.activityInfo.name);
        		iListLen++;
        		 break;
        	 }
         }
        	
        	
		}
		
		if(iListLen>0)
		{
        	
		 if(iListLen==1)
		 {
			 // Example: if only candidate 2 resolves, iListLen is 1 and arrList[0] is 2, so its
			 // page opens at once with the toast. A lone match at index 5 or 6 instead gets a
			 // two-row menu: that store, or the web comment page.
			 if((arrList[0]!=6)&&(arrList[0]!=5))
			 {
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	     		    intent.setData(Uri.parse("market://details?id=com.garronor.jsinputmethod"));
	         		intent.setClassName(arrPackageName[0], arrClassName[0]);
	         		startActivity(intent);
	         		
	         		 Toast toast = Toast.makeText(getApplicationContext(), "为了给您提供更好的服务，请在您常用的市场给予我们好评和最好的评级", Toast.LENGTH_LONG);
	     	        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
	     	        toast.show();
			 }
			 else
			 {
				 ListView mListView = new ListView(this);
		     	    	
		     	    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		     	    Map<String, Object> map = new HashMap<String, Object>();
		     	    map.put("title", arrName[arrList[0]]);
		     	    list.add(map);
		     	    
		     	    Map<String, Object> map2 = new HashMap<String, Object>();
		     	    map2.put("title", "去网页评论");
		     	    list.add(map2);

		     	    SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.popup_example, new String[] {"title","info"}, new int[] {R.id.title ,R.id.info});
		     	    mListView.setAdapter(adapter);
		     	    setTitle("请选择评论方式");
		     	    setContentView(mListView);
		     	    
		     	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()  
		     		  
		             {  
		     	
		     	            public void onItemClick(AdapterView<?> arg0, View arg1,int position, long id)  
		     	            {  
		     	            	// Row 0 opens the single store that was found. Row 1 builds the
		     	            	// web comment URL from Build.MODEL and getDeviceId(). Both rows
		     	            	// then finish and show the toast.
		     	            	if(position == 0)
		     	                {
		     	                   Intent intent = new Intent(Intent.ACTION_VIEW);
		     	     		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		     	     		    intent.setData(Uri.parse("market://details?id=com.garronor.jsinputmethod"));
		     	         		intent.setClassName(arrPackageName[0], arrClassName[0]);
		     	         		startActivity(intent);
		     	             }
		     	             else
		     	             {
		     	            	StringBuffer str = new StringBuffer();
		     		            str.append("http://wap.vendor.example/garronor_pinglun_page.php?phone=");
		     		            str.append(Build.MODEL);
		     		    
		     		            str.append("&imei=");
		     	    	    	
		     		            // "phone" is the string value of Context.TELEPHONY_SERVICE.
		     		            TelephonyManager telephonyManager=(TelephonyManager) mContext.getSystemService("phone");  
		     		            // getDeviceId() can return null; StringBuffer.append then adds the
		     		            // text "null".
		     		            String imei=telephonyManager.getDeviceId();
		     		            str.append(imei);
		     		            
		     		            Uri uri = Uri.parse(str.toString());
		     		        	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		     		        	startActivity(intent);
		     	             }
		     	            
		     	            finish();
		     	            Toast toast = Toast.makeText(getApplicationContext(), "为了给您提供更好的服务，请在您常用的市场给予我们好评和最好的评级", Toast.LENGTH_LONG);
		     	        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
		     	        toast.show();
		     	        }});
			 }
		 }
		 else
		 {
			 // Two to seven matches: the list gets one row per store found, in sList order.
			 ListView mListView = new ListView(this);
	     	    	
	     	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    	    for(i=0;i<iListLen;i++)
    	    {
	     	    Map<String, Object> map = new HashMap<String, Object>();
	     	    map.put("title", arrName[arrList[i]]);
	     	    list.add(map);
	        }

	     	    SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.popup_example, new String[] {"title","info"}, new int[] {R.id.title ,R.id.info});
	     	    mListView.setAdapter(adapter);
	     	    setTitle("请选择评论方式");
	     	    setContentView(mListView);
	     	    
	     	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()  
	     		  
	             {  
	     	
	     	            public void onItemClick(AdapterView<?> arg0, View arg1,int position, long id)  
	     	            {
	     	            	Intent intent = new Intent(Intent.ACTION_VIEW);
	         				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	         				intent.setData(Uri
	         						.parse("market://details?id=com.garronor.jsinputmethod"));
	     	            	// Row position k maps straight to the k-th match, because rows were
	     	            	// added in the same order the parallel arrays were filled.
	     	            	intent.setClassName(arrPackageName[position],arrClassName[position]);
	     	            	
	         				startActivity(intent);
	     	            
	     	            	finish();
	     	            	Toast toast = Toast.makeText(getApplicationContext(), "为了给您提供更好的服务，请在您常用的市场给予我们好评和最好的评级", Toast.LENGTH_LONG);
		     	        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
		     	        toast.show();
	     	                       	            
	     	        }});
			}
		}
		else
		{
			// No store matched: opens the web comment page with the model and device ID, then
			// shows the toast.
			StringBuffer str = new StringBuffer();
            str.append("http://wap.vendor.example/garronor_pinglun_page.php?phone=");
            str.append(Build.MODEL);
    
            str.append("&imei=");  	    	
            TelephonyManager telephonyManager=(TelephonyManager) mContext.getSystemService("phone");  
            String imei=telephonyManager.getDeviceId();
            str.append(imei);
            
            Uri uri = Uri.parse(str.toString());
        	Intent intent4 = new Intent(Intent.ACTION_VIEW, uri);
        	startActivity(intent4);
        	
        	 Toast toast = Toast.makeText(getApplicationContext(), "为了给您提供更好的服务，请在您常用的市场给予我们好评和最好的评级", Toast.LENGTH_LONG);
     	        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
     	        toast.show();
		}
	}
	public enum APNType {
		CMWAP, CMNET, Unknow
	}
}
