// Stand-in for the repackaged support-v4 SupportMenuItem (not served here): the members this app calls.
package com.norrinix.thirdparty.support.v4.internal.view;

import android.view.MenuItem;

/**
 * A menu item with the support library's description and tooltip setters.
 */
public interface SupportMenuItem extends MenuItem {
    MenuItem setContentDescription_2(CharSequence contentDescription);

    MenuItem setTooltipText_2(CharSequence tooltipText);
}
