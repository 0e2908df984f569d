/*
 * getLogger returns the static field, which holds NoOpLogger.INSTANCE.
 */
package app.log;

public abstract class LoggerProvider {
    
	private static Logger logger = NoOpLogger.INSTANCE;
    
    public static Logger getLogger() {
        return LoggerProvider.logger;
    }
}
