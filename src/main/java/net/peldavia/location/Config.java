/*
 * Mutable static settings. H5_URL is built once from IP_ADDRESS when the class initializes, so
 * later changes to IP_ADDRESS leave it unchanged.
 */
package net.peldavia.location;

public class Config {
    public static  String IP_ADDRESS = "app.location.example";
    public static  String H5_URL = "https://"+IP_ADDRESS+"/gt562-front/#/";
    public static String VERSION = "2";
}
