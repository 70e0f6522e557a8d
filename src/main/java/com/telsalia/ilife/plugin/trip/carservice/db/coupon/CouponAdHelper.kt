/*
 * Limits how often the ad dialog for slot 55 appears for one order on one day, and tags the ad's
 * outbound link with the order id. showDialogIfNeed looks up the order's record on the thread pool
 * and decides through needShow. When it shows the ad, it either inserts a new record with count 1
 * or calls update to roll the record to a new day or raise its count. The DAO is the only state
 * shared between calls. The interceptor rewrites the ad route so the inner link carries orderId.
 */
package com.telsalia.ilife.plugin.trip.carservice.db.coupon

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.telsalia.android.ad.dialog.AdDialogHelper
import com.telsalia.android.ad.util.ActivityRouterInterceptor
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.plugin.trip.carservice.constant.CarBusinessConstant
import com.telsalia.ilife.plugin.trip.carservice.db.ShareCarCommonDB
import com.obvidor.service.ServiceCenter

import meri.service.ThreadPoolManager

import pelmelix.common.utils.DateUtils
import java.util.Calendar

/**
 * 流程
 * 1、每次打开城市广告聚合页（id=55）时查询当前订单id是否有记录，
 *    无记录就弹出广告，添加记录，将count值设置为1，记录时间戳
 * 2、有记录的逻辑
 *    1、如果本地时间和记录时间戳是同一天就看count是否小于2，是就弹出广告并将count加1，否则不作处理
 *    2、如果本地时间和记录时间戳不是同一天就弹出广告，将时间戳更新为本地时间，并且将count设置为1
 *
 * 广告外链添加 orderId参数
 */
class CouponAdHelper {

    private var mCouponAdDao: CouponAdDao

    /**
     * The DAO comes from the shared database when the helper is built, so every method of one
     * instance uses the same DAO.
     */
    init {
        mCouponAdDao = ShareCarCommonDB.getDB().getCouponAdDao()
    }

    /**
     * Every DAO read and write reached through showDialogIfNeed runs inside a task submitted here,
     * off the calling thread.
     */
    private fun addTask(task:Runnable){
        (ServiceCenter.getService(4) as ThreadPoolManager).addTask(task, "sharecar_order_coupon")
    }

    /**
     * 插入
     */
    private fun insert(orderId:String,count: Int) {
        // The record's timestamp is the current time, which needShow and update later compare by
        // calendar day.
        val entity = CouponAdEntity()
        entity.count = count
        entity.timeStamp = System.currentTimeMillis()
        entity.orderId = orderId
        mCouponAdDao.insert(entity)
    }

    /**
     * 更新
     */
    private fun update(entity: CouponAdEntity){
        val time = System.currentTimeMillis()
        // A record from an earlier day restarts at count 1 with a fresh timestamp; a same-day
        // record goes from 1 to 2, for example. The changed entity is then stored again through
        // insert.
        if(!DateUtils.isSameDate(entity.timeStamp,time)){
            //更新时间戳
            entity.timeStamp= time
            entity.count = 1
        }else{
            val newCount =  entity.count+1
            entity.count = newCount
        }
        mCouponAdDao.insert(entity)
    }

    /**
     * 删除过时的数据
     */
    private fun deleteInvalidDataIfNeed(){
        // Cleanup runs only after more than 50 records exist, and it passes the local midnight of
        // the current day as the cutoff.
        if(mCouponAdDao.getCount()>50)//数据过多时删除过期数据
            mCouponAdDao.deleteInvalidData(startOfToday())
    }

    /**
     * Uses the default time zone, so 14:30:12.345 today becomes 00:00:00.000 today.
     */
    private fun startOfToday(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * 是否需要广告
     */
    private fun needShow(timeStamp: Long,count: Int):Boolean{
        // With the constant at 3, this test becomes count < 2. A new record starts at 1, so a
        // second call on the same day shows the ad and raises the count to 2. Later calls that day
        // show nothing until the date changes.
        return !DateUtils.isSameDate(timeStamp,System.currentTimeMillis())
                ||count<CarBusinessConstant.TOP_RIGHT_AD_SHOW_THREE_TIME_EVERYDAY-1
    }


    private fun queryOrderCoupon(orderId: String, callBack: (CouponAdEntity?) -> Unit){
        val task = Runnable {
            // Only the first matching row is used, and null means the order has no record yet.
            val idArray = mCouponAdDao.queryById(orderId)
            val filter = idArray.firstOrNull()
            callBack(filter)
        }
        addTask(task)
    }


    /**
     * 给某个URI地址更改某个参数，返回新的URI
     */
    private fun replaceUriParameter(sourceUri: Uri, key: String, newValue: String): Uri {
        // Query names come back in order of first appearance. Each name is added again with its
        // first value only, so repeated parameters collapse to one. If the key is absent, nothing
        // is added.
        val uri = sourceUri
        val params = uri.queryParameterNames
        val newUri = uri.buildUpon().clearQuery()
        for (param in params) {
            newUri.appendQueryParameter(
                param,
                if (param == key) newValue else uri.getQueryParameter(param)
            )
        }
        return newUri.build()
    }

    fun showDialogIfNeed(context: Context,orderId:String?){
        // A null order id returns at once, with no query and no dialog.
        if(orderId== null)
            return
        queryOrderCoupon(orderId){entity->
            if(entity == null||needShow(entity.timeStamp,entity.count)){
                AppHolder.getMainHandler()
                // This runs inside the thread-pool task, not on the calling thread.
                AdDialogHelper.requestAdDialog(context,55,null,createIntercaptor(orderId))
                if (entity == null){
                    insert(orderId,1)
                    deleteInvalidDataIfNeed()
                }else
                    update(entity)
            }
        }
    }

    private fun createIntercaptor(orderId:String): ActivityRouterInterceptor{
        return object :ActivityRouterInterceptor{
            override fun intercept(rawRouter: String): String {
                if(TextUtils.isEmpty(rawRouter)){
                    return rawRouter
                }
                val uri = Uri.parse(rawRouter)
                val path = uri.getQueryParameter("path")
                val link = uri.getQueryParameter("link")
                if(!TextUtils.isEmpty(path)&&!TextUtils.isEmpty(link)){
                    try {
                        val inUriBuilder = Uri.parse(link).buildUpon()
                        val innerUrl = inUriBuilder.appendQueryParameter("orderId", orderId)
                            .build().toString()
                        val outUri = Uri.parse(path)
                        val outUriBuilder = outUri.buildUpon()
                        val outPath = outUriBuilder.appendQueryParameter("url", innerUrl).toString()
                        return replaceUriParameter(uri
                                , "path", outPath).toString()
                    }catch (e:Exception){
                        // 解析失败时返回原路由
                    }
                }
                return rawRouter
            }
        }
    }

}
