/*
 * A thread that runs HttpEngine.GetSearchResult with the given context and method, then resets
 * mMethod.mGetSearchResult to 0; mMethod must be set before start().
 */
package com.garronor.jsinputmethod;

import android.content.Context;

class MyGetSearchResult extends Thread {

	public HttpEngine mHttpEngine = null;
	Context mContext = null;
	JSInputMethod mMethod = null;
	
	@Override
	public void run() {
		mHttpEngine = new HttpEngine();
		mHttpEngine.mMethod = mMethod;
		mHttpEngine.mContext = mContext;
		mHttpEngine.GetSearchResult();
        mMethod.mGetSearchResult = 0;      
	}

}
