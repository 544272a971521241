/*
 * Holds the state of a suspended DataStoreImpl.readScope call, with fields for values kept across
 * suspension. invokeSuspend stores the resume result, flags the label and re-enters readScope with
 * this object as its continuation.
 */
package datastore.okio;

import continuations.Continuation;

import coroutines.BaseContinuation;

import files.FilePath;

public final class ReadPathContinuation extends BaseContinuation {
    public Object first;
    public final DataStoreImpl outer;
    public FilePath path;
    public Object second;
    public DataStoreImpl store;
    public Object value;
    public int label;

    public ReadPathContinuation(DataStoreImpl dataStoreImpl, Continuation continuation) {
        super(continuation);
        this.outer = dataStoreImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.second = obj;
        // The high bit marks this continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.readScope(null, this);
    }
}
