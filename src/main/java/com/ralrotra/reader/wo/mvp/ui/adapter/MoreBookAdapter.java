/*
 * Shows each BookInfoBean as a result row with title, author, brief and a cover loaded through
 * Glide, using def_loadding as both placeholder and error image. It uses the same
 * act_search_result_item layout as SearchResultAdapter, but sets the texts plainly, with no
 * keyword highlighting.
 */
package com.ralrotra.reader.wo.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrotra.reader.wo.R;
import com.ralrotra.reader.wo.model.bean.BookInfoBean;

import java.util.List;

public class MoreBookAdapter extends BaseQuickAdapter<BookInfoBean, BaseViewHolder> {

    /**
     * Glide in convert uses the base adapter's context, not this field.
     */
    public Context context;


    public MoreBookAdapter(Context context, @Nullable List<BookInfoBean> data) {
        super(R.layout.act_search_result_item, data);
        this.context = context;
    }


    /**
     * Every text and the image are set on each bind, so a reused holder never shows fields from
     * the book it held before.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, BookInfoBean bean) {

        helper.setText(R.id.act_search_title, bean.getBookName());
        helper.setText(R.id.act_search_author, bean.getBookAuthor());
        helper.setText(R.id.act_search_brief, bean.getBookBrief());
        ImageView imageView = helper.getView(R.id.act_search_iv);

        RequestOptions glideOptions = new RequestOptions()
                //设置占位图
                .placeholder(R.drawable.def_loadding)
                //设置加载出错的图片
                .error(R.drawable.def_loadding);
        //加载图片
        Glide.with(getContext())
                .load(bean.getBookCoverUrl())
                .apply(glideOptions)
                .into(imageView);
    }
}
