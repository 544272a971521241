/*
 * Converts java.sql.Date to and from a JSON string in a fixed month-day-year text pattern. A JSON
 * null maps to a Java null both ways. One shared formatter serves both directions under this
 * adapter's lock.
 */
package json.sqltypes;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import adapters.AdapterFactory;

import binding.JsonReadException;
import binding.ValueAdapter;

import stream.TokenReader;
import stream.TokenWriter;

public final class SqlDateTypeAdapter extends ValueAdapter {
    public static final AdapterFactory FACTORY = new AdapterFactory(3);
    /**
     * SimpleDateFormat keeps mutable parse and format state and is not thread-safe, so every use
     * below holds this adapter's monitor.
     */
    public final SimpleDateFormat dateFormat;

    public SqlDateTypeAdapter() {
        // Abbreviated month name, unpadded day, four-digit year. Month names follow the default
        // locale at construction time.
        this.dateFormat = new SimpleDateFormat("MMM d, yyyy");
    }

    @Override
    public final Object read(TokenReader reader) {
        Date date;
        synchronized (this) {
            // token 9 is a JSON null
            if (reader.peekToken() == 9) {
                reader.nextNull();
                date = null;
            } else {
                try {
                    // A ParseException, raised when the start of the text does not fit the
                    // pattern, is rethrown as JsonReadException. Only the millisecond value
                    // carries into the java.sql.Date.
                    date = new Date(this.dateFormat.parse(reader.nextString()).getTime());
                } catch (ParseException e) {
                    throw new JsonReadException(e);
                }
            }
        }
        return date;
    }

    @Override
    public final void write(TokenWriter writer, Object obj) {
        java.sql.Date date = (java.sql.Date) obj;
        synchronized (this) {
            String format;
            // A null value is still passed to writeString, as null, rather than skipped.
            if (date == null) {
                format = null;
            } else {
                SimpleDateFormat simpleDateFormat = this.dateFormat;
                format = simpleDateFormat.format(date);
            }
            writer.writeString(format);
        }
    }
}
