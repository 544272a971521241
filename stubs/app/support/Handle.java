/* Stand-in for the obfuscated library type that Utils.requireNull rejects when non-null: a type only. */
package app.support;

public interface Handle {
}
