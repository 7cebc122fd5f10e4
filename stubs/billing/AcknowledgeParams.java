package billing;

/** Part of the Play Billing stand-in: AcknowledgePurchaseParams, the token of the purchase to acknowledge. */
public final class AcknowledgeParams {

    public String purchaseToken;
}
