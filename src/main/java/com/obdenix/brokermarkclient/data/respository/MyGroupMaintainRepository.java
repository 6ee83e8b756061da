package com.obdenix.brokermarkclient.data.respository;

import okhttp3.ResponseBody;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.group.MyGroupMaintainResult;
import com.obdenix.brokermarkclient.data.model.group.MyGroupManageResult;
import java.util.Set;

/**
 * 由 MyGroupMaintainRepositoryImpl 实现的数据接口。
 */
public interface MyGroupMaintainRepository {

    MyGroupManageResult getMySubscribeOpenDataList(String userName);

    MyGroupMaintainResult getSelectMemberList(String ecGroupCustId, int start, int limit, String keyword);

    HttpResult editOrCreateGroup(String name, String remark, String userName, String groupId);

    MyGroupMaintainResult findGroupMembers(String ecRequestId);

    HttpResult selectCustomerSaveMember(String enGroup, Set<String> setIds);

    HttpResult findUserCustomer(String keyword, int start, int limit);

    HttpResult groupDeleteMembers(String ecRequest, String idList);
}
