// Small replacement for custom-qr-generator's vector styles: a colour and rounded-corner shapes.
package com.github.alexzhirkevich.customqrgenerator.vector.style

interface QrVectorColor {
    val color: Int

    class Solid(override val color: Int) : QrVectorColor
}

/** corner: corner radius as a fraction of the shape's side (0.5 = circle). */
interface QrVectorShape {
    val corner: Float
}

interface QrVectorPixelShape : QrVectorShape {
    class RoundCorners(override val corner: Float) : QrVectorPixelShape
}

interface QrVectorBallShape : QrVectorShape {
    class RoundCorners(override val corner: Float) : QrVectorBallShape
}

interface QrVectorFrameShape : QrVectorShape {
    class RoundCorners(override val corner: Float) : QrVectorFrameShape
}
