/*
 * Turns one mixed list of Parcelable entries into three kinds of address-picker rows: a bar of
 * saved addresses (home, company, favorites), single address rows (history or suggestion), and
 * rows that carry a nested three-column grid of sub-addresses. getItemViewType picks the layout
 * from each entry's runtime class, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder hands the position to that holder's bind method. The holders read the adapter's
 * shared state directly: the list, the search keyword, the ability bit flags and the
 * duplicate-name flag. Every user action goes out through SelectAddressListener, and click
 * handlers call it without a null check, so set the listener before rows can be tapped.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.CollectedAddressEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.CollectionAddressQueryEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.PickupAddressContainerEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.BitOperationUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.CalculateDistanceUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.KeywordUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.SpannableUtil;
import com.tencent.tmmp.plugin.carservice.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class AddressSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    /**
     * Heterogeneous entries whose class alone decides the row layout; setData keeps the caller's
     * list reference rather than copying it.
     */
    public List<Parcelable> mList;
    /**
     * Search keyword used to bold matching title text and to switch the description from plain
     * address to distance plus address; null or empty means no search.
     */
    public String mKeyword;
    /**
     * Bit flags read through BitOperationUtil to decide whether the home, company and favorites
     * sections of the collection bar are shown.
     */
    public int mAbility;
    public SelectAddressListener mListener;
    /**
     * Recomputed at the start of every bind and read by the holders during that same bind, so it
     * always reflects the list and keyword current at bind time.
     */
    public boolean moreKeywordEqual = false;

    public AddressSelectAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only stores the list and flags; nothing here refreshes the RecyclerView, so the caller must
     * notify the adapter after changing data.
     */
    public void setData(List<Parcelable> mList, int mAbility) {
        this.mList = mList;
        this.mAbility = mAbility;
    }

    /**
     * Like setData, this only stores the value; rows already on screen keep their old highlighting
     * until they are rebound.
     */
    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public void setSelectAddressListener(SelectAddressListener mListener) {
        this.mListener = mListener;
    }

    /**
     * RecyclerView子项布局类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecyclerItemType {
        /**
         * Values 1 to 4 are what getItemViewType returns and what onCreateViewHolder branches on.
         */
        int ITEM_COLLECTION_BAR = 1;
        int ITEM_HISTORY_ADDRESS = 2;
        int ITEM_ADDRESS_SUGGESTION = 3;
        int ITEM_SUB_ADDRESS_SUGGESTION = 4;
    }

    /**
     * 获取子项布局的方法
     */
    @Override
    public int getItemViewType(int position) {
        // Classes are tested in order, and anything unmatched, such as a plain
        // PickupAddressEntity, falls to the suggestion type; a null or empty list also reaches
        // that default, though getItemCount then reports zero rows.
        if (mList != null && mList.size() > 0) {
            Parcelable entity = mList.get(position);
            if (entity instanceof CollectionAddressQueryEntity) {
                //收藏条目
                return RecyclerItemType.ITEM_COLLECTION_BAR;
            } else if (entity instanceof CollectedAddressEntity) {
                //历史地址
                return RecyclerItemType.ITEM_HISTORY_ADDRESS;
            } else if (entity instanceof PickupAddressContainerEntity) {
                // Container entries are also PickupAddressEntity instances, since
                // bindSubAddressData passes them to onAddressSelected, so they need this explicit
                // check to avoid falling into the plain suggestion default.
                return RecyclerItemType.ITEM_SUB_ADDRESS_SUGGESTION;
            }
        }
        //地址建议
        return RecyclerItemType.ITEM_ADDRESS_SUGGESTION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // History and suggestion rows share one layout and differ only in icon and conversion
        // inside bindAddressData; every other type, in practice type 4, gets the container layout.
        if (viewType == RecyclerItemType.ITEM_COLLECTION_BAR) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_addr_collection, parent, false);
            viewHolder = new CollectionBarViewHolder(view);
        } else if (viewType == RecyclerItemType.ITEM_HISTORY_ADDRESS
                || viewType == RecyclerItemType.ITEM_ADDRESS_SUGGESTION) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_addr_pickup, parent, false);
            viewHolder = new AddressSuggestionViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_addr_pickup_container, parent, false);
            viewHolder = new SubAddressSuggestionViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind runs before setData.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //判断list中是否有与keyword同名的地址
        moreKeywordEqual = KeywordUtil.hasKeywordEquals(mList, mKeyword);
        if (mListener != null) {
            //如果有"xxx和xxx名称相同"
            mListener.onDispalySimilarKeywordTips(moreKeywordEqual);
        }

        // Dispatch mirrors onCreateViewHolder; the final branch casts unconditionally, relying on
        // every other holder being a SubAddressSuggestionViewHolder.
        if (holder instanceof CollectionBarViewHolder) {
            ((CollectionBarViewHolder) holder).bindCollectionBar(position);
        } else if (holder instanceof AddressSuggestionViewHolder) {
            ((AddressSuggestionViewHolder) holder).bindAddressData(position);
        } else {
            ((SubAddressSuggestionViewHolder) holder).bindSubAddressData(position);
        }
    }

    /**
     * 收藏条目ViewHolder，
     * 包含点击响应
     */
    public class CollectionBarViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout homeView;
        public LinearLayout companyView;
        public LinearLayout collectionView;
        public LinearLayout llListView;
        public LinearLayout addAddrView;
        public TextView addHome;
        public TextView addCompany;
        public TextView collectionBar;
        public TextView tvAddOtherAddr;
        public TextView addCollection;
        public ImageView homeRight;
        public ImageView companyRight;
        public ImageView collectionRight;
        public ImageView imageView;
        public View lineView;
        public RecyclerView recyclerView;
        public CollectionAddressAdapter addressAdapter;

        public CollectionBarViewHolder(View itemView) {
            super(itemView);
            homeView = itemView.findViewById(R.id.ll_home);
            addHome = itemView.findViewById(R.id.tv_home_add_addr);
            homeRight = itemView.findViewById(R.id.iv_home_arrow_right);
            companyView = itemView.findViewById(R.id.ll_company);
            addCompany = itemView.findViewById(R.id.tv_company_add_addr);
            companyRight = itemView.findViewById(R.id.iv_company_arrow_right);
            collectionView = itemView.findViewById(R.id.ll_collection);
            collectionBar = itemView.findViewById(R.id.tv_collection_bar);
            addCollection = itemView.findViewById(R.id.tv_collection_add_addr);
            collectionRight = itemView.findViewById(R.id.iv_collection_arrow_right);
            imageView = itemView.findViewById(R.id.iv_collection_arrow);
            lineView = itemView.findViewById(R.id.view_bottom_line);
            llListView = itemView.findViewById(R.id.ll_collection_list);
            recyclerView = itemView.findViewById(R.id.rv_collection_addr);
            addAddrView = itemView.findViewById(R.id.ll_add_other_addr);
            tvAddOtherAddr = itemView.findViewById(R.id.tv_add_other_addr);
            // Fake bold renders the label bold without needing a bold typeface resource.
            tvAddOtherAddr.getPaint().setFakeBoldText(true); //加粗
        }

        /**
         * 给条目添加收藏地址列表
         */
        public void bindCollectionBar(int position) {
            // The entry at this position is cast without a check because only
            // CollectionAddressQueryEntity maps to the collection-bar type.
            if (mList != null && mList.get(position) != null) {
                CollectionAddressQueryEntity addressEntity = (CollectionAddressQueryEntity) mList.get(position);
                // Each section's visibility is set explicitly in both branches, so a recycled
                // holder never keeps a stale state from an earlier bind.
                if (BitOperationUtil.isShowHome(mAbility)) {
                    homeView.setVisibility(View.VISIBLE);
                } else {
                    homeView.setVisibility(View.GONE);
                }
                // Without a home address the row shows the "add" text and its arrow; with one,
                // setAddress shows the name and hides the arrow.
                if (addressEntity.getHome() == null) {
                    setDrawableRight(addHome, mContext.getString(R.string.address_add), homeRight);
                } else {
                    setAddress(addHome, addressEntity.getHome().getName(), homeRight);
                }
                homeView.setOnClickListener(view -> {
                    // Selection requires both the address and its name; a home entry with a null
                    // name is displayed through setAddress but tapping it opens the add screen
                    // instead. The codes passed to onStartAddAddressActivity are 1 for home, 2 for
                    // company and 3 for favorites.
                    if (addressEntity.getHome() != null && addressEntity.getHome().getName() != null) {
                        // 点击条目
                        mListener.onCollectedAddressSelected(addressEntity.getHome());
                    } else {
                        //添加家地址
                        mListener.onStartAddAddressActivity(1);
                    }
                });

                if (BitOperationUtil.isShowCompany(mAbility)) {
                    companyView.setVisibility(View.VISIBLE);
                } else {
                    companyView.setVisibility(View.GONE);
                }
                // Same display rule as home, using the company entry.
                if (addressEntity.getCompany() == null) {
                    setDrawableRight(addCompany, mContext.getString(R.string.address_add), companyRight);
                } else {
                    setAddress(addCompany, addressEntity.getCompany().getName(), companyRight);
                }
                companyView.setOnClickListener(view -> {
                    // Same click rule as home, but the add screen is opened with code 2.
                    if (addressEntity.getCompany() != null && addressEntity.getCompany().getName() != null) {
                        mListener.onCollectedAddressSelected(addressEntity.getCompany());
                    } else {
                        mListener.onStartAddAddressActivity(2);
                    }
                });

                if (BitOperationUtil.isShowCollection(mAbility)) {
                    collectionView.setVisibility(View.VISIBLE);
                } else {
                    collectionView.setVisibility(View.GONE);
                }

                // A null or empty favorites list shows the bare title; otherwise the count is
                // appended, for example two favorites give the title followed by "(2)".
                if (addressEntity.getFavorites() == null || addressEntity.getFavorites().size() == 0) {
                    collectionBar.setText(mContext.getString(R.string.addr_collection_title));
                    setDrawableRight(addCollection, mContext.getString(R.string.address_add), collectionRight);
                } else {
                    //展示收藏夹标题数量
                    collectionBar.setText(mContext.getString(R.string.addr_collection_title) + "("
                            + addressEntity.getFavorites().size() + ")");
                    setDrawableRight(addCollection, mContext.getString(R.string.collection_ddress_select), collectionRight);
                }
                // With no favorites a tap opens the add screen with code 3; otherwise it toggles
                // the expanded favorites list.
                collectionView.setOnClickListener(view -> {
                    //事件收藏夹列表显示
                    if (addressEntity.getFavorites() == null || addressEntity.getFavorites().size() == 0) {
                        mListener.onStartAddAddressActivity(3);
                    } else {
                        isCollectionListShow();
                    }
                });

                // This entry always opens the add-favorite screen, whatever the favorites count.
                addAddrView.setOnClickListener(view -> {
                    //添加收藏地址
                    mListener.onStartAddAddressActivity(3);
                });

                //添加地址收藏列表
                addressAdapter = new CollectionAddressAdapter(mContext);
                // A new adapter and layout manager are built on every bind, so a recycled holder
                // always shows the favorites of the entry now at this position.
                LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(manager);
                addressAdapter.setData(addressEntity.getFavorites());
                addressAdapter.setmListener(mListener);
                recyclerView.setAdapter(addressAdapter);
                // Nested scrolling is turned off so the inner list scrolls with the outer list
                // instead of on its own.
                recyclerView.setNestedScrollingEnabled(false);
            }
        }

        //收藏列表的展示
        public void isCollectionListShow() {
            // The expanded state lives only in the views; bindCollectionBar never resets
            // llListView, so it persists across rebinds of the same holder. Expanding shows the
            // arrow and hides the bottom line; collapsing does the reverse, and INVISIBLE keeps
            // the arrow's space in the layout.
            if (llListView.getVisibility() == View.VISIBLE) {
                imageView.setVisibility(View.INVISIBLE);
                lineView.setVisibility(View.VISIBLE);
                llListView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.GONE);
                llListView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 设置地址名
         */
        public void setAddress(TextView tv, String str, ImageView iv) {
            // A named address needs no call-to-action arrow, so the arrow is hidden.
            tv.setText(str);
            iv.setVisibility(View.GONE);
        }

        /**
         * 设置tip，也就是添加，没有地址名称
         */
        public void setDrawableRight(TextView tv, String str, ImageView iv) {
            // The arrow marks rows that lead to an add or select action rather than showing a
            // stored name.
            tv.setText(str);
            iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 地址建议及历史地址ViewHolder
     */
    public class AddressSuggestionViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field hides the inherited RecyclerView.ViewHolder.itemView, so click listeners
         * attach to the inner LinearLayout, not the row root.
         */
        public LinearLayout itemView;
        public ImageView imageView;
        public TextView tvAddrTitle;
        public TextView tvRecommend;
        public TextView tvAddrDes;

        public AddressSuggestionViewHolder(View view) {
            super(view);
            itemView = view.findViewById(R.id.ll_item_addr);
            imageView = view.findViewById(R.id.iv_pickup_address);
            tvAddrTitle = view.findViewById(R.id.tv_address_title);
            tvRecommend = view.findViewById(R.id.tv_address_recommend);
            tvAddrDes = view.findViewById(R.id.tv_address_des);
        }

        /**
         * 绑定地址建议条目
         */
        public void bindAddressData(int position) {
            if (mList != null && mList.get(position) != null) {
                PickupAddressEntity entity = null;
                // History entries are converted to PickupAddressEntity so the rest of the bind and
                // the click callback handle both row kinds through one type; only the icon
                // differs.
                if (mList.get(position) instanceof CollectedAddressEntity) {
                    entity = CollectedAddressEntity.convertPickupEntity((CollectedAddressEntity) mList.get(position));
                    imageView.setImageDrawable(mContext.getDrawable(R.drawable.icon_address_history));
                } else {
                    entity = (PickupAddressEntity) mList.get(position);
                    imageView.setImageDrawable(mContext.getDrawable(R.drawable.ic_address));
                }
                // The title gets the keyword highlighted through SpannableUtil; with no keyword
                // the title text is passed through as is.
                tvAddrTitle.setText(SpannableUtil.changeKeywordBoldFont(entity.title, mKeyword));
                if (entity.showRecommend) {
                    tvRecommend.setVisibility(View.VISIBLE);
                } else {
                    tvRecommend.setVisibility(View.GONE);
                }
                // An empty or null keyword shows only the address; otherwise the text is the
                // distance string from CalculateDistanceUtil, then " | ", then the address.
                if (TextUtils.isEmpty(mKeyword)) {
                    tvAddrDes.setText(entity.address);
                } else {
                    //距离 | 地址
                    StringBuffer sb = new StringBuffer()
                            .append(CalculateDistanceUtil.calculateDistanceString(entity.distance)).append(" | ").append(entity.address);
                    //是否和关键字名称相同
                    if (moreKeywordEqual && mKeyword.equals(entity.title)) {
                        tvAddrDes.setText(SpannableUtil.getAddressSpannable(mContext, sb.toString(), true));
                    } else {
                        tvAddrDes.setText(SpannableUtil.getAddressSpannable(mContext, sb.toString(), false));
                    }
                }
                // Copied into an effectively final local because the lambda cannot capture the
                // reassigned variable entity.
                PickupAddressEntity finalEntity = entity;
                itemView.setOnClickListener(view -> {
                    mListener.onAddressSelected(finalEntity);
                });
            }
        }
    }

    /**
     * 带子地址栅格的条目ViewHolder
     */
    public class SubAddressSuggestionViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field also hides the inherited itemView; clicks go to the container layout found by
         * its id.
         */
        public LinearLayout itemView;
        public TextView tvAddrTitle;
        public TextView tvRecommend;
        public TextView tvAddrDes;
        public RecyclerView rvSubAddress;
        public CategoryStationsAdapter subAdapter;

        public SubAddressSuggestionViewHolder(View view) {
            super(view);
            itemView = view.findViewById(R.id.ll_item_sub_addr);
            tvAddrTitle = view.findViewById(R.id.tv_address_title);
            tvRecommend = view.findViewById(R.id.tv_address_recommend);
            tvAddrDes = view.findViewById(R.id.tv_address_des);
            rvSubAddress = view.findViewById(R.id.rc_sub_address_container);
        }

        /**
         * 绑定终点推荐地址栅格条目
         */
        public void bindSubAddressData(int position) {
            if (mList != null && mList.get(position) != null) {
                // The cast is safe only because type 4 is produced solely for
                // PickupAddressContainerEntity.
                PickupAddressContainerEntity entity = (PickupAddressContainerEntity) mList.get(position);
                itemView.setOnClickListener(view -> {
                    // Tapping the row outside the grid selects the parent entry itself; the grid
                    // cells report their own sub-addresses through the same listener.
                    mListener.onAddressSelected(entity);
                });
                // Title and description follow the same rules as bindAddressData, including the
                // duplicate-name flag.
                tvAddrTitle.setText(SpannableUtil.changeKeywordBoldFont(entity.title, mKeyword));
                if (entity.showRecommend) {
                    tvRecommend.setVisibility(View.VISIBLE);
                } else {
                    tvRecommend.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(mKeyword)) {
                    tvAddrDes.setText(entity.address);
                } else {
                    //距离 | 地址
                    StringBuffer sb = new StringBuffer()
                            .append(CalculateDistanceUtil.calculateDistanceString(entity.distance)).append(" | ").append(entity.address);
                    //是否和关键字名称相同,编写高亮，是否包含同名
                    if (moreKeywordEqual && mKeyword.equals(entity.title)) {
                        tvAddrDes.setText(SpannableUtil.getAddressSpannable(mContext, sb.toString(), true));
                    } else {
                        tvAddrDes.setText(SpannableUtil.getAddressSpannable(mContext, sb.toString(), false));
                    }
                }
                //在条目中嵌套子地址栅格
                subAdapter = new CategoryStationsAdapter(mContext);
                // Sub-addresses are laid out three per row, so for example seven entries fill
                // three grid rows.
                GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                rvSubAddress.setLayoutManager(manager);
                // Recreated on every bind, like the favorites adapter, so recycled holders never
                // show another entry's sub-addresses.
                subAdapter.setData(entity.subAddresses);
                subAdapter.setmListener(mListener);
                rvSubAddress.setAdapter(subAdapter);
                // Nested scrolling is disabled so the grid grows with its content inside the outer
                // list.
                rvSubAddress.setNestedScrollingEnabled(false);
            }
        }
    }

    /**
     * 选择地址的回调
     */
    public interface SelectAddressListener {
        /**
         * 是否展示关键字相同的Tips
         */
        void onDispalySimilarKeywordTips(boolean show);

        /**
         * 点击展示的地址
         */
        void onAddressSelected(PickupAddressEntity entity);

        /**
         * 选择收藏地址
         */
        void onCollectedAddressSelected(CollectedAddressEntity entity);

        /**
         * 进入列表增加地址页面/编辑列表
         */
        void onStartAddAddressActivity(int type);
    }

}
