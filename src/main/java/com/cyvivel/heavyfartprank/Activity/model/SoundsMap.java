/*
 * Loads 32 raw audio clips into an Android SoundPool and plays them on demand by a zero-based
 * index. The constructor calls initSoundPool, which builds the pool for the running API level and
 * records each clip's returned sound ID in a map keyed 1 to 32. playFart then adds one to the
 * caller's index to find that ID. Both the pool and the map are static, so every instance shares
 * them and creating another instance replaces them.
 */
package com.cyvivel.heavyfartprank.Activity.model;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.cyvivel.heavyfartprank.R;

import java.util.HashMap;

public class SoundsMap
{
    /**
     * Shared by all instances and reassigned each time one is constructed.
     */
    private static SoundPool pool;
    /**
     * Maps clip number n (1..32) to the sound ID that SoundPool.load returned for R.raw.fart_n.
     */
    private static HashMap<Integer, Integer> soundsMap;
    public SoundsMap(Context mContext)
    {
        initSoundPool(mContext);
    }


    /**
     * Index 0 reads key 1 and plays R.raw.fart_1, and index 31 plays fart_32. For an index outside
     * 0..31, get returns null, and unboxing it to int throws NullPointerException. The play call
     * uses full left and right volume, priority 0, no looping and normal rate, and the stream ID
     * it returns is discarded.
     */
    public void playFart(int mIndex)
    {
        pool.play(soundsMap.get(mIndex +1), 1, 1, 0, 0, 1);
    }


    private void initSoundPool(Context mContext)
    {
        // API 21 and above use the Builder with attributes that mark the audio as game
        // sonification; older devices use the legacy constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            pool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else
        {
            // The legacy constructor allows up to 4 simultaneous streams on the music stream, with
            // sample-rate quality 0.
            pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        }

        soundsMap = new HashMap<>();
        // load returns a sound ID at once while decoding continues in the background, so a play
        // requested right after construction may find its clip not ready yet. Key n always pairs
        // with R.raw.fart_n.
        soundsMap.put(1, pool.load(mContext, R.raw.fart_1, 1));
        soundsMap.put(2, pool.load(mContext, R.raw.fart_2, 1));
        soundsMap.put(3, pool.load(mContext, R.raw.fart_3, 1));
        soundsMap.put(4, pool.load(mContext, R.raw.fart_4, 1));
        soundsMap.put(5, pool.load(mContext, R.raw.fart_5, 1));
        soundsMap.put(6, pool.load(mContext, R.raw.fart_6, 1));
        soundsMap.put(7, pool.load(mContext, R.raw.fart_7, 1));
        soundsMap.put(8, pool.load(mContext, R.raw.fart_8, 1));
        soundsMap.put(9, pool.load(mContext, R.raw.fart_9, 1));
        soundsMap.put(10, pool.load(mContext, R.raw.fart_10, 1));
        soundsMap.put(11, pool.load(mContext, R.raw.fart_11, 1));
        soundsMap.put(12, pool.load(mContext, R.raw.fart_12, 1));
        soundsMap.put(13, pool.load(mContext, R.raw.fart_13, 1));
        soundsMap.put(14, pool.load(mContext, R.raw.fart_14, 1));
        soundsMap.put(15, pool.load(mContext, R.raw.fart_15, 1));
        soundsMap.put(16, pool.load(mContext, R.raw.fart_16, 1));
        soundsMap.put(17, pool.load(mContext, R.raw.fart_17, 1));
        soundsMap.put(18, pool.load(mContext, R.raw.fart_18, 1));
        soundsMap.put(19, pool.load(mContext, R.raw.fart_19, 1));
        soundsMap.put(20, pool.load(mContext, R.raw.fart_20, 1));
        soundsMap.put(21, pool.load(mContext, R.raw.fart_21, 1));
        soundsMap.put(22, pool.load(mContext, R.raw.fart_22, 1));
        soundsMap.put(23, pool.load(mContext, R.raw.fart_23, 1));

        soundsMap.put(24, pool.load(mContext, R.raw.fart_24, 1));
        soundsMap.put(25, pool.load(mContext, R.raw.fart_25, 1));
        soundsMap.put(26, pool.load(mContext, R.raw.fart_26, 1));

        soundsMap.put(27, pool.load(mContext, R.raw.fart_27, 1));
        soundsMap.put(28, pool.load(mContext, R.raw.fart_28, 1));
        soundsMap.put(29, pool.load(mContext, R.raw.fart_29, 1));
        soundsMap.put(30, pool.load(mContext, R.raw.fart_30, 1));
        soundsMap.put(31, pool.load(mContext, R.raw.fart_31, 1));
        soundsMap.put(32, pool.load(mContext, R.raw.fart_32, 1));
    }
}
