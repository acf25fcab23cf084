package com.garronor.jsinputmethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class GuideActivity extends Activity
{
	Button button1 = null;
	Button button2 = null;
	Button button3 = null;
	Button button4 = null;
	Button button5 = null;
	int mState1 = 0;
	int mState2 = 0;
	private int width;
	private int height;	
	final Handler mHandler = new LongPressHandler();	
	Context mContext = null;
	    
    private byte readProfileByte(int offset)
    {
		byte[] buf = new byte[1];
		try {
			RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin", "r");
			file.seek(offset);
			file.read(buf, 0, 1);
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buf[0];
    }

    /**
     * Runs on the main thread through mHandler. It keeps polling every 100 ms while the default
     * input method matches the previous mState2, and stops polling on the call that sees it
     * change.
     */
    void CheckInput()
    {
		// The default input method is matched by the ".JSInputMethod" substring, while the enabled
		// check elsewhere matches "garronor" in the package name.
		String ss = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.DEFAULT_INPUT_METHOD);

		if (ss.indexOf(".JSInputMethod")<0)
		{
			button2.setText("打开输入法切换菜单");
        	button2.setTextColor(0xffffffff);
			// No change from the last state, so poll again. A change only redraws, which ends the
			// polling loop.
			if (mState2 != 1)
				mHandler.sendMessageDelayed(
						mHandler.obtainMessage(1), 100);
			else
				button2.invalidate();
        	mState2 = 0;
		}
		else
		{
			button2.setText("选择成功");
			button2.setTextColor(0xff00ff00);
			if (mState2 != 0)
				mHandler.sendMessageDelayed(
						mHandler.obtainMessage(1), 100);
			else
				button2.invalidate();
			mState2 = 1;
		}     			
    }
      
    /**
     * Builds the five-step guide in code. The initial button states come from the enabled list and
     * the default input method.
     */
    public void onCreate(Bundle savedInstanceState)
    {  
    	super.onCreate(savedInstanceState);
    	DisplayMetrics metrics = new DisplayMetrics();     	
    	mContext = this.getApplicationContext();
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	height = metrics.heightPixels;
    	width = metrics.widthPixels;
      
    	ScrollView sv = new ScrollView(this);
    	AbsoluteLayout ab = new AbsoluteLayout(this);
    	ab.setBackgroundColor(Color.rgb(79, 79, 79));
    	// The ScrollView is needed because button5 is placed below the bottom of the screen.
    	setContentView(sv);
    	sv.addView(ab);
    	
    	ImageView iv = new ImageView(this);
    	iv.setImageResource(R.drawable.guide_logo);
    	TextView tv1 = new TextView(this);
    	TextView tv2 = new TextView(this);
    	TextView tv3 = new TextView(this);
    	TextView tv4 = new TextView(this);
    	TextView tv5 = new TextView(this);
    	TextView tv6 = new TextView(this);
    	TextView tv7 = new TextView(this);
    	TextView tv8 = new TextView(this);
    	TextView tv9 = new TextView(this);
    	TextView tv0 = new TextView(this);
    	DisplayMetrics dm = new DisplayMetrics();
    	dm = getApplicationContext().getResources().getDisplayMetrics();
    	// The font size is scaled from a base of 24 at 800 px height. For example, height 800 and
    	// density 1.5 give 16. Headings then use 16*26/24=17 and body text uses 16*17/24=11, with
    	// integer division.
    	int iFontSize = (int) (height*24/800/dm.density);
    	tv1.setText("第一步：启用劲手快拼输入法");
    	tv1.setTextColor(0xffffffff);
    	tv1.setTextSize(iFontSize*26/24);
    	tv2.setText("点击下方按钮，然后勾选劲手快拼输入法");
    	tv2.setTextSize(iFontSize*17/24);
    	tv2.setTextColor(Color.rgb(204,204,204));
    	tv3.setText("第二步：切换到劲手快拼输入法");
    	tv3.setTextSize(iFontSize*26/24);
    	tv3.setTextColor(0xffffffff); 
    	tv4.setText("点击下方按钮，然后勾选劲手快拼输入法");
    	tv4.setTextColor(Color.rgb(204,204,204));
    	tv4.setTextSize(iFontSize*17/24);
    	tv5.setText("第三步：默认键盘样式设置");
    	tv5.setTextSize(iFontSize*26/24);
    	tv5.setTextColor(0xffffffff); 
    	tv6.setText("默认设置：九宫格，点击后切换到全键盘");
    	tv6.setTextColor(Color.rgb(204,204,204));
    	tv6.setTextSize(iFontSize*17/24);    	
    	tv7.setText("第四步：4寸以上屏幕九宫格窄键盘");
    	tv7.setTextSize(iFontSize*26/24);
    	tv7.setTextColor(0xffffffff); 
    	tv8.setTextColor(Color.rgb(204,204,204));
    	tv8.setText("解决屏幕过大，单手操作不方便，默认：关闭 点击后开启");
    	tv8.setTextSize(iFontSize*17/24);    	
    	tv9.setText("第五步：配置完成");
    	tv9.setTextSize(iFontSize*26/24);
    	tv9.setTextColor(0xffffffff);
    	tv0.setText("配置完成！以后您可以点击本图标进行详细设置");
    	tv0.setTextColor(Color.rgb(204,204,204));
    	tv0.setTextSize(iFontSize*17/24); 
    	
    	button1 = new Button(this);        
    	button2 = new Button(this);
    	button3 = new Button(this);
    	button4 = new Button(this);
    	button5 = new Button(this);
    	button1.setBackgroundResource(R.drawable.guide_anniu);
    	button2.setBackgroundResource(R.drawable.guide_anniu);
    	button3.setBackgroundResource(R.drawable.guide_anniu);
    	button4.setBackgroundResource(R.drawable.guide_anniu);
    	button5.setBackgroundResource(R.drawable.guide_anniu);
    
    	InputMethodManager tmp = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);     
    	List<InputMethodInfo> InputMethods = tmp.getEnabledInputMethodList();
		boolean nEnabled = false;
		String sName = null;
		int i=0;
		// The input method counts as enabled if any enabled input method's package name contains
		// "garronor".
		for (i=0; i<InputMethods.size(); i++)
		{
			sName = InputMethods.get(i).getPackageName();
			if (sName.contains("garronor"))
			{
				nEnabled = true;
				break;
			}
		}
		if (nEnabled ==false)
		{    		
	        mState1 = 0;
	        button1.setText("打开键盘和语言设置");
	    	button1.setTextColor(0xffffffff);
		}    		
        else
        {
        	mState1 = 1;
	        button1.setText("启用成功");
	    	button1.setTextColor(0xff00ff00);
        }
        
		// This is the same check as CheckInput but without posting a poll, because the layout is
		// not attached yet.
		String ss = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.DEFAULT_INPUT_METHOD);

		if (ss.indexOf(".JSInputMethod")<0)
		{
        	mState2 = 0;
        	button2.setText("打开输入法切换菜单");
			button2.setTextColor(0xffffffff);
		}
		else
		{
			mState2 = 1;
			button2.setText("选择成功");
			button2.setTextColor(0xff00ff00);
		}
   		
        button3.setText(readProfileByte(0x00D3) == 1 ? "全键盘" : "九宫格");
    	button3.setTextColor(0xffffffff);
    	byte nNarrow = readProfileByte(0x0134);
    	button4.setText((nNarrow == 0x01 || nNarrow == 0x02) ? "打开" : "关闭");
    	button4.setTextColor(0xffffffff);
    	button5.setText("退出配置"); 
    	button5.setTextColor(0xffffffff);

    
    	// All positions are scaled from a 480x800 design. For example, width 720 gives x =
    	// 720*30/480 = 45.
    	ab.addView(tv1, new AbsoluteLayout.LayoutParams(width, height,width*30/480, height*160/800));
    	ab.addView(tv2, new AbsoluteLayout.LayoutParams(width, height,width*30/480, height*195/800));
    	ab.addView(tv3, new AbsoluteLayout.LayoutParams(width, height,width*30/480, height*310/800));
    	ab.addView(tv4, new AbsoluteLayout.LayoutParams(width, height,width*30/480, height*345/800));
    	ab.addView(tv5, new AbsoluteLayout.LayoutParams(width, height,width*30/480, height*460/800));
    	ab.addView(tv6, new AbsoluteLayout.LayoutParams(width, height,width*30/480, height*495/800));
    	ab.addView(tv7, new AbsoluteLayout.LayoutParams(width, height,width*30/480, height*610/800));
    	ab.addView(tv8, new AbsoluteLayout.LayoutParams(width, height,width*30/480, height*645/800));
    	ab.addView(tv9, new AbsoluteLayout.LayoutParams(width, height,width*30/480, height*760/800));
    	ab.addView(tv0, new AbsoluteLayout.LayoutParams(width, height,width*30/480, height*795/800));
    	ab.addView(iv, new AbsoluteLayout.LayoutParams(width*420/480, height*100/800, width*30/480, height*35/800));
    	ab.addView(button1, new AbsoluteLayout.LayoutParams(width*400/480, height*65/800, width*40/480, height*225/800));
    	ab.addView(button2, new AbsoluteLayout.LayoutParams(width*400/480, height*65/800,width*40/480, height*375/800));
    	ab.addView(button3, new AbsoluteLayout.LayoutParams(width*400/480, height*65/800,width*40/480, height*535/800));
    	ab.addView(button4, new AbsoluteLayout.LayoutParams(width*400/480, height*65/800,width*40/480, height*695/800));
    	// The y value height*825/800 is past the screen height, so this button is reached only by
    	// scrolling.
    	ab.addView(button5, new AbsoluteLayout.LayoutParams(width*400/480, height*65/800,width*40/480, height*825/800));
    
    	button1.setOnClickListener(new Button1ClickListener());
    	button2.setOnClickListener(new Button2ClickListener());
    	button3.setOnClickListener(new Button3ClickListener());
    	button4.setOnClickListener(new Button4ClickListener());
    	button5.setOnClickListener(new Button5ClickListener());
   }
   
    @Override
    public void onStop() {  
    	// Drops any pending poll so CheckInput stops running while the activity is not visible.
    	mHandler.removeMessages(1);
        super.onStop();  
    }
   
    @Override
    public void onResume() {  
    	// The user may have changed the settings in the settings screen or the picker, so both
    	// button states are read again on every return.
    	InputMethodManager tmp = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);     
    	List<InputMethodInfo> InputMethods = tmp.getEnabledInputMethodList();
		boolean nEnabled = false;
		int i=0;
		for (i=0; i<InputMethods.size(); i++)
		{
			if (InputMethods.get(i).getPackageName().contains("garronor"))
			{
				nEnabled = true;
				break;
			}
		}
		if (nEnabled ==false)
		{    		
	        mState1 = 0;
	        button1.setText("打开键盘和语言设置");
	    	button1.setTextColor(0xffffffff);
		}    		
        else
        {
        	mState1 = 1;
	        button1.setText("启用成功");
	    	button1.setTextColor(0xff00ff00);
        }
		button1.invalidate();
        
		String ss = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.DEFAULT_INPUT_METHOD);
		if (ss.indexOf(".JSInputMethod")<0)
		{
        	mState2 = 0;
        	button2.setText("打开输入法切换菜单");
			button2.setTextColor(0xffffffff);
		}
		else
		{
			mState2 = 1;
			button2.setText("选择成功");
			button2.setTextColor(0xff00ff00);
		}     			
		button2.invalidate();
		super.onResume(); 
   }    

  private final class Button1ClickListener implements OnClickListener
  {  
    public void onClick(View v)
    {  
    	// The result is not read here; the button state is refreshed in onResume when the user
    	// returns.
    	startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
    	Toast toast = Toast.makeText(getApplicationContext(), "请勾选劲手输入法，然后返回", 
    			Toast.LENGTH_SHORT);
	   	toast.setGravity(Gravity.CENTER, 0, 0);
	   	toast.show();
    }
  }
  
  private final class Button2ClickListener implements OnClickListener
  {  
    public void onClick(View v)
    {  
    	InputMethodManager tmp = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);     
    	// The picker is a dialog and may not pause this activity, so polling through message 1 is
    	// started to notice the choice.
    	tmp.showInputMethodPicker();
        mHandler.sendMessageDelayed(
		mHandler.obtainMessage(1), 100);
        Toast toast = Toast.makeText(getApplicationContext(), "请选择劲手输入法", 
        		Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
  }
  
  private final class Button3ClickListener implements OnClickListener
  {  
	public void onClick(View v)
	{
		try
		{        			
			byte[] buf = new byte[8];
			// The "rw" mode creates profile.bin if it is absent. A read past its end leaves buf[0]
			// at 0.
			RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin", "rw");
			file.seek(0x00D3);//读取模式
			file.read(buf, 0, 1);
			// A value of 1 means full keyboard and any other value means nine-grid. Each click
			// toggles between them and writes back the single byte.
			if (buf[0] == 1)
			{
				buf[0] = 0;
				button3.setText("九宫格");
				button3.invalidate();
			}
			else
			{
				buf[0] = 1;
				button3.setText("全键盘");
				button3.invalidate();
			}
			file.seek(0x00D3);
			file.write(buf, 0, 1);			
			file.close();				
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
  }
  
  private final class Button4ClickListener implements OnClickListener
  {  
	  public void onClick(View v)
	  {
		byte[] buf = new byte[8];
		try {
			RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir()+"/profile.bin", "rw");
			file.seek(0x0134);//窄键盘开关
			file.read(buf, 0, 1);
			file.seek(0x0134);
			// Both 1 and 2 count as on. Turning the switch off always writes 0.
			if (buf[0] == 0x01 || buf[0] == 0x02)
			{
				buf[0] = 0x00;
				file.write(buf, 0, 1);
				file.close();				
				button4.setText("关闭");
				button4.invalidate();
			}				
			else
			{
				buf[0] = 0x01;
				file.write(buf, 0, 1);
				// Turning the switch on also writes 0x5f at offset 0x0138 every time.
				buf[0] = 0x5f;
				file.seek(0x0138);
				file.write(buf, 0, 1);
				file.close();				
				button4.setText("打开");
				button4.invalidate();
			}				

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	  }
   }
  
  private final class Button5ClickListener implements OnClickListener
  {  
	  public void onClick(View v)
	  {
		  // Cancel any pending poll before finishing so CheckInput cannot run on a finished
		  // activity.
		  mHandler.removeMessages(1);
		  finish();
	  } 
  }

  class LongPressHandler extends Handler
  {
	public void handleMessage(Message msg)
	{
		// Message 1 is the only one posted. It reruns CheckInput, which may post the next one.
		switch (msg.what)
		{

		case 1:
			CheckInput();
			
		default:
			break;
		}
	} 
  }
}
