// Stand-in for the weigan LoopView wheel picker (not served here): the members this app calls.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
