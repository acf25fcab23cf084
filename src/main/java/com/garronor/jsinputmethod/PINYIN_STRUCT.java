package com.garronor.jsinputmethod;

/**
 * One pinyin choice: its first icLen letters of szPinyin.
 */
class PINYIN_STRUCT
{
	int icLen;
	char[] szPinyin = new char[8];
}
