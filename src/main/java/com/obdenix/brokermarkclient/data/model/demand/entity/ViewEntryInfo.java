/*
 * Plain data holder for one viewpoint or entry: stock and market codes, publisher, ratings, target
 * price, meeting title and times, and lists of audio, image, video, group and broker entries. It
 * has no logic; each getter returns the field and each setter replaces it. List fields start as
 * empty lists and the two file strings start empty, so a fresh instance returns no null from those
 * getters until a setter stores one.
 */
package com.obdenix.brokermarkclient.data.model.demand.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewEntryInfo {
	private String stkCode;
	private String meetingid;
	private String contactids;
	private String publisherName;
	private String stkName;
	private String mktcode;
	private String stype;
	private String title;
	private String targetprice;
	private int type;
	private String investrank;
	private String industryrank;
	private String investrankName;
	private String publisherid;
	private String content;
	private String meeting_title;
	private String context;
	private String startTime;
	private String endTime;
	/**
	 * The field has the same name as the ImageInfo type. Java keeps type and variable names apart,
	 * so ImageInfo in a type position still means the class and elsewhere means this list.
	 */
	private ArrayList<ImageInfo> ImageInfo = new ArrayList<ImageInfo>();
	/**
	 * Each media entry is a loosely typed map; this class fixes no keys, so callers must agree on
	 * them among themselves.
	 */
	private ArrayList<Map<String, Object>> audios = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> voider = new ArrayList<Map<String, Object>>();
	private String file = "";
	private String voide_file = "";
	/**
	 * Unlike the media lists, these maps are keyed by Integer, so a String key such as "1" will
	 * not match the Integer key 1.
	 */
	private List<Map<Integer, Object>> groupids = new ArrayList<Map<Integer,Object>>();
	private List<Map<Integer, Object>> brokerids = new ArrayList<Map<Integer,Object>>();
	private List<Map<String, Object>> stockList = new ArrayList<Map<String, Object>>();

	public String getContactids() {
		return contactids;
	}

	public void setContactids(String contactids) {
		this.contactids = contactids;
	}

	public String getMeetingid() {
		return meetingid;
	}

	public void setMeetingid(String meetingid) {
		this.meetingid = meetingid;
	}

	public List<Map<String, Object>> getStockList() {
		return stockList;
	}

	public void setStockList(List<Map<String, Object>> stockList) {
		this.stockList = stockList;
	}

	public ArrayList<ImageInfo> getImageInfo() {
		return ImageInfo;
	}

	/**
	 * Assigns the caller's list by reference, so later changes the caller makes to that list show
	 * through here. Passing null replaces the empty default and makes getImageInfo return null.
	 */
	public void setImageInfo(ArrayList<ImageInfo> imageInfo) {
		ImageInfo = imageInfo;
	}

	public ArrayList<Map<String, Object>> getImages() {
		return images;
	}

	public void setImages(ArrayList<Map<String, Object>> images) {
		this.images = images;
	}


	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}
	public ArrayList<Map<String, Object>> getAudios() {
		return audios;
	}

	public void setAudios(ArrayList<Map<String, Object>> audios) {
		this.audios = audios;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

	public String getStkCode() {
		return stkCode;
	}

	public void setStkCode(String stkCode) {
		this.stkCode = stkCode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}


	public String getStkName() {
		return stkName;
	}
	public void setStkName(String stkName) {
		this.stkName = stkName;
	}

	public String getMktcode() {
		return mktcode;
	}

	public void setMktcode(String mktcode) {
		this.mktcode = mktcode;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTargetprice() {
		return targetprice;
	}

	public void setTargetprice(String targetprice) {
		this.targetprice = targetprice;
	}

	public String getInvestrank() {
		return investrank;
	}

	public void setInvestrank(String investrank) {
		this.investrank = investrank;
	}

	public String getIndustryrank() {
		return industryrank;
	}

	public void setIndustryrank(String industryrank) {
		this.industryrank = industryrank;
	}

	public String getPublisherid() {
		return publisherid;
	}

	public void setPublisherid(String publisherid) {
		this.publisherid = publisherid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<Map<Integer, Object>> getGroupids() {
		return groupids;
	}

	public void setGroupids(List<Map<Integer, Object>> groupids) {
		this.groupids = groupids;
	}

	public List<Map<Integer, Object>> getBrokerids() {
		return brokerids;
	}

	public void setBrokerids(List<Map<Integer, Object>> brokerids) {
		this.brokerids = brokerids;
	}

	public String getInvestrankName() {
		return investrankName;
	}

	public void setInvestrankName(String investrankName) {
		this.investrankName = investrankName;
	}

	/**
	 * Getter and setter are named in camel case while the field is meeting_title, so tools that
	 * match properties to field names see two different names here.
	 */
	public String getMeetingTitle() {
		return meeting_title;
	}

	public void setMeetingTitle(String meetingTitle) {
		this.meeting_title = meetingTitle;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public ArrayList<Map<String, Object>> getVoider() {
		return voider;
	}

	public void setVoider(ArrayList<Map<String, Object>> voider) {
		this.voider = voider;
	}

	/**
	 * Like file, this starts as an empty string, not null, so a newly created instance returns a
	 * non-null value here.
	 */
	public String getVoide_file() {
		return voide_file;
	}

	public void setVoide_file(String voide_file) {
		this.voide_file = voide_file;
	}

}
