/*
 * Holds the page URL prefix to which an item id is appended.
 */
package com.example.port;

public class All_H5 {
   public static String music="http://www.appserver.example/index.php/Home/App/main/id/";
   public static String banaer="http://www.appserver.example/index.php/Home/App/main/id/";
}
