package com.peldavia.protobuf.col.sensor;

import unnamed.Descriptors;
import unnamed.ExtensionRegistry;

final class ColInfoList$1 implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
        // Stores the built descriptor in the outer class's static field. Returning null adds no
        // extensions.
        ColInfoList.descriptor = fileDescriptor;
        return null;
    }
}
