package com.garronor.jsinputmethod;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A keyboard loaded from an XML layout. The views use only what Keyboard itself offers.
 */
class LatinKeyboard extends Keyboard
{
	public LatinKeyboard(Context context, int xmlLayoutResId)
	{
		super(context, xmlLayoutResId);
	}
}
