/*
 * Performs one upload on its own thread: run() makes a fresh HttpEngine, hands it mMethod and
 * mContext, and picks the request by iType. The fields are read only inside run(), so they must be
 * set before start().
 */
package com.garronor.jsinputmethod;

import android.content.Context;

class UploadStat extends Thread
{
	Context mContext; 
	JSInputMethod mMethod;
	String sID = null;
	byte[] sContent = null; 
	byte[] sTag = null;
	int iType = 0; //0: update normal	1: update newfeel
	public HttpEngine mHttpEngine;
	
	@Override 
	public void run()
	{
		mHttpEngine = new HttpEngine();
		mHttpEngine.mMethod = mMethod;
		mHttpEngine.mContext = mContext;
		// Type 2 sends only sContent and type 3 sends no fields; type 4 and values outside 0 to 8
		// send nothing.
		if(iType == 0)
		{
			mHttpEngine.uploadStat(sID,sContent);
		}
		else if(iType == 1)
		{
			mHttpEngine.uploadNewfeelStat(sID,sContent, sTag);
		}
		else if(iType == 2)
		{
			mHttpEngine.uploadNewDiffFeel(sContent);	
		}
		else if(iType == 3)
		{
			mHttpEngine.CreateAccount();		
		}
		else if(iType == 4)
		{
			// type 4 uploads nothing
		}
		else if(iType == 5)
		{
			mHttpEngine.uploadDiary(sID, sContent);		
		}
		else if(iType == 6)
		{
			mHttpEngine.uploadAnalyse(sID, sContent);		
		}
		else if(iType == 7)
		{
			mHttpEngine.uploadTa(sID, sContent);		
		}
		else if(iType == 8)
		{
			mHttpEngine.uploadZhu1(sID, sContent);		
		}
	}
}
