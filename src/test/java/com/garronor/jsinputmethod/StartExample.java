package com.garronor.jsinputmethod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric, playing Android's part: the system settings a phone
 * holds, the launcher activity of the manifest, the keyboard bound to an editor, and each screen,
 * with a screenshot of each saved under target/screens/. Run it with the README's start command; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class StartExample {
	static void save(View v, String name) throws Exception {
		int w = v.getWidth() > 0 ? v.getWidth() : 480, h = v.getHeight() > 0 ? v.getHeight() : 800;
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		save(b, name);
	}

	static void save(Bitmap b, String name) throws Exception {
		new File("target/screens").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved target/screens/" + name + ".png");
	}

	@Test
	public void start() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		main.setClassName(RuntimeEnvironment.getApplication(), launcher.getName());
		Activity a = Robolectric.buildActivity(launcher, main).setup().get();
		save(a.getWindow().getDecorView(), "guide");

		// The keyboard, bound to an editor as Android binds it, typing "94664" on the nine-key pad;
		// its first frame draws the background, the next the key faces.
		shadowOf(a.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
		ImeHarness h = new ImeHarness();
		for (char c : "94664".toCharArray())
			h.tapCode(c);
		h.draw();
		save(h.draw(), "keyboard");
		h.tapCode(32);
		System.out.println("typed: " + h.text());

		// Each screen, with what the program hands it: two skins and two wallpapers added to the
		// rotations with the screens' "加入轮显", the promoted app's page and the update from the
		// service's notifications, the skin-app page as the keyboard's panel opens it, a picture to crop.
		ScreensTest.twoSkins(Robolectric.buildActivity(GalleryActivity3.class).setup().get());
		ScreensTest.twoWallpapers();
		File picture = new File(a.getCacheDir(), "picture.jpg");
		Files.copy(a.getAssets().open("fs_preview.jpg"), picture.toPath());
		Intent[] intents = { null, null, null, null, null, null, null,
				ReportNetTest.tapped(6), null, ReportNetTest.tapped(5), null, new Intent().putExtra("type", "skin"),
				new Intent().setDataAndType(Uri.fromFile(picture), "image/*").putExtra("aspectX", 1)
						.putExtra("aspectY", 2) };
		Class<?>[] screens = { GalleryActivity.class, GalleryActivity2.class, GalleryActivity3.class,
				GalleryActivity4.class, GalleryActivity5.class, SkinActivity.class, MyActivity.class,
				StarActivity.class, TransActivity.class, MyActivity5.class, MyActivity7.class,
				MyActivity8.class, CropImage.class };
		for (int i = 0; i < screens.length; i++) {
			Activity s = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intents[i]).setup().get();
			save(s.getWindow().getDecorView(), screens[i].getSimpleName());
		}
	}
}
