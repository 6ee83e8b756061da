/*
 * Requests a user list from ApiUrls.attentionMeUrl and handles the answer inside a pull-to-refresh
 * scroll view. setupFooter starts an EnterpriseTask whose result reaches AttentionMeHandler on the
 * main looper. On a SUCCESS message with a body, the handler passes JSON to showUsers, which
 * parses it into CustomerUsersEntity and then installs the refresh and load listeners. Otherwise
 * it ends the loading state and toasts the description from a map body. Pull-down resets pageIndex
 * to 1 and repeats the request, and load-more ends at once.
 */
package com.obdenix.brokermarkclient.fragment;

import com.obdenix.brokermarkclient.tool.MessageCodes;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.BaseFragment;
import com.obdenix.brokermarkclient.dao.ChatBookEntity;
import com.obdenix.brokermarkclient.dao.CustomerUsersEntity;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.EnterpriseTask;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshScrollView;

/**
 * 关注我的
 */
public class AttentionMeFragment extends BaseFragment {
	RefreshScrollView scrollView;
	/**
	 * The container for user views; showUsers empties it on each answer.
	 */
	LinearLayout addressContainer;
	/**
	 * This is 0 until the first answer. showUsers and pull-down set it to 1, and nothing raises it
	 * further.
	 */
	int pageIndex;
    private View rootView2;
    CustomerUsersEntity customerUsers;
	

	public AttentionMeFragment() {

	}

	/**
	 * The handler keeps only a weak reference, so a pending message does not keep a destroyed
	 * fragment alive.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler2 = new AttentionMeHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView2 = inflater.inflate(R.layout.enterprise_layout_view, null);
		initViews(rootView2);
        setupFooter();
		return rootView2;
	}

	@Override
	protected final void initViews(View view) {
		addressContainer = (LinearLayout) view
				.findViewById(R.id.addressLayout);
		scrollView = (RefreshScrollView) view
				.findViewById(R.id.refreshScrollView);
	}

    @Override
    protected final void setupFooter() {
        // Despite its name, showLoading sends the request. The loading state shown first is ended
        // by dismissLoading in showUsers or in the handler's failure branch.
        showLoadingIfNeeded();
        showLoading();
    }

	protected final void showLoading() {
		// 请求关注我的用户列表，结果交给 handler2
		new EnterpriseTask(getActivity(), ApiUrls.attentionMeUrl, handler2).execute(new String[0]);
	}

	// 解析用户列表并设置下拉刷新与加载监听
	void showUsers(String json) {
		// Views from the previous answer are cleared before the new one is parsed.
		if (addressContainer.getChildCount() > 0) {
			addressContainer.removeAllViews();
		}
		customerUsers = JsonConvertor.getObject(json, CustomerUsersEntity.class);
		if (customerUsers != null && customerUsers.getUsers() != null && customerUsers.getUsers().size() > 0) {
			if (pageIndex == 1 && addressContainer != null && addressContainer.getChildCount() > 0) {
				addressContainer.removeAllViews();
			}
			int size = customerUsers.getUsers().size();
			for (int i = 0; i < size; i++) {
				ChatBookEntity entity = (ChatBookEntity) customerUsers.getUsers().get(i);
				if (entity.getUserId() != null) {
					Tool.instance().getString(entity.getPeerUserId())
							.equalsIgnoreCase(Tool.instance().getString(entity.getUserId()));
				}
			}
		}
		// This runs whether or not users came back, so an empty answer also ends the loading
		// state.
		dismissLoading();
		pageIndex = 1;
		scrollView.setMinimumHeight(-1);
		// The listeners are set only after the first answer, so pull-down and load-more are not
		// wired before it. Each later answer replaces them with new instances.
		scrollView.setOnRefreshListener(new AttentionMeRefreshListener(this));
		scrollView.setOnLoadListener(new AttentionMeLoadListener(this));
	}

    /** The followers answer: shows the users on success, the reason otherwise; ends the refresh. */
    private static final class AttentionMeHandler extends Handler {
        private final java.lang.ref.WeakReference<AttentionMeFragment> ref;

        AttentionMeHandler(AttentionMeFragment fragment) {
            // The handler is bound to the main looper, so handleMessage runs on the UI thread
            // whichever thread sends the message.
            super(android.os.Looper.getMainLooper());
            this.ref = new java.lang.ref.WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            AttentionMeFragment fragment = ref.get();
            // A message that arrives after the fragment is collected or detached is dropped.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            if (msg.what == MessageCodes.SUCCESS && msg.obj != null) {
                // A non-String body is re-serialized with Gson, so showUsers receives JSON text on
                // this branch.
                fragment.showUsers(msg.obj instanceof String ? (String) msg.obj : new com.google.gson.Gson().toJson(msg.obj));
            } else {
                fragment.dismissLoading();
                // A failure whose body is not a Map ends loading without a toast.
                if (msg.obj instanceof java.util.Map && fragment.getActivity() != null) {
                    Object text = ((java.util.Map<?, ?>) msg.obj).get("description");
                    android.widget.Toast.makeText(fragment.getActivity(), String.valueOf(text), android.widget.Toast.LENGTH_SHORT).show();
                }
            }
            // The refresh indicator is closed after every answer, success or failure.
            if (fragment.scrollView != null) {
                fragment.scrollView.onRefreshComplete();
                // the footer is the scroll's once a touch attached it (the first page loads before any)
                if (fragment.scrollView.getParentView() != null) {
                    fragment.scrollView.onLoadComplete();
                }
            }
        }
    }

    /** Pull-down reloads the followers from the first page. */
    private static final class AttentionMeRefreshListener implements RefreshScrollView.OnRefreshListener {
        private final AttentionMeFragment fragment;

        AttentionMeRefreshListener(AttentionMeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            // This is reset before the request so the next answer is treated as the first page.
            fragment.pageIndex = 1;
            fragment.showLoading();
        }

        @Override
        public void onAutoRefresh() {
            onRefresh();
        }
    }

    /** The followers come in one answer (the request has no pages), so loading more ends at once. */
    private static final class AttentionMeLoadListener implements RefreshScrollView.OnLoadListener {
        private final AttentionMeFragment fragment;

        AttentionMeLoadListener(AttentionMeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoad() {
            // There is nothing further to fetch, so the load-more indicator closes immediately.
            fragment.scrollView.onLoadComplete();
        }
    }
}
