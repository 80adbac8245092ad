/*
 * Checks the news screens under Robolectric against sServer, with a Brazilian Portuguese device
 * unless a test overrides the qualifier. The list tests lay out the RecyclerView and read each
 * row's breadcrumb, title and time, with banners read as "banner". The article tests open the
 * first row and read the details screen, its related-news slots, its ad pager and the share
 * intent. The Twitter tab tests read each row the list adapter builds, with every sponsor header
 * followed by the tweets of that sponsor's list. Request counts taken from sServer before an
 * action show whether that action reached the network.
 */
package br.com.qualaro.rio2016.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.news.detail.NewsDetailsActivity;
import br.com.qualaro.rio2016.news.list.ListNewsActivity;
import br.com.qualaro.rio2016.webservice.filter.Filter;

import com.google.gson.JsonObject;
import com.twitter.sdk.android.tweetui.CompactTweetView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news screen: the latest news in both languages, an article, its related news, sharing, the sponsors' tweets. */
@Config(qualifiers = "pt-rBR")
public class NewsTest extends AppTest {

    /**
     * The start of the news request line; the topic id and the content type follow, as in
     * FRONTPAGE + "7&tiposDeConteudo=materia" for a saved filter with id 7.
     */
    private static final String FRONTPAGE = "GET /api/v1/olimpiadas/ece_frontpage/conteudo.json?topico=";

    /**
     * The Portuguese rows expected from the news list. Both this list and the English one have a
     * banner after every third news row, at positions 3 and 7 here.
     */
    private static final List<String> PT_ROWS = Arrays.asList(
            "Futebol|Seleção masculina vence e avança|há 10 minutos",
            "Futebol feminino|Meninas do futebol estreiam com goleada|há 1 hora",
            "Vôlei|Vôlei masculino vira contra a Itália|há 2 horas",
            "banner",
            "Natação|Pedro Alves vai à final dos 100m livre|há 3 horas",
            "Judô|Rafael Costa luta pelo bronze|há 6 horas",
            "Rio 2016|Parque Olímpico recebe 100 mil pessoas|há 1 dia",
            "banner");

    @Test
    public void portugueseDeviceListsTheTopicsLatestNews() throws Exception {
        Activity home = launch();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_news, 0);
        ListNewsActivity screen = Robolectric.buildActivity(ListNewsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(PT_ROWS, rows(list));
        // Every news row must show its image; banner rows have no imageViewNews, so a null lookup
        // passes.
        for (int i = 0; i < list.getChildCount(); i++) {
            View image = list.getChildAt(i).findViewById(R.id.imageViewNews);
            assertTrue(image == null || image.getVisibility() == View.VISIBLE);
        }
        // Only the last news request is checked, since earlier ones may come from other screens in
        // the same run.
        assertEquals(FRONTPAGE + "5716103&tiposDeConteudo=materia", newsRequests().get(newsRequests().size() - 1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearTop).getVisibility());
        assertEquals("Geral", text(screen, R.id.txtNameArrangent));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void otherLanguagesListTheArticlesOfTheTopic() {
        ListNewsActivity screen = Robolectric.buildActivity(ListNewsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(Arrays.asList(
                "Football|Brazil beat Argentina and advance|10 minutes ago",
                "Swimming|Pedro Alves into the 100m freestyle final|3 hours ago",
                "Rio 2016|Olympic Park welcomes 100,000 visitors|1 day ago",
                "banner"), rows(list));
        // The English list comes from a different endpoint and hides the top block that the
        // Portuguese screen shows.
        assertTrue(sServer.requests().contains("GET /api/v1/articles?id=5716103"));
        assertEquals(View.GONE, screen.findViewById(R.id.linearTop).getVisibility());
    }

    @Test
    public void offlineErrorAndEmptyAnswersShowTheEmptyView() {
        int before = newsRequests().size();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the error and empty-answer checks, which need
        // requests to go out.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ListNewsActivity offline = Robolectric.buildActivity(ListNewsActivity.class).setup().get();
        assertEquals("Sem conexão com a internet.", ShadowToast.getTextOfLatestToast());
        assertEmptyNews(offline);
        // Offline, the screen shows its toast and the empty view without sending any news request.
        assertEquals(before, newsRequests().size());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        sServer.failNext("/api/v1/olimpiadas/ece_frontpage", 500, "Falha do servidor");
        ListNewsActivity failed = Robolectric.buildActivity(ListNewsActivity.class).setup().get();
        // Waiting on both the request count and the hidden progress wheel makes the empty-view
        // check run after the failed load has ended, not before it starts.
        waitFor(() -> newsRequests().size() == before + 1 && failed.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        assertEmptyNews(failed);

        // a sport with no news yet, chosen on the filter screen
        new Filter("news", 7L, "Vela", true).save();
        ListNewsActivity empty = Robolectric.buildActivity(ListNewsActivity.class).setup().get();
        waitFor(() -> newsRequests().size() == before + 2 && empty.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        // The saved filter's id 7 becomes the topic in the request, and its name "Vela" the label.
        assertEquals(FRONTPAGE + "7&tiposDeConteudo=materia", newsRequests().get(before + 1));
        assertEquals("Vela", text(empty, R.id.txtNameArrangent));
        assertEmptyNews(empty);
    }

    @Test
    public void aRowOpensTheArticleWithRelatedNewsAndTheAdPager() {
        NewsDetailsActivity article = openArticle();

        assertEquals("Futebol", text(article, R.id.txtBreadcrumbDetails));
        assertEquals("Seleção masculina vence e avança", text(article, R.id.title));
        assertEquals("Seleção masculina vence e avança", article.getSupportActionBar().getTitle().toString());
        assertEquals("Brasil bate a Argentina no Mané Garrincha", text(article, R.id.txtSubTitle));
        assertEquals(View.VISIBLE, article.findViewById(R.id.detailsImageView).getVisibility());
        assertEquals("Seleção masculina vence e avança(Foto: Ana Beatriz / Agência Exemplo)", text(article, R.id.detailsTxtLegend));
        assertEquals("Ana Beatriz", text(article, R.id.detailsTextAuthor));
        assertEquals("A seleção venceu por 2 a 1 com gols no segundo tempo.", text(article, R.id.detailsTxtText));
        assertEquals("há 10 minutos", text(article, R.id.txtHrs));

        List<String> related = related(article);
        assertFalse(related.isEmpty());
        for (String item : related) {
            // A related item is a list title and time joined by a space. The row "Vôlei|Vôlei
            // masculino vira contra a Itália|há 2 horas" gives "Vôlei masculino vira contra a
            // Itália há 2 horas", and banners are skipped.
            assertTrue(item, PT_ROWS.stream().anyMatch(row -> !row.equals("banner")
                    && item.equals(row.split("\\|")[1] + " " + row.split("\\|")[2])));
            assertFalse(item.startsWith("Seleção masculina"));
        }
        // No news may fill two related slots.
        assertEquals(related.size(), related.stream().distinct().count());

        // the ads stand-in never fills, so the pager stays without pages
        assertEquals(0, ((ViewPager) article.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The indicator stays visible even though the pager has no pages.
        assertEquals(View.VISIBLE, article.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void aRelatedNewsReopensTheArticleOnIt() {
        NewsDetailsActivity article = openArticle();
        String first = related(article).get(0);

        article.findViewById(R.id.detailsLinearOne).performClick();

        // Tapping a related item replaces the article: the screen finishes and starts a new
        // details screen for that item.
        assertTrue(article.isFinishing());
        Intent intent = shadowOf(article).getNextStartedActivity();
        NewsDetailsActivity reopened = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        String title = text(reopened, R.id.title);
        // The trailing space matches the whole title, so "Vôlei masculino vira contra a Itália há
        // 2 horas" starts with "Vôlei masculino vira contra a Itália " but not with a shorter
        // title that happens to share its start.
        assertTrue(first + " / " + title, first.startsWith(title + " "));
        // The reopened article must not list itself among its own related news.
        assertFalse(related(reopened).stream().anyMatch(item -> item.startsWith(title + " ")));
    }

    @Test
    public void shareSendsTheArticlesUrl() {
        NewsDetailsActivity article = openArticle();

        shadowOf(article).clickMenuItem(R.id.menu_share);

        Intent chooser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the article's URL under sServer.url().
        assertEquals(sServer.url() + "noticias/50001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void twitterTabShowsEachSponsorFollowedByItsListsTweets() {
        ListNewsActivity screen = Robolectric.buildActivity(ListNewsActivity.class).setup().get();
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);

        List<String> rows = tweetRows(list);
        // Three sponsors with 10, 4 and 3 tweets give 20 rows. The headers sit at 0, 11 and 16,
        // and the first sponsor's tweets fill indexes 1 to 10, newest first.
        assertEquals(3 + 10 + 4 + 3, rows.size());
        assertEquals("sponsor", rows.get(0));
        assertEquals("Banco Exemplo no Rio 2016: dia 12 de Jogos! #Rio2016 #TimeBrasil", rows.get(1));
        assertEquals("Banco Exemplo no Rio 2016: dia 3 de Jogos! #Rio2016 #TimeBrasil", rows.get(10));
        assertEquals("sponsor", rows.get(11));
        assertEquals("sponsor", rows.get(16));
        assertEquals(3, rows.stream().filter("sponsor"::equals).count());
        assertEquals(View.GONE, twitterEmpty(screen).getVisibility());
    }

    @Test
    public void twitterTabReloadListsEachSponsorOnceAfterAFailedOrUnfinishedLoad() throws Exception {
        // the second sponsor's tweets fail, which ends the first load
        sServer.failNext("/1.1/lists/statuses.json?include_rts=0&list_id=910000000002", 500, "Falha do servidor");
        ListNewsActivity screen = Robolectric.buildActivity(ListNewsActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The progress wheel is found through the list's grandparent, the container both share.
        View progress = ((View) list.getParent().getParent()).findViewById(R.id.progress_wheel);
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> sServer.requests().stream().anyMatch(request -> request.contains("list_id=910000000002"))
                && progress.getVisibility() == View.GONE);
        // A failed load leaves the list with no adapter rather than a partial one.
        assertNull(list.getAdapter());

        // pulled twice, the second time before the first reload ends
        SwipeRefreshLayout.OnRefreshListener pull = find(list.getParent(), SwipeRefreshLayout.OnRefreshListener.class, 1);
        // Two pulls in a row, the second while the first reload is still running, must still give
        // each sponsor exactly one header and the same 20 rows.
        pull.onRefresh();
        pull.onRefresh();
        waitFor(() -> list.getAdapter() != null);

        List<String> rows = tweetRows(list);
        assertEquals(3 + 10 + 4 + 3, rows.size());
        assertEquals("Banco Exemplo no Rio 2016: dia 12 de Jogos! #Rio2016 #TimeBrasil", rows.get(1));
        assertEquals(Arrays.asList("sponsor", "sponsor", "sponsor"), Arrays.asList(rows.get(0), rows.get(11), rows.get(16)));
    }

    @Test
    public void twitterTabShowsTheEmptyViewOnErrorNoSponsorsAndOffline() {
        long sponsorCalls = sponsorRequests();
        // The failure hits only the sponsors request, so the tab shows its empty view with the
        // no-tweets text.
        sServer.failNext("/api/v1/sponsors", 500, "Falha do servidor");
        ListNewsActivity failed = Robolectric.buildActivity(ListNewsActivity.class).setup().get();
        ((TabLayout) failed.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> sponsorRequests() == sponsorCalls + 1 && twitterEmpty(failed).getVisibility() == View.VISIBLE);
        assertEquals("Nenhum tweet encontrado", ((TextView) twitterEmpty(failed).findViewById(R.id.text1)).getText().toString());

        // a server that lists no sponsors yet
        List<JsonObject> sponsors = new ArrayList<>(sServer.sponsors());
        // sServer is shared across tests, so its sponsors are copied first and put back in the
        // finally block even if the wait fails.
        sServer.sponsors().clear();
        try {
            ListNewsActivity none = Robolectric.buildActivity(ListNewsActivity.class).setup().get();
            ((TabLayout) none.findViewById(R.id.tabs)).getTabAt(1).select();
            waitFor(() -> sponsorRequests() == sponsorCalls + 2 && twitterEmpty(none).getVisibility() == View.VISIBLE);
        } finally {
            sServer.sponsors().addAll(sponsors);
        }

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ListNewsActivity offline = Robolectric.buildActivity(ListNewsActivity.class).setup().get();
        // Counted after setup, so the offline toast the news load shows while starting is not
        // counted; only the tab's own toast is.
        int toasts = ShadowToast.shownToastCount();
        ((TabLayout) offline.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Sem conexão com a internet.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, twitterEmpty(offline).getVisibility());
        // Offline, the tab makes no sponsors request, so the count stays at the two calls made
        // above.
        assertEquals(sponsorCalls + 2, sponsorRequests());
    }

    /** A device has an ANDROID_ID (the article screen's ad request reads it); Robolectric's has none. */
    @Before
    public void setAndroidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "4f2a9c1e7b3d5a60");
    }

    // region helpers

    /** Opens the news list and taps its first row. */
    private NewsDetailsActivity openArticle() {
        ListNewsActivity screen = Robolectric.buildActivity(ListNewsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Called for its layout only: RecyclerView has no child views until it is measured and
        // laid out, and the tap below needs child 0.
        rows(list);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
    }

    private static List<String> newsRequests() {
        List<String> found = new ArrayList<>();
        for (String request : sServer.requests()) {
            // Request order is kept, so index before + 1 is the second news request made after a
            // count was taken.
            if (request.startsWith(FRONTPAGE)) found.add(request);
        }
        return found;
    }

    private static long sponsorRequests() {
        // Only the exact request line counts; a sponsors request with a query string would not
        // match.
        return sServer.requests().stream().filter("GET /api/v1/sponsors"::equals).count();
    }

    private static void assertEmptyNews(ListNewsActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_list);
        // The empty layout is found through the list's grandparent, where it sits beside the list.
        View empty = ((View) list.getParent().getParent()).findViewById(R.id.empty_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Nenhuma notícia encontrada", ((TextView) empty.findViewById(R.id.text1)).getText().toString());
        // The adapter itself must hold no items, not just be hidden behind the empty view.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static View twitterEmpty(ListNewsActivity screen) {
        return ((View) screen.findViewById(R.id.listView).getParent().getParent()).findViewById(R.id.empty_layout);
    }

    /** The related news slots that show, as their texts. */
    private static List<String> related(NewsDetailsActivity article) {
        List<String> items = new ArrayList<>();
        // The three related slots, each a clickable container and its text view; only visible
        // containers are read, so the list has zero to three items.
        int[][] slots = {{R.id.detailsLinearOne, R.id.txtDescriptionLastNewsOne},
                {R.id.detailsLinearTwo, R.id.txtDescriptionLastNewsTwo}, {R.id.detailsLinearThree, R.id.txtDescriptionLastNewsThree}};
        for (int[] slot : slots) {
            if (article.findViewById(slot[0]).getVisibility() == View.VISIBLE) items.add(text(article, slot[1]));
        }
        return items;
    }

    /** Lays the list out tall enough for every row, then reads breadcrumb, title and time of each. */
    private static List<String> rows(RecyclerView list) {
        // RecyclerView creates views only for rows that fit, so an exact 1080 by 20000 pixel
        // layout makes all eight Portuguese rows real children instead of only the first few.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.txtTitle);
            // A row with no title view is a banner; any other row must have all three text views,
            // or the cast fails on null.
            rows.add(title == null ? "banner" : ((TextView) row.findViewById(R.id.txtBreadcrumb)).getText() + "|" + title.getText()
                    + "|" + ((TextView) row.findViewById(R.id.textHour)).getText());
        }
        return rows;
    }

    /** Each row of the tweets list: "sponsor" for a sponsor's header, else the tweet's text. */
    private static List<String> tweetRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each view is built straight from the adapter with no convertView, so rows are read
            // whatever the ListView has laid out. Any row without the sponsor image must be a
            // CompactTweetView.
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.sponsorImageView) != null) rows.add("sponsor");
            else rows.add(((CompactTweetView) row).getTweet().text);
        }
        return rows;
    }

    // endregion
}
