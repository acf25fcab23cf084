/*
 * Shows an activity with no title bar whose content is a horizontal layout holding two buttons,
 * labelled "test pop." and "hello!", gathered at the bottom left. The layout's background drawable
 * is cleared. A Handler subclass is created with the activity, but its handleMessage only reads
 * the message's what field.
 */
package com.garronor.jsinputmethod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class TransActivity extends Activity
{
	Button button1 = null;
	Button button2 = null;
	Button button3 = null;
	int mState1 = 0;
	int mState2 = 0;
	final Handler mHandler = new LongPressHandler();
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        
        LinearLayout layout2;

        layout2 = new LinearLayout(this);	        
        Button b = new Button(this);
        Button b2 = new Button(this);
        layout2.addView(b);
        layout2.addView(b2);      
        
        layout2.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        
        b.setText("test pop.");
        b2.setText("hello!");
        getWindow();  
        
        layout2.setBackgroundDrawable(null);
        this.setContentView(layout2);
        
    }
	Context mContext = null;
	
    private int width;
    private int height;
	
     class LongPressHandler extends Handler
     {
         @Override
         public void handleMessage(Message msg)
         {
        
         	int what = msg.what;
         	
         }
     }

}
