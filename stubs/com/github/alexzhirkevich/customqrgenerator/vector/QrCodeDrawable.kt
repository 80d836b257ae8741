// Small replacement for custom-qr-generator's vector QR code: zxing encodes, the options say how it is drawn.
package com.github.alexzhirkevich.customqrgenerator.vector

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.github.alexzhirkevich.customqrgenerator.QrData
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBallShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColor
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorFrameShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorPixelShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorShape
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder

class QrVectorOptionsBuilder {
    /** Space around the code, as a fraction of the drawable's size. */
    var padding = 0f
    var drawable: Drawable? = null
    var dark: QrVectorColor = QrVectorColor.Solid(Color.BLACK)
    var darkPixel: QrVectorPixelShape = QrVectorPixelShape.RoundCorners(0f)
    var ball: QrVectorBallShape = QrVectorBallShape.RoundCorners(0f)
    var frame: QrVectorFrameShape = QrVectorFrameShape.RoundCorners(0f)

    /**
     * Each block runs on this same builder, so any property can be set inside any block; the
     * library gives each block its own scope holding only that block's properties.
     */
    fun background(block: QrVectorOptionsBuilder.() -> Unit) = block()
    fun colors(block: QrVectorOptionsBuilder.() -> Unit) = block()
    fun shapes(block: QrVectorOptionsBuilder.() -> Unit) = block()
}

typealias QrVectorOptions = QrVectorOptionsBuilder

fun createQrVectorOptions(block: QrVectorOptionsBuilder.() -> Unit): QrVectorOptions =
    QrVectorOptionsBuilder().apply(block)

class QrCodeDrawable(data: QrData, private val options: QrVectorOptions) : Drawable() {
    private val matrix = Encoder.encode(data.encode(), ErrorCorrectionLevel.M).matrix
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = options.dark.color }

    override fun draw(canvas: Canvas) {
        val size = minOf(bounds.width(), bounds.height()).toFloat()
        options.drawable?.let { it.bounds = bounds; it.draw(canvas) }
        val n = matrix.width
        val module = size * (1 - 2 * options.padding) / n
        val left = bounds.left + size * options.padding
        val top = bounds.top + size * options.padding
        fun rect(x: Int, y: Int, side: Int) =
            RectF(left + x * module, top + y * module, left + (x + side) * module, top + (y + side) * module)
        fun Path.add(r: RectF, shape: QrVectorShape) =
            addRoundRect(r, shape.corner * r.width(), shape.corner * r.width(), Path.Direction.CW)
        val finders = listOf(0 to 0, n - 7 to 0, 0 to n - 7)
        for (y in 0 until n) for (x in 0 until n) {
            if (matrix[x, y].toInt() == 1 && finders.none { (fx, fy) -> x - fx in 0..6 && y - fy in 0..6 }) {
                canvas.drawPath(Path().apply { add(rect(x, y, 1), options.darkPixel) }, paint)
            }
        }
        for ((fx, fy) in finders) {
            canvas.drawPath(Path().apply {
                fillType = Path.FillType.EVEN_ODD
                add(rect(fx, fy, 7), options.frame)
                add(rect(fx + 1, fy + 1, 5), options.frame)
                add(rect(fx + 2, fy + 2, 3), options.ball)
            }, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
