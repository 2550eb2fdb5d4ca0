/*
 * Holds endpoint URLs as static strings. url5 and url6 end with "mid=" and url7 with "uid=", so
 * callers append the id before sending a request.
 */
package com.example.port;

public class All_api {
     /**
      * Unlike url5 and url6, this one already carries a fixed mid value.
      */
     public static String url1="http://www.appserver.example/index.php/home/api/newslist?mid=269";
     public static String url2="http://www.appserver.example/index.php/home/api/repass";//忘记密码
     public static String url3="http://www.appserver.example/index.php/home/api/pcode";//验证码
     public static String url4="http://www.appserver.example/index.php/home/api/reg";//注册
     public static String url5="http://www.appserver.example/index.php/home/api/newslist?mid=";
     public static String url6="http://www.appserver.example/index.php/home/api/newslist?mid=";
     public static String url7="http://www.appserver.example/index.php/Home/api/company?uid=";//公司资料
}
