// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (the real SDK needs the app's
// Firebase project configuration and Google Play services). It keeps every event it is given, in
// order, readable through getLoggedEvents(). One instance per Application: getInstance returns a
// fresh, empty one when the Application has changed (each Robolectric test has its own).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

  /** One logEvent call: the event name and its parameters (null when none were given). */
  public static final class LoggedEvent {
    public final String name;
    @Nullable public final Bundle params;

    LoggedEvent(String name, @Nullable Bundle params) {
      this.name = name;
      this.params = params;
    }
  }

  private static FirebaseAnalytics instance;

  private final Context applicationContext;
  private final List<LoggedEvent> loggedEvents = new ArrayList<>();

  private FirebaseAnalytics(Context applicationContext) {
    this.applicationContext = applicationContext;
  }

  @NonNull
  public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
    Context applicationContext = context.getApplicationContext();
    if (instance == null || instance.applicationContext != applicationContext) {
      instance = new FirebaseAnalytics(applicationContext);
    }
    return instance;
  }

  public void logEvent(@NonNull String name, @Nullable Bundle params) {
    synchronized (loggedEvents) {
      // Any name is kept, even a reserved or over-long one that Firebase Analytics would drop as
      // invalid.
      loggedEvents.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
    }
  }

  /** The events logged so far, oldest first. */
  public List<LoggedEvent> getLoggedEvents() {
    synchronized (loggedEvents) {
      return Collections.unmodifiableList(new ArrayList<>(loggedEvents));
    }
  }
}
