/*
 * Abstract base that makes subclasses Bundleable without adding any members.
 */
package media.codec;

import com.google.android.exoplayer2.Bundleable;

public abstract class AbstractBundleable implements Bundleable {
}
