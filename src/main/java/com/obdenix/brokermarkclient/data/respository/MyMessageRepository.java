/*
 * Declares the data-access calls for the user's messages and for publishing content: listing,
 * deleting and marking messages read, counting unread messages per type, and submitting or editing
 * published items. Every member is abstract, so callers depend only on these signatures. Reads
 * return typed models, while delete, setMessageAllRead, textPulish and updateUrlContent return
 * only the generic HttpResult.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.myself.MessageCastResult;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageItemPOJO;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageListBean;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageUnreadCountBean;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishPOJOResult;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishResult;
import com.obdenix.brokermarkclient.data.model.myself.PublishInfoResult;

import java.util.ArrayList;

public interface MyMessageRepository {

    /**
     * Takes an int lastId instead of a page number, unlike the page-based list calls elsewhere in
     * this package.
     */
    MyMessageListBean getMessageList(String msgType, int lastId);
    HttpResult delete(int id);
    MyMessageUnreadCountBean getMessageTypeUnreadCount();
    ArrayList<MyMessageItemPOJO> getMessageType();
    HttpResult setMessageAllRead(String msgType);

    MessageCastResult getCastData(String username, String keyWord);
    PublishInfoResult getPulishInfo();
    HttpResult textPulish(String userName, String title, String description, String comment, String samePoint, String industryNames, String catgory, String stockCodes, String companyCodes, String pics);
    HttpResult updateUrlContent(int id, String source, String author, String title, String comment, String source_describe, String catgory, String popularity, String jsonString);
    OriginalPublishPOJOResult getUrlContent(int id);
    /**
     * Overloads getUrlContent by argument type: an int id yields OriginalPublishPOJOResult, while
     * a String url yields OriginalPublishResult.
     */
    OriginalPublishResult getUrlContent(String  url);

}
