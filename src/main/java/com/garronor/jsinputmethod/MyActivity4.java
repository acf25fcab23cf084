package com.garronor.jsinputmethod;

/**
 * The settings that the keyboard's function panel opens ("进入设置"): the same screen as the
 * setup wizard, which holds the input method, default keyboard and narrow keyboard settings.
 */
public class MyActivity4 extends GuideActivity {
}
