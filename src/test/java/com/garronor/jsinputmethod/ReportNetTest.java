package com.garronor.jsinputmethod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service's daily report and what its reply leads to, against the stand-in server (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class ReportNetTest {

	Application app = RuntimeEnvironment.getApplication();
	String imei = "86" + System.nanoTime();
	ComponentName play = new ComponentName("com.android.vending", "Store");

	// the line the server kept in stubs/data/uploads/<name> that holds text
	static String kept(String name, String text) throws Exception {
		File f = new File("stubs/data/uploads/" + name);
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			if (f.exists())
				for (String line : Files.readAllLines(f.toPath()))
					if (line.contains(text))
						return line;
		return null;
	}

	// the service's notification id once shown
	static Notification shown(int id) throws Exception {
		NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		for (int i = 0; i < 200 && shadowOf(nm).getNotification(id) == null; i++)
			Thread.sleep(100);
		return shadowOf(nm).getNotification(id);
	}

	// taps the service's notification id once shown: the intent it starts
	static Intent tapped(int id) throws Exception {
		shown(id).contentIntent.send();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	// the phone's state (Play installed), then the service's start
	@Before
	public void start() throws Exception {
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(play);
		IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
		market.addDataScheme("market");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(play, market);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
		Robolectric.buildService(JSInputMethod.class).create();
	}

	@Test
	public void freshStartCreatesTheAccountAndReports() throws Exception {
		File reply = new File(app.getFilesDir(), "tuiguang.bin");
		for (int i = 0; i < 100 && !reply.exists(); i++)
			Thread.sleep(100);
		String id = new String(Files.readAllBytes(new File(app.getFilesDir(), "account.bin").toPath()));
		File[] report = new File("stubs/data/uploads/stat").listFiles((d, n) -> n.startsWith(id + "-"));
		// no characters committed yet
		assertArrayEquals(new byte[4], Files.readAllBytes(report[0].toPath()));
		shown(6); // the report's last step: it ends within this test, not in the next
	}

	@Test
	public void updateIsFetchedAndMyActivity5InstallsIt() throws Exception {
		Robolectric.buildActivity(MyActivity5.class, tapped(5)).setup();
		Intent install = shadowOf(app).getNextStartedActivity();
		// kept in the app's own files; the installer reads it through the provider it is granted
		File apk = new File(app.getFilesDir(), "garronor.apk");
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(apk.length() > 0);
		assertArrayEquals(Files.readAllBytes(apk.toPath()), app.getContentResolver().openInputStream(install.getData()).readAllBytes());
		shown(6);
	}

	@Test
	public void promotedAppPageReportsTheDownload() throws Exception {
		StarActivity a = Robolectric.buildActivity(StarActivity.class, tapped(6)).setup().get();
		Button b = ScreensTest.buttonWithText(a.getWindow().getDecorView(), "现在下载");
		assertEquals("每天早上告诉你天气", ((TextView) ((ViewGroup) b.getParent().getParent()).getChildAt(0)).getText());
		b.performClick();
		// the app's page in its market, which is installed, started last; before it the list's next app
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(play, store.getComponent());
		assertEquals("market://details?id=com.example.weather", store.getDataString());
		assertEquals("com.example.notebook", shadowOf(app).getNextStartedActivity().getStringExtra("package"));
		assertEquals("download\t" + imei + "\tcom.example.weather\t" + Build.MODEL + "\t14\t天气助手",
				kept("skintgreport.txt", imei));
	}

	// "稍后" puts the page away and offers the list's next app, whose download button opens its market
	@Test
	public void laterOffersTheNextApp() throws Exception {
		StarActivity a = Robolectric.buildActivity(StarActivity.class, tapped(6)).setup().get();
		ScreensTest.buttonWithText(a.getWindow().getDecorView(), "稍后").performClick();
		assertTrue(a.isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals("off_update", next.getStringExtra("type"));
		assertTrue(new File(next.getStringExtra("image")).exists());
		MyActivity5 m = Robolectric.buildActivity(MyActivity5.class, next).setup().get();
		ScreensTest.buttonWithText(m.getWindow().getDecorView(), "下载").performClick();
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(play, store.getComponent());
		assertEquals("market://details?id=com.example.notebook", store.getDataString());
	}
}
