// Stand-in for SmartRefreshLayout (not served here): the members this app calls.
package com.scwang.smart.refresh.header.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnTwoLevelListener {
    /** Returns true to let the layout go on into the two-level (second floor) state. */
    boolean onTwoLevel(RefreshLayout refreshLayout);
}
