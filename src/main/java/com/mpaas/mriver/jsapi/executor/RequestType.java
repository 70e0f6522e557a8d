/*
 * Kinds of request a processor can be asked to handle.
 */
package com.mpaas.mriver.jsapi.executor;

public enum RequestType {
    CHOOSE_LOCATION,
    CHOOSE_CITY,
    ;
}
