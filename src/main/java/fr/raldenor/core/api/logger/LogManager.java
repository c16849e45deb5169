package fr.raldenor.core.api.logger;

import java.util.logging.Logger;

public class LogManager {
    Logger logger;

    public LogManager(Logger logger) {
        this.logger = logger;
    }

    public void log(String message) {
        this.logger.info(message);
    }
}
