/*
 * Shows five sensitivity levels for the motion (alertType 0) or sound (alertType 1) alert and
 * sends the level the user taps to the current camera. The current level is marked by making one
 * check image visible, and that visibility is the only record of the choice. Each tap shows one
 * check and hides the other four. Only then does it call saveSensitivity, which reads the level
 * back through getSelectedLevel. The level is written into the shared AppState.alertPlanData
 * config, and that config is submitted as a background task with this screen's handler.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.SensitivityLevel;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.task.SetMotionDetectRunnable;
import com.zendevo.xiaodufosbaby.task.SetSoundAlertRunnable;

public class AlertSensitivityActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout veryLowLayout;
    private RelativeLayout lowerLayout;
    private RelativeLayout lowLayout;
    private RelativeLayout middleLayout;
    private RelativeLayout highLayout;
    private ImageView veryLowCheck;
    private ImageView lowerCheck;
    private ImageView lowCheck;
    private ImageView middleCheck;
    private ImageView highCheck;
    /**
     * Each of these is overwritten on every save for its alert type, so it holds only the level
     * that was set before the latest tap.
     */
    short previousMotionSensitivity;
    short previousSoundSensitivity;
    // 0 motion detection, 1 sound
    private short alertType;
    /**
     * Passed to each Set...Runnable submitted from this screen.
     */
    private Handler handler = new AlertSensitivityHandler(this);

    /**
     * Must run after onCreate reads alertType, since alertType chooses which config's level to
     * mark. A null config marks no level.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.alert_sensitivity);
        ((RelativeLayout) findViewById(R.id.navigate_left)).setOnClickListener(this);
        veryLowLayout = (RelativeLayout) findViewById(R.id.rl_sensitivity_very_low);
        lowerLayout = (RelativeLayout) findViewById(R.id.rl_sensitivity_lower);
        lowLayout = (RelativeLayout) findViewById(R.id.rl_sensitivity_low);
        middleLayout = (RelativeLayout) findViewById(R.id.rl_sensitivity_middle);
        highLayout = (RelativeLayout) findViewById(R.id.rl_sensitivity_high);

        veryLowLayout.setOnClickListener(this);
        lowerLayout.setOnClickListener(this);
        lowLayout.setOnClickListener(this);
        middleLayout.setOnClickListener(this);
        highLayout.setOnClickListener(this);

        veryLowCheck = (ImageView) findViewById(R.id.iv_sensitivity_very_low_check);
        lowerCheck = (ImageView) findViewById(R.id.iv_sensitivity_lower_check);
        lowCheck = (ImageView) findViewById(R.id.iv_sensitivity_low_check);
        middleCheck = (ImageView) findViewById(R.id.iv_sensitivity_middle_check);
        highCheck = (ImageView) findViewById(R.id.iv_sensitivity_high_check);
        if (alertType == 0) {
            if (null != AppState.alertPlanData.motion)
                showCheckedLevel(AppState.alertPlanData.motion.sensitivity);
        } else if (alertType == 1) {
            if (null != AppState.alertPlanData.sound)
                showCheckedLevel(AppState.alertPlanData.sound.sensitivity);
        }
    }

    // Level values: 0 low, 1 middle, 2 high, 3 lower, 4 very low
    final void showCheckedLevel(short level) {
        // Only shows one check and hides none; a level outside 0 to 4 shows nothing.
        switch (level) {
            case 0:
                lowCheck.setVisibility(View.VISIBLE);
                break;
            case 1:
                middleCheck.setVisibility(View.VISIBLE);
                break;
            case 2:
                highCheck.setVisibility(View.VISIBLE);
                break;
            case 3:
                lowerCheck.setVisibility(View.VISIBLE);
                break;
            case 4:
                veryLowCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks in the order very low, lower, low, middle, high and returns the value of the first
     * visible check; with none visible it returns 0. After any level tap in onClick, exactly one
     * check is visible.
     */
    private short getSelectedLevel() {
        if (veryLowCheck.getVisibility() == View.VISIBLE)
            return SensitivityLevel.VERY_LOW.value;
        if (lowerCheck.getVisibility() == View.VISIBLE)
            return SensitivityLevel.LOWER.value;
        if (lowCheck.getVisibility() == View.VISIBLE)
            return SensitivityLevel.LOW.value;
        if (middleCheck.getVisibility() == View.VISIBLE)
            return SensitivityLevel.MIDDLE.value;
        if (highCheck.getVisibility() == View.VISIBLE)
            return SensitivityLevel.HIGH.value;
        return 0;
    }

    /**
     * The live config changes before the device answers; the earlier level is kept in
     * previousMotionSensitivity or previousSoundSensitivity. A null config, or an alertType other than 0 or
     * 1, saves and sends nothing.
     */
    private void saveSensitivity() {
        // Example: tapping High with alertType 0 stores the old motion level in
        // previousMotionSensitivity. It then sets the motion config to SensitivityLevel.HIGH.value
        // and submits that config.
        if (alertType == 0) {
            if (null != AppState.alertPlanData.motion) {
                previousMotionSensitivity = AppState.alertPlanData.motion.sensitivity;
                AppState.alertPlanData.motion.sensitivity = getSelectedLevel();
                AppState.executorService.submit(new SetMotionDetectRunnable(AppSession.currentCamera.getUuid(), handler, AppState.alertPlanData.motion));
            }
        } else if (alertType == 1) {
            if (null != AppState.alertPlanData.sound) {
                previousSoundSensitivity = AppState.alertPlanData.sound.sensitivity;
                AppState.alertPlanData.sound.sensitivity = getSelectedLevel();
                AppState.executorService.submit(new SetSoundAlertRunnable(AppSession.currentCamera.getUuid(), handler, AppState.alertPlanData.sound));
            }
        }
    }

    /**
     * Leaves no check visible; in that state getSelectedLevel would return 0.
     */
    final void hideAllChecks() {
        veryLowCheck.setVisibility(View.INVISIBLE);
        lowerCheck.setVisibility(View.INVISIBLE);
        lowCheck.setVisibility(View.INVISIBLE);
        middleCheck.setVisibility(View.INVISIBLE);
        highCheck.setVisibility(View.INVISIBLE);
    }

    /**
     * Every level row runs the same steps: make its own check visible and the other four
     * invisible, then save. The checks must be set first because saveSensitivity reads the level
     * from them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sensitivity_very_low:
                veryLowCheck.setVisibility(View.VISIBLE);
                lowerCheck.setVisibility(View.INVISIBLE);
                lowCheck.setVisibility(View.INVISIBLE);
                middleCheck.setVisibility(View.INVISIBLE);
                highCheck.setVisibility(View.INVISIBLE);
                saveSensitivity();
                break;
            case R.id.rl_sensitivity_lower:
                veryLowCheck.setVisibility(View.INVISIBLE);
                lowerCheck.setVisibility(View.VISIBLE);
                lowCheck.setVisibility(View.INVISIBLE);
                middleCheck.setVisibility(View.INVISIBLE);
                highCheck.setVisibility(View.INVISIBLE);
                saveSensitivity();
                break;
            case R.id.rl_sensitivity_low:
                veryLowCheck.setVisibility(View.INVISIBLE);
                lowerCheck.setVisibility(View.INVISIBLE);
                lowCheck.setVisibility(View.VISIBLE);
                middleCheck.setVisibility(View.INVISIBLE);
                highCheck.setVisibility(View.INVISIBLE);
                saveSensitivity();
                break;
            case R.id.rl_sensitivity_middle:
                veryLowCheck.setVisibility(View.INVISIBLE);
                lowerCheck.setVisibility(View.INVISIBLE);
                lowCheck.setVisibility(View.INVISIBLE);
                middleCheck.setVisibility(View.VISIBLE);
                highCheck.setVisibility(View.INVISIBLE);
                saveSensitivity();
                break;
            case R.id.rl_sensitivity_high:
                veryLowCheck.setVisibility(View.INVISIBLE);
                lowerCheck.setVisibility(View.INVISIBLE);
                lowCheck.setVisibility(View.INVISIBLE);
                middleCheck.setVisibility(View.INVISIBLE);
                highCheck.setVisibility(View.VISIBLE);
                saveSensitivity();
                break;
            case R.id.navigate_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_sensitivity_activity);
        // alertType must be read before initViews, which uses it to pick the level to mark. A
        // missing extra means motion (0).
        alertType = getIntent().getShortExtra("alertType", (short) 0);
        initViews();
    }

}
