package com.elledor.webtv.basiclib.utils.cockroach;

import android.content.Context;
import android.os.Looper;

/**
 * Keeps the app alive after an exception: an uncaught exception on the main thread switches the
 * main thread to a loop that catches each further exception and hands it to the handler; on any
 * other thread the exception is only reported.
 */
public final class Cockroach {

  private static ExceptionHandler sExceptionHandler;
  private static boolean sInstalled = false;
  private static boolean sIsSafeMode = false;

  private Cockroach() {
  }

  public static synchronized void install(Context context, ExceptionHandler exceptionHandler) {
    if (sInstalled) {
      return;
    }
    sInstalled = true;
    sExceptionHandler = exceptionHandler;
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread thread, Throwable throwable) {
        if (sExceptionHandler != null) {
          sExceptionHandler.uncaughtExceptionHappened(thread, throwable);
        }
        if (thread == Looper.getMainLooper().getThread()) {
          isChoreographerException(throwable);
          safeMode();
        }
      }
    });
  }

  private static void safeMode() {
    sIsSafeMode = true;
    if (sExceptionHandler != null) {
      sExceptionHandler.enterSafeMode();
    }
    while (true) {
      try {
        Looper.loop();
      } catch (Throwable e) {
        isChoreographerException(e);
        if (sExceptionHandler != null) {
          sExceptionHandler.bandageExceptionHappened(e);
        }
      }
    }
  }

  /**
   * An exception thrown while Choreographer draws a frame can leave the screen black; the handler
   * is told so.
   */
  private static void isChoreographerException(Throwable e) {
    if (e == null || sExceptionHandler == null) {
      return;
    }
    StackTraceElement[] elements = e.getStackTrace();
    if (elements == null) {
      return;
    }
    for (int i = elements.length - 1; i > -1; i--) {
      if (elements.length - i > 20) {
        return;
      }
      StackTraceElement element = elements[i];
      if ("android.view.Choreographer".equals(element.getClassName())
          && "Choreographer.java".equals(element.getFileName())
          && "doFrame".equals(element.getMethodName())) {
        sExceptionHandler.mayBeBlackScreen(e);
        return;
      }
    }
  }
}
