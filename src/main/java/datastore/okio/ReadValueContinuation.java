/*
 * Holds the state of a suspended OkioStorageCore.readValue call. invokeSuspend stores the resume
 * result in result, flags the label and calls the static readValue again with the owner and this
 * object.
 */
package datastore.okio;

import continuations.Continuation;

import coroutines.BaseContinuation;

import files.BufferedInput;

public final class ReadValueContinuation extends BaseContinuation {
    public final OkioStorageCore owner;
    public Object result;
    public BufferedInput storage;
    public Object value;
    public int label;

    public ReadValueContinuation(OkioStorageCore okioStorageCore, Continuation continuation) {
        super(continuation);
        this.owner = okioStorageCore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit marks this continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return OkioStorageCore.readValue(this.owner, this);
    }
}
