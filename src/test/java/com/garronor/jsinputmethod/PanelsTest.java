package com.garronor.jsinputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The function panel, editing, zoom grid, arc keyboard, skins and narrow keyboard, driven through
 * the keyboard view's and the panel's own touch handling with the service bound to an editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelsTest {

	// the switch button at the left end of the candidate line opens the function panel
	static PinyinView openPanel(ImeHarness h) {
		h.draw();
		h.tap(5, h.key(0).y / 2);
		ImeHarness.idle();
		assertEquals(2, h.mMethod.mDrawFunc);
		PinyinView v = h.mMethod.mCandidateView.mPinyinView;
		assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
		return v;
	}

	// centre of cell i of the 5 x 4 panel grid
	static void tapCell(PinyinView v, int i) {
		int w = v.getWidth(), hgt = v.getHeight();
		int x = w * 33 / 470 + (i % 5) * 90 * w / 470 + 30 * w / 470;
		int y = hgt * 25 / 401 + (i / 5) * 95 * hgt / 401 + 30 * hgt / 401;
		ImeHarness.tap(v, x, y);
	}

	@Test
	public void soundSwitchOnPanelWritesProfile() throws Exception {
		ImeHarness h = new ImeHarness();
		PinyinView v = openPanel(h);
		assertEquals(0, h.mMethod.mPlaySound);
		tapCell(v, 7);
		assertEquals(6, h.mMethod.mDrawFunc);
		tapCell(v, 17);
		assertEquals(1, h.mMethod.mPlaySound);
		assertEquals(1, JSInputMethodTest.profileAt(102));
	}

	@Test
	public void editPageMovesSelectsAndCuts() {
		ImeHarness h = new ImeHarness();
		h.mEdit.setText("hello");
		h.mEdit.setSelection(5);
		PinyinView v = openPanel(h);
		tapCell(v, 16);
		assertEquals(4, h.mEdit.getSelectionStart());
		tapCell(v, 10);
		tapCell(v, 16);
		assertEquals(3, Math.min(h.mEdit.getSelectionStart(), h.mEdit.getSelectionEnd()));
		tapCell(v, 13);
		assertEquals("helo", h.text());
	}

	@Test
	public void zoomGridPickCommits() {
		ImeHarness h = new ImeHarness();
		JSInputMethodTest.type(h, "94664");
		h.draw();
		// the arrow at the right end of the candidate line opens the zoom grid
		h.tap(h.mView.getWidth() - 5, h.key(0).y / 2);
		assertEquals(1, h.mMethod.m_iIsZoom);
		h.draw();
		String first = h.mMethod.list.get(0);
		// first cell of the grid, right of the pinyin column (17 %), 3 of 14 units wide, 5 rows
		int unit = (int) (0.83 * h.mMethod.mKeyboardWidth) / (h.mView.mRowNum * 3 + 2);
		h.tap((int) (0.17 * h.mMethod.mKeyboardWidth) + unit, h.mView.getHeight() / 10);
		assertEquals(first, h.text());
		// the height drag clears the view's pictures, the grid's bundled art among them; it draws again
		h.tapCode(-206);
		ImeHarness.idle();
		dragHeight(h, h.mMethod.mCandidateView.mPinyinView);
		JSInputMethodTest.type(h, "94664");
		h.draw();
		h.tap(h.mView.getWidth() - 5, h.key(0).y / 2);
		h.draw();
	}

	// the full keyboard's grid: 4 x 4 cells of 3 units and a right column of 2; in the 5th row the
	// page-forward cell, tapped twice; the first cell then picks what the third page draws there
	@Test
	public void fullKeyboardZoomGridPicksOnTheShownPage() {
		ImeHarness h = JSInputMethodTest.full();
		JSInputMethodTest.type(h, "shi");
		h.draw();
		h.tap(h.mView.getWidth() - 5, h.key(0).y / 2);
		int unit = h.mMethod.mKeyboardWidth / 14, row = h.mView.getHeight() / 5;
		h.tap(unit * 21 / 2, row * 9 / 2);
		h.tap(unit * 21 / 2, row * 9 / 2);
		h.draw();
		String shown = h.mMethod.list.get(h.mView.mFirstPageNum + 16);
		h.tap(unit * 3 / 2, row / 2);
		assertEquals(shown, h.text());
	}

	// a point inside arc region i, found by the even-odd rule over its corners
	static PointF inside(LatinKeyboardView v, int i) {
		Vector<Point> pts = v.mArrArcPoint[i].pointList;
		float minX = 1e9f, minY = 1e9f, maxX = -1e9f, maxY = -1e9f;
		PointF[] p = new PointF[pts.size()];
		for (int k = 0; k < p.length; k++) {
			p[k] = new PointF(pts.get(k).x, pts.get(k).y);
			minX = Math.min(minX, p[k].x);
			maxX = Math.max(maxX, p[k].x);
			minY = Math.min(minY, p[k].y);
			maxY = Math.max(maxY, p[k].y);
		}
		for (int sy = 1; sy < 20; sy++)
			for (int sx = 1; sx < 20; sx++) {
				float x = minX + (maxX - minX) * sx / 20, y = minY + (maxY - minY) * sy / 20;
				boolean in = false;
				for (int a = 0, b = p.length - 1; a < p.length; b = a++)
					if ((p[a].y > y) != (p[b].y > y) && x < (p[b].x - p[a].x) * (y - p[a].y) / (p[b].y - p[a].y) + p[a].x)
						in = !in;
				if (in)
					return new PointF(x, y);
			}
		throw new AssertionError("no point in region " + i);
	}

	@Test
	public void settingsButtonStartsArcKeyboardWhoseCandidateShowsAndCommits() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
		MyActivity4 s = Robolectric.buildActivity(MyActivity4.class).setup().get();
		s.button3.performClick();
		s.button3.performClick();
		assertEquals("弧形键盘", s.button3.getText().toString());
		s.button4.performClick();
		assertEquals("打开", Robolectric.buildActivity(MyActivity4.class).setup().get().button4.getText().toString());
		ImeHarness h = new ImeHarness();
		assertSame(h.mMethod.mArcKeyboard, h.mMethod.mCurKeyboard);
		// the draw lays out the regions the touches are tested against; 5, 1, 6 carry 9, 4, 6
		h.draw();
		for (int region : new int[] { 5, 1, 6, 6, 1 }) {
			PointF p = inside(h.mView, region);
			h.tap((int) p.x, (int) p.y);
		}
		String first = h.mMethod.list.get(0);
		// the candidate line shows over the arc picture
		Rect r = h.mMethod.mCandidateView.mRectList[0];
		assertEquals(h.mMethod.mCandBack, h.draw().getPixel(r.right, 1));
		h.tap(r.centerX(), r.centerY());
		assertEquals(first, h.text());
	}

	@Test
	public void nightModeFromPanelSwitchesWholeKeyboard() throws Exception {
		// the black skin, downloaded by the night skin screen, turns night mode on
		SkinDownloadNetTest.confirm(Robolectric.buildActivity(MyActivity.class).setup().get());
		ImeHarness h = new ImeHarness();
		Bitmap night = h.draw();
		tapCell(openPanel(h), 15);
		tapCell(h.mMethod.mCandidateView.mPinyinView, 2);
		// a keyboard started in day mode draws the same
		assertTrue(new ImeHarness().draw().sameAs(h.draw()));
		tapCell(openPanel(h), 15);
		tapCell(h.mMethod.mCandidateView.mPinyinView, 2);
		h.mMethod.onStartInputView(h.mEditorInfo, false);
		assertTrue(night.sameAs(h.draw()));
	}

	// the candidate line's transparency button opens the skin page; its cells 2 (键盘亮度) and 3
	// (软件亮度) open a bar that a tap at half its width sets to half brightness
	@Test
	public void brightnessPanelsDimKeyboardAndScreen() throws Exception {
		ImeHarness h = new ImeHarness();
		int x = h.key(1).x + 2, y = h.key(1).y + 2, before = h.draw().getPixel(x, y);
		for (int cell = 2; cell < 4; cell++) {
			h.draw();
			h.tap(h.mView.mTransButtonRect.centerX(), h.mView.mTransButtonRect.centerY());
			ImeHarness.idle();
			tapCell(h.mMethod.mCandidateView.mPinyinView, cell);
			ImeHarness.idle();
			ImeHarness.tap(h.mMethod.mRoomView, h.mMethod.mRoomView.getWidth() / 2, 5);
		}
		assertEquals(Color.red(before) / 2, Color.red(h.draw().getPixel(x, y)), 2);
		assertEquals(0.5f, h.mMethod.getWindow().getWindow().getAttributes().screenBrightness, 0.01f);
		// kept in profile.bin, so a restarted keyboard has them too
		assertEquals(0.5f, new ImeHarness().mMethod.getWindow().getWindow().getAttributes().screenBrightness, 0.01f);
	}

	@Test
	public void narrowSwitchOnPanelShiftsKeys() throws Exception {
		ImeHarness h = new ImeHarness();
		int x = h.key(1).x;
		PinyinView v = openPanel(h);
		tapCell(v, 15);
		assertEquals(3, h.mMethod.mDrawFunc);
		tapCell(v, 1);
		assertEquals(1, h.mMethod.mKeyboardLeftMode);
		assertTrue(h.key(1).x > x);
		assertEquals(1, JSInputMethodTest.profileAt(308));
		// the side strip beside the zoom grid, swiped up to the last of its 40 entries
		JSInputMethodTest.type(h, "744");
		h.draw();
		h.tap(h.mView.getWidth() - 5, h.key(0).y / 2);
		for (int page = 0; page < 7; page++) {
			h.draw();
			for (int a : new int[] { 0, 2, 1 })
				h.mView.onTouchEvent(MotionEvent.obtain(0, 0, a, 10, a == 0 ? 150 : 20, 0));
		}
		h.draw();
		assertEquals(36, h.mMethod.mGetWord.mHelpIndex);
	}

	// a shake while typing moves the skin screen's rotation, its shake switched on
	@Test
	public void shakeMovesTheKeyboardRotation() {
		Sensor acc = ScreensTest.accelerometer();
		ImeHarness h = new ImeHarness();
		SkinActivity s = Robolectric.buildActivity(SkinActivity.class).setup().get();
		// "轮显摇一摇": "加入轮显" twice, "摇一摇"
		for (int item : new int[] { 0, 0, 1 }) {
			ScreensTest.click(s, R.id.button6);
			ScreensTest.tapListItem(item);
			((Gallery) s.findViewById(R.id.gallery)).setSelection(1);
			ScreensTest.idle();
		}
		s.getTabHost().setCurrentTabByTag("Tab5");
		s.getTabHost().getCurrentView().findViewById(R.id.button2).performClick();
		h.mMethod.onStartInputView(h.mEditorInfo, false);
		assertEquals(4, h.mMethod.mPersonalSkin);
		ScreensTest.shake(acc);
		assertEquals(1, h.mMethod.mPersonalSkinRotationIndex);
	}

	// "高度设置" on the open panel, then the handle on the candidate line dragged down
	static void dragHeight(ImeHarness h, PinyinView panel) {
		tapCell(panel, 2);
		h.draw();
		int x = (h.mView.mPullLeft + h.mView.mPullRight) / 2;
		for (int a : new int[] { 0, 2, 1 }) { // down, move, up
			h.mView.onTouchEvent(MotionEvent.obtain(0, 0, a, x, a == 0 ? 5 : 25, 0));
			ScreensTest.idle();
		}
	}

	@Test
	@Config(qualifiers = "land-xhdpi")
	public void draggedHeightSurvivesARestart() {
		ImeHarness h = new ImeHarness();
		for (int drag = 0; drag < 2; drag++)
			dragHeight(h, openPanel(h));
		int height = h.mMethod.mKeyboardHeight;
		assertTrue(height < h.mMethod.mKeyboardStandardHeight);
		assertEquals(height, new ImeHarness().mView.getHeight());
	}

	// the skin page (the candidate line's transparent-skin button): with the skin app 劲手壁纸 opens it
	// and 更换皮肤's cell 0 壁纸换肤 switches and starts JSService; without, it offers the app, whose
	// Google Play entry opens Play
	@Test
	public void wallpaperShakeSwitchNeedsTheSkinApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName play = new ComponentName("com.android.vending", "Store");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(play).exported = true;
		IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
		https.addDataScheme("https");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(play, https);
		WallpaperNetTest.installSkinApp(app);
		ImeHarness h = new ImeHarness();
		h.draw();
		h.tap(h.mView.mTransButtonRect.centerX(), 5);
		ImeHarness.idle();
		PinyinView v = h.mMethod.mCandidateView.mPinyinView;
		tapCell(v, 6);
		assertEquals("com.smartjinshouskin.skin", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		tapCell(v, 5);
		tapCell(v, 0);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(1, JSInputMethodTest.profileAt(390));
		assertEquals(JSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		shadowOf(app.getPackageManager()).deletePackage("com.smartjinshouskin.skin");
		tapCell(v, 0);
		MyActivity8 m = Robolectric.buildActivity(MyActivity8.class, shadowOf(app).getNextStartedActivity()).setup().get();
		((ListView) ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 1, 1);
		assertEquals(play, shadowOf(app).getNextStartedActivity().getComponent());
	}
}
