/*
 * Builds a row of tag items inside one list cell. bindData rebuilds the holder's container from
 * the TVClassVO passed to setData, inflating one item view per TVClassItemBean. Items with a
 * nonzero tag get an icon from getIcon. Selected items also get a tinted background and a tinted
 * icon, from the two colour lookups keyed by the same tag. Clicking an item with a nonzero tag
 * passes the tag to the TagQueryClickListener, if one is set, and then hands the channel ids, tag
 * and position to RecreationReportUtil. The listener field is read at click time, so setting it
 * after a bind still takes effect.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.listener.TagQueryClickListener;
import com.telsalia.android.recreation.model.bean.TVClassItemBean;
import com.telsalia.android.recreation.util.ImageLoadUtil;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.recreation.viewobject.TVClassVO;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

import java.util.List;

public class SeriesTagItemModel extends RecreationBaseCementModel<SeriesTagItemModel.ViewHolder> {

	/**
	 * Tag values matched by the three switch lookups below; any other nonzero tag falls back to
	 * the TAG_SERIES colours and icon.
	 */
	public static final int TAG_REAL = 32;
	public static final int TAG_VARIETY = 8;
	public static final int TAG_CHILD = 4;
	public static final int TAG_SERIES = 1;

	public TVClassVO tvClassVO;
	/**
	 * List taken from tvClassVO during bindData and overwritten on each bind.
	 */
	public List<TVClassItemBean> data;

	public TagQueryClickListener listener;

	public SeriesTagItemModel(int channelId, int channelType) {
		super(channelId, channelType);
	}

	public TVClassVO getTvClassVO() {
		return tvClassVO;
	}

	/**
	 * True once setData has received a non-null value; bindData can still draw nothing if that
	 * value's list is null.
	 */
	public boolean hasData() {
		return tvClassVO != null;
	}

	public void setData(TVClassVO tvClassVO) {
		this.tvClassVO = tvClassVO;
	}

	public void setTagQueryListener(TagQueryClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.layout_series_tag;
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
		// With no view object or no list, the method returns before clearing the container, so
		// views from an earlier bind stay in place.
		if (tvClassVO == null || tvClassVO.getData() == null) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(holder.container.getContext());
		// Holders are reused, so clearing first stops this bind from stacking new items after the
		// previous item's views.
		holder.container.removeAllViews();

		data = tvClassVO.getData();

		for (int i = 0; i < data.size(); i++) {
			final TVClassItemBean bean = data.get(i);

			// attachToRoot is false: the view takes layout params from the container but is only
			// added at the end of this loop pass.
			final RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(R.layout.single_tv_class_item,
				holder.container, false);
			final View root = itemLayout.findViewById(R.id.root);

			final TextView nameV = (TextView) itemLayout.findViewById(R.id.tv_class_name);
			nameV.setText(bean.getName());

			final ImageView iconV = (ImageView) itemLayout.findViewById(R.id.tv_class_icon);

			// Tag 0 gets no tag styling and no click action; its icon can then only come from the
			// URL below.
			if (bean.getTag() != 0) {
				int resId = getIcon(bean.getTag());
				if (bean.isSelected()) {
					nameV.setTextColor(Color.parseColor(getTextTintColor(bean.getTag())));
					Drawable drawable = ContextCompat.getDrawable(iconV.getContext(), R.drawable.video_tv_class_bg);
					if (drawable != null) {
						// mutate gives this drawable its own state, so tinting it does not change
						// other drawables loaded from the same resource.
						drawable = DrawableCompat.wrap(drawable).mutate();
						DrawableCompat.setTint(drawable, Color.parseColor(getBackgroundTintColor(bean.getTag())));
						root.setBackground(drawable);
					}
					drawable = ContextCompat.getDrawable(iconV.getContext(), resId);
					if (drawable != null) {
						drawable = DrawableCompat.wrap(drawable).mutate();
						DrawableCompat.setTint(drawable, Color.parseColor(getTextTintColor(bean.getTag())));
						iconV.setImageDrawable(drawable);
					}
				} else {
					// Unselected items show the resource untinted; the views are freshly inflated
					// on each bind, so no selected styling carries over.
					iconV.setImageResource(resId);
				}
			}
			// Runs after the tag styling, so when an item has both a tag and an icon URL, the URL
			// load is requested for the same ImageView.
			if (!TextUtils.isEmpty(bean.getIcon())) {
				ImageLoadUtil.loadImage(iconV, bean.getIcon());
			}

			// Copies the loop index into a final local so the listener can capture it; with three
			// items, clicking the second reports position 1.
			final int finalI = i;
			root.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener runs before the report, and neither runs for tag 0.
						if (bean.getTag() != 0) {
							if (listener != null) {
								listener.onTagClick(root, bean.getTag());
							}
							RecreationReportUtil.reportTagShow(channelId, channelType, bean.getTag(), finalI);
						}
					}
				});

			holder.container.addView(itemLayout);
		}
	}

	/**
	 * Maps a tag to the ARGB string fed to Color.parseColor for the selected background tint; for
	 * example, TAG_CHILD gives #FFE3F9E0 and an unknown tag gives the TAG_SERIES value.
	 */
	private String getBackgroundTintColor(int tag) {
		switch (tag) {
		case TAG_SERIES:
			return "#FFFFEDE6";
		case TAG_CHILD:
			return "#FFE3F9E0";
		case TAG_VARIETY:
			return "#FFEEE6FF";
		case TAG_REAL:
			return "#FFE6F3FF";
		default:
			return "#FFFFEDE6";
		}
	}

	/**
	 * Text and icon tint for selected items, with the same fallback to the TAG_SERIES value.
	 */
	private String getTextTintColor(int tag) {
		switch (tag) {
		case TAG_SERIES:
			return "#FFFF7640";
		case TAG_CHILD:
			return "#FF20BC08";
		case TAG_VARIETY:
			return "#FF8240FF";
		case TAG_REAL:
			return "#FF269AFF";
		default:
			return "#FFFF7640";
		}
	}

	/**
	 * Icon resource per tag, falling back to the TAG_SERIES icon; it is looked up for every
	 * nonzero tag, selected or not.
	 */
	@DrawableRes
	private int getIcon(int tag) {
		switch (tag) {
		case TAG_SERIES:
			return R.drawable.recreation_icon_series;
		case TAG_CHILD:
			return R.drawable.recreation_icon_child;
		case TAG_VARIETY:
			return R.drawable.recreation_icon_variety;
		case TAG_REAL:
			return R.drawable.recreation_icon_real;
		default:
			return R.drawable.recreation_icon_series;
		}
	}

	/**
	 * Always false, so no comparison reports this model's content as unchanged.
	 */
	@Override
	public boolean isContentTheSame(@NonNull CementModel<?> model) {
		return false;
	}

	public static class ViewHolder extends CementViewHolder {

		/**
		 * Parent that bindData fills with one inflated view per tag item.
		 */
		public LinearLayout container;

		public ViewHolder(View itemView) {
			super(itemView);
			container = (LinearLayout) itemView.findViewById(R.id.container);
		}
	}
}
