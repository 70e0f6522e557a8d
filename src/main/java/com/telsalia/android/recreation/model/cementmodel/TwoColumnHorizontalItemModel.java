/*
 * Binds one VideoCIDBean to a card with a cover, a corner icon, bottom-right corner text, a title
 * and a subtitle. setData stores the bean, and getVideoCIDBean exposes it to IVideoSectionProvider
 * callers. bindData reads the bean without a null check, so a non-null bean must be set before
 * binding.
 */
package com.telsalia.android.recreation.model.cementmodel;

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

public class TwoColumnHorizontalItemModel extends RecreationBaseCementModel<TwoColumnHorizontalItemModel.ViewHolder>
		implements IVideoSectionProvider {

	public VideoCIDBean videoCIDBean;

	public TwoColumnHorizontalItemModel(int channelId, int channelType) {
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
		return R.layout.item_recreation_three_span_count;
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
		// Uses the same placeholder as TwoColumnShortVideoItemModel.
		showCoverPicture(holder.cover, videoCIDBean.getCoverUrl(), videoCIDBean.getGifUrl(), R.drawable
			.recreation_hz_place_holder);
		// Draw the corner icon when present; hide the view when absent.
		CornerIcon cornerIcon = videoCIDBean.getCornerIcon();
		if (cornerIcon != null) {
			cornerIcon.showSelf(holder.icon);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		// Corner text, title and subtitle are set with no emptiness checks, so these views keep
		// their visibility and show empty text for null or "".
		holder.rightDownText.setText(videoCIDBean.getDownCornerText());
		holder.title.setText(videoCIDBean.getTitle());
		// The subtitle comes from getExtraString, the same field TwoColumnShortVideoItemModel
		// turns into a coloured "#" prefix.
		holder.subTitle.setText(videoCIDBean.getExtraString());
	}

	/**
	 * Always false, so no model compares as having the same content.
	 */
	@Override
	public boolean isContentTheSame(@NonNull CementModel<?> model) {
		return false;
	}

	/**
	 * Views fetched once per holder, so each bind only sets their content.
	 */
	public static class ViewHolder extends RecreationSectionBaseChildViewHolder {

		public LinearLayout root;
		public TextView rightDownText;
		public ImageView cover;
		public ImageView icon;
		public TextView title;
		public TextView subTitle;

		public ViewHolder(View itemView) {
			super(itemView);
			root = (LinearLayout) itemView.findViewById(R.id.root);
			rightDownText = (TextView) itemView.findViewById(R.id.right_down_text);
			cover = (ImageView) itemView.findViewById(R.id.cover);
			icon = (ImageView) itemView.findViewById(R.id.right_up);
			title = (TextView) itemView.findViewById(R.id.title);
			subTitle = (TextView) itemView.findViewById(R.id.subtitle);
		}
	}
}
