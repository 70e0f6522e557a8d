package unnamed;

/** Paging block of a paged server response (filled by Gson). */
public class PageInfo {
}
