/*
 * Reassembles an incoming SMS from the PDUs in an SMS_RECEIVED broadcast and passes the sender and
 * the joined body to onSmsReceived. Other actions, missing extras and missing pdus are ignored.
 */
package com.melmetec.tchat.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

public class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Each entry is one raw PDU byte array; a long message arrives as several, one per
                // part.
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (pdus == null) {
                    return;
                }
                SmsMessage[] smsMessages = new SmsMessage[pdus.length];
                for (int i = 0; i < pdus.length; i++) {
                    smsMessages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }
                // Parts are appended in PDU order, so a message split in two comes out as one body
                // string.
                StringBuffer smsBody = new StringBuffer();
                StringBuffer fromAddress = new StringBuffer();
                for (SmsMessage smsMessage : smsMessages) {
                    smsBody.append(smsMessage.getMessageBody());
                    fromAddress.append(smsMessage.getOriginatingAddress());
                }
                onSmsReceived(fromAddress.toString(), smsBody.toString());
            }
        }
    }


    private void onSmsReceived(String fromAddress, String smsBody) {

    }
}
