/*
 * Holds six string values for a stock code and calculation date, namely RECOMMFORECAST,
 * RECOMMVALUE, TARGETPRICE and TARGETPRICE_RATE alongside those two, with accessors that store and
 * return them unchanged.
 */
package com.obdenix.brokermarkclient.dao;

public class Recomm {
	private String CALCDATE;
	private String RECOMMFORECAST;
 	private String RECOMMVALUE;
	private String STKCODE;
	private String TARGETPRICE;
	/**
	 * Kept as text like every other field, so a price or rate must be parsed before arithmetic,
	 * and each field is null until its setter runs.
	 */
	private String TARGETPRICE_RATE;
	
	public String getCALCDATE() {
		return CALCDATE;
	}
	public void setCALCDATE(String cALCDATE) {
		CALCDATE = cALCDATE;
	}
	public String getRECOMMFORECAST() {
		return RECOMMFORECAST;
	}
	public void setRECOMMFORECAST(String rECOMMFORECAST) {
		RECOMMFORECAST = rECOMMFORECAST;
	}
	public String getRECOMMVALUE() {
		return RECOMMVALUE;
	}
	public void setRECOMMVALUE(String rECOMMVALUE) {
		RECOMMVALUE = rECOMMVALUE;
	}
	public String getSTKCODE() {
		return STKCODE;
	}
	public void setSTKCODE(String sTKCODE) {
		STKCODE = sTKCODE;
	}
	public String getTARGETPRICE() {
		return TARGETPRICE;
	}
	public void setTARGETPRICE(String tARGETPRICE) {
		TARGETPRICE = tARGETPRICE;
	}
	public String getTARGETPRICE_RATE() {
		return TARGETPRICE_RATE;
	}
	public void setTARGETPRICE_RATE(String tARGETPRICE_RATE) {
		TARGETPRICE_RATE = tARGETPRICE_RATE;
	}
}
