package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.Vector;

/**
 * The activity itself is the click, selection and seek bar listener, so each callback serves every
 * widget registered with it and must tell them apart by its view argument.
 */
public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener,SeekBar.OnSeekBarChangeListener,AdapterView.OnItemSelectedListener
{
    /**
     * Both URLs start as null, so readers must handle an entry whose URLs were never set.
     */
    class IMAGE_STRUCT
    {
    	String sImageUrl = null;
    	String sPreviewUrl = null;
    }
    /**
     * ProcessDownloadMenu runs on this background thread, not the UI thread, so it must not touch
     * views directly.
     */
    class MythreadMenu extends Thread
    {
		GalleryActivity mParent=null;
		@Override
		public void run() 
		{
			ProcessDownloadMenu();
		}
    	int mStop = 0;
    }
    public final static String array[]={"常规设置","键盘设置","词库管理","更新","关于"};
    private GridView mGrid;
    int mNeedFreshID = 0;
    int mNeedFreshGridView = 0;
    Mythread myThread = null;
    Context mContext = null;
    int mTransparentRate = 50;
    Bitmap mBitmapKeyboard = null;
    int mKeyboardWidth = 0;
    int mKeyboardHeight = 0;
    int mColorPosition = 0;
    Bitmap mBackBitmap = null;
    ListView mListView = null;
    int mCurrentMenuID = 0;
    int mAppType = 0;
    int mScreenWidth = 0;
    EditText mEdit = null;
    String mSearchWord = null;
    int mWallWidth = 0;
    int mWallHeight = 0;
    int mTotalHeight = 0;
    TextView mHintTextView = null;
    AlertDialog mAlerdialog2 = null;
    ImageView mSwitcher = null;
    SeekBar mSeekBar = null;
    SeekBar mSeekBar2 = null;
    ImageAdapter2 mAdapter1 = null;
    private Gallery gallery = null;
    ListView[] mListGalleryView = null;
    Bitmap mPreShowBitmap = null;
    int mPicPosition = 0;
    Vector<Integer> mArrPic1 = null;
    int[] mArrID = null;
    int[] mArrType = null;
    String[][] sTitleList = null;
    String[][] sInfoList = null;
    int[][] mArrIDList = null;
    int[][] mArrTypeList = null;
    Vector<GALLERYMENU> mMenu = null;
    /**
     * The capacity is fixed at 10, so mPreLen must stay between 0 and 10.
     */
    int[] mPreList = new int[10];
    int mPreLen = 0;
    long mSearchFileTime = 0L;
    int mInFull = 0;
    int mTransparentRate2 = 50;
    int mVague = 0;
    int mSearchX = 0;
    int mSearchY = 0;
    Rect mSearchSrcRect = null;
    Rect mSearchDstRect = null;
    ImageView mFullView = null;
    int mPicWareID = 0;
    /**
     * This is created during field initialization, on the thread that constructs the activity, and
     * stays the same handler for the activity's whole life.
     */
    final Handler mHandler = new LongPressHandler();
    Vector<IMAGE_STRUCT> mImageList = null;
    int mSearchHD = 0;
    String mSearchNextUrl = null;
    int mSearchBeginIndex = 0;
    int mSearchMode = 0;
    StringBuffer mHintStr = null;
    MythreadMenu myThreadMenu = null;
    String mPreUrl = null;
    int mMenuDownloaded = 0;
    Bitmap[] mImagePathBitmap = null;
    GALLERYMENU mCurrentMenu = null;
    AlertDialog mDialog = null;
    String mSoft = null;
    String mSoft2 = null;
    String mInfo = null;
}
