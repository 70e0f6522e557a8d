package unnamed;

import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.charset.StandardCharsets;

/**
 * Descriptors of generated protobuf files (wrapping protobuf's Descriptors).
 */
public final class Descriptors {

    private Descriptors() {
    }

    /** A .proto file's descriptor, built from the serialized data embedded in generated code. */
    public static final class FileDescriptor {

        /** Receives the built descriptor; may return the file's extensions (or null). */
        public interface InternalDescriptorAssigner {
            ExtensionRegistry assignDescriptors(FileDescriptor root);
        }

        private final com.google.protobuf.Descriptors.FileDescriptor proto;

        private FileDescriptor(com.google.protobuf.Descriptors.FileDescriptor proto) {
            this.proto = proto;
        }

        public com.google.protobuf.Descriptors.FileDescriptor getProto() {
            return proto;
        }

        public String getName() {
            return proto.getName();
        }

        public String getPackage() {
            return proto.getPackage();
        }

        public com.google.protobuf.Descriptors.Descriptor findMessageTypeByName(String name) {
            return proto.findMessageTypeByName(name);
        }

        /**
         * Builds the descriptor from the serialized FileDescriptorProto (given as ISO-8859-1 text
         * parts, the way generated code embeds it) and hands it to the assigner.
         */
        public static FileDescriptor internalBuildGeneratedFileFrom(String[] descriptorData, FileDescriptor[] dependencies,
                                                                    InternalDescriptorAssigner assigner) {
            StringBuilder sb = new StringBuilder();
            for (String part : descriptorData) {
                sb.append(part);
            }
            byte[] bytes = sb.toString().getBytes(StandardCharsets.ISO_8859_1);
            com.google.protobuf.Descriptors.FileDescriptor[] deps =
                    new com.google.protobuf.Descriptors.FileDescriptor[dependencies == null ? 0 : dependencies.length];
            for (int i = 0; i < deps.length; i++) {
                deps[i] = dependencies[i].proto;
            }
            try {
                DescriptorProtos.FileDescriptorProto fileProto = DescriptorProtos.FileDescriptorProto.parseFrom(bytes);
                FileDescriptor result = new FileDescriptor(com.google.protobuf.Descriptors.FileDescriptor.buildFrom(fileProto, deps));
                if (assigner != null) {
                    assigner.assignDescriptors(result);
                }
                return result;
            } catch (InvalidProtocolBufferException | com.google.protobuf.Descriptors.DescriptorValidationException e) {
                throw new IllegalArgumentException("invalid embedded descriptor", e);
            }
        }
    }
}
