/*
 * Binds one VideoCIDBean to a square card with an optional title, a cover with its own
 * placeholder, a play-count corner and a corner icon. setData stores the bean that getVideoCIDBean
 * hands to IVideoSectionProvider callers. bindData does nothing while the bean is null, which
 * leaves the holder's previous content in place.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.CornerIcon;
import com.telsalia.android.recreation.model.bean.IVideoSectionProvider;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

public class ThreeColumnSquareItemModel extends RecreationBaseCementModel<ThreeColumnSquareItemModel.ViewHolder>
		implements IVideoSectionProvider {

	public VideoCIDBean videoCIDBean;

	public ThreeColumnSquareItemModel(int channelId, int channelType) {
		super(channelId, channelType);
	}

	public boolean hasData() {
		return videoCIDBean != null;
	}

	public void setData(VideoCIDBean bean) {
		videoCIDBean = bean;
	}

	@Override
	public VideoCIDBean getVideoCIDBean() {
		return videoCIDBean;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.item_audio_square;
	}

	@NonNull
	@Override
	public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
		return new CementAdapter.IViewHolderCreator<ViewHolder>() {
			@NonNull
			@Override
			public ViewHolder create(@NonNull View itemView) {
				return new ViewHolder(itemView);
			}
		};
	}

	@Override
	public void bindData(@NonNull ViewHolder holder) {
		super.bindData(holder);
		if (videoCIDBean == null) {
			return;
		}
		// Each optional part sets visibility in both branches because holders are recycled; an
		// empty title hides the view instead of leaving blank space.
		if (TextUtils.isEmpty(videoCIDBean.getTitle())) {
			holder.title.setVisibility(View.GONE);
		} else {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(videoCIDBean.getTitle());
		}
		showCoverPicture(holder.cover, videoCIDBean.getCoverUrl(), videoCIDBean.getGifUrl(), R.drawable
			.icon_audio_place_holder);
		// The whole corner view is hidden when the play count is null or ""; otherwise the count
		// text goes into playNum.
		if (TextUtils.isEmpty(videoCIDBean.getPlayNum())) {
			holder.corner.setVisibility(View.GONE);
		} else {
			holder.corner.setVisibility(View.VISIBLE);
			holder.playNum.setText(videoCIDBean.getPlayNum());
		}
		// Same corner-icon rule as the other section items: draw it when present, hide the view
		// when absent.
		CornerIcon cornerIcon = videoCIDBean.getCornerIcon();
		if (cornerIcon != null) {
			cornerIcon.showSelf(holder.icon);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
	}

	/**
	 * Always false, so no model compares as having the same content.
	 */
	@Override
	public boolean isContentTheSame(@NonNull CementModel<?> model) {
		return false;
	}

	/**
	 * Views fetched once per holder; bindData toggles visibility on corner but writes the count
	 * text into the separate playNum view.
	 */
	public static class ViewHolder extends RecreationSectionBaseChildViewHolder {

		public LinearLayout content;
		public TextView title;
		public ImageView cover;
		public LinearLayout corner;
		public TextView playNum;
		public ImageView icon;

		public ViewHolder(View itemView) {
			super(itemView);
			content = (LinearLayout) itemView.findViewById(R.id.content);
			title = (TextView) itemView.findViewById(R.id.title);
			cover = (ImageView) itemView.findViewById(R.id.cover);
			playNum = (TextView) itemView.findViewById(R.id.play_num);
			corner = (LinearLayout) itemView.findViewById(R.id.corner);
			icon = (ImageView) itemView.findViewById(R.id.right_up);
		}
	}
}
