package com.garronor.jsinputmethod;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.inputmethodservice.KeyboardView;

/**
 * Keyboard view that draws skinned keys. Every bitmap field starts null, and CleanBitmap recycles
 * each one and sets it back to null.
 */
public class LatinKeyboardView extends KeyboardView {
    /**
     * Used without a null check in GetQwertyNum, so it must be set before that is called.
     * CleanBitmap checks it for null.
     */
    JSInputMethod mMethod;

    /**
     * CleanBitmap recycles and nulls each entry but keeps the array, so its length survives a
     * clean.
     */
    Bitmap[] mBitmapPersonalSkinList = null;
    /**
     * Unlike the personal list, CleanBitmap drops this array itself after recycling its entries.
     */
    Bitmap[] mBitmapFsSkinList = null;

    Bitmap mKeyBitmap2 = null;
    Bitmap mKeyBitmap4 = null;
    Bitmap mKeyBitmap6 = null;
    Bitmap mKeyBitmap8 = null;
    Bitmap mBitmapSkinView = null;
    Bitmap mShangBitmap = null;
    Bitmap mWordpullEdit = null;
    Bitmap mWordpullSpace = null;
    Bitmap mCizuBitmap = null;
    Bitmap mLajitongBitmap = null;
    Bitmap mWordpullSen = null;
    Bitmap mWordpullBack1 = null;
    Bitmap mFanhuiBitmap = null;
    Bitmap mWordpullBack3 = null;
    Bitmap mWordpullBack2 = null;
    Bitmap mWordpullSend2 = null;
    Bitmap mWordpullSend = null;
    Bitmap mDanziBitmap = null;
    Bitmap mXiaBitmap = null;
    Bitmap mWordpullShouzi = null;
    Bitmap mGridBitmap = null;
    Bitmap mGrid3Bitmap = null;
    Bitmap mGrid5Bitmap = null;
    Bitmap mGrid6Bitmap = null;
    Bitmap mBitmapZoom = null;
    /**
     * Starts at 0. CleanBitmap sets it to 1.
     */
    int mMakeGround = 0;
    Bitmap mFanhui = null;
    Bitmap mKeyQwertyGrid0 = null;
    Bitmap mKeyQwertyGrid1 = null;
    Bitmap mKeyQwertyBack1 = null;
    Bitmap mKeyQwertyBack2 = null;
    Bitmap mKeyQwertyBack3 = null;
    Bitmap mKeyQwertyBack4 = null;
    Bitmap mKeyQwertyBack5 = null;
    Bitmap mKeyQwertyBack6 = null;
    Bitmap mKeyQwertyBack7 = null;
    Bitmap mKeyQwertyBack8 = null;

    /**
     * Returns the letter bitmap for key index i in the current keyboard. Indexes follow keyboard
     * rows: 0-9 are q to p, 10-18 are a to l, and 20-26 are z to m. 19 is skipped. Index 19, any
     * index outside 0-26, or any other current keyboard gives null, so callers must handle null.
     */
    Bitmap GetQwertyNum(int i, String skinPathPrefix) {
        Bitmap tmpBit = null;

        // Keyboards are matched by reference, not by equality.
        if (mMethod.mCurKeyboard == mMethod.mQwertyKeyboard) {
            // Keyed on the same bitmaps as the mAbcBKeyboard branch. Only mAbcSKeyboard uses the
            // "2" set.
            if (i == 0)
                tmpBit = GetBitmap(R.drawable.q1, "q1", skinPathPrefix);
            else if (i == 1)
                tmpBit = GetBitmap(R.drawable.w1, "w1", skinPathPrefix);
            else if (i == 2)
                tmpBit = GetBitmap(R.drawable.e1, "e1", skinPathPrefix);
            else if (i == 3)
                tmpBit = GetBitmap(R.drawable.r1, "r1", skinPathPrefix);
            else if (i == 4)
                tmpBit = GetBitmap(R.drawable.t1, "t1", skinPathPrefix);
            else if (i == 5)
                tmpBit = GetBitmap(R.drawable.y1, "y1", skinPathPrefix);
            else if (i == 6)
                tmpBit = GetBitmap(R.drawable.u1, "u1", skinPathPrefix);
            else if (i == 7)
                tmpBit = GetBitmap(R.drawable.i1, "i1", skinPathPrefix);
            else if (i == 8)
                tmpBit = GetBitmap(R.drawable.o1, "o1", skinPathPrefix);
            else if (i == 9)
                tmpBit = GetBitmap(R.drawable.p1, "p1", skinPathPrefix);
            else if (i == 10)
                tmpBit = GetBitmap(R.drawable.a1, "a1", skinPathPrefix);
            else if (i == 11)
                tmpBit = GetBitmap(R.drawable.s1, "s1", skinPathPrefix);
            else if (i == 12)
                tmpBit = GetBitmap(R.drawable.d1, "d1", skinPathPrefix);
            else if (i == 13)
                tmpBit = GetBitmap(R.drawable.f1, "f1", skinPathPrefix);
            else if (i == 14)
                tmpBit = GetBitmap(R.drawable.g1, "g1", skinPathPrefix);
            else if (i == 15)
                tmpBit = GetBitmap(R.drawable.h1, "h1", skinPathPrefix);
            else if (i == 16)
                tmpBit = GetBitmap(R.drawable.j1, "j1", skinPathPrefix);
            else if (i == 17)
                tmpBit = GetBitmap(R.drawable.k1, "k1", skinPathPrefix);
            else if (i == 18)
                tmpBit = GetBitmap(R.drawable.l1, "l1", skinPathPrefix);
            else if (i == 20)
                tmpBit = GetBitmap(R.drawable.z1, "z1", skinPathPrefix);
            else if (i == 21)
                tmpBit = GetBitmap(R.drawable.x1, "x1", skinPathPrefix);
            else if (i == 22)
                tmpBit = GetBitmap(R.drawable.c1, "c1", skinPathPrefix);
            else if (i == 23)
                tmpBit = GetBitmap(R.drawable.v1, "v1", skinPathPrefix);
            else if (i == 24)
                tmpBit = GetBitmap(R.drawable.b1, "b1", skinPathPrefix);
            else if (i == 25)
                tmpBit = GetBitmap(R.drawable.n1, "n1", skinPathPrefix);
            else if (i == 26)
                tmpBit = GetBitmap(R.drawable.m1, "m1", skinPathPrefix);
        } else if (mMethod.mCurKeyboard == mMethod.mAbcSKeyboard) {
            // Same index layout as above, using the "2" bitmaps.
            if (i == 0)
                tmpBit = GetBitmap(R.drawable.q2, "q2", skinPathPrefix);
            else if (i == 1)
                tmpBit = GetBitmap(R.drawable.w2, "w2", skinPathPrefix);
            else if (i == 2)
                tmpBit = GetBitmap(R.drawable.e2, "e2", skinPathPrefix);
            else if (i == 3)
                tmpBit = GetBitmap(R.drawable.r2, "r2", skinPathPrefix);
            else if (i == 4)
                tmpBit = GetBitmap(R.drawable.t2, "t2", skinPathPrefix);
            else if (i == 5)
                tmpBit = GetBitmap(R.drawable.y2, "y2", skinPathPrefix);
            else if (i == 6)
                tmpBit = GetBitmap(R.drawable.u2, "u2", skinPathPrefix);
            else if (i == 7)
                tmpBit = GetBitmap(R.drawable.i2, "i2", skinPathPrefix);
            else if (i == 8)
                tmpBit = GetBitmap(R.drawable.o2, "o2", skinPathPrefix);
            else if (i == 9)
                tmpBit = GetBitmap(R.drawable.p2, "p2", skinPathPrefix);
            else if (i == 10)
                tmpBit = GetBitmap(R.drawable.a2, "a2", skinPathPrefix);
            else if (i == 11)
                tmpBit = GetBitmap(R.drawable.s2, "s2", skinPathPrefix);
            else if (i == 12)
                tmpBit = GetBitmap(R.drawable.d2, "d2", skinPathPrefix);
            else if (i == 13)
                tmpBit = GetBitmap(R.drawable.f2, "f2", skinPathPrefix);
            else if (i == 14)
                tmpBit = GetBitmap(R.drawable.g2, "g2", skinPathPrefix);
            else if (i == 15)
                tmpBit = GetBitmap(R.drawable.h2, "h2", skinPathPrefix);
            else if (i == 16)
                tmpBit = GetBitmap(R.drawable.j2, "j2", skinPathPrefix);
            else if (i == 17)
                tmpBit = GetBitmap(R.drawable.k2, "k2", skinPathPrefix);
            else if (i == 18)
                tmpBit = GetBitmap(R.drawable.l2, "l2", skinPathPrefix);
            else if (i == 20)
                tmpBit = GetBitmap(R.drawable.z2, "z2", skinPathPrefix);
            else if (i == 21)
                tmpBit = GetBitmap(R.drawable.x2, "x2", skinPathPrefix);
            else if (i == 22)
                tmpBit = GetBitmap(R.drawable.c2, "c2", skinPathPrefix);
            else if (i == 23)
                tmpBit = GetBitmap(R.drawable.v2, "v2", skinPathPrefix);
            else if (i == 24)
                tmpBit = GetBitmap(R.drawable.b2, "b2", skinPathPrefix);
            else if (i == 25)
                tmpBit = GetBitmap(R.drawable.n2, "n2", skinPathPrefix);
            else if (i == 26)
                tmpBit = GetBitmap(R.drawable.m2, "m2", skinPathPrefix);
        } else if (mMethod.mCurKeyboard == mMethod.mAbcBKeyboard) {
            // Same bitmaps as the mQwertyKeyboard branch.
            if (i == 0)
                tmpBit = GetBitmap(R.drawable.q1, "q1", skinPathPrefix);
            else if (i == 1)
                tmpBit = GetBitmap(R.drawable.w1, "w1", skinPathPrefix);
            else if (i == 2)
                tmpBit = GetBitmap(R.drawable.e1, "e1", skinPathPrefix);
            else if (i == 3)
                tmpBit = GetBitmap(R.drawable.r1, "r1", skinPathPrefix);
            else if (i == 4)
                tmpBit = GetBitmap(R.drawable.t1, "t1", skinPathPrefix);
            else if (i == 5)
                tmpBit = GetBitmap(R.drawable.y1, "y1", skinPathPrefix);
            else if (i == 6)
                tmpBit = GetBitmap(R.drawable.u1, "u1", skinPathPrefix);
            else if (i == 7)
                tmpBit = GetBitmap(R.drawable.i1, "i1", skinPathPrefix);
            else if (i == 8)
                tmpBit = GetBitmap(R.drawable.o1, "o1", skinPathPrefix);
            else if (i == 9)
                tmpBit = GetBitmap(R.drawable.p1, "p1", skinPathPrefix);
            else if (i == 10)
                tmpBit = GetBitmap(R.drawable.a1, "a1", skinPathPrefix);
            else if (i == 11)
                tmpBit = GetBitmap(R.drawable.s1, "s1", skinPathPrefix);
            else if (i == 12)
                tmpBit = GetBitmap(R.drawable.d1, "d1", skinPathPrefix);
            else if (i == 13)
                tmpBit = GetBitmap(R.drawable.f1, "f1", skinPathPrefix);
            else if (i == 14)
                tmpBit = GetBitmap(R.drawable.g1, "g1", skinPathPrefix);
            else if (i == 15)
                tmpBit = GetBitmap(R.drawable.h1, "h1", skinPathPrefix);
            else if (i == 16)
                tmpBit = GetBitmap(R.drawable.j1, "j1", skinPathPrefix);
            else if (i == 17)
                tmpBit = GetBitmap(R.drawable.k1, "k1", skinPathPrefix);
            else if (i == 18)
                tmpBit = GetBitmap(R.drawable.l1, "l1", skinPathPrefix);
            else if (i == 20)
                tmpBit = GetBitmap(R.drawable.z1, "z1", skinPathPrefix);
            else if (i == 21)
                tmpBit = GetBitmap(R.drawable.x1, "x1", skinPathPrefix);
            else if (i == 22)
                tmpBit = GetBitmap(R.drawable.c1, "c1", skinPathPrefix);
            else if (i == 23)
                tmpBit = GetBitmap(R.drawable.v1, "v1", skinPathPrefix);
            else if (i == 24)
                tmpBit = GetBitmap(R.drawable.b1, "b1", skinPathPrefix);
            else if (i == 25)
                tmpBit = GetBitmap(R.drawable.n1, "n1", skinPathPrefix);
            else if (i == 26)
                tmpBit = GetBitmap(R.drawable.m1, "m1", skinPathPrefix);
        }
        // Still null when no branch matched.
        return tmpBit;
    }

    /**
     * Draws the bitmap scaled to fit inside rect with its aspect ratio kept, centred in rect.
     * GetBitmap must return non-null here, or getWidth throws.
     */
    void DrawRectBitmap(Canvas canvas, int iID, String sID, String sPath, Rect rect, Paint mPaint) {
        Bitmap tmpBit = GetBitmap(iID, sID, sPath);
        // Compares aspect ratios by cross-multiplying, which avoids integer division. True when
        // the bitmap is relatively wider than rect. Example: a 100x50 bitmap in a 60x60 rect gives
        // 6000 > 3000, so it is true and width decides the scale.
        boolean iUp = (tmpBit.getWidth() * rect.height()) > (rect.width() * tmpBit.getHeight()) ? true
                : false;
        if (iUp == false) {// 高度变长，应该让输入的图的高度成为目标图的高度，按比例求出宽度
            Matrix matrix = new Matrix();
            // Cast before dividing, or the integer division would truncate to 0 whenever the
            // bitmap is taller than rect. Example: a 50x100 bitmap in a 60x60 rect gives 0.6, so
            // it is drawn at 30x60.
            float multy = (float) (rect.height()) / tmpBit.getHeight();
            matrix.postScale(multy, multy);
            Bitmap bitmap1 = Bitmap.createBitmap(tmpBit, 0, 0, tmpBit.getWidth(),
                    tmpBit.getHeight(), matrix, true);
            // Integer centring. With a 30-wide copy in a rect from 0 to 60, left is 30 - 15 = 15.
            canvas.drawBitmap(bitmap1, (rect.left + rect.right) / 2 - bitmap1.getWidth() / 2,
                    (rect.top + rect.bottom) / 2 - bitmap1.getHeight() / 2, mPaint);
            // The scaled copy exists only for this draw. It is recycled at once, while tmpBit is
            // left alone.
            bitmap1.recycle();
        } else {
            Matrix matrix = new Matrix();
            // Example: a 100x50 bitmap in a 60x60 rect gives 0.6, so it is drawn at 60x30, centred
            // vertically with top 15.
            float multx = (float) (rect.width()) / tmpBit.getWidth();
            matrix.postScale(multx, multx);
            Bitmap bitmap1 = Bitmap.createBitmap(tmpBit, 0, 0, tmpBit.getWidth(),
                    tmpBit.getHeight(), matrix, true);
            canvas.drawBitmap(bitmap1, (rect.left + rect.right) / 2 - bitmap1.getWidth() / 2,
                    (rect.top + rect.bottom) / 2 - bitmap1.getHeight() / 2, mPaint);
            // Same as the height-scaled branch: only the temporary copy is released.
            bitmap1.recycle();
        }
    }

    /**
     * Releases every cached bitmap, including two held by the candidate view. Each field is
     * null-checked before recycle and nulled after, so calling this twice is harmless and later
     * null checks see the bitmap as gone.
     */
    public void CleanBitmap() {
        // Set before any release, so it ends up 1 even when every bitmap is already null.
        mMakeGround = 1;
        if (mBitmapZoom != null) {
            mBitmapZoom.recycle();
            mBitmapZoom = null;

        }
        if (mFanhui != null) {
            mFanhui.recycle();
            mFanhui = null;
        }
        if (mBitmapSkinView != null) {
            mBitmapSkinView.recycle();
            mBitmapSkinView = null;
        }
        // Entries are cleared one by one because the array is kept for reuse.
        if (mBitmapPersonalSkinList != null) {
            for (int i = 0; i < mBitmapPersonalSkinList.length; i++) {
                if (mBitmapPersonalSkinList[i] != null) {
                    mBitmapPersonalSkinList[i].recycle();

                    mBitmapPersonalSkinList[i] = null;
                }
            }
        }
        if (mBitmapFsSkinList != null) {
            for (int i = 0; i < mBitmapFsSkinList.length; i++) {
                if (mBitmapFsSkinList[i] != null) {
                    mBitmapFsSkinList[i].recycle();
                    mBitmapFsSkinList[i] = null;
                }
            }
        }
        // Set to null outside the check, so it is null after this call in every case.
        mBitmapFsSkinList = null;
        if (mShangBitmap != null) {
            mShangBitmap.recycle();
            mShangBitmap = null;
        }
        if (mWordpullEdit != null) {
            mWordpullEdit.recycle();
            mWordpullEdit = null;
        }
        if (mWordpullSpace != null) {
            mWordpullSpace.recycle();
            mWordpullSpace = null;
        }
        if (mCizuBitmap != null) {
            mCizuBitmap.recycle();
            mCizuBitmap = null;
        }
        if (mLajitongBitmap != null) {
            mLajitongBitmap.recycle();
            mLajitongBitmap = null;
        }
        if (mWordpullSen != null) {
            mWordpullSen.recycle();
            mWordpullSen = null;
        }
        if (mWordpullBack1 != null) {
            mWordpullBack1.recycle();
            mWordpullBack1 = null;
        }
        if (mFanhuiBitmap != null) {
            mFanhuiBitmap.recycle();
            mFanhuiBitmap = null;
        }
        if (mWordpullBack3 != null) {
            mWordpullBack3.recycle();
            mWordpullBack3 = null;
        }
        if (mWordpullBack2 != null) {
            mWordpullBack2.recycle();
            mWordpullBack2 = null;
        }
        if (mWordpullSend2 != null) {
            mWordpullSend2.recycle();
            mWordpullSend2 = null;
        }
        if (mWordpullSend != null) {
            mWordpullSend.recycle();
            mWordpullSend = null;
        }
        if (mDanziBitmap != null) {
            mDanziBitmap.recycle();
            mDanziBitmap = null;
        }
        if (mXiaBitmap != null) {
            mXiaBitmap.recycle();
            mXiaBitmap = null;
        }
        if (mWordpullShouzi != null) {
            mWordpullShouzi.recycle();
            mWordpullShouzi = null;
        }
        if (mGridBitmap != null) {
            mGridBitmap.recycle();
            mGridBitmap = null;
        }
        if (mGrid3Bitmap != null) {
            mGrid3Bitmap.recycle();
            mGrid3Bitmap = null;
        }
        if (mGrid5Bitmap != null) {
            mGrid5Bitmap.recycle();
            mGrid5Bitmap = null;
        }
        if (mGrid6Bitmap != null) {
            mGrid6Bitmap.recycle();
            mGrid6Bitmap = null;
        }
        if (mKeyBitmap2 != null) {
            mKeyBitmap2.recycle();
            mKeyBitmap2 = null;
        }
        if (mKeyBitmap4 != null) {
            mKeyBitmap4.recycle();
            mKeyBitmap4 = null;
        }
        if (mKeyBitmap6 != null) {
            mKeyBitmap6.recycle();
            mKeyBitmap6 = null;
        }
        if (mKeyBitmap8 != null) {
            mKeyBitmap8.recycle();
            mKeyBitmap8 = null;
        }
        if (mKeyQwertyGrid0 != null) {
            mKeyQwertyGrid0.recycle();
            mKeyQwertyGrid0 = null;
        }
        if (mKeyQwertyGrid1 != null) {
            mKeyQwertyGrid1.recycle();
            mKeyQwertyGrid1 = null;
        }
        if (mKeyQwertyBack1 != null) {
            mKeyQwertyBack1.recycle();
            mKeyQwertyBack1 = null;
        }
        if (mKeyQwertyBack2 != null) {
            mKeyQwertyBack2.recycle();
            mKeyQwertyBack2 = null;
        }
        if (mKeyQwertyBack3 != null) {
            mKeyQwertyBack3.recycle();
            mKeyQwertyBack3 = null;
        }
        if (mKeyQwertyBack4 != null) {
            mKeyQwertyBack4.recycle();
            mKeyQwertyBack4 = null;
        }
        if (mKeyQwertyBack5 != null) {
            mKeyQwertyBack5.recycle();
            mKeyQwertyBack5 = null;
        }
        if (mKeyQwertyBack6 != null) {
            mKeyQwertyBack6.recycle();
            mKeyQwertyBack6 = null;
        }
        if (mKeyQwertyBack7 != null) {
            mKeyQwertyBack7.recycle();
            mKeyQwertyBack7 = null;
        }
        if (mKeyQwertyBack8 != null) {
            mKeyQwertyBack8.recycle();
            mKeyQwertyBack8 = null;
        }
        // mMethod may be null here, unlike in GetQwertyNum. These bitmaps belong to the candidate
        // view, and nulling them there keeps it from drawing a recycled bitmap.
        if (mMethod != null && mMethod.mCandidateView != null) {
            if (mMethod.mCandidateView.mBitmapClose != null) {
                mMethod.mCandidateView.mBitmapClose.recycle();
                mMethod.mCandidateView.mBitmapClose = null;
            }
            if (mMethod.mCandidateView.mBitmapSwitch != null) {
                mMethod.mCandidateView.mBitmapSwitch.recycle();
                mMethod.mCandidateView.mBitmapSwitch = null;
            }

        }
    }
}
