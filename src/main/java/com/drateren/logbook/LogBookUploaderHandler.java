/*
 * Takes a queued message that holds a LogBookEntry as JSON bytes, parses it and uploads it through
 * LogBookService. Both the raw JSON and the server's reply are logged. Any failure during upload
 * is thrown on to the caller of processMessage.
 */
package com.drateren.logbook;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;

import com.google.gson.Gson;
import com.drateren.queue.MessageHandler;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogBookUploaderHandler implements MessageHandler {

    private static final Logger logger = LoggerFactory.getLogger(LogBookUploaderHandler.class);
    Context mContext;

    public LogBookUploaderHandler(Context context) {
        mContext = context;
    }

    @Override
    public void processMessage(byte[] message) throws AuthenticatorException, OperationCanceledException, IOException {
        // Decodes the bytes with the platform default charset.
        String str = new String(message);
        logger.info(str);
        LogBookEntry entry = new Gson().fromJson(str, LogBookEntry.class);
        logger.info(new LogBookService(mContext).createLogBookEntry(entry));
    }
}
