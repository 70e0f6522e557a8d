/*
 * Defines a home list row that only inflates a fixed layout and wraps it in a holder. It overrides
 * no binding, so nothing in the row changes with data.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.cementmodel;

import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel.OneCementViewHolder;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

public class HomeBottomItemModel extends CementModel<HomeBottomItemModel.ViewHolder> {

  @Override
  public int getLayoutRes() {
    return R.layout.home_bottom_item_view_layout;
  }

  @NonNull
  @Override
  public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
    // Each inflated root view is wrapped in this model's holder.
    return new CementAdapter.IViewHolderCreator<ViewHolder>() {
      @NonNull
      @Override
      public ViewHolder create(@NonNull View root) {
        return new ViewHolder(root);
      }
    };
  }

  /**
   * The holder adds no fields or view lookups beyond its parent class.
   */
  public static class ViewHolder extends OneCementViewHolder {

    public ViewHolder(View rootView) {
      super(rootView);
    }
  }
}
