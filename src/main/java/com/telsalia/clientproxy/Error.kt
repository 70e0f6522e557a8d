/*
 * Holds two encoded string constants in a companion object, read as Error.NEED_LOGIN and
 * Error.PARAM_ERR.
 */
package com.telsalia.clientproxy

class Error {
    companion object {
        const val NEED_LOGIN = "H4sIAAAAAAAAAwFQAK//l/HuhkUNZkOKws9tLACaE8wZlrjssMkMGJLdTMBF1Bc1P1/IDGrAQ6lCT+nhFK7W8WsBvffRThnL0cyK0U+JHw8/JVWG7vwRpx35znt092lzc+VXUAAAAA=="

        const val PARAM_ERR = "eyJjb2RlIjoxMjAwMywiZXJybXNnIjoi5Y+C5pWw57G75Z6L6ZSZ6K+vIiwiZGF0YSI6bnVsbCwiaXNTaWduIjowfQ=="
    }
}
