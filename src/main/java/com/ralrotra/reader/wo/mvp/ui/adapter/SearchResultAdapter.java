/*
 * Renders search results, highlighting the search keyword in each row's display name, brief and
 * author, and loading the cover through Glide. The keyword is a field set through setKeyword.
 * Changing it does not refresh anything, so rows already bound keep their old highlight until they
 * are bound again. convert passes each text through highlightKeyword, which colors the last
 * occurrence of the keyword with light_blue.
 */
package com.ralrotra.reader.wo.mvp.ui.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrotra.reader.wo.R;
import com.ralrotra.reader.wo.model.bean.BookInfoBean;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<BookInfoBean, BaseViewHolder> {

    public String keyword;

    public SearchResultAdapter(@Nullable List<BookInfoBean> data) {
        super(R.layout.act_search_result_item, data);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }





    @Override
    public void convert(@NonNull BaseViewHolder helper, BookInfoBean bean) {

        TextView name = (TextView) helper.getView(R.id.act_search_title);
        TextView category = (TextView) helper.getView(R.id.act_search_author);
        TextView bookBrief = (TextView) helper.getView(R.id.act_search_brief);

        // The title shows getBookDisplayName, where MoreBookAdapter's rows use getBookName.
        highlightKeyword(bean.getBookDisplayName(), name);
        highlightKeyword(bean.getBookBrief(), bookBrief);
        highlightKeyword(bean.getBookAuthor(), category);
        ImageView imageView = helper.getView(R.id.act_search_iv);
        //设置请求配置，RequestOptions类型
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

    /**
     * Sets target on the text view, coloring the keyword's last occurrence. When there is no
     * keyword or no match, the text is set plainly.
     */
    private void highlightKeyword(String target, TextView textView) {
        if (keyword == null || TextUtils.isEmpty(keyword)) {
            textView.setText(target);
            return;
        }

        // With a keyword set, a null or empty target is set as is and nothing is highlighted.
        if (target == null || TextUtils.isEmpty(target)) {
            textView.setText(target);
            return;
        }

        // lastIndexOf is case-sensitive and finds only the last match. With keyword "ab" and
        // target "abcab", index is 3 and end is 5, so characters 3 and 4 are colored while the
        // first "ab" stays plain.
        int index = target.lastIndexOf(keyword);
        int end = index + keyword.length();
        // A miss returns -1. The end computed above is then never used, because the plain text is
        // set and the method returns.
        if (index < 0) {
            textView.setText(target);
            return;
        }
        try {
            ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_blue));
            SpannableStringBuilder builder = new SpannableStringBuilder(target);
            builder.setSpan(span, index, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
