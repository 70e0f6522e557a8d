package com.alipay.streammedia.mmengine.audio;

/**
 * Recording and encoding settings handed to the MP3 encoder.
 */
public class AudioRecoderParams {
    private int sampleRate = 44100;
    private int format;
    private int numberOfChannels = 1;
    private int encodeBitRate = 128;
    private int quality4Mp3 = 5;

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getNumberOfChannels() {
        return numberOfChannels;
    }

    public void setNumberOfChannels(int numberOfChannels) {
        this.numberOfChannels = numberOfChannels;
    }

    public int getEncodeBitRate() {
        return encodeBitRate;
    }

    public void setEncodeBitRate(int encodeBitRate) {
        this.encodeBitRate = encodeBitRate;
    }

    public int getQuality4Mp3() {
        return quality4Mp3;
    }

    public void setQuality4Mp3(int quality4Mp3) {
        this.quality4Mp3 = quality4Mp3;
    }
}
