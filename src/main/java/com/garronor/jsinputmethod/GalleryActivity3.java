/*
 * Lets the user pick a keyboard skin from a Gallery whose first positions are JPEG files from the
 * app's skin/full folder and /sdcard/garronor/newimage, followed by built-in asset skins in
 * mOrderList order. Each item shows a preview that layers fs_preview.jpg, the skin image and a
 * keyboard overlay from DrawKeyboard, cached in mArrBitmap with stale flags in mArrRefresh. The
 * sliders and the colour gallery only mark that cache stale, and handler message 10 repaints the
 * selected item on a timer. Buttons save the choice into profile.bin, backpic.jpg and
 * imagepath.bin, run a native pixel filter, set the system wallpaper or append rotation records,
 * and slow work is queued as handler messages behind a progress dialog.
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
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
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
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import com.garronor.jsinputmethod.GalleryActivity.Mythread;

/**
 * Gallery screen: sets up the gif list and paints the number and symbol keyboard,
 * scaled to the current size and tinted by the selected colour scheme.
 *
 * Gallery whose items are skin previews. Each preview is built from a skin image, the fs_preview
 * background and a keyboard overlay, then cached per item and frame in mArrBitmap.
 *
 * Gallery screen for choosing a full-keyboard skin. Positions below mDownloadPaths.size() are
 * downloaded wallpapers, and the next mOrderList.length positions are built-in skins.
 *
 * Screen that offers the skin package, either through an app store named in profile6.bin or
 * through a web download page.
 */
// Skin image gallery: picks keyboard background images, adjusts their transparency and
// records rotation entries in the binary rotation files.
public class GalleryActivity3 extends Activity  implements AdapterView.OnItemClickListener,SeekBar.OnSeekBarChangeListener {

	public static final String[] array = new String[] { "常规设置", "键盘设置", "词库管理", "更新", "关于" };
	int mNeedFreshID = 0;
	int mNeedFreshGridView = 0;
	Mythread myThread = null;
	int mAppType = 0;

	Context mContext = null;

	/**
	 * Both rates are percentages from 0 to 100. mTransparentRate applies to the upper half of the
	 * skin, mTransparentRate2 to the keyboard overlay.
	 */
	//透明度
	int mTransparentRate2 = 50;
	/**
	 * Clamped differently depending on where it is set: onCreate keeps a stored value within 20 to
	 * 99 (a stored 0 becomes 30), while the first slider limits it to 1 to 80. Every preview
	 * multiplies it by 255/100 to get a paint alpha, so 50 gives 127.
	 */
	int mTransparentRate = 50;
	/**
	 * Nothing in this class changes it from 50, so the contrast byte the Open button writes at
	 * profile offset 362 is always 0.
	 */
	int mContrastRate = 50;
	/**
	 * Shared keyboard overlay, mKeyboardHeight*480/800 wide and mKeyboardHeight/2 tall. Whichever
	 * render path finds it null paints it once through DrawKeyboard. The colour gallery recycles
	 * and nulls it so the next render repaints it in the new scheme, and onDestroy recycles it.
	 */
	Bitmap mBitmapKeyboard = null;
	/**
	 * Screen width in pixels; DrawNum divides keyboard-layout x and width values by it to shrink
	 * the full-width layout to the preview width.
	 */
	int mKeyboardWidth = 0;
	/**
	 * Starts as the height of the numeric keyboard layout but is replaced in onCreate by two
	 * thirds of the screen height, and every render path resets it to that value before sizing
	 * bitmaps. For a 1920-pixel-tall screen it is 1280, giving a 768 x 1280 preview.
	 */
	int mKeyboardHeight = 0;
	/**
	 * Colour scheme index 0 to 3 that DrawNum and DrawKeyboard use to choose palettes and key
	 * bitmaps. The colour gallery only sets 1 to 3 (its position plus one), and onCreate replaces
	 * a stored 0 with 2.
	 */
	int mColorPosition = 0;
	Bitmap mBackBitmap = null;
	Bitmap mGrayBitmap = null;
	BitmapDrawable mGrayDraw = null;
	int mCurrentMenuID =0;
	/**
	 * Absolute paths of the downloaded or custom images. Their index is also the gallery position,
	 * so every built-in skin sits at position mDownloadPaths.size() plus its index in mOrderList.
	 */
	Vector<String> mDownloadPaths = null;
	/**
	 * Screen height in pixels; both the preview height and the wallpaper scale are derived from
	 * it.
	 */
	int mTotalHeight = 0;
	Gallery gallery = null;
	Gallery gallery2=null;
	SeekBar mSeekBar =null;
	SeekBar mSeekBar2 =null;
	Bitmap mPreShowBitmap = null;
	int mPicPosition = 0;
	Vector<Integer> mArrPic1 = null;
	int mArrID[] = null;
	int mArrType[] = null;
	String sTitleList[][] = null;
	String sInfoList[][] = null;
	int mArrIDList[][] = null;
	int mArrTypeList[][] = null;

	//图片列表
	ImageView[] mImageList = null;
	/**
	 * Per position, 1 while the view shows the grey placeholder mGrayDraw and 0 once a real
	 * preview is set. The selection listener only swaps in the placeholder when this is 0, so a
	 * view is never reset twice.
	 */
	int[] mImageGrayList = null;
	Button mButton1 = null;

	//动图列表
	GIF_STRUCT[] mGifList = null;
	/**
	 * Skin numbers shown in the gallery, in display order; entry i appears at position
	 * mDownloadPaths.size() + i and indexes mGifList.
	 */
	int[] mOrderList = null;
	ImageView mFullView = null;

	//磨砂
	int mVague = 0;
	/**
	 * mVagueView and mVaguePosition record which item holds the filtered preview while mVague is
	 * 1. Open then saves through message 19 and SetVagueSkin, and selecting another item or
	 * pressing the filter button again rebuilds the normal preview at that position.
	 */
	ImageView mVagueView = null;
	int mVaguePosition = 0;
	File tempFile = null;								//裁剪输出的临时文件
	ImageAdapter mAdapter1 = null;
	/**
	 * Gallery position of the chosen skin. onCreate derives it from profile.bin before the layout
	 * exists, ShowImageThumbtail selects it, and the selection listener keeps it current.
	 */
	int mImagePosition = 0;
	/**
	 * 1 while a full-screen ImageView replaces the layout. SetImage then draws into mFullView, and
	 * Back returns to the gallery instead of closing.
	 */
	int mInFull = 0;
	/**
	 * ProcessWallpaper only looks for an image when this is 1; the wallpaper button sets it before
	 * posting message 12.
	 */
	int mSkinDownloadMode = 0;
	/**
	 * Progress dialog shown before a slow step is posted to mHandler; each handler case that runs
	 * such a step dismisses it.
	 */
	AlertDialog mAlerdialog2 = null;
	/**
	 * Frame index of the selected built-in skin. The message 10 tick advances it modulo the skin's
	 * frame count, and SetImage resets it to 0 when it has run past the last frame.
	 */
	int mCircleIndex = 0;
	/**
	 * Rows are sized in onCreate: one slot for each downloaded image and nFrameNum slots for each
	 * built-in skin. The gallery selection listener recycles slots far from the selection and sets
	 * them back to null.
	 */
	Bitmap[][] mArrBitmap = null;

	/**
	 * A 1 marks the cached bitmap at the same [position][frame] as stale.
	 *
	 * Per-position preview cache. A 1 in mArrRefresh[i][0] marks mArrBitmap[i][0] as stale, so the
	 * next SetPosImage rebuilds it.
	 */
	int[][] mArrRefresh = null;
	Bitmap mKeyboardBitmap = null;
	int mPicWareID = 0;
	/**
	 * Created while the activity is constructed on the UI thread, so every message case runs on
	 * that thread. Codes used: 10 timer repaint, 12 and 13 wallpaper, 15 filtered preview, 17
	 * custom image, 19 filtered save.
	 */
	final Handler mHandler = new LongPressHandler();
	String mPreUrl = null;
	AlertDialog mDialog = null;

	/**
	 * Package and activity name of the Play Store handler found by PopSkinChoose, read back by
	 * that dialog's Play button together with mInfo.
	 */
	String mSoft = null;
	String mSoft2 = null;
	String mInfo = null;

	/**
	 * Converts slider progress into a rate as 100 minus progress and clamps it per slider: the
	 * first to 1..80, the second to 20..99. Progress 10 gives 90, which the second slider keeps
	 * but the first cuts to 80. Nothing is redrawn here; only the stale flags are set, and the
	 * next SetImage or SetPosImage rebuilds those previews. A setProgress call that changes the
	 * value also arrives here and goes through the same clamps.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(seekBar == mSeekBar){
			mImagePosition = gallery.getSelectedItemPosition();
			mTransparentRate = 100 - progress;
			if(mTransparentRate > 80){
				mTransparentRate = 80;
			}
			if(mTransparentRate < 1){
				mTransparentRate = 1;
			}
			// mark every loaded bitmap for redraw
			for(int i=0;i<mArrBitmap.length;i++){
				for(int j=0;j<mArrBitmap[i].length;j++){
					if(mArrBitmap[i][j] != null){
						mArrRefresh[i][j] = 1;
					}
				}
			}
		}
		else if(seekBar == mSeekBar2){
			mImagePosition = gallery.getSelectedItemPosition();
			mTransparentRate2 = 100 - progress;
			if(mTransparentRate2 > 99){
				mTransparentRate2 = 99;
			}
			if(mTransparentRate2 < 20){
				mTransparentRate2 = 20;
			}
			for(int i=0;i<mArrBitmap.length;i++){
				for(int j=0;j<mArrBitmap[i].length;j++){
					if(mArrBitmap[i][j] != null){
						mArrRefresh[i][j] = 1;
					}
				}
			}
		}
	}

	/**
	 * Builds all state before the first layout: creates the storage folders, measures the screen,
	 * fills mGifList, collects the downloaded images, sizes the per-position arrays, restores the
	 * saved position, rates and colour from profile.bin, and finally builds the gallery screen.
	 * Every later step depends on the arrays sized here, so ShowImageThumbtail has to stay last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getApplicationContext();
		// File.mkdir creates one level only, so skin is created before skin/full. Both must exist
		// before that folder is listed below and before custom images are written into it.
		File file2=new File(getFilesDir()+"/skin");
		boolean test=false;
		test=file2.exists();
		if(test==false)
		{
			file2.mkdir();
		}
		File file3=new File(getFilesDir()+"/skin/full");
		test=file3.exists();
		if(test==false)
		{
			file3.mkdir();
		}
		// This height is replaced a few lines further down by two thirds of the screen height.
		LatinKeyboard keyborad = new LatinKeyboard(this,R.xml.shuzi_sm);
		mKeyboardHeight = keyborad.getHeight();
		DisplayMetrics dm= new DisplayMetrics();

		dm = this.getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		mKeyboardWidth = screenWidth;
		mTotalHeight = screenHeight;

		Intent it = getIntent();
		// The extra is looked up under the key spelled tpye; only the value whole, in any letter
		// case, sets mAppType to 1.
		String sType = it.getStringExtra("tpye");
		if(sType != null){
			if(sType.equalsIgnoreCase("whole")){
				mAppType = 1;
			}
		}
		// Window features must be requested before any content view is set, which first happens in
		// ShowImageThumbtail at the end of onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// garronor is created before newimage for the same reason.
		File file=new File("/sdcard/garronor");
		test=file.exists();
		if(test==false)
		{
			file.mkdir();
		}
		file=new File("/sdcard/garronor/newimage");
		test=file.exists();
		if(test==false)
		{
			file.mkdir();
		}
		// Must run before the arrays below, which are sized from mOrderList and from the frame
		// counts in mGifList.
		this.ReadGifList();
		mDownloadPaths= new Vector<String>();
		Vector<Long> mDownloadTime = new Vector<Long>();
		File PathSkin = new File(getFilesDir()+"/skin/full");
		File mTemp[] = PathSkin.listFiles();
		if(mTemp!=null)
		{
			for(int i=0;i<mTemp.length;i++)
			{
				// Accepts readable regular files whose name contains .jpg anywhere, so a name such
				// as a.jpg.bak is listed too.
				if(mTemp[i].canRead()&&mTemp[i].isFile()&&mTemp[i].getName().contains(".jpg"))
				{
					mDownloadPaths.add(mTemp[i].getAbsolutePath());
					mDownloadTime.add(mTemp[i].lastModified());
				}
			}
		}
		// sort downloaded skins newest first
		for(int i=0;i<mDownloadPaths.size()-1;i++){
			// Bubble sort by modification time, descending, swapping path and time together so
			// they stay paired. Times 5, 9, 7 become 9, 5, 7 after the first swap and 9, 7, 5
			// after the second.
			for(int j=0;j<mDownloadPaths.size()-1-i;j++){
				long nTimeA = mDownloadTime.get(j);
				long nTimeB = mDownloadTime.get(j+1);
				if(nTimeA < nTimeB ){
					String sTemp = mDownloadPaths.get(j);
					mDownloadPaths.set(j, mDownloadPaths.get(j+1));
					mDownloadPaths.set(j+1, sTemp);
					sTemp = null;
					mDownloadTime.set(j, nTimeB);
					mDownloadTime.set(j+1, nTimeA);
				}
			}
		}
		// Files from the sdcard newimage folder are appended after the sorted block without
		// sorting, so they always follow the app's own images.
		PathSkin = new File("/sdcard/garronor/newimage");
		mTemp = PathSkin.listFiles();
		if(mTemp!=null)
		{
			for(int i=0;i<mTemp.length;i++)
			{
				if(mTemp[i].canRead()&&mTemp[i].isFile()&&mTemp[i].getName().contains(".jpg"))
				{
					mDownloadPaths.add(mTemp[i].getAbsolutePath());
				}
			}
		}
		// One row per gallery position, downloaded images first and built-in skins after them,
		// matching ImageAdapter.getCount for the main gallery.
		mArrBitmap = new Bitmap[mOrderList.length + mDownloadPaths.size()][];
		mArrRefresh = new int[mOrderList.length + mDownloadPaths.size()][];
		mImageList = new ImageView[mOrderList.length + mDownloadPaths.size()];
		mImageGrayList = new int[mOrderList.length + mDownloadPaths.size()];

		mKeyboardHeight =  mTotalHeight * 2 / 3;

		// Grey placeholder at exactly the preview size, shown for items whose preview bitmap has
		// been released.
		mGrayBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(
				R.drawable.key_0)).getBitmap(), mKeyboardHeight* 480 / 800,mKeyboardHeight, false);
		mGrayDraw = new BitmapDrawable(mGrayBitmap);

		for(int i=0;i<mDownloadPaths.size();i++){
			mArrBitmap[i] = new Bitmap[1];
			mArrRefresh[i] = new int[1];
			mArrRefresh[i][0] = 0;
		}

		for(int i=0;i<mOrderList.length;i++){
			// Built-in rows get one slot per frame. With the table from ReadGifList every skin in
			// mOrderList has one frame, so each row has a single slot.
			mArrBitmap[i + mDownloadPaths.size()] = new Bitmap[mGifList[mOrderList[i]].nFrameNum];
			mArrRefresh[i + mDownloadPaths.size()] = new int[mGifList[mOrderList[i]].nFrameNum];
			for(int j=0;j<mArrRefresh[i + mDownloadPaths.size()].length;j++){
				mArrRefresh[i + mDownloadPaths.size()][j] = 0;
			}
		}

		try {
			RandomAccessFile raf3 = new RandomAccessFile(
					getFilesDir().getPath()+"/profile.bin", "rw");
			byte temp[] = new byte[8];
			// Offset 332 holds a mode byte and offset 360 the saved skin byte; only mode 5
			// restores a position from them.
			raf3.seek(332);
			raf3.read(temp, 0, 1);
			int iTmpMode = temp[0];
			raf3.seek(360);
			raf3.read(temp, 0, 3);
			mImagePosition = temp[0];
			raf3.close();
			if(iTmpMode == 5){
				// A positive byte is a built-in skin number plus one, as the Open button writes
				// it. Stored 31 means skin 30, found at index 5 of mOrderList, so the position
				// becomes mDownloadPaths.size() + 5. If no entry matches, the raw byte is left as
				// the position.
				if(mImagePosition > 0){
					for(int i=0;i<mOrderList.length;i++){
						if(mImagePosition - 1 == mOrderList[i]){
							mImagePosition = mDownloadPaths.size() + i;
							break;
						}
					}
				}
				else{
					String sPath = null;
					RandomAccessFile raf2 = new RandomAccessFile(mContext.getFilesDir()+"/imagepath.bin", "rw");
					int nLength;
					raf2.seek(0);
					raf2.read(temp, 0, 1);
					nLength = temp[0];
					// Java bytes are signed, so 256 is added to read the length as 0 to 255; a
					// byte of -56 is a length of 200.
					if (nLength < 0){
						nLength += 256;
					}
					if(nLength > 0){
						byte[] readbuf1 = new byte[nLength];
						raf2.seek(1);
						raf2.read(readbuf1, 0, nLength);
						sPath = new String(readbuf1);
					}
					raf2.close();

					for(int i=0;i<mDownloadPaths.size();i++){
						if(sPath != null && sPath.equalsIgnoreCase(mDownloadPaths.get(i))){
							mImagePosition = i;
							break;
						}
					}

				}
			}
			else{
				// Any mode other than 5 starts the gallery on the first item.
				mImagePosition = 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			RandomAccessFile raf = new RandomAccessFile(getFilesDir()
					.getPath()
					+ "/profile.bin", "rw");
			raf.seek(361);
			byte temp[] = new byte[8];
			raf.read(temp, 0, 2);
			// Stored transparency byte from offset 361. A 0 falls back to 30 and the result is
			// clamped to 20..99; a stored value above 127 reads as negative here and ends up as
			// 20.
			mTransparentRate = temp[0];
			if (mTransparentRate == 0) {
				mTransparentRate = 30;
			}
			if(mTransparentRate > 99){
				mTransparentRate = 99;
			}
			if(mTransparentRate < 20){
				mTransparentRate = 20;
			}
			raf.close();

			raf = new RandomAccessFile(getFilesDir()
					.getPath()
					+ "/profile.bin", "rw");
			raf.seek(333);
			temp = new byte[8];
			raf.read(temp, 0, 1);
			// Keyboard overlay rate from offset 333, defaulting to 60 and clamped to the same
			// range.
			mTransparentRate2 = temp[0];

			if (mTransparentRate2 == 0) {
				mTransparentRate2 = 60;
			}
			if(mTransparentRate2 > 99){
				mTransparentRate2 = 99;
			}
			if(mTransparentRate2 < 20){
				mTransparentRate2 = 20;
			}

			raf.seek(342);
			raf.read(temp, 0, 1);
			// Colour scheme byte at offset 342; 0 becomes scheme 2.
			mColorPosition =temp[0];
			if(mColorPosition==0)
			{
				mColorPosition =2;
			}
			raf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Builds the gallery screen only now, after every array and setting above exists.
		ShowImageThumbtail();
	}

	/**
	 * Empty; the gallery is driven by the selection, touch and button listeners that
	 * ShowImageThumbtail installs.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Back leaves the full-screen view by rebuilding the gallery screen, or closes the activity
	 * when the gallery is showing, and is always reported as handled. Other keys go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = true;
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(mInFull==1)
			{
				ShowImageThumbtail();
			}
			else
			{
				finish();
			}
		}
		else{
			bReturn = super.onKeyDown(keyCode, event);
		}

		return bReturn;
	}

	/**
	 * Appends a rotation record to myrotation4.bin unless an equal one exists. The file starts
	 * with a little-endian two-byte record count; each record is a type byte followed either by a
	 * four-byte little-endian id stored as iSkinID minus 1 (type 0) or by a length byte and the
	 * path bytes (types 1 and 2). One scan both looks for a duplicate and finds the offset after
	 * the last record, where the new record is written before the count is rewritten. The file
	 * must already hold at least the two count bytes.
	 */
	void AddWallRotation(ROTATION_STRUCT ro){
		try {

			int iType;
			RandomAccessFile raf = new RandomAccessFile(getFilesDir()
					.getPath()
					+ "/myrotation4.bin", "rw");
			int iFileSize;
			iFileSize = (int) raf.length();
			byte[] buf = null;
			buf = new byte[iFileSize];
			raf.seek(0);
			// The whole file is read at once; the scan then walks the records in buf and does not
			// touch the file again until the write.
			raf.read(buf, 0, iFileSize);
			int countLow, countHigh, nNumber;
			countLow = buf[0];
			countHigh = buf[1];
			if (countLow < 0) {
				countLow += 256;
			}
			if (countHigh < 0) {
				countHigh += 256;
			}
			// Count bytes 3 and 1 give 3 + 1 * 256 = 259 records.
			nNumber = countLow + countHigh * 256;
			int iRealPos = 2, iLength, iDiff, j;
			int iSame = 0;
			for (int i = 0; i < nNumber; i++) {
				iType = buf[iRealPos];
				iRealPos++;
				if (iType == 0) {
					if (ro.iType == 0) {
						int idByte0, idByte1, idByte2, idByte3, iID;
						idByte0 = buf[iRealPos + 0];
						idByte1 = buf[iRealPos + 1];
						idByte2 = buf[iRealPos + 2];
						idByte3 = buf[iRealPos + 3];

						if (idByte0 < 0) {
							idByte0 += 256;
						}
						if (idByte1 < 0) {
							idByte1 += 256;
						}
						if (idByte2 < 0) {
							idByte2 += 256;
						}
						if (idByte3 < 0) {
							idByte3 += 256;
						}
						// Rebuilds the stored id from its four little-endian bytes; bytes 30, 0,
						// 0, 0 give 30, which matches an iSkinID of 31.
						iID = (int) (idByte0 + idByte1 * 256 + idByte2 * 256
								* 256 + idByte3 * 256 * 256 * 256);

						if (ro.iSkinID == iID + 1) {
							iSame = 1;
							break;
						}
					}
					iRealPos += 4;
				} else if ((iType == 1) || (iType == 2)) {
					// Masked with 0xFF so a path length above 127 is not read as negative.
					iLength = buf[iRealPos] & 0xFF;
					iRealPos++;

					if ((ro.iType == 1) || (ro.iType == 2)) {
						byte[] strbuf = ro.sSkinPath.getBytes();

						// Paths match only when their default-charset bytes have the same length
						// and are equal byte for byte, so the comparison is case-sensitive.
						if (iLength == strbuf.length) {
							iDiff = 0;
							for (j = 0; j < iLength; j++) {
								if (buf[iRealPos + j] != strbuf[j]) {
									iDiff = 1;
									break;
								}
							}
							if (iDiff == 0) {
								iSame = 1;
								break;
							}
						}
					}
					iRealPos += iLength;
				}
			}

			// On a duplicate the user is told, the file is closed and nothing is written.
			if (iSame == 1) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"请勿重复添加同一图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				raf.close();
				return;
			}

			// Record size is 1 type byte plus either 4 id bytes or 1 length byte and the path
			// bytes; a 20-byte path gives 22.
			int iWriteLen;
			iWriteLen = 1;
			if (ro.iType == 0)
				iWriteLen += 4;
			else if ((ro.iType == 1) || (ro.iType == 2)) {
				byte[] strbuf = ro.sSkinPath.getBytes();
				iWriteLen += (strbuf.length + 1);
			}

			byte[] writebuf = new byte[iWriteLen];
			writebuf[0] = (byte) (ro.iType);
			if (ro.iType == 0) {
				int iID = ro.iSkinID - 1;
				// An iSkinID of 31 is stored as 30, split into bytes 30, 0, 0, 0 with the least
				// significant first.
				writebuf[1] = (byte) (iID % 256);
				iID /= 256;
				writebuf[2] = (byte) (iID % 256);
				iID /= 256;
				writebuf[3] = (byte) (iID % 256);
				iID /= 256;
				writebuf[4] = (byte) (iID % 256);
			} else if ((ro.iType == 1) || (ro.iType == 2)) {
				byte[] strbuf = ro.sSkinPath.getBytes();
				// The length is kept in one byte, so only paths up to 255 bytes round-trip.
				writebuf[1] = (byte) (strbuf.length);
				for (int i = 0; i < strbuf.length; i++) {
					writebuf[2 + i] = strbuf[i];
				}
			}

			// iRealPos is the offset just after the last record, so the new record lands there
			// even if the file holds extra bytes beyond it.
			raf.seek(iRealPos);
			raf.write(writebuf, 0, iWriteLen);

			nNumber++;
			// Rewrites the count in place, reusing writebuf; 255 records plus one become bytes 0
			// and 1.
			writebuf[0] = (byte) (nNumber % 256);
			writebuf[1] = (byte) (nNumber / 256);
			raf.seek(0);
			raf.write(writebuf, 0, 2);
			raf.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same duplicate check, record layout and append as AddWallRotation, applied to
	 * myrotation3.bin, which the rotation entries of the ShowListDialog menu read back.
	 */
	void AddRotation(ROTATION_STRUCT ro) {
		try {

			int iType;
			RandomAccessFile raf = new RandomAccessFile(getFilesDir()
					.getPath()
					+ "/myrotation3.bin", "rw");
			int iFileSize;
			iFileSize = (int) raf.length();
			byte[] buf = null;
			buf = new byte[iFileSize];
			raf.seek(0);
			raf.read(buf, 0, iFileSize);
			int countLow, countHigh, nNumber;
			countLow = buf[0];
			countHigh = buf[1];
			if (countLow < 0) {
				countLow += 256;
			}
			if (countHigh < 0) {
				countHigh += 256;
			}
			nNumber = countLow + countHigh * 256;
			int iRealPos = 2, iLength, iDiff, j;
			int iSame = 0;
			for (int i = 0; i < nNumber; i++) {
				iType = buf[iRealPos];
				iRealPos++;
				if (iType == 0) {
					if (ro.iType == 0) {
						int idByte0, idByte1, idByte2, idByte3, iID;
						idByte0 = buf[iRealPos + 0];
						idByte1 = buf[iRealPos + 1];
						idByte2 = buf[iRealPos + 2];
						idByte3 = buf[iRealPos + 3];

						if (idByte0 < 0) {
							idByte0 += 256;
						}
						if (idByte1 < 0) {
							idByte1 += 256;
						}
						if (idByte2 < 0) {
							idByte2 += 256;
						}
						if (idByte3 < 0) {
							idByte3 += 256;
						}
						iID = (int) (idByte0 + idByte1 * 256 + idByte2 * 256
								* 256 + idByte3 * 256 * 256 * 256);

						// An id record matches when the stored value plus one equals iSkinID,
						// undoing the minus one applied on write.
						if (ro.iSkinID == iID + 1) {
							iSame = 1;
							break;
						}
					}
					iRealPos += 4;
				} else if ((iType == 1) || (iType == 2)) {
					iLength = buf[iRealPos] & 0xFF;
					iRealPos++;

					if ((ro.iType == 1) || (ro.iType == 2)) {
						byte[] strbuf = ro.sSkinPath.getBytes();

						if (iLength == strbuf.length) {
							iDiff = 0;
							for (j = 0; j < iLength; j++) {
								if (buf[iRealPos + j] != strbuf[j]) {
									iDiff = 1;
									break;
								}
							}
							if (iDiff == 0) {
								iSame = 1;
								break;
							}
						}
					}
					iRealPos += iLength;
				}
			}

			// A duplicate leaves the file untouched; the menu caller still reads the count
			// afterwards.
			if (iSame == 1) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"请勿重复添加同一图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				raf.close();
				return;
			}

			int iWriteLen;
			iWriteLen = 1;
			if (ro.iType == 0)
				iWriteLen += 4;
			else if ((ro.iType == 1) || (ro.iType == 2)) {
				byte[] strbuf = ro.sSkinPath.getBytes();
				iWriteLen += (strbuf.length + 1);
			}

			byte[] writebuf = new byte[iWriteLen];
			writebuf[0] = (byte) (ro.iType);
			if (ro.iType == 0) {
				int iID = ro.iSkinID - 1;
				writebuf[1] = (byte) (iID % 256);
				iID /= 256;
				writebuf[2] = (byte) (iID % 256);
				iID /= 256;
				writebuf[3] = (byte) (iID % 256);
				iID /= 256;
				writebuf[4] = (byte) (iID % 256);
			} else if ((ro.iType == 1) || (ro.iType == 2)) {
				byte[] strbuf = ro.sSkinPath.getBytes();
				writebuf[1] = (byte) (strbuf.length);
				for (int i = 0; i < strbuf.length; i++) {
					writebuf[2 + i] = strbuf[i];
				}
			}

			// Appends after the last record found by the scan, then updates the count at offset 0.
			raf.seek(iRealPos);
			raf.write(writebuf, 0, iWriteLen);

			nNumber++;
			writebuf[0] = (byte) (nNumber % 256);
			writebuf[1] = (byte) (nNumber / 256);
			raf.seek(0);
			raf.write(writebuf, 0, 2);
			raf.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the selected item's preview with a filtered one. It loads the source image (the
	 * downloaded file, or the built-in asset for the current frame), passes its pixels through the
	 * native jniVagueBitmap, lays a translucent white fill over the result and composes the
	 * preview the same way SetImage does. It switches the filter button text and records mVague,
	 * mVaguePosition and mVagueView so the change can be undone. Only the in-memory preview
	 * changes; SetVagueSkin is what writes a filtered image to disk.
	 */
	void ProcessVague() {
		ImageView mImageView;
		// In full-screen mode the preview goes into mFullView, but the position still comes from
		// the gallery selection.
		if (mInFull == 0) {
			mImageView = (ImageView) gallery.getSelectedView();
		}
		else {
			mImageView = mFullView;
		}
		if (mImageView != null) {
			int position = gallery.getSelectedItemPosition();
			mImageList[position] = mImageView;
			Bitmap imageBitmap = null;
			Bitmap backImage = null;
			// The old preview is held aside and recycled only after the view has its new drawable,
			// so the view never draws a recycled bitmap.
			Bitmap recycleBit = mArrBitmap[position][0];
			mArrBitmap[position][0] = null;
			try {
				byte[] buf;
				if (position < mDownloadPaths.size()) {
					RandomAccessFile stream = new RandomAccessFile(mDownloadPaths.get(position), "rw");
					int iFileSize = (int)stream.length();
					buf = new byte[iFileSize];
					stream.seek(0);
					stream.read(buf, 0, iFileSize);
					imageBitmap = BitmapFactory.decodeByteArray(buf, 0, iFileSize);
					stream.close();
				}
				else {
					// Built-in skins use the asset number of the current frame, so the asset is
					// fullskin_ followed by that number and .jpg.
					InputStream is = getAssets().open("fullskin_" + mGifList[mOrderList[
							position - mDownloadPaths.size()]].nIDList[mCircleIndex] + ".jpg" );
					int size = is.available();
					buf = new byte[size];
					is.read(buf);
					is.close();
					imageBitmap = BitmapFactory.decodeByteArray(buf, 0, size);
				}
				Bitmap wallBit = imageBitmap;
				// 壁纸长和高
				int iWidth = wallBit.getWidth();
				int iHeight = wallBit.getHeight();
				int[] pixels = new int[wallBit.getWidth() * wallBit.getHeight()];
				wallBit.getPixels(pixels, 0, iWidth, 0, 0, iWidth, iHeight);
				// The source is recycled right after its pixels are copied, freeing its memory
				// before an output bitmap of the same size is allocated.
				wallBit.recycle();
				int[] imagepixels = pixels;
				pixels = null;

				int[] tmpPixels = new int[iWidth * iHeight];
				// The native call reads iWidth * iHeight pixels from imagepixels and writes the
				// same number into tmpPixels, which the caller allocates beforehand.
				jniVagueBitmap(imagepixels, iWidth, iHeight, tmpPixels);
				imagepixels = null;
				Bitmap skinBitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
				skinBitmap.setPixels(tmpPixels, 0, iWidth, 0, 0, iWidth, iHeight);
				tmpPixels = null;

				Canvas canvas = new Canvas(skinBitmap);
				Paint mPaint = new Paint();
				// Alpha 0x44 is 68 of 255, so roughly a quarter of white is blended over every
				// pixel.
				mPaint.setColor(0x44FFFFFF);
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawRect(0, 0, iWidth, iHeight, mPaint);

				Button mButton7 = (Button)findViewById(R.id.button7);
				mButton7.setText("取消磨砂滤镜");
				mVague = 1;
				mVaguePosition = position;
				mVagueView = mImageView;
				imageBitmap = skinBitmap;

				InputStream is = getAssets().open("fs_preview.jpg");
				int size = is.available();
				buf = new byte[size];
				is.read(buf);
				is.close();
				backImage = BitmapFactory.decodeByteArray(buf, 0, size);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Preview height is two thirds of the screen and its width 480/800 of that height; a
			// height of 1280 gives a width of 768.
			mKeyboardHeight = mTotalHeight * 2 / 3;
			Bitmap tmpCopy = Bitmap.createBitmap(mKeyboardHeight * 480 / 800, mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpCopy);
			Paint mPaint = new Paint();
			Bitmap mTmpBoard = Bitmap.createScaledBitmap(backImage, mKeyboardHeight * 480 / 800, mKeyboardHeight, false);
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			mTmpBoard.recycle();
			backImage.recycle();

			// 透明度
			mTmpBoard = Bitmap.createScaledBitmap(imageBitmap, mKeyboardHeight * 480 / 800, mKeyboardHeight, false);
			// The top half of the skin goes over fs_preview.jpg at mTransparentRate alpha and the
			// bottom half opaque; a rate of 50 becomes alpha 127.
			mPaint.setAlpha(mTransparentRate * 255 / 100);
			mCanvas.drawBitmap(mTmpBoard, new Rect(0, 0, mKeyboardHeight * 480 / 800, mKeyboardHeight / 2), new Rect(0, 0, mKeyboardHeight * 480 / 800, mKeyboardHeight / 2), mPaint);
			mPaint.setAlpha(255);
			mCanvas.drawBitmap(mTmpBoard, new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480 / 800, mKeyboardHeight), new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480 / 800, mKeyboardHeight), mPaint);
			mTmpBoard.recycle();
			imageBitmap.recycle();
			if (mBitmapKeyboard == null) {
				mBitmapKeyboard = Bitmap.createBitmap(mKeyboardHeight * 480 / 800, mKeyboardHeight / 2, Bitmap.Config.ARGB_8888);
				Canvas mTmpCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mTmpCanvas);
			}
			mPaint.setAlpha(mTransparentRate2 * 255 / 100);
			// The shared keyboard overlay fills the lower half of the preview at mTransparentRate2
			// alpha.
			mCanvas.drawBitmap(mBitmapKeyboard, 0, mKeyboardHeight / 2, mPaint);

			BitmapDrawable tmpBit = new BitmapDrawable(getResources(), tmpCopy);
			mArrBitmap[position][0] = tmpCopy;
			mImageView.setImageDrawable(tmpBit);
			// The filtered image sits in frame slot 0, so that slot shows it until the filter is
			// cancelled and SetPosImage rebuilds the slot.
			mImageGrayList[position] = 0;
			mImageView.invalidate();
			if (recycleBit != null)
				recycleBit.recycle();
		}
	}

	/**
	 * Shows the six-entry menu, and only for iType 0. Entry order matters because the click
	 * handler dispatches on position: 0 adds the current image to the rotation list, 1 opens the
	 * rotation list, 2 toggles the shake setting, 3 applies or removes the filter, 4 picks and
	 * crops a custom image, 5 turns full-screen transparency off.
	 */
	void ShowListDialog(int iType) {
		if (iType == 0) {
			ListView mListView = new ListView(this);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", "加入轮显");
			list.add(map);

			map = new HashMap<String, Object>();
			map.put("title", "查看轮显");
			list.add(map);

			map = new HashMap<String, Object>();
			try {
				RandomAccessFile stream = new RandomAccessFile(mContext.getFilesDir() + "/profile.bin", "rw");
				stream.seek(391);
				byte[] buf = new byte[8];
				stream.read(buf, 0, 1);
				stream.close();
				// Profile byte 391 equal to 2 means the shake option is on, so the label reflects
				// the current state.
				if (buf[0] == 2)
					map.put("title","摇一摇:开");
				else
					map.put("title","摇一摇:关");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			list.add(map);

			map = new HashMap<String, Object>();
			if (mVague == 0)
				map.put("title", "磨砂滤镜");
			else
				map.put("title", "取消磨砂滤镜");
			list.add(map);

			map = new HashMap<String, Object>();
			map.put("title","自定义皮肤");
			list.add(map);

			map = new HashMap<String, Object>();
			map.put("title","取消透明");
			list.add(map);

			// The adapter maps both the title and info keys, but only title is filled, so the info
			// view stays empty.
			SimpleAdapter adapter = new SimpleAdapter(this, list,
					R.layout.popup_example, new String[] { "title", "info" },
					new int[] { R.id.title, R.id.info });

			mListView.setAdapter(adapter);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(mListView);
			mDialog = builder.create();
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					if(position == 0){

						ROTATION_STRUCT ro = new ROTATION_STRUCT();
						// Downloaded images become path records of type 2; built-in skins become
						// id records carrying the skin number, which AddRotation stores minus one,
						// so skin 30 is stored as 29.
						if (mImagePosition < mDownloadPaths.size()) {
							ro.iType = 2;
							ro.sSkinPath = mDownloadPaths.get(mImagePosition);
						}
						else {
							ro.iType = 0;
							ro.iSkinID = mOrderList[mImagePosition - mDownloadPaths.size()];
						}
						AddRotation(ro);
						try {
							RandomAccessFile stream = new RandomAccessFile(
									getFilesDir() + "/myrotation3.bin", "rw");
							int iFileSize = (int) stream.length();
							byte[] buf = new byte[iFileSize];
							stream.seek(0);
							stream.read(buf, 0, iFileSize);
							stream.close();
							// count of rotation entries, stored little-endian in the first two bytes
							int low = buf[0];
							int high = buf[1];
							if (low < 0) low += 256;
							if (high < 0) high += 256;
							// Count of records after the append. Fewer than two cannot rotate, so
							// the user is asked to add more; otherwise ShowDialog(3) offers to
							// continue. The count is checked even when AddRotation refused a
							// duplicate.
							int nNumber = low + high * 256;
							Toast toast;
							if (nNumber <= 1) {
								toast = Toast.makeText(
										getApplicationContext(),
										"轮显需要两张及以上图片。请再选择最少一张，然后进行设置。",
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								mDialog.dismiss();
								return;
							} else {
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
						int iNumber = 0;
						try {
							RandomAccessFile stream = new RandomAccessFile(
									mContext.getFilesDir() + "/myrotation3.bin", "rw");
							int iFileSize = (int) stream.length();
							byte[] buf = new byte[iFileSize];
							stream.seek(0);
							stream.read(buf, 0, iFileSize);
							stream.close();
							int low = buf[0];
							int high = buf[1];
							if (low < 0) low += 256;
							if (high < 0) high += 256;
							iNumber = low + high * 256;
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// With fewer than two records this activity is started again together with
						// a hint; otherwise the rotation screen GalleryActivity4 opens. The
						// activity instances built here only supply their class for setClass.
						if (iNumber < 2) {
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							GalleryActivity3 mActivity = new GalleryActivity3();
							callIntent.setClass(mContext, mActivity.getClass());
							mContext.startActivity(callIntent);
							Toast toast = Toast.makeText(
									getApplicationContext(),
									"轮显需要两张及以上图片。请先选择图片加入轮显，然后进行设置。", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							GalleryActivity4 mActivity = new GalleryActivity4();
							callIntent.setClass(mContext, mActivity.getClass());
							mContext.startActivity(callIntent);
						}
					} else if (position == 2) {
						try {
							RandomAccessFile stream = new RandomAccessFile(
									mContext.getFilesDir() + "/profile.bin", "rw");
							stream.seek(391);
							byte[] buf = new byte[8];
							stream.read(buf, 0, 1);
							String error = null;
							// Toggles byte 391 between 0 and 2 and writes it back at the same
							// offset; the explanation dialog appears only when switching on.
							if (buf[0] == 2) {
								buf[0] = 0;
							}
							else {
								buf[0] = 2;
								error = "在打字时，摇一摇手机可快速更换皮肤。";
							}
							stream.seek(391);
							stream.write(buf, 0, 1);
							stream.close();

							if (error != null) {
								AlertDialog.Builder b2 = new AlertDialog.Builder(GalleryActivity3.this);
								b2.setTitle("摇一摇更换皮肤");
								b2.setMessage(error);
								b2.setPositiveButton("确定", null);
								b2.create().show();
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

					} else if (position == 3) {
						// Filtering is posted as message 15 after 100 ms so the progress dialog
						// can show first. Undoing swaps in the placeholder, releases the filtered
						// bitmap and rebuilds the normal preview through SetPosImage.
						if (mVague == 0) {
							mAlerdialog2 = new AlertDialog.Builder(GalleryActivity3.this).setTitle("正在将图片进行磨砂处理").create();
							mAlerdialog2.show();
							mHandler.sendMessageDelayed(mHandler.obtainMessage(15), 100);
						}
						else {
							Button mButton7 = (Button)findViewById(R.id.button7);
							mButton7.setText("磨砂滤镜");
							mVague = 0;
							mVagueView = (ImageView) gallery.getSelectedView();
							mImageList[mVaguePosition] = mVagueView;
							mVagueView.setImageDrawable(mGrayDraw);
							mImageGrayList[mVaguePosition] = 1;
							mArrBitmap[mVaguePosition][0].recycle();
							mArrBitmap[mVaguePosition][0] = null;
							SetPosImage(mVaguePosition);
						}
					} else if (position == 4) {
						tempFile = new File("/sdcard/garronor/tempskin.jpg");
						DisplayMetrics dm = new DisplayMetrics();
						dm = mContext.getResources().getDisplayMetrics();
						/* 屏幕宽度（像素） */
						int screenWidth = dm.widthPixels;
						/* 屏幕高度（像素） */
						int screenHeight = dm.heightPixels;

						int iTmpHeight = screenHeight;
						int iTmpWidth = screenWidth;
						// The picker crops to the screen's aspect ratio and writes the result to
						// tempFile; onActivityResult picks it up under request code 1.
						Intent intent = new Intent("android.intent.action.GET_CONTENT");
						intent.setType("image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", iTmpWidth);
						intent.putExtra("aspectY", iTmpHeight);
						intent.putExtra("output", Uri.fromFile(tempFile));
						intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
						intent.putExtra("noFaceDetection", true);
						startActivityForResult(intent, 1);
					} else if (position == 5) {
						try {
							RandomAccessFile stream = new RandomAccessFile(
									getFilesDir() + "/profile.bin", "rw");
							stream.seek(332);
							byte[] buf = new byte[12];
							stream.read(buf, 0, 12);
							// Modes 5 and 6 at offset 332 are switched off by writing 0 there
							// while keeping the other 11 bytes as read, and 1 is written at offset
							// 398.
							if (buf[0] == 5 || buf[0] == 6) {
								buf[0] = 0;
								stream.seek(332);
								stream.write(buf, 0, 12);
								buf[0] = 1;
								stream.seek(398);
								stream.write(buf, 0, 1);

								Toast toast = Toast.makeText(getApplicationContext(),
										"您已关闭全屏透明，按开启重新打开",Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
							stream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Every entry dismisses the menu here except the early returns in entry 0,
					// which dismiss it themselves.
					mDialog.dismiss();
				}

			});
			mDialog.show();
		}
	}

	/**
	 * Rebuilds the whole gallery screen: sets the layout, wires every button, creates both
	 * adapters, restores slider and colour positions and starts the repaint tick. It runs from
	 * onCreate and again whenever the full-screen view is closed, so each call creates new views
	 * and listeners, and mImageList is refilled as the adapter produces views.
	 */
	void ShowImageThumbtail()
	{
		mInFull = 0;
		setContentView(R.layout.skinchange8);
		mButton1 = (Button)findViewById(R.id.button1);
		Button mButton2 = (Button)findViewById(R.id.button2);
		mButton1.setText("\u5f00\u542f");
		mButton2.setText("\u8fd4\u56de");
		// Open: with no filter active, the current choice is written to profile.bin and
		// CheckSkinAd may prompt afterwards; with a filtered preview, message 19 saves the
		// filtered image instead and closes the screen.
		mButton1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mVague == 0)
				{
					try
					{
						mImagePosition = gallery.getSelectedItemPosition();
						//下载图片
						if (mImagePosition < mDownloadPaths.size())
						{
							try
							{
								// Downloaded image: byte 360 is 0, which onCreate reads as look up
								// imagepath.bin, and 361 takes the transparency. The 12-byte block
								// at 332 holds mode 5, the overlay rate, a zero id in bytes 2 to 5
								// (iID starts at 0, so the divisions keep it 0), zeros, the colour
								// scheme and 1; then 1 is written at 398.
								RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
								file.seek(360L);
								byte[] buf = new byte[8];
								buf[0] = 0;
								buf[1] = (byte)mTransparentRate;
								file.write(buf, 0, 2);
								file.seek(332L);
								buf = new byte[12];
								buf[0] = 5;
								buf[1] = (byte)mTransparentRate2;
								int iID = 0;
								buf[2] = (byte)0;
								iID /= 256;
								buf[3] = (byte)0;
								iID /= 256;
								buf[4] = (byte)0;
								int i = iID / 256;
								buf[5] = (byte)0;
								buf[6] = 0;
								buf[7] = 0;
								buf[8] = 0;
								buf[9] = 0;
								buf[10] = (byte)mColorPosition;
								buf[11] = 1;
								file.write(buf, 0, 12);
								buf[0] = 1;
								file.seek(398L);
								file.write(buf, 0, 1);
								file.close();

								//复制图片为背景图
								RandomAccessFile file1 = new RandomAccessFile(mDownloadPaths.get(mImagePosition), "rw");
								int iFileSize = (int)file1.length();
								byte[] data = new byte[iFileSize];
								file1.seek(0L);
								file1.read(data, 0, iFileSize);
								file1.close();
								OutputStream os = mContext.openFileOutput("backpic.jpg", Context.MODE_PRIVATE);
								os.write(data);
								os.close();

								//保存图片路径:长度字节+路径
								RandomAccessFile file2 = new RandomAccessFile(mContext.getFilesDir() + "/imagepath.bin", "rw");
								String sPath = mDownloadPaths.get(mImagePosition);
								byte[] pathbuf = sPath.getBytes();
								byte[] writebuf = new byte[pathbuf.length + 1];
								writebuf[0] = (byte)pathbuf.length;
								for (int n = 0; n < pathbuf.length; n++)
								{
									writebuf[n + 1] = pathbuf[n];
								}
								file2.seek(0L);
								file2.write(writebuf, 0, pathbuf.length + 1);
								file2.close();
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
						}
						//默认图片
						else
						{
							RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
							file.seek(360L);
							byte[] buf = new byte[8];
							// Built-in skin: byte 360 holds the skin number plus one, 361 the
							// transparency and 362 the contrast offset. The same number goes
							// little-endian into bytes 2 to 5 of the block at 332, so skin 30 is
							// written as 31, 0, 0, 0.
							buf[0] = (byte)(mOrderList[mImagePosition - mDownloadPaths.size()] + 1);
							buf[1] = (byte)mTransparentRate;
							buf[2] = (byte)(mContrastRate - 50);
							file.write(buf, 0, 3);
							file.seek(332L);
							buf = new byte[12];
							buf[0] = 5;
							buf[1] = (byte)mTransparentRate2;
							int iID = mOrderList[mImagePosition - mDownloadPaths.size()] + 1;
							buf[2] = (byte)(iID % 256);
							iID /= 256;
							buf[3] = (byte)(iID % 256);
							iID /= 256;
							buf[4] = (byte)(iID % 256);
							buf[5] = (byte)(iID / 256 % 256);
							buf[6] = 0;
							buf[7] = 0;
							buf[8] = 0;
							buf[9] = 0;
							buf[10] = (byte)mColorPosition;
							buf[11] = 1;
							file.write(buf, 0, 12);
							buf[0] = 1;
							file.seek(398L);
							file.write(buf, 0, 1);
							file.close();
						}
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					mPicWareID = 0;
					// CheckSkinAd returns 1 when it shows no prompt, so the screen closes now;
					// when it returns 0, its dialog buttons close the screen instead.
					if (CheckSkinAd() == 1)
					{
						finish();
					}
				}
				else
				{
					mAlerdialog2 = new AlertDialog.Builder(GalleryActivity3.this)
						.setTitle("\u6b63\u5728\u751f\u6210\u76ae\u80a4").create();
					mAlerdialog2.show();
					// Message 19 runs SetVagueSkin after 100 ms so the progress dialog is drawn
					// first.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(19), 100L);
				}
			}
		});
		mButton2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		Button mButton4 = (Button)findViewById(R.id.button4);
		mButton4.setText("\u4ebf\u6761\u76ae\u80a4");
		mButton4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
				Intent callIntent = new Intent("android.intent.action.CALL");
				// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because the activity
				// is started through the application context.
				callIntent.setFlags(268435456);
				GalleryActivity mActivity3 = new GalleryActivity();
				// This screen closes and GalleryActivity opens with the extra type set to
				// fullscreen.
				callIntent.putExtra("type", "fullscreen");
				callIntent.setClass(mContext, mActivity3.getClass());
				mContext.startActivity(callIntent);
			}
		});
		Button mButton5 = (Button)findViewById(R.id.button5);
		mButton5.setText("\u6447\u4e00\u6447\u8f6e\u663e");
		mButton5.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ShowListDialog(0);
			}
		});
		Button mButton6 = (Button)findViewById(R.id.button6);
		mButton6.setText("\u8bbe\u4e3a\u58c1\u7eb8");
		mButton6.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// ShowSkinAd returns 1 only when the companion skin package is installed;
				// otherwise it shows its own prompt and nothing more happens here.
				int iRes = ShowSkinAd();
				if (iRes == 1)
				{
					mImagePosition = gallery.getSelectedItemPosition();
					//多帧动图不能设为壁纸
					int iPop = 0;
					// Built-in skins with more than one frame are refused as wallpaper; with the
					// frame table from ReadGifList every built-in skin has one frame.
					if (mImagePosition >= mDownloadPaths.size()
						&& mImagePosition < mDownloadPaths.size() + mOrderList.length
						&& mGifList[mOrderList[mImagePosition - mDownloadPaths.size()]].nFrameNum > 1)
					{
						iPop = 1;
					}
					if (iPop == 1)
					{
						Toast toast = Toast.makeText(getApplicationContext(),
							"\u6682\u4e0d\u652f\u6301\u5c06gif\u56fe\u8bbe\u4e3a\u58c1\u7eb8", 0);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					else
					{
						// ProcessWallpaper only searches for an image when the mode is 1, and
						// message 12 runs it after 100 ms so the dialog shows first.
						mSkinDownloadMode = 1;
						mAlerdialog2 = dialogCreate6();
						mAlerdialog2.show();
						mHandler.sendMessageDelayed(mHandler.obtainMessage(12), 100L);
					}
				}
			}
		});
		Button mButton7 = (Button)findViewById(R.id.button7);
		mButton7.setText("\u78e8\u7802\u6ee4\u955c");
		mButton7.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same filter toggle as menu entry 3: message 15 builds the filtered preview,
				// otherwise the normal preview at mVaguePosition is rebuilt.
				if (mVague == 0)
				{
					mAlerdialog2 = new AlertDialog.Builder(GalleryActivity3.this)
						.setTitle("\u6b63\u5728\u5c06\u56fe\u7247\u8fdb\u884c\u78e8\u7802\u5904\u7406").create();
					mAlerdialog2.show();
					mHandler.sendMessageDelayed(mHandler.obtainMessage(15), 100L);
				}
				else
				{
					//取消磨砂
					((Button)findViewById(R.id.button7)).setText("\u78e8\u7802\u6ee4\u955c");
					mVague = 0;
					mVagueView = (ImageView)gallery.getSelectedView();
					mImageList[mVaguePosition] = mVagueView;
					mVagueView.setImageDrawable(mGrayDraw);
					mImageGrayList[mVaguePosition] = 1;
					mArrBitmap[mVaguePosition][0].recycle();
					mArrBitmap[mVaguePosition][0] = null;
					SetPosImage(mVaguePosition);
				}
			}
		});
		Button mButton8 = (Button)findViewById(R.id.button8);
		mButton8.setText("\u81ea\u5b9a\u4e49");
		mButton8.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same crop request as menu entry 4, except that the output format extra is the
				// literal JPEG.
				tempFile = new File("/sdcard/garronor/tempskin.jpg");
				DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
				int screenWidth = dm.widthPixels;
				int screenHeight = dm.heightPixels;
				int iTmpHeight = screenHeight;
				int iTmpWidth = screenWidth;
				//按屏幕比例选取并裁剪图片
				Intent intent = new Intent("android.intent.action.GET_CONTENT");
				intent.setType("image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", iTmpWidth);
				intent.putExtra("aspectY", iTmpHeight);
				intent.putExtra("output", Uri.fromFile(tempFile));
				intent.putExtra("outputFormat", "JPEG");
				intent.putExtra("noFaceDetection", true);
				startActivityForResult(intent, 1);
			}
		});
		Button mButton9 = (Button)findViewById(R.id.button9);
		mButton9.setText("\u53d6\u6d88\u900f\u660e");
		mButton9.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
					file.seek(332L);
					byte[] buf = new byte[12];
					file.read(buf, 0, 12);
					// Same switch-off as menu entry 5: modes 5 and 6 at offset 332 become 0 and 1
					// is written at 398; any other mode is left alone and no message appears.
					if (buf[0] == 5 || buf[0] == 6)
					{
						buf[0] = 0;
						file.seek(332L);
						file.write(buf, 0, 12);
						buf[0] = 1;
						file.seek(398L);
						file.write(buf, 0, 1);
						Toast toast = Toast.makeText(getApplicationContext(),
							"\u60a8\u5df2\u5173\u95ed\u5168\u5c4f\u900f\u660e\uff0c\u6309\u5f00\u542f\u91cd\u65b0\u6253\u5f00",
							0);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					file.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		});
		gallery = (Gallery)findViewById(R.id.gallery);
		// The main adapter lists every skin position; the second gallery below uses type 2 and
		// shows three colour swatches.
		mAdapter1 = null;
		mAdapter1 = new ImageAdapter(this);
		mAdapter1.mAdapterType = 1;
		gallery.setAdapter(mAdapter1);
		gallery.setAnimation(null);
		// Selects the position restored in onCreate, which must be a valid index into the arrays
		// sized there.
		gallery.setSelection(mImagePosition);
		mSeekBar = (SeekBar)findViewById(R.id.seek);
		mSeekBar.setOnSeekBarChangeListener(this);
		// The sliders show 100 minus the rate, so a rate of 30 puts the slider at 70.
		mSeekBar.setProgress(100 - mTransparentRate);
		mSeekBar2 = (SeekBar)findViewById(R.id.seek2);
		mSeekBar2.setOnSeekBarChangeListener(this);
		mSeekBar2.setProgress(100 - mTransparentRate2);
		mCircleIndex = 0;
		gallery2 = (Gallery)findViewById(R.id.gallery2);
		ImageAdapter mAdapter2 = new ImageAdapter(this);
		mAdapter2.mAdapterType = 2;
		gallery2.setAdapter(mAdapter2);
		gallery2.setAnimation(null);
		gallery2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				//设置颜色,标记已有图片需要刷新
				mColorPosition = position + 1;
				if (mBitmapKeyboard != null)
				{
					mBitmapKeyboard.recycle();
				}
				mBitmapKeyboard = null;
				mImagePosition = gallery.getSelectedItemPosition();
				for (int i = 0; i < mArrBitmap.length; i++)
				{
					for (int j = 0; j < mArrBitmap[i].length; j++)
					{
						if (mArrBitmap[i][j] != null)
						{
							mArrRefresh[i][j] = 1;
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		// Positions the colour gallery on the saved scheme; scheme 2 selects swatch 1.
		gallery2.setSelection(mColorPosition - 1);
		gallery.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. Each such touch pushes the next
				// repaint tick a full second away, so previews are not rebuilt mid-drag; returning
				// false leaves scrolling to the gallery.
				if (event.getAction() == 0 || event.getAction() == 2)
				{
					mHandler.removeMessages(10);
					mHandler.sendMessageDelayed(mHandler.obtainMessage(10), 1000L);
				}
				return false;
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				mImagePosition = position;
				// Moving to another item cancels an active filter: the filtered bitmap is released
				// and the normal preview rebuilt at its old position.
				if (mVague == 1)
				{
					mVague = 0;
					((Button)findViewById(R.id.button7)).setText("\u78e8\u7802\u6ee4\u955c");
					mVagueView.setImageDrawable(mGrayDraw);
					mImageGrayList[mVaguePosition] = 1;
					mArrBitmap[mVaguePosition][0].recycle();
					mArrBitmap[mVaguePosition][0] = null;
					SetPosImage(mVaguePosition);
				}
				mHandler.removeMessages(10);
				mHandler.sendMessageDelayed(mHandler.obtainMessage(10), 1000L);
				//远离当前位置的图片设为灰色并释放位图
				int i;
				// Keeps bitmaps only for positions position-3 to position+3; all others get the
				// grey placeholder and have their cached frames recycled. Selecting 10 keeps 7 to
				// 13 and frees 0 to 6 and 14 onward.
				for (i = 0; i < position - 3; i++)
				{
					if (mImageList[i] != null && mImageGrayList[i] == 0)
					{
						mImageList[i].setImageDrawable(mGrayDraw);
						mImageGrayList[i] = 1;
					}
					for (int j = 0; j < mArrBitmap[i].length; j++)
					{
						if (mArrBitmap[i][j] != null)
						{
							mArrBitmap[i][j].recycle();
							mArrBitmap[i][j] = null;
						}
					}
				}
				for (i = position + 4; i < mImageList.length; i++)
				{
					if (mImageList[i] != null && mImageGrayList[i] == 0)
					{
						mImageList[i].setImageDrawable(mGrayDraw);
						mImageGrayList[i] = 1;
					}
					for (int j = 0; j < mArrBitmap[i].length; j++)
					{
						if (mArrBitmap[i][j] != null)
						{
							mArrBitmap[i][j].recycle();
							mArrBitmap[i][j] = null;
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				mHandler.removeMessages(10);
				mHandler.sendMessageDelayed(mHandler.obtainMessage(10), 1000L);
			}
		});
		// Starts the repaint tick: one second for downloaded images, or the current frame's delay
		// times 10 ms for built-in skins, so a delay of 100 waits one second.
		if (mImagePosition < mDownloadPaths.size())
		{
			mHandler.removeMessages(10);
			mHandler.sendMessageDelayed(mHandler.obtainMessage(10), 1000L);
		}
		else
		{
			mHandler.removeMessages(10);
			mHandler.sendMessageDelayed(mHandler.obtainMessage(10),
				mGifList[mOrderList[mImagePosition - mDownloadPaths.size()]].nDelayList[mCircleIndex] * 10);
		}
	}

	/**
	 * Progress dialog with only a title, shown by the wallpaper button until message 12 has run
	 * ProcessWallpaper.
	 */
	public AlertDialog dialogCreate6()
	{
		return new AlertDialog.Builder(this).setTitle("\u6b63\u5728\u8bbe\u7f6e\u58c1\u7eb8").create();
	}

	/**
	 * Shows the selected item's current drawable in a full-screen ImageView; a tap on it calls
	 * ShowImageThumbtail, which restores the gallery. Nothing happens when there is no selected
	 * view or drawable.
	 */
	void ShowImageDetail()
	{
		ImageView tmpView = (ImageView)gallery.getSelectedView();
		if (tmpView != null)
		{
			BitmapDrawable tmpDraw = (BitmapDrawable)tmpView.getDrawable();
			if (tmpDraw != null)
			{
				//全屏显示,点击返回缩略图
				mInFull = 1;
				mImagePosition = gallery.getSelectedItemPosition();
				mFullView = new ImageView(this);
				mFullView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ShowImageThumbtail();
					}
				});
				setContentView(mFullView);
				mFullView.setImageDrawable(tmpDraw);
			}
		}
	}

	/**
	 * Builds the 40-entry skin table and the display order. Skins 5, 9 and 26 to 39 get one frame
	 * with a delay of 100 (one second in 10 ms units); all others get zero frames. Asset numbers:
	 * skin 5 uses 11, skin 9 uses 15, and skins from 26 on use the skin number plus 1975, so skin
	 * 26 loads fullskin_2001.jpg.
	 */
	void ReadGifList(){
		mGifList = new GIF_STRUCT[40];
		for(int ii = 0; ii < 40; ii++){
			mGifList[ii] = new GIF_STRUCT();
			if(ii == 0){
				mGifList[ii].nFrameNum = 0;
			}
			else if(ii == 1){
				mGifList[ii].nFrameNum = 0;
			}
			else if(ii == 2){
				mGifList[ii].nFrameNum = 0;
			}
			else if(ii == 5){
				mGifList[ii].nFrameNum = 1;
			}
			else if(ii == 9){
				mGifList[ii].nFrameNum = 1;
			}
			else{
				if(ii >= 3 && ii <= 25){
					mGifList[ii].nFrameNum = 0;
				}
				else if(ii >= 26){
					mGifList[ii].nFrameNum = 1;
				}
			}
			mGifList[ii].nIDList = new int[mGifList[ii].nFrameNum];
			// The arrays have nFrameNum entries, so zero-frame skins get empty arrays and the
			// branches below fill index 0 only for one-frame skins.
			mGifList[ii].nDelayList = new int[mGifList[ii].nFrameNum];
			if(ii == 0){
			}
			else if(ii == 1){
			}
			else if(ii == 2){
			}
			else if(ii == 5){
				mGifList[ii].nIDList[0] = 11;
				mGifList[ii].nDelayList[0] = 100;
			}
			else if(ii == 9){
				mGifList[ii].nIDList[0] = 15;
				mGifList[ii].nDelayList[0] = 100;
			}
			else{
				if(ii >= 3 && ii <= 25){
					mGifList[ii].nFrameNum = 0;
				}
				else if(ii >= 26){
					mGifList[ii].nIDList[0] = ii + 1975;
					mGifList[ii].nDelayList[0] = 100;
				}
			}
		}
		// Sixteen skin numbers, all from the one-frame set, so every built-in gallery item has an
		// image to load.
		mOrderList = new int[]{26, 27, 28, 29, 38,  30, 31, 9, 32,
				33, 34, 35, 36, 37, 39, 5};
	}

	/**
	 * Paints the numeric keypad layout shuzi_lm into a canvas iLocalKeyboardWidth wide and
	 * iLocalKeyboardHeight tall: a background fill, a column of five symbol cells, nine keys with
	 * the abc icons and nine function keys, each on a scheme-specific key bitmap. Key geometry
	 * comes from the layout and is scaled into the canvas first, then several keys are stretched
	 * or aligned to neighbours. Icons are drawn at their own size, centred in their key.
	 */
	public void DrawNum(Canvas canvas){
		int iLocalKeyboardHeight = mKeyboardHeight / 2;
		// Canvas size is half of mKeyboardHeight tall and 480/800 of it wide; a height of 1280
		// gives 768 x 640.
		int iLocalKeyboardWidth = mKeyboardHeight * 480 / 800;
		int mPinyinColor = Color.rgb(100, 100, 100);
		int mKeyboardColor = Color.rgb(100, 100, 100);
		int mFontColor = Color.rgb(240, 230, 204);

		int mAbcColor = Color.rgb(100, 100, 100);
		int mNumColor  = Color.rgb(255, 255, 255);
		int mHanziColor = Color.rgb(240, 230, 204);
		int mTishiColor = Color.rgb(203, 174, 88);
		int mTishiBackColor = Color.rgb(217, 130, 0);
		int mCandsColor = Color.rgb(202, 202, 202);
		int mCandsBackColor = Color.rgb(187, 187, 0);
		// Of these palettes only mKeyboardColor and mFontColor are used below.
		if(mColorPosition == 0){
			mPinyinColor = Color.rgb(100, 100, 100);
			mKeyboardColor = Color.rgb(100, 100, 100);
			mFontColor = Color.rgb(240, 230, 204);
			mAbcColor = Color.rgb(100, 100, 100);
			mNumColor  = Color.rgb(255, 255, 255);
			mHanziColor = Color.rgb(240, 230, 204);
			mTishiColor = Color.rgb(203, 174, 88);
			mTishiBackColor = Color.rgb(217, 130, 0);
			mCandsColor = Color.rgb(202, 202, 202);
			mCandsBackColor = Color.rgb(187, 187, 0);
		}
		else if(mColorPosition == 1){
			mPinyinColor = Color.rgb(100, 100, 100);
			mKeyboardColor = Color.rgb(255, 255, 255);
			mFontColor = Color.rgb(119, 177, 215);
			mAbcColor = Color.rgb(255, 255, 255);
			mNumColor  = Color.rgb(0, 0, 0);
			mHanziColor = Color.rgb(68, 68, 68);
			mTishiColor = Color.rgb(23, 122, 189);
			mTishiBackColor = Color.rgb(23, 122, 189);
			mCandsColor = Color.rgb(255, 255, 255);
			mCandsBackColor = Color.rgb(23, 122, 189);
		}
		else if(mColorPosition == 2 || mColorPosition == 3){
			mPinyinColor = Color.rgb(100, 100, 100);
			mKeyboardColor = Color.rgb(40, 40, 40);
			mFontColor = Color.rgb(251, 251, 251);
			mAbcColor = Color.rgb(57, 57, 57);
			mNumColor  = Color.rgb(255, 255, 255);
			mHanziColor = Color.rgb(235, 235, 235);
			mTishiColor = Color.rgb(196, 206, 171);
			mTishiBackColor = Color.rgb(196, 206, 171);
			mCandsColor = Color.rgb(235, 235, 235);
			mCandsBackColor = Color.rgb(196, 206, 171);
		}
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		LatinKeyboard mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_lm);

		List<Keyboard.Key> tmpKeys = null;
		int iKeyboardHeight = 0;
		for(int ii = 0; ii < 1; ii++){
			tmpKeys = mAbcKeyboard.getKeys();
			// Layout height is the bottom of the last key including its gap. y and height are
			// scaled by local height over that value, x and width by local width over the screen
			// width; on a 1080-wide screen with a local width of 768, x 540 and width 216 become
			// 384 and 153.
			iKeyboardHeight = tmpKeys.get(tmpKeys.size()-1).y + tmpKeys.get(tmpKeys.size()-1).height
					+ tmpKeys.get(tmpKeys.size()-1).gap;
			for(int jj = 0; jj < tmpKeys.size(); jj++){
				Keyboard.Key key = tmpKeys.get(jj);
				key.y = key.y * iLocalKeyboardHeight / iKeyboardHeight;
				key.height = key.height * iLocalKeyboardHeight / iKeyboardHeight;
				key.x = key.x * iLocalKeyboardWidth / mKeyboardWidth;
				key.width = key.width * iLocalKeyboardWidth / mKeyboardWidth;
			}
		}
		tmpKeys = mAbcKeyboard.getKeys();
		for(int jj = 0; jj < tmpKeys.size(); jj++){
			Keyboard.Key key = tmpKeys.get(jj);
			// Keys running past the right edge are cut to end one pixel inside it, and keys 4, 9,
			// 14 and 21 always reach that edge.
			if(key.x + key.width > iLocalKeyboardWidth){
				key.width = iLocalKeyboardWidth - key.x - 1;
			}
			if(jj == 4 || jj == 9 || jj == 14 || jj == 21){
				key.width = iLocalKeyboardWidth - key.x - 1;
			}
			// Key 17 is widened to end where key 11 ends and key 16 copies that width, while key
			// 18 takes key 12's x and width. Keys 20, 19 and 21 get the same treatment against
			// keys 13 and 14.
			if(jj == 17){
				Keyboard.Key tmpK = tmpKeys.get(11);
				key.width = tmpK.x + tmpK.width - key.x;
				tmpK = tmpKeys.get(16);
				tmpK.width = key.width;
			}
			else if(jj == 18){
				Keyboard.Key tmpK = tmpKeys.get(12);
				key.x = tmpK.x;
				key.width = tmpK.width;
			}
			else if(jj == 20){
				Keyboard.Key tmpK = tmpKeys.get(13);
				key.width = tmpK.x + tmpK.width - key.x;
				tmpK = tmpKeys.get(19);
				tmpK.width = key.width;
			}
			else if(jj == 21){
				Keyboard.Key tmpK = tmpKeys.get(14);
				key.x = tmpK.x;
				key.width = tmpK.width;
			}
		}

		//画符号
		tmpKeys = mAbcKeyboard.getKeys();
		Keyboard.Key tmpK = tmpKeys.get(0);
		int mValueRectTop = tmpK.y + tmpK.gap;
		int mAbcWidth = iLocalKeyboardWidth;
		// Cells start below the first key's top offset. The symbol column is 16.5% of the width
		// and each of its five cells a fifth of the remaining height; at 768 wide the column is
		// 126 pixels.
		int mAbcHeight = iLocalKeyboardHeight - mValueRectTop;

		int mFuhaoWidth = (int) (mAbcWidth * 0.165);
		int mFuhaoHeight = mAbcHeight / 5;
		Bitmap mFuhaoBitmap1 = null;

		if(mColorPosition == 0){
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.key_0)).getBitmap(), mFuhaoWidth, mFuhaoHeight, false);
		}
		else if(mColorPosition == 1){
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.white_key_0)).getBitmap(), mFuhaoWidth, mFuhaoHeight, false);
		}
		else if(mColorPosition == 2){
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.black_key_0)).getBitmap(), mFuhaoWidth, mFuhaoHeight, false);
		}
		else if(mColorPosition == 3){
			mFuhaoBitmap1 = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.gray_key_0)).getBitmap(), mFuhaoWidth, mFuhaoHeight, false);
		}
		Rect mFuhaoBack = new Rect(0, 0, mFuhaoWidth, iLocalKeyboardHeight);
		tmpK = tmpKeys.get(0);
		int mFuhaoHeight1 = tmpK.y;
		// The whole canvas is filled with the scheme's keyboard colour before anything else is
		// drawn.
		mFuhaoBack = new Rect(0, 0, iLocalKeyboardWidth, iLocalKeyboardHeight);
		mPaint.setColor(mKeyboardColor);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(mFuhaoBack, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);

		for (int ii = 0; ii < 5; ii++) {

			Rect tmpTextRect = new Rect(1,	mValueRectTop + ii * mFuhaoHeight,
					mFuhaoWidth - 1, mValueRectTop + ii * mFuhaoHeight + mFuhaoHeight);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mFontColor);

			canvas.drawBitmap(mFuhaoBitmap1, tmpTextRect.left, tmpTextRect.top, mPaint);
			mPaint.setStyle(Paint.Style.STROKE);
			StringBuffer mText = new StringBuffer();
			if (ii == 0) {
				// Each cell's character is given as a numeric char code rather than as a literal.
				char[] fuhao = {65292};
				mText.append(fuhao[0]);
			} else if (ii == 1) {
				char[] fuhao = {12290};
				mText.append(fuhao[0]);
			} else if (ii == 2) {
				char[] fuhao = {65311};
				mText.append(fuhao[0]);
			} else if (ii == 3) {
				char[] fuhao = {65281};
				mText.append(fuhao[0]);
			} else if (ii == 4) {
				char[] fuhao1 = {8230};
				mText.append(fuhao1[0]);
			}
			// Text size is a third of the cell height and the text is centred horizontally; for a
			// 120-pixel cell with 40-pixel text the baseline sits 81 pixels below the cell top.
			int iFontHeight = mFuhaoHeight / 3;
			mPaint.setTextSize(iFontHeight);
			int iFontWidth = (int) mPaint.measureText(mText.toString());
			canvas.drawText(mText.toString(),
					tmpTextRect.left + (mFuhaoWidth - iFontWidth) / 2, mValueRectTop + ii * mFuhaoHeight + mFuhaoHeight - (mFuhaoHeight - 2 - iFontHeight) / 2, mPaint);
		}
		int mGridTop = (int) (mAbcHeight * 60 / 220);
		int mGridRight = (int) (0.835 * mAbcWidth);
		int mGridLeft = (int) (mAbcWidth * 0.22) + 1;
		int mGridBottom = (int) (0.835 * mAbcWidth);
		//画abc
		for(int ii = 0; ii < 9; ii++){
			int nIndex = 0;
			// Layout indices 1, 2, 3, 6, 7, 8, 11, 12 and 13 are drawn in this order with the
			// icons abc1 to abc9.
			if(ii == 0){
				nIndex = 1;
			}
			else if(ii == 1){
				nIndex = 2;
			}
			else if(ii == 2){
				nIndex = 3;
			}
			else if(ii == 3){
				nIndex = 6;
			}
			else if(ii == 4){
				nIndex = 7;
			}
			else if(ii == 5){
				nIndex = 8;
			}
			else if(ii == 6){
				nIndex = 11;
			}
			else if(ii == 7){
				nIndex = 12;
			}
			else if(ii == 8){
				nIndex = 13;
			}
			Keyboard.Key tmpKey = tmpKeys.get(nIndex);
			Bitmap mAbcBack = null;
			if(mColorPosition == 0){
				mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
			}
			else if(mColorPosition == 1){
				mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.white_grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
			}
			else if(mColorPosition == 2){
				mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.black_grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
			}
			else if(mColorPosition == 3){
				mAbcBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.gray_grid_0)).getBitmap(), tmpKey.width, tmpKey.height, false);
			}
			canvas.drawBitmap(mAbcBack, tmpKey.x + (tmpKey.width - mAbcBack.getWidth()) / 2,
					tmpKey.y + tmpKey.gap + (tmpKey.height - mAbcBack.getHeight())/2, mPaint);
			// The filter is set after the key background is drawn, so it tints only the icon.
			// Scheme 1 rotates colours 90 degrees about the green axis; schemes 2 and 3 add 400 to
			// red, green and blue, which saturates each to 255 and turns the icon white within its
			// own shape.
			if(mColorPosition == 1){
				ColorMatrix cm1 = new ColorMatrix();
				int iAngle = 1;
				cm1.setRotate(iAngle, 90);
				ColorMatrixColorFilter ccf = new ColorMatrixColorFilter(cm1);
				mPaint.setColorFilter(ccf);
			}
			else if(mColorPosition == 2 || mColorPosition == 3){
				//定义矩阵对象
				ColorMatrix cMatrix = new ColorMatrix();
				// 提高亮度
				cMatrix.set(new float[] { 1, 0, 0, 0, 400, 0, 1, 0, 0, 400, 0, 0, 1, 0, 400, 0, 0, 0, 1, 0 });
				//渲染类
				ColorMatrixColorFilter cmcFilter = new ColorMatrixColorFilter(cMatrix);
				//设置渲染方式
				mPaint.setColorFilter(cmcFilter);

			}
			Bitmap tmpBit = null;
			if(ii == 0){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc1)).getBitmap();
			}
			else if(ii == 1){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc2)).getBitmap();
			}
			else if(ii == 2){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc3)).getBitmap();
			}
			else if(ii == 3){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc4)).getBitmap();
			}
			else if(ii == 4){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc5)).getBitmap();
			}
			else if(ii == 5){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc6)).getBitmap();
			}
			else if(ii == 6){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc7)).getBitmap();
			}
			else if(ii == 7){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc8)).getBitmap();
			}
			else if(ii == 8){
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.abc9)).getBitmap();
			}
			canvas.drawBitmap(tmpBit,
					tmpKey.x +(tmpKey.width - tmpBit.getWidth() ) / 2,
					tmpKey.y + tmpKey.gap + (tmpKey.height - tmpBit.getHeight()) /2,
					mPaint);
			// Clearing the filter keeps it off the next key's background.
			mPaint.setColorFilter(null);
		}
		//画功能区
		for(int ii = 0; ii < 9; ii++){
			// Function keys come from layout indices 4, 9, 14, 21, 19, 18, 17, 16 and 20, each
			// slot with its own icon; scheme 1 uses the white_ icon variants where they exist.
			int nIndex = 0;
			if(ii == 0){
				nIndex = 4;
			}
			else if(ii == 1){
				nIndex = 9;
			}
			else if(ii == 2){
				nIndex = 14;
			}
			else if(ii == 3){
				nIndex = 21;
			}
			else if(ii == 4){
				nIndex = 19;
			}
			else if(ii == 5){
				nIndex = 18;
			}
			else if(ii == 6){
				nIndex = 17;
			}
			else if(ii == 7){
				nIndex = 16;
			}
			else if(ii == 8){
				nIndex = 20;
			}
			Keyboard.Key key = tmpKeys.get(nIndex);
			Rect tmpRect = new Rect(key.x, key.y + key.gap, key.x + key.width, key.y + key.gap + key.height);
			mPaint.setStyle(Paint.Style.FILL);
			Bitmap bitBack = null;
			if(mColorPosition == 0){
				bitBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.key_0)).getBitmap(), key.width, key.height, false);
			}
			else if(mColorPosition == 1){
				bitBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.white_key_0)).getBitmap(), key.width, key.height, false);
			}
			else if(mColorPosition == 2){
				bitBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.black_key_0)).getBitmap(), key.width, key.height, false);
			}
			else if(mColorPosition == 3){
				bitBack = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.gray_key_0)).getBitmap(), key.width, key.height, false);
			}
			// The background is scaled to the key's own size, so its centring offsets are zero;
			// the icons below keep their size and are centred using the difference.
			canvas.drawBitmap(bitBack, tmpRect.left + (tmpRect.right - tmpRect.left - bitBack.getWidth()) / 2
					, tmpRect.top + (tmpRect.bottom - tmpRect.top - bitBack.getHeight()) / 2, mPaint);
			if(ii == 0){
				//画删除
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_shanchuas)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.shanchuas)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 1){
				//画确认
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.arc_num_pull_confirm)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.newconfirm)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 2){
				//画回车
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_huicheas)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.huicheas)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 3){
				//画搜索
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_searchicon)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.searchicon)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 4){
				//画中英
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_zhongas)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.zhongas)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 5){
				//画空格
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_konggeas)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.konggeas)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 6){
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_s_bianjias)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.s_bianjias)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 7){
				//画功能
				Bitmap tmpBit = null;
				if(mColorPosition == 1){
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.white_gongneng)).getBitmap();
				}
				else{
					tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.gongneng)).getBitmap();
				}
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			else if(ii == 8){
				//画123
				Bitmap tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.s123as)).getBitmap();
				// Slot 8 uses the same icon for every scheme.
				int iDrawX = (tmpRect.right - tmpRect.left -tmpBit.getWidth()) / 2;
				int iDrawY = (tmpRect.bottom - tmpRect.top - tmpBit.getHeight()) / 2;
				canvas.drawBitmap(tmpBit, tmpRect.left + iDrawX, tmpRect.top + iDrawY, mPaint);
			}
			mPaint.setColorFilter(null);
		}
	}

	/**
	 * Paints the overlay used by every preview: DrawNum fills the canvas with the keypad, then a
	 * bar 18% of the canvas height is drawn across the top, with the close icon at its right end
	 * and the switch icon at its left, both scaled to the bar height. The canvas is expected to be
	 * the half-height overlay created by the render paths.
	 */
	void DrawKeyboard(Canvas canvas)
	{
	    int iLocalKeyboardHeight = mKeyboardHeight / 2;
		int iLocalKeyboardWidth = mKeyboardHeight * 480 / 800;


		Paint mPaint = new Paint();
		// Fixed at 2, so the layout-based bar height below is skipped and both icons are drawn.
		int mKeyboardType = 2;
		 DrawNum(canvas);

		// Only rgb[1], the bar colour, is read after the palettes are filled.
		int[] rgb = new int[10];

		rgb[3] = Color.rgb(100, 100, 100);
		rgb[4] = Color.rgb(100, 100, 100);
		rgb[5] = Color.rgb(240, 230, 204);
		rgb[1] = Color.rgb(100, 100, 100);
		rgb[8] = Color.rgb(255, 255, 255);
		rgb[9] = Color.rgb(240, 230, 204);
		rgb[0] = Color.rgb(203, 174, 88);
		rgb[2] = Color.rgb(217, 130, 0);
		rgb[6] = Color.rgb(202, 202, 202);
		rgb[7] = Color.rgb(187, 187, 0);



		if(mColorPosition == 0)
		{
			rgb[3] = Color.rgb(100, 100, 100);
			rgb[4] = Color.rgb(100, 100, 100);
			rgb[5] = Color.rgb(240, 230, 204);
			rgb[1] = Color.rgb(100, 100, 100);
			rgb[8] = Color.rgb(255, 255, 255);
			rgb[9] = Color.rgb(240, 230, 204);
			rgb[0] = Color.rgb(203, 174, 88);
			rgb[2] = Color.rgb(217, 130, 0);
			rgb[6] = Color.rgb(202, 202, 202);
			rgb[7] = Color.rgb(187, 187, 0);
		}
		else if(mColorPosition == 1)
		{
			rgb[3] = Color.rgb(100, 100, 100);
			rgb[4] = Color.rgb(255, 255, 255);
			rgb[5] = Color.rgb(119, 177, 215);
			rgb[1] = Color.rgb(255, 255, 255);

			rgb[8] = Color.rgb(0, 0, 0);
			rgb[9] = Color.rgb(68, 68, 68);
			rgb[0] = Color.rgb(23, 122, 189);
			rgb[2] = Color.rgb(23, 122, 189);
			rgb[6] = Color.rgb(255, 255, 255);
			rgb[7] = Color.rgb(23, 122, 189);
		}
		else if(mColorPosition == 2 || mColorPosition == 3)
		{
			rgb[3] = Color.rgb(100, 100, 100);
			rgb[4] = Color.rgb(40, 40, 40);
			rgb[5] = Color.rgb(251, 251, 251);
			rgb[1] = Color.rgb(57, 57, 57);

			rgb[8] = Color.rgb(255, 255, 255);
			rgb[9] = Color.rgb(235, 235, 235);
			rgb[0] = Color.rgb(196, 206, 171);
			rgb[2] = Color.rgb(196, 206, 171);
			rgb[6] = Color.rgb(235, 235, 235);
			rgb[7] = Color.rgb(196, 206, 171);
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(rgb[1]);

		// For a 640-pixel canvas the bar is 115 pixels tall.
		int height = (int)((float)iLocalKeyboardHeight * 0.18);
		if(mKeyboardType == 3)
		{
			LatinKeyboard mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_lm);
			for(int i=0; i<1; i++)
			{
				LatinKeyboard tmpKeyboard = mAbcKeyboard;
				List<Keyboard.Key> tmpKeys = tmpKeyboard.getKeys();
				int iKeyboardHeight = tmpKeys.get(tmpKeys.size()-1).y + tmpKeys.get(tmpKeys.size()-1).height + tmpKeys.get(tmpKeys.size()-1).gap;
				for(int j=0; j<tmpKeys.size(); j++)
				{
					Keyboard.Key key = tmpKeys.get(j);
					key.y = (key.y*iLocalKeyboardHeight)/iKeyboardHeight;
					key.height = (key.height*iLocalKeyboardHeight)/iKeyboardHeight;
				}
			}
			List<Keyboard.Key> tmpKeys = mAbcKeyboard.getKeys();
			height = tmpKeys.get(0).y - 1;
		}
		Rect rect = new Rect(0, 0, iLocalKeyboardWidth, height);
		canvas.drawRect(rect, mPaint);

		mPaint.setStyle(Paint.Style.STROKE);

		//画关闭图
		{
			Bitmap tmpBit = null;
			if(mKeyboardType != 1)
			{
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.default_close)).getBitmap();
				// The width follows the icon's aspect ratio; a 60 x 40 icon on a 115-pixel bar
				// becomes 172 x 115.
				int iTmpWidth = tmpBit.getWidth()*height/tmpBit.getHeight();
				tmpBit = Bitmap.createScaledBitmap(tmpBit, iTmpWidth, height, false);
			}
			canvas.drawBitmap(tmpBit, iLocalKeyboardWidth-tmpBit.getWidth(), 0, mPaint);

		}

		//画切换图
		{
			Bitmap tmpBit = null;
			if(mKeyboardType != 1)
			{
				tmpBit = ((BitmapDrawable)getResources().getDrawable(R.drawable.switch_logo)).getBitmap();
				Matrix matrix = new Matrix();
				// The switch icon is scaled uniformly through a filtered matrix so its height
				// matches the bar.
				float scale = (float)height/tmpBit.getHeight();
				matrix.postScale(scale, scale);
				tmpBit = Bitmap.createBitmap(tmpBit, 0, 0, tmpBit.getWidth(), tmpBit.getHeight(), matrix, true);
			}
			canvas.drawBitmap(tmpBit, 0, 0, mPaint);
		}
		mPaint.setFakeBoldText(false);
	}

	/**
	 * Repaints the selected item, or the full-screen view, for the current frame. A stale slot is
	 * cleared and its bitmap kept aside, a cached slot is shown directly, and otherwise the
	 * preview is composed from fs_preview.jpg, the skin image and the overlay and then cached. The
	 * old bitmap is recycled only after the view has its new drawable. Positions outside both
	 * ranges are left alone.
	 */
	void SetImage()
	{
		ImageView view = null;
		if(mInFull == 0)
			view = (ImageView)gallery.getSelectedView();
		else
			view = mFullView;
		if(view == null)
			return ;
		// The position always comes from the gallery, even when mFullView is the target.
		int position = gallery.getSelectedItemPosition();

		// Downloaded images have a single frame, so only slot 0 is used.
		if(position < mDownloadPaths.size())//下载过的皮肤
		{
			Bitmap recycleBit = null;
			if(mArrRefresh[position][0] == 1)
			{
				mArrRefresh[position][0] = 0;
				recycleBit = mArrBitmap[position][0];
				mArrBitmap[position][0] = null;
			}
			if(mArrBitmap[position][0] != null)
			{
				BitmapDrawable tmpBit = new BitmapDrawable(getResources(), mArrBitmap[position][0]);
				view.setImageDrawable(tmpBit);
				mImageGrayList[position] = 0;
				view.invalidate();
				if(recycleBit != null)
					recycleBit.recycle();
				return;
			}
			Bitmap tmpFull = null;
			Bitmap fProviewBit = null;
			try
			{
				RandomAccessFile file = new  RandomAccessFile(mDownloadPaths.get(position), "rw");
				int iFileSize = (int)file.length();
				byte[] readbuf = new byte[iFileSize];
				file.seek(0);
				file.read(readbuf, 0, iFileSize);
				tmpFull = BitmapFactory.decodeByteArray(readbuf, 0, iFileSize);
				file.close();
				InputStream is = getAssets().open("fs_preview.jpg");

				int size = is.available();
		               // Read the entire asset into a local byte buffer.
				readbuf = new byte[size];
		        is.read(readbuf);
		        is.close();
				fProviewBit = BitmapFactory.decodeByteArray(readbuf, 0, size);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mKeyboardHeight = mTotalHeight * 2 / 3;

			Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight * 480 / 800,
													mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);

			Paint mPaint = new Paint();

			Bitmap mTmpBoard = Bitmap.createScaledBitmap(fProviewBit, mKeyboardHeight * 480 / 800,
													mKeyboardHeight, false);

			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			mTmpBoard.recycle();
			fProviewBit.recycle();

			mTmpBoard = Bitmap.createScaledBitmap(tmpFull, mKeyboardHeight * 480 / 800,
													mKeyboardHeight, false);
			// Top half of the skin at mTransparentRate alpha, bottom half opaque, and afterwards
			// the overlay at mTransparentRate2 alpha over the bottom half.
			mPaint.setAlpha(mTransparentRate * 255 / 100);

			mCanvas.drawBitmap(mTmpBoard,
								new Rect(0, 0, mKeyboardHeight * 480 / 800, mKeyboardHeight / 2),
								new Rect(0, 0, mKeyboardHeight * 480 / 800, mKeyboardHeight / 2),
								mPaint);
			mPaint.setAlpha(255);
			mCanvas.drawBitmap(mTmpBoard,
								new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480 / 800, mKeyboardHeight),
								new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480 / 800, mKeyboardHeight),
								mPaint);
			mTmpBoard.recycle();
			tmpFull.recycle();


			if(mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap(mKeyboardHeight * 480 / 800, mKeyboardHeight / 2,
											Bitmap.Config.ARGB_8888);
				Canvas mTmpCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mTmpCanvas);
			}

			mPaint.setAlpha(mTransparentRate2 * 255 / 100);
			mCanvas.drawBitmap(mBitmapKeyboard, 0, mKeyboardHeight / 2, mPaint);


			BitmapDrawable tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
			mArrBitmap[position][0] = tmpBitmap;
			view.setImageDrawable(tmpBit);
			mImageGrayList[position] = 0;
			view.invalidate();
			if(recycleBit != null)
				recycleBit.recycle();
		}
		else if(position < (mOrderList.length + mDownloadPaths.size()) && position >= mDownloadPaths.size())//全键盘皮肤
		{

			// The frame index is shared by all built-in skins, so switching to a skin with fewer
			// frames restarts it at 0.
			if(mCircleIndex >= mGifList[mOrderList[position-mDownloadPaths.size()]].nFrameNum)
			{
				mCircleIndex = 0;
			}

			Bitmap recycleBit = null;
			if(mArrRefresh[position][mCircleIndex] == 1)
			{
				mArrRefresh[position][mCircleIndex] = 0;
				recycleBit = mArrBitmap[position][mCircleIndex];
				mArrBitmap[position][mCircleIndex] = null;
			}
			if(mArrBitmap[position][mCircleIndex] != null)
			{
				BitmapDrawable tmpBit = new BitmapDrawable(getResources(), mArrBitmap[position][mCircleIndex]);
				view.setImageDrawable(tmpBit);
				mImageGrayList[position] = 0;
				view.invalidate();
				if(recycleBit != null)
					recycleBit.recycle();
				return;
			}

			Bitmap tmpFull = null;
			Bitmap fProviewBit = null;
			try {
				// The asset for this frame is fullskin_ plus the frame's number; skin 30, frame 0
				// reads fullskin_2005.jpg.
				InputStream imageStream = getAssets().open("fullskin_" + mGifList[mOrderList[position-mDownloadPaths.size()]].nIDList[mCircleIndex] + ".jpg");

		               // Get the size of the asset and create a byte array to store the data.
				int size = imageStream.available();
		               // Read the entire asset into a local byte buffer.
				byte[] readbuf = new byte[size];
	            imageStream.read(readbuf);
	            imageStream.close();
				tmpFull = BitmapFactory.decodeByteArray(readbuf, 0, size);

				InputStream is = getAssets().open("fs_preview.jpg");
				size = is.available();
		               // Read the entire asset into a local byte buffer.
				readbuf = new byte[size];
		        is.read(readbuf);
		        is.close();
				fProviewBit = BitmapFactory.decodeByteArray(readbuf, 0, size);
			} catch (IOException e) {
				e.printStackTrace();
			}
			mKeyboardHeight = mTotalHeight * 2 / 3;

			Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight * 480 / 800,
        											mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);

			Paint mPaint = new Paint();

			Bitmap mTmpBoard = Bitmap.createScaledBitmap(fProviewBit, mKeyboardHeight * 480 / 800,
        											mKeyboardHeight, false);

			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			mTmpBoard.recycle();
			fProviewBit.recycle();

			mTmpBoard = Bitmap.createScaledBitmap(tmpFull, mKeyboardHeight * 480 / 800,
												mKeyboardHeight, false);
			mPaint.setAlpha(mTransparentRate * 255 / 100);
			mCanvas.drawBitmap(mTmpBoard, new Rect(0, 0, mKeyboardHeight * 480 / 800, mKeyboardHeight / 2),
											new Rect(0, 0, mKeyboardHeight * 480 / 800, mKeyboardHeight / 2),
											mPaint);
			mPaint.setAlpha(255);
			mCanvas.drawBitmap(mTmpBoard,
								new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480 / 800, mKeyboardHeight),
								new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480 / 800, mKeyboardHeight),
								mPaint);

			mTmpBoard.recycle();
			tmpFull.recycle();

			if(mBitmapKeyboard == null)
			{
				mBitmapKeyboard = Bitmap.createBitmap(mKeyboardHeight * 480 / 800, mKeyboardHeight / 2,
											Bitmap.Config.ARGB_8888);
				Canvas mTmpCanvas = new Canvas(mBitmapKeyboard);
				DrawKeyboard(mTmpCanvas);
			}
			mPaint.setAlpha(mTransparentRate2 * 255 / 100);
			mCanvas.drawBitmap(mBitmapKeyboard, 0, mKeyboardHeight / 2, mPaint);
			// Multi-frame skins get a square mark 50/800 of the preview height, placed at x =
			// 430/800 of that height, so it ends at the preview's right edge; at 1280 it is 80
			// pixels at x 688.
			if(mGifList[mOrderList[position-mDownloadPaths.size()]].nFrameNum > 1)
			{
				mPaint.setAlpha(255);
				Bitmap waterprint = Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.gifmovie)).getBitmap(),
				mKeyboardHeight * 50 / 800, mKeyboardHeight * 50 / 800, false);
				mCanvas.drawBitmap(waterprint, mKeyboardHeight * 430 / 800, 0, mPaint);
				waterprint.recycle();
			}


			BitmapDrawable tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
			// Cached per frame, so later ticks reuse it instead of decoding again.
			mArrBitmap[position][mCircleIndex] = tmpBitmap;
			view.setImageDrawable(tmpBit);
			mImageGrayList[position] = 0;
			view.invalidate();
			if(recycleBit != null)
				recycleBit.recycle();

		}
	}

	// Position Display
	void SetPosImage(int iPos)
	{
		// Same cache check and rendering as SetImage, but for any position, through the view
		// recorded in mImageList, and always at frame 0. Nothing happens when the adapter has not
		// produced a view for that position. Used to rebuild the normal preview after a filtered
		// one is dropped.
		ImageView view = mImageList[iPos];
		if(view != null)
		{
			if(iPos < mDownloadPaths.size())  // Download Wallpapers
			{
				Bitmap recycleBit = null;
				// The stale flag is consumed here: it is cleared and the old bitmap is recycled
				// after the new drawable is set.
				if(mArrRefresh[iPos][0] == 1)
				{
					mArrRefresh[iPos][0] = 0;
					recycleBit = mArrBitmap[iPos][0];
					mArrBitmap[iPos][0] = null;
				}

				if(mArrBitmap[iPos][0] != null)
				{
					BitmapDrawable tmpBit = new BitmapDrawable(getResources(), mArrBitmap[iPos][0]);
					view.setImageDrawable(tmpBit);

					mImageGrayList[iPos] = 0;
					view.invalidate();
					if(recycleBit != null)
						recycleBit.recycle();
				}
				else
				{
					// Background Image Initialization
			 		RandomAccessFile accessFile;
					Bitmap mTmpBoard = null;
					Bitmap mBitmap = null;
					Bitmap back = null;
			 		try {
						 accessFile = new RandomAccessFile(mDownloadPaths.get(iPos), "rw");
						 int iFileSize = (int)accessFile.length();
						 byte[] readbuf = new byte[iFileSize];
						 accessFile.seek(0);
						 accessFile.read(readbuf, 0, iFileSize);
						 mBitmap = BitmapFactory.decodeByteArray(readbuf, 0, iFileSize);
						 accessFile.close();
						InputStream inStream = getAssets().open("fs_preview.jpg");
						int size = inStream.available();
						byte[] readbuf1 = new byte[size];
						inStream.read(readbuf1);
						inStream.close();
						back = BitmapFactory.decodeByteArray(readbuf1, 0, size);

					 }catch (FileNotFoundException e) {
						 e.printStackTrace();
					 } catch (IOException e) {
						 e.printStackTrace();
					 }
			 		mKeyboardHeight = mTotalHeight*2/3;
					Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight*480/800,
							mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(tmpBitmap);
					Paint mPaint = new Paint();
					mTmpBoard = Bitmap.createScaledBitmap(back, mKeyboardHeight*480/800,
							mKeyboardHeight, false);
					mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
					mTmpBoard.recycle();
					back.recycle();
					mTmpBoard = Bitmap.createScaledBitmap(mBitmap, mKeyboardHeight*480/800,
							mKeyboardHeight, false);
					// Upper half uses the wallpaper transparency, lower half is opaque
					mPaint.setAlpha(mTransparentRate*255/100);
					mCanvas.drawBitmap(mTmpBoard, new Rect(0, 0,
							mKeyboardHeight*480/800, mKeyboardHeight/2),
							new Rect(0, 0, mKeyboardHeight*480/800, mKeyboardHeight/2), mPaint);
					mPaint.setAlpha(255);
					mCanvas.drawBitmap(mTmpBoard, new Rect(0, mKeyboardHeight/2,
							mKeyboardHeight*480/800, mKeyboardHeight),
							new Rect(0, mKeyboardHeight/2, mKeyboardHeight*480/800,
									mKeyboardHeight), mPaint);
					mTmpBoard.recycle();
					mBitmap.recycle();
					if(mBitmapKeyboard == null)
					{
						mBitmapKeyboard = Bitmap.createBitmap(mKeyboardHeight*480/800,
								mKeyboardHeight/2, Bitmap.Config.ARGB_8888);
						Canvas mTmpCanvas = new Canvas(mBitmapKeyboard);
						DrawKeyboard(mTmpCanvas);
					}
					mPaint.setAlpha(mTransparentRate2*255/100);
					mCanvas.drawBitmap(mBitmapKeyboard, 0, mKeyboardHeight/2, mPaint);
					BitmapDrawable tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
					mArrBitmap[iPos][0] = tmpBitmap;
					view.setImageDrawable(tmpBit);
					mImageGrayList[iPos] = 0;
					view.invalidate();
					if(recycleBit != null)
						recycleBit.recycle();
				}
			}
			else  // Built-in skins
			{
				// Positions past the built-in range are ignored.
				if((iPos < mDownloadPaths.size()+mOrderList.length) &&
					(iPos >= mDownloadPaths.size()))
				{

					Bitmap recycleBit = null;
					if(mArrRefresh[iPos][0] == 1)
					{
						mArrRefresh[iPos][0] = 0;
						recycleBit = mArrBitmap[iPos][0];
						mArrBitmap[iPos][0] = null;
					}

					if(mArrBitmap[iPos][0] != null)
					{
						BitmapDrawable tmpBit = new BitmapDrawable(getResources(), mArrBitmap[iPos][0]);
						view.setImageDrawable(tmpBit);

						mImageGrayList[iPos] = 0;
						view.invalidate();
						if(recycleBit != null)
							recycleBit.recycle();
					}
					else
					{

						Bitmap mBitmap = null;
						Bitmap back = null;
				 		try {
							// Only frame 0's asset is used, whatever mCircleIndex is.
							InputStream inStream = getAssets().open("fullskin_" +
										mGifList[mOrderList[iPos-mDownloadPaths.size()]].nIDList[0] + ".jpg");
							int size = inStream.available();
							byte[] readbuf = new byte[size];
							inStream.read(readbuf);
							inStream.close();
							mBitmap = BitmapFactory.decodeByteArray(readbuf, 0, size);
							inStream = getAssets().open("fs_preview.jpg");
							size = inStream.available();
							byte[] readbuf1 = new byte[size];
							inStream.read(readbuf1);
							inStream.close();
							back = BitmapFactory.decodeByteArray(readbuf1, 0, size);
						} catch (IOException e) {
							e.printStackTrace();
						}
						mKeyboardHeight = mTotalHeight*2/3;
						Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight*480/800,
								mKeyboardHeight, Bitmap.Config.ARGB_8888);
						Canvas mCanvas = new Canvas(tmpBitmap);
						Paint mPaint = new Paint();
						Bitmap mTmpBoard = Bitmap.createScaledBitmap(back, mKeyboardHeight*480/800,
								mKeyboardHeight, false);
						mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
						mTmpBoard.recycle();
						back.recycle();
						mTmpBoard = Bitmap.createScaledBitmap(mBitmap, mKeyboardHeight*480/800,
								mKeyboardHeight, false);
						// Upper half uses the wallpaper transparency, lower half is opaque
						mPaint.setAlpha(mTransparentRate*255/100);
						mCanvas.drawBitmap(mTmpBoard, new Rect(0, 0,
								mKeyboardHeight*480/800, mKeyboardHeight/2),
								new Rect(0, 0, mKeyboardHeight*480/800, mKeyboardHeight/2), mPaint);
						mPaint.setAlpha(255);
						mCanvas.drawBitmap(mTmpBoard, new Rect(0, mKeyboardHeight/2,
								mKeyboardHeight*480/800, mKeyboardHeight),
								new Rect(0, mKeyboardHeight/2, mKeyboardHeight*480/800,
										mKeyboardHeight), mPaint);
						mTmpBoard.recycle();
						mBitmap.recycle();
						if(mBitmapKeyboard == null)
						{
							mBitmapKeyboard = Bitmap.createBitmap(mKeyboardHeight*480/800,
									mKeyboardHeight/2, Bitmap.Config.ARGB_8888);
							Canvas mTmpCanvas = new Canvas(mBitmapKeyboard);
							DrawKeyboard(mTmpCanvas);
						}
						mPaint.setAlpha(mTransparentRate2*255/100);
						mCanvas.drawBitmap(mBitmapKeyboard, 0, mKeyboardHeight/2, mPaint);
						// Animated skins get a movie mark in the top right corner
						if(mGifList[mOrderList[iPos-mDownloadPaths.size()]].nFrameNum > 1)
						{
							mPaint.setAlpha(255);
					        Bitmap waterprint = ((BitmapDrawable)
					        			getResources().getDrawable(R.drawable.gifmovie)).getBitmap();
					        waterprint = Bitmap.createScaledBitmap(waterprint,
					        		mKeyboardHeight*50/800, mKeyboardHeight*50/800, false);
			                mCanvas.drawBitmap(waterprint, mKeyboardHeight*430/800, 0, mPaint);
			                waterprint.recycle();
						}
						BitmapDrawable tmpBit = new BitmapDrawable(getResources(), tmpBitmap);
						mArrBitmap[iPos][0] = tmpBitmap;
						view.setImageDrawable(tmpBit);
						mImageGrayList[iPos] = 0;
						view.invalidate();
						if(recycleBit != null)
							recycleBit.recycle();
					}
				}
			}
		}
	}

	/**
	 * Saves a filtered copy of the selected image as a new skin and activates it. Frame 0 of the
	 * source goes through jniVagueBitmap, gets the same white fill as ProcessVague, is written as
	 * a quality 80 JPEG to skin/full/vague<time>.jpg, and is then recorded in profile.bin,
	 * backpic.jpg and imagepath.bin exactly like a downloaded image. The timestamp keeps each save
	 * distinct and makes it the newest file, so it sorts first the next time onCreate runs.
	 */
	void SetVagueSkin()
	{
		 String sPath = null;
		 try {
			 Bitmap tmpBit2 = null;
			 int position = gallery.getSelectedItemPosition();
			  if(position < mDownloadPaths.size())  // Download Wallpapers
				{
					// decodeFile returns null when the file cannot be decoded, which skips the
					// whole filtering block below.
					tmpBit2 = BitmapFactory.decodeFile(mDownloadPaths.elementAt(position));
				}
				else  // Built-in skins
				{
					InputStream inStream = getAssets().open("fullskin_" +
							mGifList[mOrderList[position-mDownloadPaths.size()]].nIDList[0]  + ".jpg");
					int size = inStream.available();
					byte[] readbuf = new byte[size];
					inStream.read(readbuf);
					inStream.close();
					tmpBit2 = BitmapFactory.decodeByteArray(readbuf, 0, size);
				}
			if(tmpBit2 != null)
			{
				Bitmap wallBit = tmpBit2;

				int iWidth = wallBit.getWidth();
				int iHeight = wallBit.getHeight();
				Bitmap dstBitmap = Bitmap.createBitmap(wallBit.getWidth(), wallBit.getHeight(), Bitmap.Config.ARGB_8888);
				int []srcPixel = new int[wallBit.getWidth()*wallBit.getHeight()];
				wallBit.getPixels(srcPixel, 0, iWidth, 0, 0, iWidth, iHeight);
				int []dstPixel = new int[wallBit.getWidth()*wallBit.getHeight()];
			 	jniVagueBitmap(srcPixel, iWidth, iHeight, dstPixel);
			    srcPixel = null;
			    dstBitmap.setPixels(dstPixel, 0, iWidth, 0, 0, iWidth, iHeight);
			    dstPixel = null;
			    // Light white overlay on the blurred image
				Canvas canvas = new Canvas(dstBitmap);
		        Paint mPaint = new Paint();
		        mPaint.setColor(0x44FFFFFF);
        		mPaint.setStyle(Paint.Style.FILL);
        		canvas.drawRect(0,0, iWidth, iHeight,mPaint);
				mVague = 1;
				wallBit.recycle();
				wallBit = dstBitmap;
				// The JPEG goes to a private temp file first and is then copied into skin/full;
				// the temp file is deleted afterwards.
				OutputStream	os = mContext.openFileOutput("temppic.jpg", Context.MODE_PRIVATE);
				wallBit.compress(Bitmap.CompressFormat.JPEG, 80, os);
				os.close();
				wallBit.recycle();
				long time = System.currentTimeMillis();
				RandomAccessFile accessFileOut = new RandomAccessFile(getFilesDir()+"/"+"skin/full/vague" + time + ".jpg", "rw");
				InputStream tempIn = mContext.openFileInput("temppic.jpg");
				byte[] filebuffer = new byte[tempIn.available()];
				tempIn.read(filebuffer);
				tempIn.close();
				accessFileOut.write(filebuffer);
				accessFileOut.close();
				mContext.deleteFile("temppic.jpg");
				sPath = getFilesDir()+"/"+ "skin/full/vague" + time + ".jpg";
			}
	        RandomAccessFile accessFile = new RandomAccessFile(getFilesDir()+"/" + "profile.bin", "rw");
			accessFile.seek(360);
			byte []buf = new byte[8];
			// Byte 360 = 0 marks a downloaded image, the same value the Open button writes for
			// one.
			buf[0] = 0;
			buf[1] = (byte)mTransparentRate;
			accessFile.write(buf, 0, 2);
			accessFile.seek(332);
			buf = new byte[12];
       		buf[0] = 0x05;
       		buf[1] = (byte)mTransparentRate2;
       		buf[2] = (byte)(0);
       		// Each of these expressions evaluates to 0, so bytes 2 to 5 of the block are zero.
       		buf[3] = (byte)((0/256)%256);
       		buf[4] = (byte)(((0/256)/256)%256);
       		buf[5] = (byte)((((0/256)/256)/256)%256);
       		buf[6] = (byte)0;
       		buf[7] = (byte)0;
       		buf[8] = (byte)0;
    		buf[9] = 0;
       		buf[10] = (byte)mColorPosition;
       		buf[11] = 1;
       		accessFile.write(buf, 0, 12);
       		buf[0] = 0x01;
       		accessFile.seek(398);
       		accessFile.write(buf, 0, 1);
       		accessFile.close();
	        // The saved file is copied to backpic.jpg and its path written to imagepath.bin as a
	        // length byte followed by the path bytes.
	        RandomAccessFile accessFileIn = new RandomAccessFile(sPath, "rw");
	   		int iFileSize = (int)accessFileIn.length();
	   		byte[] data = new byte[iFileSize];
	   		accessFileIn.seek(0);
	   		accessFileIn.read(data, 0, iFileSize);
	   		accessFileIn.close();
	   		OutputStream os = mContext.openFileOutput("backpic.jpg", Context.MODE_PRIVATE);
	   		os.write(data);
	   		os.close();
	   		accessFile = new RandomAccessFile(mContext.getFilesDir() + "/imagepath.bin", "rw");
			byte[] pathbuf = sPath.getBytes();
			byte[] writebuf = new byte[pathbuf.length+1];
			writebuf[0] = (byte)pathbuf.length;
			for(int i=0;i<pathbuf.length;i++)
				writebuf[i+1] = pathbuf[i];
			accessFile.seek(0);
    		accessFile.write(writebuf, 0, pathbuf.length+1);
    		accessFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Imports the cropped image from /sdcard/garronor/tempskin.jpg as a new skin and activates it
	 * the same way SetVagueSkin does. Nothing happens if that file cannot be decoded.
	 */
	void SetCustomWallpaper()
    {
    	// Cropped Image Initialization
        long currenttime = System.currentTimeMillis();
        // The time-based name cut<millis>.jpg keeps every import distinct, and JPEG quality 100
        // below keeps the copy close to the cropped image.
        String filename = "cut" + currenttime + ".jpg";
        Context mContext = getApplicationContext();
        Bitmap mCroppedImage = BitmapFactory.decodeFile("/sdcard/garronor/tempskin.jpg");
        // Save Cropped Image
        if(mCroppedImage != null)
        {
        	try {
                 OutputStream   os = mContext.openFileOutput("temppic.jpg", Context.MODE_PRIVATE);
       		     mCroppedImage.compress(Bitmap.CompressFormat.JPEG, 100, os);
       		     os.close();
       		     // skin and skin/full are recreated one level at a time if missing, before the
       		     // copy is written there.
       		     File tmpdir = new File(getFilesDir()+"/" + "skin");
       		     boolean test = tmpdir.exists();
       		     if( !test )
       		    	 tmpdir.mkdir();
       		    File dir = new File(getFilesDir()+"/" + "skin/" + "full");
        		if(!dir.exists())
        			dir.mkdir();
                RandomAccessFile accessFileOut = new RandomAccessFile(getFilesDir()+"/"+"skin/full/" + filename, "rw");
                InputStream tempIn = mContext.openFileInput("temppic.jpg");
                byte[] filebuffer = new byte[tempIn.available()];
                tempIn.read(filebuffer);
        		tempIn.close();
        		accessFileOut.write(filebuffer);
        		accessFileOut.close();
        		filebuffer = null;
        		mContext.deleteFile("temppic.jpg");
        		String sPath = getFilesDir()+"/"+ "skin/full/" + filename;
        		System.gc();
        		// The profile writes match SetVagueSkin: byte 360 = 0, mode 5 with a zero id, the
        		// colour scheme, and the flag at 398.
        		RandomAccessFile accessFile = new RandomAccessFile(getFilesDir()+"/" + "profile.bin", "rw");
				accessFile.seek(360);
				byte []buf = new byte[8];
				buf[0] = 0;
				buf[1] = (byte)mTransparentRate;
				accessFile.write(buf, 0, 2);
				accessFile.seek(332);
				buf = new byte[12];
        		buf[0] = 0x05;
        		buf[1] = (byte)mTransparentRate2;
        		buf[2] = (byte)(0);
        		buf[3] = (byte)((0/256)%256);
        		buf[4] = (byte)(((0/256)/256)%256);
        		buf[5] = (byte)((((0/256)/256)/256)%256);
        		buf[6] = (byte)0;
        		buf[7] = (byte)0;
        		buf[8] = (byte)0;
	    		buf[9] = 0;
        		buf[10] = (byte)mColorPosition;
        		buf[11] = 1;
        		accessFile.write(buf, 0, 12);
        		buf[0] = 0x01;
        		accessFile.seek(398);
        		accessFile.write(buf, 0, 1);
        		accessFile.close();
				RandomAccessFile accessFileIn = new RandomAccessFile(sPath, "rw");
		   		int iFileSize = (int)accessFileIn.length();
		   		byte[] data = new byte[iFileSize];
		   		accessFileIn.seek(0);
		   		accessFileIn.read(data, 0, iFileSize);
		   		accessFileIn.close();
		   		os = mContext.openFileOutput("backpic.jpg", Context.MODE_PRIVATE);
		   		os.write(data);
		   		os.close();
		   		accessFile = new RandomAccessFile(mContext.getFilesDir() + "/imagepath.bin", "rw");
				byte[] pathbuf = sPath.getBytes();
				byte[] writebuf = new byte[pathbuf.length+1];
				writebuf[0] = (byte)pathbuf.length;
				for(int i=0;i<pathbuf.length;i++)
					writebuf[i+1] = pathbuf[i];
				accessFile.seek(0);
	    		accessFile.write(writebuf, 0, pathbuf.length+1);
	    		accessFile.close();

        	  } catch (IOException e) {
      			e.printStackTrace();
      		  }
        		// The decoded crop is recycled whether or not saving succeeded.
        		mCroppedImage.recycle();
        }
    }

	/**
	 * Sets the system wallpaper from the selected item. Only when mSkinDownloadMode is 1 does it
	 * look for an image: if the sdcard folders cannot be created it uses the local image;
	 * otherwise it derives a name, reuses /sdcard/garronor/wall/<name>.jpg if present or downloads
	 * it from the skin server, and falls back to the local image if that fails. The image is
	 * scaled to the screen height, set through WallpaperManager, and wallrotationlist.bin is
	 * reset.
	 */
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

			// iDownAble is 0 when either folder neither exists nor can be created.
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
					// The name is the text between the last slash or backslash and the last .jpg;
					// .../skin/full/cut123.jpg gives cut123.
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
					// Built-in skins are named fullscreen_ plus their frame-0 asset number, so
					// skin 30 becomes fullscreen_2005.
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
					InputStream is = null;
					OutputStream os = null;
					try
					{
						URL Url = new URL(url);
						URLConnection conn = Url.openConnection();
						conn.connect();

						is = conn.getInputStream();
						conn.getContentLength();

						byte buf[] = new byte[1024];
						int numread;

						// The body is streamed in 1 KB chunks to a private temp file, then copied
						// to the sdcard cache so later calls find it there.
						mContext.deleteFile("tempdownloadpic.jpg");
						os = mContext.openFileOutput("tempdownloadpic.jpg", Context.MODE_PRIVATE);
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
					catch (RuntimeException e)
					{
						e.printStackTrace();
					}
					finally
					{
						// Closing again in finally covers the paths where an exception skipped the
						// explicit close.
						closeQuietly(is);
						closeQuietly(os);
					}
				}


				// Any failure above leaves wallBit null, so the local image is used instead.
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
				// Scales uniformly so the height equals the screen height; a 1080 x 1920 image on
				// a 2340-pixel screen becomes about 1316 x 2340.
				float fScale = (float) mTotalHeight/wallBit.getHeight();
				matrix.postScale(fScale, fScale);
				Bitmap bitmap = Bitmap.createBitmap(wallBit, 0, 0, wallBit.getWidth(), wallBit.getHeight(), matrix, true);
		        WallpaperManager.getInstance(mContext).setBitmap(bitmap);//把位图作为Wallpaper设置
				bitmap.recycle();
				Toast toast = Toast.makeText(getApplicationContext(), "设置完成，也可开启壁纸摇一摇，便捷更改壁纸", Toast.LENGTH_LONG );
				toast.setGravity(Gravity.CENTER|Gravity.CENTER, 0, 0);
				toast.show();

				// Two zero bytes leave wallrotationlist.bin with a record count of 0.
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

	/**
	 * Adds the selected image to the wallpaper rotation list instead of setting it. It resolves
	 * the image the same way ProcessWallpaper does, without checking mSkinDownloadMode, while also
	 * tracking the path used: the original file, the sdcard cache file, or for built-ins the bare
	 * asset name. That path becomes a type 2 record in myrotation4.bin, and once two or more
	 * records exist ShowDialog(4) offers the rotation screen.
	 */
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
					// For built-ins the recorded path is the asset name, not a file path.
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
				InputStream is = null;
				OutputStream os = null;
				try
				{
					URL Url = new URL(url);
					URLConnection conn = Url.openConnection();
					conn.connect();

					is = conn.getInputStream();
					conn.getContentLength();

					byte buf[] = new byte[1024];
					int numread;

					mContext.deleteFile("tempdownloadpic.jpg");
					os = mContext.openFileOutput("tempdownloadpic.jpg", Context.MODE_PRIVATE);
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
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}
				finally
				{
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
				// Every source is recorded as type 2 with its path, including built-ins recorded
				// by asset name.
				AddWallRotation(ro);

				RandomAccessFile file = new RandomAccessFile(getFilesDir()+"/myrotation4.bin","rw");
				int iFileSize = (int)(file.length());
				byte[] readbuf = new byte[iFileSize];

				file.seek(0);
				file.read(readbuf, 0, iFileSize);
				file.close();
				int r1 = readbuf[0];
				int r2 = readbuf[1];
				if(r1 < 0) r1 += 256;
				if(r2 < 0) r2 += 256;
				// Record count from the first two little-endian bytes, read after the append.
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

	/**
	 * Cancels the repaint tick first, so no queued message 10 renders after the bitmaps are
	 * recycled, then recycles the overlay, the placeholder and every cached preview. Only message
	 * 10 is removed from the queue.
	 */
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

	/**
	 * Reads the stream line by line and appends a newline after each line, so lines a and b come
	 * back as a, newline, b, newline. The stream is closed even after a read error, and whatever
	 * was read so far is returned.
	 */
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

	/**
	 * Fills cm with a contrast matrix: each colour channel is multiplied by scale = contrast + 1
	 * and shifted by (0.5 - 0.5 * scale) * 255, which keeps mid-grey fixed. With contrast 0.5 the
	 * scale is 1.5 and the shift -63.75, so 127.5 maps to 127.5; alpha is unchanged.
	 */
	public void setContrast(ColorMatrix cm, float contrast){
         float scale = contrast + 1.0f;
         cm.set(new float[]{
                 scale,0,0,0,(-0.5f * scale + 0.5f) * 255.0f ,
                 0,scale,0,0,(-0.5f * scale + 0.5f) * 255.0f ,
                 0,0,scale,0,(-0.5f * scale + 0.5f) * 255.0f,
                 0,0,0,1,0
         });
     }

	/**
	 * iType 3 leads to GalleryActivity4 and iType 4 to GalleryActivity5. The positive button
	 * closes this screen before starting the new one; the negative button only closes the dialog
	 * so more images can be added.
	 */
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

	/**
	 * Only a successful crop under request code 1 continues; message 17 then imports the image
	 * after 100 ms so the progress dialog shows first.
	 */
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

	/**
	 * 加载皮肤弹框
	 */
	int ShowSkinAd() {
	    // Returns 1 at once when any installed package name contains the skin package id.
	    // Otherwise it shows the download prompt and returns 0 immediately, and the choice is
	    // handled later by the button.
	    int result = 0;

	    List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
	    for (int i = 0; i < packageInfos.size(); i++) {
	        PackageInfo pInfo = packageInfos.get(i);
	        if (pInfo.packageName.contains("com.smartjinshouskin.skin")) {
	            result = 1;
	            return result;
	        }
	    }

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("劲手快拼");
	    builder.setMessage("下载劲手壁纸，除了可以把该张设成壁纸外，更可以获得上亿条高清壁纸，另外，借助搜索找到任何一张您喜欢的美图。");

	    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            int iMarket = 0;
	            StringBuffer mMarketInfo = new StringBuffer();
	            String sMarketEncode = null;
	            try {
	                RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile6.bin", "rw");
	                byte[] buf = new byte[4];

	                // Offset 998 holds a little-endian two-byte length, and the encoded market
	                // text starts at offset 1000.
	                file.seek(998);
	                file.read(buf, 0, 2);
	                int r1 = buf[0];
	                int r2 = buf[1];
	                if (r1 < 0)
	                    r1 = r1 + 256;
	                if (r2 < 0)
	                    r2 = r2 + 256;
	                int iBufLen = r1 + r2 * 256;

	                byte[] sbuf = new byte[iBufLen];
	                file.seek(1000);
	                file.read(sbuf, 0, iBufLen);

	                sMarketEncode = new String(sbuf);

	                file.close();
	            } catch (FileNotFoundException e) {
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }

	            if (sMarketEncode != null && sMarketEncode.length() > 0) {
	                for (int i = 0; i < sMarketEncode.length() / 2; i++) {
	                    // Each pair of lowercase letters encodes one character as (first - 'a') *
	                    // 26 + (second - 'a'), giving values from 0 to 675; an odd last letter is
	                    // ignored.
	                    char c = (char) ((sMarketEncode.charAt(i * 2) - 97) * 26 + (sMarketEncode.charAt(i * 2 + 1) - 97));
	                    mMarketInfo.append(c);
	                }
	            }

	            String name=mMarketInfo.toString();
	            // Decoded text containing google hands over to PopSkinChoose instead.
	            if(name.contains("google")) {
	               PopSkinChoose();
	            }else {

	                if (mMarketInfo.length() > 0) {
	                    @SuppressWarnings("unchecked")
	                    Vector<String> sList = new Vector<String>();
	                    StringBuffer sTmpBuffer = new StringBuffer();
	                    // Splits on semicolons, keeping only pieces that end in one, so x;y;z
	                    // yields x and y.
	                    for (int i = 0; i < mMarketInfo.length(); i++) {
	                        char c = mMarketInfo.charAt(i);
	                        if (c == ';') {
	                            sList.add(sTmpBuffer.toString());
	                            sTmpBuffer = new StringBuffer();
	                        } else {
	                            sTmpBuffer.append(c);
	                        }
	                    }

	                    Intent intent = new Intent("android.intent.action.VIEW");
	                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
	                    PackageManager pm = mContext.getPackageManager();
	                    List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);

	                    if (activities != null) {
	                        // Market handlers are matched in list order: the first listed piece
	                        // contained in a handler's package name wins, and that handler opens
	                        // the details page.
	                        for (int j = 0; j < sList.size(); j++) {
	                            for (int i = 0; i < activities.size(); i++) {
	                                ResolveInfo info = activities.get(i);
	                                if (info.activityInfo.packageName.contains(sList.get(j))) {
	                                    intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
	                                    intent.setClassName(info.activityInfo.packageName,
	                                            info.activityInfo.name);
	                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                                    mContext.startActivity(intent);
	                                    iMarket = 1;
	                                    break;
	                                }
	                            }
	                            if (iMarket == 1)
	                                break;
	                        }
	                    }
	                }
	                // With no matching handler, or no list at all, the download web page opens in
	                // a browser.
	                if (iMarket == 0) {
	                    Uri uri = Uri.parse("http://downloads.example/download/skin.php");
	                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    GalleryActivity3.this.startActivity(intent);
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
	 * 检测皮肤弹框
	 */
	int CheckSkinAd() {
	    // Returns 1 without a prompt when the skin package is installed. Otherwise it counts calls
	    // in profile byte 451, stopping at 30, and prompts only on the 5th, 10th and 15th; a
	    // counter of 4 becomes 5 and shows the dialog. A read or write error also leads to the
	    // prompt. When prompting it returns 0 and leaves closing the screen to the dialog buttons.
	    int result = 1;

	    List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
	    for (int i = 0; i < packageInfos.size(); i++) {
	        PackageInfo pInfo = packageInfos.get(i);
	        if (pInfo.packageName.contains("com.smartjinshouskin.skin")) {
	            return result;
	        }
	    }

	    try {
	        RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
	        byte[] buf = new byte[12];

	        file.seek(451);
	        file.read(buf, 0, 1);
	        int iTimes = buf[0];
	        if (iTimes < 0)
	            iTimes = iTimes + 256;
	        if (iTimes < 30)
	            iTimes = iTimes + 1;
	        buf[0] = (byte) iTimes;
	        file.seek(451);
	        file.write(buf, 0, 1);
	        file.close();

	        if (!(iTimes == 5 || iTimes == 10 || iTimes == 15))
	            return result;
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("劲手快拼");
	    builder.setMessage("设置已完成，另外建议您下载劲手壁纸，就可以把刚才那张设成壁纸了！更可以获得上亿条高清壁纸，另外，借助搜索找到任何一张您喜欢的美图。");

	    builder.setPositiveButton("点击下载", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            int iMarket = 0;
	            StringBuffer mMarketInfo = new StringBuffer();
	            String sMarketEncode = null;
	            try {
	                RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile6.bin", "rw");
	                byte[] buf = new byte[4];

	                file.seek(998);
	                file.read(buf, 0, 2);
	                int r1 = buf[0];
	                int r2 = buf[1];
	                if (r1 < 0)
	                    r1 = r1 + 256;
	                if (r2 < 0)
	                    r2 = r2 + 256;
	                int iBufLen = r1 + r2 * 256;

	                byte[] sbuf = new byte[iBufLen];
	                file.seek(1000);
	                file.read(sbuf, 0, iBufLen);

	                sMarketEncode = new String(sbuf);

	                file.close();
	            } catch (FileNotFoundException e) {
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }

	            if (sMarketEncode != null && sMarketEncode.length() > 0) {
	                for (int i = 0; i < sMarketEncode.length() / 2; i++) {
	                    char c = (char) ((sMarketEncode.charAt(i * 2) - 97) * 26 + (sMarketEncode.charAt(i * 2 + 1) - 97));
	                    mMarketInfo.append(c);
	                }
	            }

	            String name = mMarketInfo.toString();
	            if(name.contains("google")){
	                PopSkinChoose();

	            }else {

	                // Unlike the ShowSkinAd prompt, this path closes the screen before opening the
	                // store or web page.
	                GalleryActivity3.this.finish();


	                if (mMarketInfo.length() > 0) {
	                    @SuppressWarnings("unchecked")
	                    Vector<String> sList = new Vector<String>();
	                    StringBuffer sTmpBuffer = new StringBuffer();
	                    for (int i = 0; i < mMarketInfo.length(); i++) {
	                        char c = mMarketInfo.charAt(i);
	                        if (c == ';') {
	                            sList.add(sTmpBuffer.toString());
	                            sTmpBuffer = new StringBuffer();
	                        } else {
	                            sTmpBuffer.append(c);
	                        }
	                    }

	                    Intent intent = new Intent("android.intent.action.VIEW");
	                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
	                    PackageManager pm = mContext.getPackageManager();
	                    List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);

	                    if (activities != null) {
	                        for (int j = 0; j < sList.size(); j++) {
	                            for (int i = 0; i < activities.size(); i++) {
	                                ResolveInfo info = activities.get(i);
	                                if (info.activityInfo.packageName.contains(sList.get(j))) {
	                                    intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
	                                    intent.setClassName(info.activityInfo.packageName,
	                                            info.activityInfo.name);
	                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                                    mContext.startActivity(intent);
	                                    iMarket = 1;
	                                    break;
	                                }
	                            }
	                            if (iMarket == 1)
	                                break;
	                        }
	                    }
	                }

	                if (iMarket == 0) {
	                    Uri uri = Uri.parse("http://downloads.example/download/skin.php");
	                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    GalleryActivity3.this.startActivity(intent);
	                }
	            }
	        }
	    });

	    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            // Cancel also closes the screen, because the Open button does not when this method
	            // returns 0.
	            GalleryActivity3.this.finish();
	        }
	    });

	    mDialog = builder.create();
	    mDialog.show();

	    result = 0;

	    return result;
	}

	/**
	 * 弹出皮肤下载选择框
	 */
	void PopSkinChoose() {
	    // Looks for the Play Store, package com.android.vending, among handlers of the store web
	    // link and keeps its component in mSoft, mSoft2 and mInfo. If it is found, a dialog offers
	    // the official download through OpenSkinUrl or the Play Store; otherwise OpenSkinUrl runs
	    // directly.
	    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.smartjinshouskin.skin");
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

	    int nFlag = 0;
	    List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, 0);
	    if (activities != null) {

	        for (int j = 0; j < activities.size(); j++) {
	            ResolveInfo info = activities.get(j);
	            if (info.activityInfo.packageName.equalsIgnoreCase("com.android.vending")) {
	                mSoft = info.activityInfo.packageName;
	                mSoft2 = info.activityInfo.name;
	                mInfo = "https://play.google.com/store/apps/details?id=com.smartjinshouskin.skin";
	                nFlag = 1;
	                break;
	            }
	        }
	    }

	    if (nFlag == 1) {
	        //存在google play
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
	                Intent intent = new Intent("android.intent.action.VIEW", uri);
	                intent.setClassName(mSoft, mSoft2);
	                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                startActivity(intent);
	            }
	        });
	        builder2.create().show();
	    } else {
	        OpenSkinUrl();
	    }
	}

	/**
	 * 选择的是从官方下载：按 profile6.bin 中的市场列表打开，找不到则用网页下载
	 */
	void OpenSkinUrl() {
	    // Decodes the same profile6.bin market text as ShowSkinAd, without the google check, then
	    // starts the first market handler whose package name contains a listed piece.
	    int iMarket = 0;

	    StringBuffer mMarketInfo = new StringBuffer();
	    String sMarketEncode = null;
	    try {
	        RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile6.bin", "rw");
	        byte[] buf = new byte[4];

	        file.seek(998);
	        file.read(buf, 0, 2);
	        int r1 = buf[0];
	        int r2 = buf[1];
	        if (r1 < 0)
	            r1 = r1 + 256;
	        if (r2 < 0)
	            r2 = r2 + 256;
	        int iBufLen = r1 + r2 * 256;

	        byte[] sbuf = new byte[iBufLen];
	        file.seek(1000);
	        file.read(sbuf, 0, iBufLen);

	        sMarketEncode = new String(sbuf);

	        file.close();
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	    if (sMarketEncode != null && sMarketEncode.length() > 0) {
	        for (int i = 0; i < sMarketEncode.length() / 2; i++) {
	            char c = (char) ((sMarketEncode.charAt(i * 2) - 97) * 26 + (sMarketEncode.charAt(i * 2 + 1) - 97));
	            mMarketInfo.append(c);
	        }
	    }

	    if (mMarketInfo.length() > 0) {
	        @SuppressWarnings("unchecked")
	        Vector<String> sList = new Vector<String>();
	        StringBuffer sTmpBuffer = new StringBuffer();
	        for (int i = 0; i < mMarketInfo.length(); i++) {
	            char c = mMarketInfo.charAt(i);
	            if (c == ';') {
	                sList.add(sTmpBuffer.toString());
	                sTmpBuffer = new StringBuffer();
	            } else {
	                sTmpBuffer.append(c);
	            }
	        }

	        Intent intent = new Intent("android.intent.action.VIEW");
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
	        PackageManager pm = mContext.getPackageManager();
	        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);

	        if (activities != null) {
	            for (int j = 0; j < sList.size(); j++) {
	                for (int i = 0; i < activities.size(); i++) {
	                    ResolveInfo info = activities.get(i);
	                    if (info.activityInfo.packageName.contains(sList.get(j))) {
	                        intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
	                        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
	                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                        mContext.startActivity(intent);
	                        iMarket = 1;
	                        break;
	                    }
	                }
	                if (iMarket == 1)
	                    break;
	            }
	        }
	    }

	    if (iMarket == 0) {
	        Uri uri = Uri.parse("http://downloads.example/download/skin.php");
	        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
	    }
	}

	public enum APNType {
	    CMWAP, CMNET, Unknow
	}

	static { System.loadLibrary("vague"); }
	/**
	 * Native routine from the library loaded by the static initializer, which runs before any
	 * call. Callers pass w * h ARGB pixels in oldArray and an output array of the same size in
	 * newArray.
	 */
	public native void jniVagueBitmap(int[] oldArray, int w, int h, int[] newArray);

	/**
	 * Runs the deferred work posted by this activity; most cases run after a progress dialog has
	 * had 100 ms to show, and dismiss it afterwards.
	 */
	class LongPressHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// animation tick for the selected gallery item
			case 10: {
				// Repaint tick: downloaded images repaint every second; built-in skins first
				// advance mCircleIndex modulo their frame count and then wait that frame's delay
				// times 10 ms; any other position just waits a second. The tick reschedules
				// itself, so one chain runs as long as every sender removes message 10 before
				// posting it.
				int position = gallery.getSelectedItemPosition();
				if (position < mDownloadPaths.size()) {
					SetImage();
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(10),
							1000);
				} else if (position >= 0 + mDownloadPaths.size()
						&& position < mOrderList.length + mDownloadPaths.size()) {
					// With a single frame the modulo keeps the index at 0, so the same cached
					// preview is shown again.
					mCircleIndex = (mCircleIndex + 1)
							% mGifList[mOrderList[position
									- mDownloadPaths.size()]].nFrameNum;
					SetImage();
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(10),
							mGifList[mOrderList[position - mDownloadPaths.size()]].nDelayList[mCircleIndex] * 10);
				} else {
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(10),
							1000);
				}
				break;
			}
			case 19: {
				// Saves the filtered image, then closes the screen.
				SetVagueSkin();
				mAlerdialog2.dismiss();
				finish();
				break;
			}
			case 15: {
				ProcessVague();
				mAlerdialog2.dismiss();
				break;
			}
			case 12: {
				ProcessWallpaper();
				mAlerdialog2.dismiss();
				break;
			}
			case 13: {
				ProcessWallpaper2();
				mAlerdialog2.dismiss();
				break;
			}
			case 17: {
				// Imports the crop, then restarts this activity so onCreate rescans skin/full and
				// lists the new image first.
				SetCustomWallpaper();
				mAlerdialog2.dismiss();
				finish();
				GalleryActivity3 mActivity3 = new GalleryActivity3();
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(mContext, mActivity3.getClass());
				startActivity(intent);
				break;
			}
			}
		}
	}

	/**
	 * Adapter for both galleries: type 2 gives the three colour swatches, any other type one
	 * preview per skin position. Every getView call creates a new ImageView and ignores
	 * convertView.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;
		int mAdapterType = 0;

		public ImageAdapter(Context context) {
			mContext = context;
		}

		/**
		 * Three swatches, or every downloaded plus built-in position.
		 */
		public int getCount() {
			return mAdapterType == 2 ? 3 : (mOrderList.length + mDownloadPaths
					.size());

		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Skin items show the cached frame-0 preview whenever one exists, even if it is flagged
		 * stale, because only SetImage and SetPosImage consume that flag. On a miss the preview is
		 * composed the same way as in SetImage and cached, and the new view is stored in
		 * mImageList.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			if (mAdapterType == 2) {
				ImageView imageView = new ImageView(mContext);
				BitmapDrawable tmpDraw = null;
				if (0 == position) {
					tmpDraw = (BitmapDrawable) getResources().getDrawable(
							R.drawable.white_grid_0);
				} else if (1 == position) {
					tmpDraw = (BitmapDrawable) getResources().getDrawable(
							R.drawable.black_grid_0);
				} else if (2 == position) {
					tmpDraw = (BitmapDrawable) getResources().getDrawable(
							R.drawable.gray_grid_0);
				}
				imageView.setImageDrawable(tmpDraw);
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView.setBackgroundResource(R.drawable.grid);
				return imageView;
			} else {
				ImageView imageView = new ImageView(mContext);
				if (null != mArrBitmap[position][0]) {
					BitmapDrawable tmpBit = new BitmapDrawable(getResources(),
							mArrBitmap[position][0]);
					imageView.setImageDrawable(tmpBit);
					mImageGrayList[position] = 0;
				} else {
					Bitmap anime = null, back = null;
					if (position < mDownloadPaths.size()) {
						try {
							RandomAccessFile file = new RandomAccessFile(
									mDownloadPaths.get(position), "rw");
							int iFileSize = (int) file.length();
							byte[] readbuf = new byte[iFileSize];
							file.seek(0);
							file.read(readbuf, 0, iFileSize);
							anime = BitmapFactory.decodeByteArray(readbuf, 0,
									iFileSize);
							file.close();
							InputStream is = getAssets().open(
									"fs_preview.jpg");
							int size = is.available();
							readbuf = new byte[size];
							is.read(readbuf);
							is.close();
							back = BitmapFactory.decodeByteArray(readbuf, 0,
									size);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else if (position < mOrderList.length
							+ mDownloadPaths.size()
							&& position >= mDownloadPaths.size()) {
						try {
							InputStream is = getAssets().open(
									"fullskin_"
											+ mGifList[mOrderList[position
													- mDownloadPaths.size()]].nIDList[0]
											+ ".jpg");
							int size = is.available();
							byte[] readbuf = new byte[size];
							is.read(readbuf);
							is.close();
							anime = BitmapFactory.decodeByteArray(readbuf, 0,
									size);
							is = getAssets().open("fs_preview.jpg");
							size = is.available();
							readbuf = new byte[size];
							is.read(readbuf);
							is.close();
							back = BitmapFactory.decodeByteArray(readbuf, 0,
									size);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// preview is drawn at a 480:800 aspect ratio
					mKeyboardHeight = mTotalHeight * 2 / 3;
					Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardHeight
							* 480 / 800,
							mKeyboardHeight, Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(tmpBitmap);
					Paint mPaint = new Paint();
					Bitmap mTmpBoard = Bitmap.createScaledBitmap(back,
							mKeyboardHeight * 480
									/ 800, mKeyboardHeight,
							false);
					mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
					mTmpBoard.recycle();
					back.recycle();
					mTmpBoard = Bitmap.createScaledBitmap(anime,
							mKeyboardHeight * 480
									/ 800, mKeyboardHeight,
							false);
					mPaint.setAlpha(mTransparentRate * 255 / 100);
					mCanvas.drawBitmap(
							mTmpBoard,
							new Rect(0, 0, mKeyboardHeight * 480
									/ 800, mKeyboardHeight / 2),
							new Rect(0, 0, mKeyboardHeight * 480
									/ 800, mKeyboardHeight / 2), mPaint);
					mPaint.setAlpha(255);
					mCanvas.drawBitmap(
							mTmpBoard,
							new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480
									/ 800, mKeyboardHeight),
							new Rect(0, mKeyboardHeight / 2, mKeyboardHeight * 480
									/ 800, mKeyboardHeight),
							mPaint);
					mTmpBoard.recycle();
					anime.recycle();

					if (null == mBitmapKeyboard) {
						mBitmapKeyboard = Bitmap.createBitmap(mKeyboardHeight
								* 480 / 800,
								mKeyboardHeight / 2, Bitmap.Config.ARGB_8888);
						Canvas mTmpCanvas = new Canvas(
								mBitmapKeyboard);
						DrawKeyboard(mTmpCanvas);
					}

					mPaint.setAlpha(mTransparentRate2 * 255 / 100);
					mCanvas.drawBitmap(mBitmapKeyboard, 0, mKeyboardHeight / 2,
							mPaint);
					// mark animated skins with a movie icon
					if (position >= mDownloadPaths.size()
							&& mGifList[mOrderList[position
									- mDownloadPaths.size()]].nFrameNum > 1) {
						mPaint.setAlpha(255);
						Bitmap waterprint = Bitmap
								.createScaledBitmap(
										((BitmapDrawable) getResources()
												.getDrawable(R.drawable.gifmovie))
												.getBitmap(),
										mKeyboardHeight * 50 / 800, mKeyboardHeight * 50 / 800,
										false);
						mCanvas
								.drawBitmap(waterprint, mKeyboardHeight * 430
										/ 800, 0, mPaint);
						waterprint.recycle();
					}
					mArrBitmap[position][0] = tmpBitmap;
					BitmapDrawable tmpBit = new BitmapDrawable(getResources(),
							mArrBitmap[position][0]);
					imageView.setImageDrawable(tmpBit);
					mImageGrayList[position] = 0;
				}
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView.setBackgroundResource(R.drawable.grid);
				// Recording the view lets SetPosImage and the selection listener reach it later.
				mImageList[position] = imageView;
				return imageView;
			}
		}
	}

	private void closeQuietly(Closeable c)
	{
		// Null-tolerant close that logs an IOException instead of throwing, for use in finally
		// blocks.
		if(c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
