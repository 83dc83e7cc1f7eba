/*
 * Runs the expert search: a keyword and the category id from the fragment's arguments are posted
 * to the server, and the returned "list" is parsed into products shown in a two-column grid.
 * Button searches also append the keyword to a history string in preferences, which loadNotes
 * splits into a grid of past searches. Tapping a past search refills the edit box, and the clear
 * link empties the history. onCreateView must run first, since search and loadNotes rely on the
 * views, dialog and adapter it sets up.
 */
package com.talsato.gangbeng.duoban.SearchModel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.MainModel.Five.HotProductAdapter;
import com.talsato.gangbeng.duoban.UI.ClearEditText;
import com.talsato.gangbeng.duoban.UI.MyGridView;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.javaBean.Product;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DaRenSearchFragment extends Fragment {


    @BindView(R.id.search_edittext)
    ClearEditText searchEdittext;
    @BindView(R.id.search_button)
    AppCompatButton searchButton;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.clear_notes)
    TextView clearNotes;
    @BindView(R.id.notes_gridView)
    MyGridView notesGridView;
    @BindView(R.id.ll_notes)
    LinearLayout llNotes;

    ProgressDialog loadingDialog;
    HotProductAdapter adapter;
    List<Product> products = new ArrayList<>();

    // 存放历史搜索记录


    List<String> notesList;
    NotesAdapter notesAdapter;
    String[] notes;

    /**
     * Read from the "cid" argument and sent with every search.
     */
    String categoryId;

    /**
     * Appends the note followed by "-", so stored "a-" plus "c" becomes "a-c-". Empty notes are
     * skipped, and a non-empty one also swaps the history panel for the result grid. Nothing is
     * written while the stored value is null, so the key needs a starting value, such as the empty
     * string the clear link writes.
     */
    private void saveNote(String note) {
        if (!note.isEmpty()) {
            recycler.setVisibility(View.VISIBLE);
            llNotes.setVisibility(View.GONE);
            String oldNotes = PrefsUtils.getInstance(getActivity()).getString("daren_search_notes");
            if (oldNotes != null) {
                oldNotes += note;
                oldNotes += "-";
                PrefsUtils.getInstance(getActivity()).putString("daren_search_notes", oldNotes);
            }
        }

    }

    /**
     * Splits the stored history on "-". For example, "a-c-" gives [a, c] because split drops
     * trailing empty strings, and an empty string gives no entries. A note that contains "-" comes
     * back as several entries. The adapter and listeners are reinstalled on each call, and a null
     * stored value leaves the grid as it was.
     */
    private void loadNotes() {
        notesList = new ArrayList<>();
        String oldNotes = PrefsUtils.getInstance(getActivity()).getString("daren_search_notes");
        if (oldNotes != null) {
            notes = oldNotes.isEmpty() ? new String[0] : oldNotes.split("-");
            for (int i = 0; i < notes.length; i++) {
                notesList.add(notes[i]);
            }
            notesAdapter = new NotesAdapter();
            notesGridView.setAdapter(notesAdapter);
            clearNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsUtils.getInstance(getActivity()).putString("daren_search_notes", "");
                    loadNotes();
                }
            });

            notesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Only fills the edit box; the search still has to be started.
                    searchEdittext.setText(notesList.get(position));

                }
            });
        }
    }

    public void search() {
        final String keyword = searchEdittext.getText().toString();
        // An empty keyword sends no request and shows no dialog.
        if (!keyword.isEmpty()) {
            loadingDialog.showLoading();
            HttpRequest.create("appdarensearch", getContext())
                    .addParam("keyword", new String[]{keyword})
                    .addParam("cid", new String[]{categoryId})
                    .execute(new HttpRequest.RequestCallback2() {
                        @Override
                        public void onSuccess(String json) {
                            // Dismissed before parsing, so it closes even on bad JSON. A missing
                            // "list" key or invalid JSON is only logged, and the previous results
                            // stay on screen.
                            loadingDialog.dismiss();
                            try {
                                JSONObject object = new JSONObject(json);
                                String data = object.getString("list");
                                // The anonymous TypeToken subclass keeps the List<Product> type,
                                // so Gson builds Product objects.
                                Type collectionType = new TypeToken<List<Product>>() {
                                }.getType();
                                Gson gson = GsonUtils.createGson();
                                List<Product> tempList = (List<Product>) gson.fromJson(data, collectionType);
                                products.clear();
                                products.addAll(tempList);
                                adapter.setData(products);
                                adapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                Logger.logException(e);
                            }
                        }
                    });
        }


    }

    /**
     * The request is asynchronous, so the note is saved before the results arrive.
     */
    @OnClick(R.id.search_button)
    public void onClick() {
        search();
        saveNote(searchEdittext.getText().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        // Without arguments, getArguments returns null and this line throws; DaRenSearchActivity
        // sets them.
        categoryId = bundle.getString("cid");

        loadingDialog = new ProgressDialog(getContext());
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new HotProductAdapter(getContext());
        recycler.setAdapter(adapter);

        // The keyboard search key runs the same search but, unlike the button, adds nothing to the
        // history.
        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    handled = true;
                }
                return handled;
            }
        });
        loadNotes();

        return rootView;
    }


    /**
     * Reads notesList directly; loadNotes creates a new adapter each time it replaces that list.
     */
    class NotesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notesList.size();
        }

        @Override
        public Object getItem(int position) {
            // Placeholder item and id; the click listener reads notesList by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_search_notes, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.note);
            tv.setText(notesList.get(position));
            tv.setBackgroundResource(R.drawable.rectangle_stroke);
            return convertView;
        }
    }

}
