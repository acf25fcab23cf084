/*
 * Holds five text buffers (content, date, weekday, weather, feel), all null until assigned.
 */
package com.garronor.jsinputmethod;

class MyDiary {
	public StringBuffer content = null;
	public StringBuffer date = null;
	public StringBuffer weekday = null;
	public StringBuffer weather = null;
	public StringBuffer feel = null;
}
