/*
 * TextView subclass whose static helpers act on text taken from a link: they copy it to the
 * clipboard or start an email, dial or SMS activity. The email and phone helpers expect a full URI
 * string, while the SMS helper adds the smsto scheme itself.
 */
package com.melmetec.contactui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melmetec.contactui.R;
import com.melmetec.tchat.business.define.Base;

public class MyLinkTextView extends TextView 
{
	public MyLinkTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	public MyLinkTextView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	public MyLinkTextView(Context context){
		super(context);
	}
	
	@SuppressWarnings("deprecation")
	public static void copy(String content,Context context){  
        // content must be non-null because trim is called, and leading and trailing whitespace is
        // dropped before copying.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);  
        cmb.setText(content.trim());
    } 
	
	 public static void getEmail(Context context, String email) {  
		 Uri uri = Uri.parse(email);  
		 Intent it = new Intent(Intent.ACTION_SENDTO, uri); 
		 it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 // The chooser title is read through Base's context, not the passed one.
		 context.startActivity(Intent.createChooser(it, Base.getContext().getString(R.string.turn2app_mail_tips))); 
	 }
	 
	 public static void getPhone(Context context, String phone){
		 Uri uri = Uri.parse(phone);  
		 Intent it = new Intent(Intent.ACTION_DIAL, uri); 
		 it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 // The following cast requires context to be an Activity, otherwise a ClassCastException
		 // is thrown after the dialer has started.
		 context.startActivity(it);
		 ((Activity)context).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	 }
	 
	 public static void getSms(Context context, String number) {
		// For example, 12345 becomes smsto:12345.
		Uri smsToUri = Uri.parse("smsto:" + number);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
