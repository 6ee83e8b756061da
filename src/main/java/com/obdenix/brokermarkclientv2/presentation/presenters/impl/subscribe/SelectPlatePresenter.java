package com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdenix.brokermarkclient.data.model.mysubscribe.PlateResult;
import com.obdenix.brokermarkclient.data.respository.MySubscribeRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.PlateVO;

import java.util.ArrayList;

/**
 * All plates one can subscribe (sector/sectors.json): the columns first, then the industries.
 * onPlatesLoaded gets the number of plates and the list.
 */
public class SelectPlatePresenter extends AbstractPresenter {

    public interface SelectPlateView {
        void onPlatesLoaded(int count, ArrayList<PlateVO> plates);

        void hideLoading();
    }

    private final SelectPlateView view;
    private final MySubscribeRepository repository;

    public SelectPlatePresenter(Object executor, Object mainThread, SelectPlateView view, MySubscribeRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadPlates() {
        runInBackground(() -> {
            final ArrayList<PlateVO> plates = new ArrayList<>();
            try {
                PlateResult result = repository.getPlateListDate();
                if (result != null) {
                    // Read through the JSON form, so the plate fields are taken by their server names.
                    JsonObject json = new Gson().toJsonTree(result).getAsJsonObject();
                    add(plates, json.get("columns"), "columns");
                    add(plates, json.get("industries"), "industries");
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            runOnMain(() -> {
                view.hideLoading();
                view.onPlatesLoaded(plates.size(), plates);
            });
        });
    }

    private static void add(ArrayList<PlateVO> plates, JsonElement element, String type) {
        if (element == null || !element.isJsonArray()) {
            return;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement e : array) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            String name = text(o, "name");
            String id = text(o, "id");
            if (id.isEmpty()) {
                id = text(o, "key");
            }
            String display = text(o, "dispName");
            plates.add(new PlateVO(type, name.isEmpty() ? display : name, id, display.isEmpty() ? name : display));
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }
}
