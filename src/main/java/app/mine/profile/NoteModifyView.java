package app.mine.profile;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mine.model.NoteResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

/**
 * View of the note screens, driven by NotePresenter.
 */
public interface NoteModifyView extends IView<HttpResult> {
    /**
     * A note was saved or deleted; the page closes.
     */
    void finishPage();

    void showNoteDetail(NoteResult.NotesBean detail);

    /**
     * One page of notes; success is false when loading failed (list and judge are then null).
     */
    void showNoteList(ArrayList<NoteResult.NotesBean> list, ListJudgeParam judge, boolean success);
}
