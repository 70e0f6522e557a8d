// Stand-in for Fresco's SimpleDraweeView (not served here): the members this app calls. Local
// (file, content, resource) URIs are shown through ImageView; remote ones are only remembered,
// as there is no image pipeline.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    private Uri mUri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(Uri uri) {
        mUri = uri;
        String scheme = uri == null ? null : uri.getScheme();
        if (uri == null || scheme == null || "file".equals(scheme) || "content".equals(scheme)
                || "android.resource".equals(scheme)) {
            super.setImageURI(uri);
        } else {
            super.setImageDrawable(null);
        }
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    public Uri getImageUri() {
        return mUri;
    }
}
