/*
 * Builds the province, city and area picker from dialog_search_pinche, with one chain of three
 * spinners for the origin and another for the destination. createView loads provinces into both
 * chains through CityQuery. The listeners attached there load cities and areas as a choice is
 * made. Codes saved in default shared preferences steer the first selection while initialSelection
 * is true, and the from-chain listeners write the chosen codes back into these fields for the
 * getters.
 */
package com.talrevan.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import com.talrevan.R;
import com.talrevan.data.CityQuery;
import com.talrevan.model.SpinnerItem;

import java.util.List;

public class SearchDialog {

	private View view;
	private LayoutInflater inflater;
	private Context context;
	Spinner fromProvinceSpinner;
	Spinner fromCitySpinner;
	Spinner fromAreaSpinner;  
	Spinner toProvinceSpinner;
	Spinner toCitySpinner;
	Spinner toAreaSpinner;
	private SharedPreferences prefs;
	String province;
	String city;
	String area;  
	String provinceCode;
	String cityCode;
	String areaCode;
	private CityQuery database;
	
	/**
	 * While true, the init methods scan their lists for the saved codes, and the from-chain
	 * listeners keep those indexes instead of the user's position.
	 */
	boolean initialSelection = true;
	/**
	 * Indexes of the saved province and city in their spinner lists. They stay 0 when no code
	 * matches, so the first item is chosen.
	 */
	int provinceIndex = 0, cityIndex = 0;
	
	public SearchDialog(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.dialog_search_pinche, null);
		fromProvinceSpinner = (Spinner) view.findViewById(R.id.spiDialogFromProvince);
		fromCitySpinner  = (Spinner) view.findViewById(R.id.spiDialogFromCity);
		fromAreaSpinner   = (Spinner) view.findViewById(R.id.spiDialogFromArea);
		toProvinceSpinner = (Spinner) view.findViewById(R.id.spiDialogToProvince);
		toCitySpinner   = (Spinner) view.findViewById(R.id.spiDialogToCity);
		toAreaSpinner   = (Spinner) view.findViewById(R.id.spiDialogToArea);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Codes saved by earlier use; province and city are matched against the lists below.
		province = prefs.getString("province", "");
		city = prefs.getString("city", "");
		area = prefs.getString("area", "");   
    }
	
	public View createView(){

		fromProvinceSpinner.setPrompt("省");  
		fromCitySpinner.setPrompt("城市");  
		fromAreaSpinner.setPrompt("地区");  
		toProvinceSpinner.setPrompt("省");  
		toCitySpinner.setPrompt("城市");  
		toAreaSpinner.setPrompt("地区");  
    	 // Only province spinners are filled here; city and area spinners are filled by the
    	 // province and city listeners.
    	 initProvinceSpinner(fromProvinceSpinner);
    	 initProvinceSpinner(toProvinceSpinner);
		return view;
	}
    
    public void initProvinceSpinner(Spinner spinner) {  
    	// Each init method builds a new CityQuery and replaces the database field.
    	database = new CityQuery();
    	List list = database.query("select * from province", context);
    	spinner.setAdapter(new LocationAdapter(context, list));  
		if (initialSelection) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				SpinnerItem item = (SpinnerItem) list.get(i);
				// Codes from the table are trimmed before comparing but the saved code is not; the
				// first match wins.
				if (province.equals(item.getCode().trim())) {
					provinceIndex = i;
					break;
				}
			}
		}
	    // The spinner's id picks the listener. The from-province spinner gets
	    // ProvinceSelectListener with the saved-index logic; any other spinner gets
	    // ProvinceSpinnerListener.
	    if (spinner.getId() == R.id.spiDialogFromProvince) 
    	    spinner.setOnItemSelectedListener(new ProvinceSelectListener(this));  
	    else
	    	spinner.setOnItemSelectedListener(new ProvinceSpinnerListener(this));
    }  
    
    public void initCitySpinner(String pcode, Spinner spinner) {  
    	// pcode is placed between quotes in the SQL text, so the query returns the cities whose
    	// pcode equals the string given.
    	String sql = "select * from city where pcode='" + pcode + "'";
    	database = new CityQuery(); 
        List list = database.query(sql, context);
        spinner.setAdapter(new LocationAdapter(context, list));
		// Same scan as for provinces, this time with the saved city code setting cityIndex.
		if (initialSelection) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				SpinnerItem item = (SpinnerItem) list.get(i);
				if (city.equals(item.getCode().trim())) {
					cityIndex = i;
					break;
				}
			}
		}
        if (spinner.getId() == R.id.spiDialogFromCity) 
        	spinner.setOnItemSelectedListener(new CitySelectListener(this));  
        else
        	spinner.setOnItemSelectedListener(new CitySpinnerListener(this));
	}   
    
    public String getProvince(){
    	return province;
    }
    
    /**
     * Unlike provinces and cities, areas get no saved-index scan, so the spinner starts on its
     * first item.
     */
    public void initAreaSpinner(String pcode, Spinner spinner) {  
    	database = new CityQuery();
    	String sql = "select * from district where pcode='" + pcode + "'";
    	List list = database.query(sql, context);
    	spinner.setAdapter(new LocationAdapter(context, list)); 
    	// The from-area spinner gets SpinnerTypeListener; any other area spinner gets
    	// DistrictSpinnerListener.
    	if (spinner.getId() == R.id.spiDialogFromArea) 
    		spinner.setOnItemSelectedListener(new SpinnerTypeListener(this));  
    	else
    		spinner.setOnItemSelectedListener(new DistrictSpinnerListener(this));
	}  
    
    public String getCity(){
    	return city;
    }
    
    public String getArea(){
    	return area;
    }

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAreaCode() {
		return areaCode;
	}  
    
}
