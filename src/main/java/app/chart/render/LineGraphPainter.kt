package app.chart.render

import d1.j_2
import d1.k0_2
import d1.l0_2
import d1.v_2
import f1.d_2
import f1.h_2

/**
 * Draws a line graph of the given points scaled to the canvas size.
 * If filled, the area below the line is painted with a vertical gradient that fades out.
 */
internal class LineGraphPainter(
    private val points: List<Double>,
    private val filled: Boolean,
    private val fillColor: Long,
    private val strokeWidth: Float,
    private val minValue: Double,
    private val valueRange: Double
) : (d_2) -> Unit {
    override fun invoke(scope: d_2) {
        val w = c1.f_2.d(scope.e())
        val h = c1.f_2.b(scope.e())
        val n = points.size
        // Points are spaced evenly, so the first sits at x 0 and the last at x w. For w 300 and 4
        // points, dx is 100.
        val dx = w / (n - 1).toFloat()
        val line: j_2 = l0_2.h()
        for ((i, v) in points.withIndex()) {
            val x = i * dx
            // Canvas y grows downward, so minValue lands on the bottom edge. With h 200, minValue
            // 0 and valueRange 10, a value of 5 gives y 100.
            val y = h - (((v - minValue) / valueRange) * h).toFloat()
            if (i == 0) line.a.moveTo(x, y) else line.e(x, y)
        }
        if (filled) {
            val fill: j_2 = l0_2.h()
            k0_2.b(fill, line)
            // Drop from the last point to the bottom-right corner, then to the bottom-left, so
            // closing returns to the first point.
            fill.e(w, h)
            fill.e(0f, h)
            fill.a.close()
            val grad = a3.g.n(listOf(v_2(v_2.b(0.22f, fillColor)), v_2(v_2.f)), 0.0f, h, 8)
            d_2.r0(scope, fill, grad, 0.0f, null, 60)
        }
        // Stroked after the fill so the line stays on top of it.
        d_2.b0(scope, line, fillColor, h_2(scope.a0(strokeWidth), 0.0f, 0, 0, 30), 52)
    }
}
