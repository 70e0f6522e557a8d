/*
 * Maps the cashier protocol's order-detail response into the taxi plugin's own entity objects,
 * copying fields one by one. convert(OrderDetailResponse) is the entry point: it fills the
 * basic-order and operations parts through the nested converters and hands the nested DetailOrder
 * to convert(DetailOrder). That method sends each section to a createFrom overload that Java picks
 * by the argument's static type. Absent sections come back as null, and the list mappers other
 * than the button filter also return null for an empty list, never an empty one. Buttons are
 * filtered to a fixed set of types, and locked-car and peak values get defaults when their fields
 * are absent.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities.convert;

import com.telsalia.ilife.common.carbooking.cashier.protocol.response.DetailOrder;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.OrderDetailResponse;
import com.telsalia.ilife.common.service.entities.WechateCreditEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailConverter {

    /**
     * Instance fields holding converter objects; the converters expose only static methods, and no
     * code here reads or writes these fields.
     */
    public BasicOrderConverter basicOrder;
    public OperationsConverter operations;

    /**
     * Returns null for a null response so callers get no entity at all rather than a half-filled
     * one. Each part is converted independently, so a missing part leaves only that field null.
     */
    public static OrderDetailEntity convert(OrderDetailResponse response) {
        if (response == null) {
            return null;
        }
        OrderDetailEntity orderEntity = new OrderDetailEntity();
        orderEntity.basicOrder = BasicOrderConverter.createFrom(response.basicOrder);
        orderEntity.operations = OperationsConverter.createFrom(response.operations);
        // Resolves to the DetailOrder overload below, not a recursive call, because the argument's
        // static type is DetailOrder.
        orderEntity.orderInfo = convert(response.detailOrder);
        return orderEntity;
    }

    public static class OperationsConverter {
        /**
         * Copies the four permission flags one to one; a null source gives null rather than a bean
         * with default flags.
         */
        public static OrderDetailEntity.OperationsBean createFrom(OrderDetailResponse.OperationsBean param) {
            if (param == null) {
                return null;
            }
            OrderDetailEntity.OperationsBean bean = new OrderDetailEntity.OperationsBean();
            bean.hasDelete = param.hasDelete;
            bean.hasPay = param.hasPay;
            bean.hasCancel = param.hasCancel;
            bean.hasDelayDeduction = param.hasDelayDeduction;
            return bean;
        }

        /**
         * Returns null, not an empty list, for null or empty input. Any null element becomes a
         * null entry at the same index, since the single-bean overload returns null for it.
         */
        public static List<OrderDetailEntity.OperationsBean> createFrom(List<OrderDetailResponse.OperationsBean> param) {
            if (param == null || param.isEmpty()) {
                return null;
            }
            List<OrderDetailEntity.OperationsBean> list = new ArrayList<>();
            for (OrderDetailResponse.OperationsBean bean : param) {
                list.add(createFrom(bean));
            }
            return list;
        }
    }

    public static class BasicOrderConverter {
        /**
         * Plain one-to-one copy of the basic order fields; nothing is computed or defaulted, so
         * absent values stay as whatever the response held.
         */
        public static OrderDetailEntity.BasicOrderBean createFrom(OrderDetailResponse.BasicOrderBean param) {
            if (param == null) {
                return null;
            }
            OrderDetailEntity.BasicOrderBean bean = new OrderDetailEntity.BasicOrderBean();
            bean.orderId = param.orderId;
            bean.orderNo = param.orderNo;
            bean.title = param.title;
            bean.platform = param.platform;
            bean.merchantId = param.merchantId;
            bean.merchantName = param.merchantName;
            bean.merchantImg = param.merchantImg;
            bean.subOrderStatus = param.subOrderStatus;
            bean.subOrderStatusStr = param.subOrderStatusStr;
            bean.totalFee = param.totalFee;
            bean.realFee = param.realFee;
            bean.createTime = param.createTime;
            bean.payType = param.payType;
            bean.payTime = param.payTime;
            bean.discountFee = param.discountFee;
            bean.commentStatus = param.commentStatus;
            bean.prePaymentAmount = param.prePaymentAmount;
            bean.prePayTime = param.prePayTime;
            bean.wxccDelayDecuationTime = param.wxccDelayDecuationTime;
            return bean;
        }

        /**
         * Same contract as the operations list mapper: null or empty input gives null, and null
         * elements stay null in place.
         */
        public static List<OrderDetailEntity.BasicOrderBean> createFrom(List<OrderDetailResponse.BasicOrderBean> param) {
            if (param == null || param.isEmpty()) {
                return null;
            }
            List<OrderDetailEntity.BasicOrderBean> list = new ArrayList<>();
            for (OrderDetailResponse.BasicOrderBean bean : param) {
                list.add(createFrom(bean));
            }
            return list;
        }
    }

    /**
     * Builds the detailed order view section by section. Each createFrom call below is chosen by
     * the static type of its argument, so a new section type needs its own overload or a named
     * method such as createFromCarList.
     */
    public static OrderInfoEntity convert(DetailOrder origin) {
        if (origin == null) {
            return null;
        }
        OrderInfoEntity mOrderInfo = new OrderInfoEntity();
        mOrderInfo.bizOrder = createFrom(origin.bizOrder);
        mOrderInfo.priceInfo = createFrom(origin.priceInfo);
        mOrderInfo.tripInfo = createFrom(origin.tripInfo);
        mOrderInfo.addressInfo = createFrom(origin.addressInfo);
        mOrderInfo.wechatCredit = createFrom(origin.wechatCredit);
        mOrderInfo.driverInfo = createFrom(origin.driverInfo);
        mOrderInfo.trainInfo = createFrom(origin.trainInfo);
        mOrderInfo.merchant = createFrom(origin.merchant);
        mOrderInfo.carList = createFromCarList(origin.carList);
        mOrderInfo.addableList = createFromAddableCarList(origin.addableList);
        mOrderInfo.explainText = createFromExplainText(origin.explainText);
        mOrderInfo.btnList = createFromBtnList(origin.btnList);
        mOrderInfo.commentDetail = createFromCommentDetail(origin.commentDetail);
        mOrderInfo.systemTime = origin.systemTime;
        // Offset between the server's clock and the device's clock, measured when this conversion
        // runs. If systemTime is in milliseconds, a server value of 1,000,500 against a local
        // 1,000,000 gives 500, meaning the server is half a second ahead; the offset is not
        // refreshed afterwards, so an entity kept for long carries a stale value.
        mOrderInfo.timeMistake = origin.systemTime - System.currentTimeMillis();
        mOrderInfo.isSendCoupon = origin.isSendCoupon;
        mOrderInfo.peak = createFrom(origin.peak);
        mOrderInfo.lockedCarInfo = createFrom(origin.lockedCarInfo);
        return mOrderInfo;
    }

    /**
     * Copies names, addresses and the three coordinate pairs (from, to and order position)
     * unchanged; no unit or range conversion is applied.
     */
    public static OrderInfoEntity.AddressInfo createFrom(DetailOrder.AddressInfo param) {
        if (param == null) {
            return null;
        }
        OrderInfoEntity.AddressInfo addressInfo = new OrderInfoEntity.AddressInfo();
        addressInfo.cityCode = param.cityCode;
        addressInfo.startName = param.startName;
        addressInfo.endName = param.endName;
        addressInfo.startAddress = param.startAddress;
        addressInfo.endAddress = param.endAddress;
        addressInfo.fromLng = param.fromLng;
        addressInfo.fromLat = param.fromLat;
        addressInfo.toLng = param.toLng;
        addressInfo.toLat = param.toLat;
        addressInfo.orderLng = param.orderLng;
        addressInfo.orderLat = param.orderLat;
        return addressInfo;
    }

    /**
     * Straight field copy of the driver details; a null source gives a null driver section.
     */
    public static OrderInfoEntity.DriverInfo createFrom(DetailOrder.DriverInfo param) {
        if (param == null) {
            return null;
        }
        OrderInfoEntity.DriverInfo driverInfo = new OrderInfoEntity.DriverInfo();
        driverInfo.driverName = param.driverName;
        driverInfo.driverAvatar = param.driverAvatar;
        driverInfo.driverPhone = param.driverPhone;
        driverInfo.driverCarType = param.driverCarType;
        driverInfo.driverCarColor = param.driverCarColor;
        driverInfo.driverCard = param.driverCard;
        driverInfo.driverLevel = param.driverLevel;
        driverInfo.driverOrderCount = param.driverOrderCount;
        driverInfo.carInfo = param.carInfo;
        return driverInfo;
    }

    /**
     * Straight field copy of merchant details, including the price-rule link and service phone.
     */
    public static OrderInfoEntity.Merchant createFrom(DetailOrder.Merchant param) {
        if (param == null) {
            return null;
        }
        OrderInfoEntity.Merchant merchant = new OrderInfoEntity.Merchant();
        merchant.merchantId = param.merchantId;
        merchant.merchantName = param.merchantName;
        merchant.merchantImg = param.merchantImg;
        merchant.priceRuleUrl = param.priceRuleUrl;
        merchant.servicePhone = param.servicePhone;
        return merchant;
    }

    /**
     * Straight field copy of the business order; statuses and types are passed through without
     * interpretation.
     */
    public static OrderInfoEntity.BizOrder createFrom(DetailOrder.BizOrder param) {
        if (param == null) {
            return null;
        }
        OrderInfoEntity.BizOrder order = new OrderInfoEntity.BizOrder();
        order.departureTime = param.departureTime;
        order.orderType = param.orderType;
        order.requireLevel = param.requireLevel;
        order.requireLevelName = param.requireLevelName;
        order.carName = param.carName;
        order.startName = param.startName;
        order.endName = param.endName;
        order.cancelType = param.cancelType;
        order.exactOrderStatus = param.exactOrderStatus;
        return order;
    }

    /**
     * Copies the trip's distance, duration and lifecycle timestamps as they are, without any
     * conversion.
     */
    public static OrderInfoEntity.TripInfo createFrom(DetailOrder.TripInfo param) {
        if (param == null) {
            return null;
        }
        OrderInfoEntity.TripInfo tripInfo = new OrderInfoEntity.TripInfo();
        tripInfo.normalDistance = param.normalDistance;
        tripInfo.normalTime = param.normalTime;
        tripInfo.departureTime = param.departureTime;
        tripInfo.striveTime = param.striveTime;
        tripInfo.beginChargeTime = param.beginChargeTime;
        tripInfo.finishTime = param.finishTime;
        tripInfo.payTime = param.payTime;
        tripInfo.canceledTime = param.canceledTime;
        return tripInfo;
    }

    /**
     * Produces the shared WechateCreditEntity from the common service package rather than a type
     * nested in OrderInfoEntity.
     */
    public static WechateCreditEntity createFrom(DetailOrder.WechatCredit credit) {
        if (credit == null) {
            return null;
        }
        WechateCreditEntity creditEntity = new WechateCreditEntity();
        creditEntity.payOrderId = credit.payOrderId;
        creditEntity.miniprogramBusinesstype = credit.miniprogramBusinesstype;
        creditEntity.query = credit.query;
        creditEntity.status = credit.status;
        return creditEntity;
    }

    /**
     * Copies the price summary and converts the fee breakdown through the list overload, so an
     * empty breakdown ends up as null detail.
     */
    public static OrderInfoEntity.PriceInfo createFrom(DetailOrder.PriceInfo param) {
        if (param == null) {
            return null;
        }
        OrderInfoEntity.PriceInfo priceInfo = new OrderInfoEntity.PriceInfo();
        priceInfo.estimatePrice = param.estimatePrice;
        priceInfo.totalFee = param.totalFee;
        priceInfo.originTotalFee = param.originTotalFee;
        priceInfo.pricingMode = param.pricingMode;
        priceInfo.mileageCompensate = param.mileageCompensate;
        priceInfo.detail = createFrom(param.detail);
        return priceInfo;
    }

    /**
     * Null or empty input gives null; otherwise one Detail per source item in the same order, with
     * null items kept as null.
     */
    public static List<OrderInfoEntity.PriceInfo.Detail> createFrom(List<DetailOrder.PriceInfo.Detail> param) {
        if (param == null || param.isEmpty()) {
            return null;
        }
        List<OrderInfoEntity.PriceInfo.Detail> list = new ArrayList<>();
        for (DetailOrder.PriceInfo.Detail detail : param) {
            list.add(createFrom(detail));
        }
        return list;
    }

    /**
     * Copies code, name and amount for one fee line without any rounding or scaling.
     */
    public static OrderInfoEntity.PriceInfo.Detail createFrom(DetailOrder.PriceInfo.Detail param) {
        if (param == null) {
            return null;
        }
        OrderInfoEntity.PriceInfo.Detail detail = new OrderInfoEntity.PriceInfo.Detail();
        detail.code = param.code;
        detail.name = param.name;
        detail.amount = param.amount;
        return detail;
    }

    /**
     * Builds a CarInfo per source bean in source order. Null or empty input gives null, not an
     * empty list.
     */
    public static List<OrderInfoEntity.CarInfo> createFromCarList(List<DetailOrder.CarListBean> param) {
        if (param == null || param.size() == 0) {
            return null;
        }
        List<OrderInfoEntity.CarInfo> carList = new ArrayList<>();
        for (DetailOrder.CarListBean bean : param) {
            OrderInfoEntity.CarInfo carInfo = new OrderInfoEntity.CarInfo();
            carInfo.carId = bean.carId;
            carInfo.requireLevel = bean.requireLevel;
            carInfo.requireLevelName = bean.requireLevelName;
            carInfo.carName = bean.carName;
            carInfo.merchantId = bean.merchantId;
            carInfo.merchantName = bean.merchantName;
            carInfo.merchantImg = bean.merchantImg;
            carInfo.price = bean.price;
            carInfo.originPrice = bean.originPrice;
            carInfo.preferentialField = bean.preferentialField;
            List<String> comments = bean.tags;
            // Tags are copied into a fresh list so that later changes to the response's list do
            // not show up in the entity; a null or empty tag list leaves CarInfo's tags at
            // whatever its default is.
            if (comments != null && comments.size() > 0) {
                carInfo.tags = new ArrayList<>();
                carInfo.tags.addAll(bean.tags);
            }
            carList.add(carInfo);
        }
        return carList;
    }

    /**
     * Straight field copy of the train details; a null source gives null.
     */
    public static OrderInfoEntity.TrainInfo createFrom(DetailOrder.TrainInfo param) {
        if (param == null) {
            return null;
        }
        OrderInfoEntity.TrainInfo trainInfo = new OrderInfoEntity.TrainInfo();
        trainInfo.trainNo = param.trainNo;
        trainInfo.trainSource = param.trainSource;
        trainInfo.trainDestination = param.trainDestination;
        trainInfo.trainDepartureTime = param.trainDepartureTime;
        trainInfo.trainArrivalTime = param.trainArrivalTime;
        return trainInfo;
    }

    // 替换车型列表
    public static List<OrderInfoEntity.CarInfo> createFromAddableCarList(List<DetailOrder.AddableCarListBean> param) {
        // Same mapping as createFromCarList but from AddableCarListBean, producing the same
        // CarInfo type, so both lists can be handled alike downstream.
        if (param == null || param.size() == 0) {
            return null;
        }
        List<OrderInfoEntity.CarInfo> carList = new ArrayList<>();
        for (DetailOrder.AddableCarListBean bean : param) {
            OrderInfoEntity.CarInfo carInfo = new OrderInfoEntity.CarInfo();
            carInfo.carId = bean.carId;
            carInfo.requireLevel = bean.requireLevel;
            carInfo.requireLevelName = bean.requireLevelName;
            carInfo.carName = bean.carName;
            carInfo.merchantId = bean.merchantId;
            carInfo.merchantName = bean.merchantName;
            carInfo.merchantImg = bean.merchantImg;
            carInfo.price = bean.price;
            carInfo.originPrice = bean.originPrice;
            carInfo.preferentialField = bean.preferentialField;
            // As in the car list, tags are copied into a new list only when there is at least one
            // tag.
            List<String> tags = bean.tags;
            if (tags != null && tags.size() > 0) {
                carInfo.tags = new ArrayList<>();
                carInfo.tags.addAll(bean.tags);
            }
            carList.add(carInfo);
        }
        return carList;
    }

    // 解释
    public static OrderInfoEntity.ExplainText createFromExplainText(DetailOrder.ExplainText param) {
        // Copies title and subtitle; a null source gives null.
        if (param == null) {
            return null;
        }
        OrderInfoEntity.ExplainText explainText = new OrderInfoEntity.ExplainText();
        explainText.title = param.title;
        explainText.subTitle = param.subTitle;
        return explainText;
    }

    // 这里只持有我们需要的按钮
    public static List<OrderInfoEntity.BtnItem> createFromBtnList(List<DetailOrder.BtnItem> param) {
        // Returns null when CommonUtil reports the list empty; when items exist but none pass the
        // filter, the result is an empty list instead, so callers see two different empty cases.
        if (CommonUtil.isListEmpty(param)) {
            return null;
        }
        // Fetched once per call; getTypeFilterList builds a new list each time.
        List<Integer> typeList = getTypeFilterList();
        List<OrderInfoEntity.BtnItem> btnList = new ArrayList<>();
        for (DetailOrder.BtnItem item : param) {
            OrderInfoEntity.BtnItem btnItem = new OrderInfoEntity.BtnItem();
            btnItem.action = item.action;
            btnItem.icon = item.icon;
            btnItem.name = item.name;
            // A missing type becomes -1, which is not in the filter list, so a button without a
            // type is always dropped. Example: types 2, null and 8 keep only the type 2 button.
            if (item.type == null) {
                btnItem.type = -1;
            } else {
                btnItem.type = item.type;
            }
            // The item is converted before the type check, so filtering happens after
            // construction; kept buttons stay in source order.
            if (typeList.contains(btnItem.type)) {
                btnList.add(btnItem);
            }
        }
        return btnList;
    }

    /****
     * 只需要获取2,3,4,5,6,7,9
     */
    public static List<Integer> getTypeFilterList() {
        // Returns a newly built list of seven types; the insertion order does not matter because
        // callers here only use contains on it. Adding or removing a value here changes which
        // buttons createFromBtnList keeps.
        List<Integer> values = new ArrayList<>();
        values.add(Integer.valueOf(2));
        values.add(Integer.valueOf(3));
        values.add(Integer.valueOf(5));
        values.add(Integer.valueOf(7));
        values.add(Integer.valueOf(4));
        values.add(Integer.valueOf(6));
        values.add(Integer.valueOf(9));
        return values;
    }


    // 常评相关
    public static OrderInfoEntity.CommentDetail createFromCommentDetail(DetailOrder.CommentDetail comment) {
        // Copies the comment text, grade and description; labels is assigned directly, so the
        // entity shares the same labels object as the response instead of a copy.
        if (comment == null) {
            return null;
        }
        OrderInfoEntity.CommentDetail commentDetail = new OrderInfoEntity.CommentDetail();
        commentDetail.comment = comment.comment;
        commentDetail.grade = comment.grade;
        commentDetail.gradeDesc = comment.gradeDesc;
        commentDetail.labels = comment.labels;
        return commentDetail;
    }

    /**
     * Unboxes the optional numeric fields with defaults so that LockedCar holds primitives.
     */
    public static OrderInfoEntity.LockedCar createFrom(DetailOrder.LockedCar car) {
        if (car == null) {
            return null;
        }
        OrderInfoEntity.LockedCar lockedCar = new OrderInfoEntity.LockedCar();
        lockedCar.carName = car.carName;
        lockedCar.driverPhone = car.driverPhone;
        lockedCar.driver = car.driver;
        // Absent price, original price and coordinates become 0.0F, which cannot be told apart
        // from a real zero; floatValue converts each present value to float.
        lockedCar.price = car.price == null ? 0.0F : car.price.floatValue();
        lockedCar.originPrice = car.originPrice == null ? 0.0F : car.originPrice.floatValue();
        lockedCar.lockedLng = car.lockedLng == null ? 0.0F : car.lockedLng.floatValue();
        lockedCar.lockedLat = car.lockedLat == null ? 0.0F : car.lockedLat.floatValue();
        // An absent lock end time becomes Long.MIN_VALUE, a value that lies before any real
        // timestamp, so any comparison against the current time treats the lock as already ended.
        lockedCar.endLockedTime = car.endLockedTime == null ? Long.MIN_VALUE : car.endLockedTime.longValue();
        lockedCar.requireLevelName = car.requireLevelName;
        lockedCar.merchantId = car.merchantId;
        lockedCar.merchantName = car.merchantName;
        lockedCar.merchantImg = car.merchantImg;
        return lockedCar;
    }

    // 高峰加价
    public static OrderInfoEntity.Peak createFrom(DetailOrder.Peak peak) {
        // Returns null for no peak data; otherwise fills defaults for absent fields.
        if (peak == null) {
            return null;
        }
        OrderInfoEntity.Peak targetPeak = new OrderInfoEntity.Peak();
        // A missing flag becomes 0 and a missing pick time becomes 15 seconds, so a peak object
        // with both fields absent reads as 0 with 15 seconds.
        targetPeak.isPeak = peak.isPeak != null ? peak.isPeak : 0;
        targetPeak.peakPickSeconds = peak.peakPickSeconds != null ? peak.peakPickSeconds : 15;
        return targetPeak;
    }

}
