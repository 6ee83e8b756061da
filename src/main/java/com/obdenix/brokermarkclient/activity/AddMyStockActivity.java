/*
 * Shows a stock search screen backed by one background request. onCreate inflates the layout,
 * binds the search box, cancel button and result list, and starts a StockSearchTask for
 * ApiUrls.stockListUrl. The task fetches the response text off the main thread through
 * ApiUrls.getResponse. Back on the main thread, it parses the text according to resultType, stores
 * it in myStocks or searchResults, and posts it to the handler.
 */
package com.obdenix.brokermarkclient.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.bean.stock.MyStock;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * @Description: 自选板块
 */
public class AddMyStockActivity extends BaseFragmentActivity {
	EditText searchEditText;
	ListView stockListView;
	/**
	 * Chooses how onPostExecute parses the response: 1 means a JSON object whose "list" entry is
	 * read, any other value (the field default is 0) means a JSON array of MyStock.
	 */
	int resultType;
    int pageType = 1;
	private TextView cancelText;
	private TextView resultTitle;
	private List<Map<String, Object>> searchResults;

	List<MyStock> myStocks;
	/**
	 * A single Toast is kept so showToast replaces the text of a visible message instead of
	 * queueing new ones.
	 */
	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.self_select_stock_item);
		initViews();
		searchStocks(ApiUrls.stockListUrl);
	}

	@Override
	protected final void initViews() {
		searchEditText = (EditText) findViewById(R.id.select_stock_ed);
		cancelText = (TextView) findViewById(R.id.select_stock_cancle);
		resultTitle = (TextView) findViewById(R.id.search_result_title);
		stockListView = (ListView) findViewById(R.id.select_stock_list);
		// The cast requires this activity, through BaseFragmentActivity, to implement
		// View.OnClickListener, otherwise it throws ClassCastException.
		cancelText.setOnClickListener((View.OnClickListener) this);
		searchEditText.addTextChangedListener(searchWatcher);
	}

	@Override
	protected final void initData() {
		searchStocks(ApiUrls.stockListUrl);
	}

	/**
	 * Receives what 100 with a List<MyStock> or what 200 with a list of maps; it is created while
	 * the activity is constructed on the main thread.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				break;
			case 200:
			default:
				break;
			}
		};

	};

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.select_stock_cancle:
			// After finish, onBackPressed still runs so the toast is cancelled before the base
			// class handles the back press.
			finish();
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Cancelling keeps a pending toast from staying on screen after the activity leaves.
		if (toast != null) {
			toast.cancel();
		}
		super.onBackPressed();
	}

	public void showToast(String description) {
		if (toast == null)
			toast = Toast.makeText(this, description, Toast.LENGTH_SHORT);
		else {
			toast.setText(description);
			toast.setDuration(Toast.LENGTH_SHORT);
		}

		toast.show();
	}

	TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * stock search
	 */
	final void searchStocks(String url) {
		StockSearchTask stockSearchTask = new StockSearchTask();
		stockSearchTask.execute(new String[]{url});
	}

	/**
	 * 词条搜索请求
	 *
	 */
	final class StockSearchTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] objs) {
			// The cast succeeds because execute received the String[] itself as its varargs array.
			return requestStockList((String[]) objs);
		}

		@Override
		protected void onPostExecute(Object obj) {
			String sResponse = (String) obj;
			// A null response from a failed request leaves both result fields unchanged and sends
			// no message.
			if (null != sResponse) {
				if (1 != resultType) {
					Gson gson = new Gson();
					Type listType = new TypeToken<List<MyStock>>() {
					}.getType();
					myStocks = gson.fromJson(sResponse, listType);
					Message message = new Message();
					message.what = 100;
					message.obj = myStocks;
					handler.sendMessage(message);
				} else {
					searchResults = JsonConvertor.getList(sResponse, "list");
					Message message = new Message();
					message.what = 200;
					message.obj = searchResults;
					handler.sendMessage(message);
				}

			}
		}

		private String requestStockList(String... str) {
			String sResponse = null;
			try {
				// Any exception is logged and turned into a null return, which onPostExecute
				// ignores.
				sResponse = ApiUrls.getResponse(AddMyStockActivity.this, str[0], null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return sResponse;
		}
	}
}
