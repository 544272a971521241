/*
 * Groups five int-keyed SparseArray maps with an optional header and slot, under two ids fixed at
 * construction. The constructor creates every map empty, and reset empties them in place and nulls
 * header and slot, so one instance can be reused without reallocating.
 */
package app.cache;

import android.util.SparseArray;

public final class ResourceCache {
    public final int mode;
    public final int primaryId;
    public final int secondaryId;
    public final SparseArray entries;
    public final SparseArray tables;
    public final SparseArray objects;
    public final SparseArray extraTables;
    public final SparseArray extraObjects;
    public CacheHeader header;
    public CacheSlot slot;

    /**
     * Both mode branches assign the ids and allocate all five maps, so every final field is set
     * whatever mode is passed, including values other than 0 and 1.
     */
    public ResourceCache(int primaryId, int secondaryId, int mode) {
        this.mode = mode;
        switch(mode) {
        case 0:
        default:
            this.primaryId = primaryId;
            this.secondaryId = secondaryId;
            this.entries = new SparseArray();
            this.tables = new SparseArray();
            this.objects = new SparseArray();
            this.extraTables = new SparseArray();
            this.extraObjects = new SparseArray();
            break;
        case 1:
            this.primaryId = primaryId;
            this.secondaryId = secondaryId;
            this.entries = new SparseArray();
            this.tables = new SparseArray();
            this.objects = new SparseArray();
            this.extraTables = new SparseArray();
            this.extraObjects = new SparseArray();
        }

    }

    /**
     * Clears the maps instead of replacing them because the fields are final; header and slot
     * become null, so callers must set them again before reading.
     */
    public final void reset() {
        switch(this.mode) {
        case 0:
        default:
            this.entries.clear();
            this.tables.clear();
            this.objects.clear();
            this.extraTables.clear();
            this.extraObjects.clear();
            this.header = null;
            this.slot = null;
            return;
        case 1:
            this.entries.clear();
            this.tables.clear();
            this.objects.clear();
            this.extraTables.clear();
            this.extraObjects.clear();
            this.header = null;
            this.slot = null;
        }

    }
}
