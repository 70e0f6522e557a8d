/*
 * Displays recommended books as cover-and-name cells. The constructor computes one cover size from
 * the screen width, and convert applies that size to every bound image view, so all covers match
 * regardless of the image loaded.
 */
package com.ralrotra.reader.wo.mvp.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrotra.reader.wo.R;
import com.ralrotra.reader.wo.model.bean.BookInfoBean;
import com.ralrotra.reader.wo.utils.ScreenUtils;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<BookInfoBean, BaseViewHolder> {
    public RelativeLayout.LayoutParams layoutParams = null;

    public RecommendAdapter(Activity activity, @Nullable List<BookInfoBean> data) {
        super(R.layout.recommend_item, data);
        // Screen width minus four base21dp gaps. For example, a 1080 px screen where base21dp is
        // 63 px gives 1080 - 252 = 828 px.
        int screenWidth = (int) (ScreenUtils.getScreenSize(activity)[0] - activity.getResources().getDimension(R.dimen.base21dp) * 4);

        // Three covers share the remaining width; 828 / 3 gives 276 px. Integer division drops any
        // remainder.
        int width = screenWidth / 3;
        // The height scales the width by a fixed factor and is truncated to an int: 276 *
        // 1.4838709677419355 = 409.5, stored as 409 px.
        int height = (int) (width * 1.4838709677419355);
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }
    @Override
    public void convert(@NonNull BaseViewHolder holder, BookInfoBean contractsListBean) {
        ImageView imageView = holder.getView(R.id.recommend_item_iv);
        // Only the width and height are copied into the image view's existing params. The view
        // keeps its own params object and the rules from its layout; this field is not attached to
        // it.
        imageView.getLayoutParams().width = layoutParams.width;
        imageView.getLayoutParams().height = layoutParams.height;
        holder.setText(R.id.reommend_item_tv, contractsListBean.getBookName());
        RequestOptions glideOptions = new RequestOptions()
                //设置占位图
                .placeholder(R.drawable.def_loadding)
                //设置加载出错的图片
                .error(R.drawable.def_loadding);
        //加载图片
        Glide.with(getContext())
                .load(contractsListBean.getBookCoverUrl())
                .apply(glideOptions)
                .into(imageView);

    }
}
