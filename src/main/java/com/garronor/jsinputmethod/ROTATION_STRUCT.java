package com.garronor.jsinputmethod;

/**
 * One entry of a wallpaper rotation list. iType 0 is a built-in wallpaper asset numbered iSkinID,
 * 1 an asset path in sSkinPath, and 2 a file path in sSkinPath.
 */
class ROTATION_STRUCT
{
	int iType;
	int iSkinID;
	String sSkinPath;

	ROTATION_STRUCT()
	{
	}
}
