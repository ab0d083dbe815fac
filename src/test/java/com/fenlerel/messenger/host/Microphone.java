package com.fenlerel.messenger.host;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Plain stand-in for the device's microphone (the source of AudioRecord, which this host lacks): a
 * 440 Hz tone at 8 kHz, delivered as fast as a microphone would, so a recording lasts as long as it is held.
 */
public final class Microphone implements ShadowAudioRecord.AudioRecordSource {
    private long sample;

    @Override
    public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
        try {
            Thread.sleep(size * 1000L / 8000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (int i = 0; i < size; i++, sample++) data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 8000));
        return size;
    }
}
