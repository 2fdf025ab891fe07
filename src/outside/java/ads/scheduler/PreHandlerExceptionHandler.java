/*
 * Passes coroutine exceptions to the platform's uncaught-exception pre-handler on Android API 26
 * and 27, found through reflection on Thread. The looked-up Method is cached in _preHandler after
 * the first call, and other API levels do nothing.
 */
package ads.scheduler;

import android.os.Build;

import app.concurrency.ExceptionHandler;
import app.concurrency.ExceptionHandlerKey;

import contexts.CoroutineContextAlias;
import contexts.ExceptionHandlerBase;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends ExceptionHandlerBase implements ExceptionHandler {
   /**
    * Holds this while the lookup has not run, then the found Method or null; caching null means a
    * failed lookup is never retried.
    */
   private volatile Object _preHandler = this;

   public PreHandlerExceptionHandler() {
      super(ExceptionHandlerKey.INSTANCE);
   }

   @Override
   public final void handleException(CoroutineContextAlias context, Throwable exception) {
      try {
         // Only API levels 26 and 27 qualify; every other version returns without doing anything.
         if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Thread.UncaughtExceptionHandler handler = null;
            Method preHandler = null;
            Object activeHandler = this._preHandler;
            if (activeHandler != this) {
               preHandler = (Method)activeHandler;
            } else {
               Method lookupResult;
               try {
                  lookupResult = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                  // Only a public static getter is usable
                  if (!Modifier.isPublic(lookupResult.getModifiers()) || !Modifier.isStatic(lookupResult.getModifiers())) {
                     lookupResult = null;
                  }
               } catch (Throwable lookupError) {
                  lookupResult = null;
               }

               preHandler = lookupResult;
               this._preHandler = lookupResult;
            }

            Object result = null;
            if (preHandler != null) {
               // Static getter, so it is invoked with a null receiver; a null Method leaves result
               // null.
               result = preHandler.invoke((Object)null);
            }

            // A null or non-handler result fails instanceof, so nothing is forwarded.
            if (result instanceof Thread.UncaughtExceptionHandler) {
               handler = (Thread.UncaughtExceptionHandler)result;
            }

            if (handler != null) {
               handler.uncaughtException(Thread.currentThread(), exception);
            }
         }
      } catch (Throwable thrown) {
         // Any throwable, including ones raised by the pre-handler call, reaches the caller
         // unwrapped.
         throw sneakyThrow(thrown);
      }

   }

   // Rethrows checked reflection exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
