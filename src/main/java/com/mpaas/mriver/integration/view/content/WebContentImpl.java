/*
 * Builds the page content area: it inflates the page layout, finds the PullContainer inside it and
 * gives that container a creator that makes a new PullHeader on each request. The render view
 * becomes the container's content, and an optional background image is loaded asynchronously into
 * an ImageView shown through a ViewStub.
 */
package com.mpaas.mriver.integration.view.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.mpaas.mriver.base.util.H5ImageListener;
import com.mpaas.mriver.base.util.H5ImageUtil;
import com.mpaas.mriver.integration.ResourceIds;

public class WebContentImpl {

    public final ViewGroup mContentView;
    public final PullContainer mPullContainer;

    public WebContentImpl(Context context, ViewGroup root) {
        mContentView = (ViewGroup) LayoutInflater.from(context).inflate(ResourceIds.layout.mriver_page_content, root, false);
        mPullContainer = (PullContainer) mContentView.findViewById(ResourceIds.id.mr_pc_container);

        mPullContainer.setHeaderCreator(new IPullHeaderCreator() {
            @Override
            public IPullHeaderView createHeader(Context context, ViewGroup parent) {
                return new PullHeader(context, parent);
            }
        });
    }

    public ViewGroup getRoot() {
        return mContentView;
    }

    public IPullableContainer getPullableContainer() {
        return mPullContainer;
    }

    public void addRenderView(View v) {
        mPullContainer.setContentView(v);
    }

    public void setBackgroundImageUrl(String imgUrl) {
        // Empty URLs and those not starting with "http" are ignored; the prefix check also lets
        // https through.
        if (TextUtils.isEmpty(imgUrl) || !imgUrl.startsWith("http")) {
            return;
        }
        H5ImageUtil.loadImage(imgUrl, null, new H5ImageListener() {
            @Override
            public void onImage(Bitmap img) {
                if (img == null) {
                    return;
                }
                // Making a ViewStub visible inflates its layout in its place; the null check
                // covers a stub that is no longer in the hierarchy after an earlier inflation.
                ViewStub stub = (ViewStub) mContentView.findViewById(ResourceIds.id.mr_content_img_stub);
                if (stub != null) {
                    stub.setVisibility(View.VISIBLE);
                }

                ImageView imgView = (ImageView) mContentView.findViewById(ResourceIds.id.h5_iv_bg_image);
                imgView.setImageBitmap(img);
            }
        });
    }

}
