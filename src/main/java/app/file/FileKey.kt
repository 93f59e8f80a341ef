package app.file

import java.io.File

/**
 * A key backed by a [java.io.File].
 */
class FileKey(@JvmField val file: File) {
  override fun equals(other: Any?): Boolean {
    if (other is FileKey) {
      return file == other.file
    }
    return false
  }

  /**
   * Hash and equality both come only from file, so they stay consistent when FileKey is used as a
   * map key.
   */
  override fun hashCode(): Int = file.hashCode()
}
