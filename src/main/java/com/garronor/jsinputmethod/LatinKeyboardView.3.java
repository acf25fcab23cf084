package com.garronor.jsinputmethod;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Vector;

/**
 * Arc keyboard view. The first DrawArc call builds a cached bitmap of coloured arcs and thirty
 * region outlines. Every call then paints that bitmap, the pressed region, and each region's icon
 * or pinyin text.
 */
public class LatinKeyboardView extends KeyboardView {

	/**
	 * DrawArc reads this for skin, arc mode, pinyin state, resources and the files directory, so
	 * it must be set before the first draw.
	 */
	JSInputMethod mMethod;

	/**
	 * Page of the pinyin list shown in regions 11, 16 and 23, three entries per page. Page 2 shows
	 * entries 6, 7 and 8.
	 */
	int mPageIndex = 0;
	
	/**
	 * One-based number of the pressed region. Value n highlights mArrArcPoint[n-1], and that
	 * region must have at least one point. A value of 0 matches no region.
	 */
	int mArcTouchIndex = 0;
	
	/**
	 * This is the cache. Null makes the next DrawArc rebuild both the bitmap and every region
	 * outline; otherwise it is reused as is. Skin type, the shift bytes and handedness reach the
	 * arcs only after it is cleared.
	 */
	Bitmap mBitmapArc = null; //用来存储生成好的弧
	/**
	 * Holds thirty region outlines, rebuilt together with mBitmapArc. Only regions 0 to 23 get
	 * points, and 24 to 29 keep empty lists. Points are view coordinates, already mirrored in
	 * left-hand mode.
	 */
	Vertex mArrArcPoint[]  = new Vertex[30];  //存储弧的点的信息
	
	/**
	 * The corners are the ends of arcs 0 and 1 in the order top 0, top 1, bottom 1, bottom 0,
	 * which traces the band between the two arcs.
	 */
	Vertex mArcPinRect = null; //存储拼音摇杆区域所在的矩形的点的坐标
	//满屏弧的绘制程序
	public void DrawArc(Canvas canvas)
	{
		// Builds the cache only while mBitmapArc is null. The view must already be laid out,
		// because Bitmap.createBitmap throws on a zero width or height. The keyboard must have at
		// least one key, because the first key sets the top of the arc area.
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		
		/*判断是否左右手*/
		int iLeftHand = 0;
		// Byte 306 of profile5.bin selects left-hand mode when it is 1; any other value means
		// right-hand. Opening with "rw" creates the file if it is absent, and reading past its end
		// leaves buf zero, which also means right-hand. The flag is read on every call because the
		// icon choice below depends on it. The geometry uses it only when the cache is rebuilt.
		try {
			byte[] buf = new byte[8];
			RandomAccessFile file = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile5.bin","rw");
					
			file.seek(306);
			file.read(buf, 0, 1);
			if (buf[0] == 1) iLeftHand = 1;
			else  iLeftHand = 0;	
			
			file.close();	
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//如果图像存储不存在，那么需要绘制精灵贴图弧
		if (mBitmapArc == null)
		{		
			//释放候选栏气泡
			if (mMethod.mCandidateView != null) {
				// Clears the candidate view's three bitmaps before a full-view ARGB_8888 bitmap is
				// allocated. That bitmap takes 4 bytes per pixel, so 480 × 400 needs 768,000
				// bytes.
				mMethod.mCandidateView.mBitmapClose = null;
				mMethod.mCandidateView.mBitmapSwitch = null;
				mMethod.mCandidateView.mBitmapPull = null;
			}
			
			//创建目标图像
			 mBitmapArc = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			 Canvas mCanvasArc = new Canvas(mBitmapArc);
			 Rect rect = new Rect(0, 0, getWidth(), getHeight());
			 mPaint.setStyle(Paint.Style.FILL);
			 mPaint.setStyle(Paint.Style.STROKE);
			//完成创建
			 
			//使用画布来绘制满屏弧
			int iRadius = (int) (getHeight()*0.18);
			List<Keyboard.Key> tmpKeys = getKeyboard().getKeys();
			// The arc area starts at the first key's top. All y values are offset by this amount,
			// and iHeight excludes the strip above it.
			int iSubHeight = tmpKeys.get(0).y;
			int iHeight = getHeight() - iSubHeight;//键盘区域的宽高
			int iWidth = getWidth();
			//画大圆
			mPaint.setStyle(Paint.Style.FILL);
			
			DisplayMetrics dm = new DisplayMetrics();  
	        ((WindowManager) mMethod.getSystemService("window")).getDefaultDisplay().getMetrics(dm);  
	        int widthPixels = dm.widthPixels; //获取屏幕像素
	        int heightPixels = dm.heightPixels;
	        // This radius is shared by all twelve circles and scales with the display diagonal
	        // against 800 × 480. The reference screen gives 1000, halved to 500. A 1280 × 720
	        // screen gives 1000 × 1468.6 / 933.0 ≈ 1574, halved to 787. The radius follows the
	        // display size, while the anchor points below follow the view size.
	        int iRadius2 = (int) (1000*Math.sqrt(widthPixels*widthPixels + heightPixels*heightPixels)/Math.sqrt(800*800+480*480) );
	        iRadius2 = iRadius2/2;
	        
			//皮肤的切换
	    	if (mMethod.mArcSkinType == 1)
	    	{
				mPaint.setColor(Color.rgb(78, 168, 222));
				mCanvasArc.drawRect(rect, mPaint);
	    	}
	    	else if (mMethod.mArcSkinType == 2)
	    	{
				mPaint.setColor(Color.rgb(140, 206, 206));
				mCanvasArc.drawRect(rect, mPaint);
	    	}
	    	else if (mMethod.mArcSkinType == 3)
	    	{
				mPaint.setColor(Color.rgb(35, 35, 35));
				mCanvasArc.drawRect(rect, mPaint);
	    	}
	    	else//默认橙色皮肤
	    	{
	    		mPaint.setStyle(Paint.Style.FILL);
				// The gradient is centred at (0.7·R, iSubHeight + 0.7·R). With null positions the
				// four colours sit at 0, 1/3, 2/3 and 1 of the radius, so the first two thirds are
				// flat and only the last third darkens. MIRROR reflects that ramp beyond the
				// radius.
				RadialGradient lg = new RadialGradient((int) (0 + iRadius2*0.7),
													(int) (iSubHeight + iRadius2*0.7),
													iRadius2, 
													new int[]{Color.rgb(206, 134, 117), Color.rgb(206, 134, 117), Color.rgb(206, 134, 117), Color.rgb(175, 57, 30)},
													null,
													Shader.TileMode.MIRROR);
				mPaint.setShader(lg);
				mCanvasArc.drawCircle((int) (0 + iRadius2*0.7), (int) (iSubHeight + iRadius2*0.7), iRadius2, mPaint);
				// The shader must be removed, or it would keep overriding the flat colours set on
				// mPaint later.
				mPaint.setShader(null);
	    	}
			
			//画两条弧
			//画大圆的中心与中间的签子的中心的连线的中间的最接近的顶点。
			int iCircleX[] = new int[6], iCircleY[] = new int[6];
			int iCircleTopX[] = new int[6], iCircleTopY[] = new int[6];
			int iCircleBottomX[] = new int[6], iCircleBottomY[] = new int[6];
			
			int iLeftDiff = 0;
			byte[] buf = new byte[2];  //读取调整参数
			try {
				RandomAccessFile file = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() +  "/profile5.bin","rw"); 
				
				file.seek(302);
				file.read(buf, 0, 2);
				// Signed horizontal shift from bytes 302 and 303. buf[0] holds the amount (a
				// signed byte, −128 to 127), and buf[1] == 0 makes it negative. Bytes 12,1 give
				// +12 and bytes 12,0 give −12. The shift is added to all twelve centres before the
				// left-hand mirror, so a positive value moves the arcs right for the right hand
				// and left for the left hand.
				iLeftDiff = buf[0];
				if (buf[1] == 0) iLeftDiff = 0 - iLeftDiff;
								
				file.close();
			
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			mPaint.setColor(Color.rgb(217, 144, 56));	//设置颜色
				
				// Anchor points are fractions of a 480 × 355 grid, scaled with integer maths, so
				// 720 * 101 / 480 gives 151. Every y is offset by iSubHeight so the points fall
				// inside the key area.
				int iX1 = iWidth*101/480, iY1 = iHeight*0/355+iSubHeight, 
					iX2 = iWidth*0/480, iY2 = iHeight*155/355+iSubHeight;	
				// tmpRadius is the distance from the midpoint of P1P2 to the centre of a
				// radius-iRadius2 circle through both points, that is sqrt(R² − d²/4). The centre
				// lies that far along the chord's perpendicular, and the + sign puts it below the
				// chord. The two points must differ in x and be at most 2·iRadius2 apart, or the
				// centre is not finite.
				double tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
				 // Example for a 480 × 355 view with iSubHeight 0 and R 500. P1 is (101, 0) and P2
				 // is (0, 155). Then d²/4 = 8556 and tmpRadius ≈ 491.4. The integer midpoint (50,
				 // 77) plus the offset gives a centre of about (461, 345), roughly 499 from each
				 // point.
				 int iY = (int) ((iY2 + iY1)/2 + tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
				 int iX = (int) ((iX1 + iX2)/2 + (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
			iCircleX[0] = iX;
			iCircleY[0] = iY;
			
			mPaint.setColor(Color.rgb(221, 231, 74));		
			iX1 = iWidth*205/480; iY1 = iHeight*0/355+iSubHeight;
			iX2 = iWidth*33/480; iY2 = iHeight*355/355+iSubHeight;
			tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
			iY = (int) ((iY2 + iY1)/2 + tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
	    	iX = (int) ((iX1 + iX2)/2 + (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
			iCircleX[1] = iX;
			iCircleY[1] = iY;
			
			mPaint.setColor(Color.rgb(82, 200, 72));		
			iX1 = iWidth*361/480; iY1 = iHeight*0/355+iSubHeight;
			iX2 = iWidth*130/480; iY2 = iHeight*355/355+iSubHeight;
			tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
			iY = (int) ((iY2 + iY1)/2 + tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
	    	iX = (int) ((iX1 + iX2)/2 + (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
			iCircleX[2] = iX;
			iCircleY[2] = iY;
			
			mPaint.setColor(Color.rgb(255, 153, 0));		
			iX1 = iWidth*480/480; iY1 = iHeight*17/355+iSubHeight;
			iX2 = iWidth*227/480; iY2 = iHeight*355/355+iSubHeight;
			tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
			iY = (int) ((iY2 + iY1)/2 + tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
	    	iX = (int) ((iX1 + iX2)/2 + (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
			iCircleX[3] = iX;
			iCircleY[3] = iY;

			mPaint.setColor(Color.rgb(80, 170, 234));		
			iX1 = iWidth*480/480; iY1 = iHeight*104/355+iSubHeight;
			iX2 = iWidth*317/480; iY2 = iHeight*355/355+iSubHeight;
			tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
			iY = (int) ((iY2 + iY1)/2 + tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
	    	iX = (int) ((iX1 + iX2)/2 + (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
			iCircleX[4] = iX;
			iCircleY[4] = iY;

			mPaint.setColor(Color.rgb(124, 191, 239));		
			iX1 = iWidth*480/480; iY1 = iHeight*227/355+iSubHeight;
			iX2 = iWidth*406/480; iY2 = iHeight*355/355+iSubHeight;
			tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
			iY = (int) ((iY2 + iY1)/2 + tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
	    	iX = (int) ((iX1 + iX2)/2 + (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
			iCircleX[5] = iX;
			iCircleY[5] = iY;
			
			//算出弧与画布的上下交点
			for (int i = 0; i < 6; i++) {
				int iTmpX,iTmpY;
				//算出与底的交点坐标
				iX = iCircleX[i];
				iY = iCircleY[i];
				// A centre more than R from the left edge cannot reach it, so the bottom edge is
				// used directly.
				if (iX > iRadius2)
				{
					// iHeight + iSubHeight equals getHeight(), the view's bottom row.
					iCircleBottomY[i] = iHeight+iSubHeight;
					iCircleBottomX[i] = (int) (iX - Math.sqrt(iRadius2*iRadius2-(iY-iCircleBottomY[i])*(iY-iCircleBottomY[i])));
				}
				else {
					iTmpY = iHeight + iSubHeight;
					iTmpX = (int) (iX - Math.sqrt(iRadius2*iRadius2-(iY-iTmpY)*(iY-iTmpY)));
					if (iTmpX < 0 || iTmpX > iWidth)
					{
						iTmpX = 0;
						iTmpY = (int) (iY - Math.sqrt(iRadius2*iRadius2-iX*iX));
						iCircleBottomX[i] = iTmpX;
						iCircleBottomY[i] = iTmpY;
					}
					else
					{
						iCircleBottomX[i] = iTmpX;
						iCircleBottomY[i] = iTmpY;
					}
				}
				
				//算出与右的交点坐标
				if (iY > iRadius2+iSubHeight)
				{
					iCircleTopX[i] = iWidth;
					iCircleTopY[i] = (int) (iY - Math.sqrt(iRadius2*iRadius2-(iX-iWidth)*(iX-iWidth)));
				}
				else {
					iTmpX = iWidth;
					iTmpY = (int) (iY - Math.sqrt(iRadius2*iRadius2-(iX-iTmpX)*(iX-iTmpX)));
					if (iTmpY < iSubHeight || iTmpY > iSubHeight + iHeight)
					{
						iTmpY = iSubHeight;
						iTmpX = (int) (iX - Math.sqrt(iRadius2*iRadius2-(iY-iTmpY)*(iY-iTmpY)));
						iCircleTopX[i] = iTmpX;
						iCircleTopY[i] = iTmpY;
					}
					else {
						iCircleTopX[i] = iTmpX;
						iCircleTopY[i] = iTmpY;
					}
				}
			}
			
			//将弧的坐标反转。
			for (int i = 0; i < 6; i++) {
				if (iLeftHand == 1) {
					iCircleTopX[i] = getWidth() - iCircleTopX[i];
					iCircleBottomX[i] = getWidth() - iCircleBottomX[i];
					iCircleX[i] = getWidth() - iCircleX[i];
				}
			}
			
			// Circles 0 to 5 overlap and are painted in that order, so each later circle covers
			// part of the one before. The bands left visible depend on this order. Skins 1 to 3
			// use one flat colour per circle. The default skin uses a radial gradient whose eight
			// evenly spaced colours sit at k/7 of the radius, so it stays flat up to 6/7 and
			// darkens only over the last seventh.
			for (int i = 0; i < 6; i++) {
				//皮肤的切换
		    	if (i == 0)
		    	{
		    		if (mMethod.mArcSkinType == 1)
		    		{
						mPaint.setColor(Color.rgb(20, 116, 171));		
		    		}
		    		else if (mMethod.mArcSkinType == 2) {
						mPaint.setColor(Color.rgb(72, 185, 183));		
					}
		    		else if (mMethod.mArcSkinType == 3)
		    		{
		    			mPaint.setColor(Color.rgb(78, 78, 78));
		    		}
		    		else
		    		{
		    			mPaint.setStyle(Paint.Style.FILL);
					 	RadialGradient lg = new RadialGradient(iCircleX[i], 
					 											iCircleY[i], 
					 											iRadius2,new int[]{Color.rgb(229, 180, 121), 
					 															   Color.rgb(229, 180, 121), 
					 															   Color.rgb(229, 180, 121), 
					 															   Color.rgb(229, 180, 121),
					 															   Color.rgb(229, 180, 121),  
					 															   Color.rgb(229, 180, 121), 
					 															   Color.rgb(229, 180, 121),
					 															   Color.rgb(217, 144, 56)},
					 											null,
					 											Shader.TileMode.MIRROR);
					 	mPaint.setShader(lg);	
		    		}
				}
				else if (i == 1) {
					if (mMethod.mArcSkinType == 1)
		    		{
						mPaint.setColor(Color.rgb(44, 122, 166));	
		    		}
					else if (mMethod.mArcSkinType == 2) {
						mPaint.setColor(Color.rgb(43, 165, 166));	
					}
					else if (mMethod.mArcSkinType == 3)
		    		{
						mPaint.setColor(Color.rgb(48, 48, 48));	
		    		}
					else 
					{
						mPaint.setStyle(Paint.Style.FILL);
					 	RadialGradient lg = new RadialGradient(iCircleX[i], 
					 											iCircleY[i], 
					 											iRadius2,new int[]{Color.rgb(255, 255, 133), 
					 															   Color.rgb(255, 255, 133), 
					 															   Color.rgb(255, 255, 133),
					 															   Color.rgb(255, 255, 133), 
					 															   Color.rgb(255, 255, 133), 
					 															   Color.rgb(255, 255, 133), 
					 															   Color.rgb(255, 255, 133), 
					 															   Color.rgb(225, 208, 95)},
					 											null,
					 											Shader.TileMode.MIRROR);
					 	mPaint.setShader(lg);	
					}
				}
				else if (i == 2) {
					if (mMethod.mArcSkinType == 1)
		    		{
						mPaint.setColor(Color.rgb(54, 114, 156));	
		    		}
					else if (mMethod.mArcSkinType == 2) {
						mPaint.setColor(Color.rgb(26, 146, 147));
					}
					else if (mMethod.mArcSkinType == 3)
		    		{
		    			mPaint.setColor(Color.rgb(78, 78, 78));
		    		}
					else
					{
						mPaint.setStyle(Paint.Style.FILL);
					 	RadialGradient lg = new RadialGradient(iCircleX[i], 
					 											iCircleY[i], 
					 											iRadius2,new int[]{Color.rgb(188, 234, 122), 
					 															   Color.rgb(188, 234, 122), 
					 															   Color.rgb(188, 234, 122),
					 															   Color.rgb(188, 234, 122),  
					 															   Color.rgb(188, 234, 122), 
					 															   Color.rgb(188, 234, 122), 
					 															   Color.rgb(188, 234, 122), 
					 															   Color.rgb(82, 200, 72)},
					 											null,
					 											Shader.TileMode.MIRROR);
					 	mPaint.setShader(lg);	
					}
				}
				else if (i == 3) {
					if (mMethod.mArcSkinType == 1)
		    		{
						mPaint.setColor(Color.rgb(52, 99, 133));	
		    		}
					else if (mMethod.mArcSkinType == 2) {
						mPaint.setColor(Color.rgb(17, 124, 118));
					}
					else if (mMethod.mArcSkinType == 3)
		    		{
						mPaint.setColor(Color.rgb(48, 48, 48));
		    		}
					else 
					{
						mPaint.setStyle(Paint.Style.FILL);
					 	RadialGradient lg = new RadialGradient(iCircleX[i], 
					 											iCircleY[i], 
					 											iRadius2,new int[]{Color.rgb(155, 223, 173), 
					 															   Color.rgb(155, 223, 173), 
					 															   Color.rgb(155, 223, 173),
					 															   Color.rgb(155, 223, 173),  
					 															   Color.rgb(155, 223, 173), 
					 															   Color.rgb(155, 223, 173), 
					 															   Color.rgb(155, 223, 173), 
					 															   Color.rgb(102, 204, 255)},
					 											null,
					 											Shader.TileMode.MIRROR);
					 	mPaint.setShader(lg);	
					}
				}
				else if (i == 4) {
					if (mMethod.mArcSkinType == 1)
		    		{
						mPaint.setColor(Color.rgb(28, 69, 98));		
		    		}
					else if (mMethod.mArcSkinType == 2) {
						mPaint.setColor(Color.rgb(32, 115, 110));
					}
					else if (mMethod.mArcSkinType == 3)
		    		{
						mPaint.setColor(Color.rgb(78, 78, 78));
		    		}
					else {
						mPaint.setStyle(Paint.Style.FILL);
					 	RadialGradient lg = new RadialGradient(iCircleX[i], 
					 											iCircleY[i], 
					 											iRadius2,new int[]{Color.rgb(80, 164, 213), 
					 															   Color.rgb(80, 164, 213), 
					 															   Color.rgb(80, 164, 213), 
					 															   Color.rgb(80, 164, 213), 
					 															   Color.rgb(80, 164, 213), 
					 															   Color.rgb(80, 164, 213),
					 															   Color.rgb(80, 164, 213),
					 															   Color.rgb(0, 102, 255)},
					 											null,
					 											Shader.TileMode.MIRROR);
					 	mPaint.setShader(lg);	
					}
				}
				else if (i == 5) {
					if (mMethod.mArcSkinType == 1)
		    		{
						mPaint.setColor(Color.rgb(39, 69, 92));	
		    		}
					else if (mMethod.mArcSkinType == 2) {
						mPaint.setColor(Color.rgb(37, 107, 113));
					}
					else if (mMethod.mArcSkinType == 3)
		    		{
						mPaint.setColor(Color.rgb(48, 48, 48));
		    		}
					else {
						mPaint.setStyle(Paint.Style.FILL);
					 	RadialGradient lg = new RadialGradient(iCircleX[i], 
					 											iCircleY[i], 
					 											iRadius2,new int[]{Color.rgb(0, 0, 255), 
					 															   Color.rgb(0, 0, 255), 
					 															   Color.rgb(0, 0, 255), 
					 															   Color.rgb(0, 0, 255), 
					 															   Color.rgb(0, 0, 255),  
					 															   Color.rgb(0, 0, 255), 
					 															   Color.rgb(0, 0, 255),
					 															   Color.rgb(0, 0, 160)},
					 											null,
					 											Shader.TileMode.MIRROR);
					 	mPaint.setShader(lg);	
					}
				}
				
                mCanvasArc.drawCircle(iCircleX[i], iCircleY[i], iRadius2, mPaint);
                // Clearing the shader here stops one circle's gradient from carrying over to the
                // next circle or to the later bitmap, highlight and icon draws.
                mPaint.setShader(null);
			}
			
			//画 音标 弧
				int iLCircleX[] = new int[6], iLCircleY[] = new int[6];
				int iLCircleTopX[] = new int[6], iLCircleTopY[] = new int[6];
				int iLCircleBottomX[] = new int[6], iLCircleBottomY[] = new int[6];
				
				mPaint.setStyle(Paint.Style.FILL);	
				
				mPaint.setColor(Color.WHITE);	//设置颜色
				
				iX1 = iWidth*0/480; iY1 = iHeight*146/355+iSubHeight;
				iX2 = iWidth*137/480; iY2 = iHeight*355/355+iSubHeight;
				tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
				// This uses the same construction as the first set, but the − sign puts each
				// centre above its chord. These circles therefore bend the other way and cross the
				// first set, and the crossings become the region corners.
				iY = (int) ((iY2 + iY1)/2 - tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
		    	iX = (int) ((iX1 + iX2)/2 - (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
		    	iLCircleX[0] = iX;
		    	iLCircleY[0] = iY;
		    	
		    	iX1 = iWidth*45/480; iY1 = iHeight*0/355+iSubHeight;
				iX2 = iWidth*243/480; iY2 = iHeight*355/355+iSubHeight;
				tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
				iY = (int) ((iY2 + iY1)/2 - tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
		    	iX = (int) ((iX1 + iX2)/2 - (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
		    	iLCircleX[1] = iX;
		    	iLCircleY[1] = iY;
		    	
		    	iX1 = iWidth*116/480; iY1 = iHeight*0/355+iSubHeight;
				iX2 = iWidth*344/480; iY2 = iHeight*355/355+iSubHeight;
				tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
				iY = (int) ((iY2 + iY1)/2 - tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
		    	iX = (int) ((iX1 + iX2)/2 - (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
		    	iLCircleX[2] = iX;
		    	iLCircleY[2] = iY;
		    	
		    	iX1 = iWidth*195/480; iY1 = iHeight*0/355+iSubHeight;
				iX2 = iWidth*476/480; iY2 = iHeight*355/355+iSubHeight;
				tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
				iY = (int) ((iY2 + iY1)/2 - tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
		    	iX = (int) ((iX1 + iX2)/2 - (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
		    	iLCircleX[3] = iX;
		    	iLCircleY[3] = iY;
		    	
		    	iX1 = iWidth*272/480; iY1 = iHeight*0/355+iSubHeight;
				iX2 = iWidth*480/480; iY2 = iHeight*272/355+iSubHeight;
				tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
				iY = (int) ((iY2 + iY1)/2 - tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
		    	iX = (int) ((iX1 + iX2)/2 - (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
		    	iLCircleX[4] = iX;
		    	iLCircleY[4] = iY;
		    	
		    	iX1 = iWidth*360/480; iY1 = iHeight*0/355+iSubHeight;
				iX2 = iWidth*480/480; iY2 = iHeight*151/355+iSubHeight;
				tmpRadius = Math.sqrt(iRadius2*iRadius2-((iX1-iX2)*(iX1-iX2)+(iY1-iY2)*(iY1-iY2))/4);
				iY = (int) ((iY2 + iY1)/2 - tmpRadius/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2)));
		    	iX = (int) ((iX1 + iX2)/2 - (iY2-iY1)*tmpRadius/(iX1-iX2)/Math.sqrt(1+(double)(iY2-iY1)*(iY2-iY1)/(iX1-iX2)/(iX1-iX2))) + iLeftDiff;
		    	iLCircleX[5] = iX;
		    	iLCircleY[5] = iY;
		    	
				//拼音弹起区域的坐标记录
		    	mArcPinRect = new Vertex();
		    	mArcPinRect.pointList = new Vector<Point>();
		    	Point tmpp = new Point();
		    	tmpp.x = iCircleTopX[0]; tmpp.y = iCircleTopY[0];
		    	mArcPinRect.pointList.add(tmpp);
		    	tmpp = new Point();
		    	tmpp.x = iCircleTopX[1]; tmpp.y = iCircleTopY[1];
		    	mArcPinRect.pointList.add(tmpp);
		    	tmpp = new Point();
		    	tmpp.x = iCircleBottomX[1]; tmpp.y = iCircleBottomY[1];
		    	mArcPinRect.pointList.add(tmpp);
		    	tmpp = new Point();
		    	tmpp.x = iCircleBottomX[0]; tmpp.y = iCircleBottomY[0];
		    	mArcPinRect.pointList.add(tmpp);
				
				//算出弧与画布的上下交点
				for (int i = 0; i < 6; i++) {
					int iTmpX,iTmpY;
					//算出与底的交点坐标
					iX = iLCircleX[i];
					iY = iLCircleY[i];
					if (iX > iRadius2)
					{
						iLCircleTopY[i] = iSubHeight;
						iLCircleTopX[i] = (int) (iX - Math.sqrt(iRadius2*iRadius2-(iY-iLCircleTopY[i])*(iY-iLCircleTopY[i])));
					}
					else {
						iTmpY = iSubHeight;
						iTmpX = (int) (iX - Math.sqrt(iRadius2*iRadius2-(iY-iTmpY)*(iY-iTmpY)));
						if (iTmpX < 0 || iTmpX > iWidth)
						{
							iTmpX = 0;
							iTmpY = (int) (iY + Math.sqrt(iRadius2*iRadius2-(iX+iTmpX)*(iX+iTmpX)));
							iLCircleTopX[i] = iTmpX;
							iLCircleTopY[i] = iTmpY;
						}
						else
						{
							iLCircleTopX[i] = iTmpX;
							iLCircleTopY[i] = iTmpY;
						}
					}
					
					//算出与右的交点坐标
					if (iY + iRadius2 < iSubHeight+iHeight)
					{
						iLCircleBottomX[i] = iWidth;
						iLCircleBottomY[i] = (int) (iY + Math.sqrt(iRadius2*iRadius2-(iX-iWidth)*(iX-iWidth)));
					}
					else {
						iTmpX = iWidth;
						iTmpY = (int) (iY + Math.sqrt(iRadius2*iRadius2-(iX-iTmpX)*(iX-iTmpX)));
						if (iTmpY < iSubHeight || iTmpY > iSubHeight + iHeight)
						{
							iTmpY = iSubHeight+iHeight;
							iTmpX = (int) (iX - Math.sqrt(iRadius2*iRadius2-(iY-iTmpY)*(iY-iTmpY)));
							iLCircleBottomX[i] = iTmpX;
							iLCircleBottomY[i] = iTmpY;
						}
						else {
							iLCircleBottomX[i] = iTmpX;
							iLCircleBottomY[i] = iTmpY;
						}
					}
				}
				
				//将弧的坐标反转。
				for (int i = 0; i < 6; i++) {
					if (iLeftHand == 1) {
						iLCircleTopX[i] = getWidth() - iLCircleTopX[i];
						iLCircleBottomX[i] = getWidth() - iLCircleBottomX[i];
						iLCircleX[i] = getWidth() - iLCircleX[i];
					}
				}
				
				for (int i = 0; i < 6; i++) {
                    // Goes from transparent white at the centre to alpha 0x44 at 2·R. The circle
                    // is only R wide, so its rim reaches about half of that, alpha 0x22. A faint
                    // grey outline is drawn next, then colour and style go back to white FILL,
                    // which the next circle's fill relies on.
                    RadialGradient lg = new RadialGradient(iLCircleX[i], iLCircleY[i], iRadius2*2,
                            0x00ffffff, 0x44ffffff,
                            Shader.TileMode.MIRROR);
                    mPaint.setShader(lg);
                    mCanvasArc.drawCircle(iLCircleX[i], iLCircleY[i], iRadius2, mPaint);
                    mPaint.setShader(null);
					
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(0x30999999);
                    mCanvasArc.drawCircle(iLCircleX[i], iLCircleY[i], iRadius2, mPaint);
                    mPaint.setColor(0xffffffff);
                    mPaint.setStyle(Paint.Style.FILL);
				}
			
			//将弧的坐标反转。
			for (int i = 0; i < 6; i++) {
				if (iLeftHand == 1) {
					iLCircleTopX[i] = getWidth() - iLCircleTopX[i];
					iLCircleBottomX[i] = getWidth() - iLCircleBottomX[i];
					iLCircleX[i] = getWidth() - iLCircleX[i];
					
				}
			}
			
			for (int i = 0; i < 6; i++) {
				if (iLeftHand == 1) {
					iCircleTopX[i] = getWidth() - iCircleTopX[i];
					iCircleBottomX[i] = getWidth() - iCircleBottomX[i];
					iCircleX[i] = getWidth() - iCircleX[i];
				}
			}
			
				//为了取得弧上的点，将弧根据不同的区域，分别记录每个区域上的点
						for (int i = 0; i < 30; i++) {
							mArrArcPoint[i] = new Vertex();
							mArrArcPoint[i].pointList = new Vector<Point>();
							int iCenter1X = 0, iCenter1Y = 0, iCenter2X = 0, iCenter2Y = 0;
							if (i >= 0 && i <= 11) {
								for (int j = 0; j < 4; j++) {
									//每个区域有两段弧，渐进线为两个圆心的连线，首先找到圆心坐标
									if (i == 0) {
										if (j == 0) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[0]; iCenter2Y = iLCircleY[0];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[0]; iCenter2Y = iLCircleY[0];
										}
									}
									else if (i == 1) {
										if (j == 0) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
									}
									else if (i == 2) {
										if (j == 0) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}	
									}
									else if (i == 3) {
										if (j == 0) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}		
									}
									if (i == 4) {
										if (j == 0) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
									}
									if (i == 5) {
										if (j == 0) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
									}
									if (i == 6) {
										if (j == 0) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}		
									}
									if (i == 7) {
										if (j == 0) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
											iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}	
									}
									if (i == 8) {
										if (j == 0) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
											iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
										}
									}
									if (i == 9) {
										if (j == 0) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
											iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
										}
									}
									if (i == 10) {
										if (j == 0) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
											iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
											iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
											iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
										}
									}
									if (i == 11) {
										if (j == 0) {
											iCenter1X = iCircleX[0]; iCenter1Y = iCircleY[0];
											iCenter2X = iLCircleX[0]; iCenter2Y = iLCircleY[0];
										}
										else if (j == 1) {
											iCenter1X = iCircleX[0]; iCenter1Y = iCircleY[0];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
										else if (j == 2) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
										}
										else if (j == 3) {
											iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
											iCenter2X = iLCircleX[0]; iCenter2Y = iLCircleY[0];
										}
									}
									//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
									double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
									Point tmpPoint = new Point();
									tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
									tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
									mArrArcPoint[i].pointList.add(tmpPoint);
								}
							}
							else if (i == 12) {
								Point tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[0];
								tmpPoint.y = iCircleTopY[0];
								mArrArcPoint[i].pointList.add(tmpPoint);
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[0];
								tmpPoint.y = iCircleBottomY[0];
								mArrArcPoint[i].pointList.add(tmpPoint);
								tmpPoint = new Point();
								tmpPoint.x = 0;
								tmpPoint.y = iSubHeight;
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 13) {
								Point tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[5];
								tmpPoint.y = iCircleTopY[5];
								mArrArcPoint[i].pointList.add(tmpPoint);
								tmpPoint = new Point();
								tmpPoint.x = getWidth();
								tmpPoint.y = getHeight();
								mArrArcPoint[i].pointList.add(tmpPoint);
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[5];
								tmpPoint.y = iCircleBottomY[5];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 14) {
								iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
								iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
								iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[4];
								tmpPoint.y = iCircleTopY[4];
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[3];
								tmpPoint.y = iCircleTopY[3];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 15) {
								iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
								iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[3];
								tmpPoint.y = iCircleBottomY[3];
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[4];
								tmpPoint.y = iCircleBottomY[4];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 16) {
								iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
								iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[0]; iCenter1Y = iCircleY[0];
								iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[0];
								tmpPoint.y = iCircleTopY[0];
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iLCircleTopX[2];
								tmpPoint.y = iLCircleTopY[2];
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
								iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
							}
							else if (i == 17) {
								iCenter1X = iCircleX[5]; iCenter1Y = iCircleY[5];
								iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
								iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[4];
								tmpPoint.y = iCircleBottomY[4];
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[5];
								tmpPoint.y = iCircleBottomY[5];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 18) {
								iCenter1X = iCircleX[5]; iCenter1Y = iCircleY[5];
								iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
								iCenter2X = iLCircleX[3]; iCenter2Y = iLCircleY[3];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
								iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[5]; iCenter1Y = iCircleY[5];
								iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 19) {
								iCenter1X = iCircleX[5]; iCenter1Y = iCircleY[5];
								iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
								iCenter2X = iLCircleX[4]; iCenter2Y = iLCircleY[4];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[4]; iCenter1Y = iCircleY[4];
								iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								iCenter1X = iCircleX[5]; iCenter1Y = iCircleY[5];
								iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								s1 = (iCenter1X - iCenter2X)/2; s2 = (iCenter1Y - iCenter2Y) / 2;
								tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								// If the crossing of the two arcs numbered 5 lies right of the
								// view, the cell is closed by those arcs' two edge ends instead.
								// This keeps the outline inside the view.
								if (tmpPoint.x <= iWidth) {
									mArrArcPoint[i].pointList.add(tmpPoint);
								}
								else {
									tmpPoint = new Point();
									tmpPoint.x = iLCircleBottomX[5];
									tmpPoint.y = iLCircleBottomY[5];
									mArrArcPoint[i].pointList.add(tmpPoint);
									tmpPoint = new Point();
									tmpPoint.x = iCircleTopX[5];
									tmpPoint.y = iCircleTopY[5];
									mArrArcPoint[i].pointList.add(tmpPoint);
								}
							}
							else if (i == 20) {
								iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
								iCenter2X = iLCircleX[0]; iCenter2Y = iLCircleY[0];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[1];
								tmpPoint.y = iCircleBottomY[1];
								mArrArcPoint[i].pointList.add(tmpPoint);
								// A bottom end at x = 0 means arc 1 meets the left edge. The
								// bottom-left corner is added so the outline follows the edges.
								if (tmpPoint.x == 0) {
									tmpPoint = new Point();
									tmpPoint.x = 0;
									tmpPoint.y = iSubHeight + iHeight;
									mArrArcPoint[i].pointList.add(tmpPoint);
								}
								
								tmpPoint = new Point();
								tmpPoint.x = iLCircleBottomX[0];
								tmpPoint.y = iLCircleBottomY[0];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 21) {
								iCenter1X = iCircleX[3]; iCenter1Y = iCircleY[3];
								iCenter2X = iLCircleX[5]; iCenter2Y = iLCircleY[5];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[2];
								tmpPoint.y = iCircleTopY[2];
								mArrArcPoint[i].pointList.add(tmpPoint);
								// Ends that both lie on the top edge share y = iSubHeight.
								// Different values mean one end is on the right edge, so the
								// top-right corner goes between them.
								if (iCircleTopY[2] != iCircleTopY[3]) {
									tmpPoint = new Point();
									tmpPoint.x = iWidth;
									tmpPoint.y = iSubHeight;
									mArrArcPoint[i].pointList.add(tmpPoint);
								}
								tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[3];
								tmpPoint.y = iCircleTopY[3];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 22) {
								iCenter1X = iCircleX[2]; iCenter1Y = iCircleY[2];
								iCenter2X = iLCircleX[1]; iCenter2Y = iLCircleY[1];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleBottomX[2];
								tmpPoint.y = iCircleBottomY[2];
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iLCircleBottomX[1];
								tmpPoint.y = iLCircleBottomY[1];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
							else if (i == 23) {
								iCenter1X = iCircleX[1]; iCenter1Y = iCircleY[1];
								iCenter2X = iLCircleX[2]; iCenter2Y = iLCircleY[2];
								//找到了两个交点的中点，下面计算与大圆和小圆交点的中点
								double s1 = (iCenter1X - iCenter2X)/2, s2 = (iCenter1Y - iCenter2Y) / 2;
								Point tmpPoint = new Point();
								tmpPoint.x = (int) ((iCenter1X + iCenter2X)/2 - Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)));
								tmpPoint.y = (int) ((iCenter1Y + iCenter2Y)/2 + Math.sqrt((iRadius2*iRadius2 - s1*s1 - s2*s2) / (1 + s1*s1/s2/s2)) * s1 / s2);
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[1];
								tmpPoint.y = iCircleTopY[1];
								mArrArcPoint[i].pointList.add(tmpPoint);
								
								tmpPoint = new Point();
								tmpPoint.x = iCircleTopX[0];
								tmpPoint.y = iCircleTopY[0];
								mArrArcPoint[i].pointList.add(tmpPoint);
							}
						}
						

			//左手模式时将所有区域点的横坐标反转
			for (int i = 0; i < 30; i++) {
				for (int j = 0; j < mArrArcPoint[i].pointList.size(); j++) {
					if (iLeftHand == 1) {
						mArrArcPoint[i].pointList.get(j).x = getWidth() - mArrArcPoint[i].pointList.get(j).x;
					}
				}
			}
			
		}
		
		//重要代码，将mBitmapArc绘制到mCanvas上
		canvas.drawBitmap(mBitmapArc, 0, 0, mPaint);
		
		//传入触动点的index，标示对应区域变色
		for (int i = 0; i < 30; i++) {
			
			//当触点落下，对应区域亮起
			if (mArcTouchIndex == (i+1)) {
				// The pressed region's points are joined into a closed polygon and filled with
				// half-transparent grey over the cached bitmap.
				Path path=new Path();
				path.moveTo(mArrArcPoint[i].pointList.get(0).x, mArrArcPoint[i].pointList.get(0).y);
				for (int j = 1; j < mArrArcPoint[i].pointList.size(); j++) {
					path.lineTo(mArrArcPoint[i].pointList.get(j).x, mArrArcPoint[i].pointList.get(j).y);
				}
		        path.close();
		        mPaint.setColor(0x88888888);	
		        mPaint.setStyle(Paint.Style.FILL);	
		        canvas.drawPath(path, mPaint);		
		        
		        mPaint.setColor(0xff000000);	
			}
			
			//绘制对应区域位置的图标
			if (mArrArcPoint[i].pointList.size() > 0) {
				// Reaching here needs a non-empty list, which keeps the division below from being
				// by zero; regions 24 to 29 draw nothing. The icon goes at the integer average of
				// the corners, so x values 100, 200, 150 and 160 give 152.
				int iCenterX = 0, iCenterY = 0;
				for (int j = 0; j < mArrArcPoint[i].pointList.size(); j++) {
					iCenterX += mArrArcPoint[i].pointList.get(j).x;
					iCenterY += mArrArcPoint[i].pointList.get(j).y;
				}
				iCenterX = iCenterX / mArrArcPoint[i].pointList.size();
				iCenterY = iCenterY / mArrArcPoint[i].pointList.size();
				Bitmap tmpBit = null;
				// Skins 1 to 3 take the arc2_ drawables and every other value takes arc_. In
				// left-hand mode region i and region i+4 (i from 0 to 3) swap icons to match the
				// mirrored cells.
				if (i == 0) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num9)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num9)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc8)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc8)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num4)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num4)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc7)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc7)).getBitmap();
						}
					}
				}
				else if (i == 1) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num8)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num8)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc9)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc9)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num3)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num3)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc4)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc4)).getBitmap();
						}
					}	
				}
				else if (i == 2) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num7)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num7)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc6)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc6)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num2)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num2)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc5)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc5)).getBitmap();
						}
					}
				}
				else if (i == 3) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num6)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num6)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc3)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc3)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num1)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num1)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc2)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc2)).getBitmap();
						}
					}
				}
				else if (i == 4) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num4)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num4)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc7)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc7)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num9)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num9)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc8)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc8)).getBitmap();
						}
					}
				}
				else if (i == 5) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num3)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num3)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc4)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc4)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num8)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num8)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc9)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc9)).getBitmap();
						}
					}
				}
				else if (i == 6) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num2)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num2)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc5)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc5)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num7)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num7)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc6)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc6)).getBitmap();
						}
					}
				}	
				else if (i == 7) {
					if (iLeftHand == 1) {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num1)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num1)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc2)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc2)).getBitmap();
						}
					}
					else {
						if (mMethod.mArcType == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num6)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num6)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_abc3)).getBitmap();
							else 
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_abc3)).getBitmap();
						}
					}
				}
				else if (i == 8) {
					if (mMethod.mGetWord.m_iPinyinPhase == 4) { //选择阶段应该显示 选择数字
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
						tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_choosenum)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_choosenum)).getBitmap();
					}					
					else if (mMethod.mGetWord.m_iPinyinPhase == 1) { //拼音阶段应该显示 “退格”
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
						tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_s_editpin)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_s_editpin)).getBitmap();
					}
					else {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_huiche)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_huiche3)).getBitmap();
					}

				}
				else if (i == 9) {
					if (mMethod.mGetWord.m_iPinyinPhase == 1 || mMethod.mGetWord.m_iPinyinPhase == 4) {//如果是选择阶段或者拼音阶段
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
						tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_newconfirm)).getBitmap();  //那么“空格”应该显示“首选”
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_newconfirm)).getBitmap();  //那么“空格”应该显示“首选”

					}
					
					else {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_kongge1)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_kongge13)).getBitmap();
					}
				}
				else if (i == 10) {
					if (mMethod.mArcType == 0) {
						if (mMethod.mGetWord.m_iPinyinPhase == 1 || mMethod.mGetWord.m_iPinyinPhase == 4) {
							// In mArcType 0 during phases 1 and 4, the icon shows only when
							// mAppType is 1 with mIsQQSend 1, or mAppType is 3, 6, 9, 10 or 11
							// with mIsQQSend2 1. Otherwise the region stays blank.
							if ((mMethod.mAppType == 1 && (mMethod.mIsQQSend == 1)) || ((mMethod.mAppType == 3 || mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10 || mMethod.mAppType == 11) && (mMethod.mIsQQSend2 == 1)))
							{
								if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
									tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_s_qqsendas)).getBitmap();
									else
										tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_s_qqsendas)).getBitmap();
							}																
						}
						
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_d)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_d)).getBitmap();
						}
					}
					
					else if (mMethod.mArcType == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_dot)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_dot)).getBitmap();
					}
					
					else if (mMethod.mArcType == 2) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_dot)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_dot)).getBitmap();
					}
				}
				else if (i == 11) {
					if (mMethod.mArcType == 1) {
						// mCase values 0, 1 and 2 pick eng1_3, eng1_4 and eng1_5. Any other value
						// leaves the region without an icon.
						if (mMethod.mCase == 0) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_eng1_3)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_eng1_3)).getBitmap();
						}
						else if (mMethod.mCase == 1) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_eng1_4)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_eng1_4)).getBitmap();
						}
						else if (mMethod.mCase == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_eng1_5)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_eng1_5)).getBitmap();
						}
					}
					else if (mMethod.mArcType == 0) {
						if (mMethod.mGetWord.m_iPinyinPhase == 1) {
							// Drawn only when the page holds an entry in slot 0; regions 16 and 23
							// use slots 1 and 2 the same way. The text is centred horizontally on
							// the cell, with the baseline half a font height below the centre.
							if ( mPageIndex * 3 + 0 < mMethod.mGetWord.m_iTotalPinyinNum) {
								mPaint.setStyle(Paint.Style.STROKE);
								StringBuffer s1 = new StringBuffer();
								int j;
								for (j = 0; j < mMethod.mGetWord.m_pinyinList[mPageIndex * 3 + 0].icLen; j++) {
									s1.append(mMethod.mGetWord.m_pinyinList[mPageIndex * 3 + 0].szPinyin[j]);
								}
								int iWordWidth = (int)mPaint.measureText(s1.toString()); //获取此字符的宽度
								int iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height)/2;
								mPaint.setTextSize(iFontHeight);
								canvas.drawText(s1.toString(), iCenterX - iWordWidth / 2, iCenterY + iFontHeight / 2, mPaint);//通过canvas绘制
							}
						}
					}
				}
				else if (i == 12) {
					
				}
				else if (i == 13) {
					if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
						tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_s)).getBitmap();
					else
						tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_s)).getBitmap();
				}
				else if (i == 14) {
					if (mMethod.mArcType == 0) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_shanchuas)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_shanchuas3)).getBitmap();
					}
					else if (mMethod.mArcType == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_shanchuas)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_shanchuas3)).getBitmap();
					}
					else if (mMethod.mArcType == 2) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_shanchuas)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_shanchuas3)).getBitmap();
					}

				}
				else if (i == 15) {
					// Regions 15 and 17 swap their left and right edit icons in left-hand mode.
					if (iLeftHand == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_edit_right)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_edit_right2)).getBitmap();
					}
					else {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_edit_left)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_edit_left2)).getBitmap();
					}
				}
				else if (i == 16) {
					if (mMethod.mGetWord.m_iPinyinPhase == 1) { //拼音阶段                      
						if ( mPageIndex * 3 + 1 < mMethod.mGetWord.m_iTotalPinyinNum) {
							mPaint.setStyle(Paint.Style.STROKE);
							StringBuffer s1 = new StringBuffer();
							int j;
							for (j = 0; j < mMethod.mGetWord.m_pinyinList[mPageIndex * 3 + 1].icLen; j++) {
								s1.append(mMethod.mGetWord.m_pinyinList[mPageIndex * 3 + 1].szPinyin[j]);
							}
							int iWordWidth = (int)mPaint.measureText(s1.toString()); //获取此字符的宽度
							int iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height)/2;
							mPaint.setTextSize(iFontHeight);
							canvas.drawText(s1.toString(), iCenterX - iWordWidth / 2, iCenterY + iFontHeight / 2, mPaint);//通过canvas绘制
						}
					}

					else {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_fuhao123as)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_fuhao123as)).getBitmap();
					}
				}
				
				else if (i == 17) {
					if (iLeftHand == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_edit_left)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_edit_left2)).getBitmap();
					}
					else {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_edit_right)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_edit_right2)).getBitmap();
					}
				}
				else if (i == 18)
				{
					if (mMethod.mArcType == 0 || mMethod.mArcType == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_s123)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_s123)).getBitmap();
					}
					else if (mMethod.mArcType == 2) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_zhongas)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_zhongas)).getBitmap();
					}
				}
				else if (i == 19)
				{
					if (mMethod.mArcType == 0 || mMethod.mArcType == 2) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_zhong3as)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_zhong3as)).getBitmap();
					}
					else if (mMethod.mArcType == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_zhongas)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_zhongas)).getBitmap();
					}
				}
				else if (i == 20) {
					if (mMethod.mArcType == 0) {
						if (mMethod.mGetWord.m_iPinyinPhase == 1 || mMethod.mGetWord.m_iPinyinPhase == 2) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num_pull_quanshan)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num_pull_quanshan)).getBitmap();
						}
						else if (mMethod.mGetWord.m_iPinyinPhase == 4) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num1)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num1)).getBitmap();
						}

						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_w)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_w)).getBitmap();
						}
						
						
					}
					
					else if (mMethod.mArcType == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num1)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num1)).getBitmap();
					}
					
					else if (mMethod.mArcType == 2) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num5)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num5)).getBitmap();
					}
				}
				else if (i == 21) {
					if (mMethod.mArcType == 0) {
						// Blank in phases 1 and 4.
						if (mMethod.mGetWord.m_iPinyinPhase == 4 || mMethod.mGetWord.m_iPinyinPhase == 1) {
							
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_j)).getBitmap();
								else
									tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_j)).getBitmap();
						}
						
					}
					else if (mMethod.mArcType == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_at)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_at)).getBitmap();
					}
					else if (mMethod.mArcType == 2) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_percent)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_percent)).getBitmap();
					}
				}
				else if (i == 22) {
					if (mMethod.mArcType == 0) {
						// In mArcType 0 only phase 4 shows num0, and other phases leave the region
						// blank.
						if (mMethod.mGetWord.m_iPinyinPhase == 4) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num0)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num0)).getBitmap();
						}
						
					}
					else if (mMethod.mArcType == 1) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num0)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num0)).getBitmap();
					}
					else if (mMethod.mArcType == 2) {
						if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_num0)).getBitmap();
						else
							tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_num0)).getBitmap();
					}
				}
				else if (i == 23) {
					// The phase test comes first, so in phase 1 the pinyin text is drawn even when
					// mArcType is 1, and the English icons are skipped.
					if (mMethod.mGetWord.m_iPinyinPhase == 1) { //拼音阶段应该显示拼音
						if ( mPageIndex * 3 + 2 < mMethod.mGetWord.m_iTotalPinyinNum) {
							mPaint.setStyle(Paint.Style.STROKE);
							StringBuffer s1 = new StringBuffer();
							int j;
							for (j = 0; j < mMethod.mGetWord.m_pinyinList[mPageIndex * 3 + 2].icLen; j++) {
								s1.append(mMethod.mGetWord.m_pinyinList[mPageIndex * 3 + 2].szPinyin[j]);
							}
							int iWordWidth = (int)mPaint.measureText(s1.toString()); //获取此字符的宽度
							int iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height)/2;
							mPaint.setTextSize(iFontHeight);
							canvas.drawText(s1.toString(), iCenterX - iWordWidth / 2, iCenterY + iFontHeight / 2, mPaint);//通过canvas绘制
						}
						
					}
					else if (mMethod.mArcType == 1) {
						if (mMethod.mT9 == 0) {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_eng1_1as)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_eng1_1as)).getBitmap();
						}
						else {
							if (mMethod.mArcSkinType == 1 || mMethod.mArcSkinType == 2 || mMethod.mArcSkinType == 3)
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc2_eng1_2as)).getBitmap();
							else
								tmpBit = ((BitmapDrawable)mMethod.mResource.getDrawable(R.drawable.arc_eng1_2as)).getBitmap();
						}
					}
				}
				
				// Regions that end with no bitmap draw no icon; region 12 is always one of them.
				// An icon is centred on the region's average point.
				if (tmpBit != null) {
					mPaint.setStyle(Paint.Style.STROKE);
					canvas.drawBitmap(tmpBit, iCenterX - tmpBit.getWidth() / 2, iCenterY - tmpBit.getHeight() / 2, mPaint);
				}
			}
		}
	}
}
