/*
 * Turns a queue item's type string into the handler that processes it, or null when none applies.
 */
package com.drateren.queue;

import android.content.Context;

import com.drateren.logbook.LogBookUploaderHandler;

public class MessageHandlerFactory {

    public static MessageHandler createHandler(Context context, String type) {
        try {
            // valueOf throws for a null or unknown name, and the catch maps that to null, the same
            // result as a known type without a case.
            QueueItemType itemType = QueueItemType.valueOf(type);
            switch (itemType) {
                case LOGBOOK_UPLOAD:
                    return new LogBookUploaderHandler(context);
            }
        } catch (Exception e) {
        }
        return null;
    }

}
