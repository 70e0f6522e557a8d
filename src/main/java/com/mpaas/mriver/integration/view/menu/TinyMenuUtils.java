/*
 * Holds static helpers for the tiny-app menu: a table of JavaScript callback sources keyed by menu
 * id, lookup of a menu item by id, a screen-size based scale factor for the menu, and three
 * switches read from RVConfigService. The callback table is filled once in the static initializer
 * and is read through getCallbackScript. Each switch reads its key through
 * getConfigWithProcessCache and falls back to a fixed default when the key is missing or empty.
 * The switches need no setup beyond the RVProxy config service being available.
 */
package com.mpaas.mriver.integration.view.menu;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TinyMenuUtils {
    public static final String TAG = "TinyMenu:TinyMenuUtils";
    public static final String CONFIG_TA_SUPPORT_TINY_CLOSE_PREVENT_EVENT = "ta_supportTinyClosePreventEvent";
    /**
     * Maps a menu id to the source text of a JavaScript function that receives a result object
     * res. The scripts keep {%APP_ID%}, {%APP_NAME%} and similar placeholders as literal text, and
     * nothing in this class substitutes them.
     */
    public static final Map<String, String> sCallbackScriptMap = new HashMap<>();

    static {
        // Id 1004 runs only on user agents without iPhone and first reads a per-app storage flag.
        // On the first call it sets the flag and shows an alert hint, unless res.showDetailDialog
        // is set. On later calls it only toasts, based on res.error (6 or 7) or res.success.
        sCallbackScriptMap.put("1004", "function (res) {\n  var tipKey = 'tip{%APP_ID%}'\n  function showToast(res) {\n    if (res && res.error == 6) {\n      AlipayJSBridge.call('toast', {\n        content: '{%APP_NAME%}快捷方式已存在',\n        duration: 2000\n      }, function () {\n\n      });\n    } else if (res && res.error == 7) {\n      AlipayJSBridge.call('toast', {\n        content: '已取消添加',\n        duration: 2000\n      }, function () {\n\n      });\n    } else if (res && res.success) {\n      AlipayJSBridge.call('toast', {\n        content: '已添加',\n        duration: 2000\n      }, function () {\n\n      });\n    }\n  }\n  if (navigator.userAgent && navigator.userAgent.indexOf('iPhone') < 0) {\n    AlipayJSBridge.call('getAPDataStorage', {\n      type: \"user\",\n      business: \"setShortCut\",\n      key: tipKey,\n    }, function (result) {\n      if (result.data != '1') {\n        AlipayJSBridge.call('setAPDataStorage', {\n          type: \"user\",\n          business: \"setShortCut\",\n          key: tipKey,\n          value: '1'\n        }, function (result) {\n        });\n\n        if (res && res.showDetailDialog) {\n          if (res.needShowToast) {\n            showToast(res)\n          }\n          return;\n        }\n\n        AlipayJSBridge.call('alert', {\n          title: '提示',\n          message: '已尝试添加到桌面，如果在桌面未能找到该小程序的图标，请检查系统权限设置中是否开启了“创建桌面快捷方式”功能 ',\n          button: '确定'\n        }, function (e) {\n        });\n      } else {\n        if (res && res.showDetailDialog) {\n          if (res.needShowToast) {\n            showToast(res)\n          }\n          return;\n        }\n        showToast(res)\n      }\n    });\n  }\n}");
        // Id 1002 returns early when res.message contains 'canceled'. Otherwise it builds share
        // options for res.channelName and replaces them with a command-style payload for four
        // channels. For the contact channel it sends a tinyApp payload and takes a snapshot and
        // upload step before shareToChannel. Its compareAlipayVersion compares the first three
        // version parts numerically and returns 1, 0 or -1.
        sCallbackScriptMap.put("1002", "function(res){\n var msg=res[\"message\"]||\"\";\n if(msg.indexOf('canceled')>=0){return;}\n var enableTabBar = AlipayJSBridge.startupParams.enableTabBar === true || AlipayJSBridge.startupParams.enableTabBar === 'YES' ? '&enableTabBar=YES' : '';\n var schema = 'alipays://platformapi/startapp?appId={%APP_ID%}' + enableTabBar;\n var href = '{%APP_URL%}';\n var supportAndroidSnapshot = (compareAlipayVersion('10.1.0') > -1);\n var isAndroid = /android/i.test(window.navigator.userAgent);\n var opts = {\n name: res.channelName,\n param: {\n contentType: 'url',\n title: '{%APP_NAME%}',\n content: '{%APP_DESC%}' || '支付宝小程序-{%APP_NAME%}',\n imageUrl: '{%APP_ICON%}',\n iconUrl: '{%APP_ICON%}',\n url: 'alipays://platformapi/startapp?appId={%APP_ID%}&page='+encodeURIComponent(href)+'&chInfo=ch_share__chsub_'+res.channelName\n }\n }; \n if (res.channelName === 'Weibo') {? opts.param.url = 'https://ds.alipay.com/?scheme=' + encodeURIComponent(opts.param.url);?\n }\n if (res.channelName === 'Weixin' ||\n res.channelName === 'QQ' ||\n res.channelName === 'WeixinTimeLine' ||\n res.channelName === 'QQZone') {\n opts = {\n name: res.channelName,\n param: {\n title: '{%APP_NAME%}',\n content: '{%APP_DESC%}' || '支付宝小程序-{%APP_NAME%}',\n url: '',\n imageUrl: '{%APP_ICON%}',\n otherParams: {\n bizType: 'COMMON_CONFIG',\n shareTitle: '',\n iconURL: '{%APP_ICON%}',\n btn1: '取消',\n btn1A: '',\n btn2: '去看看',\n btn2A: 'alipays://platformapi/startapp?appId={%APP_ID%}&page='+encodeURIComponent(href)+'&chInfo=ch_share__chsub_'+res.channelName,\n preContent: '#吱口令#长按复制此条消息，打开支付宝即可使用[{%APP_NAME%}]小程序',\n endContent: ''\n }\n }\n };\n }\n if (res.channelName === 'ALPTimeLine' && '{%APP_DESC%}') {\n opts.param.title += ' - {%APP_DESC%}'\n }\n if (res.channelName === 'ALPContact' && (!isAndroid || (isAndroid && supportAndroidSnapshot))) {\n opts = {\n name: res.channelName,\n param: {\n contentType: 'tinyApp',\n title: '{%APP_NAME%}',\n content: '{%APP_DESC%}' || '支付宝小程序-{%APP_NAME%}',\n url: 'alipays://platformapi/startapp?appId={%APP_ID%}&page='+encodeURIComponent(href)+'&chInfo=ch_share__chsub_'+res.channelName,\n otherParams: {\n appName:'{%APP_NAME%}',\n appIcon:'{%APP_ICON%}',\n appType:'小程序'\n }\n }\n };\n AlipayJSBridge.call('snapshot', {\n range: isAndroid ? 'embedview' : 'screen',\n dataType: 'fileURL',\n saveToGallery: false\n }, function (result) {\n console.log('snapshot>>>>> ', result);\n if(result.fileURL) {\n AlipayJSBridge.call('uploadImage', {\n data: result.fileURL, // base64编码过的图片字节流 或 图片的文件URL“file://xxxx”\n dataType: 'fileURL',\n compress: 3,\n business: \"multiMedia\" // 可选， 默认为“NebulaBiz”\n }, function (result) {\n console.log('uploadImage>>>>> ', result);\n if(result.multimediaID) {\n opts.param.iconUrl = result.multimediaID;\n }\n shareToChannel();\n });\n } else {\n shareToChannel();\n }\n });\n } else {\n shareToChannel();\n }\n function shareToChannel() {\n console.log('opts>>>>', opts);\n AlipayJSBridge.call('shareToChannel', opts , function(data){\n\n var appId = AlipayJSBridge.startupParams.appId;\n AlipayJSBridge.call('remoteLog', {\n spmId: 'MiniApp_' + appId + '.' + location.hash.replace(/\\./g, '_DOT_'),\n bizType: 'TinyAppBiz-' + appId,\n actionId: 'auto_share',\n param4: 'channel=' + data.channelName + '^shareResult=' + data.shareResult\n });\n });\n }\n function compareAlipayVersion(targetVersion) {\n var ver = navigator.userAgent.match(/AlipayClient\\/([\\d.]+) /i) || [];\n var tar = targetVersion.split('.');\n var result = 0;\n if (ver[1]) {\n ver = ver[1].split('.');\n }\n\n for (var _v, _t, i = 0; i < 3; i++) {\n _v = ver[i] || 0;\n _t = tar[i] || 0;\n\n if (+_t < +_v) {\n result = 1;\n break;\n } else if (+_t > +_v) {\n result = -1;\n break;\n }\n }\n return result;\n }\n}");
        // Id 1015 shows an error toast only when res.error is truthy.
        sCallbackScriptMap.put("1015", "function(res){if(res&&res.error){AlipayJSBridge.call(\"toast\",{content:\"系统异常，请检查网络后重试\",duration:1000},function(){})}}");
    }

    /**
     * Returns null for an id with no entry in the map.
     */
    public static String getCallbackScript(String mid) {
        return sCallbackScriptMap.get(mid);
    }

    /**
     * Linear scan that returns the first item whose getMid() equals mid, skipping null entries. A
     * null or empty list, or an empty mid, returns null without scanning. The view model uses it
     * to find existing debug-console items by id.
     */
    public static TinyMenuItemData getItemDataById(List<TinyMenuItemData> list, String mid) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(mid)) {
            return null;
        }
        for (TinyMenuItemData data : list) {
            if (data != null && mid.equals(data.getMid())) {
                return data;
            }
        }
        return null;
    }

    public static float getMenuScale(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Smallest screen side in dp, pixels divided by density: 1080x1920 px at density 3.0 gives
        // 360 dp.
        float screenMinDP = (Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels) * 1.0f) / DimensionUtil.getDensity(context);
        // Scale is relative to a 375 dp reference width; 360 dp gives 0.96, which is inside the
        // clamp range and is returned as is.
        float scale = screenMinDP / 375.0f;
        // Result is clamped to [0.9, 1.3]: 320 dp gives 0.853 and returns 0.9, while 800 dp gives
        // 2.13 and returns 1.3.
        if (scale < 0.9f) {
            return 0.9f;
        }
        if (scale > 1.3f) {
            return 1.3f;
        }
        return scale;
    }

    public static boolean getMenuPaddingTopSwitch() {
        // Fallback when the config is missing: true below Android 8.0 (API 26), false from API 26
        // on.
        boolean defaultSwitchValue = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
        String configSwitch = RVProxy.get(RVConfigService.class).getConfigWithProcessCache("ta_menuPaddingTopComp", null);
        if (TextUtils.isEmpty(configSwitch)) {
            return defaultSwitchValue;
        }
        // A present value enables the switch only if it reads yes in any letter case; any other
        // non-empty text disables it.
        return "yes".equalsIgnoreCase(configSwitch);
    }

    public static boolean modalMenuLayoutMatchParent() {
        String configSwitch = RVProxy.get(RVConfigService.class).getConfigWithProcessCache("ta_modalMenuLayoutMatchParent", null);
        // A missing or empty config means true. A present value must be exactly lowercase yes, so
        // YES returns false here, unlike the case-insensitive checks in the other two switches.
        return "yes".equals(TextUtils.isEmpty(configSwitch) ? "yes" : configSwitch);
    }

    public static boolean supportTinyClosePreventEvent() {
        String configSwitch = RVProxy.get(RVConfigService.class).getConfigWithProcessCache(CONFIG_TA_SUPPORT_TINY_CLOSE_PREVENT_EVENT, null);
        // Defaults to true when unset; a present value is compared against yes ignoring case.
        return "yes".equalsIgnoreCase(TextUtils.isEmpty(configSwitch) ? "yes" : configSwitch);
    }
}
