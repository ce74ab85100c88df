/*
 * Reaches methods and fields by name through reflection, including private ones. It resolves the
 * class, looks the member up among that class's own declared members, and makes it accessible
 * before use. The public entry points catch every exception, log it, and return null or do
 * nothing. The private helpers throw, so each entry point logs the failure with its own names.
 */
package com.telvovex.plugin.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers: every failure is logged and answered with null, never thrown.
 */
public class RefInvoker {

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] paramTypes, Object[] params) {
        try {
            // A null target makes Method.invoke treat the method as static; an instance method
            // then throws and the call returns null.
            return invoke(null, Class.forName(className), methodName, paramTypes, params);
        } catch (Exception e) {
            NoxLog.d("invokeStaticMethod failed:", className, methodName, e.toString());
            // Null is also what a void method or a method returning null gives, so callers cannot
            // tell a failure from such a result.
            return null;
        }
    }

    public static Object invokeMethod(Object target, String className, String methodName, Class<?>[] paramTypes, Object[] params) {
        try {
            // Class.forName here uses this class's own loader, so classes not visible to it cannot
            // be found by name. setStaticObject takes a loader for that case.
            return invoke(target, Class.forName(className), methodName, paramTypes, params);
        } catch (Exception e) {
            NoxLog.d("invokeMethod failed:", className, methodName, e.toString());
            return null;
        }
    }

    public static Object getFieldObject(Object target, String className, String fieldName) {
        try {
            return getFieldObject(target, Class.forName(className), fieldName);
        } catch (Exception e) {
            NoxLog.d("getFieldObject failed:", className, fieldName, e.toString());
            return null;
        }
    }

    /**
     * Takes the Class itself, so it can reach classes from any loader.
     */
    public static Object getFieldObject(Object target, Class<?> clazz, String fieldName) {
        try {
            return field(clazz, fieldName).get(target);
        } catch (Exception e) {
            NoxLog.d("getFieldObject failed:", String.valueOf(clazz), fieldName, e.toString());
            return null;
        }
    }

    public static void setFieldObject(Object target, String className, String fieldName, Object value) {
        try {
            field(Class.forName(className), fieldName).set(target, value);
        } catch (Exception e) {
            NoxLog.d("setFieldObject failed:", className, fieldName, e.toString());
        }
    }

    public static void setStaticObject(ClassLoader loader, String className, String fieldName, Object value) {
        try {
            // Initialises the class while loading it, so its static initialiser runs before the
            // field is set.
            field(Class.forName(className, true, loader), fieldName).set(null, value);
        } catch (Exception e) {
            NoxLog.d("setStaticObject failed:", className, fieldName, e.toString());
        }
    }

    private static Object invoke(Object target, Class<?> clazz, String methodName, Class<?>[] paramTypes, Object[] params)
            throws Exception {
        // getDeclaredMethod sees only members declared on this exact class, not inherited ones, so
        // the class name must be the declaring class.
        Method method = clazz.getDeclaredMethod(methodName, paramTypes);
        // setAccessible lifts the private and package access checks Java would otherwise apply.
        method.setAccessible(true);
        // An exception thrown by the method itself arrives wrapped in InvocationTargetException,
        // and the entry point logs that wrapper.
        return method.invoke(target, params);
    }

    private static Field field(Class<?> clazz, String fieldName) throws Exception {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field;
    }
}
