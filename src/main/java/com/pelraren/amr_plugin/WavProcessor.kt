/*
 * WAV reading and writing for the AMR path. parseWavHeader walks the RIFF chunks into a WavInfo
 * whose offset and size locate the sample bytes, and readAndNormalizeSample turns one sample at a
 * byte offset into a float. convertMuLawToPcm mixes μ-law to mono, then resamples and filters
 * through AudioProcessor before convertFloatToPcmForAmr. writeWavFile puts a fixed 44-byte header
 * before raw 16-bit chunks.
 */
package com.pelraren.amr_plugin

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reading and writing WAV data: header parsing, sample decoding (8/16/24/32-bit PCM, 32-bit
 * float, μ-law), float-to-PCM conversion and plain linear resampling.
 */
class WavProcessor {
    companion object {
        private const val TAG = "WavProcessor"
    }

    /** The header of a RIFF/WAVE file, or null when the file is not one. */
    fun parseWavHeader(path: String): WavInfo? {
        return try {
            // use closes the file on every path, including the early returns inside the block,
            // which return from parseWavHeader itself.
            RandomAccessFile(path, "r").use { file ->
                val riff = ByteArray(12)
                if (file.read(riff) < 12 || String(riff, 0, 4, Charsets.US_ASCII) != "RIFF" ||
                    String(riff, 8, 4, Charsets.US_ASCII) != "WAVE"
                ) {
                    return null
                }
                var audioFormat = -1
                var channels = 0
                var sampleRate = 0
                var bitsPerSample = 0
                val chunkHeader = ByteArray(8)
                // Each chunk starts with an id and a little-endian size; the loop ends at end of
                // file, giving null when no data chunk was found.
                while (file.read(chunkHeader) == 8) {
                    val id = String(chunkHeader, 0, 4, Charsets.US_ASCII)
                    val size = ByteBuffer.wrap(chunkHeader, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int
                    if (id == "fmt ") {
                        val fmt = ByteArray(size)
                        file.readFully(fmt)
                        val buffer = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN)
                        audioFormat = buffer.getShort(0).toInt() and 0xFFFF
                        channels = buffer.getShort(2).toInt() and 0xFFFF
                        sampleRate = buffer.getInt(4)
                        // A fmt chunk shorter than 16 bytes throws here and ends in the catch
                        // below.
                        bitsPerSample = buffer.getShort(14).toInt() and 0xFFFF
                        // WAVE_FORMAT_EXTENSIBLE names the real format in its sub-format GUID.
                        if (audioFormat == 0xFFFE && size >= 26) {
                            audioFormat = buffer.getShort(24).toInt() and 0xFFFF
                        }
                    } else if (id == "data") {
                        // The sample layout must be known before data, so a data chunk ahead of
                        // fmt gives null.
                        if (audioFormat < 0) {
                            return null
                        }
                        val offset = file.filePointer.toInt()
                        val available = (file.length() - offset).toInt()
                        // A declared size of 0, a size above Int.MAX_VALUE (which reads as
                        // negative), or one past the end of the file is replaced by the bytes
                        // actually left.
                        val dataSize = if (size in 1..available) size else available
                        return WavInfo(audioFormat, channels, sampleRate, bitsPerSample, offset, dataSize)
                    } else {
                        // Chunks are padded to even length, so an odd size skips one extra byte:
                        // size 13 moves 14.
                        file.seek(file.filePointer + size + (size and 1))
                    }
                }
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Cannot parse WAV header of $path", e)
            null
        }
    }

    /** The sample at offset as a float in -1..1. */
    fun readAndNormalizeSample(data: ByteArray, offset: Int, bitsPerSample: Int, audioFormat: Int): Float {
        if (audioFormat == 7) {
            return if (offset < data.size) muLawToLinear(data[offset]) / 32768f else 0f
        }
        val bytes = if (audioFormat == 3 && bitsPerSample == 32) 4 else bitsPerSample / 8
        // A sample running past the buffer reads as silence instead of throwing.
        if (offset < 0 || offset + bytes > data.size) {
            return 0f
        }
        return when {
            audioFormat == 3 && bitsPerSample == 32 ->
                ByteBuffer.wrap(data, offset, 4).order(ByteOrder.LITTLE_ENDIAN).float.coerceIn(-1f, 1f)
            // 8-bit WAV is unsigned around 128: byte 0 gives -1.0, 128 gives 0, and 255 gives
            // about 0.992.
            bitsPerSample == 8 -> ((data[offset].toInt() and 0xFF) - 128) / 128f
            bitsPerSample == 16 -> {
                val value = (data[offset].toInt() and 0xFF) or (data[offset + 1].toInt() shl 8)
                value.toShort() / 32768f
            }
            bitsPerSample == 24 -> {
                // Only the top byte keeps its sign, so bytes 00 00 80 give -8388608 and -1.0.
                val value = (data[offset].toInt() and 0xFF) or ((data[offset + 1].toInt() and 0xFF) shl 8) or
                    (data[offset + 2].toInt() shl 16)
                value / 8388608f
            }
            bitsPerSample == 32 -> ByteBuffer.wrap(data, offset, 4).order(ByteOrder.LITTLE_ENDIAN).int / 2147483648f
            else -> 0f
        }
    }

    /** 16-bit little-endian PCM; small files get a little headroom so loud peaks are not clipped. */
    fun convertFloatToPcmForAmr(samples: List<Float>, isSmallFile: Boolean): ByteArray {
        val gain = if (isSmallFile) 0.95f else 1f
        val out = ByteArray(samples.size * 2)
        for (i in samples.indices) {
            // toInt truncates toward zero. 0.5 on a small file is 15564.3, written as 15564, as
            // bytes 0xCC then 0x3C.
            val value = (samples[i] * gain * 32767f).toInt().coerceIn(-32768, 32767)
            out[i * 2] = (value and 0xFF).toByte()
            out[i * 2 + 1] = ((value shr 8) and 0xFF).toByte()
        }
        return out
    }

    /** μ-law bytes (count of them in data) to mono 16-bit PCM at targetSampleRate. */
    fun convertMuLawToPcm(
        data: ByteArray,
        count: Int,
        header: WavInfo,
        targetSampleRate: Int,
        audioProcessor: AudioProcessor
    ): ByteArray {
        val channels = maxOf(1, header.channels)
        // Bytes past the last whole frame are dropped. count must not exceed data.size, since
        // every byte below frames times channels is read.
        val frames = maxOf(0, count) / channels
        val mono = ArrayList<Float>(frames)
        for (i in 0 until frames) {
            var sum = 0f
            for (c in 0 until channels) {
                sum += muLawToLinear(data[i * channels + c]) / 32768f
            }
            mono.add(sum / channels)
        }
        val resampled = if (header.sampleRate != targetSampleRate && header.sampleRate > 0) {
            audioProcessor.highQualityResample(mono, header.sampleRate, targetSampleRate)
        } else {
            mono
        }
        // A 16000 Hz stereo input of 3200 bytes becomes 1600 frames, then 800 samples at 8000 Hz
        // and 1600 output bytes.
        return convertFloatToPcmForAmr(audioProcessor.applyGentleAmrProcessing(resampled), true)
    }

    /** Linear interpolation between neighbouring samples. */
    fun simpleLinearResample(samples: List<Short>, fromRate: Int, toRate: Int): List<Short> {
        if (samples.isEmpty() || fromRate <= 0 || toRate <= 0 || fromRate == toRate) {
            return samples
        }
        // Widened to Long so size times rate cannot overflow Int before the division.
        val outCount = (samples.size.toLong() * toRate / fromRate).toInt()
        val out = ArrayList<Short>(outCount)
        val step = fromRate.toDouble() / toRate
        for (i in 0 until outCount) {
            val pos = i * step
            val index = pos.toInt()
            val frac = pos - index
            // Indices are clamped to the last sample, so positions beyond it repeat that sample.
            // Upsampling 8000 to 16000 gives step 0.5, placing output 3 halfway between inputs 1
            // and 2.
            val a = samples[minOf(index, samples.size - 1)]
            val b = samples[minOf(index + 1, samples.size - 1)]
            out.add((a + (b - a) * frac).toInt().toShort())
        }
        return out
    }

    /** Writes 16-bit PCM chunks as a WAV file. */
    fun writeWavFile(path: String, chunks: List<ByteArray>, sampleRate: Int, channels: Int) {
        val dataSize = chunks.sumOf { it.size }
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray(Charsets.US_ASCII))
        // The RIFF size counts everything after these eight bytes: 36 bytes of header plus the
        // data.
        header.putInt(36 + dataSize)
        header.put("WAVE".toByteArray(Charsets.US_ASCII))
        header.put("fmt ".toByteArray(Charsets.US_ASCII))
        header.putInt(16)
        header.putShort(1)
        header.putShort(channels.toShort())
        header.putInt(sampleRate)
        header.putInt(sampleRate * channels * 2)
        header.putShort((channels * 2).toShort())
        header.putShort(16)
        header.put("data".toByteArray(Charsets.US_ASCII))
        header.putInt(dataSize)
        File(path).parentFile?.mkdirs()
        // Chunks are written in list order with no conversion, so they must already be interleaved
        // 16-bit little-endian for channels; an existing file is overwritten.
        FileOutputStream(path).use { out ->
            out.write(header.array())
            for (chunk in chunks) {
                out.write(chunk)
            }
        }
    }

    /** ITU-T G.711 μ-law to a 16-bit sample. */
    private fun muLawToLinear(value: Byte): Int {
        val u = value.toInt().inv() and 0xFF
        val sign = u and 0x80
        val exponent = (u shr 4) and 0x07
        val mantissa = u and 0x0F
        // 0x84 is the μ-law bias. Byte 0xFF decodes to 0 and byte 0x00 to -32124, the largest
        // magnitude.
        val magnitude = (((mantissa shl 3) + 0x84) shl exponent) - 0x84
        return if (sign != 0) -magnitude else magnitude
    }
}
