/*
 * A fixed table of ten int slots plus a bit mask recording which slots have been set; kind changes
 * only how reset behaves.
 */
package app.core2;

import java.util.Arrays;

public final class SlotTable {
    public final int kind;

    // Bit i is set once slot i has been written
    public int flags;

    public int[] slots;

    public SlotTable(int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.slots = new int[10];
            return;
        }
        this.slots = new int[10];
    }

    /**
     * Kind 0 clears only the mask and leaves old slot values in place; every other kind also
     * zeroes the array.
     */
    public final void reset() {
        switch (this.kind) {
            case 0:
                this.flags = 0;
                return;
            default:
                this.flags = 0;
                Arrays.fill(this.slots, 0);
                return;
        }
    }

    /**
     * Slot 7 is returned only once bit 7 (0x80) is set, and 65535 before that. For example, after
     * setSlot(7, 42) this returns 42.
     */
    public final int getCachedValue() {
        return (0x80 & this.flags) != 0 ? this.slots[7] : 65535;
    }

    public final void setSlot(int index, int val) {
        // Out-of-range indexes are ignored, so setSlot(10, x) changes nothing. With ten slots the
        // shift never goes past bit 9.
        if (index >= 0 && index < this.slots.length) {
            int bit = 1 << index;
            this.flags = bit | this.flags;
            this.slots[index] = val;
        }
    }
}
