/*
 * A flat record of public fields; extending LitePal's DataSupport lets instances be saved to and
 * queried from the app's local database through LitePal.
 */
package com.obdenix.brokermarkclient.data.model.networth;

import org.litepal.crud.DataSupport;

public class ReadEventsResult extends DataSupport {

	public String title;
	public String title_raw;
	public String type_name;
	public String sourcename;
	public String author;
	public String createtime;
	public String type;
	public int id;
	public int ret;
	public String cover_url;
	public String always_summary;
	public String speak;
	public int tag_id;
	public String readType;
}
