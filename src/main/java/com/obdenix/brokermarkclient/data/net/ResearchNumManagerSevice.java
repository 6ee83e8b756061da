/*
 * Retrofit calls for research-number management: listing managed numbers, reading and updating a
 * profile with up to three industries, searching industries, assigning researchers, setting or
 * fetching a logo, and saving contact info. Every path constant starts with a slash, so Retrofit
 * resolves each one from the host root rather than under the base URL path. All arguments except
 * the logo part are sent as query pairs.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.MultipartBody;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchIndustoryResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchNumInfoResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchNumManagerResult;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ResearchNumManagerSevice {
    /**我的课题-研报观点-》围观-研究号管理-》研究号列表*/
    String SESEARCH_NUM_LIST = "/newsadapter/open/find_manageOpen.json";
    /**研究号用户信息*/
    String SESEARCH_USER_INFO = "/newsadapter/open/find_openUser.json";
    /**修改课题号信息*/
    String SESEARCH_INFO_UPDATA = "/newsadapter/open/updateOpenInfo.json";
    /**研究号擅长行业搜索*/
    String SESEARCH_INDUSTORY = "/expect/industry_search.json";
    /**研究号添加-》添加研究员信息*/
    String MODIGY_RESEARCH_NUER = "/newsadapter/open/save_open_user.json";
    /**logo设置*/
    String SESEARCH_SAVE_LOGO = "/newsadapter/open/saveLogo.json";
    /**获取logo*/
    String SESEARCH_GET_LOGO = "/newsadapter/uploader/download.htm";
    /**保存个人信息*/
    String SAVE_USER_INFO = "/user/saveContact.json";

    @POST(SESEARCH_NUM_LIST)
    Call<ResearchNumManagerResult> getResearchNumList();

    @POST(SESEARCH_USER_INFO)
    Call<ResearchNumInfoResult> getResearchUserInfo(@Query("openId") String openId);

    /**
     * Three industry name/code pairs fill slots 1 to 3. A pair passed as null is omitted, so a
     * profile can carry fewer than three.
     */
    @POST(SESEARCH_INFO_UPDATA)
    Call<HttpResult> searchNumInfoUpdate(@Query("id") String id ,@Query("description") String description ,
                                         @Query("industryName") String industryName ,@Query("industryCode") String industryCode ,
                                         @Query("industryName2") String industryName2 ,@Query("industryCode2") String industryCode2 ,
                                         @Query("industryName3") String industryName3 ,@Query("industryCode3") String industryCode3 );

    @POST(SESEARCH_INDUSTORY)
    Call<ResearchIndustoryResult> getSearchNumIndustoryList(@Query("query") String query,@Query("type") String type);

    /**
     * userIds and manageTypes are each one query value, so the caller must pack several users into
     * them.
     */
    @POST(MODIGY_RESEARCH_NUER)
    Call<HttpResult> modifyResearchUser(@Query("openId") String openId ,@Query("userIds") String userIds ,
                                        @Query("manageTypes") String manageTypes );

    /**
     * The download.htm response goes through the converter as an HttpResult, not as raw bytes.
     */
    @POST(SESEARCH_GET_LOGO)
    Call<HttpResult> getLogo(@Query("loadType") String loadType ,@Query("filename") String filename);


    /**
     * A multipart request: openId still goes in the query string, and the logo is the single body
     * part, whose name and content type are set by the caller on MultipartBody.Part.
     */
    @Multipart
    @POST(SESEARCH_SAVE_LOGO)
    Call<HttpResult> saveLogo(@Query("openId") String openId ,@Part MultipartBody.Part logoPart);

    /**
     * Arguments map to keys by position, not by their names: openId is sent as nickname, userIds
     * as city and manageTypes as department. The eight keys match getSaveContactData in
     * ReportCommentService, but this path starts with a slash.
     */
    @POST(SAVE_USER_INFO)
    Call<HttpResult> saveUserInfo(@Query("nickname") String openId ,@Query("city") String userIds ,
                                  @Query("department") String manageTypes
                                    ,@Query("position") String position
                                    ,@Query("duty") String duty
                                    ,@Query("interest_area") String interest_area
                                    ,@Query("research_subject") String research_subject
                                    ,@Query("team_name") String team_name);
}
