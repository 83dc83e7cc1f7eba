/*
 * Shows a blacklist fetched from the server as a paged list with pull-to-refresh, where each row
 * can be removed or opened. onCreate wires the adapter, the pull handler and the adapter's load
 * listener; both listener paths lead into loadBlackList, whose reply either replaces or extends
 * the adapter data and always releases the pull header. A row's remove button calls unblock, which
 * drops the row only after the server reports success.
 */
package com.talsato.gangbeng.duoban.ReportAndDragBlack;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Detail.UserDetailActivity;
import com.talsato.gangbeng.duoban.LoadManager.LoadListener;
import com.talsato.gangbeng.duoban.LoadManager.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.javaBean.BlackMember;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackListActivity extends ModelToolbarActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Created in onCreate; unblock and loadBlackList read its data and page state from their
     * callbacks, so onCreate must have run first.
     */
    BlackListActivity.BlackAdapter blackAdapter;

    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;



    /**
     * The row is removed locally only after the server confirms, so a failed request leaves the
     * list as it was. The position is the one looked up when the row was tapped.
     */
    private void unblock(final int position, String user) {
        // The single user id goes out as the 'black' array parameter; no onError is overridden
        // here, so a failure never touches the adapter.
        HttpRequest.create("appcancelblack", context)
                .addParam("black", new String[]{user})
                .execute(new HttpRequest.RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.show(BlackListActivity.this.context, "黑名单移除成功");
                        blackAdapter.getData().remove(position);
                        // notifyItemRemoved takes out just this row; rows below are not rebound,
                        // which is why the remove button looks its index up again at tap time.
                        blackAdapter.notifyItemRemoved(position);
                    }
                });
    }

    /**
     * Requests one page, and the page number also decides how the reply is applied: a page equal
     * to the adapter's footer count (1, set in the BlackAdapter constructor) replaces the data,
     * any other page is appended. For example onRetry passes getFooterCount(), so page is 1 and
     * setData runs; onLoadMore passes getPage(), and while the footer count stays 1 any other
     * value leads to appendData.
     */
    private void loadBlackList(final int page) {
        HttpRequest.create("appblacklist", context)
                .addIntParam("page", new int[]{page})
                .execute(new HttpRequest.RequestCallback() {
                    @Override
                    public void onError(String msg) {
                        // A refusal, a network error or an unreadable reply.
                        super.onError(msg);
                        // Releasing the header here and in both branches of onSuccess means a
                        // pull-to-refresh stops spinning whatever the reply.
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Type token = new TypeToken<List<BlackMember>>() {
                            }.getType();
                            // getString throws JSONException when 'list' is missing, which lands
                            // in the catch below and leaves the current rows as they are.
                            List<BlackMember> newList = GsonUtils.createGson().fromJson(object.getString("list"), token);
                            // the first page replaces the data, later pages are appended
                            if (page == blackAdapter.getFooterCount()) {
                                blackAdapter.setData(blackAdapter.getFooterCount(), newList);
                            } else {
                                blackAdapter.appendData(blackAdapter.getPage() + 1, newList);
                            }
                            ptrFrame.refreshComplete();
                        } catch (JSONException e) {
                            Logger.log(e);
                            ptrFrame.refreshComplete();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("黑名单");

        blackAdapter = new BlackListActivity.BlackAdapter(context);
        recycler.setAdapter(blackAdapter);
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(context));
        recycler.addItemDecoration(new SpaceItemDecoration(context, 5));
        // Pulling down goes through the adapter's retryLoad, the same call onCreate makes at its
        // end for the first load.
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                blackAdapter.retryLoad();
            }
        });
        // onLoadMore asks for the adapter's current page number, onRetry for the footer count,
        // which loadBlackList treats as the first page.
        blackAdapter.setLoadMoreListener(new LoadListener() {
            @Override
            public void onLoadMore() {
                loadBlackList(blackAdapter.getPage());
            }

            @Override
            public void onRetry() {
                loadBlackList(blackAdapter.getFooterCount());
            }
        });
        blackAdapter.retryLoad();
    }

    /**
     * Binds BlackMember rows into user_item layouts on top of LoadMoreAdapter, which supplies the
     * data list, page counter and footer. Load-more starts disabled and the footer count is 1, the
     * value loadBlackList reuses as the first page number.
     */
    public class BlackAdapter extends LoadMoreAdapter {

        public BlackAdapter(Context context) {
            super(context);
            setLoadMoreEnabled(false);
            setFooterCount(1);
        }

        protected BlackHolder createHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params while leaving RecyclerView to attach it.
            View view = LayoutInflater.from(BlackListActivity.this.context)
                    .inflate(R.layout.user_item, parent, false);
            return new BlackHolder(view);
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, int position, Object data) {
            bindHolder((BlackHolder) holder, position, (BlackMember) data);
        }

        protected void bindHolder(BlackHolder holder, final int position, final BlackMember data) {
            // The avatar field holds a path that is appended to a fixed base address before Glide
            // loads it.
            Glide.with(BlackListActivity.this.context)
                    .load("http://server.example/" + data.getAvatar())
                    .into(holder.headIcon);
            holder.userName.setText(data.getNickname());
            holder.sexAge.setAgeAndSex(data.getAge(), data.getSex());
            // The shared user_item layout is repurposed: its attention button becomes the remove
            // button and the id line is blanked.
            holder.attention.setText("移除");
            holder.userId.setText("");
            holder.attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is looked up when tapped rather than taken from the bound
                    // position, because earlier removals shift rows without rebinding them;
                    // data.getBlack() is the id sent to the server.
                    unblock(getData().indexOf(data), data.getBlack());
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserDetailActivity.start(BlackListActivity.this.context, data.getBlack());
                }
            });
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * ButterKnife.bind in the constructor fills these annotated fields through
         * BlackListActivity$BlackAdapter$BlackHolder_ViewBinding.
         */
        public class BlackHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.headIcon)
            ShapeImageView headIcon;
            @BindView(R.id.user_name)
            TextView userName;
            @BindView(R.id.user_id)
            TextView userId;
            @BindView(R.id.sex_age)
            SexAgeView sexAge;
            @BindView(R.id.attention)
            AppCompatTextView attention;

            public BlackHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
