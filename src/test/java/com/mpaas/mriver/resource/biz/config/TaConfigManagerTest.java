package com.mpaas.mriver.resource.biz.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.mpaas.mriver.resource.storage.dbdao.TaConfigDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TreeMap;

/** An app's direct TA configs are stored and kept in memory; a stored entry with a higher dataVersion outlives an older one sent later. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaConfigManagerTest {

    @Test
    public void storedHigherDataVersionWins() {
        AppInfoModel info = new AppInfoModel();
        info.setAppId("2021000000000066");
        AppModel app = new AppModel();
        app.setAppInfoModel(info);
        app.setExtendInfos(JSON.parseObject("{configInfo:{directConfigs:{url1:{value:'a',dataVersion:2}}}}"));
        TaConfigManager.saveDirectConfigs2(app);
        app.setExtendInfos(JSON.parseObject("{configInfo:{directConfigs:{url1:{value:'b',dataVersion:1},url2:{value:'c'}}}}"));
        TaConfigManager.saveDirectConfigs2(app);

        assertEquals("{url1=a, url2=c}", new TreeMap<>(TaConfigManager.getInstance().directConfigs.get("2021000000000066")).toString());
        assertNotNull(TaConfigDao.getDao().getConfigs("2021000000000066").getDirectConfigs());
    }
}
