/*
 * Behaves exactly as UserHomeActivity; it adds and overrides nothing.
 */
package com.draratro;

public class DirectSupportPurchaseActivity extends UserHomeActivity {
}
