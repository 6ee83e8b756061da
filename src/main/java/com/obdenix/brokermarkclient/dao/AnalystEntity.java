/*
 * Holds an analyst, a list of Xcf items and a paged result, and can build itself from JSON through
 * JsonConvertor.getObject.
 */
package com.obdenix.brokermarkclient.dao;

import com.obdenix.brokermarkclient.util.JsonConvertor;

import java.util.List;

public class AnalystEntity{

	/**
	 * 作者信息
	 */
	private Analyst analyst;
	
	private List<Xcf> xcf;
	
	private PagedResult pagedresult;

	
	
	public Analyst getAnalyst() {
		return analyst;
	}

	public void setAnalyst(Analyst analyst) {
		this.analyst = analyst;
	}

	public List<Xcf> getXcf() {
		return xcf;
	}

	public void setXcf(List<Xcf> xcf) {
		this.xcf = xcf;
	}

	public PagedResult getPagedresult() {
		return pagedresult;
	}

	public void setPagedresult(PagedResult pagedresult) {
		this.pagedresult = pagedresult;
	}

	//返回一个AnalystEntity对象
	public static AnalystEntity getAnalystEntity(String analystEntityJson){
		// Null is returned when conversion throws; the exception is only printed, so callers must
		// check the result.
		AnalystEntity analystEntity = null;
		try{
			
			analystEntity = JsonConvertor.getObject(analystEntityJson, AnalystEntity.class);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return analystEntity;
	}
	
	
}
