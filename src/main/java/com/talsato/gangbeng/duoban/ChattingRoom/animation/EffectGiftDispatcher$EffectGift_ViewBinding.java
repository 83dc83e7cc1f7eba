/*
 * Attaches the effect holder's effectIv field to the FrameAnimation with id effect_iv in the given
 * view, failing if it is missing or of another type; unbind clears the field and throws if called
 * twice.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.animation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.FrameAnimation;

public class EffectGiftDispatcher$EffectGift_ViewBinding<T extends EffectGiftDispatcher.EffectGift> implements Unbinder {
  protected T target;

  public EffectGiftDispatcher$EffectGift_ViewBinding(T target, View source) {
    this.target = target;

    target.effectIv = Utils.findRequiredViewAsType(source, R.id.effect_iv, "field 'effectIv'", FrameAnimation.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.effectIv = null;

    this.target = null;
  }
}
