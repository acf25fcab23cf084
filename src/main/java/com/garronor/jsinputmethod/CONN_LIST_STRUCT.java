package com.garronor.jsinputmethod;

/**
 * connList starts null and iLen zero until a caller fills both.
 */
class CONN_LIST_STRUCT
{
	CONN_STRUCT[] connList;
	int iLen;
}
