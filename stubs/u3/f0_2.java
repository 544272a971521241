/*
 * Stand-in for an obfuscated class of the media library, the export failure (code, message, cause)
 * that TaskRunnable kinds 13-15 report.
 */
package u3;

import f2.n1_2;

public class f0_2 {
    public f0_2(int code, String message, n1_2 cause) {
    }
}
