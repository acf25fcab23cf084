package com.garronor.jsinputmethod;
import android.app.TabActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.view.SurfaceHolder;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.ViewSwitcher;
import java.util.List;

public class SkinActivity extends TabActivity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory,
SeekBar.OnSeekBarChangeListener,
TabHost.TabContentFactory, SurfaceHolder.Callback{
	
	int mKeyboardHeight = 0;
	int iKeyboardHeight;
	
	void DrawArc(Canvas canvas)
	{
	}
  
    /**
     * Paints the big QWERTY keyboard onto c: keys are scaled vertically to mKeyboardHeight, each
     * key area is filled, then a background and a centered icon are drawn.
     */
    public void DrawQwerty(Canvas c)
	{
		
		int cr = 100;
		int cg = 100;
		int cb = 100;
		
		int mBackColor = Color.rgb(cr, cg, cb);
		int mKeyboardColor = Color.rgb(cr, cg, cb);//键盘的背景颜色
		int mKeyNativeColor = Color.rgb(240, 230, 204);
		int mTextColor = Color.rgb(100, 100, 100);
		int mActiveColor = Color.rgb(255, 255, 255);
		int mCndNativeColor = Color.rgb(240, 230, 204);
		int mLowNativeColor = Color.rgb(203, 174, 88);
		int mLineNativeColor = Color.rgb(217, 130, 0);
		int mSmallKeyNativeColor = Color.rgb(202, 202, 202);
		int mSmallKeyLineColor = Color.rgb(187, 187, 0);
		
		
		Paint mPaint = new Paint();
    	mPaint.setAntiAlias(true); 
    	LatinKeyboard mQwertyKeyboard = new LatinKeyboard(this, R.xml.qwerty_sm);//大键盘
		//大键盘调整！按键盘高度缩放按键
    	for (int i = 0; i < 1; i++) 
		{	LatinKeyboard keyobard = mQwertyKeyboard;
			List<Keyboard.Key> keyList = keyobard.getKeys();
			// Total height is taken from the last key's bottom edge, so the last key must be the
			// lowest; an empty key list throws.
			int keyboardHeight = keyList.get(keyList.size() - 1).y +
				keyList.get(keyList.size() - 1).height + keyList.get(keyList.size() - 1).gap;//键盘总高度
			for (int j = 0; j < keyList.size(); j++) 
			{
				Keyboard.Key key = keyList.get(j);
				// Multiply before divide to keep integer precision. Example: y=100,
				// mKeyboardHeight=300, keyboardHeight=400 gives 75. A keyboardHeight of 0 throws
				// ArithmeticException.
				key.y = key.y * mKeyboardHeight / keyboardHeight;
				key.height = key.height * mKeyboardHeight / keyboardHeight;
			}
		}
    	List<Keyboard.Key> keyList = mQwertyKeyboard.getKeys();
		//键盘区域
		Keyboard.Key key0 = keyList.get(1);//第二个按键的尺寸
		//设置按键的背景图片：
		Bitmap keyBackground0 = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.background2)).getBitmap();  
		keyBackground0 = Bitmap.createScaledBitmap(keyBackground0, key0.width, key0.height, false);
		Bitmap mKeyQwertyGrid0 = Bitmap.createBitmap(keyBackground0.getWidth(), keyBackground0.getHeight(), keyBackground0.getConfig());
		Canvas mKeyQwertyCanvas0 = new Canvas(mKeyQwertyGrid0);
		Paint mKeyQwerty0 = new Paint();
		mKeyQwerty0.setColor(mKeyboardColor);
		mKeyQwerty0.setStyle(Paint.Style.FILL);
		// Filling with the keyboard color first means transparent pixels of the background show
		// that color.
		mKeyQwertyCanvas0.drawRect(new Rect(0, 0, keyBackground0.getWidth(), keyBackground0.getHeight()), mKeyQwerty0);
		mKeyQwerty0.setStyle(Paint.Style.STROKE);
		mKeyQwertyCanvas0.drawBitmap(keyBackground0, 0, 0, mKeyQwerty0);
		
		//这里应该遍历大键盘的key的位置，然后逐个生成
		for (int i = 0; i < 37; i++) 
		{
			Keyboard.Key key = keyList.get(i);
			Bitmap keyIcon;
			//功能键用单独缩放的背景图，字母键用共用的背景格
			boolean isFunctionKey = true;
			if(i==19)//gearkey
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.shezhi)).getBitmap();
			}
			else if(i ==27)//symbolkey
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.fuhao)).getBitmap();
			}
			else if(i ==28)//number and phone
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.s123)).getBitmap();
			}
			else if(i ==29)//中英切换
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.zhong2)).getBitmap();
			}
			else if(i ==30)//编辑软键盘切换键
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.bianji)).getBitmap();
			}
			else if(i ==31)//douhao
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.douhao)).getBitmap();
			}
			else if(i ==32)//space key
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.sym_keyboard_space)).getBitmap();
			}
			else if(i ==33)//juhao
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.juhao)).getBitmap();
			}
			else if(i ==34)//Enter key
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.sym_keyboard_return)).getBitmap();
			}
			else if(i ==35)//search
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.qsearchicon)).getBitmap();
			}
			else if(i ==36)//delete
			{
				keyIcon = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.sym_keyboard_delete)).getBitmap();
			}
			else//字母键盘
			{
				isFunctionKey = false;
				key = keyList.get(i);
				
				if(i == 10)
				{
					// Key 10 takes key 11's row position and height. This changes the key object
					// in the keyboard's own list.
					key.y=keyList.get(11).y;
					key.gap=keyList.get(11).gap;
					key.height=keyList.get(11).height;
				}				
				// Letter keys need a BitmapDrawable icon. Another drawable type throws
				// ClassCastException.
				keyIcon = ((BitmapDrawable)key.icon).getBitmap();
			}
			{//给按键加上背景
				key = keyList.get(i);
				Rect dst2 = new Rect();

				dst2.left = key.x;//判断的x轴的左坐标点
				// Drawing is shifted down by the key's gap, matching the height sum above.
				dst2.top = key.y+key.gap;//判断的y轴的左坐标点
				dst2.right = key.x + key.width;//判断的x轴的右坐标点
				dst2.bottom = key.y+ key.gap+key.height;//判断y轴的右坐标点
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(mKeyboardColor);
				c.drawRect(dst2, mPaint);
				mPaint.setStyle(Paint.Style.STROKE);
				if(isFunctionKey)
				{
					Bitmap keyBackground = ((BitmapDrawable )this.getResources().getDrawable(R.drawable.background2)).getBitmap();
					Bitmap mKeyQwertyBack3 = Bitmap.createScaledBitmap(keyBackground, key.width, key.height, false);
					c.drawBitmap(mKeyQwertyBack3, key.x, key.y+key.gap, mPaint);
					int iconLeft = key.x + (key.width-keyIcon.getWidth())/2;
					int iconTop = key.y + (key.height-keyIcon.getHeight())/2;
				}
				else
				{
					c.drawBitmap(mKeyQwertyGrid0, key.x, key.y+key.gap, mPaint);
				}
				// Centers the icon. Example: width 60 and icon 40 give a 10 px offset. An icon
				// larger than the key gets a negative offset and spills past its edges.
				c.drawBitmap(keyIcon, key.x + (key.width-keyIcon.getWidth())/2, key.y+key.gap + (key.height-keyIcon.getHeight())/2, mPaint);
			}
		}
		
	}

}
