package com.beldetix.waiter.net

import com.beldetix.waiter.math.Interp
import com.beldetix.waiter.math.Vec3
import kotlin.collections.ArrayDeque

/**
 * Bounded buffer of time-stamped vectors, sampled by linear interpolation
 * one delay behind now.
 */
class InterpBuffer(
    var delaySeconds: Double = 0.1,
    private val maxSamples: Int = 16,
) {
    private data class Sample(val time: Double, val value: Vec3)
    private val samples = ArrayDeque<Sample>()

    // Push a new sampled value at the given timestamp. Older samples beyond the
    // delay window are kept until maxSamples overflow.
    fun push(time: Double, value: Vec3) {
        samples.addLast(Sample(time, value.copy()))
        /**
         * Oldest samples are dropped first; a maxSamples of zero or less leaves the buffer empty
         * after every push.
         */
        while (samples.size > maxSamples) samples.removeFirst()
    }

    // Sample the buffer at (currentTime - delaySeconds). Exterior queries return
    // the nearest endpoint.
    fun sample(currentTime: Double): Vec3 {
        if (samples.isEmpty()) return Vec3.ZERO
        // A single sample is returned whatever the query time.
        if (samples.size == 1) return samples.first().value

        val target = currentTime - delaySeconds
        // Find bracketing samples a<=target<=b.
        var prev: Sample = samples.first()
        // Assumes samples were pushed in nondecreasing time order; otherwise the first sample at
        // or after target may not bracket it.
        for (s in samples) {
            if (s.time >= target) {
                // linear interp between prev and s
                val span = s.time - prev.time
                // Span is zero when target precedes the first sample (prev is s) or timestamps
                // repeat. Example: prev at 1.0, s at 1.2, target 1.05 gives t = 0.25.
                val t = if (span <= 0.0) 0.0 else Interp.clamp((target - prev.time) / span, 0.0, 1.0)
                return Vec3.lerp(prev.value, s.value, t)
            }
            prev = s
        }
        // Ahead of newest sample; return the newest value.
        return samples.last().value
    }

    fun clear() = samples.clear()
}
