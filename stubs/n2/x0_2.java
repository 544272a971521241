/*
 * Stand-in for an obfuscated class of the media player library, a timeline made of timelines O
 * (TaskRunnable kind 16).
 */
package n2;

import f2.f1_2;

public class x0_2 extends f1_2 {
    public Object[] O;
}
