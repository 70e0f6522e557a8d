/*
 * Binds one VideoCIDBean to a card showing a cover, a corner icon, a title and an optional rating
 * with score text. The bean comes from setData and is exposed through getVideoCIDBean for
 * IVideoSectionProvider. bindData reads it without a null check, so setData must be given a
 * non-null bean (hasData true) before binding.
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
import com.telsalia.ilife.view.RatingView;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

public class ThreeColumnMovieItemModel extends RecreationBaseCementModel<ThreeColumnMovieItemModel.ViewHolder>
		implements IVideoSectionProvider {

	public VideoCIDBean videoCIDBean;

	public ThreeColumnMovieItemModel(int channelId, int channelType) {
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
		return R.layout.item_recreation_two_span_count_non_square;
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
		// showCoverPicture from the base model receives both the cover and gif URLs, plus the
		// placeholder drawable for this card type.
		showCoverPicture(holder.cover, videoCIDBean.getCoverUrl(), videoCIDBean.getGifUrl(), R.drawable
			.recreation_vt_place_holder);
		CornerIcon cornerIcon = videoCIDBean.getCornerIcon();
		// The CornerIcon draws itself into the view when present; otherwise the view is hidden.
		if (cornerIcon != null) {
			cornerIcon.showSelf(holder.icon);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		holder.title.setText(videoCIDBean.getTitle());
		// An empty or null rank hides the rating bar and the score text together. A non-empty rank
		// must parse as a float: "8.5" gives rating 8.5 and score text "8.5" followed by a fixed
		// suffix.
		if (TextUtils.isEmpty(videoCIDBean.getRank())) {
			holder.rank.setVisibility(View.GONE);
			holder.score.setVisibility(View.GONE);
		} else {
			holder.rank.setRating(Float.parseFloat(videoCIDBean.getRank()));
			holder.score.setText(videoCIDBean.getRank() + "分");
			// Visibility is set back to VISIBLE because a recycled holder may have been hidden by
			// an earlier bean that had no rank.
			holder.rank.setVisibility(View.VISIBLE);
			holder.score.setVisibility(View.VISIBLE);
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
	 * Looks up the item layout's child views once per holder, so each bind only sets content; the
	 * corner icon is the right_up view.
	 */
	public static class ViewHolder extends RecreationSectionBaseChildViewHolder {

		public LinearLayout root;
		public ImageView cover;
		public ImageView icon;
		public TextView title;
		public RatingView rank;
		public TextView score;

		public ViewHolder(View itemView) {
			super(itemView);
			root = (LinearLayout) itemView.findViewById(R.id.root);
			cover = (ImageView) itemView.findViewById(R.id.cover);
			icon = (ImageView) itemView.findViewById(R.id.right_up);
			title = (TextView) itemView.findViewById(R.id.title);
			rank = (RatingView) itemView.findViewById(R.id.rating);
			score = (TextView) itemView.findViewById(R.id.score);

		}
	}
}
