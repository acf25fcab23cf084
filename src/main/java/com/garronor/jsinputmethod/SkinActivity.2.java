package com.garronor.jsinputmethod;

import android.app.TabActivity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.ViewSwitcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Vector;

/**
 * Tabbed screen for choosing a keyboard skin. Each seek bar rebuilds a preview that layers the
 * keyboard over a background at the chosen transparency. The screen also drives a camera preview
 * surface.
 */
public class SkinActivity extends TabActivity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory, SeekBar.OnSeekBarChangeListener, TabHost.TabContentFactory, SurfaceHolder.Callback
{
    int mKeyboardHeight = 0;
    int mKeyboardWidth = 0;
    
    final Handler mHandler;
    
    GIF_STRUCT []mGifList = null;
    private Integer[] mThumbIds;
    Bitmap []mThumbBitmap;
    Vector<String> mDownloadPaths;
    Bitmap []mOrdSkinBitmap;
    Bitmap []mMovieSkinBitmap;
    Bitmap []mRotationBitmap;
    Bitmap mPreShowBitmap;
    Bitmap mPreShowBitmap2;
    Bitmap mPreShowBitmap3;
    Bitmap mPreShowBitmap4;
    Bitmap mPreShowBitmap5;
    Vector<String> mImagePaths;
    int mTransparentRate;
    int mCircleIndex;
    int mInitOver;
    ImageView mSwitcher;
    ImageView mSwitcher2;
    ImageView mSwitcher4;
    ImageView mSwitcher5;
    SeekBar mSeekBar;
    SeekBar mSeekBar2;
    SeekBar mSeekBar3;
    SeekBar mSeekBar5;
    int mImagePosition;
    int mColorPosition;

    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (seekBar==mSeekBar)
        {
            // The slider runs opposite to the stored rate and the rate is clamped to 20..99.
            // Progress 0 gives 99, and progress 90 gives 10, which is raised to 20. The same rule
            // is repeated for every seek bar below.
            mTransparentRate = 100-progress;
            if (mTransparentRate>99)
                mTransparentRate = 99;
            if (mTransparentRate<20)
                mTransparentRate = 20;
            Bitmap tmpBit2 = null;
            if (mImagePosition<mDownloadPaths.size())
            {
                tmpBit2 = BitmapFactory.decodeFile(mDownloadPaths.elementAt(mImagePosition));
            }
            else
            {
                String idUrl;
                // Positions below mDownloadPaths.size() are downloaded files. Positions from there
                // on index mThumbIds, counted from zero. An id below 10 is padded to four digits,
                // so 7 opens tran_0007.jpg and 12 opens tran_0012.jpg.
                if (mThumbIds[mImagePosition-mDownloadPaths.size()]<10)
                    idUrl = "000"+mThumbIds[mImagePosition-mDownloadPaths.size()];
                else
                    idUrl = "00"+mThumbIds[mImagePosition-mDownloadPaths.size()];
                try
                {
                    InputStream is = getAssets().open("tran_"+idUrl+".jpg");
                    // The buffer size comes from available(), and the buffer is filled with a
                    // single read.
                    int size = is.available();
                    byte[] readbuf = new byte[size];
                    is.read(readbuf);
                    is.close();
                    tmpBit2 = BitmapFactory.decodeByteArray(readbuf, 0, size);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (tmpBit2!=null)
            {
                // The keyboard layer is drawn once through DrawKeyboard and cached in
                // mBitmapKeyboard. Every tab reuses it, and it is freed in onDestroy.
                if (mBitmapKeyboard==null)
                {
                    mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth,mKeyboardHeight,Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas(mBitmapKeyboard);
                    DrawKeyboard(mCanvas);
                }
                Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth,mKeyboardHeight,Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(tmpBitmap);
                Paint mPaint = new Paint();
                // Order matters here. The background is scaled to the keyboard size and drawn
                // first, then the keyboard is painted over it with the chosen alpha. Reversing the
                // two draws would cover the keys.
                Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2, mKeyboardWidth, mKeyboardHeight, false);
                mCanvas.drawBitmap(mTmpBoard, 0,0, mPaint);
                tmpBit2.recycle();
                // Alpha is rate*256/100, so the clamped range 20..99 gives 51..253 (99*256/100 =
                // 253), and the keyboard layer is never fully opaque or fully hidden.
                mPaint.setAlpha(mTransparentRate*256/100);
                mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);
                BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
                mSwitcher.setImageDrawable(tmpBit);
                // The old preview is recycled only after the view has been given the new drawable,
                // so the view never shows a recycled bitmap.
                if (mPreShowBitmap!=null)
                {
                    mPreShowBitmap.recycle();
                    mPreShowBitmap = null;
                }
                mPreShowBitmap = tmpBitmap;
            }
    
        }
        else if (seekBar==mSeekBar5)
        {
            if (mRotationBitmap!=null)
            {
                mTransparentRate = 100-progress;
                if (mTransparentRate>99)
                    mTransparentRate = 99;
                if (mTransparentRate<20)
                    mTransparentRate = 20;
                if (mBitmapKeyboard==null)
                {
                    mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth,mKeyboardHeight,Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas(mBitmapKeyboard);
                    DrawKeyboard(mCanvas);
                }
                Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth,mKeyboardHeight,Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(tmpBitmap);
                Paint mPaint = new Paint();
                // Only the scaled copy is recycled. The source in mRotationBitmap is kept for
                // later redraws and is freed in onDestroy.
                if (mRotationBitmap[mImagePosition]!=null)
                {
                    Bitmap mTmpBoard = Bitmap.createScaledBitmap(mRotationBitmap[mImagePosition], mKeyboardWidth, mKeyboardHeight, false);
                    mCanvas.drawBitmap(mTmpBoard, 0,0, mPaint);
                    mTmpBoard.recycle();
                }
                mPaint.setAlpha(mTransparentRate*256/100);
                mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);
                BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
                mSwitcher5.setImageDrawable(tmpBit);
                if (mPreShowBitmap5!=null)
                {
                    mPreShowBitmap5.recycle();
                    mPreShowBitmap5 = null;
                }
                mPreShowBitmap5 = tmpBitmap;
            }
        }
        else if (seekBar==mSeekBar2)
        {
            mTransparentRate = 100-progress;
            if (mTransparentRate>99)
                mTransparentRate = 99;
            if (mTransparentRate<20)
                mTransparentRate = 20;
            // Position 0 has no background image. Any other position N uses mImagePaths entry N-1.
            if (mImagePosition==0)
            {
                if (mBitmapKeyboard==null)
                {
                    mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth,mKeyboardHeight,Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas(mBitmapKeyboard);
                    DrawKeyboard(mCanvas);
                }
                Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth,mKeyboardHeight,Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(tmpBitmap);
                Paint mPaint = new Paint();
                mPaint.setColor(0xffffff);
                mPaint.setStyle(Paint.Style.FILL);
                mCanvas.drawRect(new Rect(0,0,mKeyboardWidth,mKeyboardHeight), mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(0xff000000);
                mPaint.setAlpha(mTransparentRate*256/100);
                mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);
                BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
                mSwitcher2.setBackgroundDrawable(null);
                if (mPreShowBitmap2!=null)
                {
                    mPreShowBitmap2.recycle();
                    mPreShowBitmap2 = null;
                }
                mPreShowBitmap2 = tmpBitmap;
                mSwitcher2.setImageDrawable(tmpBit);
            }
            else
            {
                Bitmap mBitmapBack = BitmapFactory.decodeFile(mImagePaths.elementAt(mImagePosition-1));
                BitmapDrawable tmpBit2 = null;
                if (mBitmapBack != null)
                {
                    tmpBit2 = new BitmapDrawable(mBitmapBack);
                }
                if (mBitmapKeyboard==null)
                {
                    mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth,mKeyboardHeight,Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas(mBitmapKeyboard);
                    DrawKeyboard(mCanvas);
                }
                Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth,mKeyboardHeight,Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(tmpBitmap);
                Paint mPaint = new Paint();
                if (tmpBit2!=null)
                {
                    Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2.getBitmap(), mKeyboardWidth, mKeyboardHeight, false);
                    mCanvas.drawBitmap(mTmpBoard, 0,0, mPaint);
                }
                mPaint.setAlpha(mTransparentRate*256/100);
                mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);
                BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
                mSwitcher2.setImageDrawable(tmpBit);
                if (mPreShowBitmap2!=null)
                {
                    mPreShowBitmap2.recycle();
                    mPreShowBitmap2 = null;
                }
                mPreShowBitmap2 = tmpBitmap;
            }
        }
        else if (seekBar==mSeekBar3)
        {
            mTransparentRate = 100-progress;
            if (mTransparentRate>99)
                mTransparentRate = 99;
            if (mTransparentRate<20)
                mTransparentRate = 20;
            BitmapDrawable tmpBit2 = null;
            if (mImagePosition<mGifList.length)
            {
                try
                {
                    InputStream is = getAssets().open("movie_"+mGifList[mImagePosition].nIDList[mCircleIndex]+".jpg");
                    int size = is.available();
                    byte[] readbuf = new byte[size];
                    is.read(readbuf);
                    is.close();
                    Bitmap mBitmapBack = BitmapFactory.decodeByteArray(readbuf, 0, size);
                    if (mBitmapBack != null)
                    {
                        tmpBit2 = new BitmapDrawable(mBitmapBack);
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                // Queues message 10 to show the next frame. The frame delay is counted in tens of
                // milliseconds, so a stored delay of 8 waits 80 ms. onDestroy removes message 10
                // so that no frame is drawn after the activity is gone.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(10),mGifList[mImagePosition].nDelayList[mCircleIndex]*10);
            }
            if (mBitmapKeyboard==null)
            {
                mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth,mKeyboardHeight,Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(mBitmapKeyboard);
                DrawKeyboard(mCanvas);
            }
            Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth,mKeyboardHeight,Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(tmpBitmap);
            Paint mPaint = new Paint();
            if (tmpBit2!=null)
            {
                Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2.getBitmap(), mKeyboardWidth, mKeyboardHeight, false);
                mCanvas.drawBitmap(mTmpBoard, 0,0, mPaint);
            }
            mPaint.setAlpha(mTransparentRate*256/100);
            mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);
            BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
            mSwitcher4.setImageDrawable(tmpBit);
            if (mPreShowBitmap4!=null)
            {
                mPreShowBitmap4.recycle();
                mPreShowBitmap4 = null;
            }
            mPreShowBitmap4 = tmpBitmap;
            // The decoded frame has already been painted into tmpBitmap, so it can be recycled.
            // Only the composite stays referenced by the view and by mPreShowBitmap4.
            if (tmpBit2!=null)
            {
                Bitmap tmpBit1 = tmpBit2.getBitmap();
                if (tmpBit1!=null)
                    tmpBit1.recycle();
            }
        }
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }
    
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // If setting the preview display fails, the camera is released and set to null. initCamera
        // and surfaceDestroyed then skip it.
        mCamera = Camera.open();
        try
        {
            mCamera.setPreviewDisplay(mSurfaceHolder);    
        } catch (Exception ex)
        {
            if (null != mCamera)
            {
                mCamera.release();
                mCamera = null;
            }
        }
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // mInitOver stays 0 while the camera parameters are being applied and becomes 1 once
        // initCamera returns.
        mInitOver = 0;
        initCamera();
        mInitOver = 1;
    }
    private void initCamera()
    {
        Camera mCamera = this.mCamera;
        try
        {
            if (mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setPictureFormat(ImageFormat.JPEG  ); 
                parameters.setPreviewFormat(ImageFormat.NV21);

                List<Camera.Size> pictureSizes = mCamera.getParameters().getSupportedPictureSizes();
                List<Camera.Size> previewSizes = mCamera.getParameters().getSupportedPreviewSizes();
                List<Integer> previewFormats = mCamera.getParameters().getSupportedPreviewFormats();
                List<Integer> previewFrameRates = mCamera.getParameters().getSupportedPreviewFrameRates();
                
                
                int minHeight=2000;
                for(int i=0;i< pictureSizes.size();i++)
                {
                    Camera.Size psize =  pictureSizes.get(i);
                    if(psize.width>psize.height)
                    {
                    	 if(psize.height<minHeight)
	                     {
	                    	 minHeight=psize.height;
	                    	 int width=psize.width;
	                     }
                    }
                }
                
                for(int i=0;i< previewSizes.size();i++)
                {
                    Camera.Size  size =  previewSizes.get(i);
                }
                
                for(int i=0;i< previewFormats.size();i++)
                {
                    Integer  size =  previewFormats.get(i);
                }
                
                DisplayMetrics dm = new DisplayMetrics();  
                dm = getApplicationContext().getResources().getDisplayMetrics();  
                int screenWidth = dm.widthPixels;  
                int screenHeight = dm.heightPixels;  
                
                int apiLevel = Build.VERSION.SDK_INT;
                
                // In portrait, both the picture and the display are rotated by 90 degrees.
                // setDisplayOrientation is only called from API level 8 on.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
                {  
                    parameters.set("orientation", "portrait");
                    parameters.set("rotation", 90);
                    if (apiLevel >= 8)
                    {
                        mCamera.setDisplayOrientation(90);
                    }
                }  
                else
                {
                    parameters.set("orientation", "landscape");
                    if (apiLevel >= 8)
                    {
                        mCamera.setDisplayOrientation(0);
                    }
                }
                
                mCamera.setParameters(parameters);
                // The preview starts only when the first position is selected, and mBPreview
                // records that it is running.
                if (mImagePosition==0)
                {
                    mCamera.startPreview();
                    mBPreview = true;
                }
                Camera.Size csize = mCamera.getParameters().getPreviewSize();
                int height = csize.height;
                int width = csize.width;
                
                Camera.Size vsize = mCamera.getParameters().getPictureSize();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // The preview callback is cleared and the preview stopped before the camera is released.
        // The field is then set to null so later callbacks skip it.
        if (mCamera != null)
        {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        
    }
    Bitmap mBitmapKeyboard;
    
    boolean mBPreview;
    
    
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
    }
    
    @Override
    public void onDestroy()
    {
        mHandler.removeMessages(10);
        if (mThumbBitmap!=null)
        {
            // These loops assume mThumbBitmap holds at least 15 entries and mOrdSkinBitmap at
            // least 5.
            for(int i=0;i<15;i++)
            {
                if (mThumbBitmap[i]!=null)
                {
                    mThumbBitmap[i].recycle();
                    mThumbBitmap[i] = null;
                }
            }
        }
        if (mOrdSkinBitmap!=null)
        {
            for(int i=0;i<5;i++)
            {
                if (mOrdSkinBitmap[i]!=null)
                {
                    mOrdSkinBitmap[i].recycle();
                    mOrdSkinBitmap[i] = null;
                }
            }
        }
        
        if (mMovieSkinBitmap!=null)
        {
            for(int i=0;i<mMovieSkinBitmap.length;i++)
            {
                if (mMovieSkinBitmap[i]!=null)
                {
                    mMovieSkinBitmap[i].recycle();
                    mMovieSkinBitmap[i] = null;
                }
            }
        }
        
        if (mRotationBitmap!=null&&mRotationBitmap!=null)
        {
            for(int i=0;i<mRotationBitmap.length;i++)
            {
                if (mRotationBitmap[i]!=null)
                {
                    mRotationBitmap[i].recycle();
                    mRotationBitmap[i] = null;
                }
            }
        }
        if (mPreShowBitmap!=null)
        {
            mPreShowBitmap.recycle();
            mPreShowBitmap = null;
        }
        if (mPreShowBitmap2!=null)
        {
            mPreShowBitmap2.recycle();
            mPreShowBitmap2 = null;
        }
        if (mPreShowBitmap3!=null)
        {
            mPreShowBitmap3.recycle();
            mPreShowBitmap3 = null;
        }
        if (mPreShowBitmap4!=null)
        {
            mPreShowBitmap4.recycle();
            mPreShowBitmap4 = null;
        }
        if (mBitmapKeyboard!=null)
        {
            mBitmapKeyboard.recycle();
            mBitmapKeyboard = null;
        }
        
        super.onDestroy();
    }
    
    
    void SetCustomWallpaper()
    {
        long currenttime = System.currentTimeMillis();
        // The name carries the current time in milliseconds, so each saved skin gets its own file,
        // for example cut1234.jpg.
        String filename = "cut"+currenttime+".jpg";
        Context mContext = getApplicationContext();
        String sPath = "";
        //取保存裁切后的图片
        Bitmap mCroppedImage = BitmapFactory.decodeFile("/sdcard/garronor/tempskin.jpg");
        if (mCroppedImage != null)
        {
            try
            {
            	// The cropped image is re-encoded as JPEG at quality 100 into the private file
            	// temppic.jpg, which is copied into skin/detail and then deleted.
            	OutputStream os =mContext.openFileOutput("temppic.jpg", 0);
                mCroppedImage.compress(Bitmap.CompressFormat.JPEG, 100, os);            
                os.close();
                //process file
                File dir = new File(getFilesDir()+"/skin");
                boolean test = dir.exists(); 
                // The skin folder is created before skin/detail because mkdir does not create
                // missing parent folders.
                if (!test)
                {
                    dir.mkdir();
                }
                dir = new File(getFilesDir()+"/skin/detail");
                if (!dir.exists())
                {
                    dir.mkdir();
                }
                RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/skin/detail/"+filename,"rw");
                InputStream is = mContext.openFileInput("temppic.jpg");
                byte[] filebuffer = new byte[is.available()];
                is.read(filebuffer);
                is.close();
                file.write(filebuffer);
                file.close();
                filebuffer = null;
                mContext.deleteFile("temppic.jpg");
                sPath = getFilesDir()+"/skin/detail/"+filename;
                System.gc();
                
                // skin settings record in the profile
                RandomAccessFile file1 = new RandomAccessFile(getFilesDir()+"/profile.bin", "rw");
                // The skin record is 12 bytes long and starts at offset 12*27+8 = 332. The old
                // first byte is read before the record is overwritten, because the checks below
                // depend on the previous mode.
                file1.seek(12*27+8);
                byte[] buf = new byte[12];
                file1.read(buf, 0, 12);
                int iTmpMode = (int)buf[0];
                file1.seek(12*27+8);
                buf[0] = 2;
                // The rate is always between 20 and 99, so it fits in a single byte.
                buf[1] = (byte)mTransparentRate;
                int iID = 0;
                // With iID set to 0 this byte is always 0.
                buf[2] = (byte)((iID/256)%256);
                buf[3] = (byte)0;
                buf[4] = (byte)0;
                buf[5] = (byte)0;
                buf[6] = (byte)0;
                buf[7] = 0;
                buf[8] = 0;
                buf[9] = 0;
                buf[10] = (byte)mColorPosition;
                buf[11] = 1;
                file1.write(buf, 0, 12);
                // Only when the previous mode was 5 or 6 is the byte at offset 360 cleared. The
                // byte at 398 is set to 1 in every case.
                if (iTmpMode==5||iTmpMode==6)
                {
                    buf[0] = 0;
                    file1.seek(360);
                    file1.write(buf, 0, 1);
                }
                buf[0] = 1;
                file1.seek(398);
                file1.write(buf, 0, 1);
                file1.close();
                //save picture history
                RandomAccessFile file2 = new RandomAccessFile(sPath,"rw");
                int iFileSize = (int)file2.length();
                byte[] data = new byte[iFileSize];
                file2.seek(0);
                file2.read(data, 0, iFileSize);
                file2.close();
                os =mContext.openFileOutput("backpic.jpg", 0);
                os.write(data);
                os.close();
                RandomAccessFile file3 = new RandomAccessFile(mContext.getFilesDir()+"/imagepath.bin","rw");
                String imagepath = sPath;
                byte[] pathbuf = imagepath.getBytes();
                // imagepath.bin starts with one length byte followed by the path bytes. A 40-byte
                // path writes 41 bytes: the value 40, then the path.
                byte[] writebuf = new byte[pathbuf.length+1];
                writebuf[0] = (byte)pathbuf.length;
                for(int i=0;i<pathbuf.length;i++)
                    writebuf[1+i] = pathbuf[i];
                file3.seek(0);
                file3.write(writebuf, 0, 1+pathbuf.length);
                file3.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // Recycled after the try block, so the image is freed even when an IOException is
            // caught.
            mCroppedImage.recycle();
        }
    }
    
    public void stopad()
    {
        finish();
    }
}
