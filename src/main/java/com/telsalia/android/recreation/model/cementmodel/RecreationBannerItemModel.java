/*
 * Shows a carousel of banner pages for one channel, backed by the raw VideoBannerBean list of a
 * BannerVO. Binding sets looping and the indicator from the page count, hands the list to the
 * BannerView with a page holder factory, and starts it. Attaching restarts the carousel and
 * detaching pauses it. Each page draws a rounded cover, a title and an optional corner icon. Page
 * clicks go either to the ad manager or to the BannerJumpListener given at construction, which
 * also supplies the channel id and type.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.view.BannerView;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.listener.BannerJumpListener;
import com.telsalia.android.recreation.model.bean.CornerIcon;
import com.telsalia.android.recreation.model.bean.VideoBannerBean;
import com.telsalia.android.recreation.viewobject.BannerVO;
import com.telsalia.util.DensityUtils;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class RecreationBannerItemModel extends RecreationBaseCementModel<RecreationBannerItemModel.ViewHolder> {
    public BannerVO bannerVO;
    public BannerJumpListener listener;

    /**
     * jumpListener must be non-null, since its channel id and type are read before it is stored.
     */
    public RecreationBannerItemModel(BannerJumpListener jumpListener) {
        super(jumpListener.getChannelId(), jumpListener.getChannelType());
        listener = jumpListener;
    }

    public BannerVO getData() {
        return bannerVO;
    }

    public boolean hasData() {
        return bannerVO != null;
    }

    public void setData(BannerVO bannerVO) {
        this.bannerVO = bannerVO;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recreation_banner;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return ViewHolder::new;
    }

    @Override
    public void bindData(@NonNull RecreationBannerItemModel.ViewHolder holder) {
        super.bindData(holder);
        if (bannerVO == null) {
            return;
        }
        // A single page or none turns off both looping and the indicator; two beans give size 2,
        // so cannotLoop is false and both are on. getRawData() must not return null here.
        boolean cannotLoop = bannerVO.getRawData().size() <= 1;
        holder.bannerView.setCanLoop(!cannotLoop);
        holder.bannerView.setIndicatorVisible(!cannotLoop);
        // BannerViewHolder::new compiles here because the inner class is created from inside this
        // model, which also lets each page reach listener and showCoverPicture.
        holder.bannerView.setPages(bannerVO.getRawData(), BannerViewHolder::new);
        holder.bannerView.start();
    }

    @Override
    public void attachedToWindow(@NonNull ViewHolder holder) {
        super.attachedToWindow(holder);
        // Starting here and pausing on detach keep the carousel running only while the row is
        // attached to the window.
        holder.bannerView.start();
    }

    @Override
    public void detachedFromWindow(@NonNull ViewHolder holder) {
        super.detachedFromWindow(holder);
        holder.bannerView.pause();
    }

    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> model) {
        return false;
    }

    public static class ViewHolder extends CementViewHolder {
        public BannerView bannerView;

        public ViewHolder(View view) {
            super(view);
            bannerView = (BannerView) view.findViewById(R.id.banner_view);
            // The indicator starts hidden; bindData shows it only when there are at least two
            // pages.
            bannerView.setIndicatorVisible(false);
            bannerView.setIndicatorRes(R.drawable.indicator_video_normal, R.drawable.indicator_video_selected);
            // The last two padding values are 12 dp each, converted to px by DensityUtils.
            bannerView.setIndicatorPadding(0, 0, DensityUtils.dp2px(12.0F), DensityUtils.dp2px(12.0F));
            bannerView.setBannerType(BannerView.BannerType.VIDEO_MAIN_PAGE);
            bannerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Non-static so that each page can call the outer model's showCoverPicture and listener.
     */
    public class BannerViewHolder implements BannerView.MZViewHolder<VideoBannerBean> {

        public ImageView mImageView;
        public TextView title;
        public ImageView icon;

        private BannerViewHolder() {
        }

        @Override
        public View createView(Context context) {
            // Inflated with no parent; the three views found below are kept for later onBind calls
            // on this page.
            View view = LayoutInflater.from(context).inflate(R.layout.video_ad_banner_view_item, null);
            mImageView = view.findViewById(R.id.iv_video_ad_banner_view_item);
            title = view.findViewById(R.id.title);
            icon = view.findViewById(R.id.right_up);

            return view;
        }

        @Override
        public void onBind(Context context, final int position, final VideoBannerBean elem) {
            try {
                // The cover URL is passed as the preview with no cover URL, so showCoverPicture
                // loads it at once with a corner radius of 10 and the placeholder as both load and
                // error image.
                showCoverPicture(mImageView, elem.getCoverUrl(), null, R.drawable.recreation_hz_place_holder, 10);
                mImageView.setOnClickListener(v -> {
                    if (elem.getStyle() == 1) { // 广告banner
                        AdModel adModel = elem.getAdModel();
                        AdvertManager.getInstance().loadUrl(context, adModel);
                        // reportClick gets this page's carousel position, while the non-ad branch
                        // passes the bean's own getPosition().
                        AdvertManager.getInstance().reportClick(60, adModel.mIid, position, new int[0]);
                    } else {
                        listener.onBannerClick(v, elem, elem.getPosition(), elem.getVid());
                    }
                });
                title.setText(elem.getTitle());
                CornerIcon cornerIcon = elem.getCornerIcon();
                // Hiding the icon when there is none clears an icon that a reused page may still
                // show.
                if (cornerIcon != null) {
                    cornerIcon.showSelf(icon);

                } else {
                    icon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure while binding is printed, and the page keeps whatever was bound
                // before the failure.
                e.printStackTrace();
            }
        }
    }

}
