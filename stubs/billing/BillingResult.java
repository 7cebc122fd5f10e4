package billing;

/** Part of the Play Billing stand-in: the result code of a billing call. */
public final class BillingResult {

    public static final int OK = 0;
    public static final int ERROR = 6;

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
