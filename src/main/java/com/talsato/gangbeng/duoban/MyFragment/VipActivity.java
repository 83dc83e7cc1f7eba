/*
 * Shows the user's VIP level. After ButterKnife binds the views, onCreate asks VipGradeLoader for
 * the grade, and its callback passes the result to showGrade. showGrade fills in the avatar,
 * nickname, current and next level, remaining days and an experience bar. The options menu adds
 * one info icon, whose item id 1 opens a help page in WebActivity.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Chat.WebActivity;
import com.talsato.gangbeng.duoban.Utils.VipGradeLoader;
import com.talsato.gangbeng.duoban.callback.ValueCallback;
import com.talsato.gangbeng.duoban.javaBean.VipGrade;

public class VipActivity extends ModelToolbarActivity {

  @BindView(R.id.head_image)
  ShapeImageView headImage;
  @BindView(R.id.vip_nick)
  TextView vipNick;
  @BindView(R.id.vip_progress)
  ProgressBar vipProgress;
  @BindView(R.id.grade_current)
  TextView gradeCurrent;
  @BindView(R.id.grade_next)
  TextView gradeNext;
  @BindView(R.id.vip_validity)
  TextView vipValidity;
  @BindView(R.id.progress_num)
  TextView progressNum;
  @BindView(R.id.vip_current)
  TextView vipCurrent;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vip);
    ButterKnife.bind(this);
    setTitle(R.string.vip_grade);
    initToolbar();
    VipGradeLoader.loadVipGrades(context, new ValueCallback<VipGrade>() {
      @Override
      public void onResult(VipGrade responseUser) {
        showGrade(responseUser);
      }
    });
  }

  private void showGrade(VipGrade vipGrade) {
    Glide.with(context)
        .load("http://master.appserver.example/"+vipGrade.getAvatar())
        .into(headImage);
    vipNick.setText(vipGrade.getNickName());
    vipCurrent.setText("LV" + vipGrade.getLevel());
    gradeCurrent.setText("LV" + vipGrade.getLevel());
    // Past the level's end experience the next level shows as MAX; otherwise it is level plus one.
    // For example, level 3 with exp 500 and endExp 1000 gives LV4.
    String nextLevel = vipGrade.getExp() > vipGrade.getEndExp() ? "MAX" : String.valueOf(vipGrade.getLevel() + 1);
    gradeNext.setText("LV" + nextLevel);

    vipValidity.setText(String.format(getString(R.string.current_grade_day),  vipGrade.getVipDay()));

    // The bar spans only the current level's experience range. A zero or negative span is replaced
    // by 1 so that setMax gets a positive value.
    int max = (vipGrade.getEndExp() - vipGrade.getStartExp());
    vipProgress.setMax(max <= 0 ? 1 : max);
    int current = vipGrade.getExp() - vipGrade.getStartExp();
    // always show at least 7% of the bar
    int currentMin = (int) ((vipGrade.getEndExp() - vipGrade.getStartExp()) * 0.07);
    // Example: startExp 100, endExp 1100 and exp 120 give max 1000, current 20 and currentMin 70,
    // so the bar is drawn at 70.
    current = current < currentMin ? currentMin : current;
    vipProgress.setProgress(current);

    progressNum.setText(vipGrade.getExp() + "/" +vipGrade.getEndExp());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Item id 1 is the value onOptionsItemSelected checks for.
    MenuItem item = menu.add(0, 1, 0, "");
    item.setIcon(R.drawable.info_icon);
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == 1) {
      WebActivity.start(context, "http://www.apphome.example/app/lv.html", getString(R.string.vip_help));
    }
    // Every item, including the info icon, is also passed on to the superclass.
    return super.onOptionsItemSelected(item);
  }
}
