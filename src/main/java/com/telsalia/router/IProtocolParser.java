package com.telsalia.router;

import android.net.Uri;

/**
 * Reads a link and names the component it points to.
 */
public interface IProtocolParser {

    /**
     * @return the parsed link, or null when it is empty
     */
    Uri parseUri(String link);

    /**
     * @return true when the link has no scheme or the scheme this parser is made for
     */
    boolean isOwnScheme(Uri uri);

    /**
     * @return the name that identifies the link's target, never null
     */
    String parseComponentName(Uri uri);
}
