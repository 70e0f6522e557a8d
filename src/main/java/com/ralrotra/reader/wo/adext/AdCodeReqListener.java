package com.ralrotra.reader.wo.adext;

//广告系统 codeID 回调接口
    public interface AdCodeReqListener{
    void onAdCode(AdTypeEnum adTypeEnum, String codeId);
    }
