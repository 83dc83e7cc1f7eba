/*
 * Assigns PlayActivity's player field from the source view, failing when the id is missing or the
 * view has the wrong type. unbind() clears the field and the target, so a second call throws
 * IllegalStateException.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PlayActivity_ViewBinding<T extends PlayActivity> implements Unbinder {
  protected T target;

  public PlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.play = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'play'", JCVideoPlayerStandard.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.play = null;

    this.target = null;
  }
}
