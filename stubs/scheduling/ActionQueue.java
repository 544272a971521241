/* Stand-in for the obfuscated library's queue that ViewAndStringHelpers.postWithIndex posts to: keeps what is posted. */
package scheduling;

import callbacks.ScheduledAction;

import java.util.ArrayDeque;

public class ActionQueue {
    private final ArrayDeque<ScheduledAction> actions = new ArrayDeque<>();

    public void post(ScheduledAction action) {
        actions.add(action);
    }
}
