/*
 * Holds static URL and lookup helpers for the cube engine. connectUrl and removeUrlDotSegments are
 * pure string operations. getTargetEngine and getTargetNode resolve a running cube engine from the
 * engine stack and descend to a page node, with fallbacks. The only shared state is the lazily
 * compiled dot-segment pattern.
 */
package com.mpaas.mriver.engine.cube.utils;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.EngineStack;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alipay.mobile.antcube.AntCube;
import com.alipay.mobile.antcube.AntCubeUtils;
import com.mpaas.mriver.engine.EngineType;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CubeUtils {
    /**
     * Regex used to analyse the request path and factor out the path segments. The
     * only group is for the path segment text such as ".", "..", "segment".
     */
    public static Pattern sDotSegmentsRegex;

    /**
     * Joins the two parts with exactly one slash at the seam, so "a/" + "/b" and "a" + "b" both
     * give "a/b". A null side returns the other side unchanged, and two nulls return null.
     */
    public static String connectUrl(String baseUrl, String subUrl){
        if(baseUrl == null){
            return subUrl;
        }
        if(subUrl == null){
            return baseUrl;
        }
        if(baseUrl.endsWith("/")){
            if(subUrl.startsWith("/")){
                return baseUrl + subUrl.substring(1);
            }else{
                return baseUrl + subUrl;
            }
        }else{
            if(subUrl.startsWith("/")){
                return baseUrl + subUrl;
            }else{
                return baseUrl + "/" + subUrl;
            }
        }
    }

    /**
     * Compiled on first use with no locking, so two threads may each compile it once; the pattern
     * is stateless and either copy works.
     */
    public static Pattern getDotSegmentsRegex(){
        if(sDotSegmentsRegex == null){
            // Each match is an optional leading slash plus the following run of non-slash
            // characters, for example "/b" with group "b".
            sDotSegmentsRegex = Pattern.compile("/?([^/]*)");
        }
        return sDotSegmentsRegex;
    }

    public static RVEngine getTargetEngine(String appId) {
        return EngineStack.getInstance().getByInstanceId(EngineType.CUBE.name(), appId);
    }

    /**
     * Returns null only when neither the requested engine nor the engine for a null id exists.
     */
    public static Node getTargetNode(String appId, String renderId) {
        RVEngine targetEngine = getTargetEngine(
                !TextUtils.isEmpty(appId) ? AntCube.wrapAppId(appId) : appId);
        if (targetEngine == null) {
            // No engine for this app, so the node of the engine stored under a null id is
            // returned, and renderId is ignored.
            targetEngine = getTargetEngine(null);
            return targetEngine != null ? targetEngine.getNode() : null;
        }

        // The render's page is preferred; without a matching render or page, the engine's own node
        // is returned.
        Render targetRender = targetEngine.getEngineRouter().getRenderById(renderId);
        if (targetRender != null && targetRender.getPage() != null) {
            return targetRender.getPage();
        }

        return targetEngine.getNode();
    }

    public static boolean isOnlineUrl(String urlString) {
        return !TextUtils.isEmpty(urlString)
                && (urlString.startsWith("http://") || urlString.startsWith("https://"));
    }

    public static boolean isSupportCubePage(String appId, String pagePath) {
        return AntCubeUtils.isSupportPage(appId, pagePath);
    }

    /**
     * Resolves "." and ".." segments with a stack. For "a/./b/../c" the matches are "a", "/.",
     * "/b", "/..", "/c": "." is dropped and ".." pops "/b", so the result is "a/c".
     */
    public static String removeUrlDotSegments(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        Deque<String> deque = new ArrayDeque<>();

        Matcher dotSegmentMatcher = getDotSegmentsRegex().matcher(url);
        while (dotSegmentMatcher.find()) {
            String segment = dotSegmentMatcher.group();
            String segmentText = dotSegmentMatcher.group(1);
            switch (segmentText) {
                // An empty segment, as the middle of "a//b", keeps its slash, so double slashes
                // survive.
                case "":
                    deque.add(segment);
                    break;
                case ".":
                    break;
                case "..":
                    // A ".." with nothing left to pop is discarded, so "../a" yields "a" rather
                    // than failing.
                    if (!deque.isEmpty()) {
                        deque.removeLast();
                    }
                    break;
                default:
                    deque.add(segment);
                    break;
            }
        }

        StringBuilder path = new StringBuilder();
        for (String segment : deque) {
            path.append(segment);
        }

        String res = path.toString();
        // A single leading slash is removed, turning "/a/b" into "a/b". A lone "/" is kept because
        // its length is 1.
        if (res.length() > 1 && res.startsWith("/")) {
            res = res.substring(1);
        }

        return res;
    }
}
