/*
 * Shows a train's stop list in a RecyclerView and shortens long lists by replacing runs of
 * stations with placeholder rows that expand when tapped. setSrcData stores the full list and the
 * trip, then updateExpendStatus chooses which stations stay visible. That choice depends on the
 * trip's phase and on the latest station already reached. expand and folder rebuild the visible
 * list from the same full list, and every rebuild runs getFlagChange before setDatas, so each
 * shown entity carries the start and end row positions the holders use for their 始/终 tags. While
 * isDrawProgress is set, the holders draw progress bars from the realtime arrival times of
 * neighbouring rows, and the fold and collapse rows call back into expand and folder.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TrainStatusEntity;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.ilife.view.ProgessView;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.utils.DateUtils;

import xiao.framework.adapter.XGCRecyclerViewAdapter;
import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

/**
 * Item types are read from each entity: 2 gives a fold placeholder row, 3 a header, 4 a footer, 5
 * a collapse button, and any other value a plain station row. Visible rows are held by the base
 * adapter (getDatas/setDatas), apart from srcData.
 */
public class TrainStatusAdapter extends XGCRecyclerViewAdapter<TrainStatusEntity, XGCRecyclerViewHolder> {

    /**
     * Serves as a value of currentListState, and LIST_EXPEND is also the argument given to the
     * TrainStatusEntity constructor for placeholder rows, the same number createViewHolder maps to
     * FolderHolder.
     */
    public static final int LIST_FOLDER = 1;
    public static final int LIST_EXPEND = 2;
    /**
     * Lists of at most this many stations are shown in full. Folded layouts that keep the head
     * show its first EXPEND_SIZE - 1 stations, indices 0 to 6.
     */
    public static final int EXPEND_SIZE = 8;
    /**
     * From this size on, a running trip can get a second placeholder after a window of six
     * stations. Lists of 9 to 12 stations get at most one placeholder.
     */
    public static final int DOUBLE_EXPEND_SIZE = 13;

    public List<TrainStatusEntity> srcData;//第一次加载出来的所有的站点数据
    /**
     * Trip whose boarding and leaving station names drive the tags and whose phase picks the
     * folded layout. When it is null, getFlagChange returns without touching the tags, and the
     * header and footer skip their trip-based progress windows.
     */
    public UserTripModel userTrip;
    /**
     * Becomes LIST_EXPEND as soon as any expand call runs, and LIST_FOLDER after a folded layout
     * or folder(). updateExpendStatus shows every station while it is LIST_EXPEND, so a list that
     * was only partly expanded is expanded fully on the next refresh.
     */
    public int currentListState = LIST_FOLDER;
    /**
     * Switched on by updateExpendStatus, expand and folder when the trip has started and is not
     * stopped. Only setSrcData clears it, and only for a stopped trip. Every holder reads it at
     * bind time to decide whether to draw progress.
     */
    public boolean isDrawProgress = false;

    // 以下四个值对应站名正在显示的标记（始/终）
    public int mStartIndex, mEndIndex;
    /**
     * mStartIndex and mEndIndex are positions in the displayed list, not in srcData. The two
     * station names keep their last contents when a later scan finds no match; an index without
     * a match becomes -1.
     */
    public String mReallyEndStation;
    /**
     * Boarding station name as last found by getFlagChange. It is copied into each entity's
     * reallyStation so StationHolder can check a tagged row's name as well as its position.
     */
    public String mReallyStartStation;

    public TrainStatusAdapter(Context context) {
        super(context);

    }

    /**
     * setSrcData replaces the given state with LIST_FOLDER, so it only matters to code that reads
     * currentListState before the first setSrcData.
     */
    public TrainStatusAdapter(Context context, int currentListState) {
        super(context);
        this.currentListState = currentListState;

    }

    @Override
    public XGCRecyclerViewHolder createViewHolder(Context context, ViewGroup parent, int itemType) {

        // 展开
        if (itemType == LIST_EXPEND) {

            View view = ResUtil.inflate(mContext, R.layout.item_folding_train_list, parent);

            return new FolderHolder(context, this, parent, view, itemType);
        } else if (itemType == 3) {// 首部

            View view = ResUtil.inflate(mContext, R.layout.item_train_list_header, parent);

            return new HeaderHolder(context, this, parent, view, itemType);
        } else if(itemType == 5) {// 收缩

            View view = ResUtil.inflate(mContext, R.layout.item_train_list_collapse, parent);

            return new CollapseHolder(context, this, parent, view, itemType);
        } else if (itemType == 4) {// 尾部

            View view = ResUtil.inflate(mContext, R.layout.item_train_list_footer, parent);

            return new FooterHolder(context, this, parent, view, itemType);
        }

        View view = ResUtil.inflate(mContext, R.layout.item_train_list, parent);

        return new StationHolder(context, this, parent, view, itemType);
    }

    /**
     * The type comes straight from the entity, so any value createViewHolder does not recognise
     * falls back to the station row layout.
     */
    @Override
    public int getItemViewType(int position) {

        TrainStatusEntity entity = getItem(position);

        return entity.itemType;
    }

    /**
     * All binding happens in each holder's setData. The position and itemType arguments are not
     * used here.
     */
    @Override
    public void setItemData(int position, XGCRecyclerViewHolder holder, TrainStatusEntity data, int itemType) {

        holder.setData(data);
    }


    public List<TrainStatusEntity> getSrcData() {

        return srcData;
    }

    /**
     * 设置数据，并按行程状态刷新显示
     */
    public void setSrcData(UserTripModel userTrip, List<TrainStatusEntity> srcData) {

        // The list is kept by reference. Every later layout slices this same list and reuses its
        // entity objects, so the fields getFlagChange writes end up on these objects.
        this.srcData = srcData;

        this.userTrip = userTrip;

        // A stopped trip never draws progress. For any other trip the flag keeps its previous
        // value until updateExpendStatus or expand sets it.
        if (userTrip != null && userTrip.isStop()) {

            isDrawProgress = false;
        }


        // Forcing LIST_FOLDER makes updateExpendStatus compute a folded layout for long lists
        // instead of keeping an earlier expansion.
        this.currentListState = LIST_FOLDER;

        updateExpendStatus();
    }

    /**
     * 重新设置显示状态
     */
    public void updateExpendStatus() {

        // With a missing or empty list nothing is rebuilt, and the visible rows keep their
        // previous contents.
        if (srcData == null || srcData.size() == 0) {

            return;
        }

        long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();

        //站点不多或已处于展开状态时显示全部
        if (srcData.size() <= EXPEND_SIZE || currentListState == LIST_EXPEND) {

            // Short or already expanded lists show every station. expand sets the flags itself,
            // and the extra getFlagChange on srcData writes the same values to the same entity
            // objects, because the order and indices match.
            expand();

            getFlagChange(srcData);

            return;
        }

        // Progress starts once the first station's startTimeStamp is reached on a trip that is not
        // stopped. This method never clears the flag.
        if (userTrip != null && currentTime >= srcData.get(0).startTimeStamp && !userTrip.isStop()) {

            isDrawProgress = true;
        }

        // Before the trip takes effect, the head is shown: stations 0 to 6, one placeholder for 7
        // to size-2, then the last station. For 12 stations that is rows 0..6, a placeholder for
        // 7..10 with count 4, then station 11. This branch needs more than EXPEND_SIZE stations,
        // so the count is at least 1.
        if (TripUtils.isTripPending(userTrip)) { // 行程在行程生效之前

            // subList is a view of srcData. addAll copies its references into newList, so later
            // edits to newList leave srcData's order alone.
            List<TrainStatusEntity> segments = srcData.subList(0, EXPEND_SIZE - 1);

            //显示 收缩的状态
            List<TrainStatusEntity> newList = new ArrayList<>(EXPEND_SIZE);

            newList.addAll(segments);

            TrainStatusEntity foldEntity = new TrainStatusEntity(LIST_EXPEND);

            // size - 1 - 7 equals size - 8, the number of indices from foldStartIndex to
            // foldEndIndex inclusive.
            foldEntity.foldStationCount = srcData.size() - 1 - segments.size();

            foldEntity.foldStartIndex = EXPEND_SIZE - 1;

            // The fold stops before the last station, which follows as its own row. realArriveTime
            // is taken from that second-to-last station.
            foldEntity.foldEndIndex = srcData.size() - 2;

            newList.add(foldEntity);

            //终点站
            newList.add(srcData.get(srcData.size() - 1));

            //设置收缩项的实际到站时间
            foldEntity.realArriveTime = srcData.get(srcData.size() - 2).getRealtimeArrive();

            currentListState = LIST_FOLDER;

            // Flags are computed on the visible list, so startIndex and endIndex are row
            // positions. In the 12-station example, a trip ending at the last station gets
            // endIndex 8, not 11.
            getFlagChange(newList);

            setDatas(newList);

        } else if (TripUtils.isTripFinish(userTrip)) { // 行程到达目的地之后

            //只显示 始发站，收缩按钮，最后两站
            List<TrainStatusEntity> newList = new ArrayList<>(3);

            // After arrival only the origin, one placeholder and the final two stations are shown.
            // For 12 stations: station 0, a placeholder for 1..9 with count 9, then stations 10
            // and 11.
            newList.add(srcData.get(0));

            TrainStatusEntity entity = new TrainStatusEntity(LIST_EXPEND);

            entity.foldStationCount = srcData.size() - 3;

            entity.foldStartIndex = 1;

            // The fold ends at size - 3 because the last two stations follow as real rows.
            // realArriveTime below is read from that same station.
            entity.foldEndIndex = srcData.size() - 3;

            newList.add(entity);

            newList.addAll(srcData.subList(srcData.size() - 2, srcData.size()));

            //设置收缩项的实际到站时间
            entity.realArriveTime = srcData.get(srcData.size() - 3).getRealtimeArrive();

            currentListState = LIST_FOLDER;

            getFlagChange(newList);

            setDatas(newList);
        } else { // 行程已经开始。

            // Index of the station reached most recently. It is -1 before the first arrival and
            // also once every arrival has passed. In both cases neither layout below runs, and the
            // visible list stays as it was.
            int latestPassStationIndex = getLatestPassStationIndex();

            // Lists of 9 to 12 stations use at most one placeholder.
            if (srcData.size() < DOUBLE_EXPEND_SIZE) {

                if (latestPassStationIndex != -1) {

                    List<TrainStatusEntity> newList = new ArrayList<>();

                    // While the latest reached index is below 5, the layout matches the pending
                    // one: stations 0..6, a placeholder up to size-2, and the last station.
                    if (latestPassStationIndex < 5) {// 当前位置小于5

                        newList.addAll(srcData.subList(0, EXPEND_SIZE - 1));

                        TrainStatusEntity foldEntity = new TrainStatusEntity(LIST_EXPEND);

                        // size - 2 - 7 + 1 is the inclusive count of 7..size-2, the same size - 8
                        // as in the pending layout.
                        foldEntity.foldStationCount = srcData.size() - 2 - (EXPEND_SIZE - 1) + 1;

                        foldEntity.foldStartIndex = EXPEND_SIZE - 1;

                        foldEntity.foldEndIndex = srcData.size() - 2;

                        newList.add(foldEntity);

                        //终点站
                        newList.add(srcData.get(srcData.size() - 1));

                        //设置收缩项的实际到站时间
                        foldEntity.realArriveTime = srcData.get(srcData.size() - 2).getRealtimeArrive();

                    } else {

                        //显示始发站、收缩按钮，以及上一个经过的站到终点站
                        newList.add(srcData.get(0));

                        // From index 5 on, the origin is followed by a placeholder for 1..latest-1
                        // and then every station from the latest reached one to the end. For 12
                        // stations with latest index 6: station 0, a placeholder for 1..5 with
                        // count 5, then stations 6..11.
                        TrainStatusEntity foldEntity = new TrainStatusEntity(LIST_EXPEND);

                        foldEntity.foldStationCount = latestPassStationIndex - 1;

                        foldEntity.foldStartIndex = 1;

                        foldEntity.foldEndIndex = latestPassStationIndex - 1;

                        newList.add(foldEntity);

                        newList.addAll(srcData.subList(latestPassStationIndex, srcData.size()));

                        //设置收缩项的实际到站时间
                        foldEntity.realArriveTime = srcData.get(latestPassStationIndex - 1).getRealtimeArrive();
                    }

                    currentListState = LIST_FOLDER;

                    getFlagChange(newList);

                    setDatas(newList);
                }

            } else if (latestPassStationIndex != -1) {

                // Lists of 13 or more stations have three layouts. The choice depends on how far
                // the train has come and how many stations remain after the latest reached one.
                List<TrainStatusEntity> newList = new ArrayList<>();

                if (latestPassStationIndex < 5) {

                    newList.addAll(srcData.subList(0, EXPEND_SIZE - 1));

                    TrainStatusEntity entity = new TrainStatusEntity(LIST_EXPEND);

                    // The same inclusive count as above, size - 8, written in a different order.
                    entity.foldStationCount = srcData.size() - (EXPEND_SIZE - 1) - 2 + 1;

                    entity.foldStartIndex = EXPEND_SIZE - 1;

                    entity.foldEndIndex = srcData.size() - 2;

                    newList.add(entity);

                    //终点站
                    newList.add(srcData.get(srcData.size() - 1));

                    entity.realArriveTime = srcData.get(srcData.size() - 2).getRealtimeArrive();

                } else if (srcData.size() - 1 - latestPassStationIndex < 6) {

                    // Fewer than six stations remain after the latest reached one, so the tail
                    // starts one station before it. For 15 stations with latest index 10: station
                    // 0, a placeholder for 1..8 with count 8, then stations 9..14.
                    newList.add(srcData.get(0));

                    TrainStatusEntity entity = new TrainStatusEntity(LIST_EXPEND);

                    entity.foldStationCount = latestPassStationIndex - 1 - 1;

                    entity.foldStartIndex = 1;

                    entity.foldEndIndex = latestPassStationIndex - 2;

                    newList.add(entity);

                    newList.addAll(srcData.subList(latestPassStationIndex - 1, srcData.size()));

                    entity.realArriveTime = srcData.get(latestPassStationIndex - 2).getRealtimeArrive();

                } else {

                    //只显示 始发站，收缩按钮，从上一个所在站起的6站，收缩按钮，终点站
                    newList.add(srcData.get(0));

                    //第一次收缩信息
                    TrainStatusEntity entity = new TrainStatusEntity(LIST_EXPEND);

                    // Middle layout: origin, a placeholder for 1..latest-1, a window of six
                    // stations starting at the latest reached one, an optional second placeholder,
                    // then the last station. For 20 stations with latest index 7: station 0,
                    // placeholder 1..6, stations 7..12, placeholder 13..18, station 19.
                    entity.foldStationCount = latestPassStationIndex - 1;

                    entity.foldStartIndex = 1;

                    entity.foldEndIndex = latestPassStationIndex - 1;

                    newList.add(entity);

                    // This branch needs at least six stations after latest, so latest + 6 is at
                    // most size - 1 and the subList stays in range.
                    newList.addAll(srcData.subList(latestPassStationIndex, latestPassStationIndex + 6));

                    entity.realArriveTime = srcData.get(latestPassStationIndex - 1).getRealtimeArrive();

                    //第二次收缩信息

                    TrainStatusEntity entity2 = new TrainStatusEntity(LIST_EXPEND);

                    // Equals the inclusive count of latest+6..size-2, which is size - latest - 7.
                    // It is 0 when latest is exactly size - 7, because the window then already
                    // ends at the second-to-last station.
                    entity2.foldStationCount = srcData.size() - 1 - latestPassStationIndex - 5 - 1;

                    entity2.foldStartIndex = latestPassStationIndex + 6;

                    entity2.foldEndIndex = srcData.size() - 2;

                    entity2.realArriveTime = srcData.get(srcData.size() - 2).getRealtimeArrive();

                    // A zero-count placeholder is left out, so no empty fold row sits between the
                    // window and the last station.
                    if (entity2.foldStationCount > 0) newList.add(entity2);

                    //终点站
                    newList.add(srcData.get(srcData.size() - 1));
                }

                currentListState = LIST_FOLDER;

                getFlagChange(newList);

                setDatas(newList);
            }
        }
    }


    /**
     * 展开获取全部数据
     */
    public void expand() {

        // Shows the whole stop list. Placeholders are not part of srcData, so none of them remain.
        if (srcData == null || srcData.size() <= 0) {

            return;
        }

        long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();

        // Unlike updateExpendStatus, this check compares against the first station's realtime
        // start rather than its startTimeStamp.
        if (currentTime >= srcData.get(0).getRealtimeStart() && userTrip != null && !userTrip.isStop()) {

            //行程已经开始（包括出发和正在运行中）
            isDrawProgress = true;
        }


        // Set before the list is built, so a later updateExpendStatus keeps showing every station.
        currentListState = LIST_EXPEND;

        if (srcData != null && srcData.size() > EXPEND_SIZE) {

            // Long lists are copied into a new list. Shorter ones are passed to setDatas as the
            // srcData list itself.
            List<TrainStatusEntity> newList = new ArrayList<>(srcData);

            getFlagChange(newList);

            setDatas(newList);

        } else {

            getFlagChange(srcData);

            setDatas(srcData);

        }
    }

    /**
     * 展开指定的收缩项
     */
    public void expand(int foldStartIndex, int foldEndIndex, TrainStatusEntity foldEntity) {

        // Replaces one placeholder row with the stations it covers. Other rows, including a second
        // placeholder, stay where they are.
        if (srcData == null || srcData.size() <= 0) {

            return;
        }

        long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();

        if (currentTime >= srcData.get(0).getRealtimeStart() && userTrip != null && !userTrip.isStop()) {

            //行程已经开始（包括出发和正在运行中）
            isDrawProgress = true;
        }

        // The state and the progress flag change before the placeholder is looked up. They stay
        // changed even when that lookup fails and the method returns early.
        currentListState = LIST_EXPEND;

        // Both ends are inclusive, hence foldEndIndex + 1. A placeholder for 1..5 yields srcData
        // stations 1 to 5. An empty placeholder from folder() with 1..0 yields subList(1, 1),
        // which is empty, so that row is only removed.
        List<TrainStatusEntity> foldList = srcData.subList(foldStartIndex, foldEndIndex + 1);

        List<TrainStatusEntity> newList = getDatas();

        // indexOf matches with equals. If the placeholder is no longer in the visible list, the
        // result is -1 and the rows are left unchanged.
        int posFold = newList.indexOf(foldEntity);

        if (posFold == -1) return;

        // Removing the row and inserting at the same position keeps route order: [s0, F(1..5),
        // s6..s11] becomes [s0, s1..s5, s6..s11]. These edits go to the list getDatas returned,
        // and a copy of it is flagged and shown.
        newList.remove(posFold);

        newList.addAll(posFold, foldList);

        if (newList.size() > 0) {

            List<TrainStatusEntity> dataNew = new ArrayList<>(newList);

            getFlagChange(dataNew);

            setDatas(dataNew);
        }

    }

    /**
     * 收缩，只显示始发站、收缩项和终点站
     */
    public void folder() {

        // Collapses everything between the origin and the last station into one placeholder,
        // whatever the trip phase. CollapseHolder calls this on tap.
        if (srcData != null && srcData.size() > 0) {

            long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();

            // This check uses the trip's own startTime, while the other builders use the first
            // station's times.
            if (userTrip != null && currentTime >= userTrip.startTime && !userTrip.isStop()) {

                //行程已经开始（包括出发和正在运行中）
                isDrawProgress = true;
            }

            // The result is always three rows: first station, a placeholder covering the stations
            // in between, and last station. With a single station, that same entity appears
            // twice.
            List<TrainStatusEntity> newList = new ArrayList<>();

            //始发站
            newList.add(srcData.get(0));

            //收缩
            TrainStatusEntity entity = new TrainStatusEntity(LIST_EXPEND);

            entity.foldStartIndex = 1;

            // Math.max keeps the end index from going negative for a single station. With two
            // stations the end index is 0 and the count is 0. With 12 stations the placeholder
            // covers 1..10 with count 10.
            entity.foldEndIndex = Math.max(srcData.size() - 2, 0);

            entity.foldStationCount = entity.foldEndIndex - entity.foldStartIndex + 1;

            newList.add(entity);

            //终点站
            newList.add(srcData.get(srcData.size() - 1));

            currentListState = LIST_FOLDER;

            getFlagChange(newList);

            setDatas(newList);
        }
    }

    /**
     * 获取总时间上差
     *
     * @return
     */
    public long getTotalTime() {

        // Difference in arriveMins between the last and the first station, and 0 with fewer than
        // two stations. For example, 480 at the first and 735 at the last give 255.
        if (srcData != null && srcData.size() > 1) {

            TrainStatusEntity startEntit = srcData.get(0);

            TrainStatusEntity endEntit = srcData.get(srcData.size() - 1);

            long time = endEntit.arriveMins - startEntit.arriveMins;

            return time;
        }

        return 0;
    }


    /**
     * Binds the type 3 row: departure time, station name, delay and a start tag. Its progress bar
     * covers the stretch after departure.
     */
    public class HeaderHolder extends XGCRecyclerViewHolder<TrainStatusEntity, TrainStatusAdapter> {

        public TextView timeText;
        public TextView mStopOverTimeText;
        public TextView mStationNameText;
        public TextView mDistanceText;
        public ProgessView progessView;
        public View dotView;
        public View mStartStation;
        public final TextView mDelay;

        public HeaderHolder(Context context, TrainStatusAdapter baseAdapter, ViewGroup parentView, View convertView, int itemType) {
            super(context, baseAdapter, parentView, convertView, itemType);

            timeText = (TextView) convertView.findViewById(R.id.text_time);

            progessView = (ProgessView) convertView.findViewById(R.id.progessview);

            dotView = convertView.findViewById(R.id.dot);

            mStopOverTimeText = (TextView) convertView.findViewById(R.id.text_stop_over_time);

            mStationNameText = (TextView) convertView.findViewById(R.id.text_station);

            mDistanceText = (TextView) convertView.findViewById(R.id.text_distance);

            mStartStation = (TextView) convertView.findViewById(R.id.text_start_station);

            mDelay = (TextView) convertView.findViewById(R.id.text_delay_time);

            progessView.setDirection(2);
        }

        @Override
        public void initWidgets() {

        }

        /**
         * 设置头部信息
         *
         * @param data
         */
        @Override
        public void setData(TrainStatusEntity data) {

            timeText.setText(data.startTime);

            mStationNameText.setText(data.stationName);

            mStopOverTimeText.setText("");

            mDistanceText.setText("出发");

            // One colour for a zero or negative start delay (the 正点 case) and another for a
            // positive one.
            if (data.getStartDelayTime() <= 0) { //正点

                mDelay.setTextColor(ResUtil.getPluginColor(R.color.c_FF4FC480));
            } else {

                mDelay.setTextColor(ResUtil.getPluginColor(R.color.c_FFFF7640));
            }

            // When the delay text contains the on-time string, the label is replaced by exactly
            // that string and gets a third colour, overriding the choice above. sDelayTime must be
            // non-null here, because contains is called on it.
            if (data.sDelayTime.contains(ResUtil.getPluginString(R.string.train_detail_info_ontime_start))) {

                mDelay.setText(ResUtil.getPluginString(R.string.train_detail_info_ontime_start));

                mDelay.setTextColor(ResUtil.getPluginColor(R.color.c_FF969799));
            } else {

                mDelay.setText(data.sDelayTime);
            }

            // The background and visibility are reset on every bind because holders are recycled.
            // The tag shows only when getFlagChange placed the boarding station at row 0. An index
            // of -1 hides it.
            mStartStation.setBackgroundResource(R.drawable.bg_check_in_grey);

            if (data.startIndex == 0) {

                mStartStation.setVisibility(View.VISIBLE);
            } else {

                mStartStation.setVisibility(View.INVISIBLE);
            }

            //绘制进度
            if (isDrawProgress && getDatas().size() > 1) {

                // The first window runs from this row's realtime start to halfway to the next
                // row's realtime arrival. A start of 100 and a next arrival of 300 give 100..200.
                long startTime = data.getRealtimeStart();

                long endTime = data.getRealtimeStart() + (getDatas().get(1).getRealtimeArrive() - startTime) / 2;

                setUIProgress(mStartStation, DateUtils.getCurrentTimeIgnoreSeconds(), startTime, endTime);

            }

            // With a trip present, this second call repaints the same views and so replaces the
            // first. The window becomes the first quarter of the trip: a start of 0 and an end of
            // 400 give 0..100.
            if (isDrawProgress && userTrip != null) {

                long startTime = userTrip.getRealtimeStart();

                long endTime = startTime + (userTrip.getRealtimeEnd() - startTime) / 4;

                setUIProgress(mStartStation, DateUtils.getCurrentTimeIgnoreSeconds(), startTime, endTime);

            }
        }

        /**
         * Paints the header by where the current time falls relative to the window. At or past the
         * end, the dot and tag use the blue drawables and the bar is full. Inside the window, the
         * bar fills proportionally: start 1000, end 1400 and current 1100 give 25. Before the
         * start, everything is grey and empty. When start equals end, any time at or past them
         * takes the first branch, so the division never runs with a zero width.
         */
        private void setUIProgress(View backView, long currentTime, long startTime, long endTime) {

            startTime = DateUtils.getTimeIgnoreSeconds(startTime);

            endTime = DateUtils.getTimeIgnoreSeconds(endTime);

            if (currentTime >= endTime) {

                dotView.setBackgroundResource(R.drawable.shape_blue_dot);

                progessView.setProgress(100.0f);

                backView.setBackgroundResource(R.drawable.bg_check_in_blue);

            } else if (currentTime >= startTime) {

                backView.setBackgroundResource(R.drawable.bg_check_in_blue);

                dotView.setBackgroundResource(R.drawable.shape_blue_dot);

                float part = currentTime - startTime;

                float alls = endTime - startTime;

                float progress = part * 100.0f / alls;

                progessView.setProgress(progress);

            } else {

                backView.setBackgroundResource(R.drawable.bg_check_in_grey);

                dotView.setBackgroundResource(R.drawable.trip_shape_grey_dot);

                progessView.setProgress(0.0f);
            }
        }
    }

    /**
     * Binds the type 4 row: arrival time, distance, delay and an end tag. Its bar fills as the
     * train approaches.
     */
    public class FooterHolder extends XGCRecyclerViewHolder<TrainStatusEntity, TrainStatusAdapter> {

        public TextView timeText;
        public TextView mStopOverTimeText;
        public TextView mStationNameText;
        public TextView mDistanceText;
        public ProgessView progessView;
        public View dotView;
        public View mEndStation;
        public TextView mDelay;

        public FooterHolder(Context context, TrainStatusAdapter baseAdapter, ViewGroup parentView, View convertView, int itemType) {
            super(context, baseAdapter, parentView, convertView, itemType);

            timeText = (TextView) convertView.findViewById(R.id.text_time);

            mEndStation = (TextView) convertView.findViewById(R.id.text_end_station);

            progessView = (ProgessView) convertView.findViewById(R.id.progessview);

            dotView = convertView.findViewById(R.id.dot);

            mStopOverTimeText = (TextView) convertView.findViewById(R.id.text_stop_over_time);

            mStationNameText = (TextView) convertView.findViewById(R.id.text_station);

            mDistanceText = (TextView) convertView.findViewById(R.id.text_distance);

            mDelay = (TextView) convertView.findViewById(R.id.text_delay_time);

            progessView.setDirection(2);
        }

        @Override
        public void initWidgets() {

        }

        @Override
        public void setData(TrainStatusEntity data) {

            timeText.setText(data.arriveTime);

            mStationNameText.setText(data.stationName);

            mStopOverTimeText.setText("");

            // Distance is truncated to whole km and left blank for zero or negative miles.
            if (data.miles > 0) {

                mDistanceText.setText((int) data.miles + "km");

            } else {

                mDistanceText.setText("");
            }

            mEndStation.setBackgroundResource(R.drawable.bg_check_in_grey);

            // endIndex is a displayed-list position compared with the displayed list's last index.
            // The end tag shows only when those two numbers are equal.
            if (data.endIndex == getDatas().size() - 1) {

                mEndStation.setVisibility(View.VISIBLE);
            } else {

                mEndStation.setVisibility(View.INVISIBLE);
            }

            if (data.getDelayTime() <= 0) { //正点

                mDelay.setTextColor(ResUtil.getPluginColor(R.color.c_FF4FC480));
            } else {

                mDelay.setTextColor(ResUtil.getPluginColor(R.color.c_FFFF7640));
            }

            // The on-time case only changes the colour here. Unlike the header, the delay text is
            // shown unchanged.
            if (data.sDelayTime.contains(ResUtil.getPluginString(R.string.train_detail_info_ontime_start))) {

                mDelay.setTextColor(ResUtil.getPluginColor(R.color.c_FF969799));
            }

            mDelay.setText(data.sDelayTime);

            //绘制进度
            if (isDrawProgress) {

                // The window is the second half of the gap from the previous visible row's arrival
                // to this one: previous 200 and this 400 give 300..400. It reads the row at
                // adapter position - 1, so a footer needs a row above it.
                long startTime = data.getRealtimeArrive() - (data.getRealtimeArrive() - getDatas().get(getAdapterPosition() - 1).getRealtimeArrive()) / 2;

                long endTime = data.getRealtimeArrive();

                setUIProgress(mEndStation, DateUtils.getCurrentTimeIgnoreSeconds(), startTime, endTime);

            }

            if (isDrawProgress && userTrip != null) {

                long endTime = userTrip.getRealtimeEnd();

                long startTime = userTrip.getRealtimeStart();

                // The trip-based window replaces the one above with the last quarter of the trip:
                // a start of 0 and an end of 400 give 300..400.
                startTime = startTime + (endTime - startTime) * 3 / 4;

                setUIProgress(mEndStation, DateUtils.getCurrentTimeIgnoreSeconds(), startTime, endTime);

            }
        }

        /**
         * Footer rule: past the end, the tag gets the red drawable and the dot the blue one.
         * Inside the window only the bar advances, while the tag and dot stay grey.
         */
        private void setUIProgress(View backView, long currentTime, long startTime, long endTime) {

            startTime = DateUtils.getTimeIgnoreSeconds(startTime);

            endTime = DateUtils.getTimeIgnoreSeconds(endTime);

            if (currentTime >= endTime) {

                backView.setBackgroundResource(R.drawable.bg_check_in_red);

                dotView.setBackgroundResource(R.drawable.shape_blue_dot);

                progessView.setProgress(100.0f);

            } else if (currentTime >= startTime) {

                backView.setBackgroundResource(R.drawable.bg_check_in_grey);

                dotView.setBackgroundResource(R.drawable.trip_shape_grey_dot);

                float part = currentTime - startTime;

                float alls = endTime - startTime;

                float progress = part * 100.0f / alls;

                progessView.setProgress(progress);

            } else {

                backView.setBackgroundResource(R.drawable.bg_check_in_grey);

                dotView.setBackgroundResource(R.drawable.trip_shape_grey_dot);

                progessView.setProgress(0.0f);
            }
        }
    }

    /**
     * Type 5 row. A tap reports an event and folds the whole list back to three rows. It binds
     * nothing.
     */
    public class CollapseHolder extends XGCRecyclerViewHolder<TrainStatusEntity, TrainStatusAdapter> implements View.OnClickListener{

        public CollapseHolder(Context context, TrainStatusAdapter baseAdapter, ViewGroup parentView, View convertView, int itemType) {
            super(context, baseAdapter, parentView, convertView, itemType);

            findViewById(R.id.layout_collapse).setOnClickListener(this);
        }

        @Override
        public void initWidgets() {

        }

        @Override
        public void setData(TrainStatusEntity data) {
        }

        @Override
        public void onClick(View v) {

            ReportStartService.reportEvent("510039", 500000);
            TrainStatusAdapter.this.folder();
        }
    }

    /**
     * Binds an intermediate station row: arrival time, stop length, distance, delay, an optional
     * 始/终 tag, and two half-bars. The top bar covers the arrival and the bottom bar the departure
     * toward the next row.
     */
    public class StationHolder extends XGCRecyclerViewHolder<TrainStatusEntity, TrainStatusAdapter> {

        public TextView timeText;
        public TextView mStopOverTimeText;
        public TextView mStationNameText;
        public TextView mDistanceText;
        public ProgessView topProgessView;
        public ProgessView bottomProgessView;
        public View dotView;
        public TextView mNextStationView;
        public final TextView mDelay;

        public StationHolder(Context context, TrainStatusAdapter baseAdapter, ViewGroup parentView, View convertView, int itemType) {
            super(context, baseAdapter, parentView, convertView, itemType);

            timeText = (TextView) convertView.findViewById(R.id.text_time);

            topProgessView = (ProgessView) convertView.findViewById(R.id.progessview_top);

            bottomProgessView = (ProgessView) convertView.findViewById(R.id.progessview_bottom);

            dotView = convertView.findViewById(R.id.dot);

            mStopOverTimeText = (TextView) convertView.findViewById(R.id.text_stop_over_time);

            mStationNameText = (TextView) convertView.findViewById(R.id.text_station);

            mDistanceText = (TextView) convertView.findViewById(R.id.text_distance);

            mDelay = (TextView) convertView.findViewById(R.id.text_delay_time);

            mNextStationView = (TextView) convertView.findViewById(R.id.text_next_station);

            topProgessView.setDirection(2);

            bottomProgessView.setDirection(2);
        }

        @Override
        public void initWidgets() {

        }

        @Override
        public void setData(TrainStatusEntity data) {

            timeText.setText(data.arriveTime);

            mStationNameText.setText(data.stationName);

            // The stop-over value is printed with an apostrophe suffix and left blank when zero or
            // negative.
            if (data.stopOverTime > 0) {

                mStopOverTimeText.setText(data.stopOverTime + "'");

            } else {

                mStopOverTimeText.setText("");
            }

            if (data.miles > 0) {

                mDistanceText.setText((int) data.miles + "km");

            } else {

                mDistanceText.setText("");
            }

            if (data.getDelayTime() <= 0) { //正点

                mDelay.setTextColor(ResUtil.getPluginColor(R.color.c_FF4FC480));

            } else {

                mDelay.setTextColor(ResUtil.getPluginColor(R.color.c_FFFF7640));
            }

            if (data.sDelayTime.contains(ResUtil.getPluginString(R.string.train_detail_info_ontime_start))) {

                mDelay.setTextColor(ResUtil.getPluginColor(R.color.c_FF969799));
            }

            mDelay.setText(data.sDelayTime);

            // 不清除背景会导致下个元素显示异常（因为ViewHolder复用了）
            mNextStationView.setVisibility(View.INVISIBLE);

            // 显示"始""终"标记，（注意当前列表中刚好有始发或终点站中间站序和始发站一样时会判定为始发站）
            // 显示始发
            boolean showStart = getLayoutPosition() == data.startIndex && TextUtils.equals(data.stationName, data.reallyStation);
            // 显示终点
            boolean showEnd = getLayoutPosition() == data.endIndex && TextUtils.equals(data.stationName, data.reallyEndStation);
            // A tag needs both the row position and the station name to match what getFlagChange
            // recorded, so a row whose position matches but whose name differs gets no tag. The
            // label is chosen by position alone, so it reads 始 whenever the position equals
            // startIndex.
            if (showStart || showEnd) {

                mNextStationView.setVisibility(View.VISIBLE);
                mNextStationView.setText(getLayoutPosition() == data.startIndex ? "始" : "终");
                mNextStationView.setBackgroundResource(R.drawable.bg_check_in_grey);
            }

            //绘制进度
            if (isDrawProgress) {

                // Three times split this row. preStartTime is halfway from the previous row's
                // arrival, endTime is this arrival, and nextEndTime is halfway to the next row's
                // arrival. Arrivals of 100, 200 and 400 give 150, 200 and 300. It reads the rows
                // at adapter position - 1 and + 1, so both must exist. Unlike setUIProgress, these
                // times are not passed through getTimeIgnoreSeconds.
                long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();

                long preStartTime = data.getRealtimeArrive() - (data.getRealtimeArrive() - getDatas().get(getAdapterPosition() - 1).getRealtimeArrive()) / 2;

                long endTime = data.getRealtimeArrive();

                long nextEndTime = data.getRealtimeArrive() + (getDatas().get(getAdapterPosition() + 1).getRealtimeArrive() - data.getRealtimeArrive()) / 2;

                // Past nextEndTime, the dot and both bars are complete. The tag background is blue
                // for the boarding row and red for any other, and it is set even while the tag is
                // hidden.
                if (currentTime >= nextEndTime) {

                    //全部的圈显示为蓝色
                    dotView.setBackgroundResource(R.drawable.shape_blue_dot);

                    topProgessView.setProgress(100.0f);

                    bottomProgessView.setProgress(100.0f);

                    //底下的小圈蓝色
                    mNextStationView.setBackgroundResource(getLayoutPosition() == data.startIndex ? R.drawable.bg_check_in_blue : R.drawable.bg_check_in_red);

                } else if (currentTime >= endTime) {

                    mNextStationView.setBackgroundResource(getLayoutPosition() == data.startIndex ? R.drawable.bg_check_in_blue : R.drawable.bg_check_in_red);

                    dotView.setBackgroundResource(R.drawable.shape_blue_dot);

                    //底下的线条蓝色
                    topProgessView.setProgress(100.0f);

                    // Between this arrival and nextEndTime, only the bottom bar moves. With the
                    // times above, a current time of 250 gives (250-200)*100/(300-200) = 50.
                    float partProgress = currentTime - endTime;

                    float all = nextEndTime - endTime;

                    float computeProgress = partProgress * 100.0f / all;

                    bottomProgessView.setProgress(computeProgress);

                } else if (currentTime >= preStartTime) {

                    // Before this arrival, the dot and tag stay grey and only the top bar moves. A
                    // current time of 175 gives (175-150)*100/(200-150) = 50.
                    mNextStationView.setBackgroundResource(R.drawable.bg_check_in_grey);

                    dotView.setBackgroundResource(R.drawable.trip_shape_grey_dot);

                    float partProgress = currentTime - preStartTime;

                    float all = endTime - preStartTime;

                    float computeProgress = partProgress * 100.0f / all;

                    topProgessView.setProgress(computeProgress);

                    bottomProgessView.setProgress(0.0f);

                } else {

                    mNextStationView.setBackgroundResource(R.drawable.bg_check_in_grey);

                    dotView.setBackgroundResource(R.drawable.trip_shape_grey_dot);

                    topProgessView.setProgress(0.0f);

                    bottomProgessView.setProgress(0.0f);
                }
            }
        }
    }

    /**
     * Binds a type 2 placeholder row, showing how many stations it hides. It keeps its entity so a
     * tap can pass the fold range and the row itself to expand.
     */
    public class FolderHolder extends XGCRecyclerViewHolder<TrainStatusEntity, TrainStatusAdapter> implements View.OnClickListener {

        public TextView mTotalText;
        public ProgessView progessView;
        public TrainStatusEntity mData;
        public View layoutExpand;

        public FolderHolder(Context context, TrainStatusAdapter baseAdapter, ViewGroup parentView, View convertView, int itemType) {
            super(context, baseAdapter, parentView, convertView, itemType);

            mTotalText = (TextView) findViewById(R.id.text_total_station_number);

            progessView = (ProgessView) findViewById(R.id.progessview);

            progessView.setDirection(2);

            layoutExpand = findViewById(R.id.layout_expand);

            layoutExpand.setOnClickListener(this);
        }

        @Override
        public void initWidgets() {

        }

        @Override
        public void setData(TrainStatusEntity data) {

            mData = data;

            if (TrainStatusAdapter.this.srcData != null) {

                // The count comes from the placeholder itself, for example 4 for a fold covering
                // 7..10.
                mTotalText.setText(data.foldStationCount + "站");
            }

            //绘制进度
            if (isDrawProgress) {

                long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();

                // The window is built from the placeholder's own realtime arrival and its
                // neighbours' arrivals, so rows must exist on both sides. The four branches below
                // give only two outcomes: full once the current time reaches this row's arrival,
                // empty before it.
                long preEndTime = data.getRealtimeArrive() - (data.getRealtimeArrive() - getDatas().get(getAdapterPosition() - 1).getRealtimeArrive()) / 2;

                long startTime = data.getRealtimeArrive();

                long endTime = data.getRealtimeArrive() + (getDatas().get(getAdapterPosition() + 1).getRealtimeArrive() - data.getRealtimeArrive()) / 2;

                if (currentTime >= endTime) {

                    progessView.setProgress(100.0f);

                } else if (currentTime >= startTime) {

                    progessView.setProgress(100.0f);

                } else if (currentTime >= preEndTime) {

                    progessView.setProgress(0.0f);

                } else {

                    progessView.setProgress(0.0f);
                }
            }
        }

        /**
         * Proportional fill between startTime and endTime, following the header's rule but
         * changing only the bar.
         */
        private void setUIProgress(long currentTime, long startTime, long endTime) {

            startTime = DateUtils.getTimeIgnoreSeconds(startTime);

            endTime = DateUtils.getTimeIgnoreSeconds(endTime);

            if (currentTime >= endTime) {

                progessView.setProgress(100.0f);

            } else if (currentTime >= startTime) {

                float part = currentTime - startTime;

                float alls = endTime - startTime;

                float progress = part * 100.0f / alls;

                progessView.setProgress(progress);

            } else {

                progessView.setProgress(0.0f);
            }
        }

        @Override
        public void onClick(View v) {

            ReportStartService.reportEvent("510038", 500000);
            // Passing mData lets expand find this exact row with indexOf. The indices are
            // inclusive srcData positions.
            TrainStatusAdapter.this.expand(mData.foldStartIndex, mData.foldEndIndex, mData);
        }
    }

    /**
     * 设置始/终站的标识
     */
    private void getFlagChange(List<TrainStatusEntity> datas) {

        // Without a trip, the flags already written on the entities stay as they are.
        if (datas == null || userTrip == null) {

            return;
        }
        int size = datas.size();

        // The scan stops at the first end-station match, so a start station listed after it is
        // ignored. A start station listed twice before it keeps the later index. With no match,
        // the index is -1 and the station name keeps its previous value.
        mStartIndex = -1;
        mEndIndex = -1;
        // Example: a trip from B to D over rows [A, B, F, D, E] gives start 1 and end 3.
        for (int i = 0; i < size; i++) {

            // 正在进入站名的索引
            String station = datas.get(i).stationName;

            if (TextUtils.equals(userTrip.startStation, station)) {

                mStartIndex = i;
                // 出发
                mReallyStartStation = station;
            }
            // 注意这里两个判断，刚好有始发或终点站中间站序和始发站一样时会判定为始发站
            if (TextUtils.equals(userTrip.endStation, station)) {

                mReallyEndStation = station;
                mEndIndex = i;
                break;
            }
        }

        // Every listed entity, placeholders included, gets the same four values. Rows taken from
        // srcData are the srcData objects themselves, so these values stay on them until the next
        // rebuild overwrites them.
        for (TrainStatusEntity item : datas) {

            item.endIndex = mEndIndex;

            item.startIndex = mStartIndex;

            item.reallyEndStation = mReallyEndStation;

            item.reallyStation = mReallyStartStation;
        }
    }

    /**
     * 获取最近经过的站的索引，没有时返回-1
     *
     * @return
     */
    private int getLatestPassStationIndex() {

        if (srcData == null || srcData.size() == 0) {

            return -1;
        }

        long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();

        // Scans in route order for the first station whose realtime arrival is still ahead and
        // returns the index before it. An arrival equal to the current time counts as reached.
        // With arrivals 10, 20, 30 and 40, a current time of 25 returns 1 and 5 returns -1. A
        // current time of 50 runs past the end and also returns -1.
        for (int i = 0; i < srcData.size(); i++) {

            TrainStatusEntity entity = srcData.get(i);

            long nextStationArrTime = entity.getRealtimeArrive();

            if (nextStationArrTime > currentTime) {

                return i - 1;
            }
        }

        return -1;

    }
}
