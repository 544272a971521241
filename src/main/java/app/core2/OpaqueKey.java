/*
 * Wraps a string key as a value. Two keys are equal when their strings are equal, the hash is the
 * string's hash, and toString shows the key. hashCode needs a non-null key.
 */
package app.core2;

public final class OpaqueKey {
    public final String key;

    public OpaqueKey(String key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof OpaqueKey)) {
            return false;
        }
        OpaqueKey other = (OpaqueKey) obj;

        if (!kotlin.jvm.internal.Intrinsics.areEqual(key, other.key)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return "OpaqueKey(key=" + key + ')';
    }
}
