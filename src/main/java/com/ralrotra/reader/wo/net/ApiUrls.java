/*
 * Keeps the server endpoint addresses as constants. Each full URL is the one shared base address
 * plus a path, so changing BASE_URL moves every full URL at once.
 */
package com.ralrotra.reader.wo.net;

public class ApiUrls {

    public static final String BASE_URL = "http://book.reader.example:18888";
    public static final String HOT_BOOKS_TOP50_URL = BASE_URL+"/retrieveHotBooksTop50";

    /**
     * Unlike its neighbours, this holds only a path with no base address, so any caller must join
     * it to a base before sending a request.
     */
    public static final String PAGED_CHAPTERS_PATH= "/pagedRetrieveChapters";
    public static final String CATALOGUE_URL = BASE_URL+"/pagedRetrieveCatalogue";
    public static final String CHAPTER_BY_ORDER_ID_URL = BASE_URL+"/retrieveChapterByOrderId";
    public static final String SEARCH_BOOKS_URL = BASE_URL+"/pagedSearchBooks";
    public static final String SEND_EVENT_TRACK_URL = BASE_URL+"/sendEventTrack";
    public static final String SET_USER_READ_HIST_URL = BASE_URL+"/setUserReadHist";
    public static final String GET_USER_READ_HIST_URL = BASE_URL+"/getUserReadHist";
    public static final String PLATFORM_CONF_URL = BASE_URL+"/getPlatformConf";
    /**
     * The endpoints from here down share the /v191130 path prefix; the two platform-conf constants
     * differ only by that prefix.
     */
    public static final String HOME_PAGE_URL = BASE_URL+"/v191130/retrieveHomePage";
    public static final String BOOK_DETAIL_URL = BASE_URL+"/v191130/getBookDetail";
    public static final String HOME_PAGE_MORE_QUERY_URL = BASE_URL+"/v191130/homePageMoreQuery";
    public static final String HEAT_RANK_URL = BASE_URL+"/v191130/retrieveHeatRank";
    public static final String USER_READ_BOOKS_URL = BASE_URL+"/v191130/getUserReadBooks";
    public static final String V191130_PLATFORM_CONF_URL = BASE_URL+"/v191130/getPlatformConf";

}
