// Stand-in for the Mriver page container SDK (not in the tree): makes the header shown above pulled content.
package com.mpaas.mriver.integration.view.content;

import android.content.Context;
import android.view.ViewGroup;

public interface IPullHeaderCreator {
    IPullHeaderView createHeader(Context context, ViewGroup parent);
}
