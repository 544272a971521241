/* Stand-in for an obfuscated class of the Play billing library, which
   ViewAndStringHelpers.throwIfBillingValueNonNull rejects when non-null: a type only; it answers nothing,
   so it never reports a purchase. */
package com.google.android.gms.internal.play_billing;

public class o3_2 {
}
