package com.garronor.jsinputmethod;

/**
 * Title starts null; the two int fields default to zero.
 */
class FEELTREE_STRUCT {
	public int iNodeType;
	public int iDomainID;
	StringBuffer Title = null;
}
