/*
 * Checked exception whose message is a prefix, a space and the format; the one-argument form uses
 * the prefix "Unhandled input format:".
 */
package audio.focus;

import Oe.f_2;

public final class UnhandledInputFormatException extends Exception {
    public UnhandledInputFormatException(f_2 format) {
        this("Unhandled input format:", format);
    }

    public UnhandledInputFormatException(String str, f_2 format) {
        super(str + " " + format);
    }
}
