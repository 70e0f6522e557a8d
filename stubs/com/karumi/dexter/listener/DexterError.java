// Stand-in for Dexter (not served here): the members this app calls.
package com.karumi.dexter.listener;

public enum DexterError {
    NO_PERMISSIONS_REQUESTED,
    REQUEST_ONGOING,
    REFUSE,
    UNKNOWN
}
