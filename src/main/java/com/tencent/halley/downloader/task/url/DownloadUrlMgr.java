/*
 * Keeps every candidate address for one download resource and picks which one to try next. One
 * primary URL and an optional source URL are shared by all networks, while each apn string gets
 * its own lazily created inner container of IP lists and redirect URLs. Callers fill containers
 * through the add and set methods, then step through candidates with getNextDownloadUrl, passing
 * back the URL just tried. One counter numbers every URL created here, across all containers, in
 * creation order. toReportString flattens the whole state into a single report string.
 */
package com.tencent.halley.downloader.task.url;

import android.text.TextUtils;

import com.tencent.halley.common.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 管理URL的类。
 *
 * <p>保存了资源对应URL的各种种类。</p>
 */
public class DownloadUrlMgr {
    // 是否内部资源
    public boolean isInner = false;
    // URL
    public DownloadUrl url;
    // Src URL
    public DownloadUrl srcUrl;
    // 各网络类型的容器
    public Map<String, DownloadUrlApnContainer> apnContainers = new ConcurrentHashMap<>();
    // URL生成计数器，用来给URL编号
    public AtomicInteger urlCount = new AtomicInteger(0);

    /**
     * 构造函数。
     *
     * @param u URL
     * @param isInner 是否内部资源
     */
    public DownloadUrlMgr(String u, boolean isInner) {
        this.isInner = isInner;
        // 内网资源为CDN域名， 外网资源为外网
        url = new DownloadUrl(u, isInner ? DownloadUrl.DownloadUrlType.Type_CDN_Domain : DownloadUrl.DownloadUrlType.Type_Outer);
        // The primary URL always takes index 0, because the counter starts at 0 and this is its
        // first use; later URLs get 1, 2, and so on.
        url.setIndex(urlCount.getAndIncrement());
    }

    /**
     * 按网络类型获取容器，不存在则创建。
     *
     * @param apn apn
     * @return DownloadUrlApnContainer
     */
    private DownloadUrlApnContainer getContainerByApn(String apn) {
        // An empty apn gives null instead of a container, so every caller must null-check the
        // result.
        if (TextUtils.isEmpty(apn)) {
            return null;
        }

        // The lock makes the get-then-put step atomic, so two threads asking for a new apn share
        // one container instead of one overwriting the other's.
        synchronized (apnContainers) {
            DownloadUrlApnContainer container = apnContainers.get(apn);
            if (container == null) {
                container = new DownloadUrlApnContainer(apn);
                apnContainers.put(apn, container);
            }

            return container;
        }
    }

    /**
     * 添加某种网络下的某种URL。
     *
     * @param apn apn
     * @param u url
     * @param urlType url类型
     */
    public void addUrlByApn(String apn, String u, DownloadUrl.DownloadUrlType urlType) {
        if (TextUtils.isEmpty(apn) || TextUtils.isEmpty(u)) {
            return;
        }

        // This creates the container on first use, so adding any URL for a new apn also registers
        // that apn for reporting.
        DownloadUrlApnContainer container = getContainerByApn(apn);
        if (container != null) {
            container.addUrlToList(u, urlType);
        }
    }

    /**
     * Swaps a domain URL for the apn's final redirect URL, if one has been set; for any other
     * type, or when no redirect exists, currUrl comes back unchanged. currUrl must be non-null. A
     * non-empty apn gets a container created as a side effect.
     */
    public DownloadUrl getJumpUrlForDomain(String apn, DownloadUrl currUrl) {
        DownloadUrl.DownloadUrlType type = currUrl.type;
        // 只有域名类类型有重定向
        if (type == DownloadUrl.DownloadUrlType.Type_CDN_Domain || type == DownloadUrl.DownloadUrlType.Type_Outer) {
            DownloadUrlApnContainer container = getContainerByApn(apn);
            if (container != null) {
                DownloadUrl jumpedUrl = container.getFirstForType(DownloadUrl.DownloadUrlType.Type_CDN_Ip_Jumped);
                if (jumpedUrl != null) {
                    return jumpedUrl;
                }
            }
        }
        return currUrl;
    }

    /**
     * 获取下一个URL。
     *
     * <p>从所有的URL类型中选取，如果全部类型都尝试过仍无结果，则返回原始URL。</p>
     *
     * @param apn apn
     * @param lastUrl 上一次的URL
     * @param ipFirst 是否IP优先
     * @return the first download url of next
     */
    public DownloadUrl getNextDownloadUrl(String apn, DownloadUrl lastUrl, boolean ipFirst) {
        // Without a lastUrl the type walk below starts from a null type, and
        // DownloadUrl.getNextType decides what that yields.
        DownloadUrl nextDUrl = null;
        DownloadUrl.DownloadUrlType nowType = null;
        if (lastUrl != null) {
            nowType = lastUrl.type;
            // For list types, the next entry in the same list is tried first, so one list is used
            // up before the walk moves on to another type.
            if (DownloadUrl.isMultiUrlType(lastUrl.type)) {
                // 如果lastUrl属于容器类型，则从容器中取下一个。
                DownloadUrlApnContainer container = apnContainers.get(apn);
                if (container != null) {
                    // getNextInList matches by reference, so lastUrl must be an object handed out
                    // by this class; an equal but separate DownloadUrl gives null here, and the
                    // walk below then starts from its type.
                    nextDUrl = container.getNextInList(lastUrl);
                    // 如果容器中的url被取完了，则继续取其他种类
                    if (nextDUrl != null) {
                        return nextDUrl;
                    }
                }
            }
        }

        // 最多遍历一轮所有类型
        int totalLoopTime = DownloadUrl.DownloadUrlType.values().length;
        // The limit stops the walk after one pass over the enum even if getNextType cycles, so an
        // empty manager still ends.
        while (nextDUrl == null && totalLoopTime-- > 0) {
            nowType = DownloadUrl.getNextType(nowType, ipFirst);
            if (!DownloadUrl.isApnRelatedType(nowType)) { // Src_Domain,Outer_Domain
                // Any non-apn type other than source domain maps to the primary URL, which is
                // never null. A null srcUrl (setSrcUrl never called) leaves nextDUrl null, so the
                // loop keeps going.
                nextDUrl = (nowType == DownloadUrl.DownloadUrlType.Type_Src_Domain) ? srcUrl : url;
            } else {
                // Plain get here, not getContainerByApn, so picking a URL never creates a
                // container.
                DownloadUrlApnContainer container = apnContainers.get(apn);
                if (container != null) {
                    nextDUrl = container.getFirstForType(nowType);
                }
            }
        }

        // 已经全部尝试，返回原始域名。
        if (nextDUrl == null) {
            // Example: a single primary URL and no containers means each apn type gives null, so
            // the result is the primary URL.
            nextDUrl = url;
        }
        return nextDUrl;
    }

    /**
     * 获取是否是内部资源。
     *
     * @return boolean
     */
    public boolean isInnerResource() {
        return isInner;
    }

    /**
     * 是否需要进行SocketSchedule。
     *
     * @param apn apn
     * @return boolean
     */
    public boolean isNeedSocketSchedule(String apn) {
        // An empty apn never triggers a schedule, but a non-empty apn with no container yet does,
        // because nothing is known for it.
        if (TextUtils.isEmpty(apn)) {
            return false;
        }

        DownloadUrlApnContainer container = apnContainers.get(apn);
        return container == null || container.isNeedSocketSchedule();
    }

    /**
     * 设置最终重定向URL。
     *
     * @param apn apn
     * @param url url
     */
    public void setFinalJumpedUrl(String apn, String url) {
        if (TextUtils.isEmpty(apn) || TextUtils.isEmpty(url)) {
            return;
        }

        // The container is created if missing, so the redirect is recorded even for an apn not
        // seen before.
        DownloadUrlApnContainer container = getContainerByApn(apn);
        if (container != null) {
            container.setFinalJumpedUrl(url);
        }
    }

    /**
     * 标记SocketSchedule已进行过。
     *
     * @param apn apn
     */
    public void setSocketScheduled(String apn) {
        if (TextUtils.isEmpty(apn)) {
            return;
        }

        // The flag is stored in the container, so a later isNeedSocketSchedule for the same apn
        // returns false.
        DownloadUrlApnContainer container = getContainerByApn(apn);
        if (container != null) {
            container.setSocketScheduled();
        }
    }

    /**
     * 设置最终重定向Src类型URL。
     *
     * @param apn apn
     * @param url url
     */
    public void setSrcFinalJumpedUrl(String apn, String url) {
        if (TextUtils.isEmpty(apn) || TextUtils.isEmpty(url)) {
            return;
        }

        DownloadUrlApnContainer container = getContainerByApn(apn);
        if (container != null) {
            container.setSrcFinalJumpedUrl(url);
        }
    }

    /**
     * 设置SrcURL。
     *
     * @param u url
     */
    public void setSrcUrl(String u) {
        if (TextUtils.isEmpty(u)) {
            return;
        }

        // Each call builds a new object with a fresh index; an earlier srcUrl is replaced, not
        // updated.
        srcUrl = new DownloadUrl(u, DownloadUrl.DownloadUrlType.Type_Src_Domain);
        srcUrl.setIndex(urlCount.getAndIncrement());
    }

    /**
     * 转化为上报中需要使用的字符串。
     *
     * @return 返回上报中urllist需要使用的内容
     */
    public String toReportString() {
        // Format: "0,<url>;1,<srcUrl>;" then one "<container>;" per apn. For example, primary only
        // plus one empty container gives "0,<url>;<apn>;".
        StringBuilder sb = new StringBuilder();
        if (url != null) {
            sb.append("0,").append(url).append(";");
        }
        if (srcUrl != null) {
            sb.append("1,").append(srcUrl).append(";");
        }
        // ConcurrentHashMap iteration has no fixed order, so the order of containers in the report
        // can differ between calls.
        for (String apn : apnContainers.keySet()) {
            DownloadUrlApnContainer container = apnContainers.get(apn);
            if (container != null) {
                sb.append(container).append(";");
            }
        }
        return sb.toString();
    }

    /**
     * 网络属性缓存类。
     *
     * <p>保存了每种网络的各类型URL，以备快速找出。</p>
     */
    public class DownloadUrlApnContainer {
        // App输入的CDN IP地址
        public List<DownloadUrl> cdnIpAppInputUrls;
        // 通过HTTP头得到的CDN IP地址
        public List<DownloadUrl> cdnIpHttpHeaderUrls;
        // 通过socket刷新Schedule得到的IP地址
        public List<DownloadUrl> cdnIpSocketScheduleUrls;
        // 通过socket刷新Schedule得到的IP地址(HTTPS)
        public List<DownloadUrl> cdnIpSocketScheduleUrlsHttps;
        // 最终重定向URL
        public DownloadUrl finalJumpedUrl;
        // App输入的的Src IP地址
        public List<DownloadUrl> srcIpUrls;
        // Src的最终重定向URL
        public DownloadUrl srcFinalJumpedUrl;

        // 此apn
        public String apn;

        // 是否已进行过此网络下的socketSchedule刷新
        public boolean isSocketScheduled = false;

        public DownloadUrlApnContainer(String apn) {
            this.apn = apn;
        }

        /**
         * 将某个URL列表追加到需要上报的URL字符串里面。
         */
        private void appendList(StringBuilder sb, List<DownloadUrl> list) {
            // The lock below is the same monitor that the synchronized methods use, so no list is
            // changed while it is being written out.
            if (list == null) {
                return;
            }
            synchronized (DownloadUrlApnContainer.this) {
                if (sb != null && list != null && list.size() > 0) {
                    for (DownloadUrl u : list) {
                        if (u != null) {
                            sb.append(u).append(",");
                        }
                    }
                }
            }
        }

        /**
         * 按类型返回对应的列表。
         */
        private List<DownloadUrl> getTempList(DownloadUrl.DownloadUrlType type) {
            // Only the five IP list types map to a list; jumped and domain types give null.
            return (type == DownloadUrl.DownloadUrlType.Type_CDN_Ip_App_Input) ? cdnIpAppInputUrls
                    : ((type == DownloadUrl.DownloadUrlType.Type_CDN_Ip_Http_Header) ? cdnIpHttpHeaderUrls
                    : ((type == DownloadUrl.DownloadUrlType.Type_CDN_Ip_Socket_Schedule) ? cdnIpSocketScheduleUrls
                    : ((type == DownloadUrl.DownloadUrlType.Type_CDN_Ip_Socket_Schedule_Https) ? cdnIpSocketScheduleUrlsHttps
                    : ((type == DownloadUrl.DownloadUrlType.Type_Src_Ip_App_Input) ? srcIpUrls
                    : null))));
        }

        /**
         * 向列表中追加一个IP类型的URL。
         */
        public synchronized void addUrlToList(String u, DownloadUrl.DownloadUrlType type) {
            if (TextUtils.isEmpty(u)) {
                return;
            }

            List<DownloadUrl> list;
            // Each list is created only when its first URL arrives, so any list that exists is
            // non-empty, which getFirstForType depends on.
            if (type == DownloadUrl.DownloadUrlType.Type_CDN_Ip_App_Input) {
                if (cdnIpAppInputUrls == null) {
                    cdnIpAppInputUrls = new ArrayList<>();
                }
                list = cdnIpAppInputUrls;
            } else if (type == DownloadUrl.DownloadUrlType.Type_CDN_Ip_Http_Header) {
                if (cdnIpHttpHeaderUrls == null) {
                    cdnIpHttpHeaderUrls = new ArrayList<>();
                }
                list = cdnIpHttpHeaderUrls;
            } else if (type == DownloadUrl.DownloadUrlType.Type_CDN_Ip_Socket_Schedule) {
                if (cdnIpSocketScheduleUrls == null) {
                    cdnIpSocketScheduleUrls = new ArrayList<>();
                }
                list = cdnIpSocketScheduleUrls;
            } else if (type == DownloadUrl.DownloadUrlType.Type_CDN_Ip_Socket_Schedule_Https) {
                if (cdnIpSocketScheduleUrlsHttps == null) {
                    cdnIpSocketScheduleUrlsHttps = new ArrayList<>();
                }
                list = cdnIpSocketScheduleUrlsHttps;
            } else if (type == DownloadUrl.DownloadUrlType.Type_Src_Ip_App_Input) {
                if (srcIpUrls == null) {
                    srcIpUrls = new ArrayList<>();
                }
                list = srcIpUrls;
            } else {
                return;
            }

            // The duplicate check is case-insensitive and covers only this type's list; the same
            // address can still sit in two lists or two apn containers.
            for (DownloadUrl dUrl : list) {
                // 已存在的URL不重复添加
                if (u.equalsIgnoreCase(dUrl.url)) {
                    return;
                }
            }
            DownloadUrl d = new DownloadUrl(u, type);
            // This uses the outer manager's counter, so indices stay unique across all containers
            // of one resource.
            d.setIndex(urlCount.getAndIncrement());
            list.add(d);
        }

        /**
         * 获取某个类型的第一个URL。
         *
         * @return DownloadUrl
         */
        public synchronized DownloadUrl getFirstForType(DownloadUrl.DownloadUrlType type) {
            // Example: before setFinalJumpedUrl is called this returns null, and
            // getJumpUrlForDomain then keeps the domain URL.
            if (type == DownloadUrl.DownloadUrlType.Type_CDN_Ip_Jumped) {
                return finalJumpedUrl;
            } else if (type == DownloadUrl.DownloadUrlType.Type_Src_Ip_Jumped) {
                return srcFinalJumpedUrl;
            } else if (DownloadUrl.isMultiUrlType(type)) {
                List<DownloadUrl> list = getTempList(type);
                if (list != null) {
                    // Safe without a size check, since addUrlToList creates a list and adds to it
                    // in the same locked call.
                    return list.get(0);
                }
            }
            return null;
        }

        /**
         * 获取同类型列表中的下一个URL。
         *
         * @return DownloadUrl
         */
        public synchronized DownloadUrl getNextInList(DownloadUrl currUrl) {
            if (currUrl == null) {
                return null;
            }

            List<DownloadUrl> list = getTempList(currUrl.type);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Identity comparison: with list [A, B], passing A gives B, passing B gives
                    // null (list used up), and a copy of A gives null.
                    if (currUrl == list.get(i)) {
                        if (i == list.size() - 1) {
                            return null;
                        } else {
                            return list.get(i + 1);
                        }
                    }
                }
            }
            return null;
        }

        /**
         * 判断是否进行SocketSchedule。
         *
         * <p>当前必须未进行过此网络的SocketSchedule(isSocketScheduled)，且没有通过HTTP头得到的IP(cdnIpHttpHeaderUrls)。</p>
         *
         * @return boolean
         */
        public boolean isNeedSocketSchedule() {
            // Not synchronized, so it reads the flag and list size without the container's lock.
            return !isSocketScheduled
                    && (cdnIpHttpHeaderUrls == null || cdnIpHttpHeaderUrls.size() <= 0);
        }

        /**
         * 重定向设置。
         */
        public synchronized void setFinalJumpedUrl(String u) {
            if (TextUtils.isEmpty(u)) {
                return;
            }

            // Only the first redirect creates an object and takes an index; later ones change the
            // url in place, so references given out earlier see the new address and keep their
            // index.
            if (finalJumpedUrl == null) {
                finalJumpedUrl = new DownloadUrl(u, DownloadUrl.DownloadUrlType.Type_CDN_Ip_Jumped);
                finalJumpedUrl.setIndex(urlCount.getAndIncrement());
            } else {
                finalJumpedUrl.url = u;
            }
        }

        /**
         * 标记此网络类型已进行过SocketSchedule。
         */
        public void setSocketScheduled() {
            isSocketScheduled = true;
        }

        /**
         * 设置SrcFinalJumpedUrl。
         */
        public synchronized void setSrcFinalJumpedUrl(String u) {
            if (TextUtils.isEmpty(u)) {
                return;
            }
            // Same rule as setFinalJumpedUrl: one object per container, with its url field
            // overwritten afterwards.
            if (srcFinalJumpedUrl == null) {
                srcFinalJumpedUrl = new DownloadUrl(u, DownloadUrl.DownloadUrlType.Type_Src_Ip_Jumped);
                srcFinalJumpedUrl.setIndex(urlCount.getAndIncrement());
            } else {
                srcFinalJumpedUrl.url = u;
            }
        }

        /**
         * 转化成上报字符。
         *
         * @return String
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // The apn goes first, followed by a comma. Each list entry and each jumped URL are
            // then followed by a comma.
            sb.append(Utils.changeStrToReport(apn)).append(",");
            // The order of the report entries is: the four CDN IP lists, the CDN redirect, the
            // source IP list, then the source redirect.
            appendList(sb, cdnIpAppInputUrls);
            appendList(sb, cdnIpHttpHeaderUrls);
            appendList(sb, cdnIpSocketScheduleUrls);
            appendList(sb, cdnIpSocketScheduleUrlsHttps);
            if (finalJumpedUrl != null) {
                sb.append(finalJumpedUrl).append(",");
            }
            appendList(sb, srcIpUrls);
            if (srcFinalJumpedUrl != null) {
                sb.append(srcFinalJumpedUrl).append(",");
            }
            // The builder always holds at least the comma after the apn, so this never fails on an
            // empty builder. It drops the final character, which is always the trailing comma.
            // With no URLs at all, the result is just the reported
            // apn.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
    }
}
