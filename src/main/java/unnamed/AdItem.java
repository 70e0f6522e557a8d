package unnamed;

import java.io.Serializable;

/**
 * One ad inside an ad payload; travels in serialized form.
 */
public class AdItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
