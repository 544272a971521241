/*
 * Checks two static helpers: ViewAndStringHelpers.filterTypeOf, which turns a FilterType constant
 * name into a number, and Utils.logDebug, which appends a message to a builder and logs the
 * result. Robolectric's ShadowLog captures the log so its level and text can be read back.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.util.Log;
import app.popup.Utils;
import app.util.ViewAndStringHelpers;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The members of the merged helpers that GpuVideoView and the plugins call. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void filterTypeOfGivesTheOneBasedCodeAndFailsOnAnUnknownName() {
        // Codes start at 1 for DEFAULT.
        assertEquals(1, ViewAndStringHelpers.filterTypeOf("DEFAULT"));
        assertEquals(19, ViewAndStringHelpers.filterTypeOf("LOOK_UP_TABLE_SAMPLE"));
        assertEquals(29, ViewAndStringHelpers.filterTypeOf("SEPIA"));
        assertEquals(34, ViewAndStringHelpers.filterTypeOf("TONE_CURVE_SAMPLE"));
        assertEquals(42, ViewAndStringHelpers.filterTypeOf("BITMAP_OVERLAY_SAMPLE"));
        try {
            // Lookup is case-sensitive and lets Enum.valueOf's exception and message through.
            ViewAndStringHelpers.filterTypeOf("sepia");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("No enum constant com.example.agc.view.filter.FilterType.sepia", e.getMessage());
        }
        try {
            // Null gives NullPointerException with the Name is null message from Enum.valueOf.
            ViewAndStringHelpers.filterTypeOf(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Name is null", e.getMessage());
        }
    }

    @Test
    public void logDebugLogsTheBuilderWithTheMessageAndKeepsItThere() {
        StringBuilder builder = new StringBuilder("onMethodCall:onListen ");
        // A null message is appended as the text null, as StringBuilder.append does.
        Utils.logDebug(builder, null, "GpuVideoView");
        // The builder keeps the appended text after the call.
        assertEquals("onMethodCall:onListen null", builder.toString());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GpuVideoView");
        ShadowLog.LogItem last = logs.get(logs.size() - 1);
        assertEquals(Log.DEBUG, last.type);
        assertEquals("onMethodCall:onListen null", last.msg);
    }
}
