/*
 * Binds one series entry into a cell from a VideoCIDBean: cover, corner icon, titles, year and an
 * optional rating. setData stores the bean in a public field that bindData then reads without a
 * null check, so a non-null bean must be set before binding; hasData reports whether one is set.
 * The nested ViewHolder looks up every child view once, when it is created.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.CornerIcon;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.telsalia.ilife.view.RatingView;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class SeriesItemModel extends RecreationBaseCementModel<SeriesItemModel.ViewHolder> {

  public VideoCIDBean videoCIDBean;

  public SeriesItemModel(int channelId, int channelType) {
    super(channelId, channelType);
  }

  public VideoCIDBean getData() {
    return videoCIDBean;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_recreation_six_span_count_series;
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
  public boolean isContentTheSame(@NonNull CementModel<?> other) {
    // Returning false marks the content as changed in every comparison, so any diff treats this
    // model as needing a rebind.
    return false;
  }

  public boolean hasData() {
    return videoCIDBean != null;
  }

  public void setData(VideoCIDBean videoCIDBean) {
    this.videoCIDBean = videoCIDBean;
  }

  @Override
  public void bindData(@NonNull ViewHolder viewHolder) {
    super.bindData(viewHolder);

    // Passes the cover URL, the GIF URL and a placeholder drawable to the inherited display
    // helper.
    showCoverPicture(viewHolder.cover, videoCIDBean.getCoverUrl(), videoCIDBean.getGifUrl(), R.drawable.recreation_vt_place_holder);

    CornerIcon cornerIcon = videoCIDBean.getCornerIcon();
    // With no corner icon the icon view is set to GONE, which also removes its space from the
    // layout.
    if (cornerIcon != null) {
      cornerIcon.showSelf(viewHolder.icon);
    } else {
      viewHolder.icon.setVisibility(View.GONE);
    }
    viewHolder.rightDownText.setText(videoCIDBean.getDownCornerText());
    // TextUtils.isEmpty treats null and "" alike, so a subtitle that is either one falls back to
    // the extra string.
    String extraString = TextUtils.isEmpty(videoCIDBean.getSubTitle()) ? videoCIDBean.getExtraString() : videoCIDBean.getSubTitle();
    viewHolder.subTitle.setText(extraString);
    viewHolder.year.setText(videoCIDBean.getYear());
    viewHolder.title.setText(videoCIDBean.getTitle());

    // A null or empty rank hides both the rating bar and the score text.
    if (TextUtils.isEmpty(videoCIDBean.getRank())) {
      viewHolder.rank.setVisibility(View.GONE);
      viewHolder.score.setVisibility(View.GONE);
    } else {
      // The rank text must parse as a float; otherwise Float.parseFloat throws
      // NumberFormatException and the bind stops. A rank of "8.5" sets the rating to 8.5 and shows
      // "8.5" followed by the suffix.
      viewHolder.rank.setRating(Float.parseFloat(videoCIDBean.getRank()));
      viewHolder.score.setText(videoCIDBean.getRank() + "分");
      // Visibility is set back explicitly because a recycled holder may still have both views
      // hidden from an earlier item that had no rank.
      viewHolder.rank.setVisibility(View.VISIBLE);
      viewHolder.score.setVisibility(View.VISIBLE);
    }
  }

  public static class ViewHolder extends CementViewHolder {

    public ImageView cover;
    public ImageView icon;
    public TextView title;
    public RatingView rank;
    public TextView score;
    public TextView subTitle;
    public TextView year;
    public TextView rightDownText;
    public TextView play;

    public ViewHolder(View itemView) {
      super(itemView);
      // Each view is looked up once per holder; an id missing from the inflated layout leaves its
      // field null.
      cover = itemView.findViewById(R.id.cover);
      icon = itemView.findViewById(R.id.right_up);
      title = itemView.findViewById(R.id.title);
      rank = itemView.findViewById(R.id.rating);
      score = itemView.findViewById(R.id.score);
      subTitle = itemView.findViewById(R.id.subtitle);
      year = itemView.findViewById(R.id.year);
      rightDownText = itemView.findViewById(R.id.right_down_text);
      play = itemView.findViewById(R.id.play);
    }
  }
}
