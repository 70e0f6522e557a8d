/*
 * Gson-mapped model of a feed video-list response. It holds a response-level algorithm ID and a
 * list of material wrappers, and each wrapper carries one video with its author and playable video
 * object. As IPagedData it always returns a null page info, so paging code gets no page position
 * from this model. The nested wrapper and video types are Serializable and can be passed whole
 * between components; ImmerseActivity keeps one wrapper as its shared firstData item.
 */
package com.telsalia.android.recreation.immerse

import com.telsalia.android.recreation.data.dto.IPagedData
import com.telsalia.android.recreation.http.PageInfo
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FeedsVideoListData : CRGTBaseResponseModel(), IPagedData {

    //算法ID
    @SerializedName("contentAlgorithmId")
    var contentAlgorithmId: String? = null

    //素材列表
    @SerializedName("materialList")
    var materialList: List<MaterialWrapData?>? = null

    /**
     * Returns null whatever the response holds, so any IPagedData caller must cope with a missing
     * page info.
     */
    override fun getPageInfo(): PageInfo? {
        return null
    }

    class MaterialWrapData : DontObfuscateInterface, Serializable {
        //作品数据
        @SerializedName("videoData")
        var videoData: VideoData? = null

        //业务算法ID
        @SerializedName("algorithmId")
        var algorithmId: String? = null
        //序号
        @SerializedName("no")
        var no: String? = null

        /**
         * Per-item copy of the response-level algorithm ID. It has no SerializedName, so Gson maps
         * it by its field name under the default naming policy.
         */
        var contentAlgorithmId: String? = null

        /**
         * Defaults to 2 when the response has no infoType key; a value in the JSON overwrites it.
         */
        @SerializedName("infoType")
        var infoType = 2
    }

    /**
     * One video item as the feed returns it. likeFlag defaults to false, while the count fields
     * are nullable.
     */
    class VideoData : DontObfuscateInterface, Serializable {
        //视频ID
        @SerializedName("id")
        var id: String? = null

        //材料类型，VIDEO：视频。
        //注意：没有写入库的数据返回为null
        @SerializedName("materialType")
        var materialType: String? = null

        //作品标题
        //注意：作品没有标题时，title字段为空。
        @SerializedName("title")
        var title: String? = null

        //作品副标题
        //注意：作品没有副标题时，subtitle字段为空。
        @SerializedName("subtitle")
        var subtitle: String? = null

        //视频来源
        @SerializedName("source")
        var source: String? = null

        //点赞次数
        //注意：没有写入库的数据返回为null
        @SerializedName("likeCount")
        var likeCount: Int? = null

        //阅读次数
        //注意：没有写入库的数据返回为null
        @SerializedName("viewCount")
        var viewCount: Int? = null

        //分享URL
        @SerializedName("shareUrl")
        var shareUrl: String? = null

        //点赞标记
        //true:当前用户已点赞,false:当前用户尚未点赞
        @SerializedName("likeFlag")
        var likeFlag = false

        //评论数量
        //注意：没有写入库的数据返回为null
        @SerializedName("commentCount")
        var commentCount: Int? = null

        //路由URL(H5)
        //App内嵌H5路由使用
        @SerializedName("routerUrl")
        var routerUrl: String? = null


        //视频发布时间
        @SerializedName("publishTime")
        var publishTime: Int? = null

        //作者
        @SerializedName("author")
        var author: Author? = null

        //视频对象
        @SerializedName("videoObject")
        var videoObject: VideoObject? = null

        /**
         * Unlike ImmerseData.VideoObject, durationTime and size are nullable here, so callers must
         * handle a missing duration. aspectRatio falls back to 0.0.
         */
        class VideoObject : CRGTBaseResponseModel() {
            //封面图地址
            @SerializedName("coverPic")
            var coverPic: String? = null

            //时长
            //单位：秒
            @SerializedName("durationTime")
            var durationTime: Long? = null

            //长宽比
            @SerializedName("aspectRatio")
            var aspectRatio = 0.0

            //视频文件地址
            @SerializedName("videoUrl")
            var videoUrl: String? = null

            //文件大小
            //单位：Kbyte
            @SerializedName("size")
            var size: Int? = null

        }

        class Author : CRGTBaseResponseModel() {
            //发布者ID
            @SerializedName("id")
            var id: String? = null

            //发布者名称
            @SerializedName("name")
            var name: String? = null

            //发布者头像地址（地址需统一处理）
            @SerializedName("headPic")
            var headPic: String? = null

        }
    }
}
