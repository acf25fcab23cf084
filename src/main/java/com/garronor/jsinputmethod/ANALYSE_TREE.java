package com.garronor.jsinputmethod;

/**
 * Plain field holder; Title and arrDomainList start null until a caller assigns them.
 */
class ANALYSE_TREE {
	int iID;
	StringBuffer Title = null;
	int iShrehold;
	int[] arrDomainList = null;
	int iTotalPow = 0;
	int iRecentTime = 0;
	int iNew = 0;
}
