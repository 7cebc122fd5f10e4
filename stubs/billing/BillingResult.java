package billing;

/** Part of the Play Billing stand-in: the result code and message of a billing call. */
public final class BillingResult {

    public static final int OK = 0;
    public static final int ERROR = 6;

    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
