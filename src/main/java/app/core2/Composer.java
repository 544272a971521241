/*
 * Abstract base for composers. It holds a mutable item list, a saved key array and a depth, and
 * declares the node, group, insertion-flag and record operations that subclasses implement.
 * CollectorOp and IntentLauncher read and swap these fields directly.
 */
package app.core2;

import java.util.List;

public abstract class Composer implements ComposerApi {
    public List items;

    public int[] savedKeys;

    public int depth;

    public abstract void setInserting(boolean mark);
    public abstract boolean isInserting();
    public abstract void startNode();
    public abstract void endNode();
    public abstract void recordUse(int info, OpaqueKey key, Object a, boolean visited);
    public abstract void updateValue(Object part, boolean value);
    public abstract void startGroup(int info);
    public abstract void recordSideEffect(Object param, int args, Object info);
    public abstract void recordDelete(Object obj, int info, Object arrayList);
}
