/*
 * Binds a non-trip row of the main trip list. initWidgets looks up two text views and an image and
 * registers the holder as click listener on the row layout. setData stores the entity and, for
 * item type 2, fills fixed texts and a card icon.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.ilife.common.service.entities.trip.UserTripEntity;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.adpater.MainListAdapter;

import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public class OtherHolder extends XGCRecyclerViewHolder<UserTripEntity, MainListAdapter>
    implements View.OnClickListener {

  public TextView mInfo1Text;
  public TextView mInfo2Text;
  public ImageView mLogoImg;
  public UserTripEntity mData;

  public OtherHolder(Context context, MainListAdapter adapter, ViewGroup parent, View itemView,
      int viewType) {
    super(context, adapter, parent, itemView, viewType);
  }

  @Override
  public void initWidgets() {
    mInfo1Text = (TextView) ResUtil.findView(itemView, R.id.text_info1);
    mInfo2Text = (TextView) ResUtil.findView(itemView, R.id.text_info2);
    mLogoImg = (ImageView) ResUtil.findView(itemView, R.id.img);
    // The click target is the child with id layout, not itemView itself.
    ResUtil.findView(itemView, R.id.layout).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    UserTripEntity data = mData;
    if (data != null) {
      int itemType = data.itemType;
    }
  }

  @Override
  public void setData(UserTripEntity item) {
    mData = item;
    // Only item type 2 writes to the views; other types leave whatever a previous bind or the
    // layout put there, since recycled holders are reused.
    if (item.itemType == 2) {
      mInfo1Text.setText(R.string.main_train_info3);
      mInfo2Text.setText(R.string.main_train_info4);
      mLogoImg.setImageResource(R.drawable.ic_card);
    }
  }
}
