/*
 * Converts audio between AMR and PCM/WAV with Android's MediaCodec, and reports which audio codecs
 * the device offers. Decoding runs a MediaExtractor over the AMR file, feeds its samples into a
 * decoder, keeps every decoded PCM buffer in memory and then hands the list to WavProcessor to
 * write the WAV file. Encoding slices a PCM byte array into 320-byte inputs for an AMR-NB encoder
 * and writes the encoded output to disk, in order, after a "#!AMR\n" header. Both converters run
 * the same single-threaded loop: offer one input buffer, then poll one output buffer, each wait
 * bounded by TIMEOUT_US, until an output carries the end-of-stream flag. Codec lookups live in the
 * Companion and build a new MediaCodecList on each call, and exceptions in the conversion and
 * lookup methods are logged and turned into a null or false result.
 */
package com.pelraren.amr_plugin;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Handles MediaCodec operations for AMR conversion
 */
@SourceDebugExtension({"SMAP\nMediaCodecProcessor.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MediaCodecProcessor.kt\ncom/yyqs/amr_plugin/MediaCodecProcessor\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,424:1\n1855#2,2:425\n*S KotlinDebug\n*F\n+ 1 MediaCodecProcessor.kt\ncom/yyqs/amr_plugin/MediaCodecProcessor\n*L\n399#1:425,2\n*E\n"})
public final class MediaCodecProcessor {
    // Wait bound in microseconds for every dequeueInputBuffer and dequeueOutputBuffer call, i.e.
    // 10 ms; a timed-out dequeue just falls through to the next step of the loop rather than
    // failing.
    private static final long TIMEOUT_US = 10000L;

    @NotNull
    private static final String TAG = "MediaCodecProcessor";

    // Single holder for the codec lookup helpers; the static methods further down delegate to it.
    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    private static final int[] AMR_FRAME_SIZES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 7, 6, 6, 1, 1, 1, 1};

    @NotNull
    private static final int[] AMR_WB_FRAME_SIZES = new int[]{18, 24, 33, 37, 41, 47, 51, 59, 61, 6, 0, 0, 0, 0, 0, 0};

    // Returns the index of the first track whose MIME string starts with "audio/"
    // (case-sensitive), or -1 when there is none; e.g. tracks [video/avc, audio/3gpp] give 1.
    // Tracks without a MIME key are skipped.
    private final int findAudioTrack(MediaExtractor mediaExtractor) {
        int trackCount = mediaExtractor.getTrackCount();
        for (int i = 0; i < trackCount; i++) {
            MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
            Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
            String mime = trackFormat.getString(MediaFormat.KEY_MIME);
            if (mime != null && StringsKt.startsWith(mime, "audio/", false)) {
                return i;
            }
        }
        return -1;
    }

    // Writes the chunks to the file in list order, creating or truncating it, and adds nothing of
    // its own, so the caller must put the header first. On a write failure the stream is still
    // closed and the original error is rethrown, with any close error attached to it as
    // suppressed.
    private final void writeAmrFile(String path, List<byte[]> chunks) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(path);
        try {
            for (byte[] chunk : chunks) {
                fileOutputStream.write(chunk);
            }
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(fileOutputStream, error);
            }
        }
        CloseableKt.closeFinally(fileOutputStream, null);
    }

    // Reads the file's magic header. Returns (true, 9) for "#!AMR-WB\n" and (false, 6) for
    // "#!AMR\n", where the number is the header length in bytes. Returns null for any other start,
    // for files shorter than 6 bytes, and when opening or reading throws.
    @Nullable
    public final Pair<Boolean, Integer> checkAmrFileType(@NotNull String amrPath) {
        Intrinsics.checkNotNullParameter(amrPath, "amrPath");
        try {
            FileInputStream fileInputStream = new FileInputStream(amrPath);
            Pair<Boolean, Integer> result = null;
            try {
                // Nine bytes is the length of the longer header, so one read can cover both. A
                // file holding "#!AMR\n" plus one byte reads 7 bytes and still matches narrowband,
                // while a wideband header cut off below 9 bytes matches neither. An empty file
                // reads -1 and gives null.
                byte[] header = new byte[9];
                int read = fileInputStream.read(header);
                if (read >= 6) {
                    String headerText = new String(header, 0, read, Charsets.UTF_8);
                    if (StringsKt.startsWith(headerText, "#!AMR-WB\n", false)) {
                        result = new Pair<>(Boolean.TRUE, 9);
                    } else if (StringsKt.startsWith(headerText, "#!AMR\n", false)) {
                        result = new Pair<>(Boolean.FALSE, 6);
                    }
                }
            } catch (Throwable error) {
                // Closes the stream before the error leaves this block; the outer catch then logs
                // it and returns null.
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(fileInputStream, error);
                }
            }
            CloseableKt.closeFinally(fileInputStream, null);
            return result;
        } catch (Exception e) {
            Log.e(TAG, "Error checking AMR file type", e);
            return null;
        }
    }

    // Decodes with a decoder created for the given mimeType, not the track's own MIME, and writes
    // the WAV through wavProcessor. Returns outputPath on success and null when there is no audio
    // track or any step throws.
    @Nullable
    public final String convertAmrToWavWithMediaCodec(@NotNull String amrPath, @NotNull String outputPath, @NotNull String mimeType, int outputSampleRate, @NotNull WavProcessor wavProcessor) {
        Intrinsics.checkNotNullParameter(amrPath, "amrPath");
        Intrinsics.checkNotNullParameter(outputPath, "outputPath");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Intrinsics.checkNotNullParameter(wavProcessor, "wavProcessor");
        MediaExtractor mediaExtractor = null;
        MediaCodec mediaCodec = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(amrPath);
            int audioTrack = findAudioTrack(mediaExtractor);
            if (audioTrack < 0) {
                Log.e(TAG, "No audio track found in AMR file");
                return null;
            }
            // The track must be selected before readSampleData will return its samples.
            mediaExtractor.selectTrack(audioTrack);
            MediaFormat trackFormat = mediaExtractor.getTrackFormat(audioTrack);
            Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
            // getInteger throws if the track format lacks this key; that lands in the catch and
            // yields null.
            int sampleRate = trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channelCount = trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            Log.d(TAG, "AMR format: " + mimeType + ", " + sampleRate + "Hz, " + channelCount + "ch");
            // No surface is passed, so decoded audio comes back in the output buffers read in the
            // loop.
            mediaCodec = MediaCodec.createDecoderByType(mimeType);
            mediaCodec.configure(trackFormat, null, null, 0);
            mediaCodec.start();
            // All decoded PCM stays in memory until the loop ends, so memory use grows with the
            // length of the input.
            List<byte[]> pcmChunks = new ArrayList<>();
            ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
            Intrinsics.checkNotNullExpressionValue(inputBuffers, "getInputBuffers(...)");
            ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
            Intrinsics.checkNotNullExpressionValue(outputBuffers, "getOutputBuffers(...)");
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            boolean outputDone = false;
            while (!outputDone) {
                // Each pass feeds at most one compressed sample and drains at most one output
                // buffer; the buffer arrays fetched above are indexed by the returned index.
                int inputIndex = mediaCodec.dequeueInputBuffer(TIMEOUT_US);
                if (inputIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputIndex];
                    inputBuffer.clear();
                    int sampleSize = mediaExtractor.readSampleData(inputBuffer, 0);
                    // readSampleData returns -1 once the extractor is exhausted; that case, like
                    // an empty sample, queues an empty buffer flagged end-of-stream instead of
                    // data.
                    if (sampleSize > 0) {
                        mediaCodec.queueInputBuffer(inputIndex, 0, sampleSize, mediaExtractor.getSampleTime(), 0);
                        // Advance only after queueing, so the sample time read above belongs to
                        // the data just queued.
                        mediaExtractor.advance();
                    } else {
                        mediaCodec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    }
                }
                int outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
                if (outputIndex >= 0) {
                    ByteBuffer outputBuffer = outputBuffers[outputIndex];
                    // Valid output lies in [offset, offset + size); e.g. offset 0 and size 320
                    // copy exactly 320 bytes, whatever the buffer's capacity.
                    outputBuffer.position(bufferInfo.offset);
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                    int chunkSize = bufferInfo.size;
                    // Empty buffers, such as a bare end-of-stream marker, add nothing but are
                    // still released below so the decoder can reuse the slot.
                    if (chunkSize > 0) {
                        byte[] chunk = new byte[chunkSize];
                        outputBuffer.get(chunk);
                        pcmChunks.add(chunk);
                    }
                    mediaCodec.releaseOutputBuffer(outputIndex, false);
                    // The loop exits only when the decoder reports end-of-stream on an output
                    // buffer.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    Log.d(TAG, "Output format changed: " + mediaCodec.getOutputFormat());
                }
            }
            // Runs only after end-of-stream, so the writer gets the full decoded stream in order,
            // tagged with the source track's sample rate and channel count.
            wavProcessor.writeWavFile(outputPath, pcmChunks, sampleRate, channelCount);
            Log.d(TAG, "AMR to WAV conversion completed successfully");
            return outputPath;
        } catch (Exception e) {
            Log.e(TAG, "Error in AMR to WAV conversion", e);
            return null;
        } finally {
            // The codec is stopped before it is released, and the extractor is released last; this
            // runs on success, on the early null return and on exceptions.
            if (mediaCodec != null) {
                mediaCodec.stop();
            }
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
        }
    }

    // Encodes raw PCM bytes to a mono AMR file at the given sample rate and bit rate. Returns true
    // only when the encoder produced at least one byte and the file was written; empty input, no
    // usable encoder or any exception gives false.
    public final boolean convertPcmToAmrWithMediaCodec(@NotNull byte[] pcmData, @NotNull String outputPath, int sampleRate, int bitRate) {
        Intrinsics.checkNotNullParameter(pcmData, "pcmData");
        Intrinsics.checkNotNullParameter(outputPath, "outputPath");
        MediaCodec mediaCodec = null;
        try {
            Log.d(TAG, "Starting PCM to AMR conversion with MediaCodec");
            // Empty input is rejected before any codec exists, so the finally block has nothing to
            // stop.
            if (pcmData.length == 0) {
                Log.e(TAG, "No PCM data to encode");
                return false;
            }
            Log.d(TAG, "PCM data size: " + pcmData.length + " bytes");
            // Use the first MIME type for which an AMR encoder is available
            String amrMimeType = null;
            for (String candidate : Arrays.asList("audio/3gpp", "audio/amr-nb")) {
                if (Companion.isCodecSupported(candidate, true)) {
                    Log.d(TAG, "Using AMR MIME type: " + candidate);
                    amrMimeType = candidate;
                    break;
                }
            }
            if (amrMimeType == null) {
                Log.e(TAG, "No supported AMR encoder found");
                return false;
            }
            MediaFormat mediaFormat = MediaFormat.createAudioFormat(amrMimeType, sampleRate, 1);
            Intrinsics.checkNotNullExpressionValue(mediaFormat, "createAudioFormat(...)");
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
            mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
            // Input buffers must be able to hold the 320-byte slices fed in the loop below.
            mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 320);
            Log.d(TAG, "Creating AMR encoder with format: " + mediaFormat);
            mediaCodec = MediaCodec.createEncoderByType(amrMimeType);
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
            Log.d(TAG, "AMR encoder started successfully");
            List<byte[]> amrChunks = new ArrayList<>();
            ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
            Intrinsics.checkNotNullExpressionValue(inputBuffers, "getInputBuffers(...)");
            ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
            Intrinsics.checkNotNullExpressionValue(outputBuffers, "getOutputBuffers(...)");
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // The header is stored as chunk 0, so amrChunks.size() == 2 marks the first encoded
            // chunk, and totalAmrBytes leaves out these 6 header bytes.
            byte[] headerBytes = "#!AMR\n".getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(headerBytes, "this as java.lang.String).getBytes(charset)");
            amrChunks.add(headerBytes);
            Log.d(TAG, "Starting AMR encoding loop, PCM data size: " + pcmData.length + " bytes");
            int inputOffset = 0;
            int totalAmrBytes = 0;
            int framesFed = 0;
            boolean outputDone = false;
            while (!outputDone) {
                int inputIndex = mediaCodec.dequeueInputBuffer(TIMEOUT_US);
                if (inputIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputIndex];
                    inputBuffer.clear();
                    // Slices the PCM into inputs of at most 320 bytes; e.g. 1000 bytes go in as
                    // 320, 320, 320 and 40, so framesFed ends at 4. Every input carries
                    // presentation time 0.
                    int remaining = pcmData.length - inputOffset;
                    if (remaining > 0) {
                        int chunkLength = Math.min(320, remaining);
                        inputBuffer.put(pcmData, inputOffset, chunkLength);
                        mediaCodec.queueInputBuffer(inputIndex, 0, chunkLength, 0L, 0);
                        inputOffset += chunkLength;
                        framesFed++;
                    } else {
                        Log.d(TAG, "Sending EOS to encoder after " + framesFed + " frames");
                        // With no PCM left, an empty buffer flagged end-of-stream tells the
                        // encoder to flush what it holds.
                        mediaCodec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    }
                } else {
                    Log.v(TAG, "No input buffer available, inputBufferIndex: " + inputIndex);
                }
                int outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
                if (outputIndex >= 0) {
                    ByteBuffer outputBuffer = outputBuffers[outputIndex];
                    outputBuffer.position(bufferInfo.offset);
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                    int chunkSize = bufferInfo.size;
                    if (chunkSize > 0) {
                        byte[] chunk = new byte[chunkSize];
                        outputBuffer.get(chunk);
                        amrChunks.add(chunk);
                        totalAmrBytes += bufferInfo.size;
                        if (amrChunks.size() == 2 && chunkSize > 0) {
                            // Logs up to the first 8 bytes of the first encoded chunk as uppercase
                            // two-digit hex separated by spaces; e.g. bytes 0x3C and -4 print as
                            // "3C FC". The limit -1 means the "..." marker is never added.
                            Log.d(TAG, "First AMR frame bytes: " + CollectionsKt.joinToString(ArraysKt.take(chunk, Math.min(8, chunkSize)), " ", "", "", -1, "...", b -> {
                                String hex = String.format("%02X", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
                                Intrinsics.checkNotNullExpressionValue(hex, "format(format, *args)");
                                return hex;
                            }));
                        }
                    } else {
                        Log.w(TAG, "Encoder output with zero size");
                    }
                    mediaCodec.releaseOutputBuffer(outputIndex, false);
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        Log.d(TAG, "Received EOS from encoder");
                        outputDone = true;
                    }
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Log.d(TAG, "Output buffers changed");
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    Log.d(TAG, "Output format changed: " + mediaCodec.getOutputFormat());
                } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    Log.v(TAG, "Encoder output not available yet");
                } else {
                    Log.w(TAG, "Unexpected encoder output buffer index: " + outputIndex);
                }
            }
            Log.d(TAG, "Encoding completed:");
            Log.d(TAG, "  - Total PCM input: " + pcmData.length + " bytes");
            Log.d(TAG, "  - Frames fed to encoder: " + framesFed);
            Log.d(TAG, "  - Total AMR chunks: " + amrChunks.size());
            Log.d(TAG, "  - Total AMR data: " + totalAmrBytes + " bytes");
            // The header alone does not count as success: with zero encoded bytes no file is
            // written.
            if (totalAmrBytes == 0) {
                Log.e(TAG, "ERROR: No AMR data was produced by the encoder!");
                Log.e(TAG, "This could be due to:");
                Log.e(TAG, "  1. PCM data being invalid or silent");
                Log.e(TAG, "  2. MediaCodec encoder not working properly");
                Log.e(TAG, "  3. Audio processing removing all audio content");
                return false;
            }
            // Writes the header first, then each encoder output in the order it arrived.
            writeAmrFile(outputPath, amrChunks);
            Log.d(TAG, "AMR file written successfully: " + outputPath);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Error in PCM to AMR conversion", e);
            return false;
        } finally {
            // A null codec here means creation was never reached, as with empty input or no
            // encoder.
            if (mediaCodec != null) {
                mediaCodec.stop();
            }
            if (mediaCodec != null) {
                mediaCodec.release();
            }
        }
    }

    // Probes six MIME and role pairs and returns the Boolean results under fixed keys in insertion
    // order, then logs each audio codec on the device. Each probe and the listing build their own
    // codec list, seven scans in total.
    @NotNull
    public final Map<String, Object> testMediaCodecSupport() {
        Log.d(TAG, "=== MediaCodec Support Test ===");
        Map<String, Object> support = new LinkedHashMap<>();
        // The "amr-nb" keys report the audio/3gpp type and the "audio/amr-nb" keys report the
        // audio/amr-nb type, matching the two encoder candidates that
        // convertPcmToAmrWithMediaCodec tries.
        support.put("amr-nb-encoder", Companion.isCodecSupported("audio/3gpp", true));
        support.put("amr-nb-decoder", Companion.isCodecSupported("audio/3gpp", false));
        support.put("amr-wb-encoder", Companion.isCodecSupported("audio/amr-wb", true));
        support.put("amr-wb-decoder", Companion.isCodecSupported("audio/amr-wb", false));
        support.put("audio/amr-nb-encoder", Companion.isCodecSupported("audio/amr-nb", true));
        support.put("audio/amr-nb-decoder", Companion.isCodecSupported("audio/amr-nb", false));
        Log.d(TAG, "AMR-NB Encoder (audio/3gpp): " + support.get("amr-nb-encoder"));
        Log.d(TAG, "AMR-NB Decoder (audio/3gpp): " + support.get("amr-nb-decoder"));
        Log.d(TAG, "AMR-WB Encoder: " + support.get("amr-wb-encoder"));
        Log.d(TAG, "AMR-WB Decoder: " + support.get("amr-wb-decoder"));
        Log.d(TAG, "AMR-NB Encoder (audio/amr-nb): " + support.get("audio/amr-nb-encoder"));
        Log.d(TAG, "AMR-NB Decoder (audio/amr-nb): " + support.get("audio/amr-nb-decoder"));
        Log.d(TAG, "=== All Available Audio Codecs ===");
        for (String codec : Companion.getAvailableAudioCodecs()) {
            Log.d(TAG, codec);
        }
        return support;
    }

    /** Static forms of the companion's members, as Kotlin's @JvmStatic would give them. */
    public static boolean isCodecSupported(@NotNull String mimeType, boolean isEncoder) {
        return Companion.isCodecSupported(mimeType, isEncoder);
    }

    @NotNull
    public static List<String> getAvailableAudioCodecs() {
        return Companion.getAvailableAudioCodecs();
    }

    // Holds the codec lookups; the marker overload of the constructor is the one the static field
    // above calls.
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds one entry per codec and audio type pair, in the form "name: type (Encoder)" or
         * "name: type (Decoder)", so a codec with two audio types appears twice.
         */
        @NotNull
        public final List<String> getAvailableAudioCodecs() {
            List<String> codecs = new ArrayList<>();
            try {
                // Only regular codecs are listed. If listing fails, the entries
                // gathered so far are still returned.
                for (MediaCodecInfo mediaCodecInfo : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                    for (String type : mediaCodecInfo.getSupportedTypes()) {
                        Intrinsics.checkNotNull(type);
                        // Case-sensitive prefix test, so the non-audio types of a codec are left
                        // out.
                        if (StringsKt.startsWith(type, "audio/", false)) {
                            codecs.add(mediaCodecInfo.getName() + ": " + type + " (" + (mediaCodecInfo.isEncoder() ? "Encoder" : "Decoder") + ')');
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(MediaCodecProcessor.TAG, "Error listing codecs", e);
            }
            return codecs;
        }

        /**
         * Returns true at the first regular codec whose role matches isEncoder and which lists
         * mimeType, compared ignoring case; e.g. "AUDIO/3GPP" matches "audio/3gpp". Returns false
         * when nothing matches or the listing throws.
         */
        public final boolean isCodecSupported(@NotNull String mimeType, boolean isEncoder) {
            Intrinsics.checkNotNullParameter(mimeType, "mimeType");
            try {
                for (MediaCodecInfo mediaCodecInfo : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                    // A decoder for the type never satisfies an encoder query, and an encoder
                    // never satisfies a decoder query.
                    if (mediaCodecInfo.isEncoder() == isEncoder) {
                        for (String type : mediaCodecInfo.getSupportedTypes()) {
                            if (StringsKt.equals(type, mimeType, true)) {
                                Log.d(MediaCodecProcessor.TAG, "Found codec: " + mediaCodecInfo.getName() + " for " + mimeType);
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(MediaCodecProcessor.TAG, "Error checking codec support", e);
            }
            return false;
        }
    }
}
