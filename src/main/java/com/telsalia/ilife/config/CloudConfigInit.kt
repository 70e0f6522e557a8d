/*
 * Starts cloud configuration for the app. init first registers a flatter object in
 * CloudConfig.flatterMap under each config key. It then hands CloudConfigInitializer the app's
 * version code, channel and global config URL. Because of this order, the map is fully filled
 * before the initializer runs.
 */
package com.telsalia.ilife.config

import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.config.flatter.APMFlatter
import com.telsalia.ilife.config.flatter.CardIdConfigFlatter
import com.telsalia.ilife.config.flatter.DetectFaceConfigFlatter
import com.telsalia.ilife.config.flatter.FeedBackFlatter
import com.telsalia.ilife.config.flatter.HistoryTravelFlatter
import com.telsalia.ilife.config.flatter.HomeTicketFlatter
import com.telsalia.ilife.config.flatter.ImmerseReportConfigFlatter
import com.telsalia.ilife.config.flatter.MainPageTabFlatter
import com.telsalia.ilife.config.flatter.MemberShipReportConfigFlatter
import com.telsalia.ilife.config.flatter.MemoryPhotoFlatter
import com.telsalia.ilife.config.flatter.NewsMfwFlatter
import com.telsalia.ilife.config.flatter.NewsNetConfigFlatter
import com.telsalia.ilife.config.flatter.NumTicketFlatter
import com.telsalia.ilife.config.flatter.OkHttpConfigFlatter
import com.telsalia.ilife.config.flatter.OpenNetConfigFlatter
import com.telsalia.ilife.config.flatter.RCTicketFlatter
import com.telsalia.ilife.config.flatter.RNConfigFlatter
import com.telsalia.ilife.config.flatter.ShopUrlFlatter
import com.telsalia.ilife.config.flatter.SplashTimeFlatter
import com.telsalia.ilife.config.flatter.TravelMapConfigFlatter
import com.telsalia.ilife.config.flatter.TripDelaySwitchFlatter
import com.telsalia.ilife.config.flatter.WxRealNameAuthDialogConfigFlatter
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.CloudConfigInitializer
import com.tencent.qqpimsecure.service.ConfigManager

/**
 * Holds only the companion object and keeps no instance state.
 */
class CloudConfigInit {
    companion object {
        /**
         * 初始化配置
         */
        fun init() {
            // Must come before CloudConfigInitializer.init so that every handler is already
            // registered when it starts.
            initFlatterList()
            // The version code is passed as its decimal text form.
            CloudConfigInitializer.init(
                ConfigManager.getConfigManager().versionCode.toString() + "",
                ConfigManager.getConfigManager().channel,
                CRGTHttpApi.URL_GLOBAL_CONFIG
            )
        }

        /**
         * Each assignment replaces any earlier entry under the same key, so calling init again
         * swaps in fresh flatter instances.
         */
        private fun initFlatterList() {

            CloudConfig.flatterMap["trip_12306_card_enable"] = CardIdConfigFlatter()

            CloudConfig.flatterMap["android_okhttp_config"] = OkHttpConfigFlatter()

            CloudConfig.flatterMap["travel_shuzi"] = NumTicketFlatter()

            CloudConfig.flatterMap["bottom_button"] = ShopUrlFlatter()

            CloudConfig.flatterMap["HistoryTravel"] = HistoryTravelFlatter()

            CloudConfig.flatterMap["CulturalTickets"] = RCTicketFlatter()

            CloudConfig.flatterMap["CulturalTickets_HomeCard"] = HomeTicketFlatter()

            CloudConfig.flatterMap["trip_delay_time_switch"] = TripDelaySwitchFlatter()

            // Key names mix styles such as snake_case and CamelCase; each must be written exactly
            // as it stands here.
            CloudConfig.flatterMap["mainpage_tab_item"] = MainPageTabFlatter();

            CloudConfig.flatterMap["user_feedback"] = FeedBackFlatter();

            CloudConfig.flatterMap["open_net_config"] = OpenNetConfigFlatter();

            CloudConfig.flatterMap["hwapm"] = APMFlatter();

            CloudConfig.flatterMap["news_net_config"] = NewsNetConfigFlatter();

            CloudConfig.flatterMap["immerse_report_config"] =
                ImmerseReportConfigFlatter()

            CloudConfig.flatterMap["membership_watch_report"] =
                MemberShipReportConfigFlatter();

            CloudConfig.flatterMap["news_mfw"] = NewsMfwFlatter()

            CloudConfig.flatterMap["rn_config"] = RNConfigFlatter()

            CloudConfig.flatterMap["wx_real_name_auth_dialog_show_number"] =
                WxRealNameAuthDialogConfigFlatter()

            CloudConfig.flatterMap["detect_face_config"] = DetectFaceConfigFlatter()

            CloudConfig.flatterMap["memory_photo"] = MemoryPhotoFlatter()

            // Key and class names do not always match, as here, so find a handler by its key
            // rather than by its class name.
            CloudConfig.flatterMap["launch_expose_conf"] = SplashTimeFlatter()

            // To support a new config type, add its key and flatter in this function, which runs
            // before the initializer is called.
            CloudConfig.flatterMap["TravelMapConfig"] = TravelMapConfigFlatter()
        }
    }
}
