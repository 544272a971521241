/*
 * Decides once, at class load, whether java.sql types exist. It publishes the date, time and
 * timestamp adapter factories only when they do. Callers should check SQL_TYPES_SUPPORTED or test
 * for null before using any factory.
 */
package json.sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

import adapters.AdapterFactory;

public abstract class SqlTypeAdapters {
    public static AdapterFactory DATE_FACTORY;
    public static final AdapterFactory TIMESTAMP_FACTORY;
    public static AdapterFactory TIME_FACTORY;
    public static final boolean SQL_TYPES_SUPPORTED;

    static {
        boolean sqlTypesSupport;
        try {
            // Probing by name instead of referencing the class directly lets this code load on
            // runtimes without java.sql. There, all three factories stay null.
            Class.forName("java.sql.Date");
            sqlTypesSupport = true;
        } catch (ClassNotFoundException classNotFoundException) {
            sqlTypesSupport = false;
        }
        SQL_TYPES_SUPPORTED = sqlTypesSupport;
        if (sqlTypesSupport) {
            new DateAdapterFactory(0, Date.class);
            new DateAdapterFactory(1, Timestamp.class);
            DATE_FACTORY = SqlDateTypeAdapter.FACTORY;
            TIME_FACTORY = SqlTimeTypeAdapter.FACTORY;
            TIMESTAMP_FACTORY = SqlTimestampTypeAdapter.FACTORY;
        } else {
            DATE_FACTORY = null;
            TIME_FACTORY = null;
            TIMESTAMP_FACTORY = null;
        }
    }
}
