/*
 * Dialog button handler that places a call straight away with an ACTION_CALL intent to a fixed
 * number, started from the activity held by the parent CallHelpClickListener.
 */
package com.talrevan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallClickListener implements DialogInterface.OnClickListener{
	final CallHelpClickListener parent;
	
	CallClickListener(CallHelpClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent=new Intent("android.intent.action.CALL",Uri.parse("tel:4000000000"));
		parent.activity.startActivity(intent);
	}

}
