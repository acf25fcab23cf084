package com.garronor.jsinputmethod;

import android.os.Bundle;
import android.widget.Gallery;

/**
 * The skin download screen that the keyboard's function panel opens with type=skindownload
 * (night mode asked for before the black skin is downloaded): SkinActivity on its "普通皮肤"
 * tab, where the colour skins are chosen and downloaded.
 */
public class MyActivity extends SkinActivity {
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getTabHost().setCurrentTabByTag("Tab3");
		// night mode asks for the black skin (position 4): one tap on the button downloads it
		((Gallery) findViewById(R.id.gallery5)).setSelection(4);
	}
}
