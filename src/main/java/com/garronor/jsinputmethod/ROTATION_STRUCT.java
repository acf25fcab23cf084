package com.garronor.jsinputmethod;

/**
 * One entry of a rotation list. iType 0 is a built-in skin numbered iSkinID; types 1 and 2 name a
 * picture in sSkinPath, a file path or, where the screens fall back to a bundled picture, an asset.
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
