/*
 * Shows a countdown for flash-sale slots: while a slot is running it shows the time until that
 * slot ends, and otherwise the time until the next slot starts. setData loads and sorts the slots
 * and stores a server timestamp paired with the uptime at which it was taken. Each onTick callback
 * from SecKillManager adds the uptime elapsed since then to get the current server time without
 * trusting the device clock. It then searches the slots, stores the result in remainTime and
 * writes hours, minutes and seconds into three text views.
 */
package com.telsalia.android.feeds.view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.android.feeds.TimeUtils;
import com.telsalia.android.feeds.data.dto.ActivityItemData;
import com.telsalia.android.feeds.miaosha.SecKillManager;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.view.titlebar.ScreenHelper;
import com.example.lib_feeds.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:首页的秒杀活动
 */
public class SecKillTimerView extends LinearLayout implements SecKillManager.CountdownListener {
    public TextView timerTip;
    public LinearLayout timerLayout;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    public int serverTime = 0;//服务器时间
    public long elapsedRealtime = 0;//与服务器时间对应的开机时长（毫秒）
    public int seckillActInd = 0;
    public List<ActivityItemData.SeckillTime> seckillTimes = new ArrayList<>();
    /**
     * Seconds; set by checkSecKillActivityExist or computeNextSecKillActivity and read in onTick.
     */
    public int remainTime = 0;//距离当前秒杀结束或下次秒杀开始的剩余时间

    public static final String TAG = "SecKillTimerView";
    /**
     * Only SEC_KILL_ACT_INT_HOR is tested in setData, so DEFAULT, VER and any other value all get
     * the centred layout.
     */
    public static final int SEC_KILL_ACT_INT_DEFAULT = 0;//默认，居中样式
    public static final int SEC_KILL_ACT_INT_HOR = 1;//左对齐的横向样式
    public static final int SEC_KILL_ACT_INT_VER = 2;//居中对齐样式


    public SecKillTimerView(Context context) {
        this(context, null);
    }

    public SecKillTimerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecKillTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.first_page_sec_view, this);
        timerTip = view.findViewById(R.id.sec_kill_tip);
        timerLayout = view.findViewById(R.id.sec_kill_time_layout);
        hourText = view.findViewById(R.id.sec_kill_hour);
        hourText.getPaint().setFakeBoldText(true);
        minuteText = view.findViewById(R.id.sec_kill_minute);
        minuteText.getPaint().setFakeBoldText(true);
        secondText = view.findViewById(R.id.sec_kill_second);
        secondText.getPaint().setFakeBoldText(true);
    }


    @Override
    public void onTick() {
        // Before setData, or when the data had no slots, nothing is redrawn.
        if (seckillTimes.size() == 0)
            return;
        // Example: serverTime 1000 s, stored uptime 50000 ms, current uptime 53500 ms gives 1000 +
        // 3500/1000 = 1003 after integer division.
        int currServerTime = (int) (serverTime + (SystemClock.elapsedRealtime() - elapsedRealtime) / 1000);
        long currentTime = System.currentTimeMillis();
        long currElapsedRealtime = SystemClock.elapsedRealtime();
        CRGTLog.d(TAG, "服务器时间: " + (((long) serverTime) * 1000) + " ; 格式化时间：" + TimeUtils.formatTime(((long) serverTime) * 1000));
        CRGTLog.d(TAG, "本地时间: " + currentTime + " ; 格式化时间：" + TimeUtils.formatTime(currentTime));
        CRGTLog.d(TAG, "elapsedRealtime: " + elapsedRealtime + "; currElapsedRealtime: " + currElapsedRealtime
                + " ; elapse: " + (currElapsedRealtime - elapsedRealtime));
        boolean isInActivity = checkSecKillActivityExist(currServerTime);
        if (isInActivity) {
            timerTip.setText(R.string.fp_sec_kill_finish_tip);
        } else {
            computeNextSecKillActivity(currServerTime);
            timerTip.setText(R.string.fp_sec_kill_begin_tip);
        }
        // remainTime is in seconds; the 1000L multiplier makes the product a long, so large values
        // don't overflow int.
        refreshTime(TimeUtils.getMillsTimeSt(remainTime * 1000L));
    }

    @Override
    public void onViewDestroyed() {

    }


    /**
     * Start is inclusive and end exclusive; the first slot that matches in sorted order wins.
     * Example: slot [1000, 1600) at 1003 gives remainTime 597 and returns true.
     */
    private boolean checkSecKillActivityExist(int serverTime) {
        for (ActivityItemData.SeckillTime seckillTime : seckillTimes) {
            if (serverTime >= seckillTime.getStartTime() && serverTime < seckillTime.getEndTime()) {
                remainTime = seckillTime.getEndTime() - serverTime;
                return true;
            }
        }
        return false;
    }

    private void computeNextSecKillActivity(int serverTime) {
        boolean tomorrowFirist = true;
        for (ActivityItemData.SeckillTime seckillTime : seckillTimes) {
            // Takes the first slot in the order Collections.sort left in setData whose start is
            // still ahead.
            if (serverTime < seckillTime.getStartTime()) {
                remainTime = seckillTime.getStartTime() - serverTime;
                tomorrowFirist = false;
                break;
            }
        }
        // Once every slot today has started, all slots are moved forward one day (86400 s) in
        // place. remainTime keeps its previous value on this tick, and the next tick finds the
        // shifted slots. The list holds the same SeckillTime objects as the data passed to
        // setData, so those objects change too.
        if (tomorrowFirist == true) {
            for (ActivityItemData.SeckillTime seckillTime : seckillTimes) {
                seckillTime.setStartTime(seckillTime.getStartTime() + 86400);
                seckillTime.setEndTime(seckillTime.getEndTime() + 86400);
            }
        }
    }


    /**
     * Expects at least three entries from TimeUtils.getMillsTimeSt, in the order hours, minutes,
     * seconds.
     */
    private void refreshTime(String[] splits) {
        String hourSt = splits[0];
        hourText.setText(hourSt);
        String minuteSt = splits[1];
        minuteText.setText(minuteSt);
        String secondSt = splits[2];
        secondText.setText(secondSt);
    }


    public void setData(ActivityItemData fpSecKillActsData) {
        // Cleared first so that calling this again replaces the slots instead of adding to them.
        seckillTimes.clear();
        seckillActInd = fpSecKillActsData.getSeckillActInd();
        ArrayList<ActivityItemData.SeckillTime> tSeckillTimes = fpSecKillActsData.getSeckillTimes();
        // A null or empty slot list leaves the list empty, and onTick then returns early.
        if (tSeckillTimes != null && tSeckillTimes.size() > 0) {
            seckillTimes.addAll(tSeckillTimes);
            Collections.sort(seckillTimes);
        }
        // Both timestamps are replaced together because onTick only makes sense with a matching
        // server time and uptime.
        serverTime = fpSecKillActsData.getServerTime();
        elapsedRealtime = fpSecKillActsData.getElapsedRealtime();
        String colorHex = fpSecKillActsData.getContentColor();
        // An empty value keeps the current colour; Color.parseColor throws on a string it cannot
        // parse.
        if (!TextUtils.isEmpty(colorHex)) {
            timerTip.setTextColor(Color.parseColor(colorHex));
        }

        //更新位置
        LinearLayout.LayoutParams tipParams = (LayoutParams) timerTip.getLayoutParams();
        LayoutParams timeParams = (LayoutParams) timerLayout.getLayoutParams();
        // The left-aligned style indents the tip and the time row by 12dp and pulls the tip up
        // 4dp; the centred style clears both left margins and pulls the tip up 3dp.
        if(seckillActInd == SEC_KILL_ACT_INT_HOR){
            setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            tipParams.gravity = Gravity.LEFT;
            tipParams.leftMargin = ScreenHelper.dp2px(getContext(), 12);
            tipParams.topMargin = -ScreenHelper.dp2px(getContext(), 4);
            timeParams.leftMargin = ScreenHelper.dp2px(getContext(), 12);
            timeParams.gravity = Gravity.LEFT;
        }else{
            setGravity(Gravity.CENTER);
            tipParams.gravity = Gravity.CENTER_HORIZONTAL;
            tipParams.leftMargin = 0;
            timeParams.leftMargin = 0;
            tipParams.topMargin = -ScreenHelper.dp2px(getContext(), 3);
            timeParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
    }
}
