package br.com.qualaro.rio2016.setting.alert;

import android.content.Intent;
import br.com.qualaro.rio2016.AppTest;
import com.parse.ParseInstallation;
import com.parse.ParseException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(qualifiers = "pt-rBR-w360dp-h1280dp")
public class AlertDebugScratchTest extends AppTest {
    @Test
    public void debug() throws Exception {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AlertSettingsActivity.class);
        i.putExtra("extra_type", 1);
        AlertSettingsActivity a = Robolectric.buildActivity(AlertSettingsActivity.class, i).setup().get();
        final Object[] res = new Object[1];
        ParseInstallation inst = ParseInstallation.getCurrentInstallation();
        inst.put("medal", true);
        inst.saveInBackground(e -> { res[0] = e == null ? "ok" : e; if (e != null) e.printStackTrace(); });
        try { waitFor(() -> res[0] != null); } catch (AssertionError e) { System.out.println("TIMEOUT"); }
        System.out.println("RESULT " + res[0]);
        System.out.println("REQ " + sServer.requests());
        System.out.println("INST " + sServer.installations());
    }
}
