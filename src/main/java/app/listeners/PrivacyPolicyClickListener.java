/*
 * Opens the privacy policy web page with an ACTION_VIEW intent started from Details;
 * requireNonNull first throws NullPointerException if details is null.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvozo.tiempora.Details;

import java.util.Objects;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final Details details;

    public PrivacyPolicyClickListener(Details details) {
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(details);
        details.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/home")));
    }
}
