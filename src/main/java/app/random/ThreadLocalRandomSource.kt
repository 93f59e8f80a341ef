/*
 * Returns whatever Random threadLocalRandom.get() yields, cast to Random.
 */
package app.random

import java.util.Random

class ThreadLocalRandomSource : RandomSource() {
  @JvmField val threadLocalRandom = RandomThreadLocal(0)

  override fun random(): Random = threadLocalRandom.get() as Random
}
