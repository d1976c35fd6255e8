package how.to.draw.cozycatcraft.weapons.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import how.to.draw.cozycatcraft.weapons.R;
import how.to.draw.cozycatcraft.weapons.adapters.CrossindexAdapter;
import how.to.draw.cozycatcraft.weapons.model.CrossReferensPrototype;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the promoted apps of the more-apps JSON. MainActivity hands the JSON to the constructor,
 * but the system creates the shown instance with no arguments, so the JSON is kept in a static
 * field. The package names listed are kept for InstallAppReceiver.
 */
public class CrossindexActivity extends BasisActivity {
    public static List<String> packageNames = new ArrayList<>();
    private static JSONObject json = new JSONObject();

    public CrossindexActivity() {
    }

    public CrossindexActivity(JSONObject jsonObject) {
        json = jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lis_draftlayout);
        List<CrossReferensPrototype> apps = new ArrayList<>();
        packageNames.clear();
        JSONArray array = json.optJSONArray("applications");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject app = array.optJSONObject(i);
            apps.add(new CrossReferensPrototype(app.optString("title"), app.optString("description"),
                    app.optString("iconUri"), app.optString("packageName")));
            packageNames.add(app.optString("packageName"));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CrossindexAdapter(this, apps));
    }
}
