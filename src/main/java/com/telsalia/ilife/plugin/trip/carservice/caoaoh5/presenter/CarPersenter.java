package com.telsalia.ilife.plugin.trip.carservice.caoaoh5.presenter;

/**
 * 约车页分发器
 */
@Deprecated
public class CarPersenter {

}
