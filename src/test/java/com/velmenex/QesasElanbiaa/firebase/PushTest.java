/*
 * Exercises MyFirebaseMessagingService and the app's workers under Robolectric against a local
 * push host. The host is reached by pointing http.proxyHost and http.proxyPort at it. Before each
 * test come the host, the androidx startup provider that creates WorkManager, the service, and
 * media info for both ringtones. After each test the host stops, the proxy is cleared, Glide is
 * torn down and the static singletons of AppInitializer and WorkManagerImpl are nulled.
 * Notification checks poll, because Glide fetches the picture on its own threads and posts back to
 * the main looper.
 */
package com.velmenex.QesasElanbiaa.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.RemoteMessage;
import com.velmenex.QesasElanbiaa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.UUID;

import pushhost.PushHost;

/** MyFirebaseMessagingService's pushes and registration, against the push host, and the workers. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The picture the push host serves. Adding a query to it makes another URL, which one test
     * uses to get the big-picture style.
     */
    private static final String PICTURE = "http://www.push-host.example/apps/pics_push_defualt/anbiaa.png";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private PushHost host;
    private MyFirebaseMessagingService service;

    @Before
    public void start() throws IOException {
        // Port 0 goes to the constructor, and the value start returns below becomes the proxy
        // port.
        host = new PushHost(0, Paths.get("stubs/pushhost/www"));
        // the app keeps its host's name; the proxy setting brings its requests here
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(host.start()));
        // Android starts the manifest's InitializationProvider, and with it WorkManager
        Robolectric.setupContentProvider(InitializationProvider.class, "com.velmenex.QesasElanbiaa.androidx-startup");
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // the two ringtones (on Android 8 and later the
        // channel, not the notification, carries sound, vibration and lights)
        for (int sound : new int[] {R.raw.special_ringtone, R.raw.normal_ringtone}) {
            // Each ringtone's source is the android.resource URI of its raw id, given 300 ms of
            // media, so the shadow player knows it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + sound)),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
    }

    @After
    public void stop() throws ReflectiveOperationException {
        host.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Glide keeps a process-wide instance. Tearing it down keeps one test's loads and threads
        // from reaching the next test.
        Glide.tearDown();
        // each test's application starts its own WorkManager, as each process does
        forget(AppInitializer.class, "sInstance");
        // Both WorkManagerImpl statics are cleared, so the next getInstance builds a new manager.
        forget(WorkManagerImpl.class, "sDefaultInstance");
        forget(WorkManagerImpl.class, "sDelegatedInstance");
    }

    /**
     * Sets a private static field to null through reflection. getDeclaredField throws
     * NoSuchFieldException if the class has no field of that name.
     */
    private static void forget(Class<?> owner, String staticField) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Takes keys and values in turn. An odd count throws ArrayIndexOutOfBoundsException when it
     * reaches the last key.
     */
    private static RemoteMessage push(String... data) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("qss20@gcm.googleapis.com");
        for (int i = 0; i < data.length; i += 2) {
            builder.addData(data[i], data[i + 1]);
        }
        return builder.build();
    }

    /**
     * A full push: the text, the picture URL, and the same special value under both special keys.
     */
    private static RemoteMessage message(String picture, String special) {
        return push("message", "رسالة", "URLPIC", picture, "SpecialRingrone", special, "SPECIALMESSAGE", special);
    }

    /** Runs the main looper while Glide fetches the picture on its own threads. */
    private Notification awaitNotification(int id) throws InterruptedException {
        // Up to 200 rounds of 50 ms looper time plus a 25 ms real sleep, so at most about 5 s of
        // real time. It ends early once the notification exists and returns null if it never
        // appears.
        for (int i = 0; i < 200 && shadowOf(notifications).getNotification(id) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        return shadowOf(notifications).getNotification(id);
    }

    private void awaitSucceeded(UUID id) throws Exception {
        WorkManager workManager = WorkManager.getInstance(app);
        // The same 200-round bound. Idling lets WorkManager's main-thread callbacks run, and the
        // assert below fails the test if the work has not succeeded by then.
        for (int i = 0; i < 200 && workManager.getWorkInfoById(id).get().getState() != WorkInfo.State.SUCCEEDED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(id).get().getState());
    }

    @Test
    public void aPushShowsItsMessageAndItsWorkerSucceeds() throws Exception {
        // No notifyid is stored yet, so the notification takes id 1.
        service.onMessageReceived(message(PICTURE, "true"));
        Notification shown = awaitNotification(1);
        assertNotNull(shown);
        assertEquals("رسالة", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertNotNull(shown.extras.getParcelable(Notification.EXTRA_LARGE_ICON));
        // The service records in "getmessage" that a message arrived.
        assertTrue(prefs.getBoolean("getmessage", false));
        // WorkManager tags a request with its worker's class name, so this finds the MyWorker that
        // the push enqueued.
        WorkInfo work = WorkManager.getInstance(app).getWorkInfosByTag(MyWorker.class.getName()).get().get(0);
        awaitSucceeded(work.getId());
    }

    @Test
    public void anotherPictureGetsTheBigPictureStyleAndTheNextId() throws Exception {
        // With notifyid 4 stored, the next push takes id 5 and stores 5.
        prefs.edit().putInt("notifyid", 4).apply();
        service.onMessageReceived(message(PICTURE + "?push=5", "false"));
        Notification shown = awaitNotification(5);
        assertNotNull(shown);
        assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(5, prefs.getInt("notifyid", 0));
    }

    @Test
    public void aPushWithoutItsSpecialKeysOrItsPictureStillShows() throws Exception {
        // Without the two special keys the push still shows, as id 1.
        service.onMessageReceived(push("message", "رسالة", "URLPIC", PICTURE));
        assertNotNull(awaitNotification(1));
        // The host has no such picture, yet notification 2 still shows with its text.
        service.onMessageReceived(message("http://www.push-host.example/apps/no-such-picture.png", "false"));
        Notification shown = awaitNotification(2);
        assertNotNull(shown);
        assertEquals("رسالة", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void nothingShowsWithoutAMessageOrWithPushesOff() throws Exception {
        // A push without a message key shows nothing.
        service.onMessageReceived(push("URLPIC", PICTURE));
        // pushsapp false stops even a full message from showing.
        prefs.edit().putBoolean("pushsapp", false).apply();
        service.onMessageReceived(message(PICTURE, "false"));
        // Waits out the full poll for id 1, which never comes, before checking that no
        // notification exists at all and notifyid stayed 0.
        awaitNotification(1);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(0, prefs.getInt("notifyid", 0));
    }

    @Test
    public void aNewTokenIsRegisteredWithThePushHost() {
        service.onNewToken("token-1");
        // The fields the host received: the token as regId, plus fixed codepush, appname and
        // country values.
        assertEquals(Map.of("regId", "token-1", "codepush", "1", "appname", "qss20", "country", "sa"), host.registrations.get(0));
    }

    @Test
    public void aRefusedRegistrationRaisesIOException() {
        // Called directly with only codepush. The host refuses it, and the IOException message
        // carries the HTTP status 400.
        IOException refused = assertThrows(IOException.class, () -> MyFirebaseMessagingService.sendRegistration(
                "http://www.push-host.example/push_android_v2/register.php", Map.of("codepush", "1")));
        assertTrue(refused.getMessage().contains("400"));
    }

    @Test
    public void theAppsOtherWorkerSucceedsUnderWorkManager() throws Exception {
        // This is the MyWorker of the app's top-level package, not the firebase one the pushes
        // enqueue.
        OneTimeWorkRequest work = OneTimeWorkRequest.from(com.velmenex.QesasElanbiaa.MyWorker.class);
        WorkManager.getInstance(app).enqueue(work);
        awaitSucceeded(work.getId());
    }
}
