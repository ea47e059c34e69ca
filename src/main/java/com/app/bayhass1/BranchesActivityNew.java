/*
 * Shows a fixed list of five branches built in code from string resources, phone numbers, map
 * links and images, with no network call. Tapping a row opens that branch's map link with a view
 * intent, so whichever installed app handles the link shows it. The same list feeds both the
 * adapter and the click listener.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.bayhass1.adapter.BranchAdapterNew;
import com.app.bayhass1.bean.BranchBeanNew;

import java.util.ArrayList;

public class BranchesActivityNew extends BaseActivity {

	Activity activity;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_branches_new);
		overridePendingTransition(R.anim.out_right, R.anim.in_left);
		activity = BranchesActivityNew.this;

		listView = (ListView) findViewById(R.id.lvBranches);

		// Final so the click listener can read it. Because the adapter gets this same list, a row
		// position indexes it directly.
		final ArrayList<BranchBeanNew> branchesBeans = getBranches();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// If no installed app handles the link, startActivity throws
				// ActivityNotFoundException.
				Intent locationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(branchesBeans.get(position).mapLink));
				startActivity(locationIntent);
			}
		});
		listView.setAdapter(new BranchAdapterNew(activity, branchesBeans));

	}

	public void back(View v) {
		overridePendingTransition(R.anim.in_right, R.anim.out_left);
		onBackPressed();
	}

	public void contactUs(View v) {
		Intent intent = new Intent(BranchesActivityNew.this, ContactUsActivity.class);
		startActivity(intent);
	}

	/**
	 * Builds the entries in display order. An empty string stands where a branch has no number for
	 * that slot; for example, the second entry has only its second number set.
	 */
	public ArrayList<BranchBeanNew> getBranches() {
		ArrayList<BranchBeanNew> beanNews = new ArrayList<BranchBeanNew>();

		beanNews.add(new BranchBeanNew(getResources().getString(R.string.str1), getResources().getString(R.string.str2)
				, getResources().getString(R.string.str3), "+966 12 555 0100", "+966 50 555 0101", "https://goo.gl/maps/x3LCjRFYMwETmx9eA", R.drawable.branch1));

		beanNews.add(new BranchBeanNew(getResources().getString(R.string.str1), getResources().getString(R.string.str2)
				, getResources().getString(R.string.str4), "", "+966 50 555 0102", "https://goo.gl/maps/hUMzDSkbH33ygWe98", R.drawable.branch2));

		beanNews.add(new BranchBeanNew(getResources().getString(R.string.str1), getResources().getString(R.string.str2)
				, getResources().getString(R.string.str5), "", "+966 50 555 0103", "https://goo.gl/maps/sfkj4R9p1ntCLVp76", R.drawable.branch3));

		beanNews.add(new BranchBeanNew(getResources().getString(R.string.str1), getResources().getString(R.string.str6)
				, getResources().getString(R.string.str7), "", "+966 50 555 0104", "https://goo.gl/maps/15nrkYuMWweqKhgZ8", R.drawable.branch4));
		
		beanNews.add(new BranchBeanNew(getResources().getString(R.string.str8), getResources().getString(R.string.str2)
				, getResources().getString(R.string.str9), "+966 125550105", "", "https://goo.gl/maps/JWnRuea9FuVQTeV5A", R.drawable.branch5));		
		return beanNews;
	}

}
