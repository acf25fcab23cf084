package com.garronor.jsinputmethod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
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
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** The skin and wallpaper screens' offline jobs, as Robolectric starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
	Application mApp;

	@Before
	public void start() {
		mApp = RuntimeEnvironment.getApplication();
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

	void setProfile(int offset, int value) throws Exception {
		RandomAccessFile f = new RandomAccessFile(new File(mApp.getFilesDir(), "profile.bin"), "rw");
		f.seek(offset);
		f.write(value);
		f.close();
	}

	static void idle() {
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	static void click(Activity a, int id) {
		((Button) a.findViewById(id)).performClick();
		idle();
	}

	/**
	 * Two bundled wallpapers put into the rotation as "加入轮显" puts them with a memory card: the
	 * picture stored under /sdcard/garronor/wall, its path a type 2 entry, through GalleryActivity2's
	 * own AddWallRotation. (A path under Robolectric's data folder would pass the one-byte length.)
	 * Returns myrotation4.bin.
	 */
	byte[] twoWallpapers() throws Exception {
		write("myrotation4.bin", new byte[] { 0, 0 });
		GalleryActivity2 g = Robolectric.buildActivity(GalleryActivity2.class).get();
		File dir = new File("/sdcard/garronor/wall");
		dir.mkdirs();
		for (String name : new String[] { "tran_0006.jpg", "tran_0011.jpg" }) {
			File f = new File(dir, name);
			InputStream in = mApp.getAssets().open(name);
			Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
			in.close();
			ROTATION_STRUCT ro = new ROTATION_STRUCT();
			ro.iType = 2;
			ro.sSkinPath = f.getAbsolutePath();
			g.AddWallRotation(ro);
		}
		return file("myrotation4.bin");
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
		return (Button) withText(v, text);
	}

	// the first view under v that shows text
	static TextView withText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView b = withText(((ViewGroup) v).getChildAt(i), text);
				if (b != null)
					return b;
			}
		return null;
	}

	void write(String name, byte[] data) throws Exception {
		Files.write(new File(mApp.getFilesDir(), name).toPath(), data);
	}

	@Test
	public void wallpaperGalleryAddsToTheRotationAndStartsTheService() throws Exception {
		// an emptied list, as "清空重选" leaves it (the screens read its count without a check)
		write("myrotation4.bin", new byte[] { 0, 0 });
		GalleryActivity2 g = Robolectric.buildActivity(GalleryActivity2.class).setup().get();
		click(g, R.id.button5);
		byte[] list = file("myrotation4.bin");
		assertEquals(1, list[0]);
		assertEquals(2, list[2]);
		assertEquals(1, profile(390));
		Intent service = shadowOf(mApp).getNextStartedService();
		assertEquals(JSService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void wallpaperGalleryShakeSwitchTogglesAndStartsTheService() throws Exception {
		GalleryActivity2 g = Robolectric.buildActivity(GalleryActivity2.class).setup().get();
		Button shake = g.findViewById(R.id.button3);
		assertEquals("摇一摇:关", shake.getText().toString());
		click(g, R.id.button3);
		assertEquals(1, profile(390));
		assertEquals("摇一摇:开", shake.getText().toString());
		assertEquals(JSService.class.getName(), shadowOf(mApp).getNextStartedService().getComponent().getClassName());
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
		byte[] chosen = twoWallpapers();
		GalleryActivity5 g = Robolectric.buildActivity(GalleryActivity5.class).setup().get();
		assertEquals(2, ((Gallery) g.findViewById(R.id.gallery)).getAdapter().getCount());
		click(g, R.id.button2);
		byte[] list = file("wallrotationlist.bin");
		assertEquals(2, list[0]);
		assertEquals(0, list[3]);
		// the chosen entries follow the 9-byte header unchanged
		assertArrayEquals(Arrays.copyOfRange(chosen, 2, chosen.length), Arrays.copyOfRange(list, 9, list.length));
		assertEquals(1, profile(390));
		assertEquals(JSService.class.getName(), shadowOf(mApp).getNextStartedService().getComponent().getClassName());
		click(g, R.id.button3);
		assertArrayEquals(new byte[] { 0, 0 }, file("wallrotationlist.bin"));
	}

	@Test
	public void serviceRotatesTheWallpaperWhenDueAndOpensThePromptOnAShake() throws Exception {
		SensorManager sm = (SensorManager) mApp.getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);
		// the chosen list as GalleryActivity5 starts it: never shown yet (next time 0), interval 30 minutes
		byte[] chosen = twoWallpapers();
		byte[] rotation = new byte[chosen.length + 7];
		rotation[0] = chosen[0];
		rotation[7] = 30;
		System.arraycopy(chosen, 2, rotation, 9, chosen.length - 2);
		write("wallrotationlist.bin", rotation);
		Robolectric.buildService(JSService.class).create().get();
		idle();
		assertEquals(mApp.getResources().getDisplayMetrics().heightPixels, wallpaper().getHeight());
		byte[] list = file("wallrotationlist.bin");
		int next = (list[3] & 0xFF) | (list[4] & 0xFF) << 8 | (list[5] & 0xFF) << 16 | (list[6] & 0xFF) << 24;
		assertEquals(0, list[2]);
		assertEquals(System.currentTimeMillis() / 60000 + 30, next, 1);

		setProfile(390, 0);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
				.setValues(new float[] { 20f, 0f, 9.8f }).build());
		assertNull(shadowOf(mApp).getNextStartedActivity());
		setProfile(390, 1);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
				.setValues(new float[] { 20f, 0f, 9.8f }).build());
		assertEquals(MyActivity7.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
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
	public void promotedAppPageShowsTheTextAndCanBePostponed() {
		StarActivity s = Robolectric.buildActivity(StarActivity.class, promoted(0)).setup().get();
		View root = s.getWindow().getDecorView();
		assertFalse(s.isFinishing());
		assertEquals("一个好应用\n快来下载", withText(root, "一个好应用").getText().toString());
		Button later = buttonWithText(root, "稍后");
		later.performClick();
		assertTrue(s.isFinishing());
		assertNull(shadowOf(mApp).getNextStartedActivity());
	}

	// MyActivity opens SkinActivity on its colour-skin tab; green counts as downloaded (310)
	@Test
	public void colourSkinTabPreviewsAndChoosesADownloadedColour() throws Exception {
		setProfile(310, 1);
		MyActivity m = Robolectric.buildActivity(MyActivity.class).setup().get();
		((Gallery) m.findViewById(R.id.gallery5)).setSelection(2);
		idle();
		Bitmap shown = ((BitmapDrawable) ((ImageView) m.findViewById(R.id.switcher3)).getDrawable()).getBitmap();
		Bitmap green = BitmapFactory.decodeResource(m.getResources(), R.drawable.ordskin_green);
		assertEquals(green.getPixel(green.getWidth() / 2, green.getHeight() / 2),
				shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		Button ok = (Button) m.findViewById(R.id.button31);
		assertEquals("确定", ok.getText().toString());
		ok.performClick();
		assertEquals(2, profile(220));
		assertEquals(0, profile(325));
		assertEquals(1, profile(398));
		assertTrue(m.isFinishing());
	}
}
