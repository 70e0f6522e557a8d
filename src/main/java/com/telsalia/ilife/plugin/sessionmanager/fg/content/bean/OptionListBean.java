/*
 * One filter option: option_en_name is the English name, option_ch_name the label shown, and
 * option_values the choices. Each choice is an OptionValuesBean with a name and an id.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

import java.util.List;

public class OptionListBean {
    /**
     * option_en_name : sort_type
     * option_ch_name : 排序
     * option_values : [{"v_ch_name":"最新","id":0},{"v_ch_name":"热门","id":1},{"v_ch_name":"评分","id":2}]
     */

    private String option_en_name;
    private String option_ch_name;
    /**
     * Value ids are plain numbers within one option, and the sample shows them starting again at 0
     * for each option.
     */
    private List<OptionValuesBean> option_values;

    public String getOptionChName() {
        return option_ch_name;
    }

    public void setOptionChName(String option_ch_name) {
        this.option_ch_name = option_ch_name;
    }

    public String getOptionEnName() {
        return option_en_name;
    }

    public void setOptionEnName(String option_en_name) {
        this.option_en_name = option_en_name;
    }

    public List<OptionValuesBean> getOptionValues() {
        return option_values;
    }

    public void setOptionValues(List<OptionValuesBean> option_values) {
        this.option_values = option_values;
    }
}
