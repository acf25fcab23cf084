/*
 * Shows an update or promotion prompt chosen by the launching intent's "type" extra. When the user
 * accepts, it opens a store listing, a matching preinstalled app, or a web download page. onCreate
 * decodes the "soft" and "market" extras into mSoftInfo and mMarketInfo, sets mAppType, and then
 * either hands off to GuideActivity2 or calls Show2 to build the screen. Show2's accept button
 * (type 0 and type 1) calls Show1, which searches both decoded lists and launches the first match.
 * Otherwise it falls back to a URL carrying the device model and IMEI. dialogCreate offers the web
 * path as a dialog and needs mMethod set by its caller.
 */
package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class MyActivity5 extends Activity {
    /**
     * Dereferenced as mMethod.mGetWord.mContext only in dialogCreate, and this class never assigns
     * it. It must be set before that dialog's positive button is pressed.
     */
    public JSInputMethod mMethod;
    private static final String tag = null;
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    private EditText edit;
    Context mContext;
    StringBuffer mOnlineStr;
    StringBuffer mStateStr;
    public int mType;
    private TextView tv;
    /**
     * Loaded in Show2 (type 0 only) from byte 404 of profile4.bin. A value of 1 makes Show2 start
     * the APK install instead of showing the prompt.
     */
    public int mInstall = 0;
    private final int WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;
    private final int FILL_PARENT = LinearLayout.LayoutParams.FILL_PARENT;
    public static enum APNType {
        CMWAP,
        CMNET,
        Unknow
    }
    /**
     * Decoded from the "soft" extra; it stays null when the extra is missing or empty, and Show1
     * then skips the preinstalled-app search entirely.
     */
    StringBuffer mSoftInfo=null;
    /**
     * Decoded from the "market" extra as ';'-terminated package fragments. When null, Show1 goes
     * straight to the web fallback.
     */
    StringBuffer mMarketInfo=null;
    /**
     * Set in onCreate: 1 for "off_update", 2 for "off_start", 3 for "off_skin", and 0 for a
     * missing or unrecognized type.
     */
    int mAppType=0;		//0，默认通知更新；1，直接下载类型更新；
    /**
     * Used only by the type 1 web fallback, which appends "?imei=" and the IMEI directly to it.
     */
    String mDownUrl=null;			//直接下载的应用链接；
    /**
     * Treated as a local file path by BitmapFactory.decodeFile in the type 1 and type 3 layouts.
     */
    String mImageUrl=null;
    String mPackage="com.garronor.jsinputmethod";	//市场里要打开的应用，默认本输入法
    public void stopad() {
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used for file paths, system services and the activity starts
        // that carry FLAG_ACTIVITY_NEW_TASK.
        mContext=this.getApplicationContext();

        Intent msgIntent = getIntent();
        String sType=msgIntent.getStringExtra("type");

        mDownUrl=msgIntent.getStringExtra("down");	//需要直接下载的地址
        mImageUrl=msgIntent.getStringExtra("image");	//需要显示的图像地址url
        String sPackage=msgIntent.getStringExtra("package");	//推广应用的包名，更新通知不给
        // An empty "package" extra is ignored, so the default id is kept.
        if(sPackage!=null && sPackage.length()>0){
            mPackage=sPackage;
        }
        // The comparison ignores case, so "OFF_UPDATE" also selects type 1.
        if(sType!=null){
            if(sType.equalsIgnoreCase("off_update")){
                mAppType=1;		//普通更新类型
            }else if(sType.equalsIgnoreCase("off_start")){
                mAppType=2;	//后台启动类型
            }else if(sType.equalsIgnoreCase("off_skin")){
                mAppType=3;	//更新用户经常使用的皮肤
            }
        }

        String sTmpInfo=msgIntent.getStringExtra("soft");
        if(sTmpInfo!=null && sTmpInfo.length()>0){
            mSoftInfo=new StringBuffer();
            // Each pair of letters encodes one character as (first-'a')*26+(second-'a'). For
            // example, "cf" gives 2*26+5=57, which is '9'. Integer division drops a trailing
            // unpaired letter.
            for(int i=0; i<sTmpInfo.length()/2; i++){
                char c=(char) (((sTmpInfo.charAt(i*2))-97)*26+(sTmpInfo.charAt(i*2+1)-97));
                mSoftInfo.append(c);
            }
        }

        sTmpInfo=msgIntent.getStringExtra("market");	//获取市场的网址的相关的信息；
        if(sTmpInfo!=null && sTmpInfo.length()>0){
            mMarketInfo=new StringBuffer();
            // Same pair decoding as the "soft" extra above.
            for(int i=0; i<sTmpInfo.length()/2; i++){
                char c=(char) (((sTmpInfo.charAt(i*2))-97)*26+(sTmpInfo.charAt(i*2+1)-97));
                mMarketInfo.append(c);
            }
        }

        //添加处理后台启动版本更新；
        String sShow=msgIntent.getStringExtra("content");
        // Types 1 and 3 get the scrolling layout in Show2; type 0 gets the plain layout through
        // the final else.
        if(mAppType==1 || mAppType==3){
            Show2(sShow);
        }else if(mAppType==2){
            NotificationManager noti = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears notification id 5 before handing off, so the pending notice does not outlive
            // this launch.
            noti.cancel(5);		//取消通知
            Intent _Intent = new Intent(Intent.ACTION_CALL);	//启动跳转来进行后台启动
            _Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GuideActivity2 guide=new GuideActivity2();
            // GuideActivity2 is instantiated only to obtain its Class for an explicit intent; no
            // further use is made of the instance.
            _Intent.setClass(mContext, guide.getClass());
            mContext.startActivity(_Intent);
            // Type 2 shows no UI of its own, so the activity closes right after starting the
            // guide.
            finish();
        }else{
            Show2(sShow);
        }
    }

    /**
     * mSoftInfo is read as consecutive "package;uri;" groups. For each group, it asks
     * PackageManager which activities can VIEW the uri and keeps the first whose package equals
     * the group's package, ignoring case. That activity is stored in mSoft, mSoft2 and mInfo for
     * the button1 handler.
     */
    void Show1(String _content){
        mShow=_content;
        //先判断用户是否安装了应用市场
        //官方升级和御安全升级
        int iStep=0;	//0表示读取软件号名，1表示读取读取软件名；
        StringBuffer sSoft=new StringBuffer();
        StringBuffer sInfo=new StringBuffer();
        if(mSoftInfo!=null){
            for(int i=0; i<mSoftInfo.length(); i++){
                char c=mSoftInfo.charAt(i);
                if(c==';'){
                    if(iStep==0){
                        iStep++;
                        continue;
                    }else{
                        Uri _uri2=Uri.parse(sInfo.toString());
                        Intent _intent2=new Intent(Intent.ACTION_VIEW, _uri2);
                        final PackageManager _pm2=getPackageManager();
                        final List<ResolveInfo> _apps2=_pm2.queryIntentActivities(_intent2, 0);
                        if (_apps2 != null) {
                            for (int k = 0; k < _apps2.size(); k++) {
                                final ResolveInfo _ri2=_apps2.get(k);
                                if(_ri2.activityInfo.packageName.equalsIgnoreCase(sSoft.toString())){
                                    mSoft=_ri2.activityInfo.packageName;
                                    mSoft2=_ri2.activityInfo.name;
                                    mInfo=sInfo.toString();
                                    break;
                                }
                            }
                        }
                        // The search stops at the first group with a match. Otherwise both buffers
                        // reset and parsing resumes with the next package name.
                        if(mSoft!=null){
                            break;	//已经找到填写的预装应用；
                        }else{
                            //遍历下一组；
                            sSoft=new StringBuffer();
                            sInfo=new StringBuffer();
                            iStep=0;
                        }
                    }
                }else{
                    if(iStep==0){
                        sSoft.append(c);
                    }else if(iStep==1){
                        sInfo.append(c);
                    }
                }
            }
        }
        // With a matched app, the user picks between two buttons. Without one, the store-or-web
        // path below runs immediately with no screen shown.
        if(mSoft!=null){
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            setContentView(linearLayout);
            Button button =new Button(this);
            button.setText("官方升级");
            Button button1 =new Button(this);
            button1.setText("Google Play升级--限于登陆过的用户使用");
            // Runs the same store-or-web steps as the no-match branch below, then finishes.
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //将更新找到的应用市场结果进行保存；
                    try {
                        // Only the first of the four bytes at offset 80 is cleared; the other
                        // three are read and written back unchanged. Mode "rw" creates the file if
                        // absent. A short read leaves zeros, and the write then extends the file
                        // to 84 bytes.
                        RandomAccessFile savePro = new RandomAccessFile(mContext.getFilesDir() + "/profile2.bin", "rw");
                        byte _updateTag[]=new byte[4];
                        savePro.seek(80);		//市场控制；
                        savePro.read(_updateTag, 0, 4);
                        _updateTag[0]=0;	//第一个数据表示市场是否添加；
                        savePro.seek(80);
                        savePro.write(_updateTag, 0, 4);
                        savePro.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    boolean iResult=false;
                    if(mMarketInfo!=null){
                        Vector <String> sList=new Vector<String>();
                        StringBuffer sTmpBuffer=new StringBuffer();
                        // Splits on ';'; text after the last ';' is dropped. For example,
                        // "abc;xyz;" yields ["abc", "xyz"], while "abc;xyz" yields only ["abc"].
                        for(int i=0; i<mMarketInfo.length(); i++){
                            char c=mMarketInfo.charAt(i);
                            if(c==';'){
                                sList.add(sTmpBuffer.toString());
                                sTmpBuffer=new StringBuffer();
                                continue;
                            }else{
                                sTmpBuffer.append(c);
                            }
                        }

                        Intent _intent=new Intent(Intent.ACTION_VIEW);
                        _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        _intent.setData(Uri.parse("market://details?id="+mPackage));
                        final PackageManager _pm=getPackageManager();
                        // Finds every installed activity that can open the store URI for mPackage.
                        final List<ResolveInfo> _apps=_pm.queryIntentActivities(_intent, 0);
                        if (_apps != null) {
                            // List order sets priority: every installed handler is tried for
                            // fragment 0 before fragment 1. The match is a substring test, so an
                            // empty fragment matches any package.
                            for (int k = 0; k < sList.size(); k++) {
                                for (int i = 0; i < _apps.size(); i++) {
                                    final ResolveInfo _ri=_apps.get(i);
                                    if(_ri.activityInfo.packageName.contains(sList.get(k))){
                                        _intent.setData(Uri.parse("market://details?id="+mPackage));
                                        // Pinning the component makes the chosen store open the
                                        // listing, instead of a chooser.
                                        _intent.setClassName(_ri.activityInfo.packageName, _ri.activityInfo.name);
                                        startActivity(_intent);
                                        iResult=true;
                                        break;
                                    }
                                }
                                if(iResult==true){
                                    break;
                                }
                            }
                        }
                    }
                    if(iResult==false){
                        StringBuffer str = new StringBuffer();
                        // Type 1 downloads from mDownUrl. Any other type opens the fixed update
                        // page with the device model and IMEI as query values, inserted without
                        // encoding.
                        if(mAppType==1){
                            // 获取手机串号IMEI
                            TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                            String IMIEI= tm.getDeviceId();
                            //下载升级版本；
                            str.append(mDownUrl+"?imei="+IMIEI);
                        }else{
                            str.append("http://download.example/update_page.php?"+"phone=");
                            str.append(android.os.Build.MODEL);
                            str.append("&imei=");
                            // 获取手机串号IMEI
                            TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                            String IMIEI= tm.getDeviceId();
                            str.append(IMIEI);
                        }

                        Uri _uri2=Uri.parse(str.toString());
                        final Intent _intent2 = new Intent(Intent.ACTION_VIEW, _uri2);
                        startActivity(_intent2);
                        // Launching the browser does not wait for a result, so the prompt closes
                        // at once.
                        stopad();
                    }else{
                        stopad();
                    }
                }
            });

            button1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the uri stored for the matched group in exactly the activity found by
                    // the search, which mSoft and mSoft2 name.
                    Uri _uri2=Uri.parse(mInfo);
                    Intent _intent2=new Intent(Intent.ACTION_VIEW, _uri2);
                    //设置启动参数，直接打开指定的应用（预装应用）
                    //用setClassName 来指定程序的包名和类名；
                    _intent2.setClassName(mSoft, mSoft2);
                    _intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(_intent2);
                    finish();
                }
            });

            linearLayout.addView(button, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            linearLayout.addView(button1, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        }else{
            //将更新找到的应用市场结果进行保存；
            try {
                // Same profile2.bin update, list split and store-then-web fallback as the first
                // button's handler, run without asking.
                RandomAccessFile savePro = new RandomAccessFile(mContext.getFilesDir() + "/profile2.bin", "rw");
                byte _updateTag[]=new byte[4];
                savePro.seek(80);		//市场控制；
                savePro.read(_updateTag, 0, 4);
                _updateTag[0]=0;	//第一个数据表示市场是否添加；
                savePro.seek(80);
                savePro.write(_updateTag, 0, 4);
                savePro.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            boolean iResult=false;
            if(mMarketInfo!=null){
                Vector <String> sList=new Vector<String>();
                StringBuffer sTmpBuffer=new StringBuffer();
                for(int i=0; i<mMarketInfo.length(); i++){
                    char c=mMarketInfo.charAt(i);
                    if(c==';'){
                        sList.add(sTmpBuffer.toString());
                        sTmpBuffer=new StringBuffer();
                        continue;
                    }else{
                        sTmpBuffer.append(c);
                    }
                }

                Intent _intent=new Intent(Intent.ACTION_VIEW);
                _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                _intent.setData(Uri.parse("market://details?id="+mPackage));
                final PackageManager _pm=getPackageManager();
                final List<ResolveInfo> _apps=_pm.queryIntentActivities(_intent, 0);
                if (_apps != null) {
                    for (int k = 0; k < sList.size(); k++) {
                        for (int i = 0; i < _apps.size(); i++) {
                            final ResolveInfo _ri=_apps.get(i);
                            if(_ri.activityInfo.packageName.contains(sList.get(k))){
                                _intent.setData(Uri.parse("market://details?id="+mPackage));
                                _intent.setClassName(_ri.activityInfo.packageName, _ri.activityInfo.name);
                                startActivity(_intent);
                                iResult=true;
                                break;
                            }
                        }
                        if(iResult==true){
                            break;
                        }
                    }
                }
            }
            if(iResult==false){
                StringBuffer str = new StringBuffer();
                if(mAppType==1){
                    // 获取手机串号IMEI
                    TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    String IMIEI= tm.getDeviceId();
                    //下载升级版本；
                    str.append(mDownUrl+"?imei="+IMIEI);
                }else{
                    str.append("http://download.example/update_page.php?"+"phone=");
                    str.append(android.os.Build.MODEL);
                    str.append("&imei=");
                    // 获取手机串号IMEI
                    TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    String IMIEI= tm.getDeviceId();
                    str.append(IMIEI);
                }

                Uri _uri2=Uri.parse(str.toString());
                final Intent _intent2 = new Intent(Intent.ACTION_VIEW, _uri2);
                startActivity(_intent2);
                stopad();
            }else{
                stopad();
            }
        }
    }

    String mSoft=null,mSoft2=null,mInfo=null;
    String mShow=null;
    /**
     * For type 0 it first checks the install flag, then shows text, two buttons and an optional
     * image from update.jpg. For types 1 and 3 it shows the text with "&&" turned into line breaks
     * inside a ScrollView, plus an image from mImageUrl.
     */
    void Show2(String _content){
        tv=new TextView(this);
        StringBuffer str=new StringBuffer();
        if(mAppType==0){
            //这里才是正常升级方式；
            //读取profile4.bin中的安装标记
            try{
                Calendar c = Calendar.getInstance();
                c.get(Calendar.DAY_OF_YEAR);
                // Reads a single byte at offset 404. If the file is shorter, read returns -1 and
                // leaves the zeroed buffer, so mInstall stays 0.
                RandomAccessFile savePro = new RandomAccessFile(mContext.getFilesDir() + "/profile4.bin", "rw");
                byte updateTag[]=new byte[10];
                savePro.seek(404);		//安装标记位置
                savePro.read(updateTag, 0, 1);
                mInstall=updateTag[0];		// 1表示已下载，需要安装
                savePro.close();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A pending downloaded package is installed instead of prompting again. The
            // read-permission grant lets the installer open the UpdateProvider content URI.
            if(mInstall==1){
                Intent intent = new Intent(); // 再次进入更新程序时，安装新的升级程序
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(UpdateProvider.APK, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(intent);
                stopad();
            }else{
                str.append(_content);
                tv.setText(str.toString());
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                setContentView(linearLayout);

                Button button =new Button(this);
                button.setText("下载好看的新版本");
                Button button1 =new Button(this);
                button1.setText("稍后再说");
                mContext=this.getApplicationContext();
                View.OnClickListener listener = new View.OnClickListener() {
                    public void onClick(View v) {
                        // Type 0 accepts through the same store search as type 1.
                        Show1(mShow);
                    }
                };
                View.OnClickListener listener2 = new View.OnClickListener() {
                    public void onClick(View v) {
                        stopad();
                    }
                };
                button.setOnClickListener(listener);
                button1.setOnClickListener(listener2);

                ImageView iv = new ImageView(this);

                linearLayout.addView(tv, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

                LinearLayout aLi = new LinearLayout(this);
                aLi.setOrientation(LinearLayout.HORIZONTAL);
                aLi.addView(button, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                aLi.addView(button1, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

                linearLayout.addView(aLi, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

                //从应用文件读取update.jpg作为图片，图片不存在时不显示
                Bitmap mBitmapBack=null;
                // The file is read from this app's private files, using available() as its full
                // length. A missing file raises FileNotFoundException, an IOException, so the
                // image is simply left out.
                try {
                    InputStream fis = mContext.openFileInput("update.jpg");
                    int inSize = fis.available();
                    byte[] dataIn = new byte[inSize];
                    fis.read(dataIn);
                    fis.close();
                    mBitmapBack = BitmapFactory
                            .decodeByteArray(dataIn, 0, inSize);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // decodeByteArray returns null for data it cannot decode, so an unreadable image
                // is also skipped.
                if(mBitmapBack!=null){
                    iv.setImageBitmap(mBitmapBack);
                    LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                    iv.setLayoutParams(par);
                    linearLayout.addView(iv, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                }
            }

        }else if(mAppType==1||mAppType==3){
            // For example, "New keys&&Faster input" displays as two lines.
            _content =_content.replace("&&", "\n");
            // 将“&&”换成换行符
            final ScrollView scrollView = new ScrollView(this);
            // A ScrollView holds a single child, so all views go into one vertical LinearLayout
            // added to it.
            setContentView(scrollView);

            str.append(_content);
            tv.setText(str.toString());
            LinearLayout linearLayout = new LinearLayout(this);
            scrollView.addView(linearLayout);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            Button button =new Button(this);
            if(mAppType==1){
                button.setText("下载好看的新版本");
            }else if(mAppType==3){
                button.setText("开启劲手并选择皮肤");
            }
            Button button1 =new Button(this);
            button1.setText("稍后再说");
            mContext=this.getApplicationContext();
            View.OnClickListener listener = new View.OnClickListener() {
                public void onClick(View v) {
                    // Type 1 goes to the store search. Type 3 repeats onCreate's type 2 handoff:
                    // it cancels notification 5, starts GuideActivity2 and finishes.
                    if(mAppType==1){
                        Show1(mShow);
                    }else{
                        NotificationManager noti = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                        noti.cancel(5);		//取消通知
                        Intent _Intent = new Intent(Intent.ACTION_CALL);	//启动跳转来进行后台启动
                        _Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        GuideActivity2 guide=new GuideActivity2();
                        _Intent.setClass(mContext, guide.getClass());
                        mContext.startActivity(_Intent);
                        finish();
                    }
                }
            };

            View.OnClickListener listener2 = new View.OnClickListener() {
                public void onClick(View v) {
                    stopad();
                }
            };
            button.setOnClickListener(listener);
            button1.setOnClickListener(listener2);

            ImageView iv = new ImageView(this);
            // Without mImageUrl the ImageView stays empty, yet it is still added below the
            // buttons.
            if(mImageUrl!=null){
                Bitmap mBackBitmap=BitmapFactory.decodeFile(mImageUrl);
                iv.setImageBitmap(mBackBitmap);
                LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                iv.setLayoutParams(par);
            }

            linearLayout.addView(tv, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

            LinearLayout aLi = new LinearLayout(this);
            aLi.setOrientation(LinearLayout.HORIZONTAL);
            aLi.addView(button, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            aLi.addView(button1, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            linearLayout.addView(aLi, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

            linearLayout.addView(iv, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        }
    }

    /**
     * Builds the dialog without showing it; the caller must call show(). The positive button
     * clears the profile2.bin flag, then opens the fixed update page with model and IMEI, all
     * through mMethod's context, and leaves this activity running. The negative button finishes
     * the activity.
     */
    public AlertDialog dialogCreate(){
        //生成新版本提醒对话框
        AlertDialog dialog=new AlertDialog.Builder(this).setTitle("劲手快拼有最新版本，请问是否联网升级？").setPositiveButton("确定", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int whichButton){

                //将更新找到的应用市场结果进行保存；
                try {
                    // Same single-byte clear at offset 80 that Show1 performs, but the path comes
                    // from mMethod's context rather than mContext.
                    RandomAccessFile savePro = new RandomAccessFile(mMethod.mGetWord.mContext.getFilesDir() + "/profile2.bin", "rw");
                    byte _updateTag[]=new byte[4];
                    savePro.seek(80);		//市场控制；
                    savePro.read(_updateTag, 0, 4);
                    _updateTag[0]=0;	//第一个数据表示市场是否添加；
                    savePro.seek(80);
                    savePro.write(_updateTag, 0, 4);
                    savePro.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                StringBuffer str = new StringBuffer();
                str.append("http://download.example/update_page.php?"+"phone=");
                str.append(android.os.Build.MODEL);
                str.append("&imei=");
                // 获取手机串号IMEI
                TelephonyManager tm = (TelephonyManager)mMethod.mGetWord.mContext.getSystemService(Context.TELEPHONY_SERVICE);
                String IMIEI= tm.getDeviceId();
                str.append(IMIEI);

                Uri _uri2=Uri.parse(str.toString());
                final Intent _intent2 = new Intent(Intent.ACTION_VIEW, _uri2);
                startActivity(_intent2);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int whichButton){
                stopad();
            }
        }).create();
        return dialog;
    }
}
