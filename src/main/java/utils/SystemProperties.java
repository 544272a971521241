package utils;

import java.io.IOException;

/** Android system properties, set through the device's setprop command. */
public final class SystemProperties {
    private SystemProperties() {
    }

    /** Sets key to value and waits for setprop to finish, so that getprop then reads the value. */
    public static void set(String key, String value) throws IOException, InterruptedException {
        Runtime.getRuntime().exec(new String[] {"setprop", key, value}).waitFor();
    }
}
