/*
 * Serializable plain record for one store: four String fields and an int type, all public, with no
 * constructor logic or validation.
 */
package com.telsalia.ilife.plugin.trip.carservice.sharecar.entities;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.io.Serializable;

/**
 * Desc: 网点信息
 *
 */
public class StoreInfo implements DontObfuscateInterface, Serializable {
    public String address;
    public String name;
    public String tel;
    public int type;
    public String hours;
}
