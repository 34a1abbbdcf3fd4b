/*
 * Checks on 16-bit little-endian PCM before AMR encoding. ensureMinimumDataForAmr pads short input
 * with zero samples. validateAmrCompatiblePcm decodes every sample to an amplitude in 0..1 and
 * returns and logs the resulting AudioAnalysis, and logPcmSamples prints the first values. An odd
 * trailing byte is ignored when decoding.
 */
package com.pelraren.amr_plugin

import android.util.Log
import kotlin.math.abs

/**
 * Checks on the 16-bit mono PCM handed to the AMR encoder.
 */
class AudioValidator {
    companion object {
        private const val TAG = "AudioValidator"
        /** The encoder needs at least a tenth of a second (several 20 ms frames). */
        private const val MIN_SECONDS = 0.1
    }

    /** Pads the PCM with silence up to MIN_SECONDS at sampleRate. */
    fun ensureMinimumDataForAmr(pcm: ByteArray, sampleRate: Int): ByteArray {
        // At 8000 Hz this is 800 samples, or 1600 bytes; copyOf fills the extra bytes with zeros,
        // which is silence.
        val minBytes = (sampleRate * MIN_SECONDS).toInt() * 2
        if (pcm.size >= minBytes) {
            return pcm
        }
        Log.d(TAG, "Padding PCM from ${pcm.size} to $minBytes bytes")
        return pcm.copyOf(minBytes)
    }

    /** Measures the PCM and logs what would make the AMR output poor (silence, clipping). */
    fun validateAmrCompatiblePcm(pcm: ByteArray, sampleRate: Int): AudioAnalysis {
        val count = pcm.size / 2
        var max = 0f
        var min = 1f
        var sum = 0.0
        var nonZero = 0
        for (i in 0 until count) {
            // The low byte is masked and the high byte keeps its sign, so bytes 0x00 0x80 give
            // -32768 and amplitude 1.0.
            val value = ((pcm[i * 2].toInt() and 0xFF) or (pcm[i * 2 + 1].toInt() shl 8)).toShort()
            val amplitude = abs(value / 32768f)
            if (value.toInt() != 0) nonZero++
            if (amplitude > max) max = amplitude
            if (amplitude < min) min = amplitude
            sum += amplitude
        }
        val avg = if (count == 0) 0f else (sum / count).toFloat()
        // With 1600 samples, 150 non-zero ones (below 160) count as mostly silent even if they are
        // loud.
        val analysis = AudioAnalysis(
            maxAmplitude = max,
            avgAmplitude = avg,
            dynamicRange = if (count == 0) 0f else max - min,
            nonZeroSamples = nonZero,
            isMostlySilent = count == 0 || max < 0.01f || nonZero < count / 10
        )
        Log.d(TAG, "PCM for AMR: ${count} samples at ${sampleRate}Hz, $analysis")
        if (analysis.isMostlySilent) {
            Log.w(TAG, "PCM is mostly silent")
        }
        return analysis
    }

    /** Logs the first ten samples (debugging the encoder input). */
    fun logPcmSamples(pcm: ByteArray, label: String) {
        val count = minOf(10, pcm.size / 2)
        val values = (0 until count).map {
            ((pcm[it * 2].toInt() and 0xFF) or (pcm[it * 2 + 1].toInt() shl 8)).toShort()
        }
        Log.d(TAG, "$label: $values")
    }
}
