/*
 * Holds a Pr object and a list of Queues, and can build itself from JSON through
 * JsonConvertor.getObject.
 */
package com.obdenix.brokermarkclient.dao;

import com.obdenix.brokermarkclient.util.JsonConvertor;

import java.util.List;

public class InfoDataCenterEntity {
	
	private Pr pr;
	
	/**
	 * 队列
	 */
	private List<Queues> queues;

	public Pr getPr() {
		return pr;
	}

	public void setPr(Pr pr) {
		this.pr = pr;
	}

	public List<Queues> getQueues() {
		return queues;
	}

	public void setQueues(List<Queues> queues) {
		this.queues = queues;
	}
	
	//返回一个InfoDataCenterEntity对象
	public static InfoDataCenterEntity getInfoDataCenterEntity(String dataCenterEntityJson){
		// A conversion failure is printed and yields null, so callers must check the result.
		InfoDataCenterEntity dataCenterEntity = null;
		try{
			
			dataCenterEntity = JsonConvertor.getObject(dataCenterEntityJson, InfoDataCenterEntity.class);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return dataCenterEntity;
	}
}
