/*
 * Lets the user search books by keyword, shows the matching books in a paged list and opens the
 * reader on a tap. initData builds the list and hands the input field to the presenter. The
 * presenter delivers results through showSearchResults and closes each load with setLoading. A
 * page-1 result replaces the list and resets the counter, later pages append, and load-more asks
 * for the page after the counter using the text now in the field. Cancel, the back key and back
 * press all go through finish, which drops the exit animation.
 */
package com.ralrotra.reader.wo.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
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
import com.ralrotra.reader.wo.di.component.DaggerSearchActivityComponent;
import com.ralrotra.reader.wo.model.bean.BookInfoBean;
import com.ralrotra.reader.wo.model.bean.CollBookBean;
import com.ralrotra.reader.wo.mvp.contract.SearchContract;
import com.ralrotra.reader.wo.mvp.presenter.SearchPresenter;
import com.ralrotra.reader.wo.mvp.ui.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View2, View.OnClickListener, OnLoadMoreListener {
    public RecyclerView recyclerView;
    public AppCompatEditText editText;
    public SearchResultAdapter adapter;
    public List<BookInfoBean> books;
    public SmartRefreshLayout refreshLayout;
    public View cancelView;
    /**
     * Counter of pages shown. showSearchResults sets it to 0 on a page-1 result and
     * setLoading(true) raises it. Example: page 1 arrives and the counter becomes 0,
     * setLoading(true) makes it 1, and the next load-more asks for page 2.
     */
    public int page=1;

    @Override
    public void showError() {
        // Empties the shared list; the rows disappear on the adapter's next notify, such as the
        // one in showEmptyView.
        books.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhui_search;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {


    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        refreshLayout=findViewById(R.id.refreshLayout);
        // Refresh is off, so load-more is the only paging action the user starts here.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        cancelView=findViewById(R.id.act_search_cancel);
        cancelView.setOnClickListener(this);
        editText = findViewById(R.id.act_search_ed);
        recyclerView = findViewById(R.id.act_search_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        books=new ArrayList<>();
        // The adapter shares the books list, so a position in the click listener indexes books
        // directly.
        adapter = new SearchResultAdapter(books);
        recyclerView.setAdapter(adapter);
        // Called after books and adapter exist, so any results the presenter sends back have
        // somewhere to go.
        mPresenter.bindEditText(editText);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookInfoBean bookInfoBean =books.get(position);
                CollBookBean collBookBean= bookInfoBean.getCollBookBean();
                // Opens the reader for the tapped book, passing the string "search" as the third
                // argument.
                ReaderPlugGlobl.toRead(SearchActivity.this,collBookBean,"search");
            }
        });

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSearchActivityComponent //如找不到该类,请编译一下项目
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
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
    public void showEmptyView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations drop the exit transition. onBackPressed and onKeyDown route here, so
        // every exit uses it.
        overridePendingTransition(0,0);
    }

    @Override
    public String getKeyword() {
        // Reads the field's current text, so load-more follows any edit made since the last
        // search.
        return editText.getText().toString();
    }

    @Override
    public void showSearchResults(List<BookInfoBean> beanList, String keyword,int page) {
        // Page 1 means a new search: the old rows go and the counter restarts at 0, ready for
        // setLoading to raise it.
        if (page==1){
            books.clear();
            this.page=0;
        }
        books.addAll(beanList);
        // The adapter gets the keyword along with the rows.
        adapter.setKeyword(keyword);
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
        // Only a successful load raises the counter, so after a failure load-more asks for the
        // same page again.
        if (isAdd){
            page++;
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.act_search_cancel){
            finish();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadPage(page+1,getKeyword());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and closes through finish rather than the default
        // handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
