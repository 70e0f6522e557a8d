/*
 * Shows one book's details above a grid of recommended books. initView reads the book id and title
 * from the launching Intent, inflates a details header and a list-title header into a
 * BookDetailAdapter, and wires the top bar, item clicks and the read button. initData asks the
 * injected presenter to load the book. The answer arrives through showBookDetail, which fills the
 * header views and appends the recommendations to the list the adapter shows.
 */
package com.ralrotra.reader.wo.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.ralrotra.reader.wo.R;
import com.ralrotra.reader.wo.ReaderPlugGlobl;
import com.ralrotra.reader.wo.mvp.contract.BookDetailContract.View2;
import com.ralrotra.reader.wo.di.component.DaggerBookDetailComponent;
import com.ralrotra.reader.wo.callback.TopBarClickListener;
import com.ralrotra.reader.wo.model.bean.BookDetailBean;
import com.ralrotra.reader.wo.model.bean.BookInfoBean;
import com.ralrotra.reader.wo.mvp.presenter.BookDetailPresenter;
import com.ralrotra.reader.wo.mvp.ui.adapter.BookDetailAdapter;
import com.ralrotra.reader.wo.utils.BookBreviUtils;
import com.ralrotra.reader.wo.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class BookDetailActivity extends BaseActivity<BookDetailPresenter>
        implements View2, View.OnClickListener {
    public TopBarView topBar;


    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }


    /**
     * 头部
     */
    public View headerView;
    public View listTitleView;
    public RecyclerView recyclerView;
    public BookDetailAdapter bookDetailAdapter;
    //列表
    public List<BookInfoBean> bookList;


    public String bookTitle;

    public ImageView coverImageView;//封面
    public TextView bookNameTextView;//书名
    public TextView bookTypeTextView;//类型
    public TextView chapterCountTextView; //总章节数
    public TextView wordCountTextView;//字数
    public TextView authorTextView;//作者
    public TextView introTextView;//简介

    public TextView listTitleTextView;//为你推荐
    public Button readButton;

    public String bookName;

    public String bookId = "";


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent, so bookId can end up null instead
        // of its empty default; that value goes both to loadBookDetail and to the reader.
        bookId = getIntent().getStringExtra("BOOK_ID");

        bookTitle = getIntent().getStringExtra("title");

        topBar = findViewById(R.id.topbar);//UI：topbar

        recyclerView = findViewById(R.id.act_book_detail_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));


        // Both headers are inflated without a parent, so their widgets are not part of the
        // activity layout and must be found through these views in initViews.
        headerView = View.inflate(this, R.layout.book_detail_header, null);
        listTitleView = View.inflate(this, R.layout.act_detail_list_title, null);

        readButton = findViewById(R.id.act_book_detail_read);
        readButton.setOnClickListener(this);

        //初始化ui
        bookList = new ArrayList<>();
        //创建适配器
        bookDetailAdapter = new BookDetailAdapter(bookList);
        //添加headerview
        bookDetailAdapter.addHeaderView(headerView);

        // Headers appear in the order added: book details first, then the recommendation title,
        // then the grid of books.
        bookDetailAdapter.addHeaderView(listTitleView);


        //初始化适配器
        recyclerView.setAdapter(bookDetailAdapter);

        // Must follow the two inflate calls above, and must finish before showBookDetail writes
        // into the header widgets.
        initViews();
        topBar.initTopbar(0, bookTitle, "", new TopBarClickListener() {
            @Override
            public void onLeftClick() {

                super.onLeftClick();

                finish();
            }
        });


        bookDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into bookList, the same list the adapter was
                // built on, to pick the tapped book's id and name.
                ReaderPlugGlobl.toBookDetail(BookDetailActivity.this, bookList.get(position).getBookId(), bookList.get(position).getBookName());
            }
        });


    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.loadBookDetail(bookId);
    }

    @Override
    public void showBookDetail(BookDetailBean bookDetailBean) {

        // The same drawable is shown while the cover loads and when loading fails.
        Glide.with(this).load(bookDetailBean.getBookCoverUrl()).apply(
                new RequestOptions().placeholder(R.drawable.def_loadding).error(R.drawable.def_loadding)).into(coverImageView);

        authorTextView.setText(String.format(getResourceString(R.string.author_name), bookDetailBean.getBookAuthor()));
        bookNameTextView.setText(bookDetailBean.getBookName());
        bookTypeTextView.setText(bookDetailBean.getBookCategory());
        wordCountTextView.setText(String.format(getResourceString(R.string.word_num), bookDetailBean.getBookWordCount()));
        chapterCountTextView.setText(String.format(getResourceString(R.string.chapter_num), bookDetailBean.getBookChapterCount()));
        introTextView.setText(bookDetailBean.getBookBrief());


        BookDetailBean.Recommended recommended = bookDetailBean.getRecommended();


        // Without a recommendation block, the list title is left unchanged and no books are added.
        if (recommended != null) {
            listTitleTextView.setText(recommended.getSlogan());
            // Books are appended rather than replaced, so a second call lists earlier
            // recommendations again; a null book list makes ArrayList.addAll throw
            // NullPointerException.
            bookList.addAll(recommended.getBookList());
            // The adapter holds this very list, so a full refresh is enough to show the new
            // entries.
            bookDetailAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Building the component with the app component and this activity, then injecting, is what
        // sets mPresenter used by initData.
        DaggerBookDetailComponent
                .builder()
                .appComponent(appComponent)
                .bookDetailActivity(this)
                .build()
                .inject(this);
    }


    private void initViews() {

        coverImageView = headerView.findViewById(R.id.act_book_detail_iv);//封面
        bookNameTextView = headerView.findViewById(R.id.book_detail_book_name_tv);//书名
        bookTypeTextView = headerView.findViewById(R.id.book_detail_book_type_tv);//类型
        wordCountTextView = headerView.findViewById(R.id.book_detail_book_word_tv);//字数
        chapterCountTextView = headerView.findViewById(R.id.book_detail_book_chapter_tv); //总章节数
        authorTextView = headerView.findViewById(R.id.book_detail_book_author_tv);//作者
        introTextView = headerView.findViewById(R.id.book_detail_book_intro_tv);//简介

        listTitleTextView = listTitleView.findViewById(R.id.act_detail_list_title_tv);//为你推荐

    }


    /**
     * Fills the list with 20 blank BookInfoBean entries and refreshes the adapter.
     */
    private void addPlaceholderItems() {
        int num = 20;//要显示的item数
        for (int i = 0; i < num; i++) {
            bookList.add(new BookInfoBean());
        }
        bookDetailAdapter.notifyDataSetChanged();
    }


    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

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
    public void onClick(View v) {
        if (v.getId() == R.id.act_book_detail_read) {
            // The reader gets the title extra, not the name from the loaded details, along with
            // bookId.
            ReaderPlugGlobl.toRead(this, new BookBreviUtils().putBookId(bookId).putBookName(bookTitle).build(), "");

        }
    }
}
