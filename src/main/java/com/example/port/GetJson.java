package com.example.port;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/*
 * 解析json页面一系列操作
 */
public class GetJson {
   private String json;
   public String jiexiJson(String url,RequestQueue que){
	   StringRequest getRequest = new StringRequest(url, new Response.Listener<String>() {
           @Override
           public void onResponse(String response) {
               json=response;
           }
       }, new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {

           }
       });
       // 请求加入volley队列，开始执行
       que.add(getRequest);
	return json;  
	   
   }
}
