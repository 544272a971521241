/*
 * Validator holding a non-null value that either passes a predicate and keeps itself, or is
 * replaced by a FailedValidator.
 */
package app.core;

import app.popup.Utils;

import functions.UnaryFunction;

import runtime.NullChecks;

public final class ValueValidator extends Validator {

    public final Object value;
    public final String tag = "h";
    public final int verificationMode;
    public final ValidationLogger logger;

    public ValueValidator(Object value, int verificationMode, ValidationLogger logger) {
        NullChecks.checkParameterNotNull(value, "value");
        Utils.throwIfNull(verificationMode, "verificationMode");
        this.value = value;
        this.verificationMode = verificationMode;
        this.logger = logger;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final Validator validate(String message, UnaryFunction validationFn) {
        // A true predicate result returns this, so further validate calls keep chaining on the
        // same value. False hands value, tag, message, logger and mode to a FailedValidator. The
        // predicate must return a Boolean or the cast throws.
        return ((Boolean) validationFn.apply(value)).booleanValue() ? this : new FailedValidator(value, tag, message, logger, verificationMode);
    }
}
