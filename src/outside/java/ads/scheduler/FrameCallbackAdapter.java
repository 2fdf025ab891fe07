/*
 * Choreographer frame callback that either resumes a waiting task with the frame time or runs a
 * plain Runnable, chosen by kind.
 */
package ads.scheduler;

import android.view.Choreographer;

import app.concurrency.ResumableTask;

import dispatch.AndroidDispatchers;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
   /**
    * 0 means payload is a ResumableTask; any other value means payload is a Runnable, so a
    * mismatch fails with ClassCastException.
    */
   public final int kind;
   public final Object payload;

   public FrameCallbackAdapter(Object payload, int kind) {
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final void doFrame(long timeNanos) {
      Object payload = this.payload;
      switch (this.kind) {
         case 0:
            // Resumes the waiting task on the main dispatcher with the frame time
            ((ResumableTask) payload).resumeOn(AndroidDispatchers.envelope, timeNanos);
            return;
         default:
            ((Runnable) payload).run();
            return;
      }
   }
}
