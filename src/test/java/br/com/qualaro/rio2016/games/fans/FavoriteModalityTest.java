/*
 * Checks the favourite toggle on a modality's games screen against both the test server and the
 * local Favorite list. openModality feeds FansActivity the bundled modality JSON; a signed-in user
 * then marks the modality, the saved record is checked field by field, and a second tap removes it
 * from both places.
 */
package br.com.qualaro.rio2016.games.fans;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The favourite button of a modality's games screen. */
public class FavoriteModalityTest extends AppTest {

    /** A modality's screen, opened with the modality as JSON the way the schedule opens it. */
    private static Activity openModality(int id) throws Exception {
        JsonArray modalities = new JsonParser().parse(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("modalities.json"), "UTF-8")).getAsJsonArray();
        JsonObject modality = null;
        // The loop keeps the last match; with no match modality stays null and the toString call
        // below throws.
        for (int i = 0; i < modalities.size(); i++) {
            if (modalities.get(i).getAsJsonObject().get("id").getAsInt() == id) modality = modalities.get(i).getAsJsonObject();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class)
                .putExtra(FansActivity.EXTRA_MODALITY, modality.toString());
        return Robolectric.buildActivity(FansActivity.class, intent).setup().get();
    }

    @Test
    public void favouriteButtonMarksAndUnmarksTheModality() throws Exception {
        // A user is signed in first, and the saved favourites are then looked up under that user's
        // id, 4.
        signIn(4, "Diego Alves", "diego@exemplo.com.br");
        Activity screen = openModality(8);
        View button = screen.findViewById(R.id.button_favorite);
        assertFalse(button.isSelected());

        button.performClick();
        // The save goes through the server, so the selected state is awaited rather than read
        // right after the click.
        waitFor(button::isSelected);
        JsonObject saved = sServer.favorites(4).get(0);
        assertEquals("8", saved.get("favorite_id").getAsString());
        assertEquals("99", saved.get("category_id").getAsString());
        // The image URL is the server's base URL plus modalities/<id>.png, here modalities/8.png.
        assertEquals(sServer.url() + "modalities/8.png", saved.get("image_url").getAsString());
        // reference_json holds the modality as a JSON string, parsed again here to read its
        // Portuguese name.
        assertEquals("100m rasos masculino", new JsonParser().parse(saved.get("reference_json").getAsString())
                .getAsJsonObject().get("pt_name").getAsString());
        // The local list must hold the record under the id the server gave it.
        assertEquals(saved.get("id").getAsLong(), (long) Favorite.getList().get(0).getId());

        button.performClick();
        waitFor(() -> !button.isSelected());
        assertTrue(sServer.favorites(4).isEmpty());
        assertTrue(Favorite.getList().isEmpty());
    }
}
