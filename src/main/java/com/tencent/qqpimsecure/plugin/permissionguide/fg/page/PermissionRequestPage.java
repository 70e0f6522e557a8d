/*
 * Drives one permission request from the config carried in its intent. It first checks each
 * requested permission through the result handler service, and each permission answering -1 or 1
 * gets a matching action list and solution collected. Each onResume then continues from mState: it
 * may show a guide dialog, run the action lists through HelperFlow under a full-screen overlay,
 * route to a solution page, the permission dialog page or the guide page. At the end it rechecks
 * every permission, finishes, and passes the results to the handler. mState, currentIndex and the
 * two maps are shared across these steps, and onNewIntent rebuilds the solution map when the page
 * is reached again.
 */
package com.tencent.qqpimsecure.plugin.permissionguide.fg.page;

import Protocol.APuppet.PAction;
import Protocol.APuppet.PActionList;
import Protocol.MGuide.MSolution;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;
import com.tencent.qqpimsecure.plugin.permissionguide.R;
import com.tencent.qqpimsecure.plugin.permissionguide.fg.PiPermissionGuide;

import java.io.File;
import java.util.ArrayList;

import meri.service.permissionguide.PermissionRequestConfig;

import uilib.components.QCheckBox;
import uilib.components.QDialog;
import uilib.components.QLinearLayout;
import uilib.components.QTextView;
import uilib.components.SharpPImageView;

import unnamed.ResHelper;
import unnamed.RouteParams;
import unnamed.GuideStatePrefs;
import unnamed.GuidePageLauncher;
import unnamed.ActionIdMapper;
import unnamed.PermissionResultHandler;
import unnamed.SolutionManager;
import unnamed.ActionListProvider;
import unnamed.SolutionCallback;
import unnamed.HelperFlow;
import unnamed.ActionRunner;
import unnamed.CrashReporter;
import unnamed.TransparentDrawable;
import unnamed.ToastHelper;

@RouterPath
public class PermissionRequestPage extends BaseLitheActivity
{

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        initFromIntent();
        // Gives the window a fully transparent background, so only the dialogs and routed pages
        // opened from here are visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onDestroy()
    {
        // The overlay is attached through the application context's window manager rather than
        // this activity's window, so it must be removed before the activity goes away.
        removeOperationOverlay();
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Page states: 0 initial, 1 waiting on the helper service, 2 running action lists and 4
        // guide dialog shown (nothing to do on resume), 3 solution shown, 5 permission dialog
        // shown, 6 guide page shown. Each state is set before leaving the page, so the next resume
        // continues from it.
        switch(mState)
        {
        case 0:
            // Without an icon the guide dialog is skipped and the check starts at once; with one,
            // the state moves to 4 before the dialog shows, so later resumes leave the dialog
            // alone.
            if(!config.hasIcon)
                dispatchPermissionCheck();
            else
            {
                mState = 4;
                showGuideDialog();
            }
            break;

        case 1:
            // State 0 from HelperFlow is the same value dispatchPermissionCheck takes as able to
            // run action lists, so the helper service came up; any other state falls back to the
            // solutions, routed through the continue page.
            if(HelperFlow.getState() == 0)
                startActionList();
            else
                showSolutions(true);
            break;

        case 3:
            // showSolutions reset currentIndex to 0, so this is the first solution key, the one
            // that was displayed.
            jumpToSolution(solutionMap.keyAt(currentIndex));
            break;

        case 5:
            // With true, finishAndReport finishes only when no permission is still -1; otherwise
            // the user is sent on to the guide page, and state 6 ends the flow on the next resume.
            if(!finishAndReport(true))
                openGuidePage();
            break;

        case 6:
            finishAndReport(false);
            break;

        default:
            break;
        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        SolutionManager solutionmanager = SolutionManager.getInstance();
        // Permissions are checked again here because the earlier steps may have changed them; only
        // the solution map is rebuilt, and actionListMap keeps its old entries.
        int ai[] = new int[config.permissions.length];
        solutionMap.clear();
        for(int i = 0; i < ai.length; i++)
        {
            int j = config.permissions[i];
            ai[i] = permissionService.checkPermission(j);
            // Only the check values -1 and 1 need a solution; each solution id is looked up once
            // even when several permissions map to it, and a null lookup is dropped.
            if(ai[i] == -1 || ai[i] == 1)
            {
                int k = ActionIdMapper.toSolutionId(j);
                if(solutionMap.get(k) == null)
                {
                    MSolution msolution = solutionmanager.getSolution(k);
                    if(msolution != null)
                        solutionMap.put(k, msolution);
                }
            }
        }

        // Request code 4, or no solution left for any permission, ends the page at once and
        // reports the fresh check values.
        if(config.requestCode == 4 || solutionMap.size() == 0)
        {
            removeOperationOverlay();
            finish();
            permissionService.onResult(uid, config.permissions, ai);
        } else
        {
            // The overlay is removed 2000 ms later rather than at once; removeOperationOverlay
            // checks the view's parent, so a later call from onDestroy does nothing.
            mMainHandler.postDelayed(new Runnable() {

                @Override
                public void run()
                {
                    removeOperationOverlay();
                }
            }, 2000L);
            showSolutions(true);
        }
    }

    private boolean initFromIntent()
    {
        Intent intent = getIntent();
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The handler comes from the plugin's service registry under id 41; every later check and
        // the final onResult go through it.
        permissionService = (PermissionResultHandler)PiPermissionGuide.getInstance().getService(41);
        config = (PermissionRequestConfig)intent.getParcelableExtra("config");
        uid = intent.getLongExtra("uid", 0L);
        piId = intent.getIntExtra("pi_id", 0);
        // Without a config there is nothing to check, so the page finishes and reports null
        // permissions and null results to the caller.
        if(config == null)
        {
            finish();
            permissionService.onResult(uid, null, null);
            return false;
        }
        actionListMap = new SparseArray<>();
        solutionMap = new SparseArray<>();
        pendingActions = new SparseIntArray();
        SolutionManager solutionmanager = SolutionManager.getInstance();
        int ai[] = new int[config.permissions.length];
        for(int i = 0; i < ai.length; i++)
        {
            int j = config.permissions[i];
            ai[i] = permissionService.checkPermission(j);
            // A check value other than -1 or 1 needs no help, so that permission adds nothing to
            // either map and is not marked pending.
            if(ai[i] != -1 && ai[i] != 1)
                continue;
            // Request code 3 skips automated action lists, so only solutions are collected;
            // dispatchPermissionCheck tests the same code before it runs lists.
            if(config.requestCode != 3)
            {
                int k = ActionIdMapper.toActionListId(j);
                if(actionListMap.get(k) == null)
                {
                    PActionList pactionlist = ActionListProvider.getInstance().getActionList(k);
                    if(pactionlist != null)
                        actionListMap.put(k, pactionlist);
                }
            }
            int l = ActionIdMapper.toSolutionId(j);
            if(solutionMap.get(l) == null)
            {
                MSolution msolution = solutionmanager.getSolution(l);
                if(msolution != null)
                    solutionMap.put(l, msolution);
            }
            // Permission 3 turns on the special-permission branch: the reminder content in the
            // guide dialog and the close-remind toast in finishAndReport.
            if(j == 3)
                hasSpecialPermission = true;
            if(config.hasIcon)
            {
                // The permission is stored as its own value because SparseIntArray.get returns 0
                // for a missing key; finishAndReport takes any non-zero value as pending.
                pendingActions.put(j, j);
                prepareOperation(j);
            }
        }

        return true;
    }

    private void showGuideDialog()
    {
        boolean flag = false;
        final QDialog dialog = new QDialog(this);
        dialog.setPosition(1);
        String s = config.headerTitle;
        // Both texts fall back to resources when the config leaves them empty; s1 becomes the
        // negative button label, the button that goes ahead with the request.
        if(TextUtils.isEmpty(s))
            s = ResHelper.getString(R.string.permission_guide_dialog_title);
        String s1 = config.subtitle;
        if(!TextUtils.isEmpty(s1))
            s1 = config.subtitle;
        else
        if(hasSpecialPermission)
            s1 = ResHelper.getString(R.string.permission_guide_to_grant);
        else
            s1 = ResHelper.getString(R.string.permission_guide_next_step);
        if(hasSpecialPermission)
        {
            final GuideStatePrefs prefs = GuideStatePrefs.getInstance();
            // The guide count is raised and saved on every display, so the reminder layout appears
            // from the second display on: a stored count of 0 gives 1 and a plain message, the
            // next display gives 2 and the checkbox.
            int i = 1 + prefs.getGuideCount();
            prefs.setGuideCount(i);
            if(i > 1)
            {
                flag = true;
                QLinearLayout qlinearlayout = new QLinearLayout(this);
                qlinearlayout.setOrientation(LinearLayout.VERTICAL);
                QTextView qtextview = new QTextView(this);
                qtextview.setTextStyleByName("e_gray");
                qtextview.setText(config.title);
                qlinearlayout.addView(qtextview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutparams.topMargin = ResHelper.getResources().getDimensionPixelSize(R.dimen.guide_dialog_remind_setting_margin);
                QLinearLayout qlinearlayout1 = new QLinearLayout(this);
                qlinearlayout1.setGravity(Gravity.CENTER_VERTICAL);
                qlinearlayout.addView(qlinearlayout1, layoutparams);
                final QCheckBox remindCheck = new QCheckBox(this);
                // Tapping anywhere on the row toggles the checkbox, which fires the listener below
                // just as a direct tap would.
                qlinearlayout1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        remindCheck.setChecked(!remindCheck.isChecked());
                    }
                });
                remindCheck.setSizeType(2);
                remindCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
                    {
                        // Checking stores the opt-out with the current time in slot 3; unchecking
                        // clears that time to 0.
                        prefs.setNoLongerRemind(flag);
                        if(flag)
                            prefs.setTime(3, System.currentTimeMillis());
                        else
                            prefs.setTime(3, 0L);
                    }
                });
                qlinearlayout1.addView(remindCheck, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutparams1.leftMargin = ResHelper.getResources().getDimensionPixelSize(R.dimen.guide_dialog_remind_no_longer_margin);
                QTextView qtextview1 = new QTextView(this);
                qtextview1.setTextStyleByName("e_gray");
                qtextview1.setText(ResHelper.getString(R.string.permission_guide_app_white_list_guide_no_longer));
                qtextview1.setPadding(0, 0, 0, ResHelper.getResources().getDimensionPixelSize(R.dimen.guide_dialog_remind_no_longer_padding));
                qlinearlayout1.addView(qtextview1, layoutparams1);
                dialog.setContentView(qlinearlayout);
                String s2 = ResHelper.getString(R.string.permission_guide_grant_confirm);
                dialog.setPositiveButton2(s2, new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        prefs.setConfirmTime(System.currentTimeMillis());
                        // cancel, unlike dismiss, runs the cancel listener, so confirming here
                        // also ends the page through finishAndReport(false).
                        dialog.cancel();
                    }
                });
            }
        }
        if(!flag)
        {
            dialog.setMessage(config.title);
            dialog.setPositiveButton2(ResHelper.getString(R.string.permission_guide_cancel), new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    dialog.cancel();
                }
            });
        }
        dialog.setTitle(s);
        // The negative button carries the go-ahead label: dismiss closes the dialog without firing
        // the cancel listener, then the permission check starts and cleanupOperation runs once for
        // each pending permission.
        dialog.setNegativeButton2(s1, new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
                dispatchPermissionCheck();
                int j = pendingActions.size();
                for(int k = 0; k < j; k++)
                    cleanupOperation(pendingActions.keyAt(k));

            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialoginterface)
            {
                finishAndReport(false);
            }
        });
        // The dialog cannot be closed by an outside tap, so it leaves only through one of its
        // buttons or a back-press cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void dispatchPermissionCheck()
    {
        // HelperFlow state 0 allows action lists; -52 starts the helper service, but only for
        // request code 1 with lists to run; any other state, or a case with nothing to run, goes
        // straight to the solutions without the continue page.
        switch(HelperFlow.getState())
        {
        default:
            showSolutions(false);
            break;

        case 0: // '\0'
            if(config.requestCode != 3 && actionListMap.size() != 0)
                startActionList();
            else
                showSolutions(false);
            break;

        case -52: 
            if(config.requestCode == 1 && actionListMap.size() != 0)
                launchPermissionService();
            else
                showSolutions(false);
            break;
        }
    }

    private void launchPermissionService()
    {
        // The state is set before the service request leaves the page, so the next onResume
        // re-tests HelperFlow in case 1.
        mState = 1;
        HelperFlow.setEnabled(true);
        HelperFlow.requestService(this, true, null, 0L, -1, -1);
    }

    private void startActionList()
    {
        // Callers start this only when actionListMap is non-empty, because keyAt(0) needs at least
        // one entry; currentIndex walks the map's keys in order.
        mState = 2;
        currentIndex = 0;
        showOperationOverlay();
        int i = actionListMap.keyAt(currentIndex);
        runAction(i, actionListMap.get(i));
    }

    private void runAction(final int actionId, final PActionList actionList)
    {
        int i = HelperFlow.execute(actionId, actionList, new ActionRunner.ActionCallback() {

            private String pkgName;
            private boolean failed;

            @Override
            public void onStart()
            {
            }

            @Override
            public void onStep(int j, int k)
            {
                // j indexes the list's actions; an action with actionId 1 carries the package name
                // that later reports use, and a step result of 2 marks the run failed and reports
                // that step index.
                PAction paction = actionList.actionList.get(j);
                if(paction.actionId == 1)
                    pkgName = paction.pkgName;
                if(k == 2)
                {
                    failed = true;
                    ActionListProvider.getInstance().reportResult(actionId, 0, piId, j, pkgName);
                }
            }

            @Override
            public void onFinish()
            {
                // The finish is posted to the main-looper handler, so onActionFinished, and the
                // navigation it may start, always run on the main thread.
                mMainHandler.post(new Runnable() {

                    @Override
                    public void run()
                    {
                        boolean flag = true;
                        // Success is reported through SolutionManager with result 1; a failed run
                        // was already reported step by step, so only the flag is passed on.
                        if(!failed)
                            SolutionManager.getInstance().reportResult(actionId, 1, piId, 0, pkgName);
                        int j = actionId;
                        if(failed)
                            flag = false;
                        onActionFinished(j, flag);
                    }
                });
            }
        });
        // A non-zero return from execute counts as a failed run and moves on to the next list
        // right away.
        if(i != 0)
            onActionFinished(actionId, false);
    }

    private void onActionFinished(int i, boolean flag)
    {
        if(flag)
            GuideStatePrefs.getInstance();
        // After the last list, currentIndex equals the map size and the flow routes to this page's
        // path with flags 0x24000000, the clear-top and single-top intent flags.
        currentIndex = 1 + currentIndex;
        if(currentIndex < actionListMap.size())
        {
            int j = actionListMap.keyAt(currentIndex);
            runAction(j, actionListMap.get(j));
        } else
        {
            RouteParams routeparams = new RouteParams();
            routeparams.addFlags(0x24000000);
            routeparams.navigate(this, "permission/PermissionRequestPage");
        }
    }

    private void showSolutions(boolean flag)
    {
        // With no solution the flow falls through to the permission dialog page; otherwise only
        // the first solution key is shown, and state 3 makes the next resume finish through
        // jumpToSolution.
        if(solutionMap.size() == 0)
        {
            showPermissionDialog();
        } else
        {
            mState = 3;
            currentIndex = 0;
            int i = solutionMap.keyAt(currentIndex);
            MSolution msolution = solutionMap.get(i);
            // A footer text from the config overrides the solution's help info before it is shown.
            if(!TextUtils.isEmpty(config.footerText))
                msolution.mHelpInfo = config.footerText;
            // true routes through the continue page with the solution and permission list as
            // arguments; false hands the solution to SolutionManager directly, with an empty
            // callback.
            if(flag)
            {
                RouteParams routeparams = new RouteParams();
                routeparams.putInt("pi_id", piId);
                routeparams.putInt("a_id", i);
                routeparams.putIntArray("p_s", config.permissions);
                routeparams.putObject("m_s", msolution);
                routeparams.navigate(this, "permission/PermissionContinuePage");
            } else
            {
                SolutionManager.getInstance().showSolution(2, piId, i, msolution, new SolutionCallback() {

                    @Override
                    public void onResult(int j)
                    {
                    }
                }, config.permissions);
            }
        }
    }

    private void jumpToSolution(int i)
    {
        GuideStatePrefs.getInstance();
        MSolution msolution = solutionMap.get(i);
        // The jump is reported with result -1 and the package of the solution's jump intent only
        // when both exist; finishAndReport(false) then always finishes the page.
        if(msolution != null && msolution.mJumpIntent != null)
            SolutionManager.getInstance().reportResult(i, -1, piId, 0, msolution.mJumpIntent.mPackage);
        finishAndReport(false);
    }

    private void showPermissionDialog()
    {
        // State 5 is set first, so returning from the dialog page rechecks and either finishes or
        // opens the guide page.
        mState = 5;
        RouteParams routeparams = new RouteParams();
        routeparams.putInt("thstl", 1);
        routeparams.putParcelable("config", config);
        routeparams.putLong("uid", uid);
        routeparams.putInt("pi_id", piId);
        routeparams.putBoolean("i_r", true);
        routeparams.setAnimation(0, 0);
        routeparams.navigate(this, "permission/PermissionDialogPage");
    }

    private void openGuidePage()
    {
        mState = 6;
        // State 6 makes the next resume finish the page whatever the permissions then show.
        GuidePageLauncher.launch(this, piId, config.permissions);
    }

    private boolean finishAndReport(boolean flag)
    {
        boolean flag2 = true;
        int ai[] = new int[config.permissions.length];
        boolean flag1 = true;
        // Only -1 blocks completion; any other value, 1 included, counts as done, and a pending
        // permission that is no longer -1 is dropped from pendingActions and reset. Example:
        // checks [0, -1] with flag true return false and keep the page open; with flag false the
        // page finishes and reports [0, -1].
        for(int i = 0; i < ai.length; i++)
        {
            ai[i] = permissionService.checkPermission(config.permissions[i]);
            if(ai[i] == -1)
                flag1 = false;
            else
            if(pendingActions.get(config.permissions[i]) != 0)
            {
                pendingActions.delete(config.permissions[i]);
                resetOperation(config.permissions[i]);
            }
        }

        if(flag1)
        {
            finish();
            permissionService.onResult(uid, config.permissions, ai);
            // After a special-permission request, a toast is shown only when the stored guide
            // state allows the close reminder.
            if(hasSpecialPermission && GuideStatePrefs.getInstance().shouldShowCloseRemind())
                ToastHelper.show(this, ResHelper.getString(R.string.permission_guide_app_white_list_guide_close_remind));
        } else
        if(!flag)
        {
            finish();
            permissionService.onResult(uid, config.permissions, ai);
            if(hasSpecialPermission && GuideStatePrefs.getInstance().shouldShowCloseRemind())
                ToastHelper.show(this, ResHelper.getString(R.string.permission_guide_app_white_list_guide_close_remind));
        } else
        {
            flag2 = false;
        }
        return flag2;
    }

    private void showOperationOverlay()
    {
        operationView = ResHelper.inflate(this, R.layout.layout_helper_operation_state_page, null);
        operationView.setBackgroundDrawable(new TransparentDrawable((byte)0));
        // Both -1 sizes are MATCH_PARENT, so the overlay covers the whole screen above the app,
        // and screenOrientation 1 keeps it in portrait.
        WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams(-1, -1, 2005, 40, -3);
        layoutparams.screenOrientation = 1;
        SharpPImageView sharppimageview = (SharpPImageView)ResHelper.findView(operationView, R.id.operation_animation);
        // The animation is read from a file in the plugin's files directory, not from the packaged
        // resources.
        String s = PiPermissionGuide.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "helper_operation_animation.shp";
        sharppimageview.setSharpPImage(s, 480, 0);
        ((WindowManager)getApplicationContext().getSystemService("window")).addView(operationView, layoutparams);
    }

    private void removeOperationOverlay()
    {
        // The parent check makes repeated calls harmless, since a removed view has no parent; any
        // failure in removal or in stopping the animation is reported and not thrown.
        if(operationView != null && operationView.getParent() != null)
        {
            try
            {
                ((WindowManager)getApplicationContext().getSystemService("window")).removeView(operationView);
            }
            catch(Throwable throwable)
            {
                CrashReporter.report(throwable, null, null);
            }
            SharpPImageView sharppimageview = (SharpPImageView)ResHelper.findView(operationView, R.id.operation_animation);
            if(sharppimageview != null)
                try
                {
                    sharppimageview.stopAnimation();
                    sharppimageview.recycle();
                }
                catch(Throwable throwable1)
                {
                    CrashReporter.report(throwable1, null, null);
                }
        }
    }

    private void prepareOperation(int i)
    {
        // Only permissions 3, 5, 6 and 8 reach reportOperation; any other value does nothing.
        switch(i)
        {
        default:
            break;

        case 3: // '\003'
            if(piId == 119) {}
            reportOperation(i);
            break;

        case 8: // '\b'
            reportOperation(i);
            break;

        case 5: // '\005'
            reportOperation(i);
            break;

        case 6: // '\006'
            reportOperation(i);
            break;
        }
    }

    private void cleanupOperation(int i)
    {
        switch(i)
        {
        default:
            break;

        case 3: // '\003'
            if(piId != 119)
                break;
            break;
        }
    }

    private void resetOperation(int i)
    {
        switch(i)
        {
        default:
            return;
        }
    }

    private void reportOperation(int i)
    {
        ArrayList arraylist = new ArrayList();
        arraylist.add(String.valueOf(piId));
        arraylist.add(String.valueOf(i));
    }

    /**
     * Action lists keyed by the id ActionIdMapper derives from a permission; several permissions
     * can share one entry.
     */
    private SparseArray<PActionList> actionListMap;
    /**
     * Position in actionListMap while lists run, and the shown solution's position after
     * showSolutions resets it to 0.
     */
    private int currentIndex;
    private boolean hasSpecialPermission;
    private int mState;
    private PermissionRequestConfig config;
    /**
     * Permissions prepared while the icon dialog was in use, each stored with itself as value;
     * entries are deleted once a recheck finds them no longer -1.
     */
    private SparseIntArray pendingActions;
    private int piId;
    private PermissionResultHandler permissionService;
    private SparseArray<MSolution> solutionMap;
    private long uid;

    private View operationView;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

}
