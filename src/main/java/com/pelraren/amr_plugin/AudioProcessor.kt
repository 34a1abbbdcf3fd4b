/*
 * Float sample filters chained before AMR encoding. Both public pipelines run removeDc first, then
 * optionally the one-pole highPass, then normalize, and each step returns a new list.
 * highQualityResample stands apart and changes the list length by toRate/fromRate. normalize
 * clamps its output to -1..1.
 */
package com.pelraren.amr_plugin

import kotlin.math.abs
import kotlin.math.max

/**
 * Float sample processing before AMR encoding (8 kHz speech): windowed-sinc resampling, DC
 * removal, a gentle high-pass and peak normalisation.
 */
class AudioProcessor {
    /** Resamples with a Hann-windowed sinc low-pass at the lower of the two Nyquist rates. */
    fun highQualityResample(samples: List<Float>, fromRate: Int, toRate: Int): List<Float> {
        if (samples.isEmpty() || fromRate <= 0 || toRate <= 0 || fromRate == toRate) {
            return samples
        }
        // Downsampling narrows the filter. 16000 to 8000 Hz gives ratio 0.5 and cutoff 0.5, so
        // output i is centred on input 2i and takes taps 2i-16..2i+16. Tap 2i+2 (x = 1) gets zero
        // weight.
        val ratio = toRate.toDouble() / fromRate
        val cutoff = minOf(1.0, ratio)
        val halfWidth = 8
        val outCount = (samples.size * ratio).toInt()
        val out = ArrayList<Float>(outCount)
        for (i in 0 until outCount) {
            val center = i / ratio
            val first = kotlin.math.ceil(center - halfWidth / cutoff).toInt()
            val last = kotlin.math.floor(center + halfWidth / cutoff).toInt()
            var sum = 0.0
            var weightSum = 0.0
            for (j in first..last) {
                if (j < 0 || j >= samples.size) continue
                val x = (j - center) * cutoff
                val sinc = if (x == 0.0) 1.0 else kotlin.math.sin(Math.PI * x) / (Math.PI * x)
                // |x| never exceeds halfWidth inside the tap range, so the Hann window falls to
                // zero at its ends.
                val window = 0.5 + 0.5 * kotlin.math.cos(Math.PI * x / halfWidth)
                val w = sinc * window
                sum += samples[j] * w
                weightSum += w
            }
            // Dividing by weightSum keeps a constant input constant, including near the edges
            // where taps are skipped.
            out.add(if (weightSum == 0.0) 0f else (sum / weightSum).toFloat())
        }
        return out
    }

    /** Removes the DC offset and lifts quiet speech towards 70% of full scale. */
    fun applyGentleAmrProcessing(samples: List<Float>): List<Float> {
        return normalize(removeDc(samples), 0.7f, 4f)
    }

    /** Removes DC, cuts rumble below ~80 Hz (at 8 kHz) and normalises to 90% of full scale. */
    fun applyAudioProcessing(samples: List<Float>): List<Float> {
        return normalize(highPass(removeDc(samples), 0.94f), 0.9f, 8f)
    }

    private fun removeDc(samples: List<Float>): List<Float> {
        // The guard avoids dividing by zero on an empty list.
        if (samples.isEmpty()) return samples
        val mean = samples.sum() / samples.size
        return samples.map { it - mean }
    }

    private fun highPass(samples: List<Float>, alpha: Float): List<Float> {
        val out = ArrayList<Float>(samples.size)
        var previousIn = 0f
        var previousOut = 0f
        for (x in samples) {
            val y = alpha * (previousOut + x - previousIn)
            out.add(y)
            previousIn = x
            previousOut = y
        }
        return out
    }

    private fun normalize(samples: List<Float>, target: Float, maxGain: Float): List<Float> {
        var peak = 0f
        for (s in samples) peak = max(peak, abs(s))
        if (peak == 0f) return samples
        // Gain can also be below 1. Gentle processing takes a 0.1 peak to 0.4 (gain 7, capped at
        // 4), and scales a 1.4 peak by 0.5 to 0.7.
        val gain = minOf(maxGain, target / peak)
        return samples.map { (it * gain).coerceIn(-1f, 1f) }
    }
}
