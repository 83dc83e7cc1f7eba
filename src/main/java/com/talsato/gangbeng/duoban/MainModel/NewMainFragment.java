/*
 * Builds a home screen from several independent HTTP loads: a category grid, two advert images, a
 * paged product list, a horizontal hot-recommend strip and a hot chat-room strip. onCreateView
 * binds the views, creates the adapters and the UsageLimiter, and draws any cached categories.
 * onActivityCreated then starts every load and shows a loading dialog, which the limiter's
 * listener dismisses once the loaders' onFinish calls have consumed enough. Pull-to-refresh reruns
 * the same loads. Product pages go through the RetryCounter held in pagination: a page is
 * requested only after tryAcquire succeeds, and answers for a replaced counter are dropped.
 * Tapping a chat room either reopens the current room or checks whether a password is needed
 * before joining.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.listener.ItemClickListener;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Chat.WebActivity;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomActivity;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomManager;
import com.talsato.gangbeng.duoban.MyApplication;
import com.talsato.gangbeng.duoban.UI.NoSlideGridView;
import com.talsato.gangbeng.duoban.LoadManager.RecyclerScrollView;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.UI.retry.Callback;
import com.talsato.gangbeng.duoban.UI.retry.RetryCounter;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.UsageLimiter;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.javaBean.Advert;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;
import com.talsato.gangbeng.duoban.javaBean.HotRecommend;
import com.talsato.gangbeng.duoban.javaBean.Product;
import com.talsato.gangbeng.duoban.javaBean.Sort;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMainFragment extends Fragment {

    @BindView(R.id.head_classify)
    NoSlideGridView headClassify;
    @BindView(R.id.advert_left)
    ImageView advertLeft;
    @BindView(R.id.advert_right)
    ImageView advertRight;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptrFrame)
    PtrClassicFrameLayout ptrFrame;
    @BindView(R.id.hori_recycler)
    RecyclerView horiRecycler;
    @BindView(R.id.scrollView)
    RecyclerScrollView scrollView;
    @BindView(R.id.chatroom_recycler)
    RecyclerView chatroomRecycler;
    @BindView(R.id.chatroom_layout)
    LinearLayout chatroomLayout;

    /**
     * Set in onAttach from the host activity and cleared in onDetach.
     */
    private OnFragmentInteractionListener listener;
    MainSortAdapter sortAdapter;
    /**
     * Starts as the list handed to sortAdapter; loadSorts swaps in a new list and passes it on
     * through setSorts.
     */
    List<Sort> sorts = new ArrayList<>();
    /**
     * Counter for the next product page, starting at page 1. reloadAll replaces it, and
     * loadProducts compares against it by identity to spot stale answers.
     */
    RetryCounter pagination = new RetryCounter(1);
    MyMainAdapter productAdapter;
    /**
     * The same list instance is held by hotRecommendAdapter, so loadHotRecommends refills it in
     * place rather than replacing it.
     */
    List<HotRecommend> hotRecommends = new ArrayList<>();
    HotRecommendAdapter hotRecommendAdapter;

    HotChatRoomAdapter hotChatRoomAdapter;
    /**
     * Created with 4 in onCreateView. The loaders consume the keys "date", "sort", "hot" and "adv"
     * from their callbacks, and its limit listener closes loadingDialog.
     */
    UsageLimiter statusTracker;
    ProgressDialog loadingDialog;

    /**
     * Requests page counter.getCount() of category 0 from "appindex". A non-empty "list" is
     * appended and the counter advances. An empty one cancels the counter and marks the adapter as
     * having no more items. With a fresh counter the first request sends page 1.
     */
    private void loadProducts(final RetryCounter counter) {
        HttpRequest.create("appindex")
                .param("page", counter.getCount())
                .param("cid", 0)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String json) {
                        // reloadAll may have put a new counter in place while this request was
                        // running. Dropping the answer keeps an old page out of the freshly
                        // cleared list.
                        if (counter != pagination)
                            return;
                        try {
                            JSONObject object = new JSONObject(json);
                            Type type = new TypeToken<List<Product>>() {
                            }.getType();
                            List<Product> list = new Gson().fromJson(object.getString("list"), type);
                            // An empty page is taken as the end of the data, so later scrolls stop
                            // asking for more.
                            if (list.size() == 0) {
                                counter.cancel();
                                productAdapter.setNoMore();
                            } else {
                                counter.increment();
                                productAdapter.addItems(list);
                            }
                        } catch (JSONException e) {
                            Logger.log(e);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        // Redraws the list footer after the base class has handled the failure, so
                        // it no longer shows a load in progress.
                        productAdapter.refreshFooter();
                    }

                    @Override
                    public void onFinish(String json) {
                        // Runs for this request whatever its outcome. Releasing the counter lets
                        // the next loadNextPage acquire it, and refreshComplete ends a
                        // pull-to-refresh started by onRefreshBegin.
                        statusTracker.consume("date");
                        counter.release();
                        ptrFrame.refreshComplete();
                    }
                });
    }

    /**
     * Asks "appisadmin" whether the room needs a password. When need_password is 0, it joins with
     * an empty password. Otherwise it prompts for at most 10 digits and joins with whatever the
     * user enters.
     */
    private void verifyRoomAccess(final ChatRoom room) {
        HttpRequest.create("appisadmin", getContext())
                .param("room_id", room.getId())
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            if (object.getInt("need_password") == 0)
                                joinRoom(room, "");
                            else
                                DialogUtils.showInput(getContext(), "输入房间密码(1-10位数字)", 10, InputType.TYPE_CLASS_NUMBER, new DialogUtils.InputCallback() {
                                    @Override
                                    public void onInput(String str) {
                                        joinRoom(room, str);
                                    }
                                });
                        } catch (JSONException e) {
                            Logger.log(e);
                        }
                    }
                });
    }

    /**
     * Parses the "recommend" array from a category response, which may be fresh or cached, and
     * hands it to sortAdapter. It consumes "sort" only when parsing succeeds.
     */
    private void loadSorts(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Type type = new TypeToken<List<Sort>>() {
            }.getType();
            List<Sort> list = new Gson().fromJson(object.getString("recommend"), type);
            sorts = list;
            sortAdapter.setSorts(sorts);
            sortAdapter.notifyDataSetChanged();
            statusTracker.consume("sort");
        } catch (JSONException e) {
            Logger.log(e);
        }
    }

    /**
     * Fetches the "list" array from "apprecommend" into the shared hotRecommends list. It consumes
     * "hot" when the request finishes.
     */
    private void loadHotRecommends() {
        HttpRequest.create("apprecommend")
                .param("a", "a")
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            Type type = new TypeToken<List<HotRecommend>>() {
                            }.getType();
                            List<HotRecommend> list = new Gson().fromJson(object.getString("list"), type);

                            // Clearing and refilling keeps the instance the adapter holds, so
                            // refresh sees the new items.
                            hotRecommends.clear();
                            hotRecommends.addAll(list);
                            hotRecommendAdapter.refresh();
                        } catch (JSONException e) {
                            Logger.log(e);
                        }
                    }

                    @Override
                    public void onFinish(String json) {
                        statusTracker.consume("hot");
                    }
                });
    }

    /**
     * Fills the two advert slots from the "active" array: element 0 goes to advertLeft and element
     * 1 to advertRight. Each image opens its advert's url in WebActivity when tapped. With a
     * single advert, only the left slot is set and the right keeps its earlier image and listener.
     * It consumes "adv" when the request finishes.
     */
    private void loadAdverts() {
        HttpRequest.create("apprecactivity")
                .param("a", "a")
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            Type type = new TypeToken<List<Advert>>() {
                            }.getType();
                            List<Advert> list = new Gson().fromJson(object.getString("active"), type);
                            // Needs at least two entries before index 1 can be read.
                            if (list.size() > 1) {
                                final Advert adv1 = list.get(1);
                                Glide.with(getContext())
                                        .load("http://master.example/" + adv1.getThumb())
                                        .into(advertRight);
                                advertRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WebActivity.start(getContext(), adv1.getUrl(), adv1.getTitle());
                                    }
                                });
                            }
                            if (list.size() > 0) {
                                final Advert adv = list.get(0);
                                Glide.with(getContext())
                                        .load("http://master.example/" + adv.getThumb())
                                        .into(advertLeft);
                                advertLeft.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WebActivity.start(getContext(), adv.getUrl(), adv.getTitle());
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            Logger.log(e);
                        }
                    }

                    @Override
                    public void onFinish(String json) {
                        statusTracker.consume("adv");
                    }
                });
    }

    /**
     * Fetches the category JSON from "appnewcate" and caches the raw string under "main_sort",
     * which onCreateView reads to draw categories before the network answers. When the response is
     * new, loadSorts also consumes "sort", so one pass can consume that key twice.
     */
    private void loadSortCategories() {
        HttpRequest.create("appnewcate")
                .param("a", "a")
                .execute(new HttpRequest.RequestCallback2() {

                    @Override
                    public void onSuccess(String json) {
                        // Only re-parse and cache when the response differs from the cached copy
                        String cachedSort = PrefsUtils.getInstance(getContext()).get("main_sort", String.class);
                        if (!cachedSort.equals(json)) {
                            PrefsUtils.getInstance(getContext()).put("main_sort", json);
                            loadSorts(json);
                        }
                    }

                    @Override
                    public void onFinish(String json) {
                        statusTracker.consume("sort");
                    }
                });
    }

    /**
     * Fills the hot-room strip: an empty list hides the section, and any entries show it.
     */
    private void loadChatRooms() {
        // There is no onFinish override here, so this load never consumes from statusTracker and
        // does not hold up closing the loading dialog.
        HttpRequest.create("apphotroom")
                .param("a", "a")
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            Type type = new TypeToken<List<ChatRoom>>() {
                            }.getType();
                            List<ChatRoom> list = new Gson().fromJson(object.getString("list"), type);
                            hotChatRoomAdapter.setData(list);
                            hotChatRoomAdapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                chatroomLayout.setVisibility(View.GONE);
                            } else {
                                chatroomLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            Logger.log(e);
                        }
                    }
                });
    }

    /**
     * Reached through the load-more chain. The request is skipped when tryAcquire refuses, and
     * loadProducts' onFinish releases the counter so the next call can proceed.
     */
    private void loadNextPage() {
        if (pagination.tryAcquire()) {
            loadProducts(pagination);
        }
    }

    /**
     * Resets paging and empties the list before asking for the first page again. A fresh counter is
     * used, so a page request still in flight cannot block or alter this one.
     */
    private void reloadAll() {
        pagination = new RetryCounter(1);
        productAdapter.clear();
        if (pagination.tryAcquire()) {
            loadProducts(pagination);
        }
    }

    /**
     * Joins the room with the MD5 of pwd, which is the empty string when no password is needed. On
     * success it opens ChatRoomActivity; on failure it shows the server's message.
     */
    public void joinRoom(final ChatRoom room, String pwd) {
        HttpRequest.create("appjoinroom", getContext())
                .param("room_id", room.getId())
                .param("password", AppUtils.md5(pwd))
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFailure(String code, String message) {
                        Logger.showMessage(getContext(), message);
                    }

                    @Override
                    public void onSuccess(String json) {
                        ChatRoomActivity.start(getContext(), room);
                    }
                });
    }

    // Falls back to the application context while the fragment is detached
    @Override
    public Context getContext() {
        Context c = super.getContext();
        if (c == null)
            return MyApplication.appContext;
        return c;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadSortCategories();
        loadAdverts();
        reloadAll();
        loadHotRecommends();
        loadChatRooms();
        // The dialog stays up until statusTracker's limit listener dismisses it.
        loadingDialog.showLoading();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, otherwise attaching
        // fails with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_main, container, false);
        ButterKnife.bind(this, view);
        loadingDialog = new ProgressDialog(getContext());
        // Must exist before onActivityCreated starts the loads, because their callbacks call
        // consume on it.
        statusTracker = new UsageLimiter(4, false);
        sortAdapter = new MainSortAdapter(getContext(), sorts);
        headClassify.setAdapter(sortAdapter);
        headClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If getItem returns null for the tapped position, the full category screen opens
                // instead of a product list.
                Sort item = (Sort) sortAdapter.getItem(position);
                if (item != null) {
                    ProductListActivity.start(getContext(), item.getCate_id(), item.getCate_title());
                } else
                    startActivity(new Intent(getContext(), AllSortActivity.class));
            }
        });
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        recycler.addItemDecoration(new SpaceItemDecoration2(getContext(), 7));
        // Starts empty; reloadAll clears it and requests page 1.
        productAdapter = new MyMainAdapter(getContext(), new ArrayList<>(), recycler);
        recycler.setAdapter(productAdapter);
        // Load-more chain: scrollView asks productAdapter.loadMore, the adapter calls back onDone,
        // and loadNextPage requests the next page.
        productAdapter.setLoadMoreListener(new Callback() {
            @Override
            public void onDone() {
                loadNextPage();
            }
        });
        scrollView.setNeedMoreRequest(new RecyclerScrollView.LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                productAdapter.loadMore();
            }
        });
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reruns every load except that it does not show loadingDialog. reloadAll's new
                // counter makes any page still in flight stale.
                reloadAll();
                loadHotRecommends();
                loadAdverts();
                loadSortCategories();
                loadChatRooms();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        horiRecycler.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), OrientationHelper.HORIZONTAL, false));
        hotRecommendAdapter = new HotRecommendAdapter(getContext(), hotRecommends);
        horiRecycler.setAdapter(hotRecommendAdapter);
        chatroomRecycler.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), OrientationHelper.HORIZONTAL, false));
        hotChatRoomAdapter = new HotChatRoomAdapter(getContext());
        chatroomRecycler.setAdapter(hotChatRoomAdapter);
        // Draws the last cached category JSON at once; an empty cache is skipped, and a fresh
        // response later replaces it.
        String cachedSort = PrefsUtils.getInstance(getContext()).get("main_sort", String.class);
        if (!cachedSort.isEmpty())
            loadSorts(cachedSort);
        hotChatRoomAdapter.setOnItemClickListener(new ItemClickListener<ChatRoom>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View v, int position, final ChatRoom room) {
                // Already inside this room: open it directly without re-joining
                if (ChatRoomManager.getInstance().getChatRoom() != null && ChatRoomManager.getInstance().getChatRoom().getId().equals(room.getId())) {
                    ChatRoomActivity.start(getContext(), room);
                } else {
                    verifyRoomAccess(room);
                }
            }
        });
        // Closes the dialog that onActivityCreated opened once the limiter reports its limit
        // reached.
        statusTracker.setLimitListener(new UsageLimiter.LimitListener() {
            @Override
            public void onLimitReached() {
                loadingDialog.dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
