/*
 * Turns Volley's callback-based string request into a blocking call. The calling thread waits on a
 * one-count latch, and either listener releases it after storing the response, or null, in the
 * shared json field.
 */
package com.example.port;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.concurrent.CountDownLatch;

/*
 * 解析json页面一系列操作
 * jiexiJson waits for the answer, so call it off the main thread, where Volley delivers; it
 * returns null when the request fails.
 */
public class GetJson {
   private String json;
   public String jiexiJson(String url,RequestQueue que){
	   final CountDownLatch done = new CountDownLatch(1);
	   StringRequest getRequest = new StringRequest(url, new Response.Listener<String>() {
           @Override
           public void onResponse(String response) {
               json=response;
               done.countDown();
           }
       }, new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {
               json=null;
               done.countDown();
           }
       });
       // 请求加入volley队列，开始执行
       que.add(getRequest);
       try {
           done.await();
       } catch (InterruptedException e) {
           // Restoring the interrupt flag lets the caller's code still see the interruption after
           // this returns null.
           Thread.currentThread().interrupt();
           return null;
       }
	return json;  
	   
   }
}
