/*
 * An Android screen that previews images full-size in a pager, with a horizontal strip of the
 * selected images below it and a checkbox that toggles whether the shown image is selected. On
 * creation it rebuilds the selected list by matching intent paths against the shared pick model's
 * first folder. It takes the paged list either from that selection or from a whole album folder.
 * mShowIndex links pager, title, checkbox and strip: each page change or strip tap moves the
 * previewing flag from the old image to the new one and redraws only the affected strip rows.
 */
package com.telsalia.android.libalbum.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.android.libalbum.R;
import com.telsalia.android.libalbum.adapter.HorizontalListAdapter;
import com.telsalia.android.libalbum.adapter.ImagePreviewAdapter;
import com.telsalia.android.libalbum.entities.Image;
import com.telsalia.android.libalbum.entities.ImageFolder;
import com.telsalia.android.libalbum.model.ImagePickModel;
import com.telsalia.router.RouterPath;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 回显的界面
 *
 * 组件：大图选择区（ viewpager ）、底部（ recycleview ）、右上角的编辑按钮、发送按钮
 */
@RouterPath(path = "album/PreviewPage")
public class PreviewPage extends AppCompatActivity {
    public static final String TAG = "PreviewPage";
    // 已选中图片的路径列表
    public static final String PIC_SET_PARAM = "pic_urls_param";
    /**
     * Intent extra key for the position, within the paged list, of the image shown first; it
     * defaults to 0 when absent.
     */
    public static final String PIC_SELECTED_INDEX_PARAM = "pic_selected_index_param";
    // 如果选中图片来自哪个列表 当前的图片选择模式
    public static final String PIC_SELECTED_ALBUM_INDEX = "pic_selected_album_index";

    /**
     * Selector values for findPosInPicList: INDEX_SELECTED_PICS searches the selected list, and
     * any other value, INDEX_CUR_ALBUM_PICS included, searches the paged list.
     */
    public static final int INDEX_SELECTED_PICS = 1;
    public static final int INDEX_CUR_ALBUM_PICS = 2;


    /********
     * 数据相关
     **********/
    public ImagePreviewAdapter mPreviewAdapter;

    // 已经选中的图片的列表
    public List<Image> mSelectedPicSet;

    // 正在当前的相册里选中进行预览的列表
    public List<Image> mCurAlbumPicSet;

    // 当前已选中图片的数量，0不显示
    public int mSelectedCount = 0;

    /**
     * Shared model whose folder list supplies both the path lookup in pathToImage and the album
     * contents in album mode, and whose limit caps selection.
     */
    public ImagePickModel mImagePickModel;

    // 当前正在展示的图片下标
    public int mShowIndex = -1;
    // 如果选中图片来自哪个列表 当前的图片选择模式
    public int mSelectedAlbumIndex = -1;

    /*****
     * 组件相关
     ******/
    // 标题栏
    public ImageView mBackIcon;
    public TextView mTitle;
    public TextView mSendBtn;
    public TextView mEditBtn;
    // 中间的大区域
    public ViewPager mViewPager;
    /**
     * Shows whether the image at mShowIndex is selected; tapping it calls doCheckChanged.
     */
    public ImageView mChooseCheck;
    // 底部的recycleview
    public RecyclerView mRecyclerView;
    /**
     * Container of the bottom strip, hidden whenever mSelectedCount is 0.
     */
    public RelativeLayout mHorizontalPanel;
    public HorizontalListAdapter mHorizontalListAdapter;

    /**
     * Header and footer are hidden or shown together by tapping any page.
     */
    public RelativeLayout mHeader;
    public RelativeLayout mFooter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_view);

        // The model is fetched before the intent is read because pathToImage reads its folders.
        mImagePickModel = ImagePickModel.getInstance(this);

        // 数据初始化部分
        Intent intent = getIntent();
        mSelectedPicSet = new ArrayList<>();
        if (intent !=null) {

            // The order of the result follows folder 0, not the order of the paths passed in.
            ArrayList<String> paths = intent.getStringArrayListExtra(PIC_SET_PARAM);
            mSelectedPicSet.addAll(pathToImage(paths));

            mShowIndex = intent.getIntExtra(PIC_SELECTED_INDEX_PARAM, 0);

            // -1 means no album was chosen and the pager pages through the selected images
            // themselves; otherwise it indexes the model's folder list.
            mSelectedAlbumIndex = intent.getIntExtra(PIC_SELECTED_ALBUM_INDEX, -1);

            mCurAlbumPicSet = new ArrayList<>();
            if (mSelectedAlbumIndex == -1) {
                mCurAlbumPicSet.addAll(mSelectedPicSet);
            } else {
                List<ImageFolder> foldList = mImagePickModel.getmFolders();
                mCurAlbumPicSet.addAll(foldList.get(mSelectedAlbumIndex).getImages());
            }

            // The count is tracked apart from mSelectedPicSet and kept in step with it in
            // doCheckChanged.
            mSelectedCount = mSelectedPicSet.size();

            // mShowIndex must be a valid index into the paged list; the flag set here lets the
            // strip mark the shown image and is cleared again on each switch and in onDestroy.
            mCurAlbumPicSet.get(mShowIndex).setPreViewing(true );
        }

        // initView must come first since every refresh method writes to the views it looks up.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mCurAlbumPicSet.get( mShowIndex ).setPreViewing( false );
        mCurAlbumPicSet.clear();
        mCurAlbumPicSet = null;
        mShowIndex = -1;
        mSelectedCount = 0;
    }

    private void initView() {
        mBackIcon = findViewById(R.id.back_icon);
        mTitle = findViewById(R.id.title);
        mSendBtn = findViewById(R.id.send_text);
        mViewPager = findViewById(R.id.preview_pic_big);
        mRecyclerView = findViewById(R.id.preview_pic_small);
        mEditBtn = findViewById(R.id.edit_btn);
        mChooseCheck = findViewById(R.id.choose_check);
        mHorizontalPanel = findViewById(R.id.preview_up_panel);
        mHeader = findViewById(R.id.preview_header);
        mFooter = findViewById(R.id.preview_footer);

        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Send finishes with RESULT_OK and no result Intent.
        mSendBtn.setEnabled(true);
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        mChooseCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCheckChanged();
            }
        });

        mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 输入的是路径
     */
    private List<Image> pathToImage(List<String> paths) {
        List<Image> res = new ArrayList<Image>();
        Set<String> temp = new HashSet<>();
        // Putting the paths in a set gives constant-time lookups below and collapses duplicate
        // paths.
        for (int i = 0; i < paths.size(); i++) {
            temp.add(paths.get(i));
        }
        List<ImageFolder> foldList = mImagePickModel.getmFolders();
        // Only folder 0 is searched, and paths not found there yield no Image; for paths [a, b]
        // and a folder holding [b, c, a], the result is [b, a].
        List<Image> images = foldList.get(0).getImages();
        for (Image img : images) {
            if (temp.contains(img.getUrl())) {
                res.add(img);
            }
        }
        return res;
    }

    /*****
     * 数据相关的
     ********/
    private void initData() {
        refreshTitle();
        refreshSendBtn();
        refreshCheckbox();
        // The strip adapter must exist before the pager is set up, because a page change reported
        // by the pager calls refreshRecyclerView, which uses it.
        initRecyclerview();
        initViewPager();
    }

    private void initRecyclerview() {
        // The adapter receives the same list object, so adds and removes made in doCheckChanged
        // appear after a notify.
        mHorizontalListAdapter = new HorizontalListAdapter(this, mSelectedPicSet);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);   // 线性布局管理器
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mHorizontalListAdapter);
        mHorizontalListAdapter.setOnItemClickListener(new HorizontalListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 点击的不是当前正在预览的图片时才切换
                if( !mCurAlbumPicSet.get( mShowIndex ).getUrl().equals( mSelectedPicSet.get( position ).getUrl() ) ) {


                    // Strip row of the image being left, or -1 if it is not selected.
                    int lastIndex = findPosInPicList(  mCurAlbumPicSet.get( mShowIndex ).getUrl(), INDEX_SELECTED_PICS );
                    // 处理以前的
                    mCurAlbumPicSet.get( mShowIndex ).setPreViewing( false );
                    // 得到选中图片的下标  itemposition是已选的对象的下标
                    int selectedIndex =  findPosInPicList( mSelectedPicSet.get( position ).getUrl(), INDEX_CUR_ALBUM_PICS );
                    if( selectedIndex >= 0 ) {  // 如果找到了对象
                        mShowIndex = selectedIndex;

                        int curIndex =  findPosInPicList(  mCurAlbumPicSet.get( mShowIndex ).getUrl(), INDEX_SELECTED_PICS );
                        mCurAlbumPicSet.get( mShowIndex ).setPreViewing( true );

                        // Because mShowIndex is already updated, the onPageSelected this may
                        // trigger re-marks the same image rather than another one.
                        mViewPager.setCurrentItem( mShowIndex );

                        refreshTitle();
                        refreshCheckbox();

                        refreshRecyclerView( lastIndex, curIndex );
                    }
                }
            }
        });

        if (mSelectedCount == 0) {
            mHorizontalPanel.setVisibility(View.GONE);
        } else {
            mHorizontalPanel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * @param curIndex 指的是当前index的照片在选中列表里的index
     */
    private void refreshRecyclerView(int lastIndex, int curIndex) {
        // Only the two rows whose previewing state changed are redrawn, -1 meaning not in the
        // strip; leaving selected row 2 for an unselected page redraws row 2 only and does not
        // scroll.
        if (mSelectedCount == 0) {
            mHorizontalPanel.setVisibility(View.GONE);
        } else {
            mHorizontalPanel.setVisibility(View.VISIBLE);
            if (lastIndex != -1) {
                mHorizontalListAdapter.notifyItemChanged(lastIndex);
            }
            if (curIndex != -1) {
                mHorizontalListAdapter.notifyItemChanged(curIndex);
                mRecyclerView.smoothScrollToPosition(curIndex);
            }
        }
    }


    private void initViewPager() {
        // One ImageView per paged image, in the same order, with the Image stored as the view's
        // tag.
        List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < mCurAlbumPicSet.size(); i++) {
            ImageView img = new ImageView(this);
            img.setTag(mCurAlbumPicSet.get(i));
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHeader.getVisibility() == View.VISIBLE) {
                        mHeader.setVisibility(View.GONE);
                        mFooter.setVisibility(View.GONE);
                    } else {
                        mHeader.setVisibility(View.VISIBLE);
                        mFooter.setVisibility(View.VISIBLE);
                    }
                }
            });
            imageViews.add(img);
        }

        mPreviewAdapter = new ImagePreviewAdapter(this, imageViews);
        mViewPager.setAdapter(mPreviewAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old image's strip row is found before mShowIndex moves, so both the old and
                // new rows can be redrawn.
                int lastIndex = findPosInPicList( mCurAlbumPicSet.get( mShowIndex ).getUrl(), INDEX_SELECTED_PICS );
                // 处理以前的
                mCurAlbumPicSet.get( mShowIndex ).setPreViewing( false );

                mShowIndex = position;
                int curIndex = findPosInPicList( mCurAlbumPicSet.get( mShowIndex ).getUrl(), INDEX_SELECTED_PICS );
                mCurAlbumPicSet.get( mShowIndex ).setPreViewing( true );

                refreshRecyclerView( lastIndex, curIndex );
                doPageSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Keeps three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        // Opens on the starting image once the pager has its adapter.
        mViewPager.setCurrentItem(mShowIndex);
    }

    // index=1 在选中图片列表中查找，否则在当前相册的图片列表中查找，找不到返回-1
    private int findPosInPicList(String picPath, int index) {
        // Returns the first image whose URL equals the path, or -1 for an empty path or list.
        List<Image> picList = mCurAlbumPicSet;
        if( index == INDEX_SELECTED_PICS ) {
            picList = mSelectedPicSet;
        }
        if (TextUtils.isEmpty( picPath ) || picList == null || picList.isEmpty()) {
            return -1;
        }
        // 查找独特标记有没有
        String tag = picPath;
        for (int i = 0; i < picList.size(); i++) {
            Image image = picList.get(i);
            if (image.getUrl().equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    private void doPageSelected() {
        refreshTitle();
        refreshCheckbox();
    }

    private void refreshCheckbox() {
        Image image = mCurAlbumPicSet.get(mShowIndex);
        if (image.isSelected()) {
            mChooseCheck.setImageResource(R.drawable.checkbox_checked);
        } else {
            mChooseCheck.setImageResource(R.drawable.checkbox_normal);
        }
    }

    private void doCheckChanged() {
        Image image = mCurAlbumPicSet.get(mShowIndex);
        // Read before the toggle: -1 means the image was not selected yet, so this tap adds it.
        int position = findPosInPicList(  image.getUrl(), INDEX_SELECTED_PICS );
        if (image.isSelected()) {   // 选中了在这里取消
            mChooseCheck.setImageResource(R.drawable.checkbox_normal);
            image.setSelected(false);
            // 从选中列表抠掉
            mSelectedCount--;
            // remove(Object) drops the first element equal to this image.
            mSelectedPicSet.remove( image );
        } else {  // 没选要添加
            // At the model's limit a tap on an unselected image is ignored and nothing is
            // refreshed.
            if (mSelectedCount >= mImagePickModel.getSelectLimit()) {
                return;
            }
            mChooseCheck.setImageResource(R.drawable.checkbox_checked);
            image.setSelected(true);
            // 添加一个到面板
            mSelectedCount++;
            mSelectedPicSet.add( image );
        }
        refreshSendBtn();
        if (mSelectedCount == 0) {
            mHorizontalPanel.setVisibility(View.GONE);
        } else {
            mHorizontalPanel.setVisibility(View.VISIBLE);
        }

        // The whole strip is redrawn because rows shift after a removal or grow after an add.
        mHorizontalListAdapter.notifyDataSetChanged();
        if (position == -1) {
            // 添加了一个图片
            mHorizontalListAdapter.notifyDataSetChanged();  // 先notify后滚动
            // A new selection is appended to the end, so the strip scrolls to the last row to show
            // it.
            mRecyclerView.smoothScrollToPosition(mSelectedPicSet.size() - 1);
        } else {
            // 撤销一个图片
            mHorizontalListAdapter.notifyDataSetChanged();
        }
    }

    private void refreshTitle() {
        // The title is 1-based: mShowIndex 0 in a list of 5 reads "1/5".
        mTitle.setText((mShowIndex + 1) + "/" + mCurAlbumPicSet.size());
    }

    private void refreshSendBtn() {
        if (mSelectedCount > 0) {
            // The 9 is fixed text, not read from the model's limit; a count of 3 reads "发送(3/9)".
            mSendBtn.setText("发送(" + mSelectedCount + "/9)");
        } else {
            mSendBtn.setText("发送");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }





}
