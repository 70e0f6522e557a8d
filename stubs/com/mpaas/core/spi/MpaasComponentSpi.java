// Stand-in for vendor mini-program container SDK (com.mpaas.core.spi, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.core.spi;

public class MpaasComponentSpi {
}
