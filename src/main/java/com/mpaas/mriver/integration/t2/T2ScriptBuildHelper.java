/*
 * Builds the JavaScript and HTML fragments that load T2 scripts into a page, either from one
 * inline T2 source or from lists of script URLs. The per-entry markup comes from
 * JSScriptBuildHelper, and empty entries are skipped everywhere. getJST2ScriptOnPrerender and
 * getUcT2EndScript4LoadScript wrap their result with getWholeT2JsV2, which defers the code to DOM
 * ready and uses a window flag so the T2 body runs once per page; the head and preload builders
 * return their fragments unwrapped. The body-end builder also reads and updates app-level state: a
 * one-shot injectT2OnNullPage flag and the T2PageInfo stored on the app.
 */
package com.mpaas.mriver.integration.t2;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.utils.CollectionUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.T2PageInfo;
import com.alibaba.fastjson.JSONArray;
import com.mpaas.mriver.integration.config.TinyAppConfig;

import java.util.List;

/**
 * T2脚本构建
 */
public class T2ScriptBuildHelper {
    public static final String TAG = "T2ScriptBuildHelper";

    public static String getJST2ScriptOnPrerender(String ucJST2) {
        StringBuilder ex = new StringBuilder();
        // Null or empty input yields "" rather than a wrapper around nothing.
        if (TextUtils.isEmpty(ucJST2)) {
            return "";
        }
        ex.append(JSScriptBuildHelper.buildJScriptBeforeHeadExecutable(ucJST2, false, true));
        RVLogger.d(TAG,"androidT2: load T2 JsScript, script:" + ex);
        // An empty result from the helper also returns "", so callers never receive a wrapper with
        // no code inside.
        if(TextUtils.isEmpty(ex.toString())){
            return "";
        }
        return getWholeT2JsV2(ex.toString());
    }

    /**
     * 生成在body末尾注入T2的脚本；仅当T2开关打开且已注入过preload时才生成。
     */
    public static String getUcT2EndScript4LoadScript(T2PageInfo pageT2Info, App app, boolean canInjectOnNullPage) {
        StringBuilder ex = new StringBuilder();
        if (pageT2Info == null || app == null){
            return "";
        }

        // One-shot override: when the app carries injectT2OnNullPage, the page info is marked as
        // having had its preload injected and stored back on the app. The flag is then cleared, so
        // later calls skip this step.
        boolean isInjectFlag = app.getBooleanValue("injectT2OnNullPage");
        if (isInjectFlag) {
            RVLogger.d(TAG, "adjust t2 if page is null, on page" + app + "t2:" + pageT2Info);

            pageT2Info.setHasInjectPreload(true);

            app.setData(T2PageInfo.class, pageT2Info);

            // 只调整一次
            app.putBooleanValue("injectT2OnNullPage", false);
        }

        // Scripts are produced only when the page T2 switch is on and the preload was injected,
        // possibly by the override above. Page-specific inject URLs take priority, and the
        // configured T2 URLs are used only when that list is null or empty. Example: inject URLs
        // ["a.js", ""] give a single body-end entry for a.js.
        if (pageT2Info.isPageT2Switch() && pageT2Info.hasInjectPreload()) {
            List<String> ucT2InjectTags = pageT2Info.getInjectUrls();
            if (!CollectionUtils.isEmpty(ucT2InjectTags)) {
                for (int i = 0; i < ucT2InjectTags.size(); i++) {
                    String t2SRC = ucT2InjectTags.get(i);
                    if (!TextUtils.isEmpty(t2SRC)) {
                        ex.append(JSScriptBuildHelper.buildJSStringEndOfBody(t2SRC, true, true));
                    }
                }
            }else{
                // 没有注入地址时使用配置中的T2地址
                JSONArray ucT2 = TinyAppConfig.getInstance().getT2Urls();
                if(pageT2Info.isPageT2Switch() && !CollectionUtils.isEmpty(ucT2)){
                    for (int i = 0; i < ucT2.size(); i++) {
                        String t2SRC = ucT2.getString(i);
                        if (!TextUtils.isEmpty(t2SRC)) {
                            ex.append(JSScriptBuildHelper.buildJSStringEndOfBody(t2SRC, true, true));
                        }
                    }
                }
            }

            RVLogger.d(TAG, "androidT2: load T2 JsScript, on app: " + app + ", script:" + ex);
            if(TextUtils.isEmpty(ex.toString())){
                return "";
            }
            return getWholeT2JsV2(ex.toString());
        }
        // The builder is still empty here, so this path returns "".
        RVLogger.d(TAG, "android js t2: [fail] inject bottom in normal mode app_id [fail]:" + app.getAppId() +", t2pageInfo:" + pageT2Info);
        return ex.toString();
    }

    /**
     * Each non-empty tag becomes a DOM script element string, and an empty list returns "". The
     * result is not wrapped by getWholeT2JsV2.
     */
    public static String getUcT2HeadScriptDom(List<String> installTags) {
        StringBuilder ex = new StringBuilder();
        for(String installTag : installTags){
            if (!TextUtils.isEmpty(installTag)){
                ex.append(JSScriptBuildHelper.buildScriptStringDom(installTag, true));
            }
        }

        RVLogger.d(TAG, "androidT2: load T2 JsScript end");
        return ex.toString();
    }

    /**
     * An empty array returns "" without the marker script. Otherwise the marker that sets
     * window.prerenderInjectT2=1 is always appended after the tags, even if every tag was empty.
     */
    public static String getUcT2HeadScriptInPreRender(JSONArray installTags) {
        if (installTags.isEmpty()) {
            return "";
        }
        StringBuilder tmp4 = new StringBuilder();
        for(int i = 0 ; i < installTags.size() ; i++){
            if(!TextUtils.isEmpty(installTags.getString(i))){
                tmp4.append(JSScriptBuildHelper.buildScriptStringDom(installTags.getString(i), true));
            }
        }

        // The snapshot-delete attribute is added only when JSScriptBuildHelper reports it is
        // needed; the marker code is the same either way.
        if(JSScriptBuildHelper.needAppendSnapshotDelete()){
            tmp4.append("<script charset='utf-8' snapshot-delete='1' >window.prerenderInjectT2=1</script>");
        }else{
            tmp4.append("<script charset='utf-8' >window.prerenderInjectT2=1</script>");
        }

        RVLogger.d(TAG, "androidT2: load T2 JsScript end, script:" + tmp4.toString());
        return tmp4.toString();
    }

    /**
     * Builds the same before-head executable form as getJST2ScriptOnPrerender, one entry per
     * non-empty tag, but returns it unwrapped.
     */
    public static String getUcT2PreloadScript4LoadScript(List<String> installTags) {
        if (installTags.isEmpty()) {
            return "";
        }
        StringBuilder ex = new StringBuilder();
        for (int i = 0; i < installTags.size(); i++) {
            if(!TextUtils.isEmpty(installTags.get(i))){
                ex.append(JSScriptBuildHelper.buildJScriptBeforeHeadExecutable(installTags.get(i), false, true));
            }
        }
        RVLogger.d(TAG, "androidT2: load T2 JsScript end,getUcT2HeadScriptInCaprPreload  script:" + ex);
        return ex.toString();
    }

    /**
     * The wrapper returns at once if window.HASINJECTT2SCRIPT is already truthy. Otherwise it
     * resets the flag to false and runs source on DOM ready: after a one-millisecond timeout if
     * readyState is already interactive or later, or else on DOMContentLoaded. The flag becomes
     * true only after source finishes without throwing. So when two wrappers are queued before
     * either runs, the second callback sees true and skips source.
     */
    public static String getWholeT2JsV2(String source) {

        String inject_javascript = "" +
                "(function(){" +
                        "if(window.HASINJECTT2SCRIPT){" +
                            "console.log(\"has load inject_jst2: \"+window.HASINJECTT2SCRIPT);return" +
                        "}" +
                        "window.HASINJECTT2SCRIPT=false;" +
                        "function onDOMReady(callback){" +
                            "var readyRE=/complete|loaded|interactive/;" +
                            "if(readyRE.test(document.readyState)){" +
                                "setTimeout(function(){callback()},1)" +
                            "}else{" +
                                "document.defaultView.addEventListener(\"DOMContentLoaded\",function(){" +
                                    "callback()" +
                                "},false)" +
                            "}" +
                        "}" +
                        "onDOMReady(function(){" +
                            "if(!window.HASINJECTT2SCRIPT){" +
                                source +
                                "console.log(\"load inject_jst2 success\");" +
                                "window.HASINJECTT2SCRIPT=true" +
                            "}" +
                        "})" +
                "})();";

        RVLogger.d(TAG, "inject_jst2 value = " + inject_javascript);

        return inject_javascript;
    }
}
