// Stand-in for the Pangolin (ttshell) ad SDK (not served here): never has an ad; the members this app calls.
package com.ttshell.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

/** A custom dislike dialog: shows the layout the subclass names. */
public abstract class TTObDislikeDialogAbstract extends Dialog {
    public TTObDislikeDialogAbstract(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract int[] getTTDislikeListViewIds();

    public abstract ViewGroup.LayoutParams getLayoutParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams params = getLayoutParams();
        android.view.View content = getLayoutInflater().inflate(getLayoutId(), null);
        if (params != null) {
            setContentView(content, params);
        } else {
            setContentView(content);
        }
    }
}
