package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.SeekBar;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Vector;

/**
 * Screen that offers the skin package, either through an app store named in profile6.bin or
 * through a web download page.
 */
public class GalleryActivity3 extends Activity implements AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Every dialog callback and OpenSkinUrl call methods on this, so it must hold a context before
     * any of them runs.
     */
    Context mContext = null;
    AlertDialog mDialog = null;
    /**
     * PopSkinChoose sets these and its Google Play button reads them later; together they name the
     * activity and the URL to open.
     */
    String mSoft = null;
    String mSoft2 = null;
    String mInfo = null;

    /**
     * 加载皮肤弹框
     */
    int ShowSkinAd() {
        // Returns 1 with no dialog when an installed package name contains the skin id. Otherwise
        // it shows the dialog and returns 0.
        int result = 0;

        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo pInfo = packageInfos.get(i);
            if (pInfo.packageName.contains("com.smartjinshouskin.skin")) {
                result = 1;
                return result;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("劲手快拼");
        builder.setMessage("下载劲手壁纸，除了可以把该张设成壁纸外，更可以获得上亿条高清壁纸，另外，借助搜索找到任何一张您喜欢的美图。");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int iMarket = 0;
                StringBuffer mMarketInfo = new StringBuffer();
                String sMarketEncode = null;
                try {
                    // Mode "rw" creates an empty file if it is missing. Reads past the end leave
                    // buf zero, so the length becomes 0 and nothing is decoded.
                    RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile6.bin", "rw");
                    byte[] buf = new byte[4];

                    // profile6.bin layout: bytes 998-999 hold the length, low byte first, and the
                    // encoded market list starts at byte 1000.
                    file.seek(998);
                    file.read(buf, 0, 2);
                    // Java bytes are signed, so adding 256 to a negative value restores 0..255.
                    // For example, 0x2C and 0xFF read as 44 and -1, become 44 and 255, and give 44
                    // + 255 * 256 = 65324.
                    int r1 = buf[0];
                    int r2 = buf[1];
                    if (r1 < 0)
                        r1 = r1 + 256;
                    if (r2 < 0)
                        r2 = r2 + 256;
                    int iBufLen = r1 + r2 * 256;

                    byte[] sbuf = new byte[iBufLen];
                    file.seek(1000);
                    // read may return fewer bytes than asked for. The unread tail of sbuf stays
                    // zero and still becomes part of the string.
                    file.read(sbuf, 0, iBufLen);

                    sMarketEncode = new String(sbuf);

                    file.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (sMarketEncode != null && sMarketEncode.length() > 0) {
                    for (int i = 0; i < sMarketEncode.length() / 2; i++) {
                        // Each pair of lowercase letters encodes one char as (first - 'a') * 26 +
                        // (second - 'a'). For example, "bd" gives 1 * 26 + 3 = 29. A trailing
                        // unpaired letter is ignored.
                        char c = (char) ((sMarketEncode.charAt(i * 2) - 97) * 26 + (sMarketEncode.charAt(i * 2 + 1) - 97));
                        mMarketInfo.append(c);
                    }
                }

                String name=mMarketInfo.toString();
                // If the decoded list contains "google", the market search is skipped and the
                // Play/official choice is offered instead.
                if(name.contains("google")) {
                   PopSkinChoose();
                }else {

                    if (mMarketInfo.length() > 0) {
                        @SuppressWarnings("unchecked")
                        Vector<String> sList = new Vector<String>();
                        StringBuffer sTmpBuffer = new StringBuffer();
                        // Entries end with ';'. Text after the last ';' is never added, so "a;b"
                        // yields only "a".
                        for (int i = 0; i < mMarketInfo.length(); i++) {
                            char c = mMarketInfo.charAt(i);
                            if (c == ';') {
                                sList.add(sTmpBuffer.toString());
                                sTmpBuffer = new StringBuffer();
                            } else {
                                sTmpBuffer.append(c);
                            }
                        }

                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
                        PackageManager pm = mContext.getPackageManager();
                        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);

                        if (activities != null) {
                            // Priority follows list order. The first entry that is a substring of
                            // some handler's package name wins, not the first handler.
                            for (int j = 0; j < sList.size(); j++) {
                                for (int i = 0; i < activities.size(); i++) {
                                    ResolveInfo info = activities.get(i);
                                    if (info.activityInfo.packageName.contains(sList.get(j))) {
                                        intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
                                        intent.setClassName(info.activityInfo.packageName,
                                                info.activityInfo.name);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                        iMarket = 1;
                                        break;
                                    }
                                }
                                if (iMarket == 1)
                                    break;
                            }
                        }
                    }
                    // The web page is the fallback when the list is empty or unreadable, or when
                    // it matches no installed store.
                    if (iMarket == 0) {
                        Uri uri = Uri.parse("http://downloads.example/download/skin.php");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        GalleryActivity3.this.startActivity(intent);
                    }
                }
            }
        });

        builder.setNegativeButton("取消", null);

        mDialog = builder.create();
        mDialog.show();

        return result;
    }

    /**
     * 检测皮肤弹框
     */
    int CheckSkinAd() {
        // Returns 1 when the skin is installed or no dialog is due this time, and 0 when the
        // dialog is shown.
        int result = 1;

        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo pInfo = packageInfos.get(i);
            if (pInfo.packageName.contains("com.smartjinshouskin.skin")) {
                return result;
            }
        }

        try {
            RandomAccessFile file = new RandomAccessFile(getFilesDir() + "/profile.bin", "rw");
            byte[] buf = new byte[12];

            // Byte 451 of profile.bin counts calls. It stops growing at 30, so it always fits in
            // one unsigned byte.
            file.seek(451);
            file.read(buf, 0, 1);
            int iTimes = buf[0];
            if (iTimes < 0)
                iTimes = iTimes + 256;
            if (iTimes < 30)
                iTimes = iTimes + 1;
            buf[0] = (byte) iTimes;
            file.seek(451);
            file.write(buf, 0, 1);
            file.close();

            // The dialog appears only on the 5th, 10th and 15th counted call. If the file cannot
            // be opened or read, the catch falls through and the dialog is shown anyway.
            if (!(iTimes == 5 || iTimes == 10 || iTimes == 15))
                return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("劲手快拼");
        builder.setMessage("设置已完成，另外建议您下载劲手壁纸，就可以把刚才那张设成壁纸了！更可以获得上亿条高清壁纸，另外，借助搜索找到任何一张您喜欢的美图。");

        builder.setPositiveButton("点击下载", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int iMarket = 0;
                StringBuffer mMarketInfo = new StringBuffer();
                String sMarketEncode = null;
                try {
                    RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile6.bin", "rw");
                    byte[] buf = new byte[4];

                    file.seek(998);
                    file.read(buf, 0, 2);
                    int r1 = buf[0];
                    int r2 = buf[1];
                    if (r1 < 0)
                        r1 = r1 + 256;
                    if (r2 < 0)
                        r2 = r2 + 256;
                    int iBufLen = r1 + r2 * 256;

                    byte[] sbuf = new byte[iBufLen];
                    file.seek(1000);
                    file.read(sbuf, 0, iBufLen);

                    sMarketEncode = new String(sbuf);

                    file.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (sMarketEncode != null && sMarketEncode.length() > 0) {
                    for (int i = 0; i < sMarketEncode.length() / 2; i++) {
                        char c = (char) ((sMarketEncode.charAt(i * 2) - 97) * 26 + (sMarketEncode.charAt(i * 2 + 1) - 97));
                        mMarketInfo.append(c);
                    }
                }

                String name = mMarketInfo.toString();
                if(name.contains("google")){
                    PopSkinChoose();

                }else {

                    // This path ends the screen before starting the store or web page. The
                    // launches below rely on FLAG_ACTIVITY_NEW_TASK rather than on this activity's
                    // task.
                    GalleryActivity3.this.finish();


                    if (mMarketInfo.length() > 0) {
                        @SuppressWarnings("unchecked")
                        Vector<String> sList = new Vector<String>();
                        StringBuffer sTmpBuffer = new StringBuffer();
                        for (int i = 0; i < mMarketInfo.length(); i++) {
                            char c = mMarketInfo.charAt(i);
                            if (c == ';') {
                                sList.add(sTmpBuffer.toString());
                                sTmpBuffer = new StringBuffer();
                            } else {
                                sTmpBuffer.append(c);
                            }
                        }

                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
                        PackageManager pm = mContext.getPackageManager();
                        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);

                        if (activities != null) {
                            for (int j = 0; j < sList.size(); j++) {
                                for (int i = 0; i < activities.size(); i++) {
                                    ResolveInfo info = activities.get(i);
                                    if (info.activityInfo.packageName.contains(sList.get(j))) {
                                        intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
                                        intent.setClassName(info.activityInfo.packageName,
                                                info.activityInfo.name);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                        iMarket = 1;
                                        break;
                                    }
                                }
                                if (iMarket == 1)
                                    break;
                            }
                        }
                    }

                    if (iMarket == 0) {
                        Uri uri = Uri.parse("http://downloads.example/download/skin.php");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        GalleryActivity3.this.startActivity(intent);
                    }
                }
            }
        });

        // Cancel ends the activity here, unlike ShowSkinAd, where cancel leaves it open. The
        // positive button also ends it, except on the "google" path.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                GalleryActivity3.this.finish();
            }
        });

        mDialog = builder.create();
        mDialog.show();

        result = 0;

        return result;
    }

    /**
     * 弹出皮肤下载选择框
     */
    void PopSkinChoose() {
        // Only the Play Store package (com.android.vending) counts. Other handlers of this URL are
        // ignored.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.smartjinshouskin.skin");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        int nFlag = 0;
        List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, 0);
        if (activities != null) {

            for (int j = 0; j < activities.size(); j++) {
                ResolveInfo info = activities.get(j);
                if (info.activityInfo.packageName.equalsIgnoreCase("com.android.vending")) {
                    // These are kept in fields because the negative button's listener runs later
                    // and launches exactly this component.
                    mSoft = info.activityInfo.packageName;
                    mSoft2 = info.activityInfo.name;
                    mInfo = "https://play.google.com/store/apps/details?id=com.smartjinshouskin.skin";
                    nFlag = 1;
                    break;
                }
            }
        }

        if (nFlag == 1) {
            //存在google play
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);

            builder2.setPositiveButton("官方下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    OpenSkinUrl();
                }
            });

            // The negative slot holds the Play option, while the positive slot takes the official
            // route through OpenSkinUrl.
            builder2.setNegativeButton("Google Play下载--限于登陆过的用户使用", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse(mInfo);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setClassName(mSoft, mSoft2);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            builder2.create().show();
        } else {
            // Without Play there is no choice dialog, and the official route starts at once.
            OpenSkinUrl();
        }
    }

    /**
     * 选择的是从官方下载：按 profile6.bin 中的市场列表打开，找不到则用网页下载
     */
    void OpenSkinUrl() {
        // This repeats the lookup in the ShowSkinAd and CheckSkinAd dialogs without the "google"
        // check, so it never leads back to PopSkinChoose.
        int iMarket = 0;

        StringBuffer mMarketInfo = new StringBuffer();
        String sMarketEncode = null;
        try {
            RandomAccessFile file = new RandomAccessFile(mContext.getFilesDir() + "/profile6.bin", "rw");
            byte[] buf = new byte[4];

            file.seek(998);
            file.read(buf, 0, 2);
            int r1 = buf[0];
            int r2 = buf[1];
            if (r1 < 0)
                r1 = r1 + 256;
            if (r2 < 0)
                r2 = r2 + 256;
            int iBufLen = r1 + r2 * 256;

            byte[] sbuf = new byte[iBufLen];
            file.seek(1000);
            file.read(sbuf, 0, iBufLen);

            sMarketEncode = new String(sbuf);

            file.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (sMarketEncode != null && sMarketEncode.length() > 0) {
            for (int i = 0; i < sMarketEncode.length() / 2; i++) {
                char c = (char) ((sMarketEncode.charAt(i * 2) - 97) * 26 + (sMarketEncode.charAt(i * 2 + 1) - 97));
                mMarketInfo.append(c);
            }
        }

        if (mMarketInfo.length() > 0) {
            @SuppressWarnings("unchecked")
            Vector<String> sList = new Vector<String>();
            StringBuffer sTmpBuffer = new StringBuffer();
            for (int i = 0; i < mMarketInfo.length(); i++) {
                char c = mMarketInfo.charAt(i);
                if (c == ';') {
                    sList.add(sTmpBuffer.toString());
                    sTmpBuffer = new StringBuffer();
                } else {
                    sTmpBuffer.append(c);
                }
            }

            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
            PackageManager pm = mContext.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);

            if (activities != null) {
                for (int j = 0; j < sList.size(); j++) {
                    for (int i = 0; i < activities.size(); i++) {
                        ResolveInfo info = activities.get(i);
                        if (info.activityInfo.packageName.contains(sList.get(j))) {
                            intent.setData(Uri.parse("market://details?id=com.smartjinshouskin.skin"));
                            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                            iMarket = 1;
                            break;
                        }
                    }
                    if (iMarket == 1)
                        break;
                }
            }
        }

        if (iMarket == 0) {
            Uri uri = Uri.parse("http://downloads.example/download/skin.php");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public enum APNType {
        CMWAP, CMNET, Unknow
    }

    /**
     * A native library that exports this symbol must be loaded before the call, or it throws
     * UnsatisfiedLinkError. newArray receives the result for a w-by-h pixel array.
     */
    public native void jniVagueBitmap(int[] oldArray, int w, int h, int[] newArray);

}
