/*
 * Lets the user continue applying a guide solution passed in the intent. loadIntentExtras reads
 * the ids, the permission list and the MSolution, and finishes at once without inflating a layout
 * when there is no solution. Tapping continue sets mState to 3 and asks SolutionManager to apply
 * the solution. The next onResume then closes the page, and onDestroy recycles the image.
 */
package com.tencent.qqpimsecure.plugin.permissionguide.fg.page;

import Protocol.MGuide.MSolution;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;
import com.tencent.qqpimsecure.plugin.permissionguide.R;

import uilib.components.QButton;
import uilib.components.SharpPImageView;

import unnamed.CrashReporter;
import unnamed.SolutionCallback;
import unnamed.SolutionManager;

@RouterPath
public class PermissionContinuePage extends BaseLitheActivity {

    private int piId;
    private int adapterId;
    private int[] permissions;
    private MSolution solution;
    /**
     * 0 until continue is tapped and 3 afterwards; onResume finishes the page only in state 3.
     */
    private int mState;
    private uilib.components.SharpPImageView continueImage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (loadIntentExtras()) {
            setContentView(R.layout.layout_permission_continue_page);
            setupViews();
        }
    }

    private void setupViews () {
        // Stays null when loadIntentExtras failed, because setupViews never runs in that case;
        // onDestroy checks for this.
        continueImage = (uilib.components.SharpPImageView) findViewById(R.id.continue_image);
        continueImage.setSharpPImage(R.raw.guide_common_image, 480);
        QButton btnContinue = (QButton) findViewById(R.id.btn_continue);
        btnContinue.setTextStyleByName("c_green");
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before applySolution is called, so any onResume that follows the tap closes
                // the page.
                mState = 3;
                // The callback ignores the result, so this page's flow does not depend on whether
                // applying succeeds.
                SolutionManager.getInstance().applySolution(2, piId, adapterId, solution, new SolutionCallback() {
                    @Override
                    public void onResult(int i) {
                    }
                }, permissions);
            }
        });
    }

    @Override
    public void onResume () {
        super.onResume();
        switch (mState) {
            case 3:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        if (continueImage != null) {
            try {
                continueImage.recycle();
            } catch (Throwable th) {
                CrashReporter.report(th, null, null);
            }
        }
    }

    /**
     * Only the solution is required: ids default to 0 and the permission array may be null.
     * Returning false tells onCreate to skip the layout.
     */
    private boolean loadIntentExtras () {
        Intent intent = getIntent();
        piId = intent.getIntExtra("pi_id", 0);
        adapterId = intent.getIntExtra("a_id", 0);
        permissions = intent.getIntArrayExtra("p_s");
        solution = (MSolution) intent.getSerializableExtra("m_s");
        if (solution != null) {
            return true;
        }
        finish();
        return false;
    }
}
