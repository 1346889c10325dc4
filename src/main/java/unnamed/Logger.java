/*
 * Declares a two-method logging interface, with a factory that returns the platform components'
 * logger when they are available and otherwise a new console logger printing to standard output.
 */
package unnamed;

import java.util.logging.Level;

public interface Logger {
    public void log(Level level, String msg);
    public void logWithThrowable(Level level, String msg, Throwable e);

    /**
     * A factory for creating a logger.
     */
    public static class LoggerFactory {
        public static Logger getLogger() {
            if (PlatformComponents.areAvailable()) {
                return PlatformComponents.get().logger;
            }
            return new ConsoleLogger();
        }
    }

    /**
     * A simple logger which prints logs to console.
     */
    public static class ConsoleLogger implements Logger {
        @Override
        public void log(Level level, String msg) {
            System.out.println("[" + level + "] " + msg);
        }

        @Override
        public void logWithThrowable(Level level, String msg, Throwable e) {
            System.out.println("[" + level + "] " + msg);
            // The trace goes to System.out as well, so it stays next to its message.
            e.printStackTrace(System.out);
        }
    }
}
