package com.garronor.jsinputmethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The network jobs of the input method service, run on the threads UploadStat, MyDownFile and
 * MyGetSearchResult. Every report goes to the report CGI in the form body the other requests use:
 * one field named " " holding the CRLF-separated lines GAMEDATA, TYPE=..., VER=647, KEY=value...
 * Byte contents are sent letter-pair encoded, two letters 'a'..'z' a byte. A reply starts with
 * "<type>_reply=".
 */
class HttpEngine {

	JSInputMethod mMethod = null;
	Context mContext = null;
	// 1: DownloadFile fetches the update apk that MyActivity5 installs
	int mDownFile = 0;
	int mVersion = 647;

	String PostData(String sType, String sLines)
	{
		HttpURLConnection httpurlconnection = null;
		String sReturnStr = null;
		try{
			URL url = new URL("http://report.example/cgi-bin/input_new.cgi");
			httpurlconnection = (HttpURLConnection)url.openConnection();
			httpurlconnection.setDoOutput(true);
			httpurlconnection.setRequestMethod("POST");
			String str = "+=GAMEDATA%0D%0ATYPE%3D" + sType + "%0D%0AVER%3D" + mVersion + "%0D%0A" + sLines;
			httpurlconnection.getOutputStream().write(str.getBytes());
			httpurlconnection.getOutputStream().flush();
			httpurlconnection.getOutputStream().close();
			httpurlconnection.getResponseCode();
			InputStream is = httpurlconnection.getInputStream();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int numread;
			while((numread = is.read(buf)) != -1)
				os.write(buf, 0, numread);
			is.close();
			sReturnStr = os.toString("UTF-8");
		}
		catch (Exception e){
			e.printStackTrace();
		}
		finally{
			if(httpurlconnection != null)
				httpurlconnection.disconnect();
		}
		if(sReturnStr == null)
			return null;
		// The reply text is all that follows "<type>_reply="
		int nPos = sReturnStr.indexOf(sType + "_reply=");
		if(nPos < 0)
			return null;
		return sReturnStr.substring(nPos + sType.length() + 7);
	}

	// One body line KEY=value, the value form-encoded
	String Line(String sKey, String sValue)
	{
		String str = sValue;
		try{
			str = URLEncoder.encode(sValue, "UTF-8");
		}
		catch (IOException e){
			e.printStackTrace();
		}
		return sKey + "%3D" + str + "%0D%0A";
	}

	// One body line KEY=bytes, each byte as two letters: n/26+'a' and n%26+'a'
	String Line(String sKey, byte[] sContent)
	{
		StringBuffer str = new StringBuffer();
		str.append(sKey).append("%3D");
		if(sContent != null)
		{
			for(int i = 0; i < sContent.length; i++)
			{
				int n = sContent[i];
				if(n < 0)
					n += 256;
				str.append((char) (n / 26 + 'a'));
				str.append((char) (n % 26 + 'a'));
			}
		}
		str.append("%0D%0A");
		return str.toString();
	}

	public void DownloadFile(String sUrl)
	{
		int iSuccess = 0;
		try{
			URL url = new URL(sUrl);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.connect();
			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				InputStream is = conn.getInputStream();
				OutputStream os = new java.io.FileOutputStream(new File(mContext.getFilesDir(), UpdateProvider.FILE));
				byte[] buf = new byte[1024];
				int numread;
				while((numread = is.read(buf)) != -1)
					os.write(buf, 0, numread);
				os.close();
				is.close();
				iSuccess = 1;
			}
			conn.disconnect();
		}
		catch (IOException e){
			e.printStackTrace();
		}
		// profile4.bin[404] = 1: the update is downloaded and MyActivity5 installs it
		if(iSuccess == 1 && mDownFile == 1)
		{
			try{
				RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile4.bin", "rw");
				byte r[] = new byte[1];
				r[0] = 1;
				file.seek(404);
				file.write(r, 0, 1);
				file.close();
			}
			catch (IOException e){
				e.printStackTrace();
			}
		}
	}

	// Asks the server for a word to search, from the text before the cursor. The word is
	// shown on the candidate line (mSearchWord); with no word found none is shown.
	public void GetSearchResult()
	{
		if(mMethod.mIC == null)
			return;
		CharSequence text = mMethod.mIC.getTextBeforeCursor(20, 0);
		if(text == null || text.length() == 0)
			return;
		String sWord = PostData("search", Line("WORD", text.toString()));
		if(sWord != null)
			sWord = sWord.trim();
		mMethod.mSearchWord = sWord != null && sWord.length() > 0 ? new StringBuffer(sWord) : null;
		if(mMethod.mInputView != null)
			mMethod.mInputView.postInvalidate();
	}

	// Registers the phone. The account ID the server gives is kept in account.bin.
	public void CreateAccount()
	{
		String deviceId = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String sID = PostData("account", Line("IMEI", String.valueOf(deviceId)) + Line("PHONE", Build.MODEL));
		if(sID != null)
			sID = sID.trim();
		if(sID != null && sID.length() > 0)
		{
			try{
				OutputStream os = mContext.openFileOutput("account.bin", Context.MODE_PRIVATE);
				os.write(sID.getBytes());
				os.close();
			}
			catch (IOException e){
				e.printStackTrace();
			}
		}
	}

	// The reply to the statistics upload is the ad list and a notice, kept in tuiguang.bin for the
	// service's notifications and StarActivity
	public void uploadStat(String sID, byte[] sContent)
	{
		String sAd = PostData("stat", Line("ID", String.valueOf(sID)) + Line("CONTENT", sContent));
		if(sAd != null && sAd.length() > 0)
		{
			try{
				OutputStream os = mContext.openFileOutput("tuiguang.bin", Context.MODE_PRIVATE);
				os.write(sAd.getBytes("UTF-8"));
				os.close();
			}
			catch (IOException e){
				e.printStackTrace();
			}
		}
	}

	public void uploadNewfeelStat(String sID, byte[] sContent, byte[] sTag)
	{
		PostData("newfeel", Line("ID", String.valueOf(sID)) + Line("CONTENT", sContent) + Line("TAG", sTag));
	}

	public void uploadNewDiffFeel(byte[] sContent)
	{
		PostData("newdifffeel", Line("CONTENT", sContent));
	}

	public void uploadDiary(String sID, byte[] sContent)
	{
		PostData("diary", Line("ID", String.valueOf(sID)) + Line("CONTENT", sContent));
	}

	public void uploadAnalyse(String sID, byte[] sContent)
	{
		PostData("analyse", Line("ID", String.valueOf(sID)) + Line("CONTENT", sContent));
	}

	public void uploadTa(String sID, byte[] sContent)
	{
		PostData("ta", Line("ID", String.valueOf(sID)) + Line("CONTENT", sContent));
	}

	public void uploadZhu1(String sID, byte[] sContent)
	{
		PostData("zhu1", Line("ID", String.valueOf(sID)) + Line("CONTENT", sContent));
	}
}
