/*
 * Holds one currency's settings as public fields, with rate as the only float and every other
 * setting as a string.
 */
package com.app.bayhass1.bean;

import android.text.Html;

public class CurrencyBean {
	public String name;
	public float rate;
	public String symbol;
	public String position;
	public String is_etalon;
	public String hide_cents;
	public String hide_on_front;
	public String rate_plus;
	public String decimals;
	public String description;
	public String flag;
	
	public CurrencyBean(String name,float rate,String symbol,String position,String is_etalon,String hide_cents,
			String hide_on_front,String rate_plus,String decimals,String description,String flag){
		this.name = name;
		this.rate = rate;
		this.symbol = symbol;
		this.position = position;
		this.is_etalon = is_etalon;
		this.hide_cents = hide_cents;
		this.hide_on_front = hide_on_front;
		this.rate_plus = rate_plus;
		this.decimals = decimals;
		this.description = description;
		this.flag = flag;
	}
	
	@Override
	public String toString(){
		// Gives name followed by the symbol in parentheses; the symbol passes through
		// Html.fromHtml first, so HTML entities in it print as their characters.
		return name+" ("+Html.fromHtml(symbol)+")";
	}

}
