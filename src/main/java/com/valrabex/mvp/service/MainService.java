/*
 * Background service that downloads an APK update, shows its progress in a status-bar
 * notification, and opens the system installer when the download succeeds. startActionApkUpdate
 * queues an intent; onHandleIntent saves the URL in apkUrl and, for the APK action, creates the
 * notification and starts the download runnable on AsyncTask's executor. The runnable writes the
 * file to a fixed external-storage path and reports progress to mHandler as whole percentages;
 * mHandler updates the shared mNotification, always under id 0. On success installApk checks that
 * the archive has this app's package name and signatures before launching the installer; on
 * failure the notification is switched to a dismissible failed state.
 */
package com.valrabex.mvp.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.zendatro.shangpin.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class MainService extends IntentService {
    /**
     * Used by installApk to start the installer activity from the service.
     */
    private Context mContext = this;
    private NotificationManager mNotificationManager;
    private String apkUrl;
    /**
     * Created with no Looper argument while the service is being constructed, so it is tied to
     * that thread's Looper and all notification updates are handled there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    // arg1 is the percentage 0 to 100, used for both the text and the progress
                    // bar's maximum of 100.
                    int rate = msg.arg1;
                    RemoteViews contentview = mNotification.contentView;
                    contentview.setTextViewText(R.id.tv_progress, rate + "%");
                    contentview.setProgressBar(R.id.progressbar, 100, rate, false);

                    // At 100 the title changes and FLAG_AUTO_CANCEL replaces the ongoing flag, so
                    // the user can now dismiss the notification.
                    if (rate == 100) {
                        // 下载完毕后，变换通知形式
                        contentview.setTextViewText(R.id.name, "下载完成");
                        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    }
                    mNotificationManager.notify(0, mNotification);

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Highest percentage already sent to mHandler; it keeps progress messages to one per whole
     * percent.
     */
    private int lastRate = 0;
    /**
     * Notification
     */
    Notification mNotification;
    private static final int DOWN_UPDATE = 1;
    private int progress;

    public MainService() {
        super("MainService");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // onHandleIntent runs on the IntentService worker thread, and apkUrl is stored in a field
        // for the download runnable to read later.
        if (intent != null) {
            final String action = intent.getAction();
            apkUrl = intent.getStringExtra("url");
            if (ACTION_CHECK_PATCH_UPDATE.equals(action)) {
                handleActionPatchUpdate();
            } else if (ACTION_CHECK_APK_UPDATE.equals(action)) {
                handleActionApkUpdate();
            }
        }
    }

    private static final String ACTION_CHECK_PATCH_UPDATE = "com.valrabex.mvp.service.action.ACTION_CHECK_PATCH_UPDATE";
    private static final String ACTION_CHECK_APK_UPDATE = "com.valrabex.mvp.service.action.ACTION_CHECK_APK_UPDATE";

    /**
     * Starts this service to download and install the apk at the given url.
     * If the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionApkUpdate(Context context, String url) {
        Intent intent = new Intent(context, MainService.class);
        intent.putExtra("url", url);
        intent.setAction(ACTION_CHECK_APK_UPDATE);
        context.startService(intent);
    }


    private void handleActionPatchUpdate() {
    }

    /**
     * Shows the download notification and starts downloading the apk.
     */
    private void handleActionApkUpdate() {
        // The manager must be fetched before setUpNotification, which posts through it.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        setUpNotification();
        downloadApk();
    }

    /**
     * Builds the notification in its ongoing, non-dismissible form with a custom layout whose
     * progress views mHandler later fills in.
     */
    private void setUpNotification() {
        int icon = R.drawable.about_logo;// 通知图标
        CharSequence tickerText = "开始下载";// 状态栏显示的通知文本提示
        long when = System.currentTimeMillis();// 通知产生的时间，会在通知信息里显示
        mNotification = new Notification(icon, tickerText, when);

        mNotification.flags = Notification.FLAG_ONGOING_EVENT;

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
        contentView.setTextViewText(R.id.name, "正在下载更新中...");

        mNotification.contentView = contentView;
        // Id 0 is shared with the progress, done and failed updates, so each replaces this
        // notification instead of adding a new one.
        mNotificationManager.notify(0, mNotification);
    }

    private Runnable mdownApkRunnable = new Runnable() {

        @Override
        public void run() {
            HttpURLConnection conn = null;
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                URL url = new URL(apkUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // getContentLength returns -1 when the server gives no length; progress is then
                // skipped during the loop and only the final 100 is sent.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                // The folder is created if missing; this path and the file name must match the
                // ones installApk reads.
                File file = new File("/sdcard/zendatro/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                String apkFile = "/sdcard/zendatro/zendatro.apk";
                File desFile = new File(apkFile);
                bis = new BufferedInputStream(is);
                bos = new BufferedOutputStream(new FileOutputStream(desFile));

                int count = 0;
                byte[] buffer = new byte[1024];
                int numread = bis.read(buffer);
                while (numread > 0) {
                    count += numread;
                    if (length > 0) {
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        Message msg = mHandler.obtainMessage();
                        msg.what = DOWN_UPDATE;
                        msg.arg1 = progress;
                        // Sends a message only when progress has risen at least one point since
                        // the last one, so a run of 1024-byte reads within the same percent
                        // produces no updates.
                        if (progress >= lastRate + 1) {
                            mHandler.sendMessage(msg);
                            lastRate = progress;
                        }
                    }
                    bos.write(buffer, 0, numread);
                    numread = bis.read(buffer);

                }
                // The streams are closed here to flush the file before installing; closing them
                // again in finally does nothing further.
                bos.close();
                bis.close();
                // Covers an unknown length, and a download whose last computed percentage came out
                // below 100, so the notification always reaches its done state.
                if (lastRate < 100) {
                    Message done = mHandler.obtainMessage();
                    done.what = DOWN_UPDATE;
                    done.arg1 = 100;
                    mHandler.sendMessage(done);
                    lastRate = 100;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Returning here skips installApk, so no install is attempted after a failed or
                // partial download.
                notifyDownloadFailed();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                notifyDownloadFailed();
                return;
            } finally {
                closeQuietly(bos);
                closeQuietly(bis);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Reached only after the try block completes without an exception.
            installApk();
        }
    };

    /**
     * 下载apk
     */
    private void downloadApk() {
        // AsyncTask.execute(Runnable) queues the runnable on AsyncTask's serial executor, so
        // onHandleIntent returns before the download finishes.
        AsyncTask.execute(mdownApkRunnable);
    }

    private void notifyDownloadFailed() {
        // Posting to mHandler moves the notification change off the download thread onto the
        // handler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNotification.contentView.setTextViewText(R.id.name, "下载失败");
                mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(0, mNotification);
            }
        });
    }

    /**
     * Lets the finally block release resources without a close error hiding the original exception
     * or return.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 安装apk
     */
    private void installApk() {
        String apkFile = "/sdcard/zendatro/zendatro.apk";
        File desFile = new File(apkFile);
        if (desFile.exists()) {
            // A downloaded file whose package name or signatures differ from the installed app is
            // deleted and no installer is shown.
            if (!matchesInstalledPackage(desFile)) {
                desFile.delete();
                return;
            }
            Intent i = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            i.setDataAndType(Uri.parse("file://" + desFile.toString()), "application/vnd.android.package-archive");
            mContext.startActivity(i);
            this.stopSelf();
        }
    }

    /**
     * Returns true only when the archive can be parsed, carries signatures, has this app's package
     * name, and its signature array equals the installed one element by element and in the same
     * order.
     */
    private boolean matchesInstalledPackage(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
