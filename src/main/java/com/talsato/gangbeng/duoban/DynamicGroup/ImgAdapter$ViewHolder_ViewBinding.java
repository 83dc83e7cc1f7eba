package com.talsato.gangbeng.duoban.DynamicGroup;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.gangbeng.daren.R;

public class ImgAdapter$ViewHolder_ViewBinding<T extends ImgAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ImgAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = b.b(source, R.id.img, "field 'img'", ImageView.class);
    target.play_iv = b.b(source, R.id.play_iv, "field 'play_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.play_iv = null;

    this.target = null;
  }
}
