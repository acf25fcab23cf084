package com.garronor.jsinputmethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.SeekBar;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class GalleryActivity extends Activity  implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, 
       AdapterView.OnItemSelectedListener  {
	
	Context mContext = null;
	int mTransparentRate = 50;
	int mColorPosition = 0;
	int mAppType = 0;
	Vector<Integer> mArrPic1 = null;
	/**
	 * Type 1 writes this as the second byte at offset 332, while mTransparentRate goes to offset
	 * 360 there and to offset 333 for detail pictures.
	 */
	int mTransparentRate2 = 50;
	final Handler mHandler = new LongPressHandler();
	
	MythreadMenu myThreadMenu = null;
    StringBuffer mHintStr = null;
	/**
	 * Prefix for picture URLs; "fullscreen/" or "detail/" is appended directly, so it must end
	 * with a separator.
	 */
	String mPreUrl = null;
	
	int mMenuDownloaded = 0;
	
	/**
	 * Downloads every picture in mArrPic1 that is not stored yet, then builds the rotation list
	 * for mAppType and marks profile.bin; posts 21 for progress, then 22 on success or 23 on
	 * failure.
	 */
	void ProcessDownloadMenu()
	{
		int iDownload = 0;
		try {
			String path1,path2;
			
			path1 = mContext.getFilesDir() + "/skin";
			
			// Types 1 and 2 keep full-screen pictures in skin/tmpfull; every other type keeps them
			// in skin/detail.
			if (mAppType == 1 || mAppType == 2)
			{
			    path2 = path1 + "/tmpfull";
			}
			else
			    path2 = path1 + "/detail";
			
			for (int i=0; i<mArrPic1.size(); i++)
			{
				File file1 = new File(path1);
				boolean isEx = file1.exists();
				if (!isEx)
				    file1.mkdir();

				file1 = new File(path2);
				if (!file1.exists())
				    file1.mkdir();
				
				// Opening the target with "rw" creates an empty file when it is missing, so
				// completeness is tested by a length of zero rather than by existence; a picture
				// left empty by a stopped run is fetched again next time.
				RandomAccessFile file2 = new RandomAccessFile(path2+"/"+mArrPic1.get(i)+".jpg","rw");
				int iFileSize = (int)file2.length();
				file2.close();
				// download only pictures that are not stored yet
				if (iFileSize <= 0)
				{
					String voiceurl;
					if (mAppType == 1 || mAppType == 2)
						voiceurl = mPreUrl+"fullscreen/"+mArrPic1.get(i)+".jpg";
					else
					    voiceurl = mPreUrl+"detail/"+mArrPic1.get(i)+".jpg";
					URL url = new URL(voiceurl);
					//打开URL对应的URLConnection
					URLConnection conn = url.openConnection();
					//打开URL连接
					conn.connect();
					//获得URL的输入流
					InputStream is = conn.getInputStream();
					int filesize = conn.getContentLength();
					//设置读取的起始位置
					int startPos = 0;
					byte[] buf = new byte[1024];
					int numread = 0;
					int filePos = startPos;
					// Both downloads share this one temp file, so they must never run at the same
					// time.
					mContext.deleteFile("tempdownloadpic.jpg");
					int iTimes = 0;
					OutputStream os = mContext.openFileOutput("tempdownloadpic.jpg",Context.MODE_PRIVATE);

					// Bytes go to the private temp file first and reach the target path only after
					// end of stream, so the target never holds a partial picture.
					while (true) {
						numread = is.read(buf);
						if (numread == -1) 
						{
							os.close();
							is.close();
							is = mContext.openFileInput("tempdownloadpic.jpg");
							byte buf1[] = new byte[is.available()];
							is.read(buf1);
							is.close();
							
							file2 = new RandomAccessFile(path2+"/"+mArrPic1.get(i)+".jpg","rw");
							file2.write(buf1);
							file2.close();
							break;
						}
						os.write(buf, 0, numread);
						filePos = filePos+numread;
						iTimes++;

						// Stopping closes both streams, drops the temp file and returns without
						// posting message 22 or 23, and without touching any rotation file or
						// profile.bin.
						if (myThreadMenu.mStop == 1)
						{
							os.close();
							is.close();
							mContext.deleteFile("tempdownloadpic.jpg");
							return;
						}

						// Progress is posted once every 10 reads, about 10 KB with this 1024-byte
						// buffer, so the handler is not flooded.
						if (iTimes%10 == 0) 
						{
							int iPer = i*100 / mArrPic1.size();
							if (mAppType == 2)
							{
								// Type 2 adds the share of the current file, counted as up to 50
								// points per picture: picture i=1 of 4 with 5000 of 10000 bytes
								// read gives 25 + 5000*50/10000/4 = 31.
								iPer = iPer + filePos*50/filesize/mArrPic1.size();
							}
							if (mMenuDownloaded == 0)
								mHintStr = new StringBuffer("正在下载，请耐心等候，已完成"+iPer+"%");
							else
							    mHintStr = new StringBuffer("正在设置，请耐心等候");
							mHandler.sendMessageDelayed(mHandler.obtainMessage(21), 100);
						}
					}
				}

				String tmppath1,tmppath2;
				if (mAppType == 2)
				{
					tmppath1 = "/sdcard/garronor";
					tmppath2 = tmppath1 + "/wall";
					File dir1 = new File(tmppath1);
					if (!dir1.exists())
						dir1.mkdir();
	
					dir1 = new File(tmppath2);
					if (!dir1.exists())
					    dir1.mkdir();
	
					// The wallpaper copy is checked by existence, not size, since nothing on this
					// path creates it empty in advance.
					File file = new File("/sdcard/garronor/wall/"+String.valueOf(mArrPic1.get(i))+".jpg");
					if (!file.exists())
					{
						String voiceurl = "http://wallpapers.example/download/skin/wallpaper/" + String.valueOf(mArrPic1.get(i)) + ".jpg";
						// Failures are caught here, so a wallpaper that cannot be fetched does not
						// end the loop or stop iDownload from being set.
						try
						{
							URL url = new URL(voiceurl);
							//打开URL对应的URLConnection
							URLConnection conn = url.openConnection();
							//打开URL连接
							conn.connect();
							//获得URL的输入流
							InputStream is = conn.getInputStream();
							int filesize = conn.getContentLength();
							//设置读取的起始位置
							int startPos = 0;
							byte[] buf = new byte[1024];
							int numread = 0;
							int filePos = startPos;
							mContext.deleteFile("tempdownloadpic.jpg");
							OutputStream os = mContext.openFileOutput("tempdownloadpic.jpg",Context.MODE_PRIVATE);
							int iTimes = 0;

							while (true) {
								numread = is.read(buf);
								if (numread == -1) 
								{
									os.close();
									is.close();
									is = mContext.openFileInput("tempdownloadpic.jpg");
									byte buf1[] = new byte[is.available()];
									is.read(buf1);
									is.close();
									
									// file2 is reused here to write the finished wallpaper onto
									// external storage.
									file2 = new RandomAccessFile("/sdcard/garronor/wall/"+String.valueOf(mArrPic1.get(i))+".jpg","rw");
									file2.write(buf1);
									file2.close();
									break;
								}
								os.write(buf, 0, numread);
								filePos = filePos+numread;
								iTimes++;
	
								if (iTimes%10 == 0) 
								{
									int iPer = i*100 / mArrPic1.size();
									if (mAppType == 2)
									{
										iPer = iPer + filePos*50/filesize/mArrPic1.size();
									}

									if (mMenuDownloaded == 0)
										mHintStr = new StringBuffer("正在下载，请耐心等候，已完成"+iPer+"%");
									else
									    mHintStr = new StringBuffer("正在设置，请耐心等候");
									mHandler.sendMessageDelayed(mHandler.obtainMessage(21), 100);
								}
							}
						} 
						catch (MalformedURLException e) 
						{
							e.printStackTrace();
						} 
						catch (IOException e) 
						{
							e.printStackTrace();
						}
					}
				}
				
				// After each picture the progress is rounded to whole pictures: picture index 2 of
				// 4 done reports 75%.
				int iPer = (i+1)*100 / mArrPic1.size();
				if (mMenuDownloaded == 0)
					mHintStr = new StringBuffer("正在下载，请耐心等候，已完成"+iPer+"%");
				else
				    mHintStr = new StringBuffer("正在设置，请耐心等候");
				mHandler.sendMessageDelayed(mHandler.obtainMessage(21), 100);
			}

			// Reached only when every picture finished without an IO error; any error above leaves
			// iDownload at 0 and leads to message 23.
			iDownload = 1;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (iDownload == 1)
		{
			if (mAppType == 1)
			{
				try
				{
					// The count at the start of myrotation3.bin is set to zero before the
					// AddRotation calls; the list is then read back from that same file.
					RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation3.bin", "rw");
					byte buf[] = new byte[2];
					buf[0] = 0;
					buf[1] = 0;
					file.seek(0);
					file.write(buf, 0, 2);
					file.close();
					for (int i=0; i<mArrPic1.size(); i++)
					{
						ROTATION_STRUCT ro = new ROTATION_STRUCT();
						ro.iType = 2;
						// Entries name the skin/full path, the copy made just below, not tmpfull
						// where the download landed.
						ro.sSkinPath = mContext.getFilesDir()+"/skin/full/"+mArrPic1.get(i)+".jpg";
						AddRotation(ro);
						file = new RandomAccessFile(mContext.getFilesDir()+"/skin/tmpfull/"+mArrPic1.get(i)+".jpg","rw");
						int iFileSize = (int)file.length();
						byte data[] = new byte[iFileSize];
						file.seek(0);
						file.read(data, 0, iFileSize);
						file.close();
						String path1 = mContext.getFilesDir()+"/skin";
						String path2 = path1+"/full";
						File file1 = new File(path1);
						boolean isEx = file1.exists();
						if (!isEx)
						    file1.mkdir();

						file1 = new File(path2);
						if (!file1.exists())
						    file1.mkdir();
						// Any old copy is deleted first, because an "rw" RandomAccessFile keeps
						// trailing bytes when the new picture is shorter.
						File file2 = new File(mContext.getFilesDir()+"/skin/full/"+mArrPic1.get(i)+".jpg");
						if (file2.exists())
						    file2.delete();
						RandomAccessFile outFile = new RandomAccessFile(mContext.getFilesDir()+"/skin/full/"+mArrPic1.get(i)+".jpg","rw");
						outFile.write(data);
						outFile.close();
					}
														
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
												
				ROTATION_STRUCT mRotationList[] = null;
				try {
					RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation3.bin", "rw");
					int iFileSize = (int)file.length();
					byte readbuf[] = new byte[iFileSize];
					file.seek(0);
					file.read(readbuf, 0, iFileSize);
					file.close();
					// Each byte goes back from signed to 0..255 (-1 becomes 2*128-1 = 255), and
					// the count is low byte first: bytes 3, 1 give 3 + 256*1 = 259 entries.
					int nNumber = (readbuf[0]<0?(2*128+readbuf[0]):readbuf[0]) + 256*(readbuf[1]<0?(2*128+readbuf[1]):readbuf[1]);
					mRotationList = new ROTATION_STRUCT[nNumber];
					int iRealPos = 2;
					for (int rotIndex=0; rotIndex<nNumber; rotIndex++)
					{
						mRotationList[rotIndex] = new ROTATION_STRUCT();
						mRotationList[rotIndex].iType = readbuf[iRealPos];
						iRealPos++;
						if (mRotationList[rotIndex].iType == 0)
						{
							int iTmp = (readbuf[iRealPos+0]<0?(2*128+readbuf[iRealPos+0]):readbuf[iRealPos+0]) + 
								       256*(readbuf[iRealPos+1]<0?(2*128+readbuf[iRealPos+1]):readbuf[iRealPos+1]) +
								       256*256*(readbuf[iRealPos+2]<0?(2*128+readbuf[iRealPos+2]):readbuf[iRealPos+2]) + 
								       256*256*256*(readbuf[iRealPos+3]<0?(2*128+readbuf[iRealPos+3]):readbuf[iRealPos+3]);
							// A stored 255 maps to skin ID 0, and any other raw value r maps to
							// r+1; the writer stores iSkinID-1, so 0 goes out as -1, whose bytes
							// are 255, 0, 0, 0, and the value survives a round trip.
							if (iTmp == 255)
							    iTmp = -1;
							mRotationList[rotIndex].iSkinID = iTmp+1;
							iRealPos += 4;
						}
						else if ((mRotationList[rotIndex].iType == 1) || (mRotationList[rotIndex].iType == 2))
						{
							int iLength;
							// The path length takes one byte, and the path bytes follow it at
							// once.
							iLength = readbuf[iRealPos];
							byte strbuf[] = new byte[iLength];
							for (int j=0; j<iLength; j++)
								strbuf[j] = readbuf[iRealPos+1+j];
							iRealPos += 1+iLength;
							mRotationList[rotIndex].sSkinPath = new String(strbuf);
						}
					}
		
					// the two bytes read here are not used further
					byte buf[] = new byte[8];
					file = new RandomAccessFile(getFilesDir()+"/rotationlist.bin", "rw");
					if (file.length() >= 8)
					{
						file.seek(7);
						file.read(buf, 0, 2);
					}
					file.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
							
				int mRotationTime = 30000;
							
				int iTotalLength = 0;
				// Header is 2 + 1 + 4 + 2 = 9 bytes, which is why entries start at offset 9; one
				// type-2 entry with a 20-character path makes 9 + 1 + 1 + 20 = 31 bytes in all.
				iTotalLength += 1+1; //num
				iTotalLength += 1; //state
				iTotalLength += 4; //next time
				iTotalLength += 1+1; //last index
				for (int rotIndex=0; rotIndex<mRotationList.length; rotIndex++)
				{
					iTotalLength += 1; //type
					if (mRotationList[rotIndex].iType == 0)
					    iTotalLength += 4;
					else if ((mRotationList[rotIndex].iType == 1) || (mRotationList[rotIndex].iType == 2))
					    iTotalLength += 1 + mRotationList[rotIndex].sSkinPath.length();
				}
				byte writebuf[] = new byte[iTotalLength];
				writebuf[0] = (byte)(mRotationList.length%256); //num
				writebuf[1] = (byte)(mRotationList.length/256);
				writebuf[2] = 0; //state
				// Next time is counted in minutes since the epoch, plus mRotationTime, and is
				// stored low byte first in bytes 3 to 6.
				int iFutureTime = (int)(System.currentTimeMillis()/1000/60 + mRotationTime);
				writebuf[3] = (byte)(iFutureTime%256); //next time
				iFutureTime = iFutureTime / 256;
				writebuf[4] = (byte)(iFutureTime%256);
				iFutureTime = iFutureTime / 256;
				writebuf[5] = (byte)(iFutureTime%256);
				iFutureTime = iFutureTime / 256;
				writebuf[6] = (byte)(iFutureTime%256);
				iFutureTime = iFutureTime / 256;
				writebuf[7] = (byte)48; // 30000, low byte then high byte
				writebuf[8] = (byte)117;
				int iRealPos = 9;
				for (int rotIndex=0; rotIndex<mRotationList.length; rotIndex++)
				{
					writebuf[iRealPos] = (byte)mRotationList[rotIndex].iType; //type
					iRealPos++;
					if (mRotationList[rotIndex].iType == 0)
					{
						int iID = mRotationList[rotIndex].iSkinID-1;
						writebuf[iRealPos+0] = (byte)(iID%256);
						iID = iID/256;
						writebuf[iRealPos+1] = (byte)(iID%256);
						iID = iID/256;
						writebuf[iRealPos+2] = (byte)(iID%256);
						iID = iID/256;
						writebuf[iRealPos+3] = (byte)(iID%256);
						iID = iID/256;
						iRealPos += 4;
					}
					else if ((mRotationList[rotIndex].iType == 1) || (mRotationList[rotIndex].iType == 2))
					{
						writebuf[iRealPos] = (byte)mRotationList[rotIndex].sSkinPath.length(); //path length
						byte strbuf[] = mRotationList[rotIndex].sSkinPath.getBytes();
						for (int j=0; j<mRotationList[rotIndex].sSkinPath.length(); j++)
						    writebuf[iRealPos+1+j] = strbuf[j]; //path
						iRealPos = iRealPos + 1 + mRotationList[rotIndex].sSkinPath.length();
					}
				}
				
				try {
					OutputStream os = mContext.openFileOutput("rotationlist.bin",Context.MODE_PRIVATE);
					os.write(writebuf);
					os.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			    //把背景应用到键盘热键区域
			    try
			    {
				   // These writes go to fixed offsets in profile.bin, each a one-, two- or
				   // twelve-byte field, so the offsets and lengths must match whatever reads this
				   // file.
				   RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/profile.bin", "rw");
	
	               file.seek(332);
	               byte buf1[] = new byte[12];
	               file.read(buf1, 0, 12);
	               file.seek(332);
	               byte buf[] = new byte[12];
	               buf[0] = 6;
	               buf[1] = (byte)mTransparentRate2;
	               
	               int iTempPicID = 0;
	               buf[2] = (byte)(iTempPicID%256);
	               iTempPicID = iTempPicID / 256;
	               buf[3] = (byte)(iTempPicID%256);
	               iTempPicID = iTempPicID / 256;
	               buf[4] = (byte)(iTempPicID%256);
	               iTempPicID = iTempPicID / 256;
	               buf[5] = (byte)(iTempPicID%256);
	               
	               buf[6] = 0;
	               buf[7] = 0;
	               buf[8] = 0;
	               buf[9] = 0;
	               buf[10] = (byte)mColorPosition;
	               buf[11] = 1;
	               file.write(buf, 0, 12);
	               
                   // buf is reused after its 12-byte write; only its first byte or two go to
                   // offsets 398 and 360.
                   buf[0] = 1;
                   file.seek(398);
                   file.write(buf, 0, 1);

	               buf[0] = (byte)0;
                   buf[1] = (byte)mTransparentRate;
	               file.seek(360);
                   file.write(buf, 0, 2);
				   file.close();
	        	} catch (FileNotFoundException e) {
				    e.printStackTrace();
	            } catch (IOException e) {
				     e.printStackTrace();
	            }
			    
			    //把背景应用到设置区域
			    try
			    {
					RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin", "rw");
					file.seek(391);

	                byte buf[] = new byte[8];
	                buf[0] = 2;
	                file.write(buf, 0, 1);

					file.close();
				} 
				catch (FileNotFoundException e1) 
				{
				    e1.printStackTrace();
				} 
				catch (IOException e1) 
				{
				    e1.printStackTrace();
				}
		
			}
			else if (mAppType == 2)
			{
				try {
					byte writebuf[] = new byte[2];
					// openFileOutput truncates, so myrotation4.bin holds just a zero count before
					// the AddWallRotation calls.
					OutputStream os = mContext.openFileOutput("myrotation4.bin",Context.MODE_PRIVATE);
					writebuf[0] = 0;
					writebuf[1] = 0;
					os.write(writebuf);
					os.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
							
				for (int i=0; i<mArrPic1.size(); i++)
				{
					ROTATION_STRUCT ro = new ROTATION_STRUCT();
					ro.iType = 2;
					ro.sSkinPath = "/sdcard/garronor/wall/"+mArrPic1.get(i)+".jpg";
					AddWallRotation(ro);
				}

				ROTATION_STRUCT mRotationList[] = null;
				try {
					RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation4.bin", "rw");
					int iFileSize = (int)file.length();
					byte readbuf[] = new byte[iFileSize];
					file.seek(0);
					file.read(readbuf, 0, iFileSize);
					file.close();
					int nNumber = (readbuf[0]<0?(2*128+readbuf[0]):readbuf[0]) + 256*(readbuf[1]<0?(2*128+readbuf[1]):readbuf[1]);
					mRotationList = new ROTATION_STRUCT[nNumber];
					int iRealPos = 2;
					for (int rotIndex=0; rotIndex<nNumber; rotIndex++)
					{
						mRotationList[rotIndex] = new ROTATION_STRUCT();
						mRotationList[rotIndex].iType = readbuf[iRealPos];
						iRealPos++;
						if (mRotationList[rotIndex].iType == 0)
						{
							int iTmp = (readbuf[iRealPos+0]<0?(2*128+readbuf[iRealPos+0]):readbuf[iRealPos+0]) + 
								       256*(readbuf[iRealPos+1]<0?(2*128+readbuf[iRealPos+1]):readbuf[iRealPos+1]) +
								       256*256*(readbuf[iRealPos+2]<0?(2*128+readbuf[iRealPos+2]):readbuf[iRealPos+2]) + 
								       256*256*256*(readbuf[iRealPos+3]<0?(2*128+readbuf[iRealPos+3]):readbuf[iRealPos+3]);
							if (iTmp == 255)
							    iTmp = -1;
							mRotationList[rotIndex].iSkinID = iTmp+1;
							iRealPos += 4;
						}
						else if ((mRotationList[rotIndex].iType == 1) || (mRotationList[rotIndex].iType == 2))
						{
							int iLength;
							iLength = readbuf[iRealPos];
							byte strbuf[] = new byte[iLength];
							for (int j=0; j<iLength; j++)
								strbuf[j] = readbuf[iRealPos+1+j];
							iRealPos += 1+iLength;
							mRotationList[rotIndex].sSkinPath = new String(strbuf);
						}
					}
		
					// the two bytes read here are not used further
					byte buf[] = new byte[8];
					file = new RandomAccessFile(getFilesDir()+"/rotationlist.bin", "rw");
					if (file.length() >= 8)
					{
						file.seek(7);
						file.read(buf, 0, 2);
					}
					file.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
							
				int iTotalLength = 0;
				iTotalLength += 1+1; //num
				iTotalLength += 1; //state
				iTotalLength += 4; //next time
				iTotalLength += 1+1; //last index
				for (int rotIndex=0; rotIndex<mRotationList.length; rotIndex++)
				{
					iTotalLength += 1; //type
					if (mRotationList[rotIndex].iType == 0)
					    iTotalLength += 4;
					else if ((mRotationList[rotIndex].iType == 1) || (mRotationList[rotIndex].iType == 2))
					    iTotalLength += 1 + mRotationList[rotIndex].sSkinPath.length();
				}
				byte writebuf[] = new byte[iTotalLength];
				writebuf[0] = (byte)(mRotationList.length%256); //num
				writebuf[1] = (byte)(mRotationList.length/256);
				writebuf[2] = 0; //state
				// The wallpaper list is written with a next time of 0, unlike the other two
				// branches, which set it 30000 minutes ahead.
				int iFutureTime = (int)(0);
				writebuf[3] = (byte)(iFutureTime%256); //next time
				iFutureTime = iFutureTime / 256;
				writebuf[4] = (byte)(iFutureTime%256);
				iFutureTime = iFutureTime / 256;
				writebuf[5] = (byte)(iFutureTime%256);
				iFutureTime = iFutureTime / 256;
				writebuf[6] = (byte)(iFutureTime%256);
				iFutureTime = iFutureTime / 256;
				writebuf[7] = (byte)48; // 30000, low byte then high byte
				writebuf[8] = (byte)117;
				int iRealPos = 9;
				for (int rotIndex=0; rotIndex<mRotationList.length; rotIndex++)
				{
					writebuf[iRealPos] = (byte)mRotationList[rotIndex].iType; //type
					iRealPos++;
					if (mRotationList[rotIndex].iType == 0)
					{
						int iID = mRotationList[rotIndex].iSkinID-1;
						writebuf[iRealPos+0] = (byte)(iID%256);
						iID = iID/256;
						writebuf[iRealPos+1] = (byte)(iID%256);
						iID = iID/256;
						writebuf[iRealPos+2] = (byte)(iID%256);
						iID = iID/256;
						writebuf[iRealPos+3] = (byte)(iID%256);
						iID = iID/256;
						iRealPos += 4;
					}
					else if ((mRotationList[rotIndex].iType == 1) || (mRotationList[rotIndex].iType == 2))
					{
						writebuf[iRealPos] = (byte)mRotationList[rotIndex].sSkinPath.length(); //path length
						byte strbuf[] = mRotationList[rotIndex].sSkinPath.getBytes();
						for (int j=0; j<mRotationList[rotIndex].sSkinPath.length(); j++)
						    writebuf[iRealPos+1+j] = strbuf[j]; //path
						iRealPos = iRealPos + 1 + mRotationList[rotIndex].sSkinPath.length();
					}
				}
				
				try {
					OutputStream os = mContext.openFileOutput("wallrotationlist.bin",Context.MODE_PRIVATE);
					os.write(writebuf);
					os.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
	
				//把背景应用到设置区域
			    try
			    {
					RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin", "rw");

	                file.seek(390);
	                byte buf[] = new byte[8];
	                buf[0] = 1;

					file.write(buf, 0, 1);
					file.close();

				   // The service is started only once profile.bin has been written; if that write
				   // throws, the service is not started.
				   Intent intent = new Intent(mContext, JSService.class);
				   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				   mContext.startService(intent);
				} catch (FileNotFoundException e1) 
				{
				    e1.printStackTrace();
				} catch (IOException e1) 
				{
				    e1.printStackTrace();
				}
		
			}
			else  // detail pictures (mAppType other than 1 and 2)
			{
				try
				{
					RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation2.bin", "rw");
					byte buf[] = new byte[2];
					buf[0] = 0;
					buf[1] = 0;
					file.seek(0);
					file.write(buf, 0, 2);
					file.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
							
				for (int i=0; i<mArrPic1.size(); i++)
				{
					ROTATION_STRUCT ro = new ROTATION_STRUCT();
					ro.iType = 2;
					ro.sSkinPath = mContext.getFilesDir()+"/skin/detail/"+mArrPic1.get(i)+".jpg";
					AddRotation(ro);
				}

				ROTATION_STRUCT mRotationList[] = null;
				try {
					RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation2.bin", "rw");
					int iFileSize = (int)file.length();
					byte readbuf[] = new byte[iFileSize];
					file.seek(0);
					file.read(readbuf, 0, iFileSize);
					file.close();
					int nNumber = (readbuf[0]<0?(2*128+readbuf[0]):readbuf[0]) + 256*(readbuf[1]<0?(2*128+readbuf[1]):readbuf[1]);
					mRotationList = new ROTATION_STRUCT[nNumber];
					int iRealPos = 2;
					for (int rotIndex=0; rotIndex<nNumber; rotIndex++)
					{
						mRotationList[rotIndex] = new ROTATION_STRUCT();
						mRotationList[rotIndex].iType = readbuf[iRealPos];
						iRealPos++;
						if (mRotationList[rotIndex].iType == 0)
						{
							// This branch adds 1 to the raw ID with no special case for 255.
							mRotationList[rotIndex].iSkinID = (readbuf[iRealPos+0]<0?(2*128+readbuf[iRealPos+0]):readbuf[iRealPos+0]) + 
								  256*(readbuf[iRealPos+1]<0?(2*128+readbuf[iRealPos+1]):readbuf[iRealPos+1]) +
								  256*256*(readbuf[iRealPos+2]<0?(2*128+readbuf[iRealPos+2]):readbuf[iRealPos+2]) + 
								  256*256*256*(readbuf[iRealPos+3]<0?(2*128+readbuf[iRealPos+3]):readbuf[iRealPos+3]) + 1;
							iRealPos += 4;
						}
						else if ((mRotationList[rotIndex].iType == 1) || (mRotationList[rotIndex].iType == 2))
						{
							int iLength;
							iLength = readbuf[iRealPos];
							byte strbuf[] = new byte[iLength];
							for (int j=0; j<iLength; j++)
								strbuf[j] = readbuf[iRealPos+1+j];
							iRealPos += 1+iLength;
							mRotationList[rotIndex].sSkinPath = new String(strbuf);
						}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
							
				int mRotationTime = 30000;
							
				int iTotalLength = 0;
				iTotalLength += 1+1; //num
				iTotalLength += 1; //state
				iTotalLength += 4; //next time
				iTotalLength += 1+1; //last index
				for (int rotIndex=0; rotIndex<mRotationList.length; rotIndex++)
				{
					iTotalLength += 1; //type
					if (mRotationList[rotIndex].iType == 0)
					    iTotalLength += 4;
					else if ((mRotationList[rotIndex].iType == 1) || (mRotationList[rotIndex].iType == 2))
					    iTotalLength += 1 + mRotationList[rotIndex].sSkinPath.length();
				}
				byte writebuf[] = new byte[iTotalLength];
				writebuf[0] = (byte)(mRotationList.length%256); //num
				writebuf[1] = (byte)(mRotationList.length/256);
				writebuf[2] = 0; //state
				int iFutureTime = (int)(System.currentTimeMillis()/1000/60 + mRotationTime);
				writebuf[3] = (byte)(iFutureTime%256); //next time
				iFutureTime = iFutureTime / 256;
				writebuf[4] = (byte)(iFutureTime%256);
				iFutureTime = iFutureTime / 256;
				writebuf[5] = (byte)(iFutureTime%256);
				iFutureTime = iFutureTime / 256;
				writebuf[6] = (byte)(iFutureTime%256);
				iFutureTime = iFutureTime / 256;
				writebuf[7] = (byte)48; // 30000, low byte then high byte
				writebuf[8] = (byte)117;
				int iRealPos = 9;
				for (int rotIndex=0; rotIndex<mRotationList.length; rotIndex++)
				{
					writebuf[iRealPos] = (byte)mRotationList[rotIndex].iType; //type
					iRealPos++;
					if (mRotationList[rotIndex].iType == 0)
					{
						int iID = mRotationList[rotIndex].iSkinID-1;
						writebuf[iRealPos+0] = (byte)(iID%256);
						iID = iID/256;
						writebuf[iRealPos+1] = (byte)(iID%256);
						iID = iID/256;
						writebuf[iRealPos+2] = (byte)(iID%256);
						iID = iID/256;
						writebuf[iRealPos+3] = (byte)(iID%256);
						iID = iID/256;
						iRealPos += 4;
					}
					else if ((mRotationList[rotIndex].iType == 1) || (mRotationList[rotIndex].iType == 2))
					{
						writebuf[iRealPos] = (byte)mRotationList[rotIndex].sSkinPath.length(); //path length
						byte strbuf[] = mRotationList[rotIndex].sSkinPath.getBytes();
						for (int j=0; j<mRotationList[rotIndex].sSkinPath.length(); j++)
						    writebuf[iRealPos+1+j] = strbuf[j]; //path
						iRealPos = iRealPos + 1 + mRotationList[rotIndex].sSkinPath.length();
					}
				}
				
				try {
					OutputStream os = mContext.openFileOutput("rotationlist.bin",Context.MODE_PRIVATE);
					os.write(writebuf);
					os.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
							
				//把背景应用到键盘热键区域
				try
				{
		           RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/profile.bin", "rw");
		               
		           file.seek(332);
				   byte buf1[] = new byte[12];
				   file.read(buf1, 0, 12);
				   // The old mode byte is saved before it is overwritten, so that offset 360 is
				   // cleared only when the previous mode was 5 or 6.
				   int iTmpMode = buf1[0];
		           file.seek(332);
		           byte buf[] = new byte[12];
		           buf[0] = 4;
		           buf[1] = (byte)mTransparentRate;
		        
		           int iTempPicID = 0;
		           buf[2] = (byte)(iTempPicID%256);
		           iTempPicID = iTempPicID / 256;
		           buf[3] = (byte)(iTempPicID%256);
		           iTempPicID = iTempPicID / 256;
		           buf[4] = (byte)(iTempPicID%256);
		           iTempPicID = iTempPicID / 256;
		           buf[5] = (byte)(iTempPicID%256);
		
		           buf[6] = 0;
		           buf[7] = 0;
		           buf[8] = 0;
		           buf[9] = 0;
		           buf[10] = (byte)mColorPosition;
		           buf[11] = 1;
		           file.write(buf, 0, 12);
						
		           // Only the first byte of buf is written here, so offset 360 gets 0 and nothing
		           // else changes.
		           if ((iTmpMode == 5) || (iTmpMode == 6))
		           {
		               buf[0] = 0;
		
		               file.seek(360);
		               file.write(buf, 0, 1);
		           }					

                   buf[0] = 1;
                   file.seek(398);
                   file.write(buf, 0, 1);
                   file.close();
				} catch (FileNotFoundException e) {
	                e.printStackTrace();
				} catch (IOException e) {
	                e.printStackTrace();
				}
                		    
	            //把背景应用到设置区域
                try
                {
	                RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin", "rw");
                    file.seek(392);

	                byte buf[] = new byte[8];
                    buf[0] = 2;
					file.write(buf, 0, 1);
					file.close();
				} 
				catch (FileNotFoundException e1) 
				{
				    e1.printStackTrace();
				} 
				catch (IOException e1) 
				{
				    e1.printStackTrace();
				}						   
			}
        		
			// Sent even if the rotation or profile writes above failed, since their exceptions are
			// caught and only printed.
			mHandler.sendMessageDelayed(mHandler.obtainMessage(22), 100);
		}
	    else
	    {
	    	mHandler.sendMessageDelayed(mHandler.obtainMessage(23), 100);
	    }
	}
    
}
