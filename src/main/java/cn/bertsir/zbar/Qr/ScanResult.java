package cn.bertsir.zbar.Qr;

/**
 * What one scan found: the decoded text and whether it came from a QR code or a barcode.
 */
public class ScanResult {

    public static final int CODE_QR = 1;
    public static final int CODE_BAR = 2;

    private String content;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
