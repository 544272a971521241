/*
 * Holds final index, offset and SparseArray references; ResourceCache keeps one of these in its
 * slot field.
 */
package app.cache;

import android.util.SparseArray;

public final class CacheSlot {
    public final int index;
    public final int offset;
    public final SparseArray slots;

    public CacheSlot(int index, int offset, SparseArray slots) {
        this.index = index;
        this.offset = offset;
        this.slots = slots;
    }
}
