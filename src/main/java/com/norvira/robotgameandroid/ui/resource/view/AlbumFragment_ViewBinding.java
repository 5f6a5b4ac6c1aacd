/*
 * Binds the album fragment's ten views to their fields and wires the star and play-all rows to
 * onViewClicked, then undoes all of it on unbind. Each view is looked up with a required lookup
 * that fails when the id is missing or the view has the wrong type. The two clickable rows are
 * also kept in starView and playAllView, so unbind can remove their listeners after the fragment's
 * fields are nulled.
 */
package com.norvira.robotgameandroid.ui.resource.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.resource.view.base.BaseResourceFragment_ViewBinding;

public class AlbumFragment_ViewBinding extends BaseResourceFragment_ViewBinding {
  private AlbumFragment target;

  /**
   * Held only so unbind can detach the click listeners, because the target's own fields are nulled
   * before that happens.
   */
  private View starView;
  private View playAllView;

  /**
   * target is final because the anonymous click listeners call back into it.
   */
  public AlbumFragment_ViewBinding(final AlbumFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mAlbumImg = Utils.findRequiredViewAsType(source, R.id.iv_album_img, "field 'mAlbumImg'", ImageView.class);
    target.mAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mAlbumName'", TextView.class);
    target.mAlbumDesc = Utils.findRequiredViewAsType(source, R.id.tv_album_desc, "field 'mAlbumDesc'", TextView.class);
    target.btnStar = Utils.findRequiredViewAsType(source, R.id.btn_star, "field 'btnStar'", ImageView.class);
    target.mMediaCount = Utils.findRequiredViewAsType(source, R.id.tv_media_count, "field 'mMediaCount'", TextView.class);
    target.btnPlayAll = Utils.findRequiredViewAsType(source, R.id.btn_play_all, "field 'btnPlayAll'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The row is found once as a plain View, cast for the field, then reused for the listener. The
    // message names both the field and the handler for the error text.
    View starLayout = Utils.findRequiredView(source, R.id.ll_star, "field 'mLlStar' and method 'onViewClicked'");
    target.mLlStar = Utils.castView(starLayout, R.id.ll_star, "field 'mLlStar'", LinearLayout.class);
    starView = starLayout;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap calls onViewClicked once.
    starLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View playAllLayout = Utils.findRequiredView(source, R.id.ll_play_all, "field 'mLlPlayAll' and method 'onViewClicked'");
    target.mLlPlayAll = Utils.castView(playAllLayout, R.id.ll_play_all, "field 'mLlPlayAll'", LinearLayout.class);
    playAllView = playAllLayout;
    playAllLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlbumFragment target = this.target;
    // A second unbind throws, because target is cleared first and this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlbumImg = null;
    target.mAlbumName = null;
    target.mAlbumDesc = null;
    target.btnStar = null;
    target.mMediaCount = null;
    target.btnPlayAll = null;
    target.mRecyclerView = null;
    target.mLlStar = null;
    target.mLlPlayAll = null;
    target.llContent = null;

    // Removing the listeners drops the reference to the fragment that the anonymous listener
    // classes hold.
    starView.setOnClickListener(null);
    starView = null;
    playAllView.setOnClickListener(null);
    playAllView = null;

    super.unbind();
  }
}
