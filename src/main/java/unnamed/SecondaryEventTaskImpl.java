package unnamed;

/**
 * Request for the secondary (rule and config) endpoints; bodies use Codec.key.
 */
public class SecondaryEventTaskImpl extends ResponseCallbacks {

    @Override
    public String encrypt(String data) {
        return Codec.encrypt(data, Codec.key);
    }

    @Override
    public String decrypt(String encryptedData) {
        return Codec.decrypt(encryptedData, Codec.key);
    }
}
