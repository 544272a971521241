/*
 * Stand-in for an obfuscated class of the media player library, a message (type d, payload e) that
 * TaskRunnable kind 17 delivers to its target a and then marks done (b).
 */
package n2;

public class v0_2 {
    public Target a;
    public int d;
    public Object e;

    public void b(boolean processed) {
    }

    public interface Target {
        void a(int type, Object payload) throws j_2;
    }
}
