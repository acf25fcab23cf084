/*
 * Holds one entry's numeric attributes plus an index array, and lets Copy overwrite the entry in
 * place.
 */
package com.garronor.jsinputmethod;

class ZI_STRUCT
{
	byte iLen;
	byte iFrom;
	short iProperty;
	short nPinyinNum;
	int nPow;
	short nWareNum;
	
	short iIndexList[];

	/**
	 * Scalars are copied first, so the loop uses the source's iLen; both index arrays must already
	 * hold that many entries.
	 */
	public void Copy(ZI_STRUCT zi)
	{
		iLen = zi.iLen;
		iFrom = zi.iFrom;
		iProperty = zi.iProperty;
		nPinyinNum = zi.nPinyinNum;
		nPow = zi.nPow;
		nWareNum = zi.nWareNum;
		for(int i = 0; i < iLen; i ++)
			iIndexList[i] = zi.iIndexList[i];
	}
}
