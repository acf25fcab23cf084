package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Skin picker. It saves the chosen background and its settings to profile.bin, imagepath.bin and
 * skin/full.
 */
public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {
    private GridView mGrid;
    Context mContext = null;
    /**
     * Transparency values from 0 to 100, stored at profile.bin offsets 361 and 333.
     */
    int mTransparentRate = 50;
    int mColorPosition = 0;
    Bitmap mBackBitmap = null;
    AlertDialog mAlerdialog2 = null;
    ImageView mSwitcher = null;
    SeekBar mSeekBar = null;
    SeekBar mSeekBar2 = null;
    ImageAdapter2 mAdapter1 = null;
    private Gallery gallery = null;
    int mPicPosition = 0;
    /**
     * Stack of previous screens, room for 10 entries; -1 marks the full-picture view.
     */
    int[] mPreList = new int[10];
    int mPreLen = 0;
    /**
     * Timestamp in the file names line<time>.jpg used in search mode.
     */
    long mSearchFileTime = 0L;
    int mInFull = 0;
    int mTransparentRate2 = 50;
    int mVague = 0;
    int mSearchX = 0;
    int mSearchY = 0;
    Rect mSearchSrcRect = null;
    Rect mSearchDstRect = null;
    int mPicWareID = 0;
    /**
     * Receives the delayed messages 12, 15 and 19 sent after a progress dialog is shown.
     */
    final Handler mHandler = new LongPressHandler();
    int mSearchMode = 0;
    AlertDialog mDialog = null;


    /**
     * Shows the chosen picture full size with its options. Each call pushes -1 onto mPreList, and
     * the cancel button pops it again.
     */
    void ShowImageThumbtail() {
        mPreList[mPreLen] = -1;
        mPreLen++;
        mInFull = 0;
        setContentView(R.layout.skinchange9);

        // 载入原始图片

        if (mBackBitmap != null) {
            // The old preview is recycled and cleared before the new decode. If the file is
            // missing, mBackBitmap stays null.
            mBackBitmap.recycle();
            mBackBitmap = null;
        }

        // In search mode the preview is line<mSearchFileTime>.jpg; otherwise it is
        // <mPicPosition>.jpg, both under skin/tmpfull.
        if (mSearchMode == 1)
            mBackBitmap = BitmapFactory.decodeFile(mContext.getFilesDir()
                    + "/skin/tmpfull/line" + mSearchFileTime + ".jpg");
        else
            mBackBitmap = BitmapFactory.decodeFile(mContext.getFilesDir()
                    + "/skin/tmpfull/" + mPicPosition + ".jpg");

        mSwitcher = (ImageView) findViewById(R.id.switcher);

        Button mButton1 = (Button) findViewById(R.id.button1);
        Button mButton2 = (Button) findViewById(R.id.button2);
        mButton1.setText("确认");
        mButton2.setText("取消");

        Button mButton3 = (Button) findViewById(R.id.button3);
        mButton3.setText("全屏预览");

        mButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // With the frosted filter on, confirming is handled by message 19. It runs 100 ms
                // later, after the progress dialog has been shown.
                if (mVague == 1) {

                    mAlerdialog2 = new AlertDialog.Builder(GalleryActivity.this)
                            .setTitle("正在生成皮肤").create();
                    mAlerdialog2.show();

                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(19),
                            100);
                } else {

                    try {
                        RandomAccessFile file = new RandomAccessFile(
                                getFilesDir() + "/profile.bin", "rw");
                        // profile.bin offset 360 takes two bytes, 0 then mTransparentRate. Offset
                        // 332 takes twelve: 5, mTransparentRate2, eight zeros, mColorPosition and
                        // 1. Each cast keeps only the low 8 bits.
                        file.seek(360);
                        byte[] buf = new byte[8];
                        buf[0] = (byte) 0;
                        buf[1] = (byte) mTransparentRate;
                        file.write(buf, 0, 2);

                        file.seek(332);
                        buf = new byte[12];
                        buf[0] = 5;
                        buf[1] = (byte) mTransparentRate2;
                        buf[2] = 0;
                        buf[3] = 0;
                        buf[4] = 0;
                        buf[5] = 0;
                        buf[6] = 0;
                        buf[7] = 0;
                        buf[8] = 0;
                        buf[9] = 0;
                        buf[10] = (byte) mColorPosition;
                        buf[11] = 1;
                        file.write(buf, 0, 12);

                        /*  ***************关于切换系统皮肤*****************   */
                        buf[0] = 1;
                        file.seek(398); // the switch for changing the skin is 1
                        file.write(buf, 0, 1);
                        /*  ***************关于切换系统皮肤—END*****************   */

                        file.close();

                        if (mSearchMode == 1) {
                            Bitmap tmpBit = BitmapFactory
                                    .decodeFile(mContext.getFilesDir()
                                            + "/skin/tmpfull/line"
                                            + mSearchFileTime + ".jpg");
                            // The crop box is in view coordinates; each edge is scaled by bitmap
                            // size over view size. A 1440-pixel-wide bitmap shown 720 wide turns
                            // left 100, width 360 into x 200, width 720. mSearchDstRect must lie
                            // inside mSearchSrcRect, or the crop falls outside the bitmap.
                            Bitmap resBit = Bitmap.createBitmap(
                                    tmpBit,
                                    mSearchDstRect.left * tmpBit.getWidth()
                                            / mSearchSrcRect.width(),
                                    mSearchDstRect.top * tmpBit.getHeight()
                                            / mSearchSrcRect.height(),
                                    mSearchDstRect.width() * tmpBit.getWidth()
                                            / mSearchSrcRect.width(),
                                    mSearchDstRect.height() * tmpBit.getHeight()
                                            / mSearchSrcRect.height());
                            tmpBit.recycle();
                            OutputStream os = mContext.openFileOutput(
                                    "backpic.jpg", 0);
                            // 保存
                            resBit.compress(Bitmap.CompressFormat.JPEG, 80, os);
                            os.close();
                            resBit.recycle();
                            // The crop is saved under a new timestamp, so the search source
                            // line<mSearchFileTime>.jpg is not overwritten.
                            long tmpTime = System.currentTimeMillis();
                            InputStream is = mContext.openFileInput("backpic.jpg");
                            // available() is used as the size of backpic.jpg, which was written
                            // and closed just above.
                            byte[] data = new byte[is.available()];
                            is.read(data);
                            is.close();

                            RandomAccessFile file1 = new RandomAccessFile(
                                    mContext.getFilesDir()
                                            + "/skin/tmpfull/line" + tmpTime
                                            + ".jpg", "rw");
                            file1.write(data);
                            file1.close();

                            String path1 = mContext.getFilesDir() + "/skin";
                            String path2 = path1 + "/full";

                            // mkdir creates one level only, so skin is created before skin/full.
                            File dir = new File(path1);
                            boolean test = dir.exists();
                            if (test == false) {
                                dir.mkdir();
                            } // Create the directory if it does not exist

                            dir = new File(path2);
                            if (dir.exists() == false) {
                                dir.mkdir();
                            }

                            dir = new File(mContext.getFilesDir()
                                    + "/skin/full/line" + tmpTime + ".jpg");
                            if (dir.exists()) {
                                dir.delete();
                            }

                            RandomAccessFile file2 = new RandomAccessFile(
                                    mContext.getFilesDir()
                                            + "/skin/full/line" + tmpTime
                                            + ".jpg", "rw");
                            file2.write(data); // 将tmp中的文件拷贝到skin中
                            file2.close();

                            // 将皮肤路径写入imagepath.bin
                            RandomAccessFile file3 = new RandomAccessFile(
                                    mContext.getFilesDir()
                                            + "/imagepath.bin", "rw");
                            String sPath = mContext.getFilesDir()
                                    + "/skin/full/" + mPicPosition + ".jpg";
                            // Layout is one length byte followed by the path bytes; a 40-byte path
                            // is stored as 41 bytes. Only the low 8 bits of the length fit in that
                            // byte.
                            byte[] pathbuf = sPath.getBytes();
                            byte[] writebuf = new byte[pathbuf.length + 1];
                            writebuf[0] = (byte) pathbuf.length;
                            for (int i = 0; i < pathbuf.length; i++) {
                                writebuf[i + 1] = pathbuf[i];
                            }
                            // The path is written over the start of imagepath.bin without
                            // truncating it. Bytes from a longer earlier path can remain after it,
                            // so only the length prefix marks where the path ends.
                            file3.seek(0);
                            file3.write(writebuf, 0, pathbuf.length + 1);
                            file3.close();
                        } else {
                            RandomAccessFile file1 = new RandomAccessFile(
                                    mContext.getFilesDir()
                                            + "/skin/tmpfull/" + mPicPosition
                                            + ".jpg", "rw");
                            // The whole temporary image is read into memory; its length is cast to
                            // int.
                            int iFileSize = (int) file1.length();
                            byte[] data = new byte[iFileSize];
                            file1.seek(0);
                            file1.read(data, 0, iFileSize);
                            file1.close();

                            String path1 = mContext.getFilesDir() + "/skin";
                            String path2 = path1 + "/full";

                            File dir = new File(path1);
                            boolean test = dir.exists();
                            if (test == false) {
                                dir.mkdir();
                            } // Create the directory if it does not exist

                            dir = new File(path2);
                            if (dir.exists() == false) {
                                dir.mkdir();
                            }

                            // RandomAccessFile in "rw" mode does not truncate, so the old file is
                            // deleted first. Otherwise a smaller image written over a larger one
                            // would keep the old tail bytes.
                            dir = new File(mContext.getFilesDir() + "/skin/full/"
                                    + mPicPosition + ".jpg");
                            if (dir.exists()) {
                                dir.delete();
                            }

                            RandomAccessFile file2 = new RandomAccessFile(
                                    mContext.getFilesDir()
                                            + "/skin/full/" + mPicPosition
                                            + ".jpg", "rw");
                            file2.write(data); // 将tmp中的文件拷贝到skin中
                            file2.close();

                            // Mode 0 is private mode, which replaces backpic.jpg with the chosen
                            // image.
                            OutputStream os = mContext.openFileOutput(
                                    "backpic.jpg", 0);
                            os.write(data);
                            os.close();

                            // 将皮肤路径写入imagepath.bin
                            RandomAccessFile file3 = new RandomAccessFile(
                                    mContext.getFilesDir()
                                            + "/imagepath.bin", "rw");
                            String sPath = mContext.getFilesDir()
                                    + "/skin/full/" + mPicPosition + ".jpg";
                            byte[] pathbuf = sPath.getBytes();
                            byte[] writebuf = new byte[pathbuf.length + 1];
                            writebuf[0] = (byte) pathbuf.length;
                            for (int i = 0; i < pathbuf.length; i++) {
                                writebuf[i + 1] = pathbuf[i];
                            }
                            file3.seek(0);
                            file3.write(writebuf, 0, pathbuf.length + 1);
                            file3.close();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    mPicWareID = 0;
                    // Confirming closes the activity only when CheckSkinAd returns 1; otherwise it
                    // stays on this screen.
                    int iRes = CheckSkinAd();
                    if (iRes == 1)
                        finish();
                }
            }

        });

        mButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel goes back to the grid and drops the entry pushed by ShowImageThumbtail;
                // the guard keeps mPreLen from going below zero.
                setContentView(R.layout.gridpage);

                mGrid = (GridView) findViewById(R.id.grid);

                mGrid.setAdapter(new AppsAdapter());
                mGrid.setOnItemClickListener(GalleryActivity.this);

                if (mPreLen > 0)
                    mPreLen--;
            }

        });

        mButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowImageDetail();
            }

        });

        Button mButton8 = (Button) findViewById(R.id.button8);
        mButton8.setText("加入轮显");
        mButton8.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The rotation entry points into skin/full, so the source image is copied there
                // from skin/tmpfull below.
                ROTATION_STRUCT ro = new ROTATION_STRUCT();
                ro.iType = 2;

                if (mSearchMode == 1) {
                    ro.sSkinPath = mContext.getFilesDir()
                            + "/skin/full/line" + mSearchFileTime + ".jpg";
                } else {
                    ro.sSkinPath = mContext.getFilesDir() + "/skin/full/"
                            + mPicPosition + ".jpg";
                }

                AddRotation(ro);

                // 将原始图片拷贝到skin/full中
                try {
                    if (mSearchMode == 1) {
                        RandomAccessFile file1 = new RandomAccessFile(
                                mContext.getFilesDir()
                                        + "/skin/tmpfull/line" + mSearchFileTime
                                        + ".jpg", "rw");
                        int iFileSize = (int) file1.length();
                        byte[] data = new byte[iFileSize];
                        file1.seek(0);
                        file1.read(data, 0, iFileSize);
                        file1.close();

                        // 保存皮肤
                        String path1 = mContext.getFilesDir() + "/skin";
                        String path2 = path1 + "/full";

                        File dir = new File(path1);
                        boolean test = dir.exists();
                        if (test == false) {
                            dir.mkdir();
                        } // Create the directory if it does not exist

                        dir = new File(path2);
                        if (dir.exists() == false) {
                            dir.mkdir();
                        }

                        dir = new File(mContext.getFilesDir()
                                + "/skin/full/line" + mSearchFileTime + ".jpg");
                        if (dir.exists()) {
                            dir.delete();
                        }

                        RandomAccessFile file2 = new RandomAccessFile(
                                mContext.getFilesDir()
                                        + "/skin/full/line" + mSearchFileTime
                                        + ".jpg", "rw");
                        file2.write(data); // 将tmp中的文件拷贝到skin中
                        file2.close();
                    } else {
                        RandomAccessFile file1 = new RandomAccessFile(
                                mContext.getFilesDir()
                                        + "/skin/tmpfull/" + mPicPosition
                                        + ".jpg", "rw");
                        int iFileSize = (int) file1.length();
                        byte[] data = new byte[iFileSize];
                        file1.seek(0);
                        file1.read(data, 0, iFileSize);
                        file1.close();

                        // 保存皮肤
                        String path1 = mContext.getFilesDir() + "/skin";
                        String path2 = path1 + "/full";

                        File dir = new File(path1);
                        boolean test = dir.exists();
                        if (test == false) {
                            dir.mkdir();
                        } // Create the directory if it does not exist

                        dir = new File(path2);
                        if (dir.exists() == false) {
                            dir.mkdir();
                        }

                        dir = new File(mContext.getFilesDir() + "/skin/full/"
                                + mPicPosition + ".jpg");
                        if (dir.exists()) {
                            dir.delete();
                        }

                        RandomAccessFile file2 = new RandomAccessFile(
                                mContext.getFilesDir()
                                        + "/skin/full/" + mPicPosition + ".jpg",
                                "rw");
                        file2.write(data); // 将tmp中的文件拷贝到skin中
                        file2.close();
                    }

                    // 判断图片数量
                    RandomAccessFile file = new RandomAccessFile(getFilesDir()
                            + "/myrotation3.bin", "rw");
                    int iFileSize = (int) file.length();
                    byte[] readbuf = new byte[iFileSize];
                    file.seek(0);
                    file.read(readbuf, 0, iFileSize);
                    file.close();
                    int r1 = readbuf[0];
                    int r2 = readbuf[1];
                    // Java bytes are signed, so 256 is added to read them as 0..255; byte -1
                    // becomes 255.
                    if (r1 < 0)
                        r1 += 256;
                    if (r2 < 0)
                        r2 += 256;
                    // The first two bytes of myrotation3.bin are an unsigned little-endian count:
                    // bytes 5 and 1 give 5 + 1 * 256 = 261. The file must hold at least two bytes.
                    int nNumber = r1 + r2 * 256;

                    // Rotation needs at least two pictures. With one or none, only a tip is shown
                    // and the dialog is not opened.
                    if (nNumber <= 1) {
                        // 小于两张提示
                        Toast toast = Toast.makeText(
                                getApplicationContext(),
                                "轮显需要两张及以上图片。请再选择最少一张，然后进行设置。", 0);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        // 这里是让Toast显示的位置
                        toast.show();
                    } else {
                        // 调出对话框
                        ShowDialog(3);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        Button mButton5 = (Button) findViewById(R.id.button5);
        mButton5.setText("设为高清壁纸");
        mButton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 壁纸
                int iRes = ShowSkinAd();
                if (iRes == 1) {
                    mAlerdialog2 = dialogCreate6();
                    mAlerdialog2.show();

                    // The wallpaper is set only when ShowSkinAd returns 1; message 12 does the
                    // work 100 ms after the dialog shows.
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(12),
                            100);
                }
            }
        });

        Button mButton7 = (Button) findViewById(R.id.button7);
        mButton7.setText("磨砂滤镜");
        mButton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mVague == 0) {
                    mAlerdialog2 = new AlertDialog.Builder(GalleryActivity.this)
                            .setTitle("正在将图片进行磨砂处理").create();
                    mAlerdialog2.show();

                    // Message 15 applies the frosted filter after the dialog is up. A second press
                    // clears mVague and redraws the plain image instead.
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(15),
                            100);
                } else {
                    Button mButton7 = (Button) findViewById(R.id.button7);
                    mButton7.setText("磨砂滤镜");
                    mVague = 0;
                    SetImage();
                }
            }
        });

        Button mButton6 = (Button) findViewById(R.id.button6);

        try {
            RandomAccessFile file = new RandomAccessFile(
                    mContext.getFilesDir() + "/profile.bin", "rw");
            file.seek(391); // 391 holds the shake-to-change-skin switch: 2 means on
            byte[] buf = new byte[8];

            file.read(buf, 0, 1);
            file.close();

            if (buf[0] == 2) {
                mButton6.setText("摇一摇:开");
            } else {
                mButton6.setText("摇一摇:关");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mButton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Button tmpButton = (Button) v;
                    RandomAccessFile file = new RandomAccessFile(
                            mContext.getFilesDir() + "/profile.bin", "rw");
                    file.seek(391); // 391 holds the shake-to-change-skin switch: 2 means on
                    byte[] buf = new byte[8];

                    file.read(buf, 0, 1);

                    String str = null;
                    // The switch toggles between 2 (on) and 0 (off); any other stored value counts
                    // as off and becomes 2. The tip appears only when turning it on.
                    if (buf[0] == 2) {
                        buf[0] = 0;
                        str = null;
                        tmpButton.setText("摇一摇:关");
                    } else {
                        buf[0] = 2;
                        str = "在打字时，摇一摇手机可快速更换皮肤。";
                        tmpButton.setText("摇一摇:开");
                    }
                    // The read moved the file pointer forward one byte, so it seeks back to
                    // overwrite the same byte.
                    file.seek(391);
                    file.write(buf, 0, 1);

                    file.close();

                    // 显示提示
                    if (str != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                GalleryActivity.this);
                        builder.setTitle("摇一摇更换皮肤");
                        builder.setMessage(str);
                        builder.setPositiveButton("确定", null);
                        mDialog = builder.create();
                        mDialog.show();
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        mSeekBar = (SeekBar) findViewById(R.id.seek);
        mSeekBar.setOnSeekBarChangeListener(this);
        // The seek bar shows opacity while the field stores transparency: a rate of 30 shows as
        // progress 70.
        mSeekBar.setProgress(100 - mTransparentRate);

        mSeekBar2 = (SeekBar) findViewById(R.id.seek2);
        mSeekBar2.setOnSeekBarChangeListener(this);
        mSeekBar2.setProgress(100 - mTransparentRate2);

        mAdapter1 = new ImageAdapter2(this);
        gallery = (Gallery) findViewById(R.id.gallery2);

        gallery.setAdapter(mAdapter1);
        gallery.setOnItemSelectedListener(this);
        // mColorPosition counts from 1 and gallery indexes from 0, so position 3 selects item 2.
        gallery.setSelection(mColorPosition - 1);

        // 用touch事件来监听
        mSwitcher.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Touches only act in search mode. Down and move redraw the preview at the finger;
                // up also stores the point in mSearchX and mSearchY.
                if (mSearchMode == 1) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            || event.getAction() == MotionEvent.ACTION_MOVE) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        SetImage(x, y);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        mSearchX = (int) event.getX();
                        mSearchY = (int) event.getY();
                        SetImage(mSearchX, mSearchY);
                    }
                }
                // Returning true consumes every touch, so move and up events keep arriving after
                // down.
                return true;
            }
        });
    }
}
