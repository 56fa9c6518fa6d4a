// Replacement for the JavaObject library of Basic4Android: reaches classes, methods and fields by name.
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** A nested class may be named with a dot, e.g. AdRequest.Builder. */
    private static Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            int dot = name.lastIndexOf('.');
            try {
                return Class.forName(name.substring(0, dot) + "$" + name.substring(dot + 1));
            } catch (ClassNotFoundException | StringIndexOutOfBoundsException nested) {
                throw e;
            }
        }
    }

    /** Boxed arguments fit primitive parameters; null fits any object. */
    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != (args == null ? 0 : args.length))
            return false;
        for (int i = 0; i < types.length; i++) {
            // the boxed type of a primitive parameter
            Class<?> t = types[i].isPrimitive() ? java.lang.invoke.MethodType.methodType(types[i]).wrap().returnType() : types[i];
            if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i]))
                return false;
        }
        return true;
    }

    /** A class, for its static members. */
    public void InitializeStatic(String className) throws ClassNotFoundException {
        setObject(findClass(className));
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        for (Constructor<?> c : findClass(className).getConstructors())
            if (fits(c.getParameterTypes(), args)) {
                setObject(c.newInstance(args));
                return this;
            }
        throw new NoSuchMethodException(className + " constructor");
    }

    /** The process's current activity, else its context. */
    public JavaObject InitializeContext(BA ba) {
        Object activity = ba.currentActivity();
        setObject(activity != null ? activity : ba.context);
        return this;
    }

    private Class<?> type() {
        return getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
    }

    private Object target() {
        return getObject() instanceof Class ? null : getObject();
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        for (Method m : type().getMethods())
            if (m.getName().equals(name) && fits(m.getParameterTypes(), args))
                return m.invoke(target(), args);
        throw new NoSuchMethodException(type().getName() + "." + name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        return wrap(RunMethod(name, args));
    }

    public Object GetField(String name) throws Exception {
        return type().getField(name).get(target());
    }

    public JavaObject GetFieldJO(String name) throws Exception {
        return wrap(GetField(name));
    }

    private static JavaObject wrap(Object o) {
        JavaObject jo = new JavaObject();
        jo.setObject(o);
        return jo;
    }
}
