/*
 * Full-screen photo preview that pages through photos in a ViewPager, shows the chosen ones in a
 * horizontal thumbnail strip, and lets the user select up to nine. The pager runs over photos,
 * while the strip runs over selectedPhotos. currentIndex is a pager position, and indexOfUrl maps
 * it to a strip position (or back) by matching URLs. onCreate must fill both lists before initView
 * and initData run, because every update method reads photos at currentIndex. Sending finishes
 * with RESULT_OK and attaches no data, so the selection survives only in the PhotoItem selected
 * flags that toggleCheck sets.
 */
package com.telsalia.ilife.plugin.album.fg.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.media.album.R;
import com.telsalia.router.RouterPath;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AlbumManager;
import unnamed.Logger;
import unnamed.PhotoItem;
import unnamed.PreviewPagerAdapter;
import unnamed.ThumbnailAdapter;

@RouterPath
public class PreviewPage extends BaseLitheActivity {

    private TextView titleText;
    private ImageView backIcon;
    private TextView sendText;
    private ViewPager mViewPager;
    private RecyclerView mRecyclerView;
    private TextView editButton;
    private ImageView checkIcon;
    private RelativeLayout upPanel;
    private RelativeLayout headerLayout;
    private RelativeLayout footerLayout;

    private PreviewPagerAdapter previewPagerAdapter;
    private ThumbnailAdapter thumbnailAdapter;

    private AlbumManager albumManager;
    /**
     * Pager source: either the selected photos or every image of one album; its positions equal
     * ViewPager pages and currentIndex.
     */
    private List<PhotoItem> photos;
    /**
     * The thumbnail adapter is built on this same list, so adding or removing here and then
     * notifying the adapter updates the strip.
     */
    private List<PhotoItem> selectedPhotos;
    /**
     * Position in photos of the page on screen; -1 until onCreate reads the intent, and reset to
     * -1 in onDestroy.
     */
    private int currentIndex = -1;
    /**
     * Kept in step with selectedPhotos.size() by toggleCheck, and capped at 9 there.
     */
    private int selectedCount = 0;
    /**
     * -1 means preview only the selected photos; any other value picks an album from AlbumManager.
     */
    private int albumIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_view);

        albumManager = AlbumManager.getInstance(this);

        Intent intent = getIntent();
        selectedPhotos = new ArrayList<PhotoItem>();
        if (intent != null) {
            // Selected URLs; filterAlbumPhotos matches them against album 0, so the result follows
            // album order, not the order of this list.
            ArrayList<String> urls = intent.getStringArrayListExtra("pic_urls_param");

            selectedPhotos.addAll(filterAlbumPhotos(urls));
            currentIndex = intent.getIntExtra("pic_selected_index_param", 0);
            albumIndex = intent.getIntExtra("pic_selected_album_index", -1);
            photos = new ArrayList<PhotoItem>();
            // Example: albumIndex -1 with three URLs gives a three-page pager; albumIndex 2 pages
            // through all images of album 2.
            if (albumIndex == -1) {
                photos.addAll(selectedPhotos);
            } else {
                photos.addAll(albumManager.getAlbumList().get(albumIndex).getImages());
            }

            selectedCount = selectedPhotos.size();

            // The current flag follows currentIndex: page changes and thumbnail clicks move it,
            // and onDestroy clears it.
            photos.get(currentIndex).setCurrent(true);
        }

        // initView must run first because the update methods called by initData write into the
        // views it looks up.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView() {
        backIcon = (ImageView) findViewById(R.id.back_icon);
        titleText = (TextView) findViewById(R.id.title);
        sendText = (TextView) findViewById(R.id.send_text);
        mViewPager = (ViewPager) findViewById(R.id.preview_pic_big);
        mRecyclerView = (RecyclerView) findViewById(R.id.preview_pic_small);
        editButton = (TextView) findViewById(R.id.edit_btn);
        checkIcon = (ImageView) findViewById(R.id.choose_check);
        upPanel = (RelativeLayout) findViewById(R.id.preview_up_panel);
        headerLayout = (RelativeLayout) findViewById(R.id.preview_header);
        footerLayout = (RelativeLayout) findViewById(R.id.preview_footer);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sendText.setEnabled(true);
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result intent is attached; the caller only learns that the user confirmed.
                setResult(RESULT_OK);
                finish();
            }
        });

        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCheck();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initData() {
        // initThumbnails must precede initViewPager, because setCurrentItem on a nonzero start
        // page fires onPageSelected, which uses thumbnailAdapter.
        updateTitle();
        updateSendText();
        updateCheckIcon();
        initThumbnails();
        initViewPager();

    }

    private void updateTitleAndCheck(){
        updateTitle();
        updateCheckIcon();
    }

    /**
     * Flips selection of the shown photo, then refreshes the count, the selectedPhotos list, the
     * send label, panel visibility and the strip; a tenth selection is silently refused.
     */
    private void toggleCheck() {
        PhotoItem item = this.photos.get(currentIndex);
        // Taken before the change: -1 means the photo was not in the strip yet, so it is being
        // appended and the strip scrolls to the end, e.g. third pick scrolls to position 2.
        int selectedIndex = indexOfUrl(item.getUrl(), 1);
        if (item.isSelected()) {
            checkIcon.setImageResource(R.drawable.checkbox_normal);
            item.setSelected(false);
            selectedCount--;
            selectedPhotos.remove(item);
        } else {
            // The limit of nine matches the "/9" shown on the send label.
            if (selectedCount >= 9) {
                return;
            }
            checkIcon.setImageResource(R.drawable.checkbox_checked);
            item.setSelected(true);
            selectedCount++;
            selectedPhotos.add(item);
        }
        updateSendText();
        Logger.i("hahaha", "doCheckChange");
        // The thumbnail panel is hidden whenever nothing is selected; initThumbnails and
        // refreshRecyclerView apply the same rule.
        if (selectedCount == 0) {
            upPanel.setVisibility(View.GONE);
        } else {
            upPanel.setVisibility(View.VISIBLE);
        }

        thumbnailAdapter.notifyDataSetChanged();
        if (selectedIndex == -1) {
            thumbnailAdapter.notifyDataSetChanged();
            mRecyclerView.smoothScrollToPosition(selectedPhotos.size() - 1);
        } else {
            thumbnailAdapter.notifyDataSetChanged();
        }
    }

    private void updateSendText() {

        if (selectedCount > 0) {
            // Example: three selected gives the label followed by "(3/9)"; zero shows the bare
            // label.
            sendText.setText("发送" + "(" + selectedCount + "/9" + ")");
        } else {
            sendText.setText("发送");
        }
    }

    private void updateTitle() {
        // One-based for display: currentIndex 0 of 5 photos shows "1/5".
        titleText.setText((currentIndex + 1) + "/" + photos.size());
    }

    private void updateCheckIcon() {
        if (photos.get(currentIndex).isSelected()) {
            checkIcon.setImageResource(R.drawable.checkbox_checked);
        } else {
            checkIcon.setImageResource(R.drawable.checkbox_normal);
        }
    }

    /**
     * lastIndex and curIndex are strip positions (-1 when that photo is not selected); redrawing
     * both moves the current highlight, and the strip scrolls to the new one. With nothing
     * selected it only hides the panel.
     */
    private void refreshRecyclerView(int lastIndex, int curIndex) {
        Logger.i("hahaha", "refreshRecyclerView lastIndex=" + lastIndex + ",curIndex=" + curIndex);
        if (selectedCount == 0) {
            upPanel.setVisibility(View.GONE);
        } else {
            upPanel.setVisibility(View.VISIBLE);
            if (lastIndex != -1) {
                thumbnailAdapter.notifyItemChanged(lastIndex);
            }
            if (curIndex != -1) {
                thumbnailAdapter.notifyItemChanged(curIndex);
                mRecyclerView.smoothScrollToPosition(curIndex);
            }
        }
    }

    private void initThumbnails() {
        thumbnailAdapter = new ThumbnailAdapter(this, selectedPhotos);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(thumbnailAdapter);
        thumbnailAdapter.setOnThumbnailClickListener(new ThumbnailAdapter.OnThumbnailClickListener() {
            @Override
            public void onThumbnailClick(int index) {
                // index points into selectedPhotos; a click on the thumbnail of the photo already
                // shown does nothing.
                if (!photos.get(currentIndex).getUrl().equals(selectedPhotos.get(index).getUrl())) {
                    // The old strip position is captured before the current flag moves, so
                    // refreshRecyclerView can redraw it.
                    int lastIndex = indexOfUrl(photos.get(currentIndex).getUrl(), 1);
                    photos.get(currentIndex).setCurrent(false);
                    // Type 2 searches photos, turning the thumbnail into a pager position; if the
                    // URL is not among photos the page stays where it is.
                    int nextIndex = indexOfUrl(selectedPhotos.get(index).getUrl(), 2);
                    if (nextIndex >= 0) {
                        currentIndex = nextIndex;
                        int curIndex = indexOfUrl(photos.get(currentIndex).getUrl(), 1);
                        photos.get(currentIndex).setCurrent(true);
                        mViewPager.setCurrentItem(currentIndex);
                        updateTitle();
                        updateCheckIcon();
                        refreshRecyclerView(lastIndex, curIndex);
                    }

                }
            }
        });

        if (selectedCount == 0) {
            upPanel.setVisibility(View.GONE);
        } else {
            upPanel.setVisibility(View.VISIBLE);
        }
    }

    private void initViewPager() {
        List<ImageView> list = new ArrayList<ImageView>();
        // One ImageView per photo; tapping any page toggles the header and footer together, giving
        // an immersive view.
        for (int i = 0; i < photos.size(); i++) {
            ImageView item = new ImageView(this);
            item.setTag(photos.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerLayout.getVisibility() == View.VISIBLE) {
                        headerLayout.setVisibility(View.GONE);
                        footerLayout.setVisibility(View.GONE);
                    } else {
                        headerLayout.setVisibility(View.VISIBLE);
                        footerLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            list.add(item);
        }

        previewPagerAdapter = new PreviewPagerAdapter(this, list);
        mViewPager.setAdapter(previewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old strip position is read before currentIndex changes to the new page.
                int lastIndex = indexOfUrl(photos.get(currentIndex).getUrl(), 1);
                photos.get(currentIndex).setCurrent(false);
                currentIndex = position;
                int curIndex = indexOfUrl(photos.get(currentIndex).getUrl(), 1);
                photos.get(currentIndex).setCurrent(true);
                refreshRecyclerView(lastIndex, curIndex);
                updateTitleAndCheck();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The pager keeps three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        // The listener is registered before this call, so starting on a nonzero page runs
        // onPageSelected and syncs title, icon and strip.
        mViewPager.setCurrentItem(currentIndex);
    }

    /**
     * URLs go into a set for lookup, then album 0 is scanned in order. Duplicate URLs collapse and
     * URLs absent from album 0 are dropped, e.g. urls [b, a] against album [a, b, c] yield [a, b].
     */
    private List<PhotoItem> filterAlbumPhotos(List<String> urls) {
        List<PhotoItem> list = new ArrayList<PhotoItem>();
        Set<String> urlSet = new HashSet<String>();
        for (int i = 0; i < urls.size(); i++) {
            urlSet.add(urls.get(i));
        }

        List<PhotoItem> allList = albumManager.getAlbumList().get(0).getImages();

        for (PhotoItem p : allList) {
            if (urlSet.contains(p.getUrl())) {
                list.add(p);
            }
        }

        return list;
    }

    /**
     * type 1 searches selectedPhotos; 2 or any other value searches photos. Returns the first
     * position with an equal URL, or -1 for an empty URL, an empty list or no match.
     */
    private int indexOfUrl(String url, int type) {
        List<PhotoItem> src = photos;
        switch (type) {
            case 1:
                src = selectedPhotos;
                break;
            case 2:
                src = photos;
                break;
        }
        if (TextUtils.isEmpty(url) || src == null) {
            return -1;
        }
        if (src == null || src.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < src.size(); i++) {
            if (src.get(i).getUrl().equals(url)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the current flag on the shown photo before the list is dropped.
        photos.get(currentIndex).setCurrent(false);
        photos.clear();
        photos = null;
        currentIndex = -1;
        selectedCount = 0;
    }
}
