/*
 * Builds one list row for a member banner from a MemberLevelBean. Levels 2, 3 and 4 with a
 * non-empty message list show the bound panel with a level icon and a rolling message strip.
 * Otherwise a non-empty icon list shows the unbound panel with a title and an icon grid, and
 * anything else hides every panel. After each bind, a highlight image sweeps once across whichever
 * panel is visible. The rolling strip starts on attach and on bind and stops on detach. Every
 * panel click reports an event, then opens the bean's URL when logged in or the login page when
 * not.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.me.bean.MemberLevelBean;
import com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel.view.BindAccountItemLayout;
import com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel.view.MemberLevelRollLayout;
import com.telsalia.router.ParamBuilder;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

import java.util.HashMap;
import java.util.Map;

public class MemberLevelModel extends CementModel<MemberLevelModel.ViewHolder> {

    /**
     * Used for image loading, for the bound and unbound banners, and for routing in
     * jumpPersonCenter.
     */
    public Context context;
    /**
     * Read only when bindData or jumpPersonCenter runs; a null bean hides every panel and reports
     * an empty level.
     */
    public MemberLevelBean bean;


    public MemberLevelModel(Context context) {
        this.context = context;
    }

    public int getLayoutRes() {
        return R.layout.layout_member_level;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return view -> new ViewHolder(view);
    }

    /**
     * Only stores the bean; the views change the next time bindData runs with a holder.
     */
    public void setData(MemberLevelBean bean) {
        this.bean = bean;
    }


    /**
     * Restarts the rolling strip when the row comes back on screen; detachedFromWindow stops it,
     * so the two calls come in pairs.
     */
    @Override
    public void attachedToWindow(@NonNull ViewHolder holder) {
        super.attachedToWindow(holder);
        holder.roll.start();
    }

    @Override
    public void bindData(@NonNull final ViewHolder holder) {
        super.bindData(holder);

        if (bean != null) {
            holder.singleLinear.setVisibility(View.GONE);
            // The three level branches differ only in the icon: level 2 gives the one icon, 3 the
            // two icon and 4 the three icon. A level of 5 with messages, or level 3 with an empty
            // list, falls through to the icon-list check.
            if (bean.getLevel() == 2 && bean.getMessages().size() > 0) {
                ImageLoader.with(context).load(R.drawable.me_member_banner_bg).show(holder.iv_bind);
                holder.rl_unbind.setVisibility(View.GONE);
                holder.rl_bind.setVisibility(View.VISIBLE);
                ImageLoader.with(holder.iv_level.getContext()).load(R.drawable.me_member_one_icon).show(holder.iv_level);
                holder.roll.setData(bean.getMessages());
                holder.roll.start();
            } else if (bean.getLevel() == 3 && bean.getMessages().size() > 0) {
                ImageLoader.with(context).load(R.drawable.me_member_banner_bg).show(holder.iv_bind);
                holder.rl_unbind.setVisibility(View.GONE);
                holder.rl_bind.setVisibility(View.VISIBLE);
                ImageLoader.with(holder.iv_level.getContext()).load(R.drawable.me_member_two_icon).show(holder.iv_level);
                holder.roll.setData(bean.getMessages());
                holder.roll.start();
            } else if (bean.getLevel() == 4 && bean.getMessages().size() > 0) {
                ImageLoader.with(context).load(R.drawable.me_member_banner_bg).show(holder.iv_bind);
                holder.rl_unbind.setVisibility(View.GONE);
                holder.rl_bind.setVisibility(View.VISIBLE);
                ImageLoader.with(holder.iv_level.getContext()).load(R.drawable.me_member_three_icon).show(holder.iv_level);
                holder.roll.setData(bean.getMessages());
                holder.roll.start();
            } else if (!(bean.getIcons() == null || bean.getIcons().size() <= 0)) {
                holder.singleLinear.setVisibility(View.GONE);
                holder.rl_unbind.setVisibility(View.VISIBLE);
                ImageLoader.with(context).load(R.drawable.me_bind_banner_bg).show(holder.iv_unbind);
                holder.rl_unbind.setVisibility(View.VISIBLE);
                holder.rl_bind.setVisibility(View.GONE);
                holder.tv_title.setText(bean.getTitle());
                holder.layout_bindaccount.setData(bean.getIcons());
            } else {
                holder.singleLinear.setVisibility(View.GONE);
                holder.rl_unbind.setVisibility(View.GONE);
                holder.rl_bind.setVisibility(View.GONE);
            }
        } else {
            holder.singleLinear.setVisibility(View.GONE);
            holder.rl_unbind.setVisibility(View.GONE);
            holder.rl_bind.setVisibility(View.GONE);
        }

        // The sweep is chosen from the visibility just set, so it runs once per bind and only for
        // the panel being shown; when both panels are hidden, no animation starts.
        if (holder.rl_bind.getVisibility() == View.VISIBLE) {
            startSmallAnimation(holder.cl_member_view);
        }
        if (holder.rl_unbind.getVisibility() == View.VISIBLE) {
            startBigAnimation(holder.cl_big_member_view);
        }

        // All three containers share one handler, so a click anywhere on the row takes the same
        // route.
        holder.singleLinear.setOnClickListener(v -> {
            jumpPersonCenter();
        });
        holder.rl_unbind.setOnClickListener(v -> {
            jumpPersonCenter();
        });
        holder.rl_bind.setOnClickListener(v -> {
            jumpPersonCenter();
        });
    }


    /**
     * Makes the image visible and slides it from -350 to 800 pixels along X over 1500 ms. The end
     * callback hides the image again, so it is only seen during the sweep.
     */
    private void startBigAnimation(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        //加载动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationX", -350f, 800f);
        animator.setDuration(1500);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Same sweep as startBigAnimation but over a shorter range, -300 to 700 pixels, to suit the
     * smaller bound panel.
     */
    private void startSmallAnimation(ImageView imageView) {

        imageView.setVisibility(View.VISIBLE);
        //加载动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationX", -300f, 700f);
        animator.setDuration(1500);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Stops the rolling strip while the row is off screen; attachedToWindow starts it again.
     */
    @Override
    public void detachedFromWindow(@NonNull ViewHolder holder) {
        super.detachedFromWindow(holder);
        holder.roll.stop();
    }


    /**
     * Looks each view up once per inflated row. singleLinear refers to the rl_unbind_remove view,
     * which every bindData branch hides.
     */
    public static class ViewHolder extends CementViewHolder {

        public RelativeLayout rl_unbind;
        public LinearLayout singleLinear;
        public ImageView iv_unbind;
        public TextView tv_title;
        public BindAccountItemLayout layout_bindaccount;
        public MemberLevelRollLayout roll;
        public RelativeLayout rl_bind;
        public ImageView iv_bind;
        public ImageView iv_level;
        public ImageView cl_member_view;
        public ImageView cl_big_member_view;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_unbind = itemView.findViewById(R.id.rl_unbind);
            singleLinear = itemView.findViewById(R.id.rl_unbind_remove);
            iv_unbind = itemView.findViewById(R.id.iv_unbind);
            tv_title = itemView.findViewById(R.id.tv_title);
            layout_bindaccount = itemView.findViewById(R.id.layout_bindaccount);
            roll = itemView.findViewById(R.id.roll);
            rl_bind = itemView.findViewById(R.id.rl_bind);
            iv_bind = itemView.findViewById(R.id.iv_bind);
            iv_level = itemView.findViewById(R.id.iv_level);
            cl_member_view = itemView.findViewById(R.id.cl_member_view);
            cl_big_member_view = itemView.findViewById(R.id.cl_big_member_view);
        }
    }
    /**
     * Reports the click with LV set to the level as text (level 3 gives "3") or an empty string
     * when there is no bean. A logged-in user with an empty app URL is not routed anywhere. A
     * logged-out user is sent to login with the source code HY1005.
     */
    private void jumpPersonCenter() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("LV", bean != null ? "" + bean.getLevel() : "");
        ReportStartService.reportEvent("c_click_service_371", map);

        if (AccountTools.isLogin()) {
            if (bean != null && !TextUtils.isEmpty(bean.getAppUrl())) {
                CRGTRouter.to(context, bean.getAppUrl(), null);
            }
        } else {
            ParamBuilder builder = new ParamBuilder();
            builder.withString("from", "HY1005");
            CRGTRouter.to(context, "account/login", builder);
        }
    }
}
