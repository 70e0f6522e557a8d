package com.mpaas.mriver.uc;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * Supplies the "provided_keys" option of the UC kernel set-up.
 */
public interface H5GetOptionProvidedKeyProxy extends Proxiable {
    String[] getOptionProvidedKey();
}
