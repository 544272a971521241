/*
 * Value key holding a boolean and a String, both taken from a FieldPair at construction. Equality
 * and hashing use only those two fields, and DEFAULT_INSTANCE is built once when the class loads.
 */
package app.util;

import keys.EqualityKey;

import equality.EqualityUtils;

import java.util.Arrays;

import pairs.FieldPair;

public final class BoolStringKey implements EqualityKey
{
    public static final BoolStringKey DEFAULT_INSTANCE;
    public final boolean flag;
    public final String label;
    
    static {
        DEFAULT_INSTANCE = new BoolStringKey(new FieldPair(15));
    }
    
    /**
     * The casts unbox first into a boolean, so a null first value throws NullPointerException. A
     * non-Boolean first value or a non-String second value throws ClassCastException.
     */
    public BoolStringKey(final FieldPair fieldPair) {
        this.flag = (boolean)fieldPair.first;
        this.label = (String)fieldPair.second;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BoolStringKey)) {
            return false;
        }
        final BoolStringKey boolStringKey = (BoolStringKey)o;
        boolStringKey.getClass();
        return EqualityUtils.equal(null, null) && this.flag == boolStringKey.flag && EqualityUtils.equal(this.label, boolStringKey.label);
    }
    
    @Override
    public final int hashCode() {
        // The leading null slot adds the same constant to every hash. Two keys with equal flag and
        // label therefore still hash alike, as equals requires.
        return Arrays.hashCode(new Object[] { null, this.flag, this.label });
    }
}
