package pelmelix.common;

import java.io.Serializable;

/**
 * Base of the SDK's plain data objects; they can be kept and passed on in serialized form.
 */
public class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
