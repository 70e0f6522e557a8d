/*
 * Shows a price-sorted list of car estimates as RecyclerView rows, each with a checkbox to select
 * it. In calling mode, a transparent spacer and a title row come before the data, so adapter
 * positions are two ahead of list indices. The selection lives in each entity's isSelected flag
 * and is copied into mSelectPositionSet, which picks corner shapes so adjacent selected rows form
 * one rounded block. A checkbox change updates the flag, rebuilds the set, rebinds every row with
 * a payload that only redraws backgrounds, and reports the new count to the listener.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.plugin.trip.carservice.taxi.adapter.CarTagsAdapter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePriceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.PriceComparator;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.SpannableUtil;
import com.telsalia.uilib.view.CRGTCheckBox;
import com.telsalia.util.DensityUtil;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AndroidUtils;

public class TaxiCarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; in estimate mode every row is ITEM_TYPE_DATA.
     */
    public static final int ITEM_TYPE_DATA = 0x21;
    public static final int ITEM_TYPE_TITLE_VIEW = 0x22;
    public static final int ITEM_TYPE_TRANSPARENT_VIEW = 0x23;

    /**
     * Payload sent with notifyItemRangeChanged. The payload overload of onBindViewHolder treats
     * any non-empty payload list as a background-only refresh and does not compare its value.
     */
    public static final String TAG_REFRESH_BACK_GROUD = "update_back_ground";
    public Context mContext;
    public List<EstimatePriceEntity> mCarList;
    public CountChangeListener mCountChangeListener;
    /**
     * Holds list indices into mCarList, not adapter positions, of selected entries. It is rebuilt
     * from the entity flags by getSelectPositionSet in setData and after each checkbox change.
     */
    public Set<Integer> mSelectPositionSet = new HashSet<>();

    /**
     * Values for mType; TYPE_CALLING adds the spacer and title rows and shows the car type text.
     */
    public static final int TYPE_ESTIMATE = 17;
    public static final int TYPE_CALLING = 18;

    public int mType = TYPE_ESTIMATE;
    /**
     * Only the two-argument setData sets this; it is passed unchanged to the count listener.
     */
    public int mRequireLevel = 0;

    public TaxiCarListAdapter(Context context, int type) {
        this.mContext = context;
        this.mType = type;
    }

    /**
     * Takes a list index and rounds an edge unless the neighbour on that side is also selected.
     * For example, with indices {2,3,4} selected, 2 gets top corners, 3 a plain rectangle, 4
     * bottom corners, and a lone selected row gets all corners. It does not check that the index
     * itself is selected, so callers use it only for selected rows.
     */
    private Drawable getItemSelectDrawable(int position) {
        boolean isTopRound = position == 0 || !mSelectPositionSet.contains(position - 1);
        boolean isBottomRound = position == mCarList.size() - 1 || !mSelectPositionSet.contains(position + 1);

        if (isTopRound && !isBottomRound) {
            return mContext.getDrawable(R.drawable.shape_car_list_top_corner);
        }

        if (!isTopRound && isBottomRound) {
            return mContext.getDrawable(R.drawable.shape_car_list_bottom_corner);
        }

        if (isBottomRound && isTopRound) {
            return mContext.getDrawable(R.drawable.shape_car_list_corner);
        }

        return mContext.getDrawable(R.drawable.shape_car_list_rect);
    }

    /**
     * Example: in calling mode, adapter position 2 maps to list index 0. Positions 0 and 1 would
     * map to negative indices, but they hold spacer and title holders, so the instanceof
     * ViewHolder checks keep them from reaching mCarList.
     */
    private int getRealItemPosition(int position) {
        if (mType == TYPE_CALLING) {
            // 叫车界面需要 数据向后挪两位
            return position - 2;
        }
        return position;
    }

    /**
     * Scans the whole list, so the result always matches the current isSelected flags, in sorted
     * order.
     */
    private Set<Integer> getSelectPositionSet() {
        Set<Integer> set = new HashSet<>();
        if (CommonUtil.isListEmpty(mCarList)) {
            return set;
        }
        for (int i = 0; i < mCarList.size(); i++) {
            if (mCarList.get(i).isSelected) {
                set.add(i);
            }
        }
        return set;
    }

    /**
     * Hides the view at once, then animates it 15dp left and down to 0.4 scale over 300ms. Those
     * end values stay on the view until showImageAddCar sets them again.
     */
    private void hideImageAddCar(final View view) {
        view.setVisibility(View.GONE);
        ObjectAnimator translationAnimator = new ObjectAnimator();
        translationAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, AndroidUtils.dipToPx(mContext, -15));
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.4f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.4f);

        AnimatorSet set = new AnimatorSet();
        set
                .setDuration(300)
                .play(translationAnimator)
                .with(scaleXAnimator)
                .with(scaleYAnimator);
        set.start();
    }

    /**
     * Makes the view visible, slides it from 0 to 15dp right and scales it from its current size
     * to full size over 300ms. A full bind of a selected row replays this.
     */
    private void showImageAddCar(final View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator translationAnimator = new ObjectAnimator();
        translationAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, AndroidUtils.dipToPx(mContext, 15));
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f);

        AnimatorSet set = new AnimatorSet();
        set
                .setDuration(300)
                .play(translationAnimator)
                .with(scaleXAnimator)
                .with(scaleYAnimator);
        set.start();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType, so title and spacer holders are created only in
        // calling mode.
        if (viewType == ITEM_TYPE_TITLE_VIEW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_calling_car_title, parent, false);
            return new TitleViewHolder(view);
        }
        if (viewType == ITEM_TYPE_TRANSPARENT_VIEW) {
            View view = new View(mContext);
            // The spacer has no content: full width and a fixed height of 81dp.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dipToPx(mContext, 81f)));
            return new TransparentViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cost_estimate_recycler_view, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Title and spacer holders need no binding; the title text comes from its layout.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // A null entry returns early, so the recycled holder keeps whatever the last bind left
            // in it.
            final EstimatePriceEntity estimatePriceEntity = mCarList.get(getRealItemPosition(position));
            if (estimatePriceEntity == null) {
                return;
            }
            viewHolder.tvCarName.setText(estimatePriceEntity.merchantName);
            List<String> tags = estimatePriceEntity.tags;
            if (tags != null && tags.size() > 0) {
                viewHolder.rvCarTags.setVisibility(View.VISIBLE);
                // A new tags adapter and layout manager are made on every full bind of a row that
                // has tags.
                CarTagsAdapter tagsAdapter = new CarTagsAdapter(mContext);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                viewHolder.rvCarTags.setLayoutManager(layoutManager);
                viewHolder.rvCarTags.setAdapter(tagsAdapter);
                tagsAdapter.setData(estimatePriceEntity.tags);
            } else {
                viewHolder.rvCarTags.setVisibility(View.GONE);
            }
            ImageLoader.with(mContext).load(estimatePriceEntity.merchantImg).show(viewHolder.ivCarIcon);
            // getEstimatePrice rounds the price to a whole number.
            viewHolder.tvEstimatePrice.setText(getEstimatePrice(estimatePriceEntity.price.floatValue()));
            if (TextUtils.isEmpty(estimatePriceEntity.preferentialField)) {
                viewHolder.tvDiscountPrice.setVisibility(View.GONE);
            } else {
                viewHolder.tvDiscountPrice.setVisibility(View.VISIBLE);
                Spannable spannable = SpannableUtil.getSpannable(mContext, estimatePriceEntity.preferentialField);
                viewHolder.tvDiscountPrice.setText(spannable);
            }
            // The old listener is removed before setChecked. Otherwise, setting the recycled
            // checkbox from this entity's flag would fire the listener of the row it last showed
            // and change that entity's selection.
            viewHolder.checkbox.setOnCheckedChangeListener(null);
            if (estimatePriceEntity.isSelected) {
                showImageAddCar(viewHolder.ivAddCar);
                viewHolder.mClRoot.setBackground(getItemSelectDrawable(getRealItemPosition(position)));
            } else {
                viewHolder.ivAddCar.setVisibility(View.GONE);
                viewHolder.mClRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            viewHolder.checkbox.setChecked(estimatePriceEntity.isSelected);
            viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The entity flag is the source of truth; the position set is rebuilt from all
                    // flags right after.
                    estimatePriceEntity.isSelected = isChecked;
                    if (isChecked) {
                        showImageAddCar(viewHolder.ivAddCar);
                    } else {
                        hideImageAddCar(viewHolder.ivAddCar);
                    }
                    mSelectPositionSet = getSelectPositionSet();
                    // Every row is refreshed because one change can alter a neighbour's corner
                    // shape. The payload limits this to backgrounds, so tags, images and
                    // animations are not rebound.
                    notifyItemRangeChanged(0, getItemCount(), TAG_REFRESH_BACK_GROUD);
                    if (mCountChangeListener != null) {
                        mCountChangeListener.onCountChange(getSelectedCarCount(), mRequireLevel);
                    }
                }
            });
            if (mType == TYPE_CALLING) {
                viewHolder.tvCarType.setVisibility(View.VISIBLE);
                viewHolder.tvCarType.setText(estimatePriceEntity.requireLevelName);
            } else {
                viewHolder.tvCarType.setVisibility(View.GONE);
            }
            // A tap anywhere on the row toggles the checkbox, which runs the listener above.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击条目切换选中状态
                    viewHolder.checkbox.setChecked(!viewHolder.checkbox.isChecked());
                }
            });
        }
    }


    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // The title is drawn with fake bold on its paint, not a bold typeface.
            tvTitle = itemView.findViewById(R.id.tv_tip_car_less);
            tvTitle.getPaint().setFakeBoldText(true);
        }
    }

    public static class TransparentViewHolder extends RecyclerView.ViewHolder {
        public TransparentViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the child views of one estimate row so binding skips repeated findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCarIcon;
        public TextView tvCarName;
        public RecyclerView rvCarTags;
        public TextView tvEstimatePrice;
        public TextView tvDiscountPrice;
        public CRGTCheckBox checkbox;
        public ImageView ivAddCar;
        public TextView tvCarType;
        public ConstraintLayout mClRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_car_name);
            rvCarTags = (RecyclerView) itemView.findViewById(R.id.rv_car_tags);
            ivCarIcon = (ImageView) itemView.findViewById(R.id.iv_car_logo);
            tvEstimatePrice = (TextView) itemView.findViewById(R.id.tv_car_price_estimate);
            tvDiscountPrice = (TextView) itemView.findViewById(R.id.tv_car_price_discount);
            checkbox = (CRGTCheckBox) itemView.findViewById(R.id.cb_car_check);
            ivAddCar = (ImageView) itemView.findViewById(R.id.iv_anim_add_car);
            tvCarType = (TextView) itemView.findViewById(R.id.tv_car_type);
            mClRoot = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // In calling mode, position 0 is the spacer, 1 is the title and the rest are data rows; in
        // estimate mode every position is data.
        if (position == 1 && mType == TYPE_CALLING) {
            return ITEM_TYPE_TITLE_VIEW;
        }
        if (position == 0 && mType == TYPE_CALLING) {
            return ITEM_TYPE_TRANSPARENT_VIEW;
        }
        return ITEM_TYPE_DATA;
    }

    /**
     * Counts selected entries across the whole list, not only bound rows, and returns 0 for a null
     * or empty list.
     */
    public int getSelectedCarCount() {
        int carCount = 0;
        if (mCarList == null || CommonUtil.isListEmpty(mCarList)) {
            return carCount;
        }
        for (EstimatePriceEntity car : mCarList) {
            if (car.isSelected) {
                carCount++;
            }
        }
        return carCount;
    }

    /**
     * Returns carId values in the list's sorted price order, or an empty list when there is no
     * data.
     */
    public List<String> getSelectCarIdList() {
        List<String> result = new ArrayList<>();
        if (mCarList == null || CommonUtil.isListEmpty(mCarList)) {
            return result;
        }
        for (EstimatePriceEntity car : mCarList) {
            if (car.isSelected) {
                result.add(car.carId);
            }
        }
        return result;
    }

    /**
     * Rounds half up by adding 0.5 and truncating. For example, 23.6 becomes 24 and 23.4 becomes
     * 23. It then makes the first occurrence of that number in the formatted string semibold, bold
     * and text_22 sized.
     */
    public Spannable getEstimatePrice(float price) {
        int spanTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.text_22);
        String targetStr = String.valueOf((int) (price + 0.5));
        String tipsStr = mContext.getResources().getString(R.string.taxi_price_for_estimate, targetStr);
        Spannable spannable = new SpannableString(tipsStr);
        int start = tipsStr.indexOf(targetStr);
        int end = start + targetStr.length();
        spannable.setSpan(new TypefaceSpan(DensityUtil.getSemiboldTypefaceName()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(spanTextSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Stores the level before the data refresh, so listener calls made after it carry the new
     * level.
     */
    public void setData(List<EstimatePriceEntity> carList, int requireLevel) {
        mRequireLevel = requireLevel;
        setData(carList);
    }

    /**
     * Sorts the caller's list in place with PriceComparator and keeps a reference to it, so later
     * selection changes show up in that same list. The position set is rebuilt on the sorted
     * indices before the full refresh, so the corner shapes line up.
     */
    public void setData(List<EstimatePriceEntity> carList) {
        if (!CommonUtil.isListEmpty(carList)) {
            Collections.sort(carList, new PriceComparator());
        }
        mCarList = carList;
        mSelectPositionSet = getSelectPositionSet();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no data there are no rows at all, so in calling mode the spacer and title rows
        // disappear too.
        if (mCarList == null || CommonUtil.isListEmpty(mCarList)) {
            return 0;
        }
        // The two extra rows are the spacer and title that getItemViewType puts at positions 0 and
        // 1.
        if (mType == TYPE_CALLING) {
            return mCarList.size() + 2;
        }
        return mCarList.size();
    }

    public void setCountChangeListener(CountChangeListener countChangeListener) {
        this.mCountChangeListener = countChangeListener;
    }

    /**
     * Called after each checkbox change with the number of selected entries and the current
     * mRequireLevel.
     */
    public interface CountChangeListener {
        void onCountChange(int count, int requireLevel);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // 有 payload 时不再刷新全部 只刷新背景
        if (CommonUtil.isListEmpty(payloads)) {
            // No payload means a normal full bind through the two-argument overload.
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof ViewHolder) {
                // Any payload reaches here; only the background is redrawn, from the already
                // rebuilt mSelectPositionSet.
                final EstimatePriceEntity estimatePriceEntity = mCarList.get(getRealItemPosition(position));
                if (estimatePriceEntity == null) {
                    return;
                }
                if (estimatePriceEntity.isSelected) {
                    ((ViewHolder) holder).mClRoot.setBackground(getItemSelectDrawable(getRealItemPosition(position)));
                } else {
                    ((ViewHolder) holder).mClRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            }
        }
    }
}
