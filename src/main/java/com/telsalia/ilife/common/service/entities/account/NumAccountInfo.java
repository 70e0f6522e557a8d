/*
 * Gson-mapped record of real-name and certificate details and the linked 12306 user id, plus int
 * flags validFace, validCert, canBuyTicket and syncSelfTicket. Each JSON key matches its field
 * name.
 */
package com.telsalia.ilife.common.service.entities.account;

import com.telsalia.ilife.common.service.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class NumAccountInfo implements DontObfuscateInterface {

    @SerializedName("realName")        public String realName;
    @SerializedName("certType")        public String certType;
    @SerializedName("certTypeName")    public String certTypeName;
    @SerializedName("certNo")          public String certNo;
    /**
     * These flags are primitive ints, so a key missing from the JSON leaves them at 0.
     */
    @SerializedName("validFace")       public int validFace;
    @SerializedName("validCert")       public int validCert;
    @SerializedName("canBuyTicket")    public int canBuyTicket;
    @SerializedName("user12306Id")     public String user12306Id;
    @SerializedName("syncSelfTicket")  public int syncSelfTicket;

}
