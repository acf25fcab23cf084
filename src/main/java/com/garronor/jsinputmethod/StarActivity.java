/*
 * An activity started with extras that describe a promoted app either launches that app, if its
 * package already has a launcher activity, or builds a screen with the app's text, its image and
 * two buttons. The download button starts a background report, picks another promoted app from a
 * local list and opens it in a second activity, then opens the app in a store app or its download
 * link in a browser. The later button may record the title in a rotation file, picks a promoted
 * app the same way, and finishes. onCreate must fill the shared fields before either handler runs.
 */
package com.garronor.jsinputmethod;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Vector;

public class StarActivity extends Activity {
	public enum APNType {

		CMWAP, CMNET, Unknow
	};

	/**
	 * Ends this activity; both button paths call it after handing off to another activity.
	 */
	public void stopad() {
		finish();
	}

	private static final String tag = null;
	private static Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");
	private EditText edit = null;
	Context mContext = null;
	StringBuffer mStateStr;
	StringBuffer mOnlineStr;
	public int mType;

	public int mInstall = 0;

	private TextView tv;

	private final int WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;

	private final int FILL_PARENT = LinearLayout.LayoutParams.FILL_PARENT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getApplicationContext();
		Intent intent1 = getIntent();
		String sType = intent1.getStringExtra("type");
		mDownUrl = intent1.getStringExtra("down");

		mImageUrl = intent1.getStringExtra("image1");

		sAdTitle = intent1.getStringExtra("adtitle");

		sReportTitle = intent1.getStringExtra("title");

		String sTmpInfo = intent1.getStringExtra("soft");

		if (sTmpInfo != null && sTmpInfo.length() > 0) {
			mSoftInfo = new StringBuffer();
			char c;
			// each character is encoded as two letters in base 26
			for (int i = 0; i < sTmpInfo.length() / 2; i++) {
				// Worked example: the pair "ba" gives (1 * 26) + 0 = 26, so one char with code 26
				// is appended; an odd trailing letter is dropped because the loop runs length / 2
				// times.
				c = (char) ((sTmpInfo.charAt(i * 2) - 'a') * 26 + (sTmpInfo
						.charAt(i * 2 + 1) - 'a'));
				mSoftInfo.append(c);
			}
		}

		mMarket = intent1.getStringExtra("market");
		mPackage = intent1.getStringExtra("package");
		mButtonName = intent1.getStringExtra("button");
		mMD5 = intent1.getStringExtra("md5");
		mAdPos = intent1.getIntExtra("adid", 0);
		String sShow = intent1.getStringExtra("content");

		// When CheckInstalled returns 1 it has already started the installed app, so this activity
		// closes without building any view.
		if (CheckInstalled(mPackage) == 1)
			finish();
		else
			Show2(sShow);
	}

	/**
	 * Scans all launcher activities and starts the first whose package name equals the given one,
	 * ignoring case, then returns 1; returns 0 when none matches, so the result doubles as an
	 * installed check.
	 */
	int CheckInstalled(String sPackageName) {
		PackageManager pm = getPackageManager();
		Intent it = new Intent(Intent.ACTION_MAIN);
		it.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> ra = pm.queryIntentActivities(it, 0);
		for (int i = 0; i < ra.size(); i++) {
			ActivityInfo ai = ra.get(i).activityInfo;
			String pkgName = ai.applicationInfo.packageName;
			String activityName = ai.name;
			if (!pkgName.equalsIgnoreCase(sPackageName))
				continue;
			Intent mLaunchIntent = new Intent();
			mLaunchIntent.setComponent(new ComponentName(pkgName, activityName));
			// NEW_TASK is needed because the launch goes through the application context, which is
			// not an activity.
			mLaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			mContext.startActivity(mLaunchIntent);
			return 1;
		}
		return 0;
	}

	/**
	 * Holds the decoded "soft" extra; stays null when that extra is absent or empty.
	 */
	StringBuffer mSoftInfo = null;
	String mDownUrl = null;
	String mImageUrl = null;
	String mButtonName = null;
	String sReportTitle = null, sAdTitle = null;
	int mAdPos = 0;
	/**
	 * Saved by Show1 from its argument.
	 */
	String mShow = null;

	/**
	 * Resets a flag byte in a local profile file, then opens the promoted app through a store app
	 * named in mMarket, or else opens mDownUrl in the first preferred browser found, and finishes
	 * either way.
	 */
	void Show1(String sShow) {

		mShow = sShow;

		StringBuffer strShow = new StringBuffer();
		StringBuffer strShow2 = new StringBuffer();
		try {
			RandomAccessFile file = new RandomAccessFile(mContext
					.getFilesDir() + "/newprofile2.bin", "rw");
			byte[] buf = new byte[4];
			// Reads the 4 bytes at offset 80, zeroes only the first and writes all four back, so
			// the other three keep their values; on a shorter file the read leaves zeros and the
			// write extends the file.
			file.seek(80);
			file.read(buf, 0, 4);
			buf[0] = 0;
			file.seek(80);
			file.write(buf, 0, 4);
			file.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		boolean iFlag = false;

		if (mMarket != null) {
			Vector<String> sList = new Vector<String>();

			char c;
			StringBuffer sTmpBuffer = new StringBuffer();
			// Splits mMarket on ';', but only text followed by a ';' is kept: "com.a;com.b" yields
			// just "com.a", while "com.a;com.b;" yields both.
			for (int i = 0; i < mMarket.length(); i++) {
				c = mMarket.charAt(i);
				if (c == 59) {// ;
					sList.add(sTmpBuffer.toString());
					sTmpBuffer = new StringBuffer();
				} else {
					sTmpBuffer.append(c);
				}
			}

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=" + mPackage));
			PackageManager pm = getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
			if (activities != null) {
				// Store names are tried in list order, and an activity matches when its package
				// merely contains the name; the first match is started and iFlag stops both loops.
				for (int j = 0; j < sList.size(); j++) {
					for (int i = 0; i < activities.size(); i++) {
						ResolveInfo info = activities.get(i);
						if (!info.activityInfo.packageName.contains(sList
								.get(j))) {
							continue;
						}
						intent.setData(Uri.parse("market://details?id="
								+ mPackage));
						intent.setClassName(info.activityInfo.packageName,
								info.activityInfo.name);
						iFlag = true;
						startActivity(intent);
						break;
					}
					if (iFlag == true)
						break;
				}
			}
		}

		// No store matched, so the download URL is opened; when no listed browser resolves it, the
		// intent stays implicit and the system chooses the handler.
		if (iFlag == false) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(mDownUrl));
			String[] browserList = { "com.UCMobile", "com.tencent.mtt",
					"com.dolphin.browser.cn", "com.oupeng.mini.android",
					"com.mx.browser", "com.tiantianmini.android.browser",
					"com.uc.browser", "com.android.browser" };
			PackageManager pm = getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
			boolean nFind = false;
			if (activities != null) {
				// The outer loop walks browserList in its preference order, so an earlier entry
				// wins even if a later one appears first among the resolved activities.
				for (int j = 0; j < browserList.length; j++) {
					nFind = false;
					for (int i = 0; i < activities.size(); i++) {
						ResolveInfo info = activities.get(i);
						if (!info.activityInfo.packageName
								.equalsIgnoreCase(browserList[j]))
							continue;
						nFind = true;
						intent.setClassName(info.activityInfo.packageName,
								info.activityInfo.name);
						break;
					}
					if (nFind == true)
						break;
				}
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			stopad();
		} else {
			stopad();
		}
	}

	/**
	 * Writes each byte as two lowercase hex digits followed by the separator, including after the
	 * last byte: {0x0A, (byte) 0xFF} with ":" gives "0a:ff:".
	 */
	private static String toHexString(byte[] bytes, String separator) {

		StringBuilder hexString = new StringBuilder();
		for (byte b : bytes) {

			String str = Integer.toHexString(b & 0xFF);
			if (str.length() == 1) {
				hexString.append('0');
			}
			hexString.append(Integer.toHexString(b & 0xFF)).append(separator);
		}

		return hexString.toString();
	}

	/**
	 * Builds the whole screen in code: a scroll view holding a vertical layout with the text, a
	 * row of two buttons, an optional notice and the image.
	 */
	void Show2(String sShow) {
		tv = new TextView(this);
		StringBuffer str = new StringBuffer();
		this.setTitle("软件介绍");

		// The content extra marks line breaks with "&&", so "Line1&&Line2" shows as two lines.
		String s = sShow.replace("&&", "\n");

		ScrollView sv = new ScrollView(this);
		this.setContentView(sv);
		str.append(s);
		tv.setText(str.toString());
		LinearLayout linearLayout = new LinearLayout(this);
		sv.addView(linearLayout);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		Button button = new Button(this);
		button.setText("　　　现在下载　　　");

		Button button1 = new Button(this);
		button1.setText("稍后");

		mContext = this.getApplicationContext();
		button.setOnClickListener(new View.OnClickListener() {
			// Order matters: the report thread starts first, then a second promoted app is picked
			// and shown, and Show1 finishes this activity last.
			@Override
			public void onClick(View v) {
				SendDownloadReport();
				// 再推荐一个没有安装的推广应用
				GetDownloadAd();
				if (mAd13 != null)
					ShowMyAd(mAd13, 14);
				Show1(mShow);				
			}
		});

		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only ad positions 2, 3 and 18 record the report title in the rotation file
				// before moving on.
				if (mAdPos == 3 || mAdPos == 2||mAdPos==18)
					AddTitle(sReportTitle);
				GetAd();
				if (mAd13 != null)
					ShowMyAd(mAd13, 14);
				stopad();
			}
		});

		ImageView iv = new ImageView(this);
		if (mImageUrl != null) {
			// decodeFile returns null when the path cannot be decoded, which leaves the image view
			// empty.
			Bitmap mBackBitmap = BitmapFactory.decodeFile(mImageUrl);
			iv.setImageBitmap(mBackBitmap);
			iv.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT,
					WRAP_CONTENT));
		}

		linearLayout.addView(tv, new LinearLayout.LayoutParams(WRAP_CONTENT,
				WRAP_CONTENT));
		LinearLayout linearLayout2 = new LinearLayout(this);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.addView(button, new LinearLayout.LayoutParams(
				WRAP_CONTENT, WRAP_CONTENT));
		linearLayout2.addView(button1, new LinearLayout.LayoutParams(
				WRAP_CONTENT, WRAP_CONTENT));
		linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(
				WRAP_CONTENT, WRAP_CONTENT));
		// The notice is shown unless mMarket names the Play Store package, which includes the case
		// where mMarket is null.
		if (mMarket == null || !mMarket.contains("com.android.vending")) {
			TextView text = new TextView(this);
			text.setText("需调用play商店之外的下载器，play商店对其无责任");
			text.setTextSize(12);
			linearLayout.addView(text, new LinearLayout.LayoutParams(
					WRAP_CONTENT, WRAP_CONTENT));
		}

		linearLayout.addView(iv, new LinearLayout.LayoutParams(WRAP_CONTENT,
				WRAP_CONTENT));
	}

	/**
	 * Runs on the worker thread: first records mPackage in a local binary file, then posts a
	 * download report with the device id, model, package, ad position and encoded title.
	 */
	void SendDownloadReport_thread() {

		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(mContext.getFilesDir()
					+ "/tgcheck2.bin", "rw");
			int filesize = (int) file.length();
			byte[] readbuf, strbuf, writebuf, titlebuf;
			String str;
			// File layout: a 2-byte little-endian record count, then per record a name length
			// byte, two flag bytes, the name, an ad position byte, a title length byte and the
			// title letters; iRealPos starts past the count.
			int ilen, ilen2, iNumber, r1, r2, iRealPos = 2, iFound = 0;
			if (filesize >= 2) {
				readbuf = new byte[filesize];
				file.seek(0);
				file.read(readbuf, 0, filesize);
				r1 = readbuf[0];
				r2 = readbuf[1];
				if (r1 < 0)
					r1 += 256;
				if (r2 < 0)
					r2 += 256;
				// Little-endian count: bytes 44 and 1 give 44 + 1 * 256 = 300 records.
				iNumber = r1 + r2 * 256;
				for (int i = 0; i < iNumber; i++) {
					ilen = readbuf[iRealPos];
					strbuf = new byte[ilen];
					for (int j = 0; j < ilen; j++) {
						strbuf[j] = readbuf[iRealPos + 3 + j];
					}
					str = new String(strbuf);
					if (str.equalsIgnoreCase(mPackage)) {
						// A matching record has its two flag bytes zeroed and the whole buffer
						// rewritten; the record count is not changed.
						readbuf[iRealPos + 1] = 0;
						readbuf[iRealPos + 2] = 0;
						file.seek(0);
						file.write(readbuf, 0, filesize);
						iFound = 1;
					}
					ilen2 = readbuf[iRealPos + 4 + ilen] & 0xFF;
					// Skips the 3 header bytes, the name, the position and title-length bytes and
					// the title letters to reach the next record.
					iRealPos += (3 + ilen + 2 + ilen2);
				}
				// No record matched, so a new one is appended after the last parsed record with
				// zeroed flag bytes, and the count in the first two bytes is raised by one.
				if (iFound == 0) {
					strbuf = mPackage.getBytes();
					titlebuf = sReportTitle.getBytes("GB2312");
					writebuf = new byte[iRealPos + 3 + strbuf.length + 2
							+ titlebuf.length * 2];

					for (int i = 0; i < iRealPos; i++)
						writebuf[i] = readbuf[i];
					writebuf[iRealPos] = (byte) strbuf.length;
					writebuf[iRealPos + 1] = 0;
					writebuf[iRealPos + 2] = 0;
					for (int i = 0; i < strbuf.length; i++)
						writebuf[iRealPos + 3 + i] = strbuf[i];
					writebuf[iRealPos + 3 + strbuf.length] = (byte) mAdPos;
					// The title length counts letters, two per GB2312 byte; the byte cast keeps
					// only the low 8 bits, so counts above 255 wrap.
					writebuf[iRealPos + 4 + strbuf.length] = (byte) (titlebuf.length * 2);
					int n;
					for (int i = 0; i < titlebuf.length; i++) {
						n = titlebuf[i];
						if (n < 0)
							n += 256;
						// Each title byte, taken as 0..255, becomes two letters: 176 gives 176 /
						// 26 = 6, so 'g', and 176 % 26 = 20, so 'u'.
						writebuf[iRealPos + 5 + strbuf.length + i * 2] = (byte) (n
								/ 26 + (int) 'a');
						writebuf[iRealPos + 5 + strbuf.length + i * 2 + 1] = (byte) (n
								% 26 + (int) 'a');
					}
					iNumber++;
					writebuf[0] = (byte) (iNumber % 256);
					writebuf[1] = (byte) (iNumber / 256);

					file.seek(0);
					file.write(writebuf, 0, iRealPos + 3 + strbuf.length + 2
							+ titlebuf.length * 2);
				}

			} else {
				strbuf = mPackage.getBytes();
				titlebuf = sReportTitle.getBytes("GB2312");
				writebuf = new byte[strbuf.length + 5 + 1 + 1
						+ titlebuf.length * 2];
				writebuf[0] = 1;
				writebuf[1] = 0;
				writebuf[2] = (byte) strbuf.length;
				writebuf[3] = 0;
				writebuf[4] = 0;
				for (int i = 0; i < strbuf.length; i++)
					writebuf[i + 5] = strbuf[i];
				writebuf[strbuf.length + 5] = (byte) mAdPos;
				writebuf[strbuf.length + 6] = (byte) (titlebuf.length * 2);
				int n;
				for (int i = 0; i < titlebuf.length; i++) {
					n = titlebuf[i];
					if (n < 0)
						n += 256;
					writebuf[strbuf.length + 7 + i * 2] = (byte) (n / 26 + 'a');
					writebuf[strbuf.length + 7 + i * 2 + 1] = (byte) (n % 26 + 'a');
				}

				file.seek(0);
				file.write(writebuf, 0,
						strbuf.length + 7 + titlebuf.length * 2);
			}
			file.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (file != null)
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		try {
			URL url;
			url = new URL("http://report.example/cgi-bin/input_new.cgi");
			HttpURLConnection httpurlconnection;
			httpurlconnection = (HttpURLConnection) url.openConnection();
			httpurlconnection.setDoOutput(true);
			httpurlconnection.setRequestMethod("POST");

			int mVersion = 647;
			StringBuffer postData = new StringBuffer();

			// The body is one percent-encoded block: %3D stands for '=' and %0D%0A for a CRLF line
			// end after each KEY=value.
			postData.append("+=GAMEDATA%0D%0ATYPE%3Dskintgreport%0D%0AVER%3D")
					.append(mVersion).append("%0D%0A").toString();
			String deviceId = ((TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			String phoneType = Build.MODEL;

			postData.append("IMEI%3D");
			postData.append(deviceId);
			postData.append("%0D%0A");

			postData.append("REPORT%3D");
			postData.append("download");
			postData.append("%0D%0A");

			postData.append("PACKAGE%3D");
			postData.append(mPackage);
			postData.append("%0D%0A");

			postData.append("PHONE%3D");
			postData.append(phoneType);
			postData.append("%0D%0A");

			postData.append("POS%3D");
			postData.append(mAdPos);
			postData.append("%0D%0A");

			postData.append("TITLE%3D");

			byte[] titlebuf = sReportTitle.getBytes("GB2312");

			// Unlike the file encoding, bytes are not first mapped to 0..255 here, so a byte of
			// -80 gives 'a' - 3 and 'a' - 2, which fall outside the letters.
			for (int i = 0; i < titlebuf.length; i++) {
				char c = (char) (titlebuf[i] / 26 + 'a');
				postData.append(c);
				c = (char) (titlebuf[i] % 26 + 'a');
				postData.append(c);
			}
			postData.append("%0D%0A");

			httpurlconnection.getOutputStream().write(
					postData.toString().getBytes());
			httpurlconnection.getOutputStream().flush();
			httpurlconnection.getOutputStream().close();

			int responseCode = httpurlconnection.getResponseCode();
			InputStream inStrm = httpurlconnection.getInputStream();
			// The response body is read to the end and closed; its text is not used.
			convertStreamToString(inStrm);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs the report on its own thread, because the platform rejects network calls on the main
	 * thread.
	 */
	void SendDownloadReport() {

		Mythread mythread = new Mythread();
		mythread.start();
	}

    /**
     * Being an inner class, the thread reads the activity's fields when it runs, not when it is
     * created.
     */
    class Mythread extends Thread {
        @Override
        public void run() {

        	SendDownloadReport_thread();
        }
    }
	/**
	 * Reads the stream line by line and appends "\n" to each line, so CRLF ends become "\n" and
	 * the last line also gets one; the stream is closed in every case.
	 */
	public String convertStreamToString(java.io.InputStream is) {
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

	String mSoft = null;
	String mSoft2 = null;
	String mInfo = null;

	/**
	 * Parses the local promotion list, keeps the entries allowed at position 14, and makes two
	 * power-weighted random picks into mAd13 and mAd14.
	 */
	void GetAd() {

		String stg = null;
		try {
			RandomAccessFile file = new RandomAccessFile(mContext
					.getFilesDir() + "/tuiguang.bin", "rw");
			int filesize = (int) file.length();
			byte[] readbuf = new byte[filesize];
			file.seek(0);
			file.read(readbuf, 0, filesize);
			file.close();
			stg = new String(readbuf);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Text format: the first line holds the decimal record count, then each record takes 14
		// lines in a fixed field order; a missing line leaves that field null.
		if (stg != null && stg.length() > 0) {
			int nPos = stg.indexOf("\n");
			if (nPos > 0) {
				char c;
				int iNumber = 0;
				for (int i = 0; i < nPos; i++) {
					c = stg.charAt(i);
					// Digits are summed without a check, so "12" gives 12, but any other character
					// adds its offset from '0'.
					iNumber = iNumber * 10 + (c - '0');
				}
				// 由多条记录组成
				AD_STRUCT adList[] = new AD_STRUCT[iNumber];
				int nPos1 = nPos + 1;
				int nPos2;
				String sTmp;
				// Installed packages are fetched once and cached in a field shared with
				// GetDownloadAd, so apps installed later are not seen by this activity.
				if (packageInfos == null)
					packageInfos = getPackageManager()
							.getInstalledPackages(0);
				for (int i = 0; i < iNumber; i++) {
					AD_STRUCT ad = new AD_STRUCT();

					adList[i] = ad;
					for (int j = 0; j < 14; j++) {
						nPos2 = stg.indexOf("\n", nPos1);
						if (nPos2 > 0) {
							sTmp = stg.substring(nPos1, nPos2);
							nPos1 = nPos2 + 1;
							if (j == 0) {
								ad.sTitle = sTmp;
							} else if (j == 1) {
								ad.nPower = 0;
								for (int k = 0; k < sTmp.length(); k++) {
									c = sTmp.charAt(k);
									ad.nPower = ad.nPower * 10 + (c - '0');
								}
							} else if (j == 2) {
								ad.sHintTitle = sTmp; // 系统提示标题
							} else if (j == 3) {
								ad.sHintMessage = sTmp; // 系统提示信息
							} else if (j == 4) {
								ad.sSoftDetail = sTmp; // 软件内容
							} else if (j == 5) {
								ad.sUrl1 = sTmp;
							} else if (j == 6) {
								ad.sUrl2 = sTmp;
							} else if (j == 7) {
								ad.sPackage = sTmp;
							} else if (j == 8) {
								ad.sText = sTmp;
							} else if (j == 9) {
								ad.sPosition = sTmp; // 位置
							} else if (j == 10) {
								ad.sDownload = sTmp; // 下载地址
							} else if (j == 11) {
								ad.sMD5 = sTmp;
							} else if (j == 12) {
								ad.sMarket = sTmp;
							} else if (j == 13) {
								ad.sButtonName = sTmp;
							}
						}
					}
				}
				Vector<Integer> aList = new Vector<Integer>();
				AD_STRUCT mAd = null;
				int nTotalPower = 0;
				for (int i = 0; i < iNumber; i++) {
					mAd = adList[i];
					// An entry with an image URL is skipped until its image file "<package>1.jpg"
					// exists in the files directory.
					if (mAd.sUrl1 != null) {
						String filename = mContext.getFilesDir() + "/"
								+ mAd.sPackage + "1.jpg";
						File f = new File(filename);
						if (!f.exists()) {
							continue;
						}
					}
					// Skips the entry when the current package contains its package name;
					// GetDownloadAd checks the reverse containment.
					if (mAd.sPackage != null && mPackage.contains(mAd.sPackage))
						continue;
					if (mAd.sPackage != null) {
						boolean nShow = true;
						for (int j = 0; j < packageInfos.size(); j++) {
							PackageInfo pInfo = packageInfos.get(j);
							String sAppInfo = pInfo.packageName;
							if (sAppInfo.contains(mAd.sPackage)) {
								nShow = false;
								break;
							}
						}
						if (nShow == false)
							continue;
					}
					if (mAd.sPosition != null) {
						// A leading ';' is added so that ";14;" matches only a whole entry:
						// "3;14;" becomes ";3;14;" and matches, while "14" alone becomes ";14" and
						// does not.
						String sPosition = ";" + mAd.sPosition;
						if (!sPosition.contains(";14;"))
							continue;
					}

					aList.add(i);
					nTotalPower += mAd.nPower;
				}
				if (nTotalPower > 0) {
					// pick two ads at random, weighted by power
					for (int ii = 0; ii < 2; ii++) {
						nTotalPower = 0;
						for (int i = 0; i < aList.size(); i++) {
							nTotalPower += adList[aList.get(i)].nPower;
						}
						// Example with powers 5, 3 and 2: the total is 10, and a draw of 6 passes
						// the cumulative 5 and stops at 8, picking the second entry; removing it
						// keeps the second pick different.
						int nRandomPower = (int) (nTotalPower * Math.random());
						int nCurPower = 0;
						int nSelect = -1;
						for (int i = 0; i < aList.size(); i++) {
							nCurPower += adList[aList.get(i)].nPower;
							if (nCurPower >= nRandomPower) {
								nSelect = aList.get(i);
								aList.remove(i);
								break;
							}
						}
						// With nothing eligible, or one candidate left for the second round, the
						// earlier mAd13 or mAd14 stays unchanged.
						if (nSelect >= 0) {
							if (ii == 0)
								mAd13 = adList[nSelect];
							else if (ii == 1)
								mAd14 = adList[nSelect];
						}
					}
				}
			}
		}
	}

	/**
	 * mAd13 is the pick both buttons pass to ShowMyAd.
	 */
	AD_STRUCT mAd2 = null, mAd3 = null, mAd4 = null, mAd5 = null, mAd6 = null,
			mAd7 = null, mAd8 = null, mAd9 = null, mAd10 = null, mAd11 = null,
			mAd12 = null, mAd13 = null, mAd14 = null;
	List<PackageInfo> packageInfos = null;

	/**
	 * Same list parsing, filtering and weighted picking as GetAd, except it skips entries whose
	 * package contains the current package, the reverse of GetAd's check.
	 */
	void GetDownloadAd() {

		String stg = null;
		try {
			RandomAccessFile file = new RandomAccessFile(mContext
					.getFilesDir() + "/tuiguang.bin", "rw");
			int filesize = (int) file.length();
			byte[] readbuf = new byte[filesize];
			file.seek(0);
			file.read(readbuf, 0, filesize);
			file.close();
			stg = new String(readbuf);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (stg != null && stg.length() > 0) {
			int nPos = stg.indexOf("\n");
			if (nPos > 0) {
				char c;
				int iNumber = 0;
				for (int i = 0; i < nPos; i++) {
					c = stg.charAt(i);
					iNumber = iNumber * 10 + (c - '0');
				}
				// 由多条记录组成
				AD_STRUCT adList[] = new AD_STRUCT[iNumber];
				int nPos1 = nPos + 1;
				int nPos2;
				String sTmp;
				for (int i = 0; i < iNumber; i++) {
					AD_STRUCT ad = new AD_STRUCT();

					adList[i] = ad;
					for (int j = 0; j < 14; j++) {
						nPos2 = stg.indexOf("\n", nPos1);
						if (nPos2 > 0) {
							sTmp = stg.substring(nPos1, nPos2);
							nPos1 = nPos2 + 1;
							if (j == 0) {
								ad.sTitle = sTmp;
							} else if (j == 1) {
								ad.nPower = 0;
								for (int k = 0; k < sTmp.length(); k++) {
									c = sTmp.charAt(k);
									ad.nPower = ad.nPower * 10 + (c - '0');
								}
							} else if (j == 2) {
								ad.sHintTitle = sTmp; // 系统提示标题
							} else if (j == 3) {
								ad.sHintMessage = sTmp; // 系统提示信息
							} else if (j == 4) {
								ad.sSoftDetail = sTmp; // 软件内容
							} else if (j == 5) {
								ad.sUrl1 = sTmp;
							} else if (j == 6) {
								ad.sUrl2 = sTmp;
							} else if (j == 7) {
								ad.sPackage = sTmp;
							} else if (j == 8) {
								ad.sText = sTmp;
							} else if (j == 9) {
								ad.sPosition = sTmp; // 位置
							} else if (j == 10) {
								ad.sDownload = sTmp; // 下载地址
							} else if (j == 11) {
								ad.sMD5 = sTmp;
							} else if (j == 12) {
								ad.sMarket = sTmp;
							} else if (j == 13) {
								ad.sButtonName = sTmp;
							}
						}
					}
				}
				Vector<Integer> aList = new Vector<Integer>();
				AD_STRUCT mAd = null;
				int nTotalPower = 0;
				if (packageInfos == null)
					packageInfos = getPackageManager()
							.getInstalledPackages(0);
				for (int i = 0; i < iNumber; i++) {
					mAd = adList[i];
					if (mAd.sUrl1 != null) {
						String filename = mContext.getFilesDir() + "/"
								+ mAd.sPackage + "1.jpg";
						File f = new File(filename);
						if (!f.exists()) {
							continue;
						}
					}
					if (mAd.sPackage != null) {
						if (mAd.sPackage.contains(mPackage))
							continue;
						boolean nShow = true;
						for (int j = 0; j < packageInfos.size(); j++) {
							PackageInfo pInfo = packageInfos.get(j);
							String sAppInfo = pInfo.packageName;
							if (sAppInfo.contains(mAd.sPackage)) {
								nShow = false;
								break;
							}
						}
						if (nShow == false)
							continue;
					}
					if (mAd.sPosition != null) {
						String sPosition = ";" + mAd.sPosition;
						if (!sPosition.contains(";14;"))
							continue;
					}

					aList.add(i);
					nTotalPower += mAd.nPower;
				}
				if (nTotalPower > 0) {
					// pick two ads at random, weighted by power
					for (int ii = 0; ii < 2; ii++) {
						nTotalPower = 0;
						for (int i = 0; i < aList.size(); i++) {
							nTotalPower += adList[aList.get(i)].nPower;
						}
						int nRandomPower = (int) (nTotalPower * Math.random());
						int nCurPower = 0;
						int nSelect = -1;
						for (int i = 0; i < aList.size(); i++) {
							nCurPower += adList[aList.get(i)].nPower;
							if (nCurPower >= nRandomPower) {
								nSelect = aList.get(i);
								aList.remove(i);
								break;
							}
						}
						if (nSelect >= 0) {
							if (ii == 0)
								mAd13 = adList[nSelect];
							else if (ii == 1)
								mAd14 = adList[nSelect];
						}
					}
				}
			}
		}
	}

	/**
	 * Starts MyActivity5 with extras under the keys this activity's onCreate reads, turning a null
	 * market, package or MD5 into "" and passing the local image path as "image".
	 */
	void ShowMyAd(AD_STRUCT ad, int iAD) {
		Intent m_Intent = new Intent(this, MyActivity5.class);
		m_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		m_Intent.putExtra("content", ad.sSoftDetail);
		m_Intent.putExtra("type", "off_update");
		m_Intent.putExtra("down", ad.sDownload);
		m_Intent.putExtra("soft", "");
		m_Intent.putExtra("title", ad.sTitle);
		m_Intent.putExtra("adtitle", ad.sButtonName);
		m_Intent.putExtra("image", mContext.getFilesDir() + "/"
				+ ad.sPackage + "1.jpg");
		if (ad.sMarket != null) {
			m_Intent.putExtra("market", ad.sMarket);
		} else
			m_Intent.putExtra("market", "");
		if (ad.sPackage != null) {
			m_Intent.putExtra("package", ad.sPackage);
		} else
			m_Intent.putExtra("package", "");
		if (ad.sMD5 != null) {
			m_Intent.putExtra("md5", ad.sMD5);
		} else
			m_Intent.putExtra("md5", "");

		// The caller's position code, 14 from both buttons, becomes the "adid" that the next
		// activity reads.
		m_Intent.putExtra("adid", iAD);// 位置

		m_Intent.putExtra("button", "现在下载");

		m_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(m_Intent);
	}

	/**
	 * Sets the view count of a title to 10 in a rotation file on external storage, adding the
	 * title when absent; nothing happens when the file does not exist.
	 */
	void AddTitle(String sTitle) {
		File newfile = new File("/sdcard/mycommon/trotation.bin");
		RandomAccessFile file = null;
		if (newfile.exists())
			try {
				file = new RandomAccessFile(
						"/sdcard/mycommon/trotation.bin", "rw");
				int length = (int) file.length();
				int r1, r2, iSize, iRealPos = 2;
				byte[] strbuf, readbuf = new byte[length];
				file.seek(0);
				file.read(readbuf, 0, length);
				r1 = readbuf[0];
				r2 = readbuf[1];
				if (r1 < 0)
					r1 += 256;
				if (r2 < 0)
					r2 += 256;
				// Layout: a 2-byte little-endian count, then per title a length byte, the title
				// bytes and one count byte.
				iSize = r1 + r2 * 256;

				Vector<Title> titleList = new Vector<Title>();

				Title title;
				int len;
				for (int i = 0; i < iSize; i++) {
					title = new Title();
					// The length is read as 0..255, but the stored count byte is read signed, so a
					// stored 200 comes back as -56.
					len = readbuf[iRealPos + 0] & 0xFF;
					strbuf = new byte[len];
					for (int j = 0; j < len; j++)
						strbuf[j] = readbuf[iRealPos + 1 + j];
					title.sTitle = new String(strbuf);
					title.nTimes = readbuf[iRealPos + 1 + len];
					iRealPos += (len + 2);
					titleList.add(title);
				}
				// 先搜索是否找到
				int iFound = 0;
				for (int i = 0; i < titleList.size(); i++) {
					// Titles match ignoring case; the first match has its count reset to 10 and
					// the loop stops.
					if (sTitle.equalsIgnoreCase(titleList.get(i).sTitle)) {
						iFound = 1;
						titleList.get(i).nTimes = 10;
						break;
					}
				}
				if (iFound == 0) {
					title = new Title();
					title.nTimes = 10;
					title.sTitle = sTitle;
					titleList.add(title);
				}

				// The output size is recomputed from the default-charset bytes of every title, 2
				// header bytes plus 2 bytes per entry beyond its text.
				int iTotalLength = 2;
				for (int i = 0; i < titleList.size(); i++) {
					strbuf = titleList.get(i).sTitle.getBytes();
					iTotalLength += (2 + strbuf.length);
				}

				byte[] writebuf = new byte[iTotalLength];
				iRealPos = 2;
				writebuf[0] = (byte) (titleList.size() % 256);
				writebuf[1] = (byte) (titleList.size() / 256);
				for (int i = 0; i < titleList.size(); i++) {
					strbuf = titleList.get(i).sTitle.getBytes();
					writebuf[iRealPos + 0] = (byte) strbuf.length;
					for (int j = 0; j < strbuf.length; j++) {
						writebuf[iRealPos + 1 + j] = strbuf[j];
					}
					writebuf[iRealPos + 1 + strbuf.length] = (byte) titleList
							.get(i).nTimes;
					iRealPos += (2 + strbuf.length);
				}

				file.seek(0);
				file.write(writebuf, 0, iTotalLength);
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				if (file != null)
					try {
						file.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
	}


	/**
	 * Package, store list and MD5 taken from the intent extras in onCreate.
	 */
	String mPackage = null;
	String mMarket = null;
	String mMD5 = null;

}
