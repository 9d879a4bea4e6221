/*
 * Robolectric tests that drive a book's detail page against the test server. Each test opens the
 * page through openDetail, which starts the loading screen with a deep link, passes through the
 * home screen and waits until the page has its data. The test then taps a control and checks the
 * screen text, the session's current book or the next started activity. The @Before hook mounts
 * external storage and starts the server before every test. openDetail, text and scrollToEnd are
 * static so the other tests in this package can reuse them.
 */
package com.telsario.reader.android.activity;

import static com.telsario.reader.android.TestSupport.idleUntil;
import static com.telsario.reader.android.TestSupport.open;
import static com.telsario.reader.android.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.BookInfo;
import com.telsario.reader.android.data.ReaderSession;
import com.telsario.reader.android.db.BookManager;
import com.telsario.reader.yidong.ContentInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A new user opens a book's detail page from the launcher (deep link) and uses what it offers. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	@Before
	public void mounted() {
		// Set before any activity is built, so every screen sees storage as mounted from its first
		// check.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server();
	}

	/** The launcher opened with a link to the book goes through the home screen to its detail page. */
	static ProductActivity openDetail(String bookId) {
		// a detail page another test left open still holds its hand-off (cleared when a page is destroyed)
		ProductActivity.cachedProduct = null;
		Robolectric.buildActivity(LoadingActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("telsarioreader://open?action=3&id=" + bookId))).setup();
		// The two open calls follow the chain of started screens as the link leads: home first,
		// then the detail page.
		open(HomeActivity.class);
		ProductActivity detail = open(ProductActivity.class);
		// The page gets its data in the background, so the test idles until hasCachedProduct is
		// true before any view is read.
		idleUntil("the book's detail", () -> detail.hasCachedProduct);
		return detail;
	}

	/**
	 * Reads a view's text by id as a String; the cast fails with ClassCastException if the id is
	 * not a TextView.
	 */
	static String text(ProductActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void theDetailShowsTheBookAndItsButtonsAnswer() {
		ProductActivity detail = openDetail("1002");
		assertEquals("江南旧梦", text(detail, R.id.product_head_bookname_textview));
		assertEquals("状态：完结", text(detail, R.id.author));
		assertEquals("作者：苏晚", text(detail, R.id.author_info));
		assertEquals("价格：免费", text(detail, R.id.price));
		assertEquals("烟雨江南，一段旧梦。", text(detail, R.id.description));
		assertEquals("限时免费", text(detail, R.id.tagText));
		// A loading layout that is GONE shows the page has left its loading state after filling
		// the fields above.
		assertEquals(View.GONE, detail.findViewById(R.id.loading_layout).getVisibility());
	}

	@Test
	public void recommendationsChangeByBatchAndOneReloadsThePageInPlace() {
		ProductActivity detail = openDetail("1002");
		// the first of two pages of recommendations: the category's books first; the next request asks page 2
		idleUntil("the recommendations", () -> detail.recommendedBooks.size() == 20);
		assertEquals("花开有时", text(detail, R.id.recommend_image_second_title));
		assertEquals(2, detail.recommendState);
		// All twenty names are kept so the batch shown after the change button can be checked
		// against them.
		List<String> all = new ArrayList<String>();
		for (Object book : detail.recommendedBooks) {
			all.add(((BookInfo) book).bookName);
		}
		detail.findViewById(R.id.change_button).performClick();
		List<String> shown = Arrays.asList(text(detail, R.id.recommend_image_first_title),
				text(detail, R.id.recommend_image_second_title), text(detail, R.id.recommend_image_third_title));
		// A set of size 3 proves the three shown titles differ, and containsAll proves each came
		// from the loaded list.
		assertEquals(3, new HashSet<String>(shown).size());
		assertTrue(all.containsAll(shown));

		// a China Mobile book goes to the China Mobile detail; another reloads this page
		detail.recommendedBooks = new ArrayList(detail.recommendedBooks.subList(1, 3));
		// After subList(1, 3), only the books at indexes 1 and 2 are left, so there is no further
		// batch and the change button is hidden.
		detail.showMoreRecommendations();
		assertEquals(View.GONE, detail.findViewById(R.id.change_button).getVisibility());
		// The second panel starts ContentInfoActivity with fid 350001, while the first reloads
		// this same activity as book 1005.
		detail.findViewById(R.id.recommend_panel_second).performClick();
		assertEquals("350001", HomeScreenTest.started(ContentInfoActivity.class).getStringExtra("fid"));
		detail.findViewById(R.id.recommend_panel_first).performClick();
		// The reload reuses this activity object, so the test waits on its productId instead of
		// looking for a new screen.
		idleUntil("the other book", () -> "1005".equals(detail.productId));
		assertEquals("花开有时", text(detail, R.id.product_head_bookname_textview));
		assertEquals("1005", ReaderSession.getInstance().currentBook.bookId);
	}

	@Test
	public void readOpensTheOnlineReaderWithTheBookUnderTheReadersNames() {
		ProductActivity detail = openDetail("1002");
		detail.findViewById(R.id.read_button).performClick();
		Intent reader = HomeScreenTest.started(NovelReadOnlineActivity.class);
		// The reader gets the book under its own extra names, tag and Novelid. The session's
		// currentBook is filled with the page's name and intro before the detail page finishes.
		assertEquals("ProductActivity", reader.getStringExtra("tag"));
		assertEquals("1002", reader.getStringExtra("Novelid"));
		assertEquals("1002", ReaderSession.getInstance().currentBook.id);
		assertEquals("江南旧梦", ReaderSession.getInstance().currentBook.name);
		assertEquals("烟雨江南，一段旧梦。", ReaderSession.getInstance().currentBook.intro);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void addToShelfPutsTheBookOnTheShelf() {
		ProductActivity detail = openDetail("1003");
		detail.findViewById(R.id.add_to_shelf_button).performClick();
		assertEquals("已加入书架", text(detail, R.id.add_to_shelf_button));
		// The shelf entry is looked up per user, with the page's currentUser id.
		assertEquals("剑问苍穹", BookManager.getInstance().findShelfBook("1003", detail.currentUser.getUserId()).bookName);
	}

	@Test
	public void theCatalogListsTheChaptersAndOneOpensTheReaderThere() {
		ProductActivity detail = openDetail("1001");
		// The refresh button shows the chapter catalog as a popup window, read from the
		// application's shadow once one exists.
		detail.findViewById(R.id.refresh_button).performClick();
		idleUntil("the catalog", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView chapters = (ListView) popup.getContentView().findViewById(R.id.chapter_list);
		assertEquals(4, chapters.getAdapter().getCount());
		// Position 2 is the third of the four chapters. The reader gets 2 as chapterIndex, and the
		// popup is dismissed on the way.
		chapters.performItemClick(null, 2, 2);
		Intent reader = HomeScreenTest.started(NovelReadOnlineActivity.class);
		assertEquals(2, reader.getIntExtra("chapterIndex", -1));
		assertEquals("popupWindowList", reader.getStringExtra("tag"));
		assertFalse(popup.isShowing());
	}

	@Test
	public void commentsPageTwentyAtATimeAndAChaptersCommentsList() {
		ProductActivity detail = openDetail("1002");
		detail.findViewById(R.id.comment_button).performClick();
		ProductCommentListActivity comments = open(ProductCommentListActivity.class);
		idleUntil("the first page", () -> comments.comments.size() == 20);
		// Scrolling to the end asks for the next page: 20 comments come first, then 5 more. That
		// makes 25 with no duplicates, pageIndex 2, and no footer once the last page is in.
		scrollToEnd(comments.commentList);
		idleUntil("the second page", () -> comments.comments.size() == 25);
		assertEquals(2, comments.pageIndex);
		assertEquals(25, new HashSet<Object>(comments.comments).size());
		assertEquals(0, comments.commentList.getFooterViewsCount());

		// The chapter comment screen is built straight from an intent with its three extras, not
		// reached from the detail page.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterCommentListActivity.class)
				.putExtra("novelid", "1001").putExtra("chapterid", "1001-1").putExtra("novelname", "星河长夜");
		ChapterCommentListActivity chapter = Robolectric.buildActivity(ChapterCommentListActivity.class, intent)
				.setup().get();
		idleUntil("the chapter's comments", () -> chapter.comments.size() == 2);
	}

	/**
	 * Robolectric neither lays out nor scrolls a list by itself. So this selects the last row,
	 * lays the list out at 480x800, and tells the list's own scroll listener that scrolling
	 * stopped there.
	 */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		list.layout(0, 0, 480, 800);
		// Reflection is needed because ListView has no getter for its scroll listener; a list with
		// none set makes the next line throw NullPointerException.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void sharingToQqReportsTheResult() {
		ProductActivity detail = openDetail("1002");
		// tvSave shows the share menu. The QQ share reports back asynchronously as a toast, so the
		// test idles until the success toast appears.
		detail.tvSave.performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.shareMenu).getVisibility());
		detail.findViewById(R.id.qq_share_button).performClick();
		idleUntil("the share's result", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theActivityTagOpensTheFreeArea() {
		ProductActivity detail = openDetail("1002");
		// The tag image starts FreeActivity with the id 13.
		detail.findViewById(R.id.tag_image).performClick();
		assertEquals("13", HomeScreenTest.started(FreeActivity.class).getStringExtra("id"));
	}
}
