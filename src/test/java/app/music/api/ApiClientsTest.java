/*
 * Robolectric tests of the app's HTTP clients against a local MockWebServer. Each test points one
 * static base url at the server, queues responses, and checks what the client returns or sends.
 * They cover these points: list, address and lyric calls yield data only for a 200 with a body
 * that parses; search keywords are URL-encoded; RemoteSongApi sends nothing with loop and shuffle
 * off; closing the search screen cancels its pending call; and how play addresses and empty lyric
 * downloads are handled. Setup turns loop on, and teardown turns it off and blanks every base url
 * so that no test reaches another test's stopped server.
 */
package app.music.api;

import static app.music.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import app.music.core.util.ApiUrls;
import app.rate.task.MainThreadHandler;
import app.util.PlayUrlResolver;
import app.util.XmsiLyricTask;

import com.lanlevan.musicmp3.ui.activitys.SearchActivity;
import com.lzx.starrysky.SongInfo;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.wcy.lrcview.LrcView;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ApiClientsTest {
    MockWebServer server = new MockWebServer();
    String url;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; url is the server root and ends in a slash.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        url = server.url("/").toString();
        SettingsManager.getInstance().setLoopEnabled(true);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        SearchApi.searchUrl = SearchApi.lyricUrlPrefix = LyricApi.baseUrl = RemoteSongApi.apiBaseUrl = HttpApi.searchUrl = "";
        SettingsManager.getInstance().setLoopEnabled(false);
    }

    // a good body, then a 500, then a body that does not parse
    void serve(String good) {
        server.enqueue(new MockResponse().setBody(good));
        // The 500 carries the same good body, so a null for it shows that the status code is
        // checked, not just the body.
        server.enqueue(new MockResponse().setResponseCode(500).setBody(good));
        server.enqueue(new MockResponse().setBody("{"));
    }

    @Test
    public void songListsComeFromGoodBodiesOnly() throws Exception {
        SearchApi.searchUrl = url;
        serve("{\"\":{\"\":[{\"\":\"a\"},{\"\":\"b\"}]}}");
        // The first queued response parses into two songs; the next two calls get the 500 and the
        // broken body and must return null, not an empty list.
        List<SongInfo> songs = SearchApi.searchSongs("q", 1);
        assertEquals(2, songs.size());
        assertEquals("b", songs.get(1).f);
        assertNull(SearchApi.searchSongs("q", 1));
        assertNull(SearchApi.searchSongs("q", 1));

        LyricApi.baseUrl = url;
        serve("{\"\":[{\"\":\"c\"}]}");
        assertEquals("c", LyricApi.fetchSongs("q", 1).get(0).d);
        assertNull(LyricApi.fetchSongs("q", 1));
        assertNull(LyricApi.fetchSongs("q", 1));

        RemoteSongApi.apiBaseUrl = url;
        serve("{\"\":{\"\":{\"\":[{\"\":\"d\"}]}}}");
        assertEquals("d", ((SongInfo) RemoteSongApi.fetchSongList("q").get(0)).f);
        assertNull(RemoteSongApi.fetchSongList("q"));
        assertNull(RemoteSongApi.fetchSongList("q"));
    }

    @Test
    public void searchKeywordIsSentEncoded() throws Exception {
        HttpApi.searchUrl = url;
        server.enqueue(new MockResponse().setBody("{}"));
        HttpApi.fetchSongs("a b&c", 1);
        // The page number follows the base url directly and the keyword is form-encoded, space to
        // + and & to %26, which gives "/1a+b%26c".
        assertEquals("/1a+b%26c", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void addressesAndLyricsComeFromGoodBodiesOnly() throws Throwable {
        RemoteSongApi.apiBaseUrl = url;
        serve("{\"\":{\"\":\"http://x/a.mp3\"}}");
        assertEquals("http://x/a.mp3", RemoteSongApi.fetchSongUrl("o"));
        // For addresses, a failure gives an empty string rather than null.
        assertEquals("", RemoteSongApi.fetchSongUrl("o"));
        assertEquals("", RemoteSongApi.fetchSongUrl("o"));

        SearchApi.lyricUrlPrefix = url;
        serve("[00:01.00]x");
        // A lyric body comes back exactly as sent.
        assertEquals("[00:01.00]x", SearchApi.fetchLyric("7"));
        // Only two lyric calls are made, so the third queued response is never used.
        assertEquals("", SearchApi.fetchLyric("7"));
    }

    @Test
    public void switchOffStopsRemoteSongApiBeforeRequest() throws Throwable {
        SettingsManager.getInstance().setLoopEnabled(false);
        SettingsManager.getInstance().setShuffleEnabled(false);
        RemoteSongApi.apiBaseUrl = url;
        assertEquals("", RemoteSongApi.fetchSongUrl("o"));
        assertNull(RemoteSongApi.fetchSongList("q"));
        // Zero recorded requests proves that both calls stopped before reaching the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void closingSearchCancelsItsSlowCall() throws Exception {
        SearchApi.searchUrl = url;
        // NO_RESPONSE keeps the call open, so it is still running when the screen is destroyed.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        screen.get().onQueryTextChange("q");
        // Idling runs the main-thread work that starts the search; takeRequest then confirms the
        // call reached the server before the screen closes.
        ShadowLooper.idleMainLooper();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        screen.pause().stop().destroy();
        // The cancelled call winds down on OkHttp's threads, so the count is polled for about five
        // seconds at most.
        for (int i = 0; i < 500 && ApiUrls.httpClient.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, ApiUrls.httpClient.dispatcher().runningCallsCount());
    }

    @Test
    public void playUrlResolverFillsPlayAddressFromOrigin() throws Throwable {
        RemoteSongApi.apiBaseUrl = url;
        server.enqueue(new MockResponse().setBody("{\"\":{\"\":\"" + url + "a.mp3\"}}"));
        SongInfo song = new SongInfo();
        song.b("http://origin/page");
        // resolve must report success and put the address from the body on the song.
        assertTrue(PlayUrlResolver.resolve(song));
        assertEquals(url + "a.mp3", song.e_4);
        // The origin page goes to the server as the value of the query parameter with an empty
        // name.
        assertEquals("http://origin/page", server.takeRequest().getRequestUrl().queryParameterValues("").get(0));
    }

    @Test
    public void emptyLyricDownloadHidesContainer() throws Exception {
        server.enqueue(new MockResponse().setBody(""));
        LrcView lrc = new LrcView(RuntimeEnvironment.getApplication());
        View container = new FrameLayout(RuntimeEnvironment.getApplication());
        // The test holds strong references to both views, so the weak ones stay valid while the
        // task runs.
        MainThreadHandler.execute(new XmsiLyricTask(url + "a.lrc", new WeakReference<>(lrc), new WeakReference<>(container)));
        // Waits until the container stops being visible, then requires GONE rather than INVISIBLE.
        waitFor(() -> container.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, container.getVisibility());
    }
}
