/*
 * Receives the outcome of a taxi dispatch request: every message dismisses the progress dialog,
 * what 1 shows a success toast and starts order polling, and what 0 only shows a failure toast.
 */
package com.talrevan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrevan.R;

class DispatchResultHandler extends Handler {
    final ToolsTabActivity activity;

    DispatchResultHandler(ToolsTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
    	// Dismissed for every message, including codes the switch does not handle.
    	activity.progressDialog.dismiss();
		switch (msg.what) {
		case 1:
			Toast.makeText(activity.getApplicationContext(), R.string.str_dianzhao_success, Toast.LENGTH_LONG).show();
			// 轮询订单, 直到有车接单
			ToolsTabActivity.pollCount = 0;
			// The shared counter is zeroed first so the new chain gets its full six attempts in
			// OrderPollingTask; removing before posting stops a repeated success from queuing a
			// second chain beside a pending one.
			activity.handler.removeCallbacks(activity.orderPollingTask);
			activity.handler.post(activity.orderPollingTask);
			break;
		case 0:
			Toast.makeText(activity.getApplicationContext(), R.string.str_dianzhao_failure, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
