/*
 * Searches users by keyword on the server and keeps a history of past keywords in preferences as
 * one string, with each entry followed by "-". onCreateView binds the views, attaches the results
 * adapter to userList, wires the keyboard search key to search(), and fills the history grid
 * through loadNotes(). search() shows a loading dialog, sends the keyword and refills userList in
 * place from the "list" field of the reply, so the adapter shows the new rows. The search button
 * both searches and saves the keyword; the keyboard search key only searches.
 */
package com.talsato.gangbeng.duoban.SearchModel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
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
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.UI.ClearEditText;
import com.talsato.gangbeng.duoban.UI.MyGridView;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.javaBean.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索用户页面；
 */
public class SearchFragment extends Fragment {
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

    SearchAdapter searchAdapter;
    /**
     * Shared with searchAdapter by reference, so it must be changed in place (clear and addAll)
     * rather than reassigned, or the adapter would keep showing the old list.
     */
    List<User> userList = new ArrayList<>();

    /**
     * Holds the raw split of the stored history string, including the empty pieces that loadNotes
     * skips.
     */
    String[] noteArray;
    /**
     * Replaced by a new list on every loadNotes call; NotesAdapter and the grid click listener
     * read this field, so they always see the latest list.
     */
    List<String> noteList;
    NotesAdapter notesAdapter;

    ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        // Created here so it exists before any search runs; search() shows it and onSuccess
        // dismisses it.
        loadingDialog = new ProgressDialog(getContext());
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        searchAdapter = new SearchAdapter(getContext(), userList,true);
        recycler.addItemDecoration(new SpaceItemDecoration2(getContext(),2));
        recycler.setAdapter(searchAdapter);


            /*重写回车键*/
        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag=false;
                //修改回车键功能
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    flag=true;
                }
                return flag;
            }
        });
        // Must run after ButterKnife.bind, since it uses notesGridView and clearNotes.
        loadNotes();
        return view;
    }

    /**
     * 将笔记保存到PREFS。
     */
    private void saveNote(String note){
        // An empty keyword is not saved and leaves the visible panels unchanged; a non-empty one
        // shows the results list and hides the history panel.
        if(!note.isEmpty()){
            recycler.setVisibility(View.VISIBLE);
            llNotes.setVisibility(View.GONE);
            // Appends the keyword and a "-": stored "cat-" plus note "dog" gives "cat-dog-". A
            // null stored value means nothing is written, a keyword containing "-" is read back
            // later as several entries, and the grid is not refreshed here.
            String notesString = PrefsUtils.getInstance(getActivity()).getString("search_notes");
            if(notesString!=null) {
                notesString += note;
                notesString += "-";
                PrefsUtils.getInstance(getActivity()).putString("search_notes", notesString);
            }
        }

    }

    /**
     * 读取笔记记录
     */
    private void loadNotes(){
        noteList = new ArrayList<>();
        String notesString = PrefsUtils.getInstance(getActivity()).getString("search_notes");
        if(notesString!=null){
            // split drops trailing empty strings and the isEmpty check skips the rest: "" gives
            // [""], which is skipped and leaves an empty grid, and "a--b-" gives "a" and "b".
            noteArray = notesString.split("-");
            for(int i =0;i<noteArray.length;i++){
                if(!noteArray[i].isEmpty()) {
                    noteList.add(noteArray[i]);
                }
            }

            // The adapter and both listeners are attached again on each call, replacing the
            // earlier ones.
            notesAdapter = new NotesAdapter();
            notesGridView.setAdapter(notesAdapter);

            clearNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes an empty string, then reloads so the grid is rebuilt from the stored
                    // value.
                    PrefsUtils.getInstance(getActivity()).putString("search_notes","");
                    //重新加载一次。
                    loadNotes();
                }
            });
            //点击笔记记录就填入搜索框；
            notesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes noteList directly, as NotesAdapter.getView does; the
                    // text is only put in the box, not searched.
                    searchEdittext.setText(noteList.get(position));
                }
            });

        }
    }

    /**
     * An empty box does nothing: no dialog and no request.
     */
    public void search(){
        String key = searchEdittext.getText().toString();
        if(!key.isEmpty()){
            loadingDialog.showLoading();
            HttpRequest.create("appusersearch",getContext()).addParam("keyword",new String[]{key}).send(new HttpRequest.RequestCallback2() {
                @Override
                public void onSuccess(String result) {
                    // Dismissed before parsing, so the dialog also closes when the reply cannot be
                    // parsed.
                    loadingDialog.dismiss();
                    try {
                        // The reply must be a JSON object whose "list" field, read as text, is a
                        // Gson-readable array of users; a missing field throws JSONException,
                        // which is logged and leaves the current results unchanged.
                        JSONObject jsonObject = new JSONObject(result);
                        // The anonymous TypeToken subclass keeps the generic type List<User>, so
                        // Gson builds User objects and not plain maps.
                        Type listType = new TypeToken<List<User>>(){}.getType();
                        List<User> list = GsonUtils.createGson().fromJson(jsonObject.getString("list"),listType);
                        userList.clear();
                        userList.addAll(list);
                        searchAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        Logger.error(e);
                    }
                }
            });
        }
    }

    @OnClick(R.id.search_button)
    public void onClick() {
        search();
        // search() sends its request first, then saveNote stores the same box text and switches to
        // the results panel.
        saveNote(searchEdittext.getText().toString());
    }

    /**
     * Gives the history grid one cell per noteList entry; getItem and getItemId return fixed
     * values, since clicks go by position.
     */
    class NotesAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return noteList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; the grid click listener reads noteList by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is built only when no view is passed in to reuse, and is filled every time.
            if(convertView==null){
                convertView = View.inflate(getActivity(), R.layout.item_search_notes,null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.note);
            textView.setText(noteList.get(position));
            textView.setBackgroundResource(R.drawable.rectangle_stroke);

            return convertView;
        }
    }
}
