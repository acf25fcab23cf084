package com.garronor.jsinputmethod;

/**
 * szList starts null and iLen zero until a caller assigns both.
 */
class ENG_STRUCT
{
	char[] szList;
	int iLen;
}
