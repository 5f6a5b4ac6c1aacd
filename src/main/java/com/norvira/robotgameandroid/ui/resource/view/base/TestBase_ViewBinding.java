/*
 * Binds TestBase's two extra views on top of the base fragment's bindings. The super constructor
 * runs first for the inherited views, then this constructor fills mTextView9 and mIvPlayAnim;
 * unbind undoes the two levels in reverse order.
 */
package com.norvira.robotgameandroid.ui.resource.view.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class TestBase_ViewBinding extends BaseResourceFragment_ViewBinding {
  private TestBase target;

  public TestBase_ViewBinding(TestBase target, View source) {
    super(target, source);

    this.target = target;

    target.mTextView9 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'mTextView9'", TextView.class);
    target.mIvPlayAnim = Utils.findRequiredViewAsType(source, R.id.iv_play_anim, "field 'mIvPlayAnim'", ImageView.class);
  }

  @Override
  public void unbind() {
    TestBase target = this.target;
    // The guard sits before super.unbind, so a repeated call throws here without reaching the base
    // binding's unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView9 = null;
    target.mIvPlayAnim = null;

    // The subclass fields are cleared first, then the remaining cleanup is handed to the base
    // binding.
    super.unbind();
  }
}
