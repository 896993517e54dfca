package org.n.account.core.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valdeno.wallpaperaccts.R;

import zalnoTix.PhoneLoginActivity;

/** The sign-in chooser: the ways to sign in that the app has (by phone). */
public class BaseLoginActivity extends AppCompatActivity {
    public static final String EXTRA_SOURCE = "form_source";

    public static void start(Context context) {
        Intent intent = new Intent(context, BaseLoginActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_chooser);
        findViewById(R.id.login_by_phone).setOnClickListener(v -> {
            startActivity(new Intent(this, PhoneLoginActivity.class)
                    .putExtra(EXTRA_SOURCE, getIntent().getStringExtra(EXTRA_SOURCE)));
            finish();
        });
    }
}
