/*
 * Callback tied to an OkioStorage that either produces its checked absolute path or removes that
 * path from the active set, depending on kind.
 */
package datastore.okio;

import core.Unit;

import files.FilePath;

import functions.Function0;

import lambdas.Lambda;

import paths.PathRoots;

import prefs.PrefsCodec;

public final class PathLambda extends Lambda implements Function0 {
    // 0 resolves the storage path, any other value releases it.
    public final int kind;
    public final OkioStorage storage;

    public PathLambda(OkioStorage okioStorage, int kind) {
        super(0);
        this.kind = kind;
        this.storage = okioStorage;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        OkioStorage okioStorage = this.storage;
        switch (kind) {
            case 0:
                FilePath path = (FilePath) okioStorage.producePath.invoke();
                // A root length of -1 marks a relative path, which is rejected with an
                // IllegalStateException naming both the producer and the value it gave.
                if (!(PathRoots.rootLength(path) != -1)) {
                    throw new IllegalStateException(("OkioStorage requires absolute paths, but did not get an absolute path from producePath = " + okioStorage.producePath + ", instead got " + path).toString());
                }
                return PrefsCodec.toPath(path.toString(), true);
            default:
                // Takes the same lock as createConnection, so removal cannot interleave with a
                // registration check.
                synchronized (OkioStorage.pathLocks) {
                    OkioStorage.activePaths.remove(((FilePath) okioStorage.storagePath.getValue()).toString());
                }
                return Unit.INSTANCE;
        }
    }
}
