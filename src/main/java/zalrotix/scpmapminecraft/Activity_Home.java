/*
 * Builds the home screen from activity_home. It shows a list filled from item_titles, and tapping
 * a row starts Activity_Install with that row's entries from the five item arrays as string
 * extras. Two buttons start the instruction and privacy screens. onCreate wires every listener,
 * and the handlers keep no state, so each tap reads the resources again.
 */
package zalrotix.scpmapminecraft;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen. Lists the downloadable items, whose entries share an index across the item arrays,
 * and opens the instruction and privacy screens.
 */
public class Activity_Home extends AppCompatActivity {
    /** Opens the item's screen with the extras that Activity_Install reads. */
    private void openItem(AdapterView<?> parent, View view, int position, long id) {
        // Each array is fetched again on every tap. position comes from the list built on
        // item_titles, so every other item array must hold at least as many entries, or the
        // indexing throws ArrayIndexOutOfBoundsException.
        Resources res = getResources();
        Intent intent = new Intent(this, Activity_Install.class);
        intent.putExtra("judule", res.getStringArray(R.array.item_titles)[position]);
        intent.putExtra("icone", res.getStringArray(R.array.item_icons)[position]);
        intent.putExtra("deskripsine", res.getStringArray(R.array.item_descriptions)[position]);
        intent.putExtra("file_url", res.getStringArray(R.array.item_file_urls)[position]);
        intent.putExtra("extension", res.getStringArray(R.array.item_extensions)[position]);
        startActivity(intent);
    }

    private void openInstruction(View view) {
        startActivity(new Intent(this, Activity_Instruction.class));
    }

    private void openPrivacy(View view) {
        startActivity(new Intent(this, Activity_Privacy.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);

        ListView itemList = findViewById(R.id.itemList);
        // The rows are the item_titles entries in order, so a row index equals an array index:
        // tapping the second row passes position 1 and sends entry 1 of every array.
        itemList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.item_titles)));
        itemList.setOnItemClickListener(this::openItem);

        Button instructionButton = findViewById(R.id.instructionButton);
        instructionButton.setOnClickListener(this::openInstruction);

        Button privacyButton = findViewById(R.id.privacyButton);
        privacyButton.setOnClickListener(this::openPrivacy);
    }
}
