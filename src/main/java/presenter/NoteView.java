package presenter;

import app.mine.profile.NoteModifyView;

/**
 * View of the note list and note detail screens; NotePresenter drives it through NoteModifyView.
 */
public interface NoteView extends NoteModifyView {
}
