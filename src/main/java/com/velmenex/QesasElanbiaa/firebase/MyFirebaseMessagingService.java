/*
 * Receives push messages, turns them into notifications and registers the device's messaging token
 * with a server. onMessageReceived enqueues a MyWorker job for any data payload and reads the
 * message text and flags from the data. If the user's pushsapp preference allows, it loads the
 * picture with Glide and calls showNotification from the load callback. showNotification records
 * the message flag in preferences, plays a ringtone directly and posts the notification under an
 * id taken from a counter kept in shared preferences. onNewToken posts the new token through
 * sendRegistration and retries with a growing delay.
 */
package com.velmenex.QesasElanbiaa.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

import com.velmenex.QesasElanbiaa.MainActivity;
import com.velmenex.QesasElanbiaa.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Starting value for the stored notification counter, so the first id used is 1.
     */
    public static final int defaultFlag = 0;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String prefringtone = mPrefs.getString("ringtone", "1");
        // pushsapp defaults to true, so notifications show until the user turns them off.
        boolean pushapp = mPrefs.getBoolean("pushsapp", true);


        Log.d("Anb18", "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {

            Log.d("Anb18", "Message data payload: " + remoteMessage.getData());

            // Enqueue the worker with WorkManager.
            OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class).build();
            // The singleton must already exist, because this code does not initialize WorkManager
            // itself; a missing instance aborts the handling of the message with an exception.
            WorkManagerImpl wM = WorkManagerImpl.getInstance();
            if (wM == null) {
                throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }
            List list = Collections.singletonList(work);
            if (list.isEmpty()) {
                throw new IllegalArgumentException("beginWith needs at least one OneTimeWorkRequest.");
            }
            // Each message with data enqueues one MyWorker run, whether or not a notification
            // follows.
            new WorkContinuationImpl(wM, list).enqueue();

        }
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("Anb18", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("Anb18", "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }

        String pusgmessage = remoteMessage.getData().get("message");
        String URLPIC = remoteMessage.getData().get("URLPIC");
        String SpecialRingrone = remoteMessage.getData().get("SpecialRingrone");
        String SPECIALMESSAGE = remoteMessage.getData().get("SPECIALMESSAGE");
        // Only the data payload drives the notification: without a message key nothing is shown,
        // even when a notification payload is present.
        if (pusgmessage == null) {
            return;
        }

        final boolean issound, isMsg;
        // Each flag is true only for the exact string "true"; a missing key or any other text,
        // such as "TRUE", gives false.
        issound = "true".equals(SpecialRingrone);
        isMsg = "true".equals(SPECIALMESSAGE);

        // With pushsapp turned off, the message is still logged and the worker enqueued, but no
        // notification is posted.
        if (pushapp) {

            // Load the picture as a bitmap, then show the notification with it, or without it when
            // the picture can't be had.
            RequestManager gl = Glide.with(getApplicationContext());
            // The bitmap request runs asynchronously, and showNotification is called from
            // whichever of the two callbacks fires, so the notification waits for the picture load
            // to end.
            RequestBuilder<Bitmap> builder = gl.asBitmap();
            builder.load(URLPIC);

            builder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Both paths pass true for vibration and lights; only the bitmap differs.
                    showNotification(pusgmessage, URLPIC, issound, isMsg, true, true, resource);

                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    showNotification(pusgmessage, URLPIC, issound, isMsg, true, true, null);
                }
            });

        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        Log.d("Anb18", "Refreshed token: " + refreshedToken);
        String SERVER_URL = "http://www.push-host.example/push_android_v2/qesas_elanbiaa/gcm/gcm_server_php/register.php/register.php";

        final Random random = new Random();
        final int MAX_ATTEMPTS = 5;
        final int BACKOFF_MILLI_SECONDS = 2000;
        final String TAG = "Anb18";
        Log.i(TAG, "registering device (regId = " + refreshedToken + ")");
        // Fixed form fields identify this app to the server alongside the token.
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", refreshedToken);
        params.put("codepush", "1");
        params.put("appname", "qss20");
        params.put("country", "sa");
        // The first delay is 2000 ms plus up to 999 ms of random extra time, for example 2400 ms,
        // and it doubles after each failed attempt: 2400, 4800, 9600 and 19200 ms before attempts
        // 2 to 5.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);

        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            Log.d(TAG, "Attempt #" + i + " to register");

            try {
                // Only an IOException is retried; an invalid URL surfaces as an
                // IllegalArgumentException and leaves the method.
                sendRegistration(SERVER_URL, params);

                break;
            } catch (IOException e) {
                // Here we are simplifying and retrying on any error; in a real
                // application, it should retry only on unrecoverable errors
                // (like HTTP error code 503).
                Log.e(TAG, "Failed to register on attempt " + i, e);
                // There is no sleep after the fifth failure; it is only logged, and the token is
                // not registered by this call.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Log.d(TAG, "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    Log.d(TAG, "Thread interrupted: abort remaining retries!");
                    // The interrupt status is set again so that code further up the stack can see
                    // it.
                    Thread.currentThread().interrupt();
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }
    }

    public final void showNotification(String messagetext, String URLPIC, boolean issound, final boolean isMsg, Boolean getVibrate, Boolean getLights, Bitmap bitmap) {
        Log.i("Anb18", "Start Push Now");
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // getmessage records whether the latest shown message was a special one and overwrites the
        // previous value.
        if (isMsg) {
            mPrefs.edit().putBoolean("getmessage", true).apply();
        } else {
            mPrefs.edit().putBoolean("getmessage", false).apply();
        }

        String title = getString(R.string.app_name);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_ONE_SHOT, this intent, which opens MainActivity with
        // CLEAR_TOP, can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilderCompat = new NotificationCompat.Builder(this, channelId);
        mBuilderCompat.setSmallIcon(R.drawable.ic_noti);
        // A null bitmap, after a failed load, leaves the notification without a large icon.
        mBuilderCompat.setLargeIcon(bitmap);
        mBuilderCompat.setContentTitle(title);
        mBuilderCompat.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        mBuilderCompat.setColor(getResources().getColor(R.color.colorPrimary));
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(messagetext);
        mBuilderCompat.setStyle(bigTextStyle);
        mBuilderCompat.setContentText(messagetext);
        // DEFAULT_LIGHTS also sets FLAG_SHOW_LIGHTS
        mBuilderCompat.setDefaults(Notification.DEFAULT_ALL);

        // Only a loaded picture other than the default one gets the big picture style.
        if (bitmap != null && !URLPIC.equals("http://www.push-host.example/apps/pics_push_defualt/anbiaa.png")) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bitmap);
            bigPictureStyle.setBigContentTitle(title);
            bigPictureStyle.setSummaryText(messagetext);
            // This replaces the big text style set above, so the message then shows as the
            // picture's summary.
            mBuilderCompat.setStyle(bigPictureStyle);
        }


        // Vibration pattern in milliseconds: a leading delay of 0, then on and off periods in
        // turn.
        long[] pattern = {0, 100, 1000, 300, 200, 100, 500, 200, 100};

        // No sound is attached to the notification itself; the ringtone is played directly below.
        mBuilderCompat.setSound(null);
        mBuilderCompat.setAutoCancel(true);
        mBuilderCompat.setContentIntent(pendingIntent);
        SharedPreferences mPREF = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored counter goes up before each post, so every notification gets a new id and
        // none replaces an earlier one; for example, a stored 4 gives id 5 and saves 5.
        int notifyID = mPREF.getInt("notifyid", defaultFlag) + 1;
        SharedPreferences.Editor editor = mPREF.edit();
        editor.putInt("notifyid", notifyID);
        editor.apply();
        try {

            // The ringtone starts playing at once, apart from the notification, as soon as this
            // method runs.
            if (!issound) {
                Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.normal_ringtone);

                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
                r.play();
                // With the normal sound, vibration and blue lights depend on the caller's flags;
                // the special branch always adds both, with cyan lights.
                if (getVibrate) {
                    mBuilderCompat.setVibrate(pattern);
                }
                if (getLights) {
                    mBuilderCompat.setLights(Color.BLUE, 500, 500);
                }
            } else {
                // special ringtone
                Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.special_ringtone);
                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
                r.play();
                mBuilderCompat.setVibrate(pattern);
                mBuilderCompat.setLights(Color.CYAN, 500, 500);


            }

        } catch (Exception e) {
            // A failure while ringing is only logged, so the notification is still posted.
            e.printStackTrace();
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        String CHANNEL_ID = getString(R.string.default_notification_channel_id);
        // Channels exist only from Android O; creating the channel on every call does no harm,
        // because creating an existing channel id again only updates its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.default_notification_channel_name);
            String description = getString(R.string.default_notification_channel_id);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            NotificationManager notificationManager2 = getSystemService(NotificationManager.class);
            notificationManager2.createNotificationChannel(mChannel);
        }
        // notifyID allows you to update the notification later on.
        notificationManager.notify(notifyID, mBuilderCompat.build());
    }


    public static void sendRegistration(String serverUrl, Map<String, String> params)
            throws IOException {
        URL url;
        try {
            url = new URL(serverUrl);
        } catch (MalformedURLException e) {
            // A malformed address becomes an unchecked exception, so the retry loop in onNewToken
            // does not catch it.
            throw new IllegalArgumentException("invalid url: " + serverUrl);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            // Pairs are joined as key=value with & between them, in the map's iteration order, for
            // example regId=...&codepush=1.
            bodyBuilder.append(param.getKey()).append('=')
                    .append(param.getValue());
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        Log.v("Anb18", "Posting '" + body + "' to " + url);
        // getBytes uses the platform default charset, which is UTF-8 on Android and matches the
        // declared content type.
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming sends the body without buffering and requires exactly
            // bytes.length bytes to be written.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // handle the response
            int status = conn.getResponseCode();
            // Any status other than 200 counts as a failure and is raised as an IOException, so
            // the caller retries.
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            // The connection is closed on both success and failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
