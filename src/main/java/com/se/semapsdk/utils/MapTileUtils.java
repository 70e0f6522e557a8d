/*
 * Converts a longitude and latitude into the column and row of a 256-pixel tile in a Web Mercator
 * grid whose origin is the top-left corner of the projection bounds. calculateTile projects the
 * point to metres, scales that level's metres-per-pixel entry by 256 to get one tile's width, and
 * floors the offset from the origin.
 */
package com.se.semapsdk.utils;

/**
 * @Description: 通过经纬度来确定Tile
 **/
 
public class MapTileUtils {

    /**
     * One entry per level from 1 to 27, each half the one before; any other level makes
     * calculateTile throw ArrayIndexOutOfBoundsException.
     */
    private double pixel_size_list[] = {78271.51696402, 39135.75848201, 19567.879241005,
            9783.9396205026, 4891.9698102513, 2445.9849051256, 1222.9924525628, 611.49622628141,
            305.7481131407, 152.87405657035, 76.437028285176, 38.218514142588, 19.109257071294,
            9.554628535647, 4.7773142678235, 2.3886571339118, 1.1943285669559, 0.59716428347794,
            0.29858214173897, 0.14929107086948, 0.074645535434742, 0.037322767717371,
            0.018661383858686, 0.0093306919293428, 0.0046653459646714, 0.0023326729823357,
            0.0011663364911678};
    /**
     * Must stay declared before originX and originY, because field initializers run in order and
     * those two read from bounds.
     */
    private Bounds bounds = new Bounds();
    private double originX = bounds.getMinX();// 左边界
    private double originY = bounds.getMaxY(); // 上边界

    /**
     *
     * @param lon ： 经度
     * @param lat :  纬度
     * @param level  ： 层级，从1开始
     * @return ：瓦片的x、y索引
     */
    public int[] calculateTile(double lon, double lat, int level) {
        int[] result = new int[2];
        // 墨卡托投影的半周长（米）
        double y = 20037508.34;
        // 由经纬度算得的x y
        double x2 = lon;
        double y2 = Math.log(Math.tan((90 + lat) * Math.PI / 360)) / (Math.PI / 180);
        y2 = y2 * y / 180;
        double pixels = 256;

        double res = pixel_size_list[level - 1] * pixels;

        // 算得结果
        int x1 = (int) Math.floor((x2 * y / 180 - originX) / res);
        // Rows count downward from the top edge, hence the sign flip; lon 90, lat 45 at level 1
        // gives column 1 and row 0.
        int y1 = (int) Math.floor((y2 - originY) * -1 / res);
        result[0] = x1;
        result[1] = y1;
        return result;
    }


    class Bounds {
        private double MIN_X = -20037508.342789;
        private double MAX_X = 20037508.342789;
        private double MAX_Y = 20037508.342789;
        private double MIN_Y = -20037508.342789;

        public Bounds() {

        }

        public double getMinX() {
            return MIN_X;
        }

        public double getMaxX() {
            return MAX_X;
        }

        public double getMinY() {
            return MIN_Y;
        }

        public double getMaxY() {
            return MAX_Y;
        }
    }
}
