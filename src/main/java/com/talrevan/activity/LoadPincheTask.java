/*
 * Loads the first page of entries for the activity's current filters. onPreExecute shows a
 * cancelable progress dialog. doInBackground fetches the list through the activity and, under the
 * conditions below, writes it to a per-user cache file. onPostExecute installs the list with a
 * fresh adapter, keeps the load-more footer only for a full page of 20, and closes the refresh
 * indicator and progress dialog.
 */
package com.talrevan.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.talrevan.R;
import com.talrevan.model.DriverInfo;
import com.talrevan.util.FileUtil;
import com.talrevan.util.Logger;

import java.io.RandomAccessFile;
import java.util.List;

class LoadPincheTask extends AsyncTask{
	final PincheActivity activity;
	
	LoadPincheTask(PincheActivity activity){
		this.activity = activity;
	}
	
	protected List loadPinches(String... params) {
		// This replaces the whole list, unlike LoadThread, which appends; the attached adapter reads
		// activity.pincheList, so it is replaced only in showPinches, on the UI thread.
		List pincheList = activity.fetchPincheList(activity.savedProvince, activity.savedCity, activity.filterArea, activity.filterToProvince, activity.filterToCity, activity.filterToArea);
		try {
			// The cache is written only when the fetch returned a list, external storage is
			// mounted and firstLoad is true.
			if (pincheList != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && activity.firstLoad) {
				FileUtil.createDir("wepinche/" + activity.uid);
				activity.cacheFile = new RandomAccessFile(Environment
						.getExternalStorageDirectory()
						+ "/wepinche/"
						+ activity.uid
						+ "/pinchelist_data",
						"rw");
				DriverInfo pinche;

				// The record layout is a count, then per entry two ints, 14 strings, two ints, a
				// boolean and four strings, in the order below; any reader must follow the same
				// order. writeUTF throws on a null string, which ends the write in the catch
				// below.
				int size = pincheList.size();
				activity.cacheFile.writeInt(size);
				for (int i = 0; i < size; i++) {
					pinche = (DriverInfo) pincheList.get(i);
					activity.cacheFile.writeInt(pinche.getUserId());
					activity.cacheFile.writeInt(pinche.getCarId());
					
					activity.cacheFile.writeUTF(pinche.getCarCode());
					activity.cacheFile.writeUTF(pinche.getOrganName());
					activity.cacheFile.writeUTF(pinche.getPhoneNumber());
					
					activity.cacheFile.writeUTF(pinche.getDriverName());
					activity.cacheFile.writeUTF(pinche.getDriverCode());
					activity.cacheFile.writeUTF(pinche.getLicenseNo());
					
					activity.cacheFile.writeUTF(pinche.getVehicleModel());
					activity.cacheFile.writeUTF(pinche.getPlateNumber());
					activity.cacheFile.writeUTF(pinche.getColor());
					
					activity.cacheFile.writeUTF(pinche.getCompany());
					activity.cacheFile.writeUTF(pinche.getProvince());
					activity.cacheFile.writeUTF(pinche.getCity());
					
					activity.cacheFile.writeUTF(pinche.getDistrict());
					activity.cacheFile.writeUTF(pinche.getAddress());
					activity.cacheFile.writeInt(pinche.getRating());
					
					activity.cacheFile.writeInt(pinche.getOrderCount());
					activity.cacheFile.writeBoolean(pinche.isOnline());
					activity.cacheFile.writeUTF(pinche.getAvatar());
					activity.cacheFile.writeUTF(pinche.getSignature());
					
					activity.cacheFile.writeUTF(pinche.getToken());
					activity.cacheFile.writeUTF(pinche.getUpdateTime());
				}
				activity.cacheFile.close();
				activity.firstLoad = true;
			}
		} catch (Exception ex) {
			// A cache failure is only logged; the fetched list is still returned for display.
			Logger.logError(activity.logTag, "文件写入失败!");
			ex.printStackTrace();
		}
		return pincheList;
	}

	/**
	 * Runs on the UI thread. The list is swapped in before the adapter is built because
	 * PincheAdapter sizes its row cache from pincheList in its constructor.
	 */
	protected void showPinches(List pinches) {
		super.onPostExecute(pinches);
		activity.pincheList = pinches;
		activity.adapter = new PincheAdapter(activity);		
		activity.listView.setAdapter(activity.adapter);
		// A null or empty result detaches the adapter and shows the no-rides toast.
		if(pinches == null || pinches.size() == 0){
			activity.listView.setAdapter(null);
			Toast.makeText(activity, R.string.str_noFreeRide_alert, Toast.LENGTH_SHORT).show();
		} else {
			// Exactly 20 entries counts as a full page. The footer is removed before it is added
			// so only one copy exists; any other size removes it.
			if(pinches.size() == 20){
				activity.listView.removeFooterView(activity.footerLayout); 
				activity.listView.addFooterView(activity.footerLayout);	   
			} else {
				activity.listView.removeFooterView(activity.footerLayout); 
			}
		}		
		// This runs even after setAdapter(null), since it acts on the adapter object.
		activity.adapter.notifyDataSetChanged();
		activity.pullRefreshList.onRefreshComplete();		
		activity.loadingDialog.dismiss();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast works because callers pass a String array to execute, as PincheRefreshListener
		// does; the strings themselves are not used.
		return this.loadPinches((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showPinches((List)result);
	}

	@Override
	protected void onPreExecute() {
		// The dialog is kept on the activity so showPinches can dismiss it. Because it is
		// cancelable, back closes it while the task keeps running.
		activity.loadingDialog = ProgressDialog.show(activity, "", "正在加载数据...");
		activity.loadingDialog.setCancelable(true);
		super.onPreExecute();
	}
}
