/*
 * Sorts the server's ad entries for one ad slot by each entry's adAttr: self ads become AdModel
 * and third-party ads become ThirdInfoModel. doTransfer refills both lists in place, and the
 * getters hand back those same list objects, so a list a caller holds changes on the next
 * doTransfer.
 */
package com.telsalia.android.ad.model;

import com.telsalia.android.ad.api.AdQueryResponse;

import java.util.ArrayList;
import java.util.List;

public class AdDataTransfer {


    public List<AdModel> adModels = new ArrayList<>();
    public List<ThirdInfoModel> thirdInfoModels = new ArrayList<>();


    public void doTransfer(int adType,List<AdQueryResponse.Info> infos) {
        // Both lists are emptied first, so results never mix across calls; infos must be non-null.
        adModels.clear();
        thirdInfoModels.clear();
        for (AdQueryResponse.Info adModel : infos) {

            //联盟广告，跳过
            if(adModel.adAttr == 2){
                continue;
            }

            //自广
            if (adModel.adAttr == 1 || checkIsJmTkType(adModel)) {
                AdModel transAdModel = AdModel.jceToModel(adModel);
                 if(transAdModel!= null){
                     transAdModel.adType = adType;
                     adModels.add(transAdModel);
                 }

            }

            //三方数据透传
            else if(adModel.thirdInfo != null && adModel.thirdInfo.provider != 0) {
                ThirdInfoModel model = new ThirdInfoModel(adModel.thirdInfo);
                model.mIid = adModel.adId;
                model.adTypeId = adModel.adTypeId;
                model.mName = adModel.adName;
                model.adSource = adModel.adSource;
                thirdInfoModels.add(model);
            }

        }
    }



    /**
     * True only for attr 4, 8 or 32; 16 does not count.
     */
    public boolean checkIsJmTkType(AdQueryResponse.Info mModel) {
        if (mModel.adAttr == 4 || mModel.adAttr == 8 || mModel.adAttr == 32) {
            return true;
        }
        return false;
    }


    public List<AdModel> getAdModels() {
        return adModels;
    }


    public List<ThirdInfoModel> getThirdModel() {
        return thirdInfoModels;
    }

}
