/*
 * Shows a panel with four sections (time, point, trip and station), shows one of them at a time,
 * restyles it for a start or an end point, and passes taps on it to a single callback.
 * setStatusAndType stores the status and the type, then shows only the matching section and sets
 * its icon, hint and background. setTitle and setHint write only to the section for the current
 * status, so the status should be set first. initView must run before any setter, because the
 * setters use the cached section views. The recommendation bubble also depends on the shared
 * VariableUtil.showRecommend flag, which both bubble taps clear.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.info;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.ReportUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.SpannableUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.VariableUtil;
import com.tencent.tmmp.plugin.carservice.R;

/**
 * 时间 / 上下车地点 点选
 */
public class PointSelectorView extends TaxiInfoBaseView {

    /**
     * 当前状态
     */
    @IntDef({STATUS_TIME, STATUS_POINT, STATUS_TRIP, STATUS_STATION})
    public @interface Status {
    }

    /**
     * The longest recommendation title that is shown in full; a longer title is cut to one
     * character less than this and then gets "...", so the bubble text is never longer than 14
     * characters.
     */
    public static final int BUBBLE_TITLE_MAX_LENGTH = 12;
    /**
     * Each status value matches one section in setStatus; a value outside these four hides all
     * four sections.
     */
    public static final int STATUS_TIME = 1;
    public static final int STATUS_POINT = 2;
    public static final int STATUS_TRIP = 3;
    public static final int STATUS_STATION = 4;

    @Status
    public int mCurrentStatus;

    /**
     * 上车点还是下车点
     */
    @IntDef({TYPE_START, TYPE_END, TYPE_NONE})
    public @interface Type {
    }

    /**
     * TYPE_NONE matches neither the start branch nor the end branch: point and station taps then
     * call nothing, and setType uses the end icon and the end hint for it.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_START = 10;
    public static final int TYPE_END = 20;

    @Type
    public int mCurrentType;

    /**
     * The only receiver of tap callbacks; every dispatch checks it for null, so taps made before
     * it is set are dropped, while the flag update and report on the bubble taps still run.
     */
    public OnClickListener mOnClickListener;

    /**
     * 当前视图mode，如“时间”，“地点”等
     **/
    public View mStatusTime;
    public View mStatusPoint;
    public View mStatusTrip;
    public View mStatusStation;

    /**
     * The last entity given to showEndPointRecommend, passed back in onEndPointRecommendClick; a
     * null argument returns early, so this keeps the previous value.
     */
    public PickupAddressEntity mPickupEntity;

    /**
     * 订单类型
     */
    public int mType = -1;

    /**
     * Only the order type 4 changes behavior here: the time tap goes to onIntervalClick and
     * setTimeTitle writes its text; the default -1 and any other value do neither.
     */
    public void setOrderType(int type) {
        mType = type;
    }

    public PointSelectorView(Context context) {
        super(context);
    }

    public PointSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        // Inflates the layout into this view itself and caches the four section roots; every
        // setter below dereferences these fields.
        LinearLayout.inflate(context, R.layout.view_point_selector, this);

        mStatusTime = findViewById(R.id.ll_time_status);
        mStatusPoint = findViewById(R.id.ll_point_status);
        mStatusTrip = findViewById(R.id.ll_trip_status);
        mStatusStation = findViewById(R.id.ll_station_status);

        // Only the time title text takes taps, not the whole time section.
        mStatusTime.findViewById(R.id.tv_time_title).setOnClickListener(this);

        ((TextView) mStatusTime.findViewById(R.id.tv_time_title)).getPaint().setFakeBoldText(true);
        ((TextView) mStatusPoint.findViewById(R.id.tv_point_title)).getPaint().setFakeBoldText(true);
        ((TextView) mStatusTrip.findViewById(R.id.tv_trip_title)).getPaint().setFakeBoldText(true);
        ((TextView) mStatusStation.findViewById(R.id.tv_station_title)).getPaint().setFakeBoldText(true);

        // findViewById checks the view's own id first, so this returns mStatusPoint itself and
        // makes the whole point section tappable; the same holds for ll_trip_status below.
        mStatusPoint.findViewById(R.id.ll_point_status).setOnClickListener(this);
        mStatusPoint.findViewById(R.id.ll_end_point_bubble).setOnClickListener(this);
        mStatusPoint.findViewById(R.id.iv_end_point_cancel).setOnClickListener(this);

        mStatusTrip.findViewById(R.id.ll_trip_status).setOnClickListener(this);
        mStatusTrip.findViewById(R.id.ll_trip_trip_select).setOnClickListener(this);
        mStatusStation.findViewById(R.id.ll_station_trip_select).setOnClickListener(this);

        mStatusStation.findViewById(R.id.rl_station_title).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_time_title) {
            if (null != mOnClickListener) {
                // The same time title calls a different callback when the order type is 4.
                if (mType == 4) {
                    mOnClickListener.onIntervalClick();
                } else {
                    mOnClickListener.onTimeClick();
                }
            }
        } else if (id == R.id.ll_point_status) {
            // Which callback a point section tap calls depends on the current type, not on the
            // view.
            if (mCurrentType == TYPE_START) {
                if (null != mOnClickListener) {
                    mOnClickListener.onStartPointClick();
                }
            } else if (mCurrentType == TYPE_END) {
                if (null != mOnClickListener) {
                    mOnClickListener.onEndPointClick();
                }
            }
        } else if (id == R.id.ll_end_point_bubble) {
            if (null != mOnClickListener) {
                mOnClickListener.onEndPointRecommendClick(mPickupEntity);
            }
            // Accepting or dismissing the bubble both clear the shared flag, so later
            // showEndPointRecommend calls take the GONE branch until the flag is set again
            // elsewhere.
            VariableUtil.showRecommend = false;
            ReportUtil.report("c_click_business_122");
        } else if (id == R.id.iv_end_point_cancel) {
            setNotShowEndPointRecommend();
            VariableUtil.showRecommend = false;
            ReportUtil.report("c_click_business_123");
        } else if (id == R.id.rl_station_title) {
            if (mCurrentType == TYPE_START) {
                if (null != mOnClickListener) {
                    mOnClickListener.onStartStationClick();
                }
            } else if (mCurrentType == TYPE_END) {
                if (null != mOnClickListener) {
                    mOnClickListener.onEndStationClick();
                }
            }
        } else if (id == R.id.ll_trip_status) {
            if (null != mOnClickListener) {
                mOnClickListener.onTripClick();
            }
        } else if (id == R.id.ll_trip_trip_select || id == R.id.ll_station_trip_select) {
            if (null != mOnClickListener) {
                mOnClickListener.onTripSelectClick();
            }
        }
    }

    /**
     * 按当前状态设置提示文字
     *
     * @param title 提示文字
     */
    public void setHint(String title) {
        // Only the current section's hint changes; the other sections keep their old hints.
        if (mCurrentStatus == STATUS_TIME) {
            ((TextView) mStatusTime.findViewById(R.id.tv_time_title)).setHint(title);
        } else if (mCurrentStatus == STATUS_POINT) {
            ((TextView) mStatusPoint.findViewById(R.id.tv_point_title)).setHint(title);
        } else if (mCurrentStatus == STATUS_TRIP) {
            ((TextView) mStatusTrip.findViewById(R.id.tv_trip_title)).setHint(title);
        } else if (mCurrentStatus == STATUS_STATION) {
            ((TextView) mStatusStation.findViewById(R.id.tv_station_title)).setHint(title);
        }
    }

    public void setLocationState(boolean isLocating) {
        if (mCurrentStatus == STATUS_POINT && mCurrentType == TYPE_START) {
            // Applies only to the start point section; it switches between the locating hint and
            // the set-start hint.
            int hint = isLocating ? R.string.hint_point_location : R.string.hint_point_set_start;
            ((TextView) mStatusPoint.findViewById(R.id.tv_point_title)).setHint(hint);
        }
    }

    /**
     * 设置状态，类型保持不变
     *
     * @param status 1时间 2上下车点 3行程 4车站
     */
    public void setStatus(@Status int status) {
        // Keeps the current type, so the section is still styled for a start or an end point.
        setStatusAndType(status, mCurrentType);
    }

    /**
     * 设置状态和类型，并刷新视图
     *
     * @param status 状态
     * @param type   类型
     */
    public void setStatusAndType(@Status int status, @Type int type) {
        mCurrentStatus = status;
        mCurrentType = type;
        // Both fields are written before refreshing, because setStatus and setType read them
        // instead of taking parameters.
        setStatus();
        setType();
    }

    private void setType() {
        // Every type except TYPE_START, including TYPE_NONE, gets the end icon.
        int drawableId = R.drawable.icon_info_end;
        if (mCurrentType == TYPE_START) {
            drawableId = R.drawable.icon_info_start;
        }
        if (mCurrentStatus == STATUS_POINT) {
            int hint = R.string.hint_point_set_end;
            if (mCurrentType == TYPE_START) {
                hint = R.string.hint_point_set_start;
            }
            ((TextView) mStatusPoint.findViewById(R.id.tv_point_title)).setHint(hint);
            // Only the end type sets size 17; the start size of 14 is set later, by
            // setStartPointStyle, when a title is written.
            if (mCurrentType == TYPE_END) {
                ((TextView) mStatusPoint.findViewById(R.id.tv_point_title)).setTextSize(17);
            }
            ((ImageView) mStatusPoint.findViewById(R.id.iv_point_tag)).setImageResource(drawableId);

            // A start point gets a plain white background, and any other type gets the rounded
            // grey shape, in both the point and the station sections.
            if (mCurrentType == TYPE_START) {
                mStatusPoint.findViewById(R.id.ll_point_status).setBackgroundColor(getResources().getColor(R.color.c_white));
            } else {
                mStatusPoint.findViewById(R.id.ll_point_status).setBackground(getResources().getDrawable(R.drawable.bg_shape_f5f6f7_round_4dp));
            }
        } else if (mCurrentStatus == STATUS_TRIP) {
            ((ImageView) mStatusTrip.findViewById(R.id.iv_trip_tag)).setImageResource(drawableId);

            ((TextView) mStatusTrip.findViewById(R.id.tv_trip_title)).setHint(R.string.hint_station_trip);
        } else if (mCurrentStatus == STATUS_STATION) {
            ((ImageView) mStatusStation.findViewById(R.id.iv_station_tag)).setImageResource(drawableId);

            // Unlike the point section, the station subtitle text is chosen by type here, so a
            // type change refreshes it.
            int subtitle = mCurrentType == TYPE_START ? R.string.station_start_subtitle : R.string.station_end_subtitle;
            ((TextView) mStatusStation.findViewById(R.id.tv_station_subtitle)).setText(subtitle);

            if (mCurrentType == TYPE_START) {
                mStatusStation.findViewById(R.id.ll_station_status).setBackgroundColor(getResources().getColor(R.color.c_white));
            } else {
                mStatusStation.findViewById(R.id.ll_station_status).setBackground(getResources().getDrawable(R.drawable.bg_shape_f5f6f7_round_4dp));
            }
        }
    }

    public void setTimeTitle(CharSequence title) {
        // For any other order type the call is ignored, and the time title changes only through
        // setTitle.
        if (mType == 4) {
            ((TextView) mStatusTime.findViewById(R.id.tv_time_title)).setText(title);
        }
    }

    /**
     * 按当前状态设置标题
     *
     * @param title 时间 / 上下车点 / 行程 / 车站
     */
    public void setTitle(String title) {
        if (mCurrentStatus == STATUS_TIME) {
            ((TextView) mStatusTime.findViewById(R.id.tv_time_title)).setText(title);
        } else if (mCurrentStatus == STATUS_POINT) {
            // The point and station titles go through setStartPointStyle so that they can be
            // wrapped for a start point; the time and trip titles are set as plain text.
            TextView titleText = mStatusPoint.findViewById(R.id.tv_point_title);
            View rightImage = mStatusPoint.findViewById(R.id.iv_start_point_right);
            setStartPointStyle(titleText, rightImage, title);
        } else if (mCurrentStatus == STATUS_TRIP) {
            ((TextView) mStatusTrip.findViewById(R.id.tv_trip_title)).setText(title);
        } else if (mCurrentStatus == STATUS_STATION) {
            TextView titleText = mStatusStation.findViewById(R.id.tv_station_title);
            View rightImage = mStatusStation.findViewById(R.id.iv_start_trip_right);
            setStartPointStyle(titleText, rightImage, title);
        }
    }

    private void setStartPointStyle(TextView titleText, View rightImage, String title) {
        if (mCurrentType == TYPE_START) {
            StringBuffer stringBuffer = new StringBuffer();
            // For a start point the title sits between two fixed phrases, with two spaces on each
            // side, so a title X becomes "从  X  上车"; SpannableUtil gets the full text, the title
            // and a color resource to style the title inside it.
            stringBuffer.append("从").append("  ").append(title).append("  ").append("上车");
            SpannableString stringBuilder = new SpannableString(stringBuffer);
            SpannableUtil.setSpannableString(stringBuilder, stringBuffer.toString(), title,
                    getResources().getColor(R.color.c_FF266EFF));
            titleText.setText(stringBuilder);
            // The size 14 and the visible right arrow apply only to start titles.
            titleText.setTextSize(14);
            rightImage.setVisibility(VISIBLE);
        } else {
            // End and none types get the bare title and hide the arrow.
            titleText.setText(title);
            rightImage.setVisibility(GONE);
        }
    }

    private void setStatus() {
        // For a valid status exactly one section ends up visible.
        mStatusTime.setVisibility(mCurrentStatus == STATUS_TIME ? VISIBLE : GONE);
        mStatusPoint.setVisibility(mCurrentStatus == STATUS_POINT ? VISIBLE : GONE);
        mStatusTrip.setVisibility(mCurrentStatus == STATUS_TRIP ? VISIBLE : GONE);
        mStatusStation.setVisibility(mCurrentStatus == STATUS_STATION ? VISIBLE : GONE);

        // The station arrow's selected state is reset on every status or type change.
        findViewById(R.id.iv_station_arrow).setSelected(false);

    }

    /**
     * The same visibility goes to the select rows in both the trip and the station sections.
     */
    public void setSelectTripVisibility(int visibility) {
        mStatusStation.findViewById(R.id.ll_station_trip_select).setVisibility(visibility);
        mStatusTrip.findViewById(R.id.ll_trip_trip_select).setVisibility(visibility);
    }

    private void refreshStationStatus() {
        TextView stationSubTitle = mStatusStation.findViewById(R.id.tv_station_subtitle);
        TextView stationTitle = mStatusStation.findViewById(R.id.tv_station_title);
        ImageView arrow = mStatusStation.findViewById(R.id.iv_station_arrow);
        // An empty station title hides both the subtitle and the arrow; any text shows them both.
        if (stationTitle.getText().length() == 0) {
            stationSubTitle.setVisibility(GONE);
            arrow.setVisibility(GONE);
        } else {
            stationSubTitle.setVisibility(VISIBLE);
            arrow.setVisibility(VISIBLE);
        }
    }

    public void showEndPointRecommend(PickupAddressEntity entity) {
        // A null entity changes nothing: the stored entity and the bubble stay as they were.
        if (entity == null) {
            return;
        }
        mPickupEntity = entity;
        // Outside the point status the entity is still stored, but the bubble is not touched.
        if (mCurrentStatus == STATUS_POINT) {
            // The bubble is shown only for an end point while the shared flag is true; otherwise
            // it is hidden.
            if (mCurrentType == TYPE_END && VariableUtil.showRecommend) {
                mStatusPoint.findViewById(R.id.ll_end_point_bubble).setVisibility(VISIBLE);
                // For example, a 15-character title shows its first 11 characters plus "..."; a
                // 12-character title is shown whole.
                if (entity.title.length() > BUBBLE_TITLE_MAX_LENGTH) {
                    ((TextView) mStatusPoint.findViewById(R.id.tv_end_point_recommend)).
                            setText(entity.title.substring(0, BUBBLE_TITLE_MAX_LENGTH - 1) + "...");
                } else {
                    ((TextView) mStatusPoint.findViewById(R.id.tv_end_point_recommend)).
                            setText(entity.title);
                }
            } else {
                mStatusPoint.findViewById(R.id.ll_end_point_bubble).setVisibility(GONE);
            }
        }

    }

    /**
     * This has no effect unless the point section is the current status.
     */
    public void setNotShowEndPointRecommend() {
        if (mCurrentStatus == STATUS_POINT) {
            mStatusPoint.findViewById(R.id.ll_end_point_bubble).setVisibility(GONE);
        }
    }

    /**
     * This takes the nested interface, not View.OnClickListener, so it only stores the callback
     * for onClick to use and does not register a tap handler on this view.
     */
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * One method per tap target; onClick calls at most one of them per tap, chosen by the view id,
     * the current type and the order type.
     */
    public interface OnClickListener {
        void onTimeClick();

        void onIntervalClick();

        void onStartPointClick();

        void onEndPointClick();

        void onTripClick();

        void onTripSelectClick();

        void onEndPointRecommendClick(PickupAddressEntity entity);

        void onStartStationClick();

        void onEndStationClick();
    }
}
