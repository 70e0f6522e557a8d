/*
 * A subclass of RequestBase that only forwards the tag to its constructor.
 */
package unnamed;

@Deprecated
public class LegacyRequestBase extends RequestBase {

    @Deprecated
    public LegacyRequestBase(String tag) {
        super(tag);
    }
}
