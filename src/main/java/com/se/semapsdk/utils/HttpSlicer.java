/*
 * Splits the globe into a grid of equal longitude/latitude cells and turns a rectangle or a center
 * point into the cells to request. Each cell is a MapAreaBean holding its northwest and southeast
 * corners plus a request id. Levels up to 3 use one cell covering the world; above that the grid
 * has 2^level rows and 2^level columns. Every method computes the same cell size and 1-based row
 * and column indexes, with row 1 at latitude 90 and column 1 at longitude -180. The rectangle
 * methods label cells level_col_row, while addMapArea labels them level_linearIndex, so ids from
 * the two paths differ.
 */
package com.se.semapsdk.utils;

import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.model.MapAreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  针对请求路段数据分片工具
 */

public class HttpSlicer {

    /**
     * 根据经纬度获取请求区域范围和索引信息
     *
     * @param start :  西北侧的经纬度
     * @param end   :  东南侧的经纬度
     * @param     level :  层级
     * @return：所有区域的西北、东南两个点经纬度
     */
    public static List<MapAreaBean> obtainArea1(LatLng start, LatLng end, long level) {

        // The four branches below special-case a single cell, a single row and a single column of
        // the general nested loop; together they yield the same cells in the same order as
        // obtainArea(start, end, level).
        List<MapAreaBean> areaArraySrc = new ArrayList<>();
        long countRow, countCol;
        // Levels 3 and below collapse to one cell covering the whole world, so any in-range
        // coordinate gets row 1 and column 1.
        if (level <= 3) {
            countCol = 1;
            countRow = 1;
        } else {
            // Math.pow(2,level) == 1 << level
            long cmp1 = Math.round(Math.pow(2, level));
            countRow = cmp1;
            countCol = cmp1;
        }

        // preRow is the cell width in degrees of longitude and preCol the cell height in degrees
        // of latitude; level 4 gives 16x16 cells of 22.5 by 11.25 degrees.
        double preRow = 360.0000f / (countCol * 1.0f);
        double preCol = 180.0000f / (countRow * 1.0f);

        // 获取起点和终点的索引
        long indexStartRow = Math.round(Math.ceil((90.0000f - start.getLatitude()) / preCol));
        // These indexes are 1-based from the top-left, and ceil puts a point lying exactly on a
        // grid line into the cell to its north or west. At level 4, lat 30 and lon 120 give row
        // ceil(60 / 11.25) = 6 and column ceil(300 / 22.5) = 14.
        long indexStartCol = Math.round(Math.ceil((start.getLongitude() + 180.0000) / preRow));
        long indexEndRow = Math.round(Math.ceil((90.0000f - end.getLatitude()) / preCol));
        long indexEndCol = Math.round(Math.ceil((end.getLongitude() + 180.0000) / preRow));


        Boolean startRowEqual = (indexEndRow - indexStartRow == 0);  // 上左 、下右的索引行是否相等
        Boolean startColEqual = (indexEndCol - indexStartCol == 0); // 上左 、下右的索引列是否相等

        // start is taken as the northwest corner; if end lies north or west of it, the loops in
        // the branches below do not run and the list comes back empty.
        if (startRowEqual && startColEqual) {

            MapAreaBean mapAreaBean = new MapAreaBean();
            // The northwest corner is latitude 90 - (row - 1) * height and longitude (col - 1) *
            // width - 180. Row 6, column 14 at level 4 gives 33.75 and 112.5, and one more cell
            // gives the southeast corner at 22.5 and 135.
            double mapRight = 90.0000f - (indexStartRow - 1) * preCol;
            double mapLeft = (indexStartCol - 1) * preRow - 180.0000f;
            LatLng startLocation = new LatLng(mapRight, mapLeft);
            LatLng endLocation = new LatLng(mapRight - preCol, mapLeft + preRow);
            // Id is level_column_row, for example 4_14_6.
            mapAreaBean.setReq_id(level + "_" + indexStartCol + "_" + indexStartRow);
            mapAreaBean.setWestNorth(startLocation);
            mapAreaBean.setEastSouth(endLocation);
            areaArraySrc.add(mapAreaBean);
        } else if(startRowEqual && !startColEqual){
            for(int i = 0; i < indexEndCol-indexStartCol+1; ++i){
                MapAreaBean mapAreaBean = new MapAreaBean();
                double mapRight = 90.0000f - (indexStartRow - 1) * preCol;
                double mapLeft = (indexStartCol+i - 1) * preRow - 180.0000f;
                LatLng startLocation = new LatLng(mapRight, mapLeft);
                LatLng endLocation = new LatLng(mapRight - preCol, mapLeft + preRow);
                mapAreaBean.setReq_id(level + "_" + (indexStartCol+i) + "_" + indexStartRow);
                mapAreaBean.setWestNorth(startLocation);
                mapAreaBean.setEastSouth(endLocation);
                areaArraySrc.add(mapAreaBean);
            }
        }else if(!startRowEqual && startColEqual){
            for (int k = 0; k < indexEndRow - indexStartRow + 1; ++k) { // 行数
                MapAreaBean mapAreaBean = new MapAreaBean();
                double top = 90.0000f - (indexStartRow + k - 1) * preCol;
                double mapLeft = (indexStartCol - 1) * preRow - 180.0000f;
                LatLng startLocation = new LatLng(top, mapLeft);
                LatLng endLocation = new LatLng(top - preCol, mapLeft + preRow);
                mapAreaBean.setReq_id(level + "_" + indexStartCol + "_" + (indexStartRow + k));
                mapAreaBean.setWestNorth(startLocation);
                mapAreaBean.setEastSouth(endLocation);
                areaArraySrc.add(mapAreaBean);
            }
        } else {
            // General case, in row-major order: rows run north to south, and within each row
            // columns run west to east.
            for (int i = 0; i < indexEndRow - indexStartRow + 1; ++i) { // 行数
                long count = indexStartRow + i;
                for (int j = 0; j < indexEndCol - indexStartCol + 1; ++j) { // 列数
                    MapAreaBean mapAreaBean = new MapAreaBean();
                    double top = 90.0000f - (indexStartRow + i - 1) * preCol;
                    double left = (indexStartCol + j - 1) * preRow - 180.0000f;
                    LatLng startLocation = new LatLng(top, left);
                    LatLng endLocation = new LatLng(top - preCol, left + preRow);
                    mapAreaBean.setReq_id(level + "_" + (indexStartCol + j) + "_" + count);
                    mapAreaBean.setWestNorth(startLocation);
                    mapAreaBean.setEastSouth(endLocation);
                    areaArraySrc.add(mapAreaBean);
                }
            }
        }
        return areaArraySrc;
    }


    /**
     * Returns every cell from the start index pair to the end index pair inclusive, row by row
     * from north to south and west to east within a row. It uses double division for the cell
     * size, and the result matches obtainArea1.
     */
    public static List<MapAreaBean> obtainArea(LatLng start, LatLng end, long level) {

        List<MapAreaBean> areaArraySrc = new ArrayList<>();
        long countRow, countCol;
        if (level <= 3) {
            countCol = 1;
            countRow = 1;
        } else {
            // Math.pow(2,level) == 1 << level
            long cmp1 = Math.round(Math.pow(2, level));
            countRow = cmp1;
            countCol = cmp1;
        }

        double preRow = 360.0 / countCol;
        double preCol = 180.0 / countRow;

        // 获取起点和终点的索引
        long indexStartRow = Math.round(Math.ceil((90.0000f - start.getLatitude()) / preCol));
        long indexStartCol = Math.round(Math.ceil((start.getLongitude() + 180.0000) / preRow));
        long indexEndRow = Math.round(Math.ceil((90.0000f - end.getLatitude()) / preCol));
        long indexEndCol = Math.round(Math.ceil((end.getLongitude() + 180.0000) / preRow));

        long startRow = indexStartRow; // 行号
        long startCol = indexStartCol;  // 列号

        long endRow = indexEndRow; // 行号
        long endCol = indexEndCol;  // 列号
        // Both bounds are inclusive, so the count is (endRow - startRow + 1) * (endCol - startCol
        // + 1), roughly four times larger per level for the same rectangle.
        for (long row = startRow; row < endRow+1; row++) {

            for (long col = startCol; col < endCol+1; col++) {

                MapAreaBean mapAreaBean = new MapAreaBean();

                double top = 90.0000f - (row - 1) * preCol;
                double left = (col - 1) * preRow - 180.0000f;

                LatLng startLocation = new LatLng(top, left);
                LatLng endLocation = new LatLng(top - preCol, left + preRow);
                mapAreaBean.setReq_id(level + "_" + col + "_" + row);
                mapAreaBean.setWestNorth(startLocation);
                mapAreaBean.setEastSouth(endLocation);
                areaArraySrc.add(mapAreaBean);
            }
        }
        return areaArraySrc;
    }


    /**
     * @param center ： 圆点的经纬度
     * @param level :  层级
     * @return：中心点及其周围地区（最多9个）的区域信息
     */
    public static List<MapAreaBean> obtainArea(LatLng center, long level) {

        // The center cell always comes first, followed by its in-grid neighbours: 3 at a corner, 5
        // on an edge and 8 inside. There is no wrap across longitude ±180 or past the poles, and
        // the neighbour order differs between cases.
        ArrayList<MapAreaBean> areaArray = new ArrayList<>();

        long countRow, countCol;
        if (level <= 3) {
            countCol = 1;
            countRow = 1;
        } else {
            // Math.pow(2,level) == 1 << level
            long cmp1 = Math.round(Math.pow(2, level));
            countRow = cmp1;
            countCol = cmp1;
        }


        double preRow = 360.0000f / (countCol * 1.0f);
        double preCol = 180.0000f / (countRow * 1.0f);
        // 中心点所在的位置索引(左上为起点)
        long indexRow = Math.round(Math.ceil((90.0000f - center.getLatitude()) / preCol));
        long indexCol = Math.round(Math.ceil((center.getLongitude() + 180.0000) / preRow));
        long mapIndex = (indexRow - 1) * countCol + indexCol; // 中心点的mapIndex

        // 加入中心点所在的区域
        addMapArea(indexRow, indexCol, countRow, preRow, preCol, level, areaArray);
        // A single world cell has no neighbours to add.
        if (countRow == 1) {
            return areaArray;
        }

        // 判断mapIndex所在位置的逻辑
        if (indexRow == 1) {// 位于第一行
            if (indexCol == 1) { // 位于第一列
                addMapArea(indexRow + 1, indexCol, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow + 1, indexCol + 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow, indexCol + 1, countRow, preRow, preCol, level, areaArray);
            } else if (indexCol == countRow) { // 位于最后一列：countRow=countCol（目前等于2的层次）
                addMapArea(indexRow + 1, indexCol, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow + 1, indexCol - 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow, indexCol - 1, countRow, preRow, preCol, level, areaArray);
            } else { // 处于中间部分
                addMapArea(indexRow, indexCol + 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow, indexCol - 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow + 1, indexCol, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow + 1, indexCol + 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow + 1, indexCol - 1, countRow, preRow, preCol, level, areaArray);
            }
        } else if (indexRow == countRow) {// 最后一行
            if (indexCol == 1) { // 位于第一列
                addMapArea(indexRow - 1, indexCol, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow - 1, indexCol + 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow, indexCol + 1, countRow, preRow, preCol, level, areaArray);
            } else if (indexCol == countRow) { // 位于最后一列
                addMapArea(indexRow - 1, indexCol, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow - 1, indexCol - 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow, indexCol - 1, countRow, preRow, preCol, level, areaArray);
            } else { // 处于中间部分
                addMapArea(indexRow, indexCol - 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow, indexCol + 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow - 1, indexCol, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow - 1, indexCol - 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow - 1, indexCol + 1, countRow, preRow, preCol, level, areaArray);
            }
        } else { // 位于中间

            if (indexCol == 1) { // 处于第一列
                addMapArea(indexRow + 1, indexCol, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow - 1, indexCol, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow, indexCol + 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow - 1, indexCol + 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow + 1, indexCol + 1, countRow, preRow, preCol, level, areaArray);
            } else if (indexCol == countRow) { // 处于最后一列
                addMapArea(indexRow + 1, indexCol, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow - 1, indexCol, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow, indexCol - 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow - 1, indexCol - 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow + 1, indexCol - 1, countRow, preRow, preCol, level, areaArray);
            } else { // 处于中间部分
                // Interior cell: the 8 neighbours are added row by row from northwest to
                // southeast, skipping the center added earlier.
                addMapArea(indexRow - 1, indexCol - 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow - 1, indexCol, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow - 1, indexCol + 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow, indexCol - 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow, indexCol + 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow + 1, indexCol - 1, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow + 1, indexCol, countRow, preRow, preCol, level, areaArray);
                addMapArea(indexRow + 1, indexCol + 1, countRow, preRow, preCol, level, areaArray);
            }
        }
        return areaArray;
    }


    /**
     * Appends one bean for cell (row, col) using the same corner formula as the rectangle methods.
     * It does not check bounds; the branching in obtainArea(center, level) passes only neighbours
     * inside the grid.
     */
    public static void addMapArea(long row, long col, long countRow,
                                  double preRow, double preCol, long level, List<MapAreaBean> areaArray) {

        MapAreaBean mapTopLeftBean = new MapAreaBean();
        double mapTopLeftTop = 90 - (row - 1) * preCol;
        double mapTopLeftLeft = (col - 1) * preRow - 180;

        LatLng startLocation = new LatLng(mapTopLeftTop, mapTopLeftLeft);
        LatLng endLocation = new LatLng(mapTopLeftTop - preCol, mapTopLeftLeft + preRow);
        // Id is level plus a 1-based row-major index, (row - 1) * countRow + col, using countRow
        // as the row width because the grid is square; row 6, column 14 at level 4 gives 4_94.
        mapTopLeftBean.setReq_id(level + "_" + ((row - 1) * countRow + col));
        mapTopLeftBean.setWestNorth(startLocation);
        mapTopLeftBean.setEastSouth(endLocation);
        // 加入该区域的信息
        areaArray.add(mapTopLeftBean);
    }
}
