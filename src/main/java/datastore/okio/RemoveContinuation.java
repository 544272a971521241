/*
 * Holds the state of a suspended ReadWriteHelper.writeData call, keeping open file handles and the
 * output buffer across suspension. invokeSuspend stores the resume result and re-enters writeData
 * with this object.
 */
package datastore.okio;

import continuations.Continuation;

import coroutines.BaseContinuation;

import files.BufferedOutput;
import files.OpenFile;

public final class RemoveContinuation extends BaseContinuation {
    public OpenFile first;
    public OpenFile handle;
    public final ReadWriteHelper outer;
    public BufferedOutput second;
    public Object value;
    public int label;

    public RemoveContinuation(ReadWriteHelper readWriteHelper, Continuation continuation) {
        super(continuation);
        this.outer = readWriteHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The high bit marks this continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.writeData(null, this);
    }
}
