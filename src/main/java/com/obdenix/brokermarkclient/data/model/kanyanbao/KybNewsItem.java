/*
 * Holds one news entry as public fields. It resembles KybNews, but here the dates are strings and
 * newsAttachment is a List<Object>. It also adds summary, subject, analyst, broker and doccolumn
 * fields.
 */
package com.obdenix.brokermarkclient.data.model.kanyanbao;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

public class KybNewsItem extends HttpResult{


	public int id;
	public String source;
	public String title;
	public String url;
	public String summary;
	public String cjdate;
	public String dtime;
	public int customerId;
	public String author;
	public String subject;
	public String analysts_id;
	public int commend;
	public String commendTime;
	public double score;
	/**
	 * b_image and b_image2 are separate fields from image and image2 further down. Nothing here
	 * links or copies one pair into the other.
	 */
	public boolean b_image;
	public boolean b_image2;
	public String attach_file;
	public String attach_type;
	public String attach_file2;
	public String attach_type2;
	public List<Object> newsAttachment;
	public int keyid;
	public int cjtype;
	public int readCount;
	public boolean highlight;
	public int webLevel;
	public String createTime;
	public int brokerId;
	public String brokerName;
	public String hightlightTime;
	public boolean  image2;
	public boolean image;
	public int redirect;

	public int openId;
	public String openName;

	public int push;
	public int doccolumn;

}
