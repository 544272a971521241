/*
 * Stand-in for an obfuscated class of the media library, whose value c TaskRunnable kind 22 clears
 * before posting work to its queue a.
 */
package u3;

public class c1_2 {
    public Object c;
    public Queue a;

    public interface Queue {
        void j(int what, Object task);

        void g();
    }
}
