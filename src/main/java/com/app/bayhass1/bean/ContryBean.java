/*
 * Holds a country's code, English name, Arabic name, full Arabic name and dial code.
 */
package com.app.bayhass1.bean;

import com.app.bayhass1.util.AppData;

public class ContryBean {
	public String country_code;
	public String en_name;
	public String ar_name;
	public String ar_fullname;
	public String dial_code;

	public ContryBean(String country_code,String en_name,String ar_name,String ar_fullname,String dial_code){
		this.country_code = country_code;
		this.en_name = en_name;
		this.ar_name = ar_name;
		this.ar_fullname = ar_fullname;
		this.dial_code = dial_code;
	}
	
	
	@Override
	public String toString(){
		
		// Shows ar_name when AppData.language is "ar" in any letter case, else en_name; language
		// must be non-null here.
		if(AppData.language.equalsIgnoreCase("ar"))
			return ar_name;
		else
			return en_name;
	}
	
	
}
