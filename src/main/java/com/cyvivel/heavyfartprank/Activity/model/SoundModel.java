/*
 * Holds three static lookup tables for a sound list: drawable IDs in images, raw audio clip IDs in
 * listItem and display titles in listItemTitle. Callers index the arrays directly by list
 * position. Because they are public static final, the array references are fixed, but any caller
 * can still overwrite their elements.
 */
package com.cyvivel.heavyfartprank.Activity.model;

import com.cyvivel.heavyfartprank.R;

public class SoundModel {


    /**
     * Drawable IDs repeat, so an image does not identify a single entry; for example, fart13 sits
     * at positions 1, 8, 14 and 23.
     */
    public static final int[] images =
            {
                    R.drawable.fart3,
                    R.drawable.fart13,
                    R.drawable.fart4,
                    R.drawable.fart6,
                    R.drawable.fart7,
                    R.drawable.fart8,
                    R.drawable.fart5,
                    R.drawable.fart12,
                    R.drawable.fart13,
                    R.drawable.fart7,
                    R.drawable.fart3,
                    R.drawable.fart4,
                    R.drawable.fart5,
                    R.drawable.fart6,
                    R.drawable.fart13,
                    R.drawable.fart4,
                    R.drawable.fart3,
                    R.drawable.fart5,
                    R.drawable.fart8,
                    R.drawable.fart6,
                    R.drawable.fart7,
                    R.drawable.fart12,
                    R.drawable.fart4,
                    R.drawable.fart13,
                    R.drawable.fart7,
                    R.drawable.fart6
            };

    /**
     * Holds 21 clip IDs with gaps in the numbering: fart_1, fart_5 to fart_8, fart_11 to fart_14
     * and fart_22 to fart_23 are absent. A position here is therefore not the clip number;
     * position 0 is fart_2 and position 12 is fart_24.
     */
    public static final int[] listItem =
    {
            R.raw.fart_2,
            R.raw.fart_3,
            R.raw.fart_4,
            R.raw.fart_9,
            R.raw.fart_10,
            R.raw.fart_15,
            R.raw.fart_16,
            R.raw.fart_17,
            R.raw.fart_18,
            R.raw.fart_19,
            R.raw.fart_20,
            R.raw.fart_21,
            R.raw.fart_24,
            R.raw.fart_25,
            R.raw.fart_26,
            R.raw.fart_27,
            R.raw.fart_28,
            R.raw.fart_29,
            R.raw.fart_30,
            R.raw.fart_31,
            R.raw.fart_32
    };
    /**
     * Holds 21 titles, the same count as listItem, so the two line up position by position; read
     * side by side, position 12 gives "Toilet Flush" next to fart_24 and position 20 gives "Blob
     * Fart" next to fart_32.
     */
    public static final String[] listItemTitle =
            {
                    "Rocket Fart",
                    "New Fart",
                    "Poker Fart",
                    "Roshi Fart",
                    "Table Fart",
                    "Sofa Fart",
                    "Bed Fart",
                    "Cool Fart",
                    "Extra Heavy Fart",
                    "Sharp Fart",
                    "Hot Fart",
                    "Loose Fart",
                    "Toilet Flush",
                    "Machine Fart",
                    "Break Fart",
                    "Bean Fart",
                    "Needle Fart",
                    "Quick Fart",
                    "Noisy Fart",
                    "Generator Fart",
                    "Blob Fart"
            };


}
