package com.aldatro.bus.sns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.anzogame.ui.BaseActivity;
import com.anzogame.utils.ToastUtils;
import com.aldatro.bus.sns.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the pictures on the device's shared pictures storage and lets the user tick up to the
 * extra "max_pic"; confirm returns their paths in the extra "image_path_array".
 */
public class PhotoChooseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_choose);
		setActionBar();
		setTitle("选择图片");
		final int maxPic = getIntent().getIntExtra("max_pic", 1);
		final ArrayList<String> paths = new ArrayList<String>();
		File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		for (File file : files == null ? new File[0] : files) {
			if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
				paths.add(file.getPath());
			}
		}
		final ListView list = (ListView) findViewById(R.id.photo_list);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, paths));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (list.getCheckedItemCount() > maxPic) {
					list.setItemChecked(position, false);
					ToastUtils.showToast(PhotoChooseActivity.this, "最多选择" + maxPic + "张");
				}
			}
		});
		findViewById(R.id.photo_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> picked = new ArrayList<String>();
				SparseBooleanArray checked = list.getCheckedItemPositions();
				for (int i = 0; i < paths.size(); i++) {
					if (checked.get(i)) {
						picked.add(paths.get(i));
					}
				}
				setResult(RESULT_OK, new Intent().putStringArrayListExtra("image_path_array", picked));
				finish();
			}
		});
	}
}
