/*
 * Handles the list screen's search and publish buttons by view id. Search builds an AlertDialog
 * around a SearchDialog view and hands confirmation to SearchConfirmListener. Publish opens the
 * publishing screen when the user is logged in and otherwise asks them to log in first. Other ids
 * are ignored.
 */
package com.talrevan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.talrevan.R;

import com.talrevan.adapter.SearchDialog;

class PincheButtonClickListener implements View.OnClickListener{
	final PincheActivity activity;
	
	PincheButtonClickListener(PincheActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.searchBtn:
			AlertDialog.Builder searchBuilder = new AlertDialog.Builder(activity);
			// Building the SearchDialog with the builder's context gives its view the dialog's
			// theme.
			final SearchDialog searchDialog = new SearchDialog(searchBuilder.getContext());	
			View searchContent = searchDialog.createView();
			searchBuilder.setIcon(R.drawable.search_img).setTitle(R.string.str_pinche_search).setView(searchContent);
			// The same SearchDialog instance goes to the confirm listener, which reads the chosen
			// regions from it after confirmation. The negative button has no listener and only
			// closes the dialog.
			searchBuilder.setPositiveButton(R.string.str_pinche_search, new SearchConfirmListener(this, searchDialog));
			searchBuilder.setNegativeButton("取消", null);
			searchBuilder.show();
			break;
		case R.id.publishBtn:
			// Login state is read from the activity's app object.
			if(!activity.app.isLoggedIn()){
				new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.str_dialog_title))
						.setMessage(activity.getString(R.string.str_operate_prompt))
						.setPositiveButton(activity.getString(R.string.str_dialog_ok),new LoginDialogListener(this))
						.setNegativeButton(activity.getString(R.string.str_dialog_cancle),new LoginPromptCancelListener(this))
						.show();
			} else {
				activity.startActivity(new Intent(activity, PinchePublishActivity.class));
			}
			break;
		default:
			break;
		}
	}
}
