package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * Preview screen for keyboard backgrounds. It draws the keyboard over a chosen image and keeps its
 * settings in fixed byte offsets of profile.bin.
 */
public class GalleryActivity extends Activity implements
		AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener,
		AdapterView.OnItemSelectedListener {
	Context mContext = null;
	/**
	 * Keyboard overlay opacity in percent. The main seek bar's position is 100 minus this value.
	 */
	int mTransparentRate = 50;

	Bitmap mBitmapKeyboard = null;
	int mKeyboardHeight = 0;
	int mColorPosition = 0;
	Bitmap mBackBitmap = null;
	int mAppType = 0;

	int mWallWidth = 0;
	int mWallHeight = 0;
	AlertDialog mAlerdialog2 = null;

	ImageView mSwitcher = null;
	SeekBar mSeekBar = null;
	SeekBar mSeekBar2 = null;
	Bitmap mPreShowBitmap = null;
	int mTransparentRate2 = 50;
	Rect mSearchSrcRect = null;
	Rect mSearchDstRect = null;
	/**
	 * Message 217 is posted here by the search button.
	 */
	final Handler mHandler = new LongPressHandler();

	int mSearchMode = 0; // 1: search

	MythreadMenu myThreadMenu = null;
	int mMenuDownloaded = 0;

	// Draws the keyboard preview onto the canvas
	void DrawKeyboard(Canvas canvas) {

		Paint mPaint = new Paint();
		// Fixed at 2, so the type-3 resize branch never runs and both icon bitmaps below are
		// always created.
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

		// Palettes 2 and 3 share colours. Any other value keeps the defaults above, which match
		// palette 0.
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
		// The top bar takes 18% of the keyboard height, for example 36 px of 200.
		int light_bar_height = (int) (mKeyboardHeight * 0.18);

		if (mKeyboardType == 3) {
			LatinKeyboard mAbcKeyboard = null;
			mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_lm);
			// resize keyboard
			List<Keyboard.Key> tmpKeys = null;
			for (int iii = 0; iii < 1; iii++) {
				tmpKeys = mAbcKeyboard.getKeys();

				// The last key's bottom edge gives the layout's full height. Each key's y and
				// height are then scaled so that edge lands on mKeyboardHeight.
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
			// Scales the close icon to the bar height and keeps its aspect ratio, so it can be
			// right-aligned by its own width.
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
			Matrix matrix = new Matrix();
			float scale = (float) light_bar_height / tmpBit.getHeight();
			matrix.postScale(scale, scale);
			bitSwitch = Bitmap.createBitmap(tmpBit, 0, 0, tmpBit.getWidth(),
					tmpBit.getHeight(), matrix, true);
		}
		canvas.drawBitmap(bitSwitch, 0, 0, mPaint);

		mPaint.setFakeBoldText(false);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Full-screen mode clamps the main rate to 1..80 and the second rate to 20..99. For
		// example, progress 10 gives 90, which is cut to 80. Other modes pass the value through
		// unclamped.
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
	 * Only the default mode (type extra neither fullscreen nor wallpaper) draws a preview here.
	 * The keyboard bitmap is rendered once and reused on every later call.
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

		if (mSearchMode == 1) {
			// Scales the background so one side matches the keyboard and the aspect ratio is kept.
			// For example, 800x600 on a 480x200 keyboard: 1.33 < 2.4, so height 200 and width
			// 200*800/600 = 266.
			int iCutWidth = mBackBitmap.getWidth();
			int iCutHeight = mBackBitmap.getHeight();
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

			// Fits a keyboard-shaped frame inside the cut. Continuing the example: 1.33 < 2.4, so
			// the frame is 266 wide and 266*200/480 = 110 high, centred at offset (0, 45).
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
			mTmpBoard.recycle();

			// Converts percent to alpha: 50 gives 128.
			mPaint.setAlpha(mTransparentRate * 256 / 100);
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
			// Draws the green frame twice, inset by 1 px and then 2 px, to give a 2 px border
			// inside the keyboard area.
			for (int ii = 0; ii < 2; ii++) {
				rect.left = rect.left + 1;
				rect.right = rect.right - 1;
				rect.top = rect.top + 1;
				rect.bottom = rect.bottom - 1;
				mCanvas.drawRect(rect, mPaint);
			}

			// These record where the keyboard sits inside the preview image, matching the frame
			// just drawn.
			mSearchSrcRect = new Rect(0, 0, iCutWidth, iCutHeight);
			mSearchDstRect = new Rect((iCutWidth - iShowWidth) / 2,
					(iCutHeight - iShowHeight) / 2,
					(iCutWidth + iShowWidth) / 2,
					(iCutHeight + iShowHeight) / 2);

			BitmapDrawable tmpBit = new BitmapDrawable(getResources(),
					tmpBitmap);
			mSwitcher.setImageDrawable(tmpBit);
			// The old preview is recycled only after the view holds the new drawable, so the view
			// never shows a recycled bitmap.
			if (mPreShowBitmap != null) {
				mPreShowBitmap.recycle();
				mPreShowBitmap = null;
			}
			mPreShowBitmap = tmpBitmap;
		} else {
			Bitmap tmpBitmap = Bitmap.createBitmap(mKeyboardWidth,
					mKeyboardHeight, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(tmpBitmap);
			Paint mPaint = new Paint();
			// Without search, the background is stretched to the keyboard size with no aspect
			// correction.
			Bitmap mTmpBoard = Bitmap.createScaledBitmap(mBackBitmap,
					mKeyboardWidth, mKeyboardHeight, false);
			mCanvas.drawBitmap(mTmpBoard, 0, 0, mPaint);
			mTmpBoard.recycle();
			mPaint.setAlpha(mTransparentRate * 256 / 100);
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

	int mKeyboardWidth = 0;
	int mTotalHeight = 0;
	ListView mListView = null;
	int mScreenWidth = 0;

	EditText mEdit = null;

	String mSearchWord = null;

	TextView mHintTextView = null;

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

		// The preview height comes from this layout, and the width is the full screen width.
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

		// A missing or unknown type leaves mAppType at 0, the default preview mode.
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
		searchButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	String sText = mEdit.getText().toString();
				// Empty input is ignored. The keyboard is hidden and the notice shown before
				// message 217 is posted 100 ms later.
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

		GetMenu(28000);

		try {
			// Opening with "rw" creates profile.bin if it is missing. A read past its end returns
			// -1 and leaves buf zeroed, so the zero-value defaults below apply.
			if (mAppType == 1) {
				RandomAccessFile file = new RandomAccessFile(getFilesDir()
						+ "/profile.bin", "rw");
				// In full-screen mode, offset 361 holds the main rate, with 0 meaning 30. Offset
				// 333 holds the second rate, with 0 meaning 60. Both are clamped to 20..99.
				file.seek(361);
				byte[] buf = new byte[8];
				file.read(buf, 0, 2);
				// The byte is signed, so stored values above 127 read as negative and end up at
				// the lower limit of 20.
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
					// Other modes read their single rate from offset 333, the same byte
					// full-screen mode uses for its second rate.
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
				// Offset 342 holds the palette index. Only full-screen mode maps a stored 0 to
				// palette 2.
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

	public AlertDialog dialogCreate3() {
		return new AlertDialog.Builder(this)
				.setTitle("正在缓冲预览图，请稍候。请保证网络连接畅通。").create();
	}

	public AlertDialog dialogCreate10() {
		mHintTextView = new TextView(this);
		// The text is chosen once, when the dialog is built. It does not follow later changes to
		// mMenuDownloaded.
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

	public AlertDialog dialogCreate6() {
		return new AlertDialog.Builder(this).setTitle("正在设置壁纸").create();
	}
}
