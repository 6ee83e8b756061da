/*
 * Sends a tagged message to the java.util.logging logger named by that tag, turning the Android
 * priority into a logging level.
 */
package app.httplog;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LogUtil {


    static void log(int priority, String tag, String message) {
        final Logger logger = Logger.getLogger(tag);

        switch (priority) {
            case Log.INFO:
                logger.log(Level.INFO, message);
                break;

            // Every priority other than Log.INFO, including error and debug, is logged at WARNING.
            default:
                logger.log(Level.WARNING, message);
                break;
        }

    }


}
