/*
 * Value type for a status code: two instances are equal when both code and label match, and
 * hashCode combines the same two fields so equal instances hash alike.
 */
package status

/** A status code with an optional label; [toString] returns the code. */
class StatusCode(val code: String, val label: String?) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StatusCode) return false
    if (code != other.code) return false
    if (label != other.label) return false
    return true
  }

  override fun hashCode(): Int {
    var result = code.hashCode()
    result = 31 * result + (label?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return code
  }

  companion object {
    val UNKNOWN = StatusCode("UNKNOWN", null)
  }
}
