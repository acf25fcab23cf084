/*
 * Groups two short arrays, both null until assigned.
 */
package com.garronor.jsinputmethod;

class ZI_HELP_STRUCT
{
	short powList[];
	short idxList[];
}
