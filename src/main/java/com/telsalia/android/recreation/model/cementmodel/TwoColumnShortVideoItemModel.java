/*
 * Binds one VideoCIDBean to a short-video card with a cover, a corner icon and corner text. The
 * title is prefixed with a coloured "#" tag when the bean has an extra string. setData stores the
 * bean, and getVideoCIDBean exposes it to IVideoSectionProvider callers. bindData reads the bean
 * without a null check, so a non-null bean must be set first.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

public class TwoColumnShortVideoItemModel extends RecreationBaseCementModel<TwoColumnShortVideoItemModel.ViewHolder>
		implements IVideoSectionProvider {

	public VideoCIDBean videoCIDBean;

	public TwoColumnShortVideoItemModel(int channelId, int channelType) {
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
		return R.layout.item_recreation_three_span_short_video;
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
		showCoverPicture(holder.cover, videoCIDBean.getCoverUrl(), videoCIDBean.getGifUrl(), R.drawable
			.recreation_hz_place_holder);
		// Draw the corner icon when present; hide the view when absent.
		CornerIcon cornerIcon = videoCIDBean.getCornerIcon();
		if (cornerIcon != null) {
			cornerIcon.showSelf(holder.icon);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		holder.rightDownText.setText(videoCIDBean.getDownCornerText());
		// A non-empty extra string becomes a coloured prefix. For example, extra "cats" and title
		// "Nap" give "#cats Nap", and the span covers indexes 0 to 5, which is "#cats".
		String extraString = videoCIDBean.getExtraString();
		if (!TextUtils.isEmpty(extraString)) {
			String name = "#" + extraString;
			String desc = " " + videoCIDBean.getTitle();
			String title = name + desc;
			SpannableString spannable = new SpannableString(title);
			// The end index is name.length(), so the fixed ARGB colour stops at the prefix and the
			// space and title keep the default colour.
			spannable.setSpan(new ForegroundColorSpan(0xFF266EFF), 0, name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			holder.title.setText(spannable);
		} else {
			// With no extra string the plain title is set, which also replaces any spannable left
			// on this holder by an earlier bind.
			holder.title.setText(videoCIDBean.getTitle());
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
	 * Views fetched once per holder; there is no subtitle view, because the extra string is merged
	 * into the title.
	 */
	public static class ViewHolder extends RecreationSectionBaseChildViewHolder {

		public LinearLayout root;
		public TextView rightDownText;
		public ImageView cover;
		public ImageView icon;
		public TextView title;

		public ViewHolder(View itemView) {
			super(itemView);
			root = (LinearLayout) itemView.findViewById(R.id.root);
			rightDownText = (TextView) itemView.findViewById(R.id.right_down_text);
			cover = (ImageView) itemView.findViewById(R.id.cover);
			icon = (ImageView) itemView.findViewById(R.id.right_up);
			title = (TextView) itemView.findViewById(R.id.title);
		}
	}
}
