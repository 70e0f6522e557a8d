// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice;

/** Sees a player action before it runs; calling chain.proceed() lets it go on. */
public interface Interceptor<T> {
    void intercept(Chain<T> chain);
}
