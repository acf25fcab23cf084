package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener
{
	Context mContext = null;
	ListView mListView = null;
	int mCurrentMenuID = 0;
	int mAppType = 0;
	AlertDialog mAlerdialog2 = null;
	Vector<GALLERYMENU> mMenu = null;
	final Handler mHandler = new LongPressHandler();
	
	GALLERYMENU mCurrentMenu = null;
	AlertDialog mDialog = null;
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
	
	/**
	 * Every line, including the last, gets "\n" appended. On a read error the text read so far is
	 * returned, and the stream is always closed.
	 */
	public String convertStreamToString(InputStream is)
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try
		{
			while((line = reader.readLine()) != null)
			{
				sb.append(line + "\n");
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				is.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	void GetMenu(int iID)
	{
		// Message 3 arrives no sooner than 100 ms later. When GetMenu runs on the handler's
		// thread, mCurrentMenuID is already set by the time it is handled.
		mAlerdialog2 = dialogCreate5();	
		mAlerdialog2.show();
		mHandler.sendMessageDelayed(mHandler.obtainMessage(3), 100);
		mCurrentMenuID = iID;
	}
	
	void GetMenuID(int iID)
	{
		// Cached menus are checked first, and the first one with a matching ID is used.
		if(mMenu != null)
		{
			for(int i = 0; i < (int) mMenu.size(); i++)
			{
				if(mMenu.get(i).iMenuID == iID)
				{
					mCurrentMenu = mMenu.get(i);

					List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();	
			        for (int i1 = 0; i1 < mCurrentMenu.iItemNum; i1++) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("title", mCurrentMenu.sTitleList[i1]);
						map.put("info", mCurrentMenu.sInfoList[i1]);
						listems.add(map);
			        }
			        

					SimpleAdapter mSimpleAdapter = new SimpleAdapter(this,
							listems,//数据来源
							R.layout.popup_example,
							new String[] {"title", "info"}, 
							new int[] {R.id.title,R.id.info}
					);
					
					mListView.setAdapter(mSimpleAdapter);
					return;
				}
			}
		}
		
		HttpURLConnection urlConn = null;
		String sReturnStr = null;
		try 
		{
			URL url = new URL("http://report.example/cgi-bin/input_new.cgi");
			 
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setDoOutput(true);
			urlConn.setRequestMethod("POST");
			// The form-encoded body is CRLF-separated lines: GAMEDATA, TYPE=gallery, VER=647 and
			// ID=<iID>.
			String str = "+=GAMEDATA%0D%0ATYPE%3Dgallery%0D%0AVER%3D647%0D%0AID%3D" + iID + "%0D%0A";
			urlConn.getOutputStream().write(str.getBytes());
			urlConn.getOutputStream().flush();
			urlConn.getOutputStream().close();
			// 返回码
			urlConn.getResponseCode();
			InputStream is = urlConn.getInputStream();
			String rs = convertStreamToString(is);
			sReturnStr = rs;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
	        if (urlConn != null)
	        	urlConn.disconnect();
		}
		
		//字符串读取成功
		if(sReturnStr != null)
		{
			int m = sReturnStr.indexOf("gallery_reply=");
			GALLERYMENU menu = new GALLERYMENU();
			
			// Without the marker nothing is parsed, cached or shown.
			if(m >= 0)
			{
				// 14 is the length of "gallery_reply=", so only the encoded payload after the
				// marker is kept.
				sReturnStr = sReturnStr.substring(m + 14);
				// 每两个小写字母编码一个字节
				byte[] buffer2 =  new byte[sReturnStr.length()/2];
				for(int i = 0; i < sReturnStr.length()/2; i++)
				{
					// Each pair of lowercase letters encodes one byte as (first-'a')*26 +
					// (second-'a'). For example, "bc" gives 1*26+2 = 28. Values above 127 wrap
					// when cast to byte, and an odd trailing letter is dropped.
					buffer2[i] = (byte) ((sReturnStr.charAt(i*2)-'a')*26+(sReturnStr.charAt(i*2+1)-'a'));	
				}
				String s = null;
				try
				{
					s = new String(buffer2, "GB2312");
				} 
				catch (UnsupportedEncodingException e) 
				{
					e.printStackTrace();
				}
				
				int iStep = 0;
				int iMenuID = 0;
				int iItemNum = 0;
				int iSubStep = 0;
				int iSubIndex = 0;
				
				int iTmpNumber = 0;
				StringBuffer sTmpBuffer = new StringBuffer();
				
				// 以'&'分隔：菜单ID、条目数，然后每个条目依次为类型、ID、标题、说明
				for(int i = 0; i < s.length(); i++)
				{
					char c = s.charAt(i);
					// 0x26 is '&'. It closes the current field, so any text after the last '&' is
					// never stored.
					if(c == 0x26)
					{
						if(iStep == 0 || iStep == 1)
						{	
							if(iStep == 0)
								menu.iMenuID = iMenuID;
							else if(iStep == 1)
							{
								// 每个条目至少占用四个'&'分隔符
								if(iItemNum < 0 || iItemNum > s.length() / 4)
									iItemNum = 0;
								menu.iItemNum = iItemNum;
								menu.iItemIDList = new int[iItemNum];
								menu.iItemTypeList = new int[iItemNum];
								menu.sInfoList = new String[iItemNum];
								menu.sTitleList = new String[iItemNum];
							}
							iStep ++;
						}
						else if(iStep == 2 && iSubIndex < menu.iItemNum)
						{
							// Item fields cycle through type, ID, title and info. Only the info
							// field advances iSubIndex, and fields beyond iItemNum are ignored.
							if(iSubStep == 0)
							{
								menu.iItemTypeList[iSubIndex] = iTmpNumber;
								iSubStep = 1;
								iTmpNumber = 0;
							}
							else if(iSubStep == 1)
							{
								menu.iItemIDList[iSubIndex] = iTmpNumber;
								iSubStep = 2;
								iTmpNumber = 0;
							}
							else if(iSubStep == 2)
							{
								menu.sTitleList[iSubIndex] = sTmpBuffer.toString();
								iSubStep = 3;
								sTmpBuffer = new StringBuffer();
							}							
							else if(iSubStep == 3)
							{
								menu.sInfoList[iSubIndex] = sTmpBuffer.toString();
								
								iSubStep = 0;
								sTmpBuffer = new StringBuffer();
								iSubIndex++;
							}
						}
					}
					else
					{
						if(iStep == 0)
						{	
							// Digits build the number in decimal, so "12" gives 12. Any non-digit
							// character is still folded in by its code minus '0'.
							iMenuID = iMenuID*10 + (int)c - '0';
						}
						else if(iStep == 1)
						{
							iItemNum = iItemNum*10 + (int)c -'0';
						}
						else if(iStep == 2)
						{
							if(iSubStep == 0)
							{
								iTmpNumber = iTmpNumber*10 + (int)c -'0';
							}
							else if(iSubStep == 1)
							{
								iTmpNumber = iTmpNumber*10 + (int)c -'0';
							}
							else if(iSubStep == 2)
							{
								sTmpBuffer.append(c);
							}							
							else if(iSubStep == 3)
							{
								sTmpBuffer.append(c);
							}
						}
					}
				}
				
				// The parsed menu is cached, so a later call with the same ID is served from mMenu
				// without a request.
				mCurrentMenu = menu;
				
				if(mMenu == null)
					mMenu = new Vector<GALLERYMENU>();
				
				mMenu.add(mCurrentMenu);
				
		        List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();	
		        for (int i = 0; i < menu.iItemNum; i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("title", menu.sTitleList[i]);
					map.put("info", menu.sInfoList[i]);
					listems.add(map);
		        }
		        

				SimpleAdapter mSimpleAdapter = new SimpleAdapter(this,
						listems,//数据来源
						R.layout.popup_example,
						new String[] {"title", "info"}, 
						new int[] {R.id.title,R.id.info}
				);
				
				mListView.setAdapter(mSimpleAdapter);
			}
		}
	}
	
	/**
	 * The file holds a two-byte little-endian record count followed by records. Type 0 is a 4-byte
	 * little-endian skin ID. Types 1 and 2 are a length byte followed by the path bytes. A
	 * duplicate leaves the file unchanged.
	 */
	void AddRotation(ROTATION_STRUCT mRotation)
	{
		if(mAppType == 1)
		{
	        RandomAccessFile f;
			try 
			{
				f = new RandomAccessFile(this.getFilesDir() + "/myrotation3.bin", "rw");
		        
				int iFileSize = (int) f.length();				//原始文件大小
				byte[] buf = new byte[iFileSize];  				//保存原始数据
				f.seek(0);
				boolean bBreak = false;
				boolean bSame = false;
				f.read(buf, 0, iFileSize) ;
				int a0 = (int)buf[0];
				int a1 = (int)buf[1];
				if(a0<0)
					a0 += 256;
				if(a1<0)
					a1 += 256;
				
				// For example, the bytes 0x05 0x01 give 5 + 1*256 = 261 records.
				int nNumber = a0 + a1*256;
				int iRealPos = 2;
				
				for(int i1 = 0 ; i1 < nNumber; i1++)
				{
					// For a type other than 0, 1 or 2, only the type byte is skipped.
					int iTmpType = buf[iRealPos];
					
					iRealPos ++;
					if(iTmpType == 0)
					{
						if(mRotation.iType == 0)
						{
							int i0 = (int)buf[iRealPos + 0];
							int i1_1 = (int)buf[iRealPos + 1];
							int i2 = (int)buf[iRealPos + 2];
							int i3 = (int)buf[iRealPos + 3];
							if(i0<0)
								i0 += 256;
							if(i1_1<0)
								i1_1 += 256;
							if(i2<0)
								i2 += 256;
							if(i3<0)
								i3 += 256;
							
							int iSkinID = i0 + i1_1*256 + i2*256*256 + i3*256*256*256;
							
					        // IDs are stored minus one, so the stored value plus one is compared.
					        if(mRotation.iSkinID == iSkinID + 1)
					        {
					        	bSame = true;
					        	bBreak = true;
					        	break;
					        }
						}
						
						iRealPos += 4;
					}
					else if(iTmpType == 1 || iTmpType==2)
					{
						int iLength = buf[iRealPos];	//皮肤图片名称字节数

						if(mRotation.iType == 1 || mRotation.iType == 2)
						{
							byte[] s = mRotation.sSkinPath.getBytes();
							if(iLength == s.length)
							{
								bSame = true;
								for(int i2_1 = 0; i2_1 < iLength; i2_1++)
								{
									if(buf[iRealPos + 1 + i2_1] != s[i2_1])
									{
										bSame = false;
										break;
									}
								}
								
								if(bSame == true)
								{
									bBreak = true;
									break;
								}
							}
						}
						
						iRealPos ++;
						iRealPos += iLength;
					}
				}
				
				if(bBreak == true && bSame == true)
				{
					f.close();
					Toast toast = Toast.makeText(getApplicationContext(), "请勿重复添加同一图片",Toast.LENGTH_SHORT); 
					toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
					toast.show(); 
					return;
				}
				
				int i = 1;
				
				if(mRotation.iType == 0)
					i += 4;
				else if(mRotation.iType == 1 || mRotation.iType == 2)
				{
					byte[] s = mRotation.sSkinPath.getBytes();
					i = i + s.length + 1;
				}
				
				byte[] buf3 = new byte[i];
				buf3[0] = (byte)mRotation.iType;
				
				if(mRotation.iType == 0)
				{
					// For example, 300 is stored as 299, which gives the bytes 0x2B 0x01 0x00
					// 0x00.
					int iID = mRotation.iSkinID - 1;
					
					buf3[1] = (byte)(iID %256);
					iID = iID / 256;
					buf3[2] = (byte)(iID %256);
					iID = iID / 256;
					buf3[3] = (byte)(iID %256);
					iID = iID / 256;
					buf3[4] = (byte)(iID %256);
				}
				else if(mRotation.iType == 1 || mRotation.iType == 2)
				{
					byte[] s = mRotation.sSkinPath.getBytes();
					buf3[1] = (byte) s.length;
					for(int i2 = 0; i2 < s.length; i2++)
					{
						buf3[i2+2] = s[i2];
					}					
				}
				
				// iRealPos is where the scan ended, just past the last counted record, so the new
				// record goes there. The count is written afterwards. If this write throws, the
				// count still excludes the record.
				f.seek(iRealPos); 
				f.write(buf3, 0, i);
				
				nNumber++;
				// The count is rewritten little-endian in the first two bytes.
				buf3[0] = (byte)(nNumber % 256);
				buf3[1] = (byte)(nNumber / 256);				
				f.seek(0); 
				f.write(buf3, 0, 2);
				f.close();
			}
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		else if(mAppType != 2)
		{
	        RandomAccessFile f;
			try 
			{
				f = new RandomAccessFile(this.getFilesDir() + "/myrotation2.bin", "rw");
		        
				int iFileSize = (int) f.length();				//原始文件大小
				byte[] buf = new byte[iFileSize];  				//保存原始数据
				f.seek(0);
				boolean bBreak = false;
				boolean bSame = false;
				f.read(buf, 0, iFileSize) ;
				int a0 = (int)buf[0];
				int a1 = (int)buf[1];
				if(a0<0)
					a0 += 256;
				if(a1<0)
					a1 += 256;
				
				int nNumber = a0 + a1*256;
				int iRealPos = 2;
				
				for(int i1 = 0 ; i1 < nNumber; i1++)
				{
					int iTmpType = buf[iRealPos];
					
					iRealPos ++;
					if(iTmpType == 0)
					{
						if(mRotation.iType == 0)
						{
							int i0 = (int)buf[iRealPos + 0];
							int i1_1 = (int)buf[iRealPos + 1];
							int i2 = (int)buf[iRealPos + 2];
							int i3 = (int)buf[iRealPos + 3];
							if(i0<0)
								i0 += 256;
							if(i1_1<0)
								i1_1 += 256;
							if(i2<0)
								i2 += 256;
							if(i3<0)
								i3 += 256;
							
							int iSkinID = i0 + i1_1*256 + i2*256*256 + i3*256*256*256;
							
					        if(mRotation.iSkinID == iSkinID + 1)
					        {
					        	bSame = true;
					        	bBreak = true;
					        	break;
					        }
						}
						
						iRealPos += 4;
					}
					else if(iTmpType == 1 || iTmpType==2)
					{
						int iLength = buf[iRealPos];	//皮肤图片名称字节数

						if(mRotation.iType == 1 || mRotation.iType == 2)
						{
							byte[] s = mRotation.sSkinPath.getBytes();
							if(iLength == s.length)
							{
								bSame = true;
								for(int i2_1 = 0; i2_1 < iLength; i2_1++)
								{
									if(buf[iRealPos + 1 + i2_1] != s[i2_1])
									{
										bSame = false;
										break;
									}
								}
								
								if(bSame == true)
								{
									bBreak = true;
									break;
								}
							}
						}
						
						iRealPos ++;
						iRealPos += iLength;
					}
				}
				
				if(bBreak == true && bSame == true)
				{
					f.close();
					Toast toast = Toast.makeText(getApplicationContext(), "请勿重复添加同一图片",Toast.LENGTH_SHORT); 
					toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
					toast.show(); 
					return;
				}
				
				int i = 1;
				
				if(mRotation.iType == 0)
					i += 4;
				else if(mRotation.iType == 1 || mRotation.iType == 2)
				{
					byte[] s = mRotation.sSkinPath.getBytes();
					i = i + s.length + 1;
				}
				
				byte[] buf3 = new byte[i];
				buf3[0] = (byte)mRotation.iType;
				
				if(mRotation.iType == 0)
				{
					int iID = mRotation.iSkinID - 1;
					
					buf3[1] = (byte)(iID %256);
					iID = iID / 256;
					buf3[2] = (byte)(iID %256);
					iID = iID / 256;
					buf3[3] = (byte)(iID %256);
					iID = iID / 256;
					buf3[4] = (byte)(iID %256);
				}
				else if(mRotation.iType == 1 || mRotation.iType == 2)
				{
					byte[] s = mRotation.sSkinPath.getBytes();
					buf3[1] = (byte) s.length;
					for(int i2 = 0; i2 < s.length; i2++)
					{
						buf3[i2+2] = s[i2];
					}					
				}
				
				f.seek(iRealPos); 
				f.write(buf3, 0, i);
				
				nNumber++;
				buf3[0] = (byte)(nNumber % 256);
				buf3[1] = (byte)(nNumber / 256);				
				f.seek(0); 
				f.write(buf3, 0, 2);
				f.close();
			}
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Type 3 leads to GalleryActivity4 and type 4 to GalleryActivity5. Any other type shows
	 * nothing.
	 */
	public void ShowDialog(int iType)
	{
		if(iType == 3)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("轮显皮肤");
			builder.setPositiveButton("选够了，直接进入轮显界面设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// This activity finishes, and the next one is started through mContext with
					// FLAG_ACTIVITY_NEW_TASK. The explicit class set below picks the target,
					// whatever the action string says.
					GalleryActivity.this.finish();
					Intent callIntent = new Intent("android.intent.action.CALL");
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The instance is created only to obtain its class.
					GalleryActivity4 mActivity3 = new GalleryActivity4();
					callIntent.setClass(GalleryActivity.this.mContext, mActivity3.getClass());
					GalleryActivity.this.mContext.startActivity(callIntent);
				}
			});
			builder.setNegativeButton("继续选更多的图", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			mDialog = builder.create();
			mDialog.show();
		}
		else if(iType == 4)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("轮显皮肤");
			builder.setPositiveButton("选够了，直接进入轮显界面设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					GalleryActivity.this.finish();
					Intent callIntent = new Intent("android.intent.action.CALL");
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					GalleryActivity5 mActivity3 = new GalleryActivity5();
					callIntent.setClass(GalleryActivity.this.mContext, mActivity3.getClass());
					GalleryActivity.this.mContext.startActivity(callIntent);
				}
			});
			builder.setNegativeButton("继续选更多的图", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			mDialog = builder.create();
			mDialog.show();
		}
	}
	
	@Override
	protected void onPause()
	{
		// 600000 ms is 10 minutes. onResume removes message 101, so it is handled only after 10
		// minutes paused without resuming.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(101), 600000);
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		mHandler.removeMessages(101);
		super.onResume();
	}
}
