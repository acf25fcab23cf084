package com.garronor.jsinputmethod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The skin and wallpaper screens' offline jobs, as Robolectric starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
	Application mApp;

	@Before
	public void start() {
		mApp = RuntimeEnvironment.getApplication();
		// a fresh install: the keyboard service's first start
		Robolectric.buildService(JSInputMethod.class).create();
	}

	byte[] file(String name) throws Exception {
		return Files.readAllBytes(new File(mApp.getFilesDir(), name).toPath());
	}

	int profile(int offset) throws Exception {
		RandomAccessFile f = new RandomAccessFile(new File(mApp.getFilesDir(), "profile.bin"), "r");
		f.seek(offset);
		int b = f.read();
		f.close();
		return b;
	}

	static void idle() {
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	static void click(Activity a, int id) {
		((Button) a.findViewById(id)).performClick();
		idle();
	}

	// entry i of the list a screen's button opened
	static void tapListItem(int i) {
		((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, i, 0);
		idle();
	}

	// GalleryActivity3's "加入轮显" on two skins; returns the rotation screen it then opens
	static Intent twoSkins(GalleryActivity3 g) {
		for (int pos = 0; pos < 2; pos++) {
			((Gallery) g.findViewById(R.id.gallery)).setSelection(pos);
			idle();
			click(g, R.id.button5);
			tapListItem(0);
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	// GalleryActivity2's "加入轮显" on two pictures, which it fetches to the memory card
	static void twoWallpapers() throws Exception {
		GalleryActivity2 g = Robolectric.buildActivity(GalleryActivity2.class).setup().get();
		for (int pos = 0; pos < 2; pos++) {
			g.gallery.setSelection(pos);
			idle();
			click(g, R.id.button5);
		}
	}

	// the phone's accelerometer, and a shake of it
	static ShadowSensorManager sensors() {
		return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
	}

	static Sensor accelerometer() {
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors().addSensor(acc);
		return acc;
	}

	static void shake(Sensor acc) {
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] { 20f, 0f, 9.8f }).build());
	}

	// the phone's wallpaper as setBitmap left it
	Bitmap wallpaper() {
		return shadowOf(WallpaperManager.getInstance(mApp)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	/** Sum of the green steps between neighbouring pixels of a row band: lower is smoother. */
	static long roughness(Bitmap b) {
		long sum = 0;
		for (int y = 0; y < b.getHeight(); y += 4)
			for (int x = 1; x < b.getWidth(); x++)
				sum += Math.abs(Color.green(b.getPixel(x, y)) - Color.green(b.getPixel(x - 1, y)));
		return sum;
	}

	// the first button whose text holds the given text
	static Button buttonWithText(View v, String text) {
		if (v instanceof Button && ((Button) v).getText().toString().contains(text))
			return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = buttonWithText(((ViewGroup) v).getChildAt(i), text);
				if (b != null)
					return b;
			}
		return null;
	}

	@Test
	public void twoFullScreenSkinsAddedOpenTheRotationScreen() {
		Intent i = twoSkins(Robolectric.buildActivity(GalleryActivity3.class).setup().get());
		GalleryActivity4 g = Robolectric.buildActivity(GalleryActivity4.class, i).setup().get();
		assertEquals(2, ((Gallery) g.findViewById(R.id.gallery)).getAdapter().getCount());
		// 确定轮显: the keyboard's full-screen skin is the first entry at once
		click(g, R.id.button2);
		ImeHarness h = new ImeHarness();
		h.draw();
		assertEquals(h.mMethod.mGetWord.mRotationList[0].iSkinID + 1, h.mMethod.mFsSkin);
		assertNotNull(h.mMethod.mSkinWindow);
	}

	@Test
	public void wallpaperGalleryShakeSwitchStartsTheServiceAndAfterYesAShakeChangesTheWallpaper() throws Exception {
		Sensor acc = accelerometer();
		GalleryActivity2 g = Robolectric.buildActivity(GalleryActivity2.class).setup().get();
		Button shake = g.findViewById(R.id.button3);
		assertEquals("摇一摇:关", shake.getText().toString());
		click(g, R.id.button3);
		assertEquals(1, profile(390));
		assertEquals("摇一摇:开", shake.getText().toString());
		assertEquals(JSService.class.getName(), shadowOf(mApp).getNextStartedService().getComponent().getClassName());
		Robolectric.buildService(JSService.class).create();
		// after the prompt's "是的" a shake changes it at once
		MyActivity7 m = Robolectric.buildActivity(MyActivity7.class).setup().get();
		buttonWithText(m.getWindow().getDecorView(), "是的").performClick();
		idle();
		Bitmap before = wallpaper();
		shake(acc);
		assertNull(shadowOf(mApp).getNextStartedActivity());
		assertNotSame(before, wallpaper());
		click(g, R.id.button3);
		assertEquals(0, profile(390));
		assertEquals("摇一摇:关", shake.getText().toString());
	}

	@Test
	public void wallpaperGalleryBlursThePictureNatively() throws Exception {
		GalleryActivity2 g = Robolectric.buildActivity(GalleryActivity2.class).setup().get();
		int pos = g.gallery.getSelectedItemPosition();
		long before = roughness(g.mArrBitmap[pos][0]);
		click(g, R.id.button7);
		assertEquals(1, g.mVague);
		assertEquals("取消磨砂滤镜", ((Button) g.findViewById(R.id.button7)).getText().toString());
		Bitmap after = g.mArrBitmap[pos][0];
		// smoother, yet still the picture: opaque and not flat
		assertTrue(roughness(after) * 2 < before);
		assertTrue(roughness(after) > 0);
		assertEquals(255, Color.alpha(after.getPixel(after.getWidth() / 2, after.getHeight() / 2)));
	}

	@Test
	public void wallpaperRotationScreenShowsTheListAndStartsAndStopsTheRotation() throws Exception {
		twoWallpapers();
		byte[] chosen = file("myrotation4.bin");
		GalleryActivity5 g = Robolectric.buildActivity(GalleryActivity5.class).setup().get();
		assertEquals(2, ((Gallery) g.findViewById(R.id.gallery)).getAdapter().getCount());
		shadowOf(mApp).clearStartedServices();
		click(g, R.id.button2);
		byte[] list = file("wallrotationlist.bin");
		assertEquals(2, list[0]);
		assertEquals(0, list[3]);
		// the chosen entries follow the 9-byte header unchanged
		assertArrayEquals(Arrays.copyOfRange(chosen, 2, chosen.length), Arrays.copyOfRange(list, 9, list.length));
		assertEquals(JSService.class.getName(), shadowOf(mApp).getNextStartedService().getComponent().getClassName());
		click(g, R.id.button3);
		assertArrayEquals(new byte[] { 0, 0 }, file("wallrotationlist.bin"));
	}

	@Test
	public void serviceRotatesTheWallpaperWhenDueAndOpensThePromptOnAShake() throws Exception {
		Sensor acc = accelerometer();
		twoWallpapers();
		click(Robolectric.buildActivity(GalleryActivity5.class).setup().get(), R.id.button2);
		// the keyboard's next start starts the service
		shadowOf(mApp).clearStartedServices();
		Robolectric.buildService(JSInputMethod.class).create();
		assertEquals(JSService.class.getName(), shadowOf(mApp).getNextStartedService().getComponent().getClassName());
		Robolectric.buildService(JSService.class).create();
		idle();
		assertEquals(mApp.getResources().getDisplayMetrics().heightPixels, wallpaper().getHeight());
		byte[] list = file("wallrotationlist.bin");
		int next = (list[3] & 0xFF) | (list[4] & 0xFF) << 8 | (list[5] & 0xFF) << 16 | (list[6] & 0xFF) << 24;
		assertEquals(0, list[2]);
		assertEquals(System.currentTimeMillis() / 60000 + 30, next, 1);

		shake(acc);
		assertEquals(MyActivity7.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
		// its "是的" takes the rotation's picture and closes
		MyActivity7 m = Robolectric.buildActivity(MyActivity7.class).setup().get();
		buttonWithText(m.getWindow().getDecorView(), "是的").performClick();
		idle();
		assertTrue(m.isFinishing());
	}

	@Test
	public void cropSetsTheFramedPartAtTheAskedRatioAsWallpaper() throws Exception {
		Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		File f = new File(mApp.getCacheDir(), "wall.png");
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent i = new Intent(Intent.ACTION_CALL).setDataAndType(Uri.fromFile(f), "image/jpeg")
				.putExtra("circleCrop", "true").putExtra("aspectX", 1).putExtra("aspectY", 2);
		CropImage c = Robolectric.buildActivity(CropImage.class, i).setup().get();
		c.mButton1.performClick();
		assertEquals(50, wallpaper().getWidth());
		assertEquals(100, wallpaper().getHeight());
		assertEquals(Color.BLUE, wallpaper().getPixel(25, 50));
		assertTrue(c.isFinishing());
	}

	@Test
	public void fullScreenSkinAppliesWithItsTransparenciesAndPalette() throws Exception {
		GalleryActivity3 g = Robolectric.buildActivity(GalleryActivity3.class).setup().get();
		((SeekBar) g.findViewById(R.id.seek)).setProgress(40);
		((SeekBar) g.findViewById(R.id.seek2)).setProgress(30);
		((Gallery) g.findViewById(R.id.gallery2)).setSelection(1); // palette 2
		idle();
		int pos = ((Gallery) g.findViewById(R.id.gallery)).getSelectedItemPosition();
		click(g, R.id.button1);
		assertEquals(g.mOrderList[pos - g.mDownloadPaths.size()] + 1, profile(360));
		assertEquals(60, profile(361));
		assertEquals(5, profile(332));
		assertEquals(70, profile(333));
		assertEquals(2, profile(342));
		assertEquals(1, profile(343));
		assertEquals(1, profile(398));
	}

	Intent promoted(int adid) {
		return new Intent().putExtra("package", "com.example.promoted").putExtra("title", "t").putExtra("adid", adid)
				.putExtra("content", "一个好应用&&快来下载");
	}

	@Test
	public void promotedAppPageOpensTheAppWhenInstalled() {
		ComponentName launcher = new ComponentName("com.example.promoted", "com.example.promoted.Main");
		shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		StarActivity s = Robolectric.buildActivity(StarActivity.class, promoted(0)).setup().get();
		assertTrue(s.isFinishing());
		assertEquals(launcher, shadowOf(mApp).getNextStartedActivity().getComponent());
	}

	@Test
	public void colourSkinTabPreviewsAColourAndChoosesTheDefault() throws Exception {
		MyActivity m = Robolectric.buildActivity(MyActivity.class).setup().get();
		((Gallery) m.findViewById(R.id.gallery5)).setSelection(2);
		idle();
		Bitmap shown = ((BitmapDrawable) ((ImageView) m.findViewById(R.id.switcher3)).getDrawable()).getBitmap();
		Bitmap green = BitmapFactory.decodeResource(m.getResources(), R.drawable.ordskin_green);
		assertEquals(green.getPixel(green.getWidth() / 2, green.getHeight() / 2),
				shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		Button ok = (Button) m.findViewById(R.id.button31);
		assertEquals("下载", ok.getText().toString());
		((Gallery) m.findViewById(R.id.gallery5)).setSelection(0);
		idle();
		ok.performClick();
		assertEquals(1, profile(398));
		assertTrue(m.isFinishing());
	}
}
