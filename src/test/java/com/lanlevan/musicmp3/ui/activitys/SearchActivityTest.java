/*
 * Tests SearchActivity's search view and its ResultsFragment, reached from the main screen's
 * toolbar search action or built directly and recreated. The tests check that an empty submit is
 * ignored, that a real submit runs the search task once, shows loading and moves focus away, and
 * that a failed search ends on the empty view. They also check that typing fetches suggestions
 * from SearchApi.searchUrl and that picking one submits it.
 */
package com.lanlevan.musicmp3.ui.activitys;

import static app.music.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.music.api.SearchApi;
import app.ui.results.ResultsFragment;

import com.lanlevan.musicmp3.R;

import java.net.InetAddress;
import java.util.ArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * The search screen is built from the intent the toolbar's search action started, as a user
     * would reach it.
     */
    static SearchActivity openFromMainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }


    @Test
    public void submitSearchesOnceAndFailedSearchShowsEmptyView() throws Exception {
        SearchActivity search = openFromMainScreen();
        SearchView searchView = search.searchView;
        assertFalse(searchView.isIconified());
        assertTrue(searchView.isSubmitButtonEnabled());
        assertEquals(search.getString(R.string.abc_search_hint), searchView.getQueryHint().toString());
        final ResultsFragment results = search.resultsFragment;
        assertSame(results, search.getSupportFragmentManager().findFragmentById(R.id.container_layout));

        // An empty query is ignored: the task does not run and no query is stored.
        search.onQueryTextSubmit("");
        assertEquals(0, results.searchTask.runs);
        assertNull(results.query);

        // Passing true submits the query, so the task runs once. The search view gives up focus
        // and is made unfocusable.
        searchView.setQuery("abc", true);
        assertEquals(1, results.searchTask.runs);
        assertEquals("abc", results.query);
        assertEquals(View.VISIBLE, results.loadingView.getVisibility());
        assertFalse(searchView.hasFocus());
        assertFalse(searchView.isFocusable());

        // the hidden addresses make the search fail: the empty view shows
        waitFor(() -> results.loadingView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, results.emptyView.getVisibility());
        assertEquals(0, results.recyclerView.getAdapter().getItemCount());

        // The toolbar's back button is found by its content description, since it is only
        // reachable by that text.
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        ArrayList<View> back = new ArrayList<>();
        toolbar.findViewsWithText(back, search.getString(R.string.back), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void recreatedScreenStillSearches() throws Exception {
        // The screen is built without the main screen and recreated, so the search view and
        // results fragment must be wired up again in the new instance for the query to arrive.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        screen.recreate();
        final SearchActivity search = screen.get();
        search.searchView.setQuery("abc", true);
        assertEquals("abc", search.resultsFragment.query);
        waitFor(() -> search.resultsFragment.loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void typingShowsMatchingTitlesAndPickingOneSubmitsIt() throws Exception {
        MockWebServer server = new MockWebServer();
        // Every request, whatever its path, gets the same body with two titles, "Hello World" and
        // "Hello Again".
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"\":{\"\":[{\"\":\"Hello World\"},{\"\":\"Hello Again\"}]}}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // searchUrl is static, so the old value is kept and put back in the finally block.
        String address = SearchApi.searchUrl;
        SearchApi.searchUrl = server.url("/search").toString();
        try {
            final SearchActivity search = openFromMainScreen();
            // Passing false only types, without submitting, which is enough to fetch suggestions.
            // The test waits until the adapter has rows.
            search.searchView.setQuery("hel", false);
            waitFor(() -> search.suggestionsAdapter.getCount() > 0);
            Cursor cursor = search.suggestionsAdapter.getCursor();
            assertEquals(2, cursor.getCount());
            // Position 1 is the second title, "Hello Again". The typed text "hel" must have
            // reached the server in the request's query.
            cursor.moveToPosition(1);
            assertEquals("Hello Again", cursor.getString(cursor.getColumnIndex("suggestion")));
            assertEquals("hel", server.takeRequest().getRequestUrl().queryParameter(""));

            AutoCompleteTextView text = search.searchView.findViewById(R.id.search_src_text);
            // Picking row 1 puts its title in the search view and submits it, so the search task
            // runs exactly once with that title.
            text.getOnItemClickListener().onItemClick(null, null, 1, 1);
            assertEquals("Hello Again", search.searchView.getQuery().toString());
            assertEquals("Hello Again", search.resultsFragment.query);
            assertEquals(1, search.resultsFragment.searchTask.runs);
        } finally {
            SearchApi.searchUrl = address;
            server.shutdown();
        }
    }
}
