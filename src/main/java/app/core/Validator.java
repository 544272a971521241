/*
 * Base of a validation chain: validate returns the next validator for a message and predicate, and
 * getValue exposes the value being checked.
 */
package app.core;

import actions.IdAction;

import functions.UnaryFunction;

import runtime.NullChecks;

public abstract class Validator {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        new IdAction(23, 0);
    }

    public abstract Validator validate(String message, UnaryFunction predicate);

    public abstract Object getValue();

    /**
     * Example: describe(5, "Too small") returns "Too small value: 5"; both arguments must be
     * non-null.
     */
    public static String describe(Object value, String message) {
        NullChecks.checkParameterNotNull(value, "value");
        NullChecks.checkParameterNotNull(message, "message");
        return message + " value: " + value;
    }
}
