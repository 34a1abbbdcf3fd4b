/*
 * Holds amplitude statistics for a block of audio samples.
 */
package com.pelraren.amr_plugin

data class AudioAnalysis(
    val maxAmplitude: Float,
    val avgAmplitude: Float,
    val dynamicRange: Float,
    val nonZeroSamples: Int,
    val isMostlySilent: Boolean
)
