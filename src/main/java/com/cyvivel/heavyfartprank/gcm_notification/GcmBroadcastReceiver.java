package com.cyvivel.heavyfartprank.gcm_notification;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the GCM message broadcast and hands it on to GCMNotificationIntentService, holding a
 * wake lock until the service releases it.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        startWakefulService(context, intent.setClass(context, GCMNotificationIntentService.class));
    }
}
