/*
 * Logger that discards everything: isLoggable answers false for every level and both log methods
 * do nothing. The private constructor leaves INSTANCE as the only instance.
 */
package app.log;

import logging.Level;

public class NoOpLogger implements Logger {
    
    public static final NoOpLogger INSTANCE = new NoOpLogger();
    
    private NoOpLogger() {
    }

    @Override
    public boolean isLoggable(Level level) {
        return false;
    }

    @Override
    public void log(Level level, String message, Object... parameters) {
        // does nothing
    }

    @Override
    public void logEvent(Level level, String event) {
        // does nothing
    }
}
