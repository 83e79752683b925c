// Ersatz für die Bibliothek des Herstellers: Aufruf für TimerCall
package at.letto.tools.threads;

public interface CallAdapter {

    Object callMethode(Object... objects);
}
