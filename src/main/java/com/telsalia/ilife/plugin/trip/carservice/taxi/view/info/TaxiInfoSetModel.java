/*
 * Car-selection panel. setData copies the price estimates, and setView rebuilds one tab per
 * distinct requireLevel, plus, per level, a map of merchant rows keyed by the estimate's position
 * in the list. Tapping a row flips isSelected on that shared estimate entity and updates the
 * running selectedCount, the badge on the shown tab and the call button. The call button sends the
 * carIds of every selected estimate to CallingCarListener. setData needs the view to have a
 * measured parent, because tab spacing is computed from the parent's width.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.info;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePriceEntity;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ResHelper;
import unnamed.CarSelectLauncher;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.SpannableUtil;
import unnamed.ImageLoader;
import unnamed.ImageLoaderManager;

public class TaxiInfoSetModel extends TaxiInfoBaseView
{

    public static final int PADDING = 50;
    private HorizontalScrollView modelGroupScroll;
    private HorizontalScrollView factoryGroupScroll;

    /**
     * Backing list; the position of each entry is the tag and map key of its merchant row, so
     * clicks index back into it.
     */
    private ArrayList<EstimatePriceEntity> estimatePrices = new ArrayList<>();
    /**
     * One tab per requireLevel, keyed by that level.
     */
    private 	Map<Integer, ModelItem> modelItems = new HashMap<>();
    /**
     * Maps requireLevel to the rows of that level. Rows are keyed by list position, and
     * LinkedHashMap keeps them in list order.
     */
    private Map<Integer, Map<Integer, FactoryItem>>        factoryItems = new HashMap<>();
    private LinearLayout modelSelector;
    private LinearLayout factorySelector;
    private TextView callButton;
    private ImageLoader imageLoader;

    /**
     * Level whose rows are currently shown. It is 0 until setFactoryView first runs.
     */
    private int selectedModelId = 0;
    /**
     * Number of selected estimates across all levels; it drives the call button text and state.
     */
    private int selectedCount = 0;
    private CallingCarListener callingCarListener;
    private LinearLayout expandView;

    public TaxiInfoSetModel(Context context)
    {
        super(context);
    }

    public TaxiInfoSetModel(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The selectModel last passed to setData, reused when selectCarCallback rebuilds the view.
     */
    private int currentLevel;

    @Override
    public void initView(final Context context)
    {
        inflate(context, R.layout.view_taxi_info_set_model, this);
        modelGroupScroll = findViewById(R.id.hsl_taxi_model_group);
        factoryGroupScroll = findViewById(R.id.hsl_taxi_factory_group);
        modelSelector = (LinearLayout) findViewById(R.id.ll_taxi_model_selector);
        factorySelector = (LinearLayout) findViewById(R.id.ll_taxi_factory_selector);
        callButton = (TextView) findViewById(R.id.tv_taxi_call);
        imageLoader = ImageLoaderManager.getInstance().with(context);
        callButton.setOnClickListener(this);
        expandView = findViewById(R.id.ll_expand);
        expandView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // The two checks are independent; a view matches at most one id.
        if (v.getId() == R.id.tv_taxi_call)
        {
            ArrayList<String> carIds = getCallingCars();
            // The listener is called directly here, so it must be set before the call button can
            // be tapped.
            callingCarListener.onCallingCars(carIds);
        }
        if(v.getId() == R.id.ll_expand){
            // Hands the current estimate list to the full car selector.
            CarSelectLauncher.start(getContext(), estimatePrices);
        }
    }

    /**
     * Collects the carId of each selected estimate in list order; the result is empty when none is
     * selected.
     */
    private ArrayList<String> getCallingCars()
    {
        ArrayList<String> selectedCars = new ArrayList<>();
        for (EstimatePriceEntity estimate : estimatePrices)
        {
            if (estimate.isSelected)
            {
                selectedCars.add(estimate.carId);
            }
        }
        return selectedCars;
    }

    public void setData(List<EstimatePriceEntity> datas, int selectModel)
    {
        // The list is replaced, not merged; null input is treated as an empty list.
        estimatePrices.clear();
        if(datas != null){
            estimatePrices.addAll(datas);
        }
        currentLevel =  selectModel;
        setView(selectModel);
    }

    public void setOnCallingCarListener(CallingCarListener listener)
    {
        callingCarListener = listener;
    }

    /**
     * 设置选车列表
     */
    private void setView(int selectModelId)
    {
        // Rebuilds from scratch: the count, both maps, the tabs and the merchant row start empty.
        selectedCount = 0;
        modelItems.clear();
        factoryItems.clear();
        modelSelector.removeAllViews();
        factorySelector.removeAllViews();
        if (estimatePrices.size() > 0)
        {
            // When selectModelId is -1, firstModel ends as the lowest requireLevel. For levels 3,
            // 1, 2 it becomes 3, then 1, and stays 1. For any other input it is ignored at the
            // ternary below.
            int firstModel = selectModelId;
            for (EstimatePriceEntity item : estimatePrices)
            {
                if (firstModel == -1 || item.requireLevel < firstModel)
                {
                    firstModel = item.requireLevel;
                }
                addModelItem(item.requireLevel, item.requireLevelName);
                // The entry's list position becomes the row's tag and key, linking row clicks back
                // to estimatePrices.
                addFactoryItem(estimatePrices.indexOf(item), item);
                if (item.isSelected)
                {
                    selectedCount++;
                    // The tab always exists here because addModelItem ran for this level just
                    // above. This seeds its badge with the selected count.
                    modelItems.get(item.requireLevel).updateCount(true);
                }
            }
            // A selectModel other than -1 must be a requireLevel present in the data, since
            // setFactoryView looks its tab up without a check.
            selectModelId = selectModelId == -1 ? firstModel : selectModelId;
            layoutModelItems();

            setFactoryView(selectModelId);
        }
        // Runs even for an empty list, so an empty panel shows a disabled call button.
        updateCallButton();
    }

    private void setFactoryView(int selectModelId)
    {
        // Removes the highlight from the previously shown tab. The initial value 0 only matches if
        // a level 0 exists.
        if (modelItems.containsKey(selectedModelId))
        {
            ModelItem modelItem = modelItems.get(selectedModelId);
            modelItem.textView.setSelected(false);
        }
        ModelItem modelItem = modelItems.get(selectModelId);
        modelItem.textView.setSelected(true);
        selectedModelId = selectModelId;

        Map<Integer, FactoryItem> factories = factoryItems.get(selectModelId);
        // Clears the previous level's rows before adding this level's rows in list order.
        factorySelector.removeAllViews();
        for (int index : factories.keySet())
        {
            FactoryItem factoryItem = factories.get(index);
            factorySelector.addView(factoryItem.itemView);
        }
    }

    private void updateCallButton()
    {
        // With nothing selected the button is disabled but its visibility is left unchanged. One
        // selection keeps the single-call text. More selections format the count into the text, so
        // 3 selected gives the text with "3".
        if (selectedCount == 0)
        {
            callButton.setEnabled(false);
            callButton.setText(R.string.taxi_call_1);
        }
        else if (selectedCount == 1)
        {
            callButton.setEnabled(true);
            callButton.setText(R.string.taxi_call_1);
            callButton.setVisibility(VISIBLE);
        }
        else
        {
            callButton.setEnabled(true);
            callButton.setText(getResources().getString(R.string.taxi_call_3, String.valueOf(selectedCount)));
            callButton.setVisibility(VISIBLE);
        }
    }

    private void addModelItem(int modelId, String text)
    {
        // Only the first estimate of each level creates the tab, so that estimate's
        // requireLevelName becomes the label.
        if (!modelItems.containsKey(modelId))
        {
            ModelItem item = new ModelItem(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            item.textView.setText(text);
            item.itemView.setTag(modelId);
            modelSelector.addView(item.itemView);
            modelItems.put(modelId, item);
        }
    }

    /**
     * Spreads tabs across the parent. First every tab is measured with the minimum gap. If they
     * fit, the leftover width is shared out per tab, added to the minimum and capped at the
     * maximum, and the tabs are measured again. Example: parent 1000, three tabs totalling 700 at
     * min 20 gives (300/3)+20 = 120. With a cap of 80, each tab grows by about 60, to about 880,
     * and the row is centered. If they do not fit, the minimum gap stays and the row aligns to
     * start so it can scroll.
     */
    private void layoutModelItems()
    {
        int maxSpace = getResources().getDimensionPixelOffset(R.dimen.taxi_model_max_space);
        int minSpace = getResources().getDimensionPixelOffset(R.dimen.taxi_model_min_space);
        int parentWidth = ((View) getParent()).getMeasuredWidth();
        int childWidth = 0;
        for (int i = 0; i < modelSelector.getChildCount(); i++)
        {
            childWidth += measureItemWidth(modelSelector.getChildAt(i), minSpace);
        }
        if (parentWidth > childWidth)
        {
            // The divisor is never zero, since this only runs after at least one tab was added.
            int itemSpace = (parentWidth - childWidth) / modelSelector.getChildCount() + minSpace;
            itemSpace = Math.min(itemSpace, maxSpace);
            childWidth = 0;
            for (int i = 0; i < modelSelector.getChildCount(); i++)
            {
                childWidth += measureItemWidth(modelSelector.getChildAt(i), itemSpace);
            }
        }
        // The cast relies on modelSelector sitting inside a FrameLayout-based parent, such as the
        // HorizontalScrollView.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)modelSelector.getLayoutParams();
        params.gravity = parentWidth > childWidth ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        modelSelector.setLayoutParams(params);
    }

    private int measureItemWidth(View item, int gap)
    {
        View textView = item.findViewById(R.id.tv_item_model_text);
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams)textView.getLayoutParams();
        // Half the gap goes on each side of the label; with integer division an odd gap loses one
        // pixel. The badge's negative start margin pulls it back over the label's trailing margin.
        textParams.setMarginStart(gap / 2);
        textParams.setMarginEnd(gap / 2);
        textView.setLayoutParams(textParams);
        View numView = item.findViewById(R.id.tv_item_model_num);
        RelativeLayout.LayoutParams numParams = (RelativeLayout.LayoutParams)numView.getLayoutParams();
        numParams.setMarginStart(-gap / 2);
        numView.setLayoutParams(numParams);
        // An UNSPECIFIED measure yields the tab's natural width at the new margins.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        item.measure(widthSpec, heightSpec);
        return item.getMeasuredWidth();
    }

    private void addFactoryItem(int index, EstimatePriceEntity estimate)
    {
        FactoryItem item = new FactoryItem();
        item.nameView.setText(estimate.merchantName);
        int fontSize = getResources().getDimensionPixelSize(R.dimen.text_20);
        // Rounds the price half up for non-negative values: 12.5 becomes 13 and 12.4 becomes 12.
        String fare = String.valueOf((int)(estimate.estimatePrice + 0.5));
        String priceText = getResources().getString(R.string.taxi_price, fare);
        Spannable spannableResult = new SpannableString(priceText);
        // Enlarges the first place the rounded fare digits appear in the formatted price text.
        int start = priceText.indexOf(fare);
        int end = start + fare.length();
        spannableResult.setSpan(new AbsoluteSizeSpan(fontSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.priceView.setText(spannableResult);
        if (!TextUtils.isEmpty(estimate.preferentialField)){
            Spannable spannablePrice = SpannableUtil.getSpannable(getContext(), estimate.preferentialField);
            item.originPriceView.setText(spannablePrice);
            item.originPriceView.setVisibility(VISIBLE);
        } else {
            item.originPriceView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(estimate.merchantImg))
        {
            imageLoader.load(estimate.merchantImg).into(item.iconView);
        }
        Map<Integer, FactoryItem> factories;
        // Gets or creates the level's row map and writes it back, so the first estimate of a level
        // registers the map.
        if (factoryItems.containsKey(estimate.requireLevel))
        {
            factories = factoryItems.get(estimate.requireLevel);
        }
        else
        {
            factories = new LinkedHashMap<>();
        }
        item.itemView.setSelected(estimate.isSelected);
        // The tag lets the row's click handler find its estimate in estimatePrices.
        item.itemView.setTag(index);
        factories.put(index, item);
        factoryItems.put(estimate.requireLevel, factories);
    }

    /**
     * Null or empty results are ignored and leave the panel as it is. Otherwise the view is
     * rebuilt at the last level. When isCalling is true, the selected cars are sent to the
     * listener at once, so it must already be set.
     */
    public void selectCarCallback(ArrayList<EstimatePriceEntity> carInfos, boolean isCalling)
    {
        if (carInfos != null && carInfos.size() != 0)
        {
            setData(carInfos, currentLevel);
            if (isCalling)
            {
                ArrayList<String> ids = getCallingCars();
                callingCarListener.onCallingCars(ids);
            }
        }
    }

    public interface CallingCarListener
    {

        void onCallingCars(List<String> selectCars);
    }

    /**
     * One merchant row. Field initializers run before the constructor body, so itemView and its
     * child views already exist when the click listener is attached.
     */
    class FactoryItem
    {

        View itemView = ResHelper.inflate(getContext(), R.layout.item_factory_selector, null);
        TextView  nameView = (TextView) itemView.findViewById(R.id.iv_item_factory_carname);
        TextView  priceView = (TextView) itemView.findViewById(R.id.tv_item_factory_price);
        TextView  originPriceView = (TextView) itemView.findViewById(R.id.tv_item_factory_origin_price);
        ImageView iconView = (ImageView) itemView.findViewById(R.id.iv_item_factory_icon);

        FactoryItem()
        {
            itemView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (itemView.getTag() == null || !(itemView.getTag() instanceof Integer))
                    {
                        return;
                    }
                    Integer index = (Integer)itemView.getTag();
                    // Guards against a stale tag after the list has changed size.
                    if (index >= estimatePrices.size() || index < 0)
                    {
                        return;
                    }
                    EstimatePriceEntity factory        = estimatePrices.get(index);
                    boolean  selected   = !itemView.isSelected();
                    factory.isSelected = selected;
                    // Adjusts the total by one, matching the new state of this row.
                    selectedCount = selectedCount + (selected ? 1 : -1);
                    itemView.setSelected(selected);
                    // Only the shown level's rows are on screen, so the tapped row always belongs
                    // to the selected tab, whose badge is adjusted.
                    modelItems.get(selectedModelId).updateCount(selected);
                    updateCallButton();
                }
            });
        }
    }

    class ModelItem
    {

        /**
         * One tab. Its tag holds the level id, and its click switches the merchant rows shown to
         * that level.
         */
        View      itemView = ResHelper.inflate(getContext(), R.layout.item_model_selector, null);
        TextView  textView;
        TextView  numView;

        ModelItem(LinearLayout.LayoutParams params)
        {
            itemView.setLayoutParams(params);
            textView = (TextView) itemView.findViewById(R.id.tv_item_model_text);
            numView = (TextView) itemView.findViewById(R.id.tv_item_model_num);
            itemView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (itemView.getTag() == null || !(itemView.getTag() instanceof Integer))
                    {
                        return;
                    }
                    Integer modelId = (Integer)itemView.getTag();
                    if (modelItems.containsKey(modelId))
                    {
                        setFactoryView(modelId);
                    }
                }
            });
        }

        /**
         * Reads the badge's current text as the count, so the layout's initial text must parse as
         * an integer. A count of 2 with add becomes 3. A count of 1 with remove becomes 0, and the
         * badge is hidden.
         */
        public void updateCount(boolean add)
        {
            String countText  = numView.getText().toString();
            int    count      = Integer.parseInt(countText);
            int    offset     = add ? 1 : -1;
            int    finalCount = count + offset;
            numView.setText(String.valueOf(finalCount));
            numView.setVisibility(finalCount > 0 ? VISIBLE : GONE);
        }
    }
}
