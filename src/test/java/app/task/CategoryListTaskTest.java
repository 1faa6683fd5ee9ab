/*
 * Checks that CategoryListTask returns each page of the category catalogue as served by
 * StandInServer. The expected names are read from the server's catalogue.json resource. For pages
 * 1 to 3, the test builds a "cat_list" request, runs the task, and compares the names its callback
 * receives with the matching slice of the catalogue.
 */
package app.task;

import static org.junit.Assert.assertEquals;

import app.core.interfaces.CategoryListCallback;
import app.model.Category;

import com.apps.acahub.AppHost;
import com.apps.utils.MusicUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTaskTest {

    @Test
    public void catListPagesRoundTripThroughTheStandIn() throws Exception {
        StandInServer server = AppHost.start();
        List<String> catalogue = new ArrayList<>();
        // The catalogue is read in file order, so the test relies on the server serving categories
        // in that order.
        for (JsonElement c : JsonParser.parseReader(new InputStreamReader(StandInServer.class.getResourceAsStream("catalogue.json")))
                .getAsJsonObject().getAsJsonArray("categories")) {
            catalogue.add(c.getAsJsonObject().get("name").getAsString());
        }
        MusicUtils utils = new MusicUtils(RuntimeEnvironment.getApplication());
        try {
            for (int page = 1; page <= 3; page++) {
                List<String> got = new ArrayList<>();
                // A one-element array lets the anonymous callback store the status in a variable
                // the test can read afterwards.
                String[] status = new String[1];
                new CategoryListTask(new CategoryListCallback() {
                    public void onStart() {
                    }

                    public void onResult(String result, ArrayList<Category> categories) {
                        status[0] = result;
                        categories.forEach(c -> got.add(c.getName()));
                    }
                }, utils.buildRequest("cat_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
                // The task finishes on the main looper, so idling makes sure the callback has run
                // before the asserts.
                AppHost.idle();
                int size = StandInServer.PAGE_SIZE, n = catalogue.size();
                assertEquals("1", status[0]);
                // Example: with PAGE_SIZE 10 and 25 names, page 3 expects names 20 to 24. Math.min
                // clamps both ends, so a page past the end expects an empty list.
                assertEquals(catalogue.subList(Math.min(n, (page - 1) * size), Math.min(n, page * size)), got);
            }
        } finally {
            // The server is stopped even when an assertion fails, so later tests can start their
            // own.
            server.stop();
        }
    }
}
