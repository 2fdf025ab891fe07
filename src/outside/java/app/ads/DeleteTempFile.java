/*
 * Deletes one file as a step run through invoke: invoke makes a fresh copy through create, bound
 * to the same file, and runs invokeSuspend on it. The delete is best-effort, with each outcome
 * logged and exceptions swallowed.
 */
package app.ads;

import java.io.File;

import Dh.K;
import ah.L_2;
import fh.d_2;
import hh.i_2;
import qh.e_2;
import app.support.b_2;

public final class DeleteTempFile extends i_2 implements e_2 {
    public final File file;

    public DeleteTempFile(File file, d_2 continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final d_2 create(Object value, d_2 continuation) {
        return new DeleteTempFile(this.file, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        DeleteTempFile deleteTempFile = (DeleteTempFile) create((K) scope,
                (d_2) continuation);
        L_2 unit = L_2.a;
        deleteTempFile.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        File file = this.file;
        gh.a_2 suspended = gh.a_2.COROUTINE_SUSPENDED;
        b_2.H(result);
        try {
            // A missing file is not treated as an error: nothing is deleted and nothing is logged.
            // A delete that returns false is only logged, and the file stays.
            if (file.exists()) {
                if (file.delete()) {
                    Logger.error("Cleaned up temporary download file: " + file.getName(), null, 2,
                            null);
                } else {
                    Logger.log(
                            "Failed to delete temporary download file: " + file.getName(),
                            null,
                            2,
                            null);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException from exists or delete, is logged here and
            // not rethrown, so the step still returns L_2.a.
            Logger.error("Error during temporary file cleanup for " + file.getName(), e);
        }
        return L_2.a;
    }
}
