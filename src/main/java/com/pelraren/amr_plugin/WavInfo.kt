package com.pelraren.amr_plugin

/**
 * The parts of a WAV header the converter needs: audioFormat 1 = PCM, 7 = μ-law; dataOffset is
 * where the "data" chunk's bytes start and dataSize how many there are.
 */
data class WavInfo(
    val audioFormat: Int,
    val channels: Int,
    val sampleRate: Int,
    val bitsPerSample: Int,
    val dataOffset: Int,
    val dataSize: Int
)
