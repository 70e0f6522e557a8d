package pelmelix.common.module.software;

/**
 * Facts about one installed package, as far as they were asked for (the flag of the query
 * decides which fields are filled).
 */
public class AppEntity {

    private String packageName;
    private String appName;
    private String version;
    private int versionCode;
    private String certMD5;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /** Version name, e.g. "4.1.2". */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /** MD5 of the signing certificate, as hex text. */
    public String getCertMD5() {
        return certMD5;
    }

    public void setCertMD5(String certMD5) {
        this.certMD5 = certMD5;
    }
}
