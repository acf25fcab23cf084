package com.garronor.jsinputmethod;

//记录当前打开的包

class CheckOpen
{
	String sPackage = null;//打开的字符序列
	long time = 0;//当前系统时间
	int state = 0;//0-3对应认知状态的0-3，-2无明显认知状态，-1禁止该状态下的联动打开
	/**
	 * src starts null; state defaults to 0, the first of the states listed above.
	 */
	String src = null;
}
