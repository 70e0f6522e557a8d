/*
 * Holds one named option group: a Chinese name, an English name and its list of values. These are
 * plain public fields whose snake_case names match the keys in the sample above.
 */
package com.telsalia.android.recreation.bean;

import java.util.List;

public class OptionListBean {

    /**
     * option_ch_name : 期数
     * option_en_name : episode
     * option_values : [{"id":9517,"v_ch_name":"第01集"},{"id":9518,"v_ch_name":"第02集"},{"id":9519,"v_ch_name":"第03集"},{"id":9520,"v_ch_name":"第04集"}]
     */

    public String option_ch_name;
    public String option_en_name;
    /**
     * Stays null until it is set; setOptionValues stores the caller's list itself, not a copy.
     */
    public List<OptionValuesBean> option_values;

    public String getOptionChName() {
        return option_ch_name;
    }

    public String getOptionEnName() {
        return option_en_name;
    }

    public List<OptionValuesBean> getOptionValues() {
        return option_values;
    }

    public void setOptionChName(String option_ch_name) {
        this.option_ch_name = option_ch_name;
    }

    public void setOptionEnName(String option_en_name) {
        this.option_en_name = option_en_name;
    }

    public void setOptionValues(List<OptionValuesBean> option_values) {
        this.option_values = option_values;
    }
}
