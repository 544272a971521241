/* Stand-in for the obfuscated library's map of long values that Utils.putLong fills: put only. */
package app.collections;

import java.util.HashMap;

public class LongMap {
    private final HashMap<Long, Long> values = new HashMap<>();

    public void put(Long key, long value) {
        values.put(key, value);
    }
}
