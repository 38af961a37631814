package com.velsario.beforetv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Start screen: its Start button opens MainActivity and closes this screen, since MainActivity's
 * back key starts a new one.
 */
public class StarterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starter);
        // R.layout.starter must contain a view with id start, or findViewById returns null and
        // this line throws.
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StarterActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
