/*
 * Worker lifecycle states; of these, ShutDownCheck tests only for ShutDown.
 */
package app.core2;

public enum WorkerState {
    ShutDown,
    ShuttingDown,
    Inactive,
    InactivePendingWork,
    Idle,
    PendingWork;

    private WorkerState() {
    }
}
