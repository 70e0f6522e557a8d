/*
 * Handles legacy routes whose module segment is "common" by mapping three path names to pages
 * opened through Protocol.to. Each page is opened with FLAG_ACTIVITY_SINGLE_TOP and its own
 * request code. The inherited check decides whether a model reaches dispatch. Dispatch then
 * returns true when it took the route, and false when the path is unknown, an argument is null, or
 * the calendar date is missing or unparseable.
 */
package com.telsalia.ilife.common.router.dispatcher;

import android.content.Intent;
import android.text.TextUtils;

import com.telsalia.ilife.common.context.IContextDelegate;
import com.telsalia.ilife.common.router.model.RouterModel;
import com.telsalia.protocol.Protocol;
import com.telsalia.router.ParamBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Deprecated
public class CommonDispatcher extends AbstractCustomDispatcher {

    @Override
    public String getModuleName() {
        return "common";
    }

    @Override
    public boolean dispatch(IContextDelegate contextDelegate, RouterModel model) {
        if (contextDelegate != null && model != null) {
            contextDelegate.getContext();
            String path = model.getPath();
            // The route counts as handled even when no activity is available, in which case no
            // page is opened.
            if ("cityList".equals(path)) {
                if (contextDelegate.getActivity() != null) {
                    ParamBuilder paramBuilder = new ParamBuilder();
                    paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    paramBuilder.setRequestCode(10001);
                    Protocol.to(contextDelegate.getActivity(), "manager/SelectCityView", paramBuilder);
                }
                return true;
            } else if ("stationList".equals(path)) {
                ParamBuilder paramBuilder = new ParamBuilder();
                paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // A missing "from" defaults to 1 here, while the calendar branch below defaults it
                // to 0.
                paramBuilder.withInt("from", model.getParamInt("from", 1));
                paramBuilder.setRequestCode(10002);
                Protocol.to(contextDelegate.getActivity(), "trip/StationSelectPage", paramBuilder);
                return true;
            } else if ("calendar".equals(path)) {
                String selectDate = model.getParamString("selectDate");
                // Without a selectDate the calendar page is not opened and dispatch ends with
                // false.
                if (!TextUtils.isEmpty(selectDate)) {
                    try {
                        ParamBuilder paramBuilder = new ParamBuilder();
                        paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // The one-argument getters return 0 when a key is absent, so from, early
                        // and last are 0 unless the route supplies them.
                        final int from = model.getParamInt("from");
                        final int early = model.getParamInt("early");
                        final int last = model.getParamInt("last");

                        // selectDate must be in yyyyMMdd form; a string that fails to parse lands
                        // in the catch and the method returns false.
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                        Date date = format.parse(selectDate);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);

                        int year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, so a March date yields 2 here and is sent
                        // as MONTH 3 below.
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                        paramBuilder.withInt("from", from);
                        paramBuilder.withInt("YEAR", year);
                        paramBuilder.withInt("MONTH", month + 1);
                        paramBuilder.withInt("DAY", day);
                        paramBuilder.withInt("early", early);
                        paramBuilder.withInt("last", last);
                        paramBuilder.setRequestCode(10003);

                        Protocol.to(contextDelegate.getActivity(), "trip/CalendarPage", paramBuilder);

                        return true;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return false;
    }
}
