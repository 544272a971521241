/*
 * Built by DefaultsProvider from three reflected InputMethodManager fields; EMPTY, with all nulls,
 * stands for a failed lookup.
 */
package app.tasks;

import fields.FieldGroup;

import java.lang.reflect.Field;

public final class ServedViewFields extends FieldGroup {

    public static final ServedViewFields EMPTY = new ServedViewFields(null, null, null);

    public ServedViewFields(Field field, Field field1, Field field2) {
    }

}
