/*
 * Clamps v into min..max, giving min below and max above.
 */
package com.beldetix.waiter.math

object Interp {
    fun clamp(v: Double, min: Double, max: Double): Double = if (v < min) min else if (v > max) max else v
}
