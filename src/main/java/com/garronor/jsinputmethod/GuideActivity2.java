package com.garronor.jsinputmethod;

/**
 * The start guide that MyActivity5 opens after its start notice: the setup wizard.
 */
public class GuideActivity2 extends GuideActivity {
}
