package com.garronor.jsinputmethod;

/**
 * The four arrays start null while iItemNum is zero; callers fill them.
 */
class GALLERYMENU {

	int iMenuID = 0;
	int iItemNum = 0;
	String[] sTitleList = null;
	String[] sInfoList= null;	
	int[] iItemTypeList = null;	
	int[] iItemIDList = null;
}
