/*
 * Holds a single flat list that is used in one of three ways. Header editing treats it as
 * alternating name and value strings. Adapter lookup treats it as i6.b_2 entries that each hold a
 * from class and a to class. The JSON constructor fills it with l5.m_2 objects. setHeader depends
 * on the pair layout: it removes every case-insensitive match and then appends.
 */
package app.core2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HeaderMap {
    public final List headers;

    /**
     * Kind 4 pre-sizes the list for 20 entries, while kind 3 and every other value use the default
     * capacity. Kind changes only the capacity.
     */
    public HeaderMap(int kind) {
        switch (kind) {
            case 3:
                this.headers = new ArrayList();
                return;
            case 4:
                this.headers = new ArrayList(20);
                return;
            default:
                this.headers = new ArrayList();
                return;
        }
    }

    /**
     * The value is trimmed, so " x " is stored as "x". The name is stored as given, at the even
     * index, with its value right after it.
     */
    public final void addHeader(String name, String value) {
        List list = this.headers;
        list.add(name);
        list.add(value.trim());
    }

    public final synchronized ArrayList findAdapters(Class fromClass, Class toClass) {
        ArrayList list = new ArrayList();

        // If toClass is already a supertype of fromClass, the result is just toClass and no entries
        // are scanned.
        if (toClass.isAssignableFrom(fromClass)) {
            list.add(toClass);
            return list;
        }

        // An entry matches when fromClass fits its a and its b fits toClass. A b that is already
        // in the list is skipped, so each class appears once, in the order it was first seen.
        for (i6.b_2 entry : (List<i6.b_2>) headers) {
            boolean matches =
                    entry.a.isAssignableFrom(fromClass) && toClass.isAssignableFrom(entry.b);
            if (matches && !list.contains(entry.b)) {
                list.add(entry.b);
            }
        }

        return list;
    }

    public final void removeHeader(String name) {
        int index = 0;
        while (true) {
            List list = headers;
            if (index >= list.size()) {
                return;
            }
            // Names sit at even indexes, so only those are compared. The loop advances by two.
            String storedName = (String) list.get(index);
            if (name.equalsIgnoreCase(storedName)) {
                // Removing twice at the same index first drops the name and then its value, which
                // has shifted into that slot.
                list.remove(index);
                list.remove(index);
                // Stepping back re-checks this index, where the next pair has shifted. For example,
                // removing the pair at 2 moves the pair from 4 down to 2.
                index -= 2;
            }
            index += 2;
        }
    }

    /**
     * Runs the ri.n_2 checks on name and value, then removes every pair whose name matches
     * case-insensitively, then appends. Afterwards exactly one pair remains, under the spelling
     * given here.
     */
    public final void setHeader(String name, String value) {
        ri.n_2.a(name);
        ri.n_2.b(value, name);

        removeHeader(name);
        addHeader(name, value);
    }

    /**
     * A null array gives an empty list, and any element that is not a JSON object is skipped.
     */
    public HeaderMap(JSONArray adapters) {
        List list = new ArrayList();
        if (adapters != null) {
            for (int count = 0; count < adapters.length(); count++) {
                JSONObject content = adapters.optJSONObject(count);
                if (content != null) {
                    list.add(new l5.m_2(content));
                }
            }
        }
        headers = list;
    }
}
