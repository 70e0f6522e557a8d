/*
 * Picks one POI from a nearby-POI list and copies its fields into a LocationInfo. An entry with
 * one fixed name wins at once. Otherwise, entries whose category code is outside a first exclusion
 * set are candidates: among those within 50 distance units the lowest code wins, else the first
 * candidate wins. With no candidate, a second pass uses a smaller exclusion set and takes the last
 * entry outside it, or entry 0. Any parse failure, or an empty list, is caught and logged, which
 * may leave info partly filled.
 */
package com.se.semapsdk.location;

import android.util.Log;

import com.se.semapsdk.model.LocationEntity;
import com.se.semapsdk.model.LocationInfo;

import java.util.List;

public class PoiFilter {


    public static void filterPoi(List<LocationEntity.ListBean> list, LocationInfo info, double defaultLat, double defaultLon) {

        if (list != null) {

            try {
                // Lowest category code seen so far among near candidates; it starts at MAX_VALUE
                // so the first near one always replaces it.
                long score = Long.MAX_VALUE;
                boolean flag = false;
                int index = 0;
                // Index of the first candidate, used when no candidate is near.
                int first = 0;
                boolean metre = false;

                LocationEntity.ListBean listBean = null;

                for (int i = 0; i < list.size(); i++) {

                    LocationEntity.ListBean bean = list.get(i);
                    String name = bean.getName();
                    String distance = bean.getDistance();

                    // A missing or empty distance counts as 1000, so such an entry can never be
                    // near.
                    float distanceInt = 1000;

                    if (distance != null && !"".equals(distance)) {
                        distanceInt = Float.valueOf(distance);
                    }

                    // Parsed before the name check, so a non-numeric code in this or any earlier
                    // entry ends the method through the catch.
                    long codeLong = Long.valueOf(bean.getCategory_code());
                    if ("示例企业".equals(name)) {
                        String areaCode = bean.getArea_code();
                        info.setAreaCode(areaCode);
                        info.setAreaName(bean.getArea_name());
                        info.setAddress(bean.getAddress());

                        String lat = bean.getLat();
                        if (lat != null && !"".equals(lat)) {
                            info.setLat(Double.valueOf(lat));
                        }else {
                            info.setLat(defaultLat);
                        }
                        String lon = bean.getLon();
                        if (lon != null && !"".equals(lon)) {
                            info.setLon(Double.valueOf(lon));
                        }else {
                            info.setLon(defaultLon);
                        }
                        info.setPoiName(name);
                        info.setPoiId(bean.getId());
                        if (areaCode != null && !"".equals(areaCode)) {
                            long sourceOcdeLong = Long.valueOf(areaCode);
                            // Area code 123456 gives city 123400 and province 120000.
                            info.setSourceCity((sourceOcdeLong / 100 * 100) + "");
                            info.setSourceProvince((sourceOcdeLong / 10000 * 10000) + "");
                        }

                        return;
                    } else {


                        // Codes in this set are never candidates in the first pass.
                        if (codeLong == 2010201L
                                || codeLong == 2010202L
                                || codeLong == 2010206L
                                || codeLong == 2080400L
                                || codeLong == 2080401L
                                || codeLong == 2080402L
                                || codeLong == 2080300L
                                || codeLong == 2080301L
                                || codeLong == 2080500L
                                || codeLong == 2080501L
                                || codeLong == 2080502L
                                || codeLong == 2080700L
                                || codeLong == 2080701L
                                || codeLong == 2080702L
                                || codeLong == 2080703L
                                || codeLong == 2080704L
                                || codeLong == 2080705L
                                || codeLong == 2080600L
                                || codeLong == 2080601L
                                || codeLong == 2100600L
                                || codeLong == 2100601L
                                || codeLong == 2100708L
                                ) {
                        } else {
                            // flag is still false only for the first candidate, so first records
                            // that index once.
                            if (!flag) {
                                first = i;
                            }

                            flag = true;
                            if (distanceInt <= 50) {
                                metre = true;
                                // Strict comparison keeps the earlier entry on a tie, e.g. codes
                                // 300 at distance 30 and then 200 at 40 select the 200 entry, and
                                // a later 200 does not replace it.
                                if (score > codeLong) {
                                    //左边的值 大于 右边的值
                                    score = codeLong;
                                    index = i;
                                }
                            }
                        }

                    }

                }
                if (flag) {
                    if (metre) {
                        listBean = list.get(index);
                    } else {
                        listBean = list.get(first);
                    }
                } else {
                    // Every code here is also in the first set; entries in that first set but
                    // outside this smaller one are accepted, and the last such entry is kept.
                    // index is still 0 from the start, so it stays 0 when none qualify.
                    for (int i = 0; i < list.size(); i++) {
                        LocationEntity.ListBean bean = list.get(i);
                        String codeStr = bean.getCategory_code();
                        long codeListBean = Long.valueOf(codeStr);
                        if (codeListBean == 2100600L
                                || codeListBean == 2100601L
                                || codeListBean == 2100708L
                                || codeListBean == 2080400L
                                || codeListBean == 2080401L
                                || codeListBean == 2080402L) {

                        } else {
                            index = i;
                        }
                    }
                    // On an empty list this get throws; the exception is caught below and info
                    // stays unchanged.
                    listBean = list.get(index);
                }

                String name = listBean.getName();
                // An entry without a name leaves info unchanged.
                if (name != null && !"".equals(name)) {
                    String areaCode = listBean.getArea_code();
                    info.setAreaCode(areaCode);
                    info.setAreaName(listBean.getArea_name());
                    info.setAddress(listBean.getAddress());

                    String lat = listBean.getLat();

                    // Missing coordinates fall back to the caller's defaults, which MapLocation
                    // passes as the requested position.
                    if (lat != null && !"".equals(lat)) {
                        info.setLat(Double.valueOf(lat));
                    }else {
                        info.setLat(defaultLat);
                    }
                    String lon = listBean.getLon();
                    if (lon != null && !"".equals(lon)) {
                        info.setLon(Double.valueOf(lon));
                    }else {
                        info.setLon(defaultLon);
                    }
                    info.setPoiName(name);
                    info.setPoiId(listBean.getId());

                    if (areaCode != null && !"".equals(areaCode)) {
                        long sourceOcdeLong = Long.valueOf(areaCode);
                        info.setSourceCity((sourceOcdeLong / 100 * 100) + "");
                        info.setSourceProvince((sourceOcdeLong / 10000 * 10000) + "");
                    }


                }
            } catch (Exception e) {
                // Any parse error from Long.valueOf, Float.valueOf or Double.valueOf, or the
                // empty-list index error, lands here; fields already set remain.
                Log.e("TAG", "类型转换失败 = " + e.getMessage());
            }


        }
    }

}
