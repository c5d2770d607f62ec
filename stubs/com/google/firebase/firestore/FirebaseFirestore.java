// Stand-in for the unserved Cloud Firestore SDK (com.google.firebase.firestore): an in-memory
// document store. It holds collections of documents (field maps), runs queries over them, keeps
// snapshot listeners up to date, and completes every operation's Task on the main looper.
// getInstance() gives one store per running Application, so a new Application starts empty.
package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps all collections in memory and completes each operation's Task by posting to the main
 * looper. Unlike the real SDK, whose getInstance() returns the one instance of the default
 * FirebaseApp, this stub starts a new, empty store whenever the current Application changes, so no
 * data carries over from one Application to the next.
 */
public class FirebaseFirestore {

  private static FirebaseFirestore instance;

  private final Application application;
  final Handler mainHandler = new Handler(Looper.getMainLooper());
  // collection name -> document id -> stored fields
  private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
  private final List<QueryListener> listeners = new ArrayList<>();

  private FirebaseFirestore(Application application) {
    this.application = application;
  }

  public static synchronized FirebaseFirestore getInstance() {
    Application current = ActivityThread.currentApplication();
    if (instance == null || instance.application != current) {
      instance = new FirebaseFirestore(current);
    }
    return instance;
  }

  public CollectionReference collection(String collectionPath) {
    return new CollectionReference(this, collectionPath);
  }

  synchronized Map<String, Object> read(String collection, String id) {
    Map<String, Map<String, Object>> documents = collections.get(collection);
    return documents == null ? null : documents.get(id);
  }

  synchronized List<DocumentSnapshot> run(Query query) {
    Map<String, Map<String, Object>> documents = collections.get(query.collection);
    return query.select(documents == null ? new HashMap<>() : documents);
  }

  Task<Void> write(String collection, String id, Map<String, Object> fields) {
    synchronized (this) {
      Map<String, Map<String, Object>> documents = collections.get(collection);
      if (documents == null) {
        documents = new HashMap<>();
        collections.put(collection, documents);
      }
      documents.put(id, fields);
    }
    collectionChanged(collection);
    return complete(null, null);
  }

  Task<Void> updateField(String collection, String id, String field, Object value) {
    synchronized (this) {
      Map<String, Object> stored = read(collection, id);
      if (stored == null) {
        return complete(null, new FirebaseFirestoreException(
            "NOT_FOUND: No document to update: " + collection + "/" + id,
            FirebaseFirestoreException.Code.NOT_FOUND));
      }
      Map<String, Object> updated = new HashMap<>(stored);
      updated.put(field, BeanMapper.toStored(value));
      collections.get(collection).put(id, updated);
    }
    collectionChanged(collection);
    return complete(null, null);
  }

  Task<Void> delete(String collection, String id) {
    synchronized (this) {
      Map<String, Map<String, Object>> documents = collections.get(collection);
      if (documents != null) {
        documents.remove(id);
      }
    }
    collectionChanged(collection);
    return complete(null, null);
  }

  ListenerRegistration listen(Query query, EventListener<QuerySnapshot> eventListener) {
    QueryListener listener = new QueryListener(query, eventListener);
    synchronized (this) {
      listeners.add(listener);
    }
    listener.scheduleDelivery();
    return listener;
  }

  synchronized void stopListening(QueryListener listener) {
    listeners.remove(listener);
  }

  /** Every listener on the collection re-runs its query on the main looper and fires if its result changed. */
  private void collectionChanged(String collection) {
    List<QueryListener> affected = new ArrayList<>();
    synchronized (this) {
      for (QueryListener listener : listeners) {
        if (listener.query.collection.equals(collection)) {
          affected.add(listener);
        }
      }
    }
    for (QueryListener listener : affected) {
      listener.scheduleDelivery();
    }
  }

  <T> Task<T> complete(T result, Exception error) {
    TaskCompletionSource<T> source = new TaskCompletionSource<>();
    mainHandler.post(() -> {
      if (error != null) {
        source.setException(error);
      } else {
        source.setResult(result);
      }
    });
    return source.getTask();
  }
}
