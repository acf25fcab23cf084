package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.SeekBar;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Vector;

/**
 * Activity that offers the skin package through dialogs and routes the download to a store app or
 * a web page. The same decode-and-launch steps appear in both dialog click handlers and in
 * OpenSkinUrl, so a change to the record format must be made in all three.
 */
public class GalleryActivity extends Activity implements
		AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener,
		AdapterView.OnItemSelectedListener {

	Context mContext = null;
	AlertDialog mDialog = null;
	String mSoft = null;
	String mSoft2 = null;
	String mInfo = null;

	public native void jniVagueBitmap(int[] input, int w, int h, int[] output);


	/**
	 * Returns 1 without showing anything when any installed package name contains the skin package
	 * name. Otherwise it shows the download dialog and returns 0 at once, before the user answers.
	 */
	int ShowSkinAd(){
		int nmode = 0;
		List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
		for(int i=0; i<packs.size(); ++i){
			PackageInfo p = packs.get(i);
			if(p.packageName.contains("com.smartjinshouskin.skin")){
				nmode = 1;
				return nmode;
			}
		}

		
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("劲手快拼");
		builder.setMessage("下载劲手壁纸，除了可以把该张设成壁纸外，更可以获得上亿条高清壁纸，另外，借助搜索找到任何一张您喜欢的美图。");
		builder.setPositiveButton("点击下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String sMarketEncode = null;
				try {
					// The record at offset 998 of profile6.bin is a 2-byte little-endian length
					// and then that many letters. Bytes 0x10 0x01 give 1*256+16 = 272. If the file
					// cannot be opened or read, sMarketEncode stays null and the web fallback is
					// used. mContext must be set before the button is pressed.
					String mFileNameReadSkinIni = mContext.getFilesDir()+"/profile6.bin";
					String mFileSeq = String.format("rw");
					RandomAccessFile fpRead = new RandomAccessFile(mFileNameReadSkinIni, mFileSeq);
					byte[] buf = new byte[4];
					int oldIndex = 998;
					fpRead.seek(oldIndex);
					fpRead.read(buf, 0, 2);
					// Java bytes are signed, so 256 is added to bring each byte back to 0..255.
					int r1 = buf[0], r2 = buf[1];
					if(r1 < 0) r1+=256;
					if(r2 < 0) r2+=256;
					int iBufLen = (r2*256+r1);
					byte[] sbuf = new byte[iBufLen];
					oldIndex += 2;
					fpRead.seek(oldIndex);
					fpRead.read(sbuf, 0, iBufLen);
					sMarketEncode = new String(sbuf);
					fpRead.close();
				} catch (FileNotFoundException e) {
				e.printStackTrace();
				} catch (IOException e) {
				e.printStackTrace();
				}
				StringBuffer mMarketInfo = new StringBuffer();
				if(sMarketEncode != null && sMarketEncode.length() > 0){
					// each pair of letters 'a'..'z' encodes one character in base 26
					for(int k=0; k<sMarketEncode.length()/2; ++k){
						int r1 = 'a', r2 = 'a';
						r1 = sMarketEncode.charAt(2*k);
						r2 = sMarketEncode.charAt(2*k+1);
						// For example, "ez" gives 4*26+25 = 129. With an odd number of letters,
						// the last letter is ignored.
						char cWord = (char)((r2-'a') + (r1-'a')*26);
						mMarketInfo.append(cWord);
					}
				}
				int iMarket = 0;
				// Decoded text containing "google" hands off to PopSkinChoose. In that case this
				// activity is not finished here.
				if(mMarketInfo.toString().contains("google")){
					PopSkinChoose();	
				}
				else{
					finish();
					if(mMarketInfo.length() > 0){			
						Vector<String> sList = new Vector<String>();
						StringBuffer sTmpBuffer = new StringBuffer();
						// Entries end at ';'. Any text after the last ';' is dropped, so every
						// entry needs a trailing ';'.
						for(int i=0; i<mMarketInfo.length(); ++i){
							char cWord = mMarketInfo.charAt(i);
							if(cWord == ';'){
								sList.add(sTmpBuffer.toString());
								sTmpBuffer = new StringBuffer();
							}
							else{
								sTmpBuffer.append(cWord);
							}
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
						PackageManager pm = mContext.getPackageManager();

						List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
						if (activities != null){
							// The entry order decides the priority. The first entry that matches
							// any market handler wins, whatever order the handlers are listed in.
							for(int k=0; k<sList.size(); ++k){
								for (int i = 0; i < activities.size(); ++i) {
									ResolveInfo ri = activities.get(i);
									{
										if (ri.activityInfo.packageName.contains(sList.get(k))) {
											intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
											intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											mContext.startActivity(intent);
											iMarket = 1;
											break;
										}
									}
								}
								if(iMarket == 1)
									break;
							}
						}
					}
					// This is reached when nothing was decoded, no handler matched, or the query
					// returned null.
					if(iMarket == 0){
						Uri uri = Uri.parse("http://downloads.example/download/wordtowall.php");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);    
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
						startActivity(intent);  
					}
				}
			}
		});

		// Cancel only dismisses the dialog here. In CheckSkinAd, cancel also finishes the
		// activity.
		builder.setNegativeButton("取消", null);
		mDialog=builder.create();
		mDialog.show();
		return nmode;
	}

	/**
	 * Returns 1 when the skin package is installed or when no dialog is due. Returns 0 after
	 * showing the dialog.
	 */
	int CheckSkinAd(){
		int nmode = 1;
		List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
		for(int i=0; i<packs.size(); ++i){
			PackageInfo p = packs.get(i);
			if(p.packageName.contains("com.smartjinshouskin.skin")){
				nmode = 1;
				return nmode;
			}
		}
		try {
			String mFileNameProfile = getFilesDir()+"/profile.bin";
			String mFileSeq = String.format("rw");
			RandomAccessFile fp = new RandomAccessFile(mFileNameProfile, mFileSeq);
			byte[] buf = new byte[12];
			// Byte 451 of profile.bin counts calls. It stops at 30 so the stored byte never wraps.
			// With the file in "rw" mode a missing file is created, and reading past its end
			// leaves buf[0] at 0, so the count starts at 1.
			int oldIndex = 451;
			fp.seek(oldIndex);
			fp.read(buf, 0, 1);
			int iTimes = buf[0];
			if(iTimes < 0) iTimes+=256;
			if(iTimes < 30)
				iTimes=iTimes+1;
			buf[0] = (byte)iTimes;
			fp.seek(oldIndex);
			fp.write(buf, 0, 1);
			
			fp.close();
			// The dialog is shown only on the 5th, 10th and 15th counted call. If an IOException
			// interrupts the counting, control falls through and the dialog is shown anyway.
			if(iTimes == 5 || iTimes == 10 || iTimes == 15){
			}
			else{
				return nmode;
			}
		} catch (FileNotFoundException e) {
		e.printStackTrace();
		} catch (IOException e) {
		e.printStackTrace();
		}
		
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("劲手快拼");
		builder.setMessage("设置已完成，另外建议您下载劲手壁纸，就可以把刚才那张设成壁纸了！更可以获得上亿条高清壁纸，另外，借助搜索找到任何一张您喜欢的美图。");
		builder.setPositiveButton("点击下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String sMarketEncode = null;
				try {
					String mFileNameReadSkinIni = mContext.getFilesDir()+"/profile6.bin";
					String mFileSeq = String.format("rw");
					RandomAccessFile fpRead = new RandomAccessFile(mFileNameReadSkinIni, mFileSeq);
					byte[] buf = new byte[4];
					int oldIndex = 998;
					fpRead.seek(oldIndex);
					fpRead.read(buf, 0, 2);
					int r1 = buf[0], r2 = buf[1];
					if(r1 < 0) r1+=256;
					if(r2 < 0) r2+=256;
					int iBufLen = (r2*256+r1);
					byte[] sbuf = new byte[iBufLen];
					oldIndex += 2;
					fpRead.seek(oldIndex);
					fpRead.read(sbuf, 0, iBufLen);
					sMarketEncode = new String(sbuf);
					fpRead.close();
				} catch (FileNotFoundException e) {
				e.printStackTrace();
				} catch (IOException e) {
				e.printStackTrace();
				}
				StringBuffer mMarketInfo = new StringBuffer();
				if(sMarketEncode != null && sMarketEncode.length() > 0){
					// each pair of letters 'a'..'z' encodes one character in base 26
					for(int k=0; k<sMarketEncode.length()/2; ++k){
						int r1 = 'a', r2 = 'a';
						r1 = sMarketEncode.charAt(2*k);
						r2 = sMarketEncode.charAt(2*k+1);
						char cWord = (char)((r2-'a') + (r1-'a')*26);
						mMarketInfo.append(cWord);
					}
				}
				int iMarket = 0;
				if(mMarketInfo.toString().contains("google")){
					PopSkinChoose();	
				}
				else{
					finish();
					if(mMarketInfo.length() > 0){			
						Vector<String> sList = new Vector<String>();
						StringBuffer sTmpBuffer = new StringBuffer();
						for(int i=0; i<mMarketInfo.length(); ++i){
							char cWord = mMarketInfo.charAt(i);
							if(cWord == ';'){
								sList.add(sTmpBuffer.toString());
								sTmpBuffer = new StringBuffer();
							}
							else{
								sTmpBuffer.append(cWord);
							}
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
						PackageManager pm = mContext.getPackageManager();

						List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
						if (activities != null){
							for(int k=0; k<sList.size(); ++k){
								for (int i = 0; i < activities.size(); ++i) {
									ResolveInfo ri = activities.get(i);
									{
										if (ri.activityInfo.packageName.contains(sList.get(k))) {
											intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
											intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											mContext.startActivity(intent);
											iMarket = 1;
											break;
										}
									}
								}
								if(iMarket == 1)
									break;
							}
						}
					}
					if(iMarket == 0){
						Uri uri = Uri.parse("http://downloads.example/download/wordtowall.php");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);    
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
						startActivity(intent);  
					}
				}
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		mDialog=builder.create();
		mDialog.show();
		// The dialog is non-blocking, so 0 only means that it was shown.
		nmode = 0;
		return nmode;
	}

	public enum APNType{
		CMWAP,
		CMNET,
		Unknow
	}

	/**
	 * When the Play Store app ("com.android.vending") handles the store link, the user is offered
	 * a choice between it and the official download. Otherwise OpenSkinUrl runs directly. The
	 * package, class and URI are kept in fields because the button listener reads them later.
	 */
	void PopSkinChoose(){
		String sURL = "https://play.google.com/store/apps/details?id=com.smartjinshouskin.skin";
		Uri uri = Uri.parse(sURL);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, 0);
		int nFlag = 0;
		if (activities != null){
			for (int j = 0; j < activities.size(); ++j) {
				ResolveInfo ri = activities.get(j);
				if (ri.activityInfo.packageName.equalsIgnoreCase("com.android.vending")) {
					mSoft = ri.activityInfo.packageName;
					mSoft2 = ri.activityInfo.name;
					mInfo = uri.toString();
					nFlag = 1;
					break;
				}
			}
		}
		if(nFlag == 1){
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setPositiveButton("官方下载", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					OpenSkinUrl();
				}
			});
			builder2.setNegativeButton("Google Play下载--限于登陆过的用户使用", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Uri uri = Uri.parse(mInfo);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setClassName(mSoft, mSoft2);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
			AlertDialog builder=builder2.create();
			builder.show();
		}
		else{
			OpenSkinUrl();	
		}
	}

	/**
	 * This does the same decoding and routing as the dialog handlers, but without the "google"
	 * check and without finishing the activity. mContext must not be null.
	 */
	void OpenSkinUrl(){
		String sMarketEncode = null;
		try {
			String mFileNameReadSkinIni = mContext.getFilesDir()+"/profile6.bin";
			String mFileSeq = String.format("rw");
			RandomAccessFile fpRead = new RandomAccessFile(mFileNameReadSkinIni, mFileSeq);
			byte[] buf = new byte[4];
			int oldIndex = 998;
			fpRead.seek(oldIndex);
			fpRead.read(buf, 0, 2);
			int r1 = buf[0], r2 = buf[1];
			if(r1 < 0) r1+=256;
			if(r2 < 0) r2+=256;
			int iBufLen = (r2*256+r1);
			byte[] sbuf = new byte[iBufLen];
			oldIndex += 2;
			fpRead.seek(oldIndex);
			fpRead.read(sbuf, 0, iBufLen);
			sMarketEncode = new String(sbuf);
			fpRead.close();
		} catch (FileNotFoundException e) {
		e.printStackTrace();
		} catch (IOException e) {
		e.printStackTrace();
		}
		StringBuffer mMarketInfo = new StringBuffer();
		if(sMarketEncode != null && sMarketEncode.length() > 0){
			// each pair of letters 'a'..'z' encodes one character in base 26
			for(int k=0; k<sMarketEncode.length()/2; ++k){
				int r1 = 'a', r2 = 'a';
				r1 = sMarketEncode.charAt(2*k);
				r2 = sMarketEncode.charAt(2*k+1);
				char cWord = (char)((r2-'a') + (r1-'a')*26);
				mMarketInfo.append(cWord);
			}
		}
		int iMarket = 0;
		if(mMarketInfo.length() > 0){			
			Vector<String> sList = new Vector<String>();
			StringBuffer sTmpBuffer = new StringBuffer();
			for(int i=0; i<mMarketInfo.length(); ++i){
				char cWord = mMarketInfo.charAt(i);
				if(cWord == ';'){
					sList.add(sTmpBuffer.toString());
					sTmpBuffer = new StringBuffer();
				}
				else{
					sTmpBuffer.append(cWord);
				}
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
			PackageManager pm = mContext.getPackageManager();

			// This query reuses the market URI that is also sent to the matched activity, so only
			// handlers of that exact link are considered.
			List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
			if (activities != null){
				for(int k=0; k<sList.size(); ++k){
					for (int i = 0; i < activities.size(); ++i) {
						ResolveInfo ri = activities.get(i);
						{
							if (ri.activityInfo.packageName.contains(sList.get(k))) {
								intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
								intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
								iMarket = 1;
								break;
							}
						}
					}
					if(iMarket == 1)
						break;
				}
			}
		}
		if(iMarket == 0){
			Uri uri = Uri.parse("http://downloads.example/download/wordtowall.php");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);    
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
			startActivity(intent);  
		}		
	}
}
