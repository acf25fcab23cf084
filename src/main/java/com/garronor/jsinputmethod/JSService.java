package com.garronor.jsinputmethod;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Vector;

/**
 * The background service that GalleryActivity, GalleryActivity2 and GalleryActivity5 start when
 * the wallpaper rotation or shake is switched on, and the keyboard service at its start while
 * profile.bin[390] is on. Every minute it changes the wallpaper to the next entry of
 * wallrotationlist.bin once the interval is due; a shake while profile.bin[390] is on opens the
 * "change wallpaper?" prompt MyActivity7, or, once its "是的" has set profile.bin[395], changes
 * the wallpaper at once.
 */
public class JSService extends Service implements SensorEventListener {
	SensorManager mSensorManager = null;
	long mLastShakeTime = 0;
	// message 1: check the wallpaper rotation, then again a minute later
	final Handler mHandler = new LongPressHandler();

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null)
			mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		mHandler.sendEmptyMessage(1);
	}

	public void onDestroy() {
		mSensorManager.unregisterListener(this);
		mHandler.removeMessages(1);
		super.onDestroy();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * A shake is any axis past 17 m/s^2 (gravity alone is 9.8). For 20 s after one (the prompt
	 * closes itself after 20 s) further shakes are ignored.
	 */
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		if (Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17) {
			long now = System.currentTimeMillis();
			if (now - mLastShakeTime < 20 * 1000)
				return;
			if (ReadProfile(390) != 1)
				return;
			mLastShakeTime = now;
			// "是的" in the prompt: it asks no more, the wallpaper changes as ProcessWallpaper does
			if (ReadProfile(395) == 1) {
				ShakeWallpaper();
				return;
			}
			Intent i = new Intent(Intent.ACTION_CALL);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClass(this, MyActivity7.class);
			startActivity(i);
		}
	}

	int ReadProfile(int offset) {
		int value = 0;
		try {
			RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "r");
			if (file.length() > offset) {
				file.seek(offset);
				value = file.read();
			}
			file.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * wallrotationlist.bin: count (2 bytes), current index (1), next time in minutes since the
	 * epoch (4), interval in minutes (2), then entries: type byte, then a 4-byte ID (type 0) or a
	 * length byte and a path (types 1 and 2). A next time of 0 means nothing has been shown yet,
	 * so the first entry comes at once; bShake makes the next entry due now. Returns 1 when the
	 * wallpaper was changed.
	 */
	int CheckRotation(boolean bShake) {
		byte[] buf;
		try {
			RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/wallrotationlist.bin", "rw");
			int size = (int) file.length();
			if (size < 9) {
				file.close();
				return 0;
			}
			buf = new byte[size];
			file.readFully(buf);
			int nNumber = (buf[0] & 0xFF) + (buf[1] & 0xFF) * 256;
			int iIndex = buf[2] & 0xFF;
			int iNextTime = (buf[3] & 0xFF) + (buf[4] & 0xFF) * 256 + (buf[5] & 0xFF) * 256 * 256 + (buf[6] & 0xFF) * 256 * 256 * 256;
			int iInterval = (buf[7] & 0xFF) + (buf[8] & 0xFF) * 256;
			int iNow = (int) (System.currentTimeMillis() / 60000);
			if (nNumber <= 0 || (iNow < iNextTime && !bShake)) {
				file.close();
				return 0;
			}
			if (iNextTime == 0)
				iIndex = 0;
			else
				iIndex = (iIndex + 1) % nNumber;
			// walk to entry iIndex
			int iRealPos = 9;
			String sPath = null;
			for (int i = 0; i <= iIndex && iRealPos < size; i++) {
				int iType = buf[iRealPos];
				iRealPos++;
				sPath = null;
				if (iType == 0) {
					iRealPos += 4;
				} else if (iType == 1 || iType == 2) {
					int len = buf[iRealPos] & 0xFF;
					sPath = new String(buf, iRealPos + 1, len);
					iRealPos += 1 + len;
				}
			}
			iNextTime = iNow + iInterval;
			buf[2] = (byte) iIndex;
			buf[3] = (byte) (iNextTime % 256);
			buf[4] = (byte) ((iNextTime / 256) % 256);
			buf[5] = (byte) ((iNextTime / 256 / 256) % 256);
			buf[6] = (byte) (iNextTime / 256 / 256 / 256);
			file.seek(2);
			file.write(buf, 2, 5);
			file.close();
			if (sPath != null)
				return SetWallpaper(sPath);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	// MyActivity7.ProcessWallpaper's bundled pictures: its seven full-screen skins and seven wallpapers
	static final String[] BUNDLED = { "fullskin_11.jpg", "fullskin_2001.jpg", "fullskin_2006.jpg", "fullskin_2009.jpg",
			"fullskin_2011.jpg", "fullskin_2013.jpg", "fullskin_2014.jpg", "tran_0039.jpg", "tran_0038.jpg", "tran_0037.jpg",
			"tran_0027.jpg", "tran_0019.jpg", "tran_0006.jpg", "tran_0011.jpg" };

	/**
	 * A shake's wallpaper as MyActivity7.ProcessWallpaper picks it: from the rotation when there is
	 * one, else at random among the bundled pictures and those downloaded to /sdcard/garronor/wall.
	 */
	void ShakeWallpaper() {
		if (CheckRotation(true) == 1)
			return;
		Vector<String> paths = new Vector<String>(Arrays.asList(BUNDLED));
		File[] files = new File("/sdcard/garronor/wall").listFiles();
		if (files != null)
			for (File f : files)
				if (f.canRead() && f.isFile() && f.getName().contains(".jpg"))
					paths.add(f.getAbsolutePath());
		SetWallpaper(paths.get((int) (paths.size() * Math.random())));
	}

	/** A rotation path is a file, or else a bundled asset (tran_00NN.jpg, fullskin_<id>.jpg). */
	int SetWallpaper(String sPath) {
		Bitmap wallBit = null;
		if (new File(sPath).exists()) {
			wallBit = BitmapFactory.decodeFile(sPath);
		} else {
			try {
				InputStream is = getAssets().open(sPath);
				wallBit = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (wallBit == null)
			return 0;
		// scaled to the screen height, the width following, as the other wallpaper setters do
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float scale = (float) dm.heightPixels / (float) wallBit.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap bitmap = Bitmap.createBitmap(wallBit, 0, 0, wallBit.getWidth(), wallBit.getHeight(), matrix, true);
		try {
			WallpaperManager.getInstance(this).setBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}

	class LongPressHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				CheckRotation(false);
				mHandler.sendEmptyMessageDelayed(1, 60 * 1000);
				break;
			}
		}
	}
}
