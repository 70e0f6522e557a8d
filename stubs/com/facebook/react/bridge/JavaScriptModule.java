// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
package com.facebook.react.bridge;

/** Marker for interfaces whose calls go to JS; with no JS running, calls on them do nothing. */
public interface JavaScriptModule {
}
