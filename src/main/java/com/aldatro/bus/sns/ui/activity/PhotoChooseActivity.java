/*
 * Lists the picture files found directly in the public Pictures directory as a multiple-choice
 * list and keeps no more than the extra "max_pic" ticked, 1 when it is absent. On confirm it
 * returns the ticked paths in list order under "image_path_array" with RESULT_OK and finishes.
 */
package com.aldatro.bus.sns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.anzogame.ui.BaseActivity;
import com.aldatro.bus.sns.R;

import java.io.File;
import java.util.ArrayList;

/** Lets the user tick up to "max_pic" of the device's pictures and returns their paths in "image_path_array". */
public class PhotoChooseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_choose);
		setActionBar();
		setTitle("选择图片");
		int maxPic = getIntent().getIntExtra("max_pic", 1);
		ArrayList<String> paths = new ArrayList<>();
		// listFiles gives null when the directory is missing or can't be read; the empty array
		// then leaves the list empty instead of throwing.
		File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		for (File file : files == null ? new File[0] : files) {
			// Only names ending in jpg, jpeg, png, gif or webp, in any case, count; subfolders are
			// not searched.
			if (file.getName().matches("(?i).*\\.(jpe?g|png|gif|webp)")) {
				paths.add(file.getPath());
			}
		}
		ListView list = findViewById(R.id.photo_list);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, paths));
		list.setOnItemClickListener((parent, view, position, id) -> {
			// The click has already ticked the row, so the count includes it: with max_pic 2 and
			// two rows ticked, a third click makes 3 and is undone.
			if (list.getCheckedItemCount() > maxPic) {
				list.setItemChecked(position, false);
			}
		});
		findViewById(R.id.photo_confirm).setOnClickListener(v -> {
			ArrayList<String> picked = new ArrayList<>();
			SparseBooleanArray checked = list.getCheckedItemPositions();
			// Walking by index keeps the list's order in the result.
			for (int i = 0; i < paths.size(); i++) {
				if (checked.get(i)) {
					picked.add(paths.get(i));
				}
			}
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("image_path_array", picked));
			finish();
		});
	}
}
