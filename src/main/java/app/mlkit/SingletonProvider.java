/*
 * Lazily created, stateless singleton. getInstance is synchronized so that concurrent first calls
 * share one instance.
 */
package app.mlkit;

public final class SingletonProvider {
    private static SingletonProvider instance;

    private SingletonProvider() {
    }

    public static synchronized SingletonProvider getInstance() {
        if (instance == null) {
            instance = new SingletonProvider();
        }

        return instance;
    }
}
