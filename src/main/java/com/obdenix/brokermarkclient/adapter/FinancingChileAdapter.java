/*
 * Shows the rows of FinancingVolumeActivity.datas in a list, each row being a date plus three
 * values. The list is captured once in the constructor. FinancingVolumeActivity.selectedType is
 * read on every getView call to choose which of four value sets, suffixes 0 to 3, the row shows.
 * Rows are recycled through a ViewHolder and striped by position.
 */
package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.FinancingVolumeActivity;
import com.obdenix.brokermarkclient.util.bean.FinancingDatas;

import java.util.List;

/**
 * FinancingVolumeActivity列表的适配器
 */
public class FinancingChileAdapter extends BaseAdapter {

	/**
	 * This is the list object the static field held at construction. Changes made inside that list
	 * show up, but a new list assigned to the field later is not seen here.
	 */
	private List<FinancingDatas> items;
	/**
	 * Reused for every row bound, so it only holds the item bound last.
	 */
	private FinancingDatas currentItem ;
	private Context context;
	
	/**
	 * FinancingChileAdapter构造
	 */
	public FinancingChileAdapter(Context context) {
		super();
		this.context = context;
		//获取数据
		items = FinancingVolumeActivity.datas;
	}

	@Override
	public int getCount() {
		
		// With no data yet the adapter reports zero rows instead of failing.
		if(items != null){
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
			ViewHolder holder = null;
			// An inflated view keeps its holder in its tag, so a recycled row skips the
			// findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.my_company_report, null, false);
				holder.dateText = (TextView) convertView
						.findViewById(R.id.mtv0);
				holder.m1Text = (TextView) convertView.findViewById(R.id.mtv1);
				holder.m2Text = (TextView) convertView.findViewById(R.id.mtv2);
				holder.sumText = (TextView) convertView.findViewById(R.id.mtv3);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Odd positions such as 1 and 3 get color_f8f8f8, even ones such as 0 and 2 get
			// transWhite50. The background is set on every bind because a recycled view keeps its
			// old one.
			if (position % 2 != 0) {
				convertView.setBackgroundResource(R.color.color_f8f8f8);
			} else {
				convertView.setBackgroundResource(R.color.transWhite50);
			}
			//设置数据源
			currentItem = items.get(position);
			// Any value outside 0 to 3 sets no text, so a recycled row keeps what it showed
			// before. A change of selectedType appears only when the rows are bound again, for
			// example after notifyDataSetChanged.
			switch (FinancingVolumeActivity.selectedType) {
			case 0:
				holder.dateText.setText(currentItem.getDate());
				holder.m1Text.setText(currentItem.getM1_text0());
				holder.m2Text.setText(currentItem.getM2_text0());
				holder.sumText.setText(currentItem.getSum_text0());
				break;

			case 1:
				holder.dateText.setText(currentItem.getDate());
				holder.m1Text.setText(currentItem.getM1_text1());
				holder.m2Text.setText(currentItem.getM2_text1());
				holder.sumText.setText(currentItem.getSum_text1());
				break;
				
			case 2:
				holder.dateText.setText(currentItem.getDate());
				holder.m1Text.setText(currentItem.getM1_text2());
				holder.m2Text.setText(currentItem.getM2_text2());
				holder.sumText.setText(currentItem.getSum_text2());
				break;
			case 3:
				holder.dateText.setText(currentItem.getDate());
				holder.m1Text.setText(currentItem.getM1_text3());
				holder.m2Text.setText(currentItem.getM2_text3());
				holder.sumText.setText(currentItem.getSum_text3());
				break;

			default:
				break;
			}
		
		
			
		return convertView;
	}
	
	private final class ViewHolder {

		public TextView dateText;// 日期
		public TextView m1Text;
		public TextView m2Text;
		public TextView sumText;// 总额

	}

}
