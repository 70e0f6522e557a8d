/*
 * Callback for a tag click, carrying the clicked view and the tag id.
 */
package com.telsalia.android.recreation.listener;

import android.view.View;

public interface TagQueryClickListener extends BaseItemActionListener {

    void onTagClick(View view, int tagId);
}
