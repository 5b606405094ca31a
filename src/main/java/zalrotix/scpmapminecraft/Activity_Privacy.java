/*
 * Shows the bundled privacy policy page in a WebView with Accept and Exit buttons. Accept starts
 * Activity_Home and leaves this screen on the back stack. Exit runs the default back handling and
 * then finishAffinity, closing this activity and the ones below it in the task with the same
 * affinity.
 */
package zalrotix.scpmapminecraft;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public class Activity_Privacy extends AppCompatActivity {
    private void openHomeActivity(View view) {
        startActivity(new Intent(this, Activity_Home.class));
    }

    private void exitApp(View view) {
        // super.onBackPressed already finishes this activity; finishAffinity then also closes the
        // activities below it that share its affinity.
        super.onBackPressed();
        finishAffinity();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.privacyLayout);

        // Load privacy policy
        WebView webView = findViewById(IdRes.webView);
        // The android_asset path loads the page from the app's own assets, so it needs no network.
        webView.loadUrl("file:///android_asset/privacy_policy.html");

        Button backButton = findViewById(IdRes.acceptButton);
        // Bound to the accept button, which opens Activity_Home.
        backButton.setOnClickListener(this::openHomeActivity);

        Button exitButton = findViewById(IdRes.exitButton);
        exitButton.setOnClickListener(this::exitApp);

        // Set up App Bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // Handle back button press in action bar
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
