/*
 * Lets the user order a quantity of one ability from a list fetched for the id passed in
 * "productID". onCreate wires the views, then loadAbilities requests "appflow", stores the parsed
 * list in abilities and binds the entry whose id matches. selectedIndex and the CountFrame number
 * together drive every price text; the picker result in onActivityResult changes the first, and
 * the count listener reacts to the second. submitOrder sends the selected id and count to
 * "appdone", hands the returned paylog_id to OrderSureActivity and closes this screen. Until the
 * list arrives, the picker, the count listener and submit do nothing or return early.
 */
package com.talsato.gangbeng.duoban.Cart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.CountFrame;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.BitmapUtils;
import com.talsato.gangbeng.duoban.javaBean.Ability;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends ModelToolbarActivity implements View.OnClickListener {

    /**
     * Index into abilities of the ability shown and ordered. It stays 0 if no loaded entry matches
     * productId.
     */
    private int selectedIndex = 0;
    private ShapeImageView headImage;
    private TextView nameView;
    private TextView abilityView;
    private CountFrame countFrame;
    private TextView priceView;
    private Button submitButton;
    private TextView allPriceView;
    private ImageView backgroundImage;
    private String productId;
    /**
     * Null until the appflow response is parsed, so several handlers test it for null to tell
     * whether loading has finished.
     */
    private List<Ability> abilities;
    /**
     * Set from the appdone response and passed on as "orderId". It is an empty string when the
     * response lacks paylog_id, because optString falls back to "".
     */
    private String payLogId;

    /**
     * Refreshes every view from abilities.get(index), so index must lie within the loaded list.
     * The avatar is loaded twice: once straight into the head image, only when its path is
     * non-empty, and once as a centre-cropped bitmap that is blurred for the background.
     */
    private void bindAbility(int index) {
        if (!abilities.get(index).getAvatar().isEmpty()) {
            Glide.with(context).load("http://api.example/" + abilities.get(index).getAvatar()).into(headImage);
        }

        // Nicknames of eight or more characters are cut to their first eight, so "abcdefghij"
        // shows as "abcdefgh".
        if (abilities.get(index).getNickname().length() >= 8) {
            nameView.setText(abilities.get(index).getNickname().substring(0, 8));
        } else {
            nameView.setText(abilities.get(index).getNickname());
        }

        abilityView.setText(abilities.get(index).getTitle());
        priceView.setText(String.format(getString(R.string.order_price), abilities.get(index).getPrice(), countFrame.getNumber(), abilities.get(index).getDanwei()));
        // The total is unit price times the current count: a price of 30 with a count of 3 gives
        // 90.
        allPriceView.setText(String.format(getString(R.string.order_all), abilities.get(index).getPrice() * countFrame.getNumber()));

        Glide.with(context).load("http://api.example/" + abilities.get(index).getAvatar()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                Bitmap bitmap = BitmapUtils.blurBitmap(context, resource);
                backgroundImage.setImageBitmap(bitmap);
            }
        });
    }

    private void initViews() {
        headImage = (ShapeImageView) findViewById(R.id.order_headImg);
        nameView = (TextView) findViewById(R.id.order_name);
        abilityView = (TextView) findViewById(R.id.order_ability);
        countFrame = (CountFrame) findViewById(R.id.order_count_frame);
        priceView = (TextView) findViewById(R.id.order_price);
        submitButton = (Button) findViewById(R.id.order_submit);
        allPriceView = (TextView) findViewById(R.id.order_all);
        backgroundImage = (ImageView) findViewById(R.id.order_backgroundImg);

        // The count range is set to 1 through 1000 before the change listener is attached.
        countFrame.setMaxNumber(1000);
        countFrame.setMinNumber(1);
        countFrame.setNumChange(new CountFrame.OnNumberChangeListener() {
            @Override
            public void onNumberChanged(int num) {
                // Count changes made before the list loads are ignored; bindAbility sets the price
                // texts once the list arrives.
                if (abilities == null) {
                    return;
                }
                // Reads selectedIndex, so after a new pick the totals follow the new ability's
                // price.
                allPriceView.setText(String.format(getString(R.string.order_all), abilities.get(selectedIndex).getPrice() * num));
                priceView.setText(String.format(getString(R.string.order_price), abilities.get(selectedIndex).getPrice(), num, abilities.get(selectedIndex).getDanwei()));
            }
        });

        abilityView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void loadAbilities() {
        HttpRequest.create("appflow", context)
                .addParam("id", new String[]{productId})
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        Logger.show(context, msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("Log", "下单===" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            Type type = new TypeToken<List<Ability>>() {
                            }.getType();
                            // The "list" field holds a JSON array string that Gson turns into
                            // Ability objects. A missing field throws JSONException, which is
                            // reported below.
                            abilities = new Gson().fromJson(jsonObject.getString("list"), type);

                            // Every matching entry is bound in turn, so with duplicate ids the
                            // last match stays on screen. With no match nothing is bound and
                            // selectedIndex keeps its earlier value.
                            for (int i = 0; i < abilities.size(); i++) {
                                if (abilities.get(i).getId().equals(productId)) {
                                    selectedIndex = i;
                                    bindAbility(selectedIndex);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Logger.show(context, "数据加载失败");
                        }
                    }
                });
    }

    /**
     * Passes the order id to the confirmation screen and finishes, so back navigation does not
     * return to this form.
     */
    private void openOrderSure() {
        Intent intent = new Intent(context, OrderSureActivity.class);
        intent.putExtra("orderId", payLogId);
        startActivity(intent);
        finish();
    }

    /**
     * Needs the loaded list. Sends the chosen ability id together with the current count.
     */
    public void submitOrder() {
        if (abilities == null) {
            Logger.show(context, "暂无可下单项");
            return;
        }
        HttpRequest.create("appdone", context)
                .addParam("id", new String[]{abilities.get(selectedIndex).getId()})
                .addParam("number", new int[]{countFrame.getNumber()})
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        Logger.show(context, msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("Log", "订单ID===" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            payLogId = jsonObject.optString("paylog_id");
                            Logger.show(context, "下单成功");
                            // Runs only after the body parses; a malformed body is just printed,
                            // and the user stays on this screen.
                            openOrderSure();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 4369 is the decimal form of 0x1111, the request code used when the picker is opened.
        if (resultCode == RESULT_OK && requestCode == 4369) {
            // data is read without a null check; this relies on the picker always putting "index"
            // when it returns RESULT_OK.
            selectedIndex = data.getIntExtra("index", 0);
            bindAbility(selectedIndex);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_ability:
                if (abilities == null) {
                    break;
                }
                Intent intent = new Intent(context, OrderAbilitySelectActivity.class);
                // Titles keep list order, so an index returned by the picker addresses abilities
                // directly.
                String[] stringArr = new String[abilities.size()];
                for (int i = 0; i < abilities.size(); i++) {
                    stringArr[i] = abilities.get(i).getTitle();
                }
                intent.putExtra("StringArr", stringArr);
                // The current selection is passed so the wheel opens on it.
                intent.putExtra("position", selectedIndex);
                startActivityForResult(intent, 0x1111);
                break;

            case R.id.order_submit:
                submitOrder();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        initToolbar();
        setTitle(R.string.order_title);

        // Used both as the appflow request id and to choose the first ability to show from the
        // response.
        productId = getIntent().getStringExtra("productID");

        initViews();
        // Must come after initViews, because the response handler writes into the views that
        // initViews looks up.
        loadAbilities();
    }

}
