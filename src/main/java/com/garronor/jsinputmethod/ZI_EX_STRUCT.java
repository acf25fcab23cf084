/*
 * Holds an array of ZI_STRUCT entries with a separate int length.
 */
package com.garronor.jsinputmethod;

class ZI_EX_STRUCT
{
	ZI_STRUCT[] ziList;
	int iLen;
}
