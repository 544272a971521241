/*
 * A stateless mutation policy singleton; ParcelableState writes its identity as code 0.
 */
package app.core2;

public final class NeverEqualPolicy implements MutationPolicy {
    public final static NeverEqualPolicy instance = new NeverEqualPolicy();

    @Override
    public final String toString() {
        return "NeverEqualPolicy";
    }
}
