/*
 * Binds MsgSetActivity's five views. The constructor looks up each id in the source view and
 * assigns it to the matching field of the target activity. unbind sets those fields to null and
 * drops the target, so a binder can be unbound only once.
 */
package com.talsato.gangbeng.duoban.MsgFragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class MsgSetActivity_ViewBinding<T extends MsgSetActivity> implements Unbinder {
  protected T target;

  public MsgSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
    // layout missing any of these five ids fails at bind time.
    target.newMessage = Utils.findRequiredViewAsType(source, R.id.new_message, "field 'newMessage'", SwitchCompat.class);target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", SwitchCompat.class);target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.voice_layout, "field 'voiceLayout'", RelativeLayout.class);target.shake = Utils.findRequiredViewAsType(source, R.id.shake, "field 'shake'", SwitchCompat.class);target.shakeLayout = Utils.findRequiredViewAsType(source, R.id.shake_layout, "field 'shakeLayout'", RelativeLayout.class);}

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.newMessage = null;
    target.voice = null;
    target.voiceLayout = null;
    target.shake = null;
    target.shakeLayout = null;

    this.target = null;
  }
}
