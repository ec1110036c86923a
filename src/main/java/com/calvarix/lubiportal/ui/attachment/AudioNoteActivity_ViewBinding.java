/*
 * Connects AudioNoteActivity's two TextView fields to the views with the matching ids, found under
 * either the window's decor view or a given root, and clears them again on unbind.
 */
package com.calvarix.lubiportal.ui.attachment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class AudioNoteActivity_ViewBinding implements Unbinder {
  private AudioNoteActivity target;

  public AudioNoteActivity_ViewBinding(AudioNoteActivity target) {
    // Defaults the search root to the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AudioNoteActivity_ViewBinding(AudioNoteActivity target, View source) {
    this.target = target;

    target.tvAudioConvertProcess = Utils.findRequiredViewAsType(source, R.id.tv_audio_convert_process, "field 'tvAudioConvertProcess'", TextView.class);
    target.tvAudioConvertSuccess = Utils.findRequiredViewAsType(source, R.id.tv_audio_convert_success, "field 'tvAudioConvertSuccess'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioNoteActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAudioConvertProcess = null;
    target.tvAudioConvertSuccess = null;
  }
}
