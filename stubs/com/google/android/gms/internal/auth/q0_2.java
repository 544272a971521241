/* Stand-in for an obfuscated class of Google Play services auth, which
   ViewAndStringHelpers.throwIfAuthValueNonNull rejects when non-null: a type only. */
package com.google.android.gms.internal.auth;

public class q0_2 {
}
