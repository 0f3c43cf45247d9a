/*
 * Each test sends the message broadcast with a Bundle of string extras and lets
 * GcmBroadcastReceiver run. It takes the service intent the receiver started and calls the
 * service's onHandleIntent on it directly, then reads the posted notifications. The payloads cover
 * a custom message ("isCustom"), a promotion with "image_url", a promotion without one, and an
 * empty bundle, which posts nothing.
 */
package com.cyvivel.heavyfartprank.gcm_notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvivel.heavyfartprank.Activity.BackActivity;
import com.cyvivel.heavyfartprank.Activity.MainActivity;
import com.cyvivel.heavyfartprank.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A GCM message as the app receives it: the broadcast, GcmBroadcastReceiver and the service.
 */
@RunWith(RobolectricTestRunner.class)
public class GCMNotificationIntentServiceTest
{

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the message broadcast and runs the service with what the receiver hands on. */
    private List<Notification> deliver(Bundle data)
    {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(data));
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the next started service also consumes it, so each deliver call sees only its own
        // broadcast.
        Intent handedOn = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), handedOn.getComponent().getClassName());
        // onHandleIntent runs on the test thread, so the notifications are posted before it
        // returns.
        Robolectric.setupService(GCMNotificationIntentService.class).onHandleIntent(handedOn);
        // Returns every notification posted so far in this test; each test calls deliver once.
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static Bundle message(String... pairs)
    {
        Bundle data = new Bundle();
        // Reads the arguments as key and value pairs: ("a", "1", "b", "2") gives a=1 and b=2. An
        // odd count throws at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2)
        {
            data.putString(pairs[i], pairs[i + 1]);
        }
        return data;
    }

    @Test
    public void customMessageOpensBackActivityThatOpensTheApp()
    {
        List<Notification> shown = deliver(message("isCustom", "true", "message", "Time to prank!"));

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        // For a custom message, the "message" text becomes the notification title.
        assertEquals("Time to prank!", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // getSavedIntent recovers the intent wrapped in the notification's PendingIntent, so the
        // tap target can be checked without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BackActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("fromNotification", false));

        BackActivity back = Robolectric.buildActivity(BackActivity.class, tap).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        // BackActivity starts MainActivity and finishes itself at once.
        assertTrue(back.isFinishing());
    }

    @Test
    public void promoWithPictureShowsDownloadedPicture() throws Exception
    {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 4 image, so a width of 8 on the notification shows that these downloaded bytes
        // were decoded.
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back for the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Plain bytes: on the JVM an image/png URL's content is an image producer, not a stream.
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            // The response length is given up front as the PNG's byte count.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try
        {
            List<Notification> shown = deliver(message("message", "New app", "image_url", base + "/picture.png",
                    "icon", base + "/icon.png", "app_name", "Other App", "play_link", "market://details?id=com.example"));

            assertEquals(1, shown.size());
            Notification notification = shown.get(0);
            // The picture extra is present because "image_url" was given and its download
            // succeeded.
            Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
            assertEquals(8, picture.getWidth());
            // With a picture, "message" goes to the summary text.
            assertEquals("New app", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, tap.getAction());
            // A tap opens "play_link" as an ACTION_VIEW intent.
            assertEquals("market://details?id=com.example", tap.getDataString());
        } finally
        {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void promoWithoutPictureShowsCustomLayout()
    {
        List<Notification> shown = deliver(message("message", "New app", "app_name", "Other App",
                "play_link", "market://details?id=com.example"));

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        // Without "image_url", the notification uses the notification_layout RemoteViews instead
        // of a picture.
        assertEquals(R.layout.notification_layout, notification.contentView.getLayoutId());
        // apply inflates the RemoteViews into real views so their text can be read.
        View layout = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Other App", ((TextView) layout.findViewById(R.id.title)).getText().toString());
        // "app_name" fills the title view and "message" fills the text view.
        assertEquals("New app", ((TextView) layout.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void emptyPayloadShowsNothing()
    {
        // A bundle with no keys gets through the receiver and service but posts no notification.
        assertTrue(deliver(new Bundle()).isEmpty());
    }
}
