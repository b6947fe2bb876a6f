package com.aldatro.bus.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.aldatro.bus.sns.ui.activity.TagDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class TagDetailActivityTest extends ServerTest {

	private TagDetailActivity open(String id, String type) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagDetailActivity.class)
				.putExtra("content_id", id).putExtra("content_info", "公交").putExtra("content_type", type);
		TagDetailActivity activity = Robolectric.buildActivity(TagDetailActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	@Test
	public void listsOnlyTheTagsDynamicsNewestFirst() throws Exception {
		TagDetailActivity activity = open("7", "0");
		assertEquals("公交", activity.getTitle());
		assertEquals(Arrays.asList("阿林：午后", "阿林：早班车", "小美：末班车"),
				rows((ListView) activity.findViewById(android.R.id.list)));
	}

	@Test
	public void sortChoiceReloadsMostLikedFirst() throws Exception {
		TagDetailActivity activity = open("7", "2");
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals("阿林：午后", rows(list).get(0));
		activity.findViewById(R.id.sort_hot).performClick();
		settle();
		assertEquals(Arrays.asList("小美：末班车", "阿林：午后", "阿林：早班车"), rows(list));
	}

	@Test
	public void webTypeOpensTheTagsPage() throws Exception {
		TagDetailActivity activity = open("http://localhost/tag/7", "1");
		ViewGroup fragmentView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.root_fragment)).getChildAt(0);
		WebView web = (WebView) fragmentView.getChildAt(0);
		assertEquals("http://localhost/tag/7", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void unknownTypeFinishesAndNoExtrasStayEmpty() throws Exception {
		assertTrue(open("7", "5").isFinishing());
		TagDetailActivity empty = Robolectric.buildActivity(TagDetailActivity.class).setup().get();
		assertFalse(empty.isFinishing());
		assertEquals(0, ((ViewGroup) empty.findViewById(R.id.root_fragment)).getChildCount());
	}

	@Test
	public void homeGoesBack() throws Exception {
		TagDetailActivity activity = open("7", "0");
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
