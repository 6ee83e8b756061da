package com.obdenix.brokermarkclientv2.widget.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A search bar laid over the toolbar: opened by its menu item, it takes a query (with matching
 * suggestions under it) and reports text changes and submits; closeSearch hides it again.
 */
public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final EditText input;
    private final ListView suggestionList;
    private final ArrayAdapter<String> suggestionAdapter;
    private final List<String> suggestions = new ArrayList<>();
    private OnQueryTextListener queryListener;
    private SearchViewListener viewListener;
    private boolean open;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(0xffffffff);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        column.addView(input, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        suggestionList = new ListView(context);
        suggestionAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = suggestionAdapter.getItem(position);
                input.setText(text);
                submit();
            }
        });
        column.addView(suggestionList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit();
                return true;
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterSuggestions(s.toString());
                if (queryListener != null) {
                    queryListener.onQueryTextChange(s.toString());
                }
            }
        });
    }

    private void submit() {
        String query = input.getText() == null ? "" : input.getText().toString();
        if (queryListener == null || !queryListener.onQueryTextSubmit(query)) {
            closeSearch();
        }
    }

    private void filterSuggestions(String text) {
        suggestionAdapter.clear();
        if (text.length() > 0) {
            for (String suggestion : suggestions) {
                if (suggestion.toLowerCase().startsWith(text.toLowerCase()) && !suggestion.equalsIgnoreCase(text)) {
                    suggestionAdapter.add(suggestion);
                }
            }
        }
        suggestionAdapter.notifyDataSetChanged();
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.viewListener = listener;
    }

    /** The toolbar item that opens the search. */
    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                showSearch();
                return true;
            }
        });
    }

    public void setSuggestions(String[] values) {
        suggestions.clear();
        if (values != null) {
            for (String value : values) {
                suggestions.add(value);
            }
        }
    }

    /** This bar has no voice input; the switch is kept off. */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    /** The cursor of the search field (through the framework field, which has no public setter before API 29). */
    public void setCursorDrawable(int drawableRes) {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(input, drawableRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSearchOpen() {
        return open;
    }

    public void showSearch() {
        if (open) {
            return;
        }
        open = true;
        setVisibility(VISIBLE);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, 0);
        }
        if (viewListener != null) {
            viewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!open) {
            return;
        }
        open = false;
        // the box is emptied without reporting an empty query: the search just made stays shown
        OnQueryTextListener listener = queryListener;
        queryListener = null;
        input.setText("");
        queryListener = listener;
        setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        if (viewListener != null) {
            viewListener.onSearchViewClosed();
        }
    }
}
