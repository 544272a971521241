/*
 * Represents a major.minor.patch version with an optional pre-release label. toString prints the
 * label after a dash when it is not blank. equals and hashCode use only the three numbers.
 * Ordering compares a lazily computed BigInteger built by a provider given this instance.
 */
package app.core;

import app.popup.Utils;

import java.math.BigInteger;

import lazy.LazyValue;

import providers.IndexedProvider;

import runtime.NullChecks;

import text.StringChecks;

public final class SemanticVersion implements Comparable {

    public static final SemanticVersion DEFAULT;

    static {
        new SemanticVersion(0, 0, 0, "");
        DEFAULT = new SemanticVersion(0, 1, 0, "");
        new SemanticVersion(1, 0, 0, "");
    }

    public final int major;
    public final int minor;
    public final int patch;
    public final String preRelease;
    /**
     * Wrapped in LazyValue and read by compareTo, which requires the value to be non-null on both
     * sides.
     */
    public final LazyValue bigInteger;

    public SemanticVersion(int major, int minor, int patch, String preRelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.preRelease = preRelease;

        this.bigInteger = new LazyValue(new IndexedProvider(this, 5));
    }

    @Override
    public final String toString() {
        String preRelease = this.preRelease;
        String prefix = StringChecks.isBlank(preRelease) ? "" : Utils.concatStrings("-", preRelease);
        return Utils.appendIntAndString(new StringBuilder().append(major).append('.').append(minor).append('.'), patch, prefix);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof SemanticVersion)) {
            return false;
        }
        SemanticVersion otherVersion = (SemanticVersion) other;
        return major == otherVersion.major && minor == otherVersion.minor && patch == otherVersion.patch;
    }

    @Override
    public final int hashCode() {
        // Example: 0.1.0 hashes as ((527 + 0) * 31 + 1) * 31 + 0 = 506478; versions differing only
        // in preRelease hash alike and are equal under equals.
        return ((527 + major) * 31 + minor) * 31 + patch;
    }

    @Override
    public final int compareTo(Object other) {
        // The cast comes first, so a non-SemanticVersion argument fails with ClassCastException,
        // while null passes the cast and is caught by the parameter check.
        SemanticVersion otherVersion = (SemanticVersion) other;
        NullChecks.checkParameterNotNull(otherVersion, "other");
        Object bigInteger = this.bigInteger.getValue();
        NullChecks.checkExpressionNotNull(bigInteger, "<get-bigInteger>(...)");
        Object otherBigInteger = otherVersion.bigInteger.getValue();
        NullChecks.checkExpressionNotNull(otherBigInteger, "<get-bigInteger>(...)");
        return ((BigInteger) bigInteger).compareTo((BigInteger) otherBigInteger);
    }
}
