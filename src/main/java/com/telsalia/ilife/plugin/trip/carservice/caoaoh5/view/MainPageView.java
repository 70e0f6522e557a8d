/*
 * Empty class marked deprecated, with no members to use.
 */
package com.telsalia.ilife.plugin.trip.carservice.caoaoh5.view;

@Deprecated
public class MainPageView {
}
