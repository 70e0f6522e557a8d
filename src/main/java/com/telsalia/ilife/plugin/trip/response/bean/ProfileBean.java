/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.telsalia.ilife.plugin.trip.response.bean;

public class ProfileBean {

}
