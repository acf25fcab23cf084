package com.garronor.jsinputmethod;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * One object serves as the tab host, the content factory for its tabs, the item listener for the
 * galleries, the view factory for switchers, the seek bar listener and the callback for the camera
 * preview surface.
 */
public class SkinActivity extends TabActivity implements  AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory,SeekBar.OnSeekBarChangeListener, TabHost.TabContentFactory, SurfaceHolder.Callback {

    private static final String tag = null;
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    int 				mKeyboardType = 0;
    int 				mKeyboardHeight = 0;
    int					mKeyboardWidth = 0;

    private EditText edit;
    private EditText edit1;
    private TextView tv;
    private TextView tv1;

	int	 mTotalHeight  =  0;

	StringBuffer mToken  = null ; 
    StringBuffer mTokenSecret = null;

    StringBuffer mOnlineStr;
    StringBuffer mStateStr;

    byte[] mSendBytes;
    StringBuffer mSendStr;

	CheckBox	 mRadio;

	QQAPI api = null;
	QQAPI sinaapi = null;

	private WebView web;
	StringBuffer mEditStr = null;
    Context mContext;
    
    public int mType;

    /**
     * Stays null until ReadGifList runs. Anything reading entries before that throws
     * NullPointerException.
     */
    GIF_STRUCT[] mGifList = null;

    /**
     * These are the same values as ViewGroup.LayoutParams.WRAP_CONTENT (-2) and FILL_PARENT (-1).
     * A value passed where either constant is expected must stay at -2 or -1.
     */
    private final int WRAP_CONTENT = -2;
    private final int FILL_PARENT = -1;

    private Integer[] mThumbIds = null;
    Bitmap[] mThumbBitmap = null;
    Vector<String> mDownloadPaths = null;
    private Integer[] mOrdSkinId = null;
    Bitmap[] mOrdSkinBitmap = null;
    Bitmap[] mMovieSkinBitmap = null;
    Bitmap[] mRotationBitmap = null;
    Bitmap mPreShowBitmap = null;
    Bitmap mPreShowBitmap2 = null;
    Bitmap mPreShowBitmap3 = null;
    Bitmap mPreShowBitmap4 = null;
    Bitmap mPreShowBitmap5 = null;
    int mRotationIndex = 0;
    Vector<String> mImagePaths = null;
    Vector<Bitmap> mImagePathBitmap = null;
    int mTransparentRate = 50;
    int mTabIndex = 0;
    int mCircleIndex = 0;
    int mInitOver = 0;
    private Gallery gallery = null;
    private Gallery gallery2 = null;
    private Gallery gallery3 = null;
    private Gallery gallery4 = null;
    private Gallery gallery5 = null;
    private Gallery gallery6 = null;
    private Gallery gallery7 = null;
    private Gallery gallery8 = null;
    private Gallery gallery9 = null;
    AlertDialog mAlerdialog = null;
    AlertDialog mAlerdialog2 = null;
    int mProgress = 0;
    int mRealProgress = 0;
    int mStarted = 0;
    /**
     * Being final, this single handler instance is kept for the life of the activity object.
     */
    final Handler mHandler = new LongPressHandler();

// Fills the table of built-in animated skins: frame count, frame ids and frame delays
void ReadGifList()
{
	// The table always has exactly 16 entries, indexes 0 to 15, and every call replaces any
	// earlier table instead of merging into it. Any index outside 0 to 15 throws.
	mGifList = new GIF_STRUCT[16];
	for (int  i= 0; i < 16; i++)
	{
		// Each slot gets its own object, so no two entries share frame id or delay arrays.
		mGifList[i] = new GIF_STRUCT();
		
		// Each frame count chosen here must match the number of ids and delays assigned to the
		// same index further down. The arrays are sized from this count. If the count is too
		// small, the assignments throw ArrayIndexOutOfBoundsException. If it is too large, the
		// extra frames keep id 0 and delay 0.
		if (i == 0)
		{
			mGifList[i].nFrameNum = 5;
		}
		else if (i == 1)
		{
			mGifList[i].nFrameNum = 2;
		}
		else if (i == 2)
		{
			mGifList[i].nFrameNum = 5;
		}
		else if (i == 3)
		{
			mGifList[i].nFrameNum = 3;
		}
		else if (i == 4)
		{
			mGifList[i].nFrameNum = 3;
		}
		else if (i == 5)
		{
			mGifList[i].nFrameNum = 3;
		}
		else if (i == 6)
		{
			mGifList[i].nFrameNum = 3;
		}
		else if (i == 7)
		{
			mGifList[i].nFrameNum = 2;
		}
		else if (i == 8)
		{
			mGifList[i].nFrameNum = 4;
		}
		else if (i == 9)
		{
			mGifList[i].nFrameNum = 4;
		}
		else if (i == 10)
		{
			mGifList[i].nFrameNum = 3;
		}
		else if (i == 11)
		{
			mGifList[i].nFrameNum = 4;
		}
		else if (i == 12)
		{
			mGifList[i].nFrameNum = 2;
		}
		else if (i == 13)
		{
			mGifList[i].nFrameNum = 2;
		}
		else if (i == 14)
		{
			mGifList[i].nFrameNum = 2;
		}
		else if (i == 15)
		{
			mGifList[i].nFrameNum = 3;
		}
		
		
		// Both lists are sized from nFrameNum after the count is set, so an entry's id list and
		// delay list always have the same length as its frame count.
		mGifList[i].nIDList = new int [mGifList[i].nFrameNum];
		mGifList[i].nDelayList = new int [mGifList[i].nFrameNum];
		
		// In every entry the frame ids are consecutive and all delays are equal. For example,
		// entry 3 holds ids 31, 32 and 33, each with delay 15. Across all 16 entries there are 50
		// frames: 5+2+5+3+3+3+3+2+4+4+3+4+2+2+2+3.
		if (i == 0)
		{
			// Entries 0 and 2 are the only ones with five frames. Changing either count means
			// editing both the count branch above and the five id and delay lines here.
			mGifList[i].nIDList[0] = 34;
			mGifList[i].nIDList[1] = 35;
			mGifList[i].nIDList[2] = 36;
			mGifList[i].nIDList[3] = 37;
			mGifList[i].nIDList[4] = 38;
			
			mGifList[i].nDelayList[0] = 20;
			mGifList[i].nDelayList[1] = 20;
			mGifList[i].nDelayList[2] = 20;
			mGifList[i].nDelayList[3] = 20;
			mGifList[i].nDelayList[4] = 20;
		}
		else if (i == 1)
		{
			mGifList[i].nIDList[0] = 44;
			mGifList[i].nIDList[1] = 45;
			
			mGifList[i].nDelayList[0] = 12;
			mGifList[i].nDelayList[1] = 12;
		}		
		else if (i == 2)
		{
			mGifList[i].nIDList[0] = 46;
			mGifList[i].nIDList[1] = 47;
			mGifList[i].nIDList[2] = 48;
			mGifList[i].nIDList[3] = 49;
			mGifList[i].nIDList[4] = 50;
			
			
			mGifList[i].nDelayList[0] = 10;
			mGifList[i].nDelayList[1] = 10;
			mGifList[i].nDelayList[2] = 10;
			mGifList[i].nDelayList[3] = 10;
			mGifList[i].nDelayList[4] = 10;
		}		
		else if (i == 3)
		{
			mGifList[i].nIDList[0] = 31;
			mGifList[i].nIDList[1] = 32;
			mGifList[i].nIDList[2] = 33;
			
			mGifList[i].nDelayList[0] = 15;
			mGifList[i].nDelayList[1] = 15;
			mGifList[i].nDelayList[2] = 15;
		}
		else if (i == 4)
		{
			mGifList[i].nIDList[0] = 24;
			mGifList[i].nIDList[1] = 25;
			mGifList[i].nIDList[2] = 26;
			
			mGifList[i].nDelayList[0] = 20;
			mGifList[i].nDelayList[1] = 20;
			mGifList[i].nDelayList[2] = 20;
		}
		else if (i == 5)
		{
			mGifList[i].nIDList[0] = 21;
			mGifList[i].nIDList[1] = 22;
			mGifList[i].nIDList[2] = 23;
			
			mGifList[i].nDelayList[0] = 10;
			mGifList[i].nDelayList[1] = 10;
			mGifList[i].nDelayList[2] = 10;
		}
		else if (i == 6)
		{
			mGifList[i].nIDList[0] = 14;
			mGifList[i].nIDList[1] = 15;
			mGifList[i].nIDList[2] = 16;
			
			mGifList[i].nDelayList[0] = 80;
			mGifList[i].nDelayList[1] = 80;
			mGifList[i].nDelayList[2] = 80;
		}
		else if (i == 7)
		{
			mGifList[i].nIDList[0] = 27;
			mGifList[i].nIDList[1] = 28;
			
			mGifList[i].nDelayList[0] = 8;
			mGifList[i].nDelayList[1] = 8;
		}
		else if (i == 8)
		{
			mGifList[i].nIDList[0] = 17;
			mGifList[i].nIDList[1] = 18;
			mGifList[i].nIDList[2] = 19;
			mGifList[i].nIDList[3] = 20;
			
			mGifList[i].nDelayList[0] = 10;
			mGifList[i].nDelayList[1] = 10;
			mGifList[i].nDelayList[2] = 10;
			mGifList[i].nDelayList[3] = 10;
		}
		else if (i == 9)
		{
			mGifList[i].nIDList[0] = 10;
			mGifList[i].nIDList[1] = 11;
			mGifList[i].nIDList[2] = 12;
			mGifList[i].nIDList[3] = 13;
			
			mGifList[i].nDelayList[0] = 50;
			mGifList[i].nDelayList[1] = 50;
			mGifList[i].nDelayList[2] = 50;
			mGifList[i].nDelayList[3] = 50;
		}
		else if (i == 10)
		{
			mGifList[i].nIDList[0] = 57;
			mGifList[i].nIDList[1] = 58;
			mGifList[i].nIDList[2] = 59;
			
			mGifList[i].nDelayList[0] = 30;
			mGifList[i].nDelayList[1] = 30;
			mGifList[i].nDelayList[2] = 30;
		}
		else if (i == 11)
		{
			mGifList[i].nIDList[0] = 51;
			mGifList[i].nIDList[1] = 52;
			mGifList[i].nIDList[2] = 53;
			mGifList[i].nIDList[3] = 54;
			
			mGifList[i].nDelayList[0] = 10;
			mGifList[i].nDelayList[1] = 10;
			mGifList[i].nDelayList[2] = 10;
			mGifList[i].nDelayList[3] = 10;
		}
		else if (i == 12)
		{
			mGifList[i].nIDList[0] = 29;
			mGifList[i].nIDList[1] = 30;
			
			mGifList[i].nDelayList[0] = 50;
			mGifList[i].nDelayList[1] = 50;
		}
		else if (i == 13)
		{
			// Entry 13 uses the lowest ids in the table, 1 and 2. Together with entry 6 it has the
			// longest delay, 80.
			mGifList[i].nIDList[0] = 1;
			mGifList[i].nIDList[1] = 2;
			
			mGifList[i].nDelayList[0] = 80;
			mGifList[i].nDelayList[1] = 80;
		}
		else if (i == 14)
		{
			mGifList[i].nIDList[0] = 60;
			mGifList[i].nIDList[1] = 61;
			
			mGifList[i].nDelayList[0] = 20;
			mGifList[i].nDelayList[1] = 20;
		}
		else if (i == 15)
		{
			mGifList[i].nIDList[0] = 62;
			mGifList[i].nIDList[1] = 63;
			mGifList[i].nIDList[2] = 64;
			
			mGifList[i].nDelayList[0] = 20;
			mGifList[i].nDelayList[1] = 20;
			mGifList[i].nDelayList[2] = 20;
		}
		
	}
}

    String mSoftName = null;
    int mFlash = 0;
    int iKeyboardHeight = 0;

	ImageView  mSwitcher = null;
	ImageView  mSwitcher2 = null;
	ImageView  mSwitcher3 = null;
	ImageView  mSwitcher4 = null;
	ImageView  mSwitcher5 = null;

   SurfaceView mSurface = null;
   SeekBar mSeekBar = null;
   SeekBar mSeekBar2 = null;
   SeekBar mSeekBar3 = null;
   SeekBar mSeekBar5 = null;
   int mSkinImageID = 0;
   int mPersonalSkinMode = 0;
   int mDirectToMyRotation = 0;
   AlertDialog mDialog = null;
   ROTATION_STRUCT[] mRotationList = null;
   int mRotationTime = 30;

   ImageAdapter mAdapter1 = null;
   ImageAdapter mAdapter2 = null;
   ImageAdapter mAdapter3 = null;
   ImageAdapter mAdapter4 = null;
   ImageAdapter mAdapter5 = null;
   ImageAdapter mAdapter6 = null;
   ImageAdapter mAdapter7 = null;
   ImageAdapter mAdapter8 = null;
   ImageAdapter mAdapter9 = null;

   int mSkinDownloadMode = 0;
   int mSkinMode = 0;
   int mPersonalSkin = 0;
   int mPreFile = 0;

   Button		mButton1 = null;
   Button		mButton2 = null;
   Button		mButton21 = null;
   Button		mButton22 = null;
   Button		mButton23 = null;
   Button		mButton51 = null;
   Button		mButton52 = null;
   
   View			tabView1 = null;
   View			tabView2 = null;
   View			tabView3 = null;
   View			tabView4 = null;
   View			tabView5 = null;

   int mVague = 0;
   
   File tempFile = null;

   private SurfaceHolder mSurfaceHolder = null;
   private Camera mCamera = null;
   Button mButton31 = null;
   Button mButton32 = null;
   Button mButton41 = null;
   int mImagePosition = 0;
   int mColorPosition = 0;
   Bitmap mBitmapKeyboard = null;
   OutputStream mDownOutput = null;
   InputStream mDownInput = null;
   int mDownSize = 0;
   int mDownFileSize = 0;
   int mSkinID = 0;
   int mArcSkinType = 0;
   boolean mBPreview = false;
   String mSoft = null;
   String mSoft2 = null;
   String mInfo = null;
}
