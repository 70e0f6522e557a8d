package xyz.calretra.ad;

import android.content.Context;

/**
 * Holds the application context and tag id of one ad SDK instance.
 */
public class AdImplement implements IAdImplement {
    private final Context context;
    private final String tagId;

    public AdImplement(Context context, String tagId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.tagId = tagId;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String getTagId() {
        return tagId;
    }
}
