package media.codec;

import mediacommon.Bundleable;

/**
 * Shared base for the Bundleable items that BundledList serializes.
 */
public abstract class AbstractBundleable implements Bundleable {
}
