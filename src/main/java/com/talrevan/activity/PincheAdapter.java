/*
 * List adapter for the ride entries in the activity's pincheList. It keeps one inflated row per
 * position in the activity's itemViews array, which is sized at construction, and returns a stored
 * row without binding it again. A new row shows the entry's signature, its avatar (from a local
 * file when one exists, else through ImageLoader with a placeholder), a role icon, start and
 * destination text and a departure time. Each bound entry is recorded in pincheMap by position for
 * the item click handler, and the last bound entry is left in pincheInfo.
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

/**拼车信息的列表适配器
 *
 */
public class PincheAdapter extends BaseAdapter {
	final PincheActivity activity;
	private ImageLoader imageLoader; 
	
	public PincheAdapter(PincheActivity activity){
		this.activity = activity;
		// The Handler binds to the Looper of the constructing thread, and ImageLoader is given it.
		Handler handler = new Handler();
		imageLoader = new ImageLoader(handler); 
		// The row cache is sized from getCount here, so a new adapter must be built whenever
		// pincheList changes size, as LoadPincheTask and UpdateListRunnable do. A new adapter also
		// starts an empty pincheMap.
		activity.itemViews = new View[this.getCount()];
		activity.pincheMap = new HashMap<Integer, DriverInfo>();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so an adapter built before the first load has zero rows.
		return activity.pincheList == null ? 0 : activity.pincheList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.pincheList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cached row is returned as is. convertView is ignored, and neither pincheMap nor
		// pincheInfo is updated on this path.
		if (activity.itemViews[position] != null) {
			return activity.itemViews[position];
		}
		// 避免重复创建已创建view的控件
		activity.itemViews[position] = null;
		// pincheInfo is a shared activity field that each call overwrites; item clicks read
		// entries from pincheMap instead.
		activity.pincheInfo = (DriverInfo) getItem(position);
		activity.pincheMap.put(position, activity.pincheInfo);
        TextView nameView;
        ImageView headView;
        TextView destView;
        TextView startView;
        TextView timeView;
        ImageView typeView;
        if (activity.itemViews[position] == null) {
			// With a null parent, the layout parameters on the row layout's root are not applied.
			activity.itemViews[position] = LayoutInflater.from(activity).inflate(R.layout.pinche_list_item, null);
			// 当缓存没有数据时, 新建TextView用于显示
            PincheViewHolder viewHolder = new PincheViewHolder(this);
            nameView = (TextView)activity.itemViews[position].findViewById(R.id.tvMemberName);
            headView = (ImageView)activity.itemViews[position].findViewById(R.id.ivHead);
            destView = (TextView)activity.itemViews[position].findViewById(R.id.tv_destination);
            startView = (TextView)activity.itemViews[position].findViewById(R.id.tv_startpoint);
            timeView = (TextView)activity.itemViews[position].findViewById(R.id.tv_time);
            typeView = (ImageView)activity.itemViews[position].findViewById(R.id.iv_pinche_type);
            viewHolder.nameView = nameView;
            viewHolder.headView = headView;
            viewHolder.destView = destView;
            viewHolder.startView = startView;
            viewHolder.timeView = timeView;
            viewHolder.typeView = typeView;
            // The holder is kept as the row's tag so its views can be reached without
            // findViewById.
            activity.itemViews[position].setTag(viewHolder);
        } else {
        	// 当缓存有数据时, 直接使用;
        	PincheViewHolder viewHolder = (PincheViewHolder)activity.itemViews[position].getTag();
            nameView = viewHolder.nameView;
            headView = viewHolder.headView;
            timeView = viewHolder.timeView;
            startView = viewHolder.startView;
            destView = viewHolder.destView;
            typeView = viewHolder.typeView;
        }
        nameView.setText(activity.pincheInfo.getSignature());
        
        // A null or empty avatar gets the bundled no-head image and skips all file and network
        // work.
        if(activity.pincheInfo.getAvatar() == null || "".equals(activity.pincheInfo.getAvatar())){
        	headView.setImageResource(R.drawable.nohead);
        } else {
        	Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.nohead);
			
			Map<String,String> map = new HashMap<String,String>();
			map.put("pic_address", "http://carpool.example/" + StringUtil.toThumbnailUrl(activity.pincheInfo.getAvatar()));
			// The thumbnail address is stored as the view's tag; display below receives only the
			// view and the placeholder bitmap.
			headView.setTag(map.get("pic_address"));
			
			// The local file name comes from the thumbnail URL, unlike DownloadFaceRunnable, which
			// names its file from the full avatar URL.
			String faceFileName = StringUtil.fileNameFromUrl(StringUtil.toThumbnailUrl(activity.pincheInfo.getAvatar()));
			FileUtil.createDir("wepinche/face");			
			File faceFile = new File(Environment.getExternalStorageDirectory()+"/wepinche/face", faceFileName);
			// A local face is used only when the file exists and is non-empty; a zero-byte file
			// falls back to the loader with the placeholder.
			if (faceFile.exists() && FileUtil.fileSize(faceFile) > 0) {
				headView.setImageURI(Uri.fromFile(faceFile));
			} else {
				imageLoader.display(headView, bmp);
			}
			
        }
        
        // orderCount is read as the user type: 1 shows the car-owner icon and any other value the
        // passenger icon. rating is read as the trip type.
        int userType = activity.pincheInfo.getOrderCount();
        int tripType = activity.pincheInfo.getRating();
        if(userType == 1){
        	typeView.setImageResource(R.drawable.type_carowner);
        } else {
        	typeView.setImageResource(R.drawable.type_passenger);
        }
        // Start and destination are three fields joined with no separator; for example, "A", "B"
        // and "C" give "ABC".
        String startPlace = activity.pincheInfo.getOrganName() + activity.pincheInfo.getPhoneNumber() + activity.pincheInfo.getDriverName();
        String destination = activity.pincheInfo.getLicenseNo() + activity.pincheInfo.getVehicleModel() + activity.pincheInfo.getPlateNumber();
        startView.setText(startPlace);
		destView.setText(destination);
		String departTime = "";
		// When tripType is 1 or the color field equals the literal "0000-00-00", only company, a
		// colon and province are shown. For example, company "B" and province "C" give "B:C".
		if(tripType == 1 || activity.pincheInfo.getColor().equals("0000-00-00")){
			departTime = new StringBuilder().append(activity.pincheInfo.getCompany()).append(":").append(activity.pincheInfo.getProvince()).toString();
		} else {
			departTime = new StringBuilder().append(activity.pincheInfo.getColor()).append(" ").append(activity.pincheInfo.getCompany()).append(":").append(activity.pincheInfo.getProvince()).toString();
		}
		// Example: color "A", company "B", province "C" gives the str_pinche_fromTime label followed by "A
		// B:C".
		timeView.setText(activity.getResources().getString(R.string.str_pinche_fromTime) + departTime);
		
		// Later calls for this position return this same view object.
		return activity.itemViews[position];
	}

	
}
