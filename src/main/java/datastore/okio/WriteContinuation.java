/*
 * Holds the state of a suspended DataStoreImpl.writeScope call, including a dirty flag and scope.
 * invokeSuspend stores the resume result, flags the label and re-enters writeScope with this
 * object.
 */
package datastore.okio;

import continuations.Continuation;

import coroutines.BaseContinuation;

public final class WriteContinuation extends BaseContinuation {
    public boolean dirty;
    public final DataStoreImpl outer;
    public OkioStorageCore scope;
    public DataStoreImpl store;
    public Object value;
    public int label;

    public WriteContinuation(DataStoreImpl dataStoreImpl, Continuation continuation) {
        super(continuation);
        this.outer = dataStoreImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The high bit marks this continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.writeScope(null, this);
    }
}
