/*
 * Binds four buttons of TestItemActivity to their fields and click methods, in the form
 * ButterKnife generates: the constructor finds each view, casts it into the target's field and
 * installs a debouncing listener that calls onViewClicked(View) or onViewClicked(). The views are
 * kept so that unbind can detach every listener and drop every reference; unbind works only once.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class TestItemActivity_ViewBinding implements Unbinder {
  private TestItemActivity target;

  private View suanShuView;

  private View remindView;

  private View danceView;

  private View debugSportView;

  public TestItemActivity_ViewBinding(final TestItemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from source, and
    // castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.button_suan_shu, "field 'mButtonSuanShu' and method 'onViewClicked'");
    target.mButtonSuanShu = Utils.castView(view, R.id.button_suan_shu, "field 'mButtonSuanShu'", Button.class);
    suanShuView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // dispatched, so a double tap sends one command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_remind, "field 'mButtonRemind' and method 'onViewClicked'");
    target.mButtonRemind = Utils.castView(view, R.id.button_remind, "field 'mButtonRemind'", Button.class);
    remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_dance, "field 'mButtonDance' and method 'onViewClicked'");
    target.mButtonDance = Utils.castView(view, R.id.button_dance, "field 'mButtonDance'", Button.class);
    danceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_debug_sport, "field 'mButtonDebugSport' and method 'onViewClicked'");
    target.mButtonDebugSport = Utils.castView(view, R.id.button_debug_sport, "field 'mButtonDebugSport'", Button.class);
    debugSportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other three, the debug sport button calls the no-argument overload.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TestItemActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonSuanShu = null;
    target.mButtonRemind = null;
    target.mButtonDance = null;
    target.mButtonDebugSport = null;

    // Listeners are removed so the views no longer hold the activity through their anonymous
    // listeners.
    suanShuView.setOnClickListener(null);
    suanShuView = null;
    remindView.setOnClickListener(null);
    remindView = null;
    danceView.setOnClickListener(null);
    danceView = null;
    debugSportView.setOnClickListener(null);
    debugSportView = null;
  }
}
