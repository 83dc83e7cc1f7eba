/*
 * Builds the home screen as one vertical list of modules from a single main_page JSON response: an
 * advert carousel, a category bar, then product sections. onCreateView sets up the list and
 * pull-to-refresh, then renders any response saved in preferences. onActivityCreated and each
 * pull-to-refresh request the page again, save the new response and render it, replacing the
 * adapter's whole module list. The hosting activity must implement OnFragmentInteractionListener.
 * While the fragment is resumed, it receives ChatRoomEvent posts from EventBus and passes their
 * data to that listener.
 */
package com.talsato.gangbeng.duoban.MainModel.Five;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.google.gson.JsonSyntaxException;
import com.talsato.gangbeng.duoban.MainModel.OnFragmentInteractionListener;
import com.talsato.gangbeng.duoban.ModularityLayout.ModularityAdapter;
import com.talsato.gangbeng.duoban.ModularityLayout.holder.AdvertModul;
import com.talsato.gangbeng.duoban.ModularityLayout.holder.SortModul;
import com.talsato.gangbeng.duoban.MyApplication;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.ListParser;
import com.talsato.gangbeng.duoban.event.ChatRoomEvent;
import com.talsato.gangbeng.duoban.javaBean.Main.ProductModulBean;
import com.talsato.gangbeng.duoban.javaBean.Model.AdvertBean;
import com.talsato.gangbeng.duoban.javaBean.Sort;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;
    private OnFragmentInteractionListener listener;

    /**
     * Created in onCreateView. onActivityCreated runs later in the lifecycle, so the adapter
     * exists before the first network render.
     */
    ModularityAdapter adapter;

    /**
     * Falls back to the application context when the fragment is detached. Request callbacks that
     * arrive afterwards still get a non-null context for PrefsUtils and HttpRequest.
     */
    @Override
    public Context getContext() {
        Context context = super.getContext();
        if (context==null) context = MyApplication.appContext;
        return context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadMainPage();
    }

    private void loadMainPage() {
        HttpRequest.create("main_page",getContext())
                .execute(new HttpRequest.RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw response is saved under main_page before rendering, so the next
                        // onCreateView can show it before the network answers.
                        PrefsUtils.getInstance(MainFragment.this.getContext()).put("main_page",response);
                        renderMainPage(response);
                        // refreshComplete is called on both success and error, so the
                        // pull-to-refresh header closes either way.
                        ptrLayout.refreshComplete();
                    }

                    @Override
                    public void onError(String response) {
                        super.onError(response);
                        ptrLayout.refreshComplete();
                    }
                });
    }

    private void renderMainPage(String response) {
        // This is a raw list because it mixes AdvertModul, SortModul and ProductModulBean items.
        // The order they are added here is the order they appear on screen.
        List modules = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            //轮播广告
            String slideHolder = jsonObject.optString("advert","");
            List<AdvertBean> list0 = ListParser.parseList(slideHolder,AdvertBean.class);
            // When parseList returns null, no carousel module is added.
            if (list0!=null){
                AdvertModul slidModule = new AdvertModul(list0);
                modules.add(slidModule);
            }

            //分类栏
            String sortHolder = jsonObject.optString("sort","");
            List<Sort> list =  ListParser.parseList(sortHolder,Sort.class);
            if (list!=null){
                SortModul sortModul = new SortModul(list);
                modules.add(sortModul);
            }

            String productsHolder = jsonObject.optString("productList","");
            if (productsHolder!=null){
                List<ProductModulBean> list1 = ListParser.parseList(productsHolder,ProductModulBean.class);
                // Each product section is its own module, added flat after the sort bar.
                // MainModuleRegistry maps ProductModulBean to ProductViewHolder.
                if (list1!=null) modules.addAll(list1);
            }
            // The whole list is replaced and redrawn. If parsing throws earlier, this line is
            // never reached and the previous modules stay on screen.
            adapter.setData(modules);
            adapter.notifyDataSetChanged();
        } catch (JSONException | JsonSyntaxException e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time lets sendGift call the listener without a type check.
        if (context instanceof OnFragmentInteractionListener){
            listener = (OnFragmentInteractionListener) context;
        }else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.simple_recyclerview, container, false);
        ButterKnife.bind(this, view);
        // The registry tells the adapter which view holder to build for each module class.
        MainModuleRegistry registry = new MainModuleRegistry();
        adapter = new ModularityAdapter(getContext(), registry);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new SpaceItemDecoration(getContext(), R.color.transparent, 20, 5));

        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMainPage();
            }
        });
        ptrLayout.autoRefresh(true);
        // show the cached page until the request returns
        String response = PrefsUtils.getInstance(getContext()).get("main_page",String.class);
        if (!response.isEmpty()) renderMainPage(response);
        return view;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared on detach. sendGift only runs between onResume and onPause,
        // which fall inside the attached period.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This unregister pairs with the register in onResume, so events posted while the fragment
        // is paused are not delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }
    @Subscribe
    public void sendGift(ChatRoomEvent event){
        listener.sendGift(event.getData());
    }
}
