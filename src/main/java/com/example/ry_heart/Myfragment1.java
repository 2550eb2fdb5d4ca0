/*
 * Fetches one relaxation category from the server and shows it in an XListView. onCreateView
 * inflates layout, finds the list and calls getJson. getJson queues a Volley GET on url, and when
 * the reply's retcode is 200, its data array goes through adapter to become list items.
 * Myfragment2 changes layout and url in its constructor and overrides adapter, so the same flow
 * serves the body-relaxation list.
 */
package com.example.ry_heart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.adapter.XingLitiaojieAdapter;
import com.example.bean.XingliTiaojieBean;
import com.example.custom.XListView;
import com.example.port.All_api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//心理放松列表
public class Myfragment1 extends Fragment {
	public static final int MID = 270;	// 心理放松栏目
	int page;
	int layout = R.layout.myfragment1;
	/**
	 * This MID is Myfragment1's own constant, so url ends in 270 at construction even for
	 * Myfragment2, which then replaces the whole string.
	 */
	String url = All_api.url5 + MID;
	XListView xlist;

	public Myfragment1(int page) {
		this.page = page;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layout, container, false);
		xlist = (XListView) view.findViewById(R.id.xlist);
		getJson();
		return view;
	}

	private void getJson() {
		StringRequest str = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject obj = new JSONObject(response);
					// Any other retcode leaves the list without an adapter.
					if (obj.getString("retcode").equals("200")) {
						xlist.setAdapter(adapter(obj.getJSONArray("data")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		Volley.newRequestQueue(getActivity()).add(str);
	}

	/**
	 * Package-private hook that Myfragment2 overrides. Each array element must carry nid, title,
	 * intro and thumb, which are read in the bean constructor's order.
	 */
	BaseAdapter adapter(JSONArray data) throws JSONException {
		List<XingliTiaojieBean> list = new ArrayList<XingliTiaojieBean>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject ob = data.getJSONObject(i);
			list.add(new XingliTiaojieBean(ob.getString("nid"), ob.getString("title"),
					ob.getString("intro"), ob.getString("thumb")));
		}
		return new XingLitiaojieAdapter(getActivity(), list);
	}
}
