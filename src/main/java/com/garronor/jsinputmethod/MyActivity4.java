package com.garronor.jsinputmethod;

import android.os.Bundle;
import android.view.View;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The settings that the keyboard's function panel opens ("进入设置"): the same screen as the
 * setup wizard, which holds the input method, default keyboard and narrow keyboard settings.
 * Here the default-keyboard button also offers the arc keyboard.
 */
public class MyActivity4 extends GuideActivity {

	static final String[] KEYBOARDS = { "九宫格", "全键盘", "弧形键盘" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		button3.setText(KEYBOARDS[DefaultKeyboard(0)]);
		button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				button3.setText(KEYBOARDS[DefaultKeyboard(1)]);
			}
		});
		// 窄键盘 profile.bin[308]: 1 或 2 为打开, 同按钮的切换
		int narrow = ProfileByte(308);
		button4.setText(narrow == 1 || narrow == 2 ? "打开" : "关闭");
	}

	/** profile.bin 在 offset 的字节; 文件还没有或读不到时 -1. */
	int ProfileByte(int offset) {
		try {
			RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "r");
			file.seek(offset);
			int b = file.read();
			file.close();
			return b;
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * 默认键盘 profile.bin[211]: 0 九宫格, 1 全键盘, 2 弧形键盘 (其它值按九宫格). step 1 换到下一个并写回,
	 * step 0 只读 (文件还没有时是九宫格). 返回新的值.
	 */
	int DefaultKeyboard(int step) {
		int b = ProfileByte(0x00D3);
		int i = ((b == 1 || b == 2 ? b : 0) + step) % 3;
		if (step > 0) {
			try {
				RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
				file.seek(0x00D3);
				file.write(i);
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return i;
	}
}
