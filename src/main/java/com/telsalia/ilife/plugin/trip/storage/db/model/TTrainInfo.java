/*
 * JCE-serialisable record of one train run: number, first and last station, start and arrive time
 * strings, minutes, miles and an overDay count. writeTo and readFrom use the same tags 1 to 8.
 * newInit gives the JCE framework a fresh instance to decode into.
 */
package com.telsalia.ilife.plugin.trip.storage.db.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TTrainInfo extends JceStruct
{

    @Override
    public JceStruct newInit()
    {
        return new TTrainInfo();
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Tags must stay in step with readFrom; changing a number breaks reading data written with
        // the old tags.
        jceoutputstream.write(trainNumber, 1);
        jceoutputstream.write(firstStation, 2);
        jceoutputstream.write(lastStation, 3);
        jceoutputstream.write(startTime, 4);
        jceoutputstream.write(arriveTime, 5);
        jceoutputstream.write(minutes, 6);
        jceoutputstream.write(miles, 7);
        jceoutputstream.write(overDay, 8);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // Every field is read as required, so input missing any tag from 1 to 8 fails to decode
        // rather than keeping the default.
        trainNumber = jceinputstream.readString(1, true);
        firstStation = jceinputstream.readString(2, true);
        lastStation = jceinputstream.readString(3, true);
        startTime = jceinputstream.readString(4, true);
        arriveTime = jceinputstream.readString(5, true);
        // The current field value is passed to read() as the default, and its type selects the
        // float or int overload.
        minutes = jceinputstream.read(minutes, 6, true);
        miles = jceinputstream.read(miles, 7, true);
        overDay = jceinputstream.read(overDay, 8, true);
    }

    /**
     * Strings start empty and numbers at zero, so a new instance holds no null fields.
     */
    public TTrainInfo()
    {
        trainNumber = "";
        firstStation = "";
        lastStation = "";
        startTime = "";
        arriveTime = "";
        minutes = 0.0F;
        miles = 0.0F;
        overDay = 0;
    }

    public String trainNumber;
    public String firstStation;
    public String lastStation;
    public String startTime;
    public String arriveTime;
    public float minutes;
    public float miles;
    public int overDay;
}
