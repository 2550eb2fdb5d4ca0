/*
 * Fills a list with one row per ShengtitiaojieBean, showing its title, intro and thumbnail;
 * tapping a row opens MainActivity on a web page for that item. getView inflates the
 * shengtitiaojie layout only when no recycled row is passed in. It keeps the three child views in
 * a Datas holder stored as the row's tag, so later binds skip the findViewById lookups.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.ShengtitiaojieBean;
import com.example.port.All_H5;
import com.example.ry_heart.MainActivity;
import com.example.ry_heart.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShengtitiaojieAdapter extends BaseAdapter {
	Context context;

	List<ShengtitiaojieBean> list;

	public ShengtitiaojieAdapter(Context context, List<ShengtitiaojieBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Datas datas;
		if (convertView == null) {
			datas = new Datas();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shengtitiaojie, null);
			datas.txt = (TextView) convertView.findViewById(R.id.txt);
			datas.tx = (TextView) convertView.findViewById(R.id.tx);
			datas.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(datas);
		} else {
			datas = (Datas) convertView.getTag();
		}
		datas.txt.setText(list.get(position).getTitle());
		datas.tx.setText(list.get(position).getIntro());
		Picasso.with(context).load(list.get(position).getThumb())
				.into(datas.img);
		// The listener is set again on every bind because a recycled row may now stand for another
		// position. The page URL is All_H5.music followed by the item's nid, so an nid of "7"
		// gives that prefix plus "7". The URL is sent as the "h5" extra with "three" set to true.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent to = new Intent();
                to.putExtra("h5", All_H5.music+list.get(position).getNid());
                to.putExtra("three", true);
                to.setClass(context, MainActivity.class);
                context.startActivity(to);
			}
		});
		return convertView;
	}

	class Datas {
		ImageView img;
		TextView txt, tx;
	}
}
