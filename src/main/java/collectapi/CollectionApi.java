package collectapi;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Collection calls of the information detail screen: leaving a collection list, deleting a note.
 */
public interface CollectionApi {

    /** Removes a document (docid, type, listid) from the user's collection list. */
    @FormUrlEncoded
    @POST("list/remove.json")
    Observable<HttpResult> cancelCollect(@FieldMap Map<String, Object> map);

    /** Deletes a note by id. */
    @FormUrlEncoded
    @POST("notes/delete.json")
    Observable<HttpResult> deleteNote(@FieldMap Map<String, Object> map);
}
