/* Stand-in for the obfuscated library's action that carries a result callback and a code to a queue. */
package callbacks;

public final class ScheduledAction {
    final ResultCallback callback;
    final int code;

    public ScheduledAction(ResultCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }
}
