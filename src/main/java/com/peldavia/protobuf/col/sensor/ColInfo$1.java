/*
 * Protobuf descriptor callback: stores the built file descriptor in ColInfo.descriptor and returns
 * null, so no extensions are registered.
 */
package com.peldavia.protobuf.col.sensor;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

final class ColInfo$1 implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
        ColInfo.descriptor = fileDescriptor;
        return null;
    }
}
