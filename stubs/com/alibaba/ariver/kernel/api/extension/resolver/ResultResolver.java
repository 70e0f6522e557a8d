// Stand-in for the Ariver container core (host runtime, not rebuilt): folds the results of all extensions of a point.
package com.alibaba.ariver.kernel.api.extension.resolver;

import java.util.List;

public interface ResultResolver<T> {
    T resolve(List<T> results);
}
