/*
 * Converts java.sql.Time to and from a JSON string in a 12-hour clock pattern with an AM/PM
 * marker. A JSON null maps to a Java null both ways. One shared formatter serves reads and writes
 * under this adapter's lock.
 */
package json.sqltypes;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import adapters.AdapterFactory;

import binding.JsonReadException;
import binding.ValueAdapter;

import stream.TokenReader;
import stream.TokenWriter;

public final class SqlTimeTypeAdapter extends ValueAdapter {
    public static final AdapterFactory FACTORY = new AdapterFactory(4);
    /**
     * SimpleDateFormat is not thread-safe, so read and write each use it only while holding this
     * adapter's monitor.
     */
    public final SimpleDateFormat timeFormat;

    public SqlTimeTypeAdapter() {
        // hh is the 12-hour hour (01-12) and a is the AM/PM marker. Without the marker the hour
        // would be ambiguous, so text lacking it fails to parse.
        this.timeFormat = new SimpleDateFormat("hh:mm:ss a");
    }

    @Override
    public final Object read(TokenReader reader) {
        Time time;
        synchronized (this) {
            // token 9 is a JSON null
            if (reader.peekToken() == 9) {
                reader.nextNull();
                time = null;
            } else {
                try {
                    // A parse failure becomes JsonReadException. The parsed millisecond value is
                    // wrapped directly in a java.sql.Time.
                    time = new Time(this.timeFormat.parse(reader.nextString()).getTime());
                } catch (ParseException e) {
                    throw new JsonReadException(e);
                }
            }
        }
        return time;
    }

    @Override
    public final void write(TokenWriter writer, Object obj) {
        Time time = (Time) obj;
        synchronized (this) {
            String format;
            // A null Time is passed to writeString as null rather than being formatted.
            if (time == null) {
                format = null;
            } else {
                SimpleDateFormat simpleDateFormat = this.timeFormat;
                format = simpleDateFormat.format(time);
            }
            writer.writeString(format);
        }
    }
}
