/*
 * Holds one stock's quote and rating display values as preformatted strings and two color codes.
 * Market, code and name are private and set through setters after construction. Their getters map
 * null to "", so getKey can join them without null checks.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

import android.text.TextUtils;

//包含股票的行情数据   已订阅点击跳转详情
public class OneDetailsVo {
	public String price; // 价格最新
	public String dealNum;// 成交量手
	public String dealPercent;// 涨跌额 涨跌幅
	public String priceTime;// 时间
	public String sameGrade;// 综合评级

	private String market;
	private String stkCode;
	private String stkName;
	public int priceColorType;
	public int targetPrice1Color;

	public String expectation; //预期
	public String sameTargetPrice; //报告平均流程场景下的当前价
	public String sameTargetPrice1;  //研报末页  目标价---（为)
	public String sameTargetPriceRose;  //  目标价 上涨空间
	public String ratingUpdateTime; //研报时间
	public String earningsForecasts; //盈利预测  预期年份
	private boolean rt;

	/**
	 * Does not set market, stkCode or stkName; they stay null until their setters run, and their
	 * getters return "" meanwhile.
	 */
	public OneDetailsVo(String price, String dealNum, String dealPercent
			 ,int priceColorType,String priceTime,String sameGrade,String expectation,String sameTargetPrice,
			int targetPrice1Color,String sameTargetPrice1,String sameTargetPriceRose,String earningsForecasts,String ratingUpdateTime,boolean rt) {
		this.price = price;
		this.dealNum = dealNum;
		this.dealPercent = dealPercent;
		this.priceColorType = priceColorType;
		this.priceTime = priceTime;
		this.sameGrade =sameGrade;
		this.targetPrice1Color=targetPrice1Color;
		this.expectation=expectation;
		this.sameTargetPrice=sameTargetPrice;
		this.sameTargetPrice1=sameTargetPrice1;
		this.sameTargetPriceRose=sameTargetPriceRose;
		this.earningsForecasts=earningsForecasts;
		this.ratingUpdateTime=ratingUpdateTime;
		this.rt=rt;
	}

	public String getMarket() {
		// Returns "" for null, so callers and getKey never see null.
		return market == null ? "" : market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getStkCode() {
		return stkCode == null ? "" : stkCode;
	}

	public void setStkCode(String stkCode) {
		this.stkCode = stkCode;
	}

	public String getStkName() {
		return stkName == null ? "" : stkName;
	}

	public void setStkName(String stkName) {
		this.stkName = stkName;
	}

	/**
	 * Joins market and code when a market is set. For example, market "X" and code "600000" give
	 * "X600000". An empty or missing market gives just the code.
	 */
	public String getKey() {
		if (TextUtils.isEmpty(getMarket())) {
			return getStkCode();
		} else {
			return getMarket() + getStkCode();
		}
	}

	public boolean isRt() {
		return rt;
	}

	public void setRt(boolean rt) {
		this.rt = rt;
	}
}
