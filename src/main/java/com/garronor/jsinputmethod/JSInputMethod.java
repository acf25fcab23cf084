package com.garronor.jsinputmethod;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 输入法服务。键盘视图 LatinKeyboardView 自己处理触摸, 再通过它的监听者(本服务)调用下面的方法;
 * 本服务持有引擎 mGetWord、各个键盘、候选视图和两个视图共用的状态。
 */
public class JSInputMethod extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
	// 视图和系统对象
	LatinKeyboardView mInputView;
	InputConnection mIC;
	EditorInfo mEditorInfo;
	Resources mResource;
	PopupWindow popupWindow;
	List<String> list = new ArrayList<String>();

	// 键盘
	LatinKeyboard mCurKeyboard;
	LatinKeyboard mQwertyKeyboard;
	LatinKeyboard mQwertycKeyboard;
	LatinKeyboard mAbcSKeyboard;
	LatinKeyboard mAbcBKeyboard;
	LatinKeyboard mAbcKeyboard;
	LatinKeyboard mAbc2Keyboard;
	LatinKeyboard mNumKeyboard;
	LatinKeyboard mArcKeyboard;
	LatinKeyboard mEditKeyboard;
	// 进入数字键盘前的键盘, 再按 123 时回到它
	LatinKeyboard mPreKeyboard;

	// 引擎和其它对象
	GetWord mGetWord;
	CandidateView mCandidateView;
	RoomView mRoomView;
	SkinView mSkinView;
	PopupWindow mSkinWindow;
	SoundManager mSoundManager;
	MyActivity4 mActivity4;

	// 尺寸和显示
	int mKeyboardWidth;
	int mDisplayWidth;
	int mKeyboardHeight;
	int mKeyboardStandardHeight;
	int mKeyboardLeftMode = 0;
	int mKeyboardLeftPercent = 0;
	int mDensity = 0;
	int mDensityDpi = 160;
	int mScreenHeight = 1;
	int mLandscape = 0;
	int m_iIsZoom = 0;
	int mKeyboardOut = 0;
	int mDoubleLeftId = 0;

	// 重画标记
	int mKeyboardCand = 1;
	int mKeyboardSig = 1;
	int[] mKeyboardNum = new int[22];
	int[] mKeyboardNum2 = new int[37];
	int mKeyboardDraw = 0;
	int mKeyboardRefresh = 0;
	int mKeyboardShuzi = 0;
	int mInvalidID = 0;
	int mPullAllowed = 0;
	int mObligedPull = 0;
	int mObligedNum = 0;
	int mPopPullHint = 0;

	// 皮肤和颜色
	int mSkinType = 0;
	int mArcSkinType = 0;
	int mPersonalSkin = 0;
	int mPersonalSkinID = 0;
	int mPersonalSkinRate = 100;
	int mPersonalContrastRate = 50;
	int mPersonalSkinColor = 0;
	int mPersonalSkinRotationIndex = 0;
	int mFsSkin = 0;
	int mFsSkinView = 0;
	int mFsCircleIndex = 0;
	int mFsTransparentRate = 100;
	int mFsContrastRate = 50;
	int mFsRotation = 0;
	int mKeyboardColor;
	int mPinyinBack;
	int mPinyinColor;
	int mCandBack;
	int mSelectWordColor;
	int mNormWordColor;
	int mCusWordColor;
	int mCusWord2Color;
	int mSearchColor;
	int mSearchColor2;

	// 声音和振动
	int mPlaySound = 0;
	int mPlaySoundType = 0;
	int mPlaySoundVolume = 0;
	int mVibrate = 0;
	int mVibrateStrength = 0;

	// 输入状态
	int mCase = 0;
	int mT9 = 0;
	int mNumMode = 0;
	int mArcType = 0;
	int mWordState = 0;
	int mNumPress = 0;
	int mEditPin = 0;
	int mSplitPos = -1;
	int mInPinyin = 0;
	int mPinyinIndex = 0;
	int mDanziCizu = 0;
	int mPinyinSwitch = 0;
	int mCheckSentense = -1;
	int mErrorType = 0;
	int mShowAlert = 0;
	int mHintType = 0;
	int m_iEngType = 0;
	int m_iSwiped = 0;
	int mPinyinShow = 0;
	int mSendAble = 0;
	int mForcePick = 0;
	int mLongKey = 0;
	Keyboard.Key mLongpressKey;
	int mArcLongKey = 0;
	int mDrawFunc = 0;
	int m_iShowFunc = 0;
	// 编辑: 1 选择状态, 方向键扩展选区
	int mEditSelect = 0;
	// pickSuggestionManually 选中的候选
	int mPickIndex = -1;

	// 回退(撤销上屏)
	static final int BACK_SIZE = 20;
	int mBackListSize = 0;
	int[] mBackLen = new int[BACK_SIZE];
	char[] mBackPinyin = new char[BACK_SIZE * 160];
	INPUT_LIST_STRUCT mBackInputList;
	// 这次输入开始时的回退项数: 全键盘的恢复键只取回这次输入中上屏的部分
	int mInputBack = 0;
	int mTmpAdListLen = 0;

	// 宿主程序
	int mAppType = 0;
	int mAppSubType = 0;
	int mPreAppType2 = 0;
	int mEnlarge = 0;
	int mImeLabel = 0;
	int mIsQQSend = 0;
	int mIsQQSend2 = 0;
	int mWeiboSwitch = 0;
	int mWeiboState = 0;
	int mShowShan140 = 0;
	int mShowZhuanfa = 0;
	int mWeiboAd = 0;
	StringBuffer mWeiboAdStr = new StringBuffer();
	int mForcePingjia = 0;
	// 刚结束的句子 (CalcPreSentense), AddAllWords 把它记进引擎学到的词
	String mPreSentense = "";
	// 句子结束之前上屏的汉字和输入时选中的字序号 (打的读音), AddAllWords 按它记词
	StringBuilder mSenText = new StringBuilder();
	short[] mSenZi = new short[80];

	// 搜索
	int mSearchSwitch = 0;
	StringBuffer mSearchWord = null;
	int mSearchWordColor = 0;
	int mAddSearchType = 0;
	volatile int mGetSearchResult = 0;

	// 英文九宫格多击
	int mMultiKey = 0;
	int mMultiIndex = 0;
	long mMultiTime = 0;

	// 消息: 1 长按, 8 连按, 102 窄键盘双击超时
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 长按 1/0 键: 输出数字, 松开时不再送出原来的键
				output("" + (char) mLongKey, 1);
				if (mInputView != null)
					mInputView.mProcess01 = 0;
				break;
			case 8:
				if (mCurKeyboard == mArcKeyboard)
					ProcessArcKey(mArcLongKey);
				else if (mLongpressKey != null)
					onKey(mLongpressKey.codes[0], null);
				sendMessageDelayed(obtainMessage(8), 100);
				break;
			case 102:
				mDoubleLeftId = 0;
				break;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mResource = getResources();
		mGetWord = new GetWord(this);
		mBackInputList = new INPUT_LIST_STRUCT(BACK_SIZE);
		FirstStart();
		InitDisplay();
		mCandidateView = new CandidateView(this);
		mCandidateView.setService(this);
		mSoundManager = new SoundManager(this);
		DailyReport();
	}

	// 横竖屏切换后屏幕宽度变了: 重新读设置, 按新的宽度重建键盘
	@Override
	public void onInitializeInterface() {
		if (mResource.getDisplayMetrics().widthPixels != mDisplayWidth)
			InitDisplay();
	}

	// 屏幕尺寸、方向和按它们而定的设置与键盘
	void InitDisplay() {
		DisplayMetrics dm = mResource.getDisplayMetrics();
		mDisplayWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		mDensityDpi = dm.densityDpi;
		// 1: drawableh 目录的密度; 2: 更高的密度, 图片按 dpi 放大
		if (mDensityDpi == DisplayMetrics.DENSITY_HIGH)
			mDensity = 1;
		else if (mDensityDpi > DisplayMetrics.DENSITY_HIGH)
			mDensity = 2;
		mLandscape = mResource.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
		LoadSetting();
		// 拖动设置的高度 (UpdateKeyboardHeight 按横竖屏保存), 没有时为标准高度
		mKeyboardStandardHeight = new LatinKeyboard(this, R.xml.shuzi_sm).getHeight();
		byte[] buf = ReadFile("profile.bin", 317);
		int iPos = mLandscape == 1 ? 315 : 313;
		mKeyboardHeight = (buf[iPos] & 0xff) + (buf[iPos + 1] & 0xff) * 256;
		if (mKeyboardHeight == 0)
			mKeyboardHeight = mKeyboardStandardHeight;
		CreateKeyboards();
		mKeyboardWidth = dm.widthPixels;
	}

	// 第一次启动: 各界面不查长度就读的轮显列表 (键盘皮肤 2、全屏皮肤 3、壁纸 4) 写成空表 {0,0};
	// 没有默认值的按键音量和振动时长取面板步进所示的默认值; 摇一摇开着时启动 JSService
	void FirstStart() {
		for (int i = 2; i <= 4; i++) {
			File f = new File(getFilesDir(), "myrotation" + i + ".bin");
			if (f.length() >= 2)
				continue;
			try {
				FileOutputStream out = new FileOutputStream(f);
				out.write(new byte[] { 0, 0 });
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		byte[] buf = ReadFile("profile.bin", 463);
		// 音量面板 10 以下每步 2、以上每步 10, 取两种步长相接的 10; 振动面板 5 到 100 每步 5, 取中间的 50
		if (buf[397] == 0)
			WriteProfile(397, 10);
		if (buf[462] == 0)
			WriteProfile(462, 50);
		if (buf[390] == 1)
			startService(new Intent(this, JSService.class));
	}

	// 读取 profile.bin 中的设置; 文件不存在时各项为 0
	void LoadSetting() {
		byte[] buf = ReadFile("profile.bin", 470);
		mVibrate = buf[101];
		mPlaySound = buf[102];
		mPlaySoundType = buf[396];
		mPlaySoundVolume = buf[397];
		mVibrateStrength = buf[462];
		// 窄键盘, 横竖屏分开保存
		if (mLandscape == 1) {
			mKeyboardLeftMode = buf[319];
			mKeyboardLeftPercent = buf[318];
		} else {
			mKeyboardLeftMode = buf[308];
			mKeyboardLeftPercent = buf[312];
		}
		// 夜间模式优先, 否则日间皮肤 1..3
		if (buf[325] == 1)
			mSkinType = 4;
		else if (buf[220] >= 1 && buf[220] <= 3)
			mSkinType = buf[220];
		else
			mSkinType = 0;
		// 弧形键盘的皮肤随彩色皮肤: 蓝 1, 绿 2, 黑 3
		mArcSkinType = mSkinType == 1 ? 1 : mSkinType == 2 ? 2 : mSkinType == 4 ? 3 : 0;
		// 透明皮肤记录 [332..343], [343] 为开关
		mPersonalSkin = 0;
		mFsRotation = 0;
		if (buf[343] == 1) {
			if (buf[332] == 1 || buf[332] == 2 || buf[332] == 4 || buf[332] == 5)
				mPersonalSkin = buf[332];
			else if (buf[332] == 6) {
				mPersonalSkin = 5;
				mFsRotation = 1;
				// 轮显开始: CheckRotation 马上换上当前这一项 (确定轮显写的 [360] 是 0)
				mPersonalSkinRotationIndex = -1;
			}
		}
		mPersonalSkinRate = buf[333] & 0xff;
		mPersonalSkinID = (buf[334] & 0xff) + (buf[335] & 0xff) * 256 + (buf[336] & 0xff) * 256 * 256 + (buf[337] & 0xff) * 256 * 256 * 256;
		// 内置壁纸 1..41, 旧版本存的是资源号
		if (mPersonalSkin == 2) {
			if (mPersonalSkinID >= 2130838189 && mPersonalSkinID <= 2130838229)
				mPersonalSkinID = mPersonalSkinID - 2130838189 + 1;
			else if (mPersonalSkinID < 1 || mPersonalSkinID > 41)
				mPersonalSkinID = 0;
		}
		mPersonalSkinColor = buf[342];
		if (mPersonalSkinColor < 0 || mPersonalSkinColor > 3)
			mPersonalSkinColor = 0;
		// 全屏皮肤 [360..362]
		mFsSkin = buf[360] & 0xff;
		mFsTransparentRate = buf[361];
		mFsContrastRate = buf[362] + 50;
	}

	// 读文件开头 len 个字节, 不足的部分为 0
	byte[] ReadFile(String name, int len) {
		byte[] buf = new byte[len];
		try {
			RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/" + name, "r");
			file.read(buf, 0, len);
			file.close();
		} catch (IOException e) {
		}
		return buf;
	}

	// 写 profile.bin 中的一个字节
	void WriteProfile(int offset, int value) {
		WriteFile("profile.bin", offset, new byte[] { (byte) value });
	}

	// 从 offset 起写文件 name
	void WriteFile(String name, int offset, byte[] b) {
		try {
			RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/" + name, "rw");
			file.seek(offset);
			file.write(b);
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 建立所有键盘; 高度不是标准高度时按比例缩放各键
	void CreateKeyboards() {
		LatinKeyboard[] olds = { mAbcKeyboard, mAbc2Keyboard, mNumKeyboard, mArcKeyboard, mQwertyKeyboard,
				mQwertycKeyboard, mAbcSKeyboard, mAbcBKeyboard, mEditKeyboard };
		mAbcKeyboard = new LatinKeyboard(this, R.xml.shuzi_sm);
		mAbc2Keyboard = new LatinKeyboard(this, R.xml.shuzi_sm);
		mNumKeyboard = new LatinKeyboard(this, R.xml.shuzi_sm);
		mArcKeyboard = new LatinKeyboard(this, R.xml.shuzi_sm);
		mQwertyKeyboard = new LatinKeyboard(this, R.xml.qwerty_sm);
		mQwertycKeyboard = new LatinKeyboard(this, R.xml.qwerty_sm);
		mAbcSKeyboard = new LatinKeyboard(this, R.xml.qwerty_sm);
		mAbcBKeyboard = new LatinKeyboard(this, R.xml.qwerty_sm);
		mEditKeyboard = new LatinKeyboard(this, R.xml.edit);
		LatinKeyboard[] boards = { mAbcKeyboard, mAbc2Keyboard, mNumKeyboard, mArcKeyboard, mQwertyKeyboard,
				mQwertycKeyboard, mAbcSKeyboard, mAbcBKeyboard, mEditKeyboard };
		// 原来的当前键盘和前一个键盘换成新建的同一种
		for (int i = 0; i < boards.length; i++) {
			if (olds[i] != null && mCurKeyboard == olds[i])
				mCurKeyboard = boards[i];
			if (olds[i] != null && mPreKeyboard == olds[i])
				mPreKeyboard = boards[i];
		}
		if (mKeyboardHeight > 0 && mKeyboardHeight != mKeyboardStandardHeight) {
			for (LatinKeyboard board : boards) {
				int h = board.getHeight();
				for (Keyboard.Key key : board.getKeys()) {
					key.y = key.y * mKeyboardHeight / h;
					key.height = key.height * mKeyboardHeight / h;
				}
			}
		}
	}

	@Override
	public View onCreateInputView() {
		mInputView = new LatinKeyboardView(this, null);
		mInputView.mMethod = this;
		mInputView.setPreviewEnabled(false);
		mInputView.setOnKeyboardActionListener(this);

		mRoomView = new RoomView(this);
		mRoomView.mMethod = this;
		popupWindow = new PopupWindow(mRoomView, mKeyboardWidth, mKeyboardHeight);

		// profile.bin[211]: 1 全键盘, 2 弧形键盘, 其它九宫格
		byte[] buf = ReadFile("profile.bin", 212);
		if (buf[211] == 1)
			mCurKeyboard = mQwertyKeyboard;
		else if (buf[211] == 2)
			mCurKeyboard = mArcKeyboard;
		else
			mCurKeyboard = mAbcKeyboard;
		SetKeyboard(mCurKeyboard);
		// 窄键盘: 布局之后按比例排列各键
		if (mKeyboardLeftMode != 0)
			mInputView.post(new Runnable() {
				public void run() {
					mInputView.UpdateKeyboard();
				}
			});
		return mInputView;
	}

	@Override
	public void onStartInputView(EditorInfo info, boolean restarting) {
		super.onStartInputView(info, restarting);
		mEditorInfo = info;
		mIC = getCurrentInputConnection();
		SetAppType(info.packageName);
		SetHostApp(info);
		mImeLabel = (info.imeOptions & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH ? 1 : 0;
		Stop();
		if (mCurKeyboard == mEditKeyboard || mCurKeyboard == mNumKeyboard)
			SetKeyboard(mPreKeyboard != null ? mPreKeyboard : mAbcKeyboard);
		else if (mInputView != null && mInputView.getKeyboard() != mCurKeyboard)
			SetKeyboard(mCurKeyboard);
		// 换肤的界面在 profile.bin[398] 写 1: 重新读皮肤设置
		if (ReadFile("profile.bin", 399)[398] == 1) {
			WriteProfile(398, 0);
			ReloadSkin();
		}
		// 键盘轮显 (4) 和全屏轮显 (5 且 mFsRotation 为 1)
		if (mPersonalSkin == 4 || mFsRotation == 1)
			CheckRotation();
		// 打字时摇一摇换肤
		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null)
			sm.registerListener(mShake, sensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onFinishInputView(boolean finishingInput) {
		super.onFinishInputView(finishingInput);
		// 键盘收起时全屏皮肤也关闭, 再弹出时重画键盘会重新显示
		HideSkinView();
		mSkinView = null;
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mShake);
	}

	// 摇一摇 (同 JSService, 任一轴超过 17 m/s^2): profile.bin[392] (键盘换肤) 或 [391] (全屏换肤)
	// 为 2 时这一轮显到期, 换下一张; 一秒内的摇动算一次
	long mShakeTime = 0;
	SensorEventListener mShake = new SensorEventListener() {
		public void onSensorChanged(SensorEvent event) {
			if (Math.abs(event.values[0]) <= 17 && Math.abs(event.values[1]) <= 17 && Math.abs(event.values[2]) <= 17)
				return;
			long now = System.currentTimeMillis();
			if (now - mShakeTime < 1000)
				return;
			mShakeTime = now;
			byte[] buf = ReadFile("profile.bin", 393);
			if (!(mPersonalSkin == 4 && buf[392] == 2) && !(mFsRotation == 1 && buf[391] == 2))
				return;
			// 下次换的时间 [3..6] 清零: 现在就到期
			WriteFile("rotationlist.bin", 3, new byte[4]);
			CheckRotation();
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	// 壁纸轮换: rotationlist.bin 的 [2] 当前项, [3..6] 下次换的时间(分钟), [7..8] 间隔(分钟)
	void CheckRotation() {
		byte[] buf = ReadFile("rotationlist.bin", 9);
		int nNumber = (buf[0] & 0xff) + (buf[1] & 0xff) * 256;
		int iIndex = buf[2] & 0xff;
		int iNext = (buf[3] & 0xff) + (buf[4] & 0xff) * 256 + (buf[5] & 0xff) * 256 * 256 + (buf[6] & 0xff) * 256 * 256 * 256;
		int iInterval = (buf[7] & 0xff) + (buf[8] & 0xff) * 256;
		if (nNumber == 0)
			return;
		int iNow = (int) (System.currentTimeMillis() / 1000 / 60);
		if (iNow >= iNext) {
			iIndex = (iIndex + 1) % nNumber;
			iNext = iNow + iInterval;
			try {
				RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/rotationlist.bin", "rw");
				file.seek(2);
				file.write(iIndex);
				file.write(new byte[] { (byte) iNext, (byte) (iNext >> 8), (byte) (iNext >> 16), (byte) (iNext >> 24) });
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (iIndex >= nNumber)
			iIndex = 0;
		if (iIndex != mPersonalSkinRotationIndex) {
			mPersonalSkinRotationIndex = iIndex;
			// 全屏轮显: 这一项成为全屏皮肤 (序号项为 mGifList3 的序号加 1, 图片项复制成 backpic.jpg)
			if (mFsRotation == 1 && iIndex < mGetWord.mRotationList.length) {
				ROTATION_STRUCT item = mGetWord.mRotationList[iIndex];
				if (item.iType == 0)
					mFsSkin = item.iSkinID + 1;
				else {
					mFsSkin = 0;
					CopyToBackpic(item);
				}
				WriteProfile(360, mFsSkin);
				mFsCircleIndex = 0;
				HideSkinView();
				mSkinView = null;
			}
			if (mInputView != null) {
				mInputView.CleanBitmap();
				mInputView.UpdateBackground();
			}
			Redraw();
		}
	}

	// 轮显中的图片 (1 资源路径, 2 文件路径) 复制成全屏皮肤用的 backpic.jpg
	void CopyToBackpic(ROTATION_STRUCT item) {
		try {
			InputStream in = item.iType == 1 ? getAssets().open(item.sSkinPath) : new FileInputStream(item.sSkinPath);
			CopyStream(in, new FileOutputStream(getFilesDir() + "/backpic.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 复制 in 到 out, 之后关闭两者
	static void CopyStream(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[8192];
		int n;
		try {
			while ((n = in.read(b)) > 0)
				out.write(b, 0, n);
		} finally {
			try {
				in.close();
			} finally {
				out.close();
			}
		}
	}

	@Override
	public void onFinishInput() {
		super.onFinishInput();
		if (mGetWord != null && mGetWord.m_iPinyinPhase != 0)
			Stop();
		if (mIC != null)
			mIC.finishComposingText();
		mMultiKey = 0;
	}

	// 由宿主程序包名得到 mAppType
	void SetAppType(String sPackage) {
		mAppType = 0;
		mAppSubType = 0;
		if (sPackage == null)
			return;
		if (sPackage.equals("com.tencent.mobileqq"))
			mAppType = 1;
		else if (sPackage.equals("com.tencent.mm"))
			mAppType = 3;
		else if (sPackage.equals("com.sina.weibo"))
			mAppType = 4;
		else if (sPackage.equals("com.qzone"))
			mAppType = 5;
		else if (sPackage.equals("cn.com.fetion"))
			mAppType = 6;
		else if (sPackage.equals("com.tencent.WBlog"))
			mAppType = 7;
		else if (sPackage.equals("com.renren.mobile.android"))
			mAppType = 8;
		else if (sPackage.equals("com.xiaomi.channel"))
			mAppType = 9;
		else if (sPackage.equals("com.baidu.tieba"))
			mAppType = 15;
		// 动作是搜索的编辑框: 句末的逗号之后在候选行上找搜索词 (ShowSearchCand)
		if ((mEditorInfo.imeOptions & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH)
			mAppType = 12;
	}

	// 切换到指定键盘, 全部标记重画
	void SetKeyboard(LatinKeyboard keyboard) {
		mCurKeyboard = keyboard;
		mGetWord.m_iIsQwerty = (keyboard == mQwertyKeyboard || keyboard == mQwertycKeyboard) ? 1 : 0;
		SetAllDirty();
		if (mInputView != null) {
			mInputView.setKeyboard(keyboard);
			mInputView.invalidate();
		}
	}

	// 全部重画; mKeyboardDraw 使视图不把 [0][1] 同时为 1 当作跳过
	void SetAllDirty() {
		mKeyboardDraw = 1;
		mKeyboardCand = 1;
		mKeyboardSig = 1;
		for (int i = 0; i < 22; i++)
			mKeyboardNum[i] = 1;
		for (int i = 0; i < 37; i++)
			mKeyboardNum2[i] = 1;
	}

	void Redraw() {
		SetAllDirty();
		if (mInputView != null)
			mInputView.invalidate();
		if (mCandidateView != null)
			mCandidateView.invalidate();
	}

	// 编辑键盘, 收起后再弹出时回到原来的键盘
	void ShowEditKeyboard() {
		if (mCurKeyboard != mNumKeyboard)
			mPreKeyboard = mCurKeyboard;
		SetKeyboard(mEditKeyboard);
	}

	// 1 全键盘, 2 九宫格; 英文键盘切到英文键盘
	void ChangeKeyboard(int target) {
		if (mGetWord.m_iPinyinPhase != 0)
			Stop();
		if (target == 1) {
			if (mCurKeyboard == mAbc2Keyboard)
				SetKeyboard(mAbcSKeyboard);
			else
				SetKeyboard(mQwertyKeyboard);
			WriteProfile(211, 1);
		} else if (target == 2) {
			if (mCurKeyboard == mAbcSKeyboard || mCurKeyboard == mAbcBKeyboard)
				SetKeyboard(mAbc2Keyboard);
			else
				SetKeyboard(mAbcKeyboard);
			WriteProfile(211, 0);
		}
	}

	// 拖动键盘上沿后按新的 mKeyboardHeight 重建键盘; 高度存在 profile.bin, 竖屏 [313..314], 横屏 [315..316]
	void UpdateKeyboardHeight() {
		int iPos = mLandscape == 1 ? 315 : 313;
		WriteProfile(iPos, mKeyboardHeight & 0xff);
		WriteProfile(iPos + 1, mKeyboardHeight >> 8);
		CreateKeyboards();
		if (mKeyboardLeftMode != 0)
			mInputView.UpdateKeyboard();
	}

	/* ---------------- 按键 ---------------- */

	public void onKey(int primaryCode, int[] keyCodes) {
		FinishMulti();
		if (mCurKeyboard == mEditKeyboard && primaryCode != -3 && primaryCode != -2) {
			ProcessEdit(primaryCode);
			return;
		}
		switch (primaryCode) {
		case -3:
			// 收起键盘
			if (mGetWord.m_iPinyinPhase != 0)
				Stop();
			requestHideSelf(0);
			break;
		case -100:
			ShowSwitch();
			break;
		case -5:
			handleBackspace();
			break;
		case 32:
			if (mCurKeyboard == mNumKeyboard)
				output("0", 1);
			else if (mGetWord.m_iPinyinPhase == 1 || mGetWord.m_iPinyinPhase == 4)
				PickFirst();
			else
				output(" ", 1);
			break;
		case 10:
			if (mCurKeyboard == mNumKeyboard)
				// 数字键盘的这个键是返回
				SetKeyboard(mPreKeyboard != null ? mPreKeyboard : mAbcKeyboard);
			else if (mGetWord.m_iPinyinPhase == 1 && mCheckSentense > 0 && mCurKeyboard == mAbcKeyboard)
				// 九宫格输入中这个键画着易混字的那一对
				ChangeSentense();
			else if (mGetWord.m_iPinyinPhase == 1 && mEditPin == 1 && mCurKeyboard == mQwertyKeyboard) {
				// 全键盘编辑拼音时这个键画的是 →: 拼音光标右移
				if (mGetWord.m_iPinyinPos < mGetWord.inputList.iInputList[0].iLen) {
					mGetWord.m_iPinyinPos++;
					Redraw();
					mCandidateView.ShowPinyin();
				}
			} else if (mGetWord.m_iPinyinPhase == 1 || mGetWord.m_iPinyinPhase == 4)
				CommitLetters();
			else if (IsWeiboSend(primaryCode))
				SendAction();
			else {
				if (mGetWord.m_iPinyinPhase == 2)
					Stop();
				SendEnter();
			}
			break;
		case -4:
			// 确认键: 输入中上屏首选, 否则同回车 (微博等画成发送时发送); 聊天程序里首选盖住全部输入时上屏并发送
			// 数字键盘和空闲的英文九宫格上画的是符号: 没有符号面板, 同 123 键打开带标点列的数字键盘 (数字键盘上已打开)
			if (mCurKeyboard == mNumKeyboard)
				break;
			if (mCurKeyboard == mAbc2Keyboard && mGetWord.m_iPinyinPhase == 0)
				onKey(-208, null);
			else if ((mGetWord.m_iPinyinPhase == 1 || mGetWord.m_iPinyinPhase == 4) && IsQQSend()
					&& !(mSendAble == 0 && mGetWord.m_iPinyinPhase == 1 && mGetWord.m_iIsQwerty == 0))
				MySendQQ(0);
			else if (mGetWord.m_iPinyinPhase == 1 || mGetWord.m_iPinyinPhase == 4)
				PickFirst();
			else if (IsWeiboSend(primaryCode))
				SendAction();
			else {
				if (mGetWord.m_iPinyinPhase == 2)
					Stop();
				SendEnter();
			}
			break;
		case -111:
			if (mCurKeyboard == mNumKeyboard || mGetWord.m_iPinyinPhase != 1)
				output("1", 1);
			else
				MakeSplit();
			break;
		case 39:
			if (mGetWord.m_iPinyinPhase == 1)
				MakeSplit();
			else {
				// 全键盘的符号键: 没有符号面板, 打开带标点列的数字键盘
				if (mGetWord.m_iPinyinPhase != 0)
					Stop();
				mPreKeyboard = mCurKeyboard;
				SetKeyboard(mNumKeyboard);
			}
			break;
		case -2:
			if (mCurKeyboard == mNumKeyboard) {
				// 数字键盘的这个键是空格
				output(" ", 1);
				break;
			}
			if (mCurKeyboard == mQwertyKeyboard && mGetWord.m_iPinyinPhase == 1) {
				// 全键盘输入中: 编辑拼音时拼音光标左移, 否则恢复
				if (mEditPin == 0)
					Restore();
				else if (mGetWord.m_iPinyinPos > 0) {
					mGetWord.m_iPinyinPos--;
					Redraw();
					mCandidateView.ShowPinyin();
				}
				break;
			}
			// 中/英
			if (mGetWord.m_iPinyinPhase != 0)
				Stop();
			if (mCurKeyboard == mAbcKeyboard)
				SetKeyboard(mAbc2Keyboard);
			else if (mCurKeyboard == mAbc2Keyboard)
				SetKeyboard(mAbcKeyboard);
			else if (mCurKeyboard == mQwertyKeyboard)
				SetKeyboard(mAbcSKeyboard);
			else
				SetKeyboard(mQwertyKeyboard);
			break;
		case -208:
			if (mCurKeyboard == mQwertyKeyboard || mCurKeyboard == mAbcSKeyboard || mCurKeyboard == mAbcBKeyboard) {
				// 全键盘: 输入中为全删, 否则候选行的数字开关
				if (mGetWord.m_iPinyinPhase != 0)
					Stop();
				else {
					mNumMode = mNumMode == 0 ? 1 : 0;
					Redraw();
				}
			} else if (mCurKeyboard == mNumKeyboard) {
				// 数字键盘的这个键是回车
				SendEnter();
			} else {
				if (mGetWord.m_iPinyinPhase != 0)
					Stop();
				mPreKeyboard = mCurKeyboard;
				SetKeyboard(mNumKeyboard);
				// 按下时已切换, 松开时数字键盘不再送出这个键
				mNumPress = 1;
			}
			break;
		case -209:
			// 全删; 英文九宫格空闲时画的是编辑
			if (mCurKeyboard == mAbc2Keyboard && mGetWord.m_iPinyinPhase == 0)
				ShowEditKeyboard();
			else if (mGetWord.m_iPinyinPhase != 0)
				Stop();
			else if (mIC != null) {
				CharSequence before = mIC.getTextBeforeCursor(10000, 0);
				if (before != null)
					mIC.deleteSurroundingText(before.length(), 0);
			}
			break;
		case -1:
			if (mCurKeyboard == mQwertyKeyboard) {
				// 中文全键盘的这个键: 输入中换拼音切分, 否则设置 (上屏后的联想中也是)
				if (mGetWord.m_iPinyinPhase != 1)
					ShowSwitch();
				else if (mCheckSentense > 0)
					// 输入中这个键画着易混字的那一对
					ChangeSentense();
				else if (mPinyinSwitch > 1)
					ChangePinyin();
			} else {
				// 大小写: 0 小写, 1 大写一个字母, 2 锁定
				mCase = (mCase + 1) % 3;
				Redraw();
			}
			break;
		case -206:
			if (mCurKeyboard == mAbc2Keyboard) {
				// 英文九宫格的这个键是大小写
				mCase = (mCase + 1) % 3;
				Redraw();
			} else if (mGetWord.m_iPinyinPhase != 1)
				// 功能, 上屏后的联想中也是
				ShowSwitch();
			else {
				mDanziCizu = mDanziCizu == 0 ? 1 : 0;
				jnisetMark(4, mDanziCizu);
				MakeKey(0);
			}
			break;
		case -207:
		case -211:
			if (mCurKeyboard == mAbc2Keyboard) {
				// 英文九宫格的这个键是多击和英文联想的开关
				if (mGetWord.m_iPinyinPhase != 0)
					Stop();
				mT9 = mT9 == 0 ? 1 : 0;
				Redraw();
			} else if (mGetWord.m_iPinyinPhase == 1) {
				mEditPin = mEditPin == 0 ? 1 : 0;
				Redraw();
				mCandidateView.ShowPinyin();
			} else if (primaryCode == -207)
				ShowEditKeyboard();
			break;
		case -210:
			if (mCurKeyboard == mAbcSKeyboard || mCurKeyboard == mAbcBKeyboard) {
				mT9 = mT9 == 0 ? 1 : 0;
				Redraw();
			} else if ((mGetWord.m_iPinyinPhase == 1 || mGetWord.m_iPinyinPhase == 4) && IsQQSend())
				MySendQQ(0);
			else
				ShowEditKeyboard();
			break;
		default:
			if (primaryCode >= '0' && primaryCode <= '9' && mCurKeyboard == mNumKeyboard)
				output("" + (char) primaryCode, 1);
			else if (primaryCode == '.' && mCurKeyboard == mQwertyKeyboard && mGetWord.m_iPinyinPhase == 1)
				// 中文全键盘输入中句号键画的是单字
				onKey(-206, null);
			else if (primaryCode > 0) {
				if (mGetWord.m_iPinyinPhase == 1 || mGetWord.m_iPinyinPhase == 4)
					PickFirst();
				// 中文全键盘的逗号句号为全角, 同九宫格的标点结束一句
				if (mCurKeyboard == mQwertyKeyboard && (primaryCode == ',' || primaryCode == '.')) {
					output(primaryCode == ',' ? "，" : "。", 1);
					CalcPreSentense(0);
					AddAllWords();
					mBackListSize = 0;
					if (primaryCode == ',' && mAppType == 12)
						ShowSearchCand();
				} else
					output("" + (char) primaryCode, 1);
			}
			break;
		}
	}

	public void onPress(int primaryCode) {
		if (mCurKeyboard == mAbc2Keyboard) {
			PressMulti(primaryCode);
			return;
		}
		if (primaryCode >= 'a' && primaryCode <= 'z') {
			char c = (char) primaryCode;
			if (mCase != 0 || mCurKeyboard == mAbcBKeyboard)
				c = Character.toUpperCase(c);
			output("" + c, 1);
			if (mCase == 1) {
				mCase = 0;
				Redraw();
			}
		}
	}

	// 全键盘每个键松开时调用: 按键声和振动 (九宫格由视图在按下时发出)
	public void onRelease(int primaryCode) {
		if (mPlaySound == 1) {
			if (mPlaySoundType == 0)
				mSoundManager.playKeyDown();
			else
				playSounds();
		}
		if (mVibrate == 1)
			vibrate();
	}

	public void onText(CharSequence text) {
		output(text.toString(), 1);
	}

	public void swipeLeft() {
	}

	public void swipeRight() {
	}

	public void swipeDown() {
	}

	public void swipeUp() {
	}

	// 英文九宫格多击: 同一键在 1 秒内再按时换下一个字母
	static final String[] MULTI_TAP = { " 0", ".,?!'@1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" };

	void PressMulti(int code) {
		int digit = code == -111 ? 1 : code - '0';
		if (digit < 0 || digit > 9)
			return;
		long now = System.currentTimeMillis();
		if (mMultiKey == code && now - mMultiTime < 1000)
			mMultiIndex = (mMultiIndex + 1) % MULTI_TAP[digit].length();
		else {
			FinishMulti();
			mMultiKey = code;
			mMultiIndex = 0;
		}
		mMultiTime = now;
		char c = MULTI_TAP[digit].charAt(mMultiIndex);
		if (mCase != 0)
			c = Character.toUpperCase(c);
		if (mIC != null)
			mIC.setComposingText("" + c, 1);
	}

	void FinishMulti() {
		if (mMultiKey != 0 && mIC != null)
			mIC.finishComposingText();
		if (mMultiKey != 0 && mCase == 1)
			mCase = 0;
		mMultiKey = 0;
	}

	// 微博、空间、腾讯微博、人人、贴吧: 空闲时九宫格的确认键、全键盘的回车键画成发送 (微博超过 140 字时为 删至140)
	boolean IsWeiboSend(int primaryCode) {
		if (mGetWord.m_iPinyinPhase != 0 || mWeiboSwitch != 0 || mShowShan140 != 0 || (mAppType == 4 && mAppSubType == 3))
			return false;
		if (mAppType != 4 && mAppType != 5 && mAppType != 7 && mAppType != 8 && mAppType != 15)
			return false;
		if (primaryCode == -4)
			return mCurKeyboard == mAbcKeyboard;
		return mCurKeyboard == mQwertyKeyboard || mCurKeyboard == mAbcSKeyboard || mCurKeyboard == mAbcBKeyboard;
	}

	// 用编辑框的动作发送, 没有动作时为发送 (多行的编辑框也是)
	void SendAction() {
		if (mIC == null)
			return;
		int action = mEditorInfo == null ? 0 : mEditorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
		if (action <= EditorInfo.IME_ACTION_NONE)
			action = EditorInfo.IME_ACTION_SEND;
		mIC.performEditorAction(action);
	}

	void SendEnter() {
		if (mIC == null)
			return;
		// 微博超过 140 字时发送键是 删至140
		if ((mAppType == 4 || mAppType == 7) && mShowShan140 != 0) {
			ShowDialog(0);
			return;
		}
		if (mEditorInfo != null && (mEditorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0
				&& (mEditorInfo.imeOptions & EditorInfo.IME_MASK_ACTION) > EditorInfo.IME_ACTION_NONE)
			mIC.performEditorAction(mEditorInfo.imeOptions & EditorInfo.IME_MASK_ACTION);
		else
			mIC.commitText("\n", 1);
	}

	// 上屏文字, 联想随之结束
	void output(String text, int flag) {
		FinishMulti();
		if (mGetWord.m_iPinyinPhase == 2)
			Stop();
		if (mIC != null)
			mIC.commitText(text, 1);
		AddCommitCount(text.length());
		Redraw();
	}

	// 删除: 输入中删拼音光标前的键, 否则删编辑框光标前的字
	void handleBackspace() {
		if (mGetWord.m_iPinyinPhase == 1 || mGetWord.m_iPinyinPhase == 4) {
			mGetWord.DelKey();
			if (mGetWord.m_iPinyinPhase == 0)
				Stop();
			else
				Refresh();
		} else if (mGetWord.m_iPinyinPhase == 2) {
			// 联想中先关闭联想, 之后候选行可回退刚上屏的字
			Stop();
		} else {
			FinishMulti();
			if (mIC != null)
				mIC.deleteSurroundingText(1, 0);
			Redraw();
		}
	}

	/* ---------------- 引擎 ---------------- */

	// 九宫格数字键 '2'..'9' (英文和 phase 4 时 '0'..'9')
	void StartEngine(int key) {
		if (key == -111)
			key = '1';
		if (mGetWord.m_iPinyinPhase == 0 || mGetWord.m_iPinyinPhase == 2)
			mInputBack = mBackListSize;
		if (mGetWord.m_iPinyinPhase == 2)
			Stop();
		if (mGetWord.inputList.iInputList[0].iLen >= 79)
			return;
		mGetWord.AddKey(key);
		Refresh();
	}

	// 全键盘拼音字母
	void OnPressC(int code) {
		StartEngine(code);
	}

	// 引擎查找之后刷新候选和拼音条
	void Refresh() {
		mInPinyin = 0;
		mErrorType = 0;
		mRoomView.mPageIndex = 0;
		mCandidateView.mLineIndex = 0;
		mCandidateView.m_iCurXIndex = 0;
		mCandidateView.m_iCurYIndex = 0;
		updateCandidates();
		mCandidateView.ShowPinyin();
	}

	// 按当前输入重新查找 (jnisetMark 之后)
	void MakeKey(int key) {
		mGetWord.ProcessKey(mGetWord.m_iIsQwerty == 1 ? 'a' : '2');
		Refresh();
	}

	void jnisetMark(int markId, int value) {
		mGetWord.SetMark(markId, value);
	}

	// 在拼音光标处加分隔符
	void MakeSplit() {
		jnisetMark(1, mGetWord.m_iPinyinPos);
		MakeKey(0);
	}

	void ChangePinyin() {
		MakeKey(0);
	}

	// 由引擎的 ziListEx[0] 生成候选字串
	void updateCandidates() {
		mGetWord.GetZiList(list, m_iEngType);
		CheckSentense();
		mCandidateView.setSuggestions(list, false, false);
		mGetWord.mHelpOK = 0;
		Redraw();
	}

	void pickSuggestionManually(int index) {
		mPickIndex = index;
		// 放大的候选格中点选后直接上屏
		if (m_iIsZoom == 1 && mForcePick == 0)
			pickSuggest();
	}

	// 上屏 pickSuggestionManually 选中的候选, 引擎进入余下的输入、联想或空闲
	void pickSuggest() {
		int index = mPickIndex;
		mPickIndex = -1;
		if (index < 0 || index >= list.size())
			return;
		String text = list.get(index);
		if (mGetWord.m_iPinyinPhase == 1)
			PushBack(text.length());
		// 上屏的汉字连同输入时选中的字 (读音) 记到句子结束
		if (mGetWord.m_iPinyinPhase != 4 && mGetWord.mCandText[index] == null)
			RecordZi(mGetWord.ziListEx[0].ziList[index], text);
		Commit(text);
		mGetWord.SelectZi(index, text);
		if (mGetWord.m_iPinyinPhase == 0 || mGetWord.ziListEx[0].iLen == 0 && mGetWord.inputList.iInputList[0].iLen == 0) {
			Stop();
			return;
		}
		if (mGetWord.m_iPinyinPhase == 2)
			m_iIsZoom = 0;
		Refresh();
	}

	void PickFirst() {
		if (list.size() > 0) {
			pickSuggestionManually(0);
			if (mPickIndex == 0)
				pickSuggest();
		} else
			CommitLetters();
	}

	// 输入中按回车: 上屏拼音字母
	void CommitLetters() {
		StringBuffer s = new StringBuffer();
		INPUT_STRUCT input = mGetWord.inputList.iInputList[0];
		for (int i = 0; i < input.iLen; i++) {
			if (mGetWord.m_iIsQwerty == 1)
				s.append(mGetWord.m_cPinyin26[i]);
			else
				s.append(Character.toLowerCase(mGetWord.m_cPinyin26_temp[i]));
		}
		Stop();
		Commit(s.toString());
	}

	void Commit(String text) {
		if (mIC != null)
			mIC.commitText(text, 1);
		AddCommitCount(text.length());
	}

	// 记录回退项: 当前输入和拼音, 以及将要上屏的长度
	void PushBack(int len) {
		if (mBackListSize >= BACK_SIZE)
			mBackListSize = BACK_SIZE - 1;
		for (int i = mBackListSize; i > 0; i--) {
			mBackLen[i] = mBackLen[i - 1];
			mBackInputList.iInputList[i].iLen = mBackInputList.iInputList[i - 1].iLen;
			for (int j = 0; j < 80; j++) {
				mBackInputList.iInputList[i].iInput[j] = mBackInputList.iInputList[i - 1].iInput[j];
				mBackPinyin[i * 160 + j] = mBackPinyin[(i - 1) * 160 + j];
				mBackPinyin[i * 160 + 80 + j] = mBackPinyin[(i - 1) * 160 + 80 + j];
			}
		}
		INPUT_STRUCT input = mGetWord.inputList.iInputList[0];
		mBackLen[0] = len;
		mBackInputList.iInputList[0].iLen = input.iLen;
		for (int j = 0; j < 80; j++) {
			mBackInputList.iInputList[0].iInput[j] = input.iInput[j];
			mBackPinyin[j] = mGetWord.m_cPinyin26[j];
			mBackPinyin[80 + j] = mGetWord.m_cPinyin26_temp[j];
		}
		mBackListSize++;
	}

	// 记录满了丢掉最早的字
	void RecordZi(ZI_STRUCT zi, String text) {
		int drop = mSenText.length() + zi.iLen - mSenZi.length;
		if (drop > 0) {
			mSenText.delete(0, drop);
			System.arraycopy(mSenZi, drop, mSenZi, 0, mSenText.length());
		}
		System.arraycopy(zi.iIndexList, 0, mSenZi, mSenText.length(), zi.iLen);
		mSenText.append(text);
	}

	// 全键盘的恢复键: 取回这次输入中最后上屏的部分, 删掉它, 拼音回到上屏之前 (同候选行的回退键)
	void Restore() {
		if (mBackListSize <= mInputBack)
			return;
		BackText(mBackLen[0]);
		mGetWord.mSentence.iLen -= mBackLen[0];
		INPUT_STRUCT input = mGetWord.inputList.iInputList[0];
		input.iLen = mBackInputList.iInputList[0].iLen;
		for (int j = 0; j < 80; j++) {
			input.iInput[j] = mBackInputList.iInputList[0].iInput[j];
			mGetWord.m_cPinyin26[j] = mBackPinyin[j];
			mGetWord.m_cPinyin26_temp[j] = mBackPinyin[80 + j];
		}
		mBackListSize--;
		for (int i = 0; i < mBackListSize; i++) {
			mBackLen[i] = mBackLen[i + 1];
			mBackInputList.iInputList[i].iLen = mBackInputList.iInputList[i + 1].iLen;
			System.arraycopy(mBackInputList.iInputList[i + 1].iInput, 0, mBackInputList.iInputList[i].iInput, 0, 80);
			System.arraycopy(mBackPinyin, (i + 1) * 160, mBackPinyin, i * 160, 160);
		}
		mGetWord.m_iPinyinPos = input.iLen;
		MakeKey(0);
	}

	// 回退: 删掉最后上屏的 len 个字
	void BackText(int len) {
		if (mIC != null)
			mIC.deleteSurroundingText(len, 0);
	}

	// 放大状态下没有可回退的内容: 回到初始状态
	void BackFirst() {
		Stop();
	}

	void pickPinyinmanually(int encodedIndex) {
		int k = -5 - encodedIndex;
		if (k < 0 || k >= mGetWord.m_iTotalPinyinNum)
			return;
		mInPinyin = 1;
		mPinyinIndex = k;
		mGetWord.GetWordlist2(k);
		list.clear();
		mRoomView.mPageIndex = 0;
		updateCandidates();
	}

	void OutputPinyinState() {
		mCandidateView.invalidate();
	}

	// 回到空闲状态
	void Stop() {
		FinishMulti();
		mGetWord.Reset();
		mSplitPos = -1;
		mEditPin = 0;
		mInPinyin = 0;
		mErrorType = 0;
		list.clear();
		mCandidateView.setSuggestions(list, false, false);
		mDrawFunc = 0;
		m_iIsZoom = 0;
		mDanziCizu = 0;
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
		mCandidateView.ShowPinyin();
		Redraw();
	}

	/* ---------------- 反馈 ---------------- */

	static final int[] SOUND_EFFECTS = { AudioManager.FX_KEY_CLICK, AudioManager.FX_KEYPRESS_STANDARD,
			AudioManager.FX_KEYPRESS_SPACEBAR, AudioManager.FX_KEYPRESS_DELETE, AudioManager.FX_KEYPRESS_RETURN };

	void playSounds() {
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		am.playSoundEffect(SOUND_EFFECTS[mPlaySoundType % SOUND_EFFECTS.length], mPlaySoundVolume / 100.0f);
	}

	void vibrate() {
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		if (v != null)
			v.vibrate(mVibrateStrength);
	}

	/* ---------------- 面板、皮肤、提示 ---------------- */

	void ShowSwitch() {
		mDrawFunc = 2;
		mCandidateView.ShowPinyin();
		Redraw();
	}

	// 提示 9 所说的功能: 输入拼音时是拼音工具条, 否则功能面板
	void ShowFunc() {
		mHintType = 0;
		if (mGetWord.m_iPinyinPhase == 1)
			mCandidateView.DrawFunc();
		else
			ShowSwitch();
	}

	void DrawMyState(int arg) {
	}

	void ShowTransparent() {
		mDrawFunc = 4;
		mCandidateView.ShowPinyin();
		Redraw();
	}

	void ReloadSkin() {
		LoadSetting();
		mGetWord.ReadRotationList();
		// 视图还没排版时第一次画就按新设置画
		if (mInputView != null && mInputView.getWidth() > 0) {
			mInputView.CleanBitmap();
			mInputView.mBitmapPersonalSkinList = null;
			mInputView.UpdateBackground();
		}
		mFsCircleIndex = 0;
		HideSkinView();
		mSkinView = null;
		Redraw();
	}

	// 全屏皮肤: 键盘上方整个屏幕的部分, 不接收触摸, 盖在应用上面
	void ShowSkinView() {
		HideSkinView();
		mSkinView = new SkinView(this);
		mSkinView.mMethod = this;
		mSkinView.mWidth = mInputView.getWidth();
		mSkinView.mHeight = mScreenHeight - mInputView.getHeight();
		if (mPersonalSkin == 5 && mSkinView.mHeight > 0 && mInputView.getWindowToken() != null) {
			mSkinWindow = new PopupWindow(mSkinView, mSkinView.mWidth, mSkinView.mHeight);
			mSkinWindow.setTouchable(false);
			mSkinWindow.setClippingEnabled(false);
			int[] loc = new int[2];
			mInputView.getLocationInWindow(loc);
			mSkinWindow.showAtLocation(mInputView, Gravity.LEFT | Gravity.TOP, loc[0], loc[1] - mSkinView.mHeight);
			NextFsFrame();
		}
	}

	// 全屏皮肤的动画: 当前帧的延时之后换下一帧, 键盘和皮肤视图一起重画
	void NextFsFrame() {
		if (mSkinWindow == null || mFsSkin <= 0 || mFsSkin > mGetWord.mGifList3.length)
			return;
		GIF_STRUCT gif = mGetWord.mGifList3[mFsSkin - 1];
		if (gif.nFrameNum > 1)
			mHandler.postDelayed(mFsStep, gif.nDelayList[mFsCircleIndex % gif.nFrameNum]);
	}

	Runnable mFsStep = new Runnable() {
		public void run() {
			mFsCircleIndex = (mFsCircleIndex + 1) % mGetWord.mGifList3[mFsSkin - 1].nFrameNum;
			mSkinView.invalidate();
			Redraw();
			NextFsFrame();
		}
	};

	void HideSkinView() {
		mHandler.removeCallbacks(mFsStep);
		if (mSkinWindow != null) {
			mSkinWindow.dismiss();
			mSkinWindow = null;
		}
	}

	// 皮肤推广: 装有劲手壁纸时不提示, 返回 1 (同 GalleryActivity3.ShowSkinAd); 否则 MyActivity8
	// (type 不是 pingjia 时显示皮肤软件的下载), 其 Google Play 一项用 PopSkinChoose 找到的地址和组件
	int ShowSkinAd() {
		for (PackageInfo p : getPackageManager().getInstalledPackages(0))
			if (p.packageName.contains("com.smartjinshouskin.skin"))
				return 1;
		String url = "https://play.google.com/store/apps/details?id=com.smartjinshouskin.skin";
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", "skinad");
		intent.putExtra("mInfo", url);
		for (ResolveInfo ri : getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0))
			if (ri.activityInfo.packageName.equalsIgnoreCase("com.android.vending")) {
				intent.putExtra("mSoft", ri.activityInfo.packageName);
				intent.putExtra("mSoft2", ri.activityInfo.name);
			}
		intent.setClass(mGetWord.mContext, MyActivity8.class);
		mGetWord.mContext.startActivity(intent);
		return 0;
	}

	void ShowDialog(int id) {
		if (id == 0)
			ShowShan140();
		else if (id == 21)
			ShowAddWall();
	}

	// 对话框 21: 增加壁纸, 确定后到本地壁纸库选壁纸加入摇一摇换肤
	void ShowAddWall() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("从壁纸库中选择壁纸, 加入摇一摇换肤");
		builder.setPositiveButton("选择壁纸", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(mGetWord.mContext, GalleryActivity2.class);
				mGetWord.mContext.startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", null);
		ShowImeDialog(builder);
	}

	// 输入法的对话框挂在键盘的窗口上
	void ShowImeDialog(AlertDialog.Builder builder) {
		AlertDialog dialog = builder.create();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.token = mInputView.getWindowToken();
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		window.setAttributes(lp);
		window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.show();
	}

	void PopHint(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	void PopHintLong(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	// 九宫格的键按在两键之间 (type 2): 拼音条以 mErrorType 标出
	void AlertType(int type) {
		mErrorType = type;
		mCandidateView.invalidate();
	}

	/* ---------------- 弧形键盘 ---------------- */

	// 区域 0..7 是八个数字键 (见 LatinKeyboardView.DrawArc 画的图标), 左手模式 0..3 与 4..7 互换
	static final int[] ARC_LETTER = { '7', '4', '5', '2', '8', '9', '6', '3' };
	static final int[] ARC_DIGIT = { '4', '3', '2', '1', '9', '8', '7', '6' };

	// 弧形键盘: mArcType 0 拼音, 1 英文, 2 数字
	void ProcessArcKey(int region) {
		int phase = mGetWord.m_iPinyinPhase;
		if (region >= 0 && region < 8) {
			byte[] buf = ReadFile("profile5.bin", 307);
			if (buf[306] == 1)
				region = (region + 4) % 8;
			if (mArcType == 2)
				output("" + (char) ARC_DIGIT[region], 1);
			else if (mArcType == 1)
				ArcEngKey(ARC_LETTER[region]);
			else
				StartEngine(ARC_LETTER[region]);
			return;
		}
		switch (region) {
		case 8:
			// 拼音时编辑拼音, 否则回车
			if (phase == 1)
				onKey(-207, null);
			else
				onKey(10, null);
			break;
		case 9:
			// 输入中上屏首选, 否则空格
			onKey(32, null);
			break;
		case 10:
			if (mArcType == 0) {
				if (phase == 1 || phase == 4) {
					if (IsQQSend())
						MySendQQ(0);
				} else
					ArcPunct("，");
			} else
				output(".", 1);
			break;
		case 11:
		case 16:
		case 23:
			if (phase == 1) {
				// 拼音区的三个拼音, 页由键盘视图的 mPageIndex 决定
				int k = mInputView.mPageIndex * 3 + (region == 11 ? 0 : region == 16 ? 1 : 2);
				if (k < mGetWord.m_iTotalPinyinNum)
					pickPinyinmanually(-5 - k);
			} else if (region == 11 && mArcType == 1) {
				mCase = (mCase + 1) % 3;
				Redraw();
			} else if (region == 16)
				onKey(-208, null);
			else if (region == 23 && mArcType == 1) {
				FinishMulti();
				mT9 = mT9 == 0 ? 1 : 0;
				Redraw();
			}
			break;
		case 13:
			ArcPunct("…");
			break;
		case 14:
			handleBackspace();
			break;
		case 15:
		case 17:
			// 光标左移/右移, 左手模式两键互换
			byte[] buf = ReadFile("profile5.bin", 307);
			if ((region == 15) == (buf[306] != 1))
				ProcessEdit(52);
			else
				ProcessEdit(54);
			break;
		case 18:
			if (phase != 0)
				Stop();
			mArcType = mArcType == 2 ? 0 : 2;
			Redraw();
			break;
		case 19:
			if (phase != 0)
				Stop();
			mArcType = mArcType == 1 ? 0 : 1;
			Redraw();
			break;
		case 20:
			if (mArcType == 2)
				output("5", 1);
			else if (mArcType == 1)
				ArcEngKey('1');
			else if (phase == 4)
				StartEngine('1');
			else if (phase == 1 || phase == 2)
				Stop();
			else
				ArcPunct("？");
			break;
		case 21:
			if (mArcType == 2)
				output("%", 1);
			else if (mArcType == 1)
				output("@", 1);
			else if (phase == 0 || phase == 2)
				ArcPunct("。");
			break;
		case 22:
			if (mArcType == 2)
				output("0", 1);
			else if (mArcType == 1)
				ArcEngKey('0');
			else if (phase == 4)
				StartEngine('0');
			break;
		}
	}

	// 英文层的数字键: 多击或 (mT9 为 1) 英文联想, 同英文九宫格
	void ArcEngKey(int key) {
		if (mT9 == 0)
			PressMulti(key);
		else {
			mGetWord.m_iPinyinPhase = 4;
			StartEngine(key);
		}
	}

	// 拼音层的标点, 联想中先结束联想
	void ArcPunct(String text) {
		if (mGetWord.m_iPinyinPhase == 2)
			Stop();
		output(text, 1);
	}

	// 编辑键盘和功能面板的编辑命令, 键位同九宫格: 2 上, 4 左, 6 右, 8 下, 1 复制, 3 粘贴, 5 全选,
	// 7 剪切, 9 选择 (打开后方向键扩展选区)
	void ProcessEdit(int code) {
		if (mIC == null)
			return;
		switch (code) {
		case 57:
			mEditSelect = mEditSelect == 0 ? 1 : 0;
			break;
		case 52:
			MoveCursor(-1);
			break;
		case 54:
			MoveCursor(1);
			break;
		case 50:
			SendEditKey(KeyEvent.KEYCODE_DPAD_UP);
			break;
		case 56:
			SendEditKey(KeyEvent.KEYCODE_DPAD_DOWN);
			break;
		case 53:
			mIC.performContextMenuAction(android.R.id.selectAll);
			break;
		case -111:
			mIC.performContextMenuAction(android.R.id.copy);
			mEditSelect = 0;
			break;
		case 55:
			mIC.performContextMenuAction(android.R.id.cut);
			mEditSelect = 0;
			break;
		case 51:
			mIC.performContextMenuAction(android.R.id.paste);
			mEditSelect = 0;
			break;
		}
	}

	// 光标移 d 个字; 选择状态下只移动选区的活动端
	void MoveCursor(int d) {
		ExtractedText et = mIC.getExtractedText(new ExtractedTextRequest(), 0);
		if (et == null || et.text == null) {
			SendEditKey(d < 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
			return;
		}
		int start = et.startOffset + et.selectionStart;
		int end = et.startOffset + et.selectionEnd + d;
		int len = et.startOffset + et.text.length();
		if (end < 0)
			end = 0;
		if (end > len)
			end = len;
		if (mEditSelect == 1)
			mIC.setSelection(start, end);
		else
			mIC.setSelection(end, end);
	}

	// 上下方向键; 选择状态下带 Shift
	void SendEditKey(int keyCode) {
		long t = SystemClock.uptimeMillis();
		int meta = mEditSelect == 1 ? KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON : 0;
		mIC.sendKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, keyCode, 0, meta));
		mIC.sendKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, keyCode, 0, meta));
	}

	/* ---------------- 聊天程序、句子、搜索 ---------------- */

	// 进入编辑框时按宿主程序设定: 聊天程序的发送、微博的字数和转发、评价提示
	void SetHostApp(EditorInfo info) {
		mIsQQSend = mAppType == 1 ? 1 : 0;
		mIsQQSend2 = (mAppType == 3 || mAppType == 6 || mAppType == 9 || mAppType == 10 || mAppType == 11) ? 1 : 0;
		mPreAppType2 = mAppType;
		// 微博的转发框 (提示文字里有 转发): 回车键画成转发
		mShowZhuanfa = 0;
		if (info.hintText != null && info.hintText.toString().indexOf("转发") >= 0) {
			if (mAppType == 4)
				mShowZhuanfa = 1;
			else if (mAppType == 7)
				mShowZhuanfa = 2;
		}
		CheckWeibo();
		// profile.bin[402..403]: 回答评价提示的日子, 还没有时候选行上提示评价
		byte[] buf = ReadFile("profile.bin", 404);
		if (buf[402] == 0 && buf[403] == 0 && mForcePingjia == 0)
			mForcePingjia = 1;
	}

	boolean IsQQSend() {
		return (mAppType == 1 && mIsQQSend == 1)
				|| ((mAppType == 3 || mAppType == 6 || mAppType == 9 || mAppType == 10 || mAppType == 11) && mIsQQSend2 == 1);
	}

	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
		super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
		CheckWeibo();
	}

	// 微博编辑框超过 140 字时发送键换成 删至140
	void CheckWeibo() {
		int iShan = 0;
		if ((mAppType == 4 || mAppType == 7) && mIC != null) {
			ExtractedText text = mIC.getExtractedText(new ExtractedTextRequest(), 0);
			if (text != null && text.text != null && text.text.length() > 140)
				iShan = 1;
		}
		if (iShan != mShowShan140) {
			mShowShan140 = iShan;
			Redraw();
		}
	}

	// 对话框 0: 微博超过 140 字, 确定后删掉第 140 字以后的文字
	void ShowShan140() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("微博超过140字");
		builder.setPositiveButton("删至140", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ExtractedText text = mIC.getExtractedText(new ExtractedTextRequest(), 0);
				if (text != null && text.text != null && text.text.length() > 140) {
					int len = text.text.length();
					mIC.setSelection(len, len);
					mIC.deleteSurroundingText(len - 140, 0);
				}
				CheckWeibo();
			}
		});
		builder.setNegativeButton("取消", null);
		ShowImeDialog(builder);
	}

	// 聊天程序的发送: 上屏候选 index, 再用编辑框的动作发出去
	void MySendQQ(int index) {
		pickSuggestionManually(index);
		pickSuggest();
		SendAction();
		Stop();
	}

	// 易混字, mCheckSentense 是对的序号; 和/个 在九宫格上同键, 全键盘没有这一对
	static final String[] SENTENSE_PAIR = { "", "他她", "买卖", "那哪", "有又", "想像", "在再", "是时", "和个", "这着", "会回", "的得" };
	static final String[] SENTENSE_PAIR26 = { "", "他她", "买卖", "那哪", "有又", "想像", "在再", "是时", "这着", "会回", "的得" };
	// 句子结束的标点
	static final String SENTENSE_END = "，。？！…,.?!@% \n";

	String[] SentensePair() {
		return mGetWord.m_iIsQwerty == 0 ? SENTENSE_PAIR : SENTENSE_PAIR26;
	}

	// 把首选里属于 mCheckSentense 那一对的字换成另一个, 再按一次换回来
	void ChangeSentense() {
		String[] pairs = SentensePair();
		if (mCheckSentense <= 0 || mCheckSentense >= pairs.length || mGetWord.m_iPinyinPhase != 1 || mGetWord.ziListEx[0].iLen == 0)
			return;
		ZI_STRUCT zi = mGetWord.ziListEx[0].ziList[0];
		for (int i = 0; i < zi.iLen; i++) {
			int n = zi.iIndexList[i];
			int k = pairs[mCheckSentense].indexOf(mGetWord.mZiTable[n]);
			if (k >= 0) {
				zi.iIndexList[i] = ZiIndex(pairs[mCheckSentense].charAt(1 - k), mGetWord.m_pwPin[n]);
				updateCandidates();
				return;
			}
		}
	}

	// 易混字检查: 首选 (正在输入的句子) 里第一个易混字所在的对, 没有时为 -1
	void CheckSentense() {
		mCheckSentense = -1;
		if (mGetWord.m_iPinyinPhase != 1 || list.size() == 0)
			return;
		String[] pairs = SentensePair();
		String s = list.get(0);
		for (int i = 0; i < s.length() && mCheckSentense < 0; i++)
			for (int k = 1; k < pairs.length; k++)
				if (pairs[k].indexOf(s.charAt(i)) >= 0) {
					mCheckSentense = k;
					break;
				}
	}

	// 字 c 在引擎字表里的序号, 读音 pin 的那一个优先; 不在字表里为 -1
	short ZiIndex(char c, int pin) {
		short n = -1;
		for (int i = 0; i < GetWord.ZI_NUM; i++) {
			if (mGetWord.mZiTable[i] != c)
				continue;
			if (mGetWord.m_pwPin[i] == pin)
				return (short) i;
			if (n < 0)
				n = (short) i;
		}
		return n;
	}

	// 候选行右边的箭头: 首选没有盖住全部输入时换成盖住全部输入的候选
	void ChangeFirst() {
		if (mGetWord.m_iPinyinPhase != 1)
			return;
		int nKeys = mGetWord.inputList.iInputList[0].iLen;
		ZI_STRUCT[] zl = mGetWord.ziListEx[0].ziList;
		if (mGetWord.ziListEx[0].iLen == 0 || zl[0].nPinyinNum >= nKeys)
			return;
		for (int i = 1; i < mGetWord.ziListEx[0].iLen; i++) {
			if (zl[i].nPinyinNum >= nKeys) {
				ZI_STRUCT zi = zl[0];
				zl[0] = zl[i];
				zl[i] = zi;
				String s = mGetWord.mCandText[0];
				mGetWord.mCandText[0] = mGetWord.mCandText[i];
				mGetWord.mCandText[i] = s;
				updateCandidates();
				return;
			}
		}
	}

	// 全角标点之前: 这一句结束, 它的易混字提示也结束
	void MakeSenHint() {
		mCheckSentense = -1;
	}

	// 刚结束的句子: 光标前的文字去掉末尾的标点, 往前到上一个标点为止
	void CalcPreSentense(int arg) {
		mPreSentense = "";
		if (mIC == null)
			return;
		CharSequence text = mIC.getTextBeforeCursor(80, 0);
		if (text == null)
			return;
		int end = text.length();
		while (end > 0 && SENTENSE_END.indexOf(text.charAt(end - 1)) >= 0)
			end--;
		int start = end;
		while (start > 0 && SENTENSE_END.indexOf(text.charAt(start - 1)) < 0)
			start--;
		mPreSentense = text.subSequence(start, end).toString();
	}

	// 刚结束的句子里连续上屏的汉字 (2 到 8 个) 按上屏时的字 (打的读音) 记进引擎学到的词
	void AddAllWords() {
		// 从句末往前对上上屏的记录; 不是这样上屏的字为 -1
		short[] zi = new short[mPreSentense.length()];
		for (int i = zi.length - 1, k = mSenText.length() - 1; i >= 0; i--) {
			zi[i] = -1;
			if (k >= 0 && mSenText.charAt(k) == mPreSentense.charAt(i))
				zi[i] = mSenZi[k--];
		}
		int start = 0;
		for (int i = 0; i <= zi.length; i++) {
			if (i < zi.length && zi[i] >= 0)
				continue;
			int len = i - start;
			if (len >= 2 && len <= GetWord.MAX_WORD) {
				ZI_STRUCT word = new ZI_STRUCT();
				word.iLen = (byte) len;
				word.iIndexList = new short[len];
				System.arraycopy(zi, start, word.iIndexList, 0, len);
				mGetWord.AddUserWord(word);
			}
			start = i + 1;
		}
		mPreSentense = "";
		mSenText.setLength(0);
	}

	// 在候选行上点搜索词: 交给系统的网页搜索
	void OpenSearchWord(String word, int mode) {
		Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
		intent.putExtra(SearchManager.QUERY, word);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	void StopSearch() {
		mSearchWord = null;
	}

	// 后台向服务器查询光标前文字里的搜索词, 结果放进 mSearchWord (MyGetSearchResult, HttpEngine)
	void ShowSearchCand() {
		if (mSearchSwitch != 0 || mGetSearchResult != 0)
			return;
		mGetSearchResult = 1;
		MyGetSearchResult search = new MyGetSearchResult();
		search.mMethod = this;
		search.mContext = this;
		search.start();
	}

	/* ---------------- 上报、更新和推广 ---------------- */

	// 每天服务启动时上报一次 (stat.bin: [0..1] 上报的日子, [2..5] 此后上屏的字数): 还没有帐号 account.bin
	// 时先注册, 再报帐号和字数; 回复存在 tuiguang.bin, 之后按它显示通知
	void DailyReport() {
		byte[] buf = ReadFile("stat.bin", 6);
		int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		if ((buf[0] & 0xff) + (buf[1] & 0xff) * 256 == day)
			return;
		final byte[] count = { buf[2], buf[3], buf[4], buf[5] };
		WriteFile("stat.bin", 0, new byte[] { (byte) day, (byte) (day >> 8), 0, 0, 0, 0 });
		new Thread() {
			public void run() {
				if (!new File(getFilesDir(), "account.bin").exists())
					Upload(3, null, null);
				Upload(0, new String(ReadFile("account.bin", 32)).trim(), count);
				try {
					ShowNotices();
				} catch (NumberFormatException | IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 上屏的字数加进 stat.bin[2..5]
	void AddCommitCount(int n) {
		byte[] buf = ReadFile("stat.bin", 6);
		n += (buf[2] & 0xff) + (buf[3] & 0xff) * 256 + (buf[4] & 0xff) * 256 * 256 + (buf[5] & 0xff) * 256 * 256 * 256;
		WriteFile("stat.bin", 2, new byte[] { (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24) });
	}

	// UploadStat 上报一次 (3 注册, 0 统计), 等它结束
	void Upload(int type, String sID, byte[] content) {
		UploadStat up = new UploadStat();
		up.mMethod = this;
		up.mContext = this;
		up.iType = type;
		up.sID = sID;
		up.sContent = content;
		up.start();
		try {
			up.join();
		} catch (InterruptedException e) {
		}
	}

	// tuiguang.bin: 第一行推广的条数, 每条 14 行 (AD_STRUCT 的次序), 之后可有一条通知: 类型 (update 更新,
	// off_start, off_skin), 标题, 内容。更新先由 MyDownFile 下载; 通知 5 打开 MyActivity5 (更新时不带类型, 由它安装)。
	// 没有安装的推广应用下载图片 sUrl1 为 <包名>1.jpg (StarActivity 的 GetAd 只选有图片的), 第一个的通知 6 打开 StarActivity
	void ShowNotices() {
		String[] lines = new String(ReadFile("tuiguang.bin", (int) new File(getFilesDir(), "tuiguang.bin").length())).split("\n");
		if (lines.length < 2)
			return;
		int n = Integer.parseInt(lines[0].trim());
		int t = 1 + n * 14;
		if (lines.length >= t + 3) {
			Intent intent = new Intent(this, MyActivity5.class);
			intent.putExtra("content", lines[t + 2]);
			if (lines[t].equals("update")) {
				MyDownFile down = new MyDownFile();
				down.mMethod = this;
				down.mContext = this;
				down.start();
				try {
					down.join();
				} catch (InterruptedException e) {
				}
			} else
				intent.putExtra("type", lines[t]);
			Notify(5, lines[t + 1], lines[t + 2], intent);
		}
		int first = -1;
		for (int i = 1; i < 1 + n * 14; i += 14) {
			try {
				getPackageManager().getPackageInfo(lines[i + 7], 0);
				continue;
			} catch (PackageManager.NameNotFoundException e) {
			}
			DownloadPicture(lines[i + 5], lines[i + 7] + "1.jpg");
			if (first < 0)
				first = i;
		}
		if (first >= 0) {
			String[] ad = new String[14];
			System.arraycopy(lines, first, ad, 0, 14);
			Intent intent = new Intent(this, StarActivity.class);
			intent.putExtra("content", ad[4]);
			intent.putExtra("down", ad[10]);
			intent.putExtra("title", ad[0]);
			intent.putExtra("adtitle", ad[13]);
			intent.putExtra("image1", getFilesDir() + "/" + ad[7] + "1.jpg");
			// 市场列表两个字母一个字符 (同 StarActivity 的 soft), StarActivity 读的是明文
			StringBuffer market = new StringBuffer();
			for (int i = 0; i + 1 < ad[12].length(); i += 2)
				market.append((char) ((ad[12].charAt(i) - 'a') * 26 + ad[12].charAt(i + 1) - 'a'));
			intent.putExtra("market", market.toString());
			intent.putExtra("package", ad[7]);
			intent.putExtra("md5", ad[11]);
			intent.putExtra("adid", Integer.parseInt(ad[9].split(";")[0]));
			intent.putExtra("button", "现在下载");
			Notify(6, ad[2], ad[3], intent);
		}
	}

	// 下载图片 sUrl, 存为应用文件 name
	void DownloadPicture(String sUrl, String name) {
		try {
			CopyStream(new URL(sUrl).openStream(), openFileOutput(name, Context.MODE_PRIVATE));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 通知栏的一条通知, 点开时打开 intent 的界面
	void Notify(int id, String title, String text, Intent intent) {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this);
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel("js", "JS输入法", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("js");
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setSmallIcon(R.drawable.guide_logo).setContentTitle(title).setContentText(text).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		nm.notify(id, builder.build());
	}

	void MyLog(String msg) {
		Log.d("JSInputMethod", msg);
	}
}
