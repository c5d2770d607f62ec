// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (the real SDK needs the app's
// Firebase project configuration and Google Play services). It keeps the log messages it is given,
// in order, readable through getLoggedMessages(); recorded exceptions are dropped. One instance per
// Application: getInstance() returns a fresh, empty one when the Application has changed (each
// Robolectric test has its own).
package com.google.firebase.crashlytics;

import android.app.ActivityThread;
import android.app.Application;
import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {

  private static FirebaseCrashlytics instance;

  private final Application application;
  private final List<String> loggedMessages = new ArrayList<>();

  private FirebaseCrashlytics(Application application) {
    this.application = application;
  }

  @NonNull
  public static synchronized FirebaseCrashlytics getInstance() {
    Application current = ActivityThread.currentApplication();
    if (instance == null || instance.application != current) {
      instance = new FirebaseCrashlytics(current);
    }
    return instance;
  }

  public void log(@NonNull String message) {
    synchronized (loggedMessages) {
      loggedMessages.add(message);
    }
  }

  /**
   * Does nothing here; the real SDK records the throwable as a non-fatal event.
   */
  public void recordException(@NonNull Throwable throwable) {
  }

  /** The messages given to log(), oldest first. */
  public List<String> getLoggedMessages() {
    synchronized (loggedMessages) {
      return Collections.unmodifiableList(new ArrayList<>(loggedMessages));
    }
  }
}
