/*
 * Shows a paged, scrolling list of books for one list type and opens the reader when a book is
 * tapped. initData reads the list type and category from the launching intent and asks the
 * presenter for the first page. The presenter answers through showBookInfos, which appends rows,
 * and through setLoading, which moves the page counter forward and closes the load-more spinner.
 * Scrolling to the end calls onLoadMore, which requests the current page, so the counter decides
 * whether the next request moves on or repeats. Pull-to-refresh is off, so the list only grows.
 */
package com.ralrotra.reader.wo.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.ralrotra.reader.wo.R;
import com.ralrotra.reader.wo.ReaderPlugGlobl;
import com.ralrotra.reader.wo.callback.TopBarClickListener;
import com.ralrotra.reader.wo.model.bean.BookInfoBean;
import com.ralrotra.reader.wo.model.bean.CollBookBean;
import com.ralrotra.reader.wo.mvp.contract.MoreBookContract;
import com.ralrotra.reader.wo.mvp.presenter.MoreBookPresenter;
import com.ralrotra.reader.wo.mvp.ui.adapter.MoreBookAdapter;
import com.ralrotra.reader.wo.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class MoreBookActivity extends BaseActivity<MoreBookPresenter> implements MoreBookContract.View2 ,OnLoadMoreListener{
    public RecyclerView recyclerView;
    /**
     * This is the page the next loadPage call asks for; it starts at 1 and only setLoading(true)
     * raises it. Example: the first load asks for 1 and setLoading(true) makes it 2, so the next
     * scroll asks for 2. After setLoading(false) the next scroll asks for 1 again.
     */
    public int page = 1;
    /**
     * Compared with "hot" in loadPage. It becomes null if the intent has no TYPE extra, and a null
     * value goes to the category branch.
     */
    public String bookType = "";
    public String marketCatId = "";
    public MoreBookAdapter adapter;
    public List<BookInfoBean> books;
    public SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_book;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        refreshLayout=findViewById(R.id.refreshLayout);
        // With refresh disabled, nothing ever clears books; only load-more is wired.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView=findViewById(R.id.activity_more_book_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The top bar title comes from the launching intent's "title" extra.
        String title= getIntent().getStringExtra("title");
        ((TopBarView)findViewById(R.id.topbar)).initTopbar(0, title, "", new TopBarClickListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                MoreBookActivity.this.finish();
            }
        });
        books=new ArrayList<>();
        // The adapter wraps the same list object as books. Adding to books and notifying is
        // therefore how new rows appear, and a click position indexes books directly.
        adapter=new MoreBookAdapter(this,books);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookInfoBean bookInfoBean =books.get(position);
                CollBookBean collBookBean= bookInfoBean.getCollBookBean();
                // Opens the reader for the tapped book, with an empty string as the third
                // argument.
                ReaderPlugGlobl.toRead(MoreBookActivity.this,collBookBean,"");

            }
        });


    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        bookType=getIntent().getStringExtra("TYPE");
        marketCatId=getIntent().getStringExtra("MARKETCATID");
        loadPage();
    }

    /**
     * The hot list holds the books this user has read (loadMoreBooks); the other lists are asked
     * for by type and category.
     */
    private void loadPage() {
        if ("hot".equals(bookType)) {
            mPresenter.loadMoreBooks(page);
        } else {
            mPresenter.loadBooksByCategory(page, marketCatId, bookType);
        }
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        com.ralrotra.reader.wo.di.component.DaggerMoreBookComponent.builder()
                .appComponent(appComponent)
                .moreBookModule(this)
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showBookInfos(List<BookInfoBean> bookList, int total) {
        // Appends rather than replaces; total is not used here.
        books.addAll(bookList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setLoading(boolean isAdd) {
        // Only a successful page (isAdd) moves the counter. Either way the load-more spinner is
        // closed so the next scroll can fire again.
        if (isAdd){
            page++;
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for page, not page + 1, because setLoading has already moved it on after the last
        // success.
        loadPage();
    }
}
