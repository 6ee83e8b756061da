package com.obdenix.brokermarkclient.data.model.mysubscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

/**
 * The user's saved subscriptions (user/mySubscribes.json): {"subscribes": [...]}.
 */
public class SubscribesResult extends HttpResult {
    public List<Subscribes> subscribes;
}
