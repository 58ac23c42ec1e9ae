/*
 * Enqueues file downloads with the system download manager into a folder under external storage,
 * and reports each outcome with a toast. Each enqueued download gets its own broadcast receiver,
 * which is registered for download-complete broadcasts and stored in a map under the download id.
 * A receiver toasts only for its own id but forwards every completed id to the handler, which
 * unregisters and removes the receiver stored for that id. init must run before the first
 * getInstance, because the constructor gets the download manager from the static context.
 */
package com.test.lanvonix.common_base.utils.downloads;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;

@SuppressWarnings("deprecation")
public class DownloadUtils {
    private final String TAG = getClass().getSimpleName();
    /**
     * Shared by every instance; set by init and used to register and unregister receivers.
     */
    private static Context mContext;

    private static DownloadUtils INSTANCE;

    private ArrayList<Long> mDownLoadList;
    /**
     * Maps each pending download id to its registered receiver; an entry lives until the handler
     * sees that id complete.
     */
    private HashMap<Long, BroadcastReceiver> mReceiverHashMap;
    private DownloadManager mDownloadManager;
    private ArrayList<String> urlRecorder;


    //消息
    private final int DOWNLOAD_FINISHED = 1;
    private Queue mDownloadQueue;
    @SuppressLint("HandlerLeak")
    private Handler downloadListenerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DOWNLOAD_FINISHED) {
                long targetId = (long) msg.obj;
                Long did = new Long(targetId);
                BroadcastReceiver receiver = mReceiverHashMap.get(did);
                // Every receiver forwards each completion, so the same id arrives more than once;
                // after the first message has removed the entry, later ones find null and do
                // nothing.
                if (receiver != null && mContext != null) {
                    mContext.unregisterReceiver(receiver);
                    mReceiverHashMap.remove(did);
                }
            }
        }
    };


    /**
     * The context must be stored before the singleton is created, because the constructor reads
     * it.
     */
    public static void init(Context context) {
        mContext = context;
        DownloadUtils.getInstance();
    }

    public static DownloadUtils getInstance() {
        // Creates the instance once, on the first call; the second check inside the lock keeps two
        // racing threads from both creating one.
        if (INSTANCE == null) {
            synchronized (DownloadUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadUtils();
                }
            }
        }
        return INSTANCE;
    }

    public DownloadUtils() {
        mDownLoadList = new ArrayList<>();
        mReceiverHashMap = new HashMap<>();
        urlRecorder = new ArrayList<>();
        // Throws a NullPointerException if init has not set the context yet.
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * 添加一个下载任务
     */
    public void addDownloadRequest(String url, String filename, String dirname) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置可见性
        request.setVisibleInDownloadsUi(true);
        //设置通知的显示类型，下载进行时显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // 设置下载的路径
        String fileDir = Environment.getExternalStorageDirectory() + "/" + dirname;
        File folder = new File(fileDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String path = fileDir + "/" + filename;

        File targetFile = new File(path);
        // An existing file at the target path is not downloaded again; for dirname "docs" and
        // filename "a.pdf" the check is on the external storage root plus /docs/a.pdf.
        if (targetFile.exists()) {
            YXToastUtil.showToast("文件已经下载到 /" + dirname);
        } else {
            request.setDestinationUri(Uri.fromFile(targetFile));

            //设置一些基本显示信息
            request.setDescription("资源正在下载");

            //获取该下载任务的ID
            long downloadTaskId = mDownloadManager.enqueue(request);
            Long did = new Long(downloadTaskId);
            mDownLoadList.add(did);
            // The receiver is kept in the map so that the handler can unregister it later.
            BroadcastReceiver receiver = addListener(downloadTaskId, dirname);
            mReceiverHashMap.put(did, receiver);
            //注册监听
            IntentFilter downloadFilter = new IntentFilter();
            downloadFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            mContext.registerReceiver(receiver, downloadFilter);
        }
    }


    private BroadcastReceiver addListener(final long id, final String dirname) {
        //对下载任务的监听，通过BroadcastReceiver来进行


        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing id extra reads as -1 and is forwarded like any other id.
                long ID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Log.i(TAG, "onReceive: ");
                // Every receiver sees every completion broadcast. Only the matching id shows the
                // toast, but all ids are forwarded to the handler. The download manager gives a
                // file only for a download that succeeded.
                if (ID == id) {
                    if (mDownloadManager.getUriForDownloadedFile(id) != null) {
                        YXToastUtil.showToast("资源下载成功。保存地址 /" + dirname, Toast.LENGTH_LONG);
                    } else {
                        YXToastUtil.showToast("资源下载失败", Toast.LENGTH_LONG);
                    }
                }
                // Unregistering is left to the handler instead of being done inside onReceive; the
                // message carries the completed id, not this receiver's id.
                Message msg = Message.obtain();
                msg.what = DOWNLOAD_FINISHED;
                msg.obj = ID;
                downloadListenerHandler.sendMessage(msg);
            }
        };


        return receiver;
    }

}
