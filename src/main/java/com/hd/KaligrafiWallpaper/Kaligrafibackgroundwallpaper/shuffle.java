/*
 * Plain data holder that Gson fills from the JSON stored under "against"; offerings reads only
 * times41, treating null as "".
 */
package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

public class shuffle {

    public String linens;
    public long asphalt;
    public long quarterly;

    public long isnt;

    public String times11;
    public String times12;
    public String times21;
    public String times22;
    public String times31;
    public String times32;
    public String times41;
    public String times42;
    public long slices;
    public String  emerging;
    public String  bottle;
    public long  ramada;
    public String  erik;
}
