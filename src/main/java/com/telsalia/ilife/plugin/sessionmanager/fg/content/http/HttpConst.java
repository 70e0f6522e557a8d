/*
 * Holds a static URL string constant for the HTTP helpers.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.http;

public class HttpConst {

    public static final String URL_TEST = "";

}
