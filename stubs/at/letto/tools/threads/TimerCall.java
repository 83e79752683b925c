// Ersatz für die Bibliothek des Herstellers: Methodenaufruf mit Zeitgrenze
package at.letto.tools.threads;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Ruft im Thread des Aufrufers auf (EntityManager und UserTransaction gehören zu ihm);
 * ein Wächter-Thread unterbricht den Aufrufer, wenn die Zeit abgelaufen ist.
 */
public class TimerCall {

    public enum RESULT { OK, TIMEOUT, EXCEPTION }

    public static class CallResult {
        public RESULT status;
        private Object result;

        public Object getResult() { return result; }
    }

    /** ruft die Methode methodName von obj mit den Argumenten args auf */
    public static CallResult exec(Object obj, long timer, String methodName, Object... args) {
        Object[] a = args == null ? new Object[0] : args;
        return callMethode(o -> {
            Method m = suche(obj.getClass(), methodName, a);
            try {
                m.setAccessible(true);
                return m.invoke(obj, a);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }, timer);
    }

    private static Method suche(Class<?> c, String name, Object[] args) {
        for (; c != null; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods())
                if (m.getName().equals(name) && passt(m.getParameterTypes(), args)) return m;
        throw new IllegalArgumentException("Methode " + name + " nicht gefunden");
    }

    private static boolean passt(Class<?>[] p, Object[] a) {
        if (p.length != a.length) return false;
        for (int i = 0; i < p.length; i++)
            if (a[i] == null ? p[i].isPrimitive() : !MethodType.methodType(p[i]).wrap().returnType().isInstance(a[i]))
                return false;
        return true;
    }

    /** ruft den Adapter auf und bricht nach ms Millisekunden ab */
    public static CallResult callMethode(CallAdapter adapter, long ms) {
        Thread aufrufer = Thread.currentThread();
        boolean[] zustand = new boolean[2]; // [0] fertig, [1] abgebrochen
        Thread waechter = new Thread(() -> {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (zustand) {
                if (!zustand[0]) {
                    zustand[1] = true;
                    aufrufer.interrupt();
                }
            }
        }, "TimerCall");
        waechter.setDaemon(true);
        waechter.start();
        CallResult r = new CallResult();
        Throwable fehler = null;
        try {
            r.result = adapter.callMethode();
            r.status = RESULT.OK;
        } catch (Throwable t) {
            r.status = RESULT.EXCEPTION;
            fehler = t;
        }
        synchronized (zustand) {
            zustand[0] = true;
        }
        waechter.interrupt();
        if (zustand[1]) {
            Thread.interrupted(); // Unterbrechung zurücksetzen
            r.status = RESULT.TIMEOUT;
        } else if (fehler != null) fehler.printStackTrace();
        return r;
    }
}
