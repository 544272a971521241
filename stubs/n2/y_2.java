/*
 * Stand-in for an obfuscated class of the media player library, a holder whose timeline b
 * TaskRunnable kind 16 sets.
 */
package n2;

import f2.f1_2;

public class y_2 {
    public f1_2 b;
}
