package com.garronor.jsinputmethod;

import android.graphics.Rect;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.MotionEvent;
import java.util.Calendar;

//自己写的键盘的类;

public class LatinKeyboardView extends KeyboardView {

	/**
	 * Set from the shared input method object; every branch below reads or changes its state, so
	 * it must be non-null before any touch arrives.
	 */
	JSInputMethod mMethod;  //执行代码所属的输入法的类;
	int mUsefulTouch;       //判断当前的触摸是否有用;
	int mTouchX = 0;         //记录触摸点的X位置;
	int mTouchY = 0;		 //记录触摸点的Y位置;
	/**
	 * Hit code from ACTION_DOWN: a positive value is a candidate index plus one, 0 means no hit,
	 * -1 to -5 is the right-hand column and -6 or below is the bottom row.
	 */
	int mTouchIndex = 0;	    //保存最后抬起触摸点对应的按键值;
	
	//触摸板的参数;
	int  mLineNum = 4;
	int  mRowNum = 4;
	/**
	 * Each entry is the end index (exclusive) of the candidates on that line; the next line starts
	 * where the previous one ends.
	 */
	int[] mArrLine = new int[4];
	int  mFirstPageNum = 0;
	
	/**
	 * Action code left by ACTION_DOWN for ACTION_UP: 1 picked a word, 2 stop, 3 send or force
	 * pick, 4 back, 7 edit pinyin. ACTION_UP resets it to 0.
	 */
	int mUpdate;         //判断是否要更新屏幕;
	int mUpdateWord;     //判断是否要更新屏幕词库;
	
	//功能:根据触摸屏幕的消息调整坐标值,传递对应的键值;
	
	void TouchZoom(MotionEvent me) {
		// Zoom mode runs in two steps: ACTION_DOWN hit-tests the candidate grid and does the
		// immediate work, and ACTION_UP finishes what mUpdate recorded and redraws.
		int action = me.getAction();
		int x = (int) me.getX();//触摸点的X坐标;
		int y = (int) me.getY();//触摸点的Y坐标;
		
		mTouchX = x;
		mTouchY = y;
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mTouchIndex = 0;
			mUsefulTouch = 1;
			if (mMethod.m_iIsZoom == 1) {
				Rect rect;
				
				if ( mMethod.mGetWord.m_iIsQwerty == 0 )
				  mTouchX = (int)(mTouchX - 0.17*mMethod.mKeyboardWidth);
				
				int iLeftWidth = 0;
				
				//修正触摸点判断时的坐标位置;
				if( mMethod.mKeyboardLeftMode == 1 ){
					// Left mode leaves the left part empty. For example, at 80 percent and a width
					// of 1000 the grid starts at 200.
					iLeftWidth = ( 100 - mMethod.mKeyboardLeftPercent )*this.getWidth()/100;
				}
				
				int kbh = this.getHeight();
				int kbw = (int) (0.83 * mMethod.mKeyboardWidth);
				if (mMethod.mGetWord.m_iIsQwerty == 1)
					kbw = mMethod.mKeyboardWidth;
				int blHeight = kbh / mLineNum;
				// Only phase 4 uses the mLineNum split, reduced to 6/7. For example, kbh 500 gives
				// 125*6/7 = 107, while other phases use 500/5 = 100.
				if ( mMethod.mGetWord.m_iPinyinPhase == 4 )
				  blHeight = blHeight*6/7;
				else
				  blHeight = kbh / 5;

				// The width is split into 14 units: a cell is 3 units and the right column starts
				// at unit mRowNum*3. For example, kbw 700 gives units of 50 and cells of 150.
				int kbnum = mRowNum * 3 + 2;
				int blWidth = kbw / kbnum;
				
				//首个候选词过长时占两格;
				int lastFlag = 0;
			
				if (mMethod.mCandidateView.mSuggestions.size() > 0) {
					if (mMethod.mGetWord.m_iIsQwerty == 0 
							&& (mMethod.mGetWord.m_iPinyinPhase == 1 || mMethod.mGetWord.m_iPinyinPhase == 2)) {
						if (mMethod.mKeyboardLeftMode == 0) {
							if (mMethod.mCandidateView.mSuggestions.get(0).length() > 8) {
								lastFlag = 1;
							}
						} else {
							if (mMethod.mCandidateView.mSuggestions.get(0).length() > 4) {
								lastFlag = 1;
							}
						}
					}

				}
				
				if ( mMethod.mGetWord.m_iIsQwerty == 0 ){
					for (int Line = 0; Line < 4; Line++) {
						int x0 = 0;
						if ( Line == 0 ){
							if( mMethod.mRoomView.mPageIndex > 0 )
							  x0 = mFirstPageNum + (mMethod.mRoomView.mPageIndex-1)*12;
						}else{
							x0 = mArrLine[Line-1];							
						}
						int x1 = mArrLine[Line];
						for (int index = x0; index < x1; index++) {
							// Cell width depends on how many candidates share the line: one spans
							// 9 units, two take 4.5 units each, and more take 3 units each.
							if ( x1 - x0 == 1 ){
								rect = new Rect( 3+iLeftWidth, Line * blHeight + 1,
									blWidth * 3 * 3 - 3 + iLeftWidth, Line * blHeight + blHeight - 1);
							}else if ( x1 - x0 == 2 ){
								rect = new Rect((int)((index-x0) * blWidth * 4.5 + 1.0 + iLeftWidth), Line * blHeight + 1,
									(int)((index-x0) * blWidth * 4.5 + blWidth * 4.5 - 1.0 + iLeftWidth), Line * blHeight + blHeight - 1);
							}else{									
								rect = new Rect((index-x0) * blWidth * 3 +1 + iLeftWidth,Line
										* blHeight + 1,(index-x0) * blWidth * 3 + blWidth * 3 - 1 + iLeftWidth, Line * blHeight + blHeight - 1);
							}
							
							// Slots beyond the list are skipped. The strict comparisons together
							// with the 1-pixel inset mean a touch on a border hits no cell.
							if (index < mMethod.mCandidateView.mSuggestions.size()) {
								if (rect.left < mTouchX && mTouchX < rect.right
										&& rect.bottom > mTouchY && mTouchY > rect.top) {
									mTouchIndex = index + 1;
								}
							}
						}
					}
				
				} else {
					//全键盘布局时的对应处理;
					for (int Line = 0; Line < 4; Line++) {
						int x0 = 0;
						if ( Line == 0 ){
							if( mMethod.mRoomView.mPageIndex > 0 )
							  x0 = mFirstPageNum + (mMethod.mRoomView.mPageIndex-1)*12;
						}else{
							x0 = mArrLine[Line-1];
						}
						int x1 = mArrLine[Line];
						for (int index = x0; index < x1; index++) {
							// For a full keyboard, two items take 6 units each; with three, the
							// first takes 6 units and the other two take 3 units starting at unit
							// 6.
							if ( x1 - x0 == 2 ){
								rect = new Rect((index-x0) * blWidth * 6 + 2 + iLeftWidth, Line * blHeight + 1,
										(index-x0) * blWidth * 6 + blWidth * 6 - 2 + iLeftWidth, Line * blHeight + blHeight - 1);
							}else if( x1 - x0 == 3 ){
								if ( index == x0 ){
									rect = new Rect((index-x0) * blWidth * 6 + 2 + iLeftWidth, Line * blHeight + 1,
											(index-x0) * blWidth * 6 + blWidth * 6 - 2 + iLeftWidth, Line * blHeight + blHeight - 1);
								}else{
									rect = new Rect((index-x0+1) * blWidth * 3 + 1 + iLeftWidth, Line * blHeight + 1,
											(index-x0+1) * blWidth * 3 + blWidth * 3 - 1 + iLeftWidth, Line * blHeight + blHeight - 1);
								}
							}else{									
								rect = new Rect((index-x0) * blWidth * 3 +1 + iLeftWidth,Line
									* blHeight + 1,(index-x0) * blWidth * 3 + blWidth * 3 - 1 + iLeftWidth, Line * blHeight + blHeight - 1);
							}
							if (index < mMethod.mCandidateView.mSuggestions.size()) {
								if (rect.left < mTouchX && mTouchX < rect.right
									&& rect.bottom > mTouchY && mTouchY > rect.top) {
									mTouchIndex = index+1;
								}
							}
						}
					}
				}
				
				//判断右侧一列;
				for (int i=0;i<this.mLineNum + 1;i++ ){
					if ( i == this.mLineNum && mMethod.mGetWord.m_iPinyinPhase == 4)
						continue;
				  rect = new Rect(this.mRowNum*blWidth * 3 + 1+iLeftWidth, i * blHeight + 1,
						this.mRowNum*blWidth * 3 + blWidth * 3 - 1 + iLeftWidth, i * blHeight + blHeight - 1);
				  if (rect.left < mTouchX && mTouchX < rect.right
						&& rect.bottom > mTouchY && mTouchY > rect.top) {
				      mTouchIndex = 0-i-1;
				  }	
				}
				
				//判断最后一行;
				if ( mMethod.mGetWord.m_iPinyinPhase != 4 )
				   for (int i=0;i<this.mRowNum;i++ ){
				     rect = new Rect(i*blWidth * 3 + 1+iLeftWidth, this.mLineNum * blHeight + 1,
						i* blWidth*3 + blWidth * 3 - 1 + iLeftWidth, this.mLineNum * blHeight + blHeight - 1);
				     if (rect.left < mTouchX && mTouchX < rect.right
							&& rect.bottom > mTouchY && mTouchY > rect.top) {
				         // The full keyboard gives -6 to -9 and the 9-key layout gives -7 to -10.
				         // Only the full keyboard can therefore produce -6.
				         mTouchIndex = -6-i;
				         if ( mMethod.mGetWord.m_iIsQwerty == 0)
				        	mTouchIndex = mTouchIndex - 1;
				     }	
				   }
				
				if ( mTouchIndex == -6 && mMethod.mGetWord.m_iPinyinPhase == 1 && mMethod.mGetWord.m_iIsQwerty == 1){
					mMethod.mCandidateView.mLineIndex = 0;
					mMethod.mCandidateView.m_iCurXIndex = 0;
					mMethod.mCandidateView.m_iCurYIndex = 0;
					mMethod.mRoomView.mPageIndex = 0;
					mMethod.jnisetMark(6,0);
					mMethod.MakeKey(97);
				}else if( mTouchIndex == -7  && mMethod.mGetWord.m_iPinyinPhase != 4 ){
					if( mMethod.mRoomView.mPageIndex > 0 )
				       mMethod.mRoomView.mPageIndex--;
					else{
						if ( mMethod.mGetWord.m_iPinyinPhase == 1)
							mUpdate = 7;
					}
				}else if( mTouchIndex == -8 && mMethod.mGetWord.m_iPinyinPhase != 4 ){
                    if ( mMethod.mGetWord.m_iPinyinPhase == 1){
                	 // Picks the first candidate of the current page. For example, page 2 with 4x4
                	 // cells gives index 32.
                	 mMethod.pickSuggestionManually(mMethod.mRoomView.mPageIndex*mRowNum*mLineNum+1-1);
                	 mUpdate = 1;
                 }
				}else if( mTouchIndex == -9 && mMethod.mGetWord.m_iPinyinPhase != 4 ){
					int mFlag1 = 0;
					if ( mMethod.mGetWord.ziListEx[0].ziList[0].nPinyinNum == -11 )
						mFlag1 = 1;
					
					// The next page opens only if its first index, plus one when that marker is
					// set, is still below iLen. For example, on page 0 with iLen 20: 16 < 20, so
					// it advances.
					if ( mMethod.mRoomView.mPageIndex*mRowNum*mLineNum+mRowNum*mLineNum+mFlag1 < mMethod.mGetWord.ziListEx[0].iLen )
				 		mMethod.mRoomView.mPageIndex++;
				    
				}else if (mTouchIndex == -2) {
					mUpdate = 4;
					// This break leaves the switch, so mUsefulTouch stays 1 for this touch.
					break;
				} else if (mTouchIndex == -3) {
					mUpdate = 3;
				} else if (mTouchIndex == -1) {
					if ( mMethod.mGetWord.m_iPinyinPhase == 4 ){
						if( mMethod.mRoomView.mPageIndex > 0 )
							mMethod.mRoomView.mPageIndex--;
			    		mMethod.mKeyboardSig = 1;
			    		invalidate();
			    				
			    	} else if ( mMethod.mGetWord.m_iPinyinPhase == 1) {
						if ( mMethod.mGetWord.m_iIsQwerty == 1) {
							if ( mMethod.mPinyinSwitch > 1) {
								mMethod.ChangePinyin();
							}
						} else {   //如果当前为9键;
							
							if( mMethod.mInPinyin == 0 ){
								mMethod.mGetWord.GetWordlist(-1);
								mMethod.mRoomView.mPageIndex = 0;
								if (mMethod.mCandidateView != null) {
									mMethod.mCandidateView.mLineIndex = 0;
									mMethod.mCandidateView.m_iCurXIndex = 0;
									mMethod.mCandidateView.m_iCurYIndex = 0;
								}
								mMethod.list.clear();
								mMethod.updateCandidates();
							
								if ( mMethod.mDanziCizu == 0)
				        	 	 mMethod.mDanziCizu = 1;
					    		else
					    		 mMethod.mDanziCizu = 0;
							}else{
								mMethod.jnisetMark(4, 1);
				        	 	if ( mMethod.mDanziCizu == 0)
				        	 	 mMethod.mDanziCizu = 1;
					    		else
					    		 mMethod.mDanziCizu = 0;
			        		   mMethod.mGetWord.GetWordlist2(mMethod.mPinyinIndex);
			        		   mMethod.mRoomView.mPageIndex = 0;
			        		   if (mMethod.mCandidateView != null) {
			        			  mMethod.mCandidateView.mLineIndex = 0;
			        			  mMethod.mCandidateView.m_iCurXIndex = 0;
			        			  mMethod.mCandidateView.m_iCurYIndex = 0;
			        		  }
			        		  mMethod.list.clear();
			        		  mMethod.updateCandidates();
							}
			       	  }
				   
				}
				} else if (mTouchIndex == -4) {
					if ( mMethod.mGetWord.m_iPinyinPhase == 4 ){
						if ( mMethod.mRoomView.mPageIndex*mRowNum*mLineNum+mRowNum*mLineNum < mMethod.mGetWord.ziListEx[0].iLen )
					       mMethod.mRoomView.mPageIndex++;
					    
						invalidate();
					}else if ( mMethod.mGetWord.m_iPinyinPhase == 1 ) 
					mMethod.ChangeSentense(); 
				}else if (mTouchIndex == -5) {
					mUpdate = 2;
					mMethod.StopSearch();
				}  else  if ((mTouchIndex > 0 )|| 
						((mMethod.mRoomView.mPageIndex > 0) && (mTouchIndex == 0) && (lastFlag == 1))) {
					
					//记录选词前后的毫秒值;
				    Calendar c1 = Calendar.getInstance();
				    int mMini1 = c1.get(Calendar.MILLISECOND);
					
					mUpdate = 1;
					mMethod.pickSuggestionManually(mTouchIndex - 1);
					
					Calendar c3 = Calendar.getInstance();
	    		 
			    	int mMini3 = c3.get(Calendar.MILLISECOND);
			    	
			    	// MILLISECOND is only the 0-999 field, so one second rollover is corrected.
			    	// For example, 950 then 30 gives 1030, which is 80 ms.
			    	if ( mMini3 < mMini1)
			    		mMini3 += 1000;
				}
				mUsefulTouch = 0;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Any move cancels the hit found on ACTION_DOWN.
			mTouchIndex = 0;
			break;
			
		case MotionEvent.ACTION_UP:
			if ( this.mUpdate == 1 ){
				this.mUpdate = 0;
				mTouchX = 0;
				mTouchY = 0;
				mUpdateWord = 1;
				// Leaves before the shared redraw at the end of this case.
				break;
			}else if ( this.mUpdate == 2 ){
				this.mUpdate = 0;
				mMethod.Stop();
				// The full redraw is skipped only for a full keyboard while mKeyboardOut is 1.
				if (mMethod.mKeyboardOut != 1 || mMethod.mGetWord.m_iIsQwerty != 1) {
					mMethod.mKeyboardCand = 1;
					mMethod.mKeyboardSig = 1;
					for (int c = 0; c < 22; c++)
						mMethod.mKeyboardNum[c] = 1;
					for (int c = 0; c < 37; c++)
						mMethod.mKeyboardNum2[c] = 1;
					mMethod.mInputView.invalidate();
				}
				
			}else if ( this.mUpdate == 3 ){
                       this.mUpdate = 0;
                       if ( (mMethod.mGetWord.m_iPinyinPhase == 1) 
							        && ((mMethod.mAppType == 1 && mMethod.mIsQQSend == 1 )  
									 ||( (mMethod.mAppType == 3||mMethod.mAppType==6||mMethod.mAppType==9||
										  mMethod.mAppType == 10||mMethod.mAppType == 11) && mMethod.mIsQQSend2 == 1)))
								     {
								       // Sends the first candidate of the page straight to the
								       // listed app types, but only when their send flag is set.
								       mMethod.MySendQQ(mMethod.mRoomView.mPageIndex*mRowNum*mLineNum+1-1);
								       mTouchX = 0;
								       mTouchY = 0;
								     }else if (   mMethod.mGetWord.m_iPinyinPhase==1  || mMethod.mGetWord.m_iPinyinPhase==2){
								       mMethod.mForcePick = 1;
									     mMethod.pickSuggestionManually(mMethod.mRoomView.mPageIndex*mRowNum*mLineNum+1-1);
								          mMethod.pickSuggest();
								          mMethod.mForcePick = 0;
								          mUpdate = 0;	
								          mTouchX = 0;
								          mTouchY = 0;
										  mUpdateWord = 1;
								          if(mMethod.m_iIsZoom != 1){
								        	mMethod.mKeyboardCand = 1;
								    		mMethod.mKeyboardSig = 1;
								    		for (int c = 0; c < 22; c++)
								    			mMethod.mKeyboardNum[c] = 1;
								    		for (int c = 0; c < 37; c++)
								    			mMethod.mKeyboardNum2[c] = 1; 
								          }else{
								        	mMethod.mKeyboardSig = 1;
									    	mMethod.mKeyboardRefresh = 1;
								          }
								          invalidate();
								           		          
								     }else if ( mMethod.mGetWord.m_iPinyinPhase==4 ){

								    	    mMethod.Stop();
								    		mMethod.mKeyboardCand = 1;
								    		mMethod.mKeyboardSig = 1;
								    		for (int c = 0; c < 22; c++)
								    			mMethod.mKeyboardNum[c] = 1;
								    		for (int c = 0; c < 37; c++)
								    			mMethod.mKeyboardNum2[c] = 1;	
								    		mMethod.mInputView.invalidate();			
						
								     }	
								     
			}else if ( this.mUpdate == 4 ){	      
				       // An empty back list ends zoom mode instead of restoring input.
				       if ( mMethod.mBackListSize > 0 ){
				    	   this.mUpdate = 0;
				    	   
				    	   mMethod.mTmpAdListLen = 0;
				    	   mMethod.mGetWord.m_iIsStartCus = 0;
				    	   // Entry 0 is restored first and then the list moves up one entry, so
				    	   // the order of these two steps matters.
				    	   mMethod.BackText(mMethod.mBackLen[0]);
				    	   mMethod.mGetWord.inputList.iInputList[0].iLen = mMethod.mBackInputList.iInputList[0].iLen;
				    	   for (int  ik=0;ik<80; ik++)
				    	   {
				    		   mMethod.mGetWord.inputList.iInputList[0].iInput[ik] = mMethod.mBackInputList.iInputList[0].iInput[ik];
				    		   mMethod.mGetWord.m_cPinyin26[ik] = mMethod.mBackPinyin[ik];
				    		   // Each back entry takes 160 chars in mBackPinyin: 80 for
				    		   // m_cPinyin26 followed by 80 for m_cPinyin26_temp.
				    		   mMethod.mGetWord.m_cPinyin26_temp[ik] =  mMethod.mBackPinyin[ik+80];	    		   
				    	   }
	
				    	   //回退列表整体前移一项;
				    	   for (int ii=0;ii<mMethod.mBackListSize-1;ii++){
				    		   mMethod.mBackLen[ii] = mMethod.mBackLen[ii+1];
				    		   mMethod.mBackInputList.iInputList[ii].iLen  = mMethod.mBackInputList.iInputList[ii+1].iLen;
				    		   for (int jj=0;jj<80;jj++){
				    			   mMethod.mBackInputList.iInputList[ii].iInput[jj] = mMethod.mBackInputList.iInputList[ii+1].iInput[jj];
				    			   // Entry ii begins at ii*160. The temp half is at offset 80
				    			   // within the entry.
				    			   mMethod.mBackPinyin[ii*80*2+jj] = mMethod.mBackPinyin[(ii+1)*80*2+jj];
				    			   mMethod.mBackPinyin[ii*80*2+80+jj] = mMethod.mBackPinyin[(ii+1)*80*2+80+jj];
				    		   }
				    	   
				    	   }
	
				    	   mMethod.mBackListSize--;
	
				    	   mMethod.mGetWord.m_iPinyinPos = mMethod.mGetWord.inputList.iInputList[0].iLen;
                           mMethod.OutputPinyinState();
	
				    	   if (mMethod.mCandidateView != null) {
				    		  mMethod.mCandidateView.mLineIndex = 0;
				    		  mMethod.mCandidateView.m_iCurXIndex = 0;
				    		  mMethod.mCandidateView.m_iCurYIndex = 0;
				    	   }
	
				    	   mMethod.OutputPinyinState();
	
				    	   if (mMethod.mGetWord.m_iIsQwerty == 0) {
				    		   mMethod.mGetWord.ProcessKey(50); 
				    	   } else {
				    		   mMethod.mGetWord.ProcessKey(97); 
	                       }
	
				    	   mMethod.updateCandidates();
				    	   if (mMethod.mKeyboardOut == 1) {
				    		   mMethod.mCandidateView.invalidate();
				    		   if (mMethod.mGetWord.inputList.iInputList[0].iLen > 1)
				    			   mMethod.mCandidateView.DrawFunc();
				    	   } else {
				    		   mMethod.mKeyboardCand = 1;
				    		   mMethod.mKeyboardSig = 1;
				    		   for (int c = 0; c < 22; c++)
				    			   mMethod.mKeyboardNum[c] = 1;
				    		   for (int c = 0; c < 37; c++)
				    			   mMethod.mKeyboardNum2[c] = 1;
				    	   
				    		   // Redraws only the top 18% of the input view, where the pinyin row
				    		   // is shown.
				    		   int kbh = (int) (0.18 * mMethod.mInputView.getHeight());
				    		   int kbw = mMethod.mInputView.getWidth();
				    		   mMethod.mInputView.invalidate(0, 0, kbw, kbh);
				    		   mMethod.mCandidateView.ShowPinyin();
				        	
				    	   }
				   } else {
					   mMethod.BackFirst();
					   this.mUpdate = 0;
					   
					   // A zero-size popup is shown and then dismissed straight away.
					   mMethod.popupWindow.setWidth(0);
					   mMethod.popupWindow.setHeight(0);
					   int gravity = Gravity.BOTTOM|Gravity.LEFT;
					   mMethod.popupWindow.showAtLocation(mMethod.mInputView,
							   gravity, 100,
							   100);
					// 这可以释放掉窗口;
					   mMethod.popupWindow.dismiss();
					   mMethod.m_iIsZoom = 0;
					   mMethod.mInvalidID = 0;
					   if (mMethod.mKeyboardOut != 1 || mMethod.mGetWord.m_iIsQwerty != 1) {
						   mMethod.mKeyboardCand = 1;
						   mMethod.mKeyboardSig = 1;
						   // Index 0 is cleared and the loops start at 2, so index 1 of both
						   // arrays is left unchanged.
						   mMethod.mKeyboardNum[0] = 0;
						   mMethod.mKeyboardDraw = 1;
						   for (int c = 2; c < 22; c++)
						      mMethod.mKeyboardNum[c] = 1;
						   for (int c = 2; c < 37; c++)
						      mMethod.mKeyboardNum2[c] = 1;
							mMethod.mInputView.invalidate();
					   }
	               }			
			}else if ( this.mUpdate == 7 ){
				
				this.mUpdate = 0;
				mMethod.m_iIsZoom = 0;
				mMethod.mEditPin = 1;
				//找到第一个大写字母的位置;
				int temp = 1;
				// Searches from position 1 for the first capital letter. If there is none, the
				// position ends at iLen, or at 1 when iLen is 1 or less.
				while (temp < mMethod.mGetWord.inputList.iInputList[0].iLen
						&& (mMethod.mGetWord.m_cPinyin26_temp[temp] < 'A' || mMethod.mGetWord.m_cPinyin26_temp[temp] > 'Z')) {
					temp++;
				}
				mMethod.mGetWord.m_iPinyinPos = temp;
				
				mMethod.mInvalidID = 0;
				if (mMethod.mKeyboardOut == 1)
					mMethod.mCandidateView.invalidate();
				else {
					mMethod.mKeyboardCand = 1;
					mMethod.mKeyboardSig = 1;
					mMethod.mKeyboardDraw = 1;
					for (int c = 2; c < 22; c++)
						mMethod.mKeyboardNum[c] = 1;
					for (int c = 0; c < 37; c++)
						mMethod.mKeyboardNum2[c] = 1;
					mMethod.mInputView.invalidate();
				
					mMethod.mCandidateView.ShowPinyin();
							
				}        
				
			}else if ( this.mMethod.mGetWord.m_iPinyinPhase == 4 ){
				int key_mWidth = mMethod.mKeyboardWidth;
				int left = 0;
				if ( mMethod.mKeyboardLeftMode  == 1 ){
						left = ( 100 - mMethod.mKeyboardLeftPercent )*this.getWidth()/100;	
				}
				
				int mKeyboardHeight = this.getHeight();
				int keyWidth1 = (int)(key_mWidth * 0.19);
				int keyHeight = (int)(mKeyboardHeight * 0.20);
				int mGapnum = (int)(mKeyboardHeight * 0.02);
				int mGapnum2 = (int)(key_mWidth * 0.01);
				Rect rect1 = new Rect(0, 0, 0, 0);
				int finger = 0;
				
				int pos = (keyWidth1+mGapnum)*4+mGapnum;
				int sml_w=(int)(key_mWidth*0.14);
				int sml_w2=(int)(key_mWidth*0.16);
				int sml_h=(int)(mKeyboardHeight*0.13);
				int mKey_top = (int)(mKeyboardHeight * 0.85);
				int mGapnum1 = (int)(key_mWidth * 0.005);	
				
				//底部一排按键;
				for ( int i = 0; i < 6;i++ ){	
					// Six keys, each 16% of the width with 0.5% gaps, along the bottom 15% of the
					// height.
					rect1 = new Rect((sml_w2+mGapnum1)*i+mGapnum1+left, mKey_top + mGapnum2,
							(sml_w2+mGapnum1)*i+mGapnum1+sml_w2+left, mKeyboardHeight-mGapnum2);
				            	
					if ((rect1.left < mTouchX) && (mTouchX < rect1.right)
							&& (rect1.bottom > mTouchY) && (mTouchY > rect1.top)) {
						finger = i+22;
						break;

					}
				
				}
			
				// Only keys 1 to 4 count, setting m_iEngType from 0 to 3. Keys 0 and 5 fall
				// through to the shared redraw.
				if ( finger > 22 && finger < 27 ){
					mMethod.m_iEngType = finger-23;     	
					mMethod.mRoomView.mPageIndex = 0;    	
					mMethod.mGetWord.ProcessEngKey(0);   	
					mMethod.updateCandidates();
					
					mMethod.mKeyboardCand = 1;
					mMethod.mKeyboardSig = 1;
					for (int c = 0; c < 22; c++)
						mMethod.mKeyboardNum[c] = 1;
					for (int c = 0; c < 37; c++)
						mMethod.mKeyboardNum2[c] = 1;
					invalidate();
					// Leaves before the shared reset, since the redraw above has already been
					// requested.
					break;
				}
										
			}	

			mTouchX = 0;
			mTouchY = 0;
			mMethod.mKeyboardCand = 1;
			mMethod.mKeyboardSig = 1;
			for (int c = 0; c < 22; c++)
				mMethod.mKeyboardNum[c] = 1;
			for (int c = 0; c < 36; c++)
				mMethod.mKeyboardNum2[c] = 1;
			invalidate();		
			requestLayout();
			break;
		default:
			break;
		}
	}
	
}
