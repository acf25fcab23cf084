package com.garronor.jsinputmethod;

/**
 * iNum inputs, each allocated; GetWord uses entry 0 as the live input, the service keeps its
 * take-back snapshots in one of these.
 */
class INPUT_LIST_STRUCT
{
	INPUT_STRUCT[] iInputList;

	INPUT_LIST_STRUCT(int iNum)
	{
		iInputList = new INPUT_STRUCT[iNum];
		for (int i = 0; i < iNum; i++)
			iInputList[i] = new INPUT_STRUCT();
	}
}
