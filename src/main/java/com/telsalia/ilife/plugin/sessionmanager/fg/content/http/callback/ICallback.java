package com.telsalia.ilife.plugin.sessionmanager.fg.content.http.callback;

import com.telsalia.ilife.plugin.sessionmanager.fg.content.http.CustomException;

import java.net.HttpURLConnection;

/*
 * 所有的回调接口模式
 * . */
public interface ICallback<T> {

    //处理成功的回调
    void onSuccess(T t);

    //处理失败的回调
    void onFailure(CustomException e);

    /**
     * 预请求方法
     */
    T preRequest();

    /**
     * 后请求方法
     * 配合 parse() 方法一起使用
     *
     * @param dealWithT 处理后的T
     * @param originalJson 原始 json 串
     */
    T postRequest(T dealWithT, String originalJson);

    /**
     * 取消请求方法
     */
    void cancel();

    //解析文本方法
    //preRequest()与postRequest() 可以用这个方法作为初始和后期数据处理方法
    T parse(HttpURLConnection conn) throws CustomException;
}
