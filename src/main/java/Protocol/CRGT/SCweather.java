/*
 * Flat JCE struct of seventeen string and int fields plus a list of TWeather entries. Every field
 * is written with no null or zero check, and readFrom marks every tag required, so the tag numbers
 * in writeTo and readFrom must stay paired.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCweather extends JceStruct {

    /**
     * One sample TWeather, so the list read at tag 20 builds TWeather elements.
     */
    static ArrayList<TWeather> cache_vFutureWeather = new ArrayList<>();

    static {
        cache_vFutureWeather.add(new TWeather());
    }
    public String sDate = "";
    public int iWeek = 0;
    public int iTemperatureLow = 0;
    public int iTemperatureHigh = 0;
    public String sWeather = "";
    public String sWeatherPre = "";
    public String sWeatherNext = "";
    public String sWind = "";
    public String sDressingAdvice = "";
    public String sUvLevel = "";
    public String sComfort = "";
    public String sWash = "";
    public String sTravel = "";
    public String sExercise = "";
    public String sDrying = "";
    public String sDressingLevel = "";
    public String sCity = "";
    /**
     * Stays null until readFrom fills it or a caller assigns a list.
     */
    public ArrayList<TWeather> vFutureWeather = null;

    @Override
    public JceStruct newInit() {
        return new SCweather();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Strings and ints here are emitted with no null or zero guard, in contrast to the
        // optional fields in the sibling responses.
        jceOutputStream.write(sDate, 0);
        jceOutputStream.write(iWeek, 1);
        jceOutputStream.write(iTemperatureLow, 2);
        jceOutputStream.write(iTemperatureHigh, 3);
        jceOutputStream.write(sWeather, 4);
        jceOutputStream.write(sWeatherPre, 5);
        jceOutputStream.write(sWeatherNext, 6);
        jceOutputStream.write(sWind, 7);
        jceOutputStream.write(sDressingAdvice, 8);
        jceOutputStream.write(sUvLevel, 9);
        jceOutputStream.write(sComfort, 10);
        jceOutputStream.write(sWash, 11);
        jceOutputStream.write(sTravel, 12);
        jceOutputStream.write(sExercise, 13);
        jceOutputStream.write(sDrying, 14);
        jceOutputStream.write(sDressingLevel, 15);
        jceOutputStream.write(sCity, 16);
        // The list uses tag 20; this struct uses no tags from 17 to 19, and readFrom must read tag
        // 20 to match.
        jceOutputStream.write(vFutureWeather, 20);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every read passes true, so a stream missing any of these tags is rejected rather than
        // filled with a default.
        sDate = jceInputStream.readString(0, true);
        iWeek = jceInputStream.read(iWeek, 1, true);
        iTemperatureLow = jceInputStream.read(iTemperatureLow, 2, true);
        iTemperatureHigh = jceInputStream.read(iTemperatureHigh, 3, true);
        sWeather = jceInputStream.readString(4, true);
        sWeatherPre = jceInputStream.readString(5, true);
        sWeatherNext = jceInputStream.readString(6, true);
        sWind = jceInputStream.readString(7, true);
        sDressingAdvice = jceInputStream.readString(8, true);
        sUvLevel = jceInputStream.readString(9, true);
        sComfort = jceInputStream.readString(10, true);
        sWash = jceInputStream.readString(11, true);
        sTravel = jceInputStream.readString(12, true);
        sExercise = jceInputStream.readString(13, true);
        sDrying = jceInputStream.readString(14, true);
        sDressingLevel = jceInputStream.readString(15, true);
        sCity = jceInputStream.readString(16, true);
        vFutureWeather = jceInputStream.read(cache_vFutureWeather, 20, true);
    }
}
