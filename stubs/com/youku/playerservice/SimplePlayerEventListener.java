// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice;

/** A play event listener that ignores every event; subclasses override what they need. */
public class SimplePlayerEventListener implements PlayEventListener {
}
