/*
 * Binds each BookInfoBean to a book_detail_item row: the book name goes into the text view, and
 * the cover URL is loaded into the image view through Glide, which shows the def_loadding drawable
 * while loading and again if the load fails.
 */
package com.ralrotra.reader.wo.mvp.ui.adapter;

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

public class BookDetailAdapter extends BaseQuickAdapter<BookInfoBean, BaseViewHolder> {


    public BookDetailAdapter(@Nullable List<BookInfoBean> data) {
        super(R.layout.book_detail_item, data);
    }


    /**
     * The base adapter calls this for every row it binds, and holders are reused, so the text and
     * the image are both set on each call. That replaces whatever an earlier book left in the row.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, BookInfoBean contractsListBean) {
        ImageView imageView = holder.getView(R.id.book_detail_item_iv);
        holder.setText(R.id.book_detail_item_tv, contractsListBean.getBookName());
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
