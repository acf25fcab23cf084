package com.garronor.jsinputmethod;

/**
 * All three arrays start null and iLen zero until a caller assigns them.
 */
class CONN_STRUCT
{
	int iID;
	short[] uIndex;
	short[] uLen;
	short[] uList;
	int iLen;
}
