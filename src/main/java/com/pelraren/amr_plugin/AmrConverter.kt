/*
 * Converts WAV files to AMR and AMR files to WAV, using MediaCodecProcessor for the actual
 * encoding and decoding. For WAV to AMR, convertWavToAmr first picks an available AMR encoder MIME
 * type. readAndProcessWavFileForAmr then parses the header and sends the data down one of three
 * paths: μ-law, a streaming path for long or large files, or an in-memory path that mixes to mono,
 * resamples, processes and checks length. For AMR to WAV, convertAmrToWav detects narrowband or
 * wideband, chooses a decoder MIME type and writes to a new cache-directory path. The public
 * conversion methods catch exceptions, log them and return null.
 */
package com.pelraren.amr_plugin

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileInputStream

/**
 * Holds one instance of each helper processor for its whole life; the Context is used only to find
 * the cache directory for output files.
 */
class AmrConverter(private val context: Context) {

    private val audioProcessor = AudioProcessor()
    private val wavProcessor = WavProcessor()
    private val mediaCodecProcessor = MediaCodecProcessor()
    private val audioValidator = AudioValidator()

    companion object {
        private const val TAG = "AmrConverter"
    }


    /**
     * AMR编码优化的格式转换和重采样
     */
    private fun convertAndResampleForAmr(
        pcmData: ByteArray,
        header: WavInfo,
        targetSampleRate: Int,
        isSmallFile: Boolean
    ): ByteArray {
        // μ-law (format 7) stores one byte per sample whatever bitsPerSample says; other formats
        // use whole bytes, so 24-bit gives 3.
        val bytesPerSample = if (header.audioFormat == 7) 1 else header.bitsPerSample / 8
        // Counts frames, not single samples. For example, 4000 bytes of 16-bit stereo give 4000 /
        // (2 * 2) = 1000 frames, and integer division drops a trailing partial frame.
        val inputSamples = pcmData.size / (bytesPerSample * header.channels)

        Log.d(TAG, "AMR-optimized conversion: $inputSamples frames, ${header.sampleRate}Hz -> ${targetSampleRate}Hz")

        // 转换为单声道浮点数据进行处理
        val monoSamples = mutableListOf<Float>()

        for (i in 0 until inputSamples) {
            // Offset of the first channel of frame i; for 16-bit stereo, frame 3 starts at byte
            // 12.
            val baseOffset = i * bytesPerSample * header.channels

            // 读取第一个声道（或唯一声道）
            val leftSample = readAndNormalizeSampleForAmr(pcmData, baseOffset, header.bitsPerSample, header.audioFormat, isSmallFile)

            // Only the first two channels are averaged, and any further channels are ignored. For
            // example, left 0.5 and right -0.1 give 0.2.
            val finalSample = if (header.channels >= 2) {
                // 读取右声道并混合
                val rightSample = readAndNormalizeSampleForAmr(pcmData, baseOffset + bytesPerSample, header.bitsPerSample, header.audioFormat, isSmallFile)
                (leftSample + rightSample) / 2.0f
            } else {
                leftSample
            }

            monoSamples.add(finalSample)
        }

        // 重采样到目标采样率
        val resampledSamples = if (header.sampleRate != targetSampleRate) {
            // Resampling runs only when the rates differ; otherwise the mono list is passed on
            // unchanged.
            audioProcessor.highQualityResample(monoSamples, header.sampleRate, targetSampleRate)
        } else {
            monoSamples
        }

        // 应用AMR友好的音频处理
        val processedSamples = if (isSmallFile) {
            // 小文件使用温和处理
            audioProcessor.applyGentleAmrProcessing(resampledSamples)
        } else {
            // 标准处理
            audioProcessor.applyAudioProcessing(resampledSamples)
        }

        // 转换回16位PCM
        val outputData = wavProcessor.convertFloatToPcmForAmr(processedSamples, isSmallFile)

        // 确保数据足够长度
        val finalData = audioValidator.ensureMinimumDataForAmr(outputData, targetSampleRate)

        Log.d(TAG, "AMR conversion completed: ${processedSamples.size} samples -> ${finalData.size} bytes")
        return finalData
    }
    /**
     * 大文件优化的简单转换，避免复杂的重采样
     */
    private fun convertToSimplePcmForLargeFiles(
        inputStream: FileInputStream,
        header: WavInfo,
        targetSampleRate: Int
    ): ByteArray {
        // The stream must already be positioned at the start of the data chunk;
        // readAndProcessLargeWavFile skips the header before calling this.
        Log.d(TAG, "Memory-efficient conversion: ${header.sampleRate}Hz -> ${targetSampleRate}Hz")

        val bytesPerSample = header.bitsPerSample / 8
        // For 441000 input frames converted from 44100Hz to 8000Hz, the estimate is 441000 * 8000
        // / 44100 = 80000. It is used only in the log below.
        val inputSamples = header.dataSize / (bytesPerSample * header.channels)
        val outputSamples = if (header.sampleRate != targetSampleRate) {
            inputSamples * targetSampleRate / header.sampleRate
        } else {
            inputSamples
        }

        // Decoded mono values collect here for the whole file, because resampling needs the
        // complete list.
        val outputShorts = mutableListOf<Short>()
        val buffer = ByteArray(4096) // 使用小缓冲区
        var bytesRead = 0
        var totalBytesRead = 0

        Log.d(TAG, "Processing $inputSamples input samples -> $outputSamples output samples")

        while (totalBytesRead < header.dataSize) {
            // Each read is capped at the bytes left in the data chunk, so data after the chunk is
            // never consumed.
            bytesRead = inputStream.read(buffer, 0, minOf(buffer.size, header.dataSize - totalBytesRead))
            // The loop stops early at end of stream, even if fewer than dataSize bytes were read.
            if (bytesRead <= 0) break

            // Only whole frames in this read are decoded.
            val samplesInBuffer = bytesRead / (bytesPerSample * header.channels)

            for (i in 0 until samplesInBuffer) {
                val sampleOffset = i * bytesPerSample * header.channels

                if (sampleOffset + bytesPerSample * header.channels <= bytesRead) {
                    // 简单的单声道处理
                    // 32-bit float samples are read as in the standard path; PCM takes its top 16 bits.
                    var leftSample = if (header.audioFormat == 3) (wavProcessor.readAndNormalizeSample(buffer, sampleOffset, header.bitsPerSample, header.audioFormat) * 32767f).toInt() else when (header.bitsPerSample) {
                        16, 24, 32 -> {
                            // The last two bytes of each sample are read. For 24-bit samples these
                            // are bytes 1 and 2, so the lowest byte is discarded.
                            val low = buffer[sampleOffset + bytesPerSample - 2].toInt() and 0xFF
                            val high = buffer[sampleOffset + bytesPerSample - 1].toInt() and 0xFF
                            // Little-endian read of the top 16 bits; values above 32767 are sign-extended. For
                            // example, bytes 0x00 0x80 give 32768, which becomes -32768.
                            val sample = (high shl 8) or low
                            if (sample > 32767) sample - 65536 else sample
                        }
                        // 8-bit WAV is unsigned with a midpoint of 128, so 0 maps to -128. The
                        // value is scaled up to 16-bit range before it is stored as a Short.
                        8 -> {
                            ((buffer[sampleOffset].toInt() and 0xFF) - 128) shl 8
                        }
                        else -> 0
                    }

                    // 立体声转单声道
                    if (header.channels >= 2 && sampleOffset + bytesPerSample * header.channels <= bytesRead) {
                        // The right channel starts one sample width after the left one within the
                        // same frame.
                        val rightOffset = sampleOffset + bytesPerSample
                        val rightSample = if (header.audioFormat == 3) (wavProcessor.readAndNormalizeSample(buffer, rightOffset, header.bitsPerSample, header.audioFormat) * 32767f).toInt() else when (header.bitsPerSample) {
                            16, 24, 32 -> {
                                val low = buffer[rightOffset + bytesPerSample - 2].toInt() and 0xFF
                                val high = buffer[rightOffset + bytesPerSample - 1].toInt() and 0xFF
                                val sample = (high shl 8) or low
                                if (sample > 32767) sample - 65536 else sample
                            }
                            8 -> {
                                ((buffer[rightOffset].toInt() and 0xFF) - 128) shl 8
                            }
                            else -> leftSample
                        }
                        // Integer division truncates toward zero, so -3 and 0 average to -1.
                        leftSample = (leftSample + rightSample) / 2
                    }

                    // One Short is stored per frame, which makes the output mono at the source
                    // rate.
                    outputShorts.add(leftSample.toShort())
                }
            }

            // Counts every byte read, including any trailing bytes that did not make a whole
            // frame.
            totalBytesRead += bytesRead
        }

        // 简单重采样
        val finalShorts = if (header.sampleRate != targetSampleRate) {
            Log.d(TAG, "Applying simple resampling")
            // The resampling here works on the 16-bit values directly rather than on floats.
            wavProcessor.simpleLinearResample(outputShorts, header.sampleRate, targetSampleRate)
        } else {
            outputShorts
        }

        // 转换为字节
        val outputData = ByteArray(finalShorts.size * 2)
        // Writes each Short little-endian: -2 (0xFFFE) becomes bytes 0xFE then 0xFF.
        for (i in finalShorts.indices) {
            val sample = finalShorts[i]
            outputData[i * 2] = (sample.toInt() and 0xFF).toByte()
            outputData[i * 2 + 1] = ((sample.toInt() shr 8) and 0xFF).toByte()
        }

        // This path gets the same minimum-length check as the in-memory path.
        val finalData = audioValidator.ensureMinimumDataForAmr(outputData, targetSampleRate)

        Log.d(TAG, "Memory-efficient conversion completed: ${finalShorts.size} samples -> ${finalData.size} bytes")
        return finalData
    }


    /**
     * 生成输出文件路径
     */
    private fun generateOutputPath(extension: String): String {
        // Output files go in the app cache directory, named by the current time in milliseconds
        // plus the given extension.
        val outputDir = context.cacheDir
        val timestamp = System.currentTimeMillis()
        return File(outputDir, "$timestamp.$extension").absolutePath
    }

    // AMR编码优化的采样读取
    private fun readAndNormalizeSampleForAmr(data: ByteArray, offset: Int, bitsPerSample: Int, audioFormat: Int, isSmallFile: Boolean): Float {
        // Small files are scaled by 0.98, so a full-scale 1.0 becomes 0.98 before any later
        // processing.
        val sample = wavProcessor.readAndNormalizeSample(data, offset, bitsPerSample, audioFormat)
        return if (isSmallFile) {
            // 小文件使用温和的预处理避免过度处理
            sample * 0.98f
        } else {
            sample
        }
    }

    /**
     * 处理大WAV文件（优化版本，使用简化处理）
     */
    private fun readAndProcessLargeWavFile(wavPath: String, header: WavInfo, targetSampleRate: Int): ByteArray? {
        // Any exception, including from the stream or the conversion, is logged and turned into
        // null.
        return try {
            Log.d(TAG, "Processing large WAV file with memory optimization")

            FileInputStream(wavPath).use { inputStream ->
                inputStream.skip(header.dataOffset.toLong())

                // 分块处理大文件以减少内存使用
                val pcmData = convertToSimplePcmForLargeFiles(inputStream, header, targetSampleRate)

                Log.d(TAG, "Large file processing completed: ${pcmData.size} bytes")
                // Returning from inside use closes the file stream before the value reaches the
                // caller.
                return pcmData
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error processing large WAV file", e)
            null
        }
    }

    /**
     * 处理μ-law编码的WAV文件
     */
    private fun readAndProcessMuLawFile(wavPath: String, header: WavInfo, targetSampleRate: Int): ByteArray? {
        return try {
            Log.d(TAG, "Processing μ-law file with simplified approach")

            FileInputStream(wavPath).use { inputStream ->
                inputStream.skip(header.dataOffset.toLong())

                // The whole μ-law chunk is read in one call into a buffer of exactly dataSize
                // bytes.
                val muLawData = ByteArray(header.dataSize)
                val bytesRead = inputStream.read(muLawData)

                Log.d(TAG, "Read $bytesRead bytes of μ-law data")

                if (bytesRead < header.dataSize) {
                    Log.w(TAG, "Read less μ-law data than expected: $bytesRead < ${header.dataSize}")
                }

                // 简化的μ-law处理
                val pcmData = wavProcessor.convertMuLawToPcm(muLawData, bytesRead, header, targetSampleRate, audioProcessor)

                // The μ-law result gets the same minimum-length check as the other paths.
                return audioValidator.ensureMinimumDataForAmr(pcmData, targetSampleRate)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error processing μ-law file", e)
            null
        }
    }

    /**
     * 读取并处理WAV文件，为AMR编码优化
     */
    private fun readAndProcessWavFileForAmr(wavPath: String, targetSampleRate: Int): ByteArray? {
        return try {
            Log.d(TAG, "Reading and processing WAV file for AMR encoding: $wavPath")

            val header = wavProcessor.parseWavHeader(wavPath)
            if (header == null) {
                Log.e(TAG, "Failed to parse WAV header")
                return null
            }

            // The format name is used only for logging; format numbers other than 1 and 7 are not
            // rejected here.
            val formatName = when (header.audioFormat) {
                1 -> "PCM"
                7 -> "μ-law (G.711)"
                else -> "Format ${header.audioFormat}"
            }

            Log.d(TAG, "Source WAV: ${header.sampleRate}Hz, ${header.channels}ch, ${header.bitsPerSample}bit, $formatName")

            // 计算音频时长和文件大小
            val bytesPerSample = if (header.audioFormat == 7) 1 else header.bitsPerSample / 8
            // Duration is data bytes divided by bytes per second. For example, 1,764,000 bytes of
            // 44100Hz 16-bit stereo is 1764000 / 176400 = 10 s. If the divisor is zero, the double
            // division gives Infinity or NaN instead of throwing.
            val duration = header.dataSize.toDouble() / (header.sampleRate * header.channels * bytesPerSample)
            val isSmallFile = duration < 3.0
            // Under 3 s counts as small; over 60 s or over 52,428,800 bytes counts as large. A NaN
            // duration is neither, but a large dataSize still marks the file as large.
            val isLargeFile = duration > 60.0 || header.dataSize > 50 * 1024 * 1024 // >60秒或>50MB

            Log.d(TAG, "File duration: ${duration}s, data size: ${header.dataSize} bytes")
            Log.d(TAG, "Processing mode: ${if (isLargeFile) "LARGE FILE (memory optimized)" else if (isSmallFile) "SMALL FILE (quality optimized)" else "STANDARD"}")

            // 检查是否为μ-law格式
            if (header.audioFormat == 7) {
                Log.d(TAG, "μ-law encoded WAV detected - using simplified processing")
                return readAndProcessMuLawFile(wavPath, header, targetSampleRate)
            }

            // 对于大文件使用内存优化处理
            if (isLargeFile) {
                Log.d(TAG, "Using memory-optimized processing for large file")
                return readAndProcessLargeWavFile(wavPath, header, targetSampleRate)
            }

            FileInputStream(wavPath).use { inputStream ->
                inputStream.skip(header.dataOffset.toLong())

                // The standard path holds the entire data chunk in memory at once.
                val pcmData = ByteArray(header.dataSize)

                // A single read may return fewer bytes. The unfilled tail of pcmData stays zero
                // and is processed as silence, because the conversion uses the full array size.
                val bytesRead = inputStream.read(pcmData)
                if (bytesRead < header.dataSize) {
                    Log.w(TAG, "Read less data than expected: $bytesRead < ${header.dataSize}")
                }

                // AMR编码优化的格式转换和重采样
                val processedPcmData = convertAndResampleForAmr(pcmData, header, targetSampleRate, isSmallFile)

                // 最终验证
                audioValidator.validateAmrCompatiblePcm(processedPcmData, targetSampleRate)

                return processedPcmData
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error reading and processing WAV file for AMR", e)
            null
        }
    }

    /**
     * 尝试使用fallback方案
     */
    private fun tryFallbackConversion(wavPath: String, sampleRate: Int, bitRate: Int): String? {
        // Whatever the loop finds, the method logs and returns null, so convertWavToAmr yields
        // null when no AMR encoder is found.
        Log.w(TAG, "AMR encoder not available, trying fallback options...")

        // 尝试使用其他可用的编解码器
        val alternativeCodecs = listOf("audio/mp4a-latm", "audio/3gpp")

        for (codec in alternativeCodecs) {
            if (MediaCodecProcessor.isCodecSupported(codec, true)) {
                Log.d(TAG, "Found alternative codec: $codec")
                break
            }
        }

        Log.e(TAG, "No suitable codec found for AMR conversion. Device does not support AMR encoding.")
        Log.e(TAG, "Available options:")
        Log.e(TAG, "1. Use a device that supports AMR encoding")
        Log.e(TAG, "2. Convert to a supported format like AAC or MP3")
        Log.e(TAG, "3. Use server-side conversion")

        return null
    }

    /**
     * 将AMR文件转换为WAV文件
     */
    fun convertAmrToWav(amrPath: String, sampleRate: Int = 8000): String? {
        return try {
            Log.d(TAG, "Converting AMR to WAV using MediaCodec: $amrPath")

            // 首先检查文件类型
            val fileType = mediaCodecProcessor.checkAmrFileType(amrPath)
            if (fileType == null) {
                Log.e(TAG, "Invalid AMR file: $amrPath")
                return null
            }

            // The first element of the pair returned by checkAmrFileType is the wideband flag.
            val isWideband = fileType.first
            Log.d(TAG, "Detected ${if (isWideband) "AMR-WB" else "AMR-NB"} file")

            // 根据文件类型选择MIME类型
            val mimeType = when {
                // Narrowband checks audio/3gpp before audio/amr-nb; wideband is chosen here
                // without a support check, and that check happens below.
                isWideband -> "audio/amr-wb"  // AMR-WB文件
                MediaCodecProcessor.isCodecSupported("audio/3gpp", false) -> "audio/3gpp"  // 标准3GPP AMR
                MediaCodecProcessor.isCodecSupported("audio/amr-nb", false) -> "audio/amr-nb"  // AMR-NB
                else -> {
                    Log.e(TAG, "No AMR-NB decoder supported on this device")
                    Log.e(TAG, "Available audio codecs:")
                    MediaCodecProcessor.getAvailableAudioCodecs().forEach { codec ->
                        Log.e(TAG, codec)
                    }
                    return null
                }
            }

            Log.d(TAG, "Using MIME type: $mimeType")

            // 检查所有可能的解码器
            if (!MediaCodecProcessor.isCodecSupported(mimeType, false)) {
                Log.e(TAG, "$mimeType decoder not supported on this device")
                Log.e(TAG, "Available audio codecs:")
                MediaCodecProcessor.getAvailableAudioCodecs().forEach { codec ->
                    Log.e(TAG, codec)
                }
                return null
            }

            // The value of convertAmrToWavWithMediaCodec below is the value of the try, and so the
            // result of this method.
            val outputWavPath = generateOutputPath("wav")

            // 使用MediaCodec转换
            mediaCodecProcessor.convertAmrToWavWithMediaCodec(amrPath, outputWavPath, mimeType, sampleRate, wavProcessor)

        } catch (e: Exception) {
            Log.e(TAG, "Error converting AMR to WAV", e)
            null
        }
    }

    /**
     * 将WAV文件转换为AMR文件（专注使用系统API）
     */
    fun convertWavToAmr(wavPath: String, sampleRate: Int = 8000, bitRate: Int = 12200): String? {
        return try {
            Log.d(TAG, "Converting WAV to AMR using pure MediaCodec: $wavPath")

            // 首选AMR-NB 3GPP编码器（Android AMR的标准MIME类型）
            val amrMimeType = when {
                MediaCodecProcessor.isCodecSupported("audio/3gpp", true) -> "audio/3gpp"
                MediaCodecProcessor.isCodecSupported("audio/amr-nb", true) -> "audio/amr-nb"
                else -> {
                    Log.e(TAG, "No AMR encoder supported on this device")
                    return tryFallbackConversion(wavPath, sampleRate, bitRate)
                }
            }

            // Only a path string is produced here; nothing is written until encoding succeeds.
            val outputAmrPath = generateOutputPath("amr")

            // 读取和处理WAV文件为PCM数据
            val pcmData = readAndProcessWavFileForAmr(wavPath, sampleRate)
            if (pcmData == null) {
                Log.e(TAG, "Failed to read and process WAV file")
                return null
            }

            Log.d(TAG, "Successfully processed ${pcmData.size} bytes of PCM data for AMR encoding")

            // 添加样本数据检查
            audioValidator.logPcmSamples(pcmData, "First 10 PCM samples")

            // 使用MediaCodec进行编码
            val success = mediaCodecProcessor.convertPcmToAmrWithMediaCodec(pcmData, outputAmrPath, sampleRate, bitRate)
            if (success) {
                Log.d(TAG, "Conversion completed: $outputAmrPath")
                return outputAmrPath
            } else {
                Log.e(TAG, "MediaCodec conversion failed")
                return null
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error converting WAV to AMR", e)
            null
        }
    }

    /**
     * 测试MediaCodec支持情况
     */
    fun testMediaCodecSupport(): Map<String, Any> {
        // Delegates directly to the MediaCodec helper, with no exception handling of its own.
        return mediaCodecProcessor.testMediaCodecSupport()
    }
}
