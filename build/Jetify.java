// Rewrites the old support library's class names in a jar's classes to their AndroidX names, as
// Android's build (Jetifier) does for libraries built on the support library.
// usage: java build/Jetify.java <rules file: "from to" a line> <jar> (rewritten in place)
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class Jetify {
    public static void main(String[] args) throws IOException {
        List<String[]> rules = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            if (!line.isBlank() && !line.startsWith("#")) rules.add(line.trim().split("\\s+"));
        }
        Path jar = Path.of(args[1]), out = Path.of(args[1] + ".tmp");
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar));
             ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] b = in.readAllBytes();
                zip.putNextEntry(new ZipEntry(e.getName()));
                zip.write(e.getName().endsWith(".class") ? rewrite(b, rules) : b);
            }
        }
        Files.move(out, jar, StandardCopyOption.REPLACE_EXISTING);
    }

    // The class names stand in the constant pool's UTF-8 entries (slash form, dot form in strings);
    // indexes are kept, so everything after the pool is copied as it is.
    static byte[] rewrite(byte[] b, List<String[]> rules) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(in.readLong());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            if (tag == 1) {
                String s = in.readUTF();
                for (String[] r : rules) s = s.replace(r[0], r[1]).replace(r[0].replace('/', '.'), r[1].replace('/', '.'));
                out.writeUTF(s);
                continue;
            }
            int size = switch (tag) {
                case 7, 8, 16, 19, 20 -> 2;
                case 15 -> 3;
                case 5, 6 -> 8;
                default -> 4;
            };
            out.write(in.readNBytes(size));
            if (tag == 5 || tag == 6) i++;
        }
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }
}
