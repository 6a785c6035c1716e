/*
 * Extracts the scheme-and-host prefix of a URL.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParser {

    /**
     * 获取服务器/主机地址
     * @param url 需要解析的Url（ex:https://www.baidu.com/ ）
     * @return 服务器/主机地址 （ex:https://www.baidu.com/ ）
     */
    public static String parseBaseUrl(String url){
        //服务器Host地址的匹配规则
        Pattern pattern = Pattern.compile("https*://\\S.*?/");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find())
            return matcher.group();
        else
            throw new IllegalArgumentException("url地址错误");
    }
}
