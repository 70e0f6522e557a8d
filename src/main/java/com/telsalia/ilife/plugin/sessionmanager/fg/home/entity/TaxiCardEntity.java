/*
 * Holds a taxi order summary as a JCE struct and converts it to and from the nested
 * OrderDetailEntity tree. writeTo and readFrom use the same tags 0–9 for the same fields, so any
 * change must be made to both. convertToOrderDetail always builds every nested object, while
 * convertFrom skips missing branches and leaves those fields at their defaults. Neither converter
 * carries count.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.entity;

import com.telsalia.ilife.common.service.entities.OrderDetailEntity;
import com.telsalia.ilife.common.service.entities.OrderInfoEntity;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class TaxiCardEntity extends JceStruct {
	public String orderId;	
	public int count;
	public int exactOrderStatus;
	public String subOrderStatusStr;
	public String driverPhone;  //车主的联系电话
	public float realFee;      //实付
	private String driverCard;
	private String driverCarType;//车型
	private String driverCarColor;//车辆颜色
	private String merchantName;//商户名称
	@Override
	public JceStruct newInit() {
		return new TaxiCardEntity();
	}

    /**
     * Every nested object is created before copying, so callers get no null branches. Fields that
     * have no source value stay at their defaults.
     */
    public static OrderDetailEntity convertToOrderDetail(TaxiCardEntity entity){
        if(entity == null){
            return null;
        }
        OrderDetailEntity orderDetailEntity = new OrderDetailEntity();
        orderDetailEntity.orderInfo = new OrderInfoEntity();
        orderDetailEntity.orderInfo.bizOrder = new OrderInfoEntity.BizOrder();
        orderDetailEntity.basicOrder= new OrderDetailEntity.BasicOrderBean();
        orderDetailEntity.orderInfo.driverInfo = new OrderInfoEntity.DriverInfo();
        orderDetailEntity.orderInfo.merchant = new OrderInfoEntity.Merchant();
        orderDetailEntity.basicOrder.orderId = entity.orderId;
        orderDetailEntity.basicOrder.subOrderStatusStr = entity.subOrderStatusStr;
        orderDetailEntity.basicOrder.realFee = entity.realFee;
        orderDetailEntity.orderInfo.bizOrder.exactOrderStatus = entity.exactOrderStatus;
        orderDetailEntity.orderInfo.merchant.merchantName = entity.merchantName;
        orderDetailEntity.orderInfo.driverInfo.driverCard = entity.driverCard;
        orderDetailEntity.orderInfo.driverInfo.driverCarType = entity.driverCarType;
        orderDetailEntity.orderInfo.driverInfo.driverCarColor = entity.driverCarColor;
        orderDetailEntity.orderInfo.driverInfo.driverPhone = entity.driverPhone;
        return orderDetailEntity;
    }


    /*
   * 写JceStruct方法
   * @param _os
   */
	@Override
	public void writeTo(JceOutputStream _os) {
		// Null strings are left out of the stream. readFrom reads every tag with isRequire false,
		// so an absent tag does not fail the read.
		if(orderId!=null)
			_os.write(orderId, 0);
		// Primitive fields have no null state and are always written.
		_os.write(this.count, 1);
		_os.write(this.exactOrderStatus, 2);
		if(subOrderStatusStr!=null)
			_os.write(subOrderStatusStr, 3);	
		if(driverPhone!=null)
			_os.write(driverPhone, 4);
		_os.write(this.realFee, 5);
		if(driverCard!=null)
			_os.write(driverCard,6);
		if(driverCarType!=null)
			_os.write(driverCarType,7);
		if(driverCarColor!=null)
			_os.write(driverCarColor,8);
		if(merchantName!=null)
			_os.write(merchantName,9);
	}

    /*
 * 读JceStruct方法
 * @param _is
 */
    @Override
    public void readFrom(JceInputStream _is) {
		orderId = _is.readString( 0, false);
		// The current field value is passed as the default, so an absent tag leaves count as it
		// was.
		count = _is.read(count,1, false);
		exactOrderStatus = _is.read(exactOrderStatus,2, false);
		subOrderStatusStr = _is.readString( 3, false);
		driverPhone = _is.readString( 4, false);
		// realFee is read back as a float, matching the float written under tag 5.
		realFee = _is.read(realFee, 5,false);
		driverCard = _is.readString(6, false);
		driverCarType = _is.readString(7, false);
		driverCarColor = _is.readString(8, false);
		merchantName=_is.readString(9, false);
	}

    public static TaxiCardEntity convertFrom(OrderDetailEntity orderDetailEntity){
        if(orderDetailEntity == null){
            return null;
        }
        TaxiCardEntity entity = new TaxiCardEntity();
        // Each nested object is checked on its own. For example, an order with basicOrder but no
        // orderInfo yields null driver and merchant fields and exactOrderStatus 0.
        if (orderDetailEntity.basicOrder!=null) {
            entity.orderId = orderDetailEntity.basicOrder.orderId;
            entity.subOrderStatusStr = orderDetailEntity.basicOrder.subOrderStatusStr;
            entity.realFee = orderDetailEntity.basicOrder.realFee;
        }
        if (orderDetailEntity.orderInfo!=null) {
            if(orderDetailEntity.orderInfo.bizOrder!=null){
                entity.exactOrderStatus=orderDetailEntity.orderInfo.bizOrder.exactOrderStatus;
            }
            if (orderDetailEntity.orderInfo.driverInfo!=null) {
                entity.driverCard = orderDetailEntity.orderInfo.driverInfo.driverCard;
                entity.driverCarType = orderDetailEntity.orderInfo.driverInfo.driverCarType;
                entity.driverCarColor = orderDetailEntity.orderInfo.driverInfo.driverCarColor;
                entity.driverPhone = orderDetailEntity.orderInfo.driverInfo.driverPhone;
            }
            if (orderDetailEntity.orderInfo.merchant!=null) {
                entity.merchantName = orderDetailEntity.orderInfo.merchant.merchantName;
            }

        }

        return entity;
    }
}
