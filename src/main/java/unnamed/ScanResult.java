package unnamed;

/**
 * One decoded code: its text and the symbology it was read from (e.g. "QRCODE").
 */
public class ScanResult {

    private final String content;
    private final String format;

    public ScanResult(String content) {
        this(content, null);
    }

    public ScanResult(String content, String format) {
        this.content = content;
        this.format = format;
    }

    public String getContent() {
        return content;
    }

    public String getFormat() {
        return format;
    }
}
