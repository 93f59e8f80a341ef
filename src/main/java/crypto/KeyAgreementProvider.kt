/*
 * Creates KeyAgreement instances for a requested algorithm and also offers two static helpers that
 * share no state with it: one reads an integer index from a route path, the other picks the y
 * level a line data set's fill reaches.
 */
package crypto

import chart.ChartData
import app.chart.style.StyledLineDataSet
import routing.RouteRequest
import security.KeyAgreementFactory
import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.KeyAgreement

class KeyAgreementProvider : KeyAgreementFactory {

  @Throws(NoSuchAlgorithmException::class)
  override fun getKeyAgreement(algorithm: String, provider: Provider?): Any {
    // Without a provider, the first installed provider that supports the algorithm is used.
    return if (provider == null) KeyAgreement.getInstance(algorithm) else KeyAgreement.getInstance(algorithm, provider)
  }


  companion object {

    @JvmStatic
    fun parsePathIndex(request: RouteRequest): Int {
      val input = checkNotNull(request.uri.path)
      // Drops the first character, so "/7" yields 7; anything non-numeric after it throws
      // NumberFormatException.
      val numberPart = input.substring(1)
      return numberPart.toInt()
    }

    @JvmStatic
    fun getFillLevel(dataSet: StyledLineDataSet, chart: ChartData): Float {
      val chartMax = chart.yChartMax
      val chartMin = chart.yChartMin
      val lineData = chart.lineData

      if (dataSet.lowerBound > 0 && dataSet.upperBound < 0) return 0f

      val maxLevel = if (lineData.dataMax > 0f) 0f else chartMax
      val minLevel = if (lineData.dataMin < 0f) 0f else chartMin
      return if (dataSet.upperBound >= 0f) minLevel else maxLevel
    }
  }
}
