/*
 * Opens DataStore connections on one file while keeping at most one active connection per path
 * across all instances. The path comes lazily from the supplied producer; createConnection records
 * it in the shared activePaths set under pathLocks and hands the connection a callback that
 * removes it, so the same path can be opened again only after that callback runs.
 */
package datastore.okio;

import checks.NullChecks;

import coordination.CoordinatorProducer;

import core.SynchronizedLazy;

import files.FileAccess;
import files.FilePath;

import functions.Function0;
import functions.Function2;

import prefs.PrefsCodec;

import producers.PathSupplier;

import store.Coordinator;
import store.Storage;
import store.StorageConnection;

import java.util.LinkedHashSet;
import java.util.Set;

public final class OkioStorage implements Storage {
    public final FileAccess fileSystem;
    public final Function0 producePath;
    public final Function2 producer;
    public final Serializer serializer;
    public final SynchronizedLazy storagePath;
    /**
     * Shared monitor guarding activePaths for every instance; both registration and release lock
     * it.
     */
    public static final PrefsCodec pathLocks = new PrefsCodec(16);
    public static final LinkedHashSet activePaths = new LinkedHashSet();

    public OkioStorage(FileAccess fileAccess, PathSupplier pathSupplier) {
        PrefsCodec defaultSerializer = PrefsCodec.SERIALIZER;
        CoordinatorProducer coordinatorProducer = CoordinatorProducer.INSTANCE;
        NullChecks.checkNotNullParameter(fileAccess, "fileSystem");
        this.fileSystem = fileAccess;
        this.serializer = defaultSerializer;
        this.producer = coordinatorProducer;
        this.producePath = pathSupplier;
        // Kind 0 of PathLambda produces the path and checks that it is absolute.
        this.storagePath = new SynchronizedLazy(new PathLambda(this, 0));
    }

    @Override
    public StorageConnection createConnection() {
        String pathString = ((FilePath) this.storagePath.getValue()).toString();
        // The check and the insert happen under one lock, so two concurrent calls for the same
        // path cannot both succeed.
        synchronized (pathLocks) {
            Set set = activePaths;
            if (set.contains(pathString) ^ true) {
                set.add(pathString);
            } else {
                throw new IllegalStateException(("There are multiple DataStores active for the same file: " + pathString + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString());
            }
        }
        return new DataStoreImpl(this.fileSystem, (FilePath) this.storagePath.getValue(), this.serializer, (Coordinator) this.producer.invoke((FilePath) this.storagePath.getValue(), this.fileSystem), new PathLambda(this, 1));
    }
}
