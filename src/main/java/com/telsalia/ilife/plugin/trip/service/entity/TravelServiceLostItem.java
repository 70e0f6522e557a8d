/*
 * Holds one lost-property report for a train trip and moves it between layers. The convert method
 * taking a TripLostResponse.DataResponse copies the server reply field by field, splits the ID
 * type into a number or a name, and wraps the train date, number and sequence into a one-entry
 * order list set through setOrderInfo. The other convert builds a report from a TravelPlanItem,
 * copying its passenger fields and first order entry and assigning literal values to the lost-item
 * fields. writeToParcel and the Parcel constructor pass the object between Android components and
 * must keep the same field order.
 */
package com.telsalia.ilife.plugin.trip.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.protocol.trip.response.TripLostResponse;

import java.util.ArrayList;
import java.util.List;

public class TravelServiceLostItem extends TravelServiceBaseItem implements Parcelable {

    // 列车车厢号
    public String carriageNum;
    // 失物类型
    public String itemType;
    public int item_type;
    // 失物描述
    public String itemDesc;
    // 丢失地点
    public String lostSite;
    public String lostId;
    //丢失站
    public String lostStation;
    //丢失点
    public String lostPosition;
    //丢失地点补充说明
    public String lostPositionDesc;
    // 失物特征
    public List<String> itemFeatures;
    // 创建时间
    public String gmtCreated;
    public String seatNum;

    /**
     * Free-text item content taken from the response's item_content; its accessors keep that
     * underscored name (getItem_content, setItem_content).
     */
    public String itemContent;

    // 联系人
    public String contactName;
    /**
     * Set from the response's getMobile in the first convert; the TravelPlanItem convert sets the
     * inherited mobile and userName fields instead, leaving contactMobile and contactName null.
     */
    public String contactMobile;
    /**
     * Holds the ID type only when the server sends it as non-numeric text; otherwise it stays
     * null.
     */
    public String idName;

    /**
     * No-arg constructor used by both convert methods; every reference field of this class starts
     * null.
     */
    public TravelServiceLostItem(){}

    /**
     * Returns null for a null response; otherwise a new item whose fields come straight from the
     * response getters, with userName stored as contactName and item_content as itemContent.
     */
    public static TravelServiceLostItem convert(TripLostResponse.DataResponse response) {
        if( response == null ){
            return null;
        }
        TravelServiceLostItem item = new TravelServiceLostItem();
        item.carriageNum = response.getCarriageNum();
        item.itemType = response.getItemType();
        item.itemDesc = response.getItemDesc();
        item.loginId = response.getLoginId();

        // 原始数据没有区分数字和字符串的类型，非数字时作为证件名称保存
        try{
            // Integer.valueOf throws NumberFormatException for text and for null, so a value such
            // as "12" sets idType to 12 and leaves idName null, while a non-numeric or null value
            // leaves idType as it was and copies the raw value into idName.
            item.idType = Integer.valueOf(response.getIdType());
        }catch (Exception e){
            item.idName = response.getIdType();
        }
        item.idNumber = response.getIdNumber();
        item.lostSite = response.getLostSite();
        item.contactMobile = response.getMobile();
        item.itemContent = response.getItem_content();
        item.contactName = response.getUserName();
        item.lostStation = response.getLostStation();
        item.lostPosition = response.getLostPosition();
        item.seatNum = response.getSeatNum();
        item.lostPositionDesc = response.getLostPositionDesc();
        item.itemFeatures = response.getItemFeatures();
        item.gmtCreated = response.getGmtCreated();


        // 初始化订单信息
        ArrayList<OrderResponse> orderResponses = new ArrayList<>(1);
        OrderResponse orderResponse = new OrderResponse();
        orderResponse.startDate = response.getStartDate();
        orderResponse.trainNumber = response.getTrainNumber();
        orderResponse.sequenceNo = response.getSequenceNo();
        orderResponses.add(orderResponse);
        item.setOrderInfo(orderResponses);
        return item;
    }


    public String getCarriageNum() {
        return carriageNum;
    }


    public String getContactMobile() {
        return contactMobile;
    }

    public String getContactName() {
        return contactName;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }


    public String getIdName() {
        return idName;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public List<String> getItemFeatures() {
        return itemFeatures;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItem_content() {
        return itemContent;
    }

    public String getLostId() {
        return lostId;
    }

    public String getLostPosition() {
        return lostPosition;
    }

    public String getLostPositionDesc() {
        return lostPositionDesc;
    }

    public String getLostSite() {
        return lostSite;
    }

    public String getLostStation() {
        return lostStation;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setCarriageNum(String carriageNum) {
        this.carriageNum = carriageNum;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setItemFeatures(List<String> itemFeatures) {
        this.itemFeatures = itemFeatures;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setItem_content(String itemContent) {
        this.itemContent = itemContent;
    }

    public void setLostId(String lostId) {
        this.lostId = lostId;
    }

    public void setLostPosition(String lostPosition) {
        this.lostPosition = lostPosition;
    }

    public void setLostPositionDesc(String lostPositionDesc) {
        this.lostPositionDesc = lostPositionDesc;
    }

    public void setLostSite(String lostSite) {
        this.lostSite = lostSite;
    }

    public void setLostStation(String lostStation) {
        this.lostStation = lostStation;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base class fields first, then this class's fields in a fixed order; the Parcel
     * constructor reads them back by position, so adding, removing or reordering a write here
     * needs the same change there or every later field lands in the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.itemType);
        dest.writeStringList(this.itemFeatures);
        dest.writeString(this.itemDesc);
        dest.writeString(this.lostSite);
        dest.writeString(this.lostId);
        dest.writeString(this.lostStation);
        dest.writeString(this.lostPosition);
        dest.writeString(this.carriageNum);
        dest.writeString(this.seatNum);
        dest.writeString(this.idName);
        dest.writeString(this.lostPositionDesc);
        dest.writeString(this.gmtCreated);
        dest.writeString(this.contactName);
        dest.writeString(this.contactMobile);
        dest.writeString(this.itemContent);
    }

    /**
     * Mirrors writeToParcel: super(in) must consume the base fields before this class reads its
     * own, and each read matches the write at the same position.
     */
    public TravelServiceLostItem(Parcel in) {
        super(in);
        this.itemType = in.readString();
        this.itemFeatures = in.createStringArrayList();
        this.itemDesc = in.readString();
        this.lostSite = in.readString();
        this.lostId = in.readString();
        this.lostStation = in.readString();
        this.lostPosition = in.readString();
        this.carriageNum = in.readString();
        this.seatNum = in.readString();
        this.idName = in.readString();
        this.lostPositionDesc = in.readString();
        this.gmtCreated = in.readString();
        this.contactName = in.readString();
        this.contactMobile = in.readString();
        this.itemContent = in.readString();
    }
    /**
     * Android looks up this static field by name to rebuild items from a Parcel; createFromParcel
     * delegates to the Parcel constructor and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<TravelServiceLostItem> CREATOR = new Parcelable.Creator<TravelServiceLostItem>() {
            @Override
            public TravelServiceLostItem createFromParcel(Parcel source) {
                return new TravelServiceLostItem(source);
            }

            @Override
            public TravelServiceLostItem[] newArray(int size) {
                return new TravelServiceLostItem[size];
            }
     };



  /**
   * Returns null for a null plan item. ID type, login, mobile, order ID, user name, ID number and
   * the add-passenger flag are copied from the plan item, while the lost-item fields below receive
   * literal values rather than input data.
   */
  public static TravelServiceLostItem convert(TravelPlanItem travelPlanItem){
      if (travelPlanItem == null){
          return null;
      }else{
          TravelServiceLostItem travelServiceLostItem = new TravelServiceLostItem();
            travelServiceLostItem.itemType = String.valueOf(travelPlanItem.idType);
            travelServiceLostItem.idType = travelPlanItem.idType;
            travelServiceLostItem.loginId = travelPlanItem.loginId;
            travelServiceLostItem.mobile = travelPlanItem.mobile;
            travelServiceLostItem.orderId = travelPlanItem.orderId;
            travelServiceLostItem.userName = travelPlanItem.userName;
            travelServiceLostItem.idNumber = travelPlanItem.idNumber;
            travelServiceLostItem.isAddPassenger = travelPlanItem.isAddPassenger;

          List<String> itemFeatures = new ArrayList<>();
          itemFeatures.add("物品颜色|红色");
          itemFeatures.add("颜色描述|淡红色");

          travelServiceLostItem.carriageNum = "11车厢";
          travelServiceLostItem.itemType = "钱包";
          travelServiceLostItem.itemDesc = "测试  测试 里面含3张银行卡，一张招商，一张照片";
          travelServiceLostItem.lostSite = "车站";
          travelServiceLostItem.lostStation = "杭州东";
          travelServiceLostItem.lostPosition = "检票口";
          travelServiceLostItem.seatNum = "11F";
          travelServiceLostItem.lostPositionDesc = "无";
          travelServiceLostItem.itemFeatures = itemFeatures;


            // 初始化订单信息
            ArrayList<OrderResponse> orderResponses = new ArrayList<>(1);
            OrderResponse orderResponse = new OrderResponse();
            // Each of these three lines reads getOrderInfo().get(0), so the plan item must carry
            // an order list with at least one entry; an empty list throws an
            // IndexOutOfBoundsException and a null one a NullPointerException.
            orderResponse.startDate = travelPlanItem.getOrderInfo().get(0).startDate;
            orderResponse.trainNumber = travelPlanItem.getOrderInfo().get(0).trainNumber;
            orderResponse.sequenceNo = travelPlanItem.getOrderInfo().get(0).sequenceNo;
            orderResponses.add(orderResponse);
            travelServiceLostItem.setOrderInfo(orderResponses);

            return travelServiceLostItem;
      }
  }


}
