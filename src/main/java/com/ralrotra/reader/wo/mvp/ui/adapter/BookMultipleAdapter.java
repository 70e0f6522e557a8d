/*
 * Binds BookInfoBean items in one of two layouts, chosen by each item's type through the
 * multi-item adapter base. Type 1 uses recommend_item with the name and cover. Type 0 uses
 * item_book_list_general with the name, heat, cover and a rank badge. The badge number comes from
 * the holder's layout position. Positions 1 to 3 get a bold white number on their own circle
 * background, and every other position gets plain grey, left-aligned text with no background.
 * BookListAdapter places this adapter, with a header row added, inside each section's grid.
 */
package com.ralrotra.reader.wo.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.utils.LogUtils;
import com.ralrotra.reader.wo.R;
import com.ralrotra.reader.wo.model.bean.BookInfoBean;

import java.util.List;

public class BookMultipleAdapter extends BaseMultiItemQuickAdapter<BookInfoBean, BaseViewHolder> {

    public Context context;
    //排行榜颜色
    public int[] rankColors = new int[]{0xFFFF9326, 0xFFFFC54E};
    /**
     * Two zero ARGB values, which makes the gradient fully transparent for ranks past 3.
     */
    public int[] defaultColors = new int[]{0, 0};

    public BookMultipleAdapter(Context context, List<BookInfoBean> beans) {
        super(beans);
        this.context = context;
        // Registers a layout for the two types convert handles; each bean's own item type picks
        // which layout its row inflates.
        addItemType(1, R.layout.recommend_item);
        addItemType(0, R.layout.item_book_list_general);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, BookInfoBean bookInfoBean) {
        // Dispatches on the registered view type. A type other than 1 or 0 falls through the
        // switch and leaves the row's views unbound.
        switch (holder.getItemViewType()) {
            case 1:
                setInfoBean(holder, bookInfoBean);
                break;
            case 0:
                setInfoBeam(holder, bookInfoBean);
                break;
        }

    }

    private void setInfoBean(@NonNull BaseViewHolder holder, BookInfoBean bookInfoBean) {
        ImageView imageView = holder.getView(R.id.recommend_item_iv);
        holder.setText(R.id.reommend_item_tv, bookInfoBean.getBookName());
        RequestOptions glideOptions = new RequestOptions()
                //设置占位图
                .placeholder(R.drawable.def_loadding)
                //设置加载出错的图片
                .error(R.drawable.def_loadding);
        //加载图片
        Glide.with(getContext())
                .load(bookInfoBean.getBookCoverUrl())
                .apply(glideOptions)
                .into(imageView);
    }

    /**
     * The badge number is the holder's layout position, which counts header rows. Inside
     * BookListAdapter's grid the header sits at position 0, so the first book shows "1" and gets
     * the top style. Without a header it would show "0" and get the plain style.
     */
    private void setInfoBeam(@NonNull BaseViewHolder holder, BookInfoBean bookInfoBean) {
        ImageView imageView = holder.getView(R.id.big_item_iv);
        holder.setText(R.id.item_general_book_name, bookInfoBean.getBookName());
        holder.setText(R.id.item_general_book_hot, bookInfoBean.getHeat());
        RequestOptions glideOptions = new RequestOptions()
                //设置占位图
                .placeholder(R.drawable.def_loadding)
                //设置加载出错的图片
                .error(R.drawable.def_loadding);
        //加载图片
        Glide.with(getContext())
                .load(bookInfoBean.getBookCoverUrl())
                .apply(glideOptions)
                .into(imageView);
        //处理排行榜
        applyRankStyle(holder.getView(R.id.item_general_book_badge), holder.getLayoutPosition());

    }

    /**
     * 排行榜颜色处理
     *
     * @param tvIndex 角标
     * @param index   排行值
     */
    private void applyRankColors(TextView tvIndex, int index) {
        LogUtils.debugInfo("BookMultipleAdapter position = " + index);
        // The cast requires the badge background to be a GradientDrawable; any other background
        // type throws ClassCastException here.
        GradientDrawable drawable = (GradientDrawable) tvIndex.getBackground();
        tvIndex.setText(index + "");
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // Ranks 1, 2 and 3 share one gradient; every other index gets the transparent pair.
        if (index == 1) {
            drawable.setColors(rankColors);
        } else if (index == 2) {
            drawable.setColors(rankColors);
        } else if (index == 3) {
            drawable.setColors(rankColors);
        } else {
            drawable.setColors(defaultColors);
        }
    }

    /**
     * 排行榜颜色处理
     *
     * @param tvIndex 角标
     * @param index   排行值
     */
    private void applyRankStyle(TextView tvIndex, int index) {
        // The number is set before branching, so all positions show it; for example, position 4
        // shows "4".
        tvIndex.setText(index + "");

        if (index == 1) {
            tvIndex.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_one));
            tvIndex.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvIndex.setTextColor(context.getResources().getColor(R.color.white));
            tvIndex.setGravity(Gravity.CENTER);

        } else if (index == 2) {
            tvIndex.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_two));
            tvIndex.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvIndex.setTextColor(context.getResources().getColor(R.color.white));
            tvIndex.setGravity(Gravity.CENTER);

        } else if (index == 3) {
            tvIndex.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_three));
            tvIndex.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvIndex.setTextColor(context.getResources().getColor(R.color.white));
            tvIndex.setGravity(Gravity.CENTER);

        } else {
            // Resets every property the top-three branches change, since views are recycled.
            // Without it, a row first bound at position 1 and later rebound at position 7 would
            // keep the bold white number on a circle.
            tvIndex.setBackground(null);
            tvIndex.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvIndex.setTextColor(context.getResources().getColor(R.color.color_AEAEAE));
            tvIndex.setGravity(Gravity.LEFT);
        }
    }


}
