/*
 * Runs the ride query off the UI thread and then rebuilds the list from the result. onPreExecute
 * shows a cancelable loading dialog, doInBackground calls queryRides, and onPostExecute hands the
 * list to showRides, which installs a fresh adapter, sets the footer, and ends both the refresh
 * and the dialog.
 */
package com.talrevan.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talrevan.R;

import java.util.List;

class PincheSearchTask
    extends AsyncTask
{

    PincheSearchTask(PincheSearchActivity activity)
    {
        this.activity = activity;
    }

    protected List queryRides(String[] params)
    {
        // Replaces resultList (in showRides, on the UI thread), so rows added by load more are dropped.
        return activity.queryPinche(activity.fromProvince, activity.fromCity, activity.fromArea, activity.toProvince, activity.toCity, activity.toArea, activity.pubType);
    }

    protected void showRides(List rideList)
    {
        // Calls the base onPostExecute directly, since onPostExecute hands its result to this method.
        super.onPostExecute(rideList);
        activity.resultList = rideList;
        activity.adapter = new PincheSearchAdapter(activity);
        activity.listView.setAdapter(activity.adapter);
        // A null or empty result removes the adapter and shows a short toast.
        if(rideList == null || rideList.size() == 0)
        {
            activity.listView.setAdapter(null);
            Toast.makeText(activity, R.string.str_noFreeRide_alert, Toast.LENGTH_SHORT).show();
        } else
        {
            // Exactly twenty rows, a full page, keeps the load more footer; removing it first
            // keeps it from being added twice.
            if(rideList.size() == 20)
            {
                activity.listView.removeFooterView(activity.showMoreLayout);
                activity.listView.addFooterView(activity.showMoreLayout);
            } else
            {
                activity.listView.removeFooterView(activity.showMoreLayout);
            }
        }
        activity.adapter.notifyDataSetChanged();
        // Ends the pull-to-refresh state and closes the dialog shown in onPreExecute, in both the
        // empty and the non-empty case.
        activity.refreshListView.onRefreshComplete();
        activity.loadingDialog.dismiss();
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // The cast holds when callers pass a String array, as the refresh listener does.
        return queryRides((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showRides((List)result);
    }

    @Override
    protected void onPreExecute()
    {
        activity.loadingDialog = ProgressDialog.show(activity, "", "\u6B63\u5728\u52A0\u8F7D\u6570\u636E...");
        activity.loadingDialog.setCancelable(true);
        super.onPreExecute();
    }

    final PincheSearchActivity activity;
}
