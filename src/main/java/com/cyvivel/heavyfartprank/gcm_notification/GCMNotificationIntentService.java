/*
 * Turns incoming push message payloads into system notifications. onHandleIntent runs on the
 * IntentService worker thread, passes a non-empty extras Bundle to handleMessage, then calls
 * completeWakefulIntent. handleMessage picks one of three layouts from the payload keys: a text
 * notification that opens BackActivity when isCustom is "true", a big-picture notification when
 * image_url ends in .png or .jpg, or otherwise a custom RemoteViews layout; the last two open
 * play_link. getBitmapFromURL downloads icons on that same worker thread, away from the main
 * thread.
 */
package com.cyvivel.heavyfartprank.gcm_notification;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.cyvivel.heavyfartprank.Activity.BackActivity;
import com.cyvivel.heavyfartprank.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class GCMNotificationIntentService extends IntentService
{

    public static final String TAG = "GCMIntentService";

    private NotificationManager mNotificationManager;

    NotificationCompat.Builder builder;

    public static int NOTIFICATION_ID = 1;
    /**
     * Assigned from the system service in the first two branches, just before each notify.
     */
    private NotificationManager notificationManager;
    public static int REQUESTCODE = 111222;

    public GCMNotificationIntentService()
    {
        // Names the worker thread; IntentService handles queued intents one at a time, in arrival
        // order.
        super("GcmIntentService");
    }


    @SuppressLint("LongLogTag")
    @Override
    protected void onHandleIntent(Intent intent)
    {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        gcm.getMessageType(intent);

        // An intent without extras makes getExtras() return null and isEmpty throw. An empty
        // Bundle skips handling but still reaches completeWakefulIntent.
        if (!extras.isEmpty())
        {  // has effect of unparcelling Bundle
            handleMessage(getApplicationContext(), extras);
            // Logged after handling, so the line appears even when no branch posted anything.
            Log.i(TAG, "Received: " + extras.toString());
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void handleMessage(Context mContext, Bundle data)
    {
        int icon = R.mipmap.notification_icon;

        Random rand = new Random();
        // Picks a notification ID from 1 to 50. A message that draws an ID already on screen
        // replaces that notification instead of adding another.
        int n = rand.nextInt(50) + 1;

        Log.i(TAG, "handleMessage: " + " DEVICE_ID");

        // Putting the literal first means a missing isCustom (null) falls to the else branch
        // instead of throwing. Case is ignored, so "TRUE" also matches.
        if ("true".equalsIgnoreCase(data.getString("isCustom")))
        {
            // If isCustom is true but there is no message, nothing is shown.
            if (data.getString("message") != null)
            {
                try
                {
                    notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                    Intent gotoIntent = new Intent(this, BackActivity.class);
                    gotoIntent.putExtra("fromNotification", true);
                    // Uses a random request code from 0 to 99. With FLAG_UPDATE_CURRENT, an
                    // existing PendingIntent with the same code and an equal intent is updated in
                    // place rather than duplicated.
                    PendingIntent contentIntent = PendingIntent.getActivity(mContext, (int) (Math.random() * 100), gotoIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
                    // setWhen(0) sets the timestamp to the epoch. The message text fills the
                    // title, the expanded big text and the collapsed content alike.
                    Notification notification = mBuilder.setSmallIcon(icon).setTicker(getString(R.string.app_name))
                            .setWhen(0)
                            .setAutoCancel(true)
                            .setContentTitle(data.getString("message"))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(data.getString("message")))
                            .setContentIntent(contentIntent)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentText(data.getString("message")).setColor(getResources().getColor(R.color.colorPrimary))
                            .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher)).build();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        mBuilder.setSmallIcon(R.mipmap.notification_icon);
                    } else
                    {
                        mBuilder.setSmallIcon(R.mipmap.notification_icon);
                    }

                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(n, notification);

                } catch (Throwable e)
                {
                    // Any Throwable is printed and drops this notification without propagating to
                    // onHandleIntent.
                    e.printStackTrace();
                }
            }
        } else
        {
            // Needs message and image_url, with image_url ending in lowercase ".png" or ".jpg". A
            // message with an image_url such as "a.PNG" or "a.gif" falls to the RemoteViews branch
            // below.
            if (data.getString("message") != null && data.getString("image_url") != null && (data.getString("image_url").endsWith(".png") ||
                    data.getString("image_url").endsWith(".jpg")))
            {
                try
                {
                    Log.v("TAG_IMAGE", "" + data.getString("message"));
                    Log.v("TAG_IMAGE", "" + data.getString("image_url"));
                    Log.v("TAG_IMAGE", "" + data.getString("play_link"));
                    String image_icon = data.getString("icon");
                    String app_name = data.getString("app_name");
                    NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
                    notiStyle.setSummaryText(data.getString("message"));

                    // Returns null on IOException, in which case the large icon is simply absent.
                    Bitmap bitmap = getBitmapFromURL(image_icon);

                    Bitmap remotePicture = null;
                    try
                    {
                        // The big picture is read through URL.getContent. On IOException,
                        // remotePicture stays null and the notification is still posted.
                        InputStream picture = (InputStream) new URL(data.getString("image_url")).getContent();
                        remotePicture = BitmapFactory.decodeStream(picture);
                        picture.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }

                    notiStyle.bigPicture(remotePicture);

                    notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    String url = data.getString("play_link");
                    Intent gotoIntent = new Intent(android.content.Intent.ACTION_VIEW);
                    gotoIntent.setData(Uri.parse(url));
                    PendingIntent contentIntent = PendingIntent.getActivity(mContext, (int) (Math.random() * 100), gotoIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
                    // setStyle is called twice, and the builder keeps the later BigPictureStyle,
                    // replacing the big-text style set before it.
                    Notification notification = mBuilder.setSmallIcon(R.mipmap.notification_icon).setTicker(app_name)
                            .setWhen(0)
                            .setAutoCancel(true)
                            .setContentTitle(app_name)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(data.getString("message")))
                            .setContentIntent(contentIntent)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentText(data.getString("message")).setColor(getResources().getColor(R.color.colorPrimary))
                            .setLargeIcon(bitmap).setStyle(notiStyle).build();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        mBuilder.setSmallIcon(R.mipmap.notification_icon);
                    } else
                    {
                        mBuilder.setSmallIcon(R.mipmap.notification_icon);
                    }

                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(n, notification);
                } catch (Throwable e)
                {
                    e.printStackTrace();
                }

            } else if (data.getString("message") != null)
            {
                // Created before the try, so a failure building the layout is not caught here.
                RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_layout);

                try
                {
                    Log.v("TAG_IMAGE", "" + data.getString("message"));
                    Log.v("TAG_IMAGE", "" + data.getString("icon"));
                    Log.v("TAG_IMAGE", "" + data.getString("play_link"));
                    Log.v("TAG_IMAGE", "" + data.getString("app_name"));

                    String image_icon = data.getString("icon");

                    String app_name = data.getString("app_name");

                    String msg = data.getString("message");

                    Bitmap bitmap = getBitmapFromURL(image_icon);

                    // The left image gets the downloaded icon, which is null if the download
                    // failed, and the right image gets the bundled download resource.
                    expandedView.setImageViewBitmap(R.id.imagenotileft, bitmap);
                    expandedView.setImageViewResource(R.id.imagenotiright, R.mipmap.download);
                    expandedView.setTextViewText(R.id.title, app_name);
                    expandedView.setTextViewText(R.id.text, msg);
                    String url = data.getString("play_link");
                    Intent gotoIntent = new Intent(android.content.Intent.ACTION_VIEW);
                    gotoIntent.setData(Uri.parse(url));

                    // Uses a fixed request code 0, unlike the random codes above, so links whose
                    // intents compare equal share one PendingIntent, refreshed by
                    // FLAG_UPDATE_CURRENT.
                    PendingIntent pIntent = PendingIntent.getActivity(this, 0, gotoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
//Custom view

                    //create builder
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.mipmap.notification_icon)
                            .setTicker(app_name)
                            .setAutoCancel(true)
                            .setContentIntent(pIntent)
                            .setContent(expandedView);

                    // This local builder shadows the field of the same name, and setContent makes
                    // the RemoteViews layout the notification's content view.
                    NotificationManager notificationmanager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationmanager.notify(n, builder.build());
                } catch (Throwable e)
                {
                    e.printStackTrace();
                }

            }
        }
    }

    /*
    Get Bitmap From URL
     */
    public Bitmap getBitmapFromURL(String strURL)
    {
        Bitmap myBitmap;
        try
        {
            // The URL is fetched twice. The first stream is decoded and its result dropped, and
            // the returned bitmap comes from a second connection.
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            BitmapFactory.decodeStream(input);
            input.close();
            input = url.openConnection().getInputStream();
            // decodeStream yields null for data it cannot decode, so a response that is not an
            // image also returns null.
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;
        } catch (IOException e)
        {
            // Any IOException, including a malformed URL (MalformedURLException is a subclass) or
            // a failed connection, is logged and gives null.
            Log.i("vv", "getBitmapFromURL: " + e);
            e.printStackTrace();
            return null;
        }
    }

}
