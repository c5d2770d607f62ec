// Stand-in for the unserved Cloud Firestore SDK (com.google.firebase.firestore), part of an
// in-memory document store: an immutable query over one collection. whereEqualTo keeps documents
// whose field equals the value (numbers compare by value, so 1 == 1L == 1.0), orderBy sorts by a
// field in Firestore's value order and leaves out documents without that field, ties and unordered
// results go by document id, limit keeps the first n. get() runs it once; addSnapshotListener
// delivers the result now and again whenever a write changes it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {

  public enum Direction {
    ASCENDING,
    DESCENDING
  }

  static final class Filter {
    final String field;
    final Object value;

    Filter(String field, Object value) {
      this.field = field;
      this.value = value;
    }
  }

  static final class Order {
    final String field;
    final Direction direction;

    Order(String field, Direction direction) {
      this.field = field;
      this.direction = direction;
    }
  }

  final FirebaseFirestore firestore;
  final String collection;
  private final List<Filter> filters;
  private final List<Order> orders;
  private final long limit; // -1: no limit

  Query(FirebaseFirestore firestore, String collection, List<Filter> filters, List<Order> orders, long limit) {
    this.firestore = firestore;
    this.collection = collection;
    this.filters = filters;
    this.orders = orders;
    this.limit = limit;
  }

  public Query whereEqualTo(String field, Object value) {
    List<Filter> newFilters = new ArrayList<>(filters);
    newFilters.add(new Filter(field, BeanMapper.toStored(value)));
    return new Query(firestore, collection, newFilters, orders, limit);
  }

  public Query orderBy(String field, Direction direction) {
    List<Order> newOrders = new ArrayList<>(orders);
    newOrders.add(new Order(field, direction));
    return new Query(firestore, collection, filters, newOrders, limit);
  }

  public Query limit(long limit) {
    // Any value is kept here, and a negative one means no limit; Firestore rejects a limit that is
    // not positive.
    return new Query(firestore, collection, filters, orders, limit);
  }

  public Task<QuerySnapshot> get() {
    List<DocumentSnapshot> documents = firestore.run(this);
    return firestore.complete(
        new QuerySnapshot(documents, DocumentChange.between(new ArrayList<>(), documents)), null);
  }

  public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
    return firestore.listen(this, listener);
  }

  /** The query's result over the collection's documents (id -> fields). */
  List<DocumentSnapshot> select(Map<String, Map<String, Object>> documents) {
    List<DocumentSnapshot> result = new ArrayList<>();
    for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
      if (matches(document.getValue())) {
        result.add(new DocumentSnapshot(document.getKey(), document.getValue()));
      }
    }
    // With no orderBy results come by id; after the last orderBy, ties go by id in its direction.
    Direction idDirection = orders.isEmpty() ? Direction.ASCENDING : orders.get(orders.size() - 1).direction;
    result.sort((a, b) -> {
      for (Order order : orders) {
        int compared = compareValues(a.fields().get(order.field), b.fields().get(order.field));
        if (compared != 0) {
          return order.direction == Direction.ASCENDING ? compared : -compared;
        }
      }
      int compared = a.getId().compareTo(b.getId());
      return idDirection == Direction.ASCENDING ? compared : -compared;
    });
    if (limit >= 0 && result.size() > limit) {
      return new ArrayList<>(result.subList(0, (int) limit));
    }
    return result;
  }

  private boolean matches(Map<String, Object> fields) {
    for (Filter filter : filters) {
      if (!fields.containsKey(filter.field) || compareValues(fields.get(filter.field), filter.value) != 0) {
        return false;
      }
    }
    for (Order order : orders) {
      if (!fields.containsKey(order.field)) {
        return false;
      }
    }
    return true;
  }

  /** Firestore's value order: null, booleans, numbers, strings. */
  static int compareValues(Object a, Object b) {
    int rankA = typeRank(a);
    int rankB = typeRank(b);
    if (rankA != rankB) {
      return Integer.compare(rankA, rankB);
    }
    if (a instanceof Boolean) {
      return Boolean.compare((Boolean) a, (Boolean) b);
    }
    if (a instanceof Number) {
      if (a instanceof Long && b instanceof Long) {
        return Long.compare((Long) a, (Long) b);
      }
      // Double.compare puts NaN after all numbers; Firestore orders NaN before them.
      return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }
    if (a instanceof String) {
      // This compares UTF-16 units; Firestore orders strings by UTF-8 bytes.
      return ((String) a).compareTo((String) b);
    }
    return 0;
  }

  private static int typeRank(Object value) {
    if (value == null) return 0;
    if (value instanceof Boolean) return 1;
    if (value instanceof Number) return 2;
    if (value instanceof String) return 3;
    return 4;
  }
}
