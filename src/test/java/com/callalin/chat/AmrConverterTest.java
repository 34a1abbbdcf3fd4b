/*
 * Exercises the WAV and AMR helpers directly, with no server or UI. A one-second tone is written
 * as a WAV by WavProcessor, read back, and turned into normalized float samples. Those samples are
 * resampled by AudioProcessor, converted back to 16-bit PCM and checked by AudioValidator. A
 * second test writes three small files with different leading bytes and checks how
 * MediaCodecProcessor.checkAmrFileType classifies each.
 */
package com.callalin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelraren.amr_plugin.AudioAnalysis;
import com.pelraren.amr_plugin.AudioProcessor;
import com.pelraren.amr_plugin.AudioValidator;
import com.pelraren.amr_plugin.MediaCodecProcessor;
import com.pelraren.amr_plugin.WavInfo;
import com.pelraren.amr_plugin.WavProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/** The AMR converter's WAV side: header, samples, resampling, the encoder's minimum input, AMR file headers. */
@RunWith(RobolectricTestRunner.class)
public class AmrConverterTest {

    @Test
    public void aWavWrittenByTheConverterReadsBackWithItsHeaderAndSamples() throws Exception {
        File wav = File.createTempFile("tone", ".wav");
        byte[] pcm = new byte[16000 * 2]; // one second of 16 kHz mono
        for (int i = 0; i < pcm.length / 2; i++) {
            // A 440 Hz sine at amplitude 12000, well inside the 16-bit range.
            short s = (short) (Math.sin(2 * Math.PI * 440 * i / 16000.0) * 12000);
            // Each sample is stored little-endian, low byte first.
            pcm[i * 2] = (byte) s;
            pcm[i * 2 + 1] = (byte) (s >> 8);
        }
        WavProcessor wavProcessor = new WavProcessor();
        wavProcessor.writeWavFile(wav.getAbsolutePath(), Collections.singletonList(pcm), 16000, 1);

        WavInfo info = wavProcessor.parseWavHeader(wav.getAbsolutePath());
        assertNotNull(info);
        assertEquals(1, info.getAudioFormat());
        assertEquals(1, info.getChannels());
        assertEquals(16000, info.getSampleRate());
        assertEquals(16, info.getBitsPerSample());
        // 44 is the size of the canonical WAV header, so the samples follow it directly.
        assertEquals(44, info.getDataOffset());
        // The data size is the PCM byte count: 16000 samples of two bytes make 32000.
        assertEquals(pcm.length, info.getDataSize());
        // Offset 2 is the second sample, and normalization divides by 32768, so the expected value
        // is that same short scaled by 1/32768.
        float second = wavProcessor.readAndNormalizeSample(pcm, 2, 16, 1);
        assertEquals((short) (Math.sin(2 * Math.PI * 440 / 16000.0) * 12000) / 32768f, second, 1e-6);

        // 16 kHz to 8 kHz halves the samples; the encoder gets at least 0.1 s
        List<Float> samples = new ArrayList<>();
        for (int i = 0; i < pcm.length / 2; i++) {
            samples.add(wavProcessor.readAndNormalizeSample(pcm, i * 2, 16, 1));
        }
        List<Float> resampled = new AudioProcessor().highQualityResample(samples, 16000, 8000);
        // 16000 samples at a 16000 to 8000 ratio give 8000.
        assertEquals(8000, resampled.size());
        byte[] out = wavProcessor.convertFloatToPcmForAmr(new AudioProcessor().applyAudioProcessing(resampled), false);
        // 8000 samples at two bytes each make 16000 bytes.
        assertEquals(16000, out.length);
        AudioAnalysis analysis = new AudioValidator().validateAmrCompatiblePcm(out, 8000);
        // The tone is loud enough not to count as mostly silent.
        assertTrue(!analysis.isMostlySilent());
        // Ten bytes are padded up to 1600: 0.1 s at 8000 samples per second is 800 samples, which
        // is 1600 bytes at 16 bits.
        assertEquals(1600, new AudioValidator().ensureMinimumDataForAmr(new byte[10], 8000).length);
    }

    @Test
    public void amrFilesAreToldApartByTheirHeader() throws Exception {
        File nb = File.createTempFile("voice", ".amr");
        // The narrow-band file is its text header followed by four more bytes.
        try (FileOutputStream out = new FileOutputStream(nb)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            out.write(new byte[]{0x3C, 1, 2, 3});
        }
        File wb = File.createTempFile("voice", ".awb");
        try (FileOutputStream out = new FileOutputStream(wb)) {
            out.write("#!AMR-WB\n".getBytes("US-ASCII"));
        }
        File other = File.createTempFile("voice", ".bin");
        try (FileOutputStream out = new FileOutputStream(other)) {
            out.write("RIFF....".getBytes("US-ASCII"));
        }
        MediaCodecProcessor processor = new MediaCodecProcessor();
        Pair<Boolean, Integer> narrow = processor.checkAmrFileType(nb.getAbsolutePath());
        // The narrow-band header gives FALSE and 6, and 6 is also the byte length of the header
        // line written.
        assertEquals(Boolean.FALSE, narrow.getFirst());
        assertEquals(Integer.valueOf(6), narrow.getSecond());
        // The wide-band header gives TRUE as the first value.
        assertEquals(Boolean.TRUE, processor.checkAmrFileType(wb.getAbsolutePath()).getFirst());
        // A file with neither header gives null rather than a pair.
        assertNull(processor.checkAmrFileType(other.getAbsolutePath()));
    }
}
