package com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdenix.brokermarkclient.data.model.mysubscribe.NewWealthResult;
import com.obdenix.brokermarkclient.data.respository.impl.MySubscribeSelectAnalystRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.GroupEntity;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.UserEntity;
import com.obdenix.brokermarkclientv2.utils.HttpValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking analysts to subscribe: the most-read analysts (shown first), the new-fortune analysts,
 * a search by name, and the institutions list.
 */
public class AnalystPresenter extends AbstractPresenter {

    public interface AnalystSelectView {
        /** Institutions. */
        void onUsersFetched(List<UserEntity> users);

        void onUsersRefreshed(List<UserEntity> users);

        /** Most-read analysts. */
        void onGroupsLoaded(List<GroupEntity> groups);

        /** New-fortune analysts. */
        void onUsersLoaded(List<UserEntity> users);

        /** Search results. */
        void showResult(List<UserEntity> users);

        void onError(String error);

        void showLoading();

        void hideLoading();
    }

    private final AnalystSelectView view;
    private final MySubscribeSelectAnalystRepositoryImpl repository;
    private final Gson gson = new Gson();

    public AnalystPresenter(Object executor, Object mainThread, AnalystSelectView view, MySubscribeSelectAnalystRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    private JsonObject tree(Object result) {
        if (result == null) {
            return new JsonObject();
        }
        JsonElement e = gson.toJsonTree(result);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject o, String... keys) {
        for (String key : keys) {
            JsonElement e = o.get(key);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                return e.getAsString();
            }
        }
        return "";
    }

    private static long id(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static UserEntity analyst(String analystId, String name, String broker) {
        UserEntity entity = new UserEntity(id(analystId));
        entity.setMainName(name);
        entity.setRealName(broker);
        entity.setAvatar(HttpValues.analystImageUrl + analystId + ".gif");
        return entity;
    }

    /** The most-read analysts of the day. */
    public void loadGroups() {
        runInBackground(() -> {
            final List<GroupEntity> groups = new ArrayList<>();
            String error = null;
            try {
                JsonObject root = tree(repository.getHotAnalystDataList());
                JsonElement object = root.get("object");
                JsonArray list = array(object != null && object.isJsonObject() ? object.getAsJsonObject() : root, "most_read");
                for (JsonElement e : list) {
                    if (!e.isJsonObject()) {
                        continue;
                    }
                    JsonObject o = e.getAsJsonObject();
                    String analystId = text(o, "ANALYSTID");
                    GroupEntity group = new GroupEntity(id(analystId));
                    group.setMainName(text(o, "ANALYSTNAME"));
                    group.setRealName(text(o, "BROKERNAME"));
                    group.setAvatar(HttpValues.analystImageUrl + analystId + ".gif");
                    groups.add(group);
                }
            } catch (RuntimeException e) {
                error = e.getMessage();
            }
            final String err = error;
            runOnMain(() -> {
                if (err != null) {
                    view.onError(err);
                }
                view.onGroupsLoaded(groups);
            });
        });
    }

    /** The new-fortune ranked analysts. */
    public void loadUsers() {
        runInBackground(() -> {
            final List<UserEntity> users = new ArrayList<>();
            try {
                List<NewWealthResult> list = repository.getNewWealthData();
                if (list != null) {
                    for (NewWealthResult r : list) {
                        int analystId = r.analystId != 0 ? r.analystId : (r.analyst != null ? r.analyst.id : 0);
                        String name = r.analystName != null ? r.analystName : (r.analyst != null ? r.analyst.name : "");
                        UserEntity user = analyst(String.valueOf(analystId), name, r.brokerName);
                        user.setPersonRank(r.personRank);
                        users.add(user);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            runOnMain(() -> {
                view.hideLoading();
                view.onUsersLoaded(users);
            });
        });
    }

    /** Analysts whose name matches the keyword. */
    public void search(final String keyword) {
        runInBackground(() -> {
            final List<UserEntity> users = new ArrayList<>();
            try {
                JsonObject root = tree(repository.getSeacrhAnalystDate(keyword));
                for (JsonElement e : array(root, "analysts")) {
                    if (e.isJsonObject()) {
                        JsonObject o = e.getAsJsonObject();
                        users.add(analyst(text(o, "id"), text(o, "name", "dispName"), text(o, "brokerName")));
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            runOnMain(() -> view.showResult(users));
        });
    }

    /** Institutions (report/brokers_ab.json), grouped by initial on the server. */
    public void loadIndustries() {
        runInBackground(() -> {
            final List<UserEntity> users = new ArrayList<>();
            try {
                JsonObject root = tree(repository.getIndustryData());
                for (JsonElement prefix : array(root, "prefixlist")) {
                    if (!prefix.isJsonObject()) {
                        continue;
                    }
                    String section = text(prefix.getAsJsonObject(), "prefix");
                    for (JsonElement e : array(prefix.getAsJsonObject(), "brokers")) {
                        if (e.isJsonObject()) {
                            JsonObject o = e.getAsJsonObject();
                            UserEntity broker = new UserEntity(id(text(o, "id")));
                            broker.setMainName(text(o, "name"));
                            broker.setSectionname(section);
                            users.add(broker);
                        }
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            runOnMain(() -> {
                view.hideLoading();
                view.onUsersFetched(users);
            });
        });
    }
}
