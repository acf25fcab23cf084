/*
 * Holds a title, a word list, several parallel int arrays and counters; the copy constructor makes
 * an independent copy of the text and of two count arrays.
 */
package com.garronor.jsinputmethod;

	class MyAnalyse {
		
		/**
		 * Deep-copies Title, iTimesList, iShowTimeList and every wordlist buffer, all of which
		 * must be non-null in the source. The other fields are not copied and keep their defaults
		 * of null or 0.
		 */
		public MyAnalyse(MyAnalyse myAnalyse) {
			Title = new StringBuffer(myAnalyse.Title);
			iTimesList = new int[myAnalyse.iTimesList.length];
			for(int i=0;i<myAnalyse.iTimesList.length;i++)
				iTimesList[i]=myAnalyse.iTimesList[i];
			iShowTimeList = new int[myAnalyse.iShowTimeList.length];
			for(int i=0;i<myAnalyse.iShowTimeList.length;i++)
				iShowTimeList[i]=myAnalyse.iShowTimeList[i];
			wordlist = new StringBuffer[myAnalyse.wordlist.length];
			for(int i=0;i<myAnalyse.wordlist.length;i++)
				wordlist[i] = new StringBuffer(myAnalyse.wordlist[i]);
		}
	public StringBuffer Title = null;
	public StringBuffer[] wordlist = null;
	
	int [] iTimesList = null;
	int [] iShowTimeList = null;
	int iTimes = 0;
	int iAdTitle = 0;
	int iID = 0;
	int[] iRecentTimeList = null;
	int[] iMarkList = null;
	int[] iIndexList = null;
	
	int iRecentTime = 0;
	int iActiveTime = 0;
	int iThrehold = 0;
	
	int iHistoryTime = 0;
	int iNew = 0;
	
	public MyAnalyse()
	{
		
	}
}
