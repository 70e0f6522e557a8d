// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.util;

/** Answers a value for a key when the player asks for it (tokens, cookie). */
public interface Callable<T> {
    T call(String key);
}
