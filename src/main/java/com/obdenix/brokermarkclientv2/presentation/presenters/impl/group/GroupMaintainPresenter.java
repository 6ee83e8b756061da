package com.obdenix.brokermarkclientv2.presentation.presenters.impl.group;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.group.MyGroupMaintainResult;
import com.obdenix.brokermarkclient.data.model.group.MyGroupManageResult;
import com.obdenix.brokermarkclient.data.respository.impl.MyGroupMaintainRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

/**
 * Customer groups and their members, for choosing who is invited to a meeting.
 */
public class GroupMaintainPresenter extends AbstractPresenter {

    public interface GroupMaintainView extends BaseView {
        void onQueryResult(MyGroupMaintainResult result);

        void onManageResult(MyGroupManageResult result);

        void onHttpResult(HttpResult result);

        void onDeleteResult(HttpResult result);

        void onAddResult(HttpResult result);

        void onUpdateResult(HttpResult result);
    }

    private final GroupMaintainView view;
    private final MyGroupMaintainRepositoryImpl repository;

    public GroupMaintainPresenter(Object executor, Object mainThread, GroupMaintainView view, MyGroupMaintainRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** Groups with their members (selectMembers.json): customer group id (null = all), group type, choice type, keyword. */
    public void loadGroups(final String customerGroupId, final int groupType, final int allType, final String keyword) {
        runInBackground(() -> {
            MyGroupMaintainResult result;
            try {
                result = repository.getSelectMemberList(customerGroupId, groupType, allType, keyword == null ? "" : keyword);
            } catch (RuntimeException e) {
                e.printStackTrace();
                result = null;
            }
            final MyGroupMaintainResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                view.onQueryResult(r);
            });
        });
    }
}
