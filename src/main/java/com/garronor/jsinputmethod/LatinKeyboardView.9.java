package com.garronor.jsinputmethod;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import java.util.List;

/**
 * Keyboard view that paints over the keypad: a five-row left column of punctuation, letters or
 * pinyin, nine letter/digit keys, and nine function keys. What is shown is driven by state on
 * mMethod. Each part redraws only when its repaint flag is set.
 */
public class LatinKeyboardView extends KeyboardView {
    int mPageIndex = 0;
    JSInputMethod mMethod;

    /**
     * The pressed-state bitmaps for the function keys are cached across draws. Each is built on
     * first use and stays as built until set back to null.
     */
    Bitmap mKeyBitmap2 = null;
    Bitmap mKeyBitmap4 = null;
    Bitmap mKeyBitmap6 = null;
    Bitmap mKeyBitmap8 = null;
    /**
     * 0 to 3 select the default, white, black or gray artwork for personal skins. Colour 1 also
     * switches icons to their white_ variants.
     */
    int mPersonalSkinColor = 0;
    /**
     * This bitmap is drawn with identical source and destination rectangles to restore areas under
     * repainted keys. It must therefore cover the view's full area in the view's own coordinates.
     */
    Bitmap mTransBack = null;
    /**
     * 1 shows the search icon on the enter key. Any other value shows the enter icon.
     */
    int mActionLabel = 0;

    /**
     * 绘制数字键盘按钮
     * Drawing numeric keypad
     * @param canvas
     */
    void DrawNum(Canvas canvas) {
        // The prefix names a skin folder under the app's files directory. It is only used to build
        // file paths when a skin type 1 to 4 is active.
        String skinPathPrefix = null;
        // Personal skins 1 to 5 take precedence over mSkinType. They leave skinPathPrefix null,
        // and the null is passed on to GetBitmap.
        if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
            // 个性皮肤不使用皮肤目录
        } else if (mMethod.mSkinType == 1) {
            skinPathPrefix = "/blue";
        } else if (mMethod.mSkinType == 2) {
            skinPathPrefix = "/green";
        } else if (mMethod.mSkinType == 3) {
            skinPathPrefix = "/pink";
        } else if (mMethod.mSkinType == 4) {
            skinPathPrefix = "/black";
        }

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);

        Keyboard tmpBoard = getKeyboard();
        List<Keyboard.Key> tmpKeys = tmpBoard.getKeys();

        // The key list must be non-empty. The first key's y plus gap is the top of the key area,
        // and everything below is laid out from there.
        Keyboard.Key firstKey = tmpKeys.get(0);
        int iYMix = firstKey.y + firstKey.gap;
        // Only the height below the first key row is split into the five left-column rows.
        int height = getHeight() - iYMix;
        int width = getWidth();
        // Five left-column rows share the height; for example, 500 px gives 100 px per row.
        int subHeight = height / 5;
        // The left column is 16.5% of the view width; for example, 720 px gives 118 px. In left
        // modes 1 and 2 it is scaled by mKeyboardLeftPercent, so 80% gives 118 * 80 / 100 = 94 px.
        int subWidth = (int) (width * 0.165);
        if (mMethod.mKeyboardLeftMode == 1 || mMethod.mKeyboardLeftMode == 2)
            subWidth = subWidth * mMethod.mKeyboardLeftPercent / 100;

        Bitmap fuhaoBitmap;
        if (mMethod.mCurKeyboard == mMethod.mArcKeyboard) {
            BitmapDrawable backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.arc_fuhao_0as));
            fuhaoBitmap = Bitmap.createScaledBitmap(backDrawable.getBitmap(), subWidth, subHeight, false);
        } else if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
            BitmapDrawable backDrawable = null;
            if (mPersonalSkinColor == 0) {
                backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.key_0)));
            } else if (mPersonalSkinColor == 1) {
                backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_key_0)));
            } else if (mPersonalSkinColor == 2) {
                backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.black_key_0)));
            } else if (mPersonalSkinColor == 3) {
                backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.gray_key_0)));
            }
            fuhaoBitmap = Bitmap.createScaledBitmap(backDrawable.getBitmap(), subWidth, subHeight, false);
        } else if (mMethod.mSkinType > 0) {
            // Skin files are looked up by density first, with the built-in resource as the
            // fallback.
            if (mMethod.mDensity == 1) {
                // mDensity 1 reads from the "drawableh" folder, other densities from "drawable".
                // If the file is missing or cannot be decoded, decodeFile returns null and the
                // built-in resource is used.
                fuhaoBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/fuhao_0as.png");
            } else {
                fuhaoBitmap = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/fuhao_0as.png");
            }
            if (fuhaoBitmap == null)
                fuhaoBitmap = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.fuhao_0as)).getBitmap();
            fuhaoBitmap = Bitmap.createScaledBitmap(fuhaoBitmap, subWidth, subHeight, false);
        } else {
            fuhaoBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.fuhao_0as)).getBitmap(), subWidth, subHeight, false);
        }
        // The rectangle spans the full view height.
        Rect subRect = new Rect(0, 0, subWidth, getHeight());
        if (mMethod.mKeyboardLeftMode == 1)
            subRect.left = (100 - mMethod.mKeyboardLeftPercent) * mMethod.mKeyboardWidth / 100;

        // mKeyboardSig is a one-shot request to repaint the left column. It is cleared before
        // drawing, so the column is redrawn once per request, not on every onDraw.
        if (mMethod.mKeyboardSig == 1) {
            //画左侧一列的背景与文字
            mMethod.mKeyboardSig = 0;
            int iHeight = getKeyboard().getKeys().get(0).y;
            // The cleared strip is 17% of the width, slightly wider than the 16.5% column; for
            // example, 720 px gives 122 px. It starts at the top of the first key.
            Rect bgRect = new Rect(0, iHeight, (int) (getWidth() * 0.17), getHeight());
            if (mMethod.mKeyboardLeftMode == 1) {
                // In left mode 1 the strip is shifted by (100 - percent)% of the view width. Its
                // width is 17% of mKeyboardWidth. With percent 80, width 720 and mKeyboardWidth
                // 576, it spans x 144 to 241.
                bgRect.left = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
                bgRect.right = (int) (mMethod.mKeyboardWidth * 0.17) + (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
            } else if (mMethod.mKeyboardLeftMode == 2) {
                // In left mode 2 the strip keeps x 0 and takes 17% of mKeyboardWidth.
                bgRect.right = (int) (mMethod.mKeyboardWidth * 0.17);
            }
            mPaint.setColor(mMethod.mKeyboardColor);
            mPaint.setStyle(Paint.Style.FILL);
            // Using the same rectangle as source and destination copies that region of mTransBack
            // onto the canvas at the same position. This wipes the old column before new labels
            // are drawn, so mTransBack must cover the whole view and be non-null here.
            canvas.drawBitmap(mTransBack, bgRect, bgRect, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);

            // The column has five cells, each subHeight tall.
            for (int i = 0; i < 5; i++) {
                //画左侧第一列的输入方框
                Rect cellRect = new Rect(1, i * subHeight + iYMix, subWidth - 1, i * subHeight + subHeight + iYMix);
                // Left mode 1 shifts the cell right by (100 - percent)% of the view width. With
                // percent 80 and width 720, the shift is 144 px.
                if (mMethod.mKeyboardLeftMode == 1) {
                    cellRect.left = (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100 + 1;
                    cellRect.right = subWidth - 1 + (100 - mMethod.mKeyboardLeftPercent) * getWidth() / 100;
                }
                // Only the last style set here takes effect. Labels are drawn in mPinyinColor with
                // the STROKE style.
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mMethod.mPinyinColor);
                mPaint.setStyle(Paint.Style.STROKE);

                StringBuffer label = new StringBuffer();
                // Phases 0 and 2 show punctuation and reset mPageIndex. The pinyin page therefore
                // starts from the first entry when phase 1 comes back.
                if (mMethod.mGetWord.m_iPinyinPhase == 0 || mMethod.mGetWord.m_iPinyinPhase == 2) {
                    // Cleared here so the next pinyin phase starts on its first page.
                    mPageIndex = 0;
                    // The keyboards other than abc and abc2 get ASCII punctuation and '%'. abc
                    // gets full-width punctuation and '…'. abc2 gets ASCII punctuation, '@' and
                    // "┗┛".
                    if (!(mMethod.mCurKeyboard == mMethod.mAbcKeyboard || mMethod.mCurKeyboard == mMethod.mAbc2Keyboard)) {
                        if (i == 0) {
                            label.append(',');
                        } else if (i == 1) {
                            label.append('.');
                        } else if (i == 2) {
                            label.append('?');
                        } else if (i == 3) {
                            label.append('!');
                        } else if (i == 4) {
                            label.append('%');
                        }
                    } else if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                        if (i == 0) {
                            label.append('，');
                        } else if (i == 1) {
                            label.append('。');
                        } else if (i == 2) {
                            label.append('？');
                        } else if (i == 3) {
                            label.append('！');
                        } else if (i == 4) {
                            label.append('…');
                        }
                    } else {
                        if (i == 0) {
                            label.append(',');
                        } else if (i == 1) {
                            label.append('.');
                        } else if (i == 2) {
                            label.append('?');
                        } else if (i == 3) {
                            label.append('@');
                        } else if (i == 4) {
                            label.append("┗┛");
                        }
                    }
                } else if (mMethod.mGetWord.m_iPinyinPhase == 4) {
                    // Phase 4 labels come from the letters of the first entered digit. With no
                    // entered input (iLen 0) all five cells stay empty. Digits 7 and 9 fill all
                    // five rows (four letters plus the digit). Digits 2 to 6 and 8 fill four, 0
                    // fills two, and 1 fills one.
                    if (mMethod.mGetWord.inputList.iInputList[0].iLen > 0) {
                        if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 0) {
                            if (i == 0) {
                                label.append('0');
                            } else if (i == 1) {
                                label.append("┗┛");
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 1) {
                            if (i == 0) {
                                label.append('1');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 2) {
                            if (i == 0) {
                                label.append('a');
                            } else if (i == 1) {
                                label.append('b');
                            } else if (i == 2) {
                                label.append('c');
                            } else if (i == 3) {
                                label.append('2');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 3) {
                            if (i == 0) {
                                label.append('d');
                            } else if (i == 1) {
                                label.append('e');
                            } else if (i == 2) {
                                label.append('f');
                            } else if (i == 3) {
                                label.append('3');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 4) {
                            if (i == 0) {
                                label.append('g');
                            } else if (i == 1) {
                                label.append('h');
                            } else if (i == 2) {
                                label.append('i');
                            } else if (i == 3) {
                                label.append('4');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 5) {
                            if (i == 0) {
                                label.append('j');
                            } else if (i == 1) {
                                label.append('k');
                            } else if (i == 2) {
                                label.append('l');
                            } else if (i == 3) {
                                label.append('5');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 6) {
                            if (i == 0) {
                                label.append('m');
                            } else if (i == 1) {
                                label.append('n');
                            } else if (i == 2) {
                                label.append('o');
                            } else if (i == 3) {
                                label.append('6');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 7) {
                            if (i == 0) {
                                label.append('p');
                            } else if (i == 1) {
                                label.append('q');
                            } else if (i == 2) {
                                label.append('r');
                            } else if (i == 3) {
                                label.append('s');
                            } else if (i == 4) {
                                label.append('7');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 8) {
                            if (i == 0) {
                                label.append('t');
                            } else if (i == 1) {
                                label.append('u');
                            } else if (i == 2) {
                                label.append('v');
                            } else if (i == 3) {
                                label.append('8');
                            }
                        } else if (mMethod.mGetWord.inputList.iInputList[0].iInput[0] == 9) {
                            if (i == 0) {
                                label.append('w');
                            } else if (i == 1) {
                                label.append('x');
                            } else if (i == 2) {
                                label.append('y');
                            } else if (i == 3) {
                                label.append('z');
                            } else if (i == 4) {
                                label.append('9');
                            }
                        }
                        // Only a lower-case first character is shifted to upper case when mCase is
                        // non-zero; for example, 'b' becomes 'B'. Digits and symbols pass through
                        // unchanged.
                        if (label.length() > 0 && mMethod.mCase != 0) {
                            char ch = label.charAt(0);
                            if (ch >= 'a' && ch <= 'z') {
                                ch = (char) (ch - 'a' + 'A');
                                label.setCharAt(0, ch);
                            }
                        }
                    }
                } else {
                    // This branch covers phases other than 0, 2 and 4. mEditPin 1 gives the five
                    // cursor-edit labels. Otherwise the column pages through pinyin choices.
                    if (mMethod.mEditPin == 1) {
                        if (i == 0) {
                            label.append("left");
                        } else if (i == 1) {
                            label.append("right");
                        } else if (i == 2) {
                            label.append("del");
                        } else if (i == 3) {
                            label.append("tobegin");
                        } else if (i == 4) {
                            label.append("toend");
                        }
                    } else {
                        // Row 4 is always "down". Rows 0 to 3 show pinyin entries mPageIndex * 4 +
                        // i; for example, page 1, row 2 shows entry 6. Rows past m_iTotalPinyinNum
                        // get four spaces so the cell is still drawn. mPageIndex returns to 0 only
                        // when the phase is 0 or 2.
                        if (i == 4) {
                            label.append("down");
                        } else if ((mPageIndex) * 4 + i < mMethod.mGetWord.m_iTotalPinyinNum) {
                            // Exactly icLen characters of szPinyin are copied, so the array need
                            // not be terminated.
                            for (int j = 0; j < mMethod.mGetWord.m_pinyinList[mPageIndex * 4 + i].icLen; j++) {
                                label.append(mMethod.mGetWord.m_pinyinList[mPageIndex * 4 + i].szPinyin[j]);
                            }
                        } else {
                            label.append("    ");
                        }
                    }
                }
                //排列左侧显示的文字
                int iFontHeight = subHeight / 3;
                mPaint.setTextSize(iFontHeight);
                int iFontWidth = (int) mPaint.measureText(label.toString());
                // In phase 1 with mEditPin 1 the text labels are replaced by icons. Rows 0 to 4
                // show left, right, begin, end and delete icons. tmpBit is always set because i
                // only runs from 0 to 4.
                if (mMethod.mEditPin == 1 && mMethod.mGetWord.m_iPinyinPhase == 1) {
                    Bitmap tmpBit = null;
                    if (i == 0) {
                        tmpBit = GetBitmap(R.drawable.s_pinleft, "s_pinleft", skinPathPrefix);
                    } else if (i == 1) {
                        tmpBit = GetBitmap(R.drawable.s_pinright, "s_pinright", skinPathPrefix);
                    } else if (i == 2) {
                        tmpBit = GetBitmap(R.drawable.s_pinbegin, "s_pinbegin", skinPathPrefix);
                    } else if (i == 3) {
                        tmpBit = GetBitmap(R.drawable.s_pinend, "s_pinend", skinPathPrefix);
                    } else if (i == 4) {
                        tmpBit = GetBitmap(R.drawable.s_pindel, "s_pindel", skinPathPrefix);
                    }
                    // The icon is centred in the cell. With a 116 px wide cell and a 60 px icon,
                    // it starts 28 px from the cell's left edge.
                    canvas.drawBitmap(tmpBit, cellRect.left + (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2, mPaint);
                } else if (mMethod.mGetWord.m_iPinyinPhase == 1 && i == 4) {
                    Bitmap tmpBit = GetBitmap(R.drawable.s_pindown, "s_pindown", skinPathPrefix);
                    canvas.drawBitmap(tmpBit, cellRect.left + (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2, mPaint);
                } else {
                    // The text is centred across subWidth. Its baseline sits (subHeight - 2 -
                    // font) / 2 above the row's bottom edge. A 100 px row with a 33 px font puts
                    // it 32 px above that edge, 68 px into the cell.
                    canvas.drawText(label.toString(), cellRect.left + (subWidth - iFontWidth) / 2, i * subHeight + subHeight - (subHeight - 2 - iFontHeight) / 2 + iYMix, mPaint);
                }
            }
        }
        // The fuhao bitmap is recycled whether or not the column was drawn, so it must not be kept
        // past this point.
        fuhaoBitmap.recycle();

        int iRowHeight = (height) * 60 / 220;
        int iRightEdge = (int) (width * 0.835);
        int iLeftEdge = (int) (width * 0.22) + 1;

        // This block runs on a non-zoomed keyboard, or when mKeyboardShuzi requests it once. That
        // flag is cleared on entry, so a zoomed keyboard repaints these keys only once per
        // request.
        if (mMethod.m_iIsZoom != 1 || mMethod.mKeyboardShuzi == 1)//宽的键盘才能画下列的按键
        {
            mMethod.mKeyboardShuzi = 0;
            int iRightEdgeCopy = (int) (width * 0.835);
            Bitmap abcBack = null;
            // Key 1 is used only for its size. The grid background is scaled to it and then
            // centred on each of the nine keys, so they must share key 1's dimensions.
            Keyboard.Key sizeKey = tmpKeys.get(1);//随便选一个大小与这些按钮的大小一致的按钮
            if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
                if (mPersonalSkinColor == 0) {
                    abcBack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.grid_1))).getBitmap();
                    abcBack = Bitmap.createScaledBitmap(abcBack, sizeKey.width, sizeKey.height, false);
                } else if (mPersonalSkinColor == 1) {
                    abcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.white_grid_1)).getBitmap(), sizeKey.width, sizeKey.height, false);
                } else if (mPersonalSkinColor == 2) {
                    abcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.black_grid_1)).getBitmap(), sizeKey.width, sizeKey.height, false);
                } else if (mPersonalSkinColor == 3) {
                    abcBack = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.gray_grid_1)).getBitmap(), sizeKey.width, sizeKey.height, false);
                }
            } else if (mMethod.mSkinType > 0) {
                if (mMethod.mDensity == 1) {
                    // A missing skin file falls back to the built-in grid_1 before scaling, so
                    // abcBack is non-null for skin types above 0.
                    abcBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/grid_1.png");
                } else {
                    abcBack = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/grid_1.png");
                }
                if (abcBack == null)
                    abcBack = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.grid_1)).getBitmap();
                abcBack = Bitmap.createScaledBitmap(abcBack, sizeKey.width, sizeKey.height, false);
            } else {
                abcBack = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.grid_1)).getBitmap();
                abcBack = Bitmap.createScaledBitmap(abcBack, sizeKey.width, sizeKey.height, false);
            }
            // These nine keys are list indices 1, 2, 3, 6, 7, 8, 11, 12, 13: three runs of three,
            // each run five apart. The order of i also picks the matching abc1..abc9 or num1..num9
            // bitmap. The layout's key order must keep those indices on the same keys.
            for (int i = 0; i < 9; i++) {
                //画每一个按钮的实际坐标位置
                int nIndex = 0;
                if (i == 0) {
                    nIndex = 1;
                } else if (i == 1) {
                    nIndex = 2;
                } else if (i == 2) {
                    nIndex = 3;
                } else if (i == 3) {
                    nIndex = 6;
                } else if (i == 4) {
                    nIndex = 7;
                } else if (i == 5) {
                    nIndex = 8;
                } else if (i == 6) {
                    nIndex = 11;
                } else if (i == 7) {
                    nIndex = 12;
                } else if (i == 8) {
                    nIndex = 13;
                }
                // mKeyboardNum works as a per-key repaint flag indexed by key position. It is
                // cleared before drawing, so each request repaints a key once. A key whose flag is
                // 0 is left as the base KeyboardView drew it.
                if (mMethod.mKeyboardNum[nIndex] == 1) {
                    mMethod.mKeyboardNum[nIndex] = 0;
                    Keyboard.Key tmpK = tmpKeys.get(nIndex);
                    // Only pressed keys get the grid background and letter overlay. An unpressed
                    // key with its flag set just has the flag cleared and nothing drawn in this
                    // loop.
                    if (tmpK.pressed) {
                        //画抠图背景
                        canvas.drawBitmap(abcBack, tmpK.x + (tmpK.width - abcBack.getWidth()) / 2, tmpK.y + tmpK.gap + (tmpK.height - abcBack.getHeight()) / 2, mPaint);
                        // For personal skins the icon is tinted through a colour filter on mPaint.
                        // For colour 1, setRotate(1, 90) rotates hue 90 degrees about the green
                        // axis. For colours 2 and 3, the matrix adds 400 to R, G and B and leaves
                        // alpha. Channels are clamped at 255, so any pixel becomes 255 (for
                        // example 10 + 400 → 255). The icon then draws as a white shape with its
                        // original transparency. Colour 0 gets no filter.
                        if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
                            if (mPersonalSkinColor == 1) {
                                ColorMatrix cm1 = new ColorMatrix();
                                cm1.setRotate(1, 90.f);
                                mPaint.setColorFilter(new ColorMatrixColorFilter(cm1));
                            } else if (mPersonalSkinColor == 2 || mPersonalSkinColor == 3) {
                                ColorMatrix cMatrix = new ColorMatrix();
                                int brightness = 400; // 图片的高亮度
                                cMatrix.set(new float[]{1, 0, 0, 0, brightness,
                                        0, 1, 0, 0, brightness,
                                        0, 0, 1, 0, brightness,
                                        0, 0, 0, 1, 0});
                                mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
                            }
                        }
                        // abc2 shows num1 on key 1 and the abc letter bitmaps on the other eight
                        // keys. abc shows letters on all nine, and the number keyboard shows
                        // digits.
                        if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                            Bitmap tmpBit = null;
                            if (i == 0) {
                                tmpBit = GetBitmap(R.drawable.abc1, "abc1", skinPathPrefix);
                            } else if (i == 1) {
                                tmpBit = GetBitmap(R.drawable.abc2, "abc2", skinPathPrefix);
                            } else if (i == 2) {
                                tmpBit = GetBitmap(R.drawable.abc3, "abc3", skinPathPrefix);
                            } else if (i == 3) {
                                tmpBit = GetBitmap(R.drawable.abc4, "abc4", skinPathPrefix);
                            } else if (i == 4) {
                                tmpBit = GetBitmap(R.drawable.abc5, "abc5", skinPathPrefix);
                            } else if (i == 5) {
                                tmpBit = GetBitmap(R.drawable.abc6, "abc6", skinPathPrefix);
                            } else if (i == 6) {
                                tmpBit = GetBitmap(R.drawable.abc7, "abc7", skinPathPrefix);
                            } else if (i == 7) {
                                tmpBit = GetBitmap(R.drawable.abc8, "abc8", skinPathPrefix);
                            } else if (i == 8) {
                                tmpBit = GetBitmap(R.drawable.abc9, "abc9", skinPathPrefix);
                            }
                            canvas.drawBitmap(tmpBit, tmpK.x + (tmpK.width - tmpBit.getWidth()) / 2, tmpK.y + tmpK.gap + (tmpK.height - tmpBit.getHeight()) / 2, mPaint);
                        } else if (mMethod.mCurKeyboard == mMethod.mNumKeyboard) {
                            Bitmap tmpBit = null;
                            if (i == 0) {
                                tmpBit = GetBitmap(R.drawable.num1, "num1", skinPathPrefix);
                            } else if (i == 1) {
                                tmpBit = GetBitmap(R.drawable.num2, "num2", skinPathPrefix);
                            } else if (i == 2) {
                                tmpBit = GetBitmap(R.drawable.num3, "num3", skinPathPrefix);
                            } else if (i == 3) {
                                tmpBit = GetBitmap(R.drawable.num4, "num4", skinPathPrefix);
                            } else if (i == 4) {
                                tmpBit = GetBitmap(R.drawable.num5, "num5", skinPathPrefix);
                            } else if (i == 5) {
                                tmpBit = GetBitmap(R.drawable.num6, "num6", skinPathPrefix);
                            } else if (i == 6) {
                                tmpBit = GetBitmap(R.drawable.num7, "num7", skinPathPrefix);
                            } else if (i == 7) {
                                tmpBit = GetBitmap(R.drawable.num8, "num8", skinPathPrefix);
                            } else if (i == 8) {
                                tmpBit = GetBitmap(R.drawable.num9, "num9", skinPathPrefix);
                            }
                            canvas.drawBitmap(tmpBit, tmpK.x + (tmpK.width - tmpBit.getWidth()) / 2, tmpK.y + tmpK.gap + (tmpK.height - tmpBit.getHeight()) / 2, mPaint);
                        } else if (mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
                            if (nIndex == 1) {
                                Bitmap tmpBit = GetBitmap(R.drawable.num1, "num1", skinPathPrefix);
                                canvas.drawBitmap(tmpBit, tmpK.x + (tmpK.width - tmpBit.getWidth()) / 2, tmpK.y + tmpK.gap + (tmpK.height - tmpBit.getHeight()) / 2, mPaint);
                            } else {
                                Bitmap tmpBit = null;
                                if (i == 0) {
                                    tmpBit = GetBitmap(R.drawable.abc1, "abc1", skinPathPrefix);
                                } else if (i == 1) {
                                    tmpBit = GetBitmap(R.drawable.abc2, "abc2", skinPathPrefix);
                                } else if (i == 2) {
                                    tmpBit = GetBitmap(R.drawable.abc3, "abc3", skinPathPrefix);
                                } else if (i == 3) {
                                    tmpBit = GetBitmap(R.drawable.abc4, "abc4", skinPathPrefix);
                                } else if (i == 4) {
                                    tmpBit = GetBitmap(R.drawable.abc5, "abc5", skinPathPrefix);
                                } else if (i == 5) {
                                    tmpBit = GetBitmap(R.drawable.abc6, "abc6", skinPathPrefix);
                                } else if (i == 6) {
                                    tmpBit = GetBitmap(R.drawable.abc7, "abc7", skinPathPrefix);
                                } else if (i == 7) {
                                    tmpBit = GetBitmap(R.drawable.abc8, "abc8", skinPathPrefix);
                                } else if (i == 8) {
                                    tmpBit = GetBitmap(R.drawable.abc9, "abc9", skinPathPrefix);
                                }
                                canvas.drawBitmap(tmpBit, tmpK.x + (tmpK.width - tmpBit.getWidth()) / 2, tmpK.y + tmpK.gap + (tmpK.height - tmpBit.getHeight()) / 2, mPaint);
                            }
                        }
                        // The filter set above stays on mPaint until cleared. Resetting it here
                        // keeps the tint from reaching the next key's background, which is drawn
                        // with the same paint.
                        mPaint.setColorFilter(null);
                    }
                }

            }
            // abcBack is recycled once all nine keys are drawn. It is rebuilt on the next call.
            abcBack.recycle();

            //画第二、四、六、八个按钮
            //第二个按钮
            if (mKeyBitmap2 == null) {
                Keyboard.Key tmpKey = tmpKeys.get(4);
                if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
                    BitmapDrawable backDrawable = null;
                    if (mPersonalSkinColor == 0) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.key_1)));
                    } else if (mPersonalSkinColor == 1) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_key_1)));
                    } else if (mPersonalSkinColor == 2) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.black_key_1)));
                    } else if (mPersonalSkinColor == 3) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.gray_key_1)));
                    }
                    // The scaled size comes from key 4. The same bitmap is also drawn on keys 9
                    // and 14, so those keys are expected to match key 4 in size.
                    mKeyBitmap2 = Bitmap.createScaledBitmap(backDrawable.getBitmap(), tmpKey.width, tmpKey.height, false);
                } else if (mMethod.mSkinType > 0) {
                    if (mMethod.mDensity == 1) {
                        mKeyBitmap2 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/key_1.png");
                    } else {
                        mKeyBitmap2 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/key_1.png");
                    }
                    if (mKeyBitmap2 == null)
                        mKeyBitmap2 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_1)).getBitmap();
                    mKeyBitmap2 = Bitmap.createScaledBitmap(mKeyBitmap2, tmpKey.width, tmpKey.height, false);
                } else {
                    mKeyBitmap2 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_1)).getBitmap(), tmpKey.width, tmpKey.height, false);
                }
            }
            //第四个按钮
            if (mKeyBitmap4 == null) {
                // mKeyBitmap4 takes its size from key 21. In personal skins it uses the key_1
                // family. With a downloaded or default skin it uses key_3.
                Keyboard.Key tmpKey = tmpKeys.get(21);
                if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
                    BitmapDrawable backDrawable = null;
                    if (mPersonalSkinColor == 0) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.key_1)));
                    } else if (mPersonalSkinColor == 1) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_key_1)));
                    } else if (mPersonalSkinColor == 2) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.black_key_1)));
                    } else if (mPersonalSkinColor == 3) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.gray_key_1)));
                    }
                    mKeyBitmap4 = Bitmap.createScaledBitmap(backDrawable.getBitmap(), tmpKey.width, tmpKey.height, false);
                } else if (mMethod.mSkinType > 0) {
                    if (mMethod.mDensity == 1) {
                        mKeyBitmap4 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/key_3.png");
                    } else {
                        mKeyBitmap4 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/key_3.png");
                    }
                    if (mKeyBitmap4 == null)
                        mKeyBitmap4 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_3)).getBitmap();
                    mKeyBitmap4 = Bitmap.createScaledBitmap(mKeyBitmap4, tmpKey.width, tmpKey.height, false);
                } else {
                    mKeyBitmap4 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_3)).getBitmap(), tmpKey.width, tmpKey.height, false);
                }
            }

            //第六个按钮
            if (mKeyBitmap6 == null) {
                // mKeyBitmap6 takes its size from key 18. In personal skins it uses the grid_1
                // family. Otherwise it uses key_5.
                Keyboard.Key tmpKey = tmpKeys.get(18);
                if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
                    BitmapDrawable backDrawable = null;
                    if (mPersonalSkinColor == 0) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.grid_1)));
                    } else if (mPersonalSkinColor == 1) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_grid_1)));
                    } else if (mPersonalSkinColor == 2) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.black_grid_1)));
                    } else if (mPersonalSkinColor == 3) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.gray_grid_1)));
                    }
                    mKeyBitmap6 = Bitmap.createScaledBitmap(backDrawable.getBitmap(), tmpKey.width, tmpKey.height, false);
                } else if (mMethod.mSkinType > 0) {
                    if (mMethod.mDensity == 1) {
                        mKeyBitmap6 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/key_5.png");
                    } else {
                        mKeyBitmap6 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/key_5.png");
                    }
                    if (mKeyBitmap6 == null)
                        mKeyBitmap6 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_5)).getBitmap();
                    mKeyBitmap6 = Bitmap.createScaledBitmap(mKeyBitmap6, tmpKey.width, tmpKey.height, false);
                } else {
                    mKeyBitmap6 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_5)).getBitmap(), tmpKey.width, tmpKey.height, false);
                }
            }

            //第八个按钮
            if (mKeyBitmap8 == null) {
                // mKeyBitmap8 takes its size from key 16. It is drawn on keys 19, 17, 16 and 20,
                // which should all share key 16's size.
                Keyboard.Key tmpKey = tmpKeys.get(16);
                if (mMethod.mPersonalSkin == 1 || mMethod.mPersonalSkin == 2 || mMethod.mPersonalSkin == 3 || mMethod.mPersonalSkin == 4 || mMethod.mPersonalSkin == 5) {
                    BitmapDrawable backDrawable = null;
                    if (mPersonalSkinColor == 0) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.key_1)));
                    } else if (mPersonalSkinColor == 1) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_key_1)));
                    } else if (mPersonalSkinColor == 2) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.black_key_1)));
                    } else if (mPersonalSkinColor == 3) {
                        backDrawable = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.gray_key_1)));
                    }
                    mKeyBitmap8 = Bitmap.createScaledBitmap(backDrawable.getBitmap(), tmpKey.width, tmpKey.height, false);
                } else if (mMethod.mSkinType > 0) {
                    if (mMethod.mDensity == 1) {
                        mKeyBitmap8 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawableh/key_7.png");
                    } else {
                        mKeyBitmap8 = BitmapFactory.decodeFile(mMethod.mGetWord.mContext.getFilesDir() + skinPathPrefix + "/drawable/key_7.png");
                    }
                    if (mKeyBitmap8 == null)
                        mKeyBitmap8 = ((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_7)).getBitmap();
                    mKeyBitmap8 = Bitmap.createScaledBitmap(mKeyBitmap8, tmpKey.width, tmpKey.height, false);
                } else {
                    mKeyBitmap8 = Bitmap.createScaledBitmap(((BitmapDrawable) mMethod.mResource.getDrawable(R.drawable.key_7)).getBitmap(), tmpKey.width, tmpKey.height, false);
                }
            }

            // The abc2 keyboard draws its nine function keys with their own icon set and then
            // leaves the method.
            if (mMethod.mCurKeyboard == mMethod.mAbc2Keyboard) {
                for (int i = 0; i < 9; i++) {
                    // The function keys map from i to key indices 4, 9, 14, 21, 19, 18, 17, 16,
                    // 20. Which pressed bitmap is used follows i, not the key index. i 0 to 2 use
                    // mKeyBitmap2, i 3 uses mKeyBitmap4, i 5 uses mKeyBitmap6. i 4, 6, 7 and 8
                    // (keys 19, 17, 16, 20) all use mKeyBitmap8.
                    int iRealValue = 0;
                    if (i == 0) {
                        iRealValue = 4;
                    } else if (i == 1) {
                        iRealValue = 9;
                    } else if (i == 2) {
                        iRealValue = 14;
                    } else if (i == 3) {
                        iRealValue = 21;
                    } else if (i == 4) {
                        iRealValue = 19;
                    } else if (i == 5) {
                        iRealValue = 18;
                    } else if (i == 6) {
                        iRealValue = 17;
                    } else if (i == 7) {
                        iRealValue = 16;
                    } else if (i == 8) {
                        iRealValue = 20;
                    }
                    if (mMethod.mKeyboardNum[iRealValue] == 1) {
                        mMethod.mKeyboardNum[iRealValue] = 0;
                        Keyboard.Key tmpK = tmpKeys.get(iRealValue);
                        // The key rectangle includes the gap offset, matching where the base view
                        // paints the key.
                        Rect cellRect = new Rect(tmpK.x, tmpK.y + tmpK.gap, tmpK.x + tmpK.width, tmpK.y + tmpK.gap + tmpK.height);
                        mPaint.setStyle(Paint.Style.FILL);
                        if (tmpK.pressed) {
                            if (i < 3) {
                                canvas.drawBitmap(mKeyBitmap2, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap2.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap2.getHeight()) / 2, mPaint);
                            } else if (i == 3) {
                                canvas.drawBitmap(mKeyBitmap4, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap4.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap4.getHeight()) / 2, mPaint);
                            } else if (i == 5) {
                                canvas.drawBitmap(mKeyBitmap6, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap6.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap6.getHeight()) / 2, mPaint);
                            } else {
                                canvas.drawBitmap(mKeyBitmap8, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap8.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap8.getHeight()) / 2, mPaint);
                            }
                        } else {
                            // An unpressed key is restored from the same region of mTransBack,
                            // erasing any pressed-state background left there.
                            canvas.drawBitmap(mTransBack, cellRect, cellRect, mPaint);
                        }

                        //画按键上面手机键盘的功能按钮
                        Bitmap tmpBit = null;

                        if (i == 0)//删除按钮
                        {
                            // The white_ icon variants are picked for any mPersonalSkin above 0
                            // with colour 1. The background choice above only checks skins 1 to 5.
                            if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_shanchuas))).getBitmap();
                            } else if (mMethod.mPersonalSkin > 0) {
                                tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.shanchuas))).getBitmap();
                            } else {
                                tmpBit = GetBitmap(R.drawable.shanchuas, "shanchuas", skinPathPrefix);
                            }
                            int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                            int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                        } else if (i == 1) {
                            // The send layout applies when mAppType 1 has mIsQQSend set, or when
                            // mAppType 3, 6, 9, 10 or 11 has mIsQQSend2 set. Other apps fall
                            // through to the confirm/symbol icons.
                            if ((mMethod.mAppType == 1 && mMethod.mIsQQSend == 1) || ((mMethod.mAppType == 3 || mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10 || mMethod.mAppType == 11) && mMethod.mIsQQSend2 == 1)) {
                                //画全角符号与发送的按钮
                                if (mMethod.mGetWord.m_iPinyinPhase == 1 || mMethod.mGetWord.m_iPinyinPhase == 4) {
                                    // While mSendAble is 0 in phase 1 on a non-qwerty layout, the
                                    // symbol icon takes the send key's place.
                                    if (mMethod.mSendAble == 0 && mMethod.mGetWord.m_iPinyinPhase == 1 && mMethod.mGetWord.m_iIsQwerty == 0) {
                                        if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                            tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_fuhao123as))).getBitmap();
                                        } else {
                                            tmpBit = GetBitmap(R.drawable.fuhao123as, "fuhao123as", skinPathPrefix);
                                        }
                                        int iDrawX;
                                        int iDrawY;
                                        if (mMethod.mAppType == 3) {
                                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                        } else if (mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10 || mMethod.mAppType == 11) {
                                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                        } else {
                                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                        }
                                    } else if (mMethod.mAppType == 3) {
                                        tmpBit = GetBitmap(R.drawable.weixinsendblack, "weixinsendblack", skinPathPrefix);
                                        int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                        int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                        canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                    } else if (mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10 || mMethod.mAppType == 11) {
                                        // This else-if is entered only for mAppType 6, 9, 10 or
                                        // 11, so one of the four assignments below always runs
                                        // before the bitmap is used.
                                        Bitmap mBitmapFetionSendBlack = null;
                                        if (mMethod.mAppType == 6) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.fetionsendblack))).getBitmap();
                                        } else if (mMethod.mAppType == 9) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.liaosendblack))).getBitmap();
                                        } else if (mMethod.mAppType == 10) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.talksendblack))).getBitmap();
                                        } else if (mMethod.mAppType == 11) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.wangsendblack))).getBitmap();
                                        }
                                        int iDrawX = (cellRect.right - cellRect.left - mBitmapFetionSendBlack.getWidth()) / 2;
                                        int iDrawY = (cellRect.bottom - cellRect.top - mBitmapFetionSendBlack.getHeight()) / 2;
                                        canvas.drawBitmap(mBitmapFetionSendBlack, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.qqsendblack, "qqsendblack", skinPathPrefix);
                                        int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                        int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                        canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                    }
                                } else {
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_fuhao123as))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.fuhao123as, "fuhao123as", skinPathPrefix);
                                    }

                                    int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                }
                            } else {
                                if (mMethod.mGetWord.m_iPinyinPhase == 4) {
                                    //新确认
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.newconfirm))).getBitmap();
                                    } else if (mMethod.mPersonalSkin > 0) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.newconfirm))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.newconfirm, "newconfirm", skinPathPrefix);
                                    }

                                    int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                } else {
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.fuhao123as))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.fuhao123as, "fuhao123as", skinPathPrefix);
                                    }

                                    int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                }
                            }
                        } else if (i == 2)//回车按钮
                        {
                            if (mMethod.mGetWord.m_iPinyinPhase == 4) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_choosenum))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.choosenum, "choosenum", skinPathPrefix);
                                }
                                // choosenum is centred from the cell's midpoint rather than from
                                // the left edge.
                                canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                            } else if (mActionLabel == 1) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.searchicon))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.searchicon, "searchicon", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_huicheas))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.huicheas, "huicheas", skinPathPrefix);
                                }

                                int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }
                        } else if (i == 3) {
                            if (mMethod.mGetWord.m_iPinyinPhase == 0) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_s_bianjias))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.eng_bianji, "eng_bianji", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.arc_num_pull_quanshan2))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.quanshanas, "quanshanas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }
                        } else if (i == 4) {
                            int iDrawX;
                            int iDrawY;
                            tmpBit = GetBitmap(R.drawable.zhong2, "zhong2", skinPathPrefix);

                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                        } else if (i == 5) {
                            if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_konggeas))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.konggeas, "konggeas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else {
                                if (mMethod.mGetWord.m_iPinyinPhase == 4) {
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_konggeas))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.konggeas, "konggeas", skinPathPrefix);
                                    }
                                } else {
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_num0))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.num0, "num0", skinPathPrefix);
                                    }
                                }

                                int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }

                        } else if (i == 6)//切换
                        {
                            if (mMethod.mT9 == 0) {
                                {
                                    int iDrawX;
                                    int iDrawY;
                                    tmpBit = GetBitmap(R.drawable.eng1_1as, "eng1_1as", skinPathPrefix);

                                    iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                }
                            } else {
                                {
                                    int iDrawX;
                                    int iDrawY;
                                    tmpBit = GetBitmap(R.drawable.eng1_2as, "eng1_2as", skinPathPrefix);

                                    iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                }
                            }

                        } else if (i == 7) {
                            if (mMethod.mCase == 0) {
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.eng1_3, "eng1_3", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (mMethod.mCase == 1) {
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.eng1_4, "eng1_4", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (mMethod.mCase == 2) {
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.eng1_5, "eng1_5", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }
                        } else if (i == 8) {
                            int iDrawX;
                            int iDrawY;
                            if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_s123as))).getBitmap();
                            } else {
                                tmpBit = GetBitmap(R.drawable.s123as, "s123as", skinPathPrefix);
                            }

                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                        }
                        // The tint is cleared before the next abc2 function key.
                        mPaint.setColorFilter(null);
                    }

                }

                // The abc2 keyboard is fully handled by the loop above. Returning here keeps the
                // second loop, which is written for the abc and number keyboards, from drawing
                // over the same keys.
                return;
            }

            for (int i = 0; i < 9; i++) {
                //画每一个按钮的实际坐标位置
                int iRealValue = 0;
                if (i == 0) {
                    iRealValue = 4;
                } else if (i == 1) {
                    iRealValue = 9;
                } else if (i == 2) {
                    iRealValue = 14;
                } else if (i == 3) {
                    iRealValue = 21;
                } else if (i == 4) {
                    iRealValue = 19;
                } else if (i == 5) {
                    iRealValue = 18;
                } else if (i == 6) {
                    iRealValue = 17;
                } else if (i == 7) {
                    iRealValue = 16;
                } else if (i == 8) {
                    iRealValue = 20;
                }
                if (mMethod.mKeyboardNum[iRealValue] == 1) {
                    mMethod.mKeyboardNum[iRealValue] = 0;
                    Keyboard.Key tmpK = tmpKeys.get(iRealValue);
                    Rect cellRect = new Rect(tmpK.x, tmpK.y + tmpK.gap, tmpK.x + tmpK.width, tmpK.y + tmpK.gap + tmpK.height);
                    // The abc keyboard's pressed bitmaps are centred in the key. The number
                    // keyboard branch below draws them at the key's top-left.
                    if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                        mPaint.setStyle(Paint.Style.FILL);
                        if (tmpK.pressed) {
                            if (i < 3) {
                                canvas.drawBitmap(mKeyBitmap2, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap2.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap2.getHeight()) / 2, mPaint);
                            } else if (i == 3) {
                                canvas.drawBitmap(mKeyBitmap4, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap4.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap4.getHeight()) / 2, mPaint);
                            } else if (i == 5) {
                                canvas.drawBitmap(mKeyBitmap6, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap6.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap6.getHeight()) / 2, mPaint);
                            } else {
                                canvas.drawBitmap(mKeyBitmap8, cellRect.left + (cellRect.right - cellRect.left - mKeyBitmap8.getWidth()) / 2, cellRect.top + (cellRect.bottom - cellRect.top - mKeyBitmap8.getHeight()) / 2, mPaint);
                            }
                        } else {
                            canvas.drawBitmap(mTransBack, cellRect, cellRect, mPaint);
                        }

                        //画按键上面手机键盘的功能按钮
                        Bitmap tmpBit = null;

                        if (i == 0)//删除按钮
                        {
                            if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_shanchuas))).getBitmap();
                            } else if (mMethod.mPersonalSkin > 0) {
                                tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.shanchuas))).getBitmap();
                            } else {
                                tmpBit = GetBitmap(R.drawable.shanchuas, "shanchuas", skinPathPrefix);
                            }

                            int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                            int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                        } else if (i == 1) {
                            if ((mMethod.mAppType == 1 && mMethod.mIsQQSend == 1) || ((mMethod.mAppType == 3 || mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10 || mMethod.mAppType == 11) && mMethod.mIsQQSend2 == 1)) {
                                //画全角符号与发送的按钮
                                if (mMethod.mGetWord.m_iPinyinPhase == 1 || mMethod.mGetWord.m_iPinyinPhase == 4) {
                                    // Under the send condition, phase 1 on a non-qwerty layout
                                    // with mSendAble 0 shows the confirm icon, not a send icon.
                                    if (mMethod.mSendAble == 0 && mMethod.mGetWord.m_iPinyinPhase == 1 && mMethod.mGetWord.m_iIsQwerty == 0) {
                                        if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                            tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.arc_num_pull_confirm))).getBitmap();
                                        } else {
                                            tmpBit = GetBitmap(R.drawable.newconfirm, "newconfirm", skinPathPrefix);
                                        }
                                        int iDrawX;
                                        int iDrawY;
                                        if (mMethod.mAppType == 3) {
                                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                        } else if (mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10 || mMethod.mAppType == 11) {
                                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                        } else {
                                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                        }
                                    } else if (mMethod.mAppType == 3) {
                                        tmpBit = GetBitmap(R.drawable.pull_weixinsendblack, "pull_weixinsendblack", skinPathPrefix);
                                        canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                    } else if (mMethod.mAppType == 6 || mMethod.mAppType == 9 || mMethod.mAppType == 10 || mMethod.mAppType == 11) {
                                        Bitmap mBitmapFetionSendBlack = null;
                                        if (mMethod.mAppType == 6) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.fetionsendblack))).getBitmap();
                                        } else if (mMethod.mAppType == 9) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.liaosendblack))).getBitmap();
                                        } else if (mMethod.mAppType == 10) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.talksendblack))).getBitmap();
                                        } else if (mMethod.mAppType == 11) {
                                            mBitmapFetionSendBlack = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.wangsendblack))).getBitmap();
                                        }
                                        // The bitmap is drawn only when one of the four app types
                                        // matched.
                                        if (mBitmapFetionSendBlack != null)
                                            canvas.drawBitmap(mBitmapFetionSendBlack, (cellRect.left + cellRect.right) / 2 - mBitmapFetionSendBlack.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - mBitmapFetionSendBlack.getHeight() / 2, mPaint);
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.qqsendblack, "qqsendblack", skinPathPrefix);
                                        canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                    }
                                } else {
                                    // Outside phases 1 and 4 the send layout shows newsend. A
                                    // personal skin without colour 1 uses the built-in newsend,
                                    // not a skin file.
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_newsend))).getBitmap();
                                    } else if (mMethod.mPersonalSkin > 0) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.newsend))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.newsend, "newsend", skinPathPrefix);
                                    }
                                    int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                }
                            } else {
                                // mAppType 7 is already caught here under the same phase and
                                // mWeiboSwitch conditions. The later mAppType 7 branch is reached
                                // only through mEnlarge == 1 with mPreAppType2 == 7. While
                                // mShowShan140 is non-zero, del_140 replaces the send icon.
                                // mAppSubType 3 shows the confirm icon instead of newweibo.
                                if (mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 4 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 4) || mMethod.mAppType == 7) && mMethod.mWeiboSwitch == 0) {
                                    if (mMethod.mShowShan140 == 0) {
                                        if (mMethod.mAppSubType == 3) {
                                            tmpBit = GetBitmap(R.drawable.newconfirm, "newconfirm", skinPathPrefix);
                                            canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                        } else {
                                            tmpBit = GetBitmap(R.drawable.newweibo, "newweibo", skinPathPrefix);
                                            canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                        }
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.del_140, "del_140", skinPathPrefix);
                                        canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                    }
                                } else if (mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 5 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 5)) && mMethod.mWeiboSwitch == 0) {
                                    tmpBit = GetBitmap(R.drawable.kongjiansend, "kongjiansend", skinPathPrefix);
                                    canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                } else if (mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 8 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 8)) && mMethod.mWeiboSwitch == 0) {
                                    tmpBit = GetBitmap(R.drawable.renrensend, "renrensend", skinPathPrefix);
                                    canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                } else if (mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 15 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 15)) && mMethod.mWeiboSwitch == 0) {
                                    tmpBit = GetBitmap(R.drawable.sendtieba, "sendtieba", skinPathPrefix);
                                    canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                } else if (mMethod.mGetWord.m_iPinyinPhase == 0 && (mMethod.mAppType == 7 || (mMethod.mEnlarge == 1 && mMethod.mPreAppType2 == 7)) && mMethod.mWeiboSwitch == 0) {
                                    tmpBit = GetBitmap(R.drawable.newweibo, "newweibo", skinPathPrefix);
                                    canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                } else {
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.arc_num_pull_confirm))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.newconfirm, "newconfirm", skinPathPrefix);
                                    }
                                    canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                                }
                            }
                        } else if (i == 2)//回车按钮
                        {
                            // In phase 1 the enter key becomes the sentence key. The icon offsets
                            // are computed first because the branches below may draw either the
                            // icon or text in its place.
                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.arc_num_pull_sen))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.s_senas, "s_senas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                // This size is overwritten at the text-drawing step for values 1
                                // to 11. It only affects text drawn later with this paint.
                                mPaint.setTextSize((cellRect.bottom - cellRect.top) / 3);
                                StringBuffer newStr = new StringBuffer();
                                // Only mCheckSentense 1 to 11 shows a two-character choice as
                                // text. 0 and values above 11 fall to the else branch and draw the
                                // s_senas icon. Negative values draw the icon via the outer else.
                                if (mMethod.mCheckSentense >= 0) {
                                    mPaint.setAntiAlias(true);
                                    mPaint.setStyle(Paint.Style.FILL);
                                    if (mMethod.mCheckSentense == 1) {
                                        newStr.append("他/她");
                                    } else if (mMethod.mCheckSentense == 2) {
                                        newStr.append("买/卖");
                                    } else if (mMethod.mCheckSentense == 3) {
                                        newStr.append("那/哪");
                                    } else if (mMethod.mCheckSentense == 4) {
                                        newStr.append("有/又");
                                    } else if (mMethod.mCheckSentense == 5) {
                                        newStr.append("想/像");
                                    } else if (mMethod.mCheckSentense == 6) {
                                        newStr.append("在/再");
                                    } else if (mMethod.mCheckSentense == 7) {
                                        newStr.append("是/时");
                                    } else if (mMethod.mCheckSentense == 8) {
                                        newStr.append("和/个");
                                    } else if (mMethod.mCheckSentense == 9) {
                                        newStr.append("这/着");
                                    } else if (mMethod.mCheckSentense == 10) {
                                        newStr.append("会/回");
                                    } else if (mMethod.mCheckSentense == 11) {
                                        newStr.append("的/得");
                                    } else {
                                        // Sentence value 0 or above 11 draws the plain sentence
                                        // icon.
                                        canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                    }
                                    // The colour set here stays on mPaint for the keys drawn after
                                    // this one in the loop, because it is not restored. The same
                                    // goes for text size and FILL style.
                                    if (mMethod.mCheckSentense <= 11 && mMethod.mCheckSentense > 0) {
                                        mPaint.setColor(mMethod.mPinyinColor);
                                        int iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height);
                                        // The text is two thirds of the candidate font height; for
                                        // example, 36 px gives 24 px. The baseline sits at top +
                                        // (cellHeight + font) / 2. An 80 px cell with a 24 px font
                                        // puts it 52 px below the top, which centres the glyph
                                        // body.
                                        iFontHeight = iFontHeight * 2 / 3;
                                        mPaint.setTextSize(iFontHeight);
                                        int iFontWidth = (int) mPaint.measureText(newStr.toString());
                                        canvas.drawText(newStr.toString(), cellRect.left + (cellRect.right - cellRect.left - iFontWidth) / 2, cellRect.top + (cellRect.bottom - cellRect.top + iFontHeight) / 2, mPaint);
                                    }
                                } else {
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                }
                            } else if (mMethod.mGetWord.m_iPinyinPhase == 4) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_choosenum))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.choosenum, "choosenum", skinPathPrefix);
                                }
                                canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                            } else if (mMethod.mShowZhuanfa == 1) {
                                //画转发按钮
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.zhuanfa, "zhuanfa", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (mMethod.mShowZhuanfa == 2) {
                                //画转发按钮
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.zhuanfa, "zhuanfa", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (mMethod.mWeiboAd == 1) {
                                //显示广告域
                                mPaint.setColor(Color.rgb(247, 147, 30));
                                int iFontHeight = mMethod.mCandidateView.r.getDimensionPixelSize(R.dimen.candidate_font_height);
                                iFontHeight /= 2;
                                mPaint.setTextSize(iFontHeight);
                                String str1 = "发图给";
                                String str2;
                                // Ad text longer than three characters is cut to its first two
                                // plus an ellipsis; for example, "ABCDE" becomes "AB…". Text of
                                // exactly three characters or fewer is shown whole, so the label
                                // never exceeds three visible characters.
                                if (mMethod.mWeiboAdStr.length() > 3) {
                                    str2 = mMethod.mWeiboAdStr.toString().substring(0, 2) + '…';
                                } else {
                                    str2 = mMethod.mWeiboAdStr.toString();
                                }
                                int iFontWidth = (int) mPaint.measureText(str1);
                                canvas.drawText(str1, (cellRect.right + cellRect.left) / 2 - iFontWidth / 2, (cellRect.top + cellRect.bottom) / 2 - 1, mPaint);
                                iFontWidth = (int) mPaint.measureText(str2);
                                canvas.drawText(str2, (cellRect.right + cellRect.left) / 2 - iFontWidth / 2, (cellRect.top + cellRect.bottom) / 2 + iFontHeight + 1, mPaint);
                                mPaint.setTextSize(iFontHeight);
                            } else if (mActionLabel == 1) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.searchicon))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.searchicon, "searchicon", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_huicheas))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.huicheas, "huicheas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }

                        } else if (i == 3) {
                            // The full-delete icon is shown on this key in every phase.
                            if (mMethod.mGetWord.m_iPinyinPhase > 0) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.arc_num_pull_quanshan2))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.quanshanas, "quanshanas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.arc_num_pull_quanshan2))).getBitmap();

                                } else {
                                    tmpBit = GetBitmap(R.drawable.quanshanas, "quanshanas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }
                        } else if (i == 4) {
                            // Only mWordState 0, 1 and 2 have an icon. Any other value leaves this
                            // key with just its background.
                            if (mMethod.mWordState == 0) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_zhongas))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.zhongas, "zhongas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (mMethod.mWordState == 1) {
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.mas2, "mas2", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (mMethod.mWordState == 2) {
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.tran2, "tran2", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }
                        } else if (i == 5) {
                            // On the abc keyboard, phase 1 uses konggeas1 for the space key. Other
                            // phases use konggeas, or the white variant for colour 1.
                            if (mMethod.mCurKeyboard == mMethod.mAbcKeyboard) {
                                if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                    int iDrawX;
                                    int iDrawY;
                                    tmpBit = GetBitmap(R.drawable.konggeas1, "konggeas1", skinPathPrefix);

                                    iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                } else {
                                    int iDrawX;
                                    int iDrawY;
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_konggeas))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.konggeas, "konggeas", skinPathPrefix);
                                    }

                                    iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                }
                            } else {
                                int iDrawX;
                                int iDrawY;
                                tmpBit = GetBitmap(R.drawable.num0, "num0", skinPathPrefix);

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }

                        } else if (i == 6)//切换
                        {
                            // Phase 1 shows the pinyin-edit icon. Other phases show the edit icon.
                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                int iDrawX;
                                int iDrawY;
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_s_editpinas))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.s_editpinas, "s_editpinas", skinPathPrefix);
                                }

                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);

                            } else {
                                // Text is fetched from the input connection only when one is
                                // attached.
                                ExtractedTextRequest req = new ExtractedTextRequest();
                                int len = 0;
                                ExtractedText sText = null;
                                if (mMethod.mIC != null) {
                                    sText = mMethod.mIC.getExtractedText(req, 0);
                                    if (sText != null && sText.text != null)
                                        len = sText.text.length();
                                }
                                {
                                    if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                        tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_s_bianjias))).getBitmap();
                                    } else {
                                        tmpBit = GetBitmap(R.drawable.s_bianjias, "s_bianjias", skinPathPrefix);
                                    }

                                    int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                    int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                    if (mMethod.mWeiboState == 1) {
                                        canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                    } else {
                                        canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                                    }
                                }
                            }

                        } else if (i == 7) {
                            int iDrawX;
                            int iDrawY;
                            // Phase 1 shows the single-character function icon. Other phases show
                            // the general function icon.
                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_danzi_func))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.danzi_func, "danzi_func", skinPathPrefix);
                                }

                            } else {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_gongneng))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.gongneng, "gongneng", skinPathPrefix);
                                }
                            }
                            // Midpoint centering and offset centering can differ by one pixel
                            // through integer division. For example, a cell from 0 to 100 with a
                            // 51 px icon gives 50 - 25 = 25 with the midpoint form, but (100 - 51)
                            // / 2 = 24 with the offset form.
                            if (mMethod.mGetWord.m_iPinyinPhase == 1) {
                                canvas.drawBitmap(tmpBit, (cellRect.left + cellRect.right) / 2 - tmpBit.getWidth() / 2, (cellRect.top + cellRect.bottom) / 2 - tmpBit.getHeight() / 2, mPaint);
                            } else {
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }
                        } else if (i == 8) {
                            int iDrawX;
                            int iDrawY;
                            if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_s123as))).getBitmap();
                            } else {
                                tmpBit = GetBitmap(R.drawable.s123as, "s123as", skinPathPrefix);
                            }

                            iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                            iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                        }
                        // The tint is cleared before the next abc function key.
                        mPaint.setColorFilter(null);
                    } else if (mMethod.mCurKeyboard == mMethod.mNumKeyboard) {
                        mPaint.setStyle(Paint.Style.FILL);
                        if (tmpK.pressed) {
                            if (i < 3) {
                                // In the number keyboard the pressed bitmap is drawn at the key's
                                // top-left without centering. It lines up only because the cached
                                // bitmap was scaled to the key size.
                                canvas.drawBitmap(mKeyBitmap2, cellRect.left, cellRect.top, mPaint);
                            } else if (i == 3) {
                                canvas.drawBitmap(mKeyBitmap4, cellRect.left, cellRect.top, mPaint);
                            } else if (i == 5) {
                                canvas.drawBitmap(mKeyBitmap6, cellRect.left, cellRect.top, mPaint);
                            } else {
                                canvas.drawBitmap(mKeyBitmap8, cellRect.left, cellRect.top, mPaint);
                            }
                        } else {
                            // An unpressed number key is restored from mTransBack.
                            canvas.drawBitmap(mTransBack, cellRect, cellRect, mPaint);
                        }

                        //画数字键盘上的功能按钮
                        Bitmap tmpBit = null;

                        // Number keyboard keys: delete, symbols, return, full delete, space, 0,
                        // edit, functions and enter, in order of i.
                        if (i == 0)//删除按钮
                        {
                            if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_shanchuas))).getBitmap();
                            } else {
                                tmpBit = GetBitmap(R.drawable.shanchuas, "shanchuas", skinPathPrefix);
                            }
                            int iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                            int iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                            canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                        } else {
                            int iDrawX;
                            int iDrawY;
                            if (i == 1) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_fuhao123as))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.fuhao123as, "fuhao123as", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (i == 2) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.fanhui123as))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.fanhui123as, "fanhui123as", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (i == 3) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.arc_num_pull_quanshan2))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.quanshanas, "quanshanas", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (i == 4) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.kongge1as))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.kongge1as, "kongge1as", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (i == 5) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_num0))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.num0, "num0", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (i == 6) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_s_bianjias))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.s_bianjias, "s_bianjias", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (i == 7) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_gongneng))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.gongneng, "gongneng", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            } else if (i == 8) {
                                if (mMethod.mPersonalSkin > 0 && mPersonalSkinColor == 1) {
                                    tmpBit = ((BitmapDrawable) mMethod.mResource.getDrawable((R.drawable.white_huicheas))).getBitmap();
                                } else {
                                    tmpBit = GetBitmap(R.drawable.huicheas, "huicheas", skinPathPrefix);
                                }
                                iDrawX = (cellRect.right - cellRect.left - tmpBit.getWidth()) / 2;
                                iDrawY = (cellRect.bottom - cellRect.top - tmpBit.getHeight()) / 2;
                                canvas.drawBitmap(tmpBit, cellRect.left + iDrawX, cellRect.top + iDrawY, mPaint);
                            }
                        }
                        // The tint is cleared before the next number key.
                        mPaint.setColorFilter(null);
                    }
                }

            }
        }
    }

}
