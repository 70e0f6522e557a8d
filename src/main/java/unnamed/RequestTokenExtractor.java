/*
 * Declares one operation that takes a token string out of an HTTP servlet request.
 */
package unnamed;

import javax.servlet.http.HttpServletRequest;

public interface RequestTokenExtractor {
    String extract(HttpServletRequest request);
}
