package unnamed

import java.math.BigInteger

/** A number modulo p = 2^255 - 19, kept reduced, so equal values compare equal. */
class FieldElement(value: BigInteger) {
    @JvmField
    val value: BigInteger = value.mod(P)

    fun add(other: FieldElement) = FieldElement(value + other.value)
    fun subtract(other: FieldElement) = FieldElement(value - other.value)
    fun multiply(other: FieldElement) = FieldElement(value * other.value)
    fun square() = multiply(this)
    fun negate() = FieldElement(-value)

    override fun equals(other: Any?) = other is FieldElement && other.value == value
    override fun hashCode() = value.hashCode()

    companion object {
        @JvmField val P: BigInteger = BigInteger.ONE.shiftLeft(255) - BigInteger.valueOf(19)
        @JvmField val ZERO = FieldElement(BigInteger.ZERO)
        @JvmField val ONE = FieldElement(BigInteger.ONE)

        /** 2d, where d = -121665/121666 is the curve constant of -x^2 + y^2 = 1 + d x^2 y^2. */
        @JvmField
        val D2 = FieldElement(
            BigInteger.valueOf(-121665 * 2L) * BigInteger.valueOf(121666).modInverse(P)
        )
    }
}

/** Extended coordinates (X:Y:Z:T): x = X/Z, y = Y/Z, XY = ZT. */
class ExtendedPoint(
    @JvmField val x: FieldElement,
    @JvmField val y: FieldElement,
    @JvmField val z: FieldElement,
    @JvmField val t: FieldElement,
) {
    fun toCached() = CachedPoint(y.add(x), y.subtract(x), z, t.multiply(FieldElement.D2))

    /** this + q in completed form. */
    fun add(q: CachedPoint?): CompletedPoint {
        q!!
        val pp = y.add(x).multiply(q.yPlusX)
        val mm = y.subtract(x).multiply(q.yMinusX)
        val tt = t.multiply(q.t2d)
        val zz2 = z.multiply(q.z).let { it.add(it) }
        return CompletedPoint(pp.subtract(mm), pp.add(mm), zz2.add(tt), zz2.subtract(tt))
    }
}

/** (Y+X, Y-X, Z, 2dT): a point ready to be added. */
class CachedPoint(
    @JvmField val yPlusX: FieldElement,
    @JvmField val yMinusX: FieldElement,
    @JvmField val z: FieldElement,
    @JvmField val t2d: FieldElement,
) {
    fun negate() = CachedPoint(yMinusX, yPlusX, z, t2d.negate())
}

/** Completed coordinates ((X:Z), (Y:T)): x = X/Z, y = Y/T. */
class CompletedPoint(
    @JvmField val x: FieldElement,
    @JvmField val y: FieldElement,
    @JvmField val z: FieldElement,
    @JvmField val t: FieldElement,
) {
    fun toExtended() = ExtendedPoint(x.multiply(t), y.multiply(z), z.multiply(t), x.multiply(y))
}

/** Projective coordinates (X:Y:Z): x = X/Z, y = Y/Z. */
class ProjectivePoint(
    @JvmField val x: FieldElement,
    @JvmField val y: FieldElement,
    @JvmField val z: FieldElement,
) {
    fun doublePoint(): CompletedPoint {
        val xx = x.square()
        val yy = y.square()
        val b = z.square().let { it.add(it) }
        val a = x.add(y).square()
        val yyMinusXx = yy.subtract(xx)
        return CompletedPoint(a.subtract(yy).subtract(xx), yy.add(xx), yyMinusXx, b.subtract(yyMinusXx))
    }
}

/** One row of the base-point table: 1·B .. 8·B of this row's base B. */
class TableRow(private val multiples: Array<CachedPoint?>) {
    /** k·B for k in -8..8, looking at every entry whatever k is. */
    fun select(k: Int): CachedPoint {
        require(k in -8..8) { "k must be in -8..8" }
        val abs = if (k < 0) -k else k
        var chosen = CachedPoint(FieldElement.ONE, FieldElement.ONE, FieldElement.ONE, FieldElement.ZERO)
        for (i in multiples.indices) {
            val hit = multiples[i]!!
            chosen = if (i + 1 == abs) hit else chosen
        }
        return if (k < 0) chosen.negate() else chosen
    }
}
