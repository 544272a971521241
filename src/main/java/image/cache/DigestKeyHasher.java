/*
 * Poolable wrapper around one MessageDigest, with its own PoolState created at construction and
 * exposed through getState for the pool's bookkeeping.
 */
package image.cache;

import java.security.MessageDigest;

import pools.PoolState;
import pools.PoolableItem;

public final class DigestKeyHasher implements PoolableItem {
   public final PoolState state;
   public final MessageDigest messageDigest;

   @Override
   public final PoolState getState() {
      return this.state;
   }

   public DigestKeyHasher(MessageDigest messageDigest) {
      super();
      this.messageDigest = messageDigest;
      this.state = new PoolState();
   }
}
