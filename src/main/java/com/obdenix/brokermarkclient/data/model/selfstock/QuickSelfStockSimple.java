package com.obdenix.brokermarkclient.data.model.selfstock;

import android.text.TextUtils;

/**
 * A lightweight stock record. The constructor stores every value as given; the getters, except
 * getMarket, turn null or empty into "".
 */
public class QuickSelfStockSimple {

	public QuickSelfStockSimple(String lastDocDate,String market,String key,String name,String mktcode,String industryName){
		this.lastDocDate = lastDocDate;
		this.market = market;
		this.key = key;
		this.name = name;
		this.mktcode = mktcode;
		this.industryName = industryName;
	}
	/**
	 * @return the market
	 */
	public String getMarket() {
		// Returns the raw field, so this can be null.
		return market;
	}
	/**
	 * @param market the market to set
	 */
	public void setMarket(String market) {
		this.market = market;
	}
	/**
	 * @return the lastDocDate
	 */
	public String getLastDocDate() {
		return TextUtils.isEmpty(lastDocDate)?"":lastDocDate;
	}
	/**
	 * @param lastDocDate the lastDocDate to set
	 */
	public void setLastDocDate(String lastDocDate) {
		this.lastDocDate = lastDocDate;
	}
	/**
	 * @return the key
	 */
	public String getKey() {
		return TextUtils.isEmpty(key)?"":key;
	}
	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return TextUtils.isEmpty(name)?"":name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the mktcode
	 */
	public String getMktcode() {
		return TextUtils.isEmpty(mktcode)?"":mktcode;
	}
	/**
	 * @param mktcode the mktcode to set
	 */
	public void setMktcode(String mktcode) {
		this.mktcode = mktcode;
	}
	/**
	 * @return the industryName
	 */
	public String getIndustryName() {
		return TextUtils.isEmpty(industryName)?"":industryName;
	}
	/**
	 * @param industryName the industryName to set
	 */
	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	/**
	 * Joins key and market with a dot. For example, key "600000" and market "SH" give "600000.SH".
	 * An empty market gives just the key.
	 */
	public String getMktContent() {
		return TextUtils.isEmpty(getMarket())?getKey():(getKey()+"."+ getMarket());
	}

	/**
	 * Puts market in front of key with no separator: "SH" and "600000" give "SH600000". This
	 * matches SelfStock.getKey.
	 */
	public String getMktKey() {
		return TextUtils.isEmpty(getMarket())?getKey():(getMarket()+getKey());
	}

	private String lastDocDate;
	private String market;
	private String key;
	private String name;
	private String mktcode;
	private String industryName;

}
