package com.garronor.jsinputmethod;
import android.app.TabActivity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.Toast;
import android.widget.ViewSwitcher;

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

public class SkinActivity extends TabActivity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory, 
  SeekBar.OnSeekBarChangeListener, TabHost.TabContentFactory, SurfaceHolder.Callback
{
  Context mContext;
  int mTotalHeight = 0;
  private Integer[] mThumbIds;
  Vector<String> mDownloadPaths;
  Vector<String> mImagePaths;
  int mSkinDownloadMode;
  int mImagePosition;
  
  
  void ProcessWallpaper()
  {
	
	Bitmap wallBit = null;
	File sdpath,skinpath;
	if(mSkinDownloadMode == 1)
	{
	    int iDownAble = 1; // 0=cant write   1=can write
	    sdpath = new File("/sdcard/garronor");
	    boolean test = sdpath.exists();
	    if(!test)
	    	test = sdpath.mkdir();
	    if(!test)
	    	iDownAble = 0;
	    
	    skinpath = new File("/sdcard/garronor/wall");
	    test = skinpath.exists();
	    if(!test)
	    	test = skinpath.mkdir();
	    if(!test)
	    	iDownAble = 0;
	    
	    if(iDownAble == 0)
	    {
	    	    if(mImagePosition < mDownloadPaths.size())
	    	    	wallBit = BitmapFactory.decodeFile(mDownloadPaths.elementAt(mImagePosition));
	    	    
	    		else
	    		{
	    			
	    			String idUrl;
	    			if(mThumbIds[mImagePosition-mDownloadPaths.size()] < 10)
	    				idUrl = "000"+mThumbIds[mImagePosition-mDownloadPaths.size()];
	    			else
	    				idUrl = "00"+mThumbIds[mImagePosition-mDownloadPaths.size()];
	    			 try
	                 {
	                 InputStream is = getAssets().open("tran_"+idUrl+".jpg");
	                 
	                 int size;
	                 size = is.available();
	                 byte[] readbuf = new byte[size];
	                 is.read(readbuf);
	                 is.close();
	                 wallBit = BitmapFactory.decodeByteArray(readbuf, 0, size);
	                 
	                 }
	                 catch(IOException e)
	                 {
	                 e.printStackTrace();
	
	                 } 
	    		}
	    }
	    else
	    {
	    	String idUrl = null;
	    	if(mImagePosition < mDownloadPaths.size())
	    	{
	    		String sPath;
	    		int nPos,i;
	    		char c;
	    		sPath = mDownloadPaths.elementAt(mImagePosition);
	    		nPos = sPath.lastIndexOf(".jpg");
	    		if(nPos >= 0)
	    		{
	    			for(i=nPos-1; i>=0; i--)
	    			{
	    				c = sPath.charAt(i);
	    				if(c=='/' || c=='\\')
	    				{
	    					idUrl = sPath.substring(i+1, nPos);
	    					break;
	    				}
	    			}
	    		}

	    	}
	    	else
	    	{
		      int iImageID =  mThumbIds[mImagePosition - mDownloadPaths.size()];
  	    	  if(iImageID < 10)
  	        	idUrl = "tran_000"+ iImageID;
  	          else
  	        	idUrl = "tran_00"+ iImageID;
	    	}
  	        
  	        File downfile = new File("/sdcard/garronor/wall/"+idUrl+".jpg");
  	        if(downfile.exists())
  	        	wallBit = 
      	    		BitmapFactory.decodeFile("/sdcard/garronor/wall/"+idUrl+".jpg");
	    	else
	    	{
	    	
	    	URL url;
	    	
    	    String strURL = "http://downloads.example/download/skin/wallpaper/"+idUrl+".jpg";
    	    try 
    	    {
    	    	URLConnection conn;
    	    	InputStream is ;
    	    	byte[] buf;
    	    	OutputStream os;
    	    	int numread;
    	    	byte[] filebuffer;
    	    	RandomAccessFile file;
    	          url = new URL(strURL);  
    	          conn = url.openConnection();
    	          conn.connect();
    	          is = conn.getInputStream();
    	          
    	          conn.getContentLength();
    	          
    	          buf = new byte[1024];
    	          mContext.deleteFile("tempdownloadpic.jpg");
    	          os = mContext.openFileOutput("tempdownloadpic.jpg",  Context.MODE_PRIVATE);
                  
    	          while(true)
                  {
                       numread = is.read(buf);   
                       if(numread != -1)
                       {
                          
                          os.write(buf, 0, numread);
                       }
                       else
                       {
                    	  
                          os.close();
                          break;
                       }
                                              
                  }
                  is.close();
                  
                
                  is = mContext.openFileInput("tempdownloadpic.jpg");
                  filebuffer = new byte[is.available()];
                  is.read(filebuffer);
                  is.close();
                  file = new RandomAccessFile("/sdcard/garronor/wall/"+idUrl+".jpg", "rw");
                  file.write(filebuffer);
                  file.close();
                  wallBit = 
     	    		BitmapFactory.decodeFile("/sdcard/garronor/wall/"+idUrl+".jpg");
    	          
    	    }
    	    catch (MalformedURLException e) 
    	    {
    	          e.printStackTrace();
    	          
    	    }
    	    catch (IOException e) {
    	          e.printStackTrace();
    	      
    	    }
	    	}
	    	  if(wallBit == null)
	    	    {
	    		    if(mImagePosition < mDownloadPaths.size())
	    	    	   wallBit = BitmapFactory.decodeFile(mDownloadPaths.elementAt(mImagePosition));
	    	    
	    		    else
	    		    {
	    			    String idUrl2;
	    			    if(mThumbIds[mImagePosition-mDownloadPaths.size()] < 10)
	    				    idUrl2 = "000"+mThumbIds[mImagePosition-mDownloadPaths.size()];
	    			    else
	    				    idUrl2 = "00"+mThumbIds[mImagePosition-mDownloadPaths.size()];
	    			    try
	    			    {
	    			        InputStream  is = getAssets().open("tran_"+idUrl2+".jpg");
	                 
	                        int size;
	                        size = is.available();
	                        byte[] readbuf = new byte[size];
	                        is.read(readbuf);
	                        is.close();
	                        wallBit = BitmapFactory.decodeByteArray(readbuf, 0, size);
	                 
	    			    }
	    			    catch(IOException e)
	    			    {
	    			       e.printStackTrace();
	    			    }	
	    		    }
	    	  }
	        
	    }
	    
	}
	else if( mSkinDownloadMode == 2 )
    {
    	 Bitmap mBitmapBack ;
	     BitmapDrawable tmpBit2=null;
		 Bitmap tmpDraw;
		 Matrix matrix;
		 float scale;
	
		 byte[] writebuf;
		 OutputStream os;    
		    
    	             mBitmapBack = 
    	    	    		BitmapFactory.decodeFile(mImagePaths.elementAt(mImagePosition-1));
    	    	    
    	    	            
    	    	         if(mBitmapBack!=null)
    	    		     {
    	    	                tmpBit2=new BitmapDrawable(mBitmapBack);
    	    		     }
    	    	       
    	    	      try
    	                {
    	    	           if(tmpBit2!=null)
    	    	           {
    	    	                
    	                        tmpDraw=tmpBit2.getBitmap();
    	                        matrix=new Matrix();
    	                        scale=(float)mTotalHeight/(float)tmpDraw.getHeight();
    	                        	
    	                        matrix.postScale(scale, scale); 
            
                                tmpBit2=new BitmapDrawable(
                	                                           Bitmap.createBitmap(tmpDraw,
                	                                                               0,
                	                                                               0,
                	                                                               tmpDraw.getWidth(),
                	                                                               tmpDraw.getHeight(),
                	                                                               matrix,true));
        	                    WallpaperManager wm = WallpaperManager.getInstance(mContext);
   
        	                   
        	                    wm.setBitmap(((BitmapDrawable)tmpBit2).getBitmap());
        	                ((BitmapDrawable)tmpBit2).getBitmap().recycle();
        	                
        	      	            Toast toast=Toast.makeText(getApplicationContext(), "设置完成，也可开启壁纸摇一摇，便捷更改壁纸", Toast.LENGTH_LONG);
        	      	            toast.setGravity(Gravity.CENTER, 0, 0);
        	      	            toast.show();
        	      	  
        	      	            writebuf=new byte[2];
        	                	os=mContext.openFileOutput("wallrotationlist.bin", Context.MODE_PRIVATE);
        	                	
        	                	writebuf[0]=0;
    	                        writebuf[1]=0;
    	  
    	                	    os.write(writebuf);
    	                	
    	                	    os.close();
    	                	    
   
    	                     } 
            	             else
            	             {
            		              Toast toast=Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
            	                  toast.setGravity(Gravity.CENTER, 0, 0);
            	                  toast.show();
            		         }
                    }
                   
                    catch ( IOException e) 
                    {
                   	   e.printStackTrace();
                   	   Toast toast=Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
           	               toast.setGravity(Gravity.CENTER, 0, 0);
           	               toast.show();
                 	 
                    }
    	                
    	    if(mBitmapBack!=null)
    	        mBitmapBack.recycle();
    }
    
    try
    {
        if(wallBit!=null)
      {
        Matrix matrix=new Matrix();
        float   scale=(float)mTotalHeight/(float)wallBit.getHeight();
        matrix.postScale(scale, scale);
            
        BitmapDrawable tmp2=new BitmapDrawable(Bitmap.createBitmap(wallBit,
                0,
                0,
                wallBit.getWidth(),
                wallBit.getHeight(),
                matrix,true));
        WallpaperManager wm = WallpaperManager.getInstance(mContext);

        wm.setBitmap(((BitmapDrawable)tmp2).getBitmap());
        ((BitmapDrawable)tmp2).getBitmap().recycle();
       
      	  Toast toast=Toast.makeText(getApplicationContext(), "设置完成，也可开启壁纸摇一摇，便捷更改壁纸", Toast.LENGTH_LONG);
      	  toast.setGravity(Gravity.CENTER, 0, 0);
      	  toast.show();
      	  byte[] writebuf=new byte[2];
    	  OutputStream os=mContext.openFileOutput("wallrotationlist.bin", Context.MODE_PRIVATE);
    	
    	  writebuf[0]=0;
          writebuf[1]=0;
  
        	os.write(writebuf);
    	
    	  os.close();
     }
     else
     {
	      Toast toast=Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
	     
     }
        }
       
        catch ( IOException e) 
        {
       	   e.printStackTrace();
       	   Toast toast=Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
	               toast.setGravity(Gravity.CENTER, 0, 0);
	               toast.show();
     	 
        }
  
  }
  
  
  void ProcessWallpaper2()
  {
	   String wallPath = null;
	   Bitmap wallBit = null;
	   File sdpath,skinpath;
	   if(mSkinDownloadMode == 1)
	   {
	        int iDownAble = 1; // 0=cant write   1=can write
	        sdpath = new File("/sdcard/garronor");
	        boolean test = sdpath.exists();
	        if(!test)
	        	test = sdpath.mkdir();
	        if(!test)
	        	iDownAble = 0;
	        
	        skinpath = new File("/sdcard/garronor/wall");
	        test = skinpath.exists();
	        if(!test)
	        	test = skinpath.mkdir();
	        if(!test)
	        	iDownAble = 0;
	    
	       if(iDownAble == 0)
	       {
	    	   
	    	   
	    	    if(mImagePosition < mDownloadPaths.size())
	    	    {
	    	    	wallBit = BitmapFactory.decodeFile(mDownloadPaths.elementAt(mImagePosition));
	    	    	wallPath = mDownloadPaths.elementAt(mImagePosition);
	    	    }
	    		else
	    		{
	    			
	    			String idUrl;
	    			if(mThumbIds[mImagePosition-mDownloadPaths.size()] < 10)
	    				idUrl = "000"+mThumbIds[mImagePosition-mDownloadPaths.size()];
	    			else
	    				idUrl = "00"+mThumbIds[mImagePosition-mDownloadPaths.size()];
	    			 try
	                 {
	                 InputStream is = getAssets().open("tran_"+idUrl+".jpg");
	                 
	                 int size;
	                 size = is.available();
	                 byte[] readbuf = new byte[size];
	                 is.read(readbuf);
	                 is.close();
	                 wallBit = BitmapFactory.decodeByteArray(readbuf, 0, size);
	                 wallPath = "tran_"+idUrl+".jpg";
	                 }
	                 catch(IOException e)
	                 {
	                 e.printStackTrace();
	
	                 } 
	    		}
	    }
	    else
	    {
	    	String idUrl = null;
	    	if(mImagePosition < mDownloadPaths.size())
	    	{
	    		String sPath;
	    		int nPos,i;
	    		char c;
	    		sPath = mDownloadPaths.elementAt(mImagePosition);
	    		nPos = sPath.lastIndexOf(".jpg");
	    		if(nPos >= 0)
	    		{
	    			for(i=nPos-1; i>=0; i--)
	    			{
	    				c = sPath.charAt(i);
	    				if(c=='/' || c=='\\')
	    				{
	    					idUrl = sPath.substring(i+1, nPos);
	    					break;
	    				}
	    			}
	    		}

	    	}
	    	else
	    	{
		      int iImageID =  mThumbIds[mImagePosition - mDownloadPaths.size()];
  	    	  if(iImageID < 10)
  	        	idUrl = "tran_000"+ iImageID;
  	          else
  	        	idUrl = "tran_00"+ iImageID;
	    	}
  	        
  	        File downfile = new File("/sdcard/garronor/wall/"+idUrl+".jpg");
  	        if(downfile.exists())
  	        {
  	        	wallBit = 
      	    		BitmapFactory.decodeFile("/sdcard/garronor/wall/"+idUrl+".jpg");
  	        	wallPath = "/sdcard/garronor/wall/"+idUrl+".jpg";
  	        }
  	        else
	    	{
	    	
	    	URL url;
	    	
    	    String strURL = "http://downloads.example/download/skin/wallpaper/"+idUrl+".jpg";
    	    try 
    	    {
    	    	URLConnection conn;
    	    	InputStream is ;
    	    	byte[] buf;
    	    	OutputStream os;
    	    	int numread;
    	    	byte[] filebuffer;
    	    	RandomAccessFile file;
    	          url = new URL(strURL);  
    	          conn = url.openConnection();
    	          conn.connect();
    	          is = conn.getInputStream();
    	          
    	          conn.getContentLength();
    	          
    	          buf = new byte[1024];
    	          mContext.deleteFile("tempdownloadpic.jpg");
    	          os = mContext.openFileOutput("tempdownloadpic.jpg",  Context.MODE_PRIVATE);
                  
    	          while(true)
                  {
                       numread = is.read(buf);   
                       if(numread != -1)
                       {
                          
                          os.write(buf, 0, numread);
                       }
                       else
                       {
                    	  
                          os.close();
                          break;
                       }
                                              
                  }
                  is.close();
                  
                
                  is = mContext.openFileInput("tempdownloadpic.jpg");
                  filebuffer = new byte[is.available()];
                  is.read(filebuffer);
                  is.close();
                  file = new RandomAccessFile("/sdcard/garronor/wall/"+idUrl+".jpg", "rw");
                  file.write(filebuffer);
                  file.close();
                  wallBit = 
     	    		BitmapFactory.decodeFile("/sdcard/garronor/wall/"+idUrl+".jpg");
                  wallPath = "/sdcard/garronor/wall/"+idUrl+".jpg";
    	          
    	    }
    	    catch (MalformedURLException e) 
    	    {
    	          e.printStackTrace();
    	          
    	    }
    	    catch (IOException e) {
    	          e.printStackTrace();
    	      
    	    }
	    	}
	    	  if(wallBit == null)
	    	    {
	    		    if(mImagePosition < mDownloadPaths.size())
	    		    {
	    	    	   wallBit = BitmapFactory.decodeFile(mDownloadPaths.elementAt(mImagePosition));
	    	    	    wallPath = mDownloadPaths.elementAt(mImagePosition);
	    		    }
	    		    else
	    		    {
	    			    String idUrl2;
	    			    if(mThumbIds[mImagePosition-mDownloadPaths.size()] < 10)
	    				    idUrl2 = "000"+mThumbIds[mImagePosition-mDownloadPaths.size()];
	    			    else
	    				    idUrl2 = "00"+mThumbIds[mImagePosition-mDownloadPaths.size()];
	    			    try
	    			    {
	    			        InputStream  is = getAssets().open("tran_"+idUrl2+".jpg");
	                 
	                        int size;
	                        size = is.available();
	                        byte[] readbuf = new byte[size];
	                        is.read(readbuf);
	                        is.close();
	                        wallBit = BitmapFactory.decodeByteArray(readbuf, 0, size);
	                        wallPath = "tran_"+idUrl2+".jpg";
	                 
	    			    }
	    			    catch(IOException e)
	    			    {
	    			       e.printStackTrace();
	    			    }	
	    		    }
	    	  }
	        
	    }
	    
	}
	   else if( mSkinDownloadMode == 2 )
	   {
		   wallBit = BitmapFactory.decodeFile(mImagePaths.elementAt(mImagePosition-1));
		   wallPath = mImagePaths.elementAt(mImagePosition-1);
	   }
  	   
  
    try
    {
        if(wallBit!=null)
      {
        	//add rotation
        	ROTATION_STRUCT tmprotation=new ROTATION_STRUCT();
  		    tmprotation.iType=2;
  		    tmprotation.sSkinPath=wallPath;
  		    
  		    AddWallRotation(tmprotation);
  		   
  		    RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation4.bin",  
    		  										     "rw");
    	    byte[] buf;
    	    int low,high,nNumber;
    	    int iFileSize = (int)file.length();
    	    buf=new byte[iFileSize];
    	    file.seek(0);
    	    file.read(buf,0,iFileSize);
    	    file.close();
    	    low=(int)buf[0];
    	    high=(int)buf[1];
    	    if(low<0)
	        	low+=256;
    	    if(high<0)
    		   high+=256;
    	    nNumber=low+high*256;
    	   if(nNumber<=1)
    	   {
    		   Toast toast=Toast.makeText(getApplicationContext(), "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", Toast.LENGTH_SHORT);
    	       toast.setGravity(Gravity.CENTER, 0, 0);
    	       toast.show();
    	   }
    	   else
    	    ShowDialog(4);
      
      }
    
      else
      {
	    Toast toast=Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
	     
      }
    }
    catch ( IOException e) 
    {
   	   e.printStackTrace();
   	   Toast toast=Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
	               toast.setGravity(Gravity.CENTER, 0, 0);
	               toast.show();
     	 
    }
  
  }
  
  
  void AddWallRotation(ROTATION_STRUCT rotation)
  {
	  RandomAccessFile file;
	  byte[] buf;
	  int low,high,i,nNumber,iRealPos;
	  byte[] writebuf;
	  try
	  {
	  file= new RandomAccessFile(getFilesDir()+"/myrotation4.bin",  
		  										     "rw");
	  iRealPos=2;
	  int iFileSize = (int)file.length();
	  buf=new byte[iFileSize];
	  file.seek(0);
	  file.read(buf,0,iFileSize);
	  low=(int)buf[0];
	  high=(int)buf[1];
	  if(low<0)
		  low+=256;
	  if(high<0)
		  high+=256;
	  nNumber=low+high*256;
	  int iType ;
	  int iID;
	  byte[] strbuf;
	  boolean iSame=false;
      for(i=0;i<nNumber;i++)
      {
    	  iType =(int) buf[iRealPos];
    	  iRealPos++;
    	  if(iType == 0)
    	  {
    		  if(rotation.iType == 0)
    		  {
    			  int b0=(int)buf[iRealPos+0];
        	      int b1=(int)buf[iRealPos+1];
        	      int b2=(int)buf[iRealPos+2];
        	      int b3=(int)buf[iRealPos+3];
        	      
          	      //小端结构
        	      if(b0<0)
        	    	  b0+=256;
              	  if(b1<0)
        	    	  b1+=256;
              	  if(b2<0)
        	    	  b2+=256;
              	  if(b3<0)
        	    	  b3+=256;
        	      iID=(int)b1*256+b0+b2*256*256+b3*256*256*256;
        	      
        	      if((rotation.iSkinID) == (iID+1))
        	      {
        	    	  iSame=true;
        	    	  break;
        	      }
    		  }
    		  iRealPos+=4;
    	  }
    	  else if((iType == 1)||(iType == 2))
    	  {
    		  int iLength =(int) buf[iRealPos];
    		  
    		  if((rotation.iType == 1)
    			   ||(rotation.iType == 2))
    		  {
    			strbuf = rotation.sSkinPath.getBytes();
    			if(iLength == strbuf.length)
    			{
    				int j;
    				boolean iDiff=false;
    				for(j=0;j<iLength;j++)
    				{
    					if(buf[iRealPos+1+j]!=strbuf[j])
    					{
    						iDiff=true;
    						break;
    					}
    				}
    				if(iDiff==false)
    				{
    					iSame=true;
    					break;
    				}
    			}
    		  }
    		  iRealPos=iRealPos+1+iLength;
    	  }
      }
      
      if(iSame==true)
      {
    	     Toast toast=Toast.makeText(getApplicationContext(), "请勿重复添加同一图片", Toast.LENGTH_SHORT);
	               toast.setGravity(Gravity.CENTER, 0, 0);
	               toast.show();
	               return;
      }
     else
     {
          int iWriteLen=1;
          if(rotation.iType == 0)
          {
        	 iWriteLen+=4;
         }
          else if((rotation.iType == 1)||(rotation.iType == 2))
          {
        	  strbuf= rotation.sSkinPath.getBytes();
        	  iWriteLen=strbuf.length+iWriteLen+1;
          }
          writebuf=new byte[iWriteLen];
          writebuf[0]=(byte)rotation.iType;
          int i1;
          
          if(rotation.iType == 0)
          {
        	  i1=rotation.iSkinID-1;
        	  writebuf[1]=(byte)(i1%256);
        	  i1/=256;
        	  writebuf[2]=(byte)(i1%256);
        	  i1/=256;
        	  writebuf[3]=(byte)(i1%256);
        	  i1/=256;
        	  writebuf[4]=(byte)(i1%256);
        	  i1/=256;
         }
          else if((rotation.iType == 1)||(rotation.iType == 2))
          {
          	  strbuf= rotation.sSkinPath.getBytes();
          	  writebuf[1]=(byte)(strbuf.length);
          	  for(int j=0;j<strbuf.length;j++)
      			  writebuf[j+2]=strbuf[j];
          }
          
          
          file.seek(iRealPos);
          file.write( writebuf, 0, iWriteLen);
          nNumber++;
          writebuf[0]=(byte)(nNumber%256);
          writebuf[1]=(byte)(nNumber/256);
          file.seek(0);
          file.write( writebuf, 0, 2);
          file.close();
      
     }
	  }
	  catch(FileNotFoundException e)
	  {
		  e.printStackTrace();
	  }
	  catch(IOException e)
	  {
		  e.printStackTrace();
	  }
  }
  
 
}
