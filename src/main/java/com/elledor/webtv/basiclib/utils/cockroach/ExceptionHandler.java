package com.elledor.webtv.basiclib.utils.cockroach;

/**
 * Callbacks of Cockroach: a caught exception on the main loop, the switch to safe mode, a crash
 * during drawing (the screen may stay black) and an uncaught exception on another thread.
 */
public abstract class ExceptionHandler {

  final void bandageExceptionHappened(Throwable throwable) {
    try {
      onBandageExceptionHappened(throwable);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  final void enterSafeMode() {
    try {
      onEnterSafeMode();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  final void mayBeBlackScreen(Throwable throwable) {
    try {
      onMayBeBlackScreen(throwable);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  final void uncaughtExceptionHappened(Thread thread, Throwable throwable) {
    try {
      onUncaughtExceptionHappened(thread, throwable);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  protected abstract void onBandageExceptionHappened(Throwable throwable);

  protected abstract void onEnterSafeMode();

  protected abstract void onMayBeBlackScreen(Throwable throwable);

  protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);
}
