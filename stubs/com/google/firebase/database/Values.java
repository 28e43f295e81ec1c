/*
 * Stand-in for Firebase Realtime Database (see FirebaseDatabase): how values enter and leave the
 * tree. An object is stored as a map of its getters' values (getIsTagged gives "isTagged"), as
 * the real mapper does, and read back through its setters or fields of those names.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {

    private Values() {
    }

    static List<String> segments(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return segments;
    }

    @SuppressWarnings("unchecked")
    static Object at(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    /** Strings, booleans, longs, doubles and sorted maps; null for nothing (and for empty maps). */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        // Any value that is not a map is handled as a bean, lists and enums included, so a list is
        // stored as its getter values (isEmpty gives "empty"); the real mapper writes lists as
        // arrays and enums as their names.
        Map<?, ?> map = value instanceof Map ? (Map<?, ?>) value : fromBean(value);
        TreeMap<String, Object> tree = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object child = toTree(entry.getValue());
            if (child != null) tree.put(String.valueOf(entry.getKey()), child);
        }
        return tree.isEmpty() ? null : tree;
    }

    private static Map<String, Object> fromBean(Object bean) {
        Map<String, Object> map = new HashMap<>();
        // Only getters are read, so public fields and the Exclude and PropertyName annotations,
        // which the real mapper honours, are ignored.
        for (Method method : bean.getClass().getMethods()) {
            String property = property(method);
            if (property == null) continue;
            try {
                map.put(property, method.invoke(bean));
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not serialize " + property + ": " + e);
            }
        }
        return map;
    }

    /** The property that a public getter stands for, or null. */
    private static String property(Method method) {
        String name = method.getName();
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                || method.getDeclaringClass() == Object.class) return null;
        if (name.startsWith("get") && name.length() > 3) return decapitalize(name.substring(3));
        if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    @SuppressWarnings("unchecked")
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> plain = new HashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            plain.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return plain;
    }

    @SuppressWarnings("unchecked")
    static <T> T toObject(Object node, Class<T> type) {
        if (node == null) return null;
        if (type == Object.class || type == Map.class) return (T) toPlain(node);
        if (type == String.class) {
            if (node instanceof String) return (T) node;
            throw new DatabaseException("Failed to convert a value of type " + node.getClass().getName() + " to String");
        }
        if (type == Boolean.class || type == boolean.class) return (T) node;
        if (node instanceof Number) {
            Number number = (Number) node;
            if (type == Long.class || type == long.class) return (T) Long.valueOf(number.longValue());
            // A long outside the int range wraps here, where the real mapper throws.
            if (type == Integer.class || type == int.class) return (T) Integer.valueOf(number.intValue());
            if (type == Double.class || type == double.class) return (T) Double.valueOf(number.doubleValue());
        }
        if (!(node instanceof Map)) {
            throw new DatabaseException("Failed to convert a value of type " + node.getClass().getName() + " to " + type.getName());
        }
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
                set(bean, entry.getKey(), entry.getValue());
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + type.getName() + " cannot be read from the database: " + e);
        }
    }

    /** Through the setter of that name where there is one, else the field; unknown names are skipped. */
    private static void set(Object bean, String property, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method method : bean.getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                method.invoke(bean, toObject(value, method.getParameterTypes()[0]));
                return;
            }
        }
        // A name with neither a setter nor a field is dropped silently, and private fields are
        // written too; the real mapper logs a warning and sets only through setters and public
        // fields.
        for (Class<?> type = bean.getClass(); type != Object.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(property);
                field.setAccessible(true);
                field.set(bean, toObject(value, field.getType()));
                return;
            } catch (NoSuchFieldException ignored) {
                // a superclass may declare it
            }
        }
    }

    /** The real database's order: nothing, false, true, numbers, strings, then objects. */
    static int compare(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) return rank;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        return 4;
    }
}
