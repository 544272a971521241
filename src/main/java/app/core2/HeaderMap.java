package app.core2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HeaderMap {
    /**
     * addHeader stores each name and value as adjacent entries: names at even indexes, values at
     * odd ones. The other constructors fill this list with other element types.
     */
    public final List headers;

    public HeaderMap(int i2) {
        switch (i2) {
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

    public final void addHeader(String str, String str2) {
        List list = this.headers;
        list.add(str);
        // Only the value is trimmed; the name is stored as given.
        list.add(str2.trim());
    }

    public final synchronized ArrayList findAdapters(Class cls, Class cls2) {
        ArrayList list = new ArrayList();

        // If cls2 is already a supertype of cls, the result is just cls2 and no entries are
        // scanned.
        if (cls2.isAssignableFrom(cls)) {
            list.add(cls2);
            return list;
        }

        for (i6.b_2 entry : (List<i6.b_2>) headers) {
            boolean matches =
                    entry.a.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.b);
            // Duplicates are skipped, so each target class appears once, in the order of its first
            // match.
            if (matches && !list.contains(entry.b)) {
                list.add(entry.b);
            }
        }

        return list;
    }

    public final void removeHeader(String str) {
        int i2 = 0;
        while (true) {
            List list2 = headers;
            if (i2 >= list2.size()) {
                return;
            }
            String str2 = (String) list2.get(i2);
            if (str.equalsIgnoreCase(str2)) {
                list2.remove(i2);
                list2.remove(i2);
                // Stepping back re-checks index i2, where the next pair has shifted. For example,
                // removing the pair at 2 moves the pair from 4 down to 2.
                i2 -= 2;
            }
            i2 += 2;
        }
    }

    public final void setHeader(String str, String str2) {
        ri.n_2.a(str);
        ri.n_2.b(str2, str);

        // Removing first leaves exactly one pair for the name, appended at the end whatever its
        // earlier position.
        removeHeader(str);
        addHeader(str, str2);
    }

    public HeaderMap(JSONArray adapters) {
        List list = new ArrayList();
        if (adapters != null) {
            for (int count = 0; count < adapters.length(); count++) {
                JSONObject content = adapters.optJSONObject(count);
                // Entries that aren't JSON objects are skipped, so the list can be shorter than
                // adapters.
                if (content != null) {
                    list.add(new l5.m_2(content));
                }
            }
        }
        headers = list;
    }
}
