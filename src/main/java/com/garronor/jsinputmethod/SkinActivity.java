/*
 * Lets the user choose, preview and apply a keyboard skin from a tab host with four tabs:
 * transparent skins over bundled or downloaded images, photo skins from the camera or
 * /sdcard/garronor/image, a rotation list, and plain skins that may need downloading first. Every
 * preview is built the same way. A background is scaled to mKeyboardWidth by mKeyboardHeight, the
 * cached keyboard layer from DrawKeyboard is drawn over it at an alpha taken from
 * mTransparentRate, and the result goes into the tab's mPreShowBitmap field and its ImageView.
 * Confirm buttons write the choice into the 12-byte record at offset 332 of profile.bin, and also
 * into imagepath.bin, backpic.jpg or the rotation files. Slow work such as downloads, blurring and
 * setting the wallpaper is posted to LongPressHandler as a numbered message about 100 ms after a
 * progress dialog is shown, so the dialog is drawn before the main thread is busy.
 */
package com.garronor.jsinputmethod;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * One object serves as the tab host, the content factory for its tabs, the item listener for the
 * galleries, the view factory for switchers, the seek bar listener and the callback for the camera
 * preview surface.
 *
 * Tabbed screen for choosing a keyboard skin. Each seek bar rebuilds a preview that layers the
 * keyboard over a background at the chosen transparency. The screen also drives a camera preview
 * surface.
 *
 * Skin chooser activity with four tabs. It also loads the saved skin settings and lists downloaded
 * and local images.
 *
 * This is a five-tab skin picker, and each tab's view is built in createTabContent. Choices are
 * saved into profile.bin at fixed byte offsets and into imagepath.bin, which other code reads.
 *
 * This is the skin chooser. Each gallery selection builds a preview at keyboard size, with the
 * chosen background scaled to fill it and the keyboard drawn on top, and stores it in that tab's
 * mPreShowBitmap field.
 *
 * Settings screen for the skins. DrawNum paints a preview of the numeric keyboard in the skin
 * chosen by mColorPosition, sized to mKeyboardWidth by mKeyboardHeight.
 *
 * Settings screen that also promotes the skin/wallpaper app. Its ad dialogs read an encoded list
 * of store package names from profile6.bin to choose which store app to open.
 */
public class SkinActivity extends TabActivity implements  AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory,SeekBar.OnSeekBarChangeListener, TabHost.TabContentFactory, SurfaceHolder.Callback {

	private static final String tag = null;
	private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	/**
	 * Layout selector read from the "keyboard" intent extra, 3 when the extra is absent.
	 * DrawKeyboard paints the arc layout for 1, the qwerty layout for 2 and the numeric layout for
	 * 3. When it is 2, the color galleries also shrink to a single swatch.
	 */
	int 				mKeyboardType = 0;

	/**
	 * Preview height in pixels. onCreate takes it from the numeric layout shuzi_sm. After that the
	 * gallery handlers only ever lower it, to the space a tab leaves below its controls. Every
	 * preview bitmap and the cached keyboard layer use this height, so a keyboard layer made
	 * before a reduction keeps its old size until it is recycled.
	 */
	int 				mKeyboardHeight = 0;
	/**
	 * Preview width, which onCreate sets to the screen width in pixels. The wallpaper code scales
	 * by mTotalHeight instead.
	 */
	int					mKeyboardWidth = 0;
	private EditText edit;
	private EditText edit1;
	private TextView tv;
	private TextView tv1;
	/**
	 * Screen height in pixels. The wallpaper routines scale each image to exactly this height.
	 */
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
	 * Sixteen animated skins, built by ReadGifList. For entry i, nIDList holds the numbers used in
	 * the movie_<n>.jpg asset names of its frames, and nDelayList holds each frame's delay, which
	 * callers multiply by 10 to get milliseconds.
	 */
	GIF_STRUCT[] mGifList = null;

	private final int WRAP_CONTENT = -2;
	private final int FILL_PARENT = -1;
	/**
	 * Ids of the 15 bundled transparent skins. The transparent gallery lists downloaded files
	 * first, so a gallery position p past them maps to mThumbIds[p - mDownloadPaths.size()]. The
	 * same id names the tran_ asset and is what the profile stores for a bundled choice.
	 */
	private Integer[] mThumbIds = null;
	/**
	 * Thumbnail cache for the transparent gallery, with one slot per gallery position (downloads
	 * plus 15). The adapter fills slots lazily and onDestroy recycles them.
	 */
	Bitmap[] mThumbBitmap = null;
	/**
	 * Absolute paths of the .jpg files in files/skin/detail, newest first. They fill the first
	 * positions of the transparent gallery. Crops and blurred skins saved into that folder join
	 * this list on the next onCreate.
	 */
	Vector<String> mDownloadPaths = null;
	/**
	 * Five drawable resource ids for the plain skin gallery, filled in onCreate. Position i of
	 * that gallery shows mOrdSkinId[i].
	 */
	private Integer[] mOrdSkinId = null;
	/**
	 * Decoded thumbnails for the plain, animated and rotation galleries, each slot null until the
	 * adapter first needs it. mRotationBitmap is replaced whenever a rotation list is loaded, and
	 * its full-size bitmaps also serve as preview backgrounds in the rotation tab.
	 */
	Bitmap[] mOrdSkinBitmap = null;
	Bitmap[] mMovieSkinBitmap = null;
	Bitmap[] mRotationBitmap = null;
	/**
	 * Composed preview per tab: no suffix for the transparent tab, 2 for photos, 3 for plain
	 * skins, 4 for animated skins and 5 for rotation. Each is recycled just before its replacement
	 * is assigned, after the ImageView has taken the replacement. The share button on the animated
	 * tab reads mPreShowBitmap4.
	 */
	Bitmap mPreShowBitmap = null;
	Bitmap mPreShowBitmap2 = null;
	Bitmap mPreShowBitmap3 = null;
	Bitmap mPreShowBitmap4 = null;
	Bitmap mPreShowBitmap5 = null;
	/**
	 * Which rotation list is loaded. Values 0 to 4 are the fixed schemes chosen in ShowDialog(0),
	 * and 5 is the user's own list from myrotation2.bin. Confirming rotation stores this value as
	 * the id in the profile record, and the clear button works only when it is 5.
	 */
	int mRotationIndex = 0;
	/**
	 * Gallery2 puts a camera slot at position 0, so position p shows element p-1 of this list.
	 * mImagePathBitmap keeps a matching thumbnail slot for every path, and the two vectors must
	 * grow together.
	 */
	Vector<String> mImagePaths; // 提供预览的图片路径
	Vector<Bitmap> mImagePathBitmap; // 提供给预览的图片内容

	/**
	 * The transparency is stored as a single byte in the profile record.
	 */
	// 透明度值
	int mTransparentRate = 50;

	int mTabIndex = 0;
	/**
	 * Frame currently shown in the selected animation. Message 10 advances it modulo the frame
	 * count, and selecting an animation in gallery6 resets it to 0.
	 */
	int mCircleIndex = 0;
	/**
	 * 0 while initCamera runs inside surfaceChanged, and 1 once it returns.
	 */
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
	/**
	 * mAlerdialog shows download progress and is replaced at each step. mAlerdialog2 is the
	 * working dialog that the handler dismisses after messages 12, 13, 15, 17 and 19.
	 */
	AlertDialog mAlerdialog = null;
	AlertDialog mAlerdialog2 = null;
	/**
	 * Download step counter. For the blue skin it counts the 20 numbered chunks fetched by message
	 * 1. For the other skins it counts tenths across two zip files, with 0 selecting the first
	 * file. dialogCreate4 shows it times 5 as a percentage.
	 */
	int mProgress = 0;
	/**
	 * Tenths completed within the current file. StartDownSkinFile resets it to 0 each time it
	 * opens a file.
	 */
	int mRealProgress = 0;
	int mStarted = 0;

	/**
	 * All deferred work runs through this handler on the main thread; LongPressHandler describes
	 * the message codes.
	 */
	final Handler mHandler = new LongPressHandler();

	// Fills the table of built-in animated skins: frame count, frame ids and frame delays
	void ReadGifList()
	{
		// Entries are filled in two passes. The first chain sets the frame counts, and the second
		// fills per-entry id and delay tables sized from those counts. Each branch of the second
		// chain must therefore fill exactly nFrameNum slots. A slot left unfilled stays 0, which
		// would name movie_0.jpg and give a zero delay.
		mGifList = new GIF_STRUCT[16];
		for (int  i= 0; i < 16; i++)
		{
			mGifList[i] = new GIF_STRUCT();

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


			// For example, entry 0 has five frames numbered 34 to 38, each held for 20 units, so
			// message 10 reposts itself every 200 ms while that entry plays.
			mGifList[i].nIDList = new int [mGifList[i].nFrameNum];
			mGifList[i].nDelayList = new int [mGifList[i].nFrameNum];

			if (i == 0)
			{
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
	/**
	 * Preview ImageViews for tabs 1, 2, 3, 4 and 5 in that order. createTabContent finds each one
	 * in the layout it inflates.
	 */
	ImageView  mSwitcher = null;
	ImageView  mSwitcher2 = null;
	ImageView  mSwitcher3 = null;
	ImageView  mSwitcher4 = null;
	ImageView  mSwitcher5 = null;
	/**
	 * Camera preview surface in the photo tab. Its callbacks open, configure and release the
	 * camera. Its height is the reference when a photo is cut to keyboard proportions.
	 */
	SurfaceView mSurface = null;
	SeekBar mSeekBar = null;
	SeekBar mSeekBar2 = null;
	SeekBar mSeekBar3 = null;
	SeekBar mSeekBar5 = null;
	/**
	 * Little-endian id from bytes 2 to 5 of the saved profile record. In mode 2 it is matched
	 * against mThumbIds. In mode 3 it is the animation index restored in gallery6.
	 */
	int mSkinImageID = 0;
	/**
	 * Saved mode from byte 0 of the profile record, forced to 0 when byte 11 is 0. It picks the
	 * starting tab in onCreate and tells each tab which saved selection to restore. The
	 * cancel-rotation button acts only when it is 4.
	 */
	int mPersonalSkinMode = 0;
	/**
	 * Set to 1 by the first button of dialog 3 just before switching to the rotation tab. The tab
	 * listener sets it to 0 on entering that tab.
	 */
	int mDirectToMyRotation = 0;

	//轮播菜单
	AlertDialog mDialog = null;

	//轮播
	ROTATION_STRUCT[] mRotationList = null;
	/**
	 * Rotation interval in minutes. It is 30 by default or read from bytes 7 and 8 of
	 * rotationlist.bin. ShowDialog(1) changes it and ProcessRotation writes it back.
	 */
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
	/**
	 * Source for the wallpaper routines. 1 means the transparent gallery selection and 2 means the
	 * photo at mImagePosition - 1. Each tab's wallpaper button sets it just before message 12 is
	 * posted.
	 */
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

	/**
	 * 1 while the transparent preview shows the blurred image. It decides whether the enable
	 * button saves the plain file or the blurred one, and the label of button7 follows it.
	 */
	int mVague = 0;
	/**
	 * Target file passed to the crop picker. SetCustomWallpaper later decodes the same
	 * /sdcard/garronor/tempskin.jpg path.
	 */
	File tempFile = null;
	private SurfaceHolder mSurfaceHolder = null;
	private Camera mCamera = null;
	Button mButton31 = null;
	Button mButton32 = null;
	Button mButton41 = null;

	/**
	 * Selection in whichever image gallery fired last, so its meaning depends on the tab. It can
	 * be a transparent-gallery position, a photo-gallery position with 0 as the camera, a plain
	 * skin index, an animation index or a rotation entry. Seek bars and color galleries reuse it,
	 * so they redraw the image picked last.
	 */
	int mImagePosition = 0;

	/**
	 * Color scheme 0 to 3 picked in a color gallery. DrawNum and DrawKeyboard choose key bitmaps
	 * and colors by it, and it is saved as byte 10 of the profile record.
	 */
	int mColorPosition = 0;
	/**
	 * Keyboard layer drawn once by DrawKeyboard and shared by every preview. Color changes recycle
	 * and redraw it, and other handlers reuse it as it is.
	 */
	Bitmap mBitmapKeyboard = null;
	/**
	 * Open streams of the plain skin download in progress. They are shared between
	 * StartDownSkinFile, DownSkinFile and StopDownSkinFile across handler messages, so only one
	 * such download can run at a time.
	 */
	OutputStream mDownOutput = null;
	InputStream mDownInput = null;
	/**
	 * Bytes written so far for the current file, and the size the server reported. One progress
	 * step is a tenth of mDownFileSize.
	 */
	int mDownSize = 0;
	int mDownFileSize = 0;
	/**
	 * Plain skin being downloaded (2, 3 or 4), chosen from the gallery position. It selects the
	 * URLs, the zip names and the profile bytes that are written.
	 */
	int mSkinID = 0;
	/**
	 * Flag byte read from the profile for the selected plain skin. Values 1 to 3 make DrawKeyboard
	 * use the alternate arc close and switch icons.
	 */
	int mArcSkinType = 0;

	/**
	 * True while the camera preview is running, so gallery2 starts or stops the preview only when
	 * this state changes.
	 */
	boolean mBPreview = false;
	/**
	 * Store app package, activity name and link found by PopSkinChoose. The listener of its second
	 * button reads them later.
	 */
	String mSoft = null;
	String mSoft2 = null;
	String mInfo = null;

	/**
	 * Rebuilds the preview of the tab that owns the moved seek bar. Each branch maps progress to
	 * mTransparentRate = 100 - progress, clamped to 20..99. It then draws the tab's current
	 * background, puts the keyboard layer over it at alpha mTransparentRate*256/100, and swaps the
	 * result into the tab's preview field. The rate is shared, so moving any bar also changes what
	 * the other tabs save.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
	    if (seekBar==mSeekBar)
	    {
	        // Clamping keeps the keys visible. Progress 85 would give 15 and is raised to 20;
	        // progress 0 gives 100 and is lowered to 99.
	        mTransparentRate = 100-progress;
	        if (mTransparentRate>99)
	            mTransparentRate = 99;
	        if (mTransparentRate<20)
	            mTransparentRate = 20;
	        Bitmap tmpBit2 = null;
	        // Same position mapping as the transparent gallery: downloaded files first, then
	        // bundled tran_ assets.
	        if (mImagePosition<mDownloadPaths.size())
	        {
	            tmpBit2 = BitmapFactory.decodeFile(mDownloadPaths.elementAt(mImagePosition));
	        }
	        else
	        {
	            String idUrl;
	            // Asset names pad the id to four digits, so id 6 gives tran_0006.jpg and id 27
	            // gives tran_0027.jpg.
	            if (mThumbIds[mImagePosition-mDownloadPaths.size()]<10)
	                idUrl = "000"+mThumbIds[mImagePosition-mDownloadPaths.size()];
	            else
	                idUrl = "00"+mThumbIds[mImagePosition-mDownloadPaths.size()];
	            try
	            {
	                InputStream is = getAssets().open("tran_"+idUrl+".jpg");
	                // available() is taken as the whole asset length, and one read fills the
	                // buffer that decodeByteArray turns into the background.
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
	            // The keyboard layer is built only when it is missing, so later moves reuse it and
	            // only the background is decoded again.
	            if (mBitmapKeyboard==null)
	            {
	                mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth,mKeyboardHeight,Bitmap.Config.ARGB_8888);
	                Canvas mCanvas = new Canvas(mBitmapKeyboard);
	                DrawKeyboard(mCanvas);
	            }
	            Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth,mKeyboardHeight,Bitmap.Config.ARGB_8888);
	            Canvas mCanvas = new Canvas(tmpBitmap);
	            Paint mPaint = new Paint();
	            // Scaling ignores the aspect ratio and stretches the background to exactly fill
	            // the preview.
	            Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2, mKeyboardWidth, mKeyboardHeight, false);
	            mCanvas.drawBitmap(mTmpBoard, 0,0, mPaint);
	            tmpBit2.recycle();
	            // Alpha runs from 0 to 255. Rate 50 gives 50*256/100 = 128, rate 99 gives 253 and
	            // rate 20 gives 51, so a higher rate makes the keys more opaque over the
	            // background.
	            mPaint.setAlpha(mTransparentRate*256/100);
	            mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);
	            BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
	            mSwitcher.setImageDrawable(tmpBit);
	            // The old preview is recycled only after the ImageView has taken the new drawable,
	            // so the view is never left holding a recycled bitmap.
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
	        // The rotation bar does nothing until a rotation list has been loaded and its bitmap
	        // array created.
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
	            // The gallery adapter fills rotation bitmaps lazily, so an entry not yet shown
	            // there is null and the preview gets only the keyboard layer.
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
	        // Photo position 0 is the live camera, so no background is decoded and the preview
	        // holds only the keyboard layer above the camera surface.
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
	            // 0xffffff has zero alpha, so this fill leaves the bitmap transparent and the
	            // camera stays visible through it.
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
	            // Other photo positions decode mImagePaths[position - 1] at full size. A failed
	            // decode leaves tmpBit2 null, and the preview then shows the keys alone.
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
	        // Loads the frame the animation is showing now and posts message 10 after that frame's
	        // delay times 10 ms, which advances to the next frame.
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
	        // The decoded frame was only needed for scaling, so it is recycled once it has been
	        // drawn.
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

	/**
	 * Opens the default camera as soon as the photo tab's surface exists and attaches it to the
	 * saved holder. If attaching throws, the camera is released and mCamera is left null, and
	 * initCamera then does nothing.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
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

	/**
	 * Runs on every surface size change and reconfigures the camera each time; mInitOver is 0
	 * while that happens.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	    mInitOver = 0;
	    initCamera();
	    mInitOver = 1;
	}

	/**
	 * Applies JPEG picture and NV21 preview formats and an orientation that matches the screen.
	 * The preview starts only when the camera slot (position 0) is selected. Errors are printed
	 * and swallowed, so a camera that rejects a setting stays open without a preview.
	 */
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

	            // On portrait screens the picture rotation is set to 90 and, from API level 8
	            // where setDisplayOrientation exists, the preview is turned 90 degrees so it
	            // appears upright. Landscape uses 0.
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
	            // mBPreview records that the preview is running, so gallery2 does not start or
	            // stop it twice.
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

	/**
	 * Stops and releases the camera when the surface goes away, freeing it for other apps. mCamera
	 * is cleared so the next surfaceCreated opens it again.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	    if (mCamera != null)
	    {
	        mCamera.setPreviewCallback(null);
	        mCamera.stopPreview();
	        mCamera.release();
	        mCamera = null;
	    }

	}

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

	/**
	 * Message 10 is removed first so the animation timer cannot draw into bitmaps recycled below.
	 * Then every cached thumbnail, the previews and the keyboard layer are recycled before the
	 * superclass runs.
	 */
	@Override
	public void onDestroy()
	{
	    mHandler.removeMessages(10);
	    if (mThumbBitmap!=null)
	    {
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

	/**
	 * Turns the image returned by the crop picker into the active transparent skin. The crop is
	 * re-encoded at JPEG quality 100 into a private temp file and copied to
	 * files/skin/detail/cut<millis>.jpg. The profile record, backpic.jpg and imagepath.bin are
	 * then rewritten to point at that copy. Handler message 17 calls it and then restarts the
	 * activity, so the new file appears at position 0 of the newest-first transparent gallery.
	 */
	void SetCustomWallpaper()
	{
	    long currenttime = System.currentTimeMillis();
	    String filename = "cut"+currenttime+".jpg";
	    Context mContext = getApplicationContext();
	    String sPath = "";
	    //取保存裁切后的图片
	    Bitmap mCroppedImage = BitmapFactory.decodeFile("/sdcard/garronor/tempskin.jpg");
	    // If the picker wrote no image that decodes, nothing is saved and the profile stays as it
	    // was.
	    if (mCroppedImage != null)
	    {
	        try
	        {
	        	OutputStream os =mContext.openFileOutput("temppic.jpg", Context.MODE_PRIVATE);
	            mCroppedImage.compress(Bitmap.CompressFormat.JPEG, 100, os);
	            os.close();
	            //process file
	            File dir = new File(getFilesDir()+"/skin");
	            boolean test = dir.exists();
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
	            // 12*27+8 is 332, the record onCreate reads. Byte 0 is the mode, byte 1 the
	            // transparency, bytes 2 to 5 a little-endian id and byte 10 the color position.
	            // Byte 11 must be nonzero or onCreate treats the mode as 0.
	            file1.seek(12*27+8);
	            byte[] buf = new byte[12];
	            file1.read(buf, 0, 12);
	            // The old mode is kept because leaving modes 5 or 6 also zeroes the byte at offset
	            // 360.
	            int iTmpMode = buf[0];
	            file1.seek(12*27+8);
	            buf[0] = 2;
	            buf[1] = (byte)mTransparentRate;
	            int iID = 0;
	            // The id is written as 0, which matches no mThumbIds entry. On the next visit,
	            // case 1 of createTabContent therefore uses the path in imagepath.bin to reselect
	            // this file.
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
	            if (iTmpMode==5||iTmpMode==6)
	            {
	                buf[0] = 0;
	                file1.seek(360);
	                file1.write(buf, 0, 1);
	            }
	            // Byte 398 is set to 1 after each profile change made in this class.
	            buf[0] = 1;
	            file1.seek(398);
	            file1.write(buf, 0, 1);
	            file1.close();
	            //save picture history
	            RandomAccessFile file2 = new RandomAccessFile(sPath,"rw");
	            // The copy in the skin folder is read back whole so backpic.jpg holds the same
	            // bytes.
	            int iFileSize = (int)file2.length();
	            byte[] data = new byte[iFileSize];
	            file2.seek(0);
	            file2.read(data, 0, iFileSize);
	            file2.close();
	            os =mContext.openFileOutput("backpic.jpg", Context.MODE_PRIVATE);
	            os.write(data);
	            os.close();
	            // imagepath.bin holds one length byte followed by the path bytes, so a path must
	            // stay under 256 bytes; a 40-byte path writes 40 and then 40 bytes. The file is
	            // not truncated, and readers rely on the length byte to ignore anything left over
	            // from a longer earlier path.
	            RandomAccessFile file3 = new RandomAccessFile(mContext.getFilesDir()+"/imagepath.bin","rw");
	            String imagepath = sPath;
	            byte[] pathbuf = imagepath.getBytes();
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
	        mCroppedImage.recycle();
	    }
	}

	public void stopad()
	{
	    finish();
	}

	/**
	 * Sets the system wallpaper from the current selection; handler message 12 runs it while the
	 * dialogCreate6 dialog is showing. Mode 1 takes the transparent gallery's image, preferring a
	 * full-size copy cached in /sdcard/garronor/wall and downloading it by name when the copy is
	 * missing. Mode 2 takes the selected photo. The bitmap is scaled to the screen height, keeping
	 * its aspect ratio, passed to WallpaperManager, and wallrotationlist.bin is rewritten as two
	 * zero bytes.
	 */
	void ProcessWallpaper()
	{

	Bitmap wallBit = null;
	File sdpath,skinpath;
	if(mSkinDownloadMode == 1)
	{
	    // iDownAble falls to 0 when either cache folder is missing and cannot be made. The preview
	    // source is then decoded directly and no download is tried.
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
	    	    // Without a usable cache, the same source the preview used is decoded.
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
	    	// For a downloaded file the cache name is its base name. The scan goes back from .jpg
	    	// to the last slash, so /data/x/files/skin/detail/cut123.jpg gives cut123. Bundled ids
	    	// become names like tran_0006. A path with no .jpg or no slash leaves idUrl null.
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
	    				// Both forward and backward slashes count as separators.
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

		        // An existing cached copy is reused; otherwise the file is fetched from the server
		        // under the same name.
		        File downfile = new File("/sdcard/garronor/wall/"+idUrl+".jpg");
		        if(downfile.exists())
		        	wallBit =
	    	    		BitmapFactory.decodeFile("/sdcard/garronor/wall/"+idUrl+".jpg");
	    	else
	    	{

	    	URL url;

	  	    String strURL = "http://downloads.example/download/skin/wallpaper/"+idUrl+".jpg";
	  	    InputStream is = null;
	  	    OutputStream os = null;
	  	    try
	  	    {
	  	    	URLConnection conn;
	  	    	byte[] buf;
	  	    	int numread;
	  	    	byte[] filebuffer;
	  	    	RandomAccessFile file;
	  	          url = new URL(strURL);
	  	          conn = url.openConnection();
	  	          conn.connect();
	  	          is = conn.getInputStream();

	  	          conn.getContentLength();

	  	          buf = new byte[1024];
	  	          // The body is streamed in 1 KB reads into a private temp file, copied whole into
	  	          // the sdcard cache, and then decoded from the cached copy.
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
	  	    catch (RuntimeException e) {
	  	          e.printStackTrace();
	  	    }
	  	    finally {
	  	          // closeQuietly skips null streams and only prints a failed close, so this runs
	  	          // whether the copy finished or stopped early.
	  	          closeQuietly(is);
	  	          closeQuietly(os);
	  	    }
	    	}
	    	  // A failed or skipped download leaves wallBit null. The same source the preview used
	    	  // is then decoded so a wallpaper can still be set.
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


	  	    	         // A photo that does not decode leaves tmpBit2 null, which leads to the
	  	    	         // failure toast below.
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
	  	                        // Scaling matches the screen height and keeps the aspect ratio. A
	  	                        // 1280-pixel screen and a 640-pixel-tall image give a scale of
	  	                        // 2.0, so a 480-wide image becomes 960 wide.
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


	      	                    // The scaled copy is recycled right after setBitmap returns.
	      	                    wm.setBitmap(tmpBit2.getBitmap());
	      	                tmpBit2.getBitmap().recycle();

	      	      	            Toast toast=Toast.makeText(getApplicationContext(), "设置完成，也可开启壁纸摇一摇，便捷更改壁纸", Toast.LENGTH_LONG);
	      	      	            toast.setGravity(Gravity.CENTER, 0, 0);
	      	      	            toast.show();

	      	      	            // wallrotationlist.bin is replaced by two zero bytes whenever a
	      	      	            // single wallpaper is set this way.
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

	  	    // Mode 2 ends here after recycling its source; mode 1 continues below with wallBit.
	  	    if(mBitmapBack!=null)
	  	        mBitmapBack.recycle();
	  	    return;
	  }

	  // Any mode other than 1 or 2, or a failed load, arrives here with wallBit null and only
	  // shows the failure toast.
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

	      wm.setBitmap(tmp2.getBitmap());
	      tmp2.getBitmap().recycle();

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

	/**
	 * Uses the same source selection as ProcessWallpaper, but also records in wallPath where the
	 * chosen image came from. Instead of setting a wallpaper, it appends a path entry to
	 * myrotation4.bin through AddWallRotation. It then reads the count back: fewer than two
	 * entries shows a hint, and otherwise ShowDialog(4) offers to move on. Handler message 13 runs
	 * it.
	 */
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
	    	    	// wallPath records where the bitmap came from; that string becomes the
	    	    	// rotation entry.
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
	                 // For bundled images only the asset file name is recorded, not a file system
	                 // path.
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
	  	    InputStream is = null;
	  	    OutputStream os = null;
	  	    try
	  	    {
	  	    	URLConnection conn;
	  	    	byte[] buf;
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
	  	    catch (RuntimeException e) {
	  	          e.printStackTrace();
	  	    }
	  	    finally {
	  	          closeQuietly(is);
	  	          closeQuietly(os);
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
		   // Mode 2 decodes the photo directly, with no cache and no download.
		   wallBit = BitmapFactory.decodeFile(mImagePaths.elementAt(mImagePosition-1));
		   wallPath = mImagePaths.elementAt(mImagePosition-1);
	   }


	  try
	  {
	      if(wallBit!=null)
	    {
	      	//add rotation
	      	ROTATION_STRUCT tmprotation=new ROTATION_STRUCT();
			    // Type 2 marks a path entry in the rotation file layout.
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
	  	    // The first two bytes are the entry count, little endian, so bytes 3 and 1 give 3 +
	  	    // 1*256 = 259. Negative bytes are first moved into the range 0..255.
	  	    low=buf[0];
	  	    high=buf[1];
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

	/**
	 * Appends an entry to myrotation4.bin unless an equal one is already there. The file is a
	 * 2-byte little-endian count followed by entries. Type 0 is a type byte and a 4-byte
	 * little-endian id stored as id - 1; types 1 and 2 are a type byte, a length byte and the path
	 * bytes. One pass over the entries both finds duplicates and leaves iRealPos at the end, where
	 * the new entry goes. The count is rewritten last.
	 */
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
	  // Entries start right after the 2-byte count.
	  iRealPos=2;
	  int iFileSize = (int)file.length();
	  buf=new byte[iFileSize];
	  file.seek(0);
	  file.read(buf,0,iFileSize);
	  low=buf[0];
	  high=buf[1];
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
	  	  // The type byte decides the entry's size: 4 more bytes for type 0, or a length byte plus
	  	  // the path for types 1 and 2.
	  	  iType =buf[iRealPos];
	  	  iRealPos++;
	  	  if(iType == 0)
	  	  {
	  		  if(rotation.iType == 0)
	  		  {
	  			  int b0=buf[iRealPos+0];
	      	      int b1=buf[iRealPos+1];
	      	      int b2=buf[iRealPos+2];
	      	      int b3=buf[iRealPos+3];

	        	      //小端结构
	      	      if(b0<0)
	      	    	  b0+=256;
	            	  if(b1<0)
	      	    	  b1+=256;
	            	  if(b2<0)
	      	    	  b2+=256;
	            	  if(b3<0)
	      	    	  b3+=256;
	      	      // Stored bytes 26, 0, 0, 0 give 26. The next test compares that with an iSkinID
	      	      // of 27, because ids are written minus one.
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
	  		  // & 0xFF reads lengths of 128 to 255 as positive numbers.
	  		  int iLength =buf[iRealPos] & 0xFF;

	  		  if((rotation.iType == 1)
	  			   ||(rotation.iType == 2))
	  		  {
	  			strbuf = rotation.sSkinPath.getBytes();
	  			// Paths match only when the byte lengths and every byte are equal, so a type 1
	  			// entry and a type 2 entry with the same path count as duplicates.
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
	  		  // Skips the length byte and the path whether or not they were compared, which keeps
	  		  // iRealPos on the next entry.
	  		  iRealPos=iRealPos+1+iLength;
	  	  }
	    }

	    // A duplicate only shows a toast, and the file is closed unchanged.
	    if(iSame==true)
	    {
	  	     Toast toast=Toast.makeText(getApplicationContext(), "请勿重复添加同一图片", Toast.LENGTH_SHORT);
	               toast.setGravity(Gravity.CENTER, 0, 0);
	               toast.show();
	               file.close();
	               return;
	    }
	   else
	   {
	        // Entry size is 5 bytes for an id, or 2 plus the path length; a 30-byte path needs 32
	        // bytes.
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
	      	  // The id is stored minus one, least significant byte first, so an iSkinID of 27
	      	  // becomes 26, 0, 0, 0.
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


	        // The new entry is written where the scan stopped, after the last existing entry. Only
	        // then is the count at offset 0 raised.
	        file.seek(iRealPos);
	        file.write( writebuf, 0, iWriteLen);
	        nNumber++;
	        // Count bytes are little endian, so 256 entries are written as 0 and 1.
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

	/**
	 * Redraws the transparent tab's preview from the image selected in gallery. Type 0 runs the
	 * native blur over the full-size image, washes it with translucent white, sets mVague and
	 * relabels button7. Type 1 draws the plain image after the filter has been switched off. Both
	 * stop the animation timer and shrink mKeyboardHeight to the room the tab leaves.
	 */
	void ProcessVague(int iType)
	{
		if(iType == 0)
		{
			mHandler.removeMessages(10);

			// Room left for the preview is the tab height minus both galleries, twice the button
			// height and the seek bar. For example 800 - 120 - 80 - 2*60 - 40 = 440, which
			// replaces a larger mKeyboardHeight.
			int	iTmpHeight = tabView1.getHeight() - gallery.getHeight() - gallery3.getHeight() - mButton1.getHeight() - mButton1.getHeight() - mSeekBar.getHeight();
			if(iTmpHeight < mKeyboardHeight)
				mKeyboardHeight = iTmpHeight;

			mTabIndex = 1;
			Bitmap    tmpBit2, wallBit;
            tmpBit2 = null;

            int position = gallery.getSelectedItemPosition();
            if(position < mDownloadPaths.size())
            {
            	tmpBit2 = BitmapFactory.decodeFile(mDownloadPaths.elementAt(position));
            }
            else
            {
    	        String idUrl;
    	        if(mThumbIds[position - mDownloadPaths.size()] < 10)
    	        	idUrl = "000" + mThumbIds[position - mDownloadPaths.size()];
    	        else
    	        	idUrl = "00" + mThumbIds[position - mDownloadPaths.size()];
    	        try
    	        {
    	        	InputStream is = getAssets().open("tran_" + idUrl + ".jpg");
    	        	int size = is.available();
                    byte[] readbuf = new byte[size];
                    is.read(readbuf);
                    is.close();
                    tmpBit2 = BitmapFactory.decodeByteArray(readbuf, 0, size);
    	        }
    	        catch(IOException e)
    	        {
    	        	e.printStackTrace();
    	        }
            }
	        if(tmpBit2 != null)
	        {
			wallBit = tmpBit2;
			int iWidth = wallBit.getWidth();
			int iHeight = wallBit.getHeight();
			// Pixels are copied out as one int each, so a 1000 by 800 image needs 800,000 ints
			// (about 3.2 MB) here and the same again for dstPixel.
			int [] srcPixel = new int[wallBit.getWidth() * wallBit.getHeight()];
			wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			// The source is recycled as soon as its pixels are copied, because the native call
			// works only on the arrays.
			wallBit.recycle();

			int []	dstPixel = new int[iWidth * iHeight];
			// The native routine fills dstPixel, which has the same size, from srcPixel. The
			// blurred pixels then go into a new ARGB bitmap.
			jniVagueBitmap(srcPixel, iWidth, iHeight, dstPixel);
			srcPixel = null;

			Bitmap dstBitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
			dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			dstPixel = null;

			Canvas canvas = new Canvas(dstBitmap);

			// translucent white overlay on the blurred image
			Paint mPaint = new Paint();
			// Alpha 0x44 is 68 out of 255, roughly a quarter-strength white over the blur.
			mPaint.setColor(0x44FFFFFF);
			mPaint.setStyle(Paint.Style.FILL);
			canvas.drawRect(0, 0, iWidth, iHeight, mPaint);

			// Button7 is found through the activity's view tree. Its new label shows that the next
			// press removes the filter.
			Button mButton7 = (Button)findViewById(R.id.button7);
	        mButton7.setText("取消磨砂滤镜");

	        mVague = 1;
	        tmpBit2 = dstBitmap;
	        }
            // mImagePosition follows the gallery so that seek bar and color changes use the same
            // image.
            mImagePosition = position;

        	if(mBitmapKeyboard == null)
        	{
        		mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
    			Canvas mCanvas = new Canvas(mBitmapKeyboard);
    			DrawKeyboard(mCanvas);
        	}

			Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);

			Paint mPaint = new Paint();
			if(tmpBit2 != null)
			{
				Bitmap    mTmpBoard = Bitmap.createScaledBitmap(tmpBit2, mKeyboardWidth, mKeyboardHeight, false);
				mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
				tmpBit2.recycle();
			}
			mPaint.setAlpha(mTransparentRate * 256 / 100);
			mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);

			BitmapDrawable 		tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
	        mSwitcher.setImageDrawable(tmpBit);

			if(mPreShowBitmap != null)
			{
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;
		}
		else if(iType == 1)
		{
			mHandler.removeMessages(10);

			int	iTmpHeight = tabView1.getHeight() - gallery.getHeight() - gallery3.getHeight() - mButton1.getHeight() - mButton1.getHeight() - mSeekBar.getHeight();
			if(iTmpHeight < mKeyboardHeight)
				mKeyboardHeight = iTmpHeight;

			mTabIndex = 1;
			Bitmap    tmpBit2;
            tmpBit2 = null;

            int position = gallery.getSelectedItemPosition();
            if(position < mDownloadPaths.size())
            {
            	tmpBit2 = BitmapFactory.decodeFile(mDownloadPaths.elementAt(position));
            }
            else
            {
    	        String idUrl;
    	        if(mThumbIds[position - mDownloadPaths.size()] < 10)
    	        	idUrl = "000" + mThumbIds[position - mDownloadPaths.size()];
    	        else
    	        	idUrl = "00" + mThumbIds[position - mDownloadPaths.size()];
    	        try
    	        {
    	        	InputStream is = getAssets().open("tran_" + idUrl + ".jpg");
    	        	int size = is.available();
                    byte[] readbuf = new byte[size];
                    is.read(readbuf);
                    is.close();
                    tmpBit2 = BitmapFactory.decodeByteArray(readbuf, 0, size);
    	        }
    	        catch(IOException e)
    	        {
    	        	e.printStackTrace();
    	        }
            }

            mImagePosition = position;

        	if(mBitmapKeyboard == null)
        	{
        		mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
    			Canvas mCanvas = new Canvas(mBitmapKeyboard);
    			DrawKeyboard(mCanvas);
        	}

			Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);

			Paint mPaint = new Paint();
			if(tmpBit2 != null)
			{
				Bitmap    mTmpBoard = Bitmap.createScaledBitmap(tmpBit2, mKeyboardWidth, mKeyboardHeight, false);
				mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
				tmpBit2.recycle();
			}
			mPaint.setAlpha(mTransparentRate * 256 / 100);
			mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);

			BitmapDrawable 		tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
	        mSwitcher.setImageDrawable(tmpBit);

			if(mPreShowBitmap != null)
			{
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;
		}
	}

	/**
	 * Gathers everything the tabs need before the tab host asks for content: bundled ids,
	 * downloaded skin files sorted newest first, the animation table, photo files, the preview
	 * size, the saved profile record and the rotation interval. It then adds four tabs whose views
	 * come from createTabContent and selects the tab for the saved mode. Whenever the rotation tab
	 * is opened, it loads the user's rotation list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mOrdSkinId = new Integer[5];
		mOrdSkinBitmap = new Bitmap[5];
		for(int i = 0; i < 5; i++)
		{
			// consecutive drawable resource ids
			mOrdSkinId[i] = new Integer(2130837962 + i);
			mOrdSkinBitmap[i] = null;
		}

		// Fifteen bundled ids. The thumbnail array size and the selection search in
		// createTabContent both assume exactly 15.
		mThumbIds = new Integer[]
				{
			6, 11, 12, 13, 18, 19, 20,
			22, 23, 27, 37, 38, 39, 40,
			41
				};

      	boolean test;
      	File   dir, dir1, dir2, dir3, dir4, dir5;
      	// Folders are created up front so later reads and writes find them; the results of mkdir
      	// are not checked here.
      	dir = new File("/sdcard/garronor");
      	test = dir.exists();
      	if(test == false)
      		dir.mkdir();
      	dir1 = new File("/sdcard/garronor/image");
      	if(dir1.exists() == false)
      		dir1.mkdir();

      	dir2 = new File(getFilesDir() + "/skin");
      	if(dir2.exists() == false)
      		dir2.mkdir();
      	dir3 = new File(getFilesDir() + "/skin/detail");
      	if(dir3.exists() == false)
      		dir3.mkdir();
      	// dir4 names the same folder as dir3, which holds the downloaded skins, crops and blurred
      	// skins.
      	dir4 = new File(getFilesDir() + "/skin/detail");
      	mDownloadPaths = new Vector<String>();
      	Vector<Long>   mDownloadTime = new Vector<Long>();

      	File   currentFile;
      	File [] files = dir4.listFiles();
      	if(files != null)
      	{
	      	for(int i = 0; i < files.length ; i++)
	      	{
	      		currentFile = files[i];
	      		// Only readable regular files whose name contains .jpg are listed.
	      		if(currentFile.canRead() && currentFile.isFile())
	      		{
	      			if(currentFile.getName().contains(".jpg"))
	      			{
	      				mDownloadPaths.add(currentFile.getAbsolutePath());
	      				mDownloadTime.add(currentFile.lastModified());
	      			}
	      		}
	      	}
      	}

      	// Bubble sort by modification time, newest first, moving each path together with its time.
      	// Times 5, 9, 7 end as 9, 7, 5, so the newest file becomes gallery position 0.
      	for(int i = 0; i < mDownloadPaths.size() - 1; i++)
      	{
      		for(int j = 0; j < mDownloadPaths.size() - 1 - i; j++)
      		{
      			long item1 = mDownloadTime.get(j).longValue();
      			long item2 = mDownloadTime.get(j + 1).longValue();
      			if(item1 < item2)
      			{
      				String s1 = mDownloadPaths.get(j);
      				String s2 = mDownloadPaths.get(j + 1);
      				mDownloadPaths.set(j, s2);
      				mDownloadPaths.set(j + 1, s1);

      				mDownloadTime.set(j, item2);
      				mDownloadTime.set(j + 1, item1);
      			}
      		}
      	}

		// One thumbnail slot per gallery position: every downloaded file plus the 15 bundled
		// skins.
		mThumbBitmap = new Bitmap[mDownloadPaths.size() + 15];
		for(int i = 0; i < mDownloadPaths.size() + 15; i++)
			mThumbBitmap[i] = null;

		// ReadGifList must run first so that mGifList.length is known here.
		ReadGifList();
		mMovieSkinBitmap = new Bitmap[mGifList.length];
		for(int i = 0; i < mGifList.length; i++)
			mMovieSkinBitmap[i] = null;

    	mImagePaths = new Vector<String>();
    	mImagePathBitmap = new Vector<Bitmap>();
		dir5 = new File("/sdcard/garronor/image");
      	files = dir5.listFiles();
      	if(files != null)
      	{
	      	for(int i = 0; i < files.length; i++)
	      	{
	      		currentFile = files[i];
	      		if(currentFile.canRead() && currentFile.isFile())
	      		{
	      			if(currentFile.getName().contains(".jpg"))
	      			{
	      				mImagePaths.add(currentFile.getAbsolutePath());
	      				// A null slot per photo keeps mImagePathBitmap aligned by index with
	      				// mImagePaths. Adapter 2 decodes each thumbnail the first time it is
	      				// shown.
	      				mImagePathBitmap.add(null);
	      			}
	      		}
	      	}
      	}

		// This call must come before getTabHost below, which installs the content view; window
		// features cannot be requested after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent1 = getIntent();
		mContext = getApplicationContext();
		mKeyboardType = intent1.getIntExtra("keyboard", 3);
		mKeyboardHeight = intent1.getIntExtra("height", 200);
		// The height from the intent is replaced here by the natural height of the numeric layout
		// shuzi_sm.
		mKeyboardHeight = new LatinKeyboard(SkinActivity.this, R.xml.shuzi_sm).getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		dm = getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels; //获取屏幕分辨率宽度
		int screenHeight =dm.heightPixels;
		// The preview is as wide as the screen, and mTotalHeight is kept for the wallpaper
		// routines.
		mKeyboardWidth = screenWidth;
		mTotalHeight = screenHeight;

		try
		{
			RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
			// The record at offset 332 is twelve bytes. The transparency byte is defaulted and
			// then clamped the same way the seek bars clamp it.
			file.seek(332);
			byte [] buf = new byte[12];

			file.read(buf, 0, 12);
			mPersonalSkinMode = buf[0];
			// A stored 0 means no value yet and becomes 60. Any other value is clamped to 20..99,
			// so a stored 10 becomes 20.
			mTransparentRate = buf[1];
			if(mTransparentRate == 0)
				mTransparentRate = 60;
			if(mTransparentRate > 99)
				mTransparentRate = 99;
			if(mTransparentRate < 20)
				mTransparentRate = 20;

			int r1, r2, r3, r4;
			r1 = buf[2];
			r2 = buf[3];
			r3 = buf[4];
			r4 = buf[5];
			if(r1 < 0)
				r1 += 256;
			if(r2 < 0)
				r2 += 256;
			if(r3 < 0)
				r3 += 256;
			if(r4 < 0)
				r4 += 256;
			// Bytes 2 to 5 are little endian: 27, 0, 0, 0 gives 27, and 1, 1, 0, 0 gives 257.
			mSkinImageID = r1 + r2 * 256 + r3 * 256 * 256 + r4 * 256 * 256 * 256;

			mColorPosition = buf[10];
			// A zero in byte 11 overrides the stored mode with 0.
			if(buf[11] == 0)
				mPersonalSkinMode = 0;

			/*Read rotation time*/
			file.close();
			// rotationlist.bin keeps the interval in bytes 7 and 8, little endian, as
			// ProcessRotation writes it; 44 and 1 give 300 minutes. A zero value falls back to 30.
			file = new RandomAccessFile(getFilesDir() + "/rotationlist.bin", "rw");
			if(file.length() >= 8)
			{
				file.seek(7);
				file.read(buf, 0, 2);
				r1 = buf[0];
				r2 = buf[1];
				if(r1 < 0)
					r1 += 256;
				if(r2 < 0)
					r2 += 256;
				mRotationTime = r1 + r2 * 256;
				if(mRotationTime <= 0)
					mRotationTime = 30;
			}
			file.close();
		} catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}

		// Four tabs are added. createTabContent reads the last character of each tag, so these
		// build cases 1, 2, 5 and 3, and tab index 2 is the rotation tab.
		TabHost tabHost = getTabHost();
	    tabHost.addTab(tabHost.newTabSpec("Tab1")
		.setIndicator("透明皮肤")
		.setContent(this));

	    tabHost.addTab(tabHost.newTabSpec("Tab2")
		.setIndicator("拍照皮肤")
		.setContent(this));

	    tabHost.addTab(tabHost.newTabSpec("Tab5")
		.setIndicator("轮显皮肤")
		.setContent(this));

	    tabHost.addTab(tabHost.newTabSpec("Tab3")
		.setIndicator("普通皮肤")
		.setContent(this));

	    // Modes 1 and 3 open index 1 and mode 4 opens the "Tab5" tab at index 2. Mode 0 leaves
	    // the default tab, and any other mode opens index 0.
	    if(mPersonalSkinMode == 1)
	    	tabHost.setCurrentTab(1);
	    else if(mPersonalSkinMode == 4)	//rotation
	    	tabHost.setCurrentTab(2);
	    else if(mPersonalSkinMode == 0)	//none
	    	;
	    else if(mPersonalSkinMode == 3)	//camera
	    	tabHost.setCurrentTab(1);
	    else
	    	tabHost.setCurrentTab(0);

	    // Each time the rotation tab is entered, the user's list is reread from myrotation2.bin
	    // and gallery8 gets a fresh adapter, so entries added on other tabs show up.
	    tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
	    {
			@Override
			public void onTabChanged(String tabId)
			{
				/*Rotation*/
				if(tabId.contains("Tab5"))
				{
					mDirectToMyRotation = 0;

		    		try
					{
						RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/myrotation2.bin", "rw");
						int iFileSize = (int) file.length();
						byte []readbuf = new byte[iFileSize];
						file.seek(0);
						file.read(readbuf, 0, iFileSize);
						file.close();

						int r1, r2;
						r1 = readbuf[0];
						r2 = readbuf[1];
						if(r1 < 0)
							r1 += 256;
						if(r2 < 0)
							r2 += 256;
						int nNumber = r1 + r2 * 256;
						// With fewer than two saved entries a hint is shown and the current list
						// and gallery stay unchanged.
						if(nNumber <= 1)
						{
							Toast toast = Toast.makeText(getApplicationContext(), "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", 0);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							return;
						}

						// Entries use the same layout AddRotation writes: a type byte, then either
						// four id bytes or a length byte and a path.
						mRotationList = new ROTATION_STRUCT[nNumber];
						int iRealPos = 2;
						for(int i = 0; i < nNumber; i++)
						{
							mRotationList[i] = new ROTATION_STRUCT();
							mRotationList[i].iType = readbuf[iRealPos++];
							if(mRotationList[i].iType == 0)
							{
								int r11, r21, r3, r4;
								r11 = readbuf[iRealPos + 0];
								r21 = readbuf[iRealPos + 1];
								r3 = readbuf[iRealPos + 2];
								r4 = readbuf[iRealPos + 3];
								if(r11 < 0)
									r11 += 256;
								if(r21 < 0)
									r21 += 256;
								if(r3 < 0)
									r3 += 256;
								if(r4 < 0)
									r4 += 256;

								// Stored ids are one lower than the skin id, so one is added back
								// here.
								mRotationList[i].iSkinID = r11 + r21 * 256 + r3 * 256 * 256 + r4 * 256 * 256 * 256 + 1;
								iRealPos += 4;
							}
							else if(mRotationList[i].iType == 1 || mRotationList[i].iType == 2)
							{
								// & 0xFF keeps path lengths above 127 positive.
								int iLength = readbuf[iRealPos] & 0xFF;
								byte [] strbuf = new byte[iLength];
								for(int j = 0; j < iLength; j++)
									strbuf[j] = readbuf[iRealPos + 1 + j];
								iRealPos += 1 + iLength;
								mRotationList[i].sSkinPath = new String(strbuf);
							}
						}
					} catch (FileNotFoundException e)
					{
						e.printStackTrace();
					} catch (IOException e)
					{
						e.printStackTrace();
					}

		    		// 5 marks the user's own list, which the clear button requires.
		    		mRotationIndex = 5;
					if(mRotationBitmap != null)
					{
						for(int i = 0; i < mRotationBitmap.length; i++)
						{
							if(mRotationBitmap[i] != null)
							{
								mRotationBitmap[i].recycle();
								mRotationBitmap[i] = null;
							}
						}
					}
					// A fresh bitmap array of null slots sized to the list; the adapter fills
					// slots as entries are shown.
					mRotationBitmap = new Bitmap[mRotationList.length];
					for(int i = 0; i < mRotationBitmap.length; i++)
					{
						mRotationBitmap[i] = null;
					}

					// Setting a new adapter makes gallery8 rebuild its items from the reloaded
					// list.
					mAdapter8 = new ImageAdapter(SkinActivity.this);
			    	mAdapter8.mAdapterType = 8;
			    	gallery8.setAdapter(mAdapter8);
				}

			}
	    });
	}

	/**
	 * Shows one dialog chosen by type. 0 picks a rotation scheme, 1 picks the rotation interval, 2
	 * explains where custom images go, 3 offers to jump to the rotation tab, and 4 offers to open
	 * GalleryActivity5. Each one is stored in mDialog so list handlers and message 11 can dismiss
	 * it.
	 */
	public void ShowDialog(int iType)
	{
		if(iType==0)
		{
	    	new EditText(this);
	    	ListView mListView = new ListView(this);

	    	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	    	Map<String, Object> map = new HashMap<String, Object>();
	    	// Six rows. Positions 0 to 4 are fixed schemes of bundled skins, and position 5 loads
	    	// the user's saved list.
	    	String sTitle="简约方案", sInfo="汇集小清新的图片，自动轮换";
	    	map.put("title", sTitle);
	    	map.put("info", sInfo);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "至酷方案"; sInfo = "无自由不算酷，自动轮换。";
	    	map.put("title", sTitle);
	    	map.put("info", sInfo);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "浪漫爱情"; sInfo = "随时感受爱的氛围，自动轮换。";
	    	map.put("title", sTitle);
	    	map.put("info", sInfo);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "线条方案"; sInfo = "至简的线条，自动轮换。";
	    	map.put("title", sTitle);
	    	map.put("info", sInfo);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "蓝色方案"; sInfo = "带着蓝色梦想来打字，自动轮换。";
	    	map.put("title", sTitle);
	    	map.put("info", sInfo);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "自定义方案"; sInfo = "使用自己挑选的图片，自动轮换";
	    	map.put("title", sTitle);
	    	map.put("info", sInfo);
	    	list.add(map);

	    	SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.popup_example, new String[]{"title", "info"}, new int[]{R.id.title, R.id.info});
	    	mListView.setAdapter(adapter);

	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("请选择轮显方案");
	        builder.setView(mListView);
	        mDialog = builder.create();
	    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    		@Override
	    		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
	    			int mRowNum;
	    			// A fixed scheme is five type 0 entries whose ids name tran_ assets. Scheme 0
	    			// starts with id 27, which adapter 8 shows from tran_0027.jpg.
	    			if(position>=0 && position<=4){
	    				mRotationIndex = position;
	    				mRowNum = 5;
	    				if(position==3)mRowNum+=0;
	    				mRotationList = new ROTATION_STRUCT[mRowNum];
	    				for(int i=0;i<mRowNum;i++)
	    				{
	    					mRotationList[i] = new ROTATION_STRUCT();
	    					mRotationList[i].iType = 0;
		    				if(position==0){
		    					if(i==0)mRotationList[i].iSkinID = 27;
		    					else if(i==1)mRotationList[i].iSkinID = 40;
		    					else if(i==2)mRotationList[i].iSkinID = 26;
		    					else if(i==3)mRotationList[i].iSkinID = 37;
		    					else if(i==4)mRotationList[i].iSkinID = 23;
		    				} else if(position==1) {
		    					if(i==0)mRotationList[i].iSkinID = 22;
		    					else if(i==1)mRotationList[i].iSkinID = 9;
		    					else if(i==2)mRotationList[i].iSkinID = 16;
		    					else if(i==3)mRotationList[i].iSkinID = 37;
		    					else if(i==4)mRotationList[i].iSkinID = 38;
		    				} else if(position==2) {
		    					if(i==0)mRotationList[i].iSkinID = 3;
		    					else if(i==1)mRotationList[i].iSkinID = 19;
		    					else if(i==2)mRotationList[i].iSkinID = 11;
		    					else if(i==3)mRotationList[i].iSkinID = 21;
		    					else if(i==4)mRotationList[i].iSkinID = 34;
		    				} else if(position==3) {
		    					if(i==0)mRotationList[i].iSkinID = 3;
		    					else if(i==1)mRotationList[i].iSkinID = 12;
		    					else if(i==2)mRotationList[i].iSkinID = 28;
		    					else if(i==3)mRotationList[i].iSkinID = 39;
		    					else if(i==4)mRotationList[i].iSkinID = 40;
		    				} else if(position==4) {
		    					if(i==0)mRotationList[i].iSkinID = 5;
		    					else if(i==1)mRotationList[i].iSkinID = 29;
		    					else if(i==2)mRotationList[i].iSkinID = 30;
		    					else if(i==3)mRotationList[i].iSkinID = 33;
		    					else if(i==4)mRotationList[i].iSkinID = 35;
		    				}
	    				}
	    			}
	    			else
	    			{
	    				// The user's list is read from myrotation2.bin in the AddRotation layout,
	    				// adding one to each stored id.
	    				mRotationIndex = 5;
	    				try {
	                        RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation2.bin", "rw");
	                        int iFileSize = (int) file.length();
	                        byte[] buf = new byte[iFileSize];
	                        file.seek(0);
	                        file.read(buf, 0, iFileSize);
	                        file.close();
	                        // first two bytes: entry count, little endian
	                        int r0 = buf[0], r1 = buf[1];
	                        if(r0<0)r0+=256;
	                        if(r1<0)r1+=256;
	                        int nNumber = r0 + r1*256;
	                        // With fewer than two entries the handler returns before the bitmaps
	                        // are replaced, so the dialog stays open and the old bitmaps stay in
	                        // place.
	                        if(nNumber <= 1)
	                        {
		    			        Toast toast = Toast.makeText(getApplicationContext(), "轮显需要两张及以上图片。请选择至少两张，然后进行设置。", Toast.LENGTH_SHORT);
		    			        toast.setGravity(Gravity.CENTER, 0, 0);
		    			        toast.show();
	                        	return;
	                        }
	                        mRotationList = new ROTATION_STRUCT[nNumber];
							int iRealPos=2,i,iType;
							for(i=0;i<nNumber;i++)
							{
								mRotationList[i] = new ROTATION_STRUCT();
								mRotationList[i].iType = buf[iRealPos];
								iRealPos+=1;
								if(mRotationList[i].iType == 0)
								{
									r0 = buf[iRealPos + 0]; r1 = buf[iRealPos + 1];
						        	int r2 = buf[iRealPos + 2], r3 = buf[iRealPos + 3];
						        	if(r0<0)r0+=256;
						        	if(r1<0)r1+=256;
						        	if(r2<0)r2+=256;
						        	if(r3<0)r3+=256;
						        	mRotationList[i].iSkinID  = r0+r1*256+r2*256*256+r3*256*256*256+1;
						        	iRealPos+=4;
								} else if((mRotationList[i].iType == 1)||(mRotationList[i].iType == 2)) {
									int iLength = buf[iRealPos] & 0xFF;
									byte[] strbuf = new byte[iLength];
			    			        for(iType=0;iType<iLength;iType++)strbuf[iType] = buf[iRealPos+1+iType];
				    	        	iRealPos+=1+iLength;
				    	        	mRotationList[i].sSkinPath = new String(strbuf);
								}
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
	    			}

	    			if(mRotationBitmap!=null)
	    			{
		                for(int i=0;i<mRotationBitmap.length;i++)
		                {
		                	if(mRotationBitmap[i] != null){
		                	mRotationBitmap[i].recycle();mRotationBitmap[i]=null;}
		                }
	    			}
	                // New bitmap slots are sized to the new list. Message 11 then closes the
	                // dialog 100 ms later, and gallery8 gets a fresh adapter.
	                mRotationBitmap = new Bitmap[mRotationList.length];
	                for(int i=0;i<mRotationBitmap.length;i++)mRotationBitmap[i]=null;
	    			mHandler.sendMessageDelayed(mHandler.obtainMessage(11), 100);
			    	mAdapter8 = new ImageAdapter(SkinActivity.this);
			    	mAdapter8.mAdapterType = 8;
			        gallery8.setAdapter(mAdapter8);
	    	    }
	    	});

	    	mDialog.show();
	    }
		else if(iType==1)
		{
	    	ListView mListView = new ListView(this);

	    	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	    	Map<String, Object> map = new HashMap<String, Object>();
	    	String sTitle="5分钟";
	    	map.put("title", sTitle);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "10分钟";
	    	map.put("title", sTitle);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "30分钟";
	    	map.put("title", sTitle);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "1个小时";
	    	map.put("title", sTitle);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "4个小时";
	    	map.put("title", sTitle);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "12个小时";
	    	map.put("title", sTitle);
	    	list.add(map);
	    	map = new HashMap<String, Object>();
	    	sTitle = "24个小时";
	    	map.put("title", sTitle);
	    	list.add(map);

	    	SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.popup_example, new String[]{"title", "info"}, new int[]{R.id.title, R.id.info});
	    	mListView.setAdapter(adapter);

	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("请选择皮肤自动切换时间");
	        builder.setView(mListView);
	        mDialog = builder.create();
	    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    		@Override
	    		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
	    			// Intervals are in minutes: 5, 10, 30, 60, 240, 720 and 1440.
	    			if(position==0)mRotationTime = 5;
	    			else if(position==1)mRotationTime = 10;
	    			else if(position==2)mRotationTime = 30;
	    			else if(position==3)mRotationTime = 60;
	    			else if(position==4)mRotationTime = 240;
	    			else if(position==5)mRotationTime = 240*3;
	    			else if(position==6)mRotationTime = 240*6;

	    			String sTimeStr;
	    	    	// The label uses minutes below 60 and whole hours otherwise, so 720 shows 12
	    	    	// hours. Above 10080 (one week) it reads as shake only, a value these seven
	    	    	// options never reach.
	    	    	if(mRotationTime<60)sTimeStr = "设置轮显时间("+mRotationTime+"分)";
	    	    	else if(mRotationTime>10080)sTimeStr = "仅摇一摇更换图片";
	    	    	else sTimeStr = "设置轮显时间("+(mRotationTime/60)+"小时)";
	    	    	mButton51.setText(sTimeStr);
	    	    	mDialog.dismiss();
	    	    }
	    	});

	    	mDialog.show();
	    }
		else if(iType==2)
		{
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("自定义皮肤");
	        String TS = "将jpg的图片放入/sdcard/garronor/image文件夹中，即可在透明皮肤的拍照标签中找到。请保证图片尺寸不要太小，以免影响观赏效果。";
	        builder.setMessage(TS);
	        builder.setPositiveButton("确定", null);
			mDialog = builder.create();
	    	mDialog.show();
	    }
		else if(iType==3)
		{
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("轮显皮肤");
	        String TS1 = "选够了，直接进入轮显界面设置";
	        String TS2 = "继续选更多的图";
	        builder.setPositiveButton(TS1, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	        		// Marks a direct jump and switches to tab index 2, the rotation tab.
	        		mDirectToMyRotation = 1;
	        		mRotationIndex = 5;
					getTabHost().setCurrentTab(2);
	            }
	        });
	        builder.setNegativeButton(TS2, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {

	            }
	        });
			mDialog = builder.create();
	    	mDialog.show();
	    }
		else if(iType==4)
		{
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("轮显皮肤");
	        String TS1 = "选够了，直接进入轮显界面设置";
	        String TS2 = "继续选更多的图";
	        builder.setPositiveButton(TS1, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	// The activity finishes and the next one is started from the application
	            	// context, which requires FLAG_ACTIVITY_NEW_TASK.
	            	SkinActivity.this.finish();
					Intent callIntent = new Intent(Intent.ACTION_CALL) ;
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					GalleryActivity5 mActivity3 = new GalleryActivity5();
					callIntent.setClass(mContext, mActivity3.getClass());
					mContext.startActivity(callIntent);
	            }
	        });
	        builder.setNegativeButton(TS2, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {

	            }
	        });
			mDialog = builder.create();
	    	mDialog.show();
	    }
	}

	/**
	 * Adds an entry to myrotation2.bin, the user's rotation list, unless an equal entry exists.
	 * The layout and the duplicate rules are the same as in AddWallRotation. Type 0 entries are
	 * compared by id and path entries by exact bytes, and a duplicate only shows a toast.
	 */
	void AddRotation(ROTATION_STRUCT ro){
		try {
	        RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation2.bin", "rw");
	        int iFileSize = (int) file.length();
	        byte[] buf = new byte[iFileSize];
	        file.seek(0);
	        file.read(buf, 0, iFileSize);

	        // The file must already hold at least the two count bytes, which are read as the
	        // little-endian entry count.
	        int r0 = buf[0], r1 = buf[1];
	        if(r0<0)r0+=256;
	        if(r1<0)r1+=256;
	        int nNumber = r0 + r1*256;
			int iRealPos=2,i,iType,iSame=0;
			for(i=0;i<nNumber;i++)
			{
				iType = buf[iRealPos];
				iRealPos+=1;
				if(iType == 0)
				{
					// A type 0 candidate is compared only with type 0 entries; other entries are
					// skipped over by their size.
					if(ro.iType == iType)
					{
						r0 = buf[iRealPos + 0]; r1 = buf[iRealPos + 1];
			        	int r2 = buf[iRealPos + 2], r3 = buf[iRealPos + 3];
			        	if(r0<0)r0+=256;
			        	if(r1<0)r1+=256;
			        	if(r2<0)r2+=256;
			        	if(r3<0)r3+=256;
			        	// iType is reused here to hold the decoded id for the rest of this
			        	// iteration.
			        	iType  = r0+r1*256+r2*256*256+r3*256*256*256;
			        	if((ro.iSkinID == iType+1))
			        	{
			        		iSame = 1;
			        		break;
			        	}
					}
		        	iRealPos+=4;
				} else if((iType == 1)||(iType == 2)) {
					int iLength = buf[iRealPos] & 0xFF;
					if((ro.iType == 1 || ro.iType == 2))
					{
				        byte[] strbuf = ro.sSkinPath.getBytes();
				        if(iLength==strbuf.length)
				        {
				        	boolean iDiff = false;
							for(int j=0;j<iLength;j++)
							{
								if(buf[iRealPos+1+j] != strbuf[j])
				        		{
					        		iDiff = true;
					        		break;
				        		}
							}
							if(iDiff == false)
							{
						        iSame = 1;
						        break;
							}
				        }
					}
		        	iRealPos+=1+iLength;
				}
			}
			if(iSame==1)
			{
		        Toast toast = Toast.makeText(getApplicationContext(), "请勿重复添加同一图片", Toast.LENGTH_SHORT);
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
			}
			else
			{
				// one type byte, then a 4-byte id or a length-prefixed path
				int iWriteLen = 1;
				if(ro.iType == 0)iWriteLen+=4;
				else if((ro.iType == 1 || ro.iType == 2))
				{
					byte[] strbuf = ro.sSkinPath.getBytes();
					iWriteLen+=strbuf.length+1;
				}
				byte[] writebuf = new byte[iWriteLen];
				writebuf[0] = (byte) ro.iType;
				if(ro.iType == 0)
				{
					// The id is stored minus one, low byte first, so 40 becomes 39, 0, 0, 0.
					int rt = ro.iSkinID-1;
					writebuf[1] = (byte) (rt%256);rt = rt/256;
					writebuf[2] = (byte) (rt%256);rt = rt/256;
					writebuf[3] = (byte) (rt%256);rt = rt/256;
					writebuf[4] = (byte) (rt%256);rt = rt/256;
				} else if((ro.iType == 1 || ro.iType == 2)) {
					byte[] strbuf = ro.sSkinPath.getBytes();
					writebuf[1] = (byte)strbuf.length;
					for(i=0;i<strbuf.length;i++)
						writebuf[2+i] = strbuf[i];
				}
				// The entry is written at the end the scan found, and then the count at offset 0
				// is raised by one.
				file.seek(iRealPos);
				file.write(writebuf, 0, iWriteLen);
				nNumber+=1;
				writebuf[0] = (byte) (nNumber%256);
				writebuf[1] = (byte) (nNumber/256);
				file.seek(0);
				file.write(writebuf, 0, 2);

			}
	        file.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Type 0 reads, type 1 writes when a rotation list is loaded; other values do nothing.
	 */
	void ProcessRotation(int iType){
		if(iType == 0){//读取
			try {
				InputStream is1=mContext.openFileInput("myrotation2.bin");
				int size=is1.available();
				byte[] r=new byte[size];
				is1.read(r);
				is1.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else if(iType == 1 && mRotationList != null){//写入
			// Writes rotationlist.bin from mRotationList. The file holds a 2-byte count, a zero at
			// offset 2, the next switch time as 4 bytes of minutes since the epoch, the 2-byte
			// interval, and then the entries in the myrotation2.bin layout. The cancel-rotation
			// button reads offset 2 as the current entry index.
			int i;
			int iTotalLength = 0;
			iTotalLength += 2;//前两字节为触发个数
			iTotalLength += 1;//具体结构使用类型
			iTotalLength += 4;//后四字节为时间
			iTotalLength += 2;//两字节为间隔
			for(i = 0; i < mRotationList.length; i++){
				iTotalLength += 1;					//类型
				if(mRotationList[i].iType == 0)
					iTotalLength += 4;				//一般结构4字节标识符。
				else if(mRotationList[i].iType == 1 || mRotationList[i].iType == 2){
					iTotalLength += 1;				//皮肤路径的长度。
					iTotalLength += mRotationList[i].sSkinPath.getBytes().length;//数据
				}
			}
			// The header is 9 bytes, so two id entries make 9 + 5 + 5 = 19 bytes.
			byte[] writebuf = new byte[iTotalLength];
			writebuf[0] = (byte) (mRotationList.length % 256);
			writebuf[1] = (byte) (mRotationList.length / 256);
			// Offset 2 starts at 0, the first entry.
			writebuf[2] = 0;
			// The next switch time is now, in whole minutes, plus the interval. A clock at
			// 28,000,000 minutes with a 30-minute interval writes 28,000,030, low byte first.
			int iFutureTime = (int) (System.currentTimeMillis() / 1000 / 60 + mRotationTime);
			writebuf[3] = (byte) (iFutureTime % 256);
			iFutureTime = iFutureTime / 256;
			writebuf[4] = (byte) (iFutureTime % 256);
			iFutureTime = iFutureTime / 256;
			writebuf[5] = (byte) (iFutureTime % 256);
			iFutureTime = iFutureTime / 256;
			writebuf[6] = (byte) (iFutureTime % 256);
			// The interval sits in bytes 7 and 8, where onCreate reads it back.
			writebuf[7] = (byte) (mRotationTime % 256);
			writebuf[8] = (byte) (mRotationTime / 256);

			// Entries begin right after the 9-byte header.
			int iRealPos = 9;
			for(i = 0; i < mRotationList.length; i++){
				writebuf[iRealPos] = (byte) mRotationList[i].iType;
				iRealPos++;
				if(mRotationList[i].iType == 0){
					int iNumber2 = mRotationList[i].iSkinID - 1;
					writebuf[iRealPos + 0] = (byte) (iNumber2 % 256);
					iNumber2 = iNumber2 / 256;
					writebuf[iRealPos + 1] = (byte) (iNumber2 % 256);
					iNumber2 = iNumber2 / 256;
					writebuf[iRealPos + 2] = (byte) (iNumber2 % 256);
					iNumber2 = iNumber2 / 256;
					writebuf[iRealPos + 3] = (byte) (iNumber2 % 256);
					iNumber2 = iNumber2 / 256;
					iRealPos += 4;
				}
				else if(mRotationList[i].iType == 1 || mRotationList[i].iType == 2){
					// A single byte holds the path length, so each path must stay under 256
					// bytes to read back correctly.
					byte[] strbuf = mRotationList[i].sSkinPath.getBytes();
					writebuf[iRealPos] = (byte) (strbuf.length);
					for( int j = 0; j < strbuf.length; j++){
						writebuf[iRealPos + 1 + j] = strbuf[j];
					}
					iRealPos += 1 + strbuf.length;
				}
			}
			try {
				// MODE_PRIVATE replaces the whole file, so no bytes from a longer earlier list
				// remain.
				OutputStream os = mContext.openFileOutput("rotationlist.bin", Context.MODE_PRIVATE);
				os.write(writebuf);
				os.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a title-only dialog without showing it. The photo button shows it while a picture is
	 * processed, and the picture callback dismisses it.
	 */
	public AlertDialog dialogCreate3()
	{
		final AlertDialog mAlerdialog2 = new AlertDialog.Builder(this)
		.setTitle("\u6b63\u5728\u751f\u6210\u76ae\u80a4\u6570\u636e")
		.create();
		return mAlerdialog2;
	}

	/**
	 * Title-only dialog shown by the wallpaper buttons; message 12 dismisses it after
	 * ProcessWallpaper returns.
	 */
	public AlertDialog dialogCreate6()
	{
		final AlertDialog mAlerdialog2 = new AlertDialog.Builder(this)
		.setTitle("正在设置壁纸")
		.create();
		return mAlerdialog2;
	}

	/**
	 * Request code 1 is the crop picker started from the transparent tab. On RESULT_OK (-1) a
	 * title-only dialog is shown and message 17 is posted, which applies the crop and restarts
	 * this activity. A cancelled pick changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == -1 && requestCode == 1) {
			mAlerdialog2 = new AlertDialog.Builder(this)
				.setTitle("\u6b63\u5728\u751f\u6210\u76ae\u80a4")
				.create();
			mAlerdialog2.show();
			mHandler.sendMessageDelayed( mHandler.obtainMessage(17), 100);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the extra menu of the transparent tab. Its five rows, by position, add the image to
	 * the rotation list, toggle shake switching (stored in profile byte 392), toggle the blur
	 * filter, start the crop picker and turn transparency off. Rows 1 and 2 take their labels from
	 * the current state.
	 */
	void ShowListDialog(int iType){
		if(iType == 0){
			ListView mListView = new ListView(this);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", "加入轮显");
			list.add(map);
			Map<String, Object> map1 = new HashMap<String, Object>();
			try {
				RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
				file.seek(392);
				byte[] buf = new byte[8];
				file.read(buf, 0, 1);
				file.close();
				// Byte 392 equal to 2 means shake is on; any other value is shown as off.
				if(buf[0] == 2)
					map1.put("title", "摇一摇:开");
				else
					map1.put("title", "摇一摇:关");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			list.add(map1);
			map1 = new HashMap<String, Object>();
			if(mVague == 0)
				map1.put("title", "磨砂滤镜");
			else
				map1.put("title", "取消磨砂滤镜");
			list.add(map1);
			Map<String, Object> map2= new HashMap<String, Object>();
			map2.put("title", "自定义皮肤");
			list.add(map2);
			Map<String, Object> map3 = new HashMap<String, Object>();
			map3.put("title", "取消透明");
			list.add(map3);
			SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.popup_example,
				new String[] { "title", "info"}, new int[] { R.id.title, R.id.info });
			mListView.setAdapter(adapter);
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setView(mListView);
			mDialog = builder.create();
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if(position == 0){
					ROTATION_STRUCT ro = new ROTATION_STRUCT();
					// A downloaded file goes in as a type 2 path entry, and a bundled skin as a
					// type 0 entry with its id.
					if (mImagePosition < mDownloadPaths.size()) {
						ro.iType = 2;
						ro.sSkinPath = mDownloadPaths.get(mImagePosition);
					}
					else{
						ro.iType = 0;
						ro.iSkinID = mThumbIds[mImagePosition - mDownloadPaths.size()];
					}
					AddRotation(ro);

	       			try {
						RandomAccessFile file1 = new RandomAccessFile(getFilesDir() +"/myrotation2.bin", "rw");
						int	iFileSize = (int) file1.length();
						byte[] readbuf = new byte[iFileSize];
						file1.seek(0);
						file1.read(readbuf, 0, iFileSize);
						file1.close();
						int r1 = readbuf[0];
						int r2 = readbuf[1];
						if(r1 < 0)
							r1 += 256;
						if(r2 < 0)
							r2 += 256;
						int nNumber = r1 + r2 * 256;
						// Once the list holds two or more entries, the menu closes and dialog 3
						// offers to jump to the rotation tab. Otherwise a hint is shown and the
						// menu closes below.
						if(nNumber <= 1){
							Toast toast=Toast.makeText(getApplicationContext(),
								"轮显需要两张及以上图片。请再选择最少一张，然后进行设置。",
								Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
						}
						else{
							mDialog.dismiss();
							ShowDialog(3);
							return;
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else if(position == 1){
					try {
						RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
						file.seek(392);
						byte[] buf = new byte[8];
						file.read(buf, 0, 1);
						String str = null;
						// Shake toggles between 2 and 0, and turning it on also shows a short
						// explanation.
						if(buf[0] == 2){
							buf[0] = 0;
						}
						else{
							buf[0] = 2;
							str = "在打字时，摇一摇手机可快速更换皮肤。";
						}
						file.seek(392);
						file.write(buf, 0, 1);
						file.close();

			 			if(str != null){
			 				AlertDialog.Builder pp = new AlertDialog.Builder(SkinActivity.this)
							.setTitle("摇一摇更换皮肤")
							.setMessage(str)
							.setPositiveButton("确定", null);

			 				pp.create().show();
			 			}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else if(position == 2){
					// Blurring runs through message 15 after a dialog appears; switching the
					// filter off redraws the plain image at once.
					if(mVague == 0){
						mAlerdialog2 = new AlertDialog.Builder(SkinActivity.this)
							.setTitle("正在将图片进行磨砂处理")
							.create();
						mAlerdialog2.show();
						mHandler.sendMessageDelayed( mHandler.obtainMessage(15), 100);
					}
					else{
						Button mButton7 = (Button) findViewById(R.id.button7);
						mButton7.setText("磨砂滤镜");
						mVague = 0;
						ProcessVague(1);
					}
				}
				else if(position == 3){
					// The crop asks for the preview's aspect ratio so the result fits the
					// keyboard, and writes it to tempskin.jpg. onActivityResult handles request 1.
					tempFile = new File("/sdcard/garronor/tempskin.jpg");
					int iTmpHeight = mKeyboardHeight;
					int iTmpWidth = mKeyboardWidth;
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					intent.putExtra("crop","true");
					intent.putExtra("aspectX", iTmpWidth);
					intent.putExtra("aspectY", iTmpHeight);
					intent.putExtra("output", Uri.fromFile(tempFile));
					intent.putExtra("outputFormat", "JPEG");
					intent.putExtra("noFaceDetection", true);
					startActivityForResult(intent,1);
				}
				else if(position == 4){
					try {
						RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
						file.seek(332);
						byte[] buf = new byte[12];
						file.read(buf, 0, 12);
						// Only modes 1, 2 and 4 are switched off. The whole record is written back
						// with mode 0 and the rest unchanged.
						if (buf[0] == 1 || buf[0] == 2 || buf[0] == 4) {
							buf[0] = 0;
							file.seek(332);
							file.write(buf, 0, 12);

							buf[0] = 1;
							file.seek(398);
							file.write(buf, 0, 1);

							Toast toast=Toast.makeText(getApplicationContext(),
									"您已关闭键盘透明，按开启重新打开",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						file.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				mDialog.dismiss();
			}
			});
			mDialog.show();
		}
	}

	/**
	 * Saves the blurred version of the image selected in gallery as
	 * files/skin/detail/vague<millis>.jpg and makes it the active transparent skin, the same way
	 * SetCustomWallpaper does for a crop. Handler message 19 runs it when the enable button is
	 * pressed with the filter on, and then finishes the activity.
	 */
	void SetVagueSkin(){
		try {
			// Uses the gallery's own selection rather than mImagePosition.
			int position = gallery.getSelectedItemPosition();
			String sPath = null;
			Bitmap tmpBit2 = null;
			if (position < mDownloadPaths.size())
				tmpBit2 = BitmapFactory.decodeFile(mDownloadPaths.elementAt(position));
			else{
				String idUrl;
				if(mThumbIds[position - mDownloadPaths.size()] < 10)
				idUrl = "000" + mThumbIds[position - mDownloadPaths.size()];
				else
				idUrl = "00" + mThumbIds[position - mDownloadPaths.size()];
				try {
			  		InputStream is = getAssets().open("tran_" + idUrl + ".jpg");
					int size=is.available();
					byte[] readbuf=new byte[size];
					is.read(readbuf);
					is.close();
					tmpBit2 = BitmapFactory.decodeByteArray (readbuf, 0, size);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}


			if(tmpBit2 != null){
				Bitmap wallBit = tmpBit2;
				int	iWidth = wallBit.getWidth();
				int iHeight = wallBit.getHeight();
				// The blur repeats the steps of ProcessVague: copy the pixels, run the native
				// blur, then add a white wash at alpha 0x44.
				Bitmap dstBitmap = Bitmap.createBitmap(wallBit.getWidth(), wallBit.getHeight(), Bitmap.Config.ARGB_8888);
				int[] srcPixel=new int[wallBit.getWidth() * wallBit.getHeight()];
				wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);
				int[] dstPixel=new int[wallBit.getWidth() * wallBit.getHeight()];
				jniVagueBitmap(srcPixel, iWidth, iHeight, dstPixel);
				srcPixel = null;
				dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
				dstPixel = null;
				Canvas canvas = new Canvas(dstBitmap);
				Paint mPaint = new Paint();
				mPaint.setColor(0x44FFFFFF);
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawRect(0, 0, iWidth, iHeight, mPaint);
				Button mButton7 = (Button) findViewById(R.id.button7);
				mButton7.setText("取消磨砂滤镜");
				mVague = 1;
				wallBit.recycle();
				wallBit = null;
				wallBit = dstBitmap;

				// Mode 0 is MODE_PRIVATE. The blurred image is stored at JPEG quality 80 and then
				// copied from the temp file into the skin folder.
				OutputStream os=mContext.openFileOutput ("temppic.jpg", 0);
				wallBit.compress (Bitmap.CompressFormat.JPEG, 80, os);
				os.close ();
				wallBit.recycle();
				wallBit = null;
				long   time   =   System.currentTimeMillis();

    			RandomAccessFile file = new RandomAccessFile(getFilesDir() +"/skin/detail/vague" + time + ".jpg", "rw");
        		InputStream tempIn=mContext.openFileInput("temppic.jpg");
	        	byte[] filebuffer=new byte[tempIn.available()];
	        	tempIn.read(filebuffer);
	        	tempIn.close();
	        	file.write(filebuffer);
	        	file.close();
	        	mContext.deleteFile("temppic.jpg");
				sPath = getFilesDir() + "/skin/detail/vague" + time + ".jpg";
			}

			// If no image decoded there is no file to point at, so the profile stays unchanged.
			if(sPath == null)
				return;

			RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
			file.seek(332);
			byte[] buf = new byte[12];
			file.read(buf, 0, 12);
			int iTmpMode = buf[0];
			file.seek(332);
			buf[0] = 2;
			buf[1] = (byte) mTransparentRate;
			// The id is 0, so a later visit selects this file through imagepath.bin rather than
			// through mThumbIds.
			int iNumber = 0;
			buf[2] = (byte) (iNumber % 256);
			iNumber = iNumber / 256;
			buf[3] = (byte) (iNumber % 256);
			iNumber = iNumber / 256;
			buf[4] = (byte) (iNumber % 256);
			iNumber = iNumber / 256;
			buf[5] = (byte) (iNumber % 256);
			buf[6] = (byte) 0;
			buf[7] = (byte) 0;
			buf[8] = (byte) 0;
			buf[9] = (byte) 0;
			buf[10] = (byte) mColorPosition;
			buf[11] = (byte) 0x01;
			file.write(buf,0,12);
			if (iTmpMode == 5 || iTmpMode == 6) {
				buf[0] = 0;
				file.seek(360);
				file.write(buf, 0, 1);
			}
			// As after the other profile writes, byte 398 is set to 1.
			buf[0] = 1;
			file.seek(398);
			file.write(buf, 0, 1);
			file.close();

			RandomAccessFile file1 = new RandomAccessFile(sPath, "rw");
			int	iFileSize = (int) file1.length();
			byte[] data = new byte[iFileSize];
			file1.seek(0);
			file1.read(data, 0, iFileSize);
			file1.close();
			// backpic.jpg gets a byte copy of the saved skin, as on the other enable paths.
			OutputStream os = mContext.openFileOutput ("backpic.jpg", 0);
			os.write(data);
			os.close ();

			RandomAccessFile file2 = new RandomAccessFile(mContext.getFilesDir() +"/imagepath.bin", "rw");
			byte[] writebuf = new byte[sPath.getBytes().length + 1];
			byte[] pathbuf = sPath.getBytes();
			writebuf[0] = (byte) pathbuf.length;
			for( int i1 = 0; i1 < pathbuf.length; i1++){
				writebuf[i1 + 1] = pathbuf[i1];
			}
			file2.seek(0);
			file2.write(writebuf,0,pathbuf.length + 1);
			file2.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The tab host calls this once per tab. The last character of the tag, parsed as a number,
	 * selects the view, so Tab5 gives 5. Each case inflates its layout, wires its buttons,
	 * registers this activity as listener of its seek bar and galleries, and restores the saved
	 * selection. A digit with no case returns a TextView naming the tag.
	 */
	@Override
	public View createTabContent(String tag) {
		int tabPage = Integer.parseInt(tag.subSequence(tag.length() - 1, tag
				.length()).toString());
		TextView t = new TextView(this);
		t.setText("This is " + tag);
		View mView = t;
		switch (tabPage) {
		case 1: {
			// 皮肤更换
			mTabIndex = 1;
			LayoutInflater inflater = LayoutInflater.from(this);

			// Case 1 is the transparent tab: bundled and downloaded images under the keys, with a
			// color gallery and a transparency bar.
			tabView1 = inflater.inflate(R.layout.skinchange, null);

			mSwitcher = (ImageView) tabView1.findViewById(R.id.switcher);

			// /按钮初始化

			mButton1 = (Button) tabView1.findViewById(R.id.button1);
			mButton2 = (Button) tabView1.findViewById(R.id.button2);
			mButton1.setText("开启");
			mButton2.setText("返回");
			Button tmpButton3 = (Button) tabView1.findViewById(R.id.button3);
			tmpButton3.setText("亿条皮肤");
			Button tmpButton5 = (Button) tabView1.findViewById(R.id.button5);
			tmpButton5.setText("设为壁纸");
			// The wallpaper is set only when ShowSkinAd reports the companion app as installed;
			// otherwise that method shows its offer and nothing else happens.
			tmpButton5.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int iRes = ShowSkinAd();
					if (iRes == 1) {
						mSkinDownloadMode = 1;
						// 进度提示框
						mAlerdialog2 = dialogCreate6();
						mAlerdialog2.show();
						mHandler.sendMessageDelayed(mHandler.obtainMessage(12), 100);
					}
				}
			});
			Button tmpButton8 = (Button) tabView1.findViewById(R.id.button8);
			tmpButton8.setText("自定义");
			// Starts the system content picker with crop extras; the result comes back through
			// onActivityResult with request code 1.
			tmpButton8.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					tempFile = new File("/sdcard/garronor/tempskin.jpg");
					int iTmpHeight = mKeyboardHeight;
					int iTmpWidth = mKeyboardWidth;
					Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
					imageIntent.setType("image/*");
					imageIntent.putExtra("crop", "true");
					imageIntent.putExtra("aspectX", iTmpWidth);
					imageIntent.putExtra("aspectY", iTmpHeight);
					imageIntent.putExtra("output", Uri.fromFile(tempFile));
					imageIntent.putExtra("outputFormat", "JPEG");
					imageIntent.putExtra("noFaceDetection", true); // no face detection
					startActivityForResult(imageIntent, 1);
				}
			});

			Button tmpButton9 = (Button) tabView1.findViewById(R.id.button9);
			tmpButton9.setText("取消透明");
			tmpButton9.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						RandomAccessFile randomfile = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
						randomfile.seek(332);
						byte buffer[] = new byte[12];
						randomfile.read(buffer, 0, 12);
						// Transparency is switched off only for modes 1, 2 and 4, by writing mode
						// 0 back into the record.
						if( (buffer[0] == 1) || (buffer[0] == 2) || (buffer[0] == 4)) {
							buffer[0] = 0;
							randomfile.seek(332);
							randomfile.write(buffer, 0, 12);

							buffer[0] = 1;
							randomfile.seek(398);
							randomfile.write(buffer, 0, 1);

							Toast toast = Toast.makeText(getApplicationContext(), "您已关闭键盘透明，按开启重新打开", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						randomfile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});

			mButton1.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						// Without blur the record is rewritten directly: mode 2, the current rate,
						// the bundled id (0 for downloaded files), the color and the flag byte.
						if(mVague == 0) { //清晰版
							RandomAccessFile randomfile = new RandomAccessFile(
									getFilesDir() + "/profile.bin", "rw");
							randomfile.seek(332);
							byte buffer[] = new byte[12];
							randomfile.read(buffer, 0, 12);
							int iTmpMode = buffer[0];
							randomfile.seek(332);
							buffer[0] = 2; // 使用预存资源
							buffer[1] = (byte) mTransparentRate; // 透明度
							int iID = 0;
							if (mImagePosition < mDownloadPaths.size()) {
							} else { //内部资源
								iID = mThumbIds[mImagePosition - mDownloadPaths.size()];
							}
							// Id bytes go low first, so 27 becomes 27, 0, 0, 0.
							buffer[2] = (byte) (iID % 256);
							iID /= 256;
							buffer[3] = (byte) (iID % 256);
							iID /= 256;
							buffer[4] = (byte) (iID % 256);
							iID /= 256;
							buffer[5] = (byte) (iID % 256);
							buffer[6] = (byte) 0;
							buffer[7] = (byte) 0;
							buffer[8] = (byte) 0;
							buffer[9] = (byte) 0;
							buffer[10] = (byte) mColorPosition; // 颜色
							buffer[11] = 1;
							randomfile.write(buffer, 0, 12);
							if ((iTmpMode == 5) || (iTmpMode == 6)) {
								buffer[0] = 0;
								randomfile.seek(360);
								randomfile.write(buffer, 0, 1);
							}
							buffer[0] = 1;
							randomfile.seek(398);
							randomfile.write(buffer, 0, 1);
							randomfile.close();

							// 若为下载图片，保存路径在文件头
							if (mImagePosition < mDownloadPaths.size()) {
								RandomAccessFile file = new RandomAccessFile(
										mDownloadPaths.elementAt(mImagePosition),
										"rw");
								int iFileSize = (int) file.length();
								byte data[] = new byte[iFileSize];
								file.seek(0);
								file.read(data, 0, iFileSize);
								file.close();
								OutputStream output = mContext.openFileOutput(
										"backpic.jpg", 0);
								output.write(data);
								output.close();

								RandomAccessFile file2 = new RandomAccessFile(
										mContext.getFilesDir() + "/imagepath.bin", "rw");
								byte data2[] = mDownloadPaths.elementAt(mImagePosition)
										.getBytes();
								byte data3[] = new byte[data2.length + 1];
								data3[0] = (byte) data2.length;
								for (int i = 0; i < data2.length; i++) {
									data3[i + 1] = data2[i];
								}
								file2.seek(0);
								file2.write(data3, 0, data2.length + 1);
								file2.close();
							}
						}
						else { //模糊版
								//进度提示框
								mAlerdialog2 = new AlertDialog.Builder(SkinActivity.this)
										.setTitle("正在生成皮肤").create();
								// With blur on, saving is left to message 19, which creates the
								// blurred file first.
								mAlerdialog2.show();
								mHandler.sendMessageDelayed(mHandler.obtainMessage(19), 100);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// CheckSkinAd returns 1 when it shows nothing, and the activity then closes at
					// once. When it shows its dialog, the dialog's buttons close the activity.
					if(CheckSkinAd() == 1) {
						finish();
						return;
					}
				}
			});

			mButton2.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			tmpButton3.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Opening the gallery activity from the application context needs
					// FLAG_ACTIVITY_NEW_TASK, and this screen then closes.
					Intent intentCall = new Intent(Intent.ACTION_CALL);
					intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					GalleryActivity mActivit3 = new GalleryActivity();
					intentCall.setClass(mContext, mActivit3.getClass());
					mContext.startActivity(intentCall);
					finish();
				}
			});

			Button tmpButton6 = (Button) tabView1.findViewById(R.id.button6);
			// Opens the ShowListDialog(0) menu.
			tmpButton6.setText("轮显摇一摇");
			tmpButton6.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ShowListDialog(0);
				}
			});
			Button tmpButton7 = (Button) tabView1.findViewById(R.id.button7);
			tmpButton7.setText("磨砂滤镜");
			tmpButton7.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Same toggle as row 2 of the ShowListDialog(0) menu.
					if (mVague == 0) {
						mAlerdialog2 = new AlertDialog.Builder(SkinActivity.this)
								.setTitle("正在将图片进行磨砂处理").create();
						mAlerdialog2.show();
						mHandler.sendMessageDelayed(mHandler.obtainMessage(15), 100);
					} else {
						((Button) findViewById(R.id.button7)).setText("磨砂滤镜");
						mVague = 0;
						ProcessVague(1);
					}
				}
			});

			mSeekBar = (SeekBar) tabView1.findViewById(R.id.seek);
			mSeekBar.setOnSeekBarChangeListener(this);
			// The bar shows 100 minus the rate, so a saved rate of 60 puts it at 40.
			mSeekBar.setProgress(100 - mTransparentRate);

			gallery = (Gallery) tabView1.findViewById(R.id.gallery);
			mAdapter1 = new ImageAdapter(SkinActivity.this);
			mAdapter1.mAdapterType = 1;
			gallery.setAdapter(mAdapter1);
			gallery.setOnItemSelectedListener(this);
			// 如果不是内部资源，则进行查找
			if (mPersonalSkinMode == 2) {
				// For a saved mode 2 the bundled ids are searched first. Their gallery positions
				// come after the downloaded files.
				boolean bFind = false;
				for (int i = 0; i < 15; i++) { // 查找内容
					if (mSkinImageID == mThumbIds[i]) {
						gallery.setSelection(mDownloadPaths.size() + i);
						bFind = true;
						break;
					}
				}
				// No bundled match means the saved skin was a file, so the path in imagepath.bin
				// is compared case-insensitively with the downloaded list. Every match sets the
				// selection, and position 0 is used when nothing matches.
				if (bFind == false) {
					int nLength = 0;
					String myString = null;
					try {
						RandomAccessFile randomfile;
						randomfile = new RandomAccessFile(mContext.getFilesDir()
								+ "/imagepath.bin", "rw");
						byte buffer[] = new byte[8];
						randomfile.seek(0);
						randomfile.read(buffer, 0, 1);
						nLength = buffer[0];
						if (nLength < 0) {
							nLength += 256;
						}
						if (nLength > 0) {
							byte buffer2[] = new byte[nLength];
							randomfile.seek(1);
							randomfile.read(buffer2, 0, nLength);
							myString = new String(buffer2);
						}
						randomfile.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (myString != null) {
						for (int i = 0; i < mDownloadPaths.size(); i++) { // 查找内容
							if (myString.equalsIgnoreCase(mDownloadPaths.get(i))) {
								gallery.setSelection(i);
								bFind = true;
							}
						}
					}
				}
				if (bFind == false) { // 背景资源未找到
					gallery.setSelection(0);
				}
			}

			gallery3 = (Gallery) tabView1.findViewById(R.id.gallery3);
			mAdapter3 = new ImageAdapter(SkinActivity.this);
			mAdapter3.mAdapterType = 3;
			gallery3.setAdapter(mAdapter3);
			gallery3.setOnItemSelectedListener(this);
			// Only the four color positions 0 to 3 exist, so any other saved value leaves the
			// default selection.
			if ((mColorPosition >= 0) && (mColorPosition <= 3)) {
				gallery3.setSelection(mColorPosition);
			}

			mView = tabView1;
		}
			break;

		case 2: {
			// 个性化背景
			mTabIndex = 2;
			LayoutInflater inflater = LayoutInflater.from(this);
			tabView2 = inflater.inflate(R.layout.skinchange2, null);

			// //////按钮初始化
			mImagePosition = 0;
			// Case 2 is the photo tab; mImagePosition starts at 0, the live camera slot.
			mSwitcher2 = (ImageView) tabView2.findViewById(R.id.switcher2);
			mButton21 = (Button) tabView2.findViewById(R.id.button21);
			mButton22 = (Button) tabView2.findViewById(R.id.button22);

			// 更多资源
			Button tmpButton3 = (Button) tabView2.findViewById(R.id.button23);
			tmpButton3.setText("更多皮肤");
			tmpButton3.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intentCall = new Intent(Intent.ACTION_CALL);
					intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					GalleryActivity mActivit3 = new GalleryActivity();
					intentCall.setClass(mContext, mActivit3.getClass());
					mContext.startActivity(intentCall);
					finish();
				}
			});
			Button tmpButton5 = (Button) tabView2.findViewById(R.id.button5);
			tmpButton5.setText("设为壁纸");
			tmpButton5.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int iRes = ShowSkinAd();
					if (iRes == 1) {
						// Setting a wallpaper needs a stored photo, so the camera slot (position
						// 0) is ignored.
						if(mImagePosition > 0) {
							mSkinDownloadMode = 2;
							// 进度提示框
							mAlerdialog2 = dialogCreate6();
							mAlerdialog2.show();
							mHandler.sendMessageDelayed(mHandler.obtainMessage(12), 100);
						}
					}
				}
			});
			Button tmpButton6 = (Button) tabView2.findViewById(R.id.button6);
			tmpButton6.setText("加入轮显");
			tmpButton6.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Adds the selected photo to the user's rotation list, then reads the count
					// back to choose between a hint and dialog 3.
					if(mImagePosition > 0) {
						ROTATION_STRUCT ro = new ROTATION_STRUCT();
						ro.iType = 2;
						ro.sSkinPath = mImagePaths.elementAt(mImagePosition - 1);
						AddRotation(ro);
						try {
							RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/myrotation2.bin", "rw");
							int iFileSize = (int) file.length();
							byte data[] = new byte[iFileSize];
							file.seek(0);
							file.read(data, 0, iFileSize);
							file.close();
							int nNumber = data[0];
							if(nNumber < 0) nNumber += 256;
							int nTmp2 = data[1];
							if(nTmp2 < 0) nTmp2 += 256;
							nNumber += nTmp2 * 256;
							// Two or more entries are needed before rotation can be set up.
							if(nNumber <= 1)
							{
								Toast toast = Toast.makeText(getApplicationContext(), "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
							else {
								ShowDialog(3);
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			});

			Button tmpButton7 = (Button) tabView2.findViewById(R.id.button7);
			// The shake label is read from profile byte 392 when the tab is built.
			try {
				RandomAccessFile randomfile = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
				randomfile.seek(392);
				byte buffer[] = new byte[8];
				randomfile.read(buffer, 0, 1);
				randomfile.close();
				if( buffer[0] == 2) {
					tmpButton7.setText("摇一摇:开");
				}
				else {
					tmpButton7.setText("摇一摇:关");
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			tmpButton7.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						Button tmpButton = (Button)arg0;
						RandomAccessFile randomfile = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
						randomfile.seek(392);
						byte buffer[] = new byte[8];
						String sTmp = null;
						randomfile.read(buffer, 0, 1);
						// The button label and the stored byte change together, and turning shake
						// on also shows an explanation dialog.
						if( buffer[0] == 2) {
							buffer[0] = 0;
							tmpButton.setText("摇一摇:关");
						}
						else {
							buffer[0] = 2;
							tmpButton.setText("摇一摇:开");
							sTmp = ("在打字时，摇一摇手机可快速更换皮肤。");
						}
						randomfile.seek(392);
						randomfile.write(buffer, 0, 1);
						randomfile.close();
						if(sTmp != null) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									SkinActivity.this);
							builder.setTitle("摇一摇更换皮肤");
							builder.setMessage(sTmp);
							builder.setPositiveButton("确定", null);
							mDialog = builder.create();
							mDialog.show();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});

			mButton23 = (Button) tabView2.findViewById(R.id.button4);

			mButton21.setText("开启");
			mButton22.setText("返回");
			mButton23.setText("拍照");
			mButton21.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Enabling writes mode 1. Bytes 2 to 5 keep whatever id the record held,
					// because the photo is identified by imagepath.bin and backpic.jpg.
					if (mImagePosition > 0) {
						try {
							RandomAccessFile randomfile = new RandomAccessFile(
									getFilesDir() + "/profile.bin", "rw");
							randomfile.seek(332);
							byte buffer[] = new byte[12];
							randomfile.read(buffer, 0, 12);
							int iTmpMode = buffer[0];
							buffer[0] = 1; // 使用相册资源
							buffer[1] = (byte) mTransparentRate; // 透明度
							buffer[6] = (byte) 0;
							buffer[7] = (byte) 0;
							buffer[8] = (byte) 0;
							buffer[9] = (byte) 0;
							buffer[10] = (byte) mColorPosition; // 颜色
							buffer[11] = 1;
							randomfile.seek(332);
							randomfile.write(buffer, 0, 12);
							if ((iTmpMode == 5) || (iTmpMode == 6)) {
								buffer[0] = 0;
								randomfile.seek(360);
								randomfile.write(buffer, 0, 1);
							}
							buffer[0] = 1;
							randomfile.seek(398);
							randomfile.write(buffer, 0, 1);
							randomfile.close();

							// The photo is copied into the private backpic.jpg and its path is
							// recorded in imagepath.bin.
							RandomAccessFile file = new RandomAccessFile(
									mImagePaths.elementAt(mImagePosition - 1),
									"rw");
							int iFileSize = (int) file.length();
							byte data[] = new byte[iFileSize];
							file.seek(0);
							file.read(data, 0, iFileSize);
							file.close();
							OutputStream output = mContext.openFileOutput(
									"backpic.jpg", 0);
							output.write(data);
							output.close();

							RandomAccessFile file2 = new RandomAccessFile(
									mContext.getFilesDir() + "/imagepath.bin", "rw");
							byte data2[] = mImagePaths.elementAt(mImagePosition - 1).getBytes();
							byte data3[] = new byte[data2.length + 1];
							data3[0] = (byte)data2.length;
							for(int i=0;i<data2.length;i++){
								data3[i+1] = data2[i];
							}
							file2.seek(0);
							file2.write(data3, 0, data2.length + 1);
							file2.close();

						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						if(CheckSkinAd() == 1) {
							finish();
							return;
						}
					}
				}
			});
			mButton22.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			mButton23.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// At position 0 this button takes a picture; at any other position it turns
					// transparency off.
					if (mImagePosition == 0) {
						// 进度提示框
						mAlerdialog2 = dialogCreate3();
						mAlerdialog2.show();
						mCamera.takePicture(null, null, null,
								new Camera.PictureCallback() {
									@Override
									public void onPictureTaken(byte[] data,
											Camera camera) {
										mBPreview = false;
										// 首先查看目录是否存在
										File pathfile = new File(
						"/sdcard/garronor");
										boolean bExist = pathfile.exists();
										if (!bExist) {
											bExist = pathfile
													.mkdir();
										}
										if (!bExist) {
											// 未找到SD卡，不保存
											Toast toast = Toast
													.makeText(
															getApplicationContext(),
															"未找到SD卡，图片未保存",
															Toast.LENGTH_SHORT);
											toast.setGravity(
													Gravity.CENTER, 0, 0);
											toast.show();
											mAlerdialog2.dismiss();
											return;
										}
										// 查看是否存在背景文件夹，如果不存在，不保存
										File bkpathfile = new File(
						"/sdcard/garronor/image");
										bExist = bkpathfile.exists();
										if (!bExist) {
											bExist = bkpathfile
													.mkdir();
										}
										if (!bExist) {
											// 未找到SD卡，不保存
											Toast toast = Toast
													.makeText(
															getApplicationContext(),
															"未找到SD卡，图片未保存",
															Toast.LENGTH_SHORT);
											toast.setGravity(
													Gravity.CENTER, 0, 0);
											toast.show();
											mAlerdialog2.dismiss();
											return;
										}
										// The picture is cut to the keyboard's share of the
										// preview surface. With a 1200-pixel surface, a 400-pixel
										// keyboard and a 2000-pixel-tall rotated photo, the top
										// 2000*400/1200 = 666 rows are kept.
										int iTotalHeight = mSurface
												.getHeight();
										try {
											Bitmap mBitmapBack = BitmapFactory
													.decodeByteArray(data, 0,
															data.length);
											//以下处理图片大小
											if(mBitmapBack.getWidth() > mBitmapBack.getHeight()){
												//转为竖屏
												Matrix m = new Matrix();
												// Landscape pictures are turned 90 degrees first, so
												// the cut is taken from a portrait image.
												m.setRotate(90);
												Bitmap mStep1 = Bitmap.createBitmap(mBitmapBack,
														0, 0, mBitmapBack.getWidth(),
														mBitmapBack.getHeight(),  m, true);
												mBitmapBack.recycle();
												//切取
												Bitmap mStep2 = Bitmap.createBitmap(mStep1,
														0,0,
														mStep1.getWidth(), mKeyboardHeight * mStep1.getHeight() / iTotalHeight);
												mStep1.recycle();
												try {
													OutputStream output = mContext
															.openFileOutput(
																	"temppic.jpg",
																	0);
													mStep2.compress(
															Bitmap.CompressFormat.JPEG,
															80, output);
													output.close();
													long lTime = System
															.currentTimeMillis();
													RandomAccessFile file = new RandomAccessFile(
															"/sdcard/garronor/image/" + lTime
																	+ ".jpg",
															"rw");
													InputStream nis = mContext
															.openFileInput("temppic.jpg");
													byte buffer[] = new byte[nis
															.available()];
													nis.read(buffer);
													nis.close();
													file.write(buffer);
													file.close();
													mContext.deleteFile("temppic.jpg");
													// The new file is appended. Because position 0 is
													// the camera, its gallery position equals the new
													// list size.
													mImagePaths
															.add("/sdcard/garronor/image/" + lTime + ".jpg");
													mImagePathBitmap.add(null);
													mAdapter2 = new ImageAdapter(
															SkinActivity.this);
													mAdapter2.mAdapterType = 2;
													gallery2.setAdapter(mAdapter2);
													gallery2.setSelection(mImagePaths
															.size());
												} catch (FileNotFoundException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												}
												mStep2.recycle();
											} else {
												// Portrait pictures are cut directly, without
												// rotating.
												Bitmap mStep2 = Bitmap.createBitmap(mBitmapBack,
														0,0,
														mBitmapBack.getWidth(), mKeyboardHeight * mBitmapBack.getHeight() / iTotalHeight);
												mBitmapBack.recycle();
												try {
													OutputStream output = mContext
															.openFileOutput(
																	"temppic.jpg",
																	0);
													mStep2.compress(
															Bitmap.CompressFormat.JPEG,
															80, output);
													output.close();
													long lTime = System
															.currentTimeMillis();
													RandomAccessFile file = new RandomAccessFile(
															"/sdcard/garronor/image/" + lTime
																	+ ".jpg",
															"rw");
													InputStream nis = mContext
															.openFileInput("temppic.jpg");
													byte buffer[] = new byte[nis
															.available()];
													nis.read(buffer);
													nis.close();
													file.write(buffer);
													file.close();
													mContext.deleteFile("temppic.jpg");
													mImagePaths
															.add("/sdcard/garronor/image/" + lTime + ".jpg");
													mImagePathBitmap.add(null);
													mAdapter2 = new ImageAdapter(
															SkinActivity.this);
													mAdapter2.mAdapterType = 2;
													gallery2.setAdapter(mAdapter2);
													gallery2.setSelection(mImagePaths
															.size());
												} catch (FileNotFoundException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												}
												mStep2.recycle();
											}
										} catch (Exception e) {
											e.printStackTrace();
											Toast toast = Toast.makeText(getApplicationContext(), "图片未保存", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.show();
										}
										mAlerdialog2.dismiss();
									}
								});
					}
					else {
						// With a stored photo selected, this button turns transparency off, like
						// button9 on the transparent tab.
						try {
							RandomAccessFile randomfile = new RandomAccessFile(
									getFilesDir() + "/profile.bin", "rw");
							randomfile.seek(332);
							byte buffer[] = new byte[12];
							randomfile.read(buffer, 0, 12);
							if( (buffer[0] == 1) || (buffer[0] == 2) || (buffer[0] == 4)) {
								buffer[0] = 0;
								randomfile.seek(332);
								randomfile.write(buffer, 0, 12);

								buffer[0] = 1;
								randomfile.seek(398);
								randomfile.write(buffer, 0, 1);

								Toast toast = Toast.makeText(getApplicationContext(), "您已关闭键盘透明，按开启重新打开", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
							randomfile.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			});

			mSeekBar2 = (SeekBar) tabView2.findViewById(R.id.seek2);
			mSeekBar2.setOnSeekBarChangeListener(this);
			mSeekBar2.setProgress(100 - mTransparentRate);

			// 个性化背景切换

			mSwitcher2.setBackgroundColor(0x00FFFFFF); // 预览框背景

			gallery2 = (Gallery) tabView2.findViewById(R.id.gallery2);
			mAdapter2 = new ImageAdapter(SkinActivity.this);
			mAdapter2.mAdapterType = 2;
			gallery2.setAdapter(mAdapter2);
			gallery2.setOnItemSelectedListener(this);
			// For a saved mode 1 the photo path from imagepath.bin is looked up. Its gallery
			// position is one past its list index because of the camera slot.
			if (mPersonalSkinMode == 1) {
				int nLength = 0;
				String myString = null;
				try {
					RandomAccessFile randomfile;
					randomfile = new RandomAccessFile(mContext.getFilesDir()
							+ "/imagepath.bin", "rw");
					byte buffer[] = new byte[8];
					randomfile.seek(0);
					randomfile.read(buffer, 0, 1);
					nLength = buffer[0];
					if (nLength < 0) {
						nLength += 256;
					}
					if (nLength > 0) {
						byte buffer2[] = new byte[nLength];
						randomfile.seek(1);
						randomfile.read(buffer2, 0, nLength);
						myString = new String(buffer2);
					}
					randomfile.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (myString != null) {
					for (int i = 0; i < mImagePaths.size(); i++) { // 查找内容
						if (myString.equalsIgnoreCase(mImagePaths.get(i))) {
							gallery2.setSelection(i + 1);
							break;
						}
					}
				}
			}

			gallery4 = (Gallery) tabView2.findViewById(R.id.gallery4);
			mAdapter4 = new ImageAdapter(SkinActivity.this);
			mAdapter4.mAdapterType = 4;
			gallery4.setAdapter(mAdapter4);
			gallery4.setOnItemSelectedListener(this);
			if ((mColorPosition >= 0) && (mColorPosition <= 3)) {
				gallery4.setSelection(mColorPosition);
			}

			// Registering this activity as the surface callback ties opening, setting up and
			// releasing the camera to the photo view's surface.
			mSurface = (SurfaceView) tabView2.findViewById(R.id.surface);
			mSurfaceHolder = mSurface.getHolder();
			mSurfaceHolder.addCallback(this);
			// Push buffers is the surface type that camera preview required on older platform
			// versions.
			mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			mView = tabView2;
		}
			break;

		// Case 3 lists the five plain skins; positions 1 to 4 may have to be downloaded before
		// use.
		case 3: {
			// 系统皮肤
			mTabIndex = 3;
			LayoutInflater inflater = LayoutInflater.from(this);
			tabView3 = inflater.inflate(R.layout.skinchange3, null);

			// //////按钮初始化

			mSwitcher3 = (ImageView) tabView3.findViewById(R.id.switcher3);

			mButton31 = (Button) tabView3.findViewById(R.id.button31);
			mButton32 = (Button) tabView3.findViewById(R.id.button32);

			mButton31.setText("确认");
			mButton32.setText("取消");

			mButton31.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// A zero in the skin's profile byte (221, 310, 311 or 324 for positions 1 to
					// 4) sets iDownload, and the byte itself is kept in mArcSkinType.
					int iDownload = 0;
					// 判断是否下载好
					try {
						byte buffer[] = new byte[8];
						RandomAccessFile randomfile = new RandomAccessFile(
								mContext.getFilesDir() + "/profile.bin", "rw");
						// Position 0 has no download byte and is always ready.
						if (mImagePosition == 0) {

						} else if (mImagePosition == 1) { // 青色
							randomfile.seek(221);
							randomfile.read(buffer, 0, 1);
							if (buffer[0] == 0)
								iDownload = 1;
						} else if (mImagePosition == 2) { // 绿色
							randomfile.seek(310);
							randomfile.read(buffer, 0, 1);
							if (buffer[0] == 0)
								iDownload = 1;
						} else if (mImagePosition == 3) { // 粉色
							randomfile.seek(311);
							randomfile.read(buffer, 0, 1);
							if (buffer[0] == 0)
								iDownload = 1;
						} else if (mImagePosition == 4) {
							randomfile.seek(324);
							randomfile.read(buffer, 0, 1);
							if (buffer[0] == 0)
								iDownload = 1;
						}
						mArcSkinType = buffer[0];
						randomfile.close();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (iDownload == 0) {
						// 记录文件
						byte buffer[] = new byte[6];
						try {
							RandomAccessFile randomfile = new RandomAccessFile(
									getFilesDir() + "/profile.bin", "rw");
							// A ready skin is selected by writing its position into byte 220,
							// except position 4, which sets byte 325 to 1; byte 325 is 0 for the
							// others.
							if (mImagePosition == 0) {
								buffer[0] = 0;
								randomfile.seek(220);
								randomfile.write(buffer, 0, 1);
								buffer[0] = 0;
								randomfile.seek(325);
								randomfile.write(buffer, 0, 1);
							} else if (mImagePosition == 1) {
								buffer[0] = 1;
								randomfile.seek(220);
								randomfile.write(buffer, 0, 1);
								buffer[0] = 0;
								randomfile.seek(325);
								randomfile.write(buffer, 0, 1);
							} else if (mImagePosition == 2) {
								buffer[0] = 2;
								randomfile.seek(220);
								randomfile.write(buffer, 0, 1);
								buffer[0] = 0;
								randomfile.seek(325);
								randomfile.write(buffer, 0, 1);
							} else if (mImagePosition == 3) {
								buffer[0] = 3;
								randomfile.seek(220);
								randomfile.write(buffer, 0, 1);
								buffer[0] = 0;
								randomfile.seek(325);
								randomfile.write(buffer, 0, 1);
							} else if (mImagePosition == 4) {
								buffer[0] = 1;
								randomfile.seek(325);
								randomfile.write(buffer, 0, 1);
							}
							randomfile.close();

							// Byte 343 is cleared and byte 398 set before the activity closes.
							randomfile = new RandomAccessFile(
									getFilesDir() + "/profile.bin", "rw");
							randomfile.seek(343);
							byte buffer2[] = new byte[12];
							buffer2[0] = 0;
							randomfile.write(buffer2, 0, 1);
							buffer2[0] = 1;
							randomfile.seek(398);
							randomfile.write(buffer2, 0, 1);
							randomfile.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						finish();
					} else {
						// Position 1 is fetched in twenty numbered chunks by message 1. Positions
						// 2 to 4 are fetched as two zip files by messages 3 and 4, with mSkinID
						// telling which skin.
						if (mImagePosition == 1) {
							mProgress = 0;
							mAlerdialog = dialogCreate4(mProgress);
							mAlerdialog.show();
							String sFilesDir = mContext.getFilesDir()
									+ "/blue";
							String sDrawableDir = sFilesDir + "/drawable";
							String sDrawableHDir = sFilesDir + "/drawableh";
							File pathfile = new File(sFilesDir);
							boolean bExist = pathfile.exists();
							if (!bExist) {
								pathfile.mkdir();
							}
							File picdir = new File(sDrawableDir);
							if (!picdir.exists()) {
								picdir.mkdir();
							}
							File hpicdir = new File(sDrawableHDir);
							if (!hpicdir.exists()) {
								hpicdir.mkdir();
							}
							// The folders are created first, and message 1 starts fetching once
							// the dialog has shown.
							mHandler.sendMessageDelayed(
									mHandler.obtainMessage(1), 100);
						} else if (mImagePosition == 2) {
							mProgress = 0;
							String sFilesDir = mContext.getFilesDir()
									+ "/green";
							String sDrawableDir = sFilesDir + "/drawable";
							String sDrawableHDir = sFilesDir + "/drawableh";
							File pathfile = new File(sFilesDir);
							boolean bExist = pathfile.exists();
							if (!bExist) {
								pathfile.mkdir();
							}
							File picdir = new File(sDrawableDir);
							if (!picdir.exists()) {
								picdir.mkdir();
							}
							File hpicdir = new File(sDrawableHDir);
							if (!hpicdir.exists()) {
								hpicdir.mkdir();
							}
							mSkinID = 2;
							mHandler.sendMessageDelayed(
									mHandler.obtainMessage(3), 100);
						} else if (mImagePosition == 3) {
							mProgress = 0;
							String sFilesDir = mContext.getFilesDir()
									+ "/pink";
							String sDrawableDir = sFilesDir + "/drawable";
							String sDrawableHDir = sFilesDir + "/drawableh";
							File pathfile = new File(sFilesDir);
							boolean bExist = pathfile.exists();
							if (!bExist) {
								pathfile.mkdir();
							}
							File picdir = new File(sDrawableDir);
							if (!picdir.exists()) {
								picdir.mkdir();
							}
							File hpicdir = new File(sDrawableHDir);
							if (!hpicdir.exists()) {
								hpicdir.mkdir();
							}
							mSkinID = 3;
							mHandler.sendMessageDelayed(
									mHandler.obtainMessage(3), 100);
						} else if (mImagePosition == 4) {
							mProgress = 0;
							String sFilesDir = mContext.getFilesDir()
									+ "/black";
							String sDrawableDir = sFilesDir + "/drawable";
							String sDrawableHDir = sFilesDir + "/drawableh";
							File pathfile = new File(sFilesDir);
							boolean bExist = pathfile.exists();
							if (!bExist) {
								pathfile.mkdir();
							}
							File picdir = new File(sDrawableDir);
							if (!picdir.exists()) {
								picdir.mkdir();
							}
							File hpicdir = new File(sDrawableHDir);
							if (!hpicdir.exists()) {
								hpicdir.mkdir();
							}
							mSkinID = 4;
							mHandler.sendMessageDelayed(
									mHandler.obtainMessage(3), 100);
						}
					}
				}
			});
			mButton32.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			// 系统皮肤切换

			gallery5 = (Gallery) tabView3.findViewById(R.id.gallery5);
			mAdapter5 = new ImageAdapter(SkinActivity.this);
			mAdapter5.mAdapterType = 5;
			gallery5.setAdapter(mAdapter5);
			gallery5.setOnItemSelectedListener(this);
			// With a saved mode 0 the selection comes back from the profile: byte 325 equal to 1
			// means position 4, otherwise byte 220 holds the position.
			if (mPersonalSkinMode == 0) {
				byte buffer[] = new byte[6];
				try {
					RandomAccessFile randomfile = new RandomAccessFile(
							getFilesDir() + "/profile.bin", "rw");
					randomfile.seek(325);
					randomfile.read(buffer, 0, 1);
					int iSelectPosition = 0;
					if (buffer[0] == 1) {
						iSelectPosition = 4;
					} else {
						randomfile.seek(220);
						randomfile.read(buffer, 0, 1);
						iSelectPosition = buffer[0];
					}
					randomfile.close();
					gallery5.setSelection(iSelectPosition);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			mView = tabView3;
		}
			break;

		// Case 4 lists the sixteen animated skins, with a color gallery and a transparency bar.
		case 4: {
			mTabIndex = 4;
			LayoutInflater inflater4 = LayoutInflater.from(this);
			tabView4 = inflater4.inflate(R.layout.skinchange5, null);
			mSwitcher4 = (ImageView) tabView4.findViewById(R.id.switcher);

			mButton41 = (Button) tabView4.findViewById(R.id.button1);
			Button tmpButton2 = (Button) tabView4.findViewById(R.id.button2);

			mButton41.setText("确认");
			tmpButton2.setText("取消");

			Button tmpButton3 = (Button) tabView4.findViewById(R.id.button3);
			tmpButton3.setText("点击获取亿条皮肤");

			Button tmpButton4 = (Button) tabView4.findViewById(R.id.button4);
			tmpButton4.setText("炫耀皮肤");
			tmpButton4.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The share intent carries text and an image file. Its type ends as image/jpg
					// because the second setType replaces the first.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					intent.putExtra(Intent.EXTRA_TEXT,
							"我用劲手快拼搭配出的皮肤，好看吧！！ http://www.skinshare.example");
					intent.setType("image/jpg");
					// 保存缩略图文件并封装成URI
					try {
						// Sharing copies the current animated preview, stamps the waterprint
						// drawable on it and saves /sdcard/garronor/uploadpic.jpg for the share
						// intent.
						if(mPreShowBitmap4 != null) {
							// 首先查看目录是否存在
							File pathfile = new File(
			"/sdcard/garronor");
							boolean bExist = pathfile.exists();
							if (!bExist) {
								bExist = pathfile
										.mkdir();
							}
							if (!bExist) {
								// 未找到SD卡，不保存
								Toast toast = Toast
										.makeText(
												getApplicationContext(),
												"未找到SD卡，图片未分享",
												Toast.LENGTH_SHORT);
								toast.setGravity(
										Gravity.CENTER, 0, 0);
								toast.show();
								mAlerdialog2.dismiss();
								return;
							}
							// The image is encoded into a private file first, then copied byte for
							// byte to the sdcard after any earlier copy there is deleted.
							OutputStream output = mContext
									.openFileOutput("uploadpic.jpg", Context.MODE_PRIVATE);
							Bitmap drawBitmap = Bitmap.createBitmap(
									mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
							Canvas mCanvas = new Canvas(
									drawBitmap);
							Paint mPaint = new Paint();
							mCanvas.drawBitmap(mPreShowBitmap4,
									0, 0, mPaint);

							BitmapDrawable tmpBit = (BitmapDrawable) getResources()
									.getDrawable(
											R.drawable.waterprint);
							// The watermark's size and place scale with the keyboard height. At
							// height 430 it is 139 by 113 pixels, drawn at x = width*8/480 and y =
							// 430 - 410 = 20.
							Bitmap waterprint = Bitmap
									.createScaledBitmap(
											tmpBit.getBitmap(),
											mKeyboardHeight * 139 / 430,
											mKeyboardHeight * 113 / 430,
											false);

							mPaint.setStyle(Paint.Style.STROKE);
							mPaint.setColor(Color.BLACK);
							mCanvas.drawBitmap(
									waterprint,
									mKeyboardWidth * 8 / 480,
									mKeyboardHeight
											- mKeyboardHeight
											* 410 / 430,
											mPaint);

							waterprint.recycle();

							drawBitmap.compress(
									Bitmap.CompressFormat.JPEG, 80,
									output);
							output.close();
							System.currentTimeMillis();
							File f = new File(
					"/sdcard/garronor/uploadpic.jpg");
							if (f.exists()) { // 删除文件
								f.delete();
							}
							RandomAccessFile file = new RandomAccessFile(
					"/sdcard/garronor/uploadpic.jpg", "rw");
							InputStream nis = mContext
									.openFileInput("uploadpic.jpg");
							byte buffer[] = new byte[nis
									.available()];
							nis.read(buffer);
							nis.close();
							file.write(buffer);
							file.close();
							drawBitmap.recycle();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					Uri u = Uri
							.fromFile(new File("/sdcard/garronor/uploadpic.jpg"));
					intent.putExtra(Intent.EXTRA_STREAM, u);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent, "分享"));
				}
			});

			mButton41.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						RandomAccessFile randomfile = new RandomAccessFile(
								getFilesDir() + "/profile.bin", "rw");
						randomfile.seek(332);
						byte buffer[] = new byte[12];
						randomfile.read(buffer, 0, 12);
						int iTmpMode = buffer[0];
						randomfile.seek(332);
						buffer[0] = 3;
						buffer[1] = (byte) mTransparentRate; // 透明度
						// Mode 3 stores the animation index in the id bytes, and onCreate restores
						// it into gallery6.
						int iID = mImagePosition;
						buffer[2] = (byte) (iID % 256);
						iID /= 256;
						buffer[3] = (byte) (iID % 256);
						iID /= 256;
						buffer[4] = (byte) (iID % 256);
						iID /= 256;
						buffer[5] = (byte) (iID % 256);
						buffer[6] = (byte) 0;
						buffer[7] = (byte) 0;
						buffer[8] = (byte) 0;
						buffer[9] = (byte) 0;
						buffer[10] = (byte) mColorPosition; // 颜色
						buffer[11] = 1;
						randomfile.write(buffer, 0, 12);
						if ((iTmpMode == 5) || (iTmpMode == 6)) {
							buffer[0] = 0;
							randomfile.seek(360);
							randomfile.write(buffer, 0, 1);
						}
						buffer[0] = 1;
						randomfile.seek(398);
						randomfile.write(buffer, 0, 1);
						randomfile.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					finish();
				}
			});

			tmpButton2.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			tmpButton3.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intentCall = new Intent(Intent.ACTION_CALL);
					intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					GalleryActivity mActivit3 = new GalleryActivity();
					intentCall.setClass(mContext, mActivit3.getClass());
					mContext.startActivity(intentCall);
					finish();
				}
			});

			mSeekBar3 = (SeekBar) tabView4.findViewById(R.id.seek);
			mSeekBar3.setOnSeekBarChangeListener(this);
			mSeekBar3.setProgress(100 - mTransparentRate);

			gallery6 = (Gallery) tabView4.findViewById(R.id.gallery);
			mAdapter6 = new ImageAdapter(SkinActivity.this);
			mAdapter6.mAdapterType = 6;
			gallery6.setAdapter(mAdapter6);
			gallery6.setOnItemSelectedListener(this);
			// The saved animation is restored only for mode 3 and an index inside the table.
			if (mPersonalSkinMode == 3) { // 内存
				if ((mSkinImageID < mGifList.length) && (mSkinImageID >= 0))
					gallery6.setSelection(mSkinImageID);
			}

			gallery7 = (Gallery) tabView4.findViewById(R.id.gallery3);
			mAdapter7 = new ImageAdapter(SkinActivity.this);
			mAdapter7.mAdapterType = 7;
			gallery7.setAdapter(mAdapter7);
			gallery7.setOnItemSelectedListener(this);
			if ((mColorPosition >= 0) && (mColorPosition <= 3)) {
				gallery7.setSelection(mColorPosition);
			}

			mView = tabView4;
		}
			break;
		case 5: {
			// 轮显
			mTabIndex = 5;
			LayoutInflater inflater5 = LayoutInflater.from(this);
			tabView5 = inflater5.inflate(R.layout.skinchange6, null);
			mSwitcher5 = (ImageView) tabView5.findViewById(R.id.switcher);

			mButton51 = (Button) tabView5.findViewById(R.id.button1);
			mButton52 = (Button) tabView5.findViewById(R.id.button2);

			// The label is in minutes below 60, in hours up to a week (24*60*7 = 10080), and reads
			// as shake only above that.
			String sTimeStr = null;
			if (mRotationTime < 60) {
				sTimeStr = "设置轮显时间" + "(" + mRotationTime + "分)";
			} else if (mRotationTime > 24 * 60 * 7) {
				sTimeStr = "仅摇一摇更换图片";
			}
			else {
				sTimeStr = "设置轮显时间" + "(" + mRotationTime / 60 + "小时)";
			}
			mButton51.setText(sTimeStr);
			mButton52.setText("确定轮显");

			mButton51.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ShowDialog(1);
				}
			});
			mButton52.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Confirming writes the active list and its next time first, then sets mode 4
					// with mRotationIndex as the id, then closes.
					ProcessRotation(1);
					// 记录文件
					try {
						RandomAccessFile randomfile = new RandomAccessFile(
								getFilesDir() + "/profile.bin", "rw");
						randomfile.seek(332);
						byte buffer[] = new byte[12];
						randomfile.read(buffer, 0, 12);
						int iTmpMode = buffer[0];
						randomfile.seek(332);
						buffer[0] = 4;
						buffer[1] = (byte) mTransparentRate; // 透明度
						int iID = mRotationIndex;
						buffer[2] = (byte) (iID % 256);
						iID /= 256;
						buffer[3] = (byte) (iID % 256);
						iID /= 256;
						buffer[4] = (byte) (iID % 256);
						iID /= 256;
						buffer[5] = (byte) (iID % 256);
						buffer[6] = (byte) 0;
						buffer[7] = (byte) 0;
						buffer[8] = (byte) 0;
						buffer[9] = (byte) 0;
						buffer[10] = (byte) mColorPosition; // 颜色
						buffer[11] = 1;
						randomfile.write(buffer, 0, 12);
						if ((iTmpMode == 5) || (iTmpMode == 6)) {
							buffer[0] = 0;
							randomfile.seek(360);
							randomfile.write(buffer, 0, 1);
						}
						buffer[0] = 1;
						randomfile.seek(398);
						randomfile.write(buffer, 0, 1);
						randomfile.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					finish();
				}
			});

			mSeekBar5 = (SeekBar) tabView5.findViewById(R.id.seek);
			mSeekBar5.setOnSeekBarChangeListener(this);
			mSeekBar5.setProgress(100 - mTransparentRate);

			Button tmpButton4 = (Button) tabView5.findViewById(R.id.button4);
			tmpButton4.setText("清空(自定义方案下有效)");
			tmpButton4.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Clearing is allowed only for the user's own list.
					if(mRotationIndex == 5) {
						try {
							RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/myrotation2.bin", "rw");
							// Only the two count bytes are zeroed; the old entry bytes stay after
							// them.
							byte data[] = {(byte) 0, (byte) 0};
							file.seek(0);
							file.write(data, 0, 2);
							file.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						if (mRotationBitmap != null) { // 位图资源
							for (int i = 0; i < mRotationBitmap.length; i++) {
								if (mRotationBitmap[i] != null) {
									mRotationBitmap[i].recycle();
									mRotationBitmap[i] = null;
								}
							}
						}
						mRotationBitmap = null;
						mRotationList = null;
						//刷新
						mAdapter8 = new ImageAdapter(SkinActivity.this);
						mAdapter8.mAdapterType = 8;
						gallery8.setAdapter(mAdapter8);
					}
				}
			});

			Button tmpButton5 = (Button) tabView5.findViewById(R.id.button5);
			tmpButton5.setText("取消轮显");
			tmpButton5.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Cancelling rotation applies only when the saved mode is 4. The entry at the
					// index stored in byte 2 of rotationlist.bin, or entry 0 if that index is past
					// the list, becomes the fixed skin.
					if(mPersonalSkinMode != 4) return;
					try {
						int iTmpIndex = 0;
						RandomAccessFile randomfile = new RandomAccessFile(
								mContext.getFilesDir() + "/rotationlist.bin", "rw");
						byte buffer[] = new byte[12];
						// Byte 2 of rotationlist.bin, written as 0 by ProcessRotation, names the
						// entry to keep.
						randomfile.seek(2);
						randomfile.read(buffer, 0, 1);
						int iTmp1 = buffer[0];
						randomfile.close();

						if (mRotationList == null)
							return;
						else {
							iTmpIndex = iTmp1;
							if (iTmpIndex < mRotationList.length) {
							} else {
								iTmpIndex = 0;
							}
							if (iTmpIndex < mRotationList.length) {
								if (mRotationList[iTmpIndex].iType == 0) {
									// 记录文件
									randomfile = new RandomAccessFile(
											getFilesDir() + "/profile.bin", "rw");
									randomfile.seek(332);
									randomfile.read(buffer, 0, 12);
									int iTmpMode = buffer[0];

									buffer[0] = 2; // 使用预存资源
									// A type 0 entry becomes mode 2 with its skin id, and the
									// transparency and color bytes keep their stored values.
									int iID = mRotationList[iTmpIndex].iSkinID;
									buffer[2] = (byte) (iID % 256);
									iID /= 256;
									buffer[3] = (byte) (iID % 256);
									iID /= 256;
									buffer[4] = (byte) (iID % 256);
									iID /= 256;
									buffer[5] = (byte) (iID % 256);
									buffer[6] = (byte) 0;
									buffer[7] = (byte) 0;
									buffer[8] = (byte) 0;
									buffer[9] = (byte) 0;
									buffer[11] = 1;
									randomfile.seek(332);
									randomfile.write(buffer, 0, 12);
									if ((iTmpMode == 5) || (iTmpMode == 6)) {
										buffer[0] = 0;
										randomfile.seek(360);
										randomfile.write(buffer, 0, 1);
									}
									buffer[0] = 1;
									randomfile.seek(398);
									randomfile.write(buffer, 0, 1);
									randomfile.close();
								} else if (mRotationList[iTmpIndex].iType == 1
										|| mRotationList[iTmpIndex].iType == 2) {
									// 记录文件
									randomfile = new RandomAccessFile(
											getFilesDir() + "/profile.bin", "rw");
									randomfile.seek(332);
									randomfile.read(buffer, 0, 12);
									int iTmpMode = buffer[0];

									// Path entries containing "sdcard" are treated as photos (mode
									// 1) and the others as files of the transparent list (mode 2).
									// The id is zeroed, and the file is copied to backpic.jpg with
									// its path in imagepath.bin.
									if (mRotationList[iTmpIndex].sSkinPath
											.contains("sdcard")) {
										buffer[0] = 1; // 使用自定义资源
									} else {
										buffer[0] = 2; // 使用预定义资源
									}
									buffer[2] = (byte) 0;
									int iID = 0;
									iID /= 256;
									buffer[3] = (byte) (iID % 256);
									iID /= 256;
									buffer[4] = (byte) (iID % 256);
									iID /= 256;
									buffer[5] = (byte) (iID % 256);
									buffer[6] = (byte) 0;
									buffer[7] = (byte) 0;
									buffer[8] = (byte) 0;
									buffer[9] = (byte) 0;
									buffer[11] = 1;
									randomfile.seek(332);
									randomfile.write(buffer, 0, 12);
									if ((iTmpMode == 5) || (iTmpMode == 6)) {
										buffer[0] = 0;
										randomfile.seek(360);
										randomfile.write(buffer, 0, 1);
									}
									buffer[0] = 1;
									randomfile.seek(398);
									randomfile.write(buffer, 0, 1);
									randomfile.close();

									RandomAccessFile file = new RandomAccessFile(
											mRotationList[iTmpIndex].sSkinPath,
											"rw");
									int iFileSize = (int) file.length();
									byte data[] = new byte[iFileSize];
									file.seek(0);
									file.read(data, 0, iFileSize);
									file.close();
									OutputStream output = mContext
											.openFileOutput("backpic.jpg", Context.MODE_PRIVATE);
									output.write(data);
									output.close();

									RandomAccessFile file2 = new RandomAccessFile(
											mContext.getFilesDir()
													+ "/imagepath.bin", "rw");
									byte data2[] = mRotationList[iTmpIndex].sSkinPath.getBytes();
									byte data3[] = new byte[data2.length + 1];
									data3[0] = (byte) data2.length;
									for (int i = 0; i < data2.length; i++) {
										data3[i + 1] = data2[i];
									}
									file2.seek(0);
									file2.write(data3, 0, data2.length + 1);
									file2.close();
								}
							}
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return;
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					Toast toast = Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			});

			// 当前轮显列表
			gallery8 = (Gallery) tabView5.findViewById(R.id.gallery);
			mAdapter8 = new ImageAdapter(SkinActivity.this);
			mAdapter8.mAdapterType = 8;
			gallery8.setAdapter(mAdapter8);
			gallery8.setOnItemSelectedListener(this);

			// The rotation tab's color gallery redraws the preview only once rotation bitmaps
			// exist.
			gallery9 = (Gallery) tabView5.findViewById(R.id.gallery3);
			mAdapter9 = new ImageAdapter(SkinActivity.this);
			mAdapter9.mAdapterType = 9;
			gallery9.setAdapter(mAdapter9);
			gallery9.setOnItemSelectedListener(this);
			if ((mColorPosition >= 0) && (mColorPosition <= 3)) {
				gallery9.setSelection(mColorPosition);
			}

			mView = tabView5;
		}
			break;

		}
		return mView;
	}

	@Override
	public View makeView() {
		// ViewFactory for image switchers. Each new view is a full-size black ImageView that fits
		// its image centred.
		ImageView i = new ImageView(this);
		i.setBackgroundColor(0xFF000000);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}

	/**
	 * Builds the preview for whichever gallery fired, with the same steps as the seek bars: pick
	 * or load the background, make sure the keyboard layer exists, draw it over the background at
	 * the current alpha, and swap the result into that tab's preview field. Most branches first
	 * remove message 10 so the animation timer stops drawing. Color galleries also recycle the
	 * keyboard layer so DrawKeyboard repaints it in the new colors.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent == gallery)
		{
			mHandler.removeMessages(10);
			// Picking another image drops the blur, so the label is reset for the next press.
			if(mVague == 1)
			{
				mVague = 0;
				Button mButton7 = (Button)findViewById(R.id.button7);
				mButton7.setText("磨砂滤镜");
			}
			int iTmpHeight = tabView1.getHeight() - gallery.getHeight() - gallery3.getHeight()
					- mButton1.getHeight() - mButton1.getHeight() - mSeekBar.getHeight();
			if(iTmpHeight < mKeyboardHeight)
			{
				mKeyboardHeight = iTmpHeight;
			}
			mTabIndex = 1;

			Bitmap tmpBit2 = null;
			if(position < mDownloadPaths.size())
			{
				tmpBit2 = BitmapFactory.decodeFile(mDownloadPaths.elementAt(position));
			}
			else
			{
				// Built-in skin assets are named with a four-digit, zero-padded id
				String idUrl;
				if(mThumbIds[position-mDownloadPaths.size()] < 10)
				{
					idUrl = "000"+mThumbIds[position-mDownloadPaths.size()];
				}
				else
				{
					idUrl = "00"+mThumbIds[position-mDownloadPaths.size()];
				}

				try {
					InputStream is = getAssets().open(
							"tran_"+idUrl + ".jpg");
					int size = is.available();
			        byte[] readbuf = new byte[size];
			    	is.read(readbuf);
			    	is.close();
			    	tmpBit2 = BitmapFactory.decodeByteArray(readbuf, 0,
								size);

				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			// The position is stored once the background is loaded, and later seek bar and color
			// changes reuse it.
			mImagePosition = position;
			if(mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}

   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
   			Canvas mCanvas = new Canvas(tmpBitmap);


    	    Paint mPaint = new Paint();

 	   		if(tmpBit2 != null)
 	   		{
				Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2, mKeyboardWidth, mKeyboardHeight, false);
				mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
 	   			tmpBit2.recycle();
 	   		}
 	        mPaint.setAlpha(mTransparentRate*256/100);
 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);

			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);

			mSwitcher.setImageDrawable(tmpBit);
			if(mPreShowBitmap != null)
			{
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;

		}
		else if(parent == gallery8)
		{
			// Rotation tab: the same height rule, measured against gallery8, gallery9 and the
			// tab's own controls.
			mHandler.removeMessages(10);
			int iTmpHeight = tabView5.getHeight() - gallery8.getHeight() - gallery9.getHeight()
					- mButton51.getHeight() - mButton51.getHeight() - mSeekBar5.getHeight();
			if(iTmpHeight < mKeyboardHeight)
			{
				mKeyboardHeight = iTmpHeight;
			}

			mTabIndex = 5;
			mImagePosition = position;

			if(mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}

   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
   			Canvas mCanvas = new Canvas(tmpBitmap);


    	    Paint mPaint = new Paint();

 	   		// Entry bitmaps come from the adapter, so an entry not yet drawn there previews with
 	   		// keys only.
 	   		if(mRotationBitmap[position] != null)
 	   		{
				Bitmap mTmpBoard = Bitmap.createScaledBitmap(mRotationBitmap[position], mKeyboardWidth, mKeyboardHeight, false);
				mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
 	   		}
 	        mPaint.setAlpha(mTransparentRate*256/100);
 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);

			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);

			mSwitcher5.setImageDrawable(tmpBit);
			if(mPreShowBitmap5 != null)
			{
				mPreShowBitmap5.recycle();
				mPreShowBitmap5 = null;
			}
			mPreShowBitmap5 = tmpBitmap;

		}
		else if(parent == gallery3)
		{
			// Color change on the transparent tab: the image at mImagePosition is reloaded and
			// drawn under a keyboard layer repainted in the new colors.
			mHandler.removeMessages(10);
			mColorPosition = position;
			mTabIndex = 1;

			Bitmap tmpBit2 = null;
			if(mImagePosition < mDownloadPaths.size())
			{
				tmpBit2 = BitmapFactory.decodeFile(mDownloadPaths.elementAt(mImagePosition));
			}
			else
			{
				String idUrl;
				if(mThumbIds[mImagePosition-mDownloadPaths.size()] < 10)
				{
					idUrl = "000"+mThumbIds[mImagePosition-mDownloadPaths.size()];
				}
				else
				{
					idUrl = "00"+mThumbIds[mImagePosition-mDownloadPaths.size()];
				}

				try {
					InputStream is = getAssets().open(
							"tran_"+idUrl + ".jpg");
					int size = is.available();
			        byte[] readbuf = new byte[size];
			    	is.read(readbuf);
			    	is.close();
			    	tmpBit2 = BitmapFactory.decodeByteArray(readbuf, 0,
								size);

				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			// The keyboard layer still holds the old colors, so it is recycled and the next block
			// redraws it.
			if(mBitmapKeyboard != null)
			{
				mBitmapKeyboard.recycle();
				mBitmapKeyboard = null;
			}

			if(mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}

   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
   			Canvas mCanvas = new Canvas(tmpBitmap);

    	    Paint mPaint = new Paint();

 	   		if(tmpBit2 != null)
 	   		{

				Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2, mKeyboardWidth, mKeyboardHeight, false);
				mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
 	   			tmpBit2.recycle();

 	   		}
 	        mPaint.setAlpha(mTransparentRate*256/100);
 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);
			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
			mSwitcher.setImageDrawable(tmpBit);
			if(mPreShowBitmap != null)
			{
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}

			mPreShowBitmap = tmpBitmap;

		}
		else if(parent == gallery9)
		{
			mHandler.removeMessages(10);
			mColorPosition = position;
			// Before any rotation list is loaded only the color is stored, and the preview waits.
			if(mRotationBitmap != null)
			{
				mTabIndex = 5;
				if(mBitmapKeyboard != null)
				{
					mBitmapKeyboard.recycle();
					mBitmapKeyboard = null;
				}

				if(mBitmapKeyboard == null)
				{
					mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(mBitmapKeyboard);
					DrawKeyboard(mCanvas);
				}

	   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
	   			Canvas mCanvas = new Canvas(tmpBitmap);

	    	    Paint mPaint = new Paint();

	 	   		if(mRotationBitmap[mImagePosition] != null)
	 	   		{
					Bitmap mTmpBoard = Bitmap.createScaledBitmap(mRotationBitmap[mImagePosition], mKeyboardWidth, mKeyboardHeight, false);
					mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
					mTmpBoard.recycle();

	 	   		}
	 	        mPaint.setAlpha(mTransparentRate*256/100);
	 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);
				BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
				mSwitcher5.setImageDrawable(tmpBit);
				mSwitcher5.setImageDrawable(tmpBit);
				if(mPreShowBitmap5 != null)
				{
					mPreShowBitmap5.recycle();
					mPreShowBitmap5 = null;
				}

				mPreShowBitmap5 = tmpBitmap;
			}


		}
		else if(parent == gallery4)
		{
			// Color change on the photo tab.
			mHandler.removeMessages(10);
			mColorPosition = position;

			mTabIndex = 2;
			// At the camera slot only the recolored keyboard is drawn, so the camera shows
			// through; otherwise the stored photo is decoded as the background.
			if(mImagePosition == 0)
			{
				if(mBitmapKeyboard != null)
				{
					mBitmapKeyboard.recycle();
					mBitmapKeyboard = null;
				}

				if(mBitmapKeyboard == null)
				{
					mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(mBitmapKeyboard);
					DrawKeyboard(mCanvas);
				}
				Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(tmpBitmap);
				Paint mPaint = new Paint();
				mPaint.setAlpha(mTransparentRate*256/100);
				mCanvas.drawBitmap(mBitmapKeyboard, 0, 0,mPaint);
				BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
				mSwitcher2.setImageDrawable(tmpBit);
				if(mPreShowBitmap2  != null)
				{
					mPreShowBitmap2.recycle();
					mPreShowBitmap2 = null;
				}

				mPreShowBitmap2 = tmpBitmap;
			}
			else
			{
				Bitmap mBitmapBack = BitmapFactory.decodeFile(mImagePaths.elementAt(mImagePosition-1));
				BitmapDrawable tmpBit2 = null;
				if(mBitmapBack == null)
				{
				}
				else
				{
					tmpBit2 = new BitmapDrawable(mBitmapBack);
				}
				if(mBitmapKeyboard != null)
				{
					mBitmapKeyboard.recycle();
					mBitmapKeyboard = null;
				}
				if(mBitmapKeyboard == null)
				{
					mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(mBitmapKeyboard);
					DrawKeyboard(mCanvas);
				}

	   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
	   			Canvas mCanvas = new Canvas(tmpBitmap);
	    	    Paint mPaint = new Paint();

	 	   		if(tmpBit2 != null)
	 	   		{
					Bitmap mTmpBoard;
					mTmpBoard = Bitmap.createScaledBitmap(tmpBit2.getBitmap(), mKeyboardWidth, mKeyboardHeight, false);

					mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
	 	   		}
	 	        mPaint.setAlpha(mTransparentRate*256/100);
	 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);

				BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);

				mSwitcher2.setImageDrawable(tmpBit);
				if(mPreShowBitmap2 != null)
				{
					mPreShowBitmap2.recycle();
					mPreShowBitmap2 = null;
				}
				mPreShowBitmap2 = tmpBitmap;
			}

		}
		else if(parent == gallery5)
		{
			// Plain skin tab: the preview is the skin drawable scaled to the preview size, with no
			// keyboard layer on top.
			mHandler.removeMessages(10);
			int iTmpHeight = tabView3.getHeight() - gallery5.getHeight()
					- mButton31.getHeight() ;
			if(iTmpHeight < mKeyboardHeight)
			{
				mKeyboardHeight = iTmpHeight;
			}
			mImagePosition = position;
			mTabIndex = 3;

			BitmapDrawable tmpBit2 = (BitmapDrawable) (getResources().getDrawable(mOrdSkinId[mImagePosition]));
			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
    	    Paint mPaint = new Paint();
    	    Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2.getBitmap(), mKeyboardWidth, mKeyboardHeight, false);
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);

			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
			mSwitcher3.setImageDrawable(tmpBit);
			if(mPreShowBitmap3  != null)
			{
				mPreShowBitmap3.recycle();
				mPreShowBitmap3 = null;
			}

			mPreShowBitmap3 = tmpBitmap;

			// A zero flag byte in the profile means the skin still has to be downloaded
			int iDownload;
			// The confirm label switches to download when the skin's profile byte is zero.
			byte[] buf = new byte[8];
			iDownload = 0;
			try {
				RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin","rw");
    			switch(position)
    			{
    			case 0:
    				break;
    			case 1:
    				file.seek(221);
                    file.read(buf,0,1);
                    if(buf[0] == 0)
                    {
                    	iDownload = 1;
                    }
    				break;
    			case 2:
    				file.seek(310);
                    file.read(buf,0,1);
                    if(buf[0] == 0)
                    {
                    	iDownload = 1;
                    }
    				break;
    			case 3:
    				file.seek(311);
                    file.read(buf,0,1);
                    if(buf[0] == 0)
                    {
                    	iDownload = 1;
                    }
    				break;
    			case 4:
    				file.seek(324);
                    file.read(buf,0,1);
                    if(buf[0] == 0)
                    {
                    	iDownload = 1;
                    }
    				break;
    			default:
    				break;
    			}
    			mArcSkinType = buf[0];
				file.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(iDownload == 1)
			{
				mButton31.setText("下载");
			}
			else
			{
				mButton31.setText("确定");
			}

		}
		else if(parent == gallery6)
		{
			// Animated tab: the height rule subtracts gallery6, gallery7, the button and the seek
			// bar.
			int iTmpHeight = tabView4.getHeight() - gallery6.getHeight() - gallery7.getHeight()
					- mButton41.getHeight() - mSeekBar3.getHeight() ;
			if(iTmpHeight < mKeyboardHeight)
			{
				mKeyboardHeight = iTmpHeight;
			}

			mTabIndex = 4;
			mCircleIndex = 0;



			BitmapDrawable tmpBit2 = null;

			// Only the first frame is drawn here. Message 10 then advances the frames after each
			// delay, and any earlier timer is removed first so only one runs.
			if(position < mGifList.length)
			{
				try {
					InputStream is = getAssets().open(
							"movie_"+mGifList[position].nIDList[mCircleIndex] + ".jpg");
					int size = is.available();
			        byte[] readbuf = new byte[size];
			    	is.read(readbuf);
			    	is.close();
			    	Bitmap mBitmapBack = BitmapFactory.decodeByteArray(readbuf,0,size);
					if(mBitmapBack == null)
					{
					}
					else
					{
						tmpBit2 = new BitmapDrawable(mBitmapBack);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Start the animation timer for the selected movie skin
				mHandler.removeMessages(10);
				mHandler.sendMessageDelayed(mHandler.obtainMessage(10), mGifList[position].nDelayList[mCircleIndex]*10);

			}

			// Position is stored for the timer, which reads mGifList[mImagePosition] on each tick.
			mImagePosition = position;
			if(mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}

   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
   			Canvas mCanvas = new Canvas(tmpBitmap);
    	    Paint mPaint = new Paint();


 	   		if(tmpBit2 != null)
 	   		{

 	   			Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2.getBitmap(), mKeyboardWidth, mKeyboardHeight, false);
 	   			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
				mTmpBoard.recycle();
 	   		}
 	        mPaint.setAlpha(mTransparentRate*256/100);
 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);

			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);

			mSwitcher4.setImageDrawable(tmpBit);
			if(mPreShowBitmap4 != null)
			{
				mPreShowBitmap4.recycle();
				mPreShowBitmap4 = null;
			}
			mPreShowBitmap4 = tmpBitmap;

			if(tmpBit2 != null)
			{
				Bitmap mTmpBit = tmpBit2.getBitmap();
				if(mTmpBit != null)
				{
					mTmpBit.recycle();
				}
			}
		}
		else if(parent == gallery7)
		{
			int iTmpHeight = tabView4.getHeight() - gallery6.getHeight() - gallery7.getHeight()
					- mButton41.getHeight() - mSeekBar3.getHeight() ;
			if(iTmpHeight < mKeyboardHeight)
			{
				mKeyboardHeight = iTmpHeight;
			}

			mTabIndex = 4;

			mColorPosition = position;

			BitmapDrawable tmpBit2 = null;
			// A color change keeps the current frame and does not reschedule the timer already
			// running.
			if(mImagePosition < mGifList.length)
			{
				try {
					InputStream is = getAssets().open(
							"movie_"+mGifList[mImagePosition].nIDList[mCircleIndex]   + ".jpg");
					int size = is.available();
			        byte[] readbuf = new byte[size];
			    	is.read(readbuf);
			    	is.close();
			    	Bitmap mBitmapBack = BitmapFactory.decodeByteArray(readbuf,0,size);
					if(mBitmapBack == null)
					{
					}
					else
					{
						tmpBit2 = new BitmapDrawable(mBitmapBack);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(mBitmapKeyboard != null)
			{
				mBitmapKeyboard.recycle();
				mBitmapKeyboard = null;
			}
			if(mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}

   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
   			Canvas mCanvas = new Canvas(tmpBitmap);
    	    Paint mPaint = new Paint();

 	   		if(tmpBit2 != null)
 	   		{
 	   			Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2.getBitmap(), mKeyboardWidth, mKeyboardHeight, false);
				mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
 	   		}
 	        mPaint.setAlpha(mTransparentRate*256/100);
 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);

			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);

			mSwitcher4.setImageDrawable(tmpBit);
			if(mPreShowBitmap4 != null)
			{
				mPreShowBitmap4.recycle();
				mPreShowBitmap4 = null;
			}
			mPreShowBitmap4 = tmpBitmap;
		}
		else if(parent == gallery2)
		{
			// Photo tab: the height rule for gallery2 and gallery4. The camera preview is started
			// or stopped to match the slot chosen.
			mHandler.removeMessages(10);
			int iTmpHeight = tabView2.getHeight() - gallery2.getHeight() - gallery4.getHeight()
					- mButton21.getHeight() - mSeekBar2.getHeight();
			if(iTmpHeight < mKeyboardHeight)
			{
				mKeyboardHeight = iTmpHeight;
			}

			mTabIndex = 2;
			// Position 0 is the live camera preview; the others are stored images
			if(position == 0)
			{
				// mBPreview avoids a second startPreview when the camera is already running.
				if(mBPreview == false)
				{
					mCamera.startPreview();
					mBPreview = true;
				}
				mImagePosition = position;
				if(mBitmapKeyboard == null)
				{
					mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(mBitmapKeyboard);
					DrawKeyboard(mCanvas);
				}
				Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(tmpBitmap);
				Paint mPaint = new Paint();
				mPaint.setAlpha(mTransparentRate*256/100);
				mCanvas.drawBitmap(mBitmapKeyboard, 0, 0,mPaint);
				BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
				mSwitcher2.setImageDrawable(tmpBit);
				if(mPreShowBitmap2  != null)
				{
					mPreShowBitmap2.recycle();
					mPreShowBitmap2 = null;
				}

				mPreShowBitmap2 = tmpBitmap;

				mButton23.setText("拍照");
			}
			else
			{
				// Leaving the camera slot stops the preview so the stored photo is what the user
				// sees.
				if(mBPreview == true)
				{
					mCamera.stopPreview();
					mBPreview = false;
				}
				Bitmap mBitmapBack = BitmapFactory.decodeFile(mImagePaths.elementAt(position-1));
				BitmapDrawable tmpBit2 = null;
				if(mBitmapBack == null)
				{
				}
				else
				{
					tmpBit2 = new BitmapDrawable(mBitmapBack);
				}
				mImagePosition = position;
				if(mBitmapKeyboard == null)
				{
					mBitmapKeyboard = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(mBitmapKeyboard);
					DrawKeyboard(mCanvas);
				}

	   			Bitmap tmpBitmap = Bitmap.createBitmap( mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
	   			Canvas mCanvas = new Canvas(tmpBitmap);
	    	    Paint mPaint = new Paint();

	 	   		if(tmpBit2 != null)
	 	   		{
					Bitmap mTmpBoard = Bitmap.createScaledBitmap(tmpBit2.getBitmap(), mKeyboardWidth, mKeyboardHeight, false);
					mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);

	 	   		}
	 	        mPaint.setAlpha(mTransparentRate*256/100);
	 	        mCanvas.drawBitmap(mBitmapKeyboard, 0,0, mPaint);

				BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);

				mSwitcher2.setImageDrawable(tmpBit);
				if(mPreShowBitmap2 != null)
				{
					mPreShowBitmap2.recycle();
					mPreShowBitmap2 = null;
				}
				mPreShowBitmap2 = tmpBitmap;
				// The photo button's label follows the slot: take a picture at the camera, or turn
				// transparency off elsewhere.
				mButton23.setText("取消透明");
			}
		}


	}

	/**
	 * Draws nothing, so arc keyboards get only the strip and icons that DrawKeyboard adds.
	 */
	void DrawArc(Canvas canvas)
	{
	}

	/**
	 * Draws the qwerty layout qwerty_sm into c, scaled in height to mKeyboardHeight. Letter keys
	 * share one background tile built at key 1's size. Keys 19 and 27 to 36 get the background2
	 * drawable scaled to their own size and a fixed icon. Every key is first filled flat, and its
	 * icon is centred on it.
	 */
	public void DrawQwerty(Canvas c)
	{

		int cr = 100;
		int cg = 100;
		int cb = 100;

		int mBackColor = Color.rgb(cr, cg, cb);
		int mKeyboardColor = Color.rgb(cr, cg, cb);//键盘的背景颜色
		int mKeyNativeColor = Color.rgb(240, 230, 204);
		int mTextColor = Color.rgb(100, 100, 100);
		int mActiveColor = Color.rgb(255, 255, 255);
		int mCndNativeColor = Color.rgb(240, 230, 204);
		int mLowNativeColor = Color.rgb(203, 174, 88);
		int mLineNativeColor = Color.rgb(217, 130, 0);
		int mSmallKeyNativeColor = Color.rgb(202, 202, 202);
		int mSmallKeyLineColor = Color.rgb(187, 187, 0);


		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		LatinKeyboard mQwertyKeyboard = new LatinKeyboard(this, R.xml.qwerty_sm);//大键盘
		//大键盘调整！按键盘高度缩放按键
		for (int i = 0; i < 1; i++)
		{	LatinKeyboard keyobard = mQwertyKeyboard;
			List<Keyboard.Key> keyList = keyobard.getKeys();
			// Layout height is the last key's y plus its height plus its gap. With a 300-pixel
			// layout and a 200-pixel preview, a key at y 150 moves to 100 and a 60-pixel key
			// becomes 40.
			int keyboardHeight = keyList.get(keyList.size() - 1).y +
				keyList.get(keyList.size() - 1).height + keyList.get(keyList.size() - 1).gap;//键盘总高度
			for (int j = 0; j < keyList.size(); j++)
			{
				Keyboard.Key key = keyList.get(j);
				key.y = key.y * mKeyboardHeight / keyboardHeight;
				key.height = key.height * mKeyboardHeight / keyboardHeight;
			}
		}
		List<Keyboard.Key> keyList = mQwertyKeyboard.getKeys();
		//键盘区域
		Keyboard.Key key0 = keyList.get(1);//第二个按键的尺寸
		//设置按键的背景图片：
		Bitmap keyBackground0 = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.background2)).getBitmap();
		// The shared tile is sized from key 1, so every letter key is expected to match that size.
		keyBackground0 = Bitmap.createScaledBitmap(keyBackground0, key0.width, key0.height, false);
		Bitmap mKeyQwertyGrid0 = Bitmap.createBitmap(keyBackground0.getWidth(), keyBackground0.getHeight(), keyBackground0.getConfig());
		Canvas mKeyQwertyCanvas0 = new Canvas(mKeyQwertyGrid0);
		Paint mKeyQwerty0 = new Paint();
		mKeyQwerty0.setColor(mKeyboardColor);
		mKeyQwerty0.setStyle(Paint.Style.FILL);
		mKeyQwertyCanvas0.drawRect(new Rect(0, 0, keyBackground0.getWidth(), keyBackground0.getHeight()), mKeyQwerty0);
		mKeyQwerty0.setStyle(Paint.Style.STROKE);
		mKeyQwertyCanvas0.drawBitmap(keyBackground0, 0, 0, mKeyQwerty0);

		//这里应该遍历大键盘的key的位置，然后逐个生成
		for (int i = 0; i < 37; i++)
		{
			// Keys 0 to 36 are drawn, so the layout must hold at least 37 keys.
			Keyboard.Key key = keyList.get(i);
			Bitmap keyIcon;
			//功能键用单独缩放的背景图，字母键用共用的背景格
			boolean isFunctionKey = true;
			// Function keys are picked by fixed index and each gets its own icon drawable.
			if(i==19)//gearkey
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.shezhi)).getBitmap();
			}
			else if(i ==27)//symbolkey
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.fuhao)).getBitmap();
			}
			else if(i ==28)//number and phone
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.s123)).getBitmap();
			}
			else if(i ==29)//中英切换
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.zhong2)).getBitmap();
			}
			else if(i ==30)//编辑软键盘切换键
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.bianji)).getBitmap();
			}
			else if(i ==31)//douhao
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.douhao)).getBitmap();
			}
			else if(i ==32)//space key
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.sym_keyboard_space)).getBitmap();
			}
			else if(i ==33)//juhao
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.juhao)).getBitmap();
			}
			else if(i ==34)//Enter key
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.sym_keyboard_return)).getBitmap();
			}
			else if(i ==35)//search
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.qsearchicon)).getBitmap();
			}
			else if(i ==36)//delete
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.sym_keyboard_delete)).getBitmap();
			}
			else//字母键盘
			{
				isFunctionKey = false;
				key = keyList.get(i);

				// Key 10 takes key 11's y, gap and height, so it is drawn in key 11's row.
				if(i == 10)
				{
					key.y=keyList.get(11).y;
					key.gap=keyList.get(11).gap;
					key.height=keyList.get(11).height;
				}
				// Letter keys draw the icon defined in the layout.
				keyIcon = ((BitmapDrawable)key.icon).getBitmap();
			}
			{//给按键加上背景
				key = keyList.get(i);
				Rect dst2 = new Rect();

				dst2.left = key.x;//判断的x轴的左坐标点
				dst2.top = key.y+key.gap;//判断的y轴的左坐标点
				dst2.right = key.x + key.width;//判断的x轴的右坐标点
				dst2.bottom = key.y+ key.gap+key.height;//判断y轴的右坐标点
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(mKeyboardColor);
				c.drawRect(dst2, mPaint);
				mPaint.setStyle(Paint.Style.STROKE);
				if(isFunctionKey)
				{
					Bitmap keyBackground = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.background2)).getBitmap();
					Bitmap mKeyQwertyBack3 = Bitmap.createScaledBitmap(keyBackground, key.width, key.height, false);
					c.drawBitmap(mKeyQwertyBack3, key.x, key.y+key.gap, mPaint);
					int iconLeft = key.x + (key.width-keyIcon.getWidth())/2;
					int iconTop = key.y + (key.height-keyIcon.getHeight())/2;
				}
				else
				{
					c.drawBitmap(mKeyQwertyGrid0, key.x, key.y+key.gap, mPaint);
				}
				// Icons are centred on the key: a 90-pixel key with a 40-pixel icon places it 25
				// pixels in.
				c.drawBitmap(keyIcon, key.x + (key.width-keyIcon.getWidth())/2, key.y+key.gap + (key.height-keyIcon.getHeight())/2, mPaint);
			}
		}

	}

	/**
	 * Draws the numeric layout shuzi_lm for the current color position. Rows are scaled to
	 * mKeyboardHeight, keys are fitted to the width, and the bottom row is lined up with the grid.
	 * Three groups are then painted: a five-key punctuation column on the left, the nine letter
	 * keys of the grid, and nine function keys on the right and along the bottom.
	 */
	@SuppressWarnings("deprecation")
	public void DrawNum(Canvas canvas)
	{
		int mKeyboardColor = Color.rgb(100, 100, 100);
		int mPinyinColor = Color.rgb(240, 230, 204);
		int mAlphabetColor = Color.rgb(100, 100, 100);
		int mWordColor = Color.rgb(255, 255, 255);
		int mSoftColors = Color.rgb(240, 230, 204);
		int mSearchColors = Color.rgb(203, 174, 88);
		int mBestColor = Color.rgb(217, 130, 0);
		int mSoftColorUn = Color.rgb(202, 202, 202);
		int mSearchCancelColor = Color.rgb(187, 187, 0);
		// Positions 2 and 3 share one set of colors, although the key bitmaps below still differ
		// between them.
		if (mColorPosition == 0)
		{
			mKeyboardColor = Color.rgb(100, 100, 100);
			mPinyinColor = Color.rgb(240, 230, 204);
			mAlphabetColor = Color.rgb(100, 100, 100);
			mWordColor = Color.rgb(255, 255, 255);
			mSoftColors = Color.rgb(240, 230, 204);
			mSearchColors = Color.rgb(203, 174, 88);
			mBestColor = Color.rgb(217, 130, 0);
			mSoftColorUn = Color.rgb(202, 202, 202);
			mSearchCancelColor = Color.rgb(187, 187, 0);
		}
		else if (mColorPosition == 1)
		{
			mKeyboardColor = Color.rgb(255, 255, 255);
			mPinyinColor = Color.rgb(119, 177, 215);
			mAlphabetColor = Color.rgb(255, 255, 255);
			mWordColor = Color.rgb(0, 0, 0);
			mSoftColors = Color.rgb(68, 68, 68);
			mSearchColors = Color.rgb(23, 122, 189);
			mBestColor = Color.rgb(23, 122, 189);
			mSoftColorUn = Color.rgb(255, 255, 255);
			mSearchCancelColor = Color.rgb(23, 122, 189);
		}
		else if (mColorPosition == 2)
		{
			mKeyboardColor = Color.rgb(40, 40, 40);
			mPinyinColor = Color.rgb(251, 251, 251);
			mAlphabetColor = Color.rgb(57, 57, 57);
			mWordColor = Color.rgb(255, 255, 255);
			mSoftColors = Color.rgb(235, 235, 235);
			mSearchColors = Color.rgb(196, 206, 171);
			mBestColor = Color.rgb(196, 206, 171);
			mSoftColorUn = Color.rgb(235, 235, 235);
			mSearchCancelColor = Color.rgb(196, 206, 171);
		}
		else if(mColorPosition == 3)
		{
			mKeyboardColor = Color.rgb(40, 40, 40);
			mPinyinColor = Color.rgb(251, 251, 251);
			mAlphabetColor = Color.rgb(57, 57, 57);
			mWordColor = Color.rgb(255, 255, 255);
			mSoftColors = Color.rgb(235, 235, 235);
			mSearchColors = Color.rgb(196, 206, 171);
			mBestColor = Color.rgb(196, 206, 171);
			mSoftColorUn = Color.rgb(235, 235, 235);
			mSearchCancelColor = Color.rgb(196, 206, 171);
		}

		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		LatinKeyboard mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_lm);
		// Scale the key rows to the preview keyboard height
		for (int i = 0; i < 1; i++)
		{
			LatinKeyboard tmpKeyboard;
			tmpKeyboard = mAbcKeyboard;
			List<Keyboard.Key> tmpKeys = tmpKeyboard.getKeys();
			// Same row scaling as in DrawQwerty and DrawKeyboard.
			int iKeyboardHeight = tmpKeys.get(tmpKeys.size() - 1).y + tmpKeys.get(tmpKeys.size() - 1).height + tmpKeys.get(tmpKeys.size() - 1).gap;
			for (int j = 0; j < tmpKeys.size(); j++)
			{
				Keyboard.Key a = tmpKeys.get(j);
				a.y = a.y * mKeyboardHeight / iKeyboardHeight;
				a.height = a.height * mKeyboardHeight / iKeyboardHeight;
			}
		}

		// Fit keys to the width and line up the bottom-row keys with the grid above
		List<Keyboard.Key> tmpKeys = mAbcKeyboard.getKeys();
		for (int j = 0; j < tmpKeys.size(); j++)
		{
			Keyboard.Key a = tmpKeys.get(j);
			// A key reaching past the right edge is cut to end one pixel inside it.
			if (a.x + a.width > mKeyboardWidth)
			{
				a.width = mKeyboardWidth - a.x - 1;
			}
			// Keys 4, 9, 14 and 21 form the right column and always stretch to that edge.
			if (j == 4 || j == 9 || j == 14 || j == 21)
			{
				a.width = mKeyboardWidth - a.x - 1;
			}

			// Key 17 widens to the right edge of key 11, and key 16 copies that width. Key 20 does
			// the same against key 13, with key 19. Keys 18 and 21 take the position and width of
			// keys 12 and 14.
			if (j == 17)
			{
				Keyboard.Key b = tmpKeys.get(11);
				a.width = b.x + b.width - a.x;
				Keyboard.Key b1 = tmpKeys.get(16);
				b1.width = a.width;
			}
			else if (j == 18)
			{
				Keyboard.Key b = tmpKeys.get(12);
				a.x = b.x;
				a.width = b.width;
			}
			else if (j == 20)
			{
				Keyboard.Key b = tmpKeys.get(13);
				a.width = b.x + b.width - a.x;
				Keyboard.Key b1 = tmpKeys.get(19);
				b1.width = a.width;
			}
			else if (j == 21)
			{
				Keyboard.Key b = tmpKeys.get(14);
				a.x = b.x;
				a.width = b.width;
			}
		}

		Keyboard tmpKeyboard = mAbcKeyboard;

		tmpKeys = tmpKeyboard.getKeys();
		Keyboard.Key a = tmpKeys.get(0);
		// Punctuation rows start at the first key's top edge and split the rest evenly. A
		// 440-pixel preview with iYMix 20 gives rows of 84, and a 720-pixel width gives a column
		// 118 wide.
		int iYMix = a.y + a.gap;
		int height = mKeyboardHeight - iYMix;
		int width = mKeyboardWidth;
		int subHeight = height / 5;
		int subWidth = (int)(width * 0.165);
		Bitmap mFuhaoBitmap1 = null;
		if (mColorPosition == 0)
		{
			mFuhaoBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.key_0)).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(mFuhaoBitmap1, subWidth, subHeight, false);
		}
		else if (mColorPosition == 1)
		{
			mFuhaoBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_key_0)).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(mFuhaoBitmap1, subWidth, subHeight, false);
		}
		else if (mColorPosition == 2)
		{
			mFuhaoBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.black_key_0)).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(mFuhaoBitmap1, subWidth, subHeight, false);
		}
		else if (mColorPosition == 3)
		{
			mFuhaoBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.gray_key_0)).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(mFuhaoBitmap1, subWidth, subHeight, false);
		}
		Rect rTmp = new Rect(0, 0, subWidth, mKeyboardHeight);
		int iTmpY = tmpKeyboard.getKeys().get(0).y;

		Rect rect = new Rect(0, 0, mKeyboardWidth, mKeyboardHeight);
		mPaint.setColor(mKeyboardColor);
		mPaint.setStyle(Paint.Style.FILL);
		// The whole layer is first filled with the scheme's keyboard color.
		canvas.drawRect(rect, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);

		// Left column of punctuation keys
		for (int i = 0; i < 5; i++)
		{
			// Each punctuation key sits in its own row, inset one pixel on each side.
			Rect rect1 = new Rect(1, i * subHeight + iYMix,
					subWidth - 1 , i * subHeight+ subHeight + iYMix);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mPinyinColor);
			canvas.drawBitmap(mFuhaoBitmap1, rect1.left, rect1.top , mPaint);
			mPaint.setStyle(Paint.Style.STROKE);
			StringBuffer s1 = new StringBuffer();
			if (i == 0)
			{
				s1.append('，');
			}
			else if (i == 1)
			{
				s1.append('。');
			}
			else if (i == 2)
			{
				s1.append('？');
			}
			else if (i == 3)
			{
				s1.append('！');
			}
			else if (i == 4)
			{
				s1.append('…');
			}
			// Text height is a third of the row, 28 pixels for an 84-pixel row, and the glyph is
			// centred by its measured width.
			final int iFontHeight = subHeight / 3;
			mPaint.setTextSize(iFontHeight);
			final int iFontWidth = (int)mPaint.measureText(s1.toString());
			canvas.drawText(s1.toString(), rect1.left + (subWidth - iFontWidth) / 2, i * subHeight + subHeight - (subHeight - 2 - iFontHeight) / 2 + iYMix, mPaint);
		}

		int i1 = height * 60 / 220;
		int i2 = (int)(0.835 * width);
		int i3 = (int)(0.22 * width) + 1;
		int i4 = (int)(0.835 * width);
		Bitmap tmpBit = null;
		Keyboard.Key tmpK;
		// The nine digit keys of the grid
		for (int i = 0; i < 9; i++)
		{
			// Loop index i maps to keys 1, 2, 3, 6, 7, 8, 11, 12 and 13, the three-by-three grid.
			int nIndex = 0;
			if (i == 0)
			{
				nIndex = 1;
			}
			else if (i == 1)
			{
				nIndex = 2;
			}
			else if (i == 2)
			{
				nIndex = 3;
			}
			else if (i == 3)
			{
				nIndex = 6;
			}
			else if (i == 4)
			{
				nIndex = 7;
			}
			else if (i == 5)
			{
				nIndex = 8;
			}
			else if (i == 6)
			{
				nIndex = 11;
			}
			else if (i == 7)
			{
				nIndex = 12;
			}
			else if (i == 8)
			{
				nIndex = 13;
			}
			tmpK = tmpKeys.get(nIndex);
			Bitmap mAbcBack = null;
			if (mColorPosition == 0)
			{
				mAbcBack = ((BitmapDrawable) getResources().getDrawable(R.drawable.grid_0)).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap(mAbcBack, tmpK.width, tmpK.height, false);
			}
			else if (mColorPosition == 1)
			{
				mAbcBack = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_grid_0)).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap(mAbcBack, tmpK.width, tmpK.height, false);
			}
			else if (mColorPosition == 2)
			{
				mAbcBack = ((BitmapDrawable) getResources().getDrawable(R.drawable.black_grid_0)).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap(mAbcBack, tmpK.width, tmpK.height, false);
			}
			else if (mColorPosition == 3)
			{
				mAbcBack = ((BitmapDrawable) getResources().getDrawable(R.drawable.gray_grid_0)).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap(mAbcBack, tmpK.width, tmpK.height, false);
			}
			tmpK = tmpKeys.get(nIndex);
			// The background tile is centred on its key.
			canvas.drawBitmap(mAbcBack, tmpK.x + (tmpK.width - mAbcBack.getWidth()) / 2, tmpK.y + tmpK.gap + (tmpK.height - mAbcBack.getHeight()) / 2, mPaint);
			if (mColorPosition == 1)
			{
				// For color 1 the label colors are rotated 90 degrees about the green axis before
				// drawing.
				ColorMatrix cm1 = new ColorMatrix();
				cm1.setRotate(1, 90);
				mPaint.setColorFilter(new ColorMatrixColorFilter(cm1));
			}
			else if (mColorPosition == 2 || mColorPosition == 3)
			{
				ColorMatrix cm = new ColorMatrix();
				ColorMatrix cMatrix = new ColorMatrix();
				// Brighten the key labels for the dark skins
				int brightness = 400;
				// Adding 400 to each color channel saturates it at 255, so the labels draw white
				// on the dark schemes.
				cMatrix.set(new float[] {1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness,0,0,0,1,0});
				mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
			}
			tmpBit = null;
			if (i == 0)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc1)).getBitmap();
			}
			else if (i == 1)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc2)).getBitmap();
			}
			else if (i == 2)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc3)).getBitmap();
			}
			else if (i == 3)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc4)).getBitmap();
			}
			else if (i == 4)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc5)).getBitmap();
			}
			else if (i == 5)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc6)).getBitmap();
			}
			else if (i == 6)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc7)).getBitmap();
			}
			else if (i == 7)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc8)).getBitmap();
			}
			else if (i == 8)
			{
				tmpBit =  ((BitmapDrawable) getResources().getDrawable(R.drawable.abc9)).getBitmap();
			}
			// The label is drawn centred, with the color filter set above.
			canvas.drawBitmap(tmpBit, tmpK.x + (tmpK.width - tmpBit.getWidth()) / 2, tmpK.y + tmpK.gap + (tmpK.height - tmpBit.getHeight()) / 2, mPaint);

			// The filter is cleared after each key so the next background draws unfiltered.
			mPaint.setColorFilter(null);
		}

		// Function keys on the right column and the bottom row
		for (int i = 0; i < 9; i++)
		{
			// Loop index i maps to keys 4, 9, 14 and 21 on the right, then 19, 18, 17, 16 and 20
			// along the bottom.
			int keyIndex = 0;
			if (i == 0)
			{
				keyIndex = 4;
			}
			else if (i == 1)
			{
				keyIndex = 9;
			}
			else if (i == 2)
			{
				keyIndex = 14;
			}
			else if (i == 3)
			{
				keyIndex = 21;
			}
			else if (i == 4)
			{
				keyIndex = 19;
			}
			else if (i == 5)
			{
				keyIndex = 18;
			}
			else if (i == 6)
			{
				keyIndex = 17;
			}
			else if (i == 7)
			{
				keyIndex = 16;
			}
			else if (i == 8)
			{
				keyIndex = 20;
			}
			Keyboard.Key a1 = tmpKeys.get(keyIndex);
			Rect rect1 = new Rect(a1.x, a1.y + a1.gap, a1.x + a1.width, a1.y + a1.gap + a1.height);
			mPaint.setStyle(Paint.Style.FILL);
			Bitmap bitBack = null;
			if (mColorPosition == 0)
			{
				bitBack =  ((BitmapDrawable) getResources().getDrawable(R.drawable.key_0)).getBitmap();
				bitBack = Bitmap.createScaledBitmap(bitBack, a1.width, a1.height, false);
			}
			else if (mColorPosition == 1)
			{
				bitBack =  ((BitmapDrawable) getResources().getDrawable(R.drawable.white_key_0)).getBitmap();
				bitBack = Bitmap.createScaledBitmap(bitBack, a1.width, a1.height, false);
			}
			else if (mColorPosition == 2)
			{
				bitBack =  ((BitmapDrawable) getResources().getDrawable(R.drawable.black_key_0)).getBitmap();
				bitBack = Bitmap.createScaledBitmap(bitBack, a1.width, a1.height, false);
			}
			else if (mColorPosition == 3)
			{
				bitBack =  ((BitmapDrawable) getResources().getDrawable(R.drawable.gray_key_0)).getBitmap();
				bitBack = Bitmap.createScaledBitmap(bitBack, a1.width, a1.height, false);
			}
			// The key background is scaled to the key and centred in its rectangle.
			canvas.drawBitmap(bitBack, rect1.left + (rect1.right - rect1.left - bitBack.getWidth())/2, rect1.top + (rect1.bottom - rect1.top - bitBack.getHeight())/2, mPaint);
			int iDrawX;
			int iDrawY;
			if (i == 0)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_shanchuas)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.shanchuas)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else if (i == 1)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.arc_num_pull_confirm)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.newconfirm)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else  if (i == 2)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_huicheas)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.huicheas)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else if (i == 3)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_searchicon)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.searchicon)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else if (i == 4)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_zhongas)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.zhongas)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else if (i == 5)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_konggeas)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.konggeas)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else if (i == 6)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_s_bianjias)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.s_bianjias)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else if (i == 7)
			{
				if (mColorPosition == 1)
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.white_gongneng)).getBitmap();
				}
				else
				{
					tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.gongneng)).getBitmap();
				}
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			else if (i == 8)
			{
				// Key 20 uses the same icon for every color position.
				tmpBit = ((BitmapDrawable) getResources().getDrawable(R.drawable.s123as)).getBitmap();
				iDrawX = (rect1.right - rect1.left - tmpBit.getWidth()) / 2;
				iDrawY = (rect1.bottom - rect1.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, rect1.left + iDrawX, rect1.top + iDrawY, mPaint);
			}
			mPaint.setColorFilter(null);
		}

	}

	/**
	 * Builds the keyboard layer that previews draw over backgrounds. It paints the layout for
	 * mKeyboardType, then a strip along the top filled with mCandOutColor, with a close icon at
	 * its right end and a switch icon at its left, both scaled to the strip height. For type 3 the
	 * strip ends just above the first scaled key; otherwise it is 18 percent of the height, 79
	 * pixels for 440.
	 */
	void DrawKeyboard(Canvas canvas)
	{
		Paint mPaint;
   		mPaint = new Paint();


   		int mTxtColor;
    	int mBackgroundColor;
    	int mKeyColor;
	    int mFrame;

	    int mBigTxtPressColor;
	    int mSmallTxtPressColor;
	    int mCandBackgroundPressColor;

	    int mK2Color;
	    int mArrowColor;
	    int mCandOutColor;

		//draw the keyboard
		Rect rect;
		// The layout is drawn first so the strip and icons below land on top of it.
		if(mKeyboardType == 1)
	        DrawArc(canvas);
		else if(mKeyboardType == 2)
			DrawQwerty(canvas);
		else if(mKeyboardType == 3)
			DrawNum(canvas);

   		mBackgroundColor = Color.rgb(100,100,100);
   		mTxtColor = Color.rgb(100,100,100);
   		mFrame = Color.rgb(240,230,204);

   		mCandOutColor = Color.rgb(100,100,100);
   		mKeyColor = Color.rgb(255,255,255);
   		mSmallTxtPressColor = Color.rgb(240,230,204);

   		mBigTxtPressColor = Color.rgb(203,174,88);
   		mCandBackgroundPressColor = Color.rgb(217,130,0);

   		mK2Color = Color.rgb(202,202,202);
   		mArrowColor = Color.rgb(187,187,0);


		if(mKeyboardType == 1){

	   	mBackgroundColor = Color.rgb(100,100,100);
   		mTxtColor = Color.rgb(255,255,255);
   		mFrame = Color.rgb(119,177,215);

   		mCandOutColor = Color.rgb(121,195,249);
   		mKeyColor = Color.rgb(0,0,0);
   		mSmallTxtPressColor = Color.rgb(68,68,68);

   		mBigTxtPressColor = Color.rgb(23,122,189);
   		mCandBackgroundPressColor = Color.rgb(23,122,189);

   		mK2Color = Color.rgb(255,255,255);
   		mArrowColor = Color.rgb(23,122,189);
		}

		else if(mKeyboardType == 3)
		{
			if(mColorPosition == 0)
			{
	   		mBackgroundColor = Color.rgb(100,100,100);
	   		mTxtColor = Color.rgb(100,100,100);
	   		mFrame = Color.rgb(240,230,204);

	   		mCandOutColor = Color.rgb(100,100,100);
	   		mKeyColor = Color.rgb(255,255,255);
	   		mSmallTxtPressColor = Color.rgb(240,230,204);

	   		mBigTxtPressColor = Color.rgb(203,174,88);
	   		mCandBackgroundPressColor = Color.rgb(217,130,0);

	   		mK2Color = Color.rgb(202,202,202);
	   		mArrowColor = Color.rgb(187,187,0);
			}
			else if(mColorPosition == 1)
			{
		   	mBackgroundColor = Color.rgb(100,100,100);
	   		mTxtColor = Color.rgb(255,255,255);
	   		mFrame = Color.rgb(119,177,215);

	   		mCandOutColor = Color.rgb(255,255,255);
	   		mKeyColor = Color.rgb(0,0,0);
	   		mSmallTxtPressColor = Color.rgb(68,68,68);

	   		mBigTxtPressColor = Color.rgb(23,122,189);
	   		mCandBackgroundPressColor = Color.rgb(23,122,189);

	   		mK2Color = Color.rgb(255,255,255);
	   		mArrowColor = Color.rgb(23,122,189);
			}
			else if(mColorPosition == 2 || mColorPosition == 3)
			{
		   		mBackgroundColor = Color.rgb(100,100,100);
		   		mTxtColor = Color.rgb(40,40,40);
		   		mFrame = Color.rgb(251,251,251);

		   		mCandOutColor = Color.rgb(57,57,57);
		   		mKeyColor = Color.rgb(255,255,255);
		   		mSmallTxtPressColor = Color.rgb(235,235,235);

		   		mBigTxtPressColor = Color.rgb(196,206,171);
		   		mCandBackgroundPressColor = Color.rgb(196,206,171);

		   		mK2Color = Color.rgb(235,235,235);
		   		mArrowColor = Color.rgb(196,206,171);
			}
		}

	    mPaint.setStyle(Paint.Style.FILL);
	    mPaint.setColor(mCandOutColor);

	    int iTmpHeight = (int)(mKeyboardHeight * 0.18);
	    if(mKeyboardType == 3){
	    	// 修改缺省按键高度
	    	LatinKeyboard mAbcKeyboard;
	    	// 修改按键具体高度
	    	mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_lm);
	    	for (int i = 0; i < 1; i++)//遍历所有需要修改高度的键盘
	    	{//对该键盘实施按键高度修改与y坐标修改
	    		List<Keyboard.Key> tmpKeys = mAbcKeyboard.getKeys();
	    		int iKeyboardHeight = tmpKeys.get(tmpKeys.size() - 1).y
	    			+ tmpKeys.get(tmpKeys.size() - 1).height
	    			+ tmpKeys.get(tmpKeys.size() - 1).gap;
	    		for (int j = 0; j < tmpKeys.size(); j++)
	    		{
	    			Keyboard.Key key = tmpKeys.get(j);
	    				key.y = key.y * mKeyboardHeight / iKeyboardHeight;
	    				key.height = key.height * mKeyboardHeight / iKeyboardHeight;

	    		}
	    	}
			List<Keyboard.Key> tmpKeys = mAbcKeyboard.getKeys();
	    	// The strip ends one pixel above the first key, after the same row scaling DrawNum
	    	// applies.
	    	iTmpHeight = tmpKeys.get(0).y - 1;
	    	}

	    rect = new Rect(0, 0, mKeyboardWidth, iTmpHeight);
	    canvas.drawRect(rect, mPaint);

	    mPaint.setStyle(Paint.Style.STROKE);
	    Bitmap bitClose;
	    Bitmap bitSwitch;
	    if(mKeyboardType == 1)
	    {
	    	// Arc keyboards pick their icons by mArcSkinType, the flag read from the profile for
	    	// the chosen plain skin.
	    	if (mArcSkinType == 1 || mArcSkinType == 2 || mArcSkinType == 3)
	    	{
	    		Bitmap tmpBit5 = ((BitmapDrawable)getResources().getDrawable(R.drawable.arc2_default_close)).getBitmap();
	    		// The width follows the icon's aspect ratio, so a 60 by 40 icon in a 79-pixel
	    		// strip becomes 118 wide.
	    		int iTmpWidth = iTmpHeight * tmpBit5.getWidth()/tmpBit5.getHeight();
	            bitClose = Bitmap.createScaledBitmap(tmpBit5,iTmpWidth , iTmpHeight, false);
	    	}
	    	else
	    	{
	    	Bitmap tmpBit5 = ((BitmapDrawable)getResources().getDrawable(R.drawable.arc_default_close2)).getBitmap();
    		int iTmpWidth = iTmpHeight * tmpBit5.getWidth()/tmpBit5.getHeight();
            bitClose = Bitmap.createScaledBitmap(tmpBit5,iTmpWidth , iTmpHeight, false);
	    	}
	    }
	    else
	    {
	    	Bitmap tmpBit5 = ((BitmapDrawable)getResources().getDrawable(R.drawable.default_close)).getBitmap();
    		int iTmpWidth = iTmpHeight * tmpBit5.getWidth()/tmpBit5.getHeight();
            bitClose = Bitmap.createScaledBitmap(tmpBit5,iTmpWidth , iTmpHeight, false);
	    }

        // The close icon is aligned to the right at the top edge.
        canvas.drawBitmap(bitClose, mKeyboardWidth - bitClose.getWidth(), 0, mPaint);

	    if(mKeyboardType == 1)
	    {
	    	if (mArcSkinType == 1 || mArcSkinType == 2 || mArcSkinType == 3 )
	    	{
	            Bitmap tmpBit6 = ((BitmapDrawable)getResources().getDrawable(R.drawable.arc2_default_switch)).getBitmap();
	            Matrix mMatrix = new Matrix();
	            // The switch icon is scaled uniformly by the strip height over the icon height.
	            float mScaleH = (float)(iTmpHeight)/tmpBit6.getHeight();
	            mMatrix.postScale(mScaleH, mScaleH);
	            bitSwitch = Bitmap.createBitmap(tmpBit6, 0, 0, tmpBit6.getWidth(), tmpBit6.getHeight(), mMatrix, true);
	    	}
	    	else{
		    Bitmap tmpBit6= ((BitmapDrawable)getResources().getDrawable(R.drawable.arc_default_switch2)).getBitmap();
	        Matrix mMatrix = new Matrix();
	        float mScaleH = (float)(iTmpHeight)/tmpBit6.getHeight();
	        mMatrix.postScale(mScaleH, mScaleH);
	        bitSwitch = Bitmap.createBitmap(tmpBit6, 0, 0, tmpBit6.getWidth(), tmpBit6.getHeight(), mMatrix, true);
	    	}



	    }
	    else
	    {
            Bitmap tmpBit6 = ((BitmapDrawable)getResources().getDrawable(R.drawable.switch_logo)).getBitmap();
            Matrix mMatrix = new Matrix();
            float mScaleH = (float)(iTmpHeight)/tmpBit6.getHeight();
            mMatrix.postScale(mScaleH, mScaleH);
            bitSwitch = Bitmap.createBitmap(tmpBit6, 0, 0, tmpBit6.getWidth(), tmpBit6.getHeight(), mMatrix, true);
	    }

        canvas.drawBitmap(bitSwitch, 0, 0, mPaint);

        mPaint.setFakeBoldText(false);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Downloads one chunk of the blue skin with HttpClient, saves it as blue.zip and unzips it
	 * into blue/drawable for type 1, or blue/drawableh otherwise. The body is read as a String and
	 * each char is narrowed to a byte, then written in 1024-byte blocks plus a remainder. Failures
	 * are only printed.
	 */
	public void DownloadFile(String sUrl,int iType)
	{
		HttpGet httpRequest=new  HttpGet(sUrl);
        HttpClient httpClient=new DefaultHttpClient();
        try {
            HttpResponse httpResponse= httpClient.execute(httpRequest);
            String strResult= EntityUtils.toString(httpResponse.getEntity());
            OutputStream os = mContext.openFileOutput("blue.zip", Context.MODE_PRIVATE);
            byte tmpBuf[] = new byte[1024];
            // 2500 chars give two full blocks and a remainder of 452 bytes.
            int j,iTimes = strResult.length()/1024;
            for(int i =0; i <strResult.length()/1024;i++){
            	for(j=0;j<1024;j++)
            		tmpBuf[j] = (byte)strResult.charAt(1024*i +j);
            	os.write(tmpBuf);
            }
            if((strResult.length() - iTimes*1024) > 0){
            	for(j=0;j<(strResult.length() - iTimes*1024);j++)
            		tmpBuf[j] = (byte)strResult.charAt(1024*iTimes +j);
            	os.write(tmpBuf, 0, strResult.length() - iTimes*1024);
            }
            os.close();
            // Type 1 chunks go into drawable and all others into drawableh.
            if(iType == 1)
            {
            	upZipFile(new File(mContext.getFilesDir() + "/blue.zip"), mContext.getFilesDir().toString() + "/blue/drawable");
            }
            else
            {
            	upZipFile(new File(mContext.getFilesDir() + "/blue.zip"), mContext.getFilesDir().toString() + "/blue/drawableh");
            }
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
       }
       catch (ClientProtocolException e){
             e.printStackTrace();
       }
       catch (IOException e){
             e.printStackTrace();
      }
	}

	/**
	 * Extracts every entry of zipFile below folderPath, creating folders as needed and overwriting
	 * existing files. Each entry name is re-read from its ISO-8859-1 bytes as GB2312, so names
	 * stored in that encoding come out correctly. The zip is closed in finally, and each entry's
	 * streams are closed after its copy.
	 */
	public static void upZipFile(File zipFile, String folderPath)
	        throws ZipException, IOException {
	    OutputStream out = null;
	    InputStream in = null;
	    File desFile;
	    int realLength;
	    // The target folder is created first so the canonical check below compares against an
	    // existing path.
	    File desDir = new File(folderPath);
	    if (!desDir.exists()) {
	        desDir.mkdirs();
	    }
	    ZipFile zf = new ZipFile(zipFile);
	    try {
	    for (@SuppressWarnings("rawtypes")
		Enumeration entries = zf.entries(); entries.hasMoreElements();) {
	        ZipEntry entry = ((ZipEntry) entries.nextElement());
	        in = zf.getInputStream(entry);
	        String entryPath = folderPath + File.separator + entry.getName();
	        String decodedPath;
	        // Encoding as 8859_1 gives back the raw name bytes, which are then decoded as GB2312.
	        decodedPath = new String(entryPath.getBytes("8859_1"), "GB2312");
	        desFile = new File(decodedPath);
	        // 跳过会解压到目标目录之外的条目
	        if (!desFile.getCanonicalPath().startsWith(desDir.getCanonicalPath() + File.separator)) {
	            in.close();
	            continue;
	        }
	        if (!desFile.exists()) {
	            File fileParentDir = desFile.getParentFile();
	            if (!fileParentDir.exists()) {
	                fileParentDir.mkdirs();
	            }
	            desFile.createNewFile();
	        }
	        out = new FileOutputStream(desFile);
	    byte buffer[] = new byte[1024];
	    // Copies in 1 KB reads until read returns 0 or -1.
	    while ((realLength = in.read(buffer)) > 0) {
            out.write(buffer, 0, realLength);
        }
	    in.close();
	    out.close();
	    }
	    } finally {
	        zf.close();
	        if (out != null) {
	            out.close();
	        }
	    }
	}

	/**
	 * Builds the progress dialog. Progress counts twentieths, so 7 shows 35 percent and 20 shows
	 * 100.
	 */
	public AlertDialog dialogCreate4(int iProgress)
    {
                 int progress = iProgress * 5;
                 AlertDialog alerdialog =  new AlertDialog.Builder(SkinActivity.this).setTitle("正在下载皮肤，"
                         + "已完成" + progress +"%，下载完成后请等待安装。").create();
                  return alerdialog;
    }

	/**
	 * Copies about one tenth of the remote file per handler message 4. It reads 1 KB blocks until
	 * the running total crosses the next multiple of mDownFileSize/10, then counts a step, shows a
	 * fresh progress dialog and reposts itself, which lets the dialog redraw between steps. End of
	 * stream goes to StopDownSkinFile. An I/O error closes both streams and shows a failure toast.
	 */
	public void DownSkinFile()
	{
		int iSuccess = 0;
		// The old progress dialog is closed before this copy step.
		mAlerdialog.dismiss();
		int iStepNum = mDownFileSize/10;
		byte[] buf = new byte[1024];
		try {
			while (true)
			{ // 循环读取远程文件
		        int numread = mDownInput.read(buf);
				if(numread == -1)
				{
					iSuccess = 1;
					break;
				}

		        mDownSize= mDownSize + numread;
	            mDownOutput.write(buf, 0, numread); // 向本地文件写
		        // A step counts only when this block carried the total across the boundary. With a
		        // 100,000-byte file the step is 10,000, so a block taking the total from 9,500 to
		        // 10,524 counts step 1.
		        if((mRealProgress+1)*iStepNum <= mDownSize && (mRealProgress+1)*iStepNum > mDownSize - numread)
		        {
		        	mProgress++;
		        	mRealProgress++;

		        	break;
		        }
	        }
		} catch (IOException e) {
			e.printStackTrace();
			try {
				mDownOutput.close();
				mDownInput.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			Toast toast = Toast.makeText(getApplicationContext(), "皮肤下载失败", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		// A finished file skips the dialog and goes straight to StopDownSkinFile.
		if(iSuccess == 1)
		{
			StopDownSkinFile(mSkinID);
			return;
		}
		mAlerdialog = dialogCreate4(mProgress);
	    mAlerdialog.show();
	    mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 100);
	}

	/**
	 * Ends one downloaded file. Below 15 steps it starts the second, h file of the same skin.
	 * Otherwise it unzips both files of skin 2, 3 or 4 into drawable and drawableh, deletes the
	 * zips, marks the skin downloaded and selected in the profile, and shows the finished dialog.
	 * Each file adds about ten steps, so the first file ends near 10 and the second near 20.
	 */
	public void StopDownSkinFile(int iSkinID){
		try {
			mDownOutput.close();
			mDownInput.close();
			mAlerdialog.dismiss();
			if(mProgress < 15)
			{
				StartDownSkinFile(iSkinID);
			return;
			}
			else{
				if(iSkinID == 2)
				{
					upZipFile(new File(mContext.getFilesDir() + "/green.zip"), mContext.getFilesDir().toString() + "/green/drawable");
					File dir = new File(mContext.getFilesDir() + "/green.zip");
					if (dir.exists()) {
						dir.delete();
					}

				upZipFile(new File(mContext.getFilesDir() + "/greenh.zip"), mContext.getFilesDir().toString()
						+ "/green/drawableh");
				File dir1 = new File(mContext.getFilesDir() + "/greenh.zip");
				if (dir1.exists()) {
					dir1.delete();
				}
				}
				else if(iSkinID == 3)
				{
					upZipFile(new File(mContext.getFilesDir() + "/pink.zip"), mContext.getFilesDir().toString() + "/pink/drawable");
					File dir = new File(mContext.getFilesDir() + "/pink.zip");
					if (dir.exists()) {
						dir.delete();
					}
					upZipFile(new File(mContext.getFilesDir() + "/pinkh.zip"), mContext.getFilesDir().toString() + "/pink/drawableh");
					File dir1 = new File(mContext.getFilesDir() + "/pinkh.zip");
					if (dir1.exists()) {
						dir1.delete();
					}
				}
				else if(iSkinID == 4)
				{
					upZipFile(new File(mContext.getFilesDir() + "/black.zip"), mContext.getFilesDir().toString() + "/black/drawable");
					File dir = new File(mContext.getFilesDir() + "/black.zip");
					if (dir.exists()) {
						dir.delete();
					}
					upZipFile(new File(mContext.getFilesDir() + "/blackh.zip"), mContext.getFilesDir().toString() + "/black/drawableh");
					File dir1 = new File(mContext.getFilesDir() + "/blackh.zip");
					if (dir1.exists()) {
						dir1.delete();
					}
				}
				byte r[] = new byte[6];
				RandomAccessFile file;
				try {
					file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
					// Skin 2 sets its download byte 310 and selects position 2 in byte 220. Skin 3
					// uses 311 and position 3. Skin 4 sets bytes 324 and 325 instead.
					if(iSkinID == 2)
					{
						file.seek(310);
						r[0] = 1;
						file.write(r, 0, 1);

						r[0] = 2;
						file.seek(220);
						file.write(r, 0, 1);


						r[0] = 0;
						file.seek(325);
						file.write(r, 0, 1);
					}
					else if(iSkinID == 3)
					{
						file.seek(311);
						r[0] = 1;
						file.write(r, 0, 1);

						r[0] = 3;
						file.seek(220);
						file.write(r, 0, 1);


						r[0] = 0;
						file.seek(325);
						file.write(r, 0, 1);
					}
					else if(iSkinID == 4)
					{
						file.seek(324);
						r[0] = 1;
						file.write(r, 0, 1);

						r[0] = 1;
						file.seek(325);
						file.write(r, 0, 1);
					}


					r[0] = 1;
					file.seek(398);
					file.write(r, 0, 1);
					file.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				catch (IOException e) {
						e.printStackTrace();
				}
				// The finished dialog's button saves the last flags and closes the activity.
				AlertDialog alerdialog1 =  dialogCreate5();
				alerdialog1.show();

			}
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Opens the output zip and the URL connection for skin 2, 3 or 4: the base file while
	 * mProgress is 0, and the h file after that. It resets the per-file counters and posts message
	 * 4 to start copying.
	 */
	public void StartDownSkinFile(int iSkinID)
	{
		String path = null;
		if(iSkinID ==2)
		{
			if(mProgress == 0)
				path = "http://skins.example/androidskin/green/greenskin.zip";
			else
				path = "http://skins.example/androidskin/green/greenskinh.zip";
		}
		else if(iSkinID ==3)
		{
			if(mProgress == 0)
				path = "http://skins.example/androidskin/pink/pinkskin.zip";
			else
				path = "http://skins.example/androidskin/pink/pinkskinh.zip";
		}
		else if(iSkinID ==4)
		{
			if(mProgress == 0)
				path = "http://skins.example/androidskin/black/blackskin.zip";
			else
				path = "http://skins.example/androidskin/black/blackskinh.zip";
		}
        try
        {
				if(iSkinID ==2)
				{
		            if(mProgress == 0){
		            	mDownOutput = mContext.openFileOutput("green.zip", Context.MODE_PRIVATE);

		           	 }
		           	 else{
		           		mDownOutput = mContext.openFileOutput("greenh.zip", Context.MODE_PRIVATE);
		           	 }
				}
				else if(iSkinID ==3)
				{
		            if(mProgress == 0){
		            	mDownOutput = mContext.openFileOutput("pink.zip", Context.MODE_PRIVATE);

		           	 }
		           	 else{
		           		mDownOutput = mContext.openFileOutput("pinkh.zip", Context.MODE_PRIVATE);
		           	 }
				}
				else if(iSkinID ==4)
				{
		            if(mProgress == 0){
		            	mDownOutput = mContext.openFileOutput("black.zip", Context.MODE_PRIVATE);

		           	 }
		           	 else{
		           		mDownOutput = mContext.openFileOutput("blackh.zip", Context.MODE_PRIVATE);
		           	 }
				}

          URL url = new URL(path.toString());
          URLConnection conn = url.openConnection();
          conn.connect();

          mDownInput = conn.getInputStream();
          // The reported length sets the step size used by DownSkinFile.
          int fileSize = conn.getContentLength();
          mDownFileSize = fileSize;
      	  mRealProgress = 0;
      	  mDownSize = 0;
          mAlerdialog = dialogCreate4(mProgress);
          mAlerdialog.show();
          mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 100);

    } catch (FileNotFoundException e) {
          e.printStackTrace();
    } catch (IOException e) {
       e.printStackTrace();
    }
	}

	/**
	 * Last dialog of a download. Its button clears byte 343, sets byte 398 and closes the
	 * activity.
	 */
	public AlertDialog dialogCreate5()
	{
	          AlertDialog alerdialog =  new AlertDialog.Builder(SkinActivity.this).setTitle("皮肤下载完成")
	          .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	        	  public void onClick(DialogInterface dialog, int whichButton) {
	        		  try {
	        			   RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
						   file.seek(332);
						   byte r[] = new byte[12];
						   r[0] = 0;
						   file.seek(343);
						   file.write(r, 0, 1);

						   r[0] = 1;
						   file.seek(398);
						   file.write(r, 0, 1);
						   file.close();
	        		  } catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

	            	finish();
	             }
	         }).create();
	         return alerdialog;
	}

	public enum APNType{CMWAP,CMNET,Unknow}

	static { System.loadLibrary("vague"); }
	/**
	 * Native blur that reads w*h ARGB pixels from pix and writes the same number into pix2. The
	 * static block loads the library when the class is initialized.
	 */
	public native void jniVagueBitmap(int[] pix,int w,int h,int[] pix2);

	/**
	 * ImageSwitcher that paints itself white and, when iBackID is positive, draws that drawable at
	 * the top-left using mParent's resources, so mParent must be set before such a draw.
	 */
	public class DrawView extends ImageSwitcher
	{
		Integer iBackID=0;
		SkinActivity mParent=null;

		public DrawView(Context context){
			super(context);
		}

		public void draw(Canvas canvas)
		{
			if(canvas!=null)
			{
				Paint mPaint=new Paint();
				int iWidth=this.getWidth();
				int iHeight=this.getHeight();
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(Color.WHITE);
				canvas.drawRect(new Rect(0,0,iWidth,iHeight),mPaint);
				mPaint.setStyle(Paint.Style.STROKE);

				if(iBackID>0)
				{
					BitmapDrawable tmpBit=(BitmapDrawable)mParent.getResources().getDrawable(iBackID);
					canvas.drawBitmap(tmpBit.getBitmap(),0,0,mPaint);
				}
			}
		}
	}

	/**
	 * Returns 1 at once when an installed package name contains the companion app id, and callers
	 * then go ahead with the wallpaper. Otherwise it shows an offer dialog and returns 0. The
	 * dialog's OK button reads a store list from profile6.bin and opens the companion app's store
	 * page in a matching store app, or a download web page when none matches.
	 */
	int ShowSkinAd()
	{
		int result=0;
		{
			PackageManager pManager = getPackageManager();
	        List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);
	        for(int i = 0; i < packageInfos.size(); i++)
	        {
	        	PackageInfo pInfo = packageInfos.get(i);
	            if(pInfo.packageName.contains("com.smartjinshouskin.skin"))
	            return 1;
	        }
		}

		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("劲手快拼");
		builder.setMessage("下载劲手壁纸，除了可以把该张设成壁纸外，更可以获得上亿条高清壁纸，另外，借助搜索找到任何一张您喜欢的美图。");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface arg0, int arg1) {
		    	String sMarketEncode=null;
				try {
					RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile6.bin", "rw");
				    byte[] sbuf;
				    byte[] buf=new byte[4];
				    file.seek(998);
				    file.read(buf, 0, 2);
				    int a=((int)buf[0]);
				    int b=((int)buf[1]);
				    if(a<0)a+=256;
				    if(b<0)b+=256;
				    // profile6.bin keeps the length of the encoded list as two little-endian bytes
				    // at 998, and the text starts at offset 1000. A length of 0 gives an empty
				    // string.
				    int iBufLen=a+b*256;
				    sbuf=new byte[iBufLen];
				    file.seek(1000);
				    file.read(sbuf, 0, iBufLen);
					sMarketEncode=new String(sbuf);
					file.close();
				} catch (FileNotFoundException e2) {
					e2.printStackTrace();
				} catch (IOException e2) {
					e2.printStackTrace();
				}

				{
					// Each pair of lowercase letters encodes one character (base 26)
					StringBuffer mMarketInfo=new StringBuffer();
				    if(sMarketEncode!=null&&sMarketEncode.length()>0)
				    {
				    	int iLen=sMarketEncode.length()/2;
				    	for(int i=0;i<iLen;i++)
				    	{
				    		// Two letters make one char: the letters b and c give (98-97)*26 +
				    		// (99-97) = 28. An odd final letter is ignored.
				    		char c=(char)((sMarketEncode.charAt(2*i)-97)*26+(sMarketEncode.charAt(2*i+1)-97));
				    		mMarketInfo.append(c);
				    	}
				    }

				    int iMarket=0;
				    // When the decoded text contains "google", the choice is handed to
				    // PopSkinChoose instead.
				    if(mMarketInfo.toString().contains("google"))
					{
						PopSkinChoose();
					}
					else
					{
						if(mMarketInfo.length()>0)
					    {
					    	Vector<String> sList=new Vector<String>();
					    	{
					    		StringBuffer sTmpBuffer=new StringBuffer();
						    	for(int i=0;i<mMarketInfo.length();i++)
						    	{
						    		char c=mMarketInfo.charAt(i);
						    		// The list is split on ';', and only pieces followed by a ';'
						    		// are kept.
						    		if(c==';')
						    		{
						    			sList.add(sTmpBuffer.toString());
						    			sTmpBuffer=new StringBuffer();
						    		}
						    		else
						    			sTmpBuffer.append(c);
						    	}
					    	}
					    	final Intent intent=new Intent(Intent.ACTION_VIEW);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse("market://details?id="+"com.smartjinshouskin.skin"));
							PackageManager pm=mContext.getPackageManager();
					        // The first listed name that appears in the package name of an app
					        // able to open the market URI wins, and that app is started directly.
					        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
					        if(activities!=null)
					        for(int j=0;j<sList.size();j++){
					        	for (int i = 0; i < activities.size(); i++) {
					                ResolveInfo info = activities.get(i);
					                if(info.activityInfo.packageName.contains(sList.get(j)))
					                {
						                intent.setData(Uri.parse("market://details?id="+"com.smartjinshouskin.skin"));
						                intent.setClassName(info.activityInfo.packageName,info.activityInfo.name);
						                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						                mContext.startActivity(intent);
						                iMarket=1;
						                break;
					                }
					            }
					        	if(iMarket==1)
					        		break;
					        }
					    }

						// When no store app matches, or the list is empty, the download page opens
						// in a browser.
						if(iMarket==0)
					    {
							Uri uri=Uri.parse("http://www.skin-download.example/download/wordtowall.php");
							Intent intent=new Intent(Intent.ACTION_VIEW,uri);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
					    }
					}
				}
			}
		});
		builder.setNegativeButton("取消", null);

		mDialog = builder.create();

		mDialog.show();

		return result;
	}

	/**
	 * Returns 1 without showing anything when the companion app is installed or the use count is
	 * not 5, 10 or 15; callers then close the activity at once. Otherwise it shows an offer dialog
	 * and returns 0, leaving the dialog's buttons to close the activity.
	 */
	int CheckSkinAd()
	{
		int result=1;
		{
			PackageManager pManager = getPackageManager();
	        List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);
	        for(int i = 0; i < packageInfos.size(); i++)
	        {
	        	PackageInfo pInfo = packageInfos.get(i);
	            if(pInfo.packageName.contains("com.smartjinshouskin.skin"))
	            return result;
	        }

	        // Usage counter at offset 451; the dialog is only shown on the 5th, 10th and 15th time
	        try {
				RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/profile.bin", "rw");
				file.seek(451);
				byte[] buf0=new byte[1];
				file.read(buf0, 0, 1);
				int iTimes=buf0[0];
				if(iTimes<0)iTimes+=256;
				// The counter stops at 30, so after the 15th use it never again reaches a value
				// that shows the dialog.
				if(iTimes<30)iTimes++;
				buf0[0]=(byte)iTimes;
				file.seek(451);
				file.write(buf0);

				file.close();
				// If the profile cannot be read or written, the code falls through and the dialog
				// is shown.
				if(iTimes==5||iTimes==10||iTimes==15)
				{
				}
				else
					return result;
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}

		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("劲手快拼");
		builder.setMessage("设置已完成，另外建议您下载劲手壁纸，就可以把刚才那张设成壁纸了！更可以获得上亿条高清壁纸，另外，借助搜索找到任何一张您喜欢的美图。");
		builder.setPositiveButton("点击下载", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface arg0, int arg1) {
		    	String sMarketEncode=null;
				try {
					RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile6.bin", "rw");
				    byte[] sbuf;
				    byte[] buf=new byte[4];
				    file.seek(998);
				    file.read(buf, 0, 2);
				    int a=((int)buf[0]);
				    int b=((int)buf[1]);
				    if(a<0)a+=256;
				    if(b<0)b+=256;
				    int iBufLen=a+b*256;
				    sbuf=new byte[iBufLen];
				    file.seek(1000);
				    file.read(sbuf, 0, iBufLen);
					sMarketEncode=new String(sbuf);
					file.close();
				} catch (FileNotFoundException e2) {
					e2.printStackTrace();
				} catch (IOException e2) {
					e2.printStackTrace();
				}

				{
					// Each pair of lowercase letters encodes one character (base 26)
					StringBuffer mMarketInfo=new StringBuffer();
				    if(sMarketEncode!=null&&sMarketEncode.length()>0)
				    {
				    	int iLen=sMarketEncode.length()/2;
				    	for(int i=0;i<iLen;i++)
				    	{
				    		char c=(char)((sMarketEncode.charAt(2*i)-97)*26+(sMarketEncode.charAt(2*i+1)-97));
				    		mMarketInfo.append(c);
				    	}
				    }

				    int iMarket=0;
				    if(mMarketInfo.toString().contains("google"))
					{
						PopSkinChoose();
					}
					else
					{
						// This button closes the activity before launching the store, except when
						// the google branch above is taken.
						finish();
						if(mMarketInfo.length()>0)
					    {
					    	Vector<String> sList=new Vector<String>();
					    	{
					    		StringBuffer sTmpBuffer=new StringBuffer();
						    	for(int i=0;i<mMarketInfo.length();i++)
						    	{
						    		char c=mMarketInfo.charAt(i);
						    		if(c==';')
						    		{
						    			sList.add(sTmpBuffer.toString());
						    			sTmpBuffer=new StringBuffer();
						    		}
						    		else
						    			sTmpBuffer.append(c);
						    	}
					    	}
					    	final Intent intent=new Intent(Intent.ACTION_VIEW);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse("market://details?id="+"com.smartjinshouskin.skin"));
							PackageManager pm=mContext.getPackageManager();
					        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
					        if(activities!=null)
					        for(int j=0;j<sList.size();j++){
					        	for (int i = 0; i < activities.size(); i++) {
					                ResolveInfo info = activities.get(i);
					                if(info.activityInfo.packageName.contains(sList.get(j)))
					                {
						                intent.setData(Uri.parse("market://details?id="+"com.smartjinshouskin.skin"));
						                intent.setClassName(info.activityInfo.packageName,info.activityInfo.name);
						                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						                mContext.startActivity(intent);
						                iMarket=1;
						                break;
					                }
					            }
					        	if(iMarket==1)
					        		break;
					        }
					    }

						if(iMarket==0)
					    {
							Uri uri=Uri.parse("http://www.skin-download.example/download/wordtowall.php");
							Intent intent=new Intent(Intent.ACTION_VIEW,uri);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
					    }
					}
				}
			}
		});

		// Declining also closes the activity, since the settings were already saved before this
		// dialog.
		builder.setNegativeButton("取消",  new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
			}
		});

		mDialog = builder.create();

		mDialog.show();

		// 0 tells the caller that the dialog now owns closing the activity.
		return 0;
	}

	/**
	 * Looks for the Play Store app, com.android.vending, among the handlers of the companion app's
	 * store web link. If it is present, a dialog offers either the download page through
	 * OpenSkinUrl or the store app itself. Otherwise OpenSkinUrl runs directly.
	 */
	void PopSkinChoose()
	{
		Uri uri=Uri.parse("https://play.google.com/store/apps/details?id="+"com.smartjinshouskin.skin");
		Intent intent=new Intent(Intent.ACTION_VIEW,uri);
		List<ResolveInfo> activities=getPackageManager().queryIntentActivities(intent, 0);
		int nFlag=0;
		if(activities!=null)
		for(int j=0;j<activities.size();j++)
		{
			ResolveInfo info=activities.get(j);
			if(info.activityInfo.packageName.equalsIgnoreCase("com.android.vending"))
			{
				mSoft=info.activityInfo.packageName;
				mSoft2=info.activityInfo.name;
				mInfo="https://play.google.com/store/apps/details?id="+"com.smartjinshouskin.skin";
				nFlag=1;
				break;
			}
		}
		if(nFlag==1)
		{
			AlertDialog.Builder builder2=new AlertDialog.Builder(this);
			{
				{
					builder2.setPositiveButton("官方下载", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface arg0, int arg1) {
							OpenSkinUrl();
						}
					});
				}
				{
					builder2.setNegativeButton("Google Play下载--限于登陆过的用户使用", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface arg0, int arg1) {
							Uri uri=Uri.parse(mInfo);
						    Intent soft=new Intent(Intent.ACTION_VIEW,uri);
						    soft.setClassName(mSoft,mSoft2);
						    soft.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    startActivity(soft);
						}
					});
				}
			}
			builder2.create().show();
		}
		else
		{
			OpenSkinUrl();
		}
	}

	/**
	 * Same store lookup as the offer dialogs in ShowSkinAd and CheckSkinAd, without the google
	 * check. It opens a listed store app if one is found, and the download web page otherwise.
	 */
	void OpenSkinUrl()
	{
		String sMarketEncode=null;
		try {
			RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile6.bin", "rw");
		    byte[] sbuf;
		    byte[] buf=new byte[4];
		    file.seek(998);
		    file.read(buf, 0, 2);
		    int a=((int)buf[0]);
		    int b=((int)buf[1]);
		    if(a<0)a+=256;
		    if(b<0)b+=256;
		    int iBufLen=a+b*256;
		    sbuf=new byte[iBufLen];
		    file.seek(1000);
		    file.read(sbuf, 0, iBufLen);
			sMarketEncode=new String(sbuf);
			file.close();
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		// Each pair of lowercase letters encodes one character (base 26)
		StringBuffer mMarketInfo=new StringBuffer();
	    if(sMarketEncode!=null&&sMarketEncode.length()>0)
	    {
	    	int iLen=sMarketEncode.length()/2;
	    	for(int i=0;i<iLen;i++)
	    	{
	    		char c=(char)((sMarketEncode.charAt(2*i)-97)*26+(sMarketEncode.charAt(2*i+1)-97));
	    		mMarketInfo.append(c);
	    	}
	    }

	    int iMarket=0;
		if(mMarketInfo.length()>0)
	    {
	    	Vector<String> sList=new Vector<String>();
	    	{
	    		StringBuffer sTmpBuffer=new StringBuffer();
		    	for(int i=0;i<mMarketInfo.length();i++)
		    	{
		    		char c=mMarketInfo.charAt(i);
		    		if(c==';')
		    		{
		    			sList.add(sTmpBuffer.toString());
		    			sTmpBuffer=new StringBuffer();
		    		}
		    		else
		    			sTmpBuffer.append(c);
		    	}
	    	}
	    	final Intent intent=new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id="+"com.smartjinshouskin.skin"));
			PackageManager pm=mContext.getPackageManager();
	        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
	        if(activities!=null)
	        for(int j=0;j<sList.size();j++){
	        	for (int i = 0; i < activities.size(); i++) {
	                ResolveInfo info = activities.get(i);
	                if(info.activityInfo.packageName.contains(sList.get(j)))
	                {
		                intent.setData(Uri.parse("market://details?id="+"com.smartjinshouskin.skin"));
		                intent.setClassName(info.activityInfo.packageName,info.activityInfo.name);
		                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                mContext.startActivity(intent);
		                iMarket=1;
		                break;
	                }
	            }
	        	if(iMarket==1)
	        		break;
	        }
	    }

		if(iMarket==0)
	    {
			Uri uri=Uri.parse("http://www.skin-download.example/download/wordtowall.php");
			Intent intent=new Intent(Intent.ACTION_VIEW,uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
	    }
	}

	/**
	 * One adapter class serves every gallery, and mAdapterType selects the count and the views: 1
	 * transparent skins, 2 photos after a camera tile, 3, 4, 7 and 9 color swatches, 5 plain
	 * skins, 6 animations and 8 rotation entries. Thumbnails are decoded on first display and
	 * cached in the activity's arrays, so scrolling back does not decode them again.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		// 保存用于创建 ImageView 的 Context
		public ImageAdapter(Context c) {
			mContext = c;
		}

		int mAdapterType = 0;

		public int getCount() {
			// Counts match the arrays getView indexes: photos plus the camera tile, four colors
			// (one for qwerty), five plain skins, sixteen animations, the loaded rotation list, or
			// downloads plus bundled ids.
			if (mAdapterType == 2)
				return mImagePaths.size() + 1;
			else if (mAdapterType == 3
					|| mAdapterType == 4
					|| mAdapterType == 7
					|| mAdapterType == 9) {
				if (mKeyboardType == 2) {
					return 1;
				}
				return 4;
			} else if (mAdapterType == 5)
				return 5;
			else if (mAdapterType == 6)
				return 16;
			else if (mAdapterType == 8)
				return mRotationList != null ? mRotationList.length : 0;
			else
				return mThumbIds.length + mDownloadPaths.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		// 按 mAdapterType 创建显示对应缩略图的 ImageView
		public View getView(int position, View convertView, ViewGroup parent) {
			if (mAdapterType == 2) {
				if (position == 0) {
					ImageView imageView = new ImageView(mContext);
					imageView.setImageResource(R.drawable.trans_photo);
					imageView.setAdjustViewBounds(true);
					imageView.setLayoutParams(new Gallery.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					imageView
							.setBackgroundResource(R.drawable.grid);
					return imageView;
				} else {
					ImageView imageView = new ImageView(mContext);
					// Photo thumbnails are decoded once and kept in mImagePathBitmap.
					if (mImagePathBitmap.get(position - 1) == null) {
						BitmapFactory.Options opt = new BitmapFactory.Options();
						// inSampleSize 4 keeps every fourth pixel in each direction, so a 1600 by
						// 1200 photo decodes as 400 by 300.
						opt.inSampleSize = 4;
						Bitmap mBitmapBack = BitmapFactory.decodeFile(
								mImagePaths.elementAt(position - 1),
								opt);
						mImagePathBitmap.set(position - 1, mBitmapBack);
					}
					BitmapDrawable tmpDraw = new BitmapDrawable(
							mImagePathBitmap.get(position - 1));
					imageView.setImageDrawable(tmpDraw);
					imageView.setAdjustViewBounds(true);
					imageView.setLayoutParams(new Gallery.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					imageView
							.setBackgroundResource(R.drawable.grid);
					return imageView;
				}
			} else if (mAdapterType == 4
					|| mAdapterType == 7
					|| mAdapterType == 9
					|| mAdapterType == 3) {
				// Swatch images for positions 0 to 3, one per color scheme.
				ImageView imageView = new ImageView(mContext);
				if (position == 0) {
					imageView.setImageResource(R.drawable.grid_0);
				} else if (position == 1) {
					imageView.setImageResource(R.drawable.white_grid_0);
				} else if (position == 2) {
					imageView.setImageResource(R.drawable.black_grid_0);
				} else if (position == 3) {
					imageView.setImageResource(R.drawable.gray_grid_0);
				}

				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView
						.setBackgroundResource(R.drawable.grid);
				return imageView;
			} else if (mAdapterType == 8) {
				ImageView imageView = new ImageView(mContext);
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inSampleSize = 1;
				// Before a rotation list is loaded, each item is an empty view.
				if (mRotationBitmap == null) {
					return imageView;
				}
				if (mRotationBitmap[position] == null) {
	        		String idUrl;
	        		// Type 0 loads the bundled tran_ asset for the id, and type 2 decodes the file
	        		// at the path at full size.
	        		if(mRotationList[position].iType == 0)
	        		{
	        			if (mRotationList[position].iSkinID < 10)
	        	        {
	        	        	idUrl = "000"+mRotationList[position].iSkinID;
	        	        }
	            		else
	            		{
	            			idUrl = "00"+mRotationList[position].iSkinID;
	            		}
	            		try
	            		{
							InputStream is;
							is = getAssets().open("tran_"+idUrl+".jpg");
	            			int size = is.available();
	                		byte[] readbuf = new byte[size];
	                		is.read(readbuf);
	                		is.close();
	                		mRotationBitmap[position] = BitmapFactory.decodeByteArray(readbuf, 0, size);
	            		}
	            		catch (IOException e)
	            		{
	            			e.printStackTrace();
	            		}
	        		}
	        		else if(mRotationList[position].iType == 1)
	        		{
	            		try
	            		{
							InputStream is;
							is = getAssets().open("movie_"+mGifList[position].nIDList[0]+".jpg");
	            			int size = is.available();
	                		byte[] readbuf = new byte[size];
	                		is.read(readbuf);
	                		is.close();
	                		Bitmap mBitmapBack = BitmapFactory.decodeByteArray(readbuf, 0, size);
	                		mRotationBitmap[position] = mBitmapBack;
	            		}
	            		catch (IOException e)
	            		{
	            			e.printStackTrace();
	            		}

	        		}
	        		else if(mRotationList[position].iType == 2)
	        		{
	        			Bitmap bmp = BitmapFactory.decodeFile(
	        					mRotationList[position].sSkinPath, opt);

	        			mRotationBitmap[position] = bmp;
	        		}
				}

				if (mRotationBitmap[position] != null)
					imageView.setImageBitmap(mRotationBitmap[position]);
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView
						.setBackgroundResource(R.drawable.grid);
				return imageView;

			} else if (mAdapterType == 6) {
				ImageView imageView = new ImageView(mContext);
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inSampleSize = 4;
				opt.inSampleSize = 4;
				// Animated thumbnails show each entry's first frame.
				if (mMovieSkinBitmap[position] == null) {
            		try
            		{
						InputStream is;
						is = getAssets().open("movie_"+mGifList[position].nIDList[0]+".jpg");
            			int size = is.available();
                		byte[] readbuf = new byte[size];
                		is.read(readbuf);
                		is.close();
                		Bitmap mBitmapBack = BitmapFactory.decodeByteArray(readbuf, 0, size);
                		mMovieSkinBitmap[position] = mBitmapBack;
            		}
            		catch (IOException e)
            		{
            			e.printStackTrace();
            		}

				}

				if (mMovieSkinBitmap[position] != null)
					imageView.setImageBitmap(mMovieSkinBitmap[position]);
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView
						.setBackgroundResource(R.drawable.grid);
				return imageView;
			} else if (mAdapterType == 5) {
				ImageView imageView = new ImageView(mContext);
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inSampleSize = 4;
				// Plain skin thumbnails come from the resource ids in mOrdSkinId at quarter size.
				if (mOrdSkinBitmap[position] == null) {
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),
							mOrdSkinId[position].intValue(), opt);
					mOrdSkinBitmap[position] = bmp;
				}

				imageView.setImageBitmap(mOrdSkinBitmap[position]);
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView
						.setBackgroundResource(R.drawable.grid);
				return imageView;
			} else {
				ImageView imageView = new ImageView(mContext);
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inSampleSize = 4;
				// Downloaded files decode at quarter size, while bundled skins decode their asset
				// at full size.
				if (mThumbBitmap[position] == null) {
					if (position < mDownloadPaths.size()) {
						Bitmap bmp = BitmapFactory.decodeFile(
								mDownloadPaths.get(position), opt);
						mThumbBitmap[position] = bmp;
					} else {
						String idUrl;
						if (mThumbIds[position - mDownloadPaths.size()]
								.intValue() < 10)
							idUrl = "000"
									+ String
											.valueOf(mThumbIds[position
													- mDownloadPaths.size()]);
						else
							idUrl = "00"
									+ String
											.valueOf(mThumbIds[position
													- mDownloadPaths.size()]);
						try {
							InputStream is;
							is = getAssets().open("tran_" + idUrl + ".jpg");
							int size = is.available();
							byte[] readbuf = new byte[size];
							is.read(readbuf);
							is.close();
							Bitmap mBitmapBack = BitmapFactory.decodeByteArray(
									readbuf, 0, size);
							mThumbBitmap[position] = mBitmapBack;
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				}

				imageView.setImageBitmap(mThumbBitmap[position]);
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView
						.setBackgroundResource(R.drawable.grid);
				return imageView;
			}
		}

	}

	/**
	 * Runs deferred work on the main thread by message code. Most codes are posted 100 ms after a
	 * dialog is shown, so the dialog is drawn before the work runs. 1 fetches a blue skin chunk, 3
	 * and 4 start and continue other skin downloads, 10 shows the next animation frame, 11 closes
	 * the scheme dialog, 12 and 13 run the wallpaper routines, 15 blurs, 17 applies a crop and
	 * restarts, and 19 saves the blurred skin and closes.
	 */
	class LongPressHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// The chunk number is mProgress + 1. Chunks 1 to 10 unzip into blue/drawable and
				// chunks 11 to 20 into blue/drawableh.
				String path = "http://skins.example/androidskin/blue/blue";
				String sUrl = path + (mProgress + 1) + ".zip";
				if (mProgress < 10) {
					DownloadFile(sUrl, 1);
				} else
					DownloadFile(sUrl, 2);
				mAlerdialog.dismiss();
				mProgress++;
				// After chunk 20 the blue skin is marked downloaded in byte 221 and selected in
				// byte 220, byte 325 is cleared, and the finished dialog is shown instead of a new
				// request.
				if (mProgress >= 20) {
					RandomAccessFile file;
					byte data[] = new byte[6];
					try {
						file = new RandomAccessFile(mContext.getFilesDir()
								+ "/profile.bin", "rw");
						file.seek(221);
						data[0] = 1;
						file.write(data, 0, 1);

						data[0] = 1;
						file.seek(220);
						file.write(data, 0, 1);

						data[0] = 0;
						file.seek(325);
						file.write(data, 0, 1);

						data[0] = 1;
						file.seek(398);
						file.write(data, 0, 1);

						file.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					AlertDialog alerdialog = dialogCreate5();
					alerdialog.show();
					break;
				}
				// Otherwise a new progress dialog appears and the next chunk is requested 100 ms
				// later.
				mAlerdialog = dialogCreate4(mProgress);
				mAlerdialog.show();
				mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 100);

				break;
			}
			case 3: {
				// Progress is reset so StartDownSkinFile begins with the base zip.
				mProgress = 0;
				StartDownSkinFile(mSkinID);
				break;
			}
			case 4: {
				DownSkinFile();
				break;
			}
			case 10:
				BitmapDrawable tmpBit2 = null;
				if (mImagePosition < mGifList.length) {
					// Frames wrap modulo the count, so with 3 frames the index runs 0, 1, 2, 0.
					mCircleIndex = (mCircleIndex + 1)
							% (mGifList[mImagePosition].nFrameNum);
					try {
						InputStream is;
						is = getAssets().open(
								"movie_"
										+ mGifList[mImagePosition].nIDList[mCircleIndex]
										+ ".jpg");
						int size = is.available();
						byte[] readbuf = new byte[size];
						is.read(readbuf);
						is.close();
						Bitmap mBitmapBack = BitmapFactory.decodeByteArray(
								readbuf, 0, size);
						if (mBitmapBack != null)
							tmpBit2 = new BitmapDrawable(mBitmapBack);
					} catch (IOException e) {
						e.printStackTrace();
					}

					// The timer is reposted from the new frame's delay, so 20 gives 200 ms, and it
					// keeps running until message 10 is removed.
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(10),
							mGifList[mImagePosition].nDelayList[mCircleIndex] * 10);
				}

				if (mBitmapKeyboard == null) {
					mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth,
							mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(mBitmapKeyboard);
					DrawKeyboard(mCanvas);
				}
				Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth,
						mKeyboardHeight, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(tmpBitmap);
				Paint mPaint = new Paint();

				if (tmpBit2 != null) {
					Bitmap mTmpBoard = Bitmap
							.createScaledBitmap(tmpBit2.getBitmap(),
									mKeyboardWidth, mKeyboardHeight, false);
					mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
					mTmpBoard.recycle();
				}

				mPaint.setAlpha(mTransparentRate * 256 / 100);
				mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);

				BitmapDrawable tmpBit = new BitmapDrawable(getResources(),
						tmpBitmap);

				// Frames draw into the animated tab's preview whichever tab is showing; selections
				// in the other galleries remove message 10 to stop it.
				mSwitcher4.setImageDrawable(tmpBit);
				if (mPreShowBitmap4 != null) {
					mPreShowBitmap4.recycle();
					mPreShowBitmap4 = null;
				}
				mPreShowBitmap4 = tmpBitmap;

				if (tmpBit2 != null) {
					Bitmap tmpBit1 = tmpBit2.getBitmap();
					if (tmpBit1 != null)
						tmpBit1.recycle();
				}
				break;
			case 11: {
				// Closes the scheme dialog after the new rotation list has been set up.
				mDialog.dismiss();
				break;
			}
			case 12:
				// ProcessWallpaper runs before the dialog is dismissed, so the dialog stays up for
				// the whole operation.
				ProcessWallpaper();
				mAlerdialog2.dismiss();
				break;
			case 13: {
				ProcessWallpaper2();
				mAlerdialog2.dismiss();
				break;
			}
			case 15: {
				// Type 0 blurs the current selection, and the dialog shown by the caller is closed
				// afterwards.
				ProcessVague(0);
				mAlerdialog2.dismiss();
				break;
			}
			case 19: {
				// Saving the blurred skin ends the screen, as the other confirm paths do.
				SetVagueSkin();
				mAlerdialog2.dismiss();
				finish();
				break;
			}
			case 17: {
				SetCustomWallpaper();
				mAlerdialog2.dismiss();
				finish();
				// The new instance only supplies its class; startActivity creates the activity
				// that is actually shown.
				SkinActivity mActivity3 = new SkinActivity();

				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(mContext, mActivity3.getClass());
				startActivity(intent);
				break;
			}
			}
		}
	}

	private void closeQuietly(Closeable c)
	{
		// Null is accepted and a failing close is only printed, so callers in finally blocks need
		// no extra checks.
		if(c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
;
