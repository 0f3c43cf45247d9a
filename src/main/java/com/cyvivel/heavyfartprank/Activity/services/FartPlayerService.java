/*
 * Plays sound clips after a delay, on request. Each start command carries a delay and a clip
 * index, posts a PlayFartTask to a Handler and raises a pending counter that playFart lowers
 * again. onCreate creates the Handler on the thread that calls it, so it must run before
 * onStartCommand, and onDestroy clears any posts still queued. The nested FartJob subclass of
 * JobScheduler gives each method it overrides an empty or constant body.
 */
package com.cyvivel.heavyfartprank.Activity.services;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvivel.heavyfartprank.Activity.MainActivity;

import java.util.List;

/**
 * Started-only service. Each start waits its key_timer seconds and plays its clip through
 * MainActivity.fartySounds; once no clip is pending, the service stops itself.
 */
public class FartPlayerService extends Service
{

    /**
     * mTimer and mIndex are overwritten by every start, so they hold only the latest request.
     */
    private int mTimer;
    private int mIndex;
    /**
     * Counts posted tasks that have not run yet; each start adds one and each playback subtracts
     * one.
     */
    private int mPending;
    private Handler handler;

    public FartPlayerService()
    {
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // getInt returns 0 for a missing key, so an absent key_timer plays at once and an absent
        // key_soundIndex picks index 0.
        mTimer = intent.getExtras().getInt("key_timer");
        mIndex = intent.getExtras().getInt("key_soundIndex");
        mPending++;
        // Converts seconds to milliseconds in long arithmetic, so a key_timer of 5 posts the task
        // 5000 ms ahead. The index is copied into the task, so a later start that overwrites
        // mIndex does not change an earlier clip.
        handler.postDelayed(new PlayFartTask(mIndex), mTimer * 1000L);
        // Posted tasks die with the process, and this return value tells the system not to
        // recreate the service just to resume them.
        return START_NOT_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null refuses binding, so the service is only ever started.
        return null;
    }


    @Override
    public void onCreate()
    {
        super.onCreate();
        handler = new Handler();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (handler != null)
        {
            // A null token removes every queued PlayFartTask, so no clip plays after the service
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * For example, two starts made before either fires leave mPending at 2. The first run lowers
     * it to 1 and the service stays alive; the second reaches 0 and calls stopSelf.
     */
    private void playFart(int mIndex)
    {
        MainActivity.fartySounds.playFart(mIndex);
        // Ends the service after the last pending sound.
        if (--mPending == 0)
        {
            stopSelf();
        }
    }


    /**
     * Each override returns 0 or null, or does nothing, without contacting the system scheduler.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    class FartJob extends JobScheduler
    {

        @Override
        public int schedule(JobInfo job)
        {
            return 0;
        }


        @Override
        public int enqueue(JobInfo job, JobWorkItem work)
        {
            return 0;
        }


        @Override
        public int scheduleAsPackage(JobInfo job, String packageName, int userId, String tag)
        {
            return 0;
        }


        @Override
        public void cancel(int jobId)
        {

        }


        @Override
        public void cancelAll()
        {

        }


        @NonNull
        @Override
        public List<JobInfo> getAllPendingJobs()
        {
            return null;
        }


        @Nullable
        @Override
        public JobInfo getPendingJob(int jobId)
        {
            return null;
        }
    }

    /**
     * Carries its own copy of the clip index, fixed at construction, and calls the outer playFart
     * on the Handler's thread.
     */
    class PlayFartTask implements Runnable
    {

        private final int mIndex;

        PlayFartTask(int index)
        {
            mIndex = index;
        }

        @Override
        public void run()
        {
            playFart(mIndex);
        }
    }

}
