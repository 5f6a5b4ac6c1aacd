/*
 * Butter Knife binding for LevelMenuFragment. The constructor looks up each required view in the
 * inflated layout and casts it into the matching fragment field. For the twelve buttons it also
 * installs a debounced click listener that forwards to onViewClicked. Each button view is kept in
 * a field of its own, because unbind first nulls the fragment's fields and then needs those saved
 * views to detach the listeners. Unbinding twice throws, and a missing or wrongly typed view makes
 * the constructor throw instead of leaving a null field.
 */
package com.norvira.robotgameandroid.ui.game.blockly;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class LevelMenuFragment_ViewBinding implements Unbinder {

    private LevelMenuFragment target;

    /**
     * Saved button views, one per clickable button, used only by unbind to remove the listeners
     * set in the constructor.
     */
    private View exitView;
    private View level1View;

    private View level2View;
    private View level3View;
    private View level4View;
    private View level5View;
    private View level6View;
    private View level7View;
    private View level8View;
    private View level9View;
    private View level10View;
    private View continueView;

    /**
     * view is the root of the inflated layout; every lookup below searches within it.
     */
    public LevelMenuFragment_ViewBinding(final LevelMenuFragment target, View view) {
        this.target = target;
        // findRequiredView throws IllegalStateException naming the field and method when the id is
        // absent, and castView throws if the view is not a Button.
        View view1 = Utils.findRequiredView(view, R.id.btn_exit_game, "field 'mBtnExitGame' and method 'onViewClicked'");
        target.mBtnExitGame = Utils.castView(view1, R.id.btn_exit_game, "field 'mBtnExitGame'", Button.class);
        exitView = view1;
        // After one click, DebouncingOnClickListener ignores clicks on any debounced listener
        // until a runnable it posts re-enables them, so a quick double tap reaches onViewClicked
        // once.
        view1.setOnClickListener(new DebouncingOnClickListener (){
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }

        });

        // Level buttons follow the same pattern as exit; onViewClicked tells them apart by view
        // id, so this listener for btn_level1 leads to inflateView(1).
        View view2 = Utils.findRequiredView(view, R.id.btn_level1, "field 'mBtnLevel1' and method 'onViewClicked'");
        target.mBtnLevel1 = Utils.castView(view2, R.id.btn_level1, "field 'mBtnLevel1'", Button.class);
        level1View = view2;
        view2.setOnClickListener(new DebouncingOnClickListener (){
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }

        });

        // Every level block does the same: look up and cast the button, keep it for unbind, and
        // attach a listener forwarding to onViewClicked.
        View view3 = Utils.findRequiredView(view, R.id.btn_level2, "field 'mBtnLevel2' and method 'onViewClicked'");
        target.mBtnLevel2 = Utils.castView(view3, R.id.btn_level2, "field 'mBtnLevel2'", Button.class);
        level2View = view3;
        view3.setOnClickListener(new DebouncingOnClickListener (){
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }

        });

        View view4 = Utils.findRequiredView(view, R.id.btn_level3, "field 'mBtnLevel3' and method 'onViewClicked'");
        target.mBtnLevel3 = Utils.castView(view4, R.id.btn_level3, "field 'mBtnLevel3'", Button.class);
        level3View = view4;
        view4.setOnClickListener(new DebouncingOnClickListener (){
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }

        });

        View view5 = Utils.findRequiredView(view, R.id.btn_level4, "field 'mBtnLevel4' and method 'onViewClicked'");
        target.mBtnLevel4 = Utils.castView(view5, R.id.btn_level4, "field 'mBtnLevel4'", Button.class);
        level4View = view5;
        view5.setOnClickListener(new DebouncingOnClickListener (){
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }

        });

        View view6 = Utils.findRequiredView(view, R.id.btn_level5, "field 'mBtnLevel5' and method 'onViewClicked'");
        target.mBtnLevel5 = Utils.castView(view6, R.id.btn_level5, "field 'mBtnLevel5'", Button.class);
        level5View = view6;
        view6.setOnClickListener(new DebouncingOnClickListener (){
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }

        });

        View view7 = Utils.findRequiredView(view, R.id.btn_level6, "field 'mBtnLevel6' and method 'onViewClicked'");
        target.mBtnLevel6 = Utils.castView(view7, R.id.btn_level6, "field 'mBtnLevel6'", Button.class);
        level6View = view7;
        view7.setOnClickListener(new DebouncingOnClickListener (){
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }

        });

        View view8 = Utils.findRequiredView(view, R.id.btn_level7, "field 'mBtnLevel7' and method 'onViewClicked'");
        target.mBtnLevel7 = Utils.castView(view8, R.id.btn_level7, "field 'mBtnLevel7'", Button.class);
        level7View = view8;
        view8.setOnClickListener(new DebouncingOnClickListener (){
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }

        });

        View view9 = Utils.findRequiredView(view, R.id.btn_level8, "field 'mBtnLevel8' and method 'onViewClicked'");
        target.mBtnLevel8 = Utils.castView(view9, R.id.btn_level8, "field 'mBtnLevel8'", Button.class);
        level8View = view9;
        view9.setOnClickListener(new DebouncingOnClickListener (){
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }

        });

        View view10 = Utils.findRequiredView(view, R.id.btn_level9, "field 'mBtnLevel9' and method 'onViewClicked'");
        target.mBtnLevel9 = Utils.castView(view10, R.id.btn_level9, "field 'mBtnLevel9'", Button.class);
        level9View = view10;
        view10.setOnClickListener(new DebouncingOnClickListener (){
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }

        });

        // btn_level10 is the highest level offered; its click becomes inflateView(10).
        View view11 = Utils.findRequiredView(view, R.id.btn_level10, "field 'mBtnLevel10' and method 'onViewClicked'");
        target.mBtnLevel10 = Utils.castView(view11, R.id.btn_level10, "field 'mBtnLevel10'", Button.class);
        level10View = view11;
        view11.setOnClickListener(new DebouncingOnClickListener (){
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }

        });

        // Continue is wired last among the buttons; its click reaches the host's initStatusLayout
        // through onViewClicked.
        View view12 = Utils.findRequiredView(view, R.id.btn_continue_game, "field 'mBtnContinueGame' and method 'onViewClicked'");
        target.mBtnContinueGame = Utils.castView(view12, R.id.btn_continue_game, "field 'mBtnContinueGame'", Button.class);
        continueView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener (){
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }

        });

        // The continue row and the menu root are plain bound fields with no listener, so they have
        // no saved view and unbind only nulls them.
        target.mRlContinueGame = Utils.findRequiredViewAsType(view,R.id.rl_continue_game,"field 'mRlContinueGame'",RelativeLayout.class);
        target.mLevelMenu = Utils.findRequiredViewAsType(view,R.id.level_menu,"field 'mLevelMenu'",ConstraintLayout.class);
        }

    @Override
    public void unbind() {
        // Reading target into a local lets the fragment's fields be cleared after target itself is
        // nulled.
        LevelMenuFragment f = target;
        // On a second call target was already nulled by the first, so this throws before touching
        // the saved views.
        if(f == null){
            throw new IllegalStateException("Bindings already cleared.");
        }else{
            target = null;
            f.mBtnExitGame = null;
            // Nulling the fields drops the fragment's hold on the view tree once its views are
            // gone.
            f.mBtnLevel1 = null;
            f.mBtnLevel2 = null;
            f.mBtnLevel3 = null;
            f.mBtnLevel4 = null;
            f.mBtnLevel5 = null;
            f.mBtnLevel6 = null;
            f.mBtnLevel7 = null;
            f.mBtnLevel8 = null;
            f.mBtnLevel9 = null;
            f.mBtnLevel10 = null;
            f.mBtnContinueGame = null;
            f.mRlContinueGame = null;
            f.mLevelMenu = null;
        }
        // Runs only after the else branch; the saved views still point to the buttons even though
        // the fragment's fields are now null.
        exitView.setOnClickListener(null);
        exitView = null;
        level1View.setOnClickListener(null);
        level1View = null;
        level2View.setOnClickListener(null);
        level2View = null;
        level3View.setOnClickListener(null);
        level3View = null;
        level4View.setOnClickListener(null);
        level4View = null;
        level5View.setOnClickListener(null);
        level5View = null;
        level6View.setOnClickListener(null);
        level6View = null;
        level7View.setOnClickListener(null);
        level7View = null;
        level8View.setOnClickListener(null);
        level8View = null;
        level9View.setOnClickListener(null);
        level9View = null;
        level10View.setOnClickListener(null);
        level10View = null;
        continueView.setOnClickListener(null);
        continueView = null;
    }
    }
