/*
 * Positive-button handler of the dial confirmation dialog built by DetailClickListener. It builds
 * a tel: URI from the phone string captured at construction and starts an ACTION_CALL intent
 * through the parent's activity.
 */
package com.talrevan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallConfirmListener implements DialogInterface.OnClickListener{
	final DetailClickListener parent;
	final String phone;
	
	CallConfirmListener(DetailClickListener parent, String phone){
		this.parent = parent;
		this.phone = phone;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent=new Intent("android.intent.action.CALL",Uri.parse( "tel:" + phone)); 
		parent.activity.startActivity(intent);
	}

}
