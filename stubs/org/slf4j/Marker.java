// Stand-in for SLF4J (not served here): a named tag attached to a log statement.
package org.slf4j;

import java.io.Serializable;

public interface Marker extends Serializable {
    String getName();
}
