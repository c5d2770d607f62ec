// Stand-in for the unserved Cloud Firestore SDK (com.google.firebase.firestore), part of an
// in-memory document store: converts between beans and stored fields the way Firestore does.
// A bean's properties are its public getters (getX, or isX for booleans) and setters (setX), each
// named by its own @PropertyName, else by the accessor name without its prefix and with leading
// capitals lowered; a getter and a setter meet in one property only under the same name. An
// accessor pair is skipped if its getter, setter or same-named field carries @Exclude (Kotlin puts
// an unqualified annotation on the backing field). Stored values are copies: ints and longs become
// Long, other numbers Double, maps are copied, other objects become maps of their properties.
// Reading converts back to the setter's type: a string, boolean, int, long or double.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BeanMapper {

  private BeanMapper() {
  }

  private static final class Property {
    Method getter;
    Method setter;
  }

  /** The fields a document gets from set(data): a copy of a map, or a bean's properties. */
  static Map<String, Object> toFields(Object data) {
    Object stored = toStored(data);
    if (!(stored instanceof Map)) {
      throw new IllegalArgumentException("Invalid data. Data must be a Map or a suitable POJO object, but it was of type: " + data.getClass().getName());
    }
    return (Map<String, Object>) stored;
  }

  /** A value as Firestore stores it. */
  static Object toStored(Object value) {
    if (value == null || value instanceof String || value instanceof Boolean) {
      return value;
    }
    if (value instanceof Integer || value instanceof Long) {
      return ((Number) value).longValue();
    }
    // Short, Byte and other number types become Double here; Firestore rejects numbers that are
    // not int, long, float or double.
    if (value instanceof Number) {
      return ((Number) value).doubleValue();
    }
    if (value instanceof Map) {
      Map<String, Object> fields = new HashMap<>();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        fields.put(String.valueOf(entry.getKey()), toStored(entry.getValue()));
      }
      return fields;
    }
    // A List also reaches this bean path here and becomes a map of its getters; Firestore stores a
    // list as an array.
    Map<String, Object> fields = new HashMap<>();
    for (Map.Entry<String, Property> property : properties(value.getClass()).entrySet()) {
      Method getter = property.getValue().getter;
      if (getter != null) {
        fields.put(property.getKey(), toStored(invoke(getter, value)));
      }
    }
    return fields;
  }

  /** A deep copy of stored fields, so callers cannot change the store. */
  static Map<String, Object> copyFields(Map<String, Object> fields) {
    return (Map<String, Object>) toStored(fields);
  }

  static <T> T toBean(Map<String, Object> fields, Class<T> beanClass) {
    T bean;
    try {
      Constructor<T> constructor = beanClass.getDeclaredConstructor();
      constructor.setAccessible(true);
      bean = constructor.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("Could not deserialize object. Class " + beanClass.getName()
          + " does not define a no-argument constructor.", e);
    }
    for (Map.Entry<String, Property> property : properties(beanClass).entrySet()) {
      Method setter = property.getValue().setter;
      if (setter != null && fields.containsKey(property.getKey())) {
        Object value = fromStored(fields.get(property.getKey()), setter.getParameterTypes()[0]);
        invoke(setter, bean, value);
      }
    }
    return bean;
  }

  private static Object fromStored(Object value, Class<?> rawType) {
    if (value == null) {
      if (rawType.isPrimitive()) {
        throw new RuntimeException("Could not deserialize object. Can't convert null to " + rawType.getName());
      }
      return null;
    }
    if (rawType == Object.class) {
      return toStored(value);
    }
    if (rawType == String.class) {
      return requireType(value, String.class, rawType);
    }
    if (rawType == boolean.class || rawType == Boolean.class) {
      return requireType(value, Boolean.class, rawType);
    }
    if (rawType == int.class || rawType == Integer.class) {
      // A long outside int range is cut down here; Firestore throws on a value beyond 32-bit
      // range.
      return requireType(value, Number.class, rawType).intValue();
    }
    if (rawType == long.class || rawType == Long.class) {
      return requireType(value, Number.class, rawType).longValue();
    }
    if (rawType == double.class || rawType == Double.class) {
      return requireType(value, Number.class, rawType).doubleValue();
    }
    // Lists, maps, enums and nested beans end here; Firestore converts these.
    throw new RuntimeException("Could not deserialize object. Class " + rawType.getName() + " is not supported");
  }

  private static <V> V requireType(Object value, Class<V> storedType, Class<?> targetType) {
    if (!storedType.isInstance(value)) {
      throw new RuntimeException("Could not deserialize object. Failed to convert value of type "
          + value.getClass().getName() + " to " + targetType.getSimpleName());
    }
    return storedType.cast(value);
  }

  /** The class's mapped properties by stored name, without excluded ones. */
  private static Map<String, Property> properties(Class<?> beanClass) {
    Map<String, Property> byAccessorName = new LinkedHashMap<>();
    Map<String, String> getterNames = new HashMap<>();
    Map<String, String> setterNames = new HashMap<>();
    List<String> excluded = new ArrayList<>();
    for (Method method : beanClass.getMethods()) {
      if (Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class) {
        continue;
      }
      String name = method.getName();
      boolean isGetter = method.getParameterCount() == 0 && method.getReturnType() != void.class
          && ((name.startsWith("get") && name.length() > 3)
          || (name.startsWith("is") && name.length() > 2
          && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)));
      boolean isSetter = method.getParameterCount() == 1 && name.startsWith("set") && name.length() > 3;
      if (!isGetter && !isSetter) {
        continue;
      }
      String accessorName = accessorName(name);
      Property property = byAccessorName.get(accessorName);
      if (property == null) {
        property = new Property();
        byAccessorName.put(accessorName, property);
      }
      if (isGetter) {
        property.getter = method;
      } else {
        property.setter = method;
      }
      PropertyName propertyName = method.getAnnotation(PropertyName.class);
      if (propertyName != null) {
        (isGetter ? getterNames : setterNames).put(accessorName, propertyName.value());
      }
      if (method.isAnnotationPresent(Exclude.class)
          || fieldExcluded(beanClass, accessorName)
          || (isGetter && name.startsWith("is") && fieldExcluded(beanClass, name))) {
        excluded.add(accessorName);
      }
    }
    Map<String, Property> properties = new LinkedHashMap<>();
    for (Map.Entry<String, Property> accessors : byAccessorName.entrySet()) {
      String accessorName = accessors.getKey();
      if (excluded.contains(accessorName)) {
        continue;
      }
      if (accessors.getValue().getter != null) {
        properties.computeIfAbsent(getterNames.getOrDefault(accessorName, accessorName), k -> new Property())
            .getter = accessors.getValue().getter;
      }
      if (accessors.getValue().setter != null) {
        properties.computeIfAbsent(setterNames.getOrDefault(accessorName, accessorName), k -> new Property())
            .setter = accessors.getValue().setter;
      }
    }
    return properties;
  }

  /** getFooBar / isFooBar / setFooBar -> fooBar (leading capitals lowered, so getURL -> url). */
  private static String accessorName(String methodName) {
    String prefix = methodName.startsWith("is") ? "is" : methodName.substring(0, 3);
    char[] chars = methodName.substring(prefix.length()).toCharArray();
    for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
      chars[i] = Character.toLowerCase(chars[i]);
    }
    return new String(chars);
  }

  private static boolean fieldExcluded(Class<?> beanClass, String fieldName) {
    for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (field.getName().equals(fieldName) && field.isAnnotationPresent(Exclude.class)) {
          return true;
        }
      }
    }
    return false;
  }

  private static Object invoke(Method method, Object target, Object... arguments) {
    try {
      return method.invoke(target, arguments);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("Could not access " + method, e);
    }
  }
}
