// Stand-in for skydoves PowerMenu (not served here): told which menu row was tapped.
package com.skydoves.powermenu;

public interface OnMenuItemClickListener<T> {
    void onItemClick(int position, T item);
}
