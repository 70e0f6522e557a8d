package com.mpaas.mriver.integration.t2;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;

/**
 * Builds the script snippets used to inject T2 (performance tracking) scripts into a page: JS
 * statements that add a script element at run time, and script tags for the head HTML.
 */
public class JSScriptBuildHelper {
    public static final String CONFIG_SNAPSHOT_DELETE = "mriver_t2_snapshot_delete";

    private JSScriptBuildHelper() {
    }

    /**
     * Whether injected marker scripts carry snapshot-delete='1', so a page snapshot drops them.
     * Off unless the config says "true".
     */
    public static boolean needAppendSnapshotDelete() {
        RVConfigService configService = RVProxy.get(RVConfigService.class, true);
        if (configService == null) {
            return false;
        }
        return "true".equalsIgnoreCase(configService.getConfig(CONFIG_SNAPSHOT_DELETE, "false"));
    }

    /** JS statements that insert a script element for src as the first child of the head. */
    public static String buildJScriptBeforeHeadExecutable(String src, boolean async, boolean utf8) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        return "(function(){var s=document.createElement('script');"
                + scriptAttributes(src, async, utf8)
                + "var h=document.head||document.getElementsByTagName('head')[0]||document.documentElement;"
                + "h.insertBefore(s,h.firstChild);})();";
    }

    /** JS statements that append a script element for src at the end of the body. */
    public static String buildJSStringEndOfBody(String src, boolean async, boolean utf8) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        return "(function(){var s=document.createElement('script');"
                + scriptAttributes(src, async, utf8)
                + "(document.body||document.documentElement).appendChild(s);})();";
    }

    /** A script tag for src, for direct use in the head HTML. */
    public static String buildScriptStringDom(String src, boolean utf8) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        StringBuilder tag = new StringBuilder("<script type='text/javascript'");
        if (utf8) {
            tag.append(" charset='utf-8'");
        }
        if (needAppendSnapshotDelete()) {
            tag.append(" snapshot-delete='1'");
        }
        tag.append(" src='").append(escapeAttr(src)).append("'></script>");
        return tag.toString();
    }

    private static String scriptAttributes(String src, boolean async, boolean utf8) {
        StringBuilder js = new StringBuilder();
        js.append("s.type='text/javascript';");
        if (utf8) {
            js.append("s.charset='utf-8';");
        }
        js.append("s.async=").append(async).append(';');
        js.append("s.src='").append(escapeJs(src)).append("';");
        return js.toString();
    }

    private static String escapeJs(String value) {
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static String escapeAttr(String value) {
        return value.replace("&", "&amp;").replace("'", "&#39;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
