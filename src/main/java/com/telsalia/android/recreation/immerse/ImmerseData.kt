/*
 * Gson-mapped model of the immersive list response that ImmerseActivity observes. It holds a
 * response-level algorithm ID and a list of wrappers, and each wrapper carries one material with
 * its author and video object. ImmerseActivity copies the response ID into each wrapper's
 * contentAlgorithmId on the first load and turns the wrappers into play beans, skipping null
 * wrappers.
 */
package com.telsalia.android.recreation.immerse

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ImmerseData : CRGTBaseResponseModel() {
    //算法ID
    @SerializedName("contentAlgorithmId")
    var contentAlgorithmId: String? = null

    //素材列表
    @SerializedName("materialList")
    var materialList: List<MaterialWrapData?>? = null


    /**
     * Unlike the feed wrapper, the payload sits under materialData and there is no infoType
     * default.
     */
    class MaterialWrapData : DontObfuscateInterface, Serializable {
        //素材数据
        @SerializedName("materialData")
        var materialData: MaterialData? = null

        //业务算法ID
        @SerializedName("algorithmId")
        var algorithmId: String? = null

        //序号
        @SerializedName("no")
        var no: String? = null

        /**
         * Has no SerializedName, so Gson maps it by its field name. ImmerseActivity fills it from
         * the response only when its list was empty, so appended items keep whatever the JSON
         * gave.
         */
        var contentAlgorithmId: String? = null


    }

    /**
     * Implements VideoCommonData. Every field is nullable, likeFlag included, so a missing flag is
     * null here, whereas the feed model defaults it to false.
     */
    class MaterialData : DontObfuscateInterface, VideoCommonData, Serializable {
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

        //作品描述
        @SerializedName("description")
        var description: String? = null

        //作品副标题
        //注意：作品没有副标题时，subtitle字段为空。
        @SerializedName("subtitle")
        var subtitle: String? = null

        //视频来源
        @SerializedName("source")
        var source: String? = null

        //热度
        @SerializedName("hotDegree")
        var hotDegree: Int? = null


        //点赞次数
        //注意：没有写入库的数据返回为null
        @SerializedName("likeCount")
        var likeCount: Int? = null

        //阅读次数
        //注意：没有写入库的数据返回为null
        @SerializedName("viewCount")
        var viewCount: Int? = null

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

        //点赞标记
        //true:当前用户已点赞,false:当前用户尚未点赞
        @SerializedName("likeFlag")
        var likeFlag: Boolean? = null

        @SerializedName("infoType")
        var infoType: Int? = null

        @SerializedName("specInd")
        var specInd: Int? = null

        @SerializedName("tags")
        var tags: List<String>? = null

        //作者
        @SerializedName("author")
        var author: Author? = null

        //视频对象
        @SerializedName("videoObject")
        var videoObject: VideoObject? = null
    }



    /**
     * durationTime is a non-null Long that defaults to 0, so a missing duration reads as 0 rather
     * than null, unlike in the feed VideoObject; this type also has no size field.
     */
    class VideoObject : DontObfuscateInterface, Serializable {
        //封面图地址
        @SerializedName("coverPic")
        var coverPic: String? = null

        //时长
        //单位：秒
        @SerializedName("durationTime")
        var durationTime: Long = 0

        //长宽比
        @SerializedName("aspectRatio")
        var aspectRatio = 0.0

        //视频文件地址
        @SerializedName("videoUrl")
        var videoUrl: String? = null

    }

    class Author : DontObfuscateInterface, Serializable {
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
