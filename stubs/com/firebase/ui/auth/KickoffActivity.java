/* Stand-in for FirebaseUI's sign-in screen: signs in with an email address, user id derived from it. */
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.dorvozo.tiempora.R;
import com.google.firebase.auth.FirebaseAuth;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import c.c.a.a.e_2;
import c.d.c.o.r;

public class KickoffActivity extends Activity implements View.OnClickListener {
    private EditText emailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        emailView = findViewById(R.id.sign_in_email);
        findViewById(R.id.sign_in_button).setOnClickListener(this);
    }

    /** Signs in the user of the entered email and returns RESULT_OK with the response; Back returns RESULT_CANCELED. */
    @Override
    public void onClick(View view) {
        String email = emailView.getText().toString().trim().toLowerCase(Locale.ROOT);
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailView.setError(getString(R.string.sign_in_invalid_email));
            return;
        }
        String uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        FirebaseAuth.getInstance().f = new r(uid);
        setResult(RESULT_OK, new e_2(null).toIntent());
        finish();
    }
}
