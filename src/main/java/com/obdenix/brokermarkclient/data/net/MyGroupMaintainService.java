/*
 * Declares Retrofit endpoints for managing a user's contact groups: listing groups with members,
 * saving a group, finding and deleting members, choosing candidate members, and saving a
 * selection. Identifiers travel as query strings, so a null one is omitted, while the int type
 * filters are always sent. The save-selection calls post a RequestBody built by the caller and
 * return the raw reply for the caller to parse.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.group.MyGroupMaintainResult;
import com.obdenix.brokermarkclient.data.model.group.MyGroupManageResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MyGroupMaintainService {
    /**
     *  我订阅的公开列表数据
     */
    String MY_GROUP_MAINTAIN_LIST_DATA = "newsadapter/group/find_groupsAndMembers.json";
    @POST(MY_GROUP_MAINTAIN_LIST_DATA)
    Call<MyGroupManageResult> getMySubscribeOpenList(@Query("userId")String userId);

    String EDIT_OR_CREATE_GROUP = "newsadapter/group/save_group.json";
    /**
     * groupId, userId, groupName and groupDescription all go in the query. Whichever of them is
     * null is left out of the request.
     */
    @POST(EDIT_OR_CREATE_GROUP)
    Call<HttpResult> editOrCreateGroup(@Query("groupId")String groupId,@Query("userId")String userId,
                                       @Query("groupName")String groupName,@Query("groupDescription")String groupDescription);

    /**
     * 查询该组下好友
     */
    String FIND_GROUP_MEMBERS = "newsadapter/group/find_group_members.json";
    @POST(FIND_GROUP_MEMBERS)
    Call<MyGroupMaintainResult> findGroupMembers(@Query("groupId")String groupId);

    /**
     * 删除好友list
     */
    String DELETE_MEMBERS = "newsadapter/group/deleteMember.json";
    @POST(DELETE_MEMBERS)
    Call<HttpResult> deleteMembers(@Query("groupId")String groupId, @Query("allId")String allId);


    /**
     * 查询可选成员列表
     */
    String MY_SELECT_MEMBER_LIST_ACTION = "newsadapter/group/selectMembers.json";
    @POST(MY_SELECT_MEMBER_LIST_ACTION)
    Call<MyGroupMaintainResult> getSelectMemberList(@Query("customerGroupId")String customerGroupId,@Query("groupType")int groupType
            ,@Query("allType")int allType,@Query("keyword")String keyword);


    //第一页
    String FIND_USER_CUSTOMER = "newsadapter/group/find_user_customer.json";
    @POST(FIND_USER_CUSTOMER)
    Call<ResponseBody> getfindUserCustomer(@Query("mobiles")String mobiles,@Query("groupType")int groupType
            ,@Query("allType")int allType);

    //第二页保存组和用户
    String SAVE_GROUP_MEMBERS_CONTACT = "newsadapter/group/save_groupAndMembers.json";
    /**
     * No Content-Type header is declared here, so the media type comes from the RequestBody the
     * caller builds.
     */
    @POST(SAVE_GROUP_MEMBERS_CONTACT)
    Call<ResponseBody> selectCustomerSaveMemberContact(@Body RequestBody route);

    //第一页保存组和用户
    String SAVE_GROUP_MEMBERS = "newsadapter/group/save_members.json";
    /**
     * The declared JSON Content-Type is applied to the body in place of the RequestBody's own
     * media type.
     */
    @Headers({"Content-Type: application/json"})
    @POST(SAVE_GROUP_MEMBERS)
    Call<ResponseBody> selectCustomerSaveMember(@Body RequestBody route);



}
