package com.obdenix.brokermarkclient.data.model.selfstock;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;

/**
 * Response holding a list of stocks. Each stock carries a current and a previous quote.
 */
public class QuickSelfStock extends HttpResult {

	public ArrayList<QuickSelfStockList> stocks;

	/**
	 * A non-static inner class, so creating one with new needs an enclosing QuickSelfStock
	 * instance.
	 */
	public class QuickSelfStockList {
		/**
		 * Also non-static, so creating one with new needs an enclosing QuickSelfStockList.
		 */
		public class QickSelfStockQuote {
			public String tradeDate; //交易日
			public double ltag; //行情标签
			public String key; //证券编码
			public double mv; //市值
			/**
			 * tdate is a double, while tradeDate above is a String.
			 */
			public double tdate; //行情日期
			public double avgPrice; //均价
			public double priceChange2; //涨跌幅2
			public double amount; //成交额
			public double buyprice1; //申买价一
			public double buyprice2; //申买价二
			public double buyprice3; //申买价三
			public double buyprice4; //申买价四
			public double buyprice5; //申买价五
			public double price; //最新价
			public double buy; //委买价格
			public double priceHighLowRate; //日内振幅
			public double sell; //委卖价格
			/**
			 * priceOpen is a String, unlike the other prices in this class, which are doubles.
			 */
			public String priceOpen; //开盘价
			public double sellprice1; //申卖价一
			public double sellprice2; //申卖价二
			public double sellprice3; //申卖价三
			public double sellprice4; //申卖价四
			public double sellprice5; //申卖价五
			/**
			 * mktcode is numeric here but a String in QuickSelfStockSimple, so converting between
			 * them needs an explicit parse or format.
			 */
			public double mktcode; //交易所
			public double priceLast; //昨收
			public double avgChangeRate; //均涨幅
			public double highChangeRate; //最高涨跌幅
			public double priceChangeRate2; //涨跌幅
			public double priceHigh; //最高价
			public double priceLow; //最低价
			public String stkCode; //证券代码
			public String stkName; //证券名称
			public double buyvol1; //申买量一
			public double buyvol2; //申买量二
			public double buyvol3; //申买量三
			public double buyvol4; //申买量四
			public double buyvol5; //申买量五
			public double openChangeRate; //开盘涨跌幅
			public double sellvol1; //申卖量一
			public double sellvol2; //申卖量二
			public double sellvol3; //申卖量三
			public double sellvol4; //申卖量四
			public double sellvol5; //申卖量五
			public double openChange; //开盘涨跌值
			public double volume; //成交量
			public boolean rt; //实时标志
		}

		public String lastDocDate; //最新研报日期
		public double total; //全部加权的投资者评分
		/**
		 * Held as a double, so very large ids lose precision beyond 2^53.
		 */
		public double lastDocId; //最新研报id
		public String market; //市场
		public String id; //唯一识别键
		public String key; //证券编码
		public String name; //证券名称
		public String pinyin; //证券名称拼音
		public double coverAnalysts; //研究员数
		public String listDate; //上市时间
		public boolean hgt; //沪股通
		public boolean sgt; //深股通
		public String dispKey; //证券编码
		public double coverBrokers; //研究机构数
		public String dispName; //证券名称
		public String industryCode; //行业代码
		public String industryName; //行业名称
		public String industryCode6; //6位极简行业代码
		public String industryName6; //极简行业名称
		public double mktcode; //交易所代码
		public double stktype; //证券类型


		public ArrayList<String> industryNameTree6; //极简行业分类树
		public double ltmv; //流通市值
		public double priceChangeRate2; //最新涨跌幅
		public double ltag; //行情标签
		public QickSelfStockQuote quote; //行情
		/**
		 * Same type as quote. Either one may be null when absent.
		 */
		public QickSelfStockQuote prvQuote;//行情
	}
}
