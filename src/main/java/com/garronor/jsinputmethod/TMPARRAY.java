/*
 * Holds two short arrays and an int length as one value.
 */
package com.garronor.jsinputmethod;

class TMPARRAY
{
	short iList[] = null;
	short iIndex[] = null;
	int iLen = 0;
}
