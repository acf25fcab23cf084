package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The online catalogue of GalleryActivity against the stand-in server (stubs/StandInServer.java,
 * catalogue stubs/data/gallery.txt), which must be running with stubs/hosts given to the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryNetTest {

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static GalleryActivity start(String type) {
		Intent intent = new Intent();
		if (type != null)
			intent.putExtra("type", type);
		GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		idle(200);
		return a;
	}

	static String title(ListAdapter adapter, int i) {
		return (String) ((Map<?, ?>) adapter.getItem(i)).get("title");
	}

	// opens picture set 30001 (root menu item 2) and waits for its thumbnails
	static void openSet(GalleryActivity a) throws Exception {
		a.mListView.performItemClick(null, 2, 2);
		idle(200);
		a.myThread.join(20000);
		idle(400);
	}

	@Test
	public void menusComeFromTheServerAndOpenSubmenus() {
		GalleryActivity a = start(null);
		ListAdapter list = a.mListView.getAdapter();
		assertEquals(3, list.getCount());
		assertEquals("风景", title(list, 0));
		assertEquals("清新", title(list, 2));

		a.mListView.performItemClick(null, 0, 0);
		idle(200);
		list = a.mListView.getAdapter();
		assertEquals(28001, a.mCurrentMenu.iMenuID);
		assertEquals(2, list.getCount());
		assertEquals("星空", title(list, 1));
	}

	@Test
	public void pictureSetShowsAGridOfDownloadedThumbnails() throws Exception {
		GalleryActivity a = start(null);
		openSet(a);
		assertEquals("http://files.example/download/skin/", a.mPreUrl);
		assertEquals(6, a.mArrPic1.size());
		assertEquals(1001, (int) a.mArrPic1.get(0));
		GridView grid = a.findViewById(R.id.grid);
		assertEquals(7, grid.getAdapter().getCount());
		Bitmap thumb = BitmapFactory.decodeFile(a.getFilesDir() + "/skin/thumbtail/1006.jpg");
		assertNotNull(thumb);
		assertEquals(96, thumb.getWidth());
		assertNotNull(a.mImagePathBitmap[6]);
	}

	@Test
	public void previewThenApplyAsKeyboardBackground() throws Exception {
		GalleryActivity a = start(null);
		openSet(a);
		((GridView) a.findViewById(R.id.grid)).performItemClick(null, 2, 2);
		idle(200);
		File detail = new File(a.getFilesDir(), "skin/detail/1002.jpg");
		assertEquals(480, BitmapFactory.decodeFile(detail.getPath()).getWidth());
		assertNotNull(a.mBackBitmap);

		((Button) a.findViewById(R.id.button1)).performClick();
		RandomAccessFile profile = new RandomAccessFile(new File(a.getFilesDir(), "profile.bin"), "r");
		profile.seek(332);
		assertEquals(2, profile.read());
		profile.close();
		assertEquals(detail.length(), new File(a.getFilesDir(), "backpic.jpg").length());
	}

	// 磨砂滤镜 on, off and on again: the preview still has its picture to blur
	@Test
	public void frostedFilterOnOffAndOnAgain() throws Exception {
		GalleryActivity a = start(null);
		openSet(a);
		((GridView) a.findViewById(R.id.grid)).performItemClick(null, 2, 2);
		idle(200);
		for (int i = 0; i < 3; i++) {
			((Button) a.findViewById(R.id.button7)).performClick();
			idle(200);
		}
		assertEquals(1, a.mVague);
		assertNotNull(a.mBackBitmap);
	}

	// The back stack has ten places: searches that find nothing and returns from the full view
	// leave no entry behind
	@Test
	public void emptySearchesAndFullViewReturnsKeepTheBackStack() throws Exception {
		GalleryActivity a = start("fullscreen");
		for (int i = 0; i < 10; i++) {
			a.mEdit.setText("无此图");
			((ViewGroup) a.mEdit.getParent()).getChildAt(1).performClick();
			idle(200);
		}
		assertEquals(0, a.mPreLen);
		openSet(a);
		((GridView) a.findViewById(R.id.grid)).performItemClick(null, 2, 2);
		idle(200);
		int depth = a.mPreLen;
		for (int i = 0; i < 10; i++) {
			((Button) a.findViewById(R.id.button3)).performClick();
			a.mFullView.performClick();
		}
		assertEquals(depth, a.mPreLen);
	}

	// The rotation list stores each picture path after a one-byte length, so the path under
	// Robolectric's files folder (named after test class and method) must stay below 128: short names.
	@Test
	public void downloadSet() throws Exception {
		GalleryActivity a = start(null);
		openSet(a);
		((GridView) a.findViewById(R.id.grid)).performItemClick(null, 0, 0);
		idle(200);
		a.myThreadMenu.join(20000);
		idle(400);
		for (int id : a.mArrPic1)
			assertTrue(new File(a.getFilesDir(), "skin/detail/" + id + ".jpg").length() > 0);
		RandomAccessFile profile = new RandomAccessFile(new File(a.getFilesDir(), "profile.bin"), "r");
		profile.seek(332);
		assertEquals(4, profile.read());
		profile.close();
		assertEquals(1, a.mMenuDownloaded);
		// back to the catalogue and into a set again
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(200);
		openSet(a);
		assertEquals(7, ((GridView) a.findViewById(R.id.grid)).getAdapter().getCount());
	}

	@Test
	public void setAPictureAsWallpaper() throws Exception {
		// the phone's SD card; the app makes garronor/wall under it
		new File("/sdcard").mkdirs();
		new File("/sdcard/garronor/wall/1003.jpg").delete();
		GalleryActivity a = start("wallpaper");
		openSet(a);
		((GridView) a.findViewById(R.id.grid)).performItemClick(null, 3, 3);
		idle(200);
		assertTrue(new File(a.getFilesDir(), "skin/tmpfull/1003.jpg").length() > 0);

		((Button) a.findViewById(R.id.button2)).performClick();
		idle(200);
		assertEquals(960, BitmapFactory.decodeFile("/sdcard/garronor/wall/1003.jpg").getWidth());
		assertEquals("设置完成，也可开启壁纸摇一摇，便捷更改壁纸", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keywordSearchAndNextPage() throws Exception {
		GalleryActivity a = start(null);
		a.mEdit.setText("风景");
		((ViewGroup) a.mEdit.getParent()).getChildAt(1).performClick();
		idle(200);
		a.myThread.join(20000);
		assertEquals(1, a.mSearchMode);
		assertEquals(4, a.mImageList.size());
		assertEquals("http://wap.baidu.com/picstore/s01.jpg", a.mImageList.get(0).sImageUrl);
		assertTrue(new File(a.getFilesDir(), "line3.jpg").length() > 0);

		// the last cell asks for the next page; its 1600x1280 hit is too large and left out
		((GridView) a.findViewById(R.id.grid)).performItemClick(null, 4, 4);
		idle(200);
		a.myThread.join(20000);
		assertEquals(5, a.mImageList.size());
		assertEquals("http://imgt4.baidu.com/thumb/s06.jpg", a.mImageList.get(4).sPreviewUrl);
		assertTrue(new File(a.getFilesDir(), "line4.jpg").length() > 0);
		assertEquals(null, a.mSearchNextUrl);
	}
}
