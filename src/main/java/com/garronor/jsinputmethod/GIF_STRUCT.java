package com.garronor.jsinputmethod;

/**
 * nFrameNum starts at zero and both frame arrays start null.
 */
class GIF_STRUCT
{
	int nFrameNum = 0;
	int[] nIDList = null;
	int[] nDelayList = null;
}
