package unnamed;

/**
 * Task executor of one component, named by its tag.
 */
public class RequestBase extends ThreadPoolService {

    private final String tag;

    public RequestBase(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
