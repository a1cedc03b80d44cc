/*
 * Mutable snapshot of a transfer's progress: payload length, bytes handled, frame counts, maximum
 * frame size and a progress value. Only setBytesHandled checks its input; every other setter, and
 * the full constructor, store values unchanged.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

public class ProgressEvent {
    private long bytesHandled;
    private int currentFrameNumber;
    private int maxFrameSize;
    private long payloadLength;
    private int progress;
    private int totalFrameNumber;

    public ProgressEvent() {}

    public long getBytesHandled() {
        return bytesHandled;
    }

    public int getCurrentFrameNumber() {
        return currentFrameNumber;
    }

    public int getMaxFrameSize() {
        return maxFrameSize;
    }

    public long getPayloadLength() {
        return payloadLength;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotalFrameNumber() {
        return totalFrameNumber;
    }

    /**
     * Clamps the value to the current payloadLength, e.g. with payloadLength 100 a call with 150
     * stores 100. Set payloadLength first: while it still has its default of 0, any positive value
     * is stored as 0.
     */
    public void setBytesHandled(long bytesHandled) {
        if (bytesHandled > payloadLength) {
            this.bytesHandled = payloadLength;
        } else {
            this.bytesHandled = bytesHandled;
        }
    }

    public void setCurrentFrameNumber(int currentFrameNumber) {
        this.currentFrameNumber = currentFrameNumber;
    }

    public void setMaxFrameSize(int maxFrameSize) {
        this.maxFrameSize = maxFrameSize;
    }

    public void setPayloadLength(long payloadLength) {
        this.payloadLength = payloadLength;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotalFrameNumber(int totalFrameNumber) {
        this.totalFrameNumber = totalFrameNumber;
    }

    /**
     * Assigns every field directly, so bytesHandled is not clamped here and can exceed
     * payloadLength.
     */
    public ProgressEvent(int progress, long payloadLength, long bytesHandled, int totalFrameNumber, int currentFrameNumber, int maxFrameSize) {
        this.progress = progress;
        this.payloadLength = payloadLength;
        this.bytesHandled = bytesHandled;
        this.totalFrameNumber = totalFrameNumber;
        this.currentFrameNumber = currentFrameNumber;
        this.maxFrameSize = maxFrameSize;
    }
}
