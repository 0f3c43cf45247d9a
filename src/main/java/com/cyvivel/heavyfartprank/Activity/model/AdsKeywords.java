/*
 * Holds a fixed public list of keyword strings, mostly shopping, game and media categories,
 * exposed as a static array for other classes to read.
 */
package com.cyvivel.heavyfartprank.Activity.model;

public class AdsKeywords {

    /**
     * Entries are stored as written, mixed case included ("Apps", "Games", "levi's"), and nothing
     * here normalises them.
     */
    public static final String[] adsKeywords =
            {
                    "dressing",
                    "puzzle",
                    "shooting",
                    "racing",
                    "fighting",
                    "electronics",
                    "fashion",
                    "makeup",
                    "shopping",
                    "Apps",
                    "Games",
                    "android",
                    "laptop",
                    "sale",
                    "mobile",
                    "shirts",
                    "levi's",
                    "songs",
                    "music"
            };
}
