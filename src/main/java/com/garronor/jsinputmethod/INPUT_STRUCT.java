package com.garronor.jsinputmethod;

/**
 * One typed input: iLen keys in iInput (the key digit 0..9 on the nine-key pad, the letter's
 * code on the full keyboard).
 */
class INPUT_STRUCT
{
	int iLen;
	int[] iInput = new int[80];
}
