/*
 * Maps a device location to a merchant fence and keeps the local fence cache current.
 * findPoiByLocation converts a WGS84 position to BD09, scans cached rows and uses the ray-casting
 * test in isPointInPolygon to report the first fence holding the point. handleFenceData compares
 * the server MD5 with the one stored per city and starts a download with this object as listener;
 * onDataSaved then writes the cache file, rebuilds the table through saveFences and records the
 * new MD5. The fenceData field links these steps, so onDataSaved relies on handleFenceData having
 * run first. isInsideFence and isNearFence also feed FenceManager's gap samples and retry delay.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

import app.cache.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FenceChecker implements CacheSaveListener {
    /**
     * Set by handleFenceData and read back in onDataSaved for the MD5, city code and content to
     * persist; null until handleFenceData gets a non-empty list.
     */
    public EventInfo2 fenceData;

    // 双重检查锁定单例实现
    public static volatile FenceChecker instance;

    /**
     * 根据经纬度查询所在围栏的商家
     *
     * @param lng  经度
     * @param lat  纬度
     * @return 转换后的坐标点，命中围栏时matched为true，poiId为命中的商家id
     */
    public GeoPoint findPoiByLocation(double lng, double lat) {
        // 1. 将wgs84坐标转换为bd09坐标
        double[] bd09 = CacheUtils.wgs84ToBd09(lng, lat);
        // Index 1 and index 0 of the converted pair fill the same constructor positions as each
        // fence vertex below, so the point and the polygons share axes.
        GeoPoint point = new GeoPoint(bd09[1], bd09[0]);
        // 记录坐标转换信息
        GeekLogger.logFormatResource(R.string.geek_sdk_log_fence_location_success,
                point.y,
                point.x
        );
        // 2. 加载本地缓存
        GeoPoint item = null;
        SQLiteDatabase db = AppDatabase.getInstance().getWritableDb();
        Cursor cursor = null;
        try {
            // Reads every row of the table whose column names match those saveFences fills: an
            // encoded poi id and the boundary as a JSON array string.
            cursor = db.query("sd183542536453436232343936",
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      null
            );
            if (cursor != null){
                while (cursor.moveToNext()){
                    String fenceStr = cursor.getString(cursor.getColumnIndex("sd474640455150"));
                    String poiId = cursor.getString(cursor.getColumnIndex("sd474640"));
                    // Ids are written with Codec.encode in saveFences, so they are decoded before
                    // use.
                    poiId = Codec.decode(poiId);
                    JSONArray fence = new JSONArray(fenceStr);
                    if (fence.length() < 2){
                        //剔除脏数据
                        continue;
                    }
                    List<GeoPoint> polygon = new ArrayList<>();
                    for (int i = 0;i < fence.length();i++){
                        // A non-array vertex marks the row as dirty, and the row is skipped.
                        JSONArray pt = fence.optJSONArray(i);
                        if (pt == null){
                            break;
                        }
                        // Each vertex must have two elements; a shorter one makes getDouble throw,
                        // which ends the whole scan in the catch below.
                        GeoPoint ref = new GeoPoint(pt.getDouble(1),pt.getDouble(0));
                        polygon.add(ref);
                    }
                    // True only when the loop above stopped at a non-array vertex, so a partial
                    // polygon is never tested.
                    if (polygon.size() < fence.length()){
                        continue;
                    }
                    // The first row containing the point wins; the break leaves later, possibly
                    // overlapping, fences unchecked.
                    if (getInstance().isPointInPolygon(point, polygon)){
                        CacheUtils.logMessage("[围栏缓存] 命中缓存 poiId = " + poiId,true);
                        // Only poiId leaves the loop; the returned result reuses the converted
                        // point.
                        item = new GeoPoint();
                        item.poiId = poiId;
                        break;
                    }
                }
            } else {
                GeekLogger.logResource(R.string.geek_sdk_log_fence_cache_not_loaded);
            }
        }catch (Exception e){
            // A hit breaks out before any further parsing, so reaching here means item is still
            // null and the caller gets an unmatched point.
            e.printStackTrace();
        } finally {
            if (cursor != null){
                cursor.close();
            }
        }

        // 3. 根据命中结果填充坐标点信息
        if (item == null){
            GeekLogger.logResource(R.string.geek_sdk_log_no_scene_on_fence);
            // Unmatched results still carry the BD09 coordinates, with matched left at its
            // default.
            return point;
        }
        String poiId = item.poiId;
        // An id that decodes to empty counts as no hit.
        if (TextUtils.isEmpty(poiId)){
            GeekLogger.logResource(R.string.geek_sdk_log_no_scene_on_fence);
            return point;
        }
        GeekLogger.logFormatResource(R.string.geek_sdk_log_fence_find_shop,
                                  poiId
        );
        point.matched = true;
        point.poiId = poiId;
        return point;

    }

    /**
     * True when the point lies in a fence, or outside it by at most FENCE_BUFFER once FENCE_OFFSET
     * is subtracted; fences are checked in list order and the first hit returns. Both hit cases
     * store that adjusted distance as a gap sample and as FenceManager's retryDelay. A null list
     * throws into the catch and gives false.
     */
    public boolean isInsideFence (GeoPoint point, List<List<GeoPoint>> fences) {
        try {
            List<GeoPoint> rangePts;
            if (!fences.isEmpty()) {
                for (int i = 0; i < fences.size(); i++) {
                    rangePts = fences.get(i);
                    boolean isInside = isPointInPolygon(point, rangePts);
                    if (isInside){
                        float distance = FenceManager.getInstance().distanceToPolygon(point.x, point.y, rangePts)
                                - ConfigStore.FENCE_OFFSET;
                        FenceManager.getInstance().addGapSample(distance);
                        FenceManager.getInstance().retryDelay = distance;
                        return true;
                    }
                    // A null or empty fence ends the loop with false even if later fences would
                    // match; isPointInPolygon has already returned false for it.
                    if (null == rangePts || rangePts.isEmpty()) {
                        return false;
                    }
                    GeoPoint directPoint = point;
                    float distance = FenceManager.getInstance().distanceToPolygon(directPoint.x,
                            directPoint.y, rangePts) - ConfigStore.FENCE_OFFSET;
                    // An adjusted distance equal to FENCE_BUFFER still counts as inside.
                    if (distance <= ConfigStore.FENCE_BUFFER) {
                        float nextDistance = distance ;
                        FenceManager.getInstance().addGapSample(nextDistance);
                        FenceManager.getInstance().retryDelay = nextDistance;
                        GeekLogger.logFormatResource(R.string.geek_sdk_log_fence_distance_buffer, ConfigStore.FENCE_BUFFER);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Errors are reported, then the method falls through to false.
            ErrorReporter.getInstance().report(e);
        }
        return false;
    }

    /**
     * 判断点是否在多边形内（落在顶点或边上也视为在内）
     */
    public boolean isPointInPolygon(GeoPoint point, List<GeoPoint> fencePoints) {
        //下标
        int i, j;
        //点是否在多边形内
        boolean  oddNodes = false;
        // A null or empty vertex list leaves oddNodes false, so such a fence never contains a
        // point.
        if (null != fencePoints && !fencePoints.isEmpty()) {
            // j trails i, so each pass tests the edge from vertex j to vertex i, starting with the
            // closing edge from the last vertex to the first.
            j = fencePoints.size() - 1;
            //循环计算点是否在多边形内
            for (i = 0; i < fencePoints.size(); i++) {
                if ((point.y == fencePoints.get(i).y && point.x == fencePoints.get(i).x) || (point.y == fencePoints.get(j).y && point.x == fencePoints.get(j).x)) {
                    return true;
                }

                // The ray runs toward larger y, so an edge lying wholly below the point cannot
                // cross it.
                if (fencePoints.get(i).y < point.y && fencePoints.get(j).y < point.y) {
                    j = i;
                    continue;
                }
                // Exactly one end must lie strictly left of point.x, so a vertex shared by two
                // edges is counted once, and a vertical edge never passes, keeping the division
                // below away from zero.
                if ((fencePoints.get(i).x < point.x && fencePoints.get(j).x >= point.x)
                        || (fencePoints.get(i).x >= point.x && fencePoints.get(j).x < point.x)) {
                    // Interpolates the edge's y at point.x. For square (0,0),(2,0),(2,2),(0,2) and
                    // point (1,1), only the top edge passes, giving 2 + (1-0)*(2-2)/(2-0) = 2,
                    // above 1, so one crossing marks the point inside.
                    double tempVal = fencePoints.get(i).y + (point.x - fencePoints.get(i).x)
                            * (fencePoints.get(j).y - fencePoints.get(i).y)
                            / (fencePoints.get(j).x - fencePoints.get(i).x);
                    if (tempVal == point.y) {
                        return true;
                    }
                    if (tempVal > point.y) {
                        oddNodes = !oddNodes;
                    }
                }
                j = i;
            }
        }

        return oddNodes;
    }

    // 懒加载安全的单例获取方法
    public static FenceChecker getInstance() {
        // The unlocked first check keeps later calls lock-free; the second check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (null == instance){
            synchronized (FenceChecker.class) {
                if (null == instance){
                    instance = new FenceChecker();
                }
            }
        }
        return instance;
    }

    public boolean isValidFence(String currentFenceMd5) {
        return CacheDao.hasFenceCache(currentFenceMd5);
    }

    /**
     * 验证围栏缓存文件是否正确
     * @return 验证结果
     */
    public boolean isCacheValid(){
        // The stored int, default 0, selects the backup slot file; handleFenceData reads the same
        // key as a fallback city code.
        int fileno = DeviceInfo3.loadInt(GeekSdkCore.getInstance().context,"sd34405156835",0);
        String cache = CacheUtils.getBackupSlotFileName(fileno);
        boolean isCacheOK = CacheUtils.hasCacheContent(cache);
        String hintContent;
        if (!isCacheOK){
            hintContent = "围栏缓存文件加解密出错";
            // The failure is also shown to the user as a toast before false is returned.
            ToastUtil.showText(hintContent);
        }
        return isCacheOK;
    }

    /**
     * True when the point is outside every fence checked and, for at least one, its adjusted
     * distance is above 50 and at most 500. Being inside any fence returns false at once, after
     * recording the gap sample and retryDelay as isInsideFence does.
     */
    public boolean isNearFence (GeoPoint point, List<List<GeoPoint>> fences) {
        boolean near = false;
        try {
            List<GeoPoint> rangePts;
            if (!fences.isEmpty()) {
                for (int i = 0; i < fences.size(); i++) {
                    rangePts = fences.get(i);
                    boolean isInside = isPointInPolygon(point, rangePts);
                    if (isInside){
                        float distance = FenceManager.getInstance().distanceToPolygon(point.x, point.y, rangePts)
                                - ConfigStore.FENCE_OFFSET;
                        float judgeDistance = distance;
                        FenceManager.getInstance().addGapSample(judgeDistance);
                        FenceManager.getInstance().retryDelay = judgeDistance;
                        return false;
                    }
                    // A null or empty fence ends the check with what earlier fences gave.
                    if (null == rangePts || rangePts.isEmpty()) {
                        return near;
                    }
                    GeoPoint directPoint = point;
                    float distance = FenceManager.getInstance().distanceToPolygon(directPoint.x,
                            directPoint.y, rangePts) - ConfigStore.FENCE_OFFSET;
                    GeekLogger.logMessage("经纬度距离围栏的距离"+distance);
                    // A distance of exactly 50 is not near, 500 is; near stays true across later
                    // fences unless one of them contains the point.
                    if (distance >50 && distance <= 500) {
                        near = true;
                    }
                }
            }
            return near;
        } catch (Exception e) {
            // An exception discards any near result found so far and gives false.
            ErrorReporter.getInstance().report(e);
        }
        return false;
    }

    /**
     * 获取围栏缓存的key
     * @param cityCode 城市码
     * @return 围栏缓存key
     */
    public String getCacheKey(int cityCode){
        // The city code is appended to a fixed prefix, so each city keeps its own stored MD5.
        return "sd3736453436303432343936304435-12_" + cityCode;
    }

    public void handleFenceData(FenceDownloader.ScanPayload payload) {
        List<EventInfo2> fenceList = payload.entries;
        int cityCode;
        EventInfo2 fenceData ;
        if (null == fenceList || fenceList.isEmpty()){
            GeekLogger.logResource(R.string.geek_sdk_log_no_fence_data_from_server);
            return;
        }
        // Only the first entry of the payload is used.
        fenceData = fenceList.get(0);
        cityCode = fenceData.cityCode;
        // A zero city code is replaced by the stored int, default 0, and written back into the
        // entry so later keys use it.
        if (cityCode == 0){
            Context context = GeekSdkCore.getInstance().context;
            cityCode = DeviceInfo3.loadInt(context,"sd34405156835",0);
            CacheUtils.logResourceFormat(true, R.string.cache_fence_city, cityCode);
            fenceData.cityCode = cityCode;
        }

        // Stored before the MD5 check, so the field holds the latest entry even when no download
        // follows.
        this.fenceData = fenceData;

        // 比较MD5判断是否需要更新
        Context context = GeekSdkCore.getInstance().context;
        String key = getCacheKey(fenceData.cityCode);
        String cacheMd5 = DeviceInfo3.loadString(context,key,"");
        String newMd5 = fenceData.md5;
        // A matching MD5 means the cached fences are current, so the download and its onDataSaved
        // callback are skipped.
        if (TextUtils.equals(cacheMd5, newMd5)){
            ToastUtil.show(R.string.geek_sdk_log_fence_md5_same_do_not_update);
            return;
        }

        // This object is the listener, so completion arrives in onDataSaved.
        FenceDownloader.download(fenceData, this, true, fenceData.cityCode);
    }
    /**
     * 解析并存储围栏数据到缓存
     * @param fenceData 围栏JSON字符串
     * @return 是否存储到本地缓存成功
     */
    public boolean saveFences (String fenceData) {
        boolean result = false;
        try {
            List<ContentValues> values = new ArrayList<>();
            ContentValues cv;
            JSONArray fences = new JSONArray(fenceData);
            JSONObject object;
            JSONArray ranges;
            int len = fences.length();
            for(int j = 0; j < len; j++){
                // Entries that are not JSON objects are skipped.
                object = fences.optJSONObject(j);
                if (null == object){
                    continue;
                }
                // An entry without a boundary array gives null here, the toString below throws,
                // and the Throwable handler returns false before the table is touched.
                ranges = object.optJSONArray("boundary");
                cv = new ContentValues();
                // Encoded here and decoded in findPoiByLocation.
                cv.put("sd474640",Codec.encode(object.optString(ConstantKeys.POI_ID)));
                cv.put("sd474640455150",ranges.toString());
                values.add(cv);
            }
            // Old rows are cleared only after every entry has parsed, so a parse failure or an
            // input without usable objects keeps the previous cache.
            if (!values.isEmpty()){
                CacheDao.clearFenceDb();
                result = CacheDao.insertFenceCaches(values);
                if (result){
                    // A successful insert restarts fence scanning over the new rows.
                    FenceManager.getInstance().startFenceScan();
                }
            }
        } catch (Throwable t){
            ErrorLogger.log(t,t);
        }
        return result;
    }

    /**
     * 围栏数据保存结果回调
     * @param isSuccess 是否获取成功
     * @param fileContent  保存的内容
     */
    @Override
    public void onDataSaved(boolean isSuccess, String fileContent, boolean writeBackup, int ext) {
        if (isSuccess) {
            String cacheFileName = CacheUtils.getBackupSlotFileName(ext);
            // The && skips saveFences when the file write fails, and the MD5 is saved only when
            // both succeed, so a failed run leaves the old MD5 and the next handleFenceData
            // downloads again.
            if (CacheUtils.writeCacheFile(cacheFileName, fileContent) && saveFences(fileContent)) {
                // Relies on handleFenceData having set fenceData; a callback arriving without it
                // would throw on the null field.
                EventInfo2 data = this.fenceData;
                String md5 = data.md5;
                String tempContent = data.content;
                Context context = GeekSdkCore.getInstance().context;
                String key = getCacheKey(data.cityCode);
                DeviceInfo3.saveString(context,key,md5);
                // The content is also stored under the slot file name built from the city code.
                DeviceInfo3.saveString(context, CacheUtils.getBackupSlotFileName(data.cityCode),tempContent);
                CacheUtils.logResource(R.string.cache_fence_save,true);
            }
            try {
                // Runs after every successful download, whether or not the writes above succeeded.
                System.gc();
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
            }
        } else {
            CacheUtils.logResource(R.string.cache_fence_savefail, true);
        }
    }
}
