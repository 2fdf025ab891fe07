/*
 * Base for processors that keep a pending input/output format pair and a current pair. Calling a
 * stores the pending pair, and the subclass's onConfigure computes the output format. flush
 * promotes the pending pair to current and drops any output. reset flushes and then sets all four
 * formats back to f_2.e. Subclasses produce output through replaceOutputBuffer, and getOutput
 * hands that buffer over once, leaving h_2.a in its place.
 */
package audio.focus;

import Oe.f_2;
import Oe.h_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements h_2 {
    public ByteBuffer buffer;
    public boolean inputEnded;
    public f_2 inputFormat;
    public ByteBuffer outputBuffer;
    public f_2 outputFormat;
    public f_2 pendingInputFormat;
    public f_2 pendingOutputFormat;

    /**
     * Both buffers start as h_2.a and all four formats as f_2.e, so a new instance is inactive and
     * not ended.
     */
    public BaseAudioProcessor() {
        ByteBuffer byteBuffer = h_2.a;
        this.buffer = byteBuffer;
        this.outputBuffer = byteBuffer;
        f_2 unset = f_2.e;
        this.inputFormat = unset;
        this.outputFormat = unset;
        this.pendingInputFormat = unset;
        this.pendingOutputFormat = unset;
    }

    public abstract f_2 onConfigure(f_2 format) throws UnhandledInputFormatException;

    /**
     * Sets the pending formats, which flush promotes to the current pair. Returns
     * the unset format when inactive.
     */
    @Override
    public final f_2 a(f_2 format) throws UnhandledInputFormatException {
        this.pendingInputFormat = format;
        this.pendingOutputFormat = onConfigure(format);
        return isActive() ? this.pendingOutputFormat : f_2.e;
    }

    /**
     * Reuses the buffer, cleared, when its capacity is at least size; otherwise allocates a new
     * direct buffer in native order. For example, capacity 4096 with size 8192 allocates, and size
     * 1024 reuses. The returned buffer also becomes the pending output.
     */
    public final ByteBuffer replaceOutputBuffer(int size) {
        if (this.buffer.capacity() < size) {
            this.buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            this.buffer.clear();
        }
        ByteBuffer byteBuffer = this.buffer;
        this.outputBuffer = byteBuffer;
        return byteBuffer;
    }

    @Override
    public final void flush() {
        this.outputBuffer = h_2.a;
        this.inputEnded = false;
        this.inputFormat = this.pendingInputFormat;
        this.outputFormat = this.pendingOutputFormat;
        onFlush();
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer byteBuffer = this.outputBuffer;
        this.outputBuffer = h_2.a;
        return byteBuffer;
    }

    @Override
    public boolean isActive() {
        // Depends on the pending output format, so activity changes as soon as a is called, before
        // flush.
        return this.pendingOutputFormat != f_2.e;
    }

    @Override
    public boolean isEnded() {
        // Ended means end of stream was queued and the last output has been taken by getOutput or
        // cleared by flush; the check compares references with h_2.a.
        return this.inputEnded && this.outputBuffer == h_2.a;
    }

    public void onFlush() {
    }

    public void onQueueEndOfStream() {
    }

    public void onReset() {
    }

    @Override
    public final void queueEndOfStream() {
        // inputEnded is set before the hook runs, so onQueueEndOfStream already sees it.
        this.inputEnded = true;
        onQueueEndOfStream();
    }

    @Override
    public final void reset() {
        // flush runs first, so the pending formats are promoted and onFlush sees them before they
        // are cleared.
        flush();
        // The reusable buffer is replaced by h_2.a, so it is not kept after reset.
        this.buffer = h_2.a;
        f_2 unset = f_2.e;
        this.inputFormat = unset;
        this.outputFormat = unset;
        this.pendingInputFormat = unset;
        this.pendingOutputFormat = unset;
        onReset();
    }
}
