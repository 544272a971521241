/*
 * Handles java.sql.Timestamp by reusing another adapter for java.util.Date. Reads convert its
 * result to a Timestamp, and writes pass the Timestamp straight through, so the text format is the
 * delegate's.
 */
package json.sqltypes;

import java.sql.Timestamp;
import java.util.Date;

import adapters.AdapterFactory;

import binding.ValueAdapter;

import stream.TokenReader;
import stream.TokenWriter;

public final class SqlTimestampTypeAdapter extends ValueAdapter {
    public static final AdapterFactory FACTORY = new AdapterFactory(5);
    public final ValueAdapter delegate;

    public SqlTimestampTypeAdapter(ValueAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object read(TokenReader reader) {
        Date date = (Date) this.delegate.read(reader);
        // A null from the delegate stays null; otherwise only the millisecond value carries over
        // into the new Timestamp.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public final void write(TokenWriter writer, Object obj) {
        Timestamp timestamp = (Timestamp) obj;
        // Timestamp extends java.util.Date, so it reaches delegate unchanged, with no conversion
        // here.
        this.delegate.write(writer, timestamp);
    }
}
