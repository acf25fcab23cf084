package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class GalleryActivity3 extends Activity implements AdapterView.OnItemClickListener,
	SeekBar.OnSeekBarChangeListener{
	
	Context mContext = null;
	
	Bitmap mBitmapKeyboard = null;
	Bitmap mGrayBitmap = null;
	
	Vector<String> mDownloadPaths = null;
	int mTotalHeight = 0;

	Gallery gallery = null;
	
	Bitmap mPreShowBitmap = null;
		
	GIF_STRUCT[] mGifList = null;
	int[] mOrderList = null;
	int mImagePosition = 0;
	int mSkinDownloadMode = 0;
	
	AlertDialog mAlerdialog2 = null;
	
	Bitmap mArrBitmap[][] = null;
	
	final Handler mHandler = new LongPressHandler();
	AlertDialog mDialog = null;
	
	void ProcessWallpaper()
	{ 
		Bitmap wallBit = null; 
		if(mSkinDownloadMode == 1)
		{
			File dir = new File("/sdcard/garronor");
			int iDownAble = 1;
			boolean test = dir.exists();
			if(!test)
				test = dir.mkdir();
			if(!test)
				iDownAble = 0;
			
			File dir1 = new File("/sdcard/garronor/wall");
			test = dir1.exists();
			if(!test)
				test = dir1.mkdir();
			if(!test)
				iDownAble = 0;
			
			String idUrl = null;
			mImagePosition = gallery.getSelectedItemPosition();
			
			if(iDownAble == 0)
			{
				if(mImagePosition < mDownloadPaths.size()) 
					wallBit = BitmapFactory.decodeFile(mDownloadPaths.elementAt(mImagePosition));
				else
				{
					InputStream is;
					try 
					{
						is = getAssets().open("fullskin_"+mGifList[mOrderList[mImagePosition-mDownloadPaths.size()]].nIDList[0]+".jpg");
						int size = is.available(); 
						byte[] readbuf = new byte[size]; 
			
						is.read(readbuf); 
						is.close();
				    
						wallBit = BitmapFactory.decodeByteArray(readbuf,0,size);
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}	 
				}			
			}
			else
			{
				if(mImagePosition < mDownloadPaths.size())
				{
					String sPath = mDownloadPaths.elementAt(mImagePosition);
					int nPos = sPath.lastIndexOf(".jpg");
					if(nPos >= 0)
					{
						for(int i = nPos-1; i >= 0; i--)
						{
							char c = sPath.charAt(i);
							if(c == '/' || c == '\\')
							{
								idUrl = sPath.substring(i+1, nPos);
								break;
							}
						}
					}
				}
				else
				{
					int iImageID = mGifList[mOrderList[mImagePosition-mDownloadPaths.size()]].nIDList[0];
					idUrl = "fullscreen_"+iImageID;
				}
				
				File downfile = new File("/sdcard/garronor/wall/"+idUrl+".jpg");
				if(downfile.exists())
				{
					wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+idUrl+".jpg");
				}
				else
				{
					String url = "http://www.skin-server.example/download/skin/wallpaper/"+idUrl+".jpg";
					OutputStream os;
					try 
					{
						URL Url = new URL(url);
						URLConnection conn = Url.openConnection();
						conn.connect();
				
						InputStream is = conn.getInputStream();
						conn.getContentLength();
				
						byte buf[] = new byte[1024]; 
						int numread; 
						
						mContext.deleteFile("tempdownloadpic.jpg");
						os = mContext.openFileOutput("tempdownloadpic.jpg", 0);
						while ((numread = is.read(buf)) != -1) 
						{ 
							os.write(buf, 0, numread); 
						} 
						os.close();
						is.close();	
						
						is = mContext.openFileInput("tempdownloadpic.jpg");
						byte[]filebuffer = new byte[(int)(is.available())];
						is.read(filebuffer);
						is.close();
				
						RandomAccessFile file = new RandomAccessFile("/sdcard/garronor/wall/"+idUrl+".jpg", "rw");
						file.write(filebuffer);
						file.close();
						
						wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+idUrl+".jpg");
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
				
				
				if(wallBit == null)
				{
					if(mImagePosition < mDownloadPaths.size()) 
						wallBit = BitmapFactory.decodeFile(mDownloadPaths.elementAt(mImagePosition));
					else
					{
						InputStream is;
						try 
						{
							is = getAssets().open("fullskin_"+mGifList[mOrderList[mImagePosition-mDownloadPaths.size()]].nIDList[0]+".jpg");
							int size = is.available(); 
							byte[] readbuf = new byte[size]; 
				
							is.read(readbuf); 
							is.close();
					    
							wallBit = BitmapFactory.decodeByteArray(readbuf,0,size);
						} 
						catch (IOException e) 
						{
							e.printStackTrace();
						}	
					}
				}
			}
		}
		
		try
		{	
			if(wallBit != null)
			{
				Matrix matrix = new Matrix();
				float fScale = (float) mTotalHeight/wallBit.getHeight();
				matrix.postScale(fScale, fScale); 
				Bitmap bitmap = Bitmap.createBitmap(wallBit, 0, 0, wallBit.getWidth(), wallBit.getHeight(), matrix, true);
		        WallpaperManager.getInstance(mContext).setBitmap(bitmap);//把位图作为Wallpaper设置 	
				bitmap.recycle();
				Toast toast = Toast.makeText(getApplicationContext(), "设置完成，也可开启壁纸摇一摇，便捷更改壁纸", Toast.LENGTH_LONG );
				toast.setGravity(Gravity.CENTER|Gravity.CENTER, 0, 0);
				toast.show();	
				
				byte[]writebuf = new byte[2];
				OutputStream os = mContext.openFileOutput("wallrotationlist.bin",MODE_PRIVATE);
				writebuf[0] = 0;
				writebuf[1] = 0;
				os.write(writebuf);
				os.close();
			}
			else
			{
				Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT );
				toast.setGravity(Gravity.CENTER|Gravity.CENTER, 0, 0);
				toast.show();					
			}
        } 
        catch (IOException e) 
        {
			e.printStackTrace();
			Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT );
			toast.setGravity(Gravity.CENTER|Gravity.CENTER, 0, 0);
			toast.show();
		}
		
	}
	
	void ProcessWallpaper2()
	{ 
		Bitmap wallBit = null; 
		String wallPath = null;
		
		File dir = new File("/sdcard/garronor");
		int iDownAble = 1;
		boolean test = dir.exists();
		if(!test)
			test = dir.mkdir();
		if(!test)
			iDownAble = 0;
		
		File dir1 = new File("/sdcard/garronor/wall");
		test = dir1.exists();
		if(!test)
			test = dir1.mkdir();
		if(!test)
			iDownAble = 0;
		
		String idUrl = null;
		mImagePosition = gallery.getSelectedItemPosition();
		
		if(iDownAble == 0)
		{
			if(mImagePosition < mDownloadPaths.size()) 
			{
				wallBit = BitmapFactory.decodeFile(mDownloadPaths.elementAt(mImagePosition));
				wallPath = mDownloadPaths.elementAt(mImagePosition);
			}
			else
			{
				InputStream is;
				try 
				{
					is = getAssets().open("fullskin_"+mGifList[mOrderList[mImagePosition-mDownloadPaths.size()]].nIDList[0]+".jpg");
					int size = is.available(); 
					byte[] readbuf = new byte[size]; 
		
					is.read(readbuf); 
					is.close();
			    
					wallBit = BitmapFactory.decodeByteArray(readbuf,0,size);
					wallPath = "fullskin_"+mGifList[mOrderList[mImagePosition-mDownloadPaths.size()]].nIDList[0]+".jpg";
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}	 
			}			
		}
		else
		{
			if(mImagePosition < mDownloadPaths.size())
			{
				String sPath = mDownloadPaths.elementAt(mImagePosition);
				int nPos = sPath.lastIndexOf(".jpg");
				if(nPos >= 0)
				{
					for(int i = nPos-1; i >= 0; i--)
					{
						char c = sPath.charAt(i);
						if(c == '/' || c == '\\')
						{
							idUrl = sPath.substring(i+1, nPos);
							break;
						}
					}
				}
			}
			else
			{
				int iImageID = mGifList[mOrderList[mImagePosition-mDownloadPaths.size()]].nIDList[0];
				idUrl = "fullscreen_"+iImageID;
			}
			
			File downfile = new File("/sdcard/garronor/wall/"+idUrl+".jpg");
			if(downfile.exists())
			{
				wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+idUrl+".jpg");
				wallPath = "/sdcard/garronor/wall/"+idUrl+".jpg";
			}
			else
			{
				String url = "http://www.skin-server.example/download/skin/wallpaper/"+idUrl+".jpg";
				OutputStream os;
				try 
				{
					URL Url = new URL(url);
					URLConnection conn = Url.openConnection();
					conn.connect();
			
					InputStream is = conn.getInputStream();
					conn.getContentLength();
			
					byte buf[] = new byte[1024]; 
					int numread; 
					
					mContext.deleteFile("tempdownloadpic.jpg");
					os = mContext.openFileOutput("tempdownloadpic.jpg", 0);
					while ((numread = is.read(buf)) != -1) 
					{ 
						os.write(buf, 0, numread); 
					} 
					os.close();
					is.close();	
					
					is = mContext.openFileInput("tempdownloadpic.jpg");
					byte[]filebuffer = new byte[(int)(is.available())];
					is.read(filebuffer);
					is.close();
			
					RandomAccessFile file = new RandomAccessFile("/sdcard/garronor/wall/"+idUrl+".jpg", "rw");
					file.write(filebuffer);
					file.close();
					
					wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+idUrl+".jpg");
					wallPath = "/sdcard/garronor/wall/"+idUrl+".jpg";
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
			
			
			if(wallBit == null)
			{
				if(mImagePosition < mDownloadPaths.size()) 
				{
					wallBit = BitmapFactory.decodeFile(mDownloadPaths.elementAt(mImagePosition));
					wallPath = mDownloadPaths.elementAt(mImagePosition);
				}
					
				else
				{
					InputStream is;
					try 
					{
						is = getAssets().open("fullskin_"+mGifList[mOrderList[mImagePosition-mDownloadPaths.size()]].nIDList[0]+".jpg");
						int size = is.available(); 
						byte[] readbuf = new byte[size]; 
			
						is.read(readbuf); 
						is.close();
				    
						wallBit = BitmapFactory.decodeByteArray(readbuf,0,size);
						wallPath = "fullskin_"+mGifList[mOrderList[mImagePosition-mDownloadPaths.size()]].nIDList[0]+".jpg";
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}	
				}
			}
		}
		
		try
		{	
			if(wallBit != null)
			{
				ROTATION_STRUCT ro = new ROTATION_STRUCT();
				ro.iType = 2;
				ro.sSkinPath = wallPath;
				AddWallRotation(ro);
				
				RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation4.bin","rw");
				int iFileSize = (int)(file.length());
				byte[] readbuf = new byte[iFileSize];
				
				file.seek(0);		
				file.read(readbuf, 0, iFileSize);
				file.close();
				int r1 = (int)(readbuf[0]);
				int r2 = (int)(readbuf[1]);
				if(r1 < 0) r1 += 256;
				if(r2 < 0) r2 += 256;
				int nNumber = r1+r2*256;
				if(nNumber <= 1)
				{
					Toast toast = Toast.makeText(getApplicationContext(), "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", Toast.LENGTH_SHORT );
					toast.setGravity(Gravity.CENTER|Gravity.CENTER, 0, 0);
					toast.show();
				}
				else
					ShowDialog(4);
			}
			else
			{
				Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT );
				toast.setGravity(Gravity.CENTER|Gravity.CENTER, 0, 0);
				toast.show();					
			}
        } 
        catch (IOException e) 
        {
			e.printStackTrace();
			Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT );
			toast.setGravity(Gravity.CENTER|Gravity.CENTER, 0, 0);
			toast.show();
		}
		
	}
	
	@Override
	public void onDestroy()
	{
		mHandler.removeMessages(10);
		
		if(mBitmapKeyboard != null)
		{
			mBitmapKeyboard.recycle();
			mBitmapKeyboard = null;
		}
		if(mPreShowBitmap != null)
		{
			mPreShowBitmap.recycle();
			mPreShowBitmap = null;
		}
		if(mGrayBitmap != null)
		{
			mGrayBitmap.recycle();
			mGrayBitmap = null;
		}
		if(mArrBitmap != null)
		{
			for(int i = 0; i < mArrBitmap.length; i++)
			{
				if(mArrBitmap[i] != null)
				{
					for(int j = 0; j < mArrBitmap[i].length; j++)
					{
						if(mArrBitmap[i][j] != null)
						{
							mArrBitmap[i][j].recycle();
							mArrBitmap[i][j] = null;
						}
					}
				}
			}
		}
		super.onDestroy();
	}
	
	@Override
    public void onStartTrackingTouch(SeekBar seekBar) 
	{
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		
	}
	
	public void onNothingSelected(AdapterView<?> arg0) 
	{
		
	}
	
	public String convertStreamToString(InputStream is) { 
        BufferedReader reader=new BufferedReader(new InputStreamReader(is)); 
        StringBuilder sb=new StringBuilder(); 
        String line=null; 
        try{ 
            while((line=reader.readLine())!=null){ 
                sb.append(line+"\n"); 
            } 
        }catch(IOException e){ 
            e.printStackTrace(); 
        }finally{ 
            try{ 
                is.close(); 
            } catch(IOException e){ 
                e.printStackTrace(); 
            } 
        } 
        return sb.toString(); 
    } 

	
	public void setContrast(ColorMatrix cm, float contrast){ 
         float scale = contrast + 1.0f;
         cm.set(new float[]{ 
                 scale,0,0,0,(-0.5f * scale + 0.5f) * 255.0f , 
                 0,scale,0,0,(-0.5f * scale + 0.5f) * 255.0f , 
                 0,0,scale,0,(-0.5f * scale + 0.5f) * 255.0f, 
                 0,0,0,1,0 
         }); 
     } 
	
	public void ShowDialog(int iType)
	{
		if(iType == 3)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("轮显皮肤");
			builder.setPositiveButton("选够了，直接进入轮显界面设置", new  DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					GalleryActivity3.this.finish();
					Intent callIntent = new Intent(Intent.ACTION_CALL);  
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					GalleryActivity4 mActivity3 = new GalleryActivity4();
					callIntent.setClass(mContext, mActivity3.getClass());
					mContext.startActivity(callIntent);
				}
			});

			builder.setNegativeButton("继续选更多的图", new  DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					
				}
			});
			mDialog = builder.create();
			mDialog.show();
		}
		else if(iType == 4)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("轮显皮肤");
			builder.setPositiveButton("选够了，直接进入轮显界面设置", new  DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					GalleryActivity3.this.finish();
					Intent callIntent = new Intent(Intent.ACTION_CALL);  
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					GalleryActivity5 mActivity3 = new GalleryActivity5();
					callIntent.setClass(mContext, mActivity3.getClass());
					mContext.startActivity(callIntent);
				}
			});

			builder.setNegativeButton("继续选更多的图", new  DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					
				}
			});
			mDialog = builder.create();
			mDialog.show();
		}
	}
	
	@Override    
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if(resultCode == RESULT_OK && requestCode  == 1) 
		{
			mAlerdialog2 = new AlertDialog.Builder(GalleryActivity3.this).setTitle("正在生成皮肤").create();
			mAlerdialog2.show();
			mHandler.sendMessageDelayed(mHandler.obtainMessage(17), 100);
		}
		super.onActivityResult( requestCode, resultCode, data );
	}
	
}
