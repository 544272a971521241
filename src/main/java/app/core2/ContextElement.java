/*
 * Makes every implementer report PluginAdapter.M as its key unless it overrides getKey.
 */
package app.core2;

import app.core.PluginAdapter;

public interface ContextElement extends oh.g_2 {
    @Override
    default oh.h_2 getKey() {
        return PluginAdapter.M;
    }
}
