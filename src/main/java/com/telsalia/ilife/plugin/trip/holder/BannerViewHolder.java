/*
 * Builds and fills one banner page for TripBannerView: a cover image, titles, price, description
 * and a score shown both as text and as a rating. createView must run before onBind, because it
 * looks up the views that onBind writes to. onBind loads the cover through showCoverPicture and
 * sends taps on the image or the container to jumpDetail, which picks a navigation route from the
 * item's click action.
 */
package com.telsalia.ilife.plugin.trip.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.image.listener.ImageLoadListener;
import com.telsalia.android.recreation.util.RecreationJumpUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TripBannerResponse;
import com.telsalia.ilife.view.RatingView;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.protocol.Protocol_2;

import java.io.File;

public class BannerViewHolder implements TripBannerView.MZViewHolder<TripBannerResponse.Data.MidPage.Channel.Nodes.Banner.Nodes1> {
    public ImageView mImageView;
    public TextView mainTitle;
    public TextView subTitle;
    public TextView priceTv;
    public TextView introductionTv;
    public RatingView ratingView;
    public TextView mPointTv;
    public LinearLayout constraintLayout;
    public ConstraintLayout fatherContainer;

    @Override
    public View createView(Context context) {
        // The layout is inflated with no parent, so the item root's XML layout params are not
        // applied here; the banner view that receives it has to size it.
        View view = LayoutInflater.from(context).inflate(R.layout.trip_banner_view_item, null);
        mImageView = view.findViewById(R.id.pic_iv);
        mainTitle = view.findViewById(R.id.mainTitle);
        subTitle = view.findViewById(R.id.subTitle);
        priceTv = view.findViewById(R.id.priceTv);
        introductionTv = view.findViewById(R.id.introductionTv);
        ratingView = view.findViewById(R.id.rating);
        mPointTv = view.findViewById(R.id.pointTv);
        constraintLayout = view.findViewById(R.id.container);
        fatherContainer = view.findViewById(R.id.clContainer);
        return view;
    }

    /**
     * With a non-empty gifUrl, the GIF is first fetched as a file. On success it is shown with
     * rounded corners; on failure the static cover is used. With an empty gifUrl, the cover loads
     * directly, and placeHolder is used both while loading and on error.
     */
    public void showCoverPicture(final ImageView imageView, final String coverPicUrl, final String gifUrl, final int placeHolder, final int corner) {
        if (!TextUtils.isEmpty(gifUrl)) {
            // This first request only downloads the file, and the success callback then loads the
            // same URL again to put it in the view.
            ImageLoader.with(imageView.getContext()).load(gifUrl).listen(new ImageLoadListener<File>() {
                @Override
                public void onSuccess(File file, Object extra) {
                    try {
                        ImageLoader.with(imageView.getContext()).load(gifUrl)
                                .cornerRadius(corner)
                                .show(imageView);
                    } catch (Exception e) {
                        CRGTLog.e(e);
                    }
                }

                @Override
                public void onFailed(Exception e, Object extra) {
                    // If the cover URL is also empty, nothing is loaded and the view keeps
                    // whatever it showed before.
                    if (!TextUtils.isEmpty(coverPicUrl)) {
                        ImageLoader.with(imageView.getContext()).load(coverPicUrl).placeholder(placeHolder).cornerRadius(corner).show(imageView);
                    }
                }
            }).startLoad();
        } else {
            ImageLoader.with(imageView.getContext()).load(coverPicUrl)
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .cornerRadius(corner)
                    .show(imageView);
        }
    }


    /**
     * Action codes 2, 3 and 4 go to RecreationJumpUtil together with the code. Any other code
     * hands only the action URL to Protocol_2.
     */
    private void jumpDetail(View view, TripBannerResponse.Data.MidPage.Channel.Nodes.Banner.Nodes1 data) {
        if (data.getClickData().getAction() == 2 || data.getClickData().getAction() == 3 || data.getClickData().getAction() == 4) {
            RecreationJumpUtil.toUrl(view.getContext(), data.getClickData().getAction(), data.getClickData().getActionUrl());
        } else {
            Protocol_2.to(view.getContext(), data.getClickData().getActionUrl(), null);
        }
    }

    /**
     * onBind passes null as gifUrl, so the cover always comes straight from the vertical cover URL
     * with a corner radius of 30.
     */
    @Override
    public void onBind(Context context, int position, TripBannerResponse.Data.MidPage.Channel.Nodes.Banner.Nodes1 data) {
        // All bindings run in order inside one catch. A score that Float.parseFloat cannot read
        // still shows as text and leaves the rating at 0.
        try {
            //数据绑定
            showCoverPicture(mImageView, data.getControl().getCoverPicVtUrl(), null, R.drawable.animation_checking1, 30);
            constraintLayout.setOnClickListener(view -> {
                jumpDetail(view, data);
            });

            mImageView.setOnClickListener(view -> {
                jumpDetail(view, data);
            });
            mainTitle.setText(data.getTitle());
            subTitle.setText(data.getSubTitle());
            // The stored price is divided by 100 before display, so a value of 2500 shows as 25
            // yuan.
            priceTv.setText("价格: " + data.getControl().getPrice() / 100 + "元");
            introductionTv.setText(data.getControl().getDesc());
            mPointTv.setText(data.getControl().getDoubanScore() + "分");
            ratingView.setRating(Float.parseFloat(data.getControl().getDoubanScore()));
        } catch (Exception e) {
            CRGTLog.e(e);
            ratingView.setRating(0);
        }
    }

}
