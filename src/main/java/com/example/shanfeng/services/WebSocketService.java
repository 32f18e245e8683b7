/*
 * Runs as a foreground service that keeps a socket link and a heartbeat going. onCreate registers
 * with EventBus, posts the foreground notification, takes a partial wake lock, starts SocketUtils
 * on a new thread and registers a network callback that logs connectivity changes. An EventMsg
 * with what 6, given a user with a non-zero id and a current device, starts a heartbeat on the
 * main looper every 45 seconds. Each beat sends OrderUtil.heart(), sets sendHeart to 1 and arms a
 * 10-second timeout; if sendHeart is still 1 when it fires, it sets SocketUtils.isReConnect.
 * EventMsg.WARN opens the full-screen alarm, and onDestroy undoes the setup.
 */
package com.example.shanfeng.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.elvishew.xlog.XLog;
import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.activities.AlarmFullscreenActivity;
import com.example.shanfeng.activities.MainActivity;
import com.example.shanfeng.utils.EventMsg;
import com.example.shanfeng.utils.OrderUtil;
import com.example.shanfeng.utils.SocketUtils;
import com.example.shanfeng.utils.SystemUtil;
import com.example.shanfeng.utils.WebSocketUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebSocketService extends Service {
    private static final Boolean DBG = true;
    private final String TAG = "WebSocketService";
    private static final int GRAY_SERVICE_ID = 1001;
    private SocketUtils socketUtils;
    private Handler handler;
    private Runnable runnable;
    //灰色保活
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Enters the foreground with a blank notification under the outer service's id, then
            // immediately leaves it, removing the notification, and stops itself.
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (DBG) {
            Log.d(TAG, "onBind: websocket on bind");
        }
        // Returning null means clients cannot bind; the service is only used in its started form.
        return null;
    }
    private PowerManager.WakeLock wl;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        // Registers before the socket starts below, so onMessage can receive events from then on.
        EventBus.getDefault().register(this);
        setForeground();
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off. It is acquired with no
        // timeout and held until onDestroy releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                WebSocketService.class.getName());
        if (wakeLock != null) {
            wakeLock.acquire();
        }
        // SocketUtils.run() executes on a new thread, so onCreate returns without waiting for it.
        initSocket();
        netWorkChange();
    }

    private void setForeground2() {
        startForeground(GRAY_SERVICE_ID, new Notification());
    }

    private void setForeground1() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {
            Intent innerIntent = new Intent(this, GrayInnerService.class);
            startService(innerIntent);
            startForeground(GRAY_SERVICE_ID, new Notification());
        }
    }

    private void initSocket() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                socketUtils = SocketUtils.getInstance();
                socketUtils.run();
            }
        }).start();
    }

    /**
     * Set to null after release, so onDestroy never releases the same lock twice.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
        // The heartbeat, its timeout and the network callback end with the service.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handlerHeartTimeout.removeCallbacks(runnableHeartTimeout);
        ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        WebSocketUtil.disconnect();
        // Clears the flag that the heartbeat timeout sets before the socket is released.
        SocketUtils.isReConnect = false;
        SocketUtils.releaseSocket();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMsg msg) {
        switch (msg.what) {
            // websocket connected
            case 6:
                Log.d(TAG, "onMessage:rev EventMsg.WEBSOCKET_CONNECT!!!");
                // Without a signed-in user with a non-zero id and a selected device, no heartbeat
                // is started.
                if (App.user == null || App.user.getId() == 0 || App.curDevice == null) {
                    Log.d(TAG, "onMessage:user is null");
                    return;
                }

                // A later connect event cancels the pending beat before scheduling a new one, so
                // only one heartbeat chain runs.
                startHeart();
                Log.d(TAG, "onMessage:startHeart()!!!");
                break;
            // show the full screen alarm
            case EventMsg.WARN:
                Intent intent = new Intent(this, AlarmFullscreenActivity.class);
                // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    private void setForeground() {
        // Notification channels are required from Android O on. Channel id "0" must match the id
        // set on the builder in getNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "0";
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    "nnn", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
        }

        // Uses id 1, distinct from GRAY_SERVICE_ID.
        startForeground(1, getNotification());

    }

    private Notification getNotification() {
        Intent intent = new Intent(this, MainActivity.class); //点击通知后的前往的界面
        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and replaces its extras.
        PendingIntent pd = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOnlyAlertOnce(true)
                .setSound(null) // 静音
                .setContentIntent(pd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "0";
            builder.setChannelId(CHANNEL_ID);
        }
        return builder.build();
    }

    /**
     * Created during construction on the main thread, so its timeout runs on the main looper
     * alongside the heartbeat.
     */
    Handler handlerHeartTimeout = new Handler();
    // no heart reply within the timeout: ask the socket to reconnect
    Runnable runnableHeartTimeout = new Runnable() {
        @Override
        public void run() {
            // Acts only if sendHeart is still 1 when it fires. It sets the reconnect flag rather
            // than reconnecting itself.
            if (sendHeart == 1) {
                Log.d(TAG, "run: rev heart timeout,re init socket!!!");
                SocketUtils.isReConnect = true;
            }
        }
    };
    public static int sendHeart = 0;
    /**
     * Marks that a timeout has been armed, so the next beat cancels it before arming a fresh one.
     */
    public static boolean isHeartTimeoutRun = false;

    private void startHeart() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // Built once and reused, so removeCallbacks above can match the pending post.
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (App.curDevice != null) {
                        SocketUtils.send(OrderUtil.heart());
                        sendHeart = 1;
                        //心跳超时
                        if (isHeartTimeoutRun) {
                            handlerHeartTimeout.removeCallbacks(runnableHeartTimeout);
                        }
                        // Each beat re-arms the timeout: a beat at 0.5 s sets a timeout at 10.5 s,
                        // and the next beat comes at 45.5 s.
                        handlerHeartTimeout.postDelayed(runnableHeartTimeout, 10000);
                        isHeartTimeoutRun = true;
                    }
                    // Reschedules even when no device is set, so the chain keeps ticking and
                    // resumes sending once App.curDevice is set.
                    handler.postDelayed(this, 45000);
                }
            };
        }
        // The first beat goes out 500 ms after the connect event.
        handler.postDelayed(runnable, 500);
    }

    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            Log.d(TAG, "onLost: websocket lost!!!");
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Only validated networks are logged, by their transport type.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {


                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    XLog.d("wifi connect.");
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    XLog.d("use cellular connect.");
                } else {
                    XLog.d("Other net connect.");
                }
            }
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            XLog.e("The default network changed link properties: " + linkProperties);
        }
    };

    private void netWorkChange() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
            // Reports no network only when there is no active network and the SystemUtil check
            // also fails.
            if (connectivityManager.getActiveNetwork() == null && !SystemUtil.isInternetAvailable(this)) {
                Toast.makeText(this, "没网络", Toast.LENGTH_SHORT).show();
                XLog.d("没网络");
            } else {
                Toast.makeText(this, "有网络", Toast.LENGTH_SHORT).show();
                XLog.d("有网络");
            }
            // This API level 24 call follows the system default network.
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // An empty builder gives a request with default capabilities for the callback.
            NetworkRequest request = new NetworkRequest.Builder().build();
            connectivityManager.requestNetwork(request, networkCallback);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
