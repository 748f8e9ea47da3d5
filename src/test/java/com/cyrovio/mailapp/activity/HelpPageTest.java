/*
 * Checks that the help page shows one row per entry of the help title array, in the same order.
 * Tapping a row must start the detail screen, which shows that entry's title and its answer from
 * the parallel answer array. Finally, the navigation bar's back button must finish the help page.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Help (jobs.md J36): the help page lists the questions of help_titles; tapping one opens its
 * answer from help_answers.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpPageTest {

	@Test
	public void tappingAQuestionShowsItsAnswer() {
		String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.help_titles);
		String[] answers = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.help_answers);
		// The two arrays are parallel: answer i belongs to title i. Their lengths must match
		// before either is indexed below.
		assertEquals(titles.length, answers.length);

		HelpPageActivity help = Robolectric.buildActivity(HelpPageActivity.class).setup().get();
		ListView list = (ListView) help.findViewById(R.id.set_listview);
		assertEquals(titles.length, list.getAdapter().getCount());
		// populateItems lays out the list's child views so that getChildAt(2) exists; the adapter
		// count alone creates no rows.
		shadowOf(list).populateItems();
		assertEquals(titles[2], ((TextView) list.getChildAt(2).findViewById(R.id.singlelist_item_tv)).getText().toString());

		// Index 2 is used on both arrays and on the list, so the check needs at least three help
		// entries.
		shadowOf(list).performItemClick(2);
		Intent detail = shadowOf(help).getNextStartedActivity();
		assertEquals(SettingHelpDetailActivity.class.getName(), detail.getComponent().getClassName());
		SettingHelpDetailActivity answer = Robolectric.buildActivity(SettingHelpDetailActivity.class, detail).setup().get();
		assertEquals(titles[2], ((TextView) answer.findViewById(R.id.help_title_tv)).getText().toString());
		assertEquals(answers[2], ((TextView) answer.findViewById(R.id.help_answer_tv)).getText().toString());

		// 返回键关闭帮助页
		help.navigationBar.getBackBtn().performClick();
		assertTrue(help.isFinishing());
	}
}
