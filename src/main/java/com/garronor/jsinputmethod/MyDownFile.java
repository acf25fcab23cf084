/*
 * A thread that creates an HttpEngine, hands it the input method and context, sets its mDownFile
 * flag to 1, and downloads one fixed APK URL.
 */
package com.garronor.jsinputmethod;

import android.content.Context;

class MyDownFile extends Thread{

public HttpEngine mHttpEngine;
	JSInputMethod mMethod;
	Context mContext;

	@Override
	public void run() {
    	mHttpEngine = new HttpEngine();
    	mHttpEngine.mMethod = mMethod;
    	mHttpEngine.mContext = mContext;
    	mHttpEngine.mDownFile = 1;
    	mHttpEngine.DownloadFile("http://wap.vendor.example/download/js_000.apk");
	}
	}
