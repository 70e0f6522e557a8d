/*
 * Plain mutable holder that pairs a double weight with a list of string labels.
 */
package unnamed;

import java.util.List;

public class ValueHolder {

    public double weight;
    public List<String> labels;
}
