/*
 * Records the publisher's role on the publish screen: the car-owner radio button sets 1, and any
 * other checked id sets 2.
 */
package com.talrevan.activity;

import android.widget.RadioGroup;

import com.talrevan.R;

class RoleChangeListener implements RadioGroup.OnCheckedChangeListener{
	final PinchePublishActivity activity;
	
	RoleChangeListener(PinchePublishActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.pubRole = checkedId == R.id.rdoRoleCarOwner ? 1 : 2;
	}

}
