/*
 * Runs audio data through an ordered list of processors, using only those that report themselves
 * active. configure passes a format down the list, so each active processor's output format
 * becomes the next one's input. flush flushes every processor, rebuilds the active list and gives
 * each active processor an output slot. queueInput then pumps the caller's buffer through those
 * slots until nothing moves. Only flush rebuilds activeProcessors and outputBuffers, so a
 * configure must be followed by flush before its result affects queueInput.
 */
package audio.focus;

import Oe.f_2;
import Oe.h_2;

import com.google.common.collect.ImmutableList;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AudioProcessingChain {
    /**
     * Active processors in list order; entry i pairs with outputBuffers[i].
     */
    public final ArrayList activeProcessors = new ArrayList();
    /**
     * Cleared by the constructor and by flush; isEnded returns false while this is false.
     */
    public boolean inputEnded;
    /**
     * Latest output of each active processor. Slot i is the input of processor i + 1, and the last
     * slot is the chain's output.
     */
    public ByteBuffer[] outputBuffers;
    public final ImmutableList processors;

    public AudioProcessingChain(ImmutableList<h_2> immutableList) {
        f_2 unset = f_2.e;
        this.processors = immutableList;
        this.outputBuffers = new ByteBuffer[0];
        this.inputEnded = false;
    }

    public final f_2 configure(f_2 format) throws UnhandledInputFormatException {
        // f_2.e is refused as input with UnhandledInputFormatException.
        if (format.equals(f_2.e)) {
            throw new UnhandledInputFormatException(format);
        }
        int i = 0;
        while (true) {
            ImmutableList immutableList = this.processors;
            if (i >= immutableList.size()) {
                return format;
            }
            h_2 processor = (h_2) immutableList.get(i);
            // Every processor is configured, active or not, but only an active one's output
            // replaces format for the next. For example, with input A, an inactive P1 and an
            // active P2 that returns B, both P1 and P2 see A and configure returns B.
            f_2 output = processor.a(format);
            if (processor.isActive()) {
                Qe.a_2.i(!output.equals(f_2.e));
                format = output;
            }
            i++;
        }
    }

    public final void flush() {
        // Clearing first lets the loop rebuild the list from each processor's isActive after its
        // own flush.
        this.activeProcessors.clear();
        this.inputEnded = false;
        int i = 0;
        while (true) {
            ImmutableList immutableList = this.processors;
            if (i >= immutableList.size()) {
                break;
            }
            h_2 processor = (h_2) immutableList.get(i);
            processor.flush();
            if (processor.isActive()) {
                this.activeProcessors.add(processor);
            }
            i++;
        }
        // The array is resized to the new active count, and each slot starts with that processor's
        // getOutput. For a BaseAudioProcessor that was just flushed, this is h_2.a.
        this.outputBuffers = new ByteBuffer[this.activeProcessors.size()];
        for (int j = 0; j <= getLastOutputIndex(); j++) {
            this.outputBuffers[j] = ((h_2) this.activeProcessors.get(j)).getOutput();
        }
    }

    public final int getLastOutputIndex() {
        // Returns -1 when there are no active processors, so loops bounded by it run zero times.
        return this.outputBuffers.length - 1;
    }

    public final boolean hasActiveProcessors() {
        return !this.activeProcessors.isEmpty();
    }

    public final boolean isEnded() {
        // True only when input has ended, the last active processor reports ended and its output
        // slot is drained. Once inputEnded is true this reads index -1 if there are no active
        // processors, so at least one must exist.
        return this.inputEnded && ((h_2) this.activeProcessors.get(getLastOutputIndex())).isEnded() && !this.outputBuffers[getLastOutputIndex()].hasRemaining();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AudioProcessingChain) {
            AudioProcessingChain audioProcessingChain = (AudioProcessingChain) obj;
            // Processors are compared by reference, position by position. hashCode uses the list's
            // own hash, which agrees whenever the same instances are in the same order.
            if (this.processors.size() != audioProcessingChain.processors.size()) {
                return false;
            }
            for (int i = 0; i < this.processors.size(); i++) {
                if (this.processors.get(i) != audioProcessingChain.processors.get(i)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.processors.hashCode();
    }

    // Keeps passing data through the chain until no processor makes progress
    public final void queueInput(ByteBuffer byteBuffer) {
        boolean remaining = true;
        while (remaining) {
            remaining = false;
            for (int i = 0; i <= getLastOutputIndex(); i++) {
                // A processor is fed only once its own output slot is drained, so output that has
                // not been read is never replaced.
                if (!this.outputBuffers[i].hasRemaining()) {
                    h_2 processor = (h_2) this.activeProcessors.get(i);
                    // An ended processor whose output is drained passes end of stream to the next
                    // processor; the last processor has no successor.
                    if (processor.isEnded()) {
                        if (!this.outputBuffers[i].hasRemaining() && i < getLastOutputIndex()) {
                            ((h_2) this.activeProcessors.get(i + 1)).queueEndOfStream();
                        }
                    } else {
                        ByteBuffer input;
                        // Processor 0 reads the caller's buffer, or h_2.a once that buffer is
                        // exhausted; every later processor reads the slot before it.
                        if (i > 0) {
                            input = this.outputBuffers[i - 1];
                        } else if (byteBuffer.hasRemaining()) {
                            input = byteBuffer;
                        } else {
                            input = h_2.a;
                        }
                        long remainingBefore = input.remaining();
                        processor.queueInput(input);
                        this.outputBuffers[i] = processor.getOutput();
                        // Progress means that input bytes were consumed or output was produced.
                        // For example, 100 bytes remaining before and 40 after gives 60 > 0, so
                        // another pass runs.
                        remaining |= (remainingBefore - ((long) input.remaining()) > 0) || this.outputBuffers[i].hasRemaining();
                    }
                }
            }
        }
    }
}
