/*
 * Helpers for an NFC read: pulling the NDEF record out of a discovery intent, building the status
 * object that NfcBDataDecoder.decode fills, and signalling completion with a vibration and the
 * notification sound.
 */
package com.drateren.bware.nfc;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.os.Vibrator;

import com.drateren.beeprotocol.BReadCurrentRequest;
import com.drateren.beeprotocol.BReadProfileResponse;
import com.drateren.beeprotocol.BRequestType;
import com.drateren.bware.tasks.OperationProgressStatus;

import java.util.EnumSet;

public class NfcUtils {


    /**
     * Returns null unless the intent is ACTION_NDEF_DISCOVERED with message extras; otherwise it
     * returns the first record of the last message that has any records, since each later message
     * overwrites the choice.
     */
    public static NdefRecord getNdefRecord(Intent intent) {
        Parcelable[] rawMsgs;
        NdefMessage[] msgs;

        NdefRecord record = null;

        if (intent != null && NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                    if (msgs[i].getRecords().length > 0) {
                        record = msgs[i].getRecords()[0];
                    }
                }

            }
        }
        return record;
    }


    /**
     * The request asks for both current and profile data; request and response are linked to each
     * other and to the status, and decode relies on getResponse returning this
     * BReadProfileResponse.
     */
    public static com.drateren.bware.tasks.OperationProgressStatus createNdefReadOperationProgressStatus() {
        com.drateren.bware.tasks.OperationProgressStatus status = new com.drateren.bware.tasks.OperationProgressStatus();
        BReadCurrentRequest request = new BReadCurrentRequest(null, null);
        request.setRequestType(EnumSet.of(BRequestType.CURRENT_DATA, BRequestType.PROFILE_DATA));
        BReadProfileResponse response = new BReadProfileResponse();
        response.setMainResponse(true);
        response.setRequest(request);
        status.setResponse(response);
        status.setRequest(request);
        return status;
    }


    public static void playNfcDoneSound(Context context){
        // Pattern {0,500} starts at once and vibrates for 500 ms; repeat index -1 plays it a
        // single time.
        long[] pattern = {0,500};
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, -1);
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        // getRingtone can return null when no notification sound is available, so playback is
        // skipped.
        if (r != null) {
            r.play();
            r.play();
        }
    }
}
