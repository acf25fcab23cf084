package com.garronor.jsinputmethod;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.List;

/**
 * Keyboard view of the input method. onTouchEvent decides key presses, swipes, candidate taps and
 * narrow-keyboard controls itself. Redraws are requested by setting mKeyboardNum/mKeyboardNum2
 * entries to 1 before invalidate().
 */
public class LatinKeyboardView extends KeyboardView {
    float mDensity;
    JSInputMethod mMethod;
    int mRightEdge;
    int mUpdate;
    int mPageDirect = 0;
    /**
     * Shared page number. Page length is 3 on the arc keyboard, 5 for the left-column swipe and 4
     * for left-column taps.
     */
    int mPageIndex = 0;
    int mTouchX = 0;
    int mTouchY = 0;
    int mDownX = 0;
    int mDownY = 0;
    int mArcTouchIndex = 0;
    /**
     * Arc key 11, 16 or 23 held since down, otherwise 0.
     */
    int mPrePinyinIndex = 0;
    int mPrePinyinRect = 0;
    Point mPrePinyinPoint = new Point();
    /**
     * 1 once a swipe sent a letter in this gesture.
     */
    int mPressed = 0;
    int mPullAbled = 0;
    int mPullLeft = 0;
    int mPullRight = 0;
    int mProcess01 = 0;
    int mX1 = 0;
    int mX2 = 0;
    int mX3 = 0;
    int mY1 = 0;
    int mY2 = 0;
    int mY3 = 0;
    /**
     * Points of the current stroke, restarted at each down. Writes go into existing elements up to
     * index 999, so 1000 PSTRUCT objects must exist before the first touch.
     */
    PSTRUCT[] mPointList = null;
    int mPointSize = 0;
    /**
     * Same cap as mPointList. Restarted only at a down with nothing composed.
     */
    PSTRUCT[] mPointList1 = null;
    int mPointSize1 = 0;
    int mSearchWordHeight = 0;
    int mX4 = 0;
    int mY4 = 0;
    /**
     * -1 between gestures.
     */
    int mLastKey = -1;
    int mState = 0;
    long mLastTime = 0;
    int mInitKey = 0;
    /**
     * Non-zero when a key was already sent at down. It blocks the swipe logic and a second send on
     * release.
     */
    int mProcess = 0;
    int mProcessKey = 0;
    int mPressedKey = 0;
    /**
     * All 30 outlines are read on each arc touch, so every slot needs a Vertex.
     */
    Vertex[] mArrArcPoint = new Vertex[30];
    /**
     * Read on every arc down, so it must be set before the arc keyboard is touched.
     */
    Vertex mArcPinRect = null;
    int mCandidateUpdate = 0;
    /**
     * On release, each entry at 1 is cleared and its key redrawn. This needs at least 37 keys.
     */
    int[] mColorNum2 = new int[37];
    int mPreTouchZoom = 0;
    int mFirstDownX = 0;
    int mFirstDownY = 0;
    int mFirstDownY2 = 0;
    int mStartDragLeft = 0;
    int mDragX = 0;
    int mDragY = 0;
    int mStartDragTop = 0;
    int mStartDragTopAble = 0;
    long mLastTouchTime = 0;
    int mPreMaxIndex = -1;
    int mPreKey = 0;
    /**
     * 1 when the down landed on the candidate line with nothing composed.
     */
    int mDownDefaultLine = 0;
    int mTransButtonShow = 0;
    Rect mTransButtonRect = null;

    // Handles touches on the keyboard: dragging the keyboard height or the narrow keyboard edge,
    // the narrow keyboard's side buttons, the candidate line, the arc keyboard and key presses.
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // The listener must be a JSInputMethod, otherwise this cast throws.
        mMethod = (JSInputMethod) getOnKeyboardActionListener();

        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            mLastTouchTime = System.currentTimeMillis();
            mDownDefaultLine = 0;
            mUpdate = 0;
            mPreTouchZoom = 0;
            if (mMethod.m_iIsZoom == 1) {
                mPreTouchZoom = 1;
            }
        }

        // If zoom was switched off during the gesture, its release is swallowed.
        if (me.getAction() == MotionEvent.ACTION_UP) {
            if (mPreTouchZoom == 1 && mMethod.m_iIsZoom == 0) {
                mPreTouchZoom = 0;
                return true;
            }
        } else if (me.getAction() == MotionEvent.ACTION_UP) {
            System.currentTimeMillis();
        }

        // Blank strip left of a mode-1 keyboard: (100 - percent)% of the width. Example: 1080 at
        // 80 gives 216 px. Touches inside it are consumed below.
        int iLeftWidth = 0;
        if (mMethod.mKeyboardLeftMode == 1) {
            iLeftWidth = 100 - mMethod.mKeyboardLeftPercent;
            iLeftWidth = getWidth() * iLeftWidth / 100;
        }

        int action = me.getAction();
        int x = (int) me.getX();
        int y = (int) me.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            mFirstDownX = x;
            mFirstDownY = y;
            mStartDragTopAble = 0;

            if (mMethod.mGetWord.m_iPinyinPhase == 0) {
                mStartDragTopAble = 1;
            }

            mFirstDownY2 = getHeight() - mFirstDownY;
        }

        // Free-strip candidates: a column of six is used when the strip (95% of the width minus
        // the keyboard) is wider than one "我" at two thirds of the candidate font. Example: font
        // 36 gives a text size of 24.
        if (mMethod.mGetWord.m_iPinyinPhase == 1) {
            if (mMethod.mKeyboardLeftMode == 1 || mMethod.mKeyboardLeftMode == 2) {
                int nWidthAble = 0;
                int iFontSize2 = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height);
                iFontSize2 = 2 * iFontSize2 / 3;
                int iWidth = 19 * getWidth() / 20;
                iWidth -= mMethod.mKeyboardWidth;

                Paint mPaint = new Paint();
                mPaint.setTextSize(iFontSize2);
                int iWidth1 = (int) mPaint.measureText("我");
                int iWidth2 = (int) mPaint.measureText("我我");

                if (iWidth > iWidth1 + 1 && iWidth <= iWidth2 + 1) {
                    nWidthAble = 1;
                } else if (iWidth > iWidth2 + 1) {
                    nWidthAble = 2;
                }
                if (nWidthAble > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        int nTouched = -1;
                        if (mMethod.mKeyboardLeftMode == 1) {
                            iLeftWidth = 100 - mMethod.mKeyboardLeftPercent;
                            iLeftWidth = getWidth() * iLeftWidth / 100;
                            if (x < iLeftWidth) {
                                iLeftWidth = 100 - mMethod.mKeyboardLeftPercent;
                                iLeftWidth = getWidth() * iLeftWidth / 100;
                                if (mFirstDownX < iLeftWidth) {
                                    // A vertical swipe of more than 60 px that starts and ends in
                                    // the strip pages by 6: forward only while another page
                                    // exists, and back clamped at 0. It is always consumed.
                                    if (y < mFirstDownY && mFirstDownY - y > 60) {
                                        if (mMethod.mGetWord.mHelpIndex + 6 < mMethod.mGetWord.mHelpLength) {
                                            mMethod.mGetWord.mHelpIndex += 6;
                                            mMethod.mKeyboardCand = 1;
                                            invalidate();
                                        }
                                        return true;
                                    } else if (y > mFirstDownY && y - mFirstDownY > 60) {
                                        if (mMethod.mGetWord.mHelpIndex >= 6) {
                                            mMethod.mGetWord.mHelpIndex -= 6;
                                            mMethod.mKeyboardCand = 1;
                                            invalidate();
                                        } else {
                                            mMethod.mGetWord.mHelpIndex = 0;
                                            mMethod.mKeyboardCand = 1;
                                            invalidate();
                                        }
                                        return true;
                                    }
                                }

                                // Six equal bands. A y exactly on a boundary leaves nTouched at
                                // -1.
                                for (int i = 0; i < 6; i++) {
                                    if (y > (i * getHeight() / 6) && y < ((i + 1) * getHeight() / 6)) {
                                        nTouched = i;
                                        break;
                                    }
                                }
                            }
                        } else if (mMethod.mKeyboardLeftMode == 2) {
                            if (x > mMethod.mKeyboardWidth && x < getWidth()) {
                                if (mFirstDownX > mMethod.mKeyboardWidth && mFirstDownX < getWidth()) {
                                    if (y < mFirstDownY && mFirstDownY - y > 60) {
                                        if (mMethod.mGetWord.mHelpIndex + 6 < mMethod.mGetWord.mHelpLength) {
                                            mMethod.mGetWord.mHelpIndex += 6;
                                            mMethod.mKeyboardCand = 1;
                                            invalidate();
                                        }
                                        return true;
                                    } else if (y > mFirstDownY && y - mFirstDownY > 60) {
                                        if (mMethod.mGetWord.mHelpIndex >= 6) {
                                            mMethod.mGetWord.mHelpIndex -= 6;
                                            mMethod.mKeyboardCand = 1;
                                            invalidate();
                                        } else {
                                            mMethod.mGetWord.mHelpIndex = 0;
                                            mMethod.mKeyboardCand = 1;
                                            invalidate();
                                        }
                                        return true;
                                    }
                                }

                                for (int i = 0; i < 6; i++) {
                                    if (y > (i * getHeight() / 6) && y < ((i + 1) * getHeight() / 6)) {
                                        nTouched = i;
                                        break;
                                    }
                                }
                            }
                        }
                        // Entries below 0 or at or beyond the suggestion count are ignored.
                        // mForcePick is set only for the pick.
                        if (nTouched >= 0 && mMethod.mGetWord.mHelpRealList[mMethod.mGetWord.mHelpIndex + nTouched] >= 0 && mMethod.mGetWord.mHelpRealList[mMethod.mGetWord.mHelpIndex + nTouched] < mMethod.mCandidateView.mSuggestions.size()) {
                            mMethod.mForcePick = 1;
                            mMethod.pickSuggestionManually(mMethod.mGetWord.mHelpRealList[mMethod.mGetWord.mHelpIndex + nTouched]);
                            mMethod.pickSuggest();
                            mMethod.mForcePick = 0;
                            mUpdate = 0;
                            mTouchX = 0;
                            mTouchY = 0;
                            invalidate();
                            return true;
                        }
                    }
                }
            }
        }

        if (mMethod.mGetWord.m_iPinyinPhase == 0 && mUpdate == 0) {
            if (action == MotionEvent.ACTION_DOWN) {
                if (mPullAbled == 1) {
                    if (mFirstDownX > mPullLeft && mFirstDownX < mPullRight) {
                        if (mStartDragTopAble == 1 && (mFirstDownY < 0.18 * getHeight())) {
                            mMethod.PopHint("拖动可以调整键盘高度");
                        }
                    }
                }
            }

            // A top-edge drag ends: the view's new height becomes the keyboard height. A keyboard
            // outside the seven listed stays 0 and is not re-selected.
            if (action == MotionEvent.ACTION_UP) {
                if (mStartDragTop == 1) {
                    mStartDragTop = 0;
                    mMethod.mKeyboardHeight = getHeight();

                    // Remember the current keyboard, since updating the height rebuilds the keyboards.
                    int iKeyboardType = 0;
                    if (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard) {
                        iKeyboardType = 1;
                    } else if (mMethod.mCurKeyboard == mMethod.mAbcSKeyboard) {
                        iKeyboardType = 2;
                    } else if (mMethod.mCurKeyboard == mMethod.mAbcBKeyboard) {
                        iKeyboardType = 3;
                    } else if (mMethod.mCurKeyboard == mMethod.mNumKeyboard) {
                        iKeyboardType = 4;
                    } else if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                        iKeyboardType = 5;
                    } else if (mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
                        iKeyboardType = 6;
                    } else if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
                        iKeyboardType = 7;
                    }

                    mMethod.UpdateKeyboardHeight();
                    if (iKeyboardType == 1) {
                        mMethod.mCurKeyboard = mMethod.mQwertyKeyboard;
                    } else if (iKeyboardType == 2) {
                        mMethod.mCurKeyboard = mMethod.mAbcSKeyboard;
                    } else if (iKeyboardType == 3) {
                        mMethod.mCurKeyboard = mMethod.mAbcBKeyboard;
                    } else if (iKeyboardType == 4) {
                        mMethod.mCurKeyboard = mMethod.mNumKeyboard;
                    } else if (iKeyboardType == 5) {
                        mMethod.mCurKeyboard = mMethod.mAbcKeyboard;
                    } else if (iKeyboardType == 6) {
                        mMethod.mCurKeyboard = mMethod.mAbc2Keyboard;
                    } else if (iKeyboardType == 7) {
                        mMethod.mCurKeyboard = mMethod.mArcKeyboard;
                    }

                    // Mark the candidate bar and all 22 and 37 key entries for redraw. The loops
                    // assume arrays at least that long. Same pattern below.
                    mMethod.mKeyboardCand = 1;
                    mMethod.mKeyboardSig = 1;
                    for (int ii = 0; ii < 22; ii++) {
                        mMethod.mKeyboardNum[ii] = 1;
                    }
                    for (int ii = 0; ii < 37; ii++) {
                        mMethod.mKeyboardNum2[ii] = 1;
                    }
                    mMethod.mInputView.setKeyboard(mMethod.mCurKeyboard);
                    CleanBitmap();
                    UpdateBackground();
                    mMethod.HideSkinView();
                    mMethod.ShowSkinView();
                    return true;
                }

                // The edge drag ends with a new percent, clamped so the strip stays at least 1/20
                // of the width. Mode 1 uses the share right of the finger, mode 2 the share left
                // of it. Example: width 1000, release at 300 in mode 1 gives 70. The limit is 95.
                if (mMethod.mKeyboardLeftMode == 1 || mMethod.mKeyboardLeftMode == 2) {
                    if (mStartDragLeft == 1) {
                        mStartDragLeft = 0;
                        int iX = x;
                        if (mMethod.mKeyboardLeftMode == 1) {
                            if (iX < getWidth() / 20) {
                                iX = getWidth() / 20;
                            }
                            mMethod.mKeyboardLeftPercent = (getWidth() - iX) * 100 / getWidth();
                            UpdateKeyboard();
                            return true;
                        } else if (mMethod.mKeyboardLeftMode == 2) {
                            if (iX > (19 * getWidth() / 20)) {
                                iX = 19 * getWidth() / 20;
                            }
                            mMethod.mKeyboardLeftPercent = (iX * 100) / getWidth();
                            UpdateKeyboard();
                            return true;
                        }
                    }

                    if (mMethod.mKeyboardLeftMode == 1) {
                        // Above 85%, a tap fully inside the blank strip (down and up, 2 px short
                        // of the keyboard) shrinks the keyboard to 85%. Mode 2 below accepts
                        // either the down or the up in the strip.
                        if (mMethod.mKeyboardLeftPercent > 85) {
                            if (((x > 0 && x < getWidth() * (100 - mMethod.mKeyboardLeftPercent) / 100 - 2) && (mFirstDownX > 0 && mFirstDownX < getWidth() * (100 - mMethod.mKeyboardLeftPercent) / 100 - 2))) {
                                mMethod.mKeyboardLeftPercent = 85;
                                UpdateKeyboard();
                                return true;
                            }
                        } else {
                            // Button column: one fifth of the width, shrinking to (95 - percent)%
                            // above 75 so it fits the strip. Example: 80 gives 15% and 85 gives
                            // 10%.
                            int iButtonWidth = getWidth() / 5;
                            if (mMethod.mKeyboardLeftPercent > 75) {
                                iButtonWidth = (95 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
                            }

                            // Four stacked buttons, one per quarter of the height. The first tap
                            // stores the button's id in mDoubleLeftId, posts message 102 for 2000
                            // ms later, and shows the hint. A second tap while the id is still
                            // held performs the action and clears it. Touches exactly on a quarter
                            // line hit no button.
                            if (x > 0 && x < iButtonWidth) {
                                if (y > 0 && y < getHeight() / 4) {
                                    // In mode 1 the top button uses id 4. In mode 2 the top button
                                    // switches to the full keyboard on a single tap.
                                    if (mMethod.mDoubleLeftId == 4) {
                                        mMethod.mDoubleLeftId = 0;
                                        mMethod.ChangeKeyboard(1);

                                    } else {
                                        mMethod.mDoubleLeftId = 4;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(102), 2000);
                                        mMethod.PopHint("双击切换全键盘");
                                    }
                                    return true;
                                } else if (y > getHeight() / 4 && y < getHeight() * 2 / 4) {
                                    if (mMethod.mDoubleLeftId == 1) {
                                        mMethod.mDoubleLeftId = 0;
                                        mMethod.mKeyboardLeftMode = 2;
                                        UpdateKeyboard();
                                    } else {
                                        mMethod.mDoubleLeftId = 1;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(102), 2000);
                                        mMethod.PopHint("双击切换左右手");
                                    }
                                    return true;
                                } else if (y > getHeight() * 2 / 4 && y < getHeight() * 3 / 4) {
                                    if (mMethod.mDoubleLeftId == 2) {
                                        mMethod.mDoubleLeftId = 0;
                                        mMethod.mKeyboardLeftPercent = 95;
                                        UpdateKeyboard();
                                    } else {
                                        mMethod.mDoubleLeftId = 2;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(102), 2000);
                                        mMethod.PopHint("双击缩小至初始状态");
                                    }

                                    return true;
                                } else if (y > getHeight() * 3 / 4 && y < getHeight()) {
                                    if (mMethod.mDoubleLeftId == 3) {
                                        mMethod.mDoubleLeftId = 0;
                                        mMethod.mKeyboardLeftPercent = 0;
                                        mMethod.mKeyboardLeftMode = 0;

                                        UpdateKeyboard();
                                    } else {
                                        mMethod.mDoubleLeftId = 3;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(102), 2000);
                                        mMethod.PopHint("双击关闭窄键盘");
                                    }

                                    return true;
                                }
                            }
                        }
                    } else if (mMethod.mKeyboardLeftMode == 2) {
                        if (mMethod.mKeyboardLeftPercent > 85) {
                            if ((x < getWidth() && x > getWidth() * mMethod.mKeyboardLeftPercent / 100 + 2) || (mFirstDownX < getWidth() && mFirstDownX > getWidth() * mMethod.mKeyboardLeftPercent / 100 + 2)) {
                                mMethod.mKeyboardLeftPercent = 85;
                                UpdateKeyboard();
                                return true;
                            }
                        } else {
                            int iButtonWidth = getWidth() / 5;
                            if (mMethod.mKeyboardLeftPercent > 75) {
                                iButtonWidth = (95 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
                            }

                            iButtonWidth = getWidth() - iButtonWidth;
                            if (x > iButtonWidth && x < getWidth()) {
                                if (y > getHeight() * 0 / 4 && y < getHeight() * 1 / 4) {
                                    mMethod.ChangeKeyboard(1);
                                    return true;
                                } else if (y > getHeight() * 1 / 4 && y < getHeight() * 2 / 4) {
                                    if (mMethod.mDoubleLeftId == 1) {
                                        mMethod.mDoubleLeftId = 0;
                                        mMethod.mKeyboardLeftMode = 1;
                                        UpdateKeyboard();
                                    } else {
                                        mMethod.mDoubleLeftId = 1;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(102), 2000);
                                        mMethod.PopHint("双击切换左右手");
                                    }
                                    return true;
                                } else if (y > getHeight() * 2 / 4 && y < getHeight() * 3 / 4) {
                                    if (mMethod.mDoubleLeftId == 2) {
                                        mMethod.mDoubleLeftId = 0;
                                        mMethod.mKeyboardLeftPercent = 95;
                                        UpdateKeyboard();
                                    } else {
                                        mMethod.mDoubleLeftId = 2;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(102), 2000);
                                        mMethod.PopHint("双击缩小至初始状态");
                                    }

                                    return true;
                                } else if (y > getHeight() * 3 / 4 && y < getHeight() * 4 / 4) {
                                    if (mMethod.mDoubleLeftId == 3) {
                                        mMethod.mDoubleLeftId = 0;
                                        mMethod.mKeyboardLeftPercent = 0;

                                        mMethod.mKeyboardLeftMode = 0;

                                        UpdateKeyboard();
                                    } else {
                                        mMethod.mDoubleLeftId = 3;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(102), 2000);
                                        mMethod.PopHint("双击关闭窄键盘");
                                    }

                                    return true;
                                }
                            }
                        }
                    }
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                // A top-edge drag starts after 4 px of vertical movement. The down must be in the
                // top 18% between mPullLeft and mPullRight, with nothing composed at the time.
                // mDragY is the signed offset, and requestLayout asks for a new measure.
                if (mFirstDownY < 0.18 * getHeight()) {
                    if ((y - mFirstDownY >= 4 || mFirstDownY - y >= 4) && mPullAbled == 1) {
                        if (mFirstDownX > mPullLeft && mFirstDownX < mPullRight) {
                            if (mStartDragTopAble == 1 && mStartDragTop == 0)
                                mStartDragTop = 1;
                        }
                    }
                    if (mStartDragTop == 1) {
                        mDragY = y - mFirstDownY;
                        requestLayout();
                        invalidate();
                        return true;
                    }
                }

                // The handle is a band 5% of the width wide, just outside the keyboard's inner
                // edge. The drag starts after 3 px; until then, moves starting in the band are
                // consumed anyway. Example: width 1000 at 70% gives a band of 250..300 in mode 1.
                if (mMethod.mKeyboardLeftMode == 1) {
                    if (mFirstDownX > (getWidth() * ((100 - mMethod.mKeyboardLeftPercent - 5)) / 100) && mFirstDownX < (getWidth() * ((100 - mMethod.mKeyboardLeftPercent)) / 100)) {
                        if ((x - mFirstDownX >= 3 || mFirstDownX - x >= 3) && mStartDragLeft == 0) {
                            mDragX = 0;
                            mStartDragLeft = 1;
                        }

                        if (mStartDragLeft == 1) {
                            int mPreDrawX = mDragX;
                            int iX = x;
                            if (x < getWidth() / 20) {
                                iX = getWidth() / 20;
                            }

                            if (iX != mPreDrawX) {
                                mDragX = iX;
                                invalidate();
                            }
                        }
                        return true;
                    }
                } else if (mMethod.mKeyboardLeftMode == 2) {
                    if (mFirstDownX > (getWidth() * mMethod.mKeyboardLeftPercent / 100) && mFirstDownX < (getWidth() * ((mMethod.mKeyboardLeftPercent + 5)) / 100)) {
                        if ((x - mFirstDownX >= 3 || mFirstDownX - x >= 3) && mStartDragLeft == 0) {
                            mDragX = 0;
                            mStartDragLeft = 1;
                        }

                        if (mStartDragLeft == 1) {
                            int mPreDrawX = mDragX;
                            int iX = x;

                            if (x > 19 * getWidth() / 20) {
                                iX = 19 * getWidth() / 20;
                            }

                            if (iX != mPreDrawX) {
                                mDragX = iX;
                                invalidate();
                            }
                        }
                        return true;
                    }
                }
            }
        }

        boolean z = true;
        // Zoom touches go to TouchZoom, except in the left 17% column of a nine-key keyboard.
        if (me.getX() < iLeftWidth) {
            z = true;
        } else if (mMethod.m_iIsZoom == 1 && (me.getX() >= iLeftWidth + 0.17 * mMethod.mKeyboardWidth || mMethod.mGetWord.m_iIsQwerty == 1)) {
            TouchZoom(me);
            z = true;
        } else {
            // Candidate-line height is 18% of the view, or the top of the first key on the arc
            // keyboard.
            int iSubHeight = (int) (0.18 * getHeight());
            if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
                Keyboard tmpBoard = getKeyboard();
                List<Keyboard.Key> tmpKeys = tmpBoard.getKeys();
                iSubHeight = tmpKeys.get(0).y;
            }

            // Touches on the candidate line.
            if (!(mMethod.mGetWord.m_iPinyinPhase == 1 && mMethod.m_iIsZoom == 1) && (y < iSubHeight || (mMethod.mCandidateView.mUseFul == 1 && action == MotionEvent.ACTION_UP))) {
                // A release whose down began on the keys is not a candidate-line tap.
                if (!(action == MotionEvent.ACTION_UP && (mDownY > 0.18 * getHeight()))) {
                    if (mMethod.mGetWord.m_iPinyinPhase == 0 && mMethod.mCandidateView.mUseFul != 1) {
                        // Buttons act on release, and only after a down on this line.
                        if (action == MotionEvent.ACTION_UP && mDownDefaultLine == 1) {
                            if (mTransButtonShow == 1 && mTransButtonRect != null) {
                                if (mMethod.mNumMode == 0) {
                                    if (mTransButtonRect.contains((int) me.getX(), (int) me.getY())) {
                                        mMethod.ShowTransparent();
                                        return true;
                                    }
                                }
                            }

                            // Every candidate-line button below needs mBitmapClose, including the
                            // take-back button. Without it these releases do nothing.
                            if (mMethod.mCandidateView.mBitmapClose != null) {
                                // The prompt's hit area is the width of this text measured at
                                // mSearchWordHeight. It ends 10 px left of the close bitmap and is
                                // shifted left by the blank strip in mode 2. The strings and the
                                // text size must match what is drawn. Example: width 1080, close
                                // bitmap 90, text 300 gives x from 680 to 980.
                                if ((mMethod.mForcePingjia == 1 || mMethod.mForcePingjia == 2) && mMethod.mCurKeyboard != mMethod.mEditKeyboard && (mMethod.mNumMode != 1 || (mMethod.mCurKeyboard != mMethod.mQwertyKeyboard && mMethod.mCurKeyboard != mMethod.mAbcBKeyboard && mMethod.mCurKeyboard != mMethod.mAbcSKeyboard))) {
                                    Paint mPaint = new Paint();
                                    mPaint.setTextSize(mSearchWordHeight);
                                    String strSearch = "喜欢我就给我好评";
                                    if (mMethod.mForcePingjia == 2)
                                        strSearch = "享受星键亿条高清壁纸";
                                    int iWordWidth = (int) mPaint.measureText(strSearch);
                                    int iX = (getWidth() - mMethod.mCandidateView.mBitmapClose.getWidth()) - iWordWidth - 10;

                                    int iRightWidth = 0;
                                    if (mMethod.mKeyboardLeftMode == 2) {
                                        iRightWidth = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
                                    }

                                    if ((iX - iRightWidth) < me.getX() && (getWidth() - iRightWidth - mMethod.mCandidateView.mBitmapClose.getWidth() - 10) > me.getX()) {
                                        if (mMethod.mForcePingjia == 2) {
                                            mMethod.mForcePingjia = 0;
                                            invalidate();
                                            mMethod.ShowSkinAd();

                                            return true;

                                        } else {
                                            // The prompt is removed at once. Its day of year is
                                            // then written as two bytes, low byte first, at offset
                                            // 402 of profile.bin. Example: day 300 is stored as
                                            // 44, 1.
                                            mMethod.mForcePingjia = 0;

                                            invalidate();

                                            // If opening or writing the file throws, the activity
                                            // is not started. The tap is still consumed, and the
                                            // prompt stays cleared.
                                            try {
                                                Calendar c = Calendar.getInstance();
                                                int iCurDay = c.get(Calendar.DAY_OF_YEAR);

                                                String s = mMethod.mGetWord.mContext.getFilesDir() + "/profile.bin";
                                                RandomAccessFile file = new RandomAccessFile(s, "rw");

                                                // Store the day of the rating prompt in the profile.
                                                byte[] buf = new byte[8];
                                                buf[0] = (byte) (iCurDay % 256);
                                                buf[1] = (byte) (iCurDay / 256);
                                                file.seek(402);
                                                file.write(buf, 0, 2);
                                                file.close();

                                                mMethod.CalcPreSentense(0);
                                                mMethod.AddAllWords();

                                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                                // Starting an activity from a context that is not an
                                                // activity requires FLAG_ACTIVITY_NEW_TASK. setClass
                                                // makes the intent target MyActivity8 directly.
                                                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                MyActivity8 mActivity = new MyActivity8();
                                                callIntent.putExtra("type", "pingjia");

                                                callIntent.setClass(mMethod.mGetWord.mContext, mActivity.getClass());
                                                mMethod.mGetWord.mContext.startActivity(callIntent);

                                            } catch (FileNotFoundException e) {
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }

                                            return true;
                                        }

                                    }

                                }

                                if (mMethod.mSearchSwitch == 0) {
                                    if (mMethod.mNumMode == 0 && mMethod.mSearchWord != null && mMethod.mCurKeyboard != mMethod.mEditKeyboard && (mMethod.mNumMode != 1 || (mMethod.mCurKeyboard != mMethod.mQwertyKeyboard && mMethod.mCurKeyboard != mMethod.mAbcBKeyboard && mMethod.mCurKeyboard != mMethod.mAbcSKeyboard)) && mMethod.mSearchWord.length() > 1) {
                                        Paint mPaint = new Paint();
                                        mPaint.setTextSize(mSearchWordHeight);
                                        String strSearch;

                                        // Words longer than 9 chars are measured as their first 7
                                        // chars plus "…". Example: a 12-char word becomes 7 chars
                                        // and the ellipsis. Words of one char or less are never
                                        // handled here.
                                        if (mMethod.mSearchWord.length() > 9) {
                                            strSearch = String.valueOf(mMethod.mSearchWord.toString().substring(0, 7));
                                            strSearch += "…";
                                        } else {
                                            strSearch = mMethod.mSearchWord.toString();
                                        }

                                        int iWordWidth = (int) mPaint.measureText(strSearch);
                                        int iX = (getWidth() - mMethod.mCandidateView.mBitmapClose.getWidth()) - iWordWidth - 10;

                                        int iRightWidth = 0;
                                        if (mMethod.mKeyboardLeftMode == 2) {
                                            iRightWidth = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
                                        }

                                        if ((iX - iRightWidth) < me.getX() && (getWidth() - iRightWidth - mMethod.mCandidateView.mBitmapClose.getWidth() - 10) > me.getX()) {
                                            // A full-width space splits the search word into two parts.
                                            int nFlag = 0;
                                            for (int i = 0; i < mMethod.mSearchWord.length(); i++) {
                                                char c = mMethod.mSearchWord.charAt(i);
                                                if (c == '\u3000') {
                                                    nFlag = i;
                                                    break;
                                                }
                                            }
                                            // The word is split only when the full-width space is
                                            // neither its first nor its last char. A tap on the
                                            // gap between the two parts opens nothing but is still
                                            // consumed.
                                            if (nFlag > 0 && nFlag < mMethod.mSearchWord.length() - 1) {
                                                String str1 = mMethod.mSearchWord.toString().substring(0, nFlag);
                                                String str2 = mMethod.mSearchWord.toString().substring(nFlag + 1);
                                                int iWordWidth1 = (int) mPaint.measureText(str1);
                                                int iBlankWidth = (int) mPaint.measureText("\u3000");
                                                if (me.getX() >= (iX - iRightWidth) && me.getX() <= (iX - iRightWidth + iWordWidth1))
                                                    mMethod.OpenSearchWord(str1, 0);
                                                else if (me.getX() >= (iX - iRightWidth + iWordWidth1 + iBlankWidth))
                                                    mMethod.OpenSearchWord(str2, 0);
                                            } else
                                                mMethod.OpenSearchWord(mMethod.mSearchWord.toString(), 0);
                                            return true;
                                        }
                                    }
                                }

                                // Takes back the last committed input and restores its pinyin.
                                if ((mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mQwertyKeyboard) && me.getX() > mMethod.mCandidateView.mBitmapClose.getWidth() + iLeftWidth && me.getX() < mMethod.mCandidateView.mBitmapClose.getWidth() * 2 + iLeftWidth && mMethod.mBackListSize > 0) {
                                    mMethod.mTmpAdListLen = 0;
                                    mMethod.mGetWord.m_iIsStartCus = 0;
                                    mMethod.BackText(mMethod.mBackLen[0]);
                                    mMethod.mGetWord.inputList.iInputList[0].iLen = mMethod.mBackInputList.iInputList[0].iLen;
                                    for (int i = 0; i < 80; i++) {
                                        mMethod.mGetWord.inputList.iInputList[0].iInput[i] = mMethod.mBackInputList.iInputList[0].iInput[i];
                                        mMethod.mGetWord.m_cPinyin26[i] = mMethod.mBackPinyin[i];
                                        mMethod.mGetWord.m_cPinyin26_temp[i] = mMethod.mBackPinyin[i + 80];
                                    }

                                    // Shift every remaining slot down by one, so slot i takes slot
                                    // i+1, then shrink the list. mBackPinyin uses 160 chars per
                                    // slot: the first 80 belong to m_cPinyin26 and the next 80 to
                                    // m_cPinyin26_temp. Example: slot 2 occupies 320..479. All
                                    // back arrays must hold at least mBackListSize slots.
                                    for (int i = 0; i < mMethod.mBackListSize - 1; i++) {
                                        mMethod.mBackLen[i] = mMethod.mBackLen[i + 1];
                                        mMethod.mBackInputList.iInputList[i].iLen = mMethod.mBackInputList.iInputList[i + 1].iLen;
                                        for (int j = 0; j < 80; j++) {
                                            mMethod.mBackInputList.iInputList[i].iInput[j] = mMethod.mBackInputList.iInputList[i + 1].iInput[j];
                                            mMethod.mBackPinyin[i * 160 + j] = mMethod.mBackPinyin[(i + 1) * 160 + j];
                                            mMethod.mBackPinyin[i * 160 + 80 + j] = mMethod.mBackPinyin[(i + 1) * 160 + 80 + j];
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

                                    // The restored input becomes composing pinyin, with the cursor
                                    // at its end (set above). Then the engine is fed one key: code
                                    // 50 when m_iIsQwerty is 0, 'a' otherwise.
                                    mMethod.mGetWord.m_iPinyinPhase = 1;
                                    mMethod.OutputPinyinState();

                                    mMethod.OutputPinyinState();
                                    if (mMethod.mGetWord.m_iIsQwerty == 0) mMethod.mGetWord.ProcessKey(50);
                                    else mMethod.mGetWord.ProcessKey('a');
                                    mMethod.updateCandidates();
                                    mMethod.mPinyinShow = 0;
                                    mMethod.mCandidateView.ShowPinyin();

                                    mMethod.mCandidateView.BeginZoom();

                                    return true;
                                }

                                int iRightWidth = 0;
                                if (mMethod.mKeyboardLeftMode == 2) {
                                    iRightWidth = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
                                }

                                // Close slot at the right edge: in the matching landscape app
                                // state it sends IME_ACTION_DONE and hides the window, otherwise
                                // onKey sends Keyboard.KEYCODE_CANCEL. Same on the branches below.
                                if (mMethod.mCurKeyboard == mMethod.mEditKeyboard) {
                                    if (me.getX() > getWidth() - mMethod.mCandidateView.mBitmapClose.getWidth()) {
                                        if (mMethod.mIC != null && mMethod.mAppType == 16 && mMethod.mAppSubType == 1 && mMethod.mLandscape == 1) {
                                            mMethod.mIC.performEditorAction(6);
                                            mMethod.hideWindow();
                                        } else {
                                            mMethod.onKey(-3, null);
                                        }
                                    } else {
                                        // The only hit span runs from one third to one third plus
                                        // two ninths of the width left of the close bitmap.
                                        // Example: width 1080 and close 90 give 330..550. With
                                        // mPreAppType2 4, field text over 140 chars opens dialog
                                        // 0.
                                        int iX = (getWidth() - mMethod.mCandidateView.mBitmapClose.getWidth()) / 3;
                                        int iX2 = 2 * iX / 3;
                                        for (int i = 0; i < 1; i++) {
                                            if (me.getX() > iX + iX2 * i && me.getX() < iX + ((i + 1) * iX2)) {
                                                if (i == 0) {
                                                    if (mMethod.mPreAppType2 == 4) {
                                                        ExtractedTextRequest request = new ExtractedTextRequest();
                                                        ExtractedText text = null;
                                                        int iPhone = 0;
                                                        if (mMethod.mIC != null) {
                                                            text = mMethod.mIC.getExtractedText(request, 0);
                                                            if ((text != null) && (text.text != null))
                                                                iPhone = text.text.length();
                                                        }

                                                        if (iPhone > 140) {
                                                            mMethod.ShowDialog(0);
                                                            return true;
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                } else if (mMethod.mNumMode == 1 && (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard || mMethod.mCurKeyboard == mMethod.mAbcBKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard)) {
                                    if (me.getX() > getWidth() - iRightWidth - mMethod.mCandidateView.mBitmapClose.getWidth()) {
                                        if (mMethod.mIC != null && mMethod.mAppType == 16 && mMethod.mAppSubType == 1 && mMethod.mLandscape == 1) {
                                            mMethod.mIC.performEditorAction(6);
                                            mMethod.hideWindow();
                                        } else {
                                            mMethod.onKey(-3, null);
                                        }
                                    } else {
                                        // Eleven equal cells: cells 0..9 output their digit and
                                        // cell 10 outputs ".". Example: width 1100 and close 100
                                        // give 90 px cells.
                                        int iX = (getWidth() - mMethod.mCandidateView.mBitmapClose.getWidth()) / 11;
                                        for (int i = 0; i < 11; i++) {
                                            if (me.getX() > iX * i && me.getX() < iX * (i + 1)) {
                                                if (i == 10)
                                                    mMethod.output(".", 1);
                                                else
                                                    mMethod.output("" + i, 1);
                                                break;
                                            }

                                        }
                                    }
                                } else {

                                    // The slot just left of the close bitmap runs the same
                                    // 140-char check. The close bitmap sits at the keyboard's
                                    // right edge, and the switch bitmap at its left edge.
                                    if (me.getX() > (getWidth() - iRightWidth - mMethod.mCandidateView.mBitmapClose.getWidth() * 2 - 5) && me.getX() < (getWidth() - iRightWidth - mMethod.mCandidateView.mBitmapClose.getWidth() - 5)) {
                                        if (mMethod.mPreAppType2 == 4) {
                                            ExtractedTextRequest request = new ExtractedTextRequest();
                                            ExtractedText text = null;
                                            int iPhone = 0;
                                            if (mMethod.mIC != null) {
                                                text = mMethod.mIC.getExtractedText(request, 0);
                                                if ((text != null) && (text.text != null))
                                                    iPhone = text.text.length();
                                            }
                                            if (iPhone > 140) {
                                                mMethod.ShowDialog(0);
                                            }
                                        }
                                    } else if (me.getX() > (mMethod.mKeyboardWidth + iLeftWidth) - mMethod.mCandidateView.mBitmapClose.getWidth() && me.getX() < (mMethod.mKeyboardWidth + iLeftWidth)) {
                                        if (mMethod.mIC != null && mMethod.mAppType == 16 && mMethod.mAppSubType == 1 && mMethod.mLandscape == 1) {
                                            mMethod.mIC.performEditorAction(6);
                                            mMethod.hideWindow();
                                        } else {
                                            mMethod.onKey(-3, null);
                                        }
                                    } else if (me.getX() > iLeftWidth && me.getX() < mMethod.mCandidateView.mBitmapSwitch.getWidth() + iLeftWidth) {
                                        if (mMethod.mDrawFunc == 2) {
                                            mMethod.Stop();
                                        } else {
                                            mMethod.ShowSwitch();
                                        }
                                    } else if (mMethod.mHintType == 9) {
                                        mMethod.ShowFunc();
                                    } else if (mMethod.mHintType == 10) {
                                        mMethod.DrawMyState(0);
                                    }

                                }
                            }
                        } else if (action == MotionEvent.ACTION_DOWN) {
                            // Records the down on the line. Every event on the line is consumed
                            // while nothing is composed.
                            mDownX = x;
                            mDownY = y;
                            mDownDefaultLine = 1;
                        }
                        return true;
                    }

                    mTouchX = x;
                    mTouchY = y;
                    if (mMethod.m_iIsZoom == 0) {
                        switch (action) {
                            case MotionEvent.ACTION_DOWN: {
                                Calendar c = Calendar.getInstance();
                                int mMini1 = c.get(Calendar.MILLISECOND) + c.get(Calendar.SECOND) * 1000;
                                mDownX = x;
                                mDownY = y;
                                mMethod.m_iSwiped = 0;
                                mMethod.mCandidateView.mIsRoom = 0;
                                mMethod.mCandidateView.mIsTouching = 0;
                                for (int i = 0; i < mMethod.mGetWord.ziListEx[0].iLen; i++) {
                                    if (mTouchX < mMethod.mCandidateView.mRectList[i].right
                                            && mTouchX > mMethod.mCandidateView.mRectList[i].left
                                            && mTouchY > mMethod.mCandidateView.mRectList[i].bottom
                                            && mTouchY < mMethod.mCandidateView.mRectList[i].top) {
                                        mMethod.mCandidateView.mSelectedIndex = i;
                                        break;
                                    }
                                }
                                // The right-edge zone is 40 dp wide, or halfway between 40 dp and
                                // mRightEdge when mRightEdge is wider. Example: density 2 and
                                // mRightEdge 120 give 100 px. A down there sets index -4, which
                                // picks nothing.
                                int nTmp = (int) (40.0f * mDensity);
                                if (mRightEdge > 40.0f * mDensity) {
                                    nTmp = (mRightEdge + nTmp) / 2;
                                }
                                int iRightWidth = 0;
                                if (mMethod.mKeyboardLeftMode == 2) {
                                    iRightWidth = getWidth() - mMethod.mKeyboardWidth;
                                }
                                if (me.getX() > getWidth() - iRightWidth - nTmp
                                        && me.getX() < getWidth() - iRightWidth) {
                                    mMethod.mCandidateView.mSelectedIndex = -4;
                                }
                                Calendar c1 = Calendar.getInstance();
                                int mMini2 = c1.get(Calendar.MILLISECOND) + c1.get(Calendar.SECOND) * 1000;
                                mMethod.MyLog("ontouchevent_downtime:" + (mMini2 - mMini1));
                                if (!mMethod.mCandidateView.mScrolled) {
                                    // Index >= 0 picks a candidate and sets mUseFul, so that its
                                    // release is routed here and finishes with pickSuggest.
                                    // Indexes below -4 pick a pinyin.
                                    if (mMethod.mCandidateView.mSelectedIndex >= 0) {
                                        mMethod.pickSuggestionManually(mMethod.mCandidateView.mSelectedIndex);
                                        mMethod.mCandidateView.mUseFul = 1;
                                        mCandidateUpdate = 1;
                                    } else if (mMethod.mCandidateView.mSelectedIndex != -4
                                            && mMethod.mCandidateView.mSelectedIndex < -4) {
                                        mMethod.pickPinyinmanually(mMethod.mCandidateView.mSelectedIndex);
                                    }
                                }
                                mMethod.mCandidateView.mSelectedIndex = -1;
                                Calendar c2 = Calendar.getInstance();
                                int mMini3 = c2.get(Calendar.MILLISECOND) + c2.get(Calendar.SECOND) * 1000;
                                mMethod.MyLog("ontouchevent_downtime:" + (mMini3 - mMini2));
                                break;
                            }
                            case MotionEvent.ACTION_UP: {
                                Calendar c = Calendar.getInstance();
                                int mMini1 = c.get(Calendar.MILLISECOND) + c.get(Calendar.SECOND) * 1000;
                                int nTmp = (int) (40.0f * mDensity);
                                if (mRightEdge > 40.0f * mDensity) {
                                    nTmp = (mRightEdge + nTmp) / 2;
                                }
                                int iRightWidth = 0;
                                if (mMethod.mKeyboardLeftMode == 2) {
                                    iRightWidth = getWidth() - mMethod.mKeyboardWidth;
                                }
                                if (me.getX() > getWidth() - iRightWidth - nTmp
                                        && me.getX() < getWidth() - iRightWidth) {
                                    // The 8 mark is on only for the duration of MakeKey(1).
                                    if (mMethod.mGetWord.m_iIsQwerty == 0 && mMethod.mGetWord.m_iPinyinPhase == 1) {
                                        mMethod.jnisetMark(8, 1);
                                        mMethod.MakeKey(1);
                                        mMethod.jnisetMark(8, 0);
                                    }
                                    mMethod.ChangeFirst();
                                    mMethod.CheckSentense();
                                    mMethod.mCandidateView.BeginZoom();
                                    if (mMethod.mGetWord.m_iPinyinPhase != 4) {
                                        getHeight();
                                        int iZoomWidth = (int) (getWidth() * 0.165);
                                        mMethod.mKeyboardCand = 1;
                                        mMethod.mKeyboardSig = 1;
                                        for (int ii = 0; ii < 22; ii++) {
                                            mMethod.mKeyboardNum[ii] = 1;
                                        }
                                        for (int ii = 0; ii < 37; ii++) {
                                            mMethod.mKeyboardNum2[ii] = 1;
                                        }
                                        invalidate();
                                    }
                                }
                                mTouchX = 0;
                                mTouchY = 0;
                                if (mMethod.mCandidateView.mUseFul == 1) {
                                    mMethod.mCandidateView.mUseFul = 0;
                                    mMethod.pickSuggest();
                                }
                                break;
                            }
                            // A move that began below the candidate line cancels message 1 (except
                            // on Qwerty), and the event is moved back to the down point.
                            case MotionEvent.ACTION_MOVE:
                                if (mDownY > 0.18 * getHeight()) {
                                    if (mMethod.mCurKeyboard != mMethod.mQwertyKeyboard) {
                                        mMethod.MyLog("longpress1");
                                        mMethod.mHandler.removeMessages(1);
                                    }
                                    me.offsetLocation(mDownX - x, mDownY - y);
                                    break;
                                }
                                mTouchX = 0;
                                mTouchY = 0;
                                break;
                            default:
                                break;
                        }
                    }
                    // Every event reaching the composing candidate line is consumed.
                    return true;
                }
                // Reached on a release over the candidate line whose down began on the keys. Long
                // press is cancelled, and the event is moved back to the down point. Later
                // me.getX()/getY() calls read that point, while x and y stay unchanged.
                mMethod.MyLog("longpress2");
                mMethod.mHandler.removeMessages(1);
                me.offsetLocation(mDownX - x, mDownY - y);
            }

            if (mMethod.mCurKeyboard == mMethod.mArcKeyboard && mMethod.m_iIsZoom == 0) {
                {
                    boolean iRes;
                    if (action == MotionEvent.ACTION_UP) {
                        mArcTouchIndex = 0;
                        mMethod.mHandler.removeMessages(1);
                        mMethod.mHandler.removeMessages(8);
                        for (int i = 0; i < 30; i++) {
                            PointF[] vec_point = new PointF[mArrArcPoint[i].pointList.size()];

                            for (int j = 0; j < mArrArcPoint[i].pointList.size(); j++) {
                                vec_point[j] = new PointF();
                                vec_point[j].x = mArrArcPoint[i].pointList.get(j).x;
                                vec_point[j].y = mArrArcPoint[i].pointList.get(j).y;
                            }
                            PointF tempPoint = new PointF();
                            tempPoint.x = me.getX();
                            tempPoint.y = me.getY();
                            iRes = isPolygonContainPoint(tempPoint, vec_point);

                            if (iRes) {
                                // A held key among 11, 16 and 23 is processed only when the
                                // release lands in the same key. A release elsewhere drops it.
                                // Clearing mPrePinyinRect stops that release from also paging the
                                // pinyin area.
                                if (mPrePinyinIndex == 11) {
                                    if (i == 11) {
                                        mMethod.ProcessArcKey(11);
                                        mPrePinyinRect = 0;
                                    }
                                } else if (mPrePinyinIndex == 16) {
                                    if (i == 16) {
                                        mMethod.ProcessArcKey(16);
                                        mPrePinyinRect = 0;
                                    }
                                } else if (mPrePinyinIndex == 23) {
                                    if (i == 23) {
                                        mMethod.ProcessArcKey(23);
                                        mPrePinyinRect = 0;
                                    }
                                }

                                break;
                            }
                        }

                        // A swipe inside the pinyin area pages through the pinyin list.
                        if (mPrePinyinRect == 1) {
                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                int NowInPIn = 0;
                                PointF[] vec_point = new PointF[mArcPinRect.pointList.size()];
                                for (int j = 0; j < mArcPinRect.pointList.size(); j++) {
                                    vec_point[j] = new PointF();
                                    vec_point[j].x = mArcPinRect.pointList.get(j).x;
                                    vec_point[j].y = mArcPinRect.pointList.get(j).y;
                                }
                                PointF tempPoint = new PointF();
                                tempPoint.x = me.getX();
                                tempPoint.y = me.getY();
                                iRes = isPolygonContainPoint(tempPoint, vec_point);

                                if (iRes) {
                                    NowInPIn = 1;
                                }


                                if (NowInPIn == 1) {
                                    int iDistance = (int) Math.sqrt((me.getX() - mPrePinyinPoint.x) * (me.getX() - mPrePinyinPoint.x) + (me.getY() - mPrePinyinPoint.y) * (me.getY() - mPrePinyinPoint.y));
                                    if (iDistance > getWidth() * 40 / 480) {
                                        if (me.getY() > mPrePinyinPoint.y) {
                                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                                if (mPageDirect == 0) mPageDirect = 1;
                                                if (mPageDirect == 1) {
                                                    // Paging forward past the last page wraps to 0.
                                                    // Paging back from 0 wraps to the last page,
                                                    // (total-1)/3. Example: 7 pinyin give pages 0..2.
                                                    // With no pinyin, -1/3 truncates to 0 and the clamp
                                                    // keeps it there.
                                                    if (mPageIndex * 3 + 3 < mMethod.mGetWord.m_iTotalPinyinNum)
                                                        mPageIndex++;
                                                    else
                                                        mPageIndex = 0;
                                                } else {
                                                    if (mPageIndex > 0)
                                                        mPageIndex--;
                                                    else {
                                                        mPageIndex = (mMethod.mGetWord.m_iTotalPinyinNum - 1) / 3;
                                                        if (mPageIndex < 0) mPageIndex = 0;
                                                    }
                                                }
                                            }
                                        } else {
                                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                                if (mPageDirect == 0) mPageDirect = 2;
                                                if (mPageDirect == 2) {
                                                    if (mPageIndex * 3 + 3 < mMethod.mGetWord.m_iTotalPinyinNum)
                                                        mPageIndex++;
                                                    else
                                                        mPageIndex = 0;
                                                } else {
                                                    if (mPageIndex > 0)
                                                        mPageIndex--;
                                                    else {
                                                        mPageIndex = (mMethod.mGetWord.m_iTotalPinyinNum - 1) / 3;
                                                        if (mPageIndex < 0) mPageIndex = 0;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        mMethod.mKeyboardCand = 1;
                        mMethod.mKeyboardSig = 1;
                        for (int ii = 0; ii < 22; ii++) {
                            mMethod.mKeyboardNum[ii] = 1;
                        }
                        for (int ii = 0; ii < 37; ii++) {
                            mMethod.mKeyboardNum2[ii] = 1;
                        }
                        invalidate();
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        mArcTouchIndex = 0;
                        mPrePinyinIndex = 0;
                        mPrePinyinRect = 0;

                        PointF[] vec_point = new PointF[mArcPinRect.pointList.size()];

                        for (int j = 0; j < mArcPinRect.pointList.size(); j++) {
                            vec_point[j] = new PointF();
                            vec_point[j].x = mArcPinRect.pointList.get(j).x;
                            vec_point[j].y = mArcPinRect.pointList.get(j).y;
                        }

                        PointF tempPoint = new PointF();
                        tempPoint.x = me.getX();
                        tempPoint.y = me.getY();
                        iRes = isPolygonContainPoint(tempPoint, vec_point);

                        if (iRes) {
                            mPrePinyinRect = 1;
                            mPrePinyinPoint.x = (int) me.getX();
                            mPrePinyinPoint.y = (int) me.getY();
                        }

                        for (int i = 0; i < 30; i++) {
                            PointF[] vec_point1 = new PointF[mArrArcPoint[i].pointList.size()];

                            for (int j = 0; j < mArrArcPoint[i].pointList.size(); j++) {
                                vec_point1[j] = new PointF();
                                vec_point1[j].x = mArrArcPoint[i].pointList.get(j).x;
                                vec_point1[j].y = mArrArcPoint[i].pointList.get(j).y;
                            }
                            PointF tempPoint1 = new PointF();
                            tempPoint1.x = me.getX();
                            tempPoint1.y = me.getY();
                            iRes = isPolygonContainPoint(tempPoint1, vec_point1);

                            if (iRes) {
                                // Stored as index plus one, so 0 still means that no arc key is
                                // under the finger.
                                mArcTouchIndex = i + 1;
                                // Keys 11, 16 and 23 are only processed on release.
                                if (i == 16 || i == 11 || i == 23) {
                                    mPrePinyinIndex = i;
                                } else {
                                    mMethod.ProcessArcKey(i);
                                }

                                // Key 14 repeats on long press.
                                if (i == 14) {
                                    mMethod.mArcLongKey = 14;
                                    mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(8), 500);
                                }

                                break;
                            }
                        }

                        mMethod.mKeyboardCand = 1;
                        mMethod.mKeyboardSig = 1;
                        for (int ii = 0; ii < 22; ii++) {
                            mMethod.mKeyboardNum[ii] = 1;
                        }
                        for (int ii = 0; ii < 37; ii++) {
                            mMethod.mKeyboardNum2[ii] = 1;
                        }
                        invalidate();

                    }
                }

                // m_iIsZoom was 0 when this block was entered, so every arc-keyboard event ends
                // here unless one of the calls above has switched zoom on.
                boolean z1 = false;
                if (mMethod.m_iIsZoom == 1) {
                    z1 = true;
                }
                if (!z1)
                    return true;
            }
            if (mMethod.m_iIsZoom == 0 && ((mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mNumKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard))) {
                boolean z1 = false;
                if (action == MotionEvent.ACTION_UP) {
                    mMethod.mHandler.removeMessages(8);
                    mMethod.mHandler.removeMessages(1);

                    List<Keyboard.Key> tmpKeys = getKeyboard().getKeys();
                    mPressedKey = 0;

                    int iProcessed = 0;
                    // A -111 or 32 pressed on the Abc keyboard with nothing composed was held back
                    // at down. It is sent here on release, as -111 or 32.
                    if (mProcess01 == 1 || mProcess01 == 2) {
                        if (mProcess01 == 1)
                            mMethod.onKey(-111, null);
                        else
                            mMethod.onKey(32, null);
                    }
                    mProcess01 = 0;

                    // With mNumPress 0, the number keyboard sends its key on release; down only
                    // marks it pressed and plays the feedback. In every other case keys were sent
                    // on down, and release only clears the pressed keys. The release is consumed
                    // when any key was pressed, and falls through otherwise.
                    if (mMethod.mCurKeyboard == mMethod.mNumKeyboard && mMethod.mNumPress == 0) {
                        mInitKey = -1;

                        for (int i = 0; i < tmpKeys.size(); i++) {
                            Keyboard.Key tmpK = tmpKeys.get(i);
                            if (((tmpK.x <= x && (tmpK.x + tmpK.width >= x)) && (tmpK.y + tmpK.gap <= y && (tmpK.y + tmpK.gap + tmpK.height >= y)))) {
                                // Keys 0, 5, 10 and 15 form the left column. Breaking out with z1
                                // set hands them to the left-column code below. The next three
                                // zones are a key's left quarter (key 9), left fifth (key 14) and
                                // top tenth (keys 16..20). There, while composing, only
                                // AlertType(2) runs and no key is sent. Example: on a key 100 px
                                // wide, key 9's zone is 25 px.
                                if (i == 0 || i == 5 || i == 10 || i == 15) {
                                    z1 = true;
                                    break;
                                } else if (i == 9 && x - tmpK.x < tmpK.width * 1 / 4) {
                                    if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                        mMethod.AlertType(2);
                                    }
                                    break;
                                } else if (i == 14 && (x - tmpK.x) < (tmpK.width * 1 / 5)) {
                                    if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                        mMethod.AlertType(2);
                                    }
                                    break;
                                } else if (i >= 16 && i <= 20 && y - tmpK.y - tmpK.gap < (tmpK.height * 1 / 10)) {
                                    if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                        mMethod.AlertType(2);
                                    }
                                    break;
                                }

                                // Digit map for the key under the finger: keys 1..3 give 1..3,
                                // 6..8 give 4..6, 11..13 give 7..9, key 18 gives 0, and any other
                                // key gives -1.
                                if (mMethod.mGetWord.m_iPinyinPhase == 0) {
                                    mInitKey = i;
                                    if (mInitKey >= 1 && mInitKey <= 3)
                                        mInitKey = mInitKey;
                                    else if (mInitKey >= 6 && mInitKey <= 8)
                                        mInitKey = mInitKey - 2;
                                    else if (mInitKey >= 11 && mInitKey <= 13)
                                        mInitKey = mInitKey - 4;
                                    else if (mInitKey == 18)
                                        mInitKey = 0;
                                    else
                                        mInitKey = -1;
                                }

                                mMethod.mKeyboardNum[i] = 1;
                                mProcessKey = tmpK.codes[0];
                                mPressedKey = i;
                                mMethod.onKey(mProcessKey, null);
                            }

                            Keyboard.Key key = tmpKeys.get(i);
                            if (key.pressed) {
                                key.pressed = false;
                                mMethod.mKeyboardNum[i] = 1;
                                invalidateKey(i);
                            }
                        }
                    } else {
                        mMethod.mNumPress = 0;
                        for (int i = 0; i < tmpKeys.size(); i++) {
                            Keyboard.Key key = tmpKeys.get(i);
                            if (key.pressed) {
                                key.pressed = false;
                                mMethod.mKeyboardNum[i] = 1;
                                invalidateKey(i);
                                iProcessed = 1;
                            }
                        }
                        if (iProcessed == 1) {
                            return true;
                        }
                        z1 = true;
                    }

                } else if (action == MotionEvent.ACTION_DOWN) {
                    mTouchX = (int) me.getX();
                    mTouchY = (int) me.getY();
                    mDownX = mTouchX;
                    mDownY = mTouchY;

                    mMethod.m_iSwiped = 0;
                    List<Keyboard.Key> tmpKeys = getKeyboard().getKeys();
                    mInitKey = -1;

                    for (int i = 0; i < tmpKeys.size(); i++) {
                        Keyboard.Key tmpK = tmpKeys.get(i);
                        if (((tmpK.x <= x && (tmpK.x + tmpK.width >= x)) && (tmpK.y + tmpK.gap <= y && (tmpK.y + tmpK.gap + tmpK.height >= y)))) {
                            if (i == 0 || i == 5 || i == 10 || i == 15) {
                                z1 = true;
                                break;
                            } else if (i == 9 && x - tmpK.x < tmpK.width * 1 / 4) {
                                if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                    mMethod.AlertType(2);
                                }
                                break;
                            } else if (i == 14 && (x - tmpK.x) < (tmpK.width * 1 / 5)) {
                                if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                    mMethod.AlertType(2);
                                }
                                break;
                            } else if (i >= 16 && i <= 20 && y - tmpK.y - tmpK.gap < (tmpK.height * 1 / 10)) {
                                if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                    mMethod.AlertType(2);
                                }
                                break;
                            }

                            if (mMethod.mGetWord.m_iPinyinPhase == 0) {
                                mInitKey = i;
                                if (mInitKey >= 1 && mInitKey <= 3)
                                    mInitKey = mInitKey;
                                else if (mInitKey >= 6 && mInitKey <= 8)
                                    mInitKey = mInitKey - 2;
                                else if (mInitKey >= 11 && mInitKey <= 13)
                                    mInitKey = mInitKey - 4;
                                else if (mInitKey == 18)
                                    mInitKey = 0;
                                else
                                    mInitKey = -1;
                            }
                            tmpK.pressed = true;
                            mMethod.mKeyboardNum[i] = 1;

                            mProcessKey = tmpK.codes[0];
                            mPressedKey = i;

                            if (mMethod.mCurKeyboard == mMethod.mNumKeyboard) {

                                if (mMethod.mPlaySound == 1) {
                                    if (mMethod.mPlaySoundType == 0)
                                        mMethod.mSoundManager.playKeyDown();
                                    else if (mMethod.mPlaySoundType == 15) {
                                        if (mProcessKey >= '1' && mProcessKey <= '9') {
                                            if (mProcessKey == '1')
                                                mMethod.mPlaySoundType = 4;
                                            else
                                                mMethod.mPlaySoundType = mProcessKey - '0' + 5;
                                            mMethod.playSounds();
                                            mMethod.mPlaySoundType = 15;
                                        } else
                                            mMethod.playSounds();
                                    } else
                                        mMethod.playSounds();

                                }

                                if (mMethod.mVibrate == 1) {
                                    mMethod.vibrate();
                                }
                            } else if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                                // Keys '2'..'9' start the engine directly. In phase 4, 32 and -111
                                // start it too, rewritten to 48 and 49. With nothing composed,
                                // -111 and 32 wait 800 ms for message 1, with mLongKey set to 49
                                // or 48, and are sent on release instead.
                                if ((mProcessKey >= '2' && mProcessKey <= '9') || (mMethod.mGetWord.m_iPinyinPhase == 4 && (mProcessKey == -111 || mProcessKey == 32))) {
                                    mProcess = 0;
                                    if (mProcessKey == 32)
                                        mProcessKey = 48;
                                    if (mProcessKey == -111)
                                        mProcessKey = 49;
                                    mMethod.StartEngine(mProcessKey);
                                } else if ((mProcessKey == -111 || mProcessKey == 32) && mMethod.mGetWord.m_iPinyinPhase == 0) {
                                    int iProcessKey;
                                    if (mProcessKey == -111) {
                                        iProcessKey = 49;
                                        mProcess01 = 1;
                                    } else {
                                        iProcessKey = 48;
                                        mProcess01 = 2;
                                    }
                                    mMethod.mHandler.removeMessages(1);
                                    mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(1), 800);
                                    mMethod.mLongKey = iProcessKey;
                                } else
                                    mMethod.onKey(mProcessKey, null);
                                if (mMethod.mPlaySound == 1) {
                                    if (mMethod.mPlaySoundType == 0)
                                        mMethod.mSoundManager.playKeyDown();
                                    else if (mMethod.mPlaySoundType == 15) {
                                        // Sound type 15 plays a per-key sound: type 4 for -111,
                                        // and key digit + 5 for '2'..'9' (so '2' plays 7 and '9'
                                        // plays 14). The type is then restored to 15. In phase 4,
                                        // mProcessKey was already rewritten to 48 or 49 above, so
                                        // those keys play the default sound.
                                        if ((mProcessKey >= '2' && mProcessKey <= '9') || mProcessKey == -111) {
                                            if (mProcessKey == -111)
                                                mMethod.mPlaySoundType = 4;
                                            else
                                                mMethod.mPlaySoundType = mProcessKey - '0' + 5;
                                            mMethod.playSounds();
                                            mMethod.mPlaySoundType = 15;
                                        } else
                                            mMethod.playSounds();
                                    } else
                                        mMethod.playSounds();

                                }
                                if (mMethod.mVibrate == 1) {
                                    mMethod.vibrate();
                                }
                            } else if (mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
                                if ((mProcessKey >= '0' && mProcessKey <= '9') || (mProcessKey == -111) || (mProcessKey == '0')) {
                                    mProcess = 0;
                                    // With mT9 0 the key goes through onPress. Otherwise pinyin
                                    // phase 4 is forced before the engine starts.
                                    if (mMethod.mT9 == 0)
                                        mMethod.onPress(mProcessKey);
                                    else {
                                        mMethod.mGetWord.m_iPinyinPhase = 4;
                                        mMethod.StartEngine(mProcessKey);
                                    }
                                } else
                                    mMethod.onKey(mProcessKey, null);
                                if (mMethod.mPlaySound == 1) {
                                    if (mMethod.mPlaySoundType == 0)
                                        mMethod.mSoundManager.playKeyDown();
                                    else if (mMethod.mPlaySoundType == 15) {
                                        if ((mProcessKey >= '2' && mProcessKey <= '9') || mProcessKey == -111) {
                                            if (mProcessKey == -111)
                                                mMethod.mPlaySoundType = 4;
                                            else
                                                mMethod.mPlaySoundType = mProcessKey - '0' + 5;
                                            mMethod.playSounds();
                                            mMethod.mPlaySoundType = 15;
                                        } else
                                            mMethod.playSounds();
                                    } else
                                        mMethod.playSounds();

                                }
                                if (mMethod.mVibrate == 1) {
                                    mMethod.vibrate();
                                }
                            }

                            invalidate(tmpK.x, tmpK.y + tmpK.gap, tmpK.x + tmpK.width, tmpK.y + tmpK.gap + tmpK.height);
                            // Repeatable keys post message 8 after 500 ms. The release clears
                            // messages 8 and 1.
                            if (tmpK.repeatable) {
                                mMethod.mLongpressKey = tmpK;
                                mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(8), 500);
                            }
                        }
                    }
                }
                // Only the left column, a release with no pressed key, or zoom continues to the
                // shared handling below. Everything else on these keyboards stops here.
                if (mMethod.m_iIsZoom == 1) {
                    z1 = true;
                }
                if (!z1)
                    return true;
            }

            if (action == MotionEvent.ACTION_DOWN) {
                mPointSize = 0;
            }
            // mPointList1 is kept across strokes while pinyin is composed. It restarts only at a
            // down with nothing composed.
            if (action == MotionEvent.ACTION_DOWN && mMethod.mGetWord.m_iPinyinPhase == 0) {
                mPointSize1 = 0;
            }
            mX1 = x;
            mY1 = y;
            mState = 1;
            if (action == MotionEvent.ACTION_DOWN) {
                mPressed = 0;
            }
            List<Keyboard.Key> tmpKeys;
            // Swipe input on the full keyboard: the points of the stroke are recorded and the keys
            // under the stroke are sent.
            if (mMethod.mCurKeyboard == mMethod.mQwertycKeyboard || mMethod.mCurKeyboard == mMethod.mQwertyKeyboard) {
                if (me.getAction() == MotionEvent.ACTION_DOWN) {
                    mProcess = 0;
                    for (int i = 0; i < 37; i++) {
                        mColorNum2[i] = 0;
                    }
                }

                if (mProcess == 0) {
                    // Historical samples are stored with action -1. The current sample is appended
                    // in the switch below, after this block has run. Past 1000 stored points,
                    // further points are dropped and never cause an out-of-range write.
                    int iLen = me.getHistorySize();
                    int i = 0;
                    for (i = 0; i < iLen; i++) {
                        if (mPointSize < 1000) {
                            mPointList[mPointSize].iX = (int) me.getHistoricalX(i);
                            mPointList[mPointSize].iY = (int) me.getHistoricalY(i);
                            mPointList[mPointSize].action = -1;
                            mPointSize++;
                        }
                    }

                    int nFlag = 0;
                    int iMaxGap = 0;
                    int iMaxIndex = -1;
                    if (mPointSize > 0) {
                        // On release, walk back from the newest point to the one recorded at the
                        // stroke's down, keeping the largest squared distance from the release
                        // point. Above 900, which is 30 px, the gesture counts as a swipe (nFlag
                        // 1). Example: dx 20 and dy 25 give 1025, which is a swipe. A shorter
                        // gesture sends nothing here and is handled as a tap by the release code
                        // further down.
                        if (action == MotionEvent.ACTION_UP) {
                            for (i = mPointSize - 1; i >= 0; i--) {
                                int xgap = Math.abs(x - mPointList[i].iX);
                                int ygap = Math.abs(y - mPointList[i].iY);
                                if (xgap * xgap + ygap * ygap > iMaxGap) iMaxGap = xgap * xgap + ygap * ygap;
                                if (mPointList[i].action == MotionEvent.ACTION_DOWN) break;
                            }
                            if (iMaxGap > 900) nFlag = 1;
                            int maxDis = 0;
                            int dis;
                            // The first pass looks for the point farthest from the line from the
                            // first point to the release point, as measured by calPos. If that
                            // measure stays under 15, the stroke is treated as straight and
                            // iMaxIndex stays -1. Otherwise calDis picks the corner point that is
                            // used as an extra key position.
                            for (i = 0; i < mPointSize; i++) {
                                dis = calPos(mPointList[0].iX, mPointList[0].iY, x, y, mPointList[i].iX, mPointList[i].iY);
                                if (dis > maxDis) {
                                    iMaxIndex = i;
                                    maxDis = dis;
                                }
                            }
                            if (maxDis < 15) iMaxIndex = -1;
                            else {
                                maxDis = 0;
                                for (i = 0; i < mPointSize; i++) {
                                    dis = calDis(mPointList[0].iX, mPointList[0].iY, x, y, mPointList[i].iX, mPointList[i].iY);
                                    if (dis > maxDis) {
                                        iMaxIndex = i;
                                        maxDis = dis;
                                    }
                                }
                            }
                        }
                    }


                    // On down, the touch point is looked up. On a swipe release, either the
                    // release point alone is looked up, or the corner point and then the release
                    // point. A bent stroke can therefore send two letters at release, the corner
                    // letter first. Move events send nothing in this block.
                    if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_UP && nFlag == 1)) {
                        int[] iXList = new int[3];
                        int[] iYList = new int[3];
                        int iXYLen = 0;
                        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_UP && iMaxIndex < 0)) {
                            iXList[0] = x;
                            iYList[0] = y;
                            iXYLen = 1;
                        } else {
                            iXList[0] = mPointList[iMaxIndex].iX;
                            iYList[0] = mPointList[iMaxIndex].iY;
                            iXList[1] = x;
                            iYList[1] = y;
                            iXYLen = 2;
                        }

                        getHeight();
                        int width = getWidth();

                        Keyboard subBoard = getKeyboard();
                        tmpKeys = subBoard.getKeys();
                        iLen = tmpKeys.size();
                        for (int t = 0; t < iXYLen; t++) {
                            // Hit boxes are enlarged: 1 px further left and 12 px lower. The
                            // bottom row (20..26) gets another 13 px while pinyin is being
                            // composed. Key 10 is stretched to the left edge, and it gets 10 px
                            // more height when the point is within the left tenth of the width.
                            // Key 18 is stretched to the right edge. The first key that matches
                            // wins, and i == iLen means no key was hit.
                            for (i = 0; i < iLen; i++) {
                                Keyboard.Key key = tmpKeys.get(i);
                                int ax = key.x - 1;
                                int ay = key.y;
                                int awidth = key.width + 1;
                                int aheight = key.height + 12;
                                if ((i >= 20 && i <= 26) && (mMethod.mGetWord.m_iPinyinPhase == 1))
                                    aheight = aheight + 13;

                                if (i == 10) {
                                    awidth = awidth + ax;
                                    ax = 0;
                                    if ((iXList[t] >= ax) && (iXList[t] <= 0.1 * width)
                                            && (iYList[t] >= ay) && (iYList[t] <= ay + aheight + 10))
                                        aheight = aheight + 10;
                                }
                                if (i == 18) {
                                    awidth = width - ax;
                                }

                                if ((iXList[t] >= ax) && (iXList[t] <= ax + awidth)
                                        && (iYList[t] >= ay) && (iYList[t] <= ay + aheight))
                                    break;
                            }
                            if (i != iLen) {
                                int tmpKey = i;
                                // Keys next to the last sent key are skipped.
                                int nnFlag = 0;
                                if (mLastKey == tmpKey) nnFlag = 1;


                                if (tmpKey < 10) {
                                    if (tmpKey > 0) {
                                        if (mLastKey == tmpKey - 1) nnFlag = 1;
                                        if (mLastKey == tmpKey + 9) nnFlag = 1;
                                    }
                                    if (tmpKey < 9) {
                                        if (mLastKey == tmpKey + 1) nnFlag = 1;
                                        if (mLastKey == tmpKey + 10) nnFlag = 1;
                                    }
                                } else if (tmpKey < 19) {
                                    if (mLastKey == tmpKey - 9) nnFlag = 1;
                                    if (mLastKey == tmpKey - 10) nnFlag = 1;
                                    if (tmpKey > 10) {
                                        if (mLastKey == tmpKey - 1) nnFlag = 1;
                                        if (mLastKey == tmpKey + 9) nnFlag = 1;
                                    }
                                    if (tmpKey < 18) {
                                        if (mLastKey == tmpKey + 1) nnFlag = 1;
                                        if (mLastKey == tmpKey + 10) nnFlag = 1;
                                    }
                                } else {
                                    if (mLastKey == tmpKey - 9) nnFlag = 1;
                                    if (mLastKey == tmpKey - 10) nnFlag = 1;
                                    if (tmpKey > 20)
                                        if (mLastKey == tmpKey - 1) nnFlag = 1;
                                    if (tmpKey < 26)
                                        if (mLastKey == tmpKey + 1) nnFlag = 1;
                                }
                                if (nnFlag == 0) {
                                    // The shared MotionEvent is rewritten in place. Any later
                                    // reader of me sees ACTION_DOWN, while the local action keeps
                                    // the real value.
                                    if (action != MotionEvent.ACTION_UP)
                                        me.setAction(MotionEvent.ACTION_DOWN);

                                    {
                                        mLastKey = tmpKey;
                                        int code = 0;
                                        if (mLastKey == 0) code = 'q';
                                        else if (mLastKey == 1) code = 'w';
                                        else if (mLastKey == 2) code = 'e';
                                        else if (mLastKey == 3) code = 'r';
                                        else if (mLastKey == 4) code = 't';
                                        else if (mLastKey == 5) code = 'y';
                                        else if (mLastKey == 6) code = 'u';
                                        else if (mLastKey == 7) code = 'i';
                                        else if (mLastKey == 8) code = 'o';
                                        else if (mLastKey == 9) code = 'p';
                                        else if (mLastKey == 10) code = 'a';
                                        else if (mLastKey == 11) code = 's';
                                        else if (mLastKey == 12) code = 'd';
                                        else if (mLastKey == 13) code = 'f';
                                        else if (mLastKey == 14) code = 'g';
                                        else if (mLastKey == 15) code = 'h';
                                        else if (mLastKey == 16) code = 'j';
                                        else if (mLastKey == 17) code = 'k';
                                        else if (mLastKey == 18) code = 'l';
                                        else if (mLastKey == 20) code = 'z';
                                        else if (mLastKey == 21) code = 'x';
                                        else if (mLastKey == 22) code = 'c';
                                        else if (mLastKey == 23) code = 'v';
                                        else if (mLastKey == 24) code = 'b';
                                        else if (mLastKey == 25) code = 'n';
                                        else if (mLastKey == 26) code = 'm';
                                        // code stays 0 for index 19 and any index past 26, so
                                        // nothing is sent for them. A first point that resolves to
                                        // the letter sent last (mPreKey) is not sent twice. Only
                                        // the last point of the list updates mPreKey. Sending sets
                                        // mPressed, which stops the release from also sending a
                                        // tap.
                                        if (code == 0 || (t == 0 && mPreKey == code)) {
                                        } else {
                                            if (t == iXYLen - 1) mPreKey = code;
                                            mMethod.mKeyboardNum2[mLastKey] = 1;
                                            mMethod.OnPressC(code);
                                            mPressed = 1;
                                        }
                                    }
                                }
                            }
                        }

                    }

                    mX4 = x;
                    mY4 = y;
                }
            }

            tmpKeys = getKeyboard().getKeys();
            int iYMix = tmpKeys.get(0).y;
            int height = getHeight() - iYMix;
            mLastTime = me.getEventTime();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mMethod.m_iSwiped = 0;
                    mInitKey = -1;

                    if (mMethod.mGetWord.m_iPinyinPhase == 0) {
                        int iKeySize = tmpKeys.size();
                        for (int i = 0; i < iKeySize; i++) {
                            Keyboard.Key tmpKey = tmpKeys.get(i);
                            if (tmpKey.isInside(x, y)) {
                                mInitKey = i;
                                break;
                            }
                        }
                        if (mInitKey >= 1 && mInitKey <= 3)
                            mInitKey = mInitKey;
                        else if (mInitKey >= 6 && mInitKey <= 8)
                            mInitKey = mInitKey - 2;
                        else if (mInitKey >= 11 && mInitKey <= 13)
                            mInitKey = mInitKey - 4;
                        else if (mInitKey == 18)
                            mInitKey = 0;
                        else
                            mInitKey = -1;
                    }

                    if (mPointSize < 1000) {
                        mPointList[mPointSize].iX = x;
                        mPointList[mPointSize].iY = y;
                        mPointList[mPointSize].action = MotionEvent.ACTION_DOWN;
                        mPointSize++;
                    }

                    if (mPointSize1 < 1000) {
                        mPointList1[mPointSize1].iX = x;
                        mPointList1[mPointSize1].iY = y;
                        mPointList1[mPointSize1].action = MotionEvent.ACTION_DOWN;
                        mPointSize1++;
                    }
                    mTouchX = x;
                    mTouchY = y;
                    mDownX = x;
                    mDownY = y;

                    // A down in the left 17% column of the nine-key keyboards is consumed. It acts
                    // on release.
                    if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mNumKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
                        if (mTouchX < getWidth() * 0.17) {
                            return true;
                        } else if (mMethod.mGetWord.m_iPinyinPhase == 1 && mTouchX > 0.83 * getWidth() && mTouchX < 0.96 * getWidth() && mTouchY < 0.82 * height + iYMix) {
                        }
                    }

                    if (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard || mMethod.mCurKeyboard == mMethod.mAbcBKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard) {
                        mProcess = 0;

                        for (int i = 0; i < tmpKeys.size(); i++) {
                            Keyboard.Key tmpK = tmpKeys.get(i);
                            if (((tmpK.x <= x && (tmpK.x + tmpK.width >= x)) && (tmpK.y + tmpK.gap <= y && (tmpK.y + tmpK.gap + tmpK.height >= y)))) {
                                mMethod.mKeyboardNum2[i] = 1;
                                mMethod.mKeyboardCand = 1;
                                invalidateKey(i);
                                if (mPressed == 0 && (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard || mMethod.mCurKeyboard == mMethod.mAbcBKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard)) {
                                    // The delete key acts on press and repeats on long press.
                                    if (tmpK.codes[0] == -5) {
                                        mProcess = tmpK.codes[0];
                                        mMethod.onKey(tmpK.codes[0], null);
                                        mMethod.mLongpressKey = tmpK;
                                        mMethod.mHandler.sendMessageDelayed(mMethod.mHandler.obtainMessage(8), 500);
                                    }
                                }
                            }
                        }
                    }
                    break;

                // Moving onto any key other than delete cancels message 8, so repeating lasts only
                // while the finger stays on delete.
                case MotionEvent.ACTION_MOVE:
                    if (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard || mMethod.mCurKeyboard == mMethod.mAbcBKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard) {
                        for (int i = 0; i < tmpKeys.size(); i++) {
                            Keyboard.Key tmpK = tmpKeys.get(i);
                            if (((tmpK.x <= x && (tmpK.x + tmpK.width >= x)) && (tmpK.y + tmpK.gap <= y && (tmpK.y + tmpK.gap + tmpK.height >= y)))) {
                                if ((mMethod.mCurKeyboard == mMethod.mQwertyKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard || mMethod.mCurKeyboard == mMethod.mAbcBKeyboard)) {
                                    if (tmpK.codes[0] != -5) {
                                        mMethod.mHandler.removeMessages(8);
                                    }
                                }
                            }
                        }
                    }

                    {
                        int iKeySize = tmpKeys.size();
                        int s = -1;
                        for (int i = 0; i < iKeySize; i++) {
                            Keyboard.Key tmpKey = tmpKeys.get(i);
                            if (tmpKey.isInside(x, y)) {
                                s = i;
                                break;
                            }
                        }
                        if (s >= 1 && s <= 3)
                            s = s;
                        else if (s >= 6 && s <= 8)
                            s = s - 2;
                        else if (s >= 11 && s <= 13)
                            s = s - 4;
                        else if (s == 17)
                            s = 0;
                        else
                            s = -1;

                        // Leaving the key that was under the down cancels message 1, except on the
                        // Qwerty keyboard.
                        if (mInitKey != s) {
                            mMethod.MyLog("longpress4");
                            if (mMethod.mCurKeyboard != mMethod.mQwertyKeyboard)
                                mMethod.mHandler.removeMessages(1);
                        }
                        // From here on, me reports the down position, while x and y keep the real
                        // one.
                        me.offsetLocation(mDownX - x, mDownY - y);
                    }


                    int iLen = me.getHistorySize();
                    for (int i = 0; i < iLen; i++) {
                        if (mPointSize1 < 1000) {
                            mPointList1[mPointSize1].iX = (int) me.getHistoricalX(i);
                            mPointList1[mPointSize1].iY = (int) me.getHistoricalY(i);
                            mPointList1[mPointSize1].action = -1;
                            mPointSize1++;
                        }
                    }

                    if (mPointSize1 < 1000) {
                        mPointList1[mPointSize1].iX = x;
                        mPointList1[mPointSize1].iY = y;
                        mPointList1[mPointSize1].action = MotionEvent.ACTION_MOVE;
                        mPointSize1++;
                    }

                    if (mPointSize < 1000) {
                        mPointList[mPointSize].iX = x;
                        mPointList[mPointSize].iY = y;
                        mPointList[mPointSize].action = MotionEvent.ACTION_MOVE;
                        mPointSize++;
                    }

                    mTouchX = x;
                    mTouchY = y;
                    if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mNumKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
                        if (mTouchX < getWidth() * 0.17) {
                            return true;
                        } else if (mMethod.mGetWord.m_iPinyinPhase == 1 && mTouchX > 0.83 * getWidth() && mTouchX < 0.96 * getWidth() && mTouchY < 0.82 * height + iYMix) {
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    mPreKey = 0;
                    mPreMaxIndex = -1;
                    me.offsetLocation(mDownX - x, mDownY - y);
                    mLastKey = -1;
                    mX4 = 0;
                    mY4 = 0;
                    if (mPointSize1 < 1000) {
                        mPointList1[mPointSize1].iX = x;
                        mPointList1[mPointSize1].iY = y;
                        mPointList1[mPointSize1].action = MotionEvent.ACTION_UP;
                        mPointSize1++;
                    }

                    if (mPointSize < 1000) {
                        mPointList[mPointSize].iX = x;
                        mPointList[mPointSize].iY = y;
                        mPointList[mPointSize].action = MotionEvent.ACTION_UP;
                        mPointSize++;
                    }

                    if (mState == 1) {
                        mState = 0;
                        mX1 = 0;
                        mX2 = 0;
                        mY1 = 0;
                        mY2 = 0;
                        mX3 = 0;
                        mY3 = 0;
                    }

                    int i;
                    if (mDownX < 0.17 * getWidth() && x < 0.17 * getWidth() && (mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard)) {
                        // A vertical swipe on the left column pages through the pinyin list.
                        if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                // A vertical swipe of more than 60 px in the left column pages by
                                // 5 and wraps at both ends. Example: 12 pinyin give pages 0..2.
                                // With none, -1/5 truncates to 0.
                                if (y - mDownY > 60) {
                                    if (mMethod.mGetWord.m_iTotalPinyinNum > mPageIndex * 5 + 5) {
                                        mPageIndex++;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        return true;
                                    } else {
                                        mPageIndex = 0;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        return true;
                                    }
                                } else if (mDownY - y > 60) {
                                    if (mPageIndex > 0) {
                                        mPageIndex--;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        return true;
                                    } else {
                                        mPageIndex = (mMethod.mGetWord.m_iTotalPinyinNum - 1) / 5;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        return true;
                                    }
                                }
                            }
                        }
                    } else if (mPressed == 0 && (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard || mMethod.mCurKeyboard == mMethod.mAbcBKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard)) {
                        if (action == MotionEvent.ACTION_UP) {
                            mMethod.mHandler.removeMessages(8);

                            for (i = 0; i < 37; i++) {
                                if (mColorNum2[i] == 1) {
                                    mColorNum2[i] = 0;
                                    mMethod.mKeyboardNum2[i] = 1;
                                    mMethod.mKeyboardCand = 1;
                                    int x1 = tmpKeys.get(i).x;
                                    int top = tmpKeys.get(i).y + tmpKeys.get(i).gap;
                                    int right = tmpKeys.get(i).x + tmpKeys.get(i).width;
                                    int keyTop = tmpKeys.get(i).y + tmpKeys.get(i).gap;
                                    int bottom = keyTop + tmpKeys.get(i).height;
                                    invalidate(new Rect(x1, top, right, bottom));
                                }
                            }

                            for (i = 0; i < tmpKeys.size(); i++) {
                                Keyboard.Key tmpK = tmpKeys.get(i);
                                if (((tmpK.x <= x && (tmpK.x + tmpK.width >= x)) && (tmpK.y + tmpK.gap <= y && (tmpK.y + tmpK.gap + tmpK.height >= y)))) {
                                    long when = System.currentTimeMillis();
                                    if ((tmpK.codes[0] >= 97 && tmpK.codes[0] <= 122)) {
                                        if ((mMethod.mCurKeyboard == mMethod.mAbcBKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard) && mProcess == 0) {
                                            mMethod.onPress(tmpK.codes[0]);
                                        }

                                        mTouchX = 0;
                                        mTouchY = 0;
                                        invalidateKey(i);
                                        mMethod.onRelease(tmpK.codes[0]);
                                        return true;
                                    } else {
                                        if (mProcess == 0)
                                            mMethod.onKey(tmpK.codes[0], null);
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        invalidateKey(i);
                                        mMethod.onRelease(tmpK.codes[0]);
                                        return true;
                                    }
                                }
                            }
                        }
                    } else if ((mMethod.mCurKeyboard == mMethod.mQwertyKeyboard || mMethod.mCurKeyboard == mMethod.mAbcBKeyboard || mMethod.mCurKeyboard == mMethod.mAbcSKeyboard)) {
                        long when = System.currentTimeMillis();
                        mMethod.mHandler.removeMessages(8);

                        for (i = 0; i < 37; i++) {
                            if (mColorNum2[i] == 1) {
                                mColorNum2[i] = 0;
                                mMethod.mKeyboardNum2[i] = 1;
                                mMethod.mKeyboardCand = 1;
                                int x1 = tmpKeys.get(i).x;
                                int top = tmpKeys.get(i).y + tmpKeys.get(i).gap;
                                int right = tmpKeys.get(i).x + tmpKeys.get(i).width;
                                int keyTop = tmpKeys.get(i).y + tmpKeys.get(i).gap;
                                int bottom = keyTop + tmpKeys.get(i).height;
                                invalidate(new Rect(x1, top, right, bottom));
                            }
                        }

                        for (i = 0; i < tmpKeys.size(); i++) {
                            Keyboard.Key tmpK = tmpKeys.get(i);
                            if (((tmpK.x <= x && (tmpK.x + tmpK.width >= x)) && (tmpK.y + tmpK.gap <= y && (tmpK.y + tmpK.gap + tmpK.height >= y)))) {
                                mTouchX = 0;
                                mTouchY = 0;
                                invalidateKey(i);
                                mMethod.onRelease(tmpK.codes[0]);
                                return true;
                            }
                        }
                    }

                    if (((mDownX - x) > -40) && ((mDownX - x) < 40) && ((mDownY - y) > 30 || (y - mDownY > 30)) && (mInitKey >= 0)) {
                    }
                    // Left-column row index: i ends as the first row whose top lies below the
                    // touch, so i is the 1-based row. Normally there are 5 rows of height/5
                    // starting at iYMix. While composing in zoom there are 6 rows over the full
                    // height. Example: iYMix 100, height 500, y 250 gives i = 2. A touch above the
                    // rows gives i = 0 and is consumed doing nothing.
                    if ((mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mNumKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard || (mMethod.mCurKeyboard == mMethod.mArcKeyboard && mMethod.m_iIsZoom == 1))) {
                        if (mMethod.mGetWord.m_iPinyinPhase == 1 && mTouchX > 0.83 * getWidth() && mTouchX < 0.96 * getWidth() && mTouchY < 0.82 * height + iYMix) {

                        }
                        // The left column of the keyboard.
                        if ((mTouchX < iLeftWidth + mMethod.mKeyboardWidth * 0.17 && mTouchX > iLeftWidth + 0)) {
                            int subHeight = height / 5;
                            if (mMethod.mGetWord.m_iPinyinPhase == 1 && mMethod.m_iIsZoom == 1) {
                                subHeight = getHeight() / 6;
                                for (i = 0; i < 6; i++) {
                                    if (i * subHeight > mTouchY)
                                        break;
                                }
                            } else {
                                for (i = 0; i < 5; i++) {
                                    if (i * subHeight + iYMix > mTouchY)
                                        break;
                                }
                            }
                            if (i <= 0)
                                return true;

                            // The punctuation depends on the keyboard. Abc outputs full-width
                            // ，。？！… and resets the sentence hint first. Abc2 outputs , . ? @ and a
                            // space. The number keyboard and the zoomed arc keyboard output @ . ?
                            // ! %.
                            if (mMethod.mGetWord.m_iPinyinPhase == 0 || mMethod.mGetWord.m_iPinyinPhase == 2) {
                                mMethod.mGetWord.AutoRecordEng();
                                if (mMethod.mCurKeyboard != mMethod.mAbcKeyboard && mMethod.mCurKeyboard != mMethod.mAbc2Keyboard) {

                                    if (i == 1) {
                                        mMethod.output("@", 1);
                                    } else if (i == 2)
                                        mMethod.output(".", 1);
                                    else if (i == 3)
                                        mMethod.output("?", 1);
                                    else if (i == 4)
                                        mMethod.output("!", 1);
                                    else if (i == 5)
                                        mMethod.output("%", 1);
                                } else {
                                    if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                                        if (i == 1) {
                                            mMethod.mGetWord.m_iIsStartCus = 0;
                                            mMethod.MakeSenHint();
                                            mMethod.mGetWord.m_iHintSenLen = 0;
                                            mMethod.mGetWord.m_iHintSMark = 0;

                                            mMethod.output("，", 1);
                                        } else if (i == 2) {
                                            mMethod.mGetWord.m_iIsStartCus = 0;
                                            mMethod.MakeSenHint();
                                            mMethod.mGetWord.m_iHintSenLen = 0;
                                            mMethod.mGetWord.m_iHintSMark = 0;

                                            mMethod.output("。", 1);
                                        } else if (i == 3) {
                                            mMethod.mGetWord.m_iIsStartCus = 0;
                                            mMethod.MakeSenHint();
                                            mMethod.mGetWord.m_iHintSenLen = 0;
                                            mMethod.mGetWord.m_iHintSMark = 0;

                                            mMethod.output("？", 1);
                                        } else if (i == 4) {
                                            mMethod.mGetWord.m_iIsStartCus = 0;
                                            mMethod.MakeSenHint();
                                            mMethod.mGetWord.m_iHintSenLen = 0;
                                            mMethod.mGetWord.m_iHintSMark = 0;

                                            mMethod.output("！", 1);
                                        } else if (i == 5) {
                                            mMethod.mGetWord.m_iIsStartCus = 0;
                                            mMethod.MakeSenHint();
                                            mMethod.mGetWord.m_iHintSenLen = 0;
                                            mMethod.mGetWord.m_iHintSMark = 0;

                                            mMethod.output("…", 1);
                                        }
                                    } else {
                                        if (i == 1) {
                                            mMethod.output(",", 1);
                                        } else if (i == 2)
                                            mMethod.output(".", 1);
                                        else if (i == 3)
                                            mMethod.output("?", 1);
                                        else if (i == 4)
                                            mMethod.output("@", 1);
                                        else if (i == 5)
                                            mMethod.output(" ", 1);
                                    }
                                }

                                if (mMethod.mGetWord.m_iPinyinPhase == 2) {
                                    mMethod.Stop();
                                }

                                mMethod.CalcPreSentense(0);

                                mMethod.AddAllWords();

                                if (i == 1 && mMethod.mAppType == 12) {

                                    mMethod.ShowSearchCand();
                                    invalidate();
                                }
                                // Punctuation empties the take-back list, so the take-back button
                                // on the candidate line has nothing to restore afterwards.
                                mMethod.mBackListSize = 0;

                                mMethod.mKeyboardCand = 1;
                                mMethod.mKeyboardSig = 1;
                                for (int ii = 0; ii < 22; ii++) {
                                    mMethod.mKeyboardNum[ii] = 1;
                                }
                                for (int ii = 0; ii < 37; ii++) {
                                    mMethod.mKeyboardNum2[ii] = 1;
                                }
                                invalidate();
                            } else if (mMethod.mGetWord.m_iPinyinPhase == 4) {
                                // Picks a single letter or digit of the pressed key.
                                if (mMethod.mGetWord.inputList.iInputList[0].iLen > 0) {
                                    // Row becomes 0-based. The first input code selects the key,
                                    // and the row selects its letter, with the digit in the row
                                    // after the letters. Codes 7 and 9 have four letters, 0 gives
                                    // '0' or a space, and 1 gives only '1'. Example: code 7 and
                                    // the fourth row give 's'. A row past the digit leaves s
                                    // empty, and nothing is picked.
                                    i--;
                                    StringBuffer s = new StringBuffer();

                                    if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 0) {
                                        if (i == 0) {
                                            s.append('0');
                                        } else if (i == 1) {
                                            s.append(' ');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 1) {
                                        if (i == 0) {
                                            s.append('1');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 2) {
                                        if (i == 0) {
                                            s.append('a');
                                        } else if (i == 1) {
                                            s.append('b');
                                        } else if (i == 2) {
                                            s.append('c');
                                        } else if (i == 3) {
                                            s.append('2');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 3) {
                                        if (i == 0) {
                                            s.append('d');
                                        } else if (i == 1) {
                                            s.append('e');
                                        } else if (i == 2) {
                                            s.append('f');
                                        } else if (i == 3) {
                                            s.append('3');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 4) {
                                        if (i == 0) {
                                            s.append('g');
                                        } else if (i == 1) {
                                            s.append('h');
                                        } else if (i == 2) {
                                            s.append('i');
                                        } else if (i == 3) {
                                            s.append('4');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 5) {
                                        if (i == 0) {
                                            s.append('j');
                                        } else if (i == 1) {
                                            s.append('k');
                                        } else if (i == 2) {
                                            s.append('l');
                                        } else if (i == 3) {
                                            s.append('5');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 6) {
                                        if (i == 0) {
                                            s.append('m');
                                        } else if (i == 1) {
                                            s.append('n');
                                        } else if (i == 2) {
                                            s.append('o');
                                        } else if (i == 3) {
                                            s.append('6');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 7) {
                                        if (i == 0) {
                                            s.append('p');
                                        } else if (i == 1) {
                                            s.append('q');
                                        } else if (i == 2) {
                                            s.append('r');
                                        } else if (i == 3) {
                                            s.append('s');
                                        } else if (i == 4) {
                                            s.append('7');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 8) {
                                        if (i == 0) {
                                            s.append('t');
                                        } else if (i == 1) {
                                            s.append('u');
                                        } else if (i == 2) {
                                            s.append('v');
                                        } else if (i == 3) {
                                            s.append('8');
                                        }
                                    } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 9) {
                                        if (i == 0) {
                                            s.append('w');
                                        } else if (i == 1) {
                                            s.append('x');
                                        } else if (i == 2) {
                                            s.append('y');
                                        } else if (i == 3) {
                                            s.append('z');
                                        } else if (i == 4) {
                                            s.append('9');
                                        }
                                    }

                                    if (s.length() > 0) {
                                        // Any non-zero mCase upper-cases a letter. mCase 1 applies
                                        // only once and is cleared after the pick.
                                        if (mMethod.mCase != 0) {
                                            char c = s.charAt(0);
                                            if (c >= 'a' && c <= 'z') {
                                                c = (char) (c - 'a' + 'A');
                                                s.setCharAt(0, c);
                                            }
                                        }
                                        // Candidate 0 is overwritten with the chosen char in both
                                        // lists, marked iFrom 21, and force-picked.
                                        mMethod.mCandidateView.mSuggestions.set(0, s.toString());
                                        mMethod.mGetWord.ziListEx[0].ziList[0].iFrom = 21;
                                        mMethod.list.set(0, s.toString());

                                        mMethod.mForcePick = 1;
                                        mMethod.pickSuggestionManually(0);
                                        mMethod.pickSuggest();
                                        mMethod.mForcePick = 0;

                                        if (mMethod.mCase == 1) {
                                            mMethod.mCase = 0;
                                        }
                                    }
                                }
                            } else if (mMethod.mEditPin == 1) {
                                // Moves the edit position in the pinyin or deletes at it.
                                if (i == 1) {
                                    // Row 1 moves the cursor left and wraps to the end. Row 2
                                    // below moves it right and wraps to 0.
                                    if (mMethod.mGetWord.m_iPinyinPos > 0) {
                                        mMethod.mGetWord.m_iPinyinPos--;
                                        mMethod.updateCandidates();
                                        mMethod.mInvalidID = -1;

                                        mMethod.mKeyboardCand = 1;
                                        mMethod.mKeyboardSig = 1;
                                        for (int ii = 2; ii < 22; ii++) {
                                            mMethod.mKeyboardNum[ii] = 1;
                                        }
                                        for (int ii = 0; ii < 37; ii++) {
                                            mMethod.mKeyboardNum2[ii] = 1;
                                        }
                                        mMethod.mInputView.invalidate();
                                        mMethod.mCandidateView.ShowPinyin();
                                    } else {
                                        mMethod.mGetWord.m_iPinyinPos = mMethod.mGetWord.inputList.iInputList[0].iLen;
                                        mMethod.updateCandidates();
                                        mMethod.mInvalidID = -1;

                                        mMethod.mKeyboardCand = 1;
                                        mMethod.mKeyboardSig = 1;
                                        for (int ii = 2; ii < 22; ii++) {
                                            mMethod.mKeyboardNum[ii] = 1;
                                        }
                                        for (int ii = 0; ii < 37; ii++) {
                                            mMethod.mKeyboardNum2[ii] = 1;
                                        }
                                        mMethod.mInputView.invalidate();
                                        mMethod.mCandidateView.ShowPinyin();
                                    }
                                } else if (i == 2) {
                                    if (mMethod.mGetWord.m_iPinyinPos < mMethod.mGetWord.inputList.iInputList[0].iLen) {
                                        mMethod.mGetWord.m_iPinyinPos++;
                                        mMethod.updateCandidates();
                                        mMethod.mInvalidID = -1;

                                        mMethod.mKeyboardCand = 1;
                                        mMethod.mKeyboardSig = 1;
                                        for (int ii = 2; ii < 22; ii++) {
                                            mMethod.mKeyboardNum[ii] = 1;
                                        }
                                        for (int ii = 2; ii < 37; ii++) {
                                            mMethod.mKeyboardNum2[ii] = 1;
                                        }
                                        mMethod.mInputView.invalidate();
                                        mMethod.mCandidateView.ShowPinyin();
                                    } else {
                                        mMethod.mGetWord.m_iPinyinPos = 0;
                                        mMethod.updateCandidates();
                                        mMethod.mInvalidID = -1;

                                        mMethod.mKeyboardCand = 1;
                                        mMethod.mKeyboardSig = 1;
                                        for (int ii = 2; ii < 22; ii++) {
                                            mMethod.mKeyboardNum[ii] = 1;
                                        }
                                        for (int ii = 0; ii < 37; ii++) {
                                            mMethod.mKeyboardNum2[ii] = 1;
                                        }
                                        mMethod.mInputView.invalidate();
                                        mMethod.mCandidateView.ShowPinyin();
                                    }
                                } else if (i == 3) {
                                    // Moves back to the nearest earlier position holding an
                                    // upper-case letter in m_cPinyin26_temp. If there is none, or
                                    // it sits right before the cursor, the cursor moves back two
                                    // instead, but not below 0. Example: cursor 5 with a capital
                                    // at 4 gives 3.
                                    int iSpecPos = -1;
                                    for (int j = mMethod.mGetWord.m_iPinyinPos - 1; j >= 0; j--) {
                                        if (mMethod.mGetWord.m_cPinyin26_temp[j] >= 'A' && mMethod.mGetWord.m_cPinyin26_temp[j] <= 'Z') {
                                            iSpecPos = j;
                                            break;
                                        }
                                    }

                                    if (iSpecPos == -1 || iSpecPos == mMethod.mGetWord.m_iPinyinPos - 1) {
                                        iSpecPos = mMethod.mGetWord.m_iPinyinPos - 2;
                                        if (iSpecPos < 0)
                                            iSpecPos = 0;
                                    }

                                    mMethod.mGetWord.m_iPinyinPos = iSpecPos;
                                    mMethod.updateCandidates();
                                    mMethod.mInvalidID = -1;

                                    mMethod.mKeyboardCand = 1;
                                    mMethod.mKeyboardSig = 1;
                                    for (int ii = 2; ii < 22; ii++) {
                                        mMethod.mKeyboardNum[ii] = 1;
                                    }
                                    for (int ii = 2; ii < 37; ii++) {
                                        mMethod.mKeyboardNum2[ii] = 1;
                                    }
                                    mMethod.mInputView.invalidate();
                                    mMethod.mCandidateView.ShowPinyin();
                                } else if (i == 4) {
                                    // The forward counterpart: the nearest later capital. If there
                                    // is none, or it is right after the cursor, the cursor moves
                                    // forward two, capped at the input length.
                                    int iSpecPos = -1;
                                    for (int j = mMethod.mGetWord.m_iPinyinPos + 1; j < mMethod.mGetWord.inputList.iInputList[0].iLen; j++) {
                                        if (mMethod.mGetWord.m_cPinyin26_temp[j] >= 'A' && mMethod.mGetWord.m_cPinyin26_temp[j] <= 'Z') {
                                            iSpecPos = j;
                                            break;
                                        }
                                    }
                                    if (iSpecPos == -1 || iSpecPos == mMethod.mGetWord.m_iPinyinPos + 1) {
                                        iSpecPos = mMethod.mGetWord.m_iPinyinPos + 2;
                                        if (iSpecPos > mMethod.mGetWord.inputList.iInputList[0].iLen)
                                            iSpecPos = mMethod.mGetWord.inputList.iInputList[0].iLen;
                                    }

                                    mMethod.mGetWord.m_iPinyinPos = iSpecPos;
                                    mMethod.updateCandidates();
                                    mMethod.mInvalidID = -1;

                                    mMethod.mKeyboardCand = 1;
                                    mMethod.mKeyboardSig = 1;
                                    for (int ii = 2; ii < 22; ii++) {
                                        mMethod.mKeyboardNum[ii] = 1;
                                    }
                                    for (int ii = 2; ii < 37; ii++) {
                                        mMethod.mKeyboardNum2[ii] = 1;
                                    }
                                    mMethod.mInputView.invalidate();
                                    mMethod.mCandidateView.ShowPinyin();
                                } else if (i == 5) {
                                    // Only when the cursor is not at the end: it steps past the
                                    // next char and then calls handleBackspace.
                                    if (mMethod.mGetWord.m_iPinyinPos < mMethod.mGetWord.inputList.iInputList[0].iLen) {
                                        mMethod.mGetWord.m_iPinyinPos++;
                                        mMethod.handleBackspace();
                                    }
                                }
                            } else if (mMethod.m_iIsZoom == 0) {
                                // Without zoom, rows 1..4 show pinyin and row 5 pages by 4,
                                // wrapping to 0. Example: page 2, row 3 picks pinyin 10.
                                if (i == 5) {
                                    if (mMethod.mGetWord.m_iTotalPinyinNum > mPageIndex * 4 + 4) {
                                        mPageIndex++;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                    } else {
                                        mPageIndex = 0;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                    }
                                    mMethod.mCandidateView.BeginZoom();
                                } else if ((i - 1 + mPageIndex * 4) < mMethod.mGetWord.m_iTotalPinyinNum) {
                                    mMethod.mInPinyin = 1;
                                    mMethod.mPinyinIndex = i - 1 + mPageIndex * 4;

                                    // The 4 mark is switched off and then on again before the word
                                    // list is rebuilt.
                                    if (mMethod.mDanziCizu == 1) {
                                        mMethod.jnisetMark(4, 0);
                                        mMethod.jnisetMark(4, 1);
                                    }
                                    mMethod.mGetWord.GetWordlist2(i - 1 + mPageIndex * 4);

                                    if (mMethod.mCandidateView != null) {
                                        mMethod.mCandidateView.mLineIndex = 0;
                                        mMethod.mCandidateView.m_iCurXIndex = 0;
                                        mMethod.mCandidateView.m_iCurYIndex = 0;
                                    }

                                    mMethod.list.clear();
                                    mMethod.mRoomView.mPageIndex = 0;
                                    mMethod.updateCandidates();

                                    if (mMethod.m_iIsZoom == 1) {
                                        mMethod.mKeyboardSig = 1;
                                        invalidate();
                                    } else if (mMethod.mCandidateView != null)
                                        mMethod.mCandidateView.BeginZoom();
                                }
                            } else {
                                // In zoom there are 6 rows: row 1 pages back (wrapping to the last
                                // page, (total-1)/4), row 6 pages forward, and rows 2..5 pick
                                // pinyin i-2+page*4. Only the left column, 16.5% of the keyboard
                                // width, is redrawn. Example: width 1080 with no narrow mode gives
                                // 0..178.
                                if (i == 1) {
                                    if (mPageIndex > 0) {
                                        mPageIndex--;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        mMethod.mKeyboardSig = 1;
                                        if (mMethod.mKeyboardLeftMode == 1)
                                            invalidate(((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100), 0, ((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100) + (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else if (mMethod.mKeyboardLeftMode == 2)
                                            invalidate(0, 0, (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else
                                            invalidate(0, 0, (int) (getWidth() * 0.165), getHeight());
                                    } else {
                                        mPageIndex = (mMethod.mGetWord.m_iTotalPinyinNum - 1) / 4;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        mMethod.mKeyboardSig = 1;
                                        if (mMethod.mKeyboardLeftMode == 1)
                                            invalidate(((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100), 0, ((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100) + (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else if (mMethod.mKeyboardLeftMode == 2)
                                            invalidate(0, 0, (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else
                                            invalidate(0, 0, (int) (getWidth() * 0.165), getHeight());
                                    }
                                } else if (i == 6) {
                                    if (mMethod.mGetWord.m_iTotalPinyinNum > mPageIndex * 4 + 4) {
                                        mPageIndex++;

                                        mTouchX = 0;
                                        mTouchY = 0;
                                        mMethod.mKeyboardSig = 1;
                                        if (mMethod.mKeyboardLeftMode == 1)
                                            invalidate(((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100), 0, ((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100) + (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else if (mMethod.mKeyboardLeftMode == 2)
                                            invalidate(0, 0, (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else
                                            invalidate(0, 0, (int) (getWidth() * 0.165), getHeight());
                                    } else {
                                        mPageIndex = 0;
                                        mTouchX = 0;
                                        mTouchY = 0;
                                        mMethod.mKeyboardSig = 1;
                                        if (mMethod.mKeyboardLeftMode == 1)
                                            invalidate(((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100), 0, ((100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100) + (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else if (mMethod.mKeyboardLeftMode == 2)
                                            invalidate(0, 0, (int) (mMethod.mKeyboardWidth * 0.165), getHeight());
                                        else
                                            invalidate(0, 0, (int) (getWidth() * 0.165), getHeight());
                                    }
                                } else if (((i) - 1 - 1 + mPageIndex * 4) < mMethod.mGetWord.m_iTotalPinyinNum) {
                                    mMethod.mInPinyin = 1;
                                    mMethod.mPinyinIndex = i - 1 + mPageIndex * 4 - 1;

                                    if (mMethod.mDanziCizu == 1) {
                                        mMethod.jnisetMark(4, 0);
                                        mMethod.jnisetMark(4, 1);
                                    }
                                    mMethod.mGetWord.GetWordlist2(i - 1 + mPageIndex * 4 - 1);
                                    if (mMethod.mCandidateView != null) {
                                        mMethod.mCandidateView.mLineIndex = 0;
                                        mMethod.mCandidateView.m_iCurXIndex = 0;
                                        mMethod.mCandidateView.m_iCurYIndex = 0;
                                    }

                                    mMethod.list.clear();
                                    mMethod.mRoomView.mPageIndex = 0;
                                    mMethod.updateCandidates();

                                    if (mMethod.m_iIsZoom == 1) {
                                        mMethod.mKeyboardSig = 1;
                                        invalidate();
                                    } else if (mMethod.mCandidateView != null)
                                        mMethod.mCandidateView.BeginZoom();
                                }
                            }
                            mTouchX = 0;
                            mTouchY = 0;
                            return true;
                        }
                    }

                    mTouchX = 0;
                    mTouchY = 0;
                    break;
                default:
                    break;
            }
            // Only the edit keyboard reaches KeyboardView's own handling. All other events are
            // reported as handled.
            if (mMethod.mCurKeyboard == mMethod.mEditKeyboard) {
                z = super.onTouchEvent(me);
            } else {
                z = true;
            }
        }
        return z;
    }

    public void setContrast(ColorMatrix cm, float contrastValue) {
        // translate keeps mid grey at 127.5: out = scale*in + (1-scale)*127.5. Example: 0.5 gives
        // scale 1.5 and translate -63.75, so 200 becomes 236.25. 0 leaves colours as they are.
        // Alpha is never changed.
        float scale = contrastValue + 1.f;
        float translate = (-.5f * scale + .5f) * 255.f;
        cm.set(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0});
    }

    // Ray casting: the point is inside when a ray from it crosses the polygon's edges an odd number of times.
    private boolean isPolygonContainPoint(PointF pointF, PointF[] vertexPointFs) {
        int nCross = 0;

        for (int i = 0; i < vertexPointFs.length; i++) {
            PointF p1 = vertexPointFs[i];
            PointF p2 = vertexPointFs[(i + 1) % vertexPointFs.length];
            if (p1.y == p2.y)
                continue;
            // The y range is half-open, below the upper end only. A vertex lying exactly on the
            // ray is therefore counted for one of its two edges, not both. The last vertex joins
            // back to the first. An empty array gives 0 crossings, which means outside. Example:
            // for the square (0,0) (10,0) (10,10) (0,10) and the point (5,5), only the edge at
            // x=10 counts, and 1 is odd, so the point is inside.
            if (pointF.y < Math.min(p1.y, p2.y))
                continue;
            if (pointF.y >= Math.max(p1.y, p2.y))
                continue;
            // x is where the edge meets the horizontal line through the point. Only crossings
            // strictly to the right of the point are counted. Horizontal edges are skipped before
            // this division, so p2.y - p1.y is never 0.
            double x = (double) (pointF.y - p1.y) * (double) (p2.x - p1.x) / (double) (p2.y - p1.y) + p1.x;
            if (x > pointF.x) {
                nCross++;
            }
        }

        return (nCross % 2 == 1);
    }
}
