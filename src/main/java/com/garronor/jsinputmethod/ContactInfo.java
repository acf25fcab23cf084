package com.garronor.jsinputmethod;

/**
 * name and number start null and iHint zero until a caller sets them.
 */
class ContactInfo
{
	public String name = null;
	public String number = null;
	int iHint = 0;
}
