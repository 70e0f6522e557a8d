/*
 * Response whose data type declares no fields, so only the base response fields carry information;
 * data has no default value.
 */
package com.telsalia.ilife.plugin.cloudface.model;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class FaceResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public class SCFaceRequest implements DontObfuscateInterface {

    }

    public SCFaceRequest data;
}
