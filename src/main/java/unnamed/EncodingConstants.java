package unnamed;

/**
 * Obfuscated key material; read it back with DeviceInfo3.decodeString.
 */
public final class EncodingConstants {

    /** Key of encrypted notification titles in scene replies. */
    public static final byte[] DECRYPT_KEY = DeviceInfo3.rotateXorEncode("GeekTitleKey");

    private EncodingConstants() {
    }
}
