/*
 * Binds one VideoCIDBean to a reader-style card with an optional title, a corner icon and a cover
 * whose RatioImageView ratio is fixed when the holder is built. setData stores the bean, and
 * getVideoCIDBean exposes it to IVideoSectionProvider callers. bindData returns early for a null
 * bean.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.CornerIcon;
import com.telsalia.android.recreation.model.bean.IVideoSectionProvider;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

import uilib.crgt.ui.view.common.RatioImageView;

public class ThreeColumnVerticalReaderItemModel
		extends RecreationBaseCementModel<ThreeColumnVerticalReaderItemModel.ViewHolder>
		implements IVideoSectionProvider {

	public VideoCIDBean videoCIDBean;

	public ThreeColumnVerticalReaderItemModel(int channelId, int channelType) {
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
		return R.layout.recreation_section_resize_cloumn_item;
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
		// A null bean leaves a recycled holder showing its previous title, icon and cover.
		if (videoCIDBean == null) {
			return;
		}
		// Visibility is set in both branches so a recycled holder does not keep a title hidden by
		// an earlier empty one.
		if (TextUtils.isEmpty(videoCIDBean.getTitle())) {
			holder.title.setVisibility(View.GONE);
		} else {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(videoCIDBean.getTitle());
		}
		// Draw the corner icon when present; hide the view when absent.
		CornerIcon cornerIcon = videoCIDBean.getCornerIcon();
		if (cornerIcon != null) {
			cornerIcon.showSelf(holder.icon);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		// The cover is loaded last, after title and corner, with a placeholder specific to this
		// reader card.
		showCoverPicture(holder.cover, videoCIDBean.getCoverUrl(), videoCIDBean.getGifUrl(), R.drawable
			.recreation_section_column_three_reader);
	}

	/**
	 * Always false, so no model compares as having the same content.
	 */
	@Override
	public boolean isContentTheSame(@NonNull CementModel<?> model) {
		return false;
	}

	public static class ViewHolder extends RecreationSectionBaseChildViewHolder {

		/**
		 * Passed to RatioImageView.setRatio once, in the constructor, so binds never change it.
		 */
		public final float COVER_RATIO = 1.434F;

		public TextView title;
		public RatioImageView cover;
		public ImageView icon;

		public ViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.title);
			cover = (RatioImageView) itemView.findViewById(R.id.cover);
			cover.setRatio(COVER_RATIO);
			icon = (ImageView) itemView.findViewById(R.id.right_up);
		}
	}
}
