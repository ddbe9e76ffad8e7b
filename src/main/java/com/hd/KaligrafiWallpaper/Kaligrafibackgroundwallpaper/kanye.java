/*
 * Plain holder pairing a shuffle instance with a long; no behaviour.
 */
package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

public class kanye {

    public shuffle nigel;

    public long antarctic;
}
