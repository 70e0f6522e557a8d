// Stand-in for Glide (not served here): the members this app calls.
package com.bumptech.glide.request.transition;

/** How a new resource replaces the current one on a target; this stand-in always swaps at once. */
public interface Transition<R> {
}
