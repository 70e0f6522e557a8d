/*
 * Renders a list of BookList sections, each row holding a nested RecyclerView grid of that
 * section's books with a header row above it. For each row, convert turns the section's books into
 * BookInfoBean items through BookListUtils and wraps them in a new BookMultipleAdapter. The grid
 * has two columns, or three when the section's item type is 1. Tapping a book opens the reader for
 * a "history" section and the book detail screen for any other section. Tapping the header reports
 * an event and opens MoreBookActivity for that section.
 */
package com.ralrotra.reader.wo.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrotra.reader.wo.R;
import com.ralrotra.reader.wo.ReaderPlugGlobl;
import com.ralrotra.reader.wo.stats.EventReporter;
import com.ralrotra.reader.wo.model.bean.BookInfoBean;
import com.ralrotra.reader.wo.model.bean.BookList;
import com.ralrotra.reader.wo.model.bean.CollBookBean;
import com.ralrotra.reader.wo.mvp.ui.activity.MoreBookActivity;
import com.ralrotra.reader.wo.utils.BookListUtils;
import com.ralrotra.reader.wo.utils.StringUtils2;

import java.util.List;

public class BookListAdapter extends BaseQuickAdapter<BookList, BaseViewHolder> {
    public Context context;
    /**
     * Overwritten by each createHeadView call, so it holds only the header built most recently,
     * not one per row.
     */
    public View headerView;

    public BookListAdapter(Context context,@Nullable List<BookList> data) {
        super(R.layout.book_list_item, data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BookList bookList) {
        RecyclerView recyclerView = helper.getView(R.id.book_list_rv);
        // Clearing the adapter first means each bind builds a new inner adapter for this row's
        // section. A recycled row therefore never keeps the books of the section it showed before.
        recyclerView.setAdapter(null);
        if (recyclerView.getAdapter() == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            // Item type 1 switches to three columns, so six books lay out as two rows of three
            // rather than three rows of two.
            if (BookListUtils.getItemType(bookList.getType()) == 1) {
                layoutManager.setSpanCount(3);
            }
            recyclerView.setLayoutManager(layoutManager);
            final List<BookInfoBean> books = BookListUtils.toBookInfoList(bookList.getBook(), bookList.getType());
            final BookMultipleAdapter bookAdapter = new BookMultipleAdapter(context, books);

            bookAdapter.addHeaderView(createHeadView(bookList));
            bookAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A history item is opened through its CollBookBean so reading resumes on that
                    // collected book. Other sections only pass the book id and name to the detail
                    // screen.
                    if ("history".equals(bookList.getType())) {
                        CollBookBean collBookBean=bookAdapter.getData().get(position).getCollBookBean();
                        ReaderPlugGlobl.toRead(context,collBookBean, "");
                    } else {
                        ReaderPlugGlobl.toBookDetail(context, books.get(position).getBookId(), books.get(position).getBookName());
                    }
                }
            });
            recyclerView.setAdapter(bookAdapter);
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();

        }
    }

    /**
     * Inflates a fresh header for one section: the slogan becomes the title, and the sub-slogan
     * becomes a subtitle that is hidden when empty. A click reports the tab and then starts
     * MoreBookActivity.
     */
    private View createHeadView(final BookList bookList) {
        headerView = View.inflate(context, R.layout.item_book_list_head, null);
        TextView tvTitle = (TextView) headerView.findViewById(R.id.item_book_list_head_title);
        tvTitle.setText(bookList.getSlogan());
        TextView btnMore = headerView.findViewById(R.id.item_book_list_head_sub_title);
        if (StringUtils2.isEmpty(bookList.getSubSlogan())) {
            // GONE rather than INVISIBLE, so an empty subtitle takes no space in the header.
            btnMore.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.VISIBLE);
            btnMore.setText(bookList.getSubSlogan());
        }
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportTab(bookList.getType());
                // The extras carry the section's slogan, its type and its getCategoryT2 value
                // under the keys "title", "TYPE" and "MARKETCATID".
                Intent intent = new Intent(context, MoreBookActivity.class);
                intent.putExtra("title", bookList.getSlogan());
                intent.putExtra("TYPE", bookList.getType());
                intent.putExtra("MARKETCATID", bookList.getCategoryT2());
                context.startActivity(intent);
            }
        });
        return headerView;
    }




    /**
     * Maps the tab types "class", "history" and "hot" to event names. Any other type, null
     * included, keeps the empty name, and the report is still sent with it.
     */
    private void reportTab(String tab) {
        String eventName = "";
        if ("class".equals(tab)) {
            eventName = "home.cls.m";
        } else if ("history".equals(tab)) {
            eventName = "home.hist.m";
        } else if ("hot".equals(tab)) {
            eventName = "home.hot.m";
        }
        EventReporter.getInstance().report(eventName, 2, "read", "", "");
    }

}
