/*
 * Empty base type with no fields or methods, extended by HomeRecommendBean.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.bean;

public class BaseHomeBean {
}
