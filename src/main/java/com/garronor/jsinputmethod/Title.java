/*
 * Pairs a title string with an integer count, zero by default.
 */
package com.garronor.jsinputmethod;

class Title
{
	String sTitle = null;
	int nTimes = 0;
}
