/*
 * Binds the search activity's ride list to list rows, keeping the per-row state on the activity:
 * itemViews caches one built view per position, pincheMap maps each position to its DriverInfo for
 * the item click listener, and pincheInfo holds the row being bound. getView builds a row once,
 * fills its holder, avatar, type icon, route and time text, and from then on returns the cached
 * view unchanged. New data therefore shows only when a fresh adapter replaces this one, which also
 * resets both caches.
 */
package com.talrevan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevan.R;
import com.talrevan.model.DriverInfo;
import com.talrevan.util.FileUtil;
import com.talrevan.util.ImageLoader;
import com.talrevan.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * @describe 拼车信息列表的适配器
 */
public class PincheSearchAdapter extends BaseAdapter {
    final PincheSearchActivity activity;
	private ImageLoader imageLoader;
	
	/**
	 * The view cache gets one slot per row in resultList at construction time, and the position
	 * map starts empty.
	 */
	public PincheSearchAdapter(PincheSearchActivity activity) {
        this.activity = activity;
		Handler handler = new Handler();
		imageLoader = new ImageLoader(handler);
		activity.itemViews = new View[getCount()];
		activity.pincheMap = new HashMap<Integer, DriverInfo>();
	}

	@Override
	public int getCount() {
		// A null resultList counts as an empty list, so the adapter can be built before any search
		// has returned.
		if (activity.resultList == null)
			return 0;
		else {
			return activity.resultList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return activity.resultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row built once is returned as cached, with no rebinding and convertView unused, so
		// each position keeps its own view.
		if (activity.itemViews[position] != null) {
			return activity.itemViews[position];
		} else {
			activity.itemViews[position] = null;
		}
		
		PincheListViewHolder holder = null;
        String startPointStr=null;
        String destinationStr=null;
        TextView memberName = null;
        ImageView headImage = null;
		TextView startPointView = null;
        TextView destinationView = null;
        TextView timeView = null;
        ImageView typeIcon = null;
        
        // pincheInfo is shared on the activity and ends up holding the last row that was drawn.
        activity.pincheInfo = (DriverInfo) getItem(position);//获取当前项数据
        // Recorded for every row built, so the click listener can look up a row's ride by adapter
        // position.
        activity.pincheMap.put(position,activity.pincheInfo);
        
        if(activity.itemViews[position] == null){
		    activity.itemViews[position] = LayoutInflater.from(activity)
				    .inflate(R.layout.pinche_list_item, null);
		    
		    // The holder is later stored as the view's tag, keeping the looked-up child views
		    // together with the row.
		    holder = new PincheListViewHolder(this);
		    memberName=(TextView)activity.itemViews[position].findViewById(R.id.tvMemberName);
		    headImage=(ImageView)activity.itemViews[position].findViewById(R.id.ivHead);
		    destinationView=(TextView)activity.itemViews[position].findViewById(R.id.tv_destination);
        	startPointView =(TextView)activity.itemViews[position].findViewById(R.id.tv_startpoint);
        	timeView =(TextView)activity.itemViews[position].findViewById(R.id.tv_time);
        	typeIcon =  (ImageView) activity.itemViews[position].findViewById(R.id.iv_pinche_type);

        	holder.memberName = memberName;
        	holder.headImage = headImage;
        	holder.destinationView = destinationView;
        	holder.startPointView = startPointView;
        	holder.timeView = timeView;
        	holder.typeIcon = typeIcon;
        	//tag holder 方便之后再获取
	    	activity.itemViews[position].setTag(holder);
			}else{	        	
	        	holder = (PincheListViewHolder) activity.itemViews[position].getTag();
	        	memberName = holder.memberName;
	        	headImage = holder.headImage;
	        	timeView = holder.timeView;
	        	startPointView = holder.startPointView;
	        	destinationView = holder.destinationView;
	        	typeIcon = holder.typeIcon;
	        }
		
		//加载设置头像
		memberName.setText(activity.pincheInfo.getSignature());
		// An avatar counts only when it is non-null and non-empty; otherwise the default head
		// image is shown.
		if(activity.pincheInfo.getAvatar() != null && !"".equals(activity.pincheInfo.getAvatar())){			
			 Bitmap b = BitmapFactory.decodeResource(
					 activity.getResources(),R.drawable.nohead);
			 Map<String,String> imageInfo = new HashMap<String, String>();
			 imageInfo.put("pic_address", "http://images.example/" + StringUtil.toThumbnailUrl(activity.pincheInfo.getAvatar()));
			 // The view's tag carries the remote thumbnail address for this row.
			 headImage.setTag(imageInfo.get("pic_address"));
			 String fileName = StringUtil.fileNameFromUrl(StringUtil.toThumbnailUrl(activity.pincheInfo.getAvatar()));
			 // A thumbnail already saved under rideshare/face on external storage is shown from
			 // disk if its size is above zero; otherwise the image loader is given the view and
			 // the default head bitmap.
			 FileUtil.createDir("rideshare/face");
			 File file = new File(Environment.getExternalStorageDirectory() + "/rideshare/face", fileName);
			 if(file.exists() && FileUtil.fileSize(file) > 0){					 
				 headImage.setImageURI(Uri.fromFile(file));
			 }else{
				 imageLoader.display(headImage, b);
			 }
					 
		}else{
			headImage.setImageResource(R.drawable.nohead);
		}
		
	    // getOrderCount supplies the publish type: 1 shows the car owner icon, any other value the
	    // passenger icon.
	    int pubType = activity.pincheInfo.getOrderCount();
	    //乘客和车主端加载不同类型
		int tripMode = activity.pincheInfo.getRating();
		if(pubType == 1)
			typeIcon.setImageResource(R.drawable.type_carowner);
		else
			typeIcon.setImageResource(R.drawable.type_passenger);
		// Route text is plain concatenation with no separators, and a null part appears as the
		// text null.
		startPointStr = activity.pincheInfo.getOrganName()+activity.pincheInfo.getPhoneNumber()+activity.pincheInfo.getDriverName();
		destinationStr =activity.pincheInfo.getLicenseNo()+activity.pincheInfo.getVehicleModel()+activity.pincheInfo.getPlateNumber();
		startPointView.setText(startPointStr);
	    destinationView.setText(destinationStr);
		// 根据出行模式显示出行时间
		
		String travelDateStr = tripMode==1 || "0000-00-00".equals(activity.pincheInfo.getColor())?
				(activity.pincheInfo.getCompany() + ":" + 
				activity.pincheInfo.getProvince()):
				(activity.pincheInfo.getColor() + " "+
				activity.pincheInfo.getCompany() + ":" + 
				activity.pincheInfo.getProvince());
		//格式化日期
		String dateStr = activity.getResources().getString(R.string.str_pinche_fromTime)+travelDateStr;
		// Shows the fromTime label followed by getCompany and getProvince joined by a colon,
		// prefixed by getColor and a space unless tripMode is 1 or getColor is the all-zero date;
		// for example tripMode 1, company 08 and province 30 give the label followed by 08:30.
		timeView.setText(dateStr);

		return activity.itemViews[position];
	}
}
