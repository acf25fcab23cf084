package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reports and downloads outside the catalogue, against the stand-in server
 * (stubs/StandInServer.java), which keeps what it is sent under stubs/data/uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportNetTest {

	Application app = RuntimeEnvironment.getApplication();

	// the line the server kept in stubs/data/uploads/<name> that holds the given text
	static String kept(String name, String text) throws Exception {
		File f = new File("stubs/data/uploads/" + name);
		for (int i = 0; i < 100; i++) {
			if (f.exists())
				for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8))
					if (line.contains(text))
						return line;
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void starActivityReportsTheDownload() throws Exception {
		String imei = "86" + System.nanoTime();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
		Intent intent = new Intent()
				.putExtra("package", "com.example.weather")
				.putExtra("title", "天气助手")
				.putExtra("adid", 14)
				.putExtra("down", "http://downloads.example/ad/weather.apk")
				.putExtra("content", "每天早上告诉你天气");
		StarActivity a = Robolectric.buildActivity(StarActivity.class, intent).setup().get();
		ScreensTest.buttonWithText(a.getWindow().getDecorView(), "现在下载").performClick();

		String line = kept("skintgreport.txt", imei);
		assertEquals("download\t" + imei + "\tcom.example.weather\t" + Build.MODEL + "\t14\t天气助手", line);
	}

	@Test
	public void updateIsDownloadedThenInstalledByMyActivity5() throws Exception {
		// the phone's SD card, where the update apk goes
		new File("/sdcard").mkdirs();
		new File("/sdcard/garronor/garronor.apk").delete();
		MyDownFile down = new MyDownFile();
		down.mContext = app;
		down.start();
		down.join(20000);
		assertTrue(new File("/sdcard/garronor/garronor.apk").length() > 0);

		MyActivity5 a = Robolectric.buildActivity(MyActivity5.class).setup().get();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File("/sdcard/garronor/garronor.apk")), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void statisticsUploadIsKeptAndItsReplyIsTheAdList() throws Exception {
		UploadStat up = new UploadStat();
		up.mContext = app;
		up.sID = "t" + System.nanoTime();
		up.sContent = new byte[] {0, 1, (byte) 200, (byte) 255};
		up.iType = 0;
		up.start();
		up.join(20000);

		File[] kept = new File("stubs/data/uploads/stat").listFiles((d, n) -> n.startsWith(up.sID + "-"));
		assertEquals(1, kept.length);
		assertEquals(new String(up.sContent, StandardCharsets.ISO_8859_1),
				new String(Files.readAllBytes(kept[0].toPath()), StandardCharsets.ISO_8859_1));
		List<String> ads = Files.readAllLines(new File(app.getFilesDir(), "tuiguang.bin").toPath());
		assertEquals("2", ads.get(0));
		assertEquals("天气助手", ads.get(1));
		assertEquals(1 + 2 * 14, ads.size());
	}
}
