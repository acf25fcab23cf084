/*
 * Lets the user pick a picture from a server-supplied menu or from a web image search, preview it
 * under a drawn numeric keyboard, and apply it as a keyboard skin, a rotation entry or the system
 * wallpaper. onCreate sizes the keyboard, reads saved settings from profile.bin and calls GetMenu,
 * whose message 3 makes LongPressHandler fetch and parse the menu into the ListView. Each later
 * pick posts a numbered message, and handleMessage runs that network, file and bitmap work on the
 * main thread. Mythread and MythreadMenu download thumbnails and whole sets in the background and
 * report back only through shared fields and messages 4 and 21. mAppType, taken from the intent's
 * type extra, selects the keyboard (0), full-screen (1) or wallpaper (2) paths throughout, and
 * mPreList with mPreLen records screens so Back can step out one at a time.
 */
package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * The activity itself is the click, selection and seek bar listener, so each callback serves every
 * widget registered with it and must tell them apart by its view argument.
 *
 * Activity that paints a preview of the numeric keyboard in one of four colour themes; the
 * listener interfaces it implements are declared here.
 *
 * Preview screen for keyboard backgrounds. It draws the keyboard over a chosen image and keeps its
 * settings in fixed byte offsets of profile.bin.
 *
 * Skin picker. It saves the chosen background and its settings to profile.bin, imagepath.bin and
 * skin/full.
 *
 * Builds preview bitmaps that combine a background with the drawn keyboard. Saves blurred
 * backgrounds as skin images and records the choice in profile.bin and imagepath.bin.
 *
 * Activity that offers the skin package through dialogs and routes the download to a store app or
 * a web page. The same decode-and-launch steps appear in both dialog click handlers and in
 * OpenSkinUrl, so a change to the record format must be made in all three.
 */
public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener,SeekBar.OnSeekBarChangeListener,AdapterView.OnItemSelectedListener
{

	/**
	 * One search hit. sImageUrl is the full picture address cut from the src= parameter of the
	 * result link, and sPreviewUrl is the small preview address that Mythread downloads into
	 * line<i>.jpg for the grid cell with the same index.
	 */
	class IMAGE_STRUCT
	{
		String sImageUrl = null;
		String sPreviewUrl = null;
	}

	/**
	 * Background thread for the download-all job. Message 20 creates and starts it, and the Cancel
	 * button of dialogCreate10 sets mStop to 1, which ProcessDownloadMenu checks after every chunk
	 * it writes and then returns without posting a result message.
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
	/**
	 * Highest grid cell Mythread has finished. Message 4 walks cells 1 up to this value and loads
	 * any whose bitmap is still missing. In search mode it holds the result index itself; for a
	 * picture set it is the set index plus one, because cell 0 of that grid is the download-all
	 * icon.
	 */
	int mNeedFreshID = 0;
	/**
	 * Set to 1 by Mythread after each finished file and reset to 0 by message 4, so the grid is
	 * rescanned only when something new has arrived rather than on every 300 ms poll.
	 */
	int mNeedFreshGridView = 0;
	Mythread myThread = null;
	Context mContext = null;

	/**
	 * Keyboard overlay opacity in percent. The main seek bar's position is 100 minus this value.
	 *
	 * Transparency values from 0 to 100, stored at profile.bin offsets 361 and 333.
	 *
	 * Percentages 0..100, scaled to 0..255 paint alpha where used.
	 */
	int mTransparentRate = 50;
	/**
	 * Keyboard picture of mKeyboardWidth by mKeyboardHeight, drawn once by DrawKeyboard and then
	 * reused by every preview. Code that changes mColorPosition recycles it and sets it to null so
	 * the next preview draws it again in the new theme.
	 */
	Bitmap mBitmapKeyboard = null;

	/**
	 * Full screen width in pixels, set in onCreate; mKeyboardHeight below is the natural height of
	 * the shuzi_sm layout, and together they give the keyboard shape that previews and crop frames
	 * follow.
	 */
	int mKeyboardWidth = 0;
	int mKeyboardHeight = 0;

	/**
	 * Theme index 0 to 3 used by DrawNum and DrawKeyboard to choose colours and key bitmaps.
	 * onCreate reads it from profile.bin offset 342, which is byte 10 of the 12-byte record every
	 * skin save writes at offset 332.
	 */
	int mColorPosition = 0;
	/**
	 * Full-size decoded picture from the skin folders. Previews scale copies of it, the blur steps
	 * read all its pixels, and the wallpaper code falls back to it when no other copy can be
	 * loaded.
	 */
	Bitmap mBackBitmap = null;
	ListView mListView = null;
	/**
	 * ID of the menu currently listed. It is pushed onto mPreList when the user leaves that menu,
	 * so Back can fetch it again through GetMenu, which answers from the mMenu cache.
	 */
	int mCurrentMenuID = 0;
	/**
	 * Set in onCreate from the intent's type extra: fullscreen gives 1, wallpaper gives 2, and any
	 * other value or none leaves 0, the keyboard preview.
	 */
	int mAppType = 0;    // 0: photo board    1:photo thumbtail
	/**
	 * Used to size the search box at 280/480 of the screen width; for example a 720 pixel screen
	 * gives a 420 pixel box.
	 */
	int mScreenWidth = 0;
	EditText mEdit = null;
	String mSearchWord = null;
	/**
	 * Wallpaper size the system asks for, or the screen size when it reports zero or less. The
	 * wallpaper screen uses its ratio to outline the part of the picture that would fill the
	 * wallpaper.
	 */
	int mWallWidth = 0;
	int mWallHeight = 0;
	/**
	 * Screen height in pixels. Full-screen and wallpaper previews use five ninths of it as their
	 * height, so a 1280 pixel screen gives a 711 pixel preview.
	 */
	int mTotalHeight = 0;
	/**
	 * Text view inside the dialogCreate10 dialog. Message 21 copies mHintStr into it, which lets
	 * the download thread report progress without touching a view itself.
	 */
	TextView mHintTextView = null;

	//提示对话框
	AlertDialog mAlerdialog2 = null;

	//大图预览,切换控件
	ImageView mSwitcher = null;
	/**
	 * Main transparency slider wired to onProgressChanged. mSeekBar2 only exists on the
	 * full-screen layout, where it drives mTransparentRate2; the callback tells the two apart by
	 * comparing the seekBar argument.
	 */
	SeekBar mSeekBar = null;
	SeekBar mSeekBar2 = null;
	/**
	 * Theme strip adapter created on each picture screen; it is kept only so the strip has an
	 * adapter for its lifetime.
	 */
	ImageAdapter2 mAdapter1 = null;
	/**
	 * Theme strip on the picture screens. onItemSelected reacts only when its parent argument is
	 * this view.
	 */
	private Gallery gallery = null;
	ListView[] mListGalleryView = null;

	/**
	 * Bitmap currently shown in mSwitcher; recycled when replaced.
	 */
	//预览图片
	Bitmap mPreShowBitmap = null;             // 主要 是用于预览时 变色，

	//壁纸选择，图片位置
	int mPicPosition = 0;
	/**
	 * Picture IDs of the current set in the order the server listed them, parsed by
	 * ProcessPicWare. Grid cell n shows picture n-1, and file names in every skin folder are built
	 * from these IDs.
	 */
	Vector<Integer> mArrPic1 = null;
	int[] mArrID = null;
	int[] mArrType = null;
	String[][] sTitleList = null;
	String[][] sInfoList = null;
	int[][] mArrIDList = null;
	int[][] mArrTypeList = null;
	/**
	 * Menus already parsed, kept so GetMenuID only goes to the network for an ID it has not seen
	 * before.
	 */
	Vector<GALLERYMENU> mMenu = null;

	/**
	 * The capacity is fixed at 10, so mPreLen must stay between 0 and 10.
	 *
	 * Stack of previous screens, room for 10 entries; -1 marks the full-picture view.
	 */
	int[] mPreList = new int[10];
	/**
	 * Number of used entries in mPreList. Each push writes mPreList[mPreLen] and then increments;
	 * Back, the return buttons and an empty search result decrement it.
	 */
	int mPreLen = 0;

	/**
	 * Timestamp that names the downloaded search picture line<time>.jpg. The preview, crop and
	 * save steps rebuild the same file name from it, so it must not change between ProcessGrid and
	 * the save.
	 */
	long mSearchFileTime = 0L;
	/**
	 * 1 while ShowImageDetail shows the picture on its own, 0 once a picture screen with buttons
	 * is built.
	 */
	int mInFull = 0;

	int mTransparentRate2 = 50;  // 透明度

	//壁纸是否模糊
	int mVague = 0;
	/**
	 * Last point released on the preview in search mode. SetImage(x, y) centres the crop frame on
	 * the touched point each time the finger moves.
	 */
	int mSearchX = 0;
	int mSearchY = 0;
	/**
	 * Preview-scale rectangles. Src is the whole scaled picture and Dst the framed area. Saving
	 * maps Dst onto the original by multiplying by original size over Src size; for example a
	 * frame starting at 100 in a 400 wide preview of a 1600 wide picture starts at 400 in the
	 * original.
	 */
	Rect mSearchSrcRect = null;
	Rect mSearchDstRect = null;
	ImageView mFullView = null;
	/**
	 * Set ID chosen from the menu; message 1 passes it to ProcessPicWare. The full-screen confirm
	 * button resets it to 0 after saving.
	 */
	int mPicWareID = 0;

	/**
	 * This is created during field initialization, on the thread that constructs the activity, and
	 * stays the same handler for the activity's whole life.
	 *
	 * Message 217 is posted here by the search button.
	 *
	 * Receives the delayed messages 12, 15 and 19 sent after a progress dialog is shown.
	 */
	//线程控制句柄
	final Handler mHandler = new LongPressHandler();

	//网络搜索，图片链接链表
	Vector<IMAGE_STRUCT> mImageList = null;

	//是否搜索高清壁纸
	int mSearchHD = 0;
	/**
	 * Address of the next result page cut from the last page fetched, or null when no link was
	 * found. The grid's last cell sends message 216, which passes it to ProcessNextSearch.
	 */
	String mSearchNextUrl = null;
	/**
	 * First result index Mythread downloads. It is set past the previews already cached, so
	 * returning to the grid or adding a page does not fetch them again.
	 */
	int mSearchBeginIndex = 0;
	/**
	 * 1 once a search produced results. It switches the grid, the preview files and the save paths
	 * from set pictures to line files; going Back to a menu resets it to 0.
	 */
	int mSearchMode = 0; // 1: search
	/**
	 * Progress text built on the download thread and shown by message 21; it is replaced rather
	 * than edited, so the handler always reads a complete string.
	 */
	StringBuffer mHintStr = null;
	MythreadMenu myThreadMenu = null;

	/**
	 * Base address for the set's pictures from the server reply. ProcessGrid, ProcessDownloadMenu
	 * and Mythread append thumbtail/, detail/, fullscreen/ or fullscreen1/ and then the ID and
	 * .jpg.
	 */
	String mPreUrl = null;
	/**
	 * 1 when every picture of the set is already stored or the download-all job finished. It picks
	 * the grid's first icon and the wording of the download dialog.
	 */
	int mMenuDownloaded = 0;

	//预览大图
	Bitmap[] mImagePathBitmap = null;
	/**
	 * Decoded thumbnails indexed by grid cell, sized one more than the item count for the extra
	 * cell. Entries stay null until their file exists, and every entry is recycled before a new
	 * list replaces the array.
	 */
	GALLERYMENU mCurrentMenu = null;
	AlertDialog mDialog = null;
	/**
	 * Package and activity of the store app found by PopSkinChoose; with mInfo, the page address,
	 * they are kept for the second button of its dialog.
	 */
	String mSoft = null;
	String mSoft2 = null;
	String mInfo = null;

	/**
	 * Paints the numeric keyboard in the current theme onto a canvas of mKeyboardWidth by
	 * mKeyboardHeight. It loads layout shuzi_lm, scales every key vertically to the target height,
	 * adjusts widths on the right column and bottom row, then draws the base fill, a five-cell
	 * punctuation column on the left, nine label keys and nine function keys, all from drawable
	 * bitmaps scaled to each key. Themes 2 and 3 share colours and icons and differ only in their
	 * key and grid bitmaps.
	 */
	public void DrawNum(Canvas canvas ){
		Color.rgb(100, 100, 100);
		int mKeyboardColor = Color.rgb(100, 100, 100);
		int mPinyinColor = Color.rgb(240, 230, 204);
		int mPinyinWordColor = Color.rgb(100, 100, 100);

		int mPreWordBackColor = Color.rgb(255, 255, 255);
		int mPreWordColor = Color.rgb(240, 230, 204);
		int mPreWordFixColor = Color.rgb(203, 174, 88);

		int mCodeNumColor = Color.rgb(217, 130, 0);
		int mPreBackColor = Color.rgb(202, 202, 202);

		// Theme 0 repeats the defaults set above; only themes 1 and 2/3 override them, so an
		// unknown theme keeps the theme 0 colours.
		if( mColorPosition == 0 ){
			Color.rgb(100, 100, 100);
			mKeyboardColor = Color.rgb(100, 100, 100);
			mPinyinColor = Color.rgb(240, 230, 204);
			mPinyinWordColor = Color.rgb(100, 100, 100);

			mPreWordBackColor = Color.rgb(255, 255, 255);
			mPreWordColor = Color.rgb(240, 230, 204);
			mPreWordFixColor = Color.rgb(203, 174, 88);

			mCodeNumColor = Color.rgb(217, 130, 0);
			mPreBackColor = Color.rgb(202, 202, 202);
			Color.rgb(187, 187, 0);
		}else if( mColorPosition == 1 ) {
				Color.rgb(100, 100, 100);
				mKeyboardColor = Color.rgb(255, 255, 255);
				mPinyinColor = Color.rgb(119, 177, 215);
				mPinyinWordColor = Color.rgb(255, 255, 255);

				mPreWordBackColor = Color.rgb(0, 0, 0);
				mPreWordColor = Color.rgb(68, 68, 68);
				mPreWordFixColor = Color.rgb(23, 122, 189);

				mCodeNumColor = Color.rgb(23, 122, 189);
				mPreBackColor = Color.rgb(255, 255, 255);
		}else if( mColorPosition == 2 || mColorPosition == 3 ){
			Color.rgb(100, 100, 100);
			mKeyboardColor = Color.rgb(40, 40, 40);
			mPinyinColor = Color.rgb(251, 251, 251); //逗号
			mPinyinWordColor = Color.rgb(57, 57, 57);

			mPreWordBackColor = Color.rgb(255, 255, 255);
			mPreWordColor = Color.rgb(235, 235, 235);
			mPreWordFixColor = Color.rgb(196, 206, 171);

			mCodeNumColor = Color.rgb(196, 206, 171);
			mPreBackColor = Color.rgb(235, 235, 235);
		}

		Paint mPaint = new Paint();
		mPaint.setAntiAlias( true );

		LatinKeyboard mAbcKeyboard;
		// A new keyboard object is built on each call, and the key positions below are edited in
		// place on it.
		mAbcKeyboard =(LatinKeyboard) new LatinKeyboard(this, R.xml.shuzi_lm);

		/*按键盘高度缩放按键*/
		for( int i = 0; i < 1; i++ ){
			LatinKeyboard tmpKeyboard = mAbcKeyboard;
			List<Keyboard.Key> tmkeys = tmpKeyboard.getKeys();
			// The last key's bottom edge, its y plus height plus gap, is the layout height. Every
			// key's y and height are scaled by mKeyboardHeight over it; for example a layout 440
			// high drawn into 220 halves each key.
			int iKeyboardHeight = tmkeys.get( tmkeys.size()-1 ).y + tmkeys.get( tmkeys.size()-1 ).height + tmkeys.get( tmkeys.size()-1 ).gap;
			for( int j = 0; j < tmkeys.size(); j++ ){
				Keyboard.Key key = tmkeys.get( j );
				key.y = key.y * mKeyboardHeight / iKeyboardHeight;
				key.height = key.height * mKeyboardHeight / iKeyboardHeight;
			}
		}

		// Horizontal adjustments. Keys crossing the right edge are cut to end one pixel inside it,
		// and keys 4, 9, 14 and 21 are stretched to that edge. Key 17 then spans to the right of
		// key 11 and key 16 takes its width, key 20 does the same with 13 and 19, and keys 18 and
		// 21 copy x and width from 12 and 14. These indices assume the key order of shuzi_lm.
		List<Keyboard.Key> tmkeys = mAbcKeyboard.getKeys();
		for( int j = 0; j < tmkeys.size(); j++ ){
			Keyboard.Key key = tmkeys.get( j );
			if( key.x + key.width > mKeyboardWidth )
				key.width = mKeyboardWidth - key.x - 1;
			if( j == 4 ||
				j == 9 ||
				j == 14 ||
				j == 21
			){
				key.width = mKeyboardWidth - key.x - 1;
			}
			if( j == 17 ){
				Keyboard.Key refKey = tmkeys.get( 11 );
				key.width = refKey.x + refKey.width - key.x;
				refKey = tmkeys.get( 16 );
				refKey.width = key.width;
			}else if( j == 18 ){
				Keyboard.Key refKey = tmkeys.get( 12 );
				key.x = refKey.x;
				key.width = refKey.width;
			}else if( j == 20 ){
				Keyboard.Key refKey = tmkeys.get( 13 );
				key.width = refKey.x + refKey.width - key.x;
				refKey = tmkeys.get( 19 );
				refKey.width = key.width;
			}else if( j == 21 ){
				Keyboard.Key refKey = tmkeys.get( 14 );
				key.x = refKey.x;
				key.width = refKey.width;
			}
		}

		Keyboard tmpBoard;
		tmpBoard = (Keyboard) mAbcKeyboard;
		List<Keyboard.Key> tklists = tmpBoard.getKeys();

		// The first key's top plus gap is where the keys begin. The area above it is the strip
		// DrawKeyboard fills afterwards, and the punctuation column starts at this offset.
		Keyboard.Key key = tklists.get(0);
		int iYMix = key.y + key.gap;
		int height = mKeyboardHeight - iYMix;
		int width = mKeyboardWidth;

		/*绘制数字选择区背景*/
		int subHeight = 0;
		int subWidth = 0;

		Bitmap srcBit;
		Bitmap mFuhaoBitmap1 = null;
		// The punctuation column is 16.5% of the width and each of its five cells a fifth of the
		// key area; for example width 720 and key height 400 give cells 118 by 80.
		subHeight = height / 5;
		subWidth = (int) (width * 0.165);
		// mColorPosition must be 0 to 3 here, because these branches are the only place the column
		// bitmap is chosen before it is drawn below.
		if( mColorPosition == 0 ){
			srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.key_0 )).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap( srcBit, subWidth, subHeight, false);
		}else if( mColorPosition == 1 ){
			srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_key_0 )).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap( srcBit, subWidth, subHeight, false);
		}else if( mColorPosition == 2 ){
			srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.black_key_0 )).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap( srcBit, subWidth, subHeight, false);
		}else if( mColorPosition == 3 ){
			srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.gray_key_0 )).getBitmap();
			mFuhaoBitmap1 = Bitmap.createScaledBitmap( srcBit, subWidth, subHeight, false);
		}

		Rect srcSubNumScaleRect = new Rect( 0,
				0,
				subWidth,
				mKeyboardHeight );
		int firstKeyTop = tmpBoard.getKeys().get(0).y;

		/*绘制键盘背景*/
		Rect tmprect = new Rect( 0, 0, mKeyboardWidth, mKeyboardHeight );
		// The whole keyboard is filled with the theme's base colour first, so key bitmaps with
		// transparent edges show this colour around them.
		mPaint.setColor( mKeyboardColor );
		mPaint.setStyle( Paint.Style.FILL );
		canvas.drawRect( tmprect, mPaint );

		mPaint.setStyle( Paint.Style.STROKE );

		//绘制符号区
		for( int i = 0 ; i < 5; i++ ){
			// Cell i spans from iYMix plus i cell heights to one cell lower, inset one pixel left
			// and right; the scaled key bitmap is drawn at its top-left corner.
			Rect tmpFuHaoRect = new Rect( 1,
				+ i * subHeight + iYMix,
				subWidth-1,
				i * subHeight + subHeight + iYMix );
			mPaint.setStyle( Paint.Style.FILL );
			mPaint.setColor( mPinyinColor );
			canvas.drawBitmap( mFuhaoBitmap1, tmpFuHaoRect.left, tmpFuHaoRect.top, mPaint );
			mPaint.setStyle( Paint.Style.STROKE );
			StringBuffer fuhaobuff = new StringBuffer();
			// Each cell gets one fixed character chosen by its index, drawn with the stroke style
			// set just below.
			if( i == 0 )
				fuhaobuff.append( (char)0xFF0C );
			else if( i == 1 )
				fuhaobuff.append( (char)0x3002 );
			else if( i == 2 )
				fuhaobuff.append( (char)0xFF1F );
			else if( i == 3 )
				fuhaobuff.append( (char)0xFF01 );
			else if( i == 4 )
				fuhaobuff.append( (char)0x2026 );

			// Text is a third of the cell high and centred horizontally by its measured width. The
			// baseline sits half the leftover height above the cell bottom; a 60 pixel cell gives
			// text size 20 and a baseline 19 pixels above the bottom.
			int iFontHeight = subHeight / 3;
			mPaint.setTextSize( iFontHeight );
			int iFontWidth = (int) mPaint.measureText( fuhaobuff.toString() );
			canvas.drawText( fuhaobuff.toString()
					, tmpFuHaoRect.left + (subWidth-iFontWidth)/2
					, i * subHeight + subHeight - (subHeight - 2 - iFontHeight) / 2 + iYMix
					, mPaint );
		}

		//绘制数字键盘
		int cellWidth = 0;
		int cellHeight = 0;
		int cellPinyinWidth = 0;
		int cellFanxuanWidth = 0;
		cellHeight = height * 60 / 220;
		cellWidth = (int) (0.835 * width);
		cellPinyinWidth = (int) (0.22 * width)+1;
		cellFanxuanWidth = (int) (0.835 * width);
		// Nine label keys. The index map sends i to keys 1 to 3, 6 to 8 and 11 to 13 of the
		// layout, three rows of three. Each gets the theme's grid bitmap scaled to the key and the
		// matching abc1 to abc9 label centred on it.
		for( int i = 0; i < 9; i++){
			//绘制数字键背景
			int nIndex = 0;
			if( i == 0 )
				nIndex = 1;
			else if( i == 1 )
				nIndex = 2;
			else if( i == 2 )
				nIndex = 3;
			else if( i == 3 )
				nIndex = 6;
			else if( i == 4 )
				nIndex = 7;
			else if( i == 5 )
				nIndex = 8;
			else if( i == 6 )
				nIndex = 11;
			else if( i == 7 )
				nIndex = 12;
			else if( i == 8 )
				nIndex = 13;
			Keyboard.Key tmpK = tmkeys.get(nIndex);
			int iDrawX = 0;
			int iDrawY = 0;

			Bitmap mAbcBack = null;
			if( mColorPosition == 0 ){
				srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.grid_0 )).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap( srcBit, tmpK.width, tmpK.height, false);
			}else if( mColorPosition == 1 ){
				srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_grid_0 )).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap( srcBit, tmpK.width, tmpK.height, false);
			}else if( mColorPosition == 2 ){
				srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.black_grid_0 )).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap( srcBit, tmpK.width, tmpK.height, false);
			}else if( mColorPosition == 3 ){
				srcBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.gray_grid_0 )).getBitmap();
				mAbcBack = Bitmap.createScaledBitmap( srcBit, tmpK.width, tmpK.height, false);
			}


			// Centres the bitmap in the key; the vertical position adds the key gap to its y, as
			// every key drawing in this method does.
			iDrawX = (tmpK.width - mAbcBack.getWidth())/2;
			iDrawY = (tmpK.height - mAbcBack.getHeight())/2;
			canvas.drawBitmap( mAbcBack, tmpK.x + iDrawX, tmpK.y + tmpK.gap + iDrawY, mPaint );

			/*绘制数字键数字提示*/
			if( mColorPosition == 1 ){
				ColorMatrix cm1 = new ColorMatrix();
				cm1.setRotate(1, 90f);
				mPaint.setColorFilter(new ColorMatrixColorFilter(cm1));
			}else if( mColorPosition == 2 || mColorPosition == 3 ){

				ColorMatrix cm1 = new ColorMatrix();
				ColorMatrix cMatrix = new ColorMatrix();
				cMatrix.set(new float[] { 1, 0, 0, 0, 400,
	                0, 1, 0, 0, 400,
	                0, 0, 1, 0, 400,
	                0, 0, 0, 1, 0 });
				mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
			}
			Bitmap tmpBit = null;
			if( i == 0 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc1 )).getBitmap();
			else if( i == 1 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc2 )).getBitmap();
			else if( i == 2 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc3 )).getBitmap();
			else if( i == 3 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc4 )).getBitmap();
			else if( i == 4 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc5 )).getBitmap();
			else if( i == 5 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc6 )).getBitmap();
			else if( i == 6 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc7 )).getBitmap();
			else if( i == 7 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc8 )).getBitmap();
			else if( i == 8 )
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.abc9 )).getBitmap();

			iDrawX = (tmpK.width - tmpBit.getWidth())/2;
			iDrawY = (tmpK.height - tmpBit.getHeight())/2;
			canvas.drawBitmap( tmpBit, tmpK.x + iDrawX, tmpK.y + tmpK.gap + iDrawY, mPaint );

			// The filter is cleared after each label, so the next key's grid bitmap is drawn
			// untinted.
			mPaint.setColorFilter( null );
		}

		//绘制下面按键
		for( int i = 0; i < 9; i++){
			// Nine function keys at layout indices 4, 9, 14, 21, 19, 18, 17, 16 and 20. Each gets
			// the theme's key background scaled to the key and a centred icon chosen by i below.
			int nIndex = 0;
			if( i == 0 )
				nIndex = 4;
			else if( i == 1 )
				nIndex = 9;
			else if( i == 2 )
				nIndex = 14;
			else if( i == 3 )
				nIndex = 21;
			else if( i == 4 )
				nIndex = 19;
			else if( i == 5 )
				nIndex = 18;
			else if( i == 6 )
				nIndex = 17;
			else if( i == 7 )
				nIndex = 16;
			else if( i == 8 )
				nIndex = 20;
			Keyboard.Key tmpK = tmkeys.get(nIndex);

			Rect tmpShuziRect = new Rect( tmpK.x,
								tmpK.y + tmpK.gap,
								tmpK.x + tmpK.width,
								tmpK.y + tmpK.gap + tmpK.height);

			mPaint.setStyle( Paint.Style.FILL );

			Bitmap bitBack = null;
			Bitmap tmpBit;
			if( mColorPosition == 0 ){
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.key_0 )).getBitmap();
				bitBack = Bitmap.createScaledBitmap( tmpBit, tmpK.width, tmpK.height, false);
			}else if( mColorPosition == 1 ){
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_key_0 )).getBitmap();
				bitBack = Bitmap.createScaledBitmap( tmpBit, tmpK.width, tmpK.height, false);
			}else if( mColorPosition == 2 ){
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.black_key_0 )).getBitmap();
				bitBack = Bitmap.createScaledBitmap( tmpBit, tmpK.width, tmpK.height, false);
			}else if( mColorPosition == 3 ){
				tmpBit = ((BitmapDrawable) getResources().getDrawable( R.drawable.gray_key_0 )).getBitmap();
				bitBack = Bitmap.createScaledBitmap( tmpBit, tmpK.width, tmpK.height, false);
			}

			// The background is scaled to the key's own size, so the centring offsets are zero and
			// it lands on the key's rectangle.
			canvas.drawBitmap( bitBack
				, tmpShuziRect.left + (tmpShuziRect.right - tmpShuziRect.left - bitBack.getWidth())/2
				, tmpShuziRect.top + (tmpShuziRect.bottom - tmpShuziRect.top - bitBack.getHeight())/2
				, mPaint );

			// Only theme 1 has its own icon set; themes 2 and 3 use the same icons as theme 0, and
			// the last key uses one icon in every theme.
			if( i == 0 ){
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_shanchuas )).getBitmap();
				}else if( mColorPosition == 2 || mColorPosition == 3 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.shanchuas )).getBitmap();
				}else{
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.shanchuas )).getBitmap();
				}
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );
			}else
			if( i == 1 ){
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.arc_num_pull_confirm )).getBitmap();
				}else
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.newconfirm )).getBitmap();

				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );

			}else
			if( i == 2 ){
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_huicheas )).getBitmap();
				}else if( mColorPosition == 2 || mColorPosition == 3 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.huicheas )).getBitmap();
				}else{
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.huicheas )).getBitmap();
				}
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );
			}else
			if( i == 3 ){
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_searchicon )).getBitmap();
				}else if( mColorPosition == 2 || mColorPosition == 3 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.searchicon )).getBitmap();
				}else{
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.searchicon )).getBitmap();
				}
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );
			}else
			if( i == 4 ){
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_zhongas )).getBitmap();
				}else if( mColorPosition == 2  || mColorPosition == 3 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.zhongas )).getBitmap();
				}else{
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.zhongas )).getBitmap();
				}
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );
			}else
				if( i == 5 ){
					Bitmap tmpBackSpace;
					if( mColorPosition == 1 ){
						tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_konggeas )).getBitmap();
					}else if( mColorPosition == 2  || mColorPosition == 3 ){
						tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.konggeas )).getBitmap();
					}else{
						tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.konggeas )).getBitmap();
					}
					int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
					int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
					canvas.drawBitmap( tmpBackSpace,
							tmpShuziRect.left + iDrawX,
							tmpShuziRect.top + iDrawY,
							mPaint );
				}else
			if( i == 6 ){
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_s_bianjias )).getBitmap();
				}else if( mColorPosition == 2  || mColorPosition == 3 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.s_bianjias )).getBitmap();
				}else{
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.s_bianjias )).getBitmap();
				}
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );
			} else if( i == 7 ) {
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.white_gongneng )).getBitmap();
				}else if( mColorPosition == 2  || mColorPosition == 3 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.gongneng )).getBitmap();
				}else{
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.gongneng )).getBitmap();
				}
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );
			}
			else if( i == 8 ){
				Bitmap tmpBackSpace;
				if( mColorPosition == 1 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.s123as )).getBitmap();
				}else if( mColorPosition == 2  || mColorPosition == 3 ){
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.s123as )).getBitmap();
				}else{
					tmpBackSpace = ((BitmapDrawable) getResources().getDrawable( R.drawable.s123as )).getBitmap();
				}
				int iDrawX = (tmpShuziRect.right - tmpShuziRect.left - tmpBackSpace.getWidth())/2;
				int iDrawY = (tmpShuziRect.bottom - tmpShuziRect.top - tmpBackSpace.getHeight())/2;
				canvas.drawBitmap( tmpBackSpace,
						tmpShuziRect.left + iDrawX,
						tmpShuziRect.top + iDrawY,
						mPaint );
			}
			mPaint.setColorFilter( null );
		}
	}

	// Draws the keyboard preview onto the canvas
	void DrawKeyboard(Canvas canvas) {

		// Draws the numeric keyboard first and then a candidate strip across the top 18% of the
		// height, with a close icon at the right edge and the switch logo at the left, both scaled
		// to the strip height. The strip covers the area above the first key that DrawNum left
		// with only the base fill.
		Paint mPaint = new Paint();
		// With the type fixed at 2, the strip height stays at 18% of mKeyboardHeight, so 400 gives
		// 72, and both icon branches below run.
		int mKeyboardType = 2;
		DrawNum(canvas);

		int iTextColor = Color.rgb(100, 100, 100);
		int iBlueColor = Color.rgb(100, 100, 100);
		int iBackColor = Color.rgb(240, 230, 204);
		int iCandBack = Color.rgb(100, 100, 100);
		int iCandTextColor = Color.rgb(255, 255, 255);
		int iBlue = Color.rgb(240, 230, 204);
		int iBlueRect = Color.rgb(203, 174, 88);
		int iGray = Color.rgb(217, 130, 0);
		int iBlueHi = Color.rgb(202, 202, 202);

		if (mColorPosition == 0) {
			iTextColor = Color.rgb(100, 100, 100);
			iBlueColor = Color.rgb(100, 100, 100);
			iBackColor = Color.rgb(240, 230, 204);
			iCandBack = Color.rgb(100, 100, 100);
			iCandTextColor = Color.rgb(255, 255, 255);
			iBlue = Color.rgb(240, 230, 204);
			iBlueRect = Color.rgb(203, 174, 88);
			iGray = Color.rgb(217, 130, 0);
			iBlueHi = Color.rgb(202, 202, 202);
		} else if (mColorPosition == 1) {
			iTextColor = Color.rgb(100, 100, 100);
			iBlueColor = Color.rgb(255, 255, 255);
			iBackColor = Color.rgb(119, 177, 215);
			iCandBack = Color.rgb(255, 255, 255);
			iCandTextColor = Color.rgb(0, 0, 0);
			iBlue = Color.rgb(68, 68, 68);
			iBlueRect = Color.rgb(23, 122, 189);
			iGray = Color.rgb(23, 122, 189);
			iBlueHi = Color.rgb(255, 255, 255);
		} else if (mColorPosition == 2 || mColorPosition ==3) {
			iTextColor = Color.rgb(100, 100, 100);
			iBlueColor = Color.rgb(40, 40, 40);
			iBackColor = Color.rgb(251, 251, 251);
			iCandBack = Color.rgb(57, 57, 57);
			iCandTextColor = Color.rgb(255, 255, 255);
			iBlue = Color.rgb(235, 235, 235);
			iBlueRect = Color.rgb(196, 206, 171);
			iGray = Color.rgb(196, 206, 171);
			iBlueHi = Color.rgb(235, 235, 235);
		}

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(iCandBack);
		int light_bar_height = (int) (mKeyboardHeight * 0.18);

		if (mKeyboardType == 3) {
			LatinKeyboard mAbcKeyboard = null;
			mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_lm);
			// resize keyboard
			List<Keyboard.Key> tmpKeys = null;
			for (int iii = 0; iii < 1; iii++) {
				tmpKeys = mAbcKeyboard.getKeys();

				int iKeyboardHeight = tmpKeys.get(tmpKeys.size() - 1).y
						+ tmpKeys.get(tmpKeys.size() - 1).height
						+ tmpKeys.get(tmpKeys.size() - 1).gap;
				for (int i = 0; i < tmpKeys.size(); i++) {
					Keyboard.Key key = (Keyboard.Key) tmpKeys.get(i);
					key.y = key.y * mKeyboardHeight / iKeyboardHeight;
					key.height = key.height * mKeyboardHeight / iKeyboardHeight;
				}

			}

			tmpKeys = mAbcKeyboard.getKeys();
			light_bar_height = tmpKeys.get(0).y - 1;
		}

		Rect rect = new Rect(0, 0, this.mKeyboardWidth, light_bar_height);
		canvas.drawRect(rect, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);

		Bitmap bitClose = null;

		if (mKeyboardType != 1) {
			Bitmap tmpBit = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.default_close)).getBitmap();
			// The close icon keeps its aspect ratio at the strip height; for example a 60 by 40
			// icon at a 72 pixel strip becomes 108 by 72.
			int iTmpWidth = tmpBit.getWidth() * light_bar_height / tmpBit.getHeight();
			bitClose = Bitmap.createScaledBitmap(tmpBit, iTmpWidth,
					light_bar_height, false);
		}

		canvas.drawBitmap(bitClose, mKeyboardWidth - bitClose.getWidth(),
				0, mPaint);

		Bitmap bitSwitch = null;

		if (mKeyboardType != 1) {
			Bitmap tmpBit = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.switch_logo)).getBitmap();
			// The logo is scaled with a matrix and filtering switched on, so it is smoothed,
			// unlike the close icon above.
			Matrix matrix = new Matrix();
			float scale = (float) light_bar_height / tmpBit.getHeight();
			matrix.postScale(scale, scale);
			bitSwitch = Bitmap.createBitmap(tmpBit, 0, 0, tmpBit.getWidth(),
					tmpBit.getHeight(), matrix, true);
		}
		canvas.drawBitmap(bitSwitch, 0, 0, mPaint);

		mPaint.setFakeBoldText(false);
	}

	/**
	 * Serves both sliders. The slider position is turned into a rate, so progress 70 gives 30. In
	 * full-screen mode the main rate is clamped to 1..80 and the second to 20..99 before SetImage
	 * rebuilds the preview. In the other modes only the main slider counts and the rate goes
	 * unclamped to DrawImage, which does nothing outside keyboard mode.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (mAppType == 1) { // full screen image
			if (seekBar == mSeekBar) {
				mTransparentRate = 100 - progress;
				if (mTransparentRate > 80) {
					mTransparentRate = 80;
				}
				if (mTransparentRate < 1) {
					mTransparentRate = 1;
				}
				SetImage();
			} else if (seekBar == mSeekBar2) {
				mTransparentRate2 = 100 - progress;
				if (mTransparentRate2 > 99) {
					mTransparentRate2 = 99;
				}
				if (mTransparentRate2 < 20) {
					mTransparentRate2 = 20;
				}

				SetImage();
			}
		} else {
			if (seekBar == mSeekBar) {
				mTransparentRate = 100 - progress;
				DrawImage();
			}
		}
	}

	/**
	 * Keyboard-mode preview: mBackBitmap with the keyboard blended over it at mTransparentRate,
	 * shown in mSwitcher. It returns at once in the other modes and builds mBitmapKeyboard on
	 * first use.
	 */
	void DrawImage() {
		if (mAppType != 0) {
			return;
		}

		if (mBitmapKeyboard == null) {
			mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth, mKeyboardHeight,
					Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(mBitmapKeyboard);
			DrawKeyboard(mCanvas);
		}

		// In search mode the picture keeps its own shape. It is fitted to the keyboard box by its
		// longer side, a keyboard-shaped frame is centred in it, and the framed area is kept in
		// mSearchSrcRect and mSearchDstRect for the save step.
		if (mSearchMode == 1) {
			int iCutWidth = mBackBitmap.getWidth();
			int iCutHeight = mBackBitmap.getHeight();
			// A picture relatively wider than the keyboard fills the width; for example 1600 by
			// 800 against a 720 by 400 keyboard (ratio 2.0 against 1.8) becomes 720 by 360.
			if ((double) iCutWidth / (double) iCutHeight > (double) mKeyboardWidth
					/ (double) mKeyboardHeight) {
				iCutWidth = mKeyboardWidth;
				iCutHeight = iCutWidth * mBackBitmap.getHeight()
						/ mBackBitmap.getWidth();
			} else {
				iCutHeight = mKeyboardHeight;
				iCutWidth = iCutHeight * mBackBitmap.getWidth()
						/ mBackBitmap.getHeight();
			}

			int iShowWidth = 0;
			int iShowHeight = 0;
			iShowWidth = iCutWidth;
			iShowHeight = iCutHeight;

			// The frame takes the keyboard ratio inside the fitted picture; for 720 by 360 the
			// frame is 648 by 360, centred with 36 pixels on each side.
			if ((double) iShowWidth / (double) iShowHeight > (double) mKeyboardWidth
					/ (double) mKeyboardHeight) {
				iShowHeight = iCutHeight;
				iShowWidth = iShowHeight * mKeyboardWidth / mKeyboardHeight;
			} else {
				iShowWidth = iCutWidth;
				iShowHeight = iShowWidth * mKeyboardHeight / mKeyboardWidth;
			}
			Bitmap tmpBitmap = Bitmap.createBitmap((int) iCutWidth,
					(int) iCutHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint = new Paint();
			Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap,
					(int) iCutWidth, (int) iCutHeight, false);
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			// Each scaled copy is recycled as soon as it has been drawn, so only the composite
			// stays in memory.
			mTmpBoard.recycle();

			// Converts percent to alpha: 50 gives 127.
			mPaint.setAlpha(mTransparentRate * 255 / 100);
			mTmpBoard = Bitmap.createScaledBitmap(mBitmapKeyboard,
					(int) iShowWidth, (int) iShowHeight, false);
			mCanvas.drawBitmap(mTmpBoard, (iCutWidth - iShowWidth) / 2,
					(iCutHeight - iShowHeight) / 2, mPaint);
			mTmpBoard.recycle();

			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(0xff00ff00);
			Rect rect = new Rect((iCutWidth - iShowWidth) / 2,
					(iCutHeight - iShowHeight) / 2,
					(iCutWidth + iShowWidth) / 2,
					(iCutHeight + iShowHeight) / 2);
			// Two rectangles, inset by one and then two pixels, form the green frame around the
			// keyboard area.
			for (int ii = 0; ii < 2; ii++) {
				rect.left = rect.left + 1;
				rect.right = rect.right - 1;
				rect.top = rect.top + 1;
				rect.bottom = rect.bottom - 1;
				mCanvas.drawRect(rect, mPaint);
			}

			mSearchSrcRect = new Rect(0, 0, iCutWidth, iCutHeight);
			mSearchDstRect = new Rect((iCutWidth - iShowWidth) / 2,
					(iCutHeight - iShowHeight) / 2,
					(iCutWidth + iShowWidth) / 2,
					(iCutHeight + iShowHeight) / 2);

			// The old preview bitmap is recycled only after the view holds the new drawable, so
			// the view is never left showing a recycled bitmap.
			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),
					tmpBitmap);
			mSwitcher.setImageDrawable(tmpBit);
			if (mPreShowBitmap != null) {
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;
		} else {
			// Without a search the picture is stretched to the keyboard size whatever its shape,
			// and no crop rectangles are stored.
			Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth,
					mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint = new Paint();
			Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap,
					mKeyboardWidth, mKeyboardHeight, false);
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			mTmpBoard.recycle();
			mPaint.setAlpha(mTransparentRate * 255 / 100);
			mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);

			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),
					tmpBitmap);
			mSwitcher.setImageDrawable(tmpBit);
			if (mPreShowBitmap != null) {
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;
		}
	}

	/**
	 * Measures the wallpaper and screen, reads the mode from the intent, builds the search row
	 * above the menu list, asks for menu 28000 and loads the saved rates and theme from
	 * profile.bin. The menu list itself fills in later, when message 3 runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this.getApplicationContext();

		int iTmpHeight = 0;
		int iTmpWidth = 0;

		WallpaperManager temp = WallpaperManager.getInstance(mContext);
		iTmpHeight = temp.getDesiredMinimumHeight();
		iTmpWidth = temp.getDesiredMinimumWidth();
		// fall back to the screen size when the wallpaper size is unknown
		if (iTmpHeight <= 0 || iTmpWidth <= 0) {
			DisplayMetrics dm = new DisplayMetrics();
			dm = getApplicationContext().getResources().getDisplayMetrics();

			iTmpHeight = dm.heightPixels;
			iTmpWidth = dm.widthPixels;
		}

		mWallWidth = iTmpWidth;
		mWallHeight = iTmpHeight;

		LatinKeyboard mAbcKeyboard = null;

		// Only the height of layout shuzi_sm is used; DrawNum later scales the keys of shuzi_lm to
		// this height.
		mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_sm);

		mKeyboardHeight = mAbcKeyboard.getHeight();

		DisplayMetrics dm = new DisplayMetrics();
		dm = getApplicationContext().getResources().getDisplayMetrics();
		int width1 = dm.widthPixels;
		int height1 = dm.heightPixels;

		mKeyboardWidth =  width1;
		mTotalHeight = height1;
		mScreenWidth = width1;

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(linearLayout);
		Intent intent1 = getIntent();

		mContext = getApplicationContext();

		String sType = intent1.getStringExtra("type");

		// Any other type value, or none, keeps mode 0, the keyboard preview.
		if (sType != null) {
			if (sType.equalsIgnoreCase("fullscreen")) {
				mAppType = 1;
			} else if (sType.equalsIgnoreCase("wallpaper")) {
				mAppType =2;
			}
		}

		ReadList();

		mListView = new ListView(this);
		mListView.setOnItemClickListener(this);
		LinearLayout tmpLayout = new LinearLayout(this);
		tmpLayout.setOrientation(LinearLayout.HORIZONTAL);
		mEdit = new EditText(this);
		mEdit.setWidth(mScreenWidth * 280 / 480);

		tmpLayout.addView(mEdit, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Button searchButton = new Button(this);
		searchButton.setText("亿条搜索");
		tmpLayout.addView(searchButton, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The search click stores the word, hides the soft keyboard and posts message 217 after
		// 100 ms, so the searching dialog can appear before the blocking network work runs on this
		// thread. An empty box does nothing.
		searchButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	String sText = mEdit.getText().toString();
				if (sText != null && sText.length() > 0) {
					mSearchWord = sText;
					InputMethodManager im = (InputMethodManager) GalleryActivity.this.getSystemService(INPUT_METHOD_SERVICE);
				 	im.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
				 	mAlerdialog2 =new AlertDialog.Builder(GalleryActivity.this).setMessage("正在搜索，图片来源于各大搜索，本软件不承担版权及风险问题。").create();
					mAlerdialog2.show();
					mHandler.sendMessageDelayed(mHandler.obtainMessage(217), 100);
				}
	        }
	    });
		linearLayout.addView(tmpLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.addView(mListView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Menu 28000 is the first menu shown. GetMenu shows a dialog and posts message 3, which
		// loads the menu after this method returns.
		GetMenu(28000);

		// Full-screen mode reads its keyboard rate from offset 361 and its second rate from 333;
		// the other modes read their single rate from 333. A zero byte counts as unset and gets 30
		// or 60, then the value is clamped to 20..99. If the file is shorter, read leaves the
		// buffer at zero and the defaults apply.
		try {
			if (mAppType == 1) {
				RandomAccessFile file = new RandomAccessFile(getFilesDir()
						+ "/profile.bin", "rw");
				// Offset 361 is the second byte of the pair the full-screen saves write at 360,
				// where they store mTransparentRate.
				file.seek(361);
				byte[] buf = new byte[8];
				file.read(buf, 0, 2);
				mTransparentRate = buf[0];
				if (mTransparentRate == 0) {
					mTransparentRate = 30;
				}
				if (mTransparentRate > 99) {
					mTransparentRate = 99;
				}
				if (mTransparentRate < 20) {
					mTransparentRate = 20;
				}
				file.close();

				file = new RandomAccessFile(getFilesDir() + "/profile.bin",
						"rw");
				// Offset 333 is byte 1 of the 12-byte record written at 332, where each save puts
				// the rate for its mode.
				file.seek(333);
				file.read(buf, 0, 1);
				mTransparentRate2 = buf[0];
				if (mTransparentRate2 == 0) {
					mTransparentRate2 = 60;
				}
				if (mTransparentRate2 > 99) {
					mTransparentRate2 = 99;
				}
				if (mTransparentRate2 < 20) {
					mTransparentRate2 = 20;
				}
				file.close();
			} else {
				try {
					RandomAccessFile file = new RandomAccessFile(getFilesDir()
							+ "/profile.bin", "rw");
					file.seek(333);
					byte[] buf = new byte[8];
					file.read(buf, 0, 1);
					mTransparentRate = buf[0];
					if (mTransparentRate == 0) {
						mTransparentRate = 60;
					}
					if (mTransparentRate > 99) {
						mTransparentRate = 99;
					}
					if (mTransparentRate < 20) {
						mTransparentRate = 20;
					}
					file.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			try {
				RandomAccessFile file = new RandomAccessFile(getFilesDir()
						+ "/profile.bin", "rw");
				// Offset 342 is byte 10 of the record at 332, where saves store mColorPosition.
				// Full-screen mode offers no theme 0, so a zero byte there becomes theme 2.
				file.seek(342);
				byte[] buf = new byte[8];
				file.read(buf, 0, 1);
				if (mAppType == 1) {
					if (buf[0] == 0) {
						mColorPosition = 2;
					} else {
						mColorPosition = buf[0];
					}
				} else {
					mColorPosition = buf[0];
				}
				file.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Dialog shown while a picture set or a result page loads; the handler case that does the work
	 * dismisses it.
	 */
	public AlertDialog dialogCreate3() {
		return new AlertDialog.Builder(this)
				.setTitle("正在缓冲预览图，请稍候。请保证网络连接畅通。").create();
	}

	/**
	 * Dialog for the download-all job. Its text view is kept in mHintTextView so message 21 can
	 * update it, and Cancel sets the worker's mStop so ProcessDownloadMenu stops after its current
	 * chunk.
	 */
	public AlertDialog dialogCreate10() {
		mHintTextView = new TextView(this);
		if (mMenuDownloaded == 0) {
			mHintTextView.setText("正在下载，请耐心等候");
		} else {
			mHintTextView.setText("正在设置，请耐心等候");
		}
		return new AlertDialog.Builder(this).setView(mHintTextView)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						myThreadMenu.mStop = 1;
					}
				}).create();
	}

	public AlertDialog dialogCreate4() {
		return new AlertDialog.Builder(this)
				.setTitle("正在下载图片，图片大小均仅为几KB，请稍后").create();
	}

	public AlertDialog dialogCreate5() {
		return new AlertDialog.Builder(this).setTitle("正在打开").create();
	}

	/**
	 * Dialog shown while a wallpaper, rotation or crop step runs; messages 12 and 13 dismiss it,
	 * and 14 leaves that to ProcessWallpaper3.
	 */
	public AlertDialog dialogCreate6() {
		return new AlertDialog.Builder(this).setTitle("正在设置壁纸").create();
	}

	/**
	 * Back walks mPreList. A -1 on top means a picture screen, so the grid is rebuilt and its
	 * loader restarted; a menu ID means a list, so search mode is dropped and that menu and the
	 * search row are rebuilt. With an empty stack Back leaves, first starting SkinActivity unless
	 * in full-screen or wallpaper mode. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bReturn;


		bReturn = true;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(mPreLen > 0)
			{
				if(mPreList[mPreLen-1] == -1)
				{
					mVague = 0;
					setContentView(R.layout.gridpage);
					mGrid =(GridView) findViewById(R.id.grid);
					mGrid.setAdapter(new AppsAdapter());
					mGrid.setOnItemClickListener(this);
					// In search mode downloading resumes at the first cell still without a bitmap;
					// with cells 0 to 5 loaded and 6 empty it starts at 6. If every cell is loaded
					// the index equals the array length and the loader has nothing to fetch.
					if(mSearchMode == 1)
					{
						mSearchBeginIndex = mImagePathBitmap.length;
						for(int i=0;i<mImagePathBitmap.length;i++)
						{
							if(mImagePathBitmap[i] == null)
							{
								mSearchBeginIndex = i;
								break;
							}
						}
					}
					// Message 4 polls every 300 ms for finished downloads while the new thread
					// writes its files.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 100);
					myThread = new Mythread();
					myThread.mStop = 0;
					myThread.mParent = this;
					myThread.start();
				}
				else if(mPreList[mPreLen-1] >= 0)
				{
					mSearchMode = 0;
					mSearchHD = 0;
					LinearLayout layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.VERTICAL);
					setContentView(layout);
					mListView = new ListView(this);
					GetMenu(mPreList[mPreLen-1]);
					mListView.setOnItemClickListener(this);
					LinearLayout layout2 = new LinearLayout(this);
					layout2.setOrientation(LinearLayout.HORIZONTAL);
					mEdit = new EditText(this);
					mEdit.setWidth(mScreenWidth*280/480);
					layout2.addView(mEdit,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					Button btn = new Button(this);
					btn.setText("亿条搜索");
					layout2.addView(btn,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					btn.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								String sText = mEdit.getText().toString();
								if(sText != null && sText.length()>0)
								{
									mSearchWord = sText;
									InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									im.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
									mAlerdialog2 = new  AlertDialog.Builder(GalleryActivity.this).setMessage("正在搜索，图片来源于各大搜索，本软件不承担版权及风险问题。").create();
									mAlerdialog2.show();
									mHandler.sendMessageDelayed(mHandler.obtainMessage(217), 100);
								}
							}
						});
					layout.addView(layout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					layout.addView(mListView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					// Returning to a list stops the loader and its polling, since the list screen
					// has no grid to refresh.
					if(myThread != null)
					{
						myThread.mStop = 1;
					}
					mHandler.removeMessages(4);
				}
				// The stack shrinks only after its top entry has been used to choose the screen
				// above.
				mPreLen--;
			}
			else
			{
				if(mAppType != 1 && mAppType != 2)
				{
					// SkinActivity is started through the application context, which is why the
					// new-task flag is set.
					Intent callIntent = new Intent("android.intent.action.CALL");
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					SkinActivity mActivity = new SkinActivity();
					callIntent.setClass(mContext, mActivity.getClass());
					mContext.startActivity(callIntent);
				}
				GalleryActivity.this.finish();
			}
		}
		else
		{
    		bReturn = super.onKeyDown(keyCode, event);
		}

		return bReturn;
	}

	// Builds the preview: background picture with the keyboard drawn over its lower half
	void SetImage()
	{
		// Full-screen preview. It redraws mBitmapKeyboard in the current theme, then composites
		// mBackBitmap, the fs_preview.jpg asset and the keyboard into a portrait image five ninths
		// of the screen high and shows it in mSwitcher.
		if(mBitmapKeyboard != null)
		{
			mBitmapKeyboard.recycle();
		}
		mBitmapKeyboard = null;
		if(mBitmapKeyboard == null)
		{
			mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth, mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(mBitmapKeyboard);
			DrawKeyboard(mCanvas);
		}
		// Preview height; a 1280 pixel screen gives 711, and the plain preview is 711*480/800 =
		// 426 wide, the shape of a 480 by 800 screen.
		int iKeyboardHeight = mTotalHeight*5/9;
		Bitmap back = null;
		try
		{
			// The asset is copied into a byte array and decoded from it; if it cannot be read,
			// back stays null.
			InputStream is = getAssets().open("fs_preview.jpg");
			int size = is.available();
			byte readbuf[] = new byte[size];
			is.read(readbuf);
			is.close();
			back = BitmapFactory.decodeByteArray(readbuf, 0, size);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// With a search picture, the picture keeps its own shape inside the preview box, and the
		// asset, fitted inside it, marks the area that becomes the skin.
		if(mSearchMode == 1)
		{
			int bitWidth = mBackBitmap.getWidth();
			int bitHeight = mBackBitmap.getHeight();
			// fit the searched picture into the keyboard area, keeping its aspect ratio
			if((double)bitWidth/bitHeight > (double)mKeyboardWidth/iKeyboardHeight)
			{
				int iWidth = mKeyboardWidth;
				int iHeight = iWidth*bitHeight/bitWidth;
				bitWidth = iWidth;
				bitHeight = iHeight;
			}
			else
			{
				int iHeight = iKeyboardHeight;
				int iWidth = iHeight*bitWidth/bitHeight;
				bitWidth = iWidth;
				bitHeight = iHeight;
			}
			int backHeight;
			int backWidth;
			// The asset frame takes the asset's ratio at the largest size that fits the picture;
			// for example a 426 by 711 asset inside a 426 by 300 picture becomes 179 by 300.
			if((double)bitWidth/bitHeight > (double)back.getWidth()/back.getHeight())
			{
				backHeight = bitHeight;
				backWidth = back.getWidth()*backHeight/back.getHeight();
			}
			else
			{
				backWidth = bitWidth;
				backHeight = back.getHeight()*backWidth/back.getWidth();
			}
			Bitmap tmpBitmap = Bitmap.createBitmap(bitWidth, bitHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint = new Paint();
			Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, bitWidth, bitHeight, false);
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			mTmpBoard.recycle();
			mTmpBoard = Bitmap.createScaledBitmap(back, backWidth, backHeight, false);
			mCanvas.drawBitmap(mTmpBoard, (bitWidth-backWidth)/2, (bitHeight-backHeight)/2, mPaint);
			mTmpBoard.recycle();
			back.recycle();
			// Inside the frame the top half shows the picture at mTransparentRate over the asset,
			// the bottom half shows it opaque, and the keyboard is then drawn over the bottom half
			// at mTransparentRate2.
			mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, bitWidth, bitHeight, false);
			mPaint.setAlpha(mTransparentRate*255/100);
			mCanvas.drawBitmap(mTmpBoard,
					new Rect((bitWidth-backWidth)/2, (bitHeight-backHeight)/2, (bitWidth-backWidth)/2+backWidth, (bitHeight-backHeight)/2+backHeight/2),
					new Rect((bitWidth-backWidth)/2, (bitHeight-backHeight)/2, (bitWidth-backWidth)/2+backWidth, (bitHeight-backHeight)/2+backHeight/2), mPaint);
			mPaint.setAlpha(255);
			mCanvas.drawBitmap(mTmpBoard,
					new Rect((bitWidth-backWidth)/2, (bitHeight-backHeight)/2+backHeight/2, (bitWidth-backWidth)/2+backWidth, (bitHeight-backHeight)/2+backHeight),
					new Rect((bitWidth-backWidth)/2, (bitHeight-backHeight)/2+backHeight/2, (bitWidth-backWidth)/2+backWidth, (bitHeight-backHeight)/2+backHeight), mPaint);
			mTmpBoard.recycle();
			mPaint.setAlpha(mTransparentRate2*255/100);
			Bitmap tmpKeyboard = Bitmap.createScaledBitmap(mBitmapKeyboard, backWidth, backHeight/2, false);
			mCanvas.drawBitmap(tmpKeyboard, (bitWidth-backWidth)/2, (bitHeight-backHeight)/2+backHeight/2, mPaint);
			tmpKeyboard.recycle();
			// green frame around the preview area
			Rect rect = new Rect((bitWidth-backWidth)/2, (bitHeight-backHeight)/2, (bitWidth+backWidth)/2, (bitHeight+backHeight)/2);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(0xFF00FF00);
			mCanvas.drawRect(rect, mPaint);
			for(int i=0;i<2;i++)
			{
				rect.left++;
				rect.right--;
				rect.top++;
				rect.bottom--;
				mCanvas.drawRect(rect, mPaint);
			}
			// Records the frame so the confirm button can crop the same area from the stored
			// picture.
			mSearchSrcRect = new Rect(0, 0, bitWidth, bitHeight);
			mSearchDstRect = new Rect((bitWidth-backWidth)/2, (bitHeight-backHeight)/2, (bitWidth+backWidth)/2, (bitHeight+backHeight)/2);
			BitmapDrawable tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
			mSwitcher.setImageDrawable(tmpBit);
			if(mPreShowBitmap != null)
			{
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;
			return;
		}
		// Without a search, asset and picture are both stretched to the whole preview box.
		Bitmap tmpBitmap = Bitmap.createBitmap(iKeyboardHeight*480/800, iKeyboardHeight, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(tmpBitmap);
		Paint mPaint = new Paint();
		Bitmap mTmpBoard = Bitmap.createScaledBitmap(back, iKeyboardHeight*480/800, iKeyboardHeight, false);
		mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
		mTmpBoard.recycle();
		back.recycle();
		mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, iKeyboardHeight*480/800, iKeyboardHeight, false);
		// Percent to alpha: a rate of 30 gives 76 of 255.
		mPaint.setAlpha(mTransparentRate*255/100);
		mCanvas.drawBitmap(mTmpBoard, new Rect(0, 0, iKeyboardHeight*480/800, iKeyboardHeight/2),
				new Rect(0, 0, iKeyboardHeight*480/800, iKeyboardHeight/2), mPaint);
		mPaint.setAlpha(255);
		mCanvas.drawBitmap(mTmpBoard, new Rect(0, iKeyboardHeight/2, iKeyboardHeight*480/800, iKeyboardHeight),
				new Rect(0, iKeyboardHeight/2, iKeyboardHeight*480/800, iKeyboardHeight), mPaint);
		mTmpBoard.recycle();
		mPaint.setAlpha(mTransparentRate2*255/100);
		Bitmap tmpKeyboard = Bitmap.createScaledBitmap(mBitmapKeyboard, iKeyboardHeight*480/800, iKeyboardHeight/2, false);
		mCanvas.drawBitmap(tmpKeyboard, 0, iKeyboardHeight/2, mPaint);
		tmpKeyboard.recycle();
		BitmapDrawable tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
		mSwitcher.setImageDrawable(tmpBit);
		if(mPreShowBitmap != null)
		{
			mPreShowBitmap.recycle();
			mPreShowBitmap = null;
		}
		mPreShowBitmap = tmpBitmap;
	}

	/**
	 * Theme strip selection. Full-screen mode lists only three themes starting at theme 1, so
	 * position 0 maps to theme 1; other modes map position to theme directly. The keyboard bitmap
	 * is then rebuilt, by SetImage in full-screen mode and by dropping it before DrawImage
	 * otherwise.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if(parent == gallery)
		{
			if(mAppType == 1)
			{
				mColorPosition = (int)position+1;
			}
			else
			{
				mColorPosition = (int)position;
			}
			if(mAppType == 1)
			{
				SetImage();
			}
			else
			{
				if(mBitmapKeyboard!= null)
				{
					mBitmapKeyboard.recycle();
				}
				mBitmapKeyboard = null;
				DrawImage();
			}
		}
	}

	void ReadList()
	{
	}

	/**
	 * Runs on message 2 when a grid cell is picked. It makes sure the picture is in skin/tmpfull
	 * (full-screen and wallpaper) or skin/detail (keyboard), downloading it if missing, then opens
	 * the screen for the mode. On failure it shows a toast and deletes the target file.
	 */
	void ProcessGrid()
	{
		 String path1 = mContext.getFilesDir()+"/skin";
		 String path2;

		 if(mAppType == 1 || mAppType == 2)
		 {
			 path2 = path1+"/tmpfull";
		 }
		 else
		 {
			 path2 = path1+"/detail";
		 }
		 File f = new File(path1);
		 boolean test= f.exists();
		 if(!test)
		 {
			 f.mkdir();
		 }
		 f = new File(path2);
		 test= f.exists();
		 if(!test)
		 {
			 f.mkdir();
		 }
		 boolean bDown = false;
		 if(mSearchMode == 1)
		 {
			 // A search result is downloaded under a fresh timestamp name each time, and
			 // mSearchFileTime keeps that name for the later steps.
			 try
			 {
				 long currenttime = System.currentTimeMillis();
				 mSearchFileTime = currenttime;
				 String referer = mImageList.get(mPicPosition).sImageUrl;
				 URL Url = new URL(referer);
				 URLConnection conn=Url.openConnection();
				 conn.connect();
				 InputStream is = conn.getInputStream();
				 int filesize=conn.getContentLength();//根据响应获取文件大小
				 byte buf[]=new byte[1024];
				 mContext.deleteFile("tempdownloadpic.jpg");
				 // Data goes first to a private temp file and is copied to the skin folder only
				 // after the stream has ended.
				 OutputStream os = mContext.openFileOutput("tempdownloadpic.jpg",Context.MODE_PRIVATE);
				 int numread;
				 while(true)
				 {
					numread=is.read(buf); //读取就数据到缓冲区
					if(numread==-1)
					break;
					os.write(buf,0,numread);
				 }
				 os.close();
				 is.close();

				 is = mContext.openFileInput("tempdownloadpic.jpg");
				 // The temp file is read back whole into memory and then written to the target in
				 // one call.
				 byte filebuffer[] = new byte[is.available()];
				 is.read(filebuffer);
				 is.close();
				 RandomAccessFile raf = new RandomAccessFile(path2+"/line"+mSearchFileTime+".jpg","rw");
				 raf.write(filebuffer);
				 raf.close();
				 bDown = true;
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
		 else
		 {
			 try
			 {
				 // Opening the target in rw mode creates it empty when missing, so a zero length
				 // means not yet downloaded and the failure branch below deletes it.
				 RandomAccessFile raf = new RandomAccessFile(path2+"/"+mPicPosition+".jpg","rw");
				 int iFileSize = (int)raf.length();
				 raf.close();
				 // The address is mPreUrl plus a folder chosen by mode, so picture 12 in mode 1
				 // becomes fullscreen/12.jpg after the base.
				 if(iFileSize <= 0)
				 {
					 String referer;
					 if(mAppType == 1)
					 {
						 referer=mPreUrl+"fullscreen/"+mPicPosition+".jpg";
					 }
					 else if(mAppType == 2)
						 {
							 referer=mPreUrl+"fullscreen1/"+mPicPosition+".jpg";
					 }
					 else
					 {
						 referer=mPreUrl+"detail/"+mPicPosition+".jpg";
					 }
					 URL Url = new URL(referer);
					 URLConnection conn=Url.openConnection();
					 conn.connect();
					 InputStream is = conn.getInputStream();
					 int filesize=conn.getContentLength();//根据响应获取文件大小
					 byte buf[]=new byte[1024];
					 mContext.deleteFile("tempdownloadpic.jpg");
					 OutputStream os = mContext.openFileOutput("tempdownloadpic.jpg",Context.MODE_PRIVATE);
					 int numread;
					 while(true)
					 {
						numread=is.read(buf); //读取就数据到缓冲区
						if(numread==-1)
						break;
						os.write(buf,0,numread);
					 }
					 os.close();
					 is.close();

					 is = mContext.openFileInput("tempdownloadpic.jpg");
					 byte filebuffer[] = new byte[is.available()];
					 is.read(filebuffer);
					 is.close();
					 raf = new RandomAccessFile(path2+"/"+mPicPosition+".jpg","rw");
					 raf.write(filebuffer);
					 raf.close();
				}
				 bDown = true;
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

		 if(bDown == true)
		 {
			 if(mAppType == 1)
			 {
				 ShowImageThumbtail();
			 }
			 else if(mAppType == 2)
			 {
				 ShowWallpaper();
			 }
			 else
			 {
				 ShowImagePreview();
			 }
		 }
		 else
		 {
 			Toast toast = Toast.makeText(getApplicationContext(), "网络环境不好，请稍候重试", Toast.LENGTH_SHORT);
 			toast.setGravity(Gravity.CENTER, 0, 0);
 			toast.show();
 			// Deleting the target keeps an empty or partial file from being taken as already
 			// stored on the next try.
 			f = new File(path2+"/"+mPicPosition+".jpg");
 			f.delete();
		 }
	}

	/**
	 * Full-screen skin screen (layout skinchange9). It pushes -1 on the back stack, loads the
	 * chosen picture into mBackBitmap, and wires confirm, cancel, full view, rotation, wallpaper,
	 * blur and shake buttons, both sliders and the theme strip. In search mode touches move the
	 * crop frame.
	 */
	void ShowImageThumbtail() {
	    mPreList[mPreLen] = -1;
	    mPreLen++;
	    mInFull = 0;
	    setContentView(R.layout.skinchange9);

	    // 载入原始图片

	    if (mBackBitmap != null) {
	        mBackBitmap.recycle();
	        mBackBitmap = null;
	    }

	    // Search pictures are stored under their download timestamp, set pictures under their ID.
	    if (mSearchMode == 1)
	        mBackBitmap = BitmapFactory.decodeFile(mContext.getFilesDir()
	                + "/skin/tmpfull/line" + mSearchFileTime + ".jpg");
	    else
	        mBackBitmap = BitmapFactory.decodeFile(mContext.getFilesDir()
	                + "/skin/tmpfull/" + mPicPosition + ".jpg");

	    mSwitcher = (ImageView) findViewById(R.id.switcher);

	    Button mButton1 = (Button) findViewById(R.id.button1);
	    Button mButton2 = (Button) findViewById(R.id.button2);
	    mButton1.setText("确认");
	    mButton2.setText("取消");

	    Button mButton3 = (Button) findViewById(R.id.button3);
	    mButton3.setText("全屏预览");

	    mButton1.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {

	            // With blur on, message 19 saves the blurred picture through SetVagueSkin2 and
	            // closes the screen; otherwise the plain picture is saved here.
	            if (mVague == 1) {

	                mAlerdialog2 = new AlertDialog.Builder(GalleryActivity.this)
	                        .setTitle("正在生成皮肤").create();
	                mAlerdialog2.show();

	                mHandler.sendMessageDelayed(
	                        mHandler.obtainMessage(19),
	                        100);
	            } else {

	                try {
	                    RandomAccessFile file = new RandomAccessFile(
	                            getFilesDir() + "/profile.bin", "rw");
	                    // Writes a zero and then mTransparentRate at 360, so offset 361, which
	                    // onCreate reads in this mode, holds the keyboard rate.
	                    file.seek(360);
	                    byte[] buf = new byte[8];
	                    buf[0] = (byte) 0;
	                    buf[1] = (byte) mTransparentRate;
	                    file.write(buf, 0, 2);

	                    // The record at 332: byte 0 is 5 for this kind of skin, byte 1 the second
	                    // rate (read back from 333), bytes 2 to 9 are zero, byte 10 the theme
	                    // (read back from 342) and byte 11 is 1.
	                    file.seek(332);
	                    buf = new byte[12];
	                    buf[0] = 5;
	                    buf[1] = (byte) mTransparentRate2;
	                    buf[2] = 0;
	                    buf[3] = 0;
	                    buf[4] = 0;
	                    buf[5] = 0;
	                    buf[6] = 0;
	                    buf[7] = 0;
	                    buf[8] = 0;
	                    buf[9] = 0;
	                    buf[10] = (byte) mColorPosition;
	                    buf[11] = 1;
	                    file.write(buf, 0, 12);

	                    /*  ***************关于切换系统皮肤*****************   */
	                    buf[0] = 1;
	                    file.seek(398); // the switch for changing the skin is 1
	                    file.write(buf, 0, 1);
	                    /*  ***************关于切换系统皮肤—END*****************   */

	                    file.close();

	                    // A search picture is cropped to the frame set by SetImage, scaled from
	                    // preview to original; a frame left of 50 in a 426 wide preview of a 1704
	                    // wide picture starts at 200.
	                    if (mSearchMode == 1) {
	                        Bitmap tmpBit = BitmapFactory
	                                .decodeFile(mContext.getFilesDir()
	                                        + "/skin/tmpfull/line"
	                                        + mSearchFileTime + ".jpg");
	                        Bitmap resBit = Bitmap.createBitmap(
	                                tmpBit,
	                                mSearchDstRect.left * tmpBit.getWidth()
	                                        / mSearchSrcRect.width(),
	                                mSearchDstRect.top * tmpBit.getHeight()
	                                        / mSearchSrcRect.height(),
	                                mSearchDstRect.width() * tmpBit.getWidth()
	                                        / mSearchSrcRect.width(),
	                                mSearchDstRect.height() * tmpBit.getHeight()
	                                        / mSearchSrcRect.height());
	                        tmpBit.recycle();
	                        // backpic.jpg receives the cropped JPEG at quality 80, and its bytes
	                        // are then copied to skin/tmpfull and skin/full under a new timestamp
	                        // name.
	                        OutputStream os = mContext.openFileOutput(
	                                "backpic.jpg", 0);
	                        // 保存
	                        resBit.compress(Bitmap.CompressFormat.JPEG, 80, os);
	                        os.close();
	                        resBit.recycle();
	                        long tmpTime = System.currentTimeMillis();
	                        InputStream is = mContext.openFileInput("backpic.jpg");
	                        byte[] data = new byte[is.available()];
	                        is.read(data);
	                        is.close();

	                        RandomAccessFile file1 = new RandomAccessFile(
	                                mContext.getFilesDir()
	                                        + "/skin/tmpfull/line" + tmpTime
	                                        + ".jpg", "rw");
	                        file1.write(data);
	                        file1.close();

	                        String path1 = mContext.getFilesDir() + "/skin";
	                        String path2 = path1 + "/full";

	                        File dir = new File(path1);
	                        boolean test = dir.exists();
	                        if (test == false) {
	                            dir.mkdir();
	                        } // Create the directory if it does not exist

	                        dir = new File(path2);
	                        if (dir.exists() == false) {
	                            dir.mkdir();
	                        }

	                        dir = new File(mContext.getFilesDir()
	                                + "/skin/full/line" + tmpTime + ".jpg");
	                        if (dir.exists()) {
	                            dir.delete();
	                        }

	                        RandomAccessFile file2 = new RandomAccessFile(
	                                mContext.getFilesDir()
	                                        + "/skin/full/line" + tmpTime
	                                        + ".jpg", "rw");
	                        file2.write(data); // 将tmp中的文件拷贝到skin中
	                        file2.close();

	                        // 将皮肤路径写入imagepath.bin
	                        RandomAccessFile file3 = new RandomAccessFile(
	                                mContext.getFilesDir()
	                                        + "/imagepath.bin", "rw");
	                        String sPath = mContext.getFilesDir()
	                                + "/skin/full/line" + tmpTime + ".jpg";
	                        // imagepath.bin gets one length byte followed by the path bytes,
	                        // written from offset 0. The length is cast to a byte, so a path over
	                        // 255 bytes would store only the low 8 bits of its length.
	                        byte[] pathbuf = sPath.getBytes();
	                        byte[] writebuf = new byte[pathbuf.length + 1];
	                        writebuf[0] = (byte) pathbuf.length;
	                        for (int i = 0; i < pathbuf.length; i++) {
	                            writebuf[i + 1] = pathbuf[i];
	                        }
	                        file3.seek(0);
	                        file3.write(writebuf, 0, pathbuf.length + 1);
	                        file3.close();
	                    } else {
	                        // A set picture is copied unchanged to skin/full/<id>.jpg and to
	                        // backpic.jpg, and the skin/full path goes into imagepath.bin.
	                        RandomAccessFile file1 = new RandomAccessFile(
	                                mContext.getFilesDir()
	                                        + "/skin/tmpfull/" + mPicPosition
	                                        + ".jpg", "rw");
	                        int iFileSize = (int) file1.length();
	                        byte[] data = new byte[iFileSize];
	                        file1.seek(0);
	                        file1.read(data, 0, iFileSize);
	                        file1.close();

	                        String path1 = mContext.getFilesDir() + "/skin";
	                        String path2 = path1 + "/full";

	                        File dir = new File(path1);
	                        boolean test = dir.exists();
	                        if (test == false) {
	                            dir.mkdir();
	                        } // Create the directory if it does not exist

	                        dir = new File(path2);
	                        if (dir.exists() == false) {
	                            dir.mkdir();
	                        }

	                        dir = new File(mContext.getFilesDir() + "/skin/full/"
	                                + mPicPosition + ".jpg");
	                        if (dir.exists()) {
	                            dir.delete();
	                        }

	                        RandomAccessFile file2 = new RandomAccessFile(
	                                mContext.getFilesDir()
	                                        + "/skin/full/" + mPicPosition
	                                        + ".jpg", "rw");
	                        file2.write(data); // 将tmp中的文件拷贝到skin中
	                        file2.close();

	                        OutputStream os = mContext.openFileOutput(
	                                "backpic.jpg", 0);
	                        os.write(data);
	                        os.close();

	                        // 将皮肤路径写入imagepath.bin
	                        RandomAccessFile file3 = new RandomAccessFile(
	                                mContext.getFilesDir()
	                                        + "/imagepath.bin", "rw");
	                        String sPath = mContext.getFilesDir()
	                                + "/skin/full/" + mPicPosition + ".jpg";
	                        byte[] pathbuf = sPath.getBytes();
	                        byte[] writebuf = new byte[pathbuf.length + 1];
	                        writebuf[0] = (byte) pathbuf.length;
	                        for (int i = 0; i < pathbuf.length; i++) {
	                            writebuf[i + 1] = pathbuf[i];
	                        }
	                        file3.seek(0);
	                        file3.write(writebuf, 0, pathbuf.length + 1);
	                        file3.close();
	                    }

	                } catch (IOException e) {
	                    e.printStackTrace();
	                }

	                // CheckSkinAd returns 1 when the screen may close at once; 0 means it showed a
	                // dialog and the activity stays until that dialog is answered.
	                mPicWareID = 0;
	                int iRes = CheckSkinAd();
	                if (iRes == 1)
	                    finish();
	            }
	        }

	    });

	    // Cancel rebuilds the grid and pops the -1 pushed on entry; the new adapter reuses the
	    // thumbnails already in mImagePathBitmap.
	    mButton2.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            setContentView(R.layout.gridpage);

	            mGrid = (GridView) findViewById(R.id.grid);

	            mGrid.setAdapter(new AppsAdapter());
	            mGrid.setOnItemClickListener(GalleryActivity.this);

	            if (mPreLen > 0)
	                mPreLen--;
	        }

	    });

	    mButton3.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            ShowImageDetail();
	        }

	    });

	    Button mButton8 = (Button) findViewById(R.id.button8);
	    mButton8.setText("加入轮显");
	    // Adds the picture to the full-screen rotation list myrotation3.bin, copies it from
	    // tmpfull to skin/full where that entry points, then offers the rotation screen once the
	    // list holds two or more pictures.
	    mButton8.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View v) {
	            ROTATION_STRUCT ro = new ROTATION_STRUCT();
	            ro.iType = 2;

	            if (mSearchMode == 1) {
	                ro.sSkinPath = mContext.getFilesDir()
	                        + "/skin/full/line" + mSearchFileTime + ".jpg";
	            } else {
	                ro.sSkinPath = mContext.getFilesDir() + "/skin/full/"
	                        + mPicPosition + ".jpg";
	            }

	            AddRotation(ro);

	            // 将原始图片拷贝到skin/full中
	            try {
	                if (mSearchMode == 1) {
	                    RandomAccessFile file1 = new RandomAccessFile(
	                            mContext.getFilesDir()
	                                    + "/skin/tmpfull/line" + mSearchFileTime
	                                    + ".jpg", "rw");
	                    int iFileSize = (int) file1.length();
	                    byte[] data = new byte[iFileSize];
	                    file1.seek(0);
	                    file1.read(data, 0, iFileSize);
	                    file1.close();

	                    // 保存皮肤
	                    String path1 = mContext.getFilesDir() + "/skin";
	                    String path2 = path1 + "/full";

	                    File dir = new File(path1);
	                    boolean test = dir.exists();
	                    if (test == false) {
	                        dir.mkdir();
	                    } // Create the directory if it does not exist

	                    dir = new File(path2);
	                    if (dir.exists() == false) {
	                        dir.mkdir();
	                    }

	                    dir = new File(mContext.getFilesDir()
	                            + "/skin/full/line" + mSearchFileTime + ".jpg");
	                    if (dir.exists()) {
	                        dir.delete();
	                    }

	                    RandomAccessFile file2 = new RandomAccessFile(
	                            mContext.getFilesDir()
	                                    + "/skin/full/line" + mSearchFileTime
	                                    + ".jpg", "rw");
	                    file2.write(data); // 将tmp中的文件拷贝到skin中
	                    file2.close();
	                } else {
	                    RandomAccessFile file1 = new RandomAccessFile(
	                            mContext.getFilesDir()
	                                    + "/skin/tmpfull/" + mPicPosition
	                                    + ".jpg", "rw");
	                    int iFileSize = (int) file1.length();
	                    byte[] data = new byte[iFileSize];
	                    file1.seek(0);
	                    file1.read(data, 0, iFileSize);
	                    file1.close();

	                    // 保存皮肤
	                    String path1 = mContext.getFilesDir() + "/skin";
	                    String path2 = path1 + "/full";

	                    File dir = new File(path1);
	                    boolean test = dir.exists();
	                    if (test == false) {
	                        dir.mkdir();
	                    } // Create the directory if it does not exist

	                    dir = new File(path2);
	                    if (dir.exists() == false) {
	                        dir.mkdir();
	                    }

	                    dir = new File(mContext.getFilesDir() + "/skin/full/"
	                            + mPicPosition + ".jpg");
	                    if (dir.exists()) {
	                        dir.delete();
	                    }

	                    RandomAccessFile file2 = new RandomAccessFile(
	                            mContext.getFilesDir()
	                                    + "/skin/full/" + mPicPosition + ".jpg",
	                            "rw");
	                    file2.write(data); // 将tmp中的文件拷贝到skin中
	                    file2.close();
	                }

	                // 判断图片数量
	                RandomAccessFile file = new RandomAccessFile(getFilesDir()
	                        + "/myrotation3.bin", "rw");
	                int iFileSize = (int) file.length();
	                byte[] readbuf = new byte[iFileSize];
	                file.seek(0);
	                file.read(readbuf, 0, iFileSize);
	                file.close();
	                // The count is two unsigned bytes, low byte first; bytes 3 and 1 give 259.
	                int r1 = readbuf[0];
	                int r2 = readbuf[1];
	                if (r1 < 0)
	                    r1 += 256;
	                if (r2 < 0)
	                    r2 += 256;
	                int nNumber = r1 + r2 * 256;

	                if (nNumber <= 1) {
	                    // 小于两张提示
	                    Toast toast = Toast.makeText(
	                            getApplicationContext(),
	                            "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", 0);
	                    toast.setGravity(Gravity.CENTER, 0, 0);
	                    // 这里是让Toast显示的位置
	                    toast.show();
	                } else {
	                    // 调出对话框
	                    ShowDialog(3);
	                }
	            } catch (FileNotFoundException e) {
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }

	    });

	    Button mButton5 = (Button) findViewById(R.id.button5);
	    mButton5.setText("设为高清壁纸");
	    // ShowSkinAd returns 1 only when the skin package is installed, and only then does message
	    // 12 set the wallpaper; otherwise its download dialog is shown instead.
	    mButton5.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            // 壁纸
	            int iRes = ShowSkinAd();
	            if (iRes == 1) {
	                mAlerdialog2 = dialogCreate6();
	                mAlerdialog2.show();

	                mHandler.sendMessageDelayed(
	                        mHandler.obtainMessage(12),
	                        100);
	            }
	        }
	    });

	    Button mButton7 = (Button) findViewById(R.id.button7);
	    mButton7.setText("磨砂滤镜");
	    // The first press blurs through message 15, which runs ProcessVague3 in this mode and sets
	    // mVague; the next press clears mVague and redraws the plain preview with SetImage.
	    mButton7.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            if (mVague == 0) {
	                mAlerdialog2 = new AlertDialog.Builder(GalleryActivity.this)
	                        .setTitle("正在将图片进行磨砂处理").create();
	                mAlerdialog2.show();

	                mHandler.sendMessageDelayed(
	                        mHandler.obtainMessage(15),
	                        100);
	            } else {
	                Button mButton7 = (Button) findViewById(R.id.button7);
	                mButton7.setText("磨砂滤镜");
	                mVague = 0;
	                SetImage();
	            }
	        }
	    });

	    Button mButton6 = (Button) findViewById(R.id.button6);

	    try {
	        RandomAccessFile file = new RandomAccessFile(
	                mContext.getFilesDir() + "/profile.bin", "rw");
	        file.seek(391); // 391 holds the shake-to-change-skin switch: 2 means on
	        byte[] buf = new byte[8];

	        file.read(buf, 0, 1);
	        file.close();

	        if (buf[0] == 2) {
	            mButton6.setText("摇一摇:开");
	        } else {
	            mButton6.setText("摇一摇:关");
	        }
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	    // Flips offset 391 between 2 and 0 and relabels the button; switching it on also shows an
	    // explanation dialog.
	    mButton6.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            try {
	                Button tmpButton = (Button) v;
	                RandomAccessFile file = new RandomAccessFile(
	                        mContext.getFilesDir() + "/profile.bin", "rw");
	                file.seek(391); // 391 holds the shake-to-change-skin switch: 2 means on
	                byte[] buf = new byte[8];

	                file.read(buf, 0, 1);

	                String str = null;
	                if (buf[0] == 2) {
	                    buf[0] = 0;
	                    str = null;
	                    tmpButton.setText("摇一摇:关");
	                } else {
	                    buf[0] = 2;
	                    str = "在打字时，摇一摇手机可快速更换皮肤。";
	                    tmpButton.setText("摇一摇:开");
	                }
	                file.seek(391);
	                file.write(buf, 0, 1);

	                file.close();

	                // 显示提示
	                if (str != null) {
	                    AlertDialog.Builder builder = new AlertDialog.Builder(
	                            GalleryActivity.this);
	                    builder.setTitle("摇一摇更换皮肤");
	                    builder.setMessage(str);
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

	    // setProgress calls onProgressChanged when the value changes, which renders the first
	    // preview, so mBackBitmap and mSwitcher must be set before this point.
	    mSeekBar = (SeekBar) findViewById(R.id.seek);
	    mSeekBar.setOnSeekBarChangeListener(this);
	    mSeekBar.setProgress(100 - mTransparentRate);

	    mSeekBar2 = (SeekBar) findViewById(R.id.seek2);
	    mSeekBar2.setOnSeekBarChangeListener(this);
	    mSeekBar2.setProgress(100 - mTransparentRate2);

	    mAdapter1 = new ImageAdapter2(this);
	    gallery = (Gallery) findViewById(R.id.gallery2);

	    gallery.setAdapter(mAdapter1);
	    gallery.setOnItemSelectedListener(this);
	    // The strip shows themes 1 to 3, so theme n sits at position n-1.
	    gallery.setSelection(mColorPosition - 1);

	    // 用touch事件来监听
	    mSwitcher.setOnTouchListener(new View.OnTouchListener() {
	        // In search mode every down, move and up redraws the preview with the frame under the
	        // finger, and up also stores the point. The listener consumes every event, in any
	        // mode.
	        public boolean onTouch(View v, MotionEvent event) {
	            if (mSearchMode == 1) {
	                if (event.getAction() == MotionEvent.ACTION_DOWN
	                        || event.getAction() == MotionEvent.ACTION_MOVE) {
	                    int x = (int) event.getX();
	                    int y = (int) event.getY();
	                    SetImage(x, y);
	                } else if (event.getAction() == MotionEvent.ACTION_UP) {
	                    mSearchX = (int) event.getX();
	                    mSearchY = (int) event.getY();
	                    SetImage(mSearchX, mSearchY);
	                }
	            }
	            return true;
	        }
	    });
	}

	/**
	 * Wallpaper screen (layout skinchange13). It pushes -1, loads the picture and offers rotation,
	 * set as wallpaper, back, view rotation, shake, blur and crop. The first preview fits the
	 * picture into a black box of 480 by 800 shape; in search mode a green frame marks the area
	 * with the wallpaper's ratio.
	 */
	void ShowWallpaper()
	{
		mPreList[mPreLen] = -1;
		mPreLen++;

		mInFull = 0;
		setContentView(R.layout.skinchange13);
		if (mSearchMode == 1) {
			mBackBitmap = BitmapFactory.decodeFile(mContext.getFilesDir() + "/skin/tmpfull/line" + mSearchFileTime + ".jpg");
		} else {
			mBackBitmap = BitmapFactory.decodeFile(mContext.getFilesDir() + "/skin/tmpfull/" + mPicPosition + ".jpg");
		}

		mSwitcher = (ImageView)findViewById(R.id.switcher);

		Button mButton1 = (Button) findViewById(R.id.button1);
		Button mButton2 = (Button) findViewById(R.id.button2);
		mButton1.setText("加入轮显");
		mButton2.setText("设为壁纸");
		Button mButton3 = (Button) findViewById(R.id.button3);
		mButton3.setText("返回");

		// Adds the picture to the wallpaper rotation through message 13, sets the flag at offset
		// 390 to 1 and starts JSService.
		mButton1.setOnClickListener(new View.OnClickListener()
		   {
			public void onClick(View v)
			{
				mAlerdialog2 = dialogCreate6();
				mAlerdialog2.show( );
				mHandler.sendMessageDelayed(mHandler.obtainMessage(13), 100);

				try {
					RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");

					// byte 390 of profile.bin holds the shake-to-switch flag
					file.seek(390);
					byte [] buf = new byte[8];
					buf[0] = 1;
					file.write(buf, 0, 1);
					file.close();

					Intent i = new Intent(mContext, JSService.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startService(i);
	    		} catch (FileNotFoundException e) {
	    			e.printStackTrace();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
			}
		});

		mButton2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				mAlerdialog2 = dialogCreate6();
				mAlerdialog2.show( );
				mHandler.sendMessageDelayed(mHandler.obtainMessage(12), 100);
			}
		});

	  	mButton3.setOnClickListener(new View.OnClickListener()
		   {
			public void onClick(View v)
			{
				setContentView(R.layout.gridpage);
				mGrid = (GridView) findViewById(R.id.grid);
		    	mGrid.setAdapter(new AppsAdapter());
		    	mGrid.setOnItemClickListener(GalleryActivity.this);

		    	if (mPreLen > 0) {
		        	mPreLen--;
		        }
			}
		});

	  	Button mButton5 = (Button) findViewById(R.id.button5);
	  	mButton5.setText("查看轮显");

		// Closes this screen and opens GalleryActivity5 through the application context.
		mButton5.setOnClickListener(new View.OnClickListener()
		   {
			public void onClick(View v)
			{
				finish();
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				GalleryActivity5 mActivity3 = new GalleryActivity5();
				callIntent.setClass(mContext, mActivity3.getClass());

				mContext.startActivity(callIntent);
			}
		});

		Button mButton6 = (Button) findViewById(R.id.button6);

		try {
			RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");

			file.seek(390);
			byte [] buf = new byte[8];
			file.read(buf, 0, 1);

			file.close();

			if (buf[0] == 1) {
				mButton6.setText("摇一摇:开");
			} else {
				mButton6.setText("摇一摇:关");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mButton6.setOnClickListener(new View.OnClickListener()
		   {
			public void onClick(View v)
			{
				try {
					Button tmpButton = (Button) v;
					RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");

		    		file.seek(390);
		    		byte [] buf = new byte[8];
		    		file.read(buf, 0, 1);

		    		String str=null;
		    		// Switching the flag on also starts JSService; switching it off only writes
		    		// the byte.
		    		if (buf[0] == 1) {
		    			buf[0] = 0;
		    			tmpButton.setText("摇一摇:关");
		    		} else {
		    			buf[0] = 1;
		    			str = "打开摇一摇开关，在手机主屏摇一摇手机，即可便捷切换皮肤；如果您在wifi环境下，每次摇手机，还会为您自动更新全新壁纸。";
		    			tmpButton.setText("摇一摇:开");

		    			Intent i = new Intent(mContext, JSService.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startService(i);
		    		}
		    		file.seek(390);
		    		file.write(buf, 0, 1);

					file.close();

					if (str != null) {
						AlertDialog.Builder builder=new AlertDialog.Builder(GalleryActivity.this);
						builder.setTitle("摇一摇更换壁纸");
						builder.setMessage(str);
						builder.setPositiveButton("确定", null);
						mDialog=builder.create();
						mDialog.show();
					}
	    		} catch (FileNotFoundException e) {
	    			e.printStackTrace();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
			}
		});

		Button mButton7 = (Button) findViewById(R.id.button7);
	  	mButton7.setText("磨砂滤镜");

		mButton7.setOnClickListener(new View.OnClickListener()
		   {
			public void onClick(View v)
			{
				if (mVague == 0) {
					mAlerdialog2 = new AlertDialog.Builder(GalleryActivity.this).setTitle("正在将图片进行磨砂处理").create();
					mAlerdialog2.show();
					mHandler.sendMessageDelayed(mHandler.obtainMessage(15), 100);
				} else {
					// Turning blur off redraws the picture stretched to the whole box, not fitted
					// as on entry.
					Button tmpButton = (Button) v;
					tmpButton.setText("磨砂滤镜");

					mVague = 0;
					int iKeyboardHeight = mTotalHeight * 5 / 9;
					Bitmap tmpBitmap=Bitmap.createBitmap(iKeyboardHeight * 480 / 800, iKeyboardHeight, Config.ARGB_8888);
					Canvas mCanvas=new Canvas(tmpBitmap);
					Paint mPaint=new Paint();

					Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, iKeyboardHeight * 480 / 800, iKeyboardHeight, false);
					mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
					mTmpBoard.recycle();

					BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
				 	mSwitcher.setImageDrawable(tmpBit);

				 	if (mPreShowBitmap != null) {
				 		mPreShowBitmap.recycle();
				 		mPreShowBitmap = null;
				 	}
				 	mPreShowBitmap = tmpBitmap;
				}
			}
		});

	  	Button mButton8 = (Button) findViewById(R.id.button8);
	  	mButton8.setText("壁纸裁剪");

		// Message 14 runs ProcessWallpaper3, which opens the crop screen and dismisses this dialog
		// itself.
		mButton8.setOnClickListener(new View.OnClickListener()
		   {
			public void onClick(View v)
			{
				mAlerdialog2 = dialogCreate6();
				mAlerdialog2.show( );
				mHandler.sendMessageDelayed(mHandler.obtainMessage(14), 100);
			}
		});

	   // Preview box of five ninths of the screen height in a 480:800 shape, for example 426 by
	   // 711 on a 1280 pixel screen.
	   int iKeyboardHeight = mTotalHeight * 5 / 9;
		Bitmap tmpBitmap=Bitmap.createBitmap(iKeyboardHeight * 480 / 800, iKeyboardHeight, Config.ARGB_8888);
		Canvas mCanvas=new Canvas(tmpBitmap);
		Paint mPaint=new Paint();
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Style.FILL);
		mCanvas.drawRect(new Rect(0,0,mKeyboardHeight * 480 / 800, mKeyboardHeight), mPaint);

		mPaint.setStyle(Style.STROKE);

		if (mBackBitmap != null){
			int bitWidth = mBackBitmap.getWidth();
			int bitHeight = mBackBitmap.getHeight();
			int tmpWidth = 0;
			int tmpHeight = 0;

			// Pictures wider than 0.6, the box's own ratio, fill its width and narrower ones fill
			// its height; a 1000 by 1000 picture in a 426 by 711 box becomes 426 by 426, centred
			// vertically.
			double tmpProprotion = (double)bitWidth / (double)bitHeight;
			if (tmpProprotion > 0.6) {
				tmpWidth = iKeyboardHeight * 480 / 800;
				tmpHeight = tmpWidth * bitHeight / bitWidth;
			} else {
				tmpHeight = iKeyboardHeight;
				tmpWidth = tmpHeight * bitWidth / bitHeight;
			}
			Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, tmpWidth, tmpHeight, false);
			mCanvas.drawBitmap(mTmpBoard, (iKeyboardHeight * 480 / 800 - tmpWidth) / 2, (iKeyboardHeight - tmpHeight) / 2, mPaint);
			mTmpBoard.recycle();

			// outline the wallpaper area inside the preview with a green frame
			if (mSearchMode == 1) {
				Rect rect = null;
				// When the wallpaper is relatively wider than the fitted picture, the frame spans
				// the picture's width and its height follows the wallpaper ratio, centred
				// vertically; otherwise it spans the height. For a 426 by 426 picture and a 1440
				// by 1280 wallpaper the frame is 426 by 378, starting 24 pixels down.
				if ((mWallWidth * tmpHeight) > (mWallHeight * tmpWidth)) {
					rect = new Rect( (iKeyboardHeight * 480 / 800 - tmpWidth) / 2 + 0, (iKeyboardHeight - tmpHeight) / 2 + (tmpHeight - mWallHeight * tmpWidth / mWallWidth) / 2, ((iKeyboardHeight * 480 / 800 - tmpWidth) / 2) + tmpWidth, (iKeyboardHeight - tmpHeight) / 2 + (mWallHeight * tmpWidth / mWallWidth + tmpHeight) / 2);
					mPaint.setStyle(Style.STROKE);
					mPaint.setColor(Color.GREEN);
					mCanvas.drawRect(rect, mPaint);

					for (int i = 0; i < 2; i++) {
						rect.left++;
						rect.right--;
						rect.top++;
						rect.bottom--;
						mCanvas.drawRect(rect, mPaint);
					}
				} else {
					rect = new Rect( (iKeyboardHeight * 480 / 800 - tmpWidth) / 2 + (tmpWidth - mWallWidth * tmpHeight / mWallHeight) / 2, (iKeyboardHeight - tmpHeight) / 2 + 0, (iKeyboardHeight * 480 / 800 - tmpWidth) / 2 + (mWallWidth * tmpHeight / mWallHeight + tmpWidth) / 2, (iKeyboardHeight - tmpHeight) / 2 + tmpHeight);
					mPaint.setStyle(Style.STROKE);
					mPaint.setColor(Color.GREEN);
					mCanvas.drawRect(rect, mPaint);

					for (int i = 0; i < 2; i++) {
						rect.left++;
						rect.right--;
						rect.top++;
						rect.bottom--;
						mCanvas.drawRect(rect, mPaint);
					}
				}
			}
		}

		BitmapDrawable tmpBit = new BitmapDrawable(getResources(),tmpBitmap);
		mSwitcher.setImageDrawable(tmpBit);

	 	if (mPreShowBitmap != null) {
	 		mPreShowBitmap.recycle();
	 		mPreShowBitmap = null;
	 	}
	 	mPreShowBitmap = tmpBitmap;

		mSwitcher.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				int tmpX = 0;
				int tmpY = 0;

				if (mSearchMode == 1) {
					if (event.getAction() == MotionEvent. ACTION_DOWN || event.getAction() == MotionEvent. ACTION_MOVE) {
						tmpX = (int) event.getX();
						tmpY = (int) event.getY();
						SetImage(tmpX, tmpY);
					} else if (event.getAction() == MotionEvent.ACTION_UP ) {
						mSearchX = (int) event.getX();
						mSearchY = (int) event.getY();
						SetImage(mSearchX, mSearchY);
					}
				}
				return true;
			}
		});
	}

	/**
	 * Redraws the preview with the crop frame centred on the touch point, clamped so it stays
	 * inside the picture, and stores the frame in mSearchSrcRect and mSearchDstRect. Each mode
	 * composites as its entry screen does: wallpaper shows the wallpaper-ratio frame on the fitted
	 * picture, keyboard mode blends the keyboard inside the frame, and full-screen mode lays the
	 * asset, picture halves and keyboard inside it.
	 */
	void SetImage(int x, int y) {
		if(mAppType == 2) {
			int iKeyboardHeight = mTotalHeight * 5 / 9;
			Bitmap tmpBitmap = Bitmap.createBitmap(iKeyboardHeight * 480 / 800, iKeyboardHeight, Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint = new Paint();
			mPaint.setColor(Color.BLACK);
			mPaint.setStyle(Style.FILL);
			mCanvas.drawRect(new Rect(0, 0, mKeyboardHeight * 480 / 800, mKeyboardHeight), mPaint);
			mPaint.setStyle(Style.STROKE);

			if(mBackBitmap != null) {
				int bitWidth = mBackBitmap.getWidth(), iWidth;
				int bitHeight = mBackBitmap.getHeight(), iHeight;
				if((double) bitWidth / bitHeight > 0.6) {
					iWidth = iKeyboardHeight * 480 / 800;
					iHeight = iWidth * bitHeight / bitWidth;
					bitWidth = iWidth; bitHeight = iHeight;
				}
				else {
					iHeight = iKeyboardHeight;
					iWidth = iHeight * bitWidth / bitHeight;
					bitWidth = iWidth; bitHeight = iHeight;
				}
				Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, bitWidth,
						bitHeight, false);
				mCanvas.drawBitmap(mTmpBoard, (iKeyboardHeight * 480 / 800 - bitWidth) / 2,
						(iKeyboardHeight - bitHeight) / 2 , mPaint);
				mTmpBoard.recycle();
				if(mSearchMode == 1) {
					Rect rect;
					int y1, y2, x1, x2;

					// Frame spans the picture width and slides vertically. i is the touch y
					// relative to the picture top; the frame centres on it unless that would cross
					// an edge, where it is held flush. With a 378 frame in a 426 picture, i=100
					// gives 0..378 and i=300 gives 48..426, relative to the picture.
					if((mWallWidth * bitHeight) > (mWallHeight * bitWidth)) {
						y1 = (bitHeight - mWallHeight * bitWidth / mWallWidth) / 2;
						y2 = (mWallHeight * bitWidth / mWallWidth + bitHeight) / 2;
						int i = y - (iKeyboardHeight - bitHeight) / 2;
						if(i >= mWallHeight * bitWidth / mWallWidth / 2
								&& i <= bitHeight - mWallHeight * bitWidth / mWallWidth / 2) {
							y1 = i - mWallHeight * bitWidth / mWallWidth / 2
									+ (iKeyboardHeight - bitHeight) / 2;
							y2 = mWallHeight * bitWidth / mWallWidth / 2 + i
									+ (iKeyboardHeight - bitHeight) / 2;
						}
						else if(i < mWallHeight * bitWidth / mWallWidth / 2) {
							y1 = (iKeyboardHeight - bitHeight) / 2 + 0;
							y2 = mWallHeight * bitWidth / mWallWidth
								+ (iKeyboardHeight - bitHeight) / 2;
						}
						else if(i > bitHeight - mWallHeight * bitWidth / mWallWidth / 2) {
							y1 = (iKeyboardHeight - bitHeight) / 2 + bitHeight
									- mWallHeight * bitWidth / mWallWidth;
							y2 = bitHeight + (iKeyboardHeight - bitHeight) / 2;
						}
						rect = new Rect((iKeyboardHeight * 480 / 800 - bitWidth) / 2 + 0, y1,
							(iKeyboardHeight * 480 / 800 - bitWidth) / 2 + bitWidth, y2);
						mPaint.setStyle(Style.STROKE);
						mPaint.setColor(Color.GREEN);
						mCanvas.drawRect(rect, mPaint);

						// thicken the selection frame by drawing it inset twice more
						for(int i1 = 0; i1 < 2; i1++) {
							rect.left += 1;
							rect.right -= 1;
							rect.top += 1;
							rect.bottom -= 1;
							mCanvas.drawRect(rect, mPaint);
						}

						// Dst is stored relative to the picture, without the box offset, because
						// the save step maps it onto the original image.
						mSearchSrcRect = new Rect(0, 0, bitWidth, bitHeight);
						mSearchDstRect = new Rect(0, y1
								- (iKeyboardHeight - bitHeight) / 2, bitWidth, y2
								- (iKeyboardHeight - bitHeight) / 2);
					}
					else {
						// Frame spans the picture height and slides horizontally, with the same
						// centring and clamping applied to x.
						x1 = (bitWidth - mWallWidth * bitHeight / mWallHeight) / 2;
						x2 = (mWallWidth * bitHeight / mWallHeight + bitWidth) / 2;
						int i = x - (mScreenWidth - bitWidth) / 2;
						if(i - mWallWidth * bitHeight / mWallHeight / 2 >= 0
								&& mWallWidth * bitHeight / mWallHeight / 2 + i <= bitWidth) {
							x1 = i - mWallWidth * bitHeight / mWallHeight / 2
									+ (iKeyboardHeight * 480 / 800 - bitWidth) / 2;
							x2 = mWallWidth * bitHeight / mWallHeight / 2 + i
									+ (iKeyboardHeight * 480 / 800 - bitWidth) / 2;
						}
						else if(i - mWallWidth * bitHeight / mWallHeight / 2 < 0) {
							x1 = (iKeyboardHeight * 480 / 800 - bitWidth) / 2 + 0;
							x2 = mWallWidth * bitHeight / mWallHeight
								+ (iKeyboardHeight * 480 / 800 - bitWidth) / 2;
						}
						else if(mWallWidth * bitHeight / mWallHeight / 2 + i > bitWidth) {
							x1 = (iKeyboardHeight * 480 / 800 - bitWidth) / 2 + bitWidth
									- mWallWidth * bitHeight / mWallHeight;
							x2 = bitWidth + (iKeyboardHeight * 480 / 800 - bitWidth) / 2;
						}
						rect = new Rect(x1, (iKeyboardHeight - bitHeight) / 2 + 0,
							x2, (iKeyboardHeight - bitHeight) / 2 + bitHeight);

						mPaint.setStyle(Style.STROKE);
						mPaint.setColor(Color.GREEN);
						mCanvas.drawRect(rect, mPaint);

						for(int i1 = 0; i1 < 2; i1++) {
							rect.left += 1;
							rect.right -= 1;
							rect.top += 1;
							rect.bottom -= 1;
							mCanvas.drawRect(rect, mPaint);
						}

						mSearchSrcRect = new Rect(0, 0, bitWidth, bitHeight);
						mSearchDstRect = new Rect(x1 - (iKeyboardHeight * 480 / 800 - bitWidth) / 2, 0,
								x2 - (iKeyboardHeight * 480 / 800 - bitWidth) / 2, bitHeight);
					}
				}
			}

			BitmapDrawable tmpBit = new BitmapDrawable( getResources(), tmpBitmap);
			mSwitcher.setImageDrawable(tmpBit);
			if(mPreShowBitmap != null) {
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;
		}
		else if(mAppType == 0) {
			// Keyboard mode: the picture is fitted to the keyboard shape, and a keyboard-shaped
			// frame slides along whichever axis has room.
			int iWidth, iHeight;
			if(mBitmapKeyboard == null) {
				mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth,
						mKeyboardHeight, Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}
			int bitWidth = mBackBitmap.getWidth();
			int bitHeight = mBackBitmap.getHeight();
			if((double) bitWidth / bitHeight > (double) mKeyboardWidth
					/ mKeyboardHeight) {
				iWidth = mKeyboardWidth;
				iHeight = iWidth * bitHeight / bitWidth;
				bitWidth = iWidth; bitHeight = iHeight;
			}
			else {
				iHeight = mKeyboardHeight;
				iWidth = iHeight * bitWidth / bitHeight;
				bitWidth = iWidth; bitHeight = iHeight;
			}

			int backWidth, backHeight;
			if((double) bitWidth / bitHeight > (double) mKeyboardWidth
					/ mKeyboardHeight) {
				backHeight = bitHeight;
				backWidth = mKeyboardWidth * backHeight / mKeyboardHeight;
			}
			else {
				backWidth = bitWidth;
				backHeight = mKeyboardHeight * backWidth / mKeyboardWidth;
			}
			Bitmap tmpBitmap = Bitmap.createBitmap(bitWidth, bitHeight,
					Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint = new Paint();

			Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap,
					bitWidth, bitHeight, false);
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			mTmpBoard.recycle();
			mPaint.setAlpha(mTransparentRate * 255 / 100);
			mTmpBoard = Bitmap.createScaledBitmap(mBitmapKeyboard, backWidth,
					backHeight, false);
			int x1, y1;
			// A picture relatively wider than the keyboard gets a full-height frame moved along x;
			// otherwise a full-width frame moved along y.
			if((double) bitWidth / bitHeight > (double) mKeyboardWidth
					/ mKeyboardHeight) {
				int i = x - (mKeyboardWidth - bitWidth) / 2;
				if(i - backWidth / 2 >= 0 && backWidth / 2 + i <= bitWidth)
					x1 = i - backWidth / 2 + (mKeyboardWidth - bitWidth) / 2;
				else if(i - backWidth / 2 < 0)
					x1 = (mKeyboardWidth - bitWidth) / 2;
				else
					x1 = bitWidth - backWidth + (mKeyboardWidth - bitWidth)
							/ 2;
				y1 = 0;
				mCanvas.drawBitmap(mTmpBoard, x1, y1, mPaint);

				mPaint.setStyle(Style.STROKE);
				mPaint.setColor(Color.GREEN);
				Rect rect = new Rect(x1, y1, x1 + backWidth, y1 + backHeight);
				mCanvas.drawRect(rect, mPaint);

				for(int i1 = 0; i1 < 2; i1++) {
					rect.left += 1;
					rect.right -= 1;
					rect.top += 1;
					rect.bottom -= 1;
					mCanvas.drawRect(rect, mPaint);
				}

				mSearchSrcRect = new Rect(0, 0, bitWidth, bitHeight);
				mSearchDstRect = new Rect(x1, 0, x1 + backWidth, backHeight);
			}
			else {
				x1 = 0;
				// y is used directly as a picture coordinate here, since the fitted picture starts
				// at the top of the composite image.
				if(y >= backHeight / 2 && backHeight / 2 + y <= bitHeight)
					y1 = y - backHeight / 2;
				else if(y < backHeight / 2)
					y1 = 0;
				else
					y1 = bitHeight - backHeight;
				mCanvas.drawBitmap(mTmpBoard, x1, y1, mPaint);

				mPaint.setStyle(Style.STROKE);
				mPaint.setColor(Color.GREEN);
				Rect rect = new Rect(x1, y1, x1 + backWidth, y1 + backHeight);
				mCanvas.drawRect(rect, mPaint);

				for(int i = 0; i < 2; i++) {
					rect.left += 1;
					rect.right -= 1;
					rect.top += 1;
					rect.bottom -= 1;
					mCanvas.drawRect(rect, mPaint);
				}

				mSearchSrcRect = new Rect(0, 0, bitWidth, bitHeight);
				mSearchDstRect = new Rect(0, y1, backWidth, y1 + backHeight);
			}
			mTmpBoard.recycle();

			BitmapDrawable tmpBit = new BitmapDrawable( getResources(), tmpBitmap);
			mSwitcher.setImageDrawable(tmpBit);
			if(mPreShowBitmap != null) {
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;
		}
		else if(mAppType == 1) {
			int iWidth, iHeight;
			if(mBitmapKeyboard == null) {
				mBitmapKeyboard = Bitmap.createBitmap(mKeyboardWidth,
						mKeyboardHeight, Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}
			// Full-screen mode: the picture is fitted to the preview box, and a frame with the
			// asset's shape holds the asset, the two picture halves and the keyboard.
			int iKeyboardHeight = mTotalHeight * 5 / 9;
			Bitmap back = null;
			try {
				InputStream is = getAssets().open("fs_preview.jpg");
				int size = is.available();
				byte[] readbuf = new byte[size];
				is.read(readbuf);
				is.close();
				back = BitmapFactory.decodeByteArray(readbuf, 0, size);
			}
			catch(IOException e) {
				e.printStackTrace();
			}
			int bitWidth = mBackBitmap.getWidth();
			int bitHeight = mBackBitmap.getHeight();
			if((double) bitWidth / bitHeight > (double) mKeyboardWidth
					/ iKeyboardHeight) {
				iWidth = mKeyboardWidth;
				iHeight = iWidth * bitHeight / bitWidth;
				bitWidth = iWidth; bitHeight = iHeight;
			}
			else {
				iHeight = iKeyboardHeight;
				iWidth = iHeight * bitWidth / bitHeight;
				bitWidth = iWidth; bitHeight = iHeight;
			}

			int backWidth, backHeight;
			if((double) bitWidth / bitHeight > (double) back
					.getWidth() / back.getHeight()) {
				backHeight = bitHeight;
				backWidth = back.getWidth() * backHeight / back.getHeight();
			}
			else {
				backWidth = bitWidth;
				backHeight = back.getHeight() * backWidth / back.getWidth();
			}
			Bitmap tmpBitmap = Bitmap.createBitmap(bitWidth, bitHeight,
					Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint = new Paint();

			Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap,
					bitWidth, bitHeight, false);
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			mTmpBoard.recycle();
			int x1, y1;
			// If the picture is relatively wider than the asset, the frame is full height and
			// slides along x; otherwise it is full width and slides along y.
			if((double) bitWidth / bitHeight > (double) back.getWidth()
					/ back.getHeight()) {
				int i = x - (mKeyboardWidth - bitWidth) / 2;
				if(i - backWidth / 2 >= 0 && backWidth / 2 + i <= bitWidth)
					x1 = i - backWidth / 2;
				else if(i - backWidth / 2 < 0)
					x1 = 0;
				else
					x1 = bitWidth - backWidth;
				y1 = 0;
			}
			else {
				backWidth = bitWidth;
				backHeight = back.getHeight() * backWidth / back.getWidth();
				// When the frame spans the full width, it slides only vertically.
				x1 = 0;
				if(y >= backHeight / 2 && backHeight / 2 + y <= bitHeight)
					y1 = y - backHeight / 2;
				else if(y < backHeight / 2)
					y1 = 0;
				else
					y1 = bitHeight - backHeight;
			}
			mTmpBoard = Bitmap.createScaledBitmap(back, backWidth,
					backHeight, false);
			mCanvas.drawBitmap(mTmpBoard, x1, y1, mPaint);
			mTmpBoard.recycle();
			back.recycle();

			// upper half: background blended over the preview; lower half: background opaque
			mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap,
					bitWidth, bitHeight, false);
			// Alpha from percent with the product taken first; a rate of 45 gives 114 of 255.
			mPaint.setAlpha(255 * mTransparentRate / 100);
			mCanvas.drawBitmap(mTmpBoard, new Rect(x1, y1, x1 + backWidth,
					y1 + backHeight / 2), new Rect(x1, y1, x1 + backWidth,
					y1 + backHeight / 2), mPaint);

			mPaint.setAlpha(255);
			mCanvas.drawBitmap(mTmpBoard, new Rect(x1, y1 + backHeight / 2, x1 + backWidth,
					y1 + backHeight), new Rect(x1, y1 + backHeight / 2, x1 + backWidth,
					y1 + backHeight), mPaint);
			mTmpBoard.recycle();

			mPaint.setAlpha(255 * mTransparentRate2 / 100);
			Bitmap tmpKeyboard = Bitmap.createScaledBitmap(mBitmapKeyboard,
					backWidth, backHeight / 2, false);
			mCanvas.drawBitmap(tmpKeyboard, x1, y1 + backHeight / 2, mPaint);
			tmpKeyboard.recycle();

			Rect rect = new Rect(x1, y1, x1 + backWidth, y1 + backHeight);
			mPaint.setStyle(Style.STROKE);
			mPaint.setColor(Color.GREEN);
			mCanvas.drawRect(rect, mPaint);

			for(int i1 = 0; i1 < 2; i1++) {
				rect.left += 1;
				rect.right -= 1;
				rect.top += 1;
				rect.bottom -= 1;
				mCanvas.drawRect(rect, mPaint);
			}

			mSearchSrcRect = new Rect(0, 0, bitWidth, bitHeight);
			mSearchDstRect = new Rect(x1, y1, x1 + backWidth, y1 + backHeight);

			BitmapDrawable tmpBit = new BitmapDrawable( getResources(), tmpBitmap);
			mSwitcher.setImageDrawable(tmpBit);
			if(mPreShowBitmap != null) {
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;
		}
	}

	/**
	 * Shows the current preview drawable on its own in a bare ImageView. A tap pops one stack
	 * entry and rebuilds the thumbnail screen, which pushes -1 again and reloads the picture, so
	 * the stack depth is unchanged.
	 */
	void ShowImageDetail() {
		mInFull = 1;
		mFullView = new ImageView(this);
		mFullView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPreLen > 0)
					mPreLen--;
				GalleryActivity.this.ShowImageThumbtail();
			}
		});
		setContentView(mFullView);
		BitmapDrawable tmpBit = (BitmapDrawable) mSwitcher.getDrawable();
		mFullView.setImageDrawable(tmpBit);
	}

	/**
	 * Keyboard-mode picture screen (layout skinchange4) for pictures in skin/detail. It pushes -1,
	 * loads the picture and wires confirm, back, wallpaper, rotation, shake and blur buttons, the
	 * transparency slider and the four-theme strip; setting the slider draws the first preview
	 * through onProgressChanged.
	 */
	void ShowImagePreview()
	{
		mPreList[mPreLen] = -1;
		mPreLen++;
		setContentView(R.layout.skinchange4);

		if(mBackBitmap != null)
		{
			mBackBitmap.recycle();
			mBackBitmap = null;
		}
		if(mSearchMode == 1)
		{
			mBackBitmap = BitmapFactory.decodeFile(mContext.getFilesDir()+"/skin/detail/line"+mSearchFileTime+".jpg");
		}
		else
		{
			mBackBitmap = BitmapFactory.decodeFile(mContext.getFilesDir()+"/skin/detail/"+mPicPosition+".jpg");
		}

		mSwitcher = (ImageView) findViewById(R.id.switcher);
		Button mButton1 = (Button) findViewById(R.id.button1);
		Button mButton2 = (Button) findViewById(R.id.button2);

		mButton1.setText("确认");
		mButton2.setText("返回");

		Button button4 = (Button) findViewById(R.id.button4);
		button4.setText("设为高清壁纸");
		button4.setOnClickListener(new View.OnClickListener()
	        {
			public void onClick(View v)
	        {
				if(ShowSkinAd() == 1)
				{
					mAlerdialog2 = dialogCreate6();
        				mAlerdialog2.show();
        				mHandler.sendMessageDelayed(mHandler.obtainMessage(12), 100);
				}
			}
		});

		Button button5 = (Button) findViewById(R.id.button5);
		button5.setText("加入轮显");
		// Adds the picture to myrotation2.bin, the keyboard-mode list, and reports whether two or
		// more entries now allow rotation.
		button5.setOnClickListener(new View.OnClickListener()
	        {
			public void onClick(View v)
	        {

				ROTATION_STRUCT ro = new ROTATION_STRUCT();
				ro.iType = 2;
				if(mSearchMode == 1)
				{
					ro.sSkinPath = mContext.getFilesDir()+"/skin/detail/line" + mSearchFileTime + ".jpg";
				}
				else
				{
					ro.sSkinPath = mContext.getFilesDir()+"/skin/detail/"+mPicPosition+".jpg";
				}
				AddRotation(ro);

				try
				{
					RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/myrotation2.bin" ,"rw");
					int iFileSize = (int)file.length();
					byte [] readbuf = new byte[iFileSize];
					file.seek(0);
					file.read(readbuf, 0, iFileSize);
					file.close();
					// The first two bytes hold the number of rotation images, low byte first
					int r1 = readbuf[0];
					int r2 = readbuf[1];
					if(r1 < 0)
					{
						r1 += 256;
					}
					if(r2 < 0)
					{
						r2 += 256;
					}

					int nNumber = r1 + r2*256;
					if(nNumber <= 1)
					{
			    		Toast toast=Toast.makeText(getApplicationContext(),  "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", Toast.LENGTH_SHORT);
			    		toast.setGravity(Gravity.CENTER, 0, 0);
			    		toast.show();
					}
					else
					{
			    		Toast toast=Toast.makeText(getApplicationContext(),  "图片已加入轮显，请在轮显皮肤下查看", Toast.LENGTH_SHORT);
			    		toast.setGravity(Gravity.CENTER, 0, 0);
			    		toast.show();
					}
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
		});

		final Button mButton6 = (Button)findViewById(R.id.button6);
		try
		{
			// Byte 392 of profile.bin holds the shake-to-change-skin setting (2 = on)
			RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin" ,"rw");
			file.seek(392);
			byte [] buf = new byte[8];
			file.read(buf, 0, 1);
			file.close();
			if(buf[0] == 2)
			{
				mButton6.setText("摇一摇:开");
			}
			else
			{
				mButton6.setText("摇一摇:关");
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

		// Same toggle as on the other screens, but at offset 392, the byte the keyboard-mode
		// download-all also sets to 2.
		mButton6.setOnClickListener(new View.OnClickListener()
	        {
			public void onClick(View v)
	        {
				try
				{
					Button tmpButton = (Button)v;
					RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin" ,"rw");
					file.seek(392);
					byte [] buf = new byte[8];
					file.read(buf, 0, 1);
					String str = null;
					if(buf[0] == 2)
					{
						buf[0] = 0;
						tmpButton.setText("摇一摇:关");
					}
					else
					{
						buf[0] = 2;
						str = "在打字时，摇一摇手机可快速更换皮肤。";
						tmpButton.setText("摇一摇:开");
					}
					file.seek(392);
					file.write(buf, 0, 1);
					file.close();

					if(str != null)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity.this);
						builder.setTitle("摇一摇更换皮肤");
						builder.setMessage(str);
						builder.setPositiveButton("确定",null);
						mDialog = builder.create();
						mDialog.show();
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
		});

		Button button7 = (Button)findViewById(R.id.button7);
		button7.setText("磨砂滤镜");
		// Blur on goes through message 15, which runs ProcessVague2(0); blur off redraws with
		// ProcessVague2(1), which also reloads mBackBitmap from its file.
		button7.setOnClickListener(new View.OnClickListener()
	        {
			public void onClick(View v)
	        {
				if(mVague == 0)
				{
					mAlerdialog2 = new AlertDialog.Builder(GalleryActivity.this).setTitle("正在将图片进行磨砂处理").create();
        				mAlerdialog2.show();
        				mHandler.sendMessageDelayed(mHandler.obtainMessage(15), 100);
				}
				else
				{
					Button mButton7 = (Button)findViewById(R.id.button7);
					mButton7.setText("磨砂滤镜");
					mVague = 0;
					ProcessVague2(1);
				}

			}
		});

		// With blur on, message 19 runs SetVagueSkin and closes the screen. Otherwise the record
		// at 332 is rewritten with byte 0 set to 2 and the keyboard rate, and if the previous kind
		// was 5 or 6, the kinds written by the full-screen saves, offset 360 is cleared.
		mButton1.setOnClickListener(new View.OnClickListener()
	        {
			public void onClick(View v)
	        {
				if(mVague == 1)
				{
					mAlerdialog2 = new AlertDialog.Builder(GalleryActivity.this).setTitle("正在生成皮肤").create();
        				mAlerdialog2.show();
        				mHandler.sendMessageDelayed(mHandler.obtainMessage(19), 100);
				}
				else
				{
					try
					{
						RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin" ,"rw");
						file.seek(332);
						byte [] buf = new byte[12];
						file.read(buf, 0, 12);
						// Byte 0 is read before it is overwritten, so the check below sees the
						// previous kind.
						int iTmpMode = buf[0];
						buf[0] = 2;
						buf[1] = (byte)mTransparentRate;
						buf[2] = 0;
						buf[3] = 0;
						buf[4] = 0;
						buf[5] = 0;
						buf[6] = 0;
						buf[7] = 0;
						buf[8] = 0;
						buf[9] = 0;
						buf[10] = (byte)mColorPosition;
						buf[11] = 1;
						file.seek(332);
						file.write(buf, 0, 12);


						if(iTmpMode == 5 || iTmpMode == 6)
						{
							buf[0] = 0;
							file.seek(360);
							file.write(buf, 0, 1);
						}
						// Offset 398 is set to 1 here, as the other skin saves do.
						buf[0] = 1;
						file.seek(398);
						file.write(buf, 0, 1);
						file.close();

						// A search picture is cropped with the stored frame into backpic.jpg and
						// kept as skin/detail/line<time>.jpg; a set picture is copied to
						// backpic.jpg and keeps its skin/detail path.
						if(mSearchMode == 1)
						{
							Bitmap tmpBit = BitmapFactory.decodeFile(mContext.getFilesDir()+"/skin/detail/line"+mSearchFileTime+".jpg");
							Bitmap resBit = Bitmap.createBitmap(tmpBit,mSearchDstRect.left * tmpBit.getWidth() / mSearchSrcRect.width(),
									                                   mSearchDstRect.top * tmpBit.getHeight() / mSearchSrcRect.height(),
									                                   mSearchDstRect.width() * tmpBit.getWidth() / mSearchSrcRect.width(),
									                                   mSearchDstRect.height() * tmpBit.getHeight() / mSearchSrcRect.height());
							tmpBit.recycle();
							OutputStream os = mContext.openFileOutput("backpic.jpg", Context.MODE_PRIVATE);
							resBit.compress(Bitmap.CompressFormat.JPEG, 80, os);
							os.close();
							resBit.recycle();

							long tmpTime = System.currentTimeMillis();
							InputStream is = mContext.openFileInput("backpic.jpg");
							byte [] data = new byte[is.available()];
							is.read(data);
							is.close();
							RandomAccessFile file1 = new RandomAccessFile(mContext.getFilesDir()+"/skin/detail/line" + tmpTime + ".jpg","rw");
							file1.write(data);
							file1.close();

							// imagepath.bin: one length byte followed by the image path
							RandomAccessFile file2 = new RandomAccessFile(mContext.getFilesDir()+"/imagepath.bin","rw");
							String sPath =  mContext.getFilesDir() + "/skin/detail/line" + tmpTime + ".jpg";
							byte [] pathbuf = sPath.getBytes();
							byte [] writebuf = new byte[pathbuf.length+1];
							writebuf[0] = (byte)pathbuf.length;
							for(int i = 0;i < pathbuf.length;i++)
							{
								writebuf[i+1] = pathbuf[i];
							}
							file2.seek(0);
							file2.write(writebuf, 0, pathbuf.length+1);
							file2.close();
						}
						else
						{
							RandomAccessFile file1 = new RandomAccessFile(mContext.getFilesDir()+"/skin/detail/"+mPicPosition+".jpg","rw");
							int iFileSize = (int)file1.length();
							byte [] data = new byte[iFileSize];
							file1.seek(0);
							file1.read(data, 0, iFileSize);
							file1.close();
							OutputStream os = mContext.openFileOutput("backpic.jpg", Context.MODE_PRIVATE);
							os.write(data);
							os.close();
							RandomAccessFile file2 = new RandomAccessFile(mContext.getFilesDir()+"/imagepath.bin","rw");
							String sPath =  mContext.getFilesDir() + "/skin/detail/"+mPicPosition+".jpg";
							byte [] pathbuf = sPath.getBytes();
							byte [] writebuf = new byte[pathbuf.length+1];
							writebuf[0] = (byte)pathbuf.length;
							for(int i = 0;i < pathbuf.length;i++)
							{
								writebuf[i+1] = pathbuf[i];
							}
							file2.seek(0);
							file2.write(writebuf, 0, pathbuf.length+1);
							file2.close();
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
					int iRes = CheckSkinAd();
					if(iRes == 1)
					{
						finish();
					}
				}
			}
		});

		mButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
	        {
				setContentView(R.layout.gridpage);
		        mGrid = (GridView) findViewById(R.id.grid);
		        mGrid.setAdapter(new AppsAdapter());
		        mGrid.setOnItemClickListener(GalleryActivity.this);//绑定监听
		        if(mPreLen > 0)
				{
					mPreLen--;
				}
			}
		});

		mSeekBar = (SeekBar)findViewById(R.id.seek);
		mSeekBar.setOnSeekBarChangeListener(this);
		mSeekBar.setProgress(100-mTransparentRate);

		// Keyboard mode lists all four themes, so position equals theme; a stored value outside
		// 0..3 leaves the strip at its default position.
		gallery = (Gallery) findViewById(R.id.gallery);
	        mAdapter1 = new ImageAdapter2(this);
	        gallery.setAdapter(mAdapter1);
		gallery.setOnItemSelectedListener(this);

		if(mColorPosition >= 0 && mColorPosition <= 3)
		{
			gallery.setSelection(mColorPosition);
		}

		mSwitcher.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event){
				int x,y;
				if(mSearchMode != 1)
				{
					return true;
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN  || event.getAction()==MotionEvent.ACTION_MOVE){
					x = (int)event.getX();
					y = (int)event.getY();
					SetImage(x,y);
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					mSearchX = (int)event.getX();
					mSearchY = (int)event.getY();
					SetImage(mSearchX,mSearchY);
				}
				return true;
			}
		});
	}

	/**
	 * Menu list: every pick pushes the current menu for Back. Item type 0 opens the submenu, 1 the
	 * picture set's grid (msg 1), any other type is the HD search (msg 218) for the word in the
	 * edit box, or the item's title when the box is empty.
	 * Grid: in search mode the last cell ("you") fetches the next result page (msg 216) and the
	 * others open their picture (msg 2); otherwise cell 0 downloads the whole set (msg 20) and the
	 * others open the picture mArrPic1[pos-1].
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		// The menu is pushed before the item is handled, so every pick leaves an entry for Back;
		// message 217, used by the search button, undoes its own push when nothing is found.
		if (parent == mListView)
		{
			mPreList[mPreLen] = mCurrentMenuID;
			mPreLen++;
			int iType = mCurrentMenu.iItemTypeList[position];
			if (iType == 0)
			{
				GetMenu(mCurrentMenu.iItemIDList[position]);
			}
			else if (iType == 1)
			{
				mPicWareID = mCurrentMenu.iItemIDList[position];
				mAlerdialog2 = dialogCreate3();
				mAlerdialog2.show();
				mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 100);
			}
			else
			{
				String sText = mEdit.getText().toString();
				if (sText.length() > 0)
					mSearchWord = sText;
				else
					mSearchWord = mCurrentMenu.sTitleList[position];
				mSearchHD = 1;
				mAlerdialog2 = new AlertDialog.Builder(GalleryActivity.this).setMessage("正在搜索，图片来源于各大搜索，本软件不承担版权及风险问题。").create();
				mAlerdialog2.show();
				mHandler.sendMessageDelayed(mHandler.obtainMessage(218), 100);
			}
		}
		else if (parent == mGrid)
		{
			if (mSearchMode == 1)
			{
				// The cell after the last result is the next-page button, matching getCount's size
				// plus one.
				if (position == mImageList.size())
				{
					mAlerdialog2 = dialogCreate3();
					mAlerdialog2.show();
					mHandler.sendMessageDelayed(mHandler.obtainMessage(216), 100);
				}
				else
				{
					mPicPosition = position;
					mAlerdialog2 = dialogCreate4();
					mAlerdialog2.show();
					mHandler.sendMessageDelayed(mHandler.obtainMessage(2), 100);
				}
			}
			else if (position == 0)
			{
				mAlerdialog2 = dialogCreate10();
				mAlerdialog2.show();
				mHandler.sendMessageDelayed(mHandler.obtainMessage(20), 100);
			}
			else
			{
				// Outside search mode cell 0 is the download-all icon, so cell n maps to
				// mArrPic1[n-1].
				mPicPosition = mArrPic1.get(position - 1);
				mAlerdialog2 = dialogCreate4();
				mAlerdialog2.show();
				mHandler.sendMessageDelayed(mHandler.obtainMessage(2), 100);
			}
		}
	}

	/**
	 * HD search. It clears cached line files, queries the mobile image search for sWord and reads
	 * up to three result pages, keeping hits whose listed height exceeds 600, until six are found
	 * or no next page is known. On success it switches to search mode and rebuilds the grid with a
	 * new loader; with no hits it only shows a toast.
	 */
	void ProcessHighSearch(String sWord)
	{
		//delete the cached search result files
		File[] files = new File(getFilesDir().toString()).listFiles();
		// Every readable file in the files folder whose name contains line is deleted, which
		// includes the cached previews line<i>.jpg.
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				File f = files[i];
				if (f.canRead() && f.isFile() && f.getName().contains("line"))
				{
					f.delete();
				}
			}
		}
		String searchname = null;
		try {
			searchname = URLEncoder.encode(sWord, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		WallpaperManager temp = WallpaperManager.getInstance(mContext);
		int iTmpHeight = temp.getDesiredMinimumHeight();
		int iTmpWidth = temp.getDesiredMinimumWidth();
		if (iTmpHeight <= 0 || iTmpWidth <= 0)
		{
			DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
			iTmpWidth = dm.widthPixels;
			iTmpHeight = dm.heightPixels;
		}
		// The request is the encoded word placed inside a fixed address with the site's mobile
		// page parameters.
		String sUrl = new StringBuilder("http://wap.baidu.com/ssid=0/from=0/bd_page_type=1/uid=frontui_1281682744_4918/pu=sz%40224_220/img?word=")
				.append(searchname)
				.append("&tn_3=bdwis&tn_9=bdwiw&dw=w240&bs=176_208&pos=0&pinf=0_6_0_%40bdindex_%40_%40176_208_%40w240&st_3=103341&st_9=1033B4&vit_3=tj1&vit_9=tj2&fr_wz=1&sp=&mid=w240&ct_9=%E6%90%9C%E5%A3%81%E7%BA%B8")
				.toString();
		mImageList = new Vector<>();
		int iSearchNum = 0;
		int iSearchTimes = 0;
		mSearchNextUrl = null;
		//fetch result pages until enough large images are found
		while (true)
		{
			iSearchTimes++;
			try {
				HttpGet httpRequest = new HttpGet(sUrl);
				HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				StringBuffer strNext = new StringBuffer();
				strNext.append('\u00cf');
				strNext.append('\u00c2');
				strNext.append('\u00d2');
				strNext.append('\u00bb');
				strNext.append('\u00d2');
				strNext.append('\u00b3');
				//link of the next result page
				int nPos = strResult.indexOf("\u4e0b\u4e00\u9875");
				// The next-page link is the last href before the marker text. With no marker,
				// lastIndexOf from -1 finds nothing and the link stays null; otherwise the
				// relative ./ prefix is made absolute and the amp; of each entity removed.
				int nPos1 = strResult.lastIndexOf("href=\"", nPos);
				if (nPos1 >= 0)
				{
					int nPos2 = strResult.indexOf("\"", nPos1 + 10);
					if (nPos2 >= 0)
					{
						String sTmpUrl = strResult.substring(nPos1 + 6, nPos2);
						sTmpUrl = sTmpUrl.replace("./", "http://wap.baidu.com/");
						mSearchNextUrl = sTmpUrl.replace("amp;", "");
					}
				}
				// Each hit is a pair: a result link starting with str1 and a preview address
				// starting with str2. The scan stops as soon as either is missing after nPos.
				String str1 = "./img?tn=bdwwd";
				String str2 = "http://imgt4.baidu.com";
				nPos = 0;
				while (true)
				{
					nPos1 = strResult.indexOf(str1, nPos);
					int nPos2 = strResult.indexOf(str2, nPos);
					if (nPos1 < 0 || nPos2 < 0)
					{
						break;
					}
					// nPos moves ten characters past both matches, so the next round finds later
					// ones.
					if (nPos < nPos1)
					{
						nPos = nPos1 + 10;
					}
					if (nPos < nPos2)
					{
						nPos = nPos2 + 10;
					}
					int nLargeFlag = 0;
					//image size is given as "WIDTHxHEIGHT" inside the next <span>
					int nPos3 = strResult.indexOf("<span", nPos);
					// The size text after the next span tag is parsed as digits, an x, then
					// digits; 1024x768 gives width 1024 and height 768, and any other character
					// ends the parse.
					if (nPos3 >= 0)
					{
						nPos3 = strResult.indexOf(">", nPos3);
						int iStep = 0;
						int iWidth = 0;
						int iHeight = 0;
						if (nPos3 >= 0)
						{
							for (int i = nPos3 + 1; i < strResult.length(); i++)
							{
								char c = strResult.charAt(i);
								if (iStep == 0)
								{
									if (c >= '0' && c <= '9')
									{
										iWidth = iWidth * 10 + c - 48;
									}
									else
									{
										if (c != 'x')
										{
											break;
										}
										iStep = 1;
									}
								}
								else if (iStep == 1)
								{
									if (c < '0' || c > '9')
									{
										break;
									}
									iHeight = iHeight * 10 + c - 48;
								}
							}
						}
						// HD mode keeps pictures taller than 600 pixels; 1024x768 passes and
						// 800x600 does not.
						if (iWidth > 0 && iHeight > 0 && iHeight > 600)
						{
							nLargeFlag = 1;
						}
					}
					if (nLargeFlag == 1)
					{
						// The link and the preview each run to the next double quote. The full
						// address is the src= value of the link up to and including its .jpg, so a
						// link lacking either adds nothing.
						nPos3 = strResult.indexOf("\"", nPos1);
						String sUrl1 = strResult.substring(nPos1, nPos3);
						nPos3 = strResult.indexOf("\"", nPos2);
						String sUrl2 = strResult.substring(nPos2, nPos3);
						IMAGE_STRUCT image = new IMAGE_STRUCT();
						image.sPreviewUrl = sUrl2.replace("amp;", "");
						String sImageUrl = sUrl1.replace("amp;", "");
						nPos1 = sImageUrl.indexOf("src=");
						nPos2 = sImageUrl.indexOf(".jpg", nPos1);
						if (nPos1 >= 0 && nPos2 >= 0)
						{
							image.sImageUrl = sImageUrl.substring(nPos1 + 4, nPos2 + 4);
							mImageList.add(image);
							iSearchNum++;
						}
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// When the loop ends, mSearchNextUrl holds the next link of the last page read, or
			// null, and the grid's next-page cell uses it.
			if (iSearchNum >= 6 || iSearchTimes >= 3 || mSearchNextUrl == null)
			{
				break;
			}
			sUrl = mSearchNextUrl;
			mSearchNextUrl = null;
		}
		if (mImageList.size() <= 0)
		{
			Toast toast = Toast.makeText(getApplicationContext(),
					"\u62b1\u6b49\uff0c\u6ca1\u6709\u641c\u5230\u7ed3\u679c", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		else
		{
			// mSearchMode is set before the grid is built, because AppsAdapter sizes itself from
			// mImageList only in search mode.
			mSearchMode = 1;
			if (mImagePathBitmap != null)
			{
				for (int i = 0; i < mImagePathBitmap.length; i++)
				{
					if (mImagePathBitmap[i] != null)
					{
						mImagePathBitmap[i].recycle();
						mImagePathBitmap[i] = null;
					}
				}
			}
			// One extra cell for the next-page button.
			mImagePathBitmap = new Bitmap[mImageList.size() + 1];
			setContentView(R.layout.gridpage);
			mGrid = (GridView) findViewById(R.id.grid);
			mGrid.setAdapter(new AppsAdapter());
			mGrid.setOnItemClickListener(this);
			mSearchBeginIndex = 0;
			mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 100L);
			myThread = new Mythread();
			myThread.mStop = 0;
			myThread.mParent = this;
			myThread.start();
		}
	}

	/**
	 * Normal search. HD requests go to ProcessHighSearch; otherwise one result page is fetched and
	 * every hit is kept unless its listed area is over 1,920,000 pixels, then the grid is set up
	 * as in the HD path.
	 */
	void ProcessSearch(String sWord)
	{
		if (mSearchHD == 1)
		{
			ProcessHighSearch(sWord);
		}
		else
		{
			mSearchNextUrl = null;
			//delete the cached search result files
			File[] files = new File(getFilesDir().toString()).listFiles();
			if (files != null)
			{
				for (int i = 0; i < files.length; i++)
				{
					File f = files[i];
					if (f.canRead() && f.isFile() && f.getName().contains("line"))
					{
						f.delete();
					}
				}
			}
			String searchname = null;
			try {
				searchname = URLEncoder.encode(sWord, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			WallpaperManager temp = WallpaperManager.getInstance(mContext);
			int iTmpHeight = temp.getDesiredMinimumHeight();
			int iTmpWidth = temp.getDesiredMinimumWidth();
			if (iTmpHeight <= 0 || iTmpWidth <= 0)
			{
				DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
				iTmpWidth = dm.widthPixels;
				iTmpHeight = dm.heightPixels;
			}
			String sUrl = new StringBuilder("http://wap.baidu.com/ssid=0/from=0/bd_page_type=1/uid=frontui_1281682744_4918/pu=sz%40224_220/img?word=")
					.append(searchname)
					.append("&tn_3=bdwis&tn_9=bdwiw&dw=w240&bs=176_208&pos=0&pinf=0_6_0_%40bdindex_%40_%40176_208_%40w240&st_3=103341&st_9=1033B4&vit_3=tj1&vit_9=tj2&fr_wz=1&sp=&mid=w240&ct_9=%E6%90%9C%E5%A3%81%E7%BA%B8")
					.toString();
			mImageList = new Vector<>();
			try {
				HttpGet httpRequest = new HttpGet(sUrl);
				HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				StringBuffer strNext = new StringBuffer();
				strNext.append('\u00cf');
				strNext.append('\u00c2');
				strNext.append('\u00d2');
				strNext.append('\u00bb');
				strNext.append('\u00d2');
				strNext.append('\u00b3');
				//link of the next result page
				int nPos = strResult.indexOf("\u4e0b\u4e00\u9875");
				int nPos1 = strResult.lastIndexOf("href=\"", nPos);
				if (nPos1 >= 0)
				{
					int nPos2 = strResult.indexOf("\"", nPos1 + 10);
					if (nPos2 >= 0)
					{
						String sTmpUrl = strResult.substring(nPos1 + 6, nPos2);
						sTmpUrl = sTmpUrl.replace("./", "http://wap.baidu.com/");
						mSearchNextUrl = sTmpUrl.replace("amp;", "");
					}
				}
				String str1 = "./img?tn=bdwwd";
				String str2 = "http://imgt4.baidu.com";
				nPos = 0;
				while (true)
				{
					nPos1 = strResult.indexOf(str1, nPos);
					int nPos2 = strResult.indexOf(str2, nPos);
					if (nPos1 < 0 || nPos2 < 0)
					{
						break;
					}
					if (nPos < nPos1)
					{
						nPos = nPos1 + 10;
					}
					if (nPos < nPos2)
					{
						nPos = nPos2 + 10;
					}
					int nLargeFlag = 0;
					//image size is given as "WIDTHxHEIGHT" inside the next <span>
					int nPos3 = strResult.indexOf("<span", nPos);
					if (nPos3 >= 0)
					{
						nPos3 = strResult.indexOf(">", nPos3);
						int iStep = 0;
						int iWidth = 0;
						int iHeight = 0;
						if (nPos3 >= 0)
						{
							for (int i = nPos3 + 1; i < strResult.length(); i++)
							{
								char c = strResult.charAt(i);
								if (iStep == 0)
								{
									if (c >= '0' && c <= '9')
									{
										iWidth = iWidth * 10 + c - 48;
									}
									else
									{
										if (c != 'x')
										{
											break;
										}
										iStep = 1;
									}
								}
								else if (iStep == 1)
								{
									if (c < '0' || c > '9')
									{
										break;
									}
									iHeight = iHeight * 10 + c - 48;
								}
							}
						}
						// 1920x1080 is 2,073,600 pixels and is skipped, 1600x1200 equals the limit
						// and is kept, and a hit with no readable size is kept.
						if (iWidth > 0 && iHeight > 0 && iHeight * iWidth > 1920000)
						{
							nLargeFlag = 1;
						}
					}
					//skip images that are too large
					if (nLargeFlag != 1)
					{
						nPos3 = strResult.indexOf("\"", nPos1);
						String sUrl1 = strResult.substring(nPos1, nPos3);
						nPos3 = strResult.indexOf("\"", nPos2);
						String sUrl2 = strResult.substring(nPos2, nPos3);
						IMAGE_STRUCT image = new IMAGE_STRUCT();
						image.sPreviewUrl = sUrl2.replace("amp;", "");
						String sImageUrl = sUrl1.replace("amp;", "");
						nPos1 = sImageUrl.indexOf("src=");
						nPos2 = sImageUrl.indexOf(".jpg", nPos1);
						if (nPos1 >= 0 && nPos2 >= 0)
						{
							image.sImageUrl = sImageUrl.substring(nPos1 + 4, nPos2 + 4);
							mImageList.add(image);
						}
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (mImageList.size() <= 0)
			{
				Toast toast = Toast.makeText(getApplicationContext(),
						"\u62b1\u6b49\uff0c\u6ca1\u6709\u641c\u5230\u7ed3\u679c", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else
			{
				mSearchMode = 1;
				if (mImagePathBitmap != null)
				{
					for (int i = 0; i < mImagePathBitmap.length; i++)
					{
						if (mImagePathBitmap[i] != null)
						{
							mImagePathBitmap[i].recycle();
							mImagePathBitmap[i] = null;
						}
					}
				}
				mImagePathBitmap = new Bitmap[mImageList.size() + 1];
				setContentView(R.layout.gridpage);
				mGrid = (GridView) findViewById(R.id.grid);
				mGrid.setAdapter(new AppsAdapter());
				mGrid.setOnItemClickListener(this);
				mSearchBeginIndex = 0;
				mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 100L);
				myThread = new Mythread();
				myThread.mStop = 0;
				myThread.mParent = this;
				myThread.start();
			}
		}
	}

	/**
	 * The "next page" cell of the search grid: fetches the result page sUrl (mSearchNextUrl),
	 * adds its pictures after the ones shown, with the same size rule as the search that began it
	 * (mSearchHD), and rebuilds the grid, loading previews from the first new one on.
	 */
	void ProcessNextSearch(String sUrl)
	{
		// The old size is kept so the new hits can be told apart and the previews already loaded
		// carried over.
		int iOldSize = mImageList.size();
		mSearchNextUrl = null;
		if (sUrl != null)
		{
			try {
				HttpGet httpRequest = new HttpGet(sUrl);
				HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				//link of the next result page
				int nPos = strResult.indexOf("\u4e0b\u4e00\u9875");
				int nPos1 = strResult.lastIndexOf("href=\"", nPos);
				if (nPos1 >= 0)
				{
					int nPos2 = strResult.indexOf("\"", nPos1 + 10);
					if (nPos2 >= 0)
					{
						String sTmpUrl = strResult.substring(nPos1 + 6, nPos2);
						sTmpUrl = sTmpUrl.replace("./", "http://wap.baidu.com/");
						mSearchNextUrl = sTmpUrl.replace("amp;", "");
					}
				}
				String str1 = "./img?tn=bdwwd";
				String str2 = "http://imgt4.baidu.com";
				nPos = 0;
				while (true)
				{
					nPos1 = strResult.indexOf(str1, nPos);
					int nPos2 = strResult.indexOf(str2, nPos);
					if (nPos1 < 0 || nPos2 < 0)
					{
						break;
					}
					if (nPos < nPos1)
					{
						nPos = nPos1 + 10;
					}
					if (nPos < nPos2)
					{
						nPos = nPos2 + 10;
					}
					int iWidth = 0;
					int iHeight = 0;
					//image size is given as "WIDTHxHEIGHT" inside the next <span>
					int nPos3 = strResult.indexOf("<span", nPos);
					if (nPos3 >= 0)
					{
						nPos3 = strResult.indexOf(">", nPos3);
						int iStep = 0;
						if (nPos3 >= 0)
						{
							for (int i = nPos3 + 1; i < strResult.length(); i++)
							{
								char c = strResult.charAt(i);
								if (iStep == 0)
								{
									if (c >= '0' && c <= '9')
									{
										iWidth = iWidth * 10 + c - 48;
									}
									else
									{
										if (c != 'x')
										{
											break;
										}
										iStep = 1;
									}
								}
								else if (iStep == 1)
								{
									if (c < '0' || c > '9')
									{
										break;
									}
									iHeight = iHeight * 10 + c - 48;
								}
							}
						}
					}
					//HD search keeps only images taller than 600, the other skips the too large
					boolean bTake;
					if (mSearchHD == 1)
						bTake = iWidth > 0 && iHeight > 600;
					else
						bTake = !(iWidth > 0 && iHeight > 0 && iHeight * iWidth > 1920000);
					if (bTake)
					{
						nPos3 = strResult.indexOf("\"", nPos1);
						String sUrl1 = strResult.substring(nPos1, nPos3);
						nPos3 = strResult.indexOf("\"", nPos2);
						String sUrl2 = strResult.substring(nPos2, nPos3);
						IMAGE_STRUCT image = new IMAGE_STRUCT();
						image.sPreviewUrl = sUrl2.replace("amp;", "");
						String sImageUrl = sUrl1.replace("amp;", "");
						nPos1 = sImageUrl.indexOf("src=");
						nPos2 = sImageUrl.indexOf(".jpg", nPos1);
						if (nPos1 >= 0 && nPos2 >= 0)
						{
							image.sImageUrl = sImageUrl.substring(nPos1 + 4, nPos2 + 4);
							mImageList.add(image);
						}
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// With no new hits the grid stays as it is, and any running loader keeps going.
		if (mImageList.size() <= iOldSize)
		{
			Toast toast = Toast.makeText(getApplicationContext(),
					"\u62b1\u6b49\uff0c\u6ca1\u6709\u641c\u5230\u7ed3\u679c", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		// The running loader and its polling are stopped before the bitmap array is replaced, and
		// both restart from iOldSize below.
		if (myThread != null)
		{
			myThread.mStop = 1;
		}
		mHandler.removeMessages(4);
		//keep the loaded previews; the "you" cell moves to the new end
		Bitmap[] tmpBitmap = new Bitmap[mImageList.size() + 1];
		for (int i = 0; i < iOldSize; i++)
		{
			tmpBitmap[i] = mImagePathBitmap[i];
		}
		mImagePathBitmap = tmpBitmap;
		setContentView(R.layout.gridpage);
		mGrid = (GridView) findViewById(R.id.grid);
		mGrid.setAdapter(new AppsAdapter());
		mGrid.setOnItemClickListener(this);
		// Scrolls to the first new cell, which is where downloading resumes.
		mGrid.setSelection(iOldSize);
		mSearchBeginIndex = iOldSize;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 100L);
		myThread = new Mythread();
		myThread.mStop = 0;
		myThread.mParent = this;
		myThread.start();
	}

	/**
	 * Crop entry for message 14. It finds the wallpaper-size picture on external storage,
	 * downloading it if needed, falls back to the local tmpfull copy, then opens CropImage on that
	 * file with the wallpaper's aspect ratio.
	 */
	void ProcessWallpaper3()
	{
		Bitmap wallBit = null;
		String wallPath = null;
		File dir = new File("/sdcard/garronor");
		int iDownAble = 1;
		boolean test = dir.exists();
		if (!test)
		{
			test = dir.mkdir();
		}
		if (!test)
		{
			iDownAble = 0;
		}
		File dir1 = new File("/sdcard/garronor/wall");
		test = dir1.exists();
		if (!test)
		{
			test = dir1.mkdir();
		}
		if (!test)
		{
			iDownAble = 0;
		}
		// When the external folders cannot be created, the local tmpfull copy is used.
		if (iDownAble == 0)
		{
			//sdcard not usable, take the local full-size picture
			wallBit = mBackBitmap;
			wallPath = mContext.getFilesDir() + "/skin/tmpfull/" + mPicPosition + ".jpg";
		}
		else
		{
			if (new File("/sdcard/garronor/wall/" + mPicPosition + ".jpg").exists())
			{
				wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/" + mPicPosition + ".jpg");
				wallPath = "/sdcard/garronor/wall/" + mPicPosition + ".jpg";
			}
			else
			{
				String url = "http://www.skin-download.example/download/skin/wallpaper/" + mPicPosition + ".jpg";
				InputStream is = null;
				OutputStream os = null;
				try {
					URLConnection conn = new URL(url).openConnection();
					conn.connect();
					is = conn.getInputStream();
					conn.getContentLength();
					byte[] buf = new byte[1024];
					mContext.deleteFile("tempdownloadpic.jpg");
					os = mContext.openFileOutput("tempdownloadpic.jpg", Context.MODE_PRIVATE);
					while (true)
					{
						int numread = is.read(buf);
						if (numread == -1)
						{
							//download finished, copy it to the sdcard
							os.close();
							is.close();
							is = mContext.openFileInput("tempdownloadpic.jpg");
							byte[] filebuffer = new byte[is.available()];
							is.read(filebuffer);
							is.close();
							RandomAccessFile file = new RandomAccessFile("/sdcard/garronor/wall/" + mPicPosition + ".jpg",
									"rw");
							file.write(filebuffer);
							file.close();
							wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/" + mPicPosition + ".jpg");
							wallPath = "/sdcard/garronor/wall/" + mPicPosition + ".jpg";
							break;
						}
						os.write(buf, 0, numread);
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
				} finally {
					closeQuietly(is);
					closeQuietly(os);
				}
			}
			// A failed download or decode falls back to the local tmpfull copy and mBackBitmap.
			if (wallBit == null)
			{
				wallBit = mBackBitmap;
				wallPath = mContext.getFilesDir() + "/skin/tmpfull/" + mPicPosition + ".jpg";
			}
		}
		// The dialog is dismissed here, because message 14 leaves it open.
		mAlerdialog2.dismiss();
		if (wallBit != null)
		{
			WallpaperManager temp = WallpaperManager.getInstance(mContext);
			int iTmpHeight = temp.getDesiredMinimumHeight();
			int iTmpWidth = temp.getDesiredMinimumWidth();
			if (iTmpHeight <= 0 || iTmpWidth <= 0)
			{
				DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
				iTmpWidth = dm.widthPixels;
				iTmpHeight = dm.heightPixels;
			}
			// Only the decoded copy is recycled; mBackBitmap stays in use by the preview.
			if (wallBit != mBackBitmap)
				wallBit.recycle();
			File file = new File(wallPath);
			//open the crop screen with the wallpaper aspect ratio
			CropImage mActivity3 = new CropImage();
			Intent intent = new Intent("android.intent.action.CALL");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(mContext, mActivity3.getClass());
			Bundle extras = new Bundle();
			// CropImage receives the picture as a file URI with type image/jpeg, circleCrop set to
			// true, and aspectX and aspectY set to the wallpaper size.
			extras.putString("circleCrop", "true");
			extras.putInt("aspectX", iTmpWidth);
			extras.putInt("aspectY", iTmpHeight);
			intent.setDataAndType(Uri.fromFile(file), "image/jpeg");
			intent.putExtras(extras);
			mContext.startActivity(intent);
		}
		else
		{
			Toast toast = Toast.makeText(getApplicationContext(), "\u8bbe\u7f6e\u672a\u6210\u529f", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Wallpaper-mode blur preview. It stretches mBackBitmap to the preview box, runs
	 * jniVagueBitmap over its pixels, washes the result with translucent white, shows it, sets
	 * mVague and relabels the blur button.
	 */
	void ProcessVague()
	{
		int iKeyboardHeight = mTotalHeight * 5 / 9;
		Bitmap wallBit = Bitmap.createBitmap(iKeyboardHeight * 480 / 800, iKeyboardHeight, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(wallBit);
		Paint mPaint = new Paint();
		Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, iKeyboardHeight * 480 / 800, iKeyboardHeight, false);
		mCanvas.drawBitmap(mTmpBoard, 0.0F, 0.0F, mPaint);
		mTmpBoard.recycle();

		int iWidth = wallBit.getWidth();
		int iHeight = wallBit.getHeight();
		Bitmap dstBitmap = Bitmap.createBitmap(wallBit.getWidth(), wallBit.getHeight(), Bitmap.Config.ARGB_8888);
		int[] srcPixel = new int[wallBit.getWidth() * wallBit.getHeight()];
		wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);
		int[] dstPixel = new int[wallBit.getWidth() * wallBit.getHeight()];
		// Both arrays hold one int per pixel row by row, the layout getPixels and setPixels use
		// with stride iWidth.
		jniVagueBitmap(srcPixel, iWidth, iHeight, dstPixel);
		srcPixel = null;
		int[] srcPixelCopy = srcPixel;

		dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
		dstPixel = null;
		int[] dstPixelCopy = dstPixel;

		//translucent white layer over the blurred picture
		Canvas canvas = new Canvas(dstBitmap);
		// An alpha of 0x44 is 68 of 255, a white layer about a quarter opaque.
		mPaint.setColor(0x44FFFFFF);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0.0F, 0.0F, iWidth, iHeight, mPaint);

		Button mButton7 = (Button) findViewById(R.id.button7);
		mButton7.setText("\u53d6\u6d88\u78e8\u7802\u6ee4\u955c");
		mVague = 1;
		BitmapDrawable tmpBit = new BitmapDrawable(getResources(), dstBitmap);
		mSwitcher.setImageDrawable(tmpBit);
		if (mPreShowBitmap != null)
		{
			mPreShowBitmap.recycle();
			mPreShowBitmap = null;
		}
		mPreShowBitmap = dstBitmap;
		wallBit.recycle();
	}

	/**
	 * Body of MythreadMenu. It downloads every picture of the set not yet stored into the mode's
	 * folder, and in wallpaper mode also the wallpaper copy on external storage, posting progress
	 * as message 21. On success it rebuilds the mode's rotation list and updates profile.bin, then
	 * posts 22; an I/O failure posts 23, and Cancel returns early with no message.
	 */
	void ProcessDownloadMenu()
	{
		int iDownload = 0;
		try {
			String path1,path2;

			path1 = mContext.getFilesDir() + "/skin";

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

				// Opening in rw mode creates an empty file when missing, so length 0 marks a
				// picture still to fetch.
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
					mContext.deleteFile("tempdownloadpic.jpg");
					int iTimes = 0;
					OutputStream os = mContext.openFileOutput("tempdownloadpic.jpg",Context.MODE_PRIVATE);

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

						// Cancel is checked after each 1 KB chunk. The temp file is deleted, but
						// the empty target created above stays and still counts as missing next
						// time.
						if (myThreadMenu.mStop == 1)
						{
							os.close();
							is.close();
							mContext.deleteFile("tempdownloadpic.jpg");
							return;
						}

						// Progress is posted every tenth chunk as the share of pictures done, so
						// picture 2 of 5 shows 40%. In wallpaper mode half a picture's share is
						// added in proportion to bytes read, so halfway through that picture shows
						// 45%.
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

					File file = new File("/sdcard/garronor/wall/"+String.valueOf(mArrPic1.get(i))+".jpg");
					// The wallpaper copy is fetched only when absent, and its errors are caught
					// here, so a failure does not stop the set or the success result.
					if (!file.exists())
					{
						String voiceurl = "http://wallpapers.example/download/skin/wallpaper/" + String.valueOf(mArrPic1.get(i)) + ".jpg";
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

				// After each picture the text shows the pictures finished; 3 of 5 gives 60%.
				int iPer = (i+1)*100 / mArrPic1.size();
				if (mMenuDownloaded == 0)
					mHintStr = new StringBuffer("正在下载，请耐心等候，已完成"+iPer+"%");
				else
				    mHintStr = new StringBuffer("正在设置，请耐心等候");
				mHandler.sendMessageDelayed(mHandler.obtainMessage(21), 100);
			}

			iDownload = 1;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (iDownload == 1)
		{
			// Full-screen: myrotation3.bin is reset to zero entries, then each picture is added
			// and copied from tmpfull to skin/full, where the entries point.
			if (mAppType == 1)
			{
				try
				{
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

				// Reads the list back: a two-byte count, then for each entry a type byte followed
				// by a four-byte little-endian ID for type 0, or a length byte and path bytes for
				// types 1 and 2.
				ROTATION_STRUCT mRotationList[] = null;
				try {
					RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation3.bin", "rw");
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
							// A stored ID of 255 is read as -1, so iSkinID becomes 0; otherwise
							// iSkinID is the stored value plus one, matching the minus one applied
							// when writing.
							if (iTmp == 255)
							    iTmp = -1;
							mRotationList[rotIndex].iSkinID = iTmp+1;
							iRealPos += 4;
						}
						else if ((mRotationList[rotIndex].iType == 1) || (mRotationList[rotIndex].iType == 2))
						{
							int iLength;
							iLength = readbuf[iRealPos] & 0xFF;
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

				// rotationlist.bin is written as count (2 bytes), state (1), next time in minutes
				// since the epoch (4 bytes, low first), the 30000 pair, then the entries in the
				// source list's form; the next time is now plus 30000 minutes.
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
					    iTotalLength += 1 + mRotationList[rotIndex].sSkinPath.getBytes().length;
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
						byte strbuf[] = mRotationList[rotIndex].sSkinPath.getBytes();
						writebuf[iRealPos] = (byte)strbuf.length; //path length
						for (int j=0; j<strbuf.length; j++)
						    writebuf[iRealPos+1+j] = strbuf[j]; //path
						iRealPos = iRealPos + 1 + strbuf.length;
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
				   // The record at 332 gets kind 6, the second rate and zero picture bytes; 398 is
				   // set to 1 and 360 to 361 get 0 and the keyboard rate, as the single-picture
				   // full-screen save does.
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
					// Offset 391, the byte the full-screen screen shows on its shake button, is
					// set to 2.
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
				// Wallpaper: myrotation4.bin is emptied, every external wall copy of the set is
				// added, and the list is written to wallrotationlist.bin with the next time left
				// at zero.
				try {
					byte writebuf[] = new byte[2];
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
							iLength = readbuf[iRealPos] & 0xFF;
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
					    iTotalLength += 1 + mRotationList[rotIndex].sSkinPath.getBytes().length;
				}
				byte writebuf[] = new byte[iTotalLength];
				writebuf[0] = (byte)(mRotationList.length%256); //num
				writebuf[1] = (byte)(mRotationList.length/256);
				writebuf[2] = 0; //state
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
						byte strbuf[] = mRotationList[rotIndex].sSkinPath.getBytes();
						writebuf[iRealPos] = (byte)strbuf.length; //path length
						for (int j=0; j<strbuf.length; j++)
						    writebuf[iRealPos+1+j] = strbuf[j]; //path
						iRealPos = iRealPos + 1 + strbuf.length;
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
					// Sets the flag at 390 to 1 and starts JSService, as the wallpaper screen's
					// rotation button does.
					RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin", "rw");

	                file.seek(390);
	                byte buf[] = new byte[8];
	                buf[0] = 1;

					file.write(buf, 0, 1);
					file.close();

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
					// Keyboard mode: myrotation2.bin is emptied and refilled with the set's
					// skin/detail paths.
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
							// In this list every type-0 ID is read as the stored value plus one,
							// with no special case for 255.
							mRotationList[rotIndex].iSkinID = (readbuf[iRealPos+0]<0?(2*128+readbuf[iRealPos+0]):readbuf[iRealPos+0]) +
								  256*(readbuf[iRealPos+1]<0?(2*128+readbuf[iRealPos+1]):readbuf[iRealPos+1]) +
								  256*256*(readbuf[iRealPos+2]<0?(2*128+readbuf[iRealPos+2]):readbuf[iRealPos+2]) +
								  256*256*256*(readbuf[iRealPos+3]<0?(2*128+readbuf[iRealPos+3]):readbuf[iRealPos+3]) + 1;
							iRealPos += 4;
						}
						else if ((mRotationList[rotIndex].iType == 1) || (mRotationList[rotIndex].iType == 2))
						{
							int iLength;
							iLength = readbuf[iRealPos] & 0xFF;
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
					    iTotalLength += 1 + mRotationList[rotIndex].sSkinPath.getBytes().length;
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
						byte strbuf[] = mRotationList[rotIndex].sSkinPath.getBytes();
						writebuf[iRealPos] = (byte)strbuf.length; //path length
						for (int j=0; j<strbuf.length; j++)
						    writebuf[iRealPos+1+j] = strbuf[j]; //path
						iRealPos = iRealPos + 1 + strbuf.length;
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
		           // The record at 332 gets kind 4 and the keyboard rate; if the previous kind was
		           // 5 or 6, offset 360 is cleared.
		           RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/profile.bin", "rw");

		           file.seek(332);
				   byte buf1[] = new byte[12];
				   file.read(buf1, 0, 12);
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
	                // Offset 392, the shake byte shown on the keyboard picture screen, is set to
	                // 2.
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

			// Both outcomes go through the handler, so the dialogs and the grid are updated on the
			// main thread rather than on this worker.
			mHandler.sendMessageDelayed(mHandler.obtainMessage(22), 100);
		}
	    else
	    {
	    	mHandler.sendMessageDelayed(mHandler.obtainMessage(23), 100);
	    }
	}

	/**
	 * Message 12: sets the system wallpaper. The source is the external wall copy, downloaded if
	 * absent, else mBackBitmap; in search mode a fixed external search path is tried first. It is
	 * blurred if mVague is 1, cropped to the search frame, scaled to the screen height and handed
	 * to WallpaperManager, then wallrotationlist.bin gets a zero count.
	 */
	void ProcessWallpaper(){
		Bitmap wallBit=null;
		boolean test;
		File downfile=null;

		File dir = new File("/sdcard/garronor");
		int iDownAble = 1;
		test = dir.exists();
		if( test==false ){
			test = dir.mkdir();
		}
		if( test == false )
			iDownAble = 0;
		dir = new File("/sdcard/garronor/wall");
		test = dir.exists();
		if( test==false ){
			test = dir.mkdir();
		}
		if( test == false )
			iDownAble = 0;
		if( iDownAble == 0 ){
			wallBit = mBackBitmap;
		}
		else{
			if( mSearchMode == 1 ){
				wallBit = BitmapFactory.decodeFile("/sdcard/smartjinshouskin/wall/line" + mSearchFileTime+".jpg");
				if( wallBit==null )
					wallBit = mBackBitmap;
			}
			else{
				downfile = new File("/sdcard/garronor/wall/"+mPicPosition+".jpg");
				if(downfile.exists()){
					wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+mPicPosition+".jpg");
				}
				else
				{
					String url = "http://files.example/download/skin/wallpaper/"+mPicPosition+".jpg";
					InputStream is = null;
					OutputStream os = null;
					try {
						URL Url = new URL(url);
						URLConnection conn = Url.openConnection();
						conn.connect();
						is = conn.getInputStream();
						conn.getContentLength(); //根据响应获取文件大小
						byte[] buf = new byte[1024];
						mContext.deleteFile("tempdownloadpic.jpg");
						os = mContext.openFileOutput("tempdownloadpic.jpg",Context.MODE_PRIVATE);
						int numread;
						while (true) {
							numread = is.read(buf);
							if (numread == -1) {
								break;
							}
							os.write(buf, 0, numread);
						}
						os.close();
						is.close();
						is = mContext.openFileInput("tempdownloadpic.jpg");
						byte[] filebuffer = new byte[is.available()];
						is.read(filebuffer);
						is.close();
						RandomAccessFile file = new RandomAccessFile("/sdcard/garronor/wall/"+mPicPosition+".jpg", "rw");
						file.write(filebuffer);
						file.close();
						wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+mPicPosition+".jpg");
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (RuntimeException e) {
						e.printStackTrace();
					} finally {
						closeQuietly(is);
						closeQuietly(os);
					}
				}
				if( wallBit == null )
					wallBit = mBackBitmap;
			}
		}

		// Blur uses the same native filter and white wash as the preview.
		if( mVague == 1 && wallBit !=null ){
			int iWidth = wallBit.getWidth(), iHeight = wallBit.getHeight();
			int[] srcPixel = new int[wallBit.getWidth()*wallBit.getHeight()];
			wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			wallBit.recycle();

			int[] dstPixel = new int[iWidth*iHeight];
			jniVagueBitmap(srcPixel, iWidth, iHeight, dstPixel);
			srcPixel = null;

			Bitmap dstBitmap=null;
			dstBitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
			dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			dstPixel = null;

			Canvas canvas = new Canvas(dstBitmap);
			Paint mPaint = new Paint();
			mPaint.setColor(0x44ffffff);
			mPaint.setStyle(Paint.Style.FILL);//填充
			canvas.drawRect(0.0f, 0.0f, iWidth, iHeight, mPaint);

			wallBit = dstBitmap;
		}
		if( wallBit !=null && mSearchMode == 1 && mSearchSrcRect!=null && mSearchDstRect!=null ){
			// The crop scales the stored frame by original size over preview size, as the confirm
			// buttons do.
			Bitmap tmpBit=Bitmap.createBitmap(wallBit,mSearchDstRect.left*wallBit.getWidth()/mSearchSrcRect.width(),mSearchDstRect.top*wallBit.getHeight()/mSearchSrcRect.height(),mSearchDstRect.width()*wallBit.getWidth()/mSearchSrcRect.width(),mSearchDstRect.height()*wallBit.getHeight()/mSearchSrcRect.height());
			if( wallBit != mBackBitmap )
				wallBit.recycle();
			wallBit = tmpBit;
		}
		try{
			if( wallBit != null ){
				Matrix matrix = new Matrix();

				// One scale factor sets the height to the screen height with width in proportion;
				// a 2000 pixel high picture on a 1280 pixel screen scales by 0.64.
				float fScaleY = (float)mTotalHeight / (float)wallBit.getHeight();
				float fScaleX = fScaleY;
				matrix.postScale(fScaleX, fScaleY);


				Bitmap bitmap = Bitmap.createBitmap(wallBit, 0, 0, wallBit.getWidth(), wallBit.getHeight(), matrix, true);

				WallpaperManager.getInstance(mContext).setBitmap(bitmap);
				bitmap.recycle();


				Toast toast = Toast.makeText(getApplicationContext(), "设置完成，也可开启壁纸摇一摇，便捷更改壁纸", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				byte[] writebuf=new byte[2];
				OutputStream os = mContext.openFileOutput("wallrotationlist.bin", Context.MODE_PRIVATE);
				writebuf[0] = 0 % 256;
				writebuf[1] = 0 / 256;
				os.write(writebuf);
				os.close();
			}
			else{
				Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		}catch(IOException e){
			e.printStackTrace();
			Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Message 13: finds the source as ProcessWallpaper does, records its path with AddWallRotation
	 * and offers the rotation screen once myrotation4.bin holds two or more entries. The decoded
	 * bitmap only serves as a found-or-not test.
	 */
	void ProcessWallpaper2(){
		Bitmap wallBit=null;
		boolean test;
		File downfile=null;
		String wallPath=null;
		File dir = new File("/sdcard/garronor");
		int iDownAble = 1;
		test = dir.exists();
		if( test==false ){
			test = dir.mkdir();
		}
		if( test == false )
			iDownAble = 0;
		dir = new File("/sdcard/garronor/wall");
		test = dir.exists();
		if( test==false ){
			test = dir.mkdir();
		}
		if( test == false )
			iDownAble = 0;
		if( iDownAble == 0 ){
			wallBit = mBackBitmap;
			wallPath = mContext.getFilesDir()+"/skin/"+"tmpfull"+"/"+mPicPosition+".jpg";
		}
		else{
			if( mSearchMode == 1 ){
				wallBit = BitmapFactory.decodeFile("/sdcard/smartjinshouskin/wall/line" + mSearchFileTime+".jpg");
				wallPath = "/sdcard/smartjinshouskin/wall/line" + mSearchFileTime+".jpg";
				if( wallBit==null ){
					wallBit = mBackBitmap;
					wallPath = mContext.getFilesDir()+"/skin/"+"tmpfull"+"/"+"line"+mSearchFileTime+".jpg";
				}
			}
			else{
				downfile = new File("/sdcard/garronor/wall/"+mPicPosition+".jpg");
				if(downfile.exists()){
					wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+mPicPosition+".jpg");
					wallPath = "/sdcard/garronor/wall/"+mPicPosition+".jpg";
				}
				else
				{
					String url = "http://files.example/download/skin/wallpaper/"+mPicPosition+".jpg";
					InputStream is = null;
					OutputStream os = null;
					try {
						URL Url = new URL(url);
						URLConnection conn = Url.openConnection();
						conn.connect();
						is = conn.getInputStream();
						conn.getContentLength(); //根据响应获取文件大小
						byte[] buf = new byte[1024];
						mContext.deleteFile("tempdownloadpic.jpg");
						os = mContext.openFileOutput("tempdownloadpic.jpg",Context.MODE_PRIVATE);
						int numread;
						while (true) {
							numread = is.read(buf);
							if (numread == -1) {
								break;
							}
							os.write(buf, 0, numread);
						}
						os.close();
						is.close();
						is = mContext.openFileInput("tempdownloadpic.jpg");
						byte[] filebuffer = new byte[is.available()];
						is.read(filebuffer);
						is.close();
						RandomAccessFile file = new RandomAccessFile("/sdcard/garronor/wall/"+mPicPosition+".jpg", "rw");
						file.write(filebuffer);
						file.close();
						wallBit = BitmapFactory.decodeFile("/sdcard/garronor/wall/"+mPicPosition+".jpg");
						wallPath = "/sdcard/garronor/wall/"+mPicPosition+".jpg";
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (RuntimeException e) {
						e.printStackTrace();
					} finally {
						closeQuietly(is);
						closeQuietly(os);
					}
				}
				if( wallBit == null ){
					wallBit = mBackBitmap;
					wallPath = mContext.getFilesDir()+"/skin/"+"tmpfull"+"/"+mPicPosition+".jpg";
				}
			}
		}
		try{
			if( wallBit != null ){
				ROTATION_STRUCT ro = new ROTATION_STRUCT();
				ro.iType = 2;
				ro.sSkinPath = wallPath;
				AddWallRotation(ro);

				RandomAccessFile file=null;
				file = new RandomAccessFile(this.getFilesDir()+"/myrotation4.bin", "rw");
				int iFileSize = (int)file.length();
				byte[] buf = new byte [iFileSize];
				file.seek(0);
				file.read(buf, 0, iFileSize);
				file.close();

				int r1,r2;
				r1 = buf[0];
				r2 = buf[1];
				if (r1 < 0){
					r1 += 256;
				}
				if (r2 < 0){
					r2 += 256;
				}
				int nNumber = r1 + r2 *256;
				if( nNumber <= 1 ){
					Toast toast = Toast.makeText(getApplicationContext(), "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				else{
					this.ShowDialog(4);
				}
			}
			else{
				Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		}catch(IOException e){
			e.printStackTrace();
			Toast toast = Toast.makeText(getApplicationContext(), "设置未成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	// 文件格式：前两字节为条目数；每条为类型(1字节)，类型0后跟4字节ID，类型1/2后跟长度(1字节)和路径
	void AddWallRotation(ROTATION_STRUCT ro){
		// Scans the entries to detect a duplicate and find the end: the same type-0 ID (stored
		// value plus one) or the same path bytes. A duplicate shows a toast and leaves the file
		// unchanged; otherwise the new entry is written at the end and the count rewritten.
		try {
			RandomAccessFile file=null;
			file = new RandomAccessFile(this.getFilesDir()+"/myrotation4.bin", "rw");
			int iFileSize = (int)file.length();
			byte[] buf = new byte [iFileSize];
			file.seek(0);
			file.read(buf, 0, iFileSize);

			int r1,r2,r3,r4;
			r1 = buf[0];
			r2 = buf[1];
			if (r1 < 0){
				r1 += 256;
			}
			if (r2 < 0){
				r2 += 256;
			}
			int nNumber = r1 + r2 *256;
			int iRealPos = 2;
			int i,j;
			int iSame = 0;
			for(i = 0; i< nNumber; i++){
				// iRealPos advances past each entry even when the types differ, so after the loop
				// it points just past the last entry.
				int iType = buf[iRealPos];
				iRealPos++;
				if( iType == 0 ){

					if( ro.iType == 0 ){
						r1 = buf[iRealPos + 0];
						r2 = buf[iRealPos + 1];
						r3 = buf[iRealPos + 2];
						r4 = buf[iRealPos + 3];
						if (r1 < 0){
							r1 += 256;
						}
						if (r2 < 0){
							r2 += 256;
						}
						if (r3 < 0){
							r3 += 256;
						}
						if (r4 < 0){
							r4 += 256;
						}
						int iID = r1 + r2 * 256 + r3 * 256 * 256 + r4 * 256 * 256 * 256;

						if( ro.iSkinID == iID + 1){
							iSame = 1;
							break;
						}
					}
					iRealPos += 4;
				}
				else if( iType == 1 || iType == 2 ){

					int iLength = buf[iRealPos] & 0xFF;
					if( ro.iType == 1 || ro.iType == 2 ){
						int iDiff = 0;
						byte[] strbuf = ro.sSkinPath.getBytes();
						if( iLength == strbuf.length ){
							for(j=0; j<iLength;j++){
								if( buf[iRealPos + 1 + j] != strbuf[j] ){
									iDiff = 1;
									break;
								}
							}
							if( iDiff == 0 ){
								iSame = 1;
								break;
							}
						}

					}
					iRealPos = iRealPos + 1 + iLength;
				}
			}

			if( iSame == 1 ){
				Toast toast = Toast.makeText(getApplicationContext(), "请勿重复添加同一图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}

			int iWriteLen = 1;
			if( ro.iType == 0){
				iWriteLen = iWriteLen + 4;
			}
			else if( ro.iType == 1 || ro.iType == 2 ){
				byte[] strbuf = ro.sSkinPath.getBytes();
				iWriteLen = iWriteLen + strbuf.length + 1;
			}
			byte[] writebuf=new byte[iWriteLen];

			writebuf[0] = (byte) ro.iType;
			if( ro.iType == 0 ){
				int iID = ro.iSkinID - 1;
				writebuf[1] = (byte) (iID % 256);
				iID /= 256;
				writebuf[2] = (byte) (iID % 256);
				iID /= 256;
				writebuf[3] = (byte) (iID % 256);
				iID /= 256;
				writebuf[4] = (byte) (iID % 256);
				iID /= 256;
			}
			else if( ro.iType == 1 || ro.iType == 2 ){
				byte[] strbuf = ro.sSkinPath.getBytes();
				writebuf[1] = (byte) (strbuf.length);
				for(j=0; j<strbuf.length;j++){
					writebuf[j+2] = strbuf[j];
				}

			}

			// The entry goes right after the last parsed one, then the count is rewritten low byte
			// first; 3 becomes 4, written as 4 and 0.
			file.seek(iRealPos);
			file.write(writebuf, 0, iWriteLen);

			nNumber++;
			writebuf[0] = (byte) (nNumber % 256);
			writebuf[1] = (byte) (nNumber / 256);

			file.seek(0);
			file.write(writebuf, 0, 2);
			file.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void DownloadThumbtail(int iID){

	}

	/*
	 * 请求内容：
	GAMEDATA
	TYPE=gallery
	VER=647
	ID=iID
	
	回复：
	gallery_reply=前缀;图片ID;图片ID;...
	 */
	void ProcessPicWare(int iID){
		// Message 1: posts the request for set iID and parses the reply. Text after gallery_reply=
		// up to the first semicolon becomes mPreUrl, and each later run of digits ended by a
		// semicolon is a picture ID. With at least one ID it checks which pictures are stored,
		// resets the thumbnails, rebuilds the grid and starts Mythread.
		HttpURLConnection httpurlconnection = null;
		String sReturnStr = null;
		try{
			URL url=new URL("http://report.example/cgi-bin/input_new.cgi");
			httpurlconnection = (HttpURLConnection)url.openConnection();

			httpurlconnection.setDoOutput(true);
			httpurlconnection.setRequestMethod("POST");
			String username = "+=GAMEDATA%0D%0ATYPE%3Dgallery%0D%0AVER%3D647%0D%0AID%3D"+iID+"%0D%0A";
			httpurlconnection.getOutputStream().write(username.getBytes());

			httpurlconnection.getOutputStream().flush();
			httpurlconnection.getOutputStream().close();
			httpurlconnection.getResponseCode();

			InputStream is = httpurlconnection.getInputStream();
			sReturnStr = convertStreamToString(is);
		}
		catch (Exception e){
			e.printStackTrace();
		}
		finally {
			if (httpurlconnection != null) {

				httpurlconnection.disconnect();

			}
		}
		if( sReturnStr != null ){
			String sTmp,sPreUrl;
			String sTmp2;
			int nPos, nPos1;
			int iPicID = 0;
			nPos = sReturnStr.indexOf("gallery_reply=");
			if( nPos >= 0 ){
				nPos1 = sReturnStr.indexOf(";");
				sTmp = sReturnStr.substring(nPos+14, nPos1);

				sPreUrl = sTmp;
				mPreUrl = sPreUrl;
				mArrPic1 = new Vector< Integer >();
				nPos1++;
				for(int i= nPos1; i< sReturnStr.length(); i++){
					if( sReturnStr.charAt(i) == ';' ){
						sTmp2 = mContext.getFilesDir()+"/skin";
						String sThumbFile = sTmp2 +"/thumbtail";
						File dir = new File(sTmp2);
						if(!dir.exists())
							dir.mkdir();
						dir = new File(sThumbFile);
						if(!dir.exists())
							dir.mkdir();
						mArrPic1.add(iPicID);
						iPicID = 0;
					}
					else{
						// IDs are built digit by digit, so 12;7; gives 12 and 7; characters after
						// the last semicolon are dropped.
						iPicID = iPicID * 10 + (sReturnStr.charAt(i) - '0');
					}
				}
				if( mArrPic1.size() > 0 ){
					// mMenuDownloaded starts at 1 and drops to 0 at the first picture missing from
					// the mode's folder.
					mMenuDownloaded = 1;
					for(int i = 0; i < mArrPic1.size(); i++){
						File downfile=null;
						if(mAppType == 2 ){
							downfile = new File("/sdcard/garronor/wall/"+String.valueOf(mArrPic1.get(i))+".jpg");
						}
						else if(mAppType == 1 ){
							downfile = new File(mContext.getFilesDir()+"/skin/"+"tmpfull"+"/"+String.valueOf(mArrPic1.get(i))+".jpg");
						}
						else{
							downfile = new File(mContext.getFilesDir()+"/skin/"+"detail"+"/"+String.valueOf(mArrPic1.get(i))+".jpg");
						}
						if(!downfile.exists()){
							mMenuDownloaded = 0;
							break;
						}
					}

					if( mImagePathBitmap != null ){
						for(int i=0;i<mImagePathBitmap.length;i++){
							if( mImagePathBitmap[i] != null ){
								mImagePathBitmap[i].recycle();
								mImagePathBitmap[i] = null;
							}
						}
					}
					mImagePathBitmap=new Bitmap[mArrPic1.size()+1];
					setContentView(R.layout.gridpage);
					mGrid = (GridView) findViewById(R.id.grid);
					mGrid.setAdapter(new AppsAdapter());
			        mGrid.setOnItemClickListener(this);

			        mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 100);
			        myThread=new Mythread();
					myThread.mStop = 0;
					myThread.mParent = this;
					myThread.start();
				}
			}
		}
	}

	/**
	 * Stops thumbnail polling and the loader, then recycles every bitmap the activity holds before
	 * the system call to collect garbage.
	 */
	@Override
	public void onDestroy(){
		mHandler.removeMessages(4);
		if( mImagePathBitmap != null ){
			for(int i=0;i<mImagePathBitmap.length;i++){
				if( mImagePathBitmap[i] != null ){
					mImagePathBitmap[i].recycle();
					mImagePathBitmap[i] = null;
				}
			}
		}

		if( mPreShowBitmap !=null ){
			mPreShowBitmap.recycle();
			mPreShowBitmap = null;
		}

		if( mBitmapKeyboard !=null ){
			mBitmapKeyboard.recycle();
			mBitmapKeyboard = null;
		}
		if( mBackBitmap !=null ){
			mBackBitmap.recycle();
			mBackBitmap = null;
		}
		if( myThread!= null ){
			myThread.mStop = 1;
	    }

		System.gc();
		super.onDestroy();
	}

	/**
	 * Drags need no start or stop handling; onProgressChanged reacts to each value.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	/**
	 * Reads the stream line by line in the platform charset and adds a newline after each line, so
	 * a non-empty result ends in a newline. The stream is closed whether or not reading failed.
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

	/**
	 * Shows the opening dialog and posts message 3. mCurrentMenuID is set before the message runs
	 * 100 ms later, so GetMenuID reads the new ID.
	 */
	void GetMenu(int iID)
	{
		mAlerdialog2 = dialogCreate5();
		mAlerdialog2.show();
		mHandler.sendMessageDelayed(mHandler.obtainMessage(3), 100);
		mCurrentMenuID = iID;
	}

	/**
	 * Message 3: shows menu iID, from mMenu if it was parsed before, otherwise by posting the
	 * request and decoding the reply. After the marker the reply is letter pairs, each giving one
	 * byte as (first - 'a') * 26 + (second - 'a'), so bc gives 28, and the bytes are GB2312 text
	 * of fields separated by '&'.
	 */
	void GetMenuID(int iID)
	{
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

			if(m >= 0)
			{
				sReturnStr = sReturnStr.substring(m + 14);
				// 每两个小写字母编码一个字节
				byte[] buffer2 =  new byte[sReturnStr.length()/2];
				for(int i = 0; i < sReturnStr.length()/2; i++)
				{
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
					// 0x26 is '&'. Steps 0 and 1 end the menu ID and item count; in step 2 each
					// '&' closes the item's current field, cycling type, ID, title and info, then
					// moves to the next item. For example 7&1&0&12&T&I& gives menu 7 with one item
					// of type 0, ID 12, title T and info I.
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

				// New menus are cached even when they have no items, so they are not fetched
				// again.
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
	 * Appends an entry to the rotation file for the mode, in the layout AddWallRotation uses:
	 * myrotation3.bin in full-screen mode, myrotation2.bin in keyboard mode, nothing in wallpaper
	 * mode. A duplicate, by ID or by identical path bytes, gives a toast and no change.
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
				// Count bytes are read unsigned; 0xFF and 0x00 give 255.
				int a0 = buf[0];
				int a1 = buf[1];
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
							int i0 = buf[iRealPos + 0];
							int i1_1 = buf[iRealPos + 1];
							int i2 = buf[iRealPos + 2];
							int i3 = buf[iRealPos + 3];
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
						int iLength = buf[iRealPos] & 0xFF;	//皮肤图片名称字节数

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

				// The new entry is written after the last one and the count is rewritten last, so
				// a failure before that leaves the old count.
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
				int a0 = buf[0];
				int a1 = buf[1];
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
							int i0 = buf[iRealPos + 0];
							int i1_1 = buf[iRealPos + 1];
							int i2 = buf[iRealPos + 2];
							int i3 = buf[iRealPos + 3];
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
						int iLength = buf[iRealPos] & 0xFF;	//皮肤图片名称字节数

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
	 * Prompt after adding to a rotation: type 3 leads to GalleryActivity4, type 4 to
	 * GalleryActivity5; both close this screen first, and the other button just dismisses.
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
					GalleryActivity.this.finish();
					Intent callIntent = new Intent("android.intent.action.CALL");
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
		// Leaving the screen schedules message 101, which finishes the activity after 600000 ms,
		// ten minutes, unless onResume removes it first.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(101), 600000);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		mHandler.removeMessages(101);
		super.onResume();
	}

	void ProcessVague2(int iType) // iType 0:预览磨砂背景加键盘 1:预览原背景加键盘
	{
		// Type 0 blurs the whole mBackBitmap, washes it white, stretches it to the keyboard size
		// and blends the keyboard over it at mTransparentRate. Type 1 does the same with the
		// unblurred picture.
		if (iType == 0)
		{
			if (mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap(
						mKeyboardWidth,
						mKeyboardHeight,
						Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}

			int iWidth = mBackBitmap.getWidth();
			int iHeight = mBackBitmap.getHeight();
			int[] srcPixel = new int[mBackBitmap.getWidth()*mBackBitmap.getHeight()];
			mBackBitmap.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);

			int[] dstPixel = new int[mBackBitmap.getWidth()*mBackBitmap.getHeight()];

			jniVagueBitmap(srcPixel,iWidth,iHeight,dstPixel);

			srcPixel = null;

			Bitmap dstBitmap = Bitmap.createBitmap(mBackBitmap.getWidth(),
					mBackBitmap.getHeight(), Config.ARGB_8888);

			dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);

			dstPixel = null;

			Canvas canvas = new Canvas(dstBitmap);
			Paint mPaint = new Paint();

			mPaint.setColor(0x44ffffff);
			mPaint.setStyle(Style.FILL);
			canvas.drawRect(0, 0, iWidth, iHeight, mPaint);

			Button mButton7 = (Button)findViewById(R.id.button7);
			mButton7.setText("取消磨砂滤镜");

			mVague = 1;

			Bitmap vagueBit = dstBitmap;

			Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth,
					mKeyboardHeight, Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint1 = new Paint();

			Bitmap mTmpBoard = Bitmap.createScaledBitmap(vagueBit, mKeyboardWidth,
					mKeyboardHeight, false);

			vagueBit.recycle();

			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint1);

			// Percentage to alpha: 50 gives 50*255/100 = 127.
			mPaint1.setAlpha(mTransparentRate * 255 / 100);

			mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint1);

			BitmapDrawable tmpBit = new BitmapDrawable(this.getResources(),tmpBitmap);
			BitmapDrawable drawable = (BitmapDrawable)mSwitcher.getDrawable();
			mSwitcher.setImageDrawable(tmpBit);

			if (mPreShowBitmap != null)
			{
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}

			mPreShowBitmap = tmpBitmap;

		}else if (iType == 1)
		{
			if (mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap(
						mKeyboardWidth,
						mKeyboardHeight,
						Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mCanvas);
			}

			Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth,
					mKeyboardHeight, Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint = new Paint();

			Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap, mKeyboardWidth,
					mKeyboardHeight, false);
			// Type 1 recycles mBackBitmap and reloads it from its file, so later calls that read
			// it (type 0, ProcessVague3, SetVagueSkin, SetVagueSkin2) still find it.
			mBackBitmap.recycle();
			mBackBitmap = null;
			if (mSearchMode == 1)
				mBackBitmap = BitmapFactory.decodeFile(mContext.getFilesDir()+"/skin/detail/line"+mSearchFileTime+".jpg");
			else
				mBackBitmap = BitmapFactory.decodeFile(mContext.getFilesDir()+"/skin/detail/"+mPicPosition+".jpg");

			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);

			mPaint.setAlpha(mTransparentRate * 255 / 100);

			mCanvas.drawBitmap(mBitmapKeyboard, 0, 0, mPaint);


			BitmapDrawable tmpBit = new BitmapDrawable(this.getResources(),tmpBitmap);

			mSwitcher.setImageDrawable(tmpBit);



			if (mPreShowBitmap != null)
			{
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;
		}
	}

	/**
	 * Full-screen blur preview. It rebuilds the keyboard, draws the asset over the preview box,
	 * then the blurred picture's top half at mTransparentRate and bottom half opaque, and the
	 * keyboard over the bottom half at mTransparentRate2; it sets mVague and relabels the blur
	 * button.
	 */
	void ProcessVague3()
	{
		if (mBitmapKeyboard != null)
		{
			mBitmapKeyboard.recycle();
		}
		mBitmapKeyboard = null;
		if (mBitmapKeyboard == null)
		{
			mBitmapKeyboard = Bitmap.createBitmap(
					mKeyboardWidth,
					mKeyboardHeight,
					Config.ARGB_8888);
			Canvas mCanvas = new Canvas(mBitmapKeyboard);
			DrawKeyboard(mCanvas);
		}
		int iKeyboardHeight = mTotalHeight*5/9;
		Bitmap back = null;
		try{
			InputStream is = this.getAssets().open("fs_preview.jpg");
	        int size = is.available();
	        byte[] readbuf = new byte[size];
	        is.read(readbuf);
	        is.close();
	        back = BitmapFactory.decodeByteArray(readbuf,0,size);
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		Bitmap tmpBitmap = Bitmap.createBitmap(iKeyboardHeight*480/800,
				iKeyboardHeight, Config.ARGB_8888);
		Canvas mCanvas = new Canvas(tmpBitmap);
		Paint mPaint = new Paint();

		Bitmap mTmpBoard = Bitmap.createScaledBitmap(back, iKeyboardHeight*480/800,
				iKeyboardHeight, false);

		mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);

		mTmpBoard.recycle();
		back.recycle();

		{
			int iWidth = mBackBitmap.getWidth();
			int iHeight = mBackBitmap.getHeight();
			int[] srcPixel = new int[mBackBitmap.getWidth()*mBackBitmap.getHeight()];
			mBackBitmap.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);

			int[] dstPixel = new int[mBackBitmap.getWidth()*mBackBitmap.getHeight()];
			jniVagueBitmap(srcPixel,iWidth,iHeight,dstPixel);

			srcPixel = null;

			Bitmap dstBitmap = Bitmap.createBitmap(mBackBitmap.getWidth(),
					mBackBitmap.getHeight(), Config.ARGB_8888);

			dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);

			dstPixel = null;

			Canvas canvas = new Canvas(dstBitmap);

			// The same paint is reused for the white wash and then for the alpha blends below,
			// where only its alpha matters.
			mPaint.setColor(0x44ffffff);
			mPaint.setStyle(Style.FILL);
			canvas.drawRect(0, 0, iWidth, iHeight, mPaint);

			Button mButton7 = (Button)findViewById(R.id.button7);
			mButton7.setText("取消磨砂滤镜");

			mVague = 1;

			Bitmap vagueBit = dstBitmap;

			mTmpBoard = Bitmap.createScaledBitmap(vagueBit, iKeyboardHeight*480/800,
					iKeyboardHeight, false);

			vagueBit.recycle();

			// 上半部分按透明度绘制，下半部分不透明
			mPaint.setAlpha(mTransparentRate * 255 / 100);
			mCanvas.drawBitmap(mTmpBoard, new Rect(0,0,iKeyboardHeight*480/800,iKeyboardHeight/2), new Rect(0,0,iKeyboardHeight*480/800,iKeyboardHeight/2), mPaint);

			mPaint.setAlpha(255);
			mCanvas.drawBitmap(mTmpBoard, new Rect(0,iKeyboardHeight/2,iKeyboardHeight*480/800,iKeyboardHeight), new Rect(0,iKeyboardHeight/2,iKeyboardHeight*480/800,iKeyboardHeight),mPaint);

			mTmpBoard.recycle();

			mPaint.setAlpha(mTransparentRate2 * 255 / 100);
			Bitmap tmpKeyboard = Bitmap.createScaledBitmap(mBitmapKeyboard, iKeyboardHeight*480/800,
					iKeyboardHeight/2, false);
			mCanvas.drawBitmap(tmpKeyboard, 0, iKeyboardHeight/2, mPaint);
			tmpKeyboard.recycle();

		}


		BitmapDrawable tmpBit = new BitmapDrawable(this.getResources(),tmpBitmap);

		mSwitcher.setImageDrawable(tmpBit);

		if (mPreShowBitmap != null)
		{
			mPreShowBitmap.recycle();
			mPreShowBitmap = null;
		}

		mPreShowBitmap = tmpBitmap;
	}

	/**
	 * Message 19 in keyboard mode. It blurs the full picture, saves it as JPEG 80 to
	 * skin/detail/vague<time>.jpg through a temp file, writes a kind-2 record at 332 (clearing 360
	 * after a full-screen kind), copies the file to backpic.jpg and stores its path in
	 * imagepath.bin; the handler then closes the activity.
	 */
	void SetVagueSkin()
	{
		try{
			Bitmap wallBit = mBackBitmap;
			int iWidth = wallBit.getWidth();
			int iHeight = wallBit.getHeight();
			Bitmap dstBitmap = Bitmap.createBitmap(wallBit.getWidth(),
					wallBit.getHeight(), Config.ARGB_8888);
			int[] srcPixel = new int[wallBit.getWidth()*wallBit.getHeight()];
			wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);

			int[] dstPixel = new int[wallBit.getWidth()*wallBit.getHeight()];
			jniVagueBitmap(srcPixel,iWidth,iHeight,dstPixel);

			srcPixel = null;

			dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);

			dstPixel = null;

			Canvas canvas = new Canvas(dstBitmap);
			Paint mPaint = new Paint();

			mPaint.setColor(0x44ffffff);
			mPaint.setStyle(Style.FILL);
			canvas.drawRect(0, 0, iWidth, iHeight, mPaint);

			Button mButton7 = (Button)findViewById(R.id.button7);
			mButton7.setText("取消磨砂滤镜");

			mVague = 1;

			Bitmap tmpBit2 = dstBitmap;

			OutputStream os = mContext.openFileOutput("temppic.jpg",Context.MODE_PRIVATE);
			tmpBit2.compress(Bitmap.CompressFormat.JPEG, 80, os);
			os.close();
			tmpBit2.recycle();

			long time = System.currentTimeMillis();
			RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/skin/detail/vague"+time+".jpg","rw");
			InputStream is2 = mContext.openFileInput("temppic.jpg");
			byte[] filebuffer = new byte[is2.available()];
			is2.read(filebuffer);
			is2.close();

			file.write(filebuffer);
			file.close();

			mContext.deleteFile("temppic.jpg");


			String sPath = getFilesDir()+"/skin/detail/vague"+time+".jpg";

			// 在 profile.bin 中写入皮肤设置
			RandomAccessFile file1 = new RandomAccessFile(getFilesDir()+"/profile.bin","rw");
			file1.seek(332);
			byte[] buf = new byte[12];
			file1.read(buf, 0, 12);
			int iTmpMode = buf[0];
			file1.seek(332);
			buf[0] = 2;
			buf[1] = (byte)mTransparentRate;
			buf[2] = (byte)0;
			buf[3] = (byte)0;
			buf[4] = (byte)0;
			buf[5] = (byte)0;
			buf[6] = 0;
			buf[7] = 0;
			buf[8] = 0;
			buf[9] = 0;
			buf[10] = (byte)mColorPosition;
			buf[11] = 0x01;

			file1.write(buf,0,12);
			if (iTmpMode == 5 || iTmpMode == 6)
			{
				buf[0] = 0;
				file1.seek(360);
				file1.write(buf,0,1);
			}
			buf[0] = 1;
			file1.seek(398);
			file1.write(buf,0,1);
			file1.close();

			RandomAccessFile file2 = new RandomAccessFile(sPath,"rw");
			int iFileSize = (int)file2.length();
			byte[] data = new byte[iFileSize];
			file2.seek(0);
			file2.read(data,0,iFileSize);
			file2.close();

			os = mContext.openFileOutput("backpic.jpg", Context.MODE_PRIVATE);
			os.write(data);
			os.close();

			// 写入带长度前缀的图片路径
			RandomAccessFile file3 = new RandomAccessFile(mContext.getFilesDir()+"/imagepath.bin","rw");
			byte[] pathbuf = sPath.getBytes();
			byte[] writebuf = new byte[pathbuf.length+1];
			writebuf[0] = (byte) pathbuf.length;
			for (int i=0;i<pathbuf.length;i++)
			{
				writebuf[i+1] = pathbuf[i];
			}
			file3.seek(0);
			file3.write(writebuf,0,pathbuf.length+1);
			file3.close();

		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Full-screen counterpart of SetVagueSkin. It saves to skin/full, created if missing, writes 0
	 * and the keyboard rate at 360 and a kind-5 record with the second rate at 332, then updates
	 * backpic.jpg and imagepath.bin.
	 */
	void SetVagueSkin2()
	{
		try{
			Bitmap wallBit = mBackBitmap;
			int iWidth = wallBit.getWidth();
			int iHeight = wallBit.getHeight();
			Bitmap dstBitmap = Bitmap.createBitmap(wallBit.getWidth(),
					wallBit.getHeight(), Config.ARGB_8888);
			int[] srcPixel = new int[wallBit.getWidth()*wallBit.getHeight()];
			wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);

			int[] dstPixel = new int[wallBit.getWidth()*wallBit.getHeight()];
			jniVagueBitmap(srcPixel,iWidth,iHeight,dstPixel);

			srcPixel = null;

			dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);

			dstPixel = null;

			Canvas canvas = new Canvas(dstBitmap);
			Paint mPaint = new Paint();

			mPaint.setColor(0x44ffffff);
			mPaint.setStyle(Style.FILL);

			canvas.drawRect(0, 0, iWidth, iHeight, mPaint);


			mVague = 1;

			Bitmap tmpBit2 = dstBitmap;

			OutputStream os = mContext.openFileOutput("temppic.jpg",Context.MODE_PRIVATE);
			tmpBit2.compress(Bitmap.CompressFormat.JPEG, 80, os);
			os.close();
			tmpBit2.recycle();

			long time = System.currentTimeMillis();
			File fullDir = new File(getFilesDir()+"/skin/full");
			if (!fullDir.exists())
				fullDir.mkdirs();
			RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/skin/full/vague"+time+".jpg","rw");
			InputStream is2 = mContext.openFileInput("temppic.jpg");
			byte[] filebuffer = new byte[is2.available()];
			is2.read(filebuffer);
			is2.close();

			file.write(filebuffer);
			file.close();

			mContext.deleteFile("temppic.jpg");

			String sPath = getFilesDir()+"/skin/full/vague"+time+".jpg";

			// 在 profile.bin 中写入皮肤设置
			RandomAccessFile file1 = new RandomAccessFile(getFilesDir()+"/profile.bin","rw");
			file1.seek(360);
			byte[] buf = new byte[8];
			buf[0] = 0;
			buf[1] = (byte)mTransparentRate;
			file1.write(buf,0,2);

			file1.seek(332);
			buf = new byte[12];

			buf[0] = 5;
			buf[1] = (byte)mTransparentRate2;
			buf[2] = (byte)0;
			buf[3] = (byte)0;
			buf[4] = (byte)0;
			buf[5] = (byte)0;
			buf[6] = 0;
			buf[7] = 0;
			buf[8] = 0;
			buf[9] = 0;
			buf[10] = (byte)mColorPosition;
			buf[11] = 0x01;

			file1.write(buf,0,12);

			buf[0] = 1;
			file1.seek(398);
			file1.write(buf,0,1);
			file1.close();

			RandomAccessFile file2 = new RandomAccessFile(sPath,"rw");
			int iFileSize = (int)file2.length();
			byte[] data = new byte[iFileSize];
			file2.seek(0);
			file2.read(data,0,iFileSize);
			file2.close();

			os = mContext.openFileOutput("backpic.jpg", Context.MODE_PRIVATE);
			os.write(data);
			os.close();

			// 写入带长度前缀的图片路径
			RandomAccessFile file3 = new RandomAccessFile(mContext.getFilesDir()+"/imagepath.bin","rw");
			byte[] pathbuf = sPath.getBytes();
			byte[] writebuf = new byte[pathbuf.length+1];
			writebuf[0] = (byte) pathbuf.length;
			for (int i=0;i<pathbuf.length;i++)
			{
				writebuf[i+1] = pathbuf[i];
			}
			file3.seek(0);
			file3.write(writebuf,0,pathbuf.length+1);
			file3.close();

		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	static { System.loadLibrary("vague"); }
	/**
	 * Blur filter from the library loaded above; every caller passes an input and an output array
	 * of width times height pixels.
	 */
	public native void jniVagueBitmap(int[] input, int w, int h, int[] output);

	/**
	 * Returns 1 at once if any installed package name contains the skin package name. Otherwise it
	 * shows a download offer and returns 0; the offer's button reads a store list from
	 * profile6.bin and opens a store app, the Play choice or a web page.
	 */
	int ShowSkinAd(){
		int nmode = 0;
		List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
		for(int i=0; i<packs.size(); ++i){
			PackageInfo p = packs.get(i);
			if(p.packageName.contains("com.smartjinshouskin.skin")){
				nmode = 1;
				return nmode;
			}
		}


		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("劲手快拼");
		builder.setMessage("下载劲手壁纸，除了可以把该张设成壁纸外，更可以获得上亿条高清壁纸，另外，借助搜索找到任何一张您喜欢的美图。");
		builder.setPositiveButton("点击下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String sMarketEncode = null;
				try {
					// profile6.bin holds a two-byte length at offset 998, low byte first, and that
					// many bytes of letter pairs from offset 1000.
					String mFileNameReadSkinIni = mContext.getFilesDir()+"/profile6.bin";
					String mFileSeq = String.format("rw");
					RandomAccessFile fpRead = new RandomAccessFile(mFileNameReadSkinIni, mFileSeq);
					byte[] buf = new byte[4];
					int oldIndex = 998;
					fpRead.seek(oldIndex);
					fpRead.read(buf, 0, 2);
					int r1 = buf[0], r2 = buf[1];
					if(r1 < 0) r1+=256;
					if(r2 < 0) r2+=256;
					int iBufLen = (r2*256+r1);
					byte[] sbuf = new byte[iBufLen];
					oldIndex += 2;
					fpRead.seek(oldIndex);
					fpRead.read(sbuf, 0, iBufLen);
					sMarketEncode = new String(sbuf);
					fpRead.close();
				} catch (FileNotFoundException e) {
				e.printStackTrace();
				} catch (IOException e) {
				e.printStackTrace();
				}
				StringBuffer mMarketInfo = new StringBuffer();
				if(sMarketEncode != null && sMarketEncode.length() > 0){
					// each pair of letters 'a'..'z' encodes one character in base 26
					for(int k=0; k<sMarketEncode.length()/2; ++k){
						int r1 = 'a', r2 = 'a';
						r1 = sMarketEncode.charAt(2*k);
						r2 = sMarketEncode.charAt(2*k+1);
						// Pair to character: bc gives 1 * 26 + 2 = 28.
						char cWord = (char)((r2-'a') + (r1-'a')*26);
						mMarketInfo.append(cWord);
					}
				}
				int iMarket = 0;
				// The decoded text is a list of package name fragments, each ended by a semicolon.
				// A google entry goes to PopSkinChoose; otherwise the first installed store app
				// whose package contains a listed fragment, in list order, gets the store page,
				// and with no match the web page opens.
				if(mMarketInfo.toString().contains("google")){
					PopSkinChoose();
				}
				else{
					finish();
					if(mMarketInfo.length() > 0){
						Vector<String> sList = new Vector<String>();
						StringBuffer sTmpBuffer = new StringBuffer();
						for(int i=0; i<mMarketInfo.length(); ++i){
							char cWord = mMarketInfo.charAt(i);
							if(cWord == ';'){
								sList.add(sTmpBuffer.toString());
								sTmpBuffer = new StringBuffer();
							}
							else{
								sTmpBuffer.append(cWord);
							}
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
						PackageManager pm = mContext.getPackageManager();

						List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
						if (activities != null){
							for(int k=0; k<sList.size(); ++k){
								for (int i = 0; i < activities.size(); ++i) {
									ResolveInfo ri = activities.get(i);
									{
										if (ri.activityInfo.packageName.contains(sList.get(k))) {
											intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
											intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											mContext.startActivity(intent);
											iMarket = 1;
											break;
										}
									}
								}
								if(iMarket == 1)
									break;
							}
						}
					}
					if(iMarket == 0){
						Uri uri = Uri.parse("http://downloads.example/download/wordtowall.php");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
			}
		});

		builder.setNegativeButton("取消", null);
		mDialog=builder.create();
		mDialog.show();
		return nmode;
	}

	/**
	 * Returns 1 when the skin package is installed. Otherwise it increments a use counter at
	 * profile.bin offset 451, capped at 30, and only at counts 5, 10 and 15 shows the download
	 * offer and returns 0. An I/O error while counting also leads to the offer.
	 */
	int CheckSkinAd(){
		int nmode = 1;
		List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
		for(int i=0; i<packs.size(); ++i){
			PackageInfo p = packs.get(i);
			if(p.packageName.contains("com.smartjinshouskin.skin")){
				nmode = 1;
				return nmode;
			}
		}
		try {
			String mFileNameProfile = getFilesDir()+"/profile.bin";
			String mFileSeq = String.format("rw");
			RandomAccessFile fp = new RandomAccessFile(mFileNameProfile, mFileSeq);
			byte[] buf = new byte[12];
			int oldIndex = 451;
			fp.seek(oldIndex);
			fp.read(buf, 0, 1);
			int iTimes = buf[0];
			// The stored count 4 becomes 5, which shows the offer; 30 stays 30, so the offer does
			// not come back after that.
			if(iTimes < 0) iTimes+=256;
			if(iTimes < 30)
				iTimes=iTimes+1;
			buf[0] = (byte)iTimes;
			fp.seek(oldIndex);
			fp.write(buf, 0, 1);

			fp.close();
			if(iTimes == 5 || iTimes == 10 || iTimes == 15){
			}
			else{
				return nmode;
			}
		} catch (FileNotFoundException e) {
		e.printStackTrace();
		} catch (IOException e) {
		e.printStackTrace();
		}

		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("劲手快拼");
		builder.setMessage("设置已完成，另外建议您下载劲手壁纸，就可以把刚才那张设成壁纸了！更可以获得上亿条高清壁纸，另外，借助搜索找到任何一张您喜欢的美图。");
		builder.setPositiveButton("点击下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String sMarketEncode = null;
				try {
					String mFileNameReadSkinIni = mContext.getFilesDir()+"/profile6.bin";
					String mFileSeq = String.format("rw");
					RandomAccessFile fpRead = new RandomAccessFile(mFileNameReadSkinIni, mFileSeq);
					byte[] buf = new byte[4];
					int oldIndex = 998;
					fpRead.seek(oldIndex);
					fpRead.read(buf, 0, 2);
					int r1 = buf[0], r2 = buf[1];
					if(r1 < 0) r1+=256;
					if(r2 < 0) r2+=256;
					int iBufLen = (r2*256+r1);
					byte[] sbuf = new byte[iBufLen];
					oldIndex += 2;
					fpRead.seek(oldIndex);
					fpRead.read(sbuf, 0, iBufLen);
					sMarketEncode = new String(sbuf);
					fpRead.close();
				} catch (FileNotFoundException e) {
				e.printStackTrace();
				} catch (IOException e) {
				e.printStackTrace();
				}
				StringBuffer mMarketInfo = new StringBuffer();
				if(sMarketEncode != null && sMarketEncode.length() > 0){
					// each pair of letters 'a'..'z' encodes one character in base 26
					for(int k=0; k<sMarketEncode.length()/2; ++k){
						int r1 = 'a', r2 = 'a';
						r1 = sMarketEncode.charAt(2*k);
						r2 = sMarketEncode.charAt(2*k+1);
						char cWord = (char)((r2-'a') + (r1-'a')*26);
						mMarketInfo.append(cWord);
					}
				}
				int iMarket = 0;
				if(mMarketInfo.toString().contains("google")){
					PopSkinChoose();
				}
				else{
					finish();
					if(mMarketInfo.length() > 0){
						Vector<String> sList = new Vector<String>();
						StringBuffer sTmpBuffer = new StringBuffer();
						for(int i=0; i<mMarketInfo.length(); ++i){
							char cWord = mMarketInfo.charAt(i);
							if(cWord == ';'){
								sList.add(sTmpBuffer.toString());
								sTmpBuffer = new StringBuffer();
							}
							else{
								sTmpBuffer.append(cWord);
							}
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
						PackageManager pm = mContext.getPackageManager();

						List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
						if (activities != null){
							for(int k=0; k<sList.size(); ++k){
								for (int i = 0; i < activities.size(); ++i) {
									ResolveInfo ri = activities.get(i);
									{
										if (ri.activityInfo.packageName.contains(sList.get(k))) {
											intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
											intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											mContext.startActivity(intent);
											iMarket = 1;
											break;
										}
									}
								}
								if(iMarket == 1)
									break;
							}
						}
					}
					if(iMarket == 0){
						Uri uri = Uri.parse("http://downloads.example/download/wordtowall.php");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
			}
		});

		// Cancel here also closes the activity, unlike the offer shown by ShowSkinAd.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		mDialog=builder.create();
		mDialog.show();
		nmode = 0;
		return nmode;
	}

	public enum APNType{
		CMWAP,
		CMNET,
		Unknow
	}

	/**
	 * Looks for the Play store app among the handlers of the store page. If it is found, a dialog
	 * lets the user choose between it and OpenSkinUrl; otherwise OpenSkinUrl runs directly.
	 */
	void PopSkinChoose(){
		String sURL = "https://play.google.com/store/apps/details?id=com.smartjinshouskin.skin";
		Uri uri = Uri.parse(sURL);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, 0);
		int nFlag = 0;
		if (activities != null){
			for (int j = 0; j < activities.size(); ++j) {
				ResolveInfo ri = activities.get(j);
				if (ri.activityInfo.packageName.equalsIgnoreCase("com.android.vending")) {
					mSoft = ri.activityInfo.packageName;
					mSoft2 = ri.activityInfo.name;
					mInfo = uri.toString();
					nFlag = 1;
					break;
				}
			}
		}
		if(nFlag == 1){
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setPositiveButton("官方下载", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					OpenSkinUrl();
				}
			});
			builder2.setNegativeButton("Google Play下载--限于登陆过的用户使用", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Uri uri = Uri.parse(mInfo);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setClassName(mSoft, mSoft2);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
			AlertDialog builder=builder2.create();
			builder.show();
		}
		else{
			OpenSkinUrl();
		}
	}

	/**
	 * Same decoding and store lookup as the offer dialogs, without the google check and without
	 * finishing the activity.
	 */
	void OpenSkinUrl(){
		String sMarketEncode = null;
		try {
			String mFileNameReadSkinIni = mContext.getFilesDir()+"/profile6.bin";
			String mFileSeq = String.format("rw");
			RandomAccessFile fpRead = new RandomAccessFile(mFileNameReadSkinIni, mFileSeq);
			byte[] buf = new byte[4];
			int oldIndex = 998;
			fpRead.seek(oldIndex);
			fpRead.read(buf, 0, 2);
			int r1 = buf[0], r2 = buf[1];
			if(r1 < 0) r1+=256;
			if(r2 < 0) r2+=256;
			int iBufLen = (r2*256+r1);
			byte[] sbuf = new byte[iBufLen];
			oldIndex += 2;
			fpRead.seek(oldIndex);
			fpRead.read(sbuf, 0, iBufLen);
			sMarketEncode = new String(sbuf);
			fpRead.close();
		} catch (FileNotFoundException e) {
		e.printStackTrace();
		} catch (IOException e) {
		e.printStackTrace();
		}
		StringBuffer mMarketInfo = new StringBuffer();
		if(sMarketEncode != null && sMarketEncode.length() > 0){
			// each pair of letters 'a'..'z' encodes one character in base 26
			for(int k=0; k<sMarketEncode.length()/2; ++k){
				int r1 = 'a', r2 = 'a';
				r1 = sMarketEncode.charAt(2*k);
				r2 = sMarketEncode.charAt(2*k+1);
				char cWord = (char)((r2-'a') + (r1-'a')*26);
				mMarketInfo.append(cWord);
			}
		}
		int iMarket = 0;
		if(mMarketInfo.length() > 0){
			Vector<String> sList = new Vector<String>();
			StringBuffer sTmpBuffer = new StringBuffer();
			for(int i=0; i<mMarketInfo.length(); ++i){
				char cWord = mMarketInfo.charAt(i);
				if(cWord == ';'){
					sList.add(sTmpBuffer.toString());
					sTmpBuffer = new StringBuffer();
				}
				else{
					sTmpBuffer.append(cWord);
				}
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
			PackageManager pm = mContext.getPackageManager();

			List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
			if (activities != null){
				for(int k=0; k<sList.size(); ++k){
					for (int i = 0; i < activities.size(); ++i) {
						ResolveInfo ri = activities.get(i);
						{
							if (ri.activityInfo.packageName.contains(sList.get(k))) {
								intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
								intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
								iMarket = 1;
								break;
							}
						}
					}
					if(iMarket == 1)
						break;
				}
			}
		}
		if(iMarket == 0){
			Uri uri = Uri.parse("http://downloads.example/download/wordtowall.php");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * Grid adapter over mImagePathBitmap. In search mode there is one cell per result plus a
	 * trailing next-page cell; otherwise a leading download-all cell plus one per set picture.
	 * Bitmaps are decoded lazily from the files Mythread writes and cached, and the key_0
	 * placeholder shows until a file exists.
	 */
	public class AppsAdapter extends BaseAdapter {
		/**
		 * Last view handed out for each position, so changeImage can update a cell in place.
		 */
		ImageView[] mImageView = null;

		public AppsAdapter() {
			if (mSearchMode == 1)
				mImageView = new ImageView[mImageList.size() + 1];
			else
				mImageView = new ImageView[mArrPic1.size() + 1];
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView i;
			if (convertView == null) {
				i = new ImageView(GalleryActivity.this);
				i.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Cells are a quarter of the keyboard size; a 720 by 400 keyboard gives 180 by 100
				// cells.
				i.setLayoutParams(new AbsListView.LayoutParams(mKeyboardWidth / 4,
						mKeyboardHeight / 4));
			} else {
				i = (ImageView) convertView;
			}

			// Search previews are line<position>.jpg in the files folder, the names Mythread
			// writes; set thumbnails come from skin/thumbtail/<id>.jpg.
			if (mImagePathBitmap[position] == null) {
				if (mSearchMode == 1) {
					if (position == mImageList.size()) {
						BitmapDrawable tmpDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.you);
						// The copy gives the cache a bitmap of its own, so recycling cache entries
						// leaves the resource's bitmap untouched.
						Bitmap mBitmapBack = tmpDrawable.getBitmap().copy(
								Bitmap.Config.ARGB_8888, false);
						if (mBitmapBack != null) {
							mImagePathBitmap[position] = mBitmapBack;
						}
					} else {
						Bitmap mBitmapBack = BitmapFactory
								.decodeFile(mContext.getFilesDir()
										+ "/line" + position + ".jpg");
						if (mBitmapBack != null) {
							mImagePathBitmap[position] = mBitmapBack;
						}
					}
				} else if (position == 0) {
					if (mMenuDownloaded == 0) {
						BitmapDrawable tmpDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.menu_undown);
						mImagePathBitmap[position] = tmpDrawable
								.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
					} else {
						BitmapDrawable tmpDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.menu_down);
						mImagePathBitmap[position] = tmpDrawable
								.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
					}
				} else {
					Bitmap mBitmapBack = BitmapFactory
							.decodeFile(mContext.getFilesDir()
									+ "/skin/thumbtail/"
									+ String.valueOf(mArrPic1
											.get(position - 1)) + ".jpg");
					if (mBitmapBack != null) {
						mImagePathBitmap[position] = mBitmapBack;
					}
				}
			}

			if (mImagePathBitmap[position] != null) {
				BitmapDrawable tmpDraw = new BitmapDrawable(
						mImagePathBitmap[position]);
				i.setImageDrawable(tmpDraw);
			} else {
				i.setImageResource(R.drawable.key_0);
			}

			mImageView[position] = i;
			return i;
		}

		public final int getCount() {
			if (mSearchMode == 1)
				return mImageList.size() + 1;
			else
				return mArrPic1.size() + 1;
		}

		public final Object getItem(int position) {
			return position;
		}

		public final long getItemId(int position) {
			return position;
		}

		/**
		 * Called by messages 4 and 22 to refresh one cell after its file has arrived. Cells whose
		 * view was never created are skipped, except cell 0 outside search mode, whose icon is
		 * swapped to match mMenuDownloaded and whose old bitmap is recycled after the view holds
		 * the new one.
		 */
		public void changeImage(int position) {
			if (mSearchMode == 1) {
				if (mImageView[position] != null) {
					if (mImagePathBitmap[position] == null) {
						Bitmap mBitmapBack = BitmapFactory
								.decodeFile(mContext.getFilesDir()
										+ "/line" + position + ".jpg");
						if (mBitmapBack != null) {
							mImagePathBitmap[position] = mBitmapBack;
						}
					}
					if (mImagePathBitmap[position] != null) {
						BitmapDrawable tmpDraw = new BitmapDrawable(
								mImagePathBitmap[position]);
						mImageView[position].setImageDrawable(tmpDraw);
					} else {
						mImageView[position].setImageResource(R.drawable.key_0);
					}
					notifyDataSetChanged();
					mImageView[position].invalidate();
				}
			} else {
				if (position == 0) {
					Bitmap tmpBit = mImagePathBitmap[position];
					if (mMenuDownloaded == 0) {
						BitmapDrawable tmpDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.menu_undown);
						mImagePathBitmap[position] = tmpDrawable
								.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
					} else {
						BitmapDrawable tmpDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.menu_down);
						mImagePathBitmap[position] = tmpDrawable
								.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
					}

					BitmapDrawable tmpDraw = new BitmapDrawable(
							mImagePathBitmap[position]);
					mImageView[position].setImageDrawable(tmpDraw);
					if (tmpBit != null) {
						tmpBit.recycle();
					}
					notifyDataSetChanged();
					mImageView[position].invalidate();
				} else {
					if (mImageView[position] != null) {
						if (mImagePathBitmap[position] == null) {
							Bitmap mBitmapBack = BitmapFactory
									.decodeFile(mContext.getFilesDir()
											+ "/skin/thumbtail/"
											+ String.valueOf(mArrPic1
													.get(position - 1))
											+ ".jpg");
							if (mBitmapBack != null) {
								mImagePathBitmap[position] = mBitmapBack;
							}
						}
						if (mImagePathBitmap[position] != null) {
							BitmapDrawable tmpDraw = new BitmapDrawable(
									mImagePathBitmap[position]);
							mImageView[position].setImageDrawable(tmpDraw);
						} else {
							mImageView[position]
									.setImageResource(R.drawable.key_0);
						}
						notifyDataSetChanged();
						mImageView[position].invalidate();
					}
				}
			}
		}
	}

	/**
	 * Theme strip adapter: three swatches (white, black, gray) in full-screen mode, four with the
	 * default first elsewhere, matching the offset onItemSelected applies.
	 */
	public class ImageAdapter2 extends BaseAdapter {
		int mAdapterType = 0;

		/**
		 * Stores the given context in the activity's mContext field, replacing the application
		 * context set in onCreate.
		 */
		public ImageAdapter2(Context c) {
			mContext = c;
		}

		public int getCount() {
			return (mAppType == 1) ? 3 : 4;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(mContext);

			if (mAppType == 1) {
				BitmapDrawable tmpDraw = null;
				if (position == 0) {
					tmpDraw = (BitmapDrawable) getResources().getDrawable(
							R.drawable.white_grid_0);
				} else if (position == 1) {
					tmpDraw = (BitmapDrawable) getResources().getDrawable(
							R.drawable.black_grid_0);
				} else if (position == 2) {
					tmpDraw = (BitmapDrawable) getResources().getDrawable(
							R.drawable.gray_grid_0);
				}
				i.setImageDrawable(tmpDraw);
			} else {
				if (position == 0) {
					i.setImageResource(R.drawable.grid_0);
				} else if (position == 1) {
					i.setImageResource(R.drawable.white_grid_0);
				} else if (position == 2) {
					i.setImageResource(R.drawable.black_grid_0);
				} else if (position == 3) {
					i.setImageResource(R.drawable.gray_grid_0);
				}
			}
			i.setAdjustViewBounds(true);
			i.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Each swatch is a new view with the grid frame as its background; convertView is not
			// reused.
			i.setBackgroundResource(R.drawable.grid);
			return i;
		}
	}

	/**
	 * Handles the numbered messages posted across the activity. Most cases run the long task and
	 * then dismiss the progress dialog shown before the 100 ms delay; 14 and 20 leave that to
	 * their task, and 4 reposts itself every 300 ms while a grid exists.
	 */
	class LongPressHandler extends Handler {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				// Refresh thumbnails downloaded so far, then poll again
				if (mGrid != null) {
					if (mNeedFreshGridView == 1) {
						mNeedFreshGridView = 0;
						AppsAdapter adapter = (AppsAdapter) mGrid.getAdapter();
						// Starts at cell 1 and loads only cells still without a bitmap.
						for (int i = 1; i <= mNeedFreshID; i++) {
							if (mImagePathBitmap[i] == null) {
								adapter.changeImage(i);
							}
						}
					}
					mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 300);
				}
				break;
			case 1:
				ProcessPicWare(mPicWareID);
				mAlerdialog2.dismiss();
				break;
			case 2:
				ProcessGrid();
				mAlerdialog2.dismiss();
				break;
			case 3:
				GetMenuID(mCurrentMenuID);
				mAlerdialog2.dismiss();
				break;
			case 12:
				ProcessWallpaper();
				mAlerdialog2.dismiss();
				break;
			case 13:
				ProcessWallpaper2();
				mAlerdialog2.dismiss();
				break;
			case 101:
				finish();
				break;
			case 14:
				ProcessWallpaper3();
				break;
			case 15:
				if (mAppType == 0) {
					ProcessVague2(0);
				} else if (mAppType == 1) {
					ProcessVague3();
				} else {
					ProcessVague();
				}
				mAlerdialog2.dismiss();
				break;
			case 216:
				ProcessNextSearch(mSearchNextUrl);
				mAlerdialog2.dismiss();
				break;
			case 217:
				// A search from the box pushes the current menu; if it finds nothing the push is
				// undone, so Back stays on the right screen.
				mPreList[mPreLen] = mCurrentMenuID;
				mPreLen++;
				ProcessSearch(mSearchWord);
				if (mImageList.size() <= 0)
					mPreLen--;
				mAlerdialog2.dismiss();
				break;
			case 218:
				ProcessSearch(mSearchWord);
				mAlerdialog2.dismiss();
				break;
			case 20:
				// The download thread is created here and kept in myThreadMenu, so the dialog's
				// Cancel button can reach its mStop.
				myThreadMenu = new MythreadMenu();
				myThreadMenu.mStop = 0;
				myThreadMenu.mParent = GalleryActivity.this;
				myThreadMenu.start();
				break;
			case 21:
				// mHintStr is written by the worker thread; only the view update happens here on
				// the main thread.
				mHintTextView.setText(mHintStr);
				mHintTextView.invalidate();
				break;
			case 19:
				if (mAppType == 0) {
					SetVagueSkin();
				} else if (mAppType == 1) {
					SetVagueSkin2();
				}
				mAlerdialog2.dismiss();
				// After a blurred skin is saved the activity closes.
				finish();
				break;
			case 22:
				mAlerdialog2.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity.this);
				builder.setTitle("摇一摇");
				builder.setMessage("已经设置成功，现在您摇一摇更换的均为本目录的图片");
				builder.setPositiveButton("确定", null);
				mDialog = builder.create();
				mDialog.show();
				mMenuDownloaded = 1;
				// Refreshes cell 0 so it shows the downloaded-state icon.
				AppsAdapter adapter = (AppsAdapter) mGrid.getAdapter();
				adapter.changeImage(0);
				break;
			case 23:
				mAlerdialog2.dismiss();
				AlertDialog.Builder builder2 = new AlertDialog.Builder(GalleryActivity.this);
				builder2.setTitle("下载失败");
				builder2.setMessage("网络不好，请稍候再试");
				builder2.setPositiveButton("确定", null);
				mDialog = builder2.create();
				mDialog.show();
				break;
			}
		}
	}

	// Downloads search previews or skin thumbnails and flags the grid for refresh
	class Mythread extends Thread {
		GalleryActivity mParent = null;
		int mStop = 0;

		/**
		 * In search mode it fetches previews from mSearchBeginIndex into line<i>.jpg; otherwise it
		 * fetches thumbnails of mArrPic1 into skin/thumbtail, skipping files that already hold
		 * data. After each file it sets the refresh flag and index for message 4. mStop is checked
		 * before each item and after each file, and a failed item is skipped.
		 */
		public void run() {
			if (mSearchMode == 1) {
				for (int i = mSearchBeginIndex; i < mImageList.size();) {
					if (mStop == 1)
						break;
					try {
						URL Url = new URL(mImageList.get(i).sPreviewUrl);
						URLConnection conn = Url.openConnection();
						conn.connect();
						InputStream is = conn.getInputStream();
						conn.getContentLength();
						byte[] buf = new byte[1024 * 8];
						OutputStream os = mContext.openFileOutput(
								"line" + i + ".jpg", 0);
						int numread = -1;
						while ((numread = is.read(buf)) != -1) {
							os.write(buf, 0, numread);
						}
						os.close();
						is.close();

						if (mStop == 1) {
							break;
						}

						mNeedFreshGridView = 1;
						mNeedFreshID = i;

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					i++;
				}
			} else {
				for (int i = 0; i < mArrPic1.size();) {
					if (mStop == 1)
						break;

					int iPicID = mArrPic1.get(i);

					String path1 = mContext.getFilesDir()
							+ "/skin";
					String path2 = path1 + "/thumbtail";

					File dir = new File(path1);
					boolean test = dir.exists();

					if (test == false) {
						dir.mkdir();
					}

					File dir1 = new File(path2);
					if (dir1.exists() == false) {
						dir1.mkdir();
					}
					try {
						// Opening in rw mode creates the target, so a failed fetch leaves an empty
						// file that is fetched again next time.
						RandomAccessFile file = new RandomAccessFile(path2
								+ "/" + iPicID + ".jpg", "rw");
						try {
							// Only download thumbnails not already cached
							int iFileSize = (int) file.length();
							if (iFileSize <= 0) {
								String url = mPreUrl + "thumbtail/" + iPicID
										+ ".jpg";
								URL Url = new URL(url);
								URLConnection conn = Url.openConnection();
								conn.connect();
								InputStream is = conn.getInputStream();
								try {
									conn.getContentLength();
									byte[] buf = new byte[1024 * 8];
									int numread = -1;
									file.seek(0);
									while ((numread = is.read(buf)) != -1) {
										file.write(buf, 0, numread);
									}
								} finally {
									is.close();
								}
							}
						} finally {
							file.close();
						}

						if (mStop == 1) {
							break;
						}

						mNeedFreshGridView = 1;
						mNeedFreshID = i + 1;

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					i++;
				}
			}
		}
	}

	/**
	 * Closes c unless it is null, printing any close error instead of throwing it; the download
	 * finally blocks use it.
	 */
	private void closeQuietly(Closeable c)
	{
		if(c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
