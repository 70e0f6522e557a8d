/*
 * Request model nesting a params object that carries one optional cookie string; Gson writes it
 * under the "params" key, and it starts non-null but empty.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test.html_123;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class CookieReqModel extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public static class ParamsRequest implements DontObfuscateInterface {
        @Nullable
        public String cookie;
    }
}
