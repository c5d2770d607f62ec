// Stand-in for com.google.firebase.auth.FirebaseAuth from Firebase Auth (not served here). No real
// authentication: signInWithCredential signs in exactly the Google account that the Google sign-in
// stand-in's account picker handed out for the credential's id token
// (GoogleSignInApi.accountForIdToken); an unknown token fails the Task with a
// FirebaseAuthException. Auth-state listeners are called on registration and on every change of
// the signed-in user, each call posted on the main looper; Tasks complete on the main looper.
// The singleton belongs to the running Application: getInstance() starts a fresh, signed-out
// instance whenever the Application has changed (each Robolectric test has its own).
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAuth {

  public interface AuthStateListener {
    void onAuthStateChanged(@NonNull FirebaseAuth auth);
  }

  private static FirebaseAuth instance;

  private final Application application;
  private final List<AuthStateListener> authStateListeners = new CopyOnWriteArrayList<>();
  /** Google account id (or email) to Firebase uid, so the same account keeps its uid. */
  private final Map<String, String> uidsByAccount = new HashMap<>();
  private volatile FirebaseUser currentUser;

  private FirebaseAuth(Application application) {
    this.application = application;
  }

  @NonNull
  public static synchronized FirebaseAuth getInstance() {
    Application current = ActivityThread.currentApplication();
    if (instance == null || instance.application != current) {
      instance = new FirebaseAuth(current);
    }
    return instance;
  }

  @Nullable
  public FirebaseUser getCurrentUser() {
    return currentUser;
  }

  public void addAuthStateListener(@NonNull AuthStateListener listener) {
    authStateListeners.add(listener);
    postToMain(() -> listener.onAuthStateChanged(this));
  }

  public void removeAuthStateListener(@NonNull AuthStateListener listener) {
    authStateListeners.remove(listener);
  }

  @NonNull
  public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
    TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
    postToMain(() -> {
      GoogleSignInAccount account = GoogleSignInApi.accountForIdToken(credential.getIdToken());
      if (account == null) {
        source.setException(new FirebaseAuthException(
            "ERROR_INVALID_CREDENTIAL",
            "The supplied auth credential is malformed or has expired."));
        return;
      }
      FirebaseUser user = new FirebaseUser(uidFor(account), account.getDisplayName(), account.getEmail());
      setCurrentUser(user);
      source.setResult(new AuthResult());
    });
    return source.getTask();
  }

  public void signOut() {
    setCurrentUser(null);
  }

  /**
   * Uids live only as long as this instance, so under a new Application the same account gets a
   * new uid, unlike Firebase, where an account keeps its uid.
   */
  private String uidFor(GoogleSignInAccount account) {
    String key = account.getId() != null ? account.getId() : account.getEmail();
    String uid = uidsByAccount.get(key);
    if (uid == null) {
      uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
      uidsByAccount.put(key, uid);
    }
    return uid;
  }

  private void setCurrentUser(@Nullable FirebaseUser user) {
    FirebaseUser previous = currentUser;
    currentUser = user;
    // Signing the same user in again is not a change.
    String previousUid = previous == null ? null : previous.getUid();
    String uid = user == null ? null : user.getUid();
    if (previousUid == null ? uid == null : previousUid.equals(uid)) {
      return;
    }
    for (AuthStateListener listener : authStateListeners) {
      postToMain(() -> listener.onAuthStateChanged(this));
    }
  }

  private static void postToMain(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}
