/*
 * Fills in defaulted progress numbers, then forwards the call to the target, which must also be a
 * ProgressTextSetter or the cast fails.
 */
package app.defaults;

public abstract class ProgressTextDefaults {
   // Default-argument bridge: bits 2 and 4 of the mask replace the two numbers with -1.
   public static void setProgressText(ProgressTextTarget target, String text, int progress, int total, int mask, Object handler) {
      // A non-null handler is always rejected; with mask 6 both numbers become -1, and with mask 0
      // both pass through unchanged.
      if (handler == null) {
         if ((mask & 2) != 0) {
            progress = -1;
         }

         if ((mask & 4) != 0) {
            total = -1;
         }

         ((ProgressTextSetter)target).setText(text, progress, total);
      } else {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setProgressText");
      }
   }
}
