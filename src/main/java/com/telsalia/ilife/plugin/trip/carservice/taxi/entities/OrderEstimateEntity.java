/*
 * Builds the car estimate model from an OrderEstimateResponse. convertToModel groups the response
 * cars by requireLevel into an insertion-ordered map of tabs, where each tab keeps its cars, its
 * lowest price and its tab position, and then counts the selected cars in each tab. The default
 * level comes from the cached user car info when there is one, otherwise from the response,
 * otherwise DEFAULT_INDEX. Once the map exists, setCarIds and selectOnlyTaxi rewrite the car
 * selections and recount tabSelectCarCount, and hasTaxi reports whether any non-empty tab carries
 * the taxi type name.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.text.TextUtils;

import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.OrderEstimateResponse;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <预估单实体>
 *
 */

public class OrderEstimateEntity {
    /**
     * Compared with a tab's carType, which convertToModel takes from the requireLevelName of the
     * first car seen at that level.
     */
    public static final String TAXI_TYPE = "出租车";
    /**
     * 车型列表
     */
    public List<EstimatePriceEntity> carList = new ArrayList<EstimatePriceEntity>();
    /**
     * 超值豪华等分类转化而成的map
     * key是requireLevel  value是含有他们的entity
     */
    public LinkedHashMap<Integer, EstimateItemEntity> map = new LinkedHashMap<>();

    /**
     * 默认选中的车型等级
     */
    public int defaultIndex;
    /**
     * 下单成功 提示分句
     */
    public String giftDesc;
    /**
     * 预估 城市名
     */
    public String cityName;
    public String cityCode;

    /**
     * Marks each car as selected exactly when its carId is in carIds, then recounts the selected
     * cars per tab; tab isSelected flags are left alone. A null or empty carIds list, or an empty
     * map, returns without any change, so earlier selections stay. For example, with carIds [a, c]
     * and a tab holding cars a and b, a is selected, b is cleared and the count becomes 1.
     */
    public void setCarIds(List<String> carIds) {
        if (null == carIds || carIds.isEmpty() || map.isEmpty()) {
            return;
        }
        for (Integer key : map.keySet()) {
            EstimateItemEntity entityItem = map.get(key);

            if (entityItem == null || entityItem.carList.isEmpty()) {
                continue;
            }

            // Reset before counting so that repeated calls do not add up.
            entityItem.tabSelectCarCount = 0;
            for (EstimatePriceEntity priceEntity : entityItem.carList) {
                // Cars without a carId keep their previous isSelected value and are not counted.
                if (priceEntity == null || TextUtils.isEmpty(priceEntity.carId)) {
                    continue;
                }
                priceEntity.isSelected = carIds.contains(priceEntity.carId);
                if (priceEntity.isSelected) {
                    entityItem.tabSelectCarCount++;
                }
            }
        }
    }

    /**
     * Returns true at the first tab whose carType equals TAXI_TYPE and whose carList is not empty.
     * A tab with that name but no cars does not count.
     */
    public static boolean hasTaxi(OrderEstimateEntity entity) {
        if (entity == null || entity.map.isEmpty()) {
            return false;
        }

        for (Integer key : entity.map.keySet()) {
            EstimateItemEntity itemEntity = entity.map.get(key);

            if (itemEntity == null || itemEntity.carList.isEmpty()) {
                continue;
            }

            if (TAXI_TYPE.equals(itemEntity.carType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * In the taxi tab, selects every car that has a carId and marks the tab selected; in all other
     * non-empty tabs, clears cars and tab. defaultIndex becomes the taxi tab's key. If several
     * tabs share the name, the last one in map order sets defaultIndex. Tabs with no cars are
     * skipped and keep their state.
     */
    public static void selectOnlyTaxi(OrderEstimateEntity entity) {
        if (entity == null || entity.map.isEmpty()) {
            return;
        }

        for (Integer key : entity.map.keySet()) {
            EstimateItemEntity itemEntity = entity.map.get(key);

            if (itemEntity == null || itemEntity.carList.isEmpty()) {
                continue;
            }

            // Reset for every non-empty tab, so non-taxi tabs end with a count of 0.
            itemEntity.tabSelectCarCount = 0;

            // 只选择出租车
            if (TAXI_TYPE.equals(itemEntity.carType)) {
                for (EstimatePriceEntity priceEntity : itemEntity.carList) {
                    if (priceEntity == null || TextUtils.isEmpty(priceEntity.carId)) {
                        continue;
                    }
                    priceEntity.isSelected = true;
                    itemEntity.tabSelectCarCount++;
                }
                itemEntity.isSelected = true;
                // The key equals the tab's requireLevel, because convertToModel keys the map by
                // requireLevel.
                entity.defaultIndex = key;
            } else {
                for (EstimatePriceEntity priceEntity : itemEntity.carList) {
                    if (priceEntity == null || TextUtils.isEmpty(priceEntity.carId)) {
                        continue;
                    }
                    priceEntity.isSelected = false;
                }
                itemEntity.isSelected = false;
            }

        }
    }

    /**
     * 分类的内容
     */
    public static class EstimateItemEntity {
        /**
         * Cars of one requireLevel, kept in the order they appear in the response.
         */
        public List<EstimatePriceEntity> carList = new ArrayList<>();
        /**
         * 车型分类的名字
         */
        public String carType;
        /**
         * 该分类的最低价格
         */
        public float minPrice;
        /**
         * 可乘车型 类别标识
         */
        public int requireLevel;
        /**
         * 用户选中车型数量
         */
        public int tabSelectCarCount;
        /**
         * 本tab是否被选中的标识
         */
        public boolean isSelected;

        /**
         * 在tab中的位置
         */
        public int tabPosition;
    }

    public static final int DEFAULT_INDEX = -1;//没有默认选中车型时的取值

    /**
     * 配置tab的tabSelectCarCount
     */
    public static void configTabSelectCarCount(LinkedHashMap<Integer, EstimateItemEntity> map) {
        // Stops at the first tab whose value is null or whose car list is empty; tabs after it
        // keep their current count.
        for (Map.Entry<Integer, EstimateItemEntity> entry : map.entrySet()) {
            if (entry.getValue() == null || CommonUtil.isListEmpty(entry.getValue().carList)) {
                break;
            }
            int selectCarCount = 0;//选中的车型个数，多选高亮
            for (EstimatePriceEntity carEntity : entry.getValue().carList) {
                if (carEntity.isSelected) {
                    selectCarCount++;
                }
            }
            entry.getValue().tabSelectCarCount = selectCarCount;
        }
    }

    /**
     * Returns null for a null response. When the response has no car list, it returns the entity
     * with city, gift text and defaultIndex filled in and an empty map.
     */
    public static OrderEstimateEntity convertToModel(OrderEstimateResponse response, UserCacheCarInfo carInfo) {
        if (response == null) {
            return null;
        }

        OrderEstimateEntity entity = new OrderEstimateEntity();
        entity.cityName = response.cityName;
        entity.cityCode = response.cityCode;
        entity.giftDesc = response.giftDesc;

        /*
         * 如果本地有缓存，则以缓存中的值作为默认车型
         */
        if (carInfo != null) {
            // A cached default level is used ahead of the response's default.
            entity.defaultIndex = carInfo.defaultRequireLevel;
        } else {
            //根据返回结果选择默认车型，没有则使用DEFAULT_INDEX
            Integer defaultIndex = response.defaultIndex;
            if (defaultIndex == null) {
                entity.defaultIndex = DEFAULT_INDEX;
            } else {
                entity.defaultIndex = defaultIndex;
            }
        }

        List<OrderEstimateResponse.CarListBean> carList = response.carList;  //包含了出租车
        LinkedHashMap<Integer, EstimateItemEntity> linkedHashMap = new LinkedHashMap<>();
        if (carList == null) {
            return entity;
        }

        int tabPosition = 0;
        for (OrderEstimateResponse.CarListBean carListBean : carList) {
            // An existing level only lowers minPrice and appends the car. For example, prices 30,
            // 25 and 28 at one level give a minPrice of 25.
            if (linkedHashMap.containsKey(carListBean.requireLevel)) {
                /*
                 * 此等级已有，加入此等级里面依次排列
                 */
                EstimateItemEntity existEstimateItemEntity = linkedHashMap.get(carListBean.requireLevel);
                if (carListBean.price < existEstimateItemEntity.minPrice) {
                    existEstimateItemEntity.minPrice = carListBean.price;
                }

                //初始化专车实体模型
                EstimatePriceEntity priceEntity = EstimatePriceEntity.createFrom(carListBean, carInfo);
                existEstimateItemEntity.carList.add(priceEntity);
            } else {
                /*
                 * 没有此等级，创建一个新的tab
                 */
                EstimatePriceEntity priceEntity = EstimatePriceEntity.createFrom(carListBean, carInfo);
                // A first-seen level becomes a new tab. tabPosition counts distinct levels in
                // order, so levels 1, 2, 1, 3 give levels 1, 2 and 3 positions 0, 1 and 2.
                EstimateItemEntity estimateItemEntity = new EstimateItemEntity();
                estimateItemEntity.carType = priceEntity.requireLevelName;
                estimateItemEntity.minPrice = priceEntity.price;
                estimateItemEntity.requireLevel = priceEntity.requireLevel;
                // Only the tab whose level matches defaultIndex starts selected. With
                // DEFAULT_INDEX of -1, no tab is selected unless a level is -1.
                if (entity.defaultIndex == priceEntity.requireLevel) {
                    estimateItemEntity.isSelected = true;
                } else {
                    estimateItemEntity.isSelected = false;
                }
                estimateItemEntity.tabPosition = tabPosition;
                tabPosition++;
                estimateItemEntity.carList.add(priceEntity);
                linkedHashMap.put(estimateItemEntity.requireLevel, estimateItemEntity);
            }
        }

        // Counts cars that already have isSelected set after EstimatePriceEntity.createFrom.
        if (linkedHashMap.size() != 0) {
            configTabSelectCarCount(linkedHashMap);
        }

        // The entity's map is replaced only after every car has been grouped.
        entity.map = linkedHashMap;
        return entity;
    }
}
