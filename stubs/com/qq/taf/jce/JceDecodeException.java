// Stand-in for the TAF/JCE serialization library (not served here): thrown on malformed input or a missing required field.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
