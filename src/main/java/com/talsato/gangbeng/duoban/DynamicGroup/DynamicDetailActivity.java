/*
 * Shows one dynamic post with its like and reward avatars and a paged comment list, and lets the
 * user comment, reply, delete their own comments, report the post or reward it. onCreate reads the
 * record id and item from the intent, builds the view controller, requests the detail and starts
 * the first comment load. The detail response fills dynamicDetail; the header click, the options
 * menu and the report dialog each check it for null before use. Comment pages go from loadComments
 * into DynamicCommentAdapter, and the requested page decides whether a page replaces or extends
 * the list. Pull-to-refresh reloads both the comments and the detail, and a receiver registered in
 * onCreate and unregistered in onDestroy handles reward payment results.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Detail.UserDetailActivity;
import com.talsato.gangbeng.duoban.LoadManager.LoadListener;
import com.talsato.gangbeng.duoban.LoadManager.RecyclerScrollView;
import com.talsato.gangbeng.duoban.Pay.PayDialog;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.ActionType;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.BlackListHelper;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.DialogFactory;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.ReportDialog;
import com.talsato.gangbeng.duoban.UI.HorizontalImageList;
import com.talsato.gangbeng.duoban.UI.RewardDialog;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.callback.ValueCallback;
import com.talsato.gangbeng.duoban.javaBean.Dynamic;
import com.talsato.gangbeng.duoban.javaBean.DynamicComment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailActivity extends ModelToolbarActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.scrollView)
    RecyclerScrollView scrollView;
    @BindView(R.id.evaluate_edit)
    AppCompatEditText evaluateEdit;
    @BindView(R.id.emoticon)
    ImageView emoticon;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @BindView(R.id.like_image)
    HorizontalImageList likeImage;
    @BindView(R.id.reward_image)
    HorizontalImageList rewardImage;
    @BindView(R.id.like_text)
    TextView likeText;
    @BindView(R.id.reward_text)
    TextView rewardText;
    /**
     * dynamicDetail stays null until loadDetail() succeeds and is replaced on every refresh; item
     * is read from the intent extra in onCreate.
     */
    Dynamic dynamicDetail, item;
    /**
     * Replaced in onCreate by the record_id extra; every request on this screen sends it as
     * record_id.
     */
    String recordId = "";
    DynamicCommentAdapter commentAdapter;
    InputMethodManager inputMethodManager;
    RewardDialog rewardDialog;
    PayDialog payment;
    ReportDialog reportDialog;
    DynamicViewController viewController;
    /**
     * Handles "pay_result" broadcasts: a true "result" extra calls viewController.addTip() and
     * shows a toast, while a false or missing extra does nothing.
     */
    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean resut = intent.getBooleanExtra("result", false);
            if (resut) {
                viewController.addTip();
                Logger.showToast(context, "打赏成功");
            }
        }
    };
    /**
     * Tapping your own comment offers deletion. Tapping another user's comment prepares a reply:
     * the hint names the author, and the author's member id is stored as the edit text's tag,
     * which onClick later sends as reply_id.
     */
    DynamicCommentAdapter.OnCommentActionListener commentListener = new DynamicCommentAdapter.OnCommentActionListener() {
        @Override
        public void onCommentClick(int position, DynamicComment comment) {
            if (comment.getMember_id().equals(AppUtils.getUserId(activity))) {
                deleteComment(comment);
            } else {
                evaluateEdit.getText().clear();
                evaluateEdit.setHint("回复 " + comment.getNickname() + ": ");
                evaluateEdit.setTag(comment.getMember_id());
                inputMethodManager.showSoftInput(evaluateEdit, 0);
            }
        }

        @Override
        public void onReplyClick(int position, String userId) {
            UserDetailActivity.start(activity, userId);
        }

        // A long press only acts on the user's own comments; long presses on other users' comments
        // are ignored.
        @Override
        public void onCommentLongClick(int position, DynamicComment comment) {
            if (comment.getMember_id().equals(AppUtils.getUserId(activity))) {
                deleteComment(comment);
            }
        }
    };
    /**
     * Read by the reward dialog callback, which dereferences it, so it must be non-null when an
     * amount is chosen; it is set back to null after the payment dialog is built.
     */
    Dynamic rewardDynamic = null;

    /**
     * Puts record_id and item into the intent as extras; onCreate reads both back under the same
     * keys.
     */
    public static void start(Activity context, String recordId, int viewWidth, Dynamic item) {
        Intent starter = new Intent(context, DynamicDetailActivity.class);
        starter.putExtra("record_id", recordId);
        starter.putExtra("item", item);
        context.startActivity(starter);
    }

    /**
     * Asks for confirmation, and only an answer of "1" sends the delete request. The comment is
     * removed from the adapter's list only after the request succeeds, and the list is then
     * redrawn in full.
     */
    private void deleteComment(final DynamicComment comment) {
        DialogUtils.showConfirm(activity, "是否删除此评论?", new DialogUtils.InputCallback() {
            @Override
            public void onInput(String text) {
                if (text.equals("1")) {
                    HttpRequest.create("appdelpl", activity)
                            .addParam("common_id", new String[]{comment.getCommon_id()})
                            .send(new HttpRequest.RequestCallback2() {
                                @Override
                                public void onSuccess(String response) {
                                    commentAdapter.getData().remove(comment);
                                    commentAdapter.notifyDataSetChanged();
                                }
                            });
                }
            }
        });
    }

    /**
     * replyId is empty for a top-level comment and holds a member id for a reply. On success the
     * adapter is asked to reload, and the scroll by 130 is posted to run after the current
     * callback instead of immediately.
     */
    private void sendComment(String comment, String replyId) {
        HttpRequest.create("apppldt", activity)
                .addParam("content", new String[]{comment})
                .addParam("record_id", new String[]{recordId})
                .addParam("reply_id", new String[]{replyId})
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String response2) {
                        Logger.showToastRes(activity, R.string.evaluate_success);
                        commentAdapter.retryLoad();
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollDown(130);
                            }
                        });
                    }
                });
    }

    // Only the vertical bounds of the view are checked
    private boolean isOutsideView(View v, MotionEvent event) {
        // getLocationInWindow fills [x, y]. For example, a view at y = 1500 with a height of 120
        // counts touches with 1500 < y < 1620 as inside; because the checks are strict, y = 1500
        // itself counts as outside.
        int[] leftTop = {0, 0};
        v.getLocationInWindow(leftTop);
        int left = leftTop[0], top = leftTop[1];
        int bottom = top + v.getHeight(), right = left + v.getWidth();
        if (event.getY() > top && event.getY() < bottom) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * page comes from getPage() for load-more or from getFooterCount() for a reload. An empty
     * result marks the list finished. A page equal to getFooterCount() replaces the data, and any
     * other page is appended; both pass page + 1 with the list. For example, with a footer count
     * of 1, loading page 1 replaces the list and passes 2.
     */
    private void loadComments(final int page) {
        HttpRequest.createWithoutContext("appallpl")
                .addParam("record_id", new String[]{recordId})
                .addIntParam("page", new int[]{page})
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onError(String msg) {
                        // A refusal, a network error or an unreadable reply.
                        super.onError(msg);
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onSuccess(String r) {
                        try {
                            JSONObject object = new JSONObject(r);
                            Type t = new TypeToken<List<DynamicComment>>() {
                            }.getType();
                            List<DynamicComment> list = new Gson().fromJson(object.getString("list"), t);
                            // refreshComplete is also called in onError and in the JSONException
                            // branch, so the pull header closes in each of those cases.
                            ptrFrame.refreshComplete();
                            if (list.size() == 0) {
                                commentAdapter.setFinished();
                            } else if (page == commentAdapter.getFooterCount()) {
                                commentAdapter.setData(page + 1, list);
                            } else {
                                commentAdapter.appendData(page + 1, list);
                            }
                        } catch (JSONException e) {
                            Logger.logException(e);
                            ptrFrame.refreshComplete();
                            commentAdapter.loadFailed();
                        }
                    }
                });
    }

    /**
     * Returns the input to a plain new comment; clearing the tag makes the next submit send an
     * empty reply_id.
     */
    private void resetCommentInput() {
        evaluateEdit.getText().clear();
        evaluateEdit.setHint("");
        evaluateEdit.setTag(null);
    }

    /**
     * Requires dynamicDetail and both of its lists to be non-null. Each row shows avatars when its
     * list has entries and falls back to its text view when the list is empty.
     */
    private void showDetail() {
        viewController.bind(activity, dynamicDetail);
        likeImage.setImageList(dynamicDetail.getLike_list());
        if (dynamicDetail.getLike_list().size() != 0) {
            likeText.setVisibility(View.GONE);
            likeImage.setVisibility(View.VISIBLE);
        } else {
            likeImage.setVisibility(View.GONE);
            likeText.setVisibility(View.VISIBLE);
        }
        rewardImage.setImageList(dynamicDetail.getTips_list());
        if (dynamicDetail.getTips_list().size() != 0) {
            rewardText.setVisibility(View.GONE);
            rewardImage.setVisibility(View.VISIBLE);
        } else {
            rewardImage.setVisibility(View.GONE);
            rewardText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On each touch-down while the comment box has focus, a touch above or below the box hides the
     * keyboard and drops any pending reply target. The event is then always passed to super, so
     * normal dispatch continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (evaluateEdit.equals(v) && isOutsideView(evaluateEdit, ev)) {
                inputMethodManager.hideSoftInputFromWindow(evaluateEdit.getWindowToken(), 0);
                resetCommentInput();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Also called on pull-to-refresh. On success it replaces dynamicDetail, rebuilds the options
     * menu and redraws the header; on a JSON error it only logs, and the previous detail stays on
     * screen.
     */
    public void loadDetail() {
        HttpRequest.create("appdynamicdetail", activity)
                .addParam("record_id", new String[]{recordId})
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.log("main", "动态详情=" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String dynamic = object.getString("list");
                            dynamicDetail = new Gson().fromJson(dynamic, Dynamic.class);
                            DynamicDetailActivity.this.invalidateOptionsMenu();
                            showDetail();
                        } catch (JSONException e) {
                            Logger.logException(e);
                        }
                    }
                });
    }

    /**
     * The generated binding routes clicks here. The header opens the author's profile only after
     * the detail has loaded.
     */
    @OnClick({R.id.top_layout, R.id.submit, R.id.emoticon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_layout:
                if (dynamicDetail != null) {
                    UserDetailActivity.start(activity, dynamicDetail.getMember_id());
                }
                break;
            case R.id.submit:
                // Empty text is ignored. The reply id must be read before resetCommentInput(), because
                // that call clears the tag.
                String content = evaluateEdit.getText().toString();
                if (!content.isEmpty()) {
                    inputMethodManager.hideSoftInputFromWindow(evaluateEdit.getWindowToken(), 0);
                    String replyId = evaluateEdit.getTag() == null ? "" : (String) evaluateEdit.getTag();
                    resetCommentInput();
                    sendComment(content, replyId);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("动态");
        // The display width in pixels is handed to DynamicViewController as its second argument.
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int top_width = windowManager.getDefaultDisplay().getWidth();
        item = (Dynamic) getIntent().getSerializableExtra("item");
        recordId = getIntent().getStringExtra("record_id");
        // Created before loadDetail(), whose response binds data through it.
        viewController = new DynamicViewController(findViewById(android.R.id.content), top_width);
        loadDetail();
        // Both load callbacks end in loadComments: load-more passes getPage(), and reload passes
        // getFooterCount(), which loadComments treats as the page that replaces the list.
        commentAdapter = new DynamicCommentAdapter(activity);
        commentAdapter.setListener(commentListener);
        commentAdapter.setLoadMoreListener(new LoadListener() {
            @Override
            public void onLoadMore() {
                loadComments(commentAdapter.getPage());
            }

            @Override
            public void onReload() {
                loadComments(commentAdapter.getFooterCount());
            }
        });
        RecyclerScrollView.setupLayoutManager(activity, recycler);
        recycler.addItemDecoration(new SpaceItemDecoration2(activity, 5));
        recycler.setAdapter(commentAdapter);
        // Starts the first comment load; pull-to-refresh repeats this together with loadDetail().
        commentAdapter.retryLoad();
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                commentAdapter.retryLoad();
                loadDetail();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content can be pulled down, as decided by the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Choosing an amount opens a PayDialog for rewardDynamic's record id.
        rewardDialog = new RewardDialog(activity);
        rewardDialog.setRewardListener(new ValueCallback<Float>() {
            @Override
            public void onValue(Float money) {
                payment = new PayDialog(activity, money, rewardDynamic.getRecord_id(), true);
                payment.showIn(DynamicDetailActivity.this);
                rewardDynamic = null;
            }
        });
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A null userId opens the full member list for likes; a real id opens that user's profile.
        likeImage.setOnItemCLickListener(new HorizontalImageList.OnAvatarClickListener() {
            @Override
            public void onAvatarClick(String userId) {
                if (userId != null) {
                    UserDetailActivity.start(activity, userId);
                } else {
                    DynamicMemberListActivity.start(activity, DynamicMemberListActivity.ListType.Like, recordId);
                }
            }
        });
        rewardImage.setOnItemCLickListener(new HorizontalImageList.OnAvatarClickListener() {
            @Override
            public void onAvatarClick(String userId) {
                if (userId != null) {
                    UserDetailActivity.start(activity, userId);
                } else {
                    DynamicMemberListActivity.start(activity, DynamicMemberListActivity.ListType.Reward, recordId);
                }
            }
        });
        reportDialog = new ReportDialog(activity);
        // Does nothing until the detail has loaded. The chosen action runs through DialogFactory,
        // and its result callback sets RESULT_OK and closes this screen.
        reportDialog.setListener(new ReportDialog.OptionListener() {
            @Override
            public void onOptionSelected(ActionType action) {
                if (dynamicDetail == null) {
                    return;
                }
                DialogFactory.getDynamicDialog(DynamicDetailActivity.this, dynamicDetail, new BlackListHelper.ResultCallback() {
                    @Override
                    public void onResult(String clear) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }).onAction(action);
            }
        });
        // Paired with unregisterReceiver in onDestroy, so payment results are handled only while
        // this activity exists.
        AppUtils.registerAppReceiver(this, payResultReceiver, new IntentFilter("pay_result"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Item id 1 is the single icon added in onPrepareOptionsMenu. The post's author also gets
        // Delete, while everyone else gets only Report and Cancel.
        if (itemId == 1) {
            if (dynamicDetail != null && dynamicDetail.getMember_id().equals(AppUtils.getUserId(activity)))
                reportDialog.showOptions(this, ActionType.Report, ActionType.Delete, ActionType.Cancel);
            else
                reportDialog.showOptions(this, ActionType.Report, ActionType.Cancel);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on each prepare, so invalidateOptionsMenu() never adds a
        // second icon item.
        menu.clear();
        MenuItem item = menu.add(Menu.NONE, 1, 0, "");
        item.setIcon(R.drawable.more_top_icon);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
}
