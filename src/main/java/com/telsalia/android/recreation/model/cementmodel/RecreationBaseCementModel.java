/*
 * Base for the recreation list models: it keeps the channel id and type used by click reports and
 * shares a cover-image routine. showCoverPicture tags the ImageView with a fresh token on each
 * call, so async results are applied only if no newer call has claimed the same view. When a cover
 * URL is given it is fetched first and shown on success. If that fetch fails, the preview URL is
 * shown instead, if there is one.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.telsalia.android.recreation.R;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.image.listener.ImageLoadListener;
import com.telsalia.android.recreation.data.domain.BaseViewObject;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

import java.io.File;

public abstract class RecreationBaseCementModel<T extends CementViewHolder> extends CementModel<T>
        implements BaseViewObject {
    public int channelId;
    public int channelType;

    public RecreationBaseCementModel(int channelId, int channelType) {
        this.channelId = channelId;
        this.channelType = channelType;
    }

    /**
     * The click is only reported here, and only when cid, vid, channelId and channelType are all
     * non-zero; a vid of 0, for example, sends nothing.
     */
    public void jumpAndPlay(View v,
                            int position,
                            int actionType,
                            int cid,
                            int vid) {
        if (cid != 0 && vid != 0 && channelId != 0 && channelType != 0) {
            RecreationReportUtil.reportChannelResourceClick(
                    channelId,
                    channelType,
                    vid,
                    cid);
        }
    }

    /**
     * Same as the five-argument form with a corner radius of 8.
     */
    public void showCoverPicture(final ImageView imageView, final String previewUrl,
                                 final String coverUrl, final int defaultImage) {
        showCoverPicture(imageView, previewUrl, coverUrl, defaultImage, 8);
    }

    public void showCoverPicture(final ImageView imageView, final String previewUrl,
                                 final String coverUrl, final int defaultImage, final int radius) {
        // A new token is made per call; a later call on the same view replaces the tag, so
        // callbacks from this request see a different object and return without drawing.
        final Object token = new Object();
        imageView.setTag(R.id.cover, token);
        if (TextUtils.isEmpty(coverUrl)) {
            // With no cover URL, the preview is loaded directly, with the default image as both
            // placeholder and error image.
            ImageLoader.with(imageView.getContext()).load(previewUrl)
                    .placeholder(defaultImage).error(defaultImage).cornerRadius(radius).show(imageView);
        } else {
            ImageLoader.with(imageView.getContext()).
                    load(coverUrl).
                    listen(new ImageLoadListener<File>() {

                        @Override
                        public void onSuccess(File resource, Object model) {
                            if (imageView.getTag(R.id.cover) != token) {
                                return;
                            }
                            try {
                                ImageLoader.with(imageView.getContext())
                                        .load(coverUrl).cornerRadius(radius).show(imageView);
                            } catch (Exception e) {
                                // Errors while showing the fetched cover are logged rather than
                                // thrown, since this runs inside the load callback.
                                CRGTLog.e(e);
                            }
                        }

                        @Override
                        public void onFailed(Exception e, Object model) {
                            if (imageView.getTag(R.id.cover) != token) {
                                return;
                            }
                            // With no preview URL either, the view keeps what it showed before.
                            if (!TextUtils.isEmpty(previewUrl)) {
                                ImageLoader.with(imageView.getContext()).load(previewUrl)
                                        .placeholder(defaultImage).cornerRadius(radius).show(imageView);
                            }
                        }
                    }).startLoad();

        }
    }
}
