package com.renralin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The guide shown on the first launch of a version (WelcomeActivity records the version); its
 * button goes on to MainActivity.
 */
public class IndexPageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_page);
        findViewById(R.id.btn_index_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IndexPageActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
