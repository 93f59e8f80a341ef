/*
 * Holds screen and measuring-line values as public mutable fields and turns the distance between
 * two points into a size. getRawDistance gives the plain Euclidean length, while getDistance feeds
 * that same length into computeFontSize, which blends angle, density and device-class estimates
 * and then applies scale. If either point is null, both distance methods return 0.
 */
package app.export;

import android.graphics.PointF;

public final class LineMetrics {
    public float width;
    public float height;
    public float density;
    public float sizeScale;
    public float scale;
    public PointF startPoint;
    public PointF endPoint;
    public boolean visible;

    // 计算标尺长度
    public float getDistance() {
        if (startPoint == null || endPoint == null) return 0;

        float dx = endPoint.x - startPoint.x;
        float dy = endPoint.y - startPoint.y;

        float rawDistance = (float) Math.sqrt(dx * dx + dy * dy);
        return computeFontSize(rawDistance);
    }

    /**
     * distanceCm picks the formula. Below 50 it uses factorSize, from 50 up to 200 it averages
     * angleSize and densitySize, and from 200 it uses angleSize. The result is then multiplied
     * by scale.
     */
    public float computeFontSize(float distanceCm) {
        // An angle derived from sizeScale is divided over 1920 and multiplied by half the
        // distance; angleSize below then takes 80 times its sine, floored at 5% of the distance.
        float realSizeCm = (float) Math.atan(5.76F / (sizeScale * 2)) * 2 / 1920.0F * distanceCm / 2;
        float realSize40 = 40.0F * 2 * (float) Math.sin(realSizeCm);
        float angleSize = Math.max(realSize40, 0.05F * distanceCm);

        // height cancels out, so this is 2.54 / density * distance * 2 with a 3% floor; for
        // density 420 and distance 100 it gives about 1.21, so the floor of 3 wins.
        float densitySize = Math.max(height / density * 2.54F / height * distanceCm * 2.0F, 0.03F * distanceCm);

        // 根据物理尺寸调整计算（适应不同设备）
        float diagonal = (float) Math.sqrt(width * width + height * height);
        float dpi = density; // 密度

        // 设备类型系数（平板/电视）
        float sizeFactor = 1.0f;
        // Example: 1080 by 1920 at density 420 gives a diagonal near 2203 and a ratio near 5.24,
        // so sizeFactor is 0.1.
        float deviceTypeFactor = diagonal / dpi;

        if (deviceTypeFactor < 5.0f) {
            sizeFactor = 0.08f;  // 手机
        } else if (deviceTypeFactor < 6.0f) {
            sizeFactor = 0.1f;  // 大屏手机
        } else if (deviceTypeFactor < 7.0f) {
            sizeFactor = 0.12f;   // 小平板
        } else {
            sizeFactor = 0.15f;    // 电视
        }

        // 距离因子（远距离更大）
        float distanceFactor;
        if (distanceCm < 50) {
            distanceFactor = 1.0f;
        } else if (distanceCm < 100) {
            distanceFactor = 1.2f;
        } else if (distanceCm < 300) {
            distanceFactor = 1.5f;
        } else {
            distanceFactor = 2.0f;
        }

        // 屏幕分辨率因子（高分辨率略微增大比例）
        float resolutionFactor = 1.0f;
        if (dpi < 300) {
            resolutionFactor = 1.3f;   // 低密度屏幕需要更大字体
        } else if (dpi < 400) {
            resolutionFactor = 1.0f;   // 标准密度
        } else if (dpi < 500) {
            resolutionFactor = 0.8f;  // 高密度
        } else {
            resolutionFactor = 0.7f;   // 超高密度
        }


        // Example: distance 40, sizeFactor 0.08, distanceFactor 1.0 and resolutionFactor 0.8 (dpi
        // 420) give 2.56, which is above the 0.8 floor.
        float factorSize = Math.max(distanceCm * sizeFactor * distanceFactor * resolutionFactor, distanceCm * 0.02f);

        float finalSize;
        if (distanceCm < 50) {
            finalSize = factorSize;
        } else if (distanceCm < 200) {
            finalSize = (angleSize + densitySize) / 2f;
        } else {
            finalSize = angleSize;
        }

        // 应用当前缩放级别
        return finalSize * scale;
    }

    public float getRawDistance() {
        if (startPoint == null || endPoint == null) return 0;

        float dx = endPoint.x - startPoint.x;
        float dy = endPoint.y - startPoint.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
