package com.valreno.workwell.tools

import android.graphics.PointF
import app.export.LineMetrics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LineMetricsTest {

    // A 1080 x 1920 phone at 420 dpi, as ARMeasureActivity fills it in (height = screen width).
    private fun metrics(scale: Float) = LineMetrics().apply {
        height = 1080f
        width = 1920f
        density = 420f
        sizeScale = 1000f
        this.scale = scale
    }

    @Test
    fun shortSegmentUsesTheDeviceFactorsTimesTheScale() {
        val m = metrics(2f)
        assertEquals(0f, m.getDistance(), 0f)
        m.startPoint = PointF(0f, 0f)
        m.endPoint = PointF(24f, 32f)
        assertEquals(40f, m.getRawDistance(), 1e-4f)
        // 40 px < 50: 40 x 0.1 (diagonal / dpi = 5.2, a large phone) x 1.0 (distance) x 0.8 (dpi 420) = 3.2, x scale 2.
        assertEquals(6.4f, m.getDistance(), 1e-4f)
    }

    @Test
    fun longerSegmentsUseTheFloorsOfTheOtherFormulas() {
        val m = metrics(1f)
        m.startPoint = PointF(0f, 0f)
        // 50..200 px: the mean of max(lens size, 0.05 d) = 5 and max(5.08 d / dpi, 0.03 d) = 3.
        m.endPoint = PointF(0f, 100f)
        assertEquals(4f, m.getDistance(), 1e-4f)
        // From 200 px: max(lens size, 0.05 d) alone.
        m.endPoint = PointF(0f, 300f)
        assertEquals(15f, m.getDistance(), 1e-4f)
    }
}
