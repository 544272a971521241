/* Stand-in for the obfuscated library type that ViewAndStringHelpers.throwIfEntryNonNull rejects when non-null: a type only. */
package model;

public interface ModelEntry {
}
