/* Stand-in for the obfuscated library type that ViewAndStringHelpers.throwIfKeyNonNull rejects when non-null: a type only. */
package keys;

public interface EqualityKey {
}
