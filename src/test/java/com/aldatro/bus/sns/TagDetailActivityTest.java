/*
 * Checks TagDetailActivity against the test server. The extras content_id, content_info and
 * content_type pick what it shows: types "0" and "2" list the dynamics of the tag, "1" opens a web
 * page at content_id, and any other type finishes the activity.
 */
package com.aldatro.bus.sns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.aldatro.bus.sns.ui.activity.TagDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class TagDetailActivityTest extends ServerTest {

	/**
	 * content_info is what the activity shows as its title.
	 */
	private TagDetailActivity open(String id, String type) throws InterruptedException {
		return open(TagDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), TagDetailActivity.class)
				.putExtra("content_id", id).putExtra("content_info", "公交").putExtra("content_type", type));
	}

	@Test
	public void listsOnlyTheTagsDynamicsNewestFirstAndHomeGoesBack() throws Exception {
		TagDetailActivity activity = open("7", "0");
		assertEquals("公交", activity.getTitle());
		// Rows read nickname：content as Dynamic.toString makes them, newest first from the
		// server's data for tag 7.
		assertEquals(Arrays.asList("阿林：午后", "阿林：早班车", "小美：末班车"), rows(activity));
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sortChoiceReloadsMostLikedFirst() throws Exception {
		TagDetailActivity activity = open("7", "2");
		assertEquals("阿林：午后", rows(activity).get(0));
		// The radio click sends a new request, so the test settles before reading the rows again.
		activity.findViewById(R.id.sort_hot).performClick();
		settle();
		assertEquals(Arrays.asList("小美：末班车", "阿林：午后", "阿林：早班车"), rows(activity));
	}

	@Test
	public void webTypeOpensTheTagsPage() throws Exception {
		ViewGroup root = (ViewGroup) open("http://localhost/tag/7", "1").findViewById(R.id.root_fragment);
		// The web view is the first child of the container's first child.
		WebView web = (WebView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
		assertEquals("http://localhost/tag/7", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void unknownTypeFinishesAndNoExtrasStayEmpty() throws Exception {
		assertTrue(open("7", "5").isFinishing());
		// A null intent carries no extras: the activity stays open and adds nothing to the
		// container.
		TagDetailActivity empty = open(TagDetailActivity.class, null);
		assertFalse(empty.isFinishing());
		assertEquals(0, ((ViewGroup) empty.findViewById(R.id.root_fragment)).getChildCount());
	}
}
