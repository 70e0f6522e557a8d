/*
 * Holds one day's weather: date, weekday number, low and high temperatures, weather text for the
 * day and its neighbours, and wind. It also holds an optional current temperature, icon, tips, PM
 * value and text, and dressing advice. writeTo and readFrom give each field the same tag, in field
 * order.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Tags 0 to 7 are required on read. Tags 8 to 13 are optional on read; their strings are written only when not null.
 */
public final class TWeather
        extends JceStruct
{

    /**
     * Only the required fields are set here. The optional ones keep Java defaults, 0 for ints and
     * null for strings, so a fresh instance writes tags 8 and 11 as 0 and skips the four optional
     * strings.
     */
    public TWeather()
    {
        sDate = "";
        iWeek = 0;
        iTemperatureLow = 0;
        iTemperatureHigh = 0;
        sWeather = "";
        sWeatherPre = "";
        sWeatherNext = "";
        sWind = "";
    }

    public JceStruct newInit()
    {
        return new TWeather();
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(sDate, 0);
        jceoutputstream.write(iWeek, 1);
        jceoutputstream.write(iTemperatureLow, 2);
        jceoutputstream.write(iTemperatureHigh, 3);
        jceoutputstream.write(sWeather, 4);
        jceoutputstream.write(sWeatherPre, 5);
        jceoutputstream.write(sWeatherNext, 6);
        jceoutputstream.write(sWind, 7);
        // iTemperature and iPM have no zero check, so tags 8 and 11 are always present in output
        // even though readFrom treats them as optional.
        jceoutputstream.write(iTemperature, 8);
        if (sIcon != null)
            jceoutputstream.write(sIcon, 9);
        if (sTips != null)
            jceoutputstream.write(sTips, 10);
        jceoutputstream.write(iPM, 11);
        if (sPM != null)
            jceoutputstream.write(sPM, 12);
        if (sDressingAdvice != null)
            jceoutputstream.write(sDressingAdvice, 13);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sDate = jceinputstream.readString(0, true);
        iWeek = jceinputstream.read(iWeek, 1, true);
        iTemperatureLow = jceinputstream.read(iTemperatureLow, 2, true);
        iTemperatureHigh = jceinputstream.read(iTemperatureHigh, 3, true);
        sWeather = jceinputstream.readString(4, true);
        sWeatherPre = jceinputstream.readString(5, true);
        sWeatherNext = jceinputstream.readString(6, true);
        sWind = jceinputstream.readString(7, true);
        // An absent tag 8 or 11 leaves the field at its current value, which is passed in as the
        // fallback.
        iTemperature = jceinputstream.read(iTemperature, 8, false);
        sIcon = jceinputstream.readString(9, false);
        sTips = jceinputstream.readString(10, false);
        iPM = jceinputstream.read(iPM, 11, false);
        sPM = jceinputstream.readString(12, false);
        sDressingAdvice = jceinputstream.readString(13, false);
    }

    public String sDate;
    public int iWeek;
    public int iTemperatureLow;
    public int iTemperatureHigh;
    public String sWeather;
    public String sWeatherPre;
    public String sWeatherNext;
    public String sWind;
    public int iTemperature;
    public String sIcon;
    public String sTips;
    public int iPM;
    public String sPM;
    public String sDressingAdvice;
}
