/*
 * Fills in EventTask's encrypt and decrypt hooks by handing both to Codec with the shared
 * Codec.KEY.
 */
package unnamed;

public class PostEventTask extends EventTask {
    public PostEventTask() {
        super();
    }

    @Override
    public String encrypt(String data) {
        return Codec.encrypt(data, Codec.KEY);
    }

    @Override
    public String decrypt(String encryptedData) {
        return Codec.decrypt(encryptedData, Codec.KEY);
    }
}
