/*
 * Uses the calling thread's ThreadLocalRandom; randomLong includes from, excludes until, and
 * throws if from is not below until.
 */
package app.random.current

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class CurrentThreadRandomSource : RandomSource() {
  override fun random(): Random = ThreadLocalRandom.current()

  override fun randomLong(from: Long, until: Long): Long =
      ThreadLocalRandom.current().nextLong(from, until)
}
