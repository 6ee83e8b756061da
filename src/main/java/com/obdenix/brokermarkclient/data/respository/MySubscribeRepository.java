/*
 * Declares subscription management calls: reading plate, subscription, template, industry and
 * organization lists, and creating, deleting, toggling or updating subscriptions. The list reads
 * return typed models (PlateResult, SubscribesResult, TemplateList, IndustryResult), and every
 * other call returns the generic HttpResult.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.IndustryResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.PlateResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribesResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.TemplateList;

public interface MySubscribeRepository {

    PlateResult getPlateListDate();
    SubscribesResult getMySubscribeDataList();
    HttpResult getDeleteSubscribe(String id);
    TemplateList getTemplateListData();
    /**
     * Shares the SubscribesResult model with getMySubscribeDataList.
     */
    SubscribesResult getSubscribePlateList();
    IndustryResult getIndustryList(String key);
    HttpResult getCreatePlate(String name, String parentId, String charId);
    /**
     * Returns the same IndustryResult model as getIndustryList but takes no search key.
     */
    IndustryResult getOrganizationList();
    HttpResult getTogglePush(String type, String id);
    HttpResult getOpenTemplate(String templateId);
    HttpResult getDeleteSubSearch(String id);
    HttpResult getChangeToMySearch(String id);
    HttpResult getMorning(String siteId, String pushTime, String siteDescription, String personType);
    HttpResult getCreateAnalystSubscribe(String personExpertId, String personName, boolean isUpdate);
    /**
     * Takes an existing subscription id, whereas the create call takes an isUpdate flag in its
     * place.
     */
    HttpResult getUpdateAnalystSubscribe(String personExpertId, String personName, String id);
    HttpResult getIsPush(String id, boolean isPush);
}
