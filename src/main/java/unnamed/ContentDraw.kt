package unnamed

/** A point, in pixels. */
data class Offset(@JvmField val x: Float, @JvmField val y: Float)

/** A laid-out node's size: packed floats (width high, height low). */
class LayoutCoords(private val size: Long) {
    fun packedSize(): Long = size
}

/** A draw-cache scope: the node's coordinates and the block it keeps for drawing its content. */
class LayoutScope(@JvmField val coords: LayoutCoords) {
    @JvmField
    var drawContent: Any? = null

    /** Keeps [block] as the content-draw callback and returns it as the draw result. */
    fun onDrawContent(block: Any?): Any? {
        drawContent = block
        return block
    }
}

/** Animation timing: [durationMillis] long, with the [easing] kind. */
data class Timing(@JvmField val durationMillis: Long, @JvmField val easing: Int)

/** The content-draw block: draws [content] about [center] over [timing]; [reverse] picks the direction. */
data class ContentSizeModifier(
    @JvmField val content: Task,
    @JvmField val reverse: Boolean,
    @JvmField val center: Offset,
    @JvmField val timing: Timing,
)
