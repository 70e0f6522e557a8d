package xyz.calretra.common.v2.encrypt;

/**
 * Runs text through a chain of cipher steps named by a pattern such as "101,1001".
 */
public interface ILinkedEncrypt {

    /** Where Base64 is applied: once around the whole chain, or after every step. */
    enum B64Model {
        AS_LAST_OR_FIRST,
        STEP_BY_STEP
    }

    /**
     * @param keepRawOnFailure when true a failing chain returns the input unchanged, otherwise null
     */
    String encrypt(String plain, String pattern, B64Model b64Model, boolean keepRawOnFailure);

    String decrypt(String cipher, String pattern, B64Model b64Model, boolean keepRawOnFailure);
}
